/*
 * Runs the start screen of the first check item. A tap on submit stops any voice prompt and sends
 * a ProjectOne event, and the voice row plays or stops a prompt stored in the app assets. The
 * row's selected state and its label track whether the prompt is playing: openAssetMusics sets
 * them, and stopAssetMusics or the player's completion callback resets them. Playback stops on
 * pause, on goneToUser and on submit, and the player is released on destroy.
 */
package com.rentera.amedical.ui.page.medical.project.one;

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
import com.rentera.frame.tool.event.ProjectOne;

import java.io.IOException;

public class ProjectOneStartFgm extends BaseControllerFragment {

    @BindView(R.id.button_submit)
    Button button_submit;
    @BindView(R.id.linear_tip_voice)
    LinearLayout linear_tip_voice;
    @BindView(R.id.text_tip_voice)
    TextView text_tip_voice;

    @Override
    public void InitView() {
    }

    @OnClick(R.id.button_submit)
    public void ViewClick(View view){
        switch (view.getId()){
            case R.id.button_submit:
                stopAssetMusics();
                EventTool.getInstance().send(new ProjectOne(1,false,""));
                break;
        }
    }

    @OnClick(R.id.linear_tip_voice)
    public void ViewClick1(View view){
        switch (view.getId()){
            case R.id.linear_tip_voice:
                // Selected means a prompt is playing, so a tap on a selected row stops it and any
                // other tap starts it.
                if (view.isSelected()){//结束
                    stopAssetMusics();
                }else{//开始
                    openAssetMusics();
                }
                break;
        }
    }

    private MediaPlayer mediaPlayer;
    private void openAssetMusics() {
        // Stopping first resets the row and label, which are then switched to the playing state
        // below.
        stopAssetMusics();
        text_tip_voice.setText("暂停播放");
        linear_tip_voice.setSelected(true);
        try {
            AssetFileDescriptor assetFileDescriptor = act.getAssets().openFd("tips/"+"项目一辨色力.mp3");
            if (mediaPlayer!=null){
                // The old player is released before a new one replaces it, so each start plays
                // from the beginning of the file.
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),assetFileDescriptor.getStartOffset(),assetFileDescriptor.getLength());
            // prepare blocks until the asset is ready, and start is valid only after it.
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

    private void stopAssetMusics(){
        // The null checks let this run from onPause or goneToUser before any prompt has played or
        // before the views are bound.
        if (mediaPlayer!=null){
            mediaPlayer.stop();
        }
        if (linear_tip_voice!=null){
            linear_tip_voice.setSelected(false);
        }
        if (text_tip_voice!=null){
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
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
    }

    @Override
    public void InitLoad() {
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_project_one_start;
    }
}
