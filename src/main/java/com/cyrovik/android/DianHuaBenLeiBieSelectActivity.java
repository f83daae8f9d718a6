/*
 * Shows phone-book categories fetched from the server in a grid and hands the tapped one back to
 * the caller. onCreate starts the request, selectCb builds the grid from the reply's data array,
 * and itemClicked returns the category's data_value and data_code as name and code with RESULT_OK,
 * then finishes. The aq declared here hides the one inherited from NoTitleActivity, which still
 * serves the return button.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 *电话本类别
 *
 */
public class DianHuaBenLeiBieSelectActivity extends NoTitleActivity{
	private String url = "";
    private ArrayAdapter<JSONObject> aa;
    private AQuery aq;
    private List<JSONObject> items;
    private String title, attributeName;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_select);
        initWindowTitle();
		aq = new AQuery(this);
		// The expire argument lets AQuery reuse a cached reply younger than
		// Constants.expire_leibie milliseconds instead of fetching again. selectCb is found by its
		// name.
		aq.ajax(Constants.dianhuaben_leibie, JSONObject.class, Constants.expire_leibie, this, "selectCb");
    }

    /**
     * 类别列表回调
     */
    public void selectCb(String url, JSONObject json, AjaxStatus status) throws JSONException {
    		if (json == null) {
    			return;
    		}
    		// getJSONArray throws JSONException when data is absent, and the exception leaves
    		// selectCb before any grid is built.
    		items = JsonUtils.toList(json.getJSONArray("data"));
    		ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(this,R.layout.category_filter_item, items){
    			
    	    	public View getView(int position, View convertView, ViewGroup parent) {
    				if (convertView==null) {
    					convertView = getLayoutInflater().inflate(R.layout.category_filter_item,null);
    				}
    				JSONObject jo = getItem(position);
    				aq = new AQuery(DianHuaBenLeiBieSelectActivity.this);
    				aq.recycle(convertView).id(R.id.name).text(jo.optString("data_value",""));
    				return convertView;
    			}
    	    };

    	    aq.id(R.id.dianhuagridview).adapter(areaadpter).itemClicked(this,"itemClicked");
        }
    
	public void initWindowTitle(){
		aq = new AQuery(this);
		aq.id(R.id.tv_more).gone();
		aq.id(R.id.tv_title).text("电话本");
	}
    
    public void itemClicked(AdapterView<?> parent, View view, int position, long id) {
		JSONObject jo = items.get(position);
		Intent intent = new Intent();
		intent.putExtra("name", jo.optString("data_value",""));
		intent.putExtra("code", jo.optString("data_code",""));
		// RESULT_OK with these extras separates a choice from the return button, which sends
		// RESULT_CANCELED.
		setResult(RESULT_OK, intent);
		finish();
	}
}
