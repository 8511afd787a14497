package com.raldarel.spider.model;

import java.util.Comparator;

/**
 * Orders cards by rank alone, ascending, and ignores suit: a rank 3 against a rank 7 gives -1, and
 * equal ranks give 0.
 */
public class CardComparator implements Comparator<Card> {

    @Override
    public int compare(Card lhs, Card rhs) {

        int ret = 0;

        if ( lhs.getRank() > rhs.getRank() ) {

            ret = 1;
        } else if ( lhs.getRank() < rhs.getRank() ) {

            ret = -1;
        } else {

            ret = 0;
        }

        return ret;
    }
}
