package com.cyrovik.android.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * JSONArray转为List，顺序不变；网络错误时AQuery回调传入null，此时返回空列表
	 */
	public static List<JSONObject> toList(JSONArray array) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	/**
	 * 返回去掉第index项后的新数组，原数组不变
	 */
	public static JSONArray jsonArrayRemove(JSONArray array, int index) throws JSONException {
		JSONArray result = new JSONArray();
		if (array == null) {
			return result;
		}
		for (int i = 0; i < array.length(); i++) {
			if (i != index) {
				result.put(array.get(i));
			}
		}
		return result;
	}
}
