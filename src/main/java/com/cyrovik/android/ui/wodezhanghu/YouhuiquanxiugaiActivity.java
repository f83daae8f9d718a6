/*
 * Loads an existing record by the id passed in the launching Intent, fills an edit form from the
 * returned JSON, and posts the edited form to a second URL. On load, cb fills the fields and
 * DownLoadPictask fetches the stored pictures into the shared static Bimp lists and slots, then
 * tells PublishedActivity's adapters to redraw. On submit, dooSave validates the form and starts
 * Mytask2, whose background uploadpic uploads the pictures through UpPicTool and then calls doSave
 * to post the fields. Success clears the Bimp state and the picture directory, returns result code
 * 200 and finishes; the progress dialog is dismissed by whichever path ends the submit.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

import org.json.JSONObject;

@SuppressLint("NewApi")
public class YouhuiquanxiugaiActivity extends PublishParentActivity {

	/**
	 * Dates are held as yyyy-MM-dd text; the picker, the validation and the request all read this
	 * text back rather than a stored Date.
	 */
	private TextView startDateView, endDateView;

	private AQuery aq, listAq;
	/**
	 * Bound in init, so init must run before cb fills them from the loaded JSON.
	 */
	private EditText etmark, etcount, ettitle, etzdy;
	private CheckBox zhutui;
	private RadioGroup cash_rg;
	/**
	 * Built fresh by each doSave call and cleared by its success callback.
	 */
	HashMap<String, Object> params;
	/**
	 * Record id from the launching Intent's "id" extra, appended as the id query parameter to both
	 * the load URL and the edit URL.
	 */
	private String id;

	/**
	 * Created by dooSave; whichever of the handler or the edit callback runs first dismisses it
	 * and sets it to null, so the null checks stop a second dismiss.
	 */
	ProgressDialog mProgressDialog;
	private String mTitle = "";

	/**
	 * Bound to the looper of the thread that constructs the activity, so background code such as
	 * uploadpic reports through it to show toasts.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message first hides the submit dialog, so a failed upload (what 0) also ends
			// the waiting state.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();// 让进度条隐藏
				mProgressDialog = null;
			}
			switch (msg.what) {
			case 0:
				Toast.makeText(YouhuiquanxiugaiActivity.this, (CharSequence) msg.obj, 400).show();
				break;
			case 1:
				// Success path: resets the shared Bimp picture state and the picture directory
				// before closing.
				Toast.makeText(YouhuiquanxiugaiActivity.this, (CharSequence) msg.obj, 400).show();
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
				// Only asks PublishedActivity to refresh its list; the dialog is still dismissed
				// above.
				PublishedActivity.adpaternotify();
				break;
			}
		}
	};

	private DatePickerDialog.OnDateSetListener onStartDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			// Writes the chosen date back as zero-padded yyyy-MM-dd. The picker's month is
			// zero-based, so monthOfYear 2 with dayOfMonth 7 becomes month 03 and day 07.
			startDateView.setText(new StringBuilder()
					.append(year)
					.append("-")
					.append((monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1))
							: (monthOfYear + 1)).append("-")
					.append((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth));

		}
	};

	private DatePickerDialog.OnDateSetListener onEndDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Same formatting as the start listener, applied to the end date view.
			endDateView.setText(new StringBuilder()
					.append(year)
					.append("-")
					.append((monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1))
							: (monthOfYear + 1)).append("-")
					.append((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth));

		}
	};

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_more:
				Intent intent = new Intent(YouhuiquanxiugaiActivity.this, PublishInfo.class);
				startActivity(intent);
				break;
			case R.id.set_start_date:
				// The date text must be three dash-separated integers, otherwise parseInt or the
				// array index throws; the month is reduced by one because the picker counts months
				// from zero.
				String[] startStr = startDateView.getText().toString()
						.split("-");
				new DatePickerDialog(YouhuiquanxiugaiActivity.this,
						onStartDateSetListener, Integer.parseInt(startStr[0]),
						Integer.parseInt(startStr[1]) - 1,
						Integer.parseInt(startStr[2])).show();
				break;
			case R.id.set_end_date:
				String[] endStr = endDateView.getText().toString().split("-");
				new DatePickerDialog(YouhuiquanxiugaiActivity.this,
						onEndDateSetListener, Integer.parseInt(endStr[0]),
						Integer.parseInt(endStr[1]) - 1,
						Integer.parseInt(endStr[2])).show();
				break;

			case R.id.bt_tijiao:
				// Submit goes through dooSave's validation, never straight to doSave.
				dooSave(null);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Runs on Mytask2's background thread. Both uploads fill their list in place; an empty list
	 * from either stops the submit with a message to mHandler, and only a list of exactly one
	 * entry supplies a value, so two or more entries leave "null".
	 */
	private boolean uploadpic() {
		List<String> list = new ArrayList<String>();
		List<String> listSingle = new ArrayList<String>();
		boolean bool = UpPicTool.upload(list);
		UpPicTool.uploadSingle(listSingle);
		if (list.isEmpty() || listSingle.isEmpty()) {
			mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
			return false;
		}
		// When an upload had nothing to send and gives an empty string, the literal text "null"
		// is sent. cb treats "null" the same as no picture when reading it back.
		String duo = "null", single = "null";
		if (list.size() == 1) {
			duo = list.get(0);
			if (duo.equals(""))
				duo = "null";
		}
		if (listSingle.size() == 1) {
			single = listSingle.get(0);
			if (single.equals(""))
				single = "null";
		}
		// The post happens only after both uploads, so the request carries their results.
		doSave(duo, single);
		return bool;
	}

	/**
	 * pics goes to infoPhoto and pic1 to picture. Form fields are read again here instead of being
	 * passed from dooSave, so the money mapping below must match the one in dooSave.
	 */
	@SuppressLint("NewApi")
	public void doSave(String pics, String pic1) {
		params = new HashMap<String, Object>();

		String title = ((EditText) findViewById(R.id.title_input)).getText()
				.toString();
		String mark = ((EditText) findViewById(R.id.mark_input)).getText()
				.toString();
		String startDate = startDateView.getText().toString();
		String endDate = endDateView.getText().toString();

		String money = "0";

		// No checked button leaves money at "0"; the custom amount is then sent separately as
		// customer.
		switch (cash_rg.getCheckedRadioButtonId()) {
		case R.id.cash_5:
			money = "5";
			break;
		case R.id.cash_10:
			money = "10";
			break;
		case R.id.cash_20:
			money = "20";
			break;
		case R.id.cash_30:
			money = "30";
			break;
		case R.id.cash_50:
			money = "50";
			break;
		case R.id.cash_100:
			money = "100";
			break;
		case R.id.cash_200:
			money = "200";
			break;
		case R.id.cash_500:
			money = "500";
			break;
		}

		String zdymianzhi = etzdy.getText().toString();
		// An empty custom amount is sent as "0".
		if (TextUtils.isEmpty(zdymianzhi))
			zdymianzhi = "0";

		String count = ((EditText) findViewById(R.id.youhuiquan_number))
				.getText().toString();

		params.put("picture", pic1);
		params.put("title", title);
		params.put("introduction", mark);
		params.put("startTime", startDate);
		params.put("endTime", endDate);
		params.put("money", money);
		params.put("isMain", zhutui.isChecked() ? "y" : "n");
		params.put("buchong", count);
		params.put("customer", zdymianzhi);
		params.put("infoPhoto", pics);

		String url = Constants.daijinquan_xiugai_url + "?id=" + id;

		aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				// Only HTTP 200 counts as saved; any other code shows the status error and keeps
				// the activity open with the form intact.
				if (status.getCode() == 200) {
					Toast.makeText(getApplicationContext(), "信息修改成功！",
							Toast.LENGTH_SHORT).show();
					
					params.clear();
					Bimp.bmp.clear();
					Bimp.drr.clear();
					Bimp.photo = null;
					Bimp.photoDir = null;
					Bimp.drrupload.clear();
					Bimp.max = 0;
					FileUtils.deleteDir();
					Bimp.act_bool=true;
					
					Intent intent2 = new Intent();
					// Result code 200 tells the caller that the record changed.
					setResult(200, intent2);
					finish();
				} else {
					Toast.makeText(getApplicationContext(), status.getError(),
							Toast.LENGTH_SHORT).show();
				}
				// Runs for both outcomes, so the dialog does not stay up after a reply.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();// 让进度条隐藏
					mProgressDialog = null;
				}
			}
		});
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: title, description, both
	 * dates, date order, amount, count. Only when all pass does it show the dialog and start
	 * Mytask2; the view argument is not read.
	 */
	public void dooSave(View view) {
		String title = ((EditText) findViewById(R.id.title_input)).getText()
				.toString();
		String mark = ((EditText) findViewById(R.id.mark_input)).getText()
				.toString();
		String startDate = startDateView.getText().toString();
		String endDate = endDateView.getText().toString();

		if (TextUtils.isEmpty(title)) {
			Toast.makeText(this, "活动标题不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(mark)) {
			Toast.makeText(this, "活动说明不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}

		if (startDate.isEmpty()) {
			Toast.makeText(this, "请选择开始日期", Toast.LENGTH_SHORT).show();
			return;
		}

		if (endDate.isEmpty()) {
			Toast.makeText(this, "请选择结束日期！", Toast.LENGTH_SHORT).show();
			return;
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			// Start is taken at the beginning of its day and end at the last second of its day, so
			// equal dates pass: start 00:00:00 is not after end 23:59:59 of the same day.
			Date sdate = sdf.parse(startDate + " 0:0:0");
			Date edate = sdf.parse(endDate + " 23:59:59");

			if (sdate.after(edate)) {
				Toast.makeText(this, "有效开始日期不能晚于结束日期！", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		} catch (ParseException e) {
			Toast.makeText(this, "有效日期选择有误！", Toast.LENGTH_SHORT).show();
			return;
		}

		String money = "0";

		switch (cash_rg.getCheckedRadioButtonId()) {
		case R.id.cash_5:
			money = "5";
			break;
		case R.id.cash_10:
			money = "10";
			break;
		case R.id.cash_20:
			money = "20";
			break;
		case R.id.cash_30:
			money = "30";
			break;
		case R.id.cash_50:
			money = "50";
			break;
		case R.id.cash_100:
			money = "100";
			break;
		case R.id.cash_200:
			money = "200";
			break;
		case R.id.cash_500:
			money = "500";
			break;
		}

		String zdymianzhi = etzdy.getText().toString();
		if (TextUtils.isEmpty(zdymianzhi))
			zdymianzhi = "0";

		// A preset or a custom amount is required; typing 0 as the custom amount counts as none.
		if (money.equals("0") && zdymianzhi.equals("0")) {
			Toast.makeText(this, "请选择或输入优惠券面值！", Toast.LENGTH_SHORT).show();
			return;
		}

		String count = ((EditText) findViewById(R.id.youhuiquan_number))
				.getText().toString();

		// Only emptiness is checked; the count is sent as typed.
		if (TextUtils.isEmpty(count)) {
			Toast.makeText(this, "数量不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}

		// Cancelable, so the user can close it while the upload continues in the background.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();

		new Mytask2().execute();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is caught and only printed to standard output.
		try {
			super.onCreate(savedInstanceState);
			super.setContentView(R.layout.wodezhanghu_youhuiquanxiugai);
			super.Init();

			id = getIntent().getStringExtra("id");

			// initTop and init bind the views before the load request, so cb can fill them when
			// the reply arrives.
			initTop();
			init();

			aq = new AQuery(this);

			// The request shows the progress view while loading; cb runs only on HTTP 200,
			// otherwise a toast shows the code and the form keeps today's dates from init.
			AQuery progress = aq.progress(R.id.progress);
			progress.ajax(Constants.daijinquan_xiangxi_url+"?id="+id, JSONObject.class,
					new AjaxCallback<JSONObject>() {

						@Override
						public void callback(String url, JSONObject json,
								AjaxStatus status) {

							if (status.getCode() == 200) {
								cb(json);
							} else {
								Toast.makeText(getApplicationContext(),
										"网络错误！" + status.getCode(),
										Toast.LENGTH_SHORT).show();
							}

						}
					});

		} catch (Exception e) {
			System.out.println("##"+e.getMessage());
		}

	}

	/**
	 * Resets every shared Bimp selection field, including drrupload, and deletes the saved picture
	 * directory.
	 */
	private void clearReceiveObj() {

		// 清空已选择的图片信息
		Bimp.bmp.clear();
		Bimp.drr.clear();
		Bimp.photo = null;
		Bimp.drrupload.clear();
		Bimp.photoDir = null;
		Bimp.max = 0;
		FileUtils.deleteDir();
		Bimp.act_bool = true;
	}

	/**
	 * The tv_more view doubles as a link that opens PublishInfo through the shared click listener.
	 */
	public void initTop() {
		((TextView) findViewById(R.id.tv_more)).setText("发布须知");

		findViewById(R.id.tv_more).setOnClickListener(click);
		((TextView) findViewById(R.id.tv_title)).setText("修改优惠券信息");
	}

	/**
	 * Fills the form from the loaded record. Strings that are empty or the literal "null" mean no
	 * picture, matching what uploadpic sends.
	 */
	public void cb(JSONObject json) {

		
		String infoPhoto=json.optString("infoPhoto", "");
		if(!TextUtils.isEmpty(infoPhoto)&&!infoPhoto.equals("null")){
			downloadpics(infoPhoto,"infoPhoto");
		}
		
		String picture=json.optString("picture", "");
		if(!TextUtils.isEmpty(picture)&&!picture.equals("null")){
			downloadpics(picture,"picture");
		}
		
		// These overwrite the dates for today that init set.
		startDateView.setText(json.optString("startTime",""));
		endDateView.setText(json.optString("endTime", ""));

		ettitle.setText(json.optString("title",""));
		etmark.setText(json.optString("introduction", ""));
		etcount.setText(json.optString("buchong", ""));
		// Setting the custom amount fires its watcher, which may clear the radio group; the money
		// switch below runs after it, so a stored preset amount still ends up checked.
		etzdy.setText(json.optString("customer", ""));

		if (json.optString("isMain", "").equals("y")){
			zhutui.setChecked(true);
		}else{
			zhutui.setChecked(false);
		}
		// Only the eight preset amounts select a button; any other value, or a missing one read as
		// 0, leaves the group as it is.
		switch (json.optInt("money", 0)) {
		case 5:
			cash_rg.check(R.id.cash_5);
			break;
		case 10:
			cash_rg.check(R.id.cash_10);
			break;
		case 20:
			cash_rg.check(R.id.cash_20);
			break;
		case 30:
			cash_rg.check(R.id.cash_30);
			break;
		case 50:
			cash_rg.check(R.id.cash_50);
			break;
		case 100:
			cash_rg.check(R.id.cash_100);
			break;
		case 200:
			cash_rg.check(R.id.cash_200);
			break;
		case 500:
			cash_rg.check(R.id.cash_500);
			break;
		}
	}

	public void init() {
		ettitle = (EditText) findViewById(R.id.title_input);
		etmark = (EditText) findViewById(R.id.mark_input);
		etcount = (EditText) findViewById(R.id.youhuiquan_number);
		cash_rg = (RadioGroup) findViewById(R.id.cash_rg);
		zhutui = (CheckBox) findViewById(R.id.zhutui);

		startDateView = (TextView) findViewById(R.id.start_date);
		endDateView = (TextView) findViewById(R.id.end_date);
		etzdy = ((EditText) findViewById(R.id.youhuiquan_zdy));
		// Typing a custom amount clears the preset choice. count is the number of characters just
		// inserted, so deletions, and a whole text of "0", keep the preset.
		etzdy.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (count > 0 && !s.toString().equals("0")) {
					cash_rg.clearCheck();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 取系统时间，并格式化为yyyy-MM-dd 格式
		Date da = new Date(System.currentTimeMillis());
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		// 设置在文本中显示格式化后的系统时间
		startDateView.setText(df.format(da));
		endDateView.setText(df.format(da));

		findViewById(R.id.set_start_date).setOnClickListener(click);
		findViewById(R.id.set_end_date).setOnClickListener(click);
		findViewById(R.id.bt_tijiao).setOnClickListener(click);

		LinearLayout layout = (LinearLayout) findViewById(R.id.daijinquan_layout);

		RadioButton radioGroup5;
		RadioButton radioGroup10;
		RadioButton radioGroup20;
		RadioButton radioGroup30;
		RadioButton radioGroup50;
		RadioButton radioGroup100;
		RadioButton radioGroup200;
		RadioButton radioGroup500;
		radioGroup5 = (RadioButton) findViewById(R.id.cash_5);
		radioGroup10 = (RadioButton) findViewById(R.id.cash_10);
		radioGroup20 = (RadioButton) findViewById(R.id.cash_20);
		radioGroup30 = (RadioButton) findViewById(R.id.cash_30);
		radioGroup50 = (RadioButton) findViewById(R.id.cash_50);
		radioGroup100 = (RadioButton) findViewById(R.id.cash_100);
		radioGroup200 = (RadioButton) findViewById(R.id.cash_200);
		radioGroup500 = (RadioButton) findViewById(R.id.cash_500);

		// Each preset click checks its button and empties the custom amount; that setText inserts
		// no characters, so the watcher above does not undo the check.
		radioGroup5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cash_rg.check(R.id.cash_5);
				etzdy.setText("");
			}
		});

		radioGroup10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cash_rg.check(R.id.cash_10);
				etzdy.setText("");
			}
		});

		radioGroup20.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cash_rg.check(R.id.cash_20);
				etzdy.setText("");
			}
		});

		radioGroup30.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cash_rg.check(R.id.cash_30);
				etzdy.setText("");
			}
		});

		radioGroup50.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cash_rg.check(R.id.cash_50);
				etzdy.setText("");
			}
		});

		radioGroup100.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cash_rg.check(R.id.cash_100);
				etzdy.setText("");
			}
		});

		radioGroup200.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cash_rg.check(R.id.cash_200);
				etzdy.setText("");
			}
		});

		radioGroup500.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cash_rg.check(R.id.cash_500);
				etzdy.setText("");
			}
		});

		final EditText other_cash_input = (EditText) findViewById(R.id.cash_other_input);
		other_cash_input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				other_cash_input.getText().toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}
	
	private void downloadpics(String pics, String name) {
		// Blank or whitespace-only strings start no task.
		if (pics != null && pics.trim().length() > 0) {
			new DownLoadPictask().execute(pics, name);
		}
	}
	
	/**
	 * Arguments are the stored picture text and the field name, "picture" or "infoPhoto"; the
	 * result is that name, or "error".
	 */
	private class DownLoadPictask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... pics) {
			String[] picarr;
			// A comma-separated value holds several pictures; for "a.jpg,,b.jpg" the empty middle
			// entry is skipped.
			if (pics[0].contains(",")) {
				picarr = pics[0].split(",");
			} else {
				picarr = new String[] { pics[0] };
			}
			for (int i = 0; i < picarr.length; i++) {
				if (picarr[i].isEmpty()) {
					continue;
				}
				String picurl = picarr[i];
				byte[] by = Http.getImage(Constants.imgURL + Utils.suoluotu2(picurl));
				// A failed download returns "error" at once, so later pictures in the list are not
				// fetched and onPostExecute refreshes no adapter.
				if (by == null) {
					return "error";
				}
				Bitmap bm = BitmapFactory.decodeByteArray(by, 0, by.length);
				// Each picture image overwrites the single Bimp.photo slot, while infoPhoto images
				// are appended to Bimp.bmp. Saved files are named by the current milliseconds.
				if (pics[1].equals("picture")) {
					Bimp.photo = bm;

					FileUtils.saveBitmapSingle(bm,
							"" + System.currentTimeMillis());
				} else {
					Bimp.bmp.add(bm);
					FileUtils.saveBitmap(bm, "" + System.currentTimeMillis());
				}

			}

			return pics[1];
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread and tells the matching PublishedActivity adapter to redraw
			// from the Bimp data filled above.
			if (result.equals("picture")) {
				PublishedActivity.adapter_1picnotify();
			} else if (result.equals("infoPhoto")) {
				PublishedActivity.adpaternotify();
			}

		}
	}
	
	/**
	 * Moves uploadpic off the UI thread; its return value is dropped and there is no
	 * onPostExecute, so the dialog is closed only by mHandler or the edit callback.
	 */
	private class Mytask2 extends AsyncTask<Object, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... p) {
			uploadpic();
			return "true";
		}
	}
}
