/*
 * Shows one page of list entries for the "shiwuzhaoling" business scope in the current area, plus
 * an advertisement carousel, and opens a detail screen for a tapped entry. onCreate builds the
 * shared area parameter, then fires the first page request and the advertisement request. AQuery
 * calls shopCb and adsCallback by name when those requests finish. shopCb stores the page count
 * and the current entries in fields that the paging buttons and item clicks read later. Each page
 * change clears the shown rows and asks for a new page, so the list stays empty until the response
 * arrives.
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.BangjiazaixianActivity;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;
import com.cyrovik.android.util.cycleviewpager.CycleViewPagerInitActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiwuzhaolingliebiaoActivity extends Activity {
	private AQuery aq;
	private AQuery listAq;
	private AQuery aq2;
	private ScrollView scrollView;
	private AutoGalleryView galleryad3;
	String url;
	/**
	 * One-based page number sent with every list request and shown before the slash in the page
	 * label.
	 */
	private int pageNo = 1;
	/**
	 * Total page count from the last response. It starts at 1, so afterPage cannot move past page
	 * 1 before any data has arrived.
	 */
	private int pagerSize = 1;
	SharedPreferences share = null;
	String area_param="";
	List<JSONObject> guangaolist=null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built once and appended to every list request, so all pages use the area that was set
		// when the screen opened.
		area_param="&areaCode="+BangjiazaixianActivity.area;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_shiwuzhaolingliebiao);
		share = getSharedPreferences("user", Activity.MODE_PRIVATE);
		initTop();
		initBelowTop();

		listAq = new AQuery(this);
		aq = new AQuery(this);
		String url = Constants.mianfeixinxifabuUrl
				+ "?businessScope=shiwuzhaoling&pageNo=" + pageNo
				+ "&pageCount=" + Constants.pageCount+area_param;
		// AQuery finds the callback by its name, so shopCb must stay public and keep its (String,
		// JSONObject, AjaxStatus) signature.
		aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");
		// Must run after aq is assigned, because guangao sends its request through it.
		guangao();

	}
	
	public void guangao(){
		
		try {
			String url =Constants.MAINURL+ "mWrapImgWebInterface/appSearchWrapImgInfo.action?type=30"+"&infoArea="+ BangjiazaixianActivity.area;
			// Sent without an expiry, unlike the list requests, and answered through adsCallback.
			aq.ajax(url,JSONArray.class,this,"adsCallback");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public void adsCallback(String url,JSONArray data,AjaxStatus status){

		if(data!=null){
			// An empty advertisement list hides the carousel's container. A failed request (null
			// data) leaves it as laid out.
			try {
				guangaolist=JsonUtils.toList(data);
				if(guangaolist.size()>0){
					CycleViewPagerInitActivity cvpia = new CycleViewPagerInitActivity(this);
					cvpia.configImageLoader();
					cvpia.initialize(guangaolist, R.id.fragment_cycle_viewpager_content);
				}else{
					aq.id(R.id.webLinear3).visibility(View.GONE);
				}

			} catch (JSONException e) {
				System.out.println("##1");
			}		
		}

	}

	public void beforPage(View view) {
		// the list may not have loaded yet
		if (items != null) {
			items.clear();
			aq.id(R.id.listview).dataChanged();
		}
		 // Stays at 1 on the first page. From page 3 it moves to page 2.
		 pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
		// The label changes at once, before the new page has loaded.
		aq.id(R.id.showPage).text(pageNo + "/" +pagerSize);
		 url = Constants.mianfeixinxifabuUrl +
				 "?businessScope="+"shiwuzhaoling"+"&pageNo=" + pageNo+ "&pageCount=" +
				 Constants.pageCount+area_param;
		aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
	}

	public void afterPage(View view) {
		// the list may not have loaded yet
		if (items != null) {
			items.clear();
			aq.id(R.id.listview).dataChanged();
		}
		// With pageNo 2 and pagerSize 5 this gives 3. At pageNo 5 it stays at 5.
		pageNo = pageNo < pagerSize ? pageNo + 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo + "/" +pagerSize);
		 url = Constants.mianfeixinxifabuUrl +
				 "?businessScope="+"shiwuzhaoling"+"&pageNo=" + pageNo+ "&pageCount=" +
				 Constants.pageCount+area_param;
		aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
	}

	public void initTop() {

		TextView fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText("发布信息");
		fenlei.setOnClickListener(click);

		TextView mingcheng = (TextView) findViewById(R.id.tv_title);
		mingcheng.setText("二手市场");

		findViewById(R.id.ll_return).setOnClickListener(click);
	}

	public void initBelowTop() {
	}

	View.OnClickListener click = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:
				// A missing or empty stored account shows a toast instead of opening the publish
				// form.
				if(share.getString("account", "").equals("")){
					Toast.makeText(ShiwuzhaolingliebiaoActivity.this, "登录后才能发布信息！", Toast.LENGTH_LONG).show();
				}else{
				Intent intent = new Intent(ShiwuzhaolingliebiaoActivity.this,
						ShiwuzhaolingActivity.class);
				intent.putExtra("leixin", "");
				intent.putExtra("businessScope", "shiwuzhaoling");
				startActivity(intent);
				}
			}
		}
	};
	 /**
	  * Holds the current page's entries. itemClicked reads it by position, and the paging buttons
	  * clear it.
	  */
	 List<JSONObject> items =null;
	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {

		// a failed request delivers no data
		if (json == null) {
			return;
		}
		// optInt gives 0 when the key is absent, so the label reads "n/0" and afterPage will not
		// advance.
		pagerSize=json.optInt("pagerSize");
		// A fresh AQuery is made here, and this replaces the one the paging buttons use for their
		// next requests.
		aq = new AQuery(this);
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		scrollView = (ScrollView) aq.id(R.id.sv).getView();
		// The scroll to the top is posted so it runs after the new rows have been laid out.
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		});

		 items = JsonUtils.toList(json.optJSONArray("data"));
		// A new adapter is built for every response, not refilled, and it is backed by the same
		// list that items points to.
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.shiwuzhaoling_listview_item, items) {

			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.shiwuzhaoling_listview_item, null);
				}
				JSONObject jo = getItem(position);
				// recycle points the shared listAq at this row's view, so the lookups below find
				// this row's children.
				AQuery aq = listAq.recycle(convertView);
				// For example, title "A", fenlei "B" and wupinzhonglei "C" give "A(B - C)".
				aq.id(R.id.biaoti).text(jo.optString("title", "")+"("+jo.optString("fenlei", "")+" - " + jo.optString("wupinzhonglei", "")+")");
				aq.id(R.id.fabushijian).text(
						Utils.timeLogic(jo.optString("creatTime",Utils.getCurrentTime())));
				aq.id(R.id.shiqudidian).text(jo.optString("shiqudidian", ""));
				aq.id(R.id.tv_phone).text(jo.optString("lianxidianhua", ""));
				// Only types 0, 3 and 1 name a source; other types clear the label.
				if(jo.optString("type", "").equals("0")){
					aq.id(R.id.laiyuan).text("来源：个人");
				}else if(jo.optString("type", "").equals("3")){
					aq.id(R.id.laiyuan).text("来源：示例平台");
				}else if(jo.optString("type", "").equals("1")){
					aq.id(R.id.laiyuan).text("来源："+jo.optString("source", ""));
				}else{
					aq.id(R.id.laiyuan).text("");
				}
				return convertView;
			}
		};

		aq.id(R.id.listview).adapter(aa).itemClicked(this, "itemClicked");
	}

	public void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		
		// position indexes the current page's entries, which match the adapter's rows one to one.
		JSONObject jo = items.get(position);
		Intent intent = new Intent(this,
				ShiwuzhaolingxiangqingActivity.class);
		// optString gives "" for a missing key, so every extra is non-null. The detail screen
		// depends on this because it calls toString on each one.
		intent.putExtra("title", jo.optString("title"));
		intent.putExtra("creatTime", jo.optString("creatTime"));
		intent.putExtra("chouxie", jo.optString("chouxie"));
		intent.putExtra("shiqudidian", jo.optString("shiqudidian"));
		intent.putExtra("wupinzhonglei", jo.optString("wupinzhonglei"));
		intent.putExtra("fenlei", jo.optString("fenlei"));
		intent.putExtra("lianxiren", jo.optString("lianxiren"));
		intent.putExtra("miaoshu", jo.optString("miaoshu"));
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		intent.putExtra("laiyuan", jo.optString("laiyuan"));
		intent.putExtra("picture", jo.optString("picture"));
		intent.putExtra("shopCode", jo.optString("shopCode"));
		intent.putExtra("source", jo.optString("source"));
		
		startActivity(intent);
	}

}
