/*
 * Presents a screen of job categories and hands the chosen one to QuanzhijianlifabuActivity
 * through that class's static members rather than through an Intent result. onCreate inflates the
 * layout, then initTop sets up the header and init attaches one shared click listener to the
 * return button and to 41 category views. Tapping a category writes a key string into the static
 * businessScope field, puts the category label into the static ZHIWEI text view, and closes this
 * screen. Tapping return closes it without touching either member.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.cyrovik.android.R;

/**
 * The class keeps no selection of its own besides the listener. The choice lives only in
 * QuanzhijianlifabuActivity's static members, so whatever reads them later sees the last choice
 * made here.
 */
public class QuanzhijianliActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// window feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_quanzhijianli);
		// initTop and init both run after setContentView because findViewById returns null before
		// the layout is inflated, and their setOnClickListener calls would then throw.
		initTop();
		init();
	}
	public void initTop(){
		// The header's right-hand action view is hidden on this screen. Its text is set but never
		// seen while its visibility is GONE.
		TextView sousuo=(TextView) findViewById(R.id.tv_more);
		sousuo.setText("分享");
		sousuo.setVisibility(View.GONE);
		
		// The header title is set from code here rather than left to the layout.
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("请选择职位类别");
		
		// Return shares the category listener. Its case only finishes, so a previous selection in
		// businessScope and ZHIWEI stays as it was.
		findViewById(R.id.ll_return).setOnClickListener(click);
		
	}
	/**
	 * Each of the 41 category views gets the same listener instance. A view registered here but
	 * lacking a case in the switch would respond to clicks with nothing, so a new category needs
	 * both a line here and a case below.
	 */
	public void init(){
		findViewById(R.id.tv_qz_xiaoshou).setOnClickListener(click);
		findViewById(R.id.tv_qz_siji).setOnClickListener(click);
		findViewById(R.id.tv_qz_renshi).setOnClickListener(click);
		findViewById(R.id.tv_qz_kefu).setOnClickListener(click);
		findViewById(R.id.tv_qz_caiwu).setOnClickListener(click);
		findViewById(R.id.tv_qz_fangdichan).setOnClickListener(click);
		findViewById(R.id.tv_qz_taobao).setOnClickListener(click);
		findViewById(R.id.tv_qz_baoxian).setOnClickListener(click);
		findViewById(R.id.tv_qz_fanyi).setOnClickListener(click);
		findViewById(R.id.tv_qz_wuye).setOnClickListener(click);
		findViewById(R.id.tv_qz_jinrong).setOnClickListener(click);
		findViewById(R.id.tv_qz_shichang).setOnClickListener(click);
		findViewById(R.id.tv_qz_bianji).setOnClickListener(click);
		findViewById(R.id.tv_qz_guanggao).setOnClickListener(click);
		findViewById(R.id.tv_qz_falv).setOnClickListener(click);
		findViewById(R.id.tv_qz_lingshou).setOnClickListener(click);
		findViewById(R.id.tv_qz_jiudian).setOnClickListener(click);
		findViewById(R.id.tv_qz_jiazheng).setOnClickListener(click);
		findViewById(R.id.tv_qz_meirong).setOnClickListener(click);
		findViewById(R.id.tv_qz_yiliao).setOnClickListener(click);
		findViewById(R.id.tv_qz_baojian).setOnClickListener(click);
		findViewById(R.id.tv_qz_lvyou).setOnClickListener(click);
		findViewById(R.id.tv_qz_yundong).setOnClickListener(click);
		findViewById(R.id.tv_qz_jigong).setOnClickListener(click);
		findViewById(R.id.tv_qz_maoyi).setOnClickListener(click);
		findViewById(R.id.tv_qz_qiche).setOnClickListener(click);
		findViewById(R.id.tv_qz_jixie).setOnClickListener(click);
		findViewById(R.id.tv_qz_shengchan).setOnClickListener(click);
		findViewById(R.id.tv_qz_wangluo).setOnClickListener(click);
		findViewById(R.id.tv_qz_jianzhu).setOnClickListener(click);
		findViewById(R.id.tv_qz_dianqi).setOnClickListener(click);
		findViewById(R.id.tv_qz_nonglin).setOnClickListener(click);
		findViewById(R.id.tv_qz_shihua).setOnClickListener(click);
		findViewById(R.id.tv_qz_shengwu).setOnClickListener(click);
		findViewById(R.id.tv_qz_huanbao).setOnClickListener(click);
		findViewById(R.id.tv_qz_zixun).setOnClickListener(click);
		findViewById(R.id.tv_qz_sheji).setOnClickListener(click);
		findViewById(R.id.tv_qz_shixisheng).setOnClickListener(click);
		findViewById(R.id.tv_qz_jiaoyu).setOnClickListener(click);
		findViewById(R.id.tv_qz_meiti).setOnClickListener(click);
		// Registration order has no effect on behavior, since every view gets the same listener
		// and dispatch is by id.
		findViewById(R.id.tv_qz_xueshu).setOnClickListener(click);
		
	}
	/**
	 * Field initializers run during construction, before onCreate, so click is already set when
	 * initTop and init register it.
	 */
	OnClickListener click = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Every category case follows one pattern: set the key, set the label, then finish.
			// Clicks from views whose id has no case fall through the switch and do nothing.
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_qz_xiaoshou:
				// The key is built as "jianlixinxi_quanzhijianli_" + group + "_" + category. The
				// group segment here is shangwuyingxiao, and the cases through tv_qz_falv use the
				// same group.
				QuanzhijianlifabuActivity.businessScope = "jianlixinxi_quanzhijianli_shangwuyingxiao_xiaoshou";
				// ZHIWEI is used directly, so it must already be assigned before this screen is
				// opened. If it is null, setText throws NullPointerException and finish is not
				// reached, although businessScope has already been changed on the line above.
				QuanzhijianlifabuActivity.ZHIWEI.setText("销售");
				// Both static writes have happened before the screen closes, so no result is
				// passed back through setResult.
				finish();
				break;
			case R.id.tv_qz_siji:
				// For example, tapping tv_qz_siji leaves businessScope as
				// "jianlixinxi_quanzhijianli_shangwuyingxiao_siji" and ZHIWEI showing 司机, then
				// closes the screen.
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shangwuyingxiao_siji";
				QuanzhijianlifabuActivity.ZHIWEI.setText("司机");
				finish();
				break;
			case R.id.tv_qz_renshi:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shangwuyingxiao_renshi";
				QuanzhijianlifabuActivity.ZHIWEI.setText("人事/行政");
				finish();
				break;
			case R.id.tv_qz_kefu:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shangwuyingxiao_kefu";
				QuanzhijianlifabuActivity.ZHIWEI.setText("客服");
				finish();
				break;
			case R.id.tv_qz_caiwu:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shangwuyingxiao_caiwu";
				QuanzhijianlifabuActivity.ZHIWEI.setText("财务/审计");
				finish();
				break;
			case R.id.tv_qz_fangdichan:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shangwuyingxiao_fangdichan";
				QuanzhijianlifabuActivity.ZHIWEI.setText("房地产");
				finish();
				break;
			case R.id.tv_qz_taobao:
				// The key's last segment need not match the view id: tv_qz_taobao maps to
				// taobaozhiwei. Keys must therefore be copied from these cases, not derived from
				// ids.
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shangwuyingxiao_taobaozhiwei";
				QuanzhijianlifabuActivity.ZHIWEI.setText("淘宝职位");
				finish();
				break;
			case R.id.tv_qz_baoxian:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shangwuyingxiao_baoxian";
				QuanzhijianlifabuActivity.ZHIWEI.setText("保险");
				finish();
				break;
			case R.id.tv_qz_fanyi:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shangwuyingxiao_fanyi";
				QuanzhijianlifabuActivity.ZHIWEI.setText("翻译");
				finish();
				break;
			case R.id.tv_qz_wuye:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shangwuyingxiao_wuye";
				QuanzhijianlifabuActivity.ZHIWEI.setText("物业");
				finish();			
				break;
			case R.id.tv_qz_jinrong:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shangwuyingxiao_jinrong";
				QuanzhijianlifabuActivity.ZHIWEI.setText("金融/证券");
				finish();
				break;
			case R.id.tv_qz_shichang:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shangwuyingxiao_shichang";
				QuanzhijianlifabuActivity.ZHIWEI.setText("市场/公关");
				finish();
				break;
			case R.id.tv_qz_bianji:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shangwuyingxiao_bianji";
				QuanzhijianlifabuActivity.ZHIWEI.setText("编辑");
				finish();
				break;
			case R.id.tv_qz_guanggao:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shangwuyingxiao_guanggao";
				QuanzhijianlifabuActivity.ZHIWEI.setText("广告/会展");
				finish();
				break;
			case R.id.tv_qz_falv:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shangwuyingxiao_falv";
				QuanzhijianlifabuActivity.ZHIWEI.setText("法律");
				finish();
				break;
