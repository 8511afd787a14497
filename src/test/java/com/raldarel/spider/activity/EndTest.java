package com.raldarel.spider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.raldarel.spider.R;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.hep.BoardHep2;
import com.raldarel.spider.model.Card;
import com.raldarel.spider.model.MoveAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;


/**
 * Job 6: a game played to its end calls onGameWon (the clock stops, the cards no longer take
 * touches); a game
 * with no move left takes the game-failed path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class EndTest {

    @Test
    public void playingTheHintsToTheEndWinsTheGame() throws Exception {
        MainActivity main = Table.launch().get();
        // Board 0 of the winning deals at one suit: following the first hint wins it.
        Game game = new Game(0, BoardHep2.parseBoard(0), false);
        main.setGame(game);
        ArrayList<View> places = Table.places(main);
        for (int steps = 0; steps < 500 && !main.won; steps++) {
            assertFalse(main.failed);
            MoveAction hint = game.findHints(false).get(0);
            if (hint.getFrom() == MoveAction.Zone.POS_STOCK) {
                tapStock(main, game);
            } else {
                ArrayList<Card> pile = game.getPileCards(hint.getFromIndex());
                View place = places.get(hint.getToIndex());
                Table.drag(main.findCardView(pile.get(pile.size() - hint.getCount())), place.getLeft(), place.getTop());
            }
            while (main.isUserInputDisabled() && !main.won) {
                Table.idle(200);
            }
        }
        assertTrue(game.isWon());
        assertTrue(main.won);
        assertTrue(main.isUserInputDisabled());
        int time = game.getElapsedTime();
        Table.idle(3000);
        assertEquals(time, game.getElapsedTime());
    }

    @Test
    public void noMoveLeftIsTheFailedPath() throws Exception {
        MainActivity main = Table.launch().get();
        Game game = new Game(2, deadDeal(), false);
        main.setGame(game);
        for (int i = 0; i < 4; i++) {
            tapStock(main, game);
            assertFalse(main.failed);
        }
        tapStock(main, game);
        assertEquals(-1, game.nextStockPile());
        assertTrue(main.failed);
        // Undo takes the game back from there.
        main.onUndo();
        assertFalse(main.failed);
    }

    /**
     * A four-suit deal whose last stock row gives the columns 8 Aces and 2 Kings, so that nothing
     * moves once the stock is dealt.
     */
    static int[] deadDeal() {
        int[] last = {0, 13, 26, 39, 52, 65, 78, 91, 12, 25};
        int[] deal = new int[Game.CARDS];
        int k = 0;
        for (int code = 0; code < Game.CARDS; code++) {
            boolean inLast = false;
            for (int c : last) {
                inLast |= c == code;
            }
            if (!inLast) {
                deal[k++] = code;
            }
        }
        System.arraycopy(last, 0, deal, k, last.length);
        return deal;
    }

    private static void tapStock(MainActivity main, Game game) {
        ArrayList<Card> pile = game.getStackPile(game.nextStockPile());
        Table.tap(main.findCardView(pile.get(pile.size() - 1)));
    }
}
