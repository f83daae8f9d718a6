/*
 * Shows category label strings, one TextView per row, and makes each row open
 * BendishanghuliebiaoActivity for one category. The row text comes from the list, but the leibie
 * key and title extras sent with the intent are fixed per position inside the click handler. The
 * list order therefore has to match the twelve positions 0 to 11 coded there. Rows past position
 * 11 display their text but do nothing when clicked.
 */
package com.cyrovik.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrovik.android.R;
import com.cyrovik.android.ui.bendishanghu.BendishanghuliebiaoActivity;

import java.util.List;

public class SuoyouleimuAdapter extends BaseAdapter {
	Context context;
	List<String> list;
	LayoutInflater inflater;

	/**
	 * Stores the caller's list reference rather than a copy.
	 */
	public SuoyouleimuAdapter(Context ctx, List<String> list) {
		context = ctx;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as a boxed Integer, not the label string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is ignored.
		View v = inflater.inflate(R.layout.suoyouleimu_item, null);
		TextView tv_text = (TextView) v.findViewById(R.id.tv_suoyouleimu_text);
		tv_text.setText(list.get(position));
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each branch builds the same kind of intent: leibie carries a category key and
				// title carries a separate display string, neither read from list.get(position).
				if (position == 0) {
					Intent intent = new Intent(context,
							BendishanghuliebiaoActivity.class);
					intent.putExtra("leibie", "cyxx");
					intent.putExtra("title", "餐饮美食");
					context.startActivity(intent);
				}
				// The positions are mutually exclusive, so this plain if and the else-if chain
				// below together still run at most one branch per click.
				if (position == 1) {
					Intent intent = new Intent(context,
							BendishanghuliebiaoActivity.class);
					intent.putExtra("leibie", "fzzs");
					intent.putExtra("title", "服装鞋帽");
					context.startActivity(intent);
				}

				else if (position == 2) {
					Intent intent = new Intent(context,
							BendishanghuliebiaoActivity.class);
					intent.putExtra("leibie", "hqsy");
					intent.putExtra("title", "婚纱摄影");
					context.startActivity(intent);
				} else if (position == 3) {
					Intent intent = new Intent(context,
							BendishanghuliebiaoActivity.class);
					intent.putExtra("leibie", "mrbj");
					intent.putExtra("title", "美容保健");
					context.startActivity(intent);
				} else if (position == 4) {
					Intent intent = new Intent(context,
							BendishanghuliebiaoActivity.class);
					// Key and title are independent literals, for example zhongbiaoyanjing at
					// position 4, so changing a row's label in the list changes neither extra.
					intent.putExtra("leibie", "zhongbiaoyanjing");
					intent.putExtra("title", "休闲住宿");
					context.startActivity(intent);
				} else if (position == 5) {
					Intent intent = new Intent(context,
							BendishanghuliebiaoActivity.class);
					intent.putExtra("leibie", "shumachanpin");
					intent.putExtra("title", "数码产品");
					context.startActivity(intent);
				} else if (position == 6) {
					Intent intent = new Intent(context,
							BendishanghuliebiaoActivity.class);
					intent.putExtra("leibie", "cheliangfuwu");
					intent.putExtra("title", "车辆服务");
					context.startActivity(intent);
				} else if (position == 7) {
					Intent intent = new Intent(context,
							BendishanghuliebiaoActivity.class);
					intent.putExtra("leibie", "zhuangxiuzhuangshi");
					intent.putExtra("title", "装修装饰");
					context.startActivity(intent);
				}

				else if (position == 8) {
					Intent intent = new Intent(context,
							BendishanghuliebiaoActivity.class);
					intent.putExtra("leibie", "zhubaoxiangbao");
					intent.putExtra("title", "珠宝箱包");
					context.startActivity(intent);
				} else if (position == 9) {
					Intent intent = new Intent(context,
							BendishanghuliebiaoActivity.class);
					intent.putExtra("leibie", "yiliaojigou");
					intent.putExtra("title", "医疗机构");
					context.startActivity(intent);
				} else if (position == 10) {
					Intent intent = new Intent(context,
							BendishanghuliebiaoActivity.class);
					intent.putExtra("leibie", "nongyongwuzi");
					intent.putExtra("title", "微商联盟");
					context.startActivity(intent);
				} else if (position == 11) {
					Intent intent = new Intent(context,
							BendishanghuliebiaoActivity.class);
					intent.putExtra("leibie", "gengduohangye");
					intent.putExtra("title", "更多行业");
					context.startActivity(intent);
				}

			}
		});

		return v;
	}
}
