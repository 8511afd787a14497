/*
 * An ImageView built from XML through the three-argument constructor, whose touch events go
 * unchanged to ImageView's own handling.
 */
package com.valrevik.common.util;

import callbacks.TouchChecker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class IrregularButton extends ImageView {

	public IrregularButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setTouchChecker(TouchChecker checker) {

	}
}
