/*
 * Lets the user fill in and submit a new-house-for-sale listing, or edit an existing one when the
 * launching intent's "leixin" extra is "guanli". In edit mode, onCreate copies the chosen entry
 * from XinxiguanliActivity.items into the form and downloads its pictures into the shared Bimp.bmp
 * list. Submitting runs check, then dooSave, which shows a progress dialog and starts Mytask.
 * Mytask's background uploadpic uploads pictures through UpPicTool and hands the first result to
 * doSave. doSave posts the form through AQuery, either to the update endpoint or to doSave.action.
 * Picker screens fill the chaoxiang, zhuangxiu, quyu and laiyuan views through onActivityResult,
 * and mHandler brings background results back to the UI thread, where it closes the dialog.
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

public class XinfangchushoufabuyeActivity extends PublishParentActivity {
	private EditText et_xiaoqu;
	/**
	 * Launching intent, kept so that doSave can check the "leixin" mode and the entry position
	 * again at submit time.
	 */
	private Intent it;
	/**
	 * Submission dialog created by dooSave; whichever of mHandler or an ajax callback closes it
	 * sets it back to null, so the null checks stop a second dismiss.
	 */
	ProgressDialog mProgressDialog;
    private EditText et_phone;
    private EditText et_linkman;
    private EditText et_describe;
    private EditText et_title;
    private EditText et_square;
    private EditText et_money;
    private TextView tv_publish;
    private String phone;
    private String linkman;
    private String describe;
    private String title;
    private String square;
    private String money;
    String laiyuanflag="0";
    private AQuery aq;
    private AQuery listAq;
    /**
     * Request fields built fresh by each doSave call; the new-listing callback clears them after a
     * successful post.
     */
    private Map<String, Object> params;
	SharedPreferences share=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_xinfangchushoufabu);
		super.Init();
		initTop();
		init();
		listAq = new AQuery(this);
		aq=new  AQuery(this);
		it=getIntent();
		// The "leixin" extra must be present, since equals is called on it directly. In "guanli"
		// mode the "position" extra must index XinxiguanliActivity.items, because every get below
		// uses it with a -1 default.
		if(it.getStringExtra("leixin").equals("guanli")){
			ArrayList<Bitmap> list=new ArrayList<Bitmap>();
			final String pics=XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("picture", "");
			// The picture field holds comma-separated paths that are appended to Constants.imgURL;
			// a null or blank value starts no download thread.
			if(pics!=null&&pics.trim().length()>0){
				new Thread(new Runnable() {
				    public void run() {
				    	// Pictures download on a worker thread, in listed order, and a failed
				    	// download is skipped. Each decoded bitmap is sent in message 200, so it
				    	// joins the shared Bimp.bmp list and the adapter refreshes on the UI thread.
				    	String[] picarr=pics.split(",");
				    	for(int i=0;i<picarr.length;i++){
				    		String picurl=picarr[i];
				    		byte[] imgData=Http.getImage(Constants.imgURL+picurl);
				    		if(imgData==null){
				    			continue;
				    		}
				    		Bitmap bm=BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
				    		FileUtils.saveBitmap(bm, System.currentTimeMillis()+"" + ".JPEG");
				    		Message message=new Message();
				    		message.what=200;
				    		message.obj=bm;
				    		mHandler.sendMessage(message);
				    	}
				    }
				}).start();
			}
			System.out.println("获取到的-->"+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("businessScope", ""));
			aq.id(R.id.xiaoqu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("xiaoqu", ""));
			aq.id(R.id.et_money).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("shoujia", ""));
			aq.id(R.id.huxing).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("huxing", ""));
			aq.id(R.id.et_square).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("mianji", ""));
			aq.id(R.id.louceng).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("louceng", ""));
			aq.id(R.id.chaoxiang).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("chaoxiang", ""));
			aq.id(R.id.zhuangxiu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("zhuangxiu", ""));
			aq.id(R.id.et_title).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("title", ""));
			aq.id(R.id.et_describe).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("miaoshu", ""));
			aq.id(R.id.et_linkman).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxiren", ""));
			aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxidianhua", ""));
			aq.id(R.id.tv_publish).text("修改信息");
			// The area label is province, city and areaCode joined with no separator, and no tag
			// is set here. That is why doSave's edit branch sends this text as fenlei instead of
			// splitting a tag.
			aq.id(R.id.quyu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("province", "")+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("city", "")+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("areaCode", ""));
		}
		// AQuery finds these handlers by method name, so renaming any of these methods breaks its
		// binding without a compile error.
		aq.id(R.id.tv_publish).clicked(this, "check");
		aq.id(R.id.chaoxiang).clicked(this, "selectChaoxiang");
		aq.id(R.id.zhuangxiu).clicked(this, "selectZhuangxiu");
		aq.id(R.id.quyu).clicked(this, "selectQuyu");
		aq.id(R.id.huxing).clicked(this, "showDialog");
		aq.id(R.id.laiyuan).clicked(this, "selectLaiyuan");
	}
	
	/**
	 * UpPicTool.upload fills the list, and doSave gets list.get(0), "" when there are no pictures.
	 * A failed upload adds nothing; then nothing is saved and message 0 says so. Mytask ignores
	 * the returned flag.
	 */
	private boolean uploadpic(){
		List<String> list=new  ArrayList<String>();
		// This runs on Mytask's background thread, so doSave below is also called off the UI
		// thread.
		boolean doSaveFlag=UpPicTool.upload(list);
		
    	if (list.isEmpty()) {
    		mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
    		return false;
    	}
    	doSave(list.get(0));
    	return doSaveFlag;
	}
	
	/**
	 * Built with the activity on the UI thread, so messages from the picture thread and from
	 * uploadpic are handled there.
	 */
	private Handler mHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            // Message 200 only adds a downloaded picture, so it leaves an open submission
	            // dialog alone; any other message ends the submission and closes the dialog.
	            if (mProgressDialog != null && msg.what != 200) {
	                mProgressDialog.dismiss();
	                mProgressDialog = null;
	            }
				switch (msg.what) {
				case 0:
					Toast.makeText(XinfangchushoufabuyeActivity.this,(CharSequence) msg.obj, 400).show();
					break;
				case 1:
					Toast.makeText(XinfangchushoufabuyeActivity.this,(CharSequence) msg.obj, 400).show();
					// Resets the shared Bimp picture state and deletes the FileUtils folder before
					// finishing, the same cleanup the new-listing ajax callback does on success.
					Bimp.bmp.clear();
				    Bimp.drr.clear();
				    Bimp.photo=null;
				    Bimp.photoDir=null;
				    Bimp.max=0;
				    FileUtils.deleteDir();
					Bimp.act_bool = true;
					finish();
					break;
				case 200:
					Bimp.bmp.add((Bitmap) msg.obj);
					// Lets PublishedActivity's adapter pick up the shared list after it grows by
					// one bitmap.
					PublishedActivity.adpaternotify();
					break;
				default:
					break;
				}
			}
	        
	  };
	  
	  public void selectLaiyuan(){
		  Intent intent=new Intent(this, SelectActivity.class);
		  intent.putExtra("title", "选择来源");
		  intent.putExtra("attributeName", "laiyuan");
		  startActivityForResult(intent, 4);
	  }
	  public void selectQuyu(){
		  Intent intent=new Intent(this, AreaSelectFaBuActivity.class);
		  intent.putExtra("title", "选择区域");
		  intent.putExtra("level", 2);
		  // The area picker opens at level 2, starting from the city code held statically in
		  // BangjiazaixianActivity.
		  intent.putExtra("code", BangjiazaixianActivity.city);
		  startActivityForResult(intent, 3);
	  }
	  public void selectChaoxiang(){
		  Intent intent=new Intent(this, SelectActivity.class);
		  intent.putExtra("title", "选择朝向");
		  intent.putExtra("attributeName", "chaoxiang");
		  startActivityForResult(intent, 1);
	  }
	  public void selectZhuangxiu(){
		  Intent intent=new Intent(this, SelectActivity.class);
		  intent.putExtra("title", "选择装修");
		  intent.putExtra("attributeName", "zhuangxiu");
		  startActivityForResult(intent, 2);
	  }
	  @Override
  		public void onActivityResult(int requestCode, int resultCode, Intent data) {
  			super.onActivityResult(requestCode, resultCode, data);
  			aq = new AQuery(this);
  			// A null data intent leaves value null; results other than RESULT_OK change nothing.
  			final String value=data==null?null:data.getStringExtra("value");
  			if (resultCode == RESULT_OK) {
  				// Request codes pair each picker with the view it fills: 1 chaoxiang, 2 zhuangxiu,
  				// 3 quyu, 4 laiyuan.
  				switch (requestCode) {
  					case 1:
  						aq.id(R.id.chaoxiang).text(value);
  						break;
  					case 2:
  						aq.id(R.id.zhuangxiu).text(value);
  						break;
  					case 3:
  						aq.id(R.id.quyu).text(value);
  						// The tag is province, city, area and the picker's returned code joined by
  						// "-". doSave's new-listing branch splits it back apart by position, so no
  						// part may contain "-". For example, "A-B-C-D" becomes province A, city B,
  						// areaCode C and street D.
  						aq.id(R.id.quyu).tag(BangjiazaixianActivity.province+"-"+BangjiazaixianActivity.city+"-"+BangjiazaixianActivity.area+"-"+data.getStringExtra("code"));
  						//省份+城市+区域
  						break;
  					case 4:
  						aq.id(R.id.laiyuan).text(value);
  						break;
  				}
  			}
  		}
	  
      public void showDialog(){
	      	HuxingPickerDialog dialog=new HuxingPickerDialog(this,0);
	      	dialog.setOnHuxingSetListener(new HuxingPickerDialog.OnHuxingSetListener() {
				
				@Override
				public void OnHuxingSet(AlertDialog dialog, String huxing) {
					 // The picked layout text goes straight into the huxing view, which doSave
					 // later reads as the huxing parameter.
					 TextView hx = (TextView) findViewById(R.id.huxing);
					 hx.setText(huxing);
				}
			});
	      	dialog.show();
      }
      
      public void dooSave(View view) {
    	  // 浮现等候框
          mProgressDialog = new ProgressDialog(this);
          mProgressDialog.setTitle("提交中");
          mProgressDialog.setMessage("正在提交，请稍候...");
          mProgressDialog.setIndeterminate(false);
          mProgressDialog.setCancelable(true);
          mProgressDialog.show();
          // Mytask does the upload and the save off the UI thread. The dialog is cancelable, but
          // it has no cancel listener, so cancelling it does not stop the task.
          new Mytask().execute();
      }
    	//判断输入框内容是否为空
  		public void check(View view) {
  			 // Checks run in this order and stop at the first empty field, so only one toast
  			 // shows. Area, title, contact and phone are required; the other fields may be blank.
  			 if(aq.id(R.id.quyu).getText().toString().isEmpty()) {
  				 Toast.makeText(aq.getContext(), "请选择所在区域", Toast.LENGTH_SHORT).show();
  			 }else if (aq.id(R.id.et_title).getText().toString().isEmpty()) {
				Toast.makeText(aq.getContext(), "请输入标题", Toast.LENGTH_SHORT).show();
			} else if (aq.id(R.id.et_linkman).getText().toString().isEmpty()) {
				Toast.makeText(aq.getContext(), "请输入联系人", Toast.LENGTH_SHORT)
						.show();
			} else if (aq.id(R.id.et_phone).getText().toString().isEmpty()) {
				Toast.makeText(aq.getContext(), "请输入联系电话", Toast.LENGTH_SHORT)
						.show();
			}else{
				dooSave(view);
			}

 		}
 		
      //发布信息
 		public void doSave(String pics) {
   			params = new HashMap<String, Object>();	
   			// Used only by the new-listing branch; edit mode posts to
   			// Constants.UPDATE_FREE_INFORMATION instead.
   			String url=Constants.IP+"/interface/mMessageWebInterface/doSave.action?";
   			// Each value is read from its view at call time and passed as the view's text,
   			// untrimmed.
   			params.put("xiaoqu", aq.id(R.id.xiaoqu).getText());
   			params.put("shoujia", aq.id(R.id.et_money).getText());
   			params.put("huxing", aq.id(R.id.huxing).getText());
   			params.put("mianji", aq.id(R.id.et_square).getText());
   			params.put("louceng", aq.id(R.id.louceng).getText());
   			params.put("chaoxiang", aq.id(R.id.chaoxiang).getText());
   			params.put("zhuangxiu", aq.id(R.id.zhuangxiu).getText());
   			params.put("title", aq.id(R.id.et_title).getText());
   			params.put("miaoshu", aq.id(R.id.et_describe).getText());
   			params.put("lianxiren", aq.id(R.id.et_linkman).getText());
   			params.put("lianxidianhua", aq.id(R.id.et_phone).getText());
   			if(it.getStringExtra("leixin").equals("guanli")){
   				params.put("pictures", pics);
   				params.put("fenlei", aq.id(R.id.quyu).getText());
   				// Edit mode adds the entry's id from XinxiguanliActivity.items to identify the
   				// listing being changed, and sends the area label text as fenlei.
   				params.put("id",XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id", ""));
   				aq.ajax(Constants.UPDATE_FREE_INFORMATION,params,JSONObject.class,new AjaxCallback<JSONObject>() {
   					@Override
   					public void callback(String url, JSONObject json, AjaxStatus status) {
   						System.out.println("json-->"+json);
   						// Only status code 200 counts as success. Otherwise AQuery's error text is
   						// shown and the form stays open for another try.
   						if(status.getCode() == 200){
   							Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
   							if (mProgressDialog != null)
   								mProgressDialog.dismiss();
   							mProgressDialog = null;
   							finish();
   						}else{
   							Toast.makeText(getApplicationContext(), status.getError(),Toast.LENGTH_SHORT).show();
   							if (mProgressDialog != null)
   								mProgressDialog.dismiss();
   							mProgressDialog = null;
   						}
   					}

   				});
   			}else{
   				// Needs the quyu tag that onActivityResult sets for request code 3; check only
   				// tests the visible text, so an area shown without a picker result has no tag to
   				// split.
   				String[] areaarray=((String)aq.id(R.id.quyu).getTag()).split("-");
   				params.put("province",areaarray[0]);
   				params.put("city", areaarray[1]);
   				params.put("areaCode", areaarray[2]);
   				params.put("street", areaarray[3]);
   				params.put("pictures", pics);
   			    // businessScope is passed through unchanged from the launching intent.
   			    params.put("businessScope", it.getStringExtra("businessScope"));
   			    SharedPreferences share = getSharedPreferences("user", Context.MODE_PRIVATE);
    			// Accounts of type "0" publish under their nickname and user id; any other type
    			// publishes under the shop name and shop id.
    			if (share.getString("type", "").equals("0")) {
    				params.put("source", share.getString("nickname", ""));
    				params.put("infoowner", share.getString("id", ""));
    				params.put("type", share.getString("type", ""));
    			} else {
    				params.put("source", share.getString("shopName", ""));
    				params.put("infoowner", share.getString("shopId", ""));
    				params.put("type", share.getString("type", ""));
    			}
   				aq.ajax(url,params,JSONObject.class,new AjaxCallback<JSONObject>() {
   					@Override
   					public void callback(String url, JSONObject json, AjaxStatus status) {
   						    if(status.getCode() == 200){
   						    	Toast.makeText(getApplicationContext(), "信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！",Toast.LENGTH_SHORT).show();				
   						    	Bimp.bmp.clear();
   						    	Bimp.drr.clear();
   						        Bimp.photo=null;
   						        Bimp.photoDir=null;
   						        Bimp.max=0;
   						        FileUtils.deleteDir();
   								Bimp.act_bool = true;
   						    	// On success, params, the Bimp state, the temporary picture folder
   						    	// and the visible fields are all cleared before finish, so the
   						    	// next publish screen starts empty.
   						    	params.clear();
   						    	et_phone.setText("");
   						    	et_linkman.setText("");
   						    	et_describe.setText("");
   						    	et_title.setText("");
   						    	et_money.setText("");
   						    	et_square.setText("");
   						    	et_xiaoqu.setText("");
   						    	aq.id(R.id.quyu).text("");
   						    	aq.id(R.id.laiyuan).text("");
   						    	aq.id(R.id.chaoxiang).text("");
   						    	aq.id(R.id.zhuangxiu).text("");

   						    	finish();
   						    }else{
   						    	Toast.makeText(getApplicationContext(), status.getError(),Toast.LENGTH_SHORT).show();
   						    }
   							// The dialog closes after either outcome, not only after success.
   							if (mProgressDialog != null)
   								mProgressDialog.dismiss();
   							mProgressDialog = null;
           			}
           		});
   			}

   		}
				
	  
	  /**
	   * Makes tv_more open PublishInfo and sets the screen title.
	   */
	  public void initTop(){
    	    TextView sousuo=(TextView) findViewById(R.id.tv_more);
    	    sousuo.setText("发布须知");
    	    sousuo.setOnClickListener(new View.OnClickListener() {
				@Override
	             public void onClick(View v) {
					  Intent intent=new  Intent(XinfangchushoufabuyeActivity.this,PublishInfo.class);
					  startActivity(intent);
				 }
			});
    	    TextView text=(TextView) findViewById(R.id.tv_title);
    	    text.setText("新房出售");
	  }
	  
		// 初始化输入框和发布按钮
		public void init() {			

			// These are the fields the new-listing success callback empties with setText.
			et_xiaoqu = (EditText) findViewById(R.id.xiaoqu);
			et_phone = (EditText) findViewById(R.id.et_phone);
			et_linkman = (EditText) findViewById(R.id.et_linkman);
			et_describe = (EditText) findViewById(R.id.et_describe);
			et_title = (EditText) findViewById(R.id.et_title);
			et_square = (EditText) findViewById(R.id.et_square);
			et_money = (EditText) findViewById(R.id.et_money);
			
			
			tv_publish = (TextView) findViewById(R.id.tv_publish);
			tv_publish.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					phone = et_phone.getText().toString().trim();
					linkman = et_linkman.getText().toString().trim();
					describe =et_describe.getText().toString().trim();
					title =  et_title.getText().toString().trim();
					square = et_square.getText().toString().trim();
					money = et_money.getText().toString().trim();
					// Utils.isMobileNO judges the phone format. On failure the phone field is
					// emptied and a toast asks again, and the summary toast below still shows.
					if (!Utils.isMobileNO(phone)) {
						et_phone.setText("");
						et_phone.setFocusable(true);
						
						Toast.makeText(aq.getContext(), "请输入正确的手机号！", Toast.LENGTH_LONG).show();
				}
					Toast.makeText(aq.getContext(), phone+linkman+describe+title+square+money, Toast.LENGTH_LONG).show();
					
   

				}

			});

		}
		 /**
		  * Runs uploadpic on a background thread. The returned "true" is not read; the outcome
		  * reaches the user through mHandler or the ajax callbacks.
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

 	
}
