/*
 * Pairs exported SVG image models with their bitmaps by id to form animated elements, and turns an
 * AnimationConfig into a sequenced entry, middle and exit animation over them. The element list is
 * shared with the drawer view, and the offset, path and matrix animators all invalidate that same
 * view. Call order matters: setView before setSvgElements or setModelElements, setBounds before
 * createAnimation, and updateCenter once the view has a size so that the pivots exist.
 */
package app.svg.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.caverock.androidsvg.SVGExporter;
import com.dev.svganimation.MatrixAnimation;
import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.misc.ViewAnimatorRes;
import graphics.math.VectorMath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SvgAnimator
{
    AnimationDrawer view;
    RectF bounds;
    /**
     * Maps each model to the image wrapper with the same id; it is rebuilt on every
     * rebuildElements call.
     */
    Map idMap;
    List svgElements;
    List modelElements;
    /**
     * The same list object is handed to the view, so clearing or rebuilding it changes what is
     * drawn.
     */
    List animatedElements;
    OffsetAnimator offsetAnimator;
    PathAnimationBuilder transformAnimator;
    MatrixAnimation effectAnimator;
    /**
     * Reused by each createAnimation call and cleared first.
     */
    private List animators;

    public SvgAnimator() {
        idMap = new HashMap();
        animatedElements = new ArrayList();
        offsetAnimator = new OffsetAnimator();
        transformAnimator = new PathAnimationBuilder();
        effectAnimator = new MatrixAnimation();
        animators = new ArrayList();
    }

    /**
     * Empties the shared list, so the view draws nothing until the next rebuild.
     */
    public void clearElements() {
        animatedElements.clear();
        view.invalidate();
    }

    /**
     * Sets every element's offset to the larger side of bounds on both axes; 400x300 bounds give
     * (400, 400).
     */
    public void sizeElements(List<SvgElement> elements, RectF bounds) {
        List list = elements;
        float elementScale = Math.max(bounds.width(), bounds.height());
        for (int i = 0; i < list.size(); i++) {
            final SvgElement element = (SvgElement)list.get(i);
            PointF offset = element.offset;
            offset.x = elementScale;
            offset.y = elementScale;
        }

    }

    public AnimatorSet createAnimation(AnimationConfig config) {
        ValueAnimator inAnimator = null;
        Animator animator = null;
        ValueAnimator outAnimator = null;
        // These are lines just outside the bounds, and the sweeps run between them. For height
        // 500, inPivotY is -50 (above the top) and outPivotY is 550 (below the bottom).
        float inPivotY = -bounds.height() * 0.1f;
        float outPivotY = 1.1f * bounds.height();
        switch (config.inType) {
            case AllAroundToCenter: {
                sizeElements(animatedElements, bounds);
                // A zero inDuration applies the offsets here, while building, and yields null.
                List items = offsetAnimator.buildItems(animatedElements, config.target);
                inAnimator = offsetAnimator.animateToOrigin(items, config.inDuration);
            }
            break;
            case FallDownUpMakeUp: {
                sizeElements(animatedElements, bounds);
                inAnimator = transformAnimator.createRaiseIn(animatedElements, new PointF(bounds.centerX(), outPivotY), new PointF(bounds.centerX(), inPivotY), config.inDuration);
            }
            break;

            case RaiseDownUpMakeUp: {
                sizeElements(animatedElements, bounds);
                inAnimator = transformAnimator.createRaiseOut(animatedElements, new PointF(bounds.centerX(), outPivotY), new PointF(bounds.centerX(), inPivotY), config.inDuration);
            }
            break;

            default:
                break;
        }

        switch (config.middleType)
        {
            case Breath: {
                // Breath pushes elements by 30% of the shorter bounds side, out and back three
                // times within middleDuration.
                float maxDim = Math.min(bounds.width(), bounds.height()) * 0.3f;
                animator = transformAnimator.createBreath(animatedElements, bounds, maxDim, config.middleDuration, 3);
            }
            break;
            case RotateX: {
                animator = transformAnimator.createRotateX(animatedElements, new PointF(bounds.centerX(), inPivotY), new PointF(bounds.centerX(), outPivotY), config.middleDuration);
            }
            break;
            case RotateY: {
                animator = transformAnimator.createRotateY(animatedElements, new PointF(0.0f, bounds.centerY()), new PointF(bounds.width(), bounds.centerY()), config.middleDuration);
            }
            break;
            case RotateZ: {
                animator = transformAnimator.createRotateZ(animatedElements, new PointF(0.0f, bounds.centerY()), new PointF(bounds.width(), bounds.centerY()), config.middleDuration);
            }
            break;
            case RandomMove: {
                // Builds a random closed path from the origin through four random points, scaled
                // by 80% of the shorter bounds side, and back to the origin. Each call makes a new
                // shape.
                float shapeRadius = Math.min(bounds.width(), bounds.height()) * 0.8f;
                Path morphPath = new Path();
                morphPath.moveTo(0.0f, 0.0f);
                for (int i = 0; i < 4; i++)
                    morphPath.lineTo(VectorMath.lerp(-0.5f, 0.5f, ViewAnimatorRes.random.nextFloat()) * shapeRadius, VectorMath.lerp(-0.5f, 0.5f, ViewAnimatorRes.random.nextFloat()) * shapeRadius);
                morphPath.lineTo(0.0f, 0.0f);
                animator = effectAnimator.pathAnimation(morphPath);
                animator.setDuration(config.middleDuration);
            }
            break;
            default:
                break;
        }

        switch (config.outType) {
            case FallDisappear: {
                outAnimator = transformAnimator.createFallIn(animatedElements, new PointF(bounds.centerX(), outPivotY), new PointF(bounds.centerX(), inPivotY), config.outDuration);
            }
            break;
            case RaiseDisappear: {
                outAnimator = transformAnimator.createFallOut(animatedElements, new PointF(bounds.centerX(), outPivotY), new PointF(bounds.centerX(), inPivotY), config.outDuration);
            }
            break;
            case CenterToAllAround: {
                List items = offsetAnimator.buildItems(animatedElements, config.target);
                outAnimator = offsetAnimator.animateToTarget(items, config.outDuration);
            }
            break;
            default:
                break;
        }

        // Phases whose builder returned null, such as zero-duration offset moves, are left out, so
        // the set plays only what remains, in entry, middle, exit order. The set is returned
        // unstarted.
        AnimatorSet set = new AnimatorSet();
        animators.clear();
        if (inAnimator != null) animators.add(inAnimator);
        if (animator != null) animators.add(animator);
        if (outAnimator != null) animators.add(outAnimator);
        set.playSequentially(animators);
        return set;
    }

    public void setModelElements(List<SVGExporter.SVGImageExporter> elements) {
        this.modelElements = elements;
        rebuildElements();
    }

    public void setView(AnimationDrawer view) {
        this.view = view;
        transformAnimator.setView(view);
        offsetAnimator.setView(view);
        effectAnimator.setViewComponent(view);
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public void setSvgElements(List elements) {
        this.svgElements = elements;
        rebuildElements();
    }

    /**
     * Does nothing until both lists are set. Each model takes the first image with an equal id,
     * models with no match are dropped, and order follows modelElements. New SvgElements are
     * created, so scale, rotation and offset start again from their defaults.
     */
    public void rebuildElements() {
        if (svgElements == null || modelElements == null) {
            return;
        }
        idMap.clear();
        for (SVGExporter.SVGImageExporter data : (List<SVGExporter.SVGImageExporter>) modelElements) {
            for (IInforViewWrapper source : (List<IInforViewWrapper>) svgElements) {
                if (data.getIdInt() == source.getId()) {
                    idMap.put(data, source);
                    break;
                }
            }
        }

        animatedElements.clear();
        // The anchor is the current view size, read at rebuild time.
        PointF anchor = new PointF(view.getWidth(), view.getHeight());
        for (SVGExporter.SVGImageExporter data : (List<SVGExporter.SVGImageExporter>) modelElements) {
            IInforViewWrapper source = (IInforViewWrapper)idMap.get(data);
            if (source == null) {
                continue;
            }
            SvgElement element = new SvgElement();
            element.setAnchor(anchor);
            element.data = data;
            element.image = source;
            animatedElements.add(element);
        }
        view.setElements(animatedElements);
    }

    /**
     * The offset and path animators share one PointF holding the full view size, while the matrix
     * animator gets its center. This must run before createAnimation uses a Fall, Raise or offset
     * phase.
     */
    public void updateCenter()
    {
        PointF anchor = new PointF(view.getWidth(), view.getHeight());
        offsetAnimator.setPivot(anchor);
        transformAnimator.setPivot(anchor);
        effectAnimator.setPivot(anchor.x / 2.0F, anchor.y / 2.0F);
    }
}
