package com.cyrovik.android.util.cycleviewpager;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrovik.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 广告轮播：页面可首尾循环（views为[最后一项, 各项..., 第一项]），可定时自动翻页，底部圆点指示当前项
 */
public class CycleViewPager extends Fragment {

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private ImageView[] indicators;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<JSONObject> infos = new ArrayList<JSONObject>();
	private ImageCycleViewListener mImageCycleViewListener;
	private ViewPagerAdapter adapter;
	private CycleViewPagerHandler handler;

	// 是否首尾循环
	private boolean isCycle = false;
	// 是否自动轮播
	private boolean isWheel = false;
	// 轮播间隔（毫秒）
	private int time = 5000;
	// 当前页（循环时为含首尾补位的下标）
	private int currentPosition = 0;
	// 用户是否正在拖动
	private boolean isScrolling = false;
	// 用户最后一次松手的时间，松手后一个间隔内不自动翻页
	private long releaseTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cycle_viewpager_fragment, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.cycle_viewpager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.cycle_indicator);
		handler = new CycleViewPagerHandler(getActivity());
		return view;
	}

	/**
	 * 设置是否循环，需在setData之前调用
	 */
	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	/**
	 * 设置页面和对应的数据；循环时views比infos首尾各多一项
	 */
	public void setData(List<ImageView> views, List<JSONObject> list, ImageCycleViewListener listener) {
		stopWheel();
		mImageCycleViewListener = listener;
		infos = list;
		imageViews.clear();
		indicatorLayout.removeAllViews();
		if (views == null || views.size() == 0) {
			viewPager.setAdapter(null);
			return;
		}
		imageViews.addAll(views);
		for (int i = 0; i < imageViews.size(); i++) {
			final int index = i;
			imageViews.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onImageClicked(index, v);
				}
			});
		}

		// 圆点个数 = 实际项数
		int count = isCycle ? imageViews.size() - 2 : imageViews.size();
		if (count < 1) {
			count = 1;
		}
		indicators = new ImageView[count];
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 0, 5, 0);
			dot.setLayoutParams(lp);
			indicators[i] = dot;
			indicatorLayout.addView(dot);
		}

		adapter = new ViewPagerAdapter();
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		viewPager.setAdapter(adapter);

		// 从第一项开始显示
		currentPosition = isCycle ? 1 : 0;
		viewPager.setCurrentItem(currentPosition, false);
		setIndicator(0);
	}

	/**
	 * 设置是否自动轮播
	 */
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		stopWheel();
		if (isWheel && imageViews.size() > 0) {
			handler.postDelayed(runnable, time);
		}
	}

	/**
	 * 设置轮播间隔（毫秒）
	 */
	public void setTime(int time) {
		this.time = time;
		// 已在轮播时按新的间隔重新计时
		if (isWheel && imageViews.size() > 0) {
			stopWheel();
			handler.postDelayed(runnable, time);
		}
	}

	/**
	 * 圆点居中显示
	 */
	public void setIndicatorCenter() {
		indicatorLayout.setGravity(Gravity.CENTER);
	}

	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (getActivity() == null || getActivity().isFinishing() || !isWheel) {
				return;
			}
			long now = System.currentTimeMillis();
			if (!isScrolling && now - releaseTime > time - 500 && imageViews.size() > 1) {
				if (viewPager.getCurrentItem() != currentPosition) {
					viewPager.setCurrentItem(currentPosition, false);
				}
				int next = currentPosition + 1;
				if (next >= imageViews.size()) {
					next = 0;
				}
				viewPager.setCurrentItem(next, true);
			}
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, time);
		}
	};

	private void stopWheel() {
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
	}

	/**
	 * 点击页面：循环时回调的position为含补位的下标（第一项为1）
	 */
	private void onImageClicked(int index, View v) {
		if (mImageCycleViewListener == null || infos == null || infos.size() == 0) {
			return;
		}
		int position = index;
		JSONObject info;
		if (isCycle) {
			int max = imageViews.size() - 1;
			if (position == 0) {
				position = max - 1;
			} else if (position == max) {
				position = 1;
			}
			info = infos.get(position - 1);
		} else {
			info = infos.get(position);
		}
		mImageCycleViewListener.onImageClick(info, position, v);
	}

	private void setIndicator(int selectedPosition) {
		if (indicators == null) {
			return;
		}
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setImageResource(i == selectedPosition ? R.drawable.icon_point_pre
					: R.drawable.icon_point);
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				isScrolling = true;
				return;
			}
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				releaseTime = System.currentTimeMillis();
				// 停在首尾补位页时，无动画跳到对应的实际页
				if (viewPager.getCurrentItem() != currentPosition) {
					viewPager.setCurrentItem(currentPosition, false);
				}
			}
			isScrolling = false;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			int max = imageViews.size() - 1;
			currentPosition = position;
			int realPosition = position;
			if (isCycle) {
				if (position == 0) {
					currentPosition = max - 1;
				} else if (position == max) {
					currentPosition = 1;
				}
				realPosition = currentPosition - 1;
			}
			setIndicator(realPosition);
		}
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = imageViews.get(position);
			if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			container.addView(v);
			return v;
		}
	}

	@Override
	public void onDestroy() {
		stopWheel();
		super.onDestroy();
	}

	/**
	 * 轮播图点击监听
	 */
	public static interface ImageCycleViewListener {

		/**
		 * @param info 被点击项的数据
		 * @param position 循环时为含首尾补位的下标，第一项为1
		 * @param imageView 被点击的页面
		 */
		public void onImageClick(JSONObject info, int position, View imageView);
	}
}
