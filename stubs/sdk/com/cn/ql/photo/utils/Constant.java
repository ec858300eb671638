// Stand-in for the photo library's Constant (the com.cn.ql photo module is not served).
package com.cn.ql.photo.utils;

import android.content.Context;

import java.io.File;

public class Constant {

    /** The app's own external files folder (its internal one when there is no external storage), no trailing separator. */
    public static String getExternalStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
