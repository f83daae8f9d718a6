/*
 * Fetches the first shop page, with a page size of four, and fills a list with each shop's name,
 * its address and the row's height. The request runs asynchronously. AQuery invokes shopCb by name
 * with the returned JSON array, and shopCb turns the array into an adapter for the list view.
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

public class LeibietanchuActivity extends Activity {
	private AQuery aq;
	private AQuery listAq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		//初始化AQuery
		listAq = new AQuery(this);
		aq = new AQuery(this);
		//请求商家信息
		String url = Constants.apiURL + "/appShopPageMain.action?pageNo=1&pageCount=4";
		// Because AQuery locates the callback by this string, shopCb must remain public with its
		// current parameters.
		aq.ajax(url, JSONArray.class, this, "shopCb");
	}
	//回调商家信息
	public void shopCb(String url, JSONArray json,
			AjaxStatus status)throws JSONException {
		// 将jsonArray转成list
		List<JSONObject> items = JsonUtils.toList(json);
		// 创建列表适配器
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.content_item_s, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.content_item_s, null);
				}

				JSONObject jo = getItem(position);
				// Recycling ties the shared listAq to this row, so the id lookups below search
				// only within it.
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.shangjimingcheng).text(jo.optString("name", "商家名称不详"));
					aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// A newly inflated row has not yet been laid out and shows 0, while a reused row
				// shows the height from its previous layout.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			}

		};
		// 设置list的适配器
		aq.id(R.id.list).adapter(aa);
	}
}
