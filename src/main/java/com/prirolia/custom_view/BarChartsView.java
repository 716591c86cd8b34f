/*
 * Draws a bar chart: each y-axis tick value becomes a dashed horizontal line with a label at the
 * left edge, each data value becomes a bar with a rounded top, and each x-axis string is centred
 * under its bar slot. onSizeChanged stores the size and puts the axis line at 90% of the height.
 * onDraw converts every tick and data value to a pixel row through getyCoordinate, which scales
 * between the smallest and largest tick and also refreshes the ymax field that label hiding reads.
 * The setters replace the arrays and invalidate, so the next onDraw uses the new values.
 */
package com.prirolia.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.prirolia.system.R;

import java.text.DecimalFormat;

/**
 * The tick, label and data arrays are shared by onDraw and getyCoordinate, and yVaule must never
 * be empty because getMin and getMax read its first element.
 */
public class BarChartsView extends View {
    // y坐标轴刻度
    float[] yVaule = {0, 30, 45, 60, 90, 105};
    String[] xVaule = {"08/17", "08/18", "08/19", "08/20", "08/21", "08/22", "08/23"};
    private Paint paintDrawDashed;
    private Paint paintRect;
    private Paint paintText;
    private int width;
    private int height;
    private double bottomLine;
    private int start = 45;
    private float yTextsize = 35;
    private float xTextsize = 32;
    private int xTextColor = Color.parseColor("#888888");
    private int yTextColor = Color.parseColor("#111111");
    private int rectColor = Color.parseColor("#39A1E8");
    private int dashedColor = Color.parseColor("#AAAAAA");
    private float dashWidth = 10;
    private float dashGap = 6;
    private float rectWidth = 30;
    private float ymax;
    private boolean isDecimal;
    private boolean isHideYMax;

    private DecimalFormat format;

    public BarChartsView(Context context) {
        super(context);
        init();
    }

    public BarChartsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read by their index in the styleable array, and each falls back to
        // the same default as its field initializer.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.BarChartsView);
        xTextColor = typedArray.getColor(5,
                Color.parseColor("#888888"));

        yTextColor = typedArray.getColor(7,
                Color.parseColor("#111111"));

        xTextsize = typedArray.getDimension(6,
                32);

        yTextsize = typedArray.getDimension(8,
                35);

        rectColor = typedArray.getColor(3,
                Color.parseColor("#39A1E8"));

        dashedColor = typedArray.getColor(2,
                Color.parseColor("#AAAAAA"));
        dashWidth = typedArray.getDimension(1,
                10);
        dashGap = typedArray.getDimension(0,
                6);
        rectWidth = typedArray.getDimension(4,
                30);

