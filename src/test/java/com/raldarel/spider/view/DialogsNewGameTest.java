/*
 * Opens UI2_NewGameDialog over MainActivity once per option row, each time with the same listener
 * that appends a label per callback. It clicks that row and checks the sheet is gone. The
 * collected labels must follow the order of the clicked rows, one each. A further sheet is closed
 * through footerFrame with no callback. A sheet opened after FeatureFlags.setAdsRemoved(true) must
 * then show different text on its remove-ads line.
 */
package com.raldarel.spider.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.core.FeatureFlags;

/**
 * New game sheet: each option reaches its listener method and closes the sheet; the remove-ads line
 * reads "get coins" once the ads are removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class DialogsNewGameTest {

    @Test
    public void everyOptionIsReportedAndClosesTheSheet() throws Exception {
        MainActivity main = DialogsTestSupport.launchMain().get();
        // Final because the anonymous listener captures it. Its order records the order in which
        // callbacks arrived.
        final List<String> chosen = new ArrayList<>();
        UI2_NewGameDialog.OnOptionListener listener = new UI2_NewGameDialog.OnOptionListener() {
            @Override
            public void onOptionOneSelected(View view) {
                chosen.add("random");
            }

            @Override
            public void onOptionTwoSelected(View view) {
                chosen.add("winning");
            }

            @Override
            public void onOptionThreeSelected(View view) {
                chosen.add("replay");
            }

            @Override
            public void onOptionFourSelected(View view) {
                chosen.add("remove ads");
            }

            @Override
            public void onOptionFiveSelected(View view) {
                chosen.add("daily");
            }
        };
        // The row ids follow the same order as callbacks one to five, so the expected string lists
        // the labels in that order.
        int[] options = {R.id.vg_random, R.id.vg_winning, R.id.vg_replay, R.id.vg_remove_ads, R.id.vg_daily};
        for (int option : options) {
            // A new sheet is made on each pass because the click in the previous pass closed the
            // last one.
            UI2_NewGameDialog dialog = UI2_NewGameDialog.newInstance(main);
            dialog.setOptionListener(listener);
            dialog.show2();
            DialogsTestSupport.settle();
            // The sheet is looked up by class on the activity after settling, so a non-null result
            // means it is on screen.
            assertNotNull(DialogsTestSupport.shown(main, UI2_NewGameDialog.class));
            assertEquals("Random Deal", ((TextView) DialogsTestSupport.view(dialog, R.id.tvRandom)).getText().toString());
            assertEquals("Winning Deal", ((TextView) DialogsTestSupport.view(dialog, R.id.tvWinning)).getText().toString());
            assertEquals("Replay This Deal", ((TextView) DialogsTestSupport.view(dialog, R.id.tvReplay)).getText().toString());
            DialogsTestSupport.click(dialog, option);
            // Null after the click shows the option row also dismissed the sheet.
            assertNull(DialogsTestSupport.shown(main, UI2_NewGameDialog.class));
        }
        // Five labels in row order show each row reached exactly its own callback once.
        assertEquals("[random, winning, replay, remove ads, daily]", chosen.toString());

        // The cancel line closes without an option.
        UI2_NewGameDialog dialog = UI2_NewGameDialog.newInstance(main);
        dialog.setOptionListener(listener);
        dialog.show2();
        DialogsTestSupport.settle();
        assertEquals("Remove Ads", ((TextView) DialogsTestSupport.view(dialog, R.id.tvRemoveAds)).getText().toString());
        DialogsTestSupport.click(dialog, R.id.footerFrame);
        assertNull(DialogsTestSupport.shown(main, UI2_NewGameDialog.class));
        // Still five entries, so the footer reached no option callback.
        assertEquals(5, chosen.size());

        // A new sheet is opened after the flag is set. Its remove-ads line is then expected to
        // read Get Coins instead of Remove Ads.
        FeatureFlags.setAdsRemoved(true);
        dialog = UI2_NewGameDialog.newInstance(main);
        dialog.show2();
        DialogsTestSupport.settle();
        assertEquals("Get Coins", ((TextView) DialogsTestSupport.view(dialog, R.id.tvRemoveAds)).getText().toString());
    }
}
