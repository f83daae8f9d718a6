/*
 * Shows one shop's details on three swipeable ViewPager pages and fills them from AQuery JSON
 * callbacks. onCreate inflates the pages, then sends three requests keyed by the intent's "code":
 * the shop record (mingxi1_cb) fills page 0 and sets shanghuid, the activity list
 * (mingxi1_cb_huodong) and the voucher array (mingxi1_cb_huodong2) reveal promotion blocks on page
 * 0. Tapping a header tab (MyOnClickListener) and swiping (MyOnPageChangeListener) both keep tag
 * and the underline views in step. Selecting page 1 loads a list through cb2, and selecting page 2
 * loads a photo list through mingxi3_cb. Row taps open this activity again for another shop code,
 * or open BendishanghuXiangcheActivity.
 */
package com.cyrovik.android.ui.bendishanghu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.PublishParentActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.ui.bendicuxiao.DaiJinQuanActivity;
import com.cyrovik.android.ui.bendicuxiao.HuiyuanzhuanquActivity;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.ShareUtil;
import com.cyrovik.android.util.Utils;
import com.cyrovik.android.util.cycleviewpager.CycleViewPagerInitActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 店铺详情：联系我们、关于我们、产品展示三个可滑动的选项卡
 * 上部功能块：点击切换到该项目内容
 */
public class Shangjiaxiangqing extends PublishParentActivity {

	/**
	 * Header tab labels; InitTextView gives each one a MyOnClickListener holding its page index 0,
	 * 1 or 2.
	 */
	private TextView tvLianxi;
	private TextView tvGuanyu;
	private TextView tvZhanshi;
	
	/**
	 * Underline views under the tabs; both listeners leave exactly one of the three VISIBLE, the
	 * one matching the selected page.
	 */
	private View vLianxi;
	private View vGuanyu;
	private View vZhanshi;
	
	/**
	 * views holds the pages in the order viewLianxi, viewGuanyu, viewZhanshi, and that order fixes
	 * what page index 0, 1 and 2 mean everywhere else.
	 */
	private ViewPager viewPager;
	private List<View> views;
	private View viewLianxi;
	private View viewGuanyu;
	private View viewZhanshi;
	/**
	 * Separate AQuery for the activity request; mingxi1_cb_huodong uses the same instance to find
	 * and change views.
	 */
	AQuery aq2;
	List<JSONObject> huodongitems;
	
	/**
	 * Index of the selected page, 0 to 2, starting at 0 to match setCurrentItem(0). mingxi1_cb
	 * reads it so that a user already on page 2 when the shop record arrives still gets the photo
	 * request.
	 */
	int tag = 0;
	private String code;
	/**
	 * Stays null until mingxi1_cb stores the shop id; onPageSelected checks it before asking for
	 * the page 2 list.
	 */
	String shanghuid = null;
	/**
	 * Shared by cb2 and mingxi2_cb1, which each replace it, so fendianitemClicked and
	 * subitemClicked index into whichever list was stored last.
	 */
	List<JSONObject> items;
	
	/**
	 * Backs the page 2 adapter built in mingxi3_cb; itemClicked reads it by row position.
	 */
	List<JSONObject> photositems;
	
	/**
	 * Separate AQuery for the voucher request, reused by mingxi1_cb_huodong2 to reach views.
	 */
	AQuery aq3;
	
