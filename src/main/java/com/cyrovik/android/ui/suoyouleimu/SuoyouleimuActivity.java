/*
 * Builds a category-browsing screen with three parts. Twelve header labels each open or close one
 * LinearLayout panel. 137 entry views launch BendishanghuliebiaoActivity with a category key and a
 * title. Three LineGridView grids are filled from fixed label lists. onCreate strips the window
 * title, inflates the layout, then runs initTop and init, which look up views by id and attach one
 * of two shared listeners, click or viewclick. The click listener keeps at most one panel open by
 * hiding the other eleven before toggling the tapped one with setVisibility(View). The only state
 * carried between taps is the panels' own visibility.
 */
package com.cyrovik.android.ui.suoyouleimu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovik.android.R;
import com.cyrovik.android.adapter.SuoyouleimuAdapter1;
import com.cyrovik.android.adapter.SuoyouleimuAdapter2;
import com.cyrovik.android.adapter.SuoyouleimuAdapter3;
import com.cyrovik.android.ui.bendishanghu.BendishanghuliebiaoActivity;
import com.cyrovik.android.util.LineGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no data model of its own: every list and key it uses is a literal in this class, and the
 * only mutable state is which panel is currently shown.
 */
public class SuoyouleimuActivity extends Activity {

	/**
	 * Header label and panel fields come in pairs, such as tvCyxx with cyxx. The labels are needed
	 * only long enough to attach click. The twelve LinearLayout fields are read on every header
	 * tap, so all of them must be assigned in init before any tap can arrive.
	 */
	private TextView tvCyxx;
	private LinearLayout cyxx;
	private TextView tvFzxm;
	private LinearLayout fzxm;
	private TextView tvHssy;
	private LinearLayout hssy;
	private TextView tvMrbj;
	private LinearLayout mrbj;
	private TextView tvSmcp;
	private LinearLayout smcp;
	private TextView tvZbyj;
	private LinearLayout zbyj;
	private TextView tvClfw;
	private LinearLayout clfw;
	private TextView tvZszx;
	private LinearLayout zszx;
	private TextView tvZbxb;
	private LinearLayout zbxb;
	private TextView tvYljg;
	private LinearLayout yljg;
	private TextView tvGdhy;
	private LinearLayout gdhy;
	private TextView tvNywz;
	private LinearLayout nywz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first so the Activity is fully set up by the framework before the
		// window and content are touched below.
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; calling it after content has been
		// added makes Android throw an AndroidRuntimeException, so these two lines must keep this
		// order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout inflated here must contain every id looked up in initTop, init and the three
		// grid methods. findViewById returns null for an id that is not in the layout, which would
		// fail on the first method call made on it.
		setContentView(R.layout.suoyouleimu_suoyouleimu);
		
