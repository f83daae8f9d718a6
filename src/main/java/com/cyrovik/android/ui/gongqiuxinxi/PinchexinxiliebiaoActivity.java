/*
 * Shows one page of ride-share records from Constants.mianfeixinxifabuUrl, filtered by
 * businessScope=cheliangxinxi_pc and the current area code, and opens PinchexinxixiangxiActivity
 * with a tapped record's fields. onCreate requests page 1. beforPage and afterPage move pageNo
 * within 1..pagerSize and request again. AQuery calls shopCb by name with each response. shopCb
 * stores the server's pagerSize, replaces items and builds a new adapter over it. The header also
 * offers return, publishing (only when a stored account exists) and a route screen.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.BangjiazaixianActivity;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼车信息_列表
 *
 */
public class PinchexinxiliebiaoActivity extends Activity{
	private AQuery aq;
	private AQuery listAq;
	/**
	 * Current page, counted from 1; only the two paging methods change it, and each request sends
	 * it as pageNo.
	 */
	private int pageNo = 1;
	/**
	 * Page count from the last response's "pagerSize". It starts at 1, so afterPage cannot move
	 * forward until a response has arrived.
	 */
	private int pagerSize = 1;
	private String flag = "";
	private ScrollView scrollView;
	/**
	 * Rows of the page currently shown; shopCb replaces the list and itemClicked reads it by
	 * position.
	 */
	List<JSONObject> items;
	SharedPreferences share = null;
	/**
	 * Used by the paging methods; onCreate builds its own local url instead.
	 */
	String url;
	
