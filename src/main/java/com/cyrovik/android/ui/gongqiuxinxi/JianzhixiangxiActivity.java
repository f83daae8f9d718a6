/*
 * Shows a posting detail screen with a header, two phone views that place a call, and a list
 * filled from a shop request. onCreate sets up the header and phone click bindings, then starts an
 * asynchronous AQuery request. AQuery hands the resulting JSON array to shopCb, which wraps each
 * object in an ArrayAdapter row. Tapping a phone view dials the number currently shown, but only
 * when the SIM is ready. The aq field is replaced several times, but every instance is bound to
 * this activity, so view lookups resolve the same way.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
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

/**
 * 招聘信息详情界面
 */
public class JianzhixiangxiActivity extends Activity {

	private AQuery aq;
	private AQuery listAq;
	
	String title,picture,lianxidianhua,dianpumingcheng,dizhi,fuwuleibie,fuwutese;
	String creattime;
	
	String titles="";
	String introductions="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_jianzhixiangxi);
		// Both setup methods look views up by id, so they must run after the layout is inflated.
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		//默认加载第一页的活动
		String url = Constants.apiURL + "/appShopPageMain.action?pageNo=1&pageCount=4";
		// AQuery looks up the method named "shopCb" on this activity and calls it when the
		// response arrives. That method must keep its name and its (String, JSONArray, AjaxStatus)
		// parameters.
		aq.ajax(url, JSONArray.class, this, "shopCb");
	}
	
	/**
	 * 头部按钮点击事件
	 */
	View.OnClickListener click=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The back area closes the screen, and the header button opens
			// JianzhijianlifabuActivity.
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:
				Intent intent=new Intent(JianzhixiangxiActivity.this,JianzhijianlifabuActivity.class);
				intent.putExtra("leixin", "");
				startActivity(intent);
			break;
			}
		}
	};
	/**
	 * 初始化头部
	 */
	public void initTop(){
		TextView sousuo=(TextView) findViewById(R.id.tv_more);
	    sousuo.setText("发布信息");
	    TextView title=(TextView) findViewById(R.id.tv_title);
		title.setText("信息详情");
		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);
	}
	
	/**
	 * 初始化布局
	 */
	public void init(){
		
		aq = new AQuery(this);
		// AQuery invokes callClicked by name, so both phone views share one handler. The method
		// must stay public and take no parameters.
		aq.id(R.id.dadianhua).clicked(this,"callClicked");
		aq.id(R.id.dianhua).clicked(this,"callClicked");
		
	}
	
	/**
	 * 点击电话时
	 */
	public void callClicked(){
		//拨打电话
		aq=new AQuery(this);
		// The number is taken from the text on screen, so whatever the lianxidianhua view displays
		// at tap time is what gets dialed.
		lianxidianhua =(String) aq.id(R.id.lianxidianhua).getText();
		Intent callIntent=null;
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telMgr.getSimState();
		boolean canCall = false;
		// Only SIM_STATE_READY enables calling. Every other listed state, and any state not
		// listed, leaves canCall false, so the tap does nothing.
		switch (simState) {
		case TelephonyManager.SIM_STATE_ABSENT:
			canCall = false;
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			canCall = false;
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			canCall = false;
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			canCall = false;
			break;
		case TelephonyManager.SIM_STATE_READY:
			canCall = true;
			break;
		case TelephonyManager.SIM_STATE_UNKNOWN:
			canCall = false;
			break;
		}
		if(canCall){
			// ACTION_CALL places the call directly instead of opening the dialer. For example, a
			// displayed "12345" becomes the URI "tel:12345".
			callIntent=new Intent(Intent.ACTION_CALL); 
			callIntent.setData(Uri.parse("tel:"+lianxidianhua));
			startActivity(callIntent);
		}
		
	}
	
	public void shopCb(String url, JSONArray json, AjaxStatus status) throws JSONException{

		List<JSONObject> items = JsonUtils.toList(json);

		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this, R.layout.content_item_s, items) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.content_item_s, null);
				}
				JSONObject jo = getItem(position);
				// recycle rebinds the shared listAq to this row view, so the id lookups below
				// search inside the row rather than the whole screen.
				AQuery aq = listAq.recycle(convertView);
									
				aq.id(R.id.shangjimingcheng).text(jo.optString("name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// This shows the row's pixel height at bind time; a freshly inflated row has not
				// been laid out yet and reads 0.
				aq.id(R.id.gao).text(convertView.getHeight() + "");
				return convertView;
			}

		};

		aq.id(R.id.list).adapter(aa);

	}
	
}
