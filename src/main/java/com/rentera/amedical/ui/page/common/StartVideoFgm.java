/*
 * Plays a video from the URL in the page arguments as soon as the view is set up, with the media
 * controls hidden, and restarts it each time it ends. A playback error shows a toast and closes
 * the page, and destroying the page stops playback.
 */
package com.rentera.amedical.ui.page.common;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.frame.base.BaseControllerFragment;

/**
 * 视频播放
 */
public class StartVideoFgm extends BaseControllerFragment {

    @BindView(R.id.video_view)
    VideoView video_view;

    private String url;

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);

        url = bundle.getString("url");
    }

    @Override
    public void InitView() {
        startUrl(url);
    }

    private void startUrl(String url) {
        // A new controller is built on each call, including the restarts from onCompletion. It is
        // attached but made GONE, so no playback controls are shown.
        MediaController mc = new MediaController(act);
        //让视频与MediaController进行关联：
        video_view.setMediaController(mc);
        mc.setVisibility(View.GONE);
        video_view.setVideoURI(Uri.parse(url));
        video_view.start();
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Calling startUrl again on completion replays the same URL, so the video loops
                // until the page is closed or an error occurs.
                startUrl(url);
            }
        });

        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // On any playback error the page shows a toast and closes; true tells the player
                // the error is handled, so it neither shows its own dialog nor reports completion.
                showToast("视频播放错误");
                finish();
                return true;
            }
        });
    }

    @Override
    public void InitLoad() {

    }

    @OnClick({R.id.frame_goback})
    public void ViewClick(View v) {
        if (v.getId() == R.id.frame_goback) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field may already be null, so playback is stopped only while the view is still
        // bound.
        if (video_view != null) {
            video_view.stopPlayback();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_start_video;
    }
}
