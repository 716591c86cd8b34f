/*
 * Draws curtain panels as semi-transparent white rectangles, with fixed strips at both edges. open
 * and curtainClose start a 20 ms Timer that moves leftX and rightX one pixel per tick toward or
 * away from the middle, counting slats in hasDrawCount, and draw paints that many overlapping
 * pairs from each edge. The timer thread and drawing share this state through synchronized
 * methods. setWidth must run before any animation, because width and count start at 0.
 */
package com.prirolia.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.prirolia.system.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 电动窗帘view
 */
public class CurtainView extends View {

	private boolean isOpen;	
	private Paint mPaint = new Paint();	
	private int width;
	private int height;	
	private int interval;
	private int count;
	private int hasDrawCount;	
	private int leftX;
	private int rightX;			
	private Timer timer;
		
	
	public CurtainView(Context context,AttributeSet attrs) {
		super(context,attrs);
    	initView();      
	}
	public CurtainView(Context context) {
		super(context);
    	initView();         
    }  
	private void initView(){
		Bitmap bitmap =  BitmapFactory.decodeResource(getResources(), R.drawable.vertical_curtain);		
		// Only the bitmap's size is used: interval is half its width, and the height sets the
		// panel height.
		interval = bitmap.getWidth()/2;
		height = bitmap.getHeight();
		mPaint.setColor(Color.WHITE);
		// Alpha 105 of 255 keeps the panels translucent.
		mPaint.setAlpha(105);
		mPaint.setAntiAlias(true);
		hasDrawCount = 0;
	}

	public synchronized void setWidth(int w) {
		width = w;
		// Slats step by interval*4/3 across half the width; e.g. w 600 with interval 30 gives
		// 300/40 + 1 = 8.
		count = (w/2)/(interval*4/3) + 1;	
		leftX = 0;
		// The right panel starts flush with the right edge, one panel width (interval*2) in from
		// it.
		rightX = w-interval*2;
		postInvalidate();
	}
	
	/**
	 * 窗帘view是否开启状态
	 * @return
	 */
	public boolean isOpen(){
		return isOpen;
	}
	
	/**
	 * 设置窗帘view的开闭状态
	 * @param isOpen
	 */
	public synchronized void setOpen(boolean isOpen){
		this.isOpen = isOpen;
		// Jumps straight to an end state without animating: false shows all count slats, true
		// shows none.
		if(!isOpen){			
			hasDrawCount = count;
			leftX = interval*4/3*count;
			rightX = width-interval*4/3*count-interval*2;			
		}else{
			hasDrawCount = 0;
			leftX = 0;
    		rightX = width-interval*2;						
		}
		postInvalidate();
	}
	
	/**
	 * 已打开或关闭画出窗帘
	 */
	@Override  
	@SuppressLint("DrawAllocation")
	public synchronized void draw(Canvas canvas) {  		   	
		super.draw(canvas);
		canvas.drawRect(new Rect(0,0,interval*2/3,height), mPaint);
		canvas.drawRect(new Rect(width-interval*2/3,0,width,height), mPaint);	
		// The moving panels are drawn only while a timer exists and isOpen is true.
		if(timer!=null&&isOpen){		
			canvas.drawRect(new Rect(leftX,0,leftX+interval*2,height), mPaint);		
			canvas.drawRect(new Rect(rightX,0,rightX+interval*2,height), mPaint);
		}
		for (int i = 0; i < hasDrawCount; i++) {
			// Slat i starts at i*interval*4/3 and is interval*2 wide, so neighbouring slats
			// overlap by interval*2/3.
			canvas.drawRect(new Rect(interval*4/3*i,0,interval*4/3*i+interval*2,height), mPaint);
			canvas.drawRect(new Rect(width-interval*4/3*i-interval*2,0,width-interval*4/3*i,height), mPaint);
		}
	}  
	
	public synchronized void open(){	
		isOpen = true;
		startTimer();
	}
	
	public synchronized void curtainClose(){	
		isOpen = false;
		startTimer();		
	}	
	
	public synchronized void pause() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	private synchronized void startTimer(){
		// Any running animation timer is cancelled first, so only one task steps the position.
		pause();
		timer = new Timer();
		TimerTask t = new TimerTask() {
			@Override
			public void run() {				
				drawRect();				
			}
		};
		// First run after 20 ms, then every 20 ms; one pixel per tick is about 50 px per second.
		timer.schedule(t, 20,20);
	}
	
	private synchronized void drawRect(){		
		if (isOpen){
			leftX++;
			rightX--;
			// A new slat is counted each time leftX reaches the interval*4/3 drawing step times the
			// next count.
			if(leftX==interval*4/3*(hasDrawCount+1)){		
				hasDrawCount++;
			}
			if(hasDrawCount>=count){
				leftX = interval*4/3*count;
				rightX = width-interval*4/3*count-interval*2;
				pause();						
			}
		}else{
			leftX--;
			rightX++;
			// While closing, a slat is dropped each time leftX equals interval times the current
			// count, clamped at zero.
			if(leftX==interval*(hasDrawCount)){
				hasDrawCount--;
				if(hasDrawCount<1){
					hasDrawCount = 0;
				}
			}
			// Once leftX passes 0, the panels reset to the edges and the timer stops.
			if(leftX<0){
				leftX = 0;
				rightX = width-interval*2;
				pause();
			}
		}		
		// postInvalidate is used because this runs on the timer thread.
		postInvalidate();
	}

}
