/*
 * Publishes a second-hand-housing wanted notice, or edits an existing one when the launching
 * intent's "leixin" extra is "guanli". In edit mode onCreate copies fields from the JSON item at
 * the intent's "position" in XinxiguanliActivity.items, and downloads that item's pictures into
 * the shared Bimp.bmp list. A publish click runs check. dooSave then shows a progress dialog and
 * starts Mytask, whose worker thread uploads pictures through UpPicTool and calls doSave with the
 * first list entry. doSave posts the form with AQuery ajax, and mProgressDialog is the shared
 * state that mHandler and both ajax callbacks dismiss and set to null.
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
 * 二手房求购发布界面
 */
public class ErshoufangqiugoufabuActivity extends PublishParentActivity {

    /**
     * Bound in init(). The publish success callback in doSave clears them after a new notice is
     * sent.
     */
    private EditText et_phone, et_linkman, et_describe, et_title, et_money;
    /**
     * Trimmed copies of the inputs, filled only by the click listener that init() attaches. doSave
     * reads the views directly.
     */
    private String phone, linkman, describe, title, money;
    private TextView tv_publish;
    String laiyuanflag = "0";
    SharedPreferences share = null;
    /**
     * Built by doSave and kept as a field so the publish success callback can clear it.
     */
    private Map<String, Object> params;
    /**
     * Launching intent, kept so doSave can still read "leixin", "position" and "businessScope"
     * after onCreate.
     */
    private Intent it;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.gongqiuxinxi_ershoufangqiugoufabu);
        super.Init();
        aq = new AQuery(ErshoufangqiugoufabuActivity.this);
        // init() must run after setContentView, because it looks up the form views by id.
        init();
        initTop();
        it = getIntent();
        // getStringExtra returns null when "leixin" is absent, so every caller must set it.
        // "guanli" selects edit mode, and any other value publishes a new notice.
        if (it.getStringExtra("leixin").equals("guanli")) {
            new ArrayList<String>();
            // Position falls back to -1, so edit mode needs a valid index into
            // XinxiguanliActivity.items. The picture value is a comma-separated list of names
            // appended to Constants.imgURL below.
            final String pics = XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("picture", "");
            if (pics != null && pics.trim().length() > 0) {
                // Downloads run off the main thread. Each bitmap goes to a file, then a 200
                // message carries it to mHandler, which adds it to the shared Bimp.bmp list and
                // refreshes the picture adapter on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, "a.jpg,b.jpg" gives two downloads, Constants.imgURL +
                        // "a.jpg" and then Constants.imgURL + "b.jpg", delivered in that order.
                        String[] picarr = pics.split(",");
                        for (int i = 0; i < picarr.length; i++) {
                            String picurl = picarr[i];
                            byte[] by = Http.getImage(Constants.imgURL + picurl);
                            // A failed download is skipped, and the loop goes on with the images
                            // after it; the earlier ones stay.
                            if (by == null) {
                                continue;
                            }
                            Bitmap bm = BitmapFactory.decodeByteArray(by, 0, by.length);
                            // Each bitmap is also written to disk through FileUtils, under a name
                            // built from the current time in milliseconds.
                            FileUtils.saveBitmap(bm, String.valueOf(System.currentTimeMillis()) + ".JPEG");
                            Message message = new Message();
                            message.what = 200;
                            message.obj = bm;
                            mHandler.sendMessage(message);
                        }
                    }
                }).start();
            }
            // Prefills each field from the item's JSON. optString gives "" for a missing key, so
            // absent values show as empty text.
            aq.id(R.id.et_xiaoqu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("xiaoqu", ""));
            aq.id(R.id.et_money).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("qiwangshoujia", ""));
            aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxidianhua", ""));
            aq.id(R.id.et_title).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("title", ""));
            aq.id(R.id.et_describe).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("miaoshu", ""));
            aq.id(R.id.et_linkman).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxiren", ""));
            aq.id(R.id.huxing).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("huxing", ""));
            // Only the button label changes for edit mode; the click still goes to check.
            aq.id(R.id.tv_publish).text("修改信息");
            // The region shows as province, city and areaCode joined with no separator, and no tag
            // is set. The edit branch of doSave sends this text as "fenlei" instead of splitting a
            // tag.
            aq.id(R.id.quyu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("province", "")
                    +XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("city", "")
                    +XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("areaCode", ""));
        }
        // AQuery binds these handlers by method name through reflection, so renaming check,
        // selectQuyu, showDialog or selectLaiyuan breaks the click without a compile error.
        aq.id(R.id.tv_publish).clicked(this, "check");
        aq.id(R.id.quyu).clicked(this, "selectQuyu");
        aq.id(R.id.huxing).clicked(this, "showDialog");
        aq.id(R.id.laiyuan).clicked(this, "selectLaiyuan");
    }

    /**
     * 上传图片后保存信息
     */
    private boolean uploadpic() {
        // Runs on the Mytask worker thread. doSave receives list.get(0); a failed upload leaves
        // the list empty, and message 0 says so.
        List<String> list = new ArrayList<String>();
        boolean success = UpPicTool.upload(list);
        if (list.isEmpty()) {
            mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
            return false;
        }
        doSave(list.get(0));
        // Returns UpPicTool's own flag, which doInBackground does not use.
        return success;

    }

    ProgressDialog mProgressDialog;

    /**
     * Runs after check passes. The dialog is cancelable, so the user can hide it while Mytask
     * keeps working; mHandler or a doSave callback later dismisses it and sets the field to null.
     */
    public void dooSave(View v) {
        // 启用进度对话框
        mProgressDialog = new ProgressDialog(ErshoufangqiugoufabuActivity.this);
        mProgressDialog.setTitle("提交中");
        mProgressDialog.setMessage("正在提交，请稍候...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(true);
        // 显示对话框
        mProgressDialog.show();
        Mytask mt = new Mytask();
        mt.execute();
    }

    /**
     * The "true" result has no onPostExecute here. Success and failure reach the user only through
     * mHandler messages and the ajax callbacks in doSave.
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
     * Built during activity construction, so it is bound to the main thread. Every message
     * dismisses the progress dialog first, except the 200 picture-refresh messages.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (mProgressDialog != null && msg.what != 200) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(ErshoufangqiugoufabuActivity.this, (CharSequence) msg.obj, 400).show();
                    break;
                case 1:
                    Toast.makeText(ErshoufangqiugoufabuActivity.this, (CharSequence) msg.obj, 400).show();
                    // Message 1 resets the shared Bimp picture state and deletes the saved files
                    // before closing. This is the same cleanup the publish success callback in
                    // doSave performs.
                    Bimp.bmp.clear();
                    Bimp.drr.clear();
                    Bimp.photo = null;
                    Bimp.photoDir = null;
                    Bimp.max = 0;
                    FileUtils.deleteDir();
                    Bimp.act_bool = true;
                    finish();
                    break;
                case 200: // 在子线程中更新 UI
                    // Bitmaps arrive in download order, and each one triggers
                    // PublishedActivity.adpaternotify so the picture adapter redraws.
                    Bimp.bmp.add((Bitmap) msg.obj);
                    PublishedActivity.adpaternotify();
                    break;
                default:
                    break;
            }
        }
    };

    public void showDialog() {
        // The chosen value is written straight into the huxing TextView, which doSave later sends
        // as "huxing".
        HuxingPickerDialog dialog = new HuxingPickerDialog(this, 0);
        dialog.setOnHuxingSetListener(new HuxingPickerDialog.OnHuxingSetListener() {
            @Override
            public void OnHuxingSet(AlertDialog dialog,
                    String huxing) {
                TextView hx = (TextView) findViewById(R.id.huxing);
                hx.setText(huxing);
            }
        });
        dialog.show();
    }

    public void selectQuyu() {
        // Request code 1, handled in onActivityResult. The search is seeded with
        // BangjiazaixianActivity.city as it is at the time of the click.
        Intent intent = new Intent(this, AreaSelectFaBuActivity.class);
        intent.putExtra("title", "选择区域");
        intent.putExtra("level", 2);
        intent.putExtra("code", BangjiazaixianActivity.city);
        startActivityForResult(intent, 1);
    }

    public void selectLaiyuan() {
        // Request code 2. The returned "value" fills the laiyuan view.
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("title", "选择来源");
        intent.putExtra("attributeName", "laiyuan");
        startActivityForResult(intent, 2);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        aq = new AQuery(this);
        // data may be null when the picker returns nothing, so value is null-guarded. Results
        // other than RESULT_OK are ignored.
        String value = data == null ? null : data.getStringExtra("value");
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    aq.id(R.id.quyu).text(value);
                    // The tag packs four parts that doSave splits on "-". For example, province
                    // "P", city "C", area "A" and code "S" give "P-C-A-S", which is sent as
                    // province, city, areaCode and street, so no part may contain "-".
                    aq.id(R.id.quyu).tag(BangjiazaixianActivity.province + "-" + BangjiazaixianActivity.city + "-" + BangjiazaixianActivity.area + "-" + data.getStringExtra("code"));
                    break;
                }
                case 2: {
                    aq.id(R.id.laiyuan).text(value);
                    break;
                }
            }
        }
    }

    public void check(View v) {
        // Fields are checked in this order, and only the first empty one is reported. xiaoqu,
        // money, describe and huxing may stay empty.
        if (aq.id(R.id.quyu).getText().toString().isEmpty()) {
            Toast.makeText(aq.getContext(), "请选择所在区域", Toast.LENGTH_SHORT).show();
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

    /**
     * 提交信息：管理模式下更新已有信息，否则发布新信息
     */
    public void doSave(String pics) {
        // Called from the Mytask worker thread through uploadpic. Values are the CharSequence
        // texts AQuery returns, not trimmed Strings.
        params = new HashMap<String, Object>();
        String IP = Constants.IP + "/interface/mMessageWebInterface/doSave.action?";
        params.put("xiaoqu", aq.id(R.id.et_xiaoqu).getText());
        params.put("qiwangshoujia", aq.id(R.id.et_money).getText());
        params.put("huxing", aq.id(R.id.huxing).getText());
        params.put("title", aq.id(R.id.et_title).getText());
        params.put("miaoshu", aq.id(R.id.et_describe).getText());
        params.put("lianxiren", aq.id(R.id.et_linkman).getText());
        params.put("lianxidianhua", aq.id(R.id.et_phone).getText());
        // Edit mode sends the item's "id", plus the region text as "fenlei", to
        // Constants.UPDATE_FREE_INFORMATION.
        if (it.getStringExtra("leixin").equals("guanli")) {
            params.put("pictures", pics);
            params.put("fenlei", aq.id(R.id.quyu).getText());
            params.put("id", XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id", ""));
            aq.ajax(Constants.UPDATE_FREE_INFORMATION, params, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {
                    System.out.println("json-->" + json);
                    // Only status code 200 counts as success. Any other code toasts the error and
                    // leaves the form open for another try.
                    if (status.getCode() == 200) {
                        Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
                    }
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            });
        } else {
            // Publish mode relies on the quyu tag set by onActivityResult request 1. check only
            // guarantees that the region text is non-empty.
            String[] areaarray = ((String) aq.id(R.id.quyu).getTag()).split("-");
            params.put("province", areaarray[0]);
            params.put("city", areaarray[1]);
            params.put("areaCode", areaarray[2]);
            params.put("street", areaarray[3]);
            params.put("pictures", pics);
            params.put("businessScope", it.getStringExtra("businessScope"));

            SharedPreferences share = getSharedPreferences("user", Context.MODE_PRIVATE);
            // User type "0" publishes under the personal nickname and id. Any other type,
            // including a missing one read as "", uses the shop name and shop id.
            if (share.getString("type", "").equals("0")) {
                params.put("source", share.getString("nickname", ""));
                params.put("infoowner", share.getString("id", ""));
                params.put("type", share.getString("type", ""));
            } else {
                params.put("source", share.getString("shopName", ""));
                params.put("infoowner", share.getString("shopId", ""));
                params.put("type", share.getString("type", ""));
            }
            aq.ajax(IP, params, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {
                    if (status.getCode() == 200) {
                        Toast.makeText(getApplicationContext(), "信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！", Toast.LENGTH_SHORT).show();
                        // Clearing the shared Bimp lists and the saved picture directory keeps
                        // these pictures out of the next publish form.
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
                        aq.id(R.id.et_xiaoqu).text("");
                        aq.id(R.id.laiyuan).text("");
                        aq.id(R.id.huxing).text("");
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
                    }
                    // Dismissed on both outcomes, because on this path the upload sent no message
                    // for mHandler to dismiss it.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            });
        }
    }

    public void initTop() {
        // The top bar's tv_more becomes a link to the PublishInfo page.
        TextView sousuo = (TextView) findViewById(R.id.tv_more);
        sousuo.setText("发布须知");
        sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ErshoufangqiugoufabuActivity.this, PublishInfo.class);
                startActivity(intent);
            }
        });
        TextView fenlei = (TextView) findViewById(R.id.tv_title);
        fenlei.setText("二手房求购");
    }

    public void init() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_linkman = (EditText) findViewById(R.id.et_linkman);
        et_describe = (EditText) findViewById(R.id.et_describe);
        et_title = (EditText) findViewById(R.id.et_title);
        et_money = (EditText) findViewById(R.id.et_money);


        tv_publish = (TextView) findViewById(R.id.tv_publish);
        tv_publish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads trimmed values into the String fields and checks the phone with
                // Utils.isMobileNO. An invalid number clears the phone field and shows a toast.
                phone = et_phone.getText().toString().trim();
                linkman = et_linkman.getText().toString().trim();
                describe = et_describe.getText().toString().trim();
                title = et_title.getText().toString().trim();
                money = et_money.getText().toString().trim();
                boolean isphone = Utils.isMobileNO(phone);
                if (!isphone) {
                    et_phone.setText("");
                    et_phone.setFocusable(true);
                    Toast.makeText(aq.getContext(), "请输入正确的手机号！", Toast.LENGTH_LONG).show();
                }
                Toast.makeText(aq.getContext(), phone + linkman + describe + title + money, Toast.LENGTH_LONG).show();
            }
        });
    }

}
