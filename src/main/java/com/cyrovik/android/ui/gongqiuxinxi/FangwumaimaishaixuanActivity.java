/*
 * Builds a filter screen whose nine option rows each open their own pop-up dialog, and which also
 * loads a short list of shops into a list view. onCreate sets up the window and layout, wires all
 * clickable views to the one shared listener `click`, then starts an AQuery request whose JSON
 * array result comes back to `shopCb`. Each dialog is inflated fresh on every tap and closes only
 * through its `tv_quxiao` view. `shopCb` wraps the result in an ArrayAdapter that binds rows
 * through `listAq`, so `listAq` must exist before any row is drawn.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FangwumaimaishaixuanActivity extends Activity {
	/**
	 * `aq` issues the request and attaches the adapter; `listAq` is only recycled onto row views
	 * inside `getView`.
	 */
	private AQuery aq,listAq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//加载布局
		setContentView(R.layout.gongqiuxinxi_fangwumaimaishaixuan);
		//初始化标题栏
		initTop();
		// The title bar must be hidden before `setContentView`, and these lookups need the layout,
		// so this order is required.
		init();
		// `listAq` is created before the request starts, so it is set by the time `shopCb` builds
		// rows that use it.
		listAq=new AQuery(this);
		aq=new AQuery(this);
		// The query asks for page 1 with 4 items per page.
		String url = Constants.apiURL+"/appShopPageMain.action?pageNo=1&pageCount=4";
		// AQuery finds `shopCb` on this activity by name, with parameters (String, JSONArray,
		// AjaxStatus), so renaming or retyping that method breaks the callback without a compile
		// error.
		aq.ajax(url, JSONArray.class, this,
		"shopCb");
		
	}

	//初始化导航栏
	public void initTop(){
		TextView sousuo=(TextView)findViewById(R.id.tv_more);
		sousuo.setText("分享");
		// GONE removes the view from layout entirely, so it takes up no space in the title bar.
		sousuo.setVisibility(View.GONE);
		TextView title=(TextView)findViewById(R.id.tv_title);
		title.setText("筛选");
		// The back view shares `click`, whose switch sends `ll_return` to `finish()`.
		findViewById(R.id.ll_return).setOnClickListener(click);
	}
	
	public void init(){
		findViewById(R.id.shoujia).setOnClickListener(click);
		findViewById(R.id.huxing).setOnClickListener(click);
		findViewById(R.id.mianji).setOnClickListener(click);
		findViewById(R.id.leixin).setOnClickListener(click);
		findViewById(R.id.fangling).setOnClickListener(click);
		findViewById(R.id.laiyuan).setOnClickListener(click);
		findViewById(R.id.zhuangxiu).setOnClickListener(click);
		findViewById(R.id.louchen).setOnClickListener(click);
		findViewById(R.id.chaoxiang).setOnClickListener(click);
	}
	
    /**
     * Shared handler for the back view and all nine option rows, told apart by view id; any id not
     * listed falls through the switch and does nothing.
     */
    View.OnClickListener click=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.leixin:
				// Inflated with a null parent because the dialog supplies the container, so the
				// layout's root layout params are not applied; a new view is built on every tap,
				// and no choice survives between openings.
				View viewLeixin=LayoutInflater.from(FangwumaimaishaixuanActivity.this).inflate(R.layout.alertdialog_fangwumaimaishaixuan_leixin, null);
				AlertDialog.Builder builderLeixin=new AlertDialog.Builder(FangwumaimaishaixuanActivity.this);
				// Declared final so the inner cancel listener can capture it and dismiss this
				// exact dialog.
				final AlertDialog dialogLeixin = builderLeixin.setView(viewLeixin).create();
				// The lookup runs on the inflated view, not on the activity, because `tv_quxiao`
				// lives inside each dialog layout; every case below repeats this pattern with its
				// own layout.
				viewLeixin.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialogLeixin.dismiss();
					}
				});
				dialogLeixin.show();
				break;
			case R.id.zhuangxiu:
				View viewZhuangxiu=LayoutInflater.from(FangwumaimaishaixuanActivity.this).inflate(R.layout.alertdialog_fangwumaimaishaixuan_zhuangxiu, null);
				AlertDialog.Builder builderZhuangxiu=new AlertDialog.Builder(FangwumaimaishaixuanActivity.this);
				final AlertDialog dialogZhuangxiu = builderZhuangxiu.setView(viewZhuangxiu).create();
				viewZhuangxiu.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialogZhuangxiu.dismiss();
					}
				});
				dialogZhuangxiu.show();
				break;
			case R.id.laiyuan:
				View viewLaiyuan=LayoutInflater.from(FangwumaimaishaixuanActivity.this).inflate(R.layout.alertdialog_fangwumaimaishaixuan_laiyuan, null);
				AlertDialog.Builder builderLaiyuan=new AlertDialog.Builder(FangwumaimaishaixuanActivity.this);
				final AlertDialog dialogLaiyuan = builderLaiyuan.setView(viewLaiyuan).create();
				viewLaiyuan.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialogLaiyuan.dismiss();
					}
				});
				dialogLaiyuan.show();
				break;
			case R.id.mianji:
				View viewMianji=LayoutInflater.from(FangwumaimaishaixuanActivity.this).inflate(R.layout.alertdialog_fangwumaimaishaixuan_mianji, null);
				AlertDialog.Builder builderMianji=new AlertDialog.Builder(FangwumaimaishaixuanActivity.this);
				final AlertDialog dialogMianji = builderMianji.setView(viewMianji).create();
				viewMianji.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialogMianji.dismiss();
					}
				});
				dialogMianji.show();
				break;
			case R.id.huxing:
				View viewHuxing=LayoutInflater.from(FangwumaimaishaixuanActivity.this).inflate(R.layout.alertdialog_fangwumaimaishaixuan_huxing, null);
				AlertDialog.Builder builderHuxing=new AlertDialog.Builder(FangwumaimaishaixuanActivity.this);
				final AlertDialog dialogHuxing = builderHuxing.setView(viewHuxing).create();
				viewHuxing.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialogHuxing.dismiss();
					}
				});
				dialogHuxing.show();
				break;
			case R.id.louchen:
				View viewLouchen=LayoutInflater.from(FangwumaimaishaixuanActivity.this).inflate(R.layout.alertdialog_fangwumaimaishaixuan_louchen, null);
				AlertDialog.Builder builderLouchen=new AlertDialog.Builder(FangwumaimaishaixuanActivity.this);
				final AlertDialog dialogLouchen = builderLouchen.setView(viewLouchen).create();
				viewLouchen.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialogLouchen.dismiss();
					}
				});
				dialogLouchen.show();
				break;
			case R.id.chaoxiang:
				View viewChaoxiang=LayoutInflater.from(FangwumaimaishaixuanActivity.this).inflate(R.layout.alertdialog_fangwumaimaishaixuan_chaoxiang, null);
				AlertDialog.Builder builderChaoxiang=new AlertDialog.Builder(FangwumaimaishaixuanActivity.this);
				final AlertDialog dialogChaoxiang = builderChaoxiang.setView(viewChaoxiang).create();
				viewChaoxiang.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialogChaoxiang.dismiss();
					}
				});
				dialogChaoxiang.show();
				break;
			case R.id.fangling:
				View viewFangling=LayoutInflater.from(FangwumaimaishaixuanActivity.this).inflate(R.layout.alertdialog_fangwumaimaishaixuan_fangling, null);
				AlertDialog.Builder builderFangling=new AlertDialog.Builder(FangwumaimaishaixuanActivity.this);
				final AlertDialog dialogFangling = builderFangling.setView(viewFangling).create();
				viewFangling.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialogFangling.dismiss();
					}
				});
				dialogFangling.show();
				break;
			case R.id.shoujia:
				View view=LayoutInflater.from(FangwumaimaishaixuanActivity.this).inflate(R.layout.alertdialog_fangwumaimaishaixuan_shoujia, null);
				AlertDialog.Builder builder=new AlertDialog.Builder(FangwumaimaishaixuanActivity.this);
				final AlertDialog dialog = builder.setView(view).create();
				view.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
			}
		}
	};	
	
