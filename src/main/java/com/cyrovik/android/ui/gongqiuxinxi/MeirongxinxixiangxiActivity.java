/*
 * Shows a detail screen with a back button and two views that place a phone call, plus a list of
 * shops. onCreate sets the header, wires both call views, then requests a fixed first page of four
 * shops. shopCb fills the list with each shop's name and address. The call handler reads the
 * number from the lianxidianhua text view at click time and dials only when the SIM reports ready.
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

public class MeirongxinxixiangxiActivity extends Activity{


	private AQuery listAq;
	private AQuery aq;
	/**
	 * Of these, only lianxidianhua is assigned here, in callClicked.
	 */
	String title,creattime,fuwuleibie,fuwutese,dizhi,dianpumingcheng,lianxidianhua,picture;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_meirongxinxixiangxi);

		initTop();
		init();
		
		listAq = new AQuery(this);
		aq = new AQuery(this);
		// Always page 1 with four entries; there is no paging on this screen.
		String url = Constants.apiURL+"/appShopPageMain.action?pageNo=1&pageCount=4";
		aq.ajax(url, JSONArray.class, this, "shopCb");
	}
	
	/** 初始化顶部 */
	public void initTop(){

		TextView fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText("分享");
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("详情");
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
		aq = new AQuery(this);
		// Both views run the same handler and dial the same number.
		aq.id(R.id.dadianhua).clicked(this, "callClicked");
		aq.id(R.id.dianhua).clicked(this, "callClicked");
		
	}
	
	public void callClicked(){

		aq = new AQuery(this);
		// Read when the view is clicked, so it dials whatever that view shows at that moment.
		lianxidianhua = (String)aq.id(R.id.lianxidianhua).getText();
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// In any other SIM state the click does nothing and shows no message; ACTION_CALL dials
		// directly instead of opening the dialer.
		if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {

			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + lianxidianhua));
			startActivity(callIntent);
			
		}
	}


	public void shopCb(String url, JSONArray json, AjaxStatus status) throws JSONException {

		List<JSONObject> items = JsonUtils.toList(json);

		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this, R.layout.content_item_s, items) {
			public View getView(int position, View convertView, ViewGroup parent) {

				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.content_item_s, null);
				}

				JSONObject jo = getItem(position);

				// Binds the shared listAq to this row, so the ids below resolve inside that row's
				// view.
				AQuery aq = listAq.recycle(convertView);

				aq.id(R.id.shangjimingcheng).text(jo.optString("name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// Shows the row's current height, which is 0 for a freshly inflated row that has
				// not yet been laid out.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));

				return convertView;
			}
		};

		aq.id(R.id.list).adapter(aa);
	}
}
