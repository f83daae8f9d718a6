/*
 * Builds a supply-and-demand information screen: a header with return and publish actions, an
 * eight-entry category grid, a three-page pager of service grids with dot indicators, an
 * advertisement carousel, and a list of service listings loaded from the server. onCreate sets up
 * the static parts first, then starts two AQuery requests. Their responses arrive, by method name,
 * in shopCb and adsCallback. shopCb stores the parsed rows in items; the list adapter renders
 * them, and itemClicked reads the same positions to fill the detail intent. Each pager cell
 * assigns BianminfuwuliebiaoActivity.TYPE before starting its screen, so the category code travels
 * as shared static state rather than inside the intent.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 供求信息
 */
public class GongqiuxinxiActivity extends Activity {
	/**
	 * Rows from the listing response, replaced by each shopCb call; list positions and indexes
	 * here must match, because itemClicked looks rows up by the clicked position.
	 */
	private List<JSONObject> items;
	private AQuery aq;
	private AQuery aq2;
	/**
	 * Used only inside the list adapter's getView, where it is rebound to each row view through
	 * recycle.
	 */
	private AQuery listAq;
	/**
	 * Screen density factor, set in init and used to turn the indicator dot size and margins into
	 * pixels.
	 */
	private float density;
	/**
	 * Holds the pager's indicator dots; it is filled in InitViewPager and updated by
	 * GuidePageChangeListener, so it has to be found in init first.
	 */
	LinearLayout llIndicatorDot;
    
	Context context;
	SharedPreferences share = null;

	/**
	 * Parallel to itemTexts1: index i of both arrays makes grid cell i, and init loops over this
	 * array's length, so itemTexts1 must be at least as long (both hold eight entries).
	 */
	final int itemImages1[] = { R.drawable.bianminfuwu,
			R.drawable.qiyemingpian, R.drawable.cheliangxinxi,
			R.drawable.fangchanzulin, R.drawable.qiuzhixinxi,
			R.drawable.zhaopinxinxi, R.drawable.fangchanmaimai,
			R.drawable.shiwuzhaoling };
	String itemTexts1[] = { "便民服务", "电  话  本", "车辆信息", "房产租赁", "求职信息",
			"招聘信息", "房产买卖", "二手市场" };

