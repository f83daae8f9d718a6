/*
 * Searches merchants by keyword and lists the results. onCreate turns the title bar's right-hand
 * button into a search button. A click hides the keyboard, URL-encodes the trimmed keyword and
 * sends an AQuery request, and AQuery delivers the JSON reply to pageCb by name. pageCb replaces
 * the items list and binds it to the result ListView, and itemClicked reads the tapped merchant
 * from that same list to open its detail screen. businessScope is read once from the launching
 * intent and narrows every search to one trade when present.
 */
package com.cyrovik.android;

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
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家搜索
 */
public class SousuoActivity extends NoTitleActivity {
	private AQuery aq;
	/**
	 * Holds the latest search results. The adapter built in pageCb and itemClicked both index into
	 * it, so positions match only while it is replaced together with the adapter.
	 */
	private List<JSONObject> items;
	private ArrayAdapter<JSONObject> aa;
	/**
	 * Null or empty when the screen is not opened from a trade list, and then no businessScope
	 * parameter is sent.
	 */
	private String businessScope;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.sousuo);
		items = new ArrayList<JSONObject>();
		aq = new AQuery(this);
		// 从行业列表进入时只搜索该行业
		businessScope = getIntent().getStringExtra("businessScope");
		// Hidden until a request starts; AQuery's progress call in the click handler shows and
		// hides it around the request.
		aq.id(R.id.progress).visibility(View.GONE);
		final TextView sousuoedit = (TextView) findViewById(R.id.sousuoedit);
		sousuoedit.setVisibility(View.VISIBLE);
		sousuoedit.setHint("请输入商家关键字");
		TextView tvTitle = (TextView) findViewById(R.id.tv_title222);
		tvTitle.setVisibility(View.GONE);
		// 搜索按钮
		final TextView fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText("搜索");
		fenlei.setVisibility(View.VISIBLE);
		fenlei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(fenlei.getWindowToken(), 0);
				String key = sousuoedit.getText().toString().trim();
				// A blank or all-space keyword stops here with a prompt, so no request is sent.
				if (TextUtils.isEmpty(key)) {
					Toast.makeText(SousuoActivity.this, "请输入商家关键字", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					// UTF-8 encoding keeps Chinese text and spaces valid in the query string, e.g.
					// "a b" becomes "a+b"; if encoding were refused, the raw keyword would be
					// sent.
					key = URLEncoder.encode(key, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Asks for page 1 with up to 50 results in the current area; no further pages are
				// fetched.
				String url = Constants.bendishanghuUrl + "?name=" + key
						+ "&areaCode=" + BangjiazaixianActivity.area
						+ "&status=2&pageNo=1&pageCount=50";
				if (!TextUtils.isEmpty(businessScope)) {
					url = url + "&businessScope=" + businessScope;
				}
				aq = new AQuery(SousuoActivity.this);
				// AQuery finds the callback by the name "pageCb", so renaming that method silently
				// breaks the search.
				aq.progress(R.id.progress).ajax(url, JSONObject.class, SousuoActivity.this, "pageCb");
			}
		});
	}

	/**
	 * 搜索结果
	 */
	public void pageCb(String url, JSONObject json, AjaxStatus status) throws JSONException {
		aq = new AQuery(this);
		// A failed request yields a null json and leaves the previous results on screen.
		if (json == null) {
			return;
		}
		// The items field is replaced here, not appended to.
		items = JsonUtils.toList(json.optJSONArray("data"));
		// An empty result still rebinds the list below, which clears the old rows.
		if (items.size() == 0) {
			Toast.makeText(this, "没有查询到相关商家！请重新输入关键字。", Toast.LENGTH_SHORT).show();
		}
		aa = new ArrayAdapter<JSONObject>(this, R.layout.bendishanghu_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled row view when the ListView offers one, instead of inflating
				// again.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.bendishanghu_item, null);
				}
				JSONObject jo = getItem(position);
				AQuery listaq = new AQuery(convertView);
				String imgstrs = jo.optString("mainPhoto", "");
				// 多张图片时只显示第一张
				if (imgstrs.contains(",")) {
					// mainPhoto may hold comma-separated paths; e.g. "a.jpg,b.jpg" loads only
					// a.jpg.
					String[] imgarr = imgstrs.split(",");
					listaq.id(R.id.img).image(Constants.imgURL + imgarr[0]);
				} else {
					// A single path is loaded with memory and file caching and a target width of
					// 200.
					listaq.id(R.id.img).image(Constants.imgURL + imgstrs, true, true, 200, 0);
				}
				listaq.id(R.id.dianpumingcheng).text(jo.optString("name", ""));
				String clickNum = jo.optString("clickNum", "0");
				// optString turns a JSON null into the text "null", so both that and an empty
				// value show as 0 clicks.
				if (TextUtils.isEmpty(clickNum) || clickNum.equals("null")) {
					clickNum = "0";
				}
				listaq.id(R.id.clickNum).text(clickNum);
				listaq.id(R.id.activityTitle).text(jo.optString("activityTitle", "暂无活动"));
				listaq.id(R.id.address).text("【" + jo.optString("addressKey", "") + "】" + jo.optString("address", ""));
				return convertView;
			}
		};
		// itemClicked is likewise found by name through AQuery.
		ListView lv = aq.id(R.id.sousuolistview).adapter(aa).itemClicked(this, "itemClicked").getListView();
		Utils.setListViewHeight(lv);
	}

	public void itemClicked(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the current items list, which is also the adapter's backing list.
		JSONObject jo = items.get(position);
		Intent intent = new Intent(this, Shangjiaxiangqing.class);
		intent.putExtra("id", jo.optString("id"));
		intent.putExtra("code", jo.optString("code"));
		startActivity(intent);
	}
}
