/*
 * Drives a doctor's review of one medical report. The exam items are each answered with yes/no
 * radio pairs, submitted item by item, and then the whole report is passed or refused.
 * setAuditDetail fills the applicant fields, keeps the report project id, signature and file URL,
 * and looks up the file size off the UI thread. Any radio change reveals that item's submit
 * button; a submit stores the answers in the -1/0/1 state fields and sends them, and onNetSuccess
 * hides the button on success and calls showResultType, which selects the pass or refuse button
 * once every state is set. The report file is downloaded with Retrofit, written to external
 * storage by saveFile and opened in the report page by showFile.
 */
package com.rentera.amedical.ui.page.doctor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.ql.photo.model.MediaEntity;
import com.cn.ql.photo.model.MediaFolder;
import com.rentera.amedical.R;
import com.rentera.amedical.bean.AuditProjectDetail;
import com.rentera.amedical.bean.ReportProject;
import com.rentera.amedical.ui.dialog.ShowReasonDialog;
import com.rentera.amedical.ui.dialog.TipDialog;
import com.rentera.amedical.ui.page.mine.LookReportDetailFgm;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.utils.DateUtils;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.mgr.AppManager;
import com.rentera.frame.tool.PermissionTool;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.LoadMedicalDetail;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.url.Result;
import com.rentera.frame.url.api.IndexInterface;
import com.rentera.frame.url.http.HttpTool;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * InitData reads the launch arguments before InitView wires the listeners. From then on the page
 * is driven by setAuditDetail, by taps and by server replies arriving in onNetSuccess.
 */
public class AMedicalAuditFgm extends BaseControllerFragment {
    @BindView(R.id.image_edit) ImageView image_edit;
    @BindView(R.id.linear_info_data) LinearLayout linear_info_data;
    @BindView(R.id.text_id_card) TextView text_id_card;
    @BindView(R.id.text_mobile) TextView text_mobile;
    @BindView(R.id.text_birthday) TextView text_birthday;
    @BindView(R.id.text_application_type) TextView text_application_type;
    @BindView(R.id.text_high) TextView text_high;
    @BindView(R.id.text_disease) TextView text_disease;
    @BindView(R.id.linear_select_amedical) LinearLayout linear_select_amedical;
    @BindView(R.id.linear_success) LinearLayout linear_success;
    @BindView(R.id.linear_fail) LinearLayout linear_fail;


    @BindView(R.id.radio_color_yes) RadioButton radio_color_yes;
    @BindView(R.id.radio_color_no) RadioButton radio_color_no;
    @BindView(R.id.radio_blind_yes) RadioButton radio_blind_yes;
    @BindView(R.id.radio_blind_no) RadioButton radio_blind_no;

    @BindView(R.id.radio_vision_yes) RadioButton radio_vision_yes;
    @BindView(R.id.radio_vision_no) RadioButton radio_vision_no;
    @BindView(R.id.radio_level_yes) RadioButton radio_level_yes;
    @BindView(R.id.radio_level_no) RadioButton radio_level_no;
    @BindView(R.id.radio_monocular_vision_yes) RadioButton radio_monocular_vision_yes;
    @BindView(R.id.radio_monocular_vision_no) RadioButton radio_monocular_vision_no;

    @BindView(R.id.radio_hearing_yes) RadioButton radio_hearing_yes;
    @BindView(R.id.radio_hearing_no) RadioButton radio_hearing_no;
    @BindView(R.id.radio_left_ear_yes) RadioButton radio_left_ear_yes;
    @BindView(R.id.radio_left_ear_no) RadioButton radio_left_ear_no;
    @BindView(R.id.radio_right_ear_yes) RadioButton radio_right_ear_yes;
    @BindView(R.id.radio_right_ear_no) RadioButton radio_right_ear_no;
    @BindView(R.id.radio_hearing_device_yes) RadioButton radio_hearing_device_yes;
    @BindView(R.id.radio_hearing_device_no) RadioButton radio_hearing_device_no;

    @BindView(R.id.radio_left_upper_limb_yes) RadioButton radio_left_upper_limb_yes;
    @BindView(R.id.radio_left_upper_limb_no) RadioButton radio_left_upper_limb_no;
    @BindView(R.id.radio_right_upper_limb_yes) RadioButton radio_right_upper_limb_yes;
    @BindView(R.id.radio_right_upper_limb_no) RadioButton radio_right_upper_limb_no;

    @BindView(R.id.radio_torso_neck_yes) RadioButton radio_torso_neck_yes;
    @BindView(R.id.radio_torso_neck_no) RadioButton radio_torso_neck_no;

    @BindView(R.id.radio_left_right_lower_limb_yes) RadioButton radio_left_right_lower_limb_yes;
    @BindView(R.id.radio_left_right_lower_limb_no) RadioButton radio_left_right_lower_limb_no;

    @BindView(R.id.radio_flush_yes) RadioButton radio_flush_yes;
    @BindView(R.id.radio_flush_no) RadioButton radio_flush_no;

    @BindView(R.id.linear_edit_reason) LinearLayout linear_edit_reason;
    @BindView(R.id.edit_reason) EditText edit_reason;

    @BindView(R.id.text_submit_color) TextView text_submit_color;
    @BindView(R.id.text_submit_vision) TextView text_submit_vision;
    @BindView(R.id.text_submit_hearing) TextView text_submit_hearing;
    @BindView(R.id.text_submit_finger_stretching) TextView text_submit_finger_stretching;
    @BindView(R.id.text_submit_torso_neck) TextView text_submit_torso_neck;
    @BindView(R.id.text_submit_left_right_lower_limb) TextView text_submit_left_right_lower_limb;
    @BindView(R.id.text_submit_flush) TextView text_submit_flush;
    @BindView(R.id.text_through) TextView text_through;
    @BindView(R.id.text_refuse_review) TextView text_refuse_review;

