/*
 * Hosts a four-step form in a ViewPager and keeps a row of step indicators and the title bar in
 * line with the page being shown. InitView takes the mode read in InitData, builds the four child
 * pages, which all receive the same medicalType argument, and then paints the indicators from the
 * shared index field. Page selection and the back handling both write index, and each write is
 * followed by setToIndex so the icons match. EventBus events delivered on the main thread move the
 * pager or, while on step 1, retitle the bar for a sub-test.
 */
package com.rentera.amedical.ui.page.medical;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.ReportCreate;
import com.rentera.amedical.ui.page.medical.inputdata.InputInfoFgm;
import com.rentera.amedical.ui.page.medical.pay.FeesPaidFgm;
import com.rentera.amedical.ui.page.medical.project.ProjectAMedicalFgm;
import com.rentera.amedical.ui.page.medical.userinfo.BustSignatureFgm;
import com.rentera.amedical.utils.Constants;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.base.BaseFragmentPageAdapter;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.event.AMedicalIndex;
import com.rentera.frame.tool.event.AMedicalIndexThree;
import com.rentera.frame.tool.event.ProjectIsIndex;
import com.rentera.frame.ui.controller.StartTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 体检信息
 *
 */
public class AMedicalStartFgm extends BaseControllerFragment {
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.text_bar_title)
    TextView text_bar_title;
    @BindView(R.id.image_title_back)
    ImageView image_title_back;
    /**
     * The three arrays are parallel: slot i in each holds the icon, bar and label of step i, for i
     * from 0 to 3, matching the page order added in initFgm.
     */
    @BindViews({R.id.image_0,R.id.image_1,R.id.image_2,R.id.image_3})
    ImageView[] images;
    @BindViews({R.id.view_0,R.id.view_1,R.id.view_2,R.id.view_3})
    View[] views;
    @BindViews({R.id.text_0,R.id.text_1,R.id.text_2,R.id.text_3})
    TextView[] texts;

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        // getInt yields 0 when the key is missing, so a caller that passes no medicalType gets the
        // default flow; the value 1 switches on the branches checked below.
        medicalType = bundle.getInt("medicalType");
    }

    @Override
    public void InitView() {
        setTitle("信息填写","",false);
        image_title_back.setVisibility(View.VISIBLE);
        // showInit must run before initFgm, because initFgm opens the pager at index; with
        // medicalType 1 that is page 1 rather than page 0.
        showInit();
        initFgm();
        // Paints the indicators after the pager is set up, so they reflect index even if no
        // page-selected callback fired.
        setToIndex();
    }

    /**
     * Current step, 0 to 3; drives setToIndex and the back handling.
     */
    private int index;
    private int medicalType;
    private List<Fragment> fgms = new ArrayList<>();
    private InputInfoFgm inputInfoFgm;
    private ProjectAMedicalFgm projectAMedicalFgm;
    private BustSignatureFgm bustSignatureFgm;
    private FeesPaidFgm feesPaidFgm;

    /**
     * In mode 1 the last step label is changed to a submit label and the flow starts on step 1.
     */
    private void showInit(){
        if(medicalType == 1){
            texts[3].setText("提交");
            index = 1;
        }
    }

    private void showInitData(){
        index = 1;
        Constants.selectReportCreate = new ReportCreate();
        Constants.selectReportCreate.reportId = 95;
        Constants.selectReportCreate.price = 1d;
        Constants.selectReportCreate.city = "广州市";
    }

    /**
     * Each step i gets the done icon when index is past it, the in-progress icon when index equals
     * it, and the not-started icon when index is before it. For index 2: steps 0 and 1 are done,
     * step 2 is in progress and step 3 is not started; for index 0 only step 0 is in progress.
     */
    private void setToIndex(){
        if(index>0){
            setViewSelect(0);
        }else if(index<0){
            setViewNormal(0);
        }else {
            setViewUnderway(0);
        }

        if(index>1){
            setViewSelect(1);
        }else if(index<1){
            setViewNormal(1);
        }else {
            setViewUnderway(1);
        }

        if(index>2){
            setViewSelect(2);
        }else if(index<2){
            setViewNormal(2);
        }else {
            setViewUnderway(2);
        }

        if(index>3){
            setViewSelect(3);
        }else if(index<3){
            setViewNormal(3);
        }else {
            setViewUnderway(3);
        }

    }

    /**
     * Back icon: mode 1 closes the page. Otherwise, on step 1 it opens the EnvironmentalTesting
     * page and returns the pager to step 0 with animation, and on any other step it closes.
     */
    @OnClick({R.id.image_title_back})
    public void ViewClick(View view){
        switch (view.getId()){
            case R.id.image_title_back:
                if(medicalType == 1){
                    finish();
                }else {
                    if(index == 1){
                        StartTool.INSTANCE.start(act, PageEnum.EnvironmentalTesting);
                        // index is reset and the indicators repainted before the pager moves; the
                        // page-selected callback then sets the same values again.
                        index = 0;
                        setToIndex();
                        view_pager.setCurrentItem(index,true);
                    }else {
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        if(medicalType == 1){
            finish();
            return true;
        }else {
            if(index == 1){
                StartTool.INSTANCE.start(act, PageEnum.EnvironmentalTesting);
                index = 0;
                setToIndex();
                view_pager.setCurrentItem(index,true);
                return  true;
            }else {
                return super.onBackPressed();
            }
        }
    }

    /**
     * The parameter shadows the field and is a step slot, 0 to 3, into the indicator arrays; done
     * and in-progress both mark the bar and label selected and differ only in icon.
     */
    private void setViewSelect(int index){
        images[index].setImageResource(R.mipmap.exam_progressbar_icon_done);
        views[index].setSelected(true);
        texts[index].setSelected(true);
    }

    /**
     * Clears the selected state so the bar and label show their unselected look.
     */
    private void setViewNormal(int index){
        images[index].setImageResource(R.mipmap.exam_progressbar_icon_notstarted);
        views[index].setSelected(false);
        texts[index].setSelected(false);
    }

    private void setViewUnderway(int index){
        images[index].setImageResource(R.mipmap.exam_progressbar_icon_underway);
        views[index].setSelected(true);
        texts[index].setSelected(true);
    }

    private void initFgm(){
        // Clearing first keeps the list at four pages if this runs again.
        fgms.clear();
        // One Bundle instance is shared by all four pages as their arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("medicalType",medicalType);
        inputInfoFgm = new InputInfoFgm();
        projectAMedicalFgm = new ProjectAMedicalFgm();
        bustSignatureFgm = new BustSignatureFgm();
        feesPaidFgm = new FeesPaidFgm();
        inputInfoFgm.setArguments(bundle);
        projectAMedicalFgm.setArguments(bundle);
        bustSignatureFgm.setArguments(bundle);
        feesPaidFgm.setArguments(bundle);
        // Add order fixes page positions 0 to 3, which must line up with the indicator slots and
        // the titles chosen in onPageSelected.
        fgms.add(inputInfoFgm);
        fgms.add(projectAMedicalFgm);
        fgms.add(bustSignatureFgm);
        fgms.add(feesPaidFgm);

        view_pager.setAdapter(new BaseFragmentPageAdapter(getChildFragmentManager(),fgms));
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Every page change, by swipe or by setCurrentItem, updates index, repaints the
            // indicators and sets the title for that step.
            @Override
            public void onPageSelected(int position) {
                index = position;
                setToIndex();
                switch (position){
                    case 0:
                        text_bar_title.setText("信息填写");
                        break;
                    case 1:
                        text_bar_title.setText("辨色力检测");
                        break;
                    case 2:
                        text_bar_title.setText("半身照拍摄与签名");
                        break;
                    case 3:
                        text_bar_title.setText("费用支付");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens without animation at the step chosen by showInit, 0 by default.
        view_pager.setCurrentItem(index,false);
    }

    /**
     * Runs on the main thread because it moves the pager; the event index is used directly as the
     * page position, and onPageSelected then updates index and the title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AMedicalIndex event) {
        System.out.println("hello....AMedicalIndex:" + event.getIndex());
        if(medicalType == 1){

        }
        view_pager.setCurrentItem(event.getIndex(),true);
    }

    /**
     * Asks the pager for position 4 with animation; the adapter holds the four pages built in
     * initFgm.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AMedicalIndexThree event) {
        view_pager.setCurrentItem(4,true);
    }

    /**
     * Only while step 1 is showing does this retitle the bar after the sub-test index 0 to 6; any
     * other index sets an empty title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProjectIsIndex event) {
        if(this.index == 1){
            String title = "";
            switch (event.getIndex()){
                case 0:
                    title = "辨色力检测";
                    break;
                case 1:
                    title = "视力检测";
                    break;
                case 2:
                    title = "听觉检测";
                    break;
                case 3:
                    title = "左右上肢-五指和伸张";
                    break;
                case 4:
                    title = "躯干和颈部动作";
                    break;
                case 5:
                    title = "上肢五指运动机能";
                    break;
                case 6:
                    title = "左右下肢齐平";
                    break;
            }
            text_bar_title.setText(title);
        }
    }

    @Override
    public void InitLoad() {

    }

    @Override
    public int layoutId() {
        // Layout holding the pager, the title bar and the four-slot indicator row bound above.
        return R.layout.fragment_a_medical_start;
    }
}
