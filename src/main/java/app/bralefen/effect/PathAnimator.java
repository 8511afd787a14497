/*
 * Moves a list of sprites along one path one after another: every sprite spends avgTime on the
 * path, and each starts offsetFraction·avgTime after the one before. A single linear animator
 * whose value is the elapsed milliseconds drives every sprite; it only sets offsets and leaves
 * redrawing to the caller.
 */
package app.bralefen.effect;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.ArrayList;
import java.util.List;

import com.dev.svganimation.misc.ViewAnimatorRes;
import graphics.math.PathSampler;
import graphics.math.VectorMath;

public class PathAnimator
{
    public PathAnimator()
    {

    }

    public ValueAnimator createPathAnimation(List elements, final Path path, long avgTime, float offsetFraction)
    {
        final List<PathSegment> segments=new ArrayList<>();
        float segmentTime=avgTime;
        float offset=offsetFraction*segmentTime;
        // With WaveAnimator's 3000 ms and 0.03 the offset is 90 ms, and 13 sprites give 3000 +
        // 12·90 = 4080 ms; an empty list gives 2910 ms and no segments.
        long totalTime=(long) ((segmentTime+(elements.size()-1)*offset));
        {
            for (int i = 0, size=elements.size(); i < size; i++) {
                BitmapSprite element=(BitmapSprite) elements.get(i);
                PathSegment segment = new PathSegment();
                segment.element = element;

                if (i == 0) {
                    segment.start = 0;
                } else {
                    // Sprite i thus runs from i·offset to i·offset + avgTime.
                    segment.start = segments.get(i - 1).start + offset;
                }
                segment.end = segment.start + segmentTime;
                segments.add(segment);
            }
        }


        // Create a new PathMeasure
        final PathMeasure measure = new PathMeasure(path, false);
        final float length=measure.getLength();

        // One PathPoint is reused for every sample, and its position is read into the sprite
        // straight away.
        final  PathSampler.PathPoint point=new PathSampler.PathPoint();
        ValueAnimator animator=ValueAnimator.ofFloat(0,totalTime)
                .setDuration(totalTime);
        animator.setInterpolator(ViewAnimatorRes.linear);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value= (float) animation.getAnimatedValue();


                for (int i = 0; i < segments.size(); i++) {
                    PathSegment segment = segments.get(i);
                    // Before its start a sprite is held at the path's beginning, and after its end
                    // at the path's end; with start 90 and end 3090, value 1590 gives 0.5.
                    float fraction = VectorMath.clamp01(VectorMath.inverseLerp(segment.start, segment.end, value));

                    // Get the current position
                    PathSampler.samplePathPoint(measure,length*fraction,point);
                    BitmapSprite element=segment.element;
                    // Set the translation
                    element.offset.x=point.position[0]-element.center.x;
                    element.offset.y=point.position[1]-element.center.y;
                }

             }

        });

        return  animator;
    }

    static class PathSegment
    {
        BitmapSprite element;
        float start;
        float end;

    }

}
