/*
 * Draws divider lines over a zero-spacing GridView after its children are drawn, and measures to
 * its full content height as LineGridView does. dispatchDraw walks the attached children, drawing
 * each cell's bottom edge, a right edge except in the last column and a top edge for the first
 * columnNum children. It then pads a short last row with outlined empty slots.
 */
package com.cyrovik.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.cyrovik.android.R;

//绘制GridView边框线
public class LineGridView_main extends  GridView {

	public LineGridView_main(Context context) {
        super(context);
        setVerticalSpacing(0);
		setHorizontalSpacing(0);
	}
	
	public LineGridView_main(Context context, AttributeSet attrs) {
        super(context, attrs);setVerticalSpacing(0);
		setHorizontalSpacing(0);
	}
	public LineGridView_main(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);setVerticalSpacing(0);
		setHorizontalSpacing(0);
	}

	@SuppressLint("NewApi")
	@Override  
	protected void dispatchDraw(Canvas canvas) {  
		super.dispatchDraw(canvas);  
		View child;  
		int cellCount = getChildCount();  
		int columnNum = getNumColumns();  
		Paint paint = new Paint(); 
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(getContext().getResources().getColor(R.color.gainsboro));  
		paint.setStrokeWidth(2);
		for(int i=0; i<cellCount; i++){  
			child = getChildAt(i);  
			int left = child.getLeft();
			int right = child.getRight();
			int top = child.getTop();
			int bottom = child.getBottom();
			
			// 绘制右边线
			if(i % columnNum != (columnNum-1)){  
				canvas.drawLine(right, top, right, bottom, paint);
			}  	
			
			// 绘制底边线
			canvas.drawLine(left, top + child.getHeight() -1, right, top + child.getHeight() -1, paint);
			
			// 绘制头边线
			if(i <= columnNum - 1){
				canvas.drawLine(left, top + 1, right, top + 1, paint);
			}
		} 
		
		//empty area
		if(cellCount % columnNum != 0){  
			// With 3 columns and 7 cells, 7 % 3 = 1 leaves 2 empty slots, drawn one and two cell
			// widths right of the last child; j % 2 differs from 1 only at j = 0, so only the
			// first slot gets a right line.
			int empytNum = (columnNum - cellCount % columnNum);  
			for(int j=0; j<empytNum; j++){  
				child = getChildAt(cellCount-1);  
				int right = child.getRight() + (child.getWidth() * (j+1));  
				int left = child.getLeft() + (child.getWidth() * (j+1));
				int top = child.getTop(); 
				int bottom = child.getBottom(); 
				
				// 绘制右边线
				if(j % empytNum != (empytNum-1)){  
					canvas.drawLine(right, top, right, bottom, paint); 
				}
				
				// 绘制底边线
				canvas.drawLine(left, top + child.getHeight() -1, right, top + child.getHeight() -1, paint);
			}
		}
	}  

	@Override  
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){  
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
		super.onMeasure(widthMeasureSpec, expandSpec);  
	}  

}
