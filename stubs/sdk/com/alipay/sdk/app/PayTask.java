// Stand-in for the Alipay SDK's PayTask (not served): a billing stand-in with no Alipay behind it.
// payV2 answers resultStatus 6001 (the user cancelled, nothing paid). Whether a report is paid is
// decided by the server.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and showLoading are ignored here, unlike Alipay's payV2, which opens payment for
     * the given order.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
