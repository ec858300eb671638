/*
 * Steps through seven screens of a medical project inside frame_root, driven by an index from 0 to
 * 6. Indexes 0, 1 and 2 show the three project fragments, and 3 to 6 each show a video fragment
 * that is told its index. The index moves on through the text_next button, a ProjectVideoNext
 * event or a ProjectTo jump, and each change runs showIndex, which first broadcasts ProjectIsIndex
 * and then swaps the child fragment. Stepping past 6 on ProjectVideoNext sends AMedicalIndex(2)
 * instead of showing a screen.
 */
package com.rentera.amedical.ui.page.medical.project;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;

import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.ui.page.medical.project.one.ProjectOneFgm;
import com.rentera.amedical.ui.page.medical.project.three.ProjectThreeFgm;
import com.rentera.amedical.ui.page.medical.project.two.ProjectTwoFgm;
import com.rentera.amedical.ui.page.medical.project.video.ProjectVideoFgm;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.tool.event.AMedicalIndex;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.ProjectIsIndex;
import com.rentera.frame.tool.event.ProjectTo;
import com.rentera.frame.tool.event.ProjectVideoNext;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProjectAMedicalFgm extends BaseControllerFragment {

    private Fragment thisFragment;
    private int index = 0;

    @Override
    public int layoutId() {
        return R.layout.fragment_project_a_medical;
    }

    @Override
    protected void InitSetting() {
        super.InitSetting();
        // The keep-screen-on flag is added to the hosting activity's window, so it covers that
        // whole window, not only this fragment.
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void InitView() {
        showIndex();
    }

    private void showInit() {
        index = 4;
    }

    private void showIndex() {
        // This is sent for every index, even one past 6 reached through text_next. For such an
        // index the switch below shows nothing and the current child stays on screen.
        EventTool.getInstance().send(new ProjectIsIndex(index));
        Bundle b = new Bundle();
        b.putInt("index", index);
        switch (index) {
            case 0:
                showFragment(new ProjectOneFgm());
                break;
            case 1:
                showFragment(new ProjectTwoFgm());
                break;
            case 2:
                showFragment(new ProjectThreeFgm());
                break;
            case 3:
            // Steps 3 to 6 share one fragment class, and the "index" argument tells each instance
            // which step it is.
            case 4:
            case 5:
            case 6:
                ProjectVideoFgm projectVideoFgm = new ProjectVideoFgm();
                projectVideoFgm.setArguments(b);
                showFragment(projectVideoFgm);
                break;
            default:
        }
    }

    private void showFragment(Fragment fragment) {
        // The old child is removed and the container replaced in one transaction. commit only
        // schedules it, so the swap happens after this method returns.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (thisFragment != null) {
            ft.remove(thisFragment);
        }
        thisFragment = fragment;
        ft.replace(R.id.frame_root, thisFragment).commit();
    }


    @Override
    public void InitLoad() {

    }

    @OnClick({R.id.text_next})
    public void ViewClick(View view) {
        if (view.getId() == R.id.text_next) {
            index++;
            showIndex();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProjectTo projectTo) {
        index = projectTo.getIndex();
        showIndex();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProjectVideoNext projectVideoNext) {
        index++;
        // Example: index 6 becomes 7, so AMedicalIndex(2) is sent, index stays at 7 and the last
        // video remains shown.
        if (index >= 7) {
            EventTool.getInstance().send(new AMedicalIndex(2));
        } else {
            showIndex();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AMedicalIndex aMedicalIndex) {
        switch (aMedicalIndex.getIndex()) {
            // Only index 1 is handled, and it restarts this flow at step 0.
            case 1:
                index = 0;
                showIndex();
                break;
        }
    }
}
