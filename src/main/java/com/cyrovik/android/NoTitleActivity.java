/*
 * Base activity that removes the window title and wires the ll_return view of any layout to finish
 * with RESULT_CANCELED and an empty value extra. Subclasses must call setContentView after
 * super.onCreate so that the feature request comes first.
 */
package com.cyrovik.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.androidquery.AQuery;

public class NoTitleActivity extends Activity {
	/** 创建AQuery类的引用 **/
	protected AQuery aq = new AQuery(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		aq.id(R.id.ll_return).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("value", "");
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Dismisses any dialog AQuery is showing before the window goes away.
		aq.dismiss();
		super.onDestroy();
	}
}
