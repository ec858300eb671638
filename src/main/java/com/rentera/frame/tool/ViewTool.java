/*
 * Sizes a view by a share of the screen width.
 */
package com.rentera.frame.tool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewTool {

    // 设置控件宽度为屏幕宽度的 percent %
    public static void InitView(Context context, View root, int viewId, int percent) {
        View view = root.findViewById(viewId);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view without params gets new ones with a content-fit height.
            params = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Multiplying before dividing keeps precision: 1080 px at 80 gives 864.
        params.width = context.getResources().getDisplayMetrics().widthPixels * percent / 100;
        view.setLayoutParams(params);
    }
}
