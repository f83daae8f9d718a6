/*
 * Shows a menu of six publish categories, each with an icon, a title and a line of subtitles,
 * built in memory by addData and handed to MianfeifabuAdatper in init. onCreate sends no request;
 * it sets up the header, fills the menu and then creates the two AQuery helpers. shopCb takes a
 * JSON array of shops and binds each one's name and address to rows in R.id.list, in the same way
 * as the detail screen.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.R;
import com.cyrovik.android.adapter.MianfeifabuAdatper;
import com.cyrovik.android.entity.MianfeifabuEntity;
import com.cyrovik.android.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 免费发布
 *
 */
public class MianfeifabuActivity extends Activity{

	private AQuery listAq;
	private AQuery aq;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_mianfeifabu);
		
		// initTop and init only use findViewById, so they can run before the AQuery fields exist.
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
	}
	/** 初始化顶部 */
	public void initTop(){

		TextView fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText("分享");
		// The share action is hidden on this screen, leaving only the back button in the header.
		fenlei.setVisibility(View.GONE);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("发布信息");
		findViewById(R.id.ll_return).setOnClickListener(click);

	}
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				//返回
			case R.id.ll_return:
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	
	public void init(){
		ListView lv = (ListView) findViewById(R.id.lv_mianfeifabu);
		MianfeifabuAdatper adapter = new MianfeifabuAdatper(this, addData());
		lv.setAdapter(adapter);
	}
	
	/**
	 * The list order is the row order; for example, index 3 is the vehicle category and index 5 is
	 * the phone book.
	 */
	public List<MianfeifabuEntity> addData(){
		List<MianfeifabuEntity> list = new ArrayList<MianfeifabuEntity>();
		MianfeifabuEntity mffb = null;
		mffb = new MianfeifabuEntity();
		mffb.setIcon(R.drawable.zhaopinxinxi);
		mffb.setTitle("全职/兼职招聘");
		mffb.setText("服务员,销售,技工/工人,厨师,营业员/店员,导游");
		list.add(mffb);
		
		// Reassigning mffb is fine because the list already holds the earlier object.
		mffb = new MianfeifabuEntity();
		mffb.setIcon(R.drawable.qiuzhixinxi);
		mffb.setTitle("全职/兼职简历");
		mffb.setText("学生兼职,技工/工人,销售,司机,服务员,客服");
		list.add(mffb);
		
		mffb = new MianfeifabuEntity();
		mffb.setIcon(R.drawable.fangchanzulin);
		mffb.setTitle("房产板块");
		mffb.setText("出租求租,二手房出售,日租短租,商铺出租,合租房,写字楼,厂房仓库土地,新房出售,摊位转让");
		list.add(mffb);
		
		mffb = new MianfeifabuEntity();
		mffb.setIcon(R.drawable.cheliangxinxi);
		mffb.setTitle("车辆买卖");
		mffb.setText("二手汽车,摩托车,电动车,自行车,拼车,汽车配件,工程车,驾校陪练");
		list.add(mffb);

		MianfeifabuEntity mffb5 = new MianfeifabuEntity();
		mffb5.setIcon(R.drawable.shiwuzhaoling);
		mffb5.setTitle("二手市场");
		mffb5.setText("二手物品信息");
		list.add(mffb5);
		
		MianfeifabuEntity mffb6 = new MianfeifabuEntity();
		mffb6.setIcon(R.drawable.qiyemingpian);
		mffb6.setTitle("电话本");
		mffb6.setText("免费发布电话本");
		list.add(mffb6);

		return list;
	}


	/**
	 * The parameters (url, JSONArray, AjaxStatus) match the callback form AQuery uses for a
	 * JSONArray request.
	 */
	public void shopCb(String url, JSONArray json, AjaxStatus status) throws JSONException {

		List<JSONObject> items = JsonUtils.toList(json);

		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this, R.layout.content_item_s, items) {
			public View getView(int position, View convertView, ViewGroup parent) {

				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.content_item_s, null);
				}

				JSONObject jo = getItem(position);

				// listAq is created in onCreate, so rows can only be bound after onCreate has run.
				AQuery aq = listAq.recycle(convertView);

				aq.id(R.id.shangjimingcheng).text(jo.optString("name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// Shows the row's current height, which is 0 before the row has been laid out.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));

				return convertView;
			}
		};

		aq.id(R.id.list).adapter(aa);
	}
}
