/*
 * Supplies one advertising image for each entry of the imgs array. Each image loads from
 * Constants.imgURL joined with the name that Utils.suoluotu returns. All rows share a single
 * AQuery instance, which is pointed at the current row before use.
 */
package com.cyrovik.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.util.Utils;

public class GuanggaoAdapter extends BaseAdapter{

	Context  context;
	String[] imgs;
	LayoutInflater inflater;
	AQuery  aq = null;
	public GuanggaoAdapter(Context context,String[] imgs) {
		this.context = context;
		this.imgs = imgs;
		inflater = LayoutInflater.from(context);
		aq = new AQuery(context);
	}
	
	@Override
	public int getCount() {
		// A null or empty array gives zero rows.
		return  imgs !=null && imgs.length>0 ? imgs.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView == null ? LayoutInflater.from(context).inflate(
				R.layout.guanggao_item, null) : convertView;
		// 在当前条目的视图里查找图片控件
		aq.recycle(view);
				// Memory and file caching are on, with a target width of 200 pixels and fallback
				// resource id 0.
				aq.id(R.id.img).image(Constants.imgURL+Utils.suoluotu(imgs[position]),true,true,200,0);
		return view;
	}

}
