/*
 * Shows a fixed list of twelve service categories and, when a row is tapped, opens
 * BianminfuwufabuActivity with that row's category code in "businessScope" and "fabu" in "leixin".
 * onCreate hides the top share label, sets the header, fills the list from addData and wires the
 * return button through the shared click listener. Two call views are bound by method name to
 * callClicked, which dials the number shown on screen when the SIM is ready. shopCb turns a JSON
 * array into list rows and depends on listAq, which onCreate creates only after init has run.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.R;
import com.cyrovik.android.adapter.FangchanxinxiAdapter;
import com.cyrovik.android.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BianminfuwuleixingActivity extends Activity {

	/**
	 * Reassigned in init, callClicked and onCreate; each assignment makes a new AQuery bound to
	 * this activity, so shopCb uses whichever instance was set last.
	 */
	private AQuery aq;
	/**
	 * Used only by shopCb's row rendering to recycle row views; it is set in onCreate after init,
	 * so shopCb must not run before onCreate finishes.
	 */
	private AQuery listAq;
	String picture;
	/**
	 * Of these fields only lianxidianhua is ever assigned, by callClicked.
	 */
	String title, dianpumingcheng,lianxidianhua,dizhi,fuwutese,fuwuleibie,creattime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_bianminfuwuleixing);
		// Both calls use findViewById, so they must follow setContentView or they get null views.
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
	}

	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("分享");
		// The label is set but the view is hidden, so this screen shows no share action.
		sousuo.setVisibility(View.GONE);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);// 头名称
		tv_title.setText("便民服务");
		findViewById(R.id.ll_return).setOnClickListener(click);
	}

	public void init() {
		ListView lvFcxx = (ListView) findViewById(R.id.lv_bianmingfuwuleixing);
		// The adapter receives addData's list, so row positions 0 to 11 follow the order of labels
		// there.
		FangchanxinxiAdapter adapter = new FangchanxinxiAdapter(this, addData());
		lvFcxx.setAdapter(adapter);
		lvFcxx.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Each position maps to its own businessScope code, and all branches open the same
				// activity with leixin "fabu". For example, tapping the third row (position 2)
				// sends "bianminfuwuxinxi_kshs". Reordering addData without changing these
				// branches would send a different code for a row.
				if (position == 0) {
					Intent intent = new Intent();
					intent.setClass(BianminfuwuleixingActivity.this, BianminfuwufabuActivity.class);
					intent.putExtra("businessScope", "bianminfuwuxinxi_jzfw");
					intent.putExtra("leixin", "fabu");
					startActivity(intent);
				}else if(position==1){
					Intent intent = new Intent();
					intent.setClass(BianminfuwuleixingActivity.this, BianminfuwufabuActivity.class);
					intent.putExtra("businessScope", "bianminfuwuxinxi_sndg");
					intent.putExtra("leixin", "fabu");
					startActivity(intent);
				}else if(position==2){
					Intent intent = new Intent();
					intent.setClass(BianminfuwuleixingActivity.this, BianminfuwufabuActivity.class);
					intent.putExtra("businessScope", "bianminfuwuxinxi_kshs");
					intent.putExtra("leixin", "fabu");
					startActivity(intent);
				}else if(position==3){
					Intent intent = new Intent();
					intent.setClass(BianminfuwuleixingActivity.this, BianminfuwufabuActivity.class);
					intent.putExtra("businessScope", "bianminfuwuxinxi_bjfw");
					intent.putExtra("leixin", "fabu");
					startActivity(intent);
				}else if(position==4){
					Intent intent = new Intent();
					intent.setClass(BianminfuwuleixingActivity.this, BianminfuwufabuActivity.class);
					intent.putExtra("businessScope", "bianminfuwuxinxi_sjwx");
					intent.putExtra("leixin", "fabu");
					startActivity(intent);
				}else if(position==5){
					Intent intent = new Intent();
					intent.setClass(BianminfuwuleixingActivity.this, BianminfuwufabuActivity.class);
					intent.putExtra("businessScope", "bianminfuwuxinxi_tcbb");
					intent.putExtra("leixin", "fabu");
					startActivity(intent);
				}else if(position==6){
					Intent intent = new Intent();
					intent.setClass(BianminfuwuleixingActivity.this, BianminfuwufabuActivity.class);
					intent.putExtra("businessScope", "bianminfuwuxinxi_mjlf");
					intent.putExtra("leixin", "fabu");
					startActivity(intent);
				}else if(position==7){
					Intent intent = new Intent();
					intent.setClass(BianminfuwuleixingActivity.this, BianminfuwufabuActivity.class);
					intent.putExtra("businessScope", "bianminfuwuxinxi_ylbj");
					intent.putExtra("leixin", "fabu");
					startActivity(intent);
				}else if(position==8){
					Intent intent = new Intent();
					intent.setClass(BianminfuwuleixingActivity.this, BianminfuwufabuActivity.class);
					intent.putExtra("businessScope", "bianminfuwuxinxi_ngzd");
					intent.putExtra("leixin", "fabu");
					startActivity(intent);
				}else if(position==9){
					Intent intent = new Intent();
					intent.setClass(BianminfuwuleixingActivity.this, BianminfuwufabuActivity.class);
					intent.putExtra("businessScope", "bianminfuwuxinxi_xexd");
					intent.putExtra("leixin", "fabu");
					startActivity(intent);
				}else if(position==10){
					Intent intent = new Intent();
					intent.setClass(BianminfuwuleixingActivity.this, BianminfuwufabuActivity.class);
					intent.putExtra("businessScope", "bianminfuwuxinxi_wxfw");
					intent.putExtra("leixin", "fabu");
					startActivity(intent);
				}else if(position==11){
					Intent intent = new Intent();
					intent.setClass(BianminfuwuleixingActivity.this, BianminfuwufabuActivity.class);
					intent.putExtra("businessScope", "bianminfuwuxinxi_cxfw");
					intent.putExtra("leixin", "fabu");
					startActivity(intent);
				}
			}
		});

		aq = new AQuery(this);
		// AQuery finds the handler method by name when the view is clicked, so renaming
		// callClicked or making it non-public breaks both call buttons.
		aq.id(R.id.dadianhua)
				.clicked(this, "callClicked");
		aq.id(R.id.dianhua)
				.clicked(this, "callClicked");	
	}
	public void callClicked() {
		aq=new AQuery(this);
		// Reads the number from the on-screen view at click time rather than from a stored value.
		lianxidianhua=(String)aq.id(R.id.lianxidianhua).getText();
		TelephonyManager telMgr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telMgr.getSimState();
		// Only SIM_STATE_READY starts a call; any other state, such as no SIM, matches no case and
		// the click does nothing. ACTION_CALL dials straight away instead of opening the dialer.
		switch (simState) {
		case TelephonyManager.SIM_STATE_READY:
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + lianxidianhua));
			startActivity(callIntent);
			break;
		}
		 
	}
	/**
	 * The order here defines the list positions that init's click handler switches on; twelve
	 * labels give positions 0 through 11.
	 */
	public List<String> addData() { // 数组数据源
		List<String> data = new ArrayList<String>();
		data.add("家政服务");
		data.add("水暖电工");
		data.add("开锁送水");
		data.add("搬家服务");
		data.add("快递物流");
		data.add("同城帮办");
		data.add("综合发布");
		data.add("保健按摩");
		data.add("保险理财");
		data.add("小额信贷");
		data.add("维修服务");
		data.add("咨询服务");
		return data;
	}
	public void shopCb(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		// The converted list backs the adapter, one row per JSON object.
		List<JSONObject> items = JsonUtils.toList(json);
		// 避免某些字段为空显示为null
		final ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.content_item_s, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A row is inflated only when no recycled view is given; recycled rows keep their
				// views and get their texts overwritten below.
				if (convertView == null) { // if it's not recycled, initialize
											// some attributes
					convertView = getLayoutInflater().inflate(
							R.layout.content_item_s, null);
				}
				JSONObject jo = getItem(position);
				// recycle points listAq at this row, so the id lookups that follow find views
				// inside the row.
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.shangjimingcheng).text(
						jo.optString("name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// Shows the row's current height in pixels; a freshly inflated row that has not
				// been laid out yet reports 0.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			}
		};
		// The adapter is attached through whatever instance aq holds when the callback runs.
		aq.id(R.id.list).adapter(aa);
	}
	/**
	 * Shared listener for the top bar; only ll_return is handled, and it closes this screen.
	 */
	OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			default:
				break;
			}
		}
	};
}
