/*
 * Shows one short-term rental listing passed in through Intent extras, with a photo gallery and a
 * short shop list fetched from the server. onCreate hands the filling of views to init, which also
 * builds the gallery image URLs from the comma-separated picture extra. The request in onCreate
 * reuses the aq that init creates, and its JSON array reaches shopCb for binding to R.id.list.
 * Taps dial the number in R.id.lianxidianhua, open the shop page for shopCode, close the screen,
 * or open the publish screen for this category.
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
import com.cyrovik.android.util.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RizuduanzuxiangxiActivity extends Activity {
	private AQuery aq;
	String title;

	String creattime;

	String dianpumingcheng;

	String picture;

	String dizhi;

	String fuwuleibie;

	String fuwutese;
	String lianxidianhua;
	String introductions = "";
	String titles = "";

	// 广告栏
	private AutoGalleryView galleryad;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.gongqiuxinxi_rizuduanzuxiangxi);
		initTop();
		// Has to run before the request below: init is where aq is first assigned here, so calling
		// ajax before it would use a null aq.
		init();
		listAq = new AQuery(this);
		String url = Constants.apiURL
				+ "/appShopPageMain.action?pageNo=1&pageCount=4";

		// AQuery finds shopCb by name, so the method must keep that name and its (String,
		// JSONArray, AjaxStatus) parameters.
		aq.ajax(url, JSONArray.class, this, "shopCb");
	}

	View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:
				// The publish screen gets an empty leixin and is told the category through
				// businessScope.
				Intent intent = new Intent(RizuduanzuxiangxiActivity.this,RizufangduanzufangfabuActivity.class);
				intent.putExtra("leixin", "");
				intent.putExtra("businessScope", "fangchanxinxi_rzfdzf");
				startActivity(intent);
				break;
			}
		}
	};

	public void initTop() {
		((TextView) findViewById(R.id.tv_more)).setText("发布信息");
		((TextView) findViewById(R.id.tv_title)).setText("详情");
		
		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);
	}

	public void init() {
		aq = new AQuery(this);
		Intent intent = this.getIntent();
		// Every extra read in init must be present; a missing key gives null, and the chained
		// toString() then throws.
		titles = intent.getStringExtra("title").toString().trim();
		introductions = intent.getStringExtra("miaoshu").toString().trim();
		// The minimum term is shown in days, so an extra of "3" is shown as "3天".
		aq.id(R.id.zuiduanzuqi).text(
				intent.getStringExtra("zuiduanzuqi").toString().trim() + "天");
		aq.id(R.id.zujin).text(intent.getStringExtra("zujin").toString().trim());
		aq.id(R.id.dizhi).text(intent.getStringExtra("dizhi").toString().trim());
		aq.id(R.id.lianxidianhua).text(
				intent.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.title).text(intent.getStringExtra("title").toString().trim());
		aq.id(R.id.duanzuleixing).text(
				intent.getStringExtra("duanzuleixing").toString().trim());
		aq.id(R.id.fangwuleixing).text(
				intent.getStringExtra("fangwuleixing").toString().trim());
		aq.id(R.id.lianxiren).text(
				intent.getStringExtra("lianxiren").toString().trim());
		aq.id(R.id.miaoshu).text(
				intent.getStringExtra("miaoshu").toString().trim());
		// The creation time is run through Utils.timeLogic and shown after the 发布时间 label.
		aq.id(R.id.time).text(
				"发布时间  "
						+ Utils.timeLogic(intent.getStringExtra("creatTime")
								.toString().trim()));
		aq.id(R.id.laiyuan).text(intent.getStringExtra("source").toString().trim());
		shopCode = intent.getStringExtra("shopCode").toString();
		// The views already filled keep their text; the new aq is used for the handler bindings
		// and for the image adapters below.
		aq = new AQuery(this);
		aq.id(R.id.dadianhua).clicked(this, "callClicked");
		// Handlers are resolved by name, so callClicked and shopTiaozhuan must stay public and
		// take no parameters.
		aq.id(R.id.laiyuan).clicked(this, "shopTiaozhuan");

		galleryad = (AutoGalleryView) findViewById(R.id.scrollAd);
		galleryad.setActivity(this);
		String picture = intent.getStringExtra("picture").toString().trim();
		// An empty picture or the literal text "null" hides the whole webLinear block, so no
		// gallery is shown.
		if (picture == null || picture.equals("")|| picture.equals("null")) {
			aq.id(R.id.webLinear).visibility(View.GONE);
		} else if(picture.contains(",")){
			// With "a.jpg,b.jpg", split gives two names, and each becomes Constants.imgURL plus
			// Utils.suoluotu2 of that name. Trailing empty pieces are dropped by split, so
			// "a.jpg," yields a single image.
			String[] infophotoarray = picture.split(",");
			String[] imgs = new String[infophotoarray.length];

			for (int i = 0; i < infophotoarray.length; i++) {

				imgs[i] = Constants.imgURL + Utils.suoluotu2(infophotoarray[i]);
			}
			ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
			galleryad.setAdapter(adAdapter, true);
		}else{
			// A single name with no comma still goes to ImageAdapter, as a one-element array.
			String[] imgs = new String[1];

			imgs[0] = Constants.imgURL + Utils.suoluotu2(picture);
			ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
			galleryad.setAdapter(adAdapter, true);
		}
	
	}

	private String shopCode;

	public void shopTiaozhuan() {
		// Only an exactly empty shopCode makes the tap do nothing; any other value opens the shop
		// detail screen.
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

				// Rows are recycled, so a layout is inflated only when the list offers none to
				// reuse.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.content_item_s, null);
				}
				JSONObject jo = getItem(position);

				// recycle points the shared listAq at this row; a missing name or address falls
				// back to the fixed Chinese text.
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
