/*
 * Lets the user capture a half-body photo, preview it and upload it for the currently selected
 * report, and plays a spoken tip from the app assets. The start and reset buttons request camera
 * permission and then launch capture. The photo path arrives either from the compression callback
 * or from a request-code-18 result while the page is visible, and goes to startUrl, which stores
 * it, swaps the buttons and loads the preview. Upload sends a multipart request with the report id
 * and the image; call flag 311 shows the server message and, on success, posts BustSignature(1).
 * The shared mediaPlayer field holds the tip player, and stopAssetMusics runs on hide, on pause
 * and on every button click, so a new player is never started over a running one.
 */
package com.rentera.amedical.ui.page.medical.userinfo;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.ql.photo.tool.SelectPhotoTool;
import com.rentera.amedical.R;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.net.HttpBodyUtils;
import com.rentera.frame.tool.GlideImage;
import com.rentera.frame.tool.PermissionTool;
import com.rentera.frame.tool.event.BustSignature;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ABustPhotoFgm extends BaseControllerFragment {
    /**
     * Null until a photo is captured or returned; the upload click refuses to send while this is
     * empty.
     */
    private String photoPath;
    private PermissionTool permissionTool;
    private SelectPhotoTool selectPhotoTool;
    @BindView(R.id.button_start)
    Button button_start;
    @BindView(R.id.button_reset)
    Button button_reset;
    @BindView(R.id.button_upload)
    Button button_upload;
    @BindView(R.id.image_value_people)
    ImageView image_value_people;
    @BindView(R.id.linear_tip_voice)
    LinearLayout linear_tip_voice;
    @BindView(R.id.text_tip_voice)
    TextView text_tip_voice;
    /**
     * Set by visibleToUser and goneToUser; onActResult only accepts a request-code-18 photo while
     * this is true, so a hidden page ignores it.
     */
    private boolean isVisible = false;

    @Override
    public void InitView() {

    }

    @Override
    protected void goneToUser() {
        super.goneToUser();
        isVisible = false;
        // Hiding the page silences the tip and resets its row to the idle state.
        stopAssetMusics();
    }

    @Override
    protected void visibleToUser() {
        super.visibleToUser();
        isVisible = true;
    }


    @Override
    public void InitLoad() {

    }

    @OnClick({R.id.button_start, R.id.button_reset, R.id.button_upload})
    public void ViewClick(View v) {
        // Any button click first stops the tip, so audio never keeps playing through capture or
        // upload.
        stopAssetMusics();
        switch (v.getId()) {
            case R.id.button_start:
            case R.id.button_reset:
                // Reset runs the same capture flow as start, so a new photo simply replaces
                // photoPath.
                initPermission();
                break;
            case R.id.button_upload:
                if (StringUtils.isEmpty(photoPath)) {
                    showToast("请先拍摄半身照");
                    return;
                }
                showLoading("上传中");
                businessreportupdatePhoto();
                break;
        }
    }

    /**
     * Called once a photo exists: start is hidden and reset and upload take its place.
     */
    private void reset() {
        button_start.setVisibility(View.GONE);
        button_reset.setVisibility(View.VISIBLE);
        button_upload.setVisibility(View.VISIBLE);
    }

    /**
     * Records the path that upload will send, then shows it with a placeholder until the image
     * loads.
     */
    private void startUrl(String photoPath) {
        this.photoPath = photoPath;
        reset();
        image_value_people.setVisibility(View.VISIBLE);
        GlideImage.INSTANCE.loadImage(act, photoPath, image_value_people, R.drawable.place_holder);
    }

    /**
     * A single five-second countdown: interval and duration are both 5000 ms, so onFinish hides
     * the loading indicator and posts BustSignature(1) after five seconds.
     */
    private void startTimer() {
        new CountDownTimer(5000, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                hideLoading();
                EventTool.getInstance().send(new BustSignature(1));
            }
        }.start();
    }

    private void initPermission() {
        // Creates the photo tool before requesting permission, so onGranted can call TakePhoto on
        // it; each click builds a fresh tool and drops the previous one.
        initSelectPhoto();
        permissionTool = new PermissionTool(this);
        // Denial is ignored, leaving the page unchanged.
        permissionTool.permissions(ParamsUtils.permission_cameras).result(new PermissionTool.Result() {
            @Override
            public void onGranted() {
                selectPhotoTool.TakePhoto();
            }

            @Override
            public void onDenied() {

            }
        }).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionTool only exists after the first start or reset click, hence the null check
        // before forwarding results.
        if (permissionTool != null) {
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActResult(int requestCode, int resultCode, Intent data) {
        super.onActResult(requestCode, resultCode, data);
        // Lets the photo tool handle its own capture result, which can end in onCompressionFinish
        // and startUrl.
        if (selectPhotoTool != null) {
            selectPhotoTool.ActivityForResult(requestCode, resultCode, data);
        }
        // A second route in: a result with code 18 carrying a non-empty "data" string extra is
        // taken as the photo path.
        if (requestCode == 18 && null != data && isVisible) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                String url = bundle.getString("data");
                if (!StringUtils.isEmpty(url)) {
                    startUrl(url);

                }
            }

        }
    }

    private void initSelectPhoto() {
        selectPhotoTool = new SelectPhotoTool();
        selectPhotoTool.Init(act, false, new SelectPhotoTool.PhotoSelectListener() {
            @Override
            public void onCompressionFinish(File file) {
                // Only the compressed file is used; its absolute path becomes photoPath.
                startUrl(file.getAbsolutePath());
            }

            @Override
            public void onFinish(File file, Uri uri) {

            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_a_bust_photo;
    }


    @OnClick({R.id.linear_tip_voice})
    public void ViewClick1(View v) {
        switch (v.getId()) {
            case R.id.linear_tip_voice:
                // The row's selected state is the play/pause toggle: selected means playing, so a
                // tap stops; otherwise it starts.
                if (v.isSelected()) {
                    stopAssetMusics();

                } else {
                    openAssetMusics();
                }
                break;
        }
    }

    private void openAssetMusics() {
        // Stops and releases any current player before a new one replaces the field.
        stopAssetMusics();
        text_tip_voice.setText("暂停播放");
        linear_tip_voice.setSelected(true);
        try {
            // Offset and length are passed with the descriptor because an asset is a region inside
            // the package file, not a whole file.
            AssetFileDescriptor assetFileDescriptor = act.getAssets().openFd("tips/半身照.mp3");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mediaPlayer.prepare();//播放之前的准备工作
            mediaPlayer.start();// 启动mediaPlayer

            // On natural completion only the UI is reset; the player itself is released by the
            // next stopAssetMusics call.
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

    /**
     * Null whenever no tip player is held; stopAssetMusics restores that state after stopping and
     * releasing.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void onPause() {
        super.onPause();
        stopAssetMusics();
    }

    /**
     * Safe to call repeatedly; the view checks matter because the bound view fields are set to
     * null when bindings are cleared, while onPause may still call this.
     */
    private void stopAssetMusics() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (null != linear_tip_voice) {
            linear_tip_voice.setSelected(false);
        }
        if (null != text_tip_voice) {
            text_tip_voice.setText("开始播放");
        }
    }

    /**
     * 协助上传文件图片
     **/
    private void businessreportupdatePhoto() {
        // Precondition: Constants.selectReportCreate must be non-null or reading reportId throws.
        // The image key embeds the file name into the part header, e.g. a photo at /x/a.jpg yields
        // the key image"; filename="a.jpg.
        Map partMap = new HashMap<>();
        partMap.put("reportId", HttpBodyUtils.getTextBody("" + Constants.selectReportCreate.reportId));
        File file = new File(photoPath);
        partMap.put("image\"; filename=\"" + file.getName(), HttpBodyUtils.getFileBody(file));
        // The reply is handled in onNetSuccess.
        getHttpTool().getMedical().businessreportupdatePhoto(partMap);
    }

    @Override
    public void onNetSuccess(int callFlag, @NotNull JsonElement response, @NotNull String json, @NotNull BaseBean netBean, boolean isSuccess) {
        super.onNetSuccess(callFlag, response, json, netBean, isSuccess);
        switch (callFlag) {
            // For call flag 311 the server message is shown. BustSignature(1) is sent only when
            // isSuccess is true.
            case 311:
                showToast(netBean.msg);
                if (isSuccess) {
                    EventTool.getInstance().send(new BustSignature(1));
                }
                break;
        }

    }
}
