/*
 * Lists the property-information categories and opens the matching publish form when a row is
 * tapped. addData() supplies the row labels in a fixed order. fabuClasses and businessScopes are
 * indexed by that same list position, so row p launches fabuClasses[p] with businessScopes[p] and
 * leixin "fabu". All three sequences hold fourteen entries, so adding or reordering a category
 * means changing all three together; otherwise a tap opens the wrong form or reads past an array's
 * end.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovik.android.R;
import com.cyrovik.android.adapter.FangchanxinxiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 房产信息发布：选择要发布的类别，进入对应的发布页（businessScope，leixin = "fabu"）
 */
public class FangchanxinxileixingActivity extends Activity {

	// 与 addData() 的顺序一一对应
	final Class<?>[] fabuClasses = { ErshoufangchushouActivity.class,
			XinfangchushoufabuyeActivity.class, ErshoufangqiugoufabuActivity.class,
			ChuzufangfabuActivity.class, QiuzufangActivity.class,
			HezufangfabuActivity.class, RizufangduanzufangfabuActivity.class,
			ShangpuchushoufabuActivity.class, ShangpucuzuActivity.class,
			TanweizhuanrangfabuActivity.class, ChangfangcangkutudifabuActivity.class,
			XiezilouchuzufabuActivity.class, XiezilouchushoufabuActivity.class,
			ChekuceweifabuActivity.class };
	/**
	 * Scope code sent as the businessScope extra, where entry p belongs to row p. For example, row
	 * 3 (出租房) sends fangchanxinxi_czf to ChuzufangfabuActivity.
	 */
	final String[] businessScopes = { "fangchanxinxi_esfcs",
			"fangchanxinxi_xfcs", "fangchanxinxi_esfqg",
			"fangchanxinxi_czf", "fangchanxinxi_qzf",
			"fangchanxinxi_hzf", "fangchanxinxi_rzfdzf",
			"fangchanxinxi_spcs", "fangchanxinxi_spcz",
			"fangchanxinxi_twzr", "fangchanxinxi_cfcktd",
			"fangchanxinxi_xzlcz", "fangchanxinxi_xzlcs",
			"fangchanxinxi_ckcw" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Reuses the vehicle category layout, so that layout must keep the lv_cheliangxinxi id
		// that init() looks up.
		setContentView(R.layout.gongqiuxinxi_cheliangxinxileixing);
		initTop();
		init();
	}

	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		// The right-hand header action is hidden, and only the return button gets a click
		// listener.
		sousuo.setVisibility(View.GONE);
		((TextView) this.findViewById(R.id.tv_title)).setText("房产信息");
		this.findViewById(R.id.ll_return).setOnClickListener(click);
	}

	public void init() {
		ListView lvFcxx = (ListView) findViewById(R.id.lv_cheliangxinxi);
		FangchanxinxiAdapter adapter = new FangchanxinxiAdapter(this, addData());
		lvFcxx.setAdapter(adapter);
		lvFcxx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position comes straight from the adapter built on addData(), so it is a valid
				// index into both arrays only while all three sequences keep the same length and
				// order.
				Intent intent = new Intent(FangchanxinxileixingActivity.this, fabuClasses[position]);
				intent.putExtra("businessScope", businessScopes[position]);
				intent.putExtra("leixin", "fabu");
				startActivity(intent);
			}
		});
	}

	/**
	 * 添加数据
	 */
	public List<String> addData() {
		List<String> list = new ArrayList<String>();
		list.add("二手房出售");
		list.add("新房出售");
		list.add("二手房求购");
		list.add("出租房");
		list.add("房屋求租");
		list.add("合租房");
		list.add("日/短租房");
		list.add("商铺出售");
		list.add("商铺出租");
		list.add("摊位转让");
		list.add("厂房仓库/土地");
		list.add("写字楼出租");
		list.add("写字楼出售");
		list.add("车库车位");
		return list;
	}

	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			}
		}
	};
}
