/*
 * Singleton that fetches an update config over HTTP, caches it in a file and in the
 * "update_checker" prefs, and exposes the update type, dialog texts and reward state. check must
 * run first: it stores the context, creates the handler and client, then calls loadConfig.
 * loadConfig parses any cached file right away and queues a request whose OkHttp callbacks post to
 * UpdateHandler. UpdateHandler parses and saves new config on the thread that called check. The
 * prefs carry version and reward flags from one launch to the next.
 */
package app.update;

import app.update.util.AppContextHolder;
import app.update.util.FileUtils;
import app.update.util.PrefsStore;
import app.update.util.ResourceHelper;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.raldarel.spider.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
    private Context context;
    private boolean debugEnabled = false;
    private OkHttpClient httpClient;
    private String packageName;
    private int versionCode;
    private String languageOverride;
    /**
     * Raw text of the last accepted config; a fetched body equal to it is ignored.
     */
    private String configCache;
    private int updateType;
    private int playVersion;
    private String lastUpdatePkg = "";
    private String firstUpdatedReward = "";
    private String dialogTitle = "";
    private String dialogContent = "";
    private int interval;
    private UpdateHandler updateHandler;
    /**
     * Counts failed fetches; after five, failures no longer schedule a retry.
     */
    private int failCount;
    private static volatile UpdateChecker instance;

    /**
     * Moves network results onto the thread that created it. Message 0 reloads the config, message
     * 1 carries a new config string, and message 2 carries the fetch exception.
     */
    private static class UpdateHandler extends Handler {
        private WeakReference owner;

        public UpdateHandler(UpdateChecker owner) {
            this.owner = new WeakReference(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String response = (String) msg.obj;
                    UpdateChecker chk = (UpdateChecker)this.owner.get();
                    chk.configCache = response;
                    chk.parseConfig(response);
                    // Records which build loaded this config, so getUpdateType can discard it
                    // after the app version changes.
                    PrefsStore.getInstance("update_checker").putInt("local_version_when_config_load", chk.versionCode);
                    FileUtils.writeText(new File(chk.context.getFilesDir(), "UpdateChecker"), response);
                    chk.onConfigLoaded();
                    break;
                case 0:
                    UpdateChecker chk0 = (UpdateChecker)this.owner.get();
                    chk0.loadConfig();
                    break;
                case 2:
                    Exception e = (Exception) msg.obj;
                    UpdateChecker chk2 = (UpdateChecker)this.owner.get();
                    chk2.onLoadFailed(e);
                    break;
            }
        }
    }

    private String resolveString(Context ctx, int resId) {
        // A non-empty languageOverride makes ResourceHelper resolve the string in that language;
        // otherwise the context's own locale is used.
        if (!TextUtils.isEmpty(languageOverride)) {
            return ResourceHelper.getString(ctx, resId, languageOverride);
        }
        return ctx.getString(resId);
    }

    private String buildConfigUrl() {
        // TreeMap orders the keys, so the query always lists lan, last_update_pkg,
        // last_update_version, os_version, pkg_name, version_code, leaving out the two last_update
        // entries when unset.
        TreeMap params = new TreeMap();
        params.put("pkg_name", packageName);
        params.put("version_code", "" + versionCode);
        String lastPkg = PrefsStore.getInstance("update_checker").getString("last_update_pkg");
        if (!TextUtils.isEmpty(lastPkg)) {
            params.put("last_update_pkg", lastPkg);
        }
        int lastVer = PrefsStore.getInstance("update_checker").getInt("last_update_version");
        if (lastVer > 0) {
            params.put("last_update_version", "" + lastVer);
        }
        params.put("os_version", "" + Build.VERSION.SDK_INT);
        String lan = !TextUtils.isEmpty(languageOverride) ? languageOverride : Locale.getDefault().getLanguage().toLowerCase();
        params.put("lan", lan);
        String baseUrl = debugEnabled ? "http://203.0.113.10/cgi-bin/udp_debug/udp.py" : "http://203.0.113.10/cgi-bin/udp/udp.py";
        // The authority of the chosen base URL is replaced by the update_config_server string
        // resource, so only the scheme and path come from the literal.
        return buildQuery(Uri.parse(baseUrl).buildUpon().encodedAuthority(context.getString(R.string.update_config_server)).build().toString(), params);
    }

    private boolean hasClickedUpdate() {
        return PrefsStore.getInstance("update_checker").getBoolean("has_click_update", false);
    }

    private boolean hasRewarded(int version) {
        return PrefsStore.getInstance("update_checker").getBoolean("reward_"+version, false);
    }

    private void onConfigLoaded() {
    }

    private void onLoadFailed(Exception e) {
    }

    private void logDebug(String msg) {
        if (this.debugEnabled) {
            Log.d("UpdateChecker", msg);
        }
    }

    private void logError(String msg) {
        if (this.debugEnabled) {
            Log.e("UpdateChecker", msg);
        }
    }

    private void onVersionUpgraded(int oldVer) {
    }

    private void onVersionUnchanged(int oldVer) {
    }

    private void parseConfig(String config) {
        logDebug("parseConfig:"+config);
        try {
            JSONObject json = new JSONObject(config);
            // update_type is required; if it is absent, the JSONException skips every later field,
            // keeping their earlier values.
            this.updateType = (Integer)json.get("update_type");
            if (json.has("play_version")) {
                this.playVersion = (Integer)json.get("play_version");
                // play_version and package_name are also saved to prefs so the next buildConfigUrl
                // reports them.
                PrefsStore.getInstance("update_checker").putInt("last_update_version", this.playVersion);
            }
            if (json.has("package_name")) {
                this.lastUpdatePkg = (String)json.get("package_name");
                PrefsStore.getInstance("update_checker").putString("last_update_pkg", this.lastUpdatePkg);
            }
            if (json.has("first_updated_reward")) {
                this.firstUpdatedReward = (String)json.get("first_updated_reward");
            }
            if (json.has("title")) {
                this.dialogTitle = (String)json.get("title");
            }
            if (json.has("content")) {
                this.dialogContent = (String)json.get("content");
            }
            if (json.has("interval")) {
                this.interval = (Integer)json.get("interval");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.logError(e.toString());
        }
    }

    /**
     * Appends each entry as key=value verbatim, with '&' between entries but not after the last.
     * For example, base "h" with {a=1, b=2} gives "h?a=1&b=2".
     */
    private String buildQuery(String base, TreeMap params) {
        StringBuilder sb = new StringBuilder();
        sb.append(base);
        sb.append("?");
        int index = 0;
        for (Map.Entry entry : (Set<Map.Entry<String, String>>)params.entrySet()) {
            sb.append((String)entry.getKey());
            sb.append('=');
            sb.append((String)entry.getValue());
            if (index < params.entrySet().size() - 1) {
                sb.append('&');
            }
            ++index;
        }
        return sb.toString();
    }

    public void setHasClickedUpdate(boolean v) {
        PrefsStore.getInstance("update_checker").putBoolean("has_click_update", v);
    }

    private void setRewarded(int version, boolean v) {
        PrefsStore.getInstance("update_checker").putBoolean("reward_"+version, v);
    }

    public static UpdateChecker getInstance() {
        if (instance == null) {
            // Double-checked locking on a volatile field, so only one instance is created even
            // under concurrent first calls.
            synchronized (UpdateChecker.class) {
                if (instance == null) {
                    instance = new UpdateChecker();
                }
            }
        }
        return instance;
    }

    public String getDefaultTitle(Context ctx) {
        return resolveString(ctx, StringKeys.defaultTitle);
    }

    public String getTitle() {
        return getTitle(this.context);
    }

    public String getTitle(Context ctx) {
        // Config text takes priority; otherwise types 1 to 3 map to the resource
        // update_dialog_title_<type>, and any other type yields "".
        if (!TextUtils.isEmpty(this.dialogTitle)) return this.dialogTitle;
        if (this.updateType != 1 && this.updateType != 2 && this.updateType != 3) return "";
        int resId = ctx.getResources().getIdentifier("update_dialog_title_"+this.updateType, "string", ctx.getPackageName());
        return this.resolveString(ctx, resId);
    }

    public int getUpdateType() {
        int localVer = PrefsStore.getInstance("update_checker").getInt("local_version_when_config_load");
        this.logDebug("getUpdateType");
        this.logDebug("mVersionCode:"+this.versionCode);
        this.logDebug("mPlayVersion:"+this.playVersion);
        this.logDebug("localVersionWhenConfigLoad:"+localVer);
        // Config loaded under another build is treated as "no update". For example, versionCode 10
        // with a stored load version of 10, playVersion 12 and updateType 2 returns 2; with
        // playVersion 10 it returns 0.
        if (this.versionCode != localVer) return 0;
        if (this.versionCode < this.playVersion) return this.updateType;
        return 0;
    }

    public boolean hasRewardForCurrentVersion() {
        return this.hasRewarded(this.versionCode);
    }

    public void check(Application app, boolean debug) {
        AppContextHolder.init(app);
        this.debugEnabled = debug;
        this.context = app;
        // The handler and client must exist before loadConfig, whose callbacks post to the
        // handler. The handler binds to the calling thread's Looper.
        this.updateHandler = new UpdateHandler(this);
        this.httpClient = new OkHttpClient.Builder().retryOnConnectionFailure(false).build();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            this.packageName = app.getPackageName();
            this.versionCode = info.versionCode;
            // loadConfig parses the cached file at once, so firstUpdatedReward below reflects the
            // cached config, not the request it has just queued.
            this.loadConfig();
            int localVer = PrefsStore.getInstance("update_checker").getInt("local_version");
            if (this.hasClickedUpdate()) {
                // Only acts when the user clicked update earlier. For example, a stored
                // local_version of 9, versionCode 10 and "yes" set reward_10 to true; any other
                // firstUpdatedReward value leaves the flag unchanged.
                if (this.versionCode > localVer) {
                    this.onVersionUpgraded(localVer);
                    if (this.firstUpdatedReward.equalsIgnoreCase("yes")) {
                        this.setRewarded(this.versionCode, true);
                    } else if (this.firstUpdatedReward.equalsIgnoreCase("no")) {
                        this.setRewarded(this.versionCode, false);
                    } else if (this.firstUpdatedReward.equalsIgnoreCase("default")) {
                        boolean rewardDefault = PrefsStore.getInstance("update_checker").getFlag("update_reward_default");
                        this.setRewarded(this.versionCode, rewardDefault);
                    }
                } else {
                    this.onVersionUnchanged(localVer);
                }
                // The click flag is cleared whether or not the version went up, so a later launch
                // will not grant the reward again.
                this.setHasClickedUpdate(false);
            }
            // Saved after the comparison, so the next launch compares against this build.
            PrefsStore.getInstance("update_checker").putInt("local_version", this.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void loadConfig() {
        logDebug("loadConfig");

        // 加载缓存的配置
        File configFile = new File(this.context.getFilesDir(), "UpdateChecker");
        // The file is read only when nothing is cached in memory, so repeated calls reuse
        // configCache.
        if (TextUtils.isEmpty(this.configCache) && configFile.exists()) {
            this.configCache = FileUtils.readText(configFile);
            this.parseConfig(this.configCache);
        }

        String url = this.buildConfigUrl();
        logDebug("url:"+url);

        Request req = new Request.Builder().url(url).get().build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logError("loadConfig onFailure:"+ e.toString());
                // Each retry cancels any queued reload and schedules a new one 30 s later. The
                // failure message is still posted even once the retry limit is reached.
                if (failCount < 5) {
                    failCount++;
                    updateHandler.removeMessages(0);
                    updateHandler.sendEmptyMessageDelayed(0, 30000L);
                }
                Message msg = updateHandler.obtainMessage(2, e);
                updateHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                logDebug("loadConfig onResponse:"+response.isSuccessful());
                if (response.isSuccessful()) {
                    byte[] body = response.body().bytes();
                    String result = new String(body);
                    // Only bodies containing "update_type" that differ from the cached text are
                    // passed to the handler. Identical or unrelated responses cause no parsing or
                    // writes.
                    if (result.contains("update_type")) {
                        String cache = TextUtils.isEmpty(configCache) ? null : configCache;
                        if (TextUtils.isEmpty(cache) || !cache.equals(result)) {
                            Message msg = updateHandler.obtainMessage(1, result);
                            updateHandler.sendMessage(msg);
                        }
                    }
                } else {
                    response.close();
                }
            }
        };
        this.httpClient.newCall(req).enqueue(callback);
    }

    public void cancelPendingMessages() {
        // Passing null removes every pending message and callback, including queued reloads and
        // results not yet handled.
        this.updateHandler.removeCallbacksAndMessages(null);
    }

    public void setShowDialog(boolean v) {
    }

    public void setForceUpdate(boolean v) {
    }

    public void setCheckOnResume(boolean v) {
    }

    public void setAutoCheck(boolean v) {
    }

    public void resetReward() {
        this.setRewarded(this.versionCode, false);
    }

    public String getLastUpdatePkg() {
        return this.lastUpdatePkg;
    }

    public String getDefaultContent() {
        return this.getDefaultTitle(this.context);
    }

    public int getInterval() {
        return this.interval;
    }

    public String getCancelText() {
        return this.getCancelText(this.context);
    }

    public String getCancelText(Context ctx) {
        return this.resolveString(ctx, StringKeys.cancelText);
    }

    public String getRewardText(int rewardAmount) {
        return this.formatRewardText(this.context, rewardAmount);
    }

    public String formatRewardText(Context ctx, int rewardAmount) {
        String template = this.resolveString(ctx, StringKeys.rewardText);
        // String.format substitutes rewardAmount into the resolved template, so the resource must
        // hold a matching format specifier.
        return String.format(template, rewardAmount);
    }

    public String getContent() {
        return this.getContent(this.context);
    }

    public String getContent(Context ctx) {
        if (!TextUtils.isEmpty(this.dialogContent)) return this.dialogContent;
        if (this.updateType != 1 && this.updateType != 2 && this.updateType != 3) return "";
        int resId = ctx.getResources().getIdentifier("update_dialog_content_"+this.updateType, "string", ctx.getPackageName());
        return this.resolveString(ctx, resId);
    }

    public String getConfirmText() {
        return this.getConfirmText(this.context);
    }

    public String getConfirmText(Context ctx) {
        // Type 3 uses forceConfirmText; every other type, including 0, uses confirmText.
        if (this.updateType == 3) {
            return this.resolveString(ctx, StringKeys.forceConfirmText);
        }
        return this.resolveString(ctx, StringKeys.confirmText);
    }
}
