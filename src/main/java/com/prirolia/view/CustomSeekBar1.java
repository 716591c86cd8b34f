/*
 * A horizontal slider view that draws a rounded track, a darker fill up to the thumb, a scaled
 * bitmap thumb, and the current value times ten as text on the thumb. onSizeChanged derives all
 * geometry from the view size, and bit_left, the thumb's left edge in pixels, is the shared state
 * that setValue and touch handling write and onDraw reads. Down and move events clamp the finger
 * to the track, move the thumb and show or reposition a popup tip above it. Up reports percent and
 * value to the listener and hides the tip.
 */
package com.prirolia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirolia.other.R;

public class CustomSeekBar1 extends View {

    /**
     * Thumb bitmap scaled to thumb_width by thumb_heigh; null until onSizeChanged finds a thumb
     * drawable, and onDraw then skips the thumb.
     */
    private Bitmap bitmapBg;

    /**
     * 滑块高度
     */
    private int thumb_heigh;

    /**
     * 滑块的宽度
     */
    private int thumb_width;

    /**
     * 滑块的样式对象
     */
    private BitmapDrawable thumb_d;

    /**
     * 进度条的长度
     */
    private float progressLength;

    /**
     * Thumb left edge in pixels, from 0 up to about progressLength; the thumb's center is bit_left
     * plus half the thumb width.
     */
    private float bit_left;

    private OnCustomSeekBarChangeListener listener;

    /**
     * 最大值
     */
    private int max;

    /**
     * Overwritten from bit_left on every draw and touch, so a value from setValue is re-derived
     * after rounding.
     */
    private int value;

    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 滑块的起始纵坐标
     */
    private float thumbStartY;

    /**
     * 中心值得高度
     */
    private float centerHeigt;

    /**
     * Track thickness in pixels, from the progressHeight attribute or 5dp.
     */
    private float progressHigh;

    private float progressStartX;

    private float progressStartY;

    private float progressEndX;

    private float progressEndY;

    /**
     * Fraction of the track covered, computed with a 0.5 offset on both terms so that bit_left 0
     * still gives a small positive value.
     */
    private float percent;

    private float valueSize;

    /**
     * 滑块的样式
     */
    private int thumb;

    /**
     * 游标
     */
    private PopupWindow popupWindow;

    /**
     * View height, used to lift the popup above the view.
     */
    private int view_h;

    public CustomSeekBar1(Context context) {
        this(context, null);
    }

