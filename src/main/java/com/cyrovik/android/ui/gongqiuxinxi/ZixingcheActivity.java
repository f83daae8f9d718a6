/*
 * Lets the user publish a new listing or edit an existing one, chosen by the "leixin" extra. In
 * edit mode ("guanli") the form is prefilled from the XinxiguanliActivity.items entry at the
 * "position" extra, and that entry's pictures are downloaded on a worker thread into the shared
 * Bimp state. Selector screens fill the gongxu, area and laiyuan views through onActivityResult
 * with request codes 1 to 3. Pressing publish runs check, which on valid input shows a progress
 * dialog and starts Mytask. Mytask's background upload hands the first uploaded-picture string to
 * doSave, which posts the form with AQuery. The progress dialog is shared state, dismissed either
 * by the ajax callbacks or by mHandler, which also toasts upload failures.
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
import com.cyrovik.android.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 自行车信息发布
 */
public class ZixingcheActivity extends PublishParentActivity {

	/**
	 * Replaced in onActivityResult; check and doSave read the form views through it.
	 */
	private AQuery aq;

	private AQuery listAq;

	/**
	 * Rebuilt on each doSave call, and cleared after a successful new publish.
	 */
	private Map<String, Object> params;

	/**
	 * The launching intent; doSave reads its "leixin" and "position" extras again to pick the mode
	 * and the edited entry.
	 */
	private Intent it;

	private EditText et_title, et_money, et_describe, et_linkman, et_phone;

	/**
	 * Filled only by the click listener, from the trimmed field text.
	 */
	private String title, describe, money, linkman, phone;
	private TextView tv_publish;// 发布信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_zixingche);
		super.Init();
		initTop();

		init();

		listAq = new AQuery(this);

		aq = new AQuery(this);

		it = getIntent();

