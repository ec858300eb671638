/*
 * Shows the pass or fail outcome of project three, uploads the recorded video to Tencent COS and
 * then reports the result to the server. InitData reads the outcome, start time and local video
 * path from the arguments. InitView fills the screen from them, and InitLoad starts the upload
 * chain. The chain checks the cached key in Constants.tencentOSS and fetches a new one when it is
 * absent or expired. It then uploads and, on success, sends the reportId, start time, result and
 * video URL. The buttons either post events through EventTool or return to MainFgm, so listeners
 * elsewhere choose the next screen.
 */
package com.rentera.amedical.ui.page.medical.project.three;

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
import com.rentera.frame.tool.event.ProjectThree;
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

/**
 *  结果
 */

public class ProjectThreeResultFgm extends BaseControllerFragment {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.text_result)
    TextView text_result;
    @BindView(R.id.text_tip)
    TextView text_tip;
    @BindView(R.id.button_home)
    Button button_home;
    @BindView(R.id.button_reset)
    Button button_reset;
    @BindView(R.id.button_next)
    Button button_next;

    /**
     * Set from the arguments in InitData. A missing key reads as false, so the fail layout shows.
     */
    protected boolean isQualified;
    protected String createTime;
    protected String videoPath;
    /**
     * Remote URL returned by TencentOssTool.start when the upload begins; it is sent later in the
     * report request.
     */
    private String videoUrl;

    @Override
    protected void InitData(Bundle arg) {
        super.InitData(arg);
        isQualified = arg.getBoolean("isQualified");
        createTime = arg.getString("createTime");
        videoPath = arg.getString("videoPath");
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_project_three_result;
    }

    @Override
    public void InitView() {
        showInit();
    }

    /**
     * Next posts a ProjectThree event, reset asks for confirmation first, and home asks AppManager
     * to go back to MainFgm and then finishes this page.
     */
    @OnClick({R.id.button_home, R.id.button_reset, R.id.button_next})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_home:
                AppManager.getAppManager().finishActivityToFragment(MainFgm.class);
                finish();
                break;
            case R.id.button_reset:
                showReset();
                break;
            case R.id.button_next:
                EventTool.getInstance().send(new ProjectThree(4, false, ""));
                break;
        }
    }

    /**
     * The ProjectTo(2) event is posted from the dialog's click callback, so nothing happens until
     * the dialog reports a click.
     */
    private void showReset() {
        TipDialog tipDialog = new TipDialog();
        tipDialog.setText("点击确认后将重新进行本项目\n的体检请做好准备");
        tipDialog.show(act);
        tipDialog.setViewClick(new TipDialog.ViewClick() {
            @Override
            public void onViewClick(View view) {
                EventTool.getInstance().send(new ProjectTo(2));
            }
        });
    }

    /**
     * A pass shows the next button. A fail shows home and reset and clears the tip text. Buttons
     * not made visible here keep their layout visibility. The image's selected state is true for a
     * fail and false for a pass.
     */
    private void showInit() {
        switch (isQualified ? 0 : 1) {
            case 0:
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

    @Override
    public void InitLoad() {
        checkOss();
    }

    private void checkOss() {
        TencentOSS tencentOSS = Constants.tencentOSS;
        if (tencentOSS == null) {
            // The reply comes back through onNetSuccess with code 103. showOssKey caches it and
            // uploads.
            businessossKey();
        } else {
            // expiredTime is in seconds; for example, 120 becomes 120000 ms before it is compared
            // with currentTimeMillis. The long literal keeps the product from overflowing int.
            long time = tencentOSS.expiredTime * 1000L;
            // An expiry at or before the current time counts as expired and fetches a new key.
            if (System.currentTimeMillis() >= time) {
                businessossKey();
            } else {
                uploadVideo();
            }
        }
    }


    private void businessossKey() {
        HashMap<String, String> map = new HashMap<>();
        getHttpTool().getIndex().businessossKey(map);
    }

    /**
     * The loading view stays up until a callback hides it. On success it is hidden before the
     * report request; on failure it is hidden after the error view is shown.
     */
    private void uploadVideo() {
        showLoading("上传中");
        //上传的视频
        // The callbacks hand their work to the UI thread with runOnUiThread before touching views.
        videoUrl = new TencentOssTool().start(act, videoPath, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        businessreportprojectupdateHearing();
                    }
                });
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                // Logs the client error code when there is a client exception, otherwise the
                // service exception itself.
                System.out.println("onFail......" + (e != null ? e.errorCode : e1));
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingError(true);
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * Constants.selectReportCreate must be set before this page runs. Concatenating with "" turns
     * a null videoUrl into the text "null".
     */
    private void businessreportprojectupdateHearing() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("reportId", "" + Constants.selectReportCreate.reportId);
        stringMap.put("startTime", createTime);
        // The result is sent as the text "true" or "false".
        stringMap.put("result", isQualified + "");
        stringMap.put("videoUrl", videoUrl + "");
        getHttpTool().getMedical().businessreportprojectupdateHearing(stringMap);
    }

    @Override
    public void onNetSuccess(int requestCode, @NotNull JsonElement jsonElement
            , @NotNull String data, @NotNull BaseBean baseBean, boolean isSuccess) {
        // super runs first, so the base class handles every reply before the codes below.
        super.onNetSuccess(requestCode, jsonElement, data, baseBean, isSuccess);
        switch (requestCode) {
            case 103:
                showOssKey(data);
                break;
            // Code 306 shows the server message in every case and the error view only when the
            // request failed.
            case 306:
                showToast(baseBean.msg);
                if (!isSuccess) {
                    showLoadingError(true);
                }
                break;
        }
    }

    /**
     * Parses the reply's data as a String that holds the key JSON. If the bean, the string or the
     * parsed key is missing, it returns without uploading.
     */
    private void showOssKey(String data) {
        DataBean dataBean = getBean(data, DataBean.class, String.class);
        if (dataBean != null) {
            String ossJson = (String) dataBean.data;
            if (!StringUtils.isEmpty(ossJson)) {
                TencentOSS tencentOSS = getBean(ossJson, TencentOSS.class);
                if (tencentOSS != null) {
                    // Caching the key lets later checks skip the fetch. A key just fetched is
                    // used as it came, even if the phone's clock is past its expiry.
                    Constants.tencentOSS = tencentOSS;
                    uploadVideo();
                }
            }
        }
    }


}
