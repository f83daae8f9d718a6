/*
 * Runs the registration form. It reads account, password, confirmation, nickname, sex, birthday
 * and an optional shop id, checks them locally and posts them with AQuery to Constants.REGISTER.
 * The shop id can come from the launching intent's "shopId" extra or from a CaptureActivity scan
 * returned through onActivityResult, and the birthday comes from a DatePickerDialog through
 * mdateListener. One shared click listener handles every clickable view. A resultCode of 200 from
 * the server opens WodezhanghuActivity and closes this screen.
 */
package com.cyrovik.android.ui.zhucehuiyuan;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.wodezhanghu.WodezhanghuActivity;
import com.zxing.activity.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhucehuiyuanActivity extends NoTitleActivity {

	private TextView regist;
	private EditText et_nicheng;
	private EditText et_xingbie;
	TextView tv2weima;
	/**
	 * Declared as TextView, but setRegistered looks up the same R.id.et_shopid view as an EditText
	 * to read the shop id.
	 */
	TextView et_shopid;
	private TextView tv_birthday;
	private CheckBox cb_xieyi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; Android throws if a window
		// feature is requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhucehuiyuan);
		initTop();
		init();
	}

	public void initTop() {
		TextView tv_more = (TextView) findViewById(R.id.tv_more);
		tv_more.setText("登录");
		// The top bar's tv_more view is relabelled and routed through the shared listener, which
		// opens WodezhanghuActivity.
		tv_more.setOnClickListener(click);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("用户注册");
	}

	@SuppressLint("NewApi")
	public void init() {
		tv2weima = (TextView) findViewById(R.id.tv_2weima);
		et_shopid = (TextView) findViewById(R.id.et_shopid);
		tv_birthday = (TextView) findViewById(R.id.birthday);
		tv_birthday.setOnClickListener(click);
		tv2weima.setOnClickListener(click);
		et_nicheng = (EditText) findViewById(R.id.nicheng);
		et_xingbie = (EditText) findViewById(R.id.xingbie);
		regist = (TextView) findViewById(R.id.registered);
		regist.setOnClickListener(click);
		findViewById(R.id.tv_xieyi).setOnClickListener(click);
		cb_xieyi = (CheckBox) findViewById(R.id.cb_xieyi);
		// A non-empty "shopId" extra prefills the shop field; a missing or empty extra leaves the
		// field as the layout defines it.
		String shopId = getIntent().getStringExtra("shopId");
		if (!TextUtils.isEmpty(shopId)) {
			et_shopid.setText(shopId);
		}
		// The register button's background and clickability follow the agreement checkbox. This
		// listener fires only on changes, and setOnClickListener made the button clickable, so the
		// starting clickability is set from the box after it.
		cb_xieyi
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							regist.setBackground(getResources().getDrawable(
									R.drawable.login_bg1));
							regist.setClickable(true);
						} else {
							regist.setBackground(getResources().getDrawable(
									R.drawable.login_bg2));
							regist.setClickable(false);
						}
					}
				});
		regist.setClickable(cb_xieyi.isChecked());
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dispatches on view id, so every view given this listener in initTop or init needs a
			// case here; an id without a case does nothing.
			switch (v.getId()) {
			case R.id.registered:
				setRegistered();
				break;
			case R.id.tv_more:
				Intent intent = new Intent(ZhucehuiyuanActivity.this,
						WodezhanghuActivity.class);
				startActivity(intent);

				break;

			case R.id.tv_2weima:
				Intent openCameraIntent = new Intent(
						ZhucehuiyuanActivity.this, CaptureActivity.class);
				// onActivityResult does not check request code 0; it copies the "result" extra
				// into et_shopid for any RESULT_OK result.
				startActivityForResult(openCameraIntent, 0);
				break;
			case R.id.birthday:
				// Months are zero-based, so 11 opens the picker at 28 December 2012 each time,
				// whatever the current birthday text.
				DatePickerDialog dateDialog = new DatePickerDialog(
						ZhucehuiyuanActivity.this, mdateListener, 2012, 11, 28);
				dateDialog.show();
				break;
			case R.id.tv_xieyi:
				Intent intent_xy = new Intent(ZhucehuiyuanActivity.this,XieyiActivity.class);
				startActivity(intent_xy);
				break;

			}
		}
	};
	// 设置日期 利用框架DatePickerDialog 实现日期效果
	private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int mmyear, int mmmonth,
				int mmday) {
			// No zero padding is added: picking 5 March 2000 arrives as mmmonth 2 and shows as
			// 2000-3-5, the same text later sent as birthday.
			tv_birthday.setText(new StringBuilder()
					// Month is 0 based so add 1
					.append(mmyear).append("-").append((mmmonth + 1))
					.append("-").append(mmday).toString());
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 处理扫描结果（在界面上显示）
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");
			et_shopid.setText(scanResult);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void setRegistered() {
		EditText et_user = (EditText) findViewById(R.id.username);
		String username = et_user.getText().toString().trim();
		EditText et_pwd = (EditText) findViewById(R.id.pwd);
		String pwd = et_pwd.getText().toString().trim();
		EditText et_pwdok = (EditText) findViewById(R.id.pwd_ok);
		String pwdok = et_pwdok.getText().toString().trim();
		EditText et_shoId = (EditText) findViewById(R.id.et_shopid);
		String shopId = et_shoId.getText().toString().trim();
		String nickName = et_nicheng.getText().toString().trim();
		// Checks run in order and stop at the first failure, so one tap shows one toast. Values
		// are trimmed first, so " abc" and "abc" count as matching passwords and the trimmed form
		// is sent.
		if (username.equals("")) {
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
		} else if (pwd.equals("")) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (pwdok.equals("")) {
			Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!pwdok.equals(pwd)) {
			Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
		} else if (nickName.equals("")) {
			Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
		} else {
			AQuery aquery = new AQuery(this);
			Map<String, Object> params = new HashMap<>();
			// A blank shopId is left out of the request rather than sent empty.
			if (!shopId.equals("")) {
				params.put("shopId", shopId);
			}
			params.put("account", username);
			params.put("password", pwd);
			params.put("nickname", nickName);
			// Birthday and sex are sent unvalidated and may be empty if no date was picked or no
			// sex typed.
			params.put("birthday", tv_birthday.getText().toString());
			params.put("sex", et_xingbie.getText().toString());
			aquery.ajax(Constants.REGISTER, params,
					JSONObject.class,
					new AjaxCallback<JSONObject>() {

						@Override
						public void callback(String url, JSONObject json,
								AjaxStatus status) {
							// 请求失败时没有返回数据
							if (json == null) {
								// A null json means the request failed or gave no parsable object;
								// the user sees no message.
								return;
							}

							try {
								// Any other resultCode shows the server's msg and keeps the form
								// open; a reply lacking resultCode or msg throws JSONException,
								// which is only printed.
								if (json.getInt("resultCode") == 200) {
									Toast.makeText(ZhucehuiyuanActivity.this,
											json.getString("msg"),
											Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(
											ZhucehuiyuanActivity.this,
											WodezhanghuActivity.class);
									startActivity(intent);
									// finish removes the form from the back stack, so Back from
									// WodezhanghuActivity does not return here.
									finish();
								} else {
									Toast.makeText(ZhucehuiyuanActivity.this,
											json.getString("msg"),
											Toast.LENGTH_SHORT).show();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	}
}
