/*
 * Lists a shop's activity entries page by page from a server, and lets the user filter them by
 * type, search them by title, delete one or open one for editing. Every list load is an AQuery
 * ajax request whose reply goes to shopCb, which rebuilds the adapter and the row click handling.
 * The loads share the fields shopCode (read from the "user" preferences), filter, pageNo,
 * pagerSize and url. The paging buttons change pageNo and call onResume to reload, and a
 * successful delete also calls onResume. An edit result of 200 repeats the last url.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.util.DateFormat;
import com.cyrovik.android.util.JsonUtils;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuodongguanliActivity extends NoTitleActivity {
	/**
	 * Replaced by each shopCb reply and cleared by the paging buttons; it is the list the adapter
	 * and the row click handler both read.
	 */
	public static List<JSONObject> items;
	private String shopCode;
	private String account;
    private AQuery listAq;
    private TextView tvPopWindow;
	/**
	 * Eight labels: the first seven match types by index, and index 7 means all types, with no
	 * infoType sent.
	 */
	private final String[] strItems = { "新品上市", "特价商品", "限时促销", "会员专区",
			"商户招聘", "开业大吉","购物赠品", "全部活动"};

	/**
	 * infoType codes sent to and received from the server; getTypeId maps a code back to its index
	 * in strItems.
	 */
	private final String[] types = { "xinpindaohuo", "tejiashangpin",
			"xianshicuxiao", "huiyuandazhe", "zhaopinxinxi",
			"kaiyedaji","gouwuzengpin"};

	/**
	 * Last list request sent, kept so onActivityResult can send it again unchanged.
	 */
	private String url = "";
	/**
	 * Query suffix appended by onResume: empty, "&infoType=<code>" or "&title=<encoded text>".
	 */
	private String filter = "";
	/**
	 * Page count as text from the last reply; it stays null until a reply arrives, and afterPage
	 * treats null as the last page.
	 */
	private String pagerSize;
	private int pageNo = 1;
	private AQuery aq;
    private EditText etSearch;
	/**
	 * id of the row last tapped, read by both buttons of the dialog from showdialog.
	 */
	String selid = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodezhanghu_huodongguanli);

		initTop();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		// AQuery finds these handlers by name, so beforPage and afterPage must stay public and
		// take a View.
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume, so the request always uses the stored shop code.
		SharedPreferences share = getSharedPreferences("user", MODE_PRIVATE);
		shopCode = share.getString("shopCode", "");
		account = share.getString("account", "");
		// The url field holds the last query sent, so onActivityResult can repeat it. Reloading
		// here keeps any type filter or search title.
		url = Constants.ACTIVITY_DETAILS + "?shopCode=" + shopCode
				+ filter + "&pageNo=" + pageNo;
		// The reply is delivered by name to shopCb, which must keep the (String, JSONObject,
		// AjaxStatus) signature.
		aq.ajax(url, JSONObject.class, this, "shopCb");

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	public void initTop() {
		try {
			TextView sousuo = (TextView) findViewById(R.id.tv_more);
			sousuo.setText("发布");
            sousuo.setVisibility(View.GONE);
            ((TextView)findViewById(R.id.tv_title)).setText("活动管理列表");
            initSearch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private void initSearch(){
        tvPopWindow = (TextView)findViewById(R.id.tv_popwindow);
        tvPopWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHuoDongTypeDialog(HuodongguanliActivity.this);
            }
        });
        etSearch = (EditText)findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Each edit sends a request, one per keystroke; clearing the box reloads the list
            // without a filter.
            public void afterTextChanged(Editable s) {
                getSearchList(etSearch.getText().toString());
            }
        });
    }

    private void getSearchList(String condition) {
        try {
            SharedPreferences share = getSharedPreferences("user",
                    MODE_PRIVATE);
            shopCode = share.getString("shopCode", "");
            // A new search starts again at page 1.
            pageNo = 1;
            // Empty text drops any title or type filter.
            if(condition.equals("")){
                filter = "";
                url = Constants.ACTIVITY_DETAILS + "?shopCode=" + shopCode
                        + "&pageNo=" + pageNo;
                aq.ajax(url, JSONObject.class, this, "shopCb");
            } else {
                // A search does not carry the type filter.
                filter = "&title=" + URLEncoder.encode(condition, "UTF-8");
                url = Constants.ACTIVITY_DETAILS + "?shopCode=" + shopCode
                        + "&title="+URLEncoder.encode(condition, "UTF-8")+"&pageNo=" + pageNo;
                aq.ajax(url, JSONObject.class, this, "shopCb");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Linear scan returning -1 for empty or unknown codes; for example, "tejiashangpin" gives 1,
	 * which shows as "特价商品".
	 */
	private int getTypeId(String str) {
		for (int i = 0; i < types.length; i++) {
			if (str.equals(types[i])) {
				return i;
			}
		}
		return -1;
	}


	private void showHuoDongTypeDialog(final Activity activity) {
		String title = "选择活动类型";
		showListDialog(activity, title, strItems,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss(); // 消失

						// which is the tapped index, 0 to 7, matching the eight strItems entries.
						if (which >= 0 && which < 8) {

                            SharedPreferences share = getSharedPreferences("user",
                                    MODE_PRIVATE);
                            shopCode = share.getString("shopCode", "");
                            pageNo = 1;
							// Index 7, "全部活动", sends no infoType and clears the filter.
							if(which==7){
								filter = "";
								url = Constants.ACTIVITY_DETAILS + "?shopCode="+shopCode+"&pageNo=" + pageNo;

							}else{
								filter = "&infoType=" + types[which];
								url = Constants.ACTIVITY_DETAILS + "?shopCode="+shopCode+"&infoType="
										+ types[which]  + "&pageNo=" + pageNo;
							}
							aq.ajax(url, JSONObject.class,
									HuodongguanliActivity.this, "shopCb");

						}
                        // Shows the chosen label as the current filter on the picker.
                        tvPopWindow.setText(strItems[which]);

					}
				});
	}

	/**
	 * The title is skipped when empty; the dialog is already shown when it is returned.
	 */
	private AlertDialog showListDialog(Context context, String title,
			String[] items, DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!TextUtils.isEmpty(title))
			builder.setTitle(title);
		AlertDialog dialog = builder.setItems(items, onClickListener).show();
		return dialog;
	}

	/**
	 * Only a resultCode of "200" counts as success; a missing key leaves "" and a failure toast.
	 * On success, onResume reloads the same page with the same filter.
	 */
	public void ajaDelete(String url, JSONObject json, AjaxStatus status)
			throws JSONException { // 得到Json
		String resultCode = "";
		try {
			resultCode = json.getString("resultCode");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (resultCode != null && resultCode.equals("200")) {

			Toast.makeText(getApplicationContext(), "删除成功！", Toast.LENGTH_SHORT)
					.show();

			onResume();

		} else {
			Toast.makeText(getApplicationContext(), "删除失败！", Toast.LENGTH_SHORT)
					.show();

		}
	}

	/**
	 * The rows are cleared before the reload, so the old page is not shown while the request runs.
	 * For example, on page 3 this loads page 2.
	 */
	public void beforPage(View view) {
		if (pageNo == 1) {
			Toast.makeText(this, "已经是第一页了", Toast.LENGTH_SHORT).show();
		} else {
			items.clear();
			((ArrayAdapter<?>) aq.id(R.id.listview).getListView().getAdapter()).notifyDataSetChanged();
			pageNo--;
			onResume();
		}
	}

	public void afterPage(View view) {
		// pagerSize is compared as a number; for example, on page 3 with pagerSize "3" only the
		// last-page toast appears.
		if (pagerSize == null || pageNo == Integer.valueOf(pagerSize)) {
			Toast.makeText(this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
		} else {
			items.clear();
			((ArrayAdapter<?>) aq.id(R.id.listview).getListView().getAdapter()).notifyDataSetChanged();
			pageNo++;
			onResume();
		}
	}

	/**
	 * The "data" string is parsed as a JSON array and the page label is set, for example "2/5".
	 * Any failure, such as a null reply, is printed and leaves the previous adapter in place.
	 */
	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException { // 得到Json
		try {

			pagerSize = json.getString("pagerSize");
			aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
			JSONArray array = new JSONArray(json.getString("data"));
			items = JsonUtils.toList(array);
			ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(
					HuodongguanliActivity.this, R.layout.item_huodongliebiao,
					items) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					if (convertView == null) {
						convertView = getLayoutInflater().inflate(
								R.layout.item_huodongliebiao, null);
					}
					JSONObject jo = getItem(position);
					// Binds the shared AQuery to this row view so the lookups below hit the row's
					// own children.
					AQuery aq = listAq.recycle(convertView);

					String tpName;
					// Unknown or missing types are shown as "未知".
					if (getTypeId(jo.optString("infoType", "")) != -1) {
						tpName = strItems[getTypeId(jo.optString("infoType", ""))];
					} else {
						tpName = "未知";
					}
					String type = "[" + tpName + "]  ";
					aq.id(R.id.tv_type).text(type);
					aq.id(R.id.tv_name).text(jo.optString("title", ""));

					// Status codes 1 to 4 map to review states; any other value shows "未知".
					String status = jo.optString("status", "");
					if(status!=null){
						if(status.equals("1")){
							aq.id(R.id.tv_status).text("[待审核]");
						}else if(status.equals("2")){
							aq.id(R.id.tv_status).text("[已审核]");

						}else if(status.equals("3")){
							aq.id(R.id.tv_status).text("[审核不通过]");

						}
						else if(status.equals("4")){
							aq.id(R.id.tv_status).text("[停用]");

						}else{
							aq.id(R.id.tv_status).text("未知");
						}
					}else{
						aq.id(R.id.tv_status).text("未知");
					}

					// endTime is parsed as yyyy-MM-dd; if parsing yields null, interval stays 0
					// and the row shows "已过期", as does any non-positive day count.
					Date startDate = DateFormat.parser(jo.optString("endTime","").toString(), "yyyy-MM-dd");
					long interval = 0;
					if(startDate!=null){
						interval = DateFormat.getDaysBetweenDate(new Date(),startDate);
					}
					if(interval > 0){
						aq.id(R.id.tv_jifen).text("剩余" + interval + "天");
					} else {
						aq.id(R.id.tv_jifen).text("已过期");
					}


					return convertView;
				}
			};

			// A new adapter is set on every reply, replacing the old one.
			ListView lv = aq.id(R.id.listview).adapter(aa).getListView();
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long arg3) {
					// Reads the static list, which is the same list the adapter shows.
					selid = items.get(position).optString("id", "");
					showdialog();

				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showdialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示信息").setMessage("请选择您的操作:")
				.setNegativeButton("确定删除", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int i) {
						String urlDelete = Constants.MANAGE_DEL_ACTIVITY
								+ "?id=" + selid;
						aq.ajax(urlDelete, JSONObject.class,
								HuodongguanliActivity.this, "ajaDelete");
					}
				})
				.setPositiveButton("进入修改", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int i) {
						 Intent intent = new Intent(HuodongguanliActivity.this,
						 HuodongxiugaiActivity.class);
						 intent.putExtra("id", selid);
						 intent.putExtra("account", account);
						 // onActivityResult does not check this request code; it looks only at the
						 // result code.
						 startActivityForResult(intent,12301);
					}
				});

		dialog.show();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Repeats the last list request, which keeps the current filter and page.
		if (resultCode == 200) {
			aq.ajax(url, JSONObject.class, this, "shopCb");
		}

	}

}
