/*
 * Six public strings, unchecked here, named after the WeChat PayReq fields they fill.
 */
package com.rentera.amedical.wxapi;

/**
 * A WeChat Pay order from the server, copied into a PayReq.
 */
public class WxPay {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
}
