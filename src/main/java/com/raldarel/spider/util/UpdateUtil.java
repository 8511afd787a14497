/*
 * Reads an update mode and a relaxed flag from OldConfigCenter and, based on them, shows an
 * update-available dialog whose OK button opens the store listing for the package returned by
 * getNextUpdate(). The constructor loads the config once, and useUpdatedConfigData rereads it and
 * picks the action. Type "3" shows a non-cancelable dialog and "1" shows a cancelable one. Type
 * "2" schedules a repeating Timer task that posts the cancelable dialog to a Handler. The dialog,
 * timer and task are instance state shared by these methods. destroy() cancels the timer and
 * clears the activity, so posts already queued do nothing.
 */
package com.raldarel.spider.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raldarel.spider.R;
import com.safedk.android.utils.Logger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cydadex.library.util.AppUtils;
import org.cydadex.library.util.LU;

public class UpdateUtil {

    // UDTYPE_key
    public static final String UPDATE_TYPE_KEY = "udtype";
    // udtype_value
    public static final String UPDATE_EVERY_ROUND = "1";
    /**
     * Type "2": useUpdatedConfigData arms the one-minute repeating timer through initUpdateTask
     * instead of showing a dialog at once.
     */
    public static final String UPDATE_EVERY_MINUTE = "2";
    /**
     * Type "3": the dialog has no cancel button and ignores back presses, so the store link is the
     * only way out.
     */
    public static final String UPDATE_FORCE = "3";
    // RT_key
    public static final String RT_KEY = "rt";

    /**
     * Holds whatever the udtype config returned; a value matching none of the UPDATE_* constants
     * makes useUpdatedConfigData stop the timer.
     */
    String updateType = "";
    /**
     * True when the rt config value is empty, e.g. rt "" gives true and rt "1" gives false; read
     * only through isRelaxed.
     */
    boolean relaxed;

    OldConfigCenter mConfigCenter;
    Activity mActivity;
    /**
     * The most recently built dialog; both show methods return early while it is showing, so
     * repeated timer ticks do not stack dialogs.
     */
    AlertDialog mUpdateDialog;
    /**
     * Created lazily by initUpdateTask and cancelled and set to null by destroy and by
     * useUpdatedConfigData when the mode no longer calls for it.
     */
    Timer updateTimer;
    TimerTask updateTask;

    /**
     * Reads the config immediately, so the config center must already answer getConfig when this
     * is constructed.
     */
    public UpdateUtil(OldConfigCenter mConfigCenter, Activity mActivity) {
        this.mConfigCenter = mConfigCenter;
        this.mActivity = mActivity;
        initConfig();
    }

