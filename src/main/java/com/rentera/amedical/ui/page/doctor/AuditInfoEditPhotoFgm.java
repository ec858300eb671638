/*
 * Lets the user replace the photo of one report project and upload it. InitData parses the
 * serialized detail, and showInit shows the current photo and keeps the report project id. Tapping
 * the upload area requests camera permissions and then offers taking or picking a photo. The
 * compressed result arms the submit button, whose selected state gates the multipart upload. A
 * successful upload sends LoadMedicalDetail so subscribers reload the report, then closes the
 * screen.
 */
package com.rentera.amedical.ui.page.doctor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.ql.photo.tool.SelectPhotoTool;
import com.rentera.amedical.R;
import com.rentera.amedical.bean.AuditProjectDetail;
import com.rentera.amedical.bean.ReportProject;
import com.rentera.amedical.ui.dialog.SelectImagePop;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.net.HttpBodyUtils;
import com.rentera.frame.tool.GlideImage;
import com.rentera.frame.tool.PermissionTool;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.LoadMedicalDetail;
import com.rentera.frame.url.Result;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 修改照片编辑
 */
public class AuditInfoEditPhotoFgm extends BaseControllerFragment {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.image_select)
    ImageView image_select;
    @BindView(R.id.image_delete)
    ImageView image_delete;
    @BindView(R.id.button_submit)
    Button button_submit;

    /**
     * Created anew on each tap of the upload area; permission dialog results are forwarded to it.
     */
    private PermissionTool permissionTool;
    /**
     * Absolute path of the latest compressed photo; set only in onCompressionFinish.
     */
    private String imagePath;
    private SelectPhotoTool selectPhotoTool;
    private AuditProjectDetail auditProjectDetail;


    @Override
    protected void InitData(Bundle savedInstanceState) {
        super.InitData(savedInstanceState);
        String value = savedInstanceState.getString("value");
        // An empty value leaves auditProjectDetail null, so showInit shows nothing and
        // reportProjectId stays 0.
        if (!StringUtils.isEmpty(value)) {
            auditProjectDetail = getBean(value, AuditProjectDetail.class);
        }
    }

    @Override
    public void InitView() {
        showInit();
    }

    @OnClick({R.id.image_select, R.id.image_delete, R.id.button_submit})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.image_select:
                initPermission();
                break;
            case R.id.image_delete:
                // Delete only resets the upload area and disarms submit; imagePath keeps the old
                // path, but submit ignores clicks until a new photo is chosen.
                image_select.setImageResource(R.mipmap.app_btn_upload_normal);
                image_delete.setVisibility(View.GONE);
                button_submit.setSelected(false);
                break;
            case R.id.button_submit:
                // The selected state works as an enabled flag: it is set once a compressed photo
                // is ready and cleared by delete, so tapping submit with no new photo does
                // nothing.
                if (view.isSelected()) {
                    hpireportupdatePhoto();
                }
                break;
        }
    }

    /**
     * Id of the report project being edited, taken from the parsed detail and sent with the
     * upload.
     */
    private int reportProjectId;
    private String photo;

    private void showInit() {
        if (auditProjectDetail == null) {
            return;
        }
        ReportProject reportProject = auditProjectDetail.reportProject;
        if (reportProject != null) {
            reportProjectId = reportProject.id;
            photo = reportProject.photo;
            GlideImage.INSTANCE.loadImage(act, Result.getImage(reportProject.photo), image, R.mipmap.app_btn_upload_normal);
        }
    }

    /**
     * 申请相机权限
     */
    private void initPermission() {
        // The photo tool is created before the permission request so that onActResult already has
        // a tool to forward camera and gallery results to.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards grant results so the tool can call onGranted or onDenied; a denial does nothing
        // here.
        if (permissionTool != null)
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActResult(int requestCode, int resultCode, Intent data) {
        super.onActResult(requestCode, resultCode, data);
        if (selectPhotoTool != null)
            selectPhotoTool.ActivityForResult(requestCode, resultCode, data);
    }

    /**
     * 选择照片
     */
    private void showSelectImage() {
        SelectImagePop selectImagePop = new SelectImagePop();
        // text_1 starts taking a photo and text_2 starts picking one, both through the tool set up
        // in initSelectPhoto.
        selectImagePop.show(act, view, new SelectImagePop.ViewClick() {
            @Override
            public void onViewClick(View view) {
                switch (view.getId()) {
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

    /**
     * 初始化选择照片
     */
    private void initSelectPhoto() {
        selectPhotoTool = new SelectPhotoTool();
        selectPhotoTool.Init(act, false, new SelectPhotoTool.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
            }

            @Override
            public void onCompressionFinish(File compressionFile) {
                // Shows the new photo in the upload area, reveals the delete icon and arms submit.
                imagePath = compressionFile.getAbsolutePath();
                image_delete.setVisibility(View.VISIBLE);
                GlideImage.INSTANCE.loadImage(act, imagePath, image_select, R.drawable.place_holder);
                button_submit.setSelected(true);
            }
        });
    }


    /**
     * Sends a multipart body with the report project id as a text part and the photo as a file
     * part. For a file named a.jpg the key is image"; filename="a.jpg, so when it is written
     * between quotes in the part header it reads name="image"; filename="a.jpg".
     */
    private void hpireportupdatePhoto() {
        Map body = new HashMap<>();
        body.put("reportProjectId", HttpBodyUtils.getTextBody(reportProjectId + ""));
        File file = new File(imagePath);
        body.put("image\"; filename=\"" + file.getName(), HttpBodyUtils.getFileBody(file));
        getHttpTool().getDoctor().hpireportupdatePhoto(body);
    }

    @Override
    public void onNetSuccess(int urlId, @NotNull JsonElement jsonElement, @NotNull String result, @NotNull BaseBean bean, boolean isSuccess) {
        super.onNetSuccess(urlId, jsonElement, result, bean, isSuccess);
        switch (urlId) {
            // Only the upload response under id 519 is handled here; other ids get only the
            // superclass handling.
            case 519:
                if (isSuccess) {
                    showToast("保存成功");
                    // AuditPageFgm subscribes to this event and requests the report detail again,
                    // so its header shows the new photo after this screen closes.
                    EventTool.getInstance().send(new LoadMedicalDetail());
                    finish();
                } else {
                    // On failure the server message is shown and the screen stays open with submit
                    // still armed, so the user can try again.
                    showToast(bean.msg);
                }
                break;


        }
    }

    @Override
    public void InitLoad() {
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_audit_edit_photo;
    }

}
