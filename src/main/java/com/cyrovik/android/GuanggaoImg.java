/*
 * Shows an advert's remark and its photos full-width in a list, taking both from the starting
 * intent. infoPhoto must be present and holds comma-separated image paths, one row each.
 */
package com.cyrovik.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.androidquery.AQuery;
import com.cyrovik.android.util.Utils;

//广告详情中查看大图
public class GuanggaoImg extends NoTitleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_guanggao);
		Intent intent = getIntent();
		String remark = intent.getStringExtra("remark");
		final String[] photos = intent.getStringExtra("infoPhoto").split(",");
		aq.id(R.id.remark).text(remark);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		final int  screenWidth = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		
		ArrayAdapter<String> aa = new ArrayAdapter<String>(this,R.layout.guanggao_item,photos){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.guanggao_item,null);
				}
				// recycle points the inherited aq at this row, so the id lookup finds the row's
				// own image view.
				AQuery aqq = aq.recycle(convertView);
				String imgstrs = photos[position];
				// Both caches are on and the image is scaled to the screen width; 0 means no
				// fallback image.
				aqq.id(R.id.img).image(Constants.imgURL+Utils.suoluotu(imgstrs),true,true,screenWidth,0);
				return convertView;
			}
		};
		aq.id(R.id.listview).adapter(aa);
	}
}
