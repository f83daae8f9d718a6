/*
 * Shop account home screen: onCreate reads the account and shop name from the "user" preferences,
 * wires every menu row to one shared click listener, draws the account as a QR code and requests
 * the member list, whose size it shows. onResume asks for the current points each time the screen
 * comes to the front, and getJifen overwrites the cached value that init displayed. A result
 * delivered to onActivityResult sends the returned account and the stored shop code to the server.
 * youhuiquancallback then either toasts the server message or opens the collection screen with the
 * count and points. AQuery finds each callback by the method name passed as a string, so renaming
 * shopCb, getJifen or youhuiquancallback stops it from being called.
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
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.gongqiuxinxi.MianfeifabuActivity;
import com.cyrovik.android.util.CustomToast;
import com.cyrovik.android.util.SharUtils;
import com.google.zxing.WriterException;
import com.zxing.encoding.EncodingHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DianpuzhanghuxiangxiActivity extends NoTitleActivity {
	/**
	 * Down time of the last back press that showed the hint; a later press within 2000 ms of it
	 * closes the screen.
	 */
	private long DownTime;
	private AQuery aq;
	private AQuery listAq;
	private TextView jifen;
	ImageView img_id;
	SharedPreferences share = null;
	String account;
	String shopName;
	/**
	 * Set on the first back press and never cleared, so after that every press is judged only by
	 * the 2000 ms window.
	 */
	private boolean Back = false;

	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			// Two separate rows both open the member list.
			case R.id.dianpuhuiyuan:
				intent = new Intent(DianpuzhanghuxiangxiActivity.this,
						HuiyuanliebiaoActivity.class);
				startActivity(intent);
				break;
			case R.id.dianpuhuiyuan1:
				intent = new Intent(DianpuzhanghuxiangxiActivity.this,
						HuiyuanliebiaoActivity.class);
				startActivity(intent);
				break;
			case R.id.xiugaimima:
				intent = new Intent(DianpuzhanghuxiangxiActivity.this,
						XiugaimimaActivity.class);
				startActivity(intent);
				break;
			case R.id.huodongguanli:
				intent = new Intent(DianpuzhanghuxiangxiActivity.this,
						HuodongguanliActivity.class);
				startActivity(intent);
				break;
			case R.id.dianpuguanli:
				intent = new Intent(DianpuzhanghuxiangxiActivity.this,
						ShangjiaxinxiActivity.class);
				startActivity(intent);
				break;
			case R.id.daijinquanguanli:
				intent = new Intent(DianpuzhanghuxiangxiActivity.this,
						DaijinquanGuanliListActivity.class);
				startActivity(intent);
				break;
			// This points row only shows a toast; the points figure itself sits in ll_jifen,
			// handled below.
			case R.id.wodejifen:
				Toast.makeText(DianpuzhanghuxiangxiActivity.this, "升级中…敬请期待！",
						Toast.LENGTH_SHORT).show();
				break;
			case R.id.xinxifabu:

				intent = new Intent(DianpuzhanghuxiangxiActivity.this,MianfeifabuActivity.class);
				startActivity(intent);
				break;
			case R.id.xinxiguanli:
				intent = new Intent(DianpuzhanghuxiangxiActivity.this,
						XinxiguanliActivity.class);
				startActivity(intent);
				break;
			case R.id.guanggaotuisong:
				Toast.makeText(DianpuzhanghuxiangxiActivity.this,
						"栏目更新中……敬请期待！", Toast.LENGTH_SHORT).show();
				break;
			case R.id.guanggaotuisongshezhi:
				Toast.makeText(DianpuzhanghuxiangxiActivity.this,
						"栏目更新中……敬请期待！", Toast.LENGTH_SHORT).show();
				break;
			case R.id.wodeyouhuiquan:
				intent = new Intent(DianpuzhanghuxiangxiActivity.this,
						WodeyouhuiquanActivity.class);
				startActivity(intent);

				break;
			case R.id.ll_jifen:
				intent = new Intent(DianpuzhanghuxiangxiActivity.this,
						ShurudianpuIdActivity.class);
				intent.putExtra("tag", "huiyuan");
				startActivity(intent);
				break;
			case R.id.xinshourumen:
				Toast.makeText(DianpuzhanghuxiangxiActivity.this,
						"栏目更新中……敬请期待！", Toast.LENGTH_SHORT).show();
				break;
			// Shows the up-to-date message without any version check.
			case R.id.xitongshengji:
				Toast.makeText(DianpuzhanghuxiangxiActivity.this, "已经是最新版本！",
						Toast.LENGTH_SHORT).show();
				break;
			case R.id.guanyuwomen:
				intent = new Intent(DianpuzhanghuxiangxiActivity.this,
						GuanyuwomenActivity.class);
				startActivity(intent);
				break;
			// Clears the saved login data, opens the login screen and closes this screen.
			case R.id.bt_exit:
				SharUtils.clearShar(DianpuzhanghuxiangxiActivity.this);
				intent = new Intent(DianpuzhanghuxiangxiActivity.this,
						WodezhanghuActivity.class);
				startActivity(intent);
				finish();
				break;
			}

		}
	};
	/**
	 * Account returned by the last activity result; kept in a field because youhuiquancallback
	 * runs later and forwards it as "huiyuan_id".
	 */
	String scanResult = "";

	/**
	 * 点击手机键盘事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the first press, and any press more than 2000 ms
		// after the last hint, only shows the hint. Example: the hint is shown at down time 1000
		// and the next press comes at 2500, a gap of 1500, so the screen finishes. A press at 3500
		// instead gives 2500, shows the hint again and restarts the window at 3500.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!Back) {
				CustomToast.showToast(DianpuzhanghuxiangxiActivity.this, "再按一次返回键回到桌面", 0);
				DownTime = event.getDownTime();
				Back = true;
				return flag;
			}
			if (event.getDownTime() - DownTime > 2000L) {
				CustomToast.showToast(DianpuzhanghuxiangxiActivity.this, "再按一次返回键回到桌面", 0);
				DownTime = event.getDownTime();
				return flag;
			}

			// After finish() the key still goes to the default back handling below.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * shopName must be read before init(), which shows it, and init() must run before the QR code
	 * is drawn because it assigns img_id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodezhanghu_dianpuzhanghuxiangxi);
		share = getSharedPreferences("user", MODE_PRIVATE);
		account = share.getString("account", "");
		// Falls back to the "none yet" label when no shop name was stored.
		shopName = share.getString("shopName", "暂无");
		init();
		Bitmap bit;
		// Encodes the stored account, or an empty string if none, as a QR image; on
		// WriterException the image view keeps its layout default.
		try {
			bit = EncodingHandler.createQRCode(share.getString("account", ""),
					310);
			img_id.setImageBitmap(bit);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		listAq = new AQuery(this);
		aq = new AQuery(this);
		// Requests only page 1 with 10 entries, so the count shown by shopCb is the size of that
		// one response.
		String url = Constants.MERCHANT_MEMBER + "?pageNo=1&pageCount=10&shopId="
				+ account;
		aq.ajax(url, JSONObject.class, this, "shopCb");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, after onCreate has created aq, so the points refresh when the user
		// comes back from another screen.
		String url2 = Constants.CHAXUN_JIFEN + "?account=" + account;
		aq.ajax(url2, JSONObject.class, this, "getJifen");
	}
	public void getJifen(String url, JSONObject json, AjaxStatus status) throws JSONException
	{
		// A null body from a failed request leaves the cached preference value on screen.
		if (json == null) {
			return;
		}
		// getString throws JSONException when "score" is absent, which ends the callback before
		// the text changes.
		String jf = json.getString("score");
		jifen.setText(jf);
	}

	/**
	 * Binds each menu row to the same listener and fills the header from preferences; the points
	 * text starts from the cached "jifen" value, "0" if never stored, until getJifen replaces it.
	 */
	public void init() {
		findViewById(R.id.dianpuhuiyuan).setOnClickListener(click);
		findViewById(R.id.xiugaimima).setOnClickListener(click);
		findViewById(R.id.xinxiguanli).setOnClickListener(click);
		findViewById(R.id.dianpuguanli).setOnClickListener(click);
		findViewById(R.id.wodejifen).setOnClickListener(click);
		findViewById(R.id.xinxifabu).setOnClickListener(click);
		findViewById(R.id.ll_jifen).setOnClickListener(click);

		findViewById(R.id.bt_exit).setOnClickListener(click);
		findViewById(R.id.daijinquanguanli).setOnClickListener(click);
		findViewById(R.id.dianpuhuiyuan1).setOnClickListener(click);
		findViewById(R.id.guanyuwomen).setOnClickListener(click);
		findViewById(R.id.wodeyouhuiquan).setOnClickListener(click);
		findViewById(R.id.huodongguanli).setOnClickListener(click);
		findViewById(R.id.guanggaotuisong).setOnClickListener(click);
		findViewById(R.id.guanggaotuisongshezhi).setOnClickListener(click);
		findViewById(R.id.xinshourumen).setOnClickListener(click);
		findViewById(R.id.xitongshengji).setOnClickListener(click);
		img_id = (ImageView) findViewById(R.id.img_id);

		TextView tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_nickname.setText("店铺：" + shopName);

		TextView shopid = (TextView) findViewById(R.id.shopid);
		shopid.setText("账号：" + share.getString("account", ""));

		jifen = (TextView) findViewById(R.id.jifen);
		jifen.setText(share.getString("jifen", "0"));
	}

	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		if (json == null) {
			return;
		}
		// getString yields the text form of "data" whether it holds an array or a string
		// containing one, and that text is parsed back into an array; for example 7 entries make
		// the count read "7".
		JSONArray array = new JSONArray(json.getString("data"));
		aq.id(R.id.huiyuangeshu).text("" + array.length());
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Any other result code, including a cancel, sends no request.
		if (resultCode == RESULT_OK) {
			// The scanned account is expected in the "result" extra.
			Bundle bundle = data.getExtras();
			scanResult = bundle.getString("result");
			// The shop code comes from the same "user" preferences; if none is stored it is sent
			// as an empty value.
			share = getSharedPreferences("user", MODE_PRIVATE);
			String url = Constants.shouqudaijinquan_url + "?account="
					+ scanResult + "&shopCode="
					+ share.getString("shopCode", "");
			aq.ajax(url, JSONObject.class, this, "youhuiquancallback");
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	public void youhuiquancallback(String url, JSONObject obj, AjaxStatus status)
			throws JSONException {
		if (obj == null) {
			return;
		}
		// Success is only the string "200"; a missing resultCode becomes "" and takes the error
		// branch, which toasts the server's "msg", empty if absent.
		String resultCode = obj.optString("resultCode", "");
		if (!resultCode.equals("200")) {

			Toast.makeText(this, obj.optString("msg", ""), Toast.LENGTH_LONG)
					.show();

		} else {

			String youhuiquan_count = obj.optString("count", "");

			// The points passed on are the cached preference value, empty if never stored, not the
			// figure last fetched by getJifen.
			String score = share.getString("jifen", "");

			Intent intent = new Intent(DianpuzhanghuxiangxiActivity.this,
					ShouquyouhuiquanActivity.class);
			intent.putExtra("huiyuan_id", scanResult);
			intent.putExtra("youhuiquan_count", youhuiquan_count);
			intent.putExtra("score", score);
			startActivity(intent);

		}
	}
}
