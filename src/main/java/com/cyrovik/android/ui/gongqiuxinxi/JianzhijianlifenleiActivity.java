/*
 * Loads the first page of four shop entries from Constants.apiURL and lists them in R.id.list.
 * AQuery calls back into shopCb by name once the JSON array arrives.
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

public class JianzhijianlifenleiActivity extends Activity {

	private AQuery listAq;
	private AQuery aq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		listAq = new AQuery(this);
		aq = new AQuery(this);
		String url = Constants.apiURL + "/appShopPageMain.action?pageNo=1&pageCount=4";
		aq.ajax(url, JSONArray.class, this, "shopCb");
	}

	/**
	 * The name and parameters must match the "shopCb" string given to aq.ajax, because AQuery
	 * finds this callback by name.
	 */
	public void shopCb(String url, JSONArray json, AjaxStatus status)  throws JSONException {

		List<JSONObject> items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,R.layout.content_item_s, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are reused: a new row is inflated only when there is no convertView, and
				// listAq.recycle rebinds AQuery to that row.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.content_item_s, null);
				}
				JSONObject jo = getItem(position);
				AQuery aq = listAq.recycle(convertView);
				// Missing name or address keys fall back to the fixed placeholder strings.
				aq.id(R.id.shangjimingcheng).text(jo.optString("name","商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address","暂无活动"));
				// A row that has just been inflated has not been laid out yet, so its height shows
				// as 0.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			}
		};

		aq.id(R.id.list).adapter(aa);
	}

}
