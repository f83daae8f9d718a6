/*
 * Home screen that starts a one-shot network location fix, asks the server whether an app update
 * is needed, builds the menu grids and two tile grids, and loads three ad carousels. Category
 * buttons are bound by method-name strings through AQuery, so those public no-argument methods are
 * reached by reflection and must keep their names. A location fix or a manual area choice fills
 * the shared static area fields. Either one then calls guangao(), which reloads the ads for that
 * area. Location updates are stopped after the first callback, on pause, and when the user picks
 * an area by hand.
 */
package com.cyrovik.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.adapter.BendichuxiaoAdapter;
import com.cyrovik.android.adapter.LineAdapter;
import com.cyrovik.android.entity.HomeEntiy;
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.ui.bendicuxiao.BendicuxiaoliebiaoActivity;
import com.cyrovik.android.ui.bendishanghu.BendishanghuliebiaoActivity;
import com.cyrovik.android.ui.bendishanghu.TeYueshanghuliebiaoActivity;
import com.cyrovik.android.ui.bendishanghu.WaimaisongcanActivity;
import com.cyrovik.android.ui.gongqiuxinxi.BianminxinxifenleiActivity;
import com.cyrovik.android.ui.gongqiuxinxi.CheliangxinxifenleiActivity;
import com.cyrovik.android.ui.gongqiuxinxi.FangwuxinxifenleiActivity;
import com.cyrovik.android.ui.gongqiuxinxi.GongqiuxinxiActivity;
import com.cyrovik.android.ui.gongqiuxinxi.QiuzhijianliquanzhifenleiActivity;
import com.cyrovik.android.ui.gongqiuxinxi.QiyemingpianliebiaoActivity;
import com.cyrovik.android.ui.gongqiuxinxi.ZhaopinxinxifenleiActivity;
import com.cyrovik.android.ui.jinrituijian.JinrituijianActivity;
import com.cyrovik.android.ui.suoyouleimu.SuoyouleimuActivity;
import com.cyrovik.android.util.CustomToast;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.LineGridView_main;
import com.cyrovik.android.util.UpdateManger;
import com.cyrovik.android.util.Utils;
import com.cyrovik.android.util.cycleviewpager.CycleViewPagerInitActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AMapLocationListener so the activity itself receives the fixes requested in
 * initLocation(). Several public methods below have no Java caller here because AQuery invokes
 * them by the name strings given in onCreate and guangao.
 */
@SuppressLint("NewApi")
public class BangjiazaixianActivity extends NoTitleActivity implements AMapLocationListener{

	/**
	 * Set to true by checkcallback when the server reports isupdate equal to 1, just before the
	 * update manager is started.
	 */
	private boolean isNeedUpdate = false;
	/**
	 * Screen density from onCreate, used to turn dp sizes into pixels for indicator dots; at
	 * density 2.0 a 9 dp dot becomes 18 px and a 4 dp margin 8 px.
	 */
	private float density;

    /**
     * Parallel to itemTexts1: index i pairs an icon with its label, and the first pager grid shows
     * them in this order. The click handler in InitViewPager dispatches on the same positions, so
     * reordering here means reordering there.
     */
    final int[] itemImages1 = { R.drawable.home_teyueshanghu,
            R.drawable.home_dianhuaben2, R.drawable.home_bendicuxiao,
			R.drawable.home_bangjiawaimai, R.drawable.home_gongqiuxinxi,R.drawable.home_bianmingfuwu,
			R.drawable.home_cheliangxinxi,R.drawable.home_fangchanxinxi};
    String[] itemTexts1 = new String[] { "特约商户", "电话本", "本地促销",
            "外卖送餐", "供求信息","便民服务","车辆信息","房产信息"};
    
    /**
     * Parallel to itemTexts2 with eight entries each; the second grid's click handler in
     * InitViewPager relies on this order.
     */
    final int[] itemImages2 = {R.drawable.home_bangjiashangcheng2, R.drawable.home_kaiyedaji,R.drawable.home_shiwuzhaoling,R.drawable.home_bangjiaweishang,
    		R.drawable.home_jifenduihuan,R.drawable.home_qiuzhizaopin,R.drawable.home_xianshicuxiao, R.drawable.home_jinrituijian};
    String[] itemTexts2 = new String[] {  "帮嘉商城", "开业大吉","失物招领", "微商联盟", "积分兑换","求职招聘", "限时促销", "今日推荐" };

