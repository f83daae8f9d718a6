/*
 * Loads the first page of shop entries from the server and lists them, one row per JSON object
 * showing its name and address. onCreate inflates activity_main, creates two AQuery instances and
 * starts the asynchronous request. AQuery then calls shopCb, which builds the adapter and attaches
 * it to the list view. listAq is used only to rebind rows inside getView.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JianzhizhaopinfenleiActivity extends Activity {

	private AQuery aq;
	private AQuery listAq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);

		listAq = new AQuery(this);
		aq = new AQuery(this);

		//默认加载第一页的活动
		String url = Constants.apiURL + "/appShopPageMain.action?pageNo=1&pageCount=4";
		// AQuery calls the method named "shopCb" on this activity when the response arrives. It
		// must stay public with (String, JSONArray, AjaxStatus) parameters.
		aq.ajax(url, JSONArray.class, this, "shopCb");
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
				// recycle points listAq at this row, so the id lookups below find the row's own
				// text views.
				AQuery aq = listAq.recycle(convertView);
				
				
				aq.id(R.id.shangjimingcheng).text(jo.optString("name", "商家名称不详"));
				// Missing keys fall back to fixed text, so a JSON object without "address" shows
				// 暂无活动.
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				aq.id(R.id.gao).text(convertView.getHeight() + "");
				return convertView;
			}

		};

		aq.id(R.id.list).adapter(aa);

	}
	
}
