/*
 * Builds the vehicle-information category screen. It has a fixed eight-entry navigation grid, a
 * two-page swipeable grid of vehicle subcategories with dot indicators, an advert carousel, and a
 * list of recent listings. onCreate sets up the header, the navigation grid and the pager in that
 * order, then starts two asynchronous AQuery requests whose results reach shopCb and adsCallback
 * by method name. init must run before InitViewPager because it reads the screen density and finds
 * the dot container that the pager code fills. Listings are kept in items so that a row click can
 * look them up by position.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.BangjiazaixianActivity;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.adapter.GongqiuxinxiGridViewAdapter;
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;
import com.cyrovik.android.util.cycleviewpager.CycleViewPagerInitActivity;
import com.cyrovik.android.view.MeasureGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one top-level category, reached from and linking to sibling category screens through
 * its navigation grid.
 */
public class CheliangxinxifenleiActivity extends NoTitleActivity {

	private AutoGalleryView galleryad3;
	/**
	 * Set in init and used to scale the indicator dots in InitViewPager; it stays 0 if
	 * InitViewPager ran first, which would make the dots zero-sized.
	 */
	private float density;
	/**
	 * The "user" preferences; its "account" entry decides whether the publish button opens the
	 * posting screen.
	 */
	SharedPreferences share = null;

	AQuery aq2 = null;
	/**
	 * Holds one dot per pager page, filled in InitViewPager; onPageSelected indexes its children
	 * by page position, so the child count must equal the page count of two.
	 */
	LinearLayout llIndicatorDot;
	// 功能+号图片

