/*
 * Shows a form for publishing a vehicle listing, or for editing one, and sends it to the server.
 * When the launching intent's "leixin" extra is "guanli", the form is prefilled from the
 * XinxiguanliActivity.items entry at the "position" extra, and that entry's pictures are
 * downloaded on a worker thread and passed to mHandler. The picker fields open other activities,
 * whose results come back through onActivityResult, and the date field opens a
 * NianyuePickerDialog. Submitting runs check, then dooSave, which shows a progress dialog and
 * starts Mytask. Its background uploadpic uploads the pictures and then calls doSave, which posts
 * the fields through AQuery. mHandler and the ajax callbacks share mProgressDialog, and each of
 * them dismisses it and sets it to null.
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
import com.cyrovik.android.SelectCheLiangPinPaiActivity;
import com.cyrovik.android.ui.NianyuePickerDialog;
import com.cyrovik.android.ui.wodezhanghu.XinxiguanliActivity;
import com.cyrovik.android.util.Http;
import com.cyrovik.android.util.UpPicTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GongchengcetuolajiActivity extends PublishParentActivity {
	/**
	 * Created in dooSave. It is dismissed and nulled by mHandler for any message but 200 and by
	 * both ajax callbacks, so whichever of these runs first closes it and the rest see null.
	 */
	ProgressDialog mProgressDialog;
	private AQuery aq;
	/**
	 * Rebuilt on each doSave call and cleared after a successful publish.
	 */
	Map<String, Object> params;
	String laiyuanflag = "0";
	SharedPreferences share = null;
	private EditText et_manufacturers;
	private EditText et_mileage;
	private EditText et_money;
	private EditText et_linkman;
	private EditText et_phone;
	private EditText et_title;
	private EditText et_describe;
	/**
	 * Kept so that doSave can read "leixin", "position" and "businessScope" again at submit time.
	 */
	private Intent it;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, which is why it comes first here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_gongchengcetuolaji);
		super.Init();
		initTop();
		// init must follow setContentView because it looks the edit fields up with findViewById.
		init();
		aq = new AQuery(this);
		it = getIntent();
		// The intent must carry a "leixin" extra, since equals is called on it directly; any value
		// but "guanli" leaves the form empty for a new listing.
		if (it.getStringExtra("leixin").equals("guanli")) {
			final ArrayList<Bitmap> drr = new ArrayList<Bitmap>();
			// The "picture" value is a comma-separated list of paths, each appended to
			// Constants.imgURL for its download.
			final String pics = XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("picture", "");
			if (pics != null && pics.trim().length() > 0) {
				// Downloads run on a new thread, so onCreate returns at once; mHandler was created
				// on the main thread and hands each bitmap back there.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// For example, "a.jpg,b.jpg" gives two requests: Constants.imgURL +
						// "a.jpg" and then Constants.imgURL + "b.jpg".
						String[] picarr = pics.split(",");
						for (int i = 0; i < picarr.length; i++) {
							String picurl = picarr[i];
							byte[] by = Http.getImage(Constants.imgURL + picurl);
							// A failed download leaves out only that image, and the loop goes on
							// with the later ones.
							if (by == null) {
								continue;
							}
							final Bitmap bm = BitmapFactory.decodeByteArray(by, 0, by.length);
							// Each image is written to disk under a millisecond timestamp name; the
							// handler adds it to the shared Bimp.bmp list.

							// 图片名
							FileUtils.saveBitmap(bm, String.valueOf(System.currentTimeMillis()) + ".JPEG");
							// One what=200 message per image, carrying the bitmap, so the picture
							// grid gets it and refreshes as each one arrives.
							Message message = new Message();
							message.what = 200;
							message.obj = bm;
							mHandler.sendMessage(message);
						}
					}
				}).start();
			}

			// Each view is filled from the same key that doSave sends for it, for example
			// et_manufacturers from "paiqiliang" and et_mileage from "xingshilicheng".
			aq.id(R.id.pinpaichexing)
					.text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("pinpaichexing", ""));
			aq.id(R.id.yanse)
					.text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("yanse", ""));
			aq.id(R.id.biansuxiang)
					.text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("biansuxiang", ""));

			aq.id(R.id.et_manufacturers)
					.text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("paiqiliang", ""));
			aq.id(R.id.shoucishangpai)
					.text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("shoucishangpai", ""));
			aq.id(R.id.et_mileage)
					.text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("xingshilicheng", ""));
			aq.id(R.id.et_money)
					.text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("shoujia", ""));
			aq.id(R.id.et_linkman)
					.text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxiren", ""));
			aq.id(R.id.et_phone)
					.text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxidianhua", ""));

			aq.id(R.id.et_title)
					.text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("title", ""));
			aq.id(R.id.et_describe)
					.text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("miaoshu", ""));
			aq.id(R.id.tv_publish).text("修改信息");
			// The area text joins province, city and areaCode with no separator; in edit mode
			// doSave sends this text unchanged as "fenlei".
			aq.id(R.id.quyu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("province", "")
					+ XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("city", "")
					+ XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("areaCode", ""));

		}
		// AQuery finds these handlers by method name when the view is clicked, so renaming any of
		// the six methods breaks the click binding with no compile error.
		aq.id(R.id.tv_publish).clicked(this, "check");
		aq.id(R.id.quyu).clicked(this, "selectQuyu");
		aq.id(R.id.biansuxiang).clicked(this, "selectBiansuxiang");
		aq.id(R.id.yanse).clicked(this, "selectYanse");
		aq.id(R.id.shoucishangpai).clicked(this, "selectNianyueDialog");
		aq.id(R.id.pinpaichexing).clicked(this, "selectPinpaichexing");
	}

	/**
	 * Every message but 200 dismisses the progress dialog first. what 1 clears the shared Bimp picture
	 * state and saved files, then closes the screen; 0 only shows the text in obj; 200 adds the
	 * picture in obj to Bimp.bmp and refreshes the picture grid.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Picture messages (200) can arrive while a submit dialog is showing; skipping them
			// keeps image loading from closing it.
			if (mProgressDialog != null && msg.what != 200) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			switch (msg.what) {

			case 1:
				Toast.makeText(GongchengcetuolajiActivity.this, (CharSequence) msg.obj, 400).show();
				// 选择图片清空
				Bimp.bmp.clear();
				Bimp.drr.clear();
				Bimp.photo = null;
				Bimp.photoDir = null;
				Bimp.max = 0;
				FileUtils.deleteDir();
				Bimp.act_bool = true;
				finish();
				break;
			case 0:
				Toast.makeText(GongchengcetuolajiActivity.this, (CharSequence) msg.obj, 400).show();
				break;
			case 200:
				Bimp.bmp.add((Bitmap) msg.obj);
				PublishedActivity.adpaternotify();
				break;
			}

		}
	};

	// 异步任务
	private class Mytask extends AsyncTask<Object, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... params) {
			boolean bool = uploadpic();
			return "true";

		}
	}

	/**
	 * Runs inside Mytask on a background thread. UpPicTool.upload fills _result, and its first
	 * entry is sent as the "pictures" value. A failed upload leaves it empty; then nothing is
	 * saved and message 0 says so.
	 */
	private boolean uploadpic() {
		List<String> _result = new ArrayList<String>();
		boolean _bool = UpPicTool.upload(_result);

		if (_result.isEmpty()) {
			mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
			return false;
		}
		// doSave runs here on Mytask's worker thread, and only once at least one upload result
		// exists.
		doSave(_result.get(0));
		return _bool;
	}

	/**
	 * A new Mytask is made on each call because an AsyncTask instance can be executed only once.
	 * The dialog can be cancelled, but cancelling it does not stop the task.
	 */
	public void dooSave(View view) {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		new Mytask().execute();
	}

	public void selectNianyueDialog() {
		// The listener writes the chosen year-month string straight into the shoucishangpai view,
		// which doSave later sends.
		NianyuePickerDialog dialog = new NianyuePickerDialog(this, 0L);
		dialog.setOnNianyueSetListener(new NianyuePickerDialog.OnNianyueSetListener() {
			@Override
			public void OnNianyueSet(AlertDialog dialog, String Nianyue) {
				TextView hx = (TextView) findViewById(R.id.shoucishangpai);
				hx.setText(Nianyue);
			}
		});

		dialog.show();
	}

	public void selectQuyu() {
		// Request codes 1 to 4 used by the select methods match the cases in onActivityResult;
		// here level 2 and the current BangjiazaixianActivity.city are passed to the area picker.
		Intent intent = new Intent(this, AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		intent.putExtra("level", 2);
		intent.putExtra("code", BangjiazaixianActivity.city);
		startActivityForResult(intent, 1);
	}

	public void selectBiansuxiang() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择变速箱");
		intent.putExtra("attributeName", "biansuxiang");
		startActivityForResult(intent, 2);
	}
	public void selectYanse() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择颜色");
		intent.putExtra("attributeName", "yanse");
		startActivityForResult(intent, 3);
	}
	/**
	 * Request code 4 asks the brand picker for a value and a "qcpp" extra; the result handler
	 * stores the "qcpp" extra as the view's tag.
	 */
	public void selectPinpaichexing() {
		Intent intent = new Intent(this, SelectCheLiangPinPaiActivity.class);
		intent.putExtra("title", "选择品牌车型");
		intent.putExtra("code", "01");
		startActivityForResult(intent, 4);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 回调
		super.onActivityResult(requestCode, resultCode, data);
		// aq is built again here so that its id lookups work on this activity's views when a
		// result comes back.
		aq = new AQuery(this);
		String value = data == null ? null : data.getStringExtra("value");
		// A cancelled picker (any result code other than RESULT_OK) leaves the field as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				aq.id(R.id.quyu).text(value);
				// The tag has the form province-city-area-code, and doSave splits it on "-". For
				// example, "p-c-a-s" gives province p, city c, areaCode a and street s.
				aq.id(R.id.quyu)
						.tag(BangjiazaixianActivity.province + "-" + BangjiazaixianActivity.city + "-" + BangjiazaixianActivity.area + "-" + data.getStringExtra("code"));
				break;
			case 2:
				aq.id(R.id.biansuxiang).text(value);
				break;
			case 3:
				aq.id(R.id.yanse).text(value);
				break;
			case 4:
				aq.id(R.id.pinpaichexing).text(value);
				// doSave reads this tag as "qcpp"; until the brand picker has returned, the tag is
				// null.
				aq.id(R.id.pinpaichexing).tag(data.getStringExtra("qcpp"));
				break;
			}

		}

	}

	/**
	 * Title, contact person, phone and area are checked in that order. The first empty one gets
	 * its own toast and stops the submit; every other field may be empty.
	 */
	public void check(View view) {
		if (aq.id(R.id.et_title).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入标题", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.et_linkman).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入联系人", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.et_phone).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入联系电话", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.quyu).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请选择区域", Toast.LENGTH_SHORT).show();
		} else {
			dooSave(view);
		}
	}

	/**
	 * Most values are the CharSequence returned by getText rather than a String; only qcpp and the
	 * area tag parts come from tags.
	 */
	public void doSave(String pics) {
		params = new HashMap<String, Object>();
		String url = Constants.IP + "/interface/mMessageWebInterface/doSave.action?";
		params.put("pinpaichexing", aq.id(R.id.pinpaichexing).getText());
		params.put("qcpp", (String) aq.id(R.id.pinpaichexing).getTag());
		params.put("yanse", aq.id(R.id.yanse).getText());
		params.put("biansuxiang", aq.id(R.id.biansuxiang).getText());
		params.put("paiqiliang", aq.id(R.id.et_manufacturers).getText());
		params.put("shoucishangpai", aq.id(R.id.shoucishangpai).getText());
		params.put("xingshilicheng", aq.id(R.id.et_mileage).getText());
		params.put("shoujia", aq.id(R.id.et_money).getText());
		params.put("lianxiren", aq.id(R.id.et_linkman).getText());
		params.put("lianxidianhua", aq.id(R.id.et_phone).getText());
		params.put("title", aq.id(R.id.et_title).getText());
		params.put("miaoshu", aq.id(R.id.et_describe).getText());

		// Edit mode sends the item's "id", the area text as "fenlei" and the new picture list to
		// Constants.UPDATE_FREE_INFORMATION; it does not use the area tag.
		if (it.getStringExtra("leixin").equals("guanli")) {
			params.put("pictures", pics);
			params.put("fenlei", aq.id(R.id.quyu).getText());
			params.put("id", XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id", ""));
			// Only HTTP 200 shows success and closes the screen; otherwise the form is kept.
			aq.ajax(Constants.UPDATE_FREE_INFORMATION, params, JSONObject.class, new AjaxCallback<JSONObject>() {

				@Override
				public void callback(String url, JSONObject json, AjaxStatus status) {
					System.out.println("json-->" + json);
					// Any status but 200 shows the error and keeps the screen open, so the user
					// can submit again.
					if (status.getCode() != 200) {
						Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
						if (mProgressDialog != null)
							mProgressDialog.dismiss();
						mProgressDialog = null;
						return;
					}
					Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
					if (mProgressDialog != null)
						mProgressDialog.dismiss();
					mProgressDialog = null;
					finish();
				}
			});
		} else {

			// Only onActivityResult case 1 sets this tag; it must have at least four "-"-separated
			// parts for indexes 0 to 3.
			String[] areaarray = ((String) aq.id(R.id.quyu).getTag()).split("-");
			params.put("province", areaarray[0]);
			params.put("city", areaarray[1]);
			params.put("areaCode", areaarray[2]);
			params.put("street", areaarray[3]);
			params.put("pictures", pics);
			// businessScope is passed through from the launching intent unchanged.
			params.put("businessScope", it.getStringExtra("businessScope"));

			SharedPreferences share = getSharedPreferences("user", MODE_PRIVATE);
			// A "type" of "0" sends the nickname and user id. Any other type, including a missing
			// one (""), sends shopName and shopId instead.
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

				@Override
				public void callback(String url, JSONObject json, AjaxStatus status) {
					// On success the shared Bimp picture state and saved files are reset, as in
					// mHandler case 1, so the next publish screen starts with no pictures.
					if (status.getCode() == 200) {
						Toast.makeText(getApplicationContext(), "信息发布成功，审核中请等待。欢迎使用优信通发布信息！", Toast.LENGTH_SHORT).show();
						// 选择图片清空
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
						et_manufacturers.setText("");
						et_describe.setText("");
						et_mileage.setText("");
						et_money.setText("");
						aq.id(R.id.quyu).text("");
						aq.id(R.id.yanse).text("");
						aq.id(R.id.biansuxiang).text("");
						finish();
					} else {
						Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
					}
					// The dialog is closed on both success and failure; this callback's own checks
					// do not go through mHandler.
					if (mProgressDialog != null)
						mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			});

		}
	}

	public void initTop() {

		// The tv_more view is relabelled as a link that opens PublishInfo.
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GongchengcetuolajiActivity.this, PublishInfo.class);
				startActivity(intent);
			}
		});
		((TextView) findViewById(R.id.tv_title)).setText("工程车拖拉机");
	}

	/**
	 * Caches the seven edit fields that the successful publish callback clears; the other fields
	 * are reached through aq instead.
	 */
	public void init() {
		et_manufacturers = (EditText) findViewById(R.id.et_manufacturers);
		et_mileage = (EditText) findViewById(R.id.et_mileage);
		et_money = (EditText) findViewById(R.id.et_money);
		et_linkman = (EditText) findViewById(R.id.et_linkman);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_title = (EditText) findViewById(R.id.et_title);
		et_describe = (EditText) findViewById(R.id.et_describe);
	}

}
