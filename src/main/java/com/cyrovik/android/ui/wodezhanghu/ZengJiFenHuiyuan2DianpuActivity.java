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

import org.json.JSONObject;

public class ZengJiFenHuiyuan2DianpuActivity extends NoTitleActivity {

	// 接收方账号
	String huiyuan_id = "";
	// "huiyuan2dianpu"：会员赠送给店铺，"dianpu2huiyuan"：店铺赠送给会员
	String iswho = "";
	String account;
	SharedPreferences share = null;
	private EditText et_jifen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodezhanghu_zengjifen);
		share = getSharedPreferences("user", MODE_PRIVATE);
		account = share.getString("account", "");
		huiyuan_id = getIntent().getStringExtra("huiyuan_id");
		iswho = getIntent().getStringExtra("iswho");
		initTop();

		if ("dianpu2huiyuan".equals(iswho)) {
			aq.id(R.id.tv_duifang).text("会员账号：" + huiyuan_id);
		} else {
			aq.id(R.id.tv_duifang).text("店铺账号：" + huiyuan_id);
		}
		aq.id(R.id.jifen_yue).text(share.getString("jifen", "0"));
		et_jifen = (EditText) findViewById(R.id.et_jifen);
		findViewById(R.id.tv_queding).setOnClickListener(click);

		String url = Constants.CHAXUN_JIFEN + "?account=" + account;
		aq.ajax(url, JSONObject.class, this, "getJifen");
	}

	public void initTop() {
		TextView tv_more = (TextView) findViewById(R.id.tv_more);
		tv_more.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.tv_title);
		if ("dianpu2huiyuan".equals(iswho)) {
			title.setText("赠送积分给会员");
		} else {
			title.setText("赠送积分给店铺");
		}
	}

	public void getJifen(String url, JSONObject json, AjaxStatus status) {
		if (json == null || !json.has("score")) {
			return;
		}
		String jf = json.optString("score");
		aq.id(R.id.jifen_yue).text(jf);
		share.edit().putString("jifen", jf).commit();
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_queding:
				zengsong();
				break;
			}
		}
	};

	public void zengsong() {
		String jifen = et_jifen.getText().toString().trim();
		if (jifen.equals("")) {
			Toast.makeText(this, "请输入赠送的积分", Toast.LENGTH_SHORT).show();
			return;
		}
		int count;
		try {
			count = Integer.parseInt(jifen);
		} catch (NumberFormatException e) {
			count = 0;
		}
		if (count <= 0) {
			Toast.makeText(this, "请输入正确的积分", Toast.LENGTH_SHORT).show();
			return;
		}

		AQuery aquery = new AQuery(this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("account", account);
		params.put("toAccount", huiyuan_id);
		params.put("jifen", String.valueOf(count));
		aquery.ajax(Constants.JIFEN_ZENGSONG, params, JSONObject.class,
				new AjaxCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject json,
							AjaxStatus status) {
						if (json == null) {
							Toast.makeText(ZengJiFenHuiyuan2DianpuActivity.this,
									"网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
							return;
						}
						if (json.optInt("resultCode") == 200) {
							// 应答中的score是赠送后自己的积分余额
							if (json.has("score")) {
								share.edit().putString("jifen", json.optString("score")).commit();
							}
							Toast.makeText(ZengJiFenHuiyuan2DianpuActivity.this,
									json.optString("msg", "赠送成功"),
									Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(ZengJiFenHuiyuan2DianpuActivity.this,
									json.optString("msg", "赠送失败"),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
