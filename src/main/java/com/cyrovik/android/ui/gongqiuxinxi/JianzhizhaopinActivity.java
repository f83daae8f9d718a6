/*
 * Lets the user pick one of eighteen part-time job categories and opens JianzhizhaopinfabuActivity
 * for the chosen one. init attaches a single shared listener to every category view, and initTop
 * attaches it to the back area. The listener's switch maps each view id to a fixed businessScope
 * key, always paired with leixin "fabu". The next screen therefore learns only the category key
 * and the mode. The intent field is shared and overwritten on each tap, so it holds only the most
 * recent request.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cyrovik.android.R;

/**
 * 招聘信息界面
 */
public class JianzhizhaopinActivity extends Activity {

	private AQuery aq;
	private AQuery listAq;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_jianzhizhaopin);
		initTop();
		init();
	}
	
	/**
	 * Every category view gets the same listener object; the switch inside it tells the views
	 * apart by id. Adding a category means registering its view here and adding a matching case,
	 * or taps on it will do nothing.
	 */
	public void init(){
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
	 * 返回键与职位类别的点击事件
	 */
	View.OnClickListener click=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Ids not listed in the switch fall through with no effect; the header button is never
			// registered, so it never reaches this switch.
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_jz_zhongdiangong:
				// For example, tapping the 钟点工 view starts JianzhizhaopinfabuActivity with
				// businessScope "zhaopinxinxi_jianzhi_xsgzdg" and leixin "fabu".
				intent=new Intent(JianzhizhaopinActivity.this,JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_xsgzdg");//钟点工
				intent.putExtra("leixin", "fabu");//判断是发布还是找工作
				startActivity(intent);
			break;
			case R.id.tv_jz_jiazheng:
				intent=new Intent(JianzhizhaopinActivity.this,JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_jj");//家政
				intent.putExtra("leixin", "fabu");//判断是发布还是找工作
				startActivity(intent);
			break;
			case R.id.tv_jz_cuxiaoyuan:
				intent=new Intent(JianzhizhaopinActivity.this,JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_cxy");//促销员
				intent.putExtra("leixin", "fabu");//判断是发布还是找工作
				startActivity(intent);
			break;
			case R.id.tv_jz_chuandan:
				intent=new Intent(JianzhizhaopinActivity.this,JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_cdpf");//传单派发
				intent.putExtra("leixin", "fabu");//判断是发布还是找工作
				startActivity(intent);
			break;
			case R.id.tv_jz_shixisheng:
				intent=new Intent(JianzhizhaopinActivity.this,JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_sxs");//实习生
				intent.putExtra("leixin", "fabu");//判断是发布还是找工作
				startActivity(intent);
			break;
			case R.id.tv_jz_mote:
				intent=new Intent(JianzhizhaopinActivity.this,JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_mt");//模特
				intent.putExtra("leixin", "fabu");//判断是发布还是找工作
				startActivity(intent);
			break;
			case R.id.tv_jz_liyi:
				intent=new Intent(JianzhizhaopinActivity.this,JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_lyxj");//礼仪小姐
				intent.putExtra("leixin", "fabu");//判断是发布还是找工作
				startActivity(intent);
			break;
			case R.id.tv_jz_sheyingshi:
				intent=new Intent(JianzhizhaopinActivity.this,JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_sys");//摄影师
				intent.putExtra("leixin", "fabu");//判断是发布还是找工作
				startActivity(intent);
			break;
				
			// The businessScope strings are passed to the next screen as they are, so changing one
			// changes what that screen receives for this category.
			case R.id.tv_jz_wenjuan:
				intent=new Intent(JianzhizhaopinActivity.this,JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_wjdc");//问卷调查
				intent.putExtra("leixin", "fabu");//判断是发布还是找工作
				startActivity(intent);
			break;
			case R.id.tv_jz_wangzhan:
				intent=new Intent(JianzhizhaopinActivity.this,JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_wjzx");//网络中心
				intent.putExtra("leixin", "fabu");//判断是发布还是找工作
				startActivity(intent);
			break;
			case R.id.tv_jz_sheji:
				intent=new Intent(JianzhizhaopinActivity.this,JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_sjzz");//设计制作
				intent.putExtra("leixin", "fabu");//判断是发布还是找工作
				startActivity(intent);
			break;
			case R.id.tv_jz_kuaiji:
				intent=new Intent(JianzhizhaopinActivity.this,JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_kj");//会计
				intent.putExtra("leixin", "fabu");//判断是发布还是找工作
				startActivity(intent);
			break;
			case R.id.tv_jz_fanyi:
				intent=new Intent(JianzhizhaopinActivity.this,JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_fy");//翻译
				intent.putExtra("leixin", "fabu");//判断是发布还是找工作
				startActivity(intent);
			break;
			case R.id.tv_jz_qita:
				intent=new Intent(JianzhizhaopinActivity.this,JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_qtjz");//其他兼职
				intent.putExtra("leixin", "fabu");//判断是发布还是找工作
				startActivity(intent);
			break;
			case R.id.tv_jz_fuwu:
				intent=new Intent(JianzhizhaopinActivity.this,JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_fwy");//服务员
				intent.putExtra("leixin", "fabu");//判断是发布还是找工作
				startActivity(intent);
			break;
			case R.id.tv_jz_jiuba:
				intent=new Intent(JianzhizhaopinActivity.this,JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_jbktv");//酒吧KTV
				intent.putExtra("leixin", "fabu");//判断是发布还是找工作
				startActivity(intent);
			break;
			case R.id.tv_jz_shougong:
				intent=new Intent(JianzhizhaopinActivity.this,JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_sgzz");//手工制作
				intent.putExtra("leixin", "fabu");//判断是发布还是找工作
				startActivity(intent);
			break;
			// The last case mirrors the others; a new category case should repeat the same two
			// extras so the target screen always gets both keys.
			case R.id.tv_jz_xueshengjianzhi:
				intent=new Intent(JianzhizhaopinActivity.this,JianzhizhaopinfabuActivity.class);
				intent.putExtra("businessScope", "zhaopinxinxi_jianzhi_xsjz");//学生兼职
				intent.putExtra("leixin", "fabu");//判断是发布还是找工作
				startActivity(intent);
			break;
			}
		}
	};
	
	/**
	 * Sets up the shared header: the title asks the user to pick a category, the right-hand
	 * button's text is set but the button is hidden with GONE, and only the back area gets the
	 * click listener.
	 */
	public void initTop(){
		 TextView sousuo=(TextView) findViewById(R.id.tv_more);
		 sousuo.setText("分享");
		 sousuo.setVisibility(View.GONE);
		 TextView title=(TextView) findViewById(R.id.tv_title);
		 title.setText("请选择职位类别");
		 findViewById(R.id.ll_return).setOnClickListener(click);
	}

}
