/*
 * Shows the start screen for project three, with a continue button and a spoken tip from the app's
 * assets. Continue stops any playback and posts a ProjectThree event through EventTool, leaving
 * the next screen to its listeners. The tip panel toggles one MediaPlayer, using its own selected
 * flag to tell playing from stopped. Playback stops on pause and on goneToUser, and onDestroy
 * releases the player. Unlike the detection screen, continue does not need a headset.
 */
package com.rentera.amedical.ui.page.medical.project.three;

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
 *    是否开始检测
 */

public class ProjectThreeStartFgm extends BaseControllerFragment {

    @BindView(R.id.button_submit)
    Button button_submit;
    @BindView(R.id.linear_tip_voice)
    LinearLayout linear_tip_voice;
    @BindView(R.id.text_tip_voice)
    TextView text_tip_voice;

    private MediaPlayer mediaPlayer;

    @Override
    public int layoutId() {
        return R.layout.fragment_project_three_start;
    }

    @Override
    public void InitLoad() {

    }

    @Override
    public void InitView() {
    }

    /**
     * Stopping first keeps the tip from playing on after the event moves the flow forward.
     */
    @OnClick(R.id.button_submit)
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                stopAssetMusics();
                EventTool.getInstance().send(new ProjectThree(1, false, ""));
                break;
        }
    }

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
     * Releases the previous player before creating a new one, so at most one is held. prepare
     * loads the file on the calling thread, and an IOException is only printed.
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
     * The null checks let onPause and goneToUser call this after unbind has cleared the views.
     */
    private void stopAssetMusics() {
        if (mediaPlayer != null)
            mediaPlayer.stop();

        if (linear_tip_voice != null)
            linear_tip_voice.setSelected(false);

        if(text_tip_voice!=null)
        text_tip_voice.setText("开始播放");
    }

    @Override
    protected void goneToUser() {
        super.goneToUser();
        stopAssetMusics();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null)
            mediaPlayer.release();
    }
}
