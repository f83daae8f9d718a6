/*
 * Shows a screen with a header and a list of shops. The window title is turned off before the
 * layout is set. initTop sets the header texts and makes the return area close the activity. A
 * request for the first page of four shops fills the list through shopCb. Each row shows a shop's
 * name and address, with fixed text when either key is missing, plus the row's height.
 */
package com.cyrovik.android.ui.wodezhanghu;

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

public class SonghuoshangmenbianjiActivity extends Activity {
	private AQuery aq;
	private AQuery listAq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wodezhanghu_songhuoshangmenbianji);
		initTop();
		init();

		listAq = new AQuery(this);
		aq = new AQuery(this);
		String url = Constants.apiURL
				+ "/appShopPageMain.action?pageNo=1&pageCount=4";
		// The reply is delivered to shopCb, found by name through AQuery, after onCreate has
		// returned.
		aq.ajax(url, JSONArray.class, this, "shopCb");

	}

	public void initTop() {
		((TextView) findViewById(R.id.tv_more)).setText("\u5206\u4eab");
		((TextView) findViewById(R.id.tv_title)).setText("\u9001\u8d27\u4e0a\u95e8");

		findViewById(R.id.ll_return).setOnClickListener(click);
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				// Finishing returns the user to whatever screen started this one.
				SonghuoshangmenbianjiActivity.this.finish();

				break;

			default:
				break;
			}
		}
	};

	public void init() {

	}

	public void shopCb(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		List<JSONObject> items = JsonUtils.toList(json);

		@SuppressWarnings("rawtypes")
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.content_item_s, items) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.content_item_s, null);
				}

				JSONObject jo = getItem(position);

				// Reuses listAq, created in onCreate, for each row instead of allocating a new
				// AQuery per row.
				AQuery aq = listAq.recycle(convertView);

				aq.id(R.id.shangjimingcheng).text(
						jo.optString("name", "\u5546\u5bb6\u540d\u79f0\u4e0d\u8be6"));
				// Falls back to fixed text when "address" is absent, so a row is never left blank.
				aq.id(R.id.zeng).text(jo.optString("address", "\u6682\u65e0\u6d3b\u52a8"));
				// A freshly inflated row has not been laid out yet, so this shows 0 for it.
				aq.id(R.id.gao).text(convertView.getHeight() + "");

				return convertView;
			}

		};

		aq.id(R.id.list).adapter(aa);

	}
}
