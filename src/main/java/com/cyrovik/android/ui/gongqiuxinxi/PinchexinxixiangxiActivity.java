/*
 * Shows one ride-share record whose fields arrive as intent extras from the list screen, each
 * trimmed into its own TextView. The screen also loads the first 4 shops from
 * appShopPageMain.action into a list. In the header, one button returns and the other shares the
 * record's id, title and description. The dial button calls the number shown on screen. Tapping
 * the source text opens the shop page when shopCode is not empty.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.ShareUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼车信息_详细
 *
 */
public class PinchexinxixiangxiActivity extends Activity{
	private AQuery aq;
	private AQuery listAq;
	/**
	 * An empty value means the source text leads nowhere.
	 */
	private String shopCode;
	/**
	 * id, titles and introductions are kept for the share button.
	 */
	String id ="";
	String title;
	String lianxidianhua;
	String creattime;
	String fuwutese;
	String dianpumingcheng;
	String picture;
	String dizhi;
	String fuwuleibie;
	String titles="";
	String introductions="";
	SharedPreferences share = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_pinchexinxixiangxi);
		share = getSharedPreferences("user", MODE_PRIVATE); 
		initTop();
		init();
		
		listAq = new AQuery(this);
		aq = new AQuery(this);
		
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		// getStringExtra returns null for an absent extra, so every key read here must be put by
		// the caller, as the list screen does.
		titles = intent.getStringExtra("title").toString().trim();
		introductions = intent.getStringExtra("miaoshu").toString().trim();
		aq.id(R.id.title).text(intent.getStringExtra("title").toString().trim());
		aq.id(R.id.lianxidianhua).text(intent.getStringExtra("lianxidianhua").toString().trim());
		// The same number fills two views; callClicked reads the first one.
		aq.id(R.id.lianxidianhua1).text(intent.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.lianxiren2).text(intent.getStringExtra("lianxiren").toString().trim());
		aq.id(R.id.qidian).text(intent.getStringExtra("qidian").toString().trim());
		aq.id(R.id.tujingdidian).text(intent.getStringExtra("tujingdidian").toString().trim());
		aq.id(R.id.zhongdian).text(intent.getStringExtra("zhongdian").toString().trim());
		aq.id(R.id.lianxiren).text(intent.getStringExtra("lianxiren").toString().trim());
		aq.id(R.id.pincheleixing).text(intent.getStringExtra("pincheleixing").toString().trim());
		aq.id(R.id.zuowei).text(intent.getStringExtra("zuowei").toString().trim());
		aq.id(R.id.chufariqi).text(intent.getStringExtra("chufariqi").toString().trim());
		aq.id(R.id.chufashijian).text(intent.getStringExtra("chufashijian").toString().trim());
		aq.id(R.id.miaoshu).text(intent.getStringExtra("miaoshu").toString().trim());
		aq.id(R.id.gengxinshijian).text(intent.getStringExtra("creatTime").toString().trim());
		aq.id(R.id.laiyuan).text(intent.getStringExtra("source").toString().trim());

		shopCode = intent.getStringExtra("shopCode").toString();
        // This request does not depend on the record: it always asks for page 1 with 4 shops.
        String url = Constants.apiURL + "/appShopPageMain.action?" + "pageNo=1&pageCount=4";
		// No expiry is passed, so AQuery's default caching applies; shopCb is found by name.
		aq.ajax(url, JSONArray.class, this,"shopCb");
	}
	//标题栏
	View.OnClickListener click = new View.OnClickListener() {
	
		public void onClick(View v) {
			// These are two separate checks, and a view id can match at most one of them.
			if(v.getId() == R.id.ll_return){
				PinchexinxixiangxiActivity.this.finish();
			}
			if(v.getId() == R.id.tv_more){//分享
				ShareUtil.showShare(PinchexinxixiangxiActivity.this, Constants.gongqiuxinxi_gongqiu_fenxiang, id,titles,introductions);
			}
		}
	};
	public void initTop(){
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText(getResources().getString(R.string.share_button));
		((TextView)findViewById(R.id.tv_title)).setText("详情");
		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);
	}
	public void init(){
		aq = new AQuery(this);
		// Handlers are bound by name, so callClicked and shopTiaozhuan must stay public.
		aq.id(R.id.dadianhua).clicked(this,"callClicked"); 
        
        aq.id(R.id.laiyuan).clicked(this,"shopTiaozhuan"); 
	}
	public void shopTiaozhuan(){
		// An empty shopCode ignores the tap; otherwise Shangjiaxiangqing receives it as "code".
		if(!shopCode.equals("")){
			aq = new AQuery(this);
			Intent intent = new Intent(this,Shangjiaxiangqing.class);
			intent.putExtra("code", shopCode);
			startActivity(intent);
		}
	}
	public void callClicked() {
		aq = new AQuery(this);
		// The number is read from the view, so the call uses whatever the screen shows.
		lianxidianhua = (String) aq.id(R.id.lianxidianhua).getText();
		// SIM卡就绪时才拨号
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// If no SIM is ready, the tap does nothing. ACTION_CALL places the call directly instead
		// of opening the dialer.
		if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + lianxidianhua));
			startActivity(callIntent);
		}
	}
	public void shopCb(String url, JSONArray json, AjaxStatus status) throws JSONException{
		List<JSONObject> items = JsonUtils.toList(json);		
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,R.layout.content_item_s, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.content_item_s,null);
				}
				JSONObject jo = getItem(position);
				AQuery aq = listAq.recycle(convertView);
				// The fallback texts are used when a shop lacks name or address.
				aq.id(R.id.shangjimingcheng).text(jo.optString("name","商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address","暂无活动"));
				// This shows the row's current height, which is 0 for a view that has not been
				// laid out yet.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				
				return convertView;
			}
		};
		aq.id(R.id.list).adapter(aa);
	}
}
