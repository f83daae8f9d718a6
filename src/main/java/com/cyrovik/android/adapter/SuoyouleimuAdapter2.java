/*
 * Shows category label strings in rows and, on click, opens BendicuxiaoliebiaoActivity for the
 * category at that row's position. The category is not put in the intent. Instead the handler
 * writes it into the static BendicuxiaoliebiaoActivity.infoType just before startActivity, and the
 * only extra is flag set to false. Positions 0 to 7 are mapped, so any rows beyond the eighth do
 * nothing when clicked.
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
import com.cyrovik.android.ui.bendicuxiao.BendicuxiaoliebiaoActivity;

import java.util.List;

public class SuoyouleimuAdapter2 extends BaseAdapter {
	Context context;
	List<String> list;
	LayoutInflater inflater;

	/**
	 * Keeps the caller's list reference as is.
	 */
	public SuoyouleimuAdapter2(Context ctx, List<String> list) {
		context = ctx;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both produce zero rows.
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the label.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every row has id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a new row each call without reusing convertView.
		View v = inflater.inflate(R.layout.suoyouleimu_item, null);
		TextView tv_text = (TextView) v.findViewById(R.id.tv_suoyouleimu_text);
		tv_text.setText(list.get(position));
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (position == 0) {
					Intent intent = new Intent(context,
							BendicuxiaoliebiaoActivity.class);
					// infoType is assigned before startActivity, so the shared static already
					// holds this row's value when the launch is requested; being one static field,
					// it keeps only the last value written, for example tejiashangpin after a
					// click on position 1.
					intent.putExtra("flag", false);
					BendicuxiaoliebiaoActivity.infoType = "xinpindaohuo";
					context.startActivity(intent);
				}
				// The positions cannot overlap, so this if followed by the else-if chain runs one
				// branch at most.
				if (position == 1) {
					Intent intent = new Intent(context,
							BendicuxiaoliebiaoActivity.class);
					intent.putExtra("flag", false);
					BendicuxiaoliebiaoActivity.infoType = "tejiashangpin";
					context.startActivity(intent);
				}

				else if (position == 2) {
					Intent intent = new Intent(context,
							BendicuxiaoliebiaoActivity.class);
					intent.putExtra("flag", false);
					BendicuxiaoliebiaoActivity.infoType = "xianshicuxiao";
					context.startActivity(intent);
				} else if (position == 3) {
					Intent intent = new Intent(context,
							BendicuxiaoliebiaoActivity.class);
					intent.putExtra("flag", false);
					BendicuxiaoliebiaoActivity.infoType = "youhuiquan";
					context.startActivity(intent);
				} else if (position == 4) {
					Intent intent = new Intent(context,
							BendicuxiaoliebiaoActivity.class);
					intent.putExtra("flag", false);
					BendicuxiaoliebiaoActivity.infoType = "huiyuandazhe";
					context.startActivity(intent);
				} else if (position == 5) {
					Intent intent = new Intent(context,
							BendicuxiaoliebiaoActivity.class);
					intent.putExtra("flag", false);
					BendicuxiaoliebiaoActivity.infoType = "zhaopinxinxi";
					context.startActivity(intent);
				} else if (position == 6) {
					Intent intent = new Intent(context,
							BendicuxiaoliebiaoActivity.class);
					intent.putExtra("flag", false);
					BendicuxiaoliebiaoActivity.infoType = "kaiyedaji";
					context.startActivity(intent);
				} else if (position == 7) {
					Intent intent = new Intent(context,
							BendicuxiaoliebiaoActivity.class);
					intent.putExtra("flag", false);
					BendicuxiaoliebiaoActivity.infoType = "gouwuzengpin";
					context.startActivity(intent);
				}

			}
		});

		return v;
	}
}
