/*
 * Shows a splash layout and, 500 ms later, initialises the shared utilities and records a launch.
 * It then opens the main screen if it is the task root, and otherwise just closes.
 */
package com.raldarel.spider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.raldarel.spider.R;

import org.cydadex.library.model.BeginHep;
import org.cydadex.library.util.AppUtils;
import org.cydadex.library.util.LogUtil;

public class SplashActivity extends BaseActivity {
    /**
     * Not an override of the base class method. It runs once, from the delayed post in onCreate.
     */
    private void enableImmersiveMode() {
        AppUtils.init(getApplicationContext());
        LogUtil.logLaunchCnt();

        if ( isTaskRoot() ) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            finish();
        }

        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {}

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_splash);
        BeginHep.setAtBegin(true);
        final SplashActivity activity = this;
        new Handler().postDelayed(
                () -> activity.enableImmersiveMode(), 500
        );
    }
}
