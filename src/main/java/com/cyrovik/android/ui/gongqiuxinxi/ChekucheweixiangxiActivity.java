/*
 * Shows the detail screen for one listing, with every field taken from the launching intent's
 * string extras and written into views through AQuery. A comma-separated picture extra becomes
 * image URLs for an AutoGalleryView. The contact-number and source views are wired by method name
 * to callClicked and shopTiaozhuan. The title-bar listener finishes the screen or shares the
 * listing using the id, title and description saved in init. shopCb turns a JSONArray into rows of
 * a list view.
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
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.ui.ImageAdapter;
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.ShareUtil;
import com.cyrovik.android.util.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车库车位详情
 */
public class ChekucheweixiangxiActivity extends Activity {

	private AQuery aq;
	String id = "", introductions = "", picture, title,
			titles = "", creattime, lianxidianhua, fuwuleibie, fuwutese,
			dizhi, dianpumingcheng;

	private AutoGalleryView galleryad;
	private String shopCode;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_chekucheweixiangxi);

		// 标题栏
		initTop();

		// 初始化
		init();

	}

	// 标题栏
	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText(getResources().getString(R.string.share_button));
		// 标题
		((TextView) findViewById(R.id.tv_title)).setText("详情");

		// 返回、分享
		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);
	}

	public void init() {
		aq = new AQuery(this);

		Intent intent = getIntent();
		// 数据
		id = intent.getStringExtra("id");
		// titles and introductions are kept in fields because the share action in the click
		// listener reads them later.
		titles = intent.getStringExtra("title").toString().trim();
		introductions = intent.getStringExtra("miaoshu").toString().trim();

		aq.id(R.id.shoujia).text(intent.getStringExtra("shoujia")
				.toString().trim());
		aq.id(R.id.xiaoqu).text(intent.getStringExtra("xiaoqu")
				.toString().trim());
		aq.id(R.id.lianxidianhua).text(intent
				.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.title).text(intent.getStringExtra("title")
				.toString().trim());
		aq.id(R.id.lianxiren).text(intent.getStringExtra("lianxiren")
				.toString().trim());
		aq.id(R.id.miaoshu).text(intent.getStringExtra("miaoshu")
				.toString().trim());
		// The raw creatTime extra is passed through Utils.timeLogic, and the result follows the
		// fixed label.
		aq.id(R.id.time).text("发布时间  "
				+ Utils.timeLogic(intent.getStringExtra("creatTime").toString()
						.trim()));
		aq.id(R.id.gongxu).text(intent.getStringExtra("gongxu")
				.toString().trim());
		// The area text gets the ㎡ unit appended after trimming, so an extra of " 25 " shows as
		// 25㎡.
		aq.id(R.id.mianji).text(intent.getStringExtra("mianji")
				.toString().trim()
				+ "㎡");
		aq.id(R.id.laiyuan).text(intent.getStringExtra("source")
				.toString().trim());

		// shopCode is stored untrimmed, and shopTiaozhuan compares it with the empty string to
		// decide whether to navigate.
		shopCode = intent.getStringExtra("shopCode").toString();

		aq = new AQuery(this);
		// AQuery finds these handlers by name through reflection, so callClicked and shopTiaozhuan
		// must stay public, take no arguments and keep their names.
		aq.id(R.id.dadianhua).clicked(this, "callClicked");

		aq.id(R.id.laiyuan).clicked(this, "shopTiaozhuan");

		// 图片
		galleryad = (AutoGalleryView) findViewById(R.id.scrollAd);
		galleryad.setActivity(this);
		String picture = intent.getStringExtra("picture").toString().trim();
		// An empty picture extra, or the literal text null, hides the whole gallery container
		// instead of building an adapter.
		if (picture == null || picture.equals("") || picture.equals("null")) {
			aq.id(R.id.webLinear).visibility(View.GONE);
		} else {
			if (picture.contains(",")) {
				// For example, a.jpg,b.jpg splits into two names, and each becomes
				// Constants.imgURL plus the result of Utils.suoluotu2 for that name.
				String[] infophotoarray = picture.split(",");

				String[] imgs = new String[infophotoarray.length];
				for (int i = 0; i < infophotoarray.length; i++) {
					imgs[i] = Constants.imgURL
							+ Utils.suoluotu2(infophotoarray[i]);
				}
				ImageAdapter adAdapter = new ImageAdapter(
						ChekucheweixiangxiActivity.this, imgs, aq);
				galleryad.setAdapter(adAdapter, true);
			} else {
				// A single name goes through the same URL building and gives a one-element array.
				String[] imgs = { Constants.imgURL
						+ Utils.suoluotu2(picture) };
				ImageAdapter adAdapter;
				adAdapter = new ImageAdapter(ChekucheweixiangxiActivity.this,
						imgs, aq);
				galleryad.setAdapter(adAdapter, true);
			}
		}

	}

	// 跳转到商家详细介绍
	public void shopTiaozhuan() {
		// Navigates only when a shop code was supplied, passing it to Shangjiaxiangqing under the
		// extra key code.
		if (!shopCode.equals("")) {
			aq = new AQuery(this);
			Intent intent = new Intent(this, Shangjiaxiangqing.class);
			intent.putExtra("code", shopCode);
			startActivity(intent);
		}
	}

	public void callClicked() {
		aq = new AQuery(this);
		// The number is read back from the view that init filled, so it is the trimmed
		// lianxidianhua extra.
		String phone = (String) aq.id(R.id.lianxidianhua).getText();
		lianxidianhua = phone;
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// A call starts only when the SIM reports SIM_STATE_READY; in any other state the tap does
		// nothing. ACTION_CALL dials directly and needs the CALL_PHONE permission.
		int simState = telMgr.getSimState();
		switch (simState) {
		case TelephonyManager.SIM_STATE_READY:
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + lianxidianhua));
			startActivity(callIntent);
			break;
		}

	}

	// 监听事件
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The return button closes the screen; the share button sends the listing id, title
			// and description with the share constant.
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:
				ShareUtil.showShare(ChekucheweixiangxiActivity.this,
						Constants.gongqiuxinxi_gongqiu_fenxiang, id, titles,
						introductions);
				break;
			}
		}
	};

	private AQuery listAq;

	/**
	 * Has the url, JSONArray and AjaxStatus parameters of an AQuery callback; it converts the
	 * array to JSONObjects and binds them to R.id.list through the activity's aq.
	 */
	public void shopCb(String url, JSONArray jo, AjaxStatus status)
			throws JSONException {

		List<JSONObject> goods = JsonUtils.toList(jo);

		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.content_item_s, goods) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// Reuses a recycled row when one is given and inflates content_item_s only for new
				// rows.
				if (convertView == null) {
					convertView = ChekucheweixiangxiActivity.this.getLayoutInflater().inflate(R.layout.content_item_s, null);
				}
				JSONObject jo = getItem(position);
				AQuery aq = listAq.recycle(convertView);

				// optString substitutes the fixed fallback text when a key is missing.
				aq.id(R.id.shangjimingcheng).text(jo.optString(
						"name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// Shows the row view's current height; a freshly inflated view that has not been
				// laid out yet reports 0.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));

				return convertView;
			}
		};
		aq.id(R.id.list).adapter(aa);
	}
}
