/*
 * Image view used for rating stars. It enlarges to 105% while pressed and reports every
 * pressed-state change to an optional listener.
 */
package com.raldarel.spider.view.rt;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RtImageView extends AppCompatImageView {

    private OnPressedChangeListener pressedListener;

    public interface OnPressedChangeListener{
        void onPressedChanged(RtImageView imageView, boolean pressed);
    }

    public RtImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RtImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs whenever the pressed state is set, including by touch or setPressed. Releasing restores
     * scale 1.0.
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
        if (pressed) {
            setScaleX(1.05f);
            setScaleY(1.05f);
        } else {
            setScaleX(1.0f);
            setScaleY(1.0f);
        }
        // Notified after scaling, so the listener sees the star already resized.
        if (pressedListener != null) {
            pressedListener.onPressedChanged(this, pressed);
        }
    }

    public void setOnPressedChangeListener(OnPressedChangeListener listener) {
        pressedListener = listener;
    }
}
