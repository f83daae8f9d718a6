/*
 * Shows one listing's details from the extras of the launching Intent, fills the text fields
 * through AQuery and feeds any pictures to an auto-scrolling gallery. onCreate runs initTop and
 * then init, and init must run before the tap handlers because it stores shopCode and fills the
 * phone field they read. AQuery's clicked binds taps to callClicked and shopTiaozhuan by method
 * name, so those methods must stay public and keep their names.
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
import com.cyrovik.android.util.Utils;

public class QiuzuqiugouxiangxiActivity extends Activity {
	private AQuery aq;
	String creattime, lianxidianhua, dizhi,picture, title, dianpumingcheng,
			fuwuleibie, fuwutese;
	String introductions="",titles="";
	private AutoGalleryView galleryad;
	private String shopCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_qiuzuqiugouxiangxi);
		initTop();
		init();

	}

	/**
	 * Sets the header texts and hides the tv_more button, so its publish branch in click only runs
	 * if that view is made visible again.
	 */
	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布信息");
		sousuo.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("信息详情");

		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);
	}

	/**
	 * One listener for both header buttons, told apart by view id: ll_return closes the screen and
	 * tv_more opens QiuzufangActivity with an empty "leixin" and a fixed "businessScope".
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:
				Intent intent = new Intent(QiuzuqiugouxiangxiActivity.this, QiuzufangActivity.class);
				intent.putExtra("leixin", "");
				intent.putExtra("businessScope", "fangchanxinxi_qzf");
				startActivity(intent);
				// 发布信息
				break;
			}
		}
	};

	/**
	 * Every extra read here is dereferenced with toString, so the launching Intent has to carry
	 * each of these keys.
	 */
	public void init() {
		aq = new AQuery(this);
		final Intent intent = getIntent();

		aq.id(R.id.title).text(intent.getStringExtra("title").toString()
				.trim());
		titles=intent.getStringExtra("title").toString()
				.trim();
		introductions=intent.getStringExtra("miaoshu").toString()
				.trim();
		aq.id(R.id.zujin).text(intent.getStringExtra("zujin").toString()
				.trim());

		aq.id(R.id.lianxidianhua).text(intent.getStringExtra(
				"lianxidianhua").toString().trim());
		aq.id(R.id.lianxidianhua1).text(intent.getStringExtra(
				"lianxidianhua").toString().trim());
		aq.id(R.id.creatTime).text("发布时间  "+intent.getStringExtra("creatTime").toString().trim());

		aq.id(R.id.lianxiren).text(intent.getStringExtra("lianxiren").toString()
				.trim());
		aq.id(R.id.lianxiren1).text(intent.getStringExtra("lianxiren").toString()
				.trim());
		aq.id(R.id.miaoshu).text(intent.getStringExtra("miaoshu").toString()
				.trim());
		aq.id(R.id.huxing).text(intent.getStringExtra("huxing").toString()
				.trim());
		aq.id(R.id.laiyuan).text(intent.getStringExtra("source").toString()
				.trim());
		shopCode=intent.getStringExtra("shopCode").toString();
		// AQuery looks these handlers up by name on this activity when the view is tapped.
		aq.id(R.id.dadianhua).clicked(this, "callClicked");
		aq.id(R.id.laiyuan).clicked(this, "shopTiaozhuan");
		galleryad = (AutoGalleryView) findViewById(R.id.scrollAd);
		galleryad.setActivity(this);
		// "picture" holds one image name or several joined by commas; an empty value or the text
		// "null" hides the picture area instead.
		String picture = intent.getStringExtra("picture").toString().trim();
		if (picture == null||picture.equals("")||picture.equals("null")) {
			aq.id(R.id.webLinear).visibility(View.GONE);
			return;
		}

		// With "a.jpg,b.jpg" this builds two URLs, each being Constants.imgURL plus the
		// Utils.suoluotu2 result for that name, in the same order.
		if (picture.contains(",")) {
			String[] infophotoarray;

			infophotoarray = picture.split(",");
			String[] imgs = new String[infophotoarray.length];
			for (int i = 0; i < infophotoarray.length; i++) {
				imgs[i] = Constants.imgURL
						+ Utils.suoluotu2(infophotoarray[i]);
			}
			ImageAdapter adAdapter = new ImageAdapter(this, imgs,aq);
			galleryad.setAdapter(adAdapter, true);
		} else {// 只有1个图片
			String[] imgs = new String[1];
			imgs[0] = Constants.imgURL
					+ Utils.suoluotu2(picture);
			ImageAdapter adAdapter = new ImageAdapter(this, imgs,aq);
			galleryad.setAdapter(adAdapter, true);
		}

	}

	/**
	 * Opens the shop page with shopCode as "code"; with an empty code the tap does nothing.
	 */
	public void shopTiaozhuan() {
		if(!shopCode.equals("")){
			aq = new AQuery(this);
			Intent in=new Intent(this, Shangjiaxiangqing.class);
			in.putExtra("code", shopCode);
			startActivity(in);

		}
	}

	public void callClicked() {
		aq = new AQuery(this);
		// Reads the number back from the field init filled, so the call uses the text on screen.
		lianxidianhua = (String) aq.id(R.id.lianxidianhua).getText();
		TelephonyManager telMgr = null;
		telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Places the call only when the SIM reports SIM_STATE_READY; in any other state the tap is
		// ignored.
		boolean isSimReady = telMgr.getSimState() == telMgr.SIM_STATE_READY;
		if (isSimReady) {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + lianxidianhua));
			startActivity(callIntent);
		}
	}

}
