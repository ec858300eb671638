/*
 * Shows the outcome of the first check item, uploads its recorded video and then reports the
 * result to the server. InitData reads the pass flag, start time and local video path from the
 * arguments, InitView picks the pass or fail layout, and InitLoad starts the upload chain.
 * checkOss either uploads at once with the key cached in Constants.tencentOSS or requests a new
 * key. That key reply reaches onNetSuccess, showOssKey stores it, and it then triggers
 * uploadVideo. A successful upload sends a report built from the same fields, while the buttons
 * send ProjectTo events or return to MainFgm.
 */
package com.rentera.amedical.ui.page.medical.project.one;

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

public class ProjectOneResultFgm extends BaseControllerFragment {

    @BindView(R.id.button_home)
    Button button_home;
    @BindView(R.id.button_reset)
    Button button_reset;
    @BindView(R.id.button_next)
    Button button_next;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.text_result)
    TextView text_result;
    @BindView(R.id.text_tip)
    TextView text_tip;
    /**
     * Set once from the arguments in InitData; createTime is sent unchanged as startTime in the
     * report.
     */
    protected String videoPath, createTime;
    protected boolean isQualified;
    /**
     * Holds whatever TencentOssTool.start returns, captured when the upload begins, and is sent as
     * videoUrl in the report after the upload succeeds.
     */
    private String videoUrl;

    @Override
    protected void InitData(Bundle InitBundle) {
        super.InitData(InitBundle);
        // Bundle lookups give false or null for absent keys, so a missing isQualified is treated
        // as a fail.
        isQualified = InitBundle.getBoolean("isQualified");
        createTime = InitBundle.getString("createTime");
        videoPath = InitBundle.getString("videoPath");
    }

    @Override
    public void InitView() {
        showInit();
    }

    @OnClick({R.id.button_home,R.id.button_next,R.id.button_reset})
    public void ViewClick(View view){
        switch (view.getId()){
            case R.id.button_next:
                // The event carries 1 for moving on to the next item, whereas the reset dialog
                // sends 0.
                EventTool.getInstance().send(new ProjectTo(1));
                break;
            case R.id.button_reset:
                showReset();
                break;
            case R.id.button_home:
                // AppManager is asked to return to MainFgm before this fragment finishes itself.
                AppManager.getAppManager().finishActivityToFragment(MainFgm.class);
                finish();
                break;
        }
    }

    private void showReset() {
        TipDialog dialog = new TipDialog();
        dialog.setText("点击确认后将重新进行本项目\n的体检请做好准备");
        dialog.show(act);
        dialog.setViewClick(new TipDialog.ViewClick() {
            @Override
            public void onViewClick(View view) {
                // The restart event is sent only from the dialog's click callback, never directly
                // by the reset button.
                EventTool.getInstance().send(new ProjectTo(0));
            }
        });
    }

    private void showInit() {
        long time = System.currentTimeMillis();
        // The expression maps a pass to 0 and a fail to 1; for example isQualified false gives 1,
        // 1 % 2 is 1, and the fail branch runs. Only the buttons for the chosen branch are made
        // visible here; none is hidden.
        switch ((isQualified?0:1)%2){
            case 0:
                // The image's selected state marks the outcome: false for a pass, true for a fail.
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

    /**
     * A key is fetched when none is cached or the cached one has expired. Otherwise the upload
     * starts at once. The fetch reply comes back through showOssKey, which uploads with the new
     * key.
     */
    private void checkOss() {
        if (Constants.tencentOSS==null){
            businessossKey();
        }else{
            // expiredTime is scaled from seconds to milliseconds to compare with
            // currentTimeMillis, and 1000L keeps the multiplication in long arithmetic; for
            // example 1700000000 becomes 1700000000000, and any current time at or past it fetches
            // a new key.
            long time = Constants.tencentOSS.expiredTime*1000L;
            if (System.currentTimeMillis()>=time){
                businessossKey();
            }else{
                uploadVideo();
            }
        }
    }

    private void uploadVideo() {
        showLoading("上传中");
        TencentOSS oss = getBean("{\n" +
                "\t\"credentials\": {\n" +
                "\t\t\"tmpSecretId\": \"YOUR_TMP_SECRET_ID\",\n" +
                "\t\t\"tmpSecretKey\": \"YOUR_TMP_SECRET_KEY\",\n" +
                "\t\t\"sessionToken\": \"YOUR_SESSION_TOKEN\"\n" +
                "\t},\n" +
                "\t\"requestId\": \"a6e9566a-00c9-47b6-912f-fa99575a0673\",\n" +
                "\t\"expiration\": \"2020-12-05T09:45:13Z\",\n" +
                "\t\"startTime\": 1607159713,\n" +
                "\t\"expiredTime\": 1607161513\n" +
                "}",TencentOSS.class);
        showLoading("上传中");
        // The callbacks are moved to the main thread with runOnUiThread before they touch the
        // loading view or start the report request, whichever thread delivers them.
        videoUrl = new TencentOssTool().start(act, videoPath, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, final CosXmlResult cosXmlResult) {
                System.out.println("appdev upload onSuccess......"+toJson(cosXmlRequest));
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // The report is sent only after the video upload succeeds; a failed upload
                        // shows the error state and sends no report.
                        businessreportprojectupdateColor();
                    }
                });
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, final CosXmlServiceException e1) {
                // Logs the client error code when a client exception is present, otherwise the
                // service exception.
                System.out.println("appdev upload onFail......"+(e != null ? e.errorCode : e1));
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

    @Override
    public void InitLoad() {
        // Each load runs the key check and the upload again.
        checkOss();
    }

    private void businessossKey(){
        HashMap<String, String> hashMap = new HashMap<>();
        getHttpTool().getIndex().businessossKey(hashMap);
    }

    private void businessreportprojectupdateColor(){
        Map<String, String> map = new HashMap<>();
        // All values are sent as strings: result becomes "true" or "false", and a null videoUrl
        // becomes the text "null" through concatenation.
        map.put("reportId",""+Constants.selectReportCreate.reportId);
        map.put("startTime",createTime);
        map.put("result",""+isQualified);
        map.put("videoUrl",""+videoUrl);
        getHttpTool().getMedical().businessreportprojectupdateColor(map);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_project_one_result;
    }

    @Override
    public void onNetSuccess(int requestCode, @NotNull JsonElement jsonElement, @NotNull String data, @NotNull BaseBean bean, boolean isSuccess) {
        super.onNetSuccess(requestCode, jsonElement, data, bean, isSuccess);
        // Code 103 is handled as the key reply. Code 304 shows the server message, and the error
        // state is shown only when the reply is not a success.
        switch (requestCode){
            case 103:
                showOssKey(data);
                break;
            case 304:
                showToast(bean.msg);
                if (!isSuccess){
                    showLoadingError(true);
                }
                break;
        }
    }

    private void showOssKey(String data){
        // The reply is unwrapped twice: the outer DataBean holds the key as a JSON string, which
        // is then parsed into TencentOSS.
        DataBean<String> dataBean = getBean(data, DataBean.class, String.class);
        if (dataBean!=null){
            String ossJson = dataBean.data;
            if (!StringUtils.isEmpty(ossJson)){
                TencentOSS tencentOSS = getBean(ossJson, TencentOSS.class);
                if (tencentOSS!=null){
                    // Caching the key globally lets later checkOss calls skip the fetch until
                    // expiredTime passes. If any parse step yields null or an empty string,
                    // nothing is stored and no upload starts.
                    Constants.tencentOSS = tencentOSS;
                    uploadVideo();
                }
            }
        }
    }
}
