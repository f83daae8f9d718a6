/*
 * Shows and submits a form for a house-for-sale listing. The listing is new, or, when the
 * launching intent's "leixin" is "guanli", it is the entry at "position" in
 * XinxiguanliActivity.items being edited. In edit mode onCreate prefills the form and downloads
 * the entry's pictures on a worker thread into the static Bimp lists; picker screens and a layout
 * dialog return choices through onActivityResult. tv_publish is bound to check, then dooSave shows
 * a progress dialog and an AsyncTask runs uploadpic, which hands the first uploaded picture value
 * to doSave. doSave adds the form values to the shared params map, which the facility checkbox
 * listener also writes, and posts it with AQuery to an update or a save endpoint.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.annotation.SuppressLint;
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
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

/**
 * 二手房出售
 * 
 */
public class ErshoufangchushouActivity extends PublishParentActivity{

    String laiyuanflag = "0";
    /**
     * Bound in init; a successful new publish clears most of them before the screen closes.
     */
    private EditText et_phone, et_linkman, et_describe, et_title,
    et_age, et_square, et_money;
    private TextView tv_publish;
    private CheckBox quanbu, chuang, jiaju, nuanqi, meiqi, kuandai, kongtiao, bingxiang, reshuiqi, weibolu, dianti,dianrekang;
    /**
     * Trimmed copies taken by the click listener set in init; doSave reads the views directly.
     */
    private String phone, linkman, describe, title, age, square, money;//输入
    /**
     * Each field holds its facility label while its box is checked, and "" otherwise.
     */
    private String quanbus = "", chuangs = "", jiajus = "", nuanqis = "", meiqis = "", kuandais = "", youxiandianshis = "", kongtiaos = "", bingxiangs = "", reshuiqis = "", xiyijis = "", weibolus = "", diantis = "",dianrekangs = "";

