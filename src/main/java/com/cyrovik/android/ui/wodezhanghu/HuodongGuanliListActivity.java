/*
 * Manages a shop's activities: loads every record for the stored shopCode, shows them in a list,
 * and lets the user filter by shop name, edit, cancel or long-press a row. callback is the single
 * place that rebuilds state: it sets items, which the adapter displays, records, the full
 * unfiltered copy, and aa. The search box filters records into items in place, and the edit
 * screen, the cancel request and the long-press confirm each end by requesting the list again so
 * callback runs anew. The activity-type chooser only changes its own label. aq is inherited from
 * NoTitleActivity.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuodongGuanliListActivity extends NoTitleActivity {
    /**
     * The "user" preferences, set in onCreate and read again for shopCode on each reload.
     */
    SharedPreferences share = null;
    /**
     * List URL built once in onCreate and reused by onActivityResult.
     */
    String url = "";
    private AQuery listaq;

    /**
     * Full list from the last response; filtering always starts from it.
     */
    private List<JSONObject> records;
    private TextView tvPopWindow;
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.huodongguanlilist);
        ((TextView)findViewById(R.id.tv_title)).setText("活动管理");

        init();

        listaq = new AQuery(this);
        share = this.getSharedPreferences("user", Activity.MODE_PRIVATE);
        url = Constants.daijinquan_nopage_url + "?shopCode=" + share.getString("shopCode", "");
        // Shows the progress view during the request; AQuery calls callback by name.
        aq.progress(R.id.progress).ajax(url, JSONArray.class, this, "callback");
    }

    private void init() {
        tvPopWindow = (TextView) findViewById(R.id.tv_popwindow);
        tvPopWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHuoDongTypeDialog(HuodongGuanliListActivity.this);
            }

        });
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters only while the search box is shown.
                if(etSearch.getVisibility() == View.VISIBLE) {
                    getSearchList(etSearch.getText().toString());
                }
            }
        });
    }

    private void getSearchList(String condition) {
        try {
            // Before the first response items is null, so this branch throws a
            // NullPointerException that the catch below only logs.
            if (condition.equals("")) {
                // 如果为空，全部显示
                items.clear();
                items.addAll(records);
                aa.notifyDataSetChanged();
            } else if (items != null) {
                // 搜索
                List<JSONObject> temps = new ArrayList<JSONObject>();
                for (int i = 0; i < records.size(); i++) {
                    // A row with no shopName is read as "". contains matches a
                    // substring and is case-sensitive, so "ab" matches "xabc".
                    if (records.get(i).optString("shopName", "").contains(condition)) {
                        temps.add(records.get(i));
                    }
                }
                // The adapter was built on this same list object, so it is refilled in place and
                // then notified.
                items.clear();
                items.addAll(temps);
                aa.notifyDataSetChanged();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void showHuoDongTypeDialog(Activity activity) {
        String title = "选择活动类型";
        // This local array shadows the items field inside this method and its listener.
        final String[] items = { "新品上市", "特价商品", "限时促销",
                "优 惠 券","会员专区" ,"商户招聘","开业大吉", "购物赠品" };
        showListDialog(activity, title, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    // Every index takes the default branch, which copies the chosen label into
                    // tvPopWindow.
                    default:
                        tvPopWindow.setText(items[which]);
                        break;
                }
            }
        });
    }

    private AlertDialog showListDialog(Context context, String title,
                                       String[] items, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // The title is omitted when null or empty.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        AlertDialog alertDialog = dialog.setItems(items, onClickListener).show();
        return alertDialog;
    }


    /**
     * Both null until the first callback; each callback replaces them.
     */
    List<JSONObject> items = null;
    ArrayAdapter<JSONObject> aa = null;
    public void callback(String url, JSONArray json, AjaxStatus status) throws JSONException{
        if(json != null){
            System.out.println("json:" + json.toString());
        }
        // Every response replaces the list object, so earlier filters are dropped.
        items = JsonUtils.toList(json);
        // keep an independent copy so filtering can restore the full list
        records = new ArrayList<JSONObject>(items);
        System.out.println("itemSize:" + items.size());
        // A new adapter is built on each response and bound below.
        aa = new ArrayAdapter<JSONObject>(HuodongGuanliListActivity.this, R.layout.daijinquanguanli_item, items){
            @Override
            public View getView(final int position, View convertView, ViewGroup parent){
                if(convertView == null)  convertView = (HuodongGuanliListActivity.this).getLayoutInflater().inflate(R.layout.daijinquanguanli_item, null);
                // Final so the click listeners below capture this row's record.
                final JSONObject jo = getItem(position);
                AQuery aq = listaq.recycle(convertView);
                aq.id(R.id.shopName).text("店铺名称:" + jo.optString("shopName", ""));
                aq.id(R.id.title).text(jo.optString("title", ""));
                aq.id(R.id.youxiaoqi).text(jo.optString("startTime", "") + " ~ " + jo.optString("endTime", ""));
                aq.id(R.id.money).text(jo.optString("money", "") + "元");
                aq.id(R.id.lingquNum).text(jo.optString("lingquNum", "") + "张");
                aq.id(R.id.countNum).text(jo.optString("countNum", "") + "张");
                aq.id(R.id.userNum).text(jo.optString("userNum", "") + "张");
                // Listeners are reset on every getView, so a recycled row acts on its current
                // record.
                aq.id(R.id.xiugai).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HuodongGuanliListActivity.this, YouhuiquanxiugaiActivity.class);
                        intent.putExtra("id", jo.optString("id"));
                        // onActivityResult does not check this request code; only the result code
                        // decides the reload.
                        HuodongGuanliListActivity.this.startActivityForResult(intent, 12301);

                    }
                });
                aq.id(R.id.quxiao).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1(jo.optString("id"),position);
                    }
                });
                return convertView;
            }
        };
        aq.id(R.id.listview).adapter(aa);
        // The ListView is fetched to attach the long-press handler.
        ListView lv = aq.id(R.id.listview).adapter(aa).getListView();
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Confirming requests the full list again, which rebuilds items, records and the
                // adapter through callback.
                Dialog dialog = new AlertDialog.Builder(HuodongGuanliListActivity.this).setTitle("提示").setMessage("是否删除此信息？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position indexes the shown list, which may be filtered.
                        JSONObject jo = items.get(position);

                        String url2 = Constants.daijinquan_nopage_url + "?shopCode=" + share.getString("shopCode", "");
                        aq.progress(R.id.progress).ajax(url2, JSONArray.class, HuodongGuanliListActivity.this, "callback");


                    }
                }).setNegativeButton("取消", null).create();
                dialog.show();
                // Returning true consumes the long press so no item click follows.
                return true;
            }
        });
    }

    private void dialog1(final String id,final int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        // The positive button, labelled "取消", only closes the dialog; the negative button,
        // labelled "确定", sends the cancel request.
        builder.setMessage("是否取消活动?");
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // id is the record id the row passed in.
                String url = Constants.daijinquan_cancle_url + "?id=" + id;
                aq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        // Only HTTP 200 reloads the list and shows the toast; any other status
                        // leaves the list unchanged.
                        if(status.getCode() == 200) {
                            String url2 = Constants.daijinquan_nopage_url + "?shopCode=" + share.getString("shopCode", "");
                            aq.progress(R.id.progress).ajax(url2, JSONArray.class, HuodongGuanliListActivity.this, "callback");
                            Toast.makeText(HuodongGuanliListActivity.this,"活动取消成功！",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child returning 200 triggers a reload with the stored list URL.
        if(resultCode == 200) {
            aq.progress(R.id.progress).ajax(url, JSONArray.class, this, "callback");
        }
    }
}
