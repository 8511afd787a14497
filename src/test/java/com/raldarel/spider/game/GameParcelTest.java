/*
 * Checks that a Game survives the path the app uses to save it: writeValue, marshall to bytes,
 * unmarshall into a fresh Parcel, then readValue. describe flattens every pile, each card's rank,
 * suit, face and pile index, and the game's counters into one string, so two games compare with a
 * single equality. The test plays a mix of actions, restores the game, then compares its state,
 * two undo steps and a restart.
 */
package com.raldarel.spider.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.raldarel.spider.model.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Save and restore the way GameHep, GameSaves and StatsHelper do: writeValue, marshall,
 * unmarshall, readValue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GameParcelTest {

    /**
     * Piles go in a fixed order: columns, then stock piles, then foundations. Each pile ends with
     * '|', so a card that shifts to a neighbouring pile changes the string.
     */
    static String describe(Game g) {
        StringBuilder sb = new StringBuilder();
        List<ArrayList<Card>> all = new ArrayList<>();
        for (int i = 0; i < Game.COLUMNS; i++) {
            all.add(g.getPileCards(i));
        }
        for (int i = 0; i < Game.STOCK_PILES; i++) {
            all.add(g.getStackPile(i));
        }
        for (int i = 0; i < Game.FOUNDATIONS; i++) {
            all.add(g.getFoundation(i));
        }
        for (ArrayList<Card> pile : all) {
            for (Card c : pile) {
                sb.append(c.getRank()).append(c.getSuit()).append(c.isFaceUp() ? '+' : '-').append(c.getPileIndex()).append(' ');
            }
            sb.append('|');
        }
        return sb.append(g.getLevel()).append(g.getDealType()).append(g.isDailyDeal())
                .append(' ').append(g.getMoveCount()).append(' ').append(g.getScore())
                .append(' ').append(g.getElapsedTime()).append(' ').append(g.getUndoCount())
                .append(' ').append(g.getManualHintCount()).append(' ').append(g.getWandCount()).toString();
    }

    static Game saveAndRestore(Game g) {
        Parcel out = Parcel.obtain();
        out.writeValue(g);
        byte[] bytes = out.marshall();
        out.recycle();
        Parcel in = Parcel.obtain();
        in.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end of the data, so without this rewind readValue
        // would find nothing to read.
        in.setDataPosition(0);
        Game restored = (Game) in.readValue(Game.class.getClassLoader());
        in.recycle();
        return restored;
    }

    @Test
    public void roundTripKeepsTheGameAndItsUndo() {
        // The game takes several kinds of actions, an undo among them, before it is saved, so its
        // counters and undo history are not empty.
        Game g = GameTest.ladder();
        g.move(1, 1, 0);
        g.deal(false);
        g.hint(false);
        g.tick();
        g.tick();
        g.useWand();
        g.undo();
        g.move(2, 1, 1);

        Game restored = saveAndRestore(g);
        assertEquals(describe(g), describe(restored));
        assertEquals(g.findHints(false).size(), restored.findHints(false).size());

        // The undo history came along: both games take the same steps back
        assertTrue(restored.undo());
        g.undo();
        assertEquals(describe(g), describe(restored));
        assertTrue(restored.undo());
        g.undo();
        assertEquals(describe(g), describe(restored));

        // A restored game also restarts its own deal
        restored.restart();
        // Restarting must rebuild the ladder deal, so the restored game also kept its starting
        // deal, not only its current layout.
        assertEquals(describe(GameTest.ladder()), describe(restored));
    }
}
