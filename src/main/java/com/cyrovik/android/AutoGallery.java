/*
 * Gallery that moves one item per fling and records whether the user has touched it. isTouched and
 * setTouched let callers read and reset that flag. Spacing 0 and unselected alpha 1 make items sit
 * edge to edge at full opacity.
 */
package com.cyrovik.android;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 自动播放的画廊：一次滑动只翻一张，并记录用户是否触摸过，
 * 自动播放线程据此从用户停下的位置继续
 */
@SuppressWarnings("deprecation")
public class AutoGallery extends Gallery {

	// 用户是否触摸过画廊
	private boolean touched = false;

	public AutoGallery(Context context) {
		super(context);
		setSpacing(0);
		setUnselectedAlpha(1.0f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch sets the flag, including a plain tap. Nothing in this class clears it again.
		touched = true;
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 只翻一张：按方向模拟左右键
		int keyCode;
		// A finger moving right (e2 to the right of e1) shows the previous item. A leftward move,
		// or a missing event, goes to the next item.
		if (e1 != null && e2 != null && e2.getX() > e1.getX()) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(keyCode, null);
		return true;
	}

	public boolean isTouched() {
		return touched;
	}

	public void setTouched(boolean touched) {
		this.touched = touched;
	}
}
