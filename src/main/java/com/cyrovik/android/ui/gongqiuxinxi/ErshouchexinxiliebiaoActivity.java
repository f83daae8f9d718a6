/*
 * Shows a paged list of vehicle sale posts for one business scope, given by the "flag" intent
 * extra, and loads each page as JSON through AQuery. The active filters (area, price, mileage,
 * source, brand) sit in string fields as ready-made query fragments and are joined into every
 * request URL. Every list request replies to shopCb, which rebuilds the list adapter and the page
 * indicator. The brand filter has two levels: top-level brands fill a pinyin-sorted,
 * letter-indexed list, and picking one loads its sub-brands into a second list whose click sets
 * the brand filter. The four menu flags are shared by showMenu, the menu item clicks and
 * onKeyDown, so Back closes an open menu before it closes the screen.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.cyrovik.android.view.sortlistview.CharacterParser;
import com.cyrovik.android.view.sortlistview.ClearEditText;
import com.cyrovik.android.view.sortlistview.PinyinComparator;
import com.cyrovik.android.view.sortlistview.SideBar;
import com.cyrovik.android.view.sortlistview.SortAdapter;
import com.cyrovik.android.view.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErshouchexinxiliebiaoActivity extends NoTitleActivity{
	/**
	 * pageNo is the 1-based page being shown. pagerSize is the page count from the last shopCb
	 * reply; it starts at 1, so afterPage stays on page 1 until a reply arrives.
	 */
	private int pageNo = 1; 
	private int pagerSize = 1; 
	SharedPreferences share = null;
	/**
	 * Each filter field holds either "" or a full "&key=value" fragment, so the fields can be
	 * joined into a URL with no separators; an empty field drops that filter.
	 */
	String area_param = "";// 区域参数
	String shoujia_param = "";// 售价参数
	String cheling_param = "";
	String laiyuan_param = "";// 来源参数
	String pinpai_param = "";
	/**
	 * These flags record which dropdown is open: brand, price, mileage, source. showMenu and the
	 * item clicks leave at most one of them true.
	 */
	boolean one_flag = false, two_flag = false, three_flag = false,
			four_flag = false;
	List<JSONObject> items;
	 String flag,url;
	 private AQuery aqqqq;
	 private SortAdapter adapter;
		private ClearEditText mClearEditText;
		private TextView dialog;
		private SideBar sideBar;
		private ListView sortListView;
		private ScrollView scrollView;
		private List<SortModel> SourceDateList;
		private CharacterParser characterParser;
		private PinyinComparator pinyinComparator;
		List<JSONObject> area_items = null,area_items2 = null;
		/**
		 * tempAreaCode and currentName hold the code and name of the top-level brand picked last;
		 * the "全部" sub-brand entry uses them.
		 */
		String tempAreaCode = "";
		/**
		 * pinpai_items holds the top-level brands; pinpai_items2 holds the sub-brands of the
		 * chosen brand, with a "全部" entry added first.
		 */
		List<JSONObject> pinpai_items = new ArrayList<JSONObject>();
		List<JSONObject> pinpai_items2 = new ArrayList<JSONObject>();
		String currentCode = "", currentName = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gongqiuxinxi_ershouchexinxiliebiao);
		area_param = "&areaCode=" + BangjiazaixianActivity.area;
		flag = getIntent().getStringExtra("flag");
		share = getSharedPreferences("user", 0);
		initTop();
		initMenu();
		aqqqq=new AQuery(this);
		 // The first request puts areaCode straight into the URL; every filter is still empty and
		 // the page is 1.
		 url = Constants.mianfeixinxifabuUrl+"?areaCode="+BangjiazaixianActivity.area+"&businessScope="+flag+"&pageNo=1&pageCount="+Constants.pageCount;
		// AQuery looks up the callbacks by name ("shopCb" here, and "beforPage"/"afterPage"
		// below), so these methods must stay public with their current parameter lists.
		aq.progress(R.id.progress).ajax(url, JSONObject.class, this, "shopCb");
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");
	}
	/**
	 * 上一页
	 * 
	 * @param button
	 */
	public void beforPage(View button) {
		// items is null until shopCb has run. Clearing it empties the current adapter, which is
		// told so, until the new page replaces it.
		if (items != null) {
			items.clear();
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.listview)).getAdapter()).notifyDataSetChanged();
		}
		// The page never drops below 1; on page 1 the same page is requested again.
		pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
		// The indicator shows the requested page at once; shopCb rewrites it with the page count
		// from the reply.
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		// Every current filter fragment is added, so paging keeps the chosen filters.
		url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param + shoujia_param
				+ cheling_param+pinpai_param + laiyuan_param + "&pageNo=" + pageNo
				+ "&pageCount=" + Constants.pageCount;
		aq.ajax(url, JSONObject.class, this, "shopCb");
	}

	/**
	 * 下一页
	 * 
	 * @param button
	 */
	public void afterPage(View button) {
		if (items != null) {
			items.clear();
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.listview)).getAdapter()).notifyDataSetChanged();
		}
		// The page never goes past pagerSize; at 3/3 the request fetches page 3 again.
		pageNo = pageNo < pagerSize ? pageNo + 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param + shoujia_param
				+ cheling_param+pinpai_param + laiyuan_param + "&pageNo=" + pageNo
				+ "&pageCount=" + Constants.pageCount;
		aq.ajax(url, JSONObject.class, this, "shopCb");
	}

	/**
	 * The activity expects the "flag" extra to be present, because it is compared here and in
	 * several handlers.
	 */
	public void initTop() {
		TextView fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText("发布信息");
		fenlei.setOnClickListener(click);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		// Only these two scopes set a title; any other flag leaves the layout's own title.
		if (flag.equals("cheliangxinxi_esqc")) {
			tvTitle.setText("二手汽车");
		} else if (flag.equals("cheliangxinxi_gcctlj")) {
			tvTitle.setText("工程车拖拉机");
		}
		findViewById(R.id.tv_more).setOnClickListener(click);
	}

	/**
	 * Only the "发布信息" button is handled. Posting needs a login, taken to mean a non-empty
	 * "account" in the "user" preferences.
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.tv_more:
				if (share.getString("account", "").equals("")) {
					Toast.makeText(ErshouchexinxiliebiaoActivity.this,
							"登录后才能发布信息！", Toast.LENGTH_LONG).show();
				} else {
					// Each scope opens its own posting form and passes an empty "leixin" and the
					// scope code.
					if (flag.equals("cheliangxinxi_gcctlj")) {
						intent = new Intent(ErshouchexinxiliebiaoActivity.this,
								GongchengcetuolajiActivity.class);
						intent.putExtra("leixin", "");
						intent.putExtra("businessScope", "cheliangxinxi_gcctlj");
					} else if (flag.equals("cheliangxinxi_esqc")) {
						intent = new Intent(ErshouchexinxiliebiaoActivity.this,
								ErshoucheActivity.class);
						intent.putExtra("leixin", "");
						intent.putExtra("businessScope", "cheliangxinxi_esqc");
					}
					startActivity(intent);
				}
				break;
			}
		}
	};
	
	/**
	 * 上面分布的导航菜单：品牌，价格等
	 * @param v
	 * @throws JSONException 
	 */
	public void showMenu(View v) throws JSONException{
		// Each tab press toggles its own panel and clears the flags of the other tabs. Brand uses
		// areaLinearLayout; price, mileage and source share category_list_layout.
		aq=new AQuery(this);
		switch (v.getId()) {
		case R.id.below4_ll_click_one:// 品牌选择
			if (!one_flag) {
				aq.id(R.id.areaLinearLayout).visibility(View.VISIBLE);
				one_flag = true;
			} else {
				aq.id(R.id.areaLinearLayout).visibility(View.GONE);
				one_flag = false;
			}
			// 其他菜单隐藏
			aq.id(R.id.category_list_layout).visibility(View.GONE);
			two_flag = false;
			three_flag = false;
			four_flag = false;
			// The top-level brand list is requested on every brand-tab press, even when the panel
			// is being closed. AQuery may answer from its cache within Constants.expire_leibie,
			// and the reply goes to showAreaAdapter.
			aqqqq.progress(R.id.progress1).ajax(
					Constants.qichepinpai_url + "?stype=c&scope_code=01", JSONArray.class,
					Constants.expire_leibie, this, "showAreaAdapter");
			break;
		case R.id.below4_ll_click_two:// 价格
			// Switching tabs keeps the shared panel open. With price open (two_flag true),
			// pressing mileage finds three_flag false, so the panel stays visible and
			// showMenuAdapter swaps its list.
			if (!two_flag) {
				aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
				two_flag = true;
			} else {
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				two_flag = false;
			}
			// 品牌菜单隐藏
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag = false;
			three_flag = false;
			four_flag = false;
			// The third argument is a field name as a string; the item click uses it to pick which
			// filter field to set.
			showMenuAdapter(Constants.gongqiu_ershoufangchushou_shoujia_txt,
					Constants.gongqiu_ershoufangchushou_shoujia_value,
					"shoujia_param", R.id.below4_tv_two);
			break;
		case R.id.below4_ll_click_three:// 行驶里程
			if (!three_flag) {
				aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
				three_flag = true;
			} else {
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				three_flag = false;
			}
			// 品牌菜单隐藏
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag = false;
			two_flag = false;
			four_flag = false;
			showMenuAdapter(Constants.gongqiu_cheling_txt,
					Constants.gongqiu_cheling_value, "cheling_param",
					R.id.below4_tv_three);
			break;
		case R.id.below4_ll_click_four:// 来源
			if (!four_flag) {
				aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
				four_flag = true;
			} else {
				aq.id(R.id.category_list_layout).visibility(View.GONE);
				four_flag = false;
			}
			// 品牌菜单隐藏
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag = false;
			two_flag = false;
			three_flag = false;
			showMenuAdapter(Constants.gongqiu_laiyuan_txt,
					Constants.gongqiu_laiyuan_value, "laiyuan_param",
					R.id.below4_tv_four);
			break;
		default:
			break;
		}
		
	}
	/**
	 * Replaces the top-level brand list with the reply and rebuilds the indexed brand list from
	 * it.
	 */
	public void showAreaAdapter(String url, JSONArray json, AjaxStatus status) throws JSONException {
		pinpai_items.clear();
		pinpai_items = JsonUtils.toList(json);
		 initViews();
	}
		/**
		 * Fills the sub-brand list. The "全部" entry at position 0 means every sub-brand of the
		 * chosen brand.
		 */
		public void showStreetAdapter(String url, JSONArray json, AjaxStatus status)throws JSONException {
			pinpai_items2.clear();
			// aqq is a separate AQuery that each row recycles for its view; the click handler also
			// uses it to send the request.
			final AQuery aqq=new AQuery(this);
			JSONObject obj=new JSONObject();
			obj.put("name", "全部");
			pinpai_items2.add(obj);
		    pinpai_items2.addAll(JsonUtils.toList(json));
		    ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(this,
					R.layout.category_filter_item, pinpai_items2) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					if (convertView == null) {
						convertView = getLayoutInflater().inflate(R.layout.category_filter_item,null);
					}
					JSONObject jo = getItem(position);
					aqq.recycle(convertView);
					aqq.id(R.id.name).text(jo.optString("name", "")).tag(jo.optString("name"));
					return convertView;
				}
			}; 
			aqq.id(R.id.area_list2).adapter(areaadpter).itemClicked(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long id) {
					JSONObject jo = pinpai_items2.get(position);
					aq = new AQuery(ErshouchexinxiliebiaoActivity.this);
					// "全部" filters by the top-level brand code and shows "全部" plus that brand's
					// name; any other entry filters by its own code and shows its own name.
					if(jo.optString("name").equals("全部")){
						pinpai_param = "&qcpp="+tempAreaCode;
						aq.id(R.id.below4_tv_one).text("全部"+currentName);
					}else{
						aq.id(R.id.below4_tv_one).text(jo.optString("name"));
						pinpai_param ="&qcpp="+jo.optString("code");
					}
					// Like the filters in showMenuAdapter, this request restarts paging at page
					// 1.
					pageNo = 1;
					// Fragment order does not matter to the query string; this URL puts the brand
					// last, while the paging URLs put it before the source.
					String url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param + shoujia_param
							+ cheling_param + laiyuan_param + pinpai_param + "&pageNo=" + pageNo
							+ "&pageCount=" + Constants.pageCount;
					aqq.ajax(url, JSONObject.class, ErshouchexinxiliebiaoActivity.this,
							"shopCb");
					aq = new AQuery(ErshouchexinxiliebiaoActivity.this);
					// Picking a sub-brand closes the brand panel and clears its flag.
					aq.id(R.id.areaLinearLayout).visibility(View.GONE);
					one_flag=false;
				}
			});
			
		}
	/**
	 * 顶部导航动态添加category_item
	 * @param names
	 * @param values
	 * @param param
	 * @param buttxt
	 */
	private void showMenuAdapter(final String[] names,final String[] values,final String param, final int buttxt) {
			// Row labels come from names; values is a parallel array read at the same position
			// when a row is clicked.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.category_item, names) {
				@Override
				public View getView(int position, View convertView,ViewGroup parent) {
					if (convertView == null) {
						convertView = getLayoutInflater().inflate(R.layout.category_filter_item, null);
					}
					aq.recycle(convertView);
					aq.id(R.id.name).text(names[position]);
					return convertView;
				}
			};
			aq.id(R.id.category_list).adapter(adapter).itemClicked(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// Price and mileage send the chosen value unchanged. Source maps the labels to
					// type codes 0, 1 and 3, and any other label, such as the "no limit" row,
					// clears the source filter.
					if (param.equals("shoujia_param")) {
						shoujia_param = "&shoujia=" + values[position];
					}
					if (param.equals("cheling_param")) {
						cheling_param = "&xingshilicheng=" + values[position];
					}
					if (param.equals("laiyuan_param")) {
						if (values[position].equals("个人")) {
							laiyuan_param = "&type=0";
						} else if (values[position].equals("店铺")) {
							laiyuan_param = "&type=1";
						}else if (values[position].equals("帮嘉在线")) {
							laiyuan_param = "&type=3";}
						else {
							laiyuan_param = "";
						}
					}
					// A filter change restarts at page 1, because the new result set may have
					// fewer pages.
					pageNo = 1;
					String url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param + shoujia_param+ cheling_param
							+ laiyuan_param + pinpai_param + "&pageNo=1&pageCount=" + Constants.pageCount;
					aq = new AQuery(ErshouchexinxiliebiaoActivity.this);
					aq.ajax(url, JSONObject.class,ErshouchexinxiliebiaoActivity.this, "shopCb");
					// "不限" puts the tab's default label back; any other choice shows the chosen
					// label. buttxt picks which of the three tabs is relabelled.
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
					// Any choice closes the shared panel and clears all four flags.
					aq.id(R.id.category_list_layout).visibility(View.GONE);
					one_flag = false;
					two_flag = false;
					three_flag = false;
					four_flag = false;
				}
			});
	}
	
	/**
	 * 初始化顶部菜单
	 */
	public void initMenu() {
			aq=new AQuery(this); 
			aq.id(R.id.below4_tv_one).text("品牌");
			aq.id(R.id.below4_tv_two).text("价格");
			aq.id(R.id.below4_tv_three).text("行驶里程");
			aq.id(R.id.below4_tv_four).text("来源");
			aq.id(R.id.below4_ll_click_one).clicked(this, "showMenu");
			aq.id(R.id.below4_ll_click_two).clicked(this, "showMenu");
			aq.id(R.id.below4_ll_click_three).clicked(this, "showMenu");
			aq.id(R.id.below4_ll_click_four).clicked(this, "showMenu");
	}

	public void shopCb(String url, JSONObject json, AjaxStatus status)throws JSONException {
		// A null reply returns at once and keeps the previous list and page count.
		if (json == null) {
			return;
		}
		// optInt gives 0 when "pagerSize" is missing. The indicator then reads "1/0", and
		// afterPage cannot move forward.
		pagerSize = json.optInt("pagerSize");
		aq = new AQuery(this);
		aq.id(R.id.showPage).text(
				pageNo + "/"
						+ pagerSize);
				// items is the list that beforPage and afterPage clear and that itemClicked
				// indexes. It is also the adapter's backing list, so clearing it empties the shown
				// rows.
				items = JsonUtils.toList(json.optJSONArray("data"));
				scrollView = (ScrollView) aq.id(R.id.sv).getView();
				// The scroll is posted so it runs after the new rows are laid out.
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.smoothScrollTo(0, 0);
					}
				});
				// A new adapter is built for every reply and replaces the old one on the list.
				ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
						R.layout.ershouche_listview_item, items) {

					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						if (convertView == null) {
							convertView = getLayoutInflater().inflate(
									R.layout.ershouche_listview_item, null);
						}
						JSONObject jo = getItem(position);
						aq = aq.recycle(convertView);
						String imgstrs = jo.optString("picture","");
						// picture may hold several comma-separated names; only the first becomes
						// the thumbnail. For "a.jpg,b.jpg", a.jpg is passed to Utils.suoluotu and
						// then prefixed with Constants.imgURL.
						if(imgstrs.contains(",")){
							String [] imgarr=imgstrs.split(",");
							aq.id(R.id.img)
							  .image(Constants.imgURL + Utils.suoluotu(imgarr[0]));
						}else{
						aq.id(R.id.img)
						 .image(Constants.imgURL
								+ Utils.suoluotu(jo.optString("picture","")));
						}
						aq.id(R.id.biaoti).text(
								jo.optString("title", ""));
						aq.id(R.id.shoucishangpai).text(jo.optString("shoucishangpai", ""));
						// Mileage is only filled in for the used-car scope.
						if (flag.equals("cheliangxinxi_esqc")) {
							aq.id(R.id.xingshilicheng).text(jo.optString("xingshilicheng", "") + "万公里");
						}
						aq.id(R.id.shoujia).text(jo.optString("shoujia", "") + "万元");
 						// These type codes are the ones the source filter sends: 0 shows personal,
 						// 3 shows the platform, 1 shows the post's own "source" text, and any
 						// other code shows nothing.
 						if(jo.optString("type","").equals("0")){
							aq.id(R.id.laiyuan).text("来源：个人");
						}else if(jo.optString("type","").equals("3")){
							aq.id(R.id.laiyuan).text("来源：示例官方平台");
						}else if(jo.optString("type","").equals("1")){
							aq.id(R.id.laiyuan).text("来源："+jo.optString("source",""));
						}else{
							aq.id(R.id.laiyuan).text("");
						}
						aq.id(R.id.fabushijian).text(
								Utils.timeLogic(jo.optString("creatTime",Utils.getCurrentTime())));
						return convertView;
					}
				};
				ListView lv=aq.id(R.id.listview).adapter(aa)
						.itemClicked(this, "itemClicked")
						.getListView();
				
				// This is called after the new adapter is set, so it works on the new rows.
				Utils.setListViewHeight(lv);
	}

	/**详情页面
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	public void itemClicked(AdapterView<?> parent, View view, int position, long id) {
		// position indexes items from the latest shopCb reply, the same list that backs the
		// adapter.
		JSONObject jo = items.get(position);
		Intent intent = new Intent(this, CheliangxinxixiangxiActivity.class);
		intent.putExtra("id",jo.optString("id"));
		intent.putExtra("paiqiliang",jo.optString("paiqiliang"));
		// pinpai and chexing both receive the single "pinpaichexing" field.
		intent.putExtra("pinpai",jo.optString("pinpaichexing"));
		intent.putExtra("chexing",jo.optString("pinpaichexing"));
		intent.putExtra("biansuxiang",jo.optString("biansuxiang"));
		intent.putExtra("xingshilicheng",jo.optString("xingshilicheng"));
		intent.putExtra("city",jo.optString("city"));
		intent.putExtra("province",jo.optString("province"));
		intent.putExtra("shangpaishijian",jo.optString("shoucishangpai"));
		intent.putExtra("kanchedidian",jo.optString("kanchedidian"));
		intent.putExtra("lianxiren",jo.optString("lianxiren"));
		intent.putExtra("miaoshu",jo.optString("miaoshu"));
		intent.putExtra("shoujia",jo.optString("shoujia"));
		intent.putExtra("lianxidianhua",jo.optString("lianxidianhua"));
		// Keeps only the first 10 characters, the date part of a date-time string; a creatTime
		// shorter than 10 characters is passed as it is.
		intent.putExtra("creatTime",jo.optString("creatTime").length() >= 10 ? jo.optString("creatTime").substring(0,10) : jo.optString("creatTime"));
		intent.putExtra("title",jo.optString("title"));
		intent.putExtra("picture",jo.optString("picture"));
		intent.putExtra("yanse",jo.optString("yanse"));
		intent.putExtra("shopCode",jo.optString("shopCode"));
		intent.putExtra("source",jo.optString("source"));
		intent.putExtra("businessScope", flag);
		startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hides both panels. If a menu was open, only its flag is cleared and the screen
		// stays; with no menu open, the activity finishes.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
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
			}else{
			finish();
			}
		}
		return false;
	}
	
	/**
	 * Runs each time a top-level brand list arrives, so the listeners and the adapter are attached
	 * again from the new data.
	 */
	private void initViews() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Touching a letter jumps to the first brand in that section; -1 means no brand
				// starts with that letter.
				int position = adapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					sortListView.setSelection(position);
				}
			}
		});
		sortListView = (ListView) findViewById(R.id.area_list1);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SortModel model = (SortModel) adapter.getItem(position);
				// The clicked brand's code becomes tempAreaCode and currentCode and is sent as
				// scope_code to fetch its sub-brands. The reply goes to showStreetAdapter, which
				// fills the second list.
				tempAreaCode = model.getCode();   
					currentCode=tempAreaCode;
					currentName=model.getName();
					aq.ajax(Constants.qichepinpai_url + "?stype=c&scope_code="
							+ tempAreaCode, JSONArray.class,
							Constants.expire_leibie, ErshouchexinxiliebiaoActivity.this,
							"showStreetAdapter");
				}
		});
		// filledData leaves out entries whose name contains "全部", and the rest are sorted with the
		// pinyin comparator before the adapter is built.
		SourceDateList = filledData(pinpai_items);
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		// Each change to the search text refilters the brand list right away.
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				filterData(s.toString());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param date
	 * @return
	 */
	private List<SortModel> filledData(String[] date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < date.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date[i]);
			String sortString = characterParser.getSelling(date[i]).substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;

	}
	/**
	 * Works the same way as the array form, but also copies each entry's code and skips names
	 * containing "全部".
	 */
	private List<SortModel> filledData(List<JSONObject> data) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < data.size(); i++) {
			if(!data.get(i).optString("name").contains("全部")){
			SortModel sortModel = new SortModel();
			sortModel.setName(data.get(i).optString("name"));
			sortModel.setCode(data.get(i).optString("code"));
			String sortString = characterParser.getSelling(data.get(i).optString("name")).substring(0, 1).toUpperCase();

			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
			}
		}
		return mSortList;

	}
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		// The result is sorted again before it is pushed to the adapter, so the letter sections
		// stay in order.
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}
}
