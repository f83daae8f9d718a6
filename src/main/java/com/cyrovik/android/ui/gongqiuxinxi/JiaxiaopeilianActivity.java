/*
 * Collects a driving-practice posting from five text fields and checks the phone number when
 * publish is tapped. onCreate builds the title bar, finds the fields and binds one listener, then
 * creates the AQuery the listener uses for toasts. Publishing copies the trimmed text into the
 * five string fields. A number that fails Utils.isMobileNO empties the phone field, while a valid
 * one shows a toast joining the five values.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.cyrovik.android.R;
import com.cyrovik.android.util.Utils;

public class JiaxiaopeilianActivity extends Activity {
	private AQuery aq;
	private AQuery listAq;
	private EditText et_title;
	private EditText et_address;
	private EditText et_phone;
	private EditText et_characteristic;
	private EditText et_describe;
	private TextView tv_publish;
	//定义五个字符串类型，用来发布信息
	private String title;
	private String address;
	private String phone;
	private String characteristic;
	private String describe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_jiaxiaopeilian);
		initTop();
		init();
		listAq = new AQuery(this);
		// aq is created after init binds the listener; this still works because no click can
		// arrive before onCreate returns, and the listener needs aq for its toast context.
		aq = new AQuery(this);

	}

	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("分享");
		// The share button is hidden and gets no listener, so the shared handler only ever sees
		// ll_return and tv_publish.
		sousuo.setVisibility(View.GONE);
		TextView title=(TextView) findViewById(R.id.tv_title);
		title.setText("驾校陪练");
		findViewById(R.id.ll_return).setOnClickListener(click);
	}
	/**
	 *初始化界面 
	 * 
	 */
	public void init() {
		et_title = (EditText) findViewById(R.id.et_title);
		et_address = (EditText) findViewById(R.id.et_address);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_characteristic = (EditText) findViewById(R.id.et_characteristic);
		et_describe = (EditText) findViewById(R.id.et_describe);
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		tv_publish.setOnClickListener(click);
	}
	
	OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_publish:
				// The fields are overwritten on every tap, so after a rejected number they still
				// hold that attempt's text.
				title = et_title.getText().toString().trim();
				address = et_address.getText().toString().trim();
				phone = et_phone.getText().toString().trim();
				characteristic = et_characteristic.getText().toString().trim();
				describe=et_describe.getText().toString().trim();
				//判断手机号是否正确
				boolean isMobileNO = Utils.isMobileNO(phone);
				// An invalid number returns here, so the summary toast below is shown only when the
				// number passes.
				if (!isMobileNO) {
					et_phone.setFocusable(true);
					et_phone.setText("");
					Toast.makeText(aq.getContext(), "请输入正确的手机号！", Toast.LENGTH_LONG).show();
					return;
				}
				// The values are joined with no separator; for example, title "A" and address "B"
				// begin the message as "AB".
				Toast.makeText(
						aq.getContext(),
						title + address + phone + characteristic
								+ describe,
						Toast.LENGTH_LONG).show();
				break;
				
			}
		}
	};


}
