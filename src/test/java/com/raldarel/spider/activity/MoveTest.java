package com.raldarel.spider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.raldarel.spider.game.Game;
import com.raldarel.spider.model.Card;
import com.raldarel.spider.model.MoveAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.game.support.GameSettings;

/**
 * Job 3: a run moves by tap (tap-to-move) and by drag; an illegal drop is refused and the card
 * goes back; the uncovered card turns face up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class MoveTest {

    @Test
    public void runsMoveByTapAndByDrag() throws Exception {
        MainActivity main = Table.newGame(0);
        GameSettings.getInstance(main).setTapMove(true);
        Game game = main.getGame();
        MoveAction hint = tableauHint(main, game);
        int from = hint.getFromIndex();
        ArrayList<Card> source = game.getPileCards(from);
        int size = source.size();
        Card moving = source.get(size - hint.getCount());
        Card under = source.get(size - hint.getCount() - 1);
        int moves = game.getMoveCount();

        // Tap: the run leaves its column and the card under it turns face up.
        Table.tap(main.findCardView(moving));
        Table.idle(500);
        assertEquals(moves + 1, game.getMoveCount());
        assertEquals(size - hint.getCount(), source.size());
        assertTrue(under.isFaceUp());
        int to = game.findColumn(moving);
        assertTrue(to != from);
        assertTrue(main.findCardView(moving).getTop() > main.findCardView(
                game.getPileCards(to).get(game.getPileCards(to).indexOf(moving) - 1)).getTop());

        // Drag it back onto a column that does not take it: refused, the card goes back.
        int illegal = -1;
        for (int col = 0; col < Game.COLUMNS && illegal < 0; col++) {
            if (col != to && !game.canMove(to, hint.getCount(), col)) {
                illegal = col;
            }
        }
        View view = main.findCardView(moving);
        int left = view.getLeft();
        int top = view.getTop();
        Table.drag(view, main.findCardView(Table.top(game, illegal)).getLeft(), 100);
        assertEquals(moves + 1, game.getMoveCount());
        assertEquals(to, game.findColumn(moving));
        assertEquals(left, view.getLeft());
        assertEquals(top, view.getTop());

        // Undo, then drag the run onto the hinted column.
        main.onUndo();
        assertEquals(from, game.findColumn(moving));
        View target = main.findCardView(Table.top(game, hint.getToIndex()));
        Table.drag(main.findCardView(moving), target.getLeft(), target.getBottom());
        assertEquals(hint.getToIndex(), game.findColumn(moving));
        assertSame(moving, game.getPileCards(hint.getToIndex()).get(
                game.getPileCards(hint.getToIndex()).size() - hint.getCount()));
        assertFalse(main.failed);
    }

    /**
     * A hinted move between columns, dealing rows until there is one.
     */
    private static MoveAction tableauHint(MainActivity main, Game game) {
        while (true) {
            for (MoveAction m : game.findHints(false)) {
                if (m.getFrom() == MoveAction.Zone.POS_TABEAU
                        && !game.getPileCards(m.getToIndex()).isEmpty()) {
                    ArrayList<Card> pile = game.getPileCards(m.getFromIndex());
                    if (pile.size() > m.getCount() && !pile.get(pile.size() - m.getCount() - 1).isFaceUp()) {
                        return m;
                    }
                }
            }
            ArrayList<Card> pile = game.getStackPile(game.nextStockPile());
            Table.tap(main.findCardView(pile.get(pile.size() - 1)));
        }
    }
}
