/*
 * Lets a shop owner edit the shop's details on three swipeable pages, loading current values from
 * the server and posting edits back. onCreate reads the shop id from the "user" preferences,
 * builds the pages, and after layout requests the shop record. shopCb fills the form and starts a
 * thread that fetches the shop images into the shared Bimp lists and then sends what=200 to
 * mHandler. Submitting the first page shows a progress dialog and runs Mytask, which calls
 * uploadpic and then doSave; the second page posts only the introduction. The third page lists
 * product photos and reloads them when a child screen returns with request code 77, and a location
 * button writes a trimmed address and coordinates into the form.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Bimp;
import com.cyrovik.android.Constants;
import com.cyrovik.android.FileUtils;
import com.cyrovik.android.PublishParentActivity;
import com.cyrovik.android.PublishedActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.adapter.LianxiwomenAdapter;
import com.cyrovik.android.entity.LianxiwomenEntity;
import com.cyrovik.android.util.Http;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.LineGridView;
import com.cyrovik.android.util.UpPicTool;
import com.cyrovik.android.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家信息编辑
 *
 */
public class ShangjiaxinxiActivity extends PublishParentActivity implements
		AMapLocationListener {

	/**
	 * Holds the three pages built in InitViewPager; page indexes 0, 1 and 2 follow the order the
	 * views are added there.
	 */
	private ViewPager viewPager;
	private List<View> views;
	private Button bt_tijiao, btn_dingwei;
	private Button bt_comintr;// 填写简介
	private TextView tvLianxi;// 联系我们
	private TextView tvGuanyu;// 关于我们
	private TextView tvZhanshi;// 产品展示
	private View vLianxi;// 联系我们竖线
	private View vGuanyu;// 关于我们竖线
	private View vZhanshi;// 产品展示竖线
	/**
	 * All but et_comintr are bound from the first page in lianxiwomen; et_comintr is bound in
	 * guanyuwomen. doSave reads them at submit time.
	 */
	private EditText et_phone, et_address, et_bus, et_comintr, et_time,
			et_square, et_tel, et_qq, et_weixin, et_wifi, et_www;
	/**
	 * Snapshots of the field text taken when a save runs; shopid is read once in onCreate and goes
	 * into every request.
	 */
	private String phone, address, bus, companyintroduce, time, square, tel, qq,
			weixin, wifi, www, shopid;
	private View viewZhanshi, viewLianxi, viewGuanyu;
	/**
	 * aq serves the shop request and the form fields; listAq serves the product list requests and
	 * is recycled onto each list row.
	 */
	private AQuery aq, listAq;
	/**
	 * Shown by dooSave and closed by whichever runs first: the save callback, the introduction
	 * callback or mHandler. Each of them nulls it after dismissing, so the later null checks skip
	 * it.
	 */
	ProgressDialog mProgressDialog;

	/**
	 * Static, so its value is shared by every instance of this screen. When it is true, the
	 * download thread and mHandler discard the downloaded images instead of notifying, then set it
	 * back to false.
	 */
	public static boolean isBreakOff = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodezhanghu_shangjiaxinxi);

		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		// With no stored shop, "-1" is used and sent unchanged in every request URL.
		shopid = sp.getString("shopId", "-1");
		listAq = new AQuery(this);

		aq = new AQuery(this);
		initTop();
		InitTextView();
		InitViewPager();
		// Needs viewLianxi, so it must run after InitViewPager has inflated that page.
		super.init_8pic8(viewLianxi);
		// Reset here because a previous instance may have left the static flag set.
		isBreakOff = false;

		// 请求服务端, 更新最新的数据
		final String url = Constants.SHOP_INFORMATION + "?id=" + shopid;
		// AQuery calls shopCb on this activity by reflection, so renaming the method breaks the
		// callback without a compile error.
		// shopCb finds the inputs by id, so the request waits until the pager has put its pages
		// on the screen.
		viewPager.post(new Runnable() {
			public void run() {
				aq.ajax(url, JSONObject.class, ShangjiaxinxiActivity.this, "shopCb");
			}
		});

	}

	/**
	 * 上传图片后保存商家信息
	 * 
	 * @return
	 */
	private boolean uploadpic() {
		// Runs on Mytask's background thread. The upload result only chooses the string passed to
		// doSave: the list's first entry on success, or an empty string, which doSave turns into
		// the "无" placeholders.
		List<String> list = new ArrayList<String>();

		boolean success = UpPicTool.upload(list);

		if (success) {
			doSave(list.get(0));
		} else {
			doSave("");
		}

		return success;
	}

	/**
	 * 将信息保存，提交至服务器
	 */
	public void dooSave(View v) {
		// The View argument is not read; the shared click listener passes null. The dialog can be
		// cancelled with back, but Mytask keeps running.
		mProgressDialog = new ProgressDialog(ShangjiaxinxiActivity.this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();

		// Moves the upload and save off the main thread; the "true" result is dropped because
		// Mytask has no onPostExecute.
		new Mytask().execute();

	}

	private class Mytask extends AsyncTask<Object, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... params) {
			uploadpic();

			return "true";
		}

	}


	/**
	 * Downloads one named image, decodes it, appends it to Bimp.bmp, saves it under a millisecond
	 * timestamp name, then sends what=200 to mHandler.
	 */
	private class Mytask2 extends AsyncTask<Object, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... params) {

			// 请求服务器, 获取商家上传的图片信息
			String pics = (String) params[0];
			// A null or blank name downloads nothing and sends no message.
			if (pics != null && pics.trim().length() > 0) {

				byte[] by = Http.getImage(Constants.imgURL + pics);

				Bitmap bm = BitmapFactory.decodeByteArray(by, 0, by.length);
				Bimp.bmp.add(bm);
				FileUtils.saveBitmap(bm, String.valueOf(System
						.currentTimeMillis()));

				Message message = new Message();
				message.what = 200;
				mHandler.sendMessage(message);
			}

			return "";
		}

	}

	/**
	 * The right header button is given text but then hidden; the back area goes through the shared
	 * click listener, which finishes the screen.
	 */
	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("分享");
		sousuo.setVisibility(View.GONE);

		((TextView) findViewById(R.id.tv_title)).setText("编辑店铺信息");

		findViewById(R.id.ll_return).setOnClickListener(click);
	}

	/**
	 * Called by AQuery when the shop request returns. A null json (failed or unparsable response)
	 * leaves every field empty and downloads no images. The keys, including "adress" and
	 * "wechart", are the ones doSave sends back, so both sides must change together.
	 */
	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		if (json == null) {
			return;
		}
		// 赋值内容显示即可
		( aq.id(R.id.et_address)).text(json.optString("adress", ""));
		( aq.id(R.id.et_bus)).text(json.optString("busline", ""));
		( aq.id(R.id.et_phone)).text(json.optString("tel",
				""));
		( aq.id(R.id.tv_enterprise_name))
				.text(json.optString("name", ""));
		( aq.id(R.id.et_time)).text(json.optString(
				"businessTime", ""));
		( aq.id(R.id.et_square)).text(json.optString(
				"businessAcreage", ""));
		( aq.id(R.id.et_tel)).text(json.optString(
				"officeTel", ""));
		( aq.id(R.id.et_qq)).text(json.optString("qq", ""));
		( aq.id(R.id.et_weixin)).text(json.optString(
				"wechart", ""));
		( aq.id(R.id.et_www)).text(json.optString(
				"webSite", ""));
		( aq.id(R.id.et_wifi)).text(json.optString(
				"wifiinfo", ""));
		( aq.id(R.id.et_comint)).text(json.optString(
				"introduction", ""));

		// 下载商家的相关图片
		downloadpics(json.optString("facePhoto", ""),
				json.optString("infoPhoto", ""));

	}

	/**
	 * The thread starts only when infoPhoto (pics) is non-blank, so a face photo with a blank
	 * infoPhoto is never fetched. A null download returns from run at once, which skips the
	 * remaining images and the final message.
	 */
	private void downloadpics(final String face, final String pics) {


		// Created on the calling thread and sent at most once, after all images are done.
		final Message message = new Message();
		if (pics != null
				&& pics.trim().length() > 0) {
			new Thread(new Runnable() {
						@SuppressLint("NewApi")
						@Override
						public void run() {
								// "无" is the placeholder doSave writes when there is no photo, so
								// it is skipped rather than requested.
								if(!face.equals("无")){
									byte[] by1 = Http.getImage(Constants.imgURL
											+ Utils.suoluotu2(face));
									if(by1 == null){
										return;
									}
									Bitmap bm1 = BitmapFactory
											.decodeByteArray(by1, 0, by1.length);
									Bimp.bmp.add(bm1);
									FileUtils.saveBitmap(bm1,
											String.valueOf(System.currentTimeMillis()));
								}

								if(!pics.equals("无")){
					                  //如果有多张图片 需要裁剪
					                  String[] picarr;
					                  // For example "a.jpg,,b.jpg" splits into three entries; the
					                  // empty middle one is skipped by the isEmpty check below.
					                  if(pics.contains(",")){
					                      picarr = pics.split(",");
					                  }else{
					                      picarr = new String[]{pics};
					                  }

					                for (int i = 0; i < picarr.length; i++) {
					                    if(!picarr[i].isEmpty()){
					                        String picurl = picarr[i];
					                        byte[] by = Http.getImage(Constants.imgURL
					                                + Utils.suoluotu2(picurl));
					                        if(by == null){
					                            return;
					                        }
					                        Bitmap bm = BitmapFactory.decodeByteArray(by, 0, by.length);
					                        Bimp.bmp.add(bm);
					                        FileUtils.saveBitmap(bm, String.valueOf(System.currentTimeMillis()));
					                    }

					                }

								}


						// The flag is checked only after all downloads finish, so a screen closed
						// mid-download still fetches every image before discarding them.
						if (isBreakOff) {
							Bimp.bmp.clear();
							Bimp.drr.clear();
							Bimp.photo = null;
							Bimp.photoDir = null;
							Bimp.max = 0;
							FileUtils.deleteDir();
							Bimp.act_bool = true;
							isBreakOff = false;
						} else {
							message.what = 200;
							mHandler.sendMessage(message);
						}
					}
				}
			).start();
		}
	}

	/**
	 * Single-image variant: it uses the raw name without Utils.suoluotu2 and has no "无" check; a
	 * failed download just sends no message.
	 */
	private void downloadpicszhutu(final String pics2) {

		if (pics2 != null
				&& pics2.trim().length() > 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					byte[] by = Http.getImage(Constants.imgURL
							+ pics2);
					if(by != null){
						Bitmap bm = BitmapFactory.decodeByteArray(by, 0, by.length);
						Bimp.bmp.add(bm);
						FileUtils.saveBitmap(bm, String.valueOf(System.currentTimeMillis()));
						Message message = new Message();
						message.what = 200;
						mHandler.sendMessage(message);
					}
				}
			}).start();

		}

	}

	/** 初始化滚动页面 */
	private void InitViewPager() {
		// Pages are inflated with no parent so the adapter can attach and detach them freely. The
		// bind methods below must run after inflation because they search inside these views.
		viewPager = (ViewPager) findViewById(R.id.vPager);
		views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		viewLianxi = inflater.inflate(R.layout.view_lianxiwomen, null);
		viewGuanyu = inflater.inflate(R.layout.view_guanyuwomen, null);
		viewZhanshi = inflater.inflate(R.layout.view_chanpinzhanshi, null);
		lianxiwomen();
		guanyuwomen(); // 关于我们
		chanpinzhanshi(); // 产品展示
		views.add(viewLianxi);
		views.add(viewGuanyu);
		views.add(viewZhanshi);
		viewPager.setAdapter(new MyViewPagerAdapter(views));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	/** 联系我们 */
	public void lianxiwomen() {
		// Views are looked up on viewLianxi, not the activity, because the page is not yet
		// attached to the window.
		btn_dingwei = (Button) viewLianxi.findViewById(R.id.btn_dingwei);
		et_phone = (EditText) viewLianxi.findViewById(R.id.et_phone);
		et_address = (EditText) viewLianxi.findViewById(R.id.et_address);
		et_bus = (EditText) viewLianxi.findViewById(R.id.et_bus);
		et_time = (EditText) viewLianxi.findViewById(R.id.et_time);
		et_square = (EditText) viewLianxi.findViewById(R.id.et_square);
		et_tel = (EditText) viewLianxi.findViewById(R.id.et_tel);
		et_qq = (EditText) viewLianxi.findViewById(R.id.et_qq);
		et_weixin = (EditText) viewLianxi.findViewById(R.id.et_weixin);
		et_address = (EditText) viewLianxi.findViewById(R.id.et_address);
		et_wifi = (EditText) viewLianxi.findViewById(R.id.et_wifi);
		et_www = (EditText) viewLianxi.findViewById(R.id.et_www);
		// This submit button goes through the shared click listener, which calls dooSave.
		viewLianxi.findViewById(R.id.bt_tijiao).setOnClickListener(click);

		btn_dingwei.setOnClickListener(click);

		// Both flags default to "n". The grid is hidden only when iswaimai is "y" and isVIP is
		// "n". With iswaimai "n", the layout's own visibility is kept whatever isVIP holds.
		SharedPreferences share = getSharedPreferences("user",
				MODE_PRIVATE);
		String iswaimai = share.getString("iswaimai", "n");
		String isVip = share.getString("isVIP", "n");

		LineGridView lineGv = (LineGridView) viewLianxi
				.findViewById(R.id.linegridview_lianxiwomen);
		List<LianxiwomenEntity> list = new ArrayList<LianxiwomenEntity>();
		LianxiwomenEntity xpdh = new LianxiwomenEntity();
		xpdh.setIcon(R.drawable.lxwm_xinpindaohuo);
		xpdh.setText("新品上市");
		list.add(xpdh);
		LianxiwomenEntity tjsp = new LianxiwomenEntity();
		tjsp.setIcon(R.drawable.lxwm_tejiashangpin);
		tjsp.setText("特价商品");
		list.add(tjsp);
		LianxiwomenEntity xfyd = new LianxiwomenEntity();
		xfyd.setIcon(R.drawable.bendi_xian);
		xfyd.setText("限时促销");
		list.add(xfyd);
		LianxiwomenEntity djq = new LianxiwomenEntity();
		djq.setIcon(R.drawable.bendicuxiao_quan);
		djq.setText("优 惠 券");
		list.add(djq);
		LianxiwomenEntity hyzk = new LianxiwomenEntity();
		hyzk.setIcon(R.drawable.bendicuxiao_zhe);
		hyzk.setText("会员专区");
		list.add(hyzk);
		LianxiwomenEntity zpxx = new LianxiwomenEntity();
		zpxx.setIcon(R.drawable.lxwm_zhaopinxinxi);
		zpxx.setText("商户招聘");
		list.add(zpxx);
		LianxiwomenEntity kydj = new LianxiwomenEntity();
		kydj.setIcon(R.drawable.bendicuxiao_daji);
		kydj.setText("开业大吉");
		list.add(kydj);
		LianxiwomenEntity gwzp = new LianxiwomenEntity();
		gwzp.setIcon(R.drawable.bendicuxiao_zeng);
		gwzp.setText("购物赠品");
		list.add(gwzp);
		// The eight entries are fixed; no item click handler is attached here.
		LianxiwomenAdapter bdcxAdapter = new LianxiwomenAdapter(this, list);
		lineGv.setAdapter(bdcxAdapter);
		if (iswaimai.equals("y")) {
			if (isVip.equals("n")) {
				lineGv.setVisibility(View.GONE);
			} else {
				lineGv.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * 上传数据
	 * 
	 * @param pics
	 */
	public void doSave(String pics) {

		// lat and lgn come from the views onLocationChanged fills. If no fix was taken, they hold
		// whatever text those views already had.
		String lat = (String) aq.id(R.id.lat).getText();
		String lgn = (String) aq.id(R.id.lgn).getText();
		phone = et_phone.getText().toString().trim();
		address = et_address.getText().toString().trim();
		bus = et_bus.getText().toString().trim();
		time = et_time.getText().toString().trim();
		square = et_square.getText().toString().trim();
		phone = et_phone.getText().toString().trim();
		tel = et_tel.getText().toString().trim();// 办公室电话
		qq = et_qq.getText().toString().trim();
		weixin = et_weixin.getText().toString().trim();// 微信
		wifi = et_wifi.getText().toString().trim();// wifi
		www = et_www.getText().toString().trim();// 网址

		AQuery aquery = new AQuery(this);
		final Map<String, Object> params = new HashMap<String, Object>();

		// The longitude goes out under the key "lgt". The introduction is not part of this
		// request; the second page posts it on its own.
		params.put("lat", lat);
		params.put("lgt", lgn);
		params.put("id", shopid);
		params.put("adress", address);

		// "a.jpg,b.jpg,c.jpg" gives facePhoto "a.jpg" and infoPhoto "b.jpg,c.jpg". "a.jpg" gives
		// facePhoto "a.jpg" and infoPhoto "无". An empty string gives "无" for both, which
		// downloadpics later skips.
		if (pics.contains(",")) {
			params.put("facePhoto", pics.split(",")[0]);
			params.put("infoPhoto", pics.substring(pics.indexOf(",") + 1));
		} else {
			params.put("facePhoto", pics.length() > 0 ? pics : "无");
			params.put("infoPhoto", "无");
		}

		params.put("busline", bus);
		params.put("businessTime", time);
		params.put("businessAcreage", square);
		params.put("tel", phone);
		params.put("officeTel", tel);
		params.put("qq", qq);
		params.put("wechart", weixin);
		params.put("wifiinfo", wifi);
		params.put("webSite", www);

		aquery.ajax(Constants.SHOP_INFORMATION_UPDATE, params,
				JSONObject.class, new AjaxCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject json,
							AjaxStatus status) {

						// The early return on null json still runs the finally block, so the
						// progress dialog closes on a failed request too.
						try {
							if (json == null) {
								return;
							}
							// getInt throws when resultCode is missing; that is caught below. On
							// success, the shared Bimp state is reset and FileUtils.deleteDir is
							// called so the next edit starts empty.
							if (json.getInt("resultCode") == 200) {
								Toast.makeText(getApplicationContext(),
										"发布成功！", Toast.LENGTH_SHORT).show();
								Bimp.bmp.clear();
								Bimp.drr.clear();
								Bimp.photo = null;
								Bimp.photoDir = null;
								Bimp.drrupload.clear();
								Bimp.max = 0;
								FileUtils.deleteDir();
								Bimp.act_bool = true;
								params.clear();

							} else {
								Toast.makeText(ShangjiaxinxiActivity.this,
										json.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// 关闭提交提示
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						}

					}

				});

	}

	/** 关于我们 */
	public void guanyuwomen() {
		// Posts only the shop id and introduction to the same update URL as doSave.
		et_comintr = (EditText) viewGuanyu.findViewById(R.id.et_comint);
		Button bt_tijiao1 = (Button) viewGuanyu.findViewById(R.id.bt_tijiao1);
		bt_tijiao1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AQuery aquery = new AQuery(ShangjiaxinxiActivity.this);
				final Map<String, Object> params = new HashMap<String, Object>();

				companyintroduce = et_comintr.getText().toString().trim();

				params.put("id", shopid);
				params.put("introduction", companyintroduce);

				aquery.ajax(Constants.SHOP_INFORMATION_UPDATE, params,
						JSONObject.class, new AjaxCallback<JSONObject>() {

							@Override
							public void callback(String url, JSONObject json,
									AjaxStatus status) {

								try {
									if (json == null) {
										return;
									}
									if (json.getInt("resultCode") == 200) {
										Toast.makeText(getApplicationContext(),
												"修改成功！", Toast.LENGTH_SHORT)
												.show();
										params.clear();
									} else {
										Toast.makeText(
												ShangjiaxinxiActivity.this,
												json.getString("msg"),
												Toast.LENGTH_SHORT).show();

									}

									// 关闭提交提示
									if (mProgressDialog != null) {
										mProgressDialog.dismiss();
										mProgressDialog = null;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});

			}
		});

	}

	/**
	 * Tab header handler. index must match the page order in InitViewPager. Choosing the third tab
	 * requests the product list each time.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
			if (index == 0) {
				tag = 0;
				vLianxi.setVisibility(View.VISIBLE);
				vGuanyu.setVisibility(View.GONE);
				vZhanshi.setVisibility(View.GONE);
			} else if (index == 1) {
				tag = 1;
				vLianxi.setVisibility(View.GONE);
				vGuanyu.setVisibility(View.VISIBLE);
				vZhanshi.setVisibility(View.GONE);
			} else if (index == 2) {
				tag = 2;
				vLianxi.setVisibility(View.GONE);
				vGuanyu.setVisibility(View.GONE);
				vZhanshi.setVisibility(View.VISIBLE);
				listAq.ajax(Constants.chanPinPhotoListUrl + "?shopId=" + shopid, JSONArray.class, ShangjiaxinxiActivity.this, "chanpinphoto_cb");
			}
		}
	}

	/**
	 * Index of the last selected page, 0 to 2, written by both the tab listener and the page
	 * listener.
	 */
	int tag = 0;

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Mirrors the tab handler so swiping and tapping leave the same underline and tag;
			// only page 2 fetches the product list.
			if (position == 0) {
				tag = 0;
				vLianxi.setVisibility(View.VISIBLE);
				vGuanyu.setVisibility(View.GONE);
				vZhanshi.setVisibility(View.GONE);
			} else if (position == 1) {
				tag = 1;
				vLianxi.setVisibility(View.GONE);
				vGuanyu.setVisibility(View.VISIBLE);
				vZhanshi.setVisibility(View.GONE);
			} else if (position == 2) {
				tag = 2;
				vLianxi.setVisibility(View.GONE);
				vGuanyu.setVisibility(View.GONE);
				vZhanshi.setVisibility(View.VISIBLE);
				listAq.ajax(Constants.chanPinPhotoListUrl + "?shopId=" + shopid, JSONArray.class, ShangjiaxinxiActivity.this, "chanpinphoto_cb");
			}
		}

	}

	/**
	 * Pages are fixed, pre-inflated views. instantiateItem re-adds the same instance and returns
	 * it as the key, which is why isViewFromObject can compare by identity. destroyItem only
	 * detaches the view, so typed text survives page changes.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * One listener for several buttons, dispatched by view id.
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.ll_return:
				finish();
				break;
			case R.id.bt_tijiao:
				dooSave(null);
				break;
			case R.id.bt_add_photo:
				Intent inchanpinshuoming = new Intent(
						ShangjiaxinxiActivity.this,
						ShangjiaPhotoManagerDetailActivity.class);
				// Opens the detail screen with no extras; a RESULT_OK return with code 77 reloads
				// the product list in onActivityResult.
				startActivityForResult(inchanpinshuoming, 77);
				break;
			case R.id.btn_dingwei:
				// dia is only ever created here, and this is the only path into initLocation, so
				// onLocationChanged can dismiss it.
				dia = ProgressDialog.show(ShangjiaxinxiActivity.this, null,
						"正在获取您的位置信息...", true, true);

				initLocation();
				break;
			}
		}
	};

	/**
	 * Both are created on the first chanpinphoto_cb. The adapter uses chanPinItems as its backing
	 * list, so later responses refill that list in place.
	 */
	List<JSONObject> chanPinItems = null;

	ArrayAdapter<JSONObject> adapter = null;

	public void chanpinzhanshi() {

		viewZhanshi.findViewById(R.id.bt_add_photo).setOnClickListener(
				click);
	}

	public void chanpinphoto_cb(String url, JSONArray json, AjaxStatus status)
			throws JSONException {

		if (json != null) {
			if (adapter != null) {
				// ArrayAdapter.clear empties its backing list, which is chanPinItems itself; the
				// list is then refilled, so the adapter sees the new items.
				adapter.clear();
			}

			if (chanPinItems == null) {
				chanPinItems = JsonUtils.toList(json);
			} else {
				chanPinItems.clear();
				chanPinItems.addAll(JsonUtils.toList(json));
			}

			if (adapter == null) {
				adapter = new ArrayAdapter<JSONObject>(this,
						R.layout.chanpin_photo_listview_class, chanPinItems) {
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						// Rows are inflated without a parent. listAq is recycled onto each row so
						// its image and text calls target that row's views.
						if (convertView == null) {
							convertView = 
									(getLayoutInflater()
									.inflate(
											R.layout.chanpin_photo_listview_class,
											null));
						}

						JSONObject jo = getItem(position);

						AQuery itemAq = listAq.recycle(convertView);

						itemAq.id(R.id.photo_item).image(
								Constants.imgURL + Utils.suoluotu(jo.optString("imgurl", "")));

						itemAq.id(R.id.title).text(jo.optString("title", ""));
						itemAq.id(R.id.remark).text(jo.optString("remark", ""));

						return convertView;
					}
				};

				// chanPinItemClicked is registered by name and called by reflection, like shopCb.
				listAq.id(R.layout.view_chanpinzhanshi).id(R.id.listview)
						.adapter(adapter)
						.itemClicked(this, "chanPinItemClicked")
						.getListView();

			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void chanPinItemClicked(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes chanPinItems directly; it matches the adapter rows because both use
		// the same list.
		JSONObject jo = chanPinItems.get(position);

		Intent intent = new Intent(this, ShangjiaPhotoManagerDetailActivity.class);
		intent.putExtra("id", jo.optString("id"));
		intent.putExtra("title", jo.optString("title"));
		intent.putExtra("remark", jo.optString("remark"));
		intent.putExtra("imgurl", Constants.imgURL + Utils.suoluotu(jo.optString("imgurl", "")));
		// Passes the full thumbnail URL; code 77 makes a RESULT_OK return reload the list.
		startActivityForResult(intent, 77);
	}

	/**
	 * 初始化textview,布局文件中的控件。
	 */
	private void InitTextView() {
		// Each tab header gets its page index; the three underline views are toggled by both
		// listeners.
		tvLianxi = (TextView) findViewById(R.id.tv_lianxiwomen_qiehuan);
		tvGuanyu = (TextView) findViewById(R.id.tv_guanyuwomen_qiehuan);
		tvZhanshi = (TextView) findViewById(R.id.tv_chanpinzhanshi_qiehuan);
		vLianxi = (View) findViewById(R.id.view_lianxiwomen_qiehuan);
		vGuanyu = (View) findViewById(R.id.view_guanyuwomen_qiehuan);
		vZhanshi = (View) findViewById(R.id.view_chanpinzhanshi_qiehuan);
		tvLianxi.setOnClickListener(new MyOnClickListener(0));
		tvGuanyu.setOnClickListener(new MyOnClickListener(1));
		tvZhanshi.setOnClickListener(new MyOnClickListener(2));
	}

	/**
	 * 动态计算ScrollView中的ListView的高度
	 *
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		// The height is the sum of each row measured with unspecified size, plus one divider
		// between each pair of rows. For example, three 100px rows with a 2px divider give 300 +
		// 2×2 = 304. With zero rows the divider term is negative, for example −2.
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0; // 初始化高度为0
		for (int i = 0; i < listAdapter.getCount(); i++) { // 遍历所有子项
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		// listView.getDividerHeight()获取子项间分隔符的高度
		// params.height设置ListView完全显示需要的高度
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// 设置ListView布局参数
		listView.setLayoutParams(params);
	}

	private LocationManagerProxy mLocationManagerProxy;
	ProgressDialog dia = null;

	/** 定位 */
	private void initLocation() {
		// Uses the network provider with GPS off, at least 3000 ms and 3 m between updates; this
		// activity receives the results.
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		mLocationManagerProxy.setGpsEnable(false);
		mLocationManagerProxy.requestLocationData("lbs", 3000L, 3.0F, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops updates and destroys the proxy. If no fix has arrived yet, dia
		// stays open until the user cancels it.
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
		}
		if (mLocationManagerProxy != null)
			mLocationManagerProxy.destroy();
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@SuppressLint("NewApi")
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {

		// 获取到定位信息以后，将其解析，并用于适配地址信息
		amapLocation.getAMapException().getErrorCode();
		// Any callback closes the dialog, whether or not the fix succeeded.
		dia.dismiss();
		if (amapLocation != null
				&& amapLocation.getAMapException().getErrorCode() == 0) {

			double lat = amapLocation.getLatitude();
			double lgn = amapLocation.getLongitude();
			String street = amapLocation.getStreet();
			String address = amapLocation.getAddress();
			if(!address.isEmpty()){
				// For "A省B市C区D路", 市 is at index 3, so begin is 4; 区 is at index 5, so end is 6;
				// the result is "C区". Without 区, end is 0, not greater than begin, so the full
				// address is kept. The street is appended afterwards.
				int begin = address.indexOf("市") + 1;
				int end = address.indexOf("区") + 1;
				if (end > begin) {
					address = address.substring(begin, end);
				}
			}

			(aq.id(R.id.et_address)).text(address + street);
			( aq
					.id(R.id.lat)).text(lat + "");
			( aq
					.id(R.id.lgn)).text(lgn + "");

			// Updates stop after the first good fix, so each button press writes one result.
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		} else {

			// On failure the address field is left unchanged and only the status text shows the
			// error.
			Toast.makeText(this,
					"网络错误！",
					Toast.LENGTH_LONG).show();
			(aq.id(R.id.tv_dizhi)).text("定位失败");
		}

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	public void reloadingxiangche() {
		// 如果之前存在, 需要先移除
		listAq.clear();
		listAq.ajax(Constants.chanPinPhotoListUrl + "?shopId=" + shopid, JSONArray.class, this, "chanpinphoto_cb");
	}

	/**
	 * Created on the main thread, so messages sent from the download threads are handled on the UI
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Any message closes the progress dialog before the message is handled.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			switch (msg.what) {
			// 图片加载完毕
			case 200:

				try {

					// If the screen was marked for discard while images downloaded, the shared
					// image state is reset; otherwise PublishedActivity.adpaternotify is called.
					// Exceptions are only printed.
					if (isBreakOff) {
						Bimp.bmp.clear();
						Bimp.drr.clear();
						Bimp.photo = null;
						Bimp.photoDir = null;
						Bimp.max = 0;
						FileUtils.deleteDir();
						Bimp.act_bool = true;
						isBreakOff = false;
					} else {
						PublishedActivity.adpaternotify();
					}
				} catch (Exception e) {
					System.out.println(e.getMessage() + "aaa");
				}
				break;

			case 1:

				// Shows msg.obj as the toast text, resets the shared image state and closes the
				// screen.
				Toast.makeText(ShangjiaxinxiActivity.this, (CharSequence) msg.obj, 400).show();
				Bimp.bmp.clear();
				Bimp.drr.clear();
				Bimp.photo = null;
				Bimp.photoDir = null;
				Bimp.max = 0;
				FileUtils.deleteDir();
				Bimp.act_bool = true;
				finish();

				break;
			}
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 123:
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// -1 is RESULT_OK. The path is added only while Bimp.drr holds fewer than 9
				// entries: at 8 the path is added, at 9 it is ignored.
				if (resultCode == -1) {
					if (Bimp.drr.size() < 9) { // 进行加载图片张数判断
						Bimp.drr.add(PublishedActivity.path);
					}
				}
			} else {
				Log.i("内存卡错误", "请检查您的内存卡");
			}
			break;

		case 77:
			if (resultCode == RESULT_OK) {
				reloadingxiangche();
			}
			break;
		// Only request codes other than 123 and 77 reach the superclass.
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
