/*
 * Draws a vertical fill gauge on the right half of the view, with a sliding percentage label on
 * the left, and lets the user drag it. The height is split into scale+2 equal bands. onSizeChanged
 * derives the band size and resizes both bitmaps. onTouchEvent moves the fill top and recomputes
 * the percentage during a drag, then on release snaps it to a multiple of 10 and reports it
 * through CallBackListener. update presets a step count that onSizeChanged reapplies once the real
 * size is known, so it can be called before layout.
 */
package com.prirolia.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prirolia.system.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ScaleView extends View {

	Context context;
	int bg_color = Color.rgb(177, 177, 177);
	int scale_color = Color.rgb(57, 161, 232);

	int sizewidth = 0;
	int sizeheight = 0;
	/**
	 * Height of one band, height / (scale + 2); it is zero until the first size change.
	 */
	int cost = 0;
	int scale = 11;
	/**
	 * Y coordinate of the top of the fill; a smaller value means a fuller gauge.
	 */
	float scale_Top = 0;
	/**
	 * Percentage shown and reported: 0 at the bottom limit and 100 at the top limit.
	 */
	double scale_Tag = 0;
	/**
	 * Step count passed to update, or -1 when none has been set.
	 */
	private int countScale = -1;
	Paint paint_bg;
	Paint paint_scale;
	Paint paint_bitmap;
	Paint paint_text;

	Bitmap bitmap_right;
	Bitmap bitmap_left;

	public CallBackListener callBackListener;

	BitmapDrawable drawable_right;
	BitmapDrawable drawable_left;

	public ScaleView(Context context) {
		super(context);
		initPaint();
	}

	public ScaleView(Context context, AttributeSet atts) {
		super(context, atts);
		initPaint();
	}

	public ScaleView(Context context, AttributeSet atts, int defStyle) {
		super(context, atts, defStyle);
		initPaint();

	}

	public void initPaint() {
		paint_bg = new Paint();
		paint_bg.setColor(bg_color);

		paint_scale = new Paint();
		paint_scale.setColor(scale_color);

		paint_bitmap = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_bitmap.setFilterBitmap(true);
		paint_bitmap.setDither(true);

		paint_text = new Paint();
		paint_text.setColor(Color.WHITE);
		paint_text.setTextSize(32);

		drawable_right = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.img_curtain_scale);
		drawable_left = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.img_curtain_value);
	}

	@Override
	protected void onMeasure(int i, int j) {
		super.onMeasure(i, j);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int old) {
		super.onSizeChanged(w, h, oldw, old);

		sizewidth = w;
		sizeheight = h;
		// E.g. height 650 with scale 11 gives cost 650 / 13 = 50, leaving one band above the gauge
		// and two below it.
		cost = sizeheight / (scale + 2);
		scale_Top = sizeheight - cost * 2;

		bitmap_right = zoomImage(drawable_right.getBitmap(), sizewidth / 2, sizeheight - cost * 2);

		bitmap_left = zoomImage(drawable_left.getBitmap(), cost * 3, cost * 2);

		// Reapplies the update preset here because cost was zero or stale when update ran.
		if (countScale != -1) {
			scale_Tag = countScale * 10;
			scale_Top = sizeheight - cost * 2 - cost * countScale;
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.drawRect(sizewidth / 2, cost, sizewidth, sizeheight - cost, paint_bg);

		canvas.drawRect(sizewidth / 2, scale_Top, sizewidth, sizeheight - cost, paint_scale);

		canvas.drawBitmap(bitmap_right, sizewidth / 2, cost, paint_bitmap);

		// The label is drawn half a band above the fill top, so it straddles the fill edge.
		canvas.drawBitmap(bitmap_left, (int) (cost * 1.5), scale_Top - cost / 2, paint_bitmap);
		canvas.drawText(changeDouble(scale_Tag) + "%", (int) (cost * 1.5), scale_Top + (int) (cost * 0.75), paint_text);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			calculationScale(event.getY());
			break;

		case MotionEvent.ACTION_MOVE:
			calculationScale(event.getY());
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			calculationInt();
			// Reports the snapped value, so a listener must be set before any touch ends.
			callBackListener.CallBack((int) scale_Tag);
			break;
		}
		return true;
	}

	public void calculationScale(float y) {
		this.scale_Top = y;
		// Clamps to cost..height-2*cost; with cost 50 and height 650 that is 50..550.
		if (this.scale_Top <= cost)
			this.scale_Top = cost;
		if (this.scale_Top > sizeheight - cost * 2)
			this.scale_Top = sizeheight - cost * 2;
		calculationTag(y);
		postInvalidate();
	}

	public void calculationTag(float scaley) {

		// Uses the clamped scale_Top, not its argument; the track spans height - 3*cost, so in the
		// example 50 maps to 100 and 550 maps to 0.
		scale_Tag = (scale_Top - cost) / (sizeheight - cost * 3);
		scale_Tag = 100 - scale_Tag * 100;

	}

	public void calculationInt() {
		// Values at either end stay as they are; anything else rounds up to the next multiple of
		// 10 above it. For example, 43.2 gives i = 5, tag 50 and scale_Top 550 - 250 = 300, and
		// exactly 40 also moves to 50.
		if (scale_Tag != 100 && scale_Tag != 0) {
			int i = (int) (scale_Tag / 10) + 1;
			scale_Tag = i * 10;
			scale_Top = sizeheight - cost * 2 - cost * i;
			invalidate();
		}else
			return;
	}

	public void update(int s) {
		// Kept so that onSizeChanged can reapply it after a resize.
		countScale = s;
		scale_Tag = s * 10;
		scale_Top = sizeheight - cost * 2 - cost * s;
		invalidate();
	}

	public void setScale(int s) {
		// Takes effect only at the next size change, where cost is recomputed.
		scale = s;
	}

	public void setColor(int r, int g, int b) {
		paint_scale.setColor(Color.rgb(r, g, b));
		invalidate();
	}

	public void setBackgroundColor(int r, int g, int b) {
		paint_bg.setColor(Color.rgb(r, g, b));
		invalidate();
	}

	/**
	 * Stretches the bitmap to exactly newWidth by newHeight, ignoring aspect ratio, with filtering
	 * on.
	 */
	public Bitmap zoomImage(Bitmap bgimage, int newWidth, int newHeight) {
		int width = bgimage.getWidth();
		int height = bgimage.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bgimage, 0, 0, width, height, matrix, true);
	}

	public double changeDouble(Double d) {
		DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
		// Round-trips through "0.0" text to keep one decimal; the format uses a fixed locale
		// with a dot separator.
		return Double.valueOf(Double.parseDouble(df.format(d)));
	}

	public CallBackListener getCallBackListener() {
		return callBackListener;
	}

	public void setCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	public interface CallBackListener {
		void CallBack(int scale);
	}

}
