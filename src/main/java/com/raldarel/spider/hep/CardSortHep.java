/*
 * Reorders list in place by swapping into each index i a card one rank below refList's card i and
 * of the same suit.
 */
package com.raldarel.spider.hep;

import com.raldarel.spider.model.Card;

import java.util.Collections;
import java.util.List;

public class CardSortHep {
    public static void sort(List<Card> list, List<Card> refList) {
        int k = 0;
        for (int i = 0; i < refList.size(); i++) {
            // The search starts at k, which counts matches so far, not at i.
            for (int j = k; j < list.size(); j++) {
                Card refCard = refList.get(i);
                Card curCard = list.get(j);
                if (CardUtil.matchRankAndColor(refCard, curCard)) {
                    Collections.swap(list, i, j);
                    k++;
                    break;
                }
            }
        }
        for (Card card : list) {
        }
    }
}
