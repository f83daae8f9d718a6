/*
 * Shows the member id passed in the "huiyuan_id" extra together with the cached points balance.
 * The points button then opens ZengJiFenHuiyuan2DianpuActivity with that id and "iswho" set to
 * "huiyuan2dianpu", unless the balance reads as zero.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;

public class HuiyanToDainpuActivity extends NoTitleActivity {

	String huiyuan_id = "";
	String youhuiquan_count = "";
	String score = "";
	String tag = "";
	SharedPreferences share = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.huiyan2dianpu);
		share = getSharedPreferences("user", MODE_PRIVATE);
		huiyuan_id = getIntent().getStringExtra("huiyuan_id");

		aq.id(R.id.huiyuan_id).text(huiyuan_id);
		// The balance comes from the "jifen" preference, or "0" when that key is absent.
		aq.id(R.id.jifen_yue).text("积分账户余额" + share.getString("jifen", "0"));

		findViewById(R.id.jijfen).setOnClickListener(click);

	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.jijfen:
				// Compares the displayed text rather than a number: only the exact label built
				// from "0" shows the not-enough-points toast, and any other text continues to the
				// next screen.
				if (aq.id(R.id.jifen_yue).getText().equals("积分账户余额0")) {
					Toast.makeText(HuiyanToDainpuActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
				} else {
					intent = new Intent(HuiyanToDainpuActivity.this,
							ZengJiFenHuiyuan2DianpuActivity.class);
					intent.putExtra("huiyuan_id", huiyuan_id);
					intent.putExtra("iswho", "huiyuan2dianpu");
					startActivity(intent);
				}

				break;

			}
		}
	};
}
