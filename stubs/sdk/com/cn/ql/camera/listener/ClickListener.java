// Stand-in for the camera library's ClickListener (the com.cn.ql camera module is not served).
package com.cn.ql.camera.listener;

public interface ClickListener {

    void onClick();
}
