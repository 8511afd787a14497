/*
 * Sorts sprites into four rows by image id and animates each row as a ring of sprites. The ring's
 * centre first rides an arc from left of the area, through bottom centre, to the right. It then
 * rides a polyline back across the area and off the top. Ring radius and path extents come from
 * the first bitmap's height and the host's area size. A row's slide run starts 300 ms after its
 * arc run ends, so the two animators that write the same sprites never overlap.
 */
package app.anim.path;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import app.bralefen.effect.BitmapSprite;
import com.dev.svganimation.bean.IInforViewWrapper;
import graphics.math.PathSampler;

import java.util.ArrayList;
import java.util.List;

public class PathAnimator {

    /**
     * Supplies the area size, receives the sprite list and is refreshed on each frame; it must be
     * set before any path is built.
     */
    SpriteHost host;

    List<BitmapSprite> all = new ArrayList<>();
    List<BitmapSprite> firstRow = new ArrayList<>();
    List<BitmapSprite> secondRow = new ArrayList<>();
    List<BitmapSprite> thirdRow = new ArrayList<>();
    List<BitmapSprite> fourthRow = new ArrayList<>();

    public PathAnimator() {

    }

    /**
     * 设置宿主
     */
    public void setHost(SpriteHost host) {
        this.host = host;
    }

    /**
     * 创建滑动路径
     */
    Path createSlidePath(float margin) {
        // For a 1080x1920 area and margin 75 the points are (1230,885), (540,1845), (75,576) and
        // (540,-225); the start sits one margin above where the arc path ends.
        Path path = new Path();
        PointF center = new PointF(host.getAreaWidth() / 2.0F, host.getAreaHeight() - margin);
        PointF right = new PointF(host.getAreaWidth() + margin * 2.0F, host.getAreaHeight() * 0.5F);
        path.moveTo(right.x, right.y - margin);
        path.lineTo(center.x, center.y);
        path.lineTo(margin, host.getAreaHeight() * 0.3F);
        path.lineTo(host.getAreaWidth() * 0.5F, -3 * margin);
        return path;
    }

    public void clear() {
        all.clear();
        firstRow.clear();
        secondRow.clear();
        thirdRow.clear();
        fourthRow.clear();
    }

    /**
     * 构建动画
     */
    public AnimatorSet buildAnimation(List<IInforViewWrapper> images) {
        all.clear();
        firstRow.clear();
        secondRow.clear();
        thirdRow.clear();
        fourthRow.clear();
        for (int i = 0; i < images.size(); i++) {
            IInforViewWrapper image = images.get(i);
            BitmapSprite piece = new BitmapSprite();
            piece.setBitmap(image.getBitmap());
            // 初始放在屏幕外
            piece.offset.x = -10000;
            all.add(piece);
            int id = image.getId();
            // An id outside 1..52 joins no row, so no animator ever moves that sprite from its
            // off-screen start.
            if (0 < id && id <= 13) {
                firstRow.add(piece);
            }
            if (13 < id && id <= 26) {
                secondRow.add(piece);
            }
            if (26 < id && id <= 39) {
                thirdRow.add(piece);
            }
            if (39 < id && id <= 52) {
                fourthRow.add(piece);
            }
        }
        host.setSprites(all);
        // images must be non-empty; a 100 px tall first bitmap gives margin 75, which serves as
        // both the ring radius and the overshoot past the edges.
        float margin = images.get(0).getBitmap().getHeight() * 0.75F;

        Path path = createArcPath(margin);
        PathMeasure measure = new PathMeasure(path, false);
        Path slidePath = createSlidePath(margin);
        PathMeasure slideMeasure = new PathMeasure(slidePath, false);
        AnimatorSet set = new AnimatorSet();
        ValueAnimator a1 = createPathAnimator(firstRow, 1500, measure, margin);
        ValueAnimator a2 = createPathAnimator(secondRow, 1500, measure, margin);
        a2.setStartDelay(300);
        ValueAnimator a3 = createPathAnimator(thirdRow, 1500, measure, margin);
        a3.setStartDelay(600);
        ValueAnimator a4 = createPathAnimator(fourthRow, 1500, measure, margin);
        a4.setStartDelay(900);

        // Arc runs end at 1500, 1800, 2100 and 2400 ms; each row's slide run starts 300 ms later
        // and lasts 1000 ms, so the set ends at 3700 ms.
        ValueAnimator a5 = createPathAnimator(firstRow, 1000, slideMeasure, margin);
        a5.setStartDelay(1800);
        ValueAnimator a6 = createPathAnimator(secondRow, 1000, slideMeasure, margin);
        a6.setStartDelay(2100);
        ValueAnimator a7 = createPathAnimator(thirdRow, 1000, slideMeasure, margin);
        a7.setStartDelay(2400);
        ValueAnimator a8 = createPathAnimator(fourthRow, 1000, slideMeasure, margin);
        a8.setStartDelay(2700);

        set.playTogether(a1, a2, a3, a4, a5, a6, a7, a8);
        return set;
    }

