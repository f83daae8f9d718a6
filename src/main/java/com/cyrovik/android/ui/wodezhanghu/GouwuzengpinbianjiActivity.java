/*
 * Gift list screen with its own title bar: onCreate hides the system title before setContentView,
 * sets the bar texts and return button, and then fetches the first 4 shops as a JSON array for
 * shopCb to render. Rows show name and address, with default texts for missing fields. Only the
 * return control has a click action.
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

public class GouwuzengpinbianjiActivity extends Activity {
	private AQuery aq;
	private AQuery listAq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wodezhanghu_gouwuzengpinbianji);
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		String url = Constants.apiURL
				+ "/appShopPageMain.action?pageNo=1&pageCount=4";
		aq.ajax(url, JSONArray.class, this, "shopCb");
	}

	public void initTop() {
		TextView fengxiang = (TextView) findViewById(R.id.tv_more);
		// The share label is text only; no listener is set on tv_more.
		fengxiang.setText("分享");
		TextView top_title = (TextView) findViewById(R.id.tv_title);
		top_title.setText("购物赠品");
		findViewById(R.id.ll_return).setOnClickListener(click);
	}

	public void init() {

	}

	public void shopCb(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		List<JSONObject> items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.content_item_s, items) {
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.content_item_s, null);

				}
				JSONObject jo = getItem(position);
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.shangjimingcheng)
						.text(jo.optString("name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// A row that has not yet been laid out reports a height of 0 here.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			}
		};
		aq.id(R.id.list).adapter(aa);
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.ll_return:
				finish();
				break;

			}
		}
	};

}
