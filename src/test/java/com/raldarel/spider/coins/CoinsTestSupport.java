/*
 * Shared helpers for the coin tests: starting the app, idling the main looper, reading both totals
 * from GameSettings, setting both totals through CurrencyManager, and finding a dialog fragment by
 * tag only while its dialog is showing.
 */
package com.raldarel.spider.coins;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.activity.Table;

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
        return Table.launch().get();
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
        // Deltas are taken from the current totals, so a target of 40 from a stored 100 becomes
        // -60.
        final int coinDelta = coins - coins();
        final int magicDelta = magic - magic();
        // The result of tryApply is not checked here; the asserts below fail instead if the change
        // was refused, for example on a negative target.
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

    /**
     * Returns null when no fragment has the tag, when the fragment is not a DialogFragment, or
     * when its dialog is missing or no longer showing. A dismissed dialog therefore counts as gone
     * even while its fragment is still attached.
     */
    static DialogFragment shown(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                && ((DialogFragment) fragment).getDialog().isShowing() ? (DialogFragment) fragment : null;
    }
}
