/*
 * Shows a row of star views inflated from one of two layouts and tags each star with its index. A
 * click on star i sets the rate to i+1, selects that many stars and notifies the listener.
 * Pressing a star also presses the stars before it. The rate stays 0 until a click or setRate
 * call.
 */
package com.raldarel.spider.view.rt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.game.support.AppVersion;
import com.raldarel.spider.R;

public class RtView extends FrameLayout {

    private LinearLayout starsContainer;
    private OnStarChangeListener starChangeListener;

    /**
     * Ranges from 0 to the number of stars; 0 means no star chosen.
     */
    private int rate;

    public interface OnStarChangeListener{

        void onRateChanged(int rate);
    }

    public RtView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStars();
    }

    public RtView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStars();
    }

    public int getRate() {
        return rate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given sizes are used as upper bounds only
        int specW1 = MeasureSpec.getSize(widthMeasureSpec);
        int specH1 = MeasureSpec.getSize(heightMeasureSpec);

        int specW = MeasureSpec.makeMeasureSpec(specW1, MeasureSpec.AT_MOST);
        int specH = MeasureSpec.makeMeasureSpec(specH1, MeasureSpec.AT_MOST);
        // FrameLayout measures against these AT_MOST bounds, so the view can end up smaller than
        // the size offered.
        super.onMeasure(specW, specH);
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        starChangeListener = listener;
    }

    /**
     * Throws for values outside 0 to the star count. With 5 stars, setRate(3) selects stars 0, 1
     * and 2 and clears 3 and 4. The listener fires on every call, even when the rate is unchanged.
     */
    public void setRate(int rate) {
        if (rate < 0 || rate > starsContainer.getChildCount()) {
            throw new RuntimeException("Illegal rate: " + rate);
        }
        this.rate = rate;

        for (int i = 0; i < starsContainer.getChildCount(); i++) {
            RtImageView v = (RtImageView) starsContainer.getChildAt(i);
            v.setSelected(i < rate);
        }
        if (starChangeListener != null) {
            starChangeListener.onRateChanged(rate);
        }
    }

    private void initStars() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Outside edit mode, view_rate is used when AppVersion.isVersionAtLeast409() is false; in
        // the editor ui2_view_rate is always used.
        int layoutId = !isInEditMode() && !AppVersion.isVersionAtLeast409() ?
                R.layout.view_rate : R.layout.ui2_view_rate;
        inflater.inflate(layoutId, this, true);

        starsContainer = findViewById(com.raldarel.spider.R.id.starContainer);
        int count = starsContainer.getChildCount();

        // Every child of starContainer must be an RtImageView, since each is cast; the index
        // stored in its tag is what later maps a click to a rate.
        for (int i = 0; i < count; i++) {
            RtImageView v = (RtImageView) starsContainer.getChildAt(i);
            setStarIndex(v, i);
            v.setOnClickListener(this::onStarClicked);
            v.setOnPressedChangeListener((rtImageView, pressed) ->
                    onStarPressedChanged(rtImageView, pressed));
        }
    }

    // Presses or releases all the stars before the given one
    private void onStarPressedChanged(RtImageView v, boolean pressed) {
        int index = getStarIndex(v);
        // Each setPressed call reaches that star's own listener, which presses the stars before it
        // again. The cascade always moves to lower indices and stops at index 0.
        for (int i = 0; i < index; i++) {
            RtImageView rv = (RtImageView) starsContainer.getChildAt(i);
            rv.setPressed(pressed);
        }
    }

    private void onStarClicked(View view) {
        int index = getStarIndex(view);
        // A click never yields 0: the first star gives rate 1.
        setRate(index + 1);
    }

    private int getStarIndex(View v) {
        Object obj = v.getTag(com.raldarel.spider.R.id.star_tag_id);
        // Unboxes the tag set by setStarIndex; a view without that tag would fail here.
        return (Integer) obj;
    }

    private void setStarIndex(View view, int index) {
        view.setTag(com.raldarel.spider.R.id.star_tag_id, index);
    }
}
