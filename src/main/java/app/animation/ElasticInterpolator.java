/*
 * Elastic ease-out: a sine of the given period, damped by 2^(-10t) and added to 1. At t=0 the sine
 * term is sin(-π/2) = -1, giving 0, and the output then overshoots and settles toward 1.
 */
package app.animation;

import android.view.animation.Interpolator;

public class ElasticInterpolator
        implements Interpolator
{
    private final float period;

    public ElasticInterpolator(float period)
    {
        this.period = period;
    }

    @Override
    public float getInterpolation(float t)
    {
        return (float) (Math.pow(2, -10 * t) * Math.sin((t - period / 4) * Math.PI * 2 / period) + 1);
    }
}
