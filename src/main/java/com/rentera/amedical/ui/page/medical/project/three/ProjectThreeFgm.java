/*
 * Hosts the three test as a series of child pages in frame_root_three, with index choosing the
 * page. InitView enters step 0, which stamps createTime and continues straight to the start page.
 * Later steps arrive as ProjectThree events on the main thread: 2 shows the running test, 3 the
 * result and 4 the end-detection page. Only an index-3 event stores a verdict and video path, and
 * the result page receives both as arguments together with createTime.
 */
package com.rentera.amedical.ui.page.medical.project.three;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.rentera.amedical.R;
import com.rentera.amedical.utils.DateUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.tool.event.ProjectThree;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectThreeFgm extends BaseControllerFragment {


    private int index = 0;


    @Override
    public int layoutId() {
        return R.layout.fragment_project_three;
    }

    @Override
    public void InitLoad() {

    }

    @Override
    public void InitView() {
        showIndex();
    }


    private void showIndex() {
        switch (index) {
            case 0:
                // createTime is set only here, so it records when step 0 ran; an event carrying
                // index 0 would stamp it again.
                createTime=DateUtils.millisToDate(System.currentTimeMillis(),"");
                index = 1;
                showIndex();
                break;
            case 1:
                showFragment(new ProjectThreeStartDetectionFgm());
                break;
            case 2:
                showFragment(new ProjectThreeOnGoingFgm());
                break;
            case 3:
                ProjectThreeResultFgm projectThreeResultFgm = new ProjectThreeResultFgm();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isQualified", isQualified);
                bundle.putString("createTime", createTime);
                bundle.putString("videoPath", videoPath);
                projectThreeResultFgm.setArguments(bundle);
                showFragment(projectThreeResultFgm);
                break;
            case 4:
                showFragment(new ProjectThreeEndDetectionFgm());
                break;
        }
    }


    private Fragment thisFragment;

    private void showFragment(Fragment to) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The previous page is removed in the same transaction as the replace, and thisFragment
        // then tracks the new page so the next switch can remove it.
        if (thisFragment != null) {
            transaction.remove(thisFragment);
        }
        thisFragment=to;
        transaction.replace(R.id.frame_root_three, thisFragment).commit();
    }


    private boolean isQualified;

    private String createTime;

    private String videoPath;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProjectThree projectThree) {
        index = projectThree.getIndex();
        // Events for other steps leave the stored verdict and path untouched, so the result page
        // always gets the values from the latest index-3 event. An index outside 0 to 4 is stored
        // but shows no page.
        if (index == 3) {
            isQualified = projectThree.isQualified();
            videoPath = projectThree.getVideoPath();
        }
        showIndex();
    }

}
