/*
 * Shows the detail page for one rental-housing listing, filling every field from string extras of
 * the launching Intent. onCreate first binds the header, click handlers and facility checkboxes,
 * then writes the text views, ticks the facilities named in one extra and feeds the picture list
 * to an auto-scrolling gallery. The header's publish button opens the rental publishing screen,
 * the source text opens the linked shop's page, and the call button dials the shown contact
 * number.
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
import android.widget.CheckBox;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.ui.ImageAdapter;
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.util.Utils;

/**
 * 供求信息详情(出租房类型)
 */
public class ChuzufangxiangxiActivity extends Activity{
	
	private AQuery aq;
	private CheckBox chuang;//床
	private CheckBox jiaju;//家具
	private CheckBox nuanqi;//暖气
	private CheckBox meiqi;//煤气
	private CheckBox kuandai;//宽带
	private CheckBox youxiandianshi;//有线电视
	private CheckBox kongtiao;//空调
	private CheckBox bingxiang;//冰箱
	private CheckBox reshuiqi;//热水器
	private CheckBox xiyiji;//洗衣机
	private CheckBox weibolu;//微波炉
	private CheckBox dianti;//电梯
	private CheckBox dianrekang;//电热炕

	/**
	 * Declared but not assigned in this class; the picture string in onCreate is a local that
	 * shadows the field of the same name.
	 */
	String dianpumingcheng,fuwuleibie,fuwutese,dizhi,picture,creattime,title;
	
	/**
	 * Taken from the "shopCode" extra; shopTiaozhuan only navigates when it is non-empty.
	 */
	private String shopCode;
	private AutoGalleryView galleryad;
	
