/*
 * Shows a swipeable guide of three images. When the user skips, or taps the button on the last
 * page, it records the app's local version and opens the login page. InitView creates the SaveTool
 * before building the pager because the click path through to() needs it. The pager does not
 * scroll on its own, and the indicator's page listener shows text_now only on the final page.
 */
package com.rentera.amedical.ui.page.start;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.Guide;
import com.rentera.amedical.ui.adapter.GuidePagerAdapter;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.SaveTool;
import com.rentera.frame.tool.SystemTool;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.widget.shuffling.AutoScrollViewPager;
import com.rentera.frame.widget.shuffling.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuideFgm extends BaseControllerFragment {

    @BindView(R.id.view_pager)
    AutoScrollViewPager view_pager;
    @BindView(R.id.indecator)
    CirclePageIndicator indicator;
    @BindView(R.id.text_now)
    TextView text_now;


    private GuidePagerAdapter adapter;
    /**
     * Each image id becomes one Guide page, so the array length sets the page count and the index
     * at which text_now appears.
     */
    private int[] imgs = new int[]{R.mipmap.a02, R.mipmap.a06, R.mipmap.a07};
    private List<Guide> list = new ArrayList<>();

    private SaveTool saveTool;

    @Override
    public void InitView() {
        saveTool = new SaveTool(act);

        initViewPager();
    }

    @Override
    public void InitLoad() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_guide;
    }

    /**
     * Both ids lead to the same exit, so skipping and finishing the guide behave alike.
     */
    @OnClick({R.id.text_jump, R.id.text_now})
    public void ViewClick(View v) {
        switch (v.getId()) {
            case R.id.text_jump://跳过
                to();
                break;
            case R.id.text_now://立即体验
                to();
                break;
        }
    }

    private void to() {
        // Saving a version marks the guide as done; StartActivity treats a stored version of 0 as
        // a first launch.
        saveTool.putVersion(SystemTool.INSTANCE.getLocalVersion(act));
        StartTool.INSTANCE.start(act, PageEnum.Login);
        finish();
    }


    //初始化滑动控件
    private void initViewPager() {
        // The adapter receives list while it is still empty; the loop then fills it, and
        // notifyDataSetChanged afterwards tells the pager the data changed.
        if(adapter == null) {
            adapter = new GuidePagerAdapter(list);
        }
        view_pager.setAdapter(adapter);
        for (int i = 0;i < imgs.length;i++) {
            Guide guide = new Guide();
            guide.imgId = imgs[i];
            list.add(guide);
        }
        adapter.notifyDataSetChanged();
        // Both calls keep the pager from cycling pages automatically, so only the user's swipes
        // change the page.
        view_pager.setNoneAutoStart();
        view_pager.stopAutoScroll();

        indicator.setViewPager(view_pager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three images the last index is 2, so selecting page 2 shows text_now and
                // going back to page 0 or 1 hides it again.
                if (position == (list.size() - 1)){
                    text_now.setVisibility(View.VISIBLE);
                }else {
                    text_now.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }
}
