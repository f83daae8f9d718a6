/*
 * Screen for publishing a convenience-service listing or, when the intent's leixin extra is
 * "guanli", editing an existing one taken from XinxiguanliActivity.items. The businessScope extra
 * picks the category label shown in the title and category field. Pressing publish runs check. If
 * that passes, dooSave shows a progress dialog and starts Mytask, whose background uploadpic
 * uploads pictures through UpPicTool and hands the first result string to doSave, which posts the
 * form with AQuery to the update endpoint or to doSave.action. Picture state lives in static Bimp
 * fields shared with PublishedActivity; mHandler adds downloaded pictures to it, and both success
 * paths clear it and the local files before finishing.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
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
 * 便民服务信息发布页
 *
 */

public class BianminfuwufabuActivity extends PublishParentActivity {

    private EditText et_title;
    private EditText et_address;
    private EditText et_phone;
    private EditText et_characteristic;
    private EditText et_describe;
    private TextView tv_publish;
    private AQuery aq;
    private EditText et_quyu;
    /**
     * These strings are filled only by the publish branch of the click listener, from trimmed
     * field text; doSave reads the views directly instead.
     */
    private String title;
    private String address;
    private String phone;
    private String characteristic;
    private String describe;
    private String quyu;
    String laiyuanflag = "0";
    /***** 访问网络的参数 ****/
    private Map<String, Object> params;
    private AQuery listAq;
    SharedPreferences share = null;
    /**
     * The launching intent is kept so doSave can tell edit mode from new mode and find the edited
     * item's position.
     */
    public Intent it;
    /**
     * dooSave shows this dialog, and whichever path dismisses it first sets it back to null, so
     * the null checks keep a second dismiss from running.
     */
    ProgressDialog mProgressDialog;

