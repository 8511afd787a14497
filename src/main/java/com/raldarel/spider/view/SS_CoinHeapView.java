/*
 * Inflates a coin image and spins it continuously from construction until the view leaves the
 * window. The rotation animator is created and started in initView and cancelled in
 * onDetachedFromWindow, the only other place it is used.
 */
package com.raldarel.spider.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldarel.spider.R;

public class SS_CoinHeapView extends FrameLayout {

    private ImageView coinImage;
    private ObjectAnimator rotateAnimator;

    public SS_CoinHeapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SS_CoinHeapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ss_view_coin_heap, this, true);
        coinImage = findViewById(R.id.coin_cluster);

        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // Animates the image's rotation property from 0 to 360 degrees.
        rotateAnimator = ObjectAnimator.ofFloat(
                coinImage,
                "rotation",
                0.0f,
                360.0f
        );
        // With infinite repeat, linear interpolation and 10000 ms per cycle, the image turns at a
        // steady 36 degrees per second with no easing at the wrap.
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(linearInterpolator);
        rotateAnimator.setDuration(10000);
        rotateAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the endless animation once detached; setting the field to null makes a
        // later detach skip the cancel.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }
}
