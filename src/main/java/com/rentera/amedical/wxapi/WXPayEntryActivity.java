/*
 * Receives WeChat's callback intent, lets the SDK's handleIntent parse it, and turns the response
 * into a WxPayResult bus event before finishing at once. The IWXAPI is built with
 * Constants.wx_appid in onCreate and reused for later intents in onNewIntent.
 */
package com.rentera.amedical.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rentera.amedical.utils.Constants;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.WxPayResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this after a payment; its answer goes to the pay page as WxPayResult
 * (code 0 paid, -1 failed, -2 cancelled).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.wx_appid);
        // handleIntent calls back into onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Bundle bundle = new Bundle();
        // Only errCode is forwarded, under the key code.
        bundle.putInt("code", resp.errCode);
        EventTool.getInstance().send(new WxPayResult(bundle));
        // Closes this screen at once, so the user is back on the page that started the payment.
        finish();
    }
}
