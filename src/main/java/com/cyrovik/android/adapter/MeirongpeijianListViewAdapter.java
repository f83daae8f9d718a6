/*
 * Adapter that produces one empty row per list element; the strings only decide how many rows
 * appear and are never shown.
 */
package com.cyrovik.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyrovik.android.R;

import java.util.List;

/**
 * 美容配件列表的占位行：每个元素一行空的信息行，不填数据
 */
public class MeirongpeijianListViewAdapter extends BaseAdapter {
	Context context;
	List<String> list;
	LayoutInflater inflater;

	public MeirongpeijianListViewAdapter(Context ctx, List<String> list) {
		context = ctx;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Row count equals list size; a null list gives zero rows.
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows carry no data, so a recycled view is returned as is.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gongqiuxinxi_listview_item, null);
		}
		return convertView;
	}
}
