/*
 * Drives the coin store's pack buttons into a BillingManager and records the listener's callbacks
 * and the SKUs the store passes on. One test leaves billing unpaid and expects one error per
 * purchase and no change. The other makes billing pay with a signature the app's key did not
 * produce and expects the flows to end without error, yet with no consume, grant or unlock. After
 * each test, billing is set back to unpaid.
 */
package com.raldarel.spider.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.util.Base64;
import android.view.View;

import com.android.billingclient.api.PaidBilling;
import com.android.billingclient.api.Purchase;
import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.view.UI2_CoinStoreDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingManager;
import app.core.FeatureFlags;

/**
 * Coin store -> BillingManager -> Play Billing (stand-in). Unpaid, a purchase never completes: the
 * failure path (onError) runs and nothing changes. A paid purchase whose signature was not made
 * with the app's key is refused by SignatureVerifier: nothing is consumed, credited or unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsStoreTest {

    /**
     * Events from the BillingManager listener, in the order they arrive.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Product ids the store handed to its purchase listener, in click order.
     */
    private final List<String> bought = new ArrayList<>();

    @After
    public void unpaid() {
        // Puts billing back to unpaid so a pay() call in one test does not carry into the next.
        PaidBilling.unpaid();
    }

    /**
     * Turns each listener callback into a short string, so a whole flow can be checked with one
     * list comparison.
     */
    private BillingManager.BillingListener recorder() {
        return new BillingManager.BillingListener() {
            @Override
            public void onSetupFinished() {
                events.add("setup");
            }

            @Override
            public void onPurchaseGranted() {
                events.add("granted");
            }

            @Override
            public void onConsumeResult(Purchase purchase, int result) {
                events.add("consumed " + result);
            }

            @Override
            public void onAcknowledgeResult(Purchase purchase, int result) {
                events.add("acknowledged " + result);
            }

            @Override
            public void onError() {
                events.add("error");
            }
        };
    }

    /** Opens the store on the table and clicks one pack; the store hands the SKU to billing. */
    private void buy(MainActivity main, final BillingManager billing, boolean blockAds, int buttonId) {
        // The blockAds flag goes to the dialog, and the SKUs expected below show the same button
        // position can map to a different product depending on it.
        UI2_CoinStoreDialog store = UI2_CoinStoreDialog.newInstance(main, blockAds);
        store.setPurchaseListener(productId -> {
            bought.add(productId);
            // The purchase is launched from the store's callback, so each click leads straight
            // into billing.
            billing.launchPurchaseFlow(productId, null);
        });
        store.show2();
        CoinsTestSupport.idle(500);
        View view = CoinsTestSupport.shown(main, "UI2_CoinStoreDialog").requireView();
        view.findViewById(buttonId).performClick();
        CoinsTestSupport.idle(1000);
        // A pack click must close the store whether or not the purchase later succeeds.
        assertNull(CoinsTestSupport.shown(main, "UI2_CoinStoreDialog"));
    }

    @Test
    public void unpaidPurchaseChangesNothing() throws Exception {
        MainActivity main = CoinsTestSupport.startMain();
        CoinsTestSupport.setBalance(100, 3);
        BillingManager billing = new BillingManager(main, recorder());
        // Setup finishes on the looper, so it is idled before "setup" is checked.
        CoinsTestSupport.idle(100);
        assertEquals("[setup]", events.toString());

        buy(main, billing, false, R.id.btn_item_0);
        buy(main, billing, true, R.id.btn_item_1);
        buy(main, billing, false, R.id.btn_item_remove_ad);

        assertEquals("[com.raldarel.spider.15000coins_not_ads, com.raldarel.spider.8000coins, "
                + "com.raldarel.spider.noads]", bought.toString());
        // One error for each of the three unpaid purchases, and no consume, acknowledge or grant.
        assertEquals("[setup, error, error, error]", events.toString());
        assertEquals(100, CoinsTestSupport.coins());
        assertEquals(3, CoinsTestSupport.magic());
        // The no-ads product was among the attempts, but the flag stays off.
        assertFalse(FeatureFlags.isEnabled());
    }

    @Test
    public void paidPurchaseNotSignedByTheAppKeyIsRefused() throws Exception {
        MainActivity main = CoinsTestSupport.startMain();
        CoinsTestSupport.setBalance(100, 3);
        // A well-formed signature (256 bytes, an RSA-2048 size) that the app's key did not make.
        PaidBilling.pay(Base64.encodeToString(new byte[256], Base64.NO_WRAP));
        // Billing is set to pay before the manager is created, so every flow in this test
        // completes.
        BillingManager billing = new BillingManager(main, recorder());
        CoinsTestSupport.idle(100);

        buy(main, billing, true, R.id.btn_item_3);
        buy(main, billing, false, R.id.btn_item_remove_ad);

        // The store passed on one coin pack and the no-ads product.
        assertEquals("[com.raldarel.spider.1000coins, com.raldarel.spider.noads]", bought.toString());
        // The flows completed (no error), but neither purchase passed verification.
        assertEquals("[setup]", events.toString());
        // Neither purchase credited coins nor turned the no-ads flag on.
        assertEquals(100, CoinsTestSupport.coins());
        assertFalse(FeatureFlags.isEnabled());
    }
}
