/*
 * Keeps a list of Record entries and a Handler bound to the Looper of the thread that constructs
 * the object, which therefore needs a Looper.
 */
package com.dev.svganimation.toolkit;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 以时间为基准的动画
 */

public class TimeBaseAnimation {
    List<Record>  records  = new ArrayList<>();
    Handler handler = new Handler();

    static class Record{
    }


    public  void append(Record PathCollectionAnimator){

    }
}
