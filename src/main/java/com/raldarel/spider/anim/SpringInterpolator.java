/*
 * A damped sine overshoot. 2^(-10v) shrinks a wave around 1, and factor sets its period. v=0 gives
 * sin(-π/2)+1 = 0, and v=1 gives nearly 1.
 */
package com.raldarel.spider.anim;

import android.view.animation.Interpolator;

public class SpringInterpolator implements Interpolator {
    private final float factor;

    public SpringInterpolator(float f) {
        this.factor = f;
    }


    @Override
    public float getInterpolation(float v) {
        return (float)(Math.pow(2, -10 * v) * Math.sin((v - this.factor / 4.f) * (Math.PI * 2) / this.factor) + 1);
    }
}
