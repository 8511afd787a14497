/*
 * Animates info-view bitmaps as four rings that roll like balls across the view. play turns each
 * wrapper into a RenderItem, sorts it into one of four groups by id, and builds two motion paths.
 * It then starts one staggered ValueAnimator per group on each path. Each animator moves a ball
 * centre along its path and spreads the group's items evenly around a circle of the given radius.
 * The group lists and renderItemList are fields that every play call reuses.
 */
package com.dev.svganimation.specialanimation;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.bean.Vector2;
import com.dev.svganimation.util.PathMeasureEx;

import java.util.ArrayList;
import java.util.List;

public class BallBounceAnimation {
    SpecialAnimationView renderView;
    List<RenderItem> renderItemList = new ArrayList<>();

    List<RenderItem> type1 = new ArrayList();
    List<RenderItem> type2 = new ArrayList();
    List<RenderItem> type3 = new ArrayList();
    List<RenderItem> type4 = new ArrayList();

    /**
     * Empties the item list and the groups without redrawing the view.
     */
    public void clear() {
        renderItemList.clear();

        type1.clear();
        type2.clear();
        type3.clear();
        type4.clear();
    }

    /**
     * First pass: starts two radii left of the view at 35% of the height. Two quadratic curves,
     * both with their control point at the view centre, bring the ball down to touch the bottom
     * edge at y = height - radius. The ball then leaves two radii past the right edge at
     * mid-height.
     */
    Path computeMovePath(float radius) {
        Path path = new Path();

        PointF p1 = new PointF(-radius * 2, renderView.getHeight() * 0.35f);
        PointF p2 = new PointF(renderView.getWidth() * 0.5f, renderView.getHeight() * 0.5f);
        PointF p3 = new PointF(renderView.getWidth() * 0.5f, renderView.getHeight() - radius);
        PointF p4 = new PointF(renderView.getWidth() + radius * 2, renderView.getHeight() * 0.5f);

        path.moveTo(p1.x, p1.y);
        path.quadTo(p2.x, p2.y, p3.x, p3.y);
        path.quadTo(p2.x, p2.y, p4.x, p4.y);
        return path;
    }

    /**
     * Second pass: comes back from past the right edge, runs straight down to the bottom centre,
     * then across to x = radius at 30% of the height, and finally up to three radii above the top
     * at the horizontal centre.
     */
    Path computeMovePath2(float radius) {
        Path path = new Path();
        
        PointF p1 = new PointF(renderView.getWidth() * 0.5f, renderView.getHeight() - radius);
        PointF p2 = new PointF(renderView.getWidth() + radius * 2, renderView.getHeight() * 0.5f);

        path.moveTo(p2.x, p2.y - radius);
        path.lineTo(p1.x, p1.y); 
        path.lineTo(radius, renderView.getHeight() * 0.3f);
        path.lineTo(renderView.getWidth() * 0.5f, -radius * 3);

        return path;
    }

