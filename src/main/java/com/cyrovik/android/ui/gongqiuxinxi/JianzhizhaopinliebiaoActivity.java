/*
 * Shows a paged list of part-time job listings loaded as JSON, with an area filter and a source
 * filter that rebuild the request URL. onCreate requests page 1, the district list and the banner
 * images, and AQuery calls shopCb, showAreaAdapter and adsCallback by method name when each
 * response arrives. Filter picks and the previous/next buttons reset or step pageNo, append the
 * current area_param, shoujia_param, zhiwei_param and laiyuan_param fragments to a new URL, and
 * send the response to shopCb again, which rebinds the list and the page counter. The one_flag to
 * four_flag fields record which drop-down panel is open, so a second click or Back closes it.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.BangjiazaixianActivity;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.adapter.QuanzhizhaopinAdapter;
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;
import com.cyrovik.android.util.cycleviewpager.CycleViewPagerInitActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JianzhizhaopinliebiaoActivity extends Activity {


	/**
	 * Used only to recycle row views inside the list adapter built in shopCb.
	 */
	private AQuery            listAq;
	private AutoGalleryView	galleryad3;
	private AQuery aq2;

	Intent intent;
	List<JSONObject> items;
	/**
	 * Replaced by a fresh AQuery in showMenu, shopCb and several click handlers, so later calls
	 * use whichever instance was created last.
	 */
	private AQuery            aq;
	String url;
	String flag;
	/**
	 * Kept as a field so the Runnable posted in shopCb can reach it after shopCb returns.
	 */
	private ScrollView scrollView;
	/**当前页码*/
	private int pageNo = 1;
	/**
	 * Total page count from the last response. It starts at 1, so afterPage cannot step past page
	 * 1 before any data arrives.
	 */
	private int pagerSize = 1;
	List<JSONObject> guangaolist = null;
	/**
	 * Query fragment for the area filter. It starts with the district "&areaCode=", becomes
	 * "&street=<code>" after a street pick, and becomes empty after a first-level "全部".
	 */
	String area_param="";
	String shoujia_param="";
	/**
	 * Static, so it is shared by every instance and keeps its value while the class is loaded. A
	 * job-title filter chosen earlier is still appended on the next visit.
	 */
	public static String zhiwei_param="";
	String laiyuan_param="";
	
	/**
	 * One flag per filter button, true while that button's drop-down panel is open.
	 */
	boolean one_flag=false;
	boolean two_flag=false;
	boolean three_flag=false;
	boolean four_flag=false;
	/**
	 * District code from the first-level area pick. It is reused when "全部" is chosen at street
	 * level.
	 */
	String tempAreaCode="";
	public static TextView zhiwei;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.gongqiuxinxi_jianzhizhaopinliebiao);
		// Set before any paging so beforPage and afterPage include the district from the start.
		area_param="&areaCode="+BangjiazaixianActivity.area;
		
		initTop();
		initMenu();
		listAq = new AQuery(this);
		aq=new AQuery(this);
		intent=getIntent();
		// The "type" extra must be present. Otherwise getStringExtra returns null and toString
		// throws.
		flag=intent.getStringExtra("type").toString().trim();
		url=Constants.MAINURL+"mMessageWebInterface/appSelectPageList.action?areaCode="+BangjiazaixianActivity.area+
				"&businessScope="+flag+
				"&pageNo=1&pageCount="+Constants.pageCount;
		// Requests page 1. AQuery then calls shopCb on this activity by name.
		aq.ajax(url, JSONObject.class,Constants.expire, this, "shopCb");
		// Loads the districts of the current city. The result goes to showAreaAdapter, which fills
		// the first-level area list.
		aq.ajax(Constants.arealist_url +"?code="+BangjiazaixianActivity.city,JSONArray.class,Constants.expire_leibie,this,"showAreaAdapter");
		// AQuery binds these buttons to beforPage and afterPage by method name, so those methods
		// must stay public with a View parameter.
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");
		guangao();
	}
	/**
	 * 广告板
	 */
	public void guangao(){
		try {
			String url = Constants.MAINURL + "mWrapImgWebInterface/appSearchWrapImgInfo.action?type=32"+
					"&infoArea="+BangjiazaixianActivity.area;
			aq.ajax(url,JSONArray.class, this, "adsCallback");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@SuppressWarnings("static-access")
	public void adsCallback(String url, JSONArray data, AjaxStatus status) {
		// A failed request gives null data, and the banner is then left as it is.
		if (data != null) {
			try {
				guangaolist=JsonUtils.toList(data);
				// An empty banner list hides the whole banner container instead of starting an
				// empty pager.
				if (guangaolist.size()>0) {
					CycleViewPagerInitActivity cvpia = new CycleViewPagerInitActivity(this);
					cvpia.configImageLoader();
					cvpia.initialize(guangaolist,R.id.fragment_cycle_viewpager_content);
				}else {
					aq.id(R.id.webLinear3).visibility(View.GONE);
				}
			} catch (JSONException e) {
				System.out.println("##1");
			}
		}
	}
	public void beforPage(View view) {
		// Empties the list that backs the current adapter before the next page is requested.
		if (items!=null) items.clear();
		// Stays at 1 on the first page. For example, pageNo 1 stays 1 and the same page is fetched
		// again, while pageNo 3 becomes 2.
		pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo+"/"+pagerSize);
		// Carries every active filter fragment, so paging keeps the current filters.
		url="http://203.0.113.10/interface/mMessageWebInterface/appSelectPageList.action?businessScope="+intent.getStringExtra("type").toString().trim()+area_param+shoujia_param+zhiwei_param+laiyuan_param+"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
		aq.ajax(url, JSONObject.class, this, "shopCb");
	}
	
	public void afterPage(View view) {
		if (items!=null) items.clear();
		// Capped at pagerSize. With 3 pages, pageNo 2 becomes 3 and pageNo 3 stays 3.
		pageNo = pageNo < pagerSize ? pageNo + 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo+"/"+pagerSize);
		url="http://203.0.113.10/interface/mMessageWebInterface/appSelectPageList.action?businessScope="+intent.getStringExtra("type").toString().trim()+area_param+shoujia_param+zhiwei_param+laiyuan_param+"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
		aq.ajax(url, JSONObject.class, this, "shopCb");
	}
	
	public void initMenu(){
		AQuery aq=new AQuery(this);
		aq.id(R.id.below4_tv_one).text("区域");
		// Hides the second and third filter buttons, leaving only area and source visible.
		aq.id(R.id.below4_ll_click_two).visibility(View.GONE);
		aq.id(R.id.below4_ll_click_three).visibility(View.GONE);
		aq.id(R.id.below4_tv_four).text("来源");
		// All four buttons go to showMenu, which switches on the clicked view's id.
		aq.id(R.id.below4_ll_click_one).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_two).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_three).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_four).clicked(this, "showMenu");
	}
	
	public void showMenu(View v) throws JSONException{
		aq=new AQuery(this);
		// Each case toggles its own panel and closes the other one, so only one panel is visible
		// at a time.
		switch (v.getId()) {
		case R.id.below4_ll_click_one:
			if (one_flag!=true) {
				aq.id(R.id.areaLinearLayout).visibility(View.VISIBLE);
				one_flag=true;
			}else{
				aq.id(R.id.areaLinearLayout).visibility(View.GONE);
				one_flag=false;
			}
			// The area case also hides the category panel and clears the other flags, so their
			// next click reopens them.
			aq.id(R.id.category_list_layout).visibility(View.GONE);
			two_flag=false;
			three_flag=false;
			four_flag=false;
			break;
		// This case only flips its flag and shows no panel.
		case R.id.below4_ll_click_two:
			if (two_flag!=true) {
				two_flag=true;
			}else{
				two_flag=false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag=false;
			break;
		case R.id.below4_ll_click_three:
			if (three_flag!=true) {
				aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
				three_flag=true;
			}else{
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				three_flag=false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag=false;
			// The same array is passed as names and values, so the chosen label itself is sent as
			// zhiweimingcheng.
			showMenuAdapter(Constants.gongqiu_jianzhijianli_txt,Constants.gongqiu_jianzhijianli_txt,"zhiwei_param",R.id.below4_tv_three);
			break;
		case R.id.below4_ll_click_four:
			if (four_flag!=true) {
				aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
				four_flag=true;
			}else{
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				four_flag=false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag=false;
			// The source labels are turned into type codes inside showMenuAdapter's click handler.
			showMenuAdapter(Constants.gongqiu_laiyuan_txt,Constants.gongqiu_laiyuan_value,"laiyuan_param",R.id.below4_tv_four);
			break;
		}
	}
	
	List<JSONObject> area_items=null;
	
	public void showAreaAdapter(String url,JSONArray json,AjaxStatus status) throws JSONException{
		area_items = JsonUtils.toList(json);
			
		// Each row shows the item's "name", or an empty string when it has none.
		ArrayAdapter<JSONObject> areaadpter=new ArrayAdapter<JSONObject>(this, R.layout.category_filter_item, area_items) {
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				JSONObject jo=this.getItem(position);
				AQuery aq=new AQuery(JianzhizhaopinliebiaoActivity.this);
				aq.recycle(convertView);
				aq.id(R.id.name).text(jo.optString("name",""));
				return convertView;
			};
		};
		aq.id(R.id.area_list1).adapter(areaadpter).itemClicked(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// "全部" drops the area filter entirely and reloads page 1. Any other district
				// fetches its streets, and the list only reloads after a street pick in
				// showStreetAdapter.
				if (area_items.get(position).optString("name").equals("全部")) {
					tempAreaCode="";
					area_param="";
					pageNo=1;
					String url=Constants.mianfeixinxifabuUrl+"?businessScope="+flag+area_param+shoujia_param+zhiwei_param+laiyuan_param+"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
					aq.ajax(url, JSONObject.class, JianzhizhaopinliebiaoActivity.this, "shopCb");
					aq.id(R.id.below4_tv_one).text("区域");
					// Closing the panel resets one_flag, so the next click on the area button
					// opens it again.
					aq=new AQuery(JianzhizhaopinliebiaoActivity.this);
					aq.id(R.id.areaLinearLayout).visibility(View.GONE);
					one_flag=false;
				}else{
					tempAreaCode=area_items.get(position).optString("code");
					aq.ajax(Constants.arealist_url +"?code="+tempAreaCode,JSONArray.class,JianzhizhaopinliebiaoActivity.this,"showStreetAdapter");
				}
			}
		});
	}
	
	List<JSONObject> area_items2=null;
	public void showStreetAdapter(String url,JSONArray json,AjaxStatus status) throws JSONException{
		// Declared final so both anonymous classes below can use it.
		final AQuery aqq = new AQuery(JianzhizhaopinliebiaoActivity.this);
		area_items2 = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaadpter=new ArrayAdapter<JSONObject>(this, R.layout.category_filter_item, area_items2) {
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				JSONObject jo=this.getItem(position);
				aqq.recycle(convertView);
				aqq.id(R.id.name).text(jo.optString("name", "")).tag(jo.optString("name"));
				return convertView;
			};
		};
		aqq.id(R.id.area_list2).adapter(areaadpter).itemClicked(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				JSONObject jo=area_items2.get(position);
				// "全部" at street level widens the filter to the whole district chosen before. If
				// tempAreaCode holds code C, area_param becomes "&areaCode=C".
				if (jo.optString("name").equals("全部")) {
					area_param="&areaCode="+tempAreaCode;
					aq.id(R.id.below4_tv_one).text("区域");
				}else {
					aq.id(R.id.below4_tv_one).text(jo.optString("name"));
					area_param="&street="+jo.optString("code");
				}
				// Changing a filter changes the result set, so paging restarts at 1.
				pageNo=1;
				String url=Constants.mianfeixinxifabuUrl+"?businessScope="+flag+area_param+shoujia_param+zhiwei_param+laiyuan_param+"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
				aqq.ajax(url, JSONObject.class, JianzhizhaopinliebiaoActivity.this, "shopCb");
				aq.id(R.id.below4_ll_click_one).text(jo.optString("name"));
				aq=new AQuery(JianzhizhaopinliebiaoActivity.this);
				aq.id(R.id.areaLinearLayout).visibility(View.GONE);
				one_flag=false;
			}
		});
	}
	
	/**筛选菜单列表，点击后更新筛选参数、重新加载列表并更新按钮文字*/
	private void showMenuAdapter(final String[] names, final String[] values, final String param,final int buttxt){
		// Rows are inflated from category_filter_item in getView, whichever layout id the
		// constructor gets.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.category_item, names) {
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				AQuery aq=new AQuery(JianzhizhaopinliebiaoActivity.this);
				aq.recycle(convertView);
				aq.id(R.id.name).text(names[position]);
				return convertView;
			}
		};
		aq.id(R.id.category_list).adapter(adapter).itemClicked(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The param string chooses which filter fragment this pick updates. An empty value
				// clears that fragment.
				if (param.equals("shoujia_param")) {
					if (values[position].equals("")) {
						shoujia_param="";
					}else{
						shoujia_param="&zujin1="+values[position];
					}
				}
				if (param.equals("zhiwei_param")) {
					if (values[position].equals("")) {
						zhiwei_param="";
					}else{
						zhiwei_param="&zhiweimingcheng="+values[position];
					}
				}
				// Maps source labels to type codes: "个人" gives 0, "店铺" gives 1 and the third label
				// gives 3. Any other label, such as "不限", clears the source filter.
				if (param.equals("laiyuan_param")){
					if (values[position].equals("个人")) {
						laiyuan_param="&type=0";
					}else if (values[position].equals("店铺")) {
						laiyuan_param="&type=1";
					}else if (values[position].equals("帮嘉在线")) {
						laiyuan_param="&type=3";
					}else{
						laiyuan_param="";
					}
				}
				pageNo=1;
				// The page number is written as 1 directly, matching the reset just above.
				String url=Constants.mianfeixinxifabuUrl+"?businessScope="+flag+area_param+shoujia_param+zhiwei_param+laiyuan_param+"&pageNo=1&pageCount="+Constants.pageCount;
				aq=new AQuery(JianzhizhaopinliebiaoActivity.this);
				aq.ajax(url, JSONObject.class, JianzhizhaopinliebiaoActivity.this, "shopCb");
				
				// Only the button whose id equals buttxt is relabelled. "不限" restores that
				// button's default caption, and any other pick shows the chosen name.
				if (names[position].equals("不限") && buttxt == R.id.below4_tv_two) {
					aq.id(buttxt).text("租金");
				}else if(buttxt == R.id.below4_tv_two){
					aq.id(buttxt).text(names[position]);
				}
				
				if (names[position].equals("不限") && buttxt == R.id.below4_tv_three) {
					aq.id(buttxt).text("户型");
				}else if(buttxt == R.id.below4_tv_three){
					aq.id(buttxt).text(names[position]);
				}
				
				if (names[position].equals("不限") && buttxt == R.id.below4_tv_four) {
					aq.id(buttxt).text("来源");
				}else if(buttxt == R.id.below4_tv_four){
					aq.id(buttxt).text(names[position]);
				}
				// Closes the panel and clears every flag, so the next click on any button opens
				// its panel.
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				one_flag=false;
				two_flag=false;
				three_flag=false;
				four_flag=false;
			}
		});
	}
	
	
	OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the return button is handled, and it finishes the activity.
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 初始化顶部
	 */
	public void initTop() {
		// The search button gets its text but is hidden at once.
		TextView tvSousuo = (TextView) this.findViewById(R.id.tv_more);
		tvSousuo.setText("搜索");
		tvSousuo.setVisibility(View.GONE);
		TextView tvTitle = (TextView) this.findViewById(R.id.tv_title222);
		tvTitle.setText("兼职招聘");
		this.findViewById(R.id.ll_return).setOnClickListener(click);
	}


	public void init() {
		ListView lv = (ListView) this.findViewById(R.id.lv_jianzhizhaopin);
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < 5; i++) {
			list.add("1");
		}
		QuanzhizhaopinAdapter adapter = new QuanzhizhaopinAdapter(this, list);
		lv.setAdapter(adapter);
	}
	public void shopCb(String url, JSONObject json, AjaxStatus status) throws JSONException {
		// A failed request gives null, and the list and page counter then keep their previous
		// state.
		if (json==null) return;

		// optInt yields 0 when "pagerSize" is missing, so the counter then reads "n/0" and
		// afterPage cannot advance.
		pagerSize=json.optInt("pagerSize");
		aq=new AQuery(this);
		aq.id(R.id.showPage).text(pageNo+"/"+pagerSize);
		// Replaces items, which beforPage, afterPage and itemClicked all use.
		items = JsonUtils.toList(json.optJSONArray("data"));

		scrollView = (ScrollView)aq.id(R.id.sv).getView();
		// Posted so the scroll to the top runs after the new rows are laid out.
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		});
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,R.layout.quanzhizhaopin_item, items) {
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.quanzhizhaopin_item, null);
				}
				JSONObject jo = getItem(position);
				// Reuses the row view through listAq instead of creating an AQuery for each row.
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.title).text(jo.optString("title", "标题不详"));
				aq.id(R.id.money).text(jo.optString("xinzi", "月薪不详"));
				aq.id(R.id.address).text(jo.optString("quyu", "区域不详"));
				aq.id(R.id.miaoshu).text(
						jo.optString("zhaopinrenshu", "人数不详") + "人 "
								+ jo.optString("xuelil", "学历不详") + " "
								+ jo.optString("gongzuonianxian", "经验不详"));
				// 只显示日期部分，不足10位时原样显示
				String creatTime = jo.optString("creatTime","日期不详");
				aq.id(R.id.fabushijian).text(creatTime.length() >= 10 ? creatTime.substring(0, 10) : creatTime);
				// These type codes match the source filter at 303-308: 0 is personal, 1 is shop, 3
				// is the third source. Any other value clears the source label.
				if (jo.optString("type", "").equals("0")) {
					aq.id(R.id.laiyuan).text("来源：个人");
				}else if (jo.optString("type", "").equals("3")) {
					aq.id(R.id.laiyuan).text("来源：示例商务公司");
				}else if (jo.optString("type", "").equals("1")) {
					aq.id(R.id.laiyuan).text("来源："+jo.optString("source", ""));
				}else {
					aq.id(R.id.laiyuan).text("");
				}
				// Loads the row image from imgURL plus the "picture" path, with memory and file
				// caching turned on and a target width of 200.
				aq.id(R.id.img).image(Constants.imgURL + jo.optString("picture",""), true, true, 200, 0);
				return convertView;
			}
		};
		// Binds row clicks to itemClicked by name, then adjusts the list height once the new
		// adapter is in place.
		ListView lv=aq.id(R.id.lv_jianzhizhaopin).adapter(aa).itemClicked(this, "itemClicked").getListView();
		Utils.setListViewHeight(lv);
	}

	public void itemClicked(AdapterView<?> parent, View view, int position,long id) {
		// Position indexes items, so items must still be the list backing the shown adapter.
		JSONObject jo = items.get(position);
		Intent intent = new Intent(this, JianzhizhaopinxiangxiActivity.class);
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua")); //添加联系电话
		intent.putExtra("lianxiren", jo.optString("lianxiren"));         //添加联系人
		// Keeps the first 10 characters, the same cut the row display uses. For example, a
		// 19-character timestamp passes only its first 10 characters.
		intent.putExtra("creatTime", jo.optString("creatTime").length() >= 10 ? jo.optString("creatTime").substring(0, 10) : jo.optString("creatTime")); //添加创建时间
		intent.putExtra("quyu", jo.optString("quyu"));                   //添加区域名称
		intent.putExtra("gongzuonianxian", jo.optString("gongzuonianxian")); //添加工作年限
		intent.putExtra("gongzuoshijian", jo.optString("gongzuoshijian"));   //工作时间
		intent.putExtra("title", jo.optString("title"));                  //标题
		intent.putExtra("gongzuodidian", jo.optString("gongzuodidian"));  //工作地点
		intent.putExtra("picture", jo.optString("picture"));              //图片
		intent.putExtra("zhaopinrenshu", jo.optString("zhaopinrenshu"));  //招聘人数
		intent.putExtra("xinzi", jo.optString("xinzi"));                  //月薪
		// The extra is named "xueli" but is read from the response field "xuelil".
		intent.putExtra("xueli", jo.optString("xuelil"));                 //学历
		intent.putExtra("nianlingduan", jo.optString("nianlingduan"));    //年龄段
		// The extra "miaoshu" carries the response field "zhiweimiaoshu".
		intent.putExtra("miaoshu", jo.optString("zhiweimiaoshu"));     //职位描述
		intent.putExtra("sex", jo.optString("sex"));                      //性别
		intent.putExtra("shopCode", jo.optString("shopCode"));            //店铺编码
		intent.putExtra("source", jo.optString("source"));                //来源
		startActivity(intent);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat count 0 ignores the repeat events sent while Back is held down.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			AQuery aqqqq=new AQuery(this);
			aqqqq.id(R.id.category_list_layout).visibility(View.GONE);
			aqqqq.id(R.id.areaLinearLayout).visibility(View.GONE);
			// Both panels are already hidden above. Only the first set flag is cleared, and the
			// activity finishes only when no panel was open.
			if (one_flag) {
				one_flag=false;
			}else if (two_flag) {
				two_flag=false;
			}
			else if (three_flag) {
				three_flag=false;
			}
			else if (four_flag) {
				four_flag=false;
			}
			else {
				finish();
			}
		}
		
		// Returns false for every key, so the key event is reported as not consumed.
		return false;
	}
}
