/*
 * Moves cards around a closed triangular path and then runs a 500 ms reset animation supplied by
 * BaseCardsAnimation. genAnimation builds the triangle, wraps it in the shared mPathMeasure and
 * regroups the cards with getSortViewList. It then attaches an update listener that places every
 * card at its own wrapped fraction along the path. The last card of each input list gets an extra
 * hop timed by reachTri. The 2800 ms main animator and the reset animator run in sequence inside
 * one AnimatorSet, which is returned wrapped in a CardAnimator.
 */
package org.cydadex.library.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import org.cydadex.library.util.LU;

public class TriangleAnimation extends BaseCardsAnimation {
    /**
     * Replaced on each genAnimation call, and read by every update listener this instance has
     * created, so all of them follow the most recently built triangle.
     */
    private PathMeasure mPathMeasure;
    /**
     * Receives getPosTan output, x at index 0 and y at index 1; both update loops overwrite it for
     * each card.
     */
    private float[] point = new float[2];

    /**
     * Flattens all inner lists in order, then cuts the result into six consecutive chunks of up to
     * 18 views; anything past the 108th view is dropped. For example, 52 views give chunks of 18,
     * 18, 16, 0, 0 and 0.
     */
    private <T extends View> List<List<T>> getSortViewList(List<List<T>> viewData) {
        List<List<T>> sortViewList = new ArrayList<>();
        List<T> view1 = new ArrayList<>();
        List<T> view2 = new ArrayList<>();
        List<T> view3 = new ArrayList<>();
        List<T> view4 = new ArrayList<>();
        List<T> view5 = new ArrayList<>();
        List<T> view6 = new ArrayList<>();

        sortViewList.add(view1);
        sortViewList.add(view2);
        sortViewList.add(view3);
        sortViewList.add(view4);
        sortViewList.add(view5);
        sortViewList.add(view6);

        List<T> all = new ArrayList<>();
        for (List<T> inner : viewData) {
            all.addAll(inner);
        }

        int size = all.size();
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 18; j++) {
                int it = i * 18 + j;
                if (size > it) {
                    sortViewList.get(i).add(all.get(it));
                }
            }
        }
        return sortViewList;
    }


    /**
     * Needs at least four inner lists, each with at least 12 views, because deskNum always falls
     * in 8..11. Returns six lists of 8 views in the order view1, view3, view5, view2, view4,
     * view6.
     */
    private <T extends View> List<List<T>> getSortViewList0(List<List<T>> viewData) {
        List<List<T>> sortViewList = new ArrayList<>();
        List<T> view1 = new ArrayList<>();
        List<T> view2 = new ArrayList<>();
        List<T> view3 = new ArrayList<>();
        List<T> view4 = new ArrayList<>();
        List<T> view5 = new ArrayList<>();
        List<T> view6 = new ArrayList<>();


        for (int i = 0; i < 8; i++) {
            view3.add(viewData.get(i % 4).get(i));
            view4.add(viewData.get((i + 1) % 4).get(i));
            view5.add(viewData.get((i + 2) % 4).get(i));
            view6.add(viewData.get((i + 3) % 4).get(i));


            // For i 0..3 deskNum is 8..11, and for i 4..7 it wraps back to 8..11. The index
            // pattern 0,1,0,1,1,0,1,0 alternates view1 between lists 0 and 1, and view2 between
            // lists 2 and 3.
            int deskNum = i + 8 > 11 ? i + 8 - 4 : i + 8;
            int index = i % 2;
            if (i > 3) {
                index = (i + 1) % 2;
            }

            view1.add(viewData.get(index).get(deskNum));
            view2.add(viewData.get(index + 2).get(deskNum));
        }

        sortViewList.add(view1);
        sortViewList.add(view3);
        sortViewList.add(view5);
        sortViewList.add(view2);
        sortViewList.add(view4);
        sortViewList.add(view6);

        return sortViewList;
    }


    @Override
    public <T extends View> CardAnimator genAnimation(List<List<T>> viewList,
                                                      final float cardWidth, final float cardHeight, float centerX, float centerY,
                                                      Animator.AnimatorListener listener) {

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);

        // Example: centerX 540, centerY 960 and cardWidth 60 give width 420. With cardHeight 90,
        // startY is 480 + 181.9 - 45 = 616.9.
        float width = Math.min(centerX, centerY) - 2 * cardWidth;
        float startY = centerY / 2 + width * (float) Math.sin(Math.toRadians(60)) / 2 - cardHeight / 2;


        // The triangle points are shifted left by half a card width; with the example values the
        // base runs from x 30 to x 450 at y 616.9, and the apex sits at (240, 253.1).
        Path path = new Path();
        path.moveTo(centerX / 2 - width / 2 - cardWidth / 2, startY);
        path.lineTo(centerX / 2 + width / 2 - cardWidth / 2, startY);
        path.lineTo(centerX / 2 - cardWidth / 2, centerY - startY - cardHeight);
        path.close();

        mPathMeasure = new PathMeasure(path, true);


        final List<List<T>> sortViewList = getSortViewList(viewList);

        LU.dengyiting("sortViewList:  " + sortViewList.size());
        int score = 0;
        for (List<T> inner : sortViewList) {
            score += inner.size();
        }
        LU.dengyiting("sortViewList total size: " + score);

        // Takes the last view of every inner list, so an empty inner list throws here.
        final List<T> viewList0 = new ArrayList<>();
        for (List<T> inner : viewList) {
            viewList0.add(inner.get(inner.size() - 1));
        }

        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();

                for (int i = 0; i < sortViewList.size(); i++) {
                    List<T> viewList = sortViewList.get(i);
                    for (int j = 0; j < viewList.size(); j++) {
                        T target = viewList.get(j);

                        // Row 0 gets (j - 23) / 24, a negative offset, while other rows get (8i +
                        // j + 1) / 24 + 1/48. For i 1 and j 0 that is 19/48, so at value 0.8 pos
                        // is 1.196 before wrapping.
                        float v = i == 0 ?
                                ((i - 3) * 8 + (j + 1)) / 24f :
                                ((i * 8 + (j + 1))) / 24f + 1f / 48f;
                        float pos = value + v;
                        // Keeps only the fractional part, so pos lies in [0, 1): 1.196 becomes
                        // 0.196 and -0.958 becomes 0.042.
                        pos = pos - (float) Math.floor(pos);

                        mPathMeasure.getPosTan(mPathMeasure.getLength() * pos, point, null);

                        // Translations are measured from the view's laid-out left and top, which
                        // puts its top-left corner on the path point.
                        target.setTranslationX(point[0] - target.getLeft());
                        target.setTranslationY(point[1] - target.getTop());
                    }
                }

                // Starts at 1; view 0 is placed with view 1 below. Base positions are 2/3, 1
                // (which wraps to 0) and 4/3 (which wraps to 1/3). Outside reachTri's windows
                // these views keep their last translation.
                for (int i = 1; i < viewList0.size(); i++) {
                    T target = viewList0.get(i);
                    float v = (i + 1) / 3f;
                    float tv = reachTri(value);
                    if (tv == -1) continue;
                    float pos = v + tv;
                    pos = pos - (float) Math.floor(pos);
                    target.bringToFront();

                    mPathMeasure.getPosTan(mPathMeasure.getLength() * pos, point, null);
                    target.setTranslationX(point[0] - target.getLeft());
                    target.setTranslationY(point[1] - target.getTop());

                    if (i == 1) {
                        T targe2 = viewList0.get(0);

                        targe2.setTranslationX(point[0] - targe2.getLeft());
                        targe2.setTranslationY(point[1] - targe2.getTop());
                    }
                }
            }
        });


        score = 0;
        for (List<T> inner : viewList) {
            score += inner.size();
        }
        LU.dengyiting("viewList total size: " + score);
        // Runs 500 ms after the main animator and reuses the same PathMeasure.
        ValueAnimator valueAnimator2 = getPathResetAnimator(viewList, mPathMeasure, 500);//生成最终动画


        valueAnimator.setDuration(2800);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(valueAnimator, valueAnimator2);
        animatorSet.addListener(listener);

        List<AnimatorSet> animatorList = new ArrayList<>();
        animatorList.add(animatorSet);


        return new CardAnimator(animatorList);
    }

    /**
     * Checks the windows that end at value 0, 1/3, 2/3 and 1. Inside the 0.2-wide window just
     * before a boundary, it maps tv linearly onto (-0.3, 0]; elsewhere it returns -1. Example:
     * value 0.5 gives tv = 0.5 - 2/3 = -0.167, which maps to -0.25, while value 0.1 gives -1. Real
     * results stay above -0.3, so -1 cannot be confused with a position.
     */
    private float reachTri(float value) {
        for (int i = 0; i <= 3; i++) {
            float tv = value - (float) i / 3;
            if (tv > -0.2f && tv <= 0) {
                return tv / 0.2f * 0.3f;
            }
        }
        return -1;
    }
}
