/*
 * Shows a form for posting a new part-time job listing or editing an existing one, and sends it to
 * the server through AQuery. onCreate creates the shared params map, wires the header and the
 * weekday checkboxes, and, when the leixin extra is guanli, fills the form from the record at the
 * given position in XinxiguanliActivity.items. The choice fields are filled by picker activities,
 * whose results come back through request codes 1 to 5 in onActivityResult. The weekday checkbox
 * listener keeps the gongzuoshijian entry of params current. doSave checks four fields, copies the
 * form into params and posts either an update or a new listing, choosing by the same leixin extra.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.AreaSelectFaBuActivity;
import com.cyrovik.android.BangjiazaixianActivity;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.SelectActivity;
import com.cyrovik.android.ui.wodezhanghu.XinxiguanliActivity;
import com.cyrovik.android.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JianzhizhaopinfabuActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_jianzhizhaopinfabu);
		// params must exist before init registers the checkbox listener, because that listener
		// writes gongzuoshijian into it on every toggle, including the toggles made while
		// prefilling below.
		params = new HashMap<String, Object>();
		initTop();
		init();

		listAq = new AQuery(this);
		aq = new AQuery(this);
		it = getIntent();
		// Edit mode. The launching intent must carry a non-null leixin extra, since equals is
		// called on it. The position extra selects the record, and each optString falls back to an
		// empty string when its key is absent.
		if (it.getStringExtra("leixin").equals("guanli")) {
			System.out.println("获取到的-->"
					+ XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString(
							"businessScope", ""));
			aq.id(R.id.et_title).text(
					XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString("title",
							""));
			aq.id(R.id.et_count).text(
					XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString(
							"zhaopinrenshu", ""));
			aq.id(R.id.gongzuonianxian).text(
					XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString(
							"gongzuonianxian", ""));
			aq.id(R.id.et_money).text(
					XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString("xinzi",
							""));
			aq.id(R.id.xueli).text(
					XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1))
							.optString("xueli", ""));
			aq.id(R.id.xingbie).text(
					XinxiguanliActivity.items
							.get(it.getIntExtra("position", -1)).optString(
									"xingbie", ""));
			aq.id(R.id.nianlingduan).text(
					XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString(
							"nianlingduan", ""));
			aq.id(R.id.et_address).text(
					XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString(
							"gongzuodidian", ""));
			aq.id(R.id.et_describe).text(
					XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString(
							"zhiweimiaoshu", ""));
			aq.id(R.id.et_linkman).text(
					XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString(
							"lianxiren", ""));
			aq.id(R.id.et_phone).text(
					XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString(
							"lianxidianhua", ""));
			// Only the label changes for edit mode; the click still reaches doSave, which checks
			// the same leixin extra to pick the update request.
			aq.id(R.id.tv_publish).text("修改信息");
			
			// A box is ticked when its day name appears anywhere in the stored string, so 周一周三
			// ticks one and three. Each setChecked fires the change listener, which rebuilds
			// gongzuoshijian and puts it into params.
			String gongzuoshijians = XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("gongzuoshijian","");
			if(gongzuoshijians.contains("周一")){
				one.setChecked(true);
			}
			if(gongzuoshijians.contains("周二")){
				two.setChecked(true);
			}
			if(gongzuoshijians.contains("周三")){
				three.setChecked(true);
			}
			if(gongzuoshijians.contains("周四")){
				four.setChecked(true);
			}
			if(gongzuoshijians.contains("周五")){
				five.setChecked(true);
			}
			if(gongzuoshijians.contains("周六")){
				six.setChecked(true);
			}
			if(gongzuoshijians.contains("周日")){
				seven.setChecked(true);
			}
			// The area shows province, city and areaCode joined with no separator, and no tag is
			// set here; in edit mode doSave sends this text as fenlei and never reads the tag.
			aq.id(R.id.quyu).text(
					XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString(
							"province", "")
							+ XinxiguanliActivity.items.get(
									it.getIntExtra("position", -1)).optString(
									"city", "")
							+ XinxiguanliActivity.items.get(
									it.getIntExtra("position", -1)).optString(
									"areaCode", ""));
		}
		// AQuery looks up these handlers by method name when the view is clicked, so each string
		// must match a public method of this activity.
		aq.id(R.id.tv_publish).clicked(this, "doSave");
		aq.id(R.id.quyu).clicked(this, "selectQuyu");
		aq.id(R.id.nianlingduan).clicked(this, "selectNianlingduan");
		aq.id(R.id.xingbie).clicked(this, "selectXingbie");
		aq.id(R.id.xueli).clicked(this, "selectXueli");
		aq.id(R.id.gongzuonianxian).clicked(this, "selectGongzuonianxian");
	}

	/**
	 * Opens the shared SelectActivity picker for one attribute. The request code, 5 here, is what
	 * onActivityResult uses to route the chosen value back to the gongzuonianxian view; the other
	 * pickers follow the same pattern with codes 2 to 4.
	 */
	public void selectGongzuonianxian() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择工作年限");
		intent.putExtra("attributeName", "gongzuonianxian");
		startActivityForResult(intent, 5);
	}

	/**
	 * Request code 4 routes the chosen value to the xueli view.
	 */
	public void selectXueli() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择学历");
		intent.putExtra("attributeName", "xueli");
		startActivityForResult(intent, 4);
	}

	/**
	 * Request code 3 routes the chosen value to the xingbie view.
	 */
	public void selectXingbie() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择性别");
		intent.putExtra("attributeName", "xingbie");
		startActivityForResult(intent, 3);
	}

	/**
	 * Request code 2 routes the chosen value to the nianlingduan view.
	 */
	public void selectNianlingduan() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择年龄段");
		intent.putExtra("attributeName", "nianlingduan");
		startActivityForResult(intent, 2);
	}

	/**
	 * Area picker with request code 1. Level 2 and the current city code from
	 * BangjiazaixianActivity are passed to it, and its result also carries a code extra that goes
	 * into the tag.
	 */
	public void selectQuyu() {
		Intent intent = new Intent(this, AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		intent.putExtra("level",2);
		intent.putExtra("code", BangjiazaixianActivity.city);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		aq = new AQuery(this);
		// A cancelled picker may return no Intent, which leaves value null; nothing is written
		// unless resultCode is RESULT_OK.
		String value = data == null ? null : data.getStringExtra("value");
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				aq.id(R.id.quyu).text(value);
				// The tag holds four dash-separated parts: province, city and area from the
				// BangjiazaixianActivity statics as they are when the result arrives, then the
				// returned code. doSave splits it on dashes in publish mode, so with parts P, C, A
				// and X the tag P-C-A-X yields areaarray {P, C, A, X}. A part containing a dash
				// would shift the later parts.
				aq.id(R.id.quyu).tag(
						BangjiazaixianActivity.province + "-"
								+ BangjiazaixianActivity.city + "-"
								+ BangjiazaixianActivity.area + "-"
								+ data.getStringExtra("code"));
				break;
			case 2:
				aq.id(R.id.nianlingduan).text(value);
				break;
			case 3:
				aq.id(R.id.xingbie).text(value);
				break;
			case 4:
				aq.id(R.id.xueli).text(value);
				break;
			case 5:
				aq.id(R.id.gongzuonianxian).text(value);
				break;
			}
		}
	}

	String laiyuanflag = "0";
	SharedPreferences share = null;

	/**
	 * Checks area, title, contact and phone in that order; the first empty one gets a toast and
	 * nothing is sent. The values put into params are the CharSequences AQuery returns. params is
	 * the same map the checkbox listener fills, so gongzuoshijian is sent as the boxes last left
	 * it, and entries from an earlier send remain in the map.
	 */
	public void doSave(View view) {
		if (aq.id(R.id.quyu).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请选择所在区域", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.et_title).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入标题", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.et_linkman).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入联系人", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.et_phone).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入联系电话", Toast.LENGTH_SHORT).show();
		} else {
			String url = Constants.IP
					+ "/interface/mMessageWebInterface/doSave.action?";
			params.put("title", aq.id(R.id.et_title).getText());
			params.put("zhaopinrenshu", aq.id(R.id.et_count).getText());
			params.put("gongzuonianxian", aq.id(R.id.gongzuonianxian).getText());// 工作年限
			params.put("xinzi", aq.id(R.id.et_money).getText());// 薪资范围
			params.put("xueli", aq.id(R.id.xueli).getText());// 学历
			params.put("xingbie", aq.id(R.id.xingbie).getText());// 性别
			params.put("nianlingduan", aq.id(R.id.nianlingduan).getText());// 年龄段
			params.put("gongzuodidian", aq.id(R.id.et_address).getText());// 工作地点
			params.put("zhiweimiaoshu", aq.id(R.id.et_describe).getText());
			params.put("lianxiren", aq.id(R.id.et_linkman).getText());
			params.put("lianxidianhua", aq.id(R.id.et_phone).getText());
			// Update path. The record id comes from the edited item, and the request goes to
			// UPDATE_FREE_INFORMATION instead of url.
			if (it.getStringExtra("leixin").equals("guanli")) {
				params.put("fenlei", aq.id(R.id.quyu).getText());
				params.put("id", XinxiguanliActivity.items.get(
						it.getIntExtra("position", -1)).optString("id", ""));
				aq.ajax(Constants.UPDATE_FREE_INFORMATION, params,
						JSONObject.class, new AjaxCallback<JSONObject>() {

							@Override
							public void callback(String url,
									JSONObject json, AjaxStatus status) {
								System.out.println("json-->" + json);
								// Only HTTP status 200 counts as success, and the activity then
								// closes; any other status shows AQuery's error text and keeps the
								// form open.
								if (status.getCode() == 200) {
									Toast.makeText(getApplicationContext(), "修改成功",
											Toast.LENGTH_SHORT).show();
									finish();
								} else {
									Toast.makeText(getApplicationContext(),
											status.getError(),
											Toast.LENGTH_SHORT).show();
								}
							}

						});
			} else {
				// Publish path. It relies on the tag written in onActivityResult case 1, and the
				// split must yield at least four parts, or indexing throws.
				String[] areaarray = ((String) aq.id(R.id.quyu).getTag())
						.split("-");
				params.put("province", areaarray[0]);
				params.put("city", areaarray[1]);
				params.put("areaCode", areaarray[2]);
				params.put("street", areaarray[3]);
				// businessScope is taken straight from the launching intent; initTop uses the same
				// extra to pick the title.
				params.put("businessScope",
						it.getStringExtra("businessScope"));
				// The user preferences decide who owns the listing. Type 0 sends the nickname and
				// user id, any other type sends the shop name and shop id, and type itself is sent
				// unchanged in both cases.
				SharedPreferences share = this.getSharedPreferences("user", 0);
				if (share.getString("type", "").equals("0")) {
					params.put("source", share.getString("nickname", ""));
					params.put("infoowner", share.getString("id", ""));
					params.put("type", share.getString("type", ""));
				} else {
					params.put("source", share.getString("shopName", ""));
					params.put("infoowner", share.getString("shopId", ""));
					params.put("type", share.getString("type", ""));
				}
				aq.ajax(url, params, JSONObject.class,
						new AjaxCallback<JSONObject>() {

							@Override
							public void callback(String url,
									JSONObject json, AjaxStatus status) {
								if (status.getCode() == 200) {
									Toast.makeText(
											getApplicationContext(),
											"信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！",
											Toast.LENGTH_SHORT).show();
									// After a successful post the text fields and boxes are
									// cleared so another listing can be entered. Unticking each
									// box goes through the change listener, which resets
									// gongzuoshijian in params.
									et_title.setText("");
									et_count.setText("");
									et_address.setText("");
									et_describe.setText("");
									et_linkman.setText("");
									et_phone.setText("");
									et_money.setText("");
									one.setChecked(false);
									two.setChecked(false);
									three.setChecked(false);
									four.setChecked(false);
									five.setChecked(false);
									six.setChecked(false);
									seven.setChecked(false);
									all.setChecked(false);
									aq.id(R.id.quyu).text("");
								} else {
									Toast.makeText(
											getApplicationContext(),
											status.getError(),
											Toast.LENGTH_SHORT).show();

								}
							}
						});
			}
		}
	}

	/**
	 * Sets up the header. The right-hand text opens PublishInfo, and the title is chosen from the
	 * businessScope extra, which must be non-null because equals is called on it. A scope that
	 * matches none of the listed keys leaves the title as the layout has it.
	 */
	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						JianzhizhaopinfabuActivity.this,
						PublishInfo.class);
				startActivity(intent);
			}
		});
		TextView tvTitle = (TextView) this.findViewById(R.id.tv_title);
		String businessScope = this.getIntent().getStringExtra("businessScope");

		if (businessScope.equals("zhaopinxinxi_jianzhi_cdpf")) {
			tvTitle.setText("传单派发");
		} else if (businessScope.equals("zhaopinxinxi_jianzhi_cxy")) {
			tvTitle.setText("促销员");
		} else if (businessScope.equals("zhaopinxinxi_jianzhi_fwy")) {
			tvTitle.setText("服务员");
		} else if (businessScope.equals("zhaopinxinxi_jianzhi_jj")) {
			tvTitle.setText("家教");
		} else if (businessScope.equals("zhaopinxinxi_jianzhi_fy")) {
			tvTitle.setText("翻译");
		} else if (businessScope.equals("zhaopinxinxi_jianzhi_kj")) {
			tvTitle.setText("会计");
		} else if (businessScope.equals("zhaopinxinxi_jianzhi_mt")) {
			tvTitle.setText("模特");
		} else if (businessScope.equals("zhaopinxinxi_jianzhi_jbktv")) {
			tvTitle.setText("酒吧ktv");
		} else if (businessScope.equals("zhaopinxinxi_jianzhi_lyxj")) {
			tvTitle.setText("礼仪小姐");
		} else if (businessScope.equals("zhaopinxinxi_jianzhi_sjzz")) {
			tvTitle.setText("设计制作");
		} else if (businessScope.equals("zhaopinxinxi_jianzhi_sys")) {
			tvTitle.setText("摄影师");
		} else if (businessScope.equals("zhaopinxinxi_jianzhi_sxs")) {
			tvTitle.setText("实习生");
		} else if (businessScope.equals("zhaopinxinxi_jianzhi_sgzz")) {
			tvTitle.setText("手工制作");
		} else if (businessScope.equals("zhaopinxinxi_jianzhi_wjzx")) {
			tvTitle.setText("网站建设");
		} else if (businessScope.equals("zhaopinxinxi_jianzhi_wjdc")) {
			tvTitle.setText("问卷调查");
		} else if (businessScope.equals("zhaopinxinxi_jianzhi_xsgzdg")) {
			tvTitle.setText("小时工钟点工");
		} else if (businessScope.equals("zhaopinxinxi_jianzhi_xsjz")) {
			tvTitle.setText("学生兼职");
		} else if (businessScope.equals("zhaopinxinxi_jianzhi_qtjz")) {
			tvTitle.setText("其他兼职");
		}

		// The back control goes through the shared click listener declared below.
		findViewById(R.id.ll_return).setOnClickListener(click);
	}

	/**
	 * Shared header listener; only ll_return is handled, and it closes the activity.
	 */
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

	/**
	 * one to seven are the boxes whose change-listener cases store 周一 through 周日, and all is the
	 * select-all box.
	 */
	private CheckBox one, two, three, four, five, six, seven, all;
	/**
	 * Each day string is either empty or its day name, and alls is 全部 or empty; gongzuoshijian is
	 * their concatenation in weekday order.
	 */
	private String ones = "", twos = "", threes = "", fours = "", fives = "",
			sixs = "", sevens = "", alls = "", gongzuoshijian;
	/**
	 * True only while the select-all branch ticks the day boxes, so those nested listener calls
	 * return early and leave the day strings empty.
	 */
	private boolean settingAll;
	private EditText et_title, et_count, et_address, et_describe, et_linkman,
			et_phone, et_money;
	private TextView tv_publish;
	private Intent it;
	private String title, count, address, describe, linkman, phone, money;

	/**
	 * Binds the views and attaches the one change listener to all eight boxes. It must run after
	 * params is created and before any box is set.
	 */
	public void init() {
		one = (CheckBox) findViewById(R.id.zhouyi);
		two = (CheckBox) findViewById(R.id.zhouer);
		three = (CheckBox) findViewById(R.id.zhousan);
		four = (CheckBox) findViewById(R.id.zhousi);
		five = (CheckBox) findViewById(R.id.zhouwu);
		six = (CheckBox) findViewById(R.id.zhouliu);
		seven = (CheckBox) findViewById(R.id.zhouri);
		all = (CheckBox) findViewById(R.id.quanbu);
		one.setOnCheckedChangeListener(change);
		two.setOnCheckedChangeListener(change);
		three.setOnCheckedChangeListener(change);
		four.setOnCheckedChangeListener(change);
		five.setOnCheckedChangeListener(change);
		six.setOnCheckedChangeListener(change);
		seven.setOnCheckedChangeListener(change);
		all.setOnCheckedChangeListener(change);
		et_title = (EditText) findViewById(R.id.et_title);
		et_count = (EditText) findViewById(R.id.et_count);
		et_address = (EditText) findViewById(R.id.et_address);
		et_describe = (EditText) findViewById(R.id.et_describe);
		et_linkman = (EditText) findViewById(R.id.et_linkman);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_money = (EditText) findViewById(R.id.et_money);
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		tv_publish.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				title = et_title.getText().toString().trim();
				count = et_count.getText().toString().trim();
				address = et_address.getText().toString().trim();
				describe = et_describe.getText().toString().trim();
				linkman = et_linkman.getText().toString().trim();
				phone = et_phone.getText().toString().trim();
				money = et_money.getText().toString().trim();
				boolean isMobile = Utils.isMobileNO(phone);
				if (!isMobile) {
					Toast.makeText(aq.getContext(), "请输入正确的手机号!", Toast.LENGTH_LONG).show();
					et_phone.setFocusable(true);
					et_phone.setText("");
				}
				Toast.makeText(
						aq.getContext(),
						title + count + address + describe + linkman + money
								+ phone, Toast.LENGTH_LONG).show();
			}
		});
	}

	Map<String, Object> params;
	private AQuery listAq;
	private AQuery aq;

	/**
	 * Keeps the day strings in step with the boxes and rewrites gongzuoshijian in params on every
	 * toggle. Ticking a day records its name and unticks select-all; ticking select-all empties
	 * the day strings, stores 全部 and ticks every day box.
	 */
	CompoundButton.OnCheckedChangeListener change = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (settingAll) {
				return;
			}
			if (isChecked) {
				switch (buttonView.getId()) {
				case R.id.zhouyi:
					ones = "周一";
					alls = "";
					// When select-all was ticked, this call re-enters the listener with quanbu
					// unchecked, which runs the clearing branch further down before this call
					// finishes.
					all.setChecked(false);
					break;
				case R.id.zhouer:
					twos = "周二";
					alls = "";
					all.setChecked(false);
					break;
				case R.id.zhousan:
					threes = "周三";
					alls = "";
					all.setChecked(false);
					break;
				case R.id.zhousi:
					fours = "周四";
					alls = "";
					all.setChecked(false);
					break;
				case R.id.zhouwu:
					fives = "周五";
					alls = "";
					all.setChecked(false);
					break;
				case R.id.zhouliu:
					sixs = "周六";
					all.setChecked(false);
					break;
				case R.id.zhouri:
					sevens = "周日";
					alls = "";
					all.setChecked(false);
					break;
				// The strings are set here and settingAll is raised while the boxes are ticked,
				// because each setChecked below re-enters this listener with its own box id.
				case R.id.quanbu:
					alls = "全部";
					ones = "";
					twos = "";
					threes = "";
					fours = "";
					fives = "";
					sixs = "";
					sevens = "";
					settingAll = true;
					// all is already ticked when this runs, so this setChecked changes nothing and
					// fires no callback.
					all.setChecked(true);
					one.setChecked(true);
					two.setChecked(true);
					three.setChecked(true);
					four.setChecked(true);
					five.setChecked(true);
					six.setChecked(true);
					seven.setChecked(true);
					settingAll = false;
					break;
				}
			} else {
				switch (buttonView.getId()) {
				case R.id.zhouyi:
					ones = "";
					break;
				case R.id.zhouer:
					twos = "";
					break;
				case R.id.zhousan:
					threes = "";
					break;
				case R.id.zhousi:
					fours = "";
					break;
				case R.id.zhouwu:
					fives = "";
					break;
				case R.id.zhouliu:
					sixs = "";
					break;
				case R.id.zhouri:
					sevens = "";
					break;
				// Unticking select-all clears every string and unticks each day box. Each of those
				// setChecked calls re-enters this listener through the unchecked branch and
				// recomputes the value; the outer call finishes last and stores an empty string.
				case R.id.quanbu:
					alls = "";
					ones = "";
					twos = "";
					threes = "";
					fours = "";
					fives = "";
					sixs = "";
					sevens = "";
					one.setChecked(false);
					two.setChecked(false);
					three.setChecked(false);
					four.setChecked(false);
					five.setChecked(false);
					six.setChecked(false);
					seven.setChecked(false);
					all.setChecked(false);
					break;
				}
			}
			// Working days sent to the server as one concatenated string
			gongzuoshijian = ones + twos + threes + fours + fives + sixs
					+ sevens + alls;
			// put replaces any earlier entry, so doSave sends the value from the latest toggle.
			// For example, ticking 周一 and then 周三 stores 周一周三, and ticking select-all after that
			// stores 全部.
			params.put("gongzuoshijian", gongzuoshijian);
		}
	};
}
