/*
 * Orders cards by rank ascending, and equal ranks compare as 0. compare casts both arguments, so
 * objects that are not Cards throw ClassCastException.
 */
package app.game;

import com.raldarel.spider.model.Card;

import java.util.Comparator;

public class CardComparator implements Comparator {

    public int compareCards(Card o1, Card o2) {
        if(o1.getRank()>o2.getRank()){
            return 1;
        } else if(o1.getRank()<o2.getRank()){
            return -1;

        }else {
            return 0;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareCards((Card) o1, (Card) o2);
    }
}
