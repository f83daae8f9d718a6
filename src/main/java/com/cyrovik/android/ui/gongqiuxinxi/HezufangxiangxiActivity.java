/*
 * Shows the details of one shared-rental listing, filled entirely from string extras on the Intent
 * that opened it. onCreate runs initTop, initCheckBox and init in that order, because init ticks
 * the amenity checkboxes that initCheckBox binds. Tapping the phone view dials the number
 * displayed on screen. Tapping the source view opens the shop detail screen for shopCode. The top
 * bar either closes the screen or opens the publish form for this listing category.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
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

public class HezufangxiangxiActivity extends Activity{
	
	//跳转需要的参数
	String picture;
	String dianpumingcheng;
	String lianxidianhua;
	String creattime;
	String dizhi;
	String fuwuleibie;
	String fuwutese;
	String title;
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
	private AutoGalleryView galleryad;
	
	String titles="";
	String introductions="";
	private TextView miaosu;
	
	private String shopCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_hezufangxiangxi);

		// initCheckBox has to run before init, since init calls setChecked on the checkbox fields
		// and they stay null until they are bound.
		initTop();
		initCheckBox();
		init();
	}
	
	private int gengduoTag = 0;
	/**
	 * Relabels the shared top bar: the more button becomes the publish action and the title
	 * becomes the detail heading. Both the return and more views route to the single click
	 * listener.
	 */
	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布信息");
		
		
		TextView biaoti = (TextView) findViewById(R.id.tv_title);
		biaoti.setText("详情");

		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);
	}



	/**
	 * Reads each extra by key, trims it and writes it into the matching view through AQuery. Some
	 * values get a label or unit, e.g. mianji "80" shows as "80㎡" and dongjishiwen "18" shows as
	 * "18℃".
	 */
	public void init() {
		
		aq = new AQuery(this);
		Intent intent = getIntent();
		
		// Keeps trimmed copies of the title and the description in fields, apart from the views
		// they are also written to.
		titles =intent.getStringExtra("title").toString().trim();
		introductions =intent.getStringExtra("miaoshu").toString().trim();

		aq.id(R.id.miaoshu).text(intent.getStringExtra("miaoshu")
				.toString().trim());
		aq.id(R.id.lianxidianhua).text(intent
				.getStringExtra("lianxidianhua").toString().trim());
		
		aq.id(R.id.lianxidianhua1).text(intent
				.getStringExtra("lianxidianhua").toString().trim());
		
		// The raw creation time goes through Utils.timeLogic, and the result is shown after the
		// publish-time label.
		aq.id(R.id.creatTime).text("发布时间  "+Utils.timeLogic(intent
				.getStringExtra("creatTime").toString().trim())); // 创建时间
		aq.id(R.id.quyu).text(intent.getStringExtra("quyu").toString()
				.trim()); // 地区
		aq.id(R.id.mianji).text(intent.getStringExtra("mianji").toString()
				.trim()+"㎡");//面积
		aq.id(R.id.title).text(intent.getStringExtra("title").toString()
				.trim());//title
		aq.id(R.id.lianxiren).text(intent
				.getStringExtra("lianxiren").toString().trim()); // 联系人
		
		aq.id(R.id.lianxiren1).text(intent
				.getStringExtra("lianxiren").toString().trim()); // 联系人
		
		aq.id(R.id.huxing).text(intent.getStringExtra("huxing").toString()
				.trim());//户型
		
		aq.id(R.id.zhuangxiu).text(intent
				.getStringExtra("zhuangxiu").toString().trim()); // 装修

		aq.id(R.id.louceng).text("楼层："+intent.getStringExtra("louceng").toString()
				.trim()); // 楼层
		
		aq.id(R.id.dongjishiwen).text(intent.getStringExtra("dongjishiwen").toString()
				.trim()+"℃"); // 冬季温度
		
		aq.id(R.id.zuijinzhensuo).text(intent
				.getStringExtra("zuijinzhensuo").toString().trim()); // 最近诊所
		
		aq.id(R.id.zuijinyoueryuan).text(intent
				.getStringExtra("zuijinyoueryuan").toString().trim()); // 最近幼儿园
		
		aq.id(R.id.zuijingongjiaoche).text(intent.getStringExtra("zuijingongjiaoche").toString()
				.trim()); // 最近公交车
		
		aq.id(R.id.zuijinchaoshi).text(intent
				.getStringExtra("zuijinchaoshi").toString().trim()); // 最近超市
		
		aq.id(R.id.qunuanfangshi).text(intent
				.getStringExtra("qunuanfangshi").toString().trim());//取暖方式
		
		aq.id(R.id.zujin).text(intent
				.getStringExtra("zujin").toString().trim());//租金
		
		aq.id(R.id.hezuleixing).text(intent
				.getStringExtra("hezuleixing").toString().trim());//合租类型
		
		aq.id(R.id.xiaoqu).text(intent
				.getStringExtra("xiaoqu").toString().trim());//小区
		
		// Amenities arrive as one string and are matched by substring, so the order and the
		// separators don't matter. For example, "床,空调,电梯" ticks chuang, kongtiao and dianti. Boxes
		// are only ever set here, never cleared.
		String peitaosheshis = intent
				.getStringExtra("peitaosheshi").toString().trim();//配套设施
		
		if(peitaosheshis.contains("床")){// 床
			chuang.setChecked(true);
		}
		if(peitaosheshis.contains("家具")){// 家具
			jiaju.setChecked(true);
		}
		if(peitaosheshis.contains("暖气")){// 暖气
			nuanqi.setChecked(true);
		}
		if(peitaosheshis.contains("煤气")){// 煤气
			meiqi.setChecked(true);
		}
		if(peitaosheshis.contains("宽带")){// 宽带
			kuandai.setChecked(true);
		}
		
		if(peitaosheshis.contains("有线电视")){// 有线电视
			youxiandianshi.setChecked(true);
		}
		
		if(peitaosheshis.contains("空调")){// 空调
			kongtiao.setChecked(true);
		}
		if(peitaosheshis.contains("冰箱")){//冰箱
			bingxiang.setChecked(true);
		}
		if(peitaosheshis.contains("热水器")){// 热水器
			reshuiqi.setChecked(true);
		}
		if(peitaosheshis.contains("洗衣机")){//洗衣机
			xiyiji.setChecked(true);
		}
		if(peitaosheshis.contains("微波炉")){//微波炉
			weibolu.setChecked(true);
		}
		if(peitaosheshis.contains("电梯")){// 电梯
			dianti.setChecked(true);
		}
		if(peitaosheshis.contains("电热炕")){//电热炕
			dianrekang.setChecked(true);
		}
		
		aq.id(R.id.laiyuan).text(intent
				.getStringExtra("source").toString().trim());
		
		
		// shopCode is not trimmed, unlike the other extras. shopTiaozhuan compares it with "" to
		// decide whether to open the shop screen.
		shopCode=intent.getStringExtra("shopCode").toString();
		
		
		miaosu = (TextView)findViewById(R.id.miaoshu);

		
		aq = new AQuery(this);
		
		// AQuery's clicked looks up the handler method by name, so callClicked and shopTiaozhuan
		// must stay public and keep these exact names or the taps stop working.
		aq.id(R.id.dadianhua).clicked(this, "callClicked");
		aq.id(R.id.laiyuan).clicked(this, "shopTiaozhuan");
		
		 

	
		galleryad = (AutoGalleryView) findViewById(R.id.scrollAd);
		galleryad.setActivity(this);
		
		// picture holds either one image name or a comma-separated list. An empty value or the
		// literal text "null" hides the whole webLinear gallery container.
		String picture = intent.getStringExtra("picture").toString().trim();
		if(picture==null || picture.equals("") || picture.equals("null")){
			aq.id(R.id.webLinear).visibility(View.GONE);
		} else{
			// Each name becomes Constants.imgURL plus the result of Utils.suoluotu2 for that name,
			// e.g. "a.jpg,b.jpg" yields two URLs for the auto-scrolling gallery. A single name
			// becomes a one-element array built the same way.
			if(picture.contains(",")){
				String[] infophotoarray = picture.split(",");
				String[] imgs = new String[infophotoarray.length];
				for(int i = 0; i < infophotoarray.length; i++){
					imgs[i] = Constants.imgURL+Utils.suoluotu2(infophotoarray[i]);
				}
				ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
				galleryad.setAdapter(adAdapter, true);
			}else {
				String[] imgs = new String[]{Constants.imgURL+Utils.suoluotu2(picture)};
				ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
				galleryad.setAdapter(adAdapter, true);
			}
		}
		
		
		
		
	}
	/**
	 * Binds each amenity checkbox field to its view so that init can tick them.
	 */
	private void initCheckBox() {
		

		chuang = (CheckBox)findViewById(R.id.chuang);//床
		jiaju = (CheckBox)findViewById(R.id.jiaju);//家具
		nuanqi = (CheckBox)findViewById(R.id.nuanqi);//暖气
		meiqi = (CheckBox)findViewById(R.id.meiqi);//煤气
		kuandai = (CheckBox)findViewById(R.id.kuandai);//宽带
		youxiandianshi = (CheckBox)findViewById(R.id.youxiandianshi);//有线电视
		
		
		kongtiao = (CheckBox)findViewById(R.id.kongtiao);//空调
		bingxiang = (CheckBox)findViewById(R.id.bingxiang);//冰箱
		reshuiqi = (CheckBox)findViewById(R.id.reshuiqi);//热水器
		xiyiji = (CheckBox)findViewById(R.id.xiyiji);//洗衣机
		weibolu = (CheckBox)findViewById(R.id.weibolu);//微波炉
		dianti = (CheckBox)findViewById(R.id.dianti);//电梯
		dianrekang = (CheckBox)findViewById(R.id.dianrekang);//电热炕
		
		
	}
	// 拨打联系电话
	public void callClicked() {
		// The number comes back from the lianxidianhua view that init filled, not from the Intent.
		aq = new AQuery(this);
		lianxidianhua = (String) aq.id(R.id.lianxidianhua).getText();
		
		// The call is placed only when the SIM reports ready; in any other state the tap does
		// nothing and gives no feedback. ACTION_CALL dials at once instead of opening the dialer.
		TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// 仅在SIM卡就绪时拨打
		if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
			// 直接呼叫
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + lianxidianhua));
			startActivity(callIntent);
		}
		
		
	}
	
	/**
	 * An empty shopCode means the listing has no linked shop, so the tap is ignored. Otherwise the
	 * shop detail screen opens with the code under the key "code".
	 */
	public void shopTiaozhuan() {
		
		if (!shopCode.equals("")) {
		
			aq = new AQuery(this);

			Intent intent = new Intent(this, Shangjiaxiangqing.class);
			intent.putExtra("code",shopCode);
			startActivity(intent);
		}
		
		
	}
	
	
	
	/**
	 * Return closes this screen. More opens the shared-rental publish form with an empty leixin
	 * and the businessScope "fangchanxinxi_hzf".
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			
			case R.id.tv_more://发布
				
				Intent intent = new Intent(HezufangxiangxiActivity.this, HezufangfabuActivity.class);
				
				intent.putExtra("leixin", "");
				intent.putExtra("businessScope", "fangchanxinxi_hzf");
				startActivity(intent);
				break;
			default:
				break;
			}

		}
	};
	
}
