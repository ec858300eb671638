/*
 * Helpers to show an HTML string in a WebView or to open a URL in an outside browser.
 */
package com.rentera.frame.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

public class WebViewUtils {

    // 加载html内容
    public static void loadHtml(WebView webView, String html) {
        // A null base URL falls back to about:blank, which is what relative links then resolve
        // against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    // 用系统浏览器打开
    public static void startExplorer(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context, such as the application, start the browser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
