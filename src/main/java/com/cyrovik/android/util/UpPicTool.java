/*
 * Uploads picked images through Http.toUploadFile to an image endpoint under Constants.imgURL and
 * collects the returned URLs. upload works through the list Bimp.drrupload and uploadSingle
 * through the single path Bimp.photoDir. Both count a JSON reply with error 0 as success and
 * return false at the first failed image. When they finish, they clear their source and add the
 * comma-joined URLs to the caller's list as one entry.
 */
package com.cyrovik.android.util;

import android.text.TextUtils;

import com.cyrovik.android.Bimp;
import com.cyrovik.android.Constants;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpPicTool {

	/**
	 * 上传Bimp.drrupload中的图片，成功后以逗号拼接的地址加入list
	 * */
	public static boolean upload(List<String> list) {
		String infoPhoto = "";
		boolean isUpload = false;
		String imageUrl = Constants.imgURL
				+ "/resource/kindeditor-4.1.7/jsp/upload_json.jsp?dir=image";
		if (Bimp.drrupload != null && Bimp.drrupload.size() > 0) {
			for (int i = 0; i < Bimp.drrupload.size(); i++) {
				String imagePath = Bimp.drrupload.get(i);
				if (!TextUtils.isEmpty(imagePath)) {
					isUpload = false;
					File file = new File(imagePath);
					String ec = Http.toUploadFile(file, imageUrl);
					if (!TextUtils.isEmpty(ec)) {
						try {
							JSONObject object = new JSONObject(ec);
							// A reply with no "error" field defaults to -1 and counts as a
							// failure, as do an empty reply and one that is not JSON.
							int error = object.optInt("error", -1);
							String url = object.optString("url");
							if (error == 0) {
								if (infoPhoto.length() == 0) {
									infoPhoto = url;
								} else {
									infoPhoto += "," + url;
								}
								isUpload = true;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							isUpload = false;
						}
					} else {
						isUpload = false;
					}
					// Returning here leaves Bimp.drrupload uncleared and adds nothing to list, so
					// a retry uploads every image again.
					if (!isUpload) {
						return false;
					}
				}
			}
		}
		Bimp.drrupload.clear();
		list.add(infoPhoto);
		// The result comes from the last non-empty path; with no non-empty path it is false, yet
		// the list is still cleared and "" added. Replies with urls a and b add "a,b" and return
		// true.
		return isUpload;
	}
	
	/**
	 * 上传单张图片 Bimp.photoDir
	 * */
	public static boolean uploadSingle(List<String> list) {
		String infoPhoto = "";
		boolean isUpload = false;
		String imageUrl = Constants.imgURL
				+ "/resource/kindeditor-4.1.7/jsp/upload_json.jsp?dir=image";
		if (Bimp.photoDir != null) {
			String imagePath = Bimp.photoDir;
			if (!TextUtils.isEmpty(imagePath)) {
				File file = new File(imagePath);
				String ec = Http.toUploadFile(file, imageUrl);
				if (!TextUtils.isEmpty(ec)) {
					try {
						JSONObject object = new JSONObject(ec);
						int error = object.optInt("error", -1);
						String url = object.optString("url");
						if (error == 0) {
							if (infoPhoto.length() == 0) {
								infoPhoto = url;
							} else {
								infoPhoto += "," + url;
							}
							isUpload = true;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						isUpload = false;
					}
				} else {
					isUpload = false;
				}
				if (!isUpload) {
					return false;
				}
			}
		}
		Bimp.photoDir = null;
		list.add(infoPhoto);
		return isUpload;
	}
}
