/*
 * Keeps LineGridView's height measuring but puts back the spacing a layout declares, which
 * LineGridView's constructor resets to zero. The code-only constructor therefore keeps the zero
 * spacing.
 */
package com.cyrovik.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.cyrovik.android.util.LineGridView;

/**
 * 在 ScrollView 中显示全部行的 GridView。量高沿用 LineGridView；
 * LineGridView 的构造把间距清零，这里重新取布局里写的间距
 */
public class MeasureGridView extends LineGridView {

	private static final int[] SPACING_ATTRS = new int[] {
			android.R.attr.horizontalSpacing, android.R.attr.verticalSpacing };

	public MeasureGridView(Context context) {
		super(context);
	}

	public MeasureGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Indexes 0 and 1 below follow the order of SPACING_ATTRS; a spacing the layout leaves out
		// comes back as 0.
		TypedArray a = context.obtainStyledAttributes(attrs, SPACING_ATTRS);
		setHorizontalSpacing(a.getDimensionPixelSize(0, 0));
		setVerticalSpacing(a.getDimensionPixelSize(1, 0));
		a.recycle();
	}
}
