/*
 * Shows one job posting whose details arrive as extras on the launching Intent. From this screen
 * the user can dial the posting's number, open the linked shop, or go on to publish a posting.
 * onCreate sets up the title bar and click bindings first, then copies each extra into its view.
 * Later taps read back what onCreate left behind: shopTiaozhuan uses the shopCode field, and
 * callClicked reads the phone number from its view.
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
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;

public class JianzhizhaopinxiangxiActivity extends Activity {
	private AQuery aq;
	private AQuery listAq;
	/**
	 * introductions and titles keep the trimmed description and title extras; nothing else in this
	 * class reads them.
	 */
	String introductions = "";
	String titles = "";
	SharedPreferences share = null;
	String dianpumingcheng;
	String creattime;
	String picture;
	String title;
	String dizhi;
	String fuwuleibie;
	String fuwutese;
	String lianxidianhua;
	private String shopCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_quanzhizhaopinxiangxi);
		// The "user" preferences file supplies the account that the tv_more handler checks before
		// allowing a new posting.
		share=this.getSharedPreferences("user", MODE_PRIVATE); 
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		Intent intent = getIntent();
		// Every extra read in onCreate must be present, because toString is called on each result
		// and a missing key would throw before the screen is shown.
		titles = intent.getStringExtra("title").toString().trim();
		introductions = intent.getStringExtra("miaoshu").toString().trim();

		aq.id(R.id.title).text(
				intent.getStringExtra("title").toString().trim());
		aq.id(R.id.title1).text(
				intent.getStringExtra("lianxiren").toString().trim());
		aq.id(R.id.fabushijian).text(
				intent.getStringExtra("creatTime").toString().trim());

		aq.id(R.id.money).text(
				intent.getStringExtra("xinzi").toString().trim());
		aq.id(R.id.address).text(
				intent.getStringExtra("gongzuodidian").toString().trim());
		aq.id(R.id.lianxidianhua1).text(
				intent.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.quyu).text(
				intent.getStringExtra("quyu").toString().trim());
		aq.id(R.id.miaoshu).text(
				intent.getStringExtra("gongzuoshijian").toString().trim());
	
		aq.id(R.id.lianxidianhua).text(
				intent.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.zhaopinrenshu).text(
				intent.getStringExtra("zhaopinrenshu").toString().trim());
		aq.id(R.id.name).text(
				intent.getStringExtra("zhaopinrenshu").toString().trim());
		aq.id(R.id.xueli).text(
				intent.getStringExtra("xueli").toString().trim());
		aq.id(R.id.gongzuonianxian).text(
				intent.getStringExtra("gongzuonianxian").toString().trim());
		aq.id(R.id.fuli).text(
				intent.getStringExtra("nianlingduan").toString().trim());

		aq.id(R.id.miaoshu).text(
				intent.getStringExtra("miaoshu").toString().trim());
		aq.id(R.id.lianxiren).text(
				intent.getStringExtra("lianxiren").toString().trim());
		aq.id(R.id.laiyuan).text(
				intent.getStringExtra("source").toString().trim());
		// Only shopTiaozhuan reads shopCode; an empty string there means the source view links to
		// no shop.
		shopCode=intent.getStringExtra("shopCode").toString();
	}

	/**
	 * 标题栏初始化
	 */
	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布信息");
		TextView title=(TextView) findViewById(R.id.tv_title);
		title.setText("信息详情");
		// Both title-bar views share one listener, which tells them apart by view id.
		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);
	}

	/**
	 * 初始化
	 */
	public void init() {
		aq = new AQuery(this);
		//监听两个打电话按钮
		aq.id(R.id.dadianhua).clicked(this,"callClicked");
		aq.id(R.id.dianhua).clicked(this,"callClicked");
		//监听来源，跳转到商家详情
		aq.id(R.id.laiyuan).clicked(this,"shopTiaozhuan");
	}
	
	public void shopTiaozhuan(){
	
			// With an empty shop code a tap on the source view does nothing; otherwise the code
			// goes to the shop detail screen as the "code" extra.
			if (!shopCode.equals("")) {
				aq = new AQuery(this);
				Intent intent = new Intent(this, Shangjiaxiangqing.class);
				intent.putExtra("code", shopCode);
				startActivity(intent);
			} 
		}
		public void callClicked(){
			aq=new AQuery(this);
			//获取电话号码
			lianxidianhua = (String) aq.id(R.id.lianxidianhua).getText();
			//判断SIM卡是否可用
			TelephonyManager telMgr=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// A call is made only when the SIM is ready; in any other SIM state the tap is ignored
			// and no message is shown. ACTION_CALL dials directly instead of opening the dialer.
			if(telMgr.getSimState()==TelephonyManager.SIM_STATE_READY){
				//得到用于跳转Activity的Intent对象
				Intent callIntent = new Intent(Intent.ACTION_CALL); 
				//设置拨打的电话
				callIntent.setData(Uri.parse("tel:" + lianxidianhua));
				//通过Intent跳转.
				startActivity(callIntent);
			}
		}
	OnClickListener click=new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:
				//获取值
				String account = share.getString("account", "");
				// An absent or empty account (the default is "") blocks publishing with a toast;
				// any saved account opens JianzhizhaopinActivity.
				if(account.equals("")){
					Toast.makeText(JianzhizhaopinxiangxiActivity.this, "登录后才能发布信息！", Toast.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent(
							JianzhizhaopinxiangxiActivity.this,
							JianzhizhaopinActivity.class);
					startActivity(intent);
				}
				break;
			}
		}
	};
	}
