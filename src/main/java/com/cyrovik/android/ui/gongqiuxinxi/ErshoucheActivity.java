/*
 * Shows a used-car listing form that either creates a new listing or edits an existing one, chosen
 * by the intent extra "leixin" being "guanli" together with the item at "position" in
 * XinxiguanliActivity.items. In edit mode the form is prefilled from that item's JSON, and its
 * pictures are downloaded on a worker thread and handed to mHandler, which adds each to Bimp.bmp.
 * Brand, gearbox, colour and region come from other activities through startActivityForResult with
 * request codes 1 to 4. On submit, check validates the form, dooSave shows a progress dialog and
 * runs Mytask, uploadpic uploads the pictures, and doSave posts the fields with AQuery to either
 * the update or the create endpoint. mProgressDialog is shared by these steps and is closed by the
 * ajax callback or by mHandler.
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
import com.cyrovik.android.SelectCheLiangPinPaiActivity;
import com.cyrovik.android.ui.NianyuePickerDialog;
import com.cyrovik.android.ui.wodezhanghu.XinxiguanliActivity;
import com.cyrovik.android.util.Http;
import com.cyrovik.android.util.UpPicTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ErshoucheActivity extends PublishParentActivity {
	
	private EditText et_manufacturers;
	private EditText et_mileage;
	private EditText et_money;
	private EditText et_linkman;
	private EditText et_phone;
	private EditText et_title;
	private EditText et_describe;
	 /**
	  * Request fields for the ajax call; doSave replaces the map on each call so values from an
	  * earlier submit are not sent again.
	  */
	 Map<String,Object> params;
	 String laiyuanflag="0";
	 SharedPreferences share=null;
	private AQuery aq;
	private Intent it ;
	/**
	 * Created anew in dooSave and set back to null by whichever closes it first, the ajax
	 * callbacks or mHandler; the null checks stop a second dismiss.
	 */
	ProgressDialog mProgressDialog ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		    requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		    setContentView(R.layout.gongqiuxinxi_ershouche);
		    Init();
			params = new HashMap<String,Object>();
			initTop();
			// Binds the EditText fields, which needs the layout from setContentView; doSave's
			// success callback later clears these fields.
			init(); 
			aq = new AQuery(this);
			it = getIntent();
			if(it.getStringExtra("leixin").equals("guanli")){
				// The "picture" value is a comma-separated list of paths, each appended to
				// Constants.imgURL before download.
				final String pics=XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("picture", ""); 
				if(pics!=null&&pics.trim().length()>0){
					// Downloading and decoding happen on this thread, and the UI is touched only
					// through mHandler.
					new Thread(new Runnable() {
						@Override
						public void run() {
							String[] picarr=pics.split(",");
							for(int i=0;i<picarr.length;i++){
								final String picurl=picarr[i];
								byte[] by = Http.getImage(Constants.imgURL + picurl);
								// A failed download is skipped, and the loop goes on with any later
								// pictures.
								if (by == null) {
									continue;
								}
								final Bitmap bm = BitmapFactory .decodeByteArray(by, 0, by.length);
								// Each picture is also saved to a file named by the current time
								// in milliseconds.
								FileUtils.saveBitmap(bm, ""+ (System.currentTimeMillis()) + ".JPEG");
								// Each decoded picture posts what=200, so it is added to the list
								// and the picture adapter is refreshed on the main thread.
								Message message = new Message();
								message.what = 200;
								message.obj = bm;
								mHandler.sendMessage(message);
							}
						}
					}).start();
				}
				

				// Every field is prefilled from its JSON key; optString falls back to "", so a
				// missing key leaves the field blank.
				aq.id(R.id.pinpaichexing).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("pinpaichexing", ""));
				aq.id(R.id.yanse).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("yanse", ""));
				aq.id(R.id.biansuxiang).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("biansuxiang", ""));	
				aq.id(R.id.et_manufacturers).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("paiqiliang", ""));
				aq.id(R.id.shoucishangpai).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("shoucishangpai", ""));	
				aq.id(R.id.et_mileage).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("xingshilicheng", ""));
				aq.id(R.id.et_money).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("shoujia", ""));
				aq.id(R.id.et_linkman).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxiren", ""));
				aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxidianhua", ""));
				aq.id(R.id.et_title).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("title", ""));
				aq.id(R.id.et_describe).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("miaoshu", ""));
				aq.id(R.id.tv_publish).text("修改信息");
				// The region text joins province, city and areaCode with no separator, so "A",
				// "B", "C" shows as "ABC"; no tag is set here, and in this mode doSave sends this
				// text as "fenlei".
				aq.id(R.id.quyu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("province", "")+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("city", "")+
						XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("areaCode", ""));
			
			}
			// AQuery finds these handlers by method name at run time, so renaming a method breaks
			// the binding without a compile error.
			aq.id(R.id.tv_publish).clicked(this, "check");
			aq.id(R.id.pinpaichexing).clicked(this, "selectPinpaichexing");
			aq.id(R.id.biansuxiang).clicked(this, "selectBiansuxiang");
			aq.id(R.id.yanse).clicked(this, "selectYanse");
			aq.id(R.id.quyu).clicked(this, "selectQuyu");
			aq.id(R.id.shoucishangpai).clicked(this, "selectNianyueDialog");
	}


	//上传图片
	private boolean uploadpic() {
		//发送上传图片请求，再用返回的第一个图片地址字符串提交信息
		     List<String> list = new ArrayList<String>();
		     // This runs on the Mytask background thread. doSave receives only the first entry of
		     // the list; a failed upload leaves it empty, and message 0 says so.
		     boolean success = UpPicTool.upload(list);
		     if (list.isEmpty()) {
		     	mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
		     	return false;
		     }
		     doSave(list.get(0));
		// Returns UpPicTool's flag, which Mytask ignores.
		return success;
    }	
	
	//底部确认按钮
	public void dooSave(View v){
		// A new dialog is built on each submit; being cancelable, it can be closed with Back while
		// the upload goes on.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();	
		//上传图片
		new Mytask().execute();
		
	}
	//选择首次上牌年月
	public void selectNianyueDialog() {
		// The year-month string the user picks is written straight into the shoucishangpai view,
		// which doSave reads.
		NianyuePickerDialog dialog = new NianyuePickerDialog(this, 0L);
		dialog.setOnNianyueSetListener(new NianyuePickerDialog.OnNianyueSetListener() {
            public void OnNianyueSet(AlertDialog dialog, String Nianyue) {
                TextView hx= (TextView) findViewById(R.id.shoucishangpai);
                hx.setText(Nianyue);
            }				
		});
		dialog.show();
	}

	public void selectPinpaichexing() {
		Intent intent = new Intent(this, SelectCheLiangPinPaiActivity.class);
		intent.putExtra("title", "选择品牌车型");
		intent.putExtra("code", "01");
		// Request code 1; the result carries "value" for the text and "qcpp" for the tag.
		startActivityForResult(intent, 1);		
	}
	public void selectBiansuxiang() {
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择变速箱");
		intent.putExtra("attributeName", "biansuxiang");
		startActivityForResult(intent, 2);
	}	
	//选择颜色
	public void selectYanse(){
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择颜色");
		intent.putExtra("attributeName", "yanse");
		startActivityForResult(intent, 3);		
	}
	public void selectQuyu() {
		Intent intent = new Intent(this, AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		intent.putExtra("level", 2);
		intent.putExtra("code", BangjiazaixianActivity.city);
		// Request code 4; the picker gets level 2 and the city code held in
		// BangjiazaixianActivity.city.
		startActivityForResult(intent, 4);	
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		aq = new AQuery(this);
		// data is null when the picker is closed without a result, so value is null too.
		String value = data == null ? null : data.getStringExtra("value");
		// -1 is Activity.RESULT_OK; any other result code leaves the views unchanged.
		if (resultCode == -1) {
			switch (requestCode) {
			case 1:
				aq.id(R.id.pinpaichexing).text(value);
				// doSave reads this tag back as the "qcpp" parameter.
				aq.id(R.id.pinpaichexing).tag(data.getStringExtra("qcpp"));
				break;
			case 2:
				aq.id(R.id.biansuxiang).text(value);
				break;
			case 3:
				aq.id(R.id.yanse).text(value);
				break;
			case 4:
				aq.id(R.id.quyu).text(value);
				// The tag holds four '-'-separated parts; doSave splits it, so "p-c-a-s" becomes
				// province p, city c, areaCode a and street s.
				aq.id(R.id.quyu).tag(BangjiazaixianActivity.province+"-"+BangjiazaixianActivity.city+"-"+BangjiazaixianActivity.area+"-"+data.getStringExtra("code"));
			break;
			default:
				break;
			}
	}
  }
	public void check(View v) {	
		// Region, title, contact and phone are checked in that order; the first empty one shows a
		// toast and stops. All other fields may stay empty.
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
	
	//上传信息
	public void doSave(String pics){
		params = new HashMap<String,Object>();
		String url = Constants.IP + "/interface/mMessageWebInterface/doSave.action?";
		params.put("pinpaichexing", aq.id(R.id.pinpaichexing).getText());
		// The tag is set only by a brand pick in onActivityResult, so in edit mode without a new
		// pick it is null.
		params.put("qcpp", (String) aq.id(R.id.pinpaichexing).getTag());
		params.put("yanse", aq.id(R.id.yanse).getText());
		params.put("biansuxiang", aq.id(R.id.biansuxiang).getText());
		params.put("paiqiliang", aq.id(R.id.et_manufacturers).getText());
		params.put("shoucishangpai", aq.id(R.id.shoucishangpai).getText());
		params.put("xingshilicheng", aq.id(R.id.et_mileage).getText());
		params.put("shoujia", aq.id(R.id.et_money).getText());
		params.put("lianxiren",aq.id(R.id.et_linkman).getText());
		params.put("lianxidianhua",aq.id(R.id.et_phone).getText());
		params.put("title",aq.id(R.id.et_title).getText());
		params.put("miaoshu",aq.id(R.id.et_describe).getText());
		if(it.getStringExtra("leixin").equals("guanli")){
			params.put("pictures", pics);
			params.put("fenlei",aq.id(R.id.quyu).getText());
			// The stored item's "id" tells the update endpoint which record to change.
			params.put("id",XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id", ""));
			
			aq.ajax(Constants.UPDATE_FREE_INFORMATION, params,
					JSONObject.class, new AjaxCallback<JSONObject>() {
						@Override
						public void callback(String url,
								JSONObject json, AjaxStatus status) {
							System.out.println("json-->" + json);
							if (mProgressDialog != null)
								mProgressDialog.dismiss();
							mProgressDialog=null;
							// AjaxStatus reports the HTTP code; anything but 200 shows the error
							// text and keeps the screen open.
							if(status.getCode()!=200){
								Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
								return;
							}
							Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
							// The screen is closed only after a successful update.
							finish();
						}
					});
		} else {
			// Create mode needs the tag from request code 4, since check only tests that the
			// region text is not empty.
			String[] areaarray=((String)aq.id(R.id.quyu).getTag()).split("-");
			params.put("province",areaarray[0]);
			params.put("city",areaarray[1]);
			params.put("areaCode",areaarray[2]);
			params.put("street",areaarray[3]);	
			params.put("pictures", pics);
			params.put("businessScope",it.getStringExtra("businessScope"));
			// Users of type "0" publish under their nickname and id; any other type uses the shop
			// name and shop id.
			SharedPreferences share = getSharedPreferences("user", 0);
			if(share.getString("type", "").equals("0")){
				//普通个人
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
						public void callback(String url, JSONObject json,
								AjaxStatus status) {
							
							if(status.getCode()==200){
								Toast.makeText(getApplicationContext(), "信息发布成功，审核中请等待。欢迎使用易通平台发布信息！", Toast.LENGTH_SHORT).show();
								// Clears the shared Bimp picture state and the saved picture
								// files, as mHandler's what=1 case does, so the next form starts
								// without pictures.
								Bimp.bmp.clear();
								Bimp.drr.clear();
								Bimp.photo = null;
								Bimp.photoDir=null;
								Bimp.max = 0;
								FileUtils.deleteDir();
								Bimp.act_bool = true;
								params.clear();
								// The fields and region are emptied before the screen closes.
								et_title.setText("");
								et_phone.setText("");
								
								et_linkman.setText("");
								et_manufacturers.setText("");
								
								et_describe.setText("");
								et_mileage.setText("");
								
								et_money.setText("");
								aq.id(R.id.quyu).text("");
								finish();
							}else{
								Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
							}
							// Here the dialog is closed after both branches, on success and on
							// failure.
							if (mProgressDialog != null)
								mProgressDialog.dismiss();
							mProgressDialog=null;
							
						}
					});	
		}
		
	}
			
	//初始化标题
	public void initTop() {
		// The top-right text opens the PublishInfo screen.
		TextView sousuo = (TextView)findViewById(R.id.tv_more);
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ErshoucheActivity.this,PublishInfo.class);
				startActivity(intent);
				
			}
		});
		
		TextView text = (TextView) findViewById(R.id.tv_title);
		text.setText("二手车");
	}
	
	//初始化控件变量
	public void init() {
		et_manufacturers = (EditText) findViewById(R.id.et_manufacturers);//排气量
		et_mileage = (EditText) findViewById(R.id.et_mileage);//里程
		et_money = (EditText) findViewById(R.id.et_money);//期望出售价格
		et_linkman = (EditText) findViewById(R.id.et_linkman);//联系人
		et_phone = (EditText) findViewById(R.id.et_phone);//联系电话
		et_title = (EditText) findViewById(R.id.et_title);//标题
		et_describe = (EditText) findViewById(R.id.et_describe);//描述
	}
