/*
 * A GridView with zero cell spacing that measures tall enough to lay out every row, so it can sit
 * inside a scrolling parent without scrolling itself.
 */
package com.cyrovik.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class LineGridView extends GridView {
	
	public LineGridView(Context context) {
		super(context);
		setVerticalSpacing(0);
		setHorizontalSpacing(0);
	}
	
	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalSpacing(0);
		setHorizontalSpacing(0);
	}

	public LineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setVerticalSpacing(0);
		setHorizontalSpacing(0);
	}
	
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)

    {

        // Integer.MAX_VALUE >> 2 is the largest size that fits beside a MeasureSpec's two mode
        // bits; with AT_MOST the grid takes its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
