package com.raldarel.spider.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldarel.spider.b.PublicNormalConstant;
import com.raldarel.spider.hep.CardSortHep;
import com.raldarel.spider.model.Card;
import com.raldarel.spider.model.MoveAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import game.CardRules;

/**
 * One game of Spider Solitaire: 104 cards in 10 tableau columns, a stock of 5 piles of 10 and 8
 * foundations for the finished King-to-Ace runs. The level (0, 1, 2) picks 1, 2 or 4 suits.
 * <p>
 * A deal is 104 card codes in dealing order, as one line of the raw board file holds them: code c
 * is rank c % 13 + 1 of the level's suit number (c / 13) % suits. The first 54 codes go round the
 * columns (4 columns get 6 cards, 6 get 5), the next 50 are the stock rows in the order they are
 * dealt.
 * <p>
 * Score starts at 500; every move, deal and undo costs 1 and every finished run earns 100.
 */
public class Game implements Parcelable {

    public static final int COLUMNS = 10;
    public static final int STOCK_PILES = 5;
    public static final int FOUNDATIONS = 8;
    public static final int CARDS = 104;

    public static final int DEAL_RANDOM = 0;
    public static final int DEAL_WINNING = 1;

    /**
     * Cards in a finished run, and ranks in a suit.
     */
    private static final int RUN = PublicNormalConstant.HIT_CARDS_NUM;
    private static final int START_SCORE = 500;
    private static final int RUN_SCORE = 100;
    private static final int[][] LEVEL_SUITS = {
            {Card.SPADE},
            {Card.SPADE, Card.HEART},
            {Card.SPADE, Card.HEART, Card.CLUB, Card.DIA}};

    private final int level;
    private final int dealType;
    private final boolean daily;
    private final int[] deal;

    private final ArrayList<ArrayList<Card>> piles = new ArrayList<>();
    private final ArrayList<ArrayList<Card>> stock = new ArrayList<>();
    private final ArrayList<ArrayList<Card>> foundations = new ArrayList<>();
    /**
     * Every action of every step; the actions of one step share a sequence number.
     */
    private final ArrayList<MoveAction> history = new ArrayList<>();

    private int elapsedTime;
    private int moveCount;
    private int score;
    private int undoCount;
    private int manualHintCount;
    private int wandCount;
    private int sequence;

    /**
     * A random deal.
     */
    public Game(int level) {
        this(level, new Random());
    }

    public Game(int level, Random random) {
        this(level, shuffledDeal(random), DEAL_RANDOM, false);
    }

    /**
     * A fixed deal, e.g. a line of the winning-deal board file; daily marks the daily challenge.
     */
    public Game(int level, int[] deal, boolean daily) {
        this(level, deal, DEAL_WINNING, daily);
    }

    private Game(int level, int[] deal, int dealType, boolean daily) {
        this.level = level;
        this.deal = deal;
        this.dealType = dealType;
        this.daily = daily;
        restart();
    }

    private static int[] shuffledDeal(Random random) {
        List<Integer> codes = new ArrayList<>();
        for (int i = 0; i < CARDS; i++) {
            codes.add(i);
        }
        Collections.shuffle(codes, random);
        int[] deal = new int[CARDS];
        for (int i = 0; i < CARDS; i++) {
            deal[i] = codes.get(i);
        }
        return deal;
    }

    /**
     * Lays the same deal out again and clears moves, score, time and counters.
     */
    public void restart() {
        piles.clear();
        stock.clear();
        foundations.clear();
        history.clear();
        for (int i = 0; i < COLUMNS; i++) {
            piles.add(new ArrayList<Card>());
        }
        for (int i = 0; i < STOCK_PILES; i++) {
            stock.add(new ArrayList<Card>());
        }
        for (int i = 0; i < FOUNDATIONS; i++) {
            foundations.add(new ArrayList<Card>());
        }
        int k = 0;
        for (; k < 54; k++) {
            piles.get(k % COLUMNS).add(card(deal[k], k % COLUMNS));
        }
        for (ArrayList<Card> pile : piles) {
            pile.get(pile.size() - 1).setFaceUp(true);
        }
        // The first row dealt is the last pile, the one drawn on top
        for (int p = STOCK_PILES - 1; p >= 0; p--) {
            for (int col = 0; col < COLUMNS; col++, k++) {
                stock.get(p).add(card(deal[k], col));
            }
        }
        elapsedTime = 0;
        moveCount = 0;
        score = START_SCORE;
        undoCount = 0;
        manualHintCount = 0;
        wandCount = 0;
        sequence = 0;
    }

