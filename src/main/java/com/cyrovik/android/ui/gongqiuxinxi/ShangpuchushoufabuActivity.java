/*
 * Shows a form for a shop-for-sale listing and either publishes a new one or edits an existing
 * one, which happens when the "leixin" extra is "guanli". In edit mode onCreate fills the fields
 * from the XinxiguanliActivity.items entry at the "position" extra and downloads its pictures into
 * Bimp.bmp through mHandler. Tapping publish runs check; if every required field is filled,
 * dooSave shows a progress dialog and starts Mytask, whose background thread calls uploadpic,
 * which passes the first uploaded path to doSave. doSave posts the form with AQuery to the update
 * or the save endpoint, and the callback closes the dialog. The area, supply-demand, source and
 * shop-type pickers report back through onActivityResult, keyed by request codes 1 to 4.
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

public class ShangpuchushoufabuActivity extends PublishParentActivity {
	/**
	 * The launching intent is kept because doSave reads its "leixin", "position" and
	 * "businessScope" extras again at submit time.
	 */
	private Intent it;
	/**
	 * Created by dooSave and set back to null by whichever path ends the submission: a doSave AJAX
	 * callback or a mHandler message other than 200.
	 */
	ProgressDialog mProgressDialog;
	private EditText et_linkman, et_describe, et_title, et_phone, et_address,
	et_money,et_square;
	private TextView tv_publish;
	private String phone,linkman,describe,title,money,square;
	private AQuery aq;
	private AQuery listAq;
	String laiyuanflag="0";
	/**
	 * Rebuilt on every doSave call; the publish success callback clears it.
	 */
	private Map<String, Object> params;
	SharedPreferences share=null;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_shangpuchushoufabu);
		super.Init();
		// initTop and init look views up with findViewById, so they must run after setContentView
		// has inflated the layout.
		initTop();
		init();
		listAq = new AQuery(this);
		 aq =new AQuery(this);
		 it = getIntent();
		 // In edit mode each field is filled from the JSON item at the "position" extra, using the
		 // same keys that doSave sends back, so an edited item keeps its field names.
		 if(it.getStringExtra("leixin").equals("guanli")){
			 List<String> pictures = new ArrayList<String>();
			 // The picture field is a comma-separated list of paths relative to Constants.imgURL;
			 // for example "a.jpg,b.jpg" leads to two downloads.
			 final String pics = XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("picture", "");
			 
			 if(pics!=null&&pics.trim().length()>0){
					// The pictures are downloaded on a worker thread because network access is not
					// allowed on the main thread. Each one is decoded, saved to a file and posted
					// to mHandler, which adds it to the shared Bimp.bmp list.
					new Thread(new Runnable() {
        	        public void run() {
	                String[] picarr = pics.split(",");
	                for(int i=0;i<picarr.length;i++){
	                	    String picurl = picarr[i];
		    	    	      byte[] by = Http.getImage(Constants.imgURL+picurl);
		    	    	      // A download that returns null is skipped, and the loop goes on
		    	    	      // with the next picture in the list.
		    	    	      if(by==null)continue;
		    	    	      Bitmap bm =BitmapFactory.decodeByteArray(by, 0, by.length);
		    		    	   FileUtils.saveBitmap(bm,""+(String.valueOf(System.currentTimeMillis()))+".JPEG");
		    				   // Message 200 makes mHandler add the picture and call
		    				   // PublishedActivity.adpaternotify on the main thread, once for each picture.
		    				   Message message = new Message();
		    					message.what = 200;
		    					message.obj = bm;
		    					mHandler.sendMessage(message);
	                }
        	     }
        	   }).start();
		     }
			System.out.println("获取到的-->"+XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("businessScope", ""));
			aq.id(R.id.et_address).text(XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("shangpudizhi",""));
			aq.id(R.id.gongxu).text(XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("gongxu", ""));	
			aq.id(R.id.et_money).text(XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("shoujia", ""));
			aq.id(R.id.et_square).text(XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("mianji", ""));
			aq.id(R.id.shangpuleixing).text(XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("shangpuleixing", ""));	
			aq.id(R.id.et_title).text(XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("title", ""));	
			aq.id(R.id.et_describe).text(XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("miaoshu", ""));	
			aq.id(R.id.et_linkman).text(XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("lianxiren", ""));	
			aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("lianxidianhua", ""));	
			aq.id(R.id.tv_publish).text("修改信息");	
			// The area label joins province, city and areaCode with no separator, and no tag is
			// set here, so doSave's edit branch sends this label text as fenlei instead of
			// splitting a tag.
			aq.id(R.id.quyu).text(XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("province", "")+XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("city", "")+XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("areaCode", ""));
		 }
		 // AQuery's clicked calls these public methods by their names, so renaming check or any of
		 // the select methods breaks the binding without a compile error. Because this runs after
		 // init, the listener set here on tv_publish replaces the one init attached.
		 aq.id(R.id.tv_publish).clicked(this, "check");
		 aq.id(R.id.quyu).clicked(this, "selectQuyu");
		 aq.id(R.id.shangpuleixing).clicked(this, "selectShangpuleixing");
		 aq.id(R.id.gongxu).clicked(this, "selectGongxu");
		 aq.id(R.id.laiyuan).clicked(this, "selectLaiyuan");
	}
	  /**
	   * This runs on Mytask's background thread. UpPicTool.upload fills the list, and its first
	   * entry is sent to doSave as the "pictures" value. A failed upload leaves it empty; then
	   * nothing is saved and message 0 says so.
	   */
	  private boolean uploadpic(){
	    	 List<String> list = new ArrayList<String>();
	 		boolean success= UpPicTool.upload(list);
	 		if (list.isEmpty()) {
	 			mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
	 			return false;
	 		}
	 		doSave(list.get(0));
	 		return success;
	    }
	  /**
	   * Called only from check after all required fields pass. The dialog can be cancelled with
	   * back, but that only hides it; the upload and save go on.
	   */
	  public void dooSave(View view) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setTitle("提交中");
			mProgressDialog.setMessage("正在提交，请稍候...");// 设置显示的内容
			mProgressDialog.setIndeterminate(false);// 设置是否为不明确的状态
			mProgressDialog.setCancelable(true);// 设置是否可以通过返回键取消
			mProgressDialog.show();// 显示出来
			// A new Mytask is made each time because an AsyncTask instance can be executed only
			// once.
			new Mytask().execute();
		}
