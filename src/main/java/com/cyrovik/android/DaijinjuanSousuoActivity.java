/*
 * Searches vouchers by keyword. A tap on the header's search button sends the trimmed keyword,
 * page 1 and the current area code to the voucher endpoint through AQuery, and pageCb turns the
 * reply's data array into list rows. AQuery finds pageCb and itemClicked by their names through
 * reflection, so renaming either one breaks the callbacks. The items field is shared: pageCb
 * replaces it, the adapter renders it, and itemClicked reads it by row position to open the detail
 * screen.
 */
package com.cyrovik.android;

import android.content.Intent;
import android.net.Uri;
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
import com.cyrovik.android.ui.bendicuxiao.DaiJinQuanActivity;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DaijinjuanSousuoActivity extends NoTitleActivity {
	private String url = "";
	private ArrayAdapter<JSONObject> aa;
	private AQuery aq, listaq;
	private List<JSONObject> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.sousuo);
		items = new ArrayList<JSONObject>();
		aq = new AQuery(this);
		// Kept apart from aq and used only for the result list.
		listaq = new AQuery(this);
		// The spinner stays hidden until aq.progress ties it to a request.
		aq.id(R.id.progress).visibility(View.GONE);
		final TextView sousuoedit = (TextView) findViewById(R.id.sousuoedit);
		sousuoedit.setVisibility(View.VISIBLE);
		sousuoedit.setHint("请输入关键字");
		TextView tvTitle = (TextView) findViewById(R.id.tv_title222);
		tvTitle.setVisibility(View.GONE);
		// 搜索按钮设置
		final TextView fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText("搜索");
		fenlei.setVisibility(View.VISIBLE);
		fenlei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(fenlei.getWindowToken(), 0);
				// Because of the trim, a keyword of only spaces counts as empty and gets the toast
				// instead of a request.
				String key = sousuoedit.getText().toString().trim();
				if (TextUtils.isEmpty(key)) {
					Toast.makeText(DaijinjuanSousuoActivity.this, "请输入关键字",
							Toast.LENGTH_SHORT).show();
				} else {
					// Uri.encode escapes the keyword, so a keyword such as a b&c goes out as
					// a%20b%26c and cannot split the query string. At most 50 results are asked
					// for, all from page 1.
					String url = Constants.daijinquan_url + "?title=" + Uri.encode(key)
							+ "&pageNo=" + 1 + "&pageCount=50&areaCode="
							+ BangjiazaixianActivity.area;
					aq.progress(R.id.progress).ajax(url, JSONObject.class,
							DaijinjuanSousuoActivity.this, "pageCb");
				}
			}
		});
	}

	/**
	 * 请求列表
	 */
	public void pageCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		// A failed request gives a null json, and returning here keeps whatever rows were shown
		// before.
		if (json == null) {
			return;
		}
		// Clears the list the previous adapter was built on before the field points to the new
		// result, and tells the list, so that a search finding nothing shows no rows.
		items.clear();
		listaq.id(R.id.sousuolistview).dataChanged();
		items = JsonUtils.toList(json.optJSONArray("data"));
		// A null or empty result shows a toast. No new adapter is set in that case.
		if (items == null || items.size() == 0) {
			Toast.makeText(this, "没有查询到相关代金券信息！请重新输入关键字。",
					Toast.LENGTH_SHORT).show();
		} else {
			aa = new ArrayAdapter<JSONObject>(this,
					R.layout.bendicuxiao_liebiao_daijinquan_listview_item,
					items) {
				public View getView(int position, View convertView,
						ViewGroup parent) {
					if (convertView == null) {
						convertView = getLayoutInflater()
								.inflate(
										R.layout.bendicuxiao_liebiao_daijinquan_listview_item,
										null);
					}
					JSONObject jo = getItem(position);
					AQuery aq = new AQuery(convertView);
					// 图片
					String imgstrs = jo.optString("picture", "");
					// Only the first of several comma-separated pictures is shown, so a.jpg,b.jpg
					// loads a.jpg. The literal text null or an empty value falls back to the frame
					// drawable.
					if (imgstrs.contains(",")) {
						String[] imgarr = imgstrs.split(",");
						aq.id(R.id.img).image(
								Constants.imgURL + Utils.suoluotu(imgarr[0]));
					} else if (jo.optString("picture", "").equals("null")
							|| jo.optString("picture", "").equals("")) {
						aq.id(R.id.img).image(R.drawable.shop_photo_frame);
					} else {
						aq.id(R.id.img).image(
								Constants.imgURL
										+ Utils.suoluotu(jo.optString(
												"picture", "")));
					}

					aq.id(R.id.hd_img).image(R.drawable.bendicuxiao_quan);
					aq.id(R.id.title).text(jo.optString("title", ""));
					aq.id(R.id.shopName).text(jo.optString("shopName", ""));
					String money = jo.optString("money", "");
					String customer = jo.optString("customer", "");
					// A money of empty or 0 is replaced by customer, so money 0 with customer 5
					// shows 立减 5 元.
					if (money == null || money.equals("") || money.equals("0")) {
						money = customer;
					}
					aq.id(R.id.mianzhi).text("立减 " + money + " 元");
					// 已经领取：
					aq.id(R.id.yijinglingqu).text(
							jo.optString("lingquNum", "0"));
					// 剩余：
					aq.id(R.id.shengyu).text(jo.optString("shengyu", "0"));
					return convertView;
				}
			};

			// The adapter and click handler are set again on every non-empty result, replacing the
			// previous ones.
			ListView lv = listaq.id(R.id.sousuolistview).adapter(aa)
					.itemClicked(this, "itemClicked").getListView();
			Utils.setListViewHeight(lv);
		}
	}

	public void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions match items because the adapter was built on this same list.
		JSONObject jo = items.get(position);
		Intent intent = new Intent(this, DaiJinQuanActivity.class);
		intent.putExtra("id", jo.optString("id"));
		intent.putExtra("shopName", jo.optString("shopName"));
		intent.putExtra("picture", jo.optString("picture", ""));
		startActivity(intent);
	}
}