	final int itemImages1[] = { R.drawable.bianminfuwu,
			R.drawable.qiyemingpian, R.drawable.cheliangxinxi,
			R.drawable.fangchanzulin, R.drawable.qiuzhixinxi,
			R.drawable.zhaopinxinxi, R.drawable.fangchanmaimai,
			R.drawable.shiwuzhaoling, };
	// 功能说明
	String[] itemTexts1 = new String[] { "便民服务", "电  话  本", "车辆信息", "房产租赁",
			"求职信息", "招聘信息", "房产买卖", "二手市场", };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gongqiuxinxi_cheliangxinxifenlei);
		share = getSharedPreferences("user", Context.MODE_PRIVATE);
		initTop();
		init();
		InitViewPager();
		// Created after the views are set up and before both requests, since guangao and shopCb
		// both go through aq.
		aq = new AQuery(this);

		// Asks for the first page (pageNo=0) of up to ten listings with businessScope
		// cheliangxinxi in the current area.
		String url = Constants.mianfeixinxifabuUrl
				+ "?areaCode="
				+ BangjiazaixianActivity.area
				+ "&businessScope=cheliangxinxi&pageNo=0&pageCount=10";
		// AQuery finds shopCb on this activity by name and may answer from its cache while the
		// cached copy is younger than Constants.expire.
		aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
		guangao();
	}

	// 抓取广告
	List<JSONObject> guangaolist = null;

	/**
	 * Requests advert images of type 27 for the current area; the JSON array goes to adsCallback
	 * by name.
	 */
	public void guangao() {
		try {
			String urlAddress = Constants.MAINURL
					+ "mWrapImgWebInterface/appSearchWrapImgInfo.action?type=27"
					+ "&infoArea=" + BangjiazaixianActivity.area;
			aq.ajax(urlAddress, JSONArray.class, this, "adsCallback");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null array means the request failed and leaves the screen unchanged; an empty array hides
	 * the advert strip webLinear3; otherwise the carousel is built into
	 * fragment_cycle_viewpager_content.
	 */
	public void adsCallback(String url, JSONArray data, AjaxStatus status) {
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
				// A parse failure only prints a marker, so the advert strip keeps whatever state
				// it had.
				System.out.println("##1");
			}
		}
	}

	/**
	 * Sets the title and turns the header's right-hand text into a publish button.
	 */
	public void initTop() {
		TextView fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText("发布信息");
		fenlei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty account, which is also the default when the key is absent, counts as
				// not logged in and only shows a toast.
				if (share.getString("account", "").equals("")) {
					Toast.makeText(CheliangxinxifenleiActivity.this,
							"登录后才能发布信息！", Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(
							CheliangxinxifenleiActivity.this,
							CheliangxinxileixingActivity.class);
					startActivity(intent);
				}
			}
		});

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("车辆信息");
	}

	// 功能区
	public void init() {
		// density must be read here, before InitViewPager sizes the indicator dots with it.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density;

		llIndicatorDot = (LinearLayout) this.findViewById(R.id.viewGroup);

		MeasureGridView gridView = (MeasureGridView) this
				.findViewById(R.id.grid);

		// 生成动态数组，并且装入数据
		ArrayList<HashMap<String, Object>> meumList = new ArrayList<HashMap<String, Object>>();
		// Pairs image and label by index, so itemTexts1 must be at least as long as itemImages1;
		// both have eight entries.
		for (int i = 0; i < itemImages1.length; i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", itemImages1[i]);
			map.put("itemText", itemTexts1[i]);
			meumList.add(map);
		}
		// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
		SimpleAdapter sa = new SimpleAdapter(this, meumList,
				R.layout.gridview_item,
				new String[] { "itemImage", "itemText" }, new int[] {
						R.id.itemImage, R.id.itemText });
		// 添加并且显示
		gridView.setAdapter(sa);

		// 添加消息处理
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Positions follow the array order. Most targets finish this screen so the new
			// category replaces it. Position 1 keeps this screen on the back stack, position 2
			// restarts this same screen, and position 7 only shows a toast.
			public void onItemClick(AdapterView<?> arg0,// The AdapterView
														// where the click
														// happened
					View arg1,// The view within the AdapterView that was
								// clicked
					int arg2,// The position of the view in the adapter
					long arg3// The row id of the item that was clicked

			) {

				if (arg2 == 0) {
					// 便民服务
					Intent intent = new Intent(
							CheliangxinxifenleiActivity.this,
							BianminxinxifenleiActivity.class);
					startActivity(intent);
					finish();
				}

				else if (arg2 == 1) {
					// 电话本
					Intent intent = new Intent(
							CheliangxinxifenleiActivity.this,
							QiyemingpianliebiaoActivity.class);
					startActivity(intent);
				}

				else if (arg2 == 2) {
					// 车辆信息
					Intent intent = new Intent(
							CheliangxinxifenleiActivity.this,
							CheliangxinxifenleiActivity.class);
					startActivity(intent);
					finish();
				} else if (arg2 == 3) {
					// 房产租赁
					Intent intent = new Intent(
							CheliangxinxifenleiActivity.this,
							FangwuzulinfenleiActivity.class);
					startActivity(intent);
					finish();
				}

				else if (arg2 == 4) {
					// 求职信息
					Intent intent = new Intent(
							CheliangxinxifenleiActivity.this,
							QiuzhijianliquanzhifenleiActivity.class);
					startActivity(intent);
					finish();
				} else if (arg2 == 5) {
					// 招聘信息
					Intent intent = new Intent(
							CheliangxinxifenleiActivity.this,
							ZhaopinxinxifenleiActivity.class);
					startActivity(intent);
					finish();
				} else if (arg2 == 6) {
					// 房产买卖
					Intent intent = new Intent(
							CheliangxinxifenleiActivity.this,
							FangchanmaimaifenleiActivity.class);
					startActivity(intent);
					finish();
				} else if (arg2 == 7) {
					Toast.makeText(CheliangxinxifenleiActivity.this,
							"栏目更新中…敬请期待！", Toast.LENGTH_SHORT).show();
				}

			}

		});
	}

	/**
	 * Listings from the last shopCb; itemClicked indexes this list by row position, so it must be
	 * the same list the adapter shows.
	 */
	List<JSONObject> items;

	/**
	 * Builds the listing adapter from the "data" array of the response and attaches it to the
	 * listview, routing row clicks to itemClicked by name.
	 */
	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		aq = new AQuery(this);

		// 请求失败时没有数据
		if (json == null) {
			return;
		}

		JSONArray data = json.optJSONArray("data");

		items = JsonUtils.toList(data);
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.ershouche_listview_item, items) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// Reuses a recycled row when the list passes one and inflates a fresh row only
				// when there is none.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.ershouche_listview_item, null);
				}

				final JSONObject jo = getItem(position);
				// A row-local aq, so the id() lookups below find this row's views and the field
				// stays rooted at the activity.
				AQuery aq = new AQuery(convertView);

				String imgstrs = jo.optString("picture", "");

				// picture may hold several comma-separated names and only the first is shown as a
				// thumbnail. For example, "a.jpg,b.jpg" shows the thumbnail of "a.jpg".
				if (imgstrs.contains(",")) {
					String imgarr[] = imgstrs.split(",");
					aq.id(R.id.img).image(
							Constants.imgURL
									+ Utils.suoluotu((imgarr[0])));
				} else {
					aq.id(R.id.img).image(
							Constants.imgURL
									+ Utils.suoluotu((jo.optString("picture", ""))));
				}

				aq.id(R.id.biaoti).text(jo.optString("title", ""));

				// Car accessories (cheliangxinxi_qcpj) hide the specs block and are priced in
				// plain yuan. Every other scope shows first registration, mileage in 万公里 and a
				// price in 万元, so "3" becomes "3万元".
				if (jo.optString("businessScope").equals("cheliangxinxi_qcpj")) {
					aq.id(R.id.sx).visibility(View.GONE);
					aq.id(R.id.shoujia)
							.text(jo.optString("shoujia", "") + "元");
				} else {
					aq.id(R.id.sx).visibility(View.VISIBLE);
					aq.id(R.id.shoucishangpai).text(
							jo.optString("shoucishangpai", ""));
					aq.id(R.id.xingshilicheng).text(
							jo.optString("xingshilicheng", "") + "万公里");
					aq.id(R.id.shoujia)
							.text(jo.optString("shoujia", "") + "万元");
				}

				// Type "0" is an individual, "3" shows a fixed company label, and "1" shows the
				// listing's own source field.
				if (jo.optString("type", "").equals("0")) {
					aq.id(R.id.laiyuan).text("来源：个人");
				} else if (jo.optString("type", "").equals("3")) {
					aq.id(R.id.laiyuan).text("来源：远航科技公司");
				} else if (jo.optString("type", "").equals("1")) {
					aq.id(R.id.laiyuan).text(
							"来源：" + jo.optString("source", ""));
				}

				// A listing without creatTime is shown with the current time, passed through
				// Utils.timeLogic for display.
				aq.id(R.id.fabushijian).text(
						Utils.timeLogic(jo.optString("creatTime",
								Utils.getCurrentTime())));
				return convertView;
			}
		};

		// itemClicked is found on this activity by name and receives the clicked row position.
		aq.id(R.id.listview).adapter(aa).itemClicked(this, "itemClicked")
				.getListView();

	}

	/**
	 * Opens the detail screen and passes the listing's fields as string extras, so the detail
	 * screen needs no second request.
	 */
	public void itemClicked(AdapterView<?> parent, View v, int position,
			long id) {

		// position is the row index in the listview and assumes the list has no header rows
		// shifting it.
		JSONObject jo = items.get(position);

		Intent intent = new Intent(CheliangxinxifenleiActivity.this,
				CheliangxinxixiangxiActivity.class);
		intent.putExtra("id", jo.optString("id"));
		intent.putExtra("businessScope", jo.optString("businessScope"));
		intent.putExtra("paiqiliang", jo.optString("paiqiliang"));
		// pinpaichexing fills both the pinpai and chexing extras, and shoucishangpai travels as
		// shangpaishijian.
		intent.putExtra("pinpai", jo.optString("pinpaichexing"));
		intent.putExtra("chexing", jo.optString("pinpaichexing"));
		intent.putExtra("biansuxiang", jo.optString("biansuxiang"));
		intent.putExtra("xingshilicheng", jo.optString("xingshilicheng"));
		intent.putExtra("city", jo.optString("city"));
		intent.putExtra("province", jo.optString("province"));
		intent.putExtra("shangpaishijian", jo.optString("shoucishangpai"));
		intent.putExtra("kanchedidian", jo.optString("kanchedidian"));
		intent.putExtra("lianxiren", jo.optString("lianxiren"));
		intent.putExtra("miaoshu", jo.optString("miaoshu"));
		intent.putExtra("shoujia", jo.optString("shoujia"));
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		// Keeps the first ten characters, e.g. "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd".
		// A shorter creatTime is passed whole.
		intent.putExtra("creatTime", jo.optString("creatTime").length() >= 10 ? jo.optString("creatTime").substring(0, 10) : jo.optString("creatTime"));
		intent.putExtra("title", jo.optString("title"));
		intent.putExtra("picture", jo.optString("picture"));
		intent.putExtra("yanse", jo.optString("yanse"));
		intent.putExtra("shopCode", jo.optString("shopCode"));
		intent.putExtra("source", jo.optString("source"));
		startActivity(intent);

	}

	/**
	 * Builds both pager pages from the same grid layout, each with its own labels and click
	 * routing, then adds one indicator dot per page.
	 */
	public void InitViewPager() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.vPager);

		ArrayList<View> views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		View view1 = inflater
				.inflate(R.layout.gongqiuxinxi_gridview, null);

		List<String> gqxxList1 = new ArrayList<String>();

		GridView gridView1 = (GridView) view1.findViewById(R.id.grid_item);
		gqxxList1.add("二手汽车");
		gqxxList1.add("汽车配件");
		gqxxList1.add("租车代驾");
		gqxxList1.add("拼车信息");
		gqxxList1.add("驾校陪练");
		gqxxList1.add("准  新  车");
		GongqiuxinxiGridViewAdapter gqxxAdapter1 = new GongqiuxinxiGridViewAdapter(
				this, gqxxList1);
		gridView1.setAdapter(gqxxAdapter1);
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the order of gqxxList1. Scopes go either as a "flag" extra or
				// through the static BianminfuwuliebiaoActivity.TYPE.
				if (position == 0) {
					// 二手车_esqc
					Intent intent = new Intent(
							CheliangxinxifenleiActivity.this,
							ErshouchexinxiliebiaoActivity.class);
					intent.putExtra("flag", "cheliangxinxi_esqc");
					startActivity(intent);
				} else if (position == 1) {
					// 汽车配件_qcpj
					BianminfuwuliebiaoActivity.TYPE = "cheliangxinxi_qcpj";

					// The scope is set in static BianminfuwuliebiaoActivity.TYPE just before the
					// start, not in an extra; only the display title travels in the intent.
					Intent intent = new Intent(
							CheliangxinxifenleiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList1.get(position));
					startActivity(intent);

				} else if (position == 2) {
					// 租车代驾
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_pcdj";
					// Same screen as position 1, with the scope bianminfuwuxinxi_pcdj set on the
					// line above.
					Intent intent = new Intent(
							CheliangxinxifenleiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList1.get(position));
					startActivity(intent);
				} else if (position == 3) {
					// 拼车信息
					Intent intent = new Intent(
							CheliangxinxifenleiActivity.this,
							PinchexinxiliebiaoActivity.class);
					startActivity(intent);
				} else if (position == 4) {
					// 驾校陪练
					BianminfuwuliebiaoActivity.TYPE = "cheliangxinxi_jxpl";
					Intent intent = new Intent(
							CheliangxinxifenleiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList1.get(position));
					startActivity(intent);
				} else if (position == 5) {
					// 准新车_zhxc
					Intent intent = new Intent(
							CheliangxinxifenleiActivity.this,
							ZixingchexinxiliebiaoActivity.class);
					intent.putExtra("flag", "cheliangxinxi_zhxc");
					startActivity(intent);
				}
			}
		});

		View view2 = inflater
				.inflate(R.layout.gongqiuxinxi_gridview, null);

		GridView gridView2 = (GridView) view2.findViewById(R.id.grid_item);
		List<String> gqxxList2 = new ArrayList<String>();
		gqxxList2.add("自  行  车");
		gqxxList2.add("电  动  车");
		gqxxList2.add("摩  托  车");
		gqxxList2.add("工  程  车");

		GongqiuxinxiGridViewAdapter gqxxAdapter2 = new GongqiuxinxiGridViewAdapter(
				this, gqxxList2);
		gridView2.setAdapter(gqxxAdapter2);

		gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// Bicycles, e-bikes and motorcycles share ZixingchexinxiliebiaoActivity and differ
				// only by flag; engineering vehicles reuse the used-car list with flag
				// cheliangxinxi_gcctlj.
				if (position == 0) {
					// 自行车
					Intent intent = new Intent(
							CheliangxinxifenleiActivity.this,
							ZixingchexinxiliebiaoActivity.class);
					intent.putExtra("flag", "cheliangxinxi_zxc");
					startActivity(intent);
				} else if (position == 1) {
					// 电动车
					Intent intent = new Intent(
							CheliangxinxifenleiActivity.this,
							ZixingchexinxiliebiaoActivity.class);
					intent.putExtra("flag", "cheliangxinxi_ddc");
					startActivity(intent);
				} else if (position == 2) {
					// 摩托车
					Intent intent = new Intent(
							CheliangxinxifenleiActivity.this,
							ZixingchexinxiliebiaoActivity.class);
					intent.putExtra("flag", "cheliangxinxi_mtc");
					startActivity(intent);
				} else if (position == 3) {
					// 工程车
					Intent intent = new Intent(
							CheliangxinxifenleiActivity.this,
							ErshouchexinxiliebiaoActivity.class);
					intent.putExtra("flag", "cheliangxinxi_gcctlj");
					startActivity(intent);
				}
			}
		});

		// 底部小点图片
		for (int i = 0; i < 2; i++) {
			// Each dot is 9 density-scaled pixels square with 4-pixel side margins. At density 2.0
			// that gives an 18px dot and 8px margins.
			ImageView imageView = new ImageView(this);
			imageView.setImageBitmap(Utils.readBitMap(
					CheliangxinxifenleiActivity.this, R.drawable.huise_dian));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					(int) (9 * density), (int) (9 * density));
			layoutParams.setMargins((int) (4 * density), 0,
					(int) (4 * density), 0);
			imageView.setLayoutParams(layoutParams);

			llIndicatorDot.addView(imageView);
		}

		// 设置一个默认选中的状态
		ImageView imageView = (ImageView) llIndicatorDot.getChildAt(0);
		// Highlights the first dot to match setCurrentItem(0) below, since onPageSelected may not
		// fire for the initial page.
		imageView.setImageBitmap(Utils.readBitMap(this, R.drawable.a19));

		views.add(view1);
		views.add(view2);

		// 填充ViewPager的数据适配器
		PagerAdapter mPagerAdapter = new MyViewPagerAdapter(views);

		viewPager.setAdapter(mPagerAdapter);
		viewPager.setCurrentItem(0);
		// Keeps the dots in step with the page the user swipes to.
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		// 当标签页获取焦点后调用
		@Override
		public void onPageSelected(int position) {

			// Greys every dot, then highlights the one for the selected page. The bound 2 must
			// match the number of pages added to the pager.
			for (int i = 0; i < 2; i++) {
				ImageView imageView = (ImageView) llIndicatorDot.getChildAt(i);

				imageView.setImageBitmap(Utils.readBitMap(
						CheliangxinxifenleiActivity.this, R.drawable.huise_dian));
			}
			ImageView imageView = (ImageView) llIndicatorDot.getChildAt(position);
			imageView.setImageBitmap(Utils.readBitMap(
					CheliangxinxifenleiActivity.this, R.drawable.a19));
		}

	}

	/**
	 * Serves prebuilt page views from a fixed list. Each view is added to the container on
	 * instantiate and removed on destroy, so no view is inflated again.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		// 界面列表
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView(mListViews.get(position));// 删除页卡

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
			container.addView(mListViews.get(position));// 添加页卡
			// Returns the view itself as the page key, which is why isViewFromObject can compare
			// by identity.
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size(); // 返回页卡的数量
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {

			// The inherited default reports every page as unchanged, so notifyDataSetChanged would
			// not rebuild pages that already exist.
			return super.getItemPosition(object);
		}

	}

}
