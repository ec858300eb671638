/*
 * Hosts the three phases of the first project in frame_root_one: a start page, the running test
 * and its result, chosen by index 0, 1 or 2. Child pages move it on by posting ProjectOne events.
 * An event for phase 2 also carries the pass flag and video path, which go with the start time to
 * the result page as arguments. An AMedicalIndex(1) event returns to the start page.
 */
package com.rentera.amedical.ui.page.medical.project.one;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.rentera.amedical.R;
import com.rentera.amedical.utils.DateUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.tool.event.AMedicalIndex;
import com.rentera.frame.tool.event.ProjectOne;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProjectOneFgm extends BaseControllerFragment {

    private Fragment thisFragment;
    private int index = 0;

    private String videoPath;
    private boolean isQualified;
    private String createTime;

    @Override
    public int layoutId() {
        return R.layout.fragment_project_one;
    }

    @Override
    public void InitView() {
        showIndex();
    }

    private void showIndex() {
        switch (index) {
            case 0:
                // The start time is taken each time the start page is shown, so a restart records
                // a new time for the next result.
                createTime = DateUtils.millisToDate(System.currentTimeMillis(), "");
                showFragment(new ProjectOneStartFgm());
                break;
            case 1:
                showFragment(new ProjectOneOnGoingFgm());
                break;
            case 2:
                ProjectOneResultFgm projectOneResultFgm = new ProjectOneResultFgm();
                Bundle b = new Bundle();
                b.putBoolean("isQualified", isQualified);
                b.putString("createTime", createTime);
                b.putString("videoPath", videoPath);
                projectOneResultFgm.setArguments(b);
                showFragment(projectOneResultFgm);
                break;
            default:
        }
    }

    private void showFragment(Fragment fragment) {
        // The old page is removed and the container replaced in one transaction, which commit
        // schedules rather than runs at once.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (thisFragment != null) {
            ft.remove(thisFragment);
        }
        thisFragment = fragment;
        ft.replace(R.id.frame_root_one, thisFragment).commit();
    }


    @Override
    public void InitLoad() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProjectOne projectOne) {
        index = projectOne.getIndex();
        // Only the event for index 2 carries data. For index 0 or 1 the earlier isQualified and
        // videoPath values are left as they were.
        switch (index) {
            case 2:
                isQualified = projectOne.isQualified();
                videoPath = projectOne.getVideoPath();
                break;
        }
        showIndex();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AMedicalIndex aMedicalIndex) {
        switch (aMedicalIndex.getIndex()) {
            case 1:
                index = 0;
                showIndex();
                break;
        }
    }

}
