/*
 * Shows a paged, filterable list of housing posts fetched as JSON through AQuery, with dropdown
 * filters for area, price, layout and source. onCreate loads page one and the area list. After
 * that, each filter pick or page button rebuilds the request URL from the businessScope flag, four
 * filter fragments and the page number, and every response lands in shopCb, which replaces items
 * and rebinds the list. The four boolean flags record which dropdown is open and are shared by
 * showMenu, the click handlers and onKeyDown, so back closes a panel before finishing. Callbacks
 * and click handlers are bound by method name as strings, so their names and signatures must stay
 * as they are.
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
 * 首页-中心-公给信息
 * 二手房-求购
 */
public class ErshoufangqiugouliebiaoActivity extends NoTitleActivity {
    /**
     * businessScope value taken from the launching intent; it picks the title and publish screen
     * and is sent as businessScope in paging and filter requests.
     */
    String flag;
    /**
     * Rows of the page currently shown; itemClicked indexes into it by list position, so it must
     * match what the adapter displays.
     */
    private List<JSONObject> items;
    private ScrollView scrollView;
    String url;
    /**
     * One-based page number sent as pageNo and shown as "pageNo/pagerSize".
     */
    private int pageNo = 1;
    /**
     * Total page count reported by the server; it starts at 1 so afterPage cannot move forward
     * until the first response sets the real value.
     */
    private int pagerSize = 1;

