/*
 * Measures and empties the app's internal and external cache folders by walking them recursively.
 */
package com.rentera.frame.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存大小与清理: the app's internal and external cache folders.
 */
public class DataCleanManager {

    // e.g. "1.50M"
    public static String getTotalCacheSize(Context context) throws Exception {
        // The external cache folder can be null, for example when there is no external storage;
        // getFolderSize counts it as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // One megabyte is 1024 × 1024 bytes, so 1572864 bytes gives 1.5, shown as "1.50M".
        return StringUtils.reserve2(size / 1048576.0) + "M";
    }

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null) return 0;
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, so its own length is counted; this is also the
        // recursion's end.
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            deleteChildren(child);
            // The children go first so that a folder is empty by the time it is deleted; the two
            // cache folders themselves stay.
            child.delete();
        }
    }
}
