/*
 * Draws a bar chart on an Android View, with dashed grid lines and left-side labels for each
 * y-axis tick, one bar with rounded top corners per x label, and x labels beneath a solid
 * baseline. The two-argument constructor reads styling from XML attributes, and init then builds
 * the dashed, bar and text paints from those fields. onSizeChanged stores the size and places the
 * baseline at 90% of the height. onDraw relies on those values. The setters replace the arrays and
 * invalidate, and onDraw maps every value through getyCoordinate, which scales between the
 * smallest and largest y tick.
 */
package com.prirolia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.prirolia.other.R;

import java.text.DecimalFormat;

/**
 * 柱形统计图
 * <p>
 * 两个轴分别填写各自的数据，就可绘制柱形图
 * </p>
 */
public class BarChartsView extends View {

	/** x轴数据 */
	String[] xVaule = { "08/17", "08/18", "08/19", "08/20", "08/21", "08/22", "08/23" };

	/** y轴数据 */
	float[] yVaule = { 0, 30, 45, 60, 90, 105 };

	/** y轴数据点 */
	float data[];

	/** x轴起点坐标 */
	private int start = 45;

	/** 柱子宽度 */
	private float rectWidth = 30;

	/** y轴刻度大小 */
	private float yTextsize = 35;

	/** x轴刻度大小 */
	private float xTextsize = 32;

	/** x轴刻度颜色 */
	private int xTextColor = Color.parseColor("#888888");

	/** y轴刻度颜色 */
	private int yTextColor = Color.parseColor("#111111");

	/** 柱子颜色 */
	private int rectColor = Color.parseColor("#39A1E8");

	/** 虚线颜色 */
	private int dashedColor = Color.parseColor("#AAAAAA");

	/** 虚线宽 */
	private float dashWidth = 10;

	/** 虚线间隙宽 */
	private float dashGap = 6;
	/**
	 * Largest y tick, rewritten by every getyCoordinate call and compared in onDraw to find the
	 * top tick label.
	 */
	private float ymax;
	/** y轴最大值网格是否隐藏 */
	private boolean isHideYMax;
	/**
	 * Set once a formatted tick contains a decimal point, and never cleared; later ticks then
	 * print via String.valueOf, so 30 shows as "30.0".
	 */
	private boolean isDecimal;
	private Paint paintDrawDashed;
	private Paint paintRect;
	private Paint paintText;
	private int width;
	private int height;
	/**
	 * Baseline y coordinate; bars stand on it and x labels are centered between it and the bottom
	 * edge.
	 */
	private double bottomLine;

	public BarChartsView(Context context) {
		super(context);
		init();
	}

	public BarChartsView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Each fallback equals the field initializer, and dimension fallbacks are used as raw
		// pixel values.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BarChartsView);

		xTextColor = array.getColor(R.styleable.BarChartsView_xTextColor, Color.parseColor("#888888"));
		yTextColor = array.getColor(R.styleable.BarChartsView_yTextColor, Color.parseColor("#111111"));
		xTextsize = array.getDimension(R.styleable.BarChartsView_xTextSize, 32);
		yTextsize = array.getDimension(R.styleable.BarChartsView_yTextSize, 35);

		rectColor = array.getColor(R.styleable.BarChartsView_rectColor, Color.parseColor("#39A1E8"));
		dashedColor = array.getColor(R.styleable.BarChartsView_dashedColor, Color.parseColor("#AAAAAA"));

		dashWidth = array.getDimension(R.styleable.BarChartsView_dashWidth, 10);
		dashGap = array.getDimension(R.styleable.BarChartsView_dashGap, 6);

		rectWidth = array.getDimension(R.styleable.BarChartsView_rectWidth, 30);
		array.recycle();

