/*
 * Wraps the year/month picker in an alert dialog and keeps the latest selection as a string of the
 * form <year>年<month>月. When the positive button is pressed, it hands that string to the
 * registered listener.
 */
package com.cyrovik.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

public class NianyuePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private NianyuePicker mNianyuePicker;

	private OnNianyueSetListener mOnNianyueSetListener;

	private String mNianyue;

	public NianyuePickerDialog(Context context, long date) {
		super(context);
		mNianyuePicker = new NianyuePicker(context);
		Calendar calendar = Calendar.getInstance();
		// The string starts as the current year and month in the same format the picker callback
		// produces, so confirming without touching the spinners still yields a value.
		mNianyue = new StringBuilder().append(calendar.get(Calendar.YEAR)).append("年")
				.append(calendar.get(Calendar.MONTH) + 1).append("月").toString();
		setView(mNianyuePicker);
		mNianyuePicker.setOnNianyueChangedListener(new NianyuePicker.OnNianyueChangedListener() {

			@Override
			public void onNianyueChanged(NianyuePicker view, int nian, int yue) {
				mNianyue = new StringBuilder().append(nian).append("年").append(yue).append("月").toString();
			}
		});
		setButton("确定", this);
		// The negative button gets no listener, so this class's onClick is reached only from the
		// positive button.
		setButton2("取消", (DialogInterface.OnClickListener) null);

	}

	public static interface OnNianyueSetListener {
		void OnNianyueSet(AlertDialog dialog, String nianyue);
	}

	public void setOnNianyueSetListener(OnNianyueSetListener callBack) {
		mOnNianyueSetListener = callBack;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With no listener set, confirming just closes the dialog and the chosen value is dropped.
		if (mOnNianyueSetListener != null) {
			mOnNianyueSetListener.OnNianyueSet(this, mNianyue);
		}

	}

}