/**
 * Runs on AQuery's callback once the request ends; `status` is not read, so the adapter is built
 * from whatever `json` arrives.
 */
public void shopCb(String url, JSONArray json, AjaxStatus status)  throws JSONException{
		
		List<JSONObject> items = JsonUtils.toList(json);
		// Each item is a JSONObject, so rows are drawn by the overridden `getView` rather than by
		// the adapter's default text binding.
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,R.layout.content_item_s, items) {
		
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a scrolled-off row when the list passes one back, and inflates a new one
				// only when it does not.
				if(convertView==null){
					convertView = getLayoutInflater().inflate(R.layout.content_item_s, null);
				}				
				JSONObject jo=getItem(position);
				// `recycle` points `listAq` at this row, so the `id()` lookups below search only
				// inside it.
				AQuery aq=listAq.recycle(convertView);				
				// `optString` falls back to the given text when the key is absent, so a missing
				// "name" or "address" shows the default instead of throwing.
				aq.id(R.id.shangjimingcheng).text(jo.optString("name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// Shows the row's current pixel height, which is 0 for a freshly inflated row that
				// has not yet been laid out.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			}

		};
	
	// Attaches the adapter to the list view in the activity layout, which then asks `getView` for
	// each visible row.
	aq.id(R.id.list).adapter(aa);	
	}
}
