// Stand-in for the AMap location SDK's AMapLocationClient (not served): a device stand-in with no
// positioning behind it. startLocation reports on the main thread the position set by a test's
// call to setDevicePosition (province, city, district), else a failure with error code
// NO_POSITION; once, or every interval until onDestroy when not set to once.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** The error code reported while no position is set. */
    public static final int NO_POSITION = 12;

    private static String[] devicePosition;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    /**
     * The context is ignored here; AMap's client uses it to reach the device's location services.
     */
    public AMapLocationClient(Context context) {
    }

    /** For tests: where the device is; a null province means no position can be had. */
    public static synchronized void setDevicePosition(String province, String city, String district) {
        devicePosition = province == null ? null : new String[]{province, city, district};
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void onDestroy() {
        handler.removeCallbacks(report);
        listener = null;
    }

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            String[] position;
            synchronized (AMapLocationClient.class) {
                position = devicePosition;
            }
            AMapLocation location = position != null
                    ? new AMapLocation(0, "", position[0], position[1], position[2])
                    : new AMapLocation(NO_POSITION, "no position available", null, null, null);
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            if (!option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
        }
    };
}
