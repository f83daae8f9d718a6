/*
 * Runs an office-rental listing form that either publishes a new listing or edits an existing one.
 * When the intent's leixin extra is guanli, onCreate fills every field from the selected
 * XinxiguanliActivity.items entry, and a worker thread downloads the saved pictures and passes
 * each bitmap to mHandler. Tapping the publish view runs check, and dooSave then shows a progress
 * dialog and starts Mytask. Mytask uploads the pictures through uploadpic, and uploadpic passes
 * the first returned string to doSave. doSave posts the form to the update or create endpoint, and
 * its callback closes the dialog and finishes on HTTP 200. Picture state lives in the static Bimp
 * fields and the FileUtils cache folder, and both are reset after a successful new post.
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

/**
 * Builds on PublishParentActivity, whose Init() is called in onCreate once the layout is set,
 * before this class binds its own views.
 */
public class XiezilouchuzufabuActivity extends PublishParentActivity{
    private EditText et_address;
    private EditText et_phone;
    private EditText et_linkman;
    private EditText et_describe;
    private EditText et_title;
    private EditText et_square;
    private EditText et_money;
    private TextView tv_publish;
    private String square;
    private String money;
    private String linkman;
    private String phone;
    private String title;
    private String describe;
    private AQuery aq;
    private AQuery listAq;
    private Intent it;
    /**
     * Request map that doSave rebuilds on every call; the new-post success callback clears it
     * afterwards.
     */
    private Map<String, Object> params;
    /**
     * The submit dialog: dooSave creates it, and mHandler or an ajax callback dismisses and nulls
     * it, so each closer checks for null first.
     */
    ProgressDialog mProgressDialog;
    String laiyuanflag="0";
    SharedPreferences share=null;//缓存