	//加载页面
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_chuzufangxiangxi);
		// These three calls must run before the extras are read: the checkbox fields are null
		// until initCheckBox has found them, and the ticking below depends on them.
		initTop();
		init();
		initCheckBox();
		
		// Replaces the AQuery made in init; the click bindings already registered on the views
		// stay in place.
		aq=new AQuery(this);
		Intent intent = getIntent();
		// Every extra read here is dereferenced with toString(), so each key must be present in
		// the Intent or onCreate throws.
		titles = intent.getStringExtra("title").toString().trim();
		introductions = intent.getStringExtra("miaoshu").toString().trim();
		
		// The raw creation time is passed through Utils.timeLogic before being shown after the
		// label.
		aq.id(R.id.time).text("发布时间  "+Utils.timeLogic(intent.getStringExtra("creatTime").toString().trim()));
		aq.id(R.id.louceng).text(intent.getStringExtra("louceng").toString());
		aq.id(R.id.quyu).text(intent.getStringExtra("xiangxidizhi").toString().trim());
		aq.id(R.id.zujin).text(intent.getStringExtra("zujin").toString().trim()+"元/月");
		aq.id(R.id.dongjishiwen).text(intent.getStringExtra("dongjishiwen").toString().trim());
		aq.id(R.id.lianxidianhua).text(intent.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.lianxidianhua1).text(intent.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.mianji).text(intent.getStringExtra("mianji").toString().trim()+"㎡");
		aq.id(R.id.title).text(intent.getStringExtra("title").toString().trim());
		aq.id(R.id.lianxiren).text(intent.getStringExtra("lianxiren").toString().trim());
		aq.id(R.id.lianxiren1).text(intent.getStringExtra("lianxiren").toString().trim());
		aq.id(R.id.zhuangxiu).text(intent.getStringExtra("zhuangxiu").toString().trim());
		aq.id(R.id.xiaoqu).text(intent.getStringExtra("xiaoqu").toString().trim());
		aq.id(R.id.zuijinchaoshi).text(intent.getStringExtra("zuijinchaoshi").toString().trim());
		aq.id(R.id.zuijinzhensuo).text(intent.getStringExtra("zuijinzhensuo").toString().trim());
		aq.id(R.id.qunuanfangshi).text(intent.getStringExtra("qunuanfangshi").toString().trim());
		aq.id(R.id.zuijinyoueryuan).text(intent.getStringExtra("zuijinyoueryuan").toString().trim());
		aq.id(R.id.zuijingongjiaoche).text(intent.getStringExtra("zuijingongjiaoche").toString().trim());
		aq.id(R.id.laiyuan).text(intent.getStringExtra("laiyuan").toString().trim());
		aq.id(R.id.miaoshu).text(intent.getStringExtra("miaoshu").toString().trim());
		
		//获取配套设施
		String peitaosheshis = intent.getStringExtra("peitaosheshi").toString().trim();
		// Facilities are matched by substring, so one comma-separated extra such as "暖气,空调" ticks
		// both the heating and air-conditioning boxes and leaves the rest unchecked.
		if(peitaosheshis.contains("床")){
			chuang.setChecked(true);
		}
		if(peitaosheshis.contains("家具")){
			jiaju.setChecked(true);
		}
		if(peitaosheshis.contains("暖气")){
			nuanqi.setChecked(true);
		}
		if(peitaosheshis.contains("煤气")){
			meiqi.setChecked(true);
		}
		if(peitaosheshis.contains("宽带")){
			kuandai.setChecked(true);
		}
		if(peitaosheshis.contains("有线电视")){
			youxiandianshi.setChecked(true);
		}
		if(peitaosheshis.contains("空调")){
			kongtiao.setChecked(true);
		}
		if(peitaosheshis.contains("冰箱")){
			bingxiang.setChecked(true);
		}
		if(peitaosheshis.contains("热水器")){
			reshuiqi.setChecked(true);
		}
		if(peitaosheshis.contains("洗衣机")){
			xiyiji.setChecked(true);
		}
		if(peitaosheshis.contains("微波炉")){
			weibolu.setChecked(true);
		}
		if(peitaosheshis.contains("电梯")){
			dianti.setChecked(true);
		}
		if(peitaosheshis.contains("电热炕")){
			dianrekang.setChecked(true);
		}
		
		// Overwrites the text set from "laiyuan" above, so the source view ends up showing the
		// "source" extra.
		aq.id(R.id.laiyuan).text(intent.getStringExtra("source").toString().trim());
		
		shopCode = intent.getStringExtra("shopCode").toString();//店铺详细编号
		
			galleryad = (AutoGalleryView) findViewById(R.id.scrollAd);
			
			galleryad.setActivity(this);
			String picture = intent.getStringExtra("picture").toString().trim();
			// An empty string or the literal text "null" means the listing has no pictures, and
			// the whole gallery container is hidden instead.
			if(picture!=null&&!picture.equals("")&&!picture.equals("null")){
				// Both branches build the same array; without a comma, split returns the whole
				// string as one element. For "a.jpg,b.jpg" the gallery gets two URLs, each
				// Constants.imgURL followed by Utils.suoluotu2 of one name.
				if(picture.contains(",")){
					String[] infophotoarray = picture.split(",");
					String[] imgs = new String[infophotoarray.length];
					for (int i = 0; i < infophotoarray.length; i++) {
						imgs[i]=Constants.imgURL+Utils.suoluotu2(infophotoarray[i]);
					}
					ImageAdapter adAdapter = new ImageAdapter(this, imgs,aq);
					galleryad.setAdapter(adAdapter, true);
				}else{
					String[] infophotoarray = picture.split(",");
					String[] imgs = new String[infophotoarray.length];
					for (int i = 0; i < infophotoarray.length; i++) {
						imgs[i]=Constants.imgURL+Utils.suoluotu2(infophotoarray[i]);
					}
					ImageAdapter adAdapter = new ImageAdapter(this, imgs,aq);
					galleryad.setAdapter(adAdapter, true);
				}
			}else{
				aq.id(R.id.webLinear).visibility(View.GONE);
			}
	}
	
	
	

	/**
	 * Shared by the two header views registered in initTop; views are told apart by id.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
				//快速发布我的信息
			case R.id.tv_more:
			{
				// Opens the publishing screen preset to the rental category through the
				// "businessScope" extra, with an empty "leixin".
				Intent intent = new Intent(ChuzufangxiangxiActivity.this,
						ChuzufangfabuActivity.class);
				intent.putExtra("leixin", "");
				intent.putExtra("businessScope", "fangchanxinxi_czf");
				startActivity(intent);}
				break;
			}
		}
	};
				
	
	public void initTop() {
		((TextView)findViewById(R.id.tv_more)).setText("发布信息");
		((TextView)findViewById(R.id.tv_title)).setText("详情");
		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);
	}
	
	String titles = "";
	String introductions = "";
	
	public void init(){
		aq = new AQuery(ChuzufangxiangxiActivity.this);
		// AQuery binds these clicks by method name, so callClicked and shopTiaozhuan must stay
		// public and keep their names.
		aq.id(R.id.dadianhua).clicked(this,"callClicked");//出租房打电话
		aq.id(R.id.laiyuan).clicked(this,"shopTiaozhuan");//店铺名称来源
	}
	
	/** checkbox配套设施*/
	private void initCheckBox() {
		
		chuang = (CheckBox) findViewById(R.id.chuang);
		jiaju = (CheckBox) findViewById(R.id.jiaju);
		nuanqi = (CheckBox) findViewById(R.id.nuanqi);
		meiqi = (CheckBox) findViewById(R.id.meiqi);
		kuandai = (CheckBox) findViewById(R.id.kuandai);
		youxiandianshi = (CheckBox) findViewById(R.id.youxiandianshi);
		kongtiao = (CheckBox) findViewById(R.id.kongtiao);
		bingxiang = (CheckBox) findViewById(R.id.bingxiang);
		reshuiqi = (CheckBox) findViewById(R.id.reshuiqi);
		xiyiji = (CheckBox) findViewById(R.id.xiyiji);
		weibolu = (CheckBox) findViewById(R.id.weibolu);
		dianti = (CheckBox) findViewById(R.id.dianti);
		dianrekang = (CheckBox) findViewById(R.id.dianrekang);
		
	}
	
	/** 跳转到店铺详情*/
	public void shopTiaozhuan() {
		// An empty shop code leaves the tap on the source text without effect.
		if(!shopCode.equals("")){
			aq = new AQuery(ChuzufangxiangxiActivity.this);
			Intent intent = new Intent(ChuzufangxiangxiActivity.this, Shangjiaxiangqing.class);
			intent.putExtra("code", shopCode);
			startActivity(intent);
		}
	}
	
	/** 拨打电话*/
	public void callClicked() {
		aq = new AQuery(ChuzufangxiangxiActivity.this);
		// The number is read back from the on-screen view filled in onCreate, not from the Intent.
		lianxidianhua = (String)aq.id(R.id.lianxidianhua).getText();
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Without a ready SIM the tap does nothing; ACTION_CALL places the call directly and needs
		// the CALL_PHONE permission.
		if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + lianxidianhua));
			startActivity(callIntent);
		}
	}
	
	String lianxidianhua;
}
