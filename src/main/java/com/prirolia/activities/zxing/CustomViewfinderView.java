/*
 * Custom barcode viewfinder that draws several layers on each frame. These are a rounded hint
 * label above the scan frame, a white frame border with colored corner marks, and a darkened mask
 * outside the frame. Inside the frame it draws either the captured result bitmap, or a sliding
 * scan-line image plus candidate result points. onDraw advances the scan line by a fixed step per
 * call and schedules the next redraw of only the frame area, which drives the animation. The hint
 * text and its measured bounds are fixed in the constructor, while the scan-line bitmap is
 * reloaded and rescaled to the frame on every draw.
 */
package com.prirolia.activities.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.List;

public class CustomViewfinderView extends ViewfinderView {
	/**动画间隔时长*/
	 public static final long CUSTOME_ANIMATION_DELAY = 16L;
	 /**
	  * 扫描边界角线的长度比例
	  */
	 public float mLineRate=0.1f;

	 /**
	  * 扫描边界角线的宽度
	  * */
	 public float mLineDepth=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4,getResources().getDisplayMetrics());;

	 /**
	  * 扫描框四角的颜色
	  */
	 public int mLineColor=Color.parseColor("#39A1E8");

	 /**扫描框的颜色*/
	 public int rectLineColor=Color.WHITE;
	 
	 /**扫描线的图片*/
	 private int backgroud=R.drawable.custom_grid_scan_line;
   
	/**
	 * Scan-line drawable and its copy scaled to the frame, both refreshed in onDraw.
	 */
	private BitmapDrawable bg;
	private Bitmap bitmapBg;
	/**
	 * Bounds of hintText at text size 42, measured once; the hint box is sized from these bounds
	 * plus the paddings below.
	 */
	private final Rect textRect;
	private final int paddingLeft=20;
	private final int paddingRight = 20;
	private final int paddingTop = 14;
	private final int paddingBottom = 14;
	private String hintText="";
	
     public LinearGradient mLinearGradient;
     /**
      * 中间滑动线的最顶端位置
      */	 
     public int mScanLinePosition = 0;
     public float mScanLineDepth=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4,getResources().getDisplayMetrics());;

     /**
      * 扫描线每帧移动的距离
      */
     public float mScanLineDy=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3,getResources().getDisplayMetrics());;

     /**
      * 中间渐变扫描线的渐变位置
      */
     public float mPositions[] = { 0f,0.5f, 1f };
     public int mScanLineColor[] = { 0x00ffffff, 0xff39A1E8, 0x00ffffff };


	public CustomViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		hintText  = context.getResources().getString(R.string.scan_device_code);
		// The text size is set before measuring so textRect matches what onDraw draws, and
		// getTextRect needs hintText assigned first.
		paint.setTextSize(42);
		textRect = getTextRect(paint);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// refreshSizes fills framingRect and previewFramingRect; while either is null nothing is
		// drawn and no next frame is scheduled.
		refreshSizes();
		 if (framingRect == null || previewFramingRect == null) {
	            return;
	        }
		 Rect frame = framingRect;
	     Rect previewFrame = previewFramingRect;
		
	     if (hintText != null) {
	    	 paint.setColor(Color.parseColor("#a0000000"));
	    	 // The box is centered horizontally on the frame and sits 20 px above it. For example,
	    	 // a frame spanning 100 to 700 with text width 300 gives box width 340 and left
	    	 // 100+300-170 = 230.
	    	 int left = frame.left + (frame.right - frame.left)/2-(textRect.width() + paddingLeft
								+ paddingRight)/2;
	    	 int top = frame.top-20-(textRect.height() + paddingTop
								+ paddingBottom);
	    	 RectF rect = new RectF(left,top,left+textRect.width() + paddingLeft
								+ paddingRight,top+textRect.height() + paddingTop
								+ paddingBottom);
	    	 
	    	RectF oval = new RectF(rect);  
	        canvas.drawRoundRect(oval, 10, 10, paint);
	        
			paint.setColor(Color.WHITE);
			int x=frame.left + (frame.right - frame.left)/2-(textRect.width())/2;
			Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();

			// Centers the text vertically in the box. With box top 50, box height 80 and font
			// metrics top -40, bottom 10, the baseline is (50+130-10+40)/2 = 105.
			int baseline = (top+(top+(textRect.height() + paddingTop
					+ paddingBottom))- fontMetricsInt.bottom - fontMetricsInt.top) / 2;
			canvas.drawText(hintText, x, baseline, paint);
	    }
	     
	     // The drawable is loaded and scaled on every frame. The scan image becomes as wide as the
	     // frame and 0.78 of that tall, for example 600 by 468 px.
	     if(backgroud!=0){
	    	 bg=(BitmapDrawable) getContext().getResources().getDrawable(backgroud);
	     }
	     
	     if(bg!=null){
	    	 bitmapBg=zoomImage(bg.getBitmap(), frame.width(),(int) (frame.width()*0.78));
	     }
	     //获取画布的宽高
	     int width = canvas.getWidth();
	     int height = canvas.getHeight();
	     
	     paint.setColor(rectLineColor);
	     //扫描框
	     canvas.drawRect(frame.left,frame.top,frame.right,frame.top+5,paint);
	     canvas.drawRect(frame.left,frame.top,frame.left+5,frame.bottom,paint);
	     canvas.drawRect(frame.left,frame.bottom,frame.right,frame.bottom-5,paint);
	     canvas.drawRect(frame.right,frame.top,frame.right-5,frame.bottom,paint);	    
	     
	     paint.setColor(mLineColor);
	     
	     // Corner marks use two bars per corner, each mLineRate of the frame side long and
	     // mLineDepth thick. A 600 px wide frame gets 60 px horizontal bars.
	     canvas.drawRect(frame.left, frame.top, frame.left+frame.width()*mLineRate,frame.top+mLineDepth,paint);
	     canvas.drawRect(frame.left, frame.top, frame.left+mLineDepth,frame.top+frame.height()*mLineRate,paint);
	     
	     canvas.drawRect(frame.right-frame.width()*mLineRate, frame.top,frame.right,frame.top+mLineDepth,paint);
	     canvas.drawRect(frame.right-mLineDepth, frame.top, frame.right,frame.top+frame.height()*mLineRate,paint);

	     canvas.drawRect(frame.left, frame.bottom-mLineDepth, frame.left+frame.width()*mLineRate,frame.bottom,paint);
	     canvas.drawRect(frame.left,frame.bottom-frame.height()*mLineRate, frame.left+mLineDepth,frame.bottom,paint);

	     canvas.drawRect(frame.right-frame.width()*mLineRate, frame.bottom-mLineDepth, frame.right,frame.bottom,paint);
	     canvas.drawRect(frame.right-mLineDepth, frame.bottom-frame.height()*mLineRate, frame.right,frame.bottom,paint);

	     
	     // Draw the exterior (i.e. outside the framing rect) darkened
	        paint.setColor(resultBitmap != null ? resultColor : maskColor);
	        // The four mask rectangles cover above, left of, right of and below the frame; the +1
	        // offsets keep the right and bottom strips off the frame edge.
	        canvas.drawRect(0, 0, width, frame.top, paint);
	        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
	        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
	        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
	        
	        if (resultBitmap != null) {
	            // Draw the opaque result bitmap over the scanning rectangle
	            paint.setAlpha(160);
	            canvas.drawBitmap(resultBitmap, null, frame, paint);
	        } else {
	            // The int position takes the float step truncated through the compound assignment,
	            // so a step of 8.25 px advances 8 px per frame. It wraps to 0 once past the frame
	            // height.
	            mScanLinePosition += mScanLineDy;
	            if (mScanLinePosition > frame.height()) {
	                mScanLinePosition = 0;
	            }	           
	            // Clipping hides the part of the image above the frame. Its bottom edge sits at
	            // frame.top plus the position, so the image slides down through the frame.
	            canvas.clipRect(frame);
	            canvas.drawBitmap(bitmapBg, frame.left, frame.top-bitmapBg.getHeight()+mScanLinePosition, paint);

	            // Maps points from preview coordinates into frame coordinates.
	            float scaleX = frame.width() / (float) previewFrame.width();
	            float scaleY = frame.height() / (float) previewFrame.height();
	            
	            List<ResultPoint> currentPossible = possibleResultPoints;
	            List<ResultPoint> currentLast = lastPossibleResultPoints;
	            int frameLeft = frame.left;
	            int frameTop = frame.top;
	            // Points found since the last frame are drawn large and become the faint previous
	            // set on the next frame, while a fresh list replaces the current one. An empty
	            // current set clears the previous one, so a point shows faintly for at most one
	            // extra frame.
	            if (currentPossible.isEmpty()) {
	                lastPossibleResultPoints = null;
	            } else {
	                possibleResultPoints = new ArrayList<ResultPoint>(5);
	                lastPossibleResultPoints = currentPossible;
	                paint.setAlpha(160);
	                paint.setColor(resultPointColor);
	                for (ResultPoint point : currentPossible) {
	                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
	                                      frameTop + (int) (point.getY() * scaleY),
	                                      6.0f, paint);
	                }
	            }
	            if (currentLast != null) {
	                paint.setAlpha(80);
	                paint.setColor(resultPointColor);
	                for (ResultPoint point : currentLast) {
	                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
	                                      frameTop + (int) (point.getY() * scaleY),
	                                      3.0f, paint);
	                }
	            }
	        }

	        // Request another update at the animation interval, but only repaint the laser line,
	        // not the entire viewfinder mask.
	        postInvalidateDelayed(CUSTOME_ANIMATION_DELAY,
	                              frame.left,
	                              frame.top,
	                              frame.right,
	                              frame.bottom);
	}
	
	/**
	 * Measures hintText with the given paint, so the text size must be set beforehand.
	 */
	private Rect getTextRect(Paint paint){
		Rect rect = new Rect();
		paint.getTextBounds(hintText, 0, hintText.length(), rect);
		return rect;
		
	}
	
	/**
	 * Scales by independent factors, so the aspect ratio is not kept; 300×100 to 600×468 uses 2
	 * and 4.68. Filtering is on for smoother scaling.
	 */
	public Bitmap zoomImage(Bitmap bgimage, int newWidth,int newHeight) {  
        // 获取这个图片的宽和高  
        float width = bgimage.getWidth();  
        float height = bgimage.getHeight();  
        // 创建操作图片用的matrix对象  
        Matrix matrix = new Matrix();  
        // 计算宽高缩放率  
        float scaleX = ((float) newWidth) / width;  
        float scaleY = ((float) newHeight) / height; 
        // 缩放图片动作  
        matrix.postScale(scaleX, scaleY);  
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int)width, (int)height, matrix,  
                true);  
        return bitmap;  
    }  
	
}