        typedArray.recycle();
        // init has to run after the attributes are read, because the paints and the dash effect
        // take the colour and size values once, when they are created.
        init();

    }

    private void init() {
        paintDrawDashed = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDrawDashed.setColor(dashedColor);
        paintDrawDashed.setStyle(Paint.Style.STROKE);
        paintDrawDashed.setStrokeWidth(3);
        PathEffect effect = new DashPathEffect(new float[]{dashWidth, dashGap}, 0);
        paintDrawDashed.setPathEffect(effect);

        paintRect = new Paint();
        paintRect.setStyle(Paint.Style.FILL);
        paintRect.setAntiAlias(true);
        paintRect.setColor(rectColor);

        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setTextSize(yTextsize);
        paintText.setColor(yTextColor);
        // The label typeface is loaded from the bundled asset, so that file must ship with the
        // app.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "ios_ex.ttf");
        paintText.setTypeface(typeface);
    }


    /**
     * @param strings x坐标轴   刻度
     * @param floats  y坐标轴   刻度
     * @param datas   柱形表代表的数据
     */
    public void setData(String[] strings, float[] floats, float[] datas) {
        yVaule = floats;
        xVaule = strings;
        data = datas;
        invalidate();
    }

    public void setDatas(float[] datas) {
        data = datas;
        invalidate();
    }

    public void setxVaule(String[] strings) {
        xVaule = strings;
        invalidate();
    }

    public void setxAndyVaule(String[] strings, float[] floats) {
        xVaule = strings;
        yVaule = floats;
        invalidate();

    }

    /**
     * No invalidate here, so the change only shows on the next draw; refreshUI can force one.
     */
    public void setIsHideYMax(boolean b) {
        isHideYMax = b;
    }

    public void refreshUI() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;




        // 底部画布坐标值
        bottomLine = height * 0.9;

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制底部 x 轴直线
        canvas.drawLine(0, (float) bottomLine, width, (float) bottomLine, paintRect);

        // 绘制y 轴刻度线和文字
        paintText.setTextSize(yTextsize);
        paintText.setColor(yTextColor);
        paintText.setTextAlign(Paint.Align.LEFT);
        // 文字高度
        int textY = getTextHeiht();


        for (float y : yVaule) {
            // 获取每个刻度线的坐标
            float lineY = getyCoordinate(y);
            // 绘制虚线
            if (lineY != (float) bottomLine) {
                // At the lowest tick the solid axis line is already drawn, so no dashed line goes
                // over it.
                drawDashed(0, lineY, width, lineY, canvas);
            }

            // 绘制文字

            float textY_BaseLine_Top = lineY - 9f;
            // y轴坐标是负数或者等于y轴最大值不绘制文字
            if (textY_BaseLine_Top < 0 || (ymax == y && isHideYMax)) {

                continue;
            }
            float textY_BaseLine_Bottom = textY_BaseLine_Top - textY;
            // 绘制坐标文字
            Paint.FontMetricsInt fontMetricsInt = paintText.getFontMetricsInt();
            // Centres the text vertically between the row 9 px above the line and the row one text
            // height above that.
            int baseline = (int) ((textY_BaseLine_Top + textY_BaseLine_Bottom - fontMetricsInt.bottom - fontMetricsInt.top) / 2);

            // isDecimal stays true after any formatted label contains a dot, so from then on, even
            // on later draws, labels use String.valueOf (30 becomes "30.0"), with "0.0" shortened
            // to "0".
            if (isDecimal) {
                String str = String.valueOf(y);
                if ("0.0".equals(str)) {
                    str = "0";
                }

                canvas.drawText(str, 1, baseline, paintText);
            }
            else {

                if (format == null) {
                    format = new DecimalFormat();
                }

                format.applyPattern("##.##");
                String str = format.format(y);
                if (str.contains(".")) {
                    isDecimal = true;
                }
                canvas.drawText(str, 1, baseline, paintText);
            }
        }

        // 绘制一个刻度坐标距离
        int rectBetWeen = (width - start) / xVaule.length;

        // 写x轴文字位置
        int xPosition = rectBetWeen / 2;


        if (data != null && data.length > 0) {


            // 绘制柱状图
            float xRectWidht = xPosition - rectWidth / 2;   //去掉宽度刚好中间才对
            float bootomRectPosition = (float) (bottomLine);

            // 根据数据的X坐标值，来绘制柱状图的宽度和组数等

            if (data.length == xVaule.length) {


                for (int i = 0; i < data.length; i++) {
                    float y = getyCoordinate(data[i]);
                    float left = start + xRectWidht + rectBetWeen * i;
                    float right = left + rectWidth;
                    drawRect(left, y, right, bootomRectPosition, canvas);

                }

            }

        }


        // 绘制x轴文字
        paintText.setTextSize(xTextsize);
        paintText.setColor(xTextColor);
        paintText.setTextAlign(Paint.Align.CENTER);


        // 绘制坐标文字
        Paint.FontMetricsInt fontMetricsInt = paintText.getFontMetricsInt();

        // Centres the x labels vertically between the axis line and the bottom of the view.
        int baseline = (int) ((height + bottomLine - fontMetricsInt.bottom - fontMetricsInt.top) / 2);

        for (int i = 0; i < xVaule.length; i++) {
            String x = xVaule[i];
            canvas.drawText(x, start + xPosition + rectBetWeen * i, baseline, paintText);

        }


    }


    /**
     * @return 得到Y轴文字高度
     */
    private int getTextHeiht() {
        Rect rect = new Rect();
        // A fixed sample word measures the label height, so every y label is treated as having the
        // same height.
        paintText.getTextBounds("Android", 0, "Android".length(), rect);
        return rect.height();
    }

    /**
     * @return 得到文字宽度
     */
    private int getTextWidth(String s) {
        Rect rect = new Rect();
        paintText.getTextBounds(s, 0, s.length(), rect);
        return rect.width();
    }


    /**
     * @param humi 数据值
     * @return 根据数据值得到y 坐标值
     */
    public float getyCoordinate(float humi) {
        // y轴文字高度
        int height = getTextHeiht();
        // The range keeps 10 px plus one text height free above the largest tick, so its label
        // fits.
        double base = bottomLine - 10;

        double ymax_ymin = base - height;

        // Scaling runs from the smallest to the largest tick; if they are equal, the division has
        // a zero divisor.
        float ymin = getMin(yVaule);


        // 最大值设置
        ymax = getMax(yVaule);

        // Values are clamped to the tick range, so bars never go past the top tick or below the
        // axis.
        if (humi > ymax) {
            humi = ymax;
        }

        if (humi < ymin) {
            humi = ymin;
        }
        // Maps the smallest tick to bottomLine and the largest to 10 + text height; for example
        // with bottomLine 900, text height 30 and ticks 0..105, the value 52.5 gives 860 - 430 +
        // 40 = 470.
        return (float) (ymax_ymin - (humi - ymin) / (ymax - ymin) * ymax_ymin + 10 + height);
    }

    /**
     * @param yVaules y坐标刻度值
     * @return 得到y 最大值
     */
    private float getMax(float[] yVaules) {
        float max = yVaules[0];
        for (int i = 1; i < yVaules.length; i++) {
            if (yVaules[i] > max) {
                max = yVaules[i];
            }
        }
        return max;
    }

    /**
     * @param yVaules y坐标刻度值
     * @return 得到y 最小值
     */
    private float getMin(float[] yVaules) {
        float min = yVaules[0];
        for (int i = 1; i < yVaules.length; i++) {
            if (yVaules[i] < min) {
                min = yVaules[i];
            }
        }
        return min;
    }

    /**
     * @param startx x轴起点坐标
     * @param starty y轴起点坐标
     * @param stopx  x 轴终点坐标
     * @param stopy  y轴终点坐标
     */
    private void drawDashed(float startx, float starty, float stopx, float stopy, Canvas canvas) {
        Path path = new Path();
        path.reset();
        path.moveTo(startx, starty);
        float vaule = stopx - startx;
        // The end x is the length of the line, which matches the given stop x only when startx is
        // 0, as in every call here.
        path.lineTo(vaule, stopy);
        canvas.drawPath(path, paintDrawDashed);


    }

    // 柱状图参数
    float[] data;


    /**
     * @param left        左边x 坐标值
     * @param top         上边y 坐标值
     * @param right       右边边x坐标值
     * @param bottom      底部y 坐标值
     * @param canvas      画板
     */
    private void drawRect(float left, float top, float right, float bottom, Canvas canvas) {
        float arcSize_x_y = (right - left) / 2;
        // A radius of half the bar width makes the top-left and top-right corners semicircular,
        // while the four zeros keep the bottom corners square.
        float[] outR = new float[]{arcSize_x_y, arcSize_x_y, arcSize_x_y, arcSize_x_y, 0, 0, 0, 0};
        Path rectPath = new Path();
        rectPath.addRoundRect(new RectF(left, top, right, bottom), outR, Path.Direction.CW);
        canvas.drawPath(rectPath, paintRect);

    }


}
