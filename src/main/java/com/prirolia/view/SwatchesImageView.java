/*
 * Shows a colour-wheel image with a small draggable marker and turns touches on the ring into a
 * colour. The constructor decodes both bitmaps and builds two child ImageViews; a pre-draw
 * listener then caches the view size, derives the ring radii and parks the marker. Touches on the
 * ring move the marker, record an angle byte and sample the wheel pixel, while touches off it pin
 * the marker to the outer or inner edge at the same angle.
 */
package com.prirolia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirolia.other.R;

public class SwatchesImageView extends RelativeLayout {
	private final String TAG = getClass().getName();
	private OnCircleImageViewChangeListener change;
		
	/**色环的宽度与高度**/
	private int width,height;
	
	/** 小圆框的宽度 **/
	private int smallCircleWidth;
	
	private ImageView bigCircle;
	private ImageView smallCircle;
	
	/**
	 * Decoded once from the 'on' image resource; updateValue always samples colours from this
	 * bitmap, even while setRGB(false) shows the 'off' image.
	 */
	private Bitmap big_circle_bitmap;
	private Bitmap small_circle_bitmap;
	
	private OnXPercentListener onXPercentListener;
	
	/**关闭时背景图**/
	private int offresId = -1;
	/**开启时背景图**/
	private int resId = -1;
	
	//region 色环的内圆与外圆半径
	/** 外层圆半径 **/
	public int outerRad = 0;
	/** 内层圆半径 **/
	public int innerRad = 0;
	/** 半径是否由外部设置 **/
	private boolean radFixed = false;
	//endregion
	
	/**是否按下**/
	public boolean isDown =false;
	
	/**
	 * Angle of the last in-ring touch as one unsigned step, 0 at the top rising clockwise.
	 */
	private byte byteValue;
	
	/**色值**/
	private int colorValue = -1;
	
	private Context context;
	
	/**新的UI**/
	private boolean is_new;
	
	/**
	 * Last marker centre in view pixels; touch handling writes it and the pre-draw listener added
	 * in onMeasure re-places the marker here.
	 */
	float x = 0.0f;
	float y = 0.0f;
	
	public void setOnCircleImageViewChange(OnCircleImageViewChangeListener change) {
		this.change = change;
	}
	
	public interface OnCircleImageViewChangeListener{
			
		void onTouchMove(SwatchesImageView cv);
		
		void onTouchUp(SwatchesImageView cv);

		void onTouchDown(SwatchesImageView cv);
	}
	
	public SwatchesImageView(Context context) {
		this(context,null);
	}
	
	public SwatchesImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context =context;
		
		TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.SwatchesImageView);
		resId = array.getResourceId(R.styleable.SwatchesImageView_bg_online, R.drawable.ic_rgb_light_color2);
		offresId = array.getResourceId(R.styleable.SwatchesImageView_bg_offline, R.drawable.ic_rgb_light_color_colsed2);
		big_circle_bitmap = BitmapFactory.decodeResource(getResources(), resId);
		
		int smallCircleId = array.getResourceId(R.styleable.SwatchesImageView_pick_img, R.drawable.ic_picker_rgb_color);
		small_circle_bitmap = BitmapFactory.decodeResource(getResources(), smallCircleId);
		
		/**新的RGB的UI**/
		is_new = array.getBoolean(R.styleable.SwatchesImageView_is_new, false);
		
		array.recycle();
		initView();
	}
	
	/**
	 * 初始化圆框操做点
	 */
	private void initData() {
		// Stays 0 before the first layout; the distance, angle and edge helpers all read these
		// cached values.
		width = getWidth();
		height = getHeight();
		if(radFixed) return;
		
		if(!is_new){
			// E.g. a 520×600 view: outer = min(215, 248) = 215 and inner = 215*200/280 = 153; with
			// is_new, outer = min(240, 276) = 240 and inner = 116.
			outerRad = Math.min(width*215/520, height*215/520);
			innerRad = outerRad*200/280;
		}else{
			outerRad = Math.min(width*240/520, height*240/520);
			innerRad = outerRad*136/280;
		}
	}
	
	@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
		}
	/**
	 * 从外部设置圈大小
	 * */
	public void setRad(int outerRad,int innerRad){
		this.outerRad = outerRad;
		this.innerRad = innerRad;
		radFixed = true;
		invalidate();
	}
	 
	/** 
	 * 是否打开
	 * */
	public void setRGB(boolean onOffState){
		// Only swaps the displayed image; the bitmap used for colour sampling is unchanged.
		if(onOffState)
			bigCircle.setImageResource(resId);
		else
			bigCircle.setImageResource(offresId);
	}
	
	private void initView(){
		smallCircle = new ImageView(this.context);
		
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		params.setMargins(0, 30, 0, 0);
		smallCircle.setLayoutParams(params);
		
		smallCircle.setImageBitmap(small_circle_bitmap);
		
		bigCircle = new ImageView(this.context);
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		bigCircle.setLayoutParams(params2);
		
		bigCircle.setImageBitmap(big_circle_bitmap);
		// Replaces the bitmap just set with the 'off' resource, so the wheel starts in the off
		// state.
		setRGB(false);
		
		bigCircle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				// The listener removes itself once the radii and width are known, but the body
				// below still runs this one last time.
				if(innerRad!=0&&outerRad!=0&&width!=0)
						bigCircle.getViewTreeObserver().removeOnPreDrawListener(this);
				
				initData();
		
				Log.e("zl","width:"+width);
				if(width!=0){
					if(!is_new){
						int imgTemp = width/14;
						int tmpXy = imgTemp/2;
						// E.g. width 520 gives a 37 px marker centred at x 38, y 260, laid out
						// 20..57 by 242..279.
						x = 20 + tmpXy;
						y = width/2;
						smallCircle.layout(20, width/2-tmpXy, 20+imgTemp, width/2+imgTemp-tmpXy);
					}else{
						int imgTemp = width/12;
						int tmpXy = imgTemp/2;
						x = 20 + tmpXy;
						y = width/2;
						smallCircle.layout(20, width/2-tmpXy, 20+imgTemp, width/2+imgTemp-tmpXy);
					}
					
				}
				
				return true;
			}
		});
		
		addView(bigCircle);
		addView(smallCircle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// A RelativeLayout layout pass places children by their params, moving the marker back to
		// top centre, so each measure adds a listener that re-centres it on the stored x, y.
		bigCircle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				if(innerRad!=0&&outerRad!=0&&width!=0)
						bigCircle.getViewTreeObserver().removeOnPreDrawListener(this);
				
				initData();
		
				Log.e("zl","width:"+width);
				if(width!=0){
					if(!is_new){
						int imgTemp = width/14;
						int tmpXy = imgTemp/2;
						smallCircle.layout((int)(x-tmpXy), (int)(y-tmpXy), (int)(x+tmpXy), (int)(y+tmpXy));
					}else{
						int imgTemp = width/12;
						int tmpXy = imgTemp/2;
						smallCircle.layout((int)(x-tmpXy), (int)(y-tmpXy), (int)(x+tmpXy), (int)(y+tmpXy));
					}
					
				}
				
				return true;
			}
			
		});
	}
	
	public byte getByteValue() {
		return byteValue;
	}
	private void setByteValue(byte byteValue) {
		this.byteValue = byteValue;
	}
	
	/**
	 * Splits the last sampled ARGB colour into 0–255 red, green and blue, dropping alpha; before
	 * any sample colorValue is -1, giving 255, 255, 255.
	 */
	public int[] getRGB(){
		int[] rgb = new int[3];
		int color = colorValue;  
		int red = (color & 0xff0000) >> 16;  
		int green = (color & 0xff00) >> 8;  
		int blue = (color & 0xff);  
		rgb[0] = red;
		rgb[1] = green;
		rgb[2] = blue;
		
		return rgb;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return super.onTouchEvent(event);
		}
		
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			x = event.getX();
			y = event.getY();
			Log.i(TAG, "DOWN");
			Log.i(TAG, "x: "+x);
			Log.i(TAG, "y: "+y);
			
			// 判断按下点是否超出了色环的范围
			if(isInrange(x, y) == 0)
			{				
				isDown =true;
				update(x, y);
				
				if(change!=null)
					change.onTouchDown(SwatchesImageView.this);
			}
			// Returns true even for a press off the ring so the following move and up events still
			// arrive.
			return true;
		case MotionEvent.ACTION_MOVE:
			x = event.getX();
			y = event.getY();
			Log.i(TAG, "MOVE");
			Log.i(TAG, "x: "+x);
			Log.i(TAG, "y: "+y);
			
			if(isInrange(x, y) == 0)
			{
				//根据触摸点调整显示的圈和它的颜色
				updatePosition((int)x, (int)y);
				// The listener runs before updateValue, so a getRGB call inside onTouchMove still
				// sees the previous colour.
				if(change!=null)
					change.onTouchMove(SwatchesImageView.this);
				
				updateValue(x, y);
				
			}else if(isInrange(x, y) == 1){
				// 在色环外侧，仍可以移动圆圈
				float rad = getRad(x, y);
				// Outside the ring the marker slides along the outer edge at the touch angle; the
				// byte and colour values are not updated.
				updatePosition(getMaxX(rad), getMaxY(rad));
			}else{
				// 在内圈里面移动，将圆圈定在内环上
				float rad = getRad(x, y);
				updatePosition(getMinX(rad), getMinY(rad));
			}
			break;
		case MotionEvent.ACTION_UP:
			x = event.getX();
			y = event.getY();
			
			Log.i(TAG, "UP");
			Log.i(TAG, "x: "+x);
			Log.i(TAG, "y: "+y);
			Log.e("zl", smallCircleWidth+"");
			
			if(isDown){
				if(change!=null)
					change.onTouchUp(SwatchesImageView.this);
				
				if(onXPercentListener!=null&&isInrange(x, y) == 0){
					// The fraction is the marker's left edge over the travel width; e.g. width
					// 520, marker 36 and x 260 give 242/484 = 0.5.
					onXPercentListener.onXPercent((int)(x-smallCircleWidth/2),(int)y,(x-smallCircleWidth/2)/(width-smallCircleWidth));
				}
				if(isInrange(x, y) == 0)
					update(x, y);
				
				isDown =false;
			}
			
			// Off the ring, the marker and stored x, y snap to the nearer edge and the listener
			// gets that point's fraction; values stay unchanged.
			if(isInrange(x, y) == 1){
				// 在色环外侧，仍可以移动圆圈
				float rad = getRad(x, y);
				int max_x = getMaxX(rad);
				int max_y = getMaxY(rad);
				
				if(onXPercentListener!=null){
					onXPercentListener.onXPercent(max_x-smallCircleWidth/2,max_y,(float)(max_x-smallCircleWidth/2)/(width-smallCircleWidth));
				}
				
				x = max_x;
				y = max_y;
				updatePosition(max_x, max_y);
			}else if(isInrange(x, y) == -1){
				// 在色环的内侧禁止移动，并将圆圈定到色环上
				float rad = getRad(x, y);
				int min_x = getMinX(rad);
				int min_y = getMinY(rad);
				
				if(onXPercentListener!=null){
					onXPercentListener.onXPercent(min_x-smallCircleWidth/2,min_y,(float)(min_x-smallCircleWidth/2)/(width-smallCircleWidth));
				}
				
				x = min_x;
				y = min_y;
				updatePosition(min_x, min_y);
			}else{
				// 在色环内移动
			}
			break;
		default:
			break;
		}
		
		return true;
	}
	
	/**
	 * 更新小圆圈的位置和相关信息
	 */
	private void update(float x,float y)
	{
		updatePosition((int)x, (int)y);
		updateValue(x, y);
	}

	/**
	 * 根据小圆圈位置得到对应的色值
	 */
	private void updateValue(float x,float y)
	{
		byte positionByte;
		int circleColor;
		// 根据触摸的坐标得到触摸点对应的角度值
		float rad = getRad(x, y);
		// 根据角度值计算得出小圆圈对应的色彩值
		positionByte = (byte)calCircleValue(rad);
		
		Log.i(TAG, "Byte 0x"+Integer.toHexString(positionByte & 0xff));
		setByteValue(positionByte);
		
		// Scales view coordinates to bitmap pixels; e.g. x 260 in a 520-wide view on a 1040-wide
		// bitmap samples column 520.
		int x_color = (int)(x*big_circle_bitmap.getWidth()/width);
		int y_color = (int)(y*big_circle_bitmap.getHeight()/height);
		
		if(x_color>=0&&x_color<big_circle_bitmap.getWidth()&&y_color>=0&&y_color<big_circle_bitmap.getHeight()){
			circleColor = big_circle_bitmap.getPixel(x_color, y_color);			
			colorValue = circleColor;
			Log.i("JXM", "colorValue 0x"+Integer.toHexString(circleColor & 0xff));
		}
	}

	/**
	 * 小圆圈的位置更新
	 */
	private void updatePosition(int x,int y)
	{
		int offsetX,offsetY;
		
		// Uses the marker's current laid-out size, so before its first layout the offsets are 0
		// and smallCircleWidth stays 0.
		smallCircleWidth = smallCircle.getWidth();
		
		// 根据小圆圈的尺寸计算需要的偏移量，即圆心应在点击点
		offsetX = smallCircleWidth/2;
		offsetY = smallCircle.getHeight()/2;
		
		smallCircle.layout(x - offsetX, y - offsetY, x + offsetX, y + offsetY);
	}
	
	/**
	 * @return  0：在色环的范围内  1：在色环的外侧  -1：在色环的内侧
	 */
	private int isInrange(float x, float y)
	{
		// Boundaries are inclusive, so a point exactly on either radius counts as on the ring (0).
		int ret = -1;
		
		float distanceFromCenter = calDistanceFromCenter(x, y);
		
		if(distanceFromCenter>=innerRad&&distanceFromCenter<=outerRad){
			ret = 0;
		}else if(distanceFromCenter>outerRad){
			ret = 1;
		}else if(distanceFromCenter<innerRad){
			ret = -1;
		}
		
		return ret;
    }
	
	private float calDistanceFromCenter(float x,float y)
	{
		float distance;
		
		distance = (float) Math.sqrt((x - width/2)*(x - width/2) + (y - height/2)*(y - height/2));
		
		return distance;
	}
	
	private float getRad(float x,float y)
	{
		float rad,distance;
		// 得到与圆心的距离
		distance = calDistanceFromCenter(x, y);
		if(distance == 0) return 0;
		// acos gives 0..π only, so the sign is taken from whether the point is above the centre;
		// the result spans -π..π with negative angles above. A touch exactly at the centre is
		// given angle 0.
		rad = (float) Math.acos(((x  - width/2 )/distance)); 
		// 判断角度
		if(((height/2) - y) >0) rad = -rad;
		Log.i(TAG, "Rad is " + rad);
		return rad;
	}

	private float calCircleValue(float rad)
	{
		float value;
		
		// Shifts the angle so the top reads 0: right gives 64, bottom 128, left -64, which the
		// byte cast in updateValue wraps to 192.
		if(rad >= -(float) (Math.PI/2) && rad <= (float) (Math.PI/2))
		{
			value = (rad + (float) Math.PI/2);
		}else{
			value = (rad - (float) Math.PI*3/2);
		}
		
		// 将角度值转换为从0到255的数值
		value = (float) (value * 128/Math.PI);
		Log.i(TAG, "Value is " + value);
		
		return value;
	}
	
	private int getMaxX(float rad)
	{
		// Point on the outer circle at angle rad; getRad measures with y pointing down, so sin
		// gives the right vertical direction.
		return (int) (outerRad*Math.cos(rad) + width/2);
	}
	
	private int getMaxY(float rad)
	{
		return (int) (outerRad*Math.sin(rad) + height/2);
	}
	
	private int getMinX(float rad)
	{
		return (int) (innerRad*Math.cos(rad) + width/2);
	}
	
	private int getMinY(float rad)
	{
		return (int) (innerRad*Math.sin(rad) + height/2);
	}
	
	/**
	 * Receives the marker's left-edge x, its y, and x as a fraction of the width left after the
	 * marker.
	 */
	public interface OnXPercentListener{
		void onXPercent(int x,int y,float percent);
	}
	
	public void setOnXPercentListener(OnXPercentListener onXPercentListener) {
		this.onXPercentListener = onXPercentListener;
	}
}
