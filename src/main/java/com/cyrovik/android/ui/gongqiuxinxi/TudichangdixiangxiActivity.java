/*
 * Reuses the stall-transfer detail screen with the factory/warehouse layout, then fills the dizhi
 * address and a labelled description after the base init().
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import com.androidquery.AQuery;
import com.cyrovik.android.R;

/**
 *@desc 土地场地详情：同摊位转让详情，用厂房仓库详情的布局（地址在 dizhi）
*/
public class TudichangdixiangxiActivity extends TanweizhuanrangxiangxiActivity {

	protected int layout() {
		return R.layout.gongqiuxinxi_changfangcangkuxiangxi;
	}

	public void init() {
		super.init();
		AQuery aq = new AQuery(this);
		aq.id(R.id.dizhi).text(extra(getIntent(), "dizhi"));
		aq.id(R.id.miaoshu).text("描述：" + introductions);
	}
}
