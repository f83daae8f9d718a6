/*
 * Shows a property list screen with a titled bar, four header labels and a list of shops loaded
 * from the server. onCreate lays out the page, fills the title and header texts, creates both
 * AQuery helpers and then requests a JSON array whose result AQuery delivers to `shopCb` by name.
 * `shopCb` wraps the items in an ArrayAdapter that binds each row through `listAq` and attaches it
 * to the list view. The only wired click is the back view, which closes the activity.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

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

public class Fangwuxinxilieibao1Activity extends Activity {
	/**
	 * `aq` makes the request and sets the adapter; `listAq` is re-pointed at each row view in
	 * `getView`.
	 */
	private AQuery listAq,aq;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//加载布局
		setContentView(R.layout.gongqiuxinxi_fangwuxinxilieibao1);
		//初始化标题栏
		initTop();
	    initBelowTop();
	    // Must be created before the request, because `shopCb`'s rows use it.
	    listAq=new AQuery(this);
	   	aq=new AQuery(this);
	   	String url = Constants.apiURL+"/appShopPageMain.action?pageNo=1&pageCount=4";
	 	// Callback is found by the method name "shopCb" with a (String, JSONArray, AjaxStatus)
	 	// signature.
	 	aq.ajax(url, JSONArray.class, this,"shopCb");
		
	}
	//初始化导航栏
	public void initTop(){
		TextView sousuo=(TextView)findViewById(R.id.tv_more);
		sousuo.setText("发布");
		TextView title=(TextView)findViewById(R.id.tv_title);
		title.setText("房产买卖租赁分类");
		findViewById(R.id.ll_return).setOnClickListener(click);
	}
	
	public void initBelowTop(){
		TextView below4_one=(TextView)findViewById(R.id.below4_tv_one);
		below4_one.setText("区域");
		TextView below4_two=(TextView)findViewById(R.id.below4_tv_two);
		below4_two.setText("价格");
		TextView below4_three=(TextView)findViewById(R.id.below4_tv_three);
		below4_three.setText("户型");
		TextView below4_four=(TextView)findViewById(R.id.below4_tv_four);
		below4_four.setText("筛选");
	}
	
	/**
	 * Only `ll_return` reaches this listener; every other id hits `default` and is ignored.
	 */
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
	
	/**
	 * `status` is not checked, so rows come straight from the delivered array.
	 */
	public void shopCb(String url, JSONArray json, AjaxStatus status)  throws JSONException{
	
	List<JSONObject> items = JsonUtils.toList(json);
	ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,R.layout.content_item_s, items) {
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView = getLayoutInflater().inflate(R.layout.content_item_s, null);
			}				
			JSONObject jo=getItem(position);
			// Binds `listAq` to this row so the lookups below stay inside it.
			AQuery aq=listAq.recycle(convertView);				
			aq.id(R.id.shangjimingcheng).text(jo.optString("name", "商家名称不详"));
			aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
			// Prints the row's height in pixels, 0 until the row has been laid out once.
			aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
			return convertView;
		}

	};
	
	aq.id(R.id.list).adapter(aa);
}
}
