/*
 * Keeps the item list, the selected index and a drag offset in pixels. onDraw places the rows from
 * these, and the touch handler moves the offset while dragging and the index on release. Row
 * height is the view height divided by itemsVisible, and onMeasure asks for two text heights per
 * row. The listener hears only of changes made by touch; setItems and refresh change the selection
 * silently.
 */
package com.prirolia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of text items: the selected item sits in the middle row of itemsVisible rows. Dragging
 * scrolls it; on release it settles on the nearest item and tells the OnItemSelectListener.
 * With loop the list runs round; a surface wheel fades the rows away from the middle, and
 * centerScale draws the middle row larger. The text margins shift the text off the centre line.
 */
public class CustomWheelView extends View {

	public interface OnItemSelectListener {
		void onItemSelect(int position, String selectedText);
	}

	private final List<String> items = new ArrayList<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int itemsVisible = 5;
	private boolean loop = false;
	private boolean surface = false;
	private boolean centerScale = false;
	private int textLeftMargin = 0;
	private int textRightMargin = 0;
	private int initPosition = 0;
	/**
	 * Index into items, kept in range by refresh and by the release handler; 0 while the list is
	 * empty.
	 */
	private int selected = 0;
	/**
	 * Pixels moved since the finger went down, positive downward; reset to 0 on release and on
	 * refresh.
	 */
	private float scrollOffset = 0;
	private float downY;
	private OnItemSelectListener listener;

	public CustomWheelView(Context context) {
		this(context, null);
	}

	public CustomWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16 * context.getResources().getDisplayMetrics().density);
	}

	public void setIsSurface(boolean surface) {
		this.surface = surface;
		invalidate();
	}

	public void setItemsVisible(int itemsVisible) {
		// At least one row, so rowHeight never divides by zero.
		this.itemsVisible = Math.max(1, itemsVisible);
		requestLayout();
	}

	public void setCenterScale(boolean centerScale) {
		this.centerScale = centerScale;
		invalidate();
	}

	public void setTextLeftMargin(int textLeftMargin) {
		this.textLeftMargin = textLeftMargin;
		invalidate();
	}

	public void setTextRightMargin(int textRightMargin) {
		this.textRightMargin = textRightMargin;
		invalidate();
	}

	public void setLoop() {
		loop = true;
		invalidate();
	}

	public void setNotLoop() {
		loop = false;
		invalidate();
	}

	/** Position selected by the next setItems or refresh; out of range (e.g. -1) selects the first. */
	public void setInitPosition(int initPosition) {
		this.initPosition = initPosition;
	}

	public List<String> getItems() {
		return items;
	}

	public void setItems(List<String> list) {
		items.clear();
		// The entries are copied into the view's own list; null leaves it empty.
		if (list != null) items.addAll(list);
		refresh();
	}

	/** Moves the selection to the init position. */
	public void refresh() {
		// E.g. initPosition 7 with 5 items selects 0.
		selected = initPosition >= 0 && initPosition < items.size() ? initPosition : 0;
		scrollOffset = 0;
		invalidate();
	}

	public void setOnItemSelectListener(OnItemSelectListener listener) {
		this.listener = listener;
	}

	public int getCurrentSelectedItem() {
		return selected;
	}

	public String getCurrentSelected() {
		return selected < items.size() ? items.get(selected) : "";
	}

	private float rowHeight() {
		// Before layout the height is 0, so two text heights are used instead.
		return getHeight() > 0 ? getHeight() / (float) itemsVisible : paint.getTextSize() * 2;
	}

	private int indexAt(int index) {
		int size = items.size();
		// The double modulo also maps negatives, e.g. with 5 items -1 gives 4 and 7 gives 2;
		// without loop the index is returned as is and out-of-range rows are skipped by onDraw.
		if (loop && size > 0) return ((index % size) + size) % size;
		return index;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// E.g. 48 px text with 5 rows asks for 480 px.
		int wanted = (int) (paint.getTextSize() * 2 * itemsVisible);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(wanted, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (items.isEmpty()) return;
		float row = rowHeight();
		// The left margin moves the text right and the right margin moves it left, e.g. 20 and 0
		// put it 20 px right of centre.
		float centerX = getWidth() / 2f + textLeftMargin - textRightMargin;
		float centerY = getHeight() / 2f;
		float baseSize = paint.getTextSize();
		// Whole rows crossed by the drag, e.g. rows of 100 px and an offset of 230 give 2, with 30
		// px left over.
		int shift = Math.round(scrollOffset / row);
		// One extra row each side draws the rows sliding in, e.g. 5 visible rows draw offsets -3
		// to 3.
		int half = itemsVisible / 2 + 1;
		for (int offset = -half; offset <= half; offset++) {
			// A downward drag lowers the index, so earlier items move into the middle row while
			// dragging.
			int index = indexAt(selected - shift + offset);
			if (index < 0 || index >= items.size()) continue;
			// The leftover stays within half a row either way, so rows glide smoothly between
			// whole shifts.
			float y = centerY + (offset * row) + (scrollOffset - shift * row);
			// 0 at the centre line, 1 at half rows away.
			float distance = Math.abs(y - centerY) / (row * half);
			boolean middle = offset == 0;
			paint.setColor(middle ? Color.parseColor("#333333") : Color.parseColor("#999999"));
			// Alpha never goes below 0.2 of full, about 51.
			paint.setAlpha(surface ? (int) (255 * Math.max(0.2f, 1f - distance)) : 255);
			paint.setTextSize(centerScale && middle ? baseSize * 1.2f : baseSize);
			// Moving the baseline by half of ascent plus descent centres the glyphs on y.
			canvas.drawText(items.get(index), centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
			// Restored so the next row and onMeasure see the base size.
			paint.setTextSize(baseSize);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				// Keeps a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				scrollOffset = event.getY() - downY;
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Rounds the drag the same way as onDraw, so the item in the middle on release is
				// the one chosen, e.g. 230 px down with 100 px rows from index 5 gives 3.
				int target = selected - Math.round((event.getY() - downY) / rowHeight());
				// Without loop the target is clamped to the list; an empty list gives -1, which
				// the check below drops.
				target = loop ? indexAt(target) : Math.max(0, Math.min(items.size() - 1, target));
				scrollOffset = 0;
				invalidate();
				// The listener is told only when the index actually changes.
				if (target >= 0 && target < items.size() && target != selected) {
					selected = target;
					if (listener != null) listener.onItemSelect(selected, items.get(selected));
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	/** Text size in pixels. */
	public void setPaintTextSize(float size) {
		paint.setTextSize(size);
		// A new size changes the measured height, so layout is requested as well as a redraw.
		requestLayout();
		invalidate();
	}
}
