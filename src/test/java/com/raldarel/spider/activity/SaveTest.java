/*
 * Deals one stock row and records a text snapshot of the board. It then takes the activity through
 * pause, stop and destroy, launches a fresh activity and compares that activity's game with the
 * snapshot, the move count and the clock. It also checks that every card has a view. describe and
 * countCards read only the model and the view lookup, so they work on either activity.
 */
package com.raldarel.spider.activity;

import static org.junit.Assert.assertEquals;

import com.raldarel.spider.game.Game;
import com.raldarel.spider.model.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Job 7: the game is saved when the table goes to the background (game.dat) and a relaunch goes
 * on with the same game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class SaveTest {

    @Test
    public void aRelaunchContinuesTheSameGame() throws Exception {
        ActivityController<MainActivity> first = Table.launch();
        Game game = first.get().getGame();
        ArrayList<Card> pile = game.getStackPile(game.nextStockPile());
        Table.tap(first.get().findCardView(pile.get(pile.size() - 1)));
        // Lets the deal finish before the snapshot is taken.
        Table.idle(2000);
        String before = describe(game);
        // Pause and stop send the table to the background, which is where the save that the second
        // launch reads happens.
        first.pause().stop().destroy();

        MainActivity second = Table.launch().get();
        Game restored = second.getGame();
        assertEquals(1, restored.getMoveCount());
        // The restored clock must equal the saved one.
        assertEquals(game.getElapsedTime(), restored.getElapsedTime());
        assertEquals(before, describe(restored));
        assertEquals(104, countCards(second, restored));
    }

    private static String describe(Game game) {
        StringBuilder s = new StringBuilder();
        for (int col = 0; col < Game.COLUMNS; col++) {
            for (Card c : game.getPileCards(col)) {
                // Each card becomes its rank, suit and + or - for face up or down; for example,
                // rank 13 and suit 2 face up gives "132+ ". Each column ends with '|', and the
                // stock rows add only their sizes.
                s.append(c.getRank()).append(c.getSuit()).append(c.isFaceUp() ? '+' : '-').append(' ');
            }
            s.append('|');
        }
        for (int p = 0; p < Game.STOCK_PILES; p++) {
            s.append(game.getStackPile(p).size()).append(' ');
        }
        return s.toString();
    }

    private static int countCards(MainActivity main, Game game) {
        int n = 0;
        for (int col = 0; col < Game.COLUMNS; col++) {
            for (Card c : game.getPileCards(col)) {
                // A card without a view is not counted, so a total of 104 means every card of the
                // columns and stock has one.
                if (main.findCardView(c) != null) n++;
            }
        }
        for (int p = 0; p < Game.STOCK_PILES; p++) {
            for (Card c : game.getStackPile(p)) {
                if (main.findCardView(c) != null) n++;
            }
        }
        return n;
    }
}
