/*
 * Shows one voucher's details fetched from the server and lets the user claim it, share it, call
 * the shop and open the shop's page. onCreate reads the logged-in id from the "user" preferences,
 * wires the title bar and phone views, then requests the voucher by id or by code. shopCb fills
 * the views from the response and attaches the claim and shop click handlers. It also replaces id
 * with the server's id and stores the title and introduction, which both share actions read later.
 * A claim response goes to daijinquancallback, which picks a toast or a dialog from the status and
 * resultCode.
 */
package com.cyrovik.android.ui.bendicuxiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
 * 
 * 代金券
 *
 */

public class DaiJinQuanActivity extends Activity {

	private AutoGalleryView galleryad;

	private AQuery listAq;
	private AQuery aq;

	LinearLayout ll_phone;
	TextView t_dianhua;
	TextView t_phone;
	private String code;
	private String id;

	SharedPreferences share = null;

	private String accountId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bendicuxiao_daijinquan);
		share = getSharedPreferences("user", MODE_PRIVATE);
		// This is empty when no one is logged in, and daijinquancallback checks it to show the
		// login prompt.
		accountId = share.getString("id", "");

		initTop();
		init();

		listAq = new AQuery(this);
		aq = new AQuery(this);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		code = intent.getStringExtra("code");
		String url = "";
		// An id extra wins over code; with neither extra set, the concatenation puts the text
		// "null" after "?code=".
		if (id != null && !id.equals("")) {
			url = Constants.daijinquan_xiangxi_url + "?id=" + id;
		} else {
			url = Constants.daijinquan_xiangxi_url + "?code=" + code;
		}
		// progress shows the progress view while this request runs.
		aq.progress(R.id.progress).ajax(url, JSONObject.class, this,
				"shopCb");

		listAq.id(R.id.shopName).text(intent.getStringExtra("shopName"));
		// Kept for the message of the success dialog.
		dianpuName = intent.getStringExtra("shopName");

	}

	// 标题

	public void initTop() {

		((TextView) findViewById(R.id.tv_more)).setText("分享");
		((TextView) findViewById(R.id.tv_title)).setText("优 惠 券");

		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);

	}

	OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:
				ShareUtil.showShare(DaiJinQuanActivity.this,
						Constants.bendicuxiao_daijinquan, id, titles, introductions);
				break;
			default:
				break;
			}
		}
	};

	// 拨打电话

	public void init() {

		ll_phone = (LinearLayout) findViewById(R.id.q_tv_tel);
		t_phone = (TextView) findViewById(R.id.tv_tel);

		ll_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView textphone = (TextView) findViewById(R.id.tv_tel);

				TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				// The call starts only when the SIM is ready; otherwise the tap does nothing. The
				// number is read from tv_tel at tap time, after shopCb has filled it.
				if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
					Intent callIntent = new Intent(
							Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"
							+ textphone.getText()));
					startActivity(callIntent);
				}

			}

		});

		// Uses the same dialing logic as the row listener, so tapping either the number text or
		// its row dials.
		t_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView textphone = (TextView) findViewById(R.id.tv_tel);

				TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
					Intent callIntent = new Intent(
							Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"
							+ textphone.getText()));
					startActivity(callIntent);
				}

			}

		});

	}


	String	titles	= "";
	String	introductions	= "";
	public void shopCb(String url, final JSONObject json, AjaxStatus status)
			throws JSONException {

		// A failed request delivers a null json, and the screen then keeps its layout with no
		// data.
		if (json == null) {
			return;
		}
		final AQuery aqshop = new AQuery(this);

		// Replaces the id from the intent, so a voucher opened by code is shared under its server
		// id.
		id = json.optString("id");
		galleryad = (AutoGalleryView)findViewById(R.id.scrollAd);
		galleryad.setActivity(this);

		String picture = json.optString("picture");
		// optString renders a JSON null as the text "null", hence the extra check; with no picture
		// the gallery block is hidden.
		if (picture != null && !picture.equals("") && !picture.equals("null")) {
			if (picture.contains(",")) {
				// A comma-separated value such as "a.jpg,b.jpg" yields two image URLs, each one
				// imgURL followed by the suoluotu2 result for that name.
				String[] infophotoarray = picture.split(",");
				String[] imgs = new String[infophotoarray.length];
				for (int i = 0; i < infophotoarray.length; i++) {
					imgs[i] = Constants.imgURL
							+ Utils.suoluotu2(infophotoarray[i]);
				}
				ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
				galleryad.setAdapter(adAdapter, true);
			} else {
				String[] imgs = new String[1];
				imgs[0] = Constants.imgURL
						+ Utils.suoluotu2(picture);
				ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
				galleryad.setAdapter(adAdapter, true);
			}
		} else {
			aq.id(R.id.webLinear).visibility(View.GONE);
		}

		if (!json.optString("introduction", "").equals("")
				&& !json.optString("introduction", "").equals("null")) {
			aqshop.id(R.id.miaoshu).text(json.optString("introduction", ""));
			introductions	=	json.optString("introduction", "");
		}

		if (!json.optString("title", "").equals("")) {

			aqshop.id(R.id.title).text(json.optString("title", ""));
			titles	=	json.optString("title", "");
		}
		// Only the first ten characters of each time are shown, so both strings must be at least
		// ten characters long or substring throws.
		if (!json.optString("createTime", "").equals("")
				&& !json.optString("endTime", "").equals("")) {
			aqshop.id(R.id.shijian).text(
					json.optString("createTime", "").substring(0, 10) + " ~ "
							+ json.optString("endTime", "").substring(0, 10));
		}

		final TextView dizhiview = (TextView) findViewById(R.id.cxdizhi);
		dizhiview.setText(json.optString("address", ""));

		aqshop.id(R.id.jine).text(json.optString("money", ""));
		aq = new AQuery(this);
		// A money of "0" marks a custom voucher, which gets the generic image and the customer
		// text in tvDays. Amounts 5, 10, 20, 30, 50, 100, 200 and 500 each pick a matching image,
		// and any other amount leaves the image as the layout set it.
		if (!json.optString("money", "").equals("0")) {
			if (json.optString("money", "").equals("10")) {
				aq.id(R.id.daijinquan_img).image(R.drawable.djq_10);
			} else if (json.optString("money", "").equals("30")) {
				aq.id(R.id.daijinquan_img).image(R.drawable.djq_30);
			} else if (json.optString("money", "").equals("50")) {
				aq.id(R.id.daijinquan_img).image(R.drawable.djq_50);
			} else if (json.optString("money", "").equals("100")) {
				aq.id(R.id.daijinquan_img).image(R.drawable.djq_100);
			} else if (json.optString("money", "").equals("200")) {
				aq.id(R.id.daijinquan_img).image(R.drawable.djq_200);
			} else if (json.optString("money", "").equals("500")) {
				aq.id(R.id.daijinquan_img).image(R.drawable.djq_500);
			} else if (json.optString("money", "").equals("5")) {
				aq.id(R.id.daijinquan_img).image(R.drawable.djq_5);
			} else if (json.optString("money", "").equals("20")) {
				aq.id(R.id.daijinquan_img).image(R.drawable.djq_20);
			}
		} else {
			aq.id(R.id.daijinquan_img).image(R.drawable.djq_zdy);
			((ImageView) findViewById(R.id.daijinquan_img)).setPadding(0, 0, 0,
					-8);

			aq.id(R.id.tvDays).text(json.optString("customer", ""));
		}

		// Removes every "null" substring, so a missing shop phone shows as blank and a tap then
		// dials an empty number.
		aqshop.id(R.id.tv_tel).text(
				json.optString("shopTel", "").replace("null", ""));

		// 图标

		aqshop.id(R.id.daijinquan_img).clicked(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Claims with the voucher id from this response and the "account" preference
				// value, not the "id" value held in accountId.
				String daijinquan_id = json.optString("id", "");
				String code = json.optString("id", "");
				String url_lingqu = Constants.daijinquan_lingqu_url
						+ "?voucherId=" + daijinquan_id + "&accId="
						+ share.getString("account", "");
				aqshop.progress(R.id.progress).ajax(url_lingqu, JSONObject.class,
					DaiJinQuanActivity. this, "daijinquancallback");

			}

		});

		// 进入商铺

		aqshop.id(R.id.in_shangpu).clicked(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DaiJinQuanActivity.this,
						Shangjiaxiangqing.class);
				intent.putExtra("code", json.optString("shopCode"));
				startActivity(intent);

			}
		});

	}

	public void daijinquancallback(String url, JSONObject json,
			AjaxStatus status) throws JSONException {
		// The checks run in order: a 500 status shows an error toast, then an empty accountId
		// shows the login prompt whatever the server replied. Only after that is resultCode read,
		// with 200 opening the success dialog and 400 showing the server's msg. Other codes and a
		// null json show nothing.
		if (status.getCode() == 500) {
			Toast.makeText(DaiJinQuanActivity. this, "系统出错了！", Toast.LENGTH_SHORT)
					.show();

		} else if (accountId.equals("")) {
			Toast.makeText(DaiJinQuanActivity.this, "请先登陆！",
					Toast.LENGTH_SHORT).show();
		} else if (json != null) {
			if (json.optString("resultCode").equals("200")) {
				dialog1();

			}
			if (json.optString("resultCode").equals("400")) {

				dialog2(json.optString("msg"));
			}
		}
	}

	/**
	 * The share button in this dialog sends the same data as the title-bar share, but with the
	 * bendicuxiao_fenxiang type.
	 */
	private void dialog1() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");

		builder.setMessage(dianpuName
				+ ":恭喜您成功领取优惠券1张，请在一周内使用此券，否则系统将自动收回！分享到你的朋友圈吧!谢谢合作！");
		builder.setPositiveButton("分享",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

						ShareUtil.showShare(DaiJinQuanActivity.this,
								Constants.bendicuxiao_fenxiang, id, titles, introductions);
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	private void dialog2(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");

		builder.setMessage(msg);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * Set from the intent's shopName extra in onCreate; if that extra is absent it is null and
	 * appears as "null" in the success message.
	 */
	private String dianpuName;

}
