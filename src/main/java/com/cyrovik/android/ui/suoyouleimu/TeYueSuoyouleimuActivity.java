/*
 * Builds a full-category screen with two kinds of taps. Twelve header TextViews each toggle one
 * collapsible LinearLayout panel while closing the other eleven. A long list of item views each
 * start BendishanghuliebiaoActivity with a category key and a display title. onCreate inflates the
 * layout, then initTop wires the top bar, then init looks up every header, panel and item view,
 * attaches the two shared listeners, and fills three LineGridView sections from fixed string lists
 * through SuoyouleimuAdapter1, 2 and 3. The header listener click and the helper setVisibility
 * share the twelve panel fields, which init assigns before any tap can arrive. The item listener
 * viewclick keeps no state between taps.
 */
package com.cyrovik.android.ui.suoyouleimu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovik.android.R;
import com.cyrovik.android.adapter.SuoyouleimuAdapter1;
import com.cyrovik.android.adapter.SuoyouleimuAdapter2;
import com.cyrovik.android.adapter.SuoyouleimuAdapter3;
import com.cyrovik.android.ui.bendishanghu.BendishanghuliebiaoActivity;
import com.cyrovik.android.util.LineGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类
 * <p/>
 * 在分类标题点击时 隐藏其他分类面板 切换对应面板的显示
 */
public class TeYueSuoyouleimuActivity extends Activity {
    /**
     * Header views, one per panel. init assigns each one and attaches the click listener. click
     * itself recognises a header by its view id, not through these references, so within this
     * class the fields are read only during setup.
     */
    private TextView tvCyxx, tvFzxm,tvHssy, tvMrbj, tvSmcp, tvZbyj,
            tvClfw, tvZszx, tvZbxb, tvGdhy, tvYljg,tvNywz;
    /**
     * The twelve collapsible panels. click calls setVisibility on all twelve for every header tap,
     * so each field must hold a view once init has returned. After any header tap, at most one of
     * them is VISIBLE.
     */
    private LinearLayout cyxx, fzxm, hssy, mrbj, smcp, zbyj,
            clfw, zszx, zbxb, gdhy, yljg,nywz;