//============================================ 生活服务 =========================================			
			case R.id.tv_qz_lingshou:
				// From here the group segment becomes shenghuofuwu, matching the divider above.
				// Some category segments again differ from their ids; for example, tv_qz_yiliao
				// maps to yiliaoyiyao.
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shenghuofuwu_lingshou";
				QuanzhijianlifabuActivity.ZHIWEI.setText("零售/百货");
				finish();
				break;
			case R.id.tv_qz_jiudian:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shenghuofuwu_jiudian";
				QuanzhijianlifabuActivity.ZHIWEI.setText("酒店/餐饮");
				finish();
				break;
			case R.id.tv_qz_jiazheng:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shenghuofuwu_jiazheng";
				QuanzhijianlifabuActivity.ZHIWEI.setText("家政/安保");
				finish();
				break;
			case R.id.tv_qz_meirong:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shenghuofuwu_meirong";
				QuanzhijianlifabuActivity.ZHIWEI.setText("美容美发");
				finish();
				break;
			case R.id.tv_qz_yiliao:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shenghuofuwu_yiliaoyiyao";
				QuanzhijianlifabuActivity.ZHIWEI.setText("医疗/医药");
				finish();
				break;
			case R.id.tv_qz_baojian:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shenghuofuwu_baojian";
				QuanzhijianlifabuActivity.ZHIWEI.setText("保健按摩");
				finish();
				break;
			case R.id.tv_qz_lvyou:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shenghuofuwu_lvyou";
				QuanzhijianlifabuActivity.ZHIWEI.setText("旅游");
				finish();
				break;
			case R.id.tv_qz_yundong:
				// tv_qz_yundong maps to yundongjianshen, another case where the key is longer than
				// the id suffix.
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_shenghuofuwu_yundongjianshen";
				QuanzhijianlifabuActivity.ZHIWEI.setText("运动健身");
				finish();
				break;
