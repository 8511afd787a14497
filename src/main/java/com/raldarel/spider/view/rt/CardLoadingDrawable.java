/*
 * Animates a row of five cards that move from a front image to a back image one after another,
 * hold, and then all run back together, as a Drawable that invalidates itself. start() stamps the
 * start time on the animation clock and calls run(), which invalidates the drawable and
 * reschedules itself about every 33 ms. Each draw() turns the elapsed time into a progress
 * percentage for drawSweep or drawReverse, and drawStep splits each card's step into three
 * resizing phases. Once more than 1800 ms have passed, draw() calls stop(), which unschedules
 * run() and notifies the listener.
 */
package com.raldarel.spider.view.rt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;

public class CardLoadingDrawable extends Drawable implements Animatable,
        Runnable {

    private final int intrinsicWidth;

    private final int intrinsicHeight;

    /**
     * Card i's slot starts at gap + i * (spacing + cardWidth), e.g. 6 + 147 * i dp, so the fifth
     * card ends at 729 dp inside the 735 dp intrinsic width.
     */
    private final int gap;

    private final int spacing;

    /**
     * compactHeight and expandedHeight are only used as size differences against cardWidth and
     * each other in the three phase methods.
     */
    private final int compactHeight;

    private final int cardWidth;

    private final int expandedHeight;

    private final Drawable frontDrawable;

    private final Drawable backDrawable;

    private boolean running;

    /**
     * Animation-clock time of the last start(); draw() measures elapsed time from it.
     */
    private long startTime;

    private OnRunningChangeListener listener;

    public CardLoadingDrawable(Context context) {
        running = false;
        startTime = 0;
        intrinsicWidth = com.blankj.utilcode.util.SizeUtils.dp2px(735f);
        intrinsicHeight = com.blankj.utilcode.util.SizeUtils.dp2px(135f);
        gap = com.blankj.utilcode.util.SizeUtils.dp2px(6f);
        spacing = com.blankj.utilcode.util.SizeUtils.dp2px(12f);
        compactHeight = com.blankj.utilcode.util.SizeUtils.dp2px(120f);
        cardWidth = com.blankj.utilcode.util.SizeUtils.dp2px(135f);
        expandedHeight = com.blankj.utilcode.util.SizeUtils.dp2px(150f);

        frontDrawable = context.getResources()
                .getDrawable(2131231396);
        backDrawable = context.getResources().getDrawable(2131231397);
    }

    /**
     * Insets the front image equally on all four sides by up to half of (cardWidth -
     * compactHeight), about 7 dp at percent 100; percent 0 fills the slot. Coordinates start at
     * the canvas origin, not at getBounds().
     */
    private void drawFront(Canvas canvas, int offsetX, int percent) {
        int trimmedSize = (cardWidth - compactHeight) / 2 * percent / 100;
        frontDrawable.setBounds(offsetX + trimmedSize, trimmedSize, offsetX
                        + cardWidth - trimmedSize, intrinsicHeight - trimmedSize);
        frontDrawable.draw(canvas);
    }

    /**
     * Progress is scaled to roughly 0..84 and card i runs during the window 16i..16i+20, so
     * neighbouring windows overlap by 4. Example: percent 50 gives 42; cards 0 and 1 are finished
     * (step 100), card 2 is at (42 - 32) / 0.2 = 50, and cards 3 and 4 have not started (step 0).
     */
    private void drawSweep(Canvas canvas, int percent) {
        int sweepPercentage = (int) (percent * 0.84);

        int sweepStart = 0;
        int sweepEnd = 0;
        for (int i = 0; i < 5; i++) {
            sweepStart = i * 16;
            sweepEnd = 20 + sweepStart;
            if (sweepPercentage < sweepStart) {
                drawStep(canvas, gap + (spacing + cardWidth) * i, 0);
                continue;
            }

            if (sweepPercentage > sweepEnd) {
                drawStep(canvas, gap + (spacing + cardWidth) * i, 100);
                continue;
            }

            drawStep(canvas, gap + (spacing + cardWidth) * i,
                    (int) ((sweepPercentage - sweepStart) / 0.2f));
        }
    }

    /**
     * Every card gets the same step, falling from 100 to 0 as percent rises, so all cards pass
     * back through the phases at once.
     */
    private void drawReverse(Canvas canvas, int percent) {
        int posPercentage = 100 - percent;
        for (int i = 0; i < 5; i++) {
            drawStep(canvas, gap + (spacing + cardWidth) * i, posPercentage);
        }
    }

    /**
     * The difference (120 - 150 dp) is negative, so the trim is negative and the back image grows
     * outward past the slot, above the top edge included, by up to about 15 dp per side.
     */
    private void drawBack(Canvas canvas, int offsetX, int percent) {
        int trimmedSize = (compactHeight - expandedHeight) / 2 * percent / 100;
        backDrawable.setBounds(offsetX + trimmedSize, trimmedSize, offsetX
                        + cardWidth - trimmedSize, intrinsicHeight - trimmedSize);
        backDrawable.draw(canvas);
    }

    /**
     * Splits 0..100 into three phases of about a third each and rescales the position inside the
     * phase to roughly 0..100, e.g. 50 becomes (50 - 33) / 0.33 ≈ 51 for drawBack.
     */
    private void drawStep(Canvas canvas, int offsetX, int percentage) {
        if (percentage <= 33) {
            drawFront(canvas, offsetX, (int) (percentage / 0.33f));
        } else if (percentage <= 66) {
            drawBack(canvas, offsetX, (int) ((percentage - 33) / 0.33f));
        } else {
            drawExpandedBack(canvas, offsetX, (int) ((percentage - 66) / 0.34f));
        }
    }

    /**
     * The difference (150 - 135 dp) is positive, so the back image shrinks inward from the full
     * slot by up to about 7 dp per side.
     */
    private void drawExpandedBack(Canvas canvas, int offsetX, int percent) {
        int trimmedSize = (expandedHeight - cardWidth) / 2 * percent / 100;
        backDrawable.setBounds(offsetX + trimmedSize, trimmedSize, offsetX
                        + cardWidth - trimmedSize, intrinsicHeight - trimmedSize);
        backDrawable.draw(canvas);
    }

    /**
     * Before 1000 ms the sweep progress is elapsed * 100 / 1000, e.g. 500 ms gives 50; from 1500
     * ms the reverse progress is (elapsed - 1500) * 100 / 300, reaching 100 at 1800 ms, which
     * leaves every card at step 0. Past 1800 ms nothing is drawn and stop() ends the frame loop.
     */
    @Override
    public void draw(Canvas canvas) {
        // Sweep in during the first second, hold, then reverse over the last 300 ms.
        long timeTick = AnimationUtils.currentAnimationTimeMillis() - startTime;
        if (timeTick > 1800) {
            stop();
            return;
        }

        if (timeTick < 1000) {
            drawSweep(canvas, (int) (timeTick * 100 / 1000));
        } else if (timeTick >= 1500) {
            drawReverse(canvas, (int) ((timeTick - 1500) * 100 / 300));
        } else {
            drawSweep(canvas, 100);
        }
    }

    public void setListener(OnRunningChangeListener listener) {
        this.listener = listener;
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

    /**
     * invalidateSelf and scheduleSelf go through the Drawable's callback, so frames only advance
     * while one is set; the loop repeats until stop() unschedules it.
     */
    @Override
    public void run() {
        invalidateSelf();
        scheduleSelf(this, AnimationUtils.currentAnimationTimeMillis() + 33);
    }

    /**
     * Alpha and color filters are not supported; both setters throw.
     */
    @Override
    public void setAlpha(int alpha) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        throw new UnsupportedOperationException();
    }

    /**
     * The running check keeps a second start() from resetting the start time mid-animation;
     * calling run() directly requests the first frame at once.
     */
    @Override
    public void start() {
        if (!isRunning()) {
            running = true;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            run();
            if (listener != null) {
                listener.onRunningChanged(true);
            }
        }
    }

    /**
     * Acts only while running, so the stop() from draw() notifies the listener once.
     */
    @Override
    public void stop() {
        if (isRunning()) {
            unscheduleSelf(this);
            running = false;
            if (listener != null) {
                listener.onRunningChanged(false);
            }
        }
    }

    /**
     * Receives true from start() and false from stop(), only when the running state actually
     * changes.
     */
    public interface OnRunningChangeListener {

        void onRunningChanged(boolean running);
    }
}