    /**
     * Each filter field is either empty or a complete "&key=value" fragment, so the URL builders
     * can concatenate all four unconditionally; area_param is never empty because it falls back to
     * the areaCode.
     */
    String area_param = "";
    String shoujia_param = "";
    String huxing_param = "";
    String laiyuan_param = "";
    /**
     * Open state of the area, price, layout and source dropdowns; showMenu and the item handlers
     * keep at most one of them true.
     */
    boolean one_flag = false;
    boolean two_flag = false;
    boolean three_flag = false;
    boolean four_flag = false;
    /**
     * Lists behind the first- and second-level area adapters, kept so click handlers can look up
     * the tapped row by position.
     */
    List<JSONObject> area_items = null;
    List<JSONObject> area_items2 = null;
    /**
     * Used as the areaCode when the street list's "全部" row is picked.
     */
    String tempAreaCode = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.gongqiuxinxi_ershoufangqiugouliebiao);
		
        // Default area filter, restored whenever the user picks "全部" in the first-level area list.
        area_param = "&areaCode=" + BangjiazaixianActivity.area;
        flag =  this.getIntent().getStringExtra("flag");

        
        // initTop reads flag, so flag has to be set before it runs.
        initTop();
        // initMenu assigns aq before the ajax calls below use it.
        initMenu();
        
        //加载商品列表值 1
        url = Constants.mianfeixinxifabuUrl +"?areaCode=" + BangjiazaixianActivity.area + "&businessScope=fangchanxinxi_esfqg&pageNo=1&pageCount="+Constants.pageCount;
        // This first request fixes businessScope to fangchanxinxi_esfqg and does not include the
        // filter fields, which are all still at their defaults at this point; its response goes to
        // shopCb by name.
        aq.progress(R.id.progress).ajax(url, JSONObject.class, this, "shopCb");

        
      //加载区域列表值--一级
        aq.ajax(Constants.arealist_url+"?code="+BangjiazaixianActivity.area, JSONArray.class,Constants.expire_leibie, this, "showAreaAdapter");
        
        // AQuery finds these handlers by name, so beforPage and afterPage must remain public with
        // a single View parameter.
        aq.id(R.id.beforbtn).clicked(this, "beforPage");
        aq.id(R.id.afterbtn).clicked(this, "afterPage");
    }
    
    public void beforPage(View view) {    	
    	// ArrayAdapter keeps the List it was given, so clearing items empties the source of the
    	// list on screen until shopCb installs the new page.
    	if(items != null) items.clear();
    	// Steps back but never below 1. For example, 3 becomes 2 and 1 stays 1.
    	pageNo= pageNo>1?(--pageNo):pageNo;
    	// The label is updated right away; shopCb rewrites it with the server's pagerSize when the
    	// response arrives.
    	aq.id(R.id.showPage).text(pageNo +"/"+ pagerSize);
    	    	
    	// Builds the URL from businessScope, all four current filter fragments, the new page and
    	// Constants.pageCount, so paging keeps whatever filters are active.
    	url = Constants.mianfeixinxifabuUrl +"?businessScope="+flag+area_param+shoujia_param+huxing_param+laiyuan_param+"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
    	aq.ajax(url, JSONObject.class, this, "shopCb");	
	}
    
    public void afterPage(View view) {    	
    	if(items != null) items.clear();
    	// Steps forward only while below pagerSize. With pagerSize 5, page 4 becomes 5 and 5 stays
    	// 5. If a response reports pagerSize 0, the page never advances.
    	pageNo= pageNo<pagerSize?(++pageNo):pageNo;
    	aq.id(R.id.showPage).text(pageNo +"/"+ pagerSize);
    	
    	url = Constants.mianfeixinxifabuUrl +"?businessScope="+flag+area_param+shoujia_param+huxing_param+laiyuan_param+"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
    	aq.ajax(url, JSONObject.class, this, "shopCb");	
	}
    
    public void initTop() {
        TextView sousuo = (TextView) this.findViewById(R.id.tv_more);
        sousuo.setText("发布信息");
        // Opens the publish screen that matches flag, passing an empty "leixin" and the same
        // businessScope. A flag outside the three known values makes the tap do nothing.
        sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(flag.equals("fangchanxinxi_esfcs")){//二手房出售
            		Intent intent = new Intent(ErshoufangqiugouliebiaoActivity.this, ErshoufangchushouActivity.class);
            		intent.putExtra("leixin", "");
	                intent.putExtra("businessScope", "fangchanxinxi_esfcs");
            		startActivity(intent);
            	}
            	
            	if(flag.equals("fangchanxinxi_xfcs")){//新房出售
            		Intent intent = new Intent(ErshoufangqiugouliebiaoActivity.this, XinfangchushoufabuyeActivity.class);
            		intent.putExtra("leixin", "");
	                intent.putExtra("businessScope", "fangchanxinxi_xfcs");
            		startActivity(intent);
            	}
            	if(flag.equals("fangchanxinxi_esfqg")){//二手房求购
            		Intent intent = new Intent(ErshoufangqiugouliebiaoActivity.this, ErshoufangqiugoufabuActivity.class);
            		intent.putExtra("leixin", "");
	                intent.putExtra("businessScope", "fangchanxinxi_esfqg");
            		startActivity(intent);
            	}
            }
        });
        
        // Sets the title for the three known flags; any other flag leaves the layout's own title
        // text.
        TextView title = (TextView) this.findViewById(R.id.tv_title222);
        if(flag.equals("fangchanxinxi_esfcs")){//二手房出售
			title.setText("二手房出售");
    	}
    	
    	if(flag.equals("fangchanxinxi_xfcs")){//新房出售
			title.setText("新房出售");
    	}
    	if(flag.equals("fangchanxinxi_esfqg")){//二手房求购
			title.setText("二手房求购");
    	}
    }
    
    /**加载第二层菜单**/
	public void initMenu() {
		// Replaces the inherited aq with a fresh AQuery bound to this activity before the menu
		// views are set up.
		aq = new AQuery(this);
		
		aq.id(R.id.below4_tv_one).text("区域");
		aq.id(R.id.below4_tv_two).text("售价");
		aq.id(R.id.below4_tv_three).text("户型");
		aq.id(R.id.below4_tv_four).text("来源");
		
		// All four header areas route to showMenu, which tells them apart by view id.
		aq.id(R.id.below4_ll_click_one).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_two).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_three).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_four).clicked(this, "showMenu");
	}
	
	/**
	 * Area uses its own panel. Price, layout and source share category_list_layout and only swap
	 * its adapter, so opening one of them clears the other two flags.
	 */
	public void showMenu(View v) throws JSONException {
		// A fresh AQuery is needed here because list callbacks call recycle on aq, which rebinds
		// it to a row view.
		aq = new AQuery(this);
		
		switch (v.getId()) {
		    case R.id.below4_ll_click_one:{
		    	// A second tap on the same header closes its panel, because the flag is already
		    	// true.
		    	if(!one_flag){
		    		aq.id(R.id.areaLinearLayout).visibility(View.VISIBLE);
		    		one_flag = true;
		    	}else{
		    		aq.id(R.id.areaLinearLayout).visibility(View.GONE);
		    		one_flag = false;
		    	}
		    	
		    	// Opening or closing the area panel always hides the shared list and clears the
		    	// other three flags.
		    	aq.id(R.id.category_list_layout).visibility(View.GONE);	    	
		    	two_flag = false;
				three_flag = false;
				four_flag = false;
		    	break;
		    }
		    case R.id.below4_ll_click_two:{		    	
		    	if(!two_flag){
		    		aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
		    		two_flag = true;
		    		three_flag = false;
		    		four_flag = false;
		    	}else{
		    		aq.id(R.id.category_list_layout).visibility(View.GONE);
		    		two_flag = false;
		    	}
		    	
		    	aq.id(R.id.areaLinearLayout).visibility(View.GONE);
		    	one_flag = false;
		    	
		    	// The adapter is reinstalled even when the tap closes the panel. The string
		    	// "shoujia_param" is the key showMenuAdapter uses to choose which filter field a
		    	// pick sets.
		    	showMenuAdapter(Constants.gongqiu_ershoufangchushou_shoujia_txt,Constants.gongqiu_ershoufangchushou_shoujia_value,"shoujia_param" ,R.id.below4_tv_two);
		    	break;
		    }
		    case R.id.below4_ll_click_three:{
		    	if(!three_flag){
		    		aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
		    		three_flag = true;
		    		two_flag = false;
		    		four_flag = false;
		    	}else{
		    		aq.id(R.id.category_list_layout).visibility(View.GONE);
		    		three_flag = false;
		    	}
		    	
		    	aq.id(R.id.areaLinearLayout).visibility(View.GONE);
		    	one_flag = false;
				
		    	showMenuAdapter(Constants.gongqiu_huxing_txt,Constants.gongqiu_huxing_value,"huxing_param" ,R.id.below4_tv_three);
				break;
		    }
		    case R.id.below4_ll_click_four:{
		    	if(!four_flag){
		    		aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
		    		four_flag = true;
		    		two_flag = false;
		    		three_flag = false;
		    	}else{
		    		aq.id(R.id.category_list_layout).visibility(View.GONE);
		    		four_flag = false;
		    	}
		    	
		    	aq.id(R.id.areaLinearLayout).visibility(View.GONE);
		    	one_flag = false;
				
		    	showMenuAdapter(Constants.gongqiu_laiyuan_txt,Constants.gongqiu_laiyuan_value,"laiyuan_param" ,R.id.below4_tv_four);
		    	break;
		    }  
		}
	}
	
	
	/**
	 * Callback for the first-level area request. Picking a row refilters from page 1, as
	 * showMenuAdapter does.
	 */
	public void  showAreaAdapter(String url,JSONArray json , AjaxStatus status) throws JSONException {
		
		area_items = JsonUtils.toList(json);
  		// Shows each area's "name" field in a category_filter_item row, reusing convertView when
  		// the ListView supplies one.
  		ArrayAdapter<JSONObject> areaadpter =  new ArrayAdapter<JSONObject>(this,R.layout.category_filter_item, area_items) {
				public View getView(int position, View convertView, ViewGroup parent) {
					if (convertView == null){
						convertView = getLayoutInflater().inflate(R.layout.category_filter_item, null);
					}
					
					JSONObject jo = (JSONObject) getItem(position);
					AQuery aq1 = new AQuery(ErshoufangqiugouliebiaoActivity.this);
					aq1.recycle(convertView).id(R.id.name).text(jo.optString("name", ""));
					return convertView;
				}
  		};
  		new AQuery(this).id(R.id.area_list1).adapter(areaadpter).itemClicked(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,View arg1, int position, long id) {
					//点击某个区域item时按该区域重新筛选列表
					JSONObject jo =(JSONObject)(area_items.get(position));
					// Picking "全部" restores the city-wide areaCode. Any other row replaces the
					// whole area filter with "&street=" plus that row's code, so area and street
					// never appear together in the URL.
					if(jo.optString("name").equals("全部")){
						area_param = "&areaCode="+BangjiazaixianActivity.area;
						aq.id(R.id.below4_tv_one).text("区域");
					}else{
						aq.id(R.id.below4_tv_one).text(jo.optString("name"));
						area_param = "&street="+jo.optString("code");
					}
					// Resets to page 1, because the filtered result may have fewer pages than the
					// current page number.
					pageNo = 1;
			    	String url2 = Constants.mianfeixinxifabuUrl+"?businessScope="+flag+area_param+ shoujia_param + huxing_param + laiyuan_param+"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
					aq.ajax(url2, JSONObject.class, ErshoufangqiugouliebiaoActivity.this, "shopCb");
					
					aq.id(R.id.below4_ll_click_one).text(jo.optString("name"));
					
					// A fresh aq is created after the request so the panel is hidden through an
					// AQuery bound to the activity. Clearing one_flag means the next header tap
					// opens the panel again.
					aq = new AQuery(ErshoufangqiugouliebiaoActivity.this);
					aq.id(R.id.areaLinearLayout).visibility(View.GONE);
					one_flag = false;
				}
			
		  });
		
		
	}
	
	
	/**
	 * Callback for a second-level area list; it fills area_list2 and on a pick applies the same
	 * area logic as showAreaAdapter.
	 */
	public void  showStreetAdapter(String url,JSONArray json , AjaxStatus status) throws JSONException {
		// One final AQuery is shared by row binding and the click handler so the anonymous classes
		// can capture it.
		final AQuery aqqq = new AQuery(this);
		
		 area_items2 = JsonUtils.toList(json);
 		ArrayAdapter<JSONObject> areaadpter =  new ArrayAdapter<JSONObject>(this,R.layout.category_filter_item, area_items2) {
				public View getView(int position, View convertView, ViewGroup parent) {
					if (convertView == null){
						convertView = getLayoutInflater().inflate(R.layout.category_filter_item, null);
					}
					
					JSONObject jo = (JSONObject) getItem(position);
					
					aqqq.recycle(convertView);					
					aqqq.id(R.id.name).text(jo.optString("name", "")).tag(jo.optString("name"));
					return convertView;
				}
 		};
 		aqqq.id(R.id.area_list2).adapter(areaadpter).itemClicked(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
					//点击某个区域item时按该区域重新筛选列表
					JSONObject jo =(JSONObject)(area_items2.get(position));
					if(jo.optString("name").equals("全部")){
						// Here "全部" falls back to tempAreaCode rather than the city-wide code.
						area_param = "&areaCode="+tempAreaCode;
						aq.id(R.id.below4_tv_one).text("区域");
					}else{
						aq.id(R.id.below4_tv_one).text(jo.optString("name"));
						area_param = "&street="+jo.optString("code");
					}

			    	// Unlike the first-level handler, this does not reset pageNo, so the request
			    	// asks for the page that was showing before.
			    	String url2 = Constants.mianfeixinxifabuUrl+"?businessScope="+flag+area_param+ shoujia_param + huxing_param + laiyuan_param+"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
					aqqq.ajax(url2, JSONObject.class, ErshoufangqiugouliebiaoActivity.this, "shopCb");
					
					aq.id(R.id.below4_ll_click_one).text(jo.optString("name"));
					
					aq = new AQuery(ErshoufangqiugouliebiaoActivity.this);
					aq.id(R.id.areaLinearLayout).visibility(View.GONE);
					one_flag = false;
				}
			
		  });	
	}
	
	
	/**
	 * names and values are parallel arrays, so position indexes both. param is one of the three
	 * field-name strings and selects which filter field a pick overwrites, while buttxt is the
	 * header whose label follows the pick.
	 */
	private void showMenuAdapter(final String[] names,final String[] values, final String param,final int buttxt) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.category_item, names) {
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				// Rows are bound through the shared activity aq, which recycle points at each row
				// in turn.
				aq.recycle(convertView);
				aq.id(R.id.name).text(names[position]);
				return convertView;
			}
		};

		aq.id(R.id.category_list).adapter(adapter).itemClicked(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A price or layout pick stores "&qiwangshoujia=" or "&huxing=" followed by the
				// value from the values array.
				if(param.equals("shoujia_param"))
						shoujia_param = "&qiwangshoujia="+values[position];
				
				if(param.equals("huxing_param"))
						huxing_param = "&huxing="+values[position];
				
				// Source values are mapped to the server's type codes: "个人" gives 0, "店铺" gives 1
				// and "帮嘉在线" gives 3. Any other value, such as a "no limit" entry, clears the
				// source filter.
				if(param.equals("laiyuan_param") ){
					if(values[position].equals("个人"))		laiyuan_param = "&type=0";
					else if(values[position].equals("店铺"))laiyuan_param = "&type=1";
					else if(values[position].equals("帮嘉在线"))laiyuan_param = "&type=3";
					else					laiyuan_param = "";
						
				}
					
					// Every pick restarts at page 1 and sends all current filters together.
					pageNo = 1;
			    	String url = Constants.mianfeixinxifabuUrl+"?businessScope="+flag+area_param+ shoujia_param + huxing_param + laiyuan_param+"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
					aq = new AQuery(ErshoufangqiugouliebiaoActivity.this);
					aq.ajax(url, JSONObject.class, ErshoufangqiugouliebiaoActivity.this, "shopCb");
					
					// The three checks below only act for the header passed in buttxt. For that
					// header, "不限" restores its default caption and any other pick shows the
					// chosen name.
					if(names[position].equals("不限") && (buttxt==R.id.below4_tv_two))
						aq.id(buttxt).text("售价");
					else if(buttxt==R.id.below4_tv_two)
						aq.id(buttxt).text(names[position]);
					
					if(names[position].equals("不限") && (buttxt==R.id.below4_tv_three))
						aq.id(buttxt).text("户型");
					else if(buttxt==R.id.below4_tv_three)
						aq.id(buttxt).text(names[position]);
					
					if(names[position].equals("不限") && (buttxt==R.id.below4_tv_four))
						aq.id(buttxt).text("来源");
					else if(buttxt==R.id.below4_tv_four)
						aq.id(buttxt).text(names[position]);
					
					// Closes the shared panel and clears every flag, so the next header tap
					// reopens it instead of toggling it shut.
					aq.id(R.id.category_list_layout).visibility(View.GONE);
					one_flag = false;
					two_flag = false;
					three_flag = false;
					four_flag = false;
				
			}

		});
	}

    

    
    //回调函数
    public void shopCb(String url, JSONObject json, AjaxStatus status) throws JSONException {
    	// A null body, for example after a failed request, leaves the previous page, label and
    	// pagerSize unchanged.
    	if(json == null) return;
    	// optInt returns 0 when "pagerSize" is missing, which stops afterPage from advancing.
    	this.pagerSize = json.optInt("pagerSize");
    	// A fresh aq is needed here because row binding below calls recycle on it for every row.
    	aq = new AQuery(this);
    	aq.id(R.id.showPage).text(pageNo +"/"+ this.pagerSize);
    	
        items = JsonUtils.toList(json.optJSONArray("data"));        
        scrollView = (ScrollView) aq.id(R.id.sv).getView();
        // The scroll is posted so it runs after the new rows are laid out, which returns the view
        // to the top for each new page.
        scrollView.post(new Runnable() {
            public void run() {
            	scrollView.smoothScrollTo(0, 0);
            }
        });
        Log.v("", url);
        Log.v("", json.toString());
        

        ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
                R.layout.xieziloucangkuchangfang_listview_item, items) {
            // Binds one post. Only the first of several comma-separated picture names is used for
            // the thumbnail URL, the price gets a "万元" suffix, and the layout text is shown as
            // huxing-mianji平米.
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.xieziloucangkuchangfang_listview_item, null);
                }
                JSONObject jo = (JSONObject) getItem(position);
                aq.recycle(convertView);
                aq.id(R.id.title).text(jo.optString("title", ""));
                
                String imgstrs = jo.optString("picture", "");
                if(imgstrs.contains(",")){
                	String[] imgarr = imgstrs.split(",");
                	aq.id(R.id.img).image(Constants.imgURL +  Utils.suoluotu(imgarr[0]));
                }else{                	
                	aq.id(R.id.img).image(Constants.imgURL +  Utils.suoluotu(jo.optString("picture", "")));
                }
                
                aq.id(R.id.shoujia).text(jo.optString("qiwangshoujia", "") + "万元");
                aq.id(R.id.peitaosheshi).visibility(View.GONE);
                aq.id(R.id.zhuangxiu).visibility(View.GONE);
                aq.id(R.id.huxing).text(jo.optString("huxing", "") + "-" + jo.optString("mianji","") + "平米");
                
                // A type other than 0, 1 or 3 clears laiyuan.
                if(jo.optString("type", "").equals("0"))//个人
                	aq.id(R.id.laiyuan).text("来源：个人");
                else if(jo.optString("type", "").equals("3")){
                	// Posts with type 3 show a fixed source label instead of a per-post source
                	// field.
                	aq.id(R.id.laiyuan).text("来源：示例电子商务公司");
               	}else if(jo.optString("type", "").equals("1")){//店铺
               		aq.id(R.id.laiyuan).text("来源：" + jo.optString("source", ""));
               	}else{
               		aq.id(R.id.laiyuan).text("");
               	}
                // Shows the area in brackets followed by the street, for example "【code】-street".
                aq.id(R.id.quyu).text("【" + jo.optString("areaCode", "") + "】-" + jo.optString("street", ""));
                
                // A post without creatTime is treated as created now before being formatted.
                aq.id(R.id.fabushijian).text(Utils.timeLogic(jo.optString("creatTime", Utils.getCurrentTime())));
                
                return convertView;
            }
        };
        // Row taps are routed to itemClicked by name.
        ListView lv = aq.id(R.id.listview).adapter(aa).itemClicked(this, "itemClicked").getListView();
        // Runs after the adapter is attached so it works on the new rows.
        Utils.setListViewHeight(lv);       
    }
    
    //点击item事件
    public void itemClicked(AdapterView<?> parent, View view, int position, long id) {
    	// position comes from the current adapter, so it indexes the items list that shopCb just
    	// installed.
    	JSONObject jo = items.get(position);    	

        Intent intent = new Intent(ErshoufangqiugouliebiaoActivity.this, ErshoufangqiugouxiangxiActivity.class);
        
        intent.putExtra("id", jo.optString("id"));
        intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
        // Sends the current time when the post has no creatTime, matching what the list row
        // displays.
        intent.putExtra("creatTime", jo.optString("creatTime",Utils.getCurrentTime()));	
        intent.putExtra("qiwangshoujia", jo.optString("qiwangshoujia"));
        intent.putExtra("title", jo.optString("title"));
        intent.putExtra("lianxiren", jo.optString("lianxiren"));
        intent.putExtra("shopCode", jo.optString("shopCode"));
        intent.putExtra("source", jo.optString("source"));
        intent.putExtra("huxing", jo.optString("huxing"));
        intent.putExtra("zhuangxiu", jo.optString("zhuangxiu"));
        intent.putExtra("xiaoqu", jo.optString("xiaoqu"));
        intent.putExtra("miaoshu", jo.optString("miaoshu"));
        // The address is built as province-city-areaCode from the post's own fields.
        intent.putExtra("dizhi", jo.optString("province")+"-"+jo.optString("city")+"-"+jo.optString("areaCode"));
        intent.putExtra("picture", jo.optString("picture"));
        startActivity(intent);        
    }
    
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, because repeated key-down events have a repeat
		// count above zero.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AQuery aqqqq = new AQuery(ErshoufangqiugouliebiaoActivity.this);
			// Both panels are hidden whichever one was open.
			aqqqq.id(R.id.category_list_layout).visibility(View.GONE);//下拉
			aqqqq.id(R.id.areaLinearLayout).visibility(View.GONE);//区域一层二层下拉加载
			
			// Clears the first open flag found in area, price, layout, source order. The activity
			// finishes only when no dropdown was open, so one press closes a panel and the next
			// one leaves.
			if(one_flag){
				one_flag = false;
			}else if(two_flag){
				two_flag = false;
			}else if(three_flag){
				three_flag = false;
			}else if(four_flag){
				four_flag = false;
			}else{
				this.finish();
			}
		}
		// Returns false whatever branch ran.
		return false;
	}
}
