/*
 * Builds the app's main screen as a TabActivity with three tabs driven by its own row of buttons.
 * onCreate adds the tabs and wires the buttons to one shared click listener, which switches the
 * tab and recolours the buttons. Login state comes from the user preferences. account is refreshed
 * on every resume and decides whether the account button opens the account tab or a separate
 * screen. shopId is read in onCreate to pick which activity fills the account tab, so that choice
 * holds until the activity is recreated.
 */
package com.cyrovik.android;

import android.annotation.TargetApi;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;

import com.cyrovik.android.ui.shanghuruzhu.ShanghuruzhuActivity;
import com.cyrovik.android.ui.wodezhanghu.DianpuzhanghuxiangxiActivity;
import com.cyrovik.android.ui.wodezhanghu.PutonghuiyuanzhanghuActivity;
import com.cyrovik.android.ui.wodezhanghu.WodezhanghuActivity;
import com.cyrovik.android.ui.zhucehuiyuan.ZhucehuiyuanActivity;

/**
 * setCompoundDrawablesRelativeWithIntrinsicBounds, used for every button, needs API level 17.
 */
@TargetApi(17)
public class MainActivity extends TabActivity {

	private Button btBjzx; // 帮家在线
	private Button btShrz; // 商户入驻
	private Button btWdzh; // 我的账户
	private Drawable drawableBjzx; // 帮家在线图标
	private Drawable drawableBjzxh; // 帮家在线变色图标
	private Drawable drawableShrz; // 商户入驻图标
	private Drawable drawableShrzh; // 商户入驻变色图标
	private Drawable drawableZchy; // 注册会员图标
	private Drawable drawableZchyh; // 注册会员变色图标
	private Drawable drawableWdzh; // 我的账户图标
	private Drawable drawableWdzhh; // 我的账户变色图标
	private int colorh; //主题色
	private int colord; //灰色
	private String account;
	private String shopid;//商家id
	/**
	 * This instance's own host, set in onCreate.
	 */
	TabHost tabHost;

