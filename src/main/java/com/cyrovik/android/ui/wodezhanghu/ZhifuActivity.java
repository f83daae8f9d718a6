package com.cyrovik.android.ui.wodezhanghu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.stub.BillingStandIn;

public class ZhifuActivity extends NoTitleActivity {

	private String jifen;
	private String jine;
	String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodezhanghu_zhifu);
		initTop();

		SharedPreferences share = getSharedPreferences("user", MODE_PRIVATE);
		account = share.getString("account", "");
		jifen = getIntent().getStringExtra("jifen");
		// 输入积分时传来的是CharSequence，选择套餐时是String
		CharSequence cs = getIntent().getCharSequenceExtra("jine");
		jine = cs == null ? "" : cs.toString();

		aq.id(R.id.shopName).text("店铺：" + share.getString("shopName", "暂无"));
		aq.id(R.id.tv_jifen).text("购买积分：" + jifen);
		aq.id(R.id.tv_jine).text("支付金额：" + jine + "元");
		findViewById(R.id.zhifu).setOnClickListener(click);
	}

	public void initTop() {
		((TextView) findViewById(R.id.tv_more)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title)).setText("积分支付");
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.zhifu:
				String result = BillingStandIn.pay(account, jifen, jine);
				if (BillingStandIn.PAID.equals(result)) {
					aq.id(R.id.tv_result).text("支付成功，积分将充入您的账户");
				} else {
					aq.id(R.id.tv_result).text("支付未完成，积分未到账");
					Toast.makeText(ZhifuActivity.this, "支付未完成",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};
}
