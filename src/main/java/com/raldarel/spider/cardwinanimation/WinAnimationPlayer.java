package com.raldarel.spider.cardwinanimation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dev.svganimation.toolkit.RenderView;
import com.raldarel.spider.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.game.support.GameSettings;
import app.spider.ui.CardView;

import org.cydadex.library.anim.AnimationHelper;
import org.cydadex.library.anim.CardAnimator;

/**
 * The one entry point of the win animation: plays the animation the settings choose on the card
 * views of a container.
 */
public class WinAnimationPlayer {

    /**
     * With the victory animation setting on, takes the next animation of AnimationHelper's
     * rotation and plays it on cards, the 104 card views (children of container) as the eight
     * finished runs of 13, across the container's area; the rotation then moves on, so the next
     * win plays the next one. The SVG animations draw the table's CardViews on a RenderView laid
     * over the container (added on first use); other card views pass them over. Returns the
     * started animator, or null when the setting is off; listener hears its start and end.
     */
    public static <T extends View> CardAnimator play(ViewGroup container, List<List<T>> cards,
                                                     Animator.AnimatorListener listener) {
        Context context = container.getContext();
        if (!GameSettings.getInstance(context).getVictoryAnim()) {
            return null;
        }
        boolean tableCards = cards.get(0).get(0) instanceof CardView;
        AnimationHelper.AnimationType type = AnimationHelper.getNextAnimationType(context);
        while (!tableCards && !(type instanceof AnimationHelper.NormalAnimationType)) {
            AnimationHelper.consume(context);
            type = AnimationHelper.getNextAnimationType(context);
        }
        AnimationHelper.consume(context);
        CardAnimator animator;
        if (type instanceof AnimationHelper.SvgAnimationType) {
            animator = playSvg(container, (AnimationHelper.SvgAnimationType) type, cards, listener);
        } else {
            View card = cards.get(0).get(0);
            animator = AnimationHelper.newCardAnimator((AnimationHelper.NormalAnimationType) type,
                    cards, card.getWidth(), card.getHeight(), container.getWidth(), container.getHeight(), listener);
        }
        animator.start();
        return animator;
    }

    private static <T extends View> CardAnimator playSvg(ViewGroup container, AnimationHelper.SvgAnimationType type,
                                                         List<List<T>> cards, Animator.AnimatorListener listener) {
        RenderView renderView = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof RenderView) {
                renderView = (RenderView) container.getChildAt(i);
            }
        }
        if (renderView == null) {
            renderView = new RenderView(container.getContext());
            container.addView(renderView, new ViewGroup.LayoutParams(container.getWidth(), container.getHeight()));
            renderView.layout(0, 0, container.getWidth(), container.getHeight());
        }
        renderView.bringToFront();
        WinAnimationEntry.instance.init(container.getContext(), renderView, R.raw.card_game_play);
        List<CardView> cardViews = new ArrayList<>();
        for (List<T> run : cards) {
            for (T card : run) {
                cardViews.add((CardView) card);
            }
        }
        AnimatorSet set = WinAnimationEntry.instance.play(type, cardViews);
        set.addListener(listener);
        return new CardAnimator(new ArrayList<>(Collections.singletonList(set)));
    }
}
