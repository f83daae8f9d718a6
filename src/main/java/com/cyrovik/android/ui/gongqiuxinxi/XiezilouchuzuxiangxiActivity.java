/*
 * Shows the detail of one listing, using the Intent extras put by
 * XiezilouchuzuliebiaoActivity.itemClicked. init copies each extra into a label and loads the
 * comma-separated pictures into a gallery, or hides the gallery when there are none. The top bar
 * offers return and share. Sharing uses the id, title and description that init stored. Tapping
 * the phone label dials the shown number when the SIM is ready. Tapping the source label opens the
 * shop screen for shopCode.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.ui.ImageAdapter;
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.util.ShareUtil;
import com.cyrovik.android.util.Utils;

public class XiezilouchuzuxiangxiActivity extends Activity {

	String title;
	private String id = "";
	String dizhi;
	String lianxidianhua;
	String dianpumingcheng;
	String fuwuleibie;
	String fuwutese;

	String picture;
	String creattime;

	/**
	 * init fills these fields, and the share handler reads them.
	 */
	String titles = "";
	String introductions = "";
	private AQuery aq;
	private AutoGalleryView galleryad;// 图片
	private String shopCode;

	/**
	 * One listener serves both top-bar views and picks the action by view id.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:
				ShareUtil.showShare(
						XiezilouchuzuxiangxiActivity.this,
						Constants.gongqiuxinxi_gongqiu_fenxiang,
						id, titles, introductions);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_xiezilouchuzuxiangxi);
		initTop();
		this.init();
	}

	// --------顶部
	public void initTop() {
		TextView fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText(getResources()
				.getString((R.string.share_button)));
		((TextView) findViewById(R.id.tv_title)).setText("详情");
		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);

	}

	public void init() {

		aq = new AQuery(this);
		Intent intent = getIntent();

		// The list screen sets every extra with optString, so each key is present and a missing
		// JSON field arrives as "".
		id = intent.getStringExtra("id");
		titles = intent.getStringExtra("title").toString().trim();
		introductions = intent.getStringExtra("miaoshu").toString().trim();

		aq.id(R.id.zujin).text(intent.getStringExtra("zujin1")
				.toString().trim());
		aq.id(R.id.dizhi).text(intent.getStringExtra("dizhi")
				.toString().trim());
		aq.id(R.id.xiezilouleixing).text(intent
				.getStringExtra("xiezilouleixing").toString().trim());
		aq.id(R.id.chuzugongxu).text(intent
				.getStringExtra("chuzugongxu").toString().trim());
		aq.id(R.id.lianxidianhua).text(intent
				.getStringExtra("lianxidianhua").toString().trim());
		// creatTime is formatted by Utils.timeLogic and shown after a fixed prefix.
		aq.id(R.id.creatTime).text("更新时间  "
				+ Utils.timeLogic(intent.getStringExtra("creatTime").toString()
						.trim()));
		aq.id(R.id.mianji).text(intent.getStringExtra("mianji")
				.toString().trim() + "㎡");
		aq.id(R.id.title).text(intent.getStringExtra("title")
				.toString().trim());
		aq.id(R.id.mingcheng).text(intent.getStringExtra("mingcheng")
				.toString().trim());
		
		aq.id(R.id.lianxiren).text(intent.getStringExtra("lianxiren")
				.toString().trim());
		aq.id(R.id.miaoshu).text(intent.getStringExtra("miaoshu")
				.toString().trim());
		aq.id(R.id.laiyuan).text(intent.getStringExtra("source")
				.toString().trim());
		// shopCode is not trimmed, and shopTiaozhuan compares it with "" exactly.
		shopCode=intent.getStringExtra("shopCode").toString();
		
		aq = new AQuery(this);
		// AQuery finds these handlers by method name, so callClicked and shopTiaozhuan must keep
		// their names and stay public.
		aq.id(R.id.dadianhua).clicked(this, "callClicked");
		
		aq.id(R.id.laiyuan).clicked(this, "shopTiaozhuan");
		
				galleryad = (AutoGalleryView) findViewById(R.id.scrollAd);
				galleryad.setActivity(this);
				String picture = intent.getStringExtra("picture").toString().trim();
				// The literal "null" counts as no picture, because optString on a JSON null yields
				// that text.
				if (picture != null && !picture.equals("")&&!picture.equals("null")) {
					// Each comma-separated name becomes one full URL, e.g. "a.jpg,b.jpg" gives two
					// gallery images, each prefixed with Constants.imgURL after Utils.suoluotu2.
					if (picture.contains(",")) {
						String[] infophotoarray = picture.split(",");
						String[] imgs = new String[infophotoarray.length];
						for (int i = 0; i < infophotoarray.length; i++) {
							imgs[i] = Constants.imgURL+Utils.suoluotu2(infophotoarray[i]);
						}
						ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
						galleryad.setAdapter(adAdapter, true);

					} else {
						String[] imgs = new String[1];
						imgs[0] = Constants.imgURL+Utils.suoluotu2(picture);
						ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
						galleryad.setAdapter(adAdapter, true);
					}
				}else {
					// With no picture, the whole gallery container is removed from the layout.
					aq.id(R.id.webLinear).visibility(View.GONE);
				}
	}
	public void shopTiaozhuan(){
		// An empty shopCode means there is no linked shop, so the tap does nothing.
		if(!shopCode.equals("")){
			aq=new AQuery(this);
			Intent intent=new Intent(this,Shangjiaxiangqing.class);
			intent.putExtra("code", shopCode);
			startActivity(intent);
		}
	}
	public void callClicked(){
		aq = new AQuery(this);
		// The number is read back from the label that init filled from the trimmed extra.
		lianxidianhua=(String) aq.id(R.id.lianxidianhua).getText();
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);  
		 // A call is placed only when the SIM state is SIM_STATE_READY. Every other state ignores
		 // the tap.
		 switch (telMgr.getSimState()) {
         case TelephonyManager.SIM_STATE_READY:
        	 Intent callIntent = new Intent(Intent.ACTION_CALL);
         	callIntent.setData(Uri.parse("tel:" + lianxidianhua));// 指定一个电话号码
         	startActivity(callIntent);
             break;
	 	}
	}

	
}
