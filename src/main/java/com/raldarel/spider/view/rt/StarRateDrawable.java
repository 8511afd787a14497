/*
 * Self-animating drawable that plays a one-shot 1.8 second sequence over five stars: they turn
 * selected one after another, stay selected, then all turn back together. start records the start
 * time and begins a loop in run that invalidates about every 33 ms. Each draw works out the stage
 * from the elapsed time and sets each star's bounds. stop ends the loop and is called by draw once
 * 1800 ms have passed.
 */
package com.raldarel.spider.view.rt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldarel.spider.R;
import com.raldarel.spider.util.DisplayUtils;

public class StarRateDrawable extends Drawable implements Animatable, Runnable {
    private boolean running = false;
    private long startTime = 0;
    private final Drawable normalStar, selectedStar;
    private final int intrinsicWidth;
    private final int intrinsicHeight;
    private final int margin;
    private final int spacing;
    private final int minSize;
    private final int starSize;
    private final int maxSize;
    private OnRunningChangeListener listener;

    public StarRateDrawable(Context context) {
        intrinsicWidth = DisplayUtils.dimenToPx(R.dimen.dp_245);
        intrinsicHeight = DisplayUtils.dimenToPx(R.dimen.dp_45);
        margin = DisplayUtils.dimenToPx(R.dimen.dp_2);
        spacing = DisplayUtils.dimenToPx(R.dimen.dp_4);
        minSize = DisplayUtils.dimenToPx(R.dimen.dp_40);
        starSize = DisplayUtils.dimenToPx(R.dimen.dp_45);
        maxSize = DisplayUtils.dimenToPx(R.dimen.dp_50);
        normalStar = context.getResources().getDrawable(R.drawable.ic_rate_star);
        selectedStar = context.getResources().getDrawable(R.drawable.ic_rate_star_selected);
    }

    private void drawRising(Canvas canvas, int progress){
        // Scales 0..100 down to 0..84 so the last star's window, 64..84, ends at full progress.
        // Star i animates over its own 20-unit window starting at 16*i. Example: progress 50 gives
        // p 42, so star 2 (32..52) is at (42-32)/0.2 = 50.
        int p = (int)(progress * 0.84);
        for (int i=0; i<5; i++){
            long start = i * 16L, end = 20L + start;
            if (p < start)
                drawStar(canvas, margin + i * (starSize + spacing), 0);
            else if (p > end)
                drawStar(canvas, margin + i * (starSize + spacing), 100);
            else
                drawStar(canvas, margin + i * (starSize + spacing), (int)((p - start) / 0.2f));
        }
    }

    private void drawFalling(Canvas canvas, int progress){
        // Reverses progress so every star runs its sequence backwards in step. Example: at 1650 ms
        // the progress is 50, and each star is in the fading stage at local value 51.
        progress = 100 - progress;
        for (int i=0; i<5; i++){
            drawStar(canvas, margin + i * (starSize + spacing), progress);
        }
    }

    private void drawStar(Canvas canvas, int x, int p){
        // Splits 0..100 into three stages, each rescaled to its own 0..100: a normal star
        // shrinking, a selected star growing past its slot, and a selected star shrinking back to
        // its slot.
        if (p <= 33)
            drawNormalStar(canvas, x, (int)(p / 0.33f));
        else if (p<=66)
            drawSelectedStarFading(canvas, x, (int)((p - 33) / 0.33f));
        else
            drawSelectedStar(canvas, x, (int)((p - 66) / 0.34f));
    }

    private void drawNormalStar(Canvas canvas, int x, int p){
        // The inset grows from 0 to half the gap between the slot size and minSize. The halving is
        // done before the multiply, so integer division drops any odd pixel.
        int inset = (starSize-minSize)/2 * p / 100;
        normalStar.setBounds(x + inset, inset, x + starSize - inset, intrinsicHeight - inset);
        normalStar.draw(canvas);
    }

    private void drawSelectedStarFading(Canvas canvas, int x, int p){
        // When maxSize exceeds minSize this inset is negative, so the bounds extend past the slot
        // and the star is drawn larger.
        int inset = (minSize-maxSize)/2 * p / 100;
        selectedStar.setBounds(x + inset, inset, x + starSize - inset, intrinsicHeight - inset);
        selectedStar.draw(canvas);
    }

    private void drawSelectedStar(Canvas canvas, int x, int p){
        int inset = (minSize - maxSize)/2 * (100 - p) / 100;
        selectedStar.setBounds(x + inset, inset, x + starSize - inset, intrinsicHeight - inset);
        selectedStar.draw(canvas);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        long time = AnimationUtils.currentAnimationTimeMillis() - startTime;
        // 0..1000 ms rising, 1000..1500 ms all stars held selected, 1500..1800 ms falling, then
        // stop. The frame that calls stop draws nothing.
        if (time > 1800)
            stop();
        else if (time < 1000)
            drawRising(canvas, (int)(time*100L/1000L));
        else if (time >= 1500)
            drawFalling(canvas, (int)((time - 1500)*100L/300L));
        else
            drawRising(canvas, 100);
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getMinimumHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getMinimumWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        invalidateSelf();
        scheduleSelf(this, AnimationUtils.currentAnimationTimeMillis() + 33);
    }

    @Override
    public void setAlpha(int alpha) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void start() {
        if (!isRunning()){
            running = true;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            run();
            if (listener != null)
                listener.onRunningChanged(true);
        }
    }

    @Override
    public void stop() {
        if (isRunning()){
            unscheduleSelf(this);
            running = false;
            if (listener != null)
                listener.onRunningChanged(false);
        }
    }

    public interface OnRunningChangeListener {
        void onRunningChanged(boolean running);
    }

    public void setOnRunningChangeListener(OnRunningChangeListener listener){
        this.listener = listener;
    }
}
