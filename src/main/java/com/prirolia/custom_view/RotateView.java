/*
 * Draws a ring of two gradient arcs that turn about the view centre, with a top value, a centre
 * label and a bottom caption stacked around a line at 4/7 of the height, over an optional
 * background bitmap stretched to the view size. init reads sizes, colours and the background from
 * XML, and setConfig later replaces the texts and colours. A Runnable re-posts itself every 10 ms,
 * lowers the angle by 2 degrees and rebuilds mMatrix, which onDraw applies to the arcs only.
 * start, stop and the attach and detach callbacks share mIsStope and mDetachStopped to decide
 * whether that loop goes on.
 */
package com.prirolia.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.prirolia.system.R;

public class RotateView extends View {
	private String centerText;
	private String bottomText;
    /**
     * Half the width and height in whole pixels, set in onSizeChanged; they are the rotation pivot
     * and the horizontal centre of each text line, and mCenterX also serves as the radius for the
     * gradient end points.
     */
    private float mCenterX;
    private float mCenterY;
    private Paint paint_bitmap;
    
    private Paint mArcPaint;
    private Paint mSrcPaint;
    private Bitmap bitmapBg;
    private BitmapDrawable bg;
    
    /**
     * These defaults are set after the View super constructor and before init, which replaces each
     * one with the XML attribute or the same default.
     */
    private int topTextColor=Color.parseColor("#F93824");
    private int centerTextColor=Color.parseColor("#F93824");
    private int bottomTextColor=Color.GRAY;
    private int arcColor=Color.parseColor("#F94735");
    private float arcSize=dp2px(4);
    private float topTextSize=dp2px(62);
    private float centerTextSize=dp2px(16);
    private float bottomTextSize=dp2px(14);
    
    private int backgroud=0;
    
    private float textMargin=20;
    /**
     * textMargin is in raw pixels, with a default of 20 that is not converted from dp; textY is
     * the line the three texts are stacked around.
     */
    private float textY;
    


	public RotateView(Context context) {
		this(context, null);
	}

