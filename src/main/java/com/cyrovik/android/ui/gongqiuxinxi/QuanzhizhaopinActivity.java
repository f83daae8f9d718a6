/*
 * Presents a fixed menu of full-time job categories and turns a tap on one of them into a launch
 * of QuanzhizhaopinfabuActivity carrying that category's businessScope code. onCreate sets up the
 * window and layout, then initTop configures the header bar and init attaches the single shared
 * listener click to the back area and to the 41 category views. click switches on the tapped
 * view's id. The back area finishes this activity, each category builds a fresh Intent in the
 * shared intent field with two extras, and any other id falls through to default and does nothing.
 * Both setup methods need the layout inflated first because they look views up by id.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cyrovik.android.R;

/**
 * 全职招聘类别
 */
public class QuanzhizhaopinActivity extends Activity {
    private AQuery listAq;
    /**
     * Reused by every category branch of click. Each tap replaces it with a new Intent before use,
     * so extras from an earlier tap never carry over to the next launch. It is only read inside
     * the same branch that assigns it.
     */
    private Intent intent;
    private AQuery aq;

    /**
     * Runs once when the activity is created. The order of its steps matters: the title feature
     * must be requested before content is set, and view lookups need the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Activity base class has to finish its own setup first. Android throws if a
        // subclass's onCreate skips this call.
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE has to be requested before setContentView. Android rejects window
        // feature requests once content has been added, so moving this below the next line would
        // throw at startup.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflates the category layout. Every id looked up in initTop and init must exist in it;
        // otherwise findViewById returns null and the following setOnClickListener or setText call
        // throws a NullPointerException.
        setContentView(R.layout.gongqiuxinxi_quanzhizhaopin);
        // The two setup calls are independent of each other. Each only reads views from the
        // inflated layout and attaches the click field, which already exists because field
        // initializers run when the activity object is constructed, before onCreate.
        initTop();
        init();
        // Both AQuery instances are built from this activity only after initTop and init have run,
        // so neither setup method can use them.
        listAq = new AQuery(this);
        aq = new AQuery(this);
    }

    /**
     * Adapts the shared header bar for this screen. The extra header action is hidden, the title
     * is replaced, and the back area is routed into the same click listener as the category items.
     */
    public void initTop() {

        TextView sousuo = (TextView) findViewById(R.id.tv_more);
        // The label is set even though the view is hidden on the next line, so it only shows if
        // the visibility is later changed back. GONE also means the view takes no space in the
        // layout.
        sousuo.setText("分享");
        sousuo.setVisibility(View.GONE);

        TextView title = (TextView) findViewById(R.id.tv_title);
        // Fixed title text for the category picker, replacing whatever text the header layout
        // supplies.
        title.setText("请选择职位类别");

        // The back area uses the same listener as the categories; the ll_return branch in click
        // finishes the activity.
        findViewById(R.id.ll_return).setOnClickListener(click);
    }

