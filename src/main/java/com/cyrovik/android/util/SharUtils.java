/*
 * Blanks the listed user fields in the private "user" preferences file by writing empty strings,
 * so later reads get "" rather than their defaults; each key is committed in its own synchronous
 * edit.
 */
package com.cyrovik.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharUtils {
	public static void clearShar(Context context){
		SharedPreferences share = context.getSharedPreferences("user", 0);
		share.edit().putString("account", "").commit();
		share.edit().putString("shopId", "").commit();
		share.edit().putString("nickname", "").commit();
		share.edit().putString("id", "").commit();
		share.edit().putString("shopCode", "").commit();
		share.edit().putString("shopName", "").commit();
		share.edit().putString("type", "").commit();
		share.edit().putString("iswaimai", "").commit();
		share.edit().putString("isVIP", "").commit();
		share.edit().putString("jifen", "").commit();
		share.edit().putString("id", "").commit();
		share.edit().putString("p", "").commit();
	}
}
