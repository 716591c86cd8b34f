/*
 * Draws a ring of two gradient-shaded arcs with a gap on the right side, plus three lines of
 * centred text and an optional stretched background bitmap. The constructor reads XML attributes
 * into fields, and onSizeChanged derives the centre, the text line and the scaled background from
 * them. onDraw paints everything from those fields. A Runnable re-posts itself every 10 ms and
 * turns a rotation matrix 2 degrees per tick. onDraw applies that matrix to the arcs only, so the
 * text and background stay still. start, stop and the attach/detach callbacks share two flags that
 * decide whether the loop keeps going.
 */
package com.prirolia.view;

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
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.prirolia.other.R;

public class RotateView extends View {

    private int topTextColor = Color.parseColor("#F93824");
    private int centerTextColor = Color.parseColor("#F93824");
    private int bottomTextColor = Color.GRAY;
    private int arcColor = Color.parseColor("#F94735");

    private Paint mSrcPaint; //画文本的画笔
    private Paint mArcPaint; //画圆弧的画笔

    /**
     * Field defaults are computed after the View superclass constructor has run, so getResources
     * is usable here; init then reads attributes with these same values as fallbacks.
     */
    private float arcSize = px2dp(4); //圆弧大小
    private float topTextSize = px2dp(62); //中间上方的文本大小
    private float centerTextSize = px2dp(16); //中间文本大小
    private float bottomTextSize = px2dp(14); //底部文本大小
    /**
     * Raw pixels, not converted from dip like the sizes above.
     */
    private float textMargin = 20;//一个文本与另一个文本的间距
    private int backgroud = 0;//背景图片id

    private BitmapDrawable bg; //背景
    private Paint paint_bitmap; //画位图的画笔
    private Bitmap bitmapBg; //背景

    private float textY; //文本Y轴坐标
    private String topText = "0"; //中间上方的文本
    private String centerText; //中间的文本
    private String bottomText;//底部的文本

    private float mCenterX;
    private float mCenterY;



