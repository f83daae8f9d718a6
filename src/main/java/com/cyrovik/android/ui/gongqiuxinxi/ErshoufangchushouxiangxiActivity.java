/*
 * Shows the full listing of one second-hand home for sale, taking every value from string extras
 * of the launching Intent and writing them into the layout through AQuery. onCreate first binds
 * the facility checkboxes, the title bar and the click handlers, then fills the text views, ticks
 * checkboxes by keyword, and loads a photo gallery from a comma-separated picture list. The id,
 * title and description that onCreate keeps in fields feed the share button. The shop code feeds
 * the source link. The call button reads the phone number back from the view it was written to.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.ui.ImageAdapter;
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.util.ShareUtil;
import com.cyrovik.android.util.Utils;

public class ErshoufangchushouxiangxiActivity extends Activity {


    private AQuery aq;
    private AutoGalleryView galleryad;
    private CheckBox chuang;
    private CheckBox jiaju;
    private CheckBox nuanqi;
    private CheckBox meiqi;
    private CheckBox kuandai;
    private CheckBox youxiandianshi;
    private CheckBox kongtiao;
    private CheckBox bingxiang;
    private CheckBox reshuiqi;
    private CheckBox xiyiji;
    private CheckBox weibolu;
    private CheckBox dianti;
    private CheckBox dianrekang;


    String lianxidianhua;



    String dianpumingcheng;
    String dizhi;
    String fuwuleibie;
    String fuwutese;
    String picture;
    String title;

    String creattime;



    /**
     * Shop code from the "shopCode" extra; an empty string means the source link leads nowhere.
     */
    private String shopCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gongqiuxinxi_ershoufangchushouxiangxi);

        // initCheckBox must run before the facility keywords are matched below, since the checkbox
        // fields stay null until it finds them; init wires the dial and source click handlers.
        initCheckBox();
        initTop();
        init();

        aq = new AQuery(this);

        // Each extra read with toString() must be present in the Intent, otherwise onCreate throws
        // a NullPointerException before the screen is filled.
        Intent intent = getIntent();
         // Kept in fields for the share click handler, which passes them to ShareUtil.
         id = intent.getStringExtra("id");
         titles = intent.getStringExtra("title").toString().trim();
         introductions = intent.getStringExtra("miaoshu").toString().trim();

        aq.id(R.id.title).text(intent.getStringExtra("title").toString().trim());
        aq.id(R.id.time).text("发布时间  "+Utils.timeLogic(intent.getStringExtra("creatTime").toString().trim()));
        aq.id(R.id.lianxidianhua).text(intent.getStringExtra("lianxidianhua").toString().trim());
        aq.id(R.id.lianxidianhua1).text(intent.getStringExtra("lianxidianhua").toString().trim());
        aq.id(R.id.lianxiren).text(intent.getStringExtra("lianxiren").toString().trim());
        aq.id(R.id.lianxiren1).text(intent.getStringExtra("lianxiren").toString().trim());
        aq.id(R.id.xiaoqu).text(intent.getStringExtra("xiaoqu").toString().trim());
        // Labels and units are appended here, so these extras are expected to carry bare values,
        // e.g. "89" shows as 面积：89㎡.
        aq.id(R.id.mianji).text("面积："+intent.getStringExtra("mianji").toString().trim() +"㎡");
        aq.id(R.id.louceng).text("楼层："+intent.getStringExtra("louceng").toString());
        aq.id(R.id.fangling).text("房龄："+intent.getStringExtra("fangling").toString().trim()+"年");
        aq.id(R.id.huxing).text("户型："+intent.getStringExtra("huxing").toString().trim());
        aq.id(R.id.chaoxiang).text("朝向："+intent.getStringExtra("chaoxiang").toString().trim());
        aq.id(R.id.zhuangxiu).text("装修："+intent.getStringExtra("zhuangxiu").toString().trim());
        aq.id(R.id.shoujia).text(intent.getStringExtra("shoujia").toString().trim()+"万元");
        aq.id(R.id.miaoshu).text(intent.getStringExtra("miaoshu").toString().trim());

        aq.id(R.id.dongjishiwen).text(intent.getStringExtra("dongjishiwen").toString().trim()+"摄氏度");
        aq.id(R.id.zuijinzhensuo).text(intent.getStringExtra("zuijinzhensuo").toString().trim()+"米");
        aq.id(R.id.zuijinyoueryuan).text(intent.getStringExtra("zuijinyoueryuan").toString().trim()+"米");
        aq.id(R.id.zuijingongjiaoche).text(intent.getStringExtra("zuijingongjiaoche").toString().trim()+"米");
        aq.id(R.id.zuijinchaoshi).text(intent.getStringExtra("zuijinchaoshi").toString().trim()+"米");
        aq.id(R.id.qunuanfangshi).text(intent.getStringExtra("qunuanfangshi").toString().trim());
        aq.id(R.id.quyu).text(intent.getStringExtra("quyu").toString().trim());

        // These two extras are read without toString(), so a missing or empty value passes
        // TextUtils.isEmpty and is shown with a "not filled in" label instead.
        String bashan = intent.getStringExtra("bashan");
        String dinglou = intent.getStringExtra("dinglou");

        if(TextUtils.isEmpty(bashan)){
            bashan="是否把山：未填写";
        }else{
            bashan="是否把山："+bashan;
        }
        if(TextUtils.isEmpty(dinglou)){
            dinglou="是否顶楼：未填写";
        }else{
            dinglou="是否顶楼："+dinglou;
        }


        aq.id(R.id.bashan).text(bashan);
        aq.id(R.id.dinglou).text(dinglou);


        // Facilities arrive as one string, and each checkbox is ticked when its keyword occurs
        // anywhere in it, so separators and order do not matter: "床,空调,电梯" ticks only chuang,
        // kongtiao and dianti. Boxes are never unticked here.
        String peitaosheshis = intent.getStringExtra("peitaosheshi").toString().trim();

        if (peitaosheshis.contains("床"))
            chuang.setChecked(true);
        if (peitaosheshis.contains("家具"))
            jiaju.setChecked(true);
        if (peitaosheshis.contains("暖气"))
            nuanqi.setChecked(true);
        if (peitaosheshis.contains("煤气"))
            meiqi.setChecked(true);
        if (peitaosheshis.contains("宽带"))
            kuandai.setChecked(true);
        if (peitaosheshis.contains("有线电视"))
            youxiandianshi.setChecked(true);
        if (peitaosheshis.contains("空调"))
            kongtiao.setChecked(true);
        if (peitaosheshis.contains("冰箱"))
            bingxiang.setChecked(true);
        if (peitaosheshis.contains("热水器"))
            reshuiqi.setChecked(true);
        if (peitaosheshis.contains("洗衣机"))
            xiyiji.setChecked(true);
        if (peitaosheshis.contains("微波炉"))
            weibolu.setChecked(true);
        if (peitaosheshis.contains("电梯"))
            dianti.setChecked(true);
        if (peitaosheshis.contains("电热炕"))
            dianrekang.setChecked(true);


        aq.id(R.id.laiyuan).text(intent.getStringExtra("source").toString().trim());


         // Not trimmed, unlike most extras; shopTiaozhuan compares it with "" exactly.
         shopCode=intent.getStringExtra("shopCode").toString();


        galleryad = (AutoGalleryView) findViewById(R.id.scrollAd);// 滚动广告
        galleryad.setActivity(this);

        String picture = intent.getStringExtra("picture").toString().trim();

        // An empty value or the literal text "null" hides the whole gallery container; after
        // trim() the value is never null here.
        if(picture==null||picture.equals("")||picture.equals("null")){
            aq.id(R.id.webLinear).visibility(View.GONE);
        }else{
            // Each comma-separated name becomes Constants.imgURL plus Utils.suoluotu2(name), so
            // "a.jpg,b.jpg" gives two gallery entries in the same order. String.split drops
            // trailing empty parts, so "a.jpg," yields one entry, but an empty part in the middle
            // is kept.
            if (picture.contains(",")) {
                String[] infophotoarray = picture.split(",");
                String[] imgs = new String[infophotoarray.length];
                for (int i = 0; i < infophotoarray.length; i++) {
                    imgs[i] = Constants.imgURL
                            + Utils.suoluotu2(infophotoarray[i]);
                }
                ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
                galleryad.setAdapter(adAdapter, true);

            } else {
                // A single name without a comma becomes a one-element array so the same adapter
                // path is used.
                String[] imgs = { Constants.imgURL
                        + Utils.suoluotu2(picture) };
                ImageAdapter adAdapter = new ImageAdapter(this, imgs, aq);
                galleryad.setAdapter(adAdapter, true);
            }
        }

    }

    /**
     * Defaults used by the share handler until onCreate copies the Intent values in.
     */
    String id="";
    String titles="";
    String introductions="";
    /**
     * Relabels the right-hand title-bar text as the share button and routes it and the return area
     * through the shared click listener.
     */
    public void initTop(){
        TextView fenlei= (TextView) findViewById(R.id.tv_more);
        fenlei.setText(getResources().getString(R.string.share_button));
        ((TextView)findViewById(R.id.tv_title)).setText("详情");
        findViewById(R.id.ll_return).setOnClickListener(click);
        findViewById(R.id.tv_more).setOnClickListener(click);


    }
    /**
     * Dispatches on view id: the return area closes this screen, and the share text opens the
     * share UI with the listing id, title and description.
     */
    View.OnClickListener click=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_return:
                    finish();
                    break;
                case R.id.tv_more:
                    ShareUtil.showShare(ErshoufangchushouxiangxiActivity.this, Constants.gongqiuxinxi_gongqiu_fenxiang,id,titles,introductions);
                    break;
            }
        }
    };


    /**
     * AQuery's clicked(handler, name) calls the named method by reflection, so callClicked and
     * shopTiaozhuan must stay public and parameterless and keep these names.
     */
    public void init() {
        aq = new AQuery(this);
        aq.id(R.id.dadianhua).clicked(this, "callClicked");
        aq.id(R.id.laiyuan).clicked(this, "shopTiaozhuan");
    }

    /**
     * Binds all thirteen facility checkboxes from the layout; onCreate ticks them afterwards by
     * keyword.
     */
    private void initCheckBox() {
        chuang = (CheckBox) findViewById(R.id.chuang);
        jiaju = (CheckBox) findViewById(R.id.jiaju);
        nuanqi = (CheckBox) findViewById(R.id.nuanqi);
        meiqi = (CheckBox) findViewById(R.id.meiqi);
        kuandai = (CheckBox) findViewById(R.id.kuandai);
        youxiandianshi = (CheckBox) findViewById(R.id.youxiandianshi);
        kongtiao = (CheckBox) findViewById(R.id.kongtiao);
        bingxiang = (CheckBox) findViewById(R.id.bingxiang);
        reshuiqi = (CheckBox) findViewById(R.id.reshuiqi);
        xiyiji = (CheckBox) findViewById(R.id.xiyiji);
        weibolu = (CheckBox) findViewById(R.id.weibolu);
        dianti = (CheckBox) findViewById(R.id.dianti);
        dianrekang = (CheckBox) findViewById(R.id.dianrekang);
    }
    /**
     * Opens the shop detail screen with the code as the "code" extra; with an empty code the tap
     * does nothing.
     */
    public void shopTiaozhuan(){
        if(!shopCode.equals("")){
            aq = new AQuery(this);
            Intent intent=new Intent(this,Shangjiaxiangqing.class);
            intent.putExtra("code",shopCode);
            startActivity(intent);

        }
    }

    /**
     * Dials the number shown in the lianxidianhua view, so it uses whatever onCreate wrote there.
     */
    public void callClicked() {
        aq = new AQuery(this);
        lianxidianhua = (String)aq.id(R.id.lianxidianhua).getText();
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Only a ready SIM starts the call; every other SIM state makes the tap do nothing.
        // ACTION_CALL dials directly and needs the CALL_PHONE permission.
        int simState = telMgr.getSimState();
        switch (simState) {
            case TelephonyManager.SIM_STATE_READY:
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + lianxidianhua));
                startActivity(callIntent);
                break;
        }
    }

}
