/*
 * Lists the children of the area code held in BangjiazaixianActivity.area, fetched from the
 * server, and returns the tapped entry to the caller as name, code and value, where value repeats
 * the name. Unlike AreaSelectActivity it does not drill down, and every row is clickable. If a
 * child activity returns OK, onActivityResult forwards the same three extras and finishes.
 */
package com.cyrovik.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaSelectFaBuActivity extends NoTitleActivity {

	private String title = "";
	
	private String url="";
	private AQuery aq;

	private List<JSONObject> items;
	private int level= 0;
	private String code;
	private ArrayAdapter<JSONObject> aa;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_select);
		initWindowTitle();
		
		// Without a "level" extra this defaults to 0 and takes the fixed code.
		level = getIntent().getIntExtra("level", 0);
		if(level == 0){
			code = "220000";
		}else{
			code = getIntent().getStringExtra("code");
		}
		// The request reads the static area field, so that field must be set before this screen is
		// launched.
		url = Constants.MAINURL+"/areaWebInterface/appAreaListChildren.action?code="+BangjiazaixianActivity.area;
		aq = new AQuery(this);
		// AQuery calls selectCb by name when the response arrives, so it must stay public with
		// this signature.
		aq.ajax(url,org.json.JSONArray.class, this,"selectCb");
	}
	
	public void selectCb(String url, JSONArray json, AjaxStatus status) throws JSONException {
		// itemClicked indexes items by position, so this list must stay the adapter's backing
		// list.
		items = JsonUtils.toList(JsonUtils.jsonArrayRemove(json, 0));
		
		aa = new ArrayAdapter<JSONObject>(this,R.layout.select_item,items){
            public View getView(int position, View convertView, ViewGroup parent) {  
        		if(convertView==null){
					convertView = getLayoutInflater().inflate(R.layout.select_item, null);
				}
        		JSONObject jo = getItem(position);
        		// recycle aims the shared aq at this row so the name lookup hits the row's own
        		// view.
        		aq.recycle(convertView);
        		aq.id(R.id.name).text(jo.optString("name",""));
        		return convertView;
            }   
		};
		aq.id(R.id.listview).adapter(aa).itemClicked(this, "itemClicked").getListView();	
		
	}

	public void initWindowTitle(){
		title = getIntent().getStringExtra("title");
		aq = new AQuery(this);
		aq.id(R.id.tv_more).gone();
		aq.id(R.id.tv_title).text(title);
	}
	
	public void itemClicked(AdapterView<?> parent,View view,int position,long id) {
		JSONObject jo = items.get(position);
			
			Intent intent = new Intent();
			
			intent.putExtra("name",jo.optString("name",""));
			intent.putExtra("code",jo.optString("code",""));
			// value repeats the name, so callers reading either key get the display text.
			intent.putExtra("value",jo.optString("name",""));
			
			setResult(RESULT_OK,intent);
			
			finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A canceled child leaves this screen open; an OK result is forwarded with value set to
		// the returned name.
		if(resultCode == RESULT_OK) {
			Intent intent = new Intent();
			String name = data.getStringExtra("name");
			String code = data.getStringExtra("code");
			intent.putExtra("name", name);
			intent.putExtra("code", code);
			intent.putExtra("value",name);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
