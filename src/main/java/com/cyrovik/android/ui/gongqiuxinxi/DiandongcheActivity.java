/*
 * Lets the user fill in and submit a listing form whose screen title reads 电动车. It works as a new
 * post, or, when the intent's leixin extra is "guanli", as an edit of the entry at
 * XinxiguanliActivity.items[position]. In edit mode onCreate fills the fields from that JSON entry
 * and downloads its pictures on a worker thread, handing each bitmap to mHandler so it joins the
 * shared Bimp.bmp list on the main thread. A publish tap runs check; dooSave then shows a progress
 * dialog and starts Mytask, which uploads pictures through uploadpic and calls doSave with the
 * first uploaded name. doSave posts the form, and either the ajax callback or a handler message
 * closes the dialog.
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

public class DiandongcheActivity extends PublishParentActivity
{
	/**
	 * Set only by the click listener, from the trimmed text of the matching EditText fields.
	 */
	private String title,phone,describe,money,linkman;
	private EditText et_title,et_describe,et_money,et_linkman,et_phone;
	private TextView tv_publish;
	private  AQuery listAq,aq;
	private Intent it;
	/**
	 * Rebuilt on every doSave call; the publish callback clears it after a successful post.
	 */
	private Map<String,Object> params;
	String laiyuanflag="0";
	
	SharedPreferences share=null;
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_diandongche);
		super.Init();
		initTop();
		init();
		listAq = new AQuery(this);
		aq=new AQuery(this);
		it=getIntent();
		// The leixin extra must be present, since equals is called on it directly; any value other
		// than "guanli" means a new post.
		if (it.getStringExtra("leixin").equals("guanli"))
		{
			List<String> picdatalist=new ArrayList<String>();
			// In edit mode the intent must carry a valid position into XinxiguanliActivity.items;
			// the default of -1 is not a usable index. The picture field holds comma-separated
			// relative names that are appended to Constants.imgURL.
			final String pics=XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("picture", "");
			if (pics!=null&&pics.trim().length()>0)
			{
				// 在后台线程下载已有图片，由主线程加入待发布图片列表
				new Thread(new Runnable() 
				{ 
					@Override 
					public void run() 
					{

						String[] picarr=pics.split(",");
						for (int i = 0; i < picarr.length; i++)
						{
							String picurl=picarr[i];
							byte[] by=Http.getImage(Constants.imgURL+picurl);
							// A failed download is skipped, and the loop goes on with the pictures
							// after it.
							if (by==null) {continue;}
							 Bitmap bm=BitmapFactory.decodeByteArray(by, 0, by.length);
							 String filename =String.valueOf(System.currentTimeMillis());
							 FileUtils.saveBitmap(bm, ""+ filename + ".JPEG");
							 // what=200 asks mHandler to add the picture to Bimp.bmp and refresh the
							 // picture adapter on the main thread, since this loop runs on a worker
							 // thread.
							 Message message = new Message();
							 message.what = 200;
							 message.obj = bm;
							 mHandler.sendMessage(message);
						}
				    }
				}).start();
			}
			System.out.println("获取到的-->"+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("businessScope", ""));
			aq.id(R.id.gongxu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("gongxu", ""));
			aq.id(R.id.et_title).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("title", ""));
			aq.id(R.id.et_money).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("shoujia", ""));
			aq.id(R.id.et_describe).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("miaoshu", ""));
			aq.id(R.id.et_linkman).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxiren", ""));
			aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxidianhua", ""));
			aq.id(R.id.tv_publish).text("修改信息");
			// The region is shown as province, city and areaCode joined with no separator, so "A",
			// "B" and "C" display as "ABC". No tag is set here, and the guanli branch of doSave
			// does not read one.
			aq.id(R.id.quyu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("province", "")+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("city", "")+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("areaCode", ""));
		}
		// AQuery finds these handler methods by name when the view is clicked, so renaming check,
		// selectGongxu, selectQuyu or selectLaiyuan breaks the binding without a compile error.
		aq.id(R.id.tv_publish).clicked(this,"check");
		aq.id(R.id.gongxu).clicked(this,"selectGongxu");
		aq.id(R.id.quyu).clicked(this,"selectQuyu");
		aq.id(R.id.laiyuan).clicked(this,"selectLaiyuan");
	}
	
	/**
	 * Created in dooSave and dismissed and nulled by whichever comes first: an ajax callback or a
	 * handler message other than 200.
	 */
	ProgressDialog mProgressDialog;
	/**
	 * This runs on the AsyncTask worker thread. doSave receives only the first entry of
	 * picdatalist; after a failed upload it is empty and message 0 says so.
	 */
	private boolean uploadpic()
	{
		boolean b=true;
		List<String> picdatalist=new ArrayList<String>();
		b=UpPicTool.upload(picdatalist);
		if (picdatalist.isEmpty()) {
			mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
			return false;
		}
		doSave(picdatalist.get(0));
        return b;
	}
	/**
	 * Reached from check only after the required fields have passed. The dialog stays up until
	 * doSave's callback or mHandler closes it.
	 */
	public void dooSave(View v)
	{
		mProgressDialog = new ProgressDialog(this);//创建一个ProgressDialog
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);//设置Dialog为可取消，按返回键后消失
		mProgressDialog.show();//显示Dialog
		Mytask task=new Mytask();
		task.execute();
	}
	/**
	 * doInBackground ignores the upload result and always returns "true". There is no
	 * onPostExecute, so the result of this task never closes the dialog itself.
	 */
	private class Mytask extends AsyncTask<Object, Void, String>
	{

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
			}
			@Override
			protected String doInBackground(Object... params)
			{
				boolean b=uploadpic();
				return "true";
			}
	}
	/**
	 * Request code 3 is routed to the laiyuan view in onActivityResult; codes 1 and 2 below feed
	 * gongxu and quyu the same way.
	 */
	public void selectLaiyuan(){
		Intent intent=new Intent(this,SelectActivity.class);
		intent.putExtra("title", "选择来源");
		intent.putExtra("attributeName", "laiyuan");
		startActivityForResult(intent, 3);
	}
	public void selectGongxu()
	{
		Intent intent=new Intent(this,SelectActivity.class);
		intent.putExtra("title", "选择供需");
		intent.putExtra("attributeName", "gongxu");
		startActivityForResult(intent, 1);
	}
	public void selectQuyu()
	{
		// Level 2 and the current city code from BangjiazaixianActivity scope the area picker to
		// areas below that city.
		Intent intent=new Intent(this,AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		intent.putExtra("level", 2);
		intent.putExtra("code", BangjiazaixianActivity.city);
		startActivityForResult(intent, 2);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		aq=new AQuery(this);
		String value;
		// A missing result intent yields a null value, which only reaches a view when resultCode
		// is RESULT_OK.
		if (data==null) {value=null;}else {value=data.getStringExtra("value");}
		if (resultCode==RESULT_OK) 
		{
			switch (requestCode)
			{
			case 1:
				aq.id(R.id.gongxu).text(value);
				break;
			case 2:
				aq.id(R.id.quyu).text(value);
				// The tag joins four parts with "-", for example "p-c-a-x", where the last part is
				// the code the picker returned. For a new post, doSave splits it back into
				// province "p", city "c", areaCode "a" and street "x".
				aq.id(R.id.quyu).tag(BangjiazaixianActivity.province+"-"+ BangjiazaixianActivity.city + "-"+ BangjiazaixianActivity.area+"-"+data.getStringExtra("code"));
				break;
			case 3:
				aq.id(R.id.laiyuan).text(value);
				break;
			default:
				break;
			}
		}
	}
	
	public void check(View v)
	{
		// The fields are checked in this order, and only the first empty one is reported. The
		// price and description fields are optional.
		if(aq.id(R.id.quyu).getText().toString().isEmpty())
		{
			Toast.makeText(aq.getContext(), "请选择区域", Toast.LENGTH_SHORT).show();
			return;
		}
		if(aq.id(R.id.et_title).getText().toString().isEmpty())
		{
			Toast.makeText(aq.getContext(), "请输入标题", Toast.LENGTH_SHORT).show();
			return;
		}
		if(aq.id(R.id.et_linkman).getText().toString().isEmpty())
		{
			Toast.makeText(aq.getContext(), "请输入联系人", Toast.LENGTH_SHORT).show();
			return;
		}
		if(aq.id(R.id.et_phone).getText().toString().isEmpty())
		{
			Toast.makeText(aq.getContext(), "请输入联系电话", Toast.LENGTH_SHORT).show();
			return;
		}
		
		dooSave(v);
	}
	/**
	 * Runs on the Mytask worker thread, called from uploadpic with the first uploaded picture
	 * name. Both branches send the same six text fields; the branches differ in region data,
	 * identity and endpoint.
	 */
	public void doSave(String pics)
	{
		params=new HashMap<String, Object>();
		String url=Constants.IP+"/interface/mMessageWebInterface/doSave.action?";
		params.put("gongxu",aq.id(R.id.gongxu).getText());
		params.put("title",aq.id(R.id.et_title).getText());
		params.put("shoujia",aq.id(R.id.et_money).getText());
		params.put("miaoshu",aq.id(R.id.et_describe).getText());
		params.put("lianxiren",aq.id(R.id.et_linkman).getText());
		params.put("lianxidianhua",aq.id(R.id.et_phone).getText());
		if (it.getStringExtra("leixin").equals("guanli"))
		{
			params.put("pictures", pics);
			params.put("fenlei",aq.id(R.id.quyu).getText());
			params.put("id",XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id", ""));
			// On an edit, the update endpoint receives the entry's id and the region text as
			// fenlei. A non-200 status keeps the screen open; a success finishes it without
			// clearing the Bimp picture state.
			aq.ajax(Constants.UPDATE_FREE_INFORMATION,params,JSONObject.class,new AjaxCallback<JSONObject>(){  
	  		      @Override  
	  		      public void callback(String url, JSONObject json, AjaxStatus status)
	  		      {  
	  		    	  System.out.println("json-->"+json);
	  		    	  if (status.getCode() != 200)
	  		    	  {
	  		    		  Toast.makeText(getApplicationContext(),status.getError(), Toast.LENGTH_SHORT).show();
	  		    		  mProgressDialog.dismiss();//关闭ProgressDialog
	  		    		  mProgressDialog = null;
	  		    		  return;
	  		    	  }
	  		    	  Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
	  		    	  mProgressDialog.dismiss();//关闭ProgressDialog
	  		    	  mProgressDialog = null;
	  		    	  finish();
	  		      }  
	  		}); 
		}
		else
		{
			// The tag is set by onActivityResult together with the area text, so a new post relies
			// on the area having been picked in this session.
			String[] areaarray=((String)aq.id(R.id.quyu).getTag()).split("-");
			params.put("province",  areaarray[0]);
			params.put("city",  areaarray[1]);
			params.put("areaCode",  areaarray[2]);
			params.put("street",  areaarray[3]);
			params.put("pictures",pics);
			params.put("businessScope",it.getStringExtra("businessScope"));
			// Identity comes from the "user" preferences. Type "0" sends the nickname and user id,
			// and any other type sends the shop name and shop id. In both cases the type value is
			// sent too.
			SharedPreferences share = getSharedPreferences("user", Context.MODE_PRIVATE);
			if (share.getString("type", "").equals("0")) 
			{
				params.put("source",share.getString("nickname", ""));
				params.put("infoowner",share.getString("id", ""));
				params.put("type",share.getString("type", ""));
			}
			else 
			{
				params.put("source",share.getString("shopName", ""));
				params.put("infoowner",share.getString("shopId", ""));
				params.put("type",share.getString("type", ""));
			}
			
			// A new post goes to the doSave.action URL built above rather than to a Constants
			// endpoint.
			aq.ajax(url,params,JSONObject.class,new AjaxCallback<JSONObject>(){  
	  		      @Override  
	  		      public void callback(String url, JSONObject json, AjaxStatus status)
	  		      {  
	  		    	  if (status.getCode() == 200)
	  		    	  {
	  		    		  Toast.makeText(getApplicationContext(), "信息发布成功，审核中请等待。欢迎使用示例平台发布信息！", Toast.LENGTH_SHORT).show();
	  		    		  	// On success the shared Bimp picture state and the saved picture
	  		    		  	// directory are reset before the form is cleared, so the next publish
	  		    		  	// screen starts with no leftover pictures.
	  		    		  	Bimp.bmp.clear();
	  		    			Bimp.drr.clear();
	  		    			Bimp.photo = null;
	  		    			Bimp.photoDir = null;
	  		    			Bimp.max = 0;
	  					    FileUtils.deleteDir();
	  					    Bimp.act_bool = true;
	  				    	params.clear();
	  				    	et_title.setText("");
	  				    	et_phone.setText("");
	  						et_linkman.setText("");
	  						et_describe.setText("");
	  						et_money.setText("");
	  						aq.id(R.id.quyu).text("");
	  						aq.id(R.id.laiyuan).text("");
	  						finish();
	  		    	  }
	  				else
	  				{
	  					Toast.makeText(getApplicationContext(),status.getError(), Toast.LENGTH_SHORT).show();
	  				}
	  		    	 // Runs after both success and failure, so the dialog is closed on every
	  		    	 // callback of a new post.
	  		    	 mProgressDialog.dismiss();//关闭ProgressDialog
	  		    	 mProgressDialog = null;
	  		      }  
	  		});
		}
	}

	/**
	 * Every message closes the progress dialog, except the 200 sent after each downloaded
	 * picture. Code 1 also clears the shared picture state and closes the screen. Code 200 adds the
	 * picture in msg.obj to Bimp.bmp and refreshes the picture adapter.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(mProgressDialog != null && msg.what != 200)
			{
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			switch (msg.what)
			{
			case 0:
				Toast.makeText(DiandongcheActivity.this, (CharSequence)msg.obj, 400).show();
				break;
			case 1:
			    Toast.makeText(DiandongcheActivity.this, (CharSequence)msg.obj, 400).show();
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
				Bimp.bmp.add((Bitmap) msg.obj);
				PublishedActivity.adpaternotify();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The 发布须知 link in the header opens PublishInfo; the header title is set to 电动车.
	 */
	public void initTop()
	{
		final TextView sousuo = (TextView)findViewById(R.id.tv_more);
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(DiandongcheActivity.this,PublishInfo.class);
				startActivity(intent);
			}
		});
		TextView title=(TextView)findViewById(R.id.tv_title);
		title.setText("电动车");
	}
	
	public void init()
	{
		et_title=(EditText)findViewById(R.id.et_title);
		et_money=(EditText)findViewById(R.id.et_money);
		et_describe=(EditText)findViewById(R.id.et_describe);
		et_linkman=(EditText)findViewById(R.id.et_linkman);
		et_phone=(EditText)findViewById(R.id.et_phone);
		tv_publish=(TextView)findViewById(R.id.tv_publish);
		// The onCreate call to aq.clicked on this same view comes after init, and Android keeps
		// only one click listener per view.
		tv_publish.setOnClickListener(click);
	}
	
	View.OnClickListener click=new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.tv_publish:
				title=et_title.getText().toString().trim();
				describe=et_describe.getText().toString().trim();
				money=et_money.getText().toString().trim();
				linkman=et_linkman.getText().toString().trim();
				phone=et_phone.getText().toString().trim();
				// An invalid number clears the phone field and warns, but the break comes later,
				// so the summary toast below is still shown.
				if (!Utils.isMobileNO(phone)) 
				{
					et_phone.setText("");
					et_phone.setFocusable(true);
					Toast.makeText(aq.getContext(), "请输入正确的手机号！", Toast.LENGTH_LONG).show();
				}
				Toast.makeText(aq.getContext(), title+describe+money+linkman+phone, Toast.LENGTH_LONG).show();
		         break;

			default:
				break;
			}
		}
	};
	
}
