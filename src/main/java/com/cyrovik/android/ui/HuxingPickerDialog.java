/*
 * Wraps a HuxingPicker in an AlertDialog and rebuilds the mHuxing text from the three picker
 * values on every change. When the positive button is pressed, that text goes to the
 * OnHuxingSetListener. The nested Builder creates one dialog up front and forwards its setters to
 * it.
 */
package com.cyrovik.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.cyrovik.android.R;

public class HuxingPickerDialog extends AlertDialog implements 
	DialogInterface.OnClickListener{
	
	private static int NONE = -1;
	
	public interface OnHuxingSetListener {
		void OnHuxingSet(AlertDialog dialog, String huxing);
	}
	
	private HuxingPicker mHuxingPicker;
	/**
	 * Matches the picker's starting values of 1, so confirming without moving any picker reports
	 * this text.
	 */
	private String mHuxing = "1室1厅1卫";
	private OnHuxingSetListener mOnHuxingSetListener;
	private int tint = NONE;

	public HuxingPickerDialog(Context context, int theme) {
		super(context);

		
		mHuxingPicker = new HuxingPicker(context);
		setView(mHuxingPicker);
		mHuxingPicker.setOnHuxingChangedListener(new HuxingPicker.OnHuxingChangedListener() {
			
			@Override
			public void onHuxingChanged(HuxingPicker view, int peopleSize,
					int tableSize, int kitchenSize) {
				// Example: values 3, 2 and 1 give "3室2厅1卫".
				mHuxing =  peopleSize + "室" + tableSize + "厅" + kitchenSize + "卫";
			}
		});
		// Puts this dialog's onClick on the positive button; the negative button has no listener
		// and only closes the dialog.
		setButton("确定", (OnClickListener) this);
		setButton2("取消", (OnClickListener) null);
		setTitle("选择户型");
	}
	

	public void setOnHuxingSetListener(OnHuxingSetListener callBack) {
		mOnHuxingSetListener = callBack;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (mOnHuxingSetListener != null) {
			mOnHuxingSetListener.OnHuxingSet(this, mHuxing);
		}
	}

	public static class Builder extends AlertDialog.Builder {
		private HuxingPickerDialog dialog;

		public Builder(Context context) {

			super(context);
			 dialog = new HuxingPickerDialog(context, R.style.OrangeDialogTheme);
			 Log.v("log", "alert text");
		}

		public Builder(Context context, int theme) {

			super(context);
			Log.v("log", "theme");
			
			 dialog = new HuxingPickerDialog(context, R.style.OrangeDialogTheme);
		}
		
		

		/**
		 * Returns the dialog built in the constructor, the same instance on every call; anything
		 * set through AlertDialog.Builder methods not overridden here does not reach it.
		 */
		public HuxingPickerDialog create() {
			Log.v("log", "create HuxingPickerDialog");
			return dialog;
		}

		public HuxingPickerDialog.Builder setMessage(CharSequence message) {
			dialog.setMessage(message);
			return this;
		}

		public HuxingPickerDialog.Builder setTitle(CharSequence title) {
			dialog.setTitle(title);
			return this;
		}

		public HuxingPickerDialog.Builder setPositiveButton(CharSequence text,
				DialogInterface.OnClickListener listener) {
			// Replaces the positive button the dialog set up, so the given listener then handles
			// confirm and OnHuxingSetListener is no longer called.
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
			return this;
		}
		
		public HuxingPickerDialog.Builder setIcon(int iconId) {
            dialog.setIcon(iconId);
            return this;
        }
	}
}
