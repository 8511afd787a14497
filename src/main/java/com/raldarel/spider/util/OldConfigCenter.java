/*
 * Keeps a string-to-string configuration map, filled from a local file at construction and
 * refreshed from a server on demand. Both sources hold bytes that decode shifts by SHIFT_OFFSET
 * before parseConfig merges the JSON keys into the map. checkUDAsync starts a background download,
 * which saves the raw reply, decodes it, merges it and notifies the listener. getConfig and
 * getNextUpdate read the merged values. Shared preferences record the first launch time, which
 * holds back downloads, and the last check time.
 */
package com.raldarel.spider.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import com.blankj.utilcode.util.CloseUtils;
import com.raldarel.spider.R;
import org.json.JSONException;
import org.json.JSONObject;
import org.cydadex.library.util.AppUtils;
import org.cydadex.library.util.LU;

public class OldConfigCenter {
    private static String tag = "CONFIGCENTER--0";
    /**
     * Name of the private app file holding the last server reply in its undecoded form.
     */
    private static String filename = "ccdata.db" + "--0";

    private static int SHIFT_OFFSET = 43;

    public interface OnConfigCenterUpdateListener{
        void onConfigCenterUpdated();
    }

    private int versionCode;
    private SharedPreferences preferences;
    private long firstin;
    private long lastcheck;
    private OnConfigCenterUpdateListener listener;
    /**
     * Map supplied by the caller. Later values overwrite earlier ones for the same key, and this
     * class never removes keys.
     */
    private HashMap<String, String> config;

    static OldConfigCenter sOldConfigCenter;

    public OldConfigCenter(Context context, HashMap<String, String> conf) {
        config = conf;

        loadLog(context);

        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null)
            versionCode = packageInfo.versionCode;
        else
            versionCode = -1;

        // A missing file makes loadConfig return an empty array, so a first launch starts with the
        // map as passed in.
        byte[] buffer = loadConfig(context, filename);
        int len = buffer.length;
        if (len > 0) {
            decode(buffer, len);
            parseConfig(buffer, len);
        }
    }

    public static OldConfigCenter getInstance() {
        if (sOldConfigCenter == null) {
            HashMap map = new HashMap<String, String>();
            sOldConfigCenter = new OldConfigCenter(AppUtils.getApplicationContext(), map);
        }

        return sOldConfigCenter;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return packageInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private byte[] loadConfig(Context context, String filename) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        FileInputStream fin = null;
        try {
            fin = context.openFileInput(filename);
            byte[] buffer = new byte[1024];
            int n;
            while ((n = fin.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(fin);
        }
        return bos.toByteArray();
    }

    private void loadLog(Context context) {
        preferences = context.getSharedPreferences("cc_logs", Context.MODE_PRIVATE);
        firstin = preferences.getLong("fi", 0);
        lastcheck = preferences.getLong("lc", 0);
        // A stored 0 means no first-launch time has been recorded yet, so the current time is
        // saved. Later constructions keep that first value.
        if (firstin == 0) {
            firstin = System.currentTimeMillis();
            SharedPreferences.Editor edit = preferences.edit();
            edit.putLong("fi", System.currentTimeMillis());
            edit.apply();
        }
    }

    private synchronized boolean parseConfig(byte[] buffer, int len) {
        try {
            String string = new String(buffer, 0, len);
            LU.liuyihua("update--0--"+string);
            JSONObject jobj = new JSONObject(string);
            // A reply whose retcode is 0 is not merged and reports false, so the listener is not
            // called. Text that is not a JSON object also returns false, and keys already merged
            // stay in place.
            if (jobj.has("retcode") && jobj.getInt("retcode") == 0)
                return false;
            Iterator<String> keys = jobj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                config.put(key, jobj.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void saveConfig(Context context, String filename, byte[] buffer, int len) {
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            fos.write(buffer, 0, len);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(fos);
        }
    }

    private void saveLog() {
        lastcheck = System.currentTimeMillis();
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong("lc", lastcheck);
        edit.apply();
    }

    public boolean checkUDAsync(final Context context, final String url, final String debugUrl) {
        long curr = System.currentTimeMillis();
        // Outside debug builds, no download starts within 180000 ms (three minutes) of the first
        // recorded launch, and the caller gets false. A true result means only that a thread was
        // started, not that the update succeeded.
        if (!AppUtils.isDebug() && (curr - firstin) < (1000 * 60 * 3)) {
            return false;
        }
        LU.module("update--pull from server");
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkUD(context, url, debugUrl);
            }
        }).start();
        return true;
    }

    private void checkUD(Context context, String url, String debugUrl) {
        // The check time is recorded before the request, so it is saved even when the download
        // fails.
        saveLog();

        String vc = Integer.toString(versionCode);
        String s;
        if (AppUtils.isDebug()) {
            // Debug builds send a fixed v=6 instead of the installed version code.
            s = debugUrl + "?id=" + context.getPackageName() + "&v=6";
        }else {
            s = url + "?id=" + context.getPackageName() + "&v=" + vc;
        }
        // The host comes from the update_config_server setting (this machine's replacement server).
        s = Uri.parse(s).buildUpon().encodedAuthority(context.getString(R.string.update_config_server)).build().toString();
        LU.liuyihua("sOldConfigCenter: update--url--" + s);
        try {

            URL URL = new URL(s);
            HttpURLConnection con = (HttpURLConnection)URL.openConnection();

            try {
                con.setRequestProperty("Connection", "close");
                InputStream is = new BufferedInputStream(con.getInputStream());
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, n);
                }
                buffer = bos.toByteArray();
                int len = buffer.length;
                if (len > 0) {
                    // The reply is saved before decode because decode rewrites the buffer in
                    // place. The constructor decodes the saved bytes again on the next load.
                    saveConfig(context, filename, buffer, len);
                    decode(buffer, len);
                    // The listener runs on this background thread, not on the caller's thread.
                    if (parseConfig(buffer, len) && listener != null) {
                        listener.onConfigCenterUpdated();
                    }
                }
            } catch (Exception e) {
                // A read or parse failure is only printed, and the map keeps its previous values.
                e.printStackTrace();
            } finally {
                con.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing keys give an empty string rather than null.
     */
    public synchronized String getConfig(String name) {
        if (config.containsKey(name)) {
            return config.get(name);
        }

        return "";
    }

    /**
     * Returns the "n" value unless the server set "maxv" below the installed version. With maxv
     * "12", version 10 gets "n" and version 15 gets "". An unknown version (-1) or an empty maxv
     * also returns "n", and a non-numeric maxv makes parseInt throw.
     */
    public String getNextUpdate() {
        if (versionCode == -1) {
            return getConfig("n");
        }

        String maxv = getConfig("maxv");
        if (maxv.equals("")) {
            return getConfig("n");
        }else{
            if(Integer.parseInt(maxv)>=versionCode){
                return getConfig("n");
            }
        }

        return "";
    }

    private void decode(byte[] buffer, int len) {
        for (int i = 0; i < len; ++i) {
            // Adds SHIFT_OFFSET to each signed byte, and the cast wraps the result back to 8 bits.
            // For example, 100 + 43 = 143 becomes -113, and -43 becomes 0.
            buffer[i] = (byte)((buffer[i] + SHIFT_OFFSET) % 256);
        }
    }

    public void setOnConfigCenterUpdateListener(OnConfigCenterUpdateListener listener){
        this.listener = listener;
    }

}
