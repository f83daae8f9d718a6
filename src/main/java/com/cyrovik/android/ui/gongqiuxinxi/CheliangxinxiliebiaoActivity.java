/*
 * Fetches a JSON array from the shop page endpoint and shows each object as a list row. Tapping a
 * row opens the vehicle detail screen with that object's fields copied into intent extras.
 * onCreate only starts the request. AQuery then calls shopCb with the result, and shopCb stores
 * the list in items, builds the adapter and registers itemClicked by name. itemClicked reads from
 * items, so it relies on shopCb having run, and the tapped position indexes the same list the
 * adapter displays.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheliangxinxiliebiaoActivity extends Activity{
	private AQuery listAq;
	private AQuery aq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_cheliangxinxiliebiao);
		
		listAq = new AQuery(this);
        aq = new AQuery(this);
        String url = Constants.apiURL+"/appShopPageMain.action?pageNo=1&pageCount=4";
        // The response arrives later through shopCb, which AQuery finds on this activity by name.
        aq.ajax(url, JSONArray.class, this, "shopCb");
	}
	
	
	/**
	 * Converts the array to a List<JSONObject> with JsonUtils and keeps it in items, so a click
	 * position can be mapped back to the exact object shown in that row.
	 */
	public void shopCb(String url, JSONArray json, AjaxStatus status) throws JSONException {
        items = JsonUtils.toList(json);
        ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this, R.layout.content_item_s,items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row view is reused when the ListView supplies one. A new
                // ershouche_listview_item row is inflated only when convertView is null.
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = getLayoutInflater();
                    v = vi.inflate(R.layout.ershouche_listview_item, null);
                }
                JSONObject jo = getItem(position);
                // recycle points the shared listAq at this row, so the id() lookups below search
                // inside the row rather than the whole activity.
                AQuery aq = listAq.recycle(v); 
                // optString returns the given fallback text when the key is absent from the
                // object.
                aq.id(R.id.shangjimingcheng).text(jo.optString("name","商家名称不详"));
                aq.id(R.id.zeng).text(jo.optString("address","暂无活动"));
                // getHeight reports the current laid-out height, so a freshly inflated row that
                // has not been laid out yet shows 0.
                aq.id(R.id.gao).text(String.valueOf(v.getHeight()));
                return v;
            }
        };
        
        // Attaches the adapter to R.id.listview and registers itemClicked by name, so that method
        // must keep its name and its parameter list.
        ListView lv = aq.id(R.id.listview).adapter(aa).itemClicked(this,"itemClicked").getListView();
        Utils.setListViewHeight(lv);
    }
	   /**
	    * Stays null until shopCb assigns it.
	    */
	   List<JSONObject> items;
       public void itemClicked(AdapterView<?> parent, View view, int position, long id){
       	  JSONObject jo = items.get(position);
           Intent intent = new Intent(this, CheliangxinxixiangxiActivity.class);
           // optString returns "" for a missing key, so every extra is a non-null string. Some
           // extra names differ from their JSON keys: pinpai and chexing both read
           // "pinpaichexing", and shangpaishijian reads "shoucishangpai".
           intent.putExtra("paiqiliang", jo.optString("paiqiliang"));
           intent.putExtra("pinpai", jo.optString("pinpaichexing"));
           intent.putExtra("chexing", jo.optString("pinpaichexing"));
           intent.putExtra("biansuxiang", jo.optString("biansuxiang"));
           intent.putExtra("xingshilicheng", jo.optString("xingshilicheng"));
           intent.putExtra("city", jo.optString("city"));
           intent.putExtra("province", jo.optString("province"));
           intent.putExtra("shangpaishijian", jo.optString("shoucishangpai"));
           intent.putExtra("kanchedidian", jo.optString("kanchedidian"));
           intent.putExtra("lianxiren", jo.optString("lianxiren"));
           intent.putExtra("miaoshu", jo.optString("miaoshu"));
           intent.putExtra("shoujia", jo.optString("shoujia"));
           intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
           // Keeps the first 10 characters, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd".
           // A shorter creatTime is passed whole.
           intent.putExtra("creatTime", jo.optString("creatTime").length() >= 10 ? jo.optString("creatTime").substring(0, 10) : jo.optString("creatTime"));
           intent.putExtra("title", jo.optString("title"));
           intent.putExtra("picture", jo.optString("picture"));
           intent.putExtra("yanse", jo.optString("yanse"));
           startActivity(intent);
       }
	
}
