/*
 * Orders SortModel items by their sort letters with String.compareTo, except that "#" sorts after
 * every other value; equal letters give 0.
 */
package com.cyrovik.android.view.sortlistview;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		String l1 = o1.getSortLetters();
		String l2 = o2.getSortLetters();
		if (l1.equals(l2)) {
			return 0;
		} else if (l1.equals("#")) {
			return 1;
		} else if (l2.equals("#")) {
			return -1;
		} else {
			return l1.compareTo(l2);
		}
	}
}
