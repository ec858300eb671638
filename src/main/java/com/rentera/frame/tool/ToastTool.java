/*
 * Shows short toasts, or centred ones whose length follows a duration in milliseconds.
 */
package com.rentera.frame.tool;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastTool {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    // 居中; more than 2 s shows the long toast
    public static void showCenterToast(Context context, String text, int duration) {
        // Toast knows only two lengths: 2000 gives the short one, 2500 the long one.
        Toast toast = Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
