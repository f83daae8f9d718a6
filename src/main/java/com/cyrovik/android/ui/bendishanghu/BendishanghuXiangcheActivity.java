/*
 * Loads the album entries for the id passed in the intent and shows each as a list row with a
 * thumbnail and a remark; tapping a row opens a screen-sized popup with the full image. The
 * request goes out in onCreate and AQuery calls back into xiangchemenu_cb, which builds the
 * adapter and the click handler. The aq field is shared: getView re-roots it onto each row, so
 * later whole-screen lookups need a fresh AQuery.
 */
package com.cyrovik.android.ui.bendishanghu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BendishanghuXiangcheActivity extends NoTitleActivity{

	private AQuery aq;
    /**
     * Holds only the most recent popup; each tap builds a new one and overwrites this reference.
     */
    PopupWindow mPopWin = null;
    /**
     * Backs the adapter and is also read by the click handler, so the two stay index-aligned.
     */
    List<JSONObject> photositems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.bendishanghu_xiangche);
		
		aq = new AQuery(this);
		aq.id(R.id.tv_title).text("商品图片");
		
		// A missing extra gives null, which string concatenation turns into "?id=null".
		String id = this.getIntent().getStringExtra("id");
		String url = Constants.xiangchemingxi + "?id="+id;
		// AQuery finds the callback by name, so renaming xiangchemenu_cb or changing its (String,
		// JSONObject, AjaxStatus) signature stops the list from loading.
		aq.ajax(url, JSONObject.class, this, "xiangchemenu_cb");
	}


	public void xiangchemenu_cb(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// A failed request delivers null, and the list is then left without an adapter.
		if (jo == null) {
			return;
		}
		// getJSONArray throws JSONException when the "potoList" key is absent.
		photositems=JsonUtils.toList(jo.getJSONArray("potoList"));
		ArrayAdapter<JSONObject> adapter3 = new ArrayAdapter<JSONObject>(this, R.layout.xinxiguanli_listview_item, photositems) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
	
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.xinxiguanli_listview_item, null);
				}
				JSONObject jo = getItem(position);
				// recycle re-roots the shared aq onto this row, so the id lookups below find the
				// row's own views.
				aq = aq.recycle(convertView);
				// A missing imgurl still passes an empty string through suoluotu.
				aq.id(R.id.xiangche_pic).image(Constants.imgURL + Utils.suoluotu(jo.optString("imgurl", "")));
				aq.id(R.id.miaoshu).text(jo.optString("remark", ""));
				return convertView;
			}
		};
	    // By this point aq may be rooted on a row, so a fresh instance is needed to find the list
	    // in the activity layout.
	    aq = new AQuery(this);
		aq.id(R.id.xiangche_listmenu).adapter(adapter3).itemClicked(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                LayoutInflater inflater = BendishanghuXiangcheActivity.this.getLayoutInflater();
                View layout = inflater.inflate(R.layout.picshow, null);
                AQuery aqq = new AQuery(BendishanghuXiangcheActivity.this,layout);
                // position indexes photositems directly because the same list backs the adapter. The
                // popup loads the plain imgurl, while rows load the suoluotu form.
                String imguri = Constants.imgURL+photositems.get(position).optString("imgurl","");
				aqq.id(R.id.picflag).progress(R.id.progress).image(imguri);                         
                // The popup takes the full display size in pixels, so it covers the screen.
                int  w = getResources().getDisplayMetrics().widthPixels;
                int h = getResources().getDisplayMetrics().heightPixels;
                mPopWin = new PopupWindow(layout, w, h, true);
                mPopWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_transparent));
                mPopWin.setOutsideTouchable(true);
                mPopWin.setTouchable(true);
    			mPopWin.setFocusable(true);
    			layout.setFocusableInTouchMode(true); 
    			// Anchored to the tapped row, shifted 5 pixels to the right.
    			mPopWin.showAsDropDown(view,5,0);
    			mPopWin.update();
			}
		});
	}

}
