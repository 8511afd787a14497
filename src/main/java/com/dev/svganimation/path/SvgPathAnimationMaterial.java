/*
 * Holds the settings for PathAnimation.play: an exporter holding the path and image, how the
 * animation ends, and the path and end durations in milliseconds.
 */
package com.dev.svganimation.path;

import com.caverock.androidsvg.SVGExporter;

public class SvgPathAnimationMaterial
{


    public static enum StartAnima
    {

    }

    public static enum ShowAnima
    {

    }

    /**
     * PathAnimation.play checks only for AlphaFadeOut; RestoreToOrigin and null both lead to the
     * restore animation.
     */
    public static enum EndAnima
    {
        AlphaFadeOut,
        RestoreToOrigin,
    }

    public SVGExporter svgExporter;
    public int svgId;
    public EndAnima endAnima;
    public long pathDuration = 2000;
    public long endDuration = 1000;

}
