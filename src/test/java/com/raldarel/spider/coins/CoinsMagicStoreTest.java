/*
 * Drives the magic store dialog through its pack buttons, the confirmation alert and the
 * rewarded-video button, then checks the stored totals and the listener calls. open shows a fresh
 * store with a listener that records to results. buy opens a store, clicks one pack, checks the
 * alert's price text and answers it. Each test sets its own balance first, so the coin arithmetic
 * in each case starts from known totals.
 */
package com.raldarel.spider.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.activity.Table;
import com.raldarel.spider.game.GameDatas;
import com.raldarel.spider.util.AdConfig;
import com.raldarel.spider.view.UI2_MagicStoreDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ad.priority.AdSdk;

/**
 * Magic store: 1 wand for 99 coins, 12 for 899, 6 for 499 after a confirmation, refused with a
 * toast when the coins are short; one wand for a rewarded ad of the ad layer, none while no ad is
 * loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsMagicStoreTest {

    /**
     * One list per test instance, filled by every store that open shows in that test, so a test's
     * final check sees the events of all its stores in order.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Each call builds and shows a new dialog, so a store left open from an earlier step must be
     * dismissed first.
     */
    private View open(MainActivity main) {
        UI2_MagicStoreDialog store = UI2_MagicStoreDialog.newInstance(main);
        store.setActionListener(new UI2_MagicStoreDialog.OnActionListener() {
            @Override
            public void onPurchased(int count) {
                results.add("purchased " + count);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        });
        store.show2();
        CoinsTestSupport.idle(500);
        return CoinsTestSupport.shown(main, "UI2_MagicStoreDialog").requireView();
    }

    /** Clicks a pack, checks the confirmation's message and answers it. */
    private void buy(MainActivity main, int packId, int price, boolean confirm) {
        // A fresh store is opened for every purchase, which is why the steps that leave a store
        // open dismiss it before the next buy.
        open(main).findViewById(packId).performClick();
        CoinsTestSupport.idle(500);
        View alert = CoinsTestSupport.shown(main, "UI2_AlertDialog").requireView();
        TextView message = alert.findViewById(R.id.messageView);
        // The alert's text is the buy string formatted with the pack's coin price, so a wrong
        // price on a button fails here.
        assertEquals(main.getString(R.string.ss_coins_buy_body, price), message.getText().toString());
        alert.findViewById(confirm ? R.id.positiveButton : R.id.negativeButton).performClick();
        // The alert must be gone after either answer, whether or not the purchase went through.
        CoinsTestSupport.idle(1000);
        assertNull(CoinsTestSupport.shown(main, "UI2_AlertDialog"));
    }

    @Test
    public void buyingWithCoinsByValue() throws Exception {
        MainActivity main = CoinsTestSupport.startMain();
        CoinsTestSupport.setBalance(150, 2);

        // 150 - 99 = 51 coins and 2 + 1 = 3 wands.
        buy(main, R.id.vg_magic_1, 99, true);
        assertEquals(51, CoinsTestSupport.coins());
        assertEquals(3, CoinsTestSupport.magic());
        // A completed purchase also closes the store.
        assertNull(CoinsTestSupport.shown(main, "UI2_MagicStoreDialog"));

        // 51 coins < 499: refused with a toast, the store stays open.
        buy(main, R.id.vg_magic_6, 499, true);
        // The toast text expected for too few coins is the ss_settings_in_use string.
        assertEquals(main.getString(R.string.ss_settings_in_use), ShadowToast.getTextOfLatestToast());
        assertEquals(51, CoinsTestSupport.coins());
        assertEquals(3, CoinsTestSupport.magic());
        assertNotNull(CoinsTestSupport.shown(main, "UI2_MagicStoreDialog"));
        // The refused purchase left the store open, so it is closed here before the next buy opens
        // another.
        CoinsTestSupport.shown(main, "UI2_MagicStoreDialog").dismiss();
        CoinsTestSupport.idle(1000);

        // A balance of 1000 covers the 899 pack.
        CoinsTestSupport.setBalance(1000, 3);
        // Cancelling the confirmation buys nothing.
        buy(main, R.id.vg_magic_12, 899, false);
        // Declining the confirmation leaves coins unchanged and the store open, which is dismissed
        // below.
        assertEquals(1000, CoinsTestSupport.coins());
        CoinsTestSupport.shown(main, "UI2_MagicStoreDialog").dismiss();
        CoinsTestSupport.idle(1000);

        // 1000 - 899 = 101 coins and 3 + 12 = 15 wands.
        buy(main, R.id.vg_magic_12, 899, true);
        assertEquals(101, CoinsTestSupport.coins());
        assertEquals(15, CoinsTestSupport.magic());
        // Only the two completed purchases reach onPurchased; neither the refused pack nor the
        // declined confirmation calls onCancel.
        assertEquals("[purchased 1, purchased 12]", results.toString());
    }

    @Test
    public void oneWandForARewardedAd() throws Exception {
        MainActivity main = CoinsTestSupport.startMain();
        CoinsTestSupport.setBalance(20, 0);
        // Read before the click so the test can check that exactly one rewarded show is counted.
        int shows = GameDatas.getRewardCount();
        open(main).findViewById(R.id.vg_magic_video).performClick();
        // The ad layer's rewarded ad shows; nothing is paid before it closes with the reward.
        assertEquals(shows + 1, GameDatas.getRewardCount());
        assertEquals(0, CoinsTestSupport.magic());
        CoinsTestSupport.idle(1000);
        assertEquals(shows + 1, GameDatas.getRewardCount());
        // The reward costs no coins: 20 stay 20 while the wands go from 0 to 1.
        assertEquals(20, CoinsTestSupport.coins());
        assertEquals(1, CoinsTestSupport.magic());
        assertNull(CoinsTestSupport.shown(main, "UI2_MagicStoreDialog"));

        // The outer frame closes the store with onCancel.
        open(main).findViewById(R.id.vg_more_coin).performClick();
        CoinsTestSupport.idle(1000);
        assertNull(CoinsTestSupport.shown(main, "UI2_MagicStoreDialog"));
        // The video reward is reported as a purchase of 1, and then the frame click adds the
        // cancel.
        assertEquals("[purchased 1, cancel]", results.toString());
    }

    @Test
    public void noWandWhenNoRewardedAdIsLoaded() throws Exception {
        // The app's ad config without its rewarded unit; a closed table leaves the ad layer none.
        JSONObject config = new JSONObject(AdConfig.buildAdConfig());
        // Only the rewarded slot is taken out of the config the app builds; the other slots stay
        // as the app sets them.
        config.getJSONObject("ad").remove("_rewarded");
        AdSdk.getInstance().init(RuntimeEnvironment.getApplication(), "", config.toString(), null);
        // A full launch-to-destroy cycle of Table runs with the reduced config before the table
        // used by the test starts.
        Table.launch().pause().stop().destroy();
        MainActivity main = CoinsTestSupport.startMain();
        CoinsTestSupport.setBalance(20, 0);
        int shows = GameDatas.getRewardCount();
        open(main).findViewById(R.id.vg_magic_video).performClick();
        CoinsTestSupport.idle(1000);
        // Without a loaded rewarded ad, the click shows the not-ready prompt instead of an ad.
        assertEquals(main.getString(R.string.prompt_ad_not_ready), ShadowToast.getTextOfLatestToast());
        // No show is counted, no totals change, the store stays open and the listener is never
        // called.
        assertEquals(shows, GameDatas.getRewardCount());
        assertEquals(20, CoinsTestSupport.coins());
        assertEquals(0, CoinsTestSupport.magic());
        assertNotNull(CoinsTestSupport.shown(main, "UI2_MagicStoreDialog"));
        assertEquals("[]", results.toString());
    }
}
