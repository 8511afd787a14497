/*
 * Fetches a remote update configuration as JSON and keeps it in memory, in a cache file and in
 * SharedPreferences. From it, the class answers whether to prompt for an update, what the dialog
 * should say and whether a reward is due after an update. init must run first: it sets the
 * context, HTTP client and handler, calls loadConfig, then settles any update that finished since
 * the last launch. loadConfig applies a cached copy at once and requests a fresh one. OkHttp
 * callbacks post messages to UpdateHandler, which parses, stores and caches new text on the
 * handler's thread. The dialog getters read the fields that parseConfig fills.
 */
package com.ly.updatechecker;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.update.util.ResourceHelper;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级检测类
 */
public class UpdateChecker {
    public static final int UPDATE_TYPE_NONE = 0;       // 无更新
    public static final int UPDATE_TYPE_NORMAL = 1;     // 正常更新
    public static final int UPDATE_TYPE_SUGGESTED = 2;  // 建议更新
    public static final int UPDATE_TYPE_FORCE = 3;      // 强制更新

    /**
     * Preference file for every key below; reward flags are stored per version under KEY_REWARD
     * plus "_" plus the version code.
     */
    private static final String SP_NAME = "update_checker";  // 本地配置文件
    private static final String KEY_LAST_UPDATE_PKG = "last_update_pkg"; // 上次检测到需要更新的包名
    private static final String KEY_LAST_UPDATE_VERSION = "last_update_version"; // 上次检测到需要更新的版本
    private static final String KEY_HAS_CLICK_UPDATE = "has_click_update"; // 是否点击过更新
    private static final String KEY_REWARD = "reward"; // 是否发过奖励
    private static final String KEY_LOCAL_VERSION = "local_version"; // 当前版本
    private static final String KEY_LOCAL_VERSION_WHEN_CONFIG_LOAD = "local_version_when_config_load"; // 获取配置文件时的版本
    private static final String KEY_UPDATE_REWARD_DEFAULT = "update_reward_default"; // 默认是否发奖励
    /**
     * File name under getFilesDir for the last accepted config text; loadConfig reads it and
     * UpdateHandler writes it.
     */
    private static final String CONFIG_SAVE_PATH = "UpdateChecker";  // 配置文件缓存

    private static final String TAG = "UpdateChecker";

    private static final String URL = "http://203.0.113.10/cgi-bin/udp/udp.py";      // 正式环境
    private static final String URL_DEBUG = "http://203.0.113.10/cgi-bin/udp_debug/udp.py"; // 测试环境


    private UpdateHandler mHandler;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static UpdateChecker sInstance = null; //单例模式
    /**
     * Last accepted config text; empty until the cache or the network supplies one, and compared
     * with each response so identical text is skipped.
     */
    private String mConfigStr; //配置文本
    private boolean DEBUG = false; //是否输出日志
    private Context mContext;
    private OkHttpClient mClient;
    private String mPackageName;
    private int mVersionCode;
    private int mPlayVersion; //商店版本
    private int mUpdateType; //更新类型
    private String mUpdatePackageName = ""; //更新检测的包名
    /**
     * Counts delayed reloads scheduled after network failures; it is only ever incremented, and
     * onFailure stops scheduling once it reaches five.
     */
    private int retryCount;

    private String mLanguage; //国际化，小写


    private String mFirstUpdatedReward = ""; //第一次更新完是否奖励

    private String mTitle = ""; //更新对话框标题

    private String mContent = ""; //更新对话框内容

    private int mInterval;

    private OnConfigLoadListener mOnConfigLoadListener;

    /**
     * When setLanguage has set a language the lookup goes through ResourceHelper with it;
     * otherwise the Context resolves the id with the device locale.
     */
    private String getString(Context context, int id) {
        if (!TextUtils.isEmpty(mLanguage)) {
            return ResourceHelper.getString(context, id, mLanguage);
        } else {
            return context.getString(id);
        }
    }

