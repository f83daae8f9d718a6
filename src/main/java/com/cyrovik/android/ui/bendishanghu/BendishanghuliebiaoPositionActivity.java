/*
 * Shows a merchant's address and coordinates taken from the launching intent's "address", "lat"
 * and "lng" extras, with fallback text when either is missing.
 */
package com.cyrovik.android.ui.bendishanghu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.androidquery.AQuery;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;

/**
 * 商家位置：显示地址和经纬度
 */
public class BendishanghuliebiaoPositionActivity extends NoTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.bendishanghu_position);
		aq = new AQuery(this);
		aq.id(R.id.tv_title).text("商家位置");
		aq.id(R.id.tv_more).gone();

		Intent intent = getIntent();
		String address = intent.getStringExtra("address");
		// Missing coordinate extras default to 0.
		double lat = intent.getDoubleExtra("lat", 0);
		double lng = intent.getDoubleExtra("lng", 0);

		// The text "null" is treated like a missing address.
		if (TextUtils.isEmpty(address) || address.equals("null")) {
			aq.id(R.id.address).text("暂无地址");
		} else {
			aq.id(R.id.address).text(address);
		}
		// 没有坐标时两者都为 0
		if (lat == 0 && lng == 0) {
			// A real point at exactly 0,0 would also show as no coordinates.
			aq.id(R.id.zuobiao).text("暂无坐标");
		} else {
			aq.id(R.id.zuobiao).text("纬度：" + lat + "\n经度：" + lng);
		}
	}
}
