/*
 * Drives the classifieds screens under Robolectric against a backend TestApp starts once for the
 * class. Each test posts listings or phone-book entries over HTTP, opens screens by tapping grid
 * cells from home, and checks what lists and details show. Helpers share one pattern: run a tap,
 * idle the main looper, then inspect the started intent or turn it into a live activity with open.
 * Lists are read by building every adapter row and pulling out the letter after a tag unique to
 * each test, so results compare as short strings such as "FEDBA".
 */
package com.cyrovik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovik.android.ui.ImageAdapter;
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.ui.gongqiuxinxi.ChangfangcangkutudiliebiaoActivity;
import com.cyrovik.android.ui.gongqiuxinxi.TanweizhuanrangxiangxiActivity;
import com.cyrovik.android.ui.gongqiuxinxi.XiezilouchushouliebiaoActivity;
import com.cyrovik.android.ui.gongqiuxinxi.XiezilouchuzuliebiaoActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** C1-C4: the classifieds hubs, a category's list with its filters and paging, a listing's detail, the phone book. */
@RunWith(RobolectricTestRunner.class)
public class ClassifiedsTest {
	@BeforeClass
	public static void backend() throws Exception {
		// Port 0 here, unlike AppStart's fixed port; every test shares this backend, so each tags
		// its titles with its own prefix to find only its own posts.
		TestApp.backend(0);
	}

