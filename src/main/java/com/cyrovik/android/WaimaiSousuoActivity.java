/*
 * Lets the user search takeaway merchants by keyword and lists the matches. Tapping the action
 * button hides the keyboard and sends a request through AQuery, which hands the JSON reply to
 * pageCb. pageCb turns the data array into the items list, wraps that list in an adapter and
 * attaches it to the list view. itemClicked reads the same items list by position, so taps match
 * rows only because pageCb replaces both together.
 */
package com.cyrovik.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaimaiSousuoActivity extends  NoTitleActivity {

	private  AQuery  aq;
	private AQuery listaq;
	private List<JSONObject> items; 
	private ArrayAdapter<JSONObject> aa;
	private String url  ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.waimaisousuo);
		items =  new ArrayList<JSONObject>();

		aq = new AQuery(this);
		listaq = new AQuery(this);
		aq.id(R.id.progress).visibility(View.GONE);
		final TextView  sousuoedit = (TextView) findViewById(R.id.sousuoedit);
		sousuoedit.setVisibility(View.VISIBLE);
		sousuoedit.setHint("请输入商家关键字");
		TextView  tvTitle = (TextView) findViewById(R.id.tv_title222);
		tvTitle.setVisibility(View.GONE);

		//把按钮变为  搜索按钮
		final TextView  fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText("搜索");
		fenlei.setVisibility(View.VISIBLE);
		fenlei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(fenlei.getWindowToken(), 0); //强制隐藏键盘
				// The keyword is percent-encoded, so a query such as a b becomes a%20b. The fixed
				// parameters ask for the first page of ten results. The area code is read from a
				// static field at the moment of the click.
				String  url = Constants.bendishanghuUrl+"?name="+Uri.encode(sousuoedit.getText().toString())+"&iswaimai=y&pageNo=1&pageCount=10&status=2"+"&areaCode="+BangjiazaixianActivity.area;
				//进行搜索
				aq.progress(R.id.progress).ajax(url, JSONObject.class, WaimaiSousuoActivity.this, "pageCb");
			}
		});
	}

	/**
	 * AQuery calls this method by the name given in the click handler, so its name and its
	 * (String, JSONObject, AjaxStatus) parameters must stay as they are. A null reply leaves the
	 * earlier results on screen.
	 */
	public void  pageCb(String url,JSONObject json,AjaxStatus status) throws JSONException{
		if (json == null) {
			return;
		}
		aq = new AQuery(this);
		items = JsonUtils.toList(json.optJSONArray("data"));
		aa = new ArrayAdapter<JSONObject>(this, R.layout.waimai, items){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null){
					convertView = getLayoutInflater().inflate(R.layout.waimai, null);
				}

				JSONObject  jo = getItem(position);
				AQuery aq = new AQuery(convertView);
				String  imgstrs = jo.optString("mainPhoto","");
				// When mainPhoto holds several names separated by commas, only the first is shown,
				// so a.jpg,b.jpg loads imgURL plus a.jpg.
				if(imgstrs.contains(",")){
					String[] imgarr =  imgstrs.split(",");
					aq.id(R.id.img).image(Constants.imgURL+imgarr[0]);
				}else{
					aq.id(R.id.img).image(Constants.imgURL+jo.optString("mainPhoto",""),true,true,200,0);
				}
				aq.id(R.id.dianpumingcheng).text(jo.optString("name",""));
				aq.id(R.id.activityTitle).text("送餐上门");
				aq.id(R.id.clickNum).text("浏览"+jo.optString("clickNum","")+"次");
				aq.id(R.id.address).text(jo.optString("address",""));
				aq.id(R.id.addresskey).text(jo.optString("addressKey",""));
				return convertView;
			}

		};
		aq = new AQuery(this);
		ListView  lv  =	aq.id(R.id.sousuolistview).adapter(aa).itemClicked(this, "itemClicked").getListView();
		Utils.setListViewHeight(lv);
	}
	/**
	 * AQuery binds this method by name in pageCb. The tapped position indexes items, and the
	 * merchant's code goes on to the detail screen.
	 */
	public void  itemClicked(AdapterView<?> parent, View view, int position, long id){
		JSONObject  jo = items.get(position);
		Intent  intent = new Intent(this,Shangjiaxiangqing.class);
		intent.putExtra("code", jo.optString("code"));
		startActivity(intent);
	}
}
