package com.raldarel.spider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.raldarel.spider.R;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.game.GameTest;
import com.raldarel.spider.model.Card;
import com.raldarel.spider.model.MoveAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.spider.ui.CardView;

/**
 * Job 5: the undo button undoes once on a tap and keeps undoing while held; the hint button makes
 * the cards of a move glow for a while, also where only a move into an empty column goes on to the
 * deal; time, moves and score are shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class UndoHintTest {

    @Test
    public void undoHintAndLabels() throws Exception {
        MainActivity main = Table.newGame(0);
        Game game = main.getGame();
        View undo = main.findViewById(R.id.btn_undo);

        // Three deals; a tap on undo takes back one of them.
        for (int i = 0; i < 3; i++) {
            ArrayList<Card> pile = game.getStackPile(game.nextStockPile());
            Table.tap(main.findCardView(pile.get(pile.size() - 1)));
        }
        assertEquals(3, game.getMoveCount());
        assertEquals("Moves 3", text(main, R.id.tv_moves));
        assertEquals("Score 497", text(main, R.id.tv_score));
        Table.tap(undo);
        assertEquals(2, game.nextStockPile());
        assertEquals(1, game.getUndoCount());

        // Held, it goes on undoing until nothing is left.
        Table.press(undo);
        Table.idle(1000);
        Table.release(undo);
        assertEquals(4, game.nextStockPile());
        assertEquals(3, game.getUndoCount());
        assertFalse(game.canUndo());

        // The hint: the cards of the move glow (their views grow by the glow), then stop.
        main.findViewById(R.id.btn_hint).performClick();
        assertTrue(main.isHinting2());
        Card glowing = null;
        for (int col = 0; col < Game.COLUMNS; col++) {
            Card top = Table.top(game, col);
            if (top.isSelected()) {
                glowing = top;
            }
        }
        for (int p = 0; glowing == null && p < Game.STOCK_PILES; p++) {
            for (Card c : game.getStackPile(p)) {
                if (c.isSelected()) glowing = c;
            }
        }
        assertTrue(glowing != null);
        View glow = main.findCardView(glowing);
        int width = glow.getWidth();
        assertTrue(width > CardView.get_w());
        Table.idle(2500);
        assertFalse(main.isHinting2());
        assertFalse(glowing.isSelected());
        assertEquals(CardView.get_w(), glow.getWidth());

        // Time runs while the table is shown.
        Table.idle(3000);
        assertTrue(game.getElapsedTime() >= 3);
        assertEquals(String.format("Time %d:%02d", game.getElapsedTime() / 60, game.getElapsedTime() % 60),
                text(main, R.id.tv_time));
    }

    @Test
    public void hintsLeadIntoTheEmptyColumnsAndOnToTheDeal() throws Exception {
        MainActivity main = Table.newGame(1);
        Game game = GameTest.queensOnKings();
        main.setGame(game);
        ArrayList<View> places = Table.places(main);
        for (int i = 0; i < 2; i++) {
            main.findViewById(R.id.btn_hint).performClick();
            MoveAction hint = game.findHints(false).get(0);
            Card queen = Table.top(game, hint.getFromIndex());
            assertTrue(queen.isSelected());
            View place = places.get(hint.getToIndex());
            Table.drag(main.findCardView(queen), place.getLeft(), place.getTop());
            assertFalse(main.failed);
        }
        TableFaultsTest.tapStock(main, game);
        assertEquals(2, game.nextStockPile());
    }

    @Test
    public void hintsLeadOnWithTheStockOut() throws Exception {
        MainActivity main = Table.newGame(1);
        for (Game game : GameTest.stockOutPositions()) {
            main.setGame(game);
            main.findViewById(R.id.btn_hint).performClick();
            MoveAction hint = game.findHints(false).get(0);
            ArrayList<Card> from = game.getPileCards(hint.getFromIndex());
            Card card = from.get(from.size() - hint.getCount());
            assertTrue(card.isSelected());
            Card onto = Table.top(game, hint.getToIndex());
            View place = onto == null ? Table.places(main).get(hint.getToIndex()) : main.findCardView(onto);
            Table.drag(main.findCardView(card), place.getLeft(), place.getTop());
            Table.idle(3000);   // a finished suit flies to its foundation
            assertEquals(1, game.getMoveCount());
            assertFalse(main.failed);
        }
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
