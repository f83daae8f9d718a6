/*
 * Entry screen for merchant sign-up: a header without a return control, a next-step button that
 * opens Ruzhu2Activity, and a customer service row that dials the number shown on screen. The back
 * key needs a second press within 2000 ms of the last prompt to finish; DownTime and Back carry
 * that state between key events.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.cyrovik.android.R;
import com.cyrovik.android.util.CustomToast;

public class ShanghuruzhuActivity extends Activity {
	private AQuery listAq;
	private AQuery aq;
	/**
	 * DownTime is the down time of the last back press that showed the prompt; Back turns true on
	 * the first press and is never reset.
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
				// Example: a first press at 10000 ms records DownTime; a press at 11500 gives
				// 1500, not over 2000, so the activity finishes; a press at 12500 gives 2500, so
				// the prompt shows again and DownTime moves to 12500.
				if ((event.getDownTime() - DownTime) > 2000) {
					CustomToast.showToast(this, "再按一次返回键回到桌面", Toast.LENGTH_SHORT);
					DownTime = event.getDownTime();
					return true;
				} else
					this.finish();
			}
		}
		// Reached for other keys and after a quick second back press, letting the default handling
		// run.
		return super.onKeyDown(keyCode, event);
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shanghuruzhu_shanghuruzhu);
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		// AQuery invokes the method named "callClicked" when the row is tapped, so that name must
		// stay in step.
		aq.id(R.id.kefudianhua_ll).clicked(this, "callClicked");
	}
	public void callClicked(){
		// Replaces aq with a new instance, so later uses of aq in this activity see this one.
		aq = new AQuery(ShanghuruzhuActivity.this);
		// The dialed number is whatever text the view currently shows.
		String kefudianhua = (String)aq.id(R.id.kefudianhua).getText();
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Only place the call when the SIM is ready
        if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
        	// ACTION_CALL places the call directly instead of opening the dialer, which needs the
        	// CALL_PHONE permission.
        	Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:"+kefudianhua));
            startActivity(callIntent);
        }
	}
	public void initTop() {
		((TextView) findViewById(R.id.tv_more)).setText("分享");
		((TextView) findViewById(R.id.tv_more)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title)).setText("商户入驻");
		LinearLayout ll = (LinearLayout)findViewById(R.id.ll_return);
		// The return area is hidden and never given the listener, so its case below is not reached
		// from this screen; leaving goes through the back-key handling.
		ll.setVisibility(View.GONE);
	}
	public void init() {
		findViewById(R.id.bt_xiayibu).setOnClickListener(click);
	}
	View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_xiayibu:
				Intent intent = new Intent(ShanghuruzhuActivity.this,Ruzhu2Activity.class);
				startActivity(intent);
				break;
			case R.id.ll_return:
				finish();
				break;
			default:
				break;
			}

		}
	};
}