    /**
     * Attaches click to each of the 41 category views. A view missing from this list is never
     * handled through click even though a branch exists for it. An id registered here without a
     * branch falls through to default and does nothing.
     */
    public void init() {
        // Registration order doesn't matter, since click dispatches by view id rather than by
        // position. These first fifteen views, through tv_qz_falv, are the categories whose codes
        // use the swyx group segment.
        findViewById(R.id.tv_qz_xiaoshou).setOnClickListener(click);
        findViewById(R.id.tv_qz_siji).setOnClickListener(click);
        findViewById(R.id.tv_qz_renshi).setOnClickListener(click);
        findViewById(R.id.tv_qz_kefu).setOnClickListener(click);
        findViewById(R.id.tv_qz_caiwu).setOnClickListener(click);
        findViewById(R.id.tv_qz_fangdichan).setOnClickListener(click);
        findViewById(R.id.tv_qz_taobao).setOnClickListener(click);
        findViewById(R.id.tv_qz_baoxian).setOnClickListener(click);
        findViewById(R.id.tv_qz_fanyi).setOnClickListener(click);
        findViewById(R.id.tv_qz_wuye).setOnClickListener(click);
        findViewById(R.id.tv_qz_jinrong).setOnClickListener(click);
        findViewById(R.id.tv_qz_shichang).setOnClickListener(click);
        findViewById(R.id.tv_qz_bianji).setOnClickListener(click);
        findViewById(R.id.tv_qz_guanggao).setOnClickListener(click);
        findViewById(R.id.tv_qz_falv).setOnClickListener(click);
        // The next eight views, tv_qz_lingshou through tv_qz_yundong, map to codes in the shfw
        // group.
        findViewById(R.id.tv_qz_lingshou).setOnClickListener(click);
        findViewById(R.id.tv_qz_jiudian).setOnClickListener(click);
        findViewById(R.id.tv_qz_jiazheng).setOnClickListener(click);
        findViewById(R.id.tv_qz_meirong).setOnClickListener(click);
        findViewById(R.id.tv_qz_yiliao).setOnClickListener(click);
        findViewById(R.id.tv_qz_baojian).setOnClickListener(click);
        findViewById(R.id.tv_qz_lvyou).setOnClickListener(click);
        findViewById(R.id.tv_qz_yundong).setOnClickListener(click);
        // tv_qz_jigong through tv_qz_huanbao, twelve views, map to codes in the jszz group.
        findViewById(R.id.tv_qz_jigong).setOnClickListener(click);
        findViewById(R.id.tv_qz_maoyi).setOnClickListener(click);
        findViewById(R.id.tv_qz_qiche).setOnClickListener(click);
        findViewById(R.id.tv_qz_jixie).setOnClickListener(click);
        findViewById(R.id.tv_qz_shengchan).setOnClickListener(click);
        findViewById(R.id.tv_qz_wangluo).setOnClickListener(click);
        findViewById(R.id.tv_qz_jianzhu).setOnClickListener(click);
        findViewById(R.id.tv_qz_dianqi).setOnClickListener(click);
        findViewById(R.id.tv_qz_nonglin).setOnClickListener(click);
        findViewById(R.id.tv_qz_shihua).setOnClickListener(click);
        findViewById(R.id.tv_qz_shengwu).setOnClickListener(click);
        findViewById(R.id.tv_qz_huanbao).setOnClickListener(click);
        // The last six views, tv_qz_zixun through tv_qz_xueshu, map to codes in the ysjy group.
        // That gives 15 + 8 + 12 + 6 = 41 registrations, matching the 41 category branches in
        // click.
        findViewById(R.id.tv_qz_zixun).setOnClickListener(click);
        findViewById(R.id.tv_qz_sheji).setOnClickListener(click);
        findViewById(R.id.tv_qz_shixisheng).setOnClickListener(click);
        findViewById(R.id.tv_qz_jiaoyu).setOnClickListener(click);
        findViewById(R.id.tv_qz_meiti).setOnClickListener(click);
        findViewById(R.id.tv_qz_xueshu).setOnClickListener(click);

    }

