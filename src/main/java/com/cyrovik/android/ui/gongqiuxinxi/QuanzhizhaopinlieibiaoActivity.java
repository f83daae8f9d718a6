/*
 * Shows a paged list of full-time job postings for the business scope passed in the "type" intent
 * extra, with an ad carousel and two working filter menus (area and source). onCreate fires the
 * first page request, the district-list request and the ad request, and AQuery hands each response
 * to the method named in the call (shopCb, showAreaAdapter, adsCallback). Choosing a filter
 * rewrites one of the string fields area_param, zhiwei_param, laiyuan_param or shoujia_param,
 * resets pageNo to 1 and requests again. shopCb rebuilds the list adapter from each response and
 * stores pagerSize, which bounds the previous/next buttons. The four boolean flags record which
 * dropdown is open, and the back key closes an open dropdown before it finishes the activity.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.BangjiazaixianActivity;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.adapter.QuanzhizhaopinAdapter;
import com.cyrovik.android.ui.AutoGalleryView;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;
import com.cyrovik.android.util.cycleviewpager.CycleViewPagerInitActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuanzhizhaopinlieibiaoActivity extends Activity {

    /**
     * pageNo is the 1-based page being shown; pagerSize is the total page count from the last
     * shopCb, starting at 1 so the pager reads 1/1 and afterPage cannot move before the first
     * response arrives.
     */
    private int pageNo = 1, pagerSize = 1;
    /**
     * aq is reassigned in several handlers, so each use works with whichever query object was made
     * last; listAq is used only to recycle list rows in shopCb.
     */
    private AQuery aq, listAq,aq2;
    /**
     * Rows of the page currently shown; null until the first shopCb, and itemClicked reads it by
     * list position.
     */
    List<JSONObject> items;
    private ScrollView scrollView;
    private AutoGalleryView galleryad3;
    List<JSONObject> guangaolist = null;
    String url, flag;
    /**
     * Being static, this filter fragment is not reset when a new instance of the screen is
     * created; an empty string means no position filter.
     */
    public static String zhiwei_param = "";
    /**
     * Each filter is a query-string fragment starting with "&" or empty, appended as is to the
     * request URL, so an empty string simply drops that filter.
     */
    String area_param = "", shoujia_param = "", laiyuan_param = "";
    /**
     * Open state of the four dropdown tabs; showMenu toggles them, a choice in the category list
     * clears all four, and onKeyDown reads them to decide whether back closes a menu or the
     * screen.
     */
    boolean one_flag = false, two_flag = false, three_flag = false, four_flag = false;
    /**
     * area_items holds the districts of the current city, and area_items2 holds the streets of the
     * district last chosen.
     */
    List<JSONObject> area_items = null, area_items2 = null;
    /**
     * Code of the district chosen in the first list, kept so the "全部" entry of the street list can
     * still filter by the whole district.
     */
    String tempAreaCode = "";
    Intent intent;
    public static TextView zhiwei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gongqiuxinxi_quanzhizhaopinlieibiao);
        // Starts with the global area so that paging before any filter choice stays in the current
        // area.
        area_param = "&areaCode=" + BangjiazaixianActivity.area;
        initTop();
        initMenu();
        listAq = new AQuery(this);
        aq = new AQuery(this);
        intent = getIntent();
        // The launching intent must carry a "type" string extra; it becomes the businessScope
        // value of every list request.
        flag = intent.getStringExtra("type").toString().trim();
        // Only this first request puts the area code straight into the query; later requests take
        // it from area_param.
        url = Constants.MAINURL + "mMessageWebInterface/appSelectPageList.action?areaCode="+BangjiazaixianActivity.area+"&businessScope=" + flag
                + "&pageNo=1&pageCount=" + Constants.pageCount;
        // Page 1 goes to shopCb, with Constants.expire passed as the AQuery cache expiry for this
        // response.
        aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
        // Loads the district list of the current city; showAreaAdapter binds it to the first area
        // list.
        aq.ajax(Constants.arealist_url + "?code=" + BangjiazaixianActivity.city, JSONArray.class, Constants.expire, this, "showAreaAdapter");
        aq.id(R.id.beforbtn).clicked(this, "beforPage");
        aq.id(R.id.afterbtn).clicked(this, "afterPage");
        guangao();
    }

    /**
     * Requests the ad image list for the current area; the result goes to adsCallback, and an
     * error while building the request is only printed.
     */
    public void guangao() {
        try {
            String url = Constants.MAINURL + "mWrapImgWebInterface/appSearchWrapImgInfo.action?type=32"
                    + "&infoArea=" + BangjiazaixianActivity.area;
            aq.ajax(url, JSONArray.class, this, "adsCallback");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null result from a failed request leaves the ad area as laid out, an empty list hides
     * webLinear3, and any other result builds the carousel inside
     * fragment_cycle_viewpager_content.
     */
    public void adsCallback(String url, JSONArray data, AjaxStatus status) {
        if (data != null) {
            try {
                guangaolist = JsonUtils.toList(data);
                if (guangaolist.size() > 0) {
                    CycleViewPagerInitActivity cvpia = new CycleViewPagerInitActivity(this);
                    cvpia.configImageLoader();
                    cvpia.initialize(guangaolist, R.id.fragment_cycle_viewpager_content);
                } else {
                    aq.id(R.id.webLinear3).visibility(View.GONE);
                }
            } catch (JSONException e) {
                // A conversion failure only prints a marker and leaves the ad area untouched.
                System.out.println("##1");
            }
        }
    }

    /**
     * Paging keeps pageNo within 1..pagerSize. It needs items to be set by a first shopCb, because
     * it clears that list before the new page arrives. This request carries the area and menu
     * filters with the page.
     */
    public void beforPage(View view) {
        if (items != null) {
            items.clear();
            ((ArrayAdapter<?>) ((ListView) findViewById(R.id.lv_quanzhizhaopin)).getAdapter()).notifyDataSetChanged();
        }
        // There is no lower page than 1: from page 3 this goes to 2, but from page 1 it stays at 1
        // and page 1 is requested again.
        pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
        // The label changes before the response arrives; shopCb writes it again with the new
        // pagerSize.
        aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
        // Paging goes to the appSelectPageList endpoint under MAINURL and carries every current
        // filter fragment, so the page keeps the chosen filters.
        url = Constants.MAINURL + "mMessageWebInterface/appSelectPageList.action?businessScope="+intent.getStringExtra("type").toString().trim()+"&pageNo=" + pageNo
                + "&pageCount=" + Constants.pageCount+area_param+shoujia_param+zhiwei_param+laiyuan_param;
        aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
    }

    /**
     * Next page, the mirror of beforPage.
     */
    public void afterPage(View view) {
        if (items != null) {
            items.clear();
            ((ArrayAdapter<?>) ((ListView) findViewById(R.id.lv_quanzhizhaopin)).getAdapter()).notifyDataSetChanged();
        }
        // The page is capped at pagerSize: with pagerSize 4, page 3 goes to 4, and page 4 stays at
        // 4 and is requested again.
        pageNo = pageNo < pagerSize ? pageNo + 1 : pageNo;
        aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
        url = Constants.MAINURL + "mMessageWebInterface/appSelectPageList.action?businessScope="+intent.getStringExtra("type").toString().trim()+"&pageNo=" + pageNo
                + "&pageCount=" + Constants.pageCount+area_param+shoujia_param+zhiwei_param+laiyuan_param;
        aq.ajax(url, JSONObject.class, Constants.expire, this, "shopCb");
    }

    /**
     * Sets captions for the first and fourth tabs, hides the second and third, and routes every
     * tab to showMenu; the local aq here does not touch the field.
     */
    public void initMenu() {
        AQuery aq = new AQuery(this);
        aq.id(R.id.below4_tv_one).text("区域");
        aq.id(R.id.below4_ll_click_two).visibility(View.GONE);
        aq.id(R.id.below4_ll_click_three).visibility(View.GONE);
        aq.id(R.id.below4_tv_four).text("来源");
        aq.id(R.id.below4_ll_click_one).clicked(this, "showMenu");
        aq.id(R.id.below4_ll_click_two).clicked(this, "showMenu");
        aq.id(R.id.below4_ll_click_three).clicked(this, "showMenu");
        aq.id(R.id.below4_ll_click_four).clicked(this, "showMenu");
    }

    /**
     * Tab one toggles the area panel and closes the category panel; tabs three and four toggle the
     * shared category panel, close the area panel, and refill the category list through
     * showMenuAdapter.
     */
    public void showMenu(View v) throws JSONException {
        // A fresh query object replaces the field, and showMenuAdapter then binds the category
        // list through it.
        aq = new AQuery(this);
        switch (v.getId()) {
            case R.id.below4_ll_click_one:
                if (!one_flag) {
                    aq.id(R.id.areaLinearLayout).visibility(View.VISIBLE);
                    one_flag = true;
                } else {
                    aq.id(R.id.areaLinearLayout).visibility(View.GONE);
                    one_flag = false;
                }
                aq.id(R.id.category_list_layout).visibility(View.GONE);
                two_flag = false;
                three_flag = false;
                four_flag = false;
                break;
            // Tab two only flips its flag and closes the area panel; it shows no list.
            case R.id.below4_ll_click_two:
                if (!two_flag) {
                    two_flag = true;
                } else {
                    two_flag = false;
                }
                aq.id(R.id.areaLinearLayout).visibility(View.GONE);
                one_flag = false;
                break;
            case R.id.below4_ll_click_three:
                if (!three_flag) {
                    aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
                    three_flag = true;
                } else {
                    aq.id(R.id.category_list_layout).visibility(View.GONE);
                    three_flag = false;
                }
                aq.id(R.id.areaLinearLayout).visibility(View.GONE);
                one_flag = false;
                // The same array is passed as both names and values, so the chosen label itself
                // becomes the zhiweimingcheng value.
                showMenuAdapter(Constants.gongqiu_jianzhijianli_txt, Constants.gongqiu_jianzhijianli_txt, "zhiwei_param", R.id.below4_tv_three);
                break;
            case R.id.below4_ll_click_four:
                if (!four_flag) {
                    aq.id(R.id.category_list_layout).visibility(View.VISIBLE);
                    four_flag = true;
                } else {
                    aq.id(R.id.category_list_layout).visibility(View.GONE);
                    four_flag = false;
                }
                aq.id(R.id.areaLinearLayout).visibility(View.GONE);
                one_flag = false;
                // Source labels are turned into type codes by string comparison in
                // showMenuAdapter.
                showMenuAdapter(Constants.gongqiu_laiyuan_txt, Constants.gongqiu_laiyuan_value, "laiyuan_param", R.id.below4_tv_four);
                break;
        }
    }

    /**
     * Runs when the city's district list arrives; rows show each entry's "name", and a click
     * either clears the area filter or loads that district's streets.
     */
    public void showAreaAdapter(String url, JSONArray json, AjaxStatus status) throws JSONException {
        area_items = JsonUtils.toList(json);
        ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(this, R.layout.category_filter_item, area_items) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.category_filter_item, null);
                }
                JSONObject jo = getItem(position);
                AQuery aq = new AQuery(QuanzhizhaopinlieibiaoActivity.this);
                aq.recycle(convertView);
                aq.id(R.id.name).text(jo.optString("name", ""));
                return convertView;
            }

        };
        aq.id(R.id.area_list1).adapter(areaadpter).itemClicked(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "全部" drops the area filter; any other district loads its streets
                if (area_items.get(position).optString("name").equals("全部")) {
                    // Clearing tempAreaCode and area_param removes any area or street filter, and
                    // the list goes back to page 1.
                    tempAreaCode = "";
                    area_param = "";
                    pageNo = 1;
                    // The filter requests use Constants.mianfeixinxifabuUrl and put the filter
                    // fragments before the page arguments.
                    String url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param+shoujia_param+zhiwei_param+laiyuan_param+
                            "&pageNo=" + pageNo + "&pageCount=" + Constants.pageCount;
                    aq.ajax(url, JSONObject.class, QuanzhizhaopinlieibiaoActivity.this, "shopCb");
                    aq.id(R.id.below4_tv_one).text("区域");
                    // The query object is replaced after the request was sent, so the new one is
                    // used only for hiding the panel and later calls.
                    aq = new AQuery(QuanzhizhaopinlieibiaoActivity.this);
                    aq.id(R.id.areaLinearLayout).visibility(View.GONE);
                    one_flag = false;
                } else {
                    // Picking a district loads only its streets; the list filter does not change
                    // until a street is chosen in showStreetAdapter.
                    tempAreaCode = area_items.get(position).optString("code");
                    aq.ajax(Constants.arealist_url + "?code=" + tempAreaCode, JSONArray.class, QuanzhizhaopinlieibiaoActivity.this, "showStreetAdapter");
                }
            }
        });
    }

    /**
     * Builds the street list for the chosen district; aqq is final so the row and click classes
     * below can use it.
     */
    public void showStreetAdapter(String url, JSONArray json, AjaxStatus status) throws JSONException {
        final AQuery aqq = new AQuery(this);
        area_items2 = JsonUtils.toList(json);
        ArrayAdapter<JSONObject> areaadpter = new ArrayAdapter<JSONObject>(this, R.layout.category_filter_item, area_items2) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.category_filter_item, null);
                }
                JSONObject jo = getItem(position);
                aqq.recycle(convertView);
                aqq.id(R.id.name).text(jo.optString("name", "")).tag(jo.optString("name"));
                return convertView;
            }

        };
        aqq.id(R.id.area_list2).adapter(areaadpter).itemClicked(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject jo = area_items2.get(position);
                // The "全部" street entry filters by the whole district code kept in tempAreaCode;
                // any other street filters by that street's code and shows its name on the first
                // tab.
                if (jo.optString("name").equals("全部")) {
                    area_param = "&areaCode=" + tempAreaCode;
                    aq.id(R.id.below4_tv_one).text("区域");
                } else {
                    aq.id(R.id.below4_tv_one).text(jo.optString("name"));
                    area_param = "&street=" + jo.optString("code");
                }
                // Each new filter starts again from page 1, and shopCb then sets the new total.
                pageNo = 1;
                String url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param+shoujia_param+zhiwei_param+laiyuan_param+
                        "&pageNo=" + pageNo + "&pageCount=" + Constants.pageCount;
                aqq.ajax(url, JSONObject.class, QuanzhizhaopinlieibiaoActivity.this, "shopCb");
                aq.id(R.id.below4_ll_click_one).text(jo.optString("name"));
                aq = new AQuery(QuanzhizhaopinlieibiaoActivity.this);
                aq.id(R.id.areaLinearLayout).visibility(View.GONE);
                one_flag = false;
            }
        });
    }

    /**
     * names are shown in the list and values is read at the same position, so values must be at
     * least as long as names; param picks which filter field to set, and buttxt is the tab caption
     * to update.
     */
    private void showMenuAdapter(final String names[], final String values[], final String param, final int buttxt) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.category_item, names) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.category_filter_item, null);
                }
                AQuery aq = new AQuery(QuanzhizhaopinlieibiaoActivity.this);
                aq.recycle(convertView);
                aq.id(R.id.name).text(names[position]);
                return convertView;
            }

        };
        aq.id(R.id.category_list).adapter(adapter).itemClicked(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (param.equals("shoujia_param")) {
                    // An empty value clears this filter instead of sending an empty parameter.
                    if (values[position].equals("")) {
                        shoujia_param = "";
                    } else {
                        shoujia_param = "&zujin1=" + values[position];
                    }
                }
                if (param.equals("zhiwei_param")) {
                    if (values[position].equals("")) {
                        zhiwei_param = "";
                    } else {
                        zhiwei_param = "&zhiweimingcheng=" + values[position];
                    }
                }
                // Source labels map to type codes 0, 1 and 3, the same codes shopCb reads for each
                // row's source line; any other label, such as a catch-all entry, clears the source
                // filter.
                if (param.equals("laiyuan_param")) {
                    if (values[position].equals("个人")) {
                        laiyuan_param = "&type=0";
                    } else if (values[position].equals("店铺")) {
                        laiyuan_param = "&type=1";
                    } else if (values[position].equals("星河网")) {
                        laiyuan_param = "&type=3";
                    } else {
                        laiyuan_param = "";
                    }
                }
                // A new choice always starts again from page 1.
                pageNo = 1;
                String url = Constants.mianfeixinxifabuUrl + "?businessScope=" + flag + area_param+shoujia_param+zhiwei_param+laiyuan_param+
                        "&pageNo=1&pageCount=" + Constants.pageCount;
                aq = new AQuery(QuanzhizhaopinlieibiaoActivity.this);
                aq.ajax(url, JSONObject.class, QuanzhizhaopinlieibiaoActivity.this, "shopCb");
                // Only the branch whose tab id equals buttxt runs: "不限" puts back that tab's
                // default caption, and any other choice shows the chosen name.
                if (names[position].equals("不限") && buttxt == R.id.below4_tv_two) {
                    aq.id(buttxt).text("租金");
                } else if (buttxt == R.id.below4_tv_two) {
                    aq.id(buttxt).text(names[position]);
                }
                if (names[position].equals("不限") && buttxt == R.id.below4_tv_three) {
                    aq.id(buttxt).text("户型");
                } else if (buttxt == R.id.below4_tv_three) {
                    aq.id(buttxt).text(names[position]);
                }
                if (names[position].equals("不限") && buttxt == R.id.below4_tv_four) {
                    aq.id(buttxt).text("来源");
                } else if (buttxt == R.id.below4_tv_four) {
                    aq.id(buttxt).text(names[position]);
                }
                // A choice closes the category panel and marks all four tabs as closed.
                aq.id(R.id.category_list_layout).visibility(View.GONE);
                one_flag = false;
                two_flag = false;
                three_flag = false;
                four_flag = false;
            }
        });
    }

    /**
     * Hides the tv_more action, sets the screen title, and routes the return control to the shared
     * click listener.
     */
    public void initTop() {
        TextView tvSousuo = (TextView) findViewById(R.id.tv_more);
        tvSousuo.setText("写简历");
        tvSousuo.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title222)).setText("全职招聘");
        findViewById(R.id.ll_return).setOnClickListener(click);
    }

    /**
     * Only the return control is handled, and it finishes the activity.
     */
    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_return:
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Fills the list with five placeholder strings through QuanzhizhaopinAdapter instead of server
     * data.
     */
    public void init() {
        ListView lv = (ListView) findViewById(R.id.lv_quanzhizhaopin);
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < 5; i++) {
            list.add("1");
        }
        QuanzhizhaopinAdapter adapter = new QuanzhizhaopinAdapter(this, list);
        lv.setAdapter(adapter);
    }

    /**
     * A null response from a failed request returns at once and leaves the list and page label as
     * they were.
     */
    public void shopCb(String url, JSONObject json, AjaxStatus status) throws JSONException {
        if (json == null) {
            return;
        }
        // optInt gives 0 when pagerSize is missing; the label then reads "1/0", and afterPage
        // cannot advance because pageNo < 0 is false.
        pagerSize = json.optInt("pagerSize");
        aq = new AQuery(this);
        aq.id(R.id.showPage).text(pageNo + "/" + pagerSize);
        scrollView = (ScrollView) aq.id(R.id.sv).getView();
        // Posting defers the scroll until the queued UI work has run, then returns the scroll view
        // to its top.
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        });
        // Each response replaces items and gets a new adapter, so the clear in beforPage and
        // afterPage acts on the previous response's list.
        items = JsonUtils.toList(json.optJSONArray("data"));
        ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(this, R.layout.quanzhizhaopin_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.quanzhizhaopin_item, null);
                }
                JSONObject jo = getItem(position);
                AQuery aq = listAq.recycle(convertView);
                aq.id(R.id.title).text(jo.optString("title", ""));
                aq.id(R.id.money).text(jo.optString("yuexin", ""));
                aq.id(R.id.address).text(jo.optString("quyu", ""));
                aq.id(R.id.miaoshu).text(jo.optString("zhaopinrenshu", "") + "人 " + jo.optString("xuelil", "学历不限"));
                // A creation time of 10 or more characters is cut to its first 10; a 19-character
                // value keeps characters 0 to 9, and a shorter value is shown whole.
                aq.id(R.id.fabushijian).text(jo.optString("creatTime").length() >= 10 ? jo.optString("creatTime").substring(0, 10) : jo.optString("creatTime"));
                // Type "0" shows a fixed personal caption, "3" a fixed company caption, "1" the
                // row's source field, and any other value a blank source line.
                if (jo.optString("type", "").equals("0")) {
                    aq.id(R.id.laiyuan).text("来源：个人");
                } else if (jo.optString("type", "").equals("3")) {
                    aq.id(R.id.laiyuan).text("来源：星河商贸公司");
                } else if (jo.optString("type", "").equals("1")) {
                    aq.id(R.id.laiyuan).text("来源：" + jo.optString("source", ""));
                } else {
                    aq.id(R.id.laiyuan).text("");
                }
                // AQuery loads the picture with memory and file caching, downsampled to a target
                // width of 200, and with no fallback image.
                aq.id(R.id.img).image(Constants.imgURL + jo.optString("picture", ""), true, true, 200, 0);
                return convertView;
            }

        };
        // Row clicks are sent by name to itemClicked, which reads items at the clicked position.
        ListView lv = aq.id(R.id.lv_quanzhizhaopin).adapter(aa).itemClicked(this, "itemClicked").getListView();
        Utils.setListViewHeight(lv);
    }

    /**
     * Copies the clicked row's fields into extras for the detail screen; "xuelil" is sent under
     * the key "xueli" and "zhiweimiaoshu" under "miaoshu", and creatTime is trimmed as in the list
     * row.
     */
    public void itemClicked(AdapterView<?> parent, View view, int position, long id) {
        JSONObject jo = items.get(position);
        Intent intent = new Intent(this, QuanzhizhaopinxiangxiActivity.class);
        intent.putExtra("lianxidianhua", jo.optString("lianxidianhua"));
        intent.putExtra("lianxiren", jo.optString("lianxiren"));
        intent.putExtra("creatTime", jo.optString("creatTime").length() >= 10 ? jo.optString("creatTime").substring(0, 10) : jo.optString("creatTime"));
        intent.putExtra("quyu", jo.optString("quyu"));
        intent.putExtra("gongzuonianxian", jo.optString("gongzuonianxian"));
        intent.putExtra("gongzuodidian", jo.optString("gongzuodidian"));
        intent.putExtra("title", jo.optString("title"));
        intent.putExtra("picture", jo.optString("picture"));
        intent.putExtra("zhaopinrenshu", jo.optString("zhaopinrenshu"));
        intent.putExtra("yuexin", jo.optString("yuexin"));
        intent.putExtra("xueli", jo.optString("xuelil"));
        intent.putExtra("nianlingduan", jo.optString("nianlingduan"));
        intent.putExtra("miaoshu", jo.optString("zhiweimiaoshu"));
        intent.putExtra("sex", jo.optString("sex"));
        intent.putExtra("shopCode", jo.optString("shopCode"));
        intent.putExtra("source", jo.optString("source"));
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back event (no repeats), both panels are hidden; if any flag is set, only
        // the first one found in the order one to four is cleared and the screen stays open;
        // otherwise the activity finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            AQuery aqqqq = new AQuery(this);
            aqqqq.id(R.id.category_list_layout).visibility(View.GONE);
            aqqqq.id(R.id.areaLinearLayout).visibility(View.GONE);
            if (one_flag) {
                one_flag = false;
            } else if (two_flag) {
                two_flag = false;
            } else if (three_flag) {
                three_flag = false;
            } else if (four_flag) {
                four_flag = false;
            } else {
                finish();
            }
        }
        return false;
    }

}
