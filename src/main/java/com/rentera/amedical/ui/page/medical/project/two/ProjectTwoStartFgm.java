/*
 * Shows project two's start screen with an asset audio tip that the user can toggle, and a submit
 * button. Tapping the tip row starts or stops playback based on the row's selected state.
 * openAssetMusics and stopAssetMusics keep that state and the label text in step. Submit stops the
 * audio and posts a ProjectTwo event through EventTool. Playback is stopped in onPause and
 * goneToUser, and the player is released in onDestroy.
 */
package com.rentera.amedical.ui.page.medical.project.two;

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
import com.rentera.frame.tool.event.ProjectTwo;

import java.io.IOException;

public class ProjectTwoStartFgm extends BaseControllerFragment {

    @BindView(R.id.linear_tip_voice)
    LinearLayout linear_tip_voice;
    @BindView(R.id.text_tip_voice)
    TextView text_tip_voice;
    @BindView(R.id.button_submit)
    Button button_submit;

    @Override
    public int layoutId() {
        return R.layout.fragment_project_two_start;
    }

    @Override
    public void InitView() {
    }

    @Override
    public void InitLoad() {
    }

    @OnClick({R.id.button_submit})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                stopAssetMusics();
                EventTool.getInstance().send(new ProjectTwo(1, false, "", 0.0F));
                break;
        }
    }

    /**
     * The row's selected flag is the only record of whether audio is playing. When selected, a tap
     * stops it; otherwise a tap starts it.
     */
    @OnClick({R.id.linear_tip_voice})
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

    //播放音频
    private MediaPlayer mediaPlayer;

    private void openAssetMusics() {
        // Resets first, so a running player is stopped and the row reads as idle before the new
        // player is set up.
        stopAssetMusics();
        text_tip_voice.setText("暂停播放");
        linear_tip_voice.setSelected(true);
        try {
            AssetFileDescriptor fd = act.getAssets().openFd("tips/项目二视力.mp3");
            // A player left from an earlier tap is released before a new one replaces it, because
            // stopAssetMusics only stops it.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            // Offset and length are passed because openFd describes a region inside the packaged
            // app file, not a standalone file.
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            // When the clip ends by itself, the row and label go back to idle, so the next tap
            // plays again.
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

    private void stopAssetMusics() {
        // The null checks let this run before the first tap and when the bound views are null.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (linear_tip_voice != null) {
            linear_tip_voice.setSelected(false);
        }
        if (text_tip_voice != null) {
            text_tip_voice.setText("开始播放");
        }
    }

    @Override
    protected void goneToUser() {
        super.goneToUser();
        stopAssetMusics();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release frees the native player, which stop alone in stopAssetMusics does not.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
