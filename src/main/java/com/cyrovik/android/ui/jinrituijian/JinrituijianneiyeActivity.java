/*
 * Shows a detail screen with a back button and a shop list. init relabels the header and wires
 * ll_return to finish the activity. onCreate then requests the first page of four shops, and
 * AQuery delivers the result to shopCb by name to build the list adapter.
 */
package com.cyrovik.android.ui.jinrituijian;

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

/**
 * 详情页
 */
public class JinrituijianneiyeActivity extends Activity {
	private AQuery aq;
	private AQuery listAq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jinrituijian_jinrituijianneiye);
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		// Requests page 1 with 4 shops per page, with no area filter.
		String url = Constants.apiURL + "/appShopPageMain.action?pageNo=1"
				+ "&pageCount=4";
		aq.ajax(url, JSONArray.class, this, "shopCb");
	}

	public void init() {
		TextView tv_more = (TextView) this.findViewById(R.id.tv_more);
		tv_more.setText("分享");
		TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setText("详细");
		this.findViewById(R.id.ll_return).setOnClickListener(click);
	}

	/**
	 * Shared click handler for the header views; only ll_return acts, and any other id falls
	 * through with no effect.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				// 返回
				JinrituijianneiyeActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};

	// 获取商家
	public void shopCb(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		List<JSONObject> items = JsonUtils.toList(json);// 商家集合
		ArrayAdapter aa = new ArrayAdapter<JSONObject>(this,R.layout.content_item_s,items) {
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						if (convertView == null) {
							convertView = getLayoutInflater().inflate(R.layout.content_item_s,null);
						}
						JSONObject jo = getItem(position);
						// Retargets the shared listAq onto this row so the id lookups below stay
						// within it.
						AQuery aq = listAq.recycle(convertView);

						// A missing name or address is shown as a fixed placeholder text instead
						// of a blank.
						aq.id(R.id.shangjimingcheng).text(jo.optString("name", "商家名称不详"));
						aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
						// Shows the row's current height in pixels, which is 0 for a view that was
						// just inflated and not yet laid out.
						aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));

						return convertView;
					}

				};
		aq.id(R.id.list).adapter(aa);
	}
}