	/**
	 * Built once when the activity object is created, so it holds the area value read at that
	 * moment.
	 */
	String area_param = "&areaCode="+BangjiazaixianActivity.area;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_pinchexinxiliebiao);
		// The "user" preferences are read by the publish button to check for a stored "account".
		share = getSharedPreferences("user", MODE_PRIVATE); 
		// Both init methods use findViewById directly, so they work before aq is created.
		initTop();
		initBelowTop();
		
		listAq = new AQuery(this);
		aq = new AQuery(this);
		// Same parameters as the paging URLs, in a different order, with pageNo still 1.
		String url = Constants.mianfeixinxifabuUrl + "?" + "areaCode="+BangjiazaixianActivity.area + "&businessScope=cheliangxinxi_pc&pageNo=" + pageNo + "&pageCount=" + Constants.pageCount;
        // AQuery finds shopCb by name, so it must stay public with this signature;
        // Constants.expire is the cache expiry passed to the request.
        aq.ajax(url, JSONObject.class, Constants.expire, this,"shopCb");
        // The buttons are bound by method name, so beforPage and afterPage must stay public and
        // take a View.
        aq.id(R.id.beforbtn).clicked(this,"beforPage");
        aq.id(R.id.afterbtn).clicked(this,"afterPage");
	}
	public void beforPage(View v){
		// items is null until the first response arrives. Clearing it empties the adapter built on
		// the same list, so the old rows disappear while the next page loads.
		if (items != null) {
			items.clear();
			((ArrayAdapter<?>) aq.id(R.id.listview).getListView().getAdapter()).notifyDataSetChanged();
		}
		// Stops at 1. Tapping on page 1 keeps pageNo at 1 and requests page 1 again.
		pageNo = pageNo > 1 ? (pageNo - 1) : pageNo;
		// Shows the target page right away; shopCb rewrites this label with the new pagerSize.
		aq.id(R.id.showPage).text(pageNo+"/"+pagerSize);
		url = Constants.mianfeixinxifabuUrl + "?businessScope=cheliangxinxi_pc&pageNo=" + pageNo + "&pageCount=" + Constants.pageCount+area_param;
        aq.ajax(url, JSONObject.class, Constants.expire, this,"shopCb");
	}
	public void afterPage(View v){
		if (items != null) {
			items.clear();
			((ArrayAdapter<?>) aq.id(R.id.listview).getListView().getAdapter()).notifyDataSetChanged();
		}
		// Stops at pagerSize. With pageNo 3 and pagerSize 3 it stays 3; with pagerSize 0 from a
		// response that lacks the field, it never advances.
		pageNo = pageNo < pagerSize ? (pageNo + 1) : pageNo;
		aq.id(R.id.showPage).text(pageNo+"/"+pagerSize);
		url = Constants.mianfeixinxifabuUrl + "?businessScope=cheliangxinxi_pc&pageNo=" + pageNo + "&pageCount=" + Constants.pageCount+area_param;
        aq.ajax(url, JSONObject.class, Constants.expire, this,"shopCb");
	}
	
	 
	View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				PinchexinxiliebiaoActivity.this.finish();
				break;
			case R.id.tv_more:
				
				// A missing "account" key defaults to "", so it is treated the same as logged out.
				if( share.getString("account", "").equals(""))  {
					Toast.makeText(PinchexinxiliebiaoActivity.this, "登录后才能发布信息！",Toast.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent(PinchexinxiliebiaoActivity.this,PincheActivity.class);
					// PincheActivity gets an empty leixin and the same businessScope this list
					// filters on.
					intent.putExtra("leixin" ,"");
					intent.putExtra("businessScope","cheliangxinxi_pc");
					startActivity(intent);
				}
				break;
				// The fourth filter cell, labelled in initBelowTop, opens the route screen.
				case R.id.below4_ll_click_four:
					Intent intent = new Intent(PinchexinxiliebiaoActivity.this,LuxianActivity.class);
					startActivity(intent);
				break;
			}
		}
		
		
	};
	public void initTop(){
		TextView fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText("发布信息");
		fenlei.setOnClickListener(click);
		
		((TextView)findViewById(R.id.tv_title)).setText("拼车信息");
		findViewById(R.id.ll_return).setOnClickListener(click);
		 
	}
	public void initBelowTop(){
		((TextView) findViewById(R.id.below4_tv_one)).setText("拼车类型");
		((TextView) findViewById(R.id.below4_tv_two)).setText("出发日期");
		((TextView) findViewById(R.id.below4_tv_three)).setText("区域");
		((TextView) findViewById(R.id.below4_tv_four)).setText("路线");
		// Only the fourth cell gets a listener; the first three just show labels.
		findViewById(R.id.below4_ll_click_four).setOnClickListener(click);
		
	}
	/**
	 * Sets the ListView height to the sum of all row heights plus the dividers between them. For
	 * example, 3 rows of 100px with a 2px divider give 300 + 2*2 = 304.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
     
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Zero specs mean UNSPECIFIED, so each row reports its natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
     
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n-1 dividers between them.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

	public void shopCb(String url, JSONObject json, AjaxStatus status) throws JSONException {
		// A failed request gives null; the list then stays as the paging method left it, already
		// emptied.
		if (json == null) {
			return;
		}
		// optInt gives 0 when the field is absent.
		pagerSize = json.optInt("pagerSize");
		aq = new AQuery(this);
		aq.id(R.id.showPage).text(pageNo+"/"+pagerSize);
		scrollView = (ScrollView) aq.id(R.id.sv).getView();
	      // Posting the scroll defers it until the new content has been laid out, so the view
	      // returns to the top of the new page.
	      scrollView.post(new Runnable() {
		        public void run() {
		            scrollView.smoothScrollTo(0, 0);
		        }
		    });
		items = JsonUtils.toList(json.optJSONArray("data"));
		// The adapter shares the items list, so the clear() calls in the paging methods empty this
		// adapter.
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,R.layout.pinchexinxiliebiao_listview_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.pinchexinxiliebiao_listview_item,null);
				}
				JSONObject jo = getItem(position);
				// recycle reuses one AQuery on the row view instead of creating one for each row.
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.title).text(jo.optString("qidian","")+" >>> "+jo.optString("zhongdian",""));
				aq.id(R.id.tujingdidian).text("途经："+jo.optString("tujingdidian",""));
				aq.id(R.id.chufariqi_chufashijian).text("出发："+jo.optString("chufariqi","")+" "+jo.optString("chufashijian",""));
				// If creatTime is missing, the current time is used. A 19-character value shows
				// only its first 10 characters, and a shorter value is shown whole.
				String creatTime = jo.optString("creatTime",Utils.getCurrentTime());
				aq.id(R.id.fabushijian).text(creatTime.length() >= 10 ? creatTime.substring(0, 10) : creatTime);
				// Only types "0", "3" and "1" set the source line; any other value clears it.
				if(jo.optString("type","").equals("0")){
					aq.id(R.id.laiyuan).text("来源：个人");
				}else if(jo.optString("type","").equals("3")){
					aq.id(R.id.laiyuan).text("来源：示例公司");
				}else if(jo.optString("type","").equals("1")){
					aq.id(R.id.laiyuan).text("来源："+jo.optString("source",""));
				}else{
					aq.id(R.id.laiyuan).text("");
				}
				return convertView;
			}
		};
		
		// itemClicked is also bound by name.
		ListView lv = aq.id(R.id.listview).adapter(aa)
				.itemClicked(this, "itemClicked").getListView();
		Utils.setListViewHeight(lv);
	}

	public void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		// position lines up with items because the adapter is backed by the same list.
		JSONObject jo = items.get(position);
		Intent intent = new Intent(this,PinchexinxixiangxiActivity.class);
		// optString returns "" rather than null for a missing key. The detail screen calls
		// toString() on every extra, so each one must be non-null.
		intent.putExtra("id", jo.optString("id"));
		intent.putExtra("city", jo.optString("city"));
		intent.putExtra("province", jo.optString("province"));
		intent.putExtra("quyu", jo.optString("quyu"));
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		intent.putExtra("qidian", jo.optString("qidian"));
		intent.putExtra("title", jo.optString("title"));
		intent.putExtra("tujingdidian", jo.optString("tujingdidian"));
		intent.putExtra("zhongdian", jo.optString("zhongdian"));
		intent.putExtra("lianxiren", jo.optString("lianxiren"));
		intent.putExtra("chufariqi", jo.optString("chufariqi"));
		intent.putExtra("pincheleixing", jo.optString("pincheleixing"));
		intent.putExtra("creatTime", jo.optString("creatTime"));
		intent.putExtra("zuowei", jo.optString("zuowei"));
		intent.putExtra("chufashijian", jo.optString("chufashijian"));
		intent.putExtra("miaoshu", jo.optString("miaoshu"));
		// Puts creatTime again, so the detail screen receives the full value.
		intent.putExtra("creatTime", jo.optString("creatTime"));
		intent.putExtra("shopCode", jo.optString("shopCode"));
		intent.putExtra("source", jo.optString("source"));
		startActivity(intent);
	}
}