	public RotateView(Context context,@Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public RotateView(Context context,@Nullable AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		init(context, attrs);
		// The paints are built after init, so the stroke width and colour take the values read
		// from XML.
		paint_bitmap = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_bitmap.setFilterBitmap(true);
        paint_bitmap.setDither(true);
		mArcPaint = new Paint();
		mArcPaint.setAntiAlias(true);
		mArcPaint.setStrokeWidth(arcSize);
		mArcPaint.setStrokeCap(Paint.Cap.ROUND);
		mArcPaint.setStyle(Paint.Style.STROKE);
		mArcPaint.setColor(arcColor);
		mSrcPaint = new Paint();
		mSrcPaint.setAntiAlias(true);
		mSrcPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "ios_ex.ttf"));
	}
	
	private void init(Context context,AttributeSet attrs) {
        bottomText = context.getResources().getString(R.string.air_quality);
        centerText = context.getResources().getString(R.string.slight_pollution);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotateView);
		topTextColor=a.getColor(R.styleable.RotateView_topTextColor, Color.parseColor("#F93824"));
		centerTextColor=a.getColor(R.styleable.RotateView_centerTextColor, Color.parseColor("#F93824"));
		bottomTextColor=a.getColor(R.styleable.RotateView_bottomTextColor, Color.GRAY);
		arcColor=a.getColor(R.styleable.RotateView_arcColor, Color.parseColor("#F94735"));
		arcSize=a.getDimension(R.styleable.RotateView_arcSize, dp2px(4));
		topTextSize=a.getDimension(R.styleable.RotateView_topTextSize, dp2px(62));
		centerTextSize=a.getDimension(R.styleable.RotateView_centerTextSize, dp2px(16));
		bottomTextSize=a.getDimension(R.styleable.RotateView_bottomTextSize, dp2px(14));
		textMargin=a.getDimension(R.styleable.RotateView_textMragin, 20);
		backgroud=a.getResourceId(R.styleable.RotateView_background, 0);
		a.recycle();
		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Integer division: a width of 301 gives 150, and a height of 700 gives a textY of 700*4/7
		// = 400.
		mCenterX = w / 2 ;
		mCenterY = h / 2 ;
		textY=h*4/7;
		
		// The resource is reloaded on every size change and must be a BitmapDrawable, or the cast
		// throws.
		if (backgroud!=0) {
			bg=(BitmapDrawable) this.getContext().getResources().getDrawable(backgroud);
		}

		if (bg!=null) {
			 // It is scaled to exactly w by h, so the aspect ratio is not kept.
			 bitmapBg=zoomImage(bg.getBitmap(), w, h);
		}
		 
	}
	
	/**
	 * The x and y factors are independent: a 200x100 source scaled to 400x400 uses factors of 2
	 * and 4.
	 */
	public Bitmap zoomImage(Bitmap bm, int newWidth ,int newHeight){
		// 获得图片的宽高  
		int width = bm.getWidth();  
		int height = bm.getHeight();  
        // 计算缩放比例   
        // 取得想要缩放的matrix参数  
		Matrix matrix = new Matrix();  
		matrix.postScale((float) newWidth / width, (float) newHeight / height);  
		// 得到新的图片   
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);  
	}
	
	private int dp2px(int dp) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
	}

	/**
	 * The rotation about the centre, rebuilt by run on each tick; it stays null until run first
	 * executes.
	 */
	private Matrix mMatrix;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (bitmapBg!=null) {
			canvas.drawBitmap(bitmapBg, 0, 0, paint_bitmap);
		}
		
		
		
		
		// save and restore limit the rotation to the arcs, so the background and the text stay
		// upright.
		canvas.save();	
		// 进行旋转
		canvas.concat(mMatrix);
		// 绘制横切的渐变
		RectF rectf = new RectF(0 + arcSize, arcSize,
				getWidth()-arcSize, getHeight() -arcSize);
		// 起点坐标的公式
		float x1 = (float) (mCenterX - mCenterX * Math.cos(Math.toRadians(45)));
		float y1 = (float) (mCenterY - mCenterX * Math.sin(Math.toRadians(45)));
		// 终点坐标
		float x2 = (float) (mCenterX + mCenterX * Math.cos(Math.toRadians(45)));
		float y2 = (float) (mCenterY - mCenterX * Math.sin(Math.toRadians(45)));


		// x1,y1 and x2,y2 are the upper-left and upper-right 45-degree points, so this gradient
		// runs from arcColor on the left to a fully transparent colour 10 px past the right point.
		LinearGradient linearGradientTop = new LinearGradient(x1,
				y1, x2+10, y2,
				arcColor, /* 起点颜色 */
				Color.parseColor("#00F2F2F2"), /* 终点颜色 */
				Shader.TileMode.CLAMP); /* 渲染器模式 */

		mArcPaint.setShader(linearGradientTop);
		// Angles run clockwise from 3 o'clock; in integer arithmetic -180/6 is -30 and -180/6*5 is
		// -150, so the arc sweeps from 30 degrees above the right over the top to the left.
		canvas.drawArc(rectf, -180 / 6, -180 / 6 * 5, false, mArcPaint);

		// 清除渐变，防止影响其它
		mArcPaint.setShader(null);

		// 绘制底下的渐变弧
		rectf = new RectF(0 + arcSize,  arcSize,
				getWidth()-arcSize, getHeight() -arcSize);
		// 起点坐标的公式
		y1 = (float) (mCenterY + mCenterX * Math.sin(Math.toRadians(45)));
		// This uses the same x range at the lower 45-degree height, reversed, so it runs from
		// transparent on the left to arcColor on the right.
		LinearGradient linearGradientDown = new LinearGradient(x1+10,
				y1, x2, y1,
				Color.parseColor("#00F2F2F2"),
				arcColor,
				Shader.TileMode.CLAMP);
		mArcPaint.setShader(linearGradientDown);
		// Start 30 and sweep 150 run under the bottom to the left, where both arcs meet, leaving a
		// 60-degree gap on the right.
		canvas.drawArc(rectf, 180 / 6, 180 / 6 * 5, false, mArcPaint);

		// 清除渐变，防止影响其它
		mArcPaint.setShader(null);
		canvas.restore();
		
		
		int h = 2 ;
	    // This height is measured with the centre text size, so it is the same on every frame.
	    mSrcPaint.setTextSize(centerTextSize);
	    float textHeiht=getTextHeiht(mSrcPaint);
		if (centerText!=null) {
		    mSrcPaint.setTextSize(centerTextSize);
			mSrcPaint.setColor(centerTextColor);
			float dis =mSrcPaint.measureText(centerText);
			Paint.FontMetricsInt fontMetrics = mSrcPaint.getFontMetricsInt();
			// Subtracting half of top plus bottom centres the glyphs on textY: with textY 400, top
			// -40 and bottom 10, (800 - 10 + 40) / 2 = 415.
			int baseline = (int) ((textY * h - fontMetrics.bottom - fontMetrics.top) / h);
			// Subtracting half the measured width centres each line horizontally.
			canvas.drawText(centerText, mCenterX - dis /h , baseline, mSrcPaint);
		}
		
        if (topText!=null) {
            mSrcPaint.setTextSize(topTextSize);
            mSrcPaint.setColor(topTextColor);
            float dis =mSrcPaint.measureText(topText);
            canvas.drawText(topText, mCenterX - dis /h, textY-textMargin-textHeiht, mSrcPaint);
        }
        
        
        if (bottomText!=null) {
            mSrcPaint.setTextSize(bottomTextSize);
            mSrcPaint.setColor(bottomTextColor);
            float textHeiht2=getTextHeiht(mSrcPaint);
            float dis =mSrcPaint.measureText(bottomText);
            // The bottom line sits below textY by the margin, the centre-size height and its own
            // height at bottomTextSize.
            canvas.drawText(bottomText, mCenterX - dis /h, textY+textMargin+textHeiht+textHeiht2, mSrcPaint);
        }
	
	}
	
	
	  /**
	   * It measures the fixed sample string at the paint's current size, so the caller must set
	   * the size first, and every text at one size gets the same height.
	   */
	  private float getTextHeiht(Paint paint) {  
	        Rect rect = new Rect();  
	        String str = "Android" ;  
	        paint.getTextBounds(str, 0, str.length(), rect);  
	        return rect.height(); 
	  }

	/**
	 * arcColor also colours the top and centre text; only the bottom text gets its own colour.
	 */
	public void setDefultConfig(String topText,String centerText,String bottomText,int arcColor, int bottomTextColor) {
		setConfig(topText, centerText, bottomText, arcColor, arcColor, arcColor, bottomTextColor);
	}

	public void setConfig(String topText,String centerText,String bottomText,int arcColor, int topTextColor,int centerTextColor, int bottomTextColor) {
		
        this.arcColor=arcColor;
		this.topText=topText;
		this.centerText=centerText;
		this.bottomText=bottomText;
		this.topTextColor=topTextColor;
		this.centerTextColor=centerTextColor;
		this.bottomTextColor=bottomTextColor;
		invalidate();
	}
	
	/**
	 * run may be queued through post or through handler.postDelayed, so both queues are cleared to
	 * keep a single loop running.
	 */
	public void start(){
		removeCallbacks(run);
		handler.removeCallbacks(run);
		post(run);
		mIsStope = false;
	}
	
	/**
	 * Clearing mDetachStopped makes this stop last through a detach and reattach; invalidate
	 * redraws at the last angle.
	 */
	public void stop(){
		mIsStope = true;
		mDetachStopped = false;
		handler.removeCallbacks(run);
		invalidate();
	}
	
	public boolean isStop(){
		return mIsStope;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The loop resumes only if it was running at detach; run is posted either way, but it does
		// nothing while mIsStope is true.
		if (mDetachStopped) {
			mIsStope = false;
			mDetachStopped = false;
		}
		removeCallbacks(run);
		handler.removeCallbacks(run);
		post(run);

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The view records whether the loop was running before it forces a stop, so that
		// onAttachedToWindow can restore it.
		mDetachStopped = !mIsStope;
		mIsStope = true;
		handler.removeCallbacks(run);
	}

	/**
	 * 判断是否停止
	 */
	private boolean mIsStope = false;
	
	private boolean mDetachStopped = false;
	
	private String topText="0";
	
	/**
	 * The no-argument Handler posts to the Looper of the constructing thread.
	 */
	private Handler handler =new Handler();
	
	 /**
	  * Angle in degrees; it drops by 2 each tick, so the arcs turn counter-clockwise, and it is
	  * never wrapped.
	  */
	 private int start =0;
	private Runnable run =new Runnable() {
		
		@Override
		public void run() {
			// When stopped, run returns without rescheduling itself, and that ends the loop.
			if (!mIsStope) {
				
				start=start-2;
				if (mMatrix==null) {
					mMatrix=new Matrix();
				}else {
					// The reset keeps the rotation absolute, as one rotate by the total angle
					// rather than added increments.
					mMatrix.reset();
				}
				
				mMatrix.postRotate(start,mCenterX,mCenterY);
				postInvalidate();
				handler.postDelayed(this,10);
				
			}
		}
	};


	
	

}
