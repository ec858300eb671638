/*
 * A photo path arrives in one of two ways: onActResult for request 18 from the capture page, or
 * the SelectPhotoTool callback. Either way it reaches startUrl, which stores the path and swaps
 * the start button for reset and upload. Upload sends the file with the report id, and
 * onNetSuccess for request 311 posts the completion event to BustSignatureFgm. showInit reads
 * shootStatus from the selected report, and the need and no-need choices rewrite it; with
 * medicalType 1 only the finish button stays.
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
import com.rentera.frame.tool.event.UpdateMedical;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * ID photo step. It asks whether a licence photo is needed, opens the capture page, uploads the
 * returned image and reports success to the parent with BustSignature(3), which moves the wizard
 * on to payment as the no-photo choice does.
 */
public class ProfilePictureFgm extends BaseControllerFragment {

    @BindView(R.id.button_start)
    Button button_start;
    @BindView(R.id.button_reset)
    Button button_reset;
    @BindView(R.id.button_upload)
    Button button_upload;
    @BindView(R.id.button_finish)
    Button button_finish;
    @BindView(R.id.linear_need)
    LinearLayout linear_need;
    @BindView(R.id.linear_no_need)
    LinearLayout linear_no_need;
    @BindView(R.id.linear_select)
    LinearLayout linear_select;
    /**
     * Kept so onRequestPermissionsResult can route the system's answer back to the request that
     * made it.
     */
    private PermissionTool permissionTool;
    private SelectPhotoTool selectPhotoTool;
    private String photoPath;
    /**
     * Set only by the need and no-need choices; together with shootStatus it decides whether the
     * start button opens the capture page.
     */
    private boolean isNeed;
    private int medicalType;
    // A missing report or hospital counts as 1, as in BustSignatureFgm.
    private Integer shootStatus = 1;
    /**
     * onActResult accepts a result from request 18 only while this is true, so a result that
     * arrives while the fragment is hidden leaves photoPath unchanged.
     */
    private boolean isVisible = false;

    @Override
    protected void goneToUser() {
        super.goneToUser();
        isVisible=false;
    }

