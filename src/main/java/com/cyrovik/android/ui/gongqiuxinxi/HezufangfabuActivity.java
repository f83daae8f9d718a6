/*
 * A form screen to post a new shared-rental listing or to edit an existing one. When the launch
 * intent's 'leixin' extra is "guanli", onCreate fills the form from an entry in
 * XinxiguanliActivity.items and downloads its pictures into the shared Bimp.bmp list. Picker
 * screens send their choices back through onActivityResult into labels, and the amenity checkboxes
 * keep a combined word string in params under "peitaosheshi". Publishing runs check, then dooSave,
 * which shows a progress dialog and starts Mytask. Mytask uploads pictures through UpPicTool on a
 * background thread and calls doSave, which posts params with AQuery ajax to the update or the
 * save endpoint. Either the ajax callback or mHandler then closes the dialog.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.cyrovik.android.Bimp;
import com.cyrovik.android.Constants;
import com.cyrovik.android.FileUtils;
import com.cyrovik.android.PublishParentActivity;
import com.cyrovik.android.PublishedActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.SelectActivity;
import com.cyrovik.android.ui.HuxingPickerDialog;
import com.cyrovik.android.ui.wodezhanghu.XinxiguanliActivity;
import com.cyrovik.android.util.Http;
import com.cyrovik.android.util.UpPicTool;
import com.cyrovik.android.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HezufangfabuActivity extends PublishParentActivity {

	private EditText et_phone;
	private EditText et_linkman;
	private EditText et_describe;
	private EditText et_title;
	private EditText et_square;
	private EditText et_money;
	private TextView tv_publish;
	/**
	 * Trimmed copies of the six text fields, filled only by the tv_publish listener set in init().
	 * doSave reads the views directly instead of these.
	 */
	private String phone;
	private String linkman;
	private String describe;
	private String title;
	private String square;
	private String money;

	private AQuery aq;

	/**
	 * Amenity boxes. Each one uses the shared listener change, which keeps its matching word field
	 * below in step with the box.
	 */
	private CheckBox quanbu, chuang, jiaju, nuanqi, meiqi, kuandai,
			youxiandianshi, kongtiao, bingxiang, reshuiqi, xiyiji, weibolu,
			dianti, dianrekang;
	/**
	 * One word per ticked amenity, empty when the box is unticked. change joins them in this
	 * declared order into params "peitaosheshi".
	 */
	private String   quanbus = "", chuangs = "", jiajus = "",
			nuanqis = "", meiqis = "", kuandais = "", youxiandianshis = "", kongtiaos = "", bingxiangs = "",
			reshuiqis = "", xiyijis = "", weibolus = "", diantis = "", dianrekangs = "";

	/**
	 * Request body shared across calls. change writes "peitaosheshi" into it on every toggle, and
	 * doSave adds the form fields before posting. It is only emptied after a successful new
	 * publish, so a key set earlier stays in it until then.
	 */
	private Map<String, Object> params;
	private AQuery listAq;
	String laiyuanflag = "0";
	SharedPreferences share = null;
	/**
	 * Launch intent. Its 'leixin' extra picks edit or new mode in both onCreate and doSave, and it
	 * must be present because equals is called on it.
	 */
	private Intent it;
	ProgressDialog	mProgressDialog;// 上传信息时显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView. The top bar comes from the
		// layout and is labelled in initTop.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_hezufangfabu);

		// params must exist before initCheckBox, because the edit-mode prefill checks boxes and
		// each check writes into params.
		params = new HashMap<String, Object>();

		super.Init();
		initTop();
		init();
		// The listeners are attached before the edit-mode prefill below, so the setChecked calls
		// there also rebuild "peitaosheshi" in params.
		initCheckBox();
		aq = new AQuery(this);
		it = getIntent();
		// Edit mode fills the form from the entry at the 'position' extra in
		// XinxiguanliActivity.items. That extra must be a valid index, since its default of -1 is
		// passed straight to get().
		if (it.getStringExtra("leixin").equals("guanli")) {
			List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
			final String pics=XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("picture",
					"");
			// An empty or blank picture field starts no download.
			if (pics!=null&&pics.trim().length()>0) {
				// Pictures are downloaded off the UI thread. Each decoded bitmap is saved as a file
				// named from the current millis and sent in a 200 message, and the handler adds it
				// to the shared Bimp.bmp list and refreshes the picture adapter once per picture.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						// The picture field is split on commas, and each item is appended to
						// Constants.imgURL. For example, "a.jpg,b.jpg" yields two downloads.
						String picarr[] = pics.split(",");

						
						for (int i = 0; i < picarr.length; i++) {
							String picurl = picarr[i];
							byte by[] = Http.getImage(Constants.imgURL+ picurl);
							// A failed download is skipped, and the loop goes on with the pictures
							// after it in the list.
							if (by==null) {
								continue;
							}
							Bitmap bm = BitmapFactory.decodeByteArray(by, 0,
									by.length);
							String newStr = String.valueOf(System
									.currentTimeMillis());
							FileUtils.saveBitmap(bm, "" + newStr + ".JPEG");
							// mHandler was created with the activity on the main thread, so its
							// 200 case updates Bimp.bmp and the adapter there rather than on this
							// thread.
							Message message = new Message();
							message.what = 200;
							message.obj = bm;
							mHandler.sendMessage(message);
						}
					}
				}).start();
			}
			System.out
			.println("获取到的-->"
					+ XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("businessScope", ""));
			// Each view gets the stored value under the same key that doSave later posts for it. A
			// missing key yields an empty string.
			aq.id(R.id.et_xiaoqu)
			.text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("xiaoqu", ""));
			aq.id(R.id.et_zuijingongjiaoche)
			.text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("zuijingongjiaoche", ""));
			aq.id(R.id.et_zuijinzhensuo)
			.text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("zuijinzhensuo", ""));
			aq.id(R.id.et_zuijinchaoshi)
			.text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("zuijinchaoshi", ""));
			aq.id(R.id.et_zuijinyoueryuan)
			.text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("zuijinyoueryuan", ""));
			aq.id(R.id.et_dongjishiwen)
			.text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("dongjishiwen", ""));
			aq.id(R.id.zhuangxiu)
			.text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("zhuangxiu", ""));
			aq.id(R.id.qunuanfangshi)
			.text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("qunuanfangshi", ""));
			aq.id(R.id.et_money)
			.text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("zujin1", ""));
			aq.id(R.id.hezuleixing)
			.text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("hezuleixing", ""));
			aq.id(R.id.huxing)
			.text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("huxing", ""));
			aq.id(R.id.et_square)
			.text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("mianji", ""));
			aq.id(R.id.louceng)
			.text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("louceng", ""));
			aq.id(R.id.et_phone)
			.text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("lianxidianhua", ""));
			aq.id(R.id.et_title)
			.text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("title", ""));
			aq.id(R.id.et_describe)
			.text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("miaoshu", ""));
			aq.id(R.id.et_linkman)
			.text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("lianxiren", ""));
			// The publish button is relabelled for editing. Its click still goes to check, which
			// is bound below.
			aq.id(R.id.tv_publish).text("修改信息");
			// The region label shows province, city and areaCode joined with no separator.
			// doSave's edit branch sends this text as "fenlei" and never reads the label's tag.
			aq.id(R.id.quyu)
			.text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("province", "")
					+ XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("city", "")
					+ XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("areaCode", ""));
			// Amenities are matched by substring against the stored string, which change builds by
			// plain concatenation. For example, "床空调" ticks chuang and kongtiao.
			String peitaosheshis=XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1))
					.optString("peitaosheshi", "");
			if (peitaosheshis.contains("床")) {
				chuang.setChecked(true);
			}
			if (peitaosheshis.contains("家具")) {
				jiaju.setChecked(true);
			}
			if (peitaosheshis.contains("暖气")) {
				nuanqi.setChecked(true);
			}
			if (peitaosheshis.contains("煤气")) {
				meiqi.setChecked(true);
			}
			if (peitaosheshis.contains("宽带")) {
				kuandai.setChecked(true);
			}
			if (peitaosheshis.contains("有线电视")) {
				youxiandianshi.setChecked(true);
			}
			if (peitaosheshis.contains("空调")) {
				kongtiao.setChecked(true);
			}
			if (peitaosheshis.contains("冰箱")) {
				bingxiang.setChecked(true);
			}
			if (peitaosheshis.contains("热水器")) {
				reshuiqi.setChecked(true);
			}
			if (peitaosheshis.contains("洗衣机")) {
				xiyiji.setChecked(true);
			}
			if (peitaosheshis.contains("微波炉")) {
				weibolu.setChecked(true);
			}
			if (peitaosheshis.contains("电梯")) {
				dianti.setChecked(true);
			}
			if (peitaosheshis.contains("电热炕")) {
				dianrekang.setChecked(true);
			}
			// quanbu is checked last, and its listener then checks every other box too. A stored
			// "全部" therefore ends with all boxes ticked.
			if (peitaosheshis.contains("全部")) {
				quanbu.setChecked(true);
			}
		}
		// AQuery invokes these handlers by method name through reflection, so each named method
		// must keep its name and stay public, with no compile-time check. check takes the clicked
		// View, while the select methods take no argument.
		aq.id(R.id.tv_publish).clicked(HezufangfabuActivity.this,
				"check");
		aq.id(R.id.quyu).clicked(HezufangfabuActivity.this,
				"selectQuyu");
		aq.id(R.id.huxing).clicked(HezufangfabuActivity.this,
				"showDialog");
		aq.id(R.id.laiyuan).clicked(HezufangfabuActivity.this,
				"selectLaiyuan");
		aq.id(R.id.qunuanfangshi).clicked(HezufangfabuActivity.this,
				"selectQunuanfangshi");
		aq.id(R.id.zhuangxiu).clicked(HezufangfabuActivity.this,
				"selectZhuangxiu");
		aq.id(R.id.hezuleixing).clicked(HezufangfabuActivity.this,
				"selectHezuleixing");

	}
	/**
	 * Runs on Mytask's background thread. UpPicTool.upload fills list, and an empty list counts as
	 * failure, reported through mHandler message 0, which also closes the progress dialog.
	 * Otherwise only the first entry is passed to doSave as the pictures value. upload's boolean
	 * result is returned, but Mytask does not use it.
	 */
	@SuppressWarnings("null")
	private boolean uploadpic() {
		List<String> list = new ArrayList<String>();
		boolean state =UpPicTool.upload(list);
		if (list.isEmpty()) {
			mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
			return false;
		}
		doSave(list.get(0));
		return state;

	}
	/**
	 * Called once check passes. It shows a cancelable progress dialog, then starts Mytask. The
	 * dialog is kept in mProgressDialog so that the ajax callbacks or mHandler can dismiss it and
	 * null the field.
	 */
	public void dooSave(View view) {
		mProgressDialog = new ProgressDialog(HezufangfabuActivity.this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		new Mytask().execute();
	
	
	}
	/**
	 * 显示户型对话框
	 */
	public void showDialog() {
		// The chosen layout text goes into the huxing label, which doSave later posts as "huxing".
		HuxingPickerDialog dialog = new HuxingPickerDialog(this, 0);
		dialog.setOnHuxingSetListener(new HuxingPickerDialog.OnHuxingSetListener() {
			public void OnHuxingSet(AlertDialog dialog, String huxing) {
				TextView hx = (TextView) findViewById(R.id.huxing);
				hx.setText(huxing);
			}
		});
		dialog.show();
	}

	/**
	 * 区域选择
	 */
	public void selectQuyu() {
		// The picker answers through onActivityResult with request 1, carrying "value" for the
		// label and "code" for the tag. It opens at level 2, starting from
		// BangjiazaixianActivity.city.
		Intent intent = new Intent(this, AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		intent.putExtra("level", 2);
		intent.putExtra("code", BangjiazaixianActivity.city);
		startActivityForResult(intent, 1);// 跳转到区域选择界面
	}

	/**
	 * 信息来源选择
	 */
	public void selectLaiyuan() {
		// The request codes used by these pickers (2, 3, 5, 6) decide which label onActivityResult
		// fills. "attributeName" tells SelectActivity which option list to show.
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择来源");
		intent.putExtra("attributeName", "laiyuan");
		startActivityForResult(intent, 2);// 跳转到信息来源选择界面
	}

	/**
	 * 合租类型选择
	 */
	public void selectHezuleixing() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择合租类型");
		intent.putExtra("attributeName", "hezuleixing");
		startActivityForResult(intent, 3);// 跳转到合租类型选择界面
	}

	/**
	 * 取暖方式选择
	 */
	public void selectQunuanfangshi() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择取暖方式");
		intent.putExtra("attributeName", "qunuanfangshi");
		startActivityForResult(intent, 5);// 跳转到取暖方式选择界面
	}

	/**
	 * 装修选择
	 */
	public void selectZhuangxiu() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择装修");
		intent.putExtra("attributeName", "zhuangxiu");
		startActivityForResult(intent, 6);// 跳转到装修选择界面
	}

	// 获取选择信息
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		aq = new AQuery(this);
		String value = null;
		// A cancelled picker may return no intent, and value then stays null. Only RESULT_OK
		// results are applied below.
		if (data == null) {
			value = null;
		} else {
			value = data.getStringExtra("value");

		}

		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case 1: // 省市区选中
				aq.id(R.id.quyu).text(value);

				// The tag holds province-city-area-code joined by "-". For a new listing, doSave
				// splits it into four parts: "P-C-A-X" gives province P, city C, areaCode A and
				// street X. The tag is set only here, so a new listing needs the region chosen
				// through this picker.
				aq.id(R.id.quyu).tag(
						BangjiazaixianActivity.province + "-"
								+ BangjiazaixianActivity.city + "-"
								+ BangjiazaixianActivity.area + "-"
								+ data.getStringExtra("code"));
				break;
			case 2: // 来源
				aq.id(R.id.laiyuan).text(value);
				break;
			case 3: // 合租类型选中
				aq.id(R.id.hezuleixing).text(value);
				break;
			case 5:// 取暖方式选中
				aq.id(R.id.qunuanfangshi).text(value);
				break;

			case 6:// 装修方式选中
				aq.id(R.id.zhuangxiu).text(value);
				break;

			default:
				break;

			}
		}

	}

	/**
	 * Checks the required fields in this order and shows a toast only for the first empty one:
	 * region, estate, rent, title, contact, then phone. The other fields are not checked here.
	 * Only when all six are filled does it move on to dooSave.
	 */
	public void check(View view) {
		if (aq.id(R.id.quyu).getText().toString().isEmpty()) {

			Toast.makeText(aq.getContext(), "请选择所在区域", Toast.LENGTH_SHORT).show();

		} else if (aq.id(R.id.et_xiaoqu).getText().toString().isEmpty()) {

			Toast.makeText(aq.getContext(), "请填写小区名称或地址", Toast.LENGTH_SHORT)
					.show();

		} else if (aq.id(R.id.et_money).getText().toString().isEmpty()) {

			Toast.makeText(aq.getContext(), "请输入租金", Toast.LENGTH_SHORT).show();

		} else if (aq.id(R.id.et_title).getText().toString().isEmpty()) {

			Toast.makeText(aq.getContext(), "请输入标题", Toast.LENGTH_SHORT).show();

		} else if (aq.id(R.id.et_linkman).getText().toString().isEmpty()) {

			Toast.makeText(aq.getContext(), "请输入联系人", Toast.LENGTH_SHORT).show();

		} else if (aq.id(R.id.et_phone).getText().toString().isEmpty()) {

			Toast.makeText(aq.getContext(), "请输入联系电话", Toast.LENGTH_SHORT).show();

		} else {

			dooSave(view);

		}

	}

	/**
	 * Called from Mytask's background thread via uploadpic with the uploaded picture value. It
	 * copies the current view texts into params, then branches on mode. Edit mode posts to
	 * Constants.UPDATE_FREE_INFORMATION with the entry's id, and new mode posts to the
	 * doSave.action URL built here. On HTTP 200 both callbacks toast and finish the activity. On
	 * any other status they toast status.getError() and leave the form open.
	 */
	public void doSave(String pics) {

		String url =Constants.IP
				+ "/interface/mMessageWebInterface/doSave.action?";

		params.put("xiaoqu", aq.id(R.id.et_xiaoqu).getText());
		params.put("zuijingongjiaoche", aq.id(R.id.et_zuijingongjiaoche)
				.getText());
		params.put("zuijinzhensuo", aq.id(R.id.et_zuijinzhensuo).getText());
		params.put("zuijinchaoshi", aq.id(R.id.et_zuijinchaoshi).getText());
		params.put("zuijinyoueryuan", aq.id(R.id.et_zuijinyoueryuan).getText());
		params.put("dongjishiwen", aq.id(R.id.et_dongjishiwen).getText());
		params.put("zhuangxiu", aq.id(R.id.zhuangxiu).getText());
		params.put("qunuanfangshi", aq.id(R.id.qunuanfangshi).getText());
		params.put("zujin1", aq.id(R.id.et_money).getText());
		params.put("hezuleixing", aq.id(R.id.hezuleixing).getText());
		params.put("huxing", aq.id(R.id.huxing).getText());
		params.put("mianji", aq.id(R.id.et_square).getText());
		params.put("louceng", aq.id(R.id.louceng).getText());
		params.put("title", aq.id(R.id.et_title).getText());
		params.put("miaoshu", aq.id(R.id.et_describe).getText());
		params.put("lianxiren", aq.id(R.id.et_linkman).getText());
		params.put("lianxidianhua", aq.id(R.id.et_phone).getText());

		// The edit branch adds only pictures, the region text as "fenlei" and the stored id. The
		// province, city, owner and businessScope keys are not sent here.
		if (it.getStringExtra("leixin").equals("guanli")) {
			
			
			params.put("pictures", pics);
			params.put("fenlei", aq.id(R.id.quyu).getText());
			params.put("id",
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
							.optString("id", ""));
			aq.ajax(Constants.UPDATE_FREE_INFORMATION, params,
					JSONObject.class, new AjaxCallback<JSONObject>() {

						@Override
						public void callback(String url, JSONObject json,
								AjaxStatus status) {

							System.out.println("json-->"+json);
							// The dialog is closed before the status check, so it goes away on
							// both success and error.
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
							if (status.getCode() == 200) {
								Toast.makeText(getApplicationContext(),
										"修改成功",
										Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(getApplicationContext(),
										status.getError(), Toast.LENGTH_SHORT)
										.show();
							}

						}
					});
		} else {

			// The tag comes from onActivityResult request 1. Its fourth part is the code the
			// picker returned and is posted as "street".
			String arr[] = ((String) aq.id(R.id.quyu).getTag()).split("-");
			params.put("province", arr[0]);
			params.put("city", arr[1]);
			params.put("areaCode", arr[2]);
			params.put("street", arr[3]);
			params.put("pictures", pics);

			// businessScope comes from the launch intent, not from the form.
			params.put(
					"businessScope",
					it.getStringExtra("businessScope"));
			// The owner fields depend on the stored user type. "0" sends nickname and id. Any
			// other value, including a missing one read as "", sends shopName and shopId.
			SharedPreferences share = getSharedPreferences("user", MODE_PRIVATE);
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
						public void callback(String url, JSONObject json,
								AjaxStatus status) {

							// On success, the shared Bimp picture state and the saved files are
							// cleared so the next publish starts empty. params is emptied and the
							// form is reset before finish().
							if (status.getCode() == 200) {
								Toast.makeText(getApplicationContext(),
										"信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！",
										Toast.LENGTH_SHORT).show();
								Bimp.bmp.clear();
								Bimp.drr.clear();
								Bimp.photo = null;
								Bimp.photoDir = null;
								Bimp.max = 0;
								FileUtils.deleteDir();
								Bimp.act_bool=true;
								params.clear();
								et_phone.setText("");
								et_linkman.setText("");
								et_describe.setText("");
								et_title.setText("");
								et_square.setText("");
								et_money.setText("");
								// This fires change only if quanbu was ticked, and change then
								// unticks every box. Boxes ticked one by one without quanbu keep
								// their state.
								quanbu.setChecked(false);
								aq.id(R.id.quyu).text("");
								aq.id(R.id.et_xiaoqu).text("");
								aq.id(R.id.laiyuan).text("");
								aq.id(R.id.et_zuijingongjiaoche).text("");
								aq.id(R.id.et_zuijinzhensuo).text("");
								aq.id(R.id.et_zuijinchaoshi).text("");
								aq.id(R.id.et_zuijinyoueryuan).text("");
								aq.id(R.id.et_dongjishiwen).text("");
								aq.id(R.id.zhuangxiu).text("");
								aq.id(R.id.qunuanfangshi).text("");
								finish();
							} else {
								Toast.makeText(getApplicationContext(),
										status.getError(), Toast.LENGTH_SHORT)
										.show();
							}
							// Here the dialog is closed after the status check, again on both
							// outcomes.
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						}
					});

		}

	}

	/**
	 * tv_more becomes a 发布须知 link that opens PublishInfo, and tv_title shows 合租房.
	 */
	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HezufangfabuActivity.this,
						PublishInfo.class);
				startActivity(intent);

			}
		});

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("合租房");
	}

	/**
	 * Looks up the six text fields that the success reset in doSave and the publish listener below
	 * both use.
	 */
	public void init() {
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_linkman = (EditText) findViewById(R.id.et_linkman);
		et_describe = (EditText) findViewById(R.id.et_describe);
		et_title = (EditText) findViewById(R.id.et_title);
		et_square = (EditText) findViewById(R.id.et_square);
		et_money = (EditText) findViewById(R.id.et_money);
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		tv_publish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				phone = et_phone.getText().toString().trim();
				linkman = et_linkman.getText().toString().trim();
				describe = et_describe.getText().toString().trim();
				title = et_title.getText().toString().trim();
				square = et_square.getText().toString().trim();
				money = et_money.getText().toString().trim();
				// No return follows a failed check, so the toast with all six values below shows
				// whether or not the phone passed Utils.isMobileNO.
				if (!Utils.isMobileNO(phone)) {
					et_phone.setText("");
					et_phone.setFocusable(true);
					Toast.makeText(aq.getContext(), "请输入正确的手机号！",

							Toast.LENGTH_LONG).show();
				}

				Toast.makeText(aq.getContext(), phone + linkman + describe
						+ title + square + money, Toast.LENGTH_LONG).show();

			}
		});

	}

	/**
	 * Binds the fourteen amenity boxes and gives each the same listener, change, which tells them
	 * apart by view id.
	 */
	private void initCheckBox() {
		quanbu = (CheckBox) findViewById(R.id.quanbu);
		chuang = (CheckBox) findViewById(R.id.chuang);
		jiaju = (CheckBox) findViewById(R.id.jiaju);
		nuanqi = (CheckBox) findViewById(R.id.nuanqi);
		meiqi = (CheckBox) findViewById(R.id.meiqi);
		kuandai = (CheckBox) findViewById(R.id.kuandai);
		youxiandianshi = (CheckBox) findViewById(R.id.youxiandianshi);
		kongtiao = (CheckBox) findViewById(R.id.kongtiao);
		bingxiang = (CheckBox) findViewById(R.id.bingxiang);
		reshuiqi = (CheckBox) findViewById(R.id.reshuiqi);
		xiyiji = (CheckBox) findViewById(R.id.xiyiji);
		weibolu = (CheckBox) findViewById(R.id.weibolu);
		dianti = (CheckBox) findViewById(R.id.dianti);
		dianrekang = (CheckBox) findViewById(R.id.dianrekang);
		quanbu.setOnCheckedChangeListener(change);
		chuang.setOnCheckedChangeListener(change);
		jiaju.setOnCheckedChangeListener(change);
		nuanqi.setOnCheckedChangeListener(change);
		meiqi.setOnCheckedChangeListener(change);
		kuandai.setOnCheckedChangeListener(change);
		youxiandianshi.setOnCheckedChangeListener(change);
		kongtiao.setOnCheckedChangeListener(change);
		bingxiang.setOnCheckedChangeListener(change);
		reshuiqi.setOnCheckedChangeListener(change);
		xiyiji.setOnCheckedChangeListener(change);
		weibolu.setOnCheckedChangeListener(change);
		dianti.setOnCheckedChangeListener(change);
		dianrekang.setOnCheckedChangeListener(change);

	}

	
	/**
	 * Runs the picture upload and the save request off the main thread. The result is always
	 * "true" and no onPostExecute is defined, so the ajax callbacks or mHandler close the progress
	 * dialog instead.
	 */
	private class Mytask extends AsyncTask<Object, Void, String> {
		
		
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Object... params) {
			
			
			uploadpic();
			return "true";
		}
		
		
	}
	
	/**
	 * Any message dismisses the progress dialog, except the 200 sent per picture while pictures
	 * load in edit mode. That 200 adds the picture in msg.obj to Bimp.bmp and refreshes the adapter.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (mProgressDialog != null && msg.what != 200) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			switch (msg.what) {
			case 200:
				Bimp.bmp.add((Bitmap) msg.obj);
				PublishedActivity.adpaternotify();
				break;
			case 0:
				Toast.makeText(HezufangfabuActivity.this, (CharSequence)msg.obj, 400).show();
				break;
				
				
			// Message 1 shows its text, clears Bimp's shared picture state and saved files as a
			// successful publish does, and closes the screen.
			case 1:
				Toast.makeText(HezufangfabuActivity.this, (CharSequence)msg.obj, 400).show();
				Bimp.bmp.clear();
				Bimp.drr.clear();
				Bimp.photo = null;
				Bimp.photoDir = null;
				Bimp.max = 0;
				FileUtils.deleteDir();
				Bimp.act_bool=true;
				HezufangfabuActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Shared amenity listener. It updates the word for the toggled box, then rebuilds
	 * "peitaosheshi" in params from all fourteen words in field order. For example, ticking 床 and
	 * 空调 gives "床空调".
	 */
	CompoundButton.OnCheckedChangeListener	change = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				switch (buttonView.getId()) {
				// Ticking quanbu clears every word, then checks each box. CompoundButton fires the
				// listener only when a box's state changes, so each box that was unticked
				// re-enters here and sets its word again. Boxes that were already ticked keep the
				// cleared word. Starting from no boxes ticked, the result is "全部" followed by all
				// thirteen words.
				case R.id.quanbu:
					quanbus = "全部";
					
					chuangs = "";
					jiajus = "";
					nuanqis = "";
					meiqis = "";
					kuandais = "";
					youxiandianshis = "";
					kongtiaos = "";
					bingxiangs = "";
					reshuiqis = "";
					xiyijis = "";
					weibolus = "";
					diantis = "";
					dianrekangs = "";
					quanbu.setChecked(true);
					chuang.setChecked(true);
					jiaju.setChecked(true);
					nuanqi.setChecked(true);
					meiqi.setChecked(true);
					kuandai.setChecked(true);
					youxiandianshi.setChecked(true);
					kongtiao.setChecked(true);
					bingxiang.setChecked(true);
					reshuiqi.setChecked(true);
					xiyiji.setChecked(true);
					weibolu.setChecked(true);
					dianti.setChecked(true);
					dianrekang.setChecked(true);
					break;
				case R.id.chuang:
					chuangs = "床";
					break;
				case R.id.jiaju:
					jiajus = "家具";
					break;
				case R.id.nuanqi:
					nuanqis = "暖气";
					break;
				case R.id.meiqi:
					meiqis = "煤气";
					break;
				case R.id.kuandai:
					kuandais = "宽带";
					break;
				case R.id.youxiandianshi:
					youxiandianshis = "有线电视";
					break;
				case R.id.kongtiao:
					kongtiaos = "空调";
					break;
				case R.id.bingxiang:
					bingxiangs = "冰箱";
					break;
				case R.id.reshuiqi:
					reshuiqis = "热水器";
					break;
				case R.id.xiyiji:
					xiyijis = "洗衣机";
					break;
				case R.id.weibolu:
					weibolus = "微波炉";
					break;
				case R.id.dianti:
					diantis = "电梯";
					break;
				case R.id.dianrekang:
					dianrekangs = "电热炕";
					break;
				default:
					break;
				}
			}else {
				switch (buttonView.getId()) {
				// Unticking quanbu clears all words and unticks every box. The nested calls
				// re-enter only for boxes that were ticked and find their words already empty, so
				// the result is "". Unticking a single box leaves quanbu and "全部" as they are.
				case R.id.quanbu:
					quanbus = "";
					chuangs = "";
					jiajus = "";
					nuanqis = "";
					meiqis = "";
					kuandais = "";
					youxiandianshis = "";
					kongtiaos = "";
					bingxiangs = "";
					reshuiqis = "";
					xiyijis = "";
					weibolus = "";
					diantis = "";
					dianrekangs = "";
					quanbu.setChecked(false);
					chuang.setChecked(false);
					jiaju.setChecked(false);
					nuanqi.setChecked(false);
					meiqi.setChecked(false);
					kuandai.setChecked(false);
					youxiandianshi.setChecked(false);
					kongtiao.setChecked(false);
					bingxiang.setChecked(false);
					reshuiqi.setChecked(false);
					xiyiji.setChecked(false);
					weibolu.setChecked(false);
					dianti.setChecked(false);
					dianrekang.setChecked(false);
					break;
				case R.id.chuang:
					chuangs = "";
					break;
				case R.id.jiaju:
					jiajus = "";
					break;
				case R.id.nuanqi:
					nuanqis = "";
					break;
				case R.id.meiqi:
					meiqis = "";
					break;
				case R.id.kuandai:
					kuandais = "";
					break;
				case R.id.youxiandianshi:
					youxiandianshis = "";
					break;
				case R.id.kongtiao:
					kongtiaos = "";
					break;
				case R.id.bingxiang:
					bingxiangs = "";
					break;
				case R.id.reshuiqi:
					reshuiqis = "";
					break;
				case R.id.xiyiji:
					xiyijis = "";
					break;
				case R.id.weibolu:
					weibolus = "";
					break;
				case R.id.dianti:
					diantis = "";
					break;
				case R.id.dianrekang:
					dianrekangs = "";
					break;
				default:
					break;
				}
			}
			// Rebuilt after every toggle, including the nested ones. The outermost call runs last,
			// so its string is what params keeps.
			String peitaosheshi = quanbus+chuangs + jiajus + nuanqis + meiqis
					+ kuandais + youxiandianshis + kongtiaos + bingxiangs
					+ reshuiqis + xiyijis + weibolus + diantis + dianrekangs;
			Log.v("peitaosheshi", peitaosheshi);
			params.put("peitaosheshi", peitaosheshi);
		}
	};
}
