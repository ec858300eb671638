/*
 * Shows the eyesight verdict passed in the arguments, uploads the recorded video and then reports
 * the result. InitLoad reuses the Tencent COS credentials cached in Constants while they are
 * unexpired; otherwise it requests new ones, and the reply to request code 103 stores them and
 * starts the upload. A successful upload sends the report with the video URL, the verdict and
 * endEye, while a failed one shows the loading-error state. The buttons post ProjectTo events or
 * return toward the main page.
 */
package com.rentera.amedical.ui.page.medical.project.two;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.TencentOSS;
import com.rentera.amedical.ui.dialog.TipDialog;
import com.rentera.amedical.ui.page.main.MainFgm;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.utils.tencent.TencentOssTool;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.mgr.AppManager;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.ProjectTo;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ProjectTwoResultFgm extends BaseControllerFragment {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.text_result)
    TextView text_result;
    @BindView(R.id.text_tip)
    TextView text_tip;
    @BindView(R.id.button_next)
    Button button_next;
    @BindView(R.id.button_home)
    Button button_home;
    @BindView(R.id.button_reset)
    Button button_reset;

    protected boolean isQualified;
    protected String createTime;
    protected String videoPath;
    private float endEye;

    @Override
    public int layoutId() {
        return R.layout.fragment_project_two_result;
    }

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        // These keys match the ones ProjectTwoFgm writes; a missing key reads as false, null or 0.
        isQualified = bundle.getBoolean("isQualified");
        createTime = bundle.getString("createTime");
        videoPath = bundle.getString("videoPath");
        endEye = bundle.getFloat("endEye");
    }

    @Override
    public void InitView() {
        showInit();
    }

    private void showInit() {
        System.currentTimeMillis();
        // A qualified result maps to case 0 and an unqualified one to case 1; the remainder by 2
        // leaves both unchanged.
        switch ((isQualified ? 0 : 1) % 2) {
            case 0:
                // The image's selected state is false for a pass and true for a fail.
                image.setSelected(false);
                text_result.setText("体检结果已合格");
                text_tip.setText("可进行下一项体检项目");

                button_next.setVisibility(View.VISIBLE);
                break;
            case 1:
                image.setSelected(true);
                text_result.setText("体检结果不合格");
                text_tip.setText("");

                button_home.setVisibility(View.VISIBLE);
                button_reset.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.button_next, R.id.button_home, R.id.button_reset})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_next:
                // No screen changes here; only the ProjectTo event with 2 is posted.
                EventTool.getInstance().send(new ProjectTo(2));
                break;
            case R.id.button_home:
                AppManager.getAppManager().finishActivityToFragment(MainFgm.class);
                finish();
                break;
            case R.id.button_reset:
                showReset();
                break;
        }
    }

    private void showReset() {
        TipDialog tipDialog = new TipDialog();
        tipDialog.setText("点击确认后将重新进行本项目\n的体检请做好准备");
        tipDialog.show(act);
        tipDialog.setViewClick(new TipDialog.ViewClick() {
            @Override
            public void onViewClick(View view) {
                EventTool.getInstance().send(new ProjectTo(1));
            }
        });
    }

    @Override
    public void onNetSuccess(int requestCode, @NotNull JsonElement resultJson, @NotNull String resultString, @NotNull BaseBean resultBean, boolean isSuccess) {
        super.onNetSuccess(requestCode, resultJson, resultString, resultBean, isSuccess);
        switch (requestCode) {

            // A fresh key is stored globally and the upload goes on with it.
            case 103://获取腾讯云密钥信息
                showOssKey(resultString);
                break;

            // A reply to request code 305 shows its message, and a failed reply switches to the
            // loading-error state.
            case 305:
                showToast(resultBean.msg);
                if (!isSuccess) {
                    showLoadingError(true);
                }
                break;
        }
    }

    private void showOssKey(String resultString) {
        // data is read as a JSON string and parsed a second time into TencentOSS; an empty or
        // unparsable value leaves the upload unstarted.
        DataBean dataBean = getBean(resultString, DataBean.class, String.class);
        if (dataBean != null) {
            String ossJson = (String) dataBean.data;
            if (!StringUtils.isEmpty(ossJson)) {
                TencentOSS tencentOSS = getBean(ossJson, TencentOSS.class);
                if (tencentOSS != null) {
                    Constants.tencentOSS = tencentOSS;
                    uploadVideo();
                }
            }
        }
    }

    @Override
    public void InitLoad() {
        checkOss();
    }

    private void checkOss() {
        TencentOSS tencentOSS = Constants.tencentOSS;
        if (tencentOSS == null) {
            businessossKey();
        } else {
            // Expiry is compared in milliseconds. The L suffix keeps the product in long
            // arithmetic, so an int expiredTime above 2,147,483 s would not overflow.
            long expired = tencentOSS.expiredTime * 1000L;
            long nowTime = System.currentTimeMillis();
            // Credentials count as expired from the expiry millisecond itself, so an equal time
            // also requests a new key.
            if (nowTime >= expired) {
                //当前时间大于等于有效时间，过期了
                businessossKey();
            } else {
                uploadVideo();
            }
        }
    }

    /**
     * Set from the return value of TencentOssTool.start when the upload begins, and sent with the
     * report only after a successful upload.
     */
    private String videoUrl;

    private void uploadVideo() {
        showLoading("上传中");
        // Both callbacks switch to the UI thread with runOnUiThread before they touch views or
        // start the next request.
        videoUrl = new TencentOssTool().start(act, videoPath, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                System.out.println("rentera upload onSuccess......" + toJson(request));
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        businessreportprojectupdateVision();
                    }
                });
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // Only one of the two exceptions is set
                System.out.println("rentera upload onFail......" + (exception != null ? exception.errorCode : serviceException));
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed upload sends no report.
                        showLoadingError(true);
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * 获取腾讯云密钥
     */
    private void businessossKey() {
        HashMap<String, String> map = new HashMap<>();
        getHttpTool().getIndex().businessossKey(map);
    }

    /**
     * 提交视力项目结果
     */
    private void businessreportprojectupdateVision() {
        Map<String, String> map = new HashMap<>();

        // Constants.selectReportCreate must be set before this page uploads, or this line throws
        // NullPointerException.
        map.put("reportId", Constants.selectReportCreate.reportId + "");
        map.put("startTime", createTime);
        // String concatenation gives "true" or "false" here, "null" for a missing videoUrl, and
        // endEye as text such as "4.5".
        map.put("result", isQualified + "");
        map.put("videoUrl", videoUrl + "");
        // Both eyes are reported with the same endEye, because the test produces one value.
        map.put("leftDegrees", endEye + "");
        map.put("rightDegrees", endEye + "");

        getHttpTool().getMedical().businessreportprojectupdateVision(map);
    }
}
