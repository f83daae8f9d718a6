/*
 * Shows one vehicle listing built from intent extras, together with an image gallery, call and
 * share actions, a link to the shop page and a list of shops. onCreate first binds the title bar
 * and the click callbacks, then copies each extra into its text view. It then turns the
 * comma-separated picture field into gallery URLs and requests the shop list, which shopCb puts
 * into R.id.list. Every extra that is read with toString() has to be present. The price unit
 * depends on businessScope.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.ui.ImageAdapter;
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.ShareUtil;
import com.cyrovik.android.util.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheliangxinxixiangxiActivity extends Activity{
	private AQuery listAq;
	private AQuery aq;
	/**
	 * Of these fields, only lianxidianhua is assigned here, in callClicked, from the number shown
	 * on screen.
	 */
	String lianxidianhua,fuwuleibie,fuwutese,dizhi,dianpumingcheng,picture,title,creattime;
	SharedPreferences share = null;
	private AutoGalleryView galleryad;
	private String id;
	private String shopCode;
	/**
	 * onCreate fills these from the trimmed title and miaoshu extras, and the share action passes
	 * them to ShareUtil.showShare.
	 */
	String introductions="",titles="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_cheliangxinxixiangxi);
		share = this.getSharedPreferences("user", Context.MODE_PRIVATE);
		
		initTop();//标题栏
		
		// init creates its own AQuery and registers click callbacks by method name. Replacing aq
		// afterwards leaves those callbacks in place, because they are attached to the views
		// themselves.
		init();//绑定点击事件
		
		listAq = new AQuery(this);
        aq = new AQuery(this);
        
        Intent intent = this.getIntent();
        id = intent.getStringExtra("id");
        titles = intent.getStringExtra("title").toString().trim();
        introductions = intent.getStringExtra("miaoshu").toString().trim();
	    intent.getStringExtra("creatTime");
        aq.id(R.id.title).text(intent.getStringExtra("title").toString().trim());
        aq.id(R.id.lianxiren).text(intent.getStringExtra("lianxiren").toString().trim());
        
        aq.id(R.id.title1).text(intent.getStringExtra("lianxiren").toString().trim());
        aq.id(R.id.lianxidianhua).text(intent.getStringExtra("lianxidianhua").toString().trim());
        aq.id(R.id.lianxidianhua1).text(intent.getStringExtra("lianxidianhua").toString().trim());
        aq.id(R.id.fabushijian).text(intent.getStringExtra("creatTime").toString().trim());
        // Only businessScope "cheliangxinxi_qcpj" switches the unit to "元" and hides R.id.qcpj.
        // Any other value, or a missing extra, uses "万元".
        if(intent.getStringExtra("businessScope") != null
				&& intent.getStringExtra("businessScope").toString().trim().equals("cheliangxinxi_qcpj")){
            aq.id(R.id.mm).text("元");
            aq.id(R.id.qcpj).visibility(View.GONE);
        }else{
        	 aq.id(R.id.mm).text("万元");
        }
        
        aq.id(R.id.money).text(intent.getStringExtra("shoujia").toString().trim());
        
        aq.id(R.id.pinpai).text(intent.getStringExtra("pinpai").toString().trim());
        aq.id(R.id.paiqiliang).text(intent.getStringExtra("paiqiliang").toString().trim());
        aq.id(R.id.biansuxiang).text(intent.getStringExtra("biansuxiang").toString().trim());
        aq.id(R.id.yanse).text(intent.getStringExtra("yanse").toString().trim());
        aq.id(R.id.shangpaishijian).text(intent.getStringExtra("shangpaishijian").toString().trim());
        // The trimmed mileage is shown with "万公里" appended.
        aq.id(R.id.licheng).text(intent.getStringExtra("xingshilicheng").toString().trim()+"万公里");
        
        aq.id(R.id.xiangxixinxi).text(intent.getStringExtra("miaoshu").toString().trim());
        aq.id(R.id.laiyuan).text(intent.getStringExtra("source").toString().trim());
        // Kept untrimmed. An empty value stops shopTiaozhuan from opening the shop page.
        shopCode = intent.getStringExtra("shopCode").toString();
        
        galleryad = (AutoGalleryView) this
				.findViewById(R.id.scrollAd);// 头部的广告图
		galleryad.setActivity(this);
		
		
        String picture = intent.getStringExtra("picture").toString().trim();
        // A picture extra that is empty or the literal text "null" hides the whole webLinear
        // block, and no gallery adapter is set.
        if (picture == null || picture.equals("") || picture.equals("null")) {
        	aq.id(R.id.webLinear).visibility(View.GONE);
			
		}else{
			if(picture.contains(",")){
				// For example, "a.jpg,b.jpg" splits into two entries, each becoming
				// Constants.imgURL plus Utils.suoluotu2 of that name, which gives a two-image
				// gallery. The single-picture branch below builds the same one-element array
				// directly.
				String[] infophotoarray = picture.split(",");
				String[] imgs = new String[infophotoarray.length];
				for (int i = 0; i < infophotoarray.length; i++) {
					imgs[i] = Constants.imgURL +
							Utils.suoluotu2(infophotoarray[i]);
				}
				ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
				galleryad.setAdapter(adAdapter, true);
			}else{
				String[] imgs = new String[1];
				imgs[0] = Constants.imgURL+Utils.suoluotu2(picture);
				ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
				galleryad.setAdapter(adAdapter, true);
			}
		
        
		
		}
        // This request is issued whether or not a picture is present.
        String url = Constants.apiURL+"/appShopPageMain.action?pageNo=1&pageCount=4";
        // This request runs whether or not a gallery was built.
        aq.ajax(url, JSONArray.class, this, "shopCb");
       
	}
	
	public void initTop(){
		//获取分享控件tv_more实例
		TextView fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText(this.getResources().getString(R.string.share_button));
		((TextView)findViewById(R.id.tv_title)).setText("信息详情");
		//获取返回控件ll_return实例,并绑定事件
		this.findViewById(R.id.ll_return).setOnClickListener(click);
		// tv_more goes through the same listener as the back button, where its case opens the
		// share dialog.
		findViewById(R.id.tv_more).setOnClickListener(click);
	}
	
	
	public void init(){
		aq = new AQuery(this);
		 // dadianhua and dianhua both trigger callClicked, and laiyuan triggers shopTiaozhuan.
		 // AQuery calls these no-argument methods by name, so their names must stay as written.
		 aq.id(R.id.dadianhua).clicked(this,"callClicked");
		 aq.id(R.id.dianhua).clicked(this,"callClicked");
		 aq.id(R.id.laiyuan).clicked(this,"shopTiaozhuan");
	}
	
	public void shopTiaozhuan(){
		// Opens Shangjiaxiangqing only when shopCode is non-empty, and passes it as the "code"
		// extra.
		if (!shopCode.equals("")) {
			aq = new AQuery(this);
			Intent intent =new Intent(this, Shangjiaxiangqing.class);
			intent.putExtra("code", shopCode);
			startActivity(intent);
		}
	}
	
	/***
	 * 点击拨打电话按钮
	 */
	public  void callClicked(){
			aq = new AQuery(this);
			// The number is read back from the lianxidianhua TextView, so it dials the trimmed
			// value onCreate put on screen rather than re-reading the intent.
			lianxidianhua = (String)aq.id(R.id.lianxidianhua).getText();
			TelephonyManager telMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 
	        int simState = telMgr.getSimState(); 
	        // Only SIM_STATE_READY places a call, and every other SIM state does nothing with no
	        // feedback. ACTION_CALL dials at once without the dialer's confirmation screen, which
	        // needs the CALL_PHONE permission.
	        switch (simState) { 
	        case TelephonyManager.SIM_STATE_READY: 
	        	Intent callIntent=new Intent(Intent.ACTION_CALL);  
		        callIntent.setData(Uri.parse("tel:"+lianxidianhua));   
		        startActivity(callIntent);   
	            break; 
	        
			}

	}
	
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:
				// Shares using the "id" extra and the trimmed title and description captured in
				// onCreate.
				ShareUtil.showShare(CheliangxinxixiangxiActivity.this, Constants.gongqiuxinxi_gongqiu_fenxiang, id, titles, introductions);
				break;
			}
		}
	};
	/**
	 * Unlike the listing screen, the list is kept in a local variable, rows use content_item_s,
	 * and no item click handler is registered.
	 */
	public void shopCb(String url, JSONArray json, AjaxStatus status) throws JSONException {
        List<JSONObject> items = JsonUtils.toList(json);
        ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this, R.layout.content_item_s,items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = getLayoutInflater();
                    v = vi.inflate(R.layout.content_item_s, null);
                }
                JSONObject jo = getItem(position);
                // recycle rebinds listAq to this row, so the lookups below stay inside it.
                AQuery aq = listAq.recycle(v);
				aq.id(R.id.shangjimingcheng).text(jo.optString("name", "商家名称不详"));
                aq.id(R.id.zeng).text(jo.optString("address","暂无活动"));
                aq.id(R.id.gao).text(String.valueOf(v.getHeight()));
                return v;
            }
        };
        aq.id(R.id.list).adapter(aa);
    }
	
}
