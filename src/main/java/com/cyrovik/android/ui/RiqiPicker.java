/*
 * Provides a three-spinner date selector for year, month and day, starting at today's date. Any
 * spinner change stores its value in mNian, mYue or mRi and funnels into onRiqiChanged. That
 * method recomputes the month length, resizes the day spinner, clamps the day and then passes the
 * full date to the registered callback. The update*Control helpers push the stored fields back
 * into the spinners.
 */
package com.cyrovik.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.cyrovik.android.R;

import java.util.Calendar;

@SuppressLint("NewApi")
public class RiqiPicker extends FrameLayout {

	private OnRiqiChangedListener mOnRiqiChangedListener;

	private final NumberPicker mNianSpinner;

	private final NumberPicker mYueSpinner;
	
	private final NumberPicker mRiSpinner;

	private int mNian;
	private int mYue;
	private int mRi;

	@SuppressLint("NewApi")
	public RiqiPicker(Context context) {
		super(context);

		inflate(context, R.layout.riqidialog, this);
		Calendar cal = Calendar.getInstance();
		mNian = cal.get(Calendar.YEAR);
		mYue = cal.get(Calendar.MONTH) + 1;
		mRi = cal.get(Calendar.DAY_OF_MONTH);
		Log.v("log", mNian + " nian");
		
		mNianSpinner = (NumberPicker) findViewById(R.id.np_first);
		// Only the current year and the one after it can be chosen.
		mNianSpinner.setMinValue(mNian);
		mNianSpinner.setMaxValue(mNian+1);
		mNianSpinner.setValue(mNian);
		// The listener fields are instance initializers, already run before this body, so they are
		// not null when passed here.
		mNianSpinner.setOnValueChangedListener(mOnNianChangedListener);
		
		mYueSpinner = (NumberPicker) findViewById(R.id.np_second);
		mYueSpinner.setMaxValue(12);
		mYueSpinner.setMinValue(1);
		mYueSpinner.setValue(mYue);
		mYueSpinner.setOnValueChangedListener(mOnYueChangedListener);
		
		mRiSpinner = (NumberPicker) findViewById(R.id.np_third);
		// The day range follows the length of the selected month.
		mRiSpinner.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		mRiSpinner.setMinValue(1);
		mRiSpinner.setValue(mRi);
		mRiSpinner.setOnValueChangedListener(mOnRiChangedListener);
	}

	public static interface OnRiqiChangedListener {
		void onRiqiChanged(RiqiPicker view, int nian, int yue, int ri);
	}

	public void setOnRiqiChangedListener(OnRiqiChangedListener callback) {
		mOnRiqiChangedListener = callback;
	}

	private NumberPicker.OnValueChangeListener mOnNianChangedListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mNian = newVal;
			onRiqiChanged();
		}

	};
	private NumberPicker.OnValueChangeListener mOnYueChangedListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mYue = newVal;
			onRiqiChanged();
		}

	};
	private NumberPicker.OnValueChangeListener mOnRiChangedListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mRi = newVal;
			onRiqiChanged();
		}

	};

	/**
	 * Uses a fresh calendar, cleared and set to day 1 of the chosen month (month converted back to
	 * 0-based), so getActualMaximum gives that month's length. Year changes also pass through here
	 * because February's length depends on the year.
	 */
	private void onRiqiChanged() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(mNian, mYue - 1, 1);
		int maxRi = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		mRiSpinner.setMaxValue(maxRi);
		// The old day may exceed the new month's length. For example, with day 31 selected,
		// switching to month 4 gives maxRi 30, so the day becomes 30 and the spinner moves there
		// before the callback fires. A smaller day is kept as is.
		mRi = Math.min(mRi, maxRi);
		mRiSpinner.setValue(mRi);
		if (mOnRiqiChangedListener != null) {
			mOnRiqiChangedListener.onRiqiChanged(this, mNian, mYue, mRi);
		}
	}

	private void updateRiqiControl() {

	}

	private void updateNianControl() {
		mNianSpinner.setValue(mNian);
	}
	private void updateYueControl() {
		mYueSpinner.setValue(mYue);
	}
	
	private void updateRiControl() {
		mRiSpinner.setValue(mRi);
	}

}
