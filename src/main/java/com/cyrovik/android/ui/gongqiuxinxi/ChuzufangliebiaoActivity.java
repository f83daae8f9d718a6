/*
 * Lists classified posts for one business scope, taken from the "flag" extra, in the current area.
 * Pages are fetched from a JSON endpoint and shown in a ListView inside a ScrollView. Four filter
 * tabs open either an area list or a shared option list. Each choice rewrites one query fragment
 * (area_param, shoujia_param, huxing_param or laiyuan_param), returns to page 1 and refetches.
 * Each listing fetch ends in shopCb, which stores pagerSize and items and rebuilds the adapter.
 * showMenu, the item click handlers and onKeyDown share the four open-menu flags, and tapping a
 * row opens the detail screen with the row's fields as extras.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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

public class ChuzufangliebiaoActivity extends NoTitleActivity {

	/**
	 * Current page, 1-based; beforPage and afterPage keep it between 1 and pagerSize.
	 */
	private int pageNo = 1;
	/**
	 * Page count from the last response's "pagerSize" field; it stays 1 until the first response
	 * arrives.
	 */
	private int pagerSize = 1;

	/**
	 * businessScope value from the launching intent; it is put into every listing URL.
	 */
	String flag;

	private ScrollView scrollView;

	SharedPreferences share = null;

	String url;
	/**
	 * Replaced in onCreate by a form that starts with '&', because the fragment is appended after
	 * businessScope.
	 */
	String area_param = "areaCode=" + BangjiazaixianActivity.area;
	/**
	 * Each filter fragment is either empty, meaning no filter, or an "&key=value" piece that is
	 * appended as it is to the query.
	 */
	String shoujia_param = "";
	String huxing_param = "";
	String laiyuan_param = "";
	/**
	 * These record which dropdown is open; each showMenu branch clears the other three, so at most
	 * one is true after any tap.
	 */
	boolean one_flag = false, two_flag = false, three_flag = false, four_flag = false;
	/**
	 * Backing lists for the two area adapters; their click handlers index into them by position,
	 * so each must match its adapter's rows.
	 */
	List<JSONObject> area_items = null;
	List<JSONObject> area_items2 = null;
	/**
	 * Area code used when '全部' is picked in the street list.
	 */
	String tempAreaCode = "";

	/**
	 * Requires a non-empty "account" in the "user" preferences, then picks a publish screen by
	 * comparing flag.
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.tv_more:
				// publishing requires a logged-in account
				if (share.getString("account", "").equals("")) {
					Toast.makeText(ChuzufangliebiaoActivity.this, "登录后才能发布信息！", Toast.LENGTH_LONG).show();
					break;
				}
				if (flag.equals("cheliangxinxi_zxc")) {
					intent = new Intent(ChuzufangliebiaoActivity.this, ZixingcheActivity.class);
				} else if (flag.equals("cheliangxinxi_esqc")) {
					intent = new Intent(ChuzufangliebiaoActivity.this, ErshoucheActivity.class);
				}
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gongqiuxinxi_chuzufangliebiao);

		flag = getIntent().getStringExtra("flag");
		area_param = "&areaCode=" + BangjiazaixianActivity.area;

		// Mode 0 is MODE_PRIVATE; the click listener reads the account from these preferences.
		share = getSharedPreferences("user", 0);

		initTop();

		initMenu();

		// The first page is requested with the full area code and no other filters, using
		// Constants.pageCount rows per page.
		url = Constants.mianfeixinxifabuUrl + "?areaCode=" + BangjiazaixianActivity.area + "&businessScope=" + flag + "&pageNo=1&pageCount=" + Constants.pageCount;
		aq.ajax(url, JSONObject.class, this, "shopCb");
		// The area list may be served from the AQuery cache for up to Constants.expire_leibie; the
		// result is handled by showAreaAdapter.
		aq.ajax(Constants.arealist_url + "?code=" + BangjiazaixianActivity.area, JSONArray.class, Constants.expire_leibie, this, "showAreaAdapter");

		// AQuery finds the handlers by name through reflection. beforPage, afterPage, showMenu,
		// shopCb and itemClicked must therefore stay public and keep their names and parameter
		// lists.
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");

	}

	/**
	 * Overrides the tv_more button so that it opens the rental publish form with a fixed
	 * businessScope and an empty "leixin" extra. No login check is done on this path.
	 */
	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布信息");
		sousuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChuzufangliebiaoActivity.this, ChuzufangfabuActivity.class);
				intent.putExtra("leixin", "");
				intent.putExtra("businessScope", "fangchanxinxi_czf");
				startActivity(intent);
			}
		});
	}

	/**
	 * Clears the current rows and steps back with a floor of 1, so on page 1 it refetches page 1.
	 * The label is updated before the response arrives, and the request keeps every active filter.
	 */
	public void beforPage(View view) {
		if (items != null) {
			items.clear();
		}
		pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param + shoujia_param + huxing_param + laiyuan_param + "&pageNo=" + pageNo + "&pageCount=" + Constants.pageCount;
		aq.ajax(url, JSONObject.class, this, "shopCb");
	}

	/**
	 * Steps forward with a ceiling of pagerSize; for example, on page 3 of 3 it stays on 3 and
	 * refetches that page.
	 */
	public void afterPage(View view) {
		if (items != null) {
			items.clear();
		}
		pageNo = pageNo < pagerSize ? pageNo + 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param + shoujia_param + huxing_param + laiyuan_param + "&pageNo=" + pageNo + "&pageCount=" + Constants.pageCount;
		aq.ajax(url, JSONObject.class, this, "shopCb");
	}

	/**
	 * Toggles one dropdown per tab. The area tab uses areaLinearLayout, and the other three share
	 * category_list_layout. If you open rent and then tap the layout tab, the shared layout stays
	 * visible, two_flag is cleared, three_flag becomes true and the list switches to the layout
	 * options.
	 */
	public void showMenu(View v) throws JSONException {

		// Replaces the shared aq field with a fresh query bound to the activity before any view
		// lookups.
		aq = new AQuery(this);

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
			// The option adapter is rebuilt on every tap of this tab, including the tap that
			// closes it.
			showMenuAdapter(Constants.gongqiu_chuzu_txt, Constants.gongqiu_chuzu_value, "shoujia_param", R.id.below4_tv_two);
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
			showMenuAdapter(Constants.gongqiu_huxing_txt, Constants.gongqiu_huxing_value, "huxing_param", R.id.below4_tv_three);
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
			showMenuAdapter(Constants.gongqiu_laiyuan_txt, Constants.gongqiu_laiyuan_value, "laiyuan_param", R.id.below4_tv_four);
			break;
		}

	}

	/**
	 * AQuery callback for the area list request; each row shows the "name" field. Picking '全部'
	 * restores the full area-code filter and the tab caption. Any other row filters by its "code"
	 * as street. Either choice resets to page 1 and refetches.
	 */
	public void showAreaAdapter(String url, JSONArray json, AjaxStatus status) throws JSONException {
		area_items = JsonUtils.toList(json);

		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(this, R.layout.category_filter_item, area_items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view;
				if (convertView == null) {
					view = getLayoutInflater().inflate(R.layout.category_filter_item, null);
				} else {
					view = convertView;
				}
				JSONObject jo = getItem(position);
				// A new query is bound to each row view through recycle, so the text is set on
				// that row's name field.
				AQuery aq1 = new AQuery(ChuzufangliebiaoActivity.this);

				aq1.recycle(view).id(R.id.name).text(jo.optString("name", ""));

				return view;
			}
		};
		new AQuery(this).id(R.id.area_list1).adapter(areaadpter).itemClicked(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {

				JSONObject jo = area_items.get(position);
				if (jo.optString((("name"))).equals("全部")) {

					area_param = "&areaCode=" + BangjiazaixianActivity.area;

					aq.id(R.id.below4_tv_one).text("区域");
				} else {
					aq.id(R.id.below4_tv_one).text(jo.optString((("name"))));

					area_param = "&street=" + jo.optString(("code"));
				}
				pageNo = 1;
				String url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param + shoujia_param + huxing_param + laiyuan_param + "&pageNo=" + pageNo + "&pageCount=" + Constants.pageCount;
				aq.ajax(url, JSONObject.class, ChuzufangliebiaoActivity.this, "shopCb");

				aq.id(R.id.below4_ll_click_one).text(jo.optString(("name")));

				// aq is replaced so that later calls start from the activity's root view rather
				// than a row.
				aq = new AQuery(ChuzufangliebiaoActivity.this);
				aq.id(R.id.areaLinearLayout).visibility(View.GONE);
				one_flag = false;
			}
		});
	}

	/**
	 * Same flow as showAreaAdapter, but it feeds area_list2 and uses tempAreaCode as the area code
	 * for '全部'. One query object is shared by all rows and rebound to each row through recycle in
	 * getView.
	 */
	public void showStreetAdapter(String url, JSONArray json, AjaxStatus status) throws JSONException {
		final AQuery aqq = new AQuery(this);
		area_items2 = JsonUtils.toList(json);

		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(this, R.layout.category_filter_item, area_items2) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view;
				if (convertView == null) {

					view = getLayoutInflater().inflate(R.layout.category_filter_item, null);
				} else {
					view = convertView;
				}
				JSONObject jo = getItem(position);

				aqq.recycle(view);
				aqq.id(R.id.name).text(jo.optString("name", "")).tag(jo.optString("name"));

				return view;
			}
		};
		aqq.id(R.id.area_list2).adapter(areaadpter).itemClicked(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				JSONObject jo = area_items2.get(position);
				if (jo.optString((("name"))).equals("全部")) {

					area_param = "&areaCode=" + tempAreaCode;

					aq.id(R.id.below4_tv_one).text("区域");
				} else {
					aq.id(R.id.below4_tv_one).text(jo.optString((("name"))));

					area_param = "&street=" + jo.optString(("code"));
				}
				pageNo = 1;
				String url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param + shoujia_param + huxing_param + laiyuan_param + "&pageNo=" + pageNo + "&pageCount=" + Constants.pageCount;
				aqq.ajax(url, JSONObject.class, ChuzufangliebiaoActivity.this, "shopCb");

				aq.id(R.id.below4_ll_click_one).text(jo.optString(("name")));

				aq = new AQuery(ChuzufangliebiaoActivity.this);
				aq.id(R.id.areaLinearLayout).visibility(View.GONE);
				one_flag = false;
			}

		});

	}

	/**
	 * names are the row captions and values are the query values at the same positions, so the two
	 * arrays must be the same length. param selects which fragment a choice rewrites, and buttxt
	 * is the tab label to update.
	 */
	private void showMenuAdapter(final String[] names, final String[] values, final String param, final int buttxt) {

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.category_item, names) {

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View view;
				if (convertView == null) {
					view = getLayoutInflater().inflate(R.layout.category_filter_item, null);
				} else {
					view = convertView;
				}

				aq.recycle(view);

				aq.id(R.id.name).text(names[position]);

				return view;
			}
		};
		aq.id(R.id.category_list).adapter(adapter).itemClicked(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An empty value clears the rent filter; any other value becomes "&zujin1=" plus
				// that value.
				if (param.equals("shoujia_param")) {
					if (values[position].equals("")) {
						shoujia_param = "";
					} else
						shoujia_param = "&zujin1=" + values[position];
				}
				if (param.equals("huxing_param")) {
					if (values[position].equals("")) {
						huxing_param = "";
					} else
						huxing_param = "&huxing=" + values[position];
				}
				// Three recognised value strings map to type 0, 1 and 3; any other value clears
				// the source filter.
				if (param.equals("laiyuan_param")) {
					if (values[position].equals("个人")) {
						laiyuan_param = "&type=" + 0;
					} else if (values[position].equals("店铺")) {
						laiyuan_param = "&type=" + 1;
					} else if (values[position].equals("帮嘉在线")) {
						laiyuan_param = "&type=" + 3;
					} else {
						laiyuan_param = "";
					}
				}

				pageNo = 1;

				// The filter fragments are concatenated in a fixed order after businessScope, and
				// the request always asks for page 1.
				String url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param + shoujia_param + huxing_param + laiyuan_param + "&pageNo=1" + "&pageCount=" + Constants.pageCount;

				aq = new AQuery(ChuzufangliebiaoActivity.this);
				aq.ajax(url, JSONObject.class, ChuzufangliebiaoActivity.this, "shopCb");

				// Only the branch whose id matches buttxt changes a label. Choosing "不限" restores
				// that tab's default caption, the same caption set in initMenu; any other choice
				// shows the chosen name.
				if (names[position].equals("不限") && buttxt == R.id.below4_tv_two) {
					aq.id(buttxt).text("租金");
				} else if (buttxt == R.id.below4_tv_two) {
					aq.id(buttxt).text(names[position]);
				}
				if (names[position].equals("不限") && buttxt == R.id.below4_tv_three) {
					aq.id(buttxt).text("户型");
				} else if (buttxt == R.id.below4_tv_three) {
					aq.id(buttxt).text(names[position]);
				}
				if (names[position].equals("不限") && buttxt == R.id.below4_tv_four) {
					aq.id(buttxt).text("来源");
				} else if (buttxt == R.id.below4_tv_four) {
					aq.id(buttxt).text(names[position]);
				}
				// After a choice, both kinds of dropdown count as closed.
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				two_flag = false;
				three_flag = false;
				four_flag = false;
				one_flag = false;

			}
		});
	}

	/**
	 * Sets the default tab captions and binds the four tab containers to showMenu by name.
	 */
	public void initMenu() {
		aq = new AQuery(this);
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
	 * Rows of the page currently shown; itemClicked reads them by position, and the paging methods
	 * clear the list before refetching.
	 */
	private List<JSONObject> items;

	/**
	 * A null json, as after a failed request, returns at once and leaves the previous page on
	 * screen. Otherwise the method stores the server's page count, replaces items with the "data"
	 * array, scrolls to the top and installs a new adapter.
	 */
	public void shopCb(String url, JSONObject json, AjaxStatus status) throws JSONException {
		if (json == null) {
			return;
		}
		pagerSize = json.optInt("pagerSize");

		aq = new AQuery(this);
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);

		items = JsonUtils.toList(json.optJSONArray("data"));
		scrollView = (ScrollView) aq.id(R.id.sv).getView();
		// post delays the scroll until the queued layout pass has run, so it takes effect after
		// the new rows are measured.
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		});

		Log.v("", url);
		Log.v("", json.toString());
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this, R.layout.xieziloucangkuchangfang_listview_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView;
				if (view == null) {
					LayoutInflater inflater = getLayoutInflater();
					view = inflater.inflate(R.layout.xieziloucangkuchangfang_listview_item, null);
				}

				JSONObject jo = getItem(position);
				aq.recycle(view);

				aq.id(R.id.title).text(jo.optString("title", ""));
				// several pictures are comma separated; the first one is the thumbnail
				String imgstrs = jo.optString("picture", "");
				if (imgstrs.contains(",")) {
					String[] imgarr = imgstrs.split(",");
					aq.id(R.id.img).image(Constants.imgURL + Utils.suoluotu(imgarr[0]));
				} else {
					aq.id(R.id.img).image(Constants.imgURL + Utils.suoluotu(jo.optString("picture", "")));
				}
				// Without zujin2 the rent shows zujin1 as it is. With both, it shows a range:
				// "800" and "1200" give "800-1200元/月". optInt turns non-numeric text into 0.
				if (jo.optString("zujin2","").equals("")) {
					aq.id(R.id.shoujia).text(jo.optString("zujin1","")+"元/月");
				}else {
					aq.id(R.id.shoujia).text(jo.optInt("zujin1",0)+"-"+jo.optInt("zujin2",0)+"元/月");
				}
				// The facilities badge appears only when peitaosheshi contains "全部".
				if (jo.optString("peitaosheshi", "").contains("全部")) {
					aq.id(R.id.peitaosheshi).visibility(View.VISIBLE);
					aq.id(R.id.peitaosheshi).text("设施齐全");
				} else {
					aq.id(R.id.peitaosheshi).visibility(View.GONE);
				}
				if (jo.optString("zhuangxiu", "").equals("")) {
					aq.id(R.id.zhuangxiu).visibility(View.GONE);
				}else {
					aq.id(R.id.zhuangxiu).visibility(View.VISIBLE);
					aq.id(R.id.zhuangxiu).text(jo.optString("zhuangxiu",""));
				}
				aq.id(R.id.huxing).text(jo.optString("huxing","")+"-"+jo.optString("mianji","")+"平米");
				// Type codes match those sent by the source filter; type 1 shows the row's own
				// "source" field.
				if (jo.optString("type", "").equals("0")) {
					aq.id(R.id.laiyuan).text("来源：个人");
				} else if (jo.optString("type", "").equals("3")) {
					aq.id(R.id.laiyuan).text("来源：示例电子商务公司");
				} else if (jo.optString("type", "").equals("1")) {
					aq.id(R.id.laiyuan).text("来源："+jo.optString("source",""));
				} else {
					aq.id(R.id.laiyuan).text("");
				}
				aq.id(R.id.quyu).text("【"+jo.optString("xiaoqu","")+"】");
				// A missing creatTime falls back to the current time before it is formatted.
				aq.id(R.id.fabushijian).text(Utils.timeLogic(jo.optString("creatTime", Utils.getCurrentTime())));

				return view;
			}
		};
		ListView lv = aq.id(R.id.listview).adapter(aa).itemClicked(this, "itemClicked").getListView();
		// The list sits inside a ScrollView, so its height is set from its rows to show every
		// item.
		Utils.setListViewHeight(lv);
	}

	/**
	 * Copies the row's fields as string extras; optString without a default yields "" for a
	 * missing key. dizhi joins province, city and areaCode with '-', and four nearby-amenity
	 * fields and the heating field default to "暂无".
	 */
	public void itemClicked(AdapterView<?> parent, View view, int position, long id) {
		JSONObject jo = items.get(position);
		Intent intent = new Intent(this, ChuzufangxiangxiActivity.class);
		intent.putExtra("dizhi", jo.optString("province") + "-" + jo.optString("city") + "-" + jo.optString("areaCode"));
		intent.putExtra("creatTime", jo.optString("creatTime", Utils.getCurrentTime()));
		intent.putExtra("zujin", jo.optString("zujin1"));
		intent.putExtra("dongjishiwen", jo.optString("dongjishiwen"));
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		intent.putExtra("mianji", jo.optString("mianji"));
		intent.putExtra("title", jo.optString("title"));
		intent.putExtra("lianxiren", jo.optString("lianxiren"));
		intent.putExtra("huxing", jo.optString("huxing"));
		intent.putExtra("zhuangxiu", jo.optString("zhuangxiu"));
		intent.putExtra("xiaoqu", jo.optString("xiaoqu"));
		intent.putExtra("louceng", jo.optString("louceng"));
		intent.putExtra("zuijinchaoshi", jo.optString("zuijinchaoshi","暂无"));
		intent.putExtra("zuijinzhensuo", jo.optString("zuijinzhensuo","暂无"));
		intent.putExtra("qunuanfangshi", jo.optString("qunuanfangshi","暂无"));
		intent.putExtra("zuijinyoueryuan", jo.optString("zuijinyoueryuan","暂无"));
		intent.putExtra("peitaosheshi", jo.optString("peitaosheshi"));
		intent.putExtra("zuijingongjiaoche", jo.optString("zuijingongjiaoche","暂无"));
		intent.putExtra("xiangxidizhi", jo.optString("street",""));
		intent.putExtra("laiyuan", jo.optString("laiyuan"));
		intent.putExtra("miaoshu", jo.optString("miaoshu"));
		intent.putExtra("picture", jo.optString("picture"));
		intent.putExtra("shopCode", jo.optString("shopCode"));
		intent.putExtra("source", jo.optString("source"));
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back closes an open filter menu first, otherwise finishes the activity
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Both dropdowns are hidden on every back press. Because at most one flag is true,
			// clearing it closes the open menu, and a second press finishes the activity.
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
			}else {
				this.finish();
			}

		}
		return false;
	}
}