	/** Posts to the stand-in as the forms do (form fields, UTF-8); returns its JSON answer. */
	private static JSONObject send(String path, List<String> kv) throws Exception {
		StringBuilder b = new StringBuilder();
		// kv is a flat key, value, key, value list and only values are URL-encoded: ["a", "x y"]
		// gives "&a=x+y", whose leading '&' substring(1) drops. An odd-length list throws on
		// kv.get(i + 1).
		for (int i = 0; i < kv.size(); i += 2) {
			b.append('&').append(kv.get(i)).append('=').append(URLEncoder.encode(kv.get(i + 1), "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(Constants.IP + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		try (OutputStream os = c.getOutputStream()) {
			os.write(b.substring(1).getBytes("UTF-8"));
		}
		// An error status makes getInputStream throw, so a failed save fails the test here.
		return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}

	/** A listing of a shop (南岭家常菜馆) in 朝阳区 红旗街道 titled title; kv overrides; returns its id. */
	private static String post(String title, String scope, String... kv) throws Exception {
		List<String> p = new ArrayList<String>(Arrays.asList("title", title, "businessScope", scope, "miaoshu", "描述" + title,
				"lianxiren", "王五", "lianxidianhua", "13900000008", "province", "220000", "city", "220100",
				"areaCode", "220104", "street", "220104002", "pictures", "", "type", "1", "infoowner", "1001",
				"source", "南岭家常菜馆"));
		// Extra pairs are appended after the defaults, so an overridden key is sent twice.
		p.addAll(Arrays.asList(kv));
		// This id is what detail screens later put after ?id= when sharing.
		return send("/interface/mMessageWebInterface/doSave.action?", p).getString("id");
	}

	/**
	 * Publishes a phone-book entry the same way as post, in category 01 and area 220104 unless kv
	 * overrides them; the answer is discarded.
	 */
	private static void telNote(String name, String... kv) throws Exception {
		List<String> p = new ArrayList<String>(Arrays.asList("shopname", name, "address", "人民大街9号", "tel",
				"13900000009", "yl1", "", "infoCategory", "01", "province", "220000", "city", "0431", "areaSelect", "220104"));
		p.addAll(Arrays.asList(kv));
		send("/interface/telNoteWebInterface/doSaveTelNote.action?", p);
	}

	private static void idle() {
		// Runs every task queued on the main looper, so posted UI work finishes before the next
		// check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Pre-order walk: each parent is added before its children, giving text() its top-to-bottom,
	 * outer-to-inner order.
	 */
	private static List<View> views(View v, List<View> out) {
		out.add(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			views(((ViewGroup) v).getChildAt(i), out);
		}
		return out;
	}

	/** The texts a view shows, joined by "|". */
	private static String text(View v) {
		StringBuilder b = new StringBuilder();
		for (View c : views(v, new ArrayList<View>())) {
			if (c instanceof TextView && c.getVisibility() == View.VISIBLE) {
				// Each text ends with '|', so a cell showing only 开锁换锁 reads "开锁换锁|".
				b.append(((TextView) c).getText()).append('|');
			}
		}
		return b.toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private interface Tap {
		void run() throws Exception;
	}

	/** Runs a tap and returns the intent of the screen it started. */
	private static Intent started(Tap tap) throws Exception {
		// Drains intents left by earlier taps so the one read after tap.run belongs to this tap.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		tap.run();
		// Idling first lets a screen started from a posted callback be counted.
		idle();
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing started", i);
		return i;
	}

	private static Activity open(Intent i) throws Exception {
		// The class comes from the intent's component, so only explicit intents can be opened;
		// setup() runs create, start, post-create, resume and visible.
		Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
				.setup().get();
		idle();
		return a;
	}

	private static Activity home() throws Exception {
		TabActivity main = (TabActivity) TestApp.launch();
		// No home-grid cell is tapped until the static BangjiazaixianActivity.area is set.
		TestApp.waitFor(() -> BangjiazaixianActivity.area != null);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Taps the grid cell that reads label, swiping the screen's pager until it shows. */
	private static Intent cell(Activity a, String label) throws Exception {
		ViewPager vp = (ViewPager) a.findViewById(R.id.vPager);
		for (int page = 0;; page++) {
			for (View v : views(a.getWindow().getDecorView(), new ArrayList<View>())) {
				GridView g = v instanceof GridView ? (GridView) v : null;
				// Only grids with an item-click listener are searched.
				for (int i = 0; g != null && g.getOnItemClickListener() != null && i < g.getCount(); i++) {
					// A fresh row is built per cell instead of read from the screen, so cells not
					// yet laid out still match.
					View c = g.getAdapter().getView(i, null, g);
					// Spaces are dropped and the cell must show exactly one text equal to label; a
					// cell with a second text never matches.
					if (text(c).replace(" ", "").equals(label + "|")) {
						final int at = i;
						return started(() -> g.performItemClick(c, at, at));
					}
				}
			}
			// With no pages left, or no vPager on the screen, this fails with the label as its
			// message.
			assertTrue(label, vp != null && page + 1 < vp.getAdapter().getCount());
			// false skips the scroll animation; idle lets the new page's views exist before the
			// next search.
			vp.setCurrentItem(page + 1, false);
			idle();
		}
	}

	/** The first entry whose text starts with label; every entry is drawn, top to bottom, as the list draws them. */
	private static int position(ListView lv, String label) {
		int at = -1;
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			// The leading '|' lets label match only at the start of a text: "A|本C|" becomes
			// "|A|本C|", which contains "|本C" but not "|C".
			boolean is = ("|" + text(lv.getAdapter().getView(i, null, lv))).contains("|" + label);
			// Keeps the first match while still building every row: matches at 2 and 5 give 2.
			at = at < 0 && is ? i : at;
		}
		return at;
	}

	/** Taps the list entry whose text starts with label, once the list shows it. */
	private static void pick(Activity a, int listId, String label) throws Exception {
		ListView lv = (ListView) a.findViewById(listId);
		// Rows often arrive only after an HTTP answer, so the list is polled until the label
		// appears.
		TestApp.waitFor(() -> position(lv, label) >= 0);
		int i = position(lv, label);
		View v = lv.getAdapter().getView(i, null, lv);
		position(lv, label);
		// The position is passed as the id too, with the freshly built row as the clicked view.
		lv.performItemClick(v, i, i);
	}

	/** Opens a filter tab and picks one of its entries, as a user does. */
	private static void choose(Activity a, int tab, int listId, String label) throws Exception {
		// Opening the tab fills the panel list that pick then waits on.
		a.findViewById(tab).performClick();
		pick(a, listId, label);
	}

	/** The letters after tag in the rows of the list, top to bottom. */
	private static String rows(Activity a, int listId, String tag) {
		ListView lv = (ListView) a.findViewById(listId);
		StringBuilder b = new StringBuilder();
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			// tag goes into a regex: a row reading "滤F|…" with tag 滤 adds F. Rows without a match
			// add nothing, so the string can be shorter than the row count.
			Matcher m = Pattern.compile(tag + "([A-Z])").matcher(text(lv.getAdapter().getView(i, null, lv)));
			if (m.find()) {
				b.append(m.group(1));
			}
		}
		return b.toString();
	}

	private static void expect(Activity a, int listId, String tag, String letters) throws Exception {
		try {
			TestApp.waitFor(() -> rows(a, listId, tag).equals(letters));
		} catch (AssertionError e) {
			assertEquals(letters, rows(a, listId, tag));
		}
	}

	/** Once the list has loaded, taps a button (paging, search) and waits for the rows it asks for. */
	private static void reload(Activity a, int button, int listId) throws Exception {
		ListView lv = (ListView) a.findViewById(listId);
		TestApp.waitFor(() -> lv.getAdapter() != null);
		// Compared by identity: the wait ends only when the screen installs a different adapter
		// object.
		Object before = lv.getAdapter();
		a.findViewById(button).performClick();
		TestApp.waitFor(() -> lv.getAdapter() != before);
	}

	private static Activity detail(Activity list, int listId, String title) throws Exception {
		// The tap runs inside started, so the intent returned is the screen the row opened.
		return open(started(() -> pick(list, listId, title)));
	}

	private static ImageAdapter gallery(Activity d) {
		// Searches the scrollAd subtree for the first Gallery with an adapter; get() throws when
		// there is none.
		return (ImageAdapter) views(d.findViewById(R.id.scrollAd), new ArrayList<View>()).stream()
				.filter(v -> v instanceof Gallery && ((Gallery) v).getAdapter() != null).map(v -> ((Gallery) v).getAdapter())
				.findFirst().get();
	}

	private static String call(View v) throws Exception {
		Intent i = started(() -> v.performClick());
		// The number is dialled straight away through ACTION_CALL; its data is a tel: URI.
		assertEquals(Intent.ACTION_CALL, i.getAction());
		return i.getData().toString();
	}

	@Test
	public void hubsShowTheirLatestListingsAndOpenTheLists() throws Exception {
		// 枢C goes under shop rental; 枢A and 枢B share the lock-service category, with 枢B in
		// district 220102 instead of the default 220104.
		String id = post("枢C", "fangchanxinxi_spcz", "zujin1", "900");
		post("枢A", "bianminfuwuxinxi_kshs");
		post("枢B", "bianminfuwuxinxi_kshs", "areaCode", "220102", "street", "220102001");
		Activity home = home();
		Activity hub = open(cell(home, "供求信息"));
		assertEquals("供求信息", text(hub, R.id.tv_title));
		// The hub spreads its category cells over three pager pages.
		assertEquals(3, ((ViewPager) hub.findViewById(R.id.vPager)).getAdapter().getCount());
		// The hub's list is expected to hold 枢A alone, neither 枢B from the other district nor 枢C.
		expect(hub, R.id.listview, "枢", "A");
		// The hub cell opens the lock-service list directly, the same screen reached below through
		// 便民服务.
		assertEquals("开锁换锁", text(open(cell(hub, "开锁换锁")), R.id.tv_title222));
		Activity bianmin = open(cell(hub, "便民服务"));
		expect(bianmin, R.id.listview, "枢", "A");
		Activity locks = open(cell(bianmin, "开锁换锁"));
		assertEquals("开锁换锁", text(locks, R.id.tv_title222));
		expect(locks, R.id.listview, "枢", "A");

		Activity zulin = open(cell(open(cell(home, "供求信息")), "房产租赁"));
		expect(zulin, R.id.listview, "枢", "C");
		Intent shops = cell(zulin, "商铺出租");
		// Shop rental reuses the factory and warehouse list activity, told its category and
		// attribute through extras.
		assertEquals(ChangfangcangkutudiliebiaoActivity.class.getName(), shops.getComponent().getClassName());
		assertEquals("fangchanxinxi_spcz", shops.getStringExtra("flag"));
		assertEquals("shangpuleixing", shops.getStringExtra("attributeName"));
		// a district picked after the listings drew again under the open area panel names the area tab
		Activity shopList = open(shops);
		shopList.findViewById(R.id.below4_ll_click_one).performClick();
		expect(shopList, R.id.listview, "枢", "C");
		pick(shopList, R.id.area_list1, "红旗街道");
		assertEquals("红旗街道", text(shopList, R.id.below4_tv_one));
		Activity d = detail(zulin, R.id.listview, "枢C");
		Intent share = started(() -> d.findViewById(R.id.tv_more).performClick()).getParcelableExtra(Intent.EXTRA_INTENT);
		// The share text must end with the id the backend returned for 枢C.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + id));
	}

	@Test
	public void theOfficeListsOpenAListingThatSharesItsOwnId() throws Exception {
		// One rent and one sale office listing; the loop opens each list by its class and checks
		// that the detail shares that listing's own id.
		String rent = post("楼A", "fangchanxinxi_xzlcz", "zujin1", "3000");
		String sale = post("楼B", "fangchanxinxi_xzlcs", "shoujia", "300");
		for (Object[] l : new Object[][] { { XiezilouchuzuliebiaoActivity.class, "楼A", rent },
				{ XiezilouchushouliebiaoActivity.class, "楼B", sale } }) {
			Activity d = detail(open(new Intent(RuntimeEnvironment.getApplication(), (Class<?>) l[0])), R.id.listview,
					(String) l[1]);
			Intent share = started(() -> d.findViewById(R.id.tv_more).performClick()).getParcelableExtra(Intent.EXTRA_INTENT);
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + l[2]));
		}
	}

	@Test
	public void listFiltersKeepOnlyTheMatchingListings() throws Exception {
		// Six houses built so each filter drops one: B has another community and street, C another
		// district, D two rooms, A a price of 45, F type 0.
		post("滤A", "fangchanxinxi_esfcs", "xiaoqu", "红旗家园", "shoujia", "45", "huxing", "3室1厅");
		post("滤B", "fangchanxinxi_esfcs", "xiaoqu", "湖西新城", "shoujia", "120", "huxing", "3室1厅", "street", "220104003");
		post("滤C", "fangchanxinxi_esfcs", "areaCode", "220102", "street", "220102001");
		post("滤D", "fangchanxinxi_esfcs", "xiaoqu", "红旗家园", "shoujia", "120", "huxing", "2室1厅");
		post("滤E", "fangchanxinxi_esfcs", "xiaoqu", "红旗家园", "shoujia", "120", "huxing", "3室2厅", "zhuangxiu", "精装修",
				"peitaosheshi", "全部");
		post("滤F", "fangchanxinxi_esfcs", "xiaoqu", "红旗家园", "shoujia", "120", "huxing", "3室1厅", "type", "0");
		Activity home = home();
		Activity fang = open(cell(home, "房产信息"));
		Activity l = open(cell(fang, "二手房出售"));
		// C never shows, being in 220102; rows come in reverse posting order.
		expect(l, R.id.listview, "滤", "FEDBA");
		// F's row, without 装修 or 设施, handed on to E as the list scrolls shows E's
		ListView lv = (ListView) l.findViewById(R.id.listview);
		String reused = text(lv.getAdapter().getView(1, lv.getAdapter().getView(0, null, lv), lv));
		assertTrue(reused, reused.contains("|设施齐全|") && reused.contains("|精装修|"));
		// paging empties the rows until the next page arrives, and the list is told so
		l.findViewById(R.id.afterbtn).performClick();
		assertEquals(lv.getAdapter().getCount(), lv.getCount());
		expect(l, R.id.listview, "滤", "FEDBA");
		choose(l, R.id.below4_ll_click_one, R.id.area_list1, "红旗家园");
		expect(l, R.id.listview, "滤", "FEDA");
		// A's price of 45 lies outside 100-150万.
		choose(l, R.id.below4_ll_click_two, R.id.category_list, "100-150万");
		expect(l, R.id.listview, "滤", "FED");
		// D has two rooms.
		choose(l, R.id.below4_ll_click_three, R.id.category_list, "三室");
		expect(l, R.id.listview, "滤", "FE");
		// 店铺 keeps only type-1 posts, dropping F.
		choose(l, R.id.below4_ll_click_four, R.id.category_list, "店铺");
		expect(l, R.id.listview, "滤", "E");

		post("滤H", "fangchanxinxi_qzf", "zujin1", "800");
		post("滤J", "fangchanxinxi_qzf", "zujin1", "800", "areaCode", "220102", "street", "220102001");
		post("滤I", "fangchanxinxi_qzf", "zujin1", "1200", "street", "220104003");
		post("滤K", "fangchanxinxi_qzf", "zujin1", "800", "street", "220104003");
		l = open(cell(fang, "房屋求租"));
		expect(l, R.id.lv_qiuzu, "滤", "KIH");
		// 湖西街道 is street 220104003, keeping K and I.
		choose(l, R.id.below4_ll_click_one, R.id.area_list1, "湖西街道");
		expect(l, R.id.lv_qiuzu, "滤", "KI");
		choose(l, R.id.below4_ll_click_two, R.id.category_list, "500-1000元");
		expect(l, R.id.lv_qiuzu, "滤", "K");
		// 全部 widens to the whole district again, not to every district
		choose(l, R.id.below4_ll_click_one, R.id.area_list1, "全部");
		expect(l, R.id.lv_qiuzu, "滤", "KH");

		// L and N are street-front shops; L and M are offered for sale, N is a purchase request.
		post("滤L", "fangchanxinxi_spcs", "shangpuleixing", "临街门面", "gongxu", "出售");
		post("滤M", "fangchanxinxi_spcs", "shangpuleixing", "社区底商", "gongxu", "出售");
		post("滤N", "fangchanxinxi_spcs", "shangpuleixing", "临街门面", "gongxu", "求购");
		l = open(cell(fang, "临街商铺"));
		expect(l, R.id.listview, "滤", "NML");
		choose(l, R.id.below4_ll_click_two, R.id.category_list, "临街门面");
		expect(l, R.id.listview, "滤", "NL");
		choose(l, R.id.below4_ll_click_three, R.id.category_list, "出售");
		expect(l, R.id.listview, "滤", "L");

		// P and R carry the brand codes the 大众 pick keeps; mileage 2 fits 1-3万公里 and 8 does not.
		post("滤P", "cheliangxinxi_esqc", "qcpp", "010101", "xingshilicheng", "2");
		post("滤Q", "cheliangxinxi_esqc", "qcpp", "010201", "xingshilicheng", "2");
		post("滤R", "cheliangxinxi_esqc", "qcpp", "010102", "xingshilicheng", "8");
		l = open(cell(open(cell(home, "车辆信息")), "二手汽车"));
		expect(l, R.id.listview, "滤", "RQP");
		choose(l, R.id.below4_ll_click_one, R.id.area_list1, "大众");
		// The brand panel has a second level, where 全部 keeps every model of the brand.
		pick(l, R.id.area_list2, "全部");
		expect(l, R.id.listview, "滤", "RP");
		assertEquals("全部大众", text(l, R.id.below4_tv_one));
		choose(l, R.id.below4_ll_click_three, R.id.category_list, "1-3万公里");
		expect(l, R.id.listview, "滤", "P");
	}

	@Test
	public void fixedAddressPagingKeepsTheSourceFilterWithinBounds() throws Exception {
		// Fourteen resumes: A to K have type 3, L to N type 0.
		for (char t = 'A'; t <= 'N'; t++) {
			post("页" + t, "jianlixinxi_jianzhijianli_fanyi", "type", t <= 'K' ? "3" : "0");
		}
		Activity hub = open(cell(open(cell(home(), "供求信息")), "求职信息"));
		Activity l = open(started(() -> hub.findViewById(R.id.tv_jz_fanyi).performClick()));
		// A page holds ten rows, N down to E.
		expect(l, R.id.lv_quanzhizhaopin, "页", "NMLKJIHGFE");
		assertEquals("来源", text(l, R.id.below4_tv_four));
		choose(l, R.id.below4_ll_click_four, R.id.category_list, "帮嘉在线");
		// 帮嘉在线 keeps the eleven type-3 posts, which fill two pages.
		expect(l, R.id.lv_quanzhizhaopin, "页", "KJIHGFEDCB");
		assertEquals("帮嘉在线", text(l, R.id.below4_tv_four));
		assertEquals("1/2", text(l, R.id.showPage));
		// the pages come from http://203.0.113.10/..., reached through the SOCKS setting
		reload(l, R.id.beforbtn, R.id.lv_quanzhizhaopin);
		// Previous on page 1 stays on page 1.
		assertEquals("1/2", text(l, R.id.showPage));
		reload(l, R.id.afterbtn, R.id.lv_quanzhizhaopin);
		assertEquals("2/2", text(l, R.id.showPage));
		assertEquals("A", rows(l, R.id.lv_quanzhizhaopin, "页"));
		reload(l, R.id.afterbtn, R.id.lv_quanzhizhaopin);
		// Next on the last page stays on 2/2 with the same row.
		assertEquals("2/2", text(l, R.id.showPage));
		assertEquals("A", rows(l, R.id.lv_quanzhizhaopin, "页"));
	}

	@Test
	public void flyerHandingListsTheResumesPublishedUnderIt() throws Exception {
		// 传A is a promoter resume and 传B a waiter one; the flyer list must show only 传A.
		post("传A", "jianlixinxi_jianzhijianli_cuxiaoyuan");
		post("传B", "jianlixinxi_jianzhijianli_fuwuyuan");
		Activity hub = open(cell(open(cell(home(), "供求信息")), "求职信息"));
		Activity l = open(started(() -> hub.findViewById(R.id.tv_jz_chuandan).performClick()));
		expect(l, R.id.lv_quanzhizhaopin, "传", "A");
	}

	@Test
	public void resumeDetailShowsTheTappedPersonsSex() throws Exception {
		post("性A", "jianlixinxi_jianzhijianli_kuaiji", "xingbie", "男");
		post("性B", "jianlixinxi_jianzhijianli_kuaiji", "xingbie", "女");
		Activity hub = open(cell(open(cell(home(), "供求信息")), "求职信息"));
		Activity l = open(started(() -> hub.findViewById(R.id.tv_jz_kuaiji).performClick()));
		expect(l, R.id.lv_quanzhizhaopin, "性", "BA");
		// The detail of the second row must show its own sex, not the first row's.
		assertEquals("女", text(detail(l, R.id.lv_quanzhizhaopin, "性B"), R.id.xingbie));
	}

	@Test
	public void detailShowsTheListingAndCallsOpensTheShopAndShares() throws Exception {
		// pictures holds two comma-separated paths, which the gallery must show prefixed with
		// Constants.imgURL.
		String id = post("详A", "fangchanxinxi_twzr", "shoujia", "8", "mianji", "30", "dizhi", "红旗街5号",
				"gongxu", "转让", "pictures", "/attached/seed/shop1001-1.jpg,/attached/seed/shop1001-2.jpg");
		Activity l = open(cell(open(cell(home(), "房产信息")), "摊位转让"));
		expect(l, R.id.listview, "详", "A");
		Activity d = detail(l, R.id.listview, "详A");
		assertEquals(TanweizhuanrangxiangxiActivity.class, d.getClass());
		assertEquals("详A|8|30㎡|红旗街5号|转让|王五|13900000008|南岭家常菜馆", text(d, R.id.title) + "|"
				+ text(d, R.id.shoujia) + "|" + text(d, R.id.mianji) + "|" + text(d, R.id.shangpudizhi) + "|"
				+ text(d, R.id.gongxu) + "|" + text(d, R.id.lianxiren) + "|" + text(d, R.id.lianxidianhua) + "|"
				+ text(d, R.id.laiyuan));
		assertEquals(Arrays.asList(Constants.imgURL + "/attached/seed/shop1001-1.jpg",
				Constants.imgURL + "/attached/seed/shop1001-2.jpg"), Arrays.asList(gallery(d).getAdImages()));
		assertEquals("tel:13900000008", call(d.findViewById(R.id.dadianhua)));
		Intent shop = started(() -> d.findViewById(R.id.laiyuan).performClick());
		assertEquals(Shangjiaxiangqing.class.getName(), shop.getComponent().getClassName());
		assertEquals("SJ1001", shop.getStringExtra("code"));
		Intent share = started(() -> d.findViewById(R.id.tv_more).performClick()).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("详A", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// Share text is the description, a newline, then the share base URL with the listing id.
		assertEquals("描述详A\n" + Constants.gongqiuxinxi_gongqiu_fenxiang + "?id=" + id, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void detailsCallWithoutPicturesAndShowASinglePicture() throws Exception {
		// 图A has no pictures and its own phone number; 图B has a single picture in another
		// category.
		post("图A", "fangchanxinxi_cfcktd", "lianxidianhua", "13900000007");
		post("图B", "cheliangxinxi_qcpj", "pictures", "/attached/seed/shop1004-1.jpg");
		Activity home = home();
		Activity d = detail(open(cell(open(cell(home, "房产信息")), "厂房仓库")), R.id.listview, "图A");
		// Without pictures the picture area is hidden, yet calling still works.
		assertEquals(View.GONE, d.findViewById(R.id.webLinear).getVisibility());
		assertEquals("tel:13900000007", call(d.findViewById(R.id.dadianhua)));

		d = detail(open(cell(open(cell(home, "车辆信息")), "汽车配件")), R.id.listview, "图B");
		assertEquals(Arrays.asList(Constants.imgURL + "/attached/seed/shop1004-1.jpg"), Arrays.asList(gallery(d).getAdImages()));
	}

	@Test
	public void carpoolRouteFindsListingsFromTheCarpoolList() throws Exception {
		// Both routes end at 路终点 but start in different cities, and only 路A lists a stop on the
		// way.
		post("路A", "cheliangxinxi_pc", "qidian", "长春", "zhongdian", "路终点", "tujingdidian", "九台");
		post("路B", "cheliangxinxi_pc", "qidian", "吉林", "zhongdian", "路终点");
		Activity pinche = open(cell(open(cell(home(), "车辆信息")), "拼车信息"));
		Activity route = open(started(() -> pinche.findViewById(R.id.below4_ll_click_four).performClick()));
		((EditText) route.findViewById(R.id.et_from)).setText("长春");
		((EditText) route.findViewById(R.id.et_to)).setText("路终点");
		route.findViewById(R.id.tv_more).performClick();
		ListView lv = (ListView) route.findViewById(R.id.listview);
		TestApp.waitFor(() -> lv.getAdapter() != null);
		// Only 路A starts in 长春.
		assertEquals(1, lv.getAdapter().getCount());
		// Route rows read "start >>> end", so pick is given that text.
		Activity d = detail(route, R.id.listview, "长春 >>> 路终点");
		assertEquals("路A|九台", text(d, R.id.title) + "|" + text(d, R.id.tujingdidian));
	}

	@Test
	public void phoneBookPublishesSearchesFiltersAndCalls() throws Exception {
		telNote("本A");
		telNote("本B", "infoCategory", "04", "areaSelect", "220102");
		Activity book = open(cell(home(), "电话本"));
		// The third tab opens the publish form.
		Activity form = open(started(() -> book.findViewById(R.id.below4_ll_click_three).performClick()));
		// the publishing notice opens over the form and leaves it open
		form.findViewById(R.id.tv_more).performClick();
		assertFalse(form.isFinishing());
		form.findViewById(R.id.tv_publish).performClick();
		// Publishing without a shop name shows this toast and keeps the form open.
		assertEquals("请输入店铺名称！", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.shopname)).setText("本C");
		((EditText) form.findViewById(R.id.et_address)).setText("红旗街8号");
		((EditText) form.findViewById(R.id.tel)).setText("13900000006");
		((EditText) form.findViewById(R.id.et_phone)).setText("0431-8888006");
		Intent pickCate = started(() -> form.findViewById(R.id.dianhualeibie).performClick());
		Activity cate = open(pickCate);
		pick(cate, R.id.dianhuagridview, "维修");
		// Hands the category screen's result code and intent to the form as onActivityResult would
		// receive them.
		shadowOf(form).receiveResult(pickCate, shadowOf(cate).getResultCode(), shadowOf(cate).getResultIntent());
		form.findViewById(R.id.tv_publish).performClick();
		// A successful publish finishes the form.
		TestApp.waitFor(form::isFinishing);

		// the search keeps the district: 本B is in 南关区
		((EditText) book.findViewById(R.id.sousuoedit)).setText("本");
		reload(book, R.id.tv_more, R.id.listview);
		ListView lv = (ListView) book.findViewById(R.id.listview);
		// The newly published 本C comes before 本A.
		assertEquals("CA", rows(book, R.id.listview, "本"));
		assertEquals(2, lv.getAdapter().getCount());
		// The category filter keeps 本C, published under 维修.
		choose(book, R.id.below4_ll_click_two, R.id.cate_list1, "维修");
		expect(book, R.id.listview, "本", "C");
		View row = lv.getAdapter().getView(position(lv, "本C"), null, lv);
		assertEquals("红旗街8号|13900000006|0431-8888006", ((TextView) row.findViewById(R.id.address)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.tel)).getText() + "|" + ((TextView) row.findViewById(R.id.officeTel)).getText());
		// The call button opens a dialog whose number row then starts the call.
		row.findViewById(R.id.gotel).performClick();
		assertEquals("tel:13900000006", call(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tel1)));
	}

	@Test
	public void phoneBookPagingKeepsTheSearch() throws Exception {
		// Ten 杂 entries the search must leave out, plus eleven 翻页 entries making two pages of ten.
		for (char t = 'A'; t <= 'J'; t++) {
			telNote("杂" + t);
		}
		for (char t = 'A'; t <= 'K'; t++) {
			telNote("翻页" + t);
		}
		Activity book = open(cell(home(), "电话本"));
		((EditText) book.findViewById(R.id.sousuoedit)).setText("翻页");
		reload(book, R.id.tv_more, R.id.listview);
		assertEquals("KJIHGFEDCB", rows(book, R.id.listview, "翻页"));
		assertEquals("1/2", text(book, R.id.showPage));
		reload(book, R.id.afterbtn, R.id.listview);
		assertEquals("2/2", text(book, R.id.showPage));
		// The second page holds the one entry left over.
		assertEquals(1, ((ListView) book.findViewById(R.id.listview)).getAdapter().getCount());
		assertEquals("A", rows(book, R.id.listview, "翻页"));
		reload(book, R.id.beforbtn, R.id.listview);
		// Going back shows page one with the search still applied.
		assertEquals("KJIHGFEDCB", rows(book, R.id.listview, "翻页"));
	}

	@Test
	public void resumeListAreaPickStartsAgainAtPageOne() throws Exception {
		for (char t = 'A'; t <= 'N'; t++) {
			post("区页" + t, "jianlixinxi_jianzhijianli_mote");
		}
		Activity hub = open(cell(open(cell(home(), "供求信息")), "求职信息"));
		Activity l = open(started(() -> hub.findViewById(R.id.tv_jz_mote).performClick()));
		expect(l, R.id.lv_quanzhizhaopin, "区页", "NMLKJIHGFE");
		reload(l, R.id.afterbtn, R.id.lv_quanzhizhaopin);
		assertEquals("2/2", text(l, R.id.showPage));
		assertEquals("DCBA", rows(l, R.id.lv_quanzhizhaopin, "区页"));
		// Picking an area starts again at page 1 instead of filtering page 2.
		choose(l, R.id.below4_ll_click_one, R.id.area_list1, "全部");
		expect(l, R.id.lv_quanzhizhaopin, "区页", "NMLKJIHGFE");
		assertEquals("1/2", text(l, R.id.showPage));
	}

	@Test
	public void aCarListingWithoutPicturesStillListsTheShopsBelowIt() throws Exception {
		// Posted without pictures; the shop list under the detail must still fill.
		post("无图A", "cheliangxinxi_esqc", "qcpp", "010101");
		Activity home = home();
		Activity d = detail(open(cell(open(cell(home, "车辆信息")), "二手汽车")), R.id.listview, "无图A");
		ListView shops = (ListView) d.findViewById(R.id.list);
		TestApp.waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 0);
		View row = shops.getAdapter().getView(0, null, shops);
		assertTrue(((TextView) row.findViewById(R.id.shangjimingcheng)).getText().length() > 0);
	}

