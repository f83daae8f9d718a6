/*
 * Lets the user publish a new short-term rental listing or, when started with "leixin" set to
 * "guanli", edit an entry of XinxiguanliActivity.items, whose fields and pictures it preloads.
 * Picker screens fill the area, source, house-type and rental-type fields through
 * onActivityResult. Submitting runs check, then dooSave, which shows a progress dialog and starts
 * Mytask; its background thread uploads the pictures with UpPicTool and passes the first returned
 * string to doSave, which posts the form with AQuery. Results come back through mHandler messages
 * or the AJAX callback; these close the dialog, and on success they clear the shared Bimp picture
 * state and finish the screen.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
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
import com.cyrovik.android.ui.wodezhanghu.XinxiguanliActivity;
import com.cyrovik.android.util.Http;
import com.cyrovik.android.util.UpPicTool;
import com.cyrovik.android.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RizufangduanzufangfabuActivity extends PublishParentActivity {
	private EditText et_address, et_phone, et_linkman, et_describe, et_title,
			et_time, et_money;
	private TextView tv_publish;

	private String address, phone, linkman, describe, title, time, money;
	private AQuery aq;
	@SuppressWarnings("deprecation")
	
	String laiyuanflag = "0";
	
	SharedPreferences share = null;
	private AQuery listAq;
	ProgressDialog mProgressDialog;
	/**
	 * Rebuilt on each doSave call and shared with its AJAX callback, which clears it after a
	 * successful new publish.
	 */
	private Map<String, Object> params;
	/**
	 * Starting intent, kept so doSave can tell edit mode from new mode and find the edited entry
	 * by its "position" extra.
	 */
	private Intent it;

	/**
	 * Every message first closes the progress dialog, except a "what" of 200 during a picture
	 * download.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (mProgressDialog != null && msg.what != 200) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			switch (msg.what) {
			case 0:
				Toast.makeText(RizufangduanzufangfabuActivity.this,
						(CharSequence) msg.obj, 400).show();
				break;
			// Sent by doSave after a successful edit; it resets the shared picture state so the
			// next publish screen starts empty, then closes this one.
			case 1:
				Toast.makeText(RizufangduanzufangfabuActivity.this,
						(CharSequence) msg.obj, 400).show();
				/** 清空图片缓存 */
				Bimp.bmp.clear();
				Bimp.drr.clear();
				Bimp.photo = null;
				Bimp.photoDir = null;
				Bimp.max = 0;
				FileUtils.deleteDir();
				Bimp.act_bool = true;
				finish();
				break;
			// 200 is posted once per downloaded picture, with the picture in msg.obj, so it is
			// added to the list and the list refreshes as each one arrives.
			case 200:
				Bimp.bmp.add((Bitmap) msg.obj);
				PublishedActivity.adpaternotify();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_rizufangduanzufangfabu);
		super.Init();
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		it = getIntent();
		// The caller must supply the "leixin" extra; the value "guanli" switches to edit mode, any
		// other value leaves the form empty for a new listing.
		if (it.getStringExtra("leixin").equals("guanli")) {
			List<String> list = new ArrayList<String>();
			// Every lookup in this branch indexes XinxiguanliActivity.items with the "position"
			// extra, whose default of -1 applies only when the extra is missing.
			final String pics = XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("picture", "");
			if(pics!=null&&pics.trim().length()>0){
				// Pictures are fetched off the UI thread; the field holds comma-separated paths,
				// each appended to Constants.imgURL, so "a.jpg,b.jpg" gives two downloads in that
				// order and two 200 messages.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						String[] picarr = pics.split(",");
						for (int i = 0; i < picarr.length; i++) {
							String picurl = picarr[i];
							byte[] by = Http.getImage(Constants.imgURL + picurl);
							// A failed download is skipped, and the loop goes on with the pictures
							// after it.
							if(by==null){
								continue;
							}
							Bitmap bm = BitmapFactory.decodeByteArray(by, 0,by.length);
							// Each decoded bitmap is also saved to a file named from the current
							// time in milliseconds with a ".JPEG" suffix.
							FileUtils.saveBitmap(bm, "" +
									String.valueOf(System.currentTimeMillis()) +".JPEG");
							android.os.Message message = new android.os.Message();
							message.what = 200;
							message.obj = bm;
							mHandler.sendMessage(message);
							
						}
					}
				}).start();
			}
			System.out.println("获取到的-->"+XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("businessScope", ""));
			aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("lianxidianhua",""));
			aq.id(R.id.et_address).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("dizhi",""));
			aq.id(R.id.et_money).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("zujin1",""));
			aq.id(R.id.et_time).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("zuiduanzuqi",""));
			aq.id(R.id.duanzuleixing).text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1)).optString("duanzuleixing",""));
			
			aq.id(R.id.fangwuleixing).text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1)).optString("fangwuleixing",""));
			
			aq.id(R.id.et_title).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("title",""));
			aq.id(R.id.et_describe).text(XinxiguanliActivity.items
					.get(it.getIntExtra("position", -1)).optString("miaoshu",""));
			aq.id(R.id.et_linkman).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("lianxiren",""));
			aq.id(R.id.tv_publish).text("修改信息");
			// Province, city and area code are joined with no separator; in edit mode this text,
			// not a tag, is what doSave sends as "fenlei".
			aq.id(R.id.quyu).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("province","")+
					XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString("city","")+
							XinxiguanliActivity.items.get(
									it.getIntExtra("position", -1)).optString("areaCode","")+
									"");
		}
		// AQuery binds these click handlers by method name, so renaming check or any select method
		// breaks the matching click.
		aq.id(R.id.tv_publish).clicked(this, "check");
		// 所在区域
		aq.id(R.id.quyu).clicked(this, "selectQuyu");
		// 来源
		aq.id(R.id.laiyuan).clicked(this, "selectLaiyuan");
		// 房屋类型
		aq.id(R.id.fangwuleixing).clicked(this,
				"selectFangwuleixing");
		// 短租类型
		aq.id(R.id.duanzuleixing).clicked(this,
				"selectDuanzuleixing");
	}

	/**
	 * Called from Mytask's background thread. doSave reads the first entry that UpPicTool.upload
	 * puts into the list; after a failed upload it is empty and message 0 says so.
	 */
	private boolean uploadpic() {
		List<String> list = new ArrayList<String>();
		boolean result = UpPicTool.upload(list);
		if (list.isEmpty()) {
			mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
			return false;
		}
		// Only the first list entry is sent as the pictures value; the upload result is returned,
		// but Mytask does not use it.
		doSave(list.get(0));
		return result;

	}

	/**
	 * Runs on the UI thread before Mytask starts, so the dialog exists when mHandler or the AJAX
	 * callback closes it; because it is cancelable, the user can dismiss it without stopping the
	 * upload.
	 */
	public void dooSave(View v) {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();

		new Mytask().execute();
	}

	/**
	 * 选择区域
	 */
	public void selectQuyu() {
		Intent intent = new Intent(RizufangduanzufangfabuActivity.this,
				AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		intent.putExtra("level", 2);
		intent.putExtra("code", BangjiazaixianActivity.city);
		// Request code 1 tells onActivityResult to store both the chosen text and the
		// hyphen-joined area tag that doSave splits in new mode.
		startActivityForResult(intent, 1);
	}

	/**
	 * 选择来源
	 */
	public void selectLaiyuan() {
		Intent intent = new Intent(RizufangduanzufangfabuActivity.this,
				SelectActivity.class);
		intent.putExtra("title", "选择来源");
		intent.putExtra("attributeName", "laiyuan");
		// Request codes 2 to 4 only set the text of the matching view when the result comes back.
		startActivityForResult(intent, 2);
	}

	/**
	 * 选择房屋类型
	 */
	public void selectFangwuleixing() {
		Intent intent = new Intent(RizufangduanzufangfabuActivity.this,
				SelectActivity.class);
		intent.putExtra("title", "选择房屋类型");
		intent.putExtra("attributeName", "fangwuleixing");
		startActivityForResult(intent, 3);
	}

	/**
	 * 选择短租类型
	 */
	public void selectDuanzuleixing() {
		Intent intent = new Intent(RizufangduanzufangfabuActivity.this,
				SelectActivity.class);
		intent.putExtra("title", "选择短租类型");
		intent.putExtra("attributeName", "duanzuleixing");
		startActivityForResult(intent, 4);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		aq = new AQuery(this);
		// value stays null when no data comes back; cancelled pickers change nothing because only
		// RESULT_OK is handled.
		String value = data == null ? null : data.getStringExtra("value");
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 选择区域返回
			case 1:
				aq.id(R.id.quyu).text(value);
				// The tag is province, city and area from BangjiazaixianActivity's static fields
				// plus the picker's "code" extra, joined by "-"; doSave splits on "-", so a part
				// containing a hyphen would shift every later field.
				aq.id(R.id.quyu)
						.tag(BangjiazaixianActivity.province
								+ "-"
								+ BangjiazaixianActivity.city
								+ "-"
								+ BangjiazaixianActivity.area
								+ "-"
								+ data.getStringExtra("code"));
				break;
			// 选择来源返回
			case 2:
				aq.id(R.id.laiyuan).text(value);
				break;
			// 选择房屋类型返回
			case 3:
				aq.id(R.id.fangwuleixing).text(value);
				break;
			// 选择短租类型返回
			case 4:
				aq.id(R.id.duanzuleixing).text(value);
				break;
			}
		}
	}

	/**
	 * Checks area, rent, title, contact, phone and short-term type in that order and shows the
	 * toast for the first empty one only; address, minimum term, description, source and house
	 * type may stay blank.
	 */
	public void check(View view) {
		if (aq.id(R.id.quyu).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请选择所在区域", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (aq.id(R.id.et_money).getText().toString().isEmpty()) {
				Toast.makeText(aq.getContext(), "请输入租金", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (aq.id(R.id.et_title).getText().toString().isEmpty()) {
					Toast.makeText(aq.getContext(), "请输入标题",
							Toast.LENGTH_SHORT).show();
				} else {
					if (aq.id(R.id.et_linkman).getText().toString().isEmpty()) {
						Toast.makeText(aq.getContext(), "请输入联系人",
								Toast.LENGTH_SHORT).show();
					} else {
						if (aq.id(R.id.et_phone).getText().toString()
								.isEmpty()) {
							Toast.makeText(aq.getContext(), "请输入联系电话",
									Toast.LENGTH_SHORT).show();
						} else {
							if (aq.id(R.id.duanzuleixing).getText().toString()
									.isEmpty()) {
								Toast.makeText(aq.getContext(), "请选择短租类型",
										Toast.LENGTH_SHORT).show();
							} else {
								dooSave(view);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Called from Mytask's background thread with the uploaded pictures string; it reads every
	 * form value straight from the views at that moment.
	 */
	public void doSave(String pics) {
		params = new HashMap<String, Object>();
		String url = Constants.IP
				+ "/interface/mMessageWebInterface/doSave.action?";

		params.put("lianxidianhua", aq.id(R.id.et_phone).getText());
		params.put("dizhi", aq.id(R.id.et_address).getText());
		params.put("zujin1", aq.id(R.id.et_money).getText());
		params.put("zuiduanzuqi", aq.id(R.id.et_time).getText());
		params.put("duanzuleixing", aq.id(R.id.duanzuleixing).getText());
		params.put("fangwuleixing", aq.id(R.id.fangwuleixing).getText());
		params.put("title", aq.id(R.id.et_title).getText());
		params.put("miaoshu", aq.id(R.id.et_describe).getText());
		params.put("lianxiren", aq.id(R.id.et_linkman).getText());
		params.put("zuiduanzuqi", aq.id(R.id.et_time).getText());
		// Edit mode sends the displayed area text as "fenlei" and the entry's "id". It closes the
		// screen only when the response status is 200.
		if (it.getStringExtra("leixin").equals("guanli")) {
			params.put("pictures", pics);
			params.put("fenlei", aq.id(R.id.quyu).getText());
			params.put("id", XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("id",""));
			aq.ajax(Constants.UPDATE_FREE_INFORMATION, params,
					JSONObject.class, new AjaxCallback<JSONObject>() {
						@Override
						public void callback(String url, JSONObject json,
								AjaxStatus status) {
							System.out.println("json-->"+json);
							if (status.getCode() == 200) {
								mHandler.sendMessage(mHandler.obtainMessage(1, "修改成功"));
							} else {
								mHandler.sendMessage(mHandler.obtainMessage(0, status.getError()));
							}
						}
					});
		} else {
			// New mode requires the quyu tag set by a request-1 result; a tag "A-B-C-D" gives
			// province A, city B, areaCode C and street D, the last being the picker's code.
			String[] areaarray = ((String) aq.id(R.id.quyu).getTag()).split("-");
			params.put("province", areaarray[0]);
			params.put("city", areaarray[1]);
			params.put("areaCode", areaarray[2]);
			params.put("street", areaarray[3]);
			params.put("pictures", pics);
			// businessScope comes from the starting intent, not from the form.
			params.put("businessScope", it.getStringExtra("businessScope"));
			SharedPreferences share = getSharedPreferences("user", Context.MODE_PRIVATE);
			// A stored user type of "0" publishes under the nickname and user id; any other type,
			// including a missing one, uses the shop name and shop id.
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
							// On success the shared picture state, the parameter map and every
							// form field are reset before finish, the same picture reset as
							// handler case 1.
							if (status.getCode() == 200) {
								Toast.makeText(
										getApplicationContext(),
										"信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！",
										Toast.LENGTH_SHORT).show();

								/** 清空图片缓存 */
								Bimp.bmp.clear();
								Bimp.drr.clear();
								Bimp.photo = null;
								Bimp.photoDir = null;
								Bimp.max = 0;
								FileUtils.deleteDir();
								Bimp.act_bool = true;
								params.clear();
								et_phone.setText("");
								et_address.setText("");
								et_linkman.setText("");
								et_describe.setText("");
								et_title.setText("");
								et_address.setText("");
								et_money.setText("");
								et_time.setText("");
								aq.id(R.id.quyu).text("");
								aq.id(R.id.laiyuan).text("");
								aq.id(R.id.fangwuleixing).text("");
								aq.id(R.id.duanzuleixing).text("");
								finish();
							} else {
								Toast.makeText(
										getApplicationContext(),
										status.getError(),
										
										Toast.LENGTH_SHORT).show();
							}
							// The dialog is closed here for both outcomes, whereas edit mode
							// closes it through mHandler messages.
							if (mProgressDialog != null)
								mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					});
		}
	}

	/**
	 * Carries only the background call to uploadpic; with no onPostExecute, closing the dialog is
	 * left to mHandler and doSave's callback.
	 */
	private class Mytask extends AsyncTask<Object, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String doInBackground(Object... params) {
			uploadpic();
			return "true";
		}
	}

	/**
	 * Sets up the header: the right-hand text opens PublishInfo and the title shows the screen
	 * name.
	 */
	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						RizufangduanzufangfabuActivity.this,
						PublishInfo.class);
				startActivity(intent);
			}
		});
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("日租房短租房");
	}

	public void init() {
		et_address = (EditText) findViewById(R.id.et_address);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_linkman = (EditText) findViewById(R.id.et_linkman);
		et_describe = (EditText) findViewById(R.id.et_describe);
		et_title = (EditText) findViewById(R.id.et_title);
		et_time = (EditText) findViewById(R.id.et_time);
		et_money = (EditText) findViewById(R.id.et_money);
		tv_publish = (TextView) findViewById(R.id.tv_publish);

		// Reads the trimmed field values into the String fields and checks the phone with
		// Utils.isMobileNO; a failing number is cleared with a toast, and a second toast with all
		// values joined appears whether or not the check passed.
		tv_publish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				phone = et_phone.getText().toString().trim();
				linkman = et_linkman.getText().toString().trim();
				describe = et_describe.getText().toString().trim();
				title = et_title.getText().toString().trim();
				time = et_time.getText().toString().trim();
				address = et_address.getText().toString().trim();
				money = et_money.getText().toString().trim();
				if (!Utils.isMobileNO(phone)) {

					et_phone.setText("");
					et_phone.setFocusable(true);
					Toast.makeText(aq.getContext(), "请输入正确的手机号！",
							Toast.LENGTH_LONG).show();
				}

				Toast.makeText(
						aq.getContext(),
						phone + linkman + describe + title + address + time
								+ money, Toast.LENGTH_LONG).show();

			}
		});

	}

}
