/*
 * Tests buying a locked card back with coins. The test finds the item at position 3 of the
 * card-back page and checks its name, price and locked state. With 100 coins the tap brings up the
 * video offer, which is declined. With 600 coins the tap brings up a purchase alert, which is
 * confirmed. The results are read back from the coin count, the "purchase_image" preferences and
 * the item's own state.
 */
package com.raldarel.spider.view.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.view.theme.viewmodel.SS_CardBackViewModel;
import com.raldarel.spider.view.theme.viewmodel.UI2_ThemeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * Unlocking a locked card back with coins: with too few coins no purchase is offered (the screen
 * offers a rewarded video instead) and nothing is taken; with enough, confirming takes the price and
 * the card back is owned and chosen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class ThemeBuyTest {

    @Test
    public void lockedCardBackIsBoughtWithCoinsOnlyWhenThereAreEnough() throws Exception {
        MainActivity main = ThemeTestSupport.startMain();
        // 100 is below the 300 price, so the first tap cannot buy.
        ThemeTestSupport.addCoins(main, 100);
        UI2_ThemeDialog dialog = ThemeTestSupport.open(main, UI2_ThemeViewModel.ThemeSection.CARD_BACK);
        // Position 0 is the add cell, so position 3 is the third card back.
        SS_CardBackViewModel.CardBackItem locked = (SS_CardBackViewModel.CardBackItem)
                ThemeTestSupport.items(dialog, "card_back", SS_CardBackViewModel.class).get(3);
        assertEquals("cardback3", locked.getImageItem().getName());
        assertTrue(locked.isPurchasable());
        assertEquals(300, locked.getCost());

        // 100 < 300: refused, the video offer shows instead of a purchase.
        ThemeTestSupport.clickItem(dialog, "card_back", 3);
        assertEquals(main.getString(R.string.theme_uc_video_info, 60), ThemeTestSupport.alertMessage(main));
        // Declining the video changes neither the coins nor the owned set.
        ThemeTestSupport.clickAlert(main, R.id.negativeButton);
        assertEquals(100, ThemeTestSupport.coins(main));
        assertFalse(owned(main).contains("cardback3"));

        // 100 + 500 = 600, enough for the 300 price.
        ThemeTestSupport.addCoins(main, 500);
        ThemeTestSupport.clickItem(dialog, "card_back", 3);
        assertEquals(main.getString(R.string.ss_theme_buy_body, 300), ThemeTestSupport.alertMessage(main));
        ThemeTestSupport.clickAlert(main, R.id.positiveButton);

        // 600 − 300 = 300.
        assertEquals(300, ThemeTestSupport.coins(main));
        assertTrue(owned(main).contains("cardback3"));
        SS_CardBackViewModel.CardBackItem bought = (SS_CardBackViewModel.CardBackItem)
                ThemeTestSupport.items(dialog, "card_back", SS_CardBackViewModel.class).get(3);
        // Once owned, the item is no longer purchasable and is the selected card back.
        assertFalse(bought.isPurchasable());
        assertTrue(bought.isSelected());
    }

    /**
     * The owned card backs are the string set "purchase_card_back" in the "purchase_image"
     * preferences. The default is an empty set when nothing has been bought.
     */
    private static java.util.Set<String> owned(MainActivity main) {
        return main.getSharedPreferences("purchase_image", Context.MODE_PRIVATE)
                .getStringSet("purchase_card_back", Collections.emptySet());
    }
}
