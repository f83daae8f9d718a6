/*
 * Shows one auto-parts listing from the values passed in the launching intent, with a picture
 * gallery, a call action, a shop link and a share action. When the "picture" extra holds paths,
 * onCreate also requests four recommended shops. AQuery delivers the resulting JSON array to
 * shopCb, which lists the shops. Without pictures, that whole section is hidden.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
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

public class QichepeijianixiangxiActivity extends Activity {
	private AQuery listAq;
	private AutoGalleryView galleryad;
	private AQuery aq;
	String creattime;
	String dizhi;
	String dianpumingcheng;
	String fuwuleibie;
	String fuwutese;
	String lianxidianhua;
	String picture;
	String id = "";
	String title;
	String titles = "";
	String introductions = "";
	private String shopCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_qichepeijianxiangxi);
		initTop();
		init();

		listAq = new AQuery(this);
		aq = new AQuery(this);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		// Every extra read here with toString must be present, because a missing one is null and
		// the call throws. The title and description are also kept for the share action.
		titles = intent.getStringExtra("title").toString().trim();
		introductions = intent.getStringExtra("miaoshu").toString().trim();
		String creattime = intent.getStringExtra("creatTime");
		aq.id(R.id.title).text(intent.getStringExtra("title").toString().trim());
		aq.id(R.id.lianxiren).text(
				intent.getStringExtra("lianxiren").toString().trim());
		aq.id(R.id.lianxidianhua).text(
				intent.getStringExtra("lianxidianhua").toString().trim());
		aq.id(R.id.time).text(
				intent.getStringExtra("creatTime").toString().trim());
		aq.id(R.id.shoujia).text(
				intent.getStringExtra("shoujia").toString().trim());
		aq.id(R.id.miaoshu).text(
				intent.getStringExtra("miaoshu").toString().trim());
		aq.id(R.id.gongxu).text(
				intent.getStringExtra("gongxu").toString().trim());
		aq.id(R.id.laiyuan)
				.text(intent.getStringExtra("source").toString().trim());
		// When shopCode is empty, a tap on the source view does nothing in shopTiaozhuan.
		shopCode = intent.getStringExtra("shopCode").toString();
		galleryad = (AutoGalleryView) findViewById(R.id.scrollAd);
		galleryad.setActivity(this);

		// An empty value or the literal "null" hides the picture and shop section. Each
		// comma-separated path becomes one gallery image.
		String picture = intent.getStringExtra("picture").toString().trim();
		if (null != picture && !picture.equals("") && !picture.equals("null")) {
			{ // 轮播图
				String infophotoarray[] = picture.split(",");
				String[] imgs = new String[infophotoarray.length];

				for (int i = 0; i < infophotoarray.length; i++) {
					// Each path goes through Utils.suoluotu2 and is then prefixed with
					// Constants.imgURL, so "a.jpg,b.jpg" yields two gallery entries.
					imgs[i] = Constants.imgURL
							+ Utils.suoluotu2(infophotoarray[i]);
				}

				ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
				galleryad.setAdapter(adAdapter, true);
			}

			// Requests the first page with four shops. AQuery calls shopCb by name, so its
			// parameters must stay (String, JSONArray, AjaxStatus).
			String url = Constants.apiURL + "/appShopPageMain.action?pageNo=1&pageCount=4";
			aq.ajax(url, JSONArray.class,
					QichepeijianixiangxiActivity.this, "shopCb");
		} else {
			aq.id(R.id.webLinear).visibility(View.GONE);
		}
	}

	@SuppressWarnings("deprecation")
	/** 标题栏 */
	public void initTop() {
		TextView fenlei = (TextView) findViewById(R.id.tv_more);
		fenlei.setText(getResources().getString(R.string.share_button));
		TextView laiyuan = (TextView) findViewById(R.id.tv_title);
		laiyuan.setText("信息详情");
		findViewById(R.id.ll_return).setOnClickListener(click);
		findViewById(R.id.tv_more).setOnClickListener(click);
	}

	public void init() {
		aq = new AQuery(this);
		// Both phone views dial through callClicked, bound by name through AQuery.
		aq.id(R.id.dadianhua).clicked(QichepeijianixiangxiActivity.this,
				"callClicked");
		aq.id(R.id.dianhua).clicked(QichepeijianixiangxiActivity.this,
				"callClicked");
	    aq.id(R.id.laiyuan).clicked(this, "shopTiaozhuan");	
	}
	
	public void shopTiaozhuan() {
		
		if (!shopCode.equals("")) {
			aq = new AQuery(this);
			Intent intent = new Intent(this, Shangjiaxiangqing.class);
			intent.putExtra("code", shopCode);
			startActivity(intent);
		}

	}

	public void callClicked() {
		aq = new AQuery(this);
		// Reads the number from the shown view, not from the intent. The call starts only when the
		// SIM reports READY; otherwise the tap does nothing. ACTION_CALL dials at once, which
		// needs the CALL_PHONE permission.
		lianxidianhua = (String) aq.id(R.id.lianxidianhua).getText();
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		boolean canCall = (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY);
		if (canCall) {
			Intent callIntent = new Intent(
					android.content.Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + lianxidianhua));
			startActivity(callIntent);
		}
	}

	/** 推荐商铺 */
	public void shopCb(String url, JSONArray json, AjaxStatus status)
			throws JSONException {
		List<JSONObject> items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this,R.layout.content_item_s, items) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					// A row is inflated only when none is offered for reuse. listAq.recycle then
					// rebinds the query to that row, so the ids resolve inside it.
					convertView = getLayoutInflater().inflate(R.layout.content_item_s,null);
				}
				JSONObject jo = getItem(position);
				 AQuery aq = listAq.recycle(convertView);
				 // A missing name or address falls back to the placeholder text. The gao view
				 // shows the row's current height, which is 0 for a freshly inflated row that has
				 // not been laid out yet.
				 aq.id(R.id.shangjimingcheng).text(jo.optString("name","商家名称不详"));
				 aq.id(R.id.zeng).text(jo.optString("address","暂无活动"));
				 aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			}
		};
		aq.id(R.id.list).adapter(aa);
	}

	/** 监听 详情方法 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tv_more:
				ShareUtil.showShare(QichepeijianixiangxiActivity.this,
						Constants.gongqiuxinxi_gongqiu_fenxiang, id, titles,
						introductions);
				break;
			default:
				break;
			}
		}

	};
}
