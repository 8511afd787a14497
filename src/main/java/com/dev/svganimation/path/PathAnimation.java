/*
 * Moves snapshots of views along the first path of an SVG and then either fades them out or
 * returns them to their start. The call order is setRenderView, setWrappers, updateRenderData,
 * then play. play fits the SVG into the render view, measures the path and builds one
 * PathTransformNode per wrapper. It then chains a path-move animator with an optional end
 * animator. Every animator edits the RenderItems by index, using the node at the same index, and
 * invalidates the view that draws the same list.
 */
package com.dev.svganimation.path;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;

import com.caverock.androidsvg.SVGExporter;
import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.bean.PathTransformNode;
import com.dev.svganimation.misc.ViewAnimatorRes;
import com.dev.svganimation.util.MathEx;
import com.dev.svganimation.util.PathMeasureEx;

import java.util.ArrayList;
import java.util.List;

public class PathAnimation
{

    /**
     * This same instance is handed to the render view, so clear() and the setters on its items
     * reach the view directly.
     */
    List<RenderItem> renderItemList = new ArrayList<>();

    ImageMakeUpPathView renderView;

    RectF svgViewBox;

    /**
     * renderView must already be set, or this throws NullPointerException.
     */
    public void setSvgViewBox(RectF rectF)
    {
        this.svgViewBox = rectF;
        renderView.setSvgViewBox(rectF);
    }

    /**
     * Rebuilds one RenderItem per wrapper, in wrapper order, from the wrapper's content image. New
     * items start at position 0,0 with scale 1 and full alpha. A null or empty wrapper list leaves
     * the existing items untouched.
     */
    public void updateRenderData()
    {

        if(wrapperList ==null|| wrapperList.size()==0)
            return;

        renderItemList.clear();

        for(int i =0;i< wrapperList.size();i++)
        {
           RenderItem renderItem =  new RenderItem();
           renderItem.setBitmap(wrapperList.get(i).getContentImg());
            renderItemList.add(renderItem);
        }

        renderView.setRenderItemList(renderItemList);
    }

    public void updateViewPort()
    {

    }

    /**
     * Empties the shared list so the view draws nothing; pathTransformNodeList is kept.
     */
    public void clear()
    {
        renderItemList.clear();
        renderView.invalidate();
    }

