/*
 * Drives a form that publishes a new garage or parking-space listing, or edits an existing one
 * when the launching intent's "leixin" extra is "guanli". In edit mode onCreate fills the fields
 * from the XinxiguanliActivity.items entry at the "position" extra, and a worker thread downloads
 * that entry's pictures into the shared Bimp list. The publish button runs check, which validates
 * the required fields. dooSave then shows a progress dialog and starts Mytask, whose background
 * uploadpic uploads the pictures and calls doSave to post the form with AQuery. The dialog is
 * closed by mHandler when the upload fails, or by the ajax callback, and a successful post
 * finishes the activity.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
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
import com.cyrovik.android.util.AlertDialogUtils;
import com.cyrovik.android.util.Http;
import com.cyrovik.android.util.UpPicTool;
import com.cyrovik.android.util.Utils;
import com.cyrovik.android.view.TosAdapterView;
import com.cyrovik.android.view.TosGallery;
import com.cyrovik.android.view.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 车库车位 发布信息
 */
public class ChekuceweifabuActivity extends PublishParentActivity {
	/**
	 * Wheel labels shown by NumberAdapter, whose getCount is this array's length (six here).
	 */
	String[] mData = new String[] { "0", "1", "2", "3", "4", "5" };
	private WheelView wv = null;
	/**
	 * ScrollRunnable keeps reposting itself while this is true, and setting it to false stops the
	 * loop after the current step.
	 */
	boolean mStart = false;
	private String phone;
	private String linkman;
	private String describe;
	private String title;
	private String square;
	private String money;
	private TextView tv_publish;
	private String village;
	private EditText et_xiaoqu;
	private AQuery listAq;
	private AQuery aq;
	/**
	 * Request parameters, rebuilt by each doSave call and cleared after a successful new post.
	 */
	private Map<String, Object> params;
	private EditText et_phone;
	private EditText et_linkman;
	private EditText et_describe;
	private EditText et_title;
	private EditText et_square;
	private EditText et_money;
	private Intent it;
	/**
	 * Shared by dooSave, mHandler and both ajax callbacks; each place that closes the dialog also
	 * sets this to null, so a later close is skipped.
	 */
	ProgressDialog mProgressDialog;
	String laiyuanflag = "0";
	/**
	 * Every message but 200 first dismisses any open progress dialog. Code 1 also clears the shared Bimp
	 * picture state and saved files before finishing, and 200 adds the picture in msg.obj to Bimp.bmp
	 * and refreshes the picture adapter.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mProgressDialog != null && msg.what != 200) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			switch (msg.what) {
			case 0:
				Toast.makeText(ChekuceweifabuActivity.this, (CharSequence) msg.obj, 400).show();
				break;
			case 1:
				Toast.makeText(ChekuceweifabuActivity.this, (CharSequence) msg.obj, 400).show();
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
				Bimp.bmp.add((Bitmap) msg.obj);
				PublishedActivity.adpaternotify();
				break;
			}
		}
	};
	SharedPreferences share = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_chekuceweifabu);
		super.Init();
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		it = getIntent();
		// The "leixin" extra must be present, because equals is called on it directly. "guanli"
		// selects edit mode, where "position" must be a valid index into
		// XinxiguanliActivity.items, since the -1 default would make items.get throw.
		if (it.getStringExtra("leixin").equals("guanli")) {
			List<String> bitWuliao = new ArrayList<String>();
			// The item's "picture" value is a comma-separated list of paths, each appended to
			// Constants.imgURL; for "a.jpg,b.jpg" two downloads run one after the other.
			final String pics = XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("picture", "");

			if (pics != null && pics.trim().length() > 0) {
				// Pictures download off the main thread. Each decoded bitmap is saved under a
				// millisecond timestamp name, then posted with message 200, which adds it to
				// Bimp.bmp and refreshes the picture adapter. A failed download is skipped, and the
				// loop goes on with the later pictures in the list.
				new Thread(new Runnable() {

					@Override
					public void run() {
						String[] picarr = pics.split(",");
						for (int i = 0; i < picarr.length; i++) {
							String picurl = picarr[i];
							byte[] json = Http.getImage(Constants.imgURL + picurl);
							if (json != null) {
								Bitmap bmp = BitmapFactory.decodeByteArray(json, 0, json.length);
								FileUtils.saveBitmap(bmp, "" + System.currentTimeMillis() + ".JPEG");
								Message message = new Message();
								message.what = 200;
								message.obj = bmp;
								mHandler.sendMessage(message);
							} else {
								continue;
							}
						}
					}
				}).start();
			}

			// Each form field is filled from the same item, keyed by the field names that doSave
			// later sends back.
			aq.id(R.id.xiaoqu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("xiaoqu", ""));
			aq.id(R.id.et_money).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("shoujia", ""));
			aq.id(R.id.et_square).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("mianji", ""));
			aq.id(R.id.et_title).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("title", ""));
			aq.id(R.id.et_describe).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("miaoshu", ""));
			aq.id(R.id.et_linkman).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxiren", ""));
			aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxidianhua", ""));
			aq.id(R.id.tv_publish).text("修改信息");
			// The region label joins province, city and areaCode with no separator. In edit mode
			// doSave sends this text as "fenlei" and never reads the quyu tag.
			aq.id(R.id.quyu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("province", "")
					+ XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("city", "") + XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("areaCode", ""));

		}
		// These bindings come after init(), so they replace the click listeners init set on
		// tv_publish and quyu, because a View keeps a single OnClickListener. AQuery calls the
		// named public method by reflection.
		aq.id(R.id.tv_publish).clicked(this, "check");
		aq.id(R.id.quyu).clicked(this, "selectQuyu");
		aq.id(R.id.laiyuan).clicked(this, "selectLaiyuan");
	}

	/**
	 * Runs on Mytask's background thread. UpPicTool.upload fills imgIds, and only the first id is
	 * handed to doSave. A failed upload leaves imgIds empty; then nothing is saved and message 0
	 * says so.
	 */
	private boolean uploadpic() {

		List<String> imgIds = new ArrayList<String>();
		boolean result = UpPicTool.upload(imgIds);
		if (imgIds.isEmpty()) {
			mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
			return false;
		}
		doSave(imgIds.get(0));
		return result;
	}

