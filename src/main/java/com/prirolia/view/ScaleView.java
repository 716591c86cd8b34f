/*
 * Draws a vertical slider: a grey track on the right half, a coloured fill rising from the bottom
 * to the knob position, a stretched track image, and a badge on the left half showing a
 * percentage. onSizeChanged splits the height into scale + 2 equal units and scales both images
 * from them. Touch moves scale_Top, and calculationTag turns it into 0–100. On release,
 * calculationInt snaps the value to a step of ten and reports it through CallBackListener. update
 * sets a step from outside and keeps it in countScale, so it can be applied again once the size is
 * known.
 */
package com.prirolia.view;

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

import com.prirolia.other.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 自定义滑动条开关 可以容忍图片,背景,滚动条的颜色
 *
 */
public class ScaleView extends View {

    int bg_color = Color.rgb(177, 177, 177); //背景颜色设置为灰色
    int scale_color = Color.rgb(57, 161, 232);//滚动条颜色
    int sizewidth = 0;//控件宽
    int sizeheight = 0; //控件高
    /**
     * Height of one unit in pixels, set in onSizeChanged.
     */
    int cost = 0; //操作每个单位所走的像素
    /**
     * The height is split into this many units plus two margin units; setScale only takes effect
     * at the next onSizeChanged.
     */
    int scale = 11; //滚动条最大操作单位
    private double scale_Tag; //滚动条当前百分比
    private float scale_Top; //滚动条的最终Y轴位置

    //画笔区
    Paint paint_bg; //画背景
    Paint paint_scale; // 画滚动条
    Paint paint_bitmap; //画图片
    Paint paint_text; //画文本
    BitmapDrawable drawable_right; //滚动条图片
    BitmapDrawable drawable_left; //左侧数值图片
    Bitmap bitmap_right; //缩放后的滚动条图片bitmap
    Bitmap bitmap_left; //缩放后的数值图片bitmap

    /**
     * -1 means update has not been called yet.
     */
    private int countScale = -1; //保存上次滑动的数值，在第一次设置大小的时候使用


