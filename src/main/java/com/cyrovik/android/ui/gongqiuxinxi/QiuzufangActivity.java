/*
 * Publishes or edits a "rent wanted" listing. The user fills in text fields and picks area,
 * layout, decoration and source through other screens, then check() validates the form and dooSave
 * shows a progress dialog and runs Mytask. Mytask calls uploadpic on a background thread, which
 * hands the first uploaded picture entry to doSave. doSave posts the form with AQuery, either to
 * the update endpoint when the intent's leixin is "guanli" or to the new-listing endpoint
 * otherwise. In "guanli" mode onCreate also prefills the form from an XinxiguanliActivity.items
 * entry and downloads its pictures, each reaching mHandler as message 200.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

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
import com.cyrovik.android.ui.HuxingPickerDialog;
import com.cyrovik.android.ui.wodezhanghu.XinxiguanliActivity;
import com.cyrovik.android.util.Http;
import com.cyrovik.android.util.UpPicTool;
import com.cyrovik.android.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QiuzufangActivity extends PublishParentActivity {
	private EditText et_phone;	//电话
	private EditText et_linkman;//联系人
	private EditText et_describe;//描述
	private EditText et_title;
	private EditText et_money;
	private TextView tv_publish;
	private Intent it;
	private AQuery aq;

	private String phone;
	private String linkman;
	private String describe;
	private String title;
	private String money;
	/**
	 * Rebuilt on each doSave call, and cleared by the success callback of a new listing.
	 */
	private Map<String, Object> params;
	private AQuery listAq;
	ProgressDialog mProgressDialog;
	String laiyuanflag="0";
	SharedPreferences share = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_qiuzufang);
		super.Init();
		/*
		 * 设置标题栏信息和返回事件
		 */
		initTop();
		/*
		 * 初始化控件
		 */
		init();
		listAq = new AQuery(this);// AQuery对象
		aq = new AQuery(this);
		// The launching intent is kept because doSave reads leixin, position and businessScope
		// from it later.
		it=getIntent();
		
		/*
		 * it.getStringExtra("leixin").equals("guanli") 是对管理进来的活动进行处理，其他的活动就不处理了
		 */
		if("guanli".equals(it.getStringExtra("leixin"))){
		      
			   final List<String> gunlis = new ArrayList<String>();
			   
				// The entry is looked up by the position extra in the static
				// XinxiguanliActivity.items list, and every prefilled field below comes from the
				// same entry.
				final String pics=XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("picture","");
				
				if(pics!=null&&pics.trim().length()>0){
			
						// Downloads run on a worker thread because Android forbids network access
						// on the main thread. A failed download (null) is skipped, and the loop
						// goes on with the later pictures.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								
								// pictures holds comma-separated relative paths, each appended to
								// Constants.imgURL for its own download, so "a.jpg,b.jpg" makes
								// two requests.
								String[] picarr=pics.split(",");
								for(int i=0;i<picarr.length;i++){
									String picurl=picarr[i];
									byte[] by=Http.getImage(Constants.imgURL+picurl);
									if(by==null)
										continue;
									Bitmap bm= BitmapFactory.decodeByteArray(by, 0,by.length);
									
									// Each decoded bitmap is also written to a file named from the
									// current time in milliseconds plus ".JPEG".
									FileUtils.saveBitmap(bm, ""+ (String.valueOf(System.currentTimeMillis()) + ".JPEG"));
									
									Message message = new Message();
									message.what = 200;
									message.obj = bm;
									// Message 200 tells mHandler to add the bitmap and refresh
									// the picture adapter, once for each bitmap.
									mHandler.sendMessage(message);
								}
							}
						}).start();
				}
				System.out.println("获取到的-->"+XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("businessScope",""));
				aq.id(R.id.zhuangxiu).text(XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("zhuangxiu",""));
			    aq.id(R.id.et_money).text(XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("zujin1",""));
			    aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("lianxidianhua",""));
			    aq.id(R.id.et_title).text(XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("title",""));
			    aq.id(R.id.et_describe).text(XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("miaoshu",""));
			    aq.id(R.id.et_linkman).text(XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("lianxiren",""));
			    aq.id(R.id.huxing).text(XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("huxing",""));
			    // The label change marks edit mode, but the click still goes through check like a
			    // new listing.
			    aq.id(R.id.tv_publish).text("修改信息");
			    // The area text is province, city and areaCode joined with no separator.
			    aq.id(R.id.quyu).text(XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("province","")+XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("city","")+
			    		XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("areaCode",""));
		}
		
		/*
		 * 对控件设置点击事件
		 */
		aq.id(R.id.tv_publish).clicked(this, "check");
		aq.id(R.id.quyu).clicked(this, "selectQuyu");
		aq.id(R.id.huxing).clicked(this, "showDialog");
		aq.id(R.id.zhuangxiu).clicked(this, "selectZhuangxiu");
		aq.id(R.id.laiyuan).clicked(this, "selectLaiyuan");
	}
	/**
	 * Runs on the AsyncTask thread. If the list is still empty after upload, nothing is saved and
	 * message 0 says so.
	 */
	private boolean uploadpic(){
		
		// The list starts empty and is passed to UpPicTool.upload. Only its first entry is passed
		// on, as the pictures value in doSave.
		List<String> list = new ArrayList<String>();

	     boolean res=UpPicTool.upload(list);

	    if (list.isEmpty()) {
	    	mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
	    	return false;
	    }
	    doSave(list.get(0));

	     return res;
	}
	/*
	 * dooSave()方法负责启动线程,在异步线程中发布信息
	 */
	public void dooSave(View view){
	
		// A new dialog is made on every submit. mHandler and the AJAX callbacks dismiss it and set
		// the field back to null, which the null checks there rely on.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		// Cancelling only hides the dialog, and Mytask keeps running.
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	
        new Mytask().execute();
	}
	/**
	 * Mytask just moves the upload off the main thread. Its result is a fixed "true" and there is
	 * no onPostExecute, so outcomes reach the screen through mHandler and the AJAX callbacks.
	 */
	private class Mytask extends AsyncTask<Object, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Object... params) {
			QiuzufangActivity.this.uploadpic();
			return "true";
		}

	}
	
	/**
	 * showDialog()方法实现一个对话框，在对户型进行选择时选择数量
	 */
	public void showDialog() {
		// The chosen layout text is written into the huxing view, where doSave reads it back as
		// the huxing parameter.
		HuxingPickerDialog dialog = new HuxingPickerDialog(QiuzufangActivity.this, 0);
		dialog.setOnHuxingSetListener(new HuxingPickerDialog.OnHuxingSetListener() {
			@Override
			public void OnHuxingSet(AlertDialog dialog1, String huxing) {
				// 显示点击对话框中的确定按钮之后的数据
				TextView hx = (TextView) findViewById(R.id.huxing);
				hx.setText(huxing);

			}
		});
		dialog.show();
	}
	/**
	 * 选择区域
	 */
	public void selectQuyu() {
		Intent intent = new Intent(QiuzufangActivity.this, AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		// Request code 1 matches case 1 in onActivityResult. The picker gets level 2 and the
		// current city code from BangjiazaixianActivity.
		intent.putExtra("level", 2);
		intent.putExtra("code", BangjiazaixianActivity.city);
		startActivityForResult(intent, 1);
	}
	/**
	 * 选择信息来源
	 */
	public void selectLaiyuan() {
		Intent intent=new Intent(QiuzufangActivity.this,SelectActivity.class);
		intent.putExtra("title","选择来源");
		intent.putExtra("attributeName", "laiyuan");
		// Source and decoration both open SelectActivity, so request codes 2 and 3 are what tell
		// their results apart in onActivityResult.
		startActivityForResult(intent, 2);
	}
	public void selectZhuangxiu(){
		Intent intent=new Intent(QiuzufangActivity.this,SelectActivity.class);
		intent.putExtra("title","选择装修");
		intent.putExtra("attributeName", "zhuangxiu");
		startActivityForResult(intent, 3);
	}
	/**
	 * onActivityResult()方法为区域进行一个区域与代码的赋值，装修和来源赋予名称
	 * REQUESTCODE是精确的判断是从那个活动中传过来的
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		aq = new AQuery(this);
		// A cancelled picker may return no Intent, so value falls back to null, and each case
		// writes only when resultCode is RESULT_OK.
		String value=(data==null?null:data.getStringExtra("value"));
		switch (requestCode) {
		case 1:
			// The tag holds four dash-joined parts that doSave splits back in order. For example
			// "P-C-A-X" becomes province P, city C, areaCode A and street X.
			if(resultCode==RESULT_OK){
				// 发布信息中的标明区域
				aq.id(R.id.quyu).text(value);
				// 区域的文本代码，便于传递到后台
				aq.id(R.id.quyu).tag(BangjiazaixianActivity.province+"-"+BangjiazaixianActivity.city+"-"+BangjiazaixianActivity.area+"-"+data.getStringExtra("code"));
			}
			break;
		case 3:
			if(resultCode==RESULT_OK){
			// 发布信息中的装修
			aq.id(R.id.zhuangxiu).text(value);
			}
			break;
		case 2:
			if(resultCode==RESULT_OK){
			// 发布信息中的来源
			aq.id(R.id.laiyuan).text(value);
			}
			break;
		default:
			break;
		}
		
	}

	/**
	 * check()方法检查必填项，全部填写后提交。
	 * @param view
	 */
	public void check(View view) {
		// Fields are checked top to bottom and only the first empty one is reported, so with area
		// and title both blank the user sees only the area prompt. Text is not trimmed, so a field
		// holding only spaces passes.
		if (aq.id(R.id.quyu).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请选择所在区域", Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.et_money).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入期望租金", Toast.LENGTH_SHORT).show();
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
	 * 处理提交结果和图片加载完成的消息
	 */
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// Every message closes the progress dialog, except the 200 messages from image
			// downloads.
			if (mProgressDialog != null && msg.what != 200) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			switch (msg.what) {
			case 0:

				// Messages 0 and 1 must carry a CharSequence in obj for this cast.
				Toast.makeText(QiuzufangActivity.this, (CharSequence) msg.obj, 400).show();

				break;
			case 1:

				Toast.makeText(QiuzufangActivity.this, (CharSequence) msg.obj, 400).show();

				// Clears the shared Bimp picture state and the picture folder the same way a
				// successful new listing does in doSave, then closes the screen.
				Bimp.bmp.clear();
				Bimp.drr.clear();
				Bimp.photo=null;
				Bimp.photoDir=null;
				Bimp.max = 0;
				FileUtils.deleteDir();
				Bimp.act_bool = true;
				finish();

				break;
			case 200:
				// Downloaded bitmaps join the static Bimp.bmp list and PublishedActivity's adapter
				// is told to redraw. This runs on the main thread because mHandler was created
				// there with the activity.
				Bimp.bmp.add((Bitmap) msg.obj);
				PublishedActivity.adpaternotify();
				break;
			}

		}
	};

	public void doSave(String pics) {
		// Fields common to both modes go in first, read from the views at the moment doSave runs,
		// and the mode-specific ones follow.
		params = new HashMap<String, Object>();

		String url = Constants.IP + "/interface/mMessageWebInterface/doSave.action?";
		params.put("huxing", aq.id(R.id.huxing).getText());
		params.put("zhuangxiu", aq.id(R.id.zhuangxiu).getText());
		params.put("zujin1", aq.id(R.id.et_money).getText());							//期望租金
		params.put("title", aq.id(R.id.et_title).getText());		//标题
		params.put("miaoshu", aq.id(R.id.et_describe).getText());		//描述
		params.put("lianxiren", aq.id(R.id.et_linkman).getText());		//联系人
		params.put("lianxidianhua", aq.id(R.id.et_phone).getText());	//电话

		// In edit mode the entry's id goes with the request so the server updates that entry.
		// fenlei carries the shown area text instead of split area parts.
		if("guanli".equals(it.getStringExtra("leixin"))){
					params.put("pictures", pics);
					params.put("fenlei",aq.id(R.id.quyu).getText());
					
					params.put("id", XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("id","") );
					/**
					 *  更新个人发布信息
					 */
					aq.ajax(Constants.UPDATE_FREE_INFORMATION, params,JSONObject.class, new AjaxCallback<JSONObject>() {
						public void callback(String url, JSONObject json,AjaxStatus status) {
							System.out.println("json-->"+json);
							
							if (status.getCode() == 200) {
								  Toast.makeText(getApplicationContext(),"修改成功",Toast.LENGTH_SHORT).show();
							    finish();
							} else {
								Toast.makeText(getApplicationContext(), status.getError(),Toast.LENGTH_SHORT).show();
							}
						          if (mProgressDialog != null)
						          	mProgressDialog.dismiss();
						          mProgressDialog = null;
							}
					});
		}else{
			// Splits the tag set by onActivityResult case 1 and reads its four parts by index 0 to
			// 3.
			String[] areaarray=((String)aq.id(R.id.quyu).getTag()).split("-");
					params.put("province", areaarray[0]);
					params.put("city", areaarray[1]);
					params.put("areaCode", areaarray[2]);
					params.put("street", areaarray[3]);
					params.put("pictures", pics);
					params.put("businessScope", it.getStringExtra("businessScope"));
					
					// User type "0" sends the nickname and user id as source and owner. Any other
					// type, including a missing one read as "", sends the shop name and shop id.
					SharedPreferences share=getSharedPreferences("user", MODE_PRIVATE);
					if(share.getString("type", "").equals("0")){
					         params.put("source",share.getString("nickname", ""));
					          params.put("infoowner", share.getString("id", ""));
					          params.put("type", share.getString("type", ""));
					 }else{
					         params.put("source",share.getString("shopName", ""));
					          params.put("infoowner", share.getString("shopId", ""));
					          params.put("type", share.getString("type", ""));
					 }
					aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {

						public void callback(String url, JSONObject json, AjaxStatus status) {
					
							// On success the Bimp state, the picture folder, params and the form
							// fields are cleared before finish().
							if (status.getCode() == 200) {
								
								  Toast.makeText(getApplicationContext(),"信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！",Toast.LENGTH_SHORT).show();
							       Bimp.bmp.clear();
						               Bimp.drr.clear();
						               Bimp.photo=null;
						               Bimp.photoDir=null;
						               Bimp.max = 0;
						               FileUtils.deleteDir();
						               Bimp.act_bool = true;
						               params.clear();
						                et_phone.setText("");
								et_linkman.setText("");
								et_describe.setText("");
								et_title.setText("");
								et_money.setText("");
								aq.id(R.id.quyu).text("");
								aq.id(R.id.laiyuan).text("");
								aq.id(R.id.zhuangxiu).text("");
								finish();
							} else {
								Toast.makeText(getApplicationContext(), status.getError(),Toast.LENGTH_SHORT).show();

							}
							if (mProgressDialog != null)
								mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					});
		}
		
		
	}

	/**
	 * initTop()方法为初始化头标题栏
	 */
	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		// The right side of the title bar opens PublishInfo with the posting notes.
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QiuzufangActivity.this, PublishInfo.class);
				QiuzufangActivity.this.startActivity(intent);
			}

		});
		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setText("求租房");// 设置标题栏中间的文本内容
	}

	/**
	 * 初始化控件
	 */
	public void init() {
		et_phone = (EditText) findViewById(R.id.et_phone);					//电话
		et_linkman = (EditText) findViewById(R.id.et_linkman);				//联系人
		et_describe = (EditText) findViewById(R.id.et_describe);			//描述 
		et_title = (EditText) findViewById(R.id.et_title);					//标题
		et_money = (EditText) findViewById(R.id.et_money);					//期望租金
		tv_publish = (TextView) findViewById(R.id.tv_publish);				//发布
		
		tv_publish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				phone = et_phone.getText().toString().trim();			//电话
				linkman = et_linkman.getText().toString().trim();		//联系人
				describe = et_describe.getText().toString().trim();		//描述
				title = et_title.getText().toString().trim();			//标题
				money = et_money.getText().toString().trim();			//期望租金
				if (!Utils.isMobileNO(phone)) {
					et_phone.setText("");
					et_phone.setFocusable(true);
					Toast.makeText(aq.getContext(), "请输入正确的手机号！", Toast.LENGTH_LONG).show();
				}
				Toast.makeText(aq.getContext(), phone + linkman + describe + title + money, Toast.LENGTH_LONG)
						.show();
			}
		});
	}

}