    private Card card(int code, int pile) {
        int[] suits = LEVEL_SUITS[level];
        return new Card(code % RUN + 1, suits[code / RUN % suits.length], pile);
    }

    // region Piles ---------------------------------------------------------------------------------

    public ArrayList<Card> getPileCards(int col) {
        return piles.get(col);
    }

    public ArrayList<Card> getStackPile(int i) {
        return stock.get(i);
    }

    public ArrayList<Card> getFoundation(int i) {
        return foundations.get(i);
    }

    /**
     * The run a column offers: its last cards, face up, in one suit, each one rank below the card
     * above it. Null for an empty column.
     */
    public ArrayList<Card> getMovableCards(int col) {
        ArrayList<Card> pile = piles.get(col);
        if (pile.isEmpty()) {
            return null;
        }
        int i = pile.size() - 1;
        while (i > 0 && pile.get(i - 1).isFaceUp() && CardRules.isSameSuitOneBelow(pile.get(i - 1), pile.get(i))) {
            i--;
        }
        return new ArrayList<>(pile.subList(i, pile.size()));
    }

    /**
     * The cards picked up with card: card and the cards on it, or null when they do not form a
     * movable run.
     */
    public ArrayList<Card> getMovableCards(Card card) {
        int col = findColumn(card);
        if (col < 0) {
            return null;
        }
        ArrayList<Card> run = getMovableCards(col);
        int i = run.indexOf(card);
        return i < 0 ? null : new ArrayList<>(run.subList(i, run.size()));
    }

    /**
     * The column holding card, or -1.
     */
    public int findColumn(Card card) {
        for (int col = 0; col < COLUMNS; col++) {
            if (piles.get(col).contains(card)) {
                return col;
            }
        }
        return -1;
    }

    // endregion

    // region Moves ---------------------------------------------------------------------------------

    /**
     * True when the last count cards of column from are a movable run and go onto column to: an
     * empty column, or one whose last card is one rank higher, whatever its suit.
     */
    public boolean canMove(int from, int count, int to) {
        ArrayList<Card> run = getMovableCards(from);
        if (from == to || run == null || count < 1 || count > run.size()) {
            return false;
        }
        ArrayList<Card> target = piles.get(to);
        return target.isEmpty() || CardRules.isOneRankBelow(target.get(target.size() - 1), run.get(run.size() - count));
    }

    /**
     * Moves card and the cards on it to column to; see move(int, int, int).
     */
    public boolean move(Card card, int to) {
        int from = findColumn(card);
        return from >= 0 && move(from, piles.get(from).size() - piles.get(from).indexOf(card), to);
    }

    /**
     * Moves the last count cards of column from onto column to, turns the uncovered card face up
     * and sends a finished King-to-Ace run to a foundation. Returns false, changing nothing, when
     * the move is not legal.
     */
    public boolean move(int from, int count, int to) {
        if (!canMove(from, count, to)) {
            return false;
        }
        sequence++;
        ArrayList<Card> source = piles.get(from);
        List<Card> cards = source.subList(source.size() - count, source.size());
        for (Card c : cards) {
            c.setPileIndex(to);
        }
        piles.get(to).addAll(cards);
        cards.clear();
        history.add(new MoveAction(MoveAction.MoveType.ACTION_MOVE, MoveAction.Zone.POS_TABEAU,
                MoveAction.Zone.POS_TABEAU, from, to, count, sequence, turnUp(from)));
        moveCount++;
        score--;
        collectRun(to);
        return true;
    }

