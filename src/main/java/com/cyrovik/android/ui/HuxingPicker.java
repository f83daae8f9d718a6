/*
 * Offers three NumberPickers from the huxingdialog layout, each ranging from 0 to 9 and starting
 * at 1. A change on any picker stores the new value in mShi, mTing or mWei. It then reports all
 * three current values to the one registered OnHuxingChangedListener.
 */
package com.cyrovik.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.cyrovik.android.R;

@SuppressLint("NewApi")
public class HuxingPicker extends FrameLayout {

	public interface OnHuxingChangedListener {
		void onHuxingChanged(HuxingPicker view, int peopleSize, int tableSize,
				int kitchenSize);
	}

	/**
	 * Field initializers run before the constructor body, so these listeners exist by the time the
	 * pickers are wired up.
	 */
	private NumberPicker.OnValueChangeListener mOnShiChangedListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker spinner, int oldVal, int newVal) {
			mShi = newVal;
			onHuxingChanged();
		}
	};

	private NumberPicker.OnValueChangeListener mOnTingChangedListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker spinner, int oldVal, int newVal) {
			mTing = newVal;
			onHuxingChanged();
		}
	};

	private NumberPicker.OnValueChangeListener mOnWeiChangedListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker spinner, int oldVal, int newVal) {
			mWei = newVal;
			onHuxingChanged();
		}
	};

	private int mShi = 1;
	private int mTing = 1;
	private int mWei = 1;
	private final NumberPicker mFirstSpinner;
	private final NumberPicker mSecondSpinner;
	private final NumberPicker mThirdSpinner;

	private OnHuxingChangedListener mOnHuxingChangedListener;

	@SuppressLint("NewApi")
    public HuxingPicker(Context context){
		super(context);

		// Passing this as root attaches the inflated layout to this frame, which lets findViewById
		// below find the pickers.
		this.inflate(context, R.layout.huxingdialog, this);
		mFirstSpinner = (NumberPicker) this.findViewById(R.id.np_first);
		mFirstSpinner.setMinValue(0);
		mFirstSpinner.setMaxValue(9);
		mFirstSpinner.setValue(mShi);
		
		// Attached after setValue, so the initial value raises no callback; the listener first
		// hears of a user change.
		mFirstSpinner.setOnValueChangedListener(mOnShiChangedListener);

		mSecondSpinner = (NumberPicker) this.findViewById(R.id.np_second);
		mSecondSpinner.setMinValue(0);
		mSecondSpinner.setMaxValue(9);
		mSecondSpinner.setValue(mTing);

		mSecondSpinner.setOnValueChangedListener(mOnTingChangedListener);

		mThirdSpinner = (NumberPicker) this.findViewById(R.id.np_third);
		mThirdSpinner.setMinValue(0);
		mThirdSpinner.setMaxValue(9);
		mThirdSpinner.setValue(mWei);
		
		mThirdSpinner.setOnValueChangedListener(mOnWeiChangedListener);
	}
	
	public void setOnHuxingChangedListener(
			OnHuxingChangedListener callback) {
		mOnHuxingChangedListener = callback;
	}
	
	private void onHuxingChanged(){
		// Without a registered listener, changes are kept in the fields but not reported.
		if (mOnHuxingChangedListener != null) {
			mOnHuxingChangedListener.onHuxingChanged(this, mShi, mTing, mWei);
		}
	}
}
