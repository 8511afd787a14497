/*
 * Checks two things. Deals and refused drops play their sounds through SoundPlayer's pool, and the
 * stock and first foundation take the expected sides for right- and left-handed play in portrait
 * and in landscape. The sound test reads SoundPlayer's private pool by reflection once loading is
 * done, then asks Robolectric's SoundPool shadow which resources were played. The layout test
 * relaunches the activity after each setting change and sets right-handed play again in finally.
 */
package com.raldarel.spider.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;

import com.raldarel.spider.R;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.model.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.game.support.GameSettings;
import app.game.support.SoundPlayer;
import app.spider.ui.CardView;

/**
 * Job 8: the table's sounds go through SoundPlayer; the stock and foundations change sides for
 * left-handed play, in portrait and in landscape, as CardLayout places them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class SoundLayoutTest {

    @Test
    public void dealAndRefusedMoveSound() throws Exception {
        MainActivity main = Table.newGame(0);
        SoundPool pool = soundPool();
        Game game = main.getGame();

        Table.tap(stockTop(main, game));
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.mixkit_cards_shuffle_in_hand_3100));

        int illegal = -1;
        // Takes the first column, starting at 1, that cannot take column 0's top card.
        for (int col = 1; col < Game.COLUMNS && illegal < 0; col++) {
            if (!game.canMove(0, 1, col)) illegal = col;
        }
        View target = main.findCardView(Table.top(game, illegal));
        // Dropping at the bottom edge of the refused column's top card puts the drop on that
        // column.
        Table.drag(main.findCardView(Table.top(game, 0)), target.getLeft(), target.getBottom());
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.mixkit_wrong_answer_bass_buzzer_948));
    }

    @Test
    public void leftHandedAndLandscapeLayouts() throws Exception {
        GameSettings settings = null;
        try {
            // Portrait: the stock right of the foundations, or left of them when left-handed.
            MainActivity main = Table.launch().get();
            settings = GameSettings.getInstance(main);
            settings.setLeftHand(false);
            assertTrue(stockLeft(main) > foundationLeft(main));
            settings.setLeftHand(true);
            // A fresh launch lays out the table with the new setting.
            main = Table.launch().get();
            assertTrue(stockLeft(main) < foundationLeft(main));

            // Landscape: the columns along the top, the stock beside them.
            RuntimeEnvironment.setQualifiers("+land");
            settings.setLeftHand(false);
            main = Table.launch().get();
            Game game = main.getGame();
            // The bottom card of column 9, the rightmost column.
            View lastColumn = main.findCardView(game.getPileCards(9).get(0));
            assertTrue(stockLeft(main) >= lastColumn.getRight());
            // In landscape the stock sits to the right of the last column and lower than it.
            assertTrue(lastColumn.getTop() < stockTop(main, game).getTop());
            settings.setLeftHand(true);
            main = Table.launch().get();
            game = main.getGame();
            // Left-handed landscape puts the stock to the left of column 0.
            assertTrue(stockTop(main, game).getRight() <= main.findCardView(game.getPileCards(0).get(0)).getLeft());
        } finally {
            // Right-handed play is set again whatever happened, so later tests start from it.
            if (settings != null) settings.setLeftHand(false);
        }
    }

    private static View stockTop(MainActivity main, Game game) {
        ArrayList<Card> pile = game.getStackPile(game.nextStockPile());
        return main.findCardView(pile.get(pile.size() - 1));
    }

    private static int stockLeft(MainActivity main) {
        return stockTop(main, main.getGame()).getLeft();
    }

    /**
     * The first foundation place: the 12th empty place of the table (after 10 columns and the
     * stock).
     */
    private static int foundationLeft(MainActivity main) {
        ViewGroup table = main.findViewById(R.id.card_desktop);
        int places = 0;
        for (int i = 0; i < table.getChildCount(); i++) {
            // Because of the short-circuit, places is counted up only for views that hold no card,
            // and the 12th such view is returned.
            if (((CardView) table.getChildAt(i)).getCard() == null && ++places == 12) {
                return table.getChildAt(i).getLeft();
            }
        }
        throw new AssertionError("no foundation place");
    }

    /**
     * SoundPlayer's pool, once its background loading is done.
     */
    private static SoundPool soundPool() throws Exception {
        Field pool = SoundPlayer.class.getDeclaredField("soundPool");
        Field ids = SoundPlayer.class.getDeclaredField("soundIds");
        pool.setAccessible(true);
        ids.setAccessible(true);
        // Polls up to 100 times, 50 ms apart (about 5 seconds), until soundIds exists and holds at
        // least 13 entries. After that it returns the pool whether or not loading has finished.
        for (int i = 0; i < 100 && (ids.get(SoundPlayer.getInstance()) == null
                || ((java.util.Map<?, ?>) ids.get(SoundPlayer.getInstance())).size() < 13); i++) {
            Thread.sleep(50);
        }
        return (SoundPool) pool.get(SoundPlayer.getInstance());
    }
}