    /**
     * Stock rows are dealt only while every column holds a card, unless unlimitedDeal (the
     * "unlimited deal" setting) is on.
     */
    public boolean canDeal(boolean unlimitedDeal) {
        if (nextStockPile() < 0) {
            return false;
        }
        for (ArrayList<Card> pile : piles) {
            if (pile.isEmpty() && !unlimitedDeal) {
                return false;
            }
        }
        return true;
    }

    /**
     * Deals the next stock row, one card face up onto each column, then collects finished runs.
     */
    public boolean deal(boolean unlimitedDeal) {
        if (!canDeal(unlimitedDeal)) {
            return false;
        }
        sequence++;
        int p = nextStockPile();
        ArrayList<Card> row = stock.get(p);
        for (int col = 0; col < COLUMNS; col++) {
            Card c = row.get(col);
            c.setFaceUp(true);
            c.setPileIndex(col);
            piles.get(col).add(c);
        }
        row.clear();
        history.add(new MoveAction(MoveAction.MoveType.ACTION_MOVE, MoveAction.Zone.POS_STOCK,
                MoveAction.Zone.POS_TABEAU, p, -1, COLUMNS, sequence, false));
        moveCount++;
        score--;
        for (int col = 0; col < COLUMNS; col++) {
            collectRun(col);
        }
        return true;
    }

    /**
     * The stock pile dealt next, or -1 when the stock is empty.
     */
    public int nextStockPile() {
        for (int p = STOCK_PILES - 1; p >= 0; p--) {
            if (!stock.get(p).isEmpty()) {
                return p;
            }
        }
        return -1;
    }

    /**
     * Turns the last card of a column face up; true when it was face down.
     */
    private boolean turnUp(int col) {
        ArrayList<Card> pile = piles.get(col);
        if (pile.isEmpty() || pile.get(pile.size() - 1).isFaceUp()) {
            return false;
        }
        pile.get(pile.size() - 1).setFaceUp(true);
        return true;
    }

    /**
     * A column ending in a whole same-suit run from King to Ace gives it to the next empty
     * foundation.
     */
    private void collectRun(int col) {
        ArrayList<Card> run = getMovableCards(col);
        if (run == null || run.size() != RUN) {
            return;
        }
        int f = 0;
        while (!foundations.get(f).isEmpty()) {
            f++;
        }
        ArrayList<Card> pile = piles.get(col);
        List<Card> cards = pile.subList(pile.size() - RUN, pile.size());
        for (Card c : cards) {
            c.setPileIndex(f);
        }
        foundations.get(f).addAll(cards);
        cards.clear();
        history.add(new MoveAction(MoveAction.MoveType.ACTION_MOVE, MoveAction.Zone.POS_TABEAU,
                MoveAction.Zone.POS_FOUNDATION, col, f, RUN, sequence, turnUp(col)));
        score += RUN_SCORE;
    }

    /**
     * The actions of the latest step (a move or deal and the runs it finished), oldest first.
     */
    public ArrayList<MoveAction> getLastStep() {
        ArrayList<MoveAction> step = new ArrayList<>();
        for (MoveAction a : history) {
            if (a.getSequence() == sequence) {
                step.add(a);
            }
        }
        return step;
    }

    public boolean canUndo() {
        return !history.isEmpty();
    }

    /**
     * Takes the latest step back whole, finished runs included; the undo itself counts as a move.
     */
    public boolean undo() {
        if (history.isEmpty()) {
            return false;
        }
        int seq = history.get(history.size() - 1).getSequence();
        while (!history.isEmpty() && history.get(history.size() - 1).getSequence() == seq) {
            revert(history.remove(history.size() - 1));
        }
        undoCount++;
        moveCount++;
        score--;
        return true;
    }

