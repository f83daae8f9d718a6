/*
 * Collects a listing (shop name, address, two phone fields, a category and an area) and posts it
 * to the server's doSaveTelNote endpoint. The publish button runs check, which validates the form
 * and then calls dooSave; dooSave shows a progress dialog and starts Mytask, whose background step
 * reaches doSave through uploadpic. doSave builds params from the form and sends them with AQuery
 * unless the launching intent's "leixin" extra is "guanli". Category and area choices come back
 * through onActivityResult from two picker screens and are stored in the text and tag of their
 * TextViews.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.cyrovik.android.Constants;
import com.cyrovik.android.DianHuaBenLeiBieSelectActivity;
import com.cyrovik.android.PublishParentActivity;
import com.cyrovik.android.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DianhuabenfabuActivity extends PublishParentActivity {
	private AQuery aq,listAq;
	private TextView dianhualeibie,quyu;
	private String title, describe, phone, address, characteristic,teltext;
	private EditText et_title, et_describe, et_phone, et_address,
			et_characteristic,tel;
	ProgressDialog mProgressDialog;
	private TextView tv_publish;
	public Intent it;
	String laiyuanflag = "0";
	SharedPreferences share = null;

	/**
	 * initTop and init must run before the click binding, because check and doSave read the views
	 * they look up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dianhuabenfabu);
		params = new HashMap<String, Object>();
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		it=getIntent();

		// AQuery calls the public method named "check" by reflection, so renaming check breaks the
		// publish button.
		aq.id(R.id.tv_publish).clicked(this, "check");
	}
	/**
	 * Dismisses any open progress dialog, then shows msg.obj as a toast; what 1 also closes the
	 * screen, while what 0 leaves it open.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
						if(mProgressDialog != null){
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
			 switch (msg.what) {
				case 0:
					Toast.makeText(DianhuabenfabuActivity.this, (CharSequence)msg.obj, 400).show();
					break;
				case 1:
					Toast.makeText(DianhuabenfabuActivity.this, (CharSequence)msg.obj, 400).show();
					finish();
					break;
				default:
					break;
			}
		};
	};
	 /**
	  * Runs the submission off the UI thread and returns "true" whatever doSave does.
	  */
	 private class Mytask extends AsyncTask<Object, Void, String> {  
		  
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
	/**
	 * Passes an empty string to doSave, which ignores its argument.
	 */
	private boolean uploadpic(){
		String listt="";
		doSave(listt);
				  return true;
				  
		
	}
	/**
	 * Keeps the dialog in mProgressDialog so the request callback or mHandler can dismiss it and
	 * set it back to null.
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
	 * Fields are checked in order and only the first failure is toasted; address and the tel field
	 * may be empty.
	 */
	@SuppressLint("NewApi")
	public void check(View v) {
		title = et_title.getText().toString().trim();
		address = et_address.getText().toString().trim();
		phone = et_phone.getText().toString().trim();
		teltext = tel.getText().toString().trim();

		if (title.equals("")) {
			Toast toast = Toast.makeText(aq.getContext(), "请输入店铺名称！", Toast.LENGTH_LONG);
			toast.show();
		} else if (dianhualeibie.getText().toString().trim().equals("")) {
			Toast toast = Toast.makeText(aq.getContext(), "请选择电话类别！", Toast.LENGTH_LONG);
			toast.show();
		} else if (phone.isEmpty()) {
			Toast toast = Toast.makeText(aq.getContext(), "请输入电话号码！", Toast.LENGTH_LONG);
			toast.show();
		} 
		else {
			dooSave(v);
		}
	}
	/**
	 * Request code 1 is answered by the case 1 branch of onActivityResult.
	 */
	public void selectQuyu() {// 选择区域
  		Intent it = new Intent(DianhuabenfabuActivity.this,
  				AreaSelectFaBuActivity.class);
  		it.putExtra("title", "选择区域");
  		it.putExtra("level", 2);
  		it.putExtra("code", BangjiazaixianActivity.city);
  		this.startActivityForResult(it, 1);
		}

	public void selectCate() {//选择发布类别
		Intent it = new Intent(DianhuabenfabuActivity.this,
				DianHuaBenLeiBieSelectActivity.class);
		this.startActivityForResult(it, 109);
	}
	 /**
	  * The AQuery is rebuilt on each result, and cancelled or failed pickers return early, leaving
	  * earlier choices untouched.
	  */
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		   super.onActivityResult(requestCode, resultCode, data);
		   aq = new AQuery(this);

		  if (resultCode != Activity.RESULT_OK) {
		   return;
		  }

		  switch (requestCode) {

		  case 1:
		   String quyu = (data == null) ? null : data.getStringExtra("value");
		   aq.id(R.id.quyu).text(quyu);
		   // Appends the picked code to the stored province, city and area, e.g. "P-C-A-7"; doSave
		   // reads only the first three parts.
		   aq.id(R.id.quyu).tag(BangjiazaixianActivity.province
		     +"-"+BangjiazaixianActivity.city +"-"+BangjiazaixianActivity.area
		     +"-"+data.getStringExtra("code"));
		   break;

		  // Name and code are stored together: the text is what check tests, and the tag is sent
		  // as infoCategory.
		  case 109:
		   String name = data.getStringExtra("name");
		   String catecode = data.getStringExtra("code");
		   dianhualeibie.setText(name);
		   dianhualeibie.setTag(catecode);
		   
		   break;

		  }
		 }
	 private Map<String, Object> params;
	 public void doSave(String list){
	   // A fresh map is made per submission, so a retry after an error does not carry stale keys.
	   params = new HashMap<String, Object>();
	  String url = Constants.IP + "/interface/telNoteWebInterface/doSaveTelNote.action?";
	  params.put("shopname", et_title.getText());
	  params.put("address", et_address.getText());
	  params.put("tel", tel.getText());
	  params.put("yl1", et_phone.getText());

	  // dianhualeibie's tag becomes the infoCategory value.
	  params.put("infoCategory", dianhualeibie.getTag().toString());
	  
	  if (!it.getStringExtra("leixin").equals("guanli")) {
	  	 // The tag is "province-city-area" from init, or has a fourth part after picking; e.g.
	  	 // "P-C-A-7" gives province "P", city "C" and areaSelect "A".
	  	 String[] areaarray = quyu.getTag().toString().split("-");
        params.put("province", areaarray[0]);
        params.put("city", areaarray[1]);
        params.put("areaSelect", areaarray[2]);

	  aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>(){
	   @Override
	   public void callback(String url, JSONObject json, AjaxStatus status) {

	    // Only HTTP 200 counts as success; the JSON body is not examined.
	    if (status.getCode() == 200) {
	      Toast
	      .makeText(
	        getApplicationContext(),
	        "信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！",
	        Toast.LENGTH_SHORT).show();
	      // Resets every field and both tags before finish, so the form is left empty.
	      params.clear();
	      et_phone.setText("");
	   et_address.setText("");
	      et_title.setText("");
	      tel.setText("");
	      dianhualeibie.setText("");
			dianhualeibie.setTag(null);
			quyu.setText("");
			quyu.setTag(null);
      	  finish();
	    }else{
	     Toast toast = Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT);
	    toast.show();
	    }
	    // Runs after either branch, so the dialog closes on success and on failure.
	    if (mProgressDialog != null) {
	    	mProgressDialog.dismiss();
				mProgressDialog = null;
	    }
	   }
		
   });
			}
  }
	/**
	 * 初始化顶部
	 */
	public void initTop() {

		((TextView) findViewById(R.id.tv_more))
				.setText("发布须知");
		// tv_more opens PublishInfo through the shared click listener below.
		findViewById(R.id.tv_more).setOnClickListener(click);
		dianhualeibie = (TextView) findViewById(R.id.dianhualeibie);
		dianhualeibie.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectCate();
			}
		});

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		
	}
	
	public void init(){
		et_title = (EditText) findViewById(R.id.shopname);
	   et_address=(EditText) findViewById(R.id.et_address);
	   et_phone = (EditText) findViewById(R.id.et_phone);
	   tel = (EditText) findViewById(R.id.tel);
 	  dianhualeibie = (TextView) findViewById(R.id.dianhualeibie);
	  quyu = (TextView) findViewById(R.id.quyu);
	  // Defaults the area to the globals in BangjiazaixianActivity, so doSave can split the tag
	  // even if no area is picked.
	  quyu.setText(BangjiazaixianActivity.areaName);
	  quyu.setTag(BangjiazaixianActivity.province+"-"+BangjiazaixianActivity.city+"-"+BangjiazaixianActivity.area);
	 }

	/**
	 * Dispatches on view id; tv_more is the only id handled.
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent it;
			switch (v.getId()) {
			case R.id.tv_more:

				it = new Intent(
						DianhuabenfabuActivity.this,
						PublishInfo.class);
				startActivity(it);
				break;
			}

		}
	};

}
