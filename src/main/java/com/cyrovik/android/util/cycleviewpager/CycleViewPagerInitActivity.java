/*
 * Fills a looping CycleViewPager fragment with one image per JSON record and opens a detail screen
 * when an image is tapped. initialize shuffles the records and builds an ImageView from each
 * record's "photos" thumbnail. It adds a copy of the last image in front and a copy of the first
 * image at the end. It then passes the views, the records and the click listener to the pager and
 * sets auto-scrolling, its interval and centred indicators. configImageLoader sets up the shared
 * ImageLoader singleton on its own; nothing here makes it run before initialize.
 */
package com.cyrovik.android.util.cycleviewpager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.cyrovik.android.Constants;
import com.cyrovik.android.GuanggaoImg;
import com.cyrovik.android.R;
import com.cyrovik.android.ui.bendicuxiao.BendicuxiaoliebiaoActivity;
import com.cyrovik.android.ui.bendicuxiao.DaiJinQuanActivity;
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.util.Utils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class CycleViewPagerInitActivity {

	private Context context;
	private List<ImageView> views = new ArrayList<ImageView>();
	private CycleViewPager cycleViewPager;
	/**
	 * Replaced by initialize with the caller's own list, so the shuffle there also reorders the
	 * caller's list, and the click listener reads records from it.
	 */
	public List<JSONObject> list = new ArrayList<JSONObject>();

	public CycleViewPagerInitActivity(Context context) {
		this.context = context;
	}

	/**
	 * Needs a non-empty list, or list.get(list.size() - 1) throws. The context must be an
	 * Activity, and viewpagerid must name a CycleViewPager fragment in its layout.
	 */
	@SuppressLint("NewApi") public void initialize(List<JSONObject> list, int viewpagerid) {
		this.list = list;
		// Shuffling before any view is built keeps the images in step with the records that the
		// listener looks up later.
		Collections.shuffle(this.list);
		cycleViewPager = (CycleViewPager) ((Activity) context).getFragmentManager().findFragmentById(viewpagerid);

		// 将最后一个ImageView添加进来
		views.add(ViewFactory.getImageView(context, Constants.imgURL + Utils.suoluotu2(list.get(list.size() - 1).optString("photos", ""))));
		// With records A, B and C the views are C, A, B, C, A: five pages, where positions 1 to 3
		// are the real ones.
		for (int i = 0; i < list.size(); i++) {
			views.add(ViewFactory.getImageView(context, Constants.imgURL + Utils.suoluotu2(list.get(i).optString("photos", ""))));
		}
		// 将第一个ImageView添加进来
		views.add(ViewFactory.getImageView(context, Constants.imgURL + Utils.suoluotu2(list.get(0).optString("photos", ""))));

		// 设置循环，在调用setData方法前调用
		cycleViewPager.setCycle(true);

		// 加载数据
		cycleViewPager.setData(views, list, mAdCycleViewListener);
		// 设置轮播
		if (views.size() > 3) {
			// More than three views means at least two records; a single record gives three copies
			// of one image and no auto-scroll.
			cycleViewPager.setWheel(true);
		}

		// 设置轮播时间
		cycleViewPager.setTime(3000);
		// 设置圆点指示图标组居中显示
		cycleViewPager.setIndicatorCenter();

	}

	// 初始化imageLoader
	@SuppressWarnings("deprecation")
	public void configImageLoader() {
		// Stub, empty-URI and error drawables cover the loading, missing-URL and failure cases,
		// and images are cached in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_stub).showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_error).cacheInMemory(true).cacheOnDisc(true).build();

		// LIFO order loads the most recently requested images first; disk cache files are named by
		// MD5 and threads run below normal priority.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext()).defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)

				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 轮播图的监听方法
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		@Override
		public void onImageClick(JSONObject info, int position, View imageView) {
			// Position counts the leading copy, so position 1 maps to list.get(0). Taps do nothing
			// unless cycle mode is on.
			if (cycleViewPager.isCycle()) {
				JSONObject obj = list.get(position - 1);
				// An infoType outside "1" to "6" matches no branch and the tap does nothing; a
				// merchant link opens only when linkUrl is non-empty.
				if (obj.optString("infoType").equals("1")) {// 商家
					String linkUrl = obj.optString("linkUrl", "");
					if (!linkUrl.equals("")) {
						Intent intent = new Intent(context, Shangjiaxiangqing.class);
						intent.putExtra("code", linkUrl);
						context.startActivity(intent);
					}
				} else if (obj.optString("infoType").equals("2")) {// 图文

					// Image-and-text items pass their remark and infoPhoto fields straight through
					// to the next screen.
					Intent intent = new Intent(context, GuanggaoImg.class);
					intent.putExtra("remark", obj.optString("remark"));
					intent.putExtra("infoPhoto", obj.optString("infoPhoto"));
					context.startActivity(intent);
				} else if (obj.optString("infoType").equals("3")) {// 代金券

					String code = list.get(position - 1).optString("linkUrl", "");
					if (code != null && !code.equals("")) {
						Intent intent = new Intent(context, DaiJinQuanActivity.class);
						intent.putExtra("code", code);
						context.startActivity(intent);
					}
				} else if (obj.optString("infoType").equals("4")) {// 优惠券
					Intent intent = new Intent(context, BendicuxiaoliebiaoActivity.class);
					intent.putExtra("flag", false);
					// The static infoType is set before the activity starts.
					BendicuxiaoliebiaoActivity.infoType = "youhuiquan";
					context.startActivity(intent);
				} else if (obj.optString("infoType").equals("5")) {// 会员大折
					// Types 4, 5 and 6 open the same list screen and differ only in the static
					// infoType string set before it starts.
					Intent intent = new Intent(context, BendicuxiaoliebiaoActivity.class);
					intent.putExtra("flag", false);
					BendicuxiaoliebiaoActivity.infoType = "huiyuandazhe";
					context.startActivity(intent);
				} else if (obj.optString("infoType").equals("6")) {// 购物赠品
					Intent intent = new Intent(context, BendicuxiaoliebiaoActivity.class);
					intent.putExtra("flag", false);
					BendicuxiaoliebiaoActivity.infoType = "gouwuzengpin";
					context.startActivity(intent);
				}
			}
		}

	};

}
