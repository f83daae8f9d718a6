/*
 * Builds the property-info category screen: an eight-entry shortcut grid to other categories, a
 * three-page pager of property subcategory grids, an ad carousel and a list of property listings
 * fetched from the server. onCreate sets the layout, then wires the top bar, the shortcut grid and
 * the pager, and then starts two AQuery requests. AQuery delivers the responses to adsCallback and
 * shopCb by method name. shopCb keeps the parsed listings in the field items, which backs the list
 * adapter and is indexed by itemClicked, so a list row position is also an index into items.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.BangjiazaixianActivity;
import com.cyrovik.android.Constants;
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
 * 房屋信息分类
 */
public class FangwuxinxifenleiActivity extends Activity {
	/** 广告轮播 **/
	private AutoGalleryView galleryad3;
	/**
	 * aq serves both the startup requests and the row binding in the list adapter; shopCb replaces
	 * it with a fresh instance before the rows are drawn.
	 */
	private AQuery listAq, aq, aq2;

	/**
	 * Parallel to itemTexts1 by index: init pairs itemImages1[i] with itemTexts1[i] for i up to
	 * itemImages1.length, so itemTexts1 must be at least as long. The grid click handler in init
	 * branches on these same positions 0 to 7.
	 */
	final int itemImages1[] = { R.drawable.bianminfuwu, R.drawable.qiyemingpian, R.drawable.cheliangxinxi, R.drawable.fangchanzulin,
			R.drawable.qiuzhixinxi, R.drawable.zhaopinxinxi, R.drawable.fangchanmaimai, R.drawable.shiwuzhaoling };
	String itemTexts1[] = { "便民服务", "电  话  本", "车辆信息", "房产租赁", "求职信息", "招聘信息", "房产买卖", "二手市场" };
	/**
	 * Opened in onCreate on the private "user" preferences file; the post button reads its
	 * "account" entry to decide whether the user is logged in.
	 */
	SharedPreferences share = null;
	/**
	 * Ad entries parsed by adsCallback and handed to the carousel.
	 */
	List<JSONObject> guangaolist = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initTop, init and InitViewPager, because each of them
		// looks up views with findViewById.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_fangwuxinxifenlei);
		share = this.getSharedPreferences("user", Context.MODE_PRIVATE);
		initTop();
		init();
		InitViewPager();
		listAq = new AQuery(this);
		aq = new AQuery(this);

		// Asks for page 1 with pageCount 10 of the fangchanxinxi business scope, limited to the
		// area code held in BangjiazaixianActivity.area.
		String url = Constants.mianfeixinxifabuUrl + "?areaCode=" + BangjiazaixianActivity.area
				+ "&businessScope=fangchanxinxi&pageNo=1&pageCount=10";
		// AQuery calls the public method named "shopCb" on this activity with the url, the parsed
		// JSONObject and the status, so that method's name and signature must stay in step with
		// this string.
		aq.ajax(url, JSONObject.class, this, "shopCb");

