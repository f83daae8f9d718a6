package com.cyrovik.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.widget.Button;

import com.cyrovik.android.ui.wodezhanghu.DianpuzhanghuxiangxiActivity;
import com.cyrovik.android.ui.wodezhanghu.PutonghuiyuanzhanghuActivity;
import com.cyrovik.android.ui.wodezhanghu.WodezhanghuActivity;
import com.cyrovik.android.ui.zhucehuiyuan.ZhucehuiyuanActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S1: the start, its three tabs and the bottom buttons. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@BeforeClass
	public static void backend() throws Exception {
		TestApp.backend(0);
	}

	/**
	 * A button counts as selected when its current text colour is orangered.
	 */
	private static int color(Activity a, int id) {
		return ((Button) a.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void bottomButtonsSwitchTabsWhileLoggedOut() throws Exception {
		TabActivity main = (TabActivity) TestApp.launch();
		assertEquals(3, main.getTabHost().getTabWidget().getTabCount());
		assertEquals("帮嘉在线", main.getTabHost().getCurrentTabTag());
		// Both colours are read from the app's own resources, so the assertions hold whatever
		// values they have.
		int on = main.getResources().getColor(R.color.orangered);
		int off = main.getResources().getColor(R.color.dark);
		assertEquals(on, color(main, R.id.radiobutton_bangjiazaixian));

		main.findViewById(R.id.radiobutton_shanghuruzhu).performClick();
		assertEquals("商户入驻", main.getTabHost().getCurrentTabTag());
		assertEquals(on, color(main, R.id.radiobutton_shanghuruzhu));
		assertEquals(off, color(main, R.id.radiobutton_bangjiazaixian));

		// getNextStartedActivity consumes the queued intent, so the check after the next click
		// sees only the account button's intent.
		main.findViewById(R.id.radiobutton_zhucehuiyuan).performClick();
		assertEquals(ZhucehuiyuanActivity.class.getName(),
				shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
		// nobody is logged in: the account button opens the login screen, the tab stays
		main.findViewById(R.id.radiobutton_wodezhanghu).performClick();
		assertEquals(WodezhanghuActivity.class.getName(),
				shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("商户入驻", main.getTabHost().getCurrentTabTag());
	}

	private static Activity accountTab(String shopId) throws Exception {
		// commit() writes synchronously, so the launched activity already finds the stored
		// account.
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("account", "someone").putString("shopId", shopId).commit();
		TabActivity main = (TabActivity) TestApp.launch();
		main.findViewById(R.id.radiobutton_wodezhanghu).performClick();
		assertEquals("我的账户", main.getTabHost().getCurrentTabTag());
		assertEquals(main.getResources().getColor(R.color.orangered), color(main, R.id.radiobutton_wodezhanghu));
		// The tab's content is an activity hosted by the LocalActivityManager, so callers can
		// check which screen was chosen.
		return main.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void accountTabIsTheMemberScreenForAMember() throws Exception {
		// An empty shopId means a plain member.
		assertEquals(PutonghuiyuanzhanghuActivity.class, accountTab("").getClass());
	}

	@Test
	public void accountTabIsTheShopScreenForAShop() throws Exception {
		// Any non-empty shopId, here "1001", means a shop.
		assertEquals(DianpuzhanghuxiangxiActivity.class, accountTab("1001").getClass());
	}
}
