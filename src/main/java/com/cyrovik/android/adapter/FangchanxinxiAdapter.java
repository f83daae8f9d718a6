/*
 * Adapter that shows each string of a list as one text row, using the fangchanxinxi_item layout.
 */
package com.cyrovik.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrovik.android.R;

import java.util.List;

/**
 * 发布类型列表，每行一个类型名称；点击由 ListView 的 OnItemClickListener 处理
 */
public class FangchanxinxiAdapter extends BaseAdapter {
	Context context;
	List<String> list;
	LayoutInflater inflater;

	public FangchanxinxiAdapter(Context ctx, List<String> list) {
		context = ctx;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Treats a null list as empty, so an adapter built before data arrives shows nothing
		// instead of failing.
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
		// Reuses the recycled row and only resets its text, so each row shows the string at its
		// own position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fangchanxinxi_item, null);
		}
		TextView tv_text = (TextView) convertView.findViewById(R.id.tv_fangchanxinxi_text);
		tv_text.setText(list.get(position));
		return convertView;
	}
}