/**
 * 开辟线程
 */
private class Mytask extends AsyncTask<Object, Void, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		//开始操作
		@Override
		protected String doInBackground(Object... params) {
			//上传图片
		  uploadpic();			
		  // The result is always "true" whatever the upload does; Mytask has no onPostExecute, so
		  // the outcome reaches the UI through mHandler or the ajax callback.
		  return "true";
		}
		
	}

//Handler机制 
private Handler mHandler = new Handler() {
	// Any message closes the progress dialog, except the what=200 picture-loaded messages.
	@Override
		public void handleMessage(Message msg) {
		    //设置清除dialog
			if(mProgressDialog!=null && msg.what != 200){
			     mProgressDialog.dismiss(); 
			     mProgressDialog = null;
			}
			// what=0 only shows msg.obj. what=1 also clears the picture state and closes the
			// screen. what=200 adds the picture in msg.obj to the list and refreshes it.
			switch (msg.what) {
			case 0:
				Toast.makeText(ErshoucheActivity.this, (CharSequence) msg.obj, 400).show();
				break;
	
			case 1:
				Toast.makeText(ErshoucheActivity.this, (CharSequence) msg.obj, 400).show();
				Bimp.bmp.clear();
				Bimp.drr.clear();
				Bimp.photo = null;
				Bimp.photoDir=null;
				Bimp.max = 0;
				FileUtils.deleteDir();
				Bimp.act_bool = true;
				ErshoucheActivity.this.finish();
				break;
			case 200:
				// Bimp.bmp is static, so the picture list adapter shown through PublishedActivity
				// sees the new bitmap once adpaternotify runs.
				Bimp.bmp.add((Bitmap) msg.obj);
				PublishedActivity.adpaternotify();
				break;
			}
		}
	};
}
