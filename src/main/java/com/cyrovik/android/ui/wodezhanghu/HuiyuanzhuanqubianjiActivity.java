/*
 * Shows the member area: a title bar with a share label and a return button that closes the
 * screen, and a list of the first page of shops, four per page. onCreate sets up the title bar,
 * then requests the shop page as a JSON array, and AQuery calls shopCb by name to bind the rows
 * through an ArrayAdapter that shows each shop's name, address and row height.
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
import com.cyrovik.android.PublishParentActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuiyuanzhuanqubianjiActivity extends PublishParentActivity {
	private AQuery aq;
	private AQuery listAq;
	private String shopid;
	/**
	 * Shared click handler; only the return button is handled, and it closes the activity.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wodezhanghu_huiyuanzhuanqubianji);
		// Read from the "shopId" key, "-1" when absent.
		shopid = this.getSharedPreferences("user", Activity.MODE_PRIVATE)
				.getString("shopId", "-1");
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		String url = Constants.apiURL
				+ "/appShopPageMain.action?pageNo=1&pageCount=4";
		aq.ajax(url, JSONArray.class, this, "shopCb");
	}
	
	public void initTop(){
		TextView tv=(TextView) findViewById(R.id.tv_more);
		tv.setText("分享");
		tv=(TextView) findViewById(R.id.tv_title);
		tv.setText("会员专区");
		// Wires the return button to the shared handler above.
		this.findViewById(R.id.ll_return).setOnClickListener(click);
	}
	
	public void init() {
	}

	public void shopCb(String url, JSONArray json, AjaxStatus status)
			throws JSONException {

		List<JSONObject> items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(
				HuiyuanzhuanqubianjiActivity.this, R.layout.content_item_s,
				items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Inflates a row only when no recycled view is passed in.
				if (convertView == null)
					convertView = (HuiyuanzhuanqubianjiActivity.this)
							.getLayoutInflater().inflate(
									R.layout.content_item_s, null);
				JSONObject jo = getItem(position);
				// Binds the shared listAq to this row so the ids resolve inside it.
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.shangjimingcheng).text(
						jo.optString("name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// A row not yet laid out reports height 0.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			}
		};
		aq.id(R.id.list).adapter(aa);
	}

}
