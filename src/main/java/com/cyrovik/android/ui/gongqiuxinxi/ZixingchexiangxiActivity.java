/*
 * Shows one listing's details from the extras of the launching intent: title, contact, phone,
 * time, price, description, source and a picture gallery. The top bar either finishes the screen
 * or opens sharing with the id, title and description extras. AQuery click bindings made in init
 * dial the shown phone number or open the shop page for the "shopCode" extra. init runs before
 * onCreate reads the extras, so the handlers read id, titles and shopCode only at click time,
 * after onCreate has set them.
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

public class ZixingchexiangxiActivity extends Activity{
	private AQuery listAq;
	String title;
	String lianxidianhua; 
	String creattime;
	String picture;
	String fuwuleibie;
	String dianpumingcheng;
	String fuwutese;
	String dizhi;
	String titles = "";
	String introductions = "";
	private String id;
	private String shopCode;//商家编码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_zixingchexiangxi);
		
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);

		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		// flag picks the price unit below; titles and introductions are kept for sharing.
		flag_xx = intent.getStringExtra("flag").toString().trim();
		titles = intent.getStringExtra("title").toString().trim();
		introductions = intent.getStringExtra("miaoshu").toString().trim();
		intent.getStringExtra("creatTime");
		
		aq.id(R.id.title).text(intent.getStringExtra("title").toString().trim());
		aq.id(R.id.lianxiren).text(intent.getStringExtra("lianxiren").toString().trim());
		aq.id(R.id.title1).text(intent.getStringExtra("lianxiren").toString().trim());
		aq.id(R.id.lianxidianhua).text(intent.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.lianxidianhua1).text(intent.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.fabushijian).text(intent.getStringExtra("creatTime").toString().trim());
		// Listings flagged "cheliangxinxi_zhxc" get a different unit suffix on the price than all
		// others.
		if(intent.getStringExtra("flag").toString().trim().equals("cheliangxinxi_zhxc")){
			aq.id(R.id.money).text(intent.getStringExtra("shoujia").toString().trim()+"万元");
		}else{
			aq.id(R.id.money).text(intent.getStringExtra("shoujia").toString().trim()+"元");
		}
		
		aq.id(R.id.xiangxixinxi).text(intent.getStringExtra("miaoshu").toString().trim());
		aq.id(R.id.laiyuan).text(intent.getStringExtra("source").toString().trim());
		shopCode = intent.getStringExtra("shopCode").toString();
		galleryad = (AutoGalleryView)this.findViewById(R.id.scrollAd);
        galleryad.setActivity(this);
        String picture = intent.getStringExtra("picture").toString().trim();
        // Empty text or the literal "null" hides the gallery container instead.
        if(picture!=null&&!picture.equals("")&&!picture.equals("null")){
        	  // Each comma-separated path goes through Utils.suoluotu2 and gets Constants.imgURL
        	  // in front, so "a,b" yields two gallery URLs. The return ends onCreate and skips the
        	  // single-picture case.
        	  if(picture.contains(",")){
        		  String infophotoarray[] = picture.split(",");
        		  String[] imgs=new String[ infophotoarray.length];
        		  for (int i = 0; i < infophotoarray.length; i++) {
 					imgs[i] =Constants.imgURL+ Utils.suoluotu2(infophotoarray[i]);
 				}
        		  ImageAdapter adAdapter = new ImageAdapter(this,imgs,aq);
        	      galleryad.setAdapter(adAdapter, true);
        		 return;
        	  }
        	    // A path without commas becomes a one-element array, built the same way.
        	    String[] imgs=new String[1];
				imgs[0] =Constants.imgURL+Utils.suoluotu2( picture);
              ImageAdapter adAdapter = new ImageAdapter(this,imgs,aq);
        	  galleryad.setAdapter(adAdapter, true);
          }else {
        	  aq.id(R.id.webLinear).visibility(View.GONE);
		}
	
	}
	public void initTop() {
		TextView fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText(getResources().getString(R.string.share_button));// 分享按钮
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("信息详情");// 标题
		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);
	}
	
	String flag_xx = "";

	View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:// 分享方法
				// Shares the id, title and description taken in onCreate.
				ShareUtil.showShare(ZixingchexiangxiActivity.this, Constants.gongqiuxinxi_gongqiu_fenxiang, id, titles, introductions);
				break;
			}
		}
	};
					
	//商家页面图片
	private AutoGalleryView galleryad;
	private AQuery aq;

	/**
	 * Called from onCreate before the extras are read; onCreate then replaces aq, but these
	 * bindings are already on the views.
	 */
	public void init() {
		aq = new AQuery(this);
		// 绑定点击事件
		aq.id(R.id.dadianhua).clicked(this, "callClicked");
		aq.id(R.id.dianhua).clicked(this, "callClicked");
		aq.id(R.id.laiyuan).clicked(this, "shopTiaozhuan");
	}

	public void shopTiaozhuan(){
		// An empty shopCode makes a tap on the source do nothing.
		if(!shopCode.equals("")){
			aq = new AQuery(ZixingchexiangxiActivity.this);	
			Intent intent = new Intent(ZixingchexiangxiActivity.this, Shangjiaxiangqing.class);
			intent.putExtra("code", shopCode);
			startActivity(intent);
		}
		
	}
	
	
	/**
	 * 拨打电话
	 */
	public void callClicked() {
		aq = new AQuery(ZixingchexiangxiActivity.this);
		// Dials the number currently shown in the phone view.
		lianxidianhua = (String) aq.id(R.id.lianxidianhua).getText();
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Calls only with a ready SIM card; otherwise the tap does nothing. ACTION_CALL places the
		// call directly rather than opening the dialer.
		if(telMgr.getSimState() == TelephonyManager.SIM_STATE_READY){
			 Intent callIntent = new Intent(Intent.ACTION_CALL);
			 callIntent.setData(Uri.parse("tel:" + lianxidianhua));
			 startActivity(callIntent);
			
		}
	}
}
