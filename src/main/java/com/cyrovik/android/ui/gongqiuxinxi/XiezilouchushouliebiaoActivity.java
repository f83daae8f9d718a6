/*
 * Shows a paged list of office-sale listings fetched as JSON from the listing endpoint, and opens
 * a detail screen for a tapped entry. onCreate requests page 1 and wires the previous/next
 * buttons. Each button keeps pageNo within 1..pagerSize, rebuilds the query URL and requests
 * again, and every response arrives in shopCb. shopCb stores the total page count, rebuilds the
 * adapter from the response's data array and keeps that list in items. itemClicked reads items by
 * position to fill the intent for XiezilouchushouxiangxiActivity.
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

public class XiezilouchushouliebiaoActivity extends NoTitleActivity {

	private ScrollView scrollView;

	/**
	 * Rows of the latest response, shared by the adapter and itemClicked; null until the first
	 * response arrives.
	 */
	private List<JSONObject> items;
	String url, flag;
	/**
	 * Current page, counted from 1; pagerSize starts at 1, so next-page clicks before any response
	 * keep pageNo at 1.
	 */
	private int pageNo = 1;
	private int pagerSize = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gongqiuxinxi_xiezilouchushouliebiao);
		initTop();
		initMenu();
		url = Constants.mianfeixinxifabuUrl
				+ "?businessScope=fangchanxinxi_xzlcs&pageNo=1&pageCount="
				+ Constants.pageCount;
		// Only this first request passes Constants.expire, so it may be served from AQuery's
		// cache, while page changes fetch without it; the result goes to shopCb, named by method.
		aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");
	}

	public void beforPage(View v) {
		// The adapter exists only after a response has set items, so clearing is skipped before
		// that.
		if (items != null) {
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.listview))
					.getAdapter()).clear();
		}
		// Never goes below 1: pageNo 3 becomes 2, and pageNo 1 stays 1.
		pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		url = Constants.mianfeixinxifabuUrl
				+ "?businessScope=fangchanxinxi_xzlcs" + "&pageNo=" + pageNo
				+ "&pageCount=" + Constants.pageCount;
		aq.ajax(url, JSONObject.class, this, "shopCb");
	}

	public void afterPage(View v) {
		if (items != null) {
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.listview))
					.getAdapter()).clear();
		}
		// Capped at the last known page: with pagerSize 4, pageNo 4 stays 4.
		pageNo = pageNo < pagerSize ? pageNo + 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		url = Constants.mianfeixinxifabuUrl
				+ "?businessScope=fangchanxinxi_xzlcs" + "&pageNo=" + pageNo
				+ "&pageCount=" + Constants.pageCount;
		aq.ajax(url, JSONObject.class, this, "shopCb");
	}

	public void initTop() {
		final TextView fenleimore = (TextView) findViewById(R.id.tv_more);
		fenleimore.setText("发布");
	}

	public void initMenu() {
		TextView quyu = (TextView) findViewById(R.id.below4_tv_one);
		quyu.setText("区域");
		TextView zuijin = (TextView) findViewById(R.id.below4_tv_two);
		zuijin.setText("子类");
		TextView xuanzequyu = (TextView) findViewById(R.id.below4_tv_three);
		xuanzequyu.setText("供需");

		TextView fenlei = (TextView) findViewById(R.id.below4_tv_four);
		fenlei.setText("来源");

	}

	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {

		// A failed request leaves pagerSize and items as they were.
		if (json == null) {
			return;
		}
		// optInt gives 0 when the key is missing, which shows e.g. "1/0" and stops next-page
		// steps, since 1 < 0 never holds.
		pagerSize = json.optInt("pagerSize");
		aq = new AQuery(this);
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		scrollView = (ScrollView) aq.id(R.id.sv).getView();
		// Posted so the scroll back to the top runs after the list has been laid out again.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		});
		items = JsonUtils.toList(json.optJSONArray("data"));
		Log.v("", url);
		Log.v("", json.toString());
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.xieziloucangkuchangfang_listview_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// Reuses recycled rows; aq.recycle below points the shared AQuery at whichever row
				// view is being filled.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.xieziloucangkuchangfang_listview_item,
							null);
				}
				JSONObject jo = getItem(position);

				aq.recycle(convertView);
				aq.id(R.id.title).text(jo.optString("title", ""));
				String imgstrs = jo.optString("picture", "");
				// Only the first picture of a comma-separated list is shown, e.g. "a.jpg,b.jpg"
				// loads imgURL + suoluotu("a.jpg").
				if (imgstrs.contains(",")) {
					String[] imgarr = imgstrs.split(",");
					aq.id(R.id.img).image(
							Constants.imgURL
									+ Utils.suoluotu(imgarr[0]));
				} else {
					// 加载缩略图
					aq.id(R.id.img).image(
							Constants.imgURL
									+ Utils.suoluotu(jo.optString("picture", "")));
				}

				aq.id(R.id.zujin).text(jo.optString("shoujia", "") + "万元");
				aq.id(R.id.peitaosheshi).visibility(View.GONE);
				aq.id(R.id.zhuangxiu).visibility(View.GONE);
				aq.id(R.id.huxing).text(jo.optString("mianji", "") + "平米");
				aq.id(R.id.laiyuan).text("来源：" + jo.optString("laiyuan", ""));
				aq.id(R.id.quyu).text(
						"【" + jo.optString("quyu", "") + "】-"
								+ jo.optString("street", ""));
				// A missing creatTime falls back to the current time before it is formatted.
				aq.id(R.id.fabushijian).text(
				Utils.timeLogic(jo
						.optString("creatTime", Utils.getCurrentTime())));

				return convertView;
			}
		};
		ListView lv = aq.id(R.id.listview).adapter(aa)
				.itemClicked(this, "itemClicked").getListView();

		// Called after the adapter is set, so the height is worked out from the new rows.
		Utils.setListViewHeight(lv);
	}

	public void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {

		// position indexes items, the same list that backs the adapter, so each row maps to its
		// own JSON object.
		JSONObject jo = items.get(position);
		
		Intent intent = new Intent(XiezilouchushouliebiaoActivity.this,
				XiezilouchushouxiangxiActivity.class);
		
		// optString without a default yields an empty string for absent keys, so every extra is
		// non-null; the detail screen calls toString() on each one it reads.
		intent.putExtra("id", jo.optString("id"));
		intent.putExtra("shoujia", jo.optString("shoujia"));
		intent.putExtra("dizhi", jo.optString("dizhi"));
		intent.putExtra("xiezilouleixing", jo.optString("xiezilouleixing"));
		intent.putExtra("gongxu", jo.optString("gongxu"));
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		intent.putExtra("creatTime",
				jo.optString("creatTime", Utils.getCurrentTime()));
		intent.putExtra("mianji", jo.optString("mianji"));
		intent.putExtra("title", jo.optString("title"));
		intent.putExtra("mingcheng", jo.optString("mingcheng"));
		intent.putExtra("lianxiren", jo.optString("lianxiren"));
		intent.putExtra("laiyuan", jo.optString("laiyuan"));
		intent.putExtra("miaoshu", jo.optString("miaoshu"));
		intent.putExtra("source", jo.optString("source"));
		intent.putExtra("shopCode", jo.optString("shopCode"));
		intent.putExtra("picture", jo.optString("picture"));
		startActivity(intent);
	}
}
