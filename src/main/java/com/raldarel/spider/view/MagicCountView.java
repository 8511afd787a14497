/*
 * Shows a count beside an icon inside an inflated layout, which is chosen between two layouts at
 * construction. setMagicCount keeps the raw value, which getMagicCount returns, and renders it as
 * text capped at an overflow label.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldarel.spider.R;

import app.game.support.AppVersion;

import java.util.Locale;

public class MagicCountView extends FrameLayout {

    /**
     * Built once with the default locale's digits; the result is 99 followed by a plus sign.
     */
    private static final String overflowText = String.format(
            Locale.getDefault(), "%d+", 99
    );
    private static final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private TextView countText;
    private ImageView icon;
    private int[] location = new int[2];
    private int[] targetLocation = new int[2];
    /**
     * Null until setMagicCount is called; null is also accepted and clears the text.
     */
    private Integer magicCount;

    public MagicCountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MagicCountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The editor preview always gets magic_count_content; at runtime the AppVersion check
        // picks one of the two layouts, and both must contain the count and img_magic_token ids
        // looked up below.
        int resId = isInEditMode() || AppVersion.isVersionAtLeast409()
                ? R.layout.magic_count_content
                : R.layout.magic_count_content_forstate;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(resId, this, true);

        countText = findViewById(R.id.count);
        icon = findViewById(R.id.img_magic_token);

        // Turning off clipping lets children draw outside this frame's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    public Integer getMagicCount(){
        return magicCount;
    }

    public void setMagicCount(Integer count) {
        this.magicCount = count;

        // Example: 42 shows 42, 99 and 250 both show the overflow label, and null sets no text.
        String text =
                count == null
                        ? null
                        : count >= 99 ? overflowText : String.valueOf(count);
        countText.setText(text);
    }
}
