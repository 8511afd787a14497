/*
 * Adapts a CardView to the animation library's view-wrapper interface by handing over its bitmap,
 * view and visibility. setCardView must run before any other method.
 */
package app.cardanim;

import android.graphics.Bitmap;
import android.view.View;

import app.spider.ui.CardView;

import com.dev.svganimation.bean.IInforViewWrapper;

public class CardAnimTarget implements IInforViewWrapper {
    /**
     * Static, so the id sequence is shared by every instance instead of being kept per target.
     */
    static int nextId = 1;
    CardView cardView;

    @Override
    public Bitmap getContentImg() {
        return cardView.getCardBitmap();
    }

    // Hands out ids 1..52 in turn, starting over after 52
    @Override
    public int getId() {
        // Each call moves the counter on, so one target asked twice gets two ids. Example: with
        // nextId at 51, two calls return 51 and then 52, after which nextId is 1 again.
        if(52 == nextId) {
            nextId = 1;
            return 52;
        } else {
            return nextId++;
        }
    }

    @Override
    public View getView() {
        return cardView;
    }

    @Override
    public void setVisibility(int visibility) {
        cardView.setVisibility(visibility);
    }

    public void setCardView(CardView cardView) {
        this.cardView = cardView;
    }
}
