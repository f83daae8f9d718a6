/*
 * Gets the first four shops on start and fills the list with their names and addresses. onCreate
 * sends the request through AQuery. AQuery then calls shopCb, which turns the array into an
 * adapter whose rows are bound using listAq.
 */
package com.cyrovik.android.ui.wodezhanghu;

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

public class TupianxuanzeActivity extends Activity {
	private AQuery listAq,aq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		listAq = new AQuery(this);
		aq = new AQuery(this);
		/**
		 * 获取前4个商家
		 */
		String url = Constants.apiURL + "/appShopPageMain.action?pageNo=1&pageCount=4";
		// AQuery invokes shopCb reflectively by name, so it must remain public and keep these
		// three parameters.
		aq.ajax(url, JSONArray.class, this, "shopCb");
	}
	public void shopCb(String url,JSONArray json , AjaxStatus status) throws JSONException{
		List<JSONObject> items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,R.layout.content_item_s, items){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if(convertView == null){
					convertView = getLayoutInflater().inflate(R.layout.content_item_s,null);
				}
				JSONObject jo = getItem(position);
				// This scopes the shared listAq to the current row view before the views are
				// looked up.
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.shangjimingcheng).text(jo.optString("name","商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address","暂无活动"));

				// A row inflated just now has height 0 until layout; a recycled row keeps its
				// previous height.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			}
		};
		
		aq.id(R.id.list).adapter(aa);
	}
}
