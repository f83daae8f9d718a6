/*
 * Form screen that collects a person's details, some typed in and some picked on other screens,
 * then uploads the chosen pictures and sends the record to the server. When the launching intent's
 * "leixin" extra is "guanli", the record at "position" in XinxiguanliActivity.items fills the
 * form, its pictures are reloaded in the background, and the save becomes an update. A submit goes
 * check, then dooSave (progress dialog), then Mytask, uploadpic and doSave, and ends in an AQuery
 * callback that closes the dialog and, on HTTP 200, the screen. Worker threads reach the main
 * thread through mHandler, and the picture state in the static Bimp fields is shared with the
 * picture screens.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.AlertDialog;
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
import android.view.View.OnClickListener;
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
import com.cyrovik.android.ui.NianyuePickerDialog.OnNianyueSetListener;
import com.cyrovik.android.ui.wodezhanghu.XinxiguanliActivity;
import com.cyrovik.android.util.Http;
import com.cyrovik.android.util.UpPicTool;
import com.cyrovik.android.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QuanzhijianlifabuActivity extends PublishParentActivity {

	/**
	 * Built anew by each doSave call and cleared by the new-record callback on success.
	 */
	Map<String, Object> params;
	private EditText et_name;
	private EditText et_phone;
	private EditText et_email;
	private EditText et_describe;
	private String name;
	private String phone;
	private String email;
	private String describe;
	/**
	 * Static handle to the job-title view, set in init() and cleared after a successful new-record
	 * save.
	 */
	public static TextView ZHIWEI;
	/**
	 * Static, so its current value is what doSave sends as businessScope for a new record.
	 */
	protected static String businessScope;
	private TextView tv_publish;
	/**
	 * Shared by dooSave, mHandler and both save callbacks; whichever closes the dialog also nulls
	 * this field.
	 */
	ProgressDialog mProgressDialog;
	
	private AQuery aq;
	/**
	 * Kept so doSave can test the "leixin" extra and read "position" again after the upload.
	 */
	private Intent it;
	
	private AQuery listAq;
	/**
	 * Runs on the main thread. Every message but 200 first closes the progress dialog. what=1 clears the
	 * shared Bimp picture state and cached files, then closes the screen. what=0 only shows the
	 * text. what=200 adds the picture in msg.obj to the shared list and refreshes it.
	 */
	private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mProgressDialog != null && msg.what != 200) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            switch (msg.what) {
            case 1:
                Toast.makeText(QuanzhijianlifabuActivity.this, (CharSequence) msg.obj, 400).show();
                // 清空已选择的照片
                Bimp.bmp.clear();
                Bimp.drr.clear();
                Bimp.photo = null;
                Bimp.photoDir = null;
                Bimp.max = 0;
                FileUtils.deleteDir();
                Bimp.act_bool = true;
                finish();
                break;
            case 0:
            	Toast.makeText(QuanzhijianlifabuActivity.this, (CharSequence) msg.obj, 400).show();
            	break;
            case 200:
                Bimp.bmp.add((Bitmap) msg.obj);
                PublishedActivity.adpaternotify();
    			break;

			default:
				break;
			}
        };
    };
	
    View.OnClickListener click = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.zhiweimingcheng:
                Intent intent = new Intent(QuanzhijianlifabuActivity.this, QuanzhijianliActivity.class);
                startActivity(intent);
                break;
            }
        } 
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asked after super.onCreate and before setContentView, as Android requires for window
		// features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gongqiuxinxi_quanzhijianlifabu);
        Init();
        initTop();
		init();
		
		listAq = new AQuery(this);
		aq = new AQuery(this);
		it = getIntent();
		if (it.getStringExtra("leixin").equals("guanli")) {
			List<Map<String, Object>> dataList = new ArrayList<Map<String,Object>>();
			// A record with no "picture" value gives the default "", which the length test below
			// skips, so no download thread starts.
			final String pics = XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("picture", "");
			if (pics != null && pics.trim().length() > 0) {
				// 后台下载已有图片并缓存到本地
				new Thread(new Runnable() {
							@Override
						public void run() {
							// The value is a comma-separated list of paths, each appended to
							// Constants.imgURL to form its download address.
							String picarr[] = pics.split(",");
							for (int i = 0; i < picarr.length; i++) {
								String picurl = picarr[i];
									byte[] by = Http.getImage(Constants.imgURL + picurl);
									// A failed download is skipped, and the loop goes on with the
									// pictures after it.
									if (by == null) {
										continue;
									}
									Bitmap bm = BitmapFactory.decodeByteArray(by, 0, by.length);
									// Each picture is also written to a local file named by the
									// current time in milliseconds plus ".JPEG".
									FileUtils.saveBitmap(bm, System.currentTimeMillis() + ".JPEG");
									Message message = new Message();
									// Each decoded picture posts what=200 so the main thread
									// adds it to the list and refreshes the picture adapter.
									message.what = 200;
									message.obj = bm;
									mHandler.sendMessage(message);
							}
						}
				}).start();
			}
			
			
			// Every field is read from the same record at "position"; names and values must match
			// the keys doSave sends.
			aq.id(R.id.et_name).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("title", ""));
			aq.id(R.id.xingbie).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("xingbie", ""));
			aq.id(R.id.chushengnianyue).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("chushengnianyue", ""));
			aq.id(R.id.gongzuonianxian).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("gongzuonianxian", ""));
			aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxidianhua", ""));
			aq.id(R.id.et_email).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("email", ""));
			aq.id(R.id.xueli).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("xueli", ""));
			aq.id(R.id.zhiweimingcheng).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("zhiweimingcheng", ""));
			aq.id(R.id.yuexin).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("yuexin", ""));
			aq.id(R.id.et_describe).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("ziwomiaoshu", ""));
			aq.id(R.id.tv_publish).text("修改信息");
			// The area text is province, city and areaCode joined with nothing between; no tag is
			// set here, and the update branch of doSave sends this text as "fenlei" instead of
			// splitting the tag.
			aq.id(R.id.quyu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("province", "") 
					+ XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("city", "") 
					+ XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("areaCode", ""));
		}
		
		// AQuery finds these handlers by method name through reflection, so renaming any of those
		// methods breaks its click with no compile error.
		aq.id(R.id.tv_publish).clicked(this, "check");
		aq.id(R.id.quyu).clicked(this, "selectQuyu");
		aq.id(R.id.xingbie).clicked(this, "selectXingbie");
		aq.id(R.id.xueli).clicked(this, "selectXueli");
		aq.id(R.id.yuexin).clicked(this, "selectYuexin");
		aq.id(R.id.gongzuonianxian).clicked(this, "selectGongzuonianxian");
		aq.id(R.id.chushengnianyue).clicked(this, "selectNianyueDialog");
	}


    public void selectNianyueDialog() {
    	// The chosen year-month string is written straight into the birth-date field; nothing else
    	// is stored.
    	NianyuePickerDialog dialog = new NianyuePickerDialog(this, 0L);
    	dialog.setOnNianyueSetListener(new OnNianyueSetListener() {
			
			@Override
			public void OnNianyueSet(AlertDialog dialog, String Nianyue) {
				TextView hx = (TextView) findViewById(R.id.chushengnianyue);
				hx.setText(Nianyue);
			}
		});
    	dialog.show();
    }
	
	/**
	 * Each picker below opens SelectActivity with a title and an attributeName and uses its own
	 * request code (3 to 6); onActivityResult maps that code back to the field to fill.
	 */
	public void selectGongzuonianxian() {
		Intent intent = new Intent(this,SelectActivity.class);
	     intent.putExtra("title", "选择工作年限");
	     intent.putExtra("attributeName","gongzuonianxian");
	     startActivityForResult(intent, 6);
	}
	
	public void selectYuexin() {
		Intent intent = new Intent(this,SelectActivity.class);
	     intent.putExtra("title", "选择月薪");
	     intent.putExtra("attributeName","yuexin");
	     startActivityForResult(intent, 5);
	}
	
	public void selectXueli() {
		Intent intent = new Intent(this,SelectActivity.class);
	     intent.putExtra("title", "选择学历");
	     intent.putExtra("attributeName","xueli");
	     startActivityForResult(intent, 4);
	}
	
	public void selectXingbie() {
		Intent intent = new Intent(this,SelectActivity.class);
	     intent.putExtra("title", "选择性别");
	     intent.putExtra("attributeName","xingbie");
	     startActivityForResult(intent, 3);
	}
	
	
    /**
     * Request code 1; the area picker gets level 2 and the current city code from
     * BangjiazaixianActivity.
     */
    public void selectQuyu() {
    	Intent intent = new Intent(this, AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		intent.putExtra("level", 2);
		intent.putExtra("code", BangjiazaixianActivity.city);
		startActivityForResult(intent, 1);
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		aq = new AQuery(this);
		//获取选择的关键字
		String value = data==null?null:data.getStringExtra("value");
		if (resultCode != RESULT_OK) {
			return;
		}
		
    	switch (requestCode) {
    	case 1:
    		aq.id(R.id.quyu).text(value);
    		// The tag joins four parts with "-": province, city and area from
    		// BangjiazaixianActivity, then the returned code. With parts p, c, a and s the tag is
    		// "p-c-a-s", which doSave splits back into province p, city c, areaCode a and street
    		// s.
    		aq.id(R.id.quyu).tag(new StringBuilder(String.valueOf(BangjiazaixianActivity.province)).append("-").append(BangjiazaixianActivity.city)
    				.append("-").append(BangjiazaixianActivity.area).append("-").append(data.getStringExtra("code")).toString());
    		break;
    	case 3:
	    	aq.id(R.id.xingbie).text(value);
	    	break;
    	case 4:
    		aq.id(R.id.xueli).text(value);
    		break;
    	case 5:
    		aq.id(R.id.yuexin).text(value);
    		break;
    	case 6:
    		aq.id(R.id.gongzuonianxian).text(value);
    		break;
		}
    	 
	}
	
	/**
	 * Checks run in order: name, phone, job title, area; the first empty one shows its prompt and
	 * stops the submit. Text is tested as is, without trimming, and the other fields may be left
	 * empty.
	 */
	public void check(View view) {
		
		if (aq.id(R.id.et_name).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		if (aq.id(R.id.et_phone).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (aq.id(R.id.zhiweimingcheng).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请选择职位名称", Toast.LENGTH_SHORT).show();
			return;
		}
		if (aq.id(R.id.quyu).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请选择所在区域", Toast.LENGTH_SHORT).show();
			return;
		}
		dooSave(view);
	}
	
	/**
	 * Called from uploadpic on the Mytask worker thread with the uploaded pictures value; the
	 * request itself runs through AQuery's ajax callback.
	 */
	public void doSave(String pics) {
		//使用map来封装参数及参数值   
		params = new HashMap<String, Object>();
		// Captured so the callback closes the dialog shown for this submit, and nulls the field
		// only if it still holds that same dialog.
		final ProgressDialog dialog = mProgressDialog;
		// Used only by the new-record branch; updates go to Constants.UPDATE_FREE_INFORMATION.
		String url = Constants.IP + "/interface/mMessageWebInterface/doSave.action?";
		params.put("title",aq.id(R.id.et_name).getText());//姓名
		params.put("xingbie",aq.id(R.id.xingbie).getText());//性别
		params.put("chushengnianyue",aq.id(R.id.chushengnianyue).getText());//出生年月
		params.put("gongzuonianxian",aq.id(R.id.gongzuonianxian).getText());//工作年限
		params.put("lianxidianhua",aq.id(R.id.et_phone).getText());//联系电话
		params.put("email",aq.id(R.id.et_email).getText());//电子邮箱
		params.put("xueli",aq.id(R.id.xueli).getText());  //学历
		params.put("zhiweimingcheng",aq.id(R.id.zhiweimingcheng).getText());          //期望职位
		params.put("yuexin",aq.id(R.id.yuexin).getText());   //月薪
		params.put("ziwomiaoshu",aq.id(R.id.et_describe).getText());//个人描述
		// The update branch adds the record's "id" from the list; the new-record branch adds the
		// area parts, the posting user and businessScope.
		if (it.getStringExtra("leixin").equals("guanli")) {
			params.put("pictures",pics);
			params.put("fenlei",aq.id(R.id.quyu).getText());
			params.put("id",XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id", ""));
			aq.ajax(Constants.UPDATE_FREE_INFORMATION, params, JSONObject.class,new AjaxCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject json, AjaxStatus status)
	            {    
	                System.out.println("json-->"+json);
	                if (dialog != null) dialog.dismiss();
	                if (mProgressDialog == dialog) mProgressDialog = null;
	                // Success is decided by the HTTP status alone; the returned JSON is only
	                // printed.
	                if (status.getCode() == 200) {
	                Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
	                QuanzhijianlifabuActivity.this.finish();
	                } else {
	                    Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
	                }
	            }
	        });
		} else {
			// The quyu tag is written by the area result in onActivityResult with four dash-joined
			// parts, and indexes 0 to 3 are read here.
			String areaarray[] = ((String) aq.id(R.id.quyu).getTag()).split("-");
			params.put("province",areaarray[0]);
			params.put("city",areaarray[1]);
			params.put("areaCode",areaarray[2]);
			params.put("street",areaarray[3]);//区域
			params.put("pictures",pics);
			params.put("businessScope",businessScope);  //信息类型
			// A saved "type" of "0" sends the nickname and user id as source and owner; any other
			// type sends the shop name and shop id.
			SharedPreferences share = getSharedPreferences("user", Context.MODE_PRIVATE);
			if (share.getString("type", "").equals("0")) {
				params.put("source", share.getString("nickname", ""));  //用户名称
				params.put("infoowner",share.getString("id", ""));//用户ID
				params.put("type",share.getString("type", ""));//用户类型
			} else {
				params.put("source", share.getString("shopName", ""));  //用户名称
				params.put("infoowner",share.getString("shopId", ""));//用户ID
				params.put("type",share.getString("type", ""));//用户类型
			}
			
			
			//使用异步线程的回调方法  
			aq.ajax(url, params, JSONObject.class,new AjaxCallback<JSONObject>() {
			    @Override
			    public void callback(String url, JSONObject json, AjaxStatus status)
			    {    
			        if(status.getCode() == 200){
			        	Toast.makeText(getApplicationContext(), "信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！", Toast.LENGTH_SHORT).show();
			        	
			        	// Same reset as mHandler's what=1 path: the shared picture lists and
			        	// cached files are cleared so the next form starts with no pictures.
			        	Bimp.bmp.clear();
		                Bimp.drr.clear();
		                Bimp.photo = null;
		                Bimp.photoDir = null;
		                Bimp.max = 0;
		                FileUtils.deleteDir();
		                Bimp.act_bool = true;
		                params.clear();
		                
			        	et_name.setText("");
			    		et_phone.setText("");
			    		et_email.setText("");
			    		et_describe.setText("");
			    		ZHIWEI.setText("");
			    		aq.id(R.id.quyu).text("");
			    		aq.id(R.id.xueli).text("");
			    		aq.id(R.id.chushengnianyue).text("");
			    		QuanzhijianlifabuActivity.this.finish();
			        }else{
			            Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
			        }
			        // Here the dialog is closed after the result is handled, while the update
			        // branch closes it first.
			        if (dialog != null) dialog.dismiss();
			        if (mProgressDialog == dialog) mProgressDialog = null;
			    }
			});
		}
	}
	
	/**
	 * The dialog is shown before the task starts, so it covers the picture upload and the save
	 * request. Both callbacks dismiss it and then null the field if it still holds that dialog.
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
	    * Runs uploadpic, and through it doSave, on a worker thread; onPreExecute adds nothing to
	    * the base class.
	    */
	   private class Mytask extends AsyncTask<Object, Void, String> {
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
	    * Runs on the AsyncTask worker thread. UpPicTool.upload fills the list, and only its first
	    * entry is passed on as the pictures value. A failed upload leaves it empty; then nothing is
	    * saved and message 0 says so.
	    */
	   private boolean uploadpic() {
			List<String> list = new ArrayList<String>();
			boolean upflag = UpPicTool.upload(list);
			// Whether to save depends on the list having an entry, not on upflag, which is only
			// returned.
			if (list.isEmpty()) {
				mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
				return false;
			}
			doSave(list.get(0));
			return upflag;
		}
	
	public void initTop() {
		// The top-bar action is relabelled and opens PublishInfo.
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QuanzhijianlifabuActivity.this,PublishInfo.class);
				startActivity(intent);
			}
		});
		TextView titleName = (TextView) findViewById(R.id.tv_title);
		titleName.setText("填写简历");
	}


	public void init() {
		// The job-title field opens QuanzhijianliActivity through the shared click listener.
		ZHIWEI = (TextView) findViewById(R.id.zhiweimingcheng);
	    ZHIWEI.setOnClickListener(click);
	    
	    
        et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_email = (EditText) findViewById(R.id.et_email);
		et_describe = (EditText) findViewById(R.id.et_describe);
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		// Stores the trimmed inputs in the fields; a phone rejected by Utils.isMobileNO gets a
		// prompt and is cleared, and either way a toast then shows the four values joined.
		tv_publish.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				name = et_name.getText().toString().trim();
				email = et_email.getText().toString().trim();
				describe = et_describe.getText().toString().trim();
				phone = et_phone.getText().toString().trim();
				if (Utils.isMobileNO(phone)) {
					
				} else {
					Toast.makeText(aq.getContext(), "请输入正确的手机号!", Toast.LENGTH_LONG).show();
					et_phone.setFocusable(true);
					et_phone.setText("");
				}
			    Toast.makeText(aq.getContext(), name+email+describe+phone,Toast.LENGTH_LONG).show();
			}
		});
	}
}
