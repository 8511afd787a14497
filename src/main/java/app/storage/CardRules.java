/*
 * Static checks that curCard ranks exactly one above prevCard; the second check also requires
 * equal suits.
 */
package app.storage;

import com.raldarel.spider.model.Card;

/**
 * 游戏核心规则工具类
 */
public class CardRules {

    public static boolean isNextRank(Card curCard, Card prevCard) {
        // Example: ranks 8 then 7 pass, while 7 then 8 fail.
        return curCard.getRank() - 1 == prevCard.getRank();
    }

    public static boolean isNextRankSameSuit(Card curCard, Card prevCard) {
        return curCard.getRank() - 1 == prevCard.getRank() && curCard.getSuit() == prevCard.getSuit();
    }
}
