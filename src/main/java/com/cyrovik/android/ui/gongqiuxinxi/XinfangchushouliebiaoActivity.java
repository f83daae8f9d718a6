/*
 * Shows a paged list of property listings fetched as JSON, filtered by the business scope that
 * arrives in the launching intent under "flag". onCreate requests page 1 and the area list. The
 * area, price, layout and source menus each rewrite one query-fragment field, reset pageNo to 1
 * and request again, while the previous and next buttons step pageNo within 1..pagerSize. Every
 * listing response goes to shopCb, which stores pagerSize and the rows in items and rebuilds the
 * list; itemClicked reads items to open the detail screen. Four booleans record which dropdown
 * panel is open, so a header tap toggles its panel and Back closes a panel before leaving.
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

 /** 
 * <pre> 
 * @ClassName:XinfangchushouliebiaoActivity 
 *
 * @Description: 房产出售求购列表 
 * </pre> 
 */ 
public class XinfangchushouliebiaoActivity extends NoTitleActivity {
	/**
	 * Assigned in shopCb and read by the posted runnable there, which scrolls back to the top
	 * after each load.
	 */
	private ScrollView scrollView;
	/**
	 * Rows of the current page and the backing list of the listing adapter. It is null until the
	 * first shopCb, emptied by the page buttons and indexed by itemClicked.
	 */
	private List<JSONObject> items;
	String url;
	/**
	 * One-based page index. pagerSize is the page count reported by the server; it starts at 1, so
	 * afterPage cannot move past page 1 before a response arrives.
	 */
	private int pageNo=1;
	private int pagerSize=1;
	/**
	 * Business scope from the intent, sent in every request URL. initTop calls equals on it, so
	 * the launching intent must supply it.
	 */
	String flag;
	///筛选参数
	String area_param="";
	/**
	 * Each fragment holds either empty text or one whole "&name=value" pair that is appended
	 * verbatim to the request URL, and empty text adds no filter. onCreate seeds area_param with
	 * the current area code, so results are limited to that area by default.
	 */
	String shoujia_param="";
	String huxing_param="";
	String laiyuan_param="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gongqiuxinxi_xinfangchushouliebiao);
		area_param="&areaCode="+BangjiazaixianActivity.area;
		flag=getIntent().getStringExtra("flag");
		initTop();
		initMenu();
		
		// The first request puts areaCode first. Later requests put businessScope first and carry
		// the area through area_param, so they send the same parameters.
		url=Constants.mianfeixinxifabuUrl+"?areaCode="+BangjiazaixianActivity.area+"&businessScope="+flag+"&pageNo=1&pageCount="+Constants.pageCount;
		// AQuery calls back by method name, so shopCb must stay public with the (String,
		// JSONObject, AjaxStatus) signature. Constants.expire lets AQuery serve a cached copy.
		aq.ajax(url, JSONObject.class,Constants.expire,this,"shopCb");
		
		// The area list uses its own AQuery and is handled by showAreaAdapter, which receives a
		// JSONArray rather than an object.
		AQuery area_aq=new AQuery(this);
		area_aq.ajax(Constants.arealist_url+"?code="+BangjiazaixianActivity.area, JSONArray.class,Constants.expire,this,"showAreaAdapter");
		
