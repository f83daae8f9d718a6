/*
 * Shows a paged list of listings fetched as JSON for the area in BangjiazaixianActivity.area and
 * the business scope held in the static TYPE, which must be set before the activity starts because
 * onCreate and initTop both read it. onCreate requests page 1. The previous and next buttons move
 * pageNo within 1..pagerSize, clear the shown rows and request that page again, and every response
 * goes to shopCb. shopCb stores pagerSize, builds a new ArrayAdapter over the response's "data"
 * array and scrolls back to the top. itemClicked reads the same items list to pass the tapped
 * row's fields to a detail screen, and the title bar's publish action needs a stored account.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.BangjiazaixianActivity;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.adapter.MeirongpeijianListViewAdapter;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;
import com.cyrovik.android.view.MeasureListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 汽车配件/驾校陪练列表
 */
public class MeirongpeijianxinxiliebiaoActivity extends Activity{

	private AQuery listAq;
	private AQuery aq;
	private ScrollView scrollView;
	/**
	 * Rows of the latest response; each shopCb call replaces the list, and itemClicked indexes it
	 * by position, which matches because the adapter wraps this same list.
	 */
	List<JSONObject> items;
	private int pageNo=1;
	/**
	 * Stays 1 until a response overwrites it, so before then afterPage cannot move past page 1 (1
	 * < 1 is false).
	 */
	private int pagerSize = 1;
	private String flag ="";
	String url;
	/**
	 * Static, so it is shared by every instance; it chooses the title, the publish form and the
	 * businessScope query value.
	 */
	public static String TYPE ="";
	SharedPreferences share = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_meirongpeijianxinxiliebiao);
		// The "user" preferences hold the "account" value that the publish click checks.
		share = getSharedPreferences("user",Context.MODE_PRIVATE);
		initTop();
		initBelowTop();

		listAq = new AQuery(this);
		aq = new AQuery(this);
		url = Constants.bianminfuwuurl+"/appSelectPageList.action?areaCode="+BangjiazaixianActivity.area+"&businessScope=" +TYPE +"&pageNo=1&pageCount="+Constants.pageCount;
		// AQuery calls back the public method named "shopCb" on this activity, so renaming that
		// method breaks loading.
		aq.ajax(url, JSONObject.class, this, "shopCb");
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");
	}
	public void beforPage(View view){
		clearItems();
		// Example: page 3 becomes 2, while page 1 stays 1; the request is still sent, which
		// reloads the same page.
		pageNo = pageNo>1?pageNo-1:pageNo;
		// Set before the response arrives; shopCb sets the label again with the new pagerSize.
		aq.id(R.id.showPage).text(pageNo+"/"+pagerSize );
		url = Constants.bianminfuwuurl+"/appSelectPageList.action?areaCode="+BangjiazaixianActivity.area+"&businessScope=" +TYPE +"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
		aq.ajax(url, JSONObject.class, this, "shopCb");
	}
	public void afterPage(View view){
		clearItems();
		// Example: with pagerSize 3, page 2 becomes 3 and page 3 stays 3.
		pageNo = pageNo <pagerSize?pageNo+1:pageNo;
		aq.id(R.id.showPage).text(pageNo+"/"+pagerSize );
		url = Constants.bianminfuwuurl+"/appSelectPageList.action?areaCode="+BangjiazaixianActivity.area+"&businessScope="+TYPE+"&pageNo="+pageNo+"&pageCount="+Constants.pageCount;
		aq.ajax(url, JSONObject.class, this, "shopCb");
	}
	/** 初始化顶部 */
	public void initTop(){

		TextView fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText("发布信息");
		fenlei.setOnClickListener(click);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		// Any other TYPE leaves the layout's own title text.
		if (TYPE.equals("cheliangxinxi_qcpj")){
			tvTitle.setText("汽车配件");
		}else if(TYPE.equals("cheliangxinxi_jxpl")){
			tvTitle.setText("驾校陪练");
		}
		findViewById(R.id.ll_return).setOnClickListener(click);
	}
	//初始化顶部下方的筛选栏
	public void initBelowTop(){

		TextView below3_tv_one=(TextView) findViewById(R.id.below3_tv_one);
		below3_tv_one.setText("区域");
		TextView below3_tv_two=(TextView) findViewById(R.id.below3_tv_two);
		below3_tv_two.setText("类别");
		TextView below3_tv_three=(TextView) findViewById(R.id.below3_tv_three);
		below3_tv_three.setText("排序");
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {

				//返回
				case R.id.ll_return:
					finish();
					break;
				case R.id.tv_more:
					// A missing or empty account counts as logged out, and only the toast is
					// shown.
					if (share.getString("account", "").equals("")) {
						Toast.makeText(MeirongpeijianxinxiliebiaoActivity.this, "登录后才能发布信息！", Toast.LENGTH_LONG).show();
					}else{
						if (TYPE.equals("cheliangxinxi_qcpj")) {
							intent = new Intent(MeirongpeijianxinxiliebiaoActivity.this,QichepeijianActivity.class);
						}else if(TYPE.equals("cheliangxinxi_jxpl")){
							intent = new Intent(MeirongpeijianxinxiliebiaoActivity.this,JiaxiaopeilianActivity.class);
						}
						startActivity(intent);
					}
					break;
				default:
					break;
			}
		}
	};
	
	public void init(){
		MeasureListView listview = (MeasureListView) findViewById(R.id.listview);
		List<String> slist = null;
		slist = new ArrayList<String>();
		for(int i =0;i<5;i++){
			slist.add("1");
		}
		MeirongpeijianListViewAdapter	listviewAdapter = new MeirongpeijianListViewAdapter(
				MeirongpeijianxinxiliebiaoActivity.this,slist);
		listview.setAdapter(listviewAdapter);
		listview.setFocusable(false);
		setListViewHeightBasedOnChildren(listview);

	}
	/***
	 * 动态设置listview的高度
	 * @param listView
	 */
	public  void setListViewHeightBasedOnChildren(ListView listView) {     
		// 获取ListView对应的Adapter     
		ListAdapter listAdapter = listView.getAdapter();     
		if (listAdapter == null) {         
			return;     
		}      

		// Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px, so the list
		// shows every row without scrolling itself.
		int totalHeight = 0;     
		for (int i = 0, len = listAdapter.getCount(); i < len; i++){
			// listAdapter.getCount()返回数据项的数目    
			View listItem = listAdapter.getView(i, null, listView); 

			// Passing 0 for both specs measures each row at its unconstrained natural size.
			listItem.measure(0, 0);  // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度     
		}     
		ViewGroup.LayoutParams params = listView.getLayoutParams();     
		params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount()- 1));    // listView.getDividerHeight()获取子项间分隔符占用的高度     
		// params.height最后得到整个ListView完整显示需要的高度     
		listView.setLayoutParams(params);
	}

	/** 截取前 len 个字符，不足时返回原串 */
	private static String cut(String text, int len) {
		// Example: cut("abcdefgh", 6) gives "abcdef" and cut("ab", 6) gives "ab".
		return text.length() > len ? text.substring(0, len) : text;
	}

	/** 清空列表并通知适配器 */
	private void clearItems() {
		// items is null until the first response, so there is nothing to clear before then. The
		// cast holds because shopCb installs an ArrayAdapter wrapping items, so clearing the list
		// and notifying empties the rows.
		if (items != null) {
			items.clear();
			((ArrayAdapter<?>) aq.id(R.id.listview).getListView().getAdapter()).notifyDataSetChanged();
		}
	}

	public void shopCb(String url, JSONObject json, AjaxStatus status) throws JSONException {
		// A failed request gives null json; pagerSize and the adapter stay as they were, and rows
		// cleared by a page change stay empty.
		if (json == null) {
			return;
		}
		// A missing "pagerSize" gives 0, and after that afterPage cannot advance (1 < 0 is false).
		pagerSize= json.optInt("pagerSize");
		aq =new AQuery(this);
		aq.id(R.id.showPage).text(pageNo+"/"+pagerSize );
		scrollView = (ScrollView) aq.id(R.id.sv).getView();
		// Posting runs the scroll after the pending layout, so the view returns to the top once
		// the new rows are in.
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		});
		items = JsonUtils.toList(json.optJSONArray("data"));
		// A new adapter is built for each response, and getView reuses convertView whenever the
		// list supplies one.
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this, R.layout.gongqiuxinxi_listview_item, items) {
			public View getView(int position, View convertView, ViewGroup parent) {

				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.gongqiuxinxi_listview_item, null);
				}

				JSONObject jo = getItem(position);
				// Binds the shared listAq to this row, so the ids below resolve inside that row's
				// view.
				AQuery aq = listAq.recycle(convertView);

				aq.id(R.id.img).image(Constants.imgURL+jo.optString("picture", ""), true, true, 200, 0);
				// Fields are cut to 6, 2, 2 and 4 characters; the fallback texts are cut too, so a
				// four-character default shows only two.
				aq.id(R.id.tv_title).text(cut(jo.optString("title", "店铺名称不详"), 6));
				aq.id(R.id.fuwutese).text(cut(jo.optString("laiyuan", "标题不详"), 2));
				aq.id(R.id.quyu).text(cut(jo.optString("quyu", "区域不详"), 2));
				aq.id(R.id.dizhi).text(cut(jo.optString("dianpumingcheng", "地址不详"), 4));

				// The phone number is shown whole, without cutting.
				aq.id(R.id.tv_phone).text(jo.optString("lianxidianhua", "联系电话不详"));

				return convertView;
			}
		};

		ListView lv = aq.id(R.id.listview).adapter(aa).itemClicked(this,"itemClicked").getListView();
		Utils.setListViewHeight(lv); 
	}

	public void itemClicked(AdapterView<?> parent, View view, int position, long id) {

		// A position indexes items directly, which works because the adapter was built over this
		// list.
		JSONObject jo = items.get(position);
		
		Intent intent = new Intent(this, BianminfuwuxiangxiActivity.class);
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		// Keeps the first 10 characters, or the whole value when it is shorter.
		intent.putExtra("creatTime", cut(jo.optString("creatTime"), 10));
		intent.putExtra("dizhi", jo.optString("dizhi"));
		intent.putExtra("quyu", jo.optString("quyu"));
		intent.putExtra("title", jo.optString("title"));
		intent.putExtra("picture", jo.optString("picture"));
		intent.putExtra("fuwutese", jo.optString("fuwutese"));
		// The detail screen gets the "laiyuan" value under the key "fuwuleibie".
		intent.putExtra("fuwuleibie", jo.optString("laiyuan"));
		intent.putExtra("dianpumingcheng", jo.optString("dianpumingcheng"));
		intent.putExtra("miaoshu", jo.optString("miaoshu"));
		startActivity(intent);
	}
}
