package com.raldarel.spider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.raldarel.spider.game.Game;
import com.raldarel.spider.hep.BoardHep2;
import com.raldarel.spider.model.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Job 1: the new-game button deals the next fixed winning deal at the level of the settings, all
 * cards drawn as card views: 10 columns and the stock of 5 rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class NewDealTest {

    @Test
    public void newGameDealsTheNextWinningBoardAtTheSettingsLevel() throws Exception {
        MainActivity main = Table.newGame(2);
        Game game = main.getGame();
        assertEquals(2, game.getLevel());

        // The launch dealt board "daily index", the button the next one, wrapped over the file.
        int line = MainActivity.boardLine(MainActivity.dailyIndex(new Date()) + 1);
        assertTrue(line < BoardHep2.sBoardStrs.length);
        assertEquals(0, MainActivity.boardLine(BoardHep2.sBoardStrs.length));
        Game expected = new Game(2, BoardHep2.parseBoard(line), false);

        Set<Integer> suits = new HashSet<>();
        for (int col = 0; col < Game.COLUMNS; col++) {
            ArrayList<Card> pile = game.getPileCards(col);
            assertEquals(col < 4 ? 6 : 5, pile.size());
            for (int i = 0; i < pile.size(); i++) {
                Card card = pile.get(i);
                assertEquals(expected.getPileCards(col).get(i).getRank(), card.getRank());
                assertEquals(expected.getPileCards(col).get(i).getSuit(), card.getSuit());
                assertEquals(i == pile.size() - 1, card.isFaceUp());
                assertTrue(main.findCardView(card).isShown());
                suits.add(card.getSuit());
            }
        }
        assertEquals(4, suits.size());
        // Columns side by side, left to right.
        for (int col = 1; col < Game.COLUMNS; col++) {
            assertTrue(viewOf(main, game, col - 1).getRight() <= viewOf(main, game, col).getLeft());
        }

        // The stock: 5 rows of 10 face-down cards, each row visible at its own place.
        Set<Integer> places = new HashSet<>();
        for (int p = 0; p < Game.STOCK_PILES; p++) {
            assertEquals(Game.COLUMNS, game.getStackPile(p).size());
            Card card = game.getStackPile(p).get(Game.COLUMNS - 1);
            assertFalse(card.isFaceUp());
            View view = main.findCardView(card);
            assertTrue(view.isShown());
            assertTrue(view.getWidth() > 0);
            places.add(view.getLeft());
        }
        assertEquals(Game.STOCK_PILES, places.size());
        assertNotSame(viewOf(main, game, 0), viewOf(main, game, 1));
    }

    private static View viewOf(MainActivity main, Game game, int col) {
        return main.findCardView(Table.top(game, col));
    }
}
