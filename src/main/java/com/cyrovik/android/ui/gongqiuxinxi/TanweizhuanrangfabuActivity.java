/*
 * Lets the user publish a new stall-transfer listing or, when started with "leixin" equal to
 * "guanli", edit an existing item taken from XinxiguanliActivity.items. In edit mode onCreate
 * fills the form from that item, and a background thread downloads its pictures and hands each
 * bitmap to mHandler, which adds it to the shared Bimp.bmp list. Tapping tv_publish runs check;
 * dooSave then shows a progress dialog and starts Mytask, whose background uploadpic uploads the
 * pictures and calls doSave with the result. doSave posts the form with AQuery to either the
 * update or the save endpoint, and its callback dismisses the dialog and closes the activity on
 * success.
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
 * 
 *摊位转让发布
 */
public class TanweizhuanrangfabuActivity extends PublishParentActivity {
	/**
	 * Launching intent; doSave reads its "leixin" and "position" extras again to choose between
	 * updating and publishing.
	 */
	private Intent it;
	/**
	 * Request parameters built by doSave; the publish callback clears them after a successful
	 * post.
	 */
	private Map<String, Object> params;
	/**
	 * Created by dooSave, then dismissed and nulled either by mHandler for any message but 200 or
	 * by the ajax callbacks in doSave.
	 */
	ProgressDialog mProgressDialog;
	private AQuery listAq;
	/**
	 * Created with the activity on the main thread, and carries results from the picture download
	 * thread and from uploadpic on Mytask's background thread: 200 adds a downloaded picture, 0
	 * shows a failure text, and 1 shows its text, resets the shared Bimp picture state and closes
	 * the screen.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message but 200 closes the progress dialog first.
			if (null != mProgressDialog && msg.what != 200) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			switch (msg.what) {
			// Code 200 means one existing picture was downloaded; it is in msg.obj and is added to
			// Bimp.bmp here.
			case 200:
				Bimp.bmp.add((Bitmap) msg.obj);
				PublishedActivity.adpaternotify();
				break;
			case 0:
				Toast.makeText(TanweizhuanrangfabuActivity.this, (CharSequence) msg.obj,
						400).show();
				break;
			case 1:
				Toast.makeText(TanweizhuanrangfabuActivity.this, (CharSequence) msg.obj,
						400).show();
				// Bimp holds static picture state, so without this reset the next publish screen
				// would start with these pictures still listed.
				Bimp.bmp.clear();
				Bimp.drr.clear();
				Bimp.photo = null;
				Bimp.photoDir = null;
				Bimp.max = 0;
				// 删除文件夹内文件
				FileUtils.deleteDir();
				Bimp.act_bool = true;

				finish();
				break;

			default:
				break;
			}
		}
	};
    String laiyuanflag = "0";
    private EditText et_address;
    private EditText et_square;
    private EditText et_money;
    private EditText et_phone;
    private EditText et_linkman;
    private EditText et_describe;
    private EditText et_title;
    private TextView tv_publish;
    private String square, phone, linkman, title, describe, address, money;
    SharedPreferences share = null;
	/**
	 * Used for most view reads and writes and for the network posts; onActivityResult replaces it
	 * with a new instance.
	 */
	private AQuery aq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.gongqiuxinxi_tanweizhuanrangfabu);
		// Runs after setContentView, which the view lookups in initTop and init also need.
		super.Init();
		initTop();
		init();
		listAq=new AQuery(this);
		aq = new AQuery(this);
		it = getIntent();
		// The "leixin" extra must be present, because equals is called on it directly; "guanli"
		// selects edit mode, where "position" must be a valid index into
		// XinxiguanliActivity.items.
		if (it.getStringExtra("leixin").equals("guanli")) {
			final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
			// optString falls back to an empty string when the item has no pictures, and the
			// length check then skips the download thread.
			final String pics = XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("picture", "");
			if(pics!=null&&pics.trim().length()>0){
			// 在后台下载已有图片并保存到本地
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The "picture" value is a comma-separated list of paths relative to
					// Constants.imgURL. A failed download is skipped, and the loop goes on with
					// the later pictures.
					String[] picarr=pics.split(",");
					for (int i = 0; i < picarr.length; i++) {
						String picurl = picarr[i];
						byte[] by = Http.getImage(Constants.imgURL + picurl);
						if (by == null)
							continue;
						// Each decoded bitmap is saved under a file name built from the current
						// time in milliseconds and is also sent to mHandler, which adds it on the
						// main thread where the Handler was created.
						Bitmap bm = BitmapFactory.decodeByteArray(by, 0,by.length);
						FileUtils.saveBitmap(bm,
								"" + System.currentTimeMillis() + ".JPEG");
						Message message = new Message();
						message.what = 200;
						message.obj = bm;
						mHandler.sendMessage(message);

					}
				}
			}).start();
			}
			System.out.println("获取到的-->"+XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("businessScope", ""));
			// Each form field is filled from the stored item by key, and a missing key gives empty
			// text; the keys are the same ones doSave sends back.
			aq.id(R.id.et_address).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("dizhi", ""));
			aq.id(R.id.gongxu).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("gongxu", ""));
			aq.id(R.id.et_money).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("shoujia", ""));
			aq.id(R.id.et_square).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("mianji", ""));
			aq.id(R.id.et_linkman).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("lianxiren", ""));
			aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("lianxidianhua", ""));
			aq.id(R.id.et_title).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("title", ""));
			aq.id(R.id.et_describe).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("miaoshu", ""));
			// Relabels the publish button so it reads as modifying an existing listing.
			aq.id(R.id.tv_publish).text("修改信息");
			// The area text joins province, city and areaCode with no separator and no tag is set;
			// edit mode needs no tag because doSave then sends this text as fenlei.
			aq.id(R.id.quyu).text(XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("province", "")
					+ XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("city","")
					+ XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("areaCode", ""));
		}

        // These AQuery handlers call the named public methods; check takes the clicked View, while
        // the three select methods take no argument.
        aq.id(R.id.tv_publish).clicked(this, "check");
        aq.id(R.id.quyu).clicked(this, "selectQuyu");
        aq.id(R.id.gongxu).clicked(this, "selectGongxu");
        aq.id(R.id.laiyuan).clicked(this, "selectLaiyuan");
	}
	 /**
	  * Mytask does not use the boolean this returns.
	  */
	 private boolean uploadpic(){
	    
	        List<String> list=new ArrayList<String>();
	        
	        boolean res=UpPicTool.upload(list);
	      // Passes the first element of the list, as it stands after UpPicTool.upload, to doSave
	      // as the pictures value; a failed upload leaves it empty, and message 0 says so. This
	      // runs on the Mytask background thread.
	      if (list.isEmpty()) {
	          mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
	          return false;
	      }
	      doSave(list.get(0));
	        return res;
	    }
	/**
	 * The dialog is cancelable; mHandler or the ajax callbacks in doSave dismiss it once the
	 * upload or the post finishes.
	 */
	public void dooSave(View v){
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("提交中");
        mProgressDialog.setMessage("正在提交，请稍候...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
        // A new Mytask is created for each submit because an AsyncTask instance can execute only
        // once.
        new Mytask().execute();
}
	/**
	 * Opens the area picker at level 2, starting from the current city in BangjiazaixianActivity;
	 * its answer arrives in onActivityResult with request code 1.
	 */
	public void selectQuyu(){

        Intent it = new Intent(this, AreaSelectFaBuActivity.class);
        it.putExtra("title", "选择区域");
        it.putExtra("level", 2);
        it.putExtra("code", BangjiazaixianActivity.city);
        startActivityForResult(it, 1);
       
    }
    /**
     * Source and supply/demand choices share SelectActivity, told apart by attributeName and
     * answered with request codes 2 and 3.
     */
    public void selectLaiyuan(){
        Intent it = new Intent(this, SelectActivity.class);
        it.putExtra("title", "选择来源");
        it.putExtra("attributeName", "laiyuan");
        startActivityForResult(it, 2);
    }
    public void selectGongxu(){
        Intent it = new Intent(this, SelectActivity.class);
        it.putExtra("title", "选择供需");
        it.putExtra("attributeName", "gongxu");
        startActivityForResult(it, 3);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        aq = new AQuery(this);

        String v = null;
        if (data == null) {
            v = null;
        } else {
            v = data.getStringExtra("value");
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    aq.id(R.id.quyu).text(v);
                    // The tag joins province, city, area and the returned code with "-", and
                    // doSave splits it back into four parts; for example a tag of "p-c-a-s"
                    // becomes province p, city c, areaCode a and street s.
                    aq.id(R.id.quyu).tag(
                            BangjiazaixianActivity.province + "-"
                                    + BangjiazaixianActivity.city + "-"
                                    + BangjiazaixianActivity.area
                                    + "-" + data.getStringExtra("code"));
                    break;
                case 2:
                    aq.id(R.id.laiyuan).text(v);

                    break;
                case 3:
                    aq.id(R.id.gongxu).text(v);

                    break;


            }
        }
    }
    /**
     * Tests the area, title, contact and phone in that order and stops at the first empty one with
     * a short toast; address, price, size and description may stay empty.
     */
    public void check(View v) {
        
       if(aq.id(R.id.quyu).getText().toString().isEmpty())
        {
           Toast.makeText(aq.getContext(),"请选择所在区域",Toast.LENGTH_SHORT).show();
        }
        else if(aq.id(R.id.et_title).getText().toString().isEmpty())
        {
           Toast.makeText(aq.getContext(),"请输入标题",Toast.LENGTH_SHORT).show();
        }
        else if(aq.id(R.id.et_linkman).getText().toString().isEmpty())
        {
            Toast.makeText(aq.getContext(),"请输入联系人",Toast.LENGTH_SHORT).show();
        }
        else if(aq.id(R.id.et_phone).getText().toString().isEmpty())
        {
            Toast.makeText(aq.getContext(),"请输入联系电话",Toast.LENGTH_SHORT).show();
        }
        else
        {
            dooSave(v);
        }

    }
    /**
     * Called from uploadpic on Mytask's background thread with the picture value it got back from
     * the upload.
     */
    public void doSave(String pics) {
    	
    	  params = new HashMap<String, Object>();
        String url = Constants.IP+"/interface/mMessageWebInterface/doSave.action?";
        
        // The keys match those read from the stored item in onCreate.
        params.put("dizhi",aq.id(R.id.et_address).getText());
        params.put("gongxu",aq.id(R.id.gongxu).getText());
        params.put("shoujia",aq.id(R.id.et_money).getText());
        params.put("mianji",aq.id(R.id.et_square).getText());
        params.put("title",aq.id(R.id.et_title).getText());
        params.put("miaoshu",aq.id(R.id.et_describe).getText());
        params.put("lianxiren",aq.id(R.id.et_linkman).getText());
        params.put("lianxidianhua",aq.id(R.id.et_phone).getText());
        // Edit mode sends the stored id and the area text as fenlei to
        // Constants.UPDATE_FREE_INFORMATION, instead of the split area fields and owner data.
        if (it.getStringExtra("leixin").equals("guanli")) {
        	params.put("pictures", pics);
        	params.put("fenlei",aq.id(R.id.quyu).getText());
        	params.put("id", XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id", ""));
        	 aq.ajax(Constants.UPDATE_FREE_INFORMATION, params, JSONObject.class, new AjaxCallback<JSONObject>() {
     	        @Override
     	        public void callback(String url, JSONObject json, AjaxStatus status) {

     	        	System.out.println("json-->"+json);
     	        	// A 200 status finishes at once; any other code shows AjaxStatus.getError and
     	        	// leaves the form open for another try.
     	        	if (status.getCode() == 200) {
     	             Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
     	    			finish();
     	        	} else {
     	        		Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
     	        	}
     	            	
     	            	if (mProgressDialog != null)
     	            		mProgressDialog.dismiss();
     	    			mProgressDialog = null;
     	        }
     	    });
		}else{
		
        // In new-publish mode the area text is set together with this tag when the picker returns,
        // and check has required that text, so four "-"-separated parts are expected.
        String[] areaarray=((String)aq.id(R.id.quyu).getTag()).split("-");
        params.put("province",areaarray[0]);
        params.put("city",areaarray[1]);
        params.put("areaCode",areaarray[2]);
        params.put("street",areaarray[3]);
        params.put("pictures", pics);
        // businessScope comes from the launching intent rather than from the form.
        params.put("businessScope",it.getStringExtra("businessScope"));
        
        SharedPreferences share = getSharedPreferences("user", Context.MODE_PRIVATE);
        // A user type of "0" posts as a person with nickname and id; any other type, including a
        // missing one read as "", posts as a shop with shopName and shopId.
        if(share.getString("type", "").equals("0")){
        	params.put("source",share.getString("nickname", ""));
            params.put("infoowner",share.getString("id", ""));
            params.put("type",share.getString("type", ""));
        }else{
        	params.put("source",share.getString("shopName", ""));
            params.put("infoowner",share.getString("shopId", ""));
            params.put("type",share.getString("type", ""));
        }
        aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {

                if (status.getCode() == 200) {   
                     Toast.makeText(getApplicationContext(), "信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！", Toast.LENGTH_SHORT).show();
                    // Same reset of Bimp and the picture folder as message 1 in mHandler, followed
                    // by clearing every field before closing.
                    Bimp.bmp.clear();
    				Bimp.drr.clear();
    				Bimp.photo = null;
    				Bimp.photoDir = null;
    				Bimp.max = 0;
    				// 删除文件夹内文件
    				FileUtils.deleteDir();
    				Bimp.act_bool = true;
                    params.clear();
                    et_phone.setText("");
    				et_linkman.setText("");
    				et_describe.setText("");
    		        et_title.setText("");
    		        et_money.setText("");
    		        et_square.setText("");
    		        et_address.setText("");
    		        aq.id(R.id.quyu).text("");
    		        aq.id(R.id.laiyuan).text("");
    		        aq.id(R.id.gongxu).text("");
    				finish();
                } else {
                    Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();

                }
            	
            	// Runs after both outcomes, so a failed post leaves the form usable without the
            	// dialog.
            	if (mProgressDialog != null)
            		mProgressDialog.dismiss();
    			mProgressDialog = null;
            }
        });}
        
        
    }
    /**
     * Sets up the title bar: the right-hand text opens PublishInfo and the title names this form.
     */
    public void initTop(){
		//界面右边的button发布须知的点击事件
				TextView sousuo = (TextView) findViewById(R.id.tv_more);
				sousuo.setText("发布须知");
				sousuo.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//点击发布需知时跳转到发布需知的界面
						Intent intent = new Intent(TanweizhuanrangfabuActivity.this,PublishInfo.class);
						startActivity(intent);
					}
				});
				TextView name = (TextView) this.findViewById(R.id.tv_title);
				name.setText("摊位转让");
	}
	 public void init() {
	        et_address = (EditText) findViewById(R.id.et_address);
	        et_phone = (EditText) findViewById(R.id.et_phone);
	        et_linkman = (EditText) findViewById(R.id.et_linkman);
	        et_describe = (EditText) findViewById(R.id.et_describe);
	        et_title = (EditText) findViewById(R.id.et_title);
	        et_square = (EditText) findViewById(R.id.et_square);
	        et_money = (EditText) findViewById(R.id.et_money);
	        tv_publish=(TextView) findViewById(R.id.tv_publish);
	        // On a click it copies the trimmed inputs into the string fields, clears the phone box
	        // with a long toast when Utils.isMobileNO rejects it, and then shows the joined values
	        // in a long toast either way.
	        tv_publish.setOnClickListener(new OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                phone = et_phone.getText().toString().trim();
	                linkman = et_linkman.getText().toString().trim();
	                describe = et_describe.getText().toString().trim();
	                title = et_title.getText().toString().trim();
	                square = et_square.getText().toString().trim();
	                address = et_address.getText().toString().trim();
	                money = et_money.getText().toString().trim();


	                if(!Utils.isMobileNO(phone))
	                {
	                    et_phone.setText("");
	                    et_phone.setFocusable(true);
	                    Toast.makeText(aq.getContext(),"请输入正确的手机号！",Toast.LENGTH_LONG).show();
	                }





	                Toast.makeText(aq.getContext(),phone+linkman+describe+title+square+money,Toast.LENGTH_LONG).show();

	            }
	        });
	       
	    }
	 /**
	  * Runs uploadpic, and through it doSave, off the main thread; it defines no onPostExecute, so
	  * feedback reaches the user through mHandler and the ajax callbacks in doSave.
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