    /**
     * Finds activities that resolve a market URI for the package and launches the one from
     * com.android.vending if present; otherwise it opens the https store page in whatever handles
     * web links. Both launches go through the application context, hence FLAG_ACTIVITY_NEW_TASK,
     * and launch failures are only printed.
     */
    public static void toPlayStore(String packageName) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id="
                + packageName));
        List<ResolveInfo> list = AppUtils.getApplicationContext().getPackageManager().
                queryIntentActivities(goToMarket, PackageManager.MATCH_DEFAULT_ONLY);
        for (int i = 0; i < list.size(); i++) {
            String packname = list.get(i).activityInfo.packageName;
            if (packname.equals("com.android.vending")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Pinning the exact class skips any chooser, so the store app itself opens even
                // when other apps also handle market URIs.
                intent.setClassName(list.get(i).activityInfo.packageName, list.get(i).activityInfo.name);
                try {
                    safeStartActivity(AppUtils.getApplicationContext(), intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning here keeps the browser fallback below from also launching.
                return;
            }
        }

        // 没有Google Play, 调用浏览器
        Intent googleStoreIntent = new Intent(Intent.ACTION_VIEW);
        googleStoreIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        googleStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            safeStartActivity(AppUtils.getApplicationContext(), googleStoreIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        // cancel stops future runs, purge drops cancelled tasks from the queue, and nulling the
        // field lets initUpdateTask build a fresh timer later.
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer.purge();
            updateTimer = null;
        }

        // A Runnable already posted by the timer checks this field and skips the dialog once it is
        // null.
        mActivity = null;
    }

    public void initConfig() {
        relaxed = mConfigCenter.getConfig(RT_KEY).isEmpty();
        updateType = mConfigCenter.getConfig(UPDATE_TYPE_KEY);
    }

    /**
     * Acts only for type "2". Each call replaces the previously scheduled task on the shared timer. The timer
     * thread cannot touch views, so the dialog is posted to the handler.
     */
    public void initUpdateTask(final Handler handler) {
        if (updateType.equals(UPDATE_EVERY_MINUTE)) {
            // The timer is kept across calls; only the task changes.
            if (updateTimer == null) {
                updateTimer = new Timer();
            }

            if (updateTask != null) {
                // Without this cancel, each config refresh in mode "2" would add another task
                // firing on the same timer.
                updateTask.cancel();
            }

            updateTask = new TimerTask() {
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            // Runs on the handler's thread; mActivity is null after destroy(), so
                            // late ticks show nothing.
                            if (mActivity != null) {
                                showUpdateDlg(false);
                            }
                        }
                    });
                }
            };

            // First run after 60,000 ms and then every 60,000 ms, so each call restarts the
            // one-minute wait.
            updateTimer.schedule(updateTask, 1000 * 60, 1000 * 60);
        }
    }

    /**
     * Relies on mUpdateDialog having been built first and skips showing while the activity is
     * finishing.
     */
    public void realShowUpdateDialog() {
        if (!mActivity.isFinishing()) {
            mUpdateDialog.show();
        }
    }

    /**
     * Builds the same message dialog as showUpdateDlg(true): OK opens the store, the cancel view
     * is hidden and the dialog cannot be cancelled.
     */
    public void showTypeThreeUpdateDlg() {
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View customView = inflater.inflate(R.layout.simple_msg, null);
        dialogBuilder.setView(customView);
        TextView tvMsg = customView.findViewById(R.id.tvMsg);
        tvMsg.setText(R.string.update_available);
        mUpdateDialog = dialogBuilder.create();

        customView.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package name is fetched at click time, so a config refresh between showing
                // and clicking is honored.
                toPlayStore(mConfigCenter.getNextUpdate());
                // Reads mUpdateDialog at click time; since no new dialog is built while one is
                // showing, this is the dialog that was clicked.
                hideUpdateDlg(mUpdateDialog);
            }
        });

        View cancelView = customView.findViewById(R.id.tvCancel);
        cancelView.setVisibility(View.GONE);
        mUpdateDialog.setCancelable(false);
        realShowUpdateDialog();
    }

    /**
     * forceUpdate true hides the cancel view and blocks back presses; false keeps a cancel button
     * that only dismisses, and back also dismisses.
     */
    public void showUpdateDlg(boolean forceUpdate) {
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View customView = inflater.inflate(R.layout.simple_msg, null);
        TextView tvMsg = customView.findViewById(R.id.tvMsg);
        tvMsg.setText(R.string.update_available);
        dialogBuilder.setView(customView);
        mUpdateDialog = dialogBuilder.create();
        customView.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPlayStore(mConfigCenter.getNextUpdate());
                hideUpdateDlg(mUpdateDialog);
            }
        });

        View cancelView = customView.findViewById(R.id.tvCancel);

        if (forceUpdate) {
            mUpdateDialog.setCancelable(false);
            cancelView.setVisibility(View.GONE);
        } else {
            mUpdateDialog.setCancelable(true);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideUpdateDlg(mUpdateDialog);
                }
            });
        }


        // Same finishing check as realShowUpdateDialog, done inline.
        if (!mActivity.isFinishing()) {
            mUpdateDialog.show();
        }
    }

    /**
     * Rereads both keys; an empty getNextUpdate() stops the timer, otherwise it acts. An unrecognised type
     * stops the timer. The log lines run in every case.
     */
    public void useUpdatedConfigData(final Handler handler) {
        // Same reads as initConfig, repeated so a refreshed config takes effect.
        relaxed = mConfigCenter.getConfig(RT_KEY).isEmpty();
        updateType = mConfigCenter.getConfig(UPDATE_TYPE_KEY);
        // TextUtils.isEmpty treats null and "" alike: with no package to offer, no dialog is shown
        // and any running timer is torn down.
        if (!TextUtils.isEmpty(mConfigCenter.getNextUpdate())) {
            if (updateType.equals(UPDATE_FORCE)) {
                showUpdateDlg(true);
            } else if (updateType.equals(UPDATE_EVERY_ROUND)) {
                showUpdateDlg(false);
            } else if (updateType.equals(UPDATE_EVERY_MINUTE)) {
                // Nothing is shown now; the first dialog appears after the timer's one-minute
                // initial delay.
                initUpdateTask(handler);
            } else {
                // E.g. udtype changes from "2" to "5" while a package is still set: the timer is
                // cancelled and discarded, and a later "2" makes initUpdateTask build a new one.
                if (updateTimer != null) {
                    updateTimer.cancel();
                    updateTimer.purge();
                    updateTimer = null;
                }
            }
        } else if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer.purge();
            updateTimer = null;
        }
        // These values are fetched again from the config center rather than taken from the fields
        // set above.
        LU.module("update--ad--" + mConfigCenter.getConfig("ad"));
        LU.module("update--isTight--" + mConfigCenter.getConfig(RT_KEY));
        LU.module("update--app--" + mConfigCenter.getNextUpdate());
        LU.module("update--updateType--" + mConfigCenter.getConfig(UPDATE_TYPE_KEY));
    }

    // Logs the call and starts the activity, skipping a null intent
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns quietly after the log line instead of reaching startActivity.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public void hideUpdateDlg(DialogInterface dialog) {
        dialog.dismiss();
    }

    public boolean isRelaxed() {
        return relaxed;
    }
}
