package com.prirolia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * Horizontal voice-level meter: each addElement (a level 0..100, from any thread) pushes a bar in
 * at the right; the oldest bar leaves at the left.
 */
public class HorVoiceView extends View {

	private static final int BAR_COUNT = 20;
	private static final int MAX_LEVEL = 100;

	private final LinkedList<Integer> levels = new LinkedList<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HorVoiceView(Context context) {
		this(context, null);
	}

	public HorVoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#3F8CFF"));
		for (int i = 0; i < BAR_COUNT; i++) levels.add(0);
	}

	public void addElement(int level) {
		synchronized (levels) {
			levels.add(Math.max(0, Math.min(MAX_LEVEL, level)));
			while (levels.size() > BAR_COUNT) levels.removeFirst();
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float slot = getWidth() / (float) BAR_COUNT;
		float centerY = getHeight() / 2f;
		synchronized (levels) {
			int i = 0;
			for (int level : levels) {
				float half = Math.max(1f, getHeight() / 2f * level / MAX_LEVEL);
				canvas.drawRect(i * slot + slot / 4, centerY - half, i * slot + slot * 3 / 4, centerY + half, paint);
				i++;
			}
		}
		if (text != null) {
			canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2f, centerY - paint.ascent() / 2f, paint);
		}
	}

	private String text;

	/** A text drawn over the middle of the meter, e.g. "--" while nothing is heard. */
	public void setText(String text) {
		this.text = text;
		postInvalidate();
	}
}
