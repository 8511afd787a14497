/*
 * Loads an SVG resource and fits its paths into the render view, then builds one animator per path
 * that draws it progressively with a bitmap. Each path's duration is its share of the total
 * length, and all of the animators start together. It shares the inherited dirtyPathList and
 * renderView: play() refills the list, hands it to the view, and each animator frame updates one
 * DirtyPath and redraws the view.
 */
package com.dev.svganimation.dirtypath;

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

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGExporter;
import com.caverock.androidsvg.SVGParseException;
import com.dev.svganimation.misc.ViewAnimatorRes;

import java.util.ArrayList;
import java.util.List;

public class TogatherAnimation extends BaseDirtyPathAnimation
{

    /**
     * Splits duration in proportion to each path's length, e.g. lengths 100 and 300 with duration
     * 2000 give 500 and 1500. The long cast truncates, so the parts can sum to slightly less than
     * duration. An empty list gives an empty array. If every length is 0, each share is 0/0 = NaN,
     * which casts to 0.
     */
    public long[] computeDurations(List<DirtyPath> list, long duration)
    {
        long[] durations = new long[list.size()];

        float totalLength = 0;
        for (int i = 0; i < list.size(); i++)
        {
            totalLength += list.get(i).getLength();
        }

        for (int i = 0; i < list.size(); i++)
        {
            float percentage = list.get(i).getLength() / totalLength;
            durations[i] = (long) (percentage * duration);
        }

        return durations;
    }

    public AnimatorSet play(Context context, int svgResId, Bitmap bitmap, long duration)
    {
        SVGExporter exporter = new SVGExporter();
        try
        {
            // Clearing first stops a second play() call from adding its paths to those of the
            // first.
            dirtyPathList.clear();

            exporter.export(SVG.getFromResource(context, svgResId));
            List<SVGExporter.SVGPathExporter> pathExporters = exporter.getAllPathExporters();


            RectF viewBox = exporter.getDocumentViewBox();
            PointF renderViewSize = new PointF(renderView.getWidth(), renderView.getHeight());

            // Fits the view box into the view while keeping its aspect, at 80% of the tighter
            // axis, e.g. a 1000x800 view and a 100x100 view box give min(10, 8) * 0.8 = 6.4.
            float scale = Math.min(renderViewSize.x / viewBox.width(), renderViewSize.y / viewBox.height()) * 0.8f;
            Matrix mx = new Matrix();
            mx.postScale(scale, scale);
            // Centres the scaled drawing in the view and moves it left by half the bitmap width,
            // so a bitmap drawn centred on the path lines up with the centred drawing.
            mx.postTranslate((renderView.getWidth() - viewBox.width() * scale) / 2.0f - (bitmap.getWidth() / 2.0f), (renderView.getHeight() - viewBox.height() * scale) / 2.0f);

            for (int i = 0; i < pathExporters.size(); i++)
            {
                Path path = pathExporters.get(i).getPath(mx);

                DirtyPath dirtyPath = new DirtyPath();
                dirtyPath.setPathMeasure(new PathMeasure(path, false));
                dirtyPath.setBitmap(bitmap);

                dirtyPath.path = path;
                dirtyPathList.add(dirtyPath);
            }

        } catch (SVGParseException e)
        {
            // On a parse failure only paths added before it remain; with none, the empty
            // AnimatorSet below is returned.
            e.printStackTrace();
        }

        AnimatorSet set = new AnimatorSet();
        if (dirtyPathList.size() > 0)
        {
            renderView.setDirtyPathList(dirtyPathList);
            List<Animator> animatorList = new ArrayList<Animator>();

            long[] durations = computeDurations(this.dirtyPathList, duration);

            for (int i = 0; i < this.dirtyPathList.size(); i++)
            {
                final DirtyPath dirtyPath = dirtyPathList.get(i);

                // Each frame marks the path enabled, sets its drawn fraction to the 0..1 animated
                // value and redraws the view.
                ValueAnimator animator = ViewAnimatorRes.create01Linear(new ValueAnimator.AnimatorUpdateListener()
                {
                    boolean firstUpdatePending = true;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation)
                    {
                        if (firstUpdatePending)
                        {
                            dirtyPath.setEnable(true);
                        }
                        float percentage = (float) animation.getAnimatedValue();
                        dirtyPath.setPercentage(percentage);
                        renderView.invalidate();
                    }
                });

                // Durations are read by index, so this relies on computeDurations keeping the list
                // order.
                animator.setDuration(durations[i]);
                animatorList.add(animator);
            }

            // All paths start at the same moment; shorter paths finish earlier because their
            // durations are smaller.
            set.playTogether(animatorList);

        }
        return set;
    }

}
