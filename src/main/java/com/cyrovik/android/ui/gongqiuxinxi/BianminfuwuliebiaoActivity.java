/*
 * Shows one page at a time of listings fetched as JSON, with area and source filters above the
 * list. onCreate starts two AQuery requests: the first page, answered in shopCb, and the area
 * list, answered in showAreaAdapter. Each filter choice stores a query fragment in area_param,
 * shoujia_param, zhiwei_param or laiyuan_param. Every later request concatenates all four, so
 * choices combine until replaced. pageNo and pagerSize are shared between the paging buttons and
 * shopCb. The four open flags track which dropdown is showing, so back and return close it before
 * the activity finishes.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.cyrovik.android.R;
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BianminfuwuliebiaoActivity extends Activity {
	/**
	 * Used as the businessScope in list requests and passed on to the publish and detail screens;
	 * onCreate also copies it into flag.
	 */
	public static String TYPE = "bianminfuwuxinxi";
	public static TextView zhiwei;
	/**
	 * Static, so unlike the other filter fragments it is not reset by a new instance and keeps the
	 * last choice made in the process; it is either empty or "&zhiweimingcheng=" plus a value.
	 */
	public static String zhiwei_param = "";

	/**
	 * recycle() repoints an AQuery at a row view, so aq is replaced with a fresh instance before
	 * it is used again on activity views, as in shopCb and the item listeners.
	 */
	private AQuery aq, aq2;
	private AQuery listAq;
	private ScrollView scrollView;
	private AutoGalleryView galleryad3;
	String url;
	List<JSONObject> items;
	/**
	 * 1-based current page. pagerSize is the total page count from the last response and starts at
	 * 1, so afterPage cannot advance before the first page arrives.
	 */
	private int pageNo = 1;
	private int pagerSize = 1;
	private String flag = "";

	SharedPreferences share = null;
	
	private String  showtitle="";

	String area_param = "";
	String shoujia_param = "";
	String laiyuan_param = "";
	/**
	 * One flag per filter button, true while its dropdown is open; back and return clear the first
	 * true one in order instead of finishing.
	 */
	boolean one_flag = false;
	boolean two_flag = false;
	boolean three_flag = false;
	boolean four_flag = false;
	List<JSONObject> area_items = null;
	List<JSONObject> area_items2 = null;
	/**
	 * Read only by showStreetAdapter, as the areaCode restored when its 全部 entry is picked.
	 */
	String tempAreaCode = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default area filter is the whole area held by BangjiazaixianActivity.area; choosing
		// a street later replaces it with a &street= fragment.
		area_param = "&areaCode=" + BangjiazaixianActivity.area;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_bianminfuwuliebiao);
		
		
		// Mode 0 is MODE_PRIVATE; the "account" key is checked before the publish screen is
		// opened.
		share = getSharedPreferences("user", 0);
		
		initTop(getIntent().getStringExtra("showtitle"));
		initMenu();

		listAq = new AQuery(this);
		aq = new AQuery(this);
		flag = TYPE;
		// 便民服务列表
		url=Constants.bianminfuwuurl + "/appSelectPageList.action?areaCode="
				+ BangjiazaixianActivity.area + "&businessScope=" + TYPE
				+ "&pageNo=1&pageCount=" +Constants.pageCount;
		// AQuery calls the named method by reflection, so shopCb must stay public with the
		// (String, JSONObject, AjaxStatus) signature. This first request carries none of the
		// filter fragments.
		aq.ajax(url, JSONObject.class, this, "shopCb");
		
		// 获取前端选择的area
		aq.ajax(Constants.arealist_url + "?code="
				+ BangjiazaixianActivity.area, JSONArray.class,
				Constants.expire_leibie, this, "showAreaAdapter");

		
		
		// Buttons are bound by method name, so beforPage and afterPage must keep their names and a
		// single View parameter.
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");
	}
	
	public void beforPage(View view) {
		// The adapter exists only after the first shopCb, hence the check on items; clearing
		// empties the rows while the next page loads.
		if (items != null) {
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.listview)).getAdapter()).clear();
		}
		// Clamped at 1, so on page 1 the same page is requested again. The label is set now and
		// rewritten by shopCb once the response gives a fresh pagerSize.
		pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		url=Constants.bianminfuwuurl + "/appSelectPageList.action?businessScope=" + TYPE
				+ area_param + shoujia_param + zhiwei_param + laiyuan_param
				+ "&pageNo=" + pageNo + "&pageCount=" +Constants.pageCount;
		// Passing Constants.expire lets AQuery answer from its cache when the same URL was fetched
		// recently enough.
		aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
	}

	public void afterPage(View view) {
		if (items != null) {
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.listview)).getAdapter()).clear();
		}
		// Clamped at pagerSize; with pagerSize 3 and pageNo 3, page 3 is requested again.
		pageNo = pageNo < pagerSize ? pageNo + 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		url=Constants.bianminfuwuurl + "/appSelectPageList.action?businessScope=" + TYPE
				+ area_param + shoujia_param + zhiwei_param + laiyuan_param
				+ "&pageNo=" + pageNo + "&pageCount=" + Constants.pageCount;
		aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
	}

	public void initMenu() {
		AQuery aq = new AQuery(this);
		aq.id(R.id.below4_tv_one).text("区域");
		// Only the area and source buttons stay visible and get click handlers.
		aq.id(R.id.below4_ll_click_two).visibility(View.GONE);
		aq.id(R.id.below4_ll_click_three).visibility(View.GONE);
		aq.id(R.id.below4_tv_four).text("来源");

		aq.id(R.id.below4_ll_click_one).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_four).clicked(this, "showMenu");

	}

	/**
	 * Toggles the dropdown for the tapped button and closes the other panel. Source and layout
	 * share category_list_layout, so showMenuAdapter refills that list with the tapped button's
	 * names and values each time it is toggled.
	 */
	public void showMenu(View v) throws JSONException {

		// A fresh instance, because earlier recycle() calls may have left aq pointed at a row
		// view.
		aq = new AQuery(this);
		switch (v.getId()) {
		case R.id.below4_ll_click_one:// 区域
			if (one_flag == false) {
				aq.id(R.id.areaLinearLayout).visibility(View.VISIBLE);
				one_flag = true;
			} else {
				aq.id(R.id.areaLinearLayout).visibility(View.GONE);
				one_flag = false;
			}
			// Opening the area panel hides the shared category list and marks the others closed,
			// so only one dropdown shows at a time.
			aq.id(R.id.category_list_layout).visibility(View.GONE);
			two_flag = false;
			three_flag = false;
			four_flag = false;
			break;
		case R.id.below4_ll_click_two:// 租金
			if (two_flag == false) {
				two_flag = true;
			} else {
				two_flag = false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag = false;
			break;
		case R.id.below4_ll_click_three:// 户型
			if (three_flag == false) {
				aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
				three_flag = true;
			} else {
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				three_flag = false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag = false;
			showMenuAdapter(Constants.gongqiu_jianzhijianli_txt,
					Constants.gongqiu_jianzhijianli_txt, "zhiwei_param",
					R.id.below4_tv_three);
			break;
		case R.id.below4_ll_click_four:// 来源
			if (four_flag == false) {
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
	 * Callback for the area list request. Each item needs a name and a code, and the click
	 * listener indexes area_items by position.
	 */
	public void showAreaAdapter(String url, JSONArray json, AjaxStatus status)
			throws JSONException {

		area_items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(this,
				R.layout.category_filter_item, area_items) {
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				JSONObject jo = getItem(position);
				AQuery aq = new AQuery(BianminfuwuliebiaoActivity.this);
				aq.recycle(convertView);
				aq.id(R.id.name).text(jo.optString("name", ""));
				return convertView;
			}
		};
		aq.id(R.id.area_list1).adapter(areaadpter)
				.itemClicked(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						JSONObject jo = area_items.get(position);
						// The 全部 entry restores the whole-area filter; any other entry filters by
						// its street code.
						if (jo.optString("name").equals("全部")) {
							area_param = "&areaCode="
									+ BangjiazaixianActivity.area;
							aq.id(R.id.below4_tv_one).text("区域");
						} else {
							aq.id(R.id.below4_tv_one).text(
									jo.optString("name"));
							area_param = "&street=" + jo.optString("code");
						}

						// A new filter starts again from page 1, and the request keeps the other
						// fragments so the filters combine.
						pageNo = 1;
						String url = Constants.mianfeixinxifabuUrl
								+ "?businessScope=" + flag + area_param + shoujia_param + zhiwei_param + laiyuan_param+ "&pageNo="
								+ pageNo + "&pageCount="
								+ Constants.pageCount;
						aq.ajax(url, JSONObject.class, BianminfuwuliebiaoActivity.this,
								"shopCb");

						aq.id(R.id.below4_tv_one).text(jo.optString("name"));
						// Replaced before the panel is hidden, for the same recycle() reason as in
						// showMenu.
						aq = new AQuery(BianminfuwuliebiaoActivity.this);
						aq.id(R.id.areaLinearLayout).visibility(View.GONE);
						one_flag = false;

					}
				});
	}

	/**
	 * Follows the same flow as showAreaAdapter for area_list2, except that 全部 restores
	 * tempAreaCode and pageNo is kept rather than reset to 1.
	 */
	public void showStreetAdapter(String url, JSONArray json, AjaxStatus status)
			throws JSONException {

		final AQuery aqq = new AQuery(this);
		area_items2 = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(this,
				R.layout.category_filter_item, area_items2) {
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

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						JSONObject jo = area_items2.get(position);
						if (jo.optString("name").equals("全部")) {
							area_param = "&areaCode="
									+ tempAreaCode;
							aq.id(R.id.below4_tv_one).text("区域");
						} else {
							aq.id(R.id.below4_tv_one).text(
									jo.optString("name"));
							area_param = "&street=" + jo.optString("code");
						}

						String url = Constants.mianfeixinxifabuUrl
								+ "?businessScope=" + flag + area_param + shoujia_param + zhiwei_param + laiyuan_param+"&pageNo="
								+ pageNo + "&pageCount="
								+ Constants.pageCount;
						aqq.ajax(url, JSONObject.class, BianminfuwuliebiaoActivity.this,
								"shopCb");

						aq.id(R.id.below4_tv_one).text(jo.optString("name"));
						aq = new AQuery(BianminfuwuliebiaoActivity.this);
						aq.id(R.id.areaLinearLayout).visibility(View.GONE);
						one_flag = false;

					}
				});
	}

	/**
	 * Fills category_list from parallel arrays: names are shown, values build the filter fragment
	 * named by param, and buttxt is the label updated after a choice.
	 */
	private void showMenuAdapter(final String[] names, final String[] values,
			final String param, final int buttxt) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.category_item, names) {
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				// Uses the field aq, so after rows are drawn it may point at a row; the click
				// handler replaces it before touching activity views.
				aq.recycle(convertView);
				aq.id(R.id.name).text(names[position]);
				return convertView;
			}
		};
		aq.id(R.id.category_list).adapter(adapter)
				.itemClicked(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// param names the field to set, and values[position] must line up with
						// names[position]. An empty value clears that filter.
						if (param.equals("shoujia_param")) {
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
								zhiwei_param = "&zhiweimingcheng=" + values[position];
							}
						}
						if (param.equals("laiyuan_param")) {
							// Three recognised values map to type codes 0, 1 and 3 in the order
							// checked; any other value drops the source filter.
							if (values[position].equals("个人")) {
								laiyuan_param = "&type=0";
							} else if (values[position].equals("店铺")) {
								laiyuan_param = "&type=1";
							}
							else if (values[position].equals("帮嘉在线")) {
								laiyuan_param = "&type=3";
							}else {
								laiyuan_param = "";
							}
						}
						pageNo = 1;
						String url = Constants.mianfeixinxifabuUrl
								+ "?businessScope=" + flag + area_param
								+ shoujia_param + zhiwei_param+ laiyuan_param+ "&pageNo=" + 1
								+ "&pageCount=" + Constants.pageCount;

						aq = new AQuery(BianminfuwuliebiaoActivity.this);
						aq.ajax(url, JSONObject.class,
								BianminfuwuliebiaoActivity.this, "shopCb");

						
						// A 不限 choice puts back the button's default caption, and any other choice
						// shows the picked name. Each pair of checks touches only the label whose
						// id matches buttxt.
						if(names[position].equals("不限")&&(buttxt == R.id.below4_tv_two)){
							aq.id(buttxt).text("租金");
						}
						else if(buttxt == R.id.below4_tv_two){
							aq.id(buttxt).text(names[position]);
						}
						
						if(names[position].equals("不限")&&(buttxt == R.id.below4_tv_three) ){
							aq.id(buttxt).text("户型");
						}
						else if(buttxt == R.id.below4_tv_three){
							aq.id(buttxt).text(names[position]);
						}
						
						if(names[position].equals("不限")&&(buttxt == R.id.below4_tv_four)){
							aq.id(buttxt).text("来源");
						}
						else if(buttxt == R.id.below4_tv_four){
							aq.id(buttxt).text(names[position]);
						}
						
						
						// Any choice closes the shared list and marks every dropdown closed.
						aq.id(R.id.category_list_layout).visibility(View.GONE);
						one_flag = false;
						two_flag = false;
						three_flag = false;
						four_flag = false;
					}
				});
	}

	/**
	 * Shared by the return button and the publish text view, both bound in initTop.
	 */
	View.OnClickListener click = new View.OnClickListener() {

		public void onClick(View v) {
			final AQuery aqqqq = new AQuery(BianminfuwuliebiaoActivity.this);
			switch (v.getId()) {
			case R.id.ll_return:
				aqqqq.id(R.id.category_list_layout).visibility(View.GONE);
				aqqqq.id(R.id.areaLinearLayout).visibility(View.GONE);
				// Mirrors onKeyDown: a tap only closes an open dropdown, and the activity finishes
				// only when no flag is set. For example, with the area panel open, one tap closes
				// it and a second tap leaves.
				if (one_flag == true) {
					one_flag = false;
				} else if (two_flag == true) {
					two_flag = false;
				} else if (three_flag == true) {
					three_flag = false;
				} else if (four_flag == true) {
					four_flag = false;
				} else {
					finish();
				}
				break;
			case R.id.tv_more:
				// An empty or missing account means no one is logged in, so a toast is shown
				// instead of opening the publish screen.
				if (share.getString("account", "").equals("")) {
					Toast.makeText(BianminfuwuliebiaoActivity.this, "登录后才能发布信息！",
							Toast.LENGTH_LONG).show();
				} else {
					Intent iii = new Intent(BianminfuwuliebiaoActivity.this,
							BianminfuwufabuActivity.class);	
					iii.putExtra("businessScope", TYPE);
					iii.putExtra("leixin", "");
					startActivity(iii);
				}
				break;
			}
		}

	};

	public void initTop(String showtitle) {
		TextView fenlei = (TextView) this.findViewById(R.id.tv_more);
		// The publish entry is hidden here, though its text and listener are still set up.
		fenlei.setVisibility(View.GONE);
		fenlei.setText("发布信息");
		fenlei.setOnClickListener(click);
		TextView tvTitle = (TextView) this.findViewById(R.id.tv_title222);
		tvTitle.setText(showtitle);
		this.findViewById(R.id.ll_return).setOnClickListener(click);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// getRepeatCount() == 0 ignores auto-repeat from a held key, so one press clears at most
		// one flag.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			final AQuery aqqqq = new AQuery(this);
			aqqqq.id(R.id.category_list_layout).visibility(View.GONE);
			aqqqq.id(R.id.areaLinearLayout).visibility(View.GONE);
			if (one_flag == true) {
				one_flag = false;
			} else if (two_flag == true) {
				two_flag = false;
			} else if (three_flag == true) {
				three_flag = false;
			} else if (four_flag == true) {
				four_flag = false;
			} else {
				finish();
			}
		}
		return false;
	}

	/**
	 * Callback for every list request. A null json leaves the page label and list as they were.
	 * pagerSize falls back to 0 when the field is missing, which gives a label such as 1/0.
	 */
	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		if (json == null) {
			return;
		}

		pagerSize = json.optInt("pagerSize");
		aq = new AQuery(this);
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);

		// items must be the list behind the adapter, because itemClicked looks rows up in it by
		// position.
		items = JsonUtils.toList(json.optJSONArray("data"));
		scrollView = (ScrollView) aq.id(R.id.sv).getView();
		// Posted so the scroll to the top runs after the new rows are laid out.
		scrollView.post(new Runnable() {

			@Override
			public void run() {
				scrollView.smoothScrollTo(0, 0);

			}
		});

		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.gongqiuxinxi_listview_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.gongqiuxinxi_listview_item, null);
				}

				JSONObject jo = getItem(position);
				// One shared listAq is repointed at each row in turn.
				AQuery aq = listAq.recycle(convertView);
				String imgstrs = jo.optString("picture", "");
				// picture may hold several comma-separated names, and only the first is shown; for
				// example, "a.jpg,b.jpg" shows a.jpg through Utils.suoluotu.
				if (imgstrs.contains(",")) {
					String[] imgarr = imgstrs.split(",");
					aq.id(R.id.img).image(Constants.imgURL + Utils.suoluotu(imgarr[0]));
				}else{
					aq.id(R.id.img).image(Constants.imgURL + Utils.suoluotu(jo.optString("picture", "")));
				}
				aq.id(R.id.title).text(jo.optString("title", ""));
				aq.id(R.id.dizhi).text(
						jo.optString("areaCode", "")+"  "+jo.optString("street", "")+"  "
								+ jo.optString("dizhi", ""));
				aq.id(R.id.tv_phone).text(jo.optString("lianxidianhua", ""));
				
				// flag is copied from TYPE in onCreate. The price with a currency suffix shows
				// only for cheliangxinxi_qcpj, and other scopes show fuwutese.
				if(flag.equals("cheliangxinxi_qcpj")){
					aq.id(R.id.fuwutese).text(jo.optString("shoujia", "")+"元");
				}else{
					aq.id(R.id.fuwutese).text(jo.optString("fuwutese", ""));
				}

				// These type codes must stay in step with the laiyuan_param mapping in
				// showMenuAdapter, which sends 0, 1 or 3. Any other type clears the text in the
				// recycled row.
				if (jo.optString("type", "").equals("0")) {
					aq.id(R.id.laiyuan).text("来源：个人");
				} else if (jo.optString("type", "").equals("3")) {
					aq.id(R.id.laiyuan).text("来源：云辰商贸公司");
				} else if (jo.optString("type", "").equals("1")) {
					aq.id(R.id.laiyuan).text(
							"来源：" + jo.optString("source", ""));
				} else {
					aq.id(R.id.laiyuan).text("");
				}

				return convertView;
			}
		};

		// Rows are bound to itemClicked by name, so it must keep its public signature;
		// Utils.setListViewHeight runs after the new adapter is attached.
		ListView lv = aq.id(R.id.listview).adapter(aa)
				.itemClicked(this, "itemClicked").getListView();
		Utils.setListViewHeight(lv);
	}

	/**
	 * position indexes items, the list behind the current adapter, so it matches the tapped row of
	 * the page in view.
	 */
	public void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		JSONObject jo = items.get(position);
		// The scope decides which detail screen opens and which extras it receives.
		if (flag.equals("cheliangxinxi_qcpj")) {
			Intent icv = new Intent(this, QichepeijianixiangxiActivity.class);
			icv.putExtra("id", jo.optString("id"));
			icv.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
			// A creatTime shorter than 10 characters, or a missing one, is passed whole.
			icv.putExtra("creatTime",
					jo.optString("creatTime").length() >= 10 ? jo.optString("creatTime").substring(0, 10) : jo.optString("creatTime"));
			icv.putExtra("lianxiren", jo.optString("lianxiren"));
			icv.putExtra("shoujia", jo.optString("shoujia"));
			icv.putExtra("title", jo.optString("title"));
			icv.putExtra("picture", jo.optString("picture"));
			icv.putExtra("miaoshu", jo.optString("miaoshu"));
			icv.putExtra("shopCode", jo.optString("shopCode"));
			icv.putExtra("source", jo.optString("source"));
			icv.putExtra("gongxu", jo.optString("gongxu"));	
			startActivity(icv);
		} else {
			Intent iv = new Intent(this, BianminfuwuxiangxiActivity.class);
			iv.putExtra("id", jo.optString("id"));
			iv.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
			// Same truncation as above: a 19-character timestamp keeps its first 10 characters.
			iv.putExtra("creatTime", jo.optString("creatTime").length() >= 10 ? jo.optString("creatTime").substring(0, 10) : jo.optString("creatTime"));
			iv.putExtra("dizhi", jo.optString("dizhi"));
			iv.putExtra("title", jo.optString("title"));
			iv.putExtra("picture", jo.optString("picture"));
			iv.putExtra("fuwutese", jo.optString("fuwutese"));
			iv.putExtra("fuwuleibie", jo.optString("fuwuleibie"));
			iv.putExtra("miaoshu", jo.optString("miaoshu"));
			iv.putExtra("dianpumingcheng", jo.optString("dianpumingcheng"));
			iv.putExtra("shopCode", jo.optString("shopCode"));	
			iv.putExtra("source", jo.optString("source"));	
			// Passes the list's scope along as type_xx.
			iv.putExtra("type_xx", TYPE);
			startActivity(iv);
		}

	}

	
}