    public CustomSeekBar1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attribute defaults are the ic_seekbar_boll thumb, max 10, a 5dp track and 12dp text.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekBar);
        thumb = array.getResourceId(R.styleable.CustomSeekBar_thumb, R.drawable.ic_seekbar_boll);
        max = array.getInteger(R.styleable.CustomSeekBar_max, 10);
        progressHigh = array.getDimension(R.styleable.CustomSeekBar_progressHeight, px2dp(5));
        valueSize = array.getDimension(R.styleable.CustomSeekBar_valueSize, px2dp(12));
        array.recycle();

        init();

        // Created up front; the touch handlers also rebuild it if it is null.
        if (popupWindow == null) {
            popupWindow = makePopupWindow(context);
        }
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Clickable views consume ACTION_DOWN in View.onTouchEvent, so MOVE and UP keep arriving
        // here.
        setClickable(true);
    }

    /**
     * 滑标提示框
     */
    private PopupWindow makePopupWindow(Context context) {
        PopupWindow popupWindow = new PopupWindow(context);
        TextView tv = new TextView(context);
        tv.setBackgroundResource(R.drawable.ic_seerbar_tip);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        // A 40dp square tip; the 20dp and 40dp offsets in onTouchEvent rely on this size.
        tv.setLayoutParams(new ViewGroup.LayoutParams(px2dp(40), px2dp(40)));
        popupWindow.setContentView(tv);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        return popupWindow;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: w=500, h=100 gives thumb 95, progressLength 405, and a track from x=47 to
        // x=453, since 95/2 is integer division.
        centerHeigt = h / 2;
        view_h = h;
        thumb_width = (int) (h * 0.95);
        thumb_heigh = (int) (h * 0.95);

        thumbStartY = centerHeigt - thumb_heigh / 2;
        progressLength = w - thumb_width;

        progressStartY = centerHeigt - progressHigh / 2;
        progressEndY = progressStartY + progressHigh;

        progressStartX = thumb_width / 2;
        progressEndX = w - thumb_width / 2;

        // The cast needs the thumb resource to be a BitmapDrawable, or it throws
        // ClassCastException.
        if (thumb != 0) {
            thumb_d = (BitmapDrawable) getContext().getResources().getDrawable(thumb);
        }

        if (thumb_d != null) {
            bitmapBg = zoomImage(thumb_d.getBitmap(), thumb_width, thumb_heigh);
        }

        // Restores the thumb position for a value set before layout, when progressLength was still
        // 0.
        if (max != 0) {
            bit_left = value * 1.0f / max * progressLength;
        }
    }

    /**
     * 设置当前值
     */
    public void setValue(int i) {
        value = i;
        // Example: value 3, max 10, progressLength 405 puts bit_left at 121.5.
        if (max != 0) {
            bit_left = value * 1.0f / max * progressLength;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 先画进度条底色
        paint.setColor(Color.parseColor("#D6E6F4"));
        drawRect(progressStartX, progressStartY, progressEndX, progressEndY, px2dp(3), canvas);

        // Thumb center; the fill ends here and the text is centered on it.
        float progress_x = bit_left + thumb_width / 2;

        // 画已经滑动的进度
        paint.setColor(Color.parseColor("#39A1E8"));
        drawRect(progressStartX, progressStartY, progress_x, progressEndY, px2dp(3), canvas);

        if (bitmapBg != null) {
            canvas.drawBitmap(bitmapBg, bit_left, thumbStartY, paint);
        }

        // 根据滑块位置计算百分比和当前值
        percent = (float) ((bit_left + 0.5) / (progressLength + 0.5));

        // Example: bit_left 203 gives percent 203.5/405.5 ≈ 0.502, so with max 10, value is 5 and
        // "50" is drawn.
        value = (int) (percent * max + 0.5f);

        /** 画文字 */
        paint.setColor(Color.BLACK);
        paint.setTextSize(valueSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Shifts the baseline so the text's vertical middle lands on centerHeigt.
        int baseline = (int) ((2 * centerHeigt - fontMetrics.bottom - fontMetrics.top) / 2);
        canvas.drawText(String.valueOf(value * 10), progress_x, baseline, paint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stops scrolling parents from taking over a horizontal drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    private void drawRect(float x1, float y1, float x2, float y2, float radius, Canvas canvas) {
        // Eight radii, an x and a y for each corner, give all four corners the same rounding.
        float rad[] = {radius, radius, radius, radius, radius, radius, radius, radius};
        Path path = new Path();
        RectF rect = new RectF(x1, y1, x2, y2);
        path.addRoundRect(rect, rad, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    private int px2dp(int dp) {
        // Converts a dip count to pixels using the display density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reads the mode of the height spec; under AT_MOST the height becomes 100dp, and the width
        // is always the spec size.
        int widthSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), px2dp(100));
        } else {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    public Bitmap zoomImage(Bitmap bgimage, int newWidth, int newHeight) {
        int width = bgimage.getWidth();
        int height = bgimage.getHeight();
        Matrix matrix = new Matrix();
        // Separate x and y factors stretch the bitmap to exactly newWidth by newHeight, with
        // filtering on.
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bgimage, 0, 0, width, height, matrix, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                // Clamps the finger to the track ends, then converts the thumb center into its
                // left edge; x=47 gives bit_left 0 and value 0.
                bit_left = x < progressStartX ? progressStartX : x > progressEndX ? progressEndX : x;
                bit_left -= thumb_width / 2;
                if (popupWindow == null) {
                    popupWindow = makePopupWindow(getContext());
                }

                // The popup text below reads value computed from the new thumb position.
                percent = (float) ((bit_left + 0.5) / (progressLength + 0.5));
                value = (int) (percent * max + 0.5f);
                invalidate();

                if (!popupWindow.isShowing()) {
                    // Centers the 40dp tip over the thumb horizontally. A y offset of minus the
                    // view height minus 40dp raises it from below the view to just above it.
                    popupWindow.showAsDropDown(this, (int) (bit_left + thumb_width / 2 - px2dp(20)), -view_h - px2dp(40));
                    ((TextView) popupWindow.getContentView()).setText(String.valueOf((value * 10)));
                } else {
                    popupWindow.update(this, (int) (bit_left + thumb_width / 2 - px2dp(20)), -view_h - px2dp(40), px2dp(40),
                            px2dp(40));
                    ((TextView) popupWindow.getContentView()).setText(String.valueOf((value * 10)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // Reports the percent and value from the last move or draw.
                    listener.onUp(percent, value, this);
                }

                // Ensures there is a popup to dismiss even if it was never built.
                if (popupWindow == null) {
                    popupWindow = makePopupWindow(getContext());
                }

                popupWindow.dismiss();
                break;
        }
        // Because the view is clickable, super returns true, which keeps the gesture routed to
        // this view.
        return super.onTouchEvent(event);
    }

    public void setOnCustomSeekBarChangeListener(OnCustomSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 滑动结果回调
     */
    public interface OnCustomSeekBarChangeListener {

        public void onUp(float percent, int progress, CustomSeekBar1 customSeekBar);
    }

}
