/*
 * Draws an on/off switch from three bitmaps (a background for each state plus a ball) and toggles
 * it on touch. init decodes the bitmaps and derives the ball's two rest rectangles, and onMeasure
 * fixes the view to the on-state background size. onDraw picks the background for the current
 * state and places the ball near the left or right edge. A press outside the background is
 * refused. On release, the state either flips and notifies the change listener, or, if a click
 * listener is set, stays unchanged and is handed to that listener.
 */
package com.prirolia.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prirolia.system.R;

/**
 * 自定义控件
 * 
 */
public class WiperSwitch extends View implements View.OnTouchListener {
	private Bitmap mOnBg, mOffBg, mSlipBg;
	/**
	 * Current state; it decides which background onDraw draws and where the ball rests.
	 */
	private boolean mNowChecked = false;
	private float mDownX, mNowX;
	private Rect mBtnOn, mBtnOff;
	private boolean mOnSlip = false;
	/**
	 * Off-state background size; height is used to centre the ball vertically.
	 */
	private float width, height;
	private OnChangedListener mChgLsn;
	/**
	 * True only while mChgLsn is non-null.
	 */
	private boolean isChgLsnOn = false;
	private OnClickListener listener;
	private boolean nowStatus = false;

	public WiperSwitch(Context context) {
		super(context);
		init();
	}

	public WiperSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mOnBg = BitmapFactory.decodeResource(getResources(),
				R.drawable.timer_yes);
		mOffBg = BitmapFactory.decodeResource(getResources(),
				R.drawable.timer_no);
		mSlipBg = BitmapFactory.decodeResource(getResources(),
				R.drawable.timer_ball);
		mBtnOn = new Rect(0, 0, mSlipBg.getWidth(), mSlipBg.getHeight());
		// Ball's rest rectangle at the right edge of the off background; its left edge positions
		// the ball when checked.
		mBtnOff = new Rect(mOffBg.getWidth() - mSlipBg.getWidth(), 0,
				mOffBg.getWidth(), mSlipBg.getHeight());
		// Routes this view's touches to onTouch below.
		setOnTouchListener(this);
		width = mOffBg.getWidth();
		height = mOffBg.getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;
		if (!mNowChecked) {
			canvas.drawBitmap(mOffBg, matrix, paint);
		} else {
			canvas.drawBitmap(mOnBg, matrix, paint);
		}
		/** 触摸位置，即mSlipBg要移动到位置。 */
		if (mOnSlip) {
			if (mNowX >= mOnBg.getWidth()) {
				x = mOnBg.getWidth() - mSlipBg.getWidth() / 2;
			} else {
				x = mNowX - mSlipBg.getWidth() / 2;
			}
		} else {
			if (mNowChecked) {
				// E.g. with a background 100 wide and a ball 40 wide, the left edge is 60; plus 12
				// gives 72, which the clamp below pulls back to 65.
				x = mBtnOff.left + 12;
			} else {
				x = mBtnOn.left - 5;
			}
		}
		// Lets the ball overhang each end by at most 5 pixels.
		if (x < 0) {
			x = -5;
		} else if (x > mOnBg.getWidth() - mSlipBg.getWidth()) {
			x = mOnBg.getWidth() - mSlipBg.getWidth() + 5;
		}
		canvas.drawBitmap(mSlipBg, x, (height - mSlipBg.getHeight()) / 2 - 1,
				paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			mNowX = event.getX();
			break;
		case MotionEvent.ACTION_DOWN:
			// Returning false refuses the gesture, so no later events of it arrive here.
			if (event.getX() > mOnBg.getWidth() || event.getY() > mOnBg.getHeight()) {
				return false;
			}
			mDownX = event.getX();
			mNowX = mDownX;
			break;
		case MotionEvent.ACTION_UP:
			mOnSlip = false;
			boolean LastChecked = mNowChecked;
			// With a click listener set, the state is not flipped; the listener receives the old
			// state and must call setChecked to change it.
			if (listener != null) {
				listener.onClick(this, LastChecked);
			} else {
				if (!mNowChecked) {
					mNowChecked = true;
				} else {
					mNowChecked = false;
				}
				if (isChgLsnOn && LastChecked != mNowChecked) {
					mChgLsn.OnChanged(WiperSwitch.this, mNowChecked);
				}
			}
			break;

		}
		invalidate();
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the measure specs; the size is always that of the on-state bitmap.
		setMeasuredDimension(mOnBg.getWidth(), mOnBg.getHeight());
	}
	
	/**
	 * Changes the state without firing the change listener.
	 */
	public void setChecked(boolean checked) {
		if (mNowChecked != checked) {
			mNowChecked = checked;
			invalidate();
		}
		this.nowStatus = checked;
	}
	
	public boolean getChecked() {
		return mNowChecked;
	}

	public void setOnChangedListener(OnChangedListener listener) {
		// The flag is set only when a listener is given; passing null removes it.
		isChgLsnOn = listener != null;
		mChgLsn = listener;
	}

	/**
	 * Takes the switch's own OnClickListener, an overload separate from View's.
	 */
	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	public interface OnChangedListener {
		void OnChanged(WiperSwitch wiperSwitch, boolean checkState);
	}

	public interface OnClickListener {
		void onClick(WiperSwitch wp, boolean nowChecked);
	}
}
