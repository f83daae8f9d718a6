/*
 * Shows an event screen that requests the first page of four shop entries and lists each entry's
 * name and address. onCreate sets the header texts and return button, then starts the request.
 * AQuery delivers the JSON array to shopCb by method name, and shopCb builds the row adapter.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KaiyedajibianjiActivity extends Activity{

	
	private AQuery aq;
	private AQuery listAq;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wodezhanghu_kaiyedajibianji);
		
		initTop();
		init();
		
		listAq = new AQuery(this); 
		aq = new AQuery(this);
		String url = Constants.apiURL + "/appShopPageMain.action?pageNo=1&pageCount=4";
		// The callback is found by method name, so shopCb must stay public with this parameter
		// list.
		aq.ajax(url, JSONArray.class, this, "shopCb");
	}
	
	public void initTop(){
		((TextView) findViewById(R.id.tv_more)).setText("分享");
		((TextView) findViewById(R.id.tv_title)).setText("开业大吉");
		findViewById(R.id.ll_return).setOnClickListener(click);
	}
	View.OnClickListener click=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	public void init(){
	}
	
	/**
	 * Converts the array to a list and binds each row through listAq. The status argument is only
	 * part of the callback signature.
	 */
	public void shopCb(String url,JSONArray json,AjaxStatus status)throws JSONException{
		List<JSONObject> items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this, R.layout.content_item_s, items){

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.content_item_s , null);
				}

				JSONObject jo = getItem(position);
				// recycle points the shared listAq at the current row's view, so each id lookup
				// below reaches only that row's children.
				AQuery aq = listAq.recycle(convertView);
				aq.id(R.id.shangjimingcheng).text(jo.optString("name","商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
				// Shows the row's measured height, which is 0 for a newly inflated row before its
				// first layout.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight(	)));
				return convertView;
			}
			
		};
		aq.id(R.id.list).adapter(aa);
	}
}
