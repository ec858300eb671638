/*
 * Hosts three report-list tabs, each an AMedicalReportChildFgm given type 1, 2 or 3, in a
 * ViewPager linked to a TabLayout. A page-change listener keeps index equal to the shown page. The
 * search icon uses index to open the search bar of that child only. Selecting a tab swaps its text
 * style between the selected and normal styles. The host requests nothing itself; each child loads
 * its own list.
 */
package com.rentera.amedical.ui.page.mine;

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

public class AMedicalReportFgm extends BaseControllerFragment {
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    /**
     * The order of this list sets the tab positions: one at 0, two at 1, three at 2.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private AMedicalReportChildFgm one;
    private AMedicalReportChildFgm two;
    private AMedicalReportChildFgm three;

    /**
     * Position of the shown page, from 0 to 2. It stays 0 until a page is selected, which matches
     * the first page shown.
     */
    private int index;

    @Override
    public int layoutId() {
        return R.layout.fragment_a_medical_report;
    }

    @Override
    public void InitView() {
        setTitle("体检报告", "", true);
        showInit();
    }

    private void showInit() {
        initTab();
    }

    @OnClick({R.id.image_search})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.image_search: {
                // index picks which child opens its search bar; a value outside 0 to 2 does
                // nothing.
                switch (index) {
                    case 0: {
                        if (one != null) {
                            one.showSearch();
                        }
                        break;
                    }
                    case 1: {
                        if (two != null) {
                            two.showSearch();
                        }
                        break;
                    }
                    case 2: {
                        if (three != null) {
                            three.showSearch();
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    private void initTab() {
        addTabTitle();
        // The type argument becomes that child's status parameter: 1 for the first tab, 2 for the
        // second, 3 for the third.
        one = new AMedicalReportChildFgm();
        Bundle oneBundle = new Bundle();
        oneBundle.putInt("type", 1);
        one.setArguments(oneBundle);
        two = new AMedicalReportChildFgm();
        Bundle twoBundle = new Bundle();
        twoBundle.putInt("type", 2);
        two.setArguments(twoBundle);
        three = new AMedicalReportChildFgm();
        Bundle threeBundle = new Bundle();
        threeBundle.putInt("type", 3);
        three.setArguments(threeBundle);
        fragmentList.clear();
        fragmentList.add(one);
        fragmentList.add(two);
        fragmentList.add(three);
        BaseFragmentPageAdapter baseFragmentPageAdapter = new BaseFragmentPageAdapter(getChildFragmentManager(), fragmentList);
        view_pager.setAdapter(baseFragmentPageAdapter);
        // setupWithViewPager refills the tabs from the pager adapter, replacing the tabs added by
        // the first addTabTitle call, so the titles are added again afterwards.
        tab_layout.setupWithViewPager(view_pager);
        // index follows the pager whether the page changed by swipe or by tab tap.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //标题
        addTabTitle();
        // Restyles the tab being selected and the one being left; a reselect changes nothing.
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
        // Shows the page at index without animation and moves the tab indicator to match.
        view_pager.setCurrentItem(index, false);
        tab_layout.setScrollPosition(index, 0, true);
    }

    private void changeTabTextStyle(int pos, int style) {
        // Assumes the tab strip is the TabLayout's first child and the title TextView is child 1
        // of each tab view. Any other view hierarchy fails with a cast or null error.
        LinearLayout layoutParent = (LinearLayout) ((LinearLayout) tab_layout.getChildAt(0)).getChildAt(pos);
        TextView title = (TextView) layoutParent.getChildAt(1);
        // The setTextAppearance form without a Context exists only from API 23; older versions use
        // the Context form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            title.setTextAppearance(style);
        } else {
            title.setTextAppearance(act, style);
        }
    }

    /**
     * Left empty because each child tab runs its own request.
     */
    @Override
    public void InitLoad() {

    }

    private void addTabTitle() {
        // Removes the existing tabs first so that repeated calls do not duplicate the titles.
        tab_layout.removeAllTabs();
        TabLayout.Tab tab;
        // The tab titles are 进行中, 已通过 and 不通过, in that order, and each tag equals the tab's
        // position.
        tab = tab_layout.newTab().setTag(0).setText("进行中");
        tab_layout.addTab(tab);
        tab = tab_layout.newTab().setTag(1).setText("已通过");
        tab_layout.addTab(tab);
        tab = tab_layout.newTab().setTag(2).setText("不通过");
        tab_layout.addTab(tab);
    }
}
