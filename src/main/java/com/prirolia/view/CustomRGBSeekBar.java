/*
 * Implements a horizontal color picker in which a color-strip image is scaled to sit between a
 * round thumb above and two triangular markers. The selected color is whichever pixel of the
 * scaled strip lies under the thumb. onSizeChanged derives all geometry from the view height,
 * rescales the strip, then calls setRGB to put the thumb on the pixel matching the stored color.
 * Touches move the thumb position bit_left, onDraw samples the strip at that column to tint the
 * markers and thumb, and lifting the finger reports the sampled red, green and blue to the
 * OnRGBListener.
 */
package com.prirolia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.prirolia.other.R;

public class CustomRGBSeekBar extends View {

	/**
	 * Receives the color under the thumb, each channel 0 to 255, only when a touch ends.
	 */
	public interface OnRGBListener {
		public void onRGB(int r, int g, int b);
	}

	private Bitmap bitmap;

	private float colorblockLeftX;
	private float colorblockRightX;

	private float colorblockCenterY;
	private float colorblockTopY;
	private float colorblockBottomY;
	private float colorblockH;
	private int colorblockWidth;

	private float spaceH;
	private float triangleH;
	private float trianglespaceH;
	private float triangleW;

	private float ringW;

	private float circleH;
	private int height;
	private int width;
	/**
	 * Thumb center x in view coordinates; touch handling keeps it between colorblockLeftX and
	 * colorblockRightX.
	 */
	private float bit_left;
	private Paint paint;
	private int r = 255;
	private int g = 0;
	private int b = 0;
	/**
	 * Set on ACTION_DOWN and kept for the whole gesture, deciding whether MOVE events drag the
	 * thumb.
	 */
	boolean flag = false;

	private OnRGBListener listener;

	public CustomRGBSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomRGBSeekBar(Context context) {
		this(context, null);
	}

