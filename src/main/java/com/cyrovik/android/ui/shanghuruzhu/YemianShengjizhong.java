/*
 * Placeholder screen whose title reads "功能升级中", offering a return control and a customer service
 * row that dials the number shown on screen. The back key needs a second press within 2000 ms of
 * the last prompt to finish, tracked in DownTime and Back. The return area finishes the activity
 * at once.
 */
package com.cyrovik.android.ui.shanghuruzhu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.cyrovik.android.R;
import com.cyrovik.android.util.CustomToast;

public class YemianShengjizhong extends Activity {
	private AQuery listAq;
	private AQuery aq;
	/**
	 * DownTime stores the down time of the last prompting back press; Back stays true once set.
	 */
	private long DownTime;
	private boolean Back = false;
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			if (Back == false) {
				CustomToast.showToast(this, "再按一次返回键回到桌面", Toast.LENGTH_SHORT);
				DownTime = event.getDownTime();
				Back = true;
				return true;
			} else {
				// Example: prompt at 5000 ms, next press at 6800 gives 1800, so the activity
				// finishes; at 7200 it gives 2200, so the prompt repeats and DownTime becomes
				// 7200.
				if ((event.getDownTime() - DownTime) > 2000) {
					CustomToast.showToast(this, "再按一次返回键回到桌面", Toast.LENGTH_SHORT);
					DownTime = event.getDownTime();
					return true;
				} else
					this.finish();
			}
		}
		// Non-back keys and the finishing press fall through to the default handling.
		return super.onKeyDown(keyCode, event);
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_a_shengjizhong);
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		// The method name "callClicked" is resolved by AQuery on tap, so it must match.
		aq.id(R.id.kefudianhua_ll).clicked(this, "callClicked");
	}
	public void callClicked(){
		// Reassigning aq here makes this instance the one used afterwards.
		aq = new AQuery(YemianShengjizhong.this);
		String kefudianhua = (String)aq.id(R.id.kefudianhua).getText();
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Only place the call when the SIM is ready
        if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
        	Intent callIntent = new Intent(Intent.ACTION_CALL);
            // The tel: URI carries the view's text unchanged, and ACTION_CALL needs the CALL_PHONE
            // permission.
            callIntent.setData(Uri.parse("tel:"+kefudianhua));
            startActivity(callIntent);
        }
	}
	public void initTop() {
		((TextView) findViewById(R.id.tv_more)).setText("分享");
		((TextView) findViewById(R.id.tv_more)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title)).setText("功能升级中");
	}
	public void init() {
		// Unlike the entry screen, the return area here stays visible and is wired to finish.
		findViewById(R.id.ll_return).setOnClickListener(click);
	}
	View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			default:
				break;
			}

		}
	};
}
