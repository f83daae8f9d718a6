/*
 * Takes an account that is typed in or filled from a QR scan, then acts on it according to the
 * "tag" extra. The scan button starts CaptureActivity, and onActivityResult copies its "result"
 * text into the input. The finish button runs switchwhere. For "huiyuan" it queries the coupon
 * endpoint with the account and the stored shopCode, and youhuiquancallback then opens
 * ShouquyouhuiquanActivity. For "putong" it opens HuiyanToDainpuActivity directly.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.zxing.activity.CaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ShurudianpuIdActivity extends NoTitleActivity {

	private EditText ewm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.wodezhanghu_shurudianpuid);

		// Read once here. switchwhere compares it with "huiyuan" and "putong"; any other value
		// makes the finish button do nothing once the input check passes.
		tag = getIntent().getStringExtra("tag");
		findViewById(R.id.btnsiaomiao).setOnClickListener(click);
		ewm = (EditText) findViewById(R.id.et_ewm);

		saomiaofinish = (TextView) findViewById(R.id.saomiaofinish);
		saomiaofinish.setOnClickListener(click);

	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnsiaomiao:

				Intent openCameraIntent = new Intent(ShurudianpuIdActivity.this,
						CaptureActivity.class);
				// The returned request code is not checked, so any OK result is treated as a scan.
				startActivityForResult(openCameraIntent, 0);

				break;

			case R.id.saomiaofinish:

				switchwhere();

				break;

			default:
				break;

			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled scan leaves the typed input unchanged.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();

			String scanResult = bundle.getString("result");
			ewm.setText(scanResult);
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	private TextView saomiaofinish;
	private String tag;

	public void youhuiquancallback(String url, JSONObject obj, AjaxStatus status)
			throws JSONException {

		// AQuery passes a null object when the request or its parsing fails, so nothing happens
		// then.
		if (obj == null) {
			return;
		}

		// Only a "400" code whose message contains the fixed text is shown as a toast. Every other
		// reply goes on to the coupon screen.
		if (obj.optString("resultCode").equals("400")
				&& obj.optString("msg").contains("\u8d26\u53f7\u4e0d\u5b58\u5728")) {

			Toast.makeText(this, obj.optString("msg", ""), Toast.LENGTH_LONG)
					.show();

		} else {

			// A reply without "count" gives "0".
			String youhuiquan_count = obj.optString("count", "0");
			// share was opened in switchwhere before the request went out. Points come from the
			// stored "jifen" value, not from the reply.
			String score =share.getString("jifen", "");

			Intent intent = new Intent(ShurudianpuIdActivity.this,
					ShouquyouhuiquanActivity.class);
			intent.putExtra("huiyuan_id", ewm.getText().toString());
			intent.putExtra("huiyuan_suoshu", "");
			intent.putExtra("youhuiquan_count", youhuiquan_count);
			intent.putExtra("score", score);

			startActivity(intent);
		}
	}

	SharedPreferences share =null;
	
	public void switchwhere() {

		// Input made only of spaces counts as empty and stops here.
		if (ewm.getText().toString().trim().equals("")) {

			return;
		}

		if (tag.equals("huiyuan")) {

			// Opened here because youhuiquancallback reads the same preferences after the reply
			// arrives.
			share = getSharedPreferences("user",Context.MODE_PRIVATE);
			// 收取优惠券
			String url = Constants.shouqudaijinquan_url + "?account="
					+ ewm.getText().toString() + "&shopCode=" + share.getString("shopCode", "");
			aq.ajax(url, JSONObject.class, this, "youhuiquancallback");

		}

		if (tag.equals("putong")) {

			Intent intent = new Intent(ShurudianpuIdActivity.this,
					HuiyanToDainpuActivity.class);
			intent.putExtra("huiyuan_id", ewm.getText().toString());
			startActivity(intent);
		}

	}

	String huiyuan_id = "";

}
