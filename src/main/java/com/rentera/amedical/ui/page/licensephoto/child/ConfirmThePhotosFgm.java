/*
 * Shows the captured licence photo for confirmation, lets the user retake it, and uploads it. The
 * photo path arrives in a DrivingLicensePhotoConfirm event and is stored in resultUrl. Submit
 * sends that path as a multipart body to one of two medical requests, chosen by medicalType.
 * Retaking asks for camera permission, opens a camera-or-gallery chooser and, once SelectPhotoTool
 * finishes compressing, posts the file path as a DrivingLicensePhoto event. Permission results and
 * activity results must be forwarded to the tools created here, or those steps never finish.
 */
package com.rentera.amedical.ui.page.licensephoto.child;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.ql.photo.tool.SelectPhotoTool;
import com.rentera.amedical.R;
import com.rentera.amedical.ui.dialog.SelectImagePop;
import com.rentera.amedical.ui.page.mine.LookReportPhotoFgm;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.mgr.AppManager;
import com.rentera.frame.net.HttpBodyUtils;
import com.rentera.frame.tool.GlideImage;
import com.rentera.frame.tool.PermissionTool;
import com.rentera.frame.tool.event.BustSignature;
import com.rentera.frame.tool.event.DrivingLicensePhoto;
import com.rentera.frame.tool.event.DrivingLicensePhotoConfirm;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class ConfirmThePhotosFgm extends BaseControllerFragment {
    @BindView(R.id.image_result)
    ImageView image_result;

    /**
     * Path of the photo on screen. It stays empty until the first confirm event arrives, and
     * submit refuses to send while it is empty.
     */
    private String resultUrl;

    /**
     * Type 0 uploads through the create request with the shared report id. Any other value uses
     * the retest request with reportId from the arguments.
     */
    private int medicalType;
    private int reportId;

    private SelectPhotoTool selectPhotoTool;
    private PermissionTool permissionTool;
    private Bitmap srcBitmap;

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        medicalType = bundle.getInt("medicalType");
        reportId = bundle.getInt("reportId");
    }

    @Override
    public void InitView() {

    }

    @Override
    public void InitLoad() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_confirm_the_photos;
    }

    @OnClick({R.id.button_reset, R.id.button_submit})
    public void ViewClick(View v) {
        switch (v.getId()) {
            case R.id.button_reset:
                // Reset does not clear the current photo; it only starts the permission and retake
                // flow.
                initPermission();
                break;
            case R.id.button_submit:
                // Stops with a toast when no path has arrived yet, so an empty path is never
                // turned into a File and uploaded.
                if (StringUtils.isEmpty(resultUrl)) {
                    showToast("保存图片失败，请重新拍摄");
                    return;
                }
                if (medicalType == 0) {
                    businessreportshootcreate(resultUrl);
                } else {
                    businessreportshootretest(resultUrl);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DrivingLicensePhotoConfirm event) {
        if (null != srcBitmap) {
            image_result.setImageBitmap(null);
            srcBitmap.recycle();
            srcBitmap = null;
        }
        // A new event replaces the stored path. Glide shows place_holder until the image is
        // loaded.
        resultUrl = event.getUrl();
        GlideImage.INSTANCE.loadImage(act, resultUrl, image_result, R.drawable.place_holder);
    }

    private void initSelectPhoto() {
        // A new tool is created on each retake, and onActResult forwards results to whichever tool
        // is current.
        selectPhotoTool = new SelectPhotoTool();
        selectPhotoTool.Init(act, false, new SelectPhotoTool.PhotoSelectListener() {
            @Override
            public void onCompressionFinish(File file) {
                // Sends the absolute path of the compressed file. DrivingLicensePhotoFgm responds
                // by switching back to page 1.
                EventTool.getInstance().send(new DrivingLicensePhoto(file.getAbsolutePath()));
            }

            @Override
            public void onFinish(File file, Uri uri) {

            }
        });
    }

    private void initPermission() {
        // The photo tool is created before permission is requested, so it already exists when the
        // chooser buttons call it. If permission is denied, the chooser is not shown.
        initSelectPhoto();
        permissionTool = new PermissionTool(this);
        permissionTool.permissions(ParamsUtils.permission_cameras).result(new PermissionTool.Result() {
            @Override
            public void onGranted() {
                showSelectImage();
            }

            @Override
            public void onDenied() {

            }
        }).request();
    }

    private void showSelectImage() {
        new SelectImagePop().show(act, view, new SelectImagePop.ViewClick() {
            @Override
            public void onViewClick(View v) {
                // text_1 takes a new photo and text_2 picks one from the gallery. Clicks on any
                // other id do nothing.
                switch (v.getId()) {
                    case R.id.text_1:
                        selectPhotoTool.TakePhoto();
                        break;
                    case R.id.text_2:
                        selectPhotoTool.SelectPhoto();
                        break;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tool exists only after a retake has started; before that the result is not
        // forwarded.
        if (permissionTool != null) {
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActResult(int request, int result, Intent data) {
        super.onActResult(request, result, data);
        // Passes the camera or gallery result on so that SelectPhotoTool can compress the file and
        // call onCompressionFinish.
        if (selectPhotoTool != null) {
            selectPhotoTool.ActivityForResult(request, result, data);
        }
    }

    private void businessreportshootcreate(String url) {
        Map<String, RequestBody> bodyMap = new HashMap<>();
        // Reads reportId from the shared Constants.selectReportCreate, so that object must be set
        // before submitting.
        bodyMap.put("reportId", HttpBodyUtils.getTextBody("" + Constants.selectReportCreate.reportId));
        File file = new File(url);
        bodyMap.put("image\"; filename=\"" + file.getName(), HttpBodyUtils.getFileBody(file));
        getHttpTool().getMedical().businessreportshootcreate(bodyMap);
    }

    private void businessreportshootretest(String url) {
        Map<String, RequestBody> bodyMap = new HashMap<>();
        // The retest upload uses the reportId this page received in its arguments, not the shared
        // object.
        bodyMap.put("reportId", HttpBodyUtils.getTextBody("" + reportId));
        File file = new File(url);
        bodyMap.put("image\"; filename=\"" + file.getName(), HttpBodyUtils.getFileBody(file));
        getHttpTool().getMedical().businessreportshootretest(bodyMap);
    }

    @Override
    public void onNetSuccess(int requestId, @NotNull JsonElement jsonElement, @NotNull String json, @NotNull BaseBean baseBean, boolean success) {
        super.onNetSuccess(requestId, jsonElement, json, baseBean, success);
        switch (requestId) {
            // In both cases the server message is shown, and the page closes only when success is true.
            case 319:
                // For 319, a successful result also marks the shared report as photographed and
                // posts BustSignature(3) before the page closes.
                showToast(baseBean.msg);
                if (success) {
                    Constants.selectReportCreate.isPhoto = true;
                    EventTool.getInstance().send(new BustSignature(3));
                    finish();
                }
                break;
            case 322:
                showToast(baseBean.msg);
                if (success) {
                    // A successful result also closes the LookReportPhotoFgm page before this page
                    // finishes.
                    AppManager.getAppManager().finishActivityFragment(LookReportPhotoFgm.class);
                    finish();
                }
                break;
        }
    }
}
