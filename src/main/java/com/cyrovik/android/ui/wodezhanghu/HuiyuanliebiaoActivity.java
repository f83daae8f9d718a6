/*
 * Lists the members of the shop whose id is stored in the "user" preferences, one server page at a
 * time. onCreate requests page pageNo, and AQuery calls shopCb by name; shopCb reads the "data"
 * array and the page count, shows "page/total" and binds a fresh adapter. The previous and next
 * buttons clear the shown rows, move pageNo within 1..pagerSize and request again, so every page
 * change ends in another shopCb. The title bar's register action opens ZhucehuiyuanActivity with
 * the same shopId.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.zhucehuiyuan.ZhucehuiyuanActivity;
import com.cyrovik.android.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuiyuanliebiaoActivity extends NoTitleActivity {
	private AQuery aq;
	private AQuery listAq;
	/**
	 * Current page, 1-based; only beforPage and afterPage change it, each just before a new
	 * request.
	 */
	private int pageNo = 1;
	private String shopId;
	/**
	 * Backing list of the current adapter, set by shopCb and cleared by the paging handlers.
	 */
	private List<JSONObject> items;
	/**
	 * Total pages reported by the server, raised to at least 1 in shopCb. Until the first response
	 * both this and pageNo are 1, so both paging handlers show a toast and never touch items while
	 * it is still null.
	 */
	private int pagerSize = 1;
	private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker dp, int mmyear, int mmmonth,
				int mmday) {
			StringBuilder str = new StringBuilder();
			// DatePicker months are zero-based, so month 0 is written as 1.
			str.append(mmyear).append("-").append(mmmonth + 1).append("-")
					.append(mmday);
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodezhanghu_huiyuanliebiao);
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);

		// The shop id comes from the "account" key, with "-1" when nothing is stored.
		shopId = this.getSharedPreferences("user", Activity.MODE_PRIVATE).getString("account","-1");
		String url = Constants.MERCHANT_MEMBER + "?pageNo=" + pageNo + "&shopId=" + shopId;

		aq.ajax(url, JSONObject.class , this, "shopCb");
		// AQuery calls beforPage(View) and afterPage(View) by name on click.
		aq.id(R.id.beforbtn).clicked(this, "beforPage");
		aq.id(R.id.afterbtn).clicked(this, "afterPage");
	}
	
	public void initTop(){
		TextView tv = (TextView) findViewById(R.id.tv_title222);
		tv.setText("我的会员列表");
		tv = (TextView) findViewById(R.id.tv_more);
		tv.setText("注册会员");
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HuiyuanliebiaoActivity.this,ZhucehuiyuanActivity.class);
				intent.putExtra("shopId", shopId);
				HuiyuanliebiaoActivity.this.startActivity(intent);
			}
		});
	}
	
	protected void forgetmimadialog() {

	}

	public void init() {
	}

	public void shopCb(String url, JSONObject json, AjaxStatus status)throws JSONException{
		// A failed request gives null json; the current list is left as it is.
		if(json == null){
			return;
		}
		// A missing "data" key throws JSONException out of this callback.
		JSONArray array = new JSONArray(json.getString("data"));
		// optInt gives 0 for a missing or non-numeric count; that is raised to 1, so the label
		// reads "1/1" and next stops on page 1.
		pagerSize = json.optInt("pagerSize");
		if(pagerSize == 0){
			pagerSize = 1;
		}
		// For example, page 2 of 5 shows "2/5".
		aq.id(R.id.showPage).text(""+pageNo + "/"+pagerSize);
		
		items = JsonUtils.toList(array);
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(
				HuiyuanliebiaoActivity.this,
				R.layout.item_huyuanliebiao, items) {
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				if (convertView == null)
					convertView = (HuiyuanliebiaoActivity.this)
							.getLayoutInflater().inflate(
									R.layout.item_huyuanliebiao, null);
				JSONObject jo = getItem(position);
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.tv_name).text(
						jo.optString("account", "会员帐号不详"));
				// A member with no score shows "0积分".
				aq.id(R.id.tv_jifen).text(
						jo.optString("score", "0") + "积分");
				return convertView;
			}
		};
		aq.id(R.id.listview).adapter(aa);
	}

	public void beforPage(View v){
		if(pageNo == 1){
			Toast.makeText(this, "已经是第一页了", Toast.LENGTH_SHORT).show();
		}else{
			// Empties the list the adapter holds and refreshes the view, so old rows vanish while
			// the other page loads.
			items.clear();
			aq.id(R.id.listview).dataChanged();
			// Here pageNo is above 1, so it drops by one, e.g. 3 becomes 2.
			pageNo = pageNo > 1? pageNo-1 : pageNo;
			String url = Constants.MERCHANT_MEMBER + "?pageNo=" + pageNo + "&shopId=" + shopId;
			aq.ajax(url, JSONObject.class, this, "shopCb");
		}
	}
	
	public void afterPage(View v){
		// The boxed count is unboxed for the compare, so this is a plain int test, e.g. page 5 of
		// 5 shows the toast.
		if(pageNo == Integer.valueOf(pagerSize)){
			Toast.makeText(this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
		}else{
			items.clear();
			aq.id(R.id.listview).dataChanged();
			// Advances only while below the count, e.g. page 2 of 5 becomes 3.
			pageNo = pageNo < pagerSize? pageNo+1 : pageNo;
			String url = Constants.MERCHANT_MEMBER + "?pageNo=" + pageNo + "&shopId=" + shopId;
			aq.ajax(url, JSONObject.class, this, "shopCb");
		}
	}
}
