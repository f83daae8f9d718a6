/*
 * Shows a paged list of rent-wanted housing posts fetched as JSON, with filters for area, rent,
 * room layout and source that can be combined. Every request URL is built by joining the business
 * scope with the filter fragments area_param, shoujia_param, huxing_param and laiyuan_param, then
 * pageNo and the page count. Each response goes to shopCb, which stores pagerSize and the page
 * items and rebuilds the list adapter. The paging buttons and the filter pickers only change
 * fields and issue a new request. The four boolean flags track which drop-down panel is open so
 * the menu taps and the back key can close them.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.content.Intent;
import android.os.Bundle;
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

public class FangwuqiuzuliebiaoActivity extends NoTitleActivity {
	/**
	 * Current page, 1-based; the paging buttons keep it between 1 and pagerSize, and any filter
	 * change in the area or menu pickers resets it to 1.
	 */
	private int pageNo = 1;
	/**
	 * Total page count as last reported by the server; starts at 1 so the page label is sensible
	 * before the first response.
	 */
	private int pagerSize = 1;
	private ScrollView scrollView;
	private List<JSONObject> items;
	/**
	 * Each filter field holds a ready-made query fragment beginning with '&', or an empty string,
	 * which leaves that filter out of the URL.
	 */
	String area_param = "";
	String shoujia_param = "";
	String huxing_param = "";
	String laiyuan_param = "";
	String url;
	/**
	 * Open state of the area panel and the three menu panels; showMenu and onKeyDown read these to
	 * decide whether a tap or back press closes a panel.
	 */
	boolean one_flag=false;
	boolean two_flag=false;
	boolean three_flag=false;
	boolean four_flag=false;
	String flag;
	/**
	 * Parsed area and street lists, kept so the click listeners can map a tapped position back to
	 * its JSON object.
	 */
	List<JSONObject> area_items=null;
	List<JSONObject> area_items2=null;
	String tempAreaCode="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gongqiuxinxi_fangwuqiuzuliebiao); 
		// Default area filter is the whole current area code, the same value the first request
		// below puts directly into its query.
		area_param = "&areaCode=" + BangjiazaixianActivity.area;
		flag = "fangchanxinxi_qzf";
		this.initTop();
		this.initMenu();
		
		url = Constants.mianfeixinxifabuUrl + "?areaCode=" + BangjiazaixianActivity.area + "&businessScope=fangchanxinxi_qzf&pageNo=1&pageCount="+Constants.pageCount+"";
		// The page list and the area list load in parallel; the area response only fills the area
		// panel, so it may arrive before or after the posts.
		aq.progress(R.id.progress).ajax(url, JSONObject.class, this, "shopCb");
		
		aq.ajax(Constants.arealist_url+"?code="+BangjiazaixianActivity.area, JSONArray.class, Constants.expire_leibie, this, "showAreaAdapter");
		aq.id(R.id.beforbtn).clicked(this,"beforPage");
		aq.id(R.id.afterbtn).clicked(this,"afterPage");
	}

	public void initTop(){
		TextView sousuo = (TextView) this.findViewById(R.id.tv_more);
		sousuo.setText("发布信息");
		sousuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(FangwuqiuzuliebiaoActivity.this,
						QiuzufangActivity.class);
				intent.putExtra("leixin", "");
				intent.putExtra("businessScope", "fangchanxinxi_qzf");
				startActivity(intent);
				
			}
		});
		final TextView title = (TextView) this.findViewById(R.id.tv_title);
		title.setText("求租房");
	}
	
	public void beforPage(View view){
		
		// Clear the current rows at once so the old page is not shown while the previous page
		// loads.
		aq = new AQuery(this);
		if (items != null) {
			items.clear();
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.lv_qiuzu)).getAdapter()).notifyDataSetChanged();
		}
		// Stops at page 1, so pressing at the first page just reloads page 1.
		pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo+ "/"+ pagerSize);
		url = Constants.mianfeixinxifabuUrl + "?businessScope=fangchanxinxi_qzf"+area_param+shoujia_param+huxing_param+laiyuan_param+"&pageNo="+ pageNo + "&pageCount="+ Constants.pageCount + "";
		aq.ajax(url,JSONObject.class, this, "shopCb");
		
	}
	
	public void afterPage(View view){
		
		aq = new AQuery(this);
		if (items != null) {
			items.clear();
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.lv_qiuzu)).getAdapter()).notifyDataSetChanged();
		}
		// Stops at pagerSize; for example with pageNo 3 and pagerSize 3 it stays 3 and reloads the
		// same page.
		pageNo = pageNo < pagerSize ? pageNo + 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo+ "/"+ pagerSize);
		url = Constants.mianfeixinxifabuUrl + "?businessScope=fangchanxinxi_qzf"+area_param+shoujia_param+huxing_param+laiyuan_param+"&pageNo="+ pageNo + "&pageCount="+ Constants.pageCount + "";
		aq.ajax(url, JSONObject.class, this, "shopCb");
		
	}
	public void initMenu() {

		AQuery aq = new AQuery(FangwuqiuzuliebiaoActivity.this);

		aq.id(R.id.below4_tv_one).text("区域");
		aq.id(R.id.below4_tv_two).text("租金");
		aq.id(R.id.below4_tv_three).text("户型");
		aq.id(R.id.below4_tv_four).text("来源");
		
		aq.id(R.id.below4_ll_click_one).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_two).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_three).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_four).clicked(this, "showMenu");
		
	}

	/**
	 * Each tap toggles its own panel. The area panel and the shared category panel are never both
	 * opened by one tap: opening area hides the category panel, and any menu tap hides the area
	 * panel.
	 */
	public void showMenu(View v) throws JSONException {
		aq = new AQuery(FangwuqiuzuliebiaoActivity.this);
		switch (v.getId()) {
		case R.id.below4_ll_click_one:
			if(one_flag ==false){
				aq.id(R.id.areaLinearLayout).visibility(View.VISIBLE);
				one_flag=true;
			}else{
				aq.id(R.id.areaLinearLayout).visibility(View.GONE);
				one_flag=false;
			}
			
			aq.id(R.id.category_list_layout).visibility(View.GONE);
			two_flag=false;
			three_flag=false;
			four_flag=false;
			
			break;
		case R.id.below4_ll_click_two:
			if(two_flag ==false){
				aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
				two_flag=true;
			}else{
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				two_flag=false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag=false;
			// The three menu buttons share one list view, so each tap rebinds it with that
			// filter's labels and values.
			showMenuAdapter(Constants.gongqiu_chuzu_txt,Constants.gongqiu_chuzu_value,"shoujia_param",R.id.below4_tv_two);
			
			break;
		case R.id.below4_ll_click_three:
			if(three_flag ==false){
				aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
				three_flag=true;
			}else{
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				three_flag=false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag=false;
			showMenuAdapter(com.cyrovik.android.Constants.gongqiu_huxing_txt,com.cyrovik.android.Constants.gongqiu_huxing_value,"huxing_param",R.id.below4_tv_three);
			
			break;
		case R.id.below4_ll_click_four:
			if(four_flag ==false){
				aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
				four_flag=true;
			}else{
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				four_flag=false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag=false;
			showMenuAdapter(com.cyrovik.android.Constants.gongqiu_laiyuan_txt,com.cyrovik.android.Constants.gongqiu_laiyuan_value,"laiyuan_param",R.id.below4_tv_four);
			
			break;
		}
	}
	/**
	 * AQuery callback for the area list; it builds the adapter and a click listener that turns the
	 * chosen entry into area_param.
	 */
	public void showAreaAdapter(String url,JSONArray json,AjaxStatus status) throws JSONException{
		
		area_items=JsonUtils.toList(json);
		final ArrayAdapter<JSONObject> areaadpter=new ArrayAdapter<JSONObject>(this, R.layout.category_filter_item, area_items){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.category_filter_item, null);
				}

				JSONObject jo = getItem(position);
				AQuery aq = new AQuery(FangwuqiuzuliebiaoActivity.this);

				aq.recycle(convertView);
				aq.id(R.id.name).text(jo.optString("name", ""));
				return convertView;
			}
			
		};
		AQuery aqq = new AQuery(this);
		aqq.id(R.id.area_list1).adapter(areaadpter).itemClicked(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				aq = new AQuery(FangwuqiuzuliebiaoActivity.this);
				JSONObject jo = area_items.get(position);
				// The entry named 全部 returns to the whole current area and restores the default
				// button label; any other entry filters by that entry's code as a street.
				if (jo.optString("name").equals("全部")) {
					area_param="&areaCode=" + BangjiazaixianActivity.area;
					aq.id(R.id.below4_tv_one).text("区域");
				} else {
					aq.id(R.id.below4_tv_one).text(jo.optString("name"));
					area_param = "&street=" + jo.optString("code");
				}
				
				// A new area filter restarts from page 1 because the old page number may exceed
				// the new page count.
				pageNo = 1;
				String url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param+shoujia_param+huxing_param+laiyuan_param+"&pageNo="+ pageNo + "&pageCount="+ Constants.pageCount+"";
				aq.ajax(url, JSONObject.class, FangwuqiuzuliebiaoActivity.this,"shopCb");
				aq.id(R.id.below4_ll_click_one).text(jo.optString("name"));
				aq= new AQuery(FangwuqiuzuliebiaoActivity.this); 
				aq.id(R.id.areaLinearLayout).visibility(View.GONE);
				one_flag=false;
			}
		});
		
	}
	/**
	 * Same pattern as showAreaAdapter for the second-level list, but its 全部 entry falls back to
	 * tempAreaCode and the current pageNo is kept rather than reset.
	 */
	public void showStreetAdapter(String url,JSONArray json,AjaxStatus status) throws JSONException{
		final AQuery aqq = new AQuery(this);
		area_items2=JsonUtils.toList(json);
		final ArrayAdapter<JSONObject> areaadpter=new ArrayAdapter<JSONObject>(this, R.layout.category_filter_item, area_items2){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.category_filter_item, null);
				}

				JSONObject jo = getItem(position);

				aqq.recycle(convertView);
				aqq.id(R.id.name).text(jo.optString("name", "")).tag(jo.optString("name"));
				return convertView;
			}
			
		};
		aqq.id(R.id.area_list2).adapter(areaadpter).itemClicked(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				JSONObject jo = area_items2.get(position);
				if (jo.optString("name").equals("全部")) {
					area_param="&areaCode=" + tempAreaCode;
					aq.id(R.id.below4_tv_one).text("区域");
				} else {
					aq.id(R.id.below4_tv_one).text(jo.optString("name"));
					area_param = "&street=" + jo.optString("code");
				}
				
				String url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param+shoujia_param+huxing_param+laiyuan_param+"&pageNo="+ pageNo + "&pageCount="+ Constants.pageCount+"";
				aqq.ajax(url, JSONObject.class, FangwuqiuzuliebiaoActivity.this,"shopCb");
				aq.id(R.id.below4_ll_click_one).text(jo.optString("name"));
				aq= new AQuery(FangwuqiuzuliebiaoActivity.this); 
				aq.id(R.id.areaLinearLayout).visibility(View.GONE);
				one_flag=false;
			}
		});
	}
	/**
	 * Binds names as the visible labels and values as the parallel array of query values; param
	 * names which filter field a tap updates, and buttxt is the header label to rewrite.
	 */
	private void showMenuAdapter(final String[] names,final String[] values,final String param,final int buttxt ){
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(FangwuqiuzuliebiaoActivity.this, R.layout.category_item, names) {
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
		aq.id(R.id.category_list).adapter(adapter).itemClicked(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// An empty value means no limit, so the fragment is cleared and the filter drops
				// out of the URL.
				if (param.equals("shoujia_param")) {
					if(values[position].equals("")){
						shoujia_param="";
					}else{
						shoujia_param="&zujin1="+values[position];
					}

				}
				if (param.equals("huxing_param")) {
					if(values[position].equals("")){
						huxing_param="";
					}else{
						huxing_param="&huxing="+values[position];
					}

				}
				if (param.equals("laiyuan_param")) {
					// Source labels map to numeric type codes 0, 1 and 3; any other label, such as
					// the no-limit entry, clears the source filter.
					if(values[position].equals("个人")){
						laiyuan_param="&type=0";
					}else if(values[position].equals("店铺")){
						laiyuan_param="&type=1";
					}else if(values[position].equals("帮嘉在线")){
						laiyuan_param="&type=3";
					}else{
						laiyuan_param="";
					}
					
				}
				pageNo = 1;
				// The page is fixed to 1 here, matching the reset of pageNo just above.
				String url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param+shoujia_param+huxing_param+laiyuan_param+"&pageNo="+ 1 + "&pageCount="+ Constants.pageCount+"";
				aq= new AQuery(FangwuqiuzuliebiaoActivity.this);  
				aq.ajax(url, JSONObject.class, FangwuqiuzuliebiaoActivity.this,"shopCb");
				// Choosing 不限 puts back the header's default caption; any other choice shows the
				// chosen label on that header instead.
				if (names[position].equals("不限")&&buttxt == R.id.below4_tv_two) {
					aq.id(buttxt).text("租金");
				}
				else if(buttxt == R.id.below4_tv_two){
					aq.id(buttxt).text(names[position]);
				}
				
				
				if(names[position].equals("不限")&&buttxt == R.id.below4_tv_three){
					aq.id(buttxt).text("户型");
				}else if( buttxt == R.id.below4_tv_three){
					aq.id(buttxt).text(names[position]);
				}
				
				if(names[position].equals("不限")&&buttxt == R.id.below4_tv_four){
					aq.id(buttxt).text("来源");
				}else if(buttxt == R.id.below4_tv_four){
					aq.id(buttxt).text(names[position]);
				}
				// A selection closes the shared panel and clears every flag, so the next menu tap
				// opens a panel again.
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				one_flag=false;
				two_flag=false;
				three_flag=false;
				four_flag=false;
				
			}
		});
	}
	/**
	 * Shared callback for every list request; a null result returns early and leaves the current
	 * rows and page label as they were.
	 */
	public void shopCb(String url, JSONObject json, AjaxStatus status) throws JSONException {
		// no result (e.g. network failure)
		if (json == null) {
			return;
		}
		// optInt gives 0 when the key is missing, which would show a page label like 1/0 and block
		// afterPage from advancing.
		pagerSize=json.optInt("pagerSize");
		aq = new AQuery(this);
		aq.id(R.id.showPage).text(pageNo+ "/"+ pagerSize);
		items = JsonUtils.toList(json.optJSONArray("data"));
		scrollView = (ScrollView) aq.id(R.id.sv).getView();
		// Posting waits until the view has handled the current layout pass, so the scroll to the
		// top applies to the refreshed content.
		scrollView.post(new Runnable() {
			 @Override
			  public void run() {
			    scrollView.smoothScrollTo(0, 0);
			   } 
			  });
		// The adapter is backed by items, which is why beforPage and afterPage can clear items and
		// notify it to empty the list.
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,R.layout.ershoufangqiugou_liebiao_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.ershoufangqiugou_liebiao_item, null);
				}
				JSONObject jo = getItem(position);
				// getView reads the aq field at draw time, so it uses whichever AQuery other
				// methods last put there.
				aq.recycle(convertView);
				
				aq.id(R.id.title).text(jo.optString("title", ""));
				
				// An empty zujin2 means a single rent figure; otherwise both ends are shown as
				// whole numbers, for example zujin1 800 and zujin2 1200 give 800-1200元/月.
				if(jo.optString("zujin2", "").equals("")){
				aq.id(R.id.shoujia).text(jo.optString("zujin1", "") + "元/月");
				}else{
					aq.id(R.id.shoujia).text(jo.optInt("zujin1",0) + "-" + jo.optInt("zujin2",0) + "元/月");
					
				}
				aq.id(R.id.huxing).text(jo.optString("huxing", ""));
				aq.id(R.id.quyu).text("【" + jo.optString("areaCode", "") + "】"
						+ "-"
						+ (jo.optString("street").equals("null") ? "" : jo.optString("street", "")));
				aq.id(R.id.fabushijian).text(Utils.timeLogic(jo.optString("creatTime", Utils.getCurrentTime())));
				// Type 0 is shown as a personal post, type 3 with a fixed source name, and type 1
				// with the post's own source field; any other type leaves the line blank.
				if(jo.optString("type", "").equals("0")){
					aq.id(R.id.laiyuan).text("来源：个人");
				}else if(jo.optString("type", "").equals("3")){
					aq.id(R.id.laiyuan).text("来源：样例科技有限公司");
				}else if(jo.optString("type", "").equals("1")){
					aq.id(R.id.laiyuan).text("来源：" + jo.optString("source", ""));
				}else{
					aq.id(R.id.laiyuan).text("");
				}
				return convertView;
			}
		};
		ListView lv = aq.id(R.id.lv_qiuzu).adapter(aa).itemClicked(this, "itemClicked").getListView();
		Utils.setListViewHeight(lv);

	}

	public void itemClicked(AdapterView<?> parent, View view, int position,long id) {
		// Position indexes items, the same list the adapter draws, so it matches the tapped row.
		JSONObject jo = items.get(position);
		Intent intent = new Intent(this, QiuzuqiugouxiangxiActivity.class);

		// With no upper bound, zujin1 is passed as a maximum, for example 1500 becomes 1500元以下;
		// otherwise a range such as 800-1200元.
		if (jo.optString("zujin2", "").equals("")) {
			intent.putExtra("zujin", jo.optString("zujin1", "") + "元以下");
		} else {
			intent.putExtra("zujin", jo.optInt("zujin1", 0) + "-" + jo.optInt("zujin2", 0) + "元");
		}

		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		intent.putExtra("creatTime",Utils.timeLogic(jo.optString("creatTime", Utils.getCurrentTime())));
		intent.putExtra("title", jo.optString("title"));
		intent.putExtra("xiangxidizhi", jo.optString("xiangxidizhi"));
		intent.putExtra("lianxiren", jo.optString("lianxiren"));
		intent.putExtra("huxing", jo.optString("huxing"));
		intent.putExtra("laiyuan", jo.optString("laiyuan"));
		intent.putExtra("zhuangxiu", jo.optString("zhuangxiu"));
		intent.putExtra("miaoshu", jo.optString("miaoshu"));
		intent.putExtra("picture", jo.optString("picture"));
		intent.putExtra("shopCode", jo.optString("shopCode"));
		intent.putExtra("source", jo.optString("source"));
		
		startActivity(intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first key-down acts, so holding back does not repeat it. Both panels are
			// hidden, and one open flag is cleared in the order area, rent, layout, source. The
			// screen closes only when no flag was set.
			if (event.getRepeatCount() == 0) {
				AQuery aqqqq = new AQuery(this);
				aqqqq.id(R.id.category_list_layout).visibility(View.GONE);
				aqqqq.id(R.id.areaLinearLayout).visibility(View.GONE);
				if(one_flag){
					one_flag=false;
				}else if(two_flag){
					two_flag=false;
				}else if(three_flag){
					three_flag=false;
				}else if(four_flag){
					four_flag=false;
				}else{
					finish();
				}
			}
			break;
		}
		// Returns false for every key, back included, and never calls the superclass method.
		return false;
	}

}
