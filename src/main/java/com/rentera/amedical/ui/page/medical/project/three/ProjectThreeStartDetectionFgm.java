/*
 * Shows the hearing-test preparation screen, which lets the user continue only with a headset
 * plugged in and plays a spoken tip from the app's assets on demand. InitView registers a receiver
 * for ACTION_HEADSET_PLUG, and the headset state marks both the headset panel and the submit
 * button as selected or not. ViewClick reads the submit button's selected flag. The tip panel
 * toggles one MediaPlayer, using its own selected flag to tell playing from stopped. Playback
 * stops on pause, on goneToUser and on submit, and onDestroy unregisters the receiver and releases
 * the player.
 */
package com.rentera.amedical.ui.page.medical.project.three;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.ProjectThree;

import java.io.IOException;

/**
 * 是否开始检测
 */

public class ProjectThreeStartDetectionFgm extends BaseControllerFragment {

    @BindView(R.id.button_submit)
    Button button_submit;
    @BindView(R.id.linear_headset)
    LinearLayout linear_headset;
    @BindView(R.id.linear_tip_voice)
    LinearLayout linear_tip_voice;
    @BindView(R.id.text_tip_voice)
    TextView text_tip_voice;

    /**
     * Holds one player at a time. Each new playback releases the old one, and onDestroy releases
     * the last.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public int layoutId() {
        return R.layout.fragment_project_three_start_detection;
    }

    @Override
    public void InitLoad() {

    }

    /**
     * ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current headset state
     * at once. The button reflects that state without waiting for a plug event.
     */
    @Override
    public void InitView() {
        //耳机插拔
        registerHeadsetPlug();
    }

    @OnClick(R.id.button_submit)
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                // switchHeadsetState sets this flag, so a tap without a headset does nothing.
                if (view.isSelected()) {
                    stopAssetMusics();
                    EventTool.getInstance().send(new ProjectThree(2, false, ""));
                }
                break;
        }
    }

    private void registerHeadsetPlug() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        act.registerReceiver(broadcastReceiver, intentFilter);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_HEADSET_PLUG:

                    // A state of 0, or a missing state extra, counts as unplugged; any other value
                    // counts as plugged.
                    if (intent.getIntExtra("state", 0) == 0) {
                        switchHeadsetState(false);
                    } else {
                        switchHeadsetState(true);
                    }
                    break;
            }
        }
    };

    private void switchHeadsetState(boolean plugged) {
        linear_headset.setSelected(plugged);
        button_submit.setSelected(plugged);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        act.unregisterReceiver(broadcastReceiver);
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    /**
     * Selected means playing: openAssetMusics sets the flag, and stopAssetMusics and the
     * completion listener clear it.
     */
    @OnClick(R.id.linear_tip_voice)
    public void ViewClick1(View view) {
        switch (view.getId()) {
            case R.id.linear_tip_voice:
                if (view.isSelected()) {
                    stopAssetMusics();
                } else {
                    openAssetMusics();
                }
                break;
        }
    }

    /**
     * Stops any current playback and marks the tip as playing before the file loads. prepare runs
     * synchronously on the calling thread. If opening or preparing throws an IOException, the
     * trace is printed and the method returns.
     */
    private void openAssetMusics() {
        stopAssetMusics();
        text_tip_voice.setText("暂停播放");
        linear_tip_voice.setSelected(true);
        try {
            AssetFileDescriptor fileDescriptor = act.getAssets().openFd("tips/项目三听觉.mp3");
            if (mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            // When playback reaches the end, this resets the tip UI without releasing the player;
            // the next playback releases it.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    linear_tip_voice.setSelected(false);
                    text_tip_voice.setText("开始播放");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAssetMusics();
    }

    /**
     * Runs from onPause and goneToUser as well as from clicks, possibly after the views were
     * unbound, which is why each view is checked for null. The player is stopped but kept until a
     * later release.
     */
    private void stopAssetMusics() {
        if (mediaPlayer != null)
            mediaPlayer.stop();

        if (linear_tip_voice != null)
            linear_tip_voice.setSelected(false);

        if (text_tip_voice != null)
            text_tip_voice.setText("开始播放");
    }

    @Override
    protected void goneToUser() {
        super.goneToUser();
        stopAssetMusics();
    }

}
