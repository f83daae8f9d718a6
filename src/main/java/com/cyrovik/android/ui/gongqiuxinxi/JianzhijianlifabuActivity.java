/*
 * Shows a form for publishing a résumé listing, or for editing one when the launching intent's
 * leixin extra is "guanli". In edit mode, onCreate fills the fields from XinxiguanliActivity.items
 * at the intent's position, and a worker thread downloads the stored pictures into the shared
 * Bimp.bmp through mHandler. Tapping publish runs check, then dooSave, which shows a progress
 * dialog and starts Mytask. Mytask uploads the pictures through uploadpic, and uploadpic hands the
 * first returned URL to doSave. doSave posts to the update endpoint or to doSave.action, and its
 * callback dismisses the dialog. The picker methods start activities with request codes 1 to 4,
 * and onActivityResult writes each answer back into its field.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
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
import com.cyrovik.android.ui.NianyuePickerDialog;
import com.cyrovik.android.ui.wodezhanghu.XinxiguanliActivity;
import com.cyrovik.android.util.Http;
import com.cyrovik.android.util.UpPicTool;
import com.cyrovik.android.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JianzhijianlifabuActivity extends PublishParentActivity{
	private EditText et_name;//姓名
	private EditText et_phone;//电话
	private EditText et_email;//邮箱
	private EditText et_describe;//自我描述
	private TextView tv_publish;//发布
	private String name;//姓名
	private String email;//邮箱
	private String phone;//电话
	private String describe;//自我描述
	private AQuery listAq;
	private AQuery aq;
	/**
	 * Rebuilt from scratch on each doSave call, so values from an earlier attempt never carry
	 * over.
	 */
	Map<String, Object> params;
	private Intent it;
	String laiyuanflag="0";
	/**
	 * Static so the job-title field can be reached from outside this instance; it is cleared after
	 * a successful new publication.
	 */
	public static TextView ZHIWEI;
	/**
	 * Sent unchanged as the businessScope parameter when a new listing is published.
	 */
	static String businessScope="";
	
	SharedPreferences share = null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_jianzhijianlifabu);
		super.Init();
		 params = new HashMap<String, Object>();
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		it = getIntent();
		// The intent is expected to carry a leixin extra. Only the value "guanli" switches the
		// screen to edit mode; any other value leaves the form blank for a new listing.
		if(it.getStringExtra("leixin").equals("guanli")){
			final List<String> picUrlsList=new ArrayList<String>();
			// The picture value is a comma-separated list of relative paths, and each path is
			// prefixed with Constants.imgURL before download.
			final String pics =XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("picture", "");
			if(pics!=null&&pics.trim().length()>0){
				// Pictures are downloaded off the UI thread. Each decoded bitmap is sent in message
				// 200, and the handler appends it to the shared Bimp.bmp and refreshes the adapter
				// on the main thread.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						String[] picarr=pics.split(",");
						for (int i = 0; i < picarr .length; i++) {
							String picurl=picarr[i];
							byte[] by = Http.getImage(Constants.imgURL+picurl);
							// A failed download is skipped, and the loop goes on with the pictures
							// after it.
							if (by == null) {
								continue;
							}
							Bitmap bm = BitmapFactory.decodeByteArray(by, 0, by.length);
							// Each bitmap is also handed to FileUtils.saveBitmap under a name
							// built from the current millisecond, so pictures decoded in the same
							// millisecond get the same name.
							FileUtils.saveBitmap(bm, "" + System.currentTimeMillis()+".JPEG");
							Message message = new Message();
							message.what = 200;
							message.obj = bm;
							mHandler.sendMessage(message);
						}
					}
				}).start();
			}
			// optString with a default of "" leaves a field blank when the stored item lacks that
			// key.
			aq.id(R.id.et_name).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("title", ""));
			aq.id(R.id.xingbie).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("xingbie", ""));
			aq.id(R.id.chushengnianyue).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("chushengnianyue", ""));
			aq.id(R.id.gongzuonianxian).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("gongzuonianxian", ""));
			aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxidianhua", ""));
			aq.id(R.id.et_email).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("email", ""));
			aq.id(R.id.xueli).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("xueli", ""));
			aq.id(R.id.zhiweimingcheng).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("zhiweimingcheng", ""));
			aq.id(R.id.xinzi).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("xinzi", ""));
			aq.id(R.id.et_describe).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("ziwomiaoshu", ""));
			aq.id(R.id.tv_publish).text("修改信息");
			// The area is shown as province, city and areaCode joined with no separator. No tag is
			// set here, which is why the edit branch of doSave sends this text instead of
			// splitting a tag.
			aq.id(R.id.quyu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("province", "")+
														  XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("city", "")+
														  XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("areaCode", ""));
		}
		// AQuery binds these handlers by method name, so check and the select methods must stay
		// public and keep their names.
		aq.id(R.id.tv_publish).clicked(this, "check");
		aq.id(R.id.quyu).clicked(this,"selectQuyu");
		aq.id(R.id.chushengnianyue).clicked(this,"selectNianyueDialog");
		aq.id(R.id.xingbie).clicked(this,"selectXingbie");
		aq.id(R.id.xueli).clicked(this,"selectXueli");
		aq.id(R.id.gongzuonianxian).clicked(this,"selectGongzuonianxian");
	}
	/**
	 * Runs on the Mytask background thread. UpPicTool.upload fills picurl, and only its first
	 * element is passed on. A failed upload leaves it empty; then nothing is saved and message 0
	 * says so.
	 */
	private boolean uploadpic(){
		List<String> picurl = new ArrayList<String>();
		boolean flag = UpPicTool.upload(picurl);
		
		 if (picurl.isEmpty()) {
		 	mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
		 	return false;
		 }
		 // doSave runs on the Mytask background thread from here, not on the main thread.
		 doSave(picurl.get(0));
		return flag;
	}
	
	
	public void dooSave(View view){
		// mProgressDialog stays open until a doSave callback or mHandler dismisses it and sets it
		// back to null.
		mProgressDialog = new ProgressDialog(JianzhijianlifabuActivity.this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();

		new Mytask().execute();		
	}
	/**
	 * The "true" result is ignored because there is no onPostExecute. All feedback to the user
	 * comes from mHandler messages and the doSave callbacks.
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
	
	
	
	public void selectNianyueDialog(){
		NianyuePickerDialog dialog = new NianyuePickerDialog(this, 0L);
		dialog.setOnNianyueSetListener(new NianyuePickerDialog.OnNianyueSetListener() {
			
			@Override
			public void OnNianyueSet(AlertDialog dialog, String Nianyue) {
				// The picked year-month string is written straight into the birth-date field, and
				// doSave later reads it back from that field.
				TextView hx = (TextView) findViewById(R.id.chushengnianyue);
				hx.setText(Nianyue);
			}
		});
		dialog.show();
	}
	public void selectGongzuonianxian(){
		// Request codes 1 to 4 tie each picker to its field in onActivityResult: 1 area, 2 gender,
		// 3 education, 4 working years.
		Intent intent = new Intent(this,SelectActivity.class);
		intent.putExtra("title", "选择工作年限");
		intent.putExtra("attributeName", "gongzuonianxian");
		startActivityForResult(intent, 4);
	}
	public void selectXueli(){
		Intent intent = new Intent(this,SelectActivity.class);
		intent.putExtra("title", "选择学历");
		intent.putExtra("attributeName", "xueli");
		startActivityForResult(intent, 3);
	}
	public void selectXingbie(){
		Intent intent = new Intent(this,SelectActivity.class);
		intent.putExtra("title", "选择性别");
		intent.putExtra("attributeName", "xingbie");
		startActivityForResult(intent, 2);
	}
	public void selectQuyu(){
		// Level 2 together with the current BangjiazaixianActivity.city code tells the area picker
		// where to start.
		Intent intent = new Intent(this,AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		intent.putExtra("level", 2);
		intent.putExtra("code", BangjiazaixianActivity.city);
		startActivityForResult(intent, 1);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The callback reads the picked text from the "value" extra; a null intent gives a null
		// value.
		aq = new AQuery(this);
		String value = data==null?null:data.getStringExtra("value");
		// -1 is Activity.RESULT_OK, so cancelled or failed picks change nothing.
		switch (resultCode) {
		
		case -1:
			switch (requestCode) {
			case 1: //区域
				aq.id(R.id.quyu).text(value);  
				// The tag is stored as "province-city-area-code", and doSave splits it on "-" into
				// four parts. For example, "P-C-A-X" yields province P, city C, areaCode A and
				// street X.
				aq.id(R.id.quyu).tag(BangjiazaixianActivity.province+"-"+BangjiazaixianActivity.city+"-"+BangjiazaixianActivity.area+"-"+data.getStringExtra("code"));
				break;
			case 2 : //性别
				aq.id(R.id.xingbie).text(value);
				break;
			case 3 : //学历
				aq.id(R.id.xueli).text(value);
				break;
			case 4 : //工作年限
				aq.id(R.id.gongzuonianxian).text(value);
				break;
				

			default:
				break;
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Checks run in order, and the first empty field shows its toast and stops. Only name, phone,
	 * job title and area are required; the other fields may be blank when dooSave runs.
	 */
	public void check(View view){
		if(aq.id(R.id.et_name).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
		}else if(aq.id(R.id.et_phone).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
		}else if(aq.id(R.id.zhiweimingcheng).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请选择职位名称", Toast.LENGTH_SHORT).show();
		}else if(aq.id(R.id.quyu).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请选择所在区域", Toast.LENGTH_SHORT).show();
		}else{
			dooSave(view);
		}
		
	}
	/**
	 * Field values are put in as the CharSequence returned by getText. pics is the single URL from
	 * uploadpic.
	 */
	public void doSave(final String pics){
		 params = new HashMap<String, Object>();
		 String url = Constants.IP+"/interface/mMessageWebInterface/doSave.action?";
		 params.put("title", aq.id(R.id.et_name).getText());
		 params.put("xingbie", aq.id(R.id.xingbie).getText());
		 params.put("chushengnianyue", aq.id(R.id.chushengnianyue).getText());
		 params.put("gongzuonianxian", aq.id(R.id.gongzuonianxian).getText());
		 params.put("lianxidianhua", aq.id(R.id.et_phone).getText());
		 params.put("email", aq.id(R.id.et_email).getText());
		 params.put("xueli", aq.id(R.id.xueli).getText());
		 params.put("zhiweimingcheng", aq.id(R.id.zhiweimingcheng).getText());
		 params.put("xinzi", aq.id(R.id.xinzi).getText());
		 params.put("ziwomiaoshu", aq.id(R.id.et_describe).getText());
		// In edit mode the request goes to UPDATE_FREE_INFORMATION with the stored item's id. The
		// area is sent as its displayed text under fenlei.
		if(it.getStringExtra("leixin").equals("guanli")){
			params.put("pictures", pics);
			params.put("fenlei", aq.id(R.id.quyu).getText());
			params.put("id", XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id", ""));
			aq.ajax(Constants.UPDATE_FREE_INFORMATION, params, JSONObject.class, new AjaxCallback<JSONObject>(){
				@Override
				public void callback(String url, JSONObject json, AjaxStatus status) {
					System.out.println("json-->"+json);
					if(mProgressDialog!=null){
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					if(status.getCode()==200){
						Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
						finish();
					}else{
						Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}else{
			// A new listing relies on the tag set by onActivityResult case 1, so the area must
			// come from the picker rather than from prefilled text.
			String areacode= (String) aq.id(R.id.quyu).getTag();
			String[] areaarray = areacode.split("-");
			 params.put("province", areaarray[0]);
			 params.put("city", areaarray[1]);
			 params.put("areaCode", areaarray[2]);
			 params.put("street", areaarray[3]);
			 params.put("pictures", pics);
			 params.put("businessScope", businessScope);
			 SharedPreferences share = getSharedPreferences("user", Activity.MODE_PRIVATE);
				// A "type" of "0" in the user preferences marks a personal account, which is
				// identified by nickname and id. Any other type is treated as a shop and uses
				// shopName and shopId.
				if(share.getString("type", "").equals("0")){
					//个人
					params.put("source", share.getString("nickname", ""));
					params.put("infoowner", share.getString("id", ""));
					params.put("type", share.getString("type", ""));
				}else{
					//商家
					params.put("source", share.getString("shopName", ""));
					params.put("infoowner", share.getString("shopId", ""));
					params.put("type", share.getString("type", ""));
				}
		 aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
				
				@Override
				public void callback(String url, JSONObject json, AjaxStatus status) {
					// Only HTTP 200 counts as success. Anything else shows AQuery's error text and
					// leaves the form as it is, so the user can retry.
					if(status.getCode()==200){
						Toast.makeText(getApplicationContext(), "信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！", Toast.LENGTH_SHORT).show();
						// The shared Bimp picture state and the saved files are reset, so the next
						// publishing screen starts with no pictures.
						Bimp.bmp.clear();
						Bimp.drr.clear();
						Bimp.photo=null;
						Bimp.photoDir=null;
						Bimp.max=0;
						FileUtils.deleteDir();
						//刷新后重新设置标志位
						Bimp.act_bool = true;
						params.clear();
						et_name.setText("");
						et_phone.setText("");
						et_email.setText("");
						et_describe.setText("");
						ZHIWEI.setText("");
						aq.id(R.id.quyu).text("");
						finish();
					}else{
						Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
					}
					// The dialog is dismissed after either outcome. Setting it to null stops
					// mHandler from dismissing it a second time.
					if(mProgressDialog!=null){
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}
			});
		 }
	}
	public void initTop() {
		// The tv_more view becomes a "publishing notes" link to PublishInfo, and the title is set
		// to "fill in résumé".
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JianzhijianlifabuActivity.this,
						PublishInfo.class);
				startActivity(intent);
			}
		});
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("填写简历");
	}
	
	public void init() {
		// The job-title field opens JianzhijianliActivity with a plain startActivity, so no result
		// comes back through onActivityResult.
		ZHIWEI = (TextView) findViewById(R.id.zhiweimingcheng);
		ZHIWEI.setOnClickListener(click);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_email = (EditText) findViewById(R.id.et_email);
		et_describe = (EditText) findViewById(R.id.et_describe);
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		tv_publish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				name = et_name.getText().toString().trim();
				email = et_email.getText().toString().trim();
				describe = et_describe.getText().toString().trim();
				phone = et_phone.getText().toString().trim();
				// Utils.isMobileNO decides whether the trimmed phone number is accepted; a
				// rejected number is cleared from the field.
				if(!Utils.isMobileNO(phone)){
					Toast.makeText(aq.getContext(), "请输入正确的手机号!",Toast.LENGTH_LONG).show();
					et_phone.setFocusable(true);
					et_phone.setText("");
				}
				Toast.makeText(aq.getContext(), name+email+describe+phone,Toast.LENGTH_LONG).show();
			}
		});
	}

	
	
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.zhiweimingcheng:
				Intent intent = new Intent(JianzhijianlifabuActivity.this,JianzhijianliActivity.class);
				startActivity(intent);
				break;
			}
			
		}
	};
    /**
     * Shared by dooSave, the doSave callbacks and mHandler. Whichever dismisses it first sets it
     * to null.
     */
    ProgressDialog mProgressDialog;

	  private Handler mHandler = new Handler() {  
	  public void handleMessage(android.os.Message msg) {  
		  // Every message dismisses the progress dialog, except the 200 messages sent while
		  // pictures load.
		  if(mProgressDialog!=null && msg.what != 200){
				mProgressDialog.dismiss();
				mProgressDialog = null;
				}
		  // Message 0 carries the toast text. Message 1 also resets the shared picture state and
		  // closes the screen, the same way a successful new publication does.
		  switch (msg.what) {  
	            case 0:  
	            	Toast.makeText(JianzhijianlifabuActivity.this, (CharSequence)msg.obj, 400).show();
	            	
                 
	            break;  
	            case 1:  
	            	Toast.makeText(JianzhijianlifabuActivity.this, (CharSequence)msg.obj, 400).show(); 
	                Bimp.bmp.clear();
					Bimp.drr.clear();
					Bimp.photo=null;
					Bimp.photoDir=null;
					Bimp.max=0;
					FileUtils.deleteDir();
					//刷新后重新设置标志位
					Bimp.act_bool = true;
					finish();
	            break;  
	                
	            case 200:  
					// Runs on the main thread, so PublishedActivity.adpaternotify can refresh the
					// picture list right after each bitmap is added.
					Bimp.bmp.add((Bitmap) msg.obj);
					PublishedActivity.adpaternotify();
	            break;  
				
	        }  
	  }  
	  };
	  
}
