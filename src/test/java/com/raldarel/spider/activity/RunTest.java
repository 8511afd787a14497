/*
 * Builds a one-suit game by hand in which a single tap-to-move of the Ace completes a King-to-Ace
 * run, and installs it in a launched activity. The test then checks the model and the card views
 * once the run's flight has ended. nearlyDoneRun empties every column and stock row of board 0 and
 * redeals the 104 cards itself, using take to pull cards out by rank.
 */
package com.raldarel.spider.activity;

import static org.junit.Assert.assertEquals;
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

import app.game.support.GameSettings;

/**
 * Job 4: the move that completes a King-to-Ace run sends it from its column to a foundation, where
 * its cards fly to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class RunTest {

    @Test
    public void aCompletedRunGoesToAFoundation() throws Exception {
        MainActivity main = Table.launch().get();
        // Without tap-to-move, a plain tap on the Ace would not move it.
        GameSettings.getInstance(main).setTapMove(true);
        Game game = nearlyDoneRun();
        main.setGame(game);
        // Lets the views of the newly set game get laid out before any of their positions are
        // read.
        Table.idle(100);

        Card ace = Table.top(game, 1);
        Card under = game.getPileCards(1).get(0);
        Table.tap(main.findCardView(ace));
        // Waits for the run's flight to the foundation to end, so the views are read at their
        // final places.
        Table.idle(3000);

        ArrayList<Card> foundation = game.getFoundation(0);
        assertEquals(13, foundation.size());
        assertTrue(game.getPileCards(0).isEmpty());
        // The Ace left column 1 for column 0, so the face-down card it covered has to be turned
        // up.
        assertTrue(under.isFaceUp());
        // The run's cards lie on the first foundation place.
        View king = main.findCardView(foundation.get(0));
        View aceView = main.findCardView(ace);
        assertEquals(king.getLeft(), aceView.getLeft());
        assertEquals(king.getTop(), aceView.getTop());
        assertEquals(0f, aceView.getTranslationX(), 0f);
        // The foundation place lies higher on the table than the top card of column 2.
        assertTrue(aceView.getTop() < main.findCardView(Table.top(game, 2)).getTop());
    }

    /**
     * A one-suit game laid out by hand: column 0 holds King to 2 face up, column 1 an Ace on one
     * face-down card, the other cards as usual.
     */
    private static Game nearlyDoneRun() {
        Game game = new Game(0, BoardHep2.parseBoard(0), false);
        ArrayList<Card> cards = new ArrayList<>();
        for (int col = 0; col < Game.COLUMNS; col++) {
            cards.addAll(game.getPileCards(col));
            game.getPileCards(col).clear();
        }
        for (int p = 0; p < Game.STOCK_PILES; p++) {
            cards.addAll(game.getStackPile(p));
            game.getStackPile(p).clear();
        }
        // Ranks 13 down to 2 go onto column 0 in that order, so it reads King to 2 from bottom to
        // top. Before the Ace is added, column 1 first gets a leftover card as its face-down base.
        for (int rank = 13; rank >= 1; rank--) {
            Card card = take(cards, rank);
            card.setFaceUp(true);
            card.setPileIndex(rank > 1 ? 0 : 1);
            if (rank == 1) {
                // The base is whichever card is first in the list at this point; its rank is not
                // chosen.
                Card under = cards.remove(0);
                under.setFaceUp(false);
                under.setPileIndex(1);
                game.getPileCards(1).add(under);
            }
            game.getPileCards(rank > 1 ? 0 : 1).add(card);
        }
        // Fills the 5 stock rows with 10 face-down cards each. Each card's pile index is the
        // column it will be dealt to.
        for (int p = 0; p < Game.STOCK_PILES; p++) {
            for (int col = 0; col < Game.COLUMNS; col++) {
                Card card = cards.remove(0);
                card.setFaceUp(false);
                card.setPileIndex(col);
                game.getStackPile(p).add(card);
            }
        }
        // The rest go round-robin over columns 2 to 9. That is 104 - 13 - 1 - 50 = 40 cards, 5 per
        // column. Only cards that leave fewer than 8 behind are face up, which makes the last 8
        // dealt the top card of each column.
        for (int i = 0; !cards.isEmpty(); i++) {
            int col = 2 + i % 8;
            Card card = cards.remove(0);
            card.setFaceUp(cards.size() < 8);
            card.setPileIndex(col);
            game.getPileCards(col).add(card);
        }
        return game;
    }

    /**
     * Removes and returns the first card of the given rank. The loop returns right after the
     * removal, so the iterator is never advanced again. It throws if no card of that rank is left.
     */
    private static Card take(ArrayList<Card> cards, int rank) {
        for (Card c : cards) {
            if (c.getRank() == rank) {
                cards.remove(c);
                return c;
            }
        }
        throw new AssertionError("no card of rank " + rank);
    }
}