    /**
     * wrapperlist must be non-empty, because the radius is taken from its first image.
     */
    public AnimatorSet play(List<IInforViewWrapper> wrapperlist) {
        renderItemList.clear();
        type1.clear();
        type2.clear();
        type3.clear();
        type4.clear();

        for(int i = 0; i < wrapperlist.size(); ++i) {
            IInforViewWrapper wrapper = wrapperlist.get(i);
            RenderItem item = new RenderItem();
            item.setBitmap(wrapper.getContentImg());
            // Items start far to the left, so none shows before its group's animator moves it.
            // Wrappers with an id outside 1 to 52 join no group and stay there.
            item.translate.x = -10000;
            renderItemList.add(item);

            int id = wrapper.getId();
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
        renderView.setRenderItemList(renderItemList);

        // The radius is three quarters of the first image's height, e.g. 60 for an 80-pixel-high
        // bitmap.
        float radius = wrapperlist.get(0).getContentImg().getHeight() * 0.75f;
        
        Path path = computeMovePath(radius);
        PathMeasure pathMeasure = new PathMeasure(path, false);

        Path path2 = computeMovePath2(radius);
        PathMeasure pathMeasure2 = new PathMeasure(path2, false);

        AnimatorSet ans = new AnimatorSet();
        // Groups enter the first path 300 ms apart, at 0, 300, 600 and 900 ms, and each pass takes
        // 1500 ms.
        ValueAnimator anima1 = play(type1, 1500, pathMeasure, radius);
        ValueAnimator anima2 = play(type2, 1500, pathMeasure, radius);
        anima2.setStartDelay(300);
        ValueAnimator anima3 = play(type3, 1500, pathMeasure, radius);
        anima3.setStartDelay(600);
        ValueAnimator anima4 = play(type4, 1500, pathMeasure, radius);
        anima4.setStartDelay(900);

        // Second-path passes start at 1800, 2100, 2400 and 2700 ms, so each group begins after its
        // own first pass has ended; the last pass ends at 3700 ms.
        ValueAnimator anima5 = play(type1, 1000, pathMeasure2, radius);
        anima5.setStartDelay(1500 + 300);
        ValueAnimator anima6 = play(type2, 1000, pathMeasure2, radius);
        anima6.setStartDelay(1500 + 300 * 2);
        ValueAnimator anima7 = play(type3, 1000, pathMeasure2, radius);
        anima7.setStartDelay(1500 + 300 * 3);
        ValueAnimator anima8 = play(type4, 1000, pathMeasure2, radius);
        anima8.setStartDelay(1500 + 300 * 4);
        ans.playTogether(anima1, anima2, anima3, anima4, 
                        anima5, anima6, anima7, anima8);
        return ans;
    }

    void updateBallPath(PointF ballPos, Path path, float radius) {
        // rewind removes the previous frame's circle while keeping the path's storage.
        path.rewind();

        path.addCircle(ballPos.x, ballPos.y, radius, Path.Direction.CW);
    }

    /**
     * Returns an animator that runs from 0 to the path length. Each frame it places the ball,
     * rewrites every item's translate and z rotation, and redraws.
     */
    public ValueAnimator play(final List<RenderItem> itemList, long duration, 
        final PathMeasure pathMeasure, final float radius) {
        final float pathLen = pathMeasure.getLength();

        final Path ballPath = new Path();
        final PointF ballCenter = new PointF();
        final PathMeasureEx.PathNodeInfo pathNodeInfo = new PathMeasureEx.PathNodeInfo();
        final PathMeasure tempPathMeasure = new PathMeasure();

        ValueAnimator ans = ValueAnimator.ofFloat(0, pathLen).setDuration(duration);
        ans.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator va) {
                float dis = (float) va.getAnimatedValue();
                PathMeasureEx.forNode(pathMeasure, dis, pathNodeInfo);
                // The centre is copied out of pathNodeInfo here because pathNodeInfo is reused for
                // the circle points below.
                ballCenter.x = pathNodeInfo.pos[0];
                ballCenter.y = pathNodeInfo.pos[1];
                updateBallPath(ballCenter, ballPath, radius);

                // spread the items evenly around the ball's circle
                tempPathMeasure.setPath(ballPath, false);
                float tempPathLen = tempPathMeasure.getLength();
                for(int i = 0; i < itemList.size(); ++i) {
                    // With four items, progress is 0, 0.25, 0.5 and 0.75, which gives rotations of
                    // 90, 180, 270 and 360 degrees.
                    float progress = (float) i / itemList.size();
                    PathMeasureEx.forNode(tempPathMeasure, progress * tempPathLen, pathNodeInfo);
                    RenderItem item = itemList.get(i);
                    Vector2 translate = item.translate;
                    // Subtracting item.center places the item's centre on the circle point.
                    translate.x = pathNodeInfo.pos[0] - item.center.x;
                    translate.y = pathNodeInfo.pos[1] - item.center.y;

                    item.rotate.z = progress * 360 + 90;
                }

                renderView.invalidate();
            }
        });

        return ans;
    }

    public void setRenderView(SpecialAnimationView v) {
        renderView = v;
    }

}
