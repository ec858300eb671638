// Stand-in for the camera library's JRenteraCameraView (the com.cn.ql camera module is not
// served): a camera stand-in with no camera behind it. It shows a plain black preview area (with
// a red "录制中" mark while recording); onResume opens and onPause closes it. recordStart starts a
// recording (it throws while closed, callers retry), recordEnd writes a small file into the save
// folder, tells the listener, and returns the file name; a second recordEnd returns the same name.
package com.cn.ql.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cn.ql.camera.listener.JCameraListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class JRenteraCameraView extends FrameLayout {

    private JCameraListener listener;
    private final TextView recordingMark;
    private String saveVideoPath;
    private boolean open;
    private File recording;
    private long recordingStart;
    private String lastFileName;

    public JRenteraCameraView(Context context) {
        this(context, null);
    }

    public JRenteraCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JRenteraCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        recordingMark = new TextView(context);
        recordingMark.setText("● 录制中");
        recordingMark.setTextColor(Color.RED);
        recordingMark.setVisibility(GONE);
        addView(recordingMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** The folder the recordings go to. */
    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    /** Taken and not used: the callers ask for recording (258, or 259 with capture) and it records. */
    public void setFeatures(int features) {
    }

    /** Taken and not used: nothing is encoded. */
    public void setMediaQuality(int bitrate) {
    }

    public void setJCameraLisenter(JCameraListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        open = true;
    }

    public void onPause() {
        recordEnd();
        open = false;
    }

    public void recordStart() {
        if (!open) {
            throw new IllegalStateException("camera is not open");
        }
        if (recording != null) {
            return;
        }
        recording = new File(saveVideoPath, "video_" + System.currentTimeMillis() + ".mp4");
        recordingStart = SystemClock.elapsedRealtime();
        recordingMark.setVisibility(VISIBLE);
    }

    public String recordEnd() {
        if (recording == null) {
            return lastFileName;
        }
        File file = recording;
        recording = null;
        recordingMark.setVisibility(GONE);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("recording of " + (SystemClock.elapsedRealtime() - recordingStart) + " ms").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
        lastFileName = file.getName();
        if (listener != null) {
            listener.recordSuccess(file.getAbsolutePath(), blankFrame());
        }
        return lastFileName;
    }

    protected boolean isRecording() {
        return recording != null;
    }

    private Bitmap blankFrame() {
        return Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
    }
}
