/*
 * Shows the xieyi_activity layout, which the registration form opens from its tv_xieyi view,
 * hiding the shared top bar's tv_more view and setting a fixed agreement title in tv_title.
 */
package com.cyrovik.android.ui.zhucehuiyuan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;

public class XieyiActivity extends NoTitleActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xieyi_activity);

		initTop();
	}

	public void initTop() {
		TextView tv_more = (TextView) findViewById(R.id.tv_more);
		tv_more.setVisibility(View.GONE);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("示例网会员协议");
	}
}
