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
 * 发布页面 选择弹窗的列表，每行一个选项；点击由调用者给 ListView 设置
 */
public class FabuitemAdapter extends BaseAdapter {
	Context context;
	List<String> list;
	LayoutInflater inflater;

	public FabuitemAdapter(Context ctx, List<String> list) {
		context = ctx;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fabuitem_item, null);
		}
		TextView tv_text = (TextView) convertView.findViewById(R.id.tv_fabuitem_text);
		tv_text.setText(list.get(position));
		return convertView;
	}
}
