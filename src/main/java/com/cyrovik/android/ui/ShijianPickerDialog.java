/*
 * Shows a time picker in an alert dialog and tracks the last hour and minute it reported as an
 * <hour>:<minute> string. When the positive button is pressed, it delivers that string to the
 * registered listener.
 */
package com.cyrovik.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

public class ShijianPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private ShijianPicker mShijianPicker;

	private OnShijianSetListener mOnShijianSetListener;

	private String mShijian;

	public ShijianPickerDialog(Context context, long date) {
		super(context);

		Calendar cal = Calendar.getInstance();
		// Seeded from the current time using the 24-hour HOUR_OF_DAY field. Values are not
		// zero-padded, so 9 hours 5 minutes becomes 9:5.
		mShijian = new StringBuilder().append(cal.get(Calendar.HOUR_OF_DAY)).append(":")
				.append(cal.get(Calendar.MINUTE)).toString();

		mShijianPicker = new ShijianPicker(context);
		setView(mShijianPicker);
		mShijianPicker.setOnShijianChangedListener(new ShijianPicker.OnShijianChangedListener() {

			@Override
			public void onShijianChanged(ShijianPicker view, int hour, int minute) {
				// This overwrites the string on each change, so confirming reports the most recent
				// value.
				mShijian = new StringBuilder().append(hour).append(":").append(minute).toString();
			}

		});

		setButton("确定", this);
		setButton2("取消", (DialogInterface.OnClickListener) null);

	}

	public static interface OnShijianSetListener {
		void OnShijianSet(AlertDialog dialog, String shijian);
	}

	public void setOnShijianSetListener(OnShijianSetListener callBack) {
		mOnShijianSetListener = callBack;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mOnShijianSetListener != null) {
			mOnShijianSetListener.OnShijianSet(this, mShijian);
		}

	}

}
