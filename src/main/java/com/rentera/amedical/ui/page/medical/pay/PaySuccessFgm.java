/*
 * Final page after a payment or a submission. Its text depends on medicalType from the arguments:
 * 0 shows the paid amount, and any other value shows a submission notice. Building the view posts
 * UpdateMedical, and the texts are filled in onResume and again on a BustSignature event with
 * index 3. The button unwinds the activity stack through AppManager to MainFgm for type 0, or to
 * EnvironmentalTestingFgm otherwise, then posts ResetSuccess and finishes this page.
 */
package com.rentera.amedical.ui.page.medical.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.ui.page.main.MainFgm;
import com.rentera.amedical.ui.page.medical.inputdata.EnvironmentalTestingFgm;
import com.rentera.amedical.utils.Constants;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.mgr.AppManager;
import com.rentera.frame.tool.event.BustSignature;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.ResetSuccess;
import com.rentera.frame.tool.event.UpdateMedical;
import com.rentera.frame.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaySuccessFgm extends BaseControllerFragment {

    @Override
    public int layoutId() {
        return R.layout.fragment_pay_success;
    }

    @Override
    public void InitLoad() {
    }

    @BindView(R.id.text_pay_tip)
    TextView text_pay_tip;
    @BindView(R.id.text_status)
    TextView text_status;
    @BindView(R.id.image_status)
    ImageView image_status;

    private int medicalType;

    @Override
    protected void InitData(Bundle mBundle) {
        super.InitData(mBundle);
        // FeesPaidFgm puts medicalType in these arguments; a missing key reads as 0, the payment
        // case.
        medicalType = mBundle.getInt("medicalType");
    }

    @Override
    public void InitView() {
        // UpdateMedical is posted once per view build, before any result text is shown.
        EventTool.getInstance().send(new UpdateMedical());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Type 0 reads the shared selection at every resume, so Constants.selectReportCreate must
        // still be set here.
        if (medicalType==0){
            boolean isPhoto = Constants.selectReportCreate.isPhoto;
            double photoPrice = Constants.selectReportCreate.shootPrice;
            double typePrice = Constants.selectReportCreate.price;
            // Example: price 80 and shootPrice 30 give 110 when isPhoto is true and 80 when it is
            // false; the sum goes through reserve2 before display.
            double amount = typePrice+(isPhoto?photoPrice:0);
            text_status.setText("支付完成");
            text_pay_tip.setText("共支付￥" + StringUtils.reserve2(amount)+"元，请留意短信通知\n或在「个人」页面查看结果");
            image_status.setImageResource(R.mipmap.exam_icon_finish);
        }else {
            text_status.setText("提交成功");
            text_pay_tip.setText("检测报告提交成功，请留意短信通知\n或在「个人」页面查看结果");
            image_status.setImageResource(R.mipmap.exam_icon_submit);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BustSignature bustSignature) {
        // Repeats the onResume text when a BustSignature event has index 3; other indexes are
        // ignored.
        if (bustSignature.getIndex()==3){
            if (medicalType==0){
                boolean isPhoto = Constants.selectReportCreate.isPhoto;
                double photoPrice = Constants.selectReportCreate.shootPrice;
                double typePrice = Constants.selectReportCreate.price;
                double amount = typePrice+(isPhoto?photoPrice:0);
                text_status.setText("支付完成");
                text_pay_tip.setText("共支付￥" + StringUtils.reserve2(amount)+"元，请留意短信通知\n或在「个人」页面查看结果");
                image_status.setImageResource(R.mipmap.exam_icon_finish);
            }else {
                text_status.setText("提交成功");
                text_pay_tip.setText("检测报告提交成功，请留意短信通知\n或在「个人」页面查看结果");
                image_status.setImageResource(R.mipmap.exam_icon_submit);
            }
        }
    }

    @OnClick(R.id.button_submit)
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                // Type 0 unwinds through finishActivityToFragment with MainFgm, and other types
                // through finishActivityFragment with EnvironmentalTestingFgm; ResetSuccess is
                // posted after either.
                if (medicalType==0){
                    AppManager.getAppManager().finishActivityToFragment(MainFgm.class);
                }else {
                    AppManager.getAppManager().finishActivityFragment(EnvironmentalTestingFgm.class);
                }
                EventTool.getInstance().send(new ResetSuccess());
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving by any route with medicalType 0 also unwinds to MainFgm, so back navigation
        // ends where the button does.
        if (medicalType==0){
            AppManager.getAppManager().finishActivityToFragment(MainFgm.class);
        }
    }
}
