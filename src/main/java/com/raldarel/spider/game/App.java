/*
 * Application subclass that runs process-wide setup once in onCreate. It stores the application
 * context in a static field and initializes the utility, version and context holders. It then
 * configures the ad SDK and ad manager, starts Adjust, preloads a dialog animation and the sound
 * player, and finally runs an update check and a return log. getAppContext returns null until
 * onCreate has assigned the field.
 */
package com.raldarel.spider.game;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.blankj.utilcode.util.Utils;
import com.raldarel.spider.activity.SettlementDialog;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import com.raldarel.spider.util.AdConfig;
import com.raldarel.spider.util.VersionStore;
import ads.revenue.AdRevenueTracker;
import app.update.UpdateChecker;
import app.challenge.NewUserChallenge;
import app.game.support.SoundPlayer;
import ad.priority.AdSdk;
import lorveno.AdManager;
import core.AppContext;
import startup.AppInitializer;

public class App extends MultiDexApplication {

    private static Context appContext;

    public static Context getAppContext(){
        return appContext;
    }

    @Override
    public void onCreate(){
        Logger.d("SafeDK|SafeDK: App> Lcom/raldarel/spider/game/App;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        // This assignment must come before any code that reads App.getAppContext(), such as the
        // catalog loaders in PurchaseImageStore.
        appContext = getApplicationContext();

        Utils.init(this);
        com.raldarel.spider.util.Utils.init(this);
        AppInitializer.init(this);
        VersionStore.init(this);

        // The holder receives the application context through setContext before its init is
        // called.
        AppContext.setContext(appContext);
        AppContext.init(this);

        AdSdk.getInstance().init(this, "studio.example", AdConfig.buildAdConfig(), null);
        AdManager.setLogLevel(6);
        AdManager.setRevenueTracker(new AdRevenueTracker());
        AdManager.setEnabled(true);

        Adjust.initSdk(new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION));

        SettlementDialog.preloadAnimation(this);
        SoundPlayer.getInstance().init();

        UpdateChecker.getInstance().check(this, false);
        NewUserChallenge.logReturn(this);

    }

}
