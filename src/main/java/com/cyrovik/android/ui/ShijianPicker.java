/*
 * Hour-and-minute picker built from two NumberPickers in the nianyuedialog layout. The constructor
 * starts both pickers at the current time. Each picker's change listener stores its new value and
 * then reports the full pair to the one registered OnShijianChangedListener. Changes made before a
 * listener is set are not reported.
 */
package com.cyrovik.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.cyrovik.android.R;

import java.util.Calendar;

/**
 * NumberPicker needs API level 11, and this suppresses the lint check for calling it.
 */
@SuppressLint("NewApi")
public class ShijianPicker extends FrameLayout {

	/**
	 * A single listener; setting another replaces it, and null turns reporting off.
	 */
	private OnShijianChangedListener mOnShijianChangedListener;

	private final NumberPicker mHourSpinner;

	private final NumberPicker mMinuteSpinner;

	private int mHour;
	private int mMinute;

	public ShijianPicker(Context context) {
		super(context);

		inflate(context, R.layout.nianyuedialog, this);
		// Uses the device's default time zone and 24-hour clock, e.g. 14:05 starts at hour 14,
		// minute 5.
		Calendar cal = Calendar.getInstance();
		mHour = cal.get(Calendar.HOUR_OF_DAY);
		mMinute = cal.get(Calendar.MINUTE);

		mHourSpinner = (NumberPicker) findViewById(R.id.np_first);
		// Hours run 0 to 23, so values match HOUR_OF_DAY directly.
		mHourSpinner.setMinValue(0);
		mHourSpinner.setMaxValue(23);
		mHourSpinner.setValue(mHour);
		// Field initializers run before the constructor body, so the listener fields are already
		// set here.
		mHourSpinner.setOnValueChangedListener(mOnHourChangedListener);

		mMinuteSpinner = (NumberPicker) findViewById(R.id.np_second);
		mMinuteSpinner.setMinValue(0);
		mMinuteSpinner.setMaxValue(59);
		mMinuteSpinner.setValue(mMinute);
		mMinuteSpinner.setOnValueChangedListener(mOnMinuteChangedListener);
	}

	public static interface OnShijianChangedListener {
		void onShijianChanged(ShijianPicker view, int hour, int minute);
	}

	public void setOnShijianChangedListener(OnShijianChangedListener callback) {
		mOnShijianChangedListener = callback;
	}

	private NumberPicker.OnValueChangeListener mOnHourChangedListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mHour = newVal;
			onShijianChanged();
		}

	};
	private NumberPicker.OnValueChangeListener mOnMinuteChangedListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mMinute = newVal;
			onShijianChanged();
		}

	};

	/**
	 * 任一个选择框变化都报告完整的时和分
	 */
	private void onShijianChanged() {
		// Both values are sent, e.g. changing only the minute to 30 at hour 9 reports (9, 30).
		if (mOnShijianChangedListener != null) {
			mOnShijianChangedListener.onShijianChanged(this, mHour, mMinute);
		}
	}

}
