/*
 * Launches four groups of sprites, chosen by image id, from random points below the area. In each
 * group one leader sprite flies up to a burst point. The leader then hides while the rest of its
 * group appears there and spreads out in a ring, and finally the whole group fades out. Group runs
 * start at 0, 800, 1300 and 2000 ms and each lasts 2300 ms, so the last one ends at 4300 ms. That
 * is inside the 4400 ms animator, the only thing that redraws the host, since group animators
 * change sprite state only. setHost must precede buildAnimation.
 */
package app.anim.path;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.dev.svganimation.misc.ViewAnimatorRes;
import app.bralefen.effect.BitmapSprite;
import com.dev.svganimation.bean.IInforViewWrapper;
import graphics.math.VectorMath;

import java.util.ArrayList;
import java.util.List;

public class ScatterAnimator {
    SpriteHost host;
    List<BitmapSprite> allPieces = new ArrayList<>();
    List<BitmapSprite> groupOne = new ArrayList<>();
    List<BitmapSprite> groupTwo = new ArrayList<>();
    List<BitmapSprite> groupThree = new ArrayList<>();
    List<BitmapSprite> groupFour = new ArrayList<>();

    public ScatterAnimator() {
    }

    /**
     * 设置宿主
     */
    public void setHost(SpriteHost host) {
        this.host = host;
    }

    /**
     * 随机出发点
     */
    PointF randomStartPoint() {
        // x is the area width scaled by a random factor bounded by 0.25 and 0.75; y = 1.2 * height
        // puts the start below the area.
        return new PointF(
                host.getAreaWidth() * ViewAnimatorRes.randomEx.nextFloat(0.25F, 0.75F),
                host.getAreaHeight() * 1.2F);
    }

    public void clear() {
        allPieces.clear();
        groupOne.clear();
        groupTwo.clear();
        groupThree.clear();
        groupFour.clear();
    }

    /**
     * 抖动点
     */
    PointF jitterPoint(PointF startPoint) {
        // Keeps the start's x, so the leader rises straight up to a height factor bounded by 0.25
        // and 0.5.
        float yFactor = ViewAnimatorRes.randomEx.nextFloat(0.25F, 0.5F);
        return new PointF(startPoint.x, host.getAreaHeight() * yFactor);
    }

