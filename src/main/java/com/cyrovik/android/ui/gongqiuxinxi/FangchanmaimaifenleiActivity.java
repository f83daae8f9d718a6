/*
 * Builds a property-sales category screen from three parts: a fixed icon menu of eight sections, a
 * two-page ViewPager of sub-category grids with dot indicators, and a server-fed list of listings
 * under an ad carousel. onCreate fills the static parts first, then starts two AQuery requests
 * whose results come back through the callbacks named shopCb and adsCallback. shopCb stores the
 * parsed listings in items, and itemClicked later reads that same list to build the detail Intent.
 * llIndicatorDot and density are set in init and read by InitViewPager and
 * GuidePageChangeListener, so init must run first.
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
 * 房产买卖分类页面
 * 
 */
public class FangchanmaimaifenleiActivity extends NoTitleActivity
{
	/**
	 * Holds the "user" preferences; the publish button reads its "account" entry to decide whether
	 * the user is logged in.
	 */
	SharedPreferences share = null;
	/**
	 * Container for the page-indicator dots; InitViewPager adds exactly two children, and the page
	 * listener indexes them by page position.
	 */
	LinearLayout llIndicatorDot;
	/**
	 * Screen density from init, used to turn the dot size and margins from dp into pixels.
	 */
	private float density;
	/**
	 * 九宫格图标
	 */
	final int[] itemImages1 = new int[] { R.drawable.bianminfuwu, R.drawable.qiyemingpian, R.drawable.cheliangxinxi,
			R.drawable.fangchanzulin, R.drawable.qiuzhixinxi, R.drawable.zhaopinxinxi, R.drawable.fangchanmaimai,
			R.drawable.shiwuzhaoling };
	/**
	 * 九宫格文字
	 */
	String[] itemTexts1 = new String[] { "便民服务", "电  话  本", "车辆信息", "房产租赁", "求职信息", "招聘信息", "房产买卖", "二手市场" };
	/**
	 * Parsed ad entries from adsCallback; it stays null until that response arrives with data.
	 */
	List<JSONObject>	guangaolist	= null;
	private AQuery	aq2;
	private AutoGalleryView galleryad3;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gongqiuxinxi_fangchanmaimaifenlei);
		
		// Loaded before initMenu so the publish listener has preferences to read when it is
		// clicked.
		share = getSharedPreferences("user", Context.MODE_PRIVATE);

		// init must run before InitViewPager because it sets density and llIndicatorDot, which the
		// dot-building loop there reads.
		init();
		initMenu();
		InitViewPager();
		// 房产信息列表
		String url = Constants.mianfeixinxifabuUrl + "?areaCode=" + BangjiazaixianActivity.area + "&businessScope=fangchanxinxi" + "&pageNo=1&pageCount=10";
		// AQuery calls the method named "shopCb" on this activity when the response arrives, so
		// renaming shopCb breaks the list without a compile error; the request asks for page 1
		// with 10 entries.
		aq.progress(R.id.progress).ajax(url, JSONObject.class, this, "shopCb");
	
		guangao();
	}
	
	
	public void guangao()
	{
		try
		{
			// type=29 and the current area select the ad images for this screen; the JSONArray
			// result goes to the method named "adsCallback".
			String url = Constants.MAINURL + "mWrapImgWebInterface/appSearchWrapImgInfo.action?type=29" + "&infoArea=" + BangjiazaixianActivity.area;
			aq.ajax(url, JSONArray.class, this, "adsCallback");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	// 广告数据回调
	public void adsCallback(String url, JSONArray data, AjaxStatus status)
	{
		try
		{
			// A null array, as on a failed request, leaves the ad area unchanged; only a parsed
			// but empty list hides it.
			if (data != null)
			{
				guangaolist = JsonUtils.toList(data);
				if (guangaolist.size() > 0)
				{
					// The carousel is built only when at least one ad exists, from the parsed
					// list, into the fragment_cycle_viewpager_content container.
					CycleViewPagerInitActivity cvpia = new CycleViewPagerInitActivity(this);
					cvpia.configImageLoader();
					
					cvpia.initialize(guangaolist, R.id.fragment_cycle_viewpager_content);
				}
				else
				{
					// An empty ad list removes the ad block from the layout.
					aq.id(R.id.webLinear3).visibility(View.GONE);
				}
			}
		}
		catch (JSONException e)
		{
			
		}
	}
	
	public void initMenu()
	{
		TextView	tv_more		= (TextView) findViewById(R.id.tv_more);
		tv_more.setText("发布信息");
		
		tv_more.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// An empty or missing "account" counts as logged out, so a toast is shown and the
				// publish screen is not opened.
				if (share.getString("account", "").equals(""))
				{
					Toast.makeText(FangchanmaimaifenleiActivity.this, "登录后才能发布信息！", Toast.LENGTH_LONG).show();
				}
				else
				{
					Intent intent = new Intent(FangchanmaimaifenleiActivity.this, FangchanxinxileixingActivity.class);//发布信息
					startActivity(intent);
				}
				
			}
		});
		
		TextView	tv_title	= (TextView) findViewById(R.id.tv_title);
		tv_title.setText("房产买卖");
	}
	
	public void init()
	{
		// Reads the display metrics once; for example a density of 2.0 later makes each indicator
		// dot 18 px wide.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density;
		llIndicatorDot = (LinearLayout) findViewById(R.id.viewGroup);
		MeasureGridView gridView = (MeasureGridView) findViewById(R.id.grid);
		// 新建List
		List<HashMap<String, Object>> meumList = new ArrayList<HashMap<String, Object>>();
		// 获取数据
		for (int i = 0; i < itemImages1.length; i++)
		{
			HashMap<String, Object> map1 = new HashMap<String, Object>();
			map1.put("itemImage", itemImages1[i]);
			map1.put("itemText", itemTexts1[i]);
			meumList.add(map1);
		}
		// 添加并且显示
		SimpleAdapter sa = new SimpleAdapter(this, meumList, R.layout.gridview_item, new String[] { "itemImage", "itemText" }, new int[] { R.id.itemImage,
				R.id.itemText });
		gridView.setAdapter(sa);
		// 添加消息处理
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				
				// Positions follow the order of itemImages1/itemTexts1; every branch except
				// positions 1 and 7 also finishes this activity, so Back does not return here from
				// those sections.
				if (position == 0)
				{
					Intent intent = new Intent(FangchanmaimaifenleiActivity.this, BianminxinxifenleiActivity.class);
					startActivity(intent);
					finish();
				}
				else if (position == 1)
				{
					Intent intent = new Intent(FangchanmaimaifenleiActivity.this, QiyemingpianliebiaoActivity.class);
					startActivity(intent);
				}
				else if (position == 2)
				{
					Intent intent = new Intent(FangchanmaimaifenleiActivity.this, CheliangxinxifenleiActivity.class);
					startActivity(intent);
					finish();
				}
				else if (position == 3)
				{
					Intent intent = new Intent(FangchanmaimaifenleiActivity.this, FangwuzulinfenleiActivity.class);
					startActivity(intent);
					finish();
				}
				else if (position == 4)
				{
					Intent intent = new Intent(FangchanmaimaifenleiActivity.this, QiuzhijianliquanzhifenleiActivity.class);
					startActivity(intent);
					finish();
				}
				else if (position == 5)
				{
					Intent intent = new Intent(FangchanmaimaifenleiActivity.this, ZhaopinxinxifenleiActivity.class);
					startActivity(intent);
					finish();
				}
				else if (position == 6)
				{
					// Position 6 is this same section, so it starts a new instance of this
					// activity and finishes the current one.
					Intent intent = new Intent(FangchanmaimaifenleiActivity.this, FangchanmaimaifenleiActivity.class);
					startActivity(intent);
					finish();
				}
				else if (position == 7)
				{
					// Position 7 opens no screen and only shows a notice.
					Toast.makeText(FangchanmaimaifenleiActivity.this, "栏目更新中…敬请期待！", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	
	/**
	 * 房产买卖 的listview
	 */
	private List<JSONObject>	items;
	@SuppressWarnings("unchecked")
	public void shopCb(String url, JSONObject json, AjaxStatus status) throws JSONException
	{
		// A null body, as on a failed request, leaves the list empty and items unchanged.
		if (json == null)
		{
			return;
		}
		items = JsonUtils.toList(json.optJSONArray("data"));
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this, R.layout.xieziloucangkuchangfang_listview_item, items)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				if (convertView == null)
				{
					convertView = getLayoutInflater().inflate(R.layout.xieziloucangkuchangfang_listview_item, null);
				}
				JSONObject jo = getItem(position);
				
				// Rows are recycled, so a local aq rooted at this row is made before any aq.id() lookup.
				// Without it the lookups would not be scoped to the row being filled.
				AQuery aq = new AQuery(convertView);
				aq.id(R.id.title).text(jo.optString("title", ""));
				// "picture" may hold several names separated by commas; only the first is shown,
				// e.g. "a.jpg,b.jpg" loads a.jpg through Utils.suoluotu.
				String imgstrs = jo.optString("picture", "");
				if (imgstrs.contains(","))
				{
					String[] imgarr = imgstrs.split(",");
					aq.id(R.id.img).image(Constants.imgURL + Utils.suoluotu(imgarr[0]));
				}
				else
				{
					aq.id(R.id.img).image(Constants.imgURL + Utils.suoluotu(jo.optString("picture","")));
				}
				
				// --------------------------------------------------------------->设施齐全

				aq.id(R.id.shoujia).text(jo.optString("shoujia", "") + "万元");
				// The facilities badge appears only when peitaosheshi contains "全部"; otherwise it
				// is hidden, so a recycled row never keeps an earlier badge.
				if (jo.optString("peitaosheshi", "").contains("全部"))
				{
					aq.id(R.id.peitaosheshi).visibility(View.VISIBLE);
					aq.id(R.id.peitaosheshi).text("设施齐全");
				}
				else
				{
					aq.id(R.id.peitaosheshi).visibility(View.GONE);
				}
				// Every branch sets visibility explicitly, because a recycled row may still carry
				// the state of the listing it showed before.
				if (jo.optString("zhuangxiu", "").equals(""))
				{
					aq.id(R.id.zhuangxiu).visibility(View.GONE);
				}
				else
				{
					aq.id(R.id.zhuangxiu).visibility(View.VISIBLE);
					aq.id(R.id.zhuangxiu).text(jo.optString("zhuangxiu", ""));
				}
				// Layout and area are joined into one line, e.g. huxing "3室" and mianji "120" give
				// "3室-120平米".
				aq.id(R.id.huxing).text(jo.optString("huxing", "") + "-" + jo.optString("mianji", "") + "平米");
				// type "0" shows a personal source, "3" a fixed source label, "1" the listing's
				// own source field, and any other value clears the text so a recycled row does not
				// keep the old source.
				if (jo.optString("type", "").equals("0"))
				{
					aq.id(R.id.laiyuan).text("来源：个人");
				}
				else if (jo.optString("type", "").equals("3"))
				{
					aq.id(R.id.laiyuan).text("来源：示例网络科技");
				}
				else if (jo.optString("type", "").equals("1"))
				{
					aq.id(R.id.laiyuan).text("来源：" + jo.optString("source", ""));
				}
				else
				{
					aq.id(R.id.laiyuan).text("");
				}
				
				aq.id(R.id.quyu).text("【" + jo.optString("xiaoqu", "") + "】");// 小区名称
				// A missing creatTime falls back to the current time before Utils.timeLogic
				// formats it.
				aq.id(R.id.fabushijian).text(Utils.timeLogic(jo.optString("creatTime", Utils.getCurrentTime())));
				return convertView;
			}
			
		};
		
		// AQuery calls the method named "itemClicked" on row taps; the list height is then set
		// through Utils.setListViewHeight after the adapter is attached.
		ListView lv = aq.id(R.id.listview).adapter(aa).itemClicked(this, "itemClicked").getListView();
		Utils.setListViewHeight(lv);
	}
	
	// -------------------->各详情跳转
	public void itemClicked(AdapterView<?> parent, View view, int position, long id)// 二手房出售详细
	{
		
		// position is used directly as an index into items, so the two must stay in step with the
		// adapter's rows.
		JSONObject jo = items.get(position);
		Intent intentq = new Intent(this, ErshoufangchushouxiangxiActivity.class);
		intentq.putExtra("id", jo.optString("id"));
		intentq.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		intentq.putExtra("creatTime", jo.optString("creatTime", Utils.getCurrentTime()));
		// The detail screen receives the street field under the key "quyu", unlike the list row,
		// which shows xiaoqu in its quyu view.
		intentq.putExtra("quyu", jo.optString("street", ""));
		intentq.putExtra("mianji", jo.optString("mianji"));
		intentq.putExtra("title", jo.optString("title"));
		intentq.putExtra("lianxiren", jo.optString("lianxiren"));
		intentq.putExtra("shopCode", jo.optString("shopCode"));
		intentq.putExtra("source", jo.optString("source"));
		intentq.putExtra("fangling", jo.optString("fangling"));
		intentq.putExtra("huxing", jo.optString("huxing"));
		intentq.putExtra("zhuangxiu", jo.optString("zhuangxiu"));
		intentq.putExtra("xiaoqu", jo.optString("xiaoqu"));
		intentq.putExtra("louceng", jo.optString("louceng"));
		intentq.putExtra("shoujia", jo.optString("shoujia"));
		intentq.putExtra("miaoshu", jo.optString("miaoshu"));
		intentq.putExtra("chaoxiang", jo.optString("chaoxiang"));
		// Amenity fields default to "暂无" when absent, while the other extras use optString's
		// default.
		intentq.putExtra("dongjishiwen", jo.optString("dongjishiwen", "暂无"));
		intentq.putExtra("zuijinzhensuo", jo.optString("zuijinzhensuo", "暂无"));
		intentq.putExtra("zuijinyoueryuan", jo.optString("zuijinyoueryuan", "暂无"));
		intentq.putExtra("zuijingongjiaoche", jo.optString("zuijingongjiaoche", "暂无"));
		intentq.putExtra("zuijinchaoshi", jo.optString("zuijinchaoshi", "暂无"));
		intentq.putExtra("qunuanfangshi", jo.optString("qunuanfangshi", "暂无"));
		intentq.putExtra("picture", jo.optString("picture"));
		intentq.putExtra("peitaosheshi", jo.optString("peitaosheshi"));
		
		startActivity(intentq);
	}
	
	public void InitViewPager()
	{
		ViewPager viewPager = (ViewPager) findViewById(R.id.vPager);
		ArrayList<View> views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		
		// Both pages inflate the same gongqiuxinxi_gridview layout and differ only in their label
		// lists and click handlers.
		View view1 = inflater.inflate(R.layout.gongqiuxinxi_gridview, null);
		GridView gridView1 = (GridView) view1.findViewById(R.id.grid_item);
		List<String> gqxxList1 = new ArrayList<String>();// 供求信息集合
		gqxxList1.add("二手房出售");
		gqxxList1.add("新房出售");
		gqxxList1.add("二手房求购");
		gqxxList1.add("商铺出售");
		gqxxList1.add("摊位转让");
		gqxxList1.add("厂房仓库");
		GongqiuxinxiGridViewAdapter gqxxAdapter1 = new GongqiuxinxiGridViewAdapter(FangchanmaimaifenleiActivity.this, gqxxList1);
		gridView1.setAdapter(gqxxAdapter1);
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions follow the order of gqxxList1; each branch passes a "flag" extra
				// naming the category, and the shop branch also passes "attributeName".
				if (position == 0)
				{
					Intent intent = new Intent(FangchanmaimaifenleiActivity.this, ErshoufangchushouliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_esfcs");
					startActivity(intent);
				}
				else if (position == 1)
				{
					Intent intent = new Intent(FangchanmaimaifenleiActivity.this, XinfangchushouliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_xfcs");
					startActivity(intent);
				}
				else if (position == 2)
				{
					Intent intent = new Intent(FangchanmaimaifenleiActivity.this, ErshoufangqiugouliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_esfqg");
					startActivity(intent);
				}
				else if (position == 3)
				{
					Intent intent = new Intent(FangchanmaimaifenleiActivity.this, ChangfangcangkutudiliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_spcs");
					intent.putExtra("attributeName", "shangpuleixing");
					startActivity(intent);
				}
				else if (position == 4)
				{
					Intent intent = new Intent(FangchanmaimaifenleiActivity.this, ChangfangcangkutudiliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_twzr");
					startActivity(intent);
				}
				else if (position == 5)
				{
					Intent intent = new Intent(FangchanmaimaifenleiActivity.this, ChangfangcangkutudiliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_cfcktd");
					startActivity(intent);
				}
			}
		});
		
		View view2 = inflater.inflate(R.layout.gongqiuxinxi_gridview, null);
		GridView gridView2 = (GridView) view2.findViewById(R.id.grid_item);
		List<String> gqxxList2 = new ArrayList<String>();// 供求信息集合
		gqxxList2.add("写  字  楼");
		gqxxList2.add("土地场地");
		gqxxList2.add("车库车位");
		GongqiuxinxiGridViewAdapter gqxxAdapter2 = new GongqiuxinxiGridViewAdapter(FangchanmaimaifenleiActivity.this, gqxxList2);
		gridView2.setAdapter(gqxxAdapter2);
		gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions follow the order of gqxxList2; the office branch passes
				// "attributeName" as well as "flag".
				if (position == 0)
				{
					Intent intent = new Intent(FangchanmaimaifenleiActivity.this, ChangfangcangkutudiliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_xzlcs");
					intent.putExtra("attributeName", "xiezilouleixing");
					startActivity(intent);
				}
				else if (position == 1)
				{
					Intent intent = new Intent(FangchanmaimaifenleiActivity.this, ChangfangcangkutudiliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_cfcktd");
					startActivity(intent);
				}
				else if (position == 2)
				{
					Intent intent = new Intent(FangchanmaimaifenleiActivity.this, ChangfangcangkutudiliebiaoActivity.class);
					intent.putExtra("flag", "fangchanxinxi_ckcw");
					startActivity(intent);
				}
			}
		});
		
		// 显示小圆点
		for (int i = 0; i < 2; i++)
		{
			ImageView iv = new ImageView(this);
			iv.setImageBitmap(Utils.readBitMap(this, R.drawable.huise_dian));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (9 * density), (int) (9 * density));
			lp.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
			iv.setLayoutParams(lp);
			llIndicatorDot.addView(iv);
		}
		// 默认第一个小圆点被选中
		((ImageView) llIndicatorDot.getChildAt(0)).setImageBitmap(Utils.readBitMap(this, R.drawable.a19));
		
		// The order of views sets the page order, and the page index must match the dot index used
		// in onPageSelected.
		views.add(view1);
		views.add(view2);
		
		viewPager.setAdapter(new MyViewPagerAdapter(views));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}
	
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener
	{
		
		@Override
		public void onPageScrollStateChanged(int state)
		{
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}
		
		@Override
		public void onPageSelected(int position)
		{
			// Resets both dots to grey and then highlights the selected one; selecting page 1
			// turns dot 0 grey and dot 1 to the a19 image. The loop bound of 2 must match the dot
			// and page count.
			for (int i = 0; i < 2; i++)
			{
				((ImageView) llIndicatorDot.getChildAt(i)).setImageBitmap(Utils.readBitMap(FangchanmaimaifenleiActivity.this, R.drawable.huise_dian));
			}
			((ImageView) llIndicatorDot.getChildAt(position)).setImageBitmap(Utils.readBitMap(FangchanmaimaifenleiActivity.this, R.drawable.a19));
		}
	}
	
	/**
	 * Pages over a fixed list of prebuilt views, with each view used as its own page key.
	 */
	public class MyViewPagerAdapter extends PagerAdapter
	{
		private List<View>	mListViews;
		
		public MyViewPagerAdapter(List<View> mListViews)
		{
			this.mListViews = mListViews;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// The view is only detached; it stays in mListViews and is added again when the pager
			// shows that page once more.
			container.removeView(mListViews.get(position));
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// Returns the view itself as the page key, which isViewFromObject relies on.
			container.addView(mListViews.get(position));
			return mListViews.get(position);
		}
		
		@Override
		public int getCount()
		{
			return mListViews.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			// Compares identity, matching the key returned by instantiateItem.
			return view == object;
		}
		
		@Override
		public int getItemPosition(Object object)
		{
			// Keeps PagerAdapter's default, so existing pages are never repositioned or recreated
			// when notifyDataSetChanged is called.
			return super.getItemPosition(object);
		}
	}
}
