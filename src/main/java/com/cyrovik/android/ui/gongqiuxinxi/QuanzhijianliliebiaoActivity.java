/*
 * Shows a paged list of JSON records fetched from the server and lets the user narrow it with
 * drop-down filters. onCreate requests page one, the top-level area list and the banner images;
 * AQuery then calls back into shopCb, showAreaAdapter and adsCallback by name to rebuild the
 * views. Each filter pick writes one of the *_param query fragments, resets pageNo to 1 and asks
 * for data again; the paging buttons resend the same fragments with a shifted pageNo. The four
 * boolean flags record which drop-down counts as open, so menu taps and the back key can toggle or
 * close them. Tapping a row opens QuanzhijianlixiangxiActivity with that record's fields as
 * extras.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

/*
 * 全职简历列表
 */
public class QuanzhijianliliebiaoActivity extends Activity {

	/**
	 * Shared AQuery handle. It is reassigned in many callbacks, so whichever instance was stored
	 * last is the one other methods use.
	 */
	private AQuery aq;
	/**
	 * Used only to recycle list rows inside shopCb's adapter.
	 */
	private AQuery listAq;
	/**
	 * The trimmed "type" extra, sent as businessScope on every list request.
	 */
	String flag;
	Intent intent;
	String url;
	List<JSONObject> items;
	public static TextView zhiwei;
	/**
	 * Static, so the value outlives this activity instance. It is either empty or a fragment
	 * starting with "&zhiweimingcheng=".
	 */
	public static String zhiwei_param = "";
	String sexString = "";
	/**
	 * 1-based current page. The paging buttons keep it between 1 and pagerSize.
	 */
	private int pageNo = 1;
	/**
	 * Total pages reported by the last list response. It starts at 1, so afterPage cannot advance
	 * before any response has arrived.
	 */
	private int pagerSize = 1;
	private AutoGalleryView galleryad3;
	List<JSONObject> guangaolist = null;
	/**
	 * Each *_param is either empty or a fragment starting with "&". The fragments are appended
	 * verbatim to the URL in the order area, shoujia, zhiwei, laiyuan.
	 */
	String area_param = "";
	String shoujia_param = "";
	String laiyuan_param = "";
	/**
	 * One flag per drop-down header. True means that menu counts as open for toggling and for the
	 * back key.
	 */
	boolean one_flag = false;// Drop-down menu point records
	boolean two_flag = false;
	boolean three_flag = false;
	boolean four_flag = false;
	/**
	 * area_items holds the top-level areas and area_items2 the sub-areas of the last area picked.
	 */
	List<JSONObject> area_items = null;
	List<JSONObject> area_items2 = null;
	/**
	 * Code of the top-level area picked last. A "全部" pick in the sub-list turns it into an
	 * &areaCode filter.
	 */
	String tempAreaCode = "";// temp area code for saving

	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_quanzhijianliliebiao);
		initTop();
		initMenu();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		intent = getIntent();
		// The launching intent must carry a "type" extra. Without it, calling toString on the null
		// result throws here.
		flag = intent.getStringExtra("type").toString().trim();
		// The first request always asks for page 1 with no filter fragments.
		url = Constants.MAINURL
				+ "mMessageWebInterface/appSelectPageList.action?businessScope="
				+ flag + "&pageNo=" + 1 + "&pageCount=" + Constants.pageCount;
		// AQuery finds the callback by its name on this activity and passes it (url, JSONObject,
		// AjaxStatus). Renaming shopCb breaks every request that names it.
		aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
		// Top-level areas are fetched for the city code held in BangjiazaixianActivity.city.
		aq.ajax(Constants.arealist_url + "?code=" + BangjiazaixianActivity.city,
				JSONArray.class, Constants.expire, this, "showAreaAdapter");

		// Bound by method name, so beforPage and afterPage must stay public and take a single
		// View.
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");

		guangao();
	}

	/**
	 * Requests banner images of type 31 for the current area. Any exception raised while starting
	 * the request is only printed.
	 */
	public void guangao() {
		try {
			String url = Constants.MAINURL
					+ "mWrapImgWebInterface/appSearchWrapImgInfo.action?type=31"
					+ "&infoArea="
					+ BangjiazaixianActivity.area;
			aq.ajax(url, JSONArray.class, this, "adsCallback");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null data leaves the banner area as it was. An empty list hides webLinear3. A non-empty list
	 * is handed to CycleViewPagerInitActivity and shown inside fragment_cycle_viewpager_content.
	 */
	public void adsCallback(String url, JSONArray data, AjaxStatus status) {
		if (data != null) {
			try {
				guangaolist = JsonUtils.toList(data);
				if (guangaolist.size() > 0) {
					CycleViewPagerInitActivity cvpia = new CycleViewPagerInitActivity(
							QuanzhijianliliebiaoActivity.this);
					cvpia.configImageLoader();
					cvpia.initialize(guangaolist,
							R.id.fragment_cycle_viewpager_content);
				} else {
					aq.id(R.id.webLinear3).visibility(android.view.View.GONE);
				}
			} catch (JSONException e) {
				System.out.println("##1");
			}
		}
	}

	/**
	 * Clearing items also empties the list on screen, because the ArrayAdapter built in shopCb
	 * wraps that same list. The old page vanishes while the new one loads.
	 */
	public void beforPage(View view) {
		if (items != null) {
			items.clear();
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.lv_quanzhizhaopin)).getAdapter()).notifyDataSetChanged();
		}
		// Never goes below 1. On page 1 the same page is simply requested again.
		pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		// Every current filter fragment is included, so paging keeps the active filters.
		url = "http://203.0.113.10/interface/mMessageWebInterface/appSelectPageList.action?businessScope="
				+ intent.getStringExtra("type").toString().trim()
				+ area_param + shoujia_param + zhiwei_param + laiyuan_param + "&pageNo="
				+ pageNo + "&pageCount=" + Constants.pageCount;
		aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
	}

	public void afterPage(View view) {
		if (items != null) {
			items.clear();
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.lv_quanzhizhaopin)).getAdapter()).notifyDataSetChanged();
		}
		// Never passes pagerSize. For example, with pageNo 3 and pagerSize 3, pageNo stays 3 and
		// page 3 is reloaded.
		pageNo = pageNo < pagerSize ? pageNo + 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		url = "http://203.0.113.10/interface/mMessageWebInterface/appSelectPageList.action?businessScope="
				+ intent.getStringExtra("type").toString().trim()
				+ area_param + shoujia_param + zhiwei_param + laiyuan_param + "&pageNo="
				+ pageNo + "&pageCount=" + Constants.pageCount;
		aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
	}

	/**
	 * Only the ll_return view is handled; it closes the screen.
	 */
	OnClickListener click = new OnClickListener() {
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

	/**
	 * Hides the tv_more action and sets the header title.
	 */
	public void initTop() {
		TextView fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText("发布");
		fenlei.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.tv_title222);
		title.setText("全职简历");
		findViewById(R.id.ll_return)
				.setOnClickListener(click);
	}

	/**
	 * Headers two and three are hidden, but all four headers are still wired to showMenu.
	 */
	public void initMenu() {
		AQuery aq = new AQuery(this);
		aq.id(R.id.below4_tv_one).text("区域");
		aq.id(R.id.below4_ll_click_two).visibility(android.view.View.GONE);
		aq.id(R.id.below4_ll_click_three).visibility(android.view.View.GONE);
		aq.id(R.id.below4_tv_four).text("来源");
		aq.id(R.id.below4_ll_click_one).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_two).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_three).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_four).clicked(this, "showMenu");
	}

	/**
	 * 菜单点击
	 * 
	 * @param v
	 * @throws JSONException
	 */
	public void showMenu(View v) throws JSONException {

		// Each header tap toggles its own flag and closes the area panel, or the category list in
		// the area case.
		aq = new AQuery(this);
		switch (v.getId()) {
		// Toggles the area panel, hides the shared category list and clears the other three flags.
		case R.id.below4_ll_click_one:
			if (!one_flag)// 显示
			{
				aq.id(R.id.areaLinearLayout)
						.visibility(android.view.View.VISIBLE);
				one_flag = true;

			} else// 隐藏
			{
				aq.id(R.id.areaLinearLayout).visibility(
						android.view.View.GONE);
				one_flag = false;
			}

			aq.id(R.id.category_list_layout).visibility(android.view.View.GONE);
			two_flag = false;
			three_flag = false;
			four_flag = false;
			break;
		// Only flips two_flag and closes the area panel. No list is bound in this branch.
		case R.id.below4_ll_click_two:

			if (!two_flag)// 显示
			{
				two_flag = true;
			} else// 隐藏
			{
				two_flag = false;
			}
			aq.id(R.id.areaLinearLayout).visibility(android.view.View.GONE);
			one_flag = false;

			break;
		// The same array is passed as both names and values, so the label picked is the value sent
		// as zhiweimingcheng.
		case R.id.below4_ll_click_three:

			if (!three_flag)// 显示
			{
				aq.id(R.id.category_list_layout).visibility(
						android.view.View.VISIBLE);
				three_flag = true;

			} else// 隐藏
			{
				aq.id(R.id.category_list_layout).visibility(
						android.view.View.GONE);
				three_flag = false;
			}
			aq.id(R.id.areaLinearLayout).visibility(android.view.View.GONE);
			one_flag = false;
			// category_list
			showMenuAdapter(Constants.gongqiu_jianzhijianli_txt,
					Constants.gongqiu_jianzhijianli_txt, "zhiwei_param",
					R.id.below4_tv_three);
			break;
		// Headers three and four share category_list_layout. Each tap rebinds that list with this
		// header's labels and values.
		case R.id.below4_ll_click_four:// 来源

			if (!four_flag)// 显示
			{
				aq.id(R.id.category_list_layout).visibility(
						android.view.View.VISIBLE);
				four_flag = true;

			} else// 隐藏
			{
				aq.id(R.id.category_list_layout).visibility(
						android.view.View.GONE);
				four_flag = false;
			}
			aq.id(R.id.areaLinearLayout).visibility(android.view.View.GONE);
			one_flag = false;
			// category_list
			showMenuAdapter(Constants.gongqiu_laiyuan_txt,
					Constants.gongqiu_laiyuan_value, "laiyuan_param",
					R.id.below4_tv_four);
			break;

		}

	}

	/**
	 * Builds the top-level area list from the response. Rows reuse convertView when one is given.
	 */
	public void showAreaAdapter(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		area_items = JsonUtils.toList(json);

		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(this,
				R.layout.category_filter_item, area_items) {
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}

				final JSONObject jo = getItem(position);
				// Reassigns the shared aq field for every row it binds.
				aq = new AQuery(QuanzhijianliliebiaoActivity.this);
				aq.recycle(convertView);

				aq.id(R.id.name).text(jo.optString("name", ""));

				return convertView;
			}
		};
		aq.id(R.id.area_list1).adapter(areaadpter)
				.itemClicked(new OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Picking "全部" clears the area filter and reloads page 1 at once. Any
						// other area saves its code and requests its sub-areas, which arrive in
						// showStreetAdapter.
						if (area_items.get(position).optString("name")
								.equals("全部")) {
							tempAreaCode = "";
							area_param = "";

							pageNo = 1;
							String url = Constants.mianfeixinxifabuUrl
									+ "?businessScope="
									+ flag
									+ area_param
									+ shoujia_param
									+ zhiwei_param
									+ laiyuan_param
									+ "&pageNo="
									+ pageNo
									+ "&pageCount="
									+ Constants.pageCount;
							aq.ajax(url, JSONObject.class,
									QuanzhijianliliebiaoActivity.this,
									"shopCb");

							// Restores the header label and closes the area panel.
							new AQuery(QuanzhijianliliebiaoActivity.this).id(R.id.below4_tv_one).text("区域");
							aq = new AQuery(QuanzhijianliliebiaoActivity.this);
							aq.id(R.id.areaLinearLayout).visibility(
									android.view.View.GONE);
							one_flag = false;
						} else {
							tempAreaCode = area_items.get(position)
									.optString("code");
							aq.ajax(Constants.arealist_url + "?code="
									+ tempAreaCode, JSONArray.class,
									QuanzhijianliliebiaoActivity.this,
									"showStreetAdapter");
						}

					}
				});
	}

	/**
	 * Fills the second-level list. Its adapter and click listener share the local aqq instead of
	 * the aq field.
	 */
	public void showStreetAdapter(String url, JSONArray json,
			AjaxStatus status) throws JSONException {
		final AQuery aqq = new AQuery(this);
		area_items2 = JsonUtils.toList(json);

		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(this,
				R.layout.category_filter_item, area_items2) {
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}

				final JSONObject jo = getItem(position);
				aqq.recycle(convertView);

				aqq.id(R.id.name).text(jo.optString("name", ""))
						.tag(jo.optString("name"));

				return convertView;
			}
		};
		aqq.id(R.id.area_list2).adapter(areaadpter)
				.itemClicked(new OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View view,
							int position, long id) {
						// Drop-down pull-down menu data refresh page

						JSONObject jo = area_items2.get(position);

						aq = new AQuery(QuanzhijianliliebiaoActivity.this);
						// For example, with parent code P, "全部" sets area_param to "&areaCode=P".
						// Any other entry filters by "&street=" plus its own code and shows its
						// name in the header.
						if (jo.optString("name").equals("全部")) {
							area_param = "&areaCode=" + tempAreaCode;
							aq.id(R.id.below4_tv_one).text("区域");
						} else {
							aq.id(R.id.below4_tv_one).text(jo.optString("name"));
							area_param = "&street=" + jo.optString("code");
						}
						// An area change always restarts at page 1.
						pageNo = 1;

						String url = Constants.mianfeixinxifabuUrl
								+ "?businessScope="
								+ flag
								+ area_param
								+ shoujia_param
								+ zhiwei_param
								+ laiyuan_param
								+ "&pageNo="
								+ pageNo
								+ "&pageCount="
								+ Constants.pageCount;
						aqq.ajax(url, JSONObject.class,
								QuanzhijianliliebiaoActivity.this, "shopCb");

						aq.id(R.id.below4_ll_click_one).text(
								jo.optString("name"));
						aq = new AQuery(QuanzhijianliliebiaoActivity.this);
						aq.id(R.id.areaLinearLayout).visibility(
								android.view.View.GONE);
						one_flag = false;

					}
				});
	}

	/**
	 * Binds names to the shared category list. values must be at least as long as names, because a
	 * click reads values at the same position. param selects which fragment field a pick writes,
	 * and buttxt is the header whose label is updated.
	 */
	private void showMenuAdapter(final String names[], final String values[],
			final String param, final int buttxt) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.category_item, names) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				// Recycles through the aq field, which holds whatever AQuery was stored last.
				aq.recycle(convertView);
				aq.id(R.id.name).text(names[position]);

				return convertView;
			}
		};

		aq.id(R.id.category_list).adapter(adapter)
				.itemClicked(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Drop-down pull-down menu data refresh page

						if (param.equals("shoujia_param")) {
							// An empty value removes that filter.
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

						// Three source values map to type 0, 1 or 3. Any other value, such as
						// "不限", drops the source filter.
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

						// A filter change always restarts at page 1, as area picks
						// also do.
						pageNo = 1;
						String url = Constants.mianfeixinxifabuUrl
								+ "?businessScope="
								+ flag
								+ area_param
								+ shoujia_param
								+ zhiwei_param
								+ laiyuan_param
								+ "&pageNo="
								+ 1
								+ "&pageCount="
								+ Constants.pageCount;
						aq = new AQuery(QuanzhijianliliebiaoActivity.this);
						aq.ajax(url, JSONObject.class,
								QuanzhijianliliebiaoActivity.this, "shopCb");

						// "不限" restores the header's default label and any other pick shows its
						// own name. Only the branch matching buttxt runs.
						if (names[position].equals("不限") && buttxt == R.id.below4_tv_two) {
							aq.id(buttxt).text("租金");
						}
						
						else if (buttxt == R.id.below4_tv_two)
						{
							aq.id(buttxt).text(names[position]);
						}
						
						
						
						if (names[position].equals("不限") && buttxt == R.id.below4_tv_three) {
							aq.id(buttxt).text("户型");
						}
						
						else if (buttxt == R.id.below4_tv_three)
						{
							aq.id(buttxt).text(names[position]);
						}
						
						
						
						if (names[position].equals("不限") && buttxt == R.id.below4_tv_four) {
							aq.id(buttxt).text("来源");
						}
						
						else if (buttxt == R.id.below4_tv_four)
						{
							aq.id(buttxt).text(names[position]);
						}
						
						
						
						
						

						// Every pick closes the list and marks all four menus closed.
						aq.id(R.id.category_list_layout).visibility(
								android.view.View.GONE);
						one_flag = false;
						two_flag = false;
						three_flag = false;
						four_flag = false;
					}
				});
	}

	/**
	 * Fills the list with five placeholder entries. A row tap opens the detail screen without
	 * extras.
	 */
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
				Intent intent = new Intent(QuanzhijianliliebiaoActivity.this,
						QuanzhijianlixiangxiActivity.class);
				startActivity(intent);
			}
		});
	}

	public void shopCb(String url, final JSONObject json, AjaxStatus status)
			throws JSONException {
		// A null response leaves the previous list and page label unchanged.
		if (json == null) {
			return;
		}
		// optInt yields 0 when "pagerSize" is missing. afterPage then cannot advance, and the
		// label reads, for example, "1/0".
		pagerSize = json.optInt("pagerSize");
		aq = new AQuery(this);
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);

		scrollView = (ScrollView) aq.id(R.id.sv).getView();
		// The scroll is posted so it runs on a later turn of the UI thread, after this method has
		// swapped in the new rows.
		scrollView.post(new Runnable() {

			public void run() {

				scrollView.smoothScrollTo(0, 0);

			}
		});

		// Replaces items with the new page. beforPage, afterPage and itemClicked all read this
		// list.
		items = JsonUtils.toList(json.optJSONArray("data"));

		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.quanzhijianli_item, items) {
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.quanzhijianli_item, null);
				}
				final JSONObject jo = getItem(position);
				AQuery aq = listAq.recycle(convertView);

				// sexString is a shared field, rewritten for each row before use.
				if (jo.optString("xingbie").equals("不限")) {
					sexString = "性别不详";
				} else {
					sexString = jo.optString("xingbie");
				}

				String creatTime = jo.optString("creatTime", "不详");
				aq.id(R.id.title1).text(
						jo.optString("title", "姓名不详") + "    "
								+ sexString + "    "
								+ jo.optString("chushengnianyue", "年龄不详")
								+ " 求职"
								+ jo.optString("zhiweimingcheng", "职位不详"));
				aq.id(R.id.title2).text(
						"学历：" + jo.optString("xueli", "不详") + "    工作年限："
								+ jo.optString("gongzuonianxian", "不详"));
				// A creatTime of 10 or more characters shows only its first 10. A shorter one,
				// such as the default "不详", shows whole.
				aq.id(R.id.title3).text(
						"期望薪资： " + jo.optString("yuexin", "不详")
								+ "    发布时间："
								+ (creatTime.length() >= 10 ? creatTime.substring(0, 10) : creatTime));
				// Only types 0, 3 and 1 set the label. Any other type clears the label,
				// so a recycled row keeps no earlier text.
				if (jo.optString("type", "").equals("0")) {
					aq.id(R.id.laiyuan).text("来源：个人");
				} else if (jo.optString("type", "").equals("3")) {
					aq.id(R.id.laiyuan).text("来源：示例科技公司");
				} else if (jo.optString("type", "").equals("1")) {
					aq.id(R.id.laiyuan).text("来源：" + jo.optString("source", ""));
				} else {
					aq.id(R.id.laiyuan).text("");
				}

				return convertView;
			}
		};

		// Rows are sent to itemClicked by name. The height is set once the new adapter is in
		// place.
		ListView lv = aq.id(R.id.lv_quanzhizhaopin).adapter(aa)
				.itemClicked(this, "itemClicked").getListView();
		Utils.setListViewHeight(lv);
	}

	/**
	 * position indexes items directly. The date cut and the "不限" sex swap match what the row
	 * shows.
	 */
	public void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		JSONObject jo = items.get(position);
		Intent intent = new Intent(this,
				QuanzhijianlixiangxiActivity.class);
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		String creatTime = jo.optString("creatTime");
		intent.putExtra("creatTime",
				creatTime.length() >= 10 ? creatTime.substring(0, 10) : creatTime);// 取前面10个字符获取日期
		intent.putExtra("lianxiren", jo.optString("lianxiren"));
		intent.putExtra("title", jo.optString("title"));
		intent.putExtra("picture", jo.optString("picture"));
		String xingbie = jo.optString("xingbie");
		intent.putExtra("xingbie", xingbie.equals("不限") ? "性别不详" : xingbie);
		intent.putExtra("chushengnianyue", jo.optString("chushengnianyue"));
		intent.putExtra("xueli", jo.optString("xueli"));
		intent.putExtra("gongzuonianxian", jo.optString("gongzuonianxian"));
		intent.putExtra("yuexin", jo.optString("yuexin"));
		intent.putExtra("zhiweimingcheng", jo.optString("zhiweimingcheng"));
		intent.putExtra("ziwomiaoshu", jo.optString("ziwomiaoshu"));
		intent.putExtra("shopCode", jo.optString("shopCode"));
		intent.putExtra("source", jo.optString("source"));
		intent.putExtra("businessScope", jo.optString("businessScope"));
		startActivity(intent);
	}

	/**
	 * Back with no repeat hides both panels and clears the first set flag in the order one, two,
	 * three, four. It finishes only when no flag is set. For example, with one_flag and three_flag
	 * set, the third press exits.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)// Drop-down menu does not exit the program
		{
			AQuery aqqqq = new AQuery(this);
			aqqqq.id(R.id.category_list_layout)
					.visibility(android.view.View.GONE);
			aqqqq.id(R.id.areaLinearLayout).visibility(android.view.View.GONE);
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
		// False is returned for every key, including back.
		return false;
	}

}