	@Test
	public void theRentMenuOpensAgainAfterTheLayoutMenu() throws Exception {
		Activity l = open(cell(open(cell(home(), "房产信息")), "出租房"));
		View panel = l.findViewById(R.id.category_list_layout);
		// Tab two opens the category panel, tab three switches its content while it stays open,
		// and tab two again must keep it open.
		l.findViewById(R.id.below4_ll_click_two).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		l.findViewById(R.id.below4_ll_click_three).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		l.findViewById(R.id.below4_ll_click_two).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// The first entry of the reopened panel is 不限, so tab two's menu is back rather than tab
		// three's.
		assertEquals("不限", text(((ListView) l.findViewById(R.id.category_list)).getAdapter().getView(0, null, null)).replace("|", ""));
	}

	/** Picking a district in the phone book's area panel filters the list and names the district on its tab. */
	@Test
	public void phoneBookAreaFilterNamesTheDistrict() throws Exception {
		telNote("区A");
		// 区B is in 220102, the district the panel names 南关区.
		telNote("区B", "areaSelect", "220102");
		Activity book = open(cell(home(), "电话本"));
		expect(book, R.id.listview, "区", "A");
		choose(book, R.id.below4_ll_click_one, R.id.area_list1, "南关区");
		expect(book, R.id.listview, "区", "B");
		assertEquals("南关区", text(book, R.id.below4_tv_one));
	}
}
