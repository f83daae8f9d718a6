/*
 * Adapter for a grid of named cells where each cell handles its own tap by position. Positions 0
 * and 1 open activities, 2 and 3 show a notice, and any later cell does nothing. The strings only
 * supply the labels; the actions depend on order, not text.
 */
package com.cyrovik.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovik.android.R;
import com.cyrovik.android.ui.bendicuxiao.JifenduihuanActivity;
import com.cyrovik.android.ui.bendicuxiao.ZhuanqujifenActivity;

import java.util.List;

/**
 * 积分商城：赚取积分、本地兑换、网上兑换、微店联盟，按位置处理点击，空白格不处理
 */
public class SuoyouleimuAdapter1 extends BaseAdapter {
	Context context;
	List<String> list;
	LayoutInflater inflater;

	public SuoyouleimuAdapter1(Context ctx, List<String> list) {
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
		// Returns the position, not the label, so callers of getItem get an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell cells apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a new view on every call and ignores convertView, so each cell gets a fresh
		// listener bound to its own final position.
		View v = inflater.inflate(R.layout.suoyouleimu_item, null);
		TextView tv_text = (TextView) v.findViewById(R.id.tv_suoyouleimu_text);
		tv_text.setText(list.get(position));
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Actions are tied to index, so reordering the label list changes which label
				// opens what.
				if (position == 0) {
					// 赚取积分
					Intent intent = new Intent(context, ZhuanqujifenActivity.class);
					context.startActivity(intent);
				} else if (position == 1) {
					// 本地兑换
					Intent intent = new Intent(context, JifenduihuanActivity.class);
					context.startActivity(intent);
				} else if (position == 2 || position == 3) {
					// 网上兑换、微店联盟
					Toast.makeText(context, "升级中…敬请期待！", Toast.LENGTH_SHORT).show();
				}
			}
		});

		return v;
	}
}
