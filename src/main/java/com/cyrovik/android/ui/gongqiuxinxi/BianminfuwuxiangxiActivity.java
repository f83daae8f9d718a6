/*
 * Shows the detail of one service listing passed in through Intent extras: title, time, features,
 * category, phone, address, shop name, description, source and pictures. onCreate copies each
 * extra into its view, keeps id, title and description for sharing, and keeps shopCode for opening
 * the shop page. The picture extra, a comma-separated list, becomes image URLs for the
 * auto-scrolling gallery, and the gallery area is hidden when that extra is empty. The top bar
 * offers return and share, the call views dial the shown number, and the source view opens
 * Shangjiaxiangqing.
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
import android.view.View.OnClickListener;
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

public class BianminfuwuxiangxiActivity extends Activity {
	private AutoGalleryView galleryad;
	private AQuery aq;
	private AQuery listAq;
	private String id;
	/**
	 * Hold the trimmed title and description from the launching intent; the share button passes
	 * them on.
	 */
	String introductions="", titles="";
	String picture;
	String title, dianpumingcheng, lianxidianhua, dizhi, fuwutese,
			fuwuleibie, creattime;
	SharedPreferences share = null;
	String type_xx = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_bianminfuwuxiangxi);
		share = getSharedPreferences("user", Activity.MODE_PRIVATE);
		initTop();
		// init builds its own AQuery and binds click handlers by method name; the aq created two
		// lines later replaces it for the rest of onCreate.
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		// Each extra read here is followed by toString, so each of these keys must be present in
		// the launching intent or onCreate throws a NullPointerException.
		type_xx = intent.getStringExtra("type_xx").toString().trim();
		titles = intent.getStringExtra("title").toString().trim();
		introductions = intent.getStringExtra("miaoshu").toString().trim();
		aq.id(R.id.title).text(intent.getStringExtra("title")
				.toString().trim());
		aq.id(R.id.gengxinshijian).text(intent
				.getStringExtra("creatTime").toString().trim());
		aq.id(R.id.fuwutese).text(intent.getStringExtra("fuwutese")
				.toString().trim());
		aq.id(R.id.tigongfuwu).text(intent
				.getStringExtra("fuwuleibie").toString().trim());
		aq.id(R.id.lianxidianhua).text(intent
				.getStringExtra("lianxidianhua").toString().trim());
		// The phone number goes into two views; callClicked reads it back from lianxidianhua1.
		aq.id(R.id.lianxidianhua1).text(intent
				.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.dizhi).text(intent.getStringExtra("dizhi")
				.toString().trim());
		aq.id(R.id.dianpumingcheng)
				.text(intent.getStringExtra("dianpumingcheng").toString()
						.trim());
		aq.id(R.id.miaoshu).text(intent.getStringExtra("miaoshu")
				.toString().trim());
		aq.id(R.id.laiyuan).text(intent.getStringExtra("source")
				.toString().trim());
		// Kept untrimmed; an empty value turns the source click in shopTiaozhuan into a no-op.
		shopCode = intent.getStringExtra("shopCode").toString();
		galleryad = (AutoGalleryView) findViewById(R.id.scrollAd);
		galleryad.setActivity(this);
		String picture = intent.getStringExtra("picture").toString().trim();
		// An empty picture or the literal text "null" counts as no picture and hides the gallery
		// area.
		if (picture != null && !picture.equals("") && !picture.equals("null")) {
			// Example: "a.jpg,b.jpg" splits into two entries, each passed through Utils.suoluotu2
			// and prefixed with Constants.imgURL. A name without a comma goes to the branch below
			// as a one-element array.
			if (picture.contains(",")) {
				// 图片是多张
				String[] infophotoarray = picture.split(",");
				String[] imgs = new String[infophotoarray.length];
				// 将路径添加到服务器IP重前面
				for (int i = 0; i < infophotoarray.length; i++) {
					imgs[i] = Constants.imgURL
							+ Utils.suoluotu2(infophotoarray[i]);
				}
				ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
				galleryad.setAdapter(adAdapter, true);
			} else {
				// 图片是一张
				String[] imgs = new String[1];
				imgs[0] = Constants.imgURL + Utils.suoluotu2(picture);
				ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
				galleryad.setAdapter(adAdapter, true);
			}
		} else {
			aq.id(R.id.webLinear).visibility(View.GONE);
		}

	}

	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText(getResources().getString(R.string.share_button));
		TextView tv_title = (TextView) findViewById(R.id.tv_title);// 头名称
		tv_title.setText("信息详情");
		findViewById(R.id.ll_return).setOnClickListener(click);
		// Both top-bar views share one listener that switches on view id.
		findViewById(R.id.tv_more).setOnClickListener(click);
	}

	public void init() {
		aq = new AQuery(this);
		// AQuery finds these handler methods by name when a view is clicked, so they must stay
		// public and keep their names.
		aq.id(R.id.dadianhua).clicked(this, "callClicked");
		aq.id(R.id.dianhua).clicked(this, "callClicked");
		aq.id(R.id.laiyuan).clicked(this, "shopTiaozhuan");
	}

	private String shopCode;

	public void shopTiaozhuan() {
		// With a non-empty shopCode the code is passed as "code" to the shop detail screen;
		// otherwise the click has no effect.
		if (!shopCode.equals("")) {
			aq = new AQuery(this);
			// 页面进项跳转
			Intent intent = new Intent(this, Shangjiaxiangqing.class);
			intent.putExtra("code", shopCode);
			startActivity(intent);
		}
	}

	public void callClicked() {
		aq = new AQuery(this);
		// Reads the number shown in lianxidianhua1 at click time, the copy filled in onCreate.
		lianxidianhua = (String) aq.id(R.id.lianxidianhua1).getText();
		TelephonyManager telMgr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telMgr.getSimState();
		// Only a ready SIM places the call; other SIM states leave the click without effect.
		switch (simState) {
		case TelephonyManager.SIM_STATE_READY:
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + lianxidianhua));
			startActivity(callIntent);
			break;
		}

	}

	public void shopCb(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		List<JSONObject> items = JsonUtils.toList(json);
		// 避免某些字段为空显示为null
		final ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.content_item_s, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) { // if it's not recycled, initialize
											// some attributes
					convertView = getLayoutInflater().inflate(
							R.layout.content_item_s, null);
				}
				JSONObject jo = getItem(position);
				// recycle points listAq at this row so the id lookups find the row's own views.
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.shangjimingcheng).text(
						jo.optString("name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// Row height is 0 for a row not yet laid out.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			}
		};
		aq.id(R.id.list).adapter(aa);
	}

	OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:
				// Passes Constants.bianminfuwu_fenxiang together with the listing id, title and
				// description from onCreate to ShareUtil.showShare.
				ShareUtil.showShare(BianminfuwuxiangxiActivity.this, Constants.bianminfuwu_fenxiang, id, titles, introductions);
				break;
			default:
				break;
			}
		}
	};
}
