package com.raldarel.spider.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.raldarel.spider.model.Card;
import com.raldarel.spider.model.MoveAction;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Spider rules of Game, played on deals built card by card.
 */
public class GameTest {

    /**
     * Builds a deal: cols[c] lists column c's cards bottom to top, rows[s] the s-th stock row, as
     * {rank, suit number} pairs; null places, and the ones not listed, get the unused codes.
     */
    static int[] deal(int suits, int[][][] cols, int[][][] rows) {
        int[] deal = new int[Game.CARDS];
        Arrays.fill(deal, -1);
        boolean[] used = new boolean[Game.CARDS];
        for (int c = 0; c < cols.length; c++) {
            for (int r = 0; r < cols[c].length; r++) {
                if (cols[c][r] != null) {
                    deal[r * 10 + c] = code(cols[c][r], suits, used);
                }
            }
        }
        for (int s = 0; s < rows.length; s++) {
            for (int j = 0; j < rows[s].length; j++) {
                deal[54 + s * 10 + j] = code(rows[s][j], suits, used);
            }
        }
        int next = 0;
        for (int k = 0; k < Game.CARDS; k++) {
            while (deal[k] < 0 && used[next]) {
                next++;
            }
            if (deal[k] < 0) {
                deal[k] = next;
                used[next] = true;
            }
        }
        return deal;
    }

    static int code(int[] card, int suits, boolean[] used) {
        for (int c = 0; c < Game.CARDS; c++) {
            if (!used[c] && c % 13 == card[0] - 1 && c / 13 % suits == card[1]) {
                used[c] = true;
                return c;
            }
        }
        throw new IllegalArgumentException(Arrays.toString(card));
    }

    /**
     * One-suit cards; rank 0 leaves the place to the filler.
     */
    static int[][] ranks(int... ranks) {
        int[][] cards = new int[ranks.length][];
        for (int i = 0; i < ranks.length; i++) {
            cards[i] = ranks[i] == 0 ? null : new int[]{ranks[i], 0};
        }
        return cards;
    }

    static Card top(Game g, int col) {
        ArrayList<Card> pile = g.getPileCards(col);
        return pile.get(pile.size() - 1);
    }

    /**
     * One suit. Tops K, Q, J, 10, 9, 8, 7, 6, 5 on columns 0-8, with a second Q under column 1's;
     * column 9 holds, bottom to top, Q, A, 2, 3, 4, so it empties in 5 moves. The first three
     * stock rows give column 0 the 3, 2 and A.
     */
    static Game ladder() {
        int[][][] cols = new int[10][][];
        for (int c = 0; c < 9; c++) {
            cols[c] = ranks(c < 4 ? new int[]{0, 0, 0, 0, 0, 13 - c} : new int[]{0, 0, 0, 0, 13 - c});
        }
        cols[1][4] = new int[]{12, 0};
        cols[9] = ranks(12, 1, 2, 3, 4);
        int[][][] rows = {ranks(3), ranks(2), ranks(1)};
        return new Game(0, deal(1, cols, rows), false);
    }

    @Test
    public void newDealLayout() {
        for (int level = 0; level < 3; level++) {
            Game g = new Game(level, new Random(level));
            int[] sizes = {6, 6, 6, 6, 5, 5, 5, 5, 5, 5};
            int[] perCard = new int[4 * 14];
            Set<Integer> suits = new HashSet<>();
            for (int col = 0; col < Game.COLUMNS; col++) {
                ArrayList<Card> pile = g.getPileCards(col);
                assertEquals(sizes[col], pile.size());
                for (int i = 0; i < pile.size(); i++) {
                    assertEquals(i == pile.size() - 1, pile.get(i).isFaceUp());
                    perCard[pile.get(i).getSuit() * 14 + pile.get(i).getRank()]++;
                    suits.add(pile.get(i).getSuit());
                }
            }
            for (int p = 0; p < Game.STOCK_PILES; p++) {
                assertEquals(10, g.getStackPile(p).size());
                for (Card c : g.getStackPile(p)) {
                    assertFalse(c.isFaceUp());
                    perCard[c.getSuit() * 14 + c.getRank()]++;
                    suits.add(c.getSuit());
                }
            }
            for (int f = 0; f < Game.FOUNDATIONS; f++) {
                assertTrue(g.getFoundation(f).isEmpty());
            }
            // 104 cards: every rank 8 times over 1, 2 or 4 suits
            int[] suitCount = {1, 2, 4};
            assertEquals(suitCount[level], suits.size());
            for (int s : suits) {
                for (int rank = 1; rank <= 13; rank++) {
                    assertEquals(8 / suitCount[level], perCard[s * 14 + rank]);
                }
            }
            assertEquals(500, g.getScore());
            assertEquals(0, g.getMoveCount());
            assertTrue(g.canChangeLevel());
            assertFalse(g.isWon());
            assertEquals(Game.DEAL_RANDOM, g.getDealType());
        }
    }

