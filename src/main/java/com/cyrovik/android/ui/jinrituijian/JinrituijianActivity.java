/*
 * Shows a recommendation screen. onCreate sets the title, then sends two asynchronous AQuery
 * requests filtered by BangjiazaixianActivity.area: one for the shop list and one for banner
 * images. AQuery calls shopCb and adsCallback by name, so they must stay public with the (String,
 * JSONArray, AjaxStatus) signature. shopCb fills the list and stores the parsed rows in items.
 * itemClicked later reads items by position to open HuiyuanzhuanquActivity for the tapped shop.
 */
package com.cyrovik.android.ui.jinrituijian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.BangjiazaixianActivity;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.ui.bendicuxiao.HuiyuanzhuanquActivity;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;
import com.cyrovik.android.util.cycleviewpager.CycleViewPagerInitActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *今日推荐界面
 */
public class JinrituijianActivity extends NoTitleActivity{
	private AQuery aq;
	private	AQuery aq2;
	/**
	 * Base AQuery that getView points at each row view through recycle.
	 */
	private AQuery listAq;						//列表商家
	private AutoGalleryView galleryad3;
	/**
	 * Parsed shop rows, the same list the adapter shows, so a click position indexes it directly.
	 */
	private List<JSONObject> items;				//商家集合
	
