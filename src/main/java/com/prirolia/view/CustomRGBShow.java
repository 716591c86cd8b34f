/*
 * Draws a color swatch framed by four L-shaped corner brackets in stroke style, with a centered
 * filled rectangle. Brackets and rectangle share the single paint color that setRGB sets, gray
 * until then. onSizeChanged computes the geometry that onDraw uses.
 */
package com.prirolia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CustomRGBShow extends View {
	private float horn_length;
	private float rectLeftX;
	private float rectRightX;
	private float rectTopY;
	private float rectBottomY;
	private float space;
	private float rectH;
	private float rectW;
	private Paint paint;
	private int width;
	private int height;

	public CustomRGBShow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomRGBShow(Context context) {
		this(context, null);
	}

	public CustomRGBShow(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.GRAY);
	}

	public void setRGB(int r, int g, int b) {
		int argb = Color.rgb(r, g, b);
		paint.setColor(argb);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A zero dimension leaves the previous geometry in place.
		if (w == 0 || h == 0) {
			return;
		}
		width = w;
		height = h;

		// Integer arithmetic truncates before the float is stored; for w = h = 210 the rectangle
		// is 150 by 130 and each bracket arm is 42.
		rectW = w * 15 / 21;
		rectH = h * 13 / 21;
		horn_length = w / 5;
		rectTopY = height / 2f - rectH / 2;
		rectBottomY = height / 2f + rectH / 2;
		rectLeftX = width / 2f - rectW / 2;
		rectRightX = width / 2f + rectW / 2;

		// Serves as both the stroke width and the inset of the brackets from the view edges.
		space = rectH / 21;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 四个边角
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(space);

		canvas.drawPath(getPath(space, space + horn_length, space, space, space + horn_length, space), paint);

		canvas.drawPath(getPath(width - space - horn_length, space, width - space, space, width - space, space + horn_length), paint);

		canvas.drawPath(getPath(space, height - space - horn_length, space, height - space, space + horn_length, height - space), paint);

		canvas.drawPath(getPath(width - space - horn_length, height - space, width - space, height - space, width - space, height - space - horn_length), paint);

		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(rectLeftX, rectTopY, rectRightX, rectBottomY, paint);
	}

	/**
	 * Returns an open two-segment polyline through the three points; the center point is the
	 * bracket's corner.
	 */
	private Path getPath(float startX, float startY, float centerX, float centerY, float endX, float endY) {
		Path path = new Path();
		path.moveTo(startX, startY);
		path.lineTo(centerX, centerY);
		path.lineTo(endX, endY);
		return path;
	}
}