    /**
     * 创建动画
     */
    public ValueAnimator createPathAnimator(List<BitmapSprite> pieces, long duration, PathMeasure measure, float margin) {
        // Animates the distance along measure from 0 to its full length; the path, point, sample
        // and measure below are allocated once and reused on every frame of this animator.
        float length = measure.getLength();
        ValueAnimator animator = ValueAnimator.ofFloat(0, length).setDuration(duration);
        Path drawPath = new Path();
        PointF position = new PointF();
        PathSampler.PathPoint sample = new PathSampler.PathPoint();
        PathMeasure drawPathMeasure = new PathMeasure();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                PathSampler.samplePathPoint(measure, value, sample);
                position.x = sample.position[0];
                position.y = sample.position[1];
                // setPath must follow the rebuild because a PathMeasure's results are undefined
                // once its path has changed.
                drawCircle(position, drawPath, margin);
                drawPathMeasure.setPath(drawPath, false);
                float pathLength = drawPathMeasure.getLength();
                for (int i = 0; i < pieces.size(); i++) {
                    // Piece i sits at i/n of the circumference and is rotated to match; with 13
                    // pieces, piece 1 is at 1/13 and rotated about 117.7 degrees.
                    float fraction = (float) i / pieces.size();
                    PathSampler.samplePathPoint(drawPathMeasure, fraction * pathLength, sample);
                    BitmapSprite piece = pieces.get(i);
                    // Offsets are relative to each sprite's center, which setBitmap sets.
                    piece.offset.x = sample.position[0] - piece.center.x;
                    piece.offset.y = sample.position[1] - piece.center.y;
                    piece.rotation.z = fraction * 360.0f + 90.0f;
                }
                host.refresh();
            }
        });
        return animator;
    }

    void drawCircle(PointF position, Path path, float margin) {
        path.rewind();
        path.addCircle(position.x, position.y, margin, Path.Direction.CW);
    }

    /**
     * 创建弧线路径
     */
    Path createArcPath(float margin) {
        // Both curves share the area-centre control point; starting 2*margin left keeps the ring
        // of radius margin between -3*margin and -margin, clear of the left edge.
        Path path = new Path();
        PointF start, control, center, end;
        start = new PointF(-margin * 2, host.getAreaHeight() * 0.35F);
        control = new PointF(host.getAreaWidth() * 0.5F, host.getAreaHeight() * 0.5F);
        center = new PointF(host.getAreaWidth() / 2f, host.getAreaHeight() - margin);
        end = new PointF(host.getAreaWidth() + margin * 2, host.getAreaHeight() * 0.5F);
        path.moveTo(start.x, start.y);
        path.quadTo(control.x, control.y, center.x, center.y);
        path.quadTo(control.x, control.y, end.x, end.y);
        return path;
    }
}
