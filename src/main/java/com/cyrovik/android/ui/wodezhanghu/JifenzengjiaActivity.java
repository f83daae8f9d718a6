/*
 * Fills the activity_main layout with the same shop list as the other account screens, but without
 * a header or return button. onCreate requests page 1 with four entries, and AQuery calls shopCb
 * by name to fill the list.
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

public class JifenzengjiaActivity extends Activity {
	
	
	private AQuery aq;
	private AQuery listAq;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		listAq = new AQuery(this); 
		aq = new AQuery(this);
		String url = Constants.apiURL + "/appShopPageMain.action?pageNo=1&pageCount=4";
		// shopCb is looked up by name, so renaming it or changing its parameters stops the list
		// from filling.
		aq.ajax(url, JSONArray.class, this, "shopCb");
	}
	
	public void shopCb(String url,JSONArray json,AjaxStatus status)throws JSONException{
		List<JSONObject> items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this, R.layout.content_item_s, items){

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.content_item_s , null);
				}

				JSONObject jo = getItem(position);
				// Rebinds the shared listAq to this row, so the lookups below touch only its
				// children; missing name or address keys fall back to fixed text.
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.shangjimingcheng).text(jo.optString("name","商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// Shows 0 for a row that has not been laid out yet.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight(	)));
				return convertView;
			}
			
		};
		aq.id(R.id.list).adapter(aa);
	}
}
