/*
 * Lists the values of one attribute fetched from the server and returns the chosen one. The caller
 * passes "title" and "attributeName" extras, and onCreate requests a JSON array. AQuery then calls
 * selectCb by name with the array. A tap calls itemClicked, which puts the row's "value" in the
 * result and finishes with RESULT_OK.
 */
package com.cyrovik.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 属性选择（来源、供需、装修……），返回所选的 value
 */
public class SelectActivity extends NoTitleActivity {

	private String title = "";
	private String attributeName = "";
	private String url = "";
	private AQuery aq;
	private AQuery listAq;

	private List<JSONObject> items;
	private ArrayAdapter<JSONObject> aa;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_select);
		// The aq set inside this call is replaced by a new one right after; both are bound to this
		// activity.
		initWindowTitle();

		attributeName = getIntent().getStringExtra("attributeName");
		// attributeName is placed into the query string exactly as passed.
		url = Constants.MAINURL + "/mMessageWebInterface/appSelectAttributeByValue.action?attributeName=" + attributeName;
		aq = new AQuery(this);
		// AQuery finds the callback by its name, so selectCb must stay public with this signature.
		aq.ajax(url, JSONArray.class, this, "selectCb");
	}

	public void selectCb(String url, JSONArray json, AjaxStatus status) throws JSONException {
		// items backs both the adapter and itemClicked, so a position refers to the same object in
		// both.
		items = JsonUtils.toList(json);
		listAq = new AQuery(this);
		aa = new ArrayAdapter<JSONObject>(this, R.layout.select_item, items) {
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.select_item, null);
				}
				JSONObject jo = getItem(position);
				// One AQuery is rebound to each row before its text is set.
				listAq.recycle(convertView);
				listAq.id(R.id.name).text(jo.optString("value", ""));
				return convertView;
			}
		};
		// itemClicked is also found by name, so it must stay public with the AdapterView listener
		// signature.
		aq.id(R.id.listview).adapter(aa).itemClicked(this, "itemClicked");
	}

	public void initWindowTitle() {
		title = getIntent().getStringExtra("title");
		aq = new AQuery(this);
		aq.id(R.id.tv_more).gone();
		aq.id(R.id.tv_title).text(title);
	}

	public void itemClicked(AdapterView<?> parent, View view, int position, long id) {
		JSONObject jo = items.get(position);
		Intent intent = new Intent();
		intent.putExtra("value", jo.optString("value", ""));
		setResult(RESULT_OK, intent);
		finish();
	}
}
