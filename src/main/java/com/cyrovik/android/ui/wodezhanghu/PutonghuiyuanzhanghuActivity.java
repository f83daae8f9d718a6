/*
 * Account screen for a regular member. It shows the nickname, account and points from the "user"
 * preferences, a QR code of the account, and links to coupons, point gifting, password change,
 * publishing, listing management and about. onResume queries the current score each time the
 * screen comes back and writes it to the preferences under jifen. Logging out clears the stored
 * user data and opens the account entry screen. The back key needs two presses within two seconds
 * to close the screen.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.gongqiuxinxi.MianfeifabuActivity;
import com.cyrovik.android.util.CustomToast;
import com.cyrovik.android.util.SharUtils;
import com.google.zxing.WriterException;
import com.zxing.encoding.EncodingHandler;

import org.json.JSONObject;

public class PutonghuiyuanzhanghuActivity extends NoTitleActivity {
	/**
	 * Down time of the back press that last showed the hint; it starts the two-second window.
	 */
	private long DownTime;
	/**
	 * Set by the first back press and never reset, so every later press is compared only against
	 * DownTime.
	 */
	private boolean Back = false;
	private TextView jifen;
	ImageView img_id;
	SharedPreferences share = null;
	String account;
	String nickname;

	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.wodeyouhuiquan:
				intent = new Intent(PutonghuiyuanzhanghuActivity.this,
						WodeyouhuiquanActivity.class);
				startActivity(intent);
				break;
			// 赠送积分给店铺
			case R.id.ll_jifen:
				intent = new Intent(PutonghuiyuanzhanghuActivity.this,
						ShurudianpuIdActivity.class);
				// The tag extra "putong" marks this regular-member screen as the caller.
				intent.putExtra("tag", "putong");
				startActivity(intent);
				break;
			case R.id.xiugaimima:
				intent = new Intent(PutonghuiyuanzhanghuActivity.this,
						XiugaimimaActivity.class);
				startActivity(intent);
				break;
			case R.id.xinxifabu:
				intent = new Intent(PutonghuiyuanzhanghuActivity.this,
						MianfeifabuActivity.class);
				startActivity(intent);
				break;
			case R.id.xinxiguanli:
				intent = new Intent(PutonghuiyuanzhanghuActivity.this,
						XinxiguanliActivity.class);
				startActivity(intent);
				break;
			case R.id.guanyuwomen:
				intent = new Intent(PutonghuiyuanzhanghuActivity.this,
						GuanyuwomenActivity.class);
				startActivity(intent);
				break;
			// 退出登录
			case R.id.bt_exit:
				// finish() removes this screen so back cannot return to the logged-out account.
				SharUtils.clearShar(PutonghuiyuanzhanghuActivity.this);
				intent = new Intent(PutonghuiyuanzhanghuActivity.this,
						WodezhanghuActivity.class);
				startActivity(intent);
				finish();
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!Back) {
				CustomToast.showToast(PutonghuiyuanzhanghuActivity.this, "再按一次返回键回到桌面", 0);
				DownTime = event.getDownTime();
				Back = true;
				return flag;
			}
			// For example, if a hint was shown at 1000 ms, a press at 2500 ms (1500 ms later)
			// falls through to finish(). A press at 3500 ms (2500 ms later) shows the hint again
			// and restarts the window from 3500.
			if (event.getDownTime() - DownTime > 2000L) {
				CustomToast.showToast(PutonghuiyuanzhanghuActivity.this, "再按一次返回键回到桌面", 0);
				DownTime = event.getDownTime();
				return flag;
			}

			// After finish() the event still goes to the superclass.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodezhanghu_putonghuiyuanzhanghu);
		// account and nickname are read once at creation, so later preference changes show only
		// after the screen is recreated.
		share = getSharedPreferences("user", MODE_PRIVATE);
		account = share.getString("account", "");
		nickname = share.getString("nickname", "");
		// init() must run before the QR code is set because it assigns img_id.
		init();
		// 账号二维码，店铺扫描后得到会员账号
		try {
			// Encodes the account string as a 310-pixel QR bitmap. An encoding failure is only
			// logged and leaves the image empty.
			Bitmap bit = EncodingHandler.createQRCode(account, 310);
			img_id.setImageBitmap(bit);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到前台都刷新积分
		String url = Constants.CHAXUN_JIFEN + "?account=" + account;
		// Uses the inherited aq. The callback is resolved by name, so getJifen must keep its name
		// and signature.
		aq.ajax(url, JSONObject.class, this, "getJifen");
	}

	/**
	 * 积分也写回"jifen"，赠送积分页面读取的是它
	 */
	public void getJifen(String url, JSONObject json, AjaxStatus status) {
		// A failed request or a response without score leaves the shown and stored points
		// unchanged.
		if (json == null || !json.has("score")) {
			return;
		}
		String jf = json.optString("score");
		jifen.setText(jf);
		share.edit().putString("jifen", jf).commit();
	}

	public void init() {
		findViewById(R.id.wodeyouhuiquan).setOnClickListener(click);
		findViewById(R.id.ll_jifen).setOnClickListener(click);
		findViewById(R.id.xiugaimima).setOnClickListener(click);
		findViewById(R.id.xinxifabu).setOnClickListener(click);
		findViewById(R.id.xinxiguanli).setOnClickListener(click);
		findViewById(R.id.guanyuwomen).setOnClickListener(click);
		findViewById(R.id.bt_exit).setOnClickListener(click);
		img_id = (ImageView) findViewById(R.id.img_id);

		TextView tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_nickname.setText("昵称：" + nickname);

		TextView tv_account = (TextView) findViewById(R.id.tv_account);
		tv_account.setText("账号：" + account);

		jifen = (TextView) findViewById(R.id.jifen);
		// Shows the cached points, or 0 when none are stored, until the request in onResume
		// refreshes them.
		jifen.setText(share.getString("jifen", "0"));
	}
}
