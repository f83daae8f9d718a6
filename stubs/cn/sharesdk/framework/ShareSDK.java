/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (a social-sharing SDK not served by any
 * public registry). The app only calls initSDK before each share; the stand-in OnekeyShare hands
 * the share to Android's own ACTION_SEND chooser, which needs no set-up, so initSDK does nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}
}
