/*
 * Lets the user record a video for one of projects four to seven, loops it on screen, uploads it
 * to Tencent COS, then reports the upload to the server. The flow asks for camera permission, then
 * opens the ShootingVideo page under request code 20. onActResult reads the recorded path back,
 * and startUrl plays it. The upload button goes through checkOss, which uploads with the key
 * cached in Constants or fetches a new one first. A finished upload sends one report request
 * chosen by projectIndex, and a successful report posts ProjectVideoNext.
 */
package com.rentera.amedical.ui.page.medical.project.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.ql.photo.tool.SelectPhotoTool;
import com.rentera.amedical.R;
import com.rentera.amedical.bean.TencentOSS;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.amedical.utils.tencent.TencentOssTool;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.PermissionTool;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.ProjectVideoNext;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ProjectVideoOnGoingFgm extends BaseControllerFragment {

    @Override
    public int layoutId() {
        return R.layout.fragment_project_video_ongoing;
    }

    private boolean isVisible = false;

    @Override
    protected void goneToUser() {
        // Stops the looping playback when the fragment is hidden; the null check covers a view
        // that onNetSuccess has already cleared.
        super.goneToUser();
        isVisible = false;
        if (video_view != null) {
            video_view.stopPlayback();
        }
    }

    @Override
    protected void visibleToUser() {
        super.visibleToUser();
        isVisible = true;
    }

    @BindView(R.id.text_project)
    TextView text_project;
    @BindView(R.id.text_tip)
    TextView text_tip;
    @BindView(R.id.text_tip_1)
    TextView text_tip_1;
    @BindView(R.id.image_value)
    ImageView image_value;
    @BindView(R.id.video_view)
    VideoView video_view;
    @BindView(R.id.button_start)
    Button button_start;
    @BindView(R.id.button_reset)
    Button button_reset;
    @BindView(R.id.button_upload)
    Button button_upload;

    private int projectIndex;
    private String createTime;//检测开始时间

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        // projectIndex arrives already shifted by the parent (bundle index plus one), so the
        // handled projects are 4 to 7.
        projectIndex = bundle.getInt("index");
        createTime = bundle.getString("createTime");
    }

    @Override
    public void InitView() {
        // The permission flow starts as soon as the view is ready, so recording opens without a
        // tap on start.
        showInit();
        initPermission();
    }

    @Override
    public void InitLoad() {
    }

    private void showInit() {
        String project = "";
        String tip = "";
        // Any other index leaves both labels empty. The tip goes through Html.fromHtml, so these
        // strings, including project five's resource, may carry markup.
        switch (projectIndex) {
            case 4:
                project = "项目四：左右上肢-五指和伸张";
                tip = "动作：五指收拢-张开-拳头-大拇指";
                break;
            case 5:
                project = "项目五：躯干和颈部";
                tip = getString(R.string.project_five_tip_1);
                break;
            case 6:
                project = "项目六：左右下肢-运动机能";
                tip = "动作：下蹲-站起-起跳-落地";
                break;
            case 7:
                project = "项目七：左右下肢齐平";
                tip = "动作：向前三步-往后三步";
                // Only project seven shows the extra tip line.
                text_tip_1.setVisibility(View.VISIBLE);
                break;
        }
        text_project.setText(project);
        text_tip.setText(Html.fromHtml(tip));
    }

    private void startUrl(final String url) {
        // The path is kept for uploadVideo, and each new recording overwrites it.
        videoPath = url;
        // reset swaps the start button for reset and upload, so a recording can be redone or sent.
        reset();
        image_value.setVisibility(View.GONE);
        video_view.setVisibility(View.GONE);
        video_view.setVisibility(View.VISIBLE);
        // A fresh controller is attached and hidden on each call, so playback runs without
        // on-screen controls.
        MediaController mediaController = new MediaController(act);
        video_view.setMediaController(mediaController);
        mediaController.setVisibility(View.GONE);
        video_view.setVideoURI(Uri.parse(url));
        video_view.start();
        // On completion, startUrl runs again with the same URL, so the clip loops until
        // stopPlayback is called.
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                startUrl(url);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (video_view != null) {
            video_view.stopPlayback();
        }
    }

    @OnClick({R.id.button_start, R.id.button_reset, R.id.button_upload})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_start:
            // Start and reset both rerun the permission check, which opens a new recording once
            // permission is granted.
            case R.id.button_reset:
                initPermission();
                break;
            case R.id.button_upload:
                checkOss();
                break;
        }
    }

    private void reset() {
        button_start.setVisibility(View.GONE);
        button_reset.setVisibility(View.VISIBLE);
        button_upload.setVisibility(View.VISIBLE);
        image_value.setVisibility(View.GONE);
    }

    private void startShooting() {
        if (projectIndex == 7) {
            // Request code 20 is the code onActResult matches to read the recording back.
            StartTool.INSTANCE.start(act, PageEnum.ShootingVideo, 20);
        } else {
            StartTool.INSTANCE.start(act, PageEnum.ShootingVideo, 20);
        }
    }

    private void startTimer() {
        new CountDownTimer(1000 * 5, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                hideLoading();
                EventTool.getInstance().send(new ProjectVideoNext());
            }
        }.start();
    }

    /**
     * Kept so onRequestPermissionsResult can hand the system's answer to the tool that asked.
     */
    private PermissionTool permissionTool;

    private void initPermission() {
        initSelectPhoto();
        // A new tool is built on each call and replaces the one that onRequestPermissionsResult
        // forwards to.
        permissionTool = new PermissionTool(this);
        permissionTool.permissions(ParamsUtils.permission_cameras)
                .result(new PermissionTool.Result() {
                    @Override
                    public void onGranted() {
                        startShooting();
                    }

                    // A denial does nothing; tapping start asks again.
                    @Override
                    public void onDenied() {
                    }
                })
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionTool != null)
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Receives every activity result before the request code check below.
     */
    private SelectPhotoTool selectPhotoTool;

    @Override
    protected void onActResult(int requestCode, int resultCode, Intent data) {
        super.onActResult(requestCode, resultCode, data);
        if (selectPhotoTool != null)
            selectPhotoTool.ActivityForResult(requestCode, resultCode, data);
        // A missing intent, missing extras or empty path leaves the screen as it was.
        if (requestCode == 20) {
            if (data != null) {
                Bundle dataBundle = data.getExtras();
                if (dataBundle != null) {
                    String url = dataBundle.getString("data");
                    if (!StringUtils.isEmpty(url))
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
            }

            @Override
            public void onFinish(File file, Uri uri) {
            }
        });
    }

    private void checkOss() {
        // The key is shared through Constants, so a key fetched on an earlier screen is reused
        // here.
        TencentOSS tencentOSS = Constants.tencentOSS;
        if (tencentOSS == null) {
            // After the key arrives, showOssKey stores it and uploads with it.
            businessossKey();
        } else {
            // expiredTime is treated as seconds and scaled to milliseconds in long arithmetic, so
            // 1700000000 becomes 1700000000000 without overflowing int before the comparison with
            // currentTimeMillis.
            long time = tencentOSS.expiredTime * 1000l;
            long now = System.currentTimeMillis();
            // A key whose expiry is now or already past is fetched again instead of used.
            if (now >= time) {//重新获取key
                businessossKey();
            } else {
                uploadVideo();
            }
        }
    }

    private String videoUrl;

    private void uploadVideo() {
        // The loading view stays up until one of the listener callbacks hides it.
        showLoading("上传中");
        // The returned address is stored before the upload finishes, so the report request in
        // onSuccess can send it.
        videoUrl = new TencentOssTool().start(act, videoPath, listener);
    }

    CosXmlResultListener listener = new CosXmlResultListener() {
        @Override
        public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
            System.out.println("rentera upload onSuccess......" + toJson(cosXmlRequest));
            // The COS callbacks post to the UI thread before they touch the loading view or start
            // requests.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    // An index outside 4 to 7 only hides the loading view and sends no report.
                    switch (projectIndex) {
                        case 4:
                            businessreportprojectupdateFinger();
                            break;
                        case 5:
                            businessreportprojectupdateTrunk();
                            break;
                        case 6:
                            businessreportprojectupdateSquat();
                            break;
                        case 7:
                            businessreportprojectupdateLegs();
                            break;
                    }
                }
            });
        }

        @Override
        public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException exception, CosXmlServiceException serviceException) {
            // only one of the two exceptions is set, depending on where the upload failed
            System.out.println("rentera upload onFail......" + (exception != null ? exception.errorCode : serviceException));
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The recording and its path stay in place, so tapping upload again retries.
                    showLoadingError(true);
                    hideLoading();
                }
            });
        }
    };

    private void businessossKey() {//获取oss的key
        HashMap<String, String> map = new HashMap<>();
        // The reply comes back through onNetSuccess as request code 103.
        getHttpTool().getIndex().businessossKey(map);
    }

    private void businessreportprojectupdateFinger() {
        Map<String, String> map = new HashMap<>();
        // reportId comes from the shared Constants.selectReportCreate, which must be set before
        // the upload ends. The string concatenation turns a null videoUrl into the text "null".
        map.put("reportId", Constants.selectReportCreate.reportId + "");
        // createTime is the start time that the parent passed in when this step was shown.
        map.put("startTime", createTime);
        map.put("videoUrl", videoUrl + "");
        getHttpTool().getMedical().businessreportprojectupdateFinger(map);
    }

    /**
     * Sends the same three fields as the finger report; only the endpoint differs.
     */
    private void businessreportprojectupdateSquat() {
        Map<String, String> map = new HashMap<>();
        map.put("reportId", Constants.selectReportCreate.reportId + "");
        map.put("startTime", createTime);
        map.put("videoUrl", videoUrl + "");
        getHttpTool().getMedical().businessreportprojectupdateSquat(map);
    }

    /**
     * Same fields again, sent to the trunk endpoint for project five.
     */
    private void businessreportprojectupdateTrunk() {
        Map<String, String> map = new HashMap<>();
        map.put("reportId", Constants.selectReportCreate.reportId + "");
        map.put("startTime", createTime);
        map.put("videoUrl", videoUrl + "");
        getHttpTool().getMedical().businessreportprojectupdateTrunk(map);
    }

    /**
     * Same fields, sent to the legs endpoint for project seven.
     */
    private void businessreportprojectupdateLegs() {
        Map<String, String> map = new HashMap<>();
        map.put("reportId", Constants.selectReportCreate.reportId + "");
        map.put("startTime", createTime);
        map.put("videoUrl", videoUrl + "");
        getHttpTool().getMedical().businessreportprojectupdateLegs(map);
    }

    @Override
    public void onNetSuccess(int requestCode, @NotNull JsonElement element, @NotNull String data, @NotNull BaseBean baseBean, boolean isSuccess) {
        super.onNetSuccess(requestCode, element, data, baseBean, isSuccess);
        switch (requestCode) {
            // Code 103 carries the storage key. Codes 307 to 310 are handled alike: the server
            // message is shown, and on success the flow moves on.
            case 103:
                showOssKey(data);
                break;
            case 307:
            case 308:
            case 309:
            case 310:
                showToast(baseBean.msg);
                if (isSuccess) {
                    EventTool.getInstance().send(new ProjectVideoNext());
                    if (video_view != null) {
                        video_view.stopPlayback();
                        // Playback stops and the view reference is dropped, so goneToUser and
                        // onDestroy skip it afterwards.
                        video_view = null;
                    }
                } else {
                    // On failure the recording stays, so upload can be tried again.
                    showLoadingError(true);
                }
                break;
        }
    }

    private void showOssKey(String data) {//获取key回来的内容
        // The reply's data field holds the key as a JSON string, which is parsed a second time
        // into TencentOSS.
        DataBean dataBean = getBean(data,DataBean.class,String.class);
        if (dataBean != null) {
            String ossJson = (String) dataBean.data;
            if (!StringUtils.isEmpty(ossJson)) {
                TencentOSS tencentOSS = getBean(ossJson,TencentOSS.class);
                // If any step yields null or an empty string, nothing is cached and no upload
                // starts.
                if (tencentOSS != null) {
                    // The key is cached globally, so later uploads reuse it until it expires. This
                    // one is new, so it is used as it came, even on a clock ahead of its expiry.
                    Constants.tencentOSS = tencentOSS;
                    uploadVideo();
                }
            }
        }
    }

    /**
     * Null until a recording comes back through onActResult.
     */
    private String videoPath;
}
