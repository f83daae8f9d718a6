/*
 * Builds a two-spinner year/month selector from an inflated layout, starting at the device's
 * current year and month. Each spinner's change listener writes its value into mNian or mYue and
 * then calls onNianyueChanged, which forwards the pair to the last callback registered.
 */
package com.cyrovik.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.cyrovik.android.R;

import java.util.Calendar;

@SuppressLint("NewApi")
public class NianyuePicker extends FrameLayout {

	private OnNianyueChangedListener mOnNianyueChangedListener;

	private final NumberPicker mNianSpinner;

	private final NumberPicker mYueSpinner;

	private String mNianyue;

	/**
	 * Current selection, with the month kept 1-based (1 to 12) rather than in Calendar's 0-based
	 * form.
	 */
	private int mNian;
	private int mYue;

	@SuppressLint("NewApi")
	public NianyuePicker(Context context) {
		super(context);
		Calendar cal = Calendar.getInstance();
		mNian = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 fits the spinner's 1 to 12 range; December
		// gives 11 + 1 = 12.
		mYue = cal.get(Calendar.MONTH) + 1;
		mNianyue = new StringBuilder().append(mNian).append("年").append(mYue).append("月").toString();

		inflate(context, R.layout.nianyuedialog, this);

		mNianSpinner = (NumberPicker) findViewById(R.id.np_first);
		mNianSpinner.setMinValue(1900);
		// The top year is 2015 or the current year, whichever is later, so setValue(mNian) below
		// stays within the range.
		mNianSpinner.setMaxValue(Math.max(2015, mNian));
		mNianSpinner.setValue(mNian);
		// The listener fields are assigned as instance initializers, which run after super returns
		// and before this body, so they are already set here.
		mNianSpinner.setOnValueChangedListener(mOnNianChangedListener);
		mYueSpinner = (NumberPicker) findViewById(R.id.np_second);
		mYueSpinner.setMaxValue(12);
		mYueSpinner.setMinValue(1);
		mYueSpinner.setValue(mYue);
		mYueSpinner.setOnValueChangedListener(mOnYueChangedListener);
	}

	public static interface OnNianyueChangedListener {
		void onNianyueChanged(NianyuePicker view, int nian, int yue);
	}

	public void setOnNianyueChangedListener(OnNianyueChangedListener callback) {
		mOnNianyueChangedListener = callback;
	}

	private NumberPicker.OnValueChangeListener mOnNianChangedListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mNian = newVal;
			onNianyueChanged();
		}

	};
	private NumberPicker.OnValueChangeListener mOnYueChangedListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mYue = newVal;
			onNianyueChanged();
		}

	};

	/**
	 * Registering a listener is optional; without one, spinner changes only update the fields.
	 */
	private void onNianyueChanged() {
		if (mOnNianyueChangedListener != null) {
			mOnNianyueChangedListener.onNianyueChanged(this, mNian, mYue);
		}
	}

}
