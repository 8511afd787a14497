/*
 * Orders cards by descending rank: a lower-ranked left card yields 1, so a sort with this
 * comparator puts the highest ranks first.
 */
package com.raldarel.spider.b;

import com.raldarel.spider.model.Card;

import java.util.Comparator;

public class CardComparatorTwo implements Comparator<Card> {

	@Override
	public int compare(Card lhs, Card rhs) {

		 return lhs.getRank() < rhs.getRank() ?
	                1 : lhs.getRank() > rhs.getRank() ? -1 : 0;
	}

}
