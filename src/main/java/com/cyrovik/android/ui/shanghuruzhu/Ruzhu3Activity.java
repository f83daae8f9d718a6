/*
 * Third sign-up screen: a header with a back control and a list filled from the same shop request
 * as the previous step, page 1 with four items. onCreate sets the header before creating the
 * AQuery objects, then requests a JSON array asynchronously; shopCb receives it by name and binds
 * an adapter over the items. Only the return area gets a click listener.
 */
package com.cyrovik.android.ui.shanghuruzhu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ruzhu3Activity extends Activity {
	private AQuery listAq;
	private AQuery aq;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shanghuruzhu_ruzhu3);
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		String url = Constants.apiURL+"/appShopPageMain.action?pageNo=1&pageCount=4";
		// AQuery calls the method named "shopCb" on this activity when the reply arrives, so the
		// name must match.
		aq.ajax(url,JSONArray.class,this,"shopCb");
	}
	public void initTop() {
		((TextView) findViewById(R.id.tv_more)).setText("分享");
		((TextView) findViewById(R.id.tv_more)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title)).setText("商户入驻");
		findViewById(R.id.ll_return).setOnClickListener(click);
	}
	public void init() {}
	/**
	 * Only ll_return is registered with this listener, so any other id falls to the default and
	 * does nothing.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			default:
				break;
			}

		}
	};
	
	public void shopCb(String url, JSONArray json, AjaxStatus status) throws JSONException {
		// Each reply replaces the list's adapter with a new one built over the converted items.
		List<JSONObject> items = JsonUtils.toList(json);
		
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,R.layout.content_item_s,items) {
			public View getView(int position, View convertView, ViewGroup parent) {
				 if (convertView == null) {
					 convertView = getLayoutInflater().inflate(R.layout.content_item_s, null);
				}
				JSONObject jo = getItem(position);
				// Pointing listAq at the row keeps the id lookups inside the row; without it they
				// would search the activity layout.
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.shangjimingcheng).text(jo.optString("name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// The displayed height is 0 for a row inflated but not yet laid out.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			}
		};
		aq.id(R.id.list).adapter(aa);
		
	}
}
