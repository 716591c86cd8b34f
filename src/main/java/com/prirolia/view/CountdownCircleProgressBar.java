/*
 * Countdown ring: each draw paints a full background circle and then a blurred gradient arc over
 * it that starts at the top and sweeps backwards. The arc gets shorter as progress approaches max.
 * Colour, width and max setters only store values for the next draw, while setProgress and reset
 * also request a redraw.
 */
package com.prirolia.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class CountdownCircleProgressBar extends View {
	private int[] arcColors = { Color.parseColor("#39A1E8"), Color.parseColor("#39A1E8") };// 进度条颜色
	private int bgColors = Color.parseColor("#DDDDDD");// 进度条背景颜色
	private boolean reset = false;
	/**
	 * Used twice: the ring's radius is inset by it and the stroke is drawn one pixel wider.
	 */
	private int arcradus = 30;// 进度条线宽
	private int progress = 0;// 当前进度值
	private int max = 100; // 最大总值
	private Paint pathPaint, fillArcPaint;
	private RectF oval;
	private BlurMaskFilter mBlur; //模糊阴影边

	public CountdownCircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
		oval = new RectF();
		mBlur = new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL); //画笔模糊半径 NORMAL模糊类型
	}

	private void initPaint() {
		pathPaint = new Paint();//背景画笔
		pathPaint.setAntiAlias(true);
		pathPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setDither(true);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);

		fillArcPaint = new Paint();//渐层画笔
		fillArcPaint.setAntiAlias(true);
		fillArcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		fillArcPaint.setStyle(Paint.Style.STROKE);
		fillArcPaint.setDither(true);
		fillArcPaint.setStrokeJoin(Paint.Join.ROUND);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (reset) { //是否重置
			canvas.drawColor(Color.TRANSPARENT);//填满透明
			reset = false;
		}
		drawcircle(canvas);
	}

	private void drawcircle(Canvas canvas) {
		int x = this.getMeasuredWidth();
		// Only the measured width is used, so the ring is sized and centred as if the view were
		// square; for width 300 and arcradus 30, r = 120, the centre is 150 and the oval spans
		// 30..270.
		int r = (x / 2) - arcradus;// 半径
		int center = x / 2;

		pathPaint.setColor(bgColors);
		pathPaint.setStrokeWidth(arcradus + 1);//设置线宽
		SweepGradient gradient = new SweepGradient(center, center, arcColors,
				null);//渐变梯度
		fillArcPaint.setShader(gradient);//设置渐变图
		fillArcPaint.setMaskFilter(mBlur); //设置画笔的阴影边
		fillArcPaint.setStrokeCap(Paint.Cap.ROUND);//圆头Cap
		fillArcPaint.setStrokeWidth(arcradus + 1);//线宽
		
		oval.set(center - r, center - r, center + r, center + r);//矩形左右上下的位置
		canvas.drawArc(oval, 0, 360, false, pathPaint);//画背景线
		// The sweep is negative, so it runs counter-clockwise from the top: progress 25 of 100
		// gives -270 degrees, 0 gives a full ring and max gives nothing.
		canvas.drawArc(oval, -90, (((float)progress / (float)max) - 1)* 360, false, fillArcPaint);//开始进行渐变
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		// Values above max are stored as max, so the sweep never turns positive.
		if (progress > max) {
			this.progress = max;
			this.invalidate();
		} else {
			this.progress = progress;
			this.invalidate();
		}
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		// Doesn't redraw; the new max is used at the next draw.
		this.max = max;
	}

	public int[] getArcColors() {
		return arcColors;
	}

	public void setArcColors(int[] arcColors) {
		this.arcColors = arcColors;
	}

	public int getBgColors() {
		return bgColors;
	}

	public void setBgColors(int bgColors) {
		this.bgColors = bgColors;
	}

	public int getArcradus() {
		return arcradus;
	}

	public void setArcradus(int arcradus) {
		this.arcradus = arcradus;
	}
	
	/**
	 * Progress 0 brings back the full ring on the next draw.
	 */
	public void reset(){
		reset = true;
		progress = 0;
		invalidate();
	}

}
