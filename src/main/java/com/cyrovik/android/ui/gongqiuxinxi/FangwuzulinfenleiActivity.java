/*
 * Shows the rental-property category screen: a title bar whose publish button depends on a stored
 * account, an eight-entry menu grid leading to sibling category screens, a one-page pager of six
 * rental subcategories, an ad carousel and a list of listings. onCreate builds the fixed parts
 * first, then fires two AQuery requests whose responses arrive by method name at shopCb and
 * adsCallback. shopCb stores the parsed listings in items and binds them to the list. itemClicked
 * later reads the same items by position and passes the chosen listing's fields to a detail
 * screen.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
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
 * 房屋租赁分类
 */
public class FangwuzulinfenleiActivity extends NoTitleActivity{
	/**
	 * Parallel to itemTexts1: init loops over this array's length, so both arrays must keep the
	 * same order and itemTexts1 needs at least as many entries. A grid position is also the index
	 * that picks the branch in init's click handler.
	 */
	final int[] itemImages1 = {R.drawable.bianminfuwu,R.drawable.qiyemingpian,R.drawable.cheliangxinxi,R.drawable.fangchanzulin,R.drawable.qiuzhixinxi,R.drawable.zhaopinxinxi,R.drawable.fangchanmaimai,R.drawable.shiwuzhaoling};//存图片
	String[] itemTexts1 = {"便民服务","电  话  本","车辆信息","房产租赁","求职信息","招聘信息","房产买卖","二手市场"};//存图片对应信息
	/**
	 * Written by shopCb and read by itemClicked; stays null until a listing response with non-null
	 * JSON arrives.
	 */
	private List<JSONObject> items;
	private AQuery aq2;
	/**
	 * Read only when the publish button is clicked, to decide whether an account is stored.
	 */
	SharedPreferences share = null; //本地存储
	
