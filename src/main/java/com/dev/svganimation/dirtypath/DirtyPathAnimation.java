/*
 * Chooses a path animation by material type and returns its AnimatorSet. Every type builds a
 * SequentiallyAnimation that shares one render view and one DirtyViewAnimation. Pentagram ends
 * with breath, Z rotation and fade, while Swirl, Doller and any other type use Y rotation in place
 * of Z. play resets the render view's matrix and alpha first and overwrites material.showAnimas.
 * setRenderView must be called before play, because only it hands the view to the
 * DirtyViewAnimation.
 */
package com.dev.svganimation.dirtypath;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;

public class DirtyPathAnimation {

    DirtyViewAnimation dirtyViewAnimation;
    ImageDirtyPathView renderView;
    BaseDirtyPathAnimation current;

    public DirtyPathAnimation(){
        dirtyViewAnimation = new DirtyViewAnimation();
        renderView = new ImageDirtyPathView();
    }

    /**
     * The render view holds the same list object as the current animation, so emptying it here
     * leaves nothing to draw on the next frame.
     */
    public void clear(){
        if(current != null){
            current.clear();
        }
        renderView.invalidate();
    }

    /**
     * bitmaps must be non-empty, because its first element is the single bitmap whose size offsets
     * the path placement.
     */
    public AnimatorSet play(Context context,DirtyPathMaterial material,Bitmap[] bitmaps){
        renderView.clearDrawConfig();
        AnimatorSet animatorSet = null;
        switch (material.type){

            case Pentagram:
                    SequentiallyAnimation sequentiallyAnimation = new SequentiallyAnimation();
                    current = sequentiallyAnimation;
                    sequentiallyAnimation.setRenderView(renderView);
                    sequentiallyAnimation.setDirtyViewAnimation(dirtyViewAnimation);
                    material.showAnimas = new DirtyPathMaterial.ShowAnima[]{
                            DirtyPathMaterial.ShowAnima.Breath,
                            DirtyPathMaterial.ShowAnima.RotateZ,
                            DirtyPathMaterial.ShowAnima.AlphaFade
                    };
                    animatorSet = sequentiallyAnimation.play(context,bitmaps[0],bitmaps,material);
                break;
            case Swirl:
            case Doller:
            default:
                SequentiallyAnimation sequentiallyAnimation2 = new SequentiallyAnimation();
                current = sequentiallyAnimation2;
                sequentiallyAnimation2.setRenderView(renderView);
                sequentiallyAnimation2.setDirtyViewAnimation(dirtyViewAnimation);
                material.showAnimas = new DirtyPathMaterial.ShowAnima[]{
                        DirtyPathMaterial.ShowAnima.Breath,
                        DirtyPathMaterial.ShowAnima.RotateY,
                        DirtyPathMaterial.ShowAnima.AlphaFade
                };
                animatorSet = sequentiallyAnimation2.play(context,bitmaps[0],bitmaps,material);
                break;
        }

        return animatorSet;
    }

    public void setRenderView(ImageDirtyPathView renderView){
        this.renderView = renderView;
        dirtyViewAnimation.setImageDirtyPathView(renderView);
    }
}
