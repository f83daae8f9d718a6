/*
 * Narrows TosAdapterView to SpinnerAdapter and adds only its own LayoutParams type.
 */
package com.cyrovik.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

public abstract class TosGallery extends TosAdapterView<SpinnerAdapter> {

	public TosGallery(Context context) {
		super(context);
	}

	public TosGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Has only a width/height constructor; values are pixels or constants such as MATCH_PARENT.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(int w, int h) {
			super(w, h);
		}
	}
}
