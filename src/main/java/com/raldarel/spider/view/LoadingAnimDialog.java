/*
 * Shows a non-cancelable dialog in which four suit rows spin in an endless loop. One ValueAnimator
 * runs from 0 to 86 and is timed so that each unit lasts one 60 fps frame. The update listener
 * maps that value to rotations: diamond and spade turn in opposite directions, and heart and club
 * turn in a slightly later window. onCreate builds and starts the loop, and the window attach and
 * detach callbacks restart and stop it.
 */
package com.raldarel.spider.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.raldarel.spider.R;

public class LoadingAnimDialog extends Dialog {
    private LinearLayout mLlDiamond;
    private LinearLayout mLlClub;
    private LinearLayout mLlHeart;
    private LinearLayout mLlSpade;
    private ValueAnimator mValueAnimator;

    public LoadingAnimDialog(@NonNull Context context) {
        super(context, R.style.LoadingAnimDialogStyle);
        // The back key and outside taps do not dismiss it, so the caller has to dismiss it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_anim);
        mLlDiamond = findViewById(R.id.ll_diamond);
        mLlClub = findViewById(R.id.ll_club);
        mLlHeart = findViewById(R.id.ll_heart);
        mLlSpade = findViewById(R.id.ll_spade);

        // The value counts frames, and 86 frames make one cycle.
        mValueAnimator = ValueAnimator.ofFloat(0f, 86f);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Over frames 0–70 each turns a full circle from ±48; at value 35 diamond is at
                // 48+180=228. It then holds at 408, which is the same angle as 48, so the restart
                // shows no jump.
                if (value <= 70) {
                    mLlDiamond.setRotation(48 + value / 70 * 360);
                    mLlSpade.setRotation(-48 - value / 70 * 360);
                } else {
                    mLlDiamond.setRotation(408);
                    mLlSpade.setRotation(-408);
                }

                // Heart and club hold at ±16 for three frames, then turn a full circle over the 71
                // frames up to 74, and finally hold at ±376, which matches ±16.
                if (value <= 3) {
                    mLlHeart.setRotation(-16);
                    mLlClub.setRotation(16);
                } else if (value <= 74) {
                    mLlHeart.setRotation(-16 - (value - 3) / 71 * 360);
                    mLlClub.setRotation(16 + (value - 3) / 71 * 360);
                } else {
                    mLlHeart.setRotation(-376);
                    mLlClub.setRotation(376);
                }
            }
        });
        // 1000/60×86 is about 1433.3 ms, and the cast truncates it to 1433.
        mValueAnimator.setDuration((long) (1000f / 60f * 86f));
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Restarting at 0 is seamless because every end angle equals its start angle modulo 360.
        mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        mValueAnimator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A dialog shown again after dismiss skips onCreate, so the repeat starts again here.
        if (mValueAnimator != null && !mValueAnimator.isStarted()) {
            mValueAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the endless repeat. A second cancel is a no-op, and the animator is
        // kept so that the next attach can start it again.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
    }
}
