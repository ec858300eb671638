/*
 * Shows the cost of the report held in Constants.selectReportCreate, lets the user pick one of
 * four payment methods and starts that payment. The submit button opens SelectPayPop, and the
 * choice is stored in payType and sent with the report id in a businessreportpay request. The
 * reply with id 313 goes to toPay, which reads payType again to pick the WeChat SDK, the Alipay
 * SDK on a worker thread, or the QrCodePay page. Results from the WeChat event, the Alipay handler
 * and the PaySuccess event all end in toPayResult, where only success posts FeesPaid(1).
 */
package com.rentera.amedical.ui.page.medical.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.rentera.amedical.R;
import com.rentera.amedical.alipay.PayResult;
import com.rentera.amedical.bean.ReportCreate;
import com.rentera.amedical.ui.dialog.SelectPayPop;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.wxapi.WxPay;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.event.BustSignature;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.FeesPaid;
import com.rentera.frame.tool.event.PaySuccess;
import com.rentera.frame.tool.event.WxPayResult;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class PayFgm extends BaseControllerFragment {


    @Override
    public int layoutId() {
        return R.layout.fragment_pay;
    }

    @Override
    public void InitLoad() {
    }

    @BindView(R.id.text_hospitall)
    TextView text_hospitall;

    @BindView(R.id.text_price)
    TextView text_price;

    @BindView(R.id.text_type)
    TextView text_type;

    @BindView(R.id.text_address)
    TextView text_address;


    @BindView(R.id.linear_info)
    LinearLayout linear_info;

    @BindView(R.id.text_type_price)
    TextView text_type_price;//检测类型价格

    @BindView(R.id.text_photo_price)
    TextView text_photo_price;//拍摄价格


    /**
     * Cached copy of the shared selection; it stays null if Constants.selectReportCreate was null
     * when the view was built.
     */
    private ReportCreate reportCreate;
    @Override
    public void InitView() {
        reportCreate = Constants.selectReportCreate;
        if (reportCreate!=null) {
            text_hospitall.setText("体检医院：" + getStr(reportCreate.hospitalName));
            // Example: price 100, shootPrice 20 and isPhoto true give text_price from
            // reserve2(120) and the two breakdown lines from reserve2(100) and reserve2(20); with
            // isPhoto false, text_price keeps this unformatted price and the breakdown row is
            // hidden.
            text_price.setText("¥" + reportCreate.price);
            text_type.setText("【类型】" + reportCreate.type);
            text_address.setText("地区：" + getStr(reportCreate.city));
            text_type_price.setText("¥"+ StringUtils.reserve2(reportCreate.price));
            if (reportCreate.isPhoto){
                text_price.setText("¥" + StringUtils.reserve2(reportCreate.price+reportCreate.shootPrice));
                text_photo_price.setText("¥"+StringUtils.reserve2(reportCreate.shootPrice));
                linear_info.setVisibility(View.VISIBLE);
            }else {
                linear_info.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.button_submit)
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                showSelectPay(view);
                break;
        }
    }

    private void showSelectPay(View view){
        // Each of the four radio ids sets payType before the request; an id outside them keeps the
        // previous payType, which starts at 0.
        new SelectPayPop().show(act, view, new SelectPayPop.ViewClick() {
            @Override
            public void onViewClick(View view, int id) {
                switch (id){
                    case R.id.radio_wechatpay:
                        payType = 1;
                        break;
                    case R.id.radio_alipay:
                        payType = 2;
                        break;
                    case R.id.radio_wechatpay_qrcode:
                        payType = 3;
                        break;
                    case R.id.radio_alipay_qrcode:
                        payType = 4;
                        break;
                }
                businessreportpay();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BustSignature bustSignature) {
        // Index 3 refreshes the price texts from the selection, loading it here if InitView found
        // none; unlike InitView, the plain-price case also goes through reserve2.
        if (bustSignature.getIndex()==3){
            if (reportCreate==null){
                reportCreate = Constants.selectReportCreate;
            }

            text_type_price.setText("¥" + StringUtils.reserve2(reportCreate.price));
            if (reportCreate.isPhoto){
                text_price.setText("¥" + StringUtils.reserve2(reportCreate.price+reportCreate.shootPrice));
                linear_info.setVisibility(View.VISIBLE);
                text_photo_price.setText("¥" + StringUtils.reserve2(reportCreate.shootPrice));
            }else {
                text_price.setText("¥" + StringUtils.reserve2(reportCreate.price));
                linear_info.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 支付方式。1:微信支付，2:支付宝支付，3：微信扫码，4：支付宝扫码
     */
    private int payType;

    /**
     * 业务机构检测报告支付
     */
    private void businessreportpay() {
        // payType is sent as its decimal text, e.g. "2" for Alipay, and the report id is read from
        // the shared selection at request time, not from the cached reportCreate.
        Map<String, String> map = new HashMap<>();
        map.put("payType", payType+"");
        map.put("reportId", Constants.selectReportCreate.reportId+"");//报告id
        getHttpTool().getMedical().businessreportpay(map);
    }


    @Override
    public void onNetSuccess(final int id, @NotNull JsonElement result , @NotNull String resultStr, @NotNull BaseBean baseBean, boolean isOk) {
        super.onNetSuccess(id, result, resultStr, baseBean, isOk);
        // Only the reply tagged 313 is handled here; a failed reply shows the server message and
        // leaves the page as it is.
        if (id == 313) {
            if (isOk) {
                toPay(resultStr);
            } else {
                showToast(baseBean.msg);
            }
        }
    }

    /**
     * payType must still hold the choice made for this request, since it decides how resultStr is
     * parsed: a WxPay object for 1, a string for the others.
     */
    private void toPay(String result){
        Bundle bundle = new Bundle();
        bundle.putInt("payType",payType);
        switch (payType){
            case 1://微信支付
                // An empty body, a missing data object or a null field ends here silently, with no
                // toast.
                if (!StringUtils.isEmpty(result)){
                    DataBean<WxPay> dataBean = getBean(result,DataBean.class, WxPay.class);
                    if (dataBean!=null){
                        WxPay wxPay = dataBean.data;
                        if (wxPay!=null){
                            weChatPay(wxPay);
                        }
                    }
                }
                break;
            case 2://支付宝支付
                if (!StringUtils.isEmpty(result)){
                    DataBean<String> stringDataBean = getBean(result,DataBean.class, String.class);
                    if (stringDataBean!=null){
                        String alipay = stringDataBean.data;
                        if (alipay!=null){
                            payAlipay(alipay);
                        }
                    }
                }
                break;
            case 3://微信扫码
            case 4://支付宝扫码
                // For 3 and 4 the QR page opens even when data is null; its bundle then carries
                // only payType and no url.
                if (!StringUtils.isEmpty(result)){
                    DataBean<String> stringDataBean = getBean(result,DataBean.class, String.class);
                    if (stringDataBean!=null){
                        String url = stringDataBean.data;
                        if (url!=null){
                            bundle.putString("url",url);
                        }
                    }
                    StartTool.INSTANCE.start(act, PageEnum.QrCodePay,bundle);
                }
                    break;
        }
    }


    private IWXAPI wxApi;
    /**
     * A new API instance is created and registered on every WeChat payment, so wxApi is always set
     * before weChatPay reads it.
     */
    private void initWx(){
        wxApi = WXAPIFactory.createWXAPI(act, null);
        wxApi.registerApp(Constants.wx_appid);
    }

    private void weChatPay(WxPay wxPay) {
        initWx();
        if (!wxApi.isWXAppInstalled()) {
            showToast("请先安装微信");
            return;
        }
        if (wxPay==null){
            return;
        }
        // An order with no appid is rejected with a toast before any request reaches WeChat.
        if (StringUtils.isEmpty(wxPay.appid)) {
            showToast("支付信息错误");
            return;
        }
        PayReq request = new PayReq();
        request.appId = wxPay.appid;
        request.partnerId = wxPay.partnerid;
        request.prepayId = wxPay.prepayid;
        request.nonceStr = wxPay.noncestr;
        request.timeStamp = wxPay.timestamp;
        // The WeChat SDK expects this fixed package value for app payments; the other fields come
        // unchanged from the server's order.
        request.packageValue = "Sign=WXPay";
        request.sign = wxPay.sign;
        showToast("正常调起支付");
        wxApi.sendReq(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxPayResult wxPayResult) {
        // Codes outside -1, -2 and 0 are ignored, so neither a toast nor a page change follows.
        int code = wxPayResult.getBundle().getInt("code");
        switch (code) {
            case -1://错误
                payResult(3);
                break;
            case -2://用户取消
                payResult(2);
                break;
            case 0://成功
                payResult(1);
                break;
        }
    }

    private final int SDK_PAY_FLAG = 1001;
    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, so the
     * Alipay result posted from the worker thread in payAlipay is handled there rather than on the
     * worker.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // Only 9000, 6001 and 4000 lead to payResult; other statuses are dropped
                    // without a toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (resultStatus.equals("9000")) {
                        payResult(1);
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    } else if (resultStatus.equals("6001")) {//取消
                        payResult(2);
                    } else if (resultStatus.equals("4000")) {//失败
                        payResult(3);
                    }
                    break;
                }
            }
        }
    };


    private void payAlipay(final String value) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow returns, which is why it runs on its own
                // thread and hands the result map back through mHandler under SDK_PAY_FLAG.
                PayTask alipay = new PayTask(act);
                Map<String, String> result = alipay.payV2(value, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payResult(int code){
        // Cancel (2) and failure (3) both call toPayResult(2), which does nothing, so only the
        // toast differs; a code other than 1 to 3 shows an empty toast.
        String nameStr = "";
        switch (code){
            case 1:
                toPayResult(1);
                nameStr = "支付成功";
                break;
            case 2:
                toPayResult(2);
                nameStr = "支付取消";
                break;
            case 3:
                toPayResult(2);
                nameStr = "支付失败";
                break;
        }
        showToast(nameStr);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PaySuccess paySuccess) {
        // Raised by QrCodePayFgm once the server confirms a QR payment, so that path ends like an
        // SDK success.
        toPayResult(1);
    }

    private void toPayResult(int code){
        // Success posts FeesPaid(1), which FeesPaidFgm turns into a switch to PaySuccessFgm; code
        // 2 leaves this page in place.
        switch (code){
            case 1:
                EventTool.getInstance().send(new FeesPaid(1));
                break;
            case 2:
                break;
        }
    }
}
