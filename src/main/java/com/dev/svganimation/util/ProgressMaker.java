/*
 * Maps a progress value onto [0, 1] inside a window: 0 at or below the minimum, 1 at or above the
 * maximum, linear between. Both instance fields start at 0, so getProgress then returns 0 for
 * progress ≤ 0 and 1 otherwise.
 */
package com.dev.svganimation.util;

public class ProgressMaker   {
    float minEmitP , maxEmitP;

    public  float getProgress(float progress){
        if(progress <= minEmitP )
            return 0;
        else if(progress >= maxEmitP )
            return 1;
        else
            return  MathEx.alerp(minEmitP,maxEmitP,progress);
    }

    /**
     * Example: min 0.2, max 0.6 and p 0.3 give (0.3 − 0.2) / 0.4 = 0.25.
     */
    public  static  float getProgressBase(float min ,float max , float p){
        if(p <= min )
            return 0;
        else if(p >= max)
            return 1;
        else
            return  MathEx.alerp(min,max,p);
    }
}
