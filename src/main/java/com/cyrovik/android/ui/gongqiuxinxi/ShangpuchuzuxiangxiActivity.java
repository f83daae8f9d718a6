/*
 * Shows the details of a shop-for-rent listing from string extras in the launching Intent, using
 * the same flow as the sale page. initTop sets up the header, and init fills the fields, binds
 * taps by method name through AQuery and builds the image gallery from a comma-separated picture
 * list. The header share text gets its label and is then hidden. The contact name and the contact
 * number are each written to two views.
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

/**
 *@desc 商铺出租详情
*/
public class ShangpuchuzuxiangxiActivity extends Activity {
	private AQuery aq,listAq;
	String title,dianpumingcheng,creattime,fuwuleibie,fuwutese,lianxidianhua,dizhi,picture;
	/**
	 * Filled in init and used by the share case in click.
	 */
	String id = "",introductions="",titles ="";
	private String shopCode;
	private AutoGalleryView galleryad;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_shangpuchuzuxiangxi);
		initTop();
		init();
	}
	//顶部加载
	public void initTop(){
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText(getResources().getString(R.string.share_button));
		// The share text is hidden right after its label is set, so it does not appear on this
		// page.
		sousuo.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("信息详情");
		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);
	}
	//控件加载
	public void init(){
		aq = new AQuery(ShangpuchuzuxiangxiActivity.this);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		titles  = intent.getStringExtra("title").toString().trim();
		introductions = intent.getStringExtra("miaoshu").toString().trim();
		aq.id(R.id.title).text(intent.getStringExtra("title").toString().trim());
		aq.id(R.id.time).text("发布时间  "+Utils.timeLogic(intent.getStringExtra("creatTime").toString().trim()));
		// Rent is shown per month, so an extra of "3000" reads "3000 元/月".
		aq.id(R.id.zujin1).text(intent.getStringExtra("zujin1").toString().trim()+" 元/月");
		aq.id(R.id.mianji).text(intent.getStringExtra("mianji").toString().trim()+"㎡");
		// The supply/demand view here is filled from the extra "chuzugongxu", not "gongxu" as on
		// the sale page.
		aq.id(R.id.gongxu).text(intent.getStringExtra("chuzugongxu").toString().trim());
		aq.id(R.id.shangpuleixing).text(intent.getStringExtra("shangpuleixing").toString().trim());
		aq.id(R.id.shangpudizhi).text(intent.getStringExtra("shangpudizhi").toString().trim());
		// The contact number and contact name each go to two views. callClicked reads only the
		// lianxidianhua view.
		aq.id(R.id.lianxidianhua).text(intent.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.lianxidianhua1).text(intent.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.lianxiren).text(intent.getStringExtra("lianxiren").toString().trim());
		aq.id(R.id.lianxiren1).text(intent.getStringExtra("lianxiren").toString().trim());
		aq.id(R.id.miaoshu).text(intent.getStringExtra("miaoshu").toString().trim());
		aq.id(R.id.laiyuan).text(intent.getStringExtra("source").toString().trim());
		shopCode = intent.getStringExtra("shopCode").toString();
		
		// AQuery binds this tap by method name through reflection, so callClicked must keep its
		// name and stay public. On this page only the dadianhua button dials.
		aq.id(R.id.dadianhua).clicked(this, "callClicked");
		aq.id(R.id.laiyuan).clicked(this, "shopTiaozhuan");
		
		galleryad = (AutoGalleryView) findViewById(R.id.scrollAd);
        galleryad.setActivity(this);
        String picture = intent.getStringExtra("picture").toString().trim();
        // An empty value or the literal text "null" hides the gallery container. Otherwise the
        // comma-separated names are turned into image URLs.
        if(picture!=null&&!picture.equals("")&&!picture.equals("null")){
	        if (picture.contains(",")) {
				String[] infophotoarray = picture.split(",");
				String[] imgs = new String[infophotoarray.length];
				for (int i = 0; i < infophotoarray.length; i++) {
					// Each name becomes Constants.imgURL plus Utils.suoluotu2 of that name.
					// "a.jpg,b.jpg" yields two URLs, and a value with no comma yields one.
					imgs[i] = Constants.imgURL + Utils.suoluotu2(infophotoarray[i]);
				}
				ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
				galleryad.setAdapter(adAdapter, true);
			}else{
				String[] imgs = { Constants.imgURL + Utils.suoluotu2(picture)};
				ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
				galleryad.setAdapter(adAdapter, true);
			}
        }else{
        	aq.id(R.id.webLinear).visibility(View.GONE);
        }
	}
	//商铺详情跳转
	public void shopTiaozhuan(){
		// An empty code leaves the tap without effect. Otherwise the merchant page receives the
		// code under the key "code".
		if(!shopCode.equals("")){
			aq = new AQuery(ShangpuchuzuxiangxiActivity.this);
			Intent intent = new Intent(ShangpuchuzuxiangxiActivity.this, Shangjiaxiangqing.class);
			intent.putExtra("code", shopCode);
			startActivity(intent);
		}
	}
	//点击监听事件
	public void callClicked(){
		aq = new AQuery(ShangpuchuzuxiangxiActivity.this);
		// The number is read as displayed, which is the trimmed Intent value that init set.
		lianxidianhua = (String)aq.id(R.id.lianxidianhua).getText();
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		 // A call starts only when the SIM is ready. Absent, unknown and every other state end
		 // silently.
		 switch(telMgr.getSimState()){
		 case TelephonyManager.SIM_STATE_ABSENT:
			 break;
		 case TelephonyManager.SIM_STATE_READY:
			 //调用系统拨号功能
			 Intent callIntent = new Intent(Intent.ACTION_CALL);
			 // ACTION_CALL places the call directly, which Android permits only with the
			 // call-phone permission. A shown number of 12345 becomes tel:12345.
			 callIntent.setData(Uri.parse("tel:"+lianxidianhua));
			 startActivity(callIntent); 
			 break;
		 case TelephonyManager.SIM_STATE_UNKNOWN:
			 break;
		 	}
	}
	/**
	 * The back area finishes this page. The share case matches the sale page's handler and passes
	 * the stored id, title and description.
	 */
	View.OnClickListener click=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:
				ShareUtil.showShare(ShangpuchuzuxiangxiActivity.this, Constants.gongqiuxinxi_gongqiu_fenxiang,
						id, titles, introductions);
				break;	
			}	
		}
	};	
}
