// Stand-in for the camera library's JCameraListener (the com.cn.ql camera module is not served).
package com.cn.ql.camera.listener;

import android.graphics.Bitmap;

public interface JCameraListener {

    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
