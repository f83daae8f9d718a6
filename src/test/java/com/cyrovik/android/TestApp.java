package com.cyrovik.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cyrovik.android.ui.wodezhanghu.WodezhanghuActivity;
import com.cyrovik.stub.BackendServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the tests and the start share: the stand-in backend, the settings that point the app at it, the wait. */
public final class TestApp {
	/** The location stand-in's fix: city code, ad code (a district of the seed), address, street, lat, lng. */
	static final String LOCATION = "0431,220104,吉林省长春市朝阳区人民大街,人民大街,43.88,125.32";

	private TestApp() {}

	/**
	 * Starts the backend's stand-in once for this JVM (on a free port, or on the given one) and points the app at
	 * it, before Constants is first read. A server named by -Dcyrovik.server is used as it is.
	 */
	public static synchronized void backend(int port) throws Exception {
		if (System.getProperty("cyrovik.server") == null) {
			port = BackendServer.start(port);
			BackendServer.useSocks(BackendServer.startSocks(0));
			System.setProperty("cyrovik.server", "http://127.0.0.1:" + port);
		}
		if (System.getProperty("cyrovik.location") == null) {
			System.setProperty("cyrovik.location", LOCATION);
		}
	}

	/** Runs the main looper, where the app's requests answer, until done holds (10 s at most). */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("not done within 10 s");
			}
			Thread.sleep(10);
		}
	}

	/** Starts the activity the way the launcher does: the manifest's launch intent for this package. */
	public static Activity launch() throws Exception {
		android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
		Intent intent = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Logs in on the login screen as a user does; returns the "user" preferences it wrote. */
	public static android.content.SharedPreferences login(String account, String password) throws Exception {
		Activity login = Robolectric.buildActivity(WodezhanghuActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_account)).setText(account);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.tv_denglu).performClick();
		final android.content.SharedPreferences user = login.getSharedPreferences("user", Context.MODE_PRIVATE);
		waitFor(() -> account.equals(user.getString("account", "")));
		return user;
	}
}
