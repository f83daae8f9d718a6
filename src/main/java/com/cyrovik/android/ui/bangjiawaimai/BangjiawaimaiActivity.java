/*
 * Requests a JSON array from the server's paged endpoint when the activity is created and shows
 * each object as a row of the list view. The AQuery request calls back into shopCb by name. shopCb
 * turns the array into a list and installs an adapter that fills each row from the object's
 * fields.
 */
package com.cyrovik.android.ui.bangjiawaimai;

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

public class BangjiawaimaiActivity extends Activity {

	private AQuery aq;
	private AQuery listAq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		listAq = new AQuery(this);
		aq = new AQuery(this);
		String url= Constants.apiURL+"/appShopPageMain.action?pageNo=1&pageCount=4";
		// AQuery finds the callback by its method name on this object, so shopCb must stay public
		// with the (String, JSONArray, AjaxStatus) signature.
		aq.ajax(url,JSONArray.class,this,"shopCb");
		
	}
	
	public void shopCb(String url,JSONArray json,AjaxStatus status) throws JSONException {
		List<JSONObject> items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,R.layout.content_item_s,items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The list hands back old rows for reuse; a new one is inflated only when there is
				// none to recycle.
				if (convertView == null) {
					convertView = BangjiawaimaiActivity.this.getLayoutInflater().inflate(R.layout.content_item_s, null);
				}
				JSONObject jo = getItem(position);
				// recycle points the shared query object at this row, so the id lookups below
				// search inside it.
				AQuery aq = listAq.recycle(convertView);
				// optString returns the given fallback text when the key is missing from the
				// object.
				aq.id(R.id.shangjimingcheng).text(jo.optString("name","商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address","暂无活动"));
				// getHeight is 0 for a row that has not been laid out yet, such as one just
				// inflated.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			}
		};
		aq.id(R.id.list).adapter(aa);
	}
}
