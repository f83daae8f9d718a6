/*
 * Shows a stall-transfer listing from the launching intent's string extras. The user can call the
 * contact, open the source shop or share the listing. extra() turns a missing extra into an empty
 * trimmed string, so text fields show "" rather than null. onCreate calls layout() for the content
 * view before init() binds views. Subclasses override these two methods to swap the layout and
 * fill extra fields.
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
 *@desc 摊位转让详情
*/
public class TanweizhuanrangxiangxiActivity extends Activity {
	private AQuery aq;
	String lianxidianhua;
	/**
	 * Kept for the share action and read by subclasses after init() sets them.
	 */
	String id = "", titles = "", introductions = "";
	private String shopCode;
	private AutoGalleryView galleryad;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout());
		initTop();
		init();
	}

	/**
	 * Called by onCreate before any view lookup, so an override must return a layout containing
	 * every id that init() binds.
	 */
	protected int layout() {
		return R.layout.gongqiuxinxi_shangpuchushouxiangxi;
	}

	//加载顶部
	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText(getResources().getString(R.string.share_button));
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("详情");
		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);
	}

	//加载控件
	public void init() {
		aq = new AQuery(this);
		Intent intent = getIntent();
		// id is read without extra(), so it is null when the extra is absent, while the other
		// fields become empty strings.
		id = intent.getStringExtra("id");
		titles = extra(intent, "title");
		introductions = extra(intent, "miaoshu");
		aq.id(R.id.title).text(titles);
		aq.id(R.id.time).text("发布时间  " + Utils.timeLogic(extra(intent, "creatTime")));
		aq.id(R.id.shoujia).text(extra(intent, "shoujia"));
		aq.id(R.id.shangpudizhi).text(extra(intent, "dizhi"));
		aq.id(R.id.lianxidianhua).text(extra(intent, "lianxidianhua"));
		aq.id(R.id.lianxiren).text(extra(intent, "lianxiren"));
		aq.id(R.id.miaoshu).text(introductions);
		aq.id(R.id.gongxu).text(extra(intent, "gongxu"));
		aq.id(R.id.shangpuleixing).text(extra(intent, "shangpuleixing"));
		aq.id(R.id.mianji).text(extra(intent, "mianji") + "㎡");
		aq.id(R.id.laiyuan).text(extra(intent, "source"));
		shopCode = extra(intent, "shopCode");

		aq.id(R.id.dadianhua).clicked(this, "callClicked");
		aq.id(R.id.dianhua).clicked(this, "callClicked");
		aq.id(R.id.laiyuan).clicked(this, "shopTiaozhuan");

		galleryad = (AutoGalleryView) findViewById(R.id.scrollAd);
		galleryad.setActivity(this);
		String picture = extra(intent, "picture");
		// Each comma-separated picture entry is passed through Utils.suoluotu2 and prefixed with
		// the image base URL, so "a,b" gives two gallery images. An empty value or the literal
		// "null" hides the gallery container.
		if (!picture.equals("") && !picture.equals("null")) {
			String[] infophotoarray = picture.split(",");
			String[] imgs = new String[infophotoarray.length];
			for (int i = 0; i < infophotoarray.length; i++) {
				imgs[i] = Constants.imgURL + Utils.suoluotu2(infophotoarray[i]);
			}
			ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
			galleryad.setAdapter(adAdapter, true);
		} else {
			aq.id(R.id.webLinear).visibility(View.GONE);
		}
	}

	protected String extra(Intent intent, String name) {
		String value = intent.getStringExtra(name);
		return value == null ? "" : value.trim();
	}

	//商铺页面跳转
	public void shopTiaozhuan() {
		// With an empty shop code the tap does nothing.
		if (!shopCode.equals("")) {
			Intent intent = new Intent(this, Shangjiaxiangqing.class);
			intent.putExtra("code", shopCode);
			startActivity(intent);
		}
	}

	//拨打电话
	public void callClicked() {
		aq = new AQuery(this);
		// Dials the number currently shown on screen, so both call buttons use the same text.
		lianxidianhua = aq.id(R.id.lianxidianhua).getText().toString();
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// ACTION_CALL places the call directly. It is attempted only when the SIM is ready;
		// otherwise the tap does nothing.
		if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + lianxidianhua));
			startActivity(callIntent);
		}
	}

	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:
				// Shares using the id, title and description captured in init().
				ShareUtil.showShare(TanweizhuanrangxiangxiActivity.this, Constants.gongqiuxinxi_gongqiu_fenxiang,
						id, titles, introductions);
				break;
			}
		}
	};
}
