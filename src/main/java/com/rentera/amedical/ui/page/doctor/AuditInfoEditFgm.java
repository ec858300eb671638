/*
 * Hosts a two-page editor for one audit report, with a data page and a photo page shown in a
 * ViewPager under a TabLayout. InitData stores the id and the serialized detail value from its
 * bundle. InitView then builds both child fragments with those values and links them to the tabs,
 * whose listener restyles the selected and unselected titles. The back button finishes the screen,
 * and InitLoad does nothing.
 */
package com.rentera.amedical.ui.page.doctor;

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
 * 编辑报告
 */
public class AuditInfoEditFgm extends BaseControllerFragment {

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * Report id and serialized report detail read in InitData; both are handed to the child pages
     * in initTab, so InitData has to run before InitView or the pages get 0 and null.
     */
    private int id;
    private String value;
    /**
     * Child pages in tab order: index 0 is the data page and index 1 the photo page, matching the
     * tab tags set in addTabTitle.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private AuditInfoEditDataFgm dataFgm;
    private AuditInfoEditPhotoFgm photoFgm;

    @Override
    protected void InitData(Bundle savedInstanceState) {
        super.InitData(savedInstanceState);
        id = savedInstanceState.getInt("id");
        value = savedInstanceState.getString("value");
    }

    @Override
    public void InitView() {
        showInit();
    }

    @OnClick({R.id.image_back})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }


    private void showInit() {
        initTab();
    }


    /**
     * Builds the child pages, wires them to the pager and tabs, and moves to the remembered page.
     * The data page receives type 1, value and id; the photo page receives type 2 and value, and
     * takes the report project id out of value itself.
     */
    private void initTab() {
        addTabTitle();
        dataFgm = new AuditInfoEditDataFgm();
        Bundle dataBundle = new Bundle();
        dataBundle.putInt("type", 1);
        dataBundle.putString("value", value);
        dataBundle.putInt("id", id);
        dataFgm.setArguments(dataBundle);

        photoFgm = new AuditInfoEditPhotoFgm();
        Bundle photoBundle = new Bundle();
        photoBundle.putInt("type", 2);
        photoBundle.putString("value", value);
        photoFgm.setArguments(photoBundle);

        // Cleared first so a repeated call does not pass old page instances to the adapter along
        // with the new ones.
        fragmentList.clear();
        fragmentList.add(dataFgm);
        fragmentList.add(photoFgm);

        // A limit of 2 with only two pages keeps both fragments alive, so neither is destroyed and
        // recreated as the user switches tabs.
        view_pager.setOffscreenPageLimit(2);
        view_pager.setAdapter(new BaseFragmentPageAdapter(getChildFragmentManager(), fragmentList));
        tab_layout.setupWithViewPager(view_pager);

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the shown page so the setCurrentItem call at the end of initTab can
                // return to it.
                index = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // setupWithViewPager builds tabs from the adapter, so the fixed titles are put back here;
        // tabs still map to pages by position.
        addTabTitle();
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // index stays 0 until a page is selected, so on the first build the data page opens
        // without animation and its tab is scrolled into view.
        view_pager.setCurrentItem(index, false);
        tab_layout.setScrollPosition(index, 0f, true);

    }

    /**
     * Position of the page last selected in the pager; starts at 0.
     */
    private int index;

    /**
     * 修改选项卡文字样式
     */
    private void changeTabTextStyle(int position, int style) {
        // Reaches into the TabLayout views by position: its first child must hold one LinearLayout
        // per tab with the title text at child index 1, or these casts fail.
        LinearLayout tabStrip = (LinearLayout) tab_layout.getChildAt(0);
        LinearLayout tab = (LinearLayout) tabStrip.getChildAt(position);
        TextView textView = (TextView) tab.getChildAt(1);
        // The single-argument setTextAppearance exists only from API 23, so older versions use the
        // overload that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(style);
        } else {
            textView.setTextAppearance(act, style);
        }
    }

    private void addTabTitle() {
        // Clearing first means each call leaves exactly two tabs, tagged 0 and 1.
        tab_layout.removeAllTabs();
        TabLayout.Tab tab = tab_layout.newTab().setTag(0).setText("学员资料");
        tab_layout.addTab(tab);
        tab = tab_layout.newTab().setTag(1).setText("照片");
        tab_layout.addTab(tab);
    }


    @Override
    public void InitLoad() {
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_audit_edit_info;
    }

}
