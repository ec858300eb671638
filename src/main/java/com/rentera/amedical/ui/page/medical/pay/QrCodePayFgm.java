/*
 * Shows a QR code for a scan payment and lets the user ask the server whether the payment went
 * through. PayFgm starts this page with payType 3 or 4 and, when the server sent one, a url. The
 * url is drawn as a 400 by 400 code with the launcher icon as its logo, and the tip names the app
 * to scan with. The check button sends businessreportcheckPay for the shared report id. A 317
 * reply whose data is true posts PaySuccess and closes the page; any other 317 reply shows a
 * toast.
 */
package com.rentera.amedical.ui.page.medical.pay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.utils.Constants;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.PaySuccess;
import com.google.gson.JsonElement;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class QrCodePayFgm extends BaseControllerFragment {


    @Override
    public int layoutId() {
        return R.layout.fragment_qrcode_pay;
    }

    @BindView(R.id.image_qrcode)
    ImageView image_qrcode;
    @BindView(R.id.text_tip)
    TextView text_tip;

    /**
     * Filled from the arguments before the view is built; url is null if PayFgm found no url in
     * the server reply.
     */
    private String url;
    private int payType;

    @Override
    protected void InitData(Bundle mBundle) {
        super.InitData(mBundle);
        url = mBundle.getString("url");
        payType = mBundle.getInt("payType");
    }

    @Override
    public void InitLoad() {
    }

    @Override
    public void InitView() {
        setTitle("扫码支付","",true);
        showInit();
    }

    private void showInit(){
        showQrCode(image_qrcode);
        // payType values other than 3 and 4 leave the tip text as the layout defines it.
        switch (payType){
            case 3:
                text_tip.setText("请使用微信扫描二维码付款");
                break;
            case 4:
                text_tip.setText("请使用支付宝扫描二维码付款");
                break;
        }
    }

    private void showQrCode(ImageView imageView) {
        Bitmap logoBitmap = BitmapFactory.decodeResource(act.getResources(), R.mipmap.ic_launcher);
        imageView.setImageBitmap(CodeUtils.createImage(url, 400, 400, logoBitmap));
    }

    @OnClick(R.id.button_submit)
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                businessreportcheckPay();//检查支付结果
                break;
        }
    }

    /**
     * 业务机构检测报告支付检查
     */
    private void businessreportcheckPay() {
        Map<String, String> map = new HashMap<>();
        map.put("reportId", Constants.selectReportCreate.reportId+"");//报告id
        getHttpTool().getMedical().businessreportcheckPay(map);
    }

    @Override
    public void onNetSuccess(final int id, @NotNull JsonElement result , @NotNull String resultStr, @NotNull BaseBean baseBean, boolean isOk) {
        super.onNetSuccess(id, result, resultStr, baseBean, isOk);
        // Only replies tagged 317 are handled; a failure, a missing body, or data that is false or
        // null all fall through to the same toast.
        if (id == 317) {
            if (isOk) {
                DataBean<Boolean> dataBean = getBean(resultStr,DataBean.class, Boolean.class);
                if (dataBean!=null){
                    Boolean aBoolean = dataBean.data;
                    if (aBoolean!=null){
                        if (aBoolean){
                            paySuccess();
                            return;
                        }
                    }
                }
            }
            showToast("支付未成功");
        }
    }

    private void paySuccess(){
        // PayFgm turns PaySuccess into FeesPaid(1), which moves FeesPaidFgm to the success view.
        EventTool.getInstance().send(new PaySuccess());
        finish();
    }
}
