/*
 * Requests the first page of shops, four per page, as a JSON array and displays them in the
 * activity_main list. AQuery invokes shopCb by name once the response arrives, and shopCb binds
 * the rows through an ArrayAdapter that writes each shop's name, address and measured row height
 * into content_item_s.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuiyuantijiaoquerenActivity extends Activity {
	private AQuery aq;
    private AQuery listAq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        listAq = new AQuery(this);
		aq = new AQuery(this);
        String url = Constants.apiURL + "/appShopPageMain.action?pageNo=1&pageCount=4";
        aq.ajax(url, JSONArray.class, this, "shopCb");
	}
	public void shopCb(String url, JSONArray json, AjaxStatus status) throws JSONException{

        List<JSONObject> items = JsonUtils.toList(json);
        ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(HuiyuantijiaoquerenActivity.this, R.layout.content_item_s, items){
            @Override
            public View getView(int position, View convertView, ViewGroup parent){
                // A row is inflated only when the list has no recycled view to hand over.
                if(convertView == null)  convertView = (HuiyuantijiaoquerenActivity.this).getLayoutInflater().inflate(R.layout.content_item_s, null);
                JSONObject jo = getItem(position);
                // Rebinds the shared listAq to this row before the id lookups.
                AQuery aq = listAq.recycle(convertView);
                aq.id(R.id.shangjimingcheng).text(jo.optString("name", "商家名称不详"));
                aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));
                // The height is read before layout for new rows, so those show "0".
                aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
                return convertView;
            }
        };
        aq.id(R.id.list).adapter(aa);
	}

}
