/*
 * Fetches four shops as the activity starts and shows each one's name and address in a list. The
 * request goes out through AQuery in onCreate, and AQuery calls shopCb with the result. shopCb
 * makes an adapter whose rows are filled through the shared listAq.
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

public class TupianyulanActivity extends Activity {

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
		// The callback is matched by name, so shopCb has to stay public with exactly these
		// parameters.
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
				// Rebinds listAq so that id() searches inside this row only.
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.shangjimingcheng).text(jo.optString("name","商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address","暂无活动"));
				// Reports 0 for a row that has not been laid out yet.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			}
		};
		
		aq.id(R.id.list).adapter(aa);
	}
}