    /**
     * 链接拼接
     *
     * @return 拼接后的url
     */
    private String formatUrl(String url, TreeMap<String, String> params) {
        // TreeMap iterates in key order, so the query is alphabetical, and pairs are appended as
        // given. Example: {lan=en, pkg_name=a} gives url + "?lan=en&pkg_name=a"; an empty map
        // leaves a trailing "?".
        StringBuilder result = new StringBuilder();
        result.append(url);
        result.append("?");
        int size = params.entrySet().size();
        int index = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            result.append(entry.getKey());
            result.append("=");
            result.append(entry.getValue());
            if (index < size - 1) {
                result.append("&");
            }
            index++;
        }
        return result.toString();
    }

    /**
     * 获取实例 <br/>
     * 单例模式
     */
    public static UpdateChecker getInstance() {
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both passed the first check from each constructing one. The
        // instance is not usable until init has run.
        if (sInstance == null) {
            synchronized (UpdateChecker.class) {
                if (sInstance == null) {
                    sInstance = new UpdateChecker();
                }
            }
        }
        return sInstance;
    }

    /**
     * Holds the checker weakly so queued or delayed messages alone do not keep it reachable.
     * Message codes: 1 carries fresh config text, 2 carries a load failure, and 0 triggers a
     * reload.
     */
    private static class UpdateHandler extends Handler {
        private WeakReference<UpdateChecker> checkerRef;

        public UpdateHandler(UpdateChecker checker) {
            this.checkerRef = new WeakReference<>(checker);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String config = (String) msg.obj;
                    UpdateChecker checker = checkerRef.get();
                    // Stored before parsing so later responses are compared against this text. The
                    // listener is notified last, after parseConfig has filled the fields.
                    checker.mConfigStr = config;

                    checker.parseConfig(config);

                    // Records the version that fetched this config; getUpdateType trusts the
                    // config only while the app still runs that version code.
                    SPUtils.getInstance(SP_NAME).put(KEY_LOCAL_VERSION_WHEN_CONFIG_LOAD, checker.mVersionCode);


                    //缓存配置文件到本地
                    File configFile = new File(checker.mContext.getFilesDir(), CONFIG_SAVE_PATH);
                    FileIOUtils.writeFileFromString(configFile, config);
                    if (checker.mOnConfigLoadListener != null) {
                        checker.mOnConfigLoadListener.onConfigLoad(config);
                    }
                    break;
                case 2:
                    Exception exception = (Exception) msg.obj;
                    checker = checkerRef.get();

                    if (checker.mOnConfigLoadListener != null) {
                        checker.mOnConfigLoadListener.onFailure(exception);
                    }
                    break;
                case 0:
                    // Delayed retry from onFailure: loadConfig runs on the handler thread and
                    // sends a new request.
                    checker = checkerRef.get();
                    // 配置文件加载失败后重新加载
                    checker.loadConfig();

                    break;
            }
        }
    }


    public void onDestroy() {
        // Drops every queued message, including a pending retry and undelivered results. A request
        // already in flight still calls back and can post new messages.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 每次APP启动后，需要调用此方法<br/>
     * 相当于调用 init(application, false);
     */
    public void init(Application application) {
        init(application, false);
    }

    /**
     * 应该在Application.onCreate()中调用此方法<br/>
     * 注意：对于application.onCreate()中调用了多次此方法的app，更新后可能无法记录更新成功
     * 配合getInstance() 获取实例
     *
     * @param debug       是否开启 DEBUG
     */
    public void init(Application application, boolean debug) {
        // Registers the application with the utility library, which SPUtils and Utils.getApp in
        // getUrl rely on.
        Utils.init(application);
        this.DEBUG = debug;
        mContext = application;
        // A Handler built without a Looper binds to the calling thread's looper, so init must run
        // on a thread that has one, such as the main thread.
        mHandler = new UpdateHandler(this);
        // With connection retries off, failures reach onFailure, which schedules its own delayed
        // reloads instead.
        mClient = new OkHttpClient.Builder().retryOnConnectionFailure(false).build();
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            mPackageName = application.getPackageName();
            mVersionCode = info.versionCode;

            //第一时间获取配置文件
            loadConfig();

            // loadConfig ran first, so when a cache file exists parseConfig has already set
            // mFirstUpdatedReward. Without a cache it is still "" and none of the reward branches
            // match. lastVersion is the code stored at the previous launch and must be read before
            // it is overwritten below.
            int lastVersion = SPUtils.getInstance(SP_NAME).getInt(KEY_LOCAL_VERSION);
            if (hasClickUpdate()) {
                // Example: the previous launch stored 10 and the user tapped update. Running 11
                // takes the success path; still running 10 takes the failure path. Either way the
                // click flag is then cleared, so each attempt is judged once.
                if (mVersionCode > lastVersion) {
                    //更新成功
                    logUpdateSuccess(lastVersion);


                    // "yes" grants the reward, "no" denies it, and "default" uses the value from
                    // setUpdateRewardDefault. Any other text leaves this version's reward flag
                    // untouched.
                    if (mFirstUpdatedReward.equalsIgnoreCase("yes")) {
                        //更新完第一次打开是否奖励
                        setReward(mVersionCode, true);

                    } else if (mFirstUpdatedReward.equalsIgnoreCase("no")) {
                        setReward(mVersionCode, false);
                    } else if (mFirstUpdatedReward.equalsIgnoreCase("default")) {
                        //走默认配置
                        boolean b = SPUtils.getInstance(SP_NAME).getBoolean(KEY_UPDATE_REWARD_DEFAULT);
                        setReward(mVersionCode, b);
                    }
                } else {
                    //更新失败
                    logUpdateFailure(lastVersion);

                }
                setHasClickUpdate(false);

            }

            // Written after the comparison so the next launch compares against this version. A
            // second init call in the same launch sees equal versions.
            SPUtils.getInstance(SP_NAME).put(KEY_LOCAL_VERSION, mVersionCode);


        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, nothing after getPackageInfo runs, including
            // loadConfig, so the package name and version code keep their defaults.
            e.printStackTrace();
        }

    }


    /**
     * 设置配置文件加载监听
     */
    public void setOnConfigLoadListener(OnConfigLoadListener onConfigLoadListener) {
        // The listener gets cached text synchronously from loadConfig, and network text or
        // failures later on the handler's thread.
        this.mOnConfigLoadListener = onConfigLoadListener;
    }

    /**
     * 加载配置文件
     */
    public void loadConfig() {
        log("loadConfig");
        File configFile = new File(mContext.getFilesDir(), CONFIG_SAVE_PATH);

        //缓存先默认加载本地文件配置
        if (TextUtils.isEmpty(mConfigStr) && configFile.exists()) {
            mConfigStr = FileIOUtils.readFile2String(configFile);
            if (mOnConfigLoadListener != null) {
                mOnConfigLoadListener.onConfigLoad(mConfigStr);
            }
            parseConfig(mConfigStr);
        }

        String url = getUrl();
        log("url:" + url);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logError("loadConfig onFailure:" + e.toString());
                // Removing message 0 first keeps at most one retry pending. The failure itself is
                // reported to the listener every time, including after retries have stopped.
                if (retryCount < 5) {
                    retryCount++;
                    //若配置文件加载失败，30秒后尝试再次加载
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
                }
                Message message = mHandler.obtainMessage(2, e);
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                log("loadConfig onResponse:" + response.isSuccessful());
                try {
                // Text is accepted only on HTTP success, when it contains "update_type" and when
                // it differs from mConfigStr. Example: after an upgrade the cached config is in
                // memory; if the server returns the same text, the version mark keeps the older
                // code and getUpdateType returns none.
                if (response.isSuccessful()) {
                    byte[] bytes = response.body().bytes();
                    String s = new String(bytes);
                    if (s.contains("update_type")) {
                        if (TextUtils.isEmpty(mConfigStr) || !(mConfigStr.equals(s))) {
                            //交给handler处理
                            Message message = mHandler.obtainMessage(1, s);
                            mHandler.sendMessage(message);
                        }
                    }
                }
                } finally {
                    // Closing in finally releases the connection even when reading the body
                    // throws.
                    response.close();
                }
            }
        };

        mClient.newCall(request).enqueue(callback);
    }

    /**
     * update_type is required: if it is absent, JSONException is thrown before any other key is
     * read, and the earlier values remain. Each optional key that is absent also keeps its earlier
     * value. play_version and package_name are persisted so getUrl can report them on the next
     * request.
     */
    private void parseConfig(String config) {
        log("parseConfig:" + config);
        try {
            JSONObject jsonObject = new JSONObject(config);
            mUpdateType = (int) jsonObject.get("update_type");
            if (jsonObject.has("play_version")) {
                mPlayVersion = (int) jsonObject.get("play_version");
                SPUtils.getInstance(SP_NAME).put(KEY_LAST_UPDATE_VERSION, mPlayVersion);
            }
            if (jsonObject.has("package_name")) {
                mUpdatePackageName = (String) jsonObject.get("package_name");
                SPUtils.getInstance(SP_NAME).put(KEY_LAST_UPDATE_PKG, mUpdatePackageName);
            }
            if (jsonObject.has("first_updated_reward")) {
                mFirstUpdatedReward = (String) jsonObject.get("first_updated_reward");
            }

            if (jsonObject.has("title")) {
                mTitle = (String) jsonObject.get("title");
            }

            if (jsonObject.has("content")) {
                mContent = (String) jsonObject.get("content");
            }

            if (jsonObject.has("interval")) {
                mInterval = (int) jsonObject.get("interval");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            logError(e.toString());
        }
    }

    private String getUrl() {
        // The query holds package name, version code, SDK level and language, plus the package and
        // play version saved by an earlier parse. lan is setLanguage's value or the device
        // language in lowercase.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("pkg_name", mPackageName);
        map.put("version_code", mVersionCode + "");
        String lastUpdatePackage = SPUtils.getInstance(SP_NAME).getString(KEY_LAST_UPDATE_PKG);
        if (!TextUtils.isEmpty(lastUpdatePackage)) {
            map.put("last_update_pkg", lastUpdatePackage);
        }

        int lastUpdateVersion = SPUtils.getInstance(SP_NAME).getInt(KEY_LAST_UPDATE_VERSION);
        // The play version is sent only when a positive one was stored.
        if (lastUpdateVersion > 0) {
            map.put("last_update_version", lastUpdateVersion + "");
        }
        map.put("os_version", Build.VERSION.SDK_INT + "");

        map.put("lan", !TextUtils.isEmpty(mLanguage) ? mLanguage : Locale.getDefault().getLanguage().toLowerCase());

        // The host comes from the update_config_server setting (this machine's replacement server).
        return formatUrl((DEBUG ? URL_DEBUG : URL).replace("203.0.113.10", Utils.getApp().getString(R.string.update_config_server)), map);
    }

    private void setReward(int version, boolean reward) {
        // The key is per version, e.g. "reward_11" for version 11, so a flag for one version never
        // carries over to another.
        SPUtils.getInstance(SP_NAME).put(KEY_REWARD + "_" + version, reward);
    }

    /**
     * 获取指定版本更新后是否应该奖励
     *
     * @return true 应该奖励
     */
    private boolean hasReward(int version) {
        return SPUtils.getInstance(SP_NAME).getBoolean(KEY_REWARD + "_" + version, false);
    }

    /**
     * 获取当前版本更新后是否应该奖励
     *
     * @return true 应该奖励
     */
    public boolean hasReward() {
        return hasReward(mVersionCode);
    }

    /**
     * 消费掉升级奖励<br/>
     * 即设置奖励的Key 为 false;
     */
    public void consumeReward() {
        // Sets the current version's flag to false, so hasReward returns false from then on for
        // this version.
        setReward(mVersionCode, false);
    }

    /**
     * 设置用户点击了更新按钮
     */
    private void setHasClickUpdate(boolean value) {
        SPUtils.getInstance(SP_NAME).put(KEY_HAS_CLICK_UPDATE, value);
    }

    /**
     * 是否曾经点击过更新
     */
    private boolean hasClickUpdate() {
        return SPUtils.getInstance(SP_NAME).getBoolean(KEY_HAS_CLICK_UPDATE, false);
    }

    /**
     * 第一次更新完是否奖励
     */
    public void setUpdateRewardDefault(boolean first) {
        SPUtils.getInstance(SP_NAME).put(KEY_UPDATE_REWARD_DEFAULT, first);
    }

    /**
     * 设置升级提醒弹出对话框点击确定按钮上报
     */
    public void setUpdatePushOk(boolean ok) {

    }

    /**
     * 设置升级提醒弹出对话框点击取消按钮上报
     */
    public void setUpdatePushCancel(boolean cancel) {

    }

    /**
     * 设置升级提醒弹出
     */
    public void setUpdatePushShow(boolean show) {

    }

    /**
     * 设置退出更新上报
     */
    public void setUpdatePushExit(boolean exit) {

    }

    /**
     * 获取更新提醒间隔时间
     */
    public int getInterval() {
        return mInterval;
    }

    /**
     * 获取更新检测的 包名
     */
    public String getUpdatePackageName() {
        return mUpdatePackageName;
    }

    /**
     * 获取升级对话框标题，使用初始化时的 Context
     */
    public String getUpdateTitle() {
        return getUpdateTitle(mContext);
    }

    /**
     * 获取升级对话框标题 <br/>
     * 支持国际化
     */
    public String getUpdateTitle(Context context) {
        // A config title wins. Otherwise types 1 to 3 look up a string resource by name, e.g. type
        // 3 finds update_dialog_title_3, and other types give "". It reads mUpdateType directly,
        // without getUpdateType's version checks.
        if (!TextUtils.isEmpty(mTitle)) {
            return mTitle;
        }
        if (mUpdateType != UPDATE_TYPE_NORMAL && mUpdateType != UPDATE_TYPE_SUGGESTED && mUpdateType != UPDATE_TYPE_FORCE)
            return "";
        int resourceId = context.getResources().getIdentifier("update_dialog_title_" + mUpdateType, "string", context.getPackageName());
        return getString(context, resourceId);
    }

    /**
     * 获取升级对话框内容，使用初始化时的 Context
     */
    public String getUpdateContent() {
        return getUpdateContent(mContext);
    }

    /**
     * 获取升级对话框内容 <br/>
     * 支持国际化
     */
    public String getUpdateContent(Context context) {
        // Same order as the title: config content first, then the resource update_dialog_content_
        // plus the type for types 1 to 3, else "".
        if (!TextUtils.isEmpty(mContent)) {
            return mContent;
        }
        if (mUpdateType != UPDATE_TYPE_NORMAL && mUpdateType != UPDATE_TYPE_SUGGESTED && mUpdateType != UPDATE_TYPE_FORCE)
            return "";
        int resourceId = context.getResources().getIdentifier("update_dialog_content_" + mUpdateType, "string", context.getPackageName());
        return getString(context, resourceId);
    }

    /**
     * 获取升级按钮文字，使用初始化时的 Context
     */
    public String getUpdatePositiveBtnText() {
        return getUpdatePositiveBtnText(mContext);
    }

    /**
     * 获取升级按钮文字 <br/>
     * 支持国际化
     */
    public String getUpdatePositiveBtnText(Context context) {
        return getString(context, R.string.update_dialog_update);
    }

    /**
     * 获取退出、取消按钮文字，使用初始化时的 Context
     */
    public String getUpdateNegativeBtnText() {
        return getUpdateNegativeBtnText(mContext);
    }

    /**
     * 获取退出、取消置按钮文字<br/>
     * 支持国际化
     */
    public String getUpdateNegativeBtnText(Context context) {
        // A forced update labels the negative button quit instead of cancel.
        if (mUpdateType == UPDATE_TYPE_FORCE) {
            return getString(context, R.string.update_dialog_quit);
        }
        return getString(context, R.string.update_dialog_cancel);
    }


    /**
     * 获取奖励对话框标题，使用初始化时的 Context
     */
    public String getRewardTitle() {
        return getRewardTitle(mContext);
    }

    /**
     * 获取奖励对话框标题
     */
    public String getRewardTitle(Context context) {
        return getString(context, R.string.reward_title);
    }


    /**
     * 获取奖励对话框按钮文字，使用初始化时的 Context
     */
    public String getRewardBtnText() {
        return getRewardBtnText(mContext);
    }

    /**
     * 获取奖励对话框按钮文字
     */
    public String getRewardBtnText(Context context) {
        return getString(context, R.string.reward_btn);
    }

    /**
     * 获取奖励对话框内容，使用初始化时的 Context
     */
    public String getRewardContent(int versionCode) {
        return getRewardContent(mContext, versionCode);
    }

    /**
     * 获取奖励对话框内容，内容中带有版本号
     */
    public String getRewardContent(Context context, int versionCode) {
        String content = getString(context, R.string.reward_content);
        // Formats with the default locale; the resource text must hold one placeholder that takes
        // an int, e.g. versionCode 11.
        content = String.format(content, versionCode);
        return content;
    }

    /**
     * 设置国际化
     */
    public void setLanguage(String language) {
        // Lowercased so ResourceHelper and the lan query parameter see the same case; a null
        // argument throws NullPointerException.
        this.mLanguage = language.toLowerCase();
    }


    /**
     * 获取升级类型 返回为0时不需要更新，其他值根据对应的更新类型判断
     *
     * @return 对应的常量 UPDATE_TYPE_
     */
    public int getUpdateType() {
        // Two gates apply. The stored config must have been fetched under the running version
        // code, and that code must be below play_version. Example: running 10, fetched at 10,
        // play_version 12 gives update_type; running 12 gives none; fetched at 9 gives none.
        int localVersionWhenConfigLoad = SPUtils.getInstance(SP_NAME).getInt(KEY_LOCAL_VERSION_WHEN_CONFIG_LOAD);
        log("getUpdateType");
        log("mVersionCode:" + mVersionCode);
        log("mPlayVersion:" + mPlayVersion);
        log("localVersionWhenConfigLoad:" + localVersionWhenConfigLoad);
        if (mVersionCode != localVersionWhenConfigLoad) {
            return UPDATE_TYPE_NONE;
        }
        if (mVersionCode < mPlayVersion) {
            return mUpdateType;
        }

        return UPDATE_TYPE_NONE;
    }

    private void log(String msg) {
        // Logs only when init was called with debug true.
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }


    private void logError(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }

    private void logUpdateSuccess(int localVersion) {

    }

    private void logUpdateFailure(int lastVersion) {

    }

}
