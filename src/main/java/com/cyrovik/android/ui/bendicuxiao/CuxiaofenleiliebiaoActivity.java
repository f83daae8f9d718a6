/*
 * Fetches the first page of up to four shops from the server and lists them with one row per JSON
 * object, showing each shop's name and address. onCreate starts the request, and shopCb, called
 * back by AQuery, builds the list adapter.
 */
package com.cyrovik.android.ui.bendicuxiao;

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

/**
 * 
 * 促销分类列表
 *
 */
public class CuxiaofenleiliebiaoActivity extends Activity{
	private AQuery listAq;
	private AQuery aq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		listAq = new AQuery(this);
		aq = new AQuery(this);
		String url = Constants.apiURL+"/appShopPageMain.action?pageNo=1&pageCount=4";
		// AQuery invokes shopCb by name when the response arrives, so that method must stay public
		// with this parameter list.
		aq.ajax(url, JSONArray.class, this, "shopCb");
	}
	public void shopCb(String url, JSONArray json, AjaxStatus status) throws JSONException {
		List<JSONObject> items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this, R.layout.content_item_s, items){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView==null) {
					convertView = getLayoutInflater().inflate(R.layout.content_item_s, null);
				}
				
				JSONObject jo = (JSONObject) getItem(position);
				
				// recycle points the shared listAq at this row, so the id lookups below search
				// only within convertView.
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.shangjimingcheng).text(jo.optString("name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// Shows the row's measured height, which reads 0 for a row that has been inflated
				// but not yet laid out.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			}
		};
		aq.id(R.id.list).adapter(aa);
	}
}
