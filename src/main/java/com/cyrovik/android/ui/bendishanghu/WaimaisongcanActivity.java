/*
 * Lists takeaway shops (iswaimai=y, status=2) for the current area, page by page, filtered by
 * business scope and by district. onCreate requests the first page, and pageCb fills the list
 * adapter and the page label. The before and after buttons move pageNo and request again. The two
 * visible menu buttons go through showPopupWindow, whose callbacks fill categoryitems and show a
 * popup; a pick in that popup resets pageNo and requests again. businessScope, addresskey, pageNo
 * and pagerSize are shared state that every request URL is built from, so a change to one filter
 * keeps the others.
 */
package com.cyrovik.android.ui.bendishanghu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.BangjiazaixianActivity;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.WaimaiSousuoActivity;
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.ui.CategoryListAdapter;
import com.cyrovik.android.ui.bendicuxiao.BendicuxiaoliebiaoActivity;
import com.cyrovik.android.ui.suoyouleimu.SuoyouleimuActivity;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;
import com.cyrovik.android.util.cycleviewpager.CycleViewPagerInitActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaimaisongcanActivity extends NoTitleActivity {
	/**
	 * Adapter for the page now shown; the paging buttons clear it before their request, and pageCb
	 * replaces it.
	 */
	private ArrayAdapter<JSONObject> aa;
	/**
	 * Reassigned in many methods, and bound to the popup layout while a popup is built; row
	 * rendering rebinds it to each row with recycle.
	 */
	private AQuery aq;
	private ListView childList;
	private ListView rootList;
	private String mUrl;
	private List<JSONObject> items;
	private List<JSONObject> categoryitems = new ArrayList<JSONObject>();
	private String title = "";
	/**
	 * Page number starting at 1; it is kept within 1..pagerSize by the paging buttons and reset to
	 * 1 when a filter is picked.
	 */
	private int pageNo = 1;
	/**
	 * Page count reported by the server; it starts at 1 so the next button can't advance before
	 * the first response arrives.
	 */
	private int pagerSize = 1;
	private String selectplace = "全部分类";
	private int flag = -1;
	private ScrollView scrollView;
	private LinearLayout layout;
	private LinearLayout ly_search;
	private LinearLayout category;
	private LinearLayout ofprice;
	private TextView iv_price_status;
	private TextView text_category;
	private FrameLayout flChild;
	private AutoGalleryView galleryad3;
	private LinearLayout total_category;
	private PopupWindow mPopWin;
	private boolean muUrlFlag;
	int butflag;
	private String leibie;
	String lianxidianhua;
	private String[] firstItem = { "全部", "电影", "旅游", "酒店", "美食", "娱乐", "电影",
			"旅游", "酒店", "美食", "娱乐", "电影", "旅游", "酒店", "美食", "娱乐", "电影", "旅游",
			"酒店", "美食", "娱乐" };
	String[][] secondItem = {
			{ "全部", "铁路票务", "航空票务", "租车服务", "公路票务", "接车服务", "包车服务", "游船" },
			{ "全部", "导游预定", "工业园", "民俗庙会", "温泉养生", "签证办理", "景区门票", "旅游向导",
					"景区餐饮" },
			{ "全部", "酒店预订", "度假别墅", "农家乐预订", "景区户外露宿点", "提醒服务" },
			{ "全部", "经典名吃", "旅游团餐", "自助餐", "特色美食", "特色美食咨询" },
			{ "全部", "景区娱乐项目", "大型演出", "水上项目", "主题游乐园", "滑雪场", "主题公园",
					"游轮" },
			{ "全部", " 特色产品订购", "旅游纪念品订购", "户外用品订购", "工艺品订购", " 收藏品订购",
					"奢侈品订购" } };
	AQuery aq2 = null;
	List<JSONObject> guangaolist = null;
	/**
	 * Appended to every list URL but never reassigned in this class.
	 */
	private String name = "";
	boolean flagg = false;
	/**
	 * Anchor for the popup, set by showPopupWindow before its request so the later callback can
	 * place the popup under the tapped button.
	 */
	View vv = null;
	ProgressDialog mProgressDialog = null;
	/**
	 * District filter sent as adressKey; empty means all districts.
	 */
	String addresskey = "";
	/**
	 * Starts as the intent's leibie and is replaced by the category code picked in the popup.
	 */
	String businessScope = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.bendishanghu_bendishanghuliebiao);

		initWindowTitle();

		initMenu();

		// The leibie extra must be present: the equals call below runs on it.
		leibie = getIntent().getStringExtra("leibie");
		businessScope = leibie;

		// 发起URL请求
		String url;
		// For this special value the businessScope parameter is left out, so shops of every scope
		// are listed.
		if (leibie.equals("bianminfuwuxinxi_wmsc")) {
			url = Constants.bendishanghuUrl +

			"?iswaimai=y&" +

			"pageNo=" + pageNo +

			"&pageCount=10" +

			"&status=2&"+

			"areaCode=" + BangjiazaixianActivity.area;
		} else {
			url = Constants.bendishanghuUrl +"?businessScope="+leibie+

			"&iswaimai=y&" +

			"pageNo=" + pageNo +

			"&pageCount=10" +

			"&status=2&"+
			"areaCode=" + BangjiazaixianActivity.area;
		}

		aq = new AQuery(this);
		// AQuery finds the callback by name through reflection, so pageCb must stay public with
		// the (String, JSONObject, AjaxStatus) signature.
		aq.progress(R.id.progress).ajax(url, JSONObject.class, this, "pageCb");

		// 设置按钮
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");
		// The ad request runs on its own, and its result does not depend on the list response.
		guangao();
	}

	/**
	 * 查询广告链接
	 */
	public void guangao() {
		try {
			String url = Constants.MAINURL
					+ "mWrapImgWebInterface/appSearchWrapImgInfo.action?type=33"
					+ "&infoArea=" + BangjiazaixianActivity.area;
			aq.ajax(url, JSONArray.class, this, "adsCallback");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 广告
	 * 
	 * @param url
	 * @param data
	 * @param status
	 */
	public void adsCallback(String url, JSONArray data, AjaxStatus status) {
		// A null array (failed request) leaves the ad area as it is; only an empty array hides
		// webLinear3.
		if (data != null) {
			try {
				guangaolist = JsonUtils.toList(data);
				if (guangaolist.size() > 0) {
					CycleViewPagerInitActivity cvpia = new CycleViewPagerInitActivity(
							this);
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

	// 全部分类按钮
	public void quanbufenlei() {
		Intent intent = new Intent(this, SuoyouleimuActivity.class);
		startActivity(intent);
	}

	public void beforPage(final View view) {
		if (aa != null) {
			aa.clear();
		}
		// Never drops below 1: on page 1 the same page is requested again.
		pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
		// The label is set before the response, and pageCb writes it again with the new pagerSize.
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		String url = Constants.bendishanghuUrl +"?businessScope="+businessScope+name+

		"&iswaimai=y&" +

		"adressKey=" + addresskey+

		"&pageNo=" + pageNo +

		"&pageCount=10" +

		"&status=2&"+
		"areaCode=" + BangjiazaixianActivity.area;
		aq.ajax(url, JSONObject.class, WaimaisongcanActivity.this, "pageCb");
	}

	public void afterPage(final View view) {
		if (aa != null) {
			aa.clear();
		}
		// Never passes pagerSize: with pageNo 3 and pagerSize 3, page 3 is requested again.
		pageNo = pageNo < pagerSize ? pageNo + 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);

		String url = Constants.bendishanghuUrl +"?businessScope="+businessScope+

		"&iswaimai=y&" +

		"adressKey=" + addresskey+

		"&pageNo=" + pageNo +

		"&pageCount=10" +name+

		"&status=2&"+

		"areaCode=" + BangjiazaixianActivity.area;
		aq.ajax(url, JSONObject.class, WaimaisongcanActivity.this, "pageCb");
	}

	public void initWindowTitle() {
		title = getIntent().getStringExtra("title");

		final TextView sousuoedit = (TextView) findViewById(R.id.sousuoedit);
		sousuoedit.setVisibility(View.GONE);
		sousuoedit.setHint("请输入商家关键字");
		TextView tvTitle = (TextView) this.findViewById(R.id.tv_title222);
		tvTitle.setText("外卖送餐");
		tvTitle.setVisibility(View.VISIBLE);
		TextView fenlei = (TextView) this.findViewById(R.id.tv_more);
		fenlei.setText("搜索");
		fenlei.setVisibility(View.VISIBLE);
		fenlei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WaimaisongcanActivity.this,
						WaimaiSousuoActivity.class);
				startActivity(intent);
			}
		});

	}

	public void initMenu() {
		// onCreate creates another AQuery right after this method returns, so this one serves only
		// the menu setup below.
		aq = new AQuery(this);

		aq.id(R.id.below4_tv_one).text("区域");
		aq.id(R.id.below4_tv_two).text("餐饮美食");
		aq.id(R.id.below4_tv_three).text("商圈");
		aq.id(R.id.below4_tv_four).text("特色");

		aq.id(R.id.below4_ll_click_one).visibility(View.GONE);
		// Both visible menu items share showPopupWindow, which tells them apart by view id.
		aq.id(R.id.below4_ll_click_two).clicked(this, "showPopupWindow");
		aq.id(R.id.below4_ll_click_three).clicked(this, "showPopupWindow");
		aq.id(R.id.below4_ll_click_four).visibility(View.GONE);
	}

	/**
	 * Callback for the category list. It closes the progress dialog and any open popup, then fills
	 * categoryitems with one extra entry at index 0 followed by the server's list, so popup
	 * positions match categoryitems indices in itemCategoryClicked. When leibie is "cyxx" that
	 * first entry carries code "cyxx"; otherwise it is an empty object. A null or empty result
	 * leaves the list empty, but the popup still opens.
	 */
	public void bendishanghu_class(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		if (mPopWin != null) {
			mPopWin.dismiss();
			mPopWin = null;
		}
		categoryitems.clear();

		if (json != null && json.length() > 0) {
			JSONObject o = new JSONObject();
			if (leibie.equals("cyxx")) {
				o.put("name", "全部餐饮美食");
				o.put("code", "cyxx");
			}

			categoryitems.add(o);
			categoryitems.addAll(JsonUtils.toList(json));
		}

		aq = new AQuery(this);
		// PopupWindow.
		View layout = getLayoutInflater().inflate(
				R.layout.popup_category_one_column, null);

		// Rebinding aq to the inflated layout makes the id lookups below find the popup's gridview
		// instead of the activity's views.
		aq = new AQuery(this, layout);

		CategoryListAdapter cla = new CategoryListAdapter(this, false,
				categoryitems);
		aq.id(R.id.gridview).adapter(cla);
		GridView view = (GridView) layout.findViewById(R.id.gridview);
		// 获取屏幕
		int width = this.getResources().getDisplayMetrics().widthPixels;
		int height = this.getResources().getDisplayMetrics().heightPixels;
		// mPopWin was set to null above, so a new screen-sized popup is built on every call.
		if (mPopWin == null) {
			mPopWin = new PopupWindow(layout, width, height, true);
		}

		// A background drawable lets the popup close on a touch outside it on older Android
		// releases.
		mPopWin.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_transparent));
		mPopWin.setOutsideTouchable(true);
		mPopWin.setTouchable(true);
		mPopWin.setFocusable(true);
		// 设置菜单项的弹出方式
		layout.setFocusableInTouchMode(true);

		// Shown under the menu item that was tapped, shifted 5 pixels to the right.
		mPopWin.showAsDropDown(vv, 5, 0);
		mPopWin.update();

		// Both popup callbacks route picks here, and butflag tells itemCategoryClicked which list
		// is open.
		aq.id(R.id.gridview).itemClicked(this, "itemCategoryClicked");
	}

	/**
	 * District variant of bendishanghu_class: index 0 is an entry holding only a name, which
	 * itemCategoryClicked turns into an empty adressKey.
	 */
	public void bendishanghu_shangquan_class(String url, JSONArray json,
			AjaxStatus status) throws JSONException {

		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		if (mPopWin != null) {
			mPopWin.dismiss();
			mPopWin = null;
		}
		categoryitems.clear();
		JSONObject o = null;
		if (json != null && json.length() > 0) {
			o = new JSONObject();
			o.put("name", "全部商圈");
			categoryitems.add(o);
			categoryitems.addAll(JsonUtils.toList(json));
		}

		aq = new AQuery(this);
		// PopupWindow.
		View layout = getLayoutInflater().inflate(
				R.layout.popup_category_one_column, null);

		aq = new AQuery(this, layout);

		CategoryListAdapter cla = new CategoryListAdapter(this, false,
				categoryitems);
		aq.id(R.id.gridview).adapter(cla);
		GridView view = (GridView) layout.findViewById(R.id.gridview);
		// 获取屏幕
		int width = this.getResources().getDisplayMetrics().widthPixels;
		int height = this.getResources().getDisplayMetrics().heightPixels;
		if (mPopWin == null) {
			mPopWin = new PopupWindow(layout, width, height, true);
		}

		mPopWin.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_transparent));
		mPopWin.setOutsideTouchable(true);
		mPopWin.setTouchable(true);
		mPopWin.setFocusable(true);
		// 设置菜单项的弹出方式
		layout.setFocusableInTouchMode(true);

		mPopWin.showAsDropDown(vv, 5, 0);
		mPopWin.update();

		aq.id(R.id.gridview).itemClicked(this, "itemCategoryClicked");
	}

	/**
	 * Saves the tapped view as the anchor and shows a progress dialog, which the list callbacks
	 * dismiss. It sets butflag before the request so itemCategoryClicked reads names for districts
	 * (3) and codes for categories (2).
	 */
	public void showPopupWindow(View v) {
		vv = v;
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		switch (vv.getId()) {
		case R.id.below4_ll_click_two:// 商家分类
			butflag = 2;
			aq.ajax(Constants.bendishanghu_class + "?stype=s&iswaimai=y&status=2&scope_code="
					+ leibie, JSONArray.class, this, "bendishanghu_class");

			break;
		case R.id.below4_ll_click_three:// 商圈
			butflag = 3;
			aq.ajax(Constants.MAINURL
					+ "shopWebInterface/selectAddressKey.action?businessScope="+ leibie+
					"&area="
					+ BangjiazaixianActivity.area, JSONArray.class, this,
					"bendishanghu_shangquan_class");
			break;
			//特色便民服务就是名优特色--本地促销
		case R.id.below4_ll_click_four:// 特色
			mProgressDialog.dismiss();
			mProgressDialog = null;

			Intent intent = new Intent(this, BendicuxiaoliebiaoActivity.class);
			intent.putExtra("flag", true);
			startActivity(intent);
			break;

		}

	}

	/**
	 * Handles a popup pick: it closes the popup, goes back to page 1 because the new filter
	 * changes the page count, and requests the list with the other filter kept as it was.
	 */
	public void itemCategoryClicked(AdapterView<?> parent, View view,
			int position, long id) {
		aq = new AQuery(this);
		mPopWin.dismiss();
		pageNo = 1;
		JSONObject jo = categoryitems.get(position);
		if (butflag == 3) {
			// Position 0 is the "全部商圈" entry, which has only a name: no district filter.
			addresskey = jo.optString("name");
			if (addresskey.equals("全部商圈")) {
				addresskey = "";
			}
			String url = Constants.bendishanghuUrl +

			"?adressKey=" + addresskey+name +

			"&iswaimai=y&" +

			"businessScope=" +businessScope+

			"&pageNo=" + pageNo +

			"&pageCount=10" +

			"&status=2&areaCode=" + BangjiazaixianActivity.area;

			aq.progress(R.id.progress).ajax(url, JSONObject.class, this,
					"pageCb");

		} else {
			// The code of the picked category; the empty first entry gives "" through optString.
			businessScope = jo.optString("code");
			String url = Constants.bendishanghuUrl +

			"?adressKey=" +addresskey+name +

			"&iswaimai=y&" +

			"businessScope=" + businessScope+

			"&pageNo=" + pageNo +

			"&pageCount=10" +

			"&status=2&areaCode=" + BangjiazaixianActivity.area;

			aq.progress(R.id.progress).ajax(url, JSONObject.class, this,
					"pageCb");
		}
	}

	/**
	 * Receives one page: it stores pagerSize and items, scrolls to the top and rebuilds the
	 * adapter. A null response returns at once and leaves pagerSize and the label as they were.
	 */
	public void pageCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		if (json == null) {
			return;
		}
		aq = new AQuery(this);

		// optInt gives 0 when the key is missing, so the label would read "1/0" and the next
		// button would stay on the same page.
		pagerSize = json.optInt("pagerSize");
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);

		// Kept in a field because itemClicked maps list positions back to these objects.
		items = JsonUtils.toList(json.optJSONArray("data"));
		scrollView = (ScrollView) aq.id(R.id.sv).getView();

		// Posted so the scroll runs after the new rows are laid out.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		});

		aa = new ArrayAdapter<JSONObject>(this, R.layout.waimai, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.waimai, null);
				}

				final JSONObject jo = getItem(position);
				aq.recycle(convertView);

				String imgstrs = jo.optString("mainPhoto", "");
				// A comma-separated mainPhoto uses only its first path. A single path loads with
				// memory and file cache, a target width of 200 and no fallback image.
				if (imgstrs.contains(",")) {
					String imgarr[] = imgstrs.split(",");
					aq.id(R.id.img).image(Constants.imgURL + imgarr[0]);
				} else {
					aq.id(R.id.img).image(Constants.imgURL + jo.optString("mainPhoto", ""), true, true, 200, 0);
				}


				aq.id(R.id.dianpumingcheng).text(jo.optString("name", ""));
				// 1:免费服务 2:收费服务
				String ischarge = jo.optString("isCharge", "");

				// isCharge "1" or "2" picks a label, and any other value gives an empty one.
				// serviceTime is appended in brackets unless it is blank or the text "null":
				// isCharge "2" with time "9-21" shows 收费服务(9-21).
				if (TextUtils.isEmpty(ischarge)||ischarge.trim().equals("")) {
					aq.id(R.id.activityTitle).text("");
				} else {
					String str = "";
					if (ischarge.equals("1")) {
						str = "免费服务";
					} else if (ischarge.equals("2")) {
						str = "收费服务";
					}
					String time = jo.optString("serviceTime", "");
					if(TextUtils.isEmpty(time)||time.trim().equals("")||time.trim().equals("null")){

					}else{
						str = str+"("+time+")";
					}
					aq.id(R.id.activityTitle).text(str);
				}
				aq.id(R.id.clickNum).text(jo.optString("clickNum", ""));

				aq.id(R.id.address).text(jo.optString("address", ""));

				// 起步价
				String price = jo.optString("price", "");

				// The literal text "null" from the server counts as missing; a price of "15" shows
				// as 15元.
				if (TextUtils.isEmpty(price) || price.trim().equals("")||price.trim().equals("null")) {
					aq.id(R.id.txtqibujia).visibility(View.GONE);
					aq.id(R.id.qibujia).visibility(View.GONE);
				} else {
					aq.id(R.id.txtqibujia).visibility(View.VISIBLE);
					aq.id(R.id.qibujia).visibility(View.VISIBLE);
					aq.id(R.id.qibujia).text(price + "元");
				}

				aq.id(R.id.addresskey).text("[" + jo.optString("addressKey", "") + "]");

				// 电话
				final String tel = jo.optString("tel", "");
				// An empty tel hides the call row, but the click listener below is still attached.
				if (TextUtils.isEmpty(tel)) {
					aq.id(R.id.dadianhua).visibility(View.GONE);
				} else{
					aq.id(R.id.dadianhua).visibility(View.VISIBLE);
					aq.id(R.id.dianhua).text(tel);
				}
				aq.id(R.id.dadianhua).clicked(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callClicked(tel);
					}
				});

				return convertView;
			}
		};
		ListView lv = aq.id(R.id.listview).adapter(aa)
				.itemClicked(this, "itemClicked").getListView();
		Utils.setListViewHeight(lv);
	}

	/**
	 * Opens the shop detail screen, passing its id and code from the latest page's items.
	 */
	public void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
        JSONObject jo = items.get(position);
        Intent intent = new Intent(this, Shangjiaxiangqing.class);
        intent.putExtra("id", jo.optString("id"));
		intent.putExtra("code", jo.optString("code"));
		startActivity(intent);
	}

	/**
	 * Dials only when the SIM reports ready; in any other state nothing happens. ACTION_CALL dials
	 * at once and needs the CALL_PHONE permission.
	 */
	public void callClicked(final String tel) {
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		boolean simState = telMgr.getSimState() == TelephonyManager.SIM_STATE_READY;
		if (simState) {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + tel));
			startActivity(callIntent);
		}
	}
}
