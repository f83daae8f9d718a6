/*
 * Plain holder for one home grid item: a title string, an icon resource id and a text color, each
 * with a getter and setter and no checks.
 */
package com.cyrovik.android.entity;

/**
 * 首页图标格子的一项：标题、图标资源、文字颜色
 */
public class HomeEntiy {

	private String title;
	private int icon;
	/**
	 * Stored as an int, as Android color values are.
	 */
	private int color;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
