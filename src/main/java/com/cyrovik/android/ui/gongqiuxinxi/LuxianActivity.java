/*
 * Searches carpool routes by start and end point and lists the matches. The header's 查询 button
 * hides the keyboard and calls search(). search() requests the free-information list for the
 * current area, scope cheliangxinxi_pc, page 1 with up to 50 rows, and names shopCb as the
 * callback. shopCb replaces items with the returned data array and binds it to the list.
 * itemClicked later reads items by position, so the list and items always come from the same
 * response. Tapping a row forwards that record's fields to the carpool detail screen.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.BangjiazaixianActivity;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼车路线：按起点、终点查找拼车信息
 */
public class LuxianActivity extends NoTitleActivity {
	/**
	 * Separate AQuery used only for list rows; getView rebinds it to each row view instead of
	 * using the activity-wide aq.
	 */
	private AQuery listAq;
	/**
	 * Current search result, replaced wholesale by each callback and read by itemClicked.
	 */
	List<JSONObject> items = new ArrayList<JSONObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gongqiuxinxi_luxian);
		aq = new AQuery(this);
		listAq = new AQuery(this);
		aq.id(R.id.tv_title).text("拼车路线");
		// The progress view starts hidden. search() hands it to the AQuery request so it shows
		// only while the request runs.
		aq.id(R.id.progress).gone();
		final TextView chaxun = (TextView) findViewById(R.id.tv_more);
		chaxun.setText("查询");
		chaxun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(chaxun.getWindowToken(), 0);
				search();
			}
		});
	}

	public void search() {
		aq = new AQuery(this);
		String qidian = aq.id(R.id.et_from).getText().toString().trim();
		String zhongdian = aq.id(R.id.et_to).getText().toString().trim();
		// A search needs at least one endpoint. Either one alone is enough, and only the filled
		// one is added as a parameter.
		if (TextUtils.isEmpty(qidian) && TextUtils.isEmpty(zhongdian)) {
			Toast.makeText(this, "请输入起点或终点", Toast.LENGTH_SHORT).show();
			return;
		}
		String url = Constants.mianfeixinxifabuUrl + "?areaCode=" + BangjiazaixianActivity.area
				+ "&businessScope=cheliangxinxi_pc&pageNo=1&pageCount=50";
		try {
			if (!TextUtils.isEmpty(qidian)) {
				// URL-encoding keeps non-ASCII place names, spaces or characters such as & from
				// breaking the query string.
				url = url + "&qidian=" + URLEncoder.encode(qidian, "UTF-8");
			}
			if (!TextUtils.isEmpty(zhongdian)) {
				url = url + "&zhongdian=" + URLEncoder.encode(zhongdian, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		aq.progress(R.id.progress).ajax(url, JSONObject.class, this, "shopCb");
	}

	public void shopCb(String url, JSONObject json, AjaxStatus status) throws JSONException {
		aq = new AQuery(this);
		// A null json means no parseable body came back, so the previous list stays on screen.
		if (json == null) {
			return;
		}
		items = JsonUtils.toList(json.optJSONArray("data"));
		// An empty result still rebuilds the adapter below, so the old rows are cleared while the
		// toast explains why.
		if (items.size() == 0) {
			Toast.makeText(this, "没有找到该路线的拼车信息", Toast.LENGTH_SHORT).show();
		}
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this, R.layout.pinchexinxiliebiao_listview_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.pinchexinxiliebiao_listview_item, null);
				}
				JSONObject jo = getItem(position);
				// Rebinds listAq to this row view so the text setters below address that row's
				// child views.
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.title).text(jo.optString("qidian", "") + " >>> " + jo.optString("zhongdian", ""));
				aq.id(R.id.tujingdidian).text("途经：" + jo.optString("tujingdidian", ""));
				aq.id(R.id.chufariqi_chufashijian).text("出发：" + jo.optString("chufariqi", "") + " " + jo.optString("chufashijian", ""));
				// A missing creatTime falls back to the current time, so the row shows as just
				// published instead of failing.
				aq.id(R.id.fabushijian).text(Utils.timeLogic(jo.optString("creatTime", Utils.getCurrentTime())));
				// type selects the source label: 0 shows personal, 3 a fixed platform label, 1 the
				// record's own source text, and any other value a blank.
				if (jo.optString("type", "").equals("0")) {
					aq.id(R.id.laiyuan).text("来源：个人");
				} else if (jo.optString("type", "").equals("3")) {
					aq.id(R.id.laiyuan).text("来源：示例公司");
				} else if (jo.optString("type", "").equals("1")) {
					aq.id(R.id.laiyuan).text("来源：" + jo.optString("source", ""));
				} else {
					aq.id(R.id.laiyuan).text("");
				}
				return convertView;
			}
		};
		ListView lv = aq.id(R.id.listview).adapter(aa).itemClicked(this, "itemClicked").getListView();
		// Recomputes the list view's height through the shared utility after the new adapter is
		// set.
		Utils.setListViewHeight(lv);
	}

	public void itemClicked(AdapterView<?> parent, View view, int position, long id) {
		// position indexes items, the same list the adapter was built from in shopCb.
		JSONObject jo = items.get(position);
		// Each field is copied as a string extra, and optString gives an empty string for keys the
		// record lacks.
		Intent intent = new Intent(this, PinchexinxixiangxiActivity.class);
		intent.putExtra("id", jo.optString("id"));
		intent.putExtra("city", jo.optString("city"));
		intent.putExtra("province", jo.optString("province"));
		intent.putExtra("quyu", jo.optString("quyu"));
		intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
		intent.putExtra("qidian", jo.optString("qidian"));
		intent.putExtra("title", jo.optString("title"));
		intent.putExtra("tujingdidian", jo.optString("tujingdidian"));
		intent.putExtra("zhongdian", jo.optString("zhongdian"));
		intent.putExtra("lianxiren", jo.optString("lianxiren"));
		intent.putExtra("chufariqi", jo.optString("chufariqi"));
		intent.putExtra("pincheleixing", jo.optString("pincheleixing"));
		intent.putExtra("creatTime", jo.optString("creatTime"));
		intent.putExtra("zuowei", jo.optString("zuowei"));
		intent.putExtra("chufashijian", jo.optString("chufashijian"));
		intent.putExtra("miaoshu", jo.optString("miaoshu"));
		intent.putExtra("shopCode", jo.optString("shopCode"));
		intent.putExtra("source", jo.optString("source"));
		startActivity(intent);
	}
}
