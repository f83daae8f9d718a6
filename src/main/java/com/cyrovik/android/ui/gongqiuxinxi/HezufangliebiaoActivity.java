/*
 * Shows a paged list of shared-room rental listings fetched as JSON from a server, with four
 * filter dropdowns above it: area, rent, room layout and source. Each filter stores a query
 * fragment in a string field. Every request URL joins businessScope, those fragments, pageNo and
 * pageCount, and every response goes to shopCb, which rebuilds the list adapter and the page
 * indicator. Four boolean flags record which dropdown is open, so a second tap on the same tab
 * closes it and the back key closes it before leaving. Tapping a row opens a detail screen with
 * the row's fields copied into intent extras.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.BangjiazaixianActivity;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HezufangliebiaoActivity extends NoTitleActivity {
	/**
	 * Rows of the page currently shown. It stays null until the first shopCb response, so
	 * clearItems guards against null and itemClicked depends on a response having arrived.
	 */
	private List<JSONObject> items;
	private ScrollView scrollView;
	/**
	 * pageNo is 1-based and is changed only by the paging buttons and by filter changes. pagerSize
	 * is overwritten with the server's value in shopCb, and starting it at 1 keeps afterPage from
	 * advancing before any response.
	 */
	private int pageNo = 1;
	private int pagerSize = 1;
	/**
	 * Each filter fragment is either empty or starts with "&", so the fragments can be appended
	 * straight after businessScope in any order.
	 */
	String area_param = "";
	String shoujia_param = "";
	String huxing_param = "";
	String laiyuan_param = "";
	/**
	 * After showMenu runs, at most one of these is true: the tapped tab toggles its own flag and
	 * the other three are cleared.
	 */
	boolean one_flag=false,two_flag=false,three_flag=false,four_flag=false;
	String flag,url;
	/**
	 * Backing list for the area dropdown. Its click listener reads this field by position at click
	 * time.
	 */
	List<JSONObject> area_items = null;
	List<JSONObject> area_items2 = null;
	String tempAreaCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gongqiuxinxi_hezufangliebiao);
		// The default area filter is the app-wide area code, so paging before any area choice
		// stays within that area.
		area_param="&areaCode="+BangjiazaixianActivity.area;
		flag="fangchanxinxi_hzf";
		// initMenu assigns aq, and the ajax and click wiring below use that instance.
		initTop();
		initMenu();
		// The first request writes pageNo=1 literally and places areaCode first. Otherwise it
		// matches the URL the paging methods build with the default filters.
		url = Constants.mianfeixinxifabuUrl+"?areaCode="+BangjiazaixianActivity.area+"&businessScope="+flag+"&pageNo=1&pageCount="+Constants.pageCount;
		// AQuery calls the method named "shopCb" on this activity when the response arrives.
		// Constants.expire is passed as the cache expiry.
		aq.ajax(url, JSONObject.class, Constants.expire,HezufangliebiaoActivity.this,
			"shopCb");
		// ajax 获取区域列表
		aq.ajax(Constants.arealist_url+"?code="+BangjiazaixianActivity.area, JSONArray.class,
			Constants.expire, HezufangliebiaoActivity.this,
			"showAreaAdapter");
		// 分页按钮的点击事件
		aq.id(R.id.beforbtn).clicked(HezufangliebiaoActivity.this,
			"beforPage");
		// The buttons are bound to beforPage and afterPage by name, so those methods must stay
		// public and take a single View.
		aq.id(R.id.afterbtn).clicked(HezufangliebiaoActivity.this,
			"afterPage");

	}

	/**
	 * 分页 功能， 点击上一页的时候
	 * 
	 * @param v
	 */
	public void beforPage(View v) {
		// Empties the visible rows at once, so the previous page is not shown while the new one
		// loads.
		clearItems();
		// Clamped at 1. On page 1 the number stays 1 and page 1 is requested again.
		pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
		// The indicator is updated before the request. shopCb writes it again with the server's
		// pagerSize.
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		// The URL repeats every current filter fragment, so paging keeps the active filters.
		url = Constants.mianfeixinxifabuUrl + "?businessScope="+flag + area_param
			+ shoujia_param + huxing_param + laiyuan_param + "&pageNo="
			+ pageNo + "&pageCount=" + Constants.pageCount;
		aq.ajax(url, JSONObject.class, Constants.expire,
			HezufangliebiaoActivity.this, "shopCb");
	}

	/**
	 * 分页功能， 点击下一页的时候
	 * 
	 * @param v
	 */
	public void afterPage(View v) {
		clearItems();
		// Clamped at pagerSize. For example, with pageNo 3 and pagerSize 3, pageNo stays 3 and
		// that page is reloaded.
		pageNo = pageNo < pagerSize ? pageNo + 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		url = Constants.mianfeixinxifabuUrl + "?businessScope="+flag  + area_param
			+ shoujia_param + huxing_param + laiyuan_param + "&pageNo="
			+ pageNo + "&pageCount=" + Constants.pageCount;
		aq.ajax(url, JSONObject.class, Constants.expire,
			HezufangliebiaoActivity.this, "shopCb");
	}

	/**
	 * The list view's adapter is the ArrayAdapter built in shopCb over items. ArrayAdapter uses
	 * the given list directly, so clearing items and notifying empties the displayed rows.
	 */
	private void clearItems() {
		if (items != null) {
			items.clear();
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.listview)).getAdapter())
				.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化 Top
	 */
	public void initTop() {
		// 发布信息的点击事件
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布信息");
		// Opens the publish screen with an empty leixin extra and this screen's businessScope.
		sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HezufangliebiaoActivity.this,
					HezufangfabuActivity.class);
				intent.putExtra("leixin", "");
				intent.putExtra("businessScope", flag);
				startActivity(intent);
			}
		});
		
		// 设置 Title Text
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("合租房");
	}
	
	/**
	 * 初始化 menu
	 */
	public void initMenu(){
		// From here on, aq is replaced in many places. Activity-level calls usually create a fresh
		// AQuery, because row rendering leaves aq bound to a row view.
		aq=new AQuery(HezufangliebiaoActivity.this);
		aq.id(R.id.below4_tv_one).text("区域");
		aq.id(R.id.below4_tv_two).text("租金");
		aq.id(R.id.below4_tv_three).text("户型");
		aq.id(R.id.below4_tv_four).text("来源");
		
		// 4个分类按钮的点击事件
		aq.id(R.id.below4_ll_click_one).clicked(HezufangliebiaoActivity.this, "showMenu");
		aq.id(R.id.below4_ll_click_two).clicked(HezufangliebiaoActivity.this, "showMenu");
		aq.id(R.id.below4_ll_click_three).clicked(HezufangliebiaoActivity.this, "showMenu");
		aq.id(R.id.below4_ll_click_four).clicked(HezufangliebiaoActivity.this, "showMenu");
	}

	/**
	 * 点击menu
	 * 
	 * @param v
	 * @throws JSONException
	 */
	public void showMenu(View v) throws JSONException {
		aq = new AQuery(HezufangliebiaoActivity.this);
		// Tabs two to four share category_list_layout. Example: with rent open (two_flag true),
		// tapping layout finds three_flag false, keeps the layout visible, sets three_flag and
		// clears two_flag, so one tap switches menus.
		switch (v.getId()) {
		case R.id.below4_ll_click_one:
			if (!one_flag) {
				aq.id(R.id.areaLinearLayout).visibility(View.VISIBLE);
				one_flag = true;
			} else {
				aq.id(R.id.areaLinearLayout).visibility(View.GONE);
				one_flag = false;
			}
			// The area tab hides the shared category dropdown and clears the other three flags.
			aq.id(R.id.category_list_layout).visibility(View.GONE);
			two_flag = false;
			three_flag = false;
			four_flag = false;
			break;
		case R.id.below4_ll_click_two:
			if (!two_flag) {
				aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
				two_flag = true;
			} else {
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				two_flag = false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag = false;
			three_flag = false;
			four_flag = false;
			// The dropdown is rebuilt with the rent labels and values on every tap, including the
			// tap that closes it.
			showMenuAdapter(Constants.gongqiu_chuzu_txt,
					Constants.gongqiu_chuzu_value, "shoujia_param",
					R.id.below4_tv_two);
			break;
		case R.id.below4_ll_click_three:
			if (!three_flag) {
				aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
				three_flag = true;
			} else {
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				three_flag = false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag = false;
			two_flag = false;
			four_flag = false;
			showMenuAdapter(Constants.gongqiu_huxing_txt,
					Constants.gongqiu_huxing_value, "huxing_param",
					R.id.below4_tv_three);
			break;
		case R.id.below4_ll_click_four:
			if (!four_flag) {
				aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
				four_flag = true;
			} else {
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				four_flag = false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag = false;
			two_flag = false;
			three_flag = false;
			showMenuAdapter(Constants.gongqiu_laiyuan_txt,
					Constants.gongqiu_laiyuan_value, "laiyuan_param",
					R.id.below4_tv_four);
			break;
		}
	}

	/**
	 * 展示区域列表
	 * 
	 * @param url
	 * @param json
	 * @param status
	 * @throws JSONException
	 */
	public void showAreaAdapter(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		// Replaces the area list with the server's array. The click listener below reads
		// area_items, not the adapter.
		area_items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(
				HezufangliebiaoActivity.this, R.layout.category_filter_item,
				area_items) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				JSONObject jo = getItem(position);
				// Replaces the activity's shared aq and binds it to this row view. Later
				// activity-level calls therefore create a new AQuery before touching activity
				// views.
				HezufangliebiaoActivity.this.aq = new AQuery(HezufangliebiaoActivity.this);
				aq.recycle(convertView);
				aq.id(R.id.name).text(jo.optString("name", ""));
				return convertView;
			}
		};
		aq = new AQuery(HezufangliebiaoActivity.this);
		aq.id(R.id.area_list1).adapter(areaadpter)
				.itemClicked(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View arg1,
							int position, long id) {
						aq = new AQuery(HezufangliebiaoActivity.this);
						JSONObject jo = area_items.get(position);
						// The "全部" row restores the area-wide filter and the default tab label.
						if (jo.optString("name").equals("全部")) {
							// 如果选择的 是全部 则直接按照区域查询
							area_param = "&areaCode="
									+ BangjiazaixianActivity.area;
							aq.id(R.id.below4_tv_one).text("区域");

						} else {
							// 不是全部则按照 街道编码查询
							aq.id(R.id.below4_tv_one)
									.text(jo.optString("name"));
							// Any other row filters by its street code. This replaces the areaCode
							// fragment rather than adding to it.
							area_param = "&street=" + jo.optString("code");
						}

						// Like a menu filter change, an area change starts again from page 1.
						pageNo = 1;
						String url = Constants.mianfeixinxifabuUrl
								+ "?businessScope="+flag + area_param + shoujia_param
								+ huxing_param + laiyuan_param + "&pageNo="
								+ pageNo + "&pageCount=" + Constants.pageCount;
						// This request passes no expiry argument, unlike the requests in onCreate
						// and the paging methods.
						aq.ajax(url, JSONObject.class,
								HezufangliebiaoActivity.this, "shopCb");
						// 设置分类tab的名称
						aq.id(R.id.below4_ll_click_one).text(jo.optString("name"));

						// The shared aq may have been rebound to a row by getView, so a fresh
						// instance is created before hiding the dropdown.
						aq=new AQuery(HezufangliebiaoActivity.this);
						// 隐藏区域列表
						aq.id(R.id.areaLinearLayout).visibility(View.GONE);
						one_flag = false;
					}
				});
	}

	/**
	 * 显示 街道列表
	 * 
	 * @param url
	 * @param json
	 * @param status
	 * @throws JSONException
	 */
	public void showStreetAdapter(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		// A local AQuery, captured by both the adapter and the listener, so rendering these rows
		// does not rebind the shared aq.
		final AQuery aqq = new AQuery(HezufangliebiaoActivity.this);
		area_items2 = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(
				HezufangliebiaoActivity.this, R.layout.category_filter_item,
				area_items2) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				JSONObject jo = getItem(position);
				aqq.recycle(convertView);
				aqq.id(R.id.name).text(jo.optString("name", "")).tag(jo.optString("name"));
				return convertView;
			}
		};
		aqq.id(R.id.area_list2).adapter(areaadpter)
				.itemClicked(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// area_items2 is indexed by the clicked position.
						JSONObject jo = area_items2.get(position);
						if (jo.optString("name").equals("全部")) {
							// 如果选择的 是全部
							area_param = "&areaCode=" + tempAreaCode;
							aq.id(R.id.below4_tv_one).text("区域");

						} else {
							aq.id(R.id.below4_tv_one)
									.text(jo.optString("name"));
							area_param = "&street=" + jo.optString("code");
						}

						// Unlike the area list, pageNo is not reset here, so the request keeps the
						// current page number.
						String url = Constants.mianfeixinxifabuUrl
								+ "?businessScope="+flag  + area_param + shoujia_param
								+ huxing_param + laiyuan_param + "&pageNo="
								+ pageNo + "&pageCount=" + Constants.pageCount;
						aqq.ajax(url, JSONObject.class,
								HezufangliebiaoActivity.this, "shopCb");
						// 设置分类tab的名称
						aq.id(R.id.below4_ll_click_one).text(jo.optString("name"));

						aq=new AQuery(HezufangliebiaoActivity.this);
						// 隐藏区域列表
						aq.id(R.id.areaLinearLayout).visibility(View.GONE);
						one_flag = false;

					}

				});
	}
	
	/**
	 * 显示 menu 的 adapter
	 */
	private void showMenuAdapter(final String[] names, 
			final String[] values, final String param,final int buttxt) {
		// names are the labels shown and values is the parallel array read at the same position.
		// param picks which fragment field to set, and buttxt is the tab label to update.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				HezufangliebiaoActivity.this, R.layout.category_item,
				names) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					// The row view inflated is category_filter_item, not the category_item passed
					// to the constructor. Because getView is overridden, this inflated view is
					// what appears.
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				// Binds the shared aq to this row, which is why the click handler creates a new
				// AQuery before its request.
				aq.recycle(convertView);
				aq.id(R.id.name).text(names[position]);
				return convertView;
			}
		};
		aq.id(R.id.category_list).adapter(adapter)
				.itemClicked(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						if(param.equals("shoujia_param")){
							// An empty value means no limit and clears the fragment. Any other
							// value becomes a zujin1 query parameter.
							if(values[position].equals("")){
								shoujia_param="";
							}
							else{
								shoujia_param="&zujin1="+values[position];
							}
							
						}
						
						if(param.equals("huxing_param")){
							if(values[position].equals("")){
								huxing_param="";
							}
							else{
								huxing_param="&huxing="+values[position];
							}
						}
						
						if(param.equals("laiyuan_param")){
							// The source is matched by its label text and mapped to type codes 0,
							// 1 or 3. Any other label clears the fragment. shopCb reads the same
							// codes when showing a row's source.
							if(values[position].equals("个人")){
								laiyuan_param="&type=0";
							}
							else if(values[position].equals("店铺")){
								laiyuan_param="&type=1";
							}
							else if(values[position].equals("帮嘉在线")){
								laiyuan_param="&type=3";
							}
							else{
								laiyuan_param="";
							}
						}
						
						// Any filter change restarts from page 1.
						pageNo=1;
						String url = Constants.mianfeixinxifabuUrl
								+ "?businessScope="+flag + area_param + shoujia_param
								+huxing_param+ laiyuan_param + "&pageNo=1&pageCount=" + Constants.pageCount;
						aq =new AQuery(HezufangliebiaoActivity.this);
						aq.ajax(url, JSONObject.class,
								HezufangliebiaoActivity.this, "shopCb");
						
						// Only the block whose buttxt matches applies. Choosing "不限" restores that
						// tab's default label, and any other choice shows the chosen name.
						if(names[position].equals("不限")&&buttxt==R.id.below4_tv_two){
							aq.id(buttxt).text("租金");
						}
						else if(buttxt==R.id.below4_tv_two){
							aq.id(buttxt).text(names[position]);
						}
						if(names[position].equals("不限")&&buttxt==R.id.below4_tv_three){
							aq.id(buttxt).text("户型");
						}
						else if(buttxt==R.id.below4_tv_three){
							aq.id(buttxt).text(names[position]);
						}
						if(names[position].equals("不限")&&buttxt==R.id.below4_tv_four){
							aq.id(buttxt).text("来源");
						}
						else if(buttxt==R.id.below4_tv_four){
							aq.id(buttxt).text(names[position]);
						}
						
						// Closes the dropdown and clears all four flags, so the next tap on any
						// tab opens its menu again.
						aq.id(R.id.category_list_layout).visibility(View.GONE);
						one_flag = false;
						two_flag = false;
						three_flag = false;
						four_flag = false;
					}

				});
	}

	/**
	 * 查询接口的回调<br/>
	 * 通过这里 能够实现分页功能 也能直接展示数据
	 * 
	 * @param url
	 * @param json
	 * @param status
	 * @throws JSONException
	 */
	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		// A failed request returns here without changes. After a page turn, the rows already
		// emptied by clearItems stay empty and pageNo keeps its new value.
		if (json == null) {
			return;
		}
		// If pagerSize is missing, optInt gives 0. The indicator then shows "1/0", and afterPage
		// cannot advance because pageNo < 0 is false.
		pagerSize = json.optInt("pagerSize");
		aq = new AQuery(this);
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		// items now points at this page's list, and the new adapter is built over it, so
		// clearItems and itemClicked act on this page.
		items = JsonUtils.toList(json.optJSONArray("data"));
		scrollView = (ScrollView) aq.id(R.id.sv).getView();
		// The scroll is posted so it runs after the new content has been laid out.
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		});
		Log.v("", url);
		Log.v("", json.toString());
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
			R.layout.xieziloucangkuchangfang_listview_item, items) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
						R.layout.xieziloucangkuchangfang_listview_item, null);
				}
				JSONObject jo = getItem(position);
				aq.recycle(convertView);
				aq.id(R.id.title).text(jo.optString("title", ""));
				// picture may hold several comma-separated names. Only the first is turned into a
				// thumbnail name by Utils.suoluotu and prefixed with Constants.imgURL.
				String imgstrs = jo.optString("picture","");
				if(imgstrs.contains(",")){
					String[] imgarr = imgstrs.split(",");
					aq.id(R.id.img).image(
							Constants.imgURL + Utils.suoluotu(imgarr[0]));
				}else{
					aq.id(R.id.img).image(
						Constants.imgURL + Utils.suoluotu(jo.optString("picture","")));
				}
				//租金
				aq.id(R.id.shoujia).text(jo.optString("zujin1", "")+"元/月");
				// 标签
				if (jo.optString("peitaosheshi", "").contains("全部") ) {
					aq.id(R.id.peitaosheshi).visibility(View.VISIBLE);
					aq.id(R.id.peitaosheshi).text("设施齐全");
				}
				else{
					aq.id(R.id.peitaosheshi).visibility(View.GONE);
				}
				if(jo.optString("zhuangxiu","").equals("")){
					aq.id(R.id.zhuangxiu).visibility(View.GONE);
				}else{
					aq.id(R.id.zhuangxiu).visibility(View.VISIBLE);
					aq.id(R.id.zhuangxiu).text(jo.optString("zhuangxiu",""));
				}
				
				// 来源
				if (jo.optString("type", "").equals("0")) {
					aq.id(R.id.laiyuan).text("来源：个人");
				}
				// 来源
				else if (jo.optString("type", "").equals("3")) {
					aq.id(R.id.laiyuan).text("来源：示例公司");
				}
				else if (jo.optString("type", "").equals("1")) {
					aq.id(R.id.laiyuan).text("来源："+jo.optString("source", ""));
				}
				else {
					aq.id(R.id.laiyuan).text("");
				}
				// 户型
				aq.id(R.id.huxing).text(jo.optString("hezuleixing", "")+"-"+jo.optString("mianji", "")+"平米");
				// 区域
				aq.id(R.id.quyu).text("【"+jo.optString("xiaoqu", "")+"】");
				// 发布时间
				aq.id(R.id.fabushijian).text(
						Utils.timeLogic(jo.optString("creatTime",
								Utils.getCurrentTime())));
				return convertView;
			}
		};
		// Row taps go to itemClicked by name.
		ListView lv = aq.id(R.id.listview).adapter(aa)
				.itemClicked(this, "itemClicked").getListView();
		// Applied after the new adapter is attached, so it works on this page's rows.
		Utils.setListViewHeight(lv);
	}

	/**
	 * listview 的点击事件
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	public void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the current page's items, the same list the adapter shows.
		JSONObject jo = items.get(position);

		// 跳转到详细信息页
		Intent intent = new Intent(HezufangliebiaoActivity.this,
			HezufangxiangxiActivity.class);
		intent.putExtra("miaoshu", jo.optString("miaoshu"));
		intent.putExtra("picture", jo.optString("picture"));
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		intent.putExtra("creatTime",
			jo.optString("creatTime", Utils.getCurrentTime()));
		// The detail screen's quyu extra comes from the street field, not from xiaoqu.
		intent.putExtra("quyu", jo.optString("street"));
		intent.putExtra("mianji", jo.optString("mianji"));
		intent.putExtra("title", jo.optString("title"));
		intent.putExtra("lianxiren", jo.optString("lianxiren"));
		intent.putExtra("laiyuan", jo.optString("laiyuan", "无"));
		intent.putExtra("huxing", jo.optString("huxing"));
		intent.putExtra("zhuangxiu", jo.optString("zhuangxiu"));
		intent.putExtra("xiaoqu", jo.optString("xiaoqu"));
		intent.putExtra("louceng", jo.optString("louceng"));
		intent.putExtra("peitaosheshi", jo.optString("peitaosheshi"));
		
		// Neighbourhood fields missing from the row default to "暂无".
		intent.putExtra("dongjishiwen", jo.optString("dongjishiwen","暂无"));
		intent.putExtra("zuijinzhensuo", jo.optString("zuijinzhensuo","暂无"));
		intent.putExtra("zuijinyoueryuan", jo.optString("zuijinyoueryuan","暂无"));
		intent.putExtra("zuijingongjiaoche", jo.optString("zuijingongjiaoche","暂无"));
		intent.putExtra("zuijinchaoshi", jo.optString("zuijinchaoshi","暂无"));
		intent.putExtra("qunuanfangshi", jo.optString("qunuanfangshi","暂无"));
		
		// Without zujin2, the rent reads as an upper bound, for example "800元以下". With both
		// values, they are read as ints, so 800 and 1200 give "800-1200元/月", and a non-numeric
		// value becomes 0.
		if(jo.optString("zujin2","").equals("")){
			intent.putExtra("zujin", jo.optString("zujin1","")+"元以下");
		}
		else{
			intent.putExtra("zujin", jo.optInt("zujin1", 0)+"-"+jo.optInt("zujin2", 0)+"元/月");
		}
		intent.putExtra("hezuleixing", jo.optString("hezuleixing"));
		intent.putExtra("shopCode", jo.optString("shopCode"));
		intent.putExtra("source", jo.optString("source"));
		startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当用户点击手机上的返回按钮时
		// 如果界面中有itemView显示的话则关闭掉，否则退出
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {			// 隐藏掉地区和列表
			// The back key hides both dropdowns, then clears the first flag that is set. It
			// finishes only when no dropdown was open, so one press closes the open menu.
			AQuery aqqqq = new AQuery(this);
			aqqqq.id(R.id.category_list_layout).visibility(
				View.GONE);
			aqqqq.id(R.id.areaLinearLayout).visibility(View.GONE);
			if(one_flag){
				one_flag=false;
			}
			else if(two_flag){
				two_flag=false;
			}
			else if(three_flag){
				three_flag=false;
			}
			else if(four_flag){
				four_flag=false;
			}
			else{
				finish();
			}
			// Returns false whether or not a dropdown was closed, so the key event is not reported
			// as handled.
			return false;
		}
		return false;
	}
}
