/*
 * Shows a paged list of job-seeker entries loaded as JSON, with an image carousel on top and
 * filter menus for area and source. Every list request is sent through AQuery with a callback
 * named by string; the response always lands in shopCb, which rebuilds the list adapter and the
 * page indicator. The filter handlers and the page buttons share the same query fragments
 * (area_param, shoujia_param, zhiwei_param, laiyuan_param) and the same pageNo, so any of them can
 * rebuild the full request URL. The boolean flags track which filter panel is open, and the back
 * key reads them to close panels before leaving the screen.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import com.cyrovik.android.adapter.QuanzhijianliAdapter;
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;
import com.cyrovik.android.util.cycleviewpager.CycleViewPagerInitActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JianzhijianliliebiaoActivity extends Activity {
	/**
	 * aq is reassigned with a fresh AQuery in many handlers, so code that uses it always works on
	 * whatever instance was set last; listAq is kept only for binding list rows.
	 */
	private AQuery aq, listAq, aq2;
	String url;
	/**
	 * Rows of the current page; the list adapter built in shopCb is backed by this same list, so
	 * clearing it empties the visible list.
	 */
	List<JSONObject> items;
	Intent intent;
	String flag;
	// 生命一个scrollView，用来获取利用aq获取到的控件对象
	private ScrollView scrollView;
	// 默认性别不显示
	String sexString = "";
	/**
	 * One-based current page; pagerSize stays 1 until the first response reports the real page
	 * count.
	 */
	private int pageNo = 1;
	private int pagerSize = 1;
	List<JSONObject> guangaolist = null;
	private AutoGalleryView galleryad3;

	public static TextView zhiwei;// 职位类别筛选值
	/**
	 * Static, so a chosen position filter outlives this activity instance and is added to later
	 * requests from any instance.
	 */
	public static String zhiwei_param = "";
	/**
	 * Each filter is stored as a ready-made query fragment starting with '&', or as an empty
	 * string when the filter is off, so fragments can be concatenated in any order.
	 */
	String area_param = "", shoujia_param = "", laiyuan_param = "";
	/**
	 * one_flag is set while the area panel is shown; three_flag and four_flag mark which list
	 * currently fills the shared category panel.
	 */
	boolean one_flag = false, two_flag = false, three_flag = false,
			four_flag = false;
	List<JSONObject> area_items = null, area_items2 = null;
	/**
	 * Code of the chosen first-level area, kept so that choosing "全部" in the second-level list can
	 * still filter by that parent area.
	 */
	String tempAreaCode="";//临时区域ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_jianzhijianliliebiao);
		// Starts with the app-wide area as the area filter, which the area menu later replaces or
		// clears.
		area_param = "&areaCode=" + BangjiazaixianActivity.area;
		initTop();
		initMenu();
		listAq = new AQuery(JianzhijianliliebiaoActivity.this);
		aq = new AQuery(JianzhijianliliebiaoActivity.this);
		intent = getIntent();
		// The launching intent must carry a "type" string extra; if it is absent, getStringExtra
		// returns null and toString throws a NullPointerException here.
		flag = intent.getStringExtra("type").toString().trim();
		// 请求网络
		url = Constants.MAINURL
				+ "mMessageWebInterface/appSelectPageList.action?areaCode="
				+ BangjiazaixianActivity.area + "&businessScope=" + flag
				+ "&pageNo=" + "1" + "&pageCount=" + Constants.pageCount;
		// AQuery calls the named method by reflection when the response arrives, so shopCb must
		// keep its public signature of (String, JSONObject, AjaxStatus).
		aq.ajax(url, JSONObject.class, Constants.expire,
				JianzhijianliliebiaoActivity.this, "shopCb");

		// 加载区域一
		aq.ajax(Constants.arealist_url + "?code=" + BangjiazaixianActivity.city,
				JSONArray.class, Constants.expire,
				JianzhijianliliebiaoActivity.this, "showAreaAdapter");

		// The page buttons are bound by method name too, so beforPage and afterPage must stay
		// public and take a single View.
		aq.id(R.id.beforbtn).clicked(JianzhijianliliebiaoActivity.this,
				"beforPage");
		aq.id(R.id.afterbtn).clicked(JianzhijianliliebiaoActivity.this,
				"afterPage");
		// 广告加载
		guangao();
	}

	/*****广告加载开始*****/
	public void guangao() {
		try {
			String url = Constants.MAINURL
					+ "mWrapImgWebInterface/appSearchWrapImgInfo.action?type=31"
					+ "&infoArea=" + BangjiazaixianActivity.area;
			aq.ajax(url, JSONArray.class, JianzhijianliliebiaoActivity.this,
					"adsCallback");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A null data array, for example after a failed request, leaves the ad area as it is; an empty
	 * array hides the whole ad container instead.
	 */
	public void adsCallback(String url, JSONArray data, AjaxStatus status) {
		if (data != null) {
			try {
				guangaolist = JsonUtils.toList(data);
				if (guangaolist.size() > 0) {
					CycleViewPagerInitActivity cvpia = new CycleViewPagerInitActivity(
							JianzhijianliliebiaoActivity.this);
					cvpia.configImageLoader();
					cvpia.initialize(guangaolist,
							R.id.fragment_cycle_viewpager_content);
				} else {
					aq.id(R.id.webLinear3).visibility(View.GONE);
				}

			} catch (JSONException e) {
				System.out.println("##1");
			}
		}
	}

	/*****广告加载结束*****/

	/*** 前一页开始 ***/
	public void beforPage(View view) {
		// 清空原有的listAdapter
		if (items != null) {
			// Clearing the backing list and notifying the adapter blanks the list at once, so the
			// old page is not shown while the new one is loading.
			items.clear();
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.lv_quanzhizhaopin)).getAdapter()).notifyDataSetChanged();
		}
		// Moves back only from page 2 or higher: with pageNo 3 it becomes 2, and with pageNo 1 it
		// stays 1 but the page is still requested again.
		pageNo = pageNo > 1 ? --pageNo : pageNo;
		// 页码点显示
		aq.id(R.id.showPage).text(
				String.valueOf(pageNo) + "/" + String.valueOf(pagerSize));
		// 请求url
		url = "http://203.0.113.10/interface/mMessageWebInterface/appSelectPageList.action?businessScope="
				+ intent.getStringExtra("type").toString().trim() + area_param + shoujia_param + zhiwei_param + laiyuan_param + "&pageNo="
				+ pageNo + "&pageCount=" + Constants.pageCount;
		aq.ajax(url, JSONObject.class, Constants.expire,
				JianzhijianliliebiaoActivity.this, "shopCb");
	}

	/*** 后一页开始 ***/
	public void afterPage(View view) {
		// 清空原有的listAdapter
		if (items != null) {
			items.clear();
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.lv_quanzhizhaopin)).getAdapter()).notifyDataSetChanged();
		}
		// Moves forward only while below pagerSize: with pageNo 2 of 3 it becomes 3, and at 3 of 3
		// it stays 3.
		pageNo = pageNo < pagerSize ? ++pageNo : pageNo;
		// 页码点显示
		aq.id(R.id.showPage).text(
				String.valueOf(pageNo) + "/" + String.valueOf(pagerSize));
		// 请求url
		url = "http://203.0.113.10/interface/mMessageWebInterface/appSelectPageList.action?businessScope="
				+ intent.getStringExtra("type").toString().trim() + area_param + shoujia_param + zhiwei_param + laiyuan_param + "&pageNo="
				+ pageNo + "&pageCount=" + Constants.pageCount;
		aq.ajax(url, JSONObject.class, Constants.expire,
				JianzhijianliliebiaoActivity.this, "shopCb");
	}

	/**
	 * 初始化上面
	 */
	public void initTop() {
		TextView fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText("发布");
		fenlei.setVisibility(View.GONE);
		TextView tv_title = (TextView) findViewById(R.id.tv_title222);
		tv_title.setText("兼职简历");
		findViewById(R.id.ll_return).setOnClickListener(click);
	}

	/**
	 * Only the area button (one) and the source button (four) are visible; two and three are
	 * hidden but still get the same click handler.
	 */
	public void initMenu() {
		AQuery aq = new AQuery(this);
		aq.id(R.id.below4_tv_one).text("区域");
		aq.id(R.id.below4_ll_click_two).visibility(View.GONE);
		aq.id(R.id.below4_ll_click_three).visibility(View.GONE);
		aq.id(R.id.below4_tv_four).text("来源");

		aq.id(R.id.below4_ll_click_one).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_two).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_three).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_four).clicked(this, "showMenu");
	}

	/**
	 * Each branch toggles its own panel, then closes the other panel and clears the flags that
	 * belong to it.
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
		// Branch two only flips its flag and shows no panel.
		case R.id.below4_ll_click_two:
			if (!two_flag) {
				two_flag = true;
			} else {
				two_flag = false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag = false;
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
			// For this menu the same array is passed as both labels and values, so the chosen
			// label itself is sent as the filter value.
			showMenuAdapter(Constants.gongqiu_jianzhijianli_txt,
					Constants.gongqiu_jianzhijianli_txt, "zhiwei_param",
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
		default:
			break;
		}
	}

	/**
	 * Fills the first-level area list from the city's area array. The entry named "全部" clears the
	 * area filter and reloads page 1; any other entry fetches its sub-areas by code and passes
	 * them to showStreetAdapter.
	 */
	public void showAreaAdapter(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		area_items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(
				JianzhijianliliebiaoActivity.this,
				R.layout.category_filter_item, area_items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				JSONObject jo = this.getItem(position);

				// The shared aq field is replaced and rebound to this row through recycle, so
				// after drawing, aq points at the most recently drawn row.
				aq = new AQuery(JianzhijianliliebiaoActivity.this);
				aq.recycle(convertView);
				aq.id(R.id.name).text(jo.optString("name", ""));
				return convertView;
			}
		};
		aq.id(R.id.area_list1).adapter(areaadpter)
				.itemClicked(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (area_items.get(position).optString("name").equals("全部")) {
							tempAreaCode = "";
							area_param = "";
							// Any filter change restarts paging, because the old page number may
							// not exist in the new result set.
							pageNo = 1;
							String url = Constants.mianfeixinxifabuUrl
									+ "?businessScope=" + flag + area_param
									+ shoujia_param + zhiwei_param
									+ laiyuan_param + "&pageNo=" + pageNo
									+ "&pageCount=" + Constants.pageCount;
							aq.ajax(url, JSONObject.class,
									JianzhijianliliebiaoActivity.this, "shopCb");

							aq = new AQuery(JianzhijianliliebiaoActivity.this);
							aq.id(R.id.below4_tv_one).text("区域");
							aq.id(R.id.areaLinearLayout).visibility(View.GONE);
							one_flag = false;

						} else {
							tempAreaCode = area_items.get(position).optString("code");
							aq.ajax(Constants.arealist_url + "?code="
									+ tempAreaCode, JSONArray.class,
									JianzhijianliliebiaoActivity.this,
									"showStreetAdapter");
						}
					}
				});
	}

	/**
	 * Fills the second-level list. Its "全部" entry filters by the parent area code saved in
	 * tempAreaCode; any other entry filters by its own street code. Either choice requests page 1
	 * and closes the area panel.
	 */
	public void showStreetAdapter(String url, JSONArray json,
			final AjaxStatus status) throws JSONException {
		// A local AQuery is used here so that drawing these rows does not reassign the shared aq
		// field.
		final AQuery aqq = new AQuery(JianzhijianliliebiaoActivity.this);
		area_items2 = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(
				JianzhijianliliebiaoActivity.this,
				R.layout.category_filter_item, area_items2) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				JSONObject jo = this.getItem(position);

				aqq.recycle(convertView);
				aqq.id(R.id.name).text(jo.optString("name", "")).tag(jo.optString("name"));
				return convertView;
			}
		};

		aqq.id(R.id.area_list2).adapter(areaadpter)
				.itemClicked(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						JSONObject jo = area_items2.get(position);
						aq = new AQuery(JianzhijianliliebiaoActivity.this);
						pageNo = 1;
						if (jo.optString("name").equals("全部")) {
							area_param = "&areaCode=" + tempAreaCode;
							aq.id(R.id.below4_tv_one).text("区域");
						} else {
							aq.id(R.id.below4_tv_one).text(jo.optString("name"));
							area_param = "&street=" + jo.optString("code");
						}
						String url = Constants.mianfeixinxifabuUrl
								+ "?businessScope=" + flag + area_param
								+ shoujia_param + zhiwei_param + laiyuan_param
								+ "&pageNo=" + pageNo + "&pageCount="
								+ Constants.pageCount;
						aqq.ajax(url, JSONObject.class,
								JianzhijianliliebiaoActivity.this, "shopCb");
						aq.id(R.id.below4_ll_click_one).text(
								jo.optString("name"));
						aq = new AQuery(JianzhijianliliebiaoActivity.this);
						aq.id(R.id.areaLinearLayout).visibility(View.GONE);
						one_flag = false;
					}
				});
	}

	/**
	 * Binds one option list into the shared category panel. The param string chooses which filter
	 * fragment a click rewrites, and buttxt chooses which label shows the choice. getView inflates
	 * category_filter_item and so replaces the layout passed to the constructor.
	 */
	private void showMenuAdapter(final String[] names, final String[] values,
			final String param, final int buttxt) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				JianzhijianliliebiaoActivity.this, R.layout.category_item,
				names) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				// Uses whatever AQuery the aq field holds at the moment the row is drawn,
				// rebinding it to this row.
				aq.recycle(convertView);
				aq.id(R.id.name).text(names[position]);
				return convertView;
			}
		};
		aq.id(R.id.category_list).adapter(adapter)
				.itemClicked(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View arg1,
							int position, long id) {

						if (param.equals("shoujia_param")) {
							// An empty value switches the filter off instead of sending an empty
							// parameter.
							if (values[position].equals("")) {
								shoujia_param = "";
							} else {
								shoujia_param = "&zujin1=" + values[position];
							}
						}
						if (param.equals("zhiwei_param")) {
							if (values[position].equals("")) {
								zhiwei_param = "";
							} else {
								zhiwei_param = "&zhiweimingcheng="
										+ values[position];
							}
						}
						// Source labels map to type codes: 个人 to 0, 店铺 to 1 and 帮嘉在线 to 3, which
						// are the same codes shopCb turns back into source text; any other label
						// clears the filter.
						if (param.equals("laiyuan_param")) {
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

						pageNo = 1;
						String url = Constants.mianfeixinxifabuUrl
								+ "?businessScope=" + flag + area_param
								+ shoujia_param + zhiwei_param + laiyuan_param
								+ "&pageNo=1" + "&pageCount="
								+ Constants.pageCount;
						aq = new AQuery(JianzhijianliliebiaoActivity.this);
						aq.ajax(url, JSONObject.class,
								JianzhijianliliebiaoActivity.this, "shopCb");
						// "不限" puts the label back to that menu's default caption; any other
						// choice shows the chosen label on the button.
						if (names[position].equals("不限")
								&& buttxt == R.id.below4_tv_two) {
							aq.id(buttxt).text("租金");
						} else if (buttxt == R.id.below4_tv_two) {
							aq.id(buttxt).text(names[position]);
						}

						if (names[position].equals("不限")
								&& buttxt == R.id.below4_tv_three) {
							aq.id(buttxt).text("户型");
						} else if (buttxt == R.id.below4_tv_three) {
							aq.id(buttxt).text(names[position]);
						}
						if (names[position].equals("不限")
								&& buttxt == R.id.below4_tv_four) {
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

	// 事件监听器
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			default:
				break;
			}
		}
	};

	public void init() {
		ListView lv = (ListView) findViewById(R.id.lv_quanzhizhaopin);
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < 5; i++) {
			list.add("1");
		}
		QuanzhijianliAdapter adapter = new QuanzhijianliAdapter(this, list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(JianzhijianliliebiaoActivity.this,
						JianzhixiangxiActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Callback for every list request. Nothing changes when json is null. pagerSize comes from
	 * optInt, so a missing key gives 0, and the indicator then shows, for example, "1/0".
	 */
	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		if (json == null) {
			return;
		}
		// 获取pagerSize
		pagerSize = json.optInt("pagerSize");
		aq = new AQuery(JianzhijianliliebiaoActivity.this);
		// 页码点显示
		aq.id(R.id.showPage).text(
				String.valueOf(pageNo) + "/" + String.valueOf(pagerSize));
		JSONArray data = json.optJSONArray("data");
		// A new list replaces the old one, so the cleared list that the page buttons emptied is no
		// longer the adapter's data.
		items = JsonUtils.toList(data);
		// 将ScrollView定位到当前页
		scrollView = (ScrollView) aq.id(R.id.sv).getView();
		// The scroll is posted so it runs after the new layout pass; called directly, it could act
		// on the old content height.
		scrollView.post(new Runnable() {
			public void run() {
				// 滚动条返回顶部
				scrollView.smoothScrollTo(0, 0);
			}
		});

		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(
				JianzhijianliliebiaoActivity.this,
				R.layout.quanzhijianli_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.quanzhijianli_item, null);
				}
				final JSONObject jo = this.getItem(position);
				AQuery aq = listAq.recycle(convertView);
				// 设置性别
				if (jo.optString("xingbie").equals("不限")) {
					sexString = "性别不详";
				} else {
					sexString = jo.optString("xingbie");
				}
				// 姓名--性别--年龄--求职--职位名称

				aq.id(R.id.title1).text(
						((jo.optString("title", "姓名不详")) + "    "
								+ sexString + "    "
								+ (jo.optString("chushengnianyue", "年龄不详"))
								+ " 求职" + (jo.optString("zhiweimingcheng", "职位不详"))));
				// 学历--工作年限
				aq.id(R.id.title2).text(
						"学历："
								+ (jo.optString("xueli", "不详"))
								+ "    工作年限："
								+ (jo.optString("gongzuonianxian", "不详")));
				// 期望薪资--发布时间
				String creatTime = jo.optString("creatTime", "不详");
				// Only the first 10 characters of creatTime are shown: a 19-character timestamp is
				// cut to 10, and a value of 10 characters or fewer is shown unchanged.
				aq.id(R.id.title3).text(
						"期望薪资： "
								+ (jo.optString("xinzi", "不详"))
								+ "    发布时间："
								+ (creatTime.length() > 10 ? creatTime
										.substring(0, 10) : creatTime));

				// Type "1" shows the entry's own source field, while "0" and "3" show fixed text;
				// other values set nothing.
				if (jo.optString("type", "").equals("0")) {
					aq.id(R.id.laiyuan).text("来源：个人");
				} else if (jo.optString("type", "").equals("3")) {
					aq.id(R.id.laiyuan).text("来源：帮嘉电子商务公司");
				} else if (jo.optString("type", "").equals("1")) {
					aq.id(R.id.laiyuan).text(
							("来源：" + jo.optString("source", "")));
				}

				return convertView;
			}
		};
		// Row clicks go to itemClicked by name, and it reads items by position, so items must hold
		// the rows this adapter shows.
		ListView lv = aq.id(R.id.lv_quanzhizhaopin).adapter(aa)
				.itemClicked(this, "itemClicked").getListView();
		Utils.setListViewHeight(lv);

	}

	/**
	 * Copies the tapped row into extras for the detail screen. It applies the same 10-character
	 * date cut and the same "不限" sex text as the list, and the salary field xinzi is sent under
	 * the key "yuexin".
	 */
	public void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		JSONObject jo = items.get(position);
		Intent intent = new Intent(JianzhijianliliebiaoActivity.this,
				QuanzhijianlixiangxiActivity.class);
		String creatTime = jo.optString("creatTime");
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		intent.putExtra("creatTime", creatTime.length() > 10 ? creatTime.substring(0, 10) : creatTime);
		intent.putExtra("lianxiren", jo.optString("lianxiren"));
		intent.putExtra("title", jo.optString("title"));
		intent.putExtra("picture", jo.optString("picture"));
		intent.putExtra("xingbie", jo.optString("xingbie").equals("不限") ? "性别不详" : jo.optString("xingbie"));
		intent.putExtra("chushengnianyue", jo.optString("chushengnianyue"));
		intent.putExtra("xueli", jo.optString("xueli"));
		intent.putExtra("gongzuonianxian", jo.optString("gongzuonianxian"));
		intent.putExtra("yuexin", jo.optString("xinzi"));
		intent.putExtra("zhiweimingcheng", jo.optString("zhiweimingcheng"));
		intent.putExtra("ziwomiaoshu", jo.optString("ziwomiaoshu"));
		intent.putExtra("shopCode", jo.optString("shopCode"));
		intent.putExtra("source", jo.optString("source"));
		intent.putExtra("businessScope", jo.optString("businessScope"));
		startActivity(intent);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hides both panels but clears only the first raised flag, in the order one, two,
		// three, four. For example, with three_flag and four_flag both set, the first press clears
		// three, the second clears four, and only the third press finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			AQuery backAq = new AQuery(JianzhijianliliebiaoActivity.this);
			backAq.id(R.id.category_list_layout).visibility(View.GONE);
			backAq.id(R.id.areaLinearLayout).visibility(View.GONE);
			if (one_flag) {
				one_flag = false;
			} else if (two_flag) {
				two_flag = false;
			} else if (three_flag) {
				three_flag = false;
			} else if (four_flag) {
				four_flag = false;
			} else {
				finish();
			}
		}
		// Returns false for every key, and super.onKeyDown is not called.
		return false;
	}
}