		// Must come after the attribute reads, because init copies these colors, dash sizes and
		// text settings into the paints.
		init();
	}

	private void init() {
		// 虚线画笔
		paintDrawDashed = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 虚线颜色
		paintDrawDashed.setColor(dashedColor);
		// 设置为描边
		paintDrawDashed.setStyle(Paint.Style.STROKE);
		paintDrawDashed.setStrokeWidth(3);
		/**
		 * dashWidth 线段长度
		 * dashGap 间隔长度
		 * phase 点开始点
		 */
		paintDrawDashed.setPathEffect(new DashPathEffect(new float[] { dashWidth, dashGap }, 0));

		// 柱子画笔
		paintRect = new Paint();
		// 设置着色方式为填充
		paintRect.setStyle(Paint.Style.FILL);
		// 设置画笔抗锯齿
		paintRect.setAntiAlias(true);
		// 画笔颜色
		paintRect.setColor(rectColor);

		// 刻度显示画笔
		paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintText.setTextSize(yTextsize);
		paintText.setColor(yTextColor);
		// The typeface is loaded from the app assets each time a view is constructed.
		Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "ios_ex.ttf");
		paintText.setTypeface(typeface);
	}

	/**
	 * 设置数据
	 *
	 * @param xVaule
	 *            x轴数据
	 * @param yVaule
	 *            y轴数据
	 * @param data
	 *            y轴数据点
	 */
	public void setData(String[] xVaule, float[] yVaule, float[] data) {
		// data should have one value per x label, otherwise onDraw draws no bars.
		this.yVaule = yVaule;
		this.xVaule = xVaule;
		this.data = data;
		invalidate();
	}

	/**
	 * Keeps the current axes and only swaps the bar values.
	 */
	public void setDatas(float[] data) {
		this.data = data;
		invalidate();
	}

	public void setxVaule(String[] xVaule) {
		this.xVaule = xVaule;
		invalidate();
	}

	public void setxAndyVaule(String[] xVaule, float[] yVaule) {
		this.xVaule = xVaule;
		this.yVaule = yVaule;
		invalidate();
	}

	/**
	 * Does not invalidate; the change shows on the next draw, for example after refreshUI.
	 */
	public void setIsHideYMax(boolean isHideYMax) {
		this.isHideYMax = isHideYMax;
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
		// Until the first size change width, height and bottomLine stay 0.
		bottomLine = height * 0.9;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 横线
		canvas.drawLine(0, (float) bottomLine, width, (float) bottomLine, paintRect);

		// 刻度颜色大小
		paintText.setTextSize(yTextsize);
		paintText.setColor(yTextColor);
		paintText.setTextAlign(Paint.Align.LEFT);
		// 获取文本高度
		int textHeiht = getTextHeiht();
		// 间隔高度
		int defaultSpace = 18;

		// Each tick gets a dashed grid line and a label just above that line.
		for (float temp : yVaule) {

			float y = getyCoordinate(temp);
			// The minimum tick maps to bottomLine, so the solid baseline stands in for its grid
			// line.
			if (y != (float) bottomLine)
				drawDashed(0, y, width, y, canvas);

			// Integer division makes the gap 9 px between label bottom and grid line.
			float textBottom = y - defaultSpace / 2;

			// Labels that would sit above the top edge are skipped.
			if (textBottom < 0)
				continue;

			if (ymax == temp && isHideYMax)
				continue;

			float textTop = textBottom - textHeiht;
			Paint.FontMetricsInt fontMetricsInt = paintText.getFontMetricsInt();
			// Centers the text vertically in textTop..textBottom; with textBottom 100, height 25,
			// fm.top -30, fm.bottom 8: (100 + 75 - 8 + 30) / 2 = 98.
			int textY = (int) ((textBottom + textTop - fontMetricsInt.bottom - fontMetricsInt.top) / 2);

			if (isDecimal) {
				String yAxisStr = String.valueOf(temp);
				if ("0.0".equals(yAxisStr)) {
					yAxisStr = "0";
				}
				canvas.drawText(yAxisStr, 1, textY, paintText);
			} else {
				if (format == null) {
					format = new DecimalFormat();
				}

				// "##.##" prints 30 as "30", 12.5 as "12.5" and 1.234 as "1.23".
				format.applyPattern("##.##");
				String yAxisStr = format.format(temp);
				if (yAxisStr.contains(".")) {
					isDecimal = true;
				}
				canvas.drawText(yAxisStr, 1, textY, paintText);
			}
		}

		// 柱子
		int space = (width - start) / xVaule.length;
		int center = space / 2;
		if (data != null && data.length > 0) {
			// Offset of a bar's left edge inside its column: 50 - 15 = 35, so with rectWidth 30
			// the first bar spans x 80 to 110.
			float mrw = center - rectWidth / 2;
			if (data.length == xVaule.length) {
				for (int i = 0; i < data.length; i++) {
					// Values outside the tick range are clamped to it by getyCoordinate.
					float y = getyCoordinate(data[i]);
					float left = start + mrw + space * i;
					float rigth = left + rectWidth;
					float bottom = (float) bottomLine;
					drawRect(left, y, rigth, bottom, canvas);
				}
			}
		}

		// x轴刻度
		paintText.setTextSize(xTextsize);
		paintText.setColor(xTextColor);
		paintText.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetricsInt fontMetricsInt = paintText.getFontMetricsInt();
		// Puts the x label baseline so the text is centered between bottomLine and the view's
		// bottom.
		int textY = (int) ((height + bottomLine - fontMetricsInt.bottom - fontMetricsInt.top) / 2);
		for (int i = 0; i < xVaule.length; i++) {
			String str = xVaule[i];
			// Each label is centered on its bar's column.
			canvas.drawText(str, start + center + space * i, textY, paintText);
		}
	}

	/**
	 * 获得文本高度
	 */
	private int getTextHeiht() {
		// A fixed sample word gives every label the same height, measured at paintText's current
		// size.
		String str = "Android";
		Rect rect = new Rect();
		paintText.getTextBounds(str, 0, str.length(), rect);
		return rect.height();
	}

	/**
	 * 获得文本宽度
	 */
	private int getTextWidth(String string) {
		String str = string;
		Rect rect = new Rect();
		paintText.getTextBounds(str, 0, str.length(), rect);
		return rect.width();
	}

	/**
	 * 根据一个值，取得y坐标点
	 */
	public float getyCoordinate(float y) {
		// 可用高度：底线减去顶部留白(10)和刻度显示的高度
		int textHeiht = getTextHeiht();
		// Usable height: baseline minus a 10 px top margin and one label height.
		double length = bottomLine - 10 - textHeiht;
		float minValue = getMin(yVaule);
		float maxValue = getMax(yVaule);
		ymax = maxValue;

		if (y > maxValue) {
			y = maxValue;
		}

		if (y < minValue) {
			y = minValue;
		}

		// 值越大，坐标越靠上
		double ys = length - (y - minValue) / (maxValue - minValue) * length + 10 + textHeiht;
		return (float) ys;
	}

	/**
	 * 取得最大值
	 */
	private float getMax(float[] yVaule) {
		// Expects at least one element; an empty array throws here.
		float max = yVaule[0];
		for (int i = 1; i < yVaule.length; i++) {
			if (yVaule[i] > max)
				max = yVaule[i];
		}

		return max;
	}

	/**
	 * 取得最小值
	 */
	private float getMin(float[] yVaule) {
		float min = yVaule[0];
		for (int i = 1; i < yVaule.length; i++) {
			if (yVaule[i] < min)
				min = yVaule[i];
		}

		return min;
	}

	/**
	 * Formatter for tick labels, created on the first draw and reused.
	 */
	private DecimalFormat format;

	/**
	 * 画虚线
	 */
	private void drawDashed(float startX, float startY, float stopX, float stopY, Canvas canvas) {
		Path path = new Path();
		path.reset();
		path.moveTo(startX, startY);
		// onDraw always passes startX 0, so the line spans the full width.
		path.lineTo(stopX - startX, stopY);
		canvas.drawPath(path, paintDrawDashed);
	}

	/**
	 * 画矩形上面两个角是圆角
	 */
	private void drawRect(float left, float top, float rigth, float bottom, Canvas canvas) {
		// 创建矩形的4个角的弧度，如果只设置了前4个值，则说明创建的是圆弧，如果设置了8个值,则创建一个矩形或是圆角矩形
		float r = (rigth - left) / 2;
		// Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left; with r
		// half the bar width the top becomes a semicircle.
		float[] rr = new float[] { r, r, r, r, 0, 0, 0, 0 };
		// 创建圆角矩形对象
		RectF rf = new RectF(left, top, rigth, bottom);
		Path path = new Path();
		// 把矩形和圆角添加到path对象中
		path.addRoundRect(rf, rr, Path.Direction.CW);
		canvas.drawPath(path, paintRect);
	}
}