	int pageNo = 1;
	/**
	 * Parsed advertisement rows from adsCallback; it stays null until that response arrives with
	 * data.
	 */
	List<JSONObject> guangaolist = null;
	private AutoGalleryView galleryad3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi);
		share = getSharedPreferences("user", 0);
		context = context;
		// The order matters: init sets density and llIndicatorDot, and InitViewPager reads both
		// when it builds the dots, so init must run before InitViewPager.
		initTop();
		init();
		InitViewPager();
		listAq = new AQuery(this);
		// aq must exist before guangao runs, because guangao sends its request through the same
		// instance.
		aq = new AQuery(this);

		// 基本服务列表查询接口
		String url = Constants.apiURLTest
				+ "/appSelectPageList.action?areaCode="
				+ BangjiazaixianActivity.area
				+ "&businessScope=bianminfuwuxinxi&pageNo=1&pageCount=10";
		// AQuery finds the callback by name through reflection, so shopCb must stay public and
		// keep the (String, JSONObject, AjaxStatus) signature; renaming it silently drops the
		// response.
		aq.ajax(url, JSONObject.class, this, "shopCb");
		guangao();
	}
	
	/**
	 * Requests the advertisement images for the current area; the JSON array response goes to
	 * adsCallback by name, so that method's signature must stay as it is.
	 */
	public void guangao() {
		try {
			String url = Constants.MAINURL
					+"mWrapImgWebInterface/appSearchWrapImgInfo.action?"
					+ "type=25"
					+ "&infoArea="
					+ BangjiazaixianActivity.area;
			aq.ajax(url, JSONArray.class, this, "adsCallback");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param url
	 *            请求地址
	 * @param data
	 *            返回的json结果对象
	 * @param status
	 */
	public void adsCallback(String url, JSONArray data, AjaxStatus status) {
		// A null array, for example after a failed request, leaves the ad area untouched: it is
		// neither filled nor hidden.
		if (data != null) {
			try {
				guangaolist = com.cyrovik.android.util.JsonUtils.toList(data);
				// A non-empty list starts the cycling image pager inside
				// fragment_cycle_viewpager_content; an empty one hides the whole webLinear3 block
				// so no blank banner is left.
				if(guangaolist.size() >0 ){
					CycleViewPagerInitActivity cvpia = new CycleViewPagerInitActivity(this);
			 	    // configImageLoader runs before initialize, so the image loader is ready
			 	    // before the pager starts loading pictures.
			 	    cvpia.configImageLoader();
			 	    cvpia.initialize(guangaolist,R.id.fragment_cycle_viewpager_content);
				}else{
					aq.id(R.id.webLinear3).visibility(View.GONE);
				}
				
			} catch (JSONException e) {
				System.out.println("##1");
			}
		}
	}

	
	/**
	 * Reuses the header's right-hand text as a publish button; both it and the return area share
	 * the click listener, which tells them apart by view id.
	 */
	public void initTop(){
		TextView fenlei = (TextView) findViewById(R.id.tv_more);
		 fenlei.setText("发布信息") ;
		 fenlei.setOnClickListener(click);
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("供求信息");
		findViewById(R.id.ll_return).setOnClickListener(click);
	}
	
	/**
	 * 分类九宫格初始化
	 */
	public void init() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density;
		llIndicatorDot = (LinearLayout) findViewById(R.id.viewGroup);
		// 九宫格
		MeasureGridView gridView = (MeasureGridView) findViewById(R.id.grid);
		// 生成动态数组，并且转载数据
		ArrayList<HashMap<String, Object>> meumList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < itemImages1.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", itemImages1[i]);
			map.put("itemText", itemTexts1[i]);
			meumList.add(map);

		}
		// 生成适配器的Item和动态数组对应的元素
		SimpleAdapter sa = new SimpleAdapter(this, meumList,
				R.layout.gridview_item, new String[] { "itemImage", "itemText" },
				new int[] { R.id.itemImage, R.id.itemText });
		gridView.setAdapter(sa);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the order of itemImages1/itemTexts1. Positions 0 and 2 to 6
				// also close this screen after starting the next one. Position 1 leaves it on the
				// back stack, and position 7 only shows a toast.
				if (position == 0) {
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							BianminxinxifenleiActivity.class);
					startActivity(intent);
					finish();
				} else if (position == 1) {
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							QiyemingpianliebiaoActivity.class);
					startActivity(intent);
				} else if (position == 2) {
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							CheliangxinxifenleiActivity.class);
					startActivity(intent);
					finish();
				} else if (position == 3) {
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							FangwuzulinfenleiActivity.class);
					startActivity(intent);
					finish();
				} else if (position == 4) {
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							QiuzhijianliquanzhifenleiActivity.class);
					startActivity(intent);
					finish();
				} else if (position == 5) {
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							ZhaopinxinxifenleiActivity.class);
					startActivity(intent);
					finish();
				} else if (position == 6) {
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							FangchanmaimaifenleiActivity.class);
					startActivity(intent);
					finish();
				} else if (position == 7) {
					Toast.makeText(GongqiuxinxiActivity.this, "栏目更新中…敬请期待！", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * 
	 * 适用于ListView嵌套listView情况
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取listView的适配器
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			// Passing null as convertView makes the adapter inflate a fresh view for each row,
			// which is measured once and not kept.
			View listItem = listAdapter.getView(i, null, listView);
			// Spec value 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural height and
			// is not limited by the parent.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * Listing callback: a null response, as when the request fails, returns early and leaves items
	 * and the list as they were. Otherwise the data array becomes items and is bound through an
	 * ArrayAdapter whose getView fills the row layout.
	 */
	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		if (json == null) {
			return;
		}
		items = JsonUtils.toList(json.optJSONArray("data"));
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.gongqiuxinxi_listview_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the recycled row when one is given and inflates a new one only otherwise,
				// so scrolling does not create a view per item.
				View row = convertView;
				if (convertView == null) {
					row = getLayoutInflater().inflate(
							R.layout.gongqiuxinxi_listview_item, null);
				}
				JSONObject jo = getItem(position);
				// recycle points the shared listAq at this row, so the id lookups that follow find
				// views inside this row only.
				AQuery aq = listAq.recycle(row);
				String imgstrs = jo.optString("picture", "");
				String[] imgarr = null;
				// Only the first image is shown when there are several. Example: "a.jpg,b.jpg"
				// splits into two entries and loads a.jpg. A value with no comma is used whole,
				// and a missing picture yields an empty name.
				if (imgstrs.contains(",")) {
					// 多张图片时只显示第一张
					imgarr = imgstrs.split(",");
					aq.id(R.id.img).image(
							Constants.imgURL
									+ Utils.suoluotu(imgarr[0]));
				} else {
					aq.id(R.id.img).image(
							Constants.imgURL
									+ Utils.suoluotu(jo.optString("picture",
											"")));
				}
				aq.id(R.id.title).text(jo.optString("title", ""));
				aq.id(R.id.fuwutese).text(jo.optString("fuwutese", ""));
				// Area code and address are joined with " - ", so a row with neither field still
				// shows the bare separator.
				aq.id(R.id.dizhi).text(jo.optString("areaCode", "")+" - "+jo.optString("dizhi", ""));
				aq.id(R.id.tv_phone).text(jo.optString("lianxidianhua", ""));
				// type "0" shows a fixed individual label, "1" shows the item's own source field,
				// and "3" shows a fixed label. Any other type clears laiyuan.
				if(jo.optString("type", "").equals("0")){
					aq.id(R.id.laiyuan).text("来源：个人");
				}else if(jo.optString("type", "").equals("3")){
					aq.id(R.id.laiyuan).text("来源：示例科技公司");
				}else if(jo.optString("type", "").equals("1")){
					aq.id(R.id.laiyuan).text("来源："+jo.optString("source", ""));
				}else{
					aq.id(R.id.laiyuan).text("");
				}
				return row;
			}

		};
		// The click goes to itemClicked by name through AQuery, so that method's public signature
		// must stay as it is.
		ListView listview = aq.id(R.id.listview).adapter(aa)
				.itemClicked(this, "itemClicked").getListView();
		Utils.setListViewHeight(listview);
	}

	/**
	 * Copies the clicked row's fields into extras for the detail screen. It depends on items still
	 * being the list that the adapter was built from, so the position indexes the same row.
	 */
	public void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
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
		// A fixed type_xx value is sent for every listing, whatever category the row came from.
		intent.putExtra("type_xx", "bianminfuwuxinxi_kshs");
		startActivity(intent);
	}

	/**
	 * 子list信息
	 */

	public void InitViewPager() {

		ViewPager viewPager = (ViewPager) findViewById(R.id.vPager);
		ArrayList<View> views = new ArrayList<View>();

		LayoutInflater inflater = getLayoutInflater();

		View view1 = inflater.inflate(R.layout.gongqiuxinxi_gridview, null);

		GridView gridView1 = (GridView) view1.findViewById(R.id.grid_item);

		List<String> gqxxList1 = new ArrayList<String>();
		gqxxList1.add("示例外卖");
		gqxxList1.add("保洁开荒");
		gqxxList1.add("月嫂保姆");
		gqxxList1.add("开锁换锁");
		gqxxList1.add("同城帮办");
		gqxxList1.add("快递物流");
		GongqiuxinxiGridViewAdapter gqxxAdapter1 = new GongqiuxinxiGridViewAdapter(this,
				gqxxList1);

		gridView1.setAdapter(gqxxAdapter1);

		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Cell 0 opens a different screen from the rest and passes leibie instead of
				// showtitle, yet it still sets the static TYPE first.
				if (position == 0) {
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_wmsc";
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							WaimaisongcanActivity.class);
					intent.putExtra("leibie", "cyxx");
					startActivity(intent);
				} else if (position == 1) {
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_bjqx";
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							BianminfuwuliebiaoActivity.class);
					// The title extra is read from the same list that feeds the adapter, so a
					// cell's label and the title on the next screen always agree.
					intent.putExtra("showtitle", gqxxList1.get(position));
					startActivity(intent);
				} else if (position == 2) {
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_ysbm";
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList1.get(position));
					startActivity(intent);
				} else if (position == 3) {
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_kshs";
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList1.get(position));
					startActivity(intent);
				} else if (position == 4) {
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_tcbb";
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList1.get(position));
					startActivity(intent);
				} else if(position == 5){
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_sjwx";
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList1.get(position));
					startActivity(intent);
				}
			}
		});

		View view2 = inflater.inflate(R.layout.gongqiuxinxi_gridview, null);

		GridView gridView2 = (GridView) view2.findViewById(R.id.grid_item);

		List<String> gqxxList2 = new ArrayList<String>();
		gqxxList2.add("水暖电工");
		gqxxList2.add("法律咨询");
		gqxxList2.add("医疗保健");
		gqxxList2.add("代驾服务");
		gqxxList2.add("搬家服务");
		gqxxList2.add("金融服务");
		GongqiuxinxiGridViewAdapter gqxxAdapter2 = new GongqiuxinxiGridViewAdapter(this,
				gqxxList2);

		gridView2.setAdapter(gqxxAdapter2);

		gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_sndg";
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList2.get(position));
					startActivity(intent);
				} else if (position == 1) {
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_cxfw";
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList2.get(position));
					startActivity(intent);
				}else if (position == 2) {
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_ylbj";
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList2.get(position));
					startActivity(intent);
				}else if (position == 3) {
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_pcdj";
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList2.get(position));
					startActivity(intent);
				}else if (position == 4) {
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_bjfw";
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList2.get(position));
					startActivity(intent);
				}else if (position == 5) {
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_ngzd";
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList2.get(position));
					startActivity(intent);
				}
			}
		});

		View view3 = inflater.inflate(R.layout.gongqiuxinxi_gridview, null);

		GridView gridView3 = (GridView) view3.findViewById(R.id.grid_item);
		List<String> gqxxList3 = new ArrayList<String>();
		gqxxList3.add("房屋维修");
		gqxxList3.add("数码维修");
		gqxxList3.add("家电维修");
		gqxxList3.add("二手回收");
		gqxxList3.add("家具维修");
		gqxxList3.add("综合信息");
		
		GongqiuxinxiGridViewAdapter gqxxAdapter3 = new GongqiuxinxiGridViewAdapter(this,
				gqxxList3);

		gridView3.setAdapter(gqxxAdapter3);

		gridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_fwwx";
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList3.get(position));
					startActivity(intent);
				} else if (position == 1) {
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_smwx";
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList3.get(position));
					startActivity(intent);
				} else if (position == 2) {
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_jdwx";
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList3.get(position));
					startActivity(intent);
				} else if (position == 3) {
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_ershhs";
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList3.get(position));
					startActivity(intent);
				} else if (position == 4) {
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_jjwx";
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList3.get(position));
					startActivity(intent);
				} else if (position == 5) {
					BianminfuwuliebiaoActivity.TYPE = "bianminfuwuxinxi_jtjy";
					Intent intent = new Intent(GongqiuxinxiActivity.this,
							BianminfuwuliebiaoActivity.class);
					intent.putExtra("showtitle", gqxxList3.get(position));
					startActivity(intent);
				}

			}
		});
		// 添加点
		for (int i = 0; i < 3; i++) {
			ImageView img_dot = new ImageView(this);
			img_dot.setImageBitmap(Utils.readBitMap(this, R.drawable.huise_dian));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (9 * density),
					(int) (9 * density));
			lp.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
			img_dot.setLayoutParams(lp);
			llIndicatorDot.addView(img_dot);
		}
		((ImageView) llIndicatorDot.getChildAt(0)).setImageBitmap(Utils.readBitMap(this, R.drawable.a19));
		views.add(view1);
		views.add(view2);
		views.add(view3);
		viewPager.setAdapter(new MyViewPagerAdapter(views));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	/**
	 * Only page selection matters here: scroll progress and scroll state are ignored.
	 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			// Greys all three dots, then highlights the selected one. The loop bound and position
			// must stay within the three children added in InitViewPager, or getChildAt returns
			// null.
			for (int i = 0; i < 3; i++) {
				((ImageView) llIndicatorDot.getChildAt(i))
						.setImageBitmap(Utils.readBitMap(GongqiuxinxiActivity.this,
								R.drawable.huise_dian));
			}
			((ImageView) llIndicatorDot.getChildAt(position)).setImageBitmap(Utils.readBitMap(GongqiuxinxiActivity.this, R.drawable.a19));
		}
	}

	/**
	 * The pages are built ahead of time and reused: instantiateItem attaches the stored view and
	 * returns it as the page key, and destroyItem detaches that same view without discarding it.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)// 从容器中删除View
		{
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)// 第一次使用时初始化页卡
		{
			container.addView(mListViews.get(position));
			return mListViews.get(position);
		}

		@Override
		public int getCount()// 返回页卡数量
		{
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)// 判断某页卡是否是上一次创建的
		{

			// Works because instantiateItem returns the view itself as the key object.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// The base class reports POSITION_UNCHANGED, so notifyDataSetChanged would not rebuild
			// pages that are already attached.
			return super.getItemPosition(object);
		}
	}


	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;

			case R.id.tv_more:
				// Publishing needs a stored login: an empty or missing account entry in the user
				// preferences shows a toast, and any non-empty value opens the publish screen.
				if (share.getString("account", "").equals("")) {
					Toast.makeText(GongqiuxinxiActivity.this, "登录后才能发布信息！",Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(GongqiuxinxiActivity.this,MianfeifabuActivity.class);
					startActivity(intent);
				}
				break;
			}
		}
	};
}
