/*
 * Shows the logged-in member's vouchers as a list, each with its title, shop, validity period and
 * an image chosen by face value. onCreate reads the account from the "user" preferences and
 * requests the vouchers with status=1 through the aq inherited from NoTitleActivity. AQuery later
 * calls callback by name. callback stops on a failed request or on result code 400; otherwise it
 * wraps the vouchers array in an adapter whose getView binds each recycled row.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WodeyouhuiquanActivity extends NoTitleActivity{
	SharedPreferences share=null;
	List<JSONObject> items = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.youhuiquan_list);
		aq.id(R.id.tv_title222).text(R.string.youhuijuan_top_text);
		share=getSharedPreferences("user",MODE_PRIVATE);
		String url=Constants.huiyuanwodedaijinquan_url+"?status=1&account="+share.getString("account", "");
		// progress shows the progress view while the request runs. callback must stay public with
		// this signature, because AQuery finds it by name.
		aq.progress(R.id.progress).ajax(url, JSONObject.class, this,"callback");

	}
	
	
	public void callback(String url,JSONObject json,AjaxStatus status) throws JSONException{
		// AQuery passes null when the request or parsing fails, and the list is then left unset.
		if(json==null){
			return;
		}
		if(json.optString("resultCode").equals("400")){
			Toast.makeText(this, "未领取任何优惠券！", Toast.LENGTH_SHORT).show();
			return ;
		}
		items = JsonUtils.toList(json.optJSONArray("vouchers"));
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,R.layout.youhuiquan_listview_item,items){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if(convertView==null){
					convertView = getLayoutInflater().inflate(R.layout.youhuiquan_listview_item,null);
				}
				JSONObject jo = getItem(position);
				String status = jo.optString("status","");
				AQuery aqq = aq.recycle(convertView);
				// Both hints are hidden first, so that a reused row which showed a custom voucher
				// does not keep them.
				aqq.id(R.id.tvDays).visibility(View.GONE);
				aqq.id(R.id.tishi).visibility(View.GONE);
				aqq.id(R.id.title).text(jo.optString("title",""));
				aqq.id(R.id.shopName).text(jo.optString("shopName",""));
				// Status "2" gets red text with an expired mark. Any other status resets the
				// colour, which a reused red row needs.
				if(status.equals("2")){//不可使用
					aqq.id(R.id.shijian).textColor(Color.RED);
					aqq.id(R.id.shijian).text(jo.optString("startTime", "")+"~"+jo.optString("endTime", "")+"[已过期]");
				}else{//可用
					aqq.id(R.id.shijian).textColor(Color.parseColor("#333333"));
					aqq.id(R.id.shijian).text(jo.optString("startTime", "")+"~"+jo.optString("endTime", ""));
				}
				
				aqq.id(R.id.jine).text(jo.optString("money", "")+"元");
				// Eight fixed face values each map to their own image; any other amount goes to
				// the custom check below.
				if(jo.optString("money","").equals("10")){
					aqq.id(R.id.daijinquan_img).image(R.drawable.djq_10);
				}else if(jo.optString("money","").equals("30")){
					aqq.id(R.id.daijinquan_img).image(R.drawable.djq_30);
				}else if(jo.optString("money","").equals("50")){
					aqq.id(R.id.daijinquan_img).image(R.drawable.djq_50);
				}else if(jo.optString("money","").equals("100")){
					aqq.id(R.id.daijinquan_img).image(R.drawable.djq_100);
				}else if(jo.optString("money","").equals("200")){
					aqq.id(R.id.daijinquan_img).image(R.drawable.djq_200);
				}else if(jo.optString("money","").equals("500")){
					aqq.id(R.id.daijinquan_img).image(R.drawable.djq_500);
				}else if(jo.optString("money","").equals("5")){
					aqq.id(R.id.daijinquan_img).image(R.drawable.djq_5);
				}else if(jo.optString("money","").equals("20")){
					aqq.id(R.id.daijinquan_img).image(R.drawable.djq_20);
				}else{
					//代金券自定义的时候，money为0
					String mm = jo.optString("money","");
					String customer = jo.optString("customer","");
					// For example, money "0" with customer "15" takes the custom image and shows
					// 15 in tvDays, while money "25" clears the image.
					if((mm==null || mm.equals("0")) && customer!=null && !customer.equals("0")){
						//是自定义代金券
						aqq.id(R.id.tvDays).visibility(View.VISIBLE);
						aqq.id(R.id.daijinquan_img).image(R.drawable.djq_zdy);
						aqq.id(R.id.daijinquan_img).getImageView().setPadding(0, 0, 0, -8);
						aqq.id(R.id.tvDays).text(customer);
					}else{
						aqq.id(R.id.daijinquan_img).image(0);
					}
				}
				return convertView;
			}
		};
		
		aq.id(R.id.listview).adapter(aa);
		
	}
}
