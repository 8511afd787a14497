/*
 * Chooses one of three animation kinds and feeds it the shared render view. The constructor pairs
 * each animation with its own view component. Each play call first swaps that component into the
 * render view, so setRenderView must come before any play. The shape and path plays load the SVG
 * resource named by the material. They pass its viewBox to both the view and the animation, then
 * return the animation's AnimatorSet. The dirty-path play skips SVG parsing and hands the bitmaps
 * straight to its animation.
 */
package com.dev.svganimation;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGExporter;
import com.caverock.androidsvg.SVGParseException;
import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.dirtypath.DirtyPathAnimation;
import com.dev.svganimation.dirtypath.DirtyPathMaterial;
import com.dev.svganimation.dirtypath.ImageDirtyPathView;
import com.dev.svganimation.path.ImageMakeUpPathView;
import com.dev.svganimation.path.PathAnimation;
import com.dev.svganimation.path.SvgPathAnimationMaterial;
import com.dev.svganimation.shape.ImageMakeUpShapeView;
import com.dev.svganimation.shape.ShapeAnimation;
import com.dev.svganimation.shape.SvgShapeAnimationMaterial;
import com.dev.svganimation.toolkit.RenderView;

import java.util.List;

public class SvgAnimationEntry {

    ImageMakeUpShapeView imageMakeUpShapeView = new ImageMakeUpShapeView();

    ImageDirtyPathView imageDirtyPathView = new ImageDirtyPathView();

    ImageMakeUpPathView imageMakeUpPathView = new ImageMakeUpPathView();
    ShapeAnimation shapeAnimation = new ShapeAnimation();

    PathAnimation pathAnimation = new PathAnimation();

    DirtyPathAnimation dirtyPathAnimation = new DirtyPathAnimation();
    /**
     * Stores the list given to setContextViews, not a copy; it is handed on at each shape or path
     * play, so it must be set first.
     */
    List<IInforViewWrapper> inforViewWrappers;

    public SvgAnimationEntry() {
        shapeAnimation.setRenderView(imageMakeUpShapeView);
        pathAnimation.setRenderView(imageMakeUpPathView);
        dirtyPathAnimation.setRenderView(imageDirtyPathView);
    }

    RenderView renderView;

    public void setRenderView(RenderView renderView) {
        this.renderView = renderView;
    }

    public void clear(){
        shapeAnimation.clear();
        pathAnimation.clear();
        dirtyPathAnimation.clear();
        imageDirtyPathView.clear();
        imageMakeUpPathView.clear();
        imageMakeUpShapeView.clear();
    }

    /**
     * Clears animations and views first, then releases the views.
     */
    public void destroy(){
        clear();
        imageDirtyPathView.destroy();
        imageMakeUpPathView.destroy();
        imageMakeUpShapeView.destroy();
    }


    public void setContextViews(List<IInforViewWrapper> inforViewWrappers) {
        this.inforViewWrappers = inforViewWrappers;

    }

    public AnimatorSet play(Context context, SvgShapeAnimationMaterial material) {
        try {
            renderView.setViewComponent(imageMakeUpShapeView);

            SVGExporter svgExporter = new SVGExporter();
            // The exporter is stored on the material, so the animation can reach the parsed
            // document through it.
            svgExporter.export(SVG.getFromResource(context, material.svgId));
            material.svgExporter = svgExporter;

            RectF viewBox = svgExporter.getDocumentViewBox();
            imageMakeUpShapeView.setSvgViewBox(viewBox);
            // The same viewBox goes to the view and the animation, and updateViewPort is called
            // only after it is set.
            shapeAnimation.setSvgViewBox(viewBox);
            shapeAnimation.updateViewPort();
            shapeAnimation.setImageExporterList(svgExporter.getAllImageExporters());
            shapeAnimation.setWrappers(inforViewWrappers);
            return shapeAnimation.play(material);
        } catch (SVGParseException e) {
            e.printStackTrace();
            return null;
        }

    }

    public AnimatorSet play(Context context, SvgPathAnimationMaterial material) {
        try {
            renderView.setViewComponent(imageMakeUpPathView);
            SVGExporter svgExporter = new SVGExporter();
            svgExporter.export(SVG.getFromResource(context, material.svgId));
            material.svgExporter = svgExporter;
            RectF viewBox = svgExporter.getDocumentViewBox();
            imageMakeUpPathView.setSvgViewBox(viewBox);
            pathAnimation.setSvgViewBox(viewBox);
            pathAnimation.updateViewPort();
            pathAnimation.setWrappers(inforViewWrappers);
            // Unlike the shape branch, this one passes no image exporters. It calls
            // updateRenderData after the wrappers are set.
            pathAnimation.updateRenderData();
            return pathAnimation.play(material);
        } catch (SVGParseException e) {
            e.printStackTrace();
            return null;
        }

    }

    public AnimatorSet play(Context context, DirtyPathMaterial material, Bitmap[] dirtyPathImages) {
        renderView.setViewComponent(imageDirtyPathView);
        return dirtyPathAnimation.play(context, material, dirtyPathImages);

    }


}
