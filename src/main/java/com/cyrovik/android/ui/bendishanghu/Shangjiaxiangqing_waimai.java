/*
 * Shows a shop's detail screen as three swipeable pages, keyed by the shop code passed in the
 * launching intent. onCreate sets up the tab labels, inflates the three pages into the ViewPager
 * and binds the call handlers. It then fires three AQuery requests, whose results arrive by method
 * name in mingxi1_cb, mingxi1_cb_huodong and mingxi1_cb_huodong2. Selecting a page fetches that
 * page's data again, and the third page's request uses the shop id that mingxi1_cb stored. The
 * detail callback also fills titles and introductions, which the share action in the title bar
 * reads.
 */
package com.cyrovik.android.ui.bendishanghu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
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

public class Shangjiaxiangqing_waimai extends NoTitleActivity {

	private ViewPager viewPager;
	/**
	 * The three inflated pages in pager order; the adapter keeps this same list, so positions 0, 1
	 * and 2 map to viewLianxi, viewGuanyu and viewZhanshi.
	 */
	private List<View> views;
	private TextView tvLianxi;
	private TextView tvGuanyu;
	private TextView tvZhanshi;
	/**
	 * Indicators under the three tab labels; the listeners keep exactly one VISIBLE, matching the
	 * selected page.
	 */
	private View vLianxi;
	private View vGuanyu;
	private View vZhanshi;

