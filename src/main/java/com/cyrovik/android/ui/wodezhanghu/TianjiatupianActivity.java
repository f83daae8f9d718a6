/*
 * Loads up to four shops from the first page and shows them in the main layout's list. AQuery runs
 * the request started in onCreate and passes the result to shopCb by name. shopCb builds an
 * adapter whose rows show each shop's name and address, or fixed text when a key is missing, and
 * the row height.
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

public class TianjiatupianActivity extends Activity {
	private AQuery aq;
	private AQuery listAq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		listAq = new AQuery(this);
		aq = new AQuery(this);
		String url = Constants.apiURL
				+ "/appShopPageMain.action?pageNo=1&pageCount=4";
		// The callback name string must match shopCb exactly, or the reply never reaches it.
		aq.ajax(url, JSONArray.class, this, "shopCb");

	}

	public void shopCb(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		List<JSONObject> items = JsonUtils.toList(json);

		@SuppressWarnings("rawtypes")
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.content_item_s, items) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// Reuses a recycled row when one is given and inflates a new one only otherwise.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.content_item_s, null);
				}

				JSONObject jo = getItem(position);

				// Reuses listAq, retargeted at this row, so the lookups below search only inside
				// it.
				AQuery aq = listAq.recycle(convertView);

				aq.id(R.id.shangjimingcheng).text(
						jo.optString("name", "\u5546\u5bb6\u540d\u79f0\u4e0d\u8be6"));
				aq.id(R.id.zeng).text(jo.optString("address", "\u6682\u65e0\u6d3b\u52a8"));
				// Writes the row's pixel height as text, which is 0 for a row that has not been
				// laid out yet.
				aq.id(R.id.gao).text(convertView.getHeight() + "");

				return convertView;
			}

		};

		aq.id(R.id.list).adapter(aa);

	}

}
