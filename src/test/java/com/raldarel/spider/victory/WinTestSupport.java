package com.raldarel.spider.victory;

import static org.junit.Assert.assertTrue;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.activity.Table;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.model.MoveAction;

import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * The start and the games the win tests share: MainActivity reached through the launcher, a game
 * won by following the hints of the board file's first deal, and a game with no move left.
 */
public final class WinTestSupport {

    private WinTestSupport() {
    }

    public static MainActivity startMain() throws Exception {
        return Table.launch().get();
    }

    /** The first deal of res/raw/boards.txt at one suit, won by its hints, after 125 s of play. */
    public static Game wonGame() throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("src/main/res/raw/boards.txt")),
                StandardCharsets.UTF_8);
        String[] tokens = text.split("\n")[0].split("\\s");
        int[] deal = new int[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            deal[i] = Integer.parseInt(tokens[i]);
        }
        Game game = new Game(0, deal, false);
        for (int steps = 0; steps < 500 && !game.isWon(); steps++) {
            MoveAction hint = game.findHints(false).get(0);
            if (hint.getFrom() == MoveAction.Zone.POS_STOCK) {
                game.deal(false);
            } else {
                game.move(hint.getFromIndex(), hint.getCount(), hint.getToIndex());
            }
        }
        assertTrue(game.isWon());
        for (int i = 0; i < 125; i++) {
            game.tick();
        }
        return game;
    }

    /** A four-suit deal played by its hints after dealing the whole stock, until no move is left. */
    public static Game stuckGame() {
        Game game = new Game(2, new java.util.Random(0));
        while (game.canDeal(false)) {
            game.deal(false);
        }
        for (int steps = 0; steps < 500 && !game.findHints(false).isEmpty(); steps++) {
            MoveAction hint = game.findHints(false).get(0);
            game.move(hint.getFromIndex(), hint.getCount(), hint.getToIndex());
        }
        assertTrue(game.findHints(false).isEmpty());
        assertTrue(!game.canDeal(false) && !game.isWon());
        return game;
    }

    public static void idle() {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }
}