	private AutoGalleryView galleryad3; // 轮播图
	/**
	 * Holds the parsed ad list from adsCallback; stays null if that callback never gets data.
	 */
	List<JSONObject> guangaolist = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gongqiuxinxi_fangchanzulinfenlei);
		
		this.share = getSharedPreferences("user", Context.MODE_PRIVATE); // 本地存储获取
		initTop();// 顶部导航栏
		
		init();//调用初始化菜单方法
		
		InitViewPager();//调用初始化图文交错viewpage
		
		//房屋租赁数据的加载
		String url = Constants.MAINURL + "mMessageWebInterface/appSelectPageList.action?areaCode=" + BangjiazaixianActivity.area + "&businessScope=fangchanxinxi&pageNo=1&pageCount=10" ;
		// AQuery shows the progress view during the request and then calls shopCb by name, so that
		// method must keep its name and its (String, JSONObject, AjaxStatus) signature. The
		// request asks for pageNo 1 with pageCount 10 in the current area.
		aq.progress(R.id.progress).ajax(url,JSONObject.class, this, "shopCb");
		
		//轮播广告数据加载
		guangao();
	}

	public void guangao() {
		// 轮播图广告
		try {
			String url = Constants.MAINURL
					+ "mWrapImgWebInterface/appSearchWrapImgInfo.action?type=28" + "&infoArea=" + BangjiazaixianActivity.area;
			
			// adsCallback is also found by name and must take a JSONArray as its second parameter,
			// matching the type requested here.
			aq.ajax(url, JSONArray.class, this, "adsCallback");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void adsCallback(String url, JSONArray data, AjaxStatus status) {
		// With null data, as when the request fails, nothing changes and the ad area keeps its
		// layout default.
		if (data != null) {

			try {
				guangaolist = JsonUtils.toList((JSONArray) data);
				// Only an empty but valid list hides the ad container; a non-empty list is handed
				// to the carousel helper with the content view id it fills.
				if (guangaolist.size() > 0) {
					CycleViewPagerInitActivity cvpia = new CycleViewPagerInitActivity(this);
					cvpia.configImageLoader();//广告配置加载
					cvpia.initialize(guangaolist,
							R.id.fragment_cycle_viewpager_content);//调用广告加载

				} else {
					aq.id(R.id.webLinear3).visibility(View.GONE);//无数据时隐藏广告
				}
			} catch (JSONException e) {
				System.out.println("##1");
			}

		}
	}
	
	
	/****
	 * 顶部导航栏(标题、发布信息)
	 */
	public void initTop(){
		TextView fenlei =(TextView)findViewById(R.id.tv_more);
		fenlei.setText("发布信息");//发布
		fenlei.setOnClickListener(new View.OnClickListener(){//点击发布跳转发布视图，未登录时提示
			public void onClick(View v) {
				// The empty default means a missing account key and an empty stored account both
				// count as not logged in, so only the toast is shown.
				if(share.getString("account", "").equals("")){
					Toast.makeText(FangwuzulinfenleiActivity.this, "登录后才能发布信息！", Toast.LENGTH_LONG).show();
				}else{
					Intent intent=new Intent(FangwuzulinfenleiActivity.this,FangchanxinxileixingActivity.class);
					startActivity(intent);
				}
			}
		});
		TextView tv =(TextView)findViewById(R.id.tv_title);	
		tv.setText("房产租赁");

	}
	
	 
	
	/***
	 * 菜单布局
	 */
	public void init(){
		MeasureGridView gridView = (MeasureGridView)findViewById(R.id.grid);
		//生成动态数组，加入数据
		ArrayList<HashMap<String, Object>> meumList = new ArrayList<HashMap<String,Object>>();
		// Each map uses the keys itemImage and itemText, which the SimpleAdapter below binds to
		// the row's image and text views in that order.
		for(int i = 0 ; i < itemImages1.length;i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", itemImages1[i]); //添加图像资源的ID
			map.put("itemText", itemTexts1[i]); 
			meumList.add(map);
		}
		//生成适配器的ImageItem 与动态数据的映射
		SimpleAdapter sa = new SimpleAdapter(this,meumList,R.layout.gridview_item, 
				new String[]{"itemImage", "itemText"},
				new int[]{R.id.itemImage, R.id.itemText});
		gridView.setAdapter(sa);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int arg2,
					long id) {//菜单栏点击跳转
				// arg2 is the grid position, matching the itemTexts1 index. Positions 0 and 2 to 6
				// start their screen and then finish this one, position 1 starts its screen and
				// leaves this one open, and position 7 only shows a toast.
				if(arg2==0){
					Intent intent = new Intent(FangwuzulinfenleiActivity.this,BianminxinxifenleiActivity.class);
					startActivity(intent);
					FangwuzulinfenleiActivity.this.finish();
				}else if (arg2==1) {
					Intent intent=new Intent(FangwuzulinfenleiActivity.this,QiyemingpianliebiaoActivity.class);
					startActivity(intent);
				}else if (arg2==2) {
					Intent intent=new Intent(FangwuzulinfenleiActivity.this,CheliangxinxifenleiActivity.class);
					startActivity(intent);
					FangwuzulinfenleiActivity.this.finish();
				}else if (arg2==3) {
					// Position 3 is this screen's own entry: it starts a new instance of this
					// class and finishes the current one.
					Intent intent=new Intent(FangwuzulinfenleiActivity.this,FangwuzulinfenleiActivity.class);
					startActivity(intent);
					FangwuzulinfenleiActivity.this.finish();
				}else if (arg2==4) {
					Intent intent=new Intent(FangwuzulinfenleiActivity.this,QiuzhijianliquanzhifenleiActivity.class);
					startActivity(intent);
					FangwuzulinfenleiActivity.this.finish();
				}else if (arg2==5) {
					Intent intent=new Intent(FangwuzulinfenleiActivity.this,ZhaopinxinxifenleiActivity.class);
					startActivity(intent);
					FangwuzulinfenleiActivity.this.finish();
				}else if (arg2==6) {
					Intent intent=new Intent(FangwuzulinfenleiActivity.this,FangchanmaimaifenleiActivity.class);
					startActivity(intent);
					FangwuzulinfenleiActivity.this.finish();
				}else if (arg2==7) {
					
					Toast.makeText(FangwuzulinfenleiActivity.this, "栏目更新中…敬请期待！", Toast.LENGTH_SHORT).show();
				}
				
			}
			
		});
	}
	
	/*
	 * 初始化图文交错viewpage
	 * */
	public void InitViewPager(){
		ViewPager viewPager = (ViewPager) findViewById(R.id.vPager);
		ArrayList<View> views = new ArrayList<View>();
		View view1 = getLayoutInflater().inflate(R.layout.gongqiuxinxi_gridview, null);
		GridView gridView1 = (GridView) view1.findViewById(R.id.grid_item);

		// The order of these labels fixes the positions tested in the click handler below; adding
		// or reordering one means changing that handler as well.
		List<String> gqxxList1 = new ArrayList<String>();
		gqxxList1.add("出  租  房");
		gqxxList1.add("房屋求租");
		gqxxList1.add("合  租  房");

		gqxxList1.add("日/短租房");

		gqxxList1.add("商铺出租");

		gqxxList1.add("写  字  楼");

		GongqiuxinxiGridViewAdapter gqxxAdapter1 = new GongqiuxinxiGridViewAdapter(
				this, gqxxList1);

		gridView1.setAdapter(gqxxAdapter1);

		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 菜单栏点击跳转
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {// 菜单栏点击跳转
						// Positions 0 and 3 pass only a flag, 1 and 2 pass no extras, and 4 and 5
						// open the same list screen, told apart by both flag and attributeName.
						if (position == 0) {

							Intent intent = new Intent(
									FangwuzulinfenleiActivity.this,
									ChuzufangliebiaoActivity.class);
							intent.putExtra("flag", "fangchanxinxi_czf");
							startActivity(intent);
						} else if (position == 1) {
							Intent intent = new Intent(
									FangwuzulinfenleiActivity.this,
									FangwuqiuzuliebiaoActivity.class);
							startActivity(intent);
						} else if (position == 2) {
							Intent intent = new Intent(
									FangwuzulinfenleiActivity.this,
									HezufangliebiaoActivity.class);
							startActivity(intent);
						} else if (position == 3) {
							Intent intent = new Intent(
									FangwuzulinfenleiActivity.this,
									RizuduanzuliebiaoActivity.class);
							intent.putExtra("flag", "fangchanxinxi_rzfdzf");
							startActivity(intent);
						} else if (position == 4) {
							Intent intent = new Intent(
									FangwuzulinfenleiActivity.this,
									ChangfangcangkutudiliebiaoActivity.class);
							intent.putExtra("flag", "fangchanxinxi_spcz");
							intent.putExtra("attributeName", "shangpuleixing");
							startActivity(intent);
						} else if (position == 5) {
							Intent intent = new Intent(
									FangwuzulinfenleiActivity.this,
									ChangfangcangkutudiliebiaoActivity.class);
							intent.putExtra("flag", "fangchanxinxi_xzlcz");
							intent.putExtra("attributeName", "xiezilouleixing");
							startActivity(intent);
						}

					}

				});

		// The pager gets exactly one page, the subcategory grid.
		views.add(view1);
		viewPager.setAdapter(new MyViewPagerAdapter(views));
		viewPager.setCurrentItem(0);
	}
	
	
	/**
	 * 加载房产数据
	 * **/
	public void shopCb(String url, JSONObject json, AjaxStatus status) throws JSONException {
		// A null response returns early, so items keeps its previous value and the list is not
		// rebound.
		if (json == null) {
			return;
		}
		// The adapter below is built on this same list object, so adapter positions and items
		// indexes stay aligned for itemClicked.
		items = JsonUtils.toList(json.optJSONArray("data"));
		Log.v("", url);
		Log.v("", json.toString());
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.xieziloucangkuchangfang_listview_item, items) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows reuse convertView; only a new row is inflated.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.xieziloucangkuchangfang_listview_item,
							null);
				}
				JSONObject jo = getItem(position);

				// A row-local aq, so the aq.id calls below find views inside the row rather
				// than in the activity layout. Any new row field must be set after this line.
				AQuery aq = new AQuery(convertView);
				
				aq.id(R.id.title).text(jo.optString("title", ""));

				String imgstrs = jo.optString("picture", "");
				// For a picture value such as "a.jpg,b.jpg" only the first part, "a.jpg", goes
				// through Utils.suoluotu and is appended to Constants.imgURL. A value without a
				// comma is used whole.
				if (imgstrs.contains(",")) {//加载图片
					String[] imgarr = imgstrs.split(",");
					aq.id(R.id.img).image(Constants.imgURL
							+ Utils.suoluotu(imgarr[0]));
				} else {
					aq.id(R.id.img).image(Constants.imgURL
							+ Utils.suoluotu(jo.optString("picture", "")));
				}
				
				aq.id(R.id.shoujia).text(jo.optString("shoujia", "")+"万元/月");
				
				// The check is a substring match, so any value containing "全部" shows "设施齐全".
				// Visibility is set in both branches because a recycled row may still hold the
				// previous listing's state.
				if(jo.optString("peitaosheshi","").contains("全部")){                //配套设施
					aq.id(R.id.peitaosheshi).visibility(View.VISIBLE);
					aq.id(R.id.peitaosheshi).text("设施齐全");
				}else{
					aq.id(R.id.peitaosheshi).visibility(View.GONE);			
				}
				
				// A missing or empty zhuangxiu hides the view; both branches set visibility for
				// the same recycling reason.
				if(jo.optString("zhuangxiu","").equals("")){
					aq.id(R.id.zhuangxiu).visibility(View.GONE);
				}else{
					aq.id(R.id.zhuangxiu).visibility(View.VISIBLE);
					aq.id(R.id.zhuangxiu).text(jo.optString("zhuangxiu",""));
				}
				
				// For huxing "A" and mianji "90" this shows "A-90平米"; missing fields leave empty
				// parts, such as "-平米".
				aq.id(R.id.huxing).text(jo.optString("huxing", "")+ "-" + jo.optString("mianji", "")+ "平米");
				// Type "0" shows a personal source, "3" a fixed name, and "1" the source field.
				// Any other type clears it.
				if (jo.optString("type", "").equals("0")) {
					aq.id(R.id.laiyuan).text("来源：个人");
				} else if(jo.optString("type", "").equals("3")) {
					aq.id(R.id.laiyuan).text("来源：示例网络公司");
				}else if (jo.optString("type", "").equals("1")){
					aq.id(R.id.laiyuan).text("来源："+jo.optString("source", ""));
				}else{
					// Clearing the text stops a recycled row from showing an earlier listing's
					// source.
					aq.id(R.id.laiyuan).text("");
				}
				
				// For areaCode "X" and street "Y" this shows "【X】-Y".
				aq.id(R.id.quyu).text("【"+jo.optString("areaCode", "")+"】-"+jo.optString("street", ""));
				// When creatTime is missing, the current time from Utils.getCurrentTime is
				// formatted instead.
				aq.id(R.id.fabushijian).text(Utils.timeLogic(jo.optString("creatTime", Utils.getCurrentTime())));

				return convertView;
			}
		};
		// AQuery calls itemClicked by name, so it must keep the (AdapterView, View, int, long)
		// signature.
		ListView lv = aq.id(R.id.listview).adapter(aa).itemClicked(this,"itemClicked").getListView();

		// Called after the adapter is attached, so the list already has its rows when it is passed
		// in.
		Utils.setListViewHeight(lv);
	}
	
	
	/****
	 * 列表item点击事件
	 */
	public void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes items directly; this relies on items being the list the adapter was
		// built with.
		JSONObject jo = items.get(position);
		Intent intent = new Intent(this,ErshoufangchushouxiangxiActivity.class);
		intent.putExtra("id", jo.optString("id"));
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		// Falls back to the current time when the listing has no creatTime, the same fallback the
		// list row uses.
		intent.putExtra("creatTime", jo.optString("creatTime", Utils.getCurrentTime()));
		// Joins three fields with dashes, for example "P-C-A"; a missing key contributes an empty
		// string.
		intent.putExtra("quyu",	jo.optString("province") + "-"+ jo.optString("city") + "-"+ jo.optString("areaCode"));
		intent.putExtra("mianji", jo.optString("mianji")); 
		intent.putExtra("title", jo.optString("title")); 
		intent.putExtra("lianxiren", jo.optString("lianxiren")); 
		intent.putExtra("laiyuan", jo.optString("laiyuan")); 
		intent.putExtra("fangling", jo.optString("fangling")); 
		intent.putExtra("huxing", jo.optString("huxing")); 	 		
		intent.putExtra("zhuangxiu", jo.optString("zhuangxiu")); 
		intent.putExtra("xiaoqu", jo.optString("xiaoqu")); 
		intent.putExtra("louceng", jo.optString("louceng")); 
		intent.putExtra("shoujia", jo.optString("shoujia")); 
		intent.putExtra("miaoshu", jo.optString("miaoshu")); 
		intent.putExtra("chaoxiang", jo.optString("chaoxiang"));
		// These six facility fields fall back to "暂无" when the key is missing, while the other
		// fields fall back to an empty string.
		intent.putExtra("dongjishiwen", jo.optString("dongjishiwen","暂无")); 
		intent.putExtra("zuijinzhensuo", jo.optString("zuijinzhensuo","暂无")); 
		intent.putExtra("zuijinyoueryuan", jo.optString("zuijinyoueryuan","暂无")); 
		intent.putExtra("zuijingongjiaoche", jo.optString("zuijingongjiaoche","暂无")); 
		intent.putExtra("zuijinchaoshi", jo.optString("zuijinchaoshi","暂无")); 
		intent.putExtra("qunuanfangshi", jo.optString("qunuanfangshi","暂无"));
		//图片
		intent.putExtra("picture", jo.optString("picture")); 
		//公司编号
		intent.putExtra("shopCode", jo.optString("shopCode"));	
		//来源
		intent.putExtra("source", jo.optString("source"));	
		//配套设施
		intent.putExtra("peitaosheshi", jo.optString("peitaosheshi"));	
		
		startActivity(intent);
	}
	
	/**
	 * 自定义ViewPagerAdapter  实现滑动式图文交错
	 *
	 */
	public class MyViewPagerAdapter extends PagerAdapter{
		/**
		 * The list passed in is kept as given; pages are looked up in it by position.
		 */
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view stored at this position, which instantiateItem had added.
			container.removeView(mListViews.get(position));
		}


	    @Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page view itself is returned as the key object, which isViewFromObject relies
			// on.
			container.addView(mListViews.get(position));
			return mListViews.get(position);
		}

	    @Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object object) {
			// Identity comparison works because instantiateItem returns the View itself as the
			// key.
			return arg0==object;
		}
		
		@Override
		public int getItemPosition(Object object) {
			// The PagerAdapter default reports every page as unchanged, so existing pages are not
			// re-created on a data change.
			return super.getItemPosition(object);
		}
	}

}
