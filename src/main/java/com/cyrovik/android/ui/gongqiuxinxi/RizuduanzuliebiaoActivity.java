/*
 * Shows a paged list of daily and short-term rental listings loaded as JSON from the listing
 * endpoint, with tab menus that filter by area, supply/demand and source. Each filter is held in a
 * field as a ready-made query fragment, and every request joins the current fragments with the
 * page number and Constants.pageCount. Every listing request sends its response to shopCb, which
 * stores the page count, rebuilds the list adapter and scrolls back to the top. The paging buttons
 * and filter menus only change that state and fire a new request. AQuery calls the click handlers
 * and callbacks by method name, so those names and signatures must stay as they are.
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

public class RizuduanzuliebiaoActivity extends NoTitleActivity {
	/**
	 * Rows of the page now shown, read from the response's data array. It stays null until the
	 * first response arrives, which is why the paging buttons check it before clearing the
	 * adapter.
	 */
	private List<JSONObject> items;
	private ScrollView scrollView;
	/**
	 * 1-based page number; pagerSize starts at 1 so the indicator reads 1/1 and afterPage cannot
	 * advance until shopCb stores the server's count.
	 */
	private int pageNo = 1;
	private int pagerSize = 1;
	String url;
	/**
	 * Filter fragments appended verbatim to request URLs. Each is either empty or starts with '&',
	 * so any combination of them still forms a valid query string.
	 */
	String area_param = "";
	String shangputype_param = "";
	String gongxu_param = "";
	String laiyuan_param = "";
	/**
	 * Open state of the area panel (one) and of the category list shared by tabs two to four.
	 * showMenu toggles them and the item handlers reset them when a panel closes.
	 */
	boolean one_flag = false;
	boolean two_flag = false;
	boolean three_flag = false;
	boolean four_flag = false;
	List<JSONObject> area_items=null;
	List<JSONObject> area_items2=null;
	/**
	 * areaCode used when the street list's all entry is picked.
	 */
	String tempAreaCode="";
	/**
	 * Business scope from the launching Intent; it picks the publish screen in initTop and is the
	 * businessScope of every filter request.
	 */
	String flag ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gongqiuxinxi_rizuduanzuliebiao);
		// Until an area is picked, results are limited to the whole current city.
		area_param = "&areaCode=" + BangjiazaixianActivity.area;
		flag=getIntent().getStringExtra("flag");
		initTop();
		// initMenu creates the AQuery that the ajax call and click bindings below use, so it has
		// to run before them.
		initMenu();
		// The first request uses the fixed rental scope and page 1 with no filter fragments.
		url = Constants.mianfeixinxifabuUrl + "?areaCode="
				+ BangjiazaixianActivity.area + "&businessScope=fangchanxinxi_rzfdzf&pageNo=1"
				+ "&pageCount=" + Constants.pageCount;
		aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");
	}
	public void beforPage(View v) {
		// Clears the old rows at once so they don't stay visible while the request runs. It is
		// skipped before the first response because the list has no adapter yet.
		if (items != null) ((ArrayAdapter<?>) ((ListView) findViewById(R.id.listview)).getAdapter()).clear();
		// Clamps at page 1. From page 3 of 5 this gives 2, while from page 1 it stays at 1 and
		// requests page 1 again.
		pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		// Paging keeps the current filters but uses the fixed rental scope rather than flag.
		url = Constants.mianfeixinxifabuUrl + "?businessScope=fangchanxinxi_rzfdzf" + area_param
				+ shangputype_param + gongxu_param + laiyuan_param + "&pageNo="
				+ pageNo + "&pageCount=" + Constants.pageCount;
		aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
	}
	public void afterPage(View v) {
		if (items != null) ((ArrayAdapter<?>) ((ListView) findViewById(R.id.listview)).getAdapter()).clear();
		// Clamps at pagerSize. At 5 of 5 it stays 5, and if the last response reported 0 pages no
		// step is taken.
		pageNo = pageNo < pagerSize ? pageNo + 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		url = Constants.mianfeixinxifabuUrl + "?businessScope=fangchanxinxi_rzfdzf" + area_param
				+ shangputype_param + gongxu_param + laiyuan_param + "&pageNo="
				+ pageNo + "&pageCount=" + Constants.pageCount;
		aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
	}
	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布信息");
		sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Two separate checks choose the publish screen by scope; any other flag value
				// starts nothing.
				if(flag.equals("fangchanxinxi_spcz")){
					Intent intent = new Intent(RizuduanzuliebiaoActivity.this,ShangpucuzuActivity.class);
					intent.putExtra("leixin", "");
					intent.putExtra("businessScope", "fangchanxinxi_spcz");
					startActivity(intent);
				}
				if(flag.equals("fangchanxinxi_rzfdzf")){
					Intent intent = new Intent(RizuduanzuliebiaoActivity.this,RizufangduanzufangfabuActivity.class);
					intent.putExtra("leixin", "");
					intent.putExtra("businessScope", "fangchanxinxi_rzfdzf");
					startActivity(intent);
				}

			}
		});

		TextView tv_title = (TextView) findViewById(R.id.tv_title222);
		tv_title.setText("日/短租房");
	}
	public void initMenu() {
		aq = new AQuery(this);
		aq.id(R.id.below4_tv_one).text("区域");
		// Tab two is hidden, which leaves only the area, supply/demand and source tabs.
		aq.id(R.id.below4_ll_click_two).visibility(View.GONE);
		aq.id(R.id.below4_tv_three).text("供需");
		aq.id(R.id.below4_tv_four).text("来源");
		// AQuery calls showMenu by reflection, passing the tapped view, whose id selects the
		// branch.
		aq.id(R.id.below4_ll_click_one).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_three).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_four).clicked(this, "showMenu");
	}

		public void showMenu(View v) throws JSONException {
			aq = new AQuery(this);
			switch (v.getId()) {
				case R.id.below4_ll_click_one:
					// Toggles the area panel and always closes the category list and its flags.
					// The area list is requested again on every tap, including the one that closes
					// the panel, and the reply goes to showAreaAdapter.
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

					aq.ajax(Constants.arealist_url + "?code="
									+ BangjiazaixianActivity.area, JSONArray.class, this,
							"showAreaAdapter");
					break;
				case R.id.below4_ll_click_two:
					// The three category tabs share one list layout, and each tab toggles only its
					// own flag. After tab three opens it, tapping tab four sees four_flag false,
					// so the list stays open and is refilled with source options.
					if (!two_flag) {
						aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
						two_flag = true;
					} else {
						aq.id(R.id.category_list_layout).visibility(View.GONE);
						two_flag = false;
					}
					aq.id(R.id.areaLinearLayout).visibility(View.GONE);
					one_flag = false;
					showMenuAdapter(Constants.gongqiu_shangputype_txt,
							Constants.gongqiu_shangputype_value, "shangputype_param",
							R.id.below4_tv_two);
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
					showMenuAdapter(Constants.gongqiu_chuzu_gongxu_txt,
							Constants.gongqiu_chuzu_gongxu_value, "gongxu_param",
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
					showMenuAdapter(Constants.gongqiu_laiyuan_txt,
							Constants.gongqiu_laiyuan_value, "laiyuan_param",
							R.id.below4_tv_four);
					break;
			}
		}
	/**
	 * 切换区域
	 *
	 * @throws JSONException
	 */
	public void showAreaAdapter(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		// Kept in a field because the click handler reads the picked row by position.
		area_items=JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(
				this, R.layout.category_filter_item, area_items) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {

					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}

				final JSONObject jo = getItem(position);

				// A fresh AQuery is recycled onto each row so id lookups find views in that row,
				// not in the activity.
				aq = new AQuery(RizuduanzuliebiaoActivity.this);
				aq.recycle(convertView);
				aq.id(R.id.name).text(jo.optString("name", ""));

				return convertView;
			}
		};

		aq.id(R.id.area_list1).adapter(areaadpter)
				.itemClicked(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						aq = new AQuery(RizuduanzuliebiaoActivity.this);
						JSONObject jo=area_items.get(position);
						// The all entry returns to the whole-city areaCode and restores the
						// caption. Any other entry narrows by street, so code 12 gives
						// "&street=12".
						if (jo.optString("name").equals("全部")) {
							area_param = "&areaCode=" + BangjiazaixianActivity.area;

							aq.id(R.id.below4_tv_one).text("区域");
						} else {
							aq.id(R.id.below4_tv_one).text(jo.optString("name"));
							area_param = "&street=" + jo.optString("code");
						}
						// Area changes reset pageNo to 1, like menu filters.
						pageNo = 1;
						// Filter requests use flag as the scope and start again at page 1.
						String url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag
								+ area_param + shangputype_param + gongxu_param
								+ laiyuan_param + "&pageNo=" + pageNo + "&pageCount="
								+ Constants.pageCount;
						aq.ajax(url, JSONObject.class, RizuduanzuliebiaoActivity.this,
								"shopCb");
						aq.id(R.id.below4_ll_click_one).text(jo.optString("name"));
						aq = new AQuery(RizuduanzuliebiaoActivity.this);
						// Closing the panel clears one_flag, so the next tap on the area tab opens
						// it again.
						aq.id(R.id.areaLinearLayout).visibility(View.GONE);
						one_flag = false;

					}

				});

	}

	public void showStreetAdapter(String url, JSONArray json ,AjaxStatus status)
			throws JSONException{
		// One AQuery instance per callback, shared by every row and by the click handler.
		final AQuery aqq = new AQuery(this);
		area_items2=JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(
				this, R.layout.category_filter_item, area_items2) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {

					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}

				final JSONObject jo = getItem(position);

				aqq.recycle(convertView);
				aqq.id(R.id.name).text(jo.optString("name","")).tag(jo.optString("name"));

				return convertView;
			}
		};

		aqq.id(R.id.area_list2).adapter(areaadpter)
				.itemClicked(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						JSONObject jo=area_items2.get(position);
						if (jo.optString("name").equals("全部")) {
							// Here the all entry falls back to tempAreaCode rather than to the
							// city code.
							area_param = "&areaCode=" + tempAreaCode;

							aq.id(R.id.below4_tv_one).text("区域");
						} else {
							aq.id(R.id.below4_tv_one).text(jo.optString("name"));
							area_param = "&street=" + jo.optString("code");
						}
						// Unlike the area list, this request carries over the current pageNo.
						String url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag
								+ area_param + shangputype_param + gongxu_param
								+ laiyuan_param + "&pageNo=" + pageNo + "&pageCount="
								+ Constants.pageCount;
						aqq.ajax(url, JSONObject.class, RizuduanzuliebiaoActivity.this,
								"shopCb");
						aq.id(R.id.below4_ll_click_one).text(jo.optString("name"));
						aq = new AQuery(RizuduanzuliebiaoActivity.this);
						aq.id(R.id.areaLinearLayout).visibility(View.GONE);
						one_flag = false;

					}

				});


	}
	/**
	 * Fills the shared category list from parallel arrays: names[i] is shown and values[i] is its
	 * value. param names the fragment field a tap rewrites, and buttxt is the id of the tab label
	 * to update.
	 */
	private void showMenuAdapter(final String[] names, final String[] values,
								 final String param, final int buttxt) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.category_item, names) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {

					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}

				aq.recycle(convertView);
				aq.id(R.id.name).text(names[position]);
				return convertView;
			}
		};
		aq.id(R.id.category_list).adapter(adapter)
				.itemClicked(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View arg1,
											int position, long id) {
						if (param.equals("shangputype_param")) {
							// The shop type is appended even when the picked value is empty.
							shangputype_param = "&shangpuleixing=" + values[position];
						}
						if (param.equals("gongxu_param")) {
							// An empty value removes the supply/demand filter entirely.
							if (values[position].equals("")) {
								gongxu_param = "";
							} else {
								gongxu_param = "&gongxu=" + values[position];
							}
						}
						if (param.equals("laiyuan_param")) {
							// The source filter matches on the value text. The three known labels
							// map to type 0, 1 and 3, and anything else drops the filter.
							if (values[position].equals("个人")) {
								laiyuan_param = "&type=0";
							} else if (values[position].equals("店铺")) {
								laiyuan_param = "&type=1";
							} else if (values[position].equals("帮嘉在线")) {
								laiyuan_param = "&type=3";
							} else {
								laiyuan_param = "";
							}
						}
						// Any filter change goes back to page 1, since the new result set may have
						// fewer pages.
						pageNo = 1;
						String url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag
								+ area_param + shangputype_param + gongxu_param
								+ laiyuan_param + "&pageNo=" + 1 + "&pageCount="
								+ Constants.pageCount;
						aq = new AQuery(RizuduanzuliebiaoActivity.this);
						aq.ajax(url, JSONObject.class, RizuduanzuliebiaoActivity.this,
								"shopCb");
						// The no-limit entry restores the tab's default caption, while any other
						// pick shows its name. Only the block whose id matches buttxt does
						// anything.
						if (names[position].equals("不限")
								&& buttxt == R.id.below4_tv_two) {
							aq.id(buttxt).text("商铺类型");
						} else if (buttxt == R.id.below4_tv_two) {
							aq.id(buttxt).text(names[position]);
						}
						if (names[position].equals("不限")
								&& buttxt == R.id.below4_tv_three) {
							aq.id(buttxt).text("供需");
						} else if (buttxt == R.id.below4_tv_three) {
							aq.id(buttxt).text(names[position]);
						}
						if (names[position].equals("不限")
								&& buttxt == R.id.below4_tv_four) {
							aq.id(buttxt).text("来源");
						} else if (buttxt == R.id.below4_tv_four) {
							aq.id(buttxt).text(names[position]);
						}
						// Closing the list resets all four flags, so the next tap on any tab opens
						// a panel.
						aq.id(R.id.category_list_layout).visibility(View.GONE);
						one_flag = false;
						two_flag = false;
						three_flag = false;
						four_flag = false;

					}
				});
	}

	/**
	 * Callback for every listing request: rebuilds the page and the page indicator.
	 */
	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		// A failed request gives null, which leaves the indicator and the list as they were, even
		// if paging has already cleared the rows.
		if (json == null) return;
		// A missing pagerSize reads as 0, so the indicator shows "1/0" and afterPage cannot step.
		pagerSize = json.optInt("pagerSize");
		aq = new AQuery(this);
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		scrollView = (ScrollView) aq.id(R.id.sv).getView();
		// jump back to the top once the new page is laid out
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		});

		// items is replaced before the adapter is built, so positions in itemClicked match the
		// rows shown.
		items = JsonUtils.toList(json.optJSONArray("data"));
		Log.v("",url);
		Log.v("", json.toString());
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.xieziloucangkuchangfang_listview_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {

					convertView = getLayoutInflater().inflate(
							R.layout.xieziloucangkuchangfang_listview_item, null);
				}

				final JSONObject jo = getItem(position);

				aq.recycle(convertView);
				aq.id(R.id.title).text(jo.optString("title", ""));
				String imgstrs = jo.optString("picture", "");
				// picture may hold a comma-separated list. For "a.jpg,b.jpg" only a.jpg is shown,
				// passed through Utils.suoluotu and prefixed with Constants.imgURL.
				if (imgstrs.contains(",")) {
					String[] imgarr = imgstrs.split(",");
					aq.id(R.id.img).image(
							Constants.imgURL + Utils.suoluotu(imgarr[0]));
				} else {
					aq.id(R.id.img).image(
							Constants.imgURL
									+ Utils.suoluotu(jo.optString("picture", "")));
				}
				// The price shown is zujin1 followed by the per-day suffix.
				aq.id(R.id.shoujia).text(jo.optString("zujin1", "") + "元/天");
				aq.id(R.id.peitaosheshi).visibility(View.GONE);
				aq.id(R.id.zhuangxiu).visibility(View.GONE);
				// The source label follows type: 0 is a private person, 3 is the operator, and 1
				// uses the shop's source name. Other codes clear the label.
				if (jo.optString("type", "").equals("0")) {
					aq.id(R.id.laiyuan).text("来源：个人");
				} else if (jo.optString("type", "").equals("3")) {
					aq.id(R.id.laiyuan).text("来源：示例运营方");
				} else if (jo.optString("type", "").equals("1")) {
					aq.id(R.id.laiyuan).text("来源：" + jo.optString("source", ""));
				} else {
					aq.id(R.id.laiyuan).text("");
				}
				aq.id(R.id.huxing).text(jo.optString("fangwuleixing", ""));
				aq.id(R.id.quyu).text("【" + jo.optString("street", "") + "】");
				// A missing creatTime falls back to the current time before Utils.timeLogic
				// formats it.
				aq.id(R.id.fabushijian).text(
						Utils.timeLogic(jo.optString("creatTime",
								Utils.getCurrentTime())));

				return convertView;
			}
		};

		// AQuery sends row taps to itemClicked by name.
		ListView lv = aq.id(R.id.listview).adapter(aa)
				.itemClicked(this, "itemClicked").getListView();
		Utils.setListViewHeight(lv);
	}

	/**
	 * Opens the detail screen for the tapped row, using position to index items, the list behind
	 * the current adapter.
	 */
	public void itemClicked(AdapterView<?> parent, View view, int position,
							long id) {
		final JSONObject jo = items.get(position);
		Intent intent = new Intent(this, RizuduanzuxiangxiActivity.class);
		intent.putExtra("zuiduanzuqi", jo.optString("zuiduanzuqi"));
		// Rent is zujin1 alone when zujin2 is empty, and otherwise a range read as ints: 100 and
		// 150 give "100-150". A non-numeric part becomes 0.
		if (jo.optString("zujin2", "").equals("")) {
			intent.putExtra("zujin", jo.optString("zujin1", ""));
		} else {
			intent.putExtra(
					"zujin",
					jo.optInt("zujin1", 0) + "-" + jo.optInt("zujin2", 0) + "");
		}
		intent.putExtra("dizhi", jo.optString("dizhi"));
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		intent.putExtra("creatTime",
				jo.optString("creatTime", Utils.getCurrentTime()));
		intent.putExtra("quyu", jo.optString("quyu"));
		intent.putExtra("title", jo.optString("title"));
		intent.putExtra("duanzuleixing", jo.optString("duanzuleixing"));
		intent.putExtra("fangwuleixing", jo.optString("fangwuleixing"));
		intent.putExtra("lianxiren", jo.optString("lianxiren"));
		intent.putExtra("laiyuan", jo.optString("laiyuan"));
		intent.putExtra("miaoshu", jo.optString("miaoshu"));
		intent.putExtra("picture", jo.optString("picture"));
		intent.putExtra("shopCode", jo.optString("shopCode"));
		intent.putExtra("source", jo.optString("source"));

		// Every extra is a string; optString gives "" for any key the row lacks.
		startActivity(intent);
	}
}
