/*
 * Places 48 grid views on the six vertices of a regular hexagon centred in the container. Each
 * group swings between its vertex and the opposite one seven times, then every card returns to its
 * laid-out place. getSortViewList splits a 4-row grid into six groups of 8. genAnimation gives
 * each card a sequential move, swing and reset whose delays make every card finish at the same
 * time. getGoneAnimatorSet fades the grid views left out of the groups. Offsets use getLeft and
 * getTop as read when genAnimation runs, so layout must be done first.
 */
package org.cydadex.library.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.cydadex.library.util.LU;

public class HexagonAnimation2 extends BaseCardsAnimation {


    private static final long FIRST_MOVE_DURATION = 400;
    private static final long SECOND_MOVE_DURATION = 300;
    private static final long THIRD_MOVE_DURATION = 400;

    private static final long FIRST_ANIMATOR_CARD_DELAY = 10;
    private static final long SECOND_ANIMATOR_CARD_DELAY = 15;

    @Override
    public <T extends View> CardAnimator genAnimation(final List<List<T>> views, float cardMargin, float cardSize, float containerWidth, float containerHeight, final Animator.AnimatorListener listener) {
        PointF[] points;

        float width = containerWidth;
        float height = containerHeight;

        // 横竖屏切换时，动态计算半径，防止view重叠及越出容器边界
        float radius = cardSize * (width > height ? 1.5f : 2f);
        // height now holds the vertical centre of the container.
        height = height / 2.0f;

        float halfSize = cardSize / 2;
        float halfMargin = cardMargin / 2;

        float cos = (float) Math.cos(Math.toRadians(30));
        // Portrait example: cardSize 100 gives radius 200, cosr ≈ 173.2 and sinr = 100, so p1 sits
        // 200 above the centre, less halfSize.
        float cosr = radius * cos;
        float sin = (float) Math.sin(Math.toRadians(30));
        float sinr = radius * sin;
        // Points are top-left corners shifted by halfSize so the card is centred on the vertex; in
        // a 1080 by 1920 container with margin 20, p1 is (530, 710) and p4 is (530, 1110).
        PointF p1 = new PointF(width / 2 - halfMargin, height - radius / 2 - sinr - halfSize);
        PointF p4 = new PointF(p1.x, containerHeight - p1.y - cardSize);

        PointF p2 = new PointF(width / 2 - cosr - halfMargin, height - radius / 2 - halfSize);
        PointF p5 = new PointF(p2.x, containerHeight - p2.y - cardSize);

        // Mirrors x about (width - cardMargin)/2 because x is a card's left edge.
        PointF p3 = new PointF(width - p2.x - cardMargin, p2.y);
        PointF p6 = new PointF(p3.x, p5.y);


        // Group j starts at points[j] and swings to points[5 - j], the opposite vertex, so p5
        // pairs with p3 and p1 with p4.
        points = new PointF[]{
                p2, //00
                p5, //10
                p1,//20
                p4,//30
                p3,//40
                p6//50
        };
        List<List<T>> sortViews = getSortViewList(views);
        List<AnimatorSet> animatorSetList = new ArrayList<>();
        for (int j = 0; j < points.length; ++j) {
            PointF point = points[j];
            List<T> column = sortViews.get(j);
            for (int i = 0; i < column.size(); i++) {
                final T view = column.get(i);
                // 正式动画视图跑向对应的六边形位置
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator rotateObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("translationX", 0, point.x - view.getLeft()),
                        PropertyValuesHolder.ofFloat("translationY", 0, point.y - view.getTop()));

                // Cards in a group leave 10 ms apart.
                rotateObjectAnimator.setStartDelay(FIRST_ANIMATOR_CARD_DELAY * i);
                rotateObjectAnimator.setDuration(FIRST_MOVE_DURATION);

                // Despite the name, this animator only translates, between the group's vertex and
                // the opposite one.
                ObjectAnimator scalerObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("translationX", point.x - view.getLeft(), points[5 - j].x - view.getLeft()),
                        PropertyValuesHolder.ofFloat("translationY", point.y - view.getTop(), points[5 - j].y - view.getTop()));

                scalerObjectAnimator.setDuration(SECOND_MOVE_DURATION);
                // Subtracting the move delay makes the swing start 120 + 50i after arrival, so the
                // staggers sum to 60i: 120 ms for i = 0 and 540 ms for i = 7.
                scalerObjectAnimator.setStartDelay(60 * i + 120 - rotateObjectAnimator.getStartDelay() );
                scalerObjectAnimator.setRepeatMode(ValueAnimator.REVERSE);
                // Six REVERSE repeats give seven 300 ms passes, 2100 ms, ending on the opposite
                // vertex where resetObjectAnimator begins; an odd repeat count would end on point
                // and the reset would jump the card.
                scalerObjectAnimator.setRepeatCount(2 * 3);

                // Brings the card from the opposite vertex back to zero translation, its laid-out
                // place.
                ObjectAnimator resetObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("translationX", points[5 - j].x - view.getLeft(), 0),
                        PropertyValuesHolder.ofFloat("translationY", points[5 - j].y - view.getTop(), 0));

