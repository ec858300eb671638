/*
 * Process-wide singleton that parses province.json through AssetsUtils and GsonTool into
 * SwitchCity objects and caches the list. loadAll starts a new thread on every call. getAll is
 * synchronized on the instance, so concurrent loads wait for the first one and the file is parsed
 * once.
 */
package com.rentera.amedical.utils.address;

import android.content.Context;

import com.rentera.amedical.bean.SwitchCity;
import com.rentera.amedical.utils.AssetsUtils;
import com.rentera.frame.tool.gson.GsonTool;

import java.util.List;

/**
 * 省市区: the tree in assets/province.json (provinces, their cities in children, the cities' areas
 * in theirs), read once off the UI thread and then kept.
 */
public class AddressUtils {

    private static AddressUtils addressUtils;

    private final Context context;
    private List<SwitchCity> list;

    private AddressUtils(Context context) {
        // Holding the application context keeps the singleton from pinning an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AddressUtils getInstance(Context context) {
        if (addressUtils == null) {
            addressUtils = new AddressUtils(context);
        }
        return addressUtils;
    }

    // the listener gets the tree on a worker thread
    public void loadAll(final AddressListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // UI updates made from here have to be posted to the main thread.
                listener.getAll(getAll());
            }
        }).start();
    }

    private synchronized List<SwitchCity> getAll() {
        if (list == null) {
            // If this yields null, list stays null and the next call parses again.
            list = GsonTool.INSTANCE.getList(new AssetsUtils().getValue(context, "province.json"), SwitchCity.class);
        }
        return list;
    }
}
