/*
 * Loads one page of rental listings from a Constants URL as JSON and shows each row's title,
 * thumbnail, monthly rent, area, region, source and age in a list. Tapping a row opens the detail
 * screen. onCreate requests page 1 and wires the previous and next buttons. beforPage and
 * afterPage keep pageNo within 1..pagerSize, clear the shown rows and request that page. Each
 * response arrives in shopCb, which refreshes pagerSize, rebuilds the adapter over a new items
 * list and scrolls back to the top. itemClicked indexes into items, so it depends on the list
 * stored by the latest shopCb.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiezilouchuzuliebiaoActivity extends NoTitleActivity {

	String url;
	/**
	 * Holds the rows of the latest response. It stays null until the first response arrives, which
	 * is why the paging methods check it before clearing the adapter.
	 */
	private List<JSONObject> items;
	/**
	 * pageNo is the current 1-based page. pagerSize starts at 1, so before any response afterPage
	 * cannot move past page 1 (1 < 1 is false).
	 */
	private int pageNo = 1;
	private int pagerSize = 1;
	private ScrollView scrollView;
	
	String  flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gongqiuxinxi_xiezilouchuzuliebiao);
		initTop();
		
		initMenu();
			// The first request always asks for page 1 and passes Constants.expire as a cache age.
			// The later paging requests do not pass it.
			url = Constants.mianfeixinxifabuUrl + "?businessScope=fangchanxinxi_xzlcz"+ "&pageNo="+ 1+"&pageCount="+ Constants.pageCount;
			aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");	
			
			// AQuery looks up these handlers by method name, so beforPage and afterPage must stay
			// public and take a View.
			aq.id(R.id.beforbtn).clicked(this, "beforPage");
			aq.id(R.id.afterbtn).clicked(this, "afterPage");
	}
	public void beforPage(View v){
		if (items != null)
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.listview)).getAdapter()).clear();
		// Clamps at page 1, so pressing previous on page 1 fetches page 1 again.
		pageNo = pageNo > 1 ? pageNo -1:pageNo;
		aq.id(R.id.showPage).text(pageNo+"/"+pagerSize);
		url = Constants.mianfeixinxifabuUrl + "?businessScope=fangchanxinxi_xzlcz"+ "&pageNo="+ pageNo+"&pageCount="+ Constants.pageCount;
		aq.ajax(url, JSONObject.class, this, "shopCb");
		
	}
	public void afterPage(View v){
		if (items != null)
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.listview)).getAdapter()).clear();
		// Clamps at pagerSize. With pageNo 3 and pagerSize 3, page 3 is fetched again.
		pageNo = pageNo < pagerSize ? pageNo +1:pageNo;
		aq.id(R.id.showPage).text(pageNo+"/"+pagerSize);
		url = Constants.mianfeixinxifabuUrl + "?businessScope=fangchanxinxi_xzlcz"+ "&pageNo="+ pageNo+"&pageCount="+ Constants.pageCount;
		aq.ajax(url, JSONObject.class, this, "shopCb");
	}
	// --------顶部
		public void initTop() {
			((TextView) findViewById(R.id.tv_more)).setText("发布");
		}
		
		// --------选择===================
		public void initMenu() {
			((TextView) findViewById(R.id.below4_tv_one)).setText("区域");
			((TextView) findViewById(R.id.below4_tv_two)).setText("子类");
			((TextView) findViewById(R.id.below4_tv_four)).setText("供需");
			((TextView) findViewById(R.id.below4_tv_three)).setText("来源");
		}

	/**
	 * This callback is named by string in every ajax call, so its signature must not change. A
	 * null json leaves the cleared list empty and the page label unchanged.
	 */
	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		if (json == null)
			return;
		// optInt gives 0 when the key is missing. With pagerSize 0, afterPage can no longer
		// advance.
		pagerSize = json.optInt("pagerSize");
		aq = new AQuery(this);
		aq.id(R.id.showPage).text(pageNo+"/"+pagerSize);
		scrollView = (ScrollView) aq.id(R.id.sv).getView();  
		// Posting the scroll delays it until after layout, so the new rows are shown from the top.
		scrollView.post(new Runnable() {  
            @Override  
            public void run() {  
            	scrollView.smoothScrollTo(0, 0);  
            }  
        });
		
		items = JsonUtils.toList(json.optJSONArray("data"));
		Log.v("", url);
		Log.v("", json.toString());

		// ArrayAdapter works on the list it is given, so clear() in the paging methods also
		// empties items.
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.xieziloucangkuchangfang_listview_item, items) {
			public View getView(int position, View convertView, ViewGroup parent) {

				if (convertView == null)
					convertView = getLayoutInflater().inflate(
							R.layout.xieziloucangkuchangfang_listview_item, null);
				JSONObject jo = getItem(position);
				// recycle points the following id() lookups at views inside this row.
				aq.recycle(convertView);
				aq.id(R.id.title).text(jo.optString("title", ""));
				String imgstrs=jo.optString("picture", "");
				// picture may hold several comma-separated names. Only the first becomes the
				// thumbnail, e.g. "a.jpg,b.jpg" uses "a.jpg".
				if(imgstrs.contains(",")){
					String[] imgarr = imgstrs.split(",");
					aq.id(R.id.img).image(Constants.imgURL+Utils.suoluotu(imgarr[0]));
				}else{
					aq.id(R.id.img).image(Constants.imgURL+Utils.suoluotu(jo.optString("picture", "")));
				}
				// An empty zujin2 shows one rent. Otherwise a range is shown, e.g. zujin1 3000 and
				// zujin2 5000 give "3000-5000元/月".
				if(jo.optString("zujin2", "").equals("")){
					aq.id(R.id.zujin).text(jo.optString("zujin1", "")+"元/月");
				}else{
					aq.id(R.id.zujin).text(jo.optInt("zujin1", 0)+"-"+jo.optInt("zujin2", 0)+"元/月");
				}
				aq.id(R.id.peitaosheshi).visibility(View.GONE);
				aq.id(R.id.zhuangxiu).visibility(View.GONE);
				aq.id(R.id.laiyuan).text("来源："+jo.optString("laiyuan", ""));
				aq.id(R.id.huxing).text(jo.optString("mianji", "")+"平米");
				aq.id(R.id.quyu).text("【"+jo.optString("quyu", "")+"】"+"-"+jo.optString("street", ""));
				// A row with no creatTime is shown as created at the current time.
				aq.id(R.id.fabushijian).text(Utils.timeLogic(jo.optString("creatTime",Utils.getCurrentTime())));
				return convertView;
			}
		};
		ListView lv = aq.id(R.id.listview).adapter(aa)
				.itemClicked(this, "itemClicked").getListView();
		// The list sits inside the ScrollView sv, and its height is set once the adapter is
		// attached.
		Utils.setListViewHeight(lv);
	}
	public void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		JSONObject jo = items.get(position);
		// These extra keys must match the ones the detail screen reads. laiyuan is sent under the
		// key "source".
		Intent intent = new Intent(this,XiezilouchuzuxiangxiActivity.class);
		intent.putExtra("id", jo.optString("id"));
		intent.putExtra("zujin1", jo.optString("zujin1"));
		intent.putExtra("dizhi", jo.optString("dizhi"));
		intent.putExtra("xiezilouleixing", jo.optString("xiezilouleixing"));
		intent.putExtra("chuzugongxu", jo.optString("chuzugongxu"));
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		intent.putExtra("creatTime", jo.optString("creatTime",Utils.getCurrentTime()));
		intent.putExtra("mianji", jo.optString("mianji"));
		intent.putExtra("title", jo.optString("title"));
		intent.putExtra("mingcheng", jo.optString("mingcheng"));
		intent.putExtra("lianxiren", jo.optString("lianxiren"));
		intent.putExtra("source", jo.optString("laiyuan"));
		intent.putExtra("miaoshu",  jo.optString("miaoshu"));
		intent.putExtra("shopCode", jo.optString("shopCode"));
		intent.putExtra("picture", jo.optString("picture"));
		startActivity(intent);
	}
}
