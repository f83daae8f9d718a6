/*
 * Lets a user publish a listing, or in manage mode edit one. onCreate reads the "leixin" extra.
 * With "guanli" it fills the form from an entry of XinxiguanliActivity.items and downloads that
 * entry's pictures into the shared Bimp state through mHandler. A tap on publish passes check,
 * then dooSave shows a progress dialog and Mytask uploads the pictures off the main thread. After
 * that, doSave posts the form either to Constants.UPDATE_FREE_INFORMATION or to doSave.action.
 * Area, source, gongxu and type come back from picker screens through onActivityResult, and the
 * area tag stored there is what doSave later splits for a new post.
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

public class ChangfangcangkutudifabuActivity extends PublishParentActivity {

	private EditText et_phone;
	private EditText et_linkman;
	private EditText et_describe;
	private EditText et_title;
	private EditText et_money;
	private TextView tv_publish;
	private String phone;
	private String linkman;
	private String describe;
	private String title;
	private String money;
	
	/**
	 * Kept from onCreate because doSave reads the same "leixin", "position" and "businessScope"
	 * extras again when it sends the form.
	 */
	private Intent it;
	ProgressDialog mProgressDialog;
	/**
	 * Replaced with a fresh map on each doSave call; the new-post callback also clears it after a
	 * successful send.
	 */
	private Map<String,Object> params;
	String laiyuanflag = "0";
	SharedPreferences share = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gongqiuxinxi_changfangcangkutudifabu);
		super.Init();
		aq= new AQuery(this);
		init();
		initTop();
		
		it = getIntent();
		
		// The "leixin" extra picks the mode: "guanli" edits an existing entry, and any other value
		// publishes a new one.
		if(it.getStringExtra("leixin").equals("guanli")){
			
			final List<String> pathList = new ArrayList<String>();
			// Manage mode needs a "position" extra that indexes XinxiguanliActivity.items, and
			// every prefill below reads that same entry. "picture" holds comma-separated image
			// paths that are appended to Constants.imgURL.
			final String pics =  XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("picture","");;
			if(pics != null && pics.trim().length() > 0){
				// Downloads run off the main thread. Each decoded bitmap is posted with message 200,
				// and the handler adds it to the shared Bimp.bmp and refreshes the picture adapter.
				new Thread(new Runnable() {  
	                public void run() {  
	                	String picarr[] = pics.split(",");
                      
	                	// Pictures are fetched in list order, so for "a.jpg,b.jpg" a is posted
	                	// before b and Bimp.bmp keeps that order.
	                	for(int i =0 ;i<picarr.length ;i++){
	                		String picurl =picarr[i];
	                	
	                		 byte[] by = Http.getImage(Constants.imgURL+picurl);
		                		if(by == null){
		                			// A failed download is skipped. Pictures already added stay,
		                			// and the loop goes on with the later ones.
		                			continue;
		                		}
		                   	  Bitmap bm = BitmapFactory.decodeByteArray(by, 0, by.length);
	                          // Each decoded picture is also saved through FileUtils under a name
	                          // made of the current time in milliseconds plus ".JPEG".
	                          FileUtils.saveBitmap(bm,(System.currentTimeMillis()+"")+".JPEG");
	                          Message message = new Message();  
	                          message.what = 200;  
	                          message.obj = bm;
                         mHandler.sendMessage(message);
	                	}
	                   
	                  
	                }  
	            }).start(); 
			}
			(( AQuery)aq.id(R.id.dizhi)).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("dizhi", ""));
			(( AQuery)aq.id(R.id.et_money)).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("shoujia", ""));
			(( AQuery)aq.id(R.id.gongxu)).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("gongxu", ""));
			(( AQuery)aq.id(R.id.mianji)).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("mianji", ""));
			(( AQuery)aq.id(R.id.leixing)).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("xiezilouleixing", ""));
			
			(( AQuery)aq.id(R.id.et_phone)).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxidianhua", ""));
			(( AQuery)aq.id(R.id.et_title)).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("title", ""));
			(( AQuery)aq.id(R.id.et_describe)).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("miaoshu", ""));
			(( AQuery)aq.id(R.id.et_linkman)).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxiren", ""));
		
			(( AQuery)aq.id(R.id.tv_publish)).text("修改信息");
			
			(( AQuery)aq.id(R.id.quyu)).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("province", "")+
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("city", "")+
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("areaCode", ""));
			
		}
		
		
	(( AQuery)aq.id(R.id.tv_publish)).clicked(this,"dooSave");
	(( AQuery)aq.id(R.id.tv_publish)).clicked(this,"check");
		
	(( AQuery)aq.id(R.id.quyu)).clicked(this,"selectQuyu");
	(( AQuery)aq.id(R.id.laiyuan)).clicked(this,"selectLaiyuan");
	(( AQuery)aq.id(R.id.gongxu)).clicked(this,"selectGongxu");
	(( AQuery)aq.id(R.id.leixing)).clicked(this,"selectLeixing");
	}
	/**
	 * Sets the header: tv_title gets the screen title, and tv_more becomes a link that opens
	 * PublishInfo.
	 */
	public void initTop() {
		TextView sousuo = (TextView) this.findViewById(R.id.tv_more);
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChangfangcangkutudifabuActivity.this,PublishInfo.class);
				startActivity(intent);
			}
		});
		TextView showname = (TextView) this.findViewById(R.id.tv_title);
		showname.setText("厂房仓库土地发布");
	}
	
	/**
	 * Uses request code 1 and starts AreaSelectFaBuActivity at level 2, with
	 * BangjiazaixianActivity.city as its starting code.
	 */
	public void selectQuyu() {
		Intent intent = new Intent(this,AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		intent.putExtra("level", 2);
		intent.putExtra("code", BangjiazaixianActivity.city);
		startActivityForResult(intent, 1);
	}

	/**
	 * Request codes 2, 3 and 4 open the same SelectActivity, told apart only by attributeName;
	 * onActivityResult writes the returned value into the matching field.
	 */
	public void selectLaiyuan() {
		Intent intent = new Intent(this,SelectActivity.class);
		intent.putExtra("title", "选择来源");
		intent.putExtra("attributeName", "laiyuan");
		startActivityForResult(intent, 2);
	}

	public void selectGongxu() {
		Intent intent = new Intent(this,SelectActivity.class);
		intent.putExtra("title", "选择供需");
		intent.putExtra("attributeName", "gongxu");
		startActivityForResult(intent, 3);
	}
	public void selectLeixing() {
		Intent intent = new Intent(this,SelectActivity.class);
		intent.putExtra("title", "选择类型");
		intent.putExtra("attributeName", "leixing");
		startActivityForResult(intent, 4);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		aq= new AQuery(this);
		
		// A cancelled picker may return no data, so value falls back to null; only RESULT_OK
		// writes anything into the views.
		String value = data == null ? null : data.getStringExtra("value");
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				aq.id(R.id.quyu).text(value);
				// The tag joins province, city, area and the returned code with "-", for example
				// "P-C-A-X". doSave splits it back into four parts for a new post, so no part may
				// itself contain "-".
				aq.id(R.id.quyu).tag(BangjiazaixianActivity.province+"-"+BangjiazaixianActivity.city+"-"+BangjiazaixianActivity.area +"-"
						+data.getStringExtra("code"));
				break;
			case 2:
				aq.id(R.id.laiyuan).text(value);
				break;
			case 3:
				aq.id(R.id.gongxu).text(value);
				break;
			case 4:
				aq.id(R.id.leixing).text(value);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Every message but 200 dismisses the progress dialog first. 200 adds the picture in msg.obj to
	 * Bimp.bmp and refreshes the picture grid, 0 only
	 * shows the text, and 1 shows the text, resets the shared Bimp picture state, deletes the
	 * saved files and closes the screen.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Message 200 is skipped here so that picture downloads in manage mode cannot close a
			// submission dialog.
			if (mProgressDialog != null && msg.what != 200) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			switch (msg.what) {
			case 200:
				Bimp.bmp.add((Bitmap) msg.obj);
				PublishedActivity.adpaternotify();
				break;
			case 0:
				Toast.makeText(ChangfangcangkutudifabuActivity.this,
						(CharSequence) msg.obj, 400).show();
				break;
			case 1:
				Toast.makeText(ChangfangcangkutudifabuActivity.this,
						(CharSequence) msg.obj, 400).show();
				// Resets the shared Bimp lists, photo fields and max, so the next publish screen
				// starts with no pictures.
				Bimp.bmp.clear();
				Bimp.drr.clear();
				Bimp.photo=null;
				Bimp.photoDir=null;
				Bimp.max =0;
				FileUtils.deleteDir();
				Bimp.act_bool=true;
				finish();
				break;
			}

		}
	};
	/**
	 * doSave runs when UpPicTool.upload added the picture list. A failed upload adds nothing; then
	 * nothing is saved and message 0 says so.
	 */
	private boolean uploadpic(){
   	 // UpPicTool.upload fills this list, and only its first element is passed on to doSave as the
   	 // pictures value.
   	 List<String> list = new ArrayList<String>();
   	 boolean success = UpPicTool.upload(list);
   	 if (list.isEmpty()) {
   	 	mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
   	 	return false;
   	 }
   	 doSave(list.get(0));
		return success;}

	/**
	 * Runs uploadpic, and through it doSave, on a background thread. The dialog is closed by
	 * mHandler message 0 or by the ajax callbacks in doSave.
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
	/**
	 * Opens a cancelable progress dialog held in mProgressDialog before starting Mytask; whichever
	 * path ends the submission dismisses it and sets the field back to null.
	 */
	public void dooSave(View view){
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		Mytask myTask = new Mytask();
		myTask.execute();
	}
	
	/**
	 * Checks area, gongxu, title, contact and phone in that order and reports only the first empty
	 * one; dooSave runs only when all five have text.
	 */
	public void check(View view){
		if(aq.id(R.id.quyu).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请选择所在区域", Toast.LENGTH_SHORT).show();
		}else if(aq.id(R.id.gongxu).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请选择供需", Toast.LENGTH_SHORT).show();
		}else if(aq.id(R.id.et_title).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入标题", Toast.LENGTH_SHORT).show();
		}else if(aq.id(R.id.et_linkman).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入联系人", Toast.LENGTH_SHORT).show();
		}else if(aq.id(R.id.et_phone).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入联系电话", Toast.LENGTH_SHORT).show();
		}
		else{
			dooSave(view);
		}
	}

	/**
	 * pics is the upload result handed over by uploadpic. Both modes send the same nine form
	 * fields. Manage mode adds the entry id and the area label, while a new post adds the split
	 * area tag, businessScope and the poster's identity.
	 */
	public void doSave(String pics) {
		params = new HashMap<String,Object>();
		String url = Constants.IP + "/interface/mMessageWebInterface/doSave.action?";
	
		params.put("dizhi", aq.id(R.id.dizhi).getText());
		params.put("gongxu", aq.id(R.id.gongxu).getText());
		params.put("shoujia", aq.id(R.id.et_money).getText());
		params.put("mianji", aq.id(R.id.mianji).getText());
		params.put("leixing", aq.id(R.id.leixing).getText());
		params.put("title", aq.id(R.id.et_title).getText());
		params.put("miaoshu", aq.id(R.id.et_describe).getText());
		params.put("lianxiren", aq.id(R.id.et_linkman).getText());
		params.put("lianxidianhua", aq.id(R.id.et_phone).getText());
		// Reads the mode from the intent kept in onCreate, so this call chooses between update and
		// create the same way onCreate did.
		if(it.getStringExtra("leixin").equals("guanli")){
			
			params.put("pictures",pics);
			params.put("fenlei", aq.id(R.id.quyu).getText());
			// The id comes from the same items entry that prefilled the form, so "position" must
			// still point at that entry when this runs.
			params.put("id",  XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id", ""));
		
			// Only HTTP 200 counts as success and closes the screen. On any other code the error
			// is shown and the form stays filled.
			aq.ajax(Constants.UPDATE_FREE_INFORMATION,  params, JSONObject.class, new AjaxCallback<JSONObject>() {
	

				@Override
				public void callback(String url, JSONObject json,
						AjaxStatus status) {
					
					System.out.println("json-->" + json);
					
					if(status.getCode()!=200){
						Toast.makeText(getApplicationContext(), 
								status.getError(), Toast.LENGTH_SHORT).show();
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
			
			
		}else{
			// Only onActivityResult case 1 sets this tag, so a new post needs an area picked on
			// this screen. For the tag "P-C-A-X" the request gets province P, city C, areaCode A
			// and street X.
			String areaarray[]  = ((String) aq.id(R.id.quyu).getTag()).split("-");
			params.put("province",areaarray[0]);
			params.put("city", areaarray[1]);
			params.put("areaCode", areaarray[2]);
			params.put("street", areaarray[3]);
			params.put("pictures",pics);
			// businessScope is taken straight from the launching intent.
			params.put("businessScope", it.getStringExtra("businessScope"));
			SharedPreferences share = getSharedPreferences("user",MODE_PRIVATE);
			// User type "0" posts under the saved nickname and id, and any other type posts under
			// shopName and shopId; type itself is sent in both cases.
			if(share.getString("type", "").equals("0")){
		
				 params.put("source",share.getString("nickname", ""));
				 params.put("infoowner", share.getString("id", ""));
				 params.put("type",share.getString("type",""));
			}
			else{
		
				params.put("source",share.getString("shopName", ""));
				params.put("infoowner", share.getString("shopId", ""));
				params.put("type",share.getString("type",""));
			}
			aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
	
				@Override
				
				public void callback(String url, JSONObject json,
						AjaxStatus status) {
					// Only HTTP 200 counts as published. Then the shared picture state and saved
					// files are reset, the fields are emptied and the screen closes.
					if(status.getCode()==200){
						Toast.makeText(getApplicationContext(), "信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！", Toast.LENGTH_SHORT).show();
						Bimp.bmp.clear();
						Bimp.drr.clear();
						Bimp.photo=null;
						Bimp.photoDir=null;
						Bimp.max =0;
						FileUtils.deleteDir();
						Bimp.act_bool=true;
						params.clear();
						et_title.setText("");
						et_phone.setText("");
						et_linkman.setText("");
						et_describe.setText("");
						(( AQuery)aq.id(R.id.laiyuan)).text("");
						(( AQuery)aq.id(R.id.quyu)).text("");
						(( AQuery)aq.id(R.id.dizhi)).text("");
						(( AQuery)aq.id(R.id.et_money)).text("");
						(( AQuery)aq.id(R.id.gongxu)).text("");
						(( AQuery)aq.id(R.id.mianji)).text("");
						(( AQuery)aq.id(R.id.leixing)).text("");
						finish();
						
					}else{
						// On failure the form and pictures stay, so the user can submit again.
						Toast.makeText(getApplicationContext(), 
								status.getError(), Toast.LENGTH_SHORT).show();
					}
					// The dialog is closed on both outcomes.
					if (mProgressDialog != null)
						mProgressDialog.dismiss();
					mProgressDialog = null;
					}
				});
		}
	}
	
	/**
	 * Binds the five EditTexts and tv_publish and gives tv_publish a listener that reads and
	 * checks the inputs.
	 */
	public void init()
	 {
		 
		 et_phone=(EditText)findViewById(R.id.et_phone);
		 et_linkman=(EditText)findViewById(R.id.et_linkman);
		 et_describe=(EditText)findViewById(R.id.et_describe);
		 et_title=(EditText)findViewById(R.id.et_title);
		 et_money=(EditText)findViewById(R.id.et_money);
		 tv_publish=(TextView)findViewById(R.id.tv_publish);
		 tv_publish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stores trimmed copies of the inputs in the matching fields.
				phone=et_phone.getText().toString().trim();
				linkman=et_linkman.getText().toString().trim();
				describe=et_describe.getText().toString().trim();
				title=et_title.getText().toString().trim();
				money=et_money.getText().toString().trim();
				// A number that fails Utils.isMobileNO is cleared and a warning is shown; the
				// toast of all five values below appears either way.
				if(!Utils.isMobileNO(phone)){
					et_phone.setText("");
					et_phone.setFocusable(true);
					Toast.makeText(aq.getContext(), "请输入正确的手机号！", Toast.LENGTH_LONG).show();
				}
				Toast.makeText(aq.getContext(), phone+linkman+describe+title+money, Toast.LENGTH_LONG).show();
			}
		});
	 }
}