/**
 * 选择商铺类型
 */
public void selectShangpuleixing(){
	// The result returns under request code 4, and its "value" extra becomes the shop-type label.
	Intent intent = new Intent(this,SelectActivity.class);
	intent.putExtra("title", "选择商铺类型");
	intent.putExtra("attributeName", "shangpuleixing");
	startActivityForResult(intent,4);
}
/**
 * 选择来源
 */
public void selectLaiyuan(){
	// Request code 3 routes the returned "value" to the source label.
	Intent intent = new Intent(this,SelectActivity.class);
	intent.putExtra("title", "选择来源");
	intent.putExtra("attributeName", "laiyuan");
	startActivityForResult(intent,3);
}
public void selectGongxu(){
	// Request code 2 routes the returned "value" to the supply-demand label, which check requires.
	Intent intent = new Intent(this,SelectActivity.class);
	intent.putExtra("title", "选择供需");
	intent.putExtra("attributeName", "gongxu");
	startActivityForResult(intent,2);
}
public void selectQuyu(){
	// The picker starts at level 2 under BangjiazaixianActivity.city, and besides "value" it
	// returns a "code" that becomes the last part of the area tag.
	Intent intent = new Intent(this,AreaSelectFaBuActivity.class);
	intent.putExtra("title", "选择区域");
	intent.putExtra("level", 2);
	intent.putExtra("code", BangjiazaixianActivity.city);
	startActivityForResult(intent,1);
}
	/**
	 *返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		aq = new AQuery(this);
		// value is null when the picker returns no intent; any result code other than RESULT_OK
		// leaves every label unchanged.
		String value = (data==null)?null:data.getStringExtra("value");
		if(resultCode==RESULT_OK){
			switch(requestCode){
			case 1:
				aq.id(R.id.quyu).text(value);
				// For example, with province "11", city "1101", area "110101" and returned code
				// "9", the tag is "11-1101-110101-9", which doSave splits on "-" into province,
				// city, areaCode and street.
				aq.id(R.id.quyu).tag(BangjiazaixianActivity.province+"-"+BangjiazaixianActivity.city+"-"+BangjiazaixianActivity.area+"-"+data.getStringExtra("code"));
				break;
			case 2:
				aq.id(R.id.gongxu).text(value);
				break;
			case 3:
				aq.id(R.id.laiyuan).text(value);
				break;
			case 4:
				aq.id(R.id.shangpuleixing).text(value);
				break;
			}
		 }
	}
	/**
	 * The checks run in order and stop at the first empty field, showing one toast. Address, size,
	 * description, shop type and source are optional.
	 */
	public void check(View v) {
		if(aq.id(R.id.quyu).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请选择所在区域", Toast.LENGTH_SHORT).show();
		}else if(aq.id(R.id.et_money).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入价格", Toast.LENGTH_SHORT).show();
		}else if(aq.id(R.id.et_title).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入标题", Toast.LENGTH_SHORT).show();
		}else if(aq.id(R.id.et_linkman).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入联系人", Toast.LENGTH_SHORT).show();
		}else if(aq.id(R.id.et_phone).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入联系电话", Toast.LENGTH_SHORT).show();
		}else if(aq.id(R.id.gongxu).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请选择供需", Toast.LENGTH_SHORT).show();
		}else{

			dooSave(v);
		}
	}
	/**
	 * Runs on Mytask's background thread through uploadpic; pics is the one uploaded path and goes
	 * out unchanged as "pictures" in both branches.
	 */
	public void doSave(String pics) {
			// Each value is the view's current text object from getText, read at submit time.
			params = new HashMap<String, Object>();
			String url = Constants.IP+"/interface/mMessageWebInterface/doSave.action?";
			params.put("shangpudizhi", aq.id(R.id.et_address).getText());
			params.put("gongxu", aq.id(R.id.gongxu).getText());
			params.put("shoujia", aq.id(R.id.et_money).getText());
			params.put("mianji", aq.id(R.id.et_square).getText());
			params.put("shangpuleixing", aq.id(R.id.shangpuleixing).getText());
			params.put("title", aq.id(R.id.et_title).getText());
			params.put("miaoshu", aq.id(R.id.et_describe).getText());
			params.put("lianxiren", aq.id(R.id.et_linkman).getText());
			params.put("lianxidianhua", aq.id(R.id.et_phone).getText());
			
			// The edit branch calls the update endpoint, names the record by the item's "id", and
			// sends the area label as fenlei instead of split area fields.
			if(it.getStringExtra("leixin").equals("guanli")){
				params.put("pictures", pics);
				params.put("fenlei", aq.id(R.id.quyu).getText());
				params.put("id", XinxiguanliActivity.items.get(it.getIntExtra("position",-1)).optString("id", ""));
				aq.ajax(Constants.UPDATE_FREE_INFORMATION, params, JSONObject.class,
						new AjaxCallback<JSONObject>() {
							@Override
							public void callback(String url, JSONObject json,
									AjaxStatus status) {
								System.out.println("json-->"+json);
								// Only status 200 counts as success; any other status shows the
								// AjaxStatus error and keeps the screen open so the user can
								// submit again.
								if(status.getCode()==200){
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
				// The tag is set along with the area label in onActivityResult case 1; the split
				// needs at least four parts, or indexing throws.
				String[] areaarray = ((String)aq.id(R.id.quyu).getTag()).split("-");
				params.put("province", areaarray[0]);
				params.put("city", areaarray[1]);
				params.put("areaCode", areaarray[2]);
				params.put("street", areaarray[3]);
				//图片
				params.put("pictures", pics);
				params.put("businessScope", it.getStringExtra("businessScope"));
				//判断是否个人姓名
				SharedPreferences share=getSharedPreferences("user", 0);
					// Any type other than "0", including a missing one read as "", takes the
					// merchant branch and sends shopName and shopId.
					if(share.getString("type", "").equals("0")){//个人
						params.put("source", share.getString("nickname", ""));
						params.put("infoowner", share.getString("id", ""));
						params.put("type", share.getString("type", ""));
					}else{									//商家
						params.put("source", share.getString("shopName", ""));
						params.put("infoowner", share.getString("shopId", ""));
						params.put("type", share.getString("type", ""));
					}

				aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
					@Override
					public void callback(String url, JSONObject json, AjaxStatus status) {
						if(status.getCode()==200){
							 Toast.makeText(getApplicationContext(), "信息发布成功，审核中请等待。欢迎使用示例平台发布信息！", Toast.LENGTH_SHORT).show();
							// On success the shared Bimp picture state and saved picture files are
							// reset so the next publish screen starts empty, then the form is
							// cleared and the screen closes.
							Bimp.bmp.clear();
							Bimp.drr.clear();
							Bimp.photo = null;
							Bimp.photoDir = null;
							Bimp.max = 0;
							FileUtils.deleteDir();
							Bimp.act_bool = true;
							params.clear();
							et_phone.setText("");
							et_address.setText("");
							et_linkman.setText("");
							et_describe.setText("");
							et_title.setText("");
							et_square.setText("");
							et_money.setText("");
							aq.id(R.id.quyu).text("");
							aq.id(R.id.laiyuan).text("");
							aq.id(R.id.gongxu).text("");
							aq.id(R.id.shangpuleixing).text("");
							finish();
						}else{
							Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
						}
						// The dialog is dismissed after both outcomes, so a failed publish leaves
						// the form usable.
						if (mProgressDialog != null)
							mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				});
		
			}
		}
	/**
	 * 布局
	 */
	public void initTop() {
		// The top bar's tv_more view becomes a publishing-notice link that opens PublishInfo.
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShangpuchushoufabuActivity.this,
						PublishInfo.class);
				startActivity(intent);
			}
		});
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("商铺出售");
	}

	/**
	 * 初始化
	 */
	public void init() {
		// These references are kept as fields because the publish success callback in doSave
		// clears them.
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_address = (EditText) findViewById(R.id.et_address);
		et_linkman = (EditText) findViewById(R.id.et_linkman);
		et_describe = (EditText) findViewById(R.id.et_describe);
		et_title = (EditText) findViewById(R.id.et_title);
		et_square= (EditText) findViewById(R.id.et_square);
		et_money= (EditText) findViewById(R.id.et_money);
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		tv_publish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				phone = et_phone.getText().toString().trim();
				linkman = et_linkman.getText().toString().trim();
				describe = et_describe.getText().toString().trim();
				title = et_title.getText().toString().trim();
				square= et_square.getText().toString().trim();
				money= et_money.getText().toString().trim();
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
	 * Its only work is calling uploadpic on a background thread; the returned "true" is never read
	 * and there is no onPostExecute, so all feedback comes from mHandler messages and doSave's
	 * callbacks.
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
	 * Every message first closes any open progress dialog, except the 200 refresh messages from
	 * the picture download.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(mProgressDialog != null && msg.what != 200){
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			switch (msg.what) {
			case 0:
				Toast.makeText(ShangpuchushoufabuActivity.this,(CharSequence) msg.obj, 400).show();
				break;
			// Message 1 shows its text, resets the shared Bimp picture state, deletes saved
			// picture files and closes the screen.
			case 1:
				Toast.makeText(ShangpuchushoufabuActivity.this,(CharSequence) msg.obj, 400).show();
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
				// Bitmaps are appended in the order their downloads finish, after any already in
				// Bimp.bmp.
				Bimp.bmp.add((Bitmap) msg.obj);
				PublishedActivity.adpaternotify();
				break;
			default:
				break;
			}
		}
	};
}
