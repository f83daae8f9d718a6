/*
 * Drives the home tab end to end through the real app launch: how the district is found or chosen,
 * the banners, the industry and grid buttons, the update check and the merchant search. home()
 * launches the app and waits for the district label. next() and started() take the intent the last
 * tap started and build that screen, so a test can walk screen by screen. Tests share static state
 * across activities: BangjiazaixianActivity.area holds the district code, and
 * BendicuxiaoliebiaoActivity.infoType records which promotions a tap chose. The fix comes from the
 * "cyrovik.location" system property, which the tests that change it restore in a finally block.
 */
package com.cyrovik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.cyrovik.android.ui.bendicuxiao.BendicuxiaoliebiaoActivity;
import com.cyrovik.android.ui.bendishanghu.BendishanghuliebiaoActivity;
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.ui.bendishanghu.TeYueshanghuliebiaoActivity;
import com.cyrovik.android.ui.bendishanghu.WaimaisongcanActivity;
import com.cyrovik.android.ui.gongqiuxinxi.QiyemingpianliebiaoActivity;
import com.cyrovik.android.ui.suoyouleimu.SuoyouleimuActivity;
import com.cyrovik.stub.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** H1-H5: the home tab, its district, banners, buttons, update check and merchant search. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * The twelve industry buttons; each must open the merchant list with the button's own text as
	 * the title.
	 */
	static final int[] INDUSTRIES = { R.id.ib_canyinxiuxian, R.id.ib_fuzhuangxiemao, R.id.ib_hunshasheying,
			R.id.ib_meirongbaojian, R.id.ib_zhongbiaoyanjing, R.id.ib_shumachanpin, R.id.ib_cheliangfuwu,
			R.id.ib_zhuangxiuzhuangshi, R.id.ib_zhubaoxiangbao, R.id.ib_yiliaojigou, R.id.ib_nongyongwuzi,
			R.id.ib_gengduohangye };

	@BeforeClass
	public static void backend() throws Exception {
		// Runs once before any test in this class, so every test shares the same backend setup.
		TestApp.backend(0);
	}

	/** The home tab as the app starts it, once the location fix has named the district. */
	static Activity home() throws Exception {
		// a new start knows no district yet (the statics outlive the activities of one test JVM)
		BangjiazaixianActivity.area = null;
		// The launch gives the tab host; the home screen is whichever activity the local activity
		// manager shows as current.
		Activity home = ((TabActivity) TestApp.launch()).getLocalActivityManager().getCurrentActivity();
		// The district label is filled only after the location result arrives, so an empty label
		// means the start is not finished.
		TestApp.waitFor(() -> text(home, R.id.tv_dizhi).length() > 0);
		return home;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The screen the last tap started, built from the intent the app passed. The stand-in answers
	 * once the screen is laid out, as a network does (it serves under its class's lock).
	 */
	static Activity next(Activity from) {
		// Builds and lays out the started screen, then returns the activity itself, for tests that
		// only need the screen.
		return started(from).get();
	}

	static ActivityController<? extends Activity> started(Activity from) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each tap's intent
		// can be read only once.
		Intent i = shadowOf(from).getNextStartedActivity();
		synchronized (BackendServer.class) {
			try {
				// The class is resolved from the intent's component name, so the test builds
				// whatever screen the app chose, not the one it expected.
				return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
						.setup();
			} catch (ClassNotFoundException e) {
				// A started class that cannot be loaded fails the test at once instead of giving a
				// null.
				throw new AssertionError(e);
			}
		}
	}

	/** Taps each page of a banner slot; the intents the taps started. */
	static List<Intent> tapBanners(Activity home, int slot) {
		ViewGroup pager = (ViewGroup) home.findViewById(slot).findViewById(R.id.cycle_viewpager);
		List<Intent> started = new ArrayList<Intent>();
		// Each page is tapped in turn and its intent read straight away; taps that start nothing
		// are skipped, so the list can be shorter than the page count.
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
			Intent s = shadowOf(home).getNextStartedActivity();
			if (s != null) {
				started.add(s);
			}
		}
		return started;
	}

	/** Waits for the list, then taps the row named name; the tapped screen. */
	static Activity pick(Activity a, int list, String name) throws Exception {
		ListView lv = (ListView) a.findViewById(list);
		TestApp.waitFor(() -> lv.getAdapter() != null);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Rows are matched on the "name" field of their JSON object, the same field the area
			// screens list.
			if (((JSONObject) lv.getAdapter().getItem(i)).optString("name").equals(name)) {
				lv.performItemClick(null, i, 0);
				// The screen itself is returned, so the caller can read from its shadow the intent
				// the tap started.
				return a;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	/** Chooses the district by hand: the three levels of the area screen, the result back to home. */
	static void chooseDistrict(Activity home, String district) throws Exception {
		// Tapping the district label opens the area screen for a result, not as a plain start.
		home.findViewById(R.id.ll_dizhi).performClick();
		Intent toSelect = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals("选择地区", toSelect.getStringExtra("title"));
		Activity provinces = Robolectric.buildActivity(AreaSelectActivity.class, toSelect).setup().get();
		Intent toCities = shadowOf(pick(provinces, R.id.listview, "吉林省")).getNextStartedActivityForResult().intent;
		Activity cities = Robolectric.buildActivity(AreaSelectActivity.class, toCities).setup().get();
		Intent toDistricts = shadowOf(pick(cities, R.id.listview, "长春市")).getNextStartedActivityForResult().intent;
		Activity districts = Robolectric.buildActivity(AreaSelectActivity.class, toDistricts).setup().get();
		// Picking a district, the last level, finishes that screen and sets its result.
		pick(districts, R.id.listview, district);
		assertTrue(districts.isFinishing());
		// Results are passed back from the innermost level outward, so each level can pass on the
		// result the level below returned before the next level reads it.
		shadowOf(cities).receiveResult(toDistricts, shadowOf(districts).getResultCode(), shadowOf(districts).getResultIntent());
		shadowOf(provinces).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		shadowOf(home).receiveResult(toSelect, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
	}

	// H1
	@Test
	public void homeLoadsTheDistrictItsBannersAndEveryButtonOpensItsScreen() throws Exception {
		Activity home = home();
		assertEquals("朝阳区", text(home, R.id.tv_dizhi));
		// the third slot holds this district's one banner (three pages): "6" opens the gifts promotions
		TestApp.waitFor(() -> tapBanners(home, R.id.fragment_cycle_viewpager_content3).size() == 3
				&& "gouwuzengpin".equals(BendicuxiaoliebiaoActivity.infoType));
		for (int id : INDUSTRIES) {
			home.findViewById(id).performClick();
			Intent i = shadowOf(home).getNextStartedActivity();
			// Every industry button opens the same merchant list screen; only the title extra
			// tells them apart.
			assertEquals(BendishanghuliebiaoActivity.class.getName(), i.getComponent().getClassName());
			assertEquals(((Button) home.findViewById(id)).getText().toString(), i.getStringExtra("title"));
		}
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.grid);
		// Grid cell 0 opens the special merchants with category "cyxx"; cell 3 opens the food
		// delivery screen.
		grid.performItemClick(null, 0, 0);
		Intent teyue = shadowOf(home).getNextStartedActivity();
		assertEquals(TeYueshanghuliebiaoActivity.class.getName(), teyue.getComponent().getClassName());
		assertEquals("cyxx", teyue.getStringExtra("leibie"));
		grid.performItemClick(null, 3, 0);
		assertEquals(WaimaisongcanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// the classifieds and promotions grids
		((ViewGroup) home.findViewById(R.id.linegridview_gongqiuxinxi)).getChildAt(1).performClick();
		assertEquals(QiyemingpianliebiaoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		((ViewGroup) home.findViewById(R.id.linegridview_bendicuxiao)).getChildAt(1).performClick();
		// The second promotions cell starts its list with the flag false and the coupon type.
		assertFalse(shadowOf(home).getNextStartedActivity().getBooleanExtra("flag", true));
		assertEquals("youhuiquan", BendicuxiaoliebiaoActivity.infoType);
		home.findViewById(R.id.tv_fenlei).performClick();
		assertEquals(SuoyouleimuActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.sousuoedit).performClick();
		assertEquals(SousuoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutAFixTheDistrictCanBeChosenByHandAndAnAddressWithoutDistrictIsShownWhole() throws Exception {
		// The current fix is saved so the finally block can put it back for the later tests.
		String fix = System.getProperty("cyrovik.location");
		try {
			System.clearProperty("cyrovik.location");
			Activity home = home();
			// With no fix the label shows the failure text, and a dialog offers to choose the
			// district by hand.
			assertTrue(text(home, R.id.tv_dizhi).startsWith("对不起！定位失败"));
			AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("对不起，定位失败！", shadowOf(failed).getMessage().toString());
			failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The positive button opens the area screen asynchronously, so the test waits until
			// the start is recorded.
			TestApp.waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
			assertEquals(AreaSelectActivity.class.getName(),
					shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());

			System.setProperty("cyrovik.location", "0431,220183,吉林省长春市德惠市建设街,建设街,44.53,125.70");
			// This fix's address gives no district to cut out, so the label shows the whole
			// address; area still takes the code field of the fix.
			assertEquals("吉林省长春市德惠市建设街", text(home(), R.id.tv_dizhi));
			assertEquals("220183", BangjiazaixianActivity.area);
		} finally {
			System.setProperty("cyrovik.location", fix);
		}
	}

	@Test
	public void aFixInAnAutonomousRegionShowsItsDistrict() throws Exception {
		String fix = System.getProperty("cyrovik.location");
		try {
			System.setProperty("cyrovik.location", "0991,650102,新疆维吾尔自治区乌鲁木齐市天山区解放北路,解放北路,43.79,87.62");
			// In an autonomous region the label must still show just the district from the full
			// address.
			assertEquals("天山区", text(home(), R.id.tv_dizhi));
			assertEquals("650102", BangjiazaixianActivity.area);
		} finally {
			System.setProperty("cyrovik.location", fix);
		}
	}

	// H2
	@Test
	public void aDistrictChosenByHandLeadsTheLabelTheBannersAndTheLists() throws Exception {
		Activity home = home();
		// The hand choice replaces the district found by the location fix, and the label, banners
		// and lists follow it.
		chooseDistrict(home, "南关区");
		assertEquals("南关区", text(home, R.id.tv_dizhi));
		// 南关区's banner in the third slot is "5", member discounts
		TestApp.waitFor(() -> tapBanners(home, R.id.fragment_cycle_viewpager_content3).size() == 3
				&& "huiyuandazhe".equals(BendicuxiaoliebiaoActivity.infoType));
		home.findViewById(R.id.ib_canyinxiuxian).performClick();
		Activity list = next(home);
		ListView lv = (ListView) list.findViewById(R.id.listview);
		TestApp.waitFor(() -> lv.getAdapter() != null);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			names.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.dianpumingcheng)).getText().toString());
		}
		// Only 南关区's merchants appear; those of the starting district do not.
		assertEquals("[南岭家常菜馆, 快乐外卖]", names.toString());
	}

	@Test
	public void onlyOpenAreasCanBePickedAndADistrictWithoutBannersHidesTheSlot() throws Exception {
		Activity home = home();
		View slot3 = home.findViewById(R.id.fragment_cycle_viewpager_content3);
		// The first district has banners in the third slot, so it is shown before the hand choice.
		TestApp.waitFor(() -> slot3.getVisibility() == View.VISIBLE);
		home.findViewById(R.id.ll_dizhi).performClick();
		Activity provinces = next(home);
		ListView lv = (ListView) provinces.findViewById(R.id.listview);
		TestApp.waitFor(() -> lv.getAdapter() != null);
		// the request's first row ("全部") is dropped; 辽宁省 is not open
		assertEquals("吉林省", ((JSONObject) lv.getAdapter().getItem(0)).optString("name"));
		assertEquals("辽宁省", ((JSONObject) lv.getAdapter().getItem(1)).optString("name"));
		// Open provinces accept taps and others are listed but disabled, so picking a closed one
		// does nothing.
		assertTrue(lv.getAdapter().isEnabled(0));
		assertFalse(lv.getAdapter().isEnabled(1));

		chooseDistrict(home, "宽城区");
		assertEquals("宽城区", text(home, R.id.tv_dizhi));
		// 宽城区 has no banner for the third slot, so the slot is hidden while the first slot stays
		// visible.
		TestApp.waitFor(() -> slot3.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_cycle_viewpager_content).getVisibility());
	}

	// H3
	@Test
	public void aBannerOpensItsPictureTextPageOrTheMerchantItNames() throws Exception {
		Activity home = home();
		List<Intent> taps = new ArrayList<Intent>();
		// addAll returns true once some tap started a screen, and taps keep collecting until at
		// least four intents are in.
		TestApp.waitFor(() -> taps.addAll(tapBanners(home, R.id.fragment_cycle_viewpager_content)) && taps.size() >= 4);
		Intent picture = null;
		Intent merchant = null;
		for (Intent i : taps) {
			// Banner taps go either to the picture-text page or to a merchant's detail; other
			// targets are ignored.
			if (i.getComponent().getClassName().equals(GuanggaoImg.class.getName())) {
				picture = i;
			} else if (i.getComponent().getClassName().equals(Shangjiaxiangqing.class.getName())) {
				merchant = i;
			}
		}
		assertEquals("SJ1001", merchant.getStringExtra("code"));
		Activity page = Robolectric.buildActivity(GuanggaoImg.class, picture).setup().get();
		assertEquals("帮嘉在线本地生活服务上线，欢迎商户入驻。", text(page, R.id.remark));
		// The picture-text page shows the banner's remark and lists its two pictures.
		assertEquals(2, ((ListView) page.findViewById(R.id.listview)).getAdapter().getCount());
	}

	// H4
	@Test
	public void anOlderInstalledVersionIsOfferedTheUpdateAndTheCurrentOneIsNot() throws Exception {
		Activity current = home();
		// Waiting for the third slot means the start requests have answered.
		TestApp.waitFor(() -> current.findViewById(R.id.fragment_cycle_viewpager_content3).getVisibility() == View.VISIBLE);
		// the check sent at start has answered once no request is out and the looper has run the answers
		TestApp.waitFor(() -> AjaxCallback.getActiveCount() == 0);
		// Running the looper delivers any answer still queued, so a missing dialog really means no
		// update was offered.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// Setting the installed version code to 0 makes every server version newer, so the next
		// start must offer the update.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 0;
		home();
		TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("软件版本更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	// H5
	@Test
	public void aKeywordListsTheDistrictsMatchingMerchantsAndARowOpensOne() throws Exception {
		Activity home = home();
		home.findViewById(R.id.sousuoedit).performClick();
		Activity search = next(home);
		((TextView) search.findViewById(R.id.sousuoedit)).setText("红旗");
		search.findViewById(R.id.tv_more).performClick();
		ListView lv = (ListView) search.findViewById(R.id.sousuolistview);
		TestApp.waitFor(() -> lv.getAdapter() != null);
		// The keyword matches two merchants in the district.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("红旗时装店", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.dianpumingcheng)).getText());
		lv.performItemClick(null, 0, 0);
		// A result row opens that merchant's detail, identified by the "code" extra.
		assertEquals("SJ1002", shadowOf(search).getNextStartedActivity().getStringExtra("code"));
	}

	@Test
	public void searchWantsAKeywordAndFindsNothingOutsideTheDistrictOrTheIndustry() throws Exception {
		Activity home = home();
		home.findViewById(R.id.sousuoedit).performClick();
		Activity search = next(home);
		search.findViewById(R.id.tv_more).performClick();
		// Searching with no keyword only shows a toast and sends no request, so the list stays
		// without an adapter.
		assertEquals("请输入商家关键字", ShadowToast.getTextOfLatestToast());
		ListView lv = (ListView) search.findViewById(R.id.sousuolistview);
		assertNull(lv.getAdapter());
		// 南岭家常菜馆 is in 南关区, not 朝阳区
		((TextView) search.findViewById(R.id.sousuoedit)).setText("南岭");
		search.findViewById(R.id.tv_more).performClick();
		TestApp.waitFor(() -> lv.getAdapter() != null);
		// A name that exists in another district yields an empty list plus a toast, not a missing
		// adapter.
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals("没有查询到相关商家！请重新输入关键字。", ShadowToast.getTextOfLatestToast());
		// from an industry's list the search stays in that industry
		home.findViewById(R.id.ib_canyinxiuxian).performClick();
		Activity food = next(home);
		// The search started from an industry's list keeps that industry, so 红旗, found from home,
		// yields no rows here.
		food.findViewById(R.id.tv_more).performClick();
		Activity inFood = next(food);
		((TextView) inFood.findViewById(R.id.sousuoedit)).setText("红旗");
		inFood.findViewById(R.id.tv_more).performClick();
		ListView foodLv = (ListView) inFood.findViewById(R.id.sousuolistview);
		TestApp.waitFor(() -> foodLv.getAdapter() != null);
		assertEquals(0, foodLv.getAdapter().getCount());
	}
}
