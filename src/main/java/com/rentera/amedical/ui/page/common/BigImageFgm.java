/*
 * Hosts a picture viewer. The arguments given to this page are kept in InitData and passed
 * unchanged to a child BigImageFragment, which InitView places in the frame_big container; the
 * back control closes the page.
 */
package com.rentera.amedical.ui.page.common;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.cn.ql.photo.listener.BigOnPageChangeListener;
import com.cn.ql.photo.ui.BigImageFragment;
import com.rentera.amedical.R;
import com.rentera.frame.base.BaseControllerFragment;

/**
 * 图片放大处理
 */
public class BigImageFgm extends BaseControllerFragment {
    private BigImageFragment bigImageFragment;
    /**
     * Held only to hand the same arguments to the child viewer; it is null until InitData runs.
     */
    private Bundle bundle;

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        this.bundle = bundle;
    }

    @Override
    public void InitView() {
        showInitData();
    }

    @Override
    public void InitLoad() {
    }

    @OnClick({R.id.frame_goback})
    public void ViewClick(View v) {
        if (v.getId() == R.id.frame_goback) {
            finish();
        }
    }


    private void showInitData() {
        bigImageFragment = new BigImageFragment();
        bigImageFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the swap go through even after the host state is saved, at
        // the cost of it possibly not being restored.
        getChildFragmentManager().beginTransaction().replace(R.id.frame_big, bigImageFragment).commitAllowingStateLoss();
        // All three page callbacks are empty, so page changes in the viewer cause no action here.
        bigImageFragment.setBigOnPageChangeListener(new BigOnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {

            }

            @Override
            public void onPageScrolled(int index, float offset, int offsetPix) {

            }

            @Override
            public void onPageScrollStateChanged(int status) {

            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_big_image;
    }
}
