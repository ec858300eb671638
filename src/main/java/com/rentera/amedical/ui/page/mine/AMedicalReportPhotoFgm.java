/*
 * Shows three pages of AMedicalReportPhotoChildFgm in a ViewPager under a TabLayout, each child
 * built with a "type" argument of 1, 2 or 3. InitView sets the title and builds the tabs. A
 * page-change listener keeps index on the visible page, so a click on the search icon calls
 * showSearch on the matching child. Selecting a tab restyles its text, and unselecting restyles it
 * back, by reaching into the TabLayout's own view hierarchy.
 */
package com.rentera.amedical.ui.page.mine;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.base.BaseFragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾证照片
 */

public class AMedicalReportPhotoFgm extends BaseControllerFragment {
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * Pages in tab order; it is cleared before refilling so that repeated setup does not append
     * duplicates.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private AMedicalReportPhotoChildFgm one;
    private AMedicalReportPhotoChildFgm two;
    private AMedicalReportPhotoChildFgm three;

    /**
     * Position of the visible page, 0 to 2. It starts at 0 and only onPageSelected changes it.
     */
    private int index;


    @Override
    public int layoutId() {
        return R.layout.fragment_a_medical_report;
    }

    @Override
    public void InitView() {
        setTitle("驾证照片", "", true);

        showInit();
    }

    @Override
    public void InitLoad() {
    }

    private void showInit() {
        initTab();
    }


    @OnClick({R.id.image_search})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.image_search:
                switch (index) {
                    case 0:
                        if (one != null) {
                            one.showSearch();
                        }
                        break;
                    case 1:
                        if (two != null) {
                            two.showSearch();
                        }
                        break;
                    case 2:
                        if (three != null) {
                            three.showSearch();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 初始化Tabs
     */
    private void initTab() {
        addTabTitle();

        one = new AMedicalReportPhotoChildFgm();
        Bundle bundle_01 = new Bundle();
        // Type 1, 2 and 3 belong to tab positions 0, 1 and 2 respectively.
        bundle_01.putInt("type", 1);
        one.setArguments(bundle_01);

        two = new AMedicalReportPhotoChildFgm();
        Bundle bundle_02 = new Bundle();
        bundle_02.putInt("type", 2);
        two.setArguments(bundle_02);

        three = new AMedicalReportPhotoChildFgm();
        Bundle bundle_03 = new Bundle();
        bundle_03.putInt("type", 3);
        three.setArguments(bundle_03);
        fragmentList.clear();
        fragmentList.add(one);
        fragmentList.add(two);
        fragmentList.add(three);

        BaseFragmentPageAdapter adapter = new BaseFragmentPageAdapter(getChildFragmentManager(), fragmentList);
        view_pager.setAdapter(adapter);
        tab_layout.setupWithViewPager(view_pager);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // setupWithViewPager ties tab taps to page changes, so this tracks both swipes and
                // taps.
                index = position;
            }
        });

        // setupWithViewPager rebuilds the tabs from the adapter, so the three text titles are
        // added again here to replace them.
        addTabTitle();
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                changeTabTextStyle(position, R.style.TabLayout_select);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                changeTabTextStyle(position, R.style.TabLayout_normal);
            }
        });

        // On first setup index is 0, so this shows the first page without animation and moves the
        // tab indicator under it.
        view_pager.setCurrentItem(index, false);
        tab_layout.setScrollPosition(index, 0, true);
    }

    /**
     * 改变Tabs的样式
     */
    private void changeTabTextStyle(int position, int resourceId) {
        // Relies on the TabLayout's internal layout: its first child is the strip of tab views,
        // and each tab view holds its text at child position 1. A different structure makes these
        // casts throw.
        LinearLayout tabStrip = (LinearLayout) tab_layout.getChildAt(0);
        LinearLayout tabView = (LinearLayout) tabStrip.getChildAt(position);
        TextView textView = (TextView) tabView.getChildAt(1);
        // setTextAppearance(int) exists only from API 23 (M); older versions need the overload
        // that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(resourceId);
        } else {
            textView.setTextAppearance(act, resourceId);
        }
    }

    /**
     * 添加Item的标题
     */
    private void addTabTitle() {
        // Removing first keeps the count at three tabs however often this runs.
        tab_layout.removeAllTabs();

        // Each tag equals the tab's position.
        TabLayout.Tab tab = tab_layout.newTab().setTag(0).setText("进行中");
        tab_layout.addTab(tab);
        tab_layout.addTab(tab_layout.newTab().setTag(1).setText("已通过"));
        tab_layout.addTab(tab_layout.newTab().setTag(2).setText("不通过"));
    }
}
