/*
 * Shows one entry's details from string extras set by the list screen, with a picture gallery, a
 * dial action and a link to a shop page. onCreate fills every text view straight from the intent,
 * so each extra it reads must be present. The gallery gets one image URL per comma-separated name
 * in the picture extra, or is hidden when there is none. The click handlers use the phone number
 * shown on screen and the stored shopCode. shopCb builds a list adapter from a JSON array, but
 * nothing shown here requests it.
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
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.ui.ImageAdapter;
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiwuzhaolingxiangqingActivity extends Activity {
	private AQuery aq;
	private AQuery listAq;
	private AutoGalleryView galleryad;
	/**
	 * Taken from the intent without trimming. An empty value turns the shop link into a no-op.
	 */
	private String shopCode;
	String lianxidianhua;
	String introductions="";
	String titles="";
	SharedPreferences share = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_shiwuzhaolingxiangqing);
		share = getSharedPreferences("user", Activity.MODE_PRIVATE);
		initTop();
		aq = new AQuery(this);
		Intent intent = getIntent();
		
		// Each extra is read with toString, so a missing key stops the screen from opening. The
		// list screen always supplies these keys.
		titles=intent.getStringExtra("title").toString()
				.trim();
		introductions=intent.getStringExtra("miaoshu").toString()
				.trim();
		
		aq.id(R.id.title).text(
				intent.getStringExtra("title").toString().trim());
		aq.id(R.id.creatTime).text("发布时间  "+
				intent.getStringExtra("creatTime").toString()
						.trim());
		aq.id(R.id.chouxie).text(
				intent.getStringExtra("chouxie").toString().trim());
		aq.id(R.id.shiqudidian).text(intent
				.getStringExtra("shiqudidian").toString().trim());
		aq.id(R.id.wupinzhonglei).text(
				intent.getStringExtra("wupinzhonglei").toString()
						.trim());
		aq.id(R.id.fenlei).text(
				intent.getStringExtra("fenlei").toString().trim());
		aq.id(R.id.lianxiren).text(
				intent.getStringExtra("lianxiren").toString().trim());
		aq.id(R.id.lianxiren1).text(
				intent.getStringExtra("lianxiren").toString().trim());
		aq.id(R.id.miaoshu).text(
				intent.getStringExtra("miaoshu").toString().trim());
		aq.id(R.id.lianxidianhua).text(intent
				.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.lianxidianhua1).text(intent
				.getStringExtra("lianxidianhua").toString().trim());
		// The source label shows the "source" extra, not the "laiyuan" extra that is also sent,
		// and it doubles as the link to the shop page.
		aq.id(R.id.laiyuan).text(
				intent.getStringExtra("source").toString().trim());
		shopCode = intent.getStringExtra("shopCode").toString();
		// Both handlers are bound by method name, so their names must stay as written.
		aq.id(R.id.dadianhua).clicked(this, "callClicked");
		aq.id(R.id.laiyuan).clicked(this, "shopTiaozhuan");
		
		galleryad = (AutoGalleryView) findViewById(R.id.scrollAd);
		galleryad.setActivity(this);
		String picture=intent.getStringExtra("picture")
				.toString().trim();
		
		// An empty value or the literal text "null" counts as no picture, and the gallery
		// container is hidden.
		if(picture==null||picture.equals("")||picture.equals("null")){
			aq.id(R.id.webLinear).visibility(View.GONE);
		}else{
			if(picture.contains(",")){//多张
			// For example, "a.jpg,b.jpg" gives two gallery URLs, each prefixed with
			// Constants.imgURL after passing through Utils.suoluotu2.
			String[] infophotoarray = picture.split(",");
			String[] imgs = new String[infophotoarray.length];
			for (int i = 0; i < infophotoarray.length; i++) {
				imgs[i] = Constants.imgURL + Utils.suoluotu2(infophotoarray[i]);
			}
			ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
			galleryad.setAdapter(adAdapter, true);
			}else{//一张
				// A single name skips the split but builds the gallery the same way.
				String[] imgs = new String[1];
				imgs[0] = Constants.imgURL + Utils.suoluotu2(picture);
				ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
				galleryad.setAdapter(adAdapter, true);
			}
		}
	}

	public void shopTiaozhuan(){
		// Opens the shop page only when a code exists, and passes it as the "code" extra.
		if(!shopCode.equals("")){
			aq = new AQuery(this);
			Intent intent = new Intent(this, Shangjiaxiangqing.class);
			intent.putExtra("code", shopCode);
			startActivity(intent);
		}
	}
	public void callClicked() {

		aq = new AQuery(this);
		// The number comes from the on-screen text, which was trimmed when it was set, not from
		// the intent.
		lianxidianhua = (String) aq.id(R.id.lianxidianhua).getText();

		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Dials only when the SIM reports ready. Otherwise the tap does nothing and gives no
		// feedback.
		if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + lianxidianhua));
			startActivity(callIntent);
		}
	}

	public void initTop() {
		((TextView) findViewById(R.id.tv_more)).setText("发布信息");
		((TextView) findViewById(R.id.tv_title)).setText("详情");
		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);
	}

	View.OnClickListener click = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:
				// This is the same login gate as on the list screen: with no stored account it
				// shows a toast instead of the publish form.
				if(share.getString("account", "").equals("")){
					Toast.makeText(ShiwuzhaolingxiangqingActivity.this, "登录后才能发布信息！", Toast.LENGTH_LONG).show();
				}else{
				Intent intent = new Intent(ShiwuzhaolingxiangqingActivity.this,
						ShiwuzhaolingActivity.class);
				intent.putExtra("leixin", "");
				intent.putExtra("businessScope", "shiwuzhaoling");
				startActivity(intent);
				}

			}
		}
	};

	public void shopCb(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		// Each element of the array becomes one row of R.id.list.
		List<JSONObject> items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.content_item_s, items) {

			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.content_item_s, null);
				}
				JSONObject jo = getItem(position);
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.shangjimingcheng).text(
						jo.optString("name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// Shows the row view's current height in pixels as text, which can be 0 for a view
				// that has not been laid out yet.
				aq.id(R.id.gao).text(convertView.getHeight() + "");
				return convertView;
			}
		};
		aq.id(R.id.list).adapter(aa);
	}
}
