/*
 * Abstract TosGallery subclass that passes both constructors straight through and adds no
 * behaviour.
 */
package com.cyrovik.android.view;

import android.content.Context;
import android.util.AttributeSet;

public abstract class WheelView extends TosGallery {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
