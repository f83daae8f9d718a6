/*
 * Lists the vouchers a member holds at the current shop and lets one be taken back. onCreate
 * requests the list for the member id passed in the intent and the shop code from the "user"
 * preferences. callback builds the adapter over the returned vouchers and wires item clicks to a
 * confirmation dialog. Confirming stores the row in obj and sends the recall request, whose reply
 * reaches shouqucallback, which removes that row from the adapter on success.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YouhuiquanListActivity extends NoTitleActivity {

	SharedPreferences share = null;

	/**
	 * Member id from the intent extra "huiyuan_id"; it is used both to load the list and as accId
	 * in the recall request.
	 */
	String huiyuan_id = "";

	/**
	 * Stays null until the first non-null reply reaches callback.
	 */
	List<JSONObject> items = null;

	ArrayAdapter<JSONObject> aa = null;
	/**
	 * The row last confirmed. shouqucallback removes whatever this holds when the reply arrives.
	 */
	JSONObject obj = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.youhuiquan_list);

		huiyuan_id = getIntent().getStringExtra("huiyuan_id");

		share = getSharedPreferences("user", Context.MODE_PRIVATE);

		String url = Constants.shouqudaijinquan_url + "?account=" + huiyuan_id + "&shopCode="
				+ share.getString("shopCode", "");

		// The reply is delivered by method name to callback, so that method must stay public with
		// this name and signature.
		aq.progress(R.id.progress).ajax(url, JSONObject.class, this, "callback");

	}

	public void callback(String url, JSONObject json, AjaxStatus status) throws JSONException {
		// On a failed request the list is never built and no click handler is set.
		if (json == null) {
			return;
		}
		items = JsonUtils.toList(json.optJSONArray("vouchers"));
		aa = new ArrayAdapter<JSONObject>(this, R.layout.youhuiquan_listview_item, items) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.youhuiquan_listview_item, null);
				}

				JSONObject jo = getItem(position);
				AQuery aqq = new AQuery(convertView);

				aqq.id(R.id.title).text(jo.optString("title", ""));
				aqq.id(R.id.shijian).text("有效时间:" + jo.optString("startTime", "") + "~" + jo.optString("endTime", ""));
				aqq.id(R.id.jine).text(jo.optString("money", "") + "元");

				// Both views are hidden on every bind because rows are reused: a recycled row may
				// still show the custom-voucher days from an earlier item.
				aqq.id(R.id.shopName).visible().gone();
				aqq.id(R.id.tvDays).visibility(View.GONE);

				// The money string must match a known face value exactly to get its picture; for
				// example, "25" or "10.0" falls through to the else branch.
				if (jo.optString("money", "").equals("10")) {
					aqq.id(R.id.daijinquan_img).image(R.drawable.djq_10);
				} else if (jo.optString("money", "").equals("30")) {
					aqq.id(R.id.daijinquan_img).image(R.drawable.djq_30);
				} else if (jo.optString("money", "").equals("50")) {
					aqq.id(R.id.daijinquan_img).image(R.drawable.djq_50);
				} else if (jo.optString("money", "").equals("100")) {
					aqq.id(R.id.daijinquan_img).image(R.drawable.djq_100);
				} else if (jo.optString("money", "").equals("200")) {
					aqq.id(R.id.daijinquan_img).image(R.drawable.djq_200);
				} else if (jo.optString("money", "").equals("500")) {
					aqq.id(R.id.daijinquan_img).image(R.drawable.djq_500);
				} else if (jo.optString("money", "").equals("5")) {
					aqq.id(R.id.daijinquan_img).image(R.drawable.djq_5);
				} else if (jo.optString("money", "").equals("20")) {
					aqq.id(R.id.daijinquan_img).image(R.drawable.djq_20);
				} else {
					// Clears any picture left over from a reused row before deciding whether this
					// is a custom voucher.
					aqq.id(R.id.daijinquan_img).image(0);
					String mm = jo.optString("money", "");
					String customer = jo.optString("customer", "");
					// A money of "0" with a customer other than "0" is drawn as custom: for money
					// "0" and customer "15" the row shows the custom picture and "15" in tvDays.
					// An empty customer also passes this test.
					if (mm == null || mm.equals("0")) {// 自定义抵现
						if (customer != null && !customer.equals("0")) {
							aqq.id(R.id.tvDays).visibility(View.VISIBLE);
							aqq.id(R.id.daijinquan_img).image(R.drawable.djq_zdy);
							aqq.id(R.id.daijinquan_img).getImageView().setPadding(0, 0, 0, -8);
							aqq.id(R.id.tvDays).text(customer);
						}
					}
				}

				return convertView;
			};
		};
		aq.id(R.id.listview).adapter(aa);

		aq.id(R.id.listview).itemClicked(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long arg3) {

				// position indexes items directly because the adapter was built over that same list.
				JSONObject obj = items.get(position);
				String money = obj.optString("money");
				String customer = obj.optString("customer", "");

				// 面值
				String motion = money;
				// The dialog shows the face value, or customer for a custom voucher.
				if ((money == null || money.equals("0")) && customer != null && !customer.equals("0")) {
					motion = customer;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(YouhuiquanListActivity.this);
				builder.setMessage(
						"确认收回标题为:\"" + items.get(position).optString("title") + "\",\r\n面值为:\"" + motion
								+ "\"的优惠券吗？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						// The qualified name is needed because the click handler's local obj hides
						// this field.
						YouhuiquanListActivity.this.obj = items.get(position);
						String id = items.get(position).optString("id");

						// The recall reply is delivered by name to shouqucallback.
						aq.progress(R.id.progress).ajax(
								Constants.huishoudaijinquan_url + "?voucherId=" + id + "&accId=" + huiyuan_id,
								JSONObject.class, YouhuiquanListActivity.this, "shouqucallback");
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});

	}

	/**
	 * Shows the success toast and removes the row when the server took the voucher back. A refusal
	 * shows the server's message and keeps the row; a failed request changes nothing.
	 */
	public void shouqucallback(String url, JSONObject json, AjaxStatus status) throws JSONException {
		if (json == null) {
			return;
		}
		if (json.optInt("resultCode") != 200) {
			Toast.makeText(YouhuiquanListActivity.this, json.optString("msg"), Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(YouhuiquanListActivity.this, "成功收回优惠券一张", Toast.LENGTH_SHORT).show();
		// ArrayAdapter.remove deletes from the same items list the adapter was built over and
		// refreshes the view, so click positions stay in step with items.
		aa.remove(obj);
	}

}
