/*
 * Offers two NumberPickers from the loucengdialog layout, the first ranging from 0 to 110 and the
 * second from 0 to 99, both starting at 1. A change on either stores the raw picker value in mLou
 * or mCeng. It then passes both current values to the registered OnLoucengChangedListener.
 */
package com.cyrovik.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.cyrovik.android.R;

@SuppressLint("NewApi")
public class LoucengPicker extends FrameLayout {

	public interface OnLoucengChangedListener {
		void onLoucengChanged(LoucengPicker view, int lou, int ceng);
	}

	private String[] mLouValues;

	private NumberPicker.OnValueChangeListener mOnLouChangedListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker spinner, int oldVal, int newVal) {
			mLou = newVal;
			onLoucengChanged();
		}
	};

	private NumberPicker.OnValueChangeListener mOnCengChangedListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker spinner, int oldVal, int newVal) {
			mCeng = newVal;
			onLoucengChanged();
		}
	};

	private String mLouceng = "1楼1层";
	private int mLou = 1;
	private int mCeng = 1;
	private final NumberPicker mLouSpinner ;
	private final NumberPicker mCengSpinner;

	private OnLoucengChangedListener mOnLoucengChangedListener;

	@SuppressLint("NewApi")
    public LoucengPicker(Context context){
		super(context);


		this.inflate(context, R.layout.loucengdialog, this);
		mLouSpinner = (NumberPicker) this.findViewById(R.id.np_first);

		mLouSpinner.setMinValue(0);
		mLouSpinner.setMaxValue(110);
		// The listener is attached after this, so the starting values raise no callback.
		mLouSpinner.setValue(1);

		mLouSpinner.setOnValueChangedListener(mOnLouChangedListener);

		mCengSpinner = (NumberPicker) this.findViewById(R.id.np_second);

		mCengSpinner.setMinValue(0);
		mCengSpinner.setMaxValue(99);
		mCengSpinner.setValue(1);
		mCengSpinner.setOnValueChangedListener(mOnCengChangedListener);

	}

	
	private void updateLouControl(){
		mLouSpinner.setDisplayedValues(null);
		// Maps each index to a floor label that skips zero: indexes 0 to 9 give -10 to -1, and
		// from 10 upward the label is i - 9, so 10 shows 1 and 109 shows 100.
		for(int i = 0 ;i < 110 ; i++){
			int L ;
			if(i < 10){ //负楼层
				L = i - 10;
			}else{ //正楼层
				L = i - 10 + 1;
			}
			mLouValues[i] = String.valueOf(L);
		}
		mLouSpinner.setDisplayedValues(mLouValues);
		// Index 11 maps to the label 2.
		mLouSpinner.setValue(11);

		mLouSpinner.invalidate();
	}
	
	public void setOnLoucengChangedListener(
			OnLoucengChangedListener callback) {
		mOnLoucengChangedListener = callback;
	}
	
	private void onLoucengChanged(){
		// Reports raw picker values, not any displayed labels.
		if (mOnLoucengChangedListener != null) {
			mOnLoucengChangedListener.onLoucengChanged(this, mLou, mCeng);
		}
	}
}