    /**
     * Rebuilt in onActivityResult; check and doSave read every form value through it by view id.
     */
    private AQuery aq;
    /**
     * Launching intent. Its "leixin" extra must be present, since onCreate and doSave call equals
     * on it. In edit mode its "position" extra must be a valid index into
     * XinxiguanliActivity.items.
     */
    private Intent it;
    SharedPreferences share = null;
    /**
     * Request parameters shared across calls. The checkbox listener puts "peitaosheshi" on every
     * box change and doSave adds the rest, so the facility value is sent only if some box changed
     * state. The map is cleared only after a successful new publish.
     */
    private Map<String,Object> params;

    
    /**
     * Created in dooSave. Handler message 0 or either request callback dismisses it and sets it to
     * null; the null checks let those paths run when no dialog is open.
     */
    ProgressDialog mProgressDialog;
    /**
     * The handler is created on the main thread, so these cases run on the UI thread for messages
     * posted from the picture loader. Any pending progress dialog is dismissed first, for every
     * message but 200. Case 1 resets the static Bimp state and deletes the saved picture files before
     * closing, so the next publish screen starts without leftover pictures.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mProgressDialog!=null && msg.what != 200) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            switch (msg.what) {
                case 0: {
                    Toast.makeText(ErshoufangchushouActivity.this, (CharSequence)msg.obj, 400)
                        .show();
                    break;
                }
                case 1: {
                    Toast.makeText(ErshoufangchushouActivity.this, (CharSequence)msg.obj, 400)
                        .show();
                    // The same reset of the static picture state and saved files that doSave does
                    // after a successful new publish.
                    Bimp.bmp.clear();
                    Bimp.drr.clear();
                    Bimp.photo = null;
                    Bimp.photoDir = null;
                    Bimp.max = 0;
                    FileUtils.deleteDir();
                    Bimp.act_bool = true;
                    ErshoufangchushouActivity.this.finish();
                    break;
                }case 200: {
                    Bimp.bmp.add((Bitmap) msg.obj);
                    PublishedActivity.adpaternotify();
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.gongqiuxinxi_ershoufangchushou);
        super.Init();
        
        // Created before initCheckBox and the edit-mode prefill, because the shared checkbox
        // listener writes into this map and setChecked in the prefill fires that listener.
        params = new HashMap<String, Object>();
        
        initTop();
        init();
        // Boxes must be bound before the edit-mode block below checks them.
        initCheckBox();
        listAq = new AQuery(this);
        aq = new AQuery(ErshoufangchushouActivity.this);
        it=getIntent();
        // Edit mode prefills the form from the stored JSON entry; any other "leixin" value leaves
        // a blank form for a new listing.
        if(it.getStringExtra("leixin").equals("guanli"))
        {
            List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
            // optString returns "" when the entry has no "picture" key, so in that case no
            // download thread is started.
            final String pics = XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("picture","");
            if(pics != null && pics.trim().length()>0){
                // Pictures are a comma-separated list of names, each fetched as Constants.imgURL
                // plus the name on a worker thread. For example, "a.jpg,b.jpg" leads to two
                // fetches. A failed download is skipped, and the loop goes on with the next one.
                // Each decoded bitmap is posted in message 200, once per picture, so adding
                // it to the shared Bimp.bmp and the adapter refresh run on the UI thread.
                new Thread(new Runnable(){

                    @Override
                    public void run() {
                        String[] picarr = pics.split(",");
                        for (int i = 0; i < picarr.length; i++) {
                            String picurl = picarr[i];
                            byte[] by =Http.getImage(Constants.imgURL + picurl);
                            if (by==null){
                                continue;
                            }
                            Bitmap bm = BitmapFactory.decodeByteArray(by, 0,
                                    by.length);
                            // Each downloaded bitmap is also written to a file named by the
                            // current time in milliseconds plus ".JPEG".
                            FileUtils.saveBitmap(bm, ""
                                    + String.valueOf(System.currentTimeMillis()) + ".JPEG");
                            Message message = new Message();
                            message.what = 200;
                            message.obj = bm;
                            mHandler.sendMessage(message);
                        }
                    }
                }).start();
            }
            // Every prefill below reads the same entry again by position, and a missing key yields
            // "" through optString.
            aq.id(R.id.et_xiaoqu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("xiaoqu",""));
            aq.id(R.id.et_zuijingongjiaoche).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("zuijingongjiaoche",""));
            aq.id(R.id.et_zuijinzhensuo).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("zuijinzhensuo",""));
            aq.id(R.id.et_zuijinchaoshi).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("zuijinchaoshi",""));
            aq.id(R.id.et_zuijinyoueryuan).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("zuijinyoueryuan",""));
            aq.id(R.id.et_dongjishiwen).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("dongjishiwen",""));
            aq.id(R.id.zhuangxiu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("zhuangxiu",""));
            aq.id(R.id.qunuanfangshi).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("qunuanfangshi",""));
            aq.id(R.id.et_money).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("shoujia",""));
            aq.id(R.id.huxing).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("huxing",""));
            aq.id(R.id.et_square).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("mianji",""));
            String loucheng1=XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("louceng","");
            // The floor value is stored as two parts around "/". "3/6" gives louceng1 "3" and
            // louceng "6", and "/6" gives "" and "6". "3/" splits to one part because split drops
            // trailing empty strings, so only louceng1 gets "3". Three or more parts match neither
            // branch. A value without a slash, such as "3", clears both fields.
            if (!TextUtils.isEmpty(loucheng1)&&loucheng1.contains("/")) {
                String[] loucheng=loucheng1.split("/");
                if (loucheng.length==1) {
                    aq.id(R.id.louceng1).text(loucheng[0]);
                }else if (loucheng.length==2) {
                    aq.id(R.id.louceng1).text(loucheng[0]);
                    aq.id(R.id.louceng).text(loucheng[1]);
                }
            }else {
                aq.id(R.id.louceng).text("");
                aq.id(R.id.louceng1).text("");
            }
            aq.id(R.id.chaoxiang).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("chaoxiang",""));
            aq.id(R.id.et_age).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("fangling",""));
            aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxidianhua",""));
            aq.id(R.id.et_title).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("title",""));
            aq.id(R.id.et_describe).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("miaoshu",""));
            aq.id(R.id.et_linkman).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxiren",""));
            aq.id(R.id.dinglou).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("dinglou",""));
            aq.id(R.id.bashan).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("bashan",""));
            // Only the button label differs in edit mode; check and the rest of the submit path
            // are shared with new listings.
            aq.id(R.id.tv_publish).text("修改信息");
            // Province, city and area code are joined with no separator for display. In edit mode
            // doSave sends this text back as "fenlei", and the "-" tag used for new listings is
            // not set here.
            aq.id(R.id.quyu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("province","")
                    +XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("city","")
                    +XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("areaCode",""));
            // Boxes are checked by substring match on the stored facility text. Each setChecked
            // that changes a box fires the shared listener, which sets that box's label and
            // rewrites params "peitaosheshi". For example, "床宽带" checks chuang and kuandai and
            // params gets "床宽带". "全部" is tested last, and checking quanbu then checks every other
            // box.
            String peitaosheshis=XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("peitaosheshi","");
            if (peitaosheshis.contains("床")) chuang.setChecked(true);
            if (peitaosheshis.contains("家具")) jiaju.setChecked(true);
            if (peitaosheshis.contains("暖气")) nuanqi.setChecked(true);
            if (peitaosheshis.contains("煤气")) meiqi.setChecked(true);
            if (peitaosheshis.contains("宽带")) kuandai.setChecked(true);
            if (peitaosheshis.contains("有线电视")) youxiandianshi.setChecked(true);
            if (peitaosheshis.contains("空调")) kongtiao.setChecked(true);
            if (peitaosheshis.contains("冰箱")) bingxiang.setChecked(true);
            if (peitaosheshis.contains("热水器")) reshuiqi.setChecked(true);
            if (peitaosheshis.contains("洗衣机")) xiyiji.setChecked(true);
            if (peitaosheshis.contains("微波炉")) weibolu.setChecked(true);
            if (peitaosheshis.contains("电梯")) dianti.setChecked(true);
            if (peitaosheshis.contains("电热炕")) dianrekang.setChecked(true);
            if (peitaosheshis.contains("全部")) quanbu.setChecked(true);
        }
        
        // AQuery looks up each named public method at run time, so renaming check, selectChaoxiang
        // or any of the others breaks its binding without a compile error.
        aq.id(R.id.tv_publish).clicked(this, "check");
        aq.id(R.id.chaoxiang).clicked(this, "selectChaoxiang");
        aq.id(R.id.quyu).clicked(this, "selectQuyu");
        aq.id(R.id.huxing).clicked(this, "showDialog");
        aq.id(R.id.laiyuan).clicked(this, "selectLaiyuan");
        aq.id(R.id.qunuanfangshi).clicked(this, "selectQunuanfangshi");
        aq.id(R.id.zhuangxiu).clicked(this, "selectZhuangxiu");
        aq.id(R.id.dinglou).clicked(this, "selectDinglou");
        aq.id(R.id.bashan).clicked(this, "selectBashan");
    }
    private AQuery listAq;

    /**
     * UpPicTool.upload leaves one entry in the list unless it fails; then nothing is saved and
     * message 0 says so. The first entry is passed to doSave as the "pictures" value.
     */
    private boolean uploadpic() {
        List<String> list= new ArrayList<String>();
        // This call and the doSave call below run on the AsyncTask worker thread, not the main
        // thread.
        boolean success = UpPicTool.upload(list);
        if (list.isEmpty()) {
            // Message 0 makes the handler dismiss the dialog and show the text. The screen stays
            // open, so the user can submit again.
            mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
            return false;
        }
        doSave(list.get(0));
        return success;
    }