    private void revert(MoveAction a) {
        if (a.getType() == MoveAction.MoveType.ACTION_FACEUP) {
            // The wand's swap (turnUpFitting): the card turned up goes back down at its place
            ArrayList<Card> pile = piles.get(a.getFromIndex());
            Card card = pile.set(pile.size() - 1, pile.get(a.getToIndex()));
            pile.set(a.getToIndex(), card).setFaceUp(true);
            card.setFaceUp(false);
            return;
        }
        if (a.getFrom() == MoveAction.Zone.POS_STOCK) {
            ArrayList<Card> row = stock.get(a.getFromIndex());
            for (int col = 0; col < COLUMNS; col++) {
                ArrayList<Card> pile = piles.get(col);
                Card c = pile.remove(pile.size() - 1);
                c.setFaceUp(false);
                row.add(c);
            }
            return;
        }
        ArrayList<Card> source = piles.get(a.getFromIndex());
        if (a.isFaceUpFlip()) {
            source.get(source.size() - 1).setFaceUp(false);
        }
        ArrayList<Card> target;
        if (a.getTo() == MoveAction.Zone.POS_FOUNDATION) {
            target = foundations.get(a.getToIndex());
            score -= RUN_SCORE;
        } else {
            target = piles.get(a.getToIndex());
        }
        List<Card> cards = target.subList(target.size() - a.getCount(), target.size());
        for (Card c : cards) {
            c.setPileIndex(a.getFromIndex());
        }
        source.addAll(cards);
        cards.clear();
    }

    // endregion

    // region Hints and magic -----------------------------------------------------------------------

    /**
     * Useful legal moves, best first: a whole run onto a card of its own suit, or a part of it that
     * makes a longer run there than the whole while no deal waits for the columns; a run that
     * uncovers a card; a run into an empty column, where it lies on no card that it fits or on one
     * that a run of that card's suit, lying on a card, can join; a move that fills an empty column
     * for the deal or to lay out the runs on face-down cards. When there is none and the deal rule
     * (canDeal) allows one, a deal (from POS_STOCK, fromIndex the pile). A run alone in its column
     * comes last, after the deal, right after a move that filled an empty column off a card that it
     * fits (so that no hint takes it straight back), and onto another suit while a deal waits for
     * the columns.
     */
    public ArrayList<MoveAction> findHints(boolean unlimitedDeal) {
        ArrayList<MoveAction> sameSuit = new ArrayList<>();
        ArrayList<MoveAction> other = new ArrayList<>();
        ArrayList<MoveAction> toEmpty = new ArrayList<>();
        ArrayList<MoveAction> fills = new ArrayList<>();
        ArrayList<MoveAction> lone = new ArrayList<>();
        int empties = 0;
        int firstEmpty = -1;
        int cards = 0;
        for (int col = COLUMNS - 1; col >= 0; col--) {
            if (piles.get(col).isEmpty()) {
                empties++;
                firstEmpty = col;
            }
            cards += piles.get(col).size();
        }
        // Every column can hold a card again, and the stock has a row for them
        boolean fillForDeal = !unlimitedDeal && nextStockPile() >= 0 && cards >= COLUMNS;
        boolean refilled = isRefill();
        for (int from = 0; from < COLUMNS; from++) {
            ArrayList<Card> run = getMovableCards(from);
            if (run == null) {
                continue;
            }
            ArrayList<Card> pile = piles.get(from);
            Card first = run.get(0);
            Card under = pile.size() > run.size() ? pile.get(pile.size() - run.size() - 1) : null;
            // Whether the run already lies on a card one rank higher
            boolean seated = under != null && under.isFaceUp() && CardRules.isOneRankBelow(under, first);
            for (int to = 0; to < COLUMNS; to++) {
                ArrayList<Card> target = piles.get(to);
                // A part of the run onto a card of its own suit, where the run there grows longer than
                // the whole run here
                for (int i = 1; i < run.size() && to != from && !target.isEmpty() && !fillForDeal; i++) {
                    if (CardRules.isSameSuitOneBelow(target.get(target.size() - 1), run.get(i))
                            && getMovableCards(to).size() > i) {
                        sameSuit.add(new MoveAction(MoveAction.MoveType.ACTION_MOVE, MoveAction.Zone.POS_TABEAU,
                                MoveAction.Zone.POS_TABEAU, from, to, run.size() - i));
                    }
                }
                if (!canMove(from, run.size(), to)) {
                    continue;
                }
                MoveAction m = new MoveAction(MoveAction.MoveType.ACTION_MOVE, MoveAction.Zone.POS_TABEAU,
                        MoveAction.Zone.POS_TABEAU, from, to, run.size());
                if (target.isEmpty()) {
                    if (under != null && (!seated || canBeJoined(under, from))) {
                        toEmpty.add(m);
                    }
                } else if (target.get(target.size() - 1).getSuit() == first.getSuit()) {
                    (under == null && refilled ? lone : sameSuit).add(m);
                } else if (under == null && (refilled || fillForDeal)) {
                    lone.add(m);
                } else if (!seated) {
                    other.add(m);
                }
            }
            // For the deal, the last card of a lone run or a run lying on a card one rank higher;
            // else a run whose column hides cards under no more runs than there are empty columns
            int fill = 0;
            if (empties > 0 && fillForDeal) {
                fill = under == null ? (pile.size() > 1 ? 1 : 0) : seated ? run.size() : 0;
            } else if (empties > 0 && seated && !pile.get(0).isFaceUp() && columnsToUncover(from) <= empties) {
                fill = run.size();
            }
            if (fill > 0) {
                fills.add(new MoveAction(MoveAction.MoveType.ACTION_MOVE, MoveAction.Zone.POS_TABEAU,
                        MoveAction.Zone.POS_TABEAU, from, firstEmpty, fill));
            }
        }
        sameSuit.addAll(other);
        sameSuit.addAll(toEmpty);
        sameSuit.addAll(fills);
        if (sameSuit.isEmpty() && canDeal(unlimitedDeal)) {
            sameSuit.add(new MoveAction(MoveAction.MoveType.ACTION_MOVE, MoveAction.Zone.POS_STOCK,
                    MoveAction.Zone.POS_TABEAU, nextStockPile(), -1, COLUMNS));
        }
        sameSuit.addAll(lone);
        return sameSuit;
    }

