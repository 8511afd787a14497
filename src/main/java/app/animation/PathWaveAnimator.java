/*
 * Builds a two-stage animation that moves views around the outline of an equilateral triangle
 * drawn in the given area. createAnimation builds the triangle path and a PathMeasure, then
 * regroups the views with sortViews. In a 2800 ms ValueAnimator, every grouped view is placed at
 * evenly spaced points that slide around the path as the fraction rises. During stretches chosen
 * by computeOffset, the last view of each input list is pulled back along the path. That animator
 * plays before the one from createMoveAnimator inside a single AnimatorSet.
 */
package app.animation;

import log.Logger;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class PathWaveAnimator extends BaseAnimation {

    /**
     * Replaced on each createAnimation call and read by the update listener on every frame, so
     * both stages use the same triangle measure.
     */
    private PathMeasure pathMeasure;
    /**
     * Two-element output buffer for getPosTan (x, then y), reused across all views and frames so
     * no array is allocated per update.
     */
    private float[] position3 = new float[2];

    // 把所有视图依次分成 6 组，每组最多 18 个
    private List<List<View>> sortViews(List<List<View>> viewList) {
        List<List<View>> sortViewList = new ArrayList<>();
        List<View> list0 = new ArrayList<>();
        List<View> list1 = new ArrayList<>();
        List<View> list2 = new ArrayList<>();
        List<View> list3 = new ArrayList<>();
        List<View> list4 = new ArrayList<>();
        List<View> list5 = new ArrayList<>();
        sortViewList.add(list0);
        sortViewList.add(list1);
        sortViewList.add(list2);
        sortViewList.add(list3);
        sortViewList.add(list4);
        sortViewList.add(list5);

        // Only the first 108 (6 × 18) flattened views are grouped, so any beyond that get no
        // position from the first update loop; with 20 views, group 0 gets 18, group 1 gets 2 and
        // the rest stay empty.
        List<View> tempList = new ArrayList<>();
        for (List<View> resortList : viewList) {
            tempList.addAll(resortList);
        }

        int cnt = tempList.size();

        for (int j = 0; j < 6; j ++) {
            for (int i = 0; i <18; i++) {
                int reIndex = j * 18 + i;
                if (cnt > reIndex) {
                    sortViewList.get(j).add(tempList.get(reIndex));
                }

            }
        }
        return sortViewList;
    }

    /**在每个三分点之前 width 范围内返回线性偏移（-A 到 0），否则返回 -1
     * @param time 0-1
     */
    private float computeOffset(float time) {
        float width = 0.2F;                                    //在三个值的范围 两边的宽度
        float A = 0.3F;

        // Targets are 0, 1/3, 2/3 and 1, each with window (t - 0.2, t]; these don't overlap since
        // 0.2 < 1/3, and target 0 matches only time 0. Example time 0.6: i = 2, diff ≈ -0.0667,
        // returns -0.1. Results lie in (-0.3, 0], so -1 never collides with a real offset.
        for (int i=0; i<= 3; i++) {
            float diff = time - (float) i/3.0F;
            if (diff > -width && diff <= 0) {
                return (diff)/width * A;
            }
        }
        return -1;
    }

    @Override
    public AnimatorSetHolder createAnimation(List<List<View>> viewList, float padding, float initAnimatorDistance, float dWidth, float dHeight, Animator.AnimatorListener listener) {
        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(0f, 1f);

        //三角形的边长 = 宽高中较小者 - 两边的间距
        float triangleLength = Math.min(dHeight, dWidth) - padding * 2;

        // 底边的y坐标 = 高度的一半 + 三角形高度的一半 - 上间距的一半
        float centerY = dHeight / 2 + (float) Math.sin(Math.toRadians(60)) * triangleLength / 2 - initAnimatorDistance / 2;
        //轨道 path
        Path path = new Path();
        // Apex y works out to dHeight/2 - sin60·L/2 - initAnimatorDistance/2, so base minus apex
        // is sin60·L, the height of an equilateral triangle with side L, and every x is shifted
        // left by padding/2. Example dWidth 1000, dHeight 800, padding 50, distance 0: L = 700,
        // base at y ≈ 703.1 from x 125 to 825, apex at (475, ≈ 96.9).
        float radius = triangleLength / 2;
        //三角形 bottomLeft
        path.moveTo(dWidth / 2 - radius - padding / 2, centerY);
        //三角形 bottomRight
        path.lineTo(dWidth / 2 + radius - padding / 2, centerY);
        path.lineTo(dWidth / 2 - padding / 2, dHeight - centerY - initAnimatorDistance);
        // Closing the path and forceClosed in PathMeasure make getLength() the full perimeter,
        // including the apex-to-bottom-left side.
        path.close();

        //获取path 轨道 path
        pathMeasure = new PathMeasure(path, true);
        int sortListSize = 0;
        List<List<View>> sortViewList = sortViews(viewList);
        Logger.e("sortViewList:  " + sortViewList.size());
        for (List<View> resortList : sortViewList) {
            sortListSize += resortList.size();
        }
        Logger.e("sortViewList total size: " + sortListSize);

        // 每组取最后一个视图
        final List<View> animViews = new ArrayList<>();
        // Uses the input lists, not the regrouped ones; every inner list must hold at least one
        // view or get(size - 1) throws.
        for (List<View> views : viewList) {
            animViews.add(views.get(views.size() - 1));
        }

        valueAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // getAnimatedFraction returns the interpolated fraction, so the sweep speeds up
                // and then slows down.
                float animValue = valueAnimator.getAnimatedFraction();
                //循环每一个视图，沿轨道设置位置，偏移 1/48
                for (int j = 0; j < sortViewList.size(); j++) {

                    List<View> oneline = sortViewList.get(j);
                    for (int i = 0; i < oneline.size(); i++) {
                        View view = oneline.get(i);
                        float position;
                        // Slots are 1/24 of the perimeter apart; groups from 1 on sit half a slot
                        // off group 0 and start 8 slots further per group, e.g. j = 1, i = 0 gives
                        // 9/24 + 1/48 = 19/48.
                        if (j == 0) {
                            // Group 0 maps to (i - 23) / 24, for example i = 0 gives -23/24; these
                            // negative values are wrapped into a single lap below, like the others.
                            position = (i + 1l + (j - 3) * 8l) / 24.0f;
                        } else {
                            position = (i + 1l + j * 8l) / 24.0f + 0.5f / 24.0f;
                        }

                        // Whole laps are removed, so every point lies on one lap of the closed
                        // path.
                        position += animValue;
                        // Example: -23/24 plus a fraction of 0.5 is -11/24, which becomes 13/24.
                        position -= (float) Math.floor(position);

                        pathMeasure.getPosTan(pathMeasure.getLength() * position, position3, null);
                        // The translation is the path point minus the layout position, so the
                        // view's top-left corner, not its centre, lands on the path.
                        view.setTranslationX(position3[0] - view.getLeft());
                        view.setTranslationY(position3[1] - view.getTop());
                  }
               }

                        // These writes run after the first loop, so while computeOffset gives an
                        // offset they override the grouped position of the same views. Base
                        // positions are (i + 1)/3, e.g. 2/3 for i = 1 and 1 for i = 2.
                        for (int i = 1; i < animViews.size(); i++) {
                            float position = (i + 1) / 3.0f;
                            float newP = computeOffset(animValue);  //
                            if(newP != -1)
                            {
                                position += newP;
                                // Only one lap is subtracted; for i = 2 the sum stays at most 1,
                                // and getPosTan clamps distances to the path length.
                                if (position > 1) {
                                    position = (position) - 1;
                                } else {
                                    position = (position);
                                }

                                View view = animViews.get(i);
                                view.bringToFront();
                                pathMeasure.getPosTan(pathMeasure.getLength() * position, position3, null);

                                view.setTranslationX(position3[0] - view.getLeft());
                                view.setTranslationY(position3[1] - view.getTop());

                                // 第一个视图跟随第二个视图的位置
                                if (i == 1) {
                                    View view0 = animViews.get(0);
                                    view0.setTranslationX(position3[0] - view0.getLeft());
                                    view0.setTranslationY(position3[1] - view0.getTop());
                                }
                            }
                        }

                }
        });

        int listSize = 0;
        for (List<View> views : viewList) {
            listSize += views.size();
        }
        Logger.e("viewList total size: " + listSize);
        // Built from the same views and pathMeasure with 500 passed in; playSequentially starts it
        // only after the 2800 ms wave ends.
        ValueAnimator valueAnimator2 = createMoveAnimator(viewList, pathMeasure, 500);

        valueAnimator1.setDuration(2800);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playSequentially(valueAnimator1, valueAnimator2);
        // The listener is on the whole set, so its end callback fires after both stages.
        animSet.addListener(listener);
        List<AnimatorSet> animatorSetList = new ArrayList<>();
        animatorSetList.add(animSet);
        return (new AnimatorSetHolder(animatorSetList));
    }
}
