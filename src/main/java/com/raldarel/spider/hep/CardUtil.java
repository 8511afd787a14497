/*
 * Tests whether curCard is exactly one rank below refCard, either alone or also with an equal suit
 * compared by ==.
 */
package com.raldarel.spider.hep;

import com.raldarel.spider.model.Card;

public class CardUtil {
    public static boolean matchRank(Card refCard, Card curCard) {
        return refCard.getRank() - 1 == curCard.getRank();
    }

    public static boolean matchRankAndColor(Card refCard, Card curCard) {
        return refCard.getRank() - 1 == curCard.getRank() && refCard.getSuit() == curCard.getSuit();
    }
}
