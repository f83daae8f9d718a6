/*
 * Shows a screen with two ViewPager pages, viewQuanzhi and viewJianzhi. Each page holds a grid of
 * category TextViews, and one shared listener, click, turns a tapped category id into an Intent
 * with a "type" extra for a list activity. A header with two tabs and two indicator views follows
 * the pager: tab clicks and page-change callbacks both set which indicator is visible and write
 * the current page index to tag. onCreate also fetches a JSON array from the server through AQuery
 * and binds it to R.id.list with an ArrayAdapter. The publish button reads the "account" value
 * from the "user" SharedPreferences before it offers a dialog that opens one of two posting
 * activities.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhaopinxinxifenleiActivity extends Activity {
	/**
	 * The order of views is the page order: index 0 is viewQuanzhi and index 1 is viewJianzhi.
	 * These indexes are the same 0 and 1 that MyOnClickListener and onPageSelected compare
	 * against.
	 */
	private ViewPager viewPager; 
	private List<View> views; 
	private View viewQuanzhi,viewJianzhi; 
	
	/**
	 * Tab labels and the indicator views under them; after a tab click or a page selection,
	 * exactly one of vQuanzhi and vJianzhi is VISIBLE and the other is GONE.
	 */
	private TextView tvQuanzhi,tvJianzhi;
	private View vQuanzhi,vJianzhi;
	
	/**
	 * Set to 0 or 1 by MyOnClickListener and MyOnPageChangeListener to mirror the shown page;
	 * starts at 0, matching setCurrentItem(0).
	 */
	int tag = 0;
	/**
	 * Assigned in onCreate and read by the tv_more branch of click, so it must be set before any
	 * click can arrive.
	 */
	SharedPreferences share = null;
	
	/**
	 * Setup runs in a fixed order: window feature, content view, preferences, header, tabs, pager,
	 * then the network request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_zhaopinxinxifenlei);
		
		share = this.getSharedPreferences("user", Context.MODE_PRIVATE);
		
		// click is a field initializer, so it already exists when initTop and init register it
		// here.
		initTop();
		InitTextView();
		// InitViewPager runs after InitTextView because the page-change listener it installs
		// changes vQuanzhi and vJianzhi, which InitTextView assigns.
		InitViewPager();
		// Both AQuery objects are assigned before the request starts, so shopCb and getView find
		// them non-null when the response arrives.
		listAq = new AQuery(this);
		aq = new AQuery(this);
		// Asks for the first page of results with a page size of 4.
		String url = Constants.apiURL+"/appShopPageMain.action?pageNo=1&pageCount=4";
		// AQuery finds the callback by reflection from the name "shopCb" and calls it with
		// (String, JSONArray, AjaxStatus). The method must therefore stay public and keep that
		// name and signature. Renaming it only changes the string and stops the list from being
		// filled, with no compile error.
		aq.ajax(url,JSONArray.class,this,"shopCb" );
	}
	
	private AQuery listAq;
	private AQuery aq;
	
	/**
	 * Turns the response array into a list of JSONObjects and binds it to the list view. Each row
	 * shows the "name" and "address" fields. status is not consulted, so whatever JsonUtils.toList
	 * returns for the given json becomes the adapter's data.
	 */
	public void shopCb(String url,JSONArray json,AjaxStatus status) throws JSONException{
		List<JSONObject> list = JsonUtils.toList(json);
	    ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this
	        , R.layout.content_item_s, list){

	      // Reuses convertView when the list passes one back and inflates content_item_s only for
	      // a new row. Each row's text is therefore rewritten on every call, so a recycled row
	      // never keeps old values.
	      @Override
	      public View getView(int position, View convertView, ViewGroup parent) {
	        if (convertView==null)
	          convertView = getLayoutInflater().inflate(R.layout.content_item_s, null);
	        JSONObject data = getItem(position);
	        // recycle points the shared listAq at this row, so the id() lookups below search only
	        // inside the row and not the whole activity.
	        AQuery aq = listAq.recycle(convertView);
	        // optString falls back to the given text when the key is missing, so a row with no
	        // "name" or no "address" still shows a label and never an empty field.
	        aq.id(R.id.shangjimingcheng).text(data.optString("name", "商家名称不详"));
	        aq.id(R.id.zeng).text(data.optString("address", "暂无活动"));
	        // Shows the row view's current height in pixels. A freshly inflated row has not been
	        // laid out yet, so getHeight returns 0 and the text reads "0". A recycled row shows
	        // the height from its last layout.
	        aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
	        return convertView;
	      }
	      
	    };
	    // R.id.list is looked up in the activity's content view; setting the adapter replaces any
	    // earlier one.
	    aq.id(R.id.list).adapter(aa);
	
	    
	}
	
	/**
	 * Shared by every category case of click: each case overwrites it with a new Intent just
	 * before startActivity, so it only ever holds the most recent launch.
	 */
	private Intent intent;
	/**
	 * Sets the header's right-hand label text and sends both the return area and that label to
	 * click, where ll_return finishes the activity and tv_more starts the publish flow.
	 */
	public void initTop(){
		((TextView)findViewById(R.id.tv_more)).setText("发布信息");
		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);
	}
	/**
	  * 初始化Viewpager页
	  */ 
	private void InitViewPager() { 
	  // Builds the two-page pager. Both pages are inflated with a null parent because the adapter
	  // attaches them to the pager itself in instantiateItem.
	  viewPager = (ViewPager) findViewById(R.id.vPager); 
	  views = new ArrayList<View>(); 
	  LayoutInflater inflater = getLayoutInflater();
	 
	  viewQuanzhi = inflater.inflate(R.layout.view_quanzhizhaopin, null); 
	  viewJianzhi = inflater.inflate(R.layout.view_jianzhizhaopin, null); 
	  // init must run after both pages are inflated, because it looks ids up inside viewQuanzhi
	  // and viewJianzhi. Called earlier, those fields are still null and the first findViewById
	  // throws a NullPointerException.
	  init();
	  views.add(viewQuanzhi); 
	  views.add(viewJianzhi); 
	  // The adapter keeps the same list object, so the page order set by the two add calls above
	  // is the order the pager shows.
	  viewPager.setAdapter(new MyViewPagerAdapter(views)); 
	  // Called before the listener is attached, so no onPageSelected fires for the first page; the
	  // indicators start in whatever state the layout declares.
	  viewPager.setCurrentItem(0); 
	  viewPager.setOnPageChangeListener(new MyOnPageChangeListener()); 
	 } 
	
	
	/**
	 * Registers click on 41 category views in viewQuanzhi and 18 in viewJianzhi. Each id is looked
	 * up on its own page view because the pages are inflated separately and are not part of the
	 * activity's content view. Every id registered here has a matching case in click; a new
	 * category needs both a line here and a case there, or tapping it does nothing.
	 */
	public void init(){
		//---------------------------------------------- 全职
		//------------------------------------------第一行
		viewQuanzhi.findViewById(R.id.tv_qz_xiaoshou).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_siji).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_renshi).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_kefu).setOnClickListener(click);
		//------------------------------------------第二行
		viewQuanzhi.findViewById(R.id.tv_qz_caiwu).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_fangdichan).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_taobao).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_baoxian).setOnClickListener(click);
		//------------------------------------------第三行
		viewQuanzhi.findViewById(R.id.tv_qz_fanyi).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_wuye).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_jinrong).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_shichang).setOnClickListener(click);
		//------------------------------------------第四行
		viewQuanzhi.findViewById(R.id.tv_qz_bianji).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_guanggao).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_falv).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_lingshou).setOnClickListener(click);
		//------------------------------------------第五行
		viewQuanzhi.findViewById(R.id.tv_qz_jiudian).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_jiazheng).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_meirong).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_yiliao).setOnClickListener(click);
		//------------------------------------------第六行
		viewQuanzhi.findViewById(R.id.tv_qz_baojian).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_lvyou).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_yundong).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_jigong).setOnClickListener(click);
		//------------------------------------------第七行
		viewQuanzhi.findViewById(R.id.tv_qz_maoyi).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_qiche).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_jixie).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_shengchan).setOnClickListener(click);
		//------------------------------------------第八行
		viewQuanzhi.findViewById(R.id.tv_qz_wangluo).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_jianzhu).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_dianqi).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_nonglin).setOnClickListener(click);
		//------------------------------------------第九行
		viewQuanzhi.findViewById(R.id.tv_qz_shihua).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_shengwu).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_huanbao).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_zixun).setOnClickListener(click);
		//------------------------------------------第十行
		viewQuanzhi.findViewById(R.id.tv_qz_sheji).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_shixisheng).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_jiaoyu).setOnClickListener(click);
		viewQuanzhi.findViewById(R.id.tv_qz_meiti).setOnClickListener(click);
		//------------------------------------------第十一行
		viewQuanzhi.findViewById(R.id.tv_qz_xueshu).setOnClickListener(click);
		
	
		//------------------------------------------------- 兼职
		//------------------------------------------第一行
		viewJianzhi.findViewById(R.id.tv_jz_zhongdiangong).setOnClickListener(click);
		viewJianzhi.findViewById(R.id.tv_jz_jiazheng).setOnClickListener(click);
		viewJianzhi.findViewById(R.id.tv_jz_cuxiaoyuan).setOnClickListener(click);
		viewJianzhi.findViewById(R.id.tv_jz_chuandan).setOnClickListener(click);
		//------------------------------------------第二行
		viewJianzhi.findViewById(R.id.tv_jz_shixisheng).setOnClickListener(click);
		viewJianzhi.findViewById(R.id.tv_jz_mote).setOnClickListener(click);
		viewJianzhi.findViewById(R.id.tv_jz_liyi).setOnClickListener(click);
		viewJianzhi.findViewById(R.id.tv_jz_sheyingshi).setOnClickListener(click);
		//------------------------------------------第三行
		viewJianzhi.findViewById(R.id.tv_jz_wenjuan).setOnClickListener(click);
		viewJianzhi.findViewById(R.id.tv_jz_wangzhan).setOnClickListener(click);
		viewJianzhi.findViewById(R.id.tv_jz_sheji).setOnClickListener(click);
		viewJianzhi.findViewById(R.id.tv_jz_kuaiji).setOnClickListener(click);
		//------------------------------------------第四行
		viewJianzhi.findViewById(R.id.tv_jz_fanyi).setOnClickListener(click);
		viewJianzhi.findViewById(R.id.tv_jz_qita).setOnClickListener(click);
		viewJianzhi.findViewById(R.id.tv_jz_fuwu).setOnClickListener(click);
		viewJianzhi.findViewById(R.id.tv_jz_jiuba).setOnClickListener(click);
		//------------------------------------------第五行
		viewJianzhi.findViewById(R.id.tv_jz_shougong).setOnClickListener(click);
		viewJianzhi.findViewById(R.id.tv_jz_xueshengjianzhi).setOnClickListener(click);
	}
	/**
	 * One listener for the header, for the two posting choices, and for every category view, told
	 * apart by view id. It relies on R.id values being compile-time constants, which holds in an
	 * application module; in a library module these case labels would not compile.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:
				// A missing "account" and an empty one are treated the same, because the default
				// passed is an empty string; only a non-empty account opens the dialog.
				if(share.getString("account", "").equals("")){
					Toast.makeText(ZhaopinxinxifenleiActivity.this, "登录后才能发布信息！", Toast.LENGTH_LONG).show();
				}else{
					LayoutInflater factory = LayoutInflater.from(ZhaopinxinxifenleiActivity.this);//提示框
					final View view = factory.inflate(R.layout.alertdialog, null);//这里必须是final的
					AlertDialog.Builder builder = new AlertDialog.Builder(ZhaopinxinxifenleiActivity.this);
					builder.setView(view);
					// The dialog is built before the buttons' listeners are attached and is
					// declared final so the anonymous listeners can capture it and dismiss it.
					final AlertDialog dialog = builder.create();
					((TextView)view.findViewById(R.id.title)).setText("选择招聘类型");
					// Cancel only closes the dialog and launches nothing.
					view.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					view.findViewById(R.id.tv_quanzhi).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Starts the posting activity first and then dismisses the dialog, so
							// the dialog does not stay over this screen when the user returns.
							Intent intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinActivity.class);
							startActivity(intent);
							dialog.dismiss();
						}
					});
					view.findViewById(R.id.tv_jianzhi).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinActivity.class);
							startActivity(intent);
							dialog.dismiss();
						}
					});
					
					dialog.show();
				}
				break;
			//----------------------全职招聘
			case R.id.tv_qz_xiaoshou://商务营销 -----销售
				// Every full-time case follows one pattern: a new Intent to
				// QuanzhizhaopinlieibiaoActivity whose "type" extra is the only value that differs
				// between categories. Adding a category means copying a case and giving it its own
				// type string.
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_swyx_swxs");
				startActivity(intent);
				break;
			case R.id.tv_qz_siji://商务营销 -----司机
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_swyx_swsj");
				startActivity(intent);
				break;
			case R.id.tv_qz_renshi://商务营销 -----人事
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_swyx_swrs");
				startActivity(intent);
				break;
			case R.id.tv_qz_kefu://商务营销 -----客服
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_swyx_swkf");
				startActivity(intent);
				break;
			case R.id.tv_qz_caiwu://商务营销 -----财务
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_swyx_swcw");
				startActivity(intent);
				break;
			case R.id.tv_qz_fangdichan://商务营销 -----房地产
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_swyx_swfdc");
				startActivity(intent);
				break;
			case R.id.tv_qz_taobao://商务营销 -----淘宝职位
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_swyx_swtbzw");
				startActivity(intent);
				break;
			case R.id.tv_qz_baoxian://商务营销 -----保险
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_swyx_swbx");
				startActivity(intent);
				break;
			case R.id.tv_qz_fanyi://商务营销 -----翻译
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_swyx_swfy");
				startActivity(intent);
				break;
			case R.id.tv_qz_wuye://商务营销 -----物业
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_swyx_swwy");
				startActivity(intent);
				break;
			case R.id.tv_qz_jinrong://商务营销 -----金融证券
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_swyx_swjrzq");
				startActivity(intent);
				break;
			case R.id.tv_qz_shichang://商务营销 -----市场公关
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_swyx_swscgg");
				startActivity(intent);
				break;
			case R.id.tv_qz_bianji://商务营销 -----编辑
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_swyx_swbj");
				startActivity(intent);
				break;
			case R.id.tv_qz_guanggao://商务营销 -----广告会展
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_swyx_swgghz");
				startActivity(intent);
				break;
			case R.id.tv_qz_falv://商务营销 -----法律
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_swyx_swfl");
				startActivity(intent);
				break;
			case R.id.tv_qz_lingshou://商贸服务 -----零售百货
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_shfw_shlsbh");
				startActivity(intent);
				break;
			case R.id.tv_qz_jiudian://商贸服务 -----酒店餐饮
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_shfw_shjdcy");
				startActivity(intent);
				break;
			case R.id.tv_qz_jiazheng://商贸服务 -----家政保安
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_shfw_shjzab");
				startActivity(intent);
				break;
			case R.id.tv_qz_meirong://商贸服务 -----美容美发
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_shfw_shmymf");
				startActivity(intent);
				break;
			case R.id.tv_qz_yiliao://商贸服务 -----医疗医药
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_shfw_shylyy");
				startActivity(intent);
				break;
			case R.id.tv_qz_baojian://商贸服务 -----保健按摩
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_shfw_shbjam");
				startActivity(intent);
				break;
			case R.id.tv_qz_lvyou://商贸服务 -----旅游
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_shfw_shly");
				startActivity(intent);
				break;
			case R.id.tv_qz_yundong://商贸服务 -----运动健身
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_shfw_shydjs");
				startActivity(intent);
				break;
			case R.id.tv_qz_jigong://技术制造 -----技工
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_jszz_jsjggr");
				startActivity(intent);
				break;
			case R.id.tv_qz_maoyi://技术制造 -----贸易物流
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_jszz_jsmywl");
				startActivity(intent);
				break;
			case R.id.tv_qz_qiche://技术制造 -----汽车行业
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_jszz_jsqchy");
				startActivity(intent);
				break;
			case R.id.tv_qz_jixie://技术制造 -----机械
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_jszz_jsjx");
				startActivity(intent);
				break;
			case R.id.tv_qz_shengchan://技术制造 -----生产制造
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_jszz_jssczz");
				startActivity(intent);
				break;
			case R.id.tv_qz_wangluo://技术制造 -----网络通信
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_jszz_jswltx");
				startActivity(intent);
				break;
			case R.id.tv_qz_jianzhu://技术制造 -----建筑装修
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_jszz_jsjzzx");
				startActivity(intent);
				break;
			case R.id.tv_qz_dianqi://技术制造 -----电气能源
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_jszz_jsdqny");
				startActivity(intent);
				break;
			case R.id.tv_qz_nonglin://技术制造 -----农林牧渔
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_jszz_jsnlmy");
				startActivity(intent);
				break;
			case R.id.tv_qz_shihua://技术制造 -----石油化工
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_jszz_jssyhg");
				startActivity(intent);
				break;
			case R.id.tv_qz_shengwu://技术制造 -----生物工程
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_jszz_jsswgc");
				startActivity(intent);
				break;
			case R.id.tv_qz_huanbao://技术制造 -----环保
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_jszz_jshb");
				startActivity(intent);
				break;
			case R.id.tv_qz_zixun://咨询顾问
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_ysjy_yszxgw");
				startActivity(intent);
				break;
			case R.id.tv_qz_sheji://设计创意
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_ysjy_yssjcy");
				startActivity(intent);
				break;
			case R.id.tv_qz_shixisheng://毕业实习生
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_ysjy_ysbysxs");
				startActivity(intent);
				break;
			case R.id.tv_qz_jiaoyu://教育培训
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_ysjy_ysjypx");
				startActivity(intent);
				break;
			case R.id.tv_qz_meiti://媒体
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_ysjy_ysmtys");
				startActivity(intent);
				break;
			case R.id.tv_qz_xueshu://学术科研
				intent = new Intent(ZhaopinxinxifenleiActivity.this,QuanzhizhaopinlieibiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_quanzhi_ysjy_ysxsky");
				startActivity(intent);
				break;
			//---------------------兼职招聘
			case R.id.tv_jz_zhongdiangong://钟点工
				// The part-time cases use the same pattern but target
				// JianzhizhaopinliebiaoActivity; some type strings are shared, so two tiles can
				// open the same list.
				intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinliebiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_jianzhi_xsgzdg");
				startActivity(intent);
				break;
			case R.id.tv_jz_jiazheng://家教
				intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinliebiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_jianzhi_jj");
				startActivity(intent);
				break;
			case R.id.tv_jz_cuxiaoyuan://促销员
				intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinliebiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_jianzhi_cxy");
				startActivity(intent);
				break;
			case R.id.tv_jz_chuandan://传单派发，与促销员同一类型
				intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinliebiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_jianzhi_cxy");
				startActivity(intent);
				break;
			case R.id.tv_jz_shixisheng://实习生
				intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinliebiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_jianzhi_sxs");
				startActivity(intent);
				break;
			case R.id.tv_jz_mote://模特
				intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinliebiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_jianzhi_mt");
				startActivity(intent);
				break;
			case R.id.tv_jz_liyi://礼仪
				intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinliebiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_jianzhi_lyxj");
				startActivity(intent);
				break;
			case R.id.tv_jz_sheyingshi://摄影师
				intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinliebiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_jianzhi_sys");
				startActivity(intent);
				break;
			case R.id.tv_jz_wenjuan://问卷调查
				intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinliebiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_jianzhi_wjdc");
				startActivity(intent);
				break;
			case R.id.tv_jz_wangzhan://网站
				intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinliebiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_jianzhi_wjzx");
				startActivity(intent);
				break;
			case R.id.tv_jz_sheji://设计制作
				intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinliebiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_jianzhi_sjzz");
				startActivity(intent);
				break;
			case R.id.tv_jz_jiuba://酒吧KTV
				intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinliebiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_jianzhi_jbktv");
				startActivity(intent);
				break;
			case R.id.tv_jz_shougong://手工制作
				intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinliebiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_jianzhi_sgzz");
				startActivity(intent);
				break;
			case R.id.tv_jz_fuwu://服务员
				intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinliebiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_jianzhi_fwy");
				startActivity(intent);
				break;
			case R.id.tv_jz_kuaiji://会计
				intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinliebiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_jianzhi_kj");
				startActivity(intent);
				break;
			case R.id.tv_jz_fanyi://翻译
				intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinliebiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_jianzhi_fy");
				startActivity(intent);
				break;
			case R.id.tv_jz_qita://其他兼职
				intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinliebiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_jianzhi_qtjz");
				startActivity(intent);
				break;
			case R.id.tv_jz_xueshengjianzhi://学生兼职
				intent = new Intent(ZhaopinxinxifenleiActivity.this,JianzhizhaopinliebiaoActivity.class);
				intent.putExtra("type", "zhaopinxinxi_jianzhi_xsjz");
				startActivity(intent);
				break;
			}
		}
	};
	//---------------------------------------------- ViewPage
	/**
	* 初始化头标
	*/ 
	private void InitTextView() {
	  // Tabs are found in the activity's content view; each gets a MyOnClickListener with its page
	  // index, 0 for tvQuanzhi and 1 for tvJianzhi.
	  tvQuanzhi = (TextView) findViewById(R.id.tv_quanzhizhaopin_qiehuan); 
	  tvJianzhi = (TextView) findViewById(R.id.tv_jianzhizhaopin_qiehuan); 
	  vQuanzhi = (View) findViewById(R.id.view_quanzhizhaopin_qiehuan); 
	  vJianzhi = (View) findViewById(R.id.view_jianzhizhaopin_qiehuan); 
		
	  tvQuanzhi.setOnClickListener(new MyOnClickListener(0)); 
	  tvJianzhi.setOnClickListener(new MyOnClickListener(1)); 
	 }
	 
	/**
	 * Holds the page index fixed at construction and, on click, moves the pager and updates the
	 * indicators.
	 */
	private class MyOnClickListener implements View.OnClickListener { 
		private int index=0; 
		public MyOnClickListener(int position) { 
			index = position; 
		} 
		/**
		 * The indicators are also set here directly because setCurrentItem on the page already
		 * shown does not fire onPageSelected. When the page does change, onPageSelected runs as
		 * well and sets the same values. An index other than 0 or 1 would only move the pager.
		 */
		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index); 
			if(index==0){
				tag = 0;
				vQuanzhi.setVisibility(View.VISIBLE);
				vJianzhi.setVisibility(View.GONE);
			}else if(index==1){
				tag = 1;
				vQuanzhi.setVisibility(View.GONE);
				vJianzhi.setVisibility(View.VISIBLE);
			}
		} 
	}; 
	
	//------------------------------------------- viewPager page change listener
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener { 
		
		@Override 
		public void onPageScrollStateChanged(int state) {} 
		@Override 
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {} 
		/**
		 * Fires when a swipe settles on a new page and when setCurrentItem moves to a different
		 * page. It keeps tag and the indicators matching the shown page, mirroring
		 * MyOnClickListener, so the two must be changed together.
		 */
		@Override
		public void onPageSelected(int position) { 
			if(position == 0){
				tag = 0;
				vQuanzhi.setVisibility(View.VISIBLE);
				vJianzhi.setVisibility(View.GONE);
			}else if(position==1){
				tag = 1;
				vQuanzhi.setVisibility(View.GONE);
				vJianzhi.setVisibility(View.VISIBLE);
			}
		} 
	 }
	
	//------------------------------------------- viewPager adapter
	public class MyViewPagerAdapter extends PagerAdapter{ 
		/**
		 * Serves pages straight from a fixed list of already inflated views, and each page's view
		 * doubles as its key object.
		 */
		private List<View> mListViews; 
		public MyViewPagerAdapter(List<View> mListViews) { 
			this.mListViews = mListViews; 
		} 
		@Override 
		public void destroyItem(ViewGroup container, int position, Object object) { 
			// Removes exactly the view that instantiateItem added for that position. With two
			// pages and the pager's default off-screen limit of one, both pages normally stay
			// attached.
			container.removeView(mListViews.get(position));
		} 
		@Override 
		public Object instantiateItem(ViewGroup container, int position) { 
			// Adds the page view to the container and returns the view itself as the key, which is
			// why isViewFromObject can use a plain identity comparison.
			container.addView(mListViews.get(position), 0); 
			return mListViews.get(position); 
		} 
		@Override 
		public int getCount() { 
			// The page count follows the list size, two here; pages added to the list later would
			// not show until notifyDataSetChanged is called.
			return mListViews.size(); 
		} 
		@Override 
		public boolean isViewFromObject(View view, Object object) { 
			// True only for the exact view returned by instantiateItem, because the key object and
			// the page view are the same instance.
			return view==object; 
		} 
	} 
	
}
