/*
 * Shows a form for publishing a new full-time job post, or for editing an existing one when
 * launched with leixin "guanli". onCreate reads the mode from the launching intent. In edit mode
 * it fills the fields from XinxiguanliActivity.items. It also wires the picker rows to
 * SelectActivity or AreaSelectFaBuActivity under request codes 1 to 6, and onActivityResult writes
 * each pick back into its row. doSave checks the required fields, copies every field into the
 * shared params map and posts it with AQuery. An edit goes to the update endpoint; a new post goes
 * to doSave.action with the region parts, posting account and business scope added.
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

/**
 * Holds the form state for one launch; the edit or publish mode is re-read from the same launching
 * intent wherever it is needed.
 */
public class QuanzhizhaopinfabuActivity extends Activity {

	/**
	 * The six text inputs bound in init(); the publish success callback empties them directly
	 * through these references.
	 */
	private EditText et_title, et_count, et_address, et_describe, et_linkman,
			et_phone;
	private TextView tv_publish;
	private CheckBox yingjiejike;
	private String title, count, address, describe, linkman, phone;
	private AQuery listAq;

	String laiyuanflag = "0";

	/**
	 * Request parameters, created once in onCreate and refilled on every submit, so keys put by an
	 * earlier submit stay in the map and get overwritten rather than removed.
	 */
	Map<String, Object> params;

	/**
	 * AQuery bound to this activity, used to look up views by id, wire clicks and send requests;
	 * onActivityResult replaces it with a fresh instance bound to the same activity.
	 */
	private AQuery aq;

	/**
	 * Launching intent: its leixin extra selects edit mode in both onCreate and doSave, and in
	 * edit mode its position extra indexes XinxiguanliActivity.items.
	 */
	private Intent it;

