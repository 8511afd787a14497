/*
 * Animator listener that, when an animation ends, moves each view in its list to the position the
 * animation left it at and clears any view animation, so the views stay where they were drawn. A
 * finished flag, cleared on each start, makes sure the end handling runs only once per run.
 */
package com.raldarel.spider.view;

import android.os.Build;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class ViewResetListener implements Animator.AnimatorListener {
    private ArrayList<View> views;
    /**
     * Set by the first end callback and cleared on start, so any later end callbacks for the same
     * run are ignored.
     */
    private boolean finished;

    public ViewResetListener(ArrayList<View> views) {
        this.views = views;
    }

    public void setViews(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        finished = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (finished)
            return;

        finished = true;
        // Lay each view out at its animated position, then drop the animation
        if (Build.VERSION.SDK_INT < 11 &&views != null) {
            for (int i = 0; i < views.size(); i++) {
                views.get(i).layout((int) ViewHelper.getX(views.get(i)), (int) ViewHelper.getY(views.get(i)),
                        (int) ViewHelper.getX(views.get(i)) +views.get(i).getWidth(),
                        (int) ViewHelper.getY(views.get(i)) +views.get(i).getHeight());
               views.get(i).clearAnimation();
            }
        } else {
            for (int i = 0; i < views.size(); i++) {
                final View view = views.get(i);

                // The position is read before the translation is zeroed, because the reported X
                // and Y include the translation and it is lost once reset.
                final int left = (int) ViewHelper.getX(view);
                final int top = (int) ViewHelper.getY(view);

                ViewHelper.setTranslationX(view, 0.f);
                ViewHelper.setTranslationY(view, 0.f);

                view.layout(left, top, left + views.get(i).getWidth(), top + views.get(i).getHeight());
               views.get(i).clearAnimation();
            }
        }
    }
}