    /**
     * The latest step laid a run into an empty column off a card that it fits.
     */
    private boolean isRefill() {
        MoveAction last = history.isEmpty() ? null : history.get(history.size() - 1);
        if (last == null || last.getType() != MoveAction.MoveType.ACTION_MOVE
                || last.getFrom() != MoveAction.Zone.POS_TABEAU || last.getTo() != MoveAction.Zone.POS_TABEAU) {
            return false;
        }
        ArrayList<Card> source = piles.get(last.getFromIndex());
        ArrayList<Card> target = piles.get(last.getToIndex());
        return !source.isEmpty() && target.size() == last.getCount()
                && CardRules.isOneRankBelow(source.get(source.size() - 1), target.get(0));
    }

    /**
     * Whether the run of a column other than col lies on a card and starts with the card of card's
     * suit one rank below it.
     */
    private boolean canBeJoined(Card card, int col) {
        for (int c = 0; c < COLUMNS; c++) {
            ArrayList<Card> run = getMovableCards(c);
            if (c != col && run != null && run.size() < piles.get(c).size()
                    && CardRules.isSameSuitOneBelow(card, run.get(0))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The empty columns it takes to lay out the runs that lie face up on a column's face-down
     * cards: one for each run, but for a run that fits the last card of another column of its own
     * suit, or lies on a card it does not fit and fits the last card of another column.
     */
    private int columnsToUncover(int col) {
        ArrayList<Card> pile = piles.get(col);
        int needed = 0;
        for (int end = pile.size(); end > 0 && pile.get(end - 1).isFaceUp(); ) {
            int start = end - 1;
            while (start > 0 && pile.get(start - 1).isFaceUp()
                    && CardRules.isSameSuitOneBelow(pile.get(start - 1), pile.get(start))) {
                start--;
            }
            boolean seated = start > 0 && pile.get(start - 1).isFaceUp()
                    && CardRules.isOneRankBelow(pile.get(start - 1), pile.get(start));
            boolean fits = false;
            boolean ownSuit = false;
            for (int to = 0; to < COLUMNS; to++) {
                ArrayList<Card> target = piles.get(to);
                fits |= to != col && !target.isEmpty()
                        && CardRules.isOneRankBelow(target.get(target.size() - 1), pile.get(start));
                ownSuit |= to != col && !target.isEmpty()
                        && CardRules.isSameSuitOneBelow(target.get(target.size() - 1), pile.get(start));
            }
            if (!ownSuit && (seated || !fits)) {
                needed++;
            }
            end = start;
        }
        return needed;
    }

    /**
     * A hint the player asked for: counted, then as findHints(unlimitedDeal).
     */
    public ArrayList<MoveAction> hint(boolean unlimitedDeal) {
        manualHintCount++;
        return findHints(unlimitedDeal);
    }

    /**
     * The magic wand: reorders the unseen cards (the stock, then the face-down cards) so the next
     * stock row gives each column the card of its suit one rank below its last card, where one is
     * left. With the stock empty, see turnUpFitting.
     */
    public boolean useWand() {
        int next = nextStockPile();
        if (next < 0) {
            return turnUpFitting();
        }
        // Each unseen card's pile, place in it and pile index (a stock card's is its column)
        List<ArrayList<Card>> slotPiles = new ArrayList<>();
        List<Integer> slots = new ArrayList<>();
        List<Integer> slotColumns = new ArrayList<>();
        List<Card> unseen = new ArrayList<>();
        for (int p = next; p >= 0; p--) {
            for (int i = 0; i < stock.get(p).size(); i++) {
                slotPiles.add(stock.get(p));
                slots.add(i);
                slotColumns.add(i);
                unseen.add(stock.get(p).get(i));
            }
        }
        for (int col = 0; col < COLUMNS; col++) {
            ArrayList<Card> pile = piles.get(col);
            for (int i = 0; i < pile.size() && !pile.get(i).isFaceUp(); i++) {
                slotPiles.add(pile);
                slots.add(i);
                slotColumns.add(col);
                unseen.add(pile.get(i));
            }
        }
        List<Card> tops = new ArrayList<>();
        for (int col = 0; col < COLUMNS; col++) {
            ArrayList<Card> pile = piles.get(col);
            tops.add(pile.isEmpty() ? new Card(Card.NO_CARD, Card.NO_CARD, col) : pile.get(pile.size() - 1));
        }
        CardSortHep.sort(unseen, tops);
        for (int k = 0; k < unseen.size(); k++) {
            slotPiles.get(k).set(slots.get(k), unseen.get(k));
            unseen.get(k).setPileIndex(slotColumns.get(k));
        }
        wandCount++;
        return true;
    }

    /**
     * The wand with the stock empty: a face-down card one rank below another column's last card
     * changes places with the last card of its own column, face up, so it can move there. False,
     * and no wand used, when no face-down card fits.
     */
    private boolean turnUpFitting() {
        for (ArrayList<Card> pile : piles) {
            for (int i = 0; i < pile.size() - 1 && !pile.get(i).isFaceUp(); i++) {
                Card card = pile.get(i);
                Card last = pile.get(pile.size() - 1);
                for (ArrayList<Card> target : piles) {
                    // Not where it would come to lie on a card one rank above it: the hints
                    // would leave it there, and no move would be offered.
                    if (target != pile && !target.isEmpty()
                            && CardRules.isOneRankBelow(target.get(target.size() - 1), card)
                            && !CardRules.isOneRankBelow(pile.get(pile.size() - 2), card)) {
                        pile.set(i, last);
                        pile.set(pile.size() - 1, card);
                        last.setFaceUp(false);
                        card.setFaceUp(true);
                        // A step of its own, so that an undo swaps the two back
                        history.add(new MoveAction(MoveAction.MoveType.ACTION_FACEUP, MoveAction.Zone.POS_TABEAU,
                                MoveAction.Zone.POS_TABEAU, piles.indexOf(pile), i, 1, ++sequence, true));
                        wandCount++;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // endregion

    // region State ---------------------------------------------------------------------------------

    /**
     * All 8 runs are on the foundations.
     */
    public boolean isWon() {
        for (ArrayList<Card> f : foundations) {
            if (f.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The level may change now, i.e. nothing has been played yet.
     */
    public boolean canChangeLevel() {
        return moveCount == 0;
    }

    /**
     * One second of play; the table calls it while its timer runs.
     */
    public void tick() {
        elapsedTime++;
    }

    /**
     * Seconds played.
     */
    public int getElapsedTime() {
        return elapsedTime;
    }

    public int getMoveCount() {
        return moveCount;
    }

    public int getScore() {
        return score;
    }

    /**
     * 0, 1 or 2 for 1, 2 or 4 suits.
     */
    public int getLevel() {
        return level;
    }

    public boolean isOneSuit() {
        return level == 0;
    }

    public boolean isTwoSuits() {
        return level == 1;
    }

    public boolean isFourSuits() {
        return level == 2;
    }

    public int getUndoCount() {
        return undoCount;
    }

    public int getManualHintCount() {
        return manualHintCount;
    }

    public int getWandCount() {
        return wandCount;
    }

    public boolean isDailyDeal() {
        return daily;
    }

    /**
     * DEAL_WINNING for a deal from the board file, else DEAL_RANDOM.
     */
    public int getDealType() {
        return dealType;
    }

    /**
     * The daily challenge, which has no replay or share.
     */
    public boolean isSpecialMode() {
        return daily;
    }

    // endregion

    // region The names other versions' callers use -------------------------------------------------

    public ArrayList<Card> stock(int i) {
        return getStackPile(i);
    }

    public ArrayList<Card> tableau(int col) {
        return getPileCards(col);
    }

    public ArrayList<Card> getColumnCards(int col) {
        return getPileCards(col);
    }

    public ArrayList<Card> canMoveFans(int col) {
        return getMovableCards(col);
    }

    public ArrayList<Card> getFinishCards(int col) {
        return getMovableCards(col);
    }

    public ArrayList<Card> getMovingCards(Card card) {
        return getMovableCards(card);
    }

    public ArrayList<Card> fanBeginningWithCard(Card card) {
        return getMovableCards(card);
    }

    public boolean isFinished() {
        return isWon();
    }

    public boolean getWin() {
        return isWon();
    }

    public int getElapsedSeconds() {
        return getElapsedTime();
    }

    public int getTimes() {
        return getElapsedTime();
    }

    public int getMoves() {
        return getMoveCount();
    }

    public int getScores() {
        return getScore();
    }

    public int getDifficulty() {
        return getLevel();
    }

    public int getMode() {
        return getLevel();
    }

    // endregion

    // region Parcelable ----------------------------------------------------------------------------

    public Game(Parcel in) {
        level = in.readInt();
        dealType = in.readInt();
        daily = in.readByte() != 0;
        deal = in.createIntArray();
        elapsedTime = in.readInt();
        moveCount = in.readInt();
        score = in.readInt();
        undoCount = in.readInt();
        manualHintCount = in.readInt();
        wandCount = in.readInt();
        sequence = in.readInt();
        readPiles(in, piles, COLUMNS);
        readPiles(in, stock, STOCK_PILES);
        readPiles(in, foundations, FOUNDATIONS);
        history.addAll(in.createTypedArrayList(MoveAction.CREATOR));
    }

    private static void readPiles(Parcel in, ArrayList<ArrayList<Card>> to, int n) {
        for (int i = 0; i < n; i++) {
            to.add(in.createTypedArrayList(Card.CREATOR));
        }
    }

    /**
     * Writes in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeInt(dealType);
        dest.writeByte((byte) (daily ? 1 : 0));
        dest.writeIntArray(deal);
        dest.writeInt(elapsedTime);
        dest.writeInt(moveCount);
        dest.writeInt(score);
        dest.writeInt(undoCount);
        dest.writeInt(manualHintCount);
        dest.writeInt(wandCount);
        dest.writeInt(sequence);
        for (ArrayList<Card> pile : piles) {
            dest.writeTypedList(pile);
        }
        for (ArrayList<Card> pile : stock) {
            dest.writeTypedList(pile);
        }
        for (ArrayList<Card> pile : foundations) {
            dest.writeTypedList(pile);
        }
        dest.writeTypedList(history);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Game> CREATOR = new Parcelable.Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel source) {
            return new Game(source);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };

    // endregion
}
