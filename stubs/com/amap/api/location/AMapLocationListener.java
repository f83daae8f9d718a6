/*
 * Stand-in for the AMap (高德) Android location SDK 1.x interface com.amap.api.location.AMapLocationListener,
 * which is not served by any public registry. Same name and the one method the app implements;
 * fixes come from the stand-in LocationManagerProxy in this package.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation amapLocation);
}
