/*
 * Shows one office-sale listing built from the string extras of its starting intent, with a
 * picture gallery, a call action, sharing and a link to the listing's shop. onCreate hides the
 * title bar, then initTop wires the back and share clicks. init then fills every field, stores the
 * id, title and description for sharing, and builds the gallery. Clicks on the phone and source
 * fields go to callClicked and shopTiaozhuan, named by method.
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

public class XiezilouchushouxiangxiActivity extends Activity {
	String creattime, lianxidianhua, picture, title, fuwuleibie, fuwutese,
			dizhi, dianpumingcheng;
	private AutoGalleryView galleryad;
	private AQuery aq;
	private String shopCode;
	/**
	 * id, titles and introductions are set in init and passed to ShareUtil when the share button
	 * is tapped.
	 */
	private String id = "";
	String titles = "";
	String introductions = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features can't be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_xiezilouchushouxiangxi);
		initTop();
		init();
	}

	public void initTop() {
		final TextView fenleimore = (TextView) findViewById(R.id.tv_more);
		fenleimore.setText(getResources().getString(R.string.share_button));
		TextView shareTv = (TextView) findViewById(R.id.tv_title);
		shareTv.setText("详情");
		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:
				ShareUtil.showShare(XiezilouchushouxiangxiActivity.this,
						Constants.gongqiuxinxi_gongqiu_fenxiang, id, titles,
						introductions);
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
		// Each extra is dereferenced with toString(), so the caller must supply every key read
		// here; a missing one throws NullPointerException.
		titles = intent.getStringExtra("title").toString().trim();
		introductions = intent.getStringExtra("miaoshu").toString().trim();

		aq.id(R.id.shoujia)
				.text(intent.getStringExtra("shoujia").toString().trim());
		aq.id(R.id.dizhi).text(intent.getStringExtra("dizhi")
				.toString().trim());
		aq.id(R.id.xiezilouleixing).text(intent
				.getStringExtra("xiezilouleixing").toString().trim());
		aq.id(R.id.gongxu).text(intent.getStringExtra("gongxu")
				.toString().trim());
		aq.id(R.id.lianxidianhua).text(intent
				.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.creatTime)
				.text("更新时间  "
						+ Utils.timeLogic(intent.getStringExtra("creatTime")
								.toString().trim()));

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
		// The source label shows the "source" extra, not "laiyuan", and doubles as the link to the
		// shop page.
		aq.id(R.id.laiyuan).text(intent.getStringExtra("source")
				.toString().trim());
		shopCode = intent.getStringExtra("shopCode").toString();

		aq = new AQuery(this);

		aq.id(R.id.dadianhua).clicked(this, "callClicked");
		aq.id(R.id.laiyuan).clicked(this, "shopTiaozhuan");

		galleryad = (AutoGalleryView) findViewById(R.id.scrollAd);
		galleryad.setActivity(this);
		// 判断是否为空null
		String picture = intent.getStringExtra("picture").toString().trim();

		// An empty or literal "null" picture string hides the gallery container.
		if (picture == null || picture.equals("") || picture.equals("null")) {
			aq.id(R.id.webLinear).visibility(View.GONE);

		} else {
			// 将字符串按","分割获取图片链接
			if (picture.contains(",")) {
				// Every comma-separated part becomes a full URL, e.g. "a,b" gives imgURL +
				// suoluotu2("a") and imgURL + suoluotu2("b"); split drops trailing empty parts.
				String[] infophotoarray = picture.split(",");
				String[] imgs = new String[infophotoarray.length];
				for (int i = 0; i < infophotoarray.length; i++) {
					imgs[i] = Constants.imgURL
							+ Utils.suoluotu2(infophotoarray[i]);
				}

				ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
				galleryad.setAdapter(adAdapter, true);
			} else {
				// A single picture still goes through the same adapter, as a one-element array.
				String[] imgs = new String[1];
				imgs[0] = Constants.imgURL + Utils.suoluotu2(picture);
				ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
				galleryad.setAdapter(adAdapter, true);
			}
		}
	}

	public void shopTiaozhuan() {
		// An empty shopCode means no linked shop, so the tap does nothing.
		if (!shopCode.equals("")) {
			aq = new AQuery(this);
			Intent intentShowShopInfo = new Intent(
					XiezilouchushouxiangxiActivity.this, Shangjiaxiangqing.class);
			intentShowShopInfo.putExtra("code", shopCode);// 跳转页需要的参数
			startActivity(intentShowShopInfo);
		}
	}

	public void callClicked() {
		aq = new AQuery(this);
		// The number is read back from the displayed field, which init filled from the
		// lianxidianhua extra.
		lianxidianhua = (String) aq.id(R.id.lianxidianhua).getText();
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telMgr.getSimState(); // get the value of sim state
		// Only a ready SIM places the call; any other state ignores the tap. ACTION_CALL dials at
		// once rather than opening the dialer, and it needs the CALL_PHONE permission.
		switch (simState) {
		case TelephonyManager.SIM_STATE_READY: {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + lianxidianhua));
			startActivity(callIntent);
		}
		}
	}
}
