/*
 * Shows a member's account, shop, coupon count and points, all read from intent extras in
 * onCreate, and routes taps on three areas through one shared listener. Tapping points opens the
 * member-info screen unless the shown balance is "0". Tapping coupons opens the coupon list for
 * the member. The join button only warns when the member already belongs to a shop.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;

//收取优惠券页面
public class ShouquyouhuiquanActivity extends NoTitleActivity {
	String huiyuan_id = "";
	String huiyuan_suoshu = "";
	String youhuiquan_count = "";
	String score = "";
	String tag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.wodezhanghu_shouquyouhuiquan);
		// getStringExtra returns null for an absent extra, which replaces the empty-string default
		// of that field.
		tag = getIntent().getStringExtra("tag");
		huiyuan_id = getIntent().getStringExtra("huiyuan_id");
		huiyuan_suoshu = getIntent().getStringExtra("huiyuan_suoshu");
		youhuiquan_count = getIntent().getStringExtra("youhuiquan_count");
		score = getIntent().getStringExtra("score");

		// aq is supplied by NoTitleActivity; each label is a fixed prefix followed by the extra's
		// value.
		aq.id(R.id.huiyuan_id).text("\u4f1a\u5458\u8d26\u53f7:" + huiyuan_id);
		aq.id(R.id.huiyuan_suoshu).text("\u6240\u5c5e\u5e97\u94fa:" + huiyuan_suoshu);
		aq.id(R.id.youhuiquan_count_value).text(youhuiquan_count);
		aq.id(R.id.jifen_yue_value).text(score);

		findViewById(R.id.jijfen).setOnClickListener(click);

		findViewById(R.id.youhuiquan).setOnClickListener(click);

		aq.id(R.id.jiaruhuiyuan).clicked(click);
	}

	/**
	 * This field is set when the instance is constructed, before onCreate runs, so it is already
	 * non-null when onCreate registers it on the three views.
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.jijfen:

				// 查看积分余额
				if (aq.id(R.id.jifen_yue_value).getText().equals("0")) {
					Toast.makeText(ShouquyouhuiquanActivity.this, "\u79ef\u5206\u4f59\u989d\u4e0d\u8db3\uff01",
							Toast.LENGTH_SHORT).show();

				} else {
					Intent intent = new Intent(ShouquyouhuiquanActivity.this,
							SaomiaoerweimahuodehuiyuanxinxiActivity.class);
					intent.putExtra("huiyuan_id", huiyuan_id);
					// The "dianpu2huiyuan" marker is passed to the next screen together with the
					// account.
					intent.putExtra("iswho", "dianpu2huiyuan");
					startActivity(intent);
				}

				break;

			case R.id.youhuiquan:

				// 查看优惠券详情
				Intent intent = new Intent(ShouquyouhuiquanActivity.this,
						YouhuiquanListActivity.class);
				intent.putExtra("huiyuan_id", huiyuan_id);
				startActivity(intent);

				break;
			case R.id.jiaruhuiyuan:

				// 已属于其他商户的会员不能再加入
				if (!TextUtils.isEmpty(huiyuan_suoshu)) {
					Toast.makeText(ShouquyouhuiquanActivity.this,
							"\u5df2\u7ecf\u662f\u5176\u4ed6\u5546\u6237\u4f1a\u5458\uff0c\u4e0d\u80fd\u52a0\u5165!", Toast.LENGTH_SHORT).show();
				}

				break;

			default:
				break;
			}
		}
	};

}