    /**
     * Container for page indicator dots; onPageSelected reads its children by index.
     */
    LinearLayout llIndicatorDot;
	private AutoGalleryView galleryad;
	private AutoGalleryView galleryad2;
	private AutoGalleryView galleryad3;
	/**
	 * Activity-wide AQuery used for ajax calls and click binding; onActivityResult replaces it
	 * with a fresh instance.
	 */
	private AQuery aq;
	private AQuery listAq;
	
	/**
	 * Double-back-to-exit state: Back records that a first press happened and DownTime holds when
	 * the last prompt was shown.
	 */
	private boolean Back;
	private long DownTime;
	
	/**
	 * A first Back press shows the prompt, records its down time and consumes the key. A later
	 * press finishes the activity if it comes within 3000 ms; otherwise it prompts again and
	 * restarts the window. Example: a prompt at 10000 and a press at 12500 give 2500, so the
	 * activity finishes; a press at 14000 gives 4000 and only prompts. Back is never set back to
	 * false, and other keys go straight to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) 
	{  
	        if (keyCode == KeyEvent.KEYCODE_BACK) 
	        {//按下的如果是BACK，同时没有重复
	        if(!Back)
	        {
	        	CustomToast.showToast(this, "再按一次返回键回到桌面", Toast.LENGTH_SHORT);
	        	DownTime=keyEvent.getDownTime();
	        	Back=true;
	        	 return true;
	        }
	        else if(keyEvent.getDownTime()-DownTime >3000)
	        {
	        	CustomToast.showToast(this, "再按一次返回键回到桌面", Toast.LENGTH_SHORT);
	        	DownTime=keyEvent.getDownTime();
	        	return true;
	        	}
                else 
	        	{finish();}
	        }
	        return super.onKeyDown(keyCode, keyEvent);
	    } 
	
	/**
	 * Order matters here: density and llIndicatorDot are read inside InitViewPager, so they are
	 * set before it runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_bangjiazaixian);
		
		DisplayMetrics metric = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(metric);  
		density = metric.density;
		
		llIndicatorDot = (LinearLayout)this.findViewById(R.id.viewGroup);
		// Starts the asynchronous location request; its result arrives later in onLocationChanged
		// and may trigger guangao() a second time.
		initLocation();
		aq = new AQuery(this);
		// Everything from here runs in one try block, so an exception in any step skips all later
		// click bindings and the ad load.
		try {
	        // getPackageInfo can throw a checked name-not-found exception, which the broad catch
	        // below absorbs.
	        PackageInfo info = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
			// Sends the installed versionCode to the update endpoint; AQuery delivers the JSON
			// reply to checkcallback by name.
			aq.ajax(Constants.updateurl + "?version=" + info.versionCode, 
					JSONObject.class, this, "checkcallback");
			// clicked(this, "name") makes AQuery call the public no-argument method of that name
			// on this activity when the view is tapped.
			aq.id(R.id.ll_dizhi).clicked(this, "selectAreaCk");
			InitViewPager();
			gongqiuxinxi();
			bendicuxiao();
			aq.id(R.id.ib_canyinxiuxian).clicked(this, "canyinxiuxian");
			aq.id(R.id.ib_fuzhuangxiemao).clicked(this, "fzzs");
			aq.id(R.id.ib_hunshasheying).clicked(this, "hqsy");
			aq.id(R.id.ib_meirongbaojian).clicked(this, "mrbj");
			aq.id(R.id.ib_zhongbiaoyanjing).clicked(this, "zhongbiaoyanjing");
			aq.id(R.id.ib_shumachanpin).clicked(this, "shumachanpin");
			aq.id(R.id.ib_cheliangfuwu).clicked(this, "cheliangfuwu");
			aq.id(R.id.ib_zhuangxiuzhuangshi).clicked(this, "zhuangxiuzhuangshi");
			aq.id(R.id.ib_zhubaoxiangbao).clicked(this, "zhubaoxiangbao");
			aq.id(R.id.ib_yiliaojigou).clicked(this, "yiliaojigou");
			aq.id(R.id.ib_nongyongwuzi).clicked(this, "nongyongwuzi");
			aq.id(R.id.ib_gengduohangye).clicked(this, "gengduohangye");
			aq.id(R.id.tv_fenlei).clicked(this, "quanbufenlei");
			// At this point area holds whatever the static field already has; on a first start it
			// is null, and string concatenation sends the text null as infoArea.
			guangao();
			aq.id(R.id.sousuoedit).clicked(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(BangjiazaixianActivity.this, SousuoActivity.class);
					startActivity(intent);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	
	}

	//广告查询
	public void guangao() {
	try {
	String url = Constants.MAINURL + "mWrapImgWebInterface/appSearchWrapImgInfo.action?type=1"+"&infoArea="+area;
			aq.ajax(url, JSONArray.class, Constants.expire_guanggao, this, "adsCallback");
			String url2 = Constants.MAINURL
					+ "mWrapImgWebInterface/appSearchWrapImgInfo.action?type=2"+"&infoArea="+area;
			aq.ajax(url2, JSONArray.class, Constants.expire_guanggao, this, "adsCallback2");
			String url3 = Constants.MAINURL
					+ "mWrapImgWebInterface/appSearchWrapImgInfo.action?type=3"+"&infoArea="+area;
			aq.ajax(url3, JSONArray.class, Constants.expire_guanggao, this, "adsCallback3");
	        } catch (Exception e) {
			e.printStackTrace();
		}
			   }

	/**
	 * Holds the list from whichever ad callback ran last; each callback overwrites it.
	 */
	List<JSONObject> guangaolist=null;
	CycleViewPagerInitActivity cvpia=null;
	/**
	 * With a non-empty array, converts it to a JSONObject list, builds a cycle pager into the
	 * first container and shows it. With null or an empty array the container is hidden. A
	 * JSONException only prints a marker and leaves visibility as it was.
	 */
	public void adsCallback(String url, JSONArray data3, AjaxStatus status){
		AQuery aq22 = new AQuery(this);
		if(data3!=null&&data3.length()>0){
			try {
			guangaolist=JsonUtils.toList(data3);
			if(guangaolist.size()>0){
				CycleViewPagerInitActivity cvpia=new CycleViewPagerInitActivity(this);
				cvpia.configImageLoader();
				cvpia.initialize(guangaolist,R.id.fragment_cycle_viewpager_content);
				aq22.id(R.id.fragment_cycle_viewpager_content).visibility(View.VISIBLE);
			}
			
			} catch (JSONException e) {
				System.out.println("##1");
			}
		}else{
		aq22.id(R.id.fragment_cycle_viewpager_content).visibility(View.GONE);
	}
	}
	

