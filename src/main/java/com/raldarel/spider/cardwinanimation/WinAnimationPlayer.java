package com.raldarel.spider.cardwinanimation;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.game.support.GameSettings;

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
     * finished runs of 13, across the container's area; the rotation then moves on, so the next win plays the
     * next one. The SVG animations of the rotation need WinAnimationEntry's render view, which is
     * not in the build: they are passed over. Returns the started animator, or null when the
     * setting is off; listener hears its start and end.
     */
    public static <T extends View> CardAnimator play(ViewGroup container, List<List<T>> cards,
                                                     Animator.AnimatorListener listener) {
        Context context = container.getContext();
        if (!GameSettings.getInstance(context).getVictoryAnim()) {
            return null;
        }
        AnimationHelper.AnimationType type = AnimationHelper.getNextAnimationType(context);
        while (!(type instanceof AnimationHelper.NormalAnimationType)) {
            AnimationHelper.consume(context);
            type = AnimationHelper.getNextAnimationType(context);
        }
        AnimationHelper.consume(context);
        View card = cards.get(0).get(0);
        CardAnimator animator = AnimationHelper.newCardAnimator((AnimationHelper.NormalAnimationType) type,
                cards, card.getWidth(), card.getHeight(), container.getWidth(), container.getHeight(), listener);
        animator.start();
        return animator;
    }
}
