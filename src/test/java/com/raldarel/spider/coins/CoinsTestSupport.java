package com.raldarel.spider.coins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.raldarel.spider.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.game.CurrencyManager;
import app.game.support.GameSettings;

/** Starts the app as the launcher does and sets balances through the program's CurrencyManager. */
final class CoinsTestSupport {

    private CoinsTestSupport() {
    }

    static MainActivity startMain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        idle(500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
    }

    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    static int coins() {
        return GameSettings.getInstance(RuntimeEnvironment.getApplication()).getCoinCount();
    }

    static int magic() {
        return GameSettings.getInstance(RuntimeEnvironment.getApplication()).getMagicStickNum();
    }

    /** Sets both totals with one CurrencyManager change. */
    static void setBalance(final int coins, final int magic) {
        final int coinDelta = coins - coins();
        final int magicDelta = magic - magic();
        CurrencyManager.getInstance(RuntimeEnvironment.getApplication()).tryApply(new CurrencyManager.CurrencyChange() {
            @Override
            public int coinDelta() {
                return coinDelta;
            }

            @Override
            public int magicDelta() {
                return magicDelta;
            }
        });
        assertEquals(coins, coins());
        assertEquals(magic, magic());
    }

    static DialogFragment shown(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                && ((DialogFragment) fragment).getDialog().isShowing() ? (DialogFragment) fragment : null;
    }
}