    /**
     * One anonymous listener instance serves the back area and all category views. It is an
     * instance field initializer, so it exists before onCreate calls init and is never null when
     * registered. As an inner class it reads and writes the activity's intent field directly.
     */
    View.OnClickListener click = new View.OnClickListener() {

        // Called on the main thread for each tap. It only finishes this activity or starts another
        // one, so it returns immediately.
        @Override
        public void onClick(View v) {
            // Dispatch relies on R.id values being compile-time constants, which holds in an
            // application module. Each branch compares against the id of the view that was tapped.
            switch (v.getId()) {
                case R.id.ll_return:
                    // Ends this screen without starting anything and returns to whatever activity
                    // launched it.
                    finish();
                    break;

                // 销售经理/客户经理
                case R.id.tv_qz_xiaoshou:
                    // Every category branch follows the same pattern. It creates a new explicit
                    // Intent to QuanzhizhaopinfabuActivity, puts the category's code under
                    // "businessScope" and the fixed "fabu" under "leixin", then calls
                    // startActivity. This activity is not finished, so going back from the next
                    // screen returns here and another category can be picked.
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    // Codes are built as "zhaopinxinxi_quanzhi_", then a group segment, an
                    // underscore and an item segment whose first two letters match the group's.
                    // Here the group is swyx and the item is swxs, which shares its sw prefix.
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_swyx_swxs");
                    // The value is the same "fabu" in every branch, so only the businessScope
                    // extra tells one category from another on the receiving screen.
                    intent.putExtra("leixin", "fabu");
                    // startActivity only queues the launch and onClick returns at once. A second
                    // quick tap runs this branch again and issues another start request with its
                    // own fresh Intent.
                    startActivity(intent);
                    break;
                // 商务司机
                case R.id.tv_qz_siji:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    // Same group as the branch above; only the item segment changes, from swxs to
                    // swsj.
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_swyx_swsj");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 商务人事
                case R.id.tv_qz_renshi:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_swyx_swrs");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 商务客服
                case R.id.tv_qz_kefu:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_swyx_swkf");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 商务财务
                case R.id.tv_qz_caiwu:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_swyx_swcw");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 商务房地产
                case R.id.tv_qz_fangdichan:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_swyx_swfdc");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 淘宝职位
                case R.id.tv_qz_taobao:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    // Item segments are not all the same length. This one is swtbzw, four letters
                    // after the sw prefix, so code length varies from branch to branch.
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_swyx_swtbzw");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 商务保险
                case R.id.tv_qz_baoxian:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_swyx_swbx");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 商务翻译
                case R.id.tv_qz_fanyi:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_swyx_swfy");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 商务物业
                case R.id.tv_qz_wuye:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_swyx_swwy");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 商务金融
                case R.id.tv_qz_jinrong:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    // Another six-letter item, swjrzq. The full code is still
                    // "zhaopinxinxi_quanzhi_swyx_swjrzq", with the group segment unchanged.
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_swyx_swjrzq");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 商务市场
                case R.id.tv_qz_shichang:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_swyx_swscgg");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 商务编辑
                case R.id.tv_qz_bianji:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_swyx_swbj");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 广告会展
                case R.id.tv_qz_guanggao:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_swyx_swgghz");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 法律职务
                case R.id.tv_qz_falv:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_swyx_swfl");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 零售百货
                case R.id.tv_qz_lingshou:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    // First code of the shfw group. Compared with the branch above, only the group
                    // segment and the item's two-letter prefix change, while the leading
                    // "zhaopinxinxi_quanzhi_" stays the same.
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_shfw_shlsbh");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 酒店餐饮
                case R.id.tv_qz_jiudian:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_shfw_shjdcy");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 家政
                case R.id.tv_qz_jiazheng:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_shfw_shjzab");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 美容美发
                case R.id.tv_qz_meirong:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_shfw_shmymf");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 医疗医药
                case R.id.tv_qz_yiliao:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_shfw_shylyy");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 保健按摩
                case R.id.tv_qz_baojian:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_shfw_shbjam");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 旅游
                case R.id.tv_qz_lvyou:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    // A short item segment: shly is just the group prefix sh plus two letters,
                    // giving "zhaopinxinxi_quanzhi_shfw_shly".
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_shfw_shly");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 运动健身
                case R.id.tv_qz_yundong:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_shfw_shydjs");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 技工
                case R.id.tv_qz_jigong:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    // First code of the jszz group: "zhaopinxinxi_quanzhi_" + "jszz" + "_" +
                    // "jsjggr". The item again starts with the group's first two letters.
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_jszz_jsjggr");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 贸易物流
                case R.id.tv_qz_maoyi:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_jszz_jsmywl");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 汽车行业
                case R.id.tv_qz_qiche:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_jszz_jsqchy");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 机加机修
                case R.id.tv_qz_jixie:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_jszz_jsjx");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 生产制造
                case R.id.tv_qz_shengchan:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_jszz_jssczz");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 网络通讯
                case R.id.tv_qz_wangluo:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_jszz_jswltx");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 建筑装修
                case R.id.tv_qz_jianzhu:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_jszz_jsjzzx");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 电气能源
                case R.id.tv_qz_dianqi:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_jszz_jsdqny");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 农林牧渔
                case R.id.tv_qz_nonglin:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_jszz_jsnlmy");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 石油化工
                case R.id.tv_qz_shihua:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_jszz_jssyhg");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 生物工程
                case R.id.tv_qz_shengwu:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_jszz_jsswgc");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 环保
                case R.id.tv_qz_huanbao:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    // jshb, like shly, is a four-character item segment. Splitting any of these
                    // codes on underscores still gives four parts, here zhaopinxinxi, quanzhi,
                    // jszz and jshb.
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_jszz_jshb");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 咨询顾问
                case R.id.tv_qz_zixun:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    // First code of the ysjy group, which covers the last six branches of the
                    // switch.
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_ysjy_yszxgw");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 设计创意类
                case R.id.tv_qz_sheji:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_ysjy_yssjcy");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // -毕业生/实习生
                case R.id.tv_qz_shixisheng:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_ysjy_ysbysxs");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // -教育培训
                case R.id.tv_qz_jiaoyu:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_ysjy_ysjypx");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // 文化新闻/媒体运营
                case R.id.tv_qz_meiti:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_ysjy_ysmtys");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;
                // --学术科研
                case R.id.tv_qz_xueshu:
                    intent = new Intent(QuanzhizhaopinActivity.this,
                            QuanzhizhaopinfabuActivity.class);
                    // Last category branch. Adding a category takes a view in the layout, a
                    // registration line in init and a branch like this one with a new code;
                    // without the branch the tap is silently ignored.
                    intent.putExtra("businessScope",
                            "zhaopinxinxi_quanzhi_ysjy_ysxsky");
                    intent.putExtra("leixin", "fabu");
                    startActivity(intent);
                    break;

                // Every view this class registers has its own branch, so this is reached only if
                // click is attached to some other view. In that case the tap has no effect and no
                // error is shown.
                default:
                    break;
            }
        }
    };
}
