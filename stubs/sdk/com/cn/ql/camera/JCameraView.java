// Stand-in for the camera library's JCameraView (the com.cn.ql camera module is not served): the
// self-contained recorder page view, on the same plain preview as JRenteraCameraView, opened
// while attached. Its middle button records (tap to start, tap again to stop: recordSuccess gets
// the file's full path); the left and right buttons call their click listeners.
package com.cn.ql.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cn.ql.camera.listener.ClickListener;

public class JCameraView extends JRenteraCameraView {

    private ClickListener leftClickListener;
    private ClickListener rightClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        Button left = new Button(context);
        left.setText("返回");
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });
        final Button record = new Button(context);
        record.setText("录制");
        record.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecording()) {
                    record.setText("录制");
                    recordEnd();
                } else {
                    recordStart();
                    record.setText("停止");
                }
            }
        });
        Button right = new Button(context);
        right.setText("关闭");
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick();
                }
            }
        });
        buttons.addView(left);
        buttons.addView(record);
        buttons.addView(right);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setLeftClickListener(ClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(ClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        onPause();
        super.onDetachedFromWindow();
    }
}