    public XiezilouchuzufabuActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gongqiuxinxi_xiezilouchuzufabu);
        super.Init();
        this.initTop();
        // init binds the EditText fields that the new-post success callback later clears, so it
        // must run before any submit can finish.
        this.init();
        listAq = new AQuery(this);
        aq = new AQuery(this);
        it = getIntent();
        // Edit mode needs a leixin extra and a position extra that indexes
        // XinxiguanliActivity.items; optString fills each field with an empty string when its JSON
        // key is absent.
        if (it.getStringExtra("leixin").equals("guanli")) {

            final List<Bitmap> picturelist = new ArrayList<Bitmap>();
            // optString returns an empty string when there is no picture key, so the trim check
            // below skips the loader thread for listings without pictures.
            final String pics = XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("picture","");
            if(pics != null && pics.trim().length() > 0){
                // The saved pictures are fetched off the main thread. The picture field is a
                // comma-separated list of paths under Constants.imgURL, and a failed download is
                // skipped, so later pictures are still loaded.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String[] picarr = pics.split(",");
                        for (int i = 0; i < picarr.length; i++) {
                            String picurl = picarr[i];
                            byte[] by = Http.getImage(Constants.imgURL+picurl);
                            if (by == null) {
                                continue;
                            }
                            Bitmap bm = BitmapFactory.decodeByteArray(by, 0, by.length);
                            // Each picture is written to the cache folder under a timestamp name.
                            // A later reset through FileUtils.deleteDir() removes these files again.
                            FileUtils.saveBitmap(bm, "" + System.currentTimeMillis() + "" + ".JPEG");
                            // Sends one 200 message per loaded picture, so mHandler adds it to the
                            // shared Bimp.bmp list and refreshes the picture adapter on the main thread.
                            Message message = new Message();
                            message.what = 200;
                            message.obj = bm;
                            mHandler.sendMessage(message);
                        }
                    }
                }).start();
            }
            aq.id(R.id.et_address).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("dizhi",""));
            aq.id(R.id.et_money).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("zujin1",""));
            aq.id(R.id.chuzugongxu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("chuzugongxu",""));
            aq.id(R.id.et_square).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("mianji",""));
            aq.id(R.id.xiezilouleixing).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("xiezilouleixing",""));
            aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxidianhua",""));
            aq.id(R.id.et_title).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("title",""));
            aq.id((R.id.et_describe)).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("miaoshu",""));
            aq.id((R.id.et_linkman)).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxiren",""));
            aq.id((R.id.louceng)).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("louceng",""));
            // Only the button label changes in edit mode; both modes still route the click to
            // check below.
            aq.id((R.id.tv_publish)).text("修改信息");
            // Joins province, city and areaCode with no separator. In edit mode doSave sends this
            // text as fenlei and never reads the tag, so the tag stays unset unless an area is
            // picked again.
            aq.id(R.id.quyu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("province","")+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("city","")+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("areaCode",""));

        }
        //点击事件
        aq.id(R.id.tv_publish).clicked(this, "check");
        // AQuery resolves these handler names by reflection, so renaming check, selectQuyu or the
        // other pickers breaks the binding without a compile error.
        aq.id(R.id.quyu).clicked(this, "selectQuyu");
        aq.id(R.id.xiezilouleixing).clicked(this, "selectXiezilouleixing");
        aq.id(R.id.chuzugongxu).clicked(this, "selectGongxu");
        aq.id(R.id.laiyuan).clicked(this, "selectLaiyuan");
    }

    /**
     * Runs inside Mytask.doInBackground. doSave receives the first entry; a failed upload leaves
     * the list empty, and then nothing is saved and message 0 says so.
     */
    private boolean uploadpic() {
        List<String> list = new ArrayList<String>();
        // UpPicTool.upload fills the list it is given; only the first entry it adds reaches doSave
        // as the pictures parameter.
        boolean success=UpPicTool.upload(list);
        if (list.isEmpty()) {
            // Because what is 0, mHandler closes the progress dialog before it shows this text as
            // a toast.
            mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
            return false;
        }
        // This call runs on the AsyncTask worker thread. doSave reads the form views there and
        // hands the request to AQuery, whose callback arrives later.
        doSave(list.get(0));
        return success;
    }
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every message closes an open progress dialog, except the 200 refreshes sent by the
            // picture loader.
            if (mProgressDialog != null && msg.what != 200) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(XiezilouchuzufabuActivity.this, (CharSequence) msg.obj, 400).show();
                    break;
                // Case 1 is a full reset: it clears the shared Bimp picture state and the cache
                // folder, as the new-post ajax callback also does, and then closes the form.
                case 1:
                    Toast.makeText(XiezilouchuzufabuActivity.this, (CharSequence) msg.obj, 400).show();
                    Bimp.bmp.clear();//清空本地图片
                    Bimp.drr.clear();//清空列表图片集合
                    Bimp.photo = null;
                    Bimp.photoDir=null;
                    Bimp.max = 0;//标志图片个数
                    FileUtils.deleteDir();//删除缓存文件夹
                    Bimp.act_bool = true;
                    finish();
                    break;
                case 200:
                    // sendMessage queues the messages on the main thread, so pictures are added in
                    // the order the loader thread fetched them.
                    Bimp.bmp.add((Bitmap) msg.obj);
                    PublishedActivity.adpaternotify();
                    break;
                default:
                    break;
            }
        }
    };

    /**发布点击事件*/
    public void dooSave(View view) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("提交中");
        mProgressDialog.setMessage("正在提交，请稍候...");//显示内容
        mProgressDialog.setIndeterminate(false);//设置进度条是否为明确
        // Back closes only the dialog. Mytask and the request keep running after a cancel.
        mProgressDialog.setCancelable(true);//点击返回按钮关闭dialog
        mProgressDialog.show();
        // Mytask runs uploadpic off the main thread. mHandler closes the dialog later if the
        // upload fails; otherwise the ajax callback in doSave closes it.
        new Mytask().execute();
    }

    /**
     * 选择区域
     */
    public void selectQuyu() {
        Intent intent = new Intent(this, AreaSelectFaBuActivity.class);
        intent.putExtra("title", "选择区域");
        intent.putExtra("level", 2);
        // Level 2 with the current city as parent lists the areas under that city. The result
        // returns under request code 1, and that branch also reads a code extra for the last part
        // of the tag.
        intent.putExtra("code", BangjiazaixianActivity.city);//父级地区ID
        startActivityForResult(intent, 1);
    }

    /**
     * 选择写字楼类型
     */
    public void selectXiezilouleixing() {
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("title", "选择类型");
        // SelectActivity is driven by attributeName. Request codes 2, 4 and 3 bring the chosen
        // value back to the type, source and supply-demand views in onActivityResult.
        intent.putExtra("attributeName", "xiezilouleixing");
        startActivityForResult(intent, 2);
    }
    /**
     * 选择来源
     */
    public void selectLaiyuan() {
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("title", "选择来源");
        intent.putExtra("attributeName", "laiyuan");
        startActivityForResult(intent, 4);
    }
    /**
     * 选择出租供需
     */
    public void selectGongxu() {
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("title", "选择供需");
        intent.putExtra("attributeName", "chuzugongxu");
        startActivityForResult(intent, 3);
    }

    /**
     * 重写onActivityResult方法
     * @param requestCode 调用startActivityForResult()传入的请求码
     * @param resultCode 被调用的Activity返回resultCode
     * @param data 返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        aq = new AQuery(this);
        // value stays null when no data intent comes back, and a cancelled picker fails the check
        // below, so it changes nothing.
        String value = data == null ? null : data.getStringExtra("value");
        // -1 is Activity.RESULT_OK.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    aq.id(R.id.quyu).text(value);
                    // The tag joins four parts with hyphens: province p, city c, area a and picked
                    // code s give p-c-a-s. doSave splits it in that order into province, city,
                    // areaCode and street, so a hyphen inside any part would shift the values.
                    aq.id(R.id.quyu).tag(BangjiazaixianActivity.province + "-" + BangjiazaixianActivity.city + "-" + BangjiazaixianActivity.area + "-" + data.getStringExtra("code"));
                    break;
                case 2:
                    aq.id(R.id.xiezilouleixing).text(value);
                    break;
                case 3:
                    aq.id(R.id.chuzugongxu).text(value);
                    break;
                case 4:
                    aq.id(R.id.laiyuan).text(value);
                    break;
                default:
                    break;
            }
        }
    }
    //能不能发布
    public void check(View view) {
        // Checks run in this order and stop at the first empty field with a single toast. dooSave
        // starts only when area, title, contact and phone all have text; address, area size,
        // floor, rent and description are optional.
        if (aq.id(R.id.quyu).getText().toString().isEmpty()) {
            Toast.makeText(aq.getContext(), "请选择所在区域", Toast.LENGTH_SHORT).show();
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
     * 点击发布按钮保存参数
     */
    public void doSave(String pics) {
        params = new HashMap<String, Object>();
        // Only the new-post branch uses this url; the edit branch posts to
        // Constants.UPDATE_FREE_INFORMATION.
        String url = Constants.IP + "/interface/mMessageWebInterface/doSave.action?";
        //公共参数
        params.put("pictures", pics);
        // businessScope comes from the launching intent, not from the form.
        params.put("businessScope", it.getStringExtra("businessScope"));
        params.put("dizhi", aq.id(R.id.et_address).getText());
        params.put("chuzugongxu", aq.id(R.id.chuzugongxu).getText());
        params.put("xiezilouleixing", aq.id(R.id.xiezilouleixing).getText());
        params.put("mianji", aq.id(R.id.et_square).getText());
        params.put("louceng", aq.id(R.id.louceng).getText());
        params.put("zujin1", aq.id(R.id.et_money).getText());
        params.put("title", aq.id(R.id.et_title).getText());
        params.put("miaoshu", aq.id(R.id.et_describe).getText());
        params.put("lianxiren", aq.id(R.id.et_linkman).getText());
        params.put("lianxidianhua", aq.id(R.id.et_phone).getText());
        if (it.getStringExtra("leixin").equals("guanli")) {//修改信息
            params.put("pictures", pics);
            params.put("fenlei", aq.id(R.id.quyu).getText());
            // The stored id ties the update to the record being edited.
            params.put("id", XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id",""));
            this.aq.ajax(Constants.UPDATE_FREE_INFORMATION, params, JSONObject.class, new AjaxCallback<JSONObject>() {

                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {
                    System.out.println("json-->" + json);
                    // Success depends only on the HTTP status 200; the JSON body is printed but
                    // its contents are not checked.
                    if (status.getCode() == 200) {
                        Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
                    }
                    // The dialog is closed in both outcomes, success and error.
                    if (mProgressDialog != null)
                    	mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            });
        } else {//发布新的信息
            // The tag exists only after an area is chosen through selectQuyu, because
            // onActivityResult case 1 is the only place that sets it.
            String[] areaarray=((String) aq.id(R.id.quyu).getTag()).split("-");
            params.put("province", areaarray[0]);
            params.put("city", areaarray[1]);
            params.put("areaCode", areaarray[2]);
            params.put("street", areaarray[3]);

            SharedPreferences share = getSharedPreferences("user", MODE_PRIVATE); //私有数据
            // Type 0 marks a member account, so nickname and id are sent as source and owner. Any
            // other or missing type takes the shop branch with shopName and shopId.
            if(share.getString("type", "").equals("0")){//用户登陆
                params.put("source", share.getString("nickname", ""));//信息来源
                params.put("infoowner", share.getString("id", ""));//信息所有人 memberId
                params.put("type", share.getString("type", ""));//商铺or用户 0是用户信息 1是商铺
            }else{
                params.put("source", share.getString("shopName", ""));//信息来源
                params.put("infoowner", share.getString("shopId", "")); //信息所有人 shopId
                params.put("type", share.getString("type", ""));//商铺or用户 0是用户信息 1是商铺
            }

            this.aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {

                    if (status.getCode() == 200) {
                        Toast.makeText(getApplicationContext(), "信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！", Toast.LENGTH_SHORT).show();
                        Bimp.bmp.clear();//清空本地图片
                        Bimp.drr.clear();//清空列表图片集合
                        Bimp.photo = null;
                        Bimp.photoDir=null;
                        Bimp.max = 0;//标志图片个数
                        FileUtils.deleteDir();//删除缓存文件夹
                        Bimp.act_bool = true;

                        // After the shared picture reset, the form fields bound in init and by
                        // AQuery are emptied before the activity finishes.
                        params.clear();
                        et_phone.setText("");
                        et_linkman.setText("");
                        et_describe.setText("");
                        et_title.setText("");
                        et_money.setText("");
                        et_address.setText("");
                        et_square.setText("");
                        aq.id(R.id.quyu).text("");
                        aq.id(R.id.xiezilouleixing).text("");
                        aq.id(R.id.laiyuan).text("");
                        aq.id(R.id.chuzugongxu).text("");
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
                    }
                    if (mProgressDialog != null)
                    	mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            });
        }
    }
    /**
     * Sets up the shared header: tv_more becomes a notice link that opens PublishInfo, and
     * tv_title shows the form name.
     */
    public void initTop(){
        TextView sousuo = (TextView) findViewById(R.id.tv_more);
        sousuo.setText("发布须知");
        sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(XiezilouchuzufabuActivity.this, PublishInfo.class);
                startActivity(intent);
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("写字楼出租");
    }
    /**
     * Keeps the text fields as members so that the new-post success callback in doSave can clear
     * them.
     */
    public void init(){
        et_address = (EditText) findViewById(R.id.et_address);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_linkman = (EditText) findViewById(R.id.et_linkman);
        et_describe = (EditText) findViewById(R.id.et_describe);
        et_title = (EditText) findViewById(R.id.et_title);
        et_square = (EditText) findViewById(R.id.et_square);
        et_money = (EditText) findViewById(R.id.et_money);
        tv_publish = (TextView) findViewById(R.id.tv_publish);
        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone=et_phone.getText().toString().trim();
                linkman=et_linkman.getText().toString().trim();
                describe=et_describe.getText().toString().trim();
                title=et_title.getText().toString().trim();
                square=et_square.getText().toString().trim();
                money=et_money.getText().toString().trim();
                // Utils.isMobileNO decides whether the number is valid; a rejected number is
                // cleared and a long toast asks for a correct one.
                if(!Utils.isMobileNO(phone)){
                    et_phone.setText("");
                    et_phone.setFocusable(true);
                    Toast.makeText(aq.getContext(), "请输入正确的手机号！", Toast.LENGTH_LONG).show();
                }
                Toast.makeText(aq.getContext(),phone+linkman+describe+title+square+money, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Moves the upload-and-save step off the main thread; results reach the UI through mHandler
     * and the AQuery callbacks.
     */
    private class Mytask extends AsyncTask<Object, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Object... params) {
            // A failed upload is already reported inside uploadpic through message 0, so nothing
            // more is done here.
            uploadpic();
            return "true";
        }

    }

}
