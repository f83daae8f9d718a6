/*
 * Holds a LoucengPicker in an AlertDialog and rebuilds its text whenever either picker changes.
 */
package com.cyrovik.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a LoucengPicker. On confirm it reports mLouceng, "第1层，共1层" until a picker moves.
 */
public class LoucengPickerDialog extends AlertDialog implements 
	DialogInterface.OnClickListener{
	
	
	public interface OnLoucengSetListener {
		void OnLoucengSet(AlertDialog dialog, String louceng);
	}
	
	private LoucengPicker mLoucengPicker;
	private String mLouceng;
	private OnLoucengSetListener mOnLoucengSetListener;
		
	public LoucengPickerDialog(Context context, long date) {
		super(context);
		
		mLoucengPicker = new LoucengPicker(context);
		setView(mLoucengPicker);
		mLoucengPicker.setOnLoucengChangedListener(new LoucengPicker.OnLoucengChangedListener() {
			
			@Override
			public void onLoucengChanged(LoucengPicker view, int lou, int ceng) {
				
				// The first picker value fills the first slot and the second fills the total:
				// values 5 and 20 give "第5层，共20层".
				mLouceng = "第" + lou + "层，共" + ceng + "层";
			}
		});
		// Only the positive button calls onClick; the negative button has no listener and just
		// closes the dialog.
		setButton("确定", (OnClickListener) this);
		setButton2("取消", (OnClickListener) null);
		
		mLouceng = "第1层，共1层";
		updateTitle();
	}
	
	private void updateTitle() {

		setTitle("选择楼层");
	}

	public void setOnLoucengSetListener(OnLoucengSetListener callBack) {
		mOnLoucengSetListener = callBack;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Without a registered listener, confirming only closes the dialog.
		if (mOnLoucengSetListener != null) {
			mOnLoucengSetListener.OnLoucengSet(this, mLouceng);
		}
	}

}
