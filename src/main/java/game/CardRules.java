/*
 * Checks whether card b ranks exactly one below card a, for example 7 then 6, with a stricter
 * variant that also requires the same suit.
 */
package game;

import com.raldarel.spider.model.Card;

public abstract class CardRules {
    public static boolean isOneRankBelow(Card a, Card b) {
        return (a.getRank() - 1 == b.getRank());
    }

    public static boolean isSameSuitOneBelow(Card a, Card b) {
        return (a.getRank() - 1 == b.getRank()) && (a.getSuit() == b.getSuit());
    }
}
