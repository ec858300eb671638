/*
 * Shows the closing step of the three test and lets the user leave it only after the headset is
 * unplugged. InitView registers a headset-plug receiver, which onDestroy unregisters. While no
 * headset is plugged in, the receiver marks both the headset panel and the submit button as
 * selected. A submit click sends ProjectTo(3) through EventTool only while the button is selected,
 * so unplugging has to happen first.
 */
package com.rentera.amedical.ui.page.medical.project.three;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.ProjectTo;

/**
 * 三测项引导页面
 */
public class ProjectThreeEndDetectionFgm extends BaseControllerFragment {

    @BindView(R.id.button_submit)
    Button button_submit;
    @BindView(R.id.linear_headset)
    LinearLayout linear_headset;

    @Override
    public void InitLoad() {

    }

    @Override
    public void InitView() {
        // This must run before onDestroy, because onDestroy unregisters the receiver without
        // checking that it was registered.
        registerHeadsetPlug();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_project_three_end_detection;
    }

    /**
     * 退出测试
     * @param v
     */
    @OnClick(R.id.button_submit)
    public void ViewClick(View v){
        switch (v.getId()){
            case R.id.button_submit:
                // The selected state works as the enabled flag here, and only the headset receiver
                // sets it.
                if(v.isSelected()){
                    EventTool.getInstance().send(new ProjectTo(3));
                }
                break;
        }
    }


    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_HEADSET_PLUG:
                    // By the Android standard, the "state" extra is 0 when a headset is unplugged
                    // and nonzero when one is plugged in; a missing extra also reads as 0. This
                    // broadcast is sticky, so the current state arrives right after registration
                    // and sets the page's starting state.
                    int state = intent.getIntExtra("state", 0);
                    if (state != 0) {
                        linear_headset.setSelected(false);
                        button_submit.setSelected(false);
                    } else {
                        linear_headset.setSelected(true);
                        button_submit.setSelected(true);
                    }
                    break;
            }
        }
    };

    /**
     * 注册插入设备广播
     */
    private void registerHeadsetPlug() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        act.registerReceiver(broadcastReceiver, filter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        act.unregisterReceiver(broadcastReceiver);
    }

}
