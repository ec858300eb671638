/*
 * Runs a half-body photo step where the start button either skips the step by posting
 * BustSignature(1) or opens the DrivingLicensePhoto page. Which one depends on the hospital's
 * shootStatus and the user's need/no-need choice. showInit reads that status from
 * Constants.selectReportCreate when the view is initialised and shows the choice row only for
 * status 2. A photo path can arrive through the capture callback or a request-code-18 result while
 * visible; startUrl then stores it and swaps the buttons, without a preview. Upload sends the
 * report id and image as multipart, and call flag 311 shows the message and, on success, posts
 * BustSignature(1).
 */
package com.rentera.amedical.ui.page.medical.userinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.ql.photo.tool.SelectPhotoTool;
import com.rentera.amedical.R;
import com.rentera.amedical.bean.ReportCreate;
import com.rentera.amedical.bean.SchoolHospital;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.net.HttpBodyUtils;
import com.rentera.frame.tool.PermissionTool;
import com.rentera.frame.tool.event.BustSignature;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ABustPhotoV2Fgm extends BaseControllerFragment {
    private String photoPath;
    private PermissionTool permissionTool;
    private SelectPhotoTool selectPhotoTool;
    @BindView(R.id.button_start)
    Button button_start;
    @BindView(R.id.button_reset)
    Button button_reset;
    @BindView(R.id.button_upload)
    Button button_upload;
    @BindView(R.id.linear_need)
    LinearLayout linear_need;
    @BindView(R.id.linear_no_need)
    LinearLayout linear_no_need;
    @BindView(R.id.linear_select)
    LinearLayout linear_select;
    /**
     * Toggled by visibleToUser and goneToUser; gates the request-code-18 branch in onActResult.
     */
    private boolean isVisible = false;

    @Override
    public void InitView() {
        showInit();
    }

    @Override
    protected void goneToUser() {
        super.goneToUser();
        isVisible = false;
    }

    @Override
    protected void visibleToUser() {
        super.visibleToUser();
        isVisible = true;
    }

    /**
     * Taken from the selected report's hospital, with null read as 1. Only 2 shows the
     * need/no-need choice. It stays 1 when the report or its hospital is missing.
     */
    private Integer shootStatus = 1;

    /**
     * Returns early, leaving shootStatus at 1 and the choice row as laid out, when no report or
     * hospital is selected.
     */
    private void showInit() {
        ReportCreate selectReportCreate = Constants.selectReportCreate;
        if (null == selectReportCreate) {
            return;
        }
        SchoolHospital schoolHospital = selectReportCreate.schoolHospital;
        if (null == schoolHospital) {
            return;
        }
        shootStatus = schoolHospital.shootStatus;
        // Null becomes 1 because the comparisons below and in ViewClick unbox this Integer and
        // would throw on null.
        if (shootStatus == null) {
            shootStatus = 1;
        }
        if (shootStatus == 2) {
            linear_select.setVisibility(View.VISIBLE);
        } else {
            linear_select.setVisibility(View.GONE);
        }

    }

    @Override
    public void InitLoad() {

    }

    /**
     * Defaults to false, so until "need" is tapped the start button behaves as "no need".
     */
    private boolean isNeed;

    @OnClick({R.id.button_start, R.id.button_reset, R.id.button_upload,
            R.id.linear_need, R.id.linear_no_need
    })
    public void ViewClick(View v) {
        switch (v.getId()) {
            case R.id.button_start:
            case R.id.button_reset:
                // Example: status 2 with no choice made gives !false && 2 != 1, so the step is
                // skipped; status 1 always opens the DrivingLicensePhoto page, whatever the
                // choice.
                if (!isNeed && shootStatus != 1) {
                    EventTool.getInstance().send(new BustSignature(1));
                } else {
                    StartTool.INSTANCE.start(act, PageEnum.DrivingLicensePhoto);
                }

                break;
            case R.id.button_upload:
                if (StringUtils.isEmpty(photoPath)) {
                    showToast("请先拍摄半身照");
                    return;
                }
                // Loading is shown before the request is sent.
                showLoading("上传中");
                businessreportupdatePhoto();

                break;
            case R.id.linear_need:
                // The two rows act as a radio pair: one is selected and the other cleared, and the
                // start label changes to match the action.
                isNeed = true;
                linear_need.setSelected(true);
                linear_no_need.setSelected(false);
                button_start.setText("前往拍摄");
                break;
            case R.id.linear_no_need:
                isNeed = false;
                linear_no_need.setSelected(true);
                linear_need.setSelected(false);

                button_start.setText("确定");
                break;
        }
    }

    private void reset() {
        button_start.setVisibility(View.GONE);
        button_reset.setVisibility(View.VISIBLE);
        button_upload.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the path for upload and swaps the buttons; this layout has no preview image.
     */
    private void startUrl(String photoPath) {
        this.photoPath = photoPath;
        reset();
    }

    /**
     * One five-second countdown whose onFinish hides loading and posts BustSignature(1).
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
        // The photo tool must exist before onGranted calls TakePhoto.
        initSelectPhoto();
        permissionTool = new PermissionTool(this);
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
        // Null until initPermission has run once.
        if (permissionTool != null) {
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActResult(int requestCode, int resultCode, Intent data) {
        super.onActResult(requestCode, resultCode, data);
        if (selectPhotoTool != null) {
            // The tool may finish capture and call onCompressionFinish.
            selectPhotoTool.ActivityForResult(requestCode, resultCode, data);
        }
        // Accepts a non-empty "data" string extra as the photo path only for code 18 while the
        // page is visible.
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
                startUrl(file.getAbsolutePath());
            }

            @Override
            public void onFinish(File file, Uri uri) {

            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_a_bust_photo_v2;
    }

    /**
     * 协助上传文件图片
     **/
    private void businessreportupdatePhoto() {
        // Requires Constants.selectReportCreate to be non-null. The file name is folded into the
        // image part's key so that it reaches the part header as its filename.
        Map partMap = new HashMap<>();
        partMap.put("reportId", HttpBodyUtils.getTextBody("" + Constants.selectReportCreate.reportId));
        File file = new File(photoPath);
        partMap.put("image\"; filename=\"" + file.getName(), HttpBodyUtils.getFileBody(file));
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