		// The buttons are bound by method name, so beforPage and afterPage must stay public and
		// take a View.
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");
	}
	public void beforPage(View view){
		// Emptying the shown rows right away keeps the old page off screen while the new one
		// loads. dataChanged tells the adapter about it, and items is null before the first
		// response.
		if(items!=null){
			items.clear();
			aq.id(R.id.listview).dataChanged();
		}
		// The page is clamped at 1. For example, page 3 becomes 2, while page 1 stays 1 and is
		// simply reloaded.
		pageNo=pageNo>1?--pageNo:pageNo;
		// The label changes before the response arrives; shopCb writes it again with the server's
		// page count.
		aq.id(R.id.showPage).text(pageNo+"/"+pagerSize);
		url=Constants.mianfeixinxifabuUrl+"?businessScope="+flag+area_param+shoujia_param+huxing_param+laiyuan_param+"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
		aq.ajax(url, JSONObject.class,Constants.expire,this,"shopCb");
	}
	public void afterPage(View view){
		if(items!=null){
			items.clear();
			aq.id(R.id.listview).dataChanged();
		}
		// The page is clamped at pagerSize. For example, page 5 of 5 stays 5, and with pagerSize 0
		// (optInt's default when the key is missing) 1 < 0 is false, so the page stays 1.
		pageNo=pageNo<pagerSize?++pageNo:pageNo;
		aq.id(R.id.showPage).text(pageNo+"/"+pagerSize);
		url=Constants.mianfeixinxifabuUrl+"?businessScope="+flag+area_param+shoujia_param+huxing_param+laiyuan_param+"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
		aq.ajax(url, JSONObject.class,Constants.expire,this,"shopCb");
	}
	/**
	 * Sets the top-right button to open a publish screen and sets the title, both chosen by flag.
	 * For a flag other than the three checked here, the title is left as it is and the button does
	 * nothing.
	 */
	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布信息");
		sousuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each branch opens its own publish screen, passing an empty "leixin" and the same
				// scope string as "businessScope".
				if (flag.equals("fangchanxinxi_esfcs")) {
					Intent intent = new Intent(XinfangchushouliebiaoActivity.this,
							ErshoufangchushouActivity.class);
					intent.putExtra("leixin", "");
					intent.putExtra("businessScope", "fangchanxinxi_esfcs");
					startActivity(intent);
				}
				if (flag.equals("fangchanxinxi_xfcs")) {
					Intent intent = new Intent(XinfangchushouliebiaoActivity.this,
							XinfangchushoufabuyeActivity.class);
					intent.putExtra("leixin", "");
					intent.putExtra("businessScope", "fangchanxinxi_xfcs");
					startActivity(intent);
				}
				if (flag.equals("fangchanxinxi_esfqg")) {
					Intent intent = new Intent(XinfangchushouliebiaoActivity.this,
							ErshoufangqiugoufabuActivity.class);
					intent.putExtra("leixin", "");
					intent.putExtra("businessScope", "fangchanxinxi_esfqg");
					startActivity(intent);
				}
			}
		});
		TextView title = (TextView)findViewById(R.id.tv_title222);
		if (flag.equals("fangchanxinxi_esfcs")) {
			title.setText("二手房出售");
		}
		if (flag.equals("fangchanxinxi_xfcs")) {
			title.setText("新房出售");
		}
		if (flag.equals("fangchanxinxi_esfqg")) {
			title.setText("二手房求购");
		}
		
	}
	
	
	
	
	/****菜单逻辑****/
	boolean one_flag=false;
	/**
	 * one_flag tracks areaLinearLayout. two_flag, three_flag and four_flag all track the shared
	 * category_list_layout, for price, layout and source. Each menu action sets the others false,
	 * so at most one is true.
	 */
	boolean two_flag=false;
	boolean three_flag=false;
	boolean four_flag=false;
	/**
	 * All four headers go to showMenu, which tells them apart by view id.
	 */
	public void initMenu()
	{
		aq = new AQuery(this);
		aq.id(R.id.below4_tv_one).text("区域");
		aq.id(R.id.below4_tv_two).text("售价");
		aq.id(R.id.below4_tv_three).text("户型");
		aq.id(R.id.below4_tv_four).text("来源");
		aq.id(R.id.below4_ll_click_one).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_two).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_three).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_four).clicked(this, "showMenu");
	}
	
	public void showMenu(View v) throws JSONException{
		aq = new AQuery(this);
		// Tapping the same header twice toggles its panel, and tapping another header hides the
		// other panel. For example, after price then layout, category_list_layout stays visible,
		// is refilled with layout options, and two_flag is cleared.
		switch (v.getId()) {
		case R.id.below4_ll_click_one:
			if (!one_flag) {
				aq.id(R.id.areaLinearLayout).visibility(View.VISIBLE);
				one_flag = true;
			} else {
				aq.id(R.id.areaLinearLayout).visibility(View.GONE);
				one_flag = false;
			}
			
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
			// category_list is rebound on every tap. The param string tells the click handler
			// which fragment field to write.
			showMenuAdapter(Constants.gongqiu_ershoufangchushou_shoujia_txt,
					Constants.gongqiu_ershoufangchushou_shoujia_value,
					"shoujia_param", R.id.below4_tv_two);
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
		default:
			break;
		}
	}
	/*1*******************************************************：区域*/
	List<JSONObject> area_items=null;
	List<JSONObject> area_items2=null;
	/**
	 * Keeps the parsed list in area_items so the click listener indexes the same rows that back
	 * the adapter.
	 */
	public void showAreaAdapter(String url, JSONArray json, AjaxStatus status) throws JSONException {
		area_items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(
				XinfangchushouliebiaoActivity.this, R.layout.category_filter_item,
				(List<JSONObject>) area_items) {
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				JSONObject jo = getItem(position);
				AQuery aq = new AQuery(XinfangchushouliebiaoActivity.this);
				// recycle roots the lookup at the row view, so R.id.name resolves inside that row.
				aq.recycle(convertView).id(R.id.name).text(jo.optString("name", ""));
				return convertView;
			}
		};
		AQuery _aq = new AQuery(this);
		_aq.id(R.id.area_list1).adapter(areaadpter).itemClicked(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						JSONObject jo = area_items.get(position);
						// The "全部" entry restores the default area-code filter and the header
						// label. Any other entry filters by that entry's street code and shows its
						// name.
						if(jo.optString("name").equals("全部")){
							area_param="&areaCode="+BangjiazaixianActivity.area;
							aq.id(R.id.below4_tv_one).text("区域");
						}else{
							aq.id(R.id.below4_tv_one).text(jo.optString("name"));
							area_param="&street="+jo.optString("code");
						}
						// A changed filter changes the page count, so paging restarts at page 1.
						pageNo=1;
						String url=Constants.mianfeixinxifabuUrl+"?businessScope="+flag+area_param+shoujia_param+huxing_param+laiyuan_param+"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
						aq.ajax(url, JSONObject.class,XinfangchushouliebiaoActivity.this,"shopCb");
						aq.id(R.id.below4_ll_click_one).text(jo.optString("name"));
						// A fresh AQuery hides the area panel. Clearing one_flag makes the next
						// tap on the area header open the panel again.
						aq=new AQuery(XinfangchushouliebiaoActivity.this);
						aq.id(R.id.areaLinearLayout).visibility(View.GONE);
						one_flag=false;
					}
				});
	}
 
	/**
	 * Same pattern as showAreaAdapter for area_list2 with area_items2, except that "全部" falls back
	 * to tempAreaCode.
	 */
	public void showStreetAdapter(String url, JSONArray json, AjaxStatus status) throws JSONException {
		final AQuery aqq = new AQuery(this);
		area_items2 = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(
				XinfangchushouliebiaoActivity.this, R.layout.category_filter_item,
				(List<JSONObject>) area_items2) {
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				JSONObject jo = getItem(position);
				// aqq is shared by every row and by the click handler, so recycle re-roots it on
				// each row before the lookup.
				aqq.recycle(convertView);
				aqq.id(R.id.name).text(jo.optString("name", "")).tag(jo.optString("name"));
				return convertView;
			}
		};
		aqq.id(R.id.area_list2).adapter(areaadpter).itemClicked(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						JSONObject jo = area_items2.get(position);
						if(jo.optString("name").equals("全部")){
							area_param="&areaCode="+tempAreaCode;
							aq.id(R.id.below4_tv_one).text("区域");
						}else{
							aq.id(R.id.below4_tv_one).text(jo.optString("name"));
							area_param="&street="+jo.optString("code");
						}
						pageNo=1;
						String url=Constants.mianfeixinxifabuUrl+"?businessScope="+flag+area_param+shoujia_param+huxing_param+laiyuan_param+"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
						aqq.ajax(url, JSONObject.class,XinfangchushouliebiaoActivity.this,"shopCb");
						aq.id(R.id.below4_ll_click_one).text(jo.optString("name"));
						aq=new AQuery(XinfangchushouliebiaoActivity.this);
						aq.id(R.id.areaLinearLayout).visibility(View.GONE);
						one_flag=false;
					}
				});
	}
	/**
	 * Area code used by the "全部" branch of the street list.
	 */
	String tempAreaCode="";
	/*2*******************************************************：售价、户型、来源*/
	private void showMenuAdapter(final String[] names, final String[] values,
			final String param,final int buttxt) {
		// names and values are parallel arrays indexed by the same position: names are displayed
		// and values are sent. buttxt is the header TextView that shows the choice.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this, R.layout.category_item, names) {
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				// An AQuery rooted at the row view, so R.id.name resolves within that row.
				AQuery aq = new AQuery(convertView);
				aq.id(R.id.name).text(names[position]);
				return convertView;
			}
		};
		aq.id(R.id.category_list).adapter(adapter).itemClicked(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Price and layout send the chosen value directly. Source maps the value
						// to a type code (for example 个人 gives "&type=0"), and any unmatched value
						// clears the filter; shopCb maps these codes back to labels.
						if (param.equals("shoujia_param")) {
							shoujia_param = "&shoujia=" + values[position];
						}
						if (param.equals("huxing_param")) {
							huxing_param = "&huxing=" + values[position];
						}
						if (param.equals("laiyuan_param")) {
							if(values[position].equals("个人")){
								laiyuan_param = "&type=0";
							}else if(values[position].equals("店铺")){
								laiyuan_param = "&type=1";
							}else if(values[position].equals("帮嘉在线")){
								laiyuan_param = "&type=3";
							}else{
								laiyuan_param = "";
							}
							
						}
						// The URL below hardcodes pageNo=1 to match this reset.
						pageNo = 1;
						String url = Constants.mianfeixinxifabuUrl + "?businessScope="
								+ flag + area_param + shoujia_param + huxing_param + laiyuan_param
								+ "&pageNo=1&pageCount="+Constants.pageCount;
						aq=new AQuery(XinfangchushouliebiaoActivity.this);
						aq.ajax(url, JSONObject.class,XinfangchushouliebiaoActivity.this,"shopCb");
						// Only the branch whose buttxt matches acts. "不限" restores the category
						// title and any other choice shows its name; for example, 不限 in the layout
						// menu sets below4_tv_three to 户型.
						if(names[position].equals("不限")&&buttxt==R.id.below4_tv_two){
							aq.id(buttxt).text("售价");
						}else{
							if(buttxt==R.id.below4_tv_two){
								aq.id(buttxt).text(names[position]);
							}
						}
						
						if(names[position].equals("不限")&&buttxt==R.id.below4_tv_three){
							aq.id(buttxt).text("户型");
						}else{
							if(buttxt==R.id.below4_tv_three){
								aq.id(buttxt).text(names[position]);
							}
						}
						if(names[position].equals("不限")&&buttxt==R.id.below4_tv_four){
							aq.id(buttxt).text("来源");
						}else{
							if(buttxt==R.id.below4_tv_four){
								aq.id(buttxt).text(names[position]);
							}
						}
						// Closes the shared panel and clears every flag, so the next header tap
						// opens a panel again.
						aq.id(R.id.category_list_layout).visibility(View.GONE);
						one_flag = false;
						two_flag = false;
						three_flag = false;
						four_flag = false;
					}
				});
	}
	
	/**************************************************/
 
	public void shopCb(String url, JSONObject json, AjaxStatus status) throws JSONException {
		// A null body, as when a request fails, leaves the list, items and pagerSize unchanged.
		if (json == null) {
			return;
		}
		pagerSize=json.optInt("pagerSize");
		aq=new AQuery(this);
		aq.id(R.id.showPage).text(pageNo+"/"+pagerSize);
		scrollView = (ScrollView) aq.id(R.id.sv).getView();
		// Posting defers the scroll until after layout, so each new page is shown from the top.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		});
		// Replaces items with the new rows. This is the list the page buttons clear and
		// itemClicked indexes.
		this.items = JsonUtils.toList(json.optJSONArray("data"));
		Log.v("", url);
		Log.v("", json.toString());
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.xieziloucangkuchangfang_listview_item,
				(List<JSONObject>) this.items) {
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.xieziloucangkuchangfang_listview_item,
							null);
				}
				JSONObject jo = getItem(position);
				AQuery aq = new AQuery(convertView);
				aq.id(R.id.title).text(jo.optString("title", ""));
				String imgstrs = jo.optString("picture", "");
				// picture may be a comma-separated list, and only the first entry is shown. For
				// example, "a.jpg,b.jpg" shows a.jpg.
				if (imgstrs.contains(",")) {
					String[] imgarr = imgstrs.split(",");
					aq.id(R.id.img).image(Constants.imgURL + Utils.suoluotu(imgarr[0]));
				} else {
					aq.id(R.id.img).image(Constants.imgURL + Utils.suoluotu(jo.optString("picture", "")));
				}
				aq.id(R.id.shoujia).text(jo.optString("shoujia","")+"万元");
				//装修、配套、设施
				aq.id(R.id.peitaosheshi).visibility(View.GONE);
				aq.id(R.id.zhuangxiu).visibility(View.GONE);
				aq.id(R.id.huxing).text(jo.optString("huxing", "")+"-"+jo.optString("mianji", "")+"平米");
				// Source codes mirror laiyuan_param. "0" shows 个人, "3" a fixed label, "1" the
				// row's source field, and any other code a blank.
				if(jo.optString("type", "").equals("0")){
					aq.id(R.id.laiyuan).text("来源：个人");
				}else if(jo.optString("type", "").equals("3")){
					aq.id(R.id.laiyuan).text("来源：示例网络公司");
				}else if(jo.optString("type", "").equals("1")){
					aq.id(R.id.laiyuan).text("来源："+jo.optString("source", ""));
				}else{
					aq.id(R.id.laiyuan).text("");
				}
				aq.id(R.id.quyu).text("【"+jo.optString("areaCode", "")+"】-"+jo.optString("street", ""));
				// A missing creatTime falls back to the current time before formatting.
				aq.id(R.id.fabushijian).text(Utils.timeLogic(jo.optString("creatTime",Utils.getCurrentTime())));
				return convertView;
			}
		};

		// Row taps are dispatched by name to itemClicked, which must stay public with this
		// signature.
		ListView lv = aq.id(R.id.listview).adapter(aa).itemClicked(this, "itemClicked").getListView();
		Utils.setListViewHeight(lv);
	}

	/**
	 * position indexes items, the same list that backs the adapter. optString turns missing fields
	 * into empty extras, while the surrounding-facility fields default to "暂无".
	 */
	public void itemClicked(AdapterView<?> parent, View view, int position,long id) {
		JSONObject jo = (JSONObject) items.get(position);
		Intent intent = new Intent(XinfangchushouliebiaoActivity.this,XinfangchushouxiangxiActivity.class);
		intent.putExtra("id", jo.optString("id"));
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		intent.putExtra("creatTime", jo.optString("creatTime",Utils.getCurrentTime()));
		intent.putExtra("quyu", jo.optString("quyu"));
		intent.putExtra("mianji", jo.optString("mianji"));
		intent.putExtra("title", jo.optString("title"));
		intent.putExtra("lianxiren", jo.optString("lianxiren"));
		intent.putExtra("shopCode", jo.optString("shopCode"));
		intent.putExtra("source", jo.optString("source"));
		intent.putExtra("fangling", jo.optString("fangling"));
		
		intent.putExtra("huxing", jo.optString("huxing"));
		intent.putExtra("zhuangxiu", jo.optString("zhuangxiu"));
		intent.putExtra("xiaoqu", jo.optString("xiaoqu"));
		intent.putExtra("louceng", jo.optString("louceng"));
		intent.putExtra("shoujia", jo.optString("shoujia"));
		intent.putExtra("miaoshu", jo.optString("miaoshu"));
		intent.putExtra("chaoxiang", jo.optString("chaoxiang"));
		//周边配套设施
		intent.putExtra("dongjishiwen", jo.optString("dongjishiwen","暂无"));
		intent.putExtra("zuijinzhensuo", jo.optString("zuijinzhensuo","暂无"));
		intent.putExtra("zuijinyoueryuan", jo.optString("zuijinyoueryuan","暂无"));
		intent.putExtra("zuijingongjiaoche", jo.optString("zuijingongjiaoche","暂无"));
		intent.putExtra("zuijinchaoshi", jo.optString("zuijinchaoshi","暂无"));
		intent.putExtra("qunuanfangshi", jo.optString("qunuanfangshi","暂无"));
		
		intent.putExtra("picture", jo.optString("picture"));

		startActivity(intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hides both panels and clears the first flag that is set. It finishes the activity
		// only when no panel flag was set, and repeated key events are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AQuery aqqqq = new AQuery(this);
			aqqqq.id(R.id.category_list_layout).visibility(View.GONE);
			aqqqq.id(R.id.areaLinearLayout).visibility(View.GONE);
			if (one_flag) {
				one_flag = false;
			} else if (two_flag) {
				two_flag = false;
			} else if (three_flag) {
				three_flag = false;
			} else if (four_flag) {
				four_flag = false;
			} else {
				finish();
			}
		}
		return false;
	}
}
