/*
 * Shows one job-seeker résumé passed in through Intent extras, with a short shop list fetched from
 * the server below it. onCreate wires the top bar and tap targets, copies each extra into its
 * view, and starts an AQuery request. AQuery hands the resulting JSON array to shopCb, which binds
 * it to R.id.list through an ArrayAdapter. Tapping a call button dials the number shown in
 * R.id.lianxidianhua, and tapping the source view opens the shop page for shopCode.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;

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

public class QuanzhijianlixiangxiActivity extends Activity {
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
	 * Holds the trimmed businessScope extra; onCreate tests it to choose how the salary is shown.
	 */
	String bussflag = "";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Has to come before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.gongqiuxinxi_quanzhijianlixiangxi);
		initTop();
		// ListView
		listAq = new AQuery(this);
		aq = new AQuery(this);
		// init creates a new aq and registers its tap handlers on the views; those handlers stay
		// attached even though aq is replaced later.
		init();
		Intent intent = this.getIntent();
		// Every extra read below must be present: getStringExtra returns null for a missing key,
		// and the chained toString() then throws.
		titles = intent.getStringExtra("title").toString().trim();
		introductions = intent.getStringExtra("ziwomiaoshu").toString().trim();
		bussflag = intent.getStringExtra("businessScope").toString().trim();
		aq.id(R.id.title).text(intent.getStringExtra("title").toString().trim());
		aq.id(R.id.gongzuonianxian).text(
				intent.getStringExtra("gongzuonianxian").toString().trim());
		aq.id(R.id.xueli).text(intent.getStringExtra("xueli").toString().trim());
		aq.id(R.id.qiuzhiyixiang).text(
				intent.getStringExtra("zhiweimingcheng").toString().trim());
		// Part-time résumés show a daily rate. A yuexin of "150" with a businessScope containing
		// jianlixinxi_jianzhijianli is shown as "150 元/日"; any other scope shows the value
		// unchanged.
		if (bussflag.contains("jianlixinxi_jianzhijianli")) {
			aq.id(R.id.money).text(
					intent.getStringExtra("yuexin").toString().trim() + " 元/日");
		} else
			aq.id(R.id.money)
					.text(intent.getStringExtra("yuexin").toString().trim());
		aq.id(R.id.miaoshu).text(
				intent.getStringExtra("ziwomiaoshu").toString().trim());
		// The number goes into two views; callClicked dials the text of R.id.lianxidianhua.
		aq.id(R.id.lianxidianhua).text(
				intent.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.lianxidianhua1).text(
				intent.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.xingbie).text(intent.getStringExtra("xingbie").toString().trim());
		aq.id(R.id.laiyuan).text(intent.getStringExtra("source").toString().trim());
		// Kept untrimmed; shopTiaozhuan ignores the tap only when this is exactly empty.
		shopCode = intent.getStringExtra("shopCode").toString();
		String url = Constants.apiURL + "/appShopPageMain.action?pageNo=1&pageCount=4";

		// AQuery finds the callback by its name, so shopCb must keep that name and its (String,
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
				Intent intent=new Intent(QuanzhijianlixiangxiActivity.this,QuanzhijianlifabuActivity.class);
				intent.putExtra("leixin", "");
				startActivity(intent);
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
		// clicked(this, name) also resolves handlers by name, so callClicked and shopTiaozhuan
		// must stay public and take no parameters.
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
	 * Dials only when the SIM reports ready; in any other state the tap is ignored with no
	 * message. ACTION_CALL places the call directly, which Android allows only when the app holds
	 * CALL_PHONE.
	 */
	public void callClicked() {
		aq = new AQuery(this);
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

				// Rows are recycled, so a new row is inflated only when the list offers none to
				// reuse.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.content_item_s, null);
				}
				JSONObject jo = getItem(position);

				// recycle points the shared listAq at this row, so the id lookups below search
				// only inside it.
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.shangjimingcheng).text(jo.optString("name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// A row that has just been inflated has not been laid out yet, so its height reads
				// 0.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			}
		};

		aq.id(R.id.list).adapter(aa);
	}
}
