/*
 * Shows one second-hand-housing wanted listing whose fields all arrive as String extras on the
 * launching intent, with no request made for the text. onCreate fills the views and turns the
 * comma-separated "picture" extra into full image URLs for the AutoGalleryView. It also keeps id,
 * title and miaoshu for sharing. Clicks are wired in init (call button and source label, bound by
 * AQuery method name) and in initTop (back and share, through the shared click listener).
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.ui.ImageAdapter;
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.util.ShareUtil;
import com.cyrovik.android.util.Utils;

public class ErshoufangqiugouxiangxiActivity extends Activity {


    private AutoGalleryView galleryad;
    private AQuery aq;
    /**
     * Taken from the "shopCode" extra. An empty value disables the jump to the shop page.
     */
    private String shopCode;

    private String id = "";
    String title, dianpumingcheng, fuwuleibie, fuwutese, lianxidianhua,
            dizhi, picture, creattime;
    /**
     * Trimmed title and description, kept for the share action in click.
     */
    String titles = "", introductions = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gongqiuxinxi_ershoufangqiugouxiangxi);
        initTop();
        // init() runs before aq is assigned below, so it creates its own AQuery for the click
        // bindings.
        init();
        aq = new AQuery(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // Every extra read with toString() must be supplied. A missing one makes getStringExtra
        // return null, and the call throws.
        titles = intent.getStringExtra("title").toString().trim();
        introductions = intent.getStringExtra("miaoshu").toString().trim();
        aq.id(R.id.title).text(intent.getStringExtra("title").toString().trim());
        aq.id(R.id.time).text("发布时间  " + Utils.timeLogic(intent.getStringExtra("creatTime").toString().trim()));
        aq.id(R.id.lianxidianhua).text(intent.getStringExtra("lianxidianhua").toString().trim());
        aq.id(R.id.lianxidianhua1).text(intent.getStringExtra("lianxidianhua").toString().trim());
        aq.id(R.id.lianxiren).text(intent.getStringExtra("lianxiren").toString().trim());
        aq.id(R.id.lianxiren1).text(intent.getStringExtra("lianxiren").toString().trim());
        aq.id(R.id.xiaoqu).text(intent.getStringExtra("xiaoqu").toString().trim());
        aq.id(R.id.zhuangxiu).text(intent.getStringExtra("zhuangxiu").toString().trim());
        aq.id(R.id.huxing).text(intent.getStringExtra("huxing").toString().trim());
        aq.id(R.id.dizhi).text(intent.getStringExtra("dizhi").toString().trim());
        // The price is shown with the unit appended, so "120" displays as "120万元".
        aq.id(R.id.shoujia).text(intent.getStringExtra("qiwangshoujia").toString().trim() + "万元");
        aq.id(R.id.miaoshu).text(intent.getStringExtra("miaoshu").toString().trim());
        aq.id(R.id.laiyuan).text(intent.getStringExtra("source").toString().trim());
        shopCode = intent.getStringExtra("shopCode").toString();
        galleryad = (AutoGalleryView) findViewById(R.id.scrollAd);
        galleryad.setActivity(this);
        String picture = intent.getStringExtra("picture").toString().trim();
        // An empty picture string, or the literal "null", hides the picture area instead of
        // loading a gallery.
        if (picture == null || picture.equals("") || picture.equals("null")) {
            aq.id(R.id.webLinear).visibility(View.GONE);
        } else {
            if (picture.contains(",")) {
                // For example, "a.jpg,b.jpg" gives two URLs, each made of Constants.imgURL
                // followed by Utils.suoluotu2 of the name.
                String[] infophotoarray = picture.split(",");
                String[] imgs = new String[infophotoarray.length];
                for (int i = 0; i < infophotoarray.length; i++) {
                    imgs[i] = Constants.imgURL + Utils.suoluotu2(infophotoarray[i]);
                }
                ImageAdapter adAdapter = new ImageAdapter(ErshoufangqiugouxiangxiActivity.this, imgs, aq);
                galleryad.setAdapter(adAdapter, true);
            } else {
                String[] imgs = {Constants.imgURL + Utils.suoluotu2(picture)};
                ImageAdapter adAdapter = new ImageAdapter(ErshoufangqiugouxiangxiActivity.this, imgs, aq);
                galleryad.setAdapter(adAdapter, true);

            }
        }
    }

    public void initTop() {
        TextView fenlei = (TextView) findViewById(R.id.tv_more);
        fenlei.setText(getResources().getString(R.string.share_button));
        TextView tv_top = (TextView) findViewById(R.id.tv_title);
        tv_top.setText("详情");

        findViewById(R.id.ll_return).setOnClickListener(click);
        findViewById(R.id.tv_more).setOnClickListener(click);
    }

    public void init() {
        aq = new AQuery(this);
        aq.id(R.id.dadianhua).clicked(this, "callClicked");
        aq.id(R.id.laiyuan).clicked(this, "shopTiaozhuan");
    }

    public void shopTiaozhuan() {
        // Opens the shop page only when a shop code came with the listing; otherwise the tap does
        // nothing.
        if (!shopCode.equals("")) {
            aq = new AQuery(ErshoufangqiugouxiangxiActivity.this);
            Intent intent = new Intent(ErshoufangqiugouxiangxiActivity.this, Shangjiaxiangqing.class);
            intent.putExtra("code", shopCode);
            startActivity(intent);
        }
    }

    public void callClicked() {
        aq = new AQuery(ErshoufangqiugouxiangxiActivity.this);
        // The number is read back from the displayed view, which holds the trimmed "lianxidianhua"
        // extra.
        lianxidianhua = (String) aq.id(R.id.lianxidianhua).getText();
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        // Dials only when getSimState() returns 5; for any other state the click does nothing.
        // ACTION_CALL also needs the CALL_PHONE permission.
        if (simState == 5) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + lianxidianhua));
            startActivity(callIntent);
        }
    }

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_return:
                    finish();
                    break;
                case R.id.tv_more:
                    // Shares the listing id, title and description captured in onCreate, passed
                    // with Constants.gongqiuxinxi_gongqiu_fenxiang.
                    ShareUtil.showShare(ErshoufangqiugouxiangxiActivity.this, Constants.gongqiuxinxi_gongqiu_fenxiang, ErshoufangqiugouxiangxiActivity.this.id, ErshoufangqiugouxiangxiActivity.this.titles, ErshoufangqiugouxiangxiActivity.this.introductions);
                    break;
            }
        }
    };

}
