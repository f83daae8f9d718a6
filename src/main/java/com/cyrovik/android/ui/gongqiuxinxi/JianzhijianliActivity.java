/*
 * Presents a grid of part-time job categories for a resume being published. Tapping one writes a
 * category key into the static businessScope field of JianzhijianlifabuActivity and its display
 * label into that class's static ZHIWEI view, then closes. No result Intent is set, so the choice
 * reaches the publish screen only through those static members. ZHIWEI must already refer to a
 * live TextView by the time an option is tapped.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyrovik.android.R;

public class JianzhijianliActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_jianzhizhaopin);
		initTop();
		init();
	}
	
	/**
	 * All eighteen option views share one listener, and each has its own case in the switch below.
	 * A view added here without a matching case would do nothing when tapped.
	 */
	public void init() {
		findViewById(R.id.tv_jz_zhongdiangong).setOnClickListener(click);
		findViewById(R.id.tv_jz_jiazheng).setOnClickListener(click);
		findViewById(R.id.tv_jz_cuxiaoyuan).setOnClickListener(click);
		findViewById(R.id.tv_jz_chuandan).setOnClickListener(click);
		findViewById(R.id.tv_jz_shixisheng).setOnClickListener(click);
		findViewById(R.id.tv_jz_mote).setOnClickListener(click);
		findViewById(R.id.tv_jz_liyi).setOnClickListener(click);
		findViewById(R.id.tv_jz_sheyingshi).setOnClickListener(click);
		findViewById(R.id.tv_jz_wenjuan).setOnClickListener(click);
		findViewById(R.id.tv_jz_wangzhan).setOnClickListener(click);
		findViewById(R.id.tv_jz_sheji).setOnClickListener(click);
		findViewById(R.id.tv_jz_kuaiji).setOnClickListener(click);
		findViewById(R.id.tv_jz_fanyi).setOnClickListener(click);
		findViewById(R.id.tv_jz_qita).setOnClickListener(click);
		findViewById(R.id.tv_jz_fuwu).setOnClickListener(click);
		findViewById(R.id.tv_jz_jiuba).setOnClickListener(click);
		findViewById(R.id.tv_jz_shougong).setOnClickListener(click);
		findViewById(R.id.tv_jz_xueshengjianzhi).setOnClickListener(click);
		
	}
	
	/**
	 * The more button is relabelled but hidden, so return is the only active top-bar action.
	 */
	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("分享");
		sousuo.setVisibility(View.GONE);
		
		TextView biaoti = (TextView) findViewById(R.id.tv_title);
		biaoti.setText("请选择职位类别");
		
		findViewById(R.id.ll_return).setOnClickListener(click);
	}
	
	
	/**
	 * Each case stores a scope key and a label as a pair. The key is what the publish screen sends
	 * as businessScope and the label is what the user sees, so when editing a case both need to
	 * change together.
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
	
			// After the key and label are stored, finish() returns straight to the screen
			// underneath with no confirmation.
			case R.id.tv_jz_zhongdiangong:
				JianzhijianlifabuActivity.businessScope = "jianlixinxi_jianzhijianli_zhongdiangong";
				JianzhijianlifabuActivity.ZHIWEI.setText("钟点工");
				finish();
				break;
				
			case R.id.tv_jz_jiazheng:
				JianzhijianlifabuActivity.businessScope = "jianlixinxi_jianzhijianli_jiajiao";
				JianzhijianlifabuActivity.ZHIWEI.setText("家教");
				finish();
				break;
				
			case R.id.tv_jz_cuxiaoyuan:
				JianzhijianlifabuActivity.businessScope = "jianlixinxi_jianzhijianli_cuxiaoyuan";
				JianzhijianlifabuActivity.ZHIWEI.setText("促销员");
				finish();
				break;
				
			case R.id.tv_jz_chuandan:
				JianzhijianlifabuActivity.businessScope = "jianlixinxi_jianzhijianli_cuxiaoyuan";
				JianzhijianlifabuActivity.ZHIWEI.setText("传单派发");
				finish();
				break;
				
			case R.id.tv_jz_shixisheng:
				JianzhijianlifabuActivity.businessScope = "jianlixinxi_jianzhijianli_shixisheng";
				JianzhijianlifabuActivity.ZHIWEI.setText("实习生");
				finish();
				break;
				
			case R.id.tv_jz_mote:
				JianzhijianlifabuActivity.businessScope = "jianlixinxi_jianzhijianli_mote";
				JianzhijianlifabuActivity.ZHIWEI.setText("模特");
				finish();
				break;
				
			case R.id.tv_jz_liyi:
				JianzhijianlifabuActivity.businessScope = "jianlixinxi_jianzhijianli_lyxj";
				JianzhijianlifabuActivity.ZHIWEI.setText("礼仪小姐");
				finish();
				break;
				
			case R.id.tv_jz_sheyingshi:
				JianzhijianlifabuActivity.businessScope = "jianlixinxi_jianzhijianli_sheyingshi";
				JianzhijianlifabuActivity.ZHIWEI.setText("摄影师");
				finish();
				break;
				
			case R.id.tv_jz_wenjuan:
				JianzhijianlifabuActivity.businessScope = "jianlixinxi_jianzhijianli_wenjuandiaocha";
				JianzhijianlifabuActivity.ZHIWEI.setText("问卷调查");
				finish();
				break;
				
			case R.id.tv_jz_wangzhan:
				JianzhijianlifabuActivity.businessScope = "jianlixinxi_jianzhijianli_wangzhanjianshe";
				JianzhijianlifabuActivity.ZHIWEI.setText("网站建设");
				finish();
				break;
				
			case R.id.tv_jz_sheji:
				JianzhijianlifabuActivity.businessScope = "jianlixinxi_jianzhijianli_shejizhizuo";
				JianzhijianlifabuActivity.ZHIWEI.setText("设计制作");
				finish();
				break;
				
			case R.id.tv_jz_jiuba:
				JianzhijianlifabuActivity.businessScope = "jianlixinxi_jianzhijianli_jiuba";
				JianzhijianlifabuActivity.ZHIWEI.setText("酒吧KTV");
				finish();
				break;
				
			case R.id.tv_jz_shougong:
				JianzhijianlifabuActivity.businessScope = "jianlixinxi_jianzhijianli_shougongzhizuo";
				JianzhijianlifabuActivity.ZHIWEI.setText("手工制作");
				finish();
				break;
				
			case R.id.tv_jz_fuwu:
				JianzhijianlifabuActivity.businessScope = "jianlixinxi_jianzhijianli_fuwuyuan";
				JianzhijianlifabuActivity.ZHIWEI.setText("服务员");
				finish();
				break;
				
			case R.id.tv_jz_kuaiji:
				JianzhijianlifabuActivity.businessScope = "jianlixinxi_jianzhijianli_kuaiji";
				JianzhijianlifabuActivity.ZHIWEI.setText("会计");
				finish();
				break;
				
			case R.id.tv_jz_fanyi:
				JianzhijianlifabuActivity.businessScope = "jianlixinxi_jianzhijianli_fanyi";
				JianzhijianlifabuActivity.ZHIWEI.setText("翻译");
				finish();
				break;
				
			case R.id.tv_jz_qita:
				JianzhijianlifabuActivity.businessScope = "jianlixinxi_jianzhijianli_qitajianzhi";
				JianzhijianlifabuActivity.ZHIWEI.setText("其他兼职");
				finish();
				break;
				
			// There is no default branch, so an id that no case handles is simply ignored.
			case R.id.tv_jz_xueshengjianzhi:
				JianzhijianlifabuActivity.businessScope = "jianlixinxi_jianzhijianli_xueshengjianzhi";
				JianzhijianlifabuActivity.ZHIWEI.setText("学生兼职");
				finish();
				break;
			}

		}
	};




}
