/*
 * Builds value animators that move or spin SVG elements by writing their offset and rotation each
 * frame and invalidating the shared view. The fall, raise and rotate builders move a sweep point
 * from startPos to endPos and give each element its own progress, based on where the sweep is
 * relative to its rest center, so elements start in turn. Breath pushes all elements out from an
 * area's center and back several times. setView must be called before any builder, and setPivot
 * before the Fall and Raise wrappers, which take their travel line from pivot.y.
 */
package app.svg.animation;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.RectF;

import com.dev.svganimation.misc.ViewAnimatorRes;
import com.dev.svganimation.toolkit.RenderView;

import graphics.math.VectorMath;

import java.util.ArrayList;
import java.util.List;

public class PathAnimationBuilder
{
    /**
     * Invalidated after every offset or rotation change so each frame is redrawn.
     */
    RenderView.IViewComponent view;
    /**
     * Only its y is used, as the far travel line for fall and raise moves.
     */
    PointF pivot;

    public ValueAnimator createBreath(final List<SvgElement> elements, RectF area, float expandWidth, long duration, int sectionCount) {
        final List items = new ArrayList();
        PointF areaCenter = new PointF(area.centerX(), area.centerY());
        PointF offsetVector = new PointF();
        for (SvgElement element : elements)
        {
            RectF rectF = element.getBounds();
            PointF origin = new PointF();
            origin.set(rectF.centerX(), rectF.centerY());
            PointF target = new PointF(origin.x, origin.y);
            offsetVector.x = origin.x - areaCenter.x;
            offsetVector.y = origin.y - areaCenter.y;
            // addScaledVector combines the rest center with the center-to-element vector and
            // expandWidth to give the pushed-out target.
            VectorMath.addScaledVector(target, offsetVector, expandWidth);
            ElementEntry item = new ElementEntry();
            item.center = origin;
            item.target = target;
            item.element = element;
            items.add(item);
        }
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(final ValueAnimator animation) {
                float interpValue = (float)animation.getAnimatedValue();
                for (ElementEntry item : (List<ElementEntry>)items) {
                    final SvgElement element = item.element;
                    PointF fromPos = item.center;
                    PointF targetPos = item.target;
                    element.offset.x = VectorMath.lerp(0.0f, targetPos.x - fromPos.x, interpValue);
                    element.offset.y = VectorMath.lerp(0.0f, targetPos.y - fromPos.y, interpValue);
                }
                view.invalidate();
            }
        });
        // Each section is an out-and-back pair of runs. REVERSE mode (2) with an even number of
        // runs ends on fraction 0, so elements return to rest; duration 3000 with 3 sections gives
        // six 500 ms runs. The division is truncated to whole milliseconds, so 1000 over 6 runs
        // gives 166 ms each and 996 ms in total.
        sectionCount *= 2;
        animator.setDuration((long)(duration / (float)sectionCount));
        animator.setRepeatMode(2);
        animator.setRepeatCount(sectionCount - 1);
        return animator;
    }





    /**
     * Moves elements from rest to the line y = pivot.y.
     */
    public ValueAnimator createFallIn(List elements, PointF startPos, PointF endPos, long duration) {
        return this.createFallMove(elements, startPos, endPos, duration, this.pivot.y);
    }

    /**
     * Starts elements on the line y = -pivot.y and brings them back to rest.
     */
    public ValueAnimator createRaiseIn(List elements, PointF startPos, PointF endPos, long duration) {
        return this.createRaiseMove(elements, startPos, endPos, duration, -this.pivot.y);
    }

    /**
     * Reorders the arguments for AnimationMath.interpolate so the element's middle comes first.
     */
    public float interpolate(float middle, float start, float end, float progression, int interval) {
        return AnimationMath.interpolate(progression, middle, start, end, interval);
    }

    /**
     * Offsets grow from zero until each element reaches yMiddle, with x unchanged. Each frame
     * recomputes rest bounds, which ignore offset, so the reference middle stays fixed while the
     * element moves. With start y 1100, end y -100 and interval 5, step is -240, so an element
     * centered at 500 starts when the sweep passes 740 and finishes at 260. Lower elements
     * therefore move first.
     */
    public ValueAnimator createFallMove(List elements, PointF startPos, PointF endPos, long duration, float yMiddle) {
        final List items = new ArrayList();
        for (SvgElement element : (List<SvgElement>)elements) {
            RectF rectF = element.getBounds();
            PointF center = new PointF(rectF.centerX(), rectF.centerY());
            PointF target = new PointF(rectF.centerX(), yMiddle);
            ElementEntry item = new ElementEntry();
            item.center = center;
            item.target = target;
            item.element = element;
            items.add(item);
        }
        ValueAnimator.AnimatorUpdateListener callback = new ValueAnimator.AnimatorUpdateListener() {
            // Scratch sweep point reused by every frame of this animator.
            PointF point = new PointF();

            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float)animation.getAnimatedValue();
                VectorMath.lerpInto(startPos, endPos, fraction, point);
                for (int i = 0; i < items.size(); i++) {
                    ElementEntry item = (ElementEntry)items.get(i);
                    final SvgElement element = item.element;
                    float elementProgress = interpolate(element.getBounds().centerY(), startPos.y, endPos.y, point.y, 5);
                    PointF center = item.center;
                    PointF target = item.target;
                    float fullOffsetX = target.x - center.x;
                    float fullOffsetY = target.y - center.y;
                    element.offset.x = VectorMath.lerp(0.0f, fullOffsetX, elementProgress);
                    element.offset.y = VectorMath.lerp(0.0f, fullOffsetY, elementProgress);
                }
                view.invalidate();
            }
        };
        ValueAnimator animator = ViewAnimatorRes.create01Linear(callback);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Spins each element's rotation.x from 0 to 360 as a vertical sweep passes its rest center.
     * One reverse repeat then spins it back to 0, so the total run is twice the duration.
     */
    public ValueAnimator createRotateX(final List<SvgElement> elements, final PointF startPos, final PointF endPos, long duration) {
        ValueAnimator animator = ViewAnimatorRes.create01Linear(new ValueAnimator.AnimatorUpdateListener() {
            PointF point = new PointF();

            public void onAnimationUpdate(final ValueAnimator animation) {
                float fraction = (float)animation.getAnimatedValue();
                VectorMath.lerpInto(startPos, endPos, fraction, point);
                for (SvgElement element : (List<SvgElement>)elements) {
                    float elementProgress = interpolate(element.getBounds().centerY(), startPos.y, endPos.y, point.y, 5);
                    element.rotation.x = elementProgress * 360.0f;
                }
                view.invalidate();
            }
        });
        animator.setRepeatCount(1);
        animator.setRepeatMode(2);
        animator.setInterpolator(ViewAnimatorRes.linear);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Same as createRotateX, but the sweep runs horizontally, is matched against each rest
     * center's x, and drives rotation.y.
     */
    public ValueAnimator createRotateY(final List<SvgElement> elements, final PointF startPos, final PointF endPos, long duration) {
        ValueAnimator animator = ViewAnimatorRes.create01Linear(new ValueAnimator.AnimatorUpdateListener() {
            PointF point = new PointF();

            public void onAnimationUpdate(final ValueAnimator animation) {
                float fraction = (float)animation.getAnimatedValue();
                VectorMath.lerpInto(startPos, endPos, fraction, point);
                for (SvgElement element : (List<SvgElement>)elements) {
                    float elementProgress = interpolate(element.getBounds().centerX(), startPos.x, endPos.x, point.x, 5);
                    element.rotation.y = elementProgress * 360.0f;
                }
                view.invalidate();
            }
        });
        animator.setRepeatCount(1);
        animator.setRepeatMode(2);
        animator.setInterpolator(ViewAnimatorRes.linear);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Uses a horizontal sweep as in createRotateY, but drives rotation.z instead.
     */
    public ValueAnimator createRotateZ(final List<SvgElement> elements, final PointF startPos, final PointF endPos, long duration) {
        ValueAnimator animator = ViewAnimatorRes.create01Linear(new ValueAnimator.AnimatorUpdateListener() {
            PointF point = new PointF();

            public void onAnimationUpdate(final ValueAnimator animation) {
                float fraction = (float)animation.getAnimatedValue();
                VectorMath.lerpInto(startPos, endPos, fraction, point);
                for (SvgElement element : (List<SvgElement>)elements) {
                    float elementProgress = interpolate(element.getBounds().centerX(), startPos.x, endPos.x, point.x, 5);
                    element.rotation.z = elementProgress * 360.0f;
                }
                view.invalidate();
            }
        });
        animator.setRepeatCount(1);
        animator.setRepeatMode(2);
        animator.setInterpolator(ViewAnimatorRes.linear);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Mirror of createFallMove: elements start displaced to the line y = yMiddle, and their
     * offsets shrink to zero, leaving them at rest.
     */
    public ValueAnimator createRaiseMove(List elements, PointF startPos, PointF endPos, long duration, float yMiddle) {
        final List items = new ArrayList();
        for (SvgElement element : (List<SvgElement>)elements) {
            RectF rectF = element.getBounds();
            PointF center = new PointF(rectF.centerX(), yMiddle);
            PointF target = new PointF(rectF.centerX(), rectF.centerY());
            ElementEntry item = new ElementEntry();
            item.center = center;
            item.target = target;
            item.element = element;
            // The starting offset is written while building, so elements already appear displaced
            // before the animator starts; this step needs view to be set.
            PointF elementOffset = element.offset;
            elementOffset.x = center.x - target.x;
            elementOffset.y = center.y - target.y;
            items.add(item);
            view.invalidate();
        }
        ValueAnimator.AnimatorUpdateListener callback = new ValueAnimator.AnimatorUpdateListener() {
            PointF point = new PointF();

            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float)animation.getAnimatedValue();
                VectorMath.lerpInto(startPos, endPos, fraction, point);
                for (int i = 0; i < items.size(); i++) {
                    ElementEntry item = (ElementEntry)items.get(i);
                    final SvgElement element = item.element;
                    float elementProgress = interpolate(element.getBounds().centerY(), startPos.y, endPos.y, point.y, 5);
                    PointF center = item.center;
                    PointF target = item.target;
                    float fullOffsetX = center.x - target.x;
                    float fullOffsetY = center.y - target.y;
                    element.offset.x = VectorMath.lerp(fullOffsetX, 0.0f, elementProgress);
                    element.offset.y = VectorMath.lerp(fullOffsetY, 0.0f, elementProgress);
                }
                view.invalidate();
            }
        };
        ValueAnimator animator = ViewAnimatorRes.create01Linear(callback);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Moves elements from rest to the line y = -pivot.y.
     */
    public ValueAnimator createFallOut(List elements, PointF startPos, PointF endPos, long duration) {
        return this.createFallMove(elements, startPos, endPos, duration, -this.pivot.y);
    }

    /**
     * Starts elements on the line y = pivot.y and brings them back to rest.
     */
    public ValueAnimator createRaiseOut(List elements, PointF startPos, PointF endPos, long duration) {
        return this.createRaiseMove(elements, startPos, endPos, duration, this.pivot.y);
    }

    public void setView(RenderView.IViewComponent view) {
        this.view = view;
    }

    public void setPivot(PointF pivot) {
        this.pivot = pivot;
    }
}
