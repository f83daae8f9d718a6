/*
 * Publishes a shop-for-rent listing, or edits an existing one when the leixin extra is "guanli".
 * In edit mode onCreate fills the form from XinxiguanliActivity.items at the position extra. It
 * also downloads the old pictures on a worker thread and posts each bitmap to mHandler, which adds
 * it to Bimp.bmp on the main thread. Chooser screens return their values through onActivityResult
 * by request code. A submit runs check(), dooSave(), Mytask in the background, uploadpic() and
 * then doSave(), which sends an update or a new publish request whose callback dismisses the
 * progress dialog.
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

/**
 * 商铺出租发布（leixin 为 "guanli" 时修改已发布的信息）
 */
public class ShangpucuzuActivity extends PublishParentActivity {
	/**
	 * Launch intent, kept so doSave can read leixin, position and businessScope again at submit
	 * time.
	 */
	private Intent it;
	/**
	 * Created in dooSave and set back to null by whichever request callback or failure message
	 * dismisses it, so it is dismissed only once.
	 */
	ProgressDialog mProgressDialog;
	private EditText et_linkman, et_describe, et_title, et_phone, et_address,
			et_money, et_square;
	private AQuery aq;
	/**
	 * Request body, rebuilt on each doSave; the publish callback clears it after a success.
	 */
	private Map<String, Object> params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_shangpuchushoufabu);
		super.Init();
		initTop();
		init();
		aq = new AQuery(this);
		it = getIntent();
		if ("guanli".equals(it.getStringExtra("leixin"))) {
			// Edit mode relies on a position extra that indexes an entry of
			// XinxiguanliActivity.items.
			JSONObject item = XinxiguanliActivity.items.get(it.getIntExtra("position", -1));
			final String pics = item.optString("picture", "");
			// picture holds comma-separated image paths relative to Constants.imgURL; for example
			// "a.jpg,b.jpg" gives two downloads.
			if (pics != null && pics.trim().length() > 0) {
				// 下载原有图片
				new Thread(new Runnable() {
					public void run() {
						String[] picarr = pics.split(",");
						for (int i = 0; i < picarr.length; i++) {
							byte[] by = Http.getImage(Constants.imgURL + picarr[i]);
							// A failed download is skipped so the remaining pictures still load.
							if (by == null) continue;
							Bitmap bm = BitmapFactory.decodeByteArray(by, 0, by.length);
							// Each bitmap is also saved through FileUtils under a name built from
							// the current millisecond time.
							FileUtils.saveBitmap(bm, "" + System.currentTimeMillis() + ".JPEG");
							Message message = new Message();
							message.what = 200;
							message.obj = bm;
							// The bitmap goes to mHandler with what 200, so Bimp.bmp and the
							// adapter refresh are updated on the main thread.
							mHandler.sendMessage(message);
						}
					}
				}).start();
			}
			aq.id(R.id.et_address).text(item.optString("shangpudizhi", ""));
			aq.id(R.id.gongxu).text(item.optString("chuzugongxu", ""));
			aq.id(R.id.et_money).text(item.optString("zujin1", ""));
			aq.id(R.id.et_square).text(item.optString("mianji", ""));
			aq.id(R.id.shangpuleixing).text(item.optString("shangpuleixing", ""));
			aq.id(R.id.et_title).text(item.optString("title", ""));
			aq.id(R.id.et_describe).text(item.optString("miaoshu", ""));
			aq.id(R.id.et_linkman).text(item.optString("lianxiren", ""));
			aq.id(R.id.et_phone).text(item.optString("lianxidianhua", ""));
			aq.id(R.id.tv_publish).text("修改信息");
			// Edit mode sets only the quyu text, not its tag. Accordingly, doSave's edit branch
			// sends this text as fenlei instead of splitting a tag.
			aq.id(R.id.quyu).text(item.optString("province", "") + item.optString("city", "") + item.optString("areaCode", ""));
		}
		// AQuery binds these clicks by method name, so renaming check or the select methods breaks
		// the binding without a compile error.
		aq.id(R.id.tv_publish).clicked(this, "check");
		aq.id(R.id.quyu).clicked(this, "selectQuyu");
		aq.id(R.id.shangpuleixing).clicked(this, "selectShangpuleixing");
		aq.id(R.id.gongxu).clicked(this, "selectGongxu");
		aq.id(R.id.laiyuan).clicked(this, "selectLaiyuan");
	}

	/**
	 * Runs on Mytask's worker thread. The list starts empty and its contents are read after
	 * UpPicTool.upload returns. An empty list is reported through mHandler with what 0, which also
	 * dismisses the dialog. Otherwise only the first element is passed to doSave as the pictures
	 * value.
	 */
	private boolean uploadpic() {
		List<String> list = new ArrayList<String>();
		boolean success = UpPicTool.upload(list);
		if (list.size() == 0) {
			// 图片上传失败
			mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
			return false;
		}
		doSave(list.get(0));
		return success;
	}

	/**
	 * Shows a cancelable progress dialog, then starts the upload-and-save chain on Mytask. The
	 * dialog stays up until a request callback or the failure message dismisses it.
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

	/**
	 * 选择商铺类型
	 */
	public void selectShangpuleixing() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择商铺类型");
		intent.putExtra("attributeName", "shangpuleixing");
		startActivityForResult(intent, 4);
	}

	/**
	 * 选择来源
	 */
	public void selectLaiyuan() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择来源");
		intent.putExtra("attributeName", "laiyuan");
		startActivityForResult(intent, 3);
	}

	/**
	 * 选择出租供需
	 */
	public void selectGongxu() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择供需");
		intent.putExtra("attributeName", "chuzugongxu");
		startActivityForResult(intent, 2);
	}

	public void selectQuyu() {
		Intent intent = new Intent(this, AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		intent.putExtra("level", 2);
		// The area chooser starts at level 2 under the current city code.
		intent.putExtra("code", BangjiazaixianActivity.city);
		startActivityForResult(intent, 1);
	}

	/**
	 * Request codes identify the chooser: 1 is area, 2 supply/demand, 3 source and 4 shop type.
	 * Results that are not RESULT_OK write nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		aq = new AQuery(this);
		// value is null when the chooser returned no data intent.
		String value = (data == null) ? null : data.getStringExtra("value");
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				aq.id(R.id.quyu).text(value);
				// The tag holds province-city-area-code, which the publish branch of doSave splits
				// on "-". For example "P-C-A-S" yields province P, city C, areaCode A and street
				// S.
				aq.id(R.id.quyu).tag(BangjiazaixianActivity.province + "-" + BangjiazaixianActivity.city + "-"
						+ BangjiazaixianActivity.area + "-" + data.getStringExtra("code"));
				break;
			case 2:
				aq.id(R.id.gongxu).text(value);
				break;
			case 3:
				aq.id(R.id.laiyuan).text(value);
				break;
			case 4:
				aq.id(R.id.shangpuleixing).text(value);
				break;
			}
		}
	}

	/**
	 * Checks the fields in a fixed order and reports only the first missing one. Six fields are
	 * required; address, area size, description, shop type and source may stay empty. The form is
	 * submitted only when all six are set.
	 */
	public void check(View v) {
		if (aq.id(R.id.quyu).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请选择所在区域", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.et_money).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入租金", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.et_title).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入标题", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.et_linkman).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入联系人", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.et_phone).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入联系电话", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.gongxu).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请选择供需", Toast.LENGTH_SHORT).show();
		} else {
			dooSave(v);
		}
	}

	/**
	 * Called from uploadpic on the worker thread. The AQuery requests run asynchronously, and
	 * their callbacks show toasts and finish the activity.
	 */
	public void doSave(String pics) {
		params = new HashMap<String, Object>();
		String url = Constants.IP + "/interface/mMessageWebInterface/doSave.action?";
		params.put("shangpudizhi", aq.id(R.id.et_address).getText());
		params.put("chuzugongxu", aq.id(R.id.gongxu).getText());
		params.put("zujin1", aq.id(R.id.et_money).getText());
		params.put("mianji", aq.id(R.id.et_square).getText());
		params.put("shangpuleixing", aq.id(R.id.shangpuleixing).getText());
		params.put("title", aq.id(R.id.et_title).getText());
		params.put("miaoshu", aq.id(R.id.et_describe).getText());
		params.put("lianxiren", aq.id(R.id.et_linkman).getText());
		params.put("lianxidianhua", aq.id(R.id.et_phone).getText());

		// The edit branch posts to the update endpoint with the record id taken from the same
		// items entry used in onCreate.
		if ("guanli".equals(it.getStringExtra("leixin"))) {
			params.put("pictures", pics);
			params.put("fenlei", aq.id(R.id.quyu).getText());
			params.put("id", XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id", ""));
			aq.ajax(Constants.UPDATE_FREE_INFORMATION, params, JSONObject.class,
					new AjaxCallback<JSONObject>() {
						@Override
						public void callback(String url, JSONObject json, AjaxStatus status) {
							if (status.getCode() == 200) {
								Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
							}
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						}
					});
		} else {
			// 区域 tag：省-市-区-街道
			String[] areaarray = ((String) aq.id(R.id.quyu).getTag()).split("-");
			// The four parts come from the tag set in onActivityResult case 1. The publish branch
			// therefore needs an area picked through that chooser, since check() tests only the
			// displayed text.
			params.put("province", areaarray[0]);
			params.put("city", areaarray[1]);
			params.put("areaCode", areaarray[2]);
			params.put("street", areaarray[3]);
			params.put("pictures", pics);
			params.put("businessScope", it.getStringExtra("businessScope"));
			// Publisher identity comes from the saved user preferences. Type "0" (personal) sends
			// the nickname and id; any other type sends the shop name and shop id.
			SharedPreferences share = getSharedPreferences("user", 0);
			if (share.getString("type", "").equals("0")) {// 个人
				params.put("source", share.getString("nickname", ""));
				params.put("infoowner", share.getString("id", ""));
				params.put("type", share.getString("type", ""));
			} else {// 商家
				params.put("source", share.getString("shopName", ""));
				params.put("infoowner", share.getString("shopId", ""));
				params.put("type", share.getString("type", ""));
			}
			aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
				@Override
				public void callback(String url, JSONObject json, AjaxStatus status) {
					if (status.getCode() == 200) {
						Toast.makeText(getApplicationContext(), "信息发布成功，审核中请等待。欢迎使用示例平台发布信息！", Toast.LENGTH_SHORT).show();
						// After a successful publish, the shared picture state in Bimp and the
						// picture directory are reset so the next form starts without images.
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
						et_square.setText("");
						et_money.setText("");
						aq.id(R.id.quyu).text("");
						aq.id(R.id.laiyuan).text("");
						aq.id(R.id.gongxu).text("");
						aq.id(R.id.shangpuleixing).text("");
						finish();
					} else {
						Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
					}
					// The dialog is dismissed whether the request succeeded or not.
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}
			});
		}
	}

	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShangpucuzuActivity.this, PublishInfo.class);
				startActivity(intent);
			}
		});
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("商铺出租");
	}

	public void init() {
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_address = (EditText) findViewById(R.id.et_address);
		et_linkman = (EditText) findViewById(R.id.et_linkman);
		et_describe = (EditText) findViewById(R.id.et_describe);
		et_title = (EditText) findViewById(R.id.et_title);
		et_square = (EditText) findViewById(R.id.et_square);
		et_money = (EditText) findViewById(R.id.et_money);
		// The rent field is relabelled here because this screen shares its layout with the
		// shop-for-sale form.
		et_money.setHint("租金（元/月）");
	}

	/**
	 * Always returns "true". Upload failures are reported through mHandler instead of through the
	 * task result.
	 */
	private class Mytask extends AsyncTask<Object, Void, String> {
		@Override
		protected String doInBackground(Object... params) {
			uploadpic();
			return "true";
		}
	}

	/**
	 * Runs on the main thread. what 0 dismisses the dialog and shows msg.obj as toast text, and
	 * what 200 appends the downloaded bitmap and refreshes the picture adapter.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				Toast.makeText(ShangpucuzuActivity.this, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 200:
				Bimp.bmp.add((Bitmap) msg.obj);
				PublishedActivity.adpaternotify();
				break;
			default:
				break;
			}
		}
	};
}