		// initTop runs before init, but neither depends on the other; both only need the content
		// view set above.
		initTop();
		init();
	}

	/**
	 * Sets up the shared top bar: hides the right-hand action, sets the screen title and wires the
	 * return control to click.
	 */
	public void initTop(){
		TextView fenlei = (TextView) findViewById(R.id.tv_more);
		// The text is assigned and then immediately hidden, so it never shows while the view stays
		// GONE. GONE also removes the view from layout, so it takes no space in the bar.
		fenlei.setText("分享");
		fenlei.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("全部分类");
		
		// ll_return shares the click listener with the headers and is told apart only by its id in
		// the switch. click is an instance field initialized during construction, so it is already
		// non-null when onCreate reaches this line.
		findViewById(R.id.ll_return).setOnClickListener(click);
	}
	
	
	/**
	 * Wires the screen in three passes: header labels plus their panels, then every entry view to
	 * viewclick, and finally the three grids. Panels start in whatever visibility the layout gives
	 * them; nothing here changes it until a header is tapped.
	 */
	public void init() {
		// Each header label gets the same click listener; which panel it controls is decided only
		// by its id inside click, not by anything stored on the view.
		tvCyxx = (TextView) findViewById(R.id.tv_cyxx);
		tvCyxx.setOnClickListener(click);
		tvFzxm = (TextView) findViewById(R.id.tv_fzxm);
		tvFzxm.setOnClickListener(click);
		tvHssy = (TextView) findViewById(R.id.tv_hssy);
		tvHssy.setOnClickListener(click);

		// The panels are kept as fields because click hides or toggles them on every header tap.
		// They are not given listeners themselves, so a tap inside a panel goes to the entry view
		// under it.
		cyxx = (LinearLayout) findViewById(R.id.cyxx);
		fzxm = (LinearLayout) findViewById(R.id.fzxm);
		hssy = (LinearLayout) findViewById(R.id.hssy);

		tvMrbj = (TextView) findViewById(R.id.tv_mrbj);
		tvMrbj.setOnClickListener(click);
		tvSmcp = (TextView) findViewById(R.id.tv_smcp);
		tvSmcp.setOnClickListener(click);
		tvZbyj = (TextView) findViewById(R.id.tv_zbyj);
		tvZbyj.setOnClickListener(click);


		mrbj = (LinearLayout) findViewById(R.id.mrbj);
		smcp = (LinearLayout) findViewById(R.id.smcp);
		zbyj = (LinearLayout) findViewById(R.id.zbyj);

		tvClfw = (TextView) findViewById(R.id.tv_clfw);
		tvClfw.setOnClickListener(click);
		tvZszx = (TextView) findViewById(R.id.tv_zszx);
		tvZszx.setOnClickListener(click);
		tvZbxb = (TextView) findViewById(R.id.tv_zbxb);
		tvZbxb.setOnClickListener(click);

		clfw = (LinearLayout) findViewById(R.id.clfw);
		zszx = (LinearLayout) findViewById(R.id.zszx);
		zbxb = (LinearLayout) findViewById(R.id.zbxb);
		
		tvYljg = (TextView) findViewById(R.id.tv_yljg);
		tvYljg.setOnClickListener(click);
		tvGdhy = (TextView) findViewById(R.id.tv_gdhy);
		tvGdhy.setOnClickListener(click);
		tvNywz = (TextView) findViewById(R.id.tv_nywz);
		tvNywz.setOnClickListener(click);
		
		yljg = (LinearLayout) findViewById(R.id.yljg);
		gdhy = (LinearLayout) findViewById(R.id.gdhy);
		nywz = (LinearLayout) findViewById(R.id.nywz);
		
		// These sixteen entries all map in viewclick to leibie keys beginning cyxx. A view
		// registered here but not given a case in viewclick still opens the list screen, only
		// without extras.
		findViewById(R.id.view_tv_zc).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_sk).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_hg).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_yh).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_kc).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_slbj).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_kr).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_mbf).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_shushi).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_liangyou).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_jiuye).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_hx).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_ribenliaoli).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_huizu).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_chaozu).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_cyxx_qita).setOnClickListener(viewclick);
		
		// Nine entries whose viewclick cases send keys starting with fzzs_, each with its own
		// title string.
		findViewById(R.id.view_tv_nanz).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_nvz).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_xx).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_xl).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_yd).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_fzzs_fzzp).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_fzzs_yunying).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_huwai).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_fzzs_qita).setOnClickListener(viewclick);
		
		// Five entries mapped to keys starting with hqsy_; view_tv_hssy here is a different id
		// from the header tv_hssy and goes to viewclick, not click.
		findViewById(R.id.view_tv_hssy).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_etsy).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_hqdl).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_xhlp).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_hssy_qita).setOnClickListener(viewclick);
		
		// Nine entries whose keys start with mrbj_; the last one, view_tv_mrbj_baojiananmo, sends
		// mrbj_baojiananmo.
		findViewById(R.id.view_tv_mr).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_mf).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_hzp).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_quebanchudou).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_ylmr).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_mrbj_qita).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_mj).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_jf).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_mrbj_baojiananmo).setOnClickListener(viewclick);

		// Three entries mapped to keys starting with shumachanpin_.
		findViewById(R.id.view_tv_sj).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_jd).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_dn).setOnClickListener(viewclick);
		
		// Fourteen entries mapped to keys starting with cheliangfuwu_.
		findViewById(R.id.view_tv_qm).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_mtc).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_ddc).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_jx).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_xcby).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_cheliangfuwu_qichezulin).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_cheliangfuwu_ershouchehang).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_hunlichedui).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_tongchengchedui).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_cheliangfuwu_qichepeijian).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_cheliangfuwu_cheliangmeirong).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_cheliangfuwu_zixingche).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_cheliangfuwu_jiyou).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_cheliangfuwu_qita).setOnClickListener(viewclick);

		// Nineteen entries. All but one send keys starting with zszh_; view_tv_cj sends the bare
		// key cj.
		findViewById(R.id.view_tv_ml).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_yqtl).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bz).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_jcdd).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_ciz).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_wy).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_db).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_ds).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_cp).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_jj).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_ztcg).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_yg).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_gzn).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_rsq).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_zhsj).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_wujindianliao).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_dcn).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_cj).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_zszh_qita).setOnClickListener(viewclick);

		// Four entries mapped to keys starting with yljg_.
		findViewById(R.id.view_tv_zs).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_zy).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_yljg_xiyimenzhen).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_yljg_qita).setOnClickListener(viewclick);
		
		// Thirteen entries. All but one send keys starting with gdhy_; view_tv_ysxx sends the bare
		// key ysxx.
		findViewById(R.id.view_tv_lxs).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_fdc).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_yey).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_kqs).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_jzfw).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_kd).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_ysxx).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_falvjinrong).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_dazifuyin).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_jiaoyupeixun).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_tongchengdaigou).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_nongfuchanpin).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_gdhy_qita).setOnClickListener(viewclick);
		
		// Three more entries with gdhy_ keys. view_tv_gdhy_bjws sends gdhy_zhongbiaoyanjing, so
		// the id wording is not a guide to the key sent.
		findViewById(R.id.view_tv_kaisuoxiusuo).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_gdhy_nywz).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_gdhy_bjws).setOnClickListener(viewclick);
		
		// Eighteen entries whose keys start with bjws_. Their titles all carry the 微商- prefix, set
		// in each viewclick case.
		findViewById(R.id.view_tv_bjws_xiaoshipin).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bjws_yanjiutangcha).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bjws_baojianchanpin).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bjws_fuzhuang).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bjws_xiemao).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bjws_shipin).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bjws_neiyi).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bjws_huazhuangpin).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bjws_ertongyongpin).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bjws_chuangshangyongpin).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bjws_jianfeichanpin).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bjws_riyongpin).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bjws_zhongbiaoyanjing).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bjws_xiangbaopiju).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bjws_shumachanpin).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bjws_tongxunchanpin).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bjws_wenwan).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bjws_qita).setOnClickListener(viewclick);
		
		// Four entries whose keys start with zhubaoxiangbao_. view_tv_xiangbaopiju here is
		// distinct from view_tv_bjws_xiangbaopiju above and sends a different key.
		findViewById(R.id.view_tv_zhubaoshoushi).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_xiangbaopiju).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_shipinwenwan).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_qita).setOnClickListener(viewclick);
		
		// Twenty entries whose keys start with xxzs_; the last, view_tv_qitayule, sends
		// xxzs_qitayule.
		findViewById(R.id.view_tv_hqjd).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_bg).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_lvdian).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_ktv).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_dianyingyuan).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_errenzhuan).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_wangba).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_tq).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_caipiaozhan).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_zuliaoanmo).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_jianshen).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_jb).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_kafei).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_cz).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_ertongleyuan).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_qingdiangongsi).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_xiyuhanzheng).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_wenquanyongguan).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_lvsecaizhaia).setOnClickListener(viewclick);
		findViewById(R.id.view_tv_qitayule).setOnClickListener(viewclick);
		
		// The three grids are built after all listeners are attached. They share no data with the
		// panels or with each other, so their order among themselves does not matter.
		jifenshangcheng();
		bendicuxiao();
		gongqiuxinxi();
	}

	/**
	 * Handles the twelve header labels and the return control. For a header, it first forces the
	 * other eleven panels to GONE, then flips the tapped panel's own visibility. At most one panel
	 * can be showing after any header tap.
	 */
	OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dispatch is purely by view id; an id with no case, such as a view wrongly given this
			// listener, falls through the switch and does nothing.
			switch (v.getId()) {
			// Worked example: with fzxm open, tapping tv_cyxx hides fzxm along with the rest, then
			// cyxx goes from GONE to VISIBLE. Tapping tv_cyxx again finds the others already
			// hidden and flips cyxx back to GONE, leaving every panel closed.
			case R.id.tv_cyxx:
				fzxm.setVisibility(View.GONE);
				hssy.setVisibility(View.GONE);
				mrbj.setVisibility(View.GONE);
				smcp.setVisibility(View.GONE);
				clfw.setVisibility(View.GONE);
				zszx.setVisibility(View.GONE);
				yljg.setVisibility(View.GONE);
				gdhy.setVisibility(View.GONE);
				zbyj.setVisibility(View.GONE);
				zbxb.setVisibility(View.GONE);
				nywz.setVisibility(View.GONE);
				// This resolves to the outer class's setVisibility(View), since
				// View.OnClickListener declares no such method; the toggle must come after the
				// hides so it reads the panel's own current state.
				setVisibility(cyxx);
				break;
			// The order of the hide calls differs between cases, but each of the twelve header
			// cases hides exactly the other eleven panels, so the order has no effect. A new panel
			// has to be added to every case's hide list as well as getting its own case.
			case R.id.tv_fzxm:
				cyxx.setVisibility(View.GONE);
				hssy.setVisibility(View.GONE);
				mrbj.setVisibility(View.GONE);
				smcp.setVisibility(View.GONE);
				zszx.setVisibility(View.GONE);
				clfw.setVisibility(View.GONE);
				yljg.setVisibility(View.GONE);
				gdhy.setVisibility(View.GONE);
				zbyj.setVisibility(View.GONE);
				zbxb.setVisibility(View.GONE);
				nywz.setVisibility(View.GONE);
				setVisibility(fzxm);
				break;
			case R.id.tv_hssy:
				fzxm.setVisibility(View.GONE);
				cyxx.setVisibility(View.GONE);
				mrbj.setVisibility(View.GONE);
				smcp.setVisibility(View.GONE);
				clfw.setVisibility(View.GONE);
				zszx.setVisibility(View.GONE);
				yljg.setVisibility(View.GONE);
				gdhy.setVisibility(View.GONE);
				zbyj.setVisibility(View.GONE);
				zbxb.setVisibility(View.GONE);
				nywz.setVisibility(View.GONE);
				setVisibility(hssy);
				break;
			case R.id.tv_mrbj:
				fzxm.setVisibility(View.GONE);
				hssy.setVisibility(View.GONE);
				cyxx.setVisibility(View.GONE);
				smcp.setVisibility(View.GONE);
				clfw.setVisibility(View.GONE);
				zszx.setVisibility(View.GONE);
				yljg.setVisibility(View.GONE);
				gdhy.setVisibility(View.GONE);
				zbyj.setVisibility(View.GONE);
				zbxb.setVisibility(View.GONE);
				nywz.setVisibility(View.GONE);
				setVisibility(mrbj);
				break;
			case R.id.tv_zbyj:
				fzxm.setVisibility(View.GONE);
				hssy.setVisibility(View.GONE);
				cyxx.setVisibility(View.GONE);
				mrbj.setVisibility(View.GONE);
				smcp.setVisibility(View.GONE);
				clfw.setVisibility(View.GONE);
				zszx.setVisibility(View.GONE);
				yljg.setVisibility(View.GONE);
				zbxb.setVisibility(View.GONE);
				gdhy.setVisibility(View.GONE);
				nywz.setVisibility(View.GONE);
				setVisibility(zbyj);
				break;
			case R.id.tv_smcp:
				fzxm.setVisibility(View.GONE);
				hssy.setVisibility(View.GONE);
				cyxx.setVisibility(View.GONE);
				mrbj.setVisibility(View.GONE);
				clfw.setVisibility(View.GONE);
				zszx.setVisibility(View.GONE);
				yljg.setVisibility(View.GONE);
				gdhy.setVisibility(View.GONE);
				zbyj.setVisibility(View.GONE);
				zbxb.setVisibility(View.GONE);
				nywz.setVisibility(View.GONE);
				setVisibility(smcp);
				break;
			case R.id.tv_clfw:
				fzxm.setVisibility(View.GONE);
				hssy.setVisibility(View.GONE);
				cyxx.setVisibility(View.GONE);
				mrbj.setVisibility(View.GONE);
				smcp.setVisibility(View.GONE);
				zszx.setVisibility(View.GONE);
				gdhy.setVisibility(View.GONE);
				yljg.setVisibility(View.GONE);
				zbyj.setVisibility(View.GONE);
				zbxb.setVisibility(View.GONE);
				nywz.setVisibility(View.GONE);
				setVisibility(clfw);
				break;
			case R.id.tv_zszx:
				fzxm.setVisibility(View.GONE);
				hssy.setVisibility(View.GONE);
				cyxx.setVisibility(View.GONE);
				mrbj.setVisibility(View.GONE);
				smcp.setVisibility(View.GONE);
				clfw.setVisibility(View.GONE);
				yljg.setVisibility(View.GONE);
				gdhy.setVisibility(View.GONE);
				zbyj.setVisibility(View.GONE);
				zbxb.setVisibility(View.GONE);
				nywz.setVisibility(View.GONE);
				setVisibility(zszx);
				break;
			case R.id.tv_zbxb:
				fzxm.setVisibility(View.GONE);
				hssy.setVisibility(View.GONE);
				cyxx.setVisibility(View.GONE);
				mrbj.setVisibility(View.GONE);
				smcp.setVisibility(View.GONE);
				clfw.setVisibility(View.GONE);
				zszx.setVisibility(View.GONE);
				yljg.setVisibility(View.GONE);
				zbyj.setVisibility(View.GONE);
				gdhy.setVisibility(View.GONE);
				nywz.setVisibility(View.GONE);
				setVisibility(zbxb);
				break;
			case R.id.tv_yljg:
				fzxm.setVisibility(View.GONE);
				hssy.setVisibility(View.GONE);
				cyxx.setVisibility(View.GONE);
				mrbj.setVisibility(View.GONE);
				smcp.setVisibility(View.GONE);
				clfw.setVisibility(View.GONE);
				zszx.setVisibility(View.GONE);
				gdhy.setVisibility(View.GONE);
				zbyj.setVisibility(View.GONE);
				zbxb.setVisibility(View.GONE);
				nywz.setVisibility(View.GONE);
				setVisibility(yljg);
				break;
			case R.id.tv_nywz:
				fzxm.setVisibility(View.GONE);
				hssy.setVisibility(View.GONE);
				cyxx.setVisibility(View.GONE);
				mrbj.setVisibility(View.GONE);
				smcp.setVisibility(View.GONE);
				clfw.setVisibility(View.GONE);
				zszx.setVisibility(View.GONE);
				yljg.setVisibility(View.GONE);
				zbyj.setVisibility(View.GONE);
				zbxb.setVisibility(View.GONE);
				gdhy.setVisibility(View.GONE);
				setVisibility(nywz);
				break;
			case R.id.tv_gdhy:
				fzxm.setVisibility(View.GONE);
				hssy.setVisibility(View.GONE);
				cyxx.setVisibility(View.GONE);
				mrbj.setVisibility(View.GONE);
				smcp.setVisibility(View.GONE);
				clfw.setVisibility(View.GONE);
				zszx.setVisibility(View.GONE);
				yljg.setVisibility(View.GONE);
				zbyj.setVisibility(View.GONE);
				zbxb.setVisibility(View.GONE);
				nywz.setVisibility(View.GONE);
				setVisibility(gdhy);
				break;
			// The return control simply closes this Activity, so the user goes back to whatever
			// started it; no result is set.
			case R.id.ll_return:
				finish();
				break;
			}
		}
	};
	
	/**
	 * Turns an entry tap into a navigation: it builds an Intent for BendishanghuliebiaoActivity,
	 * picks two string extras by view id, and starts it. The extras are leibie, a category key,
	 * and title, the text for the next screen's heading.
	 */
	OnClickListener viewclick=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// A fresh Intent is made on every tap, so extras from an earlier tap never carry over
			// to the next one.
			Intent intent=new Intent(SuoyouleimuActivity.this, BendishanghuliebiaoActivity.class);
			// There is no default branch: an unmatched id leaves the Intent with no extras, and
			// startActivity below still runs for it.
			switch(v.getId()){
			// Food entries. The key strings are passed exactly as written, so any edit to one
			// changes what the list screen receives for that entry.
			case R.id.view_tv_zc:
				intent.putExtra("leibie", "cyxxian_zhongcan");
				intent.putExtra("title", "中餐");
				break;
			case R.id.view_tv_sk:
				intent.putExtra("leibie", "cyxxian_SK");
				intent.putExtra("title", "烧烤");
				break;
			case R.id.view_tv_hg:
				intent.putExtra("leibie", "cyxxian_HG");
				intent.putExtra("title", "火锅");
				break;
			case R.id.view_tv_yh:
				intent.putExtra("leibie", "cyxxian_yahuo");
				intent.putExtra("title", "鸭货");
				break;
			case R.id.view_tv_kc:
				intent.putExtra("leibie", "cyxxian_kuaican");
				intent.putExtra("title", "快餐");
				break;
			case R.id.view_tv_slbj:
				intent.putExtra("leibie", "cyxxian_shiliaobaojian");
				intent.putExtra("title", "食疗保健");
				break;
			case R.id.view_tv_kr:
				intent.putExtra("leibie", "cyxx_kr");
				intent.putExtra("title", "烤肉");
				break;
			// view_tv_mbf sends cyxxian_dangao with title 蛋糕; the id does not spell out the key,
			// so look up the case rather than the id when tracing a category.
			case R.id.view_tv_mbf:
				intent.putExtra("leibie", "cyxxian_dangao");
				intent.putExtra("title", "蛋糕");
				break;
			case R.id.view_tv_shushi:
				intent.putExtra("leibie", "cyxx_shushi");
				intent.putExtra("title", "熟食");
				break;
			case R.id.view_tv_liangyou:
				intent.putExtra("leibie", "cyxx_liangyou");
				intent.putExtra("title", "粮油");
				break;
			case R.id.view_tv_jiuye:
				intent.putExtra("leibie", "cyxx_jiuye");
				intent.putExtra("title", "酒业");
				break;
			case R.id.view_tv_hx:
				intent.putExtra("leibie", "cyxx_xican");
				intent.putExtra("title", "西餐");
				break;
			case R.id.view_tv_ribenliaoli:
				intent.putExtra("leibie", "cyxx_ribenliaoli");
				intent.putExtra("title", "日本料理");
				break;
			case R.id.view_tv_huizu:
				intent.putExtra("leibie", "cyxx_huizu");
				intent.putExtra("title", "回族");
				break;
			case R.id.view_tv_chaozu:
				intent.putExtra("leibie", "cyxx_chaozu");
				intent.putExtra("title", "朝族");
				break;
			case R.id.view_tv_cyxx_qita:
				intent.putExtra("leibie", "cyxx_qita");
				intent.putExtra("title", "餐饮美食-其他");
				break;
			// Clothing entries, each sending an fzzs_ key. view_tv_fzzs_fzzp sends fzzs_fzzp with
			// the title 童装.
			case R.id.view_tv_nanz:
				intent.putExtra("leibie", "fzzs_nanzhuang");
				intent.putExtra("title", "男装");
				break;
			case R.id.view_tv_nvz:
				intent.putExtra("leibie", "fzzs_nvzhuang");
				intent.putExtra("title", "女装");
				break;
			case R.id.view_tv_xx:
				intent.putExtra("leibie", "fzzs_xiuxian");
				intent.putExtra("title", "休闲");
				break;
			case R.id.view_tv_xl:
				intent.putExtra("leibie", "fzzs_XL");
				intent.putExtra("title", "鞋类");
				break;
			case R.id.view_tv_yd:
				intent.putExtra("leibie", "fzzs_yundong");
				intent.putExtra("title", "运动");
				break;
			case R.id.view_tv_huwai:
				intent.putExtra("leibie", "fzzs_huwai");
				intent.putExtra("title", "户外");
				break;
			case R.id.view_tv_fzzs_yunying:
				intent.putExtra("leibie", "fzzs_yunying");
				intent.putExtra("title", "孕婴");
				break;
			case R.id.view_tv_fzzs_fzzp:
				intent.putExtra("leibie", "fzzs_fzzp");
				intent.putExtra("title", "童装");
				break;
			case R.id.view_tv_fzzs_qita:
				intent.putExtra("leibie", "fzzs_qita");
				intent.putExtra("title", "服装鞋帽-其他");
				break;
			// Entries with hqsy_ keys; view_tv_hssy sends hqsy_hssy even though its id reuses the
			// header's letters.
			case R.id.view_tv_hssy:
				intent.putExtra("leibie", "hqsy_hssy");
				intent.putExtra("title", "婚纱摄影");
				break;
			case R.id.view_tv_etsy:
				intent.putExtra("leibie", "hqsy_ertongsheying");
				intent.putExtra("title", "儿童摄影");
				break;
			case R.id.view_tv_hqdl:
				intent.putExtra("leibie", "hqsy_hunliqingdian");
				intent.putExtra("title", "婚礼庆典");
				break;
			case R.id.view_tv_xhlp:
				intent.putExtra("leibie", "hqsy_xianhuahqsy");
				intent.putExtra("title", "鲜花礼品");
				break;
			case R.id.view_tv_hssy_qita:
				intent.putExtra("leibie", "hqsy_qita");
				intent.putExtra("title", "婚纱摄影-其他");
				break;
			// Beauty entries with mrbj_ keys; view_tv_mr sends mrbj_mry.
			case R.id.view_tv_mr:
				intent.putExtra("leibie", "mrbj_mry");
				intent.putExtra("title", "美容");
				break;
			case R.id.view_tv_mf:
				intent.putExtra("leibie", "mrbj_meifa");
				intent.putExtra("title", "美发");
				break;
			case R.id.view_tv_hzp:
				intent.putExtra("leibie", "mrbj_huazhuangpin");
				intent.putExtra("title", "化妆品");
				break;
			case R.id.view_tv_quebanchudou:
				intent.putExtra("leibie", "mrbj_quebanchudou");
				intent.putExtra("title", "祛斑除痘");
				break;
			case R.id.view_tv_ylmr:
				intent.putExtra("leibie", "mrbj_yiliaomeirong");
				intent.putExtra("title", "医疗美容");
				break;
			case R.id.view_tv_mrbj_qita:
				intent.putExtra("leibie", "mrbj_qita");
				intent.putExtra("title", "美容保健-其他");
				break;
			case R.id.view_tv_mj:
				intent.putExtra("leibie", "mrbj_meijia");
				intent.putExtra("title", "美甲");
				break;
			case R.id.view_tv_jf:
				intent.putExtra("leibie", "mrbj_jianfei");
				intent.putExtra("title", "减肥");
				break;
			case R.id.view_tv_mrbj_baojiananmo:
				intent.putExtra("leibie", "mrbj_baojiananmo");
				intent.putExtra("title", "保健按摩");
				break;
			// Three entries with shumachanpin_ keys for phones, appliances and computers.
			case R.id.view_tv_sj:
				intent.putExtra("leibie", "shumachanpin_shouji");
				intent.putExtra("title", "手机");
				break;
			case R.id.view_tv_jd:
				intent.putExtra("leibie", "shumachanpin_jiadian");
				intent.putExtra("title", "家电");
				break;
			case R.id.view_tv_dn:
				intent.putExtra("leibie", "shumachanpin_diannao");
				intent.putExtra("title", "电脑");
				break;
			// Vehicle entries, each with a cheliangfuwu_ key; the titles are the plain names shown
			// as the next screen's heading.
			case R.id.view_tv_qm:
				intent.putExtra("leibie", "cheliangfuwu_qimao");
				intent.putExtra("title", "汽贸");
				break;
			case R.id.view_tv_mtc:
				intent.putExtra("leibie", "cheliangfuwu_motuoche");
				intent.putExtra("title", "摩托车");
				break;
			case R.id.view_tv_ddc:
				intent.putExtra("leibie", "cheliangfuwu_diandongche");
				intent.putExtra("title", "电动车");
				break;
			case R.id.view_tv_jx:
				intent.putExtra("leibie", "cheliangfuwu_jiaxiao");
				intent.putExtra("title", "驾校");
				break;
			case R.id.view_tv_xcby:
				intent.putExtra("leibie", "cheliangfuwu_weixiubaoyang");
				intent.putExtra("title", "维修保养");
				break;
			case R.id.view_tv_tongchengchedui:
				intent.putExtra("leibie", "cheliangfuwu_tongchengchedui");
				intent.putExtra("title", "同城车队");
				break;
			case R.id.view_tv_cheliangfuwu_qichezulin:
				intent.putExtra("leibie", "cheliangfuwu_qichezulin");
				intent.putExtra("title", "汽车租赁");
				break;
			case R.id.view_tv_cheliangfuwu_ershouchehang:
				intent.putExtra("leibie", "cheliangfuwu_ershouchehang");
				intent.putExtra("title", "二手车行");
				break;
			case R.id.view_tv_hunlichedui:
				intent.putExtra("leibie", "cheliangfuwu_hunlichedui");
				intent.putExtra("title", "婚礼车队");
				break;
			case R.id.view_tv_cheliangfuwu_qichepeijian:
				intent.putExtra("leibie", "cheliangfuwu_qichepeijian");
				intent.putExtra("title", "汽车配件");
				break;
			case R.id.view_tv_cheliangfuwu_cheliangmeirong:
				intent.putExtra("leibie", "cheliangfuwu_cheliangmeirong");
				intent.putExtra("title", "车辆美容");
				break;
			case R.id.view_tv_cheliangfuwu_zixingche:
				intent.putExtra("leibie", "cheliangfuwu_zixingche");
				intent.putExtra("title", "自行车");
				break;
			case R.id.view_tv_cheliangfuwu_jiyou:
				intent.putExtra("leibie", "cheliangfuwu_jiyou");
				intent.putExtra("title", "机油");
				break;
			case R.id.view_tv_cheliangfuwu_qita:
				intent.putExtra("leibie", "cheliangfuwu_qita");
				intent.putExtra("title", "车辆服务-其他");
				break;
			// Home-decoration entries. Most keys follow zszh_ plus a short tag, such as zszh_ML
			// for view_tv_ml.
			case R.id.view_tv_ml:
				intent.putExtra("leibie", "zszh_ML");
				intent.putExtra("title", "门类");
				break;
			case R.id.view_tv_yqtl:
				intent.putExtra("leibie", "zszh_YOUQI");
				intent.putExtra("title", "油漆涂料");
				break;
			case R.id.view_tv_bz:
				intent.putExtra("leibie", "zszh_BZ");
				intent.putExtra("title", "壁纸");
				break;
			case R.id.view_tv_jcdd:
				intent.putExtra("leibie", "zszh_JCDD");
				intent.putExtra("title", "集成吊顶");
				break;
			case R.id.view_tv_ciz:
				intent.putExtra("leibie", "zszh_CZ");
				intent.putExtra("title", "瓷砖");
				break;
			case R.id.view_tv_wy:
				intent.putExtra("leibie", "zszh_WY");
				intent.putExtra("title", "卫浴");
				break;
			case R.id.view_tv_db:
				intent.putExtra("leibie", "zszh_DB");
				intent.putExtra("title", "地板");
				break;
			case R.id.view_tv_ds:
				intent.putExtra("leibie", "zszh_DS");
				intent.putExtra("title", "灯饰");
				break;
			case R.id.view_tv_cp:
				intent.putExtra("leibie", "zszh_CP");
				intent.putExtra("title", "床品");
				break;
			case R.id.view_tv_jj:
				intent.putExtra("leibie", "zszh_JJ");
				intent.putExtra("title", "家具");
				break;
			case R.id.view_tv_ztcg:
				intent.putExtra("leibie", "zszh_ZTCG");
				intent.putExtra("title", "整体橱柜");
				break;
			case R.id.view_tv_yg:
				intent.putExtra("leibie", "zszh_YG");
				intent.putExtra("title", "衣柜");
				break;
			case R.id.view_tv_gzn:
				intent.putExtra("leibie", "zszh_GZN");
				intent.putExtra("title", "硅藻泥");
				break;
			// The key for view_tv_rsq is the literal zszh_reshuiqizszh_, passed on unchanged.
			case R.id.view_tv_rsq:
				intent.putExtra("leibie", "zszh_reshuiqizszh_");
				intent.putExtra("title", "热水器");
				break;
			case R.id.view_tv_zhsj:
				intent.putExtra("leibie", "zszh_zhuanghuangsheji");
				intent.putExtra("title", "装潢设计");
				break;
			case R.id.view_tv_wujindianliao:
				intent.putExtra("leibie", "zszh_wujindianliao");
				intent.putExtra("title", "五金电料");
				break;
			case R.id.view_tv_dcn:
				intent.putExtra("leibie", "zszh_diancainuan");
				intent.putExtra("title", "电采暖");
				break;
			// view_tv_cj sends cj with no prefix, unlike the other entries in this group.
			case R.id.view_tv_cj:
				intent.putExtra("leibie", "cj");
				intent.putExtra("title", "厨具");
				break;
			case R.id.view_tv_zszh_qita:
				intent.putExtra("leibie", "zszh_qita");
				intent.putExtra("title", "装饰装修-其他");
				break;
			// Medical entries with yljg_ keys; view_tv_zs sends yljg_yaodian.
			case R.id.view_tv_zs:
				intent.putExtra("leibie", "yljg_yaodian");
				intent.putExtra("title", "药店诊所");
				break;
			case R.id.view_tv_zy:
				intent.putExtra("leibie", "yljg_zymz");
				intent.putExtra("title", "中医门诊");
				break;
			case R.id.view_tv_yljg_xiyimenzhen:
				intent.putExtra("leibie", "yljg_xiyimenzhen");
				intent.putExtra("title", "西医门诊");
				break;
			case R.id.view_tv_yljg_qita:
				intent.putExtra("leibie", "yljg_qita");
				intent.putExtra("title", "医疗机构-其他");
				break;
			// Entries with gdhy_ keys, except view_tv_ysxx, which sends ysxx.
			case R.id.view_tv_lxs:
				intent.putExtra("leibie", "gdhy_lvxingshe");
				intent.putExtra("title", "旅行社");
				break;
			case R.id.view_tv_fdc:
				intent.putExtra("leibie", "gdhy_fangdichan");
				intent.putExtra("title", "房地产");
				break;
			case R.id.view_tv_yey:
				intent.putExtra("leibie", "gdhy_youeryuan");
				intent.putExtra("title", "幼儿园");
				break;
			case R.id.view_tv_kqs:
				intent.putExtra("leibie", "gdhy_kuangquanshui");
				intent.putExtra("title", "矿泉水");
				break;
			case R.id.view_tv_jzfw:
				intent.putExtra("leibie", "gdhy_jiazhengfuwu");
				intent.putExtra("title", "家政服务");
				break;
			case R.id.view_tv_kd:
				intent.putExtra("leibie", "gdhy_kuaidi");
				intent.putExtra("title", "快递");
				break;
			case R.id.view_tv_ysxx:
				intent.putExtra("leibie", "ysxx");
				intent.putExtra("title", "艺术学校");
				break;
			case R.id.view_tv_falvjinrong:
				intent.putExtra("leibie", "gdhy_falvzixun");
				intent.putExtra("title", "法律金融");
				break;
			case R.id.view_tv_dazifuyin:
				intent.putExtra("leibie", "gdhy_dazifuyin");
				intent.putExtra("title", "打字复印");
				break;
			// The key for view_tv_jiaoyupeixun is gdhy_jypx123 exactly as written.
			case R.id.view_tv_jiaoyupeixun:
				intent.putExtra("leibie", "gdhy_jypx123");
				intent.putExtra("title", "教育培训");
				break;
			case R.id.view_tv_tongchengdaigou:
				intent.putExtra("leibie", "gdhy_tongchengdaigou");
				intent.putExtra("title", "同城代购");
				break;
			case R.id.view_tv_nongfuchanpin:
				intent.putExtra("leibie", "gdhy_nongfuchanpin");
				intent.putExtra("title", "农副产品");
				break;
			case R.id.view_tv_gdhy_qita:
				intent.putExtra("leibie", "gdhy_qita");
				intent.putExtra("title", "更多行业-其他");
				break;
			// Three gdhy_ entries registered in their own block in init. view_tv_gdhy_bjws sends
			// gdhy_zhongbiaoyanjing with title 钟表眼镜.
			case R.id.view_tv_kaisuoxiusuo:
				intent.putExtra("leibie", "gdhy_kaisuo");
				intent.putExtra("title", "开锁修锁");
				break;
			case R.id.view_tv_gdhy_nywz:
				intent.putExtra("leibie", "gdhy_nywz");
				intent.putExtra("title", "农用物资");
				break;
			case R.id.view_tv_gdhy_bjws:
				intent.putExtra("leibie", "gdhy_zhongbiaoyanjing");
				intent.putExtra("title", "钟表眼镜");
				break;
			// Entries with bjws_ keys whose titles are prefixed with 微商-, which keeps their
			// headings apart from same-named entries elsewhere, such as 箱包皮具.
			case R.id.view_tv_bjws_xiaoshipin:
				intent.putExtra("leibie", "bjws_xiaoshipin");
				intent.putExtra("title", "微商-小食品");
				break;
			case R.id.view_tv_bjws_yanjiutangcha:
				intent.putExtra("leibie", "bjws_yanjiutangcha");
				intent.putExtra("title", "微商-烟酒糖茶");
				break;
			case R.id.view_tv_bjws_baojianchanpin:
				intent.putExtra("leibie", "bjws_baojianchanpin");
				intent.putExtra("title", "微商-保健产品");
				break;
			case R.id.view_tv_bjws_fuzhuang:
				intent.putExtra("leibie", "bjws_fuzhuang");
				intent.putExtra("title", "微商-服装");
				break;
			case R.id.view_tv_bjws_xiemao:
				intent.putExtra("leibie", "bjws_xiemao");
				intent.putExtra("title", "微商-鞋帽");
				break;
			case R.id.view_tv_bjws_shipin:
				intent.putExtra("leibie", "bjws_shipin");
				intent.putExtra("title", "微商-饰品");
				break;
			case R.id.view_tv_bjws_neiyi:
				intent.putExtra("leibie", "bjws_neiyi");
				intent.putExtra("title", "微商-内衣");
				break;
			case R.id.view_tv_bjws_huazhuangpin:
				intent.putExtra("leibie", "bjws_huazhuangpin");
				intent.putExtra("title", "微商-化妆品");
				break;
			case R.id.view_tv_bjws_ertongyongpin:
				intent.putExtra("leibie", "bjws_ertongyongpin");
				intent.putExtra("title", "微商-儿童用品");
				break;
			case R.id.view_tv_bjws_chuangshangyongpin:
				intent.putExtra("leibie", "bjws_chuangshangyongpin");
				intent.putExtra("title", "微商-床上用品");
				break;
			case R.id.view_tv_bjws_jianfeichanpin:
				intent.putExtra("leibie", "bjws_jianfeichanpin");
				intent.putExtra("title", "微商-减肥产品");
				break;
			case R.id.view_tv_bjws_riyongpin:
				intent.putExtra("leibie", "bjws_riyongpin");
				intent.putExtra("title", "微商-日用品");
				break;
			case R.id.view_tv_bjws_zhongbiaoyanjing:
				intent.putExtra("leibie", "bjws_zhongbiaoyanjing");
				intent.putExtra("title", "微商-钟表眼镜");
				break;
			case R.id.view_tv_bjws_xiangbaopiju:
				intent.putExtra("leibie", "bjws_xiangbaopiju");
				intent.putExtra("title", "微商-箱包皮具");
				break;
			case R.id.view_tv_bjws_shumachanpin:
				intent.putExtra("leibie", "bjws_shumachanpin");
				intent.putExtra("title", "微商-数码产品");
				break;
			case R.id.view_tv_bjws_tongxunchanpin:
				intent.putExtra("leibie", "bjws_tongxunchanpin");
				intent.putExtra("title", "微商-通讯产品");
				break;
			case R.id.view_tv_bjws_wenwan:
				intent.putExtra("leibie", "bjws_wenwan");
				intent.putExtra("title", "微商-文玩");
				break;
			case R.id.view_tv_bjws_qita:
				intent.putExtra("leibie", "bjws_qita");
				intent.putExtra("title", "微商-其他");
				break;
			// Entries with zhubaoxiangbao_ keys; view_tv_zhubaoshoushi's title is 珠宝黄金.
			case R.id.view_tv_zhubaoshoushi:
				intent.putExtra("leibie", "zhubaoxiangbao_zhubaoshoushi");
				intent.putExtra("title", "珠宝黄金");
				break;
			case R.id.view_tv_xiangbaopiju:
				intent.putExtra("leibie", "zhubaoxiangbao_xiangbaopiju");
				intent.putExtra("title", "箱包皮具");
				break;
			case R.id.view_tv_shipinwenwan:
				intent.putExtra("leibie", "zhubaoxiangbao_shipinwenwan");
				intent.putExtra("title", "饰品文玩");
				break;
			case R.id.view_tv_qita:
				intent.putExtra("leibie", "zhubaoxiangbao_qita");
				intent.putExtra("title", "珠宝箱包-其他");
				break;
			// Leisure and lodging entries with xxzs_ keys. view_tv_hqjd sends xxzs_jiudian, and
			// view_tv_lvdian sends xxzs_lvguan.
			case R.id.view_tv_hqjd:
				intent.putExtra("leibie", "xxzs_jiudian");
				intent.putExtra("title", "酒店");
				break;
			case R.id.view_tv_bg:
				intent.putExtra("leibie", "xxzs_binguan");
				intent.putExtra("title", "宾馆");
				break;
			case R.id.view_tv_lvdian:
				intent.putExtra("leibie", "xxzs_lvguan");
				intent.putExtra("title", "旅馆");
				break;
			case R.id.view_tv_ktv:
				intent.putExtra("leibie", "xxzs_ktv");
				intent.putExtra("title", "ktv");
				break;
			case R.id.view_tv_dianyingyuan:
				intent.putExtra("leibie", "xxzs_dianyingyuan");
				intent.putExtra("title", "电影院");
				break;
			case R.id.view_tv_errenzhuan:
				intent.putExtra("leibie", "xxzs_errenzhuan");
				intent.putExtra("title", "二人转");
				break;
			case R.id.view_tv_wangba:
				intent.putExtra("leibie", "xxzs_wangba");
				intent.putExtra("title", "网吧");
				break;
			case R.id.view_tv_tq:
				intent.putExtra("leibie", "xxzs_taiqiu");
				intent.putExtra("title", "台球");
				break;
			case R.id.view_tv_caipiaozhan:
				intent.putExtra("leibie", "xxzs_caipiaozhan");
				intent.putExtra("title", "彩票站");
				break;
			case R.id.view_tv_zuliaoanmo:
				intent.putExtra("leibie", "xxzs_zuliaoanmo");
				intent.putExtra("title", "足疗按摩");
				break;
			case R.id.view_tv_jianshen:
				intent.putExtra("leibie", "xxzs_yundongjianshen");
				intent.putExtra("title", "运动健身");
				break;
			case R.id.view_tv_jb:
				intent.putExtra("leibie", "xxzs_jiubayanyi");
				intent.putExtra("title", "酒吧演绎");
				break;
			case R.id.view_tv_kafei:
				intent.putExtra("leibie", "xxzs_kafei");
				intent.putExtra("title", "咖啡");
				break;
			case R.id.view_tv_cz:
				intent.putExtra("leibie", "xxzs_chazhuang");
				intent.putExtra("title", "茶庄");
				break;
			case R.id.view_tv_ertongleyuan:
				intent.putExtra("leibie", "xxzs_ertongleyuan");
				intent.putExtra("title", "儿童乐园");
				break;
			case R.id.view_tv_qingdiangongsi:
				intent.putExtra("leibie", "xxzs_qingdiangongsi");
				intent.putExtra("title", "庆典公司");
				break;
			case R.id.view_tv_xiyuhanzheng:
				intent.putExtra("leibie", "xxzs_xiyuhanzheng");
				intent.putExtra("title", "洗浴汗蒸");
				break;
			case R.id.view_tv_wenquanyongguan:
				intent.putExtra("leibie", "xxzs_wenquanyongguan");
				intent.putExtra("title", "温泉泳馆");
				break;
			// The id has a trailing a, view_tv_lvsecaizhaia, while the key sent is
			// xxzs_lvsecaizhai.
			case R.id.view_tv_lvsecaizhaia:
				intent.putExtra("leibie", "xxzs_lvsecaizhai");
				intent.putExtra("title", "绿色采摘");
				break;
			case R.id.view_tv_qitayule:
				intent.putExtra("leibie", "xxzs_qitayule");
				intent.putExtra("title", "其他娱乐");
				break;
			}
			// Reached for every id, matched or not, so each tap on a view carrying this listener
			// opens one new list screen.
			startActivity(intent);
		}
	};

	/**
	 * Fills the first grid: it builds a label list, wraps it in SuoyouleimuAdapter1 and hands it
	 * to the LineGridView. No item click listener is set here, so any tap handling belongs to the
	 * adapter or the grid class.
	 */
	public void jifenshangcheng() {
		LineGridView gv = (LineGridView) findViewById(R.id.linegridview_jifenshangcheng);
		List<String> list = new ArrayList<String>();
		list.add("赚取积分");
		list.add("本地兑换");
		list.add("网上兑换");
		list.add("微店联盟");
		// The list ends up with six entries, four labels and two empty strings; the adapter is
		// given all six, so dropping the empty strings changes the item count it sees.
		list.add("");
		list.add("");
		SuoyouleimuAdapter1 adapter = new SuoyouleimuAdapter1(this, list);
		gv.setAdapter(adapter);
	}

	/**
	 * Same pattern as the first grid, but with SuoyouleimuAdapter2 and eight labels.
	 */
	public void bendicuxiao() {
		LineGridView gv = (LineGridView) findViewById(R.id.linegridview_bendicuxiao);
		List<String> list = new ArrayList<String>();
		list.add("新品上市");
		list.add("特价商品");
		list.add("限时促销");
		// The spaces inside this label are part of the string handed to the adapter.
		list.add("优 惠 券");
		list.add("会员专区");
		list.add("商户招聘");
		list.add("开业大吉");
		list.add("购物赠品");
		// One trailing empty string brings this list to nine entries.
		list.add("");
		SuoyouleimuAdapter2 adapter = new SuoyouleimuAdapter2(this, list);
		gv.setAdapter(adapter);
	}

	/**
	 * Same pattern again with SuoyouleimuAdapter3: eight labels plus one empty string, nine
	 * entries in all.
	 */
	public void gongqiuxinxi() {
		LineGridView gv = (LineGridView) findViewById(R.id.linegridview_gongqiuxinxi);
		List<String> list = new ArrayList<String>();
		list.add("便民服务");
		// Like 优 惠 券 above, 电  话  本 carries embedded spaces that reach the adapter unchanged.
		list.add("电  话  本");
		list.add("车辆信息");
		list.add("房产租赁");
		list.add("求职信息");
		list.add("招聘信息");
		list.add("房产买卖");
		list.add("二手市场");
		list.add("");
		SuoyouleimuAdapter3 adapter = new SuoyouleimuAdapter3(this, list);
		gv.setAdapter(adapter);
	}

	/**
	 * Toggles between shown and removed: only GONE becomes VISIBLE, and any other state becomes
	 * GONE. A panel that some other code made INVISIBLE is therefore closed to GONE on its next
	 * tap instead of being shown. click relies on this when a header is tapped twice to close its
	 * own panel.
	 */
	public void setVisibility(View view) {
		if (view.getVisibility() == View.GONE) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
