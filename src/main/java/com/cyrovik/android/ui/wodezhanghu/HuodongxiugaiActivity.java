/*
 * Lets a user edit an existing activity record. onCreate fetches the record by the id extra and cb
 * fills the title, introduction, dates and isMain box. DownLoadPictask pulls the record's pictures
 * into the shared static Bimp state that the publishing adapters display. On submit, dooSave
 * validates the form and shows a progress dialog, Mytask2 runs uploadpic off the main thread, and
 * doSave sends the edited fields plus picture references to the update endpoint. Either mHandler
 * or the update callback closes the dialog, and a successful update clears the Bimp collections
 * and saved picture files before finishing.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Bimp;
import com.cyrovik.android.Constants;
import com.cyrovik.android.FileUtils;
import com.cyrovik.android.PublishParentActivity;
import com.cyrovik.android.PublishedActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.gongqiuxinxi.PublishInfo;
import com.cyrovik.android.util.Http;
import com.cyrovik.android.util.UpPicTool;
import com.cyrovik.android.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HuodongxiugaiActivity extends PublishParentActivity {

	private String mTitle = "";
	private AQuery listAq;
	private CheckBox zhutui;
	private EditText ettitle;
	private EditText etmark;
	/**
	 * Shown by dooSave; whichever path ends the submission dismisses it and sets it to null, so
	 * the null checks keep a second path from dismissing it again.
	 */
	ProgressDialog mProgressDialog;
	private RadioGroup cash_rg;
	private TextView startDateView;
	private TextView endDateView;
	private EditText etcount;

	/**
	 * Taken from the starting intent; id selects the record for both loading and updating, while
	 * account goes only into the update URL.
	 */
	private String id;
	private AQuery aq;
	private String account;

	/**
	 * Created on the main thread, so messages posted from the upload worker are handled there.
	 * Every message first closes the progress dialog. A what of 0 only shows the text in obj. A
	 * what of 1 shows it, resets the shared picture state and temporary files, and closes the
	 * screen. A what of 200 or 300 refreshes the multi-picture or single-picture adapter.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			switch (msg.what) {
			case 0: {
				Toast.makeText(HuodongxiugaiActivity.this, (CharSequence) msg.obj, 400).show();
				break;
			}
			case 1: {
				Toast.makeText(HuodongxiugaiActivity.this, (CharSequence) msg.obj, 400).show();
				Bimp.bmp.clear();
				Bimp.drr.clear();
				Bimp.photo = null;
				Bimp.photoDir = null;
				Bimp.max = 0;
				FileUtils.deleteDir();
				Bimp.act_bool = true;
				finish();

				break;
			}
			case 200:
				PublishedActivity.adpaternotify();
				break;
			case 300:
				PublishedActivity.adapter_1picnotify();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// init must run before the load request because cb writes into the views it looks up; any
		// exception during setup is only printed, leaving the screen as far as it got.
		try {
			super.onCreate(savedInstanceState);
			super.setContentView(R.layout.wodezhanghu_huodongxiugai);
			super.Init();
			id = getIntent().getStringExtra("id");
			account = getIntent().getStringExtra("account");

			initTop();
			init();

			aq = new AQuery(this);
			aq.progress(R.id.progress).ajax(Constants.bendicuxiao_mingxiurl + "?id=" + id,
					JSONObject.class, new AjaxCallback<JSONObject>() {
						public void callback(String url, JSONObject json, AjaxStatus status) {
							// Only HTTP 200 reaches cb; any other code shows a toast with that
							// code, and the form keeps today's dates and empty fields.
							if (status.getCode() == 200) {
								cb(json);
							} else {
								Toast.makeText(getApplicationContext(), "网络错误！" + status.getCode(), Toast.LENGTH_SHORT).show();
							}
						}
					});
		} catch (Exception e) {
			System.out.println("##" + e.getMessage());
		}
	}


	public void initTop() {
		((TextView) findViewById(R.id.tv_more)).setText("发布须知");
		findViewById(R.id.tv_more).setOnClickListener(click);
		((TextView) findViewById(R.id.tv_title)).setText("修改活动信息");
	}
	
	View.OnClickListener click=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_tijiao:
				dooSave(null);
				break;
			case R.id.tv_more:
				Intent intent=new Intent(HuodongxiugaiActivity.this, PublishInfo.class);
				startActivity(intent);
				break;
			// The pickers open on the date currently shown, which must be in yyyy-MM-dd form. The
			// month part becomes DatePickerDialog's zero-based index, so text 03 opens index 2,
			// and onDateSet adds the 1 back.
			case R.id.set_start_date:
				String[] startStr = startDateView.getText().toString().split("-");
				new DatePickerDialog(HuodongxiugaiActivity.this, onStartDateSetListener, Integer
						.parseInt(startStr[0]), Integer.parseInt(startStr[1]) - 1, Integer.parseInt(startStr[2]))
						.show();
				break;
			case R.id.set_end_date:
				String[] endStr = endDateView.getText().toString().split("-");
				new DatePickerDialog(HuodongxiugaiActivity.this, onEndDateSetListener, Integer.parseInt(endStr[0]),
						Integer.parseInt(endStr[1]) - 1, Integer.parseInt(endStr[2])).show();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Runs on the Mytask2 background thread. Each upload helper fills its list. Only a list with
	 * exactly one non-empty entry is sent; otherwise the literal "null" is sent, which cb also
	 * treats as no picture. A failed upload adds nothing to its list, and then nothing is sent.
	 * The returned flag covers only the multi-picture upload.
	 */
	private boolean uploadpic() {
		List<String> list = new ArrayList<String>();
		List<String> listSingle = new ArrayList<String>();
		boolean success = UpPicTool.upload(list);
		UpPicTool.uploadSingle(listSingle);
		// Both helpers must yield at least one entry; otherwise the failure text goes through
		// mHandler, which also closes the dialog, and no update is sent.
		if (list.isEmpty() || listSingle.isEmpty()) {
			mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
			return false;
		}
		String duo = "null";
		String single = "null";
		if (list.size() == 1) {
			duo = list.get(0);
			if (duo.equals("")) {
				duo = "null";
			}
		}
		if (listSingle.size() == 1) {
			single = listSingle.get(0);
			if (single.equals("")) {
				single = "null";
			}
		}
		// Still on the worker thread here, so doSave reads the form and starts the update request
		// from that thread.
		doSave(duo, single);
		return success;
	}

	HashMap<String, Object> params;

	@SuppressLint("NewApi")
	public void doSave(String pics, String pic1) {
		params = new HashMap<String, Object>();

		String title = ((EditText) findViewById(R.id.title_input)).getText().toString();
		String mark = ((EditText) findViewById(R.id.mark_input)).getText().toString();

		String startDate = startDateView.getText().toString();
		String endDate = endDateView.getText().toString();

		params.put("title", title);
		params.put("introduction", mark);
		params.put("startTime", startDate);
		params.put("endTime", endDate);
		params.put("isMain", zhutui.isChecked() ? "y" : "n");

		params.put("photos", pic1);
		params.put("infoPhoto", pics);

		// The record id and account from the intent pick which record is updated; the form values
		// travel in params.
		final String url = Constants.MANAGE_UPDATE_ACTIVITY + "?id=" + id + "&accountId=" + account;

		aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				if (status.getCode() == 200) {
					// A missing resultCode key leaves the empty string, so the response counts as
					// a failed update.
					String resultCode = "";
					try {
						resultCode = json.getString("resultCode");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (resultCode != null && resultCode.equals("200")) {
						Toast.makeText(getApplicationContext(), "信息修改成功！", Toast.LENGTH_SHORT).show();
						// 清数据
						params.clear();
						Bimp.bmp.clear();
						Bimp.drr.clear();
						Bimp.photo = null;
						Bimp.photoDir = null;
						Bimp.drrupload.clear();
						Bimp.max = 0;
						FileUtils.deleteDir();
						Bimp.act_bool = true;

						// Result code 200 tells the calling screen that the record changed.
						Intent intent2 = new Intent();
						setResult(200, intent2);

						finish();
					} else {
						Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
				}
				// Runs for success, a rejected update and an HTTP error alike, ending the dialog
				// that dooSave opened.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		});
	}

	/**
	 * Only moves uploadpic off the main thread. Its flag is ignored and the task always yields
	 * true with no onPostExecute, so outcomes reach the user through mHandler or the update
	 * callback.
	 */
	private class Mytask2 extends AsyncTask<Object, Void, String> {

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
	 * Checks the fields in order and stops at the first problem, each with its own toast.
	 */
	public void dooSave(View view) {
		String title = ((EditText) findViewById(R.id.title_input)).getText().toString();
		String mark = ((EditText) findViewById(R.id.mark_input)).getText().toString();
		String startDate = startDateView.getText().toString();
		String endDate = endDateView.getText().toString();

		if (TextUtils.isEmpty(title)) {
			Toast.makeText(this, "活动标题不能为空！", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(mark)) {
			Toast.makeText(this, "活动说明不能为空！", Toast.LENGTH_SHORT).show();
		} else if (startDate.isEmpty()) {
			Toast.makeText(this, "请选择开始日期", Toast.LENGTH_SHORT).show();
		} else if (endDate.isEmpty()) {
			Toast.makeText(this, "请选择结束日期！", Toast.LENGTH_SHORT).show();
		} else {

			// Start is taken at the beginning of its day and end at the last second of its day.
			// Equal start and end dates therefore pass, and only a start on a later day than the
			// end is rejected. Text that cannot be parsed shows the date error.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date sdate = sdf.parse(startDate + " 0:0:0");
				Date edate = sdf.parse(endDate + " 23:59:59");
				if (sdate.after(edate)) {
					Toast.makeText(this, "有效开始日期不能晚于结束日期！", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (ParseException e) {
				Toast.makeText(HuodongxiugaiActivity.this, "有效日期选择有误！", Toast.LENGTH_SHORT).show();
				return;
			}

			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setTitle("提交中");
			mProgressDialog.setMessage("正在提交，请稍候...");
			mProgressDialog.setIndeterminate(false);
			// The dialog is cancelable, so the user can close it while the upload and update keep
			// running in the background.
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
			new Mytask2().execute();
		}
	}

	public void init() {
		ettitle = (EditText) findViewById(R.id.title_input);
		etmark = (EditText) findViewById(R.id.mark_input);
		cash_rg = (RadioGroup) findViewById(R.id.cash_rg);
		zhutui = (CheckBox) findViewById(R.id.zhutui);

		startDateView = (TextView) findViewById(R.id.start_date);
		endDateView = (TextView) findViewById(R.id.end_date);
		// Both dates default to today in yyyy-MM-dd, the format the date buttons split; cb later
		// replaces them with the record's startTime and endTime.
		Date da = new Date(System.currentTimeMillis());
		startDateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(da));
		endDateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(da));

		findViewById(R.id.set_start_date).setOnClickListener(click);
		findViewById(R.id.set_end_date).setOnClickListener(click);
		findViewById(R.id.bt_tijiao).setOnClickListener(click);
	}

	private DatePickerDialog.OnDateSetListener onStartDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker startDate, int year, int month, int day) {
			// Month and day are zero-padded to two digits to keep the yyyy-MM-dd shape; month
			// index 2 and day 5 become -03-05.
			startDateView.setText(new StringBuilder().append(year).append("-")
					.append((month + 1) < 10 ? ("0" + (month + 1)) : (month + 1)).append("-")
					.append((day < 10) ? ("0" + day) : day).toString());
		}
	};

	private DatePickerDialog.OnDateSetListener onEndDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker endDate, int year, int month, int day) {
			// Same formatting as the start listener, written to the end date field.
			endDateView.setText(new StringBuilder().append(year).append("-")
					.append((month + 1) < 10 ? ("0" + (month + 1)) : (month + 1)).append("-")
					.append((day < 10) ? ("0" + day) : day).toString());
		}
	};

	/**
	 * Runs on the main thread from the load callback. Picture fields that are missing, empty or
	 * the literal null are skipped, matching the null that uploadpic sends for no picture.
	 * Downloads finish later in the background. Text fields and dates are set at once, with
	 * missing keys becoming empty text, and the box is checked only when isMain is exactly y.
	 */
	public void cb(JSONObject json) {
		String infoPhoto = json.optString("infoPhoto", "");
		if (!TextUtils.isEmpty(infoPhoto) && !infoPhoto.equals("null")) {
			downloadpics(infoPhoto, "infoPhoto");
		}
		String photos = json.optString("photos", "");
		if (!TextUtils.isEmpty(photos) && !photos.equals("null")) {
			downloadpics(photos, "photos");
		}

		startDateView.setText(json.optString("startTime", ""));
		endDateView.setText(json.optString("endTime", ""));
		ettitle.setText(json.optString("title", ""));
		etmark.setText(json.optString("introduction", ""));
		if (json.optString("isMain", "").equals("y")) {
			zhutui.setChecked(true);
		} else {
			zhutui.setChecked(false);
		}
	}

	private void downloadpics(String pics, String name) {
		// The trim only guards against blank input; the untrimmed string is what the task
		// receives.
		if (pics != null && pics.trim().length() > 0) {
			new DownLoadPictask().execute(pics, name);
		}
	}

	/**
	 * Takes the comma-separated picture list and the field name. The name decides where each
	 * decoded bitmap goes, and it is returned so onPostExecute knows which adapter to refresh.
	 */
	private class DownLoadPictask extends AsyncTask<String, Void, String> {

		String[] picarr;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... pics) {

			String picurl;
			if (pics[0].contains(",")) {
				picarr = pics[0].split(",");
			} else {
				picarr = new String[] { pics[0] };
			}
			// Empty entries are skipped, so a list like a,,b leads to two downloads.
			for (int i = 0; i < picarr.length; i++) {
				if (!picarr[i].isEmpty()) {
					picurl = picarr[i];
					byte[] by = Http.getImage(Constants.imgURL + (Utils.suoluotu2(picurl)));
					// A failed fetch stops the loop and returns error. Bitmaps already added stay
					// in Bimp, but no adapter is refreshed.
					if (by == null) {
						return "error";
					} else {
						Bitmap bm = BitmapFactory.decodeByteArray(by, 0, by.length);
						// infoPhoto pictures accumulate in Bimp.bmp, each saved under a file name
						// taken from the current time in milliseconds. For photos, each entry
						// replaces Bimp.photo, so with several entries only the last one is kept.
						if (pics[1].equals("infoPhoto")) {
							Bimp.bmp.add(bm);
							FileUtils.saveBitmap(bm, "" + System.currentTimeMillis());
						} else {
							Bimp.photo = bm;
							FileUtils.saveBitmapSingle(bm, "" + System.currentTimeMillis());
						}
					}
				}
			}
			return pics[1];
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.equals("photos")) {
				PublishedActivity.adapter_1picnotify();
			} else if (result.equals("infoPhoto")) {
				PublishedActivity.adpaternotify();
			}
		}
	}
}