    public RotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run before the paints are built below, because the arc stroke width comes from
        // the attributes it reads.
        init(context, attrs);
        paint_bitmap = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_bitmap.setFilterBitmap(true);
        paint_bitmap.setDither(true);

        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true); // 设置是否抗锯齿
        mArcPaint.setStrokeWidth(arcSize);// 设置画笔的宽度
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStyle(Paint.Style.STROKE);// 设置圆环的样式
        mArcPaint.setColor(arcColor); //画笔颜色


        mSrcPaint = new Paint();
        mSrcPaint.setAntiAlias(true); // 消除锯齿
        mSrcPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "ios_ex.ttf"));

    }

    public RotateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateView(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // The centre and bottom lines start from string resources while the top line starts as
        // "0"; setConfig replaces all three.
        bottomText = context.getResources().getString(R.string.o_airdetector_air_quality);
        centerText = context.getResources().getString(R.string.o_airdetector_slight_pollution);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RotateView);
        topTextColor = typedArray.getColor(R.styleable.RotateView_topTextColor, Color.parseColor("#F93824"));
        centerTextColor = typedArray.getColor(R.styleable.RotateView_centerTextColor, Color.parseColor("#F93824"));
        bottomTextColor = typedArray.getColor(R.styleable.RotateView_bottomTextColor, Color.GRAY);
        arcColor = typedArray.getColor(R.styleable.RotateView_arcColor, Color.parseColor("#F94735"));
        arcSize = typedArray.getDimension(R.styleable.RotateView_arcSize, px2dp(4));
        topTextSize = typedArray.getDimension(R.styleable.RotateView_topTextSize, px2dp(62));
        centerTextSize = typedArray.getDimension(R.styleable.RotateView_centerTextSize, px2dp(16));
        bottomTextSize = typedArray.getDimension(R.styleable.RotateView_bottomTextSize, px2dp(14));
        textMargin = typedArray.getDimension(R.styleable.RotateView_textMargin, 20);
        // Zero means no background; a non-zero id must name a bitmap drawable, because
        // onSizeChanged casts it to BitmapDrawable.
        backgroud = typedArray.getResourceId(R.styleable.RotateView_backgroud, 0);
        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Integer division, so a 401 px wide view gives mCenterX 200.
        this.mCenterX = w / 2;
        this.mCenterY = h / 2;
        // The centre text is vertically centred on this line, four sevenths of the way down; h =
        // 700 gives 400, and the top and bottom lines are placed relative to it.
        textY = 4 * h / 7; //文本Y轴坐标
        if (backgroud != 0) {
            bg = (BitmapDrawable) getContext().getResources().getDrawable(backgroud);
        }
        if (bg != null) {
            // The bitmap is stretched to exactly w by h, ignoring its aspect ratio, and created
            // again on each size change.
            bitmapBg = zoomImage(bg.getBitmap(), w, h);
        }
    }

    /**
     * 将位图调整为指定大小（width * height）
     *
     * @param bitmap 源位图
     * @param width  要转换的宽
     * @param height 要转换的高
     */
    public Bitmap zoomImage(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // A 200x100 source asked for 400x400 gives factors 2.0 and 4.0; createBitmap with
        // filtering then returns the resized copy.
        float scaleWidht = (float) width / w;
        float scaleHeight = (float) height / h;
        matrix.postScale(scaleWidht, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * @param dip
     * @return 根据手机的分辨率从 dp 的单位 转成为 px
     */
    private int px2dp(int dip) {
        // Converts a dip value to pixels for the display density, truncated to int; at density
        // 3.0, 4 becomes 12.
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    private Matrix mMatrix;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmapBg != null) {
            // Drawn before canvas.save, so the rotation matrix never moves the background.
            canvas.drawBitmap(bitmapBg, 0, 0, paint_bitmap);
        }

        // save/restore limits the rotation to the two arcs, so the text drawn afterwards stays
        // upright.
        canvas.save();
        if (mMatrix != null) {
            canvas.concat(mMatrix);
        }

        // Insetting by arcSize keeps the stroke, which is centred on the oval's edge, inside the
        // view bounds.
        RectF rect_arcPart1 = new RectF(0 + arcSize, arcSize, this.getWidth() - arcSize, this.getHeight() - arcSize); //圆弧的上半部
        // 渐变起止点，角度参数按弧度传入
        float start_X = (float) (mCenterX - (mCenterX * Math.cos(Math.toRadians(45)))); //渐变开始X
        // The gradient runs horizontally along a chord 45 degrees above the centre, with mCenterX
        // as radius; a 400x400 view gives start_X ≈ 58.6, end_X ≈ 341.4, start_Y ≈ 58.6.
        float start_Y = (float) (mCenterY - (mCenterX * Math.sin(Math.toRadians(45)))); //渐变开始Y
        float end_X = (float) (mCenterX + (mCenterX * Math.cos(Math.toRadians(45)))); //渐变结束X
        float end_Y = start_Y;
        // The colour fades from arcColor at the left to fully transparent just past the right end,
        // so the upper arc fades out towards the gap.
        LinearGradient shader1 = new LinearGradient(start_X, start_Y, end_X + 10, end_Y, arcColor,
                Color.parseColor("#00F2F2F2"), Shader.TileMode.CLAMP);
        mArcPaint.setShader(shader1);
        // Android measures angles clockwise from the positive x axis, so start -30 and sweep -150
        // run counter-clockwise over the top, from 30 degrees above the right side to the left
        // side.
        canvas.drawArc(rect_arcPart1, -30, -150, false, mArcPaint);
        mArcPaint.setShader(null);

        RectF rect_arcPart2 = new RectF(0 + arcSize, arcSize, this.getWidth() - arcSize, this.getHeight() - arcSize); //圆弧的下半部
        start_Y = (float) (mCenterY + (mCenterX * Math.sin(Math.toRadians(45))));
        end_Y = start_Y;
        // Mirrors the upper gradient on the chord 45 degrees below the centre: transparent at the
        // left, arcColor at the right.
        Shader shader2 = new LinearGradient(start_X + 10, start_Y, end_X, end_Y, Color.parseColor("#00F2F2F2"), arcColor, Shader.TileMode.CLAMP);
        mArcPaint.setShader(shader2);
        // Runs clockwise from 30 degrees below the right side over the bottom to the left side,
        // leaving a 60-degree gap centred on the right.
        canvas.drawArc(rect_arcPart2, 30, 150, false, mArcPaint);
        mArcPaint.setShader(null);
        canvas.restore();

        // Measured with the centre text size so the height is the same on every frame.
        mSrcPaint.setTextSize(centerTextSize);
        float mTextHeigth = getTextHeiht(mSrcPaint);

        if (centerText != null) {
            mSrcPaint.setTextSize(centerTextSize);
            mSrcPaint.setColor(centerTextColor);
            float text_width = mSrcPaint.measureText(centerText);
            Paint.FontMetricsInt fontMetrics = mSrcPaint.getFontMetricsInt();
            // baseline = textY - (top + bottom) / 2 centres the glyph box on textY; top is
            // negative and larger in size, so the baseline lands below textY.
            int baseline = (int) ((textY * 2 - fontMetrics.bottom - fontMetrics.top) / 2);
            canvas.drawText(centerText, mCenterX - (text_width / 2), baseline, mSrcPaint);
        }

        if (topText != null) {
            mSrcPaint.setTextSize(topTextSize);
            mSrcPaint.setColor(topTextColor);
            float text_width = mSrcPaint.measureText(topText);
            // The baseline sits textMargin plus one centre-text height above textY, so a larger
            // top text grows upwards, away from the centre line.
            canvas.drawText(topText, mCenterX - (text_width / 2), textY - textMargin - mTextHeigth, mSrcPaint);
        }

        if (bottomText != null) {
            mSrcPaint.setTextSize(bottomTextSize);
            mSrcPaint.setColor(bottomTextColor);
            float text_top_heiht = getTextHeiht(mSrcPaint);
            float text_width = mSrcPaint.measureText(bottomText);
            // Adding its own height puts the bottom text's glyph tops textMargin plus one
            // centre-text height below textY, mirroring the top line.
            canvas.drawText(bottomText, mCenterX - (text_width / 2), textY + textMargin + mTextHeigth + text_top_heiht, mSrcPaint);
        }

    }

    private float getTextHeiht(Paint paint) {
        float mTextHeigth;
        Rect bound = new Rect();
        // Measuring a fixed word makes the height depend only on the paint's size and typeface,
        // not on which text is drawn.
        paint.getTextBounds("Android", 0, 7, bound);
        mTextHeigth = bound.height();
        return mTextHeigth;
    }

    public void setDefultConfig(String topText, String centerText, String bottomText, int arcColor, int color) {
        // The arc, top text and centre text all take arcColor; only the bottom text gets the
        // separate color.
        setConfig(topText, centerText, bottomText, arcColor, arcColor, arcColor, color);
    }

    public void setConfig(String topText, String centerText, String bottomText,
                          int arc_color, int topTextColor, int centerTextColor, int bottomTextColor) {
        this.arcColor = arc_color;
        this.topText = topText;
        this.centerText = centerText;
        this.bottomText = bottomText;
        this.topTextColor = topTextColor;
        this.centerTextColor = centerTextColor;
        this.bottomTextColor = bottomTextColor;
        // mArcPaint's own color is not changed; the new arcColor reaches the arcs through the
        // gradients built in the next onDraw.
        this.invalidate();
    }

    private Handler handler = new Handler();

    private int start = 0;

    private Runnable run = new Runnable() {

        @Override
        public void run() {
            if (!mIsStope) {
                // Each tick adds 2 degrees counter-clockwise. The matrix is reset and rebuilt from
                // the running total, so each frame holds a single rotation about the centre.
                start -= 2;
                if (mMatrix == null) {
                    mMatrix = new Matrix();
                } else {
                    mMatrix.reset();
                }
                mMatrix.postRotate(start, mCenterX, mCenterY);
                postInvalidate();
                // Later ticks go through handler, while the first may come from View.post, so both
                // queues must be cleared to stop a loop. Once mIsStope is true, run returns
                // without re-posting.
                handler.postDelayed(run, 10);
            }
        }
    };

    private boolean mIsStope = false;

    /**
     * Set on detach only if the loop was running, so reattaching can tell a spinning view from one
     * halted by stop().
     */
    private boolean mDetachStopped = false;

    //开始显示动画
    public void start() {
        // Both queues are cleared first so repeated start calls never run two loops at once, which
        // would double the speed.
        removeCallbacks(run);
        handler.removeCallbacks(run);
        post(run);
        // Clearing the flag after posting is enough, because run reads it only when it executes,
        // after this method has returned.
        mIsStope = false;
    }

    //关闭动画
    public void stop() {
        mIsStope = true;
        mDetachStopped = false;
        handler.removeCallbacks(run);
        // The matrix is kept, so the redraw leaves the arcs at the angle they had reached.
        invalidate();
    }

    public boolean isStop() {
        return mIsStope;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A loop that was running when the view was detached starts again; one stopped by stop()
        // stays still until start() is called.
        if (mDetachStopped) {
            mIsStope = false;
            mDetachStopped = false;
        }
        removeCallbacks(run);
        handler.removeCallbacks(run);
        // The loop is posted on every attach, but run does nothing while mIsStope is true; a new
        // view starts with it false, so it spins on first attach without calling start.
        post(run);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Remembers whether the loop was running, then sets the flag so any run already queued
        // exits.
        mDetachStopped = !mIsStope;
        mIsStope = true;
        handler.removeCallbacks(run);
    }
}