                // The delay set below depends on column.size(), so every group finishes together
                // even if its size changes, provided no delay goes negative.
                resetObjectAnimator.setDuration(THIRD_MOVE_DURATION);
                // The terms in i cancel: 10i + 400 + 50i + 120 + 7·300 + 420 - 60i + 400 = 3440 ms
                // per card for groups of 8. This delay is 420 ms at i = 0 and 0 at i = 7.
                resetObjectAnimator.setStartDelay(120 + 60 * (column.size() - 1) - rotateObjectAnimator.getStartDelay() - scalerObjectAnimator.getStartDelay());
                // Each part waits for the previous one to end, so each start delay adds to the
                // total.
                animatorSet.playSequentially(rotateObjectAnimator, scalerObjectAnimator, resetObjectAnimator);
                animatorSet.addListener(new DefaultAnimatorListener(view) {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Raises this card over its siblings when its set begins.
                        mView.bringToFront();
                    }

                });
                animatorSetList.add(animatorSet);
                // Only the last card of the first group gets the listeners below, including the
                // caller's.
                if (j == 0 && i == column.size() - 1) {
                    // Its reset start is the moment every view gets raised in row order.
                    resetObjectAnimator.addListener(new DefaultAnimatorListener(view) {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // 将所有的view显示到最上层
                            for (List<T> ts : views) {
                                for (T t : ts) {
                                    t.bringToFront();
                                }
                            }
                        }

                    });
                    // 将每组的第一个view缩放为0
                    animatorSet.addListener(new DefaultAnimatorListener(view) {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // Column 0 never goes into a group, so these views also fall into
                            // getGoneAnimatorSet's list.
                            for (List<T> view : views) {
                                view.get(0).setScaleX(0);
                                view.get(0).setScaleY(0);
                            }
                        }

                    });
                    animatorSet.addListener(listener);
                }
            }
        }
        // 未参与六边形排列的view直接隐藏
        animatorSetList.add(getGoneAnimatorSet(views, sortViews));
        return new CardAnimator(animatorSetList);
    }

    /**
     * Gathers the views of viewList that are not in sortedViewList and fades each one to alpha 0
     * together; the two logged totals go only to LU.anim.
     */
    @NonNull
    public <T extends View> AnimatorSet getGoneAnimatorSet(List<List<T>> viewList, List<List<T>> sortedViewList) {
        int count = 0;
        for (int i = 0; i < viewList.size(); i++) {
            count += viewList.get(i).size();
        }
        LU.anim("viewList.size: "+count);
        count = 0;
        for (int i = 0; i < sortedViewList.size(); i++) {
            count += sortedViewList.get(i).size();
        }
        LU.anim("sortedViewList: "+count);

        List<T> ret = new ArrayList<>();
        List<T> sorted = new ArrayList<>();
        List<T> result =new ArrayList<>();

        for (List<T> ts : viewList) {
            ret.addAll(ts);
        }
        for (List<T> ts : sortedViewList) {
            sorted.addAll(ts);
        }

        for (T t : ret) {
            // Uses List.contains over the flattened group list.
            if(!sorted.contains(t)){
                result.add(t);
            }
        }
        List<Animator> animatorList = new ArrayList<>();
        for (T t : result) {
            // With no duration set, the fade uses ValueAnimator's default of 300 ms.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(t, "alpha", 0.0f);
            animatorList.add(objectAnimator);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        return animatorSet;
    }

    /**
     * <p><b>生成按照六边形排列的视图队列.</b></p>
     *
     * @param views 二维的排列视图
     * @return 所有需要排列成六边的view集合
     */
    private <T extends View> List<List<T>> getSortViewList(List<List<T>> views) {
        // Needs at least 4 rows of at least 13 views, and returns six groups of 8 views with none
        // repeated.
        List<List<T>> ret = new ArrayList<>();
        List<T> l00 = new ArrayList<>();
        List<T> l01 = new ArrayList<>();

        List<T> l10 = new ArrayList<>();
        List<T> l11 = new ArrayList<>();

        List<T> l20 = new ArrayList<>();
        List<T> l21 = new ArrayList<>();
        // ret holds these same list objects, so what the loop adds later shows up here in this
        // order: l00 to p2, l01 to p5, l10 to p1, l11 to p4, l20 to p3, l21 to p6.
        ret.add(l00);
        ret.add(l01);

        ret.add(l10);
        ret.add(l11);

        ret.add(l20);
        ret.add(l21);
        // 四代表列数
        for (int i = 0; i < 8; i++) {
            // Columns 1 to 7, then 12; each column's rows 0 to 3 are spread one per group by
            // rotation, so i = 0 sends rows 0, 1, 2, 3 to l10, l11, l20 and l21.
            int cowIndex = i == 7 ? 4 * 3 : i + 1;
            l10.add(views.get(i % 4).get(cowIndex));
            l11.add(views.get((i + 1) % 4).get(cowIndex));
            l20.add(views.get((i + 2) % 4).get(cowIndex));
            l21.add(views.get((i + 3) % 4).get(cowIndex));

            boolean isLeft = i < 4;
            int b = i + 8;
            // Keeps b in 8 to 11: i = 4 gives 12, reduced to 8.
            if (b > 4 * 3 - 1) b = b - 4;
            // Rows alternate 0,1,0,1 then 1,0,1,0, so l00 gets rows 0 and 1 and l01 gets rows 2
            // and 3, each at columns 8 to 11 once.
            int row = (isLeft ? i : i + 1) % 2;
            l00.add(views.get(row).get(b));
            l01.add(views.get(row + 2).get(b));
        }
        return ret;
    }
}
