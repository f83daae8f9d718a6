/*
 * Collects a motorcycle listing in a form and either publishes it as new or updates an existing
 * one, chosen by the "leixin" intent extra. When editing, onCreate fills the form from
 * XinxiguanliActivity.items and downloads the listing's pictures on a thread, passing each one to
 * mHandler so it joins the static Bimp.bmp list. Picker screens for supply/demand, area and source
 * report back through onActivityResult, which writes their values into the form; the area result
 * also stores a dash-joined tag. Submitting runs check, then dooSave, which opens a progress
 * dialog and starts Mytask; its background uploadpic uploads the pictures and hands the first
 * returned entry to doSave, which posts the form with AQuery. The dialog is closed by mHandler
 * when the upload fails or by the ajax callback, and a successful new publish also resets the Bimp
 * picture state.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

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

public class MotuocheActivity extends PublishParentActivity{
	
	private EditText et_title,et_money,et_describe,et_linkman,et_phone;
	private TextView tv_publish;
	private AQuery listAq,aq;
	private String title,money,describe,linkman,phone;
	private Intent it;
	ProgressDialog mProgressDialog;
	String laiyuanflag = "0";
	SharedPreferences share=null;
	/**
	 * Request body built by doSave; a successful new publish clears it.
	 */
	private Map<String, Object> params;
	
	/**
	 * Any message but 200 first closes and clears the progress dialog; 200 adds the picture in msg.obj
	 * to Bimp.bmp and refreshes the picture adapter, while 1 also resets the shared Bimp picture
	 * state and temp files before closing.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Message 200 is left out here so a picture arriving from the download thread does not
			// close a dialog opened for submitting.
			if (mProgressDialog != null && msg.what != 200) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			switch (msg.what) {
			case 1:
				Toast.makeText(MotuocheActivity.this,(CharSequence) msg.obj, 400).show();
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
				// msg.obj must be a Bitmap here, as sent by the download thread in onCreate.
				Bimp.bmp.add((Bitmap) msg.obj);
				PublishedActivity.adpaternotify();
				break;
			case 0:
				// Sent by uploadpic with its failure text; the dialog was already closed above.
				Toast.makeText(MotuocheActivity.this,(CharSequence) msg.obj, 400).show();
				break;
			}
		};
	};

	/**
	 * Copies the five trimmed fields into the String fields and checks the phone; a bad number
	 * clears the phone field, yet the combined-text toast still shows and nothing is sent.
	 */
	View.OnClickListener click = new View.OnClickListener(){
		public void onClick(View v){
			
			switch(v.getId()){
				case R.id.tv_publish:
					//手机号的格式判断
					title = et_title.getText().toString().trim();
					describe = et_describe.getText().toString().trim();
					money = et_money.getText().toString().trim();
					linkman = et_linkman.getText().toString().trim();
					phone = et_phone.getText().toString().trim();
					if(!Utils.isMobileNO(phone)){
						et_phone.setText("");
						et_phone.setFocusable(true);
						Toast.makeText(aq.getContext(), "请输入正确的手机号！", Toast.LENGTH_LONG).show();
					}
					Toast.makeText(aq.getContext(), title+describe+money+linkman+phone, Toast.LENGTH_LONG).show();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_motuoche);
		super.Init();
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		it = getIntent();
		// A missing "leixin" extra makes this call throw; "guanli" selects edit mode, which reads
		// entry "position" of XinxiguanliActivity.items, so that extra must be a valid index
		// there.
		if(it.getStringExtra("leixin").equals("guanli")){
			List<Bitmap> bitlist = new ArrayList<Bitmap>();
			// "picture" holds comma-separated paths, each appended to Constants.imgURL; for
			// "a.jpg,b.jpg" the loop makes two downloads.
			final String pics = XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("picture", "");
			if (pics!=null && pics.trim().length()>0) {
				// Downloads run off the main thread; each decoded picture is saved under a
				// millisecond-timestamp name, then message 200 adds it to Bimp.bmp and refreshes
				// the grid.
				new Thread(new Runnable() {
					@Override
					public void run() {
						String[] picarr = pics.split(",");
						for (int i = 0; i < picarr.length; i++) {
							String picurl = picarr[i];
							byte[] by = Http.getImage(Constants.imgURL+picurl);
							// A failed download is skipped, and the loop goes on with the later
							// pictures in the list.
							if (by == null) {
								continue;
							}
							Bitmap bm = BitmapFactory.decodeByteArray(by, 0,by.length);
							FileUtils.saveBitmap(bm, String.valueOf(System
									.currentTimeMillis()) + ".JPEG");
							Message message = new Message();
							message.what = 200;
							message.obj = bm;
							mHandler.sendMessage(message);
						}
					}
				}).start();
			}
			System.out.println("获取到的-->"+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("businessScope", ""));
			aq.id(R.id.gongxu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("gongxu", ""));
			aq.id(R.id.et_title).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("title", ""));
			aq.id(R.id.et_money).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("shoujia", ""));
			aq.id(R.id.et_describe).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("miaoshu", ""));
			aq.id(R.id.et_linkman).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxiren", ""));
			aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxidianhua", ""));
			aq.id(R.id.tv_publish).text("修改信息");
			// The area label joins province, city and areaCode with no separator and sets no tag;
			// in edit mode doSave sends this text as fenlei and never reads the tag.
			aq.id(R.id.quyu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("province", "")+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("city", "")+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("areaCode", ""));
		}
		// clicked binds each view to the named method by reflection, so these methods must keep
		// their names and stay public.
		aq.id(R.id.tv_publish).clicked(this, "check");
		aq.id(R.id.gongxu).clicked(this, "selectGongxu");
		aq.id(R.id.quyu).clicked(this, "selectQuyu");
		aq.id(R.id.laiyuan).clicked(this, "selectLaiyuan");
	}

	/**
	 * doSave gets the first entry of the list handed to UpPicTool.upload. A failed upload leaves
	 * the list empty; then nothing is saved and message 0 says so.
	 */
	private boolean uploadpic() {
		List<String> filelist = new ArrayList<String>();
		boolean suc = UpPicTool.upload(filelist);
		if (filelist.isEmpty()) {
			mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
			return false;
		}
		doSave(filelist.get(0));
		// Runs on Mytask's background thread, so doSave also starts there.
		return suc;
	}
	/**
	 * Called by check once validation passes; the dialog stays open until message 0 from uploadpic
	 * or the ajax callback in doSave closes it.
	 */
	public void dooSave(View view){
		//在提交请求时弹出转圈状态框,并在请求结束时消掉
		mProgressDialog = new ProgressDialog(MotuocheActivity.this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		new Mytask().execute();
	}
	// 选择来源
	public void selectLaiyuan() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择来源");
		intent.putExtra("attributeName", "laiyuan");
		// Request code 3 sends the picked value to the laiyuan label in onActivityResult.
		startActivityForResult(intent, 3);
	}
	// 选择供需
	public void selectGongxu() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择供需");
		intent.putExtra("attributeName", "gongxu");
		// Request code 1 sends the picked value to the gongxu label.
		startActivityForResult(intent, 1);
	}
	// 选择区域
	public void selectQuyu() {
		Intent intent = new Intent(this, AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		intent.putExtra("level", 2);
		intent.putExtra("code", BangjiazaixianActivity.city);
		// Request code 2 sets both the area label and its tag in onActivityResult.
		startActivityForResult(intent, 2);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		aq = new AQuery(this);
		// data can be null, so result falls back to null; results other than RESULT_OK leave the
		// form unchanged.
		String result = data == null ? null : data.getStringExtra("value");
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				aq.id(R.id.gongxu).text(result);
				break;
			case 2:
				aq.id(R.id.quyu).text(result);
				// With province 11, city 1101, area 110101 and returned code 1101010, the tag is
				// "11-1101-110101-1101010", which doSave later splits into four parts.
				aq.id(R.id.quyu).tag(String.valueOf(BangjiazaixianActivity.province)+"-"+BangjiazaixianActivity.city+"-"+BangjiazaixianActivity.area+"-"+data.getStringExtra("code"));
				break;
			case 3:
				aq.id(R.id.laiyuan).text(result);
				break;
			}
		}
	}
	public void check(View view){
		// Fields are tested in the order area, title, contact, phone, and only the first empty one
		// is reported; text is not trimmed, so a field of spaces passes, and price, description,
		// supply/demand and source may be empty.
		if(aq.id(R.id.quyu).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请选择区域", Toast.LENGTH_SHORT).show();
		}else if(aq.id(R.id.et_title).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入标题", Toast.LENGTH_SHORT).show();
		}else if(aq.id(R.id.et_linkman).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入联系人", Toast.LENGTH_SHORT).show();
		}else if(aq.id(R.id.et_phone).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入联系电话", Toast.LENGTH_SHORT).show();
		}else{
			dooSave(view);
		}
		
	}
	// 保存
	public void doSave(String pics) {
		// Called from uploadpic with the first uploaded picture entry as pics; a new map replaces
		// any earlier params.
		this.params = new HashMap<String, Object>();
		// 封装该请求并提交的URL
				String url = Constants.IP
						+ "/interface/mMessageWebInterface/doSave.action?";

		params.put("gongxu", aq.id(R.id.gongxu).getText());
		params.put("title", aq.id(R.id.et_title).getText());
		params.put("shoujia", aq.id(R.id.et_money).getText());
		params.put("miaoshu", aq.id(R.id.et_describe).getText());
		params.put("lianxiren", aq.id(R.id.et_linkman).getText());
		params.put("lianxidianhua", aq.id(R.id.et_phone).getText());
		// Edit mode sends the item's id so that record is updated, and it sends the area as label
		// text under fenlei, not as separate codes.
		if(it.getStringExtra("leixin").equals("guanli")){
			params.put("pictures", pics);
			params.put("fenlei", aq.id(R.id.quyu).getText());
			params.put("id", XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id", ""));
			aq.ajax(Constants.UPDATE_FREE_INFORMATION, params, JSONObject.class, new AjaxCallback<JSONObject>() {
				public void callback(String url, JSONObject json,AjaxStatus status) {
					System.out.println("json-->"+json);
					// Only status 200 finishes the screen; any other code shows status.getError()
					// and keeps the form for another try, and the dialog is closed in both cases.
					if(status.getCode() == 200){
						Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
						if (mProgressDialog != null)
							mProgressDialog.dismiss();
						mProgressDialog = null;
						finish();
					}else{
						Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
						if (mProgressDialog != null)
							mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}
			});
		}else{

		// In this class the area text is only set together with this tag when result 2 arrives, so
		// passing check's area test in new mode means the tag exists; its four parts map in order
		// to province, city, areaCode and street.
		String[] areaarray = ((String) aq.id(R.id.quyu).getTag()).split("-");
		params.put("province", areaarray[0]);
		params.put("city", areaarray[1]);
		params.put("areaCode", areaarray[2]);
		params.put("street", areaarray[3]);
		params.put("pictures", pics);
		// businessScope comes from the launching intent, not from the form.
		params.put("businessScope", it.getStringExtra("businessScope"));
		SharedPreferences share = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Users of type "0" are sent with nickname and id; any other type is sent with shopName
		// and shopId as source and owner.
		if (share.getString("type", "").equals("0")) {
			params.put("source", share.getString("nickname", ""));
			params.put("infoowner", share.getString("id", ""));
			params.put("type", share.getString("type", ""));
		} else {
			params.put("source", share.getString("shopName", ""));
			params.put("infoowner", share.getString("shopId", ""));
			params.put("type", share.getString("type", ""));
		}
				// 提交请求
				aq.ajax(url, params,JSONObject.class,new AjaxCallback<JSONObject>() {
					public void callback(String url, JSONObject json,AjaxStatus status) {
						//得到返回的状态码
						if(status.getCode() == 200){
						Toast.makeText(getApplicationContext(), "信息发布成功，审核中请等待。欢迎使用示例平台发布信息！",
								Toast.LENGTH_SHORT).show();
				// Resetting the static Bimp lists and deleting the saved files means the next
				// publish screen starts with no pictures.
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
				aq.id(R.id.laiyuan).text("");
				finish();
					}else{
						Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
					}
				// The dialog is closed after both outcomes, so a failed post does not leave it
				// spinning.
				if (mProgressDialog != null)
					mProgressDialog.dismiss();
				mProgressDialog = null;
			}
				});
		}
	}
	
	/**
	 * Sets the header title and turns the right-hand header text into a link to PublishInfo.
	 */
	public void initTop() {
		TextView sousuo=(TextView)findViewById(R.id.tv_more);
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MotuocheActivity.this,PublishInfo.class);
				startActivity(intent);
				
			}
		});
		((TextView) findViewById(R.id.tv_title)).setText("摩托车");
	}
	/**
	 * Only doInBackground does work and its "true" result never changes; the dialog is closed by
	 * uploadpic's failure message or by doSave's callback, not by this task.
	 */
	private class Mytask extends AsyncTask<Object,Void,String>{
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
	 * Binds the form fields that the click listener and the success path of doSave use directly.
	 */
	public void init(){
		 et_title = (EditText) findViewById(R.id.et_title);
		 et_money =(EditText) findViewById(R.id.et_money);
		 et_describe = (EditText) findViewById(R.id.et_describe);
		 et_linkman = (EditText) findViewById(R.id.et_linkman);
		 et_phone = (EditText) findViewById(R.id.et_phone);
		 tv_publish = (TextView) findViewById(R.id.tv_publish);
		 
		 tv_publish.setOnClickListener(click);
		 
	}
}