		// Edit mode: every value read below comes from the same items entry, looked up anew by the
		// "position" extra each time.
		if (it.getStringExtra("leixin").equals("guanli")) {
			ArrayList<String> images = new ArrayList<String>();
			final String pics = XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("picture", "");
			if (null != pics && pics.trim().length() > 0) {
				// 图片信息 进行下载
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The picture field is a comma-separated list of relative paths, each
						// fetched under Constants.imgURL; "a.jpg,b.jpg" gives two downloads, run
						// in order.
						String pictures[] = pics.split(",");
						for (int i = 0; i < pictures.length; i++) {
							String picurl = pictures[i];
							byte[] by = Http.getImage(Constants.imgURL + picurl);
							// A failed download is skipped, and the loop goes on with the later
							// pictures in the list.
							if (by == null) {
								continue;
							}
							Bitmap bm = BitmapFactory.decodeByteArray(by, 0,by.length);
							// Each decoded picture is saved to a file named by the current
							// millisecond time.
							FileUtils.saveBitmap(bm, ""
									+ System.currentTimeMillis() + ".JPEG");
							// Message 200 makes mHandler append it to the shared static Bimp.bmp
							// and refresh PublishedActivity's adapter on the UI thread, once per
							// loaded picture.
							Message message = new Message();
							message.what = 200;
							message.obj = bm;
							mHandler.sendMessage(message);
						}

					}
				}).start();
			}
			System.out
					.println("获取到的-->"
							+ XinxiguanliActivity.items.get(
									it.getIntExtra("position", -1)).optString(
									"businessScope", ""));
			aq.id(R.id.gongxu).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
							.optString("gongxu", ""));
			aq.id(R.id.et_title).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
							.optString("title", ""));
			aq.id(R.id.et_describe).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
							.optString("miaoshu", ""));
			aq.id(R.id.et_linkman).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
							.optString("lianxiren", ""));
			aq.id(R.id.et_phone).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
							.optString("lianxidianhua", ""));

			aq.id(R.id.et_money).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
							.optString("shoujia", ""));

			// Relabels the publish button for edit mode; the click binding set below is the same
			// in both modes.
			aq.id(R.id.tv_publish).text("修改信息");
			
			// The area text is province, city and areaCode joined with no separator; in edit mode
			// doSave sends this text back as "fenlei".
			aq.id(R.id.quyu).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString(
							"province", "")
							+ XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString(
									"city", "")
							+ XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString(
									"areaCode", ""));

		}
		
		// AQuery binds these handlers by method name, so check, selectGongxu, selectQuyu and
		// selectLaiyuan must keep their names and stay public.
		aq.id(R.id.tv_publish).clicked(this, "check");
		
		aq.id(R.id.gongxu).clicked(this, "selectGongxu");

		aq.id(R.id.quyu).clicked(this, "selectQuyu");

		aq.id(R.id.laiyuan).clicked(this, "selectLaiyuan");
		
		
		

	}
	
	/**
	 * Shown by dooSave and set to null once dismissed, so the null checks elsewhere skip a second
	 * dismiss.
	 */
	ProgressDialog mProgressDialog;   
	/**
	 * Called only from Mytask.doInBackground, so the upload and the doSave call both run off the
	 * UI thread. It returns UpPicTool's result.
	 */
	private boolean uploadpic(){
		java.util.List<String> list=new ArrayList<String>();
		boolean bool=UpPicTool.upload(list);
		
		// Only the first string in the list filled by UpPicTool.upload is passed on as the
		// pictures value; a failed upload leaves it empty, and message 0 says so.
		if (list.isEmpty()) {
			mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
			return false;
		}
		doSave(list.get(0));
		return bool;
		
	}
	/**
	 * Reached from check once the form passes; the dialog stays up until the ajax callback in
	 * doSave or a mHandler message dismisses it.
	 */
	public void dooSave(View v){
		mProgressDialog = new ProgressDialog(this);   
		mProgressDialog.setTitle("提交中");   
		mProgressDialog.setMessage("正在提交，请稍候...");   
		mProgressDialog.setIndeterminate(false);   
		mProgressDialog.setCancelable(true);   
		mProgressDialog.show();  
		
		new Mytask().execute();
		   
	
	}
	/**
	 * Runs uploadpic off the UI thread.
	 */
	private class Mytask extends AsyncTask<Object, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			
		}

		@Override
		protected String doInBackground(Object... args) {
			uploadpic();
			
			return "true";
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent arg2) {
		super.onActivityResult(requestCode, resultCode, arg2);
		aq = new AQuery(this);
		// The null guard lets a selector that returns no data intent yield null data instead of
		// throwing.
		String data = arg2==null?null:arg2.getStringExtra("value");
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				aq.id(R.id.gongxu).text(data);
				break;
			case 2:
				aq.id(R.id.quyu).text(data);
				// The tag holds province-city-area-code from BangjiazaixianActivity's static
				// fields plus the returned "code". doSave splits it on "-" into province, city,
				// areaCode and street, so "P-C-A-S" gives street S; a part containing "-" would
				// shift the later ones.
				aq.id(R.id.quyu).tag(BangjiazaixianActivity.province+"-"+BangjiazaixianActivity.city+"-"+BangjiazaixianActivity.area+"-"+arg2.getStringExtra("code"));
				break;
			case 3:
				aq.id(R.id.laiyuan).text(data);
				break;
			}
		}
	}

	public void selectLaiyuan() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择来源");
		intent.putExtra("attributeName", "laiyuan");
		startActivityForResult(intent, 3);
	}

	public void selectGongxu() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择供需");
		intent.putExtra("attributeName", "gongxu");
		startActivityForResult(intent, 1);
	}

	public void selectQuyu() {
		Intent intent = new Intent(this, AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		// Opens at level 2, starting from the current BangjiazaixianActivity.city; the result
		// comes back as request 2.
		intent.putExtra("level", 2);
		intent.putExtra("code", BangjiazaixianActivity.city);
		startActivityForResult(intent, 2);
	}

	/**
	 * 检查
	 **/
	String laiyuanflag="0";
	/**
	 * Checks area, title, contact and phone for empty text in that order and toasts only the first
	 * one missing; price and description may be empty.
	 */
	public void check(View v) {
		if (aq.id(R.id.quyu).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请选择区域", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.et_title).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入标题", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.et_linkman).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入联系人", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.et_phone).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入联系电话", Toast.LENGTH_SHORT).show();
		} else {
			dooSave(v);
		}
	}

	/**
	 * Both modes send the same six form fields; the branch below adds the mode-specific fields and
	 * picks the endpoint.
	 */
	public void doSave(String pictures) {
		// 保存请求
		params = new HashMap<String, Object>();
		String url = Constants.IP + "/interface/mMessageWebInterface/doSave.action?";

		params.put("gongxu", aq.id(R.id.gongxu).getText());

		params.put("title", aq.id(R.id.et_title).getText());
		params.put("shoujia", aq.id(R.id.et_money).getText());
		params.put("miaoshu", aq.id(R.id.et_describe).getText());
		params.put("lianxiren", aq.id(R.id.et_linkman).getText());
		params.put("lianxidianhua", aq.id(R.id.et_phone).getText());

		// Edit mode posts to UPDATE_FREE_INFORMATION with the entry id and the area text as
		// "fenlei". The callback finishes the activity only on status 200.
		if (it.getStringExtra("leixin").equals("guanli")) {
			params.put("pictures", pictures);
			params.put("fenlei", aq.id(R.id.quyu).getText());
			params.put("id", 
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString(
							"id", ""));
			aq.ajax(Constants.UPDATE_FREE_INFORMATION, params, JSONObject.class,
					new AjaxCallback<JSONObject>() {

						@Override
						public void callback(String url, JSONObject json,
								AjaxStatus status) {
							System.out.println("json-->" + json);
							if (status.getCode() == 200) {
							Toast.makeText(getApplicationContext(), "修改成功",
									Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(getApplicationContext(), status.getError(),
										Toast.LENGTH_SHORT).show();
							}
							if (mProgressDialog != null)
								mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					});

		} else {
			// New mode posts to the doSave.action URL, sending the area parts from the quyu tag
			// and the "businessScope" extra.
			String[] areaarray=((String)aq.id(R.id.quyu).getTag()).split("-");
			params.put("province", areaarray[0]);
			params.put("city", areaarray[1]);
			params.put("areaCode", areaarray[2]);
			params.put("street", areaarray[3]);
			params.put("pictures", pictures);
			 params.put("businessScope", it.getStringExtra("businessScope"));
			// Accounts of type "0" post their nickname and id as source and owner; any other type
			// posts the shop name and shop id.
			SharedPreferences share = getSharedPreferences("user", MODE_PRIVATE);
            if(share.getString("type", "").equals("0")){
            	params.put("source", share.getString("nickname", ""));
            	params.put("infoowner", share.getString("id", ""));
            	params.put("type", share.getString("type", ""));
            }else{
            	params.put("source", share.getString("shopName", ""));
            	params.put("infoowner", share.getString("shopId", ""));
            	params.put("type", share.getString("type", ""));
            	
            }

			

			aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {

				@Override
				public void callback(String url, JSONObject json,AjaxStatus status) {
					if (status.getCode() == 200) {
						
						Toast.makeText(getApplicationContext(), "信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！", Toast.LENGTH_SHORT).show();
						
						//删除暂存图片和数据
						clearPic();
						
						params.clear();

						et_title.setText("");
						et_phone.setText("");
						et_linkman.setText("");
						et_describe.setText("");
						et_money.setText("");

						aq.id(R.id.quyu).text("");
						aq.id(R.id.laiyuan).text("");
						finish();
					} else {
						Toast.makeText(getApplicationContext(),
								status.getError(), Toast.LENGTH_SHORT).show();
					}

					// Runs whatever the status, so the dialog from dooSave closes when the request
					// ends.
					if (mProgressDialog != null)
						mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			});
		}

	}

	// 顶部栏
	public void initTop() {
		// The right-hand text of the top bar opens PublishInfo.
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZixingcheActivity.this,
						PublishInfo.class);
				startActivity(intent);

			}
		});

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("自行车");

	}

	public void init() {

		et_title = (EditText) findViewById(R.id.et_title);
		et_money = (EditText) findViewById(R.id.et_money);
		et_describe = (EditText) findViewById(R.id.et_describe);
		et_linkman = (EditText) findViewById(R.id.et_linkman);
		et_phone = (EditText) findViewById(R.id.et_phone);

	
		
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		tv_publish.setOnClickListener(click);
		

	}

	SharedPreferences share = null;
	/**
	 * Reads and trims the five fields, then validates the phone with Utils.isMobileNO; an invalid
	 * number empties the phone field and toasts. Nothing is sent: the listener ends by toasting
	 * the joined field values, whether or not the number passed.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_publish:
				title = et_title.getText().toString().trim();
				describe = et_describe.getText().toString().trim();
				money = et_money.getText().toString().trim();
				linkman = et_linkman.getText().toString().trim();
				phone = et_phone.getText().toString().trim();
				
				
				//Mobile格式校验
				boolean flag = Utils.isMobileNO(phone);
				if(!flag){
					et_phone.setText("");// 设置联系电话框为空
					et_phone.setFocusable(true);// 输入焦点
					Toast.makeText(aq.getContext(), "请输入正确的手机号！", Toast.LENGTH_LONG)
							.show();
				}
				
				Toast.makeText(aq.getContext(), title+describe+money+linkman+phone,
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	
	
	 /**
	  * Resets the shared static Bimp picture state and deletes the FileUtils directory, so
	  * pictures staged for this form don't carry into the next publish; act_bool is set back to
	  * true.
	  */
	 private void clearPic(){
         Bimp.bmp.clear();
  	     Bimp.drr.clear();
  	     Bimp.photo = null;
  	     Bimp.photoDir = null;
  	     Bimp.max = 0;
     	 FileUtils.deleteDir();
     	 //重置一下
     	 Bimp.act_bool=true;
     };
     
     /**
      * Message codes: 0 toasts obj; 1 toasts, clears pictures and finishes; 200 adds a downloaded
      * Bitmap. Created on the main thread, so posts from worker threads change the UI and Bimp
      * there.
      */
     private Handler mHandler = new Handler(){
    	 
    	 public void handleMessage(Message msg){
    		 // Every message dismisses an open progress dialog first, except the 200 messages
    		 // from the picture download.
    		 if (null != mProgressDialog && msg.what != 200) {   
                 mProgressDialog.dismiss(); 
                 mProgressDialog = null;    
             } 
    		 switch(msg.what){
    		 case 0:
    			 Toast.makeText(ZixingcheActivity.this, (CharSequence)msg.obj, 400).show();
    			 break;
    		 case 1:
    			 Toast.makeText(ZixingcheActivity.this, (CharSequence)msg.obj, 400).show();
    			 clearPic();
        		 finish();
    			 break;
    		 case 200:
 				Bimp.bmp.add((Bitmap) msg.obj);
 				PublishedActivity.adpaternotify();
    			 break;
    		 }
    	
    	 }
     };
	
}
