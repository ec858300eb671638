/*
 * Wraps the private "save" preferences file: typed getters and setters for the user JSON and the
 * version code, plus plain string keys.
 */
package com.rentera.frame.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储: the logged-in user (JSON), the stored app version code, and other keys.
 */
public class SaveTool {

    private static final String USER = "user";
    private static final String VERSION = "version";

    private final SharedPreferences preferences;

    public SaveTool(Context context) {
        preferences = context.getSharedPreferences("save", Context.MODE_PRIVATE);
    }

    public String getUser() {
        return getValue(USER);
    }

    public void putUser(String user) {
        putKeyValue(USER, user);
    }

    // 0 until a version has been stored
    public int getVersion() {
        return preferences.getInt(VERSION, 0);
    }

    public void putVersion(int version) {
        // apply writes to disk in the background, and the new value can be read at once.
        preferences.edit().putInt(VERSION, version).apply();
    }

    public String getValue(String key) {
        // A key never written reads as "".
        return preferences.getString(key, "");
    }

    public void putKeyValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
