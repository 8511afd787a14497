package app.ads;

import android.content.res.Configuration;

import com.blankj.utilcode.util.Utils;

/**
 * The device state the ad layer sizes its ads by: the current orientation, read again on
 * refresh (after a full-screen ad, which may have turned the screen).
 */
public class DeviceInfo {

    private static DeviceInfo instance;
    private int orientation = Configuration.ORIENTATION_UNDEFINED;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void refresh() {
        orientation = Utils.getApp().getResources().getConfiguration().orientation;
    }
}