	/**
	 * Each tab case gives its own button the drawable without the h suffix and colorh, and gives
	 * the other two the h drawables and colord. The tab tags must equal those given to newTabSpec
	 * in onCreate, including 帮嘉在线, or the switch does nothing.
	 */
	View.OnClickListener click = new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent;
				switch (v.getId()) {
				case R.id.radiobutton_bangjiazaixian: // 帮家在线
					// 帮家在线图标高亮
					btBjzx.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableBjzx,
							null, null);
					btBjzx.setTextColor(colorh);
					tabHost.setCurrentTabByTag("帮嘉在线");
					btShrz.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
							drawableShrzh, null, null);
					btShrz.setTextColor(colord);
					
					btWdzh.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
							drawableWdzhh, null, null);
					btWdzh.setTextColor(colord);
					break;
				case R.id.radiobutton_shanghuruzhu: // 商户入驻
					// 把商户入驻设为高亮
					btShrz.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableShrz, null,
							null);
					btShrz.setTextColor(colorh);
					tabHost.setCurrentTabByTag("商户入驻");
					btBjzx.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
							drawableBjzxh, null, null);
					btBjzx.setTextColor(colord);
					
					btWdzh.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
							drawableWdzhh, null, null);
					btWdzh.setTextColor(colord);
					break;
				// Registration opens as a separate screen, so no tab or button highlight changes.
				case R.id.radiobutton_zhucehuiyuan: // 注册会员
					// 直接打开注册会员界面
					intent = new Intent(MainActivity.this,ZhucehuiyuanActivity.class);
					startActivity(intent);
					break;
				case R.id.radiobutton_wodezhanghu: // 我的账号
					// With no stored account the tab is not shown, and the account screen opens on
					// top instead.
					if(account.equals("")){
						intent = new Intent(MainActivity.this,WodezhanghuActivity.class);
						startActivity(intent);
					}else{
						// 设置高亮
						btWdzh.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableWdzh, null,
								null);
						btWdzh.setTextColor(colorh);
						tabHost.setCurrentTabByTag("我的账户");
						btShrz.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
								drawableShrzh, null, null);
						btShrz.setTextColor(colord);
						btBjzx.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
								drawableBjzxh, null, null);
						btBjzx.setTextColor(colord);
					}
					break;
				}
			}
		};

	/**
	 * Re-reading here lets a login made on another screen change what the account button does once
	 * this screen returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences share = getSharedPreferences("user",MODE_PRIVATE);
		account = share.getString("account", "");
		shopid = share.getString("shopId", "-1");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which the system requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SharedPreferences share = getSharedPreferences("user",MODE_PRIVATE);
		account = share.getString("account", "");
		shopid = share.getString("shopId", "-1");
		setContentView(R.layout.activity_main);
		drawableBjzx = getResources().getDrawable(R.drawable.bangjiazaixian1); // 帮家在线图标
		drawableBjzxh = getResources().getDrawable(
				R.drawable.bangjiazaixian); // 帮家在线变色图标
		drawableShrz = getResources().getDrawable(
				R.drawable.shanghuiruzhu1); // 商户入驻图标
		drawableShrzh = getResources().getDrawable(
				R.drawable.shanghuiruzhu); // 商户入驻变色图标
		drawableZchy = getResources().getDrawable(
				R.drawable.zhucehuiyuan1); // 注册会员图标
		drawableZchyh = getResources().getDrawable(
				R.drawable.zhucehuiyuan); // 注册会员变色图标
		drawableWdzh = getResources().getDrawable(
				R.drawable.wodezhanghu1); // 我的账户图标
		drawableWdzhh = getResources().getDrawable(
				R.drawable.wodezhanghu); // 我的账户变色图标
		colorh = getResources().getColor(R.color.orangered);
		colord = getResources().getColor(R.color.dark);
		tabHost = getTabHost();

		// 帮家在线页面
		Intent intent = new Intent().setClass(this, BangjiazaixianActivity.class);
		TabHost.TabSpec spec = tabHost.newTabSpec("帮嘉在线").setIndicator("帮嘉在线").setContent(intent);
		tabHost.addTab(spec);
		// 商户入驻页面
		intent = new Intent().setClass(this, ShanghuruzhuActivity.class);
		spec = tabHost.newTabSpec("商户入驻").setIndicator("商户入驻").setContent(intent);
		tabHost.addTab(spec);
		// Only an empty shopId gets the member page. A missing key reads as -1 and, like any real
		// id, gets the shop page.
		if(shopid.equals("")){
			//我的账号页面
			intent = new Intent().setClass(this, PutonghuiyuanzhanghuActivity.class);
			spec = tabHost.newTabSpec("我的账户").setIndicator("我的账户").setContent(intent);
			tabHost.addTab(spec);
		}else{
			//我的账号页面
			intent = new Intent().setClass(this, DianpuzhanghuxiangxiActivity.class);
			spec = tabHost.newTabSpec("我的账户").setIndicator("我的账户").setContent(intent);
			tabHost.addTab(spec);
		}

		btBjzx = (Button) findViewById(R.id.radiobutton_bangjiazaixian);
		btBjzx.setOnClickListener(click);
		// The first tab starts selected, so its button begins highlighted; the others keep their
		// layout look until a tap.
		btBjzx.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableBjzx, null, null);
		btBjzx.setTextColor(colorh);

		btShrz = (Button) findViewById(R.id.radiobutton_shanghuruzhu);
		btShrz.setOnClickListener(click);

		findViewById(R.id.radiobutton_zhucehuiyuan).setOnClickListener(click);
		
		btWdzh = (Button) findViewById(R.id.radiobutton_wodezhanghu);
		btWdzh.setOnClickListener(click);
		String isLogin = getIntent().getStringExtra("isLogin");
		// After a login that passes isLogin true, the listener is run directly on the account
		// button. Since account is non-empty, it takes the tab branch and selects the account tab
		// with its highlight.
		if(account!=null && account.length()>0 && isLogin != null && isLogin.equals("true")){
			// 设置高亮
			click.onClick(btWdzh);
		}
	}

}
