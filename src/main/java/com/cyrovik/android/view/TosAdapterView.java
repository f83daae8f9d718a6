/*
 * Abstract AdapterView base whose only addition is a selection listener whose callbacks receive
 * this view type instead of AdapterView.
 */
package com.cyrovik.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

public abstract class TosAdapterView<T extends Adapter> extends AdapterView<T> {

	public TosAdapterView(Context context) {
		super(context);
	}

	public TosAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * onItemSelected gets the selected child, its adapter position and row id; onNothingSelected
	 * covers the case of no selection.
	 */
	public interface OnItemSelectedListener {
		void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(TosAdapterView<?> parent);
	}
}
