/*
 * Entry point for the special animations. One SpecialAnimationView is shared by all four animation
 * objects, and play installs it on the RenderView and then runs the builder chosen by type.
 * setRenderView and setContextViews must be called before play, which reads both.
 */
package com.dev.svganimation.specialanimation;

import android.animation.AnimatorSet;
import android.content.Context;

import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.toolkit.RenderView;

import java.util.List;

public class SpecialAnimationEntry {

    public enum Type {
        FireWork,
        Flop1,
        WaveVertical,
        BallBounce
    }

    RenderView renderView;

    SpecialAnimationView specialAnimationView = new SpecialAnimationView();
    FireWorkAnimation fireWorkAnimation = new FireWorkAnimation();
    FlopAnimation flopAnimation = new FlopAnimation();
    WaveVerticalAnimation waveVerticalAnimation = new WaveVerticalAnimation();
    BallBounceAnimation ballBounceAnimation = new BallBounceAnimation();


    List<IInforViewWrapper> wrapperList;

    /**
     * Every animation gets the same view component, so all of them draw on one surface.
     */
    public SpecialAnimationEntry() {
        // 初始化动画对象
        fireWorkAnimation.setRenderView(specialAnimationView);
        flopAnimation.setRenderView(specialAnimationView);
        waveVerticalAnimation.setRenderView(specialAnimationView);
        ballBounceAnimation.setRenderView(specialAnimationView);
    }

    public void clear() {
        fireWorkAnimation.clear();
        flopAnimation.clear();
        waveVerticalAnimation.clear();
        ballBounceAnimation.clear();
    }

    /**
     * Type has no branch of its own for Flop1; it and any other unmatched type fall through to the
     * flop animation. context is passed only to the vertical wave animation.
     */
    public AnimatorSet play(Context context, Type type) {

        // 设置绘制组件
        renderView.setViewComponent(specialAnimationView);

        if (type == Type.FireWork) {
            return fireWorkAnimation.play(wrapperList);
        }
        if (type == Type.WaveVertical){
            return waveVerticalAnimation.play(context, wrapperList);
        }
        if (type == Type.BallBounce) {
            return ballBounceAnimation.play(wrapperList);
        }
        return flopAnimation.play(wrapperList);
    }

    /**
     * The list is kept by reference and read again on each play.
     */
    public void setContextViews(List<IInforViewWrapper> wrapperList) {
        this.wrapperList = wrapperList;
    }

    public void setRenderView(RenderView renderView){
        this.renderView = renderView;
    }
}
