/*
 * Lists the signed-in user's own published entries one server page at a time, and lets the user
 * page through them, delete one, or open one. onResume builds the list request from the "user"
 * SharedPreferences and the current pageNo. AQuery then delivers the reply to shopCb, which
 * records the page total, filters the rows into the static items list and binds the ListView and
 * its click handlers. The paging buttons change pageNo and call onResume again, and the delete
 * callback ajaDelete calls onResume too, so every change refetches the current page. A tap maps
 * the row's businessScope to a form screen and starts it.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.gongqiuxinxi.BianminfuwufabuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.ChangfangcangkutudifabuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.ChekuceweifabuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.ChuzufangfabuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.DiandongcheActivity;
import com.cyrovik.android.ui.gongqiuxinxi.ErshoucheActivity;
import com.cyrovik.android.ui.gongqiuxinxi.ErshoufangchushouActivity;
import com.cyrovik.android.ui.gongqiuxinxi.ErshoufangqiugoufabuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.GongchengcetuolajiActivity;
import com.cyrovik.android.ui.gongqiuxinxi.HezufangfabuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.JianzhijianlifabuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.JianzhizhaopinfabuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.MotuocheActivity;
import com.cyrovik.android.ui.gongqiuxinxi.PincheActivity;
import com.cyrovik.android.ui.gongqiuxinxi.QichepeijianActivity;
import com.cyrovik.android.ui.gongqiuxinxi.QiuzufangActivity;
import com.cyrovik.android.ui.gongqiuxinxi.QuanzhijianlifabuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.QuanzhizhaopinfabuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.RizufangduanzufangfabuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.ShangpuchushoufabuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.ShangpucuzuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.ShiwuzhaolingActivity;
import com.cyrovik.android.ui.gongqiuxinxi.TanweizhuanrangfabuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.XiezilouchushoufabuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.XiezilouchuzufabuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.XincheActivity;
import com.cyrovik.android.ui.gongqiuxinxi.XinfangchushoufabuyeActivity;
import com.cyrovik.android.ui.gongqiuxinxi.ZixingcheActivity;
import com.cyrovik.android.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paging state lives in pageNo and pagerSize. The row data lives in the static items field, which
 * each successful response replaces with a new list.
 */
