/*
 * Shows a sliding AutoGallery filling the view, with a row of dot ImageViews in a RadioGroup
 * pinned to the bottom. setAdapter fills the gallery, adds one dot per image and keeps the dots in
 * step with the selected image. When scrolling is requested, play starts a thread that posts a
 * message every duration milliseconds to a Handler, which advances count and selects the next
 * image. stop clears flag and interrupts that thread.
 */
package com.cyrovik.android.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cyrovik.android.AutoGallery;
import com.cyrovik.android.R;

public class AutoGalleryView extends RelativeLayout{
	// 自动播放 是否打开
	private boolean flag = false;
	// 上下文
	private Context context;
	/**
	 * Milliseconds between advances; the play thread reads it before each sleep, so setDuration
	 * applies from the next interval.
	 */
	public int duration=3000;
	// 左右滑动画廊
	private AutoGallery mGallery ;
	// 当前图片指定ID
	private int count ;
	// 底部原点
	private RadioGroup radioGroup;

	private Thread autoPlayThread ;

	public AutoGalleryView(Context context) {
		super(context);
		this.context =context;
		setupContentView(context);
	}

	public AutoGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupContentView(context);
	}

	public AutoGalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupContentView(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/***
	 * 初始化界面布局
	 */
	private void setupContentView(Context context){
		// Each call adds a new gallery and dot row and repoints mGallery and radioGroup at them;
		// views from earlier calls stay as children.
		radioGroup = new RadioGroup(context);
		radioGroup.setOrientation(LinearLayout.HORIZONTAL );
		LinearLayout indicator = new LinearLayout(context) ;		
		indicator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		indicator.setGravity(Gravity.RIGHT) ;
		indicator.setPadding(10, 10, 10, 10) ;
		
		indicator.removeAllViews() ;
		indicator.addView(radioGroup);
		
		mGallery = new AutoGallery(context);
		addView(mGallery, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		LayoutParams param = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(indicator,param) ;
	}
	
	public void setActivity(Context context){
		this.context = context;
		setupContentView(context);
	}
	
	public void setAdapter(ImageAdapter adapter,boolean isscroll){
		String[] AdImages = adapter.getAdImages();
		// A null or empty image array does nothing: no dots, no adapter, no thread.
		if(AdImages!=null && AdImages.length>0){
			//底部原点
			setIndicator(adapter.getContext(), AdImages.length);
			//填充数据源
			this.mGallery.setAdapter(adapter);
			//图片切换监听
			this.mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					indicatePoint(position) ;
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			 });
			flag = true ;
			if(isscroll){
				// The earlier thread's sleep then throws, which ends its loop.
				if(autoPlayThread != null){
					autoPlayThread.interrupt();
				}
				play(AdImages.length);
			}
		}
	}
	
	/***
	 * 底部原点
	 * @param context
	 * @param length
	 */
	private void setIndicator(Context context, int length) {
		for(int i=0;i<length;i++){
			ImageView point = new ImageView(context);
			point.setImageResource(R.drawable.point_border);
			radioGroup.addView(point);
		}
	}
	
	private void indicateImage(int position){
		mGallery.setSelection(position);
		indicatePoint(position) ;
	}
	 
	private void indicatePoint(int position){
		try {
			// A position with no dot makes getChildAt return null; the resulting exception is
			// caught and logged.
			for(int x=0;x<radioGroup.getChildCount();x++){
				radioGroup.getChildAt(x).setBackgroundResource(R.drawable.point);
			}
			radioGroup.getChildAt(position).setBackgroundResource(R.drawable.point_primary);
		} catch (Exception e) {
			Log.v("aaa",e.getMessage());
		}
	}
	
	/***
	 *自动播放图片
	 * @param length 循环长度
	 */
	private void play(final int length){
		// The no-argument Handler binds to the Looper of the thread calling play, so image changes
		// run there, not on autoPlayThread.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// After a touch, resume from the image after the first visible one. Otherwise
				// count steps on and wraps: with length 3, count 2 becomes 3 and selects 3 % 3 =
				// 0.
				if(mGallery.isTouched()){ 
					count = mGallery.getFirstVisiblePosition() + 1;
					mGallery.setTouched(false);
				} else {
					count = count + 1 ; //循环次数 +1
				}
				indicateImage( count % length) ;
			}
		};
		autoPlayThread = new Thread(new Runnable() {
			public void run() {
				while (true) {
					/* 向handler 发送信号 */
					handler.sendEmptyMessage(0);
					try {
						Thread.sleep(duration);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
					// Checked after each sleep, so clearing flag ends the loop within one
					// duration.
					if(!flag){
						break;
					}
				}
			}
		});
		autoPlayThread.start();
	}
	
	public void stop(){
		this.flag = false ;
		// 未自动播放时没有播放线程
		if(autoPlayThread != null){
			autoPlayThread.interrupt();
		}
		radioGroup.removeAllViews();
	}
	
	public boolean isPlaying(){
		return flag ;
	}
	public void setDuration(int duration){
		this.duration = duration;
	}

}
