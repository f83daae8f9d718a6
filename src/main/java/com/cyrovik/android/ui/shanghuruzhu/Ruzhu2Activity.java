/*
 * Shows a merchant sign-up form and, alongside it, fetches the first page of four shops from the
 * server to fill a list. onCreate sets up the header and form fields before the AQuery objects
 * exist, then sends an asynchronous JSON array request whose reply arrives by name in shopCb,
 * which binds an adapter to the list. On submit, the click listener reads and trims the fields and
 * opens Ruzhu3Activity only when the phone passes Utils.isMobileNO; otherwise it clears the phone
 * field.
 */
package com.cyrovik.android.ui.shanghuruzhu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ruzhu2Activity extends Activity {
	/**
	 * listAq only serves as the recycling source for row views inside the adapter, while aq sends
	 * the request and binds the list.
	 */
	private AQuery listAq;
	private AQuery aq;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shanghuruzhu_ruzhu2);
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		String url = Constants.apiURL+"/appShopPageMain.action?pageNo=1&pageCount=4";
		// AQuery looks up the method named "shopCb" on this activity when the reply arrives, so
		// renaming that method breaks the callback without a compile error.
		aq.ajax(url,JSONArray.class,this,"shopCb");
	}
	private EditText et_title;
	private EditText et_address;
	private EditText et_phone;
	private EditText et_linkman;
	private EditText et_username;
	private EditText et_password;
	private EditText et_repassword;
	/**
	 * These hold the trimmed values from the latest submit tap and are overwritten on every tap.
	 */
	private String title;
	private String address;
	private String phone;
	private String linkman;
	private String username;
	private String password;
	private String repassword;

	public void initTop() {
		((TextView) findViewById(R.id.tv_more)).setText("分享");
		((TextView) findViewById(R.id.tv_more)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title)).setText("商户入驻");
		// The return area shares the form's click listener, whose ll_return case finishes the
		// activity.
		findViewById(R.id.ll_return).setOnClickListener(click);
	}
	public void init() {
		 et_title = (EditText)findViewById(R.id.et_title) ;
		 et_address = (EditText)findViewById(R.id.et_address) ;
		 et_phone = (EditText)findViewById(R.id.et_phone) ;
		 et_linkman = (EditText)findViewById(R.id.et_linkman) ;
		 et_username = (EditText)findViewById(R.id.et_username) ;
		 et_password = (EditText)findViewById(R.id.et_password) ;
		 et_repassword = (EditText)findViewById(R.id.et_repassword) ;
		findViewById(R.id.bt_tijiao).setOnClickListener(click);
	}
	/**
	 * One listener serves both the submit button and the return area, dispatching on the view id.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_tijiao:
				title = et_title.getText().toString().trim();
				address = et_address.getText().toString().trim();
				phone = et_phone.getText().toString().trim();
				linkman = et_linkman.getText().toString().trim();
				username = et_username.getText().toString().trim();
				password = et_password.getText().toString().trim();
				repassword = et_repassword.getText().toString().trim();
				// Only the phone decides whether to advance; title, address, phone, linkman and
				// username are joined into the toast text, while password and repassword are only
				// stored in fields.
				if (Utils.isMobileNO(phone)) {
					Toast.makeText(aq.getContext(), title+address+phone+linkman+username, Toast.LENGTH_LONG).show();
					
					Intent intent = new Intent(Ruzhu2Activity.this,Ruzhu3Activity.class);
					startActivity(intent);
				}else{
					// On an invalid phone the field is emptied so it can be typed again, and the
					// same joined toast text as the success path is shown.
					et_phone.setFocusable(true);
					et_phone.setText("");
					Toast.makeText(aq.getContext(), title+address+phone+linkman+username, Toast.LENGTH_LONG).show();
					
				}
				
				break;
			case R.id.ll_return:
				finish();
				break;
			default:
				break;
			}

		}
	};
	
	public void shopCb(String url, JSONArray json, AjaxStatus status) throws JSONException {
		// Each reply builds a new list and a new adapter that replaces whatever the list showed
		// before.
		List<JSONObject> items = JsonUtils.toList(json);
		

		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,R.layout.content_item_s,items) {
			public View getView(int position, View convertView, ViewGroup parent) {
				 // A row is inflated only when no recycled view is offered; otherwise the passed
				 // view is reused and rebound below.
				 if (convertView == null) {
					 convertView = getLayoutInflater().inflate(R.layout.content_item_s, null);
				}
				JSONObject jo = getItem(position);
				// recycle points listAq at this row, so the id lookups below resolve inside the
				// row rather than the activity layout.
				AQuery aq = listAq.recycle(convertView);
				// optString returns the fallback when the key is absent, so an item without "name"
				// shows the placeholder label.
				aq.id(R.id.shangjimingcheng).text(jo.optString("name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// Shows the row's current pixel height; a freshly inflated row that has not been
				// laid out yet reports 0.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			}
		};
		aq.id(R.id.list).adapter(aa);
		
	}
}
