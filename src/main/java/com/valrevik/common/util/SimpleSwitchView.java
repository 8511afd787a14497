/*
 * An ImageView used as a two-state switch whose state is the view's selected flag. A
 * SimpleSwitchViewTouchListener installed at construction flips it on horizontal swipes.
 */
package com.valrevik.common.util;

import callbacks.OnSimpleSwitchChangeListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 简单开关控件
 */
@SuppressLint("NewApi")
public class SimpleSwitchView extends ImageView {

    /**
     * X position of the last ACTION_DOWN; the touch listener writes it and reads it back on
     * ACTION_UP.
     */
    int downX;

    public SimpleSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchListener();
    }

    private void initTouchListener() {
    	SimpleSwitchViewTouchListener listener = new SimpleSwitchViewTouchListener(this);
        setOnTouchListener(listener);
    }
    
	public void setOnSimpleSwitchChangeListener(OnSimpleSwitchChangeListener listener) {

	}

}
