/*
 * Runs a four-page ViewPager flow made of TakenThatFgm, TakingPhotographsFgm, ConfirmThePhotosFgm
 * and FeesPaidFgm, and draws a matching four-step progress indicator above it. InitData keeps the
 * argument bundle, and initFgm hands that same bundle to every child page, so all of them read the
 * same medicalType and reportId. The current page position, held in index, drives setToIndex:
 * earlier steps show as done, the current step as underway, and later steps as not started. Child
 * pages move the pager by posting EventBus events, which the subscribers here turn into page
 * switches. The page-change listener then updates index and repaints the indicator.
 */
package com.rentera.amedical.ui.page.licensephoto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.ReportCreate;
import com.rentera.amedical.ui.page.licensephoto.child.ConfirmThePhotosFgm;
import com.rentera.amedical.ui.page.licensephoto.child.TakenThatFgm;
import com.rentera.amedical.ui.page.licensephoto.child.TakingPhotographsFgm;
import com.rentera.amedical.ui.page.medical.pay.FeesPaidFgm;
import com.rentera.amedical.utils.Constants;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.base.BaseFragmentPageAdapter;
import com.rentera.frame.tool.event.DrivingLicensePhoto;
import com.rentera.frame.tool.event.DrivingLicensePhotoConfirmNext;
import com.rentera.frame.tool.event.ProjectIsIndex;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrivingLicensePhotoFgm extends BaseControllerFragment {
    /**
     * The three arrays line up by position: entry i of images, views and texts together draw step
     * i, and setToIndex reads positions 0 to 3 of each.
     */
    @BindViews({R.id.image_0, R.id.image_1, R.id.image_2, R.id.image_3})
    ImageView[] images;
    @BindViews({R.id.view_0, R.id.view_1, R.id.view_2, R.id.view_3})
    View[] views;
    @BindViews({R.id.text_0, R.id.text_1, R.id.text_2, R.id.text_3})
    TextView[] texts;
    @BindView(R.id.linear_indicator)
    LinearLayout linear_indicator;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.text_bar_title)
    TextView text_bar_title;
    @BindView(R.id.image_title_back)
    ImageView image_title_back;

    /**
     * Zero-based position of the current step, written by the pager listener and read by
     * setToIndex. As a field it starts at 0, so the flow opens on the first page.
     */
    private int index;

    /**
     * Kept from InitData so that initFgm can pass the same arguments to each child page.
     */
    private Bundle bundle;

    private int medicalType;
    private int reportId;

    /**
     * The order of this list is the order of the pager pages, and the fixed positions 1 and 2 in
     * the event subscribers depend on it.
     */
    private List<Fragment> fgms = new ArrayList<>();
    private TakenThatFgm takenThatFgm;
    private TakingPhotographsFgm takingPhotographsFgm;//拍摄照片选择
    private ConfirmThePhotosFgm confirmThePhotosFgm;   //确认照片选择
    private FeesPaidFgm feesPaidFgm;     //费用支付

    @Override
    public int layoutId() {
        return R.layout.fragment_driving_license_photo;
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a bundle without "medicalType" acts as type 0.
     * The bundle itself must not be null, because getInt is called on it directly.
     */
    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        this.bundle = bundle;
        medicalType = bundle.getInt("medicalType");
        reportId = bundle.getInt("reportId");
    }

    @Override
    public void InitView() {
        // Fills the shared Constants.selectReportCreate with fixed values (reportId 95, price 1, a
        // city), and ConfirmThePhotosFgm later reads reportId from that object when it uploads.
        setTitle("驾证相片", "", false);
        image_title_back.setVisibility(View.VISIBLE);
        showInit();
        initFgm();
        setToIndex();
    }

    @Override
    public void InitLoad() {

    }

    private void showInit() {
    }


    private void showInitData() {
        index = 1;
        Constants.selectReportCreate = new ReportCreate();
        Constants.selectReportCreate.reportId = 95;
        Constants.selectReportCreate.price = 1;
        Constants.selectReportCreate.city = "广州市";
    }

    /**
     * Each block compares index with one step number: greater marks the step done, smaller marks
     * it not started, and equal marks it underway. For example, index 2 gives steps 0 and 1 done,
     * step 2 underway and step 3 not started. An index of 4 or more would mark all four steps
     * done.
     */
    private void setToIndex() {
        if (index > 0) {
            setViewSelect(0);
        } else if (index < 0) {
            setViewNormal(0);
        } else {
            setViewUnderway(0);
        }

        if (index > 1) {
            setViewSelect(1);
        } else if (index < 1) {
            setViewNormal(1);
        } else {
            setViewUnderway(1);
        }

        if (index > 2) {
            setViewSelect(2);
        } else if (index < 2) {
            setViewNormal(2);
        } else {
            setViewUnderway(2);
        }

        if (index > 3) {
            setViewSelect(3);
        } else if (index < 3) {
            setViewNormal(3);
        } else {
            setViewUnderway(3);
        }
    }

    @OnClick({R.id.image_title_back})
    public void ViewClick(View v) {
        // Only the back image is wired to this handler, and it closes the page.
        if (v.getId() == R.id.image_title_back) {
            finish();
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Done and underway both select the bar and the label and differ only in their icon. Only the
     * not-started state clears the selection.
     */
    private void setViewSelect(int i) {
        images[i].setImageResource(R.mipmap.exam_progressbar_icon_done);
        views[i].setSelected(true);
        texts[i].setSelected(true);
    }

    private void setViewNormal(int i) {
        images[i].setImageResource(R.mipmap.exam_progressbar_icon_notstarted);
        views[i].setSelected(false);
        texts[i].setSelected(false);
    }

    private void setViewUnderway(int i) {
        images[i].setImageResource(R.mipmap.exam_progressbar_icon_underway);
        views[i].setSelected(true);
        texts[i].setSelected(true);
    }

    private void initFgm() {
        // The list is cleared first, so building the pages again replaces them instead of adding a
        // second set.
        fgms.clear();
        takenThatFgm = new TakenThatFgm();
        takingPhotographsFgm = new TakingPhotographsFgm();
        confirmThePhotosFgm = new ConfirmThePhotosFgm();
        feesPaidFgm = new FeesPaidFgm();

        // All four children get the same Bundle instance and read their own keys from it.
        takenThatFgm.setArguments(bundle);
        takingPhotographsFgm.setArguments(bundle);
        confirmThePhotosFgm.setArguments(bundle);
        feesPaidFgm.setArguments(bundle);

        fgms.add(takenThatFgm);
        fgms.add(takingPhotographsFgm);
        fgms.add(confirmThePhotosFgm);
        fgms.add(feesPaidFgm);

        view_pager.setAdapter(new BaseFragmentPageAdapter(getChildFragmentManager(), fgms));
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for both swipes and setCurrentItem calls, so index always follows the
                // visible page. The indicator row is hidden on page 1 and shown on every other
                // page.
                index = position;
                setToIndex();
                if (index == 1) {
                    linear_indicator.setVisibility(View.GONE);
                } else {
                    linear_indicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to the page for the current index with no animation.
        view_pager.setCurrentItem(index, false);
    }

    /**
     * ConfirmThePhotosFgm posts this event after compressing a retaken photo, and the flow goes
     * back to page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DrivingLicensePhoto event) {
        view_pager.setCurrentItem(1, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DrivingLicensePhotoConfirmNext event) {
        // Moves forward to page 2, which holds ConfirmThePhotosFgm.
        view_pager.setCurrentItem(2, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProjectIsIndex event) {
        int index_page = event.getIndex();
        if (index == 1) {
            switch (index_page) {
                case 1:
                    break;
                case 2:
                    break;
            }
        }
    }

}
