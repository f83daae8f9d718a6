/*
 * Lists listings whose businessScope is cheliangxinxi_xcmm. onCreate sets the header and filter
 * labels, then requests page 1 of 10 entries from Constants.mianfeixinxifabuUrl. AQuery passes the
 * JSON response to shopCb by name. shopCb turns the "data" array into items, attaches an
 * ArrayAdapter that reuses row views, and then resizes the ListView with Utils.setListViewHeight.
 * List clicks are routed to itemClicked, also by name.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 准新车列表
 */
public class XincheliebiaoActivity extends NoTitleActivity {
	private AQuery listAq;
	/**
	 * This stays null until the first response arrives and is replaced on each call to shopCb.
	 */
	List<JSONObject> items;
	private AQuery aq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.gongqiuxinxi_xincheliebiao);
		initTop();
		initBelowTop();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		initTop();
		initMenu();
		String url = Constants.mianfeixinxifabuUrl
				+ "?businessScope=cheliangxinxi_xcmm&pageNo=1&pageCount=10";
		// The callback is found by name and must keep the (String, JSONObject, AjaxStatus)
		// signature.
		aq.ajax(url, JSONObject.class, this, "shopCb");
	}

	public void initTop() {
		TextView sousuo = (TextView) this.findViewById(R.id.tv_more);
		sousuo.setText("发布");
		TextView title = (TextView) this.findViewById(R.id.tv_title);
		title.setText("自行车");
	}

	/**
	 * 初始化下拉菜单
	 */
	public void initMenu() {
		TextView tv_one = (TextView) this.findViewById(R.id.below4_tv_one);
		tv_one.setText("区域");
		TextView tv_two = (TextView) this.findViewById(R.id.below4_tv_two);
		tv_two.setText("价s");
		TextView tv_three = (TextView) this.findViewById(R.id.below4_tv_three);
		tv_three.setText("户型");
		TextView tv_four = (TextView) this.findViewById(R.id.below4_tv_four);
		tv_four.setText("来源");
	}

	/**
	 * 初始化第二行
	 */
	public void initBelowTop() {
		TextView one = (TextView) this.findViewById(R.id.below3_tv_one);
		one.setText("区域");
		TextView two = (TextView) this.findViewById(R.id.below3_tv_two);
		two.setText("价格");
		TextView three = (TextView) this.findViewById(R.id.below3_tv_three);
		three.setText("转让");
	}

	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		// A failed request arrives with a null json, and the list is left as it was.
		if (json == null) {
			return;
		}
		items = JsonUtils.toList(json.optJSONArray("data"));
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.xinche_listview_item, items) {
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.xinche_listview_item, null);
				}
				JSONObject jo = getItem(position);
				// recycle points the shared AQuery at this row so the ids below resolve inside
				// convertView.
				AQuery aq = listAq.recycle(convertView);
				// values shorter than the display width are shown whole
				String title = jo.optString("title", "");
				// For example, a title of "ABCDEFGH" is shown as "ABCDEF".
				aq.id(R.id.biaoti).text(
						title.substring(0, Math.min(6, title.length())));
				String laiyuan = jo.optString("laiyuan", "暂无上牌时间");
				aq.id(R.id.fabuzhe).text(
						laiyuan.substring(0, Math.min(3, laiyuan.length())));
				String lianxiren = jo.optString("lianxiren", "暂无上牌时间");
				aq.id(R.id.shoujia).text(
						lianxiren.substring(0, Math.min(3, lianxiren.length())));
				String creatTime = jo.optString("creatTime", "不详");
				// Only the first 10 characters of creatTime are shown. Shorter values, such as the
				// fallback, are shown whole.
				aq.id(R.id.fabushijian).text(
						creatTime.substring(0, Math.min(10, creatTime.length())));
				// The flags enable memory and file caching, 200 is the target width, and 0 means
				// no fallback image.
				aq.id(R.id.img).image(
						Constants.imgURL + jo.optString("picture", ""), true,
						true, 200, 0);
				return convertView;
			}
		};
		AQuery listaq = aq.id(R.id.listview).adapter(aa)
				.itemClicked(this, "itemClicked");
		ListView lv = listaq.getListView();
		// This runs after adapter() so the height is measured from the rows just attached.
		Utils.setListViewHeight(lv);
	}

	public void itemClicked(AdapterView<?> parent, View view, int position, long id) {

	}
}
