// Stand-in for the Alipay SDK's PayTask (not served): a billing stand-in with no Alipay behind it.
// payV2 answers resultStatus 6001 (the user cancelled, nothing paid) unless a test's own call
// has set another answer for the next payment with setNextResultStatus; that answer is used once.
// Whether a report is paid is still decided by the server.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus the next payV2 call answers, e.g. "9000" paid or "4000" failed. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String resultStatus;
        synchronized (PayTask.class) {
            resultStatus = nextResultStatus != null ? nextResultStatus : "6001";
            nextResultStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
