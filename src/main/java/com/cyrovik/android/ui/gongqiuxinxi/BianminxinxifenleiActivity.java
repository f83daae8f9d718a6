/*
 * Home screen for local service listings. onCreate builds the top bar, an eight-entry function
 * grid and a paged grid of service categories with dot indicators. It then requests the latest ten
 * listings and an ad banner for the current area. shopCb binds the listings to a ListView,
 * itemClicked forwards the tapped listing's fields to the detail screen, and adsCallback fills or
 * hides the banner. Both network replies arrive through AQuery, which calls shopCb and adsCallback
 * by name.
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
import android.widget.ListView;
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
import com.cyrovik.android.ui.bendishanghu.WaimaisongcanActivity;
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
 * 便民服务
 */
public class BianminxinxifenleiActivity extends NoTitleActivity {

	/**
	 * Screen density, set in init and used by InitViewPager to size the dots, so init must run
	 * first.
	 */
	private float density;
	/**
	 * The "user" preferences; an empty "account" means not logged in.
	 */
	SharedPreferences share = null;
	/**
	 * Holds one dot per category page; the dot at the current page's index is highlighted.
	 */
	LinearLayout llIndicatorDot;
	/**
	 * Separate AQuery that list rows recycle, kept apart from aq, which each shopCb call replaces.
	 */
	private AQuery listAq;

	// 功能+号图片
	final int itemImages1[] = { R.drawable.bianminfuwu,
			R.drawable.qiyemingpian, R.drawable.cheliangxinxi,
			R.drawable.fangchanzulin, R.drawable.qiuzhixinxi,
			R.drawable.zhaopinxinxi, R.drawable.fangchanmaimai,
			R.drawable.shiwuzhaoling, };
	// 功能说明
	String[] itemTexts1 = new String[] { "便民服务", "电  话  本", "车辆信息", "房产租赁",
			"求职信息", "招聘信息", "房产买卖", "二手市场", };

