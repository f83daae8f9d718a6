/*
 * Shows the first voucher of a shop, named by the "shopCode" extra, using the same layout as the
 * general promotion page. onCreate sets up the header and phone links and requests the voucher
 * list. shopCb takes only the first element of the list, and from it fills the picture gallery,
 * the texts, the shared fields and the shop link. Until that callback runs, the page shows layout
 * defaults and the share fields are unset.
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
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.ShareUtil;
import com.cyrovik.android.util.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员专区活动（代金券）
 *
 */
public class HuiyuanzhuanquDaijinquanActivity extends Activity {

	private AQuery listAq;
	private AQuery aq;
	private TextView fenlei;
	private AutoGalleryView galleryad;
	/**
	 * Stays null until shopCb sets it from the first voucher, so sharing before the response
	 * passes a null id.
	 */
	private String id;
	LinearLayout ll_phone;
	TextView t_phone;
	TextView t_dianhua;
	String titles = "";
	String introductions = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bendicuxiao_huiyuanzhuanqu);
		Intent intent = getIntent();
		String shopCode = intent.getStringExtra("shopCode");

		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		
		// For a shopCode of "S01", the URL is daijinquan_nopage_url followed by "?shopCode=S01".
		String url = Constants.daijinquan_nopage_url + "?shopCode="+shopCode;
		// AQuery calls shopCb by name with the parsed array once the request ends.
		aq.ajax(url, JSONArray.class, this, "shopCb");


	}

	/**
	 * 头部
	 */
	public void initTop() {
		fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText("分享");
		fenlei.setOnClickListener(click);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("优 惠 券");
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
				if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + textphone.getText()));
					startActivity(callIntent);
				}

			}

		});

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
				HuiyuanzhuanquDaijinquanActivity.this.finish();
				break;
			case R.id.tv_more: //分享
				// Uses the id, title and introduction of the first voucher once shopCb has stored
				// them.
				ShareUtil.showShare(HuiyuanzhuanquDaijinquanActivity.this,
						Constants.bendicuxiao_fenxiang, id, titles,
						introductions);
			}
		}
	};

	public void shopCb(String url, final JSONArray json1, AjaxStatus status)
			throws JSONException {
		// Only the first entry is shown; an empty list leaves the page with its layout defaults
		// and no shop link.
		List<JSONObject> huodongitems2 = JsonUtils.toList(json1);
		
		if(huodongitems2.size()>0){
		
			final JSONObject json = huodongitems2.get(0);
			galleryad = (AutoGalleryView) findViewById(R.id.scrollAd);
			galleryad.setActivity(this);
			// The "" default means picture is never null here; the literal text "null" from the
			// server is treated as no picture as well.
			String picture = json.optString("picture", "");
			// picture的值不为null 和 空值是才执行下面
			if (picture != null && !picture.equals("") && !picture.equals("null")) {
				// 如果图片多张
				if (picture.contains(",")) {
					// For "a.jpg,b.jpg" there are two gallery images, each built as
					// Constants.imgURL plus Utils.suoluotu2 of its part.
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
				// Without a picture, the gallery container is hidden.
				aq.id(R.id.webLinear).visibility(View.GONE);
			}
			// 店铺名称
			listAq.id(R.id.shopName).text(json
					.optString("shopName", "")); 
			// 活动时间
			listAq.id(R.id.shijian).text(json
					.optString("startTime", "") + " ~ "
					+ json.optString("endTime", ""));
			
			TextView dizhiview = (TextView) findViewById(R.id.cxdizhi);
			dizhiview.setText(json.optString("address", ""));
			
			// The dialled number comes from this "shopTel" field through the tv_tel text.
			listAq.id(R.id.tv_tel).text(json
					.optString("shopTel", ""));
			
			// 活动描述
			if (!json.optString("introduction", "").equals("")) {
				listAq.id(R.id.miaoshu).text(json.optString(
						"introduction", ""));
			}
			// Stored even when empty, which makes the share text empty.
			introductions = json.optString(
					"introduction", "");
			// 标题
			if (!json.optString("title", "").equals("")) {
				listAq.id(R.id.title).text(json.optString("title",
						""));
			}
			titles = json.optString("title", "");
			// The voucher's own id becomes the shared id.
			id = json.optString("id", "");
			// 点击单个商家进入商家详情界面
			listAq.id(R.id.in_shangpu)
					.clicked(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									HuiyuanzhuanquDaijinquanActivity.this,
									Shangjiaxiangqing.class);
							// Opens the shop detail page with the first voucher's shopCode.
							intent.putExtra("code", json.optString("shopCode"));
							startActivity(intent);
						}
					});
		}

	}

}