//============================================	技术制造 =========================================		
			case R.id.tv_qz_jigong:
				// The group segment jishuzhizao covers the cases down to tv_qz_huanbao. Most keys
				// here use a longer category segment than the id, such as jigonggongren for
				// tv_qz_jigong.
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_jishuzhizao_jigonggongren";
				QuanzhijianlifabuActivity.ZHIWEI.setText("技工/工人");
				finish();
				break;
			case R.id.tv_qz_maoyi:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_jishuzhizao_maoyiwuliu";
				QuanzhijianlifabuActivity.ZHIWEI.setText("贸易/物流");
				finish();
				break;
			case R.id.tv_qz_qiche:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_jishuzhizao_qichehangye";
				QuanzhijianlifabuActivity.ZHIWEI.setText("汽车行业");
				finish();
				break;
			case R.id.tv_qz_jixie:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_jishuzhizao_jixie";
				QuanzhijianlifabuActivity.ZHIWEI.setText("机械");
				finish();
				break;
			case R.id.tv_qz_shengchan:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_jishuzhizao_shengchanzhizao";
				QuanzhijianlifabuActivity.ZHIWEI.setText("生产/制造");
				finish();
				break;
			case R.id.tv_qz_wangluo:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_jishuzhizao_wangluotongxin";
				QuanzhijianlifabuActivity.ZHIWEI.setText("网络/通信");
				finish();
				break;
			case R.id.tv_qz_jianzhu:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_jishuzhizao_jianzhuzhuangxiu";
				QuanzhijianlifabuActivity.ZHIWEI.setText("建筑/装修");
				finish();
				break;
			case R.id.tv_qz_dianqi:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_jishuzhizao_dianqinengyuan";
				QuanzhijianlifabuActivity.ZHIWEI.setText("电气/能源");
				finish();
				break;
			case R.id.tv_qz_nonglin:
				// The label contains slashes like several others. The key stays a single
				// underscore-joined segment, nonglinmuyu.
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_jishuzhizao_nonglinmuyu";
				QuanzhijianlifabuActivity.ZHIWEI.setText("农/林/牧/鱼");
				finish();
				break;
			case R.id.tv_qz_shihua:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_jishuzhizao_shiyouhuagong";
				QuanzhijianlifabuActivity.ZHIWEI.setText("石油/化工");
				finish();
				break;
			case R.id.tv_qz_shengwu:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_jishuzhizao_shengwugongcheng";
				QuanzhijianlifabuActivity.ZHIWEI.setText("生物工程");
				finish();
				break;
			case R.id.tv_qz_huanbao:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_jishuzhizao_huanbao";
				QuanzhijianlifabuActivity.ZHIWEI.setText("环保");
				finish();
				break;
//============================================	艺术教育 =========================================		
			case R.id.tv_qz_zixun:
				// The group segment yishujiaoyu covers the last six cases.
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_yishujiaoyu_zixunguwen";
				QuanzhijianlifabuActivity.ZHIWEI.setText("咨询/顾问");
				finish();
				break;
			case R.id.tv_qz_sheji:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_yishujiaoyu_shejichuangyi";
				QuanzhijianlifabuActivity.ZHIWEI.setText("设计/创新");
				finish();
				break;
			case R.id.tv_qz_shixisheng:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_yishujiaoyu_shixisheng";
				QuanzhijianlifabuActivity.ZHIWEI.setText("毕业实习生");
				finish();
				break;
			case R.id.tv_qz_jiaoyu:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_yishujiaoyu_jiaoyupeixun";
				QuanzhijianlifabuActivity.ZHIWEI.setText("教育/培训");
				finish();
				break;
			case R.id.tv_qz_meiti:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_yishujiaoyu_meitiyingshi";
				QuanzhijianlifabuActivity.ZHIWEI.setText("媒体/影视");
				finish();
				break;
			// This is the last case. When adding a category, keep the break after finish, because
			// falling through would overwrite businessScope and ZHIWEI with the next case's
			// values.
			case R.id.tv_qz_xueshu:
				QuanzhijianlifabuActivity.businessScope="jianlixinxi_quanzhijianli_yishujiaoyu_xueshukeyan";
				QuanzhijianlifabuActivity.ZHIWEI.setText("学术/科研");
				finish();
				break;
			}
		}
	};

}
