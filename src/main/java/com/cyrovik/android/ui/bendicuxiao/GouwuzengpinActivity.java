/*
 * A screen for shopping gifts with a title bar. It fetches the first page of up to four shops and
 * lists each shop's name and address. onCreate sets the title and requests the data. shopCb, which
 * AQuery calls back by name, then fills the list through an adapter that reuses row views.
 */
package com.cyrovik.android.ui.bendicuxiao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * 
 * 购物赠品
 *
 */
public class GouwuzengpinActivity extends Activity {

	private AQuery listAq;
	private AQuery aq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bendicuxiao_gouwuzengpin);
		initTop();
		init();

		listAq = new AQuery(this);
		aq = new AQuery(this);
		String url = Constants.apiURL
				+ "/appShopPageMain.action?pageNo=1&pageCount=4";
		aq.ajax(url, JSONArray.class, this, "shopCb");
	}

	// 标题
	public void initTop() {

		((TextView) findViewById(R.id.tv_more)).setText("分享");
		((TextView) findViewById(R.id.tv_title)).setText("购物赠品");

		// Only the return button gets the listener, so tv_more shows its label but has no click
		// action.
		findViewById(R.id.ll_return).setOnClickListener(click);
	}

	public void init() {

	}

	OnClickListener click = new OnClickListener() {

		@Override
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

	/**
	 * AQuery finds this method by name, so it must stay public with this parameter list.
	 */
	public void shopCb(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		List<JSONObject> items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.content_item_s, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.content_item_s, null);
				}

				JSONObject jo = (JSONObject) getItem(position);
				// recycle scopes the shared listAq to this row, so the lookups below touch only
				// its views.
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.shangjimingcheng).text(
						jo.optString("name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// A row that has not been laid out yet reports a height of 0 here.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			}
		};
		aq.id(R.id.list).adapter(aa);
	}

}