		// The ad request starts right after the listing request, so both are in flight together
		// and their callbacks may arrive in either order.
		guangao();

	}

	// 获取幻灯
	public void guangao() {
		try {
			String url = Constants.MAINURL
					+ "mWrapImgWebInterface/appSearchWrapImgInfo.action?type=28"
					+ "&infoArea=" + BangjiazaixianActivity.area;

			// Requests ad images of type 28 for the current area; the response is parsed as a
			// JSONArray and passed to adsCallback.
			aq.ajax(url, JSONArray.class, this, "adsCallback");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null array, as after a failed request, changes nothing on screen. An empty list hides the
	 * webLinear3 container. A non-empty list goes to CycleViewPagerInitActivity, whose image
	 * loader is configured before initialize fills fragment_cycle_viewpager_content.
	 */
	public void adsCallback(String url, JSONArray data, AjaxStatus status)
			 {
		if (data != null) {
			try {
				guangaolist = JsonUtils.toList(data);
				if (guangaolist.size() > 0) {
					CycleViewPagerInitActivity cvpia = new CycleViewPagerInitActivity(
							this);
					cvpia.configImageLoader();
					cvpia.initialize(guangaolist,
							R.id.fragment_cycle_viewpager_content);
				}
				else {
					new AQuery(this).id(R.id.webLinear3).visibility(View.GONE);
				}

			} catch (JSONException e) {
				System.out.println("##1");
			}
		}
	}

	/**
	 * Relabels the top-right text as the post button and sets the screen title. The post button
	 * opens FangchanxinxileixingActivity only for a logged-in user; otherwise it shows a toast.
	 */
	public void initTop() {
		TextView fenlei = (TextView) this.findViewById(R.id.tv_more);
		fenlei.setText("发布信息");
		fenlei.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A missing "account" key reads as "", so a user who never logged in takes the
				// same branch as one with an empty account.
				if (share.getString("account", "").equals("")) {
					Toast.makeText(FangwuxinxifenleiActivity.this,
							"登录后才能发布信息！", Toast.LENGTH_LONG).show();
				}
				else
				{
					Intent intent = new Intent(FangwuxinxifenleiActivity.this,
							FangchanxinxileixingActivity.class);
					startActivity(intent);
				}
			}
		});

		((TextView) this.findViewById(R.id.tv_title)).setText("房产信息");
		// The return button uses the shared click listener below, which finishes this activity.
		this.findViewById(R.id.ll_return).setOnClickListener(click);
	}

	/**
	 * Switches on the clicked view's id. Only ll_return is handled, so any other view given this
	 * listener does nothing.
	 */
	View.OnClickListener click = new View.OnClickListener() { // 返回键点击事件

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			}

		}
	};

	/**
	 * Builds one map per shortcut holding "itemImage" and "itemText", then binds the maps to
	 * gridview_item rows through a SimpleAdapter.
	 */
	public void init() {
		MeasureGridView gridView = (MeasureGridView) findViewById(R.id.grid);
		ArrayList<HashMap<String, Object>> meumList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < itemImages1.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", itemImages1[i]);
			map.put("itemText", itemTexts1[i]);
			meumList.add(map);
		}

		// The from and to arrays pair by index, so "itemImage" fills R.id.itemImage and "itemText"
		// fills R.id.itemText.
		SimpleAdapter sa = new SimpleAdapter(this, meumList,
				R.layout.gridview_item,
				new String[] { "itemImage", "itemText" }, new int[] {
						R.id.itemImage, R.id.itemText });

		gridView.setAdapter(sa);
		// Dispatches on the clicked position. Positions 0 and 2 to 6 start their screen and finish
		// this one, so Back does not return here. Position 1 keeps this screen on the stack.
		// Position 7 only shows a toast.
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int arg2,
					long id) {
				if (arg2 == 0) {
					Intent it = new Intent(FangwuxinxifenleiActivity.this,
							BianminxinxifenleiActivity.class);
					startActivity(it);
					finish();
				}

				else if (arg2 == 1) {
					Intent it = new Intent(FangwuxinxifenleiActivity.this,
							QiyemingpianliebiaoActivity.class);
					startActivity(it);

				}

				else if (arg2 == 2) {
					Intent it = new Intent(FangwuxinxifenleiActivity.this,
							CheliangxinxifenleiActivity.class);
					startActivity(it);
					finish();
				}

				else if (arg2 == 3) {
					Intent it = new Intent(FangwuxinxifenleiActivity.this,
							FangwuzulinfenleiActivity.class);
					startActivity(it);
					finish();
				}

				else if (arg2 == 4) {
					Intent it = new Intent(FangwuxinxifenleiActivity.this,
							QiuzhijianliquanzhifenleiActivity.class);
					startActivity(it);
					finish();
				}

				else if (arg2 == 5) {
					Intent it = new Intent(FangwuxinxifenleiActivity.this,
							ZhaopinxinxifenleiActivity.class);
					startActivity(it);
					finish();
				}

				else if (arg2 == 6) {
					Intent it = new Intent(FangwuxinxifenleiActivity.this,
							FangchanmaimaifenleiActivity.class);
					startActivity(it);
					finish();
				}
				else if (arg2 ==7) {
					Toast.makeText(FangwuxinxifenleiActivity.this,
							"栏目更新中…敬请期待！", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Sets the ListView height to the sum of every row's measured height plus the dividers between
	 * rows. For example, three rows of 100px with a 2px divider give 300 + 2*2 = 304px. Nothing
	 * changes when the list has no adapter.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapte.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);// 计算子项View
																		// 的宽高
				listItem.measure(0, 0); // 统计所有子项的总高度
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}

	}

	/**
	 * Listings from the latest shopCb call; the list adapter and itemClicked both read this list.
	 */
	private List<JSONObject> items = new ArrayList<JSONObject>();

	/**
	 * A null json means the request failed, and the method returns with the list left as it was.
	 * Otherwise it turns the "data" array into items, builds an adapter whose getView fills each
	 * row from one listing, attaches it to R.id.listview with itemClicked as the click handler,
	 * and resizes the list to fit its rows.
	 */
	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		// 请求失败时没有数据
		if (json == null) {
			return;
		}
		// Empties the list the previous adapter still refers to before items is pointed at the new
		// list.
		items.clear();
		aq = new AQuery(this);
		items = JsonUtils.toList(json.optJSONArray("data"));
		Log.v("", url);
		Log.v("", json.toString());

		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.xieziloucangkuchangfang_listview_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, so a new row is inflated only when no old one is offered; the
				// code below must therefore set every field, including visibility, on each call.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.xieziloucangkuchangfang_listview_item,
							null);
				}

				JSONObject jo = getItem(position);

				// Points aq at this row, so the id() lookups that follow search inside the row
				// instead of the activity layout.
				aq.recycle(convertView);
				aq.id(R.id.title).text(jo.optString("title", ""));

				// The picture field may hold several comma-separated names, and only the first is
				// used for the thumbnail. For example, "a.jpg,b.jpg" gives imgURL +
				// suoluotu("a.jpg"); a value with no comma is used whole.
				String imgstrs = jo.optString("picture", "");

				if (imgstrs.contains(",")) {
					String[] imgarr = imgstrs.split(",");
					aq.id(R.id.img).image(
							Constants.imgURL + Utils.suoluotu(imgarr[0]));
				} else {
					aq.id(R.id.img).image(
							Constants.imgURL
									+ Utils.suoluotu(jo.optString("picture", "")));
				}
				// The price is shown with the 万元 unit appended, so "85" becomes "85万元".
				aq.id(R.id.shoujia).text(jo.optString("shoujia", "") + "万元");
				// Any facilities value containing "全部" is shown as "设施齐全"; otherwise the view is
				// hidden. Both branches set visibility because a reused row keeps its previous
				// state.
				if (jo.optString("peitaosheshi", "").contains("全部")) {
					aq.id(R.id.peitaosheshi).visibility(View.VISIBLE);
					aq.id(R.id.peitaosheshi).text("设施齐全");
				}else
				{
					aq.id(R.id.peitaosheshi).visibility(View.GONE);
				}
				// An empty or missing decoration value hides the field; otherwise it is shown as
				// it is.
				if (jo.optString("zhuangxiu", "").equals("")) {
					aq.id(R.id.zhuangxiu).visibility(View.GONE);
				}
				else
				{
					aq.id(R.id.zhuangxiu).visibility(View.VISIBLE);
					aq.id(R.id.zhuangxiu).text(jo.optString("zhuangxiu", ""));
				}
				
				// Joins the layout and the area, so "3室2厅" and "120" show as "3室2厅-120平米".
				aq.id(R.id.huxing)
						.text(jo.optString("huxing", "") + "-"
								+ jo.optString("mianji", "") + "平米");
				// Maps the source type to a label: "0" gives a personal label, "3" a fixed company
				// label, and "1" the listing's own "source" text.
				if (jo.optString("type", "").equals("0")) {
					aq.id(R.id.laiyuan).text("来源：个人");
				} else if (jo.optString("type", "").equals("3")) {
					aq.id(R.id.laiyuan).text("来源：示例网络公司");
				} else if (jo.optString("type", "").equals("1")) {
					aq.id(R.id.laiyuan).text(
							"来源：" + jo.optString("source", ""));
				}
				aq.id(R.id.quyu).text("【" + jo.optString("xiaoqu", "") + "】");
				// A listing without creatTime falls back to the current time before
				// Utils.timeLogic formats it.
				aq.id(R.id.fabushijian).text(
						Utils.timeLogic(jo.optString("creatTime",
								Utils.getCurrentTime())));

				return convertView;
			};
		};
		// AQuery routes row clicks to the public method named "itemClicked"; the returned ListView
		// is then sized to its content by Utils.setListViewHeight.
		ListView lv = aq.id(R.id.listview).adapter(aa)
				.itemClicked(this, "itemClicked").getListView();
		Utils.setListViewHeight(lv);
	}

	/**
	 * Uses the row position directly as an index into items and copies that listing's fields into
	 * extras for ErshoufangchushouxiangxiActivity. optString(name) yields "" for a missing key,
	 * while the nearby-facility and heating fields default to "暂无" instead.
	 */
	public void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		JSONObject jo = items.get(position);
		Intent intent = new Intent(this,
				ErshoufangchushouxiangxiActivity.class);
		intent.putExtra("id", jo.optString("id"));
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		intent.putExtra("creatTime",
				jo.optString("creatTime", Utils.getCurrentTime()));
		// The detail screen's "quyu" extra is taken from the "street" field, while the list row
		// shows "xiaoqu" in its quyu view.
		intent.putExtra("quyu", jo.optString("street", ""));
		intent.putExtra("mianji", jo.optString("mianji"));
		intent.putExtra("title", jo.optString("title"));
		intent.putExtra("lianxiren", jo.optString("lianxiren"));
		intent.putExtra("fangling", jo.optString("fangling"));
		intent.putExtra("huxing", jo.optString("huxing"));
		intent.putExtra("zhuangxiu", jo.optString("zhuangxiu"));
		intent.putExtra("xiaoqu", jo.optString("xiaoqu"));
		intent.putExtra("louceng", jo.optString("louceng"));
		intent.putExtra("shoujia", jo.optString("shoujia"));
		intent.putExtra("miaoshu", jo.optString("miaoshu"));
		intent.putExtra("chaoxiang", jo.optString("chaoxiang"));
		intent.putExtra("dongjishiwen", jo.optString("dongjishiwen", "暂无"));
		intent.putExtra("zuijinzhensuo", jo.optString("zuijinzhensuo", "暂无"));
		intent.putExtra("zuijinyoueryuan", jo.optString("zuijinyoueryuan", "暂无"));
		intent.putExtra("zuijingongjiaoche", jo.optString("zuijingongjiaoche", "暂无"));
		intent.putExtra("zuijinchaoshi", jo.optString("zuijinchaoshi", "暂无"));
		intent.putExtra("qunuanfangshi", jo.optString("qunuanfangshi", "暂无"));
		intent.putExtra("picture", jo.optString("picture"));
		intent.putExtra("shopCode", jo.optString("shopCode"));
		intent.putExtra("source", jo.optString("source"));
		intent.putExtra("peitaosheshi", jo.optString("peitaosheshi"));

		startActivity(intent);
	}

	// ViewPage
	public void InitViewPager() {

		// Builds three pages, each inflated from the same gongqiuxinxi_gridview layout with its
		// own label list and click handler. Each handler's branches follow the order in which its
		// labels were added.
		ViewPager viewPager = (ViewPager) findViewById(R.id.vPager); // 为viewPager绑定数据

		ArrayList<View> views = new ArrayList<View>();

		LayoutInflater inflater = getLayoutInflater(); // 定义LayoutInflater，用来加载每个选项卡的布局xml

		View view1 = inflater
				.inflate(R.layout.gongqiuxinxi_gridview, null);
		GridView gridView1 = (GridView) view1.findViewById(R.id.grid_item);
		List<String> gqxxList1 = new ArrayList<String>();
		gqxxList1.add("二手房出售");
		gqxxList1.add("新房出售");
		gqxxList1.add("二手房求购");
		gqxxList1.add("出租房");
		gqxxList1.add("房屋求租");
		gqxxList1.add("合租房");
		GongqiuxinxiGridViewAdapter gqxxAdapter1 = new GongqiuxinxiGridViewAdapter(
				this, gqxxList1);
		gridView1.setAdapter(gqxxAdapter1);
		// Each first-page entry opens its own list screen and passes a "flag" that names the
		// subcategory.
		gridView1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (position == 0) {
					Intent intent = new Intent(
							FangwuxinxifenleiActivity.this,
							ErshoufangchushouliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_esfcs");
					startActivity(intent);
				} else if (position == 1) {
					Intent intent = new Intent(
							FangwuxinxifenleiActivity.this,
							XinfangchushouliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_xfcs");
					startActivity(intent);
				} else if (position == 2) {
					Intent intent = new Intent(
							FangwuxinxifenleiActivity.this,
							ErshoufangqiugouliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_esfqg");
					startActivity(intent);
				} else if (position == 3) {
					Intent intent = new Intent(
							FangwuxinxifenleiActivity.this,
							ChuzufangliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_czf");
					startActivity(intent);
				} else if (position == 4) {
					Intent intent = new Intent(
							FangwuxinxifenleiActivity.this,
							FangwuqiuzuliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_qzf");
					startActivity(intent);
				} else if (position == 5) {
					Intent intent = new Intent(
							FangwuxinxifenleiActivity.this,
							HezufangliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_hzf");
					startActivity(intent);
				}
			}
		});

		View view2 = inflater
				.inflate(R.layout.gongqiuxinxi_gridview, null);
		GridView gridView2 = (GridView) view2.findViewById(R.id.grid_item);
		List<String> gqxxList2 = new ArrayList<String>();
		gqxxList2.add("临街商铺");
		gqxxList2.add("摊位转让");
		gqxxList2.add("厂房仓库");
		gqxxList2.add("日/短租房");
		gqxxList2.add("土地场地");
		gqxxList2.add("商铺出租");
		GongqiuxinxiGridViewAdapter gqxxAdapter2 = new GongqiuxinxiGridViewAdapter(
				this, gqxxList2);
		gridView2.setAdapter(gqxxAdapter2);
		// Most second-page entries open ChangfangcangkutudiliebiaoActivity with different flags.
		// The two shop entries also pass attributeName "shangpuleixing".
		gridView2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (position == 0) {
					Intent intent = new Intent(
							FangwuxinxifenleiActivity.this,
							ChangfangcangkutudiliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_spcs");
					intent.putExtra("attributeName", "shangpuleixing");
					startActivity(intent);
				} else if (position == 1) {
					Intent intent = new Intent(
							FangwuxinxifenleiActivity.this,
							ChangfangcangkutudiliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_twzr");
					startActivity(intent);
				} else if (position == 2) {
					Intent intent = new Intent(
							FangwuxinxifenleiActivity.this,
							ChangfangcangkutudiliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_cfcktd");
					startActivity(intent);
				} else if (position == 3) {
					Intent intent = new Intent(
							FangwuxinxifenleiActivity.this,
							RizuduanzuliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_rzfdzf");
					startActivity(intent);
				} else if (position == 4) {
					Intent intent = new Intent(
							FangwuxinxifenleiActivity.this,
							ChangfangcangkutudiliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_cfcktd");
					startActivity(intent);
				} else if (position == 5) {
					Intent intent = new Intent(
							FangwuxinxifenleiActivity.this,
							ChangfangcangkutudiliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_spcz");
					intent.putExtra("attributeName", "shangpuleixing");
					startActivity(intent);
				}
			}
		});
		
		View view3 = inflater
				.inflate(R.layout.gongqiuxinxi_gridview, null);
		GridView gridView3 = (GridView) view3.findViewById(R.id.grid_item);
		List<String> gqxxList3 = new ArrayList<String>();
		gqxxList3.add("写字楼出租");
		gqxxList3.add("车库车位");
		gqxxList3.add("写字楼出售");
		GongqiuxinxiGridViewAdapter gqxxAdapter3 = new GongqiuxinxiGridViewAdapter(
				this, gqxxList3);
		gridView3.setAdapter(gqxxAdapter3);
		// Every third-page entry opens ChangfangcangkutudiliebiaoActivity with attributeName
		// "xiezilouleixing" and its own flag.
		gridView3.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (position == 0) {
					Intent intent = new Intent(
							FangwuxinxifenleiActivity.this,
							ChangfangcangkutudiliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_xzlcz");
					intent.putExtra("attributeName", "xiezilouleixing");
					startActivity(intent);
				} else if (position == 1) {
					Intent intent = new Intent(
							FangwuxinxifenleiActivity.this,
							ChangfangcangkutudiliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_ckcw");
					intent.putExtra("attributeName", "xiezilouleixing");
					startActivity(intent);
				} else if (position == 2) {
					Intent intent = new Intent(
							FangwuxinxifenleiActivity.this,
							ChangfangcangkutudiliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_xzlcs");
					intent.putExtra("attributeName", "xiezilouleixing");
					startActivity(intent);
				} 
			}
		});

		views.add(view1);
		views.add(view2);
		views.add(view3);

		// The pager opens on the first page.
		viewPager.setAdapter(new MyViewPagerAdapter(views));
		viewPager.setCurrentItem(0);
	}

	/**
	 * Serves a fixed list of prebuilt page views. instantiateItem adds the view at a position to
	 * the container and returns that same view as the page key. isViewFromObject compares by
	 * identity, and destroyItem removes the view. Because the same View objects are added back, a
	 * page keeps its grid and listener after it leaves and re-enters the pager.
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
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

	}
}
