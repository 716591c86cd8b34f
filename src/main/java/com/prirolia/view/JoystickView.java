/*
 * Shows an on-screen joystick, a knob image centred over a layout of four arrow images, and turns
 * touches into direction callbacks. onSizeChanged derives the centre, the grab box around the knob
 * and the radius the knob may travel. onTouchEvent decides on the down event whether the touch
 * drags the knob or taps a direction, moves and clamps the knob on each move, and resets on up or
 * cancel. checkRegion maps a point to UP, RIGHT, DOWN, LEFT or -1, and checkOrientation passes
 * that to both listeners and highlights the matching arrow.
 */
package com.prirolia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prirolia.other.R;
import com.prirolia.screen.RudenessScreenHelper;

/**
 * 摇杆
 */
@SuppressLint("ClickableViewAccessibility")
public class JoystickView extends RelativeLayout {
	/**
	 * Knob size in pixels; jv_centerSize, when set, replaces both width and height.
	 */
	private float smallCircleWidth = RudenessScreenHelper._dp2px(58);
	private float				smallCircleHeight			= RudenessScreenHelper._dp2px(58);										// 被操作的小球

	private int height, width, cx, cy;	// 整个view的宽高

	public int					insidePadding				= 190;
	public int					outerPadding				= 16;
	/**
	 * Largest distance of the knob centre from the view centre: cx minus half the knob width, set
	 * in onSizeChanged.
	 */
	public float				outerRad					= 0;													// 范围绳索

	private OnJoystickListener	listener;
	private OnClickListener		actionListener;
	private ImageView			IVSmallCircle;																// 被操作的小球
	private ImageView			img_joystick_o_up;
	private ImageView			img_joystick_o_right;
	private ImageView			img_joystick_o_down;
	private ImageView			img_joystick_o_left;
	private int					OTYPE_NONE					= 0;
	private int					OTYPE_MOVE					= 1;
	private int					OTYPE_CLICK					= 2;
	/**
	 * Chosen on ACTION_DOWN: OTYPE_MOVE lets later moves drag the knob, OTYPE_CLICK ignores them,
	 * and reset returns it to OTYPE_NONE.
	 */
	int							currentOperationType		= OTYPE_NONE;

	/**
	 * Bounds of the square a down must hit to grab the knob, set in onSizeChanged from the knob
	 * width plus 10 px on each side.
	 */
	private float				ox_min						= 0;
	private float				ox_max						= 0;

	private float				oy_min						= 0;
	private float				oy_max						= 0;

	private boolean				isFirst						= true;

	/**
	 * Region codes returned by checkRegion, numbered clockwise from up; -1 means the central dead
	 * zone.
	 */
	public final int			UP		= 0x00;
	public final int			DOWN	= 0x02;
	public final int			LEFT	= 0x03;
	public final int			RIGHT	= 0x01;

	/**
	 * 回调
	 */
	public interface OnJoystickListener {
		/**
		 * 区域，-1 表示不在任何方向区域
		 * 
		 * @param region
		 */
		void onJoystickAngle(int region);

		/**
		 * 向左
		 */
		void onJoystickLeft();

		/**
		 * 向右
		 */
		void onJoystickRight();

		/**
		 * 向上
		 */
		void onJoystickUp();

		/**
		 * 向下
		 */
		void onJoystickDown();

		/**
		 * 停止
		 */
		void onJoystickStop();
	}

	public interface OnClickListener {

		/**
		 * 点击事件
		 * 
		 * @param event
		 * @param region
		 */
		void onJoysticClick(MotionEvent event, int region);
	}

	public JoystickView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(final Context context, final AttributeSet attrs) {
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JoystickView);
		final int backgroudImgId = a.getResourceId(R.styleable.JoystickView_jv_backgroud, 0);
		smallCircleWidth = a.getDimension(R.styleable.JoystickView_jv_centerSize, smallCircleWidth);
		smallCircleHeight = a.getDimension(R.styleable.JoystickView_jv_centerSize, smallCircleHeight);
		// A missing padding attribute gives 0, not the field's initial value.
		insidePadding = (int) a.getDimension(R.styleable.JoystickView_jv_insidePadding, 0);
		outerPadding = (int) a.getDimension(R.styleable.JoystickView_jv_outerPadding, 0);
		a.recycle();
		setBackgroundResource(backgroudImgId);

		IVSmallCircle = new ImageView(context);
		IVSmallCircle.setLayoutParams(new LayoutParams((int) smallCircleWidth, (int) smallCircleHeight));
		IVSmallCircle.setImageResource(R.drawable.ic_joystick_cirl);

		// The arrow layout is added before the knob, so the knob is drawn on top of it.
		final View view = LinearLayout.inflate(context, R.layout.view_jk, null);
		img_joystick_o_up = (ImageView) view.findViewById(R.id.img_joystick_o_up);
		img_joystick_o_right = (ImageView) view.findViewById(R.id.img_joystick_o_right);
		img_joystick_o_down = (ImageView) view.findViewById(R.id.img_joystick_o_down);
		addView(view);
		img_joystick_o_left = (ImageView) view.findViewById(R.id.img_joystick_o_left);

