package app.bralefen.effect;

import android.animation.AnimatorSet;
import android.content.Context;

import com.dev.svganimation.toolkit.RenderView;

import java.util.List;

/**
 * One ElementLayer is shared by all four animators. It draws whichever sprite list was set on it
 * most recently.
 */
public class AnimationPlayer {



    public enum AnimationType
    {
        FireWork,
        Flop1,
        WaveVertical,
        BallBounce,
    }

    FireworkAnimator fireworkAnimator;
    FlopAnimator flopAnimator;
    WaveAnimator waveAnimator;
    BallBounceAnimator ballBounceAnimator;
    ElementLayer drawable;
    RenderView view;
    List elements;

    public  AnimationPlayer()
    {
        drawable=new ElementLayer();
        fireworkAnimator=new FireworkAnimator();
        flopAnimator=new FlopAnimator();
        waveAnimator=new WaveAnimator();
        ballBounceAnimator=new BallBounceAnimator();

        fireworkAnimator.setView(drawable);
        flopAnimator.setView(drawable);
        waveAnimator.setView(drawable);
        ballBounceAnimator.setView(drawable);
    }

    /**
     * For the flop and wave animators, the layer holds their own lists, so clearing them also
     * empties the layer.
     */
    public void reset()
    {
        fireworkAnimator.clearAll();
        flopAnimator.clearAll();
        waveAnimator.clearAll();
        ballBounceAnimator.clearAll();
    }

    /**
     * setView and setElements must be called first, and elements are cast to Card. Every type not
     * listed, including Flop1, plays the flop animation.
     */
    public AnimatorSet createAnimation(Context context,AnimationType animationType)
    {
        view.setViewComponent(drawable);
        if (animationType==AnimationType.FireWork)
        {
            return fireworkAnimator.createAnimation(elements);
        }
        else if (animationType==AnimationType.WaveVertical)
        {
            return waveAnimator.createWaveAnimation(context,elements);
        }
        else if (animationType==AnimationType.BallBounce)
        {
            return ballBounceAnimator.createAnimation(elements);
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
