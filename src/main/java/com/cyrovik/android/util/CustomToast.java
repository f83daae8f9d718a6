package com.cyrovik.android.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 复用同一个Toast，连续调用时只更新文字，不会排队显示
 */
public class CustomToast {

	private static Toast mToast;

	public static void showToast(Context context, String text, int duration) {
		if (mToast == null) {
			mToast = Toast.makeText(context.getApplicationContext(), text, duration);
		} else {
			mToast.setText(text);
			mToast.setDuration(duration);
		}
		mToast.show();
	}
}
