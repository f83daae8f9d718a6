/*
 * Shows a grid of promotion tiles and opens the promotion list for the tapped tile. Each row takes
 * its background, title and colour from a HomeEntiy. Its click handler picks a category string by
 * position, stores it in a static field of BendicuxiaoliebiaoActivity and starts that activity
 * with the flag extra set to false. The category depends only on the row's position, so the list
 * passed in must be ordered to match the eight categories.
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
import com.cyrovik.android.entity.HomeEntiy;
import com.cyrovik.android.ui.bendicuxiao.BendicuxiaoliebiaoActivity;

import java.util.List;

/**
 * 本地促销Adapter
 */
public class BendichuxiaoAdapter extends BaseAdapter {

	Context context;
	List<HomeEntiy> list;
	LayoutInflater inflater;
	
	public BendichuxiaoAdapter(Context context,List<HomeEntiy> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null or empty list yields zero rows instead of failing.
		return list != null && list.size() > 0 ? list.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused, so each row gets
		// its own click listener bound to its final position.
		View view = inflater.inflate(R.layout.bendichuxiao_item, null);
		TextView ivIcon = (TextView)view.findViewById(R.id.iv_icon);
		ivIcon.setBackgroundResource(list.get(position).getIcon());
		ivIcon.setText(list.get(position).getTitle());
		ivIcon.setTextColor(list.get(position).getColor());
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The static infoType is assigned before startActivity, so the new screen starts
				// with the tapped tile's category. For example, position 2 opens kaiyedaji
				// whatever title entry 2 shows. Positions above 7 match no branch and do nothing.
				if(position == 0){
					Intent intent = new Intent(context,BendicuxiaoliebiaoActivity.class);
					intent.putExtra("flag", false);
					BendicuxiaoliebiaoActivity.infoType = "xinpindaohuo";
					context.startActivity(intent);
				}
				
				if(position == 1){
					Intent intent = new Intent(context,BendicuxiaoliebiaoActivity.class);
					intent.putExtra("flag", false);
					BendicuxiaoliebiaoActivity.infoType = "youhuiquan";
					context.startActivity(intent);
				}
				
				if(position == 2){
					Intent intent = new Intent(context,BendicuxiaoliebiaoActivity.class);
					intent.putExtra("flag", false);
					BendicuxiaoliebiaoActivity.infoType = "kaiyedaji";
					context.startActivity(intent);
				}
				
				if(position == 3){
					Intent intent = new Intent(context,BendicuxiaoliebiaoActivity.class);
					intent.putExtra("flag", false);
					BendicuxiaoliebiaoActivity.infoType = "gouwuzengpin";
					context.startActivity(intent);
				}
				
				if(position == 4){
					Intent intent = new Intent(context,BendicuxiaoliebiaoActivity.class);
					intent.putExtra("flag", false);
					BendicuxiaoliebiaoActivity.infoType = "zhaopinxinxi";
					context.startActivity(intent);
				}
				
				if(position == 5){
					Intent intent = new Intent(context,BendicuxiaoliebiaoActivity.class);
					intent.putExtra("flag", false);
					BendicuxiaoliebiaoActivity.infoType = "xianshicuxiao";
					context.startActivity(intent);
				}
				
				if(position == 6){
					Intent intent = new Intent(context,BendicuxiaoliebiaoActivity.class);
					intent.putExtra("flag", false);
					BendicuxiaoliebiaoActivity.infoType = "tejiashangpin";
					context.startActivity(intent);
				}
				
				if(position == 7){
					Intent intent = new Intent(context,BendicuxiaoliebiaoActivity.class);
					intent.putExtra("flag", false);
					BendicuxiaoliebiaoActivity.infoType = "huiyuandazhe";
					context.startActivity(intent);
				}
				
			}
		});
		return view;
	}

}
