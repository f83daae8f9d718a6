/*
 * Lets the signed-in user change their password: the confirm button calls updatePwd, which checks
 * the three fields in order and, once all are filled, posts the account and the passwords to the
 * update-password endpoint. The server's reply message is shown either way, and the screen closes
 * only when resultCode is 200.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XiugaimimaActivity extends NoTitleActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodezhanghu_xiugaimima);
		initTop();
		init();
	}

	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("修改密码");
	}

	public void init() {
		// The click is routed through onClick below, which dispatches on the view id.
		findViewById(R.id.tv_queding).setOnClickListener(this);
	}

	public void updatePwd() {

		EditText et_pwd = (EditText) findViewById(R.id.et_pwd);
		EditText et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		EditText et_new_pwd1 = (EditText) findViewById(R.id.et_new_pwd1);

		String etPwd = et_pwd.getText().toString().trim();
		String etNewPwd = et_new_pwd.getText().toString().trim();
		String etNewPwd1 = et_new_pwd1.getText().toString().trim();

		// Only the first empty field is reported, and because of the trim a field holding only
		// spaces counts as empty.
		if (etPwd.equals("")) {
			Toast.makeText(XiugaimimaActivity.this, "请输入原密码", Toast.LENGTH_SHORT).show();
		} else if (etNewPwd.equals("")) {
			Toast.makeText(XiugaimimaActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();

		} else if (etNewPwd1.equals("")) {
			Toast.makeText(XiugaimimaActivity.this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
		} else {

			SharedPreferences share = getSharedPreferences("user", MODE_PRIVATE);

			// The account comes from the "user" preferences; if none was stored, the request goes
			// out with "-1".
			String account = share.getString("account", "-1");

			AQuery aquery = new AQuery(this);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("account", account);
			params.put("password", etPwd);
			params.put("newPassword", etNewPwd);
			params.put("newPassword2", etNewPwd1);

			aquery.ajax(Constants.UPDATE_PASSWORD, params, JSONObject.class, new AjaxCallback<JSONObject>() {
				public void callback(String url, JSONObject json, AjaxStatus status) {
					System.out.println("json-->" + json);
					// A null reply means the request failed, and the method returns without
					// showing any message.
					if (json == null) {
						return;
					}
					try {
						// getInt throws when resultCode is missing or not numeric; that lands in
						// the catch below and nothing is shown.
						if (json.getInt("resultCode") == 200) {
							Toast.makeText(XiugaimimaActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();

							XiugaimimaActivity.this.finish();
						} else {
							Toast.makeText(XiugaimimaActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_queding:
			updatePwd();
			break;
		default:
			break;

		}
	}
}
