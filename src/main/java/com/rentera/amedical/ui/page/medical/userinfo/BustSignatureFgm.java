/*
 * Hosts a three-step child flow (ABustPhotoFgm, SignatureFgm, ProfilePictureFgm) in one container
 * and moves between the steps when a BustSignature event arrives. InitView reads the hospital's
 * shootStatus from Constants.selectReportCreate and shows step 0. Each child later posts
 * BustSignature with the next index. onEventMainThread then either swaps in the matching child or
 * hands off to the outer flow with AMedicalIndex(3) or AMedicalIndexThree(3). medicalType from
 * this fragment's arguments is passed on to every child it shows.
 */
package com.rentera.amedical.ui.page.medical.userinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.ReportCreate;
import com.rentera.amedical.bean.SchoolHospital;
import com.rentera.amedical.utils.Constants;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.tool.event.AMedicalIndex;
import com.rentera.frame.tool.event.AMedicalIndexThree;
import com.rentera.frame.tool.event.BustSignature;
import com.rentera.frame.tool.event.EventTool;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BustSignatureFgm extends BaseControllerFragment {

    /**
     * The child now on screen; it is removed before the next one is added, so the container holds
     * one child at a time.
     */
    private Fragment currentFragment;
    /**
     * Current step, 0 at start; every event updates it, including events that hand off without
     * showing a child.
     */
    private int index;
    private int medicalType;
    /**
     * Stays null when no report or hospital is set; onEventMainThread then treats it as 1.
     */
    private Integer shootStatus;

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        medicalType=bundle.getInt("medicalType");
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_bust_signature;
    }

    @Override
    public void InitView() {
        hideLoading();
        ReportCreate reportCreate = Constants.selectReportCreate;
        if (reportCreate != null) {
            SchoolHospital schoolHospital = reportCreate.schoolHospital;
            if (schoolHospital != null) {
                shootStatus = schoolHospital.shootStatus;
                if (shootStatus == null) {
                    shootStatus = 1;
                }
            }
        }
        showIndex();
    }

    private void showIndex() {

        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        // Index values other than 0, 1 and 2 show nothing.
        switch (index) {
            case 0://半身照
                showFragment(new ABustPhotoFgm());
                break;
            case 1://个人签名
                showFragment(new SignatureFgm());
                break;
            case 2://证件照
                showFragment(new ProfilePictureFgm());
                break;
        }
    }

    /**
     * Each child gets medicalType as its only argument. commitAllowingStateLoss lets the swap go
     * through even if an event arrives after the host's state was saved, at the cost of the change
     * being lost if that state is later restored.
     */
    private void showFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putInt("medicalType", medicalType);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.remove(currentFragment);
        }
        currentFragment = fragment;
        transaction.replace(R.id.frame_root_bust_signature, currentFragment).commitAllowingStateLoss();
    }

    /**
     * Runs on the main thread because it replaces fragments. Trace with medicalType 0:
     * SignatureFgm sends index 2; with shootStatus 1 the ProfilePictureFgm step is shown, while
     * shootStatus 3 skips it and sends AMedicalIndex(3). With medicalType 1, index 2 always sends
     * AMedicalIndexThree(3) instead. Index 3, sent by ProfilePictureFgm, always sends
     * AMedicalIndex(3).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BustSignature bustSignature) {
        System.out.println("hello....BustSignature:" + bustSignature.getIndex() + "，shootState:" + shootStatus+",type:"+medicalType);
        index = bustSignature.getIndex();
        if(index==2){
            if (shootStatus == null) {
                shootStatus = 1;
            }
            if(medicalType==1){
                EventTool.getInstance().send(new AMedicalIndexThree(3));
                return;
            }else {
                if (shootStatus == 3) {
                    EventTool.getInstance().send(new AMedicalIndex(3));
                    return;
                }
            }
        }else if(index==3){
            EventTool.getInstance().send(new AMedicalIndex(3));
            return;
        }
        showIndex();
    }

    @Override
    public void InitLoad() {

    }
}
