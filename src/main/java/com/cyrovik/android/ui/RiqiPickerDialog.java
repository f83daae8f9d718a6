/*
 * Shows the date picker in an alert dialog and keeps the latest selection as a
 * <year>-<month>-<day> string. When the positive button is pressed, it passes that string to the
 * registered listener.
 */
package com.cyrovik.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

public class RiqiPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private RiqiPicker mRiqiPicker;

	private OnRiqiSetListener mOnRiqiSetListener;

	private Calendar mDate = Calendar.getInstance();

	private String mRiqi;

	public RiqiPickerDialog(Context context, long date) {
		super(context);

		Calendar cal = Calendar.getInstance();
		// Starts as today's date in the same format, so confirming without changes returns today.
		// The month is shifted to 1-based and parts are not zero-padded, so month 3, day 7 appear
		// as 3 and 7.
		mRiqi = new StringBuilder().append(cal.get(Calendar.YEAR)).append("-").append(cal.get(Calendar.MONTH) + 1)
				.append("-").append(cal.get(Calendar.DAY_OF_MONTH)).toString();

		mRiqiPicker = new RiqiPicker(context);
		setView(mRiqiPicker);
		mRiqiPicker.setOnRiqiChangedListener(new RiqiPicker.OnRiqiChangedListener() {

			@Override
			public void onRiqiChanged(RiqiPicker view, int nian, int yue, int ri) {
				// The string is rebuilt on every picker change, so only the latest selection is
				// kept.
				mRiqi = new StringBuilder().append(nian).append("-").append(yue).append("-").append(ri).toString();
			}
		});
		setButton("确定", this);
		setButton2("取消", (DialogInterface.OnClickListener) null);

		mDate.setTimeInMillis(date);

	}

	public static interface OnRiqiSetListener {
		void OnRiqiSet(AlertDialog dialog, String riqi);
	}

	public void setOnRiqiSetListener(OnRiqiSetListener callBack) {
		mOnRiqiSetListener = callBack;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mOnRiqiSetListener != null) {
			mOnRiqiSetListener.OnRiqiSet(this, mRiqi);
		}
	}

}
