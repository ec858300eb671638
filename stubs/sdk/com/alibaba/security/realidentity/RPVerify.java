// Stand-in for the Alibaba real-person verification SDK's RPVerify (not served): an identity
// service stand-in with no face check behind it. It finishes on the main thread with AUDIT_PASS
// for a non-empty verify token and AUDIT_FAIL for an empty one; the server still checks the
// report's verification (checkVerify) itself.
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPVerify {

    /**
     * The context is not used here, while the real SDK starts its verification pages from it.
     */
    public static void start(Context context, final String verifyToken, final RPEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (verifyToken != null && !verifyToken.isEmpty()) {
                    listener.onFinish(RPResult.AUDIT_PASS, "1", "verified");
                } else {
                    listener.onFinish(RPResult.AUDIT_FAIL, "-1", "empty verify token");
                }
            }
        });
    }
}
