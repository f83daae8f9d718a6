/*
 * Stand-in for the AMap (高德) Android location SDK 1.x class com.amap.api.location.LocationManagerProxy,
 * which is not served by any public registry. It replaces the network location service with a
 * setting: the System property "cyrovik.location" = "cityCode,adCode,address,street,lat,lng"
 * (six comma-separated fields, e.g. "220100,220104,吉林省长春市朝阳区人民大街,人民大街,43.88,125.32").
 * When the property is absent or malformed the listener gets an AMapLocation whose
 * getAMapException().getErrorCode() is AMapLocException.ERROR_CODE_FAILURE_LOCATION (not 0).
 * As the real service does, results are delivered asynchronously on the main looper: the first one
 * right after requestLocationData, then again every minTime ms while the request stands, but only
 * when the result differs from the last one delivered (the setting changed). removeUpdates and
 * destroy stop delivery. Only the members the app calls.
 */
package com.amap.api.location;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

	/** The System property that holds the fix. */
	public static final String LOCATION_PROPERTY = "cyrovik.location";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, Runnable> requests = new HashMap<AMapLocationListener, Runnable>();

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Activity activity) {
		return new LocationManagerProxy();
	}

	/** Nothing to switch: the stand-in has no GPS, every fix comes from the setting. */
	public void setGpsEnable(boolean enable) {
	}

	public void requestLocationData(final String provider, final long minTime, float minDistance,
			final AMapLocationListener listener) {
		removeUpdates(listener);
		Runnable delivery = new Runnable() {
			private String last;

			@Override
			public void run() {
				String setting = System.getProperty(LOCATION_PROPERTY);
				String key = setting == null ? "" : setting;
				if (last == null || !last.equals(key)) {
					last = key;
					listener.onLocationChanged(read(provider, setting));
				}
				// The listener may have removed itself (or destroyed the proxy) in the callback.
				if (requests.get(listener) == this && minTime > 0) {
					handler.postDelayed(this, minTime);
				}
			}
		};
		requests.put(listener, delivery);
		handler.post(delivery);
	}

	public void removeUpdates(AMapLocationListener listener) {
		Runnable delivery = requests.remove(listener);
		if (delivery != null) {
			handler.removeCallbacks(delivery);
		}
	}

	public void destroy() {
		for (Runnable delivery : requests.values()) {
			handler.removeCallbacks(delivery);
		}
		requests.clear();
	}

	private static AMapLocation read(String provider, String setting) {
		if (setting == null || setting.trim().length() == 0) {
			return new AMapLocation(provider, new AMapLocException(
					AMapLocException.ERROR_CODE_FAILURE_LOCATION, "no location: " + LOCATION_PROPERTY + " is not set"));
		}
		String[] f = setting.split(",", -1);
		if (f.length == 6) {
			try {
				double lat = Double.parseDouble(f[4].trim());
				double lng = Double.parseDouble(f[5].trim());
				return new AMapLocation(provider, f[0].trim(), f[1].trim(), f[2].trim(), f[3].trim(), lat, lng);
			} catch (NumberFormatException e) {
				// falls through to the error below
			}
		}
		return new AMapLocation(provider, new AMapLocException(AMapLocException.ERROR_CODE_FAILURE_LOCATION,
				"malformed " + LOCATION_PROPERTY + ": \"" + setting + "\", expected cityCode,adCode,address,street,lat,lng"));
	}
}