public class XinxiguanliActivity extends NoTitleActivity {
	/**
	 * Used for the button bindings, the list request, the delete request and the ListView lookup.
	 * Its id(...) calls move a shared selection, so each chain selects its own view before acting.
	 */
	private AQuery aq;
	/**
	 * Public and static, so it is shared by every instance of this activity and can be reached
	 * from other classes. It holds only the rows of the latest page after filtering. Row positions
	 * in the ListView, the delete dialog and the detail Intent all index into this list.
	 */
	public static List<JSONObject> items;
	/**
	 * Sent as the "source" query parameter. It is read from a different preference key depending
	 * on the account type, as chosen in onResume.
	 */
	private String shopName;
	/**
	 * Sent unencoded as "infoowner". It is the user "id" for type "0" accounts and the "shopId"
	 * for all others.
	 */
	private String shopId;
	/**
	 * Kept apart from aq so the adapter can rebind it to each recycled row view without disturbing
	 * the selection held by aq.
	 */
	private AQuery listAq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initTop and the AQuery bindings run, because both look up
		// views by id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodezhanghu_xinxiguanli);
		initTop();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		// AQuery clicked(handler, name) finds the method by name through reflection. beforPage and
		// afterPage must therefore stay public, keep these exact names and take a single View
		// parameter, or the buttons stop working.
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");
	}
	/**
	 * Starts at 1, and the two page buttons change it by one step at a time. It is a field rather
	 * than a local so that it survives the onResume calls that refetch the page.
	 */
	private int pageNo = 1;
	/**
	 * Total page count as a string, taken from the server's "pagerSize" field. It stays null until
	 * the first successful response arrives, and afterPage checks for that.
	 */
	private String pagerSize;
	
	@Override
	protected void onResume() {
		super.onResume();
		// Account details come from the private "user" preferences file. A key that is missing
		// yields an empty string, so an account with no stored type takes the else branch.
		SharedPreferences share = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		String shoptype = share.getString("type", "");
		String url;
		// Type "0" accounts identify themselves by nickname and user id, and every other type by
		// shop name and shop id. Both branches then build the same URL shape.
		if (shoptype.equals("0")) {
			shopName = share.getString("nickname", "");
			shopId = share.getString("id","");
			// Only shopName goes through Uri.encode, because it may contain spaces or non-ASCII
			// text. The id and the page number are used as they stand. Example: page 2 gives
			// ...?source=<encoded name>&infoowner=<id>&pageNo=2.
			url = Constants.FREE_INFORMATION + "?source=" + Uri.encode(shopName) + "&infoowner="
					+ shopId + "&pageNo=" + pageNo;
		} else {
			shopId = share.getString("shopId", "");
			shopName=share.getString("shopName", "");
			url = Constants.FREE_INFORMATION + "?source=" + Uri.encode(shopName) + "&infoowner="
					+ shopId + "&pageNo=" + pageNo;
		}
		// Asynchronous. AQuery calls the public method shopCb(String, JSONObject, AjaxStatus) by
		// name on the main thread when the request finishes. onResume is the single place that
		// fetches data, so returning to this screen, paging and deleting all reload the page
		// through here.
		aq.ajax(url, JSONObject.class, this, "shopCb");
	}

	/**
	 * Reuses a shared title bar. The "发布" action view is given text but then hidden with GONE, so
	 * the user does not see it on this screen.
	 */
	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布");
		sousuo.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("信息列表");
	}

	/**
	 * AQuery delete callback, matched by name, so the signature must stay as it is. The response
	 * body is ignored. Whether the delete succeeded or failed, the current page is simply fetched
	 * again.
	 */
	public void ajaDelete(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		// Re-running onResume reloads the same pageNo, so the removed row disappears and the rows
		// after it move up. If the last row of the last page was deleted, the same page number is
		// requested again.
		onResume();
	}

	public void beforPage(View view) {
		// Page 1 is the lower bound, so the number never goes below 1. The toast replaces a
		// request, and the list stays as it is.
		if (pageNo == 1) {
			Toast.makeText(this, "已经是第一页了", Toast.LENGTH_SHORT).show();
		} else {
			// The list is cleared and the adapter notified before the request goes out, so the old
			// page is not shown while the next one loads. The adapter is backed by this same list
			// object, which is why clearing it empties the view.
			items.clear();
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.listview)).getAdapter()).notifyDataSetChanged();
			// Decremented before onResume reads it. The URL built there therefore already asks for
			// the new page.
			pageNo--;
			onResume();
		}
	}

	public void afterPage(View view) {
		// No response has arrived yet, so the last page is unknown. The tap is ignored rather than
		// asking for a page that may not exist.
		if (pagerSize == null) {
			return;
		}
		// pageNo is an int and Integer.valueOf returns an Integer, so == unboxes it and compares
		// the numbers, not the object references. Example: with pagerSize "3", page 3 shows the
		// last-page toast and pages 1 and 2 move forward.
		if (pageNo == Integer.valueOf(pagerSize)) {
			Toast.makeText(this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
		} else {
			items.clear();
			((ArrayAdapter<?>) ((ListView) findViewById(R.id.listview)).getAdapter()).notifyDataSetChanged();
			// As in beforPage, the number changes first and onResume then builds the request from
			// it.
			pageNo++;
			onResume();
		}

	}
	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		// AQuery passes a null object when the request fails or cannot be parsed as JSON. The
		// method then returns, leaving the list, pagerSize and page label as they were.
		if (json == null) {
			return;
		}
		// getString throws JSONException if the reply has no "pagerSize". That exception leaves
		// this method before the label and the list are touched.
		pagerSize = json.getString("pagerSize");
		// Shows the current position against the total, for example "2/5" on the second of five
		// pages.
		aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
		// Parsing the value of getString works both when "data" is a nested JSON array and when it
		// is a string that holds array text. For an array, getString returns its JSON text.
		JSONArray array = new JSONArray(json.getString("data"));
		// The reference is replaced, not refilled. The adapter created below is bound to this new
		// list, and the old adapter's list is dropped.
		items = JsonUtils.toList(array);
		// Rows whose businessScope starts with "bianminfuwuxinxi" are dropped from the page. Rows
		// with an empty or missing scope are kept. Because this happens after the server paged the
		// data, a page can show fewer rows than the server sent.
		for (int i = 0; i < items.size(); i++) {
			JSONObject user = items.get(i);
			String businessScope = user.optString("businessScope");
			if (!TextUtils.isEmpty(businessScope)) {
				if (businessScope.startsWith("bianminfuwuxinxi")) {
					// Removing shifts the next row into index i, so i is decremented to check that
					// index again. Trace for [A, B, C] where A and B match: i=0 removes A and
					// moves back to -1, then i=0 removes B, then i=0 keeps C, and i=1 ends the
					// loop.
					items.remove(i);
					i--;
				}
			}
		}
		// Built over the shared items list, so later clear() calls in the paging methods empty
		// this adapter's data as well. The layout id given here is not used for inflation, because
		// getView inflates the row itself.
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,
				R.layout.item_huyuanliebiao, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				JSONObject jo = getItem(position);
				// Rows are inflated only when the ListView has no view to recycle. They are
				// inflated with no parent, so the root's layout parameters from the XML are not
				// applied.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.item_huyuanliebiao, null);
				}
				// recycle() points listAq at this row, so the id lookups below search inside the
				// row and not the activity layout. The local name hides the aq field within
				// getView.
				AQuery aq = listAq.recycle(convertView);
				// A row with no "title" shows an empty name rather than failing.
				aq.id(R.id.tv_name).text(jo.optString("title", ""));
				// Only the first ten characters are kept, which is the date part of a "yyyy-MM-dd
				// HH:mm:ss" style timestamp. A shorter creatTime is shown whole.
				aq.id(R.id.tv_jifen).text(jo.optString("creatTime").length() >= 10 ? jo.optString("creatTime").substring(0, 10) : jo.optString("creatTime"));
				return convertView;
			}
		};
		// AQuery sets the adapter on R.id.listview and hands back the ListView. The listeners are
		// registered again on each response and replace those set by earlier ones.
		ListView lv = aq.id(R.id.listview).adapter(aa).getListView();
		// A long press opens a confirmation dialog, and only the positive button sends the delete
		// request.
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(final AdapterView<?> parent,
					View view, final int position, long arg3) {
				// Built with the activity as context, so the dialog shows over this screen.
				Dialog dialog = new AlertDialog.Builder(XinxiguanliActivity.this).setTitle("提示")
						.setMessage("是否删除此信息？")
						// 点击【确定】后删除此信息
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// position was captured when the long press happened and is read
								// only when "确定" is tapped. It indexes the items list as it is at
								// that moment.
								JSONObject object=items.get(position);
								// The row's "id" is the only thing sent to the delete endpoint. A
								// row without an id sends an empty id parameter.
								String urlDelete = Constants.DELETE_FREE_INFORMATION + "?id="
										+ items.get(position).optString("id", "");
								// The reply goes by name to ajaDelete, which reloads the current
								// page. A null negative listener only dismisses the dialog.
								aq.ajax(urlDelete, JSONObject.class,
										XinxiguanliActivity.this, "ajaDelete");
							}
						}).setNegativeButton("取消", null).create();
				dialog.show();
				// Returning true consumes the long press, so the ordinary item click does not also
				// fire and open the entry.
				return true;
			}
		});
		// Opens the form screen for the tapped row's category, passing markers that the row is
		// being managed rather than newly published.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//点击单个条目查看详细
			String businessScope = items.get(position).optString("businessScope", "");
			// Stays null when no branch matches the scope, and the check below then makes the tap
			// do nothing.
			Intent intent = null;
			// Exact matches for the zhaopinxinxi_quanzhi_* scopes all open
			// QuanzhizhaopinfabuActivity, each passing its own scope through unchanged. The target
			// screen therefore receives the precise subcategory.
			if (businessScope.equals("zhaopinxinxi_quanzhi_swyx_swxs")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_swyx_swxs");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_swyx_swsj")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_swyx_swsj");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_shfw_shjzab")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_shfw_shjzab");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_swyx_swrs")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_swyx_swrs");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_swyx_swkf")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_swyx_swkf");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_swyx_swcw")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_swyx_swcw");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_swyx_swfdc")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_swyx_swfdc");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_swyx_swtbzw")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_swyx_swtbzw");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_swyx_swbx")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_swyx_swbx");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_swyx_swfy")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_swyx_swfy");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_swyx_swwy")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_swyx_swwy");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_swyx_swjrzq")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_swyx_swjrzq");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_swyx_swscgg")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_swyx_swscgg");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_swyx_swbj")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_swyx_swbj");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_swyx_swgghz")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_swyx_swgghz");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_swyx_swfl")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_swyx_swfl");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_shfw_shlsbh")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_shfw_shlsbh");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_shfw_shjdcy")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_shfw_shjdcy");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_shfw_shmymf")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_shfw_shmymf");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_shfw_shylyy")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_shfw_shylyy");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_shfw_shbjam")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_shfw_shbjam");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_shfw_shly")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_shfw_shly");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_shfw_shydjs")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_shfw_shydjs");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_jszz_jsjggr")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_jszz_jsjggr");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_jszz_jsmywl")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_jszz_jsmywl");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_jszz_jsqchy")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_jszz_jsqchy");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_jszz_jsjx")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_jszz_jsjx");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_jszz_jssczz")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_jszz_jssczz");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_jszz_jswltx")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_jszz_jswltx");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_jszz_jsjzzx")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_jszz_jsjzzx");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_jszz_jsdqny")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_jszz_jsdqny");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_jszz_jsnlmy")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_jszz_jsnlmy");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_jszz_jssyhg")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_jszz_jssyhg");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_jszz_jsswgc")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_jszz_jsswgc");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_ysjy_yszxgw")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_ysjy_yszxgw");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_ysjy_yssjcy")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_ysjy_yssjcy");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_ysjy_ysbysxs")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_ysjy_ysbysxs");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_ysjy_ysjypx")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_ysjy_ysjypx");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_ysjy_ysmtys")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_ysjy_ysmtys");
			} else if (businessScope
					.equals("zhaopinxinxi_quanzhi_ysjy_ysxsky")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_ysjy_ysxsky");
			} else if (businessScope.equals("zhaopinxinxi_quanzhi_jszz_jshb")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope",
						"zhaopinxinxi_quanzhi_jszz_jshb");
			} else if (businessScope.equals("zhaopinxinxi_jianzhi_xsjz")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_xsjz");
			} else if (businessScope.equals("zhaopinxinxi_jianzhi_xsgzdg")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_xsgzdg");
			} else if (businessScope.equals("zhaopinxinxi_jianzhi_jj")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_jj");
			} else if (businessScope.equals("zhaopinxinxi_jianzhi_cxy")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_cxy");
			} else if (businessScope.equals("zhaopinxinxi_jianzhi_cdpf")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_cdpf");
			} else if (businessScope.equals("zhaopinxinxi_jianzhi_sxs")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_sxs");
			} else if (businessScope.equals("zhaopinxinxi_jianzhi_mt")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_mt");
			} else if (businessScope.equals("zhaopinxinxi_jianzhi_lyxj")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_lyxj");
			} else if (businessScope.equals("zhaopinxinxi_jianzhi_sys")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_sys");
			} else if (businessScope.equals("zhaopinxinxi_jianzhi_wjdc")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_wjdc");
			} else if (businessScope.equals("zhaopinxinxi_jianzhi_wjzx")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_wjzx");
			} else if (businessScope.equals("zhaopinxinxi_jianzhi_sjzz")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_sjzz");
			} else if (businessScope.equals("zhaopinxinxi_jianzhi_fwy")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_fwy");
			} else if (businessScope.equals("zhaopinxinxi_jianzhi_sgzz")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_sgzz");
			} else if (businessScope.equals("zhaopinxinxi_jianzhi_jbktv")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_jbktv");
			} else if (businessScope.equals("zhaopinxinxi_jianzhi_kj")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_kj");
			} else if (businessScope.equals("zhaopinxinxi_jianzhi_fy")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_fy");
			} else if (businessScope.equals("zhaopinxinxi_jianzhi_qtjz")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_qtjz");
			} else if (businessScope.contains("jianlixinxi_quanzhijianli")) {
				intent = new Intent(XinxiguanliActivity.this,
						QuanzhijianlifabuActivity.class);
				intent.putExtra("businessScope", "jianlixinxi_quanzhijianli");
			} else if (businessScope.contains("jianlixinxi_jianzhijianli")) {
				intent = new Intent(XinxiguanliActivity.this,
						JianzhijianlifabuActivity.class);
				intent.putExtra("businessScope", "jianlixinxi_jianzhijianli");

			} else if (businessScope.equals("fangchanxinxi_czf")) {
				// Each fangchanxinxi_* scope has its own form activity, and the scope is passed
				// through unchanged.
				intent = new Intent(XinxiguanliActivity.this,
						ChuzufangfabuActivity.class);
				intent.putExtra("businessScope", "fangchanxinxi_czf");
			} else if (businessScope.equals("fangchanxinxi_esfcs")) {
				intent = new Intent(XinxiguanliActivity.this,
						ErshoufangchushouActivity.class);
				intent.putExtra("businessScope", "fangchanxinxi_esfcs");
			} else if (businessScope.equals("fangchanxinxi_hzf")) {
				intent = new Intent(XinxiguanliActivity.this,
						HezufangfabuActivity.class);
				intent.putExtra("businessScope", "fangchanxinxi_hzf");
			} else if (businessScope.equals("fangchanxinxi_spcz")) {
				intent = new Intent(XinxiguanliActivity.this,
						ShangpucuzuActivity.class);
				intent.putExtra("businessScope", "fangchanxinxi_spcz");
			} else if (businessScope.equals("fangchanxinxi_spcs")) {
				intent = new Intent(XinxiguanliActivity.this,
						ShangpuchushoufabuActivity.class);
				intent.putExtra("businessScope", "fangchanxinxi_spcs");
			} else if (businessScope.equals("fangchanxinxi_rzfdzf")) {
				intent = new Intent(XinxiguanliActivity.this,
						RizufangduanzufangfabuActivity.class);
				intent.putExtra("businessScope", "fangchanxinxi_rzfdzf");
			} else if (businessScope.equals("fangchanxinxi_qzf")) {
				intent = new Intent(XinxiguanliActivity.this,
						QiuzufangActivity.class);
				intent.putExtra("businessScope", "fangchanxinxi_qzf");
			} else if (businessScope.equals("fangchanxinxi_esfqg")) {
				intent = new Intent(XinxiguanliActivity.this,
						ErshoufangqiugoufabuActivity.class);
				intent.putExtra("businessScope", "fangchanxinxi_esfqg");
			} else if (businessScope.equals("fangchanxinxi_cfcktd")) {
				intent = new Intent(XinxiguanliActivity.this,
						ChangfangcangkutudifabuActivity.class);
				intent.putExtra("businessScope", "fangchanxinxi_cfcktd");
			} else if (businessScope.equals("fangchanxinxi_xzlcz")) {
				intent = new Intent(XinxiguanliActivity.this,
						XiezilouchuzufabuActivity.class);
				intent.putExtra("businessScope", "fangchanxinxi_xzlcz");
			} else if (businessScope.equals("fangchanxinxi_xzlcs")) {
				intent = new Intent(XinxiguanliActivity.this,
						XiezilouchushoufabuActivity.class);
				intent.putExtra("businessScope", "fangchanxinxi_xzlcs");
			} else if (businessScope.equals("fangchanxinxi_xfcs")) {
				intent = new Intent(XinxiguanliActivity.this,
						XinfangchushoufabuyeActivity.class);
				intent.putExtra("businessScope", "fangchanxinxi_xfcs");
			} else if (businessScope.equals("fangchanxinxi_twzr")) {
				intent = new Intent(XinxiguanliActivity.this,
						TanweizhuanrangfabuActivity.class);
				intent.putExtra("businessScope", "fangchanxinxi_twzr");
			} else if (businessScope.equals("fangchanxinxi_ckcw")) {
				intent = new Intent(XinxiguanliActivity.this,
						ChekuceweifabuActivity.class);
				intent.putExtra("businessScope", "fangchanxinxi_ckcw");
			} else if (businessScope.equals("cheliangxinxi_esqc")) {
				intent = new Intent(XinxiguanliActivity.this,
						ErshoucheActivity.class);
				intent.putExtra("businessScope", "cheliangxinxi_esqc");
			} else if (businessScope.equals("cheliangxinxi_mtc")) {
				intent = new Intent(XinxiguanliActivity.this,
						MotuocheActivity.class);
				intent.putExtra("businessScope", "cheliangxinxi_mtc");
			} else if (businessScope.equals("cheliangxinxi_zxc")) {
				intent = new Intent(XinxiguanliActivity.this,
						ZixingcheActivity.class);
				intent.putExtra("businessScope", "cheliangxinxi_zxc");
			} else if (businessScope.equals("cheliangxinxi_ddc")) {
				intent = new Intent(XinxiguanliActivity.this,
						DiandongcheActivity.class);
				intent.putExtra("businessScope", "cheliangxinxi_ddc");
			} else if (businessScope.equals("cheliangxinxi_pc")) {
				intent = new Intent(XinxiguanliActivity.this,
						PincheActivity.class);
				intent.putExtra("businessScope", "cheliangxinxi_pc");
			} else if (businessScope.equals("cheliangxinxi_qcpj")) {
				intent = new Intent(XinxiguanliActivity.this,
						QichepeijianActivity.class);
				intent.putExtra("businessScope", "cheliangxinxi_qcpj");
			} else if (businessScope.equals("cheliangxinxi_zhxc")) {
				intent = new Intent(XinxiguanliActivity.this,
						XincheActivity.class);
				intent.putExtra("businessScope", "cheliangxinxi_zhxc");
			} else if (businessScope.equals("cheliangxinxi_zcmy")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "cheliangxinxi_zcmy");
			} else if (businessScope.equals("cheliangxinxi_jxpl")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "cheliangxinxi_jxpl");
			} else if (businessScope.equals("cheliangxinxi_gcctlj")) {
				intent = new Intent(XinxiguanliActivity.this,
						GongchengcetuolajiActivity.class);
				intent.putExtra("businessScope", "cheliangxinxi_gcctlj");
			} else if (businessScope.equals("bianminfuwuxinxi_wmsc")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "bianminfuwuxinxi_wmsc");
			} else if (businessScope.equals("bianminfuwuxinxi_kshs")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "bianminfuwuxinxi_kshs");
			} else if (businessScope.equals("bianminfuwuxinxi_bjfw")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "bianminfuwuxinxi_bjfw");
			} else if (businessScope.equals("bianminfuwuxinxi_ysbm")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "bianminfuwuxinxi_ysbm");
			} else if (businessScope.equals("bianminfuwuxinxi_tcbb")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "bianminfuwuxinxi_tcbb");
			} else if (businessScope.equals("bianminfuwuxinxi_pcdj")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "bianminfuwuxinxi_pcdj");
			} else if (businessScope.equals("bianminfuwuxinxi_ylbj")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "bianminfuwuxinxi_ylbj");
			} else if (businessScope.equals("bianminfuwuxinxi_ngzd")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "bianminfuwuxinxi_ngzd");
			} else if (businessScope.equals("bianminfuwuxinxi_jtjy")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "bianminfuwuxinxi_jtjy");
			} else if (businessScope.equals("bianminfuwuxinxi_bjqx")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "bianminfuwuxinxi_bjqx");
			} else if (businessScope.equals("bianminfuwuxinxi_sndg")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "bianminfuwuxinxi_sndg");
			} else if (businessScope.equals("bianminfuwuxinxi_cxfw")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "bianminfuwuxinxi_cxfw");
			} else if (businessScope.equals("bianminfuwuxinxi_smwx")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "bianminfuwuxinxi_smwx");
			} else if (businessScope.equals("bianminfuwuxinxi_jdwx")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "bianminfuwuxinxi_jdwx");
			} else if (businessScope.equals("bianminfuwuxinxi_fwwx")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "bianminfuwuxinxi_fwwx");
			} else if (businessScope.equals("bianminfuwuxinxi_sjwx")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "bianminfuwuxinxi_sjwx");
			} else if (businessScope.equals("bianminfuwuxinxi_jjwx")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "bianminfuwuxinxi_jjwx");
			} else if (businessScope.equals("bianminfuwuxinxi_ershhs")) {
				intent = new Intent(XinxiguanliActivity.this,
						BianminfuwufabuActivity.class);
				intent.putExtra("businessScope", "bianminfuwuxinxi_ershhs");
			} else if (businessScope.equals("shiwuzhaoling")) {
				intent = new Intent(XinxiguanliActivity.this,
						ShiwuzhaolingActivity.class);
				intent.putExtra("businessScope", "shiwuzhaoling");
			}
			// An unmatched or empty businessScope ends the tap here, so no screen is started and
			// no message is shown.
			if (intent == null) {
				return;
			}
			// Every matched screen receives "leixin" set to "guanli" along with the businessScope
			// extra set above.
			intent.putExtra("leixin", "guanli");
			// This is the row index in the static items list as it is when the row is tapped, not
			// a server id. It only identifies the same entry while items still holds this page.
			intent.putExtra("position", position);
			// The started screen sits on top of this one. When it closes, onResume runs again and
			// reloads the current page, so edits made there are shown.
			startActivity(intent);}	});
	}
	
	
}
