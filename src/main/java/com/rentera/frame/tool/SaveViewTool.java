/*
 * Renders a laid-out view into a JPEG in the cache folder and returns the file, replacing any
 * earlier file of the same name.
 */
package com.rentera.frame.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存控件为图片: draws the view on white into the app's cache folder as name.jpg. The file is
 * not there (isFile() false) when saving failed.
 */
public class SaveViewTool {

    public File saveBm(View view, String name) {
        File file = new File(view.getContext().getCacheDir(), name + ".jpg");
        // Deleting first means a failed save leaves no stale file behind.
        file.delete();
        // Width and height must both be above zero, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG keeps no alpha, so transparent areas would otherwise come out black.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
        bitmap.recycle();
        return file;
    }
}
