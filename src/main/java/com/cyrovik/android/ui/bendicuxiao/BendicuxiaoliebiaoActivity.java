/*
 * Shows a paged list of local shop promotions and coupons, filtered by activity type, business
 * district and industry category, with data fetched from the server as JSON through AQuery. Each
 * filter is kept in a string field that holds a ready-made query fragment (cate_param,
 * addressKey_param, area_param and others), and that fragment is appended to the list URL whenever
 * a filter, tab or page button changes. Replies for most types arrive in shopCb and replies for
 * coupons ("youhuiquan") in daijinquanCallBack. Each callback rebuilds items and a fresh adapter,
 * and the matching item-click handler opens a detail screen from that same items list. The current
 * type lives in the static infoType, which every instance shares, so onKeyDown, onPause and
 * onResume reset or restore it.
 */
package com.cyrovik.android.ui.bendicuxiao;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.cyrovik.android.DaijinjuanSousuoActivity;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.adapter.BendichuxiaoLiebiaoAdapter;
import com.cyrovik.android.entity.LianxiwomenEntity;
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.ui.CategoryListAdapter;
import com.cyrovik.android.ui.ImageAdapter;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.LineGridView;
import com.cyrovik.android.util.Utils;
import com.cyrovik.android.util.cycleviewpager.CycleViewPagerInitActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BendicuxiaoliebiaoActivity extends NoTitleActivity {
	public static TextView zhiwei;
	/**
	 * Activity type key sent as infoType. Because it is static, whichever instance set it last
	 * decides what the paging and filter requests of every instance ask for. When it is empty,
	 * onCreate falls back to the intent's infoType extra.
	 */
	public static String infoType = "";
	/**
	 * Sent as infoCategory only by showMenuAdapter. The category menus send cate_param instead.
	 */
	public static String infoCategory = ""; 
	/**
	 * Sent as the type parameter of the advertising-image request in guangao.
	 */
	public static int pictype = 17;
	/**
	 * Query fragment set by showMenuAdapter when its param is "zhiwei_param":
	 * "&zhiweimingcheng=<value>", or empty for no filter.
	 */
	public static String zhiwei_param = "";
	// listview adapter
	private ArrayAdapter<JSONObject> aa;
	private LineGridView lineGv;
	private AutoGalleryView galleryad3;
	// 列表对应实体list
	private List<JSONObject> items = new ArrayList<JSONObject>();
	private ScrollView scrollView;
	/**
	 * 1-based page currently shown. beforPage never takes it below 1, and afterPage never takes it
	 * above pagerSize.
	 */
	private int pageNo = 1;
	/**
	 * Page count from the last list reply's "pagerSize". It is 1 until a reply arrives and 0 if
	 * the reply lacks the key, in which case afterPage cannot advance (1 < 0 is false).
	 */
	private int pagerSize = 1;
	private String flagg = "";
	private TextView tvTitle;
	/**
	 * pagerLayout and tuijianLayout are shown one at a time. The pager row shows while a single
	 * type is listed; the tuijian layout shows while the tile grid and the all-types list are on
	 * screen.
	 */
	private View pagerLayout;
	private View tuijianLayout;
	/**
	 * Last list URL built by onCreate, by paging or by the activity-category tab. Several handlers
	 * build a local url instead and leave this one unchanged.
	 */
	String url = null;
	LinearLayout cuxiaomore;
	/**
	 * Created at the end of onCreate. Besides wiring the pager buttons, it sends the list reloads
	 * from the category menus and the tile grid, so those reloads rely on onCreate having
	 * finished.
	 */
	private AQuery aqp = null;
	public String addressKey_param = "";
	/**
	 * Status filter appended to the list URLs built in this class. onCreate's single-type branch
	 * and topLiebiao write the same fragment inline instead of using this field.
	 */
	public String status_param = "&status=2";
	/**
	 * Progress dialog shown while district or category data loads. The callbacks dismiss it and
	 * set it to null, so the next load creates a new one.
	 */
	public ProgressDialog mProgressDialog;
	/**
	 * Never assigned in this class, because initTop declares its own local fenlei. This field
	 * therefore stays null.
	 */
	TextView fenlei = null;

	// 促销更多菜单的点击事件
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both buttons switch the shared infoType and reload page pageNo through shopCb,
			// carrying every current filter fragment. Only the cuxiaopin case also hides the
			// cuxiaomore panel afterwards.
			switch (v.getId()) {
			case R.id.cuxiaopin:
				try {
					infoType = "zhaopinxinxi";
					infoCategory = infoCategory;
					String url = Constants.bendicuxiaoUrl + "?infoType=" + infoType
							+ cate_param + shoujia_param + status_param
							+ zhiwei_param + laiyuan_param + "&pageNo=" + pageNo
							+ "&pageCount=" + Constants.pageCount + area_param
							+ addressKey_param;
					// This ajax overload passes Constants.expire, so AQuery may answer from its
					// cache while the cached copy is younger than that age. The reply is delivered
					// by method name to shopCb, which must therefore stay public with the (String,
					// JSONObject, AjaxStatus) signature.
					new AQuery(BendicuxiaoliebiaoActivity.this).progress(
							R.id.progress).ajax(url, JSONObject.class,
							Constants.expire, BendicuxiaoliebiaoActivity.this,
							"shopCb");
				} catch (Exception e) {
					Log.v("e1", e.getMessage());
				}
				cuxiaomore.setVisibility(View.GONE);
				break;
			case R.id.cuxiaoxin:
				infoType = "xinpindaohuo";
				infoCategory = infoCategory;
				try {
					String url = Constants.bendicuxiaoUrl + "?infoType=" + infoType
							+ cate_param + shoujia_param + addressKey_param
							+ status_param + zhiwei_param + laiyuan_param
							+ "&pageNo=" + pageNo + "&pageCount="
							+ Constants.pageCount + area_param;
					new AQuery(BendicuxiaoliebiaoActivity.this).progress(
							R.id.progress).ajax(url, JSONObject.class,
							Constants.expire, BendicuxiaoliebiaoActivity.this,
							"shopCb");
				} catch (Exception e) {
					Log.v("e1", e.getMessage());
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Set once in onCreate from BangjiazaixianActivity.area as "&infoArea=<area>". The list and
	 * coupon requests append it to keep results inside the current area.
	 */
	String area_param = "";
	/**
	 * Set by showMenuAdapter as "&zujin1=<value>" when its param is "shoujia_param". Only some
	 * URLs append it: the click listener, the second-level category menu and showMenuAdapter.
	 */
	String shoujia_param = "";
	/**
	 * Source filter "&laiyuan=<value>", chosen from the fourth-tab menu through showMenuAdapter.
	 */
	String laiyuan_param = "";
	/**
	 * The tile grid writes this for six of its eight tiles. Tapping tile 0 or tile 5 keeps the
	 * previous value.
	 */
	String adtype = "";
	AutoGalleryView galleryad4 = null;

	// 返回键处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the shared type. The next instance opened without a stored type then reads
		// the intent's infoType extra in onCreate instead of inheriting this one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			infoType = "";
		}
		return super.onKeyDown(keyCode, event);
	}

	// This instance's own type, put back into the shared infoType when it returns to the front.
	private String ownInfoType = null;

	@Override
	protected void onPause() {
		super.onPause();
		// Example: this list shows tejiashangpin, and the activity-category tab opens a new
		// instance where youhuiquan is picked. On return, onResume puts tejiashangpin back, so
		// paging here still asks for the right type and endpoint.
		ownInfoType = infoType;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This value is null until the first pause, so the first onResume leaves infoType as
		// onCreate set it.
		if (ownInfoType != null) {
			infoType = ownInfoType;
		}
	}

	// Activity生命周期函数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.bendicuxiao_bendicuxiaoliebiao);
		
		pagerLayout = findViewById(R.id.pageLayout);
		tuijianLayout = findViewById(R.id.tuijianLayout);
		lineGv=(LineGridView)findViewById(R.id.linegridview_bendicuxiao_liebiao);
		tvTitle = (TextView) findViewById(R.id.tv_title222);
		// Views must be looked up before initTop, which writes to tvTitle. area_param must be set
		// before the first request that appends it.
		initTop();
		initMenu();
		area_param = "&infoArea=" + BangjiazaixianActivity.area;
		guangao();
		// A missing extra counts as true. A plain start therefore shows the tile grid and the
		// all-types list, while false opens one type straight away.
		boolean flag = getIntent().getBooleanExtra("flag", true);
		if (flag) {
			topLiebiao();
			// Asks the all-types endpoint with empty infoType and infoCategory values. The reply
			// is shown by shopCb while the pager row stays hidden.
			url = Constants.bendicuxiaoUrlAll + "?infoType=" + "&infoArea="
					+ BangjiazaixianActivity.area + addressKey_param
					+ status_param + "&infoCategory=" + "&pageNo=" + pageNo
					+ "&pageCount=" + Constants.pageCount;
			aq.progress(R.id.progress).ajax(url, JSONObject.class, this,
					"shopCb");
			pagerLayout.setVisibility(View.GONE);
			tuijianLayout.setVisibility(View.VISIBLE);
		} else {
			pagerLayout.setVisibility(View.VISIBLE);
			tuijianLayout.setVisibility(View.GONE);
			// The static type wins over the extra. Only an empty static value falls back to the
			// intent's extra, and that value is then stored back into the static field for later
			// paging.
			String para_type = infoType;
			if (TextUtils.isEmpty(para_type)) {
				para_type = getIntent().getStringExtra("infoType");
				infoType = para_type;
			}
			// Coupons use their own endpoint and callback because their rows carry different
			// fields (picture, money, lingquNum). Every other type goes to bendicuxiaoUrl and
			// shopCb.
			if (para_type.equals("youhuiquan")) {
				tvTitle.setText("优 惠 券");// title的固定抬头要变
				infoCategory = infoCategory;
				url = Constants.daijinquan_url + "?pageNo=" + pageNo
						+ "&pageCount=" + Constants.pageCount + area_param
						+ status_param + cate_param + addressKey_param;
				aq.progress(R.id.progress).ajax(url, JSONObject.class,
						BendicuxiaoliebiaoActivity.this, "daijinquanCallBack");
				
				
			} else {
				// A type key not listed below keeps the 本地促销 title set by initTop.
				if (para_type.equals("kaiyedaji")) {
					tvTitle.setText("开业大吉");// title的固定抬头要变
				} else if (para_type.equals("gouwuzengpin")) {
					tvTitle.setText("购物赠品");// title的固定抬头要变
				} else if (para_type.equals("zhaopinxinxi")) {
					tvTitle.setText("商户招聘");// title的固定抬头要变
				} else if (para_type.equals("xianshicuxiao")) {
					tvTitle.setText("限时促销");// title的固定抬头要变
				} else if (para_type.equals("tejiashangpin")) {
					tvTitle.setText("特价商品");// title的固定抬头要变
				} else if (para_type.equals("huiyuandazhe")) {
					tvTitle.setText("会员专区");// title的固定抬头要变
				} else if (para_type.equals("xinpindaohuo")) {
					tvTitle.setText("新品上市");// title的固定抬头要变
				}
				try {
					String url = Constants.bendicuxiaoUrl + "?pageNo=" + pageNo
							+ "&pageCount=" + Constants.pageCount + cate_param
							+ "&infoType=" + para_type + "&status=2"
							+ area_param + addressKey_param;
					new AQuery(this).progress(R.id.progress).ajax(url,
							JSONObject.class, this, "shopCb");
				} catch (Exception e) {
					Log.v("e1", e.getMessage());
				}
			}
		}
		// The pager buttons are bound by method name, so beforPage and afterPage must stay public
		// and take a single View.
		aqp = new AQuery(this);
		aqp.id(R.id.beforbtn).clicked(this, "beforPage");
		aqp.id(R.id.afterbtn).clicked(this, "afterPage");
	}

	// 加载广告图片
	public void guangao() {
		try {
			// The ad request is keyed by pictype and the current area. Any exception while
			// building or sending it is only printed.
			String url = Constants.MAINURL
					+ "mWrapImgWebInterface/appSearchWrapImgInfo.action?type="
					+ pictype + "&infoArea=" + BangjiazaixianActivity.area;
			aq.progress(R.id.progress).ajax(url, JSONArray.class, this,
					"adsCallback");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 循环滚动的广告数据
	List<JSONObject> guangaolist = null;

	public void adsCallback(String url, JSONArray data, AjaxStatus status) {
		// A null array, meaning the request failed, leaves the ad area as it was. An empty array
		// hides webLinear3. A non-empty array feeds the cycling pager hosted in
		// fragment_cycle_viewpager_content.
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

	public void adsCallback4(String url, JSONArray data, AjaxStatus status) {
		AQuery aq2 = new AQuery(this);
		if (data != null) {
			try {
				// Builds an ImageAdapter over the raw array with its own AQuery, attaches it to
				// galleryad4, and then drops the galleryad4 reference.
				ImageAdapter adAdapter4 = new ImageAdapter(this, data, aq2);
				galleryad4.setAdapter(adAdapter4, true);
				galleryad4 = null;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void beforPage(View view) {
		// Empties the current items before the new page arrives. The callback later replaces items
		// with the new page's list.
		items.clear();
		// Example: pageNo 3 becomes 2, and pageNo 1 stays 1. The counter text updates at once,
		// before the reply arrives, using the pagerSize from the previous reply.
		pageNo = pageNo > 1 ? --pageNo : pageNo;
		aq.id(R.id.showPage).text("" + pageNo + "/" + pagerSize);
		// Coupons page through daijinquan_url into daijinquanCallBack, and other types through
		// bendicuxiaoUrl into shopCb. Only the district, category and status fragments are carried
		// into these URLs.
		if (infoType.equals("youhuiquan")) {
			url = Constants.daijinquan_url + "?pageNo=" + pageNo
					+ "&pageCount=" + Constants.pageCount + area_param
					+ status_param + cate_param + addressKey_param;
			aq.progress(R.id.progress).ajax(url, JSONObject.class,
					BendicuxiaoliebiaoActivity.this, "daijinquanCallBack");
		} else {
			url = Constants.bendicuxiaoUrl + "?infoType=" + infoType
					+ area_param + addressKey_param + cate_param + status_param
					+ "&pageNo=" + pageNo + "&pageCount=" + Constants.pageCount;
			aq.progress(R.id.progress).ajax(url, JSONObject.class,
					BendicuxiaoliebiaoActivity.this, "shopCb");
		}
	}

	public void afterPage(View view) {
		items.clear();
		// Example: with pagerSize 5, pageNo 4 becomes 5 and pageNo 5 stays 5.
		pageNo = pageNo < pagerSize ? ++pageNo : pageNo;
		aq.id(R.id.showPage).text("" + pageNo + "/" + pagerSize);
		// Chooses the endpoint the same way as beforPage. The fragments are in a different order,
		// but the query keys are the same.
		if (infoType.equals("youhuiquan")) {
			url = Constants.daijinquan_url + "?&pageNo=" + pageNo
					+ "&pageCount=" + Constants.pageCount + area_param
					+ addressKey_param + status_param + cate_param;
			aq.progress(R.id.progress).ajax(url, JSONObject.class,
					BendicuxiaoliebiaoActivity.this, "daijinquanCallBack");
		} else {
			url = Constants.bendicuxiaoUrl + "?infoType=" + infoType
					+ area_param + cate_param + addressKey_param + status_param
					+ "&pageNo=" + pageNo + "&pageCount=" + Constants.pageCount;
			aq.progress(R.id.progress).ajax(url, JSONObject.class,
					BendicuxiaoliebiaoActivity.this, "shopCb");
		}
	}

	// 此段代码是本地促销头标题栏
	public void initTop() {
		tvTitle.setText("本地促销");// title的固定抬头要变
		// cuxiaomore is found here so that the cuxiaopin click can hide it later.
		cuxiaomore = (LinearLayout) findViewById(R.id.cuxiaomore);
		TextView fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText("搜索");
		// The search button opens DaijinjuanSousuoActivity with no extras, so none of this list's
		// filters reach the search screen.
		fenlei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BendicuxiaoliebiaoActivity.this,
						DaijinjuanSousuoActivity.class);
				startActivity(intent);
			}
		});
		fenlei.setVisibility(View.VISIBLE);
	}

	// 此段代码是上一段代码的Menu
	public void initMenu() {
		// This local aq shadows the field, so the field is not changed here. Tabs one to three all
		// route by name to showMenu, which switches on the clicked view's id. Tab four is hidden
		// and gets no click binding here.
		final AQuery aq = new AQuery(this);
		aq.id(R.id.below4_tv_one).text("商圈搜索");
		aq.id(R.id.below4_tv_two).text("所属行业");
		aq.id(R.id.below4_tv_three).text("活动分类");
		aq.id(R.id.below4_ll_click_three).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_four).visibility(View.GONE);
		aq.id(R.id.below4_ll_click_one).clicked(this, "showMenu");
		aq.id(R.id.below4_ll_click_two).clicked(this, "showMenu");

	}

	/**
	 * Rows for the district popup: a synthetic 全部商圈 entry first, followed by the server's list.
	 */
	private List<JSONObject> categoryitems = new ArrayList<JSONObject>();
	/**
	 * Anchor view that showPopupWindow stores and bendishanghu_shangquan_class later uses to
	 * position the popup.
	 */
	View vv = null;

	public void bendishanghu_shangquan_class(String url, JSONArray json,
			AjaxStatus status) throws JSONException {
		// Runs as the reply to showPopupWindow. It closes that method's progress dialog and any
		// popup still open before building a new one.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		if (null != mPopWin) {
			mPopWin.dismiss();
			mPopWin = null;
		}
		categoryitems.clear();
		// The 全部商圈 entry is added only when the server returns at least one district, so an empty
		// array gives an empty grid. Example: 3 districts give 4 rows, with index 0 being 全部商圈.
		if (json.length() > 0) {
			JSONObject o = new JSONObject();
			o.put("name", "全部商圈");
			categoryitems.add(o);
			categoryitems.addAll(JsonUtils.toList(json));
		}

		aq = new AQuery(this);
		View layout = getLayoutInflater().inflate(
				R.layout.popup_category_one_column, null);
		// From here on, the field aq is rooted at the popup layout, so id lookups through it
		// search the popup until another method replaces it.
		aq = new AQuery(this, layout);

		CategoryListAdapter cla = new CategoryListAdapter(this, false,
				categoryitems);
		aq.id(R.id.gridview).adapter(cla);
		GridView view = (GridView) layout.findViewById(R.id.gridview);

		// The popup is as large as the whole screen and drops down below vv, shifted 5 px to the
		// right.
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;

		// mPopWin was set to null above whenever it existed, so this check always creates a new
		// window.
		if (mPopWin == null)
			mPopWin = new PopupWindow(layout, width, height, true);

		// The transparent background, together with setOutsideTouchable, lets a touch outside the
		// popup dismiss it.
		mPopWin.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_transparent));
		// 设置mPopWin可触摸以外的部分可点击得有效点击
		mPopWin.setOutsideTouchable(true);
		mPopWin.setTouchable(true);
		mPopWin.setFocusable(false);
		layout.setFocusableInTouchMode(true);
		mPopWin.showAsDropDown(vv, 5, 0);
		mPopWin.update();

		// Grid item clicks are delivered by name to itemCategoryClicked on this activity.
		aq.id(R.id.gridview).itemClicked(this, "itemCategoryClicked");
	}

	// 商圈的popupwindow实例

	private PopupWindow mPopWin;

	public void showPopupWindow(View v) {
		// The anchor must be stored before the request is sent, because the reply positions the
		// popup under it.
		vv = v;
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		aq.progress(R.id.progress).ajax(
				Constants.MAINURL
						+ "shopWebInterface/selectAddressKey.action?area="
						+ BangjiazaixianActivity.area, JSONArray.class, this,
				"bendishanghu_shangquan_class");
	}

	// 此段代码是Menu处一级函数

	// 一共有4个变量标识选中是一到四哪一个
	boolean one_flag = false;
	boolean two_flag = false;
	boolean three_flag = false;
	boolean four_flag = false;

	public void showMenu(View v) throws JSONException {

		// Each call replaces the field aq with one rooted at the activity's own layout, undoing
		// any popup rooting left by bendishanghu_shangquan_class.
		aq = new AQuery(this);
		int menuID = v.getId();// 得到当前点击的menu的id
		switch (menuID) {
		case R.id.below4_ll_click_one:// 如果点击商圈
			// Tab one toggles. The first click loads districts into showAreaAdapter and shows the
			// district panel; the second click hides it. The industry panel closes either way and
			// the other flags reset, so the next click on those tabs opens them.
			one_flag = one_flag ? false : true;// 通过标识判断界面是否已打开

			if (one_flag) { // 如果是第一次打开
				if (null != cate_items2) {
					cate_items2.clear();// 清除旧的行业类别
				}
				aq.progress(R.id.progress).ajax(
						Constants.MAINURL
								+ "shopWebInterface/selectAddressKey.action?area="
								+ BangjiazaixianActivity.area, JSONArray.class,
						this, "showAreaAdapter"); // 载入商圈
				aq.id(R.id.areaLinearLayout).visibility(View.VISIBLE);// 显示layout
			} else {
				aq.id(R.id.areaLinearLayout).visibility(View.GONE);// 否则当前的layout消失
				one_flag = false;// 并设置为false保证下次点击时能打开
			}

			aq.id(R.id.cateLinearLayout).visibility(View.GONE);
			two_flag = false;

			three_flag = false;
			four_flag = false;
			break;
		case R.id.below4_ll_click_two:
			// Tab two opens with a progress dialog that showCategoryAdapter dismisses. If the
			// reply is null, that callback also resets two_flag so the next click tries again.
			two_flag = two_flag ? false : true;
			// 通过标识判断界面是否已打开

			if (two_flag) { // 如果是第一次打开
				if (null != area_items2) {
					area_items2.clear();// 清除旧的商圈
				}
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setTitle("提交中");
				mProgressDialog.setMessage("正在加载，请稍候...");
				mProgressDialog.setIndeterminate(false);
				mProgressDialog.setCancelable(true);
				mProgressDialog.show();
				aq = new AQuery(this);
				aq.progress(R.id.progress).ajax(
						Constants.bendishanghu_daxiaoleibie + "&id=" + "0",
						JSONArray.class, this, "showCategoryAdapter"); // 载入新的行业类别
			} else {
				LinearLayout all = (LinearLayout) findViewById(R.id.cateLinearLayout);
				all.setVisibility(View.GONE);// 否则当前的layout消失
				two_flag = false;// 并设置为false保证下次点击时能打开
			}

			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag = false;
			break;
		case R.id.below4_ll_click_three:

			// Tab three compares the title with 本地促销. On the base screen it reloads the all-types
			// list in place with the current infoType. Once a tile has changed the title, it
			// instead starts a fresh instance with flag true, which shows the tile grid again.
			if (tvTitle.getText().equals("本地促销")) {
				url = Constants.bendicuxiaoUrlAll + "?infoType=" + infoType
						+ "&infoArea=" + BangjiazaixianActivity.area
						+ addressKey_param + status_param + "&infoCategory="
						+ "&pageNo=" + pageNo + "&pageCount="
						+ Constants.pageCount;
				aq.progress(R.id.progress).ajax(url, JSONObject.class, this,
						"shopCb");
				pagerLayout.setVisibility(View.GONE);
			} else {
				Intent intent = new Intent(this,
						BendicuxiaoliebiaoActivity.class);
				intent.putExtra("flag", true);
				startActivity(intent);
			}

			break;
		case R.id.below4_ll_click_four:
			// Tab four toggles the category_list_layout panel and fills it with the source
			// (laiyuan) options through showMenuAdapter.
			four_flag = four_flag ? false : true;
			if (four_flag) {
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

	// 此段代码是上一段代码的一部分，商圈

	List<JSONObject> area_items = null;
	List<JSONObject> area_items2 = null;
	String tempAreaCode = "";

	/**
	 * 为商圈添加适配器
	 * */
	public void showAreaAdapter(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		// A null reply, meaning the request failed, leaves the district panel as it was.
		if (json == null) {
			return;
		}
		// The converted list is cleared at once and rebuilt below with 全部商圈 first. Example: a
		// reply of 2 districts gives 3 rows.
		area_items = JsonUtils.toList(json);

		area_items.clear();
		if (json.length() > 0) {
			JSONObject o = new JSONObject();
			o.put("name", "全部商圈");
			area_items.add(o);
			area_items.addAll(JsonUtils.toList(json));
		}
		CategoryListAdapter cla = new CategoryListAdapter(this, false,
				area_items);
		aq.id(R.id.gridview).adapter(cla
		).itemClicked(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				JSONObject jo = area_items.get(position);
				// Choosing 全部商圈 drops the district filter. Any other row sends its name as
				// adressKey, spelled that way in the query.
				if (jo.optString("name").equals("全部商圈")) {
					addressKey_param = "";
					aq.id(R.id.below4_tv_one).text("商圈");
				} else {
					aq.id(R.id.below4_tv_one).text(jo.optString("name"));
					addressKey_param = "&adressKey=" + jo.optString("name");
				}

				// The reload keeps the current page number instead of returning to 1. It carries
				// the category and status fragments and picks the coupon endpoint when infoType is
				// youhuiquan.
				if (infoType.equals("youhuiquan")) {
					String url = Constants.daijinquan_url + "?pageNo=" + pageNo
							+ "&pageCount=" + Constants.pageCount + area_param
							+ addressKey_param + status_param + cate_param;
					aq.progress(R.id.progress).ajax(url, JSONObject.class,
							Constants.expire, BendicuxiaoliebiaoActivity.this,
							"daijinquanCallBack");
				} else {
					String url = Constants.bendicuxiaoUrl + "?pageNo=" + pageNo
							+ "&infoType=" + infoType + cate_param
							+ area_param + addressKey_param + status_param
							+ "&pageCount=" + Constants.pageCount;
					aq.progress(R.id.progress).ajax(url, JSONObject.class,
							BendicuxiaoliebiaoActivity.this, "shopCb");
				}

				// Runs after the branch above, so in both cases the label ends up showing the
				// clicked row's name.
				new AQuery(BendicuxiaoliebiaoActivity.this).id(
						R.id.below4_tv_one).text(jo.optString("name"));
				new AQuery(BendicuxiaoliebiaoActivity.this).id(
						R.id.areaLinearLayout).visibility(View.GONE);

				// Resetting one_flag lets the next tab-one click open the panel again.
				one_flag = false;
			}
		});

	}

	// 此段代码是行业分类，一级菜单，在这菜单书写

	List<JSONObject> cate_items = null;
	List<JSONObject> cate_items2 = null;
	String tempCateCode = "";
	/**
	 * Category fragment, either "&infoCategory=<code>" or empty for all categories. The list,
	 * coupon and paging requests share it.
	 */
	String cate_param = "";

	public void showCategoryAdapter(String url, JSONArray json,
			AjaxStatus status) throws JSONException {
		// On a failed request, the dialog from showMenu is closed and two_flag is reset so tab two
		// can try again. The industry panel stays hidden.
		if (json == null) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			two_flag = false;
			return;
		}
		cate_items = JsonUtils.toList(json);
		// Each row shows only the name. The code is read from cate_items when a row is clicked.
		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(this,
				R.layout.category_filter_item, cate_items) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				JSONObject jo = getItem(position);
				AQuery aq = new AQuery(convertView);
				aq.id(R.id.name).text(jo.optString("name", ""));

				return convertView;
			}

		};

		aq.id(R.id.cate_list1).adapter(areaadpter
				).itemClicked(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// 如果是全部
				aq = new AQuery(BendicuxiaoliebiaoActivity.this);

				// A row named 全部 clears cate_param and reloads through shopCb straight away. Any
				// other row stores its code as the category filter.
				if (cate_items.get(position).optString("name").equals("全部")) {
					cate_param = "";
					String url = Constants.bendicuxiaoUrl + "?pageNo="
							+ pageNo + "&pageCount=" + Constants.pageCount
							+ "&infoType=" + infoType + area_param
							+ cate_param + addressKey_param + status_param;
					aq.progress(R.id.progress).ajax(url, JSONObject.class,
							BendicuxiaoliebiaoActivity.this, "shopCb");

					aq.id(R.id.below4_tv_two).text("类别");
					aq = new AQuery(BendicuxiaoliebiaoActivity.this);
					aq.id(R.id.cateLinearLayout).visibility(View.GONE);// 则隐藏
					one_flag = false;
				} else {
					aq.id(R.id.below4_tv_two).text(
							cate_items.get(position).optString("name"));
					cate_param = "&infoCategory="
							+ cate_items.get(position).optString("code");

				}

				// 若果cate改变要刷新数据
				if (infoType.equals("youhuiquan")) {
					// This reload runs after either branch. After 全部 it follows the shopCb request
					// already sent, and the list shows whichever reply is handled last.
					String url = Constants.daijinquan_url + "?pageNo=" + pageNo
							+ "&pageCount=" + Constants.pageCount + area_param
							+ status_param + cate_param
							+ addressKey_param;
					aqp.progress(R.id.progress).ajax(url, JSONObject.class,
							BendicuxiaoliebiaoActivity.this,
							"daijinquanCallBack");
				} else {
					String url = Constants.bendicuxiaoUrl + "?pageNo=" + pageNo
							+ "&pageCount=" + Constants.pageCount
							+ "&infoType=" + infoType + area_param
							+ cate_param + addressKey_param + status_param;
					aqp.progress(R.id.progress).ajax(url, JSONObject.class,
							BendicuxiaoliebiaoActivity.this, "shopCb");
				}
				// The label and panel are set again after either branch, so below4_tv_two ends up
				// showing the clicked name.
				aq = new AQuery(BendicuxiaoliebiaoActivity.this);
				aq.id(R.id.below4_tv_two).text(
						cate_items.get(position).optString("name"));
				aq.id(R.id.cateLinearLayout).visibility(View.GONE);
				two_flag = false;

			}
		});
		// Relies on showMenu's tab-two branch having created mProgressDialog before the request.
		// The reply then closes it and opens the industry panel over the district panel.
		mProgressDialog.dismiss();
		mProgressDialog = null;
		aq.id(R.id.cateLinearLayout).visibility(View.VISIBLE);
		aq.id(R.id.areaLinearLayout).visibility(View.GONE);
		two_flag = true;
	}

	// 此段代码是行业分类，二级菜单，在这菜单书写

	public void showSubCateAdapter(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		// One AQuery serves every row. recycle rebinds it to the row view passed in before each
		// lookup, and each row's name is also stored as that view's tag.
		final AQuery aqq = new AQuery(this);
		cate_items2 = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(this,
				R.layout.category_filter_item, cate_items2) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);
				}
				JSONObject jo = getItem(position);
				aqq.recycle(convertView);
				aqq.id(R.id.name).text(jo.optString("name", "")).tag(
						jo.optString("name"));
				return convertView;
			}

		};

		aqq.id(R.id.cate_list2).adapter(areaadpter
				).itemClicked(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				JSONObject jo = cate_items2.get(position);
				// 如果是全部
				aq = new AQuery(BendicuxiaoliebiaoActivity.this);
				// Both branches filter by the row's code. The 全部 branch sends an empty
				// infoCategory value when the code key is missing.
				if (jo.optString("name").equals("全部")) {
					cate_param = "&infoCategory=" + jo.optString("code", "");
					aq.id(R.id.below4_tv_two).text("类别");
				} else {
					aq.id(R.id.below4_tv_two).text(jo.optString("name"));
					cate_param = "&infoCategory=" + jo.optString("code");
				}
				if (infoType.equals("youhuiquan")) {
					String url = Constants.daijinquan_url + "?pageNo=" + pageNo
							+ "&pageCount=" + Constants.pageCount + area_param
							+ status_param + cate_param
							+ addressKey_param;
					aqp.progress(R.id.progress).ajax(url, JSONObject.class,
							BendicuxiaoliebiaoActivity.this,
							"daijinquanCallBack");
				} else {
					// Unlike the top-level category menu, this URL also carries the rent, position
					// and source fragments.
					String url = Constants.bendicuxiaoUrl + "?infoType="
							+ infoType + cate_param + addressKey_param
							+ status_param + shoujia_param + zhiwei_param
							+ laiyuan_param + "&pageNo=" + pageNo
							+ "&pageCount=" + Constants.pageCount + area_param;
					aqq.progress(R.id.progress).ajax(url, JSONObject.class,
							BendicuxiaoliebiaoActivity.this, "shopCb");
				}
				aq = new AQuery(BendicuxiaoliebiaoActivity.this);
				aq.id(R.id.below4_tv_two).text(jo.optString("name"));
				aq.id(R.id.cateLinearLayout).visibility(View.GONE);
				one_flag = false;

			}
		});

	}

	// 筛选菜单的适配器，选中后按所选参数刷新列表

	private void showMenuAdapter(final String[] names, final String[] values,
			final String param, final int buttxt) {
		// names and values are parallel arrays: names[i] is the text shown, and values[i] is the
		// query value, with "" meaning no filter.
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

		aq.id(R.id.category_list).adapter(adapter).itemClicked(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// 根据参数名设置对应的筛选参数
						if (param.equals("shoujia_param")) {
							// param picks which fragment field is rewritten, and an empty value
							// clears it. Example: param "laiyuan_param" with values[i] "x" gives
							// laiyuan_param "&laiyuan=x".
							if (values[position].equals("")) {
								shoujia_param = "";

							} else
								shoujia_param = "&zujin1=" + values[position];
						}
						if (param.equals("zhiwei_param")) {
							if (values[position].equals("")) {
								zhiwei_param = "";

							} else
								zhiwei_param = "&zhiweimingcheng=" + values[position];
						}
						if (param.equals("laiyuan_param")) {
							if (values[position].equals("")) {
								laiyuan_param = "";

							} else
								laiyuan_param = "&laiyuan=" + values[position];
						}
						// Any new filter choice restarts at page 1.
						pageNo = 1;
						// This URL sends the static infoCategory rather than cate_param. It is
						// sent with the Constants.expire cache age and no progress view.
						String url = Constants.bendicuxiaoUrl + "?infoType="
								+ infoType + "&infoCategory=" + infoCategory
								+ area_param + shoujia_param + zhiwei_param
								+ addressKey_param + status_param
								+ laiyuan_param + "&pageNo=" + pageNo
								+ "&pageCount=" + Constants.pageCount;

						aq = new AQuery(BendicuxiaoliebiaoActivity.this);
						aq.ajax(url, JSONObject.class, Constants.expire,
								BendicuxiaoliebiaoActivity.this, "shopCb");
						// Picking 不限 restores the tab's default label: 租金, 户型 or 来源 depending on
						// the tab. Any other choice shows the chosen name. Example: 不限 on
						// below4_tv_four shows 来源.
						if (names[position].equals("不限")
								&& buttxt == R.id.below4_tv_two) {
							aq.id(buttxt).text("租金");
							
						} else if (buttxt == R.id.below4_tv_two)
							aq.id(buttxt).text(names[position]);

						if (names[position].equals("不限")
								&& buttxt == R.id.below4_tv_three) {
							aq.id(buttxt).text("户型");
							
						} else if (buttxt == R.id.below4_tv_three)
							aq.id(buttxt).text(names[position]);

						if (names[position].equals("不限")
								&& buttxt == R.id.below4_tv_four) {
							aq.id(buttxt).text("来源");
							
						} else if (buttxt == R.id.below4_tv_four)
							aq.id(buttxt).text(names[position]);

						// All four open-state flags are reset, because closing the panel closes it
						// for whichever tab opened it.
						aq.id(R.id.category_list_layout).visibility(View.GONE);
						one_flag = false;
						two_flag = false;
						three_flag = false;
						four_flag = false;
					}
				});
	}

	/**
	 * topLiebiao方法的描述：活动分类宫格，点击后加载对应分类的列表
	 */
	public void topLiebiao() {

		// Tile order here must match the position-to-type mapping in the click listener below.
		// Position 0 is 新品上市 (xinpindaohuo), position 3 is 优 惠 券 (youhuiquan) and position 7 is
		// 购物赠品 (gouwuzengpin).
		List<LianxiwomenEntity> list = new ArrayList<LianxiwomenEntity>();
		
		LianxiwomenEntity data1 = new LianxiwomenEntity();
		data1.setIcon(R.drawable.lxwm_xinpindaohuo);
		data1.setText("新品上市");
		list.add(data1);
		
		LianxiwomenEntity data3 = new LianxiwomenEntity();
		data3.setIcon(R.drawable.lxwm_tejiashangpin);
		data3.setText("特价商品");
		list.add(data3);

		
		LianxiwomenEntity data6 = new LianxiwomenEntity();
		data6.setIcon(R.drawable.bendi_xian);
		data6.setText("限时促销");
		list.add(data6);

		LianxiwomenEntity data8 = new LianxiwomenEntity();
		data8.setIcon(R.drawable.bendicuxiao_quan);
		data8.setText("优 惠 券");
		list.add(data8);

		LianxiwomenEntity data7 = new LianxiwomenEntity();
		data7.setIcon(R.drawable.bendicuxiao_zhe);
		data7.setText("会员专区");
		list.add(data7);
		
		LianxiwomenEntity data5 = new LianxiwomenEntity();
		data5.setIcon(R.drawable.lxwm_zhaopinxinxi);
		data5.setText("商户招聘");
		list.add(data5);

		LianxiwomenEntity data2 = new LianxiwomenEntity();
		data2.setIcon(R.drawable.bendicuxiao_daji);
		data2.setText("开业大吉");
		list.add(data2);

		LianxiwomenEntity data4 = new LianxiwomenEntity();
		data4.setIcon(R.drawable.bendicuxiao_zeng);
		data4.setText("购物赠品");
		list.add(data4);
		
		BendichuxiaoLiebiaoAdapter bdcxAdapter=new BendichuxiaoLiebiaoAdapter(BendicuxiaoliebiaoActivity.this, list);
		lineGv.setAdapter(bdcxAdapter);
		lineGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int arg2, long id) {
				// A tap switches the screen to single-type mode in place. It hides the grid and
				// the tuijian layout and shows the pager row.
				lineGv.setVisibility(View.GONE);
				pagerLayout.setVisibility(View.VISIBLE);
				tuijianLayout.setVisibility(View.GONE);
				if (arg2==0) {
					infoType="xinpindaohuo";
				}
				if (arg2==1) {
					infoType="tejiashangpin";
					adtype = "24";
				}
				if (arg2==2) {
					infoType="xianshicuxiao";
					adtype = "20";
				}
				if (arg2==3) {
					infoType="youhuiquan";
					adtype = "18";
				}
				if (arg2==4) {
					infoType="huiyuandazhe";
					adtype = "17";
				}
				if (arg2==5) {
					infoType="zhaopinxinxi";
				}
				if (arg2==6) {
					infoType="kaiyedaji";
					adtype = "22";
				}
				if (arg2==7) {
					infoType="gouwuzengpin";
					adtype = "19";
				}
				// The page restarts at 1 for the new type. District and category fragments chosen
				// earlier carry over into the request.
				pageNo=1;
				if (infoType.equals("youhuiquan")) {
					tvTitle.setText("优 惠 券");// title的固定抬头要变
					
					String url = Constants.daijinquan_url + "?pageNo=" + pageNo
							+ "&status=2&pageCount=" +  Constants.pageCount+ area_param + cate_param
							+ addressKey_param;
					// Sent through aqp, which onCreate creates after topLiebiao returns. Taps are
					// only handled once onCreate has finished, so aqp exists by then.
					aqp.progress(R.id.progress).ajax(url,
							JSONObject.class, BendicuxiaoliebiaoActivity.this,
							"daijinquanCallBack");
				}else {
					if (infoType.equals("kaiyedaji")) {
						tvTitle.setText("开业大吉");// title的固定抬头要变
						
					} else if (infoType.equals("gouwuzengpin")) {
						tvTitle.setText("购物赠品");// title的固定抬头要变
						
					} else if (infoType.equals("zhaopinxinxi")) {
						tvTitle.setText("商户招聘");// title的固定抬头要变
						
					} else if (infoType.equals("xianshicuxiao")) {
						tvTitle.setText("限时促销");// title的固定抬头要变
						
					} else if (infoType.equals("tejiashangpin")) {
						tvTitle.setText("特价商品");// title的固定抬头要变
						
					} else if (infoType.equals("huiyuandazhe")) {
						tvTitle.setText("会员专区");// title的固定抬头要变
						
					} else if (infoType.equals("xinpindaohuo")) {
						tvTitle.setText("新品上市");// title的固定抬头要变
					}
					try {
						String url = Constants.bendicuxiaoUrl + "?pageNo=" + pageNo
								+ "&pageCount=" + Constants.pageCount
								+ cate_param + "&infoType=" + infoType
								+ "&status=2" + area_param + addressKey_param;
						new AQuery(BendicuxiaoliebiaoActivity.this).progress(
								R.id.progress).ajax(url, JSONObject.class,
								BendicuxiaoliebiaoActivity.this, "shopCb");
					} catch (Exception e) {
						Log.v("e1", e.getMessage());
					}
				}
			}
		});
		
	}	
	
	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException

	{
		// A null reply, meaning the request failed, leaves the current list and page counter as
		// they were.
		if (json == null) {
			return;
		}
		// optInt returns 0 when pagerSize is absent. The counter then reads "1/0", and afterPage
		// stops advancing.
		pagerSize = json.optInt("pagerSize");
		aq = new AQuery(this);
		aq.id(R.id.showPage).text("" + pageNo + "/" + pagerSize);
		// getJSONArray throws when "data" is missing, so the callback throws before the adapter is
		// replaced. The new list becomes items, which itemClicked indexes by position.
		items = JsonUtils.toList(json.getJSONArray("data"));
		scrollView = (ScrollView) aq.id(R.id.sv).getView();
		// The scroll is posted so it runs after the new content has been laid out, bringing the
		// page back to the top.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		});

		aa = new ArrayAdapter<JSONObject>(this,
				R.layout.bendicuxiao_liebiao_listview_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.bendicuxiao_liebiao_listview_item, null);
				}
				JSONObject jo = getItem(position);
				if (jo.optString("title").contains("无图")) {
				}

				// aq is rooted at this row, so the id lookups below hit the row's own views.
				// Rows are reused, so a view left untouched keeps what an earlier row set on it.
				AQuery aq = new AQuery(convertView);
				// photos may hold several comma-separated names, and only the first is shown. The
				// literal text "null" is treated like an empty value and gets the placeholder
				// frame.
				String imgstrs = jo.optString("photos", "");
				if (imgstrs.contains(",")) {
					String[] imgarr = imgstrs.split(",");
					aq.id(R.id.img).image(
							Constants.imgURL + Utils.suoluotu(imgarr[0]));
				} else {
					if (jo.optString("photos", "").equals("null")
							|| jo.optString("photos", "").equals("")) {
						aq.id(R.id.img).image(R.drawable.shop_photo_frame);
					} else {
						aq.id(R.id.img).image(
								Constants.imgURL
										+ Utils.suoluotu(jo.optString("photos",
												"")));
					}
				}
				aq.id(R.id.shopName).text(jo.optString("shopName", ""));
				aq.id(R.id.title).text(jo.optString("title", "暂无活动"));

				// Coupon rows show the amount, the number taken and the remaining stock. Other
				// rows show a view count labelled 浏览…次 and the add time formatted by
				// Utils.timeLogic.
				if (jo.optString("infoType", "").contains("youhuiquan")) {
					aq.id(R.id.daijinquanlayout).visibility(View.VISIBLE);
					aq.id(R.id.daijinquanlayout1).visibility(View.VISIBLE);
					
					aq.id(R.id.nulltext).visibility(View.GONE);
					aq.id(R.id.endTime).visibility(View.GONE);
					aq.id(R.id.fabushijian).visibility(View.GONE);
					String money = jo.optString("money", "");
					String customer = jo.optString("customer", "");
					// money falls back to customer when it is empty or "0". Example: money "0" and
					// customer "50" show "50元".
					if (money == null || money.equals("")
							|| money.equals("0")) {
						money = customer;
					}
					aq.id(R.id.mianzhi1).visibility(View.VISIBLE);
					aq.id(R.id.mianzhi1).text(
							money + "元");
					aq.id(R.id.yijinglingquxin).text("已经领取");
					aq.id(R.id.yijinglingqu1).text(
							jo.optString("lingquNum", "0"));
					aq.id(R.id.zhangshu).text("张");
					aq.id(R.id.shengyu1).text(jo.optString("shengyu", "0"));
					
					aq.id(R.id.lijian).visibility(View.VISIBLE);
					
				} else {
					aq.id(R.id.daijinquanlayout).visibility(View.VISIBLE);
					aq.id(R.id.daijinquanlayout1).visibility(View.GONE);
					
					aq.id(R.id.nulltext).visibility(View.GONE);
					aq.id(R.id.endTime)
							.visibility(View.GONE);
					aq.id(R.id.endTime)
							.visibility(View.GONE);
					aq.id(R.id.fabushijian).visibility(View.VISIBLE);
					aq.id(R.id.yijinglingqu1).visibility(View.VISIBLE);
					aq.id(R.id.yijinglingquxin).visibility(View.VISIBLE);
					aq.id(R.id.mianzhi1).visibility(View.GONE);
					aq.id(R.id.zhangshu).visibility(View.VISIBLE);
					aq.id(R.id.yijinglingquxin).text("浏览");
					aq.id(R.id.yijinglingqu1).text(
							jo.optString("clickNum", "0"));
					aq.id(R.id.zhangshu).text("次");
					aq.id(R.id.fabushijian).text(
							Utils.timeLogic(jo.optString("addTime", "")));
					aq.id(R.id.lijian).visibility(View.GONE);
				}

				// adressKey is shown in 【】 before the address unless it is the text "null". A
				// missing key gives "" and so yields an empty 【】 before the address.
				String addkey = jo.optString("adressKey", "");
				if (addkey.equals("null")) {
					aq.id(R.id.shijian).text(jo.optString("address", ""));
				} else {
					aq.id(R.id.shijian)
							.text("【" + addkey + "】"
									+ jo.optString("address", ""));
				}
				
		        // Picks the badge icon by type. The checks use contains and run in order, so a
		        // type string containing several keys would keep the last match.
		        if (jo.optString("infoType", "").contains("xinpindaohuo")) {
		        	aq.id(R.id.hd_img).image(R.drawable.lxwm_xinpindaohuo);
				}
		        if (jo.optString("infoType", "").contains("tejiashangpin")) {
		        	aq.id(R.id.hd_img).image(R.drawable.lxwm_tejiashangpin);
				}
		        if (jo.optString("infoType", "").contains("xianshicuxiao")) {
		        	aq.id(R.id.hd_img).image(R.drawable.bendi_xian);
				}
		        if (jo.optString("infoType", "").contains("youhuiquan")) {
		        	aq.id(R.id.hd_img).image(R.drawable.bendicuxiao_quan);
				}
		        if (jo.optString("infoType", "").contains("huiyuandazhe")) {
		        	aq.id(R.id.hd_img).image(R.drawable.bendicuxiao_zhe);				}
		        if (jo.optString("infoType", "").contains("zhaopinxinxi")) {
		        	aq.id(R.id.hd_img).image(R.drawable.lxwm_zhaopinxinxi);				}
		        if (jo.optString("infoType", "").contains("kaiyedaji")) {
		        	aq.id(R.id.hd_img).image(R.drawable.bendicuxiao_daji);				}
		        if (jo.optString("infoType", "").contains("gouwuzengpin")) {
		        	aq.id(R.id.hd_img).image(R.drawable.bendicuxiao_zeng);				}
		        if (jo.optString("infoType", "").contains("xiaofeijifen")) {
		        	aq.id(R.id.hd_img).image(R.drawable.lxwm_jifenzengsong);				}
		        if (jo.optString("infoType", "").contains("jifenduihuan")) {
		        	aq.id(R.id.hd_img).image(R.drawable.lxwm_jifenduihuan);				}
		        if (jo.optString("infoType", "").contains("songhuoshangmen")) {
		        	aq.id(R.id.hd_img).image(R.drawable.lxwm_xiaofeiyuding);				}
				return convertView;
			}
		};

		aq = new AQuery(this);
		// Row clicks reach itemClicked by method name, so it must stay public with the AdapterView
		// listener signature.
		ListView lv = aq.id(R.id.listview).adapter(aa).itemClicked(this,
				"itemClicked").getListView();
		Utils.setListViewHeight(lv);

	}

	public void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		// Matches infoType exactly. youhuiquan opens DaiJinQuanActivity with photos as the
		// picture. The other listed types open HuiyuanzhuanquActivity with hdtype set to the type
		// and infoPhoto as the picture. A type not listed, such as songhuoshangmen, opens nothing.
		JSONObject jo = items.get(position);

		if (jo.optString("infoType", "").equals("huiyuandazhe")) {
			// Only the huiyuandazhe case also passes the item's code.
			Intent intent = new Intent(this, HuiyuanzhuanquActivity.class);
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("shopName", jo.optString("shopName"));
			intent.putExtra("code", jo.optString("code"));
			intent.putExtra("hdtype", "huiyuandazhe");
			intent.putExtra("picture", jo.optString("infoPhoto", ""));
			startActivity(intent);
		}
		if (jo.optString("infoType", "").equals("youhuiquan")) {
			Intent intent = new Intent(this, DaiJinQuanActivity.class);
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("shopName", jo.optString("shopName"));
			intent.putExtra("picture", jo.optString("photos", ""));
			startActivity(intent);
		}

		if (jo.optString("infoType", "").equals("gouwuzengpin")) {
			Intent intent = new Intent(this, HuiyuanzhuanquActivity.class);
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("shopName", jo.optString("shopName"));
			intent.putExtra("hdtype", "gouwuzengpin");
			intent.putExtra("picture", jo.optString("infoPhoto", ""));
			startActivity(intent);
		}
		if (jo.optString("infoType", "").equals("xianshicuxiao")) {
			Intent intent = new Intent(this, HuiyuanzhuanquActivity.class);
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("shopName", jo.optString("shopName"));
			intent.putExtra("hdtype", "xianshicuxiao");
			intent.putExtra("picture", jo.optString("infoPhoto", ""));
			startActivity(intent);
		}

		if (jo.optString("infoType", "").equals("xiaofeijifen")) {
			Intent intent = new Intent(this, HuiyuanzhuanquActivity.class);
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("shopName", jo.optString("shopName"));
			intent.putExtra("hdtype", "xiaofeijifen");
			intent.putExtra("picture", jo.optString("infoPhoto", ""));
			startActivity(intent);
		}

		if (jo.optString("infoType", "").equals("kaiyedaji")) {
			Intent intent = new Intent(this, HuiyuanzhuanquActivity.class);
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("shopName", jo.optString("shopName"));
			intent.putExtra("hdtype", "kaiyedaji");
			intent.putExtra("picture", jo.optString("infoPhoto", ""));
			startActivity(intent);
		}

		if (jo.optString("infoType", "").equals("jifenduihuan")) {
			Intent intent = new Intent(this, HuiyuanzhuanquActivity.class);
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("shopName", jo.optString("shopName"));
			intent.putExtra("hdtype", "jifenduihuan");
			intent.putExtra("picture", jo.optString("infoPhoto", ""));
			startActivity(intent);
		}

		if (jo.optString("infoType", "").equals("tejiashangpin")) {
			Intent intent = new Intent(this, HuiyuanzhuanquActivity.class);
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("shopName", jo.optString("shopName"));
			intent.putExtra("hdtype", "tejiashangpin");
			intent.putExtra("picture", jo.optString("infoPhoto", ""));
			startActivity(intent);
		}

		if (jo.optString("infoType", "").equals("zhaopinxinxi")) {
			Intent intent = new Intent(this, HuiyuanzhuanquActivity.class);
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("shopName", jo.optString("shopName"));
			intent.putExtra("hdtype", "zhaopinxinxi");
			intent.putExtra("picture", jo.optString("infoPhoto", ""));
			startActivity(intent);
		}
		if (jo.optString("infoType", "").equals("xinpindaohuo")) {
			Intent intent = new Intent(this, HuiyuanzhuanquActivity.class);
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("shopName", jo.optString("shopName"));
			intent.putExtra("hdtype", "xinpindaohuo");
			intent.putExtra("picture", jo.optString("infoPhoto", ""));
			startActivity(intent);
		}

	}

	/**
	 * 优惠券列表数据回调函数
	 * */

	public void daijinquanCallBack(String url, JSONObject json, AjaxStatus status)
			throws JSONException

	{
		// Same flow as shopCb, but with the coupon row layout, the picture field and a coupon-only
		// click handler. A null reply leaves the list as it was.
		if (json == null) {
			return;
		}
		pagerSize = json.optInt("pagerSize");
		aq = new AQuery(this);
		aq.id(R.id.showPage).text("" + pageNo + "/" + pagerSize);
		items = JsonUtils.toList(json.getJSONArray("data"));
		scrollView = (ScrollView) aq.id(R.id.sv).getView();
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		});

		aa = new ArrayAdapter<JSONObject>(this,
				R.layout.bendicuxiao_liebiao_daijinquan_listview_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater()
							.inflate(
									R.layout.bendicuxiao_liebiao_daijinquan_listview_item,
									null);
				}
				JSONObject jo = getItem(position);
				AQuery aq = new AQuery(convertView);
				String imgstrs = jo.optString("picture", "");
				if (imgstrs.contains(",")) {
					String[] imgarr = imgstrs.split(",");
					aq.id(R.id.img).image(
							Constants.imgURL + Utils.suoluotu(imgarr[0]));
				} else {
					if (jo.optString("picture", "").equals("null")
							|| jo.optString("picture", "").equals("")) {
						aq.id(R.id.img).image(R.drawable.shop_photo_frame);
					} else {
						aq.id(R.id.img).image(
								Constants.imgURL
										+ Utils.suoluotu(jo.optString("picture",
												"")));
					}
				}
				// Coupon rows always get the coupon badge, whatever their infoType.
				aq.id(R.id.hd_img).image(R.drawable.bendicuxiao_quan);
				aq.id(R.id.title).text(jo.optString("title", ""));
				aq.id(R.id.shopName).text(jo.optString("shopName", ""));

				String money = jo.optString("money", "");
				String customer = jo.optString("customer", "");
				if (money == null || money.equals("")
						|| money.equals("0")) {
					money = customer;
				}
				// money falls back to customer as in shopCb, shown with a space. Example: money ""
				// and customer "30" show "30 元".
				aq.id(R.id.mianzhi).text(money + " 元");
				aq.id(R.id.yijinglingqu).text(jo.optString("lingquNum", "0"));
				aq.id(R.id.shengyu).text(jo.optString("shengyu", "0"));

				return convertView;
			}
		};

		aq = new AQuery(this);
		// Clicks go to daijinquan_itemClicked, which reads the same items list that this adapter
		// shows.
		ListView lv = aq.id(R.id.listview).adapter(aa).itemClicked(this,
				"daijinquan_itemClicked").getListView();
		Utils.setListViewHeight(lv);
	}

	public void shopCallBack(String url, JSONObject json, AjaxStatus status)
			throws JSONException

	{
		aq = new AQuery(this);
		// area and adress are joined with no separator. A missing key contributes an empty string.
		aq.id(R.id.shopName).text(json.optString("name", ""));
		aq.id(R.id.quyu).text(
				json.optString("area", "") + json.optString("adress", ""));

	}

	public void daijinquan_itemClicked(AdapterView<?> parent, View view,
			int position, long id) {
		// Passes the coupon's picture field. For coupons shown in the mixed list, itemClicked
		// passes photos instead.
		JSONObject jo = items.get(position);
		Intent intent = new Intent(this, DaiJinQuanActivity.class);
		intent.putExtra("id", jo.optString("id"));
		intent.putExtra("shopName", jo.optString("shopName"));
		intent.putExtra("picture", jo.optString("picture", ""));
		startActivity(intent);
	}

}
