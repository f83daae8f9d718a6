/*
 * Shows a paged list of local merchants for one business category and area, with a subcategory
 * picker, a business-district picker and an ad carousel. onCreate reads the leibie and title
 * extras, labels the tab bar and builds the first list url. onStart sends that url and the ad
 * request each time the screen starts. Every list request ends in pageCb, which replaces items,
 * reads pagerSize and binds a fresh row adapter; the page buttons, pull-to-refresh and popup picks
 * first rebuild the shared url field from pageNo, businessScope and addresskey. AQuery calls
 * handlers by method name, so the public callbacks must keep the names and parameter lists passed
 * to clicked, ajax and itemClicked.
 */
package com.cyrovik.android.ui.bendishanghu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.cyrovik.android.ui.suoyouleimu.SuoyouleimuActivity;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;
import com.cyrovik.android.util.cycleviewpager.CycleViewPagerInitActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh listener: a header pull steps back one page and a footer pull
 * steps forward one, both through the same methods as the page buttons.
 */
public class BendishanghuliebiaoActivity extends NoTitleActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private AutoGalleryView galleryad3;

	private ListView listView;

	private ListView childList;
	private ListView rootList;
	private FrameLayout flChild;

	private PopupWindow mPopWin;
	/**
	 * Current 1-based page. beforPage keeps it at 1 or above, afterPage keeps it at pagerSize or
	 * below, and every popup pick resets it to 1.
	 */
	private int pageNo = 1;
	/**
	 * Total page count from the last pageCb. It starts at 1, so afterPage cannot move past page 1
	 * before the first response arrives.
	 */
	private int pagerSize = 1;

	/**
	 * Rows of whichever picker popup is open. Grid positions map straight to indices here, with
	 * the added "all" row at index 0 whenever the response had rows.
	 */
	private List<JSONObject> categoryitems = new ArrayList<JSONObject>();
	
	private ArrayAdapter<JSONObject> adapter;

	private PullToRefreshView mPullToRefreshView;
	
	private String title="";
	
	private TextView iv_price_status;
	private LinearLayout layout;

	 private LayoutInflater layoutInflater;


	/**
	 * The current page's merchants. pageCb replaces this with a new list and hands that same list
	 * to the adapter, so itemClicked's position lookup matches the rows shown.
	 */
	private List<JSONObject> items = new ArrayList<JSONObject>();
	/**
	 * Page size, sent as pageCount in every list url.
	 */
	private final int pageNumber=10;
	
	/**
	 * Shared AQuery, replaced by several methods. The popup callbacks root it at the popup layout,
	 * and inittitle, itemCategoryClicked and pageCb root it back at the activity.
	 */
	private AQuery query;
	private LinearLayout category;
	private LinearLayout total_category;
	private LinearLayout ofprice;
	private LinearLayout ly_search;
	private TextView text_category;
	/**
	 * Category code from the intent, possibly replaced by inittitle. It drives the tab label, both
	 * popup requests and the search screen's businessScope.
	 */
	private String leibie;
	private String selectplace = "全部分类";
	private int flag = -1;
	private ScrollView scrollView;
	private String mUrl;
	private boolean muUrlFlag;
	/**
	 * Which picker opened last: 2 for subcategories, 3 for business districts. itemCategoryClicked
	 * branches on it to decide which filter a pick sets.
	 */
	int butflag;
	AQuery aq2 = null;
	
	private String[] firstItem = {"全部", "电影", "旅游", "酒店", "美食", "娱乐", "电影", "旅游", "酒店", "美食", "娱乐", "电影", "旅游", "酒店", "美食", "娱乐", "电影", "旅游", "酒店", "美食", "娱乐"};
	String[][] secondItem = {{"全部", "铁路票务","航空票务","租车服务","公路票务","接车服务","包车服务","游船"},
			    {"全部","导游预定","工业园","民俗庙会","温泉养生","签证办理","景区门票","旅游向导","景区餐饮"},
			    {"全部","酒店预订","度假别墅","农家乐预订","景区户外露宿点","提醒服务"},
			    {"全部","经典名吃","旅游团餐","自助餐","特色美食","特色美食咨询",},
			    {"全部","景区娱乐项目","大型演出","水上项目","主题游乐园","滑雪场","主题公园","游轮"},
			    {"全部"," 特色产品订购","旅游纪念品订购","户外用品订购","工艺品订购"," 收藏品订购","奢侈品订购"}};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.bendishanghu_bendishanghuliebiao);
		// initWindowTitle must run before initMenu, because initMenu writes the title field into
		// the first tab label and only initWindowTitle has read the title by then.
		initWindowTitle();
		  // The leibie extra is required, since initMenu and the branch below call equals on it.
		  leibie=getIntent().getStringExtra("leibie");
		 initMenu();
		 // The takeaway entry code is sent as iswaimai=y in place of a businessScope; every other
		 // code goes out as businessScope. Example: leibie "cyxx" gives
		 // ...&businessScope=cyxx&pageNo=1&pageCount=10.
		 if (leibie.equals("bianminfuwuxinxi_wmsc")) {
			 url = Constants.bendishanghuUrl+"?areaCode="+BangjiazaixianActivity.area+"&iswaimai=y"+"&pageNo="+pageNo+"&pageCount="+pageNumber;
		} else {
			url = Constants.bendishanghuUrl+"?areaCode="+BangjiazaixianActivity.area+"&businessScope="+leibie+"&pageNo="+pageNo+"&pageCount="+pageNumber;
		}
	    query = new AQuery(this);
	    // AQuery binds these clicks by method name, so beforPage and afterPage must stay public
	    // and take a single View.
	    query.id(R.id.beforbtn).clicked(this, "beforPage");
	    query.id(R.id.afterbtn).clicked(this, "afterPage");
	    
	 // inittitle runs after url is built, so the first request uses the intent's leibie, and so
	 // does paging (businessScope, or iswaimai for the takeaway entry). The popups and search use
	 // the leibie inittitle may replace.
	 title=getIntent().getStringExtra("title");
		inittitle(title);
	}
	
	/**
	 * This runs on every return to the activity, so the list is fetched again from the url field
	 * and the ad carousel is rebuilt. The url field holds the last list request: onCreate's, then
	 * the one of the last page change or filter pick.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Created before the list request is sent, so it exists when the adapter built in pageCb
		// inflates rows.
		layoutInflater = LayoutInflater.from(this);
		query.progress(R.id.progress).ajax(url, JSONObject.class,  this, "pageCb");
		// The ad type comes from adtype, which inittitle set during onCreate.
		guangao();
	}
	/**
	 * Ads from the last ad response, kept for the carousel setup in adsCallback.
	 */
	List<JSONObject> guangaolist;
	boolean flagg;
	  /**
	   * Requests the ad list for the current adtype and area, with the response routed to
	   * adsCallback by name. When inittitle matched no title, adtype is empty and the request
	   * still goes out with an empty type.
	   */
	  public void guangao() {
			try {
				String url = Constants.MAINURL+"mWrapImgWebInterface/appSearchWrapImgInfo.action?type="
						+adtype+"&infoArea="+BangjiazaixianActivity.area;
				query.ajax(url, JSONArray.class, this,
						"adsCallback");
			} catch (Exception e) {
				e.printStackTrace();
			}

		} 
		  /**
			 * 广告处理
			 * 
			 * @param path
			 * @param json
			 * @param status
			 */
		  public void adsCallback(String path, JSONArray json, AjaxStatus status) {
			  
				// A null response leaves the ad area as it is.
				if (json!=null) {
					try {
						guangaolist = JsonUtils.toList(json);
						// With ads, the cycling pager is built into the content container after
						// its image loader is configured. With none, the whole ad block webLinear3
						// is hidden.
						if (guangaolist.size() > 0) {
							CycleViewPagerInitActivity cvpia = new CycleViewPagerInitActivity(this);
							cvpia.configImageLoader();
							cvpia.initialize(guangaolist,
									R.id.fragment_cycle_viewpager_content);
						} else {
							new AQuery(this).id(R.id.webLinear3).visibility(View.GONE);
						}
					} catch (JSONException e) {
						// A conversion failure only prints a marker, and the ad area keeps its
						// prior state.
						System.out.println("##1");
					}
				}
		}  
	    
		  
	/**
	 * Maps the screen title to a top-level category code and an ad type, one branch per title, and
	 * shows the title in the second tab label in place of the one initMenu set. Example: "火锅" sets
	 * leibie "cyxx" and adtype "4", and "男装" sets "fzzs" and "5". A title that matches no branch
	 * keeps the intent's leibie, initMenu's label and the previous adtype. title must not be null,
	 * because the first branch calls equals on it.
	 */
	public void inittitle(String title){
		  query = new AQuery(this);
		  if (title.equals("餐饮美食")) {
			  leibie="cyxx"; 
			  query.id(R.id.below4_tv_two).text(title);
			  adtype = "4";
		  }else if(title.equals("中餐")){
			  leibie="cyxx"; 
			  query.id(R.id.below4_tv_two).text(title);
			  adtype = "4";
		  }else if(title.equals("烧烤")){
			  leibie="cyxx"; 
			  query.id(R.id.below4_tv_two).text(title);
			  adtype = "4";
		  }else if(title.equals("火锅")){
			  leibie="cyxx"; 
			  query.id(R.id.below4_tv_two).text(title);
			  adtype = "4";
		  }else if(title.equals("鸭货")){
			  leibie="cyxx"; 
			  query.id(R.id.below4_tv_two).text(title);
			  adtype = "4";
		  }else if(title.equals("快餐")){
			  leibie="cyxx"; 
			  query.id(R.id.below4_tv_two).text(title);
			  adtype = "4";
		  }else if(title.equals("食疗保健")){
			  leibie="cyxx"; 
			  query.id(R.id.below4_tv_two).text(title);
			  adtype = "4";
		  }else if(title.equals("烤肉")){
			  leibie="cyxx"; 
			  query.id(R.id.below4_tv_two).text(title);
			  adtype = "4";
		  }else if(title.equals("蛋糕")){
			  leibie="cyxx"; 
			  query.id(R.id.below4_tv_two).text(title);
			  adtype = "4";
		  }else if(title.equals("熟食")){
			  leibie="cyxx"; 
			  query.id(R.id.below4_tv_two).text(title);
			  adtype = "4";
		  }else if(title.equals("粮油")){
			  leibie="cyxx"; 
			  query.id(R.id.below4_tv_two).text(title);
			  adtype = "4";
		  }else if(title.equals("西餐")){
			  leibie="cyxx"; 
			  query.id(R.id.below4_tv_two).text(title);
			  adtype = "4";
		  }else if(title.equals("日本料理")){
			  leibie="cyxx"; 
			  query.id(R.id.below4_tv_two).text(title);
			  adtype = "4";
		  }else if(title.equals("回族")){
			  leibie="cyxx"; 
			  query.id(R.id.below4_tv_two).text(title);
			  adtype = "4";
		  }else if(title.equals("朝族")){
			  leibie="cyxx"; 
			  query.id(R.id.below4_tv_two).text(title);
			  adtype = "4";
		  }else if(title.equals("餐饮美食-其他")){
			  leibie="cyxx"; 
			  query.id(R.id.below4_tv_two).text(title);
			  adtype = "4";
		  }else if(title.equals("酒业")){
			  leibie="cyxx"; 
			  query.id(R.id.below4_tv_two).text(title);
			  adtype = "4";
		  }else if(title.equals("帮嘉外卖")){
			  leibie="cyxx"; 
			  query.id(R.id.below4_tv_two).text(title);
			  adtype = "33";
		  }//服装鞋帽的类别
		else if(title.equals("服装鞋帽")){
			leibie="fzzs"; 
			 query.id(R.id.below4_tv_two).text(title);
			 adtype = "5";
		 }else if(title.equals("男装")){
			leibie="fzzs";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "5";
		}else if(title.equals("女装")){
			leibie="fzzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "5";
		}else if(title.equals("休闲")){
			leibie="fzzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "5";
		}else if(title.equals("服装鞋帽-其他")){
			leibie="fzzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "5";
		}else if(title.equals("鞋类")){
			leibie="fzzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "5";
		}else if(title.equals("运动")){
			leibie="fzzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "5";
		}else if(title.equals("户外")){
			leibie="fzzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "5";
		}else if(title.equals("童装")){
			leibie="fzzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "5";
		}else if(title.equals("孕婴")){
			leibie="fzzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "5";
		}
		//婚纱摄影
		else if(title.equals("婚纱摄影")){
			leibie="hqsy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "6";
		}else if(title.equals("儿童摄影")){
			leibie="hqsy";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "6";
		}else if(title.equals("婚纱摄影-其他")){
			leibie="hqsy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "6";
		}else if(title.equals("婚礼庆典")){
			leibie="hqsy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "6";
		}else if(title.equals("鲜花礼品")){
			leibie="hqsy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "6";
		}//美容保健的类别
		else if(title.equals("美容保健")){
			leibie="mrbj"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "7";
		}else if(title.equals("美容")){
			leibie="mrbj";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "7";
		}else if(title.equals("美发")){
			leibie="mrbj"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "7";
		}else if(title.equals("化妆品")){
			leibie="mrbj"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "7";
		}else if(title.equals("祛斑除痘")){
			leibie="mrbj"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "7";
		}else if(title.equals("医疗美容")){
			leibie="mrbj"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "7";
		}else if(title.equals("瑜伽")){
			leibie="mrbj"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "7";
		}else if(title.equals("美甲")){
			leibie="mrbj"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "7";
		}else if(title.equals("美容保健-其他")){
			leibie="mrbj"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "7";
		}else if(title.equals("减肥")){
			leibie="mrbj"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "7";
		}else if(title.equals("保健按摩")){
			leibie="mrbj"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "7";
		}else if(title.equals("休闲住宿")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("酒店")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("宾馆")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("旅馆")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("ktv")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("电影院")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("其他娱乐")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("二人转")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("网吧")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("台球")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("彩票站")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("足疗按摩")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("运动健身")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("酒吧演绎")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("咖啡")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("茶庄")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("儿童乐园")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("庆典公司")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("洗浴汗蒸")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("温泉泳馆")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}else if(title.equals("绿色采摘")){
			leibie="xxzs"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "8";
		}//数码产品
		else if(title.equals("数码产品")){
			leibie="shumachanpin"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "9";
		}else if(title.equals("手机")){
			leibie="shumachanpin"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "9";
		}else if(title.equals("家电")){
			leibie="shumachanpin"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "9";
		}else if(title.equals("电脑")){
			leibie="shumachanpin"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "9";
		}//车辆服务
		else if(title.equals("车辆服务")){
			leibie="cheliangfuwu"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "10";
		}else if(title.equals("汽贸")){
			leibie="cheliangfuwu"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "10";
		}else if(title.equals("摩托车")){
			leibie="cheliangfuwu"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "10";
		}else if(title.equals("电动车")){
			leibie="cheliangfuwu"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "10";
		}else if(title.equals("维修保养")){
			leibie="cheliangfuwu"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "10";
		}else if(title.equals("驾校")){
			leibie="cheliangfuwu"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "10";
		}else if(title.equals("婚礼车队")){
			leibie="cheliangfuwu"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "10";
		}else if(title.equals("同城车队")){
			leibie="cheliangfuwu"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "10";
		}else if(title.equals("汽车配件")){
			leibie="cheliangfuwu"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "10";
		}else if(title.equals("车辆美容")){
			leibie="cheliangfuwu"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "10";
		}else if(title.equals("自行车")){
			leibie="cheliangfuwu"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "10";
		}else if(title.equals("机油")){
			leibie="cheliangfuwu"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "10";
		}else if(title.equals("车辆服务-其他")){
			leibie="cheliangfuwu"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "10";
		}else if(title.equals("汽车租赁")){
			leibie="cheliangfuwu"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "10";
		}else if(title.equals("二手车行")){
			leibie="cheliangfuwu"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "10";
		}//装饰装修
		else if(title.equals("装饰装修")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("门类")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("油漆涂料")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("壁纸")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("集成吊顶")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("瓷砖")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("卫浴")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("地板")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("灯饰")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("床品")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("家具")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("整体橱柜")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("衣柜")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("硅藻泥")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("热水器")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("装潢设计")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("五金电料")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("电采暖")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("装饰装修-其他")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}else if(title.equals("厨具")){
			leibie="zszh"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "11";
		}//珠宝箱包
		else if(title.equals("珠宝箱包")){
			leibie="zhubaoxiangbao"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "12";
		}else if(title.equals("珠宝黄金")){
			leibie="zhubaoxiangbao"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "12";
		}else if(title.equals("珠宝箱包-其他")){
			leibie="zhubaoxiangbao"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "12";
		}else if(title.equals("饰品文玩")){
			leibie="zhubaoxiangbao"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "12";
		}else if(title.equals("箱包皮具")){
			leibie="zhubaoxiangbao"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "12";
		}//医疗机构
		else if(title.equals("医疗机构")){
			leibie="yljg"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "13";
		}else if(title.equals("药店诊所")){
			leibie="yljg"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "13";
		}else if(title.equals("医疗机构-其他")){
			leibie="yljg"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "13";
		}else if(title.equals("中医门诊")){
			leibie="yljg"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "13";
		}else if(title.equals("西医门诊")){
			leibie="yljg"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "13";
		}
		//微商联盟
		else if(title.equals("微商联盟")){
			leibie="bjws"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}else if(title.equals("微商-小食品")){
			leibie="bjws";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}else if(title.equals("微商-烟酒糖茶")){
			leibie="bjws";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}else if(title.equals("微商-保健产品")){
			leibie="bjws";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}else if(title.equals("微商-服装")){
			leibie="bjws";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}else if(title.equals("微商-鞋帽")){
			leibie="bjws";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}else if(title.equals("微商-饰品")){
			leibie="bjws";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}else if(title.equals("微商-内衣")){
			leibie="bjws";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}else if(title.equals("微商-化妆品")){
			leibie="bjws";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}
		else if(title.equals("微商-儿童用品")){
			leibie="bjws";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}else if(title.equals("微商-床上用品")){
			leibie="bjws";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}else if(title.equals("微商-减肥产品")){
			leibie="bjws";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}else if(title.equals("微商-日用品")){
			leibie="bjws";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}else if(title.equals("微商-钟表眼镜")){
			leibie="bjws";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}else if(title.equals("微商-箱包皮具")){
			leibie="bjws";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}else if(title.equals("微商-数码产品")){
			leibie="bjws";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}else if(title.equals("微商-通讯产品")){
			leibie="bjws";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}else if(title.equals("微商-文玩")){
			leibie="bjws";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}else if(title.equals("微商-其他")){
			leibie="bjws";
			query.id(R.id.below4_tv_two).text(title);
			adtype = "14";
		}
		//更多的行业
		else if(title.equals("更多行业")){
			leibie="gdhy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "15";
		}else if(title.equals("旅行社")){
			leibie="gdhy";  
			query.id(R.id.below4_tv_two).text(title);
			adtype = "15";
		}else if(title.equals("法律金融")){
			leibie="gdhy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "15";
		}else if(title.equals("房地产")){
			leibie="gdhy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "15";
		}else if(title.equals("教育培训")){
			leibie="gdhy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "15";
		}else if(title.equals("幼儿园")){
			leibie="gdhy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "15";
		}else if(title.equals("开锁修锁")){
			leibie="gdhy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "15";
		}else if(title.equals("矿泉水")){
			leibie="gdhy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "15";
		}else if(title.equals("钟表眼镜")){
			leibie="gdhy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "15";
		}else if(title.equals("家政服务")){
			leibie="gdhy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "15";
		}else if(title.equals("快递")){
			leibie="gdhy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "15";
		}else if(title.equals("农用物资")){
			leibie="gdhy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "15";
		}else if(title.equals("同城代购")){
			leibie="gdhy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "15";
		}else if(title.equals("农副产品")){
			leibie="gdhy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "15";
		}else if(title.equals("更多行业-其他")){
			leibie="gdhy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "15";
		}else if(title.equals("打字复印")){
			leibie="gdhy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "15";
		}else if(title.equals("艺术学校")){
			leibie="gdhy"; 
			query.id(R.id.below4_tv_two).text(title);
			adtype = "15";
		}
		  
	 // businessScope starts as the category the list was opened with; a subcategory pick narrows it.
	 businessScope = getIntent().getStringExtra("leibie");
	}
	
	/**
	 * Opens the all-categories screen without passing any data to it.
	 */
	public void quanbufenlei(){
		Intent intent = new Intent(this,SuoyouleimuActivity.class);
		startActivity(intent);
	}
	
	 /**
	  * Steps back one page and refetches with the current filters. pageNo stops at 1: from 3 it
	  * goes to 2, while from 1 it stays at 1 and page 1 is fetched again. The View argument is not
	  * read, which lets onHeaderRefresh pass null.
	  */
	 public void beforPage (View v) {
			// Emptied before the request; pageCb later swaps in the new page's list.
			items.clear();
			// Clears the static loadMore flag so onFooterRefresh may page forward again.
			loadMore = false;
			pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
			query.id(R.id.showPage).text(pageNo+"/"+pagerSize);
			// Rebuilt from the filter fields and stored, so a later onStart refetches this same
			// page. The takeaway code becomes iswaimai=y. Example: page 2, scope cyxx and no
			// district give ...&adressKey=&businessScope=cyxx&pageNo=2&pageCount=10.
			url= Constants.bendishanghuUrl+"?areaCode="+BangjiazaixianActivity.area+"&adressKey="+addresskey+(businessScope.equals("bianminfuwuxinxi_wmsc")?"&iswaimai=y":"&businessScope="+businessScope)+name+"&pageNo="+pageNo+"&pageCount="+pageNumber;
			query.progress(R.id.progress).ajax(url, JSONObject.class, this, "pageCb");
		}
		
		 /**
		  * items is empty until the first pageCb replaces it with the loaded page.
		  */
		 public void afterPage (View v) {
				items.clear();
				// Advances only while below pagerSize: page 2 of 5 goes to 3, and page 5 of 5
				// stays at 5 and is fetched again. A pagerSize of 0 from a response without that
				// field means it never advances. The View argument is unused, so onFooterRefresh
				// passes null.
				pageNo = pageNo <pagerSize? pageNo + 1 : pageNo;
				query.id(R.id.showPage).text(pageNo+"/"+pagerSize);
				// Same url shape as beforPage, stored for onStart's refetch.
				url= Constants.bendishanghuUrl+"?areaCode="+BangjiazaixianActivity.area+"&adressKey="+addresskey+(businessScope.equals("bianminfuwuxinxi_wmsc")?"&iswaimai=y":"&businessScope="+businessScope)+name+"&pageNo="+pageNo+"&pageCount="+pageNumber;
				query.progress(R.id.progress).ajax(url, JSONObject.class, this, "pageCb");
			}
		 
	/**
	 * Reads the title extra into the title field, turns the top-right text into a search button
	 * and shows the title in the header.
	 */
	public void initWindowTitle(){
		 title=getIntent().getStringExtra("title");
		 TextView fenlei=(TextView)findViewById(R.id.tv_more);
		 fenlei.setText("搜索");
		 fenlei.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(BendishanghuliebiaoActivity.this, com.cyrovik.android.SousuoActivity.class);
				// leibie is read when the button is tapped, so after inittitle it is the mapped
				// top-level code, not the raw intent value.
				intent.putExtra("businessScope", leibie);
				startActivity(intent);
				
			}
		});
		 fenlei.setVisibility(View.VISIBLE);
		 TextView tvTitle =(TextView) findViewById(R.id.tv_title222);
		 tvTitle.setText(title);
			
	  }
	
  /**
   * Labels the four-tab bar. Tab one gets the title, tab two gets the top-level category name for
   * a known leibie code, and tabs three and four get fixed texts. Tab one is hidden, and the other
   * three all route to showPopupWindow, which tells them apart by view id. For an unknown code,
   * tab two keeps its layout text until inittitle may set it.
   */
  public void initMenu() {
		query = new AQuery(this);
		query.id(R.id.below4_tv_one).text(title);
		 if(leibie.equals("cyxx")){
			query.id(R.id.below4_tv_two).text("餐饮美食");
		}
		 if(leibie.equals("fzzs")){
			 query.id(R.id.below4_tv_two).text("服装鞋帽");
			}
		 if(leibie.equals("hqsy")){
			 query.id(R.id.below4_tv_two).text("婚纱摄影");
			}
		 if(leibie.equals("cyxx")){
			 query.id(R.id.below4_tv_two).text("餐饮美食");
			}
		 if(leibie.equals("mrbj")){
			 query.id(R.id.below4_tv_two).text("美容保健");
			}
		 if(leibie.equals("xxzs")){
			 query.id(R.id.below4_tv_two).text("休闲住宿");
			}
		 if(leibie.equals("shumachanpin")){
			 query.id(R.id.below4_tv_two).text("数码产品");
			}
		 if(leibie.equals("cheliangfuwu")){
			 query.id(R.id.below4_tv_two).text("车辆服务");
			}
		 if(leibie.equals("zszh")){
			 query.id(R.id.below4_tv_two).text("装饰装修");
			}
		 if(leibie.equals("zhubaoxiangbao")){
			 query.id(R.id.below4_tv_two).text("珠宝箱包");
			}
		 if(leibie.equals("yljg")){
			 query.id(R.id.below4_tv_two).text("医疗机构");
			}
		 if(leibie.equals("bjws")){
			 query.id(R.id.below4_tv_two).text("微商联盟");
			}
		 if(leibie.equals("gdhy")){
			 query.id(R.id.below4_tv_two).text("更多行业");
			}
		query.id(R.id.below4_tv_three).text("商圈搜索");
		query.id(R.id.below4_tv_four).text("活动分类");
		query.id(R.id.below4_ll_click_one).visibility(View.GONE);
		query.id(R.id.below4_ll_click_two).clicked(this,"showPopupWindow");
		query.id(R.id.below4_ll_click_three).clicked(this,"showPopupWindow");
		query.id(R.id.below4_ll_click_four).clicked(this,"showPopupWindow");

	}
	/**
	 * Callback for tab two's subcategory request. It closes the progress dialog and any open
	 * popup, refills categoryitems and shows them in a new full-screen dropdown under the tapped
	 * tab. When the response has rows, an "all" row for the current top-level code goes first,
	 * e.g. code "cyxx" named "全部餐饮美食", so picking it widens businessScope back to the whole
	 * category. For a leibie outside the twelve handled codes, that row has neither name nor code,
	 * and picking it gives an empty businessScope. A null or empty response shows an empty popup.
	 */
	public void bendishanghu_cyxx_class(String path, JSONArray json,
			AjaxStatus status) throws JSONException {

		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		// mPopWin is nulled here, so the null check below always builds a new popup around the
		// freshly inflated layout.
		if(mPopWin!=null)
		{
			mPopWin.dismiss();
			mPopWin=null;
		}
		categoryitems.clear();
		if (json != null && json.length() > 0) {
			JSONObject o = new JSONObject();
			if (leibie.equals("cyxx")) {
				o.put("name", "全部餐饮美食");
				o.put("code", "cyxx");
			} 
			if (leibie.equals("fzzs")) {
				o.put("name", "全部服装鞋帽");
				o.put("code", "fzzs");
			}
			if (leibie.equals("hqsy")) {
				o.put("name", "全部婚纱摄影");
				o.put("code", "hqsy");
			} 
			if (leibie.equals("mrbj")) {
				o.put("name", "全部美容保健");
				o.put("code", "mrbj");
			} 
			if (leibie.equals("xxzs")) {
				o.put("name", "全部休闲住宿");
				o.put("code", "xxzs");
			} 
			if (leibie.equals("shumachanpin")) {
				o.put("name", "全部数码产品");
				o.put("code", "shumachanpin");
			} 
			if (leibie.equals("cheliangfuwu")) {
				o.put("name", "全部车辆服务");
				o.put("code", "cheliangfuwu");
			} 
			if (leibie.equals("zszh")) {
				o.put("name", "全部装饰装修");
				o.put("code", "zszh");
			} 
			if (leibie.equals("zhubaoxiangbao")) {
				o.put("name", "全部珠宝箱包");
				o.put("code", "zhubaoxiangbao");
			}
			if (leibie.equals("yljg")) {
				o.put("name", "全部医疗机构");
				o.put("code", "yljg");
			} 
			if (leibie.equals("bjws")) {
				o.put("name", "全部微商联盟");
				o.put("code", "bjws");
			}
			if (leibie.equals("gdhy")) {
				o.put("name", "全部更多行业");
				o.put("code", "gdhy");
			}
			
		
			categoryitems.add(o);
			categoryitems.addAll(JsonUtils.toList(json));
		}
		query = new AQuery(this);
		 View layout = getLayoutInflater().inflate(R.layout.popup_category_one_column, null);
		    query = new AQuery(this,layout);
			    CategoryListAdapter cla = new CategoryListAdapter(this, false, categoryitems);
			  	query.id(R.id.gridview).adapter(cla);
			  	GridView  view=(GridView)layout.findViewById(R.id.gridview);
			    // The popup covers the full display size. With a background drawable set and
			    // outside touches enabled, a tap outside it dismisses it.
			    int width = getResources().getDisplayMetrics().widthPixels;
			    int height=getResources().getDisplayMetrics().heightPixels;
			   
				if (mPopWin == null) {
				        mPopWin = new PopupWindow(layout, width, height,true);
				}
				mPopWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_transparent));
			    mPopWin.setOutsideTouchable(true);
				mPopWin.setTouchable(true);
				mPopWin.setFocusable(true);
				layout.setFocusableInTouchMode(true);
			   // 显示位置
			
				mPopWin.showAsDropDown(anchorView, 5, 0);
				// The popup was just anchored below anchorView, the tab saved by showPopupWindow,
				// at a 5 px x offset. update applies the flags set above to the showing popup.
				mPopWin.update();
				// Picks go to itemCategoryClicked, where butflag 2 makes it read the row's code as
				// the new scope.
				query.id(R.id.gridview).itemClicked(this, "itemCategoryClicked");
				
	}	

	
	/**
	 * Callback for tab three's business-district request, with the same popup steps as the
	 * subcategory callback. The first row is named "全部商圈" and has no code; itemCategoryClicked
	 * turns that name into an empty addresskey, which clears the district filter. A null or empty
	 * response shows an empty popup.
	 */
	public void bendishanghu_shangquan_class(String path, JSONArray json,
			AjaxStatus status) throws JSONException {

		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		if(mPopWin!=null)
		{
			mPopWin.dismiss();
			mPopWin=null;
		}
		categoryitems.clear();
		if (json != null && json.length() > 0) {
			JSONObject o = new JSONObject();
				o.put("name", "全部商圈");
			categoryitems.add(o);
			categoryitems.addAll(JsonUtils.toList(json));
		}
		query = new AQuery(this);
		 View layout = getLayoutInflater().inflate(R.layout.popup_category_one_column, null);
		    query = new AQuery(this,layout);
			    CategoryListAdapter cla = new CategoryListAdapter(this, false, categoryitems);
			  	query.id(R.id.gridview).adapter(cla);
			  	GridView  view=(GridView)layout.findViewById(R.id.gridview);
			    int width = getResources().getDisplayMetrics().widthPixels;
			    int height=getResources().getDisplayMetrics().heightPixels;
			   
				if (mPopWin == null) {
				        mPopWin = new PopupWindow(layout, width, height,true);
				}
				mPopWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_transparent));
			    mPopWin.setOutsideTouchable(true);
				mPopWin.setTouchable(true);
				mPopWin.setFocusable(true);
				layout.setFocusableInTouchMode(true);
			   // 显示位置
			
				mPopWin.showAsDropDown(anchorView, 5, 0);
				mPopWin.update();
				// Same click handler as the category popup; butflag 3 makes it read the row's name
				// as the district.
				query.id(R.id.gridview).itemClicked(this, "itemCategoryClicked");
				
	}	
	
	/**
	 * Ad type sent by guangao. It is set by inittitle and stays empty until a title matches.
	 */
	String adtype="";
	/**
	 * Handler for the three visible tabs. It saves the tapped view as the popup anchor, shows a
	 * cancelable progress dialog and dispatches by view id. Tabs two and three record butflag and
	 * send their list request, and the matching callback closes the dialog and opens the popup.
	 * Tab four closes the dialog at once and opens the promotions list with flag=true.
	 */
	public void showPopupWindow(View v) {
		anchorView=v;
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		
		String url="";
		switch (anchorView.getId()) {
		
		case R.id.below4_ll_click_two:
			butflag=2;
			// Asks for the children of the top-level code leibie in the current area.
			url = Constants.bendishanghu_class+"?stype=s&scope_code="+leibie+"&areaCode="+(BangjiazaixianActivity.area);
			query.ajax(url, JSONArray.class,this, "bendishanghu_cyxx_class");
			break;
		case R.id.below4_ll_click_three:
			butflag=3;
			// Asks for the address keys under leibie in the current area; a picked row's name
			// becomes adressKey in the list url.
			query.ajax(Constants.MAINURL+"shopWebInterface/selectAddressKey.action?businessScope="+leibie+"&area="+BangjiazaixianActivity.area, JSONArray.class,this,"bendishanghu_shangquan_class");
			break;
		case R.id.below4_ll_click_four:
			mProgressDialog.dismiss();
			mProgressDialog = null;
			Intent intent=new Intent(this,BendicuxiaoliebiaoActivity.class);
			intent.putExtra("flag", true);
			startActivity(intent);
		// Tab four falls through to default, which only breaks.
		default:
			break;
		}
	}
	/**
	 * Last list request. onCreate, the page buttons and itemCategoryClicked write it, and onStart
	 * reads it.
	 */
	String url = "";
	/**
	 * Scope sent with list requests. It is the intent's leibie once inittitle has run, then the
	 * code of the last subcategory pick.
	 */
	String businessScope = "";
	/**
	 * District filter; empty means all districts.
	 */
	String addresskey = "";
	/**
	 * Appended verbatim to list urls right after the scope parameter, so a non-empty value needs
	 * its own leading '&'.
	 */
	String name = "";
	/**
	 * Applies a popup pick and reloads from page 1. From the district popup (butflag 3), the row's
	 * name becomes addresskey, with "全部商圈" mapped to empty, and businessScope is kept. Otherwise
	 * the row's code becomes businessScope and addresskey is kept, so the two filters combine.
	 * This url always sends businessScope, the takeaway code included, while the page buttons
	 * switch that code to iswaimai.
	 */
	public void itemCategoryClicked(AdapterView<?> parent, View view,int position, long id) {
		query = new AQuery(this);
		 // mPopWin is set here, because the click comes from the popup that is showing.
		 mPopWin.dismiss();
		 pageNo = 1;
		JSONObject jo = categoryitems.get(position);
		if(butflag==3){
			addresskey = jo.optString("name");
			if (addresskey.equals("全部商圈")) {
				addresskey="";
			}
			
            url = Constants.bendishanghuUrl+"?adressKey="+addresskey+"&businessScope="+businessScope+"&pageNo="+pageNo+"&pageCount="+pageNumber+name+"&areaCode="+BangjiazaixianActivity.area;
		}else {
			businessScope = jo.optString("code");
			url = Constants.bendishanghuUrl+"?adressKey="+addresskey+"&businessScope="+businessScope+"&pageNo="+pageNo+"&pageCount="+pageNumber+name+"&areaCode="+BangjiazaixianActivity.area;
		}
		query.progress(R.id.progress).ajax(url, JSONObject.class, this, "pageCb");
	}
	
	
	 /**
		 * 网络返回后。
		 * 
		 * @param url
		 * @param json
		 * @param status
		 * @throws JSONException
		 */
		public void pageCb(String url, JSONObject json, AjaxStatus status) throws JSONException {
			// A null response keeps the current list and page label.
			if (json == null) {
				return;
			}
			
			// A new list object each time; the adapter below wraps this same list, so itemClicked
			// indexes the rows shown.
			items = JsonUtils.toList(json.optJSONArray("data"));
			
			// optInt gives 0 when the field is absent, which stops afterPage from advancing.
			pagerSize = json.optInt("pagerSize");
			query = new AQuery(this);
			// Label reads current/total, e.g. 2/5.
			query.id(R.id.showPage).text(pageNo+"/"+pagerSize);
			scrollView = (ScrollView)query.id(R.id.sv).getView();
			// Posted, so the scroll to the top runs after this callback returns and the new
			// adapter is in place.
			scrollView.post(new Runnable() {
		           @Override
		           public void run() {
		               // 滚动到顶部  
		        	   scrollView.smoothScrollTo(0, 0);  
		           }
		       });
			// Rows are built by hand from each merchant's JSON object, not from the ArrayAdapter's
			// default text view.
			adapter = new ArrayAdapter<JSONObject>(this,
					R.layout.bendishanghu_item, items) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// A recycled row is reused when one is given; new rows are inflated with the
					// layoutInflater from onStart.
					if (convertView == null) {
						convertView = layoutInflater.inflate(R.layout.bendishanghu_item, null);
					}
					JSONObject jo = getItem(position);
					// recycle rebinds the shared query to this row, so the id lookups below find
					// this row's views.
					query.recycle(convertView);
					
					String imgstrs=jo.optString("mainPhoto","");
					// mainPhoto may hold several comma-separated paths, and only the first is
					// shown: "a.jpg,b.jpg" shows a.jpg. A single path loads with memory and file
					// caching at a 200 px target width.
					if (imgstrs.contains(",")) {
						String[] imgarr = imgstrs.split(",");
						query.id(R.id.img).image(Constants.imgURL+imgarr[0]);
					} else {
						query.id(R.id.img).image(Constants.imgURL+jo.optString("mainPhoto","")
								, true, true, 200, 0);
					} 
				
					query.id(R.id.dianpumingcheng).text(jo.optString("name",""));
					
					// Both a missing value and the literal text "null" display as 0.
					String clickNum = jo.optString("clickNum", "0");
					if (TextUtils.isEmpty(clickNum)||clickNum.equals("null")) {
						clickNum="0";
					}
					query.id(R.id.clickNum).text(clickNum);
					query.id(R.id.activityTitle).text(jo.optString("activityTitle","暂无活动"));
					query.id(R.id.address).text("【"+jo.optString("addressKey","")+"】"+jo.optString("address", ""));
					
					// Each code found in mainActivityCode overwrites hd_img, so with several
					// matches the last one checked wins: "youhuiquan,kaiyedaji" shows the daji
					// image.
					if (jo.optString("mainActivityCode","").contains("huiyuandazhe")) {
						query.id(R.id.hd_img).image(R.drawable.bendicuxiao_zhe);
					} 
					if (jo.optString("mainActivityCode","").contains("youhuiquan")) {
						query.id(R.id.hd_img).image(R.drawable.bendicuxiao_quan);
					} 
					if (jo.optString("mainActivityCode","").contains("xiaofeijifen")) {
						query.id(R.id.hd_img).image(R.drawable.lxwm_jifenzengsong);
					} 
					if (jo.optString("mainActivityCode","").contains("jifenduihuan")) {
						query.id(R.id.hd_img).image(R.drawable.lxwm_jifenduihuan);
					} 
					if (jo.optString("mainActivityCode","").contains("gouwuzengpin")) {
						query.id(R.id.hd_img).image(R.drawable.bendicuxiao_zeng);
					}
					if (jo.optString("mainActivityCode","").contains("zhaopinxinxi")) {
						query.id(R.id.hd_img).image(R.drawable.lxwm_zhaopinxinxi);
					}
					if (jo.optString("mainActivityCode","").contains("kaiyedaji")) {
						query.id(R.id.hd_img).image(R.drawable.bendicuxiao_daji);
					}   
					if (jo.optString("mainActivityCode","").contains("tejiashangpin")) {
						query.id(R.id.hd_img).image(R.drawable.lxwm_tejiashangpin);
					}     
					if (jo.optString("mainActivityCode","").contains("xinpindaohuo")) 
					{query.id(R.id.hd_img).image(R.drawable.lxwm_xinpindaohuo);} 
					if (jo.optString("mainActivityCode","").contains("xianshicuxiao")) 
					{query.id(R.id.hd_img).image(R.drawable.bendi_xian);} 
					if (jo.optString("mainActivityCode","").contains("songhuoshangmen")) 
					{query.id(R.id.hd_img).image(R.drawable.lxwm_xiaofeiyuding);}      
						
						// i counts the badges turned on for this item; once five are visible, the
						// codes later in this order are skipped. Example: an activitiCode with all
						// eleven codes shows zhe, quan, ji, dui and zeng only.
						int i=0;
						if (jo.optString("activitiCode","").contains("huiyuandazhe")&&i<5) {
							query.id(R.id.zhe).visibility(View.VISIBLE);
							i++;
						} 
						if (jo.optString("activitiCode","").contains("youhuiquan")&&i<5) {
							query.id(R.id.quan).visibility(View.VISIBLE);
							i++;
						} 
						if (jo.optString("activitiCode","").contains("xiaofeijifen")&&i<5) {
							query.id(R.id.ji).visibility(View.VISIBLE);
							i++;
						} 
						if (jo.optString("activitiCode","").contains("jifenduihuan")&&i<5) {
							query.id(R.id.dui).visibility(View.VISIBLE);
							i++;
						} 
						if (jo.optString("activitiCode","").contains("gouwuzengpin")&&i<5) {
							query.id(R.id.zeng).visibility(View.VISIBLE);
							i++;
						}
						if (jo.optString("activitiCode","").contains("xianshicuxiao")&&i<5) 
						{query.id(R.id.xianshicuxiao).visibility(View.VISIBLE);i++;} 
						if (jo.optString("activitiCode","").contains("tejiashangpin")&&i<5) 
						{query.id(R.id.tejiashangpin).visibility(View.VISIBLE);i++;} 
						if (jo.optString("activitiCode","").contains("kaiyedaji")&&i<5) 
						{query.id(R.id.kaiyedaji).visibility(View.VISIBLE);i++;} 
						if (jo.optString("activitiCode","").contains("zhaopinxinxi")&&i<5) 
						{query.id(R.id.pin).visibility(View.VISIBLE);i++;} 
						if (jo.optString("activitiCode","").contains("songhuoshangmen")&&i<5) 
						{query.id(R.id.songhuoshangmen).visibility(View.VISIBLE);i++;} 
						if (jo.optString("activitiCode","").contains("xinpindaohuo")&&i<5) 
						{query.id(R.id.xinpindaohuo).visibility(View.VISIBLE); i++;} 
				
					return convertView;
				}
			};
			// Item clicks go to itemClicked by name.
			listView = query.id(R.id.listview).adapter(adapter).itemClicked(this, "itemClicked").getListView();
	        
			Utils.setListViewHeight(listView);
		}
		
		 /**
		  * Opens the merchant detail screen with the tapped row's id and code. position indexes
		  * items, the list the adapter wraps.
		  */
		 public void itemClicked(AdapterView<?> parent, View view, int position, long id) {
			 JSONObject jo = items.get(position);
			 Intent intent = new Intent(this, Shangjiaxiangqing.class);
			 intent.putExtra("id", jo.optString("id"));
			 intent.putExtra("code", jo.optString("code"));
			 startActivity(intent);
		}
		

	/**
	 * Progress dialog opened by showPopupWindow. The popup callbacks close it, or tab four closes
	 * it at once; it is null when none is showing.
	 */
	ProgressDialog mProgressDialog;
	View anchorView=null;//当前弹出对话框是针对哪个view
	/**
	 * Static, so the value is shared by every instance of this screen; beforPage resets it to
	 * false.
	 */
	private static boolean loadMore = false; // 底一面的数据是不是刷新了

	/**
	 * A footer pull waits one second, moves to the next page through afterPage, then closes the
	 * footer indicator. Nothing happens when mPullToRefreshView is null or loadMore is set.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {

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

	/**
	 * A header pull waits one second, steps back a page through beforPage, then closes the header
	 * indicator.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		 
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
			
					beforPage(null);
				
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);

	}

	
}
