/*
 * Adapts a CardView to the animation library's wrapper interface and passes its bitmap, view and
 * visibility straight through.
 */
package com.raldarel.spider.cardwinanimation;

import android.graphics.Bitmap;
import android.view.View;

import com.dev.svganimation.bean.IInforViewWrapper;
import app.spider.ui.CardView;

public class InforViewWrapper implements IInforViewWrapper {
    static int nextId = 1;

    CardView cardView;

    @Override
    public int getId() {
        // nextId is static, so every call on any instance advances one shared counter that cycles
        // from 1 to 52. A call that sees 52 returns 52 and resets the counter to 1.
        int r = nextId;
        if (52 == nextId) {
            nextId = 1;
            r = 52;
        } else {
            nextId++;
        }
        return r;
    }

    @Override
    public Bitmap getContentImg() {
        return cardView.getCardBitmap();
    }

    @Override
    public View getView() {
        return cardView;
    }

    public void setCardView(CardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void setVisibility(int visibility) {
        cardView.setVisibility(visibility);
    }
}
