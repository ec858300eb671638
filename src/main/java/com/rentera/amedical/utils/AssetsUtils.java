/*
 * Reads a whole asset file into memory and decodes it as UTF-8 text.
 */
package com.rentera.amedical.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {

    // assets 文件内容 (UTF-8); "" when it cannot be read
    public String getValue(Context context, String fileName) {
        // try-with-resources closes the stream on both the normal and the error return.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after every chunk is read keeps multi-byte characters intact when they
            // are split across two 8192-byte reads.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
