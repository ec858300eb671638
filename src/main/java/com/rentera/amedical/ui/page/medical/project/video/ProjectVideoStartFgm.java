/*
 * Intro screen for exercise projects 4 to 7, chosen by the "index" value in the fragment's
 * argument bundle. InitData stores that index, and InitView then uses it to fill the title and tip
 * texts and to start a looping demo video from a raw resource. A tappable row toggles a spoken
 * tip, played from an assets file through the fragment's own MediaPlayer. That audio is stopped on
 * submit, on pause and in the base class's goneToUser hook, and the player is released on destroy.
 * Submitting posts a ProjectVideo event instead of navigating directly.
 */
package com.rentera.amedical.ui.page.medical.project.video;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.ProjectVideo;

import java.io.IOException;

//项目录像开始页面
public class ProjectVideoStartFgm extends BaseControllerFragment {
    @BindView(R.id.text_project)
    TextView text_project;
    @BindView(R.id.text_tip)
    TextView text_tip;
    @BindView(R.id.text_tip_1)
    TextView text_tip_1;
    @BindView(R.id.text_tip_2)
    TextView text_tip_2;
    @BindView(R.id.button_submit)
    Button button_submit;
    @BindView(R.id.linear_tip_voice)
    LinearLayout linear_tip_voice;//语音播放
    @BindView(R.id.text_tip_voice)
    TextView text_tip_voice;
    @BindView(R.id.video_view)
    VideoView video_view;
    /**
     * Values outside 4 to 7 match no case, so the texts stay empty and no video starts; the voice
     * tip falls back to project four's file.
     */
    private int projectIndex;
    /**
     * At most one tip player exists at a time, because openAssetMusics releases the previous one
     * before creating a new one.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        // Bundle.getInt returns 0 when "index" is absent, which takes the no-match path described
        // above.
        this.projectIndex = bundle.getInt("index");
    }

    @Override
    public void InitLoad() {

    }

    @Override
    public void InitView() {
        showInit();
    }

    private void showInit() {
        String project = "";//项目名称
        String tip = "";//提示
        String tip_1 = "";//动作
        // For example, index 6 shows the shared six/seven tip and loops R.raw.xdst, while index 7
        // reuses that tip with R.raw.qjht.
        switch (projectIndex) {
            case 4:
                project = "项目四：左右上肢-五指和伸张";
                tip = this.getString(R.string.project_four_tip);
                tip_1 = "动作：五指收拢-张开-拳头-大拇指";
                startUrl(R.raw.szkh);
                break;
            case 5:
                project = "项目五：躯干和颈部";
                tip = this.getString(R.string.project_five_tip);
                tip_1 = this.getString(R.string.project_five_tip_1);
                startUrl(R.raw.sszt);
                break;
            case 6:
                project = "项目六：左右下肢-运动机能";
                tip = this.getString(R.string.project_six_seven_tip);
                tip_1 = "动作：下蹲-站起-起跳-落地";
                startUrl(R.raw.xdst);
                break;
            case 7:
                project = "项目七：左右下肢齐平";
                tip = this.getString(R.string.project_six_seven_tip);
                tip_1 = "动作：向前三步-往后三步";
                startUrl(R.raw.qjht);
                break;
        }
        // Html.fromHtml lets the string resources carry markup; an empty string simply yields
        // empty text.
        text_project.setText(Html.fromHtml(project));
        text_tip.setText(Html.fromHtml(tip));
        text_tip_1.setText(Html.fromHtml(tip_1));
    }

    //播放视频
    private void startUrl(final int resId) {
        String url = "file:///android_asset/" + "video" + "/" + resId;
        // The android.resource scheme with the package name and the integer resource id lets
        // VideoView play a raw resource directly.
        String pak_url = "android.resource://" + act.getPackageName() + "/" + resId;
        video_view.setVisibility(View.VISIBLE);
        MediaController mediaController = new MediaController(act);
        video_view.setMediaController(mediaController);
        // The controller is attached but hidden, so the user gets no playback controls.
        mediaController.setVisibility(View.GONE);
        video_view.setVideoURI(Uri.parse(pak_url));
        video_view.start();
        // Looping works by calling startUrl again on completion, which sets the URI, a new
        // controller and this listener afresh each time.
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //循环
                startUrl(resId);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks guard against bound views or the player having already been cleared by
        // the time of destruction.
        if (video_view != null) {
            video_view.stopPlayback();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_project_video_start;
    }

    @OnClick({R.id.button_submit})
    public void ViewClick(View v) {
        switch (v.getId()) {
            case R.id.button_submit://跳转
                // Stops the voice tip first, so it does not keep playing after the flow moves on.
                stopAssetMusics();
                toNext();
                break;
        }
    }

    private void toNext() {
        // Sends the event through the EventTool singleton; this fragment does no navigation
        // itself.
        EventTool.getInstance().send(new ProjectVideo(1));
    }

    @OnClick({R.id.linear_tip_voice})
    public void ViewClick1(View v) {
        switch (v.getId()) {
            case R.id.linear_tip_voice:
                // The row's selected state is the toggle flag: selected means the tip audio is
                // playing, so a tap stops it.
                if (v.isSelected()) {
                    stopAssetMusics();
                } else {
                    openAssetMusics();
                }

                break;
        }
    }

    /**
     * 打开assets里面的音频资源播放
     */
    private void openAssetMusics() {
        //停掉之前的音乐
        stopAssetMusics();
        text_tip_voice.setText("暂停播放");
        linear_tip_voice.setSelected(true);
        try {
            // Project four's path is the default used when the index matches no case.
            String url = "tips/项目四五指伸张.mp3";
            switch (projectIndex) {
                case 4:
                    url = "tips/项目四五指伸张.mp3";
                    break;
                case 5:
                    url = "tips/项目五躯干.mp3";
                    break;
                case 6:
                    url = "tips/项目六左右下肢运动肢能.mp3";
                    break;
                case 7:
                    url = "tips/项目七左右下肢齐平.mp3";
                    break;
            }
            // openFd returns a descriptor plus an offset and a length, because the asset lives
            // inside the app package; any IOException is caught below and only printed.
            AssetFileDescriptor fileDescriptor = act.getAssets().openFd(url);
            // Releases the previous player before replacing it, so its native resources are freed
            // rather than abandoned.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            // Passing the offset and length makes the player read only this asset's slice of the
            // shared file.
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            //准备(同步)
            mediaPlayer.prepare();
            //播放
            mediaPlayer.start();
            //完成时的监听时事件
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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
        // Leaving the foreground stops the tip audio along with the rest of the page.
        super.onPause();
        //停掉音频
        stopAssetMusics();
    }

    /**
     * 停止播放
     */
    private void stopAssetMusics() {
        // The player may be stopped more than once here, and the views are null-checked because
        // this also runs from lifecycle callbacks.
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
}
