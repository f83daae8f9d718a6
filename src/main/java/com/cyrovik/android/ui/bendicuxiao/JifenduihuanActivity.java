/*
 * Lists shops under a "points exchange" header. onCreate sets the header, then requests the first
 * page of four shops, and shopCb puts them into the list view through an ArrayAdapter. Each row
 * shows a name, an address and the row's height, with fallback texts when a field is missing.
 */
package com.cyrovik.android.ui.bendicuxiao;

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

/**
 * 积分兑换
 * 
 */
public class JifenduihuanActivity extends Activity {
	private AQuery listAq;
	private AQuery aq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bendicuxiao_jifenduihuan);
		initTop();
		init();
		listAq = new AQuery(this);
		aq = new AQuery(this);
		
		// Always asks for page 1 with four items; no further pages are requested.
		String url = Constants.apiURL + "/appShopPageMain.action?pageNo=1&pageCount=4";
		aq.ajax(url, JSONArray.class, this, "shopCb");
	}

	/**
	 * 头部
	 */
	public void initTop() {
		((TextView) findViewById(R.id.tv_more)).setText("分享");
		((TextView) findViewById(R.id.tv_title)).setText("积分兑换");
		// Only the back button gets a listener; the share label is text only.
		findViewById(R.id.ll_return).setOnClickListener(click);
	}

	public void init() {

	}

	/**
	 * 监听点击事件
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				JifenduihuanActivity.this.finish();
				break;
			}
		}
	};
	public void shopCb(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		
		List<JSONObject> items=JsonUtils.toList(json);
		
		// getView reuses convertView when the list offers one and inflates content_item_s only
		// when there is none.
		ArrayAdapter<JSONObject> aa=new ArrayAdapter<JSONObject>(this, R.layout.content_item_s, items){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if(convertView==null){
					convertView=getLayoutInflater().inflate(R.layout.content_item_s, null);
				}
				JSONObject jo=getItem(position);
				// recycle points listAq at this row, so the id lookups below find this row's
				// views.
				AQuery aq=listAq.recycle(convertView);
				
				//文本信息
				aq.id(R.id.shangjimingcheng).text(jo.optString("name","商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address","暂无活动"));
				// Shows the row's current height in pixels as text.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				
				return convertView;
			}
		};
		aq.id(R.id.list).adapter(aa);
	

	}

}
