/*
 * Application that fills static fields at process start, so other code can reach them without a
 * Context: the application Context, the package version name, a CyroVikDB and an AQuery bound to
 * the application.
 */
package com.cyrovik.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.androidquery.AQuery;

public class CyroVik extends Application{
	
	public static final String TAG = "AQueryMobile";
	public static CyroVikDB aqmDB;
	public static String versionName;
	public static AQuery aq;
	private static Context mContext;

	public void onCreate() {
		// These statics are set before super.onCreate, in the Application callback that runs
		// before any activity is created.
		mContext = this;
		versionName = getVersionName();
		aqmDB = new CyroVikDB(this);
		aq = new AQuery(this);
		super.onCreate();
	}
	
	private String getVersionName(){
		PackageManager pm = getPackageManager();
		String versionName = "";
		try {
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Stays the empty string if the package lookup throws NameNotFoundException.
		return versionName;
	}

	public static Context getContext(){  
		return mContext;
	}
}
