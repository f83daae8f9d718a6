/*
 * Shows a company card screen with a four-cell grid of placeholder entries and a list of shops
 * loaded from the server. onCreate runs init first and then creates the AQuery objects and starts
 * the request. When the request completes, AQuery calls shopCb by name with the JSON array, and
 * shopCb binds that array to the list view through listAq.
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
import com.cyrovik.android.adapter.QiyemingpianxiangxiGridViewAdapter;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.view.MeasureGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiyemingpianxiangxiActivity extends Activity {
	private AQuery aq,listAq;
	String creattime, lianxidianhua, dizhi, picture, title, dianpumingcheng,
			fuwuleibie, fuwutese;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_qiyemingpianxiangxi);

		init();

		// listAq is used only for recycling list rows in shopCb, while aq carries the request and
		// then sets the list adapter.
		listAq = new AQuery(this);
		aq = new AQuery(this);
		// Asks for the first page with four shops; the JSONArray result goes to shopCb.
		String url = Constants.apiURL + "/appShopPageMain.action?pageNo=1&pageCount=4";
		aq.ajax(url, JSONArray.class, this, "shopCb");
	}

	public void init() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("分享");
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("企业名片");

		findViewById(R.id.ll_return).setOnClickListener(click);

		MeasureGridView gv = (MeasureGridView) findViewById(R.id.qiyemingpianxiangxi_gv);
		// The grid holds four identical "1" entries, so it always shows four cells whatever the
		// server returns.
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			list.add("1");

		}
		QiyemingpianxiangxiGridViewAdapter adapter = new QiyemingpianxiangxiGridViewAdapter(
				this, list);
		gv.setAdapter(adapter);

		aq = new AQuery(this);
		aq.id(R.id.dadianhua).clicked(this, "callClicked");
		aq.id(R.id.dianhua).clicked(this, "callClicked");
	}

	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;

			}
		}
	};

	/**
	 * Dials the text shown in the lianxidianhua field, but only when the SIM state is
	 * SIM_STATE_READY.
	 */
	public void callClicked() {
		aq = new AQuery(this);
		lianxidianhua = (String) aq.id(R.id.lianxidianhua).getText();
		TelephonyManager telMgr = null;
		telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		boolean isSimReady = telMgr.getSimState() == telMgr.SIM_STATE_READY;
		if (isSimReady) {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + lianxidianhua));
			startActivity(callIntent);
		}
	}
	/**
	 * Turns the array into a list of JSON objects and shows them in R.id.list, one content_item_s
	 * row per shop; the status argument is not checked.
	 */
	public void shopCb(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		List<JSONObject> items = JsonUtils.toList(json);

				ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
						R.layout.content_item_s, items) {
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						// Inflates a row only when there is none to reuse; recycle then points the
						// AQuery at that row's views.
						if (convertView == null) {
							convertView = getLayoutInflater().inflate(
									R.layout.content_item_s, null);
						}
						JSONObject jo = getItem(position);
						AQuery aq = listAq.recycle(convertView);
						// Missing names and addresses fall back to the fixed texts given as
						// defaults to optString.
						aq.id(R.id.shangjimingcheng)
								.text(jo.optString("name", "商家名称不详"));
						aq.id(R.id.zeng).text(jo.optString("address","暂无活动"));
						// Shows the row's current pixel height, which is 0 for a row that has just
						// been inflated and not yet laid out.
						aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
						return convertView;
					}


				};
				aq.id(R.id.list).adapter(aa);
	}
}