		@SuppressWarnings("deprecation") final LayoutParams layoutParams_s = new LayoutParams((int) smallCircleWidth, (int) smallCircleHeight);
		layoutParams_s.addRule(CENTER_IN_PARENT);
		addView(IVSmallCircle, layoutParams_s);
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		cx = width / 2;
		cy = height / 2;

		// Example: a 400 px wide view with a 58 px knob gives cx 200, a grab box from 161 to 239
		// and outerRad 171.
		ox_min = cx - smallCircleWidth / 2 - 10;
		ox_max = cx + smallCircleWidth / 2 + 10;
		oy_min = cy - smallCircleWidth / 2 - 10;
		oy_max = cy + smallCircleWidth / 2 + 10;
		outerRad = cx - smallCircleWidth / 2;

	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		isFirst = true;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (!isEnabled()) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				float tx = event.getX();
				float ty = event.getY();
				// A down farther than cx from the centre starts neither mode, though the final
				// return true still consumes the event.
				if (isInrange(tx, ty) != 0) {
					break;
				}
				// A down on the knob starts a drag; a down elsewhere within reach is a one-shot
				// tap on the direction under the finger.
				if (tx >= ox_min && tx <= ox_max && ty >= oy_min && ty <= oy_max) {
					currentOperationType = OTYPE_MOVE;
					System.err.println("触发 移动事件");
					updatePosition(tx, ty);
				} else {
					currentOperationType = OTYPE_CLICK;
					System.err.println("触发 点击事件");
					checkOrientation(tx, ty, event);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				if (currentOperationType != OTYPE_MOVE) {
					break;
				}
				tx = event.getX();
				ty = event.getY();
				// Inside outerRad the knob follows the finger; beyond it the knob is pinned to the
				// circle along the same angle. With cx 200 and outerRad 171, a finger at (500,
				// 200) puts the knob at (371, 200).
				int range = isInrange1(tx, ty);
				if (range == 0) {
					updatePosition(tx, ty);
					checkOrientation(tx, ty, event);
				} else {
					float rad = getRad(tx, ty);
					int xx = 0;
					int yy = 0;
					if (range == 1) {
						xx = getMaxX(rad);
						yy = getMaxY(rad);
					} else if (range == -1) {
						xx = getMinX(rad);
						yy = getMinY(rad);
					}

					updatePosition(xx, yy);
					checkOrientation(xx, yy, event);
				}
				break;
			case MotionEvent.ACTION_UP:
				reset();
				if (listener != null) {
					listener.onJoystickStop();
				}

				if (actionListener != null) {
					// On release the action listener gets the region under the lifting finger,
					// even after a drag, and the knob is already back at the centre.
					int region = checkRegion(event.getX(), event.getY());
					actionListener.onJoysticClick(event, region);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				reset();
				if (listener != null) {
					listener.onJoystickStop();
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * 方向
	 * 
	 * @param tx
	 * @param ty
	 * @return
	 */
	private int checkRegion(final float tx, final float ty) {
		Point point0 = new Point(cx, cy);
		Point point1 = new Point((int) tx, (int) ty);
		// Angle from the point to the centre in whole degrees: 0 when the point is left of centre,
		// 90 above, 180 or -180 right, and -90 below, because screen y grows downward.
		int angle = (int) (Math.atan2(point0.y - point1.y, point0.x - point1.x) * (180 / Math.PI));
		System.err.println("角度：" + angle);
		int region = -1;
		switch (angle) {
			case -90:
				region = DOWN;
				break;
			case 90:
				region = UP;
				break;
			case 0:
				region = LEFT;
				break;
			case 180:
			case -180:
				region = RIGHT;
				break;

			default:
				break;
		}
		// Up to 45 degrees either side is LEFT, 45 to 135 is UP or DOWN depending on the sign, and
		// beyond 135 is RIGHT; an angle of exactly 0 keeps the LEFT chosen by the switch.
		if (angle > 0) {
			if (angle > 0 && angle <= 45) {
				region = LEFT;
			} else if (angle > 135) {
				if (angle <= 180) {
					region = RIGHT;
				}
			} else {
				region = UP;
			}
		} else {
			int ab = Math.abs(angle);
			if (ab > 0 && ab <= 45) {
				region = LEFT;
			} else if (ab > 45 && ab <= 135) {
				region = DOWN;
			} else if (ab > 135 && ab <= 180) {
				region = RIGHT;
			}
		}
		/**
		 * 中心以外的区域判定
		 */
		boolean isDead = calDistanceFromCenter(tx, ty) < (cx / 2 - smallCircleWidth / 2);
		return isDead ? -1 : region;
	}

	// 方位计算
	private void checkOrientation(final float x, final float y, final MotionEvent event) {
		// Each call fires onJoystickAngle, the matching direction callback and onJoysticClick, so
		// during a drag they fire on every move event, not only when the region changes.
		int region = checkRegion(x, y);
		if (listener != null) {
			listener.onJoystickAngle(region);
		}
		switch (region) {
			case LEFT:
				System.err.println("左 - 区域");
				if (listener != null) {
					listener.onJoystickLeft();
				}
				if (actionListener != null) {
					actionListener.onJoysticClick(event, region);
				}
				img_joystick_o_up.setSelected(false);
				img_joystick_o_right.setSelected(false);
				img_joystick_o_down.setSelected(false);
				img_joystick_o_left.setSelected(true);
				break;
			case RIGHT:
				System.err.println("右 - 区域");
				if (listener != null) {
					listener.onJoystickRight();
				}

				if (actionListener != null) {
					actionListener.onJoysticClick(event, region);
				}

				img_joystick_o_up.setSelected(false);
				img_joystick_o_right.setSelected(true);
				img_joystick_o_down.setSelected(false);
				img_joystick_o_left.setSelected(false);
				break;
			case DOWN:
				// 底部区域

				System.err.println("下 - 区域");
				if (listener != null) {
					listener.onJoystickDown();
				}
				if (actionListener != null) {
					actionListener.onJoysticClick(event, region);
				}
				img_joystick_o_up.setSelected(false);
				img_joystick_o_right.setSelected(false);
				img_joystick_o_down.setSelected(true);
				img_joystick_o_left.setSelected(false);
				break;
			case UP:
				System.err.println("上 - 区域");
				if (listener != null) {
					listener.onJoystickUp();
				}
				if (actionListener != null) {
					actionListener.onJoysticClick(event, region);
				}
				img_joystick_o_up.setSelected(true);
				img_joystick_o_right.setSelected(false);
				img_joystick_o_down.setSelected(false);
				img_joystick_o_left.setSelected(false);
				break;
			default:
				System.err.println("找不到区域");
				img_joystick_o_up.setSelected(false);
				img_joystick_o_right.setSelected(false);
				img_joystick_o_down.setSelected(false);
				img_joystick_o_left.setSelected(false);
				break;

		}
	}

	private void updatePosition(final float x, final float y) {
		// Sets the knob's bounds directly so that it is centred on (x, y).
		IVSmallCircle.layout((int) (x - smallCircleWidth / 2), (int) (y - smallCircleHeight / 2), (int) (x + smallCircleWidth / 2),
										(int) (y + smallCircleHeight / 2));
	}

	/**
	 * Returns 0 within cx of the centre, the circle inscribed in the view width, and 1 beyond it;
	 * only ACTION_DOWN uses it.
	 */
	private int isInrange(final float tx, final float ty) {
		float d = calDistanceFromCenter(tx, ty);
		if (d >= 0 && d <= cx) {
			return 0;
		}
		if (d > cx) {
			return 1;
		}
		return -1;
	}

	/**
	 * Same test against outerRad, so during a drag the knob's edge stays within radius cx of the
	 * centre.
	 */
	private int isInrange1(final float tx, final float ty) {

		float d = calDistanceFromCenter(tx, ty);
		if (d >= 0 && d <= outerRad) {
			return 0;
		}
		if (d > outerRad) {
			return 1;
		}
		return -1;
	}

	private float getRad(final float x, final float y) {
		float d = calDistanceFromCenter(x, y);
		// acos gives 0 to pi from the x offset; negating it for points above the centre gives the
		// full screen-space angle that getMaxX and getMaxY expect.
		float rad = (float) Math.acos((x - width / 2) / d);
		rad = y < height / 2 ? -rad : rad;
		return rad;
	}

	private float calDistanceFromCenter(final float tx, final float ty) {
		return (float) Math.sqrt((tx - cx) * (tx - cx) + (ty - cy) * (ty - cy));
	}

	private int getMaxX(final float rad) {
		return (int) (cx + outerRad * Math.cos(rad));
	}

	private int getMaxY(final float rad) {
		return (int) (cy + outerRad * Math.sin(rad));
	}

	private int getMinX(final float rad) {
		// Multiplying by 0 puts the knob at the centre whatever the angle.
		return (int) (cx + 0 * Math.cos(rad));
	}

	private int getMinY(final float rad) {
		return (int) (cy + 0 * Math.sin(rad));
	}

	public void setListener(final OnJoystickListener listener) {
		this.listener = listener;
	}

	public void setListener(final OnClickListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * Clears the drag mode and arrow highlights and recentres the knob; up and cancel call it, and
	 * callers may too.
	 */
	public void reset() {
		currentOperationType = OTYPE_NONE;
		img_joystick_o_up.setSelected(false);
		img_joystick_o_right.setSelected(false);
		img_joystick_o_down.setSelected(false);
		img_joystick_o_left.setSelected(false);
		updatePosition(cx, cy);
	}
}
