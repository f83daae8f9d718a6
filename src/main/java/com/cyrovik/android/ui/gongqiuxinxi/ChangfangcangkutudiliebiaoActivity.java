/*
 * Shows a paged list of listings for the category named by the "flag" intent extra, with four
 * drop-down filters above it: area, type, supply/demand and source. onCreate reads the extras,
 * sets the title and filter labels, then requests page 1 and the area list. Each filter pick
 * rewrites one query fragment (area_param, shangputype_param, gongxu_param, laiyuan_param). Every
 * later list request joins all four into a URL whose reply goes to shopCb, which rebuilds the list
 * adapter and records pagerSize. The one_flag to four_flag booleans record open drop-downs so the
 * back key closes a panel before finishing, and tapping a row sends that row's JSON fields to a
 * detail activity chosen by flag.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class ChangfangcangkutudiliebiaoActivity extends NoTitleActivity {
	/**
	 * Category key from the intent, compared with string literals throughout to pick the title,
	 * the menus, the price format and the target activities. A null extra would throw at the first
	 * equals call in initTop.
	 */
	private String flag;
	/**
	 * Rows of the page currently shown, replaced by shopCb. itemClicked indexes it by list
	 * position, so it must be the same list the adapter was built from.
	 */
	private List<JSONObject> items;
	private ScrollView scrollView;
	String url;
	private int pageNo = 1;
	/**
	 * Total page count from the last shopCb reply. afterPage never moves past it, so with the
	 * starting value of 1 the page buttons cannot leave page 1 until a reply arrives.
	 */
	private int pagerSize = 1;
	String attributeName = "";
	/**
	 * Each fragment is either empty or starts with "&", so they can be appended in any order after
	 * businessScope. area_param is seeded in onCreate with the current area code.
	 */
	String area_param = "", shangputype_param = "", gongxu_param = "", laiyuan_param="";
	/**
	 * Set when the matching drop-down is opened and cleared when it closes. onKeyDown clears the
	 * first true one in the order one, two, three, four.
	 */
	boolean one_flag = false, two_flag = false, three_flag = false,
			four_flag = false;
	/**
	 * Lists behind area_list1 and area_list2. The click listeners read them by position, so each
	 * must stay in step with its adapter.
	 */
	List<JSONObject> area_items = null, area_items2 = null;
	/**
	 * Read by the street list's "全部" entry to rebuild area_param.
	 */
	String tempAreaCode = "";

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Held-down repeats are ignored and only the first back press is handled. Both panels are
		// hidden, and if any flag was set, one flag is cleared and the method returns without
		// finishing. Example: with the area panel open, the first press hides it and clears
		// one_flag, and a second press reaches finish().
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			AQuery aq = new AQuery(this);
			aq.id(R.id.category_list_layout)
					.visibility(View.GONE);
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			if (one_flag) {
				one_flag = false;
				return false;
			} else if (two_flag) {
				two_flag = false;
				return false;
			} else if (three_flag) {
				three_flag = false;
				return false;
			} else if (four_flag) {
				four_flag = false;
				return false;
			} else {
				this.finish();
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The calls below use aq, which initMenu assigns, so initMenu must run before the requests
		// are sent.
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gongqiuxinxi_changfangcangkutudiliebiao);
		flag = this.getIntent().getStringExtra("flag");
		attributeName = this.getIntent().getStringExtra("attributeName");
		this.initTop();
		this.initMenu();
		// Seeding the area fragment here lets the paging and filter requests keep the area filter
		// until the user picks another area.
		area_param = "&areaCode=" + BangjiazaixianActivity.area;
		// The first request always asks for page 1 and uses the same parameter names as the URLs
		// built later.
		url = Constants.mianfeixinxifabuUrl + "?areaCode=" + BangjiazaixianActivity.area + "&businessScope=" + flag
				+ "&pageNo=1&pageCount=" + Constants.pageCount;
		// AQuery calls back the method named by the string, so renaming shopCb, showAreaAdapter,
		// beforPage or afterPage breaks these bindings without a compile error.
		aq.ajax(url, JSONObject.class,Constants.expire, this, "shopCb");
		aq.ajax(Constants.arealist_url + "?code=" + BangjiazaixianActivity.area, JSONArray.class,Constants.expire,
				this, "showAreaAdapter");
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");
	}

	/**
	 * 上一页
	 * 
	 * @param view
	 */
	public void beforPage(View view) {
		// The old rows are cleared at once, so they are not shown while the request runs. Before
		// the first reply items is null, and the list may have no ArrayAdapter yet.
		if (items != null) {
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.listview)).getAdapter()).clear();
		}
		// Never goes below 1. On page 1 the number stays 1 and the same page is requested again.
		pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
		// Shows the target page at once. shopCb rewrites the label with the new pagerSize when the
		// reply arrives.
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param
				+ shangputype_param + gongxu_param + laiyuan_param
				+ "&pageNo=" + pageNo + "&pageCount="
				+ Constants.pageCount;
		aq.ajax(url, JSONObject.class,Constants.expire, this, "shopCb");
	}

	/**
	 * 下一页
	 * 
	 * @param view
	 */
	public void afterPage(View view) {
		if (items != null) {
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.listview)).getAdapter()).clear();
		}
		// Stops at pagerSize. Example: with pagerSize 3 and pageNo 3, pageNo stays 3 and page 3 is
		// fetched again.
		pageNo = pageNo < pagerSize ? pageNo + 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		// All four fragments are included, so paging keeps every active filter.
		url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param
				+ shangputype_param + gongxu_param + laiyuan_param
				+ "&pageNo=" + pageNo + "&pageCount="
				+ Constants.pageCount;
		aq.ajax(url, JSONObject.class,Constants.expire, this, "shopCb");
	}

	/**
	 * 初始化标题栏
	 */
	public void initTop() {
		// The header's right-hand text becomes a publish button. A tap opens the publish screen
		// that matches flag, passing an empty "leixin" and the same businessScope value. If flag
		// matches none of the seven keys, the tap does nothing.
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布信息");
		sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 临街商铺
				if (flag.equals("fangchanxinxi_spcs")) {
					Intent intent = new Intent(
							ChangfangcangkutudiliebiaoActivity.this,
							ShangpuchushoufabuActivity.class);
					intent.putExtra("leixin", "");
					intent.putExtra("businessScope", "fangchanxinxi_spcs");
					startActivity(intent);
				}
				// 摊位转让
				if (flag.equals("fangchanxinxi_twzr")) {
					Intent intent = new Intent(
							ChangfangcangkutudiliebiaoActivity.this,
							TanweizhuanrangfabuActivity.class);
					intent.putExtra("leixin", "");
					intent.putExtra("businessScope", "fangchanxinxi_twzr");
					startActivity(intent);
				}
				// 厂房仓库土地
				if (flag.equals("fangchanxinxi_cfcktd")) {
					Intent intent = new Intent(
							ChangfangcangkutudiliebiaoActivity.this,
							ChangfangcangkutudifabuActivity.class);
					intent.putExtra("leixin", "");
					intent.putExtra("businessScope", "fangchanxinxi_cfcktd");
					startActivity(intent);
				}
				// 写字楼出售
				if (flag.equals("fangchanxinxi_xzlcs")) {
					Intent intent = new Intent(
							ChangfangcangkutudiliebiaoActivity.this,
							XiezilouchushoufabuActivity.class);
					intent.putExtra("leixin", "");
					intent.putExtra("businessScope", "fangchanxinxi_xzlcs");
					startActivity(intent);
				}
				// 车库车位
				if (flag.equals("fangchanxinxi_ckcw")) {
					Intent intent = new Intent(
							ChangfangcangkutudiliebiaoActivity.this,
							ChekuceweifabuActivity.class);
					intent.putExtra("leixin", "");
					intent.putExtra("businessScope", "fangchanxinxi_ckcw");
					startActivity(intent);
				}
				// 写字楼出租
				if (flag.equals("fangchanxinxi_xzlcz")) {
					Intent intent = new Intent(
							ChangfangcangkutudiliebiaoActivity.this,
							XiezilouchuzufabuActivity.class);
					intent.putExtra("leixin", "");
					intent.putExtra("businessScope", "fangchanxinxi_xzlcz");
					startActivity(intent);
				}
				// 临街商铺出租
				if (flag.equals("fangchanxinxi_spcz")) {
					Intent intent = new Intent(
							ChangfangcangkutudiliebiaoActivity.this,
							ShangpucuzuActivity.class);
					intent.putExtra("leixin", "");
					intent.putExtra("businessScope", "fangchanxinxi_spcz");
					startActivity(intent);
				}
			}
		});

		TextView title = (TextView) findViewById(R.id.tv_title222);

		// Only a matching flag changes the title. An unknown flag leaves the layout's own text.
		if (flag.equals("fangchanxinxi_spcs")) {
			title.setText("临街商铺");
		}
		if (flag.equals("fangchanxinxi_twzr")) {
			title.setText("摊位转让");
		}
		if (flag.equals("fangchanxinxi_cfcktd")) {
			title.setText("厂房仓库");
		}
		if (flag.equals("fangchanxinxi_xzlcs")) {
			title.setText("写字楼出售");
		}
		if (flag.equals("fangchanxinxi_ckcw")) {
			title.setText("车库车位");
		}
		if (flag.equals("fangchanxinxi_xzlcz")) {
			title.setText("写字楼出租");
		}
		if (flag.equals("fangchanxinxi_spcz")) {
			title.setText("临街商铺出租");
		}

	}

	/**
	 * 初始化菜单
	 */
	public void initMenu() {
		aq = new AQuery(this);
		aq.id(R.id.below4_tv_one).text("区域");
		// Only these four categories get the type filter. For the others its button is hidden, so
		// showMenu's type branch and selectCb cannot be reached from it.
		if (flag.equals("fangchanxinxi_spcs") || flag.equals("fangchanxinxi_spcz") || flag.equals("fangchanxinxi_xzlcs") || flag.equals("fangchanxinxi_xzlcz")) {
			aq.id(R.id.below4_tv_two).text("类型");
		}else {
			aq.id(R.id.below4_ll_click_two)
			.visibility(View.GONE);
		}
		aq.id(R.id.below4_tv_three).text("供需");
		aq.id(R.id.below4_tv_four).text("来源");

		// All four buttons share showMenu, which tells them apart by view id.
		aq.id(R.id.below4_ll_click_one).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_two).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_three).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_four).clicked(this, "showMenu");
	}

	public void showMenu(View v) throws JSONException {
		aq = new AQuery(this);
		switch (v.getId()) {
		// 点击区域
		case R.id.below4_ll_click_one:
			// The area button toggles its own panel and always closes the shared category list,
			// clearing the three other flags.
			if (!one_flag) {
				aq.id(R.id.areaLinearLayout).visibility(View.VISIBLE);
				one_flag = true;
			} else {
				aq.id(R.id.areaLinearLayout).visibility(View.GONE);
				one_flag = false;
			}
			aq.id(R.id.category_list_layout)
					.visibility(View.GONE);
			two_flag = false;
			three_flag = false;
			four_flag = false;
			break;
		// 点击类型
		case R.id.below4_ll_click_two:
			if (!two_flag) {
				// Type, supply/demand and source all use category_list_layout. Opening one while
				// another is open keeps the list visible and swaps in new entries.
				aq.id(R.id.category_list_layout)
						.visibility(View.VISIBLE);
				two_flag = true;
			} else {
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				two_flag = false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag = false;
			// The type values are fetched on every press, including the press that closes the
			// panel. selectCb fills the list when the reply arrives.
			String url = Constants.MAINURL
					+ "/mMessageWebInterface/appSelectAttributeByValue.action"
					+ "?attributeName=" + attributeName;
			aq.ajax(url,JSONArray.class,this, "selectCb");
			break;
		// 点击供需
		case R.id.below4_ll_click_three:
			if (!three_flag) {
				aq.id(R.id.category_list_layout)
						.visibility(View.VISIBLE);
				three_flag = true;
			} else {
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				three_flag = false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag = false;
			//临街商铺出售
			if (flag.equals("fangchanxinxi_spcs")) {
				showMenuAdapter(Constants.gongqiu_gongxu_txt, Constants.gongqiu_gongxu_value, "gongxu_param", R.id.below4_tv_three);
			}else {
				showMenuAdapter(Constants.gongqiu_chuzu_gongxu_txt, Constants.gongqiu_chuzu_gongxu_value, "gongxu_param", R.id.below4_tv_three);
			}
			break;
		// 点击来源
		case R.id.below4_ll_click_four:
			if (!four_flag) {
				aq.id(R.id.category_list_layout)
						.visibility(View.VISIBLE);
				four_flag = true;
			} else {
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				four_flag = false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag = false;
			showMenuAdapter(Constants.gongqiu_laiyuan_txt, Constants.gongqiu_laiyuan_value, "laiyuan_param", R.id.below4_tv_four);
			break;
		default:
			break;
		}
	}
	//点击类型的回调函数
	public void selectCb(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		// Each object's "value" is used as both the visible label and the query value, so labels
		// and values match by index.
		List<JSONObject> types = JsonUtils.toList(json);
		String[] names = new String[types.size()];
		for (int i = 0; i < types.size(); i++) {
			names[i] = types.get(i).optString("value");
		}
		showMenuAdapter(names, names, "shangputype_param", R.id.below4_tv_two);
	}
	//区域选择的回调函数
	public void showAreaAdapter(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		// Kept in a field because the click listener reads the tapped entry from it by position.
		area_items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(
				this, R.layout.category_filter_item, area_items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are inflated only when no recycled view is offered, and are then rebound to
				// the current item.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				JSONObject jo = this.getItem(position);
				AQuery aq = new AQuery(ChangfangcangkutudiliebiaoActivity.this);
				aq.recycle(convertView).id(R.id.name).text(jo
						.optString("name", ""));
				return convertView;
			}
		};
		new AQuery(this).id(R.id.area_list1).adapter(areaadpter)
				.itemClicked(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						JSONObject jo = area_items.get(position);
						aq = new AQuery(ChangfangcangkutudiliebiaoActivity.this);
						// The "全部" entry returns to filtering by the whole current area and
						// restores the default label. Any other entry filters by "&street=" with
						// that entry's code.
						if (jo.optString("name").equals("全部")) {
							area_param = "&areaCode=" + BangjiazaixianActivity.area;
							(ChangfangcangkutudiliebiaoActivity.this.aq
									.id(R.id.below4_tv_one)).text("区域");
						} else {
							(ChangfangcangkutudiliebiaoActivity.this.aq
									.id(R.id.below4_tv_one)).text(jo
									.optString("name"));
							area_param = "&street=" + jo.optString("code");
						}
						// Like the filter menus, an area change sends paging back to page 1.
						pageNo = 1;
						// The URL is rebuilt from every fragment, so the other active filters are
						// kept.
						String url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param
								+ shangputype_param + gongxu_param + laiyuan_param
								+ "&pageNo=" + pageNo + "&pageCount="
								+ Constants.pageCount;
						aq.ajax(url, JSONObject.class, ChangfangcangkutudiliebiaoActivity.this, "shopCb");
						(ChangfangcangkutudiliebiaoActivity.this.aq
								.id(R.id.below4_tv_one)).text(jo
								.optString("name"));
						// The panel is closed and one_flag cleared, so the next back press does
						// not just close an already hidden panel.
						aq = new AQuery(ChangfangcangkutudiliebiaoActivity.this);
						(ChangfangcangkutudiliebiaoActivity.this.aq
								.id(R.id.areaLinearLayout)).visibility(View.GONE);
						one_flag = false;
					}
				});
	}
	//街道选择的回调函数
	public void showStreetAdapter(String url, JSONArray json,
			AjaxStatus status) throws JSONException {
		// One AQuery instance is shared by row binding and list setup. recycle rebinds it to each
		// row before it is used.
		final AQuery aqq = new AQuery(this);
		area_items2 = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(
				this, R.layout.category_filter_item, area_items2) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				JSONObject jo = this.getItem(position);
				aqq.recycle(convertView);
				(aqq.id(R.id.name).text(jo.optString(
						"name", ""))).tag(jo.optString("name"));
				return convertView;
			}
		};
		aqq.id(R.id.area_list2).adapter(areaadpter)
				.itemClicked(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						JSONObject jo = area_items2.get(position);
						// Same mapping as the area list, except that "全部" takes its code from
						// tempAreaCode.
						if (jo.optString("name").equals("全部")) {
							area_param = "&areaCode=" + tempAreaCode;
							(ChangfangcangkutudiliebiaoActivity.this.aq
									.id(R.id.below4_tv_one)).text("区域");
						} else {
							(ChangfangcangkutudiliebiaoActivity.this.aq
									.id(R.id.below4_tv_one)).text(jo
									.optString("name"));
							area_param = "&street=" + jo.optString("code");
						}
						// Unlike the area and filter lists, this request keeps the current pageNo.
						String url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param
								+ shangputype_param + gongxu_param + laiyuan_param
								+ "&pageNo=" + pageNo + "&pageCount="
								+ Constants.pageCount;
						aqq.ajax(url, JSONObject.class, ChangfangcangkutudiliebiaoActivity.this, "shopCb");
						ChangfangcangkutudiliebiaoActivity.this.aq.id(R.id.below4_tv_one).text(jo.optString("name"));
						aq = new AQuery(ChangfangcangkutudiliebiaoActivity.this);
						(ChangfangcangkutudiliebiaoActivity.this.aq
								.id(R.id.areaLinearLayout)).visibility(View.GONE);
						one_flag = false;
					}
				});
	}

	/**
	 * names are the visible labels and values are the query values with the same index. param
	 * names the fragment to set, and buttxt is the filter label to update.
	 */
	private void showMenuAdapter(final String[] names, final String[] values, final String param, final int buttxt) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.category_item, names) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.category_filter_item,	null);
				}
				// Uses the shared aq field, pointing it at each row through recycle before setting
				// the text.
				aq.recycle(convertView);
				aq.id(R.id.name).text(names[position]);
				return convertView;
			}
		};
		//菜单项点击后的监听
		aq.id(R.id.category_list).adapter(adapter)
				.itemClicked(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (param.equals("shangputype_param")) {
							// The type fragment is set for every entry, including a "不限" entry,
							// using whatever value that entry carries.
							shangputype_param = "&shangpuleixing=" + values[position];
						}
						//供需
						if (param.equals("gongxu_param")) {
							// An empty value removes the supply/demand filter.
							if (values[position].equals("")) {
								gongxu_param = "";
							}else {
								gongxu_param = "&gongxu=" + values[position];
							}
							
						}
						//来源
						if (param.equals("laiyuan_param")) {
							// Source labels map to type codes. "个人" gives 0, "店铺" gives 1 and
							// "帮嘉在线" gives 3, so "店铺" becomes "&type=1". Any other label, such as
							// "不限", removes the filter.
							if (values[position].equals("个人")) {
								laiyuan_param = "&type=0";
							} else if (values[position].equals("店铺")) {
								laiyuan_param = "&type=1";
							} else if (values[position].equals("帮嘉在线")) {
								laiyuan_param = "&type=3";
							}else {
								laiyuan_param = "";
							}
						}

						// A filter change can change the page count, so the list goes back to page
						// 1. The URL below hard-codes the same page.
						pageNo = 1;
						String url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param
								+ shangputype_param + gongxu_param + laiyuan_param
								+ "&pageNo=1" + "&pageCount=" + Constants.pageCount;
						aq = new AQuery(ChangfangcangkutudiliebiaoActivity.this);
						aq.ajax(url, JSONObject.class, ChangfangcangkutudiliebiaoActivity.this, "shopCb");
						
						// Picking "不限" restores the button's default label, and any other pick
						// shows the chosen label. For the type button the default written here is
						// "商铺类型", not the "类型" set by initMenu.
						if (names[position].equals("不限") && buttxt == R.id.below4_tv_two) {
							aq.id(buttxt).text("商铺类型");
						}else if (buttxt == R.id.below4_tv_two) {
							aq.id(buttxt).text(names[position]);
						}
						
						if (names[position].equals("不限") && buttxt == R.id.below4_tv_three) {
							aq.id(buttxt).text("供需");
						}else if (buttxt == R.id.below4_tv_three) {
							aq.id(buttxt).text(names[position]);
						}
						
						if (names[position].equals("不限") && buttxt == R.id.below4_tv_four) {
							aq.id(buttxt).text("来源");
						}else if (buttxt == R.id.below4_tv_four) {
							aq.id(buttxt).text(names[position]);
						}
						// Selecting any entry closes the list and clears all four flags.
						aq.id(R.id.category_list_layout).visibility(View.GONE);

						one_flag = false;
						two_flag = false;
						three_flag = false;
						four_flag = false;
					}
				});
	}

	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		// A null reply, for example from a failed request, leaves the current rows and page label
		// unchanged.
		if (json == null) {
			return;
		}
		// optInt gives 0 when "pagerSize" is missing. The label then reads "1/0", and afterPage
		// will not advance.
		pagerSize = json.optInt("pagerSize");
		aq = new AQuery(ChangfangcangkutudiliebiaoActivity.this);
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		items = JsonUtils.toList(json.optJSONArray("data"));
		// The scroll is posted so it runs after the new content is laid out, returning the view to
		// the top.
		scrollView = (ScrollView) aq.id(R.id.sv).getView();
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		});
		// Logs the request URL and the full response under an empty tag.
		Log.v("", url);
		Log.v("", json.toString());
		// A new adapter is built for each page from the freshly parsed items.
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.xieziloucangkuchangfang_listview_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.xieziloucangkuchangfang_listview_item,
							null);
				}
				JSONObject jo = this.getItem(position);
				aq.recycle(convertView);
				aq.id(R.id.title).text(jo.optString("title", ""));
				String imgstrs = jo.optString("picture", "");
				// "picture" may hold several names separated by commas, and only the first is used
				// for the thumbnail. Example: "a.jpg,b.jpg" loads the thumbnail of a.jpg.
				if (imgstrs.contains(",")) {
					String[] imgarr = imgstrs.split(",");
					aq.id(R.id.img).image(Constants.imgURL
							+ Utils.suoluotu(imgarr[0]));
				} else {
					aq.id(R.id.img).image(Constants.imgURL
							+ Utils.suoluotu(jo.optString("picture", "")));
				}

				// Sale categories show shoujia with "万元". The two rental categories (spcz, xzlcz)
				// show zujin1 as a monthly rent.
				if (flag.equals("fangchanxinxi_spcs")
						|| flag.equals("fangchanxinxi_twzr")
						|| flag.equals("fangchanxinxi_cfcktd")
						|| flag.equals("fangchanxinxi_ckcw")
						|| flag.equals("fangchanxinxi_xzlcs")) {
					aq.id(R.id.shoujia).text(jo.optString("shoujia", "")+"万元");
				}else {
					aq.id(R.id.shoujia).text(jo.optString("zujin1", "")+"元/月");
				}
				aq.id(R.id.peitaosheshi)
				.visibility(View.GONE);
				aq.id(R.id.zhuangxiu).visibility(View.GONE);
				aq.id(R.id.huxing).text(
						jo.optString("mianji", "") + "平米");
				// The source text depends on the row's "type": "0" and "3" give fixed labels, "1"
				// shows the row's "source" field, and anything else shows nothing.
				if (jo.optString("type","").equals("0")) {
					aq.id(R.id.laiyuan).text("来源：个人");
				}else if (jo.optString("type","").equals("3")) {
					aq.id(R.id.laiyuan).text("来源：帮嘉电子商务公司");
				}else if (jo.optString("type","").equals("1")) {
					aq.id(R.id.laiyuan).text("来源："+jo.optString("source",""));
				}else {
					aq.id(R.id.laiyuan).text("");
				}
				aq.id(R.id.quyu).text("【"
						+ jo.optString("areaCode", "") + "】" + "-"
						+ jo.optString("street", ""));
				// Car-park rows show the "xiaoqu" field in brackets, and all other categories show
				// "street".
				if (flag.equals("fangchanxinxi_ckcw")) {
					aq.id(R.id.quyu).text("【"
							+ jo.optString("xiaoqu", "") + "】");
				}else {
					aq.id(R.id.quyu).text("【"
							+ jo.optString("street", "") + "】");
				}
				
				// When creatTime is missing, the current time is passed to timeLogic instead.
				aq.id(R.id.fabushijian).text(Utils
						.timeLogic(jo.optString("creatTime",
								Utils.getCurrentTime())));
				return convertView;

			}
		};
		// Row taps go to itemClicked by name. Utils.setListViewHeight runs only after the new
		// adapter is in place.
		ListView lv = aq.id(R.id.listview).adapter(aa)
				.itemClicked(this, "itemClicked").getListView();
		Utils.setListViewHeight(lv);
	}

	public void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		// position matches items because the adapter shown was built from that same list in
		// shopCb.
		JSONObject jo = items.get(position);
		//临街商铺
		if (flag.equals("fangchanxinxi_spcs")) {
			Intent intent = new Intent(ChangfangcangkutudiliebiaoActivity.this,
					ShangpuchushouxiangxiActivity.class);
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("picture", jo.optString("picture"));
			intent.putExtra("gongxu", jo.optString("gongxu"));
			intent.putExtra("shangpuleixing", jo.optString("shangpuleixing"));
			intent.putExtra("shangpudizhi", jo.optString("shangpudizhi"));
			intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
			intent.putExtra("creatTime",
					jo.optString("creatTime", Utils.getCurrentTime()));
			intent.putExtra("mianji", jo.optString("mianji"));
			intent.putExtra("title", jo.optString("title"));
			intent.putExtra("lianxiren", jo.optString("lianxiren"));
			intent.putExtra("laiyuan", jo.optString("laiyuan"));
			intent.putExtra("miaoshu", jo.optString("miaoshu"));
			intent.putExtra("shoujia", jo.optString("shoujia"));
			intent.putExtra("shopCode",jo.optString("shopCode"));
			intent.putExtra("source",jo.optString("source"));
			startActivity(intent);
		}
		// 摊位转让
		else if (flag.equals("fangchanxinxi_twzr")) {
			Intent intent = new Intent(ChangfangcangkutudiliebiaoActivity.this,
					TanweizhuanrangxiangxiActivity.class);
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("picture", jo.optString("picture"));
			intent.putExtra("gongxu", jo.optString("gongxu"));
			intent.putExtra("shangpuleixing", jo.optString("shangpuleixing"));
			intent.putExtra("dizhi", jo.optString("dizhi"));
			intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
			intent.putExtra("creatTime",
					jo.optString("creatTime", Utils.getCurrentTime()));
			intent.putExtra("mianji", jo.optString("mianji"));
			intent.putExtra("title", jo.optString("title"));
			intent.putExtra("lianxiren", jo.optString("lianxiren"));
			intent.putExtra("laiyuan", jo.optString("laiyuan"));
			intent.putExtra("miaoshu", jo.optString("miaoshu"));
			intent.putExtra("shoujia", jo.optString("shoujia"));
			intent.putExtra("shopCode",jo.optString("shopCode"));
			intent.putExtra("source",jo.optString("source"));
			startActivity(intent);
		}
		// 厂房仓库土地
		else if (flag.equals("fangchanxinxi_cfcktd")) {
			Intent intent = new Intent(ChangfangcangkutudiliebiaoActivity.this,
					ChangfangcangkuxiangxiActivity.class);
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("picture", jo.optString("picture"));
			intent.putExtra("gongxu", jo.optString("gongxu"));
			intent.putExtra("dizhi", jo.optString("dizhi"));
			intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
			intent.putExtra("creatTime",
					jo.optString("creatTime", Utils.getCurrentTime()));
			intent.putExtra("mianji", jo.optString("mianji"));
			intent.putExtra("title", jo.optString("title"));
			intent.putExtra("lianxiren", jo.optString("lianxiren"));
			intent.putExtra("laiyuan", jo.optString("laiyuan"));
			intent.putExtra("miaoshu", jo.optString("miaoshu"));
			intent.putExtra("shoujia", jo.optString("shoujia"));
			intent.putExtra("shopCode",jo.optString("shopCode"));
			intent.putExtra("source",jo.optString("source"));
			startActivity(intent);
		}
		// 厂房仓库土地
		else if (flag.equals("fangchanxinxi_cfcktd")) {
			Intent intent = new Intent(ChangfangcangkutudiliebiaoActivity.this,
					TudichangdixiangxiActivity.class);
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("picture", jo.optString("picture"));
			intent.putExtra("gongxu", jo.optString("gongxu"));
			intent.putExtra("dizhi", jo.optString("dizhi"));
			intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
			intent.putExtra("creatTime",
					jo.optString("creatTime", Utils.getCurrentTime()));
			intent.putExtra("mianji", jo.optString("mianji"));
			intent.putExtra("title", jo.optString("title"));
			intent.putExtra("lianxiren", jo.optString("lianxiren"));
			intent.putExtra("laiyuan", jo.optString("laiyuan"));
			intent.putExtra("miaoshu", jo.optString("miaoshu"));
			intent.putExtra("shoujia", jo.optString("shoujia"));
			intent.putExtra("shopCode",jo.optString("shopCode"));
			intent.putExtra("source",jo.optString("source"));
			startActivity(intent);
		}
		// 车库车位
		else if (flag.equals("fangchanxinxi_ckcw")) {
			Intent intent = new Intent(ChangfangcangkutudiliebiaoActivity.this,
					ChekucheweixiangxiActivity.class);
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("picture", jo.optString("picture"));
			intent.putExtra("gongxu", jo.optString("gongxu"));
			intent.putExtra("xiaoqu", jo.optString("xiaoqu"));
			intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
			intent.putExtra("creatTime",
					jo.optString("creatTime", Utils.getCurrentTime()));
			intent.putExtra("mianji", jo.optString("mianji"));
			intent.putExtra("title", jo.optString("title"));
			intent.putExtra("lianxiren", jo.optString("lianxiren"));
			intent.putExtra("laiyuan", jo.optString("laiyuan"));
			intent.putExtra("miaoshu", jo.optString("miaoshu"));
			intent.putExtra("shoujia", jo.optString("shoujia"));
			intent.putExtra("shopCode",jo.optString("shopCode"));
			intent.putExtra("source",jo.optString("source"));
			startActivity(intent);
		}
		// 临街商铺出租
		else if (flag.equals("fangchanxinxi_spcz")) {
			Intent intent = new Intent(ChangfangcangkutudiliebiaoActivity.this,
					ShangpuchuzuxiangxiActivity.class);
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("picture", jo.optString("picture"));
			intent.putExtra("chuzugongxu", jo.optString("chuzugongxu"));
			intent.putExtra("shangpuleixing", jo.optString("shangpuleixing"));
			intent.putExtra("shangpudizhi", jo.optString("shangpudizhi"));
			intent.putExtra("laiyuan", jo.optString("laiyuan"));
			intent.putExtra("miaoshu", jo.optString("miaoshu"));
			intent.putExtra("mianji", jo.optString("mianji"));
			intent.putExtra("zujin1", jo.optString("zujin1"));
			intent.putExtra("quyu", jo.optString("quyu"));
			intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
			intent.putExtra("lianxiren", jo.optString("lianxiren"));
			intent.putExtra("creatTime",
					jo.optString("creatTime", Utils.getCurrentTime()));
			intent.putExtra("title", jo.optString("title"));
			intent.putExtra("shopCode",jo.optString("shopCode"));
			intent.putExtra("source",jo.optString("source"));
			startActivity(intent);
		}
		// 写字楼出租
		else if (flag.equals("fangchanxinxi_xzlcz")) {
			Intent intent = new Intent(ChangfangcangkutudiliebiaoActivity.this,
					XiezilouchuzuxiangxiActivity.class);
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("picture", jo.optString("picture"));
			intent.putExtra("chuzugongxu", jo.optString("chuzugongxu"));
			intent.putExtra("xiezilouleixing", jo.optString("xiezilouleixing"));
			intent.putExtra("laiyuan", jo.optString("laiyuan"));
			intent.putExtra("mingcheng", jo.optString("mingcheng"));
			intent.putExtra("miaoshu", jo.optString("miaoshu"));
			intent.putExtra("mianji", jo.optString("mianji"));
			intent.putExtra("zujin1", jo.optString("zujin1"));
			intent.putExtra("dizhi", jo.optString("dizhi"));
			intent.putExtra("quyu", jo.optString("quyu"));
			intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
			intent.putExtra("lianxiren", jo.optString("lianxiren"));
			intent.putExtra("creatTime",
					jo.optString("creatTime", Utils.getCurrentTime()));
			intent.putExtra("title", jo.optString("title"));
			intent.putExtra("shopCode",jo.optString("shopCode"));
			intent.putExtra("source",jo.optString("source"));
			// Prints a trace line to standard output before the activity starts.
			System.out.println("进入写字楼出租");
			startActivity(intent);
		}
		// 写字楼出售
		else if (flag.equals("fangchanxinxi_xzlcs")) {
			Intent intent = new Intent(ChangfangcangkutudiliebiaoActivity.this,
					XiezilouchushouxiangxiActivity.class);
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("picture", jo.optString("picture"));
			intent.putExtra("gongxu", jo.optString("gongxu"));
			intent.putExtra("xiezilouleixing", jo.optString("xiezilouleixing"));
			intent.putExtra("laiyuan", jo.optString("laiyuan"));
			intent.putExtra("mingcheng", jo.optString("mingcheng"));
			intent.putExtra("miaoshu", jo.optString("miaoshu"));
			intent.putExtra("mianji", jo.optString("mianji"));
			intent.putExtra("shoujia", jo.optString("shoujia"));
			intent.putExtra("dizhi", jo.optString("dizhi"));
			intent.putExtra("quyu", jo.optString("quyu"));
			intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
			intent.putExtra("lianxiren", jo.optString("lianxiren"));
			intent.putExtra("creatTime",
					jo.optString("creatTime", Utils.getCurrentTime()));
			intent.putExtra("title", jo.optString("title"));
			intent.putExtra("shopCode",jo.optString("shopCode"));
			intent.putExtra("source",jo.optString("source"));
			System.out.println("进入写字楼出售");
			startActivity(intent);
		}
	}
}
