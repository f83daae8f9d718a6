/*
 * Form screen for posting a new listing, or editing one when the launching Intent's "leixin" extra
 * is "guanli". In edit mode, onCreate fills the fields from XinxiguanliActivity.items at the
 * "position" extra. It also downloads the saved pictures on a worker thread, which passes each one
 * to mHandler as message 200. Submitting runs check, then dooSave, then Mytask, which calls
 * uploadpic and then doSave. doSave posts through AQuery ajax to the update endpoint for edits or
 * to doSave.action for new posts. Picker screens return through onActivityResult with request
 * codes 1 to 3. mProgressDialog is shared by dooSave, the ajax callbacks and mHandler.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class XincheActivity extends PublishParentActivity {
	private AQuery aq;
	private Intent intent;
	private Map<String, Object> params;
	private EditText et_title, et_describe, et_money, et_linkman, et_phone;
	private AQuery listAq;
	String laiyuanflag = "0";
	SharedPreferences share = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.gongqiuxinxi_xinche);
		super.Init();
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		intent = this.getIntent();
		// The launching Intent must carry a "leixin" extra, because equals is called on it
		// directly. In edit mode, "position" must be a valid index into XinxiguanliActivity.items.
		if (intent.getStringExtra("leixin").equals("guanli")) {
			List<JSONObject> list = new ArrayList<JSONObject>();
			final String pics = XinxiguanliActivity.items.get(
					intent.getIntExtra("position", -1)).optString(
					"picture", "");
			if (pics != null && pics.trim().length() > 0) {
				// Downloads run off the UI thread. Each decoded bitmap is sent in message 200, so
				// it is added to Bimp.bmp and the picture grid refreshes on the UI thread once per
				// image.
				new Thread(new Runnable() {

					@Override
					public void run() {
						// The stored "picture" value is a comma-separated list of names. For
						// example, "a.jpg,b.jpg" gives two downloads, each from Constants.imgURL
						// followed by the name.
						String[] picarr = pics.split(",");
						for (int i = 0; i < picarr.length; i++) {
							String picurl = picarr[i];
							byte[] bytes = Http.getImage(Constants.imgURL
									+ picurl);
							// A failed download is skipped, and the loop goes on with the later
							// pictures in the list.
							if (bytes == null) {
								continue;
							}
							Bitmap bitmap = BitmapFactory.decodeByteArray(
									bytes, 0, bytes.length);
							// Each decoded bitmap is also written through FileUtils under a name
							// made from the current millisecond count plus ".JPEG".
							FileUtils.saveBitmap(bitmap, ""
									+ String.valueOf(System
											.currentTimeMillis()) + ".JPEG");
							Message message = new Message();
							message.what = 200;
							message.obj = bitmap;
							mHandler.sendMessage(message);

						}

					}
				}).start();

			}
			System.out.println("获取到的-->"
					+ XinxiguanliActivity.items.get(
							intent.getIntExtra("position", -1)).optString(
							"businessScope", ""));

			aq.id(R.id.et_title).text(
					XinxiguanliActivity.items.get(intent.getIntExtra("position", -1))
							.optString("title", ""));
			aq.id(R.id.et_describe)
					.text(XinxiguanliActivity.items.get(
							intent.getIntExtra("position", -1)).optString(
							"miaoshu", ""));
			aq.id(R.id.et_money).text(XinxiguanliActivity.items.get(
					intent.getIntExtra("position", -1)).optString("shoujia", ""));
			aq.id(R.id.et_linkman)
					.text(XinxiguanliActivity.items.get(
							intent.getIntExtra("position", -1)).optString(
							"lianxiren", ""));
			aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(
					intent.getIntExtra("position", -1)).optString(
					"lianxidianhua", ""));
			aq.id(R.id.gongxu).text(
					XinxiguanliActivity.items
							.get(intent.getIntExtra("position", -1)).optString(
									"gongxu", ""));
			aq.id(R.id.tv_publish).text("修改信息");
			// Province, city and areaCode are joined with no separator and shown only as text. No
			// tag is set here, so doSave's edit branch sends this text as "fenlei" instead of
			// splitting a tag.
			aq.id(R.id.quyu)
					.text(XinxiguanliActivity.items
							.get(intent.getIntExtra("position", -1))
							.optString("province", "")
							+ XinxiguanliActivity.items
									.get(intent.getIntExtra("position", -1))
									.optString("city", "")
							+ XinxiguanliActivity.items
									.get(intent.getIntExtra("position", -1))
									.optString("areaCode", ""));
		}
		// AQuery binds these handlers by method name, so check, selectQuyu, selectGongxu and
		// selectLaiyuan must keep their names and stay public.
		aq.id(R.id.tv_publish).clicked(this, "check");
		aq.id(R.id.quyu).clicked(this, "selectQuyu");
		aq.id(R.id.gongxu).clicked(this, "selectGongxu");
		aq.id(R.id.laiyuan).clicked(this, "selectLaiyuan");
	}

	/**
	 * Runs on the Mytask background thread. The first entry UpPicTool.upload adds is passed to
	 * doSave as the pictures value; a failed upload adds none, and message 0 says so.
	 */
	private boolean uploadpic() {
		List<String> list = new ArrayList<>();
		boolean success = UpPicTool.upload(list);
		if (list.isEmpty()) {
			mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
			return false;
		}
		doSave(list.get(0));
		// doSave has already been started at this point. The value returned is upload's own flag,
		// which can be false even though a value was added to the list.
		return success;
	}

	/**
	 * This field is set by dooSave and cleared by whichever path ends the submit: an ajax callback
	 * or a handler message other than 200. The null checks keep a second path from dismissing it
	 * again.
	 */
	ProgressDialog mProgressDialog;

	public void dooSave(View view) {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		// Cancelling only closes the dialog. Mytask and the request it starts keep running.
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();

		new Mytask().execute();
	}

	public void selectLaiyuan() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择来源");
		intent.putExtra("attributeName", "laiyuan");
		// Request code 3 is matched in onActivityResult and fills the source field.
		startActivityForResult(intent, 3);
	}

	public void selectGongxu() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择供需");
		intent.putExtra("attributeName", "gongxu");
		// Request code 2 is matched in onActivityResult and fills the supply or demand field.
		startActivityForResult(intent, 2);
	}

	public void selectQuyu() {
		Intent intent = new Intent(this, AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		intent.putExtra("level", 2);
		intent.putExtra("code", BangjiazaixianActivity.city);
		// Request code 1 opens the area picker at level 2, starting from
		// BangjiazaixianActivity.city. The result also sets the tag that doSave splits.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		aq = new AQuery(this);
		// data is null when a picker returns without an Intent. value is then null too, and a
		// non-OK result changes nothing.
		String value = data == null ? null : data.getStringExtra("value");
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				aq.id(R.id.quyu).text(value);
				// The tag has the form province-city-area-code. For new posts, doSave splits it on
				// "-": for example, "P-C-A-S" gives province P, city C, areaCode A and street S. A
				// part that itself contains "-" would shift the later fields.
				aq.id(R.id.quyu).tag(
						BangjiazaixianActivity.province + "-"
								+ BangjiazaixianActivity.city + "-"
								+ BangjiazaixianActivity.area + "-"
								+ data.getStringExtra("code"));
				break;
			case 2:
				aq.id(R.id.gongxu).text(value);
				break;
			case 3:
				aq.id(R.id.laiyuan).text(value);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Fields are checked in this order, and the first empty one shows a toast and stops.
	 * Description, price, supply or demand, and source are not required.
	 */
	public void check(View view) {
		if (aq.id(R.id.et_title).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入标题", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.et_linkman).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入联系人", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.et_phone).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入联系电话", Toast.LENGTH_SHORT)
					.show();
		} else if (aq.id(R.id.quyu).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请选择区域", Toast.LENGTH_SHORT).show();
		} else {
			dooSave(view);
		}
	}

	/**
	 * This runs on the Mytask thread through uploadpic, with pics set to the first value from
	 * UpPicTool.upload. The field texts are put into params as CharSequence values.
	 */
	public void doSave(String pics) {
		params = new HashMap<String, Object>();
		String url = Constants.IP + "/interface/mMessageWebInterface/doSave.action?";
		params.put("title", aq.id(R.id.et_title).getText());
		params.put("miaoshu", aq.id(R.id.et_describe).getText());
		params.put("shoujia", aq.id(R.id.et_money).getText());
		params.put("lianxiren", aq.id(R.id.et_linkman).getText());
		params.put("lianxidianhua", aq.id(R.id.et_phone).getText());
		params.put("gongxu", aq.id(R.id.gongxu).getText());
		if (intent.getStringExtra("leixin").equals("guanli")) {
			params.put("pictures", pics);
			params.put("fenlei", aq.id(R.id.quyu).getText());
			params.put("id", XinxiguanliActivity.items.get(intent.getIntExtra("position", -1)).optString("id", ""));
			aq.ajax(Constants.UPDATE_FREE_INFORMATION, params, JSONObject.class, new AjaxCallback<JSONObject>() {
				public void callback(String url, JSONObject json, AjaxStatus status) {
					System.out.println("json-->" + json);
					// Only HTTP status 200 counts as success, and it closes the screen. Any other
					// status shows the error and leaves the form open so it can be resubmitted.
					if (status.getCode() == 200) {
						Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
						if (mProgressDialog != null)
							mProgressDialog.dismiss();
						mProgressDialog = null;
						XincheActivity.this.finish();
					} else {
						Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
						if (mProgressDialog != null)
							mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				};

			});
		} else {
			// The cast and split need the tag from request code 1, with at least four parts. A new
			// post without an area picked through the picker has no tag here.
			String areaarray[] = ((String) aq.id(R.id.quyu).getTag()).split("-");
			params.put("province", areaarray[0]);
			params.put("city", areaarray[1]);
			params.put("areaCode", areaarray[2]);
			params.put("street", areaarray[3]);
			params.put("pictures", pics);
			params.put("businessScope", intent.getStringExtra("businessScope"));
			SharedPreferences share = getSharedPreferences("user", Activity.MODE_PRIVATE);
			// A user of type "0" posts under their nickname and id. Any other type posts under
			// shopName and shopId.
			if (share.getString("type", "").equals("0")) {
				params.put("source", share.getString("nickname", ""));
				params.put("infoowner", share.getString("id", ""));
				params.put("type", share.getString("type", ""));
			} else {
				params.put("source", share.getString("shopName", ""));
				params.put("infoowner", share.getString("shopId", ""));
				params.put("type", share.getString("type", ""));
			}

			aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
				public void callback(String url, JSONObject json, AjaxStatus status) {
					if (status.getCode() == 200) {
						Toast.makeText(
								getApplicationContext(),
								"信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！",
								Toast.LENGTH_SHORT)
								.show();
						// The shared picture state in Bimp and the saved picture folder are reset
						// before finishing, so the next publish screen starts with no pictures.
						Bimp.bmp.clear();
						Bimp.drr.clear();
						Bimp.photo = null;
						Bimp.photoDir = null;
						Bimp.max = 0;
						FileUtils.deleteDir();
						Bimp.act_bool = true;
						params.clear();
						et_title.setText("");
						et_phone.setText("");
						et_linkman.setText("");
						et_describe.setText("");
						et_money.setText("");
						aq.id(R.id.quyu).text("");
						aq.id(R.id.gongxu).text("");
						aq.id(R.id.laiyuan).text("");
						XincheActivity.this.finish();
					} else {
						Toast.makeText(getApplicationContext(),status.getError(), Toast.LENGTH_SHORT).show();
					}
					// Unlike the edit callback, this path closes the dialog after both outcomes in
					// one place.
					if (mProgressDialog != null)
						mProgressDialog.dismiss();
					mProgressDialog = null;
				};

			});
		}
	}

	public void initTop() {
		TextView sousuo = (TextView) this.findViewById(R.id.tv_more);
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XincheActivity.this,
						PublishInfo.class);
				startActivity(intent);
			}
		});
		TextView title = (TextView) this.findViewById(R.id.tv_title);
		title.setText("准新车");
	}

	public void init() {
		et_title = (EditText) findViewById(R.id.et_title);
		et_describe = (EditText) findViewById(R.id.et_describe);
		et_money = (EditText) findViewById(R.id.et_money);
		et_linkman = (EditText) findViewById(R.id.et_linkman);
		et_phone = (EditText) findViewById(R.id.et_phone);
	}

	/**
	 * Uploads off the UI thread. doInBackground's "true" result has no onPostExecute to receive
	 * it; the dialog is closed later by an ajax callback or by handler message 0.
	 */
	private class Mytask extends
			AsyncTask<Object, Void, String> {
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(
				Object... params) {
			uploadpic();
			return "true";
		}
	}

	/**
	 * Runs on the main thread. Every message but 200 first closes any open progress dialog. 0 shows a
	 * toast; 1 shows a toast, clears the picture state and closes the screen; 200 adds the picture
	 * in msg.obj to Bimp.bmp and refreshes the picture grid.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Message 200 only delivers a downloaded picture and is not the end of a submit, so it
			// leaves an open submit dialog showing.
			if (mProgressDialog != null && msg.what != 200) {
				mProgressDialog.dismiss();// 关闭ProgressDialog
				mProgressDialog = null;
			}
			switch (msg.what) {
			case 0:
				Toast.makeText(XincheActivity.this, (CharSequence) msg.obj, 400)
						.show();
				break;
			case 1:
				Toast.makeText(XincheActivity.this, (CharSequence) msg.obj, 400)
						.show();
				Bimp.bmp.clear();
				Bimp.drr.clear();
				Bimp.photo = null;
				Bimp.photoDir = null;
				Bimp.max = 0;
				FileUtils.deleteDir();
				Bimp.act_bool = true;
				XincheActivity.this.finish();
				break;
			case 200:
				Bimp.bmp.add((Bitmap) msg.obj);
				// A static call that redraws the picture grid after each added bitmap.
				PublishedActivity.adpaternotify();
				break;
			default:
				break;
			}
		}
	};

}
