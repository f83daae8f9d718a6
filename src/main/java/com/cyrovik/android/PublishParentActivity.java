/*
 * Base for publishing screens that share the static Bimp picture state. onCreate resets that state
 * and clears the directory through FileUtils, and both the back key and the ll_return view ask
 * before leaving once any picture work exists. Pending work means drr or bmp is non-empty or
 * photoDir is set. Confirming clears the state and finishes; cancelling keeps the screen open.
 */
package com.cyrovik.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.androidquery.AQuery;

public class PublishParentActivity extends PublishedActivity {

	/** 创建AQuery类的引用 **/
	protected AQuery aq = new AQuery(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Resetting on entry keeps pictures left by a previous publishing screen out of this one.
		Bimp.bmp.clear();
		Bimp.drr.clear();
		Bimp.photo = null;
		Bimp.drrupload.clear();
		Bimp.photoDir = null;
		Bimp.max = 0;
		FileUtils.deleteDir();
		Bimp.act_bool = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts only to the first event of a held key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (Bimp.drr.size() > 0 || Bimp.photoDir != null || Bimp.bmp.size() > 0) {
				Dialog dialog1 = new AlertDialog.Builder(this).setTitle("友情提示")
						.setMessage("确定放弃编辑？")
						.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Bimp.bmp.clear();
								Bimp.drr.clear();
								Bimp.photo = null;
								Bimp.drrupload.clear();
								Bimp.photoDir = null;
								Bimp.max = 0;
								Bimp.act_bool = true;
								finish();
							}
						}).setNegativeButton("取消", null).create();
				dialog1.show();
				// Returning true consumes the key, so the activity stays until the dialog is
				// answered.
				return true;
			} else {
				// With nothing pending the screen finishes at once, and the event still reaches
				// super.onKeyDown.
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		aq.id(R.id.ll_return).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Bimp.drr.size() > 0 || Bimp.photoDir != null || Bimp.bmp.size() > 0) {
					Dialog dialog1 = new AlertDialog.Builder(PublishParentActivity.this).setTitle("友情提示")
							.setMessage("确定放弃编辑？")
							.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Bimp.bmp.clear();
									Bimp.drr.clear();
									Bimp.photo = null;
									Bimp.photoDir = null;
									Bimp.drrupload.clear();
									Bimp.max = 0;
									FileUtils.deleteDir();
									Bimp.act_bool = true;
									finish();
								}
							}).setNegativeButton("取消", null).create();
					dialog1.show();
				} else {
					finish();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		aq.dismiss();
		super.onDestroy();
	}
}
