package com.cyrovik.android.ui.wodezhanghu;

import android.content.Intent;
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
import com.cyrovik.android.MainActivity;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.zhucehuiyuan.ZhucehuiyuanActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WodezhanghuActivity extends NoTitleActivity {

	private EditText et_account;
	private EditText et_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodezhanghu_denglu);
		initTop();
		init();
	}

	public void initTop() {
		TextView tv_more = (TextView) findViewById(R.id.tv_more);
		tv_more.setText("注册");
		tv_more.setOnClickListener(click);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("会员登录");
	}

	public void init() {
		et_account = (EditText) findViewById(R.id.et_account);
		et_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.tv_denglu).setOnClickListener(click);
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_denglu:
				login();
				break;
			case R.id.tv_more:
				// 注册成功后注册页会重新打开登录页
				Intent intent = new Intent(WodezhanghuActivity.this,
						ZhucehuiyuanActivity.class);
				startActivity(intent);
				finish();
				break;
			}
		}
	};

	public void login() {
		final String account = et_account.getText().toString().trim();
		String password = et_password.getText().toString().trim();
		if (account.equals("")) {
			Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (password.equals("")) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		AQuery aquery = new AQuery(this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("account", account);
		params.put("password", password);
		aquery.ajax(Constants.LOGIN, params, JSONObject.class,
				new AjaxCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject json,
							AjaxStatus status) {
						if (json == null) {
							Toast.makeText(WodezhanghuActivity.this,
									"网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
							return;
						}
						JSONObject user = json.optJSONObject("user");
						if (json.optInt("resultCode") != 200 || user == null) {
							Toast.makeText(WodezhanghuActivity.this,
									json.optString("msg", "登录失败"),
									Toast.LENGTH_SHORT).show();
							return;
						}
						saveUser(account, user);
						Toast.makeText(WodezhanghuActivity.this,
								json.optString("msg", "登录成功"),
								Toast.LENGTH_SHORT).show();

						// 首页在创建时才决定“我的账户”页，所以要重新创建一个MainActivity
						Intent intent = new Intent(WodezhanghuActivity.this,
								MainActivity.class);
						intent.putExtra("isLogin", "true");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						finish();
					}
				});
	}

	/**
	 * 写入SharUtils.clearShar清空的全部键，普通会员的shopId为""、type为"0"
	 */
	private void saveUser(String account, JSONObject user) {
		SharedPreferences share = getSharedPreferences("user", MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("account", user.optString("account", account));
		editor.putString("shopId", user.optString("shopId", ""));
		editor.putString("nickname", user.optString("nickname", ""));
		editor.putString("id", user.optString("id", ""));
		editor.putString("shopCode", user.optString("shopCode", ""));
		editor.putString("shopName", user.optString("shopName", ""));
		editor.putString("type", user.optString("type", "0"));
		editor.putString("iswaimai", user.optString("iswaimai", ""));
		editor.putString("isVIP", user.optString("isVIP", ""));
		editor.putString("jifen", user.optString("jifen", "0"));
		editor.putString("p", user.optString("p", ""));
		editor.commit();
	}
}
