/*
 * Shows the add-coin dialog over a known balance and checks its labels before and after the tap
 * that collects the coins.
 */
package com.raldarel.spider.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.view.theme.UI2_AddCoinDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * "You received coins": the dialog shows the amount over the current balance; a tap flies the
 * coins to the counter, which counts up, and the dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsAddCoinTest {

    @Test
    public void tapCountsTheCoinsUpAndCloses() throws Exception {
        MainActivity main = CoinsTestSupport.startMain();
        // With a balance of 40 and a gift of 60, the counter is expected to go from 40 to 100.
        CoinsTestSupport.setBalance(40, 0);
        UI2_AddCoinDialog.newInstance(main, 60).show2();
        // The dialog is shown through a fragment transaction, so the looper has to run before its
        // view exists.
        CoinsTestSupport.idle(500);
        View view = CoinsTestSupport.shown(main, "UI2_AddCoinDialog").requireView();
        TextView amount = view.findViewById(R.id.thirdLabel);
        TextView balance = view.findViewById(R.id.coinCountView).findViewById(R.id.tv_coin_count);
        assertEquals("60", amount.getText().toString());
        assertEquals("40", balance.getText().toString());

        view.findViewById(R.id.container).performClick();
        // Three seconds of looper time cover the fly animation, the count-up and the dismissal.
        CoinsTestSupport.idle(3000);
        assertEquals("100", balance.getText().toString());
        assertNull(CoinsTestSupport.shown(main, "UI2_AddCoinDialog"));
    }
}
