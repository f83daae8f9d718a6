/*
 * Plain holder for one list item: an icon resource id, a title and description text, with getters
 * and setters only.
 */
package com.cyrovik.android.entity;

/**
 * 免费发布列表的一项：图标资源、标题、说明文字
 */
public class MianfeifabuEntity {

	/**
	 * A drawable resource id, 0 until set.
	 */
	private int icon;
	private String title;
	private String text;

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
