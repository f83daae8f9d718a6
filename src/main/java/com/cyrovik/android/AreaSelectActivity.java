/*
 * Shows one level of an area hierarchy fetched from the server and lets the user drill down. The
 * first instance lists the children of code "0". A pick there opens a level-1 instance for that
 * code, a pick in that opens a level-2 instance, and a pick at level 2 ends the chain. Each step
 * is started for result, so the final pick's name and code travel back up through
 * onActivityResult, and each instance forwards them and finishes. Picks also write the chosen code
 * into BangjiazaixianActivity's static city or area field.
 */
package com.cyrovik.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 地区选择
 * */
public class AreaSelectActivity extends NoTitleActivity {

	private String title = "";
	
	private String url="";
	private AQuery aq;

	private List<JSONObject> items;
	/**
	 * -1 for the first list (the launching intent has no "level" extra), then 1 and 2 for the
	 * instances it chains; itemClicked branches on this value.
	 */
	private int level= 0;
	private String code;
	private ArrayAdapter<JSONObject> aa;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_select);
		initWindowTitle();
		
		// A missing extra yields -1, and the first level always queries code "0", whatever "code"
		// extra was sent.
		level = getIntent().getIntExtra("level", -1);
		if(level == -1){
			code = "0";
		}else{
			code = getIntent().getStringExtra("code");
		}
		url = Constants.MAINURL+"/areaWebInterface/appAreaListChildren.action?isEnable=1&code="+code;
		aq = new AQuery(this);
		// The request is asynchronous: AQuery later calls selectCb by name on this activity, so
		// that method must stay public with this exact signature.
		aq.ajax(url,org.json.JSONArray.class, this,"selectCb");
	}
	
	public void selectCb(String url, JSONArray json, AjaxStatus status) throws JSONException {
		// items must remain the list the adapter shows, because itemClicked indexes it by the
		// clicked position.
		items = JsonUtils.toList(JsonUtils.jsonArrayRemove(json, 0));
		
		aa = new ArrayAdapter<JSONObject>(this,R.layout.select_item,items){
            public View getView(int position, View convertView, ViewGroup parent) {  
        		if(convertView==null){
					convertView = getLayoutInflater().inflate(R.layout.select_item, null);
				}
        		JSONObject jo = getItem(position);
        		// recycle points the shared aq at this row, so the id lookups below find the row's
        		// own views and not the activity layout.
        		aq.recycle(convertView);
        		aq.id(R.id.name).text(jo.optString("name",""));
        		String isOpen = jo.optString("isOpen", "");
        		// Only isOpen "1" counts as open; a missing value or any other value, such as "0",
        		// is drawn gray.
        		if(!TextUtils.isEmpty(isOpen) && isOpen.equals("1")){
        			aq.id(R.id.name).textColor(getResources().getColor(R.color.orangered));
        		}else{
        			aq.id(R.id.name).textColor(getResources().getColor(R.color.gray));
        		}
        		return convertView;
            }
            // Rows that are not open are disabled, so the list reports no clicks for them and
            // itemClicked only sees open entries.
            public boolean isEnabled(int position) {
            	JSONObject jo = getItem(position);
            	String isOpen = jo.optString("isOpen", "");
            	if(!TextUtils.isEmpty(isOpen) && isOpen.equals("1")){
            		return true;
            	}else{
            		return false;
            	}
	        }   
		};
		aq.id(R.id.listview).adapter(aa).itemClicked(this, "itemClicked").getListView();	
		
	}

	public void initWindowTitle(){
		title = getIntent().getStringExtra("title");
		// onCreate replaces this instance right after this call, and that later instance is the
		// one the callbacks use.
		aq = new AQuery(this);
		aq.id(R.id.tv_more).gone();
		aq.id(R.id.tv_title).text(title);
	}
	
	public void itemClicked(AdapterView<?> parent,View view,int position,long id) {
		JSONObject jo = items.get(position);
		// Example: picking code X at the first level starts a level-1 screen listing X's children,
		// a pick there starts level 2, and a level-2 pick finishes.
		if(level == -1){
			Intent intent = new Intent(this,AreaSelectActivity.class);
			intent.putExtra("level",1);
			intent.putExtra("name",jo.optString("name",""));
			intent.putExtra("code",jo.optString("code",""));
			
			BangjiazaixianActivity.city = jo.optString("code","");
			
			// If the child screen is left without a pick and the user backs out of this screen,
			// the caller still receives this intent with this level's choice.
			setResult(RESULT_OK,intent);
			
			startActivityForResult(intent,1);
		}else if(level == 1){
			Intent intent = new Intent(this,AreaSelectActivity.class);
			intent.putExtra("level",2);
			intent.putExtra("name",jo.optString("name",""));
			intent.putExtra("code",jo.optString("code",""));
			
			BangjiazaixianActivity.city = jo.optString("code","");
			
			setResult(RESULT_OK,intent);
			
			startActivityForResult(intent,1);
		}else{
			
			Intent intent = new Intent();
			intent.putExtra("level",1);
			intent.putExtra("name",jo.optString("name",""));
			intent.putExtra("code",jo.optString("code",""));
			
			// Unlike the two levels above, which overwrite city, the last level writes the code to
			// area.
			BangjiazaixianActivity.area = jo.optString("code","");
			
			setResult(RESULT_OK,intent);
			
			finish();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A canceled child leaves this screen open so the user can pick again; an OK result is
		// passed up with only name and code, and each screen finishes in turn.
		if(resultCode == RESULT_OK) {
			Intent intent = new Intent();
			String name = data.getStringExtra("name");
			String code = data.getStringExtra("code");
			intent.putExtra("name", name);
			intent.putExtra("code", code);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