	SharedPreferences share = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_quanzhizhaopinfabu);

		params = new HashMap<String, Object>();

		// initTop must run after setContentView because it looks up title bar views, and it needs
		// the businessScope extra to pick the title text.
		initTop();
		init();

		listAq = new AQuery(this);

		aq = new AQuery(this);

		it = getIntent();

		// leixin must be supplied by every caller, since equals is called on it directly and a
		// missing extra throws NullPointerException. In edit mode, position must be a valid index
		// into XinxiguanliActivity.items; the -1 default used when it is absent points at no item.
		if (it.getStringExtra("leixin").equals("guanli")) {
			// Debug print of the stored item's business scope to standard output.
			System.out.println("获取到的-->"
					+ XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString(
							"businessScope", ""));
			
			// Each field is filled from the stored JSONObject; optString returns "" for an absent
			// key, so missing data shows as an empty field instead of failing.
			aq.id(R.id.et_title).text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1)).optString("title", ""));
			aq.id(R.id.gongzuonianxian)
					.text(XinxiguanliActivity.items
							.get(it.getIntExtra("position", -1)).optString(
									"gongzuonianxian", ""));
			aq.id(R.id.yuexin).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("yuexin", ""));
			aq.id(R.id.xueli).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("xueli", ""));
			aq.id(R.id.xingbie).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("xingbie", ""));

			aq.id(R.id.et_count).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("zhaopinrenshu",
					""));
			aq.id(R.id.nianlingduan)
					.text(XinxiguanliActivity.items
							.get(it.getIntExtra("position", -1)).optString(
									"nianlingduan", ""));
			aq.id(R.id.et_address).text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1)).optString(
							"gongzuodidian", ""));
			aq.id(R.id.et_describe).text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1)).optString(
							"zhiweimiaoshu", ""));
			aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("lianxidianhua",
					""));
			aq.id(R.id.et_linkman)
					.text(XinxiguanliActivity.items
							.get(it.getIntExtra("position", -1)).optString(
									"lianxiren", ""));

			// Relabels the submit button so the same screen reads as an edit form.
			aq.id(R.id.tv_publish).text(""
					+ "修改信息");
			
			// The region is shown as province, city and areaCode joined with no separator, e.g.
			// "X", "Y", "Z" gives "XYZ". No tag is set here because in edit mode doSave sends this
			// text as fenlei and never reads the tag.
			aq.id(R.id.quyu)
					.text(XinxiguanliActivity.items
							.get(it.getIntExtra("position", -1)).optString(
									"province", "")
							+ XinxiguanliActivity.items.get(
									it.getIntExtra("position", -1)).optString(
									"city", "")
							+ XinxiguanliActivity.items.get(
									it.getIntExtra("position", -1)).optString(
									"areaCode", ""));
		}

		// AQuery looks up each handler method by name through reflection when the view is clicked,
		// so renaming doSave or any select method breaks its row without a compile error.
		aq.id(R.id.tv_publish).clicked(this, "doSave");
		aq.id(R.id.quyu).clicked(this, "selectQuyu");
		aq.id(R.id.nianlingduan).clicked(this, "selectNianlingduan");
		aq.id(R.id.xingbie).clicked(this, "selectXingbie");
		aq.id(R.id.xueli).clicked(this, "selectXueli");
		aq.id(R.id.yuexin).clicked(this, "selectYuexin");
		aq.id(R.id.gongzuonianxian).clicked(this,
				"selectGongzuonianxian");
	}

	/**
	 * Opens the generic picker with the work-experience attribute name; the chosen text returns in
	 * onActivityResult under request code 6.
	 */
	public void selectGongzuonianxian() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择工作年限");
		intent.putExtra("attributeName", "gongzuonianxian");

		startActivityForResult(intent, 6); // 6代表是工作年限的返回值
	}

	/**
	 * Salary picker; its result returns under request code 5.
	 */
	public void selectYuexin() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择月薪");
		intent.putExtra("attributeName", "yuexin");

		startActivityForResult(intent, 5);
	}

	/**
	 * Education picker; its result returns under request code 4.
	 */
	public void selectXueli() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择学历");
		intent.putExtra("attributeName", "xueli");

		startActivityForResult(intent, 4);
	}

	/**
	 * Gender picker; its result returns under request code 3.
	 */
	public void selectXingbie() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择性别");
		intent.putExtra("attributeName", "xingbie");

		startActivityForResult(intent, 3);
	}

	/**
	 * Age-range picker; its result returns under request code 2.
	 */
	public void selectNianlingduan() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择年龄段");
		intent.putExtra("attributeName", "nianlingduan");

		startActivityForResult(intent, 2);
	}

	/**
	 * Area picker at level 2, seeded with the city code held statically in BangjiazaixianActivity;
	 * request code 1. The code extra it returns is combined with those statics into the region
	 * tag.
	 */
	public void selectQuyu() {
		Intent intent = new Intent(this, AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		intent.putExtra("level", 2);
		intent.putExtra("code", BangjiazaixianActivity.city);

		startActivityForResult(intent, 1);
	}

	/**
	 * Writes the picked text into the row that matches the request code. A result other than
	 * RESULT_OK leaves the row unchanged. When data is null, value is null.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		aq = new AQuery(this);
		String value = data != null ? data.getStringExtra("value") : null;
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				aq.id(R.id.quyu).text(value);
				// Tag format is province-city-area-code, e.g. "P-C-A-K". doSave splits it on "-"
				// and sends the four parts as province, city, areaCode and street, so a part
				// containing "-" would shift the later fields.
				aq.id(R.id.quyu).tag(BangjiazaixianActivity.province
						+ "-" + BangjiazaixianActivity.city + "-"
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
				aq.id(R.id.yuexin).text(value);
				break;

			case 6:
				aq.id(R.id.gongzuonianxian).text(value);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Checks run in a fixed order (region, title, contact, phone) and stop at the first empty one
	 * with a toast, so nothing is sent then. The other fields may be empty and are sent as empty
	 * text.
	 */
	public void doSave(View view) {

		if (aq.id(R.id.quyu).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请选择所在区域", Toast.LENGTH_SHORT)
					.show();
		} else if (aq.id(R.id.et_title).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入标题", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.et_linkman).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入联系人", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.et_phone).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入联系电话", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Target for new posts only; the edit branch posts to
			// Constants.UPDATE_FREE_INFORMATION instead.
			String url = Constants.IP
					+ "/interface/mMessageWebInterface/doSave.action?";

			params.put("title", aq.id(R.id.et_title).getText());
			params.put("gongzuonianxian", aq.id(R.id.gongzuonianxian).getText());
			params.put("yuexin", aq.id(R.id.yuexin).getText());
			params.put("xueli", aq.id(R.id.xueli).getText());
			params.put("xingbie", aq.id(R.id.xingbie).getText());
			params.put("zhaopinrenshu", aq.id(R.id.et_count).getText());
			params.put("nianlingduan", aq.id(R.id.nianlingduan).getText());
			params.put("gongzuodidian", aq.id(R.id.et_address).getText());
			params.put("zhiweimiaoshu", aq.id(R.id.et_describe).getText());
			params.put("lianxiren", aq.id(R.id.et_linkman).getText());
			params.put("lianxidianhua", aq.id(R.id.et_phone).getText());

			if (it.getStringExtra("leixin").equals("guanli")) {

				// In edit mode the region's visible text is sent as fenlei, and the stored item's
				// id tells the server which record to update.
				params.put("fenlei", aq.id(R.id.quyu).getText());
				params.put("id", XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id", ""));
				
				// AQuery runs the request in the background and delivers the callback on the UI
				// thread, which lets the callback show toasts and finish the activity directly.
				aq.ajax(Constants.UPDATE_FREE_INFORMATION, params, JSONObject.class,
						new AjaxCallback<JSONObject>() {

							@Override
							public void callback(String url,
									JSONObject json, AjaxStatus status) {

								// On 200 shows success and closes. On any other code the error
								// text is shown and the input is kept.
								if (status.getCode() == 200) {
									Toast.makeText(getApplicationContext(), "修改成功",
											Toast.LENGTH_SHORT).show();

									QuanzhizhaopinfabuActivity.this.finish();
								} else {
									Toast.makeText(getApplicationContext(),
											status.getError(),
											Toast.LENGTH_SHORT).show();
								}
							}

						});
			} else {
				
				// Only onActivityResult sets this tag, for request code 1. It must split into at
				// least four parts, or indexing past the array end throws
				// ArrayIndexOutOfBoundsException.
				String[] areaarray = ((String) aq.id(R.id.quyu).getTag())
						.split("-");
				params.put("province", areaarray[0]);
				params.put("city", areaarray[1]);
				params.put("areaCode", areaarray[2]);
				params.put("street", areaarray[3]);
				
				// The business scope is passed through from the launching intent, the same value
				// initTop uses for the title.
				params.put("businessScope", it.getStringExtra("businessScope"));
				
				// The posting account comes from the "user" preferences. Type "0" posts under the
				// nickname and user id. Any other type, including an absent one read as "", posts
				// under the shop name and shop id. The type itself is sent either way.
				SharedPreferences share = getSharedPreferences("user", MODE_PRIVATE);
				if (share.getString("type", "").equals("0")) { // user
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

								// A successful new post keeps the screen open and resets the form
								// so another post can be entered; any other code shows the error
								// text and keeps the input.
								if (status.getCode() == 200) {
									Toast.makeText(getApplicationContext(),
											"信息发布成功，审核中请等待。欢迎使用星河家园发布信息！",
											Toast.LENGTH_SHORT).show();

									// Reset covers both the EditTexts and the picker rows. The
									// region tag is not cleared, but once its text is empty the
									// first check in doSave demands a new region pick, which
									// writes a fresh tag.
									et_title.setText("");
									et_count.setText("");
									et_address.setText("");
									et_describe.setText("");
									et_linkman.setText("");
									et_phone.setText("");

									aq.id(R.id.quyu).text("");
									aq.id(R.id.nianlingduan)
											.text("");
									aq.id(R.id.xingbie).text("");
									aq.id(R.id.xueli).text("");
									aq.id(R.id.yuexin).text("");
									aq.id(R.id.gongzuonianxian)
											.text("");
								} else {
									Toast.makeText(getApplicationContext(),
											status.getError(),
											Toast.LENGTH_SHORT).show();
								}
							}

						});
			}
		}
	}

	// 顶部
	public void initTop() {

		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		// Relabels the shared top bar's right-hand button as the publishing notice link, which
		// opens PublishInfo.
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QuanzhizhaopinfabuActivity.this, PublishInfo.class);
				startActivity(intent);
			}
		});

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);

		// Maps the businessScope extra to the title text. A value that matches no branch leaves
		// the layout's default title. A missing extra throws NullPointerException at this first
		// equals call, before onCreate reaches its leixin check.
		if (getIntent().getStringExtra("businessScope").equals("zhaopinxinxi_quanzhi_swyx_swxs")) {
			tvTitle.setText("销售");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_swyx_swsj")) {
			tvTitle.setText("司机");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_swyx_swrs")) {
			tvTitle.setText("人事/行政");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_swyx_swkf")) {
			tvTitle.setText("客服");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_swyx_swcw")) {
			tvTitle.setText("财务/审计");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_swyx_swfdc")) {
			tvTitle.setText("房地产");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_swyx_swtbzw")) {
			tvTitle.setText("淘宝职位");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_swyx_swbx")) {
			tvTitle.setText("保险");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_swyx_swfy")) {
			tvTitle.setText("翻译");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_swyx_swwy")) {
			tvTitle.setText("物业");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_swyx_swjrzq")) {
			tvTitle.setText("金融证券");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_swyx_swscgg")) {
			tvTitle.setText("市场/公关");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_swyx_swbj")) {
			tvTitle.setText("编辑");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_swyx_swgghz")) {
			tvTitle.setText("广告/会展");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_swyx_swfl")) {
			tvTitle.setText("法律");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_shfw_shlsbh")) {
			tvTitle.setText("零售/百货");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_shfw_shjdcy")) {
			tvTitle.setText("酒店/餐饮");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_shfw_shjzab")) {
			tvTitle.setText("家政/安保");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_shfw_shmymf")) {
			tvTitle.setText("美容/美发");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_shfw_shylyy")) {
			tvTitle.setText("医疗/医药");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_shfw_shbjam")) {
			tvTitle.setText("保健按摩");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_shfw_shly")) {
			tvTitle.setText("旅游");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_shfw_shydjs")) {
			tvTitle.setText("运动健身");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_jszz_jsjggr")) {
			tvTitle.setText("技工工人");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_jszz_jsmywl")) {
			tvTitle.setText("贸易物流");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_jszz_jsqchy")) {
			tvTitle.setText("汽车行业");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_jszz_jsjx")) {
			tvTitle.setText("机械");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_jszz_jssczz")) {
			tvTitle.setText("生产制造");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_jszz_jswltx")) {
			tvTitle.setText("网络通信");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_jszz_jsjzzx")) {
			tvTitle.setText("建筑装修");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_jszz_jsdqny")) {
			tvTitle.setText("电器能源");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_jszz_jsnlmy")) {
			tvTitle.setText("农林牧渔");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_jszz_jssyhg")) {
			tvTitle.setText("石油化工");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_jszz_jsswgc")) {
			tvTitle.setText("生物工程");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_jszz_jshb")) {
			tvTitle.setText("环保");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_ysjy_yszxgw")) {
			tvTitle.setText("咨询顾问");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_ysjy_yssjcy")) {
			tvTitle.setText("设计创意");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_ysjy_ysbysxs")) {
			tvTitle.setText("毕业实习生");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_ysjy_ysjypx")) {
			tvTitle.setText("教育培训");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_ysjy_ysmtys")) {
			tvTitle.setText("媒体影视");
		} else if (getIntent().getStringExtra("businessScope")
				.equals("zhaopinxinxi_quanzhi_ysjy_ysxsky")) {
			tvTitle.setText("学术科研");
		}

		// The back area finishes the activity through the shared click listener below.
		findViewById(R.id.ll_return).setOnClickListener(click);
	}

	/**
	 * Binds the six EditTexts that the publish success callback clears, and gives tv_publish a
	 * listener that trims the inputs and checks the phone with Utils.isMobileNO.
	 */
	public void init() {
		et_title = (EditText) findViewById(R.id.et_title);
		et_count = (EditText) findViewById(R.id.et_count);
		et_address = (EditText) findViewById(R.id.et_address);
		et_describe = (EditText) findViewById(R.id.et_describe);
		et_linkman = (EditText) findViewById(R.id.et_linkman);
		et_phone = (EditText) findViewById(R.id.et_phone);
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

				if (!Utils.isMobileNO(phone)) {
					Toast.makeText(aq.getContext(), "请输入正确的手机号!",
							Toast.LENGTH_LONG).show();
					et_phone.setFocusable(true);
					et_phone.setText("");
				}

				Toast.makeText(aq.getContext(),
						title + count + address + describe + linkman + phone,
						Toast.LENGTH_LONG).show();

			}

		});
	}

	/**
	 * Shared listener that dispatches on view id; only ll_return is handled, and any other id does
	 * nothing.
	 */
	OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.ll_return:
				QuanzhizhaopinfabuActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};

}
