/*
 * Recording screen for the project flow. It configures the camera view to save video into a
 * "video1" location under the app's external storage path, sets its features and a media quality
 * value, and wires its callbacks. When recording succeeds, the file path is returned to the
 * calling screen in an Intent extra named "data" via setActResult. Both the left and the right
 * control finish the page; photo capture results are ignored.
 */
package com.rentera.amedical.ui.page.medical.project.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.BindView;

import com.cn.ql.camera.JCameraView;
import com.cn.ql.camera.listener.ClickListener;
import com.cn.ql.camera.listener.JCameraListener;
import com.cn.ql.photo.utils.Constant;
import com.rentera.amedical.R;
import com.rentera.frame.base.BaseControllerFragment;

import java.io.File;

public class ShootingVideoFgm extends BaseControllerFragment {
    @BindView(R.id.camera_view)
    JCameraView camera_view;
    private String videoPath;

    @Override
    public void InitLoad() {

    }

    @Override
    public void InitView() {
        showCamera();
    }

    private void showCamera() {
        // The save location is the external storage path from Constant, then the platform file
        // separator, then "video1".
        videoPath = Constant.getExternalStoragePath(act) + File.separator + "video1";
        camera_view.setSaveVideoPath(videoPath);
        camera_view.setFeatures(259);
        camera_view.setFeatures(258);
        camera_view.setMediaQuality(2000000);
        camera_view.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {

            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // Prints the recorded file's path to standard output.
                System.out.println("hello:" + url);
                Bundle bundle = new Bundle();
                // The result carries only the file path under "data"; the first-frame bitmap is
                // not passed on.
                bundle.putString("data", url);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setActResult(intent);
            }
        });
        camera_view.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // The left and right controls behave the same way: each one closes the page.
                finish();
            }
        });
        camera_view.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_shooting_video;
    }
}