    public AnimatorSet buildAnimation(List<IInforViewWrapper> images) {
        allPieces.clear();
        groupOne.clear();
        groupTwo.clear();
        groupThree.clear();
        groupFour.clear();
        for (int i = 0; i < images.size(); i++) {
            IInforViewWrapper image = images.get(i);
            int id = image.getId();
            BitmapSprite p = new BitmapSprite();
            // Hidden until createSpreadAnimator reveals it, so groups with a later start delay
            // stay out of view until then.
            p.visible = false;
            p.setBitmap(image.getBitmap());
            if (0 < id && id <= 13) {
                groupOne.add(p);
            }
            if (13 < id && id <= 26) {
                groupTwo.add(p);
            }
            if (26 < id && id <= 39) {
                groupThree.add(p);
            }
            if (39 < id && id <= 52) {
                groupFour.add(p);
            }
        }
        // Sprites whose id is outside 1..52 are left out of allPieces and never reach the host;
        // the host receives the groups in order one to four.
        allPieces.addAll(groupOne);
        allPieces.addAll(groupTwo);
        allPieces.addAll(groupThree);
        allPieces.addAll(groupFour);
        host.setSprites(allPieces);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(4400);
        animator.setInterpolator(ViewAnimatorRes.linear);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                host.refresh();
            }
        });
        AnimatorSet set = new AnimatorSet();
        Animator a1 = createGroupAnimation(0, groupOne);
        Animator a2 = createGroupAnimation(800, groupTwo);
        Animator a3 = createGroupAnimation(1300, groupThree);
        Animator a4 = createGroupAnimation(2000, groupFour);
        set.playTogether(a1, a2, a3, a4, animator);
        return set;
    }

    /**
     * 创建分组动画
     */
    AnimatorSet createGroupAnimation(long startDelay, List<BitmapSprite> group) {
        AnimatorSet set = new AnimatorSet();
        set.setStartDelay(startDelay);
        // Each group gets its own random start and burst point; a2 runs after a1, fading the group
        // from alpha 1 to 0 over 300 ms.
        PointF start = randomStartPoint(), jitter = jitterPoint(start);
        Animator a1 = createSpreadAnimator(group, 2000, start, jitter);
        Animator a2 = createFloatAnimator(1, 0, 300, group);
        set.playSequentially(a1, a2);
        return set;
    }

    /**
     * 创建浮动动画
     */
    public Animator createFloatAnimator(float start, float end, long duration, List<BitmapSprite> pieces) {
        // Sets alpha on every piece each frame but does not refresh the host.
        ValueAnimator animator = ValueAnimator.ofFloat(start, end).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                for (int i = 0; i < pieces.size(); i++) {
                    pieces.get(i).setAlpha(v);
                }
            }
        });
        return animator;
    }

    /**
     * 创建Animator
     */
    public Animator createSpreadAnimator(List<BitmapSprite> group, long duration, PointF start, PointF end) {
        List<Segment> segments = new ArrayList<>();
        Segment start_2_end = new Segment();
        start_2_end.from = start;
        start_2_end.to = end;
        segments.add(start_2_end);
        // The ring radius is 30% of the shorter side; a 1080x1920 area gives 324 px.
        float margin = Math.min(host.getAreaWidth(), host.getAreaHeight()) * 0.3F;
        // Segment i belongs to piece i; piece 0 keeps the start-to-burst segment, and its rotation
        // is not set here.
        for (int i = 1; i < group.size(); i++) {
            Segment segment = new Segment();
            segment.from = end;
            // 每隔30度
            double radians = (float) (Math.PI / 6) * (i - 1);
            float x = (float) Math.cos(radians) * margin;
            float y = (float) Math.sin(radians) * margin;
            segment.to = new PointF(x + end.x, y + end.y);
            segments.add(segment);
            BitmapSprite piece = group.get(i);
            piece.rotation.z = (float) (Math.toDegrees(radians) + 90);
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            boolean firstFrame = true, guard = true;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // An empty group makes every frame a no-op.
                if (group.isEmpty()) {
                    return;
                }
                if (firstFrame) {
                    group.get(0).visible = true;
                    firstFrame = false;
                }
                float value = (Float) animation.getAnimatedValue();
                // The first half of the run maps 0..0.5 onto 0..1 for the leader, so value 0.25
                // gives fraction 0.5, halfway to the burst point; the second half maps 0.5..1 for
                // the rest.
                if (value <= 0.5F) {
                    float fraction = VectorMath.inverseLerp(0, 0.5F, value);
                    Segment segment = segments.get(0);
                    BitmapSprite piece = group.get(0);
                    piece.offset.x = VectorMath.lerp(segment.from.x, segment.to.x, fraction) - piece.center.x;
                    piece.offset.y = VectorMath.lerp(segment.from.y, segment.to.y, fraction) - piece.center.y;
                } else {
                    group.get(0).visible = false;
                    // guard makes the followers visible once, on the first frame past the
                    // midpoint, while the leader is hidden on every such frame.
                    if (guard) {
                        for (int i = 1; i < group.size(); i++) {
                            group.get(i).visible = true;
                        }
                        guard = false;
                    }
                    for (int i = 1; i < group.size(); i++) {
                        float fraction = VectorMath.inverseLerp(0.5F, 1, value);
                        Segment segment = segments.get(i);
                        BitmapSprite piece = group.get(i);
                        piece.offset.x = VectorMath.lerp(segment.from.x, segment.to.x, fraction) - piece.center.x;
                        piece.offset.y = VectorMath.lerp(segment.from.y, segment.to.y, fraction) - piece.center.y;
                    }
                }
            }
        });
        return animator;
    }

    /**
     * Start and end of one straight move; every follower segment shares the same burst PointF as
     * its from.
     */
    static class Segment {
        public PointF from;
        public PointF to;
    }
}