    public ScaleView(Context context) {
        super(context);
        initPaint();
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ScaleView(Context context, AttributeSet attrs, int Style) {
        super(context, attrs, Style);
        initPaint();
    }

    //画笔初始化
    public void initPaint() {
        //初始化背景画笔
        paint_bg = new Paint();
        paint_bg.setColor(bg_color);

        //初始化数值画笔
        paint_scale = new Paint();
        paint_scale.setColor(scale_color);

        //初始化图片内容
        paint_bitmap = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_bitmap.setFilterBitmap(true);
        paint_bitmap.setDither(true);

        //初始化文字画笔
        paint_text = new Paint();
        paint_text.setColor(Color.WHITE);
        //获取图片
        drawable_right = (BitmapDrawable) getContext().getResources().getDrawable(
                R.drawable.ic_curtain_scale);

        //获取图片
        drawable_left = (BitmapDrawable) getContext().getResources().getDrawable(
                R.drawable.ic_curtain_value);
    }

    Context context;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sizewidth = w;
        sizeheight = h;
        // One unit stays free at top and bottom; for h = 260 and scale 11, cost is 20 and the knob
        // moves between y 20 and 220.
        cost = h / (scale + 2); //数值滑动条戳的宽度和高度等于控件的高度除以最大值+2（上下）
        scale_Top = sizeheight - 2 * cost; //初始位置在最下面
        // onDraw relies on both bitmaps, which are created only here. The track image spans the
        // height between the margins; the badge is three units wide and two high.
        bitmap_right = zoomImage(drawable_right.getBitmap(), sizewidth / 2, sizeheight - cost * 2);
        bitmap_left = zoomImage(drawable_left.getBitmap(), cost * 3, cost * 2);
        // Text is 35% of the badge height, so a 40 px badge gives 14.
        paint_text.setTextSize((float) (bitmap_left.getHeight() * 0.35));
        if (countScale != -1) {
            // Applies again a value set through update before the view had a size, when cost was
            // still zero.
            scale_Tag = countScale * 10;
            scale_Top = sizeheight - 2 * cost - cost * countScale;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 画背景
        canvas.drawRect(sizewidth / 2, cost, sizewidth, sizeheight - cost, paint_bg);
        // 画数值滚动条
        canvas.drawRect(sizewidth / 2, scale_Top, sizewidth, sizeheight - cost, paint_scale);
        canvas.drawBitmap(bitmap_right, (sizewidth / 2), cost, paint_bitmap);
        int bitmap_width = bitmap_left.getWidth();
        // The badge is centred on a quarter of the width, with its top half a unit above scale_Top
        // so it sits level with the fill's top edge.
        canvas.drawBitmap(bitmap_left,
                sizewidth / 4 - bitmap_width / 2,
                scale_Top - (cost / 2), paint_bitmap);
        // The text starts 7% of the badge width in from its left edge, with its baseline three
        // quarters of a unit below scale_Top.
        canvas.drawText(changeDouble(scale_Tag) + "%",
                (int) ((sizewidth / 4) - (bitmap_width / 2) + bitmap_width * 0.07),
                scale_Top + ((int) (cost * 0.75)), paint_text);
    }

    private boolean isTouch;

    public CallBackListener callBackListener;

    public interface CallBackListener {
        public abstract void CallBack(int Tag);

        public abstract void currentViewTouch();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouch = true;
                calculationScale(event.getY());
                if (callBackListener != null) {
                    callBackListener.currentViewTouch();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                calculationScale(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                calculationInt();
                if (callBackListener != null) {
                    // The listener gets the snapped percentage as an int from 0 to 100.
                    callBackListener.CallBack((int) scale_Tag);
                }
                break;
        }
        // Returning true for every action keeps the rest of the gesture's MOVE, UP and CANCEL
        // events coming to this view.
        return true;
    }

    public void calculationScale(float Y) {
        scale_Top = Y;
        // Clamps the knob to [cost, sizeheight - 2*cost], the same range the percentage is mapped
        // from.
        if ((scale_Top <= cost)) {
            scale_Top = cost;
        }
        if ((scale_Top > (sizeheight - 2 * cost))) {
            scale_Top = sizeheight - 2 * cost;
        }
        calculationTag(Y); //计算滑动条离顶部距离占总高度的百分比
        postInvalidate();
    }

    public void calculationTag(float Y) {

        // 100 is at the top: for h = 260 and cost 20, scale_Top 120 gives (120 - 20) / 200 = 0.5,
        // so 50.
        scale_Tag = scale_Top - cost;
        //控件的总高度 - 最小值（上）-最大值（下）
        scale_Tag = scale_Tag / (sizeheight - cost * 3);
        scale_Tag = 100 - (scale_Tag * 100);
    }

    public void calculationInt() {
        // 0 and 100, reached at the clamped ends, are kept as they are.
        if (scale_Tag == 100 || scale_Tag == 0) {
            return;
        } else {
            // Other values move up to the next multiple of ten: 43.2 gives Tag 4, then 5, so 50%,
            // and the knob goes to 220 - 20*5 = 120.
            int Tag = (int) (scale_Tag / 10);
            ++Tag;
            scale_Tag = Tag * 10;
            scale_Top = sizeheight - 2 * cost - cost * Tag;
            postInvalidate();
        }
    }

    public void update(int Tag) {
        // Tag counts ten-percent steps, so 3 gives 30% with the knob three units above its lowest
        // position.
        scale_Tag = Tag * 10;
        scale_Top = sizeheight - 2 * cost - cost * Tag;
        // Kept so onSizeChanged can repeat this placement once the size is known.
        countScale = Tag;
        invalidate();
    }


    public void setScale(int scale) {
        this.scale = scale;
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
     * 将位图调整为指定大小
     *
     * @param bitmap 源位图
     * @param w      要转换的宽
     * @param h      要转换的高
     */
    public Bitmap zoomImage(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w) / width;
        float scaleHeight = ((float) h) / height;

        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    //Double保留一位小数
    public double changeDouble(Double value) {
        // Locale.US symbols keep '.' as the decimal separator, so parseDouble can read the text
        // back under any default locale; 66.666 becomes 66.7.
        DecimalFormat nf = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        value = Double.parseDouble(nf.format(value));
        return value;
    }

    public boolean isTouch() {
        return isTouch;
    }

    public CallBackListener getCallBackListener() {
        return callBackListener;
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }
}
