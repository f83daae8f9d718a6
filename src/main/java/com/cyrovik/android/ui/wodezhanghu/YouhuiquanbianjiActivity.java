/*
 * Publishes a shop activity or, when the screen title is exactly "优 惠 券", a coupon. The screen
 * collects a title, description, date range and, for coupons, a face value and count. A tap on
 * bt_tijiao validates these in order, builds a form-encoded body and starts Mytask. Mytask first
 * uploads the main image from Bimp.photoDir and each path in Bimp.drr, appends the returned URLs
 * to the body, then posts it. Each outcome reaches mHandler as a message: what 0 shows an error
 * toast. What 1 shows success, clears the static Bimp image state shared with other screens,
 * deletes files through FileUtils.deleteDir, and closes the activity.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.cyrovik.android.Bimp;
import com.cyrovik.android.Constants;
import com.cyrovik.android.FileUtils;
import com.cyrovik.android.PublishParentActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.gongqiuxinxi.PublishInfo;
import com.cyrovik.android.util.Http;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YouhuiquanbianjiActivity extends PublishParentActivity {
	/**
	 * Shown while Mytask runs; only mHandler dismisses it and sets it back to null, so a later
	 * second message finds nothing to dismiss.
	 */
	ProgressDialog mProgressDialog;
	private AQuery aq;
	private AQuery listAq;
	private String mTitle = "";
	private CheckBox zhutui;

	private TextView startDateView;
	private TextView endDateView;
	
	private RadioGroup cash_rg;
	private EditText zdyEditText;

	/**
	 * Built with the no-argument constructor on the UI thread, so it runs on the main looper; this
	 * lets Mytask's background thread post toasts and close the screen through Message.obtain.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			switch (msg.what) {
			case 0:
				Toast.makeText(YouhuiquanbianjiActivity.this, (CharSequence) msg.obj,
						400).show();

				break;
			case 1:
				Toast.makeText(YouhuiquanbianjiActivity.this, (CharSequence) msg.obj,
						400).show();
				// Resets the shared picked-image state only after a successful publish, so a
				// failed submission keeps the user's images for a retry.
				Bimp.bmp.clear();
				Bimp.drr.clear();
				Bimp.photo=null;
				Bimp.photoDir=null;
				Bimp.max=0;
				FileUtils.deleteDir();
				Bimp.act_bool = true;
				YouhuiquanbianjiActivity.this.finish();
				break;

			default:
				break;
			}
		}

	};

	private DatePickerDialog.OnDateSetListener onStartDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// DatePicker months are 0-based, so one is added, and month and day are zero-padded;
			// for example, monthOfYear 2 and dayOfMonth 7 give "<year>-03-07". The click handler
			// splits this exact yyyy-MM-dd shape back into numbers.
			startDateView.setText(year + "-"
					+ ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
					+ "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
		}
	};

	private DatePickerDialog.OnDateSetListener onEndDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			endDateView.setText(year + "-"
					+ ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
					+ "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The intent must carry a "title" extra: mTitle.equals below throws on null. The title
		// also decides the coupon layout and the infoType sent on submit.
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.wodezhanghu_youhuiquanbianji);
		super.initSend();
		mTitle = getIntent().getStringExtra("title");
		initTop(mTitle);
		aq = new AQuery(this);
		aq.id(R.id.progress).visibility(View.GONE);
		// init runs before zdyEditText is assigned, which works only because the radio listeners
		// read that field when clicked, not when created.
		init(mTitle.equals("优 惠 券"));
		zdyEditText = (EditText) findViewById(R.id.youhuiquan_zdy);
		zdyEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing any inserted text other than a lone "0" clears the preset radio choice.
				// Each radio click clears this field, so at most one of the two usually holds a
				// value.
				if (count>0&&!s.toString().equals("0")) {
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

	}

	public void initTop(String title) {
		((TextView) findViewById(R.id.tv_more)).setText("发布须知");
		findViewById(R.id.tv_more).setOnClickListener(click);
		TextView tvTitle = ((TextView) findViewById(R.id.tv_title));
		tvTitle.setText(title);
	}

	/**
	 * flag is true only for the coupon title; only then are cash_rg and the radio listeners set
	 * up, and the coupon block is shown. Both date labels start at today in yyyy-MM-dd, so
	 * submitting without picking dates sends a one-day range.
	 */
	public void init(boolean flag) {
		zhutui = (CheckBox) findViewById(R.id.zhutui);
		startDateView = (TextView) findViewById(R.id.start_date);
		endDateView = (TextView) findViewById(R.id.end_date);
		Date da = new Date(System.currentTimeMillis());
		startDateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(da));
		endDateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(da));
		findViewById(R.id.set_start_date).setOnClickListener(click);
		findViewById(R.id.set_end_date).setOnClickListener(click);
		findViewById(R.id.bt_tijiao).setOnClickListener(click);
		LinearLayout ll = (LinearLayout) findViewById(R.id.daijinquan_layout);
		ll.setVisibility(flag?View.VISIBLE:View.GONE);
		if (flag) {
			cash_rg = (RadioGroup) findViewById(R.id.cash_rg);
			RadioButton radioGroup5=(RadioButton) findViewById(R.id.cash_5);
			RadioButton radioGroup10=(RadioButton) findViewById(R.id.cash_10);
			RadioButton radioGroup20=(RadioButton) findViewById(R.id.cash_20);
			RadioButton radioGroup30=(RadioButton) findViewById(R.id.cash_30);
			RadioButton radioGroup50=(RadioButton) findViewById(R.id.cash_50);
			RadioButton radioGroup100=(RadioButton) findViewById(R.id.cash_100);
			RadioButton radioGroup200=(RadioButton) findViewById(R.id.cash_200);
			RadioButton radioGroup500=(RadioButton) findViewById(R.id.cash_500);
			
			radioGroup5.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Checks the group explicitly and empties the custom-value field, so the
					// preset and the custom face value don't both stay filled.
					cash_rg.check(R.id.cash_5);
					zdyEditText.setText("");
				}
			});
			radioGroup10.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cash_rg.check(R.id.cash_10);
					zdyEditText.setText("");
				}
			});
			radioGroup20.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cash_rg.check(R.id.cash_20);
					zdyEditText.setText("");
				}
			});
			radioGroup30.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cash_rg.check(R.id.cash_30);
					zdyEditText.setText("");
				}
			});
			radioGroup50.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cash_rg.check(R.id.cash_50);
					zdyEditText.setText("");
				}
			});
			radioGroup100.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cash_rg.check(R.id.cash_100);
					zdyEditText.setText("");
				}
			});
			radioGroup200.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cash_rg.check(R.id.cash_200);
					zdyEditText.setText("");
				}
			});
			radioGroup500.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cash_rg.check(R.id.cash_500);
					zdyEditText.setText("");
				}
			});
			
			final EditText other_cash_input = (EditText) findViewById(R.id.cash_other_input);
			other_cash_input.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					String temp = other_cash_input.getText().toString();
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			
			
		}
	}

	View.OnClickListener click = new View.OnClickListener() {

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_more: {// 发布须知
				Intent intent = new Intent(YouhuiquanbianjiActivity.this,
						PublishInfo.class);
				startActivity(intent);
				break;
			}
			case R.id.set_start_date: {
				String startDate = startDateView.getText().toString();
				// The label is always written as yyyy-MM-dd, so the parts are year, 1-based month
				// and day; the month is lowered by one for the dialog's 0-based index.
				String[] startStr = startDate.split("-");
				new DatePickerDialog(YouhuiquanbianjiActivity.this,
						onStartDateSetListener, Integer.parseInt(startStr[0]),
						Integer.parseInt(startStr[1]) - 1, Integer
								.parseInt(startStr[2])).show();
				break;
			}
			case R.id.set_end_date: {
				String endDate = endDateView.getText().toString();
				String[] endStr = endDate.split("-");
				new DatePickerDialog(YouhuiquanbianjiActivity.this, onEndDateSetListener,
						Integer.parseInt(endStr[0]),
						Integer.parseInt(endStr[1]) - 1, Integer
								.parseInt(endStr[2])).show();
				break;
			}
			case R.id.bt_tijiao: {
				// Non-coupon activities are posted here; the coupon branch below replaces Url.
				// Images go to imageUrl in both cases.
				String Url = Constants.IP+"/interface/infoActivityWebInterface/appSaveInfoActivity.action";
				String imageUrl = Constants.IP+"/resource/kindeditor-4.1.7/jsp/upload_json.jsp?dir=image";
				String title = ((EditText) findViewById(R.id.title_input)).getText().toString();
				// Checks run in this order and stop at the first failure with a toast: title,
				// description, start date, end date, date order, then the coupon face value and
				// count.
				if(TextUtils.isEmpty(title)){
					Toast.makeText(YouhuiquanbianjiActivity.this, "活动标题不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				final String mark = ((EditText) findViewById(R.id.mark_input)).getText().toString();
				if(TextUtils.isEmpty(mark)){
					Toast.makeText(YouhuiquanbianjiActivity.this, "活动说明不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				String startDate = startDateView.getText().toString();
				String endDate = endDateView.getText().toString();
				if(startDate.isEmpty()){
					Toast.makeText(YouhuiquanbianjiActivity.this, "请选择开始日期", Toast.LENGTH_SHORT).show();
					return;
				}
				if(endDate.isEmpty()){
					Toast.makeText(YouhuiquanbianjiActivity.this, "请选择结束日期！", Toast.LENGTH_SHORT).show();
					return;
				}
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String type = "";
				// Maps the screen title to the infoType code sent for non-coupon posts; a title
				// not listed leaves type empty and sends an empty infoType.
				if(mTitle.equals("会员专区")){
					type = "huiyuandazhe";
				}else if(mTitle.equals("优 惠 券")){
					type = "youhuiquan";
				}else if(mTitle.equals("购物赠品")){
					type = "gouwuzengpin";
				}else if(mTitle.equals("消费积分")){
					type = "xiaofeijifen";
				}else if(mTitle.equals("积分兑换")){
					type = "jifenduihuan";
				}else if(mTitle.equals("特价商品")){
					type = "tejiashangpin";
				}else if(mTitle.equals("招聘信息") || mTitle.equals("商户招聘")){
					type = "zhaopinxinxi";
				}else if(mTitle.equals("开业大吉")){
					type = "kaiyedaji";
				}else if(mTitle.equals("新品上市")){
					type = "xinpindaohuo";
				}else if(mTitle.equals("限时促销")){
					type = "xianshicuxiao";
				}
				Date sdate;
				Date edate;
				try {
					// The start is taken at the beginning of its day and the end at the day's last
					// second, so equal dates pass; the check fails only when the start day is
					// later than the end day.
					sdate=sdf.parse(startDate+" 0:0:0");
					edate=sdf.parse(endDate+" 23:59:59");
					if(sdate.after(edate)){
						Toast.makeText(YouhuiquanbianjiActivity.this, "有效开始日期不能晚于结束日期！", Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (ParseException e1) {
					Toast.makeText(YouhuiquanbianjiActivity.this, "有效日期选择有误！", Toast.LENGTH_SHORT).show();
					return;
				}
				SharedPreferences share = getSharedPreferences("user",
						Context.MODE_PRIVATE);
				// Missing preference values fall back to "-1" and are still sent.
				String shopCode = share.getString("shopCode", "-1");
				String accountId = share.getString("id", "-1");

				final StringBuffer params = new StringBuffer();
				// Title and description are URL-encoded because users type them freely; the dates
				// hold only digits and dashes and are appended as they are.
				params.append("title").append("=").append(Uri.encode(title)).append("&")
						.append("introduction").append("=").append(Uri.encode(mark)).append("&")
						.append("startTime").append("=").append(startDate).append("&")
						.append("endTime").append("=").append(endDate).append("&")
						.append("shopCode").append("=").append(shopCode);
				boolean daijinquan = false;
				// The coupon layout is visible only when init got flag true, so this test picks
				// the same branch as the title check in onCreate.
				if (findViewById(R.id.daijinquan_layout).getVisibility()==View.VISIBLE) {
					daijinquan = true;
					
					String money = "0";
					// getCheckedRadioButtonId matches no case when nothing is checked, so money
					// stays "0".
					switch(cash_rg.getCheckedRadioButtonId()){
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
					
					String zdymianzhi = zdyEditText.getText().toString();
					if(TextUtils.isEmpty(zdymianzhi)){
						zdymianzhi = "0";
					}
					// Rejects only when both sources are empty or zero. A chosen preset and a
					// custom value are both sent, as money and customer.
					if(money.equals("0") && zdymianzhi.equals("0")){
						Toast.makeText(YouhuiquanbianjiActivity.this, "请选择或输入优惠券面值！", Toast.LENGTH_SHORT).show();
						return;
					}
					String count = ((EditText) findViewById(R.id.youhuiquan_number)).getText().toString();
					if(TextUtils.isEmpty(count)){
						Toast.makeText(YouhuiquanbianjiActivity.this, "数量不能为空！", Toast.LENGTH_SHORT).show();
						return;
					}
					params.append("&").append("money").append("=").append(money).append("&")
						.append("countNum").append("=").append(count);
					params.append("&").append("customer").append("=").append(zdymianzhi);
					
					if(zhutui.isChecked()){
						params.append("&").append("isMain").append("=").append("y");
					}else{
						params.append("&").append("isMain").append("=").append("n");
					}
					
					// Coupons are posted to a different endpoint, while image uploads still use
					// imageUrl.
					Url = Constants.MAINURL+"voucherWebInterface/doSave.action";
				}else{
					params.append("&").append("infoType").append("=").append(type).append("&")
					.append("accountId").append("=").append(accountId);
					if(zhutui.isChecked()){
						params.append("&").append("isMain").append("=").append("y");
					}else{
						params.append("&").append("isMain").append("=").append("n");
					}
					
				}
				mProgressDialog = new ProgressDialog(YouhuiquanbianjiActivity.this);
				mProgressDialog.setTitle("提交中");
				mProgressDialog.setMessage("正在提交，请稍候...");
				mProgressDialog.setIndeterminate(false);
				mProgressDialog.setCancelable(true);
				mProgressDialog.show();

				// Argument order is a contract with doInBackground: post URL, upload URL, body,
				// coupon flag, main image path, list of extra image paths. The body StringBuffer
				// is appended to in the background before posting.
				new Mytask().execute(Url,imageUrl,params,daijinquan,Bimp.photoDir,Bimp.drr);
				break;
			}
			case R.id.ll_return:
				// Same cleanup as a successful publish, so leaving this way also discards the
				// picked images and their files.
				Bimp.bmp.clear();
				Bimp.drr.clear();
				Bimp.photo=null;
				Bimp.photoDir=null;
				Bimp.max=0;
				FileUtils.deleteDir();
				Bimp.act_bool = true;
				YouhuiquanbianjiActivity.this.finish();
				break;
			}
		}
	};
	
	
	/**
	 * Returns the raw server reply, or null when an upload failed or the post threw IOException.
	 * Upload failures post their own what-0 message before returning null.
	 */
	private class Mytask extends AsyncTask<Object, Void, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Object... args) {
			try {
				String photo = "";
				String infoPhoto = "";
				boolean daijinquan = (Boolean) args[3];
				String photoDir = (String) args[4];
				List<String> dir = (List<String>) args[5];

				boolean success = true;
				// The main image is optional; when a path is given, success stays false until the
				// upload reply reports error 0.
				if(!TextUtils.isEmpty(photoDir)){
					success = false;
					Bitmap bm=null;
					try {
						bm=Bimp.getThumbPic(photoDir);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					//移动到新文件价
					String newStr=photoDir.substring(photoDir.lastIndexOf("/")+1, photoDir.lastIndexOf("."));
					String f=FileUtils.saveBitmap2(bm, newStr+"");
					File file=new File(f);
					if(file != null && file.exists()){
						String str = Http.toUploadFile(file, (String)args[1]);
						if(!TextUtils.isEmpty(str)){
							try {
								JSONObject obj = new JSONObject(str);
								// The upload reply counts as accepted only with "error" equal to
								// 0; a missing key reads as -1 and counts as failure, as does
								// unparsable JSON.
								int error = obj.optInt("error", -1);
								String imagePath = obj.optString("url");
								if(error==0){
									photo = imagePath;
									success = true;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						if(!success){
							Message message = Message.obtain(mHandler, 0);
							message.obj = daijinquan?"优惠券活动主图文件上传失败！":"活动主图文件上传失败！";
							message.sendToTarget();
							return null;
						}
					}else{
						Message message = Message.obtain(mHandler, 0);
						message.obj = daijinquan?"优惠券活动主图文件不存在！":"活动主图文件不存在！";
						message.sendToTarget();
						return null;
					}
				}
				
				if(dir != null && dir.size()>0){
					// The loop condition stops at the first failed image. Empty paths are skipped
					// without changing success.
					for(int i=0; i<dir.size() && success;i++){
						String path = dir.get(i);
						if(!TextUtils.isEmpty(path)){
							success = false;
							Bitmap bm=null;
							try {
								bm=Bimp.getThumbPic(path);
							} catch (Exception e) {
								e.printStackTrace();
							}
							//移动到新文件价
							String newStr=path.substring(path.lastIndexOf("/")+1, path.lastIndexOf("."));
							String f=FileUtils.saveBitmap2(bm, newStr+"");
							File file=new File(f);
							if(file != null && file.exists()){
								String str = Http.toUploadFile(file, (String)args[1]);
								if(!TextUtils.isEmpty(str)){
									try {
										JSONObject obj = new JSONObject(str);
										int error = obj.optInt("error", -1);
										String imagePath = obj.optString("url");
										if(error == 0){
											// Collects URLs as a comma-separated list, so two
											// uploads give "u1,u2".
											if(infoPhoto.length() == 0){
												infoPhoto = imagePath;
											}else{
												infoPhoto += ","+imagePath;
											}
											success = true;
										}
									} catch (JSONException e) {
										e.printStackTrace();
										success = false;
									}
								}else{
									success = false;
								}
								
								if(!success){
									Message message = Message.obtain(mHandler, 0);
									message.obj = "活动组合图片上传失败！";
									message.sendToTarget();
									return null;
								}
							}else{
								Message message = Message.obtain(mHandler, 0);
								message.obj = "图片文件不存在！";
								message.sendToTarget();
								return null;
							}
						}
					}
				}
				final StringBuffer params = (StringBuffer)args[2];
				if(!TextUtils.isEmpty(photo)){
					// Coupons send the main image URL as "picture", other activities as "photos";
					// both parameters are left out when there is no main image.
					params.append("&").append(daijinquan?"picture":"photos").append("=").append(photo);
				}
				if(!TextUtils.isEmpty(infoPhoto)){
					params.append("&").append("infoPhoto").append("=").append(infoPhoto);
				}
				
				// Http.post's reply is returned as-is; onPostExecute decides success from its
				// JSON.
				return Http.post((String)args[0],params.toString());
			}  catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
		  // Null, non-JSON replies and any resultCode other than 200, including a missing one read
		  // as -1, all fall through to the failure message. A null result after an upload failure
		  // therefore sends a second what-0 message after the first.
		  if(!TextUtils.isEmpty(result)){
			  try {
				JSONObject obj = new JSONObject(result);
				String resultString = obj.optString("msg"); 
				int code = obj.optInt("resultCode", -1);
				if(code == 200){
					Message message = Message.obtain(mHandler, 1);
					message.obj = "活动发布成功，请等待审批!";
					message.sendToTarget();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		  }
		  Message message = Message.obtain(mHandler, 0);
		  message.obj = "提交失败！";
		  message.sendToTarget();
		}
	}
}
