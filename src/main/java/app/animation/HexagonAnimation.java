/*
 * Sorts 48 of the views into six groups of eight and flies each group to one vertex of a regular
 * hexagon centred in the container. Each group shuttles between that vertex and the opposite one,
 * ending at the opposite vertex, and then goes home; views left out of the groups are hidden at
 * once. Each view gets its own three-step AnimatorSet with start delays staggered by its place in
 * its group, yet every set ends 4800 ms after it starts. All sets plus the hiding set go into one
 * holder, and the caller's listener rides only on the last view of group 0.
 */
package app.animation;

import common.Logger2;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HexagonAnimation extends BaseAnimation {

    // 将格子分为6组，每组8个，每组对应一个集合点
    private List<List<View>> groupViews(List<List<View>> viewLists) {
        // Needs at least four input lists of at least thirteen views, since indices up to 12 of
        // lists 0 to 3 are read; each list gives indices 1 to 12, and index 0 is never taken.
        List<List<View>> groupedViewLists = new ArrayList<>();
        List<View> subViewList0 = new ArrayList<>();
        List<View> subViewList1 = new ArrayList<>();
        List<View> subViewList2 = new ArrayList<>();
        List<View> subViewList3 = new ArrayList<>();
        List<View> subViewList4 = new ArrayList<>();
        List<View> subViewList5 = new ArrayList<>();

        for (int seq = 0; seq < 8; seq++) {
            // Groups 2 to 5 take indices 1 to 7 and 12; seq 7 maps to 12.
            int indexInGroup = seq == 7 ? 12 : seq + 1;

            // Rotating the source list by seq puts each list's view at that index in exactly one
            // of groups 2 to 5; seq 5 sends list 1 index 6 to group 2 and list 2 index 6 to group
            // 3.
            View view = viewLists.get(seq % 4).get(indexInGroup);
            subViewList2.add(view);

            View view1 = viewLists.get((seq + 1) % 4).get(indexInGroup);
            subViewList3.add(view1);

            View view2 = viewLists.get((seq + 2) % 4).get(indexInGroup);
            subViewList4.add(view2);

            View view3 = viewLists.get((seq + 3) % 4).get(indexInGroup);
            subViewList5.add(view3);

            int indexInSubGroup = seq + 8;

            // Groups 0 and 1 take indices 8 to 11: seq 0 to 3 give 8 to 11, and seq 4 to 7 give 12
            // to 15, which fold back to 8 to 11.
            indexInSubGroup = indexInSubGroup > 11 ? seq + 4 : indexInSubGroup;
            // Skipping 4 flips the list order for seq 4 to 7, so seq 1 reads list 1 index 9 and
            // seq 5 reads list 0 index 9, covering each once.
            int listGroupSeq = seq > 3 ? seq + 1 : seq;

            View view4 = viewLists.get(listGroupSeq % 2).get(indexInSubGroup);
            subViewList0.add(view4);

            // Group 1 mirrors group 0 on lists 2 and 3.
            View view5 = viewLists.get( 2+listGroupSeq % 2).get(indexInSubGroup);
            subViewList1.add(view5);
        }

        groupedViewLists.add(subViewList0);
        groupedViewLists.add(subViewList1);

        groupedViewLists.add(subViewList2);
        groupedViewLists.add(subViewList3);
        groupedViewLists.add(subViewList4);
        groupedViewLists.add(subViewList5);
        return groupedViewLists;
    }

    @Override
    public AnimatorSetHolder createAnimation(List<List<View>> viewLists, float margin, float viewSize, float containerWidth, float containerHeight, Animator.AnimatorListener animatorListener) {
        // Circumradius of the hexagon: 1.5 view sizes in landscape, 2 otherwise.
        float hexagonHeight=viewSize*(containerWidth>containerHeight?1.5f:2f);
        float sourceY=containerHeight/2;
        // 取一半尺寸
        viewSize = viewSize / 2;
        margin = margin / 2;
        // 六个集合点的坐标
        PointF centerHexagon1 = new PointF(containerWidth / 2 - margin, sourceY-hexagonHeight/2-(float) Math.sin(Math.toRadians(30.0)) * hexagonHeight - viewSize);
        PointF centerHexagon3 = new PointF(centerHexagon1.x, containerHeight - centerHexagon1.y-2*viewSize);
        // cos 30 times the radius left and half the radius up keeps this vertex one radius from
        // the centre; radius 200 gives about 173 left and 100 up.
        PointF centerHexagon0 = new PointF(containerWidth / 2 -(float) Math.cos(Math.toRadians(30.0)) * hexagonHeight - margin, sourceY-hexagonHeight/2- viewSize);
        PointF centerHexagon2 = new PointF(centerHexagon0.x, containerHeight - centerHexagon0.y-2*viewSize);
        // Mirrors the left vertices across the centre line, minus twice the halved margin.
        PointF centerHexagon5 = new PointF(containerWidth - centerHexagon0.x-2*margin, centerHexagon0.y);
        PointF centerHexagon4 = new PointF(centerHexagon5.x, centerHexagon2.y);

        // The order pairs index p with 5-p as opposite vertices: upper-left with lower-right,
        // lower-left with upper-right, top with bottom.
        List<PointF> collectList = Arrays.asList(
                centerHexagon0,
                centerHexagon2,
                centerHexagon1,
                centerHexagon3,
                centerHexagon5,
                centerHexagon4
        );
        // Group p flies to collectList entry p.
        List<List<View>> groupedViewLists = groupViews(viewLists);

        List<AnimatorSet> animators = new ArrayList<>();

        for (int pathIdx = 0; pathIdx < collectList.size(); pathIdx++) {
            PointF toPoint = collectList.get(pathIdx);
            List<View> pathViewList = groupedViewLists.get(pathIdx);

            for (int seq = 0; seq < pathViewList.size(); seq++) {
                View view = pathViewList.get(seq);

                // 点1：移动到集合点
                AnimatorSet oneAnimator = new AnimatorSet();
                // Translation targets are relative to the layout position, so the view's top-left
                // lands on the vertex.
                ObjectAnimator moveAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("translationX",0f, toPoint.x - view.getLeft()),
                        PropertyValuesHolder.ofFloat("translationY",0f, toPoint.y - view.getTop()));

                // Views in a group leave 40 ms apart; seq 3 waits 120 ms.
                moveAnimator.setStartDelay(seq*40);
                moveAnimator.setDuration(700);

                // 点2：在集合点与对角集合点之间往返
                ObjectAnimator xShakeAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("translationX",toPoint.x - view.getLeft(),collectList.get(5-pathIdx).x - view.getLeft()),
                        PropertyValuesHolder.ofFloat("translationY",  toPoint.y - view.getTop(),collectList.get(5-pathIdx).y - view.getTop()));
                xShakeAnimator.setDuration(800);
                // Equals 480 + 20*seq; seq 3 waits 540 ms after arriving.
                long startDelay=480-moveAnimator.getStartDelay()+seq*60;
                xShakeAnimator.setStartDelay(startDelay);
                xShakeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                // Two REVERSE repeats give three 800 ms runs, out, back and out again, so the view
                // ends on the opposite vertex where backAnimator begins.
                xShakeAnimator.setRepeatCount(2);
                // 点3：回弹到原点
                ObjectAnimator backAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("translationX",collectList.get(5-pathIdx).x - view.getLeft(),0),
                        PropertyValuesHolder.ofFloat("translationY", collectList.get(5-pathIdx).y - view.getTop(),0));
                backAnimator.setDuration(500);
                // Equals 720 - 60*seq, so the seq terms cancel: 40s + 700 + 480 + 20s + 2400 + 720
                // - 60s + 500 is 4800 ms for every seq; seq 7 waits 300 ms.
                backAnimator.setStartDelay(1200-moveAnimator.getStartDelay()-xShakeAnimator.getStartDelay());
                oneAnimator.playSequentially(moveAnimator, xShakeAnimator, backAnimator);

                // Each view is raised as its own set starts.
                oneAnimator.addListener(new ViewListenerAdapter(view) {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        view.bringToFront();
                    }
                });
                animators.add(oneAnimator);

                // Only the last view of group 0 carries these extra hooks and the caller's
                // listener; all sets last 4800 ms, so its end matches the others' when they start
                // together.
                if (pathIdx == 0 && seq == pathViewList.size() - 1) {
                    backAnimator.addListener(new ViewListenerAdapter(view) {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // When this return leg starts, every input view is raised in list
                            // order, restoring the original stacking.
                            for (List<View> viewList : viewLists) {
                                for (View view : viewList) {
                                    view.bringToFront();
                                }
                            }
                        }
                    });
                    oneAnimator.addListener(new ViewListenerAdapter(view) {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            for (List<View> viewList : viewLists) {
                                // Index 0 of each input list, used by no group, is shrunk to
                                // nothing; each list must be non-empty.
                                viewList.get(0).setScaleX(0);
                                viewList.get(0).setScaleY(0);
                            }
                        }
                    });
                    oneAnimator.addListener(animatorListener);
                }
            }
        }
        // The hiding set is added last and is started with the others.
        animators.add(createFadeOutAnimation(viewLists,groupedViewLists));
        return new AnimatorSetHolder(animators);
    }
    /**
     * Returns zero-duration alpha-0 animators played together, one per view in viewLists but
     * absent from sortedLists; with four lists of thirteen those are each list's index 0.
     */
    public AnimatorSet createFadeOutAnimation(List<List<View>> viewLists,List<List<View>> sortedLists) {
        int sumViews=0;
        for(int i=0;i<viewLists.size();i++)
        {
            sumViews=  sumViews+viewLists.get(i).size();
        }
        // The totals are only logged through Logger2 and do not affect the result.
        Logger2.log("viewList.size: " + sumViews);
        int sumViews2=0;
        for(int i=0;i<sortedLists.size();i++)
        {
            sumViews2=  sumViews2+sortedLists.get(i).size();
        }
        Logger2.log("sortedViewList: " + sumViews2);
        // Flatten original viewList (non-sortedViewList).
        List<View> originalFlatList = new ArrayList<>();
        for (List<View> group : viewLists) {
            originalFlatList.addAll(group);
        }

        // Flatten the sortedViewList.
        List<View> sortedFlatList = new ArrayList<>();
        for (List<View> group : sortedLists) {
            sortedFlatList.addAll(group);
        }

        // Collect the views that are in original list but not in the sorted list.
        List<View> remainedViewList = new ArrayList<>();
        for (View view : originalFlatList) {
            // Linear scan of the grouped views for each original view.
            if (!sortedFlatList.contains(view)) {
                remainedViewList.add(view);
            }
        }

        // Hide the remaining views immediately.
        List<Animator> fadeOutAnimations = new ArrayList<>();
        for (View remainedView : remainedViewList) {
            // Only an end value is given, so the start is read from the view's alpha when the
            // animator starts.
            ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(remainedView, "alpha", 0f);
            fadeOutAnimator.setDuration(0L);   // 毫秒
            fadeOutAnimator.setStartDelay(0L); // 毫秒
            fadeOutAnimations.add(fadeOutAnimator);
        }

        AnimatorSet fadeOutAnimatorSet = new AnimatorSet();
        fadeOutAnimatorSet.playTogether(fadeOutAnimations);
        return fadeOutAnimatorSet;
    }
}
