/*
 * Registers the app with WeChat each time this receiver gets a broadcast, building a fresh API
 * object from the receiving context and the configured app id.
 */
package com.rentera.amedical.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rentera.amedical.utils.Constants;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//接收微信发送的广播，并将应用注册到微信
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        WXAPIFactory.createWXAPI(context, null).registerApp(Constants.wx_appid);
    }
}
