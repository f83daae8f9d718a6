/*
 * Lists local shops for one business category and area, one server page at a time. onCreate builds
 * the first list url from the "leibie" extra and the global area, maps the "title" extra to a
 * category code and ad type, and starts the ad request. onStart then fetches the url field, and
 * pageCb turns the response's "data" array into the list and its "pagerSize" into the page label.
 * The bottom menu opens popups filled from subcategory or district lookups. A popup pick, a pick
 * from the full category screen, the page buttons and the pull gestures each rebuild the list url
 * and send the response back to pageCb, sharing leibie, businessScope, addresskey, pageNo,
 * pagerSize and the AQuery in aq, which several methods replace.
 */
package com.cyrovik.android.ui.bendishanghu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.ui.CategoryListAdapter;
import com.cyrovik.android.ui.PullToRefreshView;
import com.cyrovik.android.ui.bendicuxiao.BendicuxiaoliebiaoActivity;
import com.cyrovik.android.ui.suoyouleimu.TeYueSuoyouleimuActivity;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;
import com.cyrovik.android.util.cycleviewpager.CycleViewPagerInitActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the page buttons, it answers pull gestures from a PullToRefreshView: pulling the footer
 * loads the next page and pulling the header loads the previous one.
 */
public class TeYueshanghuliebiaoActivity extends NoTitleActivity
		implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private LinearLayout category, total_category;
	private LinearLayout layout;
	private AQuery aq;
	private AutoGalleryView galleryad3;
	private List<JSONObject> items;
	private ArrayAdapter<JSONObject> itemAdapter;
	private PopupWindow mPopWin;
	private List<JSONObject> categoryitems = new ArrayList<JSONObject>();
	private FrameLayout flChild;
	private String title = "";
	private ListView childList;
	private ListView rootList;
	private LinearLayout ly_search;
	private LinearLayout ofprice;
	private PullToRefreshView mPullToRefreshView;
	
	private boolean muUrlFlag;
	private String mUrl;
	private ScrollView scrollView;
	/**
	 * Static, so its value is shared by every instance of this screen; onCreate resets it, and
	 * while it is true onFooterRefresh does nothing.
	 */
	private static boolean loadMore = false;
	private TextView iv_price_status;
	private TextView text_category;

	/**
	 * One-based page being shown; beforPage and afterPage keep it between 1 and pagerSize, and
	 * each new filter resets it to 1.
	 */
	private int pageNo = 1;
	/**
	 * Total page count from the last pageCb; starting at 1 keeps afterPage on page 1 until a
	 * response arrives, and a response without "pagerSize" sets it to 0.
	 */
	private int pagerSize = 1;
	private final int pageNumber = 10;
	/**
	 * Category code: first from the intent, then overwritten by inittitle when the title is known,
	 * and by the category screen's result.
	 */
	private String leibie;
	private String selectplace = "全部分类";
	private int flag = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.bendishanghu_bendishanghuliebiao);
		initWindowTitle();
		// The caller must pass a "leibie" extra, because initMenu and the check below call equals
		// on it.
		leibie = getIntent().getStringExtra("leibie");
		// The field is static, so a value left by an earlier instance has to be cleared here.
		loadMore = false;
		// initMenu reads the title field, which initWindowTitle has just filled from the intent,
		// so this call has to come after it.
		initMenu();
		// The takeout code is not sent as a category; the request asks for iswaimai=y instead.
		// Either way the first request asks for page 1 with 10 shops.
		if(leibie.equals("bianminfuwuxinxi_wmsc")){
			url = Constants.bendishanghuUrl + "?areaCode="
					+BangjiazaixianActivity.area
					+"&iswaimai=y"
					+ "&pageNo="
					+ pageNo
					+ "&pageCount=" + 10;
		}else{
			url = Constants.bendishanghuUrl + "?areaCode="
					+ BangjiazaixianActivity.area
					+ "&businessScope=" + leibie
					+ "&pageNo="
					+ pageNo
					+ "&pageCount=" + 10;
		}
		
		// These bindings find the handlers by method name, so renaming beforPage, afterPage or
		// quanbufenlei silently breaks the buttons.
		aq = new AQuery(this);
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");
		aq.id(R.id.tv_more).clicked(this, "quanbufenlei");
		title = getIntent().getStringExtra("title");
		// inittitle can replace leibie and sets adtype, and guangao sends adtype, so this order
		// matters. The list url above was already built from the intent's leibie.
		inittitle(title);
		guangao();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning from another screen reloads the url field: the last list
		// request, the page and filters shown when the user left.
		aq.progress(R.id.progress).ajax(url, JSONObject.class, this,
				"pageCb");
	}

	private String[] firstItem = new String[] { "全部", "电影", "旅游", "酒店", "美食",
			"娱乐", "电影", "旅游", "酒店", "美食", "娱乐", "电影", "旅游", "酒店", "美食",
			"娱乐", "电影", "旅游", "酒店", "美食", "娱乐" };
	String[][] secondItem = {
			new String[] { "全部", "铁路票务", "航空票务", "租车服务", "公路票务", "接车服务",
					"包车服务", "游船" },
			new String[] { "全部", "导游预定", "工业园", "民俗庙会", "温泉养生", "签证办理",
					"景区门票", "旅游向导", "景区餐饮" },
			new String[] { "全部", "酒店预订", "度假别墅", "农家乐预订", "景区户外露宿点", "提醒服务" },
			new String[] { "全部", "经典名吃", "旅游团餐", "自助餐", "特色美食", "特色美食咨询" },
			new String[] { "全部", "景区娱乐项目", "大型演出", "水上项目", "主题游乐园",
					"滑雪场", "主题公园", "游轮" },
			new String[] { "全部", " 特色产品订购", "旅游纪念品订购",
					"户外用品订购", "工艺品订购", " 收藏品订购", "奢侈品订购" } };
	AQuery aq2 = null;

	/**
	 * Maps a display title to a category code (leibie) and an ad type, and shows the title in the
	 * menu. For example, a title in the first group sets leibie to "cyxx" and adtype to "4". A
	 * title that matches no group leaves leibie, adtype and the label unchanged. title must not be
	 * null.
	 */
	public void inittitle(String title) {
		aq = new AQuery(this);

		if (title.equals("餐饮美食") || title.equals("中餐") || title.equals("烧烤")
				|| title.equals("火锅") || title.equals("鸭货") || title.equals("快餐")
				|| title.equals("食疗保健") || title.equals("烤肉") || title.equals("蛋糕")
				|| title.equals("熟食") || title.equals("粮油") || title.equals("西餐")
				|| title.equals("日本料理") || title.equals("回族") || title.equals("朝族")
				|| title.equals("餐饮美食-其他") || title.equals("酒业")) {
			leibie = "cyxx";
			aq.id(R.id.below4_tv_two).text(title);
			adtype = "4";
		} else if (title.equals("帮嘉外卖")) {
			leibie = "cyxx";
			aq.id(R.id.below4_tv_two).text(title);
			adtype = "33";
		} else if (title.equals("服装鞋帽") || title.equals("男装")
				|| title.equals("女装") || title.equals("休闲")
				|| title.equals("服装鞋帽-其他") || title.equals("鞋类")
				|| title.equals("运动") || title.equals("户外")
				|| title.equals("童装") || title.equals("孕婴")) {
			leibie = "fzzs";
			aq.id(R.id.below4_tv_two).text(title);
			adtype = "5";
		} else if (title.equals("婚纱摄影") || title.equals("儿童摄影")
				|| title.equals("婚纱摄影-其他") || title.equals("婚礼庆典")
				|| title.equals("鲜花礼品")) {
			leibie = "hqsy";
			aq.id(R.id.below4_tv_two).text(title);
			adtype = "6";
		} else if (title.equals("美容保健") || title.equals("美容美体")
				|| title.equals("发廊") || title.equals("化妆品")
				|| title.equals("祛斑除痘") || title.equals("医疗美容")
				|| title.equals("瑜伽") || title.equals("美甲")
				|| title.equals("美容保健-其他") || title.equals("减肥")
				|| title.equals("保健按摩")) {
			leibie = "mrbj";
			aq.id(R.id.below4_tv_two).text(title);
			adtype = "7";
		} else if (title.equals("休闲住宿") || title.equals("酒店")
				|| title.equals("宾馆") || title.equals("旅馆")
				|| title.equals("KTV") || title.equals("电影院")
				|| title.equals("其他娱乐") || title.equals("二人转")
				|| title.equals("网吧") || title.equals("台球")
				|| title.equals("彩票站") || title.equals("足疗按摩")
				|| title.equals("运动健身") || title.equals("酒吧演绎")
				|| title.equals("咖啡") || title.equals("茶庄")
				|| title.equals("儿童乐园") || title.equals("庆典公司")
				|| title.equals("洗浴汗蒸") || title.equals("温泉泳馆")
				|| title.equals("绿色采摘")) {
			leibie = "xxzs";
			aq.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		} else if (title.equals("数码产品") || title.equals("手机")
				|| title.equals("家电") || title.equals("电脑")) {
			leibie = "shumachanpin";
			aq.id(R.id.below4_tv_two).text(title);
			adtype = "9";
		} else if (title.equals("车辆服务") || title.equals("汽贸")
				|| title.equals("摩托车") || title.equals("电动车")
				|| title.equals("维修保养") || title.equals("驾校")
				|| title.equals("婚礼车队") || title.equals("同城车队")
				|| title.equals("汽车配件") || title.equals("车辆美容")
				|| title.equals("自行车") || title.equals("机油")
				|| title.equals("车辆服务-其他") || title.equals("汽车租赁")
				|| title.equals("二手车行")) {
			leibie = "cheliangfuwu";
			aq.id(R.id.below4_tv_two).text(title);
			adtype = "10";
		} else if (title.equals("装饰装修") || title.equals("门类")
				|| title.equals("油漆涂料") || title.equals("壁纸")
				|| title.equals("集成吊顶") || title.equals("瓷砖")
				|| title.equals("卫浴") || title.equals("地板")
				|| title.equals("灯饰") || title.equals("床品")
				|| title.equals("家具") || title.equals("整体橱柜")
				|| title.equals("衣柜") || title.equals("硅藻泥")
				|| title.equals("热水器") || title.equals("装潢设计")
				|| title.equals("五金电料") || title.equals("电采暖")
				|| title.equals("装饰装修-其他") || title.equals("厨具")) {
			leibie = "zszh";
			aq.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		} else if (title.equals("珠宝箱包") || title.equals("珠宝黄金")
				|| title.equals("珠宝箱包-其他") || title.equals("饰品文玩")
				|| title.equals("箱包皮具")) {
			leibie = "zhubaoxiangbao";
			aq.id(R.id.below4_tv_two).text(title);
			adtype = "12";
		} else if (title.equals("医疗机构") || title.equals("药店诊所")
				|| title.equals("医疗机构-其他") || title.equals("中医门诊")
				|| title.equals("西医门诊")) {
			leibie = "yljg";
			aq.id(R.id.below4_tv_two).text(title);
			adtype = "13";
		} else if (title.equals("微商联盟") || title.equals("微商-小食品")
				|| title.equals("微商-烟酒糖茶") || title.equals("微商-保健产品")
				|| title.equals("微商-服装") || title.equals("微商-鞋帽")
				|| title.equals("微商-饰品") || title.equals("微商-内衣")
				|| title.equals("微商-化妆品") || title.equals("微商-儿童用品")
				|| title.equals("微商-床上用品") || title.equals("微商-减肥产品")
				|| title.equals("微商-日用品") || title.equals("微商-钟表眼镜")
				|| title.equals("微商-箱包皮具") || title.equals("微商-数码产品")
				|| title.equals("微商-通讯产品") || title.equals("微商-文玩")
				|| title.equals("微商-其他")) {
			leibie = "bjws";
			aq.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		} else if (title.equals("更多行业") || title.equals("旅行社")
				|| title.equals("法律金融") || title.equals("房地产")
				|| title.equals("教育培训") || title.equals("幼儿园")
				|| title.equals("开锁修锁") || title.equals("矿泉水")
				|| title.equals("钟表眼镜") || title.equals("家政服务")
				|| title.equals("快递物流") || title.equals("农用物资")
				|| title.equals("同城代购") || title.equals("农副产品")
				|| title.equals("更多行业-其他") || title.equals("打字复印")
				|| title.equals("艺术学校")) {
			leibie = "gdhy";
			aq.id(R.id.below4_tv_two).text(title);
			adtype = "15";
		}
		// Runs for every title, so choosing a category also resets the subcategory filter to the
		// whole category.
		businessScope = leibie;
	}

	/**
	 * Ad type sent by guangao; it stays empty if inittitle found no match.
	 */
	String adtype = "";
	/**
	 * The last list request; beforPage, afterPage and itemCategoryClicked store theirs here, and
	 * onStart replays it.
	 */
	String url = "";
	List<JSONObject> guangaolist = null;
	boolean flagg = false;
	/**
	 * The menu entry last tapped; both popups drop down below it.
	 */
	View anchorView = null;

	/**
	 * Asks for the rotating ads of this ad type and area. The local url keeps the list url field
	 * unchanged. The JSON array response goes to adsCallback.
	 */
	public void guangao() {
		try {
			String url = Constants.MAINURL
					+ "mWrapImgWebInterface/appSearchWrapImgInfo.action?type="
					+ adtype + "&infoArea="
					+ BangjiazaixianActivity.area;
			aq.ajax(url, JSONArray.class, this, "adsCallback");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// -----------------------初始化轮播广告-------------------------------
	public void adsCallback(String url, JSONArray data, AjaxStatus status) {
		// A failed request (null data) leaves the ad area as it is; only an empty array hides it.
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
				// Any JSONException while converting the array is caught here, so no ads are shown
				// but the screen keeps working.
				System.out.println("##1");
			}
		}
	}

	/**
	 * Opens the full category screen; its result comes back through onActivityResult, which does
	 * not check the request code.
	 */
	public void quanbufenlei() {
		Intent intent = new Intent(this, TeYueSuoyouleimuActivity.class);
		startActivityForResult(intent, 101);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// The result carries both extras. inittitle then maps the title again, which can
			// overwrite the leibie just read and also resets businessScope. The district filter in
			// addresskey is kept.
			leibie = data.getStringExtra("leibie");
			title = data.getStringExtra("title");
			inittitle(title);
			// Like the other list requests, this one sends areaCode, and a new category starts
			// at page 1.
			pageNo = 1;
			String url = Constants.bendishanghuUrl + "?adressKey="+addresskey
					+ "&businessScope="
					+ businessScope + "&pageNo=" + pageNo
					+ "&pageCount=" + 10 + "&areaCode=" + BangjiazaixianActivity.area;
			aq.progress(R.id.progress).ajax(url, JSONObject.class, this,
					"pageCb");

		}
	}

	/**
	 * The view is not used, so onHeaderRefresh can call this with null. Example: page 1 stays 1
	 * and page 3 becomes 2. A request is sent even when the page does not change.
	 */
	public void beforPage(View view) {
		// items is the list that pageCb gave the adapter, and stays null until pageCb has run.
		if (items != null) {
			// Clears the list the current adapter wraps, so the old rows go away while the new
			// page loads.
			items.clear();
		}
		loadMore = false;
		pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
		// The label changes before the response arrives, and pageCb writes it again with the new
		// page count.
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		// Paging keeps both filters, the district (addresskey) and the subcategory (businessScope, or
		// iswaimai for the takeout listing).
		url = Constants.bendishanghuUrl + "?areaCode="
				+ BangjiazaixianActivity.area +"&adressKey="+addresskey
				+ (businessScope.equals("bianminfuwuxinxi_wmsc") ? "&iswaimai=y" : "&businessScope=" + businessScope) + "&pageNo=" + pageNo
				+ "&pageCount=" + 10;
		aq.progress(R.id.progress).ajax(url, JSONObject.class, this, "pageCb");
	}

	public void afterPage(View view) {
		if (items != null) {
			items.clear();
		}
		// Clamped at the last known page: on page 3 of 3 the page stays 3, and the same page is
		// fetched again.
		pageNo = pageNo < pagerSize ? pageNo + 1 : pageNo;
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		url = Constants.bendishanghuUrl + "?areaCode="
				+ BangjiazaixianActivity.area +"&adressKey="+addresskey
				+ (businessScope.equals("bianminfuwuxinxi_wmsc") ? "&iswaimai=y" : "&businessScope=" + businessScope) + "&pageNo=" + pageNo
				+ "&pageCount=" + 10;
		aq.progress(R.id.progress).ajax(url, JSONObject.class, this, "pageCb");
	}

	// ------------------------------标题部分-----------------------------------
	public void initWindowTitle() {
		title = getIntent().getStringExtra("title");

		TextView text_more = (TextView) findViewById(R.id.tv_more);
		text_more.setText("分类");

		TextView tvTitle = (TextView) findViewById(R.id.tv_title222);
		tvTitle.setText(title);
	}

	// ------------------------------下部菜单块-----------------------------
	public void initMenu() {
		aq = new AQuery(this);

		// 文本初始化
		aq.id(R.id.below4_tv_one).text(title);

		if (leibie.equals("cyxx")) {
			aq.id(R.id.below4_tv_two).text("餐饮美食");
		}
		if (leibie.equals("fzzs")) {
			aq.id(R.id.below4_tv_two).text("服装鞋帽");
		}
		if (leibie.equals("hqsy")) {
			aq.id(R.id.below4_tv_two).text("婚纱摄影");
		}
		if (leibie.equals("cyxx")) {
			aq.id(R.id.below4_tv_two).text("餐饮美食");
		}
		if (leibie.equals("mrbj")) {
			aq.id(R.id.below4_tv_two).text("美容保健");
		}
		if (leibie.equals("xxzs")) {
			aq.id(R.id.below4_tv_two).text("休闲住宿");
		}
		if (leibie.equals("shumachanpin")) {
			aq.id(R.id.below4_tv_two).text("数码产品");
		}
		if (leibie.equals("cheliangfuwu")) {
			aq.id(R.id.below4_tv_two).text("车辆服务");
		}
		if (leibie.equals("zszh")) {
			aq.id(R.id.below4_tv_two).text("装饰装修");
		}
		if (leibie.equals("zhubaoxiangbao")) {
			aq.id(R.id.below4_tv_two).text("珠宝箱包");
		}
		if (leibie.equals("yljg")) {
			aq.id(R.id.below4_tv_two).text("医疗机构");
		}
		if (leibie.equals("bjws")) {
			aq.id(R.id.below4_tv_two).text("微商联盟");
		}
		if (leibie.equals("gdhy")) {
			aq.id(R.id.below4_tv_two).text("更多行业");
		}

		aq.id(R.id.below4_tv_three).text("商圈搜索");
		aq.id(R.id.below4_tv_four).text("活动分类");
		// 链接初始化
		aq.id(R.id.below4_ll_click_one).visibility(View.GONE);
		aq.id(R.id.below4_ll_click_two).clicked(this, "showPopupWindow");
		aq.id(R.id.below4_ll_click_three).clicked(this, "showPopupWindow");
		aq.id(R.id.below4_ll_click_four).clicked(this, "showPopupWindow");
	}

	// --------------------------PopupWindow初始化---------------------------

	public void bendishanghu_class(String url, JSONArray json,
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
		// An empty or failed response leaves categoryitems empty, but the popup is still shown,
		// with no entries.
		if (json != null && json.length() > 0) {
			JSONObject o = new JSONObject();
			if (leibie.equals("cyxx")) {
				o.put("name", "全部餐饮美食");
				o.put("code", "cyxx");
			}
			if (leibie.equals("fzzs")) {
				aq.id(R.id.below4_tv_two).text("服装鞋帽");
				o.put("name", "全部服装鞋帽");
				o.put("code", "fzzs");
			}
			if (leibie.equals("hqsy")) {
				aq.id(R.id.below4_tv_two).text("婚纱摄影");
				o.put("name", "全部婚纱摄影");
				o.put("code", "hqsy");
			}
			if (leibie.equals("mrbj")) {
				aq.id(R.id.below4_tv_two).text("美容保健");
				o.put("name", "全部美容保健");
				o.put("code", "mrbj");
			}
			if (leibie.equals("xxzs")) {
				aq.id(R.id.below4_tv_two).text("休闲住宿");
				o.put("name", "全部休闲住宿");
				o.put("code", "xxzs");
			}
			if (leibie.equals("shumachanpin")) {
				aq.id(R.id.below4_tv_two).text("数码产品");
				o.put("name", "全部数码产品");
				o.put("code", "shumachanpin");
			}
			if (leibie.equals("cheliangfuwu")) {
				aq.id(R.id.below4_tv_two).text("车辆服务");
				o.put("name", "全部车辆服务");
				o.put("code", "cheliangfuwu");
			}
			if (leibie.equals("zszh")) {
				aq.id(R.id.below4_tv_two).text("装饰装修");
				o.put("name", "全部装饰装修");
				o.put("code", "zszh");
			}
			if (leibie.equals("zhubaoxiangbao")) {
				aq.id(R.id.below4_tv_two).text("珠宝箱包");
				o.put("name", "全部珠宝箱包");
				o.put("code", "zhubaoxiangbao");
			}
			if (leibie.equals("yljg")) {
				aq.id(R.id.below4_tv_two).text("医疗机构");
				o.put("name", "全部医疗机构");
				o.put("code", "yljg");
			}
			if (leibie.equals("bjws")) {
				aq.id(R.id.below4_tv_two).text("微商联盟");
				o.put("name", "全部微商联盟");
				o.put("code", "bjws");
			}
			if (leibie.equals("gdhy")) {
				aq.id(R.id.below4_tv_two).text("更多行业");
				o.put("name", "全部更多行业");
				o.put("code", "gdhy");
			}

			categoryitems.add(o);
			categoryitems.addAll(JsonUtils.toList(json));
		}

		// aq is first reset to the activity, then bound to the popup layout. After this, the
		// shared aq finds views inside the popup until itemCategoryClicked or pageCb replaces it.
		aq = new AQuery(this);

		View layout = getLayoutInflater().inflate(
				R.layout.popup_category_one_column, null);
		aq = new AQuery(this, layout);

		CategoryListAdapter cla = new CategoryListAdapter(this, false,
				categoryitems);
		aq.id(R.id.gridview).adapter(cla);
		GridView view = (GridView) (layout.findViewById(R.id.gridview));

		// The popup is as large as the screen. mPopWin was set to null above, so a new window is
		// built every time.
		int width = this.getResources().getDisplayMetrics().widthPixels;
		int height = this.getResources().getDisplayMetrics().heightPixels;
		if (mPopWin == null) {
			mPopWin = new PopupWindow(layout, width, height, true);
		}

		mPopWin.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_transparent));
		mPopWin.setOutsideTouchable(true);
		mPopWin.setTouchable(true);
		// 设置点不会消失
		mPopWin.setFocusable(false);
		layout.setFocusableInTouchMode(true);

		// Drops down under the tapped menu entry, shifted 5 pixels to the right.
		mPopWin.showAsDropDown(anchorView, 5, 0);
		mPopWin.update();
		// Picks go to itemCategoryClicked, which reads butflag to tell whether this list holds
		// subcategories or districts.
		aq.id(R.id.gridview).itemClicked(this, "itemCategoryClicked");
	}

	/**
	 * Response handler for the district lookup. It builds the same popup, but the leading entry
	 * has only a name; itemCategoryClicked turns that name into an empty district filter.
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
		if (json != null && json.length() > 0) {
			JSONObject o = new JSONObject();
			o.put("name", "全部商圈");
			categoryitems.add(o);
			categoryitems.addAll(JsonUtils.toList(json));
		}

		aq = new AQuery(this);

		View layout = getLayoutInflater().inflate(
				R.layout.popup_category_one_column, null);
		aq = new AQuery(this, layout);

		CategoryListAdapter cla = new CategoryListAdapter(this, false,
				categoryitems);
		aq.id(R.id.gridview).adapter(cla);
		GridView view = (GridView) (layout.findViewById(R.id.gridview));

		int width = this.getResources().getDisplayMetrics().widthPixels;
		int height = this.getResources().getDisplayMetrics().heightPixels;
		if (mPopWin == null) {
			mPopWin = new PopupWindow(layout, width, height, true);
		}

		mPopWin.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_transparent));
		mPopWin.setOutsideTouchable(true);
		mPopWin.setTouchable(true);
		// 设置点不会消失
		mPopWin.setFocusable(false);
		layout.setFocusableInTouchMode(true);

		mPopWin.showAsDropDown(anchorView, 5, 0);
		mPopWin.update();
		aq.id(R.id.gridview).itemClicked(this, "itemCategoryClicked");
	}
	/**
	 * Set by showPopupWindow to 2 for subcategories or 3 for districts. Any value other than 3
	 * makes a pick set the subcategory.
	 */
	int butflag;
	// 点击后显示下拉列表
	ProgressDialog mProgressDialog = null;

	/**
	 * The two lookup entries show a progress dialog and send a request; the response handler then
	 * dismisses the dialog and shows the popup. The fourth entry needs no request, so it closes
	 * the dialog at once and opens the promotions list with flag true. Both lookups are sent with
	 * leibie, so the popup lists the whole category even after a subcategory was picked.
	 */
	public void showPopupWindow(View v) {
		anchorView = v;
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		Intent intent = null;
		switch (anchorView.getId()) {
		case R.id.below4_ll_click_two:
			butflag = 2;
			String url = Constants.bendishanghu_class + "?stype="
					+ "s" + "&scope_code="
					+ leibie;
			aq.ajax(url, JSONArray.class, this, "bendishanghu_class");
			break;
		case R.id.below4_ll_click_three:
			butflag = 3;
			url = Constants.MAINURL+"shopWebInterface/selectAddressKey.action?businessScope="+leibie+"&area="
					+ BangjiazaixianActivity.area;
			aq.ajax(url, JSONArray.class, this, "bendishanghu_shangquan_class");
			break;
		case R.id.below4_ll_click_four:
			mProgressDialog.dismiss();
			mProgressDialog = null;
			intent = new Intent(this, BendicuxiaoliebiaoActivity.class);
			intent.putExtra("flag", true);
			startActivity(intent);
			break;

		}
	}

	/**
	 * District name used as a list filter; an empty string means all districts.
	 */
	String addresskey = "";
	/**
	 * Subcategory code sent with list requests; inittitle and subcategory picks set it.
	 */
	String businessScope = "";
	/**
	 * position indexes categoryitems, the list the open popup shows. Each pick starts again at
	 * page 1 and keeps the other filter: a district pick keeps businessScope, and a subcategory
	 * pick keeps addresskey.
	 */
	public void itemCategoryClicked(AdapterView<?> parent, View view,
			int position, long id) {
		// Resets aq to the activity so the progress view and pageCb work on the screen, not on the
		// popup.
		aq = new AQuery(this);
		mPopWin.dismiss();
		pageNo = 1;
		JSONObject jo = categoryitems.get(position);
		if (butflag == 3) {
			addresskey = jo.optString("name");
			// The leading entry of the district popup stands for all districts, so it clears the
			// filter.
			if(addresskey.equals("全部商圈") ){
				addresskey = "";
			}
			url = Constants.bendishanghuUrl + "?adressKey="+addresskey
					+ "&businessScope="
					+ businessScope + "&pageNo=" + pageNo
					+ "&pageCount=" + 10 + "&areaCode=" +BangjiazaixianActivity.area ;
			aq.progress(R.id.progress).ajax(url, JSONObject.class, this,
					"pageCb");
		} else {
			businessScope = jo.optString("code");
			url = Constants.bendishanghuUrl + "?adressKey="+addresskey
					+ "&businessScope="
					+ businessScope + "&pageNo=" + pageNo
					+ "&pageCount=" + 10 + "&areaCode=" +BangjiazaixianActivity.area ;
			aq.progress(R.id.progress).ajax(url, JSONObject.class, this,
					"pageCb");
		}
	}

	/**
	 * Builds a new adapter from the "data" array on every response, then sets the page label, for
	 * example "2/5" for page 2 of 5. The scroll to the top is posted so that it runs after the new
	 * rows are laid out.
	 */
	public void pageCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		// A failed request keeps the old list.
		if (json == null) {
			return;
		}
		items = JsonUtils.toList(json.optJSONArray("data"));
		pagerSize = json.optInt("pagerSize");
		// 刷新页码
		aq = new AQuery(this);
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		scrollView = (ScrollView) aq.id(R.id.sv).getView();
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		});
		itemAdapter = new ArrayAdapter<JSONObject>(this,
				R.layout.bendishanghu_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.bendishanghu_item, null);
				}
				JSONObject jo = getItem(position);
				// Points the shared aq at this row, so the lookups below find the row's own views.
				// aq then keeps that row as its root until it is replaced.
				aq.recycle(convertView);
				
				String imgstrs = jo.optString("mainPhoto", "");
				// mainPhoto can hold several file names separated by commas, and only the first is
				// shown. A single name is loaded with memory and file caching and a target width
				// of 200.
				if(imgstrs.contains(",")){
					String[] imgarr = imgstrs.split(",");
					 aq.id(R.id.img).image(Constants.imgURL+imgarr[0]);
				}else{
					aq.id(R.id.img).image(
							Constants.imgURL
									+ jo.optString("mainPhoto", ""),true,true,200,0);
				}
			
				aq.id(R.id.dianpumingcheng).text(jo.optString("name", ""));
				String clickNum = jo.optString("clickNum", "0");
				// optString gives the text "null" for a JSON null, so that case also shows 0.
				if(TextUtils.isEmpty(clickNum) || clickNum.equals("null")){
					clickNum = "0";
				}
				aq.id(R.id.clickNum).text(clickNum);
				aq.id(R.id.activityTitle).text(
						jo.optString("activityTitle", "暂无活动"));
				// Shown as the district in brackets, followed by the street address.
				aq.id(R.id.address).text(
						"【" + jo.optString("addressKey", "") + "】"
								+ jo.optString("address", ""));
				// Each match sets the same badge, so the last match in this order wins. For
				// example, a code containing both "youhuiquan" and "xianshicuxiao" shows the
				// xianshicuxiao badge.
				if (jo.optString("mainActivityCode", "").contains("huiyuandazhe")) {
					aq.id(R.id.hd_img).image(R.drawable.bendicuxiao_zhe);
				}
				if (jo.optString("mainActivityCode", "").contains("youhuiquan")) {
					aq.id(R.id.hd_img).image(R.drawable.bendicuxiao_quan);
				}
				if (jo.optString("mainActivityCode", "").contains("gouwuzengpin")) {
					aq.id(R.id.hd_img).image(R.drawable.bendicuxiao_zhe);
				}
				if (jo.optString("mainActivityCode", "").contains("zhaopinxinxi")) {
					aq.id(R.id.hd_img).image(R.drawable.lxwm_zhaopinxinxi);
				}
				if (jo.optString("mainActivityCode", "").contains("kaiyedaji")) {
					aq.id(R.id.hd_img).image(R.drawable.bendicuxiao_daji);
				}
				if (jo.optString("mainActivityCode", "").contains("tejiashangpin")) {
					aq.id(R.id.hd_img).image(R.drawable.lxwm_tejiashangpin);
				}
				if (jo.optString("mainActivityCode", "").contains("xinpindaohuo")) {
					aq.id(R.id.hd_img).image(R.drawable.lxwm_xinpindaohuo);
				}
				if (jo.optString("mainActivityCode", "").contains("xianshicuxiao")) {
					aq.id(R.id.hd_img).image(R.drawable.bendi_xian);
				}

				// Counts the tags shown. With the i <= 5 checks, at most six of the eight tags can
				// appear.
				int i = 0;
				if (jo.optString("activitiCode", "").contains("youhuiquan")) {
					if(i <= 5){
						aq.id(R.id.quan).visibility(View.VISIBLE);i++;
					}
				}
				if (jo.optString("activitiCode", "").contains("gouwuzengpin")) {
					if(i <= 5){
						aq.id(R.id.zeng).visibility(View.VISIBLE);i++;
					}
				}
				if (jo.optString("activitiCode", "").contains("zhaopinxinxi")) {
					if(i <= 5){
						aq.id(R.id.pin).visibility(View.VISIBLE);i++;
					}

				}
				if (jo.optString("activitiCode", "").contains("huiyuandazhe")) {
					if(i <= 5){
						aq.id(R.id.zhe).visibility(View.VISIBLE);i++;
					}
				}
				if (jo.optString("activitiCode", "").contains("xianshicuxiao")) {
					if(i <= 5){
						aq.id(R.id.xianshicuxiao).visibility(View.VISIBLE);i++;
					}

				}
				if (jo.optString("activitiCode", "").contains("kaiyedaji")) {
					if(i <= 5){
						aq.id(R.id.kaiyedaji).visibility(View.VISIBLE);i++;
					}

				}
				if (jo.optString("activitiCode", "").contains("tejiashangpin")) {
					if(i <= 5){
						aq.id(R.id.tejiashangpin).visibility(View.VISIBLE);i++;
					}

				}
				if (jo.optString("activitiCode", "").contains("xinpindaohuo")) {
					if(i <= 5){
						aq.id(R.id.xinpindaohuo).visibility(View.VISIBLE);i++;
					}
				}

				return convertView;
			}
		};

		// Row taps go to itemClicked, which is bound by name.
		ListView lv = aq.id(R.id.listview).adapter(itemAdapter)
				.itemClicked(this, "itemClicked").getListView();

		Utils.setListViewHeight(lv);
	}

	/**
	 * position indexes items, the list behind the current adapter, and the shop's id and code go
	 * to the detail screen.
	 */
	public void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		JSONObject jo = items.get(position);
		Intent intent = new Intent(this, Shangjiaxiangqing.class);
		intent.putExtra("id", jo.optString("id"));
		intent.putExtra("code", jo.optString("code"));
		startActivity(intent);

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Does nothing until mPullToRefreshView is set, or while loadMore is true. Otherwise it
		// waits 1.5 seconds, loads the next page and then ends the footer animation.
		if (mPullToRefreshView != null && loadMore == false) {
			mPullToRefreshView.postDelayed(
					new Runnable() {

						@Override
						public void run() {
							afterPage(null);
							mPullToRefreshView
									.onFooterRefreshComplete();
						}
					}, 1500);

		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(
				new Runnable() {

					@Override
					public void run() {
						beforPage(null);
						mPullToRefreshView
								.onHeaderRefreshComplete();
					}
				}, 1500);

	}

}
