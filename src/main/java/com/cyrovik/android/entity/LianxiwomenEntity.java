/*
 * Plain holder for one grid item, an icon resource id and its text; BendichuxiaoLiebiaoAdapter
 * reads both to draw a cell.
 */
package com.cyrovik.android.entity;

/**
 * 联系我们格子的一项：图标资源和文字
 */
public class LianxiwomenEntity {

	private int icon;
	private String text;

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
