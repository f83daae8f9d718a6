/*
 * Fetches a short list of shop entries from the server and shows one row per entry. onCreate sets
 * up the title bar, then starts an AQuery request; AQuery passes the JSON array reply to shopCb,
 * which binds the entries to the list view through an ArrayAdapter.
 */
package com.cyrovik.android.ui.bendicuxiao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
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

public class TejiashangpinActivity extends Activity {
	private AQuery listAq,aq;
	View.OnClickListener click = new View.OnClickListener() {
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
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bendicuxiao_tejiashangpin);
		initTop();
		init();
		
		listAq=new AQuery(this);
		aq=new AQuery(this);
		String url=Constants.apiURL+"/appShopPageMain.action?pageNo=1&pageCount=4";
		// AQuery finds shopCb by this name through reflection, so the method has to stay public
		// and keep its (String, JSONArray, AjaxStatus) parameters.
		aq.ajax(url, JSONArray.class,this, "shopCb");
		}
	
	public void initTop(){
		((TextView)findViewById(R.id.tv_more)).setText("分享");
		((TextView)findViewById(R.id.tv_title)).setText("特价商品");
		findViewById(R.id.ll_return).setOnClickListener(click);
	}
	
	public void init() {
		
	}
	
	
	
	
	/**
	 * AQuery runs this on the main thread after the request ends. The field aq is still bound to
	 * the activity, so id(R.id.list) finds the list view.
	 */
	public  void shopCb(String url,JSONArray json,AjaxStatus status) throws JSONException{
		List<JSONObject>items=JsonUtils.toList(json);
		ArrayAdapter<JSONObject>aa=new ArrayAdapter<JSONObject>(this, R.layout.content_item_s, items){
			@Override
			public View getView(int position, View convertView,
					android.view.ViewGroup parent) {
				if(convertView==null){
					convertView=getLayoutInflater().inflate(R.layout.content_item_s, null);
				}
				JSONObject jo=getItem(position);
				// Points the shared listAq at this row, so the id lookups below search inside the
				// row instead of the whole activity.
				AQuery aq=listAq.recycle(convertView);
				aq.id(R.id.shangjimingcheng).text(jo.optString("name","商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address","暂无活动"));
				aq.id(R.id.gao).text(convertView.getHeight()+"");
				return convertView;
			}
		};
		aq.id(R.id.list).adapter(aa);
	}
}