    /**
     * Called from check after validation. The dialog is shown before the task starts, so it
     * already exists when a handler message or request callback dismisses it.
     */
    public void dooSave(View view){

        mProgressDialog = new ProgressDialog(ErshoufangchushouActivity.this);
        mProgressDialog.setTitle("提交中");
        mProgressDialog.setMessage("正在提交，请稍候...");
        mProgressDialog.setIndeterminate(false);
        // Cancelling the dialog only closes it; the task and the request keep running and can
        // still finish the screen.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
        
                new Mytask().execute();
    }


/**
 * Runs uploadpic off the main thread. The returned string is fixed and there is no onPostExecute,
 * so results reach the screen only through mHandler or the AQuery callbacks.
 */
private class Mytask extends AsyncTask<Object, Void, String> {

    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... args) {
        uploadpic();

        return "true";
    }

};

    /**
     * Opens the layout picker; the chosen text goes straight into the huxing view, which doSave
     * later reads.
     */
    public void showDialog() {

        HuxingPickerDialog.Builder builder = new HuxingPickerDialog.Builder(this,R.style.OrangeDialogTheme);
        final HuxingPickerDialog dialog = builder.create();

        dialog.setOnHuxingSetListener(new HuxingPickerDialog.OnHuxingSetListener() {

            @Override
            public void OnHuxingSet(AlertDialog dialog, String huxing) {
                TextView hx = (TextView) findViewById(R.id.huxing);
                hx.setText(huxing);
            }
        });

        dialog.show();
    }

    /**
     * Each picker below starts its screen with its own request code, which onActivityResult maps
     * back to one view: 1 chaoxiang, 2 quyu, 3 laiyuan, 5 qunuanfangshi, 6 zhuangxiu, 7 dinglou, 8
     * bashan. SelectActivity gets the option list name in "attributeName".
     */
    public void selectChaoxiang() {
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("title", "选择朝向");
        intent.putExtra("attributeName", "chaoxiang");
        startActivityForResult(intent, 1);
    }
    /**
     * Starts area selection at level 1 under the city code held in BangjiazaixianActivity.city.
     */
    public void selectQuyu() {
        Intent intent = new Intent(this, AreaSelectFaBuActivity.class);
        intent.putExtra("title", "选择区域");
        intent.putExtra("level", 1);
        intent.putExtra("code", BangjiazaixianActivity.city);
        startActivityForResult(intent, 2);
    }
    public void selectLaiyuan() {
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("title", "选择来源");
        intent.putExtra("attributeName", "laiyuan");
        startActivityForResult(intent, 3);
    }

    public void selectQunuanfangshi() {
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("title", "选择取暖方式");
        intent.putExtra("attributeName", "qunuanfangshi");
        startActivityForResult(intent, 5);
    }
    public void selectZhuangxiu() {
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("title", "选择装修");
        intent.putExtra("attributeName", "zhuangxiu");
        startActivityForResult(intent, 6);
    }
    public void selectDinglou() {
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("title", "选择是否顶楼");
        intent.putExtra("attributeName", "dinglou");
        startActivityForResult(intent, 7);
    }
    public void selectBashan() {
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("title", "选择是否把山");
        intent.putExtra("attributeName", "bashan");
        startActivityForResult(intent, 8);
    }
    /**
     * value is null when no data came back. A result other than RESULT_OK leaves the form
     * unchanged, and request code 4 matches no case.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        aq = new AQuery(ErshoufangchushouActivity.this);

        String value = data == null ? null : data.getStringExtra("value");

        if (resultCode == RESULT_OK)
            switch (requestCode) {

                case 1:
                    aq.id(R.id.chaoxiang).text(value);
                    break;
                case 2:
                    aq.id(R.id.quyu).text(value);
                    // Stores "province-city-area-code" from the static selections in
                    // BangjiazaixianActivity plus the returned code. For a new listing doSave
                    // splits this on "-" into four parameters; for example, "P-C-A-X" becomes
                    // province P, city C, areaCode A and street X.
                    aq.id(R.id.quyu)
                    .tag(BangjiazaixianActivity.province + "-"+
                            BangjiazaixianActivity.city + "-"+
                            BangjiazaixianActivity.area + "-"+
                            data.getStringExtra("code"));
                    break;
                case 3:
                    aq.id(R.id.laiyuan).text(value);
                    break;

                case 5:
                    aq.id(R.id.qunuanfangshi).text(value);
                    break;
                case 6:
                    aq.id(R.id.zhuangxiu).text(value);
                    break;
                case 7:
                    aq.id(R.id.dinglou).text(value);
                    break;
                case 8:
                    aq.id(R.id.bashan).text(value);
                    break;
            }
    }

    @SuppressLint("NewApi")
    public void check(View view) {
        if (aq.id(R.id.quyu).getText().toString().isEmpty()) {
            Toast.makeText(aq.getContext(), "请选择所在区域", Toast.LENGTH_SHORT)
            .show();
            return;
        }else if (aq.id(R.id.et_xiaoqu).getText().toString().isEmpty()) {
            Toast.makeText(aq.getContext(), "请填写小区名称或地址", Toast.LENGTH_SHORT)
            .show();
            return;
        }else if (aq.id(R.id.et_money).getText().toString().isEmpty()) {
            Toast.makeText(aq.getContext(), "请输入售价", Toast.LENGTH_SHORT)
            .show();
            return;
        }else if (aq.id(R.id.et_title).getText().toString().isEmpty()) {
            Toast.makeText(aq.getContext(), "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }else if (aq.id(R.id.et_linkman).getText().toString().isEmpty()) {
            Toast.makeText(aq.getContext(), "请输入联系人", Toast.LENGTH_SHORT)
            .show();
            return;
        }else if (aq.id(R.id.et_phone).getText().toString().isEmpty()) {
            Toast.makeText(aq.getContext(), "请输入联系电话", Toast.LENGTH_SHORT)
            .show();
            return;
        }
        dooSave(view);
    }


    /**
     * Receives the uploaded picture value from uploadpic. The common fields are put as each view's
     * current CharSequence. Edit mode adds pictures, fenlei and the entry id, posts to the update
     * endpoint and returns. New mode adds area parts, pictures, scope and owner data and posts to
     * the save action under Constants.IP.
     */
    public void doSave(String pics){

        String url = Constants.IP+"/interface/mMessageWebInterface/doSave.action?";
         params.put("xiaoqu", aq.id(R.id.et_xiaoqu).getText());
         params.put("zuijingongjiaoche", aq.id(R.id.et_zuijingongjiaoche).getText());
         params.put("zuijinzhensuo", aq.id(R.id.et_zuijinzhensuo).getText());
         params.put("zuijinchaoshi", aq.id(R.id.et_zuijinchaoshi).getText());
         params.put("zuijinyoueryuan", aq.id(R.id.et_zuijinyoueryuan).getText());
         params.put("dongjishiwen", aq.id(R.id.et_dongjishiwen).getText());
         params.put("zhuangxiu", aq.id(R.id.zhuangxiu).getText());
         params.put("qunuanfangshi", aq.id(R.id.qunuanfangshi).getText());
         params.put("shoujia", aq.id(R.id.et_money).getText());
         params.put("huxing", aq.id(R.id.huxing).getText());
         params.put("mianji", aq.id(R.id.et_square).getText());
         // Rejoins the two floor fields in the stored "a/b" form; for example, "3" and "6" give
         // "3/6", and two empty fields give "/".
         params.put("louceng", aq.id(R.id.louceng1).getText()+"/"+aq.id(R.id.louceng).getText());
         params.put("chaoxiang", aq.id(R.id.chaoxiang).getText());
         params.put("fangling", aq.id(R.id.et_age).getText());
         params.put("title", aq.id(R.id.et_title).getText());
         params.put("miaoshu", aq.id(R.id.et_describe).getText());
         params.put("lianxidianhua", aq.id(R.id.et_phone).getText());
         params.put("lianxiren", aq.id(R.id.et_linkman).getText());
         params.put("dinglou", aq.id(R.id.dinglou).getText());
         params.put("bashan", aq.id(R.id.bashan).getText());
         // Same edit-mode test as in onCreate, so an edited entry is updated and not published
         // again.
         if(it.getStringExtra("leixin").equals("guanli"))
         {
             params.put("pictures", pics);
             params.put("fenlei", aq.id(R.id.quyu).getText());
             // The stored entry's id selects which record the update changes.
             params.put("id", XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id",""));
             aq.ajax(Constants.UPDATE_FREE_INFORMATION, params, JSONObject.class,new AjaxCallback<JSONObject>() {
                 @Override
                 public void callback(String url, JSONObject json, AjaxStatus status) {
                     System.out.println("json-->" + json);
                     // Success is judged by HTTP status alone. A status other than 200 shows
                     // AQuery's error text and keeps the form for another try. 200 shows 修改成功 and
                     // closes the screen.
                     if (status.getCode() != 200) {
                    Toast.makeText(ErshoufangchushouActivity.this.getApplicationContext(),status.getError(), Toast.LENGTH_SHORT).show();
                    if (mProgressDialog != null)
                    	mProgressDialog.dismiss();
                    mProgressDialog = null;
                    return;
                     }
                    Toast.makeText(ErshoufangchushouActivity.this.getApplicationContext(),"修改成功", Toast.LENGTH_SHORT).show();
                    if (mProgressDialog != null)
                    	mProgressDialog.dismiss();
                    mProgressDialog = null;
                    ErshoufangchushouActivity.this.finish();
                 }
             });
             // Keeps edit mode out of the new-listing code below, which needs the area tag and
             // owner data.
             return;
         }
        // Relies on the four-part tag set with the quyu text in onActivityResult case 2.
        String[] areaarray=((String)aq.id(R.id.quyu).getTag()).split("-");
        params.put("province", areaarray[0]);
        params.put("city", areaarray[1]);
        params.put("areaCode", areaarray[2]);
        params.put("street", areaarray[3]);
        params.put("pictures", pics);
        // The business scope is passed through unchanged from the launching intent.
        params.put("businessScope", it.getStringExtra("businessScope"));
        SharedPreferences share= getSharedPreferences("user", 0);
        // A stored type of "0" sends the user's nickname and id. Any other type, including a
        // missing one read as "", sends the shop name and shop id. The type itself is sent either
        // way.
        if (share.getString("type", "").equals("0")) {
            params.put("source", share.getString("nickname", ""));
            params.put("infoowner", share.getString("id", ""));
            params.put("type", share.getString("type", ""));
        }else {
            params.put("source", share.getString("shopName", ""));
            params.put("infoowner", share.getString("shopId", ""));
            params.put("type", share.getString("type", ""));

        }

        aq.ajax(url, params, JSONObject.class,new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                // On status 200 the static picture state and saved files are reset, params and the
                // form are cleared, and the screen closes. Otherwise the error toast leaves the
                // form as it was. The dialog is dismissed after either branch.
                if (status.getCode() == 200) {
                    Toast.makeText(ErshoufangchushouActivity.this.getApplicationContext(),"信息发布成功，审核中请等待。欢迎使用示例平台发布信息！", Toast.LENGTH_SHORT).show();
                    //要初始化一下
                    Bimp.bmp.clear();
                    Bimp.drr.clear();
                    Bimp.photo = null;
                    Bimp.photoDir = null;
                    Bimp.max = 0;
                    FileUtils.deleteDir();
                    Bimp.act_bool = true;
                    // Clearing params also drops "peitaosheshi", so no facility value carries over
                    // into another submit with this map.
                    params.clear();
                    et_title.setText("");
                    et_phone.setText("");
                    et_linkman.setText("");
                    et_age.setText("");
                    et_describe.setText("");
                    et_square.setText("");
                    et_money.setText("");
                    quanbu.setChecked(false);
                    aq.id(R.id.quyu).text("");
                    aq.id(R.id.chaoxiang).text("");
                    aq.id(R.id.et_xiaoqu).text("");
                    aq.id(R.id.laiyuan).text("");
                    aq.id(R.id.et_zuijingongjiaoche).text("");
                    aq.id(R.id.et_zuijinzhensuo).text("");
                    aq.id(R.id.et_zuijinchaoshi).text("");
                    aq.id(R.id.et_zuijinyoueryuan).text("");
                    aq.id(R.id.et_dongjishiwen).text("");
                    aq.id(R.id.zhuangxiu).text("");
                    aq.id(R.id.qunuanfangshi).text("");
                    ErshoufangchushouActivity.this.finish();
                    
                }else {
                    Toast.makeText(ErshoufangchushouActivity.this.getApplicationContext(),status.getError(), Toast.LENGTH_SHORT).show();
                }
               
                if (mProgressDialog != null)
                	mProgressDialog.dismiss();
                mProgressDialog = null;
            }

        });

    }

    /**
     * The header's extra button opens PublishInfo with the publish notice, and the title is set to
     * 二手房出售.
     */
    public void initTop(){
        TextView sousuo = (TextView) findViewById(R.id.tv_more);
        sousuo.setText("发布须知");
        sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ErshoufangchushouActivity.this, PublishInfo.class);
                startActivity(intent);
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("二手房出售");
    }

    /**
     * Binds the seven text inputs. Its tv_publish listener trims them into the string fields. If
     * Utils.isMobileNO rejects the phone, it clears the phone field and shows a long toast. It
     * then shows a long toast of all seven values joined with no separator, whether or not the
     * number passed. The listener submits nothing.
     */
    public void init() {

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_linkman = (EditText) findViewById(R.id.et_linkman);
        et_describe = (EditText) findViewById(R.id.et_describe);
        et_title = (EditText) findViewById(R.id.et_title);
        et_square = (EditText) findViewById(R.id.et_square);
        et_money = (EditText) findViewById(R.id.et_money);
        et_age = (EditText) findViewById(R.id.et_age);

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
                age = et_age.getText().toString().trim();
                if (!Utils.isMobileNO(phone)) {

                    et_phone.setText("");
                    et_phone.setFocusable(true);
                    Toast.makeText(aq.getContext(), "请输入正确的手机号！", Toast.LENGTH_LONG).show();
                }

                Toast.makeText(aq.getContext(), phone + linkman+describe + title + square + money + age, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Bound in initCheckBox and handled by the shared listener and the edit-mode prefill like the
     * other facility boxes.
     */
    private CheckBox youxiandianshi;
    private CheckBox xiyiji;

    /**
     * Binds all fourteen facility boxes and gives each the same listener.
     */
    private void initCheckBox() {
        quanbu = (CheckBox) findViewById(R.id.quanbu);
        chuang = (CheckBox) findViewById(R.id.chuang);
        jiaju = (CheckBox) findViewById(R.id.jiaju);
        nuanqi = (CheckBox) findViewById(R.id.nuanqi);
        meiqi = (CheckBox) findViewById(R.id.meiqi);
        kuandai = (CheckBox) findViewById(R.id.kuandai);
        youxiandianshi = (CheckBox) findViewById(R.id.youxiandianshi);
        kongtiao = (CheckBox) findViewById(R.id.kongtiao);
        bingxiang = (CheckBox) findViewById(R.id.bingxiang);
        reshuiqi = (CheckBox) findViewById(R.id.reshuiqi);
        xiyiji = (CheckBox) findViewById(R.id.xiyiji);
        weibolu = (CheckBox) findViewById(R.id.weibolu);
        dianti = (CheckBox) findViewById(R.id.dianti);
        dianrekang = (CheckBox) findViewById(R.id.dianrekang);



        quanbu.setOnCheckedChangeListener(change);
        chuang.setOnCheckedChangeListener(change);
        jiaju.setOnCheckedChangeListener(change);
        nuanqi.setOnCheckedChangeListener(change);
        meiqi.setOnCheckedChangeListener(change);
        kuandai.setOnCheckedChangeListener(change);
        youxiandianshi.setOnCheckedChangeListener(change);
        kongtiao.setOnCheckedChangeListener(change);
        bingxiang.setOnCheckedChangeListener(change);
        reshuiqi.setOnCheckedChangeListener(change);
        xiyiji.setOnCheckedChangeListener(change);
        weibolu.setOnCheckedChangeListener(change);
        dianti.setOnCheckedChangeListener(change);
        dianrekang.setOnCheckedChangeListener(change);
    }
    /**
     * All facility boxes share this listener. A box's label field is set while it is checked and
     * set to "" when it is cleared. Checking quanbu sets every label and clearing it resets every
     * label, and then every box is flipped. setChecked fires the listener again only for boxes
     * whose state actually changes. Clearing a single box leaves quanbu and its "全部"
     * label as they are.
     */
    CompoundButton.OnCheckedChangeListener change = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.quanbu:
                        quanbus = "全部";
                        chuangs="床";jiajus="家具";nuanqis="暖气";meiqis="煤气";kuandais="宽带";youxiandianshis="有线电视";kongtiaos="空调";bingxiangs="冰箱";reshuiqis="热水器";xiyijis="洗衣机";weibolus="微波炉";diantis="电梯";dianrekangs="电热炕";
                        // quanbu is already checked here, so this call does not fire the listener
                        // again. Each other box that was clear fires it once and sets its own
                        // label again.
                        quanbu.setChecked(true);
                        chuang.setChecked(true);
                        jiaju.setChecked(true);
                        nuanqi.setChecked(true);
                        meiqi.setChecked(true);
                        kuandai.setChecked(true);
                        youxiandianshi.setChecked(true);
                        kongtiao.setChecked(true);
                        bingxiang.setChecked(true);
                        reshuiqi.setChecked(true);
                        xiyiji.setChecked(true);
                        weibolu.setChecked(true);
                        dianti.setChecked(true);
                        dianrekang.setChecked(true);
                        break;
                    case R.id.chuang:
                        chuangs = "床";
                        break;
                    case R.id.jiaju:
                        jiajus = "家具";
                        break;
                    case R.id.nuanqi:
                        nuanqis = "暖气";
                        break;
                    case R.id.meiqi:
                        meiqis = "煤气";
                        break;
                    case R.id.kuandai:
                        kuandais = "宽带";
                        break;
                    case R.id.youxiandianshi:
                        youxiandianshis = "有线电视";
                        break;
                    case R.id.kongtiao:
                        kongtiaos = "空调";
                        break;
                    case R.id.bingxiang:
                        bingxiangs = "冰箱";
                        break;
                    case R.id.reshuiqi:
                        reshuiqis = "热水器";
                        break;
                    case R.id.xiyiji:
                        xiyijis = "洗衣机";
                        break;
                    case R.id.weibolu:
                        weibolus = "微波炉";
                        break;
                    case R.id.dianti:
                        diantis = "电梯";
                        break;
                    case R.id.dianrekang:
                        dianrekangs = "电热炕";
                        break;

                }
            } else {
                switch (buttonView.getId()) {
                    case R.id.quanbu:
                        quanbus = "";chuangs="";jiajus="";nuanqis="";meiqis="";kuandais="";youxiandianshis="";kongtiaos="";bingxiangs="";reshuiqis="";xiyijis="";weibolus="";diantis="";dianrekangs="";
                        // quanbu is already clear here, so this call does not fire the listener
                        // again. Each other box that was checked fires it once and clears its own
                        // label again.
                        quanbu.setChecked(false);
                        chuang.setChecked(false);
                        jiaju.setChecked(false);
                        nuanqi.setChecked(false);
                        meiqi.setChecked(false);
                        kuandai.setChecked(false);
                        youxiandianshi.setChecked(false);
                        kongtiao.setChecked(false);
                        bingxiang.setChecked(false);
                        reshuiqi.setChecked(false);
                        xiyiji.setChecked(false);
                        weibolu.setChecked(false);
                        dianti.setChecked(false);
                        dianrekang.setChecked(false);
                        break;
                    case R.id.chuang:
                        chuangs = "";
                        break;
                    case R.id.jiaju:
                        jiajus = "";
                        break;
                    case R.id.nuanqi:
                        nuanqis = "";
                        break;
                    case R.id.meiqi:
                        meiqis = "";
                        break;
                    case R.id.kuandai:
                        kuandais = "";
                        break;
                    case R.id.youxiandianshi:
                        youxiandianshis = "";
                        break;
                    case R.id.kongtiao:
                        kongtiaos = "";
                        break;
                    case R.id.bingxiang:
                        bingxiangs = "";
                        break;
                    case R.id.reshuiqi:
                        reshuiqis = "";
                        break;
                    case R.id.xiyiji:
                        xiyijis = "";
                        break;
                    case R.id.weibolu:
                        weibolus = "";
                        break;
                    case R.id.dianti:
                        diantis = "";
                        break;
                    case R.id.dianrekang:
                        dianrekangs = "";
                        break;

                }
            }
            // Labels join in a fixed order with no separator, whatever order the boxes were
            // ticked. Ticking kuandai and then chuang gives "床宽带"; ticking quanbu gives "全部"
            // followed by the other thirteen labels.
            String peitaosheshi=quanbus +chuangs+jiajus+nuanqis+meiqis+kuandais+youxiandianshis+kongtiaos+bingxiangs+reshuiqis+xiyijis+weibolus+diantis+dianrekangs;
            // Rewritten on every change, so params holds the latest combination. When the last
            // change leaves every label empty, "" is put.
            params.put("peitaosheshi", peitaosheshi);

        }
    };
}
