/*
 * Shows a paged list of vehicle listings for the business scope given by the intent's "flag"
 * extra, and lets the user narrow it by price and source, or by brand, mileage and area where
 * those buttons are shown. Each request URL is put together from flag, pageNo and four filter
 * fragments kept in fields, and every list request returns through shopCb. shopCb rebuilds the
 * list adapter and stores pagerSize, which caps afterPage. The brand list loads in two chained
 * steps: showAreaAdapter, then showStreetAdapter. The one_flag to four_flag fields record which
 * drop-down is open, and onKeyDown reads them so that Back closes an open menu before it leaves
 * the screen.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

public class ZixingchexinxiliebiaoActivity extends NoTitleActivity {

	/**
	 * pageNo counts from 1. pagerSize starts at 1 and is replaced only by shopCb, so afterPage
	 * cannot go past page 1 until a response has arrived.
	 */
	private int pageNo = 1, pagerSize = 1;
	SharedPreferences share = null;
	/**
	 * Each filter is kept as a ready query-string fragment that starts with "&", or as an empty
	 * string for no filter, so URLs are built by plain concatenation.
	 */
	String area_param = "", shoujia_param = "", cheling_param = "",
			laiyuan_param = "";
	/**
	 * Open state of the four drop-downs: showMenu toggles them, showMenuAdapter clears all four
	 * after a pick, and onKeyDown clears one per Back press.
	 */
	boolean one_flag = false, two_flag = false, three_flag = false,
			four_flag = false;
	/**
	 * First-level and second-level brand entries; the item-click handlers look rows up in these
	 * lists by position, so each must be the list behind its adapter.
	 */
	List<JSONObject> area_items = null, area_items2 = null;
	/**
	 * Code of the chosen first-level brand entry, kept so that a second-level "全部品牌" pick can
	 * still filter by it.
	 */
	String tempAreaCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gongqiuxinxi_zixingchexinxiliebiao);
		// The area filter starts from the shared area value, so paging keeps the area filter even
		// before any brand is chosen.
		area_param = "&areaCode=" + BangjiazaixianActivity.area;
		// flag has to be set before initTop runs, because initTop calls equals on it; the same
		// value is sent as businessScope.
		flag = this.getIntent().getStringExtra("flag");
		share = this.getSharedPreferences("user", 0);
		initTop();
		initMenu();
		// The first-page URL writes areaCode directly rather than using area_param, which gives
		// the same query at this point.
		url = Constants.mianfeixinxifabuUrl + "?areaCode=" + BangjiazaixianActivity.area
				+ "&businessScope=" + flag + "&pageNo=1&pageCount="
				+ Constants.pageCount;
		aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
		// First-level brand list (scope_code=01); its callback showAreaAdapter fills the brand
		// panel.
		aq.ajax(Constants.qichepinpai_url + "?stype=c&scope_code=01",
				JSONArray.class, Constants.expire, this, "showAreaAdapter");

		// AQuery binds these handlers by method name, so renaming beforPage or afterPage means
		// changing these strings as well.
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");
	}

	/**
	 * Clears the rows shown now, steps back one page with a floor of 1, and requests that page; on
	 * page 1 the same page is fetched again.
	 */
	public void beforPage(View v) {
		if (items != null) {
			items.clear();
			// items is the backing list of the adapter built in shopCb, so clearing it and calling
			// dataChanged empties the visible list while the request runs.
			new AQuery(this).id(R.id.listview).dataChanged();
		}
		pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		// All four filter fragments are appended, so changing pages keeps the active filters.
		url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag
				+ "&pageNo=" + pageNo + "&pageCount=" + Constants.pageCount
				+ area_param + shoujia_param + cheling_param + laiyuan_param;
		aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
	}

	public void afterPage(View v) {
		if (items != null) {
			items.clear();
			new AQuery(this).id(R.id.listview).dataChanged();
		}
		// Steps forward with pagerSize as the ceiling: 2/5 becomes 3/5, while 5/5 stays 5/5 and
		// reloads.
		pageNo = pageNo < pagerSize ? pageNo + 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag
				+ "&pageNo=" + pageNo + "&pageCount=" + Constants.pageCount
				+ area_param + shoujia_param + cheling_param + laiyuan_param;
		aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
	}

	/**
	 * Publish button handler: it needs a non-empty "account" in the "user" preferences. It picks
	 * the posting screen that matches flag and passes an empty "leixin" and the same
	 * businessScope.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.tv_more:
				if (share.getString("account", "").equals("")) {
					Toast.makeText(ZixingchexinxiliebiaoActivity.this,
							"登录后才能发布信息！", Toast.LENGTH_LONG).show();
				} else {
					if (flag.equals("cheliangxinxi_zxc")) {
						intent = new Intent(ZixingchexinxiliebiaoActivity.this,
								ZixingcheActivity.class);
						intent.putExtra("leixin", "");
						intent.putExtra("businessScope", "cheliangxinxi_zxc");
					} else if (flag.equals("cheliangxinxi_zhxc")) {
						intent = new Intent(ZixingchexinxiliebiaoActivity.this,
								XincheActivity.class);
						intent.putExtra("leixin", "");
						intent.putExtra("businessScope", "cheliangxinxi_zhxc");
					} else if (flag.equals("cheliangxinxi_ddc")) {
						intent = new Intent(ZixingchexinxiliebiaoActivity.this,
								DiandongcheActivity.class);
						intent.putExtra("leixin", "");
						intent.putExtra("businessScope", "cheliangxinxi_ddc");
					} else if (flag.equals("cheliangxinxi_mtc")) {
						intent = new Intent(ZixingchexinxiliebiaoActivity.this,
								MotuocheActivity.class);
						intent.putExtra("leixin", "");
						intent.putExtra("businessScope", "cheliangxinxi_mtc");
					}
					startActivity(intent);
					break;
				}
			}
		}
	};

	/**
	 * Labels the publish button and sets the title from flag; a flag outside the four known scopes
	 * leaves the title as the layout has it.
	 */
	public void initTop() {
		TextView fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText("发布信息");
		fenlei.setOnClickListener(click);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		if (flag.equals("cheliangxinxi_zxc")) {
			tvTitle.setText("自行车");
		} else if (flag.equals("cheliangxinxi_zhxc")) {
			tvTitle.setText("准新车");
		} else if (flag.equals("cheliangxinxi_ddc")) {
			tvTitle.setText("电动车");
		} else if (flag.equals("cheliangxinxi_mtc")) {
			tvTitle.setText("摩托车");
		}
		findViewById(R.id.tv_more).setOnClickListener(click);
	}

	/**
	 * Each case toggles its own panel and hides the other. Cases two to four share
	 * category_list_layout, and showMenuAdapter refills it with that menu's options on every
	 * click, even when the click closes it.
	 */
	public void showMenu(View v) throws JSONException {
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
			four_flag = false;
			showMenuAdapter(Constants.gongqiu_zixingche_shoujia_txt,
					Constants.gongqiu_zixingche_shoujia_value,
					"shoujia_param", R.id.below4_tv_two);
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
			showMenuAdapter(Constants.gongqiu_cheling_txt,
					Constants.gongqiu_cheling_value, "cheling_param",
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
			two_flag = false;
			showMenuAdapter(Constants.gongqiu_laiyuan_txt,
					Constants.gongqiu_laiyuan_value, "laiyuan_param",
					R.id.below4_tv_four);
			break;
		}
	}

	/**
	 * Callback for the first-level brand list. Picking "全部品牌" drops the area filter, reloads the
	 * list and closes the panel; any other entry requests its second level using the entry's code.
	 */
	public void showAreaAdapter(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		area_items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(this,
				R.layout.category_filter_item, area_items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				JSONObject jo = getItem(position);
				// Each row render replaces the shared aq field with a fresh AQuery recycled onto
				// the row, so code that uses aq afterwards works on a new instance.
				aq = new AQuery(ZixingchexinxiliebiaoActivity.this);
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
						if (area_items.get(position).optString("name").equals(
								"全部品牌")) {
							tempAreaCode = "";
							area_param = "";
							// This reload keeps the current pageNo rather than going back to page
							// 1.
							String url = Constants.mianfeixinxifabuUrl
									+ "?businessScope=" + flag + area_param
									+ shoujia_param + cheling_param
									+ laiyuan_param + "&pageNo=" + pageNo
									+ "&pageCount=" + Constants.pageCount;
							aq.ajax(url, JSONObject.class,
									ZixingchexinxiliebiaoActivity.this,
									"shopCb");
							aq.id(R.id.below4_tv_one).text("全部品牌");
							aq = new AQuery(ZixingchexinxiliebiaoActivity.this);
							aq.id(R.id.areaLinearLayout).visibility(View.GONE);
							one_flag = false;
						} else {
							tempAreaCode = area_items.get(position).optString(
									"code");
							aq.ajax(Constants.qichepinpai_url
									+ "?stype=c&scope_code=" + tempAreaCode,
									JSONArray.class,
									ZixingchexinxiliebiaoActivity.this,
									"showStreetAdapter");
						}
					}
				});
	}

	/**
	 * Callback for the second-level brand list; it uses its own local AQuery, so rendering rows
	 * here leaves the aq field alone.
	 */
	public void showStreetAdapter(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		final AQuery aqq = new AQuery(this);
		area_items2 = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(this,
				R.layout.category_filter_item, area_items2) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				JSONObject jo = getItem(position);
				aqq.recycle(convertView);
				aqq.id(R.id.name).text(jo.optString("name", "")).tag(jo.optString("name"));
				return convertView;
			}
		};
		aqq.id(R.id.area_list2).adapter(areaadpter)
				.itemClicked(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						JSONObject jo = area_items2.get(position);
						if (jo.optString("name").equals("全部品牌")) {
							// "全部品牌" at this level filters by the first-level code: choosing code
							// X and then this entry gives "&areaCode=X"; any other entry gives
							// "&street=" plus its code.
							area_param = "&areaCode=" + tempAreaCode;
							aq.id(R.id.below4_tv_one).text("全部品牌");
						} else {
							aq.id(R.id.below4_tv_one).text(jo.optString("name"));
							area_param = "&street=" + jo.optString("code");
						}
						String url = Constants.mianfeixinxifabuUrl
								+ "?businessScope=" + flag + area_param
								+ shoujia_param + cheling_param + laiyuan_param
								+ "&pageNo=" + pageNo + "&pageCount="
								+ Constants.pageCount;

						aqq.ajax(url, JSONObject.class,
								ZixingchexinxiliebiaoActivity.this, "shopCb");
						aq.id(R.id.below4_ll_click_one).text(
								jo.optString("name"));
						aq = new AQuery(ZixingchexinxiliebiaoActivity.this);
						aq.id(R.id.areaLinearLayout).visibility(View.GONE);
						one_flag = false;
					}
				});
	}

	/**
	 * names are the labels shown, and values is the parallel array sent to the server, so it needs
	 * at least as many entries as names. param names the fragment field to set, and buttxt is the
	 * label to update.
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
				AQuery aq = new AQuery(convertView);
				aq.id(R.id.name).text(names[position]);
				return convertView;
			}
		};
		aq.id(R.id.category_list)
				.adapter(adapter)
				.itemClicked(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The chosen value goes into the query as it is, without encoding.
						if (param.equals("shoujia_param"))
							shoujia_param = "&shoujia=" + values[position];
						if (param.equals("cheling_param"))
							cheling_param = "&xingshilicheng=" + values[position];

						if (param.equals("laiyuan_param")) {
							// Source labels map to type codes 0, 1 and 3, the reverse of the
							// labels set in shopCb's rows; any other value, such as the
							// unrestricted option, clears the source filter.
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
						// A new filter starts again from page 1, so the request does not ask for a
						// page number that the new result may not have.
						pageNo = 1;
						String url = Constants.mianfeixinxifabuUrl
								+ "?businessScope=" + flag + area_param
								+ shoujia_param + cheling_param + laiyuan_param
								+ "&pageNo=1&" + "pageCount="
								+ Constants.pageCount;
						aq = new AQuery(ZixingchexinxiliebiaoActivity.this);
						aq.ajax(url, JSONObject.class,
								ZixingchexinxiliebiaoActivity.this, "shopCb");
						// Picking "不限" puts the menu's default name back on the button; any other
						// pick shows the chosen label.
						if (names[position].equals("不限") && buttxt == R.id.below4_tv_two) {
							aq.id(buttxt).text("售价");
						} else if (buttxt == R.id.below4_tv_two) {
							aq.id(buttxt).text(names[position]);
						}
						if (names[position].equals("不限") && buttxt == R.id.below4_tv_three) {
							aq.id(buttxt).text("行驶里程");
						} else if (buttxt == R.id.below4_tv_three) {
							aq.id(buttxt).text(names[position]);
						}
						if (names[position].equals("不限") && buttxt == R.id.below4_tv_four) {
							aq.id(buttxt).text("来源");
						} else if (buttxt == R.id.below4_tv_four) {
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
	 * Sets the default button labels, hides the brand and mileage buttons, and binds price and
	 * source to showMenu; cases one and three in showMenu can only fire while their buttons are
	 * visible.
	 */
	public void initMenu() {
		aq = new AQuery(this);
		aq.id(R.id.below4_tv_one).text("品牌");
		aq.id(R.id.below4_tv_two).text("价格");
		aq.id(R.id.below4_tv_three).text("行驶里程");
		aq.id(R.id.below4_tv_four).text("来源");
		aq.id(R.id.below4_ll_click_one).visibility(View.GONE);
		aq.id(R.id.below4_ll_click_two).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_three).visibility(View.GONE);
		aq.id(R.id.below4_ll_click_four).clicked(this, "showMenu");
	}

	/**
	 * url holds the last list URL built; items holds the current page's rows and backs both the
	 * list adapter and itemClicked.
	 */
	String url;
	List<JSONObject> items;

	/**
	 * A null response, for example from a failed request, changes nothing, so a list already
	 * cleared by beforPage or afterPage stays empty at the new page number. A response with no
	 * "pagerSize" sets it to 0, and afterPage then stops advancing.
	 */
	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		if (json == null) {
			return;
		}
		pagerSize = json.optInt("pagerSize");
		aq = new AQuery(this);
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		items = JsonUtils.toList(json.optJSONArray("data"));
		scrollView = (ScrollView) aq.id(R.id.sv).getView();
		// 跳到顶部
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		});
		// getView always inflates its own row layout, so the layout named in the constructor is
		// not used for rows.
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.ershouche_listview_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.zixingche_listview_item, null);
				}
				JSONObject jo = getItem(position);
				AQuery aq = new AQuery(convertView);

				String imgstrs = jo.optString("picture", "");
				// Only the first of a comma-separated picture list is shown: "a.jpg,b.jpg" shows
				// a.jpg, passed through Utils.suoluotu and prefixed with imgURL.
				if (imgstrs.contains(",")) {
					String[] imgarr = imgstrs.split(",");
					aq.id(R.id.img).image(
							Constants.imgURL + Utils.suoluotu(imgarr[0]));
				} else {
					aq.id(R.id.img).image(
							Constants.imgURL
									+ Utils.suoluotu(jo
											.optString("picture", "")));
				}

				// Titles and first-registration values longer than six characters are cut to six,
				// so "abcdefgh" shows as "abcdef".
				if (jo.optString("title", "").length() > 6) {
					aq.id(R.id.biaoti).text(
							jo.optString("title", "").substring(0, 6));
				} else {
					aq.id(R.id.biaoti).text(jo.optString("title", ""));
				}
				if (jo.optString("shoucishangpai", "").length() > 6) {
					aq.id(R.id.shoucishangpai).text(
							jo.optString("shoucishangpai", "").substring(0, 6));
				} else {
					aq.id(R.id.shoucishangpai).text(
							jo.optString("shoucishangpai", ""));
				}
				// 二手汽车
				if (flag.equals("cheliangxinxi_esqc")) {
					// Mileage is shown only for the "cheliangxinxi_esqc" scope and is cut to two
					// characters before the unit, so "12.5" shows as "12万公里".
					if (jo.optString("xingshilicheng", "").length() > 2) {
						aq.id(R.id.xingshilicheng).text(
								jo.optString("xingshilicheng", "").substring(0,
										2)
										+ "万公里");
					} else {
						aq.id(R.id.xingshilicheng).text(
								jo.optString("xingshilicheng", "") + "万公里");
					}
				}
				// Prices for "cheliangxinxi_esqc" and "cheliangxinxi_zhxc" get the 万元 unit; every
				// other scope gets 元.
				if (flag.equals("cheliangxinxi_esqc")
						|| flag.equals("cheliangxinxi_zhxc")) {
					aq.id(R.id.shoujia).text(
							jo.optString("shoujia", "") + "万元");
				} else {
					aq.id(R.id.shoujia).text(jo.optString("shoujia", "") + "元");
				}

				// Type 0 and type 3 show fixed source labels, type 1 shows the row's own "source"
				// field, and anything else shows nothing.
				if (jo.optString("type", "").equals("0")) {
					aq.id(R.id.laiyuan).text("来源：个人");
				} else if (jo.optString("type", "").equals("3")) {
					aq.id(R.id.laiyuan).text("来源：示例电子商务公司");
				} else if (jo.optString("type", "").equals("1")) {
					aq.id(R.id.laiyuan).text("来源：" + jo.optString("source", ""));
				} else {
					aq.id(R.id.laiyuan).text("");
				}
				// When a row has no creatTime, the current time is formatted instead.
				aq.id(R.id.fabushijian).text(
						Utils.timeLogic(jo.optString("creatTime",
								Utils.getCurrentTime())));
				return convertView;
			}
		};

		// Row clicks are bound by name to itemClicked below.
		aq.id(R.id.listview).adapter(aa)
				.itemClicked(this, "itemClicked").getListView();
	}

	/**
	 * Copies the tapped row's fields as string extras into the detail screen's intent, together
	 * with flag; position indexes items, which has to be the adapter's current list.
	 */
	public void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		JSONObject jo = items.get(position);
		Intent intent = new Intent(this, ZixingchexiangxiActivity.class);
		intent.putExtra("id", jo.optString("id"));
		intent.putExtra("city", jo.optString("city"));
		intent.putExtra("province", jo.optString("province"));
		intent.putExtra("lianxiren", jo.optString("lianxiren"));
		intent.putExtra("miaoshu", jo.optString("miaoshu"));
		intent.putExtra("shoujia", jo.optString("shoujia"));
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));

		// Only the first ten characters of creatTime are passed on (for
		// "2014-03-05 10:20" that is "2014-03-05"); a shorter value is passed whole.
		String creatTime = jo.optString("creatTime");
		intent.putExtra("creatTime", creatTime.length() > 10 ? creatTime.substring(0, 10) : creatTime);

		intent.putExtra("title", jo.optString("title"));
		intent.putExtra("picture", jo.optString("picture"));
		intent.putExtra("shopCode", jo.optString("shopCode"));
		intent.putExtra("source", jo.optString("source"));
		intent.putExtra("flag", flag);
		startActivity(intent);
	}

	/**
	 * Back hides both panels and clears only the first open flag it finds; only when no menu is
	 * open does it close the activity. For example, with the price menu open, the first press
	 * closes the menu and the second leaves the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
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
			} else {
				this.finish();
			}
		}
		return false;
	}

	/**
	 * businessScope value from the starting intent; it controls every list URL, the title, the
	 * publish target and how rows are formatted.
	 */
	String flag;
	private ScrollView scrollView;
}
