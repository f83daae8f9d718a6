/*
 * Shows one local promotion whose kind comes from the "hdtype" extra and whose id, shop name and
 * pictures come from the launching Intent. onCreate sets up the header and phone links, fills the
 * picture gallery from the Intent, and starts an AQuery request for the promotion's details. When
 * that request ends, shopCb fills in the time, address, phone, description and title, and wires
 * the shop link. The share button reads the titles and introductions fields, so what it sends
 * depends on whether shopCb has already run.
 */
package com.cyrovik.android.ui.bendicuxiao;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.ui.ImageAdapter;
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.util.ShareUtil;
import com.cyrovik.android.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员专区活动
 *
 */
public class HuiyuanzhuanquActivity extends Activity {

	/**
	 * Both AQuery objects are bound to this activity: listAq fills text views, and aq runs the
	 * request and is handed to the gallery adapter.
	 */
	private AQuery listAq;
	private AQuery aq;
	private TextView fenlei;
	private AutoGalleryView galleryad;
	/**
	 * Set from the "id" extra and used both in the detail request URL and as the shared item id.
	 */
	private String id;
	LinearLayout ll_phone;
	TextView t_phone;
	TextView t_dianhua;
	private String hdtype;//判断活动类型
	/**
	 * Filled by shopCb from the response; until the response arrives, sharing sends these empty
	 * strings.
	 */
	String titles = "";
	String introductions = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bendicuxiao_huiyuanzhuanqu);
		// Read before initTop, because initTop picks the header title from this value.
		hdtype = getIntent().getStringExtra("hdtype");
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		// For an id extra of "15", the URL is bendicuxiao_mingxiurl followed by "?id=15".
		String url = Constants.bendicuxiao_mingxiurl + "?id=" + id;
		// AQuery finds shopCb by name on this activity and calls it when the request ends, after
		// onCreate has returned, so renaming that method breaks the callback.
		aq.ajax(url, JSONObject.class, this, "shopCb");
		listAq.id(R.id.shopName).text(intent.getStringExtra("shopName")); // 店铺名字
		galleryad = (AutoGalleryView) findViewById(R.id.scrollAd);
		galleryad.setActivity(this);
		String picture = intent.getStringExtra("picture");
		if (picture != null) {
			// Trimming makes a value of only spaces count as empty in the check below.
			picture = picture.trim();
		}
		// picture的值不为null 和 空值是才执行下面
		if (picture != null && !picture.equals("") && !picture.equals("null")) {
			// 如果图片多张
			if (picture.contains(",")) {
				// For "a.jpg,b.jpg" this gives two images, each built as Constants.imgURL plus
				// Utils.suoluotu2 of its part.
				String[] infophotoarray = picture.split(",");
				String[] imgs = new String[infophotoarray.length];
				for (int i = 0; i < infophotoarray.length; i++) {
					imgs[i] = Constants.imgURL
							+ Utils.suoluotu2(infophotoarray[i]);
				}
				ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
				galleryad.setAdapter(adAdapter, true);
			} else {
				String[] imgs = { Constants.imgURL
						+ Utils.suoluotu2(picture) };
				ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
				galleryad.setAdapter(adAdapter, true);
			}
		} else {
			// With no usable picture (null, blank, or the literal text "null"), the whole gallery
			// container is hidden.
			aq.id(R.id.webLinear).visibility(View.GONE);
		}
	

	}

	/**
	 * 头部
	 */
	public void initTop() {
		fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText("分享");
		fenlei.setOnClickListener(click);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		// Expects hdtype to be non-null, since every check calls equals on it; a value matching
		// none of the checks keeps the layout's default title.
		if (hdtype.equals("huiyuandazhe")) {
			tvTitle.setText("会员专区");
		}
		if (hdtype.equals("youhuiquan")) {
			tvTitle.setText("优 惠 券");
		}
		if (hdtype.equals("gouwuzengpin")) {
			tvTitle.setText("购物赠品");
		}
		if (hdtype.equals("xianshicuxiao")) {
			tvTitle.setText("限时促销");
		}
		if (hdtype.equals("xiaofeijifen")) {
			tvTitle.setText("赚取积分");
		}
		if (hdtype.equals("kaiyedaji")) {
			tvTitle.setText("开业大吉");
		}
		if (hdtype.equals("jifenduihuan")) {
			tvTitle.setText("积分兑换");
		}
		if (hdtype.equals("tejiashangpin")) {
			tvTitle.setText("特价商品");
		}
		if (hdtype.equals("zhaopinxinxi")) {
			tvTitle.setText("商户招聘");
		}
		if (hdtype.equals("jinrituijian")) {
			tvTitle.setText("今日推荐");
		}
		if (hdtype.equals("xinpindaohuo")) {
			tvTitle.setText("新品上市");
		}
		findViewById(R.id.ll_return).setOnClickListener(click);
	}

	public void init() {
		ll_phone = (LinearLayout) findViewById(R.id.l_tv_tel);
		t_phone = (TextView) findViewById(R.id.tv_tel);
		// 拨打电话
		ll_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView textphone = (TextView) findViewById(R.id.tv_tel);
				TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				// The call is placed only when the SIM is ready; otherwise the tap does nothing.
				if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					// The number is whatever tv_tel shows, set by shopCb; before the response it
					// is the layout's text. ACTION_CALL dials at once and needs the CALL_PHONE
					// permission.
					callIntent.setData(Uri.parse("tel:" + textphone.getText()));
					startActivity(callIntent);
				}

			}

		});

		// The phone text itself gets the same call handler as its surrounding row, so a tap on
		// either one dials.
		t_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView textphone = (TextView) findViewById(R.id.tv_tel);
				TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + textphone.getText()));
					startActivity(callIntent);
				}
			}
		});
	}

	/**
	 * 监听点击事件
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return: // 返回
				HuiyuanzhuanquActivity.this.finish();
				break;
			// Shares with the id from the Intent and whatever title and introduction shopCb has
			// stored so far.
			case R.id.tv_more: //分享
				 ShareUtil.showShare(HuiyuanzhuanquActivity.this,
						 Constants.bendicuxiao_fenxiang, id, titles,
				 introductions);
			}
		}
	};

	/**
	 * 里面的商家
	 */
	public void shopCb(String url, final JSONObject json, AjaxStatus status)
			throws JSONException {
		// On a failed or unparsable request AQuery passes null, and the page keeps its layout
		// defaults.
		if (json == null) {
			return;
		}
		listAq.id(R.id.shijian).text(json.optString("startTime", "")
				+ " ~ " + json.optString("endTime", ""));
		TextView dizhiview = (TextView) findViewById(R.id.cxdizhi);
		dizhiview.setText(json.optString("address", ""));
		listAq.id(R.id.tv_tel).text(json.optString("tel", ""));
		// 活动描述
		if (!json.optString("introduction", "").equals("")) {
			listAq.id(R.id.miaoshu).text(json.optString(
					"introduction", ""));
		}
		// Stored even when empty, so sharing then sends an empty introduction.
		introductions = json.optString(
				"introduction", "");
		// 标题
		if (!json.optString("title", "").equals("")) {
			listAq.id(R.id.title).text(json.optString("title",
					""));
		}
		titles = json.optString("title", "");
		// 点击单个商家进入商家详情界面
		listAq.id(R.id.in_shangpu).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HuiyuanzhuanquActivity.this,
						Shangjiaxiangqing.class);
				intent.putExtra("code", json.optString("shopCode"));
				startActivity(intent);
			}
		});

	}

}
