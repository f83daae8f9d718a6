/*
 * Shows a paged list of shop entries fetched as JSON from Constants.dianhuabenurl, together with
 * an ad banner, a text search and two drop-down filter panels for area and category. Every list
 * request goes through AQuery with pageCb as the named callback, which stores the total page count
 * and rebuilds the row adapter from the response's data array. The query string is built from
 * pageNo, area_param, cate_param and the search term, all kept in fields, so each filter change
 * also shapes later paging requests. one_flag and two_flag record which panel is open, and
 * onKeyDown uses them to decide between closing a panel and finishing.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.cyrovik.android.ui.PullToRefreshView;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.cycleviewpager.CycleViewPagerInitActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表页
 * 
 */
public class QiyemingpianliebiaoActivity extends NoTitleActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Activity-wide AQuery, reassigned in many places. initTop creates it first, and onCreate
	 * relies on that before its first request.
	 */
	private AQuery aq;
	/**
	 * Rows of the current page. pageCb replaces it, and teltel reads it by row position, so it
	 * must be the same list the current adapter shows.
	 */
	private List<JSONObject> items;
	private ArrayAdapter<JSONObject> adapter;
	private String title = ""; // 标题

	/**
	 * 1-based page index sent as pageNo in every list request.
	 */
	private int pageNo = 1; // 初始化页码为1
	/**
	 * Total pages from the last pageCb. afterPage never moves pageNo past it.
	 */
	private int pagerSize = 1;// 初始化总页数为1
	public static String TYPE = "";
	private String url;
	private String leibie;
	private ScrollView scrollView;
	/**
	 * Static, so it is shared by all instances of this activity. onFooterRefresh acts only while
	 * it is false.
	 */
	private static boolean loadMore = false;
	private PopupWindow mPopWin;
	
	private PullToRefreshView mPullToRefreshView ; 
	
	
	private AutoGalleryView galleryAd;
	private AQuery aq2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置内容区域
		super.setContentView(R.layout.gongqiuxinxi_qiyemingpianliebiao);

		// 创建列表对象
		items = new ArrayList<JSONObject>();
		
		// initTop has to run before the request below, because it creates the aq field that the
		// request uses.
		initTop();
		initMenu();
		
		// 请求首页数据
		area_param = "&areaCode="+BangjiazaixianActivity.area;
		url = Constants.dianhuabenurl + "?pageNo=" + pageNo + "&pageCount="
				+ Constants.pageCount+area_param ;

		// Shows the progress view while page 1 loads. pageCb then fills the list.
		aq.progress(R.id.progress).ajax(url, JSONObject.class, this, "pageCb");
		
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");
		
		// The area list is cached for Constants.expire_leibie and delivered to showAreaAdapter as
		// a JSON array.
		aq.ajax(Constants.arealist_url + "?code=" + BangjiazaixianActivity.city, JSONArray.class,
				  Constants.expire_leibie, this, "showAreaAdapter"); 
		
		
		//展示广告
		guangao();
	}

	
	/**
	 * Requests banner entries for the current area with a fixed type parameter. adsCallback
	 * receives the array.
	 */
	public void guangao(){
		try {
			String url = Constants.MAINURL+ "mWrapImgWebInterface/appSearchWrapImgInfo.action?type=26"+"&infoArea="+ BangjiazaixianActivity.area;
			// 使用query对象
			aq.ajax(url, JSONArray.class, this, "adsCallback");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	 List<JSONObject> guangaolist=null;
	 
	/**
	 * Null data, as from a failed request, leaves the banner untouched. An empty array hides the
	 * webLinear3 container, and a non-empty one is handed to CycleViewPagerInitActivity.
	 */
	public void adsCallback(String url, JSONArray data, AjaxStatus status) {
		if (data != null) {
			try {
				guangaolist = JsonUtils.toList(data);
				//如果数据大于0那么就显示广告数据
				
				if (guangaolist.size()>0) {
					CycleViewPagerInitActivity cvpia =new CycleViewPagerInitActivity(this);
					// The image loader is configured before initialize so the pager can load the
					// banner images.
					cvpia.configImageLoader();
					cvpia.initialize(guangaolist,R.id.fragment_cycle_viewpager_content);
					
				}else {
					aq.id(R.id.webLinear3).visibility(View.GONE);
				}

			} catch (JSONException e) {
				System.out.println("##1");
			}
		}
	}
	
	
	/**
	 * Empties the visible list at once, then requests a page. pageNo ends at 1 whatever it was
	 * before, so this always reloads the first page with the current area, category and search
	 * term.
	 */
	public void beforPage(View view) {
		items.clear();
		if (adapter != null) adapter.notifyDataSetChanged();
		loadMore = false;
		pageNo = 1;
		pageNo = pageNo > 1 ? --pageNo : pageNo;

		aq = new AQuery(this);
		// Uses the old pagerSize for the label. pageCb rewrites it when the response arrives.
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);

		url = Constants.dianhuabenurl + "?pageNo=" + pageNo + "&pageCount="
				+ Constants.pageCount+area_param+cate_param
				+"&shopname="+shopname;

		aq.progress(R.id.progress).ajax(url, JSONObject.class, this, "pageCb");

	}

	/**
	 * Advances one page, capped at pagerSize. Example: pageNo 2 with pagerSize 5 becomes 3 and
	 * requests pageNo=3. With pagerSize 0, pageNo 1 stays 1 and the same page is requested again.
	 */
	public void afterPage(View view) {
		items.clear();
		if (adapter != null) adapter.notifyDataSetChanged();
		pageNo = pageNo < pagerSize ? ++pageNo : pageNo;

		aq = new AQuery(this);
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);

		url = Constants.dianhuabenurl + "?pageNo=" + pageNo + "&pageCount="
				+ Constants.pageCount+area_param+cate_param
				+"&shopname="+shopname;

		aq.ajax(url, JSONObject.class, this, "pageCb");
	}

	/**
	 * 顶部设置
	 */
	public void initTop() {
		// Creates the aq field that onCreate uses next, makes the search box visible and routes
		// the top-right button to the click listener.
		aq = new AQuery(this);
		aq.id(R.id.tv_more).text("\u641c\u7d22");
		
		aq.id(R.id.sousuoedit).visibility(View.VISIBLE);		
		
		findViewById(R.id.tv_more).setOnClickListener(click);
	}
	
	 /**
	  * Handles only the search button. Any other id falls through to the empty default.
	  */
	 View.OnClickListener click = new View.OnClickListener(){
	        @Override
	        public void onClick(View v) {
	            switch (v.getId()) {
	                case R.id.tv_more://搜索按钮
	                	new AQuery(QiyemingpianliebiaoActivity.this).id(R.id.showmsg).visibility(View.GONE);
	                	EditText et=(EditText) findViewById(R.id.sousuoedit);
	                	shopname = et.getText().toString();
	                	// A new search always starts from page 1. shopname is kept in the field so
	                	// later paging sends it again.
	                	pageNo=1;
	                	shopnameparam = "&shopname="+shopname;
	                	String urlname = Constants.dianhuabenurl + "?pageNo="+pageNo+"&pageCount="+Constants.pageCount+
	                	area_param+cate_param+shopnameparam;
	                	// Uses a fresh AQuery rather than the field, so the progress view is tied
	                	// only to this search request.
	                	new AQuery(QiyemingpianliebiaoActivity.this).progress(R.id.progress).ajax(urlname, JSONObject.class, QiyemingpianliebiaoActivity.this, "pageCb");
	                	
	                	 //===========隐藏系统键盘================
	                	InputMethodManager inputMethodManager  =(InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
	                	  // Closes the soft keyboard by the search box's window token after the
	                	  // request has been sent.
	                	  inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(),0);    
	                	break;
	                default:
	                    ;
	            }
	        }
	};
	
	public void initMenu(){
		// A local AQuery that shadows the field, used only to label and wire the bottom menu.
		AQuery aq = new AQuery(QiyemingpianliebiaoActivity.this);
		aq.id(R.id.below4_tv_one).text("\u6240\u5728\u533a\u57df");//所在区域
		aq.id(R.id.below4_tv_two).text("\u6240\u5c5e\u884c\u4e1a");//所属行业
		aq.id(R.id.below4_tv_three).text("\u514d\u8d39\u53d1\u5e03");//发布
		aq.id(R.id.below4_ll_click_four).visibility(View.GONE);//隐藏第四个消息
		
		
		// The first two entries share showMenu, which tells them apart by view id.
		aq.id(R.id.below4_ll_click_one).clicked(this,
				"showMenu");
		aq.id(R.id.below4_ll_click_two).clicked(this,
				"showMenu");
		aq.id(R.id.below4_ll_click_three).clicked(this,
				"mianfeifabu");
		
	}
	
	 
	
	 /**
	  * Opens the publishing screen with extra leixin set to fabu.
	  */
	 public void mianfeifabu(){
		 	Intent intent=new Intent(QiyemingpianliebiaoActivity.this,DianhuabenfabuActivity.class);
			intent.putExtra("leixin", "fabu");
			startActivity(intent);
		 
	 }

	 
	 
	/**
	 * Callback for every list request. It stores pagerSize, replaces items with the data array and
	 * installs a fresh adapter on the list view.
	 */
	public void pageCb(String url, JSONObject json, AjaxStatus status) throws JSONException {
		// On a failed request the list stays as the paging methods left it, which may be already
		// cleared.
		if (json == null) return;
		AQuery aqPage =new AQuery(this);
		
		// optInt gives 0 when pagerSize is missing, and afterPage then stays on the current page.
		pagerSize = json.optInt("pagerSize");
		aqPage.id(R.id.showPage).text(pageNo + "/" + pagerSize);

		// The previous adapter still holds this list, so clearing it also empties the rows shown
		// until the new adapter is set.
		items.clear();
		items = JsonUtils.toList(json.optJSONArray("data"));
		
		
		scrollView = (ScrollView) aqPage.id(R.id.sv).getView();
		// Posted so the scroll to top runs after this callback has installed the new rows.
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		});

		adapter = new ArrayAdapter<JSONObject>(this, R.layout.qiyemingpian_listview_item, items) {
			public View getView(final int position, View convertView, ViewGroup parent) {

				// Recycled rows are reused. Every field below is rewritten, so no stale data is
				// carried over from another row.
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.qiyemingpian_listview_item, null);

					JSONObject jo = getItem(position);
					// Captured as final for the call button listener. This local shadows the
					// shopname search field.
					final String shopname = jo.optString("shopname", "");
					// aqItem is rooted at this row, so the aqItem.id(R.id.gotel) call further down
					// binds the call button of this row, not a fixed view.
					AQuery aqItem=new AQuery(convertView);

					aqItem.id(R.id.img).visibility(View.GONE);

					aqItem.id(R.id.dianpumingcheng).text(jo.optString("shopname", ""));
					aqItem.id(R.id.address).text(jo.optString("address", ""));
					
					// optString returns the text null for a JSON null value, so that text is
					// treated as no number.
					if (jo.optString("tel", "").equals("null")) {
						aqItem.id(R.id.tel).text("");
						aqItem.id(R.id.fenge).visibility(View.GONE);
					}else {
						aqItem.id(R.id.tel).text(jo.optString("tel", ""));
						aqItem.id(R.id.fenge).visibility(View.VISIBLE);
					}
					
					// This check runs after the tel check, so yl1 alone decides fenge's final
					// state. Example: tel 123 with yl1 null leaves fenge hidden.
					if (jo.optString("yl1", "").equals("null")) {
						aqItem.id(R.id.officeTel).text("");
						aqItem.id(R.id.fenge).visibility(View.GONE);
					}else {
						aqItem.id(R.id.officeTel).text(jo.optString("yl1", ""));
						aqItem.id(R.id.fenge).visibility(View.VISIBLE);
					}
					
					
					// The listener passes this row's position and name into teltel.
					aqItem.id(R.id.gotel).clicked(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								QiyemingpianliebiaoActivity.this.teltel(position,shopname);
							}

						});

				return convertView;
			}
		};
		(aqPage.id(R.id.listview).adapter(adapter))
				.itemClicked(this, "itemClicked");

	}

	/**
	 * Row taps do nothing. Calls start only from each row's gotel button.
	 */
	public void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	/**
	 * Dialog listing up to two numbers for a row. A number line is hidden when its field is absent,
	 * empty or JSON null.
	 */
	public void teltel(int position,final String shopname ){
		// position indexes items. That holds only while items is still the list behind the adapter
		// that built the row.
		final JSONObject jo = items.get(position);
		View view = LayoutInflater.from(this).inflate(
				R.layout.telphone_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		final AlertDialog dialog = builder.setView(view).create();	
		Window w= dialog.getWindow();
		WindowManager.LayoutParams wp = w.getAttributes();
		// Shifts the dialog 180 pixels along y from its gravity position. It is set on the
		// window's attributes before show.
		wp.y=180;
		
		TextView title =(TextView) view.findViewById(R.id.title);
		title.setText(shopname);
		final TextView tel1 =(TextView) view.findViewById(R.id.tv_tel1);
		final TextView tel2 =(TextView) view.findViewById(R.id.tv_tel2);
		
		
		
		//设置默认电话是否显示
		if (jo.optString("tel")==null || jo.optString("tel").equals("") || jo.optString("tel").equals("null") ) {
			tel1.setVisibility(View.GONE);
		}else {
			tel1.setVisibility(View.VISIBLE);
		}
		
		if (jo.optString("yl1")==null || jo.optString("yl1").equals("") || jo.optString("yl1").equals("null") ) {
			tel2.setVisibility(View.GONE);
		}else {
			tel2.setVisibility(View.VISIBLE);
		}
		
		
		// Both texts are set even when the line is hidden. The click handlers dial whatever text
		// the view holds.
		tel1.setText(jo.optString("tel", ""));
		tel2.setText(jo.optString("yl1", ""));
		
		view.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		view.findViewById(R.id.tv_tel1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials at once and needs the CALL_PHONE permission. Without a ready
				// SIM no call is placed, but the dialog still closes.
				TelephonyManager telMgr = (TelephonyManager)QiyemingpianliebiaoActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
				
				if(telMgr.getSimState() == TelephonyManager.SIM_STATE_READY){//有卡
					Intent callIntent=new Intent(Intent.ACTION_CALL);
				    callIntent.setData(Uri.parse("tel:"+tel1.getText()));
				    startActivity(callIntent);
				}
				dialog.dismiss();
			}
		});
		
		view.findViewById(R.id.tv_tel2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				TelephonyManager telMgr = (TelephonyManager)QiyemingpianliebiaoActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
				
				if(telMgr.getSimState() == TelephonyManager.SIM_STATE_READY){//有卡
					Intent callIntent=new Intent(Intent.ACTION_CALL);
				    callIntent.setData(Uri.parse("tel:"+tel2.getText()));
				    startActivity(callIntent);
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	
	}
	
	
	/**
	 * Area filter fragment for list requests. An empty string means no area filter, otherwise it
	 * is &areaCode= followed by a code.
	 */
	public String area_param = "";
	public String area_param2 = "";
	/**
	 * Set only by the search button. The paging methods append the shopname field directly
	 * instead.
	 */
	private String shopnameparam = "";
	List<JSONObject> area_items = null;
	List<JSONObject> area_items2 = null;
	/**
	 * Toggles one panel and always closes the other, so at most one of one_flag and two_flag is
	 * true after this method.
	 */
	public void showMenu(View v) throws JSONException{

		aq = new AQuery(this);
		
		switch (v.getId()) {
		case R.id.below4_ll_click_one:
			if(one_flag==false){
				
				
				aq.id(R.id.areaLinearLayout).visibility(View.VISIBLE);
				
				LinearLayout all= (LinearLayout) findViewById(R.id.areaLinearLayout);
				all.setVisibility(View.VISIBLE);
				one_flag = true;
			}else{
				aq.id(R.id.areaLinearLayout).visibility(View.GONE);
				one_flag = false;
			}
			aq.id(R.id.cateLinearLayout).visibility(View.GONE);
			two_flag = false;
			
			break;
		case R.id.below4_ll_click_two:
			if(two_flag==false){
				// The street adapter holds this same list, so clearing it also empties the
				// second-level area list.
				if(area_items2 != null){
					area_items2.clear();
				}
				// showCategoryAdapter dismisses this dialog and sets the field back to null.
				mProgressDialog = new ProgressDialog(QiyemingpianliebiaoActivity.this);
				mProgressDialog.setTitle("\u63d0\u4ea4\u4e2d");
				mProgressDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u5019...");
				mProgressDialog.setIndeterminate(false);
				mProgressDialog.setCancelable(true);
				mProgressDialog.show();
				aq.id(R.id.cateLinearLayout).visibility(View.VISIBLE);
				aq = new AQuery(this);
				// The category list is cached for Constants.expire_leibie and delivered to
				// showCategoryAdapter.
				aq.ajax(Constants.dianhuaben_leibie, JSONObject.class, Constants.expire_leibie, this, "showCategoryAdapter");
			
				
				two_flag = true;
			}else{
				LinearLayout all= (LinearLayout) findViewById(R.id.cateLinearLayout);
				all.setVisibility(View.GONE);
				aq.id(R.id.cateLinearLayout).visibility(View.GONE);
				two_flag = false;
			}
			aq.id(R.id.areaLinearLayout).visibility(View.GONE);
			one_flag = false;
			break;
		
		}

	}

	/**
	 * Fills the first-level area list. A tap sets area_param, requests the current pageNo with the
	 * current category, relabels the menu and closes the panel.
	 */
	public void showAreaAdapter(String url, JSONArray json, AjaxStatus status) throws JSONException {
		area_items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaAdapter = new ArrayAdapter<JSONObject>(this, R.layout.category_filter_item,
				area_items) {
			public View getView(final int position, View convertView,
					ViewGroup parent) {

				if (convertView == null)
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);

				JSONObject jo = getItem(position);
				AQuery aq = new AQuery(convertView);
				aq.id(R.id.name).text(jo.optString(
						"name", ""));
				return convertView;
			}
		};
		// The second-level list stays hidden here. Only showStreetAdapter fills it.
		aq.id(R.id.area_list2).visibility(View.GONE);
		(aq.id(R.id.area_list1).adapter(areaAdapter))
				.itemClicked(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						// The entry with this fixed name removes the area filter and resets the
						// menu label. Any other entry filters by its code.
						if(area_items.get(position).optString ("name").equals("\u5168\u90e8")){
							tempAreaCode = "";
							
							area_param = "";
							// The search term is not included here, and pageNo keeps its current
							// value rather than returning to 1.
							String url = Constants.dianhuabenurl + "?pageNo=" + pageNo + "&pageCount="
									+ Constants.pageCount+area_param+cate_param;
							QiyemingpianliebiaoActivity.this.aq.progress(R.id.progress).ajax(url, JSONObject.class, QiyemingpianliebiaoActivity.this, "pageCb");
							QiyemingpianliebiaoActivity.this.aq.id(R.id.below4_tv_one).text("\u533a\u57df");
							aq = new AQuery(QiyemingpianliebiaoActivity.this);
							aq.id(R.id.areaLinearLayout).visibility(View.GONE);
							one_flag = false;
						}else{
							// Kept so that the fixed-name entry in showStreetAdapter can fall back
							// to this parent code.
							tempAreaCode = area_items.get(position).optString("code");
							
							area_param = "&areaCode="+tempAreaCode;
							String url = Constants.dianhuabenurl + "?pageNo=" + pageNo + "&pageCount="
									+ Constants.pageCount+area_param+cate_param;
							QiyemingpianliebiaoActivity.this.aq.progress(R.id.progress).ajax(url, JSONObject.class, QiyemingpianliebiaoActivity.this, "pageCb");
							QiyemingpianliebiaoActivity.this.aq.id(R.id.below4_tv_one).text(area_items.get(position).optString("name"));
							
							aq = new AQuery(QiyemingpianliebiaoActivity.this);
							aq.id(R.id.areaLinearLayout).visibility(View.GONE);
							
							one_flag = false;
						}
					
					}
				});
	}

	/**
	 * Fills the second-level area list. It reuses one AQuery that is re-rooted at each row in turn
	 * through recycle.
	 */
	public void showStreetAdapter(String url, JSONArray json, AjaxStatus status) throws JSONException {
		AQuery aqStreet = new AQuery(this);
		area_items2 =JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaAdapter = new ArrayAdapter<JSONObject>(this, R.layout.category_filter_item,
				area_items2) {
			public View getView(final int position, View convertView,
					ViewGroup parent) {

				if (convertView == null)
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);

				JSONObject jo = getItem(position);
				aqStreet.recycle(convertView);
				(((aqStreet).id(R.id.name)).text(jo.optString(
						"name", ""))).tag(jo.optString("name"));
				return convertView;
			}
		};
		(aqStreet.id(R.id.area_list2).adapter(areaAdapter))
				.itemClicked(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						JSONObject jo=area_items2.get(position);
						// The fixed-name entry restores the parent area from tempAreaCode. For any
						// other entry area_param is not changed, so the request keeps the previous
						// area filter.
						if(jo.optString("name").equals("\u5168\u90e8")){
							
							area_param = "&areaCode="+tempAreaCode;
							
							QiyemingpianliebiaoActivity.this.aq.id(R.id.below4_tv_one).text("\u533a\u57df");
						}else{
							QiyemingpianliebiaoActivity.this.aq.id(R.id.below4_tv_one).text(jo.optString("name"));
						}
						
						
						String url = Constants.dianhuabenurl + "?pageNo=" + pageNo + "&pageCount="
								+ Constants.pageCount+area_param+cate_param;
						
						aqStreet.progress(R.id.progress).ajax(url, JSONObject.class, QiyemingpianliebiaoActivity.this, "pageCb");
						
					    QiyemingpianliebiaoActivity.this.aq.id(R.id.below4_ll_click_one).text(jo.optString("name"));
					    
					    
						aq = new AQuery(QiyemingpianliebiaoActivity.this);
						aq.id(R.id.areaLinearLayout).visibility(View.GONE);
						
						one_flag = false;
					}
				});
	}
	
	
	List<JSONObject> cate_items = null;
	List<JSONObject> cate_items2 = null;
	/**
	 * Fills the category list. It also closes the progress dialog that showMenu opened, so
	 * mProgressDialog must be non-null when this runs.
	 */
	public void showCategoryAdapter(String url, JSONObject json, AjaxStatus status) throws JSONException {
		// On a failed request only the dialog is closed. The panel stays visible and two_flag
		// stays true.
		if (json == null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
			return;
		}
		// getJSONArray throws when data is missing, and that happens before the dialog is
		// dismissed.
		cate_items = JsonUtils.toList(json.getJSONArray("data"));
		ArrayAdapter<JSONObject> areaAdapter = new ArrayAdapter<JSONObject>(this, R.layout.category_filter_item,
				cate_items) {
			public View getView(final int position, View convertView,
					ViewGroup parent) {

				if (convertView == null)
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);

				JSONObject jo = getItem(position);
				aq = new AQuery(QiyemingpianliebiaoActivity.this);
				aq.recycle(convertView);
				aq.id(R.id.name).text(jo.optString(
						"data_value", ""));
				return convertView;
			}
		};
		
		(aq.id(R.id.cate_list1).adapter(areaAdapter))
				.itemClicked(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						aq = new AQuery(QiyemingpianliebiaoActivity.this);
						
						// The fixed-name entry clears the category filter. Any other entry filters
						// by its data_code.
						if(cate_items.get(position).optString("data_value").equals("\u5168\u90e8")){
							cate_param = "";
							String url = Constants.dianhuabenurl + "?pageNo=" + pageNo + "&pageCount="
									+ Constants.pageCount+area_param+cate_param;
							aq.ajax(url, JSONObject.class, QiyemingpianliebiaoActivity.this, "pageCb");
							
							QiyemingpianliebiaoActivity.this.aq.id(R.id.below4_tv_two).text("\u7c7b\u522b");

							aq = new AQuery(QiyemingpianliebiaoActivity.this);
							aq.id(R.id.cateLinearLayout).visibility(View.GONE);
							two_flag = false;
						}else{
							cate_param = "&infoCategory="+cate_items.get(position).optString("data_code");
							String url = Constants.dianhuabenurl + "?pageNo=" + pageNo + "&pageCount="
									+ Constants.pageCount+area_param+cate_param;
							
							aq.ajax(url, JSONObject.class, QiyemingpianliebiaoActivity.this, "pageCb");
							aq = new AQuery(QiyemingpianliebiaoActivity.this);
							QiyemingpianliebiaoActivity.this.aq.id(R.id.below4_tv_two).text(cate_items.get(position).optString("data_value"));

							
							
							aq.id(R.id.cateLinearLayout).visibility(View.GONE);
							two_flag = false;
						}
						
						
					}
				});
		
		// Runs after the list is wired. It leaves the category panel open and the area panel
		// closed, matching two_flag true.
		mProgressDialog.dismiss();
		mProgressDialog = null;
		aq.id(R.id.cateLinearLayout).visibility(View.VISIBLE);
		aq.id(R.id.areaLinearLayout).visibility(View.GONE);
		two_flag = true;
		
	}

	
	/**
	 * Area code of the last first-level pick. It is empty after the fixed-name entry.
	 */
	String tempAreaCode = "";
	/**
	 * Search term from the search box. beforPage and afterPage send it again.
	 */
	public String shopname="";
	String tempCateCode = "";
	/**
	 * Category filter fragment. An empty string means no category filter, otherwise it is
	 * &infoCategory= followed by a code.
	 */
	String cate_param = "";
	//加载三级分类 点击事件
	public void showSubCateAdapter(String url, JSONArray json, AjaxStatus status) throws JSONException {
		AQuery aqStreet = new AQuery(this);
		cate_items2 = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> areaAdapter = new ArrayAdapter<JSONObject>(this, R.layout.category_filter_item,
				cate_items2) {
			public View getView(final int position, View convertView,
					ViewGroup parent) {

				if (convertView == null)
					convertView = getLayoutInflater().inflate(
							R.layout.category_filter_item, null);

				JSONObject jo = getItem(position);
				aqStreet.recycle(convertView);
				(((aqStreet).id(R.id.name)).text(jo.optString(
						"name", ""))).tag(jo.optString("name"));
				return convertView;
			}
		};
		(aqStreet.id(R.id.cate_list2).adapter(areaAdapter))
				.itemClicked(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						JSONObject jo=cate_items2.get(position);
						aq = new AQuery(QiyemingpianliebiaoActivity.this);
						
						
						
						
						if(jo.optString("name").equals("\u5168\u90e8")){
							cate_param = "&infoCategory="+jo.optString("code","");
							QiyemingpianliebiaoActivity.this.aq.id(R.id.below4_tv_two).text("\u7c7b\u522b");
						}
						else{
							QiyemingpianliebiaoActivity.this.aq.id(R.id.below4_tv_two).text(jo.optString("name"));
							cate_param = "&infoCategory="+jo.optString("code");
						}
						
						// The search term is not included in this request.
						String url = Constants.dianhuabenurl + cate_param + "&pageNo=" + pageNo + "&pageCount="
								+ Constants.pageCount+area_param;
				
						aqStreet.ajax(url, JSONObject.class, QiyemingpianliebiaoActivity.this, "pageCb");
						
						aq = new AQuery(QiyemingpianliebiaoActivity.this);
						aq.id(R.id.below4_tv_two).text(jo.optString("name"));
						
						aq.id(R.id.cateLinearLayout).visibility(View.GONE);
						one_flag = false;
					}
				});
	}
	
	/**
	 * Loading dialog for the category request. It is null whenever no such request is pending.
	 */
	public ProgressDialog mProgressDialog = null;
	
	//全局控制点击次数
	boolean one_flag=false;
	boolean two_flag=false;
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back always closes both panels. Example: with the area panel open, the first back clears
		// one_flag and keeps the activity, and a second back finishes it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AQuery aqKey = new AQuery(QiyemingpianliebiaoActivity.this);
			
			aqKey.id(R.id.cateLinearLayout).visibility(View.GONE);
			
			
			aqKey.id(R.id.areaLinearLayout).visibility(View.GONE);
			
			
			if(one_flag==true){
				one_flag=false;
			}else if(two_flag==true){
				two_flag=false;
			}else{
				finish();
			}
		}
	    // Returns false in every case, so the key event is reported as not handled.
	    return false;
		
	}


	
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// Acts only when a pull view is set and loadMore is false. After a one-second delay it
			// loads the next page and ends the footer animation.
			if (mPullToRefreshView != null && !loadMore) {
				mPullToRefreshView.postDelayed(new Runnable() {

					@Override
					public void run() {
						afterPage(null);
						mPullToRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
		}

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// After a one-second delay it reloads page 1 through beforPage and then ends the
			// header animation.
			mPullToRefreshView.postDelayed(new Runnable() {

				@Override
				public void run() {
					beforPage(null);
					mPullToRefreshView.onHeaderRefreshComplete();
				}
			}, 1000);
			
		}
		

}
