/*
 * Feeds ad images to a gallery, built either from a ready array of image URLs or from a JSON array
 * whose items give a photo path, a link code and an infoType. getView loads each URL through
 * AQuery at screen width. Only adapters built from JSON, where imgs_code is set, also get a click
 * that opens one of two screens chosen by infoType. Image lookups wrap by modulo, so getItem(9) on
 * four images returns index 1.
 */
package com.cyrovik.android.ui;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.cyrovik.android.Constants;
import com.cyrovik.android.GuanggaoImg;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageAdapter extends BaseAdapter {
	private Context context;
	public String[] AdImages;
	/**
	 * Holds each JSON item's linkUrl, in the same order as AdImages. It stays null for the other
	 * constructors, and that turns off click handling in getView.
	 */
	public String[] imgs_code ;
	private AQuery listAq;
	List<JSONObject> items;

	@Override
	public int getCount() {
		return AdImages.length;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return AdImages[position % AdImages.length];
	}

	public ImageAdapter(Context context) {
		this.context = context;
	}

	public ImageAdapter(Context context, String[] imgs,AQuery aq) {
		this.context = context;
		this.AdImages = imgs ;
		this.listAq = aq ;
	}
	
	public ImageAdapter(Context context, JSONArray data,AQuery aq) throws JSONException {
		this.context = context;
		items = JsonUtils.toList(data);
		String[] imgs = new String[items.size()];
		imgs_code = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			// Each URL is Constants.imgURL followed by Utils.suoluotu2 applied to the item's
			// photos value, or to "" when that value is missing.
			imgs[i] = Constants.imgURL + Utils.suoluotu2(items.get(i).optString("photos",""));
			imgs_code[i] = items.get(i).optString("linkUrl","");
		}
		this.AdImages = null ;
		this.AdImages = imgs ;
		this.listAq = aq ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled view is passed in.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_ads, null);
		}
		// A row-local AQuery, so the caller's shared one is not moved onto this row.
		AQuery aq = new AQuery(convertView);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
	    int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		if(imgs_code==null){
			aq.id(R.id.ads_img).image(AdImages[position%AdImages.length],true,true,screenWidth,0);
		} else{
			aq.id(R.id.ads_img).image(AdImages[position%AdImages.length],true,true,screenWidth,0).clicked(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JSONObject obj = items.get(position);
					// infoType "1" opens Shangjiaxiangqing with the item's link code, unless that
					// code is empty. infoType "2" opens GuanggaoImg with the item's remark and
					// infoPhoto. Any other type does nothing.
					if(obj.optString("infoType").equals("1")){
						if(imgs_code!=null && imgs_code.length>0){
							String img_code = imgs_code[position%imgs_code.length];
							if(!img_code.equals("")){
								Intent intent = new Intent(context,Shangjiaxiangqing.class);
								intent.putExtra("code",img_code);
								context.startActivity(intent);
							}
						}
					}
					if(obj.optString("infoType").equals("2")){
						Intent intent = new Intent(context,GuanggaoImg.class);
						intent.putExtra("remark",obj.optString("remark"));
						intent.putExtra("infoPhoto",obj.optString("infoPhoto"));
						context.startActivity(intent);
					}
				}
          });
		}
		return convertView;
	}
	
	public String[] getAdImages(){
		return AdImages;
	}
	
	public Context getContext(){
		return context ;
	}

}
