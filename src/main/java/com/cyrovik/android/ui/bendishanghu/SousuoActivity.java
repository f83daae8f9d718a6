/*
 * Requests the first page of shops, four per page, and lists each with its name, its address and
 * the row's current height. onCreate starts the request, and AQuery calls shopCb by name when the
 * JSON array arrives. shopCb then builds the adapter.
 */
package com.cyrovik.android.ui.bendishanghu;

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

/**搜索
 */
public class SousuoActivity extends Activity {

	private AQuery aq;
	private AQuery listAq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// A separate AQuery is kept for rows so that recycling it in getView does not re-root aq.
		listAq=new AQuery(this);
		aq=new AQuery(this);
		
		String url=Constants.apiURL+"/appShopPageMain.action?pageNo=1&pageCount=4";
		// shopCb is found by name, so its name and signature must stay as they are.
		aq.ajax(url, JSONArray.class, this, "shopCb");
	}

	public void shopCb(String url,JSONArray json,AjaxStatus status) throws JSONException{
		List<JSONObject> items=JsonUtils.toList(json);
		ArrayAdapter<JSONObject> aa=new ArrayAdapter<JSONObject>(this, R.layout.content_item_s , items){

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if(convertView==null){
					convertView=getLayoutInflater().inflate(R.layout.content_item_s, null);
				}
				JSONObject jo=getItem(position);
				AQuery aq=listAq.recycle(convertView);
				// optString falls back to the given text when the key is missing.
				aq.id(R.id.shangjimingcheng).text(jo.optString("name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));								
				// Shows the row's height in pixels; a row that has not been laid out yet reports
				// 0.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				
				return convertView;
			}
		};
		aq.id(R.id.list).adapter(aa);
	}
	
}
