/*
 * Decides from remote config values whether to prompt for an app update. checkUpdate reads "rt",
 * "udtype" and the package name, then shows an update dialog at once, starts one-minute polling,
 * or cancels polling. Polling runs on a java.util.Timer and posts each tick to the caller's
 * Handler, which shows a cancelable dialog. The dialog's OK button opens the package's store page
 * through openStore. stopTimer ends polling and clears the activity, after which ticks show
 * nothing.
 */
package com.raldarel.spider.util;

import android.app.Activity;
import android.app.AlertDialog;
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

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.remote.config.UpdateConfig;
import core.AppContext;
import lib.common.core.util.DebugLog;

public class UpdateChecker {
    /**
     * Non-null only while polling. startTimer tests it so at most one schedule is active, and
     * every cancel path resets it to null.
     */
    Timer timer;
    TimerTask timerTask;
    AlertDialog dialog;
    UpdateConfig config;
    Activity activity;
    String updateType = "";
    /**
     * True when the "rt" value is empty; set by refreshConfig and again by checkUpdate.
     */
    boolean isTight;

    public UpdateChecker(UpdateConfig config, Activity activity) {
        this.config = config;
        this.activity = activity;
        refreshConfig();
    }

    /**
     * cancel stops future ticks, purge drops cancelled tasks, and nulling the field lets
     * startTimer build a new timer later. Clearing activity makes any tick already posted skip the
     * dialog.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        activity = null;
    }

    public void refreshConfig() {
        isTight = config.getValue("rt").isEmpty();
        updateType = config.getValue("udtype");
    }

    public boolean isTightUpdate() {
        return isTight;
    }

    /**
     * Re-reads the config the same way refreshConfig does. Without a package name polling stops.
     * "3" shows a dialog that cannot be cancelled, "1" a cancelable one, "2" starts polling, and
     * any other value stops polling.
     */
    public void checkUpdate(Handler handler) {
        isTight = config.getValue("rt").isEmpty();
        updateType = config.getValue("udtype");

        //package name not null
        if (!TextUtils.isEmpty(config.getPackageName())) {
            if (updateType.equals("3")) {
                //立刻弹出强制更新对话框
                //ok 在google play上打开应用.
                showUpdateDialog(true);
            } else if (updateType.equals("1")) {
                //立刻弹出可取消更新对话框,点击确定在google play上打开应用.
                showUpdateDialog(false);
            } else if (updateType.equals("2")) {
                //开始1分钟的轮询接口,弹出可取消更新对话框,点击确定在google play上打开应用.
                startTimer(handler);
            } else {
                //取消掉轮询接口
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
            }
        } else if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        // The "ad" value is read only for this log.
        DebugLog.log("update--ad--" + config.getValue("ad"));
        DebugLog.log("update--isTight--" + config.getValue("rt"));
        DebugLog.log("update--app--" + config.getPackageName());
        DebugLog.log("update--updateType--" + config.getValue("udtype"));
    }

    public void startTimer(Handler handler) {
        // Only starts for udtype "2" when no timer is running, so repeated checkUpdate calls keep
        // the first schedule instead of stacking new ones.
        if (updateType.equals("2") && timer == null) {
            if (timer == null) {
                timer = new Timer();
            }
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // A TimerTask runs on the Timer's own thread, so the dialog work is posted to
                    // the handler's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null) {
                                showUpdateDialog(false);
                            }
                        }
                    });
                }
            };
            // The first tick comes after 60000 ms, then one every 60000 ms.
            timer.schedule(timerTask, 60000, 60000);
        }

    }

    public void showUpdateDialog(boolean isHard) {
        // A visible dialog blocks a new one, so polling ticks do not stack dialogs; a dismissed
        // dialog is rebuilt on the next call.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.simple_msg, null);
        TextView tvMsg = contentView.findViewById(R.id.tvMsg);
        tvMsg.setText(R.string.update_available);
        builder.setView(contentView);
        dialog = builder.create();
        View tvOk = contentView.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(config.getPackageName());
                dismissDialog(dialog);
            }
        });
        View tvCancel = contentView.findViewById(R.id.tvCancel);
        //硬更新弹框不能取消
        if (isHard) {
            // Hard mode hides the cancel button and blocks dismissal by back press or outside
            // touch, leaving OK as the only way out.
            dialog.setCancelable(false);
            tvCancel.setVisibility(View.GONE);
        } else {
            dialog.setCancelable(true);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog(dialog);
                }
            });
        }
        // A finishing activity gets no dialog. The stored dialog is then not showing, so the next
        // call builds a fresh one.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * Lists the activities that handle a market: link. When Google Play is among them, the intent
     * targets its component directly; otherwise the web store URL opens in a browser.
     * FLAG_ACTIVITY_NEW_TASK is needed because both starts use the application context, not an
     * activity.
     */
    public static void openStore(String pkgName) {
        //获取到market的intent
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
        List<ResolveInfo> infos = AppContext.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        //遍历查找是否有google play，有的话直接进入google play，没有的话返回网页版
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).activityInfo.packageName.equals("com.android.vending")) {
                Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                storeIntent.setClassName(infos.get(i).activityInfo.packageName, infos.get(i).activityInfo.name);
                try {
                    AppContext.getContext().startActivity(storeIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns after the Play attempt even if it threw, so the web URL is used only
                // when Play was not among the handlers.
                return;
            }
        }

        //在浏览器打开
        Intent uriIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
        uriIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContext.getContext().startActivity(uriIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
