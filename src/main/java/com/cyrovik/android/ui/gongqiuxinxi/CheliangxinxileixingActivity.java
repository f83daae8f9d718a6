/*
 * Shows a fixed menu of vehicle categories and, when a row is tapped, opens the listing screen for
 * that category. The intent carries a "businessScope" code and "leixin" set to "fabu". onCreate
 * sets up the title bar, then fills the ListView from addData through FangchanxinxiAdapter, and
 * then starts an AQuery request that names "shopCb" as its callback. The order of the entries in
 * addData is what gives each position number its meaning in the click handler, so the two must be
 * kept in step.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.adapter.FangchanxinxiAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CheliangxinxileixingActivity extends Activity{
	private AQuery listAq;
	private AQuery aq;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// requestWindowFeature has to run before setContentView, because Android rejects window
    	// feature requests once content has been added.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_cheliangxinxileixing);
		
		// initTop and init both look up views in the layout inflated just above, so they must run
		// after setContentView or findViewById would find nothing.
		initTop();//标题栏
		
		init();//装载listview
		
		listAq = new AQuery(this);
        aq = new AQuery(this);
        String url = Constants.apiURL+"/appShopPageMain.action?pageNo=1&pageCount=4";
        // AQuery delivers the response asynchronously by calling a method named "shopCb" on this
        // activity, looked up by name.
        aq.ajax(url, JSONArray.class, this, "shopCb");
       
	}
	public void initTop(){
		//获取tv_more控件实例
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		// The label is set, but the view is hidden on the next line, so no share button appears on
		// this screen.
		sousuo.setText("分享");
		sousuo.setVisibility(View.GONE);
		((TextView)this.findViewById(R.id.tv_title)).setText("车辆买卖");
		//获取返回控件ll_return实例,并绑定事件
		this.findViewById(R.id.ll_return).setOnClickListener(click);
		
	}
	
	public void init(){//装载listview
		ListView lvFcxx = (ListView)findViewById(R.id.lv_cheliangxinxi);
		// The adapter shows the labels in addData order, so a row's position equals its index in
		// that list.
		FangchanxinxiAdapter adapter=new FangchanxinxiAdapter(this, addData());
		lvFcxx.setAdapter(adapter);
		// The position picks the destination. For example, tapping the third row gives position 2,
		// which opens ZixingcheActivity with businessScope "cheliangxinxi_zxc". Positions 7 and 8
		// open the same BianminfuwufabuActivity and differ only in their businessScope value.
		lvFcxx.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
            {
				Intent intent = null;
                if (position==0){
                	intent=new Intent(CheliangxinxileixingActivity.this,ErshoucheActivity.class);
					intent.putExtra("businessScope", "cheliangxinxi_esqc");

                } else if(position==1){
                	intent=new Intent(CheliangxinxileixingActivity.this,MotuocheActivity.class);
                	intent.putExtra("businessScope", "cheliangxinxi_mtc");

                }else if(position==2){
                	intent=new Intent(CheliangxinxileixingActivity.this,ZixingcheActivity.class);
                	intent.putExtra("businessScope", "cheliangxinxi_zxc");

                }else if(position==3){
                	intent=new Intent(CheliangxinxileixingActivity.this,DiandongcheActivity.class);
                	intent.putExtra("businessScope", "cheliangxinxi_ddc");

                }
                else if(position==4){
                	intent=new Intent(CheliangxinxileixingActivity.this,PincheActivity.class);
                	intent.putExtra("businessScope", "cheliangxinxi_pc");

                }
                else if(position==5){
                	intent=new Intent(CheliangxinxileixingActivity.this,QichepeijianActivity.class);
                	intent.putExtra("businessScope", "cheliangxinxi_qcpj");

                }
                else if(position==6){
                	intent=new Intent(CheliangxinxileixingActivity.this,XincheActivity.class);
                	intent.putExtra("businessScope", "cheliangxinxi_zhxc");

                }
                else if(position==7){
                	intent=new Intent(CheliangxinxileixingActivity.this,BianminfuwufabuActivity.class);

                	intent.putExtra("businessScope", "cheliangxinxi_zcmy");
                
                }
                else if(position==8){
                	intent=new Intent(CheliangxinxileixingActivity.this,BianminfuwufabuActivity.class);
                	intent.putExtra("businessScope", "cheliangxinxi_jxpl");
                
                }
                else if(position==9){
                	intent=new Intent(CheliangxinxileixingActivity.this,GongchengcetuolajiActivity.class);
          
                	intent.putExtra("businessScope", "cheliangxinxi_gcctlj");

                }
                // "leixin" is added after the branch, to whichever intent that branch built.
                intent.putExtra("leixin", "fabu");
				startActivity(intent);
			
            }
        });
	}
	/**
	 * 添加数据
	 */
	public List<String> addData() {
		// The position numbers tested in the click handler, 0 through 9, follow this insertion
		// order, so adding or reordering an entry means changing the matching branch as well.
		List<String> list = new ArrayList<String>();
		list.add("二手汽车");
		list.add("摩托车");
		list.add("自行车");
		list.add("电动车");
		list.add("拼车");
		list.add("汽车配件");
		list.add("准新车");
		list.add("汽车租赁/美容");
		list.add("驾校陪练");
		list.add("工程车/拖拉机");
		return list;
	}
	
	
	
	/**
	 * Only ll_return is handled, and it closes the screen. Clicks from any other view id fall
	 * through the switch without doing anything.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			}
		}
	};
}
