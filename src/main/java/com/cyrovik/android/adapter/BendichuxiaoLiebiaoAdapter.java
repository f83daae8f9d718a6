/*
 * Adapter that shows a list of LianxiwomenEntity as grid cells, each with the entity's icon
 * resource and text.
 */
package com.cyrovik.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovik.android.R;
import com.cyrovik.android.entity.LianxiwomenEntity;

import java.util.List;

/**
 * 本地促销 分类格子（图标+文字）。格子本身不设点击监听，点击交给 GridView 的 OnItemClickListener
 */
public class BendichuxiaoLiebiaoAdapter extends BaseAdapter {
	Context context;
	List<LianxiwomenEntity> list;
	LayoutInflater inflater;

	public BendichuxiaoLiebiaoAdapter(Context context, List<LianxiwomenEntity> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells rather than throwing.
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the entity itself; position must be within the list.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is refilled in place; only a null convertView inflates a new one.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lianxiwomen_item, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_icon);
		iv.setImageResource(list.get(position).getIcon());
		TextView tv = (TextView) convertView.findViewById(R.id.tv_text);
		tv.setText(list.get(position).getText());
		return convertView;
	}
}
