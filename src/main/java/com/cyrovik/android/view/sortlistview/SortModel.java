/*
 * Data holder for one sortable entry, read by SortAdapter and PinyinComparator; every field starts
 * null until set.
 */
package com.cyrovik.android.view.sortlistview;

public class SortModel {

	private String name; // 显示的名称
	private String code; // 对应的编码
	private String sortLetters; // 名称拼音的首字母

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