    @Override
    protected void visibleToUser() {
        super.visibleToUser();
        isVisible=true;
    }

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        medicalType=bundle.getInt("medicalType");
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_profile_picture;
    }

    @Override
    public void InitView() {
        showInit();
    }

    private void showInit() {
        ReportCreate reportCreate = Constants.selectReportCreate;
        if (reportCreate != null) {
            SchoolHospital schoolHospital = reportCreate.schoolHospital;
            if (schoolHospital != null) {
                shootStatus = schoolHospital.shootStatus;
                if (shootStatus == null) {
                    shootStatus = 1;
                }
                // Status 2 shows the chooser and becomes the sentinel -1 until linear_need or
                // linear_no_need replaces it. Without a report or hospital, the chooser keeps the
                // visibility set in the layout.
                if (shootStatus == 2) {
                    shootStatus=-1;
                    linear_select.setVisibility(View.VISIBLE);
                } else {
                    linear_select.setVisibility(View.INVISIBLE);
                }
            }
        }
        // medicalType 1 overrides the chooser state above and leaves only the finish button
        // visible.
        if (medicalType == 1) {
            button_start.setVisibility(View.GONE);
            button_reset.setVisibility(View.GONE);
            button_upload.setVisibility(View.GONE);
            linear_select.setVisibility(View.INVISIBLE);
            button_finish.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.button_start, R.id.button_reset, R.id.button_upload, R.id.button_finish, R.id.linear_need, R.id.linear_no_need})
    public void ViewClick(View view) {
        switch (view.getId()) {
            // Posts UpdateMedical and then closes the page.
            case R.id.button_finish:
                EventTool.getInstance().send(new UpdateMedical());
                finish();
                break;
            case R.id.button_start:
            case R.id.button_reset:
                // -1 is the value showInit sets when a choice is required and none has been made
                // yet.
                if(shootStatus==-1){
                    showToast("请选择是否拍驾照");
                    return;
                }
                // Trace: hospital status 1 opens the capture page directly. With status 2, tapping
                // linear_need sets isNeed to true and opens it. Tapping linear_no_need, or any
                // hospital status other than 1 and 2, posts BustSignature(3) and skips the photo.
                if (isNeed || shootStatus == 1) {//拍
                    StartTool.INSTANCE.start(act, PageEnum.DrivingLicensePhoto);
                } else {//不拍
                    EventTool.getInstance().send(new BustSignature(3));
                }
                break;
            case R.id.button_upload:
                // photoPath holds the image path. It is set only by startUrl.
                if (StringUtils.isEmpty(photoPath)) {
                    showToast("请先拍摄半身照");
                    return;
                }
                showLoading("上传中");
                businessreportupdatePhoto();
                break;
            case R.id.linear_need:
                isNeed = true;
                // Setting 2 clears the -1 sentinel; the start check relies on isNeed here, because
                // a value of 2 alone would not open the capture page.
                shootStatus=2;
                linear_need.setSelected(true);
                linear_no_need.setSelected(false);
                button_start.setText("前往拍摄");
                break;
            case R.id.linear_no_need:
                // 0 clears the sentinel, so the start button then posts BustSignature(3).
                shootStatus=0;
                isNeed = false;
                linear_no_need.setSelected(true);
                linear_need.setSelected(false);
                button_start.setText("确定");
                break;
        }
    }

    /**
     * Applied once a photo path exists: start is hidden, and reset and upload appear. Reset takes
     * the same branch as start.
     */
    private void reset() {
        button_start.setVisibility(View.GONE);
        button_reset.setVisibility(View.VISIBLE);
        button_upload.setVisibility(View.VISIBLE);
    }

    private void startUrl(String url) {
        photoPath = url;
        reset();
    }

    /**
     * Waits five seconds in a single interval, then hides the loading indicator and posts
     * BustSignature(1), which BustSignatureFgm turns into the SignatureFgm step.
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

    /**
     * SelectPhotoTool is created before the permission request so that onGranted can start the
     * camera on it; the compressed result comes back through onCompressionFinish into startUrl.
     */
    private void initPermission() {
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

    /**
     * Forwards the system result so that the PermissionTool callback, onGranted or onDenied, can
     * run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != permissionTool) {
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * selectPhotoTool sees every result first. After that, a request 18 result carrying a
     * non-empty "data" string extra is taken as the photo path; an empty or missing extra keeps
     * the current path.
     */
    @Override
    protected void onActResult(int requestCode, int resultCode, Intent data) {
        super.onActResult(requestCode, resultCode, data);
        if (null != selectPhotoTool) {
            selectPhotoTool.ActivityForResult(requestCode, resultCode, data);
        }
        if (requestCode == 18 && data != null&&isVisible) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String result = bundle.getString("data");
                if(!StringUtils.isEmpty(result)){
                    startUrl(result);
                }
            }
        }
    }

    /**
     * Only onCompressionFinish is used, so the stored path is that of the compressed file.
     */
    private void initSelectPhoto() {
        selectPhotoTool = new SelectPhotoTool();
        selectPhotoTool.Init(act, false, new SelectPhotoTool.PhotoSelectListener() {
            @Override
            public void onCompressionFinish(File file) {
                startUrl(file.getAbsolutePath());
            }

            @Override
            public void onFinish(File file, Uri fileuri) {
            }
        });

    }

    /**
     * Sends reportId as a text part and the photo as a file part. The key closes the part name
     * after image and appends a filename attribute. When it is placed inside name="..." of a
     * form-data header, the file goes out as part image under its own name.
     * Constants.selectReportCreate must be set, since its reportId is read directly.
     */
    private void businessreportupdatePhoto() {

        Map params = new HashMap<>();
        params.put("reportId", HttpBodyUtils.getTextBody(Constants.selectReportCreate.reportId + ""));
        File file = new File(photoPath);
        params.put("image\"; filename=\"" + file.getName(), HttpBodyUtils.getFileBody(file));
        getHttpTool().getMedical().businessreportupdatePhoto(params);
    }

    @Override
    public void onNetSuccess(int requestCode, @NotNull JsonElement result, @NotNull String json, @NotNull BaseBean baseBean, boolean isNetSuccess) {
        super.onNetSuccess(requestCode, result, json, baseBean, isNetSuccess);
        // Only request code 311 is handled. The server message is shown either way, and only
        // success moves the parent on to payment.
        if (requestCode == 311) {
            showToast(baseBean.msg);
            if (isNetSuccess) {
                EventTool.getInstance().send(new BustSignature(3));
            }
        }
    }

    @Override
    public void InitLoad() {

    }
}
