/*
 * Turns a list of JSON objects into category rows, each showing the object's name and an optional
 * marker image. The haschild setting is fixed at construction and gives every row the same marker
 * visibility.
 */
package com.cyrovik.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovik.android.R;

import java.util.List;

import org.json.JSONObject;

public class CategoryListAdapter extends BaseAdapter {


	
	private Context context;
	private List<JSONObject> itemList;
	private boolean haschild = false;
	public CategoryListAdapter(Context context, List<JSONObject> phoneList) {
		this.context = context;
		this.itemList = phoneList;
	}
	
	public CategoryListAdapter(Context context, boolean haschild ,List<JSONObject> phoneList) {
		this.context = context;
		this.haschild = haschild;
		this.itemList = phoneList;
	}
	

	public int getCount() {
		return itemList.size();
	}

	public Object getItem(int position) {
		return itemList.get(position);
	}

	/**
	 * Row ids are just positions, so an item's id changes if the list is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject row_info = itemList.get(position);
		Datalist data = new Datalist();
		// Inflates a new category_item row on each call; convertView is not read.
		View view = LayoutInflater.from(context).inflate(R.layout.category_item,
				null);
		data.mNameTextView = (TextView) view.findViewById(R.id.name);
		data.mImage = (ImageView) view.findViewById(R.id.haschild);
		data.iv_my = (ImageView) view.findViewById(R.id.iv_my);
		data.count = (TextView) view.findViewById(R.id.count);
			 // A missing shopNum defaults to "0", so a missing count and a zero count both show
			 // the bare name. With name "Tea" and shopNum "12" the row shows "Tea(12)".
			 String count =  row_info.optString("shopNum","0");
			 if(count.equals("0")){
				 data.mNameTextView.setText(row_info.optString("name", ""));
			 }else{
				 data.mNameTextView.setText(row_info.optString("name", "")+"("+row_info.optString("shopNum", "")+")");
			 }
			
		 // When haschild is false the marker is GONE, so it takes no space in the row.
		 if(haschild){
			 data.mImage.setVisibility(View.VISIBLE);
		 }else{
			 data.mImage.setVisibility(View.GONE);
		 }
		return view;
	}

	private class Datalist {
		public TextView count;
		public TextView mNameTextView;
		public ImageView mImage;
		public ImageView iv_my;

	}


}
