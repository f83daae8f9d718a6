/*
 * Shows the full details of one home-for-sale listing, built entirely from string extras on the
 * launching Intent; no network request is made for the text. onCreate copies each extra into its
 * view, keeps id, titles and introductions for the share button and shopCode for the source link,
 * and feeds the picture list into the auto-scrolling gallery. The top bar's back and share buttons
 * go through the shared click listener. The call button and the source text are wired by AQuery to
 * the public methods callClicked and shopTiaozhuan by name.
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

/** 购房买房
 * 出售详情页面
 */
public class XinfangchushouxiangxiActivity extends Activity {

    /**
     * Replaced with a fresh AQuery bound to this activity in init, onCreate, shopTiaozhuan and
     * callClicked.
     */
    private AQuery aq;
    String creattime;
    String lianxidianhua,fuwuleibie,fuwutese,dianpumingcheng,dizhi,picture;
    private String shopCode;
    private AutoGalleryView galleryad;
    String title;
    /**
     * Listing id passed to the share sheet; empty until onCreate overwrites it from the "id"
     * extra.
     */
    private String id = "";
    String titles = "";
    String introductions = "";

    /**
     * Handles the two top-bar buttons registered in initTop: return closes this screen, and the
     * share button hands the listing id, title and description to ShareUtil.
     */
    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_return:
                    XinfangchushouxiangxiActivity.this.finish();
                    break;
                case R.id.tv_more:
                    // Uses the values saved during onCreate, which runs before the screen can
                    // receive any taps.
                    ShareUtil.showShare(XinfangchushouxiangxiActivity.this,
                            Constants.gongqiuxinxi_gongqiu_fenxiang,id,titles,introductions);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gongqiuxinxi_xinfangchuxiangxi);
        // initTop and init only register listeners; the texts and shopCode the handlers read are
        // filled in below, before any click can be delivered.
        initTop();
        init();
        aq = new AQuery(this);
        Intent intent=getIntent();
        id = intent.getStringExtra("id");
        // Kept in fields because the share listener needs the title and description after onCreate
        // returns.
        titles = intent.getStringExtra("title").toString().trim();
        introductions = intent.getStringExtra("miaoshu").toString().trim();
        aq.id(R.id.title).text(intent.getStringExtra("title").toString().trim());//标题
        aq.id(R.id.time).text("发布时间  "+Utils.timeLogic(intent.getStringExtra("creatTime").toString().trim()));
        aq.id(R.id.lianxidianhua).text(intent.getStringExtra("lianxidianhua").toString().trim());
        aq.id(R.id.lianxidianhua1).text(intent.getStringExtra("lianxidianhua").toString().trim());
        aq.id(R.id.lianxiren).text(intent.getStringExtra("lianxiren").toString().trim());
        aq.id(R.id.lianxiren1).text(intent.getStringExtra("lianxiren").toString().trim());
        aq.id(R.id.xiaoqu).text(intent.getStringExtra("xiaoqu").toString().trim());
        aq.id(R.id.mianji).text("面积："+intent.getStringExtra("mianji").toString().trim()+"㎡");
        aq.id(R.id.louceng).text("楼层："+intent.getStringExtra("louceng").toString());
        aq.id(R.id.fangling).text("房龄："+intent.getStringExtra("fangling").toString().trim()+"年");
        aq.id(R.id.huxing).text("户型："+intent.getStringExtra("huxing").toString().trim());
        aq.id(R.id.chaoxiang).text("朝向："+intent.getStringExtra("chaoxiang").toString().trim());
        aq.id(R.id.zhuangxiu).text("装修："+intent.getStringExtra("zhuangxiu").toString().trim());
        aq.id(R.id.shoujia).text(intent.getStringExtra("shoujia").toString().trim()+"万元");
        aq.id(R.id.miaoshu).text(intent.getStringExtra("miaoshu").toString().trim());
        aq.id(R.id.laiyuan).text(intent.getStringExtra("source").toString().trim());

        // Not trimmed; an empty string here makes the source link do nothing in shopTiaozhuan.
        shopCode = intent.getStringExtra("shopCode").toString();
        aq.id(R.id.dongjishiwen).text(intent.getStringExtra("dongjishiwen").toString().trim());
        aq.id(R.id.zuijinzhensuo).text(intent.getStringExtra("zuijinzhensuo").toString().trim());
        aq.id(R.id.zuijinyoueryuan).text(intent.getStringExtra("zuijinyoueryuan").toString().trim());
        aq.id(R.id.zuijingongjiaoche).text(intent.getStringExtra("zuijingongjiaoche").toString().trim());
        aq.id(R.id.zuijinchaoshi).text(intent.getStringExtra("zuijinchaoshi").toString().trim());
        aq.id(R.id.qunuanfangshi).text(intent.getStringExtra("qunuanfangshi").toString().trim());
        aq.id(R.id.quyu).text(intent.getStringExtra("quyu").toString().trim());
        galleryad = (AutoGalleryView) findViewById(R.id.scrollAd);
        galleryad.setActivity(this);
        String picture = intent.getStringExtra("picture").toString().trim();

        // The literal text "null" counts as no pictures too, and in that case the whole gallery
        // container is hidden below.
        if (picture!=null && !picture.equals("") && !picture.equals("null")){
            // Comma-separated list: for example "a.jpg,b.jpg" gives two URLs, Constants.imgURL
            // plus Utils.suoluotu2 of each part, shown in that order.
            if (picture.contains(",")){
                String[] infophotoarray = picture.split(",");
                String[] imgs = new String[infophotoarray.length];
                for(int i=0;i<infophotoarray.length;i++){
                    imgs[i]= Constants.imgURL + Utils.suoluotu2(infophotoarray[i]);
                }
                ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
                galleryad.setAdapter(adAdapter, true);
            }else {
                String[] imgs = new String[1] ;
                imgs[0] = Constants.imgURL+Utils.suoluotu2(picture);
                ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
                galleryad.setAdapter(adAdapter, true);
            }
        }else{
            aq.id(R.id.webLinear).visibility(View.GONE);
        }
    }
    public void initTop() {
        TextView fenlei = (TextView) findViewById(R.id.tv_more);
        fenlei.setText(getResources().getString(R.string.share_button));
        ((TextView) findViewById(R.id.tv_title)).setText("详情");
        findViewById(R.id.ll_return).setOnClickListener(click);
        findViewById(R.id.tv_more).setOnClickListener(click);

    }

    public void init() {
        aq = new AQuery(this);
        // AQuery calls these by reflection using the method name, so callClicked and shopTiaozhuan
        // must stay public, take no arguments and keep these exact names.
        aq.id(R.id.dadianhua).clicked(this, "callClicked");
        aq.id(R.id.laiyuan).clicked(this, "shopTiaozhuan");
    }


    //跳转商家信息
    public void shopTiaozhuan(){
        // Opens the shop detail screen with the code from the "shopCode" extra; an empty code
        // means the listing has no linked shop, so the tap is ignored.
        if (!shopCode.equals("")){
            aq = new AQuery(this);
            final Intent intent = new Intent(XinfangchushouxiangxiActivity.this, Shangjiaxiangqing.class);
            intent.putExtra("code", shopCode);
            startActivity(intent);
        }
    }
    //打电话
    public void callClicked() {
        aq = new AQuery(this);
        // The number is read back from the text view filled in onCreate, not from an extra.
        lianxidianhua=(String)aq.id(R.id.lianxidianhua).getText();
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        switch (simState) {
            // Only a ready SIM starts the call; ACTION_CALL dials straight away rather than
            // opening the dialer, which needs the call-phone permission. An absent SIM or any
            // other state silently does nothing.
            case TelephonyManager.SIM_STATE_READY:
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + lianxidianhua));
                startActivity(callIntent);
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
                break;
            default:
                break;
        }
        
    }




}
