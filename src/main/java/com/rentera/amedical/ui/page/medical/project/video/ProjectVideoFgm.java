/*
 * Hosts the video projects as a two-step flow in one child container: a start fragment at step 0
 * and an ongoing fragment at step 1. Each ProjectVideo event sets the step and swaps the child.
 * The child receives the project number and the start time recorded when step 0 was shown.
 */
package com.rentera.amedical.ui.page.medical.project.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.rentera.amedical.R;
import com.rentera.amedical.utils.DateUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.tool.event.ProjectVideo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectVideoFgm extends BaseControllerFragment {

    @Override
    public int layoutId() {
        return R.layout.fragment_project_video;
    }

    private int index = 0;//当前项是什么

    @Override
    public void InitView() {
        showIndex();
    }

    private Fragment thisFragment;
    private int projectIndex;
    private String createTime;//检测开始时间

    @Override
    public void InitLoad() {
    }

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        // The incoming index is shifted by one before it is passed down. For example, a bundle
        // index of 3 becomes 4, which ProjectVideoOnGoingFgm shows as project four.
        projectIndex = bundle.getInt("index") + 1;
    }

    private void showIndex() {
        Bundle bundle = new Bundle();
        bundle.putInt("index", projectIndex);
        // A step other than 0 or 1 leaves the current child in place.
        switch (index) {
            case 0:
                // The start time is taken each time step 0 is shown, and step 1 passes on the
                // latest value. InitView shows step 0 first, so the time is set before step 1
                // reads it.
                createTime = DateUtils.millisToDate(System.currentTimeMillis(), "");
                ProjectVideoStartFgm startFgm = new ProjectVideoStartFgm();
                startFgm.setArguments(bundle);
                showFragment(startFgm);
                break;
            case 1:
                ProjectVideoOnGoingFgm onGoingFgm = new ProjectVideoOnGoingFgm();
                bundle.putString("createTime", createTime);
                onGoingFgm.setArguments(bundle);
                showFragment(onGoingFgm);
                break;
        }
    }

    private void showFragment(Fragment thisFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The previous child is removed explicitly in the same transaction before replace installs
        // the new one.
        if (this.thisFragment != null) {
            transaction.remove(this.thisFragment);
        }
        this.thisFragment = thisFragment;
        transaction.replace(R.id.frame_root_video, this.thisFragment).commit();
    }

    /**
     * Runs on the main thread, so the fragment transaction in showFragment happens there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProjectVideo projectVideo) {
        index = projectVideo.getIndex();
        showIndex();
    }
}
