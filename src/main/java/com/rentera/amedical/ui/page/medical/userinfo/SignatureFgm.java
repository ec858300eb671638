/*
 * Collects a handwritten signature and uploads it for the selected report. The drawing surface is
 * a SimpleDoodleView placed in frame_drawing. On submit the code checks that the view was touched,
 * requests permissions, saves frame_drawing_parent to a file and uploads it. A successful response
 * to request 312 posts BustSignature(2), so BustSignatureFgm moves on. A spoken tip from the
 * assets can be toggled; playback stops before every button action and on pause, and one
 * MediaPlayer is held at a time.
 */
package com.rentera.amedical.ui.page.medical.userinfo;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.amedical.widget.SimpleDoodleView;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.net.HttpBodyUtils;
import com.rentera.frame.tool.PermissionTool;
import com.rentera.frame.tool.SaveViewTool;
import com.rentera.frame.tool.event.BustSignature;
import com.rentera.frame.tool.event.EventTool;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class SignatureFgm extends BaseControllerFragment {

    @BindView(R.id.button_submit)
    Button button_submit;
    @BindView(R.id.frame_drawing)
    FrameLayout frame_drawing;
    @BindView(R.id.frame_drawing_parent)
    FrameLayout frame_drawing_parent;
    @BindView(R.id.linear_tip_voice)
    LinearLayout linear_tip_voice;
    @BindView(R.id.text_tip_voice)
    TextView text_tip_voice;
    /**
     * Replaced, never cleared in place, whenever the signature is reset.
     */
    private SimpleDoodleView simpleDoodleView;
    private PermissionTool permissionTool;
    /**
     * Null when no tip is playing or after release; a player that finished on its own stays
     * assigned until stopAssetMusics releases it.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public int layoutId() {
        return R.layout.fragment_signature;
    }

    @Override
    public void InitView() {
        addDoodleView();
    }

    /**
     * Clearing works by discarding the old view and adding a new one, so the touched state starts
     * over with the new instance.
     */
    private void addDoodleView() {
        frame_drawing.removeAllViews();
        simpleDoodleView = new SimpleDoodleView(act);
        frame_drawing.addView(simpleDoodleView);
    }

    @OnClick({R.id.text_reset, R.id.button_submit})
    public void ViewClick(View view) {
        // Any tip that is playing stops before a reset or a submit.
        stopAssetMusics();
        switch (view.getId()) {
            case R.id.text_reset:
                addDoodleView();
                break;
            case R.id.button_submit:
                initPermission();
                break;
        }
    }

    private void toNext() {
        //下一步
        EventTool.getInstance().send(new BustSignature(2));
    }

    /**
     * The null and isTouch checks keep an untouched drawing from being saved; only a touched
     * drawing goes on to the permission request.
     */
    private void initPermission() {
        if(simpleDoodleView==null){
            return;
        }
        if(!simpleDoodleView.isTouch){
            showToast("请先签名");
            return;
        }
        permissionTool = new PermissionTool(this);
        permissionTool.permissions(ParamsUtils.permission_cameras).result(new PermissionTool.Result() {
            @Override
            public void onGranted() {
                SaveViewTool saveViewTool = new SaveViewTool();
                // Saves the parent frame's view as an image file; the upload goes ahead only if an
                // actual file came back.
                File file = saveViewTool.saveBm(frame_drawing_parent, "110");
                if (file.isFile()) {
                    businessreportupdateAutograph(file);
                } else {
                    showToast("保存失败");
                }
            }

            // A denied request does nothing here; tapping submit again repeats the request.
            @Override
            public void onDenied() {

            }
        }).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != permissionTool) {
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The tip row's selected state follows playback: openAssetMusics sets it, and stopAssetMusics
     * or completion clears it, so each tap toggles playback.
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

    private void openAssetMusics() {
        // Any earlier player is stopped and released before a new one is created.
        stopAssetMusics();
        text_tip_voice.setText("暂停播放");
        linear_tip_voice.setSelected(true);
        // openFd works only for an asset stored uncompressed. prepare() runs synchronously before
        // start(), and an IOException from either step is caught and printed.
        try {
            AssetFileDescriptor afd = act.getAssets().openFd("tips/半身照.mp3");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            // On natural completion only the row and text are reset; the player stays assigned
            // until the next stop.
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

    /**
     * Stops the sound when the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopAssetMusics();
    }

    /**
     * The null checks let this run before the views are bound or after unbind has cleared them.
     */
    private void stopAssetMusics() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (linear_tip_voice != null) {
            linear_tip_voice.setSelected(false);
        }
        if (text_tip_voice != null) {
            text_tip_voice.setText("开始播放");
        }
    }



    /**
     * Uses the same multipart layout as the ID photo upload: reportId as text, and the image under
     * a part key that carries its file name. Constants.selectReportCreate must be set.
     */
    private void businessreportupdateAutograph(File file) {

        Map params = new HashMap<>();
        params.put("reportId", HttpBodyUtils.getTextBody(Constants.selectReportCreate.reportId + ""));
        params.put("image\"; filename=\"" + file.getName(), HttpBodyUtils.getFileBody(file));
        getHttpTool().getMedical().businessreportupdateAutograph(params);
    }

    /**
     * Only request code 312 is handled. The server message is shown in either case, and only
     * success moves on.
     */
    @Override
    public void onNetSuccess(int requestCode, @NotNull JsonElement result, @NotNull String json, @NotNull BaseBean baseBean, boolean isNetSuccess) {
        super.onNetSuccess(requestCode, result, json, baseBean, isNetSuccess);
        if (requestCode == 312) {
            showToast(baseBean.msg);
            if (isNetSuccess) {
                toNext();
            }

        }
    }


    @Override
    public void InitLoad() {

    }
}
