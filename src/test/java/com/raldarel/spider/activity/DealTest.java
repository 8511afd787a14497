package com.raldarel.spider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldarel.spider.game.Game;
import com.raldarel.spider.model.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.game.support.GameSettings;

/**
 * Job 2: a tap on the stock deals a row, one face-up card onto each column; with an empty column it
 * is refused unless the unlimited-deal setting is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class DealTest {

    @Test
    public void tapOnTheStockDealsARowUnderTheEmptyColumnRule() throws Exception {
        MainActivity main = Table.newGame(0);
        GameSettings settings = GameSettings.getInstance(main);
        settings.setUnlimitedDeal(false);
        Game game = main.getGame();

        Table.tap(stockTop(main, game));
        assertEquals(3, game.nextStockPile());
        assertEquals(1, game.getMoveCount());
        for (int col = 0; col < Game.COLUMNS; col++) {
            assertEquals(col < 4 ? 7 : 6, game.getPileCards(col).size());
            Card top = Table.top(game, col);
            assertTrue(top.isFaceUp());
            // The dealt card lies on its column, below the card it covers.
            ArrayList<Card> pile = game.getPileCards(col);
            assertTrue(main.findCardView(top).getTop() > main.findCardView(pile.get(pile.size() - 2)).getTop());
        }

        // An empty column: no deal...
        game.getPileCards(9).clear();
        Table.tap(stockTop(main, game));
        assertEquals(3, game.nextStockPile());
        assertEquals(1, game.getMoveCount());
        assertEquals(0, game.getPileCards(9).size());

        // ...unless the unlimited-deal setting is on.
        settings.setUnlimitedDeal(true);
        try {
            Table.tap(stockTop(main, game));
            assertEquals(2, game.nextStockPile());
            assertEquals(1, game.getPileCards(9).size());
        } finally {
            settings.setUnlimitedDeal(false);
        }
    }

    private static android.view.View stockTop(MainActivity main, Game game) {
        ArrayList<Card> pile = game.getStackPile(game.nextStockPile());
        return main.findCardView(pile.get(pile.size() - 1));
    }
}
