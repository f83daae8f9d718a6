/*
 * Opens the information-edit screen, hides the top-right button and sets the title, then requests
 * the first page of four shops. The reply reaches shopCb, which turns the JSON array into a list
 * and binds it to the list view, with each row showing a shop's name, address and the row view's
 * current height.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XinxixiugaiActivity extends NoTitleActivity {
	private AQuery listAq, aq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodezhanghu_xinxixiugai);
		initTop();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		String url = Constants.apiURL + "/appShopPageMain.action?pageNo=1&pageCount=4";
		// AQuery looks up the handler by this method name on this activity, so shopCb must stay
		// public with this exact name and signature.
		aq.ajax(url, JSONArray.class, this, "shopCb");

	}

	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("分享");
		sousuo.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("信息修改");
	}

	public void shopCb(String url, JSONArray json, AjaxStatus status) throws JSONException {
		List<JSONObject> items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this, R.layout.content_item_s, items) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.content_item_s, null);
				}
				JSONObject jo = getItem(position);
				// recycle rebinds the shared listAq to this row's view instead of creating a new
				// AQuery for each row.
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.shangjimingcheng).text(jo.optString("name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			};
		};
		aq.id(R.id.list).adapter(aa);

	}
}