	List<JSONObject> guangaolist  = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.jinrituijian_jinrituijian);
		initTop();
		listAq = new AQuery(this);
		// Must be created before guangao(), which sends its request through aq.
		aq = new AQuery(this);
		String url = Constants.jinrituijian_url+"?infoArea="+BangjiazaixianActivity.area;
		aq.ajax(url, JSONArray.class,this,"shopCb");
		guangao();
		
	}
	public void guangao() {
      
        try {
        	
			String url = Constants.MAINURL+"mWrapImgWebInterface/appSearchWrapImgInfo.action?type=17"+"&infoArea="+BangjiazaixianActivity.area;

			
			// The result arrives asynchronously in adsCallback, and it may arrive before or after
			// the shop list result.
			aq.ajax(url, JSONArray.class,this,"adsCallback");
        	
        	
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
	
	public void adsCallback(String url,JSONArray data,AjaxStatus status) {
		
		// A null result leaves the banner area as it is. An empty array hides webLinear3, and a
		// non-empty one builds the rotating banner inside fragment_cycle_viewpager_content.
		if(data!=null){
			try {
				guangaolist = JsonUtils.toList(data);
				if(guangaolist.size()>0){
					CycleViewPagerInitActivity cvpia = new CycleViewPagerInitActivity(this);
					cvpia.configImageLoader();
					cvpia.initialize(guangaolist, R.id.fragment_cycle_viewpager_content);
				}else{
					aq.id(R.id.webLinear3).visibility(View.GONE);
				}
				
			} catch (JSONException e) {

				// A malformed array is only marked on stdout, and the banner area stays unchanged.
				System.out.println("##1");
			}

		}

	}
	public void initTop() {
		TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setText("今日推荐");
	}

	//获取商家
	public void shopCb(String url ,JSONArray json,AjaxStatus status) throws JSONException{
		
			aq = new AQuery(this);
			 items =  JsonUtils.toList(json);//商家集合
			ArrayAdapter aa= new ArrayAdapter<JSONObject>(this,R.layout.bendicuxiao_liebiao_listview_item,items) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					if (convertView == null) {
						convertView = getLayoutInflater().inflate( 
								R.layout.bendicuxiao_liebiao_listview_item, null);
					}
					JSONObject jo = getItem(position);
					// Points the shared listAq at this row so the id lookups below resolve inside
					// the row and not across the whole screen.
					AQuery aq = listAq.recycle(convertView);
                    String imgstrs = jo.optString("photos","");
                    // Only the first of several comma-separated photos is shown, e.g.
                    // "a.jpg,b.jpg" loads a.jpg.
                    if(imgstrs.contains(",")){
                    	String[] imgarr = imgstrs.split(",");
  			          aq.id(R.id.img).image(Constants.imgURL+Utils.suoluotu(imgarr[0]));
                     }else{
                      aq.id(R.id.img).image(Constants.imgURL+Utils.suoluotu(jo.optString("photos",""))); 
                   }
   
					aq.id(R.id.shopName).text(jo.optString("shopName", ""));
					aq.id(R.id.title).text(jo.optString("title", ""));	
					// Joins the two fields with no separator, e.g. "A" and "12 Road" give "A12
					// Road".
					aq.id(R.id.shijian).text(jo.optString("adressKey","")+jo.optString("address",""));
					
					String qystr = jo.optString("areaCode", "");
						
					// infoType may hold several tags, and each matching check overwrites hd_img,
					// so the last match in this order wins, e.g. "youhuiquan,kaiyedaji" shows
					// lxwm_kaiyedaji.
					String  biaoqiancail = jo.optString("infoType","");
					if (biaoqiancail.contains("huiyuandazhe")) {
						aq.id(R.id.hd_img).image(R.drawable.lxwm_huiyuanzhekou);
					}
					if (biaoqiancail.contains("youhuiquan")) {
						aq.id(R.id.hd_img).image(R.drawable.lxwm_daijinquan);
					}
					if (biaoqiancail.contains("gouwuzengpin")) {
						aq.id(R.id.hd_img).image(R.drawable.lxwm_gouwuzengpin);
					}
					if (biaoqiancail.contains("xianshicuxiao")) {
						aq.id(R.id.hd_img)
								.image(R.drawable.lxwm_xianshicuxiao);
					}
					if (biaoqiancail.contains("xiaofeijifen")) {
						aq.id(R.id.hd_img)
								.image(R.drawable.lxwm_jifenzengsong);
					}
					if (biaoqiancail.contains("kaiyedaji")) {
						aq.id(R.id.hd_img)
								.image(R.drawable.lxwm_kaiyedaji);
					}
					if (biaoqiancail.contains("jifenduihuan")) {
						aq.id(R.id.hd_img)
								.image(R.drawable.lxwm_jifenduihuan);
					}
					if (biaoqiancail.contains("tejiashangpin")) {
						aq.id(R.id.hd_img).image(
								R.drawable.lxwm_tejiashangpin);
					}
					if(biaoqiancail.contains("zhaopinxinxi")){
						aq.id(R.id.hd_img)
								.image(R.drawable.lxwm_zhaopinxinxi);
					}
					if(biaoqiancail.contains("xinpindaohuo")){
						aq.id(R.id.hd_img)
								.image(R.drawable.lxwm_xinpindaohuo);
					}
					if(biaoqiancail.contains("songhuoshangmen")){
						aq.id(R.id.hd_img).image(R.drawable.lxwm_xiaofeiyuding);
					}
					
					aq.id(R.id.fabushijian).text(Utils.timeLogic(jo.optString("addTime", "")));
					
					aq.id(R.id.fabushijian).text(Utils.timeLogic(jo.optString("addTime", "")));
					return convertView;
				}

			};
			aq = new AQuery(this);
			// itemClicked is bound by name and receives the tapped row's position.
			ListView lv = aq.id(R.id.listview).adapter(aa).itemClicked(this,"itemClicked").getListView();
			Utils.setListViewHeight(lv);
	}
	
	
	//列表条目点击跳转至会员专区界面
		public void itemClicked(AdapterView<?> av, View v, int pos, long id) {
			// pos equals the index into items because the adapter was built on that same list.
			JSONObject jo = items.get(pos);//获得当前条目
			Intent intent = new Intent(JinrituijianActivity.this,HuiyuanzhuanquActivity.class);
			//传递需要参数
			intent.putExtra("id", jo.optString("id"));//添加数据
			intent.putExtra("code", jo.optString("shopCode"));
			intent.putExtra("shopName", jo.optString("shopName"));
			// hdtype is fixed to jinrituijian for every shop opened from this list, and picture is
			// empty when infoPhoto is absent.
			intent.putExtra("hdtype", "jinrituijian");
			intent.putExtra("picture", jo.optString("infoPhoto",""));
			startActivity(intent);//Inten启动指定意图
		}
	
}
