/*
 * Turns an SVG resource into one sequential animation. buildAnimatorSet parses the SVG and maps
 * its view box onto the renderer. It fills the inherited item list and hands that list to the
 * renderer. It then chains one progress animator per path, followed by one animator per configured
 * effect. The renderer and animatorFactory must be set first.
 */
package svg.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGExporter;
import com.caverock.androidsvg.SVGParseException;
import com.dev.svganimation.misc.ViewAnimatorRes;

public class SvgAnimationBuilder extends PathAnimationHolder {
    /**
     * Splits durationMillis by each path's share of the total length, truncating the result.
     * Lengths 100 and 300 with 2000 ms give 500 and 1500 ms. With a total length of zero, each
     * share is NaN and casts to 0.
     */
    public long[] computeDurations(List<BitmapPathItem> items, long durationMillis) {
        long[] durations = new long[items.size()];

        float totalLength = 0.0f;

        for (int i = 0; i < items.size(); ++i) {
            totalLength += items.get(i).getPathLength();
        }

        for (int j = 0; j < items.size(); ++j) {
            durations[j] = (long) (items.get(j).getPathLength() / totalLength * durationMillis);
        }

        return durations;
    }
    public AnimatorSet buildAnimatorSet(Context context, Bitmap logo, Bitmap[] frames, AnimationConfig config) {
        SVGExporter document = new SVGExporter();
        try {
            int resId = config.resId;
            // Clearing before parsing means a parse failure leaves the list empty, so the method
            // returns an empty AnimatorSet.
            items.clear();
            document.export(SVG.getFromResource(context, resId));

            final List<SVGExporter.SVGPathExporter> paths = document.getAllPathExporters();
            RectF bounds = document.getDocumentViewBox();

            // Scale the paths to fit the renderer.
            PointF viewport = new PointF(renderer.getWidth(), renderer.getHeight());
            final Matrix matrix = new Matrix();

            // Fits the view box into 80 percent of the renderer. A 100x50 box in a 1000x400 view
            // gives min(10, 8) = 8, times 0.8 = 6.4.
            float scale = Math.min(viewport.x / bounds.width(), viewport.y / bounds.height());
            scale *= 0.8f;
            matrix.postScale(scale, scale);
            // Centres the scaled box, then shifts it up and left by half the logo size. Each stamp
            // is placed by its top-left corner, so this makes it land centred on the path.
            matrix.postTranslate(
                    (renderer.getWidth() - bounds.width() * scale) / 2 - logo.getWidth() / 2.0f,
                    (renderer.getHeight() - bounds.height() * scale) / 2 - logo.getHeight() / 2.0f);

            for (int i = 0; i < paths.size(); ++i) {
                Path path = paths.get(i).getPath(matrix);
                BitmapPathItem item = new BitmapPathItem();
                item.setPathMeasure(new PathMeasure(path, false));
                item.setBitmap(logo);
                item.setFrames(frames);
                item.path = path;
                items.add(item);
            }
        }
        catch (SVGParseException e) {
            e.printStackTrace();
        }

        AnimatorSet animatorSet = new AnimatorSet();

        if (items.size() > 0) {
            // The renderer keeps this same list, so a later clearItems also empties what it draws.
            renderer.setSegments(items);

            List<Animator> animatorArray = new ArrayList<>();

            long[] durations = computeDurations(items, config.durationMillis);

            for (int i = 0; i < items.size(); ++i) {
                final BitmapPathItem item2 = items.get(i);
                ValueAnimator animator =
                        ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(durations[i]);
                animator.setInterpolator(ViewAnimatorRes.linear);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean first = true;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (first) {
                            // Items start hidden, so a path appears only once its own animator
                            // begins updating.
                            item2.setVisible(true);
                        }
                        float progress = (float)animation.getAnimatedValue();

                        // The animated fraction from 0 to 1 becomes the item's progress limit,
                        // revealing the trail along the path.
                        item2.setProgressLimit(progress);
                        renderer.invalidate();
                    }
                });
                animatorArray.add(animator);
            }
            // config.effects must be non-null; AnimationController sets it. Effect durations are
            // fixed here and ignore config.durationMillis.
            for (int e = 0; e < config.effects.length; ++e) {
                AnimationConfig.Effect effect = config.effects[e];

                if (effect == AnimationConfig.Effect.AlphaFade) {
                    animatorArray.add(
                            animatorFactory.createFadeAnimator(
                                    1.0f, 0, 500));
                } else if (effect == AnimationConfig.Effect.Breath) {
                    animatorArray.add(animatorFactory.createBreathAnimator(250));
                } else if (effect == AnimationConfig.Effect.RotateY) {
                    animatorArray.add(animatorFactory.createRotateYAnimator(500));
                } else if (effect == AnimationConfig.Effect.RotateZ) {
                    animatorArray.add(animatorFactory.createRotateZAnimator(500));
                }
            }
            // Paths animate in SVG order, then effects in config order, each starting when the one
            // before it ends.
            animatorSet.playSequentially(animatorArray);
        }

        return animatorSet;
    }
}