    /**
     * Sets the same alpha on every item each frame, from 1 down to 0, using the ValueAnimator
     * default interpolator.
     */
    public ValueAnimator doAlphaFadeOut(long duration)
    {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animatiaon)
            {
                float percentage = (float) animatiaon.getAnimatedValue();
                for (int j=0;j<renderItemList.size();j++)
                {
                    renderItemList.get(j).setAlpha(percentage);
                }

                renderView.invalidate();
            }
        });

        return animator;

    }

    List<IInforViewWrapper> wrapperList;

    public void setWrappers(List<IInforViewWrapper> wrapperList)
    {
        this.wrapperList = wrapperList;
    }

    /**
     * One node per wrapper, filled by play(); it is read by index along with renderItemList, so it
     * needs at least as many entries as there are items.
     */
    List<PathTransformNode> pathTransformNodeList = new ArrayList<>();


    /**
     * Starts from wherever the path move left each item and interpolates position, scale and
     * rotation back toward the node's src values. The first-frame capture overwrites the dst
     * fields, including the target scales set by play().
     */
    public ValueAnimator doRestoreToOriginTransform(long duration)
    {
        ValueAnimator animator = ValueAnimator.ofFloat(0,1);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            boolean firstUpdatePending = true;
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {

                // capture the current transform once as the start of the restore
                if(firstUpdatePending)
                {
                    for(int i=0;i<renderItemList.size();i++)
                    {
                        RenderItem  renderItem = renderItemList.get(i);
                        PathTransformNode node = pathTransformNodeList.get(i);
                        node.dstX = renderItem.x;
                        node.dstY = renderItem.y;

                        node.dstScx = renderItem.scaleX;
                        node.dstScy = renderItem.scaleY;

                        node.dstDegree = renderItem.rotateZ;

                    }
                    firstUpdatePending =false;
                }

                float percentage = (float) animation.getAnimatedValue();

                for(int idx =0 ;idx<renderItemList.size();idx++)
                {
                    RenderItem renderItem = renderItemList.get(idx);
                    PathTransformNode node= pathTransformNodeList.get(idx);
                    renderItem.setX(MathEx.lerp(node.dstX,node.srcX,percentage));
                    renderItem.setY(MathEx.lerp(node.dstY,node.srcY,percentage));

                    renderItem.setScaleX(MathEx.lerp(node.dstScx,node.srcScx,percentage));
                    renderItem.setScaleY(MathEx.lerp(node.dstScy,node.srcScY,percentage));

                    renderItem.setRotateZ(MathEx.lerp(node.dstDegree,node.srcDegree,percentage));

                }

                renderView.invalidate();
            }
        });

        return animator ;
    }



    /**
     * Moves every item along the path at once, each starting j/51 of the way along and wrapping
     * past the end. The animated value runs linearly from 0 to targetScale, so with 0.5 each item
     * covers half the path over the duration.
     */
    public ValueAnimator doPathMove(final PathMeasure pm, final float totalLength, long duration, final float targetScale)
    {


        PathMeasureEx.OnPathStep stepper = new PathMeasureEx.OnPathStep()
        {
            @Override
            public void step(int index, float[] pos, float[] quat, double distance, double degree)
            {
                PathTransformNode node = pathTransformNodeList.get(index);
                final RenderItem renderItem = renderItemList.get(index);



                renderItem.setX(MathEx.lerp(node.srcX, pos[0], node.p));
                renderItem.setY(MathEx.lerp(node.srcY, pos[1], node.p));

                renderItem.setScaleX(MathEx.lerp(node.srcScx, node.dstScx, node.p));
                renderItem.setScaleY(MathEx.lerp(node.srcScY, node.dstScy, node.p));

                renderItem.setRotateZ((float) (degree + 90));
            }
        };

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, targetScale);
        animator.setDuration(duration);
        animator.setInterpolator(ViewAnimatorRes.linear);



        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animatiaon)
            {
                float percentage = (float) animatiaon.getAnimatedValue();
                int num = renderItemList.size();
                for (int j=0;j<num;j++)
                {
                    // each item is offset along the path and wraps around its end
                    float initOffset = j / 51.0f;
                    float finalOffset = initOffset+percentage;
                    PathTransformNode node= pathTransformNodeList.get(j);
                    // The blend grows eight times as fast as the value, later for higher indices:
                    // value*8 - j/51 reaches 1 at value 0.125 for j = 0 and at 0.25 for j = 51,
                    // i.e. at a quarter and half of the duration when targetScale is 0.5.
                    node.p = MathEx.saturate(percentage*8.0f-initOffset);
                    // A single subtraction is enough here because j/51 + value stays below 2 while
                    // j ≤ 51 and value ≤ 0.5.
                    if(finalOffset>1.0f)
                        finalOffset-=1.0f;

                    PathMeasureEx.forNode(pm,finalOffset*totalLength,stepper,j);
                }

                renderView.invalidate();
            }
        });

        return animator;
    }

    /**
     * Uses the first image and first path of the material's exporter and records each wrapper's
     * view position as the start. The path move runs for pathDuration. Then AlphaFadeOut fades the
     * items for endDuration, and any other value, null included, restores them. setWrappers and
     * updateRenderData must have run first.
     */
    public AnimatorSet play(SvgPathAnimationMaterial material)
    {
        SVGExporter svgExporter = material.svgExporter;

        RectF viewBox = svgExporter.getDocumentViewBox();

        SVGExporter.SVGImageExporter img = svgExporter.getFirstImageExporter();

        SVGExporter.SVGPathExporter svgPathExporter = svgExporter.getFirstPathExporter();

        PointF renderViewSize = new PointF(renderView.getWidth(), renderView.getHeight());

        // Same fit as in TogatherAnimation: 80% of the tighter axis ratio, centred, but without a
        // bitmap offset.
        float scale = Math.min(renderViewSize.x / viewBox.width(), renderViewSize.y / viewBox.height()) * 0.8f;
        Matrix mx = new Matrix();
        mx.postScale(scale, scale);
        mx.postTranslate((renderView.getWidth() - viewBox.width() * scale) / 2.0f, (renderView.getHeight() - viewBox.height() * scale) / 2.0f);

        Path path = svgPathExporter.getPath(mx);

        PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, false);

        float pathLength = pathMeasure.getLength();

        float transformedSvgImageWidth = img.getWidth();
        float transformedSvgImageHeight = img.getHeight();

        pathTransformNodeList.clear();

        for (int i=0;i<wrapperList.size();i++)
        {
            IInforViewWrapper wrapper = wrapperList.get(i);
            PathTransformNode node = new PathTransformNode();
            // The start point is the view's current x/y, so the snapshot leaves from where the
            // view sits.
            node.srcX = wrapper.getView().getX();
            node.srcY = wrapper.getView().getY();

            // Scales each snapshot to the SVG image's size in view units, shrunk by 0.8, e.g. an
            // image width of 50, a content width of 200 and scale 4 give 50/200 * 4 * 0.8 = 0.8.
            node.dstScx  = (transformedSvgImageWidth/wrapper.getContentImg().getWidth())*scale*0.8f;
            node.dstScy = (transformedSvgImageHeight/wrapper.getContentImg().getHeight())*scale*0.8f;

            pathTransformNodeList.add(node);

        }




        ValueAnimator endAnima  = null;
        if(material.endAnima == SvgPathAnimationMaterial.EndAnima.AlphaFadeOut)
        {
            endAnima= doAlphaFadeOut(material.endDuration);
        }
        else
        {
            endAnima    = doRestoreToOriginTransform(material.endDuration);
        }

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(doPathMove(pathMeasure,pathLength,material.pathDuration,0.5f),endAnima);

        return set;

    }

    /**
     * Builds the same path setup as play(material) but plays only the path move, so the items stay
     * where it leaves them.
     */
    public AnimatorSet play(SVGExporter svgExporter, long duration)
    {

        RectF viewBox = svgExporter.getDocumentViewBox();

        SVGExporter.SVGImageExporter img = svgExporter.getFirstImageExporter();

        SVGExporter.SVGPathExporter svgPathExporter = svgExporter.getFirstPathExporter();

        PointF renderViewSize = new PointF(renderView.getWidth(), renderView.getHeight());

        float scale = Math.min(renderViewSize.x / viewBox.width(), renderViewSize.y / viewBox.height()) * 0.8f;
        Matrix mx = new Matrix();
        mx.postScale(scale, scale);
        mx.postTranslate((renderView.getWidth() - viewBox.width() * scale) / 2.0f, (renderView.getHeight() - viewBox.height() * scale) / 2.0f);

        Path path = svgPathExporter.getPath(mx);

        PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, false);

        float pathLength = pathMeasure.getLength();

        float transformedSvgImageWidth = img.getWidth();
        float transformedSvgImageHeight = img.getHeight();

        pathTransformNodeList.clear();

        for (int i=0;i<wrapperList.size();i++)
        {
            IInforViewWrapper wrapper = wrapperList.get(i);
            PathTransformNode node = new PathTransformNode();
            node.srcX = wrapper.getView().getX();
            node.srcY = wrapper.getView().getY();

            node.dstScx  = (transformedSvgImageWidth/wrapper.getContentImg().getWidth())*scale*0.8f;
            node.dstScy = (transformedSvgImageHeight/wrapper.getContentImg().getHeight())*scale*0.8f;

            pathTransformNodeList.add(node);

        }


        AnimatorSet set = new AnimatorSet();
        set.playSequentially(doPathMove(pathMeasure,pathLength,duration,0.5f));

        return set;

    }
    /**
     * Needed before setSvgViewBox, updateRenderData, clear or play, all of which use renderView.
     */
    public void setRenderView(ImageMakeUpPathView renderView)
    {
        this.renderView = renderView;
    }
}
