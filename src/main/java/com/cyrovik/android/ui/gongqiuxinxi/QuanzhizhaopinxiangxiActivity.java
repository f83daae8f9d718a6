/*
 * Shows one job posting passed in through Intent extras, with a short shop list fetched from the
 * server below it. onCreate opens the "user" preferences, wires the top bar and tap targets, and
 * copies each extra into its view. It then requests the shop list, which AQuery passes to shopCb
 * for binding to R.id.list. The publish button checks the stored account before opening the
 * posting screen, the call buttons dial the number shown in R.id.lianxidianhua, and the source
 * view opens the shop page for shopCode.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuanzhizhaopinxiangxiActivity extends Activity {
	private AQuery aq;
	String title;

	String creattime;

	String dianpumingcheng;

	String picture;

	String dizhi;

	String fuwuleibie;

	String fuwutese;
	String lianxidianhua;

	String titles = "";
	String introductions = "";

	/**
	 * Read by the click listener, so it has to be set before any tap; onCreate assigns it before
	 * initTop attaches that listener.
	 */
	SharedPreferences share=null;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.gongqiuxinxi_quanzhizhaopinxiangxi);
		share = getSharedPreferences("user", Activity.MODE_PRIVATE);
		initTop();
		// init runs before aq is recreated below. The handlers it registers stay on the views,
		// while aq afterwards refers to the newer instance.
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		Intent intent = this.getIntent();
		// Every extra read here must be present, because getStringExtra gives null for a missing
		// key and the chained toString() then throws.
		titles = intent.getStringExtra("title").toString().trim();
		introductions = intent.getStringExtra("miaoshu").toString()
				.trim();

		aq.id(R.id.title).text(intent.getStringExtra("title").toString().trim());
		aq.id(R.id.title1).text(
				intent.getStringExtra("lianxiren").toString().trim());
		aq.id(R.id.fabushijian).text(
				intent.getStringExtra("creatTime").toString().trim());
		aq.id(R.id.money).text(intent.getStringExtra("yuexin").toString().trim());
		aq.id(R.id.address).text(
				intent.getStringExtra("gongzuodidian").toString().trim());
		aq.id(R.id.lianxidianhua1).text(
				intent.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.quyu).text(intent.getStringExtra("quyu").toString().trim());
		// The same number is written to two views; callClicked dials the one in
		// R.id.lianxidianhua.
		aq.id(R.id.lianxidianhua).text(
				intent.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.zhaopinrenshu).text(
				intent.getStringExtra("zhaopinrenshu").toString().trim());
		aq.id(R.id.name).text(
				intent.getStringExtra("zhaopinrenshu").toString().trim());
		aq.id(R.id.xueli).text(intent.getStringExtra("xueli").toString().trim());
		aq.id(R.id.gongzuonianxian).text(
				intent.getStringExtra("gongzuonianxian").toString().trim());
		aq.id(R.id.fuli).text(
				intent.getStringExtra("nianlingduan").toString().trim());
		aq.id(R.id.miaoshu).text(
				intent.getStringExtra("miaoshu").toString().trim());
		aq.id(R.id.lianxiren).text(
				intent.getStringExtra("lianxiren").toString().trim());
		aq.id(R.id.gongzuodidian).text(
				intent.getStringExtra("gongzuodidian").toString().trim());
		aq.id(R.id.laiyuan).text(intent.getStringExtra("source").toString().trim());
		// Kept untrimmed; only an exactly empty code makes shopTiaozhuan ignore the tap.
		shopCode = intent.getStringExtra("shopCode").toString();
		String url = Constants.apiURL
				+ "/appShopPageMain.action?pageNo=1&pageCount=4";

		// AQuery looks up shopCb by name, so the method must keep that name and its (String,
		// JSONArray, AjaxStatus) parameters.
		aq.ajax(url, JSONArray.class, this, "shopCb");
	}
	View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:
				// An empty or absent "account" preference counts as logged out: the user gets a
				// long toast and the posting screen does not open.
				String account = share.getString("account", "");
				if(account.equals("")){
					Toast.makeText(QuanzhizhaopinxiangxiActivity.this, "登录后才能发布信息！", Toast.LENGTH_LONG).show();
				}else{
				Intent intent=new Intent(QuanzhizhaopinxiangxiActivity.this,QuanzhizhaopinActivity.class);
				startActivity(intent);
				}
				break;
			}
		}
	};
	public void initTop() {
		((TextView) findViewById(R.id.tv_more)).setText("发布信息");
		((TextView) findViewById(R.id.tv_title)).setText("信息详情");
		
		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);
	}

	public void init() {
		aq = new AQuery(this);
		// Handlers are resolved by name, so callClicked and shopTiaozhuan must stay public and
		// take no parameters.
		aq.id(R.id.dadianhua).clicked(this, "callClicked");
		aq.id(R.id.dianhua).clicked(this, "callClicked");
		aq.id(R.id.laiyuan).clicked(this, "shopTiaozhuan");
	}

	private String shopCode;

	/**
	 * Opens the shop detail screen with shopCode as its code extra; an empty code makes the tap do
	 * nothing.
	 */
	public void shopTiaozhuan() {
		if(!shopCode.equals("")){
			aq = new AQuery(this);
			Intent intent = new Intent(this, Shangjiaxiangqing.class);
			intent.putExtra("code", shopCode);
			startActivity(intent);
		}
	}

	/**
	 * Dials only when the SIM reports ready; otherwise the tap is ignored with no message.
	 * ACTION_CALL places the call directly, which Android allows only when the app holds
	 * CALL_PHONE.
	 */
	public void callClicked() {
		aq = new AQuery(this);
		// The number is read back from the view, so it is whatever onCreate wrote there from the
		// lianxidianhua extra.
		lianxidianhua = (String) aq.id(R.id.lianxidianhua).getText();
		// 判断当前sim卡状态
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// 状态值为5 说明sim卡可用
		if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
			// 打电话动作
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			// 拨打的号码拼装(从界面获取, 注意格式)
			callIntent.setData(Uri.parse("tel:" + lianxidianhua));
			// 打电话
			startActivity(callIntent);
		}
	}
	private AQuery listAq;

	public void shopCb(String url, org.json.JSONArray json, AjaxStatus status)
			throws JSONException {
		List<JSONObject> items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.content_item_s, items) {
			public View getView(int position, View convertView, ViewGroup parent) {

				// A row layout is inflated only when the list has no recycled view to hand over.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.content_item_s, null);
				}
				JSONObject jo = getItem(position);

				// recycle points the shared listAq at this row, so the lookups below find this
				// row's views; a missing name or address falls back to the fixed Chinese text.
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.shangjimingcheng).text(jo.optString("name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// A row that has just been inflated has not been laid out, so this shows 0 for it.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			}
		};
		aq.id(R.id.list).adapter(aa);
	}
}
