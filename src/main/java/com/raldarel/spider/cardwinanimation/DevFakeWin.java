/*
 * Development helper that starts and feeds the win animation without finishing a game. fake adds a
 * button at the parent's bottom end, and a click on it runs the before callback. fakeSortedViews
 * builds four view lists, one for each collectOneSuit call with indexes 0 to 3, by looking each
 * card up in the card-to-view map.
 */
package com.raldarel.spider.cardwinanimation;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;

import com.raldarel.spider.model.Card;
import app.spider.ui.CardView;

import java.util.ArrayList;
import java.util.List;

public class DevFakeWin {

    public void fake(final ViewGroup parent, final Runnable before, final Runnable after) {

        // add button
        Button button = new Button(parent.getContext());
        button.setText("start win animation");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom-end gravity takes effect when parent is a FrameLayout, since these are
        // FrameLayout params, and bottomMargin is in pixels.
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.bottomMargin = 128;
        button.setLayoutParams(params);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                before.run();
            }
        });
        parent.addView(button);
    }

    /**
     * The outer list keeps call order, so positions 0 to 3 hold the views gathered for suits 0 to
     * 3.
     */
    public List<List<View>> fakeSortedViews(ArrayMap<Card, CardView> cardViews) {
        List<List<View>> sortedViews = new ArrayList<>();
        List<View> winViews;

        winViews = collectViews(cardViews, collectOneSuit(0));
        sortedViews.add(winViews);

        winViews = collectViews(cardViews, collectOneSuit(1));
        sortedViews.add(winViews);

        winViews = collectViews(cardViews, collectOneSuit(2));
        sortedViews.add(winViews);

        winViews = collectViews(cardViews, collectOneSuit(3));
        sortedViews.add(winViews);
        return sortedViews;
    }

    private List<View> collectViews(ArrayMap<Card, CardView> cardViews, ArrayList<Card> cards) {
        List<View> views = new ArrayList<>();
        for (Card c : cards) {
            CardView cv = cardViews.get(c);
            // Cards with no view in the map are skipped, so a view list can be shorter than its
            // card list.
            if (cv != null) views.add(cv);
        }
        return views;
    }

    private ArrayList<Card> collectOneSuit(int suit) {
        ArrayList<Card> cc = new ArrayList<>();
        return cc;
    }
}