    /**
     * The deals of the raw board file, parsed the way BoardHep, BoardHep2, DealLoader and
     * GridLoader do.
     */
    static int[][] boards() {
        try {
            String text = new String(Files.readAllBytes(Paths.get("src/main/res/raw/boards.txt")), StandardCharsets.UTF_8);
            String[] lines = text.split("\n");
            int[][] boards = new int[lines.length][];
            for (int i = 0; i < lines.length; i++) {
                String[] tokens = lines[i].split("\\s");
                boards[i] = new int[tokens.length];
                for (int j = 0; j < tokens.length; j++) {
                    boards[i][j] = Integer.parseInt(tokens[j]);
                }
            }
            return boards;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void fixedDealsFromTheBoardFile() {
        int[][] boards = boards();
        assertTrue(boards.length >= 10);
        for (int[] deal : boards) {
            Set<Integer> codes = new HashSet<>();
            for (int code : deal) {
                codes.add(code);
            }
            assertEquals(Game.CARDS, deal.length);
            assertEquals(Game.CARDS, codes.size());
            Game g = new Game(1, deal, true);
            // The first code is the bottom card of column 0; the 54th is column 3's top card
            assertEquals(deal[0] % 13 + 1, g.getPileCards(0).get(0).getRank());
            assertEquals(deal[53] % 13 + 1, top(g, 3).getRank());
            assertEquals(deal[54] % 13 + 1, g.getStackPile(g.nextStockPile()).get(0).getRank());
            assertTrue(g.isDailyDeal());
            assertEquals(Game.DEAL_WINNING, g.getDealType());
        }
    }

    /**
     * Lays column col out again: hidden face-down cards, then face up the cards given as rank,
     * suit pairs.
     */
    public static void lay(Game g, int col, int hidden, int... rankSuit) {
        ArrayList<Card> pile = g.getPileCards(col);
        pile.clear();
        for (int i = 0; i < hidden; i++) {
            pile.add(new Card(1, Card.SPADE, col));
        }
        for (int i = 0; i < rankSuit.length; i += 2) {
            Card card = new Card(rankSuit[i], rankSuit[i + 1], col);
            card.setFaceUp(true);
            pile.add(card);
        }
    }

    /**
     * Two suits, stock 40; columns 0 and 7 empty, each other one a King of spades under a Queen of
     * hearts, so that no run moves but into an empty column.
     */
    public static Game queensOnKings() {
        Game g = new Game(1, new Random(0));
        g.getStackPile(4).clear();
        for (int col = 0; col < Game.COLUMNS; col++) {
            if (col == 0 || col == 7) {
                lay(g, col, 0);
            } else {
                lay(g, col, 0, 13, Card.SPADE, 12, Card.HEART);
            }
        }
        return g;
    }

    private static void followTheHint(Game g) {
        MoveAction hint = g.findHints(false).get(0);
        assertTrue(hint.getFrom() == MoveAction.Zone.POS_STOCK
                ? g.deal(false) : g.move(hint.getFromIndex(), hint.getCount(), hint.getToIndex()));
    }

    @Test
    public void hintsFillEmptyColumnsForTheDealOrToUncoverCards() {
        // The hints fill both empty columns, then deal
        Game g = queensOnKings();
        for (int steps = 0; steps < 3 && g.nextStockPile() == 3; steps++) {
            followTheHint(g);
        }
        assertEquals(2, g.nextStockPile());

        // Stock empty, 3 cards hidden under a run of spades and one of hearts, and 6 (then only 1)
        // empty columns beside 3 (then 8) Kings that take nothing
        for (int empty : new int[]{6, 1}) {
            String[] cols = new String[Game.COLUMNS];
            Arrays.fill(cols, Game.COLUMNS - empty, Game.COLUMNS, "");
            Arrays.fill(cols, 1, Game.COLUMNS - empty, "Kh");
            cols[0] = "x x x 9s 8s 7h-5h";
            g = stockOut(1, cols);
            if (empty == 1) {
                // The runs cannot be laid out: no move is left
                assertTrue(g.findHints(false).isEmpty());
                continue;
            }
            followTheHint(g);
            followTheHint(g);
            assertEquals(3, g.getPileCards(0).size());
            assertTrue(top(g, 0).isFaceUp());
        }
    }

    /**
     * A game at level with the stock out and columns laid out from text, one string a column: x
     * for a face-down card, then face-up cards as rank and suit (Ah, 10s, Kc) or as a run of one
     * suit (Ks-2s); a column not given holds a King of hearts.
     */
    static Game stockOut(int level, String... cols) {
        Game g = new Game(level, new Random(0));
        for (int p = 0; p < Game.STOCK_PILES; p++) {
            g.getStackPile(p).clear();
        }
        for (int col = 0; col < Game.COLUMNS; col++) {
            int hidden = 0;
            ArrayList<Integer> cards = new ArrayList<>();
            for (String token : (col < cols.length ? cols[col] : "Kh").split(" ")) {
                if (token.equals("x")) {
                    hidden++;
                } else if (!token.isEmpty()) {
                    String[] ends = token.split("-");
                    String low = ends[ends.length - 1];
                    for (int rank = rank(ends[0]); rank >= rank(low); rank--) {
                        cards.add(rank);
                        cards.add("cdhs".indexOf(low.charAt(low.length() - 1)));
                    }
                }
            }
            lay(g, col, hidden, cards.stream().mapToInt(Integer::intValue).toArray());
        }
        return g;
    }

    private static int rank(String card) {
        return Arrays.asList("A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K")
                .indexOf(card.substring(0, card.length() - 1)) + 1;
    }

    /**
     * The positions, with the stock out, where hints once ended in "No more moves": at 1, 2 and 2
     * suits a part of a run finishes a suit, at 4 suits runs are laid out on a face-down card
     * mostly onto their own suits, and at 2 suits a run of spades goes aside for one of hearts.
     */
    public static Game[] stockOutPositions() {
        return new Game[]{
                stockOut(0, "Kh", "Kh", "Kh", "Kh", "Ks-2s", "Kh", "Kh", "x 3s-As"),
                stockOut(1, "x 10h-Ah", "Kh", "Kh", "Kh", "Kh", "Kh", "Kh", "Kh", "Kh", "Kh-9h"),
                stockOut(1, "Kh", "Kh-Jh", "Kh", "Kh", "Kh", "Kh", "Kh", "Kh", "Kh", "x Jh-Ah"),
                stockOut(2, "8d 7c", "9d 8s", "Kh", "Kh", "Kh", "x 7s 6c 5h 4h", "Kh", ""),
                stockOut(1, "Ks-Js", "Kh-10h 9s-As", "10s 9h-Ah", "", "", "", "", "", "", "")};
    }

    @Test
    public void hintsFinishSuitsAndTurnUpCardsWithTheStockOut() {
        int[] finished = {1, 1, 1, 0, 2};
        Game[] positions = stockOutPositions();
        for (int i = 0; i < positions.length; i++) {
            Game g = positions[i];
            for (int steps = 0; steps < 4 && !g.findHints(false).isEmpty(); steps++) {
                followTheHint(g);
            }
            int suits = 0;
            int hidden = 0;
            for (int f = 0; f < Game.FOUNDATIONS; f++) {
                suits += g.getFoundation(f).isEmpty() ? 0 : 1;
            }
            for (int col = 0; col < Game.COLUMNS; col++) {
                for (Card card : g.getPileCards(col)) {
                    hidden += card.isFaceUp() ? 0 : 1;
                }
            }
            assertEquals("position " + i, finished[i] + " suits, 0 hidden", suits + " suits, " + hidden + " hidden");
        }

        // No part of 6s-3s onto the 5s, where the run there would be shorter than the whole
        assertTrue(stockOut(0, "x 6s-3s", "9d 5s").findHints(false).isEmpty());

        // While a deal waits for the columns, no part moves: the hints fill the empty column with
        // the 2s, and deal
        Game g = stockOut(0, "", "Ks-2s", "Kh", "5s-2s");
        for (int col = 0; col < Game.COLUMNS; col++) {
            g.getStackPile(0).add(new Card(13, Card.HEART, col));
        }
        for (int steps = 0; steps < 3 && g.nextStockPile() == 0; steps++) {
            followTheHint(g);
        }
        assertEquals(-1, g.nextStockPile());
    }

    @Test
    public void legalAndIllegalMoves() {
        Game g = ladder();
        assertFalse(g.canMove(0, 1, 1));            // K onto Q
        assertFalse(g.canMove(1, 2, 0));            // a face-down card cannot be picked up
        assertFalse(g.canMove(1, 1, 1));
        assertFalse(g.move(2, 1, 0));               // J onto K
        assertEquals(0, g.getMoveCount());

        MoveAction hint = g.findHints(false).get(0);     // Q onto K
        assertEquals(Arrays.asList(1, 0, 1), Arrays.asList(hint.getFromIndex(), hint.getToIndex(), hint.getCount()));

        Card queen = top(g, 1);
        Card under = g.getPileCards(1).get(4);
        assertTrue(g.move(queen, 0));
        assertSame(queen, top(g, 0));
        assertTrue(under.isFaceUp());               // the uncovered card turns face up
        assertEquals(2, g.getMovableCards(0).size());
        assertEquals(1, g.getMoveCount());
        assertEquals(499, g.getScore());
        assertFalse(g.canChangeLevel());

        // A run moves whole or in part; a card above it cannot
        assertTrue(g.move(2, 1, 0));
        Card king = g.getPileCards(0).get(5);
        assertEquals(3, g.getMovableCards(king).size());
        assertEquals(Arrays.asList(g.getPileCards(0).get(7)), g.getMovableCards(top(g, 0)));
        assertNull(g.getMovableCards(g.getPileCards(0).get(0)));
        assertTrue(g.canMove(0, 1, 1));             // J alone onto the uncovered Q
        assertFalse(g.canMove(0, 2, 1));
        assertFalse(g.canMove(0, 4, 1));
    }

    @Test
    public void suitsDecideWhatMovesTogether() {
        // Four suits: a heart Q on a spade K is legal, but the two no longer move as one run
        int[][][] cols = {
                {null, null, null, null, null, {13, 0}},
                {null, null, null, null, null, {12, 1}},
                {null, null, null, null, null, {11, 1}}};
        Game g = new Game(2, deal(4, cols, new int[0][][]), false);
        assertTrue(g.move(1, 1, 0));
        assertEquals(1, g.getMovableCards(0).size());
        assertFalse(g.canMove(0, 2, 1));
        assertTrue(g.move(2, 1, 0));                // J of hearts joins the Q of hearts
        assertEquals(2, g.getMovableCards(0).size());
    }

    @Test
    public void dealFromStockAndTheEmptyColumnRule() {
        Game g = ladder();
        assertTrue(g.canDeal(false));
        int pile = g.nextStockPile();
        ArrayList<Card> row = new ArrayList<>(g.getStackPile(pile));
        assertTrue(g.deal(false));
        for (int col = 0; col < Game.COLUMNS; col++) {
            assertSame(row.get(col), top(g, col));
            assertTrue(top(g, col).isFaceUp());
        }
        assertTrue(g.getStackPile(pile).isEmpty());
        assertEquals(pile - 1, g.nextStockPile());
        assertEquals(499, g.getScore());

        // Empty a column: any run may go there, but no deal, unless "unlimited deal" is on
        g = ladder();
        for (int i = 0; i < 4; i++) {
            assertTrue(g.move(9, 1, 8));            // 4, 3, 2, A onto the 5
        }
        assertTrue(g.move(9, 1, 0));                // Q onto the K
        assertTrue(g.getPileCards(9).isEmpty());
        assertNull(g.getMovableCards(9));
        assertTrue(g.canMove(3, 1, 9));
        assertFalse(g.canDeal(false));
        assertFalse(g.deal(false));
        assertEquals(4, g.nextStockPile());
        assertTrue(g.deal(true));
        assertEquals(1, g.getPileCards(9).size());

        // No stock left
        g = ladder();
        for (int i = 0; i < Game.STOCK_PILES; i++) {
            assertTrue(g.deal(false));
        }
        assertFalse(g.canDeal(true));
        assertEquals(-1, g.nextStockPile());
    }

    @Test
    public void noHintOfADealTheEmptyColumnRuleRefuses() {
        // Eight lone Kings and an Ace that take nothing, and an empty column
        int[][][] cols = new int[10][][];
        for (int c = 0; c < 10; c++) {
            cols[c] = ranks(c < 4 ? new int[]{0, 0, 0, 0, 0, 13} : new int[]{0, 0, 0, 0, c < 8 ? 13 : 1});
        }
        Game g = new Game(0, deal(1, cols, new int[0][][]), false);
        for (int col = 0; col < Game.COLUMNS; col++) {
            ArrayList<Card> pile = g.getPileCards(col);
            pile.subList(0, col < 9 ? pile.size() - 1 : pile.size()).clear();
        }
        assertTrue(g.findHints(false).isEmpty());
        assertEquals(MoveAction.Zone.POS_STOCK, g.findHints(true).get(0).getFrom());
    }

    @Test
    public void finishedRunGoesToAFoundationAndUndoBringsItBack() {
        Game g = ladder();
        for (int col = 1; col < 9; col++) {
            assertTrue(g.move(col, 1, 0));          // K, Q, J ... 5 on column 0
        }
        for (int i = 0; i < 4; i++) {
            assertTrue(g.move(9, 1, 0));            // 4, 3, 2, A of column 9 follow
        }
        assertEquals(13, g.getFoundation(0).size());
        Card belowKing = top(g, 0);
        assertTrue(belowKing.isFaceUp());
        assertEquals(5, g.getPileCards(0).size());
        assertEquals(500 - 12 + 100, g.getScore());
        List<MoveAction> step = g.getLastStep();
        assertEquals(MoveAction.Zone.POS_FOUNDATION, step.get(1).getTo());

        // Undo takes back the last move and the run it finished
        assertTrue(g.undo());
        assertTrue(g.getFoundation(0).isEmpty());
        assertEquals(17, g.getPileCards(0).size());
        assertEquals(2, top(g, 0).getRank());
        assertEquals(1, top(g, 9).getRank());
        assertFalse(g.getPileCards(9).get(0).isFaceUp());
        assertFalse(belowKing.isFaceUp());
        assertEquals(500 - 12 + 100 - 100 - 1, g.getScore());
        assertEquals(1, g.getUndoCount());
    }

    @Test
    public void followingTheHintsWinsTheFirstBoard() {
        Game g = new Game(0, boards()[0], false);
        for (int steps = 0; steps < 500 && !g.isWon(); steps++) {
            MoveAction hint = g.findHints(false).get(0);
            assertTrue(hint.getFrom() == MoveAction.Zone.POS_STOCK
                    ? g.deal(false) : g.move(hint.getFromIndex(), hint.getCount(), hint.getToIndex()));
        }
        assertTrue(g.isWon());
        for (int col = 0; col < Game.COLUMNS; col++) {
            assertTrue(g.getPileCards(col).isEmpty());
        }
        assertEquals(-1, g.nextStockPile());
        assertEquals(500 - g.getMoveCount() + 8 * 100, g.getScore());
    }

    @Test
    public void undoTakesStepsBackInOrder() {
        Game g = ladder();
        assertFalse(g.undo());
        Card queen = top(g, 1);
        Card under = g.getPileCards(1).get(4);
        g.move(1, 1, 0);
        int pile = g.nextStockPile();
        g.deal(false);

        assertTrue(g.undo());                       // the deal goes back to its stock pile
        assertEquals(pile, g.nextStockPile());
        assertEquals(10, g.getStackPile(pile).size());
        assertFalse(g.getStackPile(pile).get(0).isFaceUp());
        assertSame(queen, top(g, 0));

        assertTrue(g.undo());                       // the move, with its card turned back down
        assertSame(queen, top(g, 1));
        assertFalse(under.isFaceUp());
        assertEquals(6, g.getPileCards(0).size());
        assertFalse(g.canUndo());
        assertEquals(2, g.getUndoCount());
        assertEquals(4, g.getMoveCount());
        assertEquals(496, g.getScore());
    }

    @Test
    public void magicWandFitsTheNextStockRow() {
        Game g = ladder();
        assertTrue(g.useWand());
        assertEquals(1, g.getWandCount());
        ArrayList<Card> tops = new ArrayList<>();
        for (int col = 0; col < Game.COLUMNS; col++) {
            tops.add(top(g, col));
        }
        g.deal(false);
        for (int col = 0; col < Game.COLUMNS; col++) {
            assertEquals(tops.get(col).getRank() - 1, top(g, col).getRank());
        }
    }
}
