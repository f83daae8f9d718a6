/*
 * Vertical LinearLayout container for pull-down refresh and pull-up loading. Both completion
 * methods scroll the content back to the origin, and the two nested interfaces declare callbacks
 * for refresh and load events.
 */
package com.cyrovik.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载的容器。刷新结束时调用 onHeaderRefreshComplete / onFooterRefreshComplete，
 * 把内容移回原位
 */
public class PullToRefreshView extends LinearLayout {

	public PullToRefreshView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * 头部刷新结束
	 */
	public void onHeaderRefreshComplete() {
		// Clears any scroll offset left by a drag; both completion methods do the same thing.
		scrollTo(0, 0);
	}

	/**
	 * 底部加载结束
	 */
	public void onFooterRefreshComplete() {
		scrollTo(0, 0);
	}

	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}
}