	public CustomRGBSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		width = w;
		height = h;
		// Every size is a fraction of the height; for h = 100 the circle is 33.3 high with a 6.7
		// ring, and the strip runs from y 61.7 (circle 33.3 + space 16.7 + triangle 10 + gap 1.7)
		// to 86.7, so it is 25 high.
		circleH = h / 3f;
		ringW = circleH / 5;
		spaceH = height / 6f;
		triangleH = height / 10f;
		colorblockH = height / 4f;
		trianglespaceH = height / 60f;
		triangleW = triangleH / 6 * 10;
		// Half a circle of margin on each side keeps the thumb, centered on bit_left, fully
		// visible at both ends of the strip.
		colorblockLeftX = circleH / 2;
		colorblockRightX = width - circleH / 2;
		colorblockTopY = circleH + spaceH + triangleH + trianglespaceH;
		colorblockBottomY = height - triangleH - trianglespaceH * 2;
		// Half the strip height, used as a row inside the scaled bitmap rather than as a view
		// coordinate, so sampling reads the strip's middle row.
		colorblockCenterY = (colorblockBottomY - colorblockTopY) / 2;
		bit_left = colorblockLeftX;
		// The strip is rescaled whenever the view size changes, so it always matches the
		// geometry recomputed around it.
		if (bitmap == null || w != oldw || h != oldh) {
			Bitmap img = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.ic_rgb_block)).getBitmap();
			float hRate = colorblockBottomY - colorblockTopY;
			float wRate = width - circleH;
			bitmap = zoomImage(img, wRate, hRate);
		}
		// Highest valid pixel column; clamping the sample x to it keeps getPixel inside the bitmap
		// even when bit_left reaches colorblockRightX.
		colorblockWidth = bitmap.getWidth() - 1;
		// Places the thumb on the stored color against the freshly scaled strip; if no pixel
		// matches, bit_left stays at the left edge set above.
		setRGB(r, g, b);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Converts the thumb's view x into a bitmap column, clamped to 0..colorblockWidth.
		float bit_value = bit_left - colorblockLeftX;
		if (bit_value < 0) {
			bit_value = 0;
		} else if (bit_value > colorblockWidth) {
			bit_value = colorblockWidth;
		}
		canvas.drawBitmap(bitmap, colorblockLeftX, colorblockTopY, paint);

		float trianglePY_top = spaceH + circleH;
		float trianglePX_top = bit_left;
		Path path_top = new Path();
		int color = getColor(bit_value, colorblockCenterY, 255);
		paint.setColor(color);
		path_top.moveTo(trianglePX_top - triangleW / 2, trianglePY_top);
		path_top.lineTo(trianglePX_top + triangleW / 2, trianglePY_top);
		path_top.lineTo(trianglePX_top, trianglePY_top + triangleH);
		path_top.close();
		canvas.drawPath(path_top, paint);

		float trianglePY_bottom = height - triangleH;
		float trianglePX_bottom = bit_left;
		Path path_bottom = new Path();
		path_bottom.moveTo(trianglePX_bottom - triangleW / 2, height - trianglespaceH);
		path_bottom.lineTo(trianglePX_bottom + triangleW / 2, height - trianglespaceH);
		path_bottom.lineTo(trianglePX_bottom, trianglePY_bottom);
		path_bottom.close();
		canvas.drawPath(path_bottom, paint);

		paint.setStyle(Paint.Style.FILL);
		// Alpha 127 gives a half-transparent outer circle, and the smaller opaque circle drawn
		// next leaves it visible as a ring of width ringW.
		int color1 = getColor(bit_value, colorblockCenterY, 127);
		paint.setColor(color1);
		canvas.drawCircle(bit_left, circleH / 2, circleH / 2, paint);

		int color2 = getColor(bit_value, colorblockCenterY, 255);
		paint.setColor(color2);
		canvas.drawCircle(bit_left, circleH / 2, circleH / 2 - ringW, paint);
	}

	/**
	 * Reads the pixel at bitmap coordinates (x, y), drops its own alpha and rebuilds the color
	 * with alpha o.
	 */
	private int getColor(float x, float y, int o) {
		int pixel = bitmap.getPixel((int) x, (int) y);
		int red = (pixel & 0xff0000) >> 16;
		int green = (pixel & 0xff00) >> 8;
		int blue = (pixel & 0xff);
		return Color.argb(o, red, green, blue);
	}

	/**
	 * 缩放Bitmap
	 */
	public Bitmap zoomImage(Bitmap bitmap, float rateX, float rateY) {
		// 记录宽高值
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 创建要绑定的Matrix
		Matrix matrix = new Matrix();
		// 缩放比例
		float scaleWidth = rateX / width;
		// rateX and rateY are target sizes in pixels, not ratios; dividing by the source size
		// gives the scale, e.g. a 300 wide image with rateX 600 gives 2.0.
		float scaleHeight = rateY / height;
		// 缩放Image
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		if (mode == MeasureSpec.AT_MOST) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(200, mode);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(100, mode);
		}
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// A drag only starts at or below the gap under the circle, that is on the
				// triangles or strip; a gesture starting on the circle leaves the thumb where it
				// is.
				if (y > height || y < circleH + spaceH) {
					flag = false;
				} else {
					flag = true;
				}
			}
			if (flag) {
				if (x < colorblockLeftX) {
					bit_left = colorblockLeftX;
				} else if (x > colorblockRightX) {
					bit_left = colorblockRightX;
				} else {
					bit_left = x;
				}
				postInvalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Samples the same way as onDraw, so the listener gets the opaque color shown; this
			// runs even when the gesture did not move the thumb.
			float bit_value = bit_left - colorblockLeftX;
			if (bit_value < 0) {
				bit_value = 0;
			} else if (bit_value > colorblockWidth) {
				bit_value = colorblockWidth;
			}
			int pixel = bitmap.getPixel((int) bit_value, (int) colorblockCenterY);
			int red = (pixel & 0xff0000) >> 16;
			int green = (pixel & 0xff00) >> 8;
			int blue = (pixel & 0xff);
			if (listener != null) {
				listener.onRGB(red, green, blue);
			}
			break;
		}
		return true;
	}

	public void setRGB(int red, int green, int blue) {
		r = red;
		g = green;
		b = blue;
		Log.e("zl", r + "," + g + "," + b);
		// Scans the middle row left to right and stops at the first exact match; before the first
		// layout the bitmap is null and colorblockWidth is 0, so only the stored channels change.
		for (int i = 0; i <= colorblockWidth; i++) {
			if (bitmap != null) {
				int pixel = bitmap.getPixel(i, (int) colorblockCenterY);
				int re = (pixel & 0xff0000) >> 16;
				int gr = (pixel & 0xff00) >> 8;
				int bl = (pixel & 0xff);
				if (red == re && green == gr && blue == bl) {
					bit_left = i + colorblockLeftX;
					invalidate();
					break;
				}
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Keeps parent containers such as scroll views from intercepting, so horizontal drags
		// reach onTouchEvent.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	public void setRGBListener(OnRGBListener listener) {
		this.listener = listener;
	}
}
