/*
 * Checks CurrencyManager.tryApply against a store dialog whose counters are already on screen.
 * Refused changes must leave both stored totals alone. An accepted change must reach the settings,
 * both LiveData values and the visible counters without any looper idling.
 */
package com.raldarel.spider.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.view.UI2_MagicStoreDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.game.CurrencyManager;

/**
 * Coin and magic bookkeeping: CurrencyManager applies a change to the settings and its LiveData
 * (the counters follow it), and refuses one that would make a total negative.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsCurrencyTest {

    /**
     * Builds a one-off change from fixed deltas; positive values add and negative values subtract.
     */
    private static CurrencyManager.CurrencyChange change(final int coins, final int magic) {
        return new CurrencyManager.CurrencyChange() {
            @Override
            public int coinDelta() {
                return coins;
            }

            @Override
            public int magicDelta() {
                return magic;
            }
        };
    }

    @Test
    public void changesAreStoredShownAndNeverNegative() throws Exception {
        MainActivity main = CoinsTestSupport.startMain();
        // Starting at 10 coins and 2 wands gives known totals for the refusals below.
        CoinsTestSupport.setBalance(10, 2);
        UI2_MagicStoreDialog.newInstance(main).show2();
        CoinsTestSupport.idle(500);
        android.view.View store = CoinsTestSupport.shown(main, "UI2_MagicStoreDialog").requireView();
        TextView coinText = store.findViewById(R.id.view_coin_count).findViewById(R.id.tv_coin_count);
        TextView magicText = store.findViewById(R.id.view_magic_count).findViewById(R.id.count);
        assertEquals("10", coinText.getText().toString());
        assertEquals("2", magicText.getText().toString());

        // The manager is fetched for the application, as the store's counters are, so its LiveData
        // is the one those views follow.
        CurrencyManager manager = CurrencyManager.getInstance(RuntimeEnvironment.getApplication());
        // 10 coins - 15 would be -5: refused, nothing written.
        assertFalse(manager.tryApply(change(-15, 0)));
        assertEquals(10, CoinsTestSupport.coins());
        // 2 wands minus 3 would be -1, so this is refused and the wand total stays 2.
        assertFalse(manager.tryApply(change(0, -3)));
        assertEquals(2, CoinsTestSupport.magic());

        // A mixed change is applied as a whole: 10 - 10 = 0 coins and 2 + 3 = 5 wands, with the
        // zero total allowed.
        assertTrue(manager.tryApply(change(-10, 3)));
        assertEquals(0, CoinsTestSupport.coins());
        assertEquals(5, CoinsTestSupport.magic());
        assertEquals(Integer.valueOf(0), manager.getCoinsData().getValue());
        assertEquals(Integer.valueOf(5), manager.getMagicData().getValue());
        // The labels are read without idling the looper, so the counters must update as soon as
        // the LiveData is set.
        assertEquals("0", coinText.getText().toString());
        assertEquals("5", magicText.getText().toString());
    }
}
