/*
 * Uses a drawable resource as the view's background, taken from the first attribute of its
 * DensityDrawableView styleable or set later through setDrawableId. The drawable is loaded for a
 * density about three times the screen's.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.Utils;
import com.raldarel.spider.R;

public class DensityDrawableView extends View {
    public DensityDrawableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DensityDrawableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DensityDrawableView);
        // Reads index 0 of the styleable. A missing attribute yields 0, which clears the
        // background.
        int drawableId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        setDrawableId(drawableId);
    }

    /**
     * A resId of 0 clears the background, and the layout editor uses the default density.
     * Otherwise the requested dpi is dp2px(30) / dp2px(10) × densityDpi: at densityDpi 320
     * (density 2) that is 60 / 20 × 320 = 960. If that density cannot be loaded, the default
     * drawable is used.
     */
    public void setDrawableId(int resId) {
        if (resId == 0) {
            setBackground(null);
            return;
        }
        if (isInEditMode()) {
            setBackground(getResources().getDrawable(resId));
            return;
        }

        // 计算资源文件夹应该用哪一个以适应本次的图片
        DisplayMetrics m = Utils.getApp().getResources().getDisplayMetrics();
        int standardDpi = ConvertUtils.dp2px(10.0F);
        float widthDp = SizeUtils.dp2px(30.0F);
        int specifiedDpi = (int) (widthDp / standardDpi * m.densityDpi);
        try {
            setBackground(getResources().getDrawableForDensity(resId, specifiedDpi));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            setBackground(getResources().getDrawable(resId));
        }
    }
}
