/*
 * Two-step vehicle picker. onCreate requests the brand list for code, which is "01" unless a
 * "code" extra is passed. AQuery delivers the list to showAreaAdapter, and initViews shows the
 * brands sorted by pinyin with a letter sidebar and a filter box. Tapping a brand stores
 * currentCode and currentName and requests that brand's models into showStreetAdapter. Tapping a
 * model returns "value" and "qcpp" with RESULT_OK. Both requests cache results for expire_leibie,
 * ten minutes.
 */
package com.cyrovik.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.view.sortlistview.CharacterParser;
import com.cyrovik.android.view.sortlistview.ClearEditText;
import com.cyrovik.android.view.sortlistview.PinyinComparator;
import com.cyrovik.android.view.sortlistview.SideBar;
import com.cyrovik.android.view.sortlistview.SortAdapter;
import com.cyrovik.android.view.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择品牌车型：先选品牌（按拼音排序，可检索），再选车型；返回 value（品牌车型）和 qcpp（编码）
 */
public class SelectCheLiangPinPaiActivity extends NoTitleActivity {

	private AQuery aq;
	private String title = "";
	private String code = "01";

	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private ClearEditText mClearEditText;
	private List<SortModel> SourceDateList;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	List<JSONObject> pinpai_items = new ArrayList<JSONObject>();
	List<JSONObject> pinpai_items2 = new ArrayList<JSONObject>();
	/**
	 * Written by the brand click and read when the model list draws its first row and returns a
	 * result.
	 */
	String currentCode = "", currentName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.select_cheliangpinpai);
		title = getIntent().getStringExtra("title");
		if (getIntent().getStringExtra("code") != null) {
			code = getIntent().getStringExtra("code");
		}
		aq = new AQuery(this);
		aq.id(R.id.tv_more).gone();
		aq.id(R.id.tv_title).text(title);
		// The model list stays hidden until a brand has been chosen.
		aq.id(R.id.area_list2).gone();
		// 品牌
		aq.progress(R.id.progress1).ajax(Constants.qichepinpai_url + "?stype=c&scope_code=" + code,
				JSONArray.class, Constants.expire_leibie, this, "showAreaAdapter");
	}

	/**
	 * Called by AQuery by name; each call rebuilds the brand views from the new list.
	 */
	public void showAreaAdapter(String url, JSONArray json, AjaxStatus status) throws JSONException {
		pinpai_items = JsonUtils.toList(json);
		initViews();
	}

	/**
	 * 车型列表，第一行为“全部”即只选品牌
	 */
	public void showStreetAdapter(String url, JSONArray json, AjaxStatus status) throws JSONException {
		// The list is rebuilt from scratch with a synthetic 全部 row first.
		pinpai_items2 = new ArrayList<JSONObject>();
		JSONObject obj = new JSONObject();
		obj.put("name", "全部");
		pinpai_items2.add(obj);
		List<JSONObject> models = JsonUtils.toList(json);
		for (int i = 0; i < models.size(); i++) {
			// Server rows whose name contains 全部 are dropped, so only the synthetic first row can
			// equal "全部" below.
			if (!models.get(i).optString("name").contains("全部")) {
				pinpai_items2.add(models.get(i));
			}
		}
		final AQuery aqq = new AQuery(this);
		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(this,
				R.layout.category_filter_item, pinpai_items2) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.category_filter_item, null);
				}
				JSONObject jo = getItem(position);
				aqq.recycle(convertView);
				if (jo.optString("name").equals("全部")) {
					// Row 0 reads 全部 followed by the current brand name.
					aqq.id(R.id.name).text("全部" + currentName);
				} else {
					aqq.id(R.id.name).text(jo.optString("name", ""));
				}
				return convertView;
			}
		};
		aq = new AQuery(this);
		aq.id(R.id.area_list2).visible().adapter(areaadpter).itemClicked(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JSONObject jo = pinpai_items2.get(position);
				Intent intent = new Intent();
				// “全部”返回品牌本身
				if (jo.optString("name").equals("全部")) {
					intent.putExtra("value", currentName);
					intent.putExtra("qcpp", currentCode);
				} else {
					intent.putExtra("value", currentName + " " + jo.optString("name"));
					intent.putExtra("qcpp", jo.optString("code"));
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private void initViews() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		// The sidebar shows the touched letter in this view.
		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means no brand is filed under that letter, so the list does not move.
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});
		sortListView = (ListView) findViewById(R.id.area_list1);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SortModel model = (SortModel) adapter.getItem(position);
				currentCode = model.getCode();
				currentName = model.getName();
				aq = new AQuery(SelectCheLiangPinPaiActivity.this);
				// Same action as the brand list, with the tapped brand's code as scope_code.
				aq.progress(R.id.progress1).ajax(Constants.qichepinpai_url + "?stype=c&scope_code=" + currentCode,
						JSONArray.class, Constants.expire_leibie, SelectCheLiangPinPaiActivity.this,
						"showStreetAdapter");
			}
		});
		// SourceDateList keeps the full sorted set that every filter starts from.
		SourceDateList = filledData(pinpai_items);
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filters on every change, including when the text is cleared.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 填充品牌数据，去掉“全部”
	 */
	private List<SortModel> filledData(List<JSONObject> data) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < data.size(); i++) {
			String name = data.get(i).optString("name");
			// Brand rows containing 全部 are left out, as in the model list.
			if (!name.contains("全部")) {
				SortModel sortModel = new SortModel();
				sortModel.setName(name);
				sortModel.setCode(data.get(i).optString("code"));
				String selling = characterParser.getSelling(name);
				// The section letter is the first pinyin character in upper case. An empty pinyin,
				// or a first character outside A–Z such as a digit, files the brand under "#".
				String sortString = selling.length() > 0 ? selling.substring(0, 1).toUpperCase() : "#";
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString);
				} else {
					sortModel.setSortLetters("#");
				}
				mSortList.add(sortModel);
			}
		}
		return mSortList;
	}

	/**
	 * 根据输入框中的值过滤品牌
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		if (TextUtils.isEmpty(filterStr)) {
			// An empty filter restores the full list.
			filterDateList = SourceDateList;
		} else {
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				// A brand matches if its name contains the text anywhere or its pinyin begins with
				// it.
				if (name.indexOf(filterStr) != -1 || characterParser.getSelling(name).startsWith(filterStr)) {
					filterDateList.add(sortModel);
				}
			}
		}
		// Results are sorted again so sidebar sections stay in order.
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}
}