	/**
	 * Called from check once validation passes. The dialog is cancelable, so the user can close it
	 * while Mytask keeps running.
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
	 * 选择来源
	 */
	public void selectLaiyuan() {
		// Request code 2 routes the chosen source back to the laiyuan label in onActivityResult.
		Intent it = new Intent(ChekuceweifabuActivity.this, SelectActivity.class);
		it.putExtra("title", "选择来源");
		it.putExtra("attributeName", "laiyuan");
		startActivityForResult(it, 2);
	}

	/**
	 * 选择区域
	 */
	public void selectQuyu() {
		// Request code 1. Level 2 and the current city code from BangjiazaixianActivity scope the
		// area picker, and the result fills both the quyu label and its tag.
		Intent it = new Intent(ChekuceweifabuActivity.this, AreaSelectFaBuActivity.class);
		it.putExtra("title", "选择区域");
		it.putExtra("level", 2);
		it.putExtra("code", BangjiazaixianActivity.city);
		startActivityForResult(it, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		aq = new AQuery(this);
		String result = (data == null) ? null : data.getStringExtra("value");
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				aq.id(R.id.quyu).text(result);
				// The tag packs four parts as province-city-area-code, taken from the
				// BangjiazaixianActivity statics plus the returned code. doSave splits it on "-",
				// so "P-C-A-S" sends province P, city C, areaCode A and street S; a "-" inside any
				// part would shift the values into the wrong keys.
				aq.id(R.id.quyu).tag(BangjiazaixianActivity.province + "-" + BangjiazaixianActivity.city + "-" + BangjiazaixianActivity.area + "-" + data.getStringExtra("code"));
				break;
			case 2:
				aq.id(R.id.laiyuan).text(result);
				break;
			}
		}
	}

	/**
	 * Checks region, title, contact and phone in that order and stops at the first empty one with
	 * a toast. The save starts only when all four have text.
	 */
	public void check(View view) {
		if (aq.id(R.id.quyu).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请选择所在区域", Toast.LENGTH_SHORT).show();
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
	 * Runs on Mytask's background thread through uploadpic, with the first uploaded image id as
	 * pics. Both branches send the seven text fields. Edit mode then posts the item id to
	 * Constants.UPDATE_FREE_INFORMATION, while a new post goes to doSave.action with region, owner
	 * and source details.
	 */
	public void doSave(String pics) {
		params = new HashMap<String, Object>();
		String url = Constants.IP + "/interface/mMessageWebInterface/doSave.action?";
		params.put("xiaoqu", aq.id(R.id.xiaoqu).getText());
		params.put("shoujia", aq.id(R.id.et_money).getText());
		params.put("mianji", aq.id(R.id.et_square).getText());
		params.put("title", aq.id(R.id.et_title).getText());
		params.put("miaoshu", aq.id(R.id.et_describe).getText());
		params.put("lianxiren", aq.id(R.id.et_linkman).getText());
		params.put("lianxidianhua", aq.id(R.id.et_phone).getText());

		if (it.getStringExtra("leixin").equals("guanli")) {
			params.put("pictures", pics);
			params.put("fenlei", aq.id(R.id.quyu).getText());
			// The id ties the update to the item being edited and is read from the same position
			// as the prefill.
			params.put("id", XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id", ""));
			url = Constants.UPDATE_FREE_INFORMATION;
			aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
				@Override
				public void callback(String url, JSONObject json, AjaxStatus status) {
					// On status 200 the activity closes. On any other status the form stays open
					// for a retry, and the dialog is closed in both cases.
					if (status.getCode() == 200) {
						Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
					}
					if (mProgressDialog != null)
						mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			});
		} else {

			// The tag exists only after a region pick in onActivityResult; check tests the label
			// text, not the tag.
			String[] areaarray = ((String) aq.id(R.id.quyu).getTag()).split("-");
			params.put("province", areaarray[0]);
			params.put("city", areaarray[1]);
			params.put("areaCode", areaarray[2]);
			params.put("street", areaarray[3]);
			params.put("pictures", pics);
			// businessScope is passed through unchanged from the launching intent.
			params.put("businessScope", it.getStringExtra("businessScope"));
			SharedPreferences share = getSharedPreferences("user", Context.MODE_PRIVATE);
			// Type "0" accounts post under their nickname and user id, and every other type posts
			// under the shop name and shop id. The type itself is sent in both cases.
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
					if (status.getCode() == 200) {
						Toast.makeText(getApplicationContext(), "信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！", Toast.LENGTH_SHORT).show();
						// Resets the shared picture state and deletes the saved picture files so
						// the next publish screen starts empty, then clears the form before
						// finishing.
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
						et_title.setText("");
						et_money.setText("");
						et_square.setText("");
						et_xiaoqu.setText("");
						aq.id(R.id.quyu).text("");
						aq.id(R.id.laiyuan).text("");
						finish();
					} else {
						Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
					}
					if (mProgressDialog != null)
						mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			});
		}

	}

	// 初始化头部
	public void initTop() {
		// The header's right-hand text opens the PublishInfo screen.
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(ChekuceweifabuActivity.this, PublishInfo.class);
				startActivity(it);
			}
		});
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("车库车位");
	}

	public void init() {
		// quyu gets the dialog listener click here, and onCreate later rebinds it.
		View quyu = (View) findViewById(R.id.quyu);
		quyu.setOnClickListener(click);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_linkman = (EditText) findViewById(R.id.et_linkman);
		et_describe = (EditText) findViewById(R.id.et_describe);
		et_title = (EditText) findViewById(R.id.et_title);
		et_square = (EditText) findViewById(R.id.et_square);
		et_money = (EditText) findViewById(R.id.et_money);
		et_xiaoqu = (EditText) findViewById(R.id.xiaoqu);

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
				village = et_xiaoqu.getText().toString().trim();

				// An invalid number empties the phone field and shows a warning, but the summary
				// toast below is still shown.
				if (!Utils.isMobileNO(phone)) {
					et_phone.setText("");
					et_phone.setFocusable(true);
					Toast.makeText(aq.getContext(), "请输入正确的手机号！", Toast.LENGTH_LONG).show();
				}
				Toast.makeText(aq.getContext(), phone + linkman + describe + title + square + money + village, Toast.LENGTH_LONG).show();
			}
		});

		// The same views are looked up again, and tv_publish gets a second listener that replaces
		// the first. It differs only in leaving out the xiaoqu value.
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
				if (!Utils.isMobileNO(phone)) {
					et_phone.setText("");
					et_phone.setFocusable(true);

					Toast.makeText(aq.getContext(), "请输入正确的手机号！", Toast.LENGTH_LONG).show();
				}
				Toast.makeText(aq.getContext(), phone + linkman + describe + title + square + money, Toast.LENGTH_LONG).show();

			}
		});
	}

	private void startScrolling() {
		wv.post(new ScrollRunnable(wv));
	}

	private class ScrollRunnable implements Runnable {
		WheelView mWheelView;

		public ScrollRunnable(WheelView wheelView) {
			this.mWheelView = wheelView;
		}

		@Override
		public void run() {
			// Moves the wheel one step forward and wraps around: with six items, position 5 goes
			// to (5 + 1) % 6 = 0. The wheel must hold at least one item, because a zero count
			// makes the modulo throw ArithmeticException.
			int nextPos = mWheelView.getSelectedItemPosition();
			int count = mWheelView.getCount();
			nextPos = (nextPos + 1) % count;
			mWheelView.setSelection(nextPos);
			if (mStart) {
				// A zero delay reposts this runnable on the view's message queue, so scrolling
				// goes on until mStart is false.
				mWheelView.postDelayed(this, 0);
			}
		}
	}

	private TosAdapterView.OnItemSelectedListener mListener = new TosAdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
		}

		@Override
		public void onNothingSelected(TosAdapterView<?> parent) {
		}
	};

	// 数字适配器
	private class NumberAdapter extends BaseAdapter {
		/**
		 * Row height: the constructor passes 50 once through Utils.pixelToDp, and the result is
		 * applied to every new row.
		 */
		int mHeight = 50;

		public NumberAdapter() {
			mHeight = (int) Utils.pixelToDp(ChekuceweifabuActivity.this, mHeight);
		}

		@Override
		public int getCount() {
			return (mData != null) ? mData.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView txtView = null;
			// A new TextView is built and styled only when there is no recycled view. A recycled
			// view is already styled, so it is just cast and given its new label.
			if (convertView == null) {
				convertView = new TextView(ChekuceweifabuActivity.this);
				convertView.setLayoutParams(new TosGallery.LayoutParams(TosGallery.LayoutParams.MATCH_PARENT, mHeight));
				txtView = (TextView) convertView;
				txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
				txtView.setTextColor(0xff000000);
				txtView.setGravity(Gravity.CENTER);
			}

			if (null == txtView) {
				txtView = (TextView) convertView;
			}

			txtView.setText(mData[position]);

			return convertView;
		}
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.quyu:
				// The dialog lists eight identical "发布" entries, and tapping one only prints to
				// standard output.
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < 8; i++) {
					list.add("发布");
				}
				ListView listview = AlertDialogUtils.setFabuXuanzhe(ChekuceweifabuActivity.this, list, "这是title");
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						System.out.println("点击事件");
					}
				});
				break;
			}
		}
	};

	/**
	 * Moves uploadpic, and with it doSave, off the main thread. doInBackground returns "true"
	 * whatever the upload result, and no onPostExecute is defined, so the outcome reaches the user
	 * only through mHandler and the ajax callbacks.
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
