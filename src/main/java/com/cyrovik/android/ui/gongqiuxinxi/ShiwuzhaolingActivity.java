/*
 * Activity holding a form for publishing a new listing or editing an existing one. In edit mode
 * ("leixin" extra equal to "guanli") onCreate fills the fields from XinxiguanliActivity.items at
 * the "position" extra. A worker thread downloads that item's pictures and passes each to
 * mHandler, which adds it to the static Bimp.bmp. The category, kind and area fields are filled by
 * picker screens through onActivityResult. Submitting runs check, then dooSave, which shows
 * mProgressDialog and starts Mytask. Mytask uploads pictures and calls doSave, which posts the
 * form with AQuery; the handler and the ajax callbacks dismiss the dialog.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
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

public class ShiwuzhaolingActivity extends PublishParentActivity {

	/**
	 * Holds the trimmed text read by the click listener from the matching EditText; doSave reads
	 * the views directly instead of these fields.
	 */
	private String title;
	private String describe;
	private String linkman;
	private String phone;
	private String address;
	private String money;
	/**
	 * Created in onCreate; the other AQuery, aq, is the one used for every view lookup and
	 * request.
	 */
	private AQuery  listAq;
	private EditText et_describe;
	private TextView tv_publish;
	private EditText et_phone;
	private EditText et_linkman;
	private EditText et_title;
	private EditText et_money;
	private EditText et_shiqudidian;
	private AQuery aq;
	/**
	 * Request parameters; doSave replaces this map with a new one on each call.
	 */
	private Map<String, Object> params;
	String laiyuanflag = "0";
	SharedPreferences share = null;

	/**
	 * Every message closes the progress dialog first, except the 200 messages sent while pictures
	 * load, which add the picture in msg.obj to Bimp.bmp and refresh the adapter. 0 only shows a
	 * toast; 1 also resets the shared Bimp picture state, deletes the saved files and closes the
	 * screen.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// 如果进度对话框还在显示，则关闭
			if (mProgressDialog != null && msg.what != 200) {
				// 关闭窗体
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			switch (msg.what) {
			case 0:
				Toast.makeText(ShiwuzhaolingActivity.this, (CharSequence) msg.obj,
						400).show();
				break;
			case 1:
				Toast.makeText(ShiwuzhaolingActivity.this, (CharSequence) msg.obj,
						400).show();
				Bimp.bmp.clear();
				Bimp.drr.clear();
				Bimp.photo = null;
				Bimp.photoDir = null;
				Bimp.max = 0;
				FileUtils.deleteDir();
				Bimp.act_bool = true;
				finish();
				break;
			case 200:
				// Bimp.bmp is only changed here on the main thread, so the adapter refresh sees a
				// list that the worker thread does not touch.
				Bimp.bmp.add((Bitmap) msg.obj);
				PublishedActivity.adpaternotify();
				
				break;
			default:
				break;
			}

		}
	};
	/**
	 * The launching intent; onCreate and doSave both read its "leixin" and "position" extras, so
	 * "leixin" must be present.
	 */
	private Intent it;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_shiwuzhaoling);
		super.Init();
		listAq = new AQuery(ShiwuzhaolingActivity.this);
		aq = new AQuery(ShiwuzhaolingActivity.this);
		it = getIntent();
		// Edit mode: the "position" extra indexes the item being changed in
		// XinxiguanliActivity.items.
		if (it.getStringExtra("leixin").equals("guanli")) {
			final List<String> bm = new ArrayList<String>();
			final String pics = XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
					.optString("picture", "");
			if (pics != null && pics.trim().length() > 0) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The picture field holds comma-separated paths appended to
						// Constants.imgURL; "a.jpg,b.jpg" gives two downloads and two 200
						// messages.
						String[] picarr = pics.split(",");
						for (int i = 0; i < picarr.length; i++) {
							String picurl = picarr[i];
							byte[] by = Http.getImage(Constants.imgURL + picurl);
							// A picture that fails to load is skipped, and the loop goes on with
							// the pictures after it.
							if (by == null) {
								continue;// 图片加载不出来时跳过
							}
							Bitmap bm = BitmapFactory.decodeByteArray(by, 0,
									by.length);
							// The file is named after the current time in milliseconds, for
							// example 12345.JPEG, so two pictures saved within the same
							// millisecond share a name.
							String newStr = String
									.valueOf(System.currentTimeMillis());
							FileUtils.saveBitmap(bm, "" + newStr + ".JPEG");
							Message message = new Message();
							// Each picture posts its own message so the handler adds that bitmap
							// to Bimp.bmp and refreshes the adapter on the main thread.
							message.what = 200;
							message.obj = bm;
							mHandler.sendMessage(message);
						}
					}
				}).start();
			}
		}
		// Copies each stored field into its view by the same key that doSave later sends back.
		if (it.getStringExtra("leixin").equals("guanli")) {
			System.out.println("获取到的-->"+XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
					.optString("businessScope", ""));
			aq.id(R.id.fenlei).text(XinxiguanliActivity.items.get(it.getIntExtra(
					"position", -1)).optString("fenlei", ""));
			aq.id(R.id.et_title).text(XinxiguanliActivity.items.get(it.getIntExtra(
					"position", -1)).optString("title", ""));
			aq.id(R.id.wupinzhonglei).text(XinxiguanliActivity.items.get(it.getIntExtra(
					"position", -1)).optString("wupinzhonglei", ""));
			aq.id(R.id.et_describe).text(XinxiguanliActivity.items.get(it.getIntExtra(
					"position", -1)).optString("miaoshu", ""));
			aq.id(R.id.et_linkman).text(XinxiguanliActivity.items.get(it.getIntExtra(
					"position", -1)).optString("lianxiren", ""));
			aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(it.getIntExtra(
					"position", -1)).optString("lianxidianhua", ""));
			aq.id(R.id.shiqudidian).text(XinxiguanliActivity.items.get(it.getIntExtra(
					"position", -1)).optString("shiqudidian", ""));
			aq.id(R.id.et_money).text(XinxiguanliActivity.items.get(it.getIntExtra(
					"position", -1)).optString("chouxie", ""));
			// The area text joins province, city and areaCode with no separator. The quyu tag is
			// not set here, and the edit branch of doSave never reads it.
			aq.id(R.id.quyu).text(XinxiguanliActivity.items.get(it.getIntExtra("position",
					-1)).optString("province", "")
					+ XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
							.optString("city", "")
					+ XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
							.optString("areaCode", ""));
			aq.id(R.id.tv_publish).text("修改信息");
		}

		// Must exist before the pickers or listeners write into it.
		params = new HashMap<String, Object>();
		initTop();
		init();
		// Registered after init(), so the publish button keeps check as its click handler; a View
		// holds a single OnClickListener.
		aq.id(R.id.tv_publish).clicked(ShiwuzhaolingActivity.this, "check");
		aq.id(R.id.fenlei).clicked(ShiwuzhaolingActivity.this, "selectFenlei");
		aq.id(R.id.wupinzhonglei).clicked(ShiwuzhaolingActivity.this, "selectWupinzhonglei");
		aq.id(R.id.quyu).clicked(ShiwuzhaolingActivity.this, "selectQuyu");
	}

	/**
	 * doSave receives the first entry of the list given to UpPicTool.upload. A failed upload
	 * leaves it empty; then nothing is saved and message 0 says so. Runs on the AsyncTask's
	 * background thread.
	 */
	private boolean uploadpic() {
		// Returns false without saving when no picture reference comes back. Otherwise it returns
		// the upload result after doSave has sent its request.
		boolean result = true;
		List<String> pics = new ArrayList<String>();
		result = UpPicTool.upload(pics);
		if (pics.isEmpty()) {
			mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
			return false;
		}
		doSave(pics.get(0));
		return result;
	}

	ProgressDialog mProgressDialog;

	/**
	 * 点击提交按钮后的操作
	 * 
	 * @param view
	 */
	public void dooSave(View view) {
		mProgressDialog = new ProgressDialog(ShiwuzhaolingActivity.this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		// 在线程池中执行提交操作
		new Mytask().execute();
	}

	/**
	 * No onPostExecute is defined. The dialog is closed by the handler's message 0 or by doSave's
	 * ajax callbacks.
	 */
	private class Mytask extends AsyncTask<Object, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... p) {
			// 文件上传
			boolean result = uploadpic();
			// The return value does not depend on the upload outcome.
			return "true";
		}
	}

	/**
	 * 选择分类-分类选择页面
	 */
	public void selectFenlei() {
		// Request code 1 routes the chosen value back into the fenlei view.
		Intent intent = new Intent(ShiwuzhaolingActivity.this, SelectActivity.class);
		intent.putExtra("title", "选择分类");
		intent.putExtra("attributeName", "fenlei");
		startActivityForResult(intent, 1);
	}

	/**
	 * 选择物品种类-种类选择页面
	 */
	public void selectWupinzhonglei() {
		// Request code 2 routes the chosen value back into the wupinzhonglei view.
		Intent intent = new Intent(ShiwuzhaolingActivity.this, SelectActivity.class);
		intent.putExtra("title", "选择物品种类");
		intent.putExtra("attributeName", "wupinzhonglei");
		startActivityForResult(intent, 2);
	}

	public void selectQuyu() {
		// Request code 3. Level 2 with the current city code; the result fills both the area text
		// and its tag.
		Intent intent = new Intent(ShiwuzhaolingActivity.this, AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		intent.putExtra("level", 2);
		intent.putExtra("code", BangjiazaixianActivity.city);
		startActivityForResult(intent, 3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// AQuery is recreated for each result, and the later lookups in check and doSave use this
		// instance.
		aq = new AQuery(ShiwuzhaolingActivity.this);
		String value = null;
		if (null == data) {
			value = null;
		} else {
			value = data.getStringExtra("value");

		}
		// A cancelled picker leaves the fields unchanged. A null data gives a null value only for
		// OK results of codes 1 and 2.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1:// 分类页面返回
				aq.id(R.id.fenlei).text(value);
				break;
			case 2:// 物品种类选择页面
				aq.id(R.id.wupinzhonglei).text(value);
				break;
			case 3:// 区域选择页面
				aq.id(R.id.quyu).text(value);
				// Tag format province-city-area-code, which doSave splits on "-" into four parts;
				// for "p-c-a-s" it sends province p, city c, areaCode a, street s.
				aq.id(R.id.quyu).tag(BangjiazaixianActivity.province + "-"
						+ BangjiazaixianActivity.city + "-" + BangjiazaixianActivity.area + "-"
						+ data.getStringExtra("code"));
				break;

			default:
				break;

			}
		}
	}

	/**
	 * 发送之前进行判定
	 * 
	 * @param view
	 */
	public void check(View view) {

		// Fields are checked in order (area, title, category, phone), and only the first empty one
		// is reported. Submission only starts when all four have text.
		if (aq.id(R.id.quyu).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请选择区域", Toast.LENGTH_SHORT).show();
			return;
		} else if (aq.id(R.id.et_title).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入标题", Toast.LENGTH_SHORT).show();

		} else if (aq.id(R.id.fenlei).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请选择分类", Toast.LENGTH_SHORT).show();
			return;
		} else if (aq.id(R.id.et_phone).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入联系电话", Toast.LENGTH_SHORT).show();
			return;
		} else {
			dooSave(view);
		}
	}

	@SuppressLint("NewApi")
	public void doSave(String pics) {
		// Values are the CharSequence returned by getText, not Strings.
		params = new HashMap<String, Object>();
		String url = Constants.IP + "/interface/mMessageWebInterface/doSave.action?";

		params.put("fenlei", aq.id(R.id.fenlei).getText());
		params.put("title", aq.id(R.id.et_title).getText());
		params.put("wupinzhonglei", aq.id(R.id.wupinzhonglei).getText());
		params.put("miaoshu", aq.id(R.id.et_describe).getText());
		params.put("lianxiren", aq.id(R.id.et_linkman).getText());
		params.put("lianxidianhua", aq.id(R.id.et_phone).getText());
		params.put("shiqudidian", aq.id(R.id.shiqudidian).getText());
		params.put("chouxie", aq.id(R.id.et_money).getText());
		if (it.getStringExtra("leixin").equals("guanli")) {
			params.put("pictures", pics);
			// In edit mode the fenlei key is set again, to the area text, replacing the category
			// put above.
			params.put("fenlei", aq.id(R.id.quyu).getText());
			params.put("id", XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
					.optString("id", ""));
			// Edit mode posts to the update endpoint with the stored item id. HTTP 200 counts as
			// success whatever the JSON body holds.
			aq.ajax(Constants.UPDATE_FREE_INFORMATION, params, JSONObject.class,
					new AjaxCallback<JSONObject>() {
						@Override
						public void callback(String url, JSONObject json,
								AjaxStatus status) {
							System.out.println("json-->" + json);
							if (status.getCode() == 200) {
								Toast.makeText(getApplicationContext(), "修改成功",
										Toast.LENGTH_SHORT).show();
								if (mProgressDialog != null)
									mProgressDialog.dismiss();
								mProgressDialog = null;
								finish();
							} else {
								Toast.makeText(getApplicationContext(), status.getError(),
										Toast.LENGTH_SHORT).show();
								if (mProgressDialog != null)
									mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						}
					});
		} else {
			// The tag comes from request code 3 in onActivityResult; the split expects at least
			// four parts.
			String[] areaarray = ((String) aq.id(R.id.quyu).getTag()).split("-");
			params.put("province", areaarray[0]);
			params.put("city", areaarray[1]);
			params.put("areaCode", areaarray[2]);
			params.put("street", areaarray[3]);
			params.put("pictures", pics);
			params.put("businessScope", it.getStringExtra("businessScope"));
			SharedPreferences share = getSharedPreferences("user", MODE_PRIVATE);
			// User type "0" sends the personal nickname and id as source and owner; any other type
			// sends the shop name and shop id.
			if (share.getString("type","").equals("0")) {
				params.put("source", share.getString("nickname",""));
				params.put("infoowner", share.getString("id",""));
				params.put("type", share.getString("type",""));
			} else {
				params.put("source", share.getString("shopName",""));
				params.put("infoowner", share.getString("shopId",""));
				params.put("type", share.getString("type",""));
			}
			aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {

				@Override
				public void callback(String url, JSONObject json, AjaxStatus status) {
					// On success the shared Bimp picture state and saved files are reset, as in
					// handler message 1, so the next publish screen starts empty.
					if (status.getCode() == 200) {
						Toast.makeText(getApplicationContext(), "信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！",
								Toast.LENGTH_SHORT).show();
						Bimp.bmp.clear();
						Bimp.drr.clear();
						Bimp.photo = null;
						Bimp.photoDir = null;
						Bimp.max = 0;
						FileUtils.deleteDir();
						Bimp.act_bool = true;
						params.clear();
						et_phone.setText("");
						et_linkman.setText("");
						et_describe.setText("");
						et_money.setText("");
						et_shiqudidian.setText("");
						et_title.setText("");
						finish();
					} else {
						Toast.makeText(getApplicationContext(), status.getError(),
								Toast.LENGTH_SHORT).show();
					}

					// The dialog is closed on success and on failure, and the screen only finishes
					// on success.
					if (mProgressDialog != null)
						mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			});
		}

	}

	public void initTop() {

		// The "tv_more" header view becomes the link to the publishing notes screen.
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShiwuzhaolingActivity.this, PublishInfo.class);
				startActivity(intent);
			}
		});
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("二手市场");
	}

	public void init() {

		et_title = (EditText) findViewById(R.id.et_title);
		et_describe = (EditText) findViewById(R.id.et_describe);
		et_linkman = (EditText) findViewById(R.id.et_linkman);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_shiqudidian = (EditText) findViewById(R.id.shiqudidian);
		et_money = (EditText) findViewById(R.id.et_money);
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		// Later replaced by the check registration made in onCreate.
		tv_publish.setOnClickListener(click);

	}

	/**
	 * Reads and trims all text fields into the member strings, then checks the phone with
	 * Utils.isMobileNO.
	 */
	android.view.View.OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.tv_publish:
				title = et_title.getText().toString().trim();
				describe = et_describe.getText().toString().trim();
				linkman = et_linkman.getText().toString().trim();
				phone = et_phone.getText().toString().trim();
				address = et_shiqudidian.getText().toString().trim();
				money = et_money.getText().toString().trim();

				// An invalid phone clears the field and shows a warning, but the toast of all
				// field values below still appears.
				if (!Utils.isMobileNO(phone)) {
					et_phone.setText("");
					et_phone.setFocusable(true);
					Toast.makeText(aq.getContext(), "请输入正确的手机号！", Toast.LENGTH_LONG).show();
				}
				Toast.makeText(aq.getContext(),
						title + describe + linkman + phone + address + money,
						Toast.LENGTH_LONG).show();

				break;

			default:
				break;
			}

		}

	};

	/**
	 * Puts the selected item's text into params under the same keys doSave sends, keyed by the
	 * view's id.
	 */
	AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			switch (parent.getId()) {
			case R.id.fenlei:
				params.put("fenlei", (String) parent.getItemAtPosition(position));
				break;
			case R.id.wupinzhonglei:

				params.put("wupinzhonglei", (String) parent.getItemAtPosition(position));
				break;
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	};
}
