/*
 * Runs a form for publishing or editing an office-sale listing. check validates the required
 * fields, then dooSave shows a progress dialog and starts Mytask. Mytask uploads the pictures
 * through UpPicTool on a worker thread and hands the first result to doSave, which posts the form
 * with AQuery. When the launching intent's "leixin" extra is "guanli", the form is filled from
 * XinxiguanliActivity.items at the "position" extra, its pictures are downloaded into Bimp.bmp
 * through mHandler, and the save goes to the update endpoint. Picture state lives in static Bimp
 * fields shared with other screens, and a successful create clears it.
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

/**
 * 写字楼发布
 * 
 *
 */
public class XiezilouchushoufabuActivity extends PublishParentActivity {

	/**
	 * aq is the instance used by check, doSave and the handler; onActivityResult replaces it with
	 * a new one.
	 */
	private AQuery aq, listAq;
	ProgressDialog mProgressDialog;

	String laiyuanflag = "0";
	// 手机号码
	private String phone;
	// 联系人
	private String linkman;
	// 描述
	private String describe;
	// 标题
	private String title;
	// 面积
	private String square;
	// 售价
	private String money;
	// 名称
	private String name;
	private EditText et_title;
	private EditText et_linkman;
	private EditText et_phone;
	private EditText et_square;
	private EditText et_describe;
	private EditText et_money;
	private EditText et_name;

	SharedPreferences share = null;

	private EditText et_address;
	/**
	 * Rebuilt on each doSave call from the views' raw getText() values; the create path's success
	 * callback clears it.
	 */
	private Map<String, Object> params;