    @BindView(R.id.text_file_size) TextView text_file_size;

    /**
     * fileUrl and autograph come from the report project in setAuditDetail, name comes from the
     * detail, and no comes from the launch bundle. fileUrl feeds the size lookup and showWebView,
     * autograph feeds the signature viewer, and name and no are handed on to the report page by
     * showFile.
     */
    private String fileUrl,autograph,name,no;
    /**
     * Set only when a detail with a report project arrives. Every request map sends it as a
     * string, so requests made before that send "0", the int default.
     */
    private int reportProjectId;
    /**
     * Last detail given to setAuditDetail. While it is null, the edit icon does nothing and the
     * video links show an error toast.
     */
    private AuditProjectDetail auditProjectDetail;
    /**
     * Kept as a field so onRequestPermissionsResult can forward the system's answer to the tool
     * that asked. A new tool replaces it on each tap of the report file.
     */
    private PermissionTool permissionTool;
    /**
     * Read in InitData and passed on, with the detail as JSON, to the info edit page.
     */
    private int id;
    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        // Bundle.getInt gives 0 and getString gives null when the key is absent, so a missing "no"
        // reaches the report page as null.
        id = bundle.getInt("id");
        no = bundle.getString("no");
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_a_medical_audit;
    }

    @Override
    public void InitLoad() {
    }

    @Override
    public void InitView() {
        // The applicant info block starts collapsed, and a tap on linear_info toggles it.
        showInit();
        linear_info_data.setVisibility(View.GONE);
    }

    /**
     * Each exam item shares one listener across all its radio pairs, so checking any answer of
     * that item reveals its submit button. The listener fires for both the newly checked and the
     * unchecked radio, and also for checks made from code. canSubmit and onNetSuccess both depend
     * on this visibility.
     */
    private void showInit(){
        radio_color_yes.setOnCheckedChangeListener(colorListener);
        radio_color_no.setOnCheckedChangeListener(colorListener);
        radio_blind_yes.setOnCheckedChangeListener(colorListener);
        radio_blind_no.setOnCheckedChangeListener(colorListener);
        radio_vision_yes.setOnCheckedChangeListener(visionListener);
        radio_vision_no.setOnCheckedChangeListener(visionListener);
        radio_level_yes.setOnCheckedChangeListener(visionListener);
        radio_level_no.setOnCheckedChangeListener(visionListener);
        radio_monocular_vision_yes.setOnCheckedChangeListener(visionListener);
        radio_monocular_vision_no.setOnCheckedChangeListener(visionListener);
        radio_hearing_yes.setOnCheckedChangeListener(hearingListener);
        radio_hearing_no.setOnCheckedChangeListener(hearingListener);
        radio_left_ear_yes.setOnCheckedChangeListener(hearingListener);
        radio_left_ear_no.setOnCheckedChangeListener(hearingListener);
        radio_right_ear_yes.setOnCheckedChangeListener(hearingListener);
        radio_right_ear_no.setOnCheckedChangeListener(hearingListener);
        radio_hearing_device_yes.setOnCheckedChangeListener(hearingListener);
        radio_hearing_device_no.setOnCheckedChangeListener(hearingListener);
        radio_left_upper_limb_yes.setOnCheckedChangeListener(fingerStretchingListener);
        radio_left_upper_limb_no.setOnCheckedChangeListener(fingerStretchingListener);
        radio_right_upper_limb_yes.setOnCheckedChangeListener(fingerStretchingListener);
        radio_right_upper_limb_no.setOnCheckedChangeListener(fingerStretchingListener);
        radio_torso_neck_yes.setOnCheckedChangeListener(torsoNeckListener);
        radio_torso_neck_no.setOnCheckedChangeListener(torsoNeckListener);
        radio_left_right_lower_limb_yes.setOnCheckedChangeListener(lowerLimbListener);
        radio_left_right_lower_limb_no.setOnCheckedChangeListener(lowerLimbListener);
        radio_flush_yes.setOnCheckedChangeListener(flushListener);
        radio_flush_no.setOnCheckedChangeListener(flushListener);
    }

    @OnClick({R.id.image_edit,R.id.linear_info,R.id.text_through,R.id.text_refuse_review,
    R.id.linear_ses_file,R.id.text_look_sign,R.id.text_one_through})
    public void ViewClick(View view){
        // Handles the info toggle, the edit icon, the final pass and refuse decisions, the one-tap
        // pass, the report file and the signature.
        switch (view.getId()){
            case R.id.linear_info:
                if(linear_info_data.getVisibility()==View.VISIBLE){
                    linear_info_data.setVisibility(View.GONE);
                }else{
                    linear_info_data.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.image_edit:
                // The edit page needs the current detail, so the tap is ignored until one has
                // arrived.
                if(auditProjectDetail==null){
                    return;
                }
                Bundle bundle = new Bundle();
                // The whole detail goes over as a JSON string, together with the id read in
                // InitData.
                bundle.putString("value",toJson(auditProjectDetail));
                bundle.putInt("id",id);
                StartTool.INSTANCE.start(act, PageEnum.AuditInfoEdit,bundle);
                break;
            case R.id.text_one_through:
                // The one-tap pass only asks for confirmation and then calls hpireportadopt. It
                // skips the canSubmit and selection checks that the pass and refuse buttons use.
                showThrough();
                break;
            case R.id.text_through://全部通过
                // canSubmit is false while any item's submit button is visible, meaning an answer
                // changed and the server has not yet accepted that item.
                if(!canSubmit()){
                    showToast("请先提交全部的审核");
                    return;
                }
                // The pass button counts only when showResultType has selected it: every item
                // state is set and none failed. Otherwise the tap does nothing, without a toast.
                if(view.isSelected()){
                    hpireportexamineProject(true,"");
                }
                break;
            case R.id.text_refuse_review://拒绝审核
                if(!canSubmit()){
                    showToast("请先提交全部的审核");
                    return;
                }
                // Selected only when showResultType found a failing item. The reason box then
                // holds the generated text, which the doctor may edit but must not leave empty.
                if(view.isSelected()){
                    String reason = getText(edit_reason);
                    if(StringUtils.isEmpty(reason)){
                        showToast("请输入拒审原因");
                        return;
                    }
                    hpireportexamineProject(false,reason);
                }
                break;
            case R.id.linear_ses_file:
                // Opening the report needs the storage permission first; the download starts only
                // in the granted callback.
                initPermission();
                break;
            case R.id.text_look_sign:
                // Without a stored signature path there is nothing to show, so only a toast
                // appears.
                if(StringUtils.isEmpty(autograph)){
                    showToast("无学员签名");
                    return;
                }
                // Result.getImage turns the stored path into the address the viewer loads, and
                // position 0 opens the only image.
                start(act,Result.getImage(autograph),0);
                break;
        }
    }
    /**
     * Wraps a single URL in a one-item MediaFolder so the big-image page can show it. The URL goes
     * into the local-path field, and position picks the image that opens first.
     */
    public void start(Activity activity, String url, int position){
        MediaFolder mediaFolder = new MediaFolder();
        List<MediaEntity> images = new ArrayList<>();
        MediaEntity item = new MediaEntity();
        item.setLocalPath(url);
        images.add(item);
        mediaFolder.setImages(images);
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putSerializable("data",mediaFolder);
        StartTool.INSTANCE.start(activity, PageEnum.BigImage,bundle);
    }
    private void initPermission() {
        permissionTool = new PermissionTool(this);
        // On grant, the report is downloaded and opened. On denial, the user is sent to this app's
        // settings page and the page closes.
        permissionTool.permissions(ParamsUtils.permission_sd_card).result(new PermissionTool.Result() {
            @Override
            public void onGranted() {
                // The X5 web core is set up whenever Constants.isLoad is still false, and it stays
                // false if the core reports that it did not load. The download below starts at
                // once, without waiting for either callback.
                if(!Constants.isLoad){
                    QbSdk.initX5Environment(act.getApplicationContext(), new QbSdk.PreInitCallback() {
                        @Override
                        public void onCoreInitFinished() {
                            System.out.println("hello onCoreInitFinished");
                        }

                        @Override
                        public void onViewInitFinished(boolean isLoad) {
                            // Once the core reports it has loaded, storing true here stops later
                            // file taps from setting it up again.
                            Constants.isLoad = isLoad;
                            act.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                            System.out.println("hello onViewInitFinished："+isLoad);
                        }
                    });
                }
                showWebView(fileUrl);
            }

            @Override
            public void onDenied() {
                showToast("请先设置应用权限允许存储");
                // FLAG_ACTIVITY_NEW_TASK lets the settings screen open as its own task. The
                // package URI points it at this app's details page, and finish() then closes this
                // page.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", act.getPackageName(), null));
                startActivity(intent);
                finish();
            }
        }).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionTool stays null until the first file tap, so results arriving before then go
        // only to the superclass.
        if(permissionTool!=null) {
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Each of the seven item submit buttons is visible from a radio change until the server
     * accepts that item, so a single visible button blocks the final decision. Before any change,
     * their visibility is whatever the layout gives them.
     */
    private boolean canSubmit(){
        boolean isSubmit = true;
        if(text_submit_color.getVisibility()==View.VISIBLE){
            isSubmit = false;
        }
        if(text_submit_vision.getVisibility()==View.VISIBLE){
            isSubmit = false;
        }
        if(text_submit_hearing.getVisibility()==View.VISIBLE){
            isSubmit = false;
        }
        if(text_submit_finger_stretching.getVisibility()==View.VISIBLE){
            isSubmit = false;
        }
        if(text_submit_torso_neck.getVisibility()==View.VISIBLE){
            isSubmit = false;
        }
        if(text_submit_left_right_lower_limb.getVisibility()==View.VISIBLE){
            isSubmit = false;
        }
        if(text_submit_flush.getVisibility()==View.VISIBLE){
            isSubmit = false;
        }
        return isSubmit;
    }

    /**
     * Opens the reason dialog and refuses the report with the text typed there when btn2 is
     * tapped. Any other button sends nothing.
     */
    private void showRefuseReview(){
        ShowReasonDialog showReasonDialog = new ShowReasonDialog();
        showReasonDialog.show(act);
        showReasonDialog.setViewClick(new ShowReasonDialog.ViewClick() {
            @Override
            public void onViewClick(View view,String value) {
                switch (view.getId()){
                    case R.id.btn2:
                        hpireportexamineProject(false,value);
                        break;
                }
            }
        });
    }

    /**
     * Asks for confirmation and passes the whole report through hpireportadopt only when btn2 is
     * tapped.
     */
    private void showThrough(){
        TipDialog tipDialog = new TipDialog();
        tipDialog.setText("确定全部通过吗?");
        tipDialog.show(act);
        tipDialog.setViewClick(new TipDialog.ViewClick() {
            @Override
            public void onViewClick(View view) {
                switch (view.getId()){
                    case R.id.btn2:
                        hpireportadopt();
                        break;
                }
            }
        });
    }

    /**
     * Fills the page from a loaded detail. A null detail leaves both the views and the stored
     * fields as they were.
     */
    public void setAuditDetail(AuditProjectDetail detail){
        if(detail==null){
            return;
        }
        auditProjectDetail = detail;
        text_id_card.setText(getStr(detail.identityCard));
        text_mobile.setText(getStr(detail.mobile));
        // DateUtils derives the birth date from the ID card number, and the Short parts are joined
        // without zero padding. For example, year 1990, month 5 and day 7 show as 1990-5-7. Any
        // exception while parsing shows "--" instead.
        try {
            Short year = DateUtils.getYearByIdCard(detail.identityCard);
            Short month = DateUtils.getMonthByIdCard(detail.identityCard);
            Short date = DateUtils.getDateByIdCard(detail.identityCard);
            text_birthday.setText(year+"-"+month+"-"+date);
        }catch (Exception e){
            e.printStackTrace();
            text_birthday.setText("--");
        }
       // type is 1-based: type 1 reads Constants.applications[0], and a type of 0, or one past the
       // array's length, throws.
       text_application_type.setText(Constants.applications[detail.type-1]);
        text_high.setText(detail.height);
        text_disease.setText(getStr(detail.disease));

        // All three status panels are hidden first, so only the one matching status shows. A
        // status other than 1, 2 or 3 leaves all three hidden.
        linear_select_amedical.setVisibility(View.GONE);
        linear_success.setVisibility(View.GONE);
        linear_fail.setVisibility(View.GONE);
        int status = detail.status;
        switch (status){
            case 1:
                linear_select_amedical .setVisibility(View.VISIBLE);
                break;
            case 2:
                linear_success.setVisibility(View.VISIBLE);
                break;
            case 3:
                linear_fail .setVisibility(View.VISIBLE);
                break;
        }

        // The edit icon is offered only while status is 1, the same state that shows the selection
        // panel.
        if(status==1){
            image_edit.setVisibility(View.VISIBLE);
        }else {
            image_edit.setVisibility(View.GONE);
        }
        name = detail.name;

        ReportProject project = detail.reportProject;
        // Without a report project, the id, signature and file URL keep their earlier values and
        // no size lookup runs.
        if(project==null){
            return;
        }
        reportProjectId = project.id;
        autograph = project.autograph;

        // A placeholder shown until the background lookup replaces it. It stays when the URL is
        // empty, the length is unknown or the lookup throws.
        text_file_size.setText("文件大小：1M");
        fileUrl = project.fileUrl;
        if (!StringUtils.isEmpty(fileUrl)) {
            // read the report size in the background to show it
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    URL url;
                    URLConnection con;
                    InputStream is;
                    try {
                        // getContentLength returns the Content-Length header, or -1 when the
                        // server sends none. So a length of 0 or -1 leaves the placeholder in
                        // place.
                        url = new URL(Result.getImage(fileUrl));
                        con = url.openConnection();
                        int size = con.getContentLength();
                        if (size > 0) {
                            // Views may only be changed on the UI thread, so the text is set
                            // through runOnUiThread. size is effectively final and can be read
                            // inside the Runnable.
                            act.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // From 1 MB the size is shown in MB: 1572864 bytes is 1536 KB,
                                    // shown as 1.50M. Below that it is shown in KB, and at 1024
                                    // bytes or fewer as the raw byte count with "B".
                                    if(size>=1024*1024){
                                        float kb = size/1024f;
                                        float mb = kb/1024;
                                        text_file_size.setText("文件大小："+StringUtils.reserve2(mb)+"M");
                                    }else if(size>1024){
                                        text_file_size.setText("文件大小："+StringUtils.reserve2(size/1024f)+"KB");
                                    }else {
                                        text_file_size.setText("文件大小："+size+"B");
                                    }
                                }
                            });
                        }
                        is = con.getInputStream();
                        // The stream is opened here only so that it can be closed again; any
                        // failure is printed and leaves the placeholder.
                        if(null!=is){
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        }
    }

    @Override
    public void onNetSuccess(int urlId, @NotNull JsonElement result, @NotNull String json, @NotNull BaseBean bean, boolean isSuccess) {
        super.onNetSuccess(urlId, result, json, bean, isSuccess);
        // For the seven item submissions, success hides that item's submit button, relabels it for
        // a later resubmission and re-evaluates the overall result. Failure only shows the
        // server's message, so the button stays visible and canSubmit stays false.
        switch (urlId){
            case 508://颜色审核
                if(isSuccess){
                    text_submit_color.setVisibility(View.GONE);
                    text_submit_color.setText("再次提交");
                    showResultType();
                }else {
                    showToast(bean.msg);
                }

                break;
            case 516://视力审核
                if(isSuccess){
                    text_submit_vision.setVisibility(View.GONE);
                    text_submit_vision.setText("再次提交");
                    showResultType();
                }else {
                    showToast(bean.msg);
                }
                break;
            case 510://听力审核
                if(isSuccess){
                    text_submit_hearing.setVisibility(View.GONE);
                    text_submit_hearing.setText("再次提交");
                    showResultType();
                }else {
                    showToast(bean.msg);
                }
                break;
            // Cases 509, 515, 511 and 514 answer the finger, trunk, lower-limb and squat
            // submissions, matching the buttons they hide.
            case 509:
                if(isSuccess){
                    text_submit_finger_stretching.setVisibility(View.GONE);
                    text_submit_finger_stretching.setText("再次提交");
                    showResultType();
                }else {
                    showToast(bean.msg);
                }
                break;
            case 515:
                if(isSuccess){
                    text_submit_torso_neck.setVisibility(View.GONE);
                    text_submit_torso_neck.setText("再次提交");
                    showResultType();
                }else {
                    showToast(bean.msg);
                }
                break;
            case 511:
                if(isSuccess){
                    text_submit_left_right_lower_limb.setVisibility(View.GONE);
                    text_submit_left_right_lower_limb.setText("再次提交");
                    showResultType();
                }else {
                    showToast(bean.msg);
                }
                break;
            case 514:
                if(isSuccess){
                    text_submit_flush.setVisibility(View.GONE);
                    text_submit_flush.setText("再次提交");
                    showResultType();
                }else {
                    showToast(bean.msg);
                }
                break;
            // For 512 and 518, success broadcasts LoadMedicalDetail instead of changing any
            // button. This fragment is itself a subscriber, so showResultType runs again as well.
            case 512:
            case 518:
                if(isSuccess){
                    EventTool.getInstance().send(new LoadMedicalDetail());
                }else {
                    showToast(bean.msg);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoadMedicalDetail event) {
        showResultType();
    }

    /**
     * Outcome of the last full evaluation: true when no item failed. It is read only inside
     * showResultType.
     */
    private boolean resultType = true;
    private void showResultType(){
        // Both decision buttons are cleared first, so while any of the fourteen states is still
        // -1, neither pass nor refuse does anything. Each state becomes 0 or 1 only after its
        // item's inputs pass validation.
        text_through.setSelected(false);
        text_refuse_review.setSelected(false);
        if(colorState==-1){
            return;
        }
        if(blindState==-1){
            return;
        }
        if(visionState==-1){
            return;
        }
        if(levelState==-1){
            return;
        }
        if(monocularVisionState==-1){
            return;
        }
        if(hearingState==-1){
            return;
        }
        if(leftEarState==-1){
            return;
        }
        if(rightEarState==-1){
            return;
        }
        if(hearingDeviceState==-1){
            return;
        }
        if(leftUpperLimbState==-1){
            return;
        }
        if(rightUpperLimbState==-1){
            return;
        }
        if(torsoNeckState==-1){
            return;
        }
        if(lowerLimbState==-1){
            return;
        }
        if(flushState==-1){
            return;
        }
        // hearingDeviceState must be set to reach this point, but it never adds a reason, so the
        // hearing-aid answer alone cannot make the result fail.
        resultType = true;
        // Each failing state adds one line. For example, blindState 0 and rightEarState 0 with all
        // else 1 give two lines, for color blindness and the right ear, and select refuse.
        StringBuffer stringBuffer = new StringBuffer();
        if(colorState==0){
            resultType = false;
            stringBuffer.append("项目一:辨色力不及格"+"\n");
        }
        if(blindState==0){
            resultType = false;
            stringBuffer.append("项目一:有红绿色盲"+"\n");
        }
        if(visionState==0){
            resultType = false;
            stringBuffer.append("项目二:视力不合格"+"\n");
        }
        if(levelState==0){
            resultType = false;
            stringBuffer.append("项目二:优眼水平视野否矫正"+"\n");
        }
        if(monocularVisionState==0){
            resultType = false;
            stringBuffer.append("项目二:单眼视力有障碍"+"\n");
        }
        if(hearingState==0){
            resultType = false;
            stringBuffer.append("项目三:听力不合格"+"\n");
        }
        if(leftEarState==0){
            resultType = false;
            stringBuffer.append("项目三:听力左耳不合格"+"\n");
        }
        if(rightEarState==0){
            resultType = false;
            stringBuffer.append("项目三:听力右耳不合格"+"\n");
        }
        if(leftUpperLimbState==0){
            resultType = false;
            stringBuffer.append("项目四:左上肢不合格"+"\n");
        }
        if(rightUpperLimbState==0){
            resultType = false;
            stringBuffer.append("项目四:右上肢不合格"+"\n");
        }
        if(torsoNeckState==0){
            resultType = false;
            stringBuffer.append("项目五:躯干与颈部动作运动机能有障碍"+"\n");
        }
        if(lowerLimbState==0){
            resultType = false;
            stringBuffer.append("项目六:左右下肢运动机能有障碍"+"\n");
        }
        if(flushState==0){
            resultType = false;
            stringBuffer.append("项目七:左右下肢齐平不能自主坐立运动机能有障"+"\n");
        }
        // The box is overwritten on every full evaluation, so an edit made to the reason is
        // replaced when another item is resubmitted later.
        edit_reason.setText(getStr(stringBuffer.toString()));
        if(resultType){
            text_through.setSelected(true);
            linear_edit_reason.setVisibility(View.GONE);
        }else {
            text_refuse_review.setSelected(true);
            linear_edit_reason.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends only the report project id, with no per-item answers and no reason.
     */
    private void hpireportadopt(){
        Map<String, String> map = new HashMap<>();
        map.put("reportProjectId", reportProjectId + "");
        getHttpTool().getDoctor().hpireportadopt(map);
    }

    private int colorState = -1;//辨色力（0不及格 1及格）
    private int blindState = -1;//有无红绿色盲（0有 1无）
    /**
     * Shared by both color pairs. It ignores which radio changed and its isChecked value, and only
     * reveals the submit button.
     */
    CompoundButton.OnCheckedChangeListener colorListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            text_submit_color.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Both questions must be answered before anything is stored. A missing answer shows a toast
     * and leaves the states and the submit button unchanged.
     */
    private void hpireportexamineColor(){
        boolean colorYes = radio_color_yes.isChecked();
        boolean colorNo = radio_color_no.isChecked();
        boolean blindYes = radio_blind_yes.isChecked();
        boolean blindNo = radio_blind_no.isChecked();
        if(!colorYes&&!colorNo){
            showToast("请先选择辨色力");
            return;
        }
        if(!blindYes&&!blindNo){
            showToast("请先选择红绿色盲");
            return;
        }
        // Color ability is stored directly: "yes" is the passing 1.
        if(colorYes){
            colorState = 1;
        }else {
            colorState = 0;
        }
        // Blindness is stored inverted: "yes" means the applicant is color-blind, which is the
        // failing 0.
        if(blindYes){
            blindState = 0;
        }else {
            blindState = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("reportProjectId", reportProjectId + "");
        // The server gets the raw state of each "yes" radio as "true" or "false", not the local
        // 0/1; for example, blind "yes" sends colorBlindness=true while blindState becomes 0.
        map.put("colorResult", colorYes + "");
        map.put("colorBlindness", blindYes + "");
        getHttpTool().getDoctor().hpireportexamineColor(map);
    }

    private int visionState = -1;//视力合格 1合格 0否
    private int levelState = -1;//优眼水平视野否矫正（0否 1是）
    private int monocularVisionState = -1;//单眼视力有障碍 1否 0是

    CompoundButton.OnCheckedChangeListener visionListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            text_submit_vision.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Checks the three vision pairs in order and toasts for the first unanswered one; only when
     * all are answered are the states stored and the request sent.
     */
    private void hpireportexamineVision(){
        boolean visionYes = radio_vision_yes.isChecked();
        boolean visionNo = radio_vision_no.isChecked();
        boolean levelYes = radio_level_yes.isChecked();
        boolean levelNo = radio_level_no.isChecked();
        boolean monocularVisionYes = radio_monocular_vision_yes.isChecked();
        boolean monocularVisionNo = radio_monocular_vision_no.isChecked();
        if(!visionYes&&!visionNo){
            showToast("请先选择视力");
            return;
        }
        if(!levelYes&&!levelNo){
            showToast("请先选择优眼水平视野是否矫正");
            return;
        }
        if(!monocularVisionYes&&!monocularVisionNo){
            showToast("请先选择单眼视力障碍");
            return;
        }

        // Overall vision and the level-field answer are stored directly, with "yes" as the passing
        // 1.
        if(visionYes){
            visionState = 1;
        }else {
            visionState = 0;
        }
        if(levelYes){
            levelState = 1;
        }else {
            levelState = 0;
        }
        // Stored inverted like blindness: "yes" reports an impairment and stores the failing 0.
        if(monocularVisionYes){
            monocularVisionState = 0;
        }else {
            monocularVisionState = 1;
        }

        Map<String, String> map = new HashMap<>();
        map.put("reportProjectId", reportProjectId + "");
        map.put("visionResult", visionYes + "");
        map.put("visionCorrect", levelYes + "");
        map.put("visionObstacle", monocularVisionYes + "");
        getHttpTool().getDoctor().hpireportexamineVision(map);
    }

    private int hearingState = -1;//听力合格（0否 1是）
    private int leftEarState = -1;//听力左耳合格 1合格 0否
    private int rightEarState = -1;//听力右耳合格 1合格 0否
    private int hearingDeviceState = -1;//佩戴助听器（0是 1否）

    CompoundButton.OnCheckedChangeListener hearingListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            text_submit_hearing.setVisibility(View.VISIBLE);
        }
    };
    /**
     * All four hearing pairs, including the hearing-aid pair, must be answered before any state is
     * stored or the request is sent.
     */
    private void hpireportexamineHearing(){
        boolean hearingYes = radio_hearing_yes.isChecked();
        boolean hearingNo = radio_hearing_no.isChecked();
        boolean leftEarYes = radio_left_ear_yes.isChecked();
        boolean leftEarNo = radio_left_ear_no.isChecked();
        boolean rightEarYes = radio_right_ear_yes.isChecked();
        boolean rightEarNo = radio_right_ear_no.isChecked();
        boolean hearingDeviceYes = radio_hearing_device_yes.isChecked();
        boolean hearingDeviceNo = radio_hearing_device_no.isChecked();


        if(!hearingYes&&!hearingNo){
            showToast("请先选择听力");
            return;
        }
        if(!leftEarYes&&!leftEarNo){
            showToast("请先选择左耳");
            return;
        }
        if(!rightEarYes&&!rightEarNo){
            showToast("请先选择右耳");
            return;
        }
        if(!hearingDeviceYes&&!hearingDeviceNo){
            showToast("请先选择佩戴助听器");
            return;
        }
        // Overall hearing and each ear are stored directly, with "yes" as the passing 1.
        if(hearingYes){
            hearingState = 1;
        }else {
            hearingState = 0;
        }
        if(leftEarYes){
            leftEarState = 1;
        }else {
            leftEarState = 0;
        }
        if(rightEarYes){
            rightEarState = 1;
        }else {
            rightEarState = 0;
        }
        // The hearing-aid answer is inverted: "yes" stores 0.
        if(hearingDeviceYes){
            hearingDeviceState = 0;
        }else {
            hearingDeviceState = 1;
        }

        Map<String, String> map = new HashMap<>();
        map.put("reportProjectId", reportProjectId + "");
        map.put("hearingResult", hearingYes + "");
        map.put("hearingLeftEar", leftEarYes + "");
        map.put("hearingRightEar", rightEarYes + "");
        map.put("hearingDeafAid", hearingDeviceYes + "");
        getHttpTool().getDoctor().hpireportexamineHearing(map);
    }

    private int leftUpperLimbState = -1;//左上肢（0否 1是）
    private int rightUpperLimbState = -1;//右上肢（0否 1是）

    CompoundButton.OnCheckedChangeListener fingerStretchingListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            text_submit_finger_stretching.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Both upper-limb answers must be given; they are stored directly with "yes" as the passing 1,
     * and sent as fingerLeftLimbs and fingerRightLimbs.
     */
    private void hpireportexamineFinger(){
        boolean leftUpperLimbYes = radio_left_upper_limb_yes.isChecked();
        boolean leftUpperLimbNo = radio_left_upper_limb_no.isChecked();
        boolean rightUpperLimbYes = radio_right_upper_limb_yes.isChecked();
        boolean rightUpperLimbNo = radio_right_upper_limb_no.isChecked();

        if(!leftUpperLimbYes&&!leftUpperLimbNo){
            showToast("请先选择左上肢");
            return;
        }
        if(!rightUpperLimbYes&&!rightUpperLimbNo){
            showToast("请先选择右上肢");
            return;
        }

        if(leftUpperLimbYes){
            leftUpperLimbState = 1;
        }else {
            leftUpperLimbState = 0;
        }
        if(rightUpperLimbYes){
            rightUpperLimbState = 1;
        }else {
            rightUpperLimbState = 0;
        }

        Map<String, String> map = new HashMap<>();
        map.put("reportProjectId", reportProjectId + "");
        map.put("fingerLeftLimbs", leftUpperLimbYes + "");
        map.put("fingerRightLimbs", rightUpperLimbYes + "");
        getHttpTool().getDoctor().hpireportexamineFinger(map);
    }


    private int torsoNeckState = -1;//躯干与颈部动作运动机能有障碍（1否 0是）

    CompoundButton.OnCheckedChangeListener torsoNeckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            text_submit_torso_neck.setVisibility(View.VISIBLE);
        }
    };
    /**
     * One trunk and neck pair: it must be answered, and the result is sent as trunkDyskinesia.
     */
    private void hpireportexamineTrunk(){
        boolean torsoNeckYes = radio_torso_neck_yes.isChecked();
        boolean torsoNeckNo = radio_torso_neck_no.isChecked();
        if(!torsoNeckYes&&!torsoNeckNo){
            showToast("请先选择运动机能障碍");
            return;
        }
        // Inverted: "yes" reports an impairment and stores the failing 0.
        if(torsoNeckYes){
            torsoNeckState = 0;
        }else {
            torsoNeckState = 1;
        }

        Map<String, String> map = new HashMap<>();
        map.put("reportProjectId", reportProjectId + "");
        map.put("trunkDyskinesia", torsoNeckYes + "");
        getHttpTool().getDoctor().hpireportexamineTrunk(map);
    }


    private int lowerLimbState = -1;//左右下肢运动机能有障碍（1否 0是）
    private int flushState = -1;//左右下肢齐平不能自主坐立运动机能有障碍（1否 0是）

    /**
     * Lower limbs and flush have separate listeners and submit buttons, so each is submitted and
     * confirmed by the server on its own.
     */
    CompoundButton.OnCheckedChangeListener lowerLimbListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            text_submit_left_right_lower_limb.setVisibility(View.VISIBLE);
        }
    };

    CompoundButton.OnCheckedChangeListener flushListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            text_submit_flush.setVisibility(View.VISIBLE);
        }
    };
    /**
     * The lower-limb pair must be answered; the result is sent as legsSeated.
     */
    private void hpireportexamineLegs(){
        boolean lowerLimbYes = radio_left_right_lower_limb_yes.isChecked();
        boolean lowerLimbNo = radio_left_right_lower_limb_no.isChecked();
        if(!lowerLimbYes&&!lowerLimbNo){
            showToast("请先选择运动机能障碍");
            return;
        }
        // Inverted: "yes" reports an impairment and stores the failing 0.
        if(lowerLimbYes){
            lowerLimbState = 0;
        }else {
            lowerLimbState = 1;
        }

        Map<String, String> map = new HashMap<>();
        map.put("reportProjectId", reportProjectId + "");
        map.put("legsSeated", lowerLimbYes + "");
        getHttpTool().getDoctor().hpireportexamineLegs(map);
    }

    private void hpireportexamineSquat(){
        boolean flushYes = radio_flush_yes.isChecked();
        boolean flushNo = radio_flush_no.isChecked();
        if(!flushYes&&!flushNo){
            showToast("请先选择是否能够自主坐立");
            return;
        }
        // The flush "yes" radio stores 0 in flushState.
        if(flushYes){
            flushState = 0;
        }else {
            flushState = 1;
        }

        Map<String, String> map = new HashMap<>();
        map.put("reportProjectId", reportProjectId + "");
        // The single answer is sent under both squatLeftLimbs and squatRightLimbs.
        map.put("squatLeftLimbs", flushYes + "");
        map.put("squatRightLimbs", flushYes + "");
        getHttpTool().getDoctor().hpireportexamineSquat(map);
    }

    @OnClick({R.id.text_look_color,R.id.text_look_vision,R.id.text_look_hearing,R.id.text_look_torso_neck,
            R.id.text_look_left_right_lower_limb,R.id.text_look_finger_stretching,R.id.text_look_flush})
    public void ViewClick1(View view){
        // Numbers 1 to 7 follow the item numbering of the reason lines: color, vision, hearing,
        // finger, trunk, legs, squat.
        switch (view.getId()){
            case R.id.text_look_color:
                startVideo(1);
                break;
            case R.id.text_look_vision:
                startVideo(2);
                break;
            case R.id.text_look_hearing:
                startVideo(3);
                break;
            case R.id.text_look_finger_stretching:
                startVideo(4);
                break;
            case R.id.text_look_torso_neck:
                startVideo(5);
                break;
            case R.id.text_look_left_right_lower_limb:
                startVideo(6);
                break;
            case R.id.text_look_flush:
                startVideo(7);
                break;
        }
    }

    @OnClick({R.id.text_submit_color,R.id.text_submit_vision,R.id.text_submit_hearing,R.id.text_submit_torso_neck,
            R.id.text_submit_left_right_lower_limb,R.id.text_submit_finger_stretching,R.id.text_submit_flush})
    public void ViewClick2(View view){
        // Each submit button runs its item's validate-and-send method. The button is hidden again
        // only when onNetSuccess reports success.
        switch (view.getId()){
            case R.id.text_submit_color:
                hpireportexamineColor();
                break;
            case R.id.text_submit_vision:
                hpireportexamineVision();
                break;
            case R.id.text_submit_hearing:
                hpireportexamineHearing();
                break;
            case R.id.text_submit_finger_stretching:
                hpireportexamineFinger();
                break;
            case R.id.text_submit_torso_neck:
                hpireportexamineTrunk();
                break;
            case R.id.text_submit_left_right_lower_limb:
                hpireportexamineLegs();
                break;
            case R.id.text_submit_flush:
                hpireportexamineSquat();
                break;
        }
    }

    /**
     * result true passes the report; reason is sent empty when passing.
     */
    private void hpireportexamineProject(boolean result,String reason){
        Map<String, String> map = new HashMap<>();
        map.put("reportProjectId", reportProjectId + "");
        map.put("result", result + "");
        // On a refusal, ViewClick has already rejected an empty reason; the dialog path sends
        // whatever was typed.
        map.put("reason", reason);
        getHttpTool().getDoctor().hpireportexamineProject(map);
    }

    /**
     * which runs 1 to 7 in the same order as ViewClick1; any other value leaves the URL empty and
     * shows the error toast. Without a detail or its report project there is no video to show.
     */
    private void startVideo(int which){
        if(auditProjectDetail==null||auditProjectDetail.reportProject==null){
            showToast("信息错误");
            return;
        }
        ReportProject reportProject = auditProjectDetail.reportProject;
        String videoUrl = "";
        switch (which){
            case 1:
                videoUrl = reportProject.colorVideo;
                break;
            case 2:
                videoUrl = reportProject.visionVideo;
                break;
            case 3:
                videoUrl = reportProject.hearingVideo;
                break;
            case 4:
                videoUrl = reportProject.fingerVideo;
                break;
            case 5:
                videoUrl = reportProject.trunkVideo;
                break;
            case 6:
                videoUrl = reportProject.legsVideo;
                break;
            case 7:
                videoUrl = reportProject.squatVideo;
                break;
        }

        if(StringUtils.isEmpty(videoUrl)){
            showToast("视频信息异常");
            return;
        }
        Bundle bundle = new Bundle();
        // The stored video path becomes a full address through Result.getImage, the same way as
        // the signature.
        bundle.putString("url", Result.getImage(videoUrl));
        StartTool.INSTANCE.start(act, PageEnum.StartVideo,bundle);
    }
    /**
     * Downloads the report with a one-off Retrofit client whose base URL is the image host, so url
     * is resolved against it; the connect timeout is 8 seconds. The loading indicator shown here
     * is hidden by onError, by saveFile on failure, or by showFile.
     */
    private void showWebView( String url) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(8, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(HttpTool.Companion.getBaseUrl_Image())
                .build();
        showLoading();
        IndexInterface indexInterface = retrofit.create(IndexInterface.class);
        // The request runs on an IO thread and the observer on the main thread. The doOnNext and
        // doOnError hooks do nothing.
        indexInterface.download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {

                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The body is read and written on a fresh thread so the copy does not block the
                // main thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        saveFile(responseBody, url);
                    }
                }.start();
            }

            @Override
            public void onError(Throwable throwable) {
                // This already runs on the main thread, where runOnUiThread runs the hide at once.
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }

            @Override
            public void onComplete() {
            }
        });
    }
    private final String TAG = "DOWN";
    /**
     * Copies the response body to a file in a per-package cache folder under external storage. It
     * calls showFile only if the copy succeeds.
     */
    public void saveFile(ResponseBody body, String url)  {
        String fileName = "";
        // The file name is url's last path segment when that ends in ".pdf", otherwise the
        // millisecond clock value plus ".pdf". For example, "r/a.pdf" gives "a.pdf", while
        // "r/a.doc" gives a clock-based name.
        String [] names = url.split("/");
        boolean isPdf = false;
        fileName = System.currentTimeMillis()+".pdf";
        if (names != null && names.length > 0) {
            fileName = names[names.length - 1];
            isPdf = fileName.endsWith(".pdf");
            if (!isPdf) {
                fileName = System.currentTimeMillis() + ".pdf";
            }
        }
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android/data1/" + act.getPackageName() + "/cache/" + fileName);
        // An existing file of the same name is deleted first, so a repeat download of the same
        // report replaces the old copy.
        if (file.isFile()) {
            file.delete();
        }
        // Copies in 2048-byte chunks until read returns -1 at the end of the body.
        byte[] buf = new byte[2048];
        int len;
        InputStream srcInputStream = null;
        FileOutputStream fos = null;
        try {
            Log.d(TAG, "saveFile: body content length: "+ body.contentLength());
            srcInputStream = body.byteStream();
            File fileDir = file.getParentFile();
            if (fileDir == null) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("报告信息异常");
                    }
                });
                throw new FileNotFoundException("target file has no dir.");
            }
            // The results of mkdirs and createNewFile are not checked. If either fails, opening
            // the stream throws and the catch below reports it.
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            {
                fos = new FileOutputStream(file);
                while ((len = srcInputStream.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
            }
        } catch (FileNotFoundException e) {
            // Any failure hides the loading indicator, shows a toast and returns before showFile,
            // so no report page opens.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    showToast("报告信息异常");
                }
            });
            Log.e(TAG, "saveFile: FileNotFoundException ",e );
            return;
        }catch (Exception e){
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    showToast("报告信息异常");
                }
            });
            Log.e(TAG, "saveFile: IOException ",e );
            return;
        }finally {
            // Both streams are closed whether or not the copy worked. A close failure only shows a
            // toast and logs, and does not stop showFile after a successful copy.
            try {
                if (srcInputStream != null) {
                    srcInputStream.close();
                }
                if (null != fos) {
                    fos.close();
                }
            } catch (IOException e) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("报告信息异常");
                    }
                });
                Log.e(TAG, "saveFile",e );
            }
        }
        // Reached only once the whole report is written; a failed write or download returns above.
        showFile(file);
    }

    /**
     * Hides loading on the UI thread, then opens the report page with the file path, the applicant
     * name and no.
     */
    private void showFile(File file){
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("url", file.getAbsolutePath());
        bundle.putString("name", name);
        bundle.putString("no", no);
        // An already open report page is finished first, so repeated opens do not stack report
        // pages.
        AppManager.getAppManager().finishActivityFragment(LookReportDetailFgm.class);
        StartTool.INSTANCE.start(act, PageEnum.LookReportDetail, bundle);
    }
}
