/*
 * Shows a loading dialog that cannot be cancelled, with four ring views spun by one looping
 * ValueAnimator. onCreate inflates the layout, finds the rings and starts the animator. Each
 * update turns its value (0 to 86) into angles for two ring pairs. The window attach and detach
 * callbacks restart or cancel that same animator.
 */
package app.spider.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.raldarel.spider.R;

/**
 * 转圈的加载对话框
 */
public class SpinnerDialog extends Dialog {

    private LinearLayout ringOne, ringTwo, ringThree, ringFour;
    private ValueAnimator spinAnimator;

    public SpinnerDialog(Context context) {
        super(context, R.style.SpinnerDialogTheme);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_spinner);

        ringOne = findViewById(R.id.ringOne);
        ringTwo = findViewById(R.id.ringTwo);
        ringThree = findViewById(R.id.ringThree);
        ringFour = findViewById(R.id.ringFour);

        // The value counts steps at 60 per second: 86 steps over 86/60 s gives about 1433 ms per
        // loop.
        spinAnimator = ValueAnimator.ofFloat(0, 86);
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                // Rings one and four make one full turn over steps 0 to 70, e.g. at step 35 ring
                // one is at 48 + 180 = 228, then hold at 408 (48 + 360) until the loop ends.
                if (value <= 70) {
                    // 絞る
                    ringOne.setRotation(48 + value / 70 * 360);
                    ringFour.setRotation(-48 - value / 70 * 360);
                } else {
                    // 固定
                    ringOne.setRotation(408);
                    ringFour.setRotation(-408);
                }
                // Rings two and three wait until step 3, turn once over the next 71 steps, and
                // then hold at ±376 (16 + 360).
                if (value <= 3) {
                    // 固定
                    ringThree.setRotation(-16);
                    ringTwo.setRotation(16);
                } else if (value <= 74) {
                    // 絞る
                    ringThree.setRotation(-16 - (value - 3) / 71 * 360);
                    ringTwo.setRotation(16 + (value - 3) / 71 * 360);
                } else {
                    // 固定
                    ringThree.setRotation(-376);
                    ringTwo.setRotation(376);
                }
            }
        });
        spinAnimator.setDuration((long) (86 / 60f * 1000));
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // RESTART jumps back to 48 and 16, which equal 408 and 376 modulo 360, so the restart
        // shows no visible jump.
        spinAnimator.setRepeatMode(ValueAnimator.RESTART);
        spinAnimator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (spinAnimator != null && !spinAnimator.isStarted()) {
            spinAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
    }
}