	// 便民分类（每页6个）及其 businessScope
	final String[][] leibieTexts = {
			{ "示例外卖", "保洁开荒", "月嫂保姆", "开锁换锁", "同城帮办", "快递物流" },
			{ "水暖电工", "法律咨询", "医疗保健", "代驾服务", "搬家服务", "金融服务" },
			{ "房屋维修", "数码维修", "家电维修", "二手回收", "家具维修", "综合信息" } };
	/**
	 * Same shape as leibieTexts: each page has six scopes, and the scope at [page][i] belongs to
	 * the label at [page][i]. Changing one array without the other sends taps to the wrong
	 * category.
	 */
	final String[][] leibieScopes = {
			{ "bianminfuwuxinxi_wmsc", "bianminfuwuxinxi_bjqx", "bianminfuwuxinxi_ysbm",
					"bianminfuwuxinxi_kshs", "bianminfuwuxinxi_tcbb", "bianminfuwuxinxi_sjwx" },
			{ "bianminfuwuxinxi_sndg", "bianminfuwuxinxi_cxfw", "bianminfuwuxinxi_ylbj",
					"bianminfuwuxinxi_pcdj", "bianminfuwuxinxi_bjfw", "bianminfuwuxinxi_ngzd" },
			{ "bianminfuwuxinxi_fwwx", "bianminfuwuxinxi_smwx", "bianminfuwuxinxi_jdwx",
					"bianminfuwuxinxi_ershhs", "bianminfuwuxinxi_jjwx", "bianminfuwuxinxi_jtjy" } };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gongqiuxinxi);
		// Read before initTop, so the publish button's login check has a store to query.
		share = getSharedPreferences("user", Context.MODE_PRIVATE);
		initTop();
		init();
		// InitViewPager depends on density and llIndicatorDot, which init sets.
		InitViewPager();
		listAq = new AQuery(this);
		aq = new AQuery(this);

		// 最新便民信息
		String url = Constants.bianminfuwuurl + "/appSelectPageList.action?areaCode="
				+ BangjiazaixianActivity.area
				+ "&businessScope=bianminfuwuxinxi&pageNo=1&pageCount=10";
		// Constants.expire lets AQuery answer from its cache while the cached reply is younger
		// than that age.
		aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
		guangao();
	}

	// 抓取广告
	List<JSONObject> guangaolist = null;

	/**
	 * Requests ad images of type 25 for the current area; the reply goes to adsCallback.
	 */
	public void guangao() {
		try {
			String urlAddress = Constants.MAINURL
					+ "mWrapImgWebInterface/appSearchWrapImgInfo.action?type=25"
					+ "&infoArea=" + BangjiazaixianActivity.area;
			aq.ajax(urlAddress, JSONArray.class, this, "adsCallback");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null reply leaves the banner as it was; an empty array hides its container, and a
	 * non-empty one starts the cycling pager.
	 */
	public void adsCallback(String url, JSONArray data, AjaxStatus status) {
		if (data != null) {
			try {
				guangaolist = JsonUtils.toList(data);
				if (guangaolist.size() > 0) {
					CycleViewPagerInitActivity cvpia = new CycleViewPagerInitActivity(this);
					cvpia.configImageLoader();
					cvpia.initialize(guangaolist, R.id.fragment_cycle_viewpager_content);
				} else {
					aq.id(R.id.webLinear3).visibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Turns the right-hand title button into a publish button that opens the publish type screen
	 * only when an account is stored.
	 */
	public void initTop() {
		TextView fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText("发布信息");
		fenlei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (share.getString("account", "").equals("")) {
					Toast.makeText(BianminxinxifenleiActivity.this,
							"登录后才能发布信息！", Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(BianminxinxifenleiActivity.this,
							BianminfuwuleixingActivity.class);
					startActivity(intent);
				}
			}
		});
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("便民服务");
	}

	// 功能区
	public void init() {
		// Reads the display metrics once so that dot sizes can be converted from dp to pixels.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density;
		llIndicatorDot = (LinearLayout) findViewById(R.id.viewGroup);
		MeasureGridView gridView = (MeasureGridView) findViewById(R.id.grid);
		ArrayList<HashMap<String, Object>> meumList = new ArrayList<HashMap<String, Object>>();
		// itemImages1 and itemTexts1 are paired by index, and both have eight entries.
		for (int i = 0; i < itemImages1.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", itemImages1[i]);
			map.put("itemText", itemTexts1[i]);
			meumList.add(map);
		}
		SimpleAdapter sa = new SimpleAdapter(this, meumList,
				R.layout.gridview_item, new String[] { "itemImage", "itemText" },
				new int[] { R.id.itemImage, R.id.itemText });
		gridView.setAdapter(sa);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = null;
				// Position 0 opens this same screen again, and the current one then finishes.
				if (position == 0) {
					// 便民服务
					intent = new Intent(BianminxinxifenleiActivity.this, BianminxinxifenleiActivity.class);
				} else if (position == 1) {
					// 电话本
					startActivity(new Intent(BianminxinxifenleiActivity.this, QiyemingpianliebiaoActivity.class));
					// The phone book opens on top and returns early, so this screen stays open.
					return;
				} else if (position == 2) {
					intent = new Intent(BianminxinxifenleiActivity.this, CheliangxinxifenleiActivity.class);
				} else if (position == 3) {
					intent = new Intent(BianminxinxifenleiActivity.this, FangwuzulinfenleiActivity.class);
				} else if (position == 4) {
					intent = new Intent(BianminxinxifenleiActivity.this, QiuzhijianliquanzhifenleiActivity.class);
				} else if (position == 5) {
					intent = new Intent(BianminxinxifenleiActivity.this, ZhaopinxinxifenleiActivity.class);
				} else if (position == 6) {
					intent = new Intent(BianminxinxifenleiActivity.this, FangchanmaimaifenleiActivity.class);
				} else if (position == 7) {
					Toast.makeText(BianminxinxifenleiActivity.this, "栏目更新中…敬请期待！", Toast.LENGTH_SHORT).show();
					// The last cell only shows a notice and keeps the screen.
					return;
				}
				// Other cells replace this screen: the new activity starts and this one finishes.
				startActivity(intent);
				finish();
			}
		});
	}

	List<JSONObject> items;

	/**
	 * Rebuilds the adapter from the "data" array on each reply; a null reply, as on network
	 * failure, keeps the current list.
	 */
	public void shopCb(String url, JSONObject json, AjaxStatus status) throws JSONException {
		aq = new AQuery(this);
		if (json == null) {
			return;
		}
		items = JsonUtils.toList(json.optJSONArray("data"));
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.gongqiuxinxi_listview_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.gongqiuxinxi_listview_item, null);
				}
				JSONObject jo = getItem(position);
				// recycle points listAq at this row so that later id() calls find views inside it.
				AQuery aq = listAq.recycle(convertView);
				String imgstrs = jo.optString("picture", "");
				// 多张图片时只显示第一张
				if (imgstrs.contains(",")) {
					// Only the first of several comma-separated pictures is shown; e.g.
					// "p1.jpg,p2.jpg" uses p1.jpg.
					String[] imgarr = imgstrs.split(",");
					aq.id(R.id.img).image(Constants.imgURL + Utils.suoluotu(imgarr[0]));
				} else {
					aq.id(R.id.img).image(Constants.imgURL + Utils.suoluotu(imgstrs));
				}
				aq.id(R.id.title).text(jo.optString("title", ""));
				aq.id(R.id.fuwutese).text(jo.optString("fuwutese", ""));
				aq.id(R.id.dizhi).text(jo.optString("areaCode", "") + " - " + jo.optString("dizhi", ""));
				aq.id(R.id.tv_phone).text(jo.optString("lianxidianhua", ""));
				// Type "0" shows a personal source, "3" a fixed label, "1" the listing's own
				// source field, and anything else blank text, which also clears text left by a
				// recycled row.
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
		// AQuery calls itemClicked by name, so the method name must stay unchanged.
		ListView listview = aq.id(R.id.listview).adapter(aa).itemClicked(this, "itemClicked").getListView();
		Utils.setListViewHeight(listview);
	}

	public void itemClicked(AdapterView<?> parent, View view, int position, long id) {
		// Uses the items list from the latest shopCb, the same list the adapter shows.
		JSONObject jo = items.get(position);
		Intent intent = new Intent(this, BianminfuwuxiangxiActivity.class);
		intent.putExtra("id", jo.optString("id"));
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		intent.putExtra("creatTime", jo.optString("creatTime"));
		intent.putExtra("dizhi", jo.optString("dizhi"));
		intent.putExtra("title", jo.optString("title"));
		intent.putExtra("picture", jo.optString("picture"));
		intent.putExtra("fuwutese", jo.optString("fuwutese"));
		intent.putExtra("fuwuleibie", jo.optString("fuwuleibie"));
		intent.putExtra("miaoshu", jo.optString("miaoshu"));
		intent.putExtra("dianpumingcheng", jo.optString("dianpumingcheng"));
		intent.putExtra("shopCode", jo.optString("shopCode"));
		intent.putExtra("source", jo.optString("source"));
		// The businessScope value travels under the key type_xx.
		intent.putExtra("type_xx", jo.optString("businessScope"));
		startActivity(intent);
	}

	/**
	 * 便民分类
	 */
	public void InitViewPager() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.vPager);
		ArrayList<View> views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// Builds one GridView page per row of leibieTexts, which gives three pages of six
		// categories.
		for (int page = 0; page < leibieTexts.length; page++) {
			View view = inflater.inflate(R.layout.gongqiuxinxi_gridview, null);
			GridView gridView = (GridView) view.findViewById(R.id.grid_item);
			List<String> gqxxList = new ArrayList<String>();
			for (int i = 0; i < leibieTexts[page].length; i++) {
				gqxxList.add(leibieTexts[page][i]);
			}
			gridView.setAdapter(new GongqiuxinxiGridViewAdapter(this, gqxxList));
			// Captured per page, so each page's listener maps its own positions to its own scopes.
			final String[] scopes = leibieScopes[page];
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The static TYPE is set before either screen starts, so it holds the last
					// tapped scope.
					BianminfuwuliebiaoActivity.TYPE = scopes[position];
					Intent intent;
					// The takeout category opens its own screen with leibie "cyxx" instead of the
					// generic list.
					if (scopes[position].equals("bianminfuwuxinxi_wmsc")) {
						// 外卖送餐
						intent = new Intent(BianminxinxifenleiActivity.this, WaimaisongcanActivity.class);
						intent.putExtra("leibie", "cyxx");
					} else {
						intent = new Intent(BianminxinxifenleiActivity.this, BianminfuwuliebiaoActivity.class);
						// The tapped label becomes the list screen's title.
						intent.putExtra("showtitle", gqxxList.get(position));
					}
					startActivity(intent);
				}
			});
			views.add(view);
		}

		// 底部小点
		for (int i = 0; i < views.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setImageBitmap(Utils.readBitMap(this, R.drawable.huise_dian));
			// One dot per page; e.g. at density 2 each dot is 18 by 18 pixels with 8 pixels of
			// margin on each side.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					(int) (9 * density), (int) (9 * density));
			layoutParams.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
			imageView.setLayoutParams(layoutParams);
			llIndicatorDot.addView(imageView);
		}
		((ImageView) llIndicatorDot.getChildAt(0)).setImageBitmap(Utils.readBitMap(this, R.drawable.a19));

		// Page 0 is shown first and its dot was lit just above; onPageSelected lights the dot for
		// later pages.
		viewPager.setAdapter(new MyViewPagerAdapter(views));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Clears every dot before lighting the selected one, so exactly one dot is lit.
			for (int i = 0; i < llIndicatorDot.getChildCount(); i++) {
				((ImageView) llIndicatorDot.getChildAt(i)).setImageBitmap(Utils.readBitMap(
						BianminxinxifenleiActivity.this, R.drawable.huise_dian));
			}
			((ImageView) llIndicatorDot.getChildAt(position)).setImageBitmap(Utils.readBitMap(
					BianminxinxifenleiActivity.this, R.drawable.a19));
		}
	}

	/**
	 * Keeps every page view alive in the list. destroyItem only detaches a view from the pager,
	 * and instantiateItem attaches the same view again.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mListViews.get(position));
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are matched by identity because instantiateItem returns the page view itself.
			return view == object;
		}
	}
}
