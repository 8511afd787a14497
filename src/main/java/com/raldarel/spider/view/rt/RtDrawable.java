/*
 * Animatable drawable that draws five stars in a row and animates them for 1800 ms. The stars
 * swell into the selected image one after another, hold, then all shrink back to the plain image
 * together. It redraws itself every FRAME_PERIOD milliseconds by posting itself as a Runnable
 * through scheduleSelf, and draw works out the phase from the time since start. start and stop
 * toggle isRunning and notify the listener, and draw calls stop once the duration has passed.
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
import com.raldarel.spider.util.GameUtility;

public class RtDrawable extends Drawable implements Animatable, Runnable {

    /**
     * Total run time; draw uses 0 to 1000 ms for the swell-in, 1000 to 1500 ms for the hold, and
     * 1500 to 1800 ms for the shrink-out.
     */
    private static final long ANIMATION_DURATION = 1800;
    /**
     * Gives roughly 30 frames per second.
     */
    private static final long FRAME_PERIOD = 33;
    private static final int MAX_RATING = 5;

    private final Drawable normalStart;
    private final Drawable selectedStart;

    private OnAnimationListener listener;

    private boolean isRunning = false;
    private long animStartTime = 0;

    /**
     * width and height serve as both the intrinsic and the minimum size, so a host sizes the star
     * row from them.
     */
    private final int width = GameUtility.dpToPx(R.dimen.dp_245);
    private final int height = GameUtility.dpToPx(R.dimen.dp_45);
    private final int padding = GameUtility.dpToPx(R.dimen.dp_2);
    private final int margin = GameUtility.dpToPx(R.dimen.dp_4);
    private final int minSize = GameUtility.dpToPx(R.dimen.dp_40);
    private final int normalSize = GameUtility.dpToPx(R.dimen.dp_45);
    private final int maxSize = GameUtility.dpToPx(R.dimen.dp_50);

    public RtDrawable(Context context) {
        normalStart = context.getResources().getDrawable(R.drawable.ic_rate_star);
        selectedStart = context.getResources().getDrawable(R.drawable.ic_rate_star_selected);
    }

    public void setListener(OnAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    @Override
    public void setAlpha(int alpha) {
        // Callers must not set alpha or a color filter on this drawable, because both throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        long time = AnimationUtils.currentAnimationTimeMillis() - animStartTime;
        if (time > ANIMATION_DURATION) {
            // Past the duration this frame draws nothing, and stop ends the frame loop.
            stop();
        } else if (time < 1000) {
            // Example: at 500 ms the swell-in percent is 100 * 500 / 1000 = 50.
            drawInAnimation(canvas, (int) (100 * time / 1000));
        } else if (time < 1500) {
            drawInAnimation(canvas, 100);
        } else {
            // Example: at 1650 ms the out percent is 100 * 150 / 300 = 50, so every star is drawn
            // at drawStar percent 50.
            drawOutAnimation(canvas, (int) (100 * (time - 1500) / 300));
        }
    }

    @Override
    public void run() {
        // Requests a redraw and re-posts itself; the chain continues until stop unschedules it.
        // scheduleSelf goes through the drawable's callback, which an ImageView sets when it holds
        // the drawable.
        invalidateSelf();
        scheduleSelf(this, AnimationUtils.currentAnimationTimeMillis() + FRAME_PERIOD);
    }

    @Override
    public void start() {
        // The guard keeps a second start from resetting the clock or posting a second frame loop.
        if (!isRunning()) {
            isRunning = true;
            animStartTime = AnimationUtils.currentAnimationTimeMillis();
            run();
            if (listener != null) {
                listener.onChange(true);
            }
        }
    }

    @Override
    public void stop() {
        if (isRunning()) {
            unscheduleSelf(this);
            isRunning = false;

            if (listener != null) {
                listener.onChange(false);
            }
        }
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    private void drawInAnimation(Canvas canvas, int percent) {
        // Scaling by 0.84 maps 0 to 100 onto 0 to 84, where the last star, starting at 64 and
        // spanning 20, finishes. Example: percent 50 gives 42, so star 0 (window 0 to 20) and star
        // 1 (16 to 36) are at 100, star 2 (32 to 52) is at (42 - 32) / 0.2 = 50, and stars 3 and 4
        // are at 0.
        int scalePercent = (int) (percent * 0.84);
        for (int i = 0; i < MAX_RATING; i++) {
            if (scalePercent < 16 * i) {
                drawStar(canvas, padding + (normalSize + margin) * i, 0);
            } else if (scalePercent > 16 * i + 20) {
                drawStar(canvas, padding + (normalSize + margin) * i, 100);
            } else {
                drawStar(canvas, padding + (normalSize + margin) * i, (int) ((scalePercent - 16 * i) / 0.2f));
            }
        }
    }

    private void drawOutAnimation(Canvas canvas, int percent) {
        // Runs the star sequence backwards for all five stars at once.
        int scalePercent = 100 - percent;
        for (int i = 0; i < MAX_RATING; i++) {
            drawStar(canvas, padding + (normalSize + margin) * i, scalePercent);
        }
    }

    // A star's animation is split into three phases of roughly a third each
    private void drawStar(Canvas canvas, int x, int percent) {
        // Each third is rescaled to 0 to 100 for its phase; for example, percent 50 becomes (50 -
        // 33) / 0.33 = 51 in the second phase.
        if (percent <= 33) {
            drawFirstPeriod(canvas, x, (int) (percent / 0.33f));
        } else if (percent <= 66) {
            drawSecondPeriod(canvas, x, (int) ((percent - 33) / 0.33f));
        } else {
            drawThirdPeriod(canvas, x, (int) ((percent - 66) / 0.34f));
        }
    }

    private void drawFirstPeriod(Canvas canvas, int x, int percent) {
        // The plain star shrinks as its inset grows from 0 to (normalSize - minSize) / 2; that
        // division is done in integers before scaling, so a gap of 5 gives an inset of at most 2.
        int padding = (normalSize - minSize) / 2 * percent / 100;
        normalStart.setBounds(x + padding, padding, x + normalSize - padding, height - padding);
        normalStart.draw(canvas);
    }

    private void drawSecondPeriod(Canvas canvas, int x, int percent) {
        // minSize is below maxSize, so this inset is negative and the selected star grows past its
        // normal slot on every side.
        int padding = (minSize - maxSize) / 2 * percent / 100;
        selectedStart.setBounds(x + padding, padding, x + normalSize - padding, height - padding);
        selectedStart.draw(canvas);
    }

    private void drawThirdPeriod(Canvas canvas, int x, int percent) {
        // The negative inset shrinks back to 0 as percent reaches 100, leaving the selected star
        // at its normal slot size.
        int padding = (minSize - maxSize) / 2 * (100 - percent) / 100;
        selectedStart.setBounds(x + padding, padding, x + normalSize - padding, height - padding);
        selectedStart.draw(canvas);
    }

    public interface OnAnimationListener {

        void onChange(boolean isRunning);
    }

}