	private View viewLianxi;
	private View viewGuanyu;
	private View viewZhanshi;
	/**
	 * Shop code from the "code" intent extra; it is appended to the detail, promotion, coupon and
	 * card requests and is passed to the share call.
	 */
	private String code;
	List<JSONObject> items;
	/**
	 * Kept as a field because itemClicked looks up the tapped gallery row by its list position.
	 */
	List<JSONObject> photositems;
	List<JSONObject> huodongitems;
	/**
	 * Index of the last selected page, 0 to 2, written by both the page-change listener and the
	 * tab-click listener.
	 */
	int tag = 0;
	/**
	 * Stays null until mingxi1_cb stores the "id" from the detail response; the third page's
	 * request sends whatever value it holds at that moment.
	 */
	String shanghuid = null;
	private LinearLayout sharebutton1,sharebutton2,sharebutton3,sharebutton4;
	/**
	 * These start empty, so a share tapped before the detail response arrives passes empty strings
	 * rather than null.
	 */
	String titles="";
	String introductions="";
	RelativeLayout ll_phone,ll_dianhua;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.bendishanghu_mingxi);
		// InitTextView must run before InitViewPager, which sets the visibility of the indicator
		// views found there; init in turn needs viewLianxi, which InitViewPager inflates.
		InitTextView();
		InitViewPager();
		init();
		
		this.code = this.getIntent().getStringExtra("code");

		// Callback names are strings that AQuery resolves on this activity at runtime, so renaming
		// a callback method without updating its string stops that result from being handled.
		this.aq.ajax(Constants.bendishanghu_mingxi_url + "?code=" + this.code, JSONObject.class, this, "mingxi1_cb");
		aq.ajax(Constants.bendicuxiaoUrl + "?shopCode=" + code, JSONObject.class, this, "mingxi1_cb_huodong");
		
		// A separate AQuery instance carries the coupon request, whose result is a JSON array
		// rather than an object.
		AQuery aq3 = new AQuery(this);
		aq3.ajax(Constants.daijinquan_nopage_url+"?shopCode="+code, JSONArray.class, this, "mingxi1_cb_huodong2");
	}
	 /**
	  * Every coupon entry writes the same layout_quan section and quan_miaoshu text, so each pass
	  * replaces the previous listener and title; with three coupons, only the third one's title
	  * shows and its id opens DaiJinQuanActivity. mingxi1_cb_huodong writes the same two views for
	  * "youhuiquan" entries, so whichever response arrives last decides what that section shows
	  * and opens.
	  */
	 public void mingxi1_cb_huodong2(String url, JSONArray json, AjaxStatus status) throws JSONException{
        	  
      	 List<JSONObject> huodongitems2 = JsonUtils.toList(json);
         	
          for (int i = 0; i < huodongitems2.size(); i++) {
         	 // Declared final so the click listener created in this pass captures this entry
         	 // rather than the loop variable.
         	 final JSONObject obj = huodongitems2.get(i);   
         		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_quan).visibility(View.VISIBLE).clicked(new OnClickListener() {
       				
       				@Override
       				public void onClick(View v) {
       					Intent intent = new Intent(Shangjiaxiangqing_waimai.this, DaiJinQuanActivity.class);
       					intent.putExtra("id", obj.optString("id"));
       					intent.putExtra("shopName", obj.optString("shopName"));
       					intent.putExtra("picture", obj.optString("picture",""));
       					startActivity(intent);
       					
       				}
       			});
         		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.quan_miaoshu).text(obj.optString("title","")); 
			}
         			
         }
	 /**
	  * Binds the two phone rows on the first page; it reads viewLianxi, so it only works after
	  * InitViewPager has inflated that page.
	  */
	 public void init(){
     		       ll_phone = (RelativeLayout) viewLianxi.findViewById(R.id.l_txt_phone);
     		       ll_dianhua = (RelativeLayout) viewLianxi.findViewById(R.id.l_txt_dianhua);
     		       ll_phone.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							// The number is read at tap time, so it picks up whatever mingxi1_cb
							// has written into the field after the response.
							TextView textphone = (TextView) viewLianxi.findViewById(R.id.txt_phone);
						    TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
							//判断SimCard状态是否可用
							 if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY){
							 // ACTION_CALL places the call directly without opening the dialer,
							 // which Android allows only when the CALL_PHONE permission is
							 // granted.
							 Intent callIntent = new Intent(Intent.ACTION_CALL);
							 callIntent.setData(Uri.parse("tel:"+textphone.getText()));
							 startActivity(callIntent);
							 }  		
						}
     		       });
     		       ll_dianhua.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							// Same flow as the row above, but it dials the officeTel number shown
							// in txt_dianhua.
							TextView textdianhua = (TextView) viewLianxi.findViewById(R.id.txt_dianhua);
						    TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
							//判断SimCard状态是否可用
							 if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY){
 							 Intent callIntent = new Intent(Intent.ACTION_CALL);
 							 callIntent.setData(Uri.parse("tel:"+textdianhua.getText()));
 							 startActivity(callIntent);
							 }  		
						}
     		       });
	 }
	
	 private void initContent() {
     

	 }
	 
	
	private void InitTextView() {
		((TextView)this.findViewById(R.id.tv_title)).setText("店铺详情");
		// tvMore acts as the share button; its taps go to clickEvent.
		final TextView tvMore = (TextView) findViewById(R.id.tv_more);
		tvMore.setText(getResources().getString(R.string.share_button));
		
		tvLianxi = (TextView) findViewById(R.id.tv_lianxiwomen_qiehuan);
		tvGuanyu = (TextView) findViewById(R.id.tv_guanyuwomen_qiehuan);
		tvZhanshi = (TextView) findViewById(R.id.tv_chanpinzhanshi_qiehuan);

		vLianxi = findViewById(R.id.view_lianxiwomen_qiehuan);
		vGuanyu = findViewById(R.id.view_guanyuwomen_qiehuan);
		vZhanshi = findViewById(R.id.view_chanpinzhanshi_qiehuan);

		// The index given to each listener is the pager position that its label selects.
		tvLianxi.setOnClickListener(new MyOnClickListener(0));
		tvGuanyu.setOnClickListener(new MyOnClickListener(1));
		tvZhanshi.setOnClickListener(new MyOnClickListener(2));
		tvMore.setOnClickListener(clickEvent);
	}
	/**
	 * A single listener that switches on the view id; only tv_more is handled, and it shares the
	 * shop code together with the current titles and introductions.
	 */
	OnClickListener clickEvent = new OnClickListener() {

	 @Override
	 public void onClick(View v) {
	 switch (v.getId()) {
	
	 
	 case R.id.tv_more:	
		 ShareUtil.showShare(Shangjiaxiangqing_waimai.this, Constants.teyueshanghu_fenxiang,code,titles,introductions);
	 break;
	 }
	 }
	};
	private void InitViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		views = new ArrayList<View>();

		LayoutInflater inflater = getLayoutInflater();
		// Pages are inflated with no parent; the pager adapter attaches and detaches them as they
		// scroll in and out of view.
		viewLianxi = inflater.inflate(R.layout.bendishanghu_mingxi1, null);
		viewGuanyu = inflater.inflate(R.layout.bendishanghu_mingxi2, null);
		viewZhanshi = inflater.inflate(R.layout.bendishanghu_mingxi3, null);
		

		views.add(viewLianxi);
		views.add(viewGuanyu);
		views.add(viewZhanshi);

		viewPager.setAdapter(new MyViewPagerAdapter(views));
		// The first page is shown without a page-change event, so its indicator is set by hand
		// below and its data comes from the request in onCreate.
		viewPager.setCurrentItem(0);

		vLianxi.setVisibility(View.VISIBLE);
		vGuanyu.setVisibility(View.GONE);
		vZhanshi.setVisibility(View.GONE);

		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Keeps the indicators in step with swipes and loads the page that becomes current. Page 0
	 * reloads the detail, page 1 loads the card list keyed by code, and page 2 loads the gallery
	 * keyed by shanghuid.
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (position == 0) {
				tag = 0;
				vLianxi.setVisibility(View.VISIBLE);
				vGuanyu.setVisibility(View.GONE);
				vZhanshi.setVisibility(View.GONE);
				// Returning to page 0 repeats the detail request, which rewrites titles, shanghuid
				// and the banner again.
				aq.ajax(Constants.bendishanghu_mingxi_url + "?code=" + code, JSONObject.class, Shangjiaxiangqing_waimai.this, "mingxi1_cb");
			} else if (position == 1) {
				tag = 1;
				vLianxi.setVisibility(View.GONE);
				vGuanyu.setVisibility(View.VISIBLE);
				vZhanshi.setVisibility(View.GONE);
				aq.ajax(Constants.qiyemingpianUrl +"?mainCode="+ code, JSONObject.class, Shangjiaxiangqing_waimai.this, "mingxi2_cb");
			} else if (position == 2) {
				tag = 2;
				vLianxi.setVisibility(View.GONE);
				vGuanyu.setVisibility(View.GONE);
				vZhanshi.setVisibility(View.VISIBLE);
				aq.ajax(Constants.xiangche +"?shopId="+ shanghuid, JSONArray.class, Shangjiaxiangqing_waimai.this, "mingxi3_cb");
			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	/**
	 * Handles taps on a tab label: it moves the pager to index, then updates the indicators and
	 * tag. When this changes the current page, ViewPager also calls onPageSelected, which repeats
	 * the indicator update and issues that page's request.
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
			
			}
		}

	};
	
	/**
	 * Serves the fixed list of pages that were inflated in advance. Each page object is its own
	 * view, so isViewFromObject is an identity check. destroyItem only removes the view, so the
	 * same instance, with its filled content, is added again later.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {

		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;// 构造方法，参数是页卡
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));// 删除页卡
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
			container.addView(mListViews.get(position), 0);// 添加页卡
			return mListViews.get(position);
		}
		
		@Override
		public int getCount() {
			// Always three, the size of the views list built in InitViewPager.
			return mListViews.size();// 返回页卡的数量
		}

		@Override
		public boolean isViewFromObject(View arg0, Object object) {
			return arg0 == object;
		}
	}

	/**
	 * For each entry whose infoType matches one of ten known values, it shows that type's section
	 * on the first page and sets its title text. It also binds a click that opens
	 * HuiyuanzhuanquActivity with the entry's id, shop name, type and photo. Entries with any
	 * other infoType are ignored. When two entries share a type, the later entry's listener and
	 * title replace the earlier one's.
	 */
	public void mingxi1_cb_huodong(String url, JSONObject json, AjaxStatus status) throws JSONException {
		if (json == null) return;
		huodongitems = JsonUtils.toList(json.optJSONArray("data"));
		// One intent is shared by every listener; putExtra replaces existing keys, so each tap
		// overwrites id, shopName, hdtype and picture with the tapped entry's values before
		// starting the activity.
		final Intent intent = new Intent(Shangjiaxiangqing_waimai.this,HuiyuanzhuanquActivity.class);
		for (int i = 0; i < huodongitems.size(); i++) {				

			 final JSONObject obj = huodongitems.get(i);			

			 // The type checks are separate ifs, but each entry has a single infoType string, so
			 // at most one of them matches.
			 if (obj.optString("infoType", "").equals("huiyuandazhe")) {
				((aq.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_zhe).visibility(View.VISIBLE))).clicked(new OnClickListener() {
				
				@Override
				public void onClick(View v) {		        	
		        	
		        	intent.putExtra("id", obj.optString("id"));
		        	intent.putExtra("shopName", obj.optString("shopName"));
		        	intent.putExtra("hdtype", "huiyuandazhe");
		        	intent.putExtra("picture", obj.optString("infoPhoto", ""));
				    startActivity(intent);
				}
			});
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.zhe_miaoshu).text(obj.optString("title",""));
			
		} 
			 if (obj.optString("infoType", "").equals("youhuiquan")) {
				((aq.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_quan).visibility(View.VISIBLE))).clicked(new OnClickListener() {
				
				@Override
				public void onClick(View v) {                
		        	intent.putExtra("id", obj.optString("id"));
		        	intent.putExtra("shopName", obj.optString("shopName"));
		        	intent.putExtra("hdtype", "youhuiquan");
		        	intent.putExtra("picture", obj.optString("infoPhoto", ""));
				    startActivity(intent);
				}
			});
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.quan_miaoshu).text(obj.optString("title",""));
			
		} 
			if (obj.optString("infoType", "").equals("gouwuzengpin")) {
			((aq.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_zeng).visibility(View.VISIBLE))).clicked(new OnClickListener() {
				
				@Override
				public void onClick(View v) {				
		        	intent.putExtra("id", obj.optString("id"));
		        	intent.putExtra("shopName", obj.optString("shopName"));
		        	intent.putExtra("hdtype", "gouwuzengpin");
		        	intent.putExtra("picture", obj.optString("infoPhoto", ""));
				    startActivity(intent);
				}
			});
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.zeng_miaoshu).text(obj.optString("title",""));
			
		}
			if (obj.optString("infoType", "").equals("xianshicuxiao")) {
			((aq.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_xian).visibility(View.VISIBLE))).clicked(new OnClickListener() {
				
				@Override
				public void onClick(View v) {           
		        	intent.putExtra("id", obj.optString("id"));
		        	intent.putExtra("shopName", obj.optString("shopName"));
		        	intent.putExtra("hdtype", "xianshicuxiao");
		        	intent.putExtra("picture", obj.optString("infoPhoto", ""));
				    startActivity(intent);
				}
			});
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.xian_miaoshu).text(obj.optString("title",""));
			
		} 
			if (obj.optString("infoType", "").equals("xiaofeijifen")) {
			((aq.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_ji).visibility(View.VISIBLE))).clicked(new OnClickListener() {
				
				@Override
				public void onClick(View v) {			
		        	intent.putExtra("id", obj.optString("id"));
		        	intent.putExtra("shopName", obj.optString("shopName"));
		        	intent.putExtra("hdtype", "xiaofeijifen");
		        	intent.putExtra("picture", obj.optString("infoPhoto", ""));
				    startActivity(intent);
				}
			});
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.ji_miaoshu).text(obj.optString("title",""));
			
		} 
			if (obj.optString("infoType", "").equals("kaiyedaji")) {
			((aq.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_daji).visibility(View.VISIBLE))).clicked(new OnClickListener() {
				
				@Override
				public void onClick(View v) {               
		        	intent.putExtra("id", obj.optString("id"));
		        	intent.putExtra("shopName", obj.optString("shopName"));
		        	intent.putExtra("hdtype", "kaiyedaji");
		        	intent.putExtra("picture", obj.optString("infoPhoto", ""));
				    startActivity(intent);
				}
			});
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.daji_miaoshu).text(obj.optString("title",""));
			
		}
			if (obj.optString("infoType", "").equals("jifenduihuan")) {
			((aq.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_dui).visibility(View.VISIBLE))).clicked(new OnClickListener() {
				
				@Override
				public void onClick(View v) {         
		        	intent.putExtra("id", obj.optString("id"));
		        	intent.putExtra("shopName", obj.optString("shopName"));
		        	intent.putExtra("hdtype", "jifenduihuan");
		        	intent.putExtra("picture", obj.optString("infoPhoto", ""));
				    startActivity(intent);
				}
			});
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.dui_miaoshu).text(obj.optString("title",""));
			
		}
			if (obj.optString("infoType", "").equals("tejiashangpin")) {
			((aq.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_te).visibility(View.VISIBLE))).clicked(new OnClickListener() {
				
				@Override
				public void onClick(View v) {		        	
		        	intent.putExtra("id", obj.optString("id"));
		        	intent.putExtra("shopName", obj.optString("shopName"));
		        	intent.putExtra("hdtype", "tejiashangpin");
		        	intent.putExtra("picture", obj.optString("infoPhoto", ""));
				    startActivity(intent);
				}
			});
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.te_miaoshu).text(obj.optString("title",""));
			
		}
			if (obj.optString("infoType", "").equals("zhaopinxinxi")) {
			((aq.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_pin).visibility(View.VISIBLE))).clicked(new OnClickListener() {
				
				@Override
				public void onClick(View v) {             
		        	intent.putExtra("id", obj.optString("id"));
		        	intent.putExtra("shopName", obj.optString("shopName"));
		        	intent.putExtra("hdtype", "zhaopinxinxi");
		        	intent.putExtra("picture", obj.optString("infoPhoto", ""));
				    startActivity(intent);
				}
			});
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.pin_miaoshu).text(obj.optString("title",""));
			
		} 
			if (obj.optString("infoType", "").equals("xinpindaohuo")) {
			((aq.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_xin).visibility(View.VISIBLE))).clicked(new OnClickListener() {
				
				@Override
				public void onClick(View v) {              
		        	intent.putExtra("id", obj.optString("id"));
		        	intent.putExtra("shopName", obj.optString("shopName"));
		        	intent.putExtra("hdtype", "xinpindaohuo");
		        	intent.putExtra("picture", obj.optString("infoPhoto", ""));
				    startActivity(intent);
				}
			});
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.xin_miaoshu).text(obj.optString("title",""));
			
		}
			if (obj.optString("infoType", "").equals("songhuoshangmen")) {
			((aq.id(R.layout.bendishanghu_mingxi1).id(R.id.layout_song).visibility(View.VISIBLE))).clicked(new OnClickListener() {
				
				@Override
				public void onClick(View v) {		        	
		        	intent.putExtra("id", obj.optString("id"));
		        	intent.putExtra("shopName", obj.optString("shopName"));
		        	intent.putExtra("hdtype", "songhuoshangmen");
		        	intent.putExtra("picture", obj.optString("infoPhoto", ""));
				    startActivity(intent);
				}
			});
			aq.id(R.layout.bendishanghu_mingxi1).id(R.id.song_miaoshu).text(obj.optString("title",""));
			
		}
			 
		}
	}

	/**
	 * Fills the first page from the detail object and stores the name, id and introduction for
	 * other parts of the screen. Tapping the location row opens
	 * BendishanghuliebiaoPositionActivity with the address and coordinates, and each coordinate
	 * defaults to 0 when absent.
	 */
	public void mingxi1_cb(String url, final JSONObject json, AjaxStatus status) throws JSONException {
		if (json == null) return;
		
		aq.id(R.id.ll_position).clicked(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(Shangjiaxiangqing_waimai.this,BendishanghuliebiaoPositionActivity.class);
              
            	intent.putExtra("address", json.optString("adress",""));
            	intent.putExtra("lat", json.optDouble("lat", 0));
            	// The longitude extra is read from the response key "lgt".
            	intent.putExtra("lng", json.optDouble("lgt", 0));
                startActivity(intent);
			}
		});
	      titles =json.optString("name");

		
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.title).text(json.optString("name", ""));
		// Area and address are joined with no separator; for example, area "A" and address "B"
		// display as "AB".
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.dizhi).text(json.optString("area","") + json.optString("adress", ""));
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.gongjiaoluxian).text(json.optString("busline",""));
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.yingyeshijian).text(json.optString("businessTime",""));
		// The unit suffix is appended even when businessAcreage is missing, so only the unit
		// appears in that case.
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.zhandimianji).text(json.optString("businessAcreage","")+ "平米");
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.txt_phone).text(json.optString("tel",""));
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.txt_dianhua).text(json.optString("officeTel",""));
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.txt_qq).text(json.optString("qq",""));
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.txt_weixin).text(json.optString("wechart",""));
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.txt_wifi).text(json.optString("wifiinfo",""));
		aq.id(R.layout.bendishanghu_mingxi1).id(R.id.txt_guanwang).text(json.optString("webSite",""));
		
		// Saved for the third page's gallery request in onPageSelected.
		shanghuid = json.optString("id", "");

		String infophoto = json.optString("infoPhoto", "");
		
		// infoPhoto holds comma-separated image names; for example, "a.jpg,b.jpg" becomes two
		// objects, {"photos":"a.jpg"} and {"photos":"b.jpg"}, for the banner.
		if(!infophoto.equals("")){
			String[] infophotoarray=infophoto.split(",");		
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (int i = 0; i < infophotoarray.length; i++) {
				JSONObject obj = new JSONObject();
				obj.put("photos", infophotoarray[i]);				
				list.add(obj);
			}
			// The size check matters because a value made only of commas, such as ",", splits into
			// an empty array and yields no images.
			if (list.size()>0) {
				CycleViewPagerInitActivity cvpia = new CycleViewPagerInitActivity(Shangjiaxiangqing_waimai.this);
				cvpia.configImageLoader();
				cvpia.initialize(list,R.id.fragment_cycle_viewpager_content);	
			}	
		}				
		introductions=json.optString("introduction", "");
		// The introduction fills the second page's text here, while that page's own request fills
		// only its list.
		aq.id(R.layout.bendishanghu_mingxi2).id(R.id.qiyejianjie).text(json.optString("introduction",""));
	}

	/**
	 * Builds the second page's list from the "data" array, with one row per entry showing its
	 * first photo, name, address, address key and phone, and the row's call controls hidden.
	 */
	public void mingxi2_cb(String url, JSONObject json, AjaxStatus status) throws JSONException {
		if (json == null) return;
		List<JSONObject> items = JsonUtils.toList(json.optJSONArray("data"));
		
		ArrayAdapter<JSONObject> adapter = new ArrayAdapter<JSONObject>(Shangjiaxiangqing_waimai.this, R.layout.shangjiaxiangqing_2_listview_item, items) {
			// A reused convertView still shows the previous row's values, so every field is
			// written again on each call.
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.shangjiaxiangqing_2_listview_item, null);

				JSONObject jo = getItem(position);	

				// A row-local aq is rooted at this row, so the id lookups below resolve inside
				// convertView.
				AQuery aq = new AQuery(convertView);

				String imgstrs = jo.optString("facePhoto","");
				// facePhoto may list several images separated by commas, and only the first is
				// shown; for example, "x.jpg,y.jpg" shows x.jpg.
				if(imgstrs.contains(",")){
				String[] imgarr=imgstrs.split(",");
				aq.id(R.id.img).image(Constants.imgURL + Utils.suoluotu(imgarr[0]));}else{
				aq.id(R.id.img).image(Constants.imgURL + Utils.suoluotu(jo.optString("facePhoto","")));
				}
				aq.id(R.id.dianpumingcheng).text("店名：" + jo.optString("name","")); 
				aq.id(R.id.address).text(jo.optString("adress",""));
				aq.id(R.id.area).text(jo.optString("adressKey",""));
				aq.id(R.id.tel).text(jo.optString("tel",""));
				// Both call controls are hidden on every row, recycled rows included, so this list
				// never offers dialing.
				aq.id(R.id.view_tel).visibility(View.GONE);
				aq.id(R.id.btn_tel).visibility(View.GONE);
				return convertView;
			};
		};
		// Rebinding aq to the activity makes the lookup below search the activity's views.
		aq = new AQuery(this);
		final ListView lv = aq.id(R.layout.bendishanghu_mingxi2).id(R.id.listview).adapter(adapter).getListView();

		Utils.setListViewHeight(lv);
		
	}
	
	/**
	 * Builds the third page's gallery list from a JSON array of items with imgurl, title and
	 * remark. Row taps go by name to itemClicked.
	 */
	public void mingxi3_cb(String url, JSONArray json, AjaxStatus status) throws JSONException {
		photositems = JsonUtils.toList(json);
		
		ArrayAdapter<JSONObject> adapter3 = new ArrayAdapter<JSONObject>(Shangjiaxiangqing_waimai.this, R.layout.bendishanghu_mingxi3_item, photositems) {
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.bendishanghu_mingxi3_item, null);

				JSONObject jo = getItem(position);

				AQuery aq = new AQuery(convertView);
				
				aq.id(R.id.img).image(Constants.imgURL + Utils.suoluotu(jo.optString("imgurl","")));
				aq.id(R.id.name).text(jo.optString("title","")); 
				aq.id(R.id.jianjie).text(jo.optString("remark",""));

				return convertView;
			};
		};
		aq = new AQuery(this);
		final ListView lv = aq.id(R.layout.bendishanghu_mingxi3).id(R.id.xiangchelistview).itemClicked(this, "itemClicked").adapter(adapter3).getListView();
		
		Utils.setListViewHeight(lv);
		
	}
	/**
	 * Opens BendishanghuXiangcheActivity for the tapped gallery item; position indexes
	 * photositems, the same list the adapter was built from, so both must stay in step.
	 */
	public void itemClicked(AdapterView<?> parent, View view, int position, long id){
		JSONObject jo = photositems.get(position);
		Intent intent = new Intent(Shangjiaxiangqing_waimai.this,BendishanghuXiangcheActivity.class);
		intent.putExtra("id", jo.optString("id"));		
		Shangjiaxiangqing_waimai.this.startActivity(intent);
	}

	
}
