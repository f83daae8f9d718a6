/*
 * Shows a paged, filterable list of housing posts for the business scope passed in the "flag"
 * extra, fetched as JSON with AQuery. onCreate requests page 1 and the neighbourhood list. The
 * four filter headers open one of two drop-down panels, and picking an entry rewrites one of four
 * query fragments (area, price, layout, source) and re-requests the list. Every list request joins
 * flag with those fragments and is answered by shopCb, which stores the reply's page numbers and
 * rebuilds the rows that itemClicked later reads by position. Four booleans track which header's
 * panel is open, so the back key closes panels before it leaves the screen.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErshoufangchushouliebiaoActivity extends NoTitleActivity {
	/**
	 * Rows of the current page. shopCb replaces this list with the reply's rows, clearItems
	 * empties it, and itemClicked reads it by list position.
	 */
	private List<JSONObject> items = new ArrayList<JSONObject>();
	
	private String url;
	/**
	 * Current page and page count as last reported by the server. Both are 0 until the first
	 * reply, and afterPage uses pagerSize as its upper bound.
	 */
	private int pageNo = 0;
	private int pagerSize = 0;
	private ScrollView scrollView;
	private String flag;
	/**
	 * Each fragment is either empty or starts with "&", so they can be appended straight after
	 * businessScope in any order. area_param is reset to the base area in onCreate.
	 */
	String area_param="";
	String shoujia_param="";
	String huxing_param="";
	String laiyuan_param="";
	/**
	 * showMenu sets the flag of the header it opens and clears the other three, so at most one of
	 * these is true at a time.
	 */
	boolean one_flag = false;//用来区分每一个下拉框是否下拉
	boolean two_flag = false;//用来区分每一个下拉框是否下拉
	boolean three_flag = false;//用来区分每一个下拉框是否下拉
	boolean four_flag = false;//用来区分每一个下拉框是否下拉
	List<JSONObject> area_items = null;
	List<JSONObject> area_items2 = null;
	String tempAreaCode = "";
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gongqiuxinxi_ershoufangchushouliebiao);
		// Set before any filter request so the base area still applies when no neighbourhood has
		// been picked.
		area_param = "&areaCode="+BangjiazaixianActivity.area;
		
		// initTop and every request URL depend on flag, so it is read first.
		flag = getIntent().getStringExtra("flag");
		initTop();
		// initMenu creates aq, so it has to run before aq is used on the next lines.
		initMenu();
		// The first request writes areaCode directly with pageNo=1, which matches area_param at
		// this point.
		url = Constants.mianfeixinxifabuUrl+"?areaCode=" + BangjiazaixianActivity.area+"&businessScope="+flag+"&pageNo=1"
				+"&pageCount="+Constants.pageCount;
		// The progress view shows while loading. AQuery calls shopCb by name, so that method must
		// stay public with the (String, JSONObject, AjaxStatus) signature.
		aq.progress(R.id.progress).ajax(url, JSONObject.class,this, "shopCb");
		//区域
		String areaurl = Constants.arealist_url+"?code="+BangjiazaixianActivity.area;
		// This local url shadows the field. The neighbourhood list it requests is handled by
		// showAreaAdapter, which fills area_list1.
		String url = Constants.xiaoqulist_url+"?area="+BangjiazaixianActivity.area;
		aq.ajax(url, JSONArray.class,this, "showAreaAdapter");
		// The previous and next buttons are bound by method name to beforPage and afterPage.
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");
	}
	/**
	 * Sets the publish button target and the title for the three known flag values. Any other
	 * value leaves the title unchanged and makes the button do nothing.
	 */
	public void initTop(){
		//更多
		TextView sousuo = (TextView)findViewById(R.id.tv_more);
		sousuo.setText("发布信息");
		sousuo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(flag.equals("fangchanxinxi_esfcs")){
					Intent intent =new Intent(ErshoufangchushouliebiaoActivity.this,
							ErshoufangchushouActivity.class);
					intent.putExtra("leixin", "");
					intent.putExtra("businessScope", "fangchanxinxi_esfcs");
					startActivity(intent);
				}
				if(flag.equals("fangchanxinxi_xfcs")){
					Intent intent =new Intent(ErshoufangchushouliebiaoActivity.this,
							XinfangchushoufabuyeActivity.class);
					intent.putExtra("leixin", "");
					intent.putExtra("businessScope", "fangchanxinxi_xfcs");
					startActivity(intent);
				}
				
				if(flag.equals("fangchanxinxi_esfqg")){
					Intent intent =new Intent(ErshoufangchushouliebiaoActivity.this,
							ErshoufangqiugoufabuActivity.class);
					intent.putExtra("leixin", "");
					intent.putExtra("businessScope", "fangchanxinxi_esfqg");
					startActivity(intent);
				}
			}
		});
		TextView title = (TextView)this.findViewById(R.id.tv_title222);
		if(flag.equals("fangchanxinxi_esfcs")){
			title.setText("二手房出售");
		}
		if(flag.equals("fangchanxinxi_xfcs")){
			title.setText("新房出售");
		}
		if(flag.equals("fangchanxinxi_esfqg")){
			title.setText("二手房求购");
		}
	}
	/**
	 * Steps back one page but never below 1: from 3 it goes to 2, and from 1 it stays at 1 and
	 * requests page 1 again. The page label is updated right away and is then overwritten with the
	 * server's numbers in shopCb.
	 */
	public void beforPage(View v){
		// The rows are emptied before the request, so the old page is not shown or tapped while
		// the new one loads.
		clearItems();
		pageNo = pageNo > 1 ? pageNo-1 : pageNo ;
		aq.id(R.id.showPage).text(pageNo+"/"+pagerSize);
		url = Constants.mianfeixinxifabuUrl+"?businessScope="+flag+area_param+shoujia_param+huxing_param+
				laiyuan_param+"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
		aq.ajax(url, JSONObject.class,this, "shopCb");
	}
	
	
	/**
	 * Steps forward but never past pagerSize: with 2 of 5 it goes to 3, and at 5 of 5 it
	 * re-requests page 5.
	 */
	public void afterPage(View v){
		clearItems();
		pageNo = pageNo < pagerSize ? pageNo+1 : pageNo ;
		aq.id(R.id.showPage).text(pageNo+"/"+pagerSize);
		url = Constants.mianfeixinxifabuUrl+"?businessScope="+flag+area_param+shoujia_param+huxing_param+
				laiyuan_param+"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
		aq.ajax(url, JSONObject.class,this, "shopCb");
	}
	/**
	 * items is the same list object the current adapter was built on in shopCb, so clearing it and
	 * notifying the adapter empties the visible list.
	 */
	private void clearItems() {
		items.clear();
		ListView lv = (ListView) findViewById(R.id.listview);
		if (lv != null && lv.getAdapter() instanceof ArrayAdapter) {
			((ArrayAdapter<?>) lv.getAdapter()).notifyDataSetChanged();
		}
	}
	//区域 点击
	public void initMenu(){
		aq = new AQuery(ErshoufangchushouliebiaoActivity.this);
		
		aq.id(R.id.below4_tv_one).text("小区");
		aq.id(R.id.below4_tv_two).text("售价");
		aq.id(R.id.below4_tv_three).text("户型");
		aq.id(R.id.below4_tv_four).text("来源");
		
		aq.id(R.id.below4_ll_click_one).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_two).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_three).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_four).clicked(this, "showMenu");
	}
	/**
	 * Header one toggles the neighbourhood panel. The other three share category_list_layout and
	 * rebind it with their own options. For example, with price open, tapping layout finds
	 * three_flag false and keeps the panel visible with the layout options in it.
	 */
	public void showMenu(View v) throws JSONException{
		aq = new AQuery(ErshoufangchushouliebiaoActivity.this);
		switch (v.getId()) {
		case R.id.below4_ll_click_one:
			if(!one_flag){
				aq.id(R.id.areaLinearLayout).visibility(View.VISIBLE);
				one_flag = true;
			}else{
				aq.id(R.id.areaLinearLayout).visibility(View.GONE);
				one_flag = false;
			}
			// Hiding the other panel and clearing the other flags keeps only one panel open.
			aq.id(R.id.category_list_layout).visibility(View.GONE);
			two_flag = false;
			three_flag = false;
			four_flag = false;
			break;
		case R.id.below4_ll_click_two:
			if(!two_flag){
				aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
				two_flag = true;
			}else{
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				two_flag = false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag = false;
			three_flag = false;
			four_flag = false;
			// The options are rebound on every tap, including a tap that closes the panel.
			showMenuAdapter(Constants.gongqiu_ershoufangchushou_shoujia_txt, Constants.gongqiu_ershoufangchushou_shoujia_value, "shoujia_param", R.id.below4_tv_two);
			break;
		case R.id.below4_ll_click_three:
			if(!three_flag){
				aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
				three_flag = true;
			}else{
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				three_flag = false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag = false;
			two_flag = false;
			four_flag = false;
			showMenuAdapter(Constants.gongqiu_huxing_txt, Constants.gongqiu_huxing_value, "huxing_param",R.id.below4_tv_three);
			break;
		case R.id.below4_ll_click_four:
			if(!four_flag){
				aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
				four_flag = true;
			}else{
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				four_flag = false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag = false;
			two_flag = false;
			three_flag = false;
			showMenuAdapter(Constants.gongqiu_laiyuan_txt, Constants.gongqiu_laiyuan_value, "laiyuan_param",R.id.below4_tv_four);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Callback for the neighbourhood list. Each row shows the item's "name", and a tap applies it
	 * as the area filter.
	 */
	public void showAreaAdapter(String url, JSONArray json, AjaxStatus status) throws JSONException {
		area_items = JsonUtils.toList(json);
		 ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(this, R.layout.category_filter_item, area_items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.category_filter_item, null);
				}
				JSONObject jo = getItem(position);
				AQuery aq1 = new AQuery(ErshoufangchushouliebiaoActivity.this);
				aq1.recycle(convertView).id(R.id.name).text(jo.optString("name", ""));
				return convertView;
			}
		};
		AQuery aqq = new AQuery(ErshoufangchushouliebiaoActivity.this);
		aqq.id(R.id.area_list1).adapter(areaadpter);
		aqq.id(R.id.area_list1).itemClicked(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				JSONObject jo = area_items.get(position);
				// The 全部 entry returns to the base area filter and restores the header's default
				// label.
				if(jo.optString("name").equals("全部")){
					area_param = "&areaCode="+BangjiazaixianActivity.area;
					aq.id(R.id.below4_tv_one).text("小区");
				}else{
					aq.id(R.id.below4_tv_one).text(jo.optString("name"));
					
					// The name is URI-encoded so that non-ASCII characters and spaces survive
					// inside the query string.
					area_param = "&xiaoqu="+Uri.encode(jo.optString("name"));
				}
				// Like the other filters, this request returns to page 1.
				pageNo = 1;
				String url2 = Constants.mianfeixinxifabuUrl+"?businessScope="+flag+area_param+shoujia_param+huxing_param+
						laiyuan_param+"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
				// The reply goes to shopCb, which replaces the rows and the page numbers.
				aq.ajax(url2, JSONObject.class,ErshoufangchushouliebiaoActivity.this, "shopCb");
				aq.id(R.id.below4_ll_click_one).text(jo.optString("name"));
				aq = new AQuery(ErshoufangchushouliebiaoActivity.this);
				aq.id(R.id.areaLinearLayout).visibility(View.GONE);
				one_flag = false;
			}
		});
		
	}
	/**
	 * Same pattern as showAreaAdapter, but for area_list2. A chosen row filters by its "code" as
	 * street, and the request keeps the current pageNo instead of resetting it to 1.
	 */
	public void showStreetAdapter(String url, JSONArray json, AjaxStatus status) throws JSONException {
		AQuery aqq = new AQuery(ErshoufangchushouliebiaoActivity.this);
		area_items2 = JsonUtils.toList(json);
		 ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(this, R.layout.category_filter_item, area_items2) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.category_filter_item, null);
				}
				JSONObject jo = getItem(position);
				// One AQuery is captured by both the row builder and the click listener, and it is
				// re-pointed at each row before use.
				aqq.recycle(convertView);
				aqq.id(R.id.name).text(jo.optString("name", "")).tag(jo.optString("name"));
				return convertView;
			}
		};
		aqq.id(R.id.area_list2).adapter(areaadpter);
		
		
		aqq.id(R.id.area_list2).itemClicked(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				JSONObject jo = area_items2.get(position);
				if(jo.optString("name").equals("全部")){
					area_param = "&areaCode="+tempAreaCode;
					aq.id(R.id.below4_tv_one).text("区域");
				}else{
					aq.id(R.id.below4_tv_one).text(jo.optString("name"));
					area_param = "&street="+jo.optString("code");
				}
				String url2 = Constants.mianfeixinxifabuUrl+"?businessScope="+flag+area_param+shoujia_param+huxing_param+
					laiyuan_param+"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
				aqq.ajax(url2, JSONObject.class,ErshoufangchushouliebiaoActivity.this, "shopCb");
				aq.id(R.id.below4_ll_click_one).text(jo.optString("name"));
				aq = new AQuery(ErshoufangchushouliebiaoActivity.this);
				aq.id(R.id.areaLinearLayout).visibility(View.GONE);
				one_flag = false;
			}
		});
		
	}
	
	/**
	 * names are the labels shown, and values holds the query value at the same index. param
	 * chooses which fragment a tap rewrites, and buttxt is the header whose label follows the
	 * choice.
	 */
	private void showMenuAdapter(String [] names,final String [] values,final String param,final int buttxt) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ErshoufangchushouliebiaoActivity.this,R.layout.category_item,names) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.category_filter_item, null);
				}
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
							// An empty value means no restriction, so the fragment is dropped from
							// later requests.
							if(values[position].equals("")){
								shoujia_param = "";
							}else{
								shoujia_param = "&shoujia="+values[position];
							}
						}
						
						if(param.equals("huxing_param")){
							if(values[position].equals("")){
								huxing_param = "";
							}else{
								huxing_param = "&huxing="+values[position];
							}
						}
						
						
						if(param.equals("laiyuan_param")){
							// Source choices are matched by their value text to type codes 0, 1
							// and 3, the same codes shopCb turns back into row labels. Any other
							// value removes the source filter.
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
						// A new filter can return fewer pages, so the request starts again from
						// page 1.
						pageNo = 1;
						String url = Constants.mianfeixinxifabuUrl+"?businessScope="+flag+area_param+shoujia_param+huxing_param+
								laiyuan_param+"&pageNo=1&pageCount="+Constants.pageCount;
						aq = new AQuery(ErshoufangchushouliebiaoActivity.this);
						aq.ajax(url, JSONObject.class,ErshoufangchushouliebiaoActivity.this, "shopCb");
						// For the header that buttxt names, 不限 restores the default label and any
						// other choice shows its own name. The branches for the other headers do
						// nothing.
						if(names[position].equals("不限") && buttxt == R.id.below4_tv_two ){
							aq.id(buttxt).text("售价");
						}else if(buttxt == R.id.below4_tv_two){
							aq.id(buttxt).text(names[position]);
						}
						if(names[position].equals("不限") && buttxt == R.id.below4_tv_three ){
							aq.id(buttxt).text("户型");
						}else if(buttxt == R.id.below4_tv_three){
							aq.id(buttxt).text(names[position]);
						}
						if(names[position].equals("不限") && buttxt == R.id.below4_tv_four ){
							aq.id(buttxt).text("来源");
						}else if(buttxt == R.id.below4_tv_four){
							aq.id(buttxt).text(names[position]);
						}
						aq.id(R.id.category_list_layout).visibility(View.GONE);
						one_flag = false;
						two_flag = false;
						three_flag = false;
						four_flag = false;
					}
				});
	}
	
	/**
	 * A null reply leaves the current rows and page numbers as they are. Keys missing from the
	 * reply set both numbers to 0, which shows "0/0".
	 */
	public void shopCb(String url, JSONObject json, AjaxStatus status) throws JSONException {
		if (json == null) {
			return;
		}
		items.clear();
		
		pagerSize = json.optInt("pagerSize", 0);
		pageNo = json.optInt("pageNo", 0);
		aq = new AQuery(ErshoufangchushouliebiaoActivity.this);
		aq.id(R.id.showPage).text(pageNo+"/"+pagerSize);
		// A new list object is assigned here and the adapter below is built on it, which is what
		// lets clearItems empty the shown rows.
		items = JsonUtils.toList(json.optJSONArray("data"));
		scrollView = (ScrollView)aq.id(R.id.sv).getView();
		// Posting the scroll defers it until the new rows have been laid out, so the view returns
		// to the top.
		scrollView.post(new Runnable() { 
			public void run() { 
				scrollView.smoothScrollTo(0, 0); 
			} 
		});
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this, R.layout.xieziloucangkuchangfang_listview_item,items) {
			public View getView(int position, View convertView,ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.xieziloucangkuchangfang_listview_item, null);
				}
				JSONObject jo = getItem(position);
				aq.recycle(convertView);
				aq.id(R.id.title).text(jo.optString("title", ""));
				
				String imgstrs = jo.optString("picture", "");
				// picture may hold several comma-separated names, and only the first is shown. For
				// example, "a.jpg,b.jpg" displays "a.jpg".
				if(imgstrs.contains(",")){
					String[] imgarr = imgstrs.split(",");
					aq.id(R.id.img).image(Constants.imgURL+Utils.suoluotu(imgarr[0]));
				}else{
					aq.id(R.id.img).image(Constants.imgURL+Utils.suoluotu(jo.optString("picture", "")));
				}
				aq.id(R.id.shoujia).text(jo.optString("shoujia","")+"万元");
				
				// The facilities tag appears only when peitaosheshi contains 全部. Otherwise it is
				// hidden, so a recycled row does not keep an older value.
				if(jo.optString("peitaosheshi","").contains("全部")){
					aq.id(R.id.peitaosheshi).visible();
					aq.id(R.id.peitaosheshi).text("设施齐全");
				}else{
					aq.id(R.id.peitaosheshi).gone();
				}
				
				
				if(jo.optString("zhuangxiu","").equals("")){
					aq.id(R.id.zhuangxiu).gone();
				}else{
					aq.id(R.id.zhuangxiu).visible();
					aq.id(R.id.zhuangxiu).text(jo.optString("zhuangxiu",""));
				}

				// The layout and the area are joined with "-" only when a layout is present. For
				// example, "3室" and "90" give "3室-90平米", and with no layout the row shows "90平米".
				String huxing = jo.optString("huxing", "");
				if(!TextUtils.isEmpty(huxing)){
					huxing = jo.optString("huxing", "")+"-";
				}
				aq.id(R.id.huxing).text(huxing+jo.optString("mianji", "")+"平米");
				
				// Type 0 is a private poster, 3 gets a fixed source text, and 1 shows the post's
				// own source field. Other values clear the row's label.
				if(jo.optString("type", "").equals("0")){
	            	 aq.id(R.id.laiyuan).text("来源：个人");
	            }else if(jo.optString("type", "").equals("3")){
	            	 aq.id(R.id.laiyuan).text("来源：示例商务公司");
	            }else{
	            	if(jo.optString("type", "").equals("1")){
	            		aq.id(R.id.laiyuan).text("来源："+jo.optString("source", ""));
	            	}else{
	            		aq.id(R.id.laiyuan).text("");
	            	}
	            }
				aq.id(R.id.quyu).text("【"+jo.optString("xiaoqu", "")+"】");
				// A post without creatTime is treated as created at the current time.
				aq.id(R.id.fabushijian).text(Utils.timeLogic(jo.optString("creatTime", Utils.getCurrentTime())));
				
				return convertView;
			}
		};
		// itemClicked is bound by name. The height is set after the adapter is attached, so the
		// rows it is computed from already exist.
		ListView lv = aq.id(R.id.listview).adapter(aa).itemClicked(this, "itemClicked").getListView();
		Utils.setListViewHeight(lv);
		
	
	}
	
	/**
	 * position indexes items, the same list the adapter displays. Most fields are passed as they
	 * are, quyu takes the post's street, and some amenity fields fall back to 暂无.
	 */
	public void itemClicked(AdapterView<?> parent, View view, int position,long id) {
		JSONObject jo = items.get(position);
		Intent intent = new Intent(this, ErshoufangchushouxiangxiActivity.class);
		intent.putExtra("id", jo.optString("id"));
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		intent.putExtra("creatTime", jo.optString("creatTime", Utils.getCurrentTime()));
		intent.putExtra("quyu", jo.optString("street", ""));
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
		intent.putExtra("peitaosheshi", jo.optString("peitaosheshi"));
		intent.putExtra("dongjishiwen", jo.optString("dongjishiwen", "暂无"));
		intent.putExtra("zuijinzhensuo", jo.optString("zuijinzhensuo", "暂无"));
		intent.putExtra("zuijinyoueryuan", jo.optString("zuijinyoueryuan", "暂无"));
		intent.putExtra("zuijingongjiaoche", jo.optString("zuijingongjiaoche", "暂无"));
		intent.putExtra("zuijinchaoshi", jo.optString("zuijinchaoshi", "暂无"));
		intent.putExtra("qunuanfangshi", jo.optString("qunuanfangshi", "暂无"));
		
		intent.putExtra("picture", jo.optString("picture"));
		intent.putExtra("bashan", jo.optString("bashan", ""));
		intent.putExtra("dinglou", jo.optString("dinglou", ""));
		startActivity(intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a first, non-repeated back press is handled here. Every other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Both panels are hidden on every back press, whichever one was open.
			AQuery aqqqq = new AQuery(ErshoufangchushouliebiaoActivity.this);
			aqqqq.id(R.id.category_list_layout).visibility(View.GONE);
			aqqqq.id(R.id.areaLinearLayout).visibility(View.GONE);
			// Every set flag is cleared at once, since both panels are already hidden.
			if(one_flag || two_flag || three_flag || four_flag){
				one_flag = false;
				two_flag = false;
				three_flag = false;
				four_flag = false;
			}else{
				// The screen is closed only when no panel flag was set, so the first back press
				// closes an open menu and the second one leaves.
				finish();
			}
			return false;
		}
		return false;
	}
	
}