	/**
	 * The launching intent is kept so that doSave can check the "leixin" extra again and reuse the
	 * "position" index for the item id.
	 */
	private Intent it;
	// 发布
	private TextView tv_publish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects a window feature request once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_xiezilouchushoufabu);

		super.Init();

		initTop();

		// init binds the EditText fields that the create path's success callback later empties, so
		// it has to run before any save can finish.
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		it = getIntent();

		// 如果是管理则初始化数据
		if(it.getStringExtra("leixin").equals("guanli")){
			List<View> list=new ArrayList<View>();

			// "position" falls back to -1 when the extra is missing, so edit mode relies on the
			// caller passing a valid index into XinxiguanliActivity.items; "picture" is a
			// comma-separated list of paths relative to Constants.imgURL.
			String pics=XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("picture","");
			if(pics!=null&&pics.trim().length()>0){
				// Http.getImage does network I/O, so the pictures are fetched off the main thread.
				// Each decoded bitmap is saved under a name taken from the current millisecond and
				// posted to the handler, which adds it to the shared Bimp.bmp list.
				new Thread(new Runnable() {

					@Override
					public void run() {
						// For example, "a.jpg,b.jpg" gives two downloads and, if both succeed, two
						// 200 messages in list order.
						String[] picarr=pics.split(",");
						for (int i = 0; i < picarr.length; i++) {
							String picurl=picarr[i];
							byte[] by=Http.getImage(Constants.imgURL+picurl);
							// A failed download is skipped, and the loop goes on with the later
							// pictures in the list.
							if(by==null)continue;
							//将这个图片存入本地
							Bitmap bm=BitmapFactory.decodeByteArray(by,0,by.length);
							FileUtils.saveBitmap(bm,String.valueOf(System.currentTimeMillis())+".JPEG");
							//告诉主线程更新
							Message message=new Message();
							// The handler answers each 200 message by adding the picture and
							// refreshing the picture grid, one refresh per downloaded picture.
							message.what=200;
							message.obj=bm;
							mHandler.sendMessage(message);
						}
					}
				}).start();
			}

			System.out.println("获取到的-->"+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("businessScope","")); 
			// Each view is filled from the same JSON item, and optString's "" default leaves a
			// view blank when its key is absent.
			aq.id(R.id.et_address).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("dizhi","")); 
			aq.id(R.id.et_money).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("shoujia","")); 
			aq.id(R.id.gongxu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("gongxu","")); 
			aq.id(R.id.et_name).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("mingcheng","")); 
			aq.id(R.id.et_square).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("mianji","")); 
			aq.id(R.id.xiezilouleixing).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("xiezilouleixing","")); 
			aq.id(R.id.chaoxiang).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("chaoxiang","")); 
			aq.id(R.id.zhuangxiu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("zhuangxiu","")); 
			aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxidianhua","")); 
			aq.id(R.id.et_title).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("title","")); 
			aq.id(R.id.et_describe).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("miaoshu","")); 
			aq.id(R.id.et_linkman).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxiren","")); 
			aq.id(R.id.tv_publish).text("修改信息");
			// The region is shown as province, city and areaCode joined with no separator, and no
			// tag is set; only the edit branch of doSave, which sends this text rather than the
			// tag, reads it.
			aq.id(R.id.quyu).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("province","")
					+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("city","")
					+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("areaCode","")
					); 
		}

		// AQuery's clicked(handler, name) finds the named method by reflection, so check and the
		// select methods must stay public under these exact names.
		aq.id(R.id.tv_publish).clicked(this, "check");
		aq.id(R.id.quyu).clicked(this, "selectQuyu");
		aq.id(R.id.xiezilouleixing).clicked(this, "selectXiezilouleixing");
		aq.id(R.id.gongxu).clicked(this, "selectGongxu");
		aq.id(R.id.laiyuan).clicked(this, "selectLaiyuan");
		aq.id(R.id.chaoxiang).clicked(this, "selectChaoxiang");
		aq.id(R.id.zhuangxiu).clicked(this, "selectZhuangxiu");
	}

	/**
	 * UpPicTool.upload fills the list; doSave receives only its first entry as the pictures value.
	 * A failed upload leaves it empty; then nothing is saved and message 0 says so.
	 */
	private boolean uploadpic(){
		List<String> list=new ArrayList<String>();
		boolean b=UpPicTool.upload(list);
		if (list.isEmpty()) {
			mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
			return false;
		}
		doSave(list.get(0));
		// Mytask ignores this value; failure reaches the user through message 0 or the ajax
		// callback.
		return b;
	}
	/**
	 * 方法名：dooSave(View v)
	 * 功能描述：点击保存按钮时调用，显示进度框并在后台任务中上传图片、保存业务数据
	 */
	public void dooSave(View v) {
		// A new dialog is made for each submit; the ajax callbacks and the handler dismiss it and
		// null the field.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		// Cancelling only hides the dialog, because no cancel listener is set and Mytask and the
		// request keep running.
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();

		// Mytask.doInBackground calls uploadpic, so the picture upload runs off the main thread.
		new Mytask().execute();
	}


	public void selectQuyu() {
		Intent it = new Intent(XiezilouchushoufabuActivity.this, AreaSelectFaBuActivity.class);
		it.putExtra("title", "选择区域");
		it.putExtra("level", 2);
		it.putExtra("code",BangjiazaixianActivity.city );
		// Request code 1 is matched in onActivityResult, which writes the chosen text and a
		// four-part tag onto the quyu view.
		startActivityForResult(it, 1);
	}

	//写字楼类型
	public void selectXiezilouleixing() {
		Intent it = new Intent(XiezilouchushoufabuActivity.this, SelectActivity.class);
		it.putExtra("title", "选择类型");
		it.putExtra("attributeName", "xiezilouleixing");

		// Request codes 2 to 6 map one-to-one to the views set in onActivityResult, so a new
		// picker needs its own code and a matching case there.
		startActivityForResult(it, 2);

	}
	//来源
	public void selectLaiyuan() {
		Intent it = new Intent(XiezilouchushoufabuActivity.this, SelectActivity.class);
		it.putExtra("title", "选择来源");
		it.putExtra("attributeName", "laiyuan");

		startActivityForResult(it, 3);

	}
	//供需
	public void selectGongxu() {
		Intent it = new Intent(XiezilouchushoufabuActivity.this, SelectActivity.class);
		it.putExtra("title", "选择供需");
		it.putExtra("attributeName", "gongxu");

		startActivityForResult(it, 4);

	}
	//朝向
	public void selectChaoxiang() {
		Intent it = new Intent(XiezilouchushoufabuActivity.this, SelectActivity.class);
		it.putExtra("title", "选择朝向");
		it.putExtra("attributeName", "chaoxiang");

		startActivityForResult(it, 5);
	}
	//装修
	public void selectZhuangxiu() {
		Intent it = new Intent(XiezilouchushoufabuActivity.this, SelectActivity.class);
		it.putExtra("title", "选择装修");
		it.putExtra("attributeName", "zhuangxiu");

		startActivityForResult(it, 6);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		aq = new AQuery(this);

		// A null result intent gives a null value instead of an exception.
		String value = data == null ? null : data.getStringExtra("value");

		// A cancelled or failed picker leaves every view as it was.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case 1:// 选择区域
				aq.id(R.id.quyu).text(value);
				// The tag joins province, city, area and the returned code with "-". doSave splits
				// it into exactly four parts, so "P-C-A-S" gives province P, city C, areaCode A
				// and street S, and no part may contain a dash.
				aq.id(R.id.quyu).tag(BangjiazaixianActivity.province+"-"+
						BangjiazaixianActivity.city+"-"+
						BangjiazaixianActivity.area+"-"+
						data.getStringExtra("code"));
				break;
			case 2:// 选择类型
				aq.id(R.id.xiezilouleixing).text(value);
				break;
			case 3:// 选择来源
				aq.id(R.id.laiyuan).text(value);
				break;
			case 4:// 选择供需
				aq.id(R.id.gongxu).text(value);
				break;
			case 5:// 选择朝向
				aq.id(R.id.chaoxiang).text(value);
				break;
			case 6:// 选择装修
				aq.id(R.id.zhuangxiu).text(value);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 检查
	 * @param v
	 */
	public void check(View v){
		// Stops at the first empty required field, in the order region, title, contact person,
		// phone; address, price, area, name and description may be left empty.
		if(aq.id(R.id.quyu).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请选择所在区域",Toast.LENGTH_SHORT).show();
			return;
		}
		else if(aq.id(R.id.et_title).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入标题",Toast.LENGTH_SHORT).show();


			return;
		}
		else if(aq.id(R.id.et_linkman).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入联系人",Toast.LENGTH_SHORT).show();

			return;
		}
		else if(aq.id(R.id.et_phone).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入联系电话",Toast.LENGTH_SHORT).show();

			return;
		}
		dooSave(v);

	}

	/**
	 * 向后台发送ajax
	 */
	public void doSave(String pics){
		// 声明后台提交 数据
		params = new HashMap<String, Object>();
		String url = Constants.IP+"/interface/mMessageWebInterface/doSave.action?";
		// Values are the CharSequence from getText, not trimmed strings.
		params.put("dizhi",aq.id(R.id.et_address).getText());
		params.put("shoujia", aq.id(R.id.et_money).getText());
		params.put("gongxu",aq.id(R.id.gongxu).getText());
		params.put("mingcheng", aq.id(R.id.et_name).getText());
		params.put("mianji",  aq.id(R.id.et_square).getText());
		params.put("xiezilouleixing", aq.id(R.id.xiezilouleixing).getText());
		params.put("chaoxiang", aq.id(R.id.chaoxiang).getText());
		params.put("zhuangxiu",aq.id(R.id.zhuangxiu).getText());
		params.put("lianxidianhua", aq.id(R.id.et_phone).getText());
		params.put("lianxiren", aq.id(R.id.et_linkman).getText());
		params.put("miaoshu",aq.id(R.id.et_describe).getText());
		params.put("title", aq.id(R.id.et_title).getText());


		//修改
		if(it.getStringExtra("leixin").equals("guanli")){
			params.put("pictures", pics);
			params.put("fenlei", aq.id(R.id.quyu).getText());

			//id
			params.put("id", XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id","")); 
			aq.ajax(Constants.UPDATE_FREE_INFORMATION, params, JSONObject.class, new AjaxCallback<JSONObject>(){
				@Override
				public void callback(String url, JSONObject json, AjaxStatus status) {
					System.out.println("json-->"+json); 
					if (status.getCode() == 200) {
						Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
					}

					// The dialog closes whatever the status, and the screen closes only on HTTP
					// 200, so a failed edit keeps the input for another try.
					if (mProgressDialog != null) mProgressDialog.dismiss();
					mProgressDialog = null;
					if (status.getCode() == 200) finish();
				}});

		}
		else{

			// The cast relies on the tag set in onActivityResult case 1; check requires quyu to
			// have text, and in create mode only a region pick supplies that text, together with
			// the tag.
			String[] areaarray=((String)aq.id(R.id.quyu).getTag()).split("-");

			params.put("province",  areaarray[0]);
			params.put("city", areaarray[1]);
			params.put("areaCode", areaarray[2]);
			params.put("street", areaarray[3]);
			params.put("pictures", pics);
			// businessScope is passed through from the launching intent, not entered on this form.
			params.put("businessScope", it.getStringExtra("businessScope"));
			SharedPreferences share = getSharedPreferences("user",Context.MODE_PRIVATE);
			//判断如果是个人则传输其ID
			if(share.getString("type", "").equals("0")){
				params.put("source",share.getString("nickname",""));
				// 发布人id、type 0为个人
				params.put("infoowner", share.getString("id", ""));
				params.put("type", share.getString("type", ""));
			}else{
				params.put("source",share.getString("shopName",""));
				// 信息属于谁
				params.put("infoowner", share.getString("shopId", ""));
				//个人还是商户，1为商户
				params.put("type", share.getString("type", ""));
			}

			aq.ajax(url, params, JSONObject.class,
					new AjaxCallback<JSONObject>() {

						@Override
						public void callback(String url, JSONObject json,AjaxStatus status) {
							if (status.getCode() == 200) {
								// 操作成功
								Toast.makeText(getApplicationContext(), "信息发布成功，审核中请等待。欢迎使用示例平台发布信息！", Toast.LENGTH_SHORT).show();
								// The static picture state is reset so the next publish screen
								// starts with no pictures; handler case 1 does the same reset.
								Bimp.bmp.clear();
								Bimp.drr.clear();
								Bimp.photo = null;
								Bimp.photoDir = null;
								Bimp.max = 0;
								FileUtils.deleteDir();
								//重置gridview
								Bimp.act_bool = true;

								//提交成功后，清空所有数据
								params.clear();
								// The fields are emptied before finish; on failure they are kept
								// so the user can resubmit.
								et_phone.setText("");
								et_linkman.setText("");
								et_describe.setText("");
								et_title.setText("");
								et_money.setText("");
								et_address.setText("");
								et_square.setText("");
								et_name.setText("");

								aq.id(R.id.quyu).text("");
								aq.id(R.id.xiezilouleixing).text("");
								aq.id(R.id.laiyuan).text("");
								aq.id(R.id.gongxu).text("");
								aq.id(R.id.chaoxiang).text("");
								aq.id(R.id.zhuangxiu).text("");
								finish();
							} else {
								// 操作失败
								Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
							}
							// Runs for both outcomes, so the dialog never stays open after the
							// response arrives.
							if (mProgressDialog != null) mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					});
		}


	}



	/**
	 * 标题栏
	 */
	public void initTop() {
		// 发布顶部布局
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		// The top-bar action opens PublishInfo; the title text below is fixed for this screen.
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						XiezilouchushoufabuActivity.this,
						PublishInfo.class);
				startActivity(intent);
			}
		});
		// 标题
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("写字楼出售");
	}

	/**
	 * 初始化
	 */
	public void init() {
		et_address = (EditText) findViewById(R.id.et_address);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_linkman = (EditText) findViewById(R.id.et_linkman);
		et_describe = (EditText) findViewById(R.id.et_describe);
		et_title = (EditText) findViewById(R.id.et_title);
		et_square = (EditText) findViewById(R.id.et_square);
		et_money = (EditText) findViewById(R.id.et_money);
		et_name = (EditText) findViewById(R.id.et_name);

		tv_publish = (TextView) findViewById(R.id.tv_publish);

		tv_publish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				phone = et_phone.getText().toString().trim();
				linkman = et_linkman.getText().toString().trim();
				describe = et_describe.getText().toString().trim();
				title = et_title.getText().toString().trim();
				square = et_square.getText().toString().trim();
				money = et_money.getText().toString().trim();
				name = et_name.getText().toString().trim();
				if (!Utils.isMobileNO(phone)) {
					et_phone.setText("");
					et_phone.setFocusable(true);
					Toast.makeText(aq.getContext(), "请输入正确的手机号！",
							Toast.LENGTH_LONG).show();
				}
				Toast.makeText(aq.getContext(), phone + linkman + describe
						+ title + square + money + name, Toast.LENGTH_LONG)
						.show();

			}
		});

	}

	//后台上传图片并保存
	private class Mytask extends AsyncTask<Object,Void,String> {
		/**
		 * Only delegates; the progress dialog is already shown by dooSave before execute.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Object... params) {
			// The upload result is dropped and "true" is always returned; success and failure are
			// reported through mHandler or the ajax callbacks instead.
			uploadpic();
			return "true";
		}
	}

	//创建Handler对象用于接收线程的消息
	private Handler mHandler = new Handler(){
		// mHandler is built with the no-argument Handler constructor while the activity is
		// constructed on the main thread, so messages posted from the download thread and from
		// uploadpic are handled here on the main thread.
		@Override
		public void handleMessage(Message msg) {
			// Any message, except each 200 from the download thread, dismisses an open progress
			// dialog.
			if(mProgressDialog!=null && msg.what != 200){
				mProgressDialog.dismiss();
				mProgressDialog=null;
			}
			switch (msg.what) {
			case 0:
				// Message 0 carries the error text in obj.
				Toast.makeText(XiezilouchushoufabuActivity.this, (CharSequence)msg.obj, 400).show();
				break;

			// 上传发布信息
			case 1:
				Toast.makeText(XiezilouchushoufabuActivity.this, (CharSequence)msg.obj, 400).show();
				// Message 1 shows its obj text, then resets the shared picture state and closes
				// the screen in the same way as a successful create.
				Bimp.bmp.clear();
				Bimp.drr.clear();
				Bimp.photo = null;
				Bimp.photoDir = null;
				Bimp.max = 0;
				FileUtils.deleteDir();
				//重置gridview
				Bimp.act_bool = true;
				finish();
				break;

		//下载图片
			case 200:
				// Bitmaps are appended in arrival order, after any pictures already held in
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