	private LinearLayout sharebutton1;
	private LinearLayout sharebutton2;
	private LinearLayout sharebutton3;
	private LinearLayout sharebutton4;
	private AutoGalleryView galleryad;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.bendishanghu_mingxi);
		// Order matters: init calls findViewById on viewLianxi, which stays null until
		// InitViewPager inflates it, so swapping these two calls throws a NullPointerException.
		InitTextView(); 
		InitViewPager(); 
		init();
		id = getIntent().getStringExtra("id");
		code  = this.getIntent().getStringExtra("code");
		// The three requests run independently and their callbacks may arrive in any order. A
		// missing "code" extra is concatenated as the text "null".
		aq.ajax(Constants.bendishanghu_mingxi_url + "?code="+code,JSONObject.class,this,"mingxi1_cb");
		//商家活动
		 aq2 = new AQuery(this);
		 aq2.ajax(Constants.bendicuxiaoUrl+"?shopCode="+code,JSONObject.class,this,"mingxi1_cb_huodong");
		//代金券
		aq3 = new AQuery(this);
		// This request expects a JSON array, not an object. Both this callback and
		// mingxi1_cb_huodong can fill layout_quan and quan_miaoshu, so the response that arrives
		// later sets the final text and click target.
		aq3.ajax(Constants.daijinquan_nopage_url+"?shopCode="+code,JSONArray.class,this, "mingxi1_cb_huodong2");
	}

	//头部点击
	private void InitTextView() { 
		((TextView) findViewById(R.id.tv_title)).setText("店铺详情");
		// The title bar's tv_more is relabelled with the share string and handled by clickEvent.
		TextView tvmore=(TextView)findViewById(R.id.tv_more);
		tvmore.setText(getResources().getString(R.string.share_button));
		
		tvLianxi = (TextView) findViewById(R.id.tv_lianxiwomen_qiehuan);
		tvGuanyu = (TextView) findViewById(R.id.tv_guanyuwomen_qiehuan);
		tvZhanshi = (TextView) findViewById(R.id.tv_chanpinzhanshi_qiehuan);
		
		vLianxi = (View) findViewById(R.id.view_lianxiwomen_qiehuan);
		vGuanyu = (View) findViewById(R.id.view_guanyuwomen_qiehuan);
		vZhanshi = (View) findViewById(R.id.view_chanpinzhanshi_qiehuan);

		// These indices must match the order of the views list built in InitViewPager.
		tvLianxi.setOnClickListener(new MyOnClickListener(0));
		tvGuanyu.setOnClickListener(new MyOnClickListener(1));
		tvZhanshi.setOnClickListener(new MyOnClickListener(2));
		tvmore.setOnClickListener(clickEvent);
	}
	//分享按钮
	  View.OnClickListener clickEvent = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only tv_more is handled; taps on any other view fall through to default and do
				// nothing.
				switch (v.getId()) {
				//点分享
				case R.id.tv_more:
					// titles and introductions stay "" until mingxi1_cb sets them, so sharing
					// before the shop record arrives sends an empty title and introduction.
					ShareUtil.showShare2(Shangjiaxiangqing.this,Constants.teyueshanghu_fenxiang,code,titles,introductions);
					break;
				default:
					break;
				}
			}
	 };
	String id = "";
	/**
	 * Share title and introduction, filled from the shop record's "name" and "introduction".
	 */
	String titles ="";
	String introductions ="";
	//联系我们画面
	TextView t_phone;
	/**
	 * Phone rows and their text views on page 0; both the row and its text view start a call,
	 * giving four listeners.
	 */
	TextView t_dianhua;
	RelativeLayout ll_phone;
	RelativeLayout ll_dianhua;
	/**
	 * The four listeners read the number from the TextView when tapped, not when attached, so they
	 * use the text mingxi1_cb writes after the request returns.
	 */
	public void init() {
		ll_phone = (RelativeLayout) viewLianxi.findViewById(R.id.l_txt_phone);
		ll_dianhua = (RelativeLayout)viewLianxi.findViewById(R.id.l_txt_dianhua);
		t_phone = (TextView)viewLianxi.findViewById(R.id.txt_phone);
		t_dianhua = (TextView)viewLianxi.findViewById(R.id.txt_dianhua);
		//点击拨打手机
		ll_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same view as t_phone, looked up again when tapped.
				TextView textphone = (TextView) viewLianxi.findViewById(R.id.txt_phone);
				TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				// 5 is TelephonyManager.SIM_STATE_READY; with no ready SIM the tap does nothing.
				// ACTION_CALL dials directly, with no dialer confirm step, and needs the
				// CALL_PHONE permission.
				if(telMgr.getSimState() == 5){
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					// The displayed text becomes the URI, for example "0123" gives "tel:0123";
					// mingxi1_cb hides this row when "tel" is empty.
					callIntent.setData(Uri.parse("tel:" + textphone.getText()));
					startActivity(callIntent);
				}
			}
		});
		//点击拨打电话
		ll_dianhua.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView textdianhua = (TextView) viewLianxi.findViewById(R.id.txt_dianhua);
				TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				if(telMgr.getSimState() == 5){
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					// Uses the office number from "officeTel"; this row is hidden when that value
					// is empty.
					callIntent.setData(Uri.parse("tel:" + textdianhua.getText()));
					startActivity(callIntent);
				}
			}
		});
		//点击拨打TEXT
		t_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView textphone = (TextView) viewLianxi.findViewById(R.id.txt_phone);
				TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				if(telMgr.getSimState() == 5){
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					// Same call path as the phone row, reached by tapping the text instead of the
					// row.
					callIntent.setData(Uri.parse("tel:" + textphone.getText()));
					startActivity(callIntent);
				}
			}
		});
		//点击拨打电话TEXT
		t_dianhua.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView textdianhua = (TextView) viewLianxi.findViewById(R.id.txt_dianhua);
				TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				if(telMgr.getSimState() == 5){
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					// Same call path as the office row, reached by tapping the text.
					callIntent.setData(Uri.parse("tel:" + textdianhua.getText()));
					startActivity(callIntent);
				}
			}
		});
	}
	/* 初始化ViewPager-使三个界面可以滑动 */
	private void InitViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// Pages are inflated without a parent because MyViewPagerAdapter adds them to the pager
		// container itself.
		viewLianxi  = inflater.inflate(R.layout.bendishanghu_mingxi1, null);
		viewGuanyu = inflater.inflate(R.layout.bendishanghu_mingxi2, null);
		viewZhanshi  = inflater.inflate(R.layout.bendishanghu_mingxi3, null);
		
		views.add(viewLianxi);
		views.add(viewGuanyu);
		views.add(viewZhanshi);
		viewPager.setAdapter(new MyViewPagerAdapter(views));
		// The listener is attached after this call, so onPageSelected does not fire for the first
		// page; tag already starts at 0.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	/**
	 * 
	 * 类名称：头部点击监听器
	 * 根据所选项目id切换选项卡
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;
		public MyOnClickListener(int i) {
			index = i;
		}
		@Override
		public void onClick(View v) {
			// If the page changes, setCurrentItem also fires onPageSelected, which starts the page
			// 1 or page 2 request. Tapping the tab of the current page fires nothing, so the
			// branches below still set tag and the underline themselves.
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
			} 
		}
	};

	//商家活动数据获取
	public void mingxi1_cb_huodong(String url,JSONObject json,AjaxStatus status) throws JSONException{
		// A null response from a failed request leaves every activity block as the layout defines
		// it.
		if(json == null) return;
		huodongitems = JsonUtils.toList(json.optJSONArray("data"));
		// One Intent is shared by all the click handlers below; each click writes its own extras
		// just before starting, replacing values left by an earlier click.
		final Intent intent = new Intent(this,HuiyuanzhuanquActivity.class);
        //通过for循环判断，显示活动图标
		for(int i=0;i<huodongitems.size();i++){
			final JSONObject obj = huodongitems.get(i);
			if(obj.optString("infoType","").equals("huiyuandazhe")){
				// The second id call picks the view that the visibility, clicked and text calls
				// act on.
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_zhe).visibility(View.VISIBLE).clicked(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// obj is a fresh final variable on each pass, so each listener sends the
						// item it was built for.
						intent.putExtra("id", obj.optString("id"));
						intent.putExtra("shopName", obj.optString("shopName"));
						intent.putExtra("hdtype", "huiyuandazhe");
						intent.putExtra("picture", obj.optString("infoPhoto",""));
						startActivity(intent);
					}
				});
				//活动文字
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.zhe_miaoshu).text(obj.optString("title",""));
			}
			// layout_quan and quan_miaoshu are also written by mingxi1_cb_huodong2, so the voucher
			// and this activity type compete for the same block.
			if(obj.optString("infoType","").equals("youhuiquan")){
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_quan).visibility(View.VISIBLE).clicked(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						intent.putExtra("id", obj.optString("id"));
						intent.putExtra("shopName", obj.optString("shopName"));
						intent.putExtra("hdtype", "youhuiquan");
						intent.putExtra("picture", obj.optString("infoPhoto",""));
						startActivity(intent);
					}
				});
				//活动文字
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.quan_miaoshu).text(obj.optString("title",""));
			}
			if(obj.optString("infoType","").equals("gouwuzengpin")){
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_zeng).visibility(View.VISIBLE).clicked(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						intent.putExtra("id", obj.optString("id"));
						intent.putExtra("shopName", obj.optString("shopName"));
						intent.putExtra("hdtype", "gouwuzengpin");
						intent.putExtra("picture", obj.optString("infoPhoto",""));
						startActivity(intent);
					}
				});
				//活动文字
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.zeng_miaoshu).text(obj.optString("title",""));
			}
			if(obj.optString("infoType","").equals("xianshicuxiao")){
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_xian).visibility(View.VISIBLE).clicked(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						intent.putExtra("id", obj.optString("id"));
						intent.putExtra("shopName", obj.optString("shopName"));
						intent.putExtra("hdtype", "xianshicuxiao");
						intent.putExtra("picture", obj.optString("infoPhoto",""));
						startActivity(intent);
					}
				});
				//活动文字
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.xian_miaoshu).text(obj.optString("title",""));
			}
			if(obj.optString("infoType","").equals("xiaofeijifen")){
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_ji).visibility(View.VISIBLE).clicked(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						intent.putExtra("id", obj.optString("id"));
						intent.putExtra("shopName", obj.optString("shopName"));
						intent.putExtra("hdtype", "xiaofeijifen");
						intent.putExtra("picture", obj.optString("infoPhoto",""));
						startActivity(intent);
					}
				});
				//活动文字
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.ji_miaoshu).text(obj.optString("title",""));
			}
			if(obj.optString("infoType","").equals("kaiyedaji")){
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_daji).visibility(View.VISIBLE).clicked(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						intent.putExtra("id", obj.optString("id"));
						intent.putExtra("shopName", obj.optString("shopName"));
						intent.putExtra("hdtype", "kaiyedaji");
						intent.putExtra("picture", obj.optString("infoPhoto",""));
						startActivity(intent);
					}
				});
				//活动文字
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.daji_miaoshu).text(obj.optString("title",""));
			}
			if(obj.optString("infoType","").equals("jifenduihuan")){
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_dui).visibility(View.VISIBLE).clicked(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						intent.putExtra("id", obj.optString("id"));
						intent.putExtra("shopName", obj.optString("shopName"));
						intent.putExtra("hdtype", "jifenduihuan");
						intent.putExtra("picture", obj.optString("infoPhoto",""));
						startActivity(intent);
					}
				});
				//活动文字
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.dui_miaoshu).text(obj.optString("title",""));
			}
			if(obj.optString("infoType","").equals("tejiashangpin")){
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_te).visibility(View.VISIBLE).clicked(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						intent.putExtra("id", obj.optString("id"));
						intent.putExtra("shopName", obj.optString("shopName"));
						intent.putExtra("hdtype", "tejiashangpin");
						intent.putExtra("picture", obj.optString("infoPhoto",""));
						startActivity(intent);
					}
				});
				//活动文字
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.te_miaoshu).text(obj.optString("title",""));
			}
			if(obj.optString("infoType","").equals("zhaopinxinxi")){
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_pin).visibility(View.VISIBLE).clicked(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						intent.putExtra("id", obj.optString("id"));
						intent.putExtra("shopName", obj.optString("shopName"));
						intent.putExtra("hdtype", "zhaopinxinxi");
						intent.putExtra("picture", obj.optString("infoPhoto",""));
						startActivity(intent);
					}
				});
				//活动文字
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.pin_miaoshu).text(obj.optString("title",""));
			}
			if(obj.optString("infoType","").equals("xinpindaohuo")){
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_xin).visibility(View.VISIBLE).clicked(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						intent.putExtra("id", obj.optString("id"));
						intent.putExtra("shopName", obj.optString("shopName"));
						intent.putExtra("hdtype", "xinpindaohuo");
						intent.putExtra("picture", obj.optString("infoPhoto",""));
						startActivity(intent);
					}
				});
				//活动文字
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.xin_miaoshu).text(obj.optString("title",""));
			}
			if(obj.optString("infoType","").equals("songhuoshangmen")){
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_song).visibility(View.VISIBLE).clicked(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						intent.putExtra("id", obj.optString("id"));
						intent.putExtra("shopName", obj.optString("shopName"));
						intent.putExtra("hdtype", "songhuoshangmen");
						intent.putExtra("picture", obj.optString("infoPhoto",""));
						startActivity(intent);
					}
				});
				//活动文字
				aq2.id(R.layout.bendishanghu_mingxi1).id(R.id.song_miaoshu).text(obj.optString("title",""));
			}
		}
	}
	//代金券数据获取
	public void mingxi1_cb_huodong2(String url,JSONArray json,AjaxStatus status) throws JSONException{
		// The voucher response is a bare array, unlike the activity response, which wraps its list
		// in "data".
		List<JSONObject> huodongitems2 = JsonUtils.toList(json);
        //通过for循环判断，显示活动图标
		for(int i=0;i<huodongitems2.size();i++){
			final JSONObject obj = huodongitems2.get(i);
			//只显示状态为2的代金券
			String quan_status = obj.optString("status","");
			// Only vouchers whose status is the string "2" are shown; if several match, the last
			// one sets the block's text and click target.
			if(quan_status != null && quan_status.equals("2")){		
				aq3.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_quan).visibility(View.VISIBLE).clicked(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// A new Intent is built on each tap, and it passes the voucher's "picture"
						// field where the activity handlers pass "infoPhoto".
						Intent intent = new Intent(Shangjiaxiangqing.this, DaiJinQuanActivity.class);
						intent.putExtra("id", obj.optString("id"));
						intent.putExtra("shopName", obj.optString("shopName"));
						intent.putExtra("picture", obj.optString("picture",""));
						startActivity(intent);
					}
				});
				//活动文字
				aq3.id(R.layout.bendishanghu_mingxi1).id(R.id.quan_miaoshu).text(obj.optString("title",""));
			}
		}
	}
	public void mingxi1_cb(String url,final JSONObject json,AjaxStatus status) throws JSONException{
		// On a null response nothing below runs, so page 0 stays empty and shanghuid stays null,
		// which makes onPageSelected skip the page 2 request.
		if(json == null) return;
		//点击地图
		aq.id(R.id.ll_position).clicked(new View.OnClickListener() {
			
	    @Override
			public void onClick(View v) {
				Intent intent = new Intent(Shangjiaxiangqing.this, BendishanghuliebiaoPositionActivity.class);
				// The listener captures the final json. The keys "adress" and "lgt" are read as
				// the server spells them, and lat and lng default to 0 when missing.
				intent.putExtra("address", json.optString("adress", ""));
				intent.putExtra("lat", json.optDouble("lat", 0));
				intent.putExtra("lng", json.optDouble("lgt", 0));
				startActivity(intent);
			}
		});
		
		// Each field that follows is set as text and then has its row hidden when the value is "";
		// a missing key gives "" as well, so missing and empty are handled the same way.
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.title).text(json.optString("name",""));
		titles = json.optString("name","");//分享标题
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.dizhi).text(json.optString("adress",""));
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.gongjiaoluxian).text(json.optString("busline",""));
		if(json.optString("busline","").equals("")){
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.l_gongjiaoluxian).visibility(View.GONE);
		}
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.yingyeshijian).text(json.optString("businessTime",""));
		if(json.optString("businessTime","").equals("")){
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.l_yingyeshijian).visibility(View.GONE);
		}
		// The unit is always appended, so an empty area would show "平米" alone; the same write is
		// repeated further down, where the row is hidden when the value is empty. For example,
		// "120" shows as "120平米".
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.zhandimianji).text(json.optString("businessAcreage", "")+"平米");
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.txt_phone).text(json.optString("tel",""));
		if(json.optString("tel","").equals("")){
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.l_txt_phone).visibility(View.GONE);
		}
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.txt_dianhua).text(json.optString("officeTel",""));
		if(json.optString("officeTel","").equals("")){
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.l_txt_dianhua).visibility(View.GONE);
		}
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.txt_qq).text(json.optString("qq",""));
		if(json.optString("qq","").equals("")){
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.l_txt_qq).visibility(View.GONE);
		}
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.txt_weixin).text(json.optString("wechart",""));
		if(json.optString("wechart","").equals("")){
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.l_txt_weixin).visibility(View.GONE);
		}
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.txt_wifi).text(json.optString("wifiinfo",""));
		if(json.optString("wifiinfo","").equals("")){
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.l_txt_wifi).visibility(View.GONE);
		}
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.txt_guanwang).text(json.optString("webSite",""));
		if(json.optString("webSite","").equals("")){
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.l_txt_guanwang).visibility(View.GONE);
		}
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.zhandimianji).text(json.optString("businessAcreage", "")+"平米");
		if(json.optString("businessAcreage","").equals("")){
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.l_zhandimianji).visibility(View.GONE);
		} 
		// A missing "id" gives "", which is not null, so later photo requests are sent with an
		// empty shopId.
		shanghuid =json.optString("id", "");
		// Covers a user who reached page 2 before this response arrived, because onPageSelected
		// skipped the request while shanghuid was null.
		if(tag == 2){
			aq.ajax(Constants.xiangche+"?shopId="+shanghuid+"&status=2",JSONArray.class,Shangjiaxiangqing.this,"mingxi3_cb");
		}
		//相册效果处理
		String infophoto = json.optString("infoPhoto", "");
		//判断是否存在照片
		if(!infophoto.equals("")){
			//取出多张照片，数组处理封装到jsonobject中，返回config类进行处理
			String[] infophotoarray = infophoto.split(",");
			// Each comma-separated piece is wrapped as {"photos": piece}, for example
			// "a.jpg,b.jpg" gives two objects.
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (int i = 0; i < infophotoarray.length; i++) {
				JSONObject obj = new JSONObject();
				obj.put("photos", infophotoarray[i]);
				list.add(obj);
			}
			// String.split drops trailing empty strings, so an infoPhoto of just "," yields zero
			// pieces; the gallery is then skipped and webLinear3 is not hidden either.
			if (list.size() > 0) {
				CycleViewPagerInitActivity cvpia = new CycleViewPagerInitActivity(Shangjiaxiangqing.this);
				// The image loader is configured before initialize hands it the photo list.
				cvpia.configImageLoader();
				cvpia.initialize(list,R.id.fragment_cycle_viewpager_content);
			}
		}else{
			// webLinear3 is hidden only when infoPhoto is empty or missing.
			aq.id(R.id.webLinear3).visibility(View.GONE);
		}
		
		//商家简介
		introductions = json.optString("introduction", "");
		//商家描述
		aq.id(R.layout.bendishanghu_mingxi2).id(R.id.qiyejianjie).text(introductions);
	}
	//店铺信息号数据
	public void cb2(String url,JSONObject json,AjaxStatus status) throws JSONException{
		// A null response keeps the previous list and adapter.
		if(json == null) return;
		items = JsonUtils.toList(json.optJSONArray("data"));
		ArrayAdapter aa = new ArrayAdapter<JSONObject>(this,R.layout.bendishanghu_item,items){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.bendishanghu_item, null);
				}
				JSONObject jo = getItem(position);
				// Binds aq to this row so the id calls below act on its child views; each field is
				// rewritten on every call because rows are recycled.
				aq.recycle(convertView);
				String imgstrs = jo.optString("mainPhoto", "");
				// For a comma-separated mainPhoto only the first image is used; the single-image
				// branch passes extra cache arguments and a target width of 200 that the other
				// branch leaves out.
				if(imgstrs.contains(",")){
					String[] imgarr = imgstrs.split(",");
				aq.id(R.id.img).image(Constants.imgURL+imgarr[0]);
				}else{
				aq.id(R.id.img).image(Constants.imgURL+jo.optString("mainPhoto", ""),true,true,200,0);
				}
				aq.id(R.id.dianpumingcheng).text(jo.optString("name",""));
				// For example, a clickNum of 15 shows as "浏览15次".
				aq.id(R.id.clickNum).text("浏览"+jo.optString("clickNum","")+"次");
				// "暂无活动" appears only when activityTitle is missing.
				aq.id(R.id.activityTitle).text(jo.optString("activityTitle","暂无活动"));
				// The area key is put in brackets before the address, for example "【key】address".
				aq.id(R.id.address).text("【"+jo.optString("addressKey", "")+"】"+jo.optString("address",""));
				//判断所属活动类型，显示相对应图片
				if(jo.optString("mainActivityCode","").contains("huiyuandazhe")){
					//会员打折
					aq.id(R.id.hd_img).image(R.drawable.lxwm_huiyuanzhekou);
				}
				if(jo.optString("mainActivityCode","").contains("youhuiquan")){
					//代金券
					aq.id(R.id.hd_img).image(R.drawable.a42);
				}
				if(jo.optString("mainActivityCode","").contains("xiaofeijifen")){
					//消费积分增送
					aq.id(R.id.hd_img).image(R.drawable.lxwm_jifenzengsong);
				}
				if(jo.optString("mainActivityCode","").contains("jifenduihuan")){
					//积分兑换
					aq.id(R.id.hd_img).image(R.drawable.lxwm_jifenduihuan);
				}
				if(jo.optString("mainActivityCode","").contains("gouwuzengpin")){
					//购物赠品
					aq.id(R.id.hd_img).image(R.drawable.lxwm_gouwuzengpin);
				}
				if(jo.optString("mainActivityCode","").contains("zhaopinxinxi")){
					//招聘信息
					aq.id(R.id.hd_img).image(R.drawable.lxwm_zhaopinxinxi);
				}
				if(jo.optString("mainActivityCode","").contains("kaiyedaji")){
					//开业大吉
					aq.id(R.id.hd_img).image(R.drawable.lxwm_kaiyedaji);
				}
				if(jo.optString("mainActivityCode","").contains("tejiashangpin")){
					//特价商品
					aq.id(R.id.hd_img).image(R.drawable.lxwm_tejiashangpin);
				}
				if(jo.optString("mainActivityCode","").contains("xinpindaohuo")){
					//新品到货
					aq.id(R.id.hd_img).image(R.drawable.lxwm_xinpindaohuo);
				}
				if(jo.optString("mainActivityCode","").contains("xianshicuxiao")){
					//限时促销
					aq.id(R.id.hd_img).image(R.drawable.lxwm_xianshicuxiao);
				}
				if(jo.optString("mainActivityCode","").contains("songhuoshangmen")){
					//消费预定
					aq.id(R.id.hd_img).image(R.drawable.lxwm_xiaofeiyuding);
				}
				// Each tag is shown or hidden here, so a recycled row does not keep a tag a
				// previous item turned on.
				if(jo.optString("activitiCode","").contains("huiyuandazhe")){
					aq.id(R.id.zhe).visibility(View.VISIBLE);
				}else{
					aq.id(R.id.zhe).visibility(View.GONE);
				}
				if(jo.optString("activitiCode","").contains("youhuiquan")){
					aq.id(R.id.quan).visibility(View.VISIBLE);
				}else{
					aq.id(R.id.quan).visibility(View.GONE);
				}
				if(jo.optString("activitiCode","").contains("xiaofeijifen")){
					aq.id(R.id.ji).visibility(View.VISIBLE);
				}else{
					aq.id(R.id.ji).visibility(View.GONE);
				}
				if(jo.optString("activitiCode","").contains("jifenduihuan")){
					aq.id(R.id.dui).visibility(View.VISIBLE);
				}else{
					aq.id(R.id.dui).visibility(View.GONE);
				}
				if(jo.optString("activitiCode","").contains("gouwuzengpin")){
					aq.id(R.id.zeng).visibility(View.VISIBLE);
				}else{
					aq.id(R.id.zeng).visibility(View.GONE);
				}
				// When mainActivityCode is empty, the icon comes from activitiCode instead, but
				// only for the five types checked here.
				if(jo.optString("mainActivityCode","").equals("")){
					if(jo.optString("activitiCode","").contains("huiyuandazhe")){
						//会员打折
						aq.id(R.id.hd_img).image(R.drawable.lxwm_huiyuanzhekou);
					}
					if(jo.optString("activitiCode","").contains("youhuiquan")){
						//代金券
						aq.id(R.id.hd_img).image(R.drawable.a42);
					}
					if(jo.optString("activitiCode","").contains("xiaofeijifen")){
						//消费积分
						aq.id(R.id.hd_img).image(R.drawable.lxwm_jifenzengsong);
					}
					if(jo.optString("activitiCode","").contains("jifenduihuan")){
						//积分兑换
						aq.id(R.id.hd_img).image(R.drawable.lxwm_jifenduihuan);
					}
					if(jo.optString("activitiCode","").contains("gouwuzengpin")){
						//购物赠品
						aq.id(R.id.hd_img).image(R.drawable.lxwm_gouwuzengpin);
					}
				}
				return convertView;
			}
		};
		// getView reads the field aq when rows are drawn, so rows bind through this new instance,
		// not the one that sent the request.
		aq = new AQuery(this);
		// AQuery calls fendianitemClicked by name, so renaming that method breaks row taps without
		// any compile error.
		ListView lv = aq.id(R.id.listview).adapter(aa).itemClicked(this, "fendianitemClicked").getListView();
		Utils.setListViewHeight(lv);
	}
	public void fendianitemClicked(AdapterView<?> parent, View view, int position, long id){
		// Reads items, which mingxi2_cb1 may also have replaced.
		JSONObject jo = items.get(position);
		// Opens this same activity for the tapped shop's code, stacking a new instance on top of
		// this one.
		Intent intent = new Intent(Shangjiaxiangqing.this,Shangjiaxiangqing.class);
		intent.putExtra("code", jo.optString("code"));
		startActivity(intent);
	}
	public void mingxi2_cb1(String url,JSONObject json,AjaxStatus status) throws JSONException{
		// Replaces items, the same list cb2 uses, so taps on either list index into the latest
		// one.
		items = JsonUtils.toList(json.optJSONArray("data"));
		ArrayAdapter<JSONObject> adapter = new ArrayAdapter<JSONObject>(this,R.layout.shangjiaxiangqing_2_listview_item,items){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.shangjiaxiangqing_2_listview_item, null);
				}
				JSONObject jo = getItem(position);
				// Reassigns the field aq to the recycled query, unlike cb2, which discards the
				// return value.
				aq = aq.recycle(convertView);
				String imgstrs = jo.optString("facePhoto", "");
				if(imgstrs.contains(",")){
					String[] imgarr = imgstrs.split(",");
					// Only the first image of a comma-separated facePhoto is shown, passed through
					// Utils.suoluotu.
					aq.id(R.id.img).image(Constants.imgURL+Utils.suoluotu(imgarr[0]));
				}else{
				aq.id(R.id.img).image(Constants.imgURL+Utils.suoluotu(jo.optString("facePhoto", "")));
				}
				aq.id(R.id.dianpumingcheng).text("店名："+jo.optString("name", ""));
				aq.id(R.id.address).text(jo.optString("adress", ""));
				aq.id(R.id.area).text(jo.optString("adressKey", ""));
				aq.id(R.id.tel).text(jo.optString("tel",""));
				// The call view and button are hidden on every row, so this list shows the number
				// as text only.
				aq.id(R.id.view_tel).visibility(View.GONE);
				aq.id(R.id.btn_tel).visibility(View.GONE);
				return convertView;
			}
		};
		// Replaced after the adapter is built; getView reads and reassigns this field while rows
		// are drawn.
		aq = new AQuery(this);
		ListView lv = aq.id(R.layout.bendishanghu_mingxi2).id(R.id.listview).adapter(adapter).itemClicked(this, "subitemClicked").getListView();
		Utils.setListViewHeight(lv);
	}
	/**
	 * Same target as fendianitemClicked: this activity opened for the tapped row's code.
	 */
	public void subitemClicked(AdapterView<?> parent, View view, int position, long id){
		JSONObject jo = items.get(position);
		Intent intent = new Intent(Shangjiaxiangqing.this,Shangjiaxiangqing.class);
		intent.putExtra("code", jo.optString("code"));
		startActivity(intent);
	}
	public void mingxi3_cb(String url,JSONArray json,AjaxStatus status) throws JSONException{
		// Called again each time page 2 is selected, so photositems and the adapter are rebuilt
		// each time.
		photositems = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> adapter3 = new ArrayAdapter<JSONObject>(this,R.layout.bendishanghu_mingxi3_item,photositems){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.bendishanghu_mingxi3_item, null);
				}
				JSONObject jo = getItem(position);
				aq = aq.recycle(convertView);
				// Each row shows its "imgurl" through Utils.suoluotu, with "title" as the name and
				// "remark" as the introduction.
				aq.id(R.id.img).image(Constants.imgURL+Utils.suoluotu(jo.optString("imgurl", "")));
				aq.id(R.id.name).text(jo.optString("title", ""));
				aq.id(R.id.jianjie).text(jo.optString("remark", ""));
				return convertView;
			}
		};
		aq = new AQuery(this);
		// itemClicked is bound by method name, so the method below must keep that name and
		// signature.
		ListView lv = aq.id(R.layout.bendishanghu_mingxi3).id(R.id.xiangchelistview).itemClicked(this, "itemClicked").adapter(adapter3).getListView();
		Utils.setListViewHeight(lv);
	}
	public void itemClicked(AdapterView<?> parent, View view, int position, long id){
		// Passes only the photo's id to BendishanghuXiangcheActivity.
		JSONObject jo = photositems.get(position);
		Intent intent = new Intent(Shangjiaxiangqing.this,BendishanghuXiangcheActivity.class);
		intent.putExtra("id", jo.optString("id"));
		startActivity(intent);
		
	}
	  // viewpage的适配器
    public class MyViewPagerAdapter extends PagerAdapter {
        /**
         * The three page views, created once and reused for the adapter's whole life; the adapter
         * never inflates anything.
         */
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, 
        		Object object)                                   {
            // Detaches the page when the pager drops it; the view itself stays in the list for
            // later reuse.
            container.removeView(mListViews.get(position));
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
        	// The page view itself is returned as the key, which is why isViewFromObject compares
        	// identity.
        	container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }


        @Override
        public int getCount() {
            // Always 3 here, the size of the list built in InitViewPager.
            return mListViews.size();
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    // ViewPager滑动_监听器
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Each selection shows the matching underline; pages 1 and 2 also send a request on
			// every selection, not just the first.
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
				// Loads the page 1 list through cb2, using the shop code as mainCode.
				aq.ajax(Constants.bendishanghuUrl+"?mainCode="+code,JSONObject.class,Shangjiaxiangqing.this,"cb2");
			
			}else if (position == 2) {
				tag = 2;
				vLianxi.setVisibility(View.GONE);
				vGuanyu.setVisibility(View.GONE);
				vZhanshi.setVisibility(View.VISIBLE);
				// Runs on every selection of page 2, not just the first. shanghuid is filled only
				// by mingxi1_cb, so before the detail response arrives the request is left to
				// mingxi1_cb.
				if(shanghuid != null){
					aq.ajax(Constants.xiangche+"?shopId="+shanghuid+"&status=2",JSONArray.class,Shangjiaxiangqing.this,"mingxi3_cb");
				}
			} 
		}
    }
}