    /**
     * The handler is created with the activity on the main thread, so messages posted from the
     * download thread and from Mytask run their toasts and Bimp changes there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message but 200 closes the progress dialog first. what 1 also resets the shared
            // Bimp picture state and closes the screen; 200 adds the picture in msg.obj to Bimp.bmp
            // and refreshes the adapter.
            if (mProgressDialog != null && msg.what != 200) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(BianminfuwufabuActivity.this, (CharSequence) msg.obj, 400).show();
                    break;
                case 1:
                    Toast.makeText(BianminfuwufabuActivity.this, (CharSequence) msg.obj, 400).show();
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
                    // One thread posts these messages in download order and they arrive in send
                    // order, so Bimp.bmp keeps the order of the picture list, less any failed
                    // downloads.
                    Bimp.bmp.add((Bitmap) msg.obj);
                    PublishedActivity.adpaternotify();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gongqiuxinxi_bianminfuwufabu);
        super.Init();
        // The map must exist before initTop, which puts the category into it.
        params = new HashMap<String, Object>();
        initTop();
        init();
        listAq = new AQuery(this);
        aq = new AQuery(this);
        it = getIntent();
        // Edit mode needs the intent to carry leixin and businessScope, and position must be a
        // valid index into XinxiguanliActivity.items, because every read below uses that index.
        if(it.getStringExtra("leixin").equals("guanli")){
            new ArrayList<>();
        	final String pics = XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("picture", "");
        	if(pics!=null&&pics.trim().length()>0){
				// Pictures are downloaded off the main thread. Each decoded bitmap goes into a
				// local file and is posted with message 200, which adds it to the shared Bimp.bmp
				// and refreshes the PublishedActivity adapter on the main thread.
				Thread thread = new Thread(new Runnable() {
					@SuppressLint("NewApi")
					public void run() {
						// Pictures are a comma-separated list. For example, "a.jpg,,b.jpg" splits
						// into three entries, the empty middle one is skipped, and two downloads
						// run.
						String[] picarr = pics.split(",");
						for (int i = 0; i < picarr.length; i++) {
							if (!picarr[i].isEmpty()) {		
								String picurl = picarr[i];
								byte[] bytes = Http
										.getImage(Constants.imgURL+ picurl);
								if (bytes == null) {
									// A failed download is skipped, and the loop goes on with the
									// pictures after it.
									continue;
								}
								Bitmap bm;
								bm = BitmapFactory
										.decodeByteArray(bytes, 0, bytes.length);
								// 将Bitmap保存到本地文件
								FileUtils.saveBitmap(bm, "" + System.currentTimeMillis());
								Message message = new Message();
								message.what = 200;
								message.obj = bm;
								mHandler.sendMessage(message);
							}
						}
					}
				});
				thread.start();
        	}
            // Each field is filled from the item's JSON key, with an empty string for any missing
            // key.
            aq.id(R.id.et_title).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("dianpumingcheng",""));
            aq.id(R.id.fuwuleibie).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("fuwuleibie",""));;
            aq.id(R.id.et_address).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("dizhi",""));;
            aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxidianhua",""));;
            aq.id(R.id.et_characteristic).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("fuwutese",""));;
            aq.id(R.id.et_describe).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("miaoshu",""));;
            aq.id(R.id.tv_publish).text("修改信息");
            // The region is shown as province, city and areaCode joined with no separator. No tag
            // is set here; edit mode sends this text as fenlei and never reads the tag.
            aq.id(R.id.quyu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("province","")+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("city","")+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("areaCode",""));;
        }
        // These AQuery handlers are set after init, so they replace the listener init gave
        // tv_publish, and the publish button goes through check.
        aq.id(R.id.tv_publish).clicked(this, "check");
        aq.id(R.id.quyu).clicked(this, "selectQuyu");
    }

    /**
     * Runs the upload off the main thread. The string it returns is fixed and has no onPostExecute
     * to read it, so success or failure is reported through mHandler and the ajax callbacks.
     */
    private class Mytask extends AsyncTask<Object, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... args) {
            boolean result = uploadpic();
            return "true";
        }
    }

    private boolean uploadpic() {
        List<String> list = new ArrayList<String>();
        boolean result = UpPicTool.upload(list);
        // Only the first entry of the list filled by the upload is sent as the pictures value. A
        // failed upload adds no entry; then nothing is saved and message 0 says so. doSave runs
        // here, on the background thread of Mytask.
        if (list.isEmpty()) {
            mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
            return false;
        }
        doSave(list.get(0));
        // The boolean from UpPicTool.upload is passed back, but doInBackground does not use it.
        return result;
    }

    public void dooSave(View v) {
        // The dialog is cancelable; cancelling it only closes it, and the upload and the request
        // still go on.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("提交中");
        mProgressDialog.setMessage("正在提交，请稍候...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
        // Each call starts a new Mytask, so a second tap while one is running sends a second
        // upload and request.
        new Mytask().execute();
    
    }

    @SuppressLint("NewApi")
    public void check(View view) {
        // Fields are checked in order: title, then region, then phone. The first empty one gets a
        // toast and nothing is sent. Only emptiness is tested, so text of spaces alone passes.
        if (aq.id(R.id.et_title).getText().toString().isEmpty()) {
            Toast.makeText(aq.getContext(), "请输入店铺名称", Toast.LENGTH_LONG).show();
        } else if (aq.id(R.id.quyu).getText().toString().isEmpty()) {
            Toast.makeText(aq.getContext(), "请选择区域！", Toast.LENGTH_LONG).show();
        } else if (aq.id(R.id.et_phone).getText().toString().isEmpty()) {
            Toast.makeText(aq.getContext(), "请输入联系电话", Toast.LENGTH_SHORT).show();
        } else {
            dooSave(view);
        }
    }

    /*选择区域*/
    public void selectQuyu() {
        // Opens the region picker with level 2 and the current city code from
        // BangjiazaixianActivity. Request code 1 is matched in onActivityResult.
        Intent intent = new Intent(BianminfuwufabuActivity.this, AreaSelectFaBuActivity.class);
        intent.putExtra("title", "选择区域");
        intent.putExtra("level", 2);
        intent.putExtra("code", BangjiazaixianActivity.city);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        aq = new AQuery(this);
        String value;
        // A null data intent leaves value null, and only RESULT_OK results are applied.
        if (data == null) {
            value = null;
        } else {
            value = data.getStringExtra("value");
        }
        //返回请求成功
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    aq.id(R.id.quyu).text(value);
                    // The tag joins province, city, area and the returned code with hyphens.
                    // doSave splits it back into four parts in new mode, e.g. "P-C-A-X" gives
                    // province P, city C, areaCode A and street X. A part that itself held a
                    // hyphen would shift the parts after it.
                    aq.id(R.id.quyu).tag(BangjiazaixianActivity.province+"-"+BangjiazaixianActivity.city+ "-"+ BangjiazaixianActivity.area+"-"+data.getStringExtra("code"));
                    break;
            }
        }
    }

    /* 信息保存业务*/
    public void doSave(String pics) {
        // The new map drops whatever initTop put earlier. The category still arrives, because it
        // is read from the fuwuleibie view, which initTop also set.
        params = new HashMap<String, Object>();
        String url = Constants.IP + "/interface/mMessageWebInterface/doSave.action?";

        //基本信息
        params.put("dianpumingcheng", aq.id(R.id.et_title).getText());
        params.put("title", aq.id(R.id.et_title).getText());
        params.put("fuwuleibie", aq.id(R.id.fuwuleibie).getText());
        params.put("dizhi", aq.id(R.id.et_address).getText());
        params.put("lianxidianhua", aq.id(R.id.et_phone).getText());
        params.put("fuwutese", aq.id(R.id.et_characteristic).getText());
        params.put("miaoshu", aq.id(R.id.et_describe).getText());
        // Edit mode sends the region text as fenlei and adds the stored item's id so the server
        // updates that record.
        if(it.getStringExtra("leixin").equals("guanli")){
        	params.put("pictures", pics); //图片
        	
        	params.put("fenlei", aq.id(R.id.quyu).getText()); //地区
            params.put("id", XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id",""));
            // Edit mode posts to Constants.UPDATE_FREE_INFORMATION instead of the doSave.action
            // URL built above.
            aq.ajax(Constants.UPDATE_FREE_INFORMATION, params, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {
                    // Only a 200 status clears the picture state and finishes. Otherwise the error
                    // is shown and the user stays on the screen with the input kept.
                    if (status.getCode() != 200) {
                        Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                        return;
                    }
                    Toast.makeText(getApplicationContext(),"修改成功",Toast.LENGTH_SHORT).show();
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    // Both success paths reset every Bimp field and delete the local picture
                    // files, so the next publish screen starts with no pictures.
                    params.clear();
                    Bimp.bmp.clear();
                    Bimp.drr.clear();
                    Bimp.drrupload.clear();
                    Bimp.photo = null;
                    Bimp.photoDir = null;
                    Bimp.max = 0;
                    FileUtils.deleteDir();
                    Bimp.act_bool = true;
                    finish();
                }
            });
        }else{
            // check only lets this run when the region text is present, and in new mode
            // onActivityResult sets that text and this tag together.
            String[] areaarray = ((String) aq.id(R.id.quyu).getTag()).split("-");
            params.put("province",areaarray[0]);
            params.put("city", areaarray[1]);
            params.put("areaCode", areaarray[2]);
            params.put("street",areaarray[3]);
            params.put("pictures", pics); //图片
            params.put("businessScope", it.getStringExtra("businessScope"));
            // Accounts whose type is "0" publish under their nickname and id. Any other type
            // publishes under shopName and shopId. Missing preferences become empty strings.
            SharedPreferences share = getSharedPreferences("user", MODE_PRIVATE);
            if( share.getString("type","").equals("0")) {
                params.put("source",share.getString("nickname",""));
                params.put("infoowner", share.getString("id",""));
                params.put("type", share.getString("type",""));
            }else {
                params.put("source",share.getString("shopName",""));
                params.put("infoowner", share.getString("shopId",""));
                params.put("type", share.getString("type",""));
            }
            aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {
                    if (status.getCode() == 200) // you can check for http status code of 200
                    {
                        Toast.makeText(getApplicationContext(), "" +
                                "信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！", Toast.LENGTH_SHORT).show();

                        params.clear();
                        Bimp.bmp.clear();
                        Bimp.drr.clear();
                        Bimp.photo = null;
                        Bimp.photoDir = null;
                        Bimp.drrupload.clear();
                        Bimp.max = 0;
                        FileUtils.deleteDir();
                        Bimp.act_bool = true;
                        // Unlike the edit path, the new path also empties the form fields before
                        // finishing.
                        et_phone.setText("");
                        et_address.setText("");
                        et_describe.setText("");
                        et_title.setText("");
                        et_characteristic.setText("");
                        aq.id(R.id.quyu).text("");
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
                    }
                    // This runs after both outcomes, so the dialog closes on failure as well as on
                    // success.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            });
        }
    }

    public void initTop() {
        // The top-right text opens the publishing notice through the shared click listener.
        TextView top_right = (TextView) findViewById(R.id.tv_more);
        top_right.setText("发布须知");
        findViewById(R.id.tv_more).setOnClickListener(click);
        //设置分类
        TextView fenlei = (TextView) findViewById(R.id.fuwuleibie);
        TextView textview = (TextView) findViewById(R.id.tv_title);
        // Each known businessScope sets the same label in the title, the category field and
        // params. An unknown value leaves the layout's own text.
        if (getIntent().getStringExtra("businessScope").equals("bianminfuwuxinxi_jzfw")) {
            textview.setText("家政服务");
            fenlei.setText("家政服务");
            params.put("fuwuleibie", "家政服务");
        } else if (getIntent().getStringExtra("businessScope").equals("bianminfuwuxinxi_sndg")) {
            textview.setText("水暖电工");
            fenlei.setText("水暖电工");
            params.put("fuwuleibie", "水暖电工");
        } else if (getIntent().getStringExtra("businessScope").equals("bianminfuwuxinxi_kshs")) {
            textview.setText("开锁送水");
            fenlei.setText("开锁送水");
            params.put("fuwuleibie", "开锁送水");
        } else if (getIntent().getStringExtra("businessScope").equals("bianminfuwuxinxi_bjfw")) {
            textview.setText("搬家服务");
            fenlei.setText("搬家服务");
            params.put("fuwuleibie", "搬家服务");
        } else if (getIntent().getStringExtra("businessScope").equals("bianminfuwuxinxi_sjwx")) {
            textview.setText("快递物流");
            fenlei.setText("快递物流");
            params.put("fuwuleibie", "快递物流");
        } else if (getIntent().getStringExtra("businessScope").equals("bianminfuwuxinxi_tcbb")) {
            textview.setText("同城帮办");
            fenlei.setText("同城帮办");
            params.put("fuwuleibie", "同城帮办");
        } else if (getIntent().getStringExtra("businessScope").equals("bianminfuwuxinxi_mjlf")) {
            textview.setText("综合发布");
            fenlei.setText("综合发布");
            params.put("fuwuleibie", "综合发布");
        } else if (getIntent().getStringExtra("businessScope").equals("bianminfuwuxinxi_ylbj")) {
            textview.setText("保健按摩");
            fenlei.setText("保健按摩");
            params.put("fuwuleibie", "保健按摩");
        } else if (getIntent().getStringExtra("businessScope").equals("bianminfuwuxinxi_ngzd")) {
            textview.setText("保险理财");
            fenlei.setText("保险理财");
            params.put("fuwuleibie", "保险理财");
        } else if (getIntent().getStringExtra("businessScope").equals("bianminfuwuxinxi_xexd")) {
            textview.setText("小额信贷");
            fenlei.setText("小额信贷");
            params.put("fuwuleibie", "小额信贷");
        } else if (getIntent().getStringExtra("businessScope").equals("bianminfuwuxinxi_wxfw")) {
            textview.setText("维修服务");
            fenlei.setText("维修服务");
            params.put("fuwuleibie", "维修服务");
        } else if (getIntent().getStringExtra("businessScope").equals("bianminfuwuxinxi_cxfw")) {
            textview.setText("咨询服务");
            fenlei.setText("咨询服务");
            params.put("fuwuleibie", "咨询服务");
        }
    }

    public void init() {
        et_title = (EditText) findViewById(R.id.et_title);
        et_address = (EditText) findViewById(R.id.et_address);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_characteristic = (EditText) findViewById(R.id.et_characteristic);
        et_describe = (EditText) findViewById(R.id.et_describe);
        tv_publish = (TextView) findViewById(R.id.tv_publish);
        // onCreate later replaces this listener through AQuery's clicked, so publish taps go to
        // check.
        tv_publish.setOnClickListener(click);

    }

    //按钮点击事件
    View.OnClickListener click = new View.OnClickListener() {


        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_publish:

                    // Values are trimmed here, unlike in check, which tests the raw text.
                    title = et_title.getText().toString().trim();
                    address = et_address.getText().toString().trim();
                    phone = et_phone.getText().toString().trim();
                    characteristic = et_characteristic.getText().toString().trim();
                    describe = et_describe.getText().toString().trim();
                    // An invalid number clears the field and shows a warning, but the branch goes
                    // on, and the next toast still shows all five values joined together.
                    if (!Utils.isMobileNO(phone)) {
                        et_phone.setText("");
                        et_phone.setFocusable(true);
                        Toast.makeText(aq.getContext(), "请输入正确的手机号！", Toast.LENGTH_LONG).show();
                    }
                    Toast.makeText(aq.getContext(), title + address + phone + characteristic + describe, Toast.LENGTH_LONG).show();

                    break;

                case R.id.tv_more:
                    // The notice screen is opened with no extras.
                    Intent intent = new Intent(BianminfuwufabuActivity.this, PublishInfo.class);
                    startActivity(intent);
                    break;

            }
        }
    };
    /**
     * For a selection in the view with id quyu, the listener stores the chosen item's string under
     * the quyu key of params.
     */
    AdapterView.OnItemSelectedListener select = new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            switch (parent.getId()) {
                case R.id.quyu:
                    // The entry sits in params only until doSave replaces the map, so it is not
                    // among the values doSave sends.
                    params.put("quyu", (String) parent.getItemAtPosition(position));
                    break;
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }

    };
}