	/**
	 * Same flow as adsCallback, for type 2 ads and the second carousel container.
	 */
	public void adsCallback2(String url, JSONArray data3, AjaxStatus status){
		final AQuery aq2 = new AQuery(this);
		if(data3!=null&&data3.length()>0){
			try {
			guangaolist=JsonUtils.toList(data3);
			if(guangaolist.size()>0){
				CycleViewPagerInitActivity cvpia=new CycleViewPagerInitActivity(this);
				cvpia.configImageLoader();
				cvpia.initialize(guangaolist,R.id.fragment_cycle_viewpager_content2);
				aq2.id(R.id.fragment_cycle_viewpager_content2).visibility(View.VISIBLE);
			}
			
			} catch (JSONException e) {
				System.out.println("##2");
			}
		}else{
		aq2.id(R.id.fragment_cycle_viewpager_content2).visibility(View.GONE);
	}
	}
	
	/**
	 * Same flow as adsCallback, for type 3 ads and the third carousel container.
	 */
	public void adsCallback3(String url, JSONArray data3, AjaxStatus status){
		final AQuery aq3 = new AQuery(this);
		if(data3!=null&&data3.length()>0){
			try {
			guangaolist=JsonUtils.toList(data3);
			if(guangaolist.size()>0){
				CycleViewPagerInitActivity cvpia=new CycleViewPagerInitActivity(this);
				cvpia.configImageLoader();
				cvpia.initialize(guangaolist,R.id.fragment_cycle_viewpager_content3);
				aq3.id(R.id.fragment_cycle_viewpager_content3).visibility(View.VISIBLE);
			}
			
			} catch (JSONException e) {
				System.out.println("##2");
			}
		}else{
			aq3.id(R.id.fragment_cycle_viewpager_content3).visibility(View.GONE);
	           }
	                 }
	//检测更新
	public void checkcallback(String url, JSONObject data, AjaxStatus status) {
		if (data != null && data.length() > 0) {
			int isupdate = data.optInt("isupdate", 0);
			if(isupdate == 1) {
				isNeedUpdate = true;
				UpdateManger um = new UpdateManger(this);
				um.checkUpdateInfo();
			}
		}
	}

