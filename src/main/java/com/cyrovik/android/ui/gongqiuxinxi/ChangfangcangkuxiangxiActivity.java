/*
 * Shows the details of one listing, with every field taken from extras on the launching Intent.
 * onCreate sets the untitled layout, then initTop wires the header's back and share buttons, then
 * init fills the views, builds an image gallery from a comma-separated picture list and binds the
 * call and source taps. The share button sends the id, title and description that init stores, so
 * sharing reflects the extras only after init has run. The call tap reads the phone number back
 * from its TextView, and the source tap opens a merchant page keyed by the shopCode extra.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.ui.ImageAdapter;
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.util.ShareUtil;
import com.cyrovik.android.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangfangcangkuxiangxiActivity extends Activity {
	
	private AQuery aq;

	
	Bitmap bm;
	
	String creattime;
	String dianpumingcheng;
	String dizhi;
	String fuwuleibie;
	String fuwutese;
	String picture;
	String title;
	
	//网络模块
	private AQuery listAq;
	
	
	private AutoGalleryView galleryad;
	
	ImageView i;
	
	String id = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts window features before content is added, so this call must stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_changfangcangkuxiangxi);
		initTop();
		init();
	}
	
	public void initTop() {		
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText(getResources().getString(R.string.share_button));
		((TextView) findViewById(R.id.tv_title)).setText("详情");
		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);
	}
	
	/**
	 * Filled by init from the title and miaoshu extras and read later by the share click, so a
	 * share sends the trimmed values.
	 */
	String introductions = "";
	String titles = "";
	
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:
				// The listing id, its title and its description are passed to ShareUtil together
				// with the supply-and-demand share constant.
				ShareUtil.showShare(ChangfangcangkuxiangxiActivity.this, Constants.gongqiuxinxi_gongqiu_fenxiang,id,titles,introductions);
				break;
			default:
				break;
			}
		}
	};
	
	public void init() {
		aq = new AQuery(this);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		titles = intent.getStringExtra("title").toString().trim();
		introductions = intent.getStringExtra("miaoshu").toString().trim();
		aq.id(R.id.shoujia).text(intent.getStringExtra("shoujia").toString().trim());
		aq.id(R.id.dizhi).text(intent.getStringExtra("dizhi").toString().trim());
		aq.id(R.id.lianxidianhua).text(intent.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.title).text(intent.getStringExtra("title").toString().trim());
		aq.id(R.id.lianxiren).text(intent.getStringExtra("lianxiren").toString().trim());
		aq.id(R.id.miaoshu).text("描述：" + intent.getStringExtra("miaoshu").toString().trim());
		aq.id(R.id.time).text("发布时间  " + Utils.timeLogic(intent.getStringExtra("creatTime").toString().trim()));
		
		aq.id(R.id.gongxu).text(intent.getStringExtra("gongxu").toString().trim());
		// The area gets a square-metre suffix, so an extra of "120" displays as "120㎡".
		aq.id(R.id.mianji).text(intent.getStringExtra("mianji").toString().trim() + "㎡");
		aq.id(R.id.laiyuan).text(intent.getStringExtra("source").toString().trim());
		shopCode = intent.getStringExtra("shopCode").toString();
		galleryad = (AutoGalleryView) findViewById(R.id.scrollAd);
		galleryad.setActivity(this);
		String picture = intent.getStringExtra("picture").toString().trim();
		// A blank picture extra or the literal text "null" counts as having no pictures, and the
		// gallery container is hidden instead.
		if(picture!=null&&!picture.equals("")&&!picture.equals("null")){
			// Each comma-separated name becomes its own gallery entry. For example, "a.jpg,b.jpg"
			// gives two URLs, each built as Constants.imgURL plus Utils.suoluotu2 of the name. A
			// single name takes the one-element branch below.
			if(picture.contains(",")){
				String[] infophotoarray = picture.split(",");
				String[] imgs = new String[infophotoarray.length];
				for(int i = 0;i<infophotoarray.length;i++){
					imgs[i] = Constants.imgURL+Utils.suoluotu2(infophotoarray[i]);
				}
				ImageAdapter adAdapter = new ImageAdapter(this,imgs,aq);
				galleryad.setAdapter(adAdapter, true);
			}else{
				String[] imgs = new String[1];
				imgs[0] = Constants.imgURL+Utils.suoluotu2(picture);
				ImageAdapter adAdapter = new ImageAdapter(this,imgs,aq);
				galleryad.setAdapter(adAdapter, true);
			}
			aq = new AQuery(this);
			// AQuery binds these handlers by method name, so renaming callClicked or shopTiaozhuan
			// breaks the taps. They are bound again below for a listing without pictures.
			aq.id(R.id.dadianhua).clicked(this,"callClicked");
			aq.id(R.id.laiyuan).clicked(this,"shopTiaozhuan");
		}else{
			aq.id(R.id.webLinear).visibility(View.GONE);
		}
		// Runs in both branches, so the call and source taps work whether or not the listing has
		// pictures.
		aq.id(R.id.dadianhua).clicked(this,"callClicked");
		aq.id(R.id.laiyuan).clicked(this,"shopTiaozhuan");
			
	}
	
	
	private String shopCode;
	/**
	 * 商家跳转
	 */
	public void shopTiaozhuan(){
		// An empty shop code makes the source tap do nothing.
		if (!shopCode.equals("")) {
			aq = new AQuery(this);
			Intent intent = new Intent(this,Shangjiaxiangqing.class);
			// The merchant screen receives the shop code under the key "code".
			intent.putExtra("code", shopCode);
			startActivity(intent);
		}
	}
	
	
	String lianxidianhua;
	public void callClicked() {
		aq = new AQuery(this);
		// The number comes from the TextView that init filled from the lianxidianhua extra.
		lianxidianhua = (String) aq.id(R.id.lianxidianhua).getText();
		// 验证有没有SIM卡
		TelephonyManager telMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// The call is placed only when the SIM reports ready, and otherwise the tap is ignored.
		// ACTION_CALL dials directly rather than opening the dialer.
		if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:"+ lianxidianhua));
			startActivity(callIntent);
		}
	}

	
	/**
	 * Reads the response's comma-separated picture field and looks up each image in AQuery's cache
	 * by Constants.imgURL plus the raw name, without the suoluotu2 step used in init. optString
	 * yields an empty string for a missing field, so the loop is skipped.
	 */
	public void shopCb(String url,JSONObject json,AjaxStatus status) throws JSONException{
		AQuery aqq = new AQuery(this);
		ArrayList<Bitmap> list = new ArrayList<Bitmap>();
		String pics = json.optString("picture");
		if(pics!=null&&pics.length()>0){
			String[] picarray = pics.split(",");
			for(int i = 0;i<picarray.length;i++){
				list.add(aqq.getCachedImage(Constants.imgURL+picarray[i]));
			}
		}
	}
	
	
}
