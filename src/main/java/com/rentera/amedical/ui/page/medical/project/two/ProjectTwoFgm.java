/*
 * Hosts the three steps of the second test project as child fragments in one container: a start
 * page, the running test and the result page. InitView shows step 0, and from then on each
 * ProjectTwo event stores its index and draws the matching step, so the steps advance only through
 * those events. The start time is taken when step 0 is shown. The verdict, video path and end
 * value arrive with the step-2 event and wait in fields until they are packed into the result
 * page's arguments.
 */
package com.rentera.amedical.ui.page.medical.project.two;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.rentera.amedical.R;
import com.rentera.amedical.utils.DateUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.tool.event.ProjectTwo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectTwoFgm extends BaseControllerFragment {
    private Fragment thisFragment;

    /**
     * Step to show: 0 is the start page, 1 the running test and 2 the result. Any other value
     * leaves the screen unchanged.
     */
    private int index = 0;

    private String createTime;
    private boolean isQualified;
    private float endEye;
    private String videoPath;

    @Override
    public int layoutId() {
        return R.layout.fragment_project_two;
    }

    @Override
    public void InitView() {
        showIndex();
    }

    private void showIndex() {
        switch (index) {
            case 0:
                createTime = DateUtils.millisToDate(System.currentTimeMillis(), "");
                showFragment(new ProjectTwoStartFgm());
                break;
            case 1:
                showFragment(new ProjectTwoOnGoingFgm());
                break;
            case 2:
                ProjectTwoResultFgm fgm = new ProjectTwoResultFgm();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isQualified", isQualified);
                bundle.putString("createTime", createTime);
                bundle.putString("videoPath", videoPath);
                bundle.putFloat("endEye", endEye);
                fgm.setArguments(bundle);
                showFragment(fgm);
                break;
        }
    }

    @Override
    public void InitLoad() {

    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (thisFragment != null) {
            fragmentTransaction.remove(thisFragment);
        }
        thisFragment = fragment;

        // commit only schedules the swap, so the new child is attached later on the main thread,
        // not before this method returns.
        fragmentTransaction.replace(R.id.frame_root_two, fragment).commit();
    }

    // Switches the shown step when a ProjectTwo event is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProjectTwo msg) {
        // Events for steps 0 and 1 keep the last verdict fields as they were; only a step-2 event
        // overwrites them.
        index = msg.getIndex();
        if (index == 2) {
            isQualified = msg.isQualified();
            videoPath = msg.getVideoPath();
            endEye = msg.getEndEye();
        }
        showIndex();
    }

}
