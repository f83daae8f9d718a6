/*
 * Lists a shop's coupons and lets the user edit or cancel each one. onCreate builds the list URL
 * from the shopCode saved in the "user" preferences and requests it, and the callback turns the
 * JSON array into rows. Edit opens YouhuiquanxiugaiActivity for a result, and a result code of 200
 * repeats the stored request. Cancel asks for confirmation in a dialog, calls the cancel URL and,
 * on HTTP 200, reloads the list the same way.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @func   优惠券列表
 */
public class DaijinquanGuanliListActivity extends NoTitleActivity {
	
	private AQuery listaq;
	SharedPreferences share = null;
	String url = "";
	/**
	 * Replaced on each load by callback, together with the adapter built over it.
	 */
	List<JSONObject> items = null;
	ArrayAdapter<JSONObject> aa = null;


    /** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.daijinquanlist);
        
    	
    	((TextView)findViewById(R.id.tv_title)).setText("优惠券详情");
        listaq = new AQuery(this);
        
        share = this.getSharedPreferences("user", MODE_PRIVATE);
        
         // Kept in the field so onActivityResult can repeat the same request; a missing shopCode
         // yields an empty value after "?shopCode=".
         url = Constants.daijinquan_nopage_url + "?shopCode="+ share.getString("shopCode", "");
         aq.progress(R.id.progress).ajax(url, JSONArray.class, this, "callback");
    }
	
	
	/**
	 * AQuery calls this by name with the JSON array response, so it must stay public with this
	 * signature; each call builds a fresh adapter and rebinds the list.
	 */
	public void callback(String url ,JSONArray json,AjaxStatus status) throws JSONException{
		if(json!=null)
		System.out.println("json:"+json.toString());
		 items = JsonUtils.toList(json);
		 System.out.println("itemSize:"+items.size());
		 
		 aa = new ArrayAdapter<JSONObject>(this,R.layout.daijinquanguanli_item,items){
				public View getView(final int position, View convertView, ViewGroup parent) {
					if(convertView == null){
						 convertView = getLayoutInflater().inflate(R.layout.daijinquanguanli_item, null);
					}
					final JSONObject jo = getItem(position);
					AQuery aq = listaq.recycle(convertView);
					aq.id(R.id.shopName).text("店铺名称:"+jo.optString("shopName", ""));
					aq.id(R.id.title).text( jo.optString("title", ""));
					aq.id(R.id.youxiaoqi).text( jo.optString("startTime", "") + " ~ " + jo.optString("endTime", ""));
					// The face value shown is money unless customer is non-empty and not "0":
					// money "50" with customer "30" shows "30元", while customer "0" shows "50元".
					String money = jo.optString("money", "");//优惠券面值
					String customer = jo.optString("customer", "");
					if(!TextUtils.isEmpty(customer)&&!customer.equals("0")){
						money = customer;
					}
					aq.id(R.id.money).text(money+"元");
					aq.id(R.id.countNum).text(jo.optString("countNum", "")+"张");
					aq.id(R.id.lingquNum).text(jo.optString("lingquNum", "")+"张");
					aq.id(R.id.userNum).text(jo.optString("userNum", "")+"张");
					// Both listeners capture this row's jo and position and are set again on every
					// getView, so a recycled view never keeps the previous item's id.
					aq.id(R.id.xiugai).clicked(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(DaijinquanGuanliListActivity.this,YouhuiquanxiugaiActivity.class);
							intent.putExtra("id", jo.optString("id"));
							startActivityForResult(intent,12301);
						}
					});
					aq.id(R.id.quxiao).clicked(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog1(jo.optString("id"),position);
						} 
					});
					
					return convertView;
				};
			};
			
		
		aq.id(R.id.listview).adapter(aa);
	}
	
	/**
	 * i receives the row position but is not read; only id reaches the cancel request.
	 */
	private void dialog1(final String id,final int i) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("是否取消活动?");
		// The positive button only closes the dialog; the negative one is the button that sends
		// the cancel request.
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
				
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				aq.ajax(Constants.daijinquan_cancle_url+"?id="+id,JSONObject.class, new AjaxCallback<JSONObject>() {
		    		@Override
		    		public void callback(String url, JSONObject object,
		    				AjaxStatus status) {
		    			// Any code other than 200 does nothing: no toast and no reload.
		    			if(status.getCode()==200){
		    				String refreshUrl = Constants.daijinquan_nopage_url + "?shopCode="+ share.getString("shopCode", "");
		    				aq.progress(R.id.progress).ajax(refreshUrl, JSONArray.class, DaijinquanGuanliListActivity.this, "callback");
		    				Toast.makeText(DaijinquanGuanliListActivity.this, "活动取消成功！", Toast.LENGTH_SHORT).show();
		    			}
		    		}
		    	});
			}

				
		});
		AlertDialog dialog = builder.create();
		dialog.show();
		
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only resultCode is checked, not requestCode 12301, so any child activity returning 200
		// triggers a reload.
		if(resultCode == 200){
			aq.progress(R.id.progress).ajax(url, JSONArray.class, this, "callback");
		}
		
	}
}
