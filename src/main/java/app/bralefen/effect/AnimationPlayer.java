/*
 * Builds one of four card animations over a single ElementLayer that every animator shares as its
 * drawing surface. The constructor creates the layer and the four animators and hands each of them
 * that same layer. setView and setElements store the render view and the card list, and
 * createAnimation attaches the layer to the view and hands the list to one animator's builder
 * chosen by type. reset calls each animator's clear method between runs.
 */
package app.bralefen.effect;

import android.animation.AnimatorSet;
import android.content.Context;

import com.dev.svganimation.toolkit.RenderView;

import java.util.List;

import app.anim.path.ScatterAnimator;

public class AnimationPlayer {



    public enum AnimationType
    {
        FireWork,
        Flop1,
        WaveVertical,
        BallBounce,
    }

    ScatterAnimator fireworkAnimator;
    FlopAnimator flopAnimator;
    WaveAnimator waveAnimator;
    /**
     * Typed as app.anim.path.PathAnimator, not the PathAnimator of this package.
     */
    app.anim.path.PathAnimator ballBounceAnimator;
    ElementLayer drawable;
    RenderView view;
    /**
     * Raw card list passed unchanged to whichever animator is chosen.
     */
    List elements;

    public  AnimationPlayer()
    {
        drawable=new ElementLayer();
        fireworkAnimator=new ScatterAnimator();
        flopAnimator=new FlopAnimator();
        waveAnimator=new WaveAnimator();
        ballBounceAnimator=new app.anim.path.PathAnimator();

        fireworkAnimator.setHost(drawable);
        flopAnimator.setView(drawable);
        waveAnimator.setView(drawable);
        ballBounceAnimator.setHost(drawable);
    }

    public void reset()
    {
        fireworkAnimator.clear();
        flopAnimator.clearAll();
        waveAnimator.clearAll();
        ballBounceAnimator.clear();
    }

    /**
     * setView and setElements must be called first, and elements are cast to IInforViewWrapper. Every type not
     * listed, including Flop1, plays the flop animation.
     */
    public AnimatorSet createAnimation(Context context,AnimationType animationType)
    {
        // Runs on every call, before the chosen builder reads the layer's width and height.
        view.setViewComponent(drawable);
        if (animationType==AnimationType.FireWork)
        {
            return fireworkAnimator.buildAnimation(elements);
        }
        else if (animationType==AnimationType.WaveVertical)
        {
            return waveAnimator.createWaveAnimation(context,elements);
        }
        else if (animationType==AnimationType.BallBounce)
        {
            return ballBounceAnimator.buildAnimation(elements);
        }
        else {
            return flopAnimator.createAnimation(elements);
        }
    }



    public void setElements(List elements)
    {
        this.elements=elements;
    }


    public void setView(RenderView view) {
        this.view = view;
    }
}
