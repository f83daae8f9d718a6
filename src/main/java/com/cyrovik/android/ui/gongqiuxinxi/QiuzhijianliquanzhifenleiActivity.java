/*
 * Shows a two-page picker of resume categories: a ViewPager holds two inflated pages covered in
 * tappable labels, and every label sends its taps to one shared click listener. That listener
 * switches on the view id. It can close the screen, open a resume-type dialog, or start a list
 * activity with a "type" extra naming the chosen category. Labels on page 0 start
 * QuanzhijianliliebiaoActivity and labels on page 1 start JianzhijianliliebiaoActivity. The header
 * tabs and the pager's page-change callback both keep the tag field and the two underline views in
 * step with the page on screen. The publish button reads the account stored in the "user"
 * preferences that onCreate opens.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.cyrovik.android.R;

import java.util.ArrayList;
import java.util.List;

public class QiuzhijianliquanzhifenleiActivity extends Activity {
	/**
	 * Gets its adapter and page-change listener in InitViewPager; the tab listeners move it with
	 * setCurrentItem.
	 */
	private ViewPager viewPager;  //对应的viewPager
	/**
	 * Its order fixes page indexes: view_quanzhizhaopin is added first and is page 0,
	 * view_jianzhizhaopin is page 1. The tab listeners pass the same 0 and 1.
	 */
	private List<View> views;   //view数组
	private View view_quanzhizhaopin;//全职招聘
	private View view_jianzhizhaopin;//兼职招聘
	private TextView tv_quanzhizhaopin_qiehuan; //全职招聘标签
	private TextView tv_jianzhizhaopin_qiehuan; //兼职招聘标签
	private View line_quanzhizhaopin;//全职招聘标签下面的横线
	private View line_jianzhizhaopin;//兼职招聘标签下面的横线
	private AQuery aq;
	private AQuery listAq;
	/**
	 * Shared by every category case in the click switch. Each case overwrites it with a fresh
	 * Intent before startActivity, so it only ever holds the most recently launched request.
	 */
	Intent intent ;
	/**
	 * Opened in onCreate. The publish branch of the click switch treats a non-empty "account"
	 * string in it as a logged-in user.
	 */
	SharedPreferences share = null;
	/**
	 * Index of the page whose underline is shown, 0 or 1. The tab listener and the page-change
	 * listener both write it with the same mapping.
	 */
	int tag=0;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because Android rejects a window feature request made
		// after the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_qiuzhijianliquanzhifenlei);
		// Opened before any listener is wired, so share is never null when the publish button is
		// tapped.
		share=getSharedPreferences("user",MODE_PRIVATE);
		initTop();
		InitTextView();
		// Also calls init, which attaches the shared listener to the category labels inside both
		// inflated pages.
		InitViewPager();
	}
    
	/**
	 * Wires the header. The return area closes the screen, and tv_more gets its label set here and
	 * opens the publish dialog. Both use the shared click listener, which tells them apart by id.
	 */
	public void initTop(){
    	View ll_return = findViewById(R.id.ll_return);
    
    	TextView tv_more = (TextView)findViewById(R.id.tv_more);
    	tv_more.setText("发布信息");
    	ll_return.setOnClickListener(click);
    	tv_more.setOnClickListener(click);
    }
	
	/**
	 * Inflates both pages with a null parent, so neither is attached anywhere yet. The adapter
	 * adds each one to the pager and removes it again as pages come and go. init has to run after
	 * inflation, because it looks up labels inside these two views.
	 */
	private void InitViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		view_quanzhizhaopin = inflater.inflate(R.layout.view_quanzhizhaopin, null);
		view_jianzhizhaopin = inflater.inflate(R.layout.view_jianzhizhaopin, null);
		// Listeners are attached before the views go into the adapter, so every label is live the
		// first time its page is shown.
		init();
		views.add(view_quanzhizhaopin);
		views.add(view_jianzhizhaopin);
		viewPager.setAdapter(new MyViewPagerAdapter(views));
		// Runs before the page-change listener is attached, and the item is already 0, so
		// onPageSelected does not fire here. The underlines keep the visibility the layout gives
		// them until the first tap or swipe.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	
	/**
	 * Attaches the single shared listener to every category label on both pages. Each id needs a
	 * matching case in the click switch to do anything. If an id is not in the inflated page's
	 * layout, findViewById returns null and the call on it throws a NullPointerException.
	 */
	public void init(){
		view_quanzhizhaopin.findViewById(R.id.tv_qz_xiaoshou).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_siji).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_renshi).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_kefu).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_caiwu).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_fangdichan).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_taobao).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_baoxian).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_fanyi).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_wuye).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_jinrong).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_shichang).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_bianji).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_guanggao).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_falv).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_lingshou).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_jiudian).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_jiazheng).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_meirong).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_yiliao).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_baojian).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_lvyou).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_yundong).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_jigong).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_maoyi).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_qiche).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_jixie).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_shengchan).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_wangluo).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_jianzhu).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_dianqi).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_nonglin).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_shihua).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_shengwu).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_huanbao).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_zixun).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_sheji).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_shixisheng).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_jiaoyu).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_meiti).setOnClickListener(click);
		view_quanzhizhaopin.findViewById(R.id.tv_qz_xueshu).setOnClickListener(click);
		
		// Page 1 labels are looked up in view_jianzhizhaopin, so these ids have to belong to that
		// layout and not to page 0's.
		view_jianzhizhaopin.findViewById(R.id.tv_jz_zhongdiangong).setOnClickListener(click);
		view_jianzhizhaopin.findViewById(R.id.tv_jz_jiazheng).setOnClickListener(click);
		view_jianzhizhaopin.findViewById(R.id.tv_jz_cuxiaoyuan).setOnClickListener(click);
		view_jianzhizhaopin.findViewById(R.id.tv_jz_chuandan).setOnClickListener(click);
		view_jianzhizhaopin.findViewById(R.id.tv_jz_shixisheng).setOnClickListener(click);
		view_jianzhizhaopin.findViewById(R.id.tv_jz_mote).setOnClickListener(click);
		view_jianzhizhaopin.findViewById(R.id.tv_jz_liyi).setOnClickListener(click);
		view_jianzhizhaopin.findViewById(R.id.tv_jz_sheyingshi).setOnClickListener(click);
		view_jianzhizhaopin.findViewById(R.id.tv_jz_wenjuan).setOnClickListener(click);
		view_jianzhizhaopin.findViewById(R.id.tv_jz_wangzhan).setOnClickListener(click);
		view_jianzhizhaopin.findViewById(R.id.tv_jz_sheji).setOnClickListener(click);
		view_jianzhizhaopin.findViewById(R.id.tv_jz_kuaiji).setOnClickListener(click);
		view_jianzhizhaopin.findViewById(R.id.tv_jz_fanyi).setOnClickListener(click);
		view_jianzhizhaopin.findViewById(R.id.tv_jz_qita).setOnClickListener(click);
		view_jianzhizhaopin.findViewById(R.id.tv_jz_fuwu).setOnClickListener(click);
		view_jianzhizhaopin.findViewById(R.id.tv_jz_jiuba).setOnClickListener(click);
		view_jianzhizhaopin.findViewById(R.id.tv_jz_shougong).setOnClickListener(click);
		view_jianzhizhaopin.findViewById(R.id.tv_jz_xueshengjianzhi).setOnClickListener(click);
		
	}
	
	/**
	 * One listener for the two header controls and every category label. Dispatch goes only by
	 * view id, so an id with no case falls through the switch and the tap does nothing.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				// Just finishes this activity; nothing is passed back to the caller.
				QiuzhijianliquanzhifenleiActivity.this.finish();
				break;
				
		
			
			case R.id.tv_more:		
				// With no stored account, getString returns the "" default and the else branch
				// shows a toast instead of the dialog.
				if(!share.getString("account", "").equals("")){
					LayoutInflater inflater = LayoutInflater.from(QiuzhijianliquanzhifenleiActivity.this);
					// Inflated with a null parent; the AlertDialog built below hosts it as its
					// custom view.
					View view = inflater.inflate(R.layout.alertdialog, null);
					AlertDialog.Builder builder = new AlertDialog.Builder(QiuzhijianliquanzhifenleiActivity.this);
					// Declared final so that the three inner click listeners can each dismiss it.
					final AlertDialog dialog = builder.setView(view).create();
					TextView tv_title = (TextView)view.findViewById(R.id.title);
					tv_title.setText("选择简历类型");
					// The cancel control only dismisses; it starts nothing.
					view.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					// Both choice labels get their text set in code, so the shared alertdialog
					// layout does not have to carry it.
					TextView tv1 = (TextView)view.findViewById(R.id.tv_quanzhi);
					tv1.setText("全职简历");
					tv1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Starts the publish screen with an empty leixin extra, then dismisses
							// the dialog.
							Intent j = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianlifabuActivity.class);
							j.putExtra("leixin", "");
							startActivity(j);
							dialog.dismiss();
						}
					});
					TextView tv2 = (TextView)view.findViewById(R.id.tv_jianzhi);
								
					tv2.setText("兼职简历");
					tv2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Same shape as the first choice, but the target is
							// JianzhijianlifabuActivity; it also passes an empty leixin.
							Intent j = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianlifabuActivity.class);
							j.putExtra("leixin", "");
							startActivity(j);
							dialog.dismiss();
						}
					});
					
					// A new dialog and new listeners are built on every tap of tv_more. Nothing is
					// cached between taps.
					dialog.show();
				}
				else{					
					// Only reached when the stored account is empty or missing. No dialog is
					// created in that case.
					Toast.makeText(QiuzhijianliquanzhifenleiActivity.this, "登录后才能发布信息！", Toast.LENGTH_LONG).show();
				}
				
				break;
			
			// Every page 0 case follows one pattern: build an Intent for
			// QuanzhijianliliebiaoActivity and pass the category in the "type" extra. The string
			// is jianlixinxi_quanzhijianli_, then a group segment, then a category segment. For
			// example, tv_qz_xiaoshou sends jianlixinxi_quanzhijianli_shangwuyingxiao_xiaoshou.
			// Adding a label means adding its id in init and a case here.
			case R.id.tv_qz_xiaoshou:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shangwuyingxiao_xiaoshou");
				   startActivity(intent);
				break;
			case R.id.tv_qz_siji:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shangwuyingxiao_siji");
				   startActivity(intent);
				break;
			case R.id.tv_qz_renshi:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shangwuyingxiao_renshi");
				   startActivity(intent);
				break;
			case R.id.tv_qz_kefu:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shangwuyingxiao_kefu");
				   startActivity(intent);
				break;
			case R.id.tv_qz_caiwu:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shangwuyingxiao_caiwu");
				   startActivity(intent);
				break;
			case R.id.tv_qz_fangdichan:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shangwuyingxiao_fangdichan");
				   startActivity(intent);
				break;
			// The last segment of the string does not always equal the id suffix. Here
			// tv_qz_taobao sends taobaozhiwei, so copy the existing string exactly and do not
			// rebuild it from the id.
			case R.id.tv_qz_taobao:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shangwuyingxiao_taobaozhiwei");
				   startActivity(intent);
				break;
			case R.id.tv_qz_baoxian:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shangwuyingxiao_baoxian");
				   startActivity(intent);
				break;
			case R.id.tv_qz_fanyi:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shangwuyingxiao_fanyi");
				   startActivity(intent);
				break;
			case R.id.tv_qz_wuye:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shangwuyingxiao_wuye");
				   startActivity(intent);
				break;
			case R.id.tv_qz_jinrong:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shangwuyingxiao_jinrong");
				   startActivity(intent);
				break;
			case R.id.tv_qz_shichang:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shangwuyingxiao_shichang");
				   startActivity(intent);
				break;
			case R.id.tv_qz_bianji:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shangwuyingxiao_bianji");
				   startActivity(intent);
				break;
			case R.id.tv_qz_guanggao:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shangwuyingxiao_guanggao");
				   startActivity(intent);
				break;
			case R.id.tv_qz_falv:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shangwuyingxiao_falv");
				   startActivity(intent);
				break;
			// From this case on, the group segment is shenghuofuwu. The group exists only in the
			// string and is not encoded in the id.
			case R.id.tv_qz_lingshou:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shenghuofuwu_lingshou");
				   startActivity(intent);
				break;
			case R.id.tv_qz_jiudian:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shenghuofuwu_jiudian");
				   startActivity(intent);
				break;
			case R.id.tv_qz_jiazheng:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shenghuofuwu_jiazheng");
				   startActivity(intent);
				break;
			case R.id.tv_qz_meirong:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shenghuofuwu_meirong");
				   startActivity(intent);
				break;
			// The id suffix is yiliao but the string ends in yiliaoyiyao; the string is what gets
			// sent.
			case R.id.tv_qz_yiliao:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shenghuofuwu_yiliaoyiyao");
				   startActivity(intent);
				break;
			case R.id.tv_qz_baojian:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shenghuofuwu_baojian");
				   startActivity(intent);
				break;
			case R.id.tv_qz_lvyou:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shenghuofuwu_lvyou");
				   startActivity(intent);
				break;
			case R.id.tv_qz_yundong:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_shenghuofuwu_yundongjianshen");
				   startActivity(intent);
				break;
			// From this case on, the group segment is jishuzhizao.
			case R.id.tv_qz_jigong:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_jishuzhizao_jigonggongren");
				   startActivity(intent);
				break;
			case R.id.tv_qz_maoyi:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_jishuzhizao_maoyiwuliu");
				   startActivity(intent);
				break;
			case R.id.tv_qz_qiche:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_jishuzhizao_qichehangye");
				   startActivity(intent);
				break;
			case R.id.tv_qz_jixie:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_jishuzhizao_jixie");
				   startActivity(intent);
				break;
			case R.id.tv_qz_shengchan:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_jishuzhizao_shengchanzhizao");
				   startActivity(intent);
				break;
			case R.id.tv_qz_wangluo:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_jishuzhizao_wangluotongxin");
				   startActivity(intent);
				break;
			case R.id.tv_qz_jianzhu:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_jishuzhizao_jianzhuzhuangxiu");
				   startActivity(intent);
				break;
			case R.id.tv_qz_dianqi:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_jishuzhizao_dianqinengyuan");
				   startActivity(intent);
				break;
			case R.id.tv_qz_nonglin:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_jishuzhizao_nonglinmuyu");
				   startActivity(intent);
				break;
			case R.id.tv_qz_shihua:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_jishuzhizao_shiyouhuagong");
				   startActivity(intent);
				break;
			case R.id.tv_qz_shengwu:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_jishuzhizao_shengwugongcheng");
				   startActivity(intent);
				break;
			case R.id.tv_qz_huanbao:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_jishuzhizao_huanbao");
				   startActivity(intent);
				break;
			// From this case on, the group segment is yishujiaoyu. This group runs to the last
			// page 0 case.
			case R.id.tv_qz_zixun:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_yishujiaoyu_zixunguwen");
				   startActivity(intent);
				break;
			case R.id.tv_qz_sheji:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_yishujiaoyu_shejichuangyi");
				   startActivity(intent);
				break;
			case R.id.tv_qz_shixisheng:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_yishujiaoyu_shixisheng");
				   startActivity(intent);
				break;
			case R.id.tv_qz_jiaoyu:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_yishujiaoyu_jiaoyupeixun");
				   startActivity(intent);
				break;
			case R.id.tv_qz_meiti:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_yishujiaoyu_meitiyingshi");
				   startActivity(intent);
				break;
			case R.id.tv_qz_xueshu:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, QuanzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_quanzhijianli_yishujiaoyu_xueshukeyan");
				   startActivity(intent);
				break;
			
			
			// Page 1 cases target JianzhijianliliebiaoActivity. They use the shorter prefix
			// jianlixinxi_jianzhijianli_ with no group segment.
			case R.id.tv_jz_zhongdiangong:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_jianzhijianli_zhongdiangong");
				   startActivity(intent);
				break;
			// The string segment here is jiajiao, not the id suffix jiazheng; the string is what
			// is sent.
			case R.id.tv_jz_jiazheng:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_jianzhijianli_jiajiao");
				   startActivity(intent);
				break;
			case R.id.tv_jz_cuxiaoyuan:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_jianzhijianli_cuxiaoyuan");
				   startActivity(intent);
				break;
			// Flyer handing is published under the promoter scope (JianzhijianliActivity).
			case R.id.tv_jz_chuandan:
				   // Sends exactly the same type string as the tv_jz_cuxiaoyuan case, so both
				   // labels open the same listing.
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_jianzhijianli_cuxiaoyuan");
				   startActivity(intent);
				break;
			case R.id.tv_jz_shixisheng:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_jianzhijianli_shixisheng");
				   startActivity(intent);
				break;
			case R.id.tv_jz_mote:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_jianzhijianli_mote");
				   startActivity(intent);
				break;
			case R.id.tv_jz_liyi:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianliliebiaoActivity.class);
				   // The string segment here is lyxj, not the id suffix liyi; use it as written.
				   intent.putExtra("type", "jianlixinxi_jianzhijianli_lyxj");
				   startActivity(intent);
				break;
			case R.id.tv_jz_sheyingshi:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_jianzhijianli_sheyingshi");
				   startActivity(intent);
				break;
			case R.id.tv_jz_wenjuan:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_jianzhijianli_wenjuandiaocha");
				   startActivity(intent);
				break;
			case R.id.tv_jz_wangzhan:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_jianzhijianli_wangzhanjianshe");
				   startActivity(intent);
				break;
			case R.id.tv_jz_sheji:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_jianzhijianli_shejizhizuo");
				   startActivity(intent);
				break;
			// The cases from here on are in a different order than the calls in init. A switch
			// matches by id alone, so the order of cases has no effect.
			case R.id.tv_jz_jiuba:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_jianzhijianli_jiuba");
				   startActivity(intent);
				break;
			case R.id.tv_jz_shougong:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_jianzhijianli_shougongzhizuo");
				   startActivity(intent);
				break;
			case R.id.tv_jz_fuwu:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_jianzhijianli_fuwuyuan");
				   startActivity(intent);
				break;
			case R.id.tv_jz_kuaiji:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_jianzhijianli_kuaiji");
				   startActivity(intent);
				break;
			case R.id.tv_jz_fanyi:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_jianzhijianli_fanyi");
				   startActivity(intent);
				break;
			case R.id.tv_jz_qita:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_jianzhijianli_qitajianzhi");
				   startActivity(intent);
				break;
			// Last case of the switch. Any other id, such as a label added to a layout without a
			// case, is ignored.
			case R.id.tv_jz_xueshengjianzhi:
				   intent = new Intent(QiuzhijianliquanzhifenleiActivity.this, JianzhijianliliebiaoActivity.class);
				   intent.putExtra("type", "jianlixinxi_jianzhijianli_xueshengjianzhi");
				   startActivity(intent);
				break;
			}
		}
	};

	
	/**
	 * Finds the two tab labels and their underline views. Each tab gets a MyOnClickListener that
	 * holds the page index it selects. The underline fields found here are read by both the tab
	 * listener and the page listener, so they must be set before the first tap or swipe.
	 */
	private void InitTextView() {
		tv_quanzhizhaopin_qiehuan=(TextView)findViewById(R.id.tv_quanzhizhaopin_qiehuan);
		tv_jianzhizhaopin_qiehuan=(TextView)findViewById(R.id.tv_jianzhizhaopin_qiehuan);
		line_quanzhizhaopin=findViewById(R.id.view_quanzhizhaopin_qiehuan);
		line_jianzhizhaopin=findViewById(R.id.view_jianzhizhaopin_qiehuan);
	
		tv_quanzhizhaopin_qiehuan.setOnClickListener(new MyOnClickListener(0));
		tv_jianzhizhaopin_qiehuan.setOnClickListener(new MyOnClickListener(1));
	}

	/**
	 * Tab click handler bound to one page index. It moves the pager and also updates tag and the
	 * underlines itself.
	 */
	private class MyOnClickListener implements View.OnClickListener{
		private int index=0;
		public MyOnClickListener(int i){
			index=i;	
		}
		
		@Override
		public void onClick(View v) {
			// setCurrentItem fires onPageSelected only when the page actually changes. On a real
			// switch the underline update therefore runs twice with the same result. Tapping the
			// tab of the page already shown fires no callback, and that case needs the state set
			// below.
			viewPager.setCurrentItem(index);

			// An index other than 0 or 1 would move the pager but leave tag and the underlines
			// unchanged. InitTextView passes only 0 and 1.
			if(index==0){
				tag = 0;
				line_quanzhizhaopin.setVisibility(View.VISIBLE);
				line_jianzhizhaopin.setVisibility(View.GONE);
				}
			else if(index==1){
				tag = 1;
				line_quanzhizhaopin.setVisibility(View.GONE);
				line_jianzhizhaopin.setVisibility(View.VISIBLE);
				}
		}
	}

	/**
	 * Keeps tag and the underlines matched to the page after a swipe. The two scroll callbacks are
	 * empty because only the final selection is acted on.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			
			// Uses the same 0 and 1 mapping as MyOnClickListener. Adding a page means extending
			// both methods and adding one more underline.
			if(position==0){		
				tag = 0;
				line_quanzhizhaopin.setVisibility(View.VISIBLE);
				line_jianzhizhaopin.setVisibility(View.GONE);
				}
			else if(position==1){
				tag = 1;
				line_quanzhizhaopin.setVisibility(View.GONE);
				line_jianzhizhaopin.setVisibility(View.VISIBLE);
				}
		}

	}

	/**
	 * Serves a fixed list of views that are built in advance. Each page's key object is the view
	 * itself, which is why isViewFromObject compares by identity.
	 */
	public class MyViewPagerAdapter extends PagerAdapter{
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			// Holds the caller's list reference. Changing that list after setAdapter without
			// calling notifyDataSetChanged would leave getCount out of step with the pager.
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view by position from the list instead of casting object. This works
			// because instantiateItem returned that same view as the object.
			container.removeView(mListViews.get(position));
		}


		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inserting at child index 0 does not set the on-screen order; the ViewPager lays out
			// its children by page position. With two pages and the default offscreen limit of
			// one, both pages usually stay attached.
			container.addView(mListViews.get(position), 0);
			// Returns the view itself as the page key that isViewFromObject later compares
			// against.
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			// Two here: one entry for each view that InitViewPager added.
			return mListViews.size();
		}


		@Override
		public boolean isViewFromObject(View view, Object arg1) {
			// Reference equality is enough, because each page's key object is its own view
			// instance.
			return view==arg1;
		}
	}
}
