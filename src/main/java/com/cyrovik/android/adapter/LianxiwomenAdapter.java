/*
 * Lists contact-menu entries, each an icon and text from a LianxiwomenEntity, and routes taps by
 * position. Positions 0 to 7 open YouhuiquanbianjiActivity with a title extra naming the section.
 * Positions 8 and 9 only show a toast. Every row is inflated anew, so each click listener holds
 * its own final position.
 */
package com.cyrovik.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovik.android.R;
import com.cyrovik.android.entity.LianxiwomenEntity;
import com.cyrovik.android.ui.wodezhanghu.ShangjiaxinxiActivity;
import com.cyrovik.android.ui.wodezhanghu.YouhuiquanbianjiActivity;

import java.util.List;

/**
 * 联系我们adapter
 */
public class LianxiwomenAdapter extends BaseAdapter {

	Context context;
	List<LianxiwomenEntity> list;
	LayoutInflater inflater;
	
	public LianxiwomenAdapter(Context context,List<LianxiwomenEntity> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// Null and empty lists both produce zero rows.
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

		View view = inflater.inflate(R.layout.lianxiwomen_item, null);
		
		ImageView iv = (ImageView) view.findViewById(R.id.iv_icon);
		iv.setImageResource(list.get(position).getIcon());
		TextView tv = (TextView) view.findViewById(R.id.tv_text);
		tv.setText(list.get(position).getText());
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = null;
				// The static isBreakOff flag is set on every tap before the branch is chosen, so
				// it is set even when only a toast appears and no screen opens.
				ShangjiaxinxiActivity.isBreakOff = true;
				// The section title comes from the position, not from the entity, so the list
				// order must match these branches. For example, position 3 sends the title 优 惠 券.
				if(position == 0){
					intent = new Intent(context, YouhuiquanbianjiActivity.class);
					intent.putExtra("title", "新品上市");
				}else if(position == 1){
					intent = new Intent(context, YouhuiquanbianjiActivity.class);
					intent.putExtra("title", "特价商品");
				}else if(position == 2){
					intent = new Intent(context, YouhuiquanbianjiActivity.class);
					intent.putExtra("title", "限时促销");
				}else if(position == 3){
					intent = new Intent(context, YouhuiquanbianjiActivity.class);
					intent.putExtra("title", "优 惠 券");
				}else if(position == 4){
					intent = new Intent(context, YouhuiquanbianjiActivity.class);
					intent.putExtra("title", "会员专区");
				}else if(position == 5){
					intent = new Intent(context, YouhuiquanbianjiActivity.class);
					intent.putExtra("title", "商户招聘");
				}else if(position == 6){
					intent = new Intent(context, YouhuiquanbianjiActivity.class);
					intent.putExtra("title", "开业大吉");
				}else if(position == 7){
					intent = new Intent(context, YouhuiquanbianjiActivity.class);
					intent.putExtra("title", "购物赠品");
				}else if(position == 8){
					// These two branches return early, so startActivity is never reached for them.
					Toast.makeText(context, "升级中…敬请期待！", Toast.LENGTH_SHORT).show();
					return;
				}else if(position == 9){
					Toast.makeText(context, "升级中…敬请期待！", Toast.LENGTH_SHORT).show();
					return;
				}
				context.startActivity(intent);
			}
		});
		return view;
	}

}
