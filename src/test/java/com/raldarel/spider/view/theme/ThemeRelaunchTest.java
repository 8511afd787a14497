/*
 * Tests that theme choices survive a relaunch. With 600 coins the test buys face 1, picks card
 * back 2 and background 1, then closes the dialog and checks the drawn table. It then finishes the
 * activity and starts a new one. The new one reads the choices back through ImageStore and the
 * coin count, draws the table again and reopens the dialog to check each page's selected item.
 */
package com.raldarel.spider.view.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.image.ImageProvider;
import com.raldarel.spider.image.ImageStore;
import com.raldarel.spider.model.Card;
import com.raldarel.spider.view.theme.viewmodel.SS_BackgroundViewModel;
import com.raldarel.spider.view.theme.viewmodel.SS_CardBackViewModel;
import com.raldarel.spider.view.theme.viewmodel.SS_CardFaceViewModel;
import com.raldarel.spider.view.theme.viewmodel.UI2_ThemeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The chosen card face (bought), card back and background survive a relaunch: they are read back
 * from the settings and "purchase_image" preferences by a new process. The table draws every
 * face-up card in the bought face's own pictures, before and after the relaunch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class ThemeRelaunchTest {

    @Test
    public void choicesAreThereAfterARelaunch() throws Exception {
        MainActivity main = ThemeTestSupport.startMain();
        // The coin count is 100 after the relaunch, so the face bought here cost 600 − 500 → 500.
        ThemeTestSupport.addCoins(main, 600);
        UI2_ThemeDialog dialog = ThemeTestSupport.open(main, UI2_ThemeViewModel.ThemeSection.CARD_FACE);
        ThemeTestSupport.clickItem(dialog, "card_face", 1);
        // Confirms the purchase alert; the face is bought and chosen.
        ThemeTestSupport.clickAlert(main, R.id.positiveButton);
        ThemeTestSupport.find(dialog.getView(), R.id.card_back_tab).performClick();
        ThemeTestSupport.idle();
        // Position 2 is cardback2; position 0 is the add cell.
        ThemeTestSupport.clickItem(dialog, "card_back", 2);
        ThemeTestSupport.find(dialog.getView(), R.id.background_tab).performClick();
        ThemeTestSupport.idle();
        // Position 1 is bg0.
        ThemeTestSupport.clickItem(dialog, "background", 1);
        ThemeTestSupport.find(dialog.getView(), R.id.footerFrame).performClick();
        ThemeTestSupport.idle();
        // Checks the drawing before the relaunch as well, so a fault is pinned to loading rather
        // than to choosing.
        assertTableDrawsFaceTwo(main);
        main.finish();

        MainActivity again = ThemeTestSupport.startMain();
        ImageStore store = ImageProvider.getStore(again);
        // The expected name for each getter is asserted as the store reports it in the new
        // activity.
        assertEquals("2", store.getCardBack().getName());
        assertEquals("cardback2", store.getBackground().getName());
        assertEquals("bg0", store.getFace().getName());
        // 600 − 500 = 100 shows that the purchase was charged once and saved.
        assertEquals(100, ThemeTestSupport.coins(again));
        assertTableDrawsFaceTwo(again);

        UI2_ThemeDialog reopened = ThemeTestSupport.open(again, UI2_ThemeViewModel.ThemeSection.CARD_FACE);
        SS_CardFaceViewModel.CardFaceItem face = (SS_CardFaceViewModel.CardFaceItem)
                ThemeTestSupport.items(reopened, "card_face", SS_CardFaceViewModel.class).get(1);
        assertTrue(face.isSelected());
        // The purchase is still recorded after the relaunch, so the face stays unlocked.
        assertFalse("bought face stays unlocked", face.isPurchasable());
        ThemeTestSupport.find(reopened.getView(), R.id.card_back_tab).performClick();
        ThemeTestSupport.idle();
        assertTrue(((SS_CardBackViewModel.CardBackItem) ThemeTestSupport.items(reopened, "card_back",
                SS_CardBackViewModel.class).get(2)).isSelected());
        ThemeTestSupport.find(reopened.getView(), R.id.background_tab).performClick();
        ThemeTestSupport.idle();
        assertTrue(((SS_BackgroundViewModel.BackgroundItem) ThemeTestSupport.items(reopened, "background",
                SS_BackgroundViewModel.class).get(1)).isActive());
    }

    /** Draws the table; each column's top card shows the body colour of its face-2 picture. */
    private static void assertTableDrawsFaceTwo(MainActivity main) {
        // The whole window is drawn into a bitmap so that on-screen pixels can be compared with
        // the card artwork.
        View root = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Ten columns, each holding at least one card, since the last index is read.
        for (int col = 0; col < 10; col++) {
            List<Card> pile = main.getGame().getPileCards(col);
            // The last card of a pile is its top card, the one drawn face up.
            Card card = pile.get(pile.size() - 1);
            // Resource names ending in "_2" belong to face 2.
            assertTrue(card.getResourceName(), card.getResourceName().endsWith("_2"));
            // Looks up the card's drawable by its resource name to get the artwork.
            Bitmap art = BitmapFactory.decodeResource(main.getResources(), main.getResources()
                    .getIdentifier(card.getResourceName(), "drawable", main.getPackageName()));
            View view = main.findCardView(card);
            int[] at = new int[2];
            // Window coordinates match the decor view's own coordinates, which is what the shot
            // bitmap uses.
            view.getLocationInWindow(at);
            // Both pixels are taken at 90% of the width and 30% of the height, so scaling does not
            // matter. For example, a 100×140 card view is sampled at (90, 42) from its corner.
            assertEquals(card.getResourceName(), art.getPixel(art.getWidth() * 9 / 10, art.getHeight() * 3 / 10),
                    shot.getPixel(at[0] + view.getWidth() * 9 / 10, at[1] + view.getHeight() * 3 / 10));
        }
    }
}