    /**
     * A field initializer creates this listener when the activity object is constructed, which is
     * before onCreate. That order works because the panel fields are read only when a click
     * arrives, and by then init has assigned them. The same listener serves the twelve headers and
     * the back button ll_return.
     */
    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each header case first sets the other eleven panels to GONE and then toggles its own
            // panel. The toggle therefore sees that panel's real current state, since no earlier
            // line in the case touched it. Example: cyxx is VISIBLE and the user taps tv_fzxm;
            // cyxx becomes GONE, then fzxm goes from GONE to VISIBLE. Ids that match no case leave
            // the switch without any effect.
            switch (v.getId()) {
                // Tapping tv_cyxx while cyxx is closed leaves exactly cyxx open. Tapping it again
                // while cyxx is open closes it, and all twelve panels end up GONE.
                case R.id.tv_cyxx:
                    fzxm.setVisibility(View.GONE);
                    hssy.setVisibility(View.GONE);
                    mrbj.setVisibility(View.GONE);
                    smcp.setVisibility(View.GONE);
                    clfw.setVisibility(View.GONE);
                    zszx.setVisibility(View.GONE);
                    yljg.setVisibility(View.GONE);
                    gdhy.setVisibility(View.GONE);
                    zbyj.setVisibility(View.GONE);
                    zbxb.setVisibility(View.GONE);
                    nywz.setVisibility(View.GONE);
                    setVisibility(cyxx);
                    break;

                // The fzxm case hides cyxx and the ten others in a different order from the case
                // above. Order has no effect here, because each call simply sets GONE. A
                // thirteenth panel would need one more hide line in every case, plus a case of its
                // own.
                case R.id.tv_fzxm:
                    cyxx.setVisibility(View.GONE);
                    hssy.setVisibility(View.GONE);
                    mrbj.setVisibility(View.GONE);
                    smcp.setVisibility(View.GONE);
                    zszx.setVisibility(View.GONE);
                    clfw.setVisibility(View.GONE);
                    yljg.setVisibility(View.GONE);
                    gdhy.setVisibility(View.GONE);
                    zbyj.setVisibility(View.GONE);
                    zbxb.setVisibility(View.GONE);
                    nywz.setVisibility(View.GONE);
                    setVisibility(fzxm);
                    break;

                // hssy case. A second tap on tv_hssy finds hssy VISIBLE and sets it to GONE, so
                // the user can collapse the open panel without opening another one.
                case R.id.tv_hssy:
                    fzxm.setVisibility(View.GONE);
                    cyxx.setVisibility(View.GONE);
                    mrbj.setVisibility(View.GONE);
                    smcp.setVisibility(View.GONE);
                    clfw.setVisibility(View.GONE);
                    zszx.setVisibility(View.GONE);
                    yljg.setVisibility(View.GONE);
                    gdhy.setVisibility(View.GONE);
                    zbyj.setVisibility(View.GONE);
                    zbxb.setVisibility(View.GONE);
                    nywz.setVisibility(View.GONE);
                    setVisibility(hssy);
                    break;

                // The toggled panel must be the only one of the twelve left off the hide list. If
                // it were hidden first as well, setVisibility would always find it GONE and always
                // open it, and the header could never close it again.
                case R.id.tv_mrbj:
                    fzxm.setVisibility(View.GONE);
                    hssy.setVisibility(View.GONE);
                    cyxx.setVisibility(View.GONE);
                    smcp.setVisibility(View.GONE);
                    clfw.setVisibility(View.GONE);
                    zszx.setVisibility(View.GONE);
                    yljg.setVisibility(View.GONE);
                    gdhy.setVisibility(View.GONE);
                    zbyj.setVisibility(View.GONE);
                    zbxb.setVisibility(View.GONE);
                    nywz.setVisibility(View.GONE);
                    setVisibility(mrbj);
                    break;

                // zbyj case. Here the hide list names zbxb before gdhy, unlike most cases. What
                // matters is that the set is exactly the other eleven panels, not their order.
                case R.id.tv_zbyj:
                    fzxm.setVisibility(View.GONE);
                    hssy.setVisibility(View.GONE);
                    cyxx.setVisibility(View.GONE);
                    mrbj.setVisibility(View.GONE);
                    smcp.setVisibility(View.GONE);
                    clfw.setVisibility(View.GONE);
                    zszx.setVisibility(View.GONE);
                    yljg.setVisibility(View.GONE);
                    zbxb.setVisibility(View.GONE);
                    gdhy.setVisibility(View.GONE);
                    nywz.setVisibility(View.GONE);
                    setVisibility(zbyj);
                    break;

                // smcp case. Trace with every panel GONE at the start: the eleven hides change
                // nothing, then setVisibility finds smcp GONE and makes it VISIBLE.
                case R.id.tv_smcp:
                    fzxm.setVisibility(View.GONE);
                    hssy.setVisibility(View.GONE);
                    cyxx.setVisibility(View.GONE);
                    mrbj.setVisibility(View.GONE);
                    clfw.setVisibility(View.GONE);
                    zszx.setVisibility(View.GONE);
                    yljg.setVisibility(View.GONE);
                    gdhy.setVisibility(View.GONE);
                    zbyj.setVisibility(View.GONE);
                    zbxb.setVisibility(View.GONE);
                    nywz.setVisibility(View.GONE);
                    setVisibility(smcp);
                    break;

                // clfw case. The hides are unconditional, so tapping tv_clfw while clfw is already
                // open still sets the other eleven (already GONE) to GONE before closing clfw.
                case R.id.tv_clfw:
                    fzxm.setVisibility(View.GONE);
                    hssy.setVisibility(View.GONE);
                    cyxx.setVisibility(View.GONE);
                    mrbj.setVisibility(View.GONE);
                    smcp.setVisibility(View.GONE);
                    zszx.setVisibility(View.GONE);
                    gdhy.setVisibility(View.GONE);
                    yljg.setVisibility(View.GONE);
                    zbyj.setVisibility(View.GONE);
                    zbxb.setVisibility(View.GONE);
                    nywz.setVisibility(View.GONE);
                    setVisibility(clfw);
                    break;

                // zszx case. It follows the same contract as the others: once it has run, zszx is
                // the only panel that can be VISIBLE.
                case R.id.tv_zszx:
                    fzxm.setVisibility(View.GONE);
                    hssy.setVisibility(View.GONE);
                    cyxx.setVisibility(View.GONE);
                    mrbj.setVisibility(View.GONE);
                    smcp.setVisibility(View.GONE);
                    clfw.setVisibility(View.GONE);
                    yljg.setVisibility(View.GONE);
                    gdhy.setVisibility(View.GONE);
                    zbyj.setVisibility(View.GONE);
                    zbxb.setVisibility(View.GONE);
                    nywz.setVisibility(View.GONE);
                    setVisibility(zszx);
                    break;

                // zbxb case. Setting View.GONE on a panel that is already GONE leaves it
                // unchanged, so repeating the hides across taps has no side effect on layout
                // state.
                case R.id.tv_zbxb:
                    fzxm.setVisibility(View.GONE);
                    hssy.setVisibility(View.GONE);
                    cyxx.setVisibility(View.GONE);
                    mrbj.setVisibility(View.GONE);
                    smcp.setVisibility(View.GONE);
                    clfw.setVisibility(View.GONE);
                    zszx.setVisibility(View.GONE);
                    yljg.setVisibility(View.GONE);
                    zbyj.setVisibility(View.GONE);
                    gdhy.setVisibility(View.GONE);
                    nywz.setVisibility(View.GONE);
                    setVisibility(zbxb);
                    break;

                // yljg case. init looks up this panel together with gdhy and nywz, and all three
                // take part in the same mutual exclusion as the rest.
                case R.id.tv_yljg:
                    fzxm.setVisibility(View.GONE);
                    hssy.setVisibility(View.GONE);
                    cyxx.setVisibility(View.GONE);
                    mrbj.setVisibility(View.GONE);
                    smcp.setVisibility(View.GONE);
                    clfw.setVisibility(View.GONE);
                    zszx.setVisibility(View.GONE);
                    gdhy.setVisibility(View.GONE);
                    zbyj.setVisibility(View.GONE);
                    zbxb.setVisibility(View.GONE);
                    nywz.setVisibility(View.GONE);
                    setVisibility(yljg);
                    break;
                // The header tv_nywz is a different view from the item view_tv_gdhy_nywz. That
                // item is handled by viewclick and opens the list activity instead of toggling
                // this panel.
                case R.id.tv_nywz:
                    fzxm.setVisibility(View.GONE);
                    hssy.setVisibility(View.GONE);
                    cyxx.setVisibility(View.GONE);
                    mrbj.setVisibility(View.GONE);
                    smcp.setVisibility(View.GONE);
                    clfw.setVisibility(View.GONE);
                    zszx.setVisibility(View.GONE);
                    yljg.setVisibility(View.GONE);
                    zbyj.setVisibility(View.GONE);
                    zbxb.setVisibility(View.GONE);
                    gdhy.setVisibility(View.GONE);
                    setVisibility(nywz);
                    break;
                // The gdhy case, last of the header cases. Its hide list includes nywz, so opening
                // gdhy also closes that panel.
                case R.id.tv_gdhy:
                    fzxm.setVisibility(View.GONE);
                    hssy.setVisibility(View.GONE);
                    cyxx.setVisibility(View.GONE);
                    mrbj.setVisibility(View.GONE);
                    smcp.setVisibility(View.GONE);
                    clfw.setVisibility(View.GONE);
                    zszx.setVisibility(View.GONE);
                    yljg.setVisibility(View.GONE);
                    zbyj.setVisibility(View.GONE);
                    zbxb.setVisibility(View.GONE);
                    nywz.setVisibility(View.GONE);
                    setVisibility(gdhy);
                    break;
                // ll_return is the back control wired in initTop. finish() closes this screen and
                // returns to whatever started it, and the panel states no longer matter.
                case R.id.ll_return:
                    finish();
                    break;
            }

        }
    };

    /**
     * 分类项点击，跳转到本地商户列表
     */
    View.OnClickListener viewclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The Context is the outer instance TeYueSuoyouleimuActivity.this, because a bare this
            // inside the anonymous listener would be the listener itself. A new Intent is built on
            // every tap, so extras from an earlier tap never carry into the next one.
            Intent intent = new Intent(TeYueSuoyouleimuActivity.this, BendishanghuliebiaoActivity.class);
            // Each case puts two String extras: leibie, the category key the list activity is
            // started with, and title, the label text. An id with no case here still reaches
            // startActivity below, with neither extra set. Every view that init wires to viewclick
            // therefore needs a matching case.
            switch (v.getId()) {
                // Example: tapping view_tv_zc sends leibie cyxxian_zhongcan and title 中餐. In this
                // group the leibie values start with either cyxxian_ or cyxx_, and they are sent
                // exactly as written. A new entry must copy the exact key string rather than build
                // it from its neighbours.
                case R.id.view_tv_zc://中餐
                    intent.putExtra("leibie", "cyxxian_zhongcan");
                    intent.putExtra("title", "中餐");
                    break;
                case R.id.view_tv_sk://烧烤
                    intent.putExtra("leibie", "cyxxian_SK");
                    intent.putExtra("title", "烧烤");
                    break;
                case R.id.view_tv_hg://火锅
                    intent.putExtra("leibie", "cyxxian_HG");
                    intent.putExtra("title", "火锅");
                    break;
                case R.id.view_tv_yh://鸭货
                    intent.putExtra("leibie", "cyxxian_yahuo");
                    intent.putExtra("title", "鸭货");
                    break;
                case R.id.view_tv_kc://快餐
                    intent.putExtra("leibie", "cyxxian_kuaican");
                    intent.putExtra("title", "快餐");
                    break;
                case R.id.view_tv_slbj://食疗保健
                    intent.putExtra("leibie", "cyxxian_shiliaobaojian");
                    intent.putExtra("title", "食疗保健");
                    break;
                case R.id.view_tv_kr://烤肉
                    intent.putExtra("leibie", "cyxx_kr");
                    intent.putExtra("title", "烤肉");
                    break;
                case R.id.view_tv_mbf://蛋糕
                    intent.putExtra("leibie", "cyxxian_dangao");
                    intent.putExtra("title", "蛋糕");
                    break;
                case R.id.view_tv_shushi://熟食
                    intent.putExtra("leibie", "cyxx_shushi");
                    intent.putExtra("title", "熟食");
                    break;
                case R.id.view_tv_liangyou://粮油
                    intent.putExtra("leibie", "cyxx_liangyou");
                    intent.putExtra("title", "粮油");
                    break;
                case R.id.view_tv_jiuye://酒业
                    intent.putExtra("leibie", "cyxx_jiuye");
                    intent.putExtra("title", "酒业");
                    break;
                case R.id.view_tv_hx:
                    intent.putExtra("leibie", "cyxx_xican");
                    intent.putExtra("title", "西餐");
                    break;
                case R.id.view_tv_ribenliaoli:
                    intent.putExtra("leibie", "cyxx_ribenliaoli");
                    intent.putExtra("title", "日本料理");
                    break;
                case R.id.view_tv_huizu:
                    intent.putExtra("leibie", "cyxx_huizu");
                    intent.putExtra("title", "回族");
                    break;
                case R.id.view_tv_chaozu:
                    intent.putExtra("leibie", "cyxx_chaozu");
                    intent.putExtra("title", "朝族");
                    break;
                // Catch-all entry of this group. Its title includes the group name and a dash, so
                // it reads differently from the other groups' 其他 titles when shown.
                case R.id.view_tv_cyxx_qita:
                    intent.putExtra("leibie", "cyxx_qita");
                    intent.putExtra("title", "餐饮美食-其他");
                    break;

                //服装饰品
                case R.id.view_tv_nanz:
                    // Start of the fzzs_ cases. Every case ends in break, so one tap sets exactly
                    // one pair of extras. Without a break, control would fall into the next case,
                    // whose putExtra calls would replace both values, since putExtra overwrites an
                    // existing key.
                    intent.putExtra("leibie", "fzzs_nanzhuang");
                    intent.putExtra("title", "男装");
                    break;
                case R.id.view_tv_nvz:
                    intent.putExtra("leibie", "fzzs_nvzhuang");
                    intent.putExtra("title", "女装");
                    break;
                case R.id.view_tv_xx:
                    intent.putExtra("leibie", "fzzs_xiuxian");
                    intent.putExtra("title", "休闲");
                    break;
                case R.id.view_tv_xl:
                    intent.putExtra("leibie", "fzzs_XL");
                    intent.putExtra("title", "鞋类");
                    break;
                case R.id.view_tv_yd:
                    intent.putExtra("leibie", "fzzs_yundong");
                    intent.putExtra("title", "运动");
                    break;
                case R.id.view_tv_huwai:
                    intent.putExtra("leibie", "fzzs_huwai");
                    intent.putExtra("title", "户外");
                    break;
                // The id view_tv_fzzs_fzzp carries the title 童装. The title comes only from this
                // literal, never from the text of the view that was tapped, so changing the layout
                // label does not change what is sent.
                case R.id.view_tv_fzzs_fzzp:
                    intent.putExtra("leibie", "fzzs_fzzp");
                    intent.putExtra("title", "童装");
                    break;
                case R.id.view_tv_fzzs_yunying:
                    intent.putExtra("leibie", "fzzs_yunying");
                    intent.putExtra("title", "孕婴");
                    break;
                case R.id.view_tv_fzzs_qita:
                    intent.putExtra("leibie", "fzzs_qita");
                    intent.putExtra("title", "服装鞋帽-其他");
                    break;

                //婚庆摄影
                case R.id.view_tv_hssy:
                    // In this group the view ids contain hssy while the leibie values use the
                    // hqsy_ prefix. The two are independent, because only the string literal
                    // travels in the Intent.
                    intent.putExtra("leibie", "hqsy_hssy");
                    intent.putExtra("title", "婚纱摄影");
                    break;
                case R.id.view_tv_etsy:
                    intent.putExtra("leibie", "hqsy_ertongsheying");
                    intent.putExtra("title", "儿童摄影");
                    break;
                case R.id.view_tv_hqdl:
                    intent.putExtra("leibie", "hqsy_hunliqingdian");
                    intent.putExtra("title", "婚礼庆典");
                    break;
                case R.id.view_tv_xhlp:
                    intent.putExtra("leibie", "hqsy_xianhuahqsy");
                    intent.putExtra("title", "鲜花礼品");
                    break;
                case R.id.view_tv_hssy_qita:
                    intent.putExtra("leibie", "hqsy_qita");
                    intent.putExtra("title", "婚纱摄影-其他");
                    break;
//美容保健
                case R.id.view_tv_mr:
                    // Case order in a switch has no effect on which case runs. view_tv_mj,
                    // view_tv_jf and view_tv_mrbj_baojiananmo sit after the 其他 entry here and
                    // dispatch like the rest.
                    intent.putExtra("leibie", "mrbj_mry");
                    intent.putExtra("title", "美容");
                    break;
                case R.id.view_tv_mf:
                    intent.putExtra("leibie", "mrbj_meifa");
                    intent.putExtra("title", "美发");
                    break;
                case R.id.view_tv_hzp:
                    intent.putExtra("leibie", "mrbj_huazhuangpin");
                    intent.putExtra("title", "化妆品");
                    break;
                case R.id.view_tv_quebanchudou:
                    intent.putExtra("leibie", "mrbj_quebanchudou");
                    intent.putExtra("title", "祛斑除痘");
                    break;
                case R.id.view_tv_ylmr:
                    intent.putExtra("leibie", "mrbj_yiliaomeirong");
                    intent.putExtra("title", "医疗美容");
                    break;
                case R.id.view_tv_mrbj_qita:
                    intent.putExtra("leibie", "mrbj_qita");
                    intent.putExtra("title", "美容保健-其他");
                    break;
                case R.id.view_tv_mj:
                    intent.putExtra("leibie", "mrbj_meijia");
                    intent.putExtra("title", "美甲");
                    break;
                case R.id.view_tv_jf:
                    intent.putExtra("leibie", "mrbj_jianfei");
                    intent.putExtra("title", "减肥");
                    break;
                case R.id.view_tv_mrbj_baojiananmo:
                    intent.putExtra("leibie", "mrbj_baojiananmo");
                    intent.putExtra("title", "保健按摩");
                    break;


            //数码手机
                case R.id.view_tv_sj:
                    // Three entries, all using the shumachanpin_ prefix. For example, view_tv_dn
                    // sends leibie shumachanpin_diannao with title 电脑.
                    intent.putExtra("leibie", "shumachanpin_shouji");
                    intent.putExtra("title", "手机");
                    break;
                case R.id.view_tv_jd:
                    intent.putExtra("leibie", "shumachanpin_jiadian");
                    intent.putExtra("title", "家电");
                    break;
                case R.id.view_tv_dn:
                    intent.putExtra("leibie", "shumachanpin_diannao");
                    intent.putExtra("title", "电脑");
                    break;
                //车辆服务
                case R.id.view_tv_qm:
                    // cheliangfuwu_ entries. For the long ids the leibie value equals the id
                    // suffix, e.g. view_tv_cheliangfuwu_jiyou sends cheliangfuwu_jiyou. Short ids
                    // such as view_tv_qm do not follow that, so the mapping cannot be derived from
                    // the id name.
                    intent.putExtra("leibie", "cheliangfuwu_qimao");
                    intent.putExtra("title", "汽贸");
                    break;
                case R.id.view_tv_mtc:
                    intent.putExtra("leibie", "cheliangfuwu_motuoche");
                    intent.putExtra("title", "摩托车");
                    break;
                case R.id.view_tv_ddc:
                    intent.putExtra("leibie", "cheliangfuwu_diandongche");
                    intent.putExtra("title", "电动车");
                    break;
                case R.id.view_tv_jx:
                    intent.putExtra("leibie", "cheliangfuwu_jiaxiao");
                    intent.putExtra("title", "驾校");
                    break;
                case R.id.view_tv_xcby:
                    intent.putExtra("leibie", "cheliangfuwu_weixiubaoyang");
                    intent.putExtra("title", "维修保养");
                    break;
                case R.id.view_tv_hunlichedui:
                    intent.putExtra("leibie", "cheliangfuwu_hunlichedui");
                    intent.putExtra("title", "婚礼车队");
                    break;
                case R.id.view_tv_tongchengchedui:
                    intent.putExtra("leibie", "cheliangfuwu_tongchengchedui");
                    intent.putExtra("title", "同城车队");
                    break;
                case R.id.view_tv_cheliangfuwu_qichezulin:
                    intent.putExtra("leibie", "cheliangfuwu_qichezulin");
                    intent.putExtra("title", "汽车租赁");
                    break;
                case R.id.view_tv_cheliangfuwu_ershouchehang:
                    intent.putExtra("leibie", "cheliangfuwu_ershouchehang");
                    intent.putExtra("title", "二手车行");
                    break;
                case R.id.view_tv_cheliangfuwu_qichepeijian:
                    intent.putExtra("leibie", "cheliangfuwu_qichepeijian");
                    intent.putExtra("title", "汽车配件");
                    break;
                case R.id.view_tv_cheliangfuwu_cheliangmeirong:
                    intent.putExtra("leibie", "cheliangfuwu_cheliangmeirong");
                    intent.putExtra("title", "车辆美容");
                    break;
                case R.id.view_tv_cheliangfuwu_zixingche:
                    intent.putExtra("leibie", "cheliangfuwu_zixingche");
                    intent.putExtra("title", "自行车");
                    break;
                case R.id.view_tv_cheliangfuwu_jiyou:
                    intent.putExtra("leibie", "cheliangfuwu_jiyou");
                    intent.putExtra("title", "机油");
                    break;
                case R.id.view_tv_cheliangfuwu_qita:
                    intent.putExtra("leibie", "cheliangfuwu_qita");
                    intent.putExtra("title", "车辆服务-其他");
                    break;

            //装饰装修
                case R.id.view_tv_ml:
                    // zszh_ entries. Some suffixes are uppercase and others lowercase. The values
                    // are compared as exact strings wherever they are used, so zszh_ML and zszh_ml
                    // would count as different keys; keep the case as written.
                    intent.putExtra("leibie", "zszh_ML");
                    intent.putExtra("title", "门类");
                    break;
                case R.id.view_tv_yqtl:
                    intent.putExtra("leibie", "zszh_YOUQI");
                    intent.putExtra("title", "油漆涂料");
                    break;
                case R.id.view_tv_bz:
                    intent.putExtra("leibie", "zszh_BZ");
                    intent.putExtra("title", "壁纸");
                    break;
                case R.id.view_tv_jcdd:
                    intent.putExtra("leibie", "zszh_JCDD");
                    intent.putExtra("title", "集成吊顶");
                    break;
                case R.id.view_tv_ciz:
                    intent.putExtra("leibie", "zszh_CZ");
                    intent.putExtra("title", "瓷砖");
                    break;
                case R.id.view_tv_wy:
                    intent.putExtra("leibie", "zszh_WY");
                    intent.putExtra("title", "卫浴");
                    break;
                case R.id.view_tv_db:
                    intent.putExtra("leibie", "zszh_DB");
                    intent.putExtra("title", "地板");
                    break;
                case R.id.view_tv_ds:
                    intent.putExtra("leibie", "zszh_DS");
                    intent.putExtra("title", "灯饰");
                    break;

                case R.id.view_tv_cp:
                    intent.putExtra("leibie", "zszh_CP");
                    intent.putExtra("title", "床品");
                    break;
                case R.id.view_tv_jj:
                    intent.putExtra("leibie", "zszh_JJ");
                    intent.putExtra("title", "家具");
                    break;
                case R.id.view_tv_ztcg:
                    intent.putExtra("leibie", "zszh_ZTCG");
                    intent.putExtra("title", "整体橱柜");
                    break;
                case R.id.view_tv_yg:
                    intent.putExtra("leibie", "zszh_YG");
                    intent.putExtra("title", "衣柜");
                    break;
                case R.id.view_tv_gzn:
                    intent.putExtra("leibie", "zszh_GZN");
                    intent.putExtra("title", "硅藻泥");
                    break;
                case R.id.view_tv_rsq:
                    intent.putExtra("leibie", "zszh_reshuiqizszh_");
                    intent.putExtra("title", "热水器");
                    break;
                case R.id.view_tv_zhsj:
                    intent.putExtra("leibie", "zszh_zhuanghuangsheji");
                    intent.putExtra("title", "装潢设计");
                    break;
                case R.id.view_tv_wujindianliao:
                    intent.putExtra("leibie", "zszh_wujindianliao");
                    intent.putExtra("title", "五金电料");
                    break;
                case R.id.view_tv_dcn:
                    intent.putExtra("leibie", "zszh_diancainuan");
                    intent.putExtra("title", "电采暖");
                    break;
                case R.id.view_tv_cj:
                    intent.putExtra("leibie", "cj");
                    intent.putExtra("title", "厨具");
                    break;
                case R.id.view_tv_zszh_qita:
                    intent.putExtra("leibie", "zszh_qita");
                    intent.putExtra("title", "装饰装修-其他");
                    break;

            //医疗机构
                case R.id.view_tv_zs:
                    // Four cases, one for each of the four item views wired under the 医疗机构 comment
                    // in init. Each sends a yljg_ key except where the literal says otherwise.
                    intent.putExtra("leibie", "yljg_yaodian");
                    intent.putExtra("title", "药店诊所");
                    break;
                case R.id.view_tv_zy:
                    intent.putExtra("leibie", "yljg_zymz");
                    intent.putExtra("title", "中医门诊");
                    break;
                case R.id.view_tv_yljg_xiyimenzhen:
                    intent.putExtra("leibie", "yljg_xiyimenzhen");
                    intent.putExtra("title", "西医门诊");
                    break;
                case R.id.view_tv_yljg_qita:
                    intent.putExtra("leibie", "yljg_qita");
                    intent.putExtra("title", "医疗机构-其他");
                    break;

            //更多行业
                case R.id.view_tv_lxs:
                    // gdhy_ entries. view_tv_lxs sends gdhy_lvxingshe with title 旅行社, and the
                    // other cases in this stretch follow the same two-extra pattern.
                    intent.putExtra("leibie", "gdhy_lvxingshe");
                    intent.putExtra("title", "旅行社");
                    break;
                case R.id.view_tv_fdc:
                    intent.putExtra("leibie", "gdhy_fangdichan");
                    intent.putExtra("title", "房地产");
                    break;
                case R.id.view_tv_yey:
                    intent.putExtra("leibie", "gdhy_youeryuan");
                    intent.putExtra("title", "幼儿园");
                    break;
                case R.id.view_tv_kqs:
                    intent.putExtra("leibie", "gdhy_kuangquanshui");
                    intent.putExtra("title", "矿泉水");
                    break;
                case R.id.view_tv_jzfw:
                    intent.putExtra("leibie", "gdhy_jiazhengfuwu");
                    intent.putExtra("title", "家政服务");
                    break;
                case R.id.view_tv_kd:
                    intent.putExtra("leibie", "gdhy_kuaidi");
                    intent.putExtra("title", "快递");
                    break;
                case R.id.view_tv_tongchengdaigou:
                    intent.putExtra("leibie", "gdhy_tongchengdaigou");
                    intent.putExtra("title", "同城代购");
                    break;
                case R.id.view_tv_ysxx:
                    intent.putExtra("leibie", "ysxx");
                    intent.putExtra("title", "艺术学校");
                    break;
                case R.id.view_tv_nongfuchanpin:
                    intent.putExtra("leibie", "gdhy_nongfuchanpin");
                    intent.putExtra("title", "农副产品");
                    break;
                case R.id.view_tv_gdhy_nywz:
                    intent.putExtra("leibie", "gdhy_nywz");
                    intent.putExtra("title", "农用物资");
                    break;
                case R.id.view_tv_gdhy_bjws:
                    intent.putExtra("leibie", "gdhy_zhongbiaoyanjing");
                    intent.putExtra("title", "钟表眼镜");
                    break;

                case R.id.view_tv_gdhy_qita:
                    intent.putExtra("leibie", "gdhy_qita");
                    intent.putExtra("title", "更多行业-其他");
                    break;
                case R.id.view_tv_falvjinrong:
                    intent.putExtra("leibie", "gdhy_falvzixun");
                    intent.putExtra("title", "法律金融");
                    break;
                case R.id.view_tv_dazifuyin:
                    intent.putExtra("leibie", "gdhy_dazifuyin");
                    intent.putExtra("title", "打字复印");
                    break;
                case R.id.view_tv_jiaoyupeixun:
                    intent.putExtra("leibie", "gdhy_jypx123");
                    intent.putExtra("title", "教育培训");
                    break;
                case R.id.view_tv_kaisuoxiusuo:
                    intent.putExtra("leibie", "gdhy_kaisuo");
                    intent.putExtra("title", "开锁修锁");
                    break;

                case R.id.view_tv_bjws_xiaoshipin:
                    // bjws_ entries. Each title is 微商- followed by the item name, and each leibie
                    // suffix equals the id suffix. For example, view_tv_bjws_wenwan sends
                    // bjws_wenwan with title 微商-文玩.
                    intent.putExtra("leibie", "bjws_xiaoshipin");
                    intent.putExtra("title", "微商-小食品");
                    break;
                case R.id.view_tv_bjws_yanjiutangcha:
                    intent.putExtra("leibie", "bjws_yanjiutangcha");
                    intent.putExtra("title", "微商-烟酒糖茶");
                    break;
                case R.id.view_tv_bjws_baojianchanpin:
                    intent.putExtra("leibie", "bjws_baojianchanpin");
                    intent.putExtra("title", "微商-保健产品");
                    break;
                case R.id.view_tv_bjws_fuzhuang:
                    intent.putExtra("leibie", "bjws_fuzhuang");
                    intent.putExtra("title", "微商-服装");
                    break;
                case R.id.view_tv_bjws_xiemao:
                    intent.putExtra("leibie", "bjws_xiemao");
                    intent.putExtra("title", "微商-鞋帽");
                    break;
                case R.id.view_tv_bjws_shipin:
                    intent.putExtra("leibie", "bjws_shipin");
                    intent.putExtra("title", "微商-饰品");
                    break;
                case R.id.view_tv_bjws_neiyi:
                    intent.putExtra("leibie", "bjws_neiyi");
                    intent.putExtra("title", "微商-内衣");
                    break;
                case R.id.view_tv_bjws_huazhuangpin:
                    intent.putExtra("leibie", "bjws_huazhuangpin");
                    intent.putExtra("title", "微商-化妆品");
                    break;
                case R.id.view_tv_bjws_ertongyongpin:
                    intent.putExtra("leibie", "bjws_ertongyongpin");
                    intent.putExtra("title", "微商-儿童用品");
                    break;
                case R.id.view_tv_bjws_chuangshangyongpin:
                    intent.putExtra("leibie", "bjws_chuangshangyongpin");
                    intent.putExtra("title", "微商-床上用品");
                    break;
                case R.id.view_tv_bjws_jianfeichanpin:
                    intent.putExtra("leibie", "bjws_jianfeichanpin");
                    intent.putExtra("title", "微商-减肥产品");
                    break;
                case R.id.view_tv_bjws_riyongpin:
                    intent.putExtra("leibie", "bjws_riyongpin");
                    intent.putExtra("title", "微商-日用品");
                    break;
                case R.id.view_tv_bjws_zhongbiaoyanjing:
                    intent.putExtra("leibie", "bjws_zhongbiaoyanjing");
                    intent.putExtra("title", "微商-钟表眼镜");
                    break;
                case R.id.view_tv_bjws_xiangbaopiju:
                    intent.putExtra("leibie", "bjws_xiangbaopiju");
                    intent.putExtra("title", "微商-箱包皮具");
                    break;
                case R.id.view_tv_bjws_shumachanpin:
                    intent.putExtra("leibie", "bjws_shumachanpin");
                    intent.putExtra("title", "微商-数码产品");
                    break;
                case R.id.view_tv_bjws_tongxunchanpin:
                    intent.putExtra("leibie", "bjws_tongxunchanpin");
                    intent.putExtra("title", "微商-通讯产品");
                    break;
                case R.id.view_tv_bjws_wenwan:
                    intent.putExtra("leibie", "bjws_wenwan");
                    intent.putExtra("title", "微商-文玩");
                    break;
                case R.id.view_tv_bjws_qita:
                    intent.putExtra("leibie", "bjws_qita");
                    intent.putExtra("title", "微商-其他");
                    break;
                case R.id.view_tv_zhubaoshoushi:
                    // zhubaoxiangbao_ entries. view_tv_xiangbaopiju here and
                    // view_tv_bjws_xiangbaopiju above are separate ids with different leibie
                    // values, so two taps with near-identical titles open lists for different
                    // keys.
                    intent.putExtra("leibie", "zhubaoxiangbao_zhubaoshoushi");
                    intent.putExtra("title", "珠宝黄金");
                    break;
                case R.id.view_tv_xiangbaopiju:
                    intent.putExtra("leibie", "zhubaoxiangbao_xiangbaopiju");
                    intent.putExtra("title", "箱包皮具");
                    break;
                case R.id.view_tv_shipinwenwan:
                    intent.putExtra("leibie", "zhubaoxiangbao_shipinwenwan");
                    intent.putExtra("title", "饰品文玩");
                    break;
                case R.id.view_tv_qita:
                    intent.putExtra("leibie", "zhubaoxiangbao_qita");
                    intent.putExtra("title", "珠宝箱包-其他");
                    break;

                case R.id.view_tv_hqjd:
                    // xxzs_ entries. view_tv_hqjd sends xxzs_jiudian with title 酒店; the remaining
                    // cases up to view_tv_qitayule pair ids and keys the same way.
                    intent.putExtra("leibie", "xxzs_jiudian");
                    intent.putExtra("title", "酒店");
                    break;
                case R.id.view_tv_bg:
                    intent.putExtra("leibie", "xxzs_binguan");
                    intent.putExtra("title", "宾馆");
                    break;
                case R.id.view_tv_lvdian:
                    intent.putExtra("leibie", "xxzs_lvguan");
                    intent.putExtra("title", "旅馆");
                    break;
                case R.id.view_tv_ktv:
                    intent.putExtra("leibie", "xxzs_ktv");
                    // The title is lowercase ktv, matching the leibie suffix. It is passed exactly
                    // as written.
                    intent.putExtra("title", "ktv");
                    break;
                case R.id.view_tv_dianyingyuan:
                    intent.putExtra("leibie", "xxzs_dianyingyuan");
                    intent.putExtra("title", "电影院");
                    break;
                case R.id.view_tv_errenzhuan:
                    intent.putExtra("leibie", "xxzs_errenzhuan");
                    intent.putExtra("title", "二人转");
                    break;
                case R.id.view_tv_wangba:
                    intent.putExtra("leibie", "xxzs_wangba");
                    intent.putExtra("title", "网吧");
                    break;
                case R.id.view_tv_tq:
                    intent.putExtra("leibie", "xxzs_taiqiu");
                    intent.putExtra("title", "台球");
                    break;
                case R.id.view_tv_caipiaozhan:
                    intent.putExtra("leibie", "xxzs_caipiaozhan");
                    intent.putExtra("title", "彩票站");
                    break;
                case R.id.view_tv_zuliaoanmo:
                    intent.putExtra("leibie", "xxzs_zuliaoanmo");
                    intent.putExtra("title", "足疗按摩");
                    break;
                case R.id.view_tv_jianshen:
                    intent.putExtra("leibie", "xxzs_yundongjianshen");
                    intent.putExtra("title", "运动健身");
                    break;
                case R.id.view_tv_jb:
                    intent.putExtra("leibie", "xxzs_jiubayanyi");
                    intent.putExtra("title", "酒吧演绎");
                    break;
                case R.id.view_tv_kafei:
                    intent.putExtra("leibie", "xxzs_kafei");
                    intent.putExtra("title", "咖啡");
                    break;
                case R.id.view_tv_cz:
                    intent.putExtra("leibie", "xxzs_chazhuang");
                    intent.putExtra("title", "茶庄");
                    break;
                case R.id.view_tv_ertongleyuan:
                    intent.putExtra("leibie", "xxzs_ertongleyuan");
                    intent.putExtra("title", "儿童乐园");
                    break;
                case R.id.view_tv_qingdiangongsi:
                    intent.putExtra("leibie", "xxzs_qingdiangongsi");
                    intent.putExtra("title", "庆典公司");
                    break;
                case R.id.view_tv_xiyuhanzheng:
                    intent.putExtra("leibie", "xxzs_xiyuhanzheng");
                    intent.putExtra("title", "洗浴汗蒸");
                    break;
                case R.id.view_tv_wenquanyongguan:
                    intent.putExtra("leibie", "xxzs_wenquanyongguan");
                    intent.putExtra("title", "温泉泳馆");
                    break;
                case R.id.view_tv_lvsecaizhaia:
                    intent.putExtra("leibie", "xxzs_lvsecaizhai");
                    intent.putExtra("title", "绿色采摘");
                    break;
                case R.id.view_tv_qitayule:
                    intent.putExtra("leibie", "xxzs_qitayule");
                    intent.putExtra("title", "其他娱乐");
                    break;



            }

            // Runs for every id that reaches this listener, whether or not a case matched.
            // startActivity leaves this screen on the back stack, so returning from the list
            // normally shows the panels as they were left.
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires super.onCreate before any window or view work.
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android refuses
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Every findViewById in initTop and init depends on this layout, so both calls must stay
        // after it.
        setContentView(R.layout.suoyouleimu_suoyouleimu);
        // initTop and init do not depend on each other. Both need only the content view set on the
        // line above.
        initTop();
        init();

    }

    /**
     * Sets up the top bar: hides tv_more, puts the page title into tv_title, and routes taps on
     * ll_return to click, which calls finish().
     */
    public void initTop() {
        TextView fenlei = (TextView) findViewById(R.id.tv_more);
        // tv_more receives the text 分享 and is then set GONE. It takes no space on this screen and
        // receives no taps.
        fenlei.setText("分享");
        fenlei.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("全部分类");
        // ll_return shares the header listener. Its own case in click ends the activity instead of
        // touching a panel.
        findViewById(R.id.ll_return).setOnClickListener(click);
    }

    /**
     * Looks up headers, panels and item views, then fills the three grid sections. The panel
     * fields must be set here, before any header tap, because click reads all twelve on every tap.
     * The item views are not stored; only their listeners are attached.
     */
    public void init() {

        // Headers and panels are fetched in groups of three. Each header gets click, and each
        // panel is only stored so that click can change its visibility.
        tvCyxx = (TextView) findViewById(R.id.tv_cyxx);
        tvCyxx.setOnClickListener(click);
        tvFzxm = (TextView) findViewById(R.id.tv_fzxm);
        tvFzxm.setOnClickListener(click);
        tvHssy = (TextView) findViewById(R.id.tv_hssy);
        tvHssy.setOnClickListener(click);
        //layout
        cyxx = (LinearLayout) findViewById(R.id.cyxx);
        // The panel fields are assigned right after their headers; the header listener cannot run
        // until onCreate has returned, so this order within init is not critical.
        fzxm = (LinearLayout) findViewById(R.id.fzxm);
        hssy = (LinearLayout) findViewById(R.id.hssy);
        //美容保健
        tvMrbj = (TextView) findViewById(R.id.tv_mrbj);
        tvMrbj.setOnClickListener(click);
        //数码产品
        tvSmcp = (TextView) findViewById(R.id.tv_smcp);
        tvSmcp.setOnClickListener(click);
        tvZbyj = (TextView) findViewById(R.id.tv_zbyj);
        tvZbyj.setOnClickListener(click);
        //layout
        mrbj = (LinearLayout) findViewById(R.id.mrbj);
        // smcp and zbyj here are the panels toggled by tv_smcp and tv_zbyj above.
        smcp = (LinearLayout) findViewById(R.id.smcp);
        zbyj = (LinearLayout) findViewById(R.id.zbyj);
        //车辆服务
        tvClfw = (TextView) findViewById(R.id.tv_clfw);
        tvClfw.setOnClickListener(click);
        //装饰装修
        tvZszx = (TextView) findViewById(R.id.tv_zszx);
        tvZszx.setOnClickListener(click);
        tvZbxb = (TextView) findViewById(R.id.tv_zbxb);
        tvZbxb.setOnClickListener(click);
        //layout
        clfw = (LinearLayout) findViewById(R.id.clfw);
        // The clfw, zszx and zbxb panels, paired with the three headers fetched just above.
        zszx = (LinearLayout) findViewById(R.id.zszx);
        zbxb = (LinearLayout) findViewById(R.id.zbxb);
        //医疗机构
        tvYljg = (TextView) findViewById(R.id.tv_yljg);
        tvYljg.setOnClickListener(click);
        //更多行业
        tvGdhy = (TextView) findViewById(R.id.tv_gdhy);
        tvGdhy.setOnClickListener(click);
        //农用物资
        tvNywz = (TextView)findViewById(R.id.tv_nywz);
        tvNywz.setOnClickListener(click);
        //layout
        yljg = (LinearLayout) findViewById(R.id.yljg);
        // The last panels: with yljg, gdhy and nywz assigned, all twelve fields used by click are
        // set.
        gdhy = (LinearLayout) findViewById(R.id.gdhy);
        nywz = (LinearLayout) findViewById(R.id.nywz);
        // From here on, every item view gets viewclick. The view reference is not kept, because
        // the listener recognises the view by id alone.
        findViewById(R.id.view_tv_zc).setOnClickListener(viewclick);
        findViewById(R.id.view_tv_sk).setOnClickListener(viewclick);
        findViewById(R.id.view_tv_hg).setOnClickListener(viewclick);
        findViewById(R.id.view_tv_yh).setOnClickListener(viewclick);//鸭货
        findViewById(R.id.view_tv_kc).setOnClickListener(viewclick);
        findViewById(R.id.view_tv_slbj).setOnClickListener(viewclick);//食疗保健
        findViewById(R.id.view_tv_kr).setOnClickListener(viewclick);//烤肉
        findViewById(R.id.view_tv_mbf).setOnClickListener(viewclick);//蛋糕
        findViewById(R.id.view_tv_shushi).setOnClickListener(viewclick);//熟食
        findViewById(R.id.view_tv_liangyou).setOnClickListener(viewclick);//粮油
        findViewById(R.id.view_tv_jiuye).setOnClickListener(viewclick);//酒业
        findViewById(R.id.view_tv_hx).setOnClickListener(viewclick);//西餐
        findViewById(R.id.view_tv_ribenliaoli).setOnClickListener(viewclick);//日本料理
        findViewById(R.id.view_tv_huizu).setOnClickListener(viewclick);//回族
        findViewById(R.id.view_tv_chaozu).setOnClickListener(viewclick);//朝族
        findViewById(R.id.view_tv_cyxx_qita).setOnClickListener(viewclick);//餐饮美食-其他

        //服装饰品
        findViewById(R.id.view_tv_nanz).setOnClickListener(viewclick);//男装
        // Item views for the fzzs_ cases. Adding one here without adding a case in viewclick would
        // start the list with no leibie or title.
        findViewById(R.id.view_tv_nvz).setOnClickListener(viewclick);//女装
        findViewById(R.id.view_tv_xx).setOnClickListener(viewclick);//休闲
        findViewById(R.id.view_tv_xl).setOnClickListener(viewclick);//鞋类
        findViewById(R.id.view_tv_yd).setOnClickListener(viewclick);//运动
        findViewById(R.id.view_tv_fzzs_fzzp).setOnClickListener(viewclick);//童装
        findViewById(R.id.view_tv_fzzs_yunying).setOnClickListener(viewclick);//孕婴
        findViewById(R.id.view_tv_huwai).setOnClickListener(viewclick);//户外
        findViewById(R.id.view_tv_fzzs_qita).setOnClickListener(viewclick);//服装鞋帽-其他

        //婚庆摄影
        findViewById(R.id.view_tv_hssy).setOnClickListener(viewclick);
        // Views for the hqsy_ cases. The three with no trailing comment still need their cases in
        // viewclick like the rest.
        findViewById(R.id.view_tv_etsy).setOnClickListener(viewclick);
        findViewById(R.id.view_tv_hqdl).setOnClickListener(viewclick);
        findViewById(R.id.view_tv_xhlp).setOnClickListener(viewclick);//鲜花礼品
        findViewById(R.id.view_tv_hssy_qita).setOnClickListener(viewclick);//婚纱摄影其他


        //美容保健
        findViewById(R.id.view_tv_mr).setOnClickListener(viewclick);//美容
        // The mrbj_ item views. Registration order here does not need to match the case order in
        // viewclick.
        findViewById(R.id.view_tv_mf).setOnClickListener(viewclick);//美发
        findViewById(R.id.view_tv_hzp).setOnClickListener(viewclick);//化妆品
        findViewById(R.id.view_tv_quebanchudou).setOnClickListener(viewclick);//祛斑除痘
        findViewById(R.id.view_tv_ylmr).setOnClickListener(viewclick);//医疗美容
        findViewById(R.id.view_tv_mrbj_qita).setOnClickListener(viewclick);//美容保健-其他
        findViewById(R.id.view_tv_mj).setOnClickListener(viewclick);//美甲
        findViewById(R.id.view_tv_jf).setOnClickListener(viewclick);//减肥
        findViewById(R.id.view_tv_mrbj_baojiananmo).setOnClickListener(viewclick);//保健按摩

        //数码家电

        findViewById(R.id.view_tv_sj).setOnClickListener(viewclick);
        findViewById(R.id.view_tv_jd).setOnClickListener(viewclick);
        findViewById(R.id.view_tv_dn).setOnClickListener(viewclick);

        //车辆服务

        findViewById(R.id.view_tv_qm).setOnClickListener(viewclick);//汽贸
        findViewById(R.id.view_tv_mtc).setOnClickListener(viewclick);//摩托车
        findViewById(R.id.view_tv_ddc).setOnClickListener(viewclick);//电动车
        findViewById(R.id.view_tv_jx).setOnClickListener(viewclick);//驾校
        findViewById(R.id.view_tv_xcby).setOnClickListener(viewclick);//维修保养
        findViewById(R.id.view_tv_cheliangfuwu_qichezulin).setOnClickListener(viewclick);//汽车租赁
        findViewById(R.id.view_tv_cheliangfuwu_ershouchehang).setOnClickListener(viewclick);//二手车行
        findViewById(R.id.view_tv_hunlichedui).setOnClickListener(viewclick);//婚礼车队
        findViewById(R.id.view_tv_tongchengchedui).setOnClickListener(viewclick);//同城车队
        findViewById(R.id.view_tv_cheliangfuwu_qichepeijian).setOnClickListener(viewclick);//汽车配件
        findViewById(R.id.view_tv_cheliangfuwu_cheliangmeirong).setOnClickListener(viewclick);//车辆美容
        findViewById(R.id.view_tv_cheliangfuwu_zixingche).setOnClickListener(viewclick);//自行车
        findViewById(R.id.view_tv_cheliangfuwu_jiyou).setOnClickListener(viewclick);//机油
        findViewById(R.id.view_tv_cheliangfuwu_qita).setOnClickListener(viewclick);//车辆服务-其他


        //装饰装修
        findViewById(R.id.view_tv_ml).setOnClickListener(viewclick);//门类
        // The zszh_ item views, plus view_tv_cj below. Their cases in viewclick decide the keys
        // they send.
        findViewById(R.id.view_tv_yqtl).setOnClickListener(viewclick);//油漆涂料
        findViewById(R.id.view_tv_bz).setOnClickListener(viewclick);//壁纸
        findViewById(R.id.view_tv_jcdd).setOnClickListener(viewclick);//集成吊顶
        findViewById(R.id.view_tv_ciz).setOnClickListener(viewclick);//瓷砖
        findViewById(R.id.view_tv_wy).setOnClickListener(viewclick);//卫浴
        findViewById(R.id.view_tv_db).setOnClickListener(viewclick);//地板
        findViewById(R.id.view_tv_ds).setOnClickListener(viewclick);//灯饰

        findViewById(R.id.view_tv_cp).setOnClickListener(viewclick);//床品
        findViewById(R.id.view_tv_jj).setOnClickListener(viewclick);//家具
        findViewById(R.id.view_tv_ztcg).setOnClickListener(viewclick);//整体橱柜
        findViewById(R.id.view_tv_yg).setOnClickListener(viewclick);//衣柜
        findViewById(R.id.view_tv_gzn).setOnClickListener(viewclick);//硅藻泥
        findViewById(R.id.view_tv_rsq).setOnClickListener(viewclick);//热水器
        findViewById(R.id.view_tv_zhsj).setOnClickListener(viewclick);//装潢设计
        findViewById(R.id.view_tv_wujindianliao).setOnClickListener(viewclick);//五金电料
        findViewById(R.id.view_tv_dcn).setOnClickListener(viewclick);//电采暖
        findViewById(R.id.view_tv_cj).setOnClickListener(viewclick);//厨具
        findViewById(R.id.view_tv_zszh_qita).setOnClickListener(viewclick);//装饰装修-其他
//医疗机构
        findViewById(R.id.view_tv_zs).setOnClickListener(viewclick);
        // Four medical item views, matching the four cases listed under the same heading in
        // viewclick.
        findViewById(R.id.view_tv_zy).setOnClickListener(viewclick);
        findViewById(R.id.view_tv_yljg_xiyimenzhen).setOnClickListener(viewclick);
        findViewById(R.id.view_tv_yljg_qita).setOnClickListener(viewclick);
        //更多行业
        findViewById(R.id.view_tv_lxs).setOnClickListener(viewclick);
        // The gdhy_ item views. view_tv_ysxx and view_tv_gdhy_nywz below are wired with the same
        // listener and dispatch by id.
        findViewById(R.id.view_tv_fdc).setOnClickListener(viewclick);
        findViewById(R.id.view_tv_yey).setOnClickListener(viewclick);
        findViewById(R.id.view_tv_kqs).setOnClickListener(viewclick);
        findViewById(R.id.view_tv_jzfw).setOnClickListener(viewclick);
        findViewById(R.id.view_tv_kd).setOnClickListener(viewclick);
        findViewById(R.id.view_tv_ysxx).setOnClickListener(viewclick);//艺术学校
        findViewById(R.id.view_tv_falvjinrong).setOnClickListener(viewclick);//法律金融
        findViewById(R.id.view_tv_dazifuyin).setOnClickListener(viewclick);//打字复印
        findViewById(R.id.view_tv_jiaoyupeixun).setOnClickListener(viewclick);//教育培训
        findViewById(R.id.view_tv_tongchengdaigou).setOnClickListener(viewclick);//同城代购
        findViewById(R.id.view_tv_nongfuchanpin).setOnClickListener(viewclick);//农副产品
        findViewById(R.id.view_tv_gdhy_qita).setOnClickListener(viewclick);//更多行业-其他
        findViewById(R.id.view_tv_kaisuoxiusuo).setOnClickListener(viewclick);//开锁修锁
        findViewById(R.id.view_tv_gdhy_nywz).setOnClickListener(viewclick);//农用物资
        findViewById(R.id.view_tv_gdhy_bjws).setOnClickListener(viewclick);//钟表眼镜
//微商
        findViewById(R.id.view_tv_bjws_xiaoshipin).setOnClickListener(viewclick);//小食品
        // The 微商 item views. Each one has a bjws_ case whose title begins with 微商-.
        findViewById(R.id.view_tv_bjws_yanjiutangcha).setOnClickListener(viewclick);//烟酒糖茶
        findViewById(R.id.view_tv_bjws_baojianchanpin).setOnClickListener(viewclick);//保健产品
        findViewById(R.id.view_tv_bjws_fuzhuang).setOnClickListener(viewclick);//服装
        findViewById(R.id.view_tv_bjws_xiemao).setOnClickListener(viewclick);//鞋帽
        findViewById(R.id.view_tv_bjws_shipin).setOnClickListener(viewclick);//饰品
        findViewById(R.id.view_tv_bjws_neiyi).setOnClickListener(viewclick);//内衣
        findViewById(R.id.view_tv_bjws_huazhuangpin).setOnClickListener(viewclick);//化妆品
        findViewById(R.id.view_tv_bjws_ertongyongpin).setOnClickListener(viewclick);//儿童用品
        findViewById(R.id.view_tv_bjws_chuangshangyongpin).setOnClickListener(viewclick);//床上用品
        findViewById(R.id.view_tv_bjws_jianfeichanpin).setOnClickListener(viewclick);//减肥产品
        findViewById(R.id.view_tv_bjws_riyongpin).setOnClickListener(viewclick);//日用品
        findViewById(R.id.view_tv_bjws_zhongbiaoyanjing).setOnClickListener(viewclick);//钟表眼镜
        findViewById(R.id.view_tv_bjws_xiangbaopiju).setOnClickListener(viewclick);//箱包皮具
        findViewById(R.id.view_tv_bjws_shumachanpin).setOnClickListener(viewclick);//数码产品
        findViewById(R.id.view_tv_bjws_tongxunchanpin).setOnClickListener(viewclick);//通讯产品
        findViewById(R.id.view_tv_bjws_wenwan).setOnClickListener(viewclick);//文玩
        findViewById(R.id.view_tv_bjws_qita).setOnClickListener(viewclick);//其他
//珠宝箱包
        findViewById(R.id.view_tv_zhubaoshoushi).setOnClickListener(viewclick);//珠宝黄金
        // These views belong to the zhubaoxiangbao_ group. view_tv_qita here maps to
        // zhubaoxiangbao_qita, not to any other group's 其他 key.
        findViewById(R.id.view_tv_xiangbaopiju).setOnClickListener(viewclick);//箱包皮具
        findViewById(R.id.view_tv_shipinwenwan).setOnClickListener(viewclick);//饰品文玩
        findViewById(R.id.view_tv_qita).setOnClickListener(viewclick);//其他
//休闲娱乐
        findViewById(R.id.view_tv_hqjd).setOnClickListener(viewclick);//酒店
        // The xxzs_ item views. Each has a case in viewclick sending an xxzs_ key.
        findViewById(R.id.view_tv_bg).setOnClickListener(viewclick);//宾馆
        findViewById(R.id.view_tv_lvdian).setOnClickListener(viewclick);//旅馆
        findViewById(R.id.view_tv_ktv).setOnClickListener(viewclick);//ktv
        findViewById(R.id.view_tv_dianyingyuan).setOnClickListener(viewclick);//电影院
        findViewById(R.id.view_tv_errenzhuan).setOnClickListener(viewclick);//二人转
        findViewById(R.id.view_tv_wangba).setOnClickListener(viewclick);//网吧
        findViewById(R.id.view_tv_tq).setOnClickListener(viewclick);//台球
        findViewById(R.id.view_tv_caipiaozhan).setOnClickListener(viewclick);//彩票站
        findViewById(R.id.view_tv_zuliaoanmo).setOnClickListener(viewclick);//足疗按摩
        findViewById(R.id.view_tv_jianshen).setOnClickListener(viewclick);//运动健身
        findViewById(R.id.view_tv_jb).setOnClickListener(viewclick);//酒吧演绎
        findViewById(R.id.view_tv_kafei).setOnClickListener(viewclick);//咖啡
        findViewById(R.id.view_tv_cz).setOnClickListener(viewclick);//茶庄
        findViewById(R.id.view_tv_ertongleyuan).setOnClickListener(viewclick);//儿童乐园
        findViewById(R.id.view_tv_qingdiangongsi).setOnClickListener(viewclick);//庆典公司
        findViewById(R.id.view_tv_xiyuhanzheng).setOnClickListener(viewclick);//洗浴汗蒸
        findViewById(R.id.view_tv_wenquanyongguan).setOnClickListener(viewclick);//温泉泳馆
        findViewById(R.id.view_tv_lvsecaizhaia).setOnClickListener(viewclick);//绿色采摘
        findViewById(R.id.view_tv_qitayule).setOnClickListener(viewclick);//其他娱乐


        // The three grid sections are filled last, each with its own adapter. Neither click nor
        // viewclick touches them.
        jifenshangcheng();
        bendicuxiao();
        gongqiuxinxi();
    }

    /**
     * 积分商城
     */
    public void jifenshangcheng() {
        // The grid is cast to LineGridView. The adapter, not this method, decides how each entry
        // is shown.
        LineGridView gv = (LineGridView) findViewById(R.id.linegridview_jifenshangcheng);
        List<String> list = new ArrayList<String>();
        list.add("赚取积分");
        list.add("本地兑换");
        list.add("网上兑换");
        list.add("微店联盟");
        // The two empty strings are real list entries handed to the adapter like the labels, so
        // the list has six items, not four.
        list.add("");
        list.add("");
        // SuoyouleimuAdapter1 receives the activity as its Context plus this list. What a cell
        // does when tapped is up to that adapter.
        SuoyouleimuAdapter1 adapter = new SuoyouleimuAdapter1(TeYueSuoyouleimuActivity.this, list);
        gv.setAdapter(adapter);
    }

    /**
     * 本地促销
     */
    public void bendicuxiao() {
        // Same pattern as jifenshangcheng: eight labels plus one empty string, nine entries in
        // all, handed to SuoyouleimuAdapter2.
        LineGridView gv = (LineGridView) findViewById(R.id.linegridview_bendicuxiao);
        List<String> list = new ArrayList<String>();
        list.add("新品上市");
        list.add("特价商品");
        list.add("限时促销");
        // The spaces inside this label are part of the string, so the adapter receives seven
        // characters including four spaces.
        list.add("优  惠  券");
        list.add("会员专区");
        list.add("商户招聘");
        list.add("开业大吉");
        list.add("购物赠品");
        // A trailing empty string that counts as the ninth entry.
        list.add("");
        // Each call creates a new adapter from a new list, so calling this method again would
        // replace the grid's contents rather than add to them.
        SuoyouleimuAdapter2 adapter = new SuoyouleimuAdapter2(TeYueSuoyouleimuActivity.this, list);
        gv.setAdapter(adapter);
    }

    /**
     * 供求信息
     */
    public void gongqiuxinxi() {
        // Eight labels plus one empty string, nine entries in all, handed to SuoyouleimuAdapter3.
        LineGridView gv = (LineGridView) findViewById(R.id.linegridview_gongqiuxinxi);
        List<String> list = new ArrayList<String>();
        list.add("便民服务");
        // As with the 优  惠  券 label, the inner spaces are literal characters in the string the
        // adapter receives.
        list.add("电  话  本");
        list.add("车辆信息");
        list.add("房产租赁");
        list.add("求职信息");
        list.add("招聘信息");
        list.add("房产买卖");
        list.add("二手市场");
        list.add("");
        // The adapter receives the activity and the list. Label order in the list is the order the
        // adapter is given, entry 0 being 便民服务.
        SuoyouleimuAdapter3 adapter = new SuoyouleimuAdapter3(TeYueSuoyouleimuActivity.this, list);
        gv.setAdapter(adapter);
    }

    /**
     * 切换view的显示与隐藏
     */
    public void setVisibility(View view) {
        // Toggles between GONE and VISIBLE only. Any state other than GONE, including INVISIBLE,
        // counts as shown and becomes GONE. Example: a panel at VISIBLE goes to GONE, and a second
        // call brings it back to VISIBLE. It accepts any View, but click only ever passes one of
        // the twelve panels.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        } else {
            // An INVISIBLE view also lands here, so after one call it is GONE, and the next call
            // makes it VISIBLE.
            view.setVisibility(View.GONE);
        }
    }

}