	/**
	 * Bound by name to the tv_fenlei view in onCreate; opens the screen listing all categories.
	 */
	public void quanbufenlei() {
		Intent intent = new Intent(this,SuoyouleimuActivity.class);
		startActivity(intent);
	}
	
	//选择定位地区
	public void selectAreaCk() {
		Intent intent = new Intent(this,AreaSelectActivity.class);
		intent.putExtra("title", "选择地区");
		startActivityForResult(intent, 0);
		mLocationManagerProxy.removeUpdates(this);
		mLocationManagerProxy.destroy();
	}
	
	//选择地区后回调
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			aq = new AQuery(this);
			String name = data.getStringExtra("name");
			String code = data.getStringExtra("code");
			areaName = name;
			if(resultCode == Activity.RESULT_OK) {
				aq.id(R.id.tv_dizhi).text(name);
				guangao();
			}
		}
	}
	//餐饮美食
	public void canyinxiuxian () {
		Intent intent = new Intent(this,BendishanghuliebiaoActivity.class);
		intent.putExtra("leibie","cyxx");
		intent.putExtra("title", "餐饮美食");
		startActivity(intent);
	}
	//服装鞋帽
	public void fzzs () {
		Intent intent = new Intent(this,BendishanghuliebiaoActivity.class);
		intent.putExtra("leibie","fzzs");
		intent.putExtra("title", "服装鞋帽");
		startActivity(intent);
	}
	//婚纱摄影
	public void hqsy () {
		Intent intent = new Intent(this,BendishanghuliebiaoActivity.class);
		intent.putExtra("leibie","hqsy");
		intent.putExtra("title", "婚纱摄影");
		startActivity(intent);
	}
	//美容保健
	public void mrbj () {
		Intent intent = new Intent(this,BendishanghuliebiaoActivity.class);
		intent.putExtra("leibie","mrbj");
		intent.putExtra("title", "美容保健");
		startActivity(intent);
	}
	//休闲住宿
	public void zhongbiaoyanjing () {
		Intent intent = new Intent(this,BendishanghuliebiaoActivity.class);
		intent.putExtra("leibie","xxzs");
		intent.putExtra("title", "休闲住宿");
		startActivity(intent);
	}
	//数码产品
	public void shumachanpin () {
		Intent intent = new Intent(this,BendishanghuliebiaoActivity.class);
		intent.putExtra("leibie","shumachanpin");
		intent.putExtra("title", "数码产品");
		startActivity(intent);
	}
	//车辆服务
	public void cheliangfuwu () {
		Intent intent = new Intent(this,BendishanghuliebiaoActivity.class);
		intent.putExtra("leibie","cheliangfuwu");
		intent.putExtra("title", "车辆服务");
		startActivity(intent);
	}
	//装饰装修
	public void zhuangxiuzhuangshi () {
		Intent intent = new Intent(this,BendishanghuliebiaoActivity.class);
		intent.putExtra("leibie","zszh");
		intent.putExtra("title", "装饰装修");
		startActivity(intent);
	}
	//珠宝箱包
	public void zhubaoxiangbao () {
		Intent intent = new Intent(this,BendishanghuliebiaoActivity.class);
		intent.putExtra("leibie","zhubaoxiangbao");
		intent.putExtra("title", "珠宝箱包");
		startActivity(intent);
	}
	//医疗机构
	public void yiliaojigou () {
		Intent intent = new Intent(this,BendishanghuliebiaoActivity.class);
		intent.putExtra("leibie","yljg");
		intent.putExtra("title", "医疗机构");
		startActivity(intent);
	}
	//微商联盟
	public void nongyongwuzi() {
		Intent intent = new Intent(this,BendishanghuliebiaoActivity.class);
		intent.putExtra("leibie","bjws");
		intent.putExtra("title", "微商联盟");
		startActivity(intent);
	}
	//更多行业
	public void gengduohangye() {
		Intent intent = new Intent(this,BendishanghuliebiaoActivity.class);
		intent.putExtra("leibie","gdhy");
		intent.putExtra("title", "更多行业");
		startActivity(intent);
	}
	
	/**
	 * Fills the supply-and-demand tile grid with eight fixed entries, each with a title, icon and
	 * background color read from resources. The order the entries are added to the list is the
	 * order LineAdapter shows them.
	 */
	public void gongqiuxinxi() {
		LineGridView_main lineGv =(LineGridView_main) findViewById(R.id.linegridview_gongqiuxinxi);
		List<HomeEntiy> list = new ArrayList<HomeEntiy>();
		HomeEntiy home=new HomeEntiy();
		home.setTitle("便民服务");
		home.setIcon(R.drawable.pic_bianmifuwu);
		home.setColor(getResources().getColor(R.color.shouye1));
		list.add(home);
		HomeEntiy home1=new HomeEntiy();
		home1.setTitle("电  话  本");
		home1.setIcon(R.drawable.pic_qiyemingpian);
		home1.setColor(getResources().getColor(R.color.shouye2));
		list.add(home1);
		HomeEntiy home2=new HomeEntiy();
		home2.setTitle("车辆信息");
		home2.setIcon(R.drawable.pic_cheliangxinxi);
		home2.setColor(getResources().getColor(R.color.shouye3));
		list.add(home2);
		HomeEntiy home3=new HomeEntiy();
		home3.setTitle("房产租赁");
		home3.setIcon(R.drawable.pic_fangwuzuping);
		home3.setColor(getResources().getColor(R.color.shouye4));
		list.add(home3);
		HomeEntiy home4=new HomeEntiy();
		home4.setTitle("求职信息");
		home4.setIcon(R.drawable.pic_qiuzhixinxi);
		home4.setColor(getResources().getColor(R.color.shouye5));
		list.add(home4);
		HomeEntiy home5=new HomeEntiy();
		home5.setTitle("招聘信息");
		home5.setIcon(R.drawable.pic_zhaopinxinxi);
		home5.setColor(getResources().getColor(R.color.shouye6));
		list.add(home5);
		HomeEntiy home6=new HomeEntiy();
		home6.setTitle("房产买卖");
		home6.setIcon(R.drawable.pic_fangwumaimai);
		home6.setColor(getResources().getColor(R.color.shouye7));
		list.add(home6);
		HomeEntiy home7=new HomeEntiy();
		home7.setTitle("二手市场");
		home7.setIcon(R.drawable.pic_shiwuzhaoling);
		home7.setColor(getResources().getColor(R.color.shouye8));
		list.add(home7);
		
	
		LineAdapter adapter = new LineAdapter(this,list);
		lineGv.setAdapter(adapter);
	}
	
	/**
	 * Display order follows list insertion, not creation: bendi is created first but added last,
	 * so 会员专区 is the eighth tile and 新品上市 the first.
	 */
	public void bendicuxiao() {
		LineGridView_main lineGv =(LineGridView_main) findViewById(R.id.linegridview_bendicuxiao);
		
		List<HomeEntiy> list = new ArrayList<HomeEntiy>();
		HomeEntiy bendi=new HomeEntiy();
		HomeEntiy bendi4=new HomeEntiy();
		bendi4.setTitle("新品上市");
		bendi4.setIcon(R.drawable.pic_dui);
		bendi4.setColor(getResources().getColor(R.color.shouye8));
		list.add(bendi4);
		HomeEntiy bendi1=new HomeEntiy();
		bendi1.setTitle("优 惠 券");
		bendi1.setIcon(R.drawable.pic_yhq);
		bendi1.setColor(getResources().getColor(R.color.shouye3));
		list.add(bendi1);
		HomeEntiy bendi2=new HomeEntiy();
		bendi2.setTitle("开业大吉");
		bendi2.setIcon(R.drawable.pic_ji);
		bendi2.setColor(getResources().getColor(R.color.shouye2));
		list.add(bendi2);
		HomeEntiy bendi3=new HomeEntiy();
		bendi3.setTitle("购物赠品");
		bendi3.setIcon(R.drawable.pic_zeng);
		bendi3.setColor(getResources().getColor(R.color.shouye1));
		list.add(bendi3);
		HomeEntiy bendi5=new HomeEntiy();
		bendi5.setTitle("招聘信息");
		bendi5.setIcon(R.drawable.pic_zhuan);
		bendi5.setColor(getResources().getColor(R.color.shouye7));
		list.add(bendi5);
		HomeEntiy bendi7=new HomeEntiy();
		bendi7.setTitle("限时促销");
		bendi7.setIcon(R.drawable.pic_xian);
		bendi7.setColor(getResources().getColor(R.color.shouye5));
		list.add(bendi7);
		HomeEntiy bendi6=new HomeEntiy();
		bendi6.setTitle("特价商品");
		bendi6.setIcon(R.drawable.pic_te);
		bendi6.setColor(getResources().getColor(R.color.shouye6));
		list.add(bendi6);
		bendi.setTitle("会员专区");
		bendi.setIcon(R.drawable.pic_hyzq);
		bendi.setColor(getResources().getColor(R.color.shouye4));
		list.add(bendi);
		
		
		

		BendichuxiaoAdapter bdcxAdapter=new BendichuxiaoAdapter(this,list);

		lineGv.setAdapter(bdcxAdapter);
	}
	
	
	 /**
	  * These statics are shared through the class across screens and persist while the process
	  * lives. province starts with a fixed code. city, area and street are set only by
	  * onLocationChanged, and areaName by onLocationChanged and onActivityResult.
	  */
	 public static String province = "220000";//省code
	 public static String city ; //市code
	 public static String area;//区code
	 public static String areaName;//区名称
	 public static String street;//街道&小区

    /**
     * View pager 初始化
     */
    public  void InitViewPager() {
            ViewPager viewPager = (ViewPager) findViewById(R.id.vPager);
            ArrayList<View> views = new ArrayList<View>();
            final LayoutInflater inflater = getLayoutInflater();
            final View view1 = inflater.inflate(R.layout.lay1, null);
            final GridView gridView = (GridView) view1.findViewById(R.id.grid);
            ArrayList<HashMap<String, Object>> meumList = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < itemImages1.length; i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("itemImage", itemImages1[i]);
                map.put("itemText", itemTexts1[i]);
                meumList.add(map);
            }
            SimpleAdapter sa = new SimpleAdapter(this, meumList,
                            R.layout.gridview_item, new String[] { "itemImage",
                                            "itemText" }, new int[] { R.id.itemImage,
                                            R.id.itemText });
            gridView.setAdapter(sa);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int arg2,
						long id) {
					// Positions follow itemTexts1: 0 special merchants, 1 business directory, 2
					// local promotions with flag true, 3 takeaway, 4 supply and demand, 5
					// convenience info, 6 vehicles, 7 housing.
					if (arg2 == 0) {
						Intent intent = new Intent(BangjiazaixianActivity.this,TeYueshanghuliebiaoActivity.class);
						intent.putExtra("leibie","cyxx");
						intent.putExtra("title", "餐饮美食");
						startActivity(intent);
					}
					if (arg2 == 1) {
					
						Intent intent = new Intent(BangjiazaixianActivity.this,QiyemingpianliebiaoActivity.class);
						startActivity(intent);
					}
					if (arg2 == 2) {
						Intent intent = new Intent(BangjiazaixianActivity.this,BendicuxiaoliebiaoActivity.class);
						intent.putExtra("flag", true);
						startActivity(intent);
					}
					if (arg2 == 3) {
						Intent intent = new Intent(BangjiazaixianActivity.this,WaimaisongcanActivity.class);
						intent.putExtra("leibie","cyxx");
						startActivity(intent);
					}
					if (arg2 == 4) {
						Intent intent = new Intent(BangjiazaixianActivity.this,GongqiuxinxiActivity.class);
						startActivity(intent);
					}
					if (arg2 == 5) {
						Intent intent = new Intent(BangjiazaixianActivity.this,BianminxinxifenleiActivity.class);
						startActivity(intent);
					}
					if (arg2 == 6) {
						Intent intent = new Intent(BangjiazaixianActivity.this,CheliangxinxifenleiActivity.class);
						startActivity(intent);
					}
					if (arg2 == 7) {
						Intent intent = new Intent(BangjiazaixianActivity.this,FangwuxinxifenleiActivity.class);
						startActivity(intent);
					}
				}
            	
            });
            
            final View view2 = inflater.inflate(R.layout.lay2, null);
            final GridView gridView2 = (GridView) view2.findViewById(R.id.grid1);
            ArrayList<HashMap<String, Object>> meumList2 = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < itemImages2.length; i++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("itemImage", itemImages2[i]);
                    map.put("itemText", itemTexts2[i]);
                    meumList2.add(map);
            }
            SimpleAdapter sa2 = new SimpleAdapter(this, meumList2,
                            R.layout.gridview_item, new String[] { "itemImage",
                                            "itemText" }, new int[] { R.id.itemImage,
                                            R.id.itemText });
            gridView2.setAdapter(sa2);
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Positions 0, 2, 4 and 5 only show a coming-soon toast. Positions 1 and 6
					// write the static BendicuxiaoliebiaoActivity.infoType before starting that
					// screen, so the list type travels as shared state rather than as an intent
					// extra.
					if (position == 0) {
						Toast.makeText(BangjiazaixianActivity.this, "升级中…敬请期待！",Toast.LENGTH_SHORT).show();
					}
					if (position == 1) {
						Intent intent = new Intent(BangjiazaixianActivity.this,BendicuxiaoliebiaoActivity.class);
						intent.putExtra("flag", true);
						BendicuxiaoliebiaoActivity.infoType = "kaiyedaji";
						startActivity(intent);
					}
					if (position == 2) {
						Toast.makeText(BangjiazaixianActivity.this, "栏目更新中…敬请期待！",Toast.LENGTH_SHORT).show();
					}
					if (position == 3) {
						Intent intent = new Intent(BangjiazaixianActivity.this,TeYueshanghuliebiaoActivity.class);
						intent.putExtra("leibie","bjws");
						intent.putExtra("title", "微商联盟");
						startActivity(intent);
					}
					if (position == 4) {
						Toast.makeText(BangjiazaixianActivity.this, "升级中…敬请期待！",Toast.LENGTH_SHORT).show();
					}
					if (position == 5) {
						Toast.makeText(BangjiazaixianActivity.this, "升级中…敬请期待！",Toast.LENGTH_SHORT).show();
					}
					if (position == 6) {
						Intent intent = new Intent(BangjiazaixianActivity.this,BendicuxiaoliebiaoActivity.class);
						intent.putExtra("flag", true);
						BendicuxiaoliebiaoActivity.infoType = "xianshicuxiao";
						startActivity(intent);
					}
						if (position == 7) {
							Intent intent = new Intent(BangjiazaixianActivity.this,JinrituijianActivity.class);
							startActivity(intent);
						}
				}
            	
            });
            // The bound of 0 means this loop body runs no times, so no indicator dots are added.
            for(int i=0;i<0;i++){
                    ImageView img_dot = new ImageView(this);
                    img_dot.setImageBitmap(Utils.readBitMap(this, R.drawable.icon_point));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(9 * density), (int)(9 * density));
                    lp.setMargins((int)(4 * density), 0, (int)(4 * density), 0);
                    img_dot.setLayoutParams(lp);
                    llIndicatorDot.addView(img_dot);
            }

            views.add(view1);

            // Starts on page 0 and attaches the listener that swaps indicator images on page
            // changes.
            viewPager.setAdapter(new MyViewPagerAdapter(views));
            viewPager.setCurrentItem(0);
            viewPager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    /**
     * Page changes only matter in onPageSelected. There the first two children of llIndicatorDot
     * get the plain dot and the child at the selected position gets the highlighted one. This
     * expects those children to exist and to be ImageViews.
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
                 for(int i=0;i<2;i++){
                         ((ImageView)llIndicatorDot.getChildAt(i)).setImageBitmap(Utils.readBitMap(BangjiazaixianActivity.this, R.drawable.icon_point));
                 }
                 ((ImageView)llIndicatorDot.getChildAt(position)).setImageBitmap(Utils.readBitMap(BangjiazaixianActivity.this, R.drawable.icon_point_pre));
            }
    }

    /**
     * Serves a fixed list of prebuilt views. instantiateItem adds the view at a position to the
     * container and returns that same view as the page key, so isViewFromObject is an identity
     * comparison and destroyItem removes that view. getItemPosition keeps PagerAdapter's default
     * of POSITION_UNCHANGED, so notifyDataSetChanged will not move existing pages.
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
                return  mListViews.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getItemPosition(Object object) {
               return super.getItemPosition(object);
            }
    }



    /**
     * Shows a two-choice dialog built from the telphone_dialog layout, with its two phone rows
     * relabeled. Either choice starts its screen before dismissing, and cancel only dismisses.
     */
    public void qiuzhileibie(){
          
    	        final View view = LayoutInflater.from(this).inflate(R.layout.telphone_dialog, null);
    	        AlertDialog.Builder builder=new AlertDialog.Builder(this);
    	   final AlertDialog dialog=builder.setView(view).create();
    	     
    	     ((TextView)view.findViewById(R.id.title)).setText("求职、兼职选择");
    	     TextView tel1 = (TextView) view.findViewById(R.id.tv_tel1);
    	     TextView tel2 = (TextView) view.findViewById(R.id.tv_tel2);
    	     tel1.setText("全职简历、兼职简历");
    	     tel2.setText("全职招聘、兼职招聘");
    	     view.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
    				
					@Override
    				public void onClick(View v) {
    					dialog.dismiss();
    				}
    			});
    	     view.findViewById(R.id.tv_tel1).setOnClickListener(new View.OnClickListener() {
 				
 				@Override
 				public void onClick(View v) {
 					Intent intent = new Intent(BangjiazaixianActivity.this,QiuzhijianliquanzhifenleiActivity.class);
 					startActivity(intent);
 					dialog.dismiss();
 				}
 			});
  view.findViewById(R.id.tv_tel2).setOnClickListener(new View.OnClickListener() {
 				
 				@Override
 				public void onClick(View v) {
 					Intent intent = new Intent(BangjiazaixianActivity.this,ZhaopinxinxifenleiActivity.class);
 					startActivity(intent);
 					dialog.dismiss();
 				}
 			});

    	   	   dialog.show();
    	}
    
    /**
     * Set to true the first time the failure dialog is shown and never cleared here, so that
     * dialog appears at most once per activity instance.
     */
    private boolean dingweiflag=false;//防止定位失败反复弹框
    private LocationManagerProxy mLocationManagerProxy;//位置监听
    //初始化 定位监听
    private void initLocation() {
    	mLocationManagerProxy = LocationManagerProxy.getInstance(this);
			mLocationManagerProxy.setGpsEnable(false);//不启用GPS
			mLocationManagerProxy.requestLocationData(
					"lbs", 10 * 1000, 3, this);
			
    }
   @Override
   protected void onDestroy() {
    	super.onDestroy();
    }
    @Override
    protected void onPause() {
    	super.onPause();
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
    }
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
      int errcode =amapLocation.getAMapException().getErrorCode();
      TextView tvdizhi= (TextView) findViewById(R.id.tv_dizhi);
		if (amapLocation != null && errcode == 0) {
			city = amapLocation.getCityCode();//市code
			area = amapLocation.getAdCode();//区code
			String district = amapLocation.getAddress();
			// If the address has no 市, indexOf returns -1 and the +1 makes both searches start at
			// 0; for example "朝阳区某路" still yields "朝阳区".
			if(district.indexOf("区", district.indexOf("市")+1) >= 0){
			// Keeps the text after the first "市" up to and including the first "区" after it. For example,
			// "吉林省长春市朝阳区某某路" becomes "朝阳区". An address without such a "区" is shown whole.
			district = district.substring(district.indexOf("市")+1, district.indexOf("区", district.indexOf("市")+1)+1);}
			areaName = district;
			street = amapLocation.getStreet();
    		tvdizhi.setText(district);
			guangao();
		} else {
			Toast.makeText(this,"网络错误！", Toast.LENGTH_LONG).show();
			tvdizhi.setText("对不起！定位失败:" + errcode );
			if (!dingweiflag) {
	      dialog();//弹提示框
			}
		}
		mLocationManagerProxy.removeUpdates(this);
		mLocationManagerProxy.destroy();
	}
/**
 * Sets dingweiflag before building the dialog so later failures skip it. "手动选择" dismisses and
 * opens the area picker through selectAreaCk, which also stops location; "取消" only dismisses.
 */
protected void dialog() {
	 dingweiflag=true;
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("对不起，定位失败！");
    builder.setTitle("提示");
    builder.setPositiveButton("手动选择", new DialogInterface.OnClickListener() {
            @Override
    public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
         selectAreaCk();    //******手动选择******

    }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
    		@Override
    public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            }
    });
    builder.create().show();
    }
   /**
    * These four are the platform LocationListener callbacks that AMapLocationListener carries
    * along; they do nothing, because fixes arrive through the AMapLocation overload above.
    */
   @Override
    public void onLocationChanged(Location location) {
    }
    @Override
    public void onProviderDisabled(String provider) {
    }
    @Override
    public void onProviderEnabled(String provider) {
    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
	
    
}
