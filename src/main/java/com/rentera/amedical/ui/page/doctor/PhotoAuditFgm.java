/*
 * Fragment that shows a report's uploaded image and its license image, then lets the user pass or
 * refuse it. setAuditDetail receives the detail from outside, loads the image, remembers both
 * image paths and the record id, starts background file-size lookups and shows one of three status
 * panels. The yes/no radio group decides which of the pass or refuse buttons is selected and
 * clears any chosen reason. Clicks route through ViewClick to image preview pages, the reason
 * popup, or hpireportexamineShoot, whose answer arrives in onNetSuccess and on success is
 * broadcast as a LoadMedicalDetail event.
 */
package com.rentera.amedical.ui.page.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.AuditProjectDetail;
import com.rentera.amedical.bean.ReportShoot;
import com.rentera.amedical.ui.dialog.SelectPhotoReasonPop;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.GlideImage;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.LoadMedicalDetail;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.url.Result;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;

import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * @Describe 影像
 */
public class PhotoAuditFgm extends BaseControllerFragment {

    /**
     * Id of the report image record sent with the verdict; stays 0 until setAuditDetail receives a
     * non-null reportShoot.
     */
    private int reportShootId;

    @BindView(R.id.linear_info_data)
    LinearLayout linear_info_data;
    @BindView(R.id.linear_success)
    LinearLayout linear_success;
    @BindView(R.id.linear_fail)
    LinearLayout linear_fail;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.linear_reason)
    LinearLayout linear_reason;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.radio_yes)
    RadioButton radio_yes;
    @BindView(R.id.radio_no)
    RadioButton radio_no;
    @BindView(R.id.text_refuse_review)
    TextView text_refuse_review;
    @BindView(R.id.text_through)
    TextView text_through;
    @BindView(R.id.text_reason)
    TextView text_reason;
    @BindView(R.id.text_print_size)
    TextView text_print_size;
    @BindView(R.id.text_deal_size)
    TextView text_deal_size;
    /**
     * Refusal reason picked in the popup; reset to empty whenever the radio choice changes, so a
     * reason must be picked again after switching.
     */
    private String reason;
    /**
     * Raw paths of the main image and the license image from the latest reportShoot; ViewClick
     * checks them for emptiness before opening a preview, and Result.getImage turns them into
     * loadable addresses.
     */
    private String imageValue;
    private String licenseImage;
    private int id;

    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        id = bundle.getInt("id");
    }


    @Override
    public void InitView() {
        // Keeps one of the two action buttons selected to match the radio choice and shows the
        // reason row only for "no"; ViewClick acts only on a selected button, so the unmatched one
        // ignores taps.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                text_refuse_review.setSelected(false);
                text_through.setSelected(false);
                reason = "";
                if (checkedId == R.id.radio_yes) {
                    linear_reason.setVisibility(View.GONE);
                    text_through.setSelected(true);
                } else {
                    linear_reason.setVisibility(View.VISIBLE);
                    text_refuse_review.setSelected(true);
                }
            }
        });
    }

    @OnClick({R.id.linear_deal, R.id.linear_print, R.id.linear_reason, R.id.text_refuse_review, R.id.text_through})
    public void ViewClick(View view) {

        // One bundle serves whichever preview branch runs; type 0 marks the main image and 1 the
        // license image for the LookReportPhotoImage page.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.linear_deal:
                // With no path yet (setAuditDetail not called, or reportShoot missing), a "no
                // image" toast is shown and no page opens.
                if (StringUtils.isEmpty(imageValue)) {
                    showToast("暂无图片");
                    return;
                }
                bundle.putInt("type", 0);
                bundle.putString("url", imageValue);
                StartTool.INSTANCE.start(act, PageEnum.LookReportPhotoImage, bundle);
                break;
            case R.id.linear_print:
                if (StringUtils.isEmpty(licenseImage)) {
                    showToast("暂无图片");
                    return;
                }
                bundle.putInt("type", 1);
                bundle.putString("url", licenseImage);
                StartTool.INSTANCE.start(act, PageEnum.LookReportPhotoImage, bundle);
                break;
            case R.id.linear_reason:
                showReason();
                break;
            case R.id.text_refuse_review:
                // Selected only while "no" is checked; the reason is checked here before the
                // request, and again inside hpireportexamineShoot along with the radio state.
                if (view.isSelected()) {
                    if (StringUtils.isEmpty(reason)) {
                        showToast("请先选择拒绝原因");
                        return;
                    }
                    hpireportexamineShoot(reason);
                }
                break;
            case R.id.text_through:
                // Selected only while "yes" is checked; passing sends an empty reason.
                if (view.isSelected()) {
                    hpireportexamineShoot("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * @Describe 拒绝原因
     */
    private void showReason() {
        SelectPhotoReasonPop selectPhotoReasonPop = new SelectPhotoReasonPop();
        // The popup callback stores the chosen text in reason and echoes it to text_reason;
        // nothing is sent until the refuse button is tapped.
        selectPhotoReasonPop.show(act, view, new SelectPhotoReasonPop.ViewClick() {
            @Override
            public void onViewClick(View view, String reasonValue) {
                reason = reasonValue;
                text_reason.setText(reason);
            }
        });
    }

    /**
     * @Describe 设置详情数据
     */
    public void setAuditDetail(AuditProjectDetail projectDetail) {
        // A null detail leaves all views and stored values unchanged.
        if(projectDetail==null){
            return;
        }
        ReportShoot reportShoot = projectDetail.reportShoot;

        // If reportShoot is null, the previous image paths and record id are kept while the status
        // panels below are still reset.
        if (reportShoot != null) {
            GlideImage.INSTANCE.loadImage(act, Result.getImage(reportShoot.image), image, R.drawable.place_holder_head);

            reportShootId = reportShoot.id;
            imageValue = reportShoot.image;
            licenseImage = reportShoot.licenseImage;
            showFileSize(Result.getImage(imageValue), text_deal_size);
            showFileSize(Result.getImage(licenseImage), text_print_size);
        }


        // All three panels are hidden first so exactly one shows for status 1 to 3 and none for
        // any other value.
        linear_info_data.setVisibility(View.GONE);
        linear_success.setVisibility(View.GONE);
        linear_fail.setVisibility(View.GONE);

        switch (projectDetail.shootStatus) {
            case 1://待审核
                linear_info_data.setVisibility(View.VISIBLE);
                break;
            case 2://已通过
                linear_success.setVisibility(View.VISIBLE);
                break;
            case 3://已拒绝
                linear_fail.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * @Describe 显示文件大小
     */
    private void showFileSize(String urlValue, TextView textView) {
        // Initial text that stays unless the background request reports a positive Content-Length;
        // an unknown length (-1), zero, or any exception leaves it in place.
        textView.setText("文件大小：1M");
        // The connection is opened on a new thread because Android forbids network access on the
        // main thread; the label update is posted back with runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    URL url = new URL(urlValue);
                    URLConnection connection = url.openConnection();

                    int size = connection.getContentLength();

                    if (size > 0) {
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Thresholds are in bytes: 1572864 is at least 1048576, so it
                                // shows 1572864/1048576 = 1.5 through reserve2 with M; 2048 shows
                                // 2 with KB; exactly 1024 fails the strict > 1024 test and shows
                                // 1024B.
                                if (size >= 1024 * 1024) {
                                    textView.setText("文件大小：" + StringUtils.reserve2(size / (1024.0f * 1024)) + "M");
                                } else if (size > 1024) {
                                    textView.setText("文件大小：" + StringUtils.reserve2(size / 1024.0f) + "KB");
                                } else {
                                    textView.setText("文件大小：" + size + "B");
                                }

                            }
                        });
                    }
                    // Closes the response stream opened for the lookup; an exception anywhere in
                    // this block is only printed.
                    connection.getInputStream().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }


    private void hpireportexamineShoot(String reason) {
        // Both radios are read at call time; with neither checked, a toast asks for the qualified
        // choice and nothing is sent.
        boolean isYes = radio_yes.isChecked();
        boolean isNo = radio_no.isChecked();
        if (!isYes && !isNo) {
            showToast("请先选择是否合格");
            return;
        }
        if (isNo && StringUtils.isEmpty(reason)) {
            showToast("请先选择拒审原因");
            return;
        }

        Map<String, String> map = new HashMap<>();
        // Every value is sent as a string: result is "true" or "false" from the yes radio, and
        // reason is empty on pass.
        map.put("reportShootId", "" + reportShootId);
        map.put("result", "" + isYes);
        map.put("reason", reason);
        // The reply comes back asynchronously through onNetSuccess.
        getHttpTool().getDoctor().hpireportexamineShoot(map);
    }

    @Override
    public void onNetSuccess(int tag, @NotNull JsonElement element, @NotNull String result, @NotNull BaseBean bean, boolean isSuccess) {
        super.onNetSuccess(tag, element, result, bean, isSuccess);
        // 513: hpireportexamineShoot request
        if (tag == 513) {
            // On success an event is posted rather than updating views here; on failure the server
            // message is shown as a toast.
            if (isSuccess) {
                EventTool.getInstance().send(new LoadMedicalDetail());
            } else {
                showToast(bean.msg);
            }
        }
    }

    @Override
    public void InitLoad() {

    }


    @Override
    public int layoutId() {
        return R.layout.fragment_photo_audit;
    }


}
