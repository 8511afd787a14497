/*
 * Plays a fireworks effect with info-view bitmaps. play sorts the items into four id groups, and
 * each group launches one rocket after its own delay. In each group the first item rises from
 * below the view to a random height and then disappears, while the remaining items burst outward
 * onto a ring and fade. The per-group animators only move, enable and fade items, so a separate
 * linear 4400 ms animator redraws the view every frame.
 */
package com.dev.svganimation.specialanimation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.misc.ViewAnimatorRes;
import com.dev.svganimation.util.MathEx;

import java.util.ArrayList;
import java.util.List;

public class FireWorkAnimation {
    SpecialAnimationView renderView;
    List<RenderItem> renderItemList = new ArrayList<>();

    List<RenderItem> type1 = new ArrayList();
    List<RenderItem> type2 = new ArrayList();
    List<RenderItem> type3 = new ArrayList();
    List<RenderItem> type4 = new ArrayList();


    /**
     * Each frame, applies the animated value as the alpha of every item in the list.
     */
    public Animator alpha(float start, float end, long duration, final List<RenderItem> items) {
        ValueAnimator ans = ValueAnimator.ofFloat(start, end).setDuration(duration);
        ans.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator va) {
                float anima = (float)va.getAnimatedValue();
                for(int i = 0; i < items.size(); ++i) {
                    items.get(i).setAlpha(anima);
                }
            }
        });
        return ans;
    }

    /**
     * Empties the item list and the groups without redrawing.
     */
    public void clear() {
        renderItemList.clear();

        type1.clear();
        type2.clear();
        type3.clear();
        type4.clear();
    }

    /**
     * Holds the start and end points of one item's straight-line move.
     */
    static class PointPair {
        public PointF from;
        public PointF to;
    }

    /**
     * The delay is set before the empty check, so an empty group still yields a set with that
     * delay but no children. A non-empty group moves for 2000 ms and then fades over 300 ms.
     */
    AnimatorSet fireWork(long startDelay, List<RenderItem> items) {
        AnimatorSet ans = new AnimatorSet();
        ans.setStartDelay(startDelay);
        if (items.isEmpty()) {
            return ans;
        }

        PointF startPos = randomStart();
        PointF endPos = randomEnd(startPos);

        Animator move = playOne(items, 2000, startPos, endPos);
        Animator burst = alpha(1.0f, 0.0f, 300, items);
        ans.playSequentially(move, burst);
        return ans;
    }

    public AnimatorSet play(List<IInforViewWrapper> wrapperlist) {
        renderItemList.clear();

        type1.clear();
        type2.clear();
        type3.clear();
        type4.clear();

        for(int i = 0; i < wrapperlist.size(); ++i) {
            IInforViewWrapper wrapper = wrapperlist.get(i);

            int id = wrapper.getId();
            RenderItem item = new RenderItem();
            // Items start hidden, and playOne enables each one as its part of the launch begins.
            item.enable = false;
            item.setBitmap(wrapper.getContentImg());

            if (0 < id && id <= 13) {
                type1.add(item);
            }
            if (13 < id && id <= 26) {
                type2.add(item);
            }
            if (26 < id && id <= 39) {
                type3.add(item);
            }
            if (39 < id && id <= 52) {
                type4.add(item);
            }

        }

        // Only grouped items are drawn, ordered by group, so ids outside 1 to 52 are dropped.
        renderItemList.addAll(type1);
        renderItemList.addAll(type2);
        renderItemList.addAll(type3);
        renderItemList.addAll(type4);
        renderView.setRenderItemList(renderItemList);

        // 4400 ms covers the latest group, which ends at 4300 ms: a 2000 ms delay, a 2000 ms move
        // and a 300 ms fade.
        ValueAnimator update = ValueAnimator.ofFloat(0, 1.0f).setDuration(4400);
        update.setInterpolator(ViewAnimatorRes.linear);
        update.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator va) {
                renderView.invalidate();
            }
        });

        AnimatorSet ans = new AnimatorSet();
        ans.playTogether(fireWork(0, type1), fireWork(800, type2), fireWork(1300, type3), fireWork(2000, type4), update);
        return ans;
    }

    /**
     * items must be non-empty, which fireWork ensures. Item 0 is the rocket, and pairs shares its
     * indexes with items.
     */
    public Animator playOne(final List<RenderItem> items, long duration, 
        final PointF start, final PointF end) {

        final List<PointPair> pairs = new ArrayList<>();

        // Pair 0 is the rocket's rise. The burst pairs that follow lead from end to a ring whose
        // radius is 30% of the view's shorter side, e.g. 324 for a 1080-wide portrait view.
        PointPair pair0 = new PointPair();
        pair0.from = start;
        pair0.to = end;
        pairs.add(pair0);

        // radius
        float radius = Math.min(renderView.getWidth(), renderView.getHeight()) * 0.3f;

        // Each burst item i sits 30 degrees further around end, so one item per id gives at most
        // 12 burst items, from 0 to 330 degrees. For example, i = 4 gives 90 degrees and an offset
        // of (0, radius), which is below end because screen y grows downward, and a rotation of
        // 180.
        for(int i = 1; i < items.size(); ++i) {
            PointPair pair =  new PointPair();

            pair.from = end;
            // each burst item is 30 degrees further around the end point
            float ang = 0.5235988f * (i - 1);
            float x = (float) Math.cos(ang) * radius;
            float y = (float) Math.sin(ang) * radius;

            pair.to = new PointF(end.x + x, end.y + y);
            pairs.add(pair);

            float rotate = (float) (Math.toDegrees(ang) + 90);
            items.get(i).rotate.z = rotate;
        }


        ValueAnimator ans = ValueAnimator.ofFloat(0, 1.0f).setDuration(duration);
        ans.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            boolean firstUpdate = true;
            boolean burstPending = true;

            @Override
            public void onAnimationUpdate(ValueAnimator va) {
                // The rocket is enabled on the first frame rather than at creation, so it stays
                // hidden through its group's start delay.
                if (firstUpdate) {
                    items.get(0).enable = true;
                    firstUpdate = false;
                }

                float anima = (float) va.getAnimatedValue();

                // In the first half, alerp rescales anima within 0 to 0.5 into the move factor,
                // and only the rocket moves.
                if (anima <= 0.5f) {
                    float lerp = MathEx.alerp(0, 0.5f, anima);
                    PointPair pair = pairs.get(0);
                    RenderItem item = items.get(0);
                    item.translate.x = MathEx.lerp(pair.from.x, pair.to.x, lerp) - item.center.x;
                    item.translate.y = MathEx.lerp(pair.from.y, pair.to.y, lerp) - item.center.y;
                } else {
                    // In the second half the rocket is hidden and the burst items are enabled
                    // once; they then move from end to their ring points.
                    items.get(0).enable = false;
                    if (burstPending) {
                        for(int i = 1; i < items.size(); ++i) {
                            items.get(i).enable = true;
                        }
                        burstPending = false;
                    }

                    for(int i = 1; i < items.size(); ++i) {
                        float lerp = MathEx.alerp(0.5f, 1.0f, anima);
                        PointPair pair = pairs.get(i);
                        RenderItem item = items.get(i);
                        item.translate.x = MathEx.lerp(pair.from.x, pair.to.x, lerp) - item.center.x;
                        item.translate.y = MathEx.lerp(pair.from.y, pair.to.y, lerp) - item.center.y;
                    }
                }
            }
        });

        return ans;
    }

    /**
     * Keeps the start's x and picks y between 25% and 50% of the view height, e.g. 500 to 1000 for
     * a 2000-high view.
     */
    PointF randomEnd(PointF start) {
        float y = ViewAnimatorRes.randomEx.nextFloat(0.25f, 0.5f);
        return new PointF(start.x, y * renderView.getHeight());
    }

    /**
     * Picks x between 25% and 75% of the width and sets y at 120% of the height, so the rocket
     * starts below the view; a 1000 x 2000 view gives x from 250 to 750 and y = 2400.
     */
    PointF randomStart() {
        float x = ViewAnimatorRes.randomEx.nextFloat(0.25f, 0.75f);
        return new PointF(x * renderView.getWidth(), 1.2f * renderView.getHeight());
    }

    public void setRenderView(SpecialAnimationView v) {
        renderView = v;
    }


}
