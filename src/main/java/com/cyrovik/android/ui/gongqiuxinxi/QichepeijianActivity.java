/*
 * Presents a form for publishing an auto-parts listing, or for editing one chosen in
 * XinxiguanliActivity when the "leixin" extra equals "guanli". In edit mode, onCreate fills the
 * fields from XinxiguanliActivity.items and downloads the saved pictures on a worker thread,
 * passing each bitmap to mHandler. Publishing runs check, then dooSave, which starts Mytask; its
 * background step uploads pictures through UpPicTool and then calls doSave, which posts the fields
 * with AQuery and finishes the screen on a 200 status. The static Bimp picture state and the
 * progress dialog are reset by the handler or by the ajax callbacks.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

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

public class QichepeijianActivity extends PublishParentActivity {

	/**
	 * Launch intent kept so that doSave can tell edit mode from publish mode and find the edited
	 * item through its "position" extra.
	 */
	private Intent it;
	private EditText et_title;
	private EditText et_describe;
	private EditText et_money;
	private EditText et_linkman;
	private EditText et_phone;
	private AQuery aq;
	private AQuery listAq;
	String laiyuanflag = "0";
	/**
	 * Request parameters, rebuilt on every doSave call and cleared after a successful publish.
	 */
	private Map<String, Object> params;
	SharedPreferences share = null;

	// 菊花
	ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_qichepeijian);

		super.Init();

		initTop();
		init();

		listAq = new AQuery(this);
		aq = new AQuery(this);
		it = getIntent();
		// The "leixin" extra must be present, since equals is called on it. Every lookup below
		// uses the "position" extra as an index into XinxiguanliActivity.items, so it must be a
		// valid index there.
		if (it.getStringExtra("leixin").equals("guanli")) {
			List<byte[]> paths = new ArrayList<byte[]>();
			final String pics = XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("picture", "");
			if(null != pics && pics.trim().length() > 0){
				// Each picture is fetched, decoded and saved under a current-millis file name.
				// Each image then posts one message 200 so the handler can add it to Bimp.bmp and
				// refresh the picture adapter. A fetch that returns null is skipped, and the
				// loop goes on with the remaining paths.
				new Thread(new Runnable() {
					@Override
					public void run() {
						String picarr[] = pics.split(",");
						for (int i = 0; i < picarr.length; i++) {
							String picurl = picarr[i];
							byte bb[] = Http.getImage(Constants.imgURL + picurl);
							if (bb == null) {
								continue;
							}
							Bitmap bm = BitmapFactory.decodeByteArray(bb, 0,
									bb.length);
							String newStr = String.valueOf(System
									.currentTimeMillis());
							FileUtils.saveBitmap(bm, newStr + ".JPEG");
							Message message = new Message();
							message.what = 200;
							message.obj = bm;
							mHandler.sendMessage(message);
						}
					}
				}).start();
			}
			System.out.println("获取到的-->" + XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("businessScope", ""));
			aq.id(R.id.et_title)
					.text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("title", ""));
			aq.id(R.id.et_describe)
					.text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("miaoshu", ""));
			aq.id(R.id.et_linkman)
					.text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxiren", ""));
			aq.id(R.id.et_phone)
					.text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxidianhua", ""));
			aq.id(R.id.et_money)
					.text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("shoujia", ""));
			aq.id(R.id.gongxu).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("gongxu", ""));
			aq.id(R.id.tv_publish).text("修改信息");
			// The region label joins province, city and areaCode with no separator. In edit mode
			// no region tag is set, and doSave sends this text as "fenlei" instead of splitting a
			// tag.
			aq.id(R.id.quyu)
					.text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("province", "")
							+ XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("city", "")
							+ XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("areaCode", ""));
		}

		// AQuery binds each handler by method name, so renaming check, selectQuyu, selectGongxu or
		// selectLaiyuan breaks these bindings without a compile error.
		aq.id(R.id.tv_publish).clicked(this, "check");
		aq.id(R.id.quyu).clicked(this, "selectQuyu");
		aq.id(R.id.gongxu).clicked(this, "selectGongxu");
		aq.id(R.id.laiyuan).clicked(this, "selectLaiyuan");

	}

	/** 上传图片后保存信息 */
	private boolean uploadpic() {
		List<String> list = new ArrayList<String>();
		// UpPicTool.upload fills the list it is given. Only whether the list ends up empty decides
		// if doSave runs.
		boolean success = UpPicTool.upload(list);
		// This runs on Mytask's worker thread, so the failure goes through mHandler. Message 0
		// shows the text and closes the dialog opened by dooSave.
		if (list.isEmpty()) {
			mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
			return false;
		}
		// Only the first entry of the list is sent on as the "pictures" value.
		doSave(list.get(0));
		return success;
	}

	/**
	 * Reached only after check passes. The dialog stays up until mHandler or a doSave callback
	 * dismisses it, because Mytask has no onPostExecute.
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

	public void selectLaiyuan() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择来源");
		intent.putExtra("attributeName", "laiyuan");
		// Request code 3. onActivityResult writes the chosen value into the laiyuan view.
		startActivityForResult(intent, 3);
	}

	public void selectGongxu() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择供需");
		intent.putExtra("attributeName", "gongxu");
		// Request code 2. onActivityResult writes the chosen value into the gongxu view.
		startActivityForResult(intent, 2);
	}

	/** 选择区域 */
	public void selectQuyu() {
		Intent intent = new Intent(this, AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		// The area picker opens at level 2 and starts from the city code held in
		// BangjiazaixianActivity.city. Request code 1 is handled in onActivityResult.
		intent.putExtra("level", 2);
		intent.putExtra("code", BangjiazaixianActivity.city);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		aq = new AQuery(this);
		// Reading the value only when data is non-null lets a cancelled picker return without an
		// exception. Nothing is written unless resultCode is RESULT_OK.
		String value = data == null ? null : data.getStringExtra("value");

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				aq.id(R.id.quyu).text(value);
				// The tag joins the selected province, city, area and the returned code with "-".
				// Publish-mode doSave splits it back into province, city, areaCode and street; for
				// example, "P-C-A-S" gives P, C, A and S.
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
			}
		}
	}

	/** 验证前台*/
	public void check(View v) {
		// Checks stop at the first empty field, in the order region, title, contact, phone.
		// Description, price and supply/demand may stay empty.
		if (aq.id(R.id.quyu).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请选择区域", Toast.LENGTH_SHORT).show();
			return;
		}else if (aq.id(R.id.et_title).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入标题", Toast.LENGTH_SHORT).show();
			return;
		}else if (aq.id(R.id.et_linkman).getText().toString()
				.isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入联系人", Toast.LENGTH_SHORT).show();
			return;
		}else if (aq.id(R.id.et_phone).getText().toString()
				.isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入联系电话", Toast.LENGTH_SHORT)
					.show();
			return;
		}else{
			dooSave(v);
		}
		
	}

	public void doSave(String pics) {
		params = new HashMap<String, Object>();
		String url = Constants.IP
				+ "/interface/mMessageWebInterface/doSave.action?";

		params.put("title", aq.id(R.id.et_title).getText());
		params.put("miaoshu", aq.id(R.id.et_describe).getText());
		params.put("shoujia", aq.id(R.id.et_money).getText());
		params.put("lianxiren", aq.id(R.id.et_linkman).getText());
		params.put("lianxidianhua", aq.id(R.id.et_phone).getText());
		params.put("gongxu", aq.id(R.id.gongxu).getText());

		// Edit mode sends the item id so that the server updates that item, and it sends the
		// region text rather than the split tag.
		if (it.getStringExtra("leixin").equals("guanli")) {
			params.put("pictures", pics);
			params.put("fenlei", aq.id(R.id.quyu).getText());
			params.put("id", XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id", ""));
			aq.ajax(Constants.UPDATE_FREE_INFORMATION,params,JSONObject.class, new AjaxCallback<JSONObject>() {
				@Override
				public void callback(String url, JSONObject json,
						AjaxStatus status) {
					System.out.println("json-->" + json);
					// Both branches close the dialog, but only success finishes the screen, so
					// after an error the form stays open for another try.
					if (status.getCode() == 200) {
						Toast.makeText(
								QichepeijianActivity.this.getApplicationContext(),"修改成功",
								Toast.LENGTH_SHORT).show();
						if (mProgressDialog != null)
							mProgressDialog.dismiss();
						mProgressDialog = null;
						finish();
					} else {
						Toast.makeText(QichepeijianActivity.this.getApplicationContext(),
								status.getError(), Toast.LENGTH_SHORT).show();
						if (mProgressDialog != null)
							mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}
			});
		} else {
			// Relies on the tag set for request code 1 in onActivityResult, which has four
			// dash-separated parts.
			String[] areaarray = ((String) aq.id(R.id.quyu).getTag()).split("-");
			params.put("province", areaarray[0]);
			params.put("city", areaarray[1]);
			params.put("areaCode", areaarray[2]);
			params.put("street", areaarray[3]);
			params.put("pictures", pics);

			params.put("businessScope", it.getStringExtra("businessScope"));
			// 实体店身份需要
			SharedPreferences share = getSharedPreferences("user", 0);
			// Type "0" sends the user's nickname and id as source and owner. Any other type sends
			// the shop name and shop id instead.
			if(share.getString("type", "").equals("0")){
				params.put("source",share.getString("nickname",""));
				params.put("infoowner",share.getString("id",""));
				params.put("type",share.getString("type",""));
			}else{
				params.put("source",share.getString("shopName",""));
				params.put("infoowner",share.getString("shopId",""));
				params.put("type",share.getString("type",""));
			}

			aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
				@Override
				public void callback(String url, JSONObject json,
						AjaxStatus status) {
					if (status.getCode() == 200) {

						Toast.makeText(QichepeijianActivity.this.getApplicationContext(),
								"信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！",
								Toast.LENGTH_SHORT).show();
						// Resetting the static Bimp fields and deleting the saved picture files
						// keeps this listing's pictures out of the next form that is opened.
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
						QichepeijianActivity.this.finish();
					} else {
						Toast.makeText(QichepeijianActivity.this.getApplicationContext(),
								status.getError(), Toast.LENGTH_SHORT).show();
					}
					// The dialog is closed after either branch, so a failed publish also ends the
					// wait.
					if (mProgressDialog != null)
						mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			});
		}
	}
	
	/** 标题栏 */
	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QichepeijianActivity.this,PublishInfo.class);
				startActivity(intent);
			}
		});
		TextView fenlei = (TextView) findViewById(R.id.tv_title);
		fenlei.setText("汽车配件");
	}

	/**
	 * Caches the text fields that the publish callback clears after success.
	 */
	public void init() {
		et_title = (EditText) findViewById(R.id.et_title);
		et_describe = (EditText) findViewById(R.id.et_describe);
		et_money = (EditText) findViewById(R.id.et_money);
		et_linkman = (EditText) findViewById(R.id.et_linkman);
		et_phone = (EditText) findViewById(R.id.et_phone);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message closes the progress dialog first, except the picture-refresh
			// message 200, which adds the picture in msg.obj to Bimp.bmp.
			if (mProgressDialog != null && msg.what != 200) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			switch (msg.what) {
			// Case 1 does the same Bimp reset as a successful publish and then closes the screen.
			case 1:
				Toast.makeText(QichepeijianActivity.this, (CharSequence) msg.obj, 400)
						.show();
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
				Toast.makeText(QichepeijianActivity.this, (CharSequence) msg.obj, 400)
						.show();
				break;
			// The handler was built on the main thread during activity construction. The bitmap
			// from the download thread therefore reaches Bimp.bmp and the adapter refresh on the
			// main thread, not on the worker.
			case 200:
				Bimp.bmp.add((Bitmap) msg.obj);
				PublishedActivity.adpaternotify();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Moves uploadpic off the main thread. Nothing reads the "true" result.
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
}
