/*
 * Shows a modal dialog for editing an air-conditioner device's power, temperature, mode, fan speed
 * and swing, then passes the edited device to a callback. Callers construct it, call init() once
 * to inflate the layout and attach listeners, then call show(). show() loads the device's values,
 * or defaults for a new device, into int fields. onClick steps those fields within bounds and
 * refreshes the labels, and confirm copies them back into the AirDevice before calling
 * CallBackListener_Device. Power is held only in the selected state of the open and close buttons.
 */
package com.prirolia.dialog.scene.air;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.device.AirDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;

/**
 * This one listener serves all twelve buttons; onClick dispatches on the clicked view's id.
 */
public class AirDialog implements View.OnClickListener {
	private Button btn_cancle, btn_confirm, btn_open, btn_close;
	private LinearLayout ll_air_control;
	private ImageButton iv_tp_down, iv_tp_up, iv_mode_down, iv_mode_up,
			iv_movew_down, iv_movew_up, iv_wspeed_down, iv_wspeed_up;
	private AirDevice airDevice;
	private CallBackListener_Device callBackListener_device;
	private TextView tv_tp, tv_mode, tv_wspeed, tv_movew, txt_title;
	/**
	 * The step buttons keep air_tp in 0..16 (an offset, so 16..32℃), air_mode in 0..4, air_wspeed
	 * in 0..3 and air_movew in 1..2; tp holds the Celsius value last displayed.
	 */
	private int air_tp, tp, air_mode, air_wspeed, air_movew;
	/**
	 * Stepping mode, speed or swing mirrors the new value into fixed indexes 3, 5 and 6 to 8;
	 * show() does not reset it.
	 */
	private byte[] set_air_array = { 0x06, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	private Context context;
	private boolean isNew;
	private Device device;
	private Window window;
	private View view;
	private Dialog dialog;

	/**
	 * Only stores its arguments; no views exist until init() runs.
	 */
	public AirDialog(Context context, boolean isNew, Device device) {
		this.context = context;
		this.isNew = isNew;
		this.device = device;
	}

	/**
	 * Must run before show(), which dereferences the views and window set here; the title feature
	 * is requested before any content view is set, as Android requires.
	 */
	public void init() {
		dialog = new Dialog(context);
		window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());
		view = LayoutInflater.from(context).inflate(
				R.layout.sence_air_dialog, null);
		ll_air_control = (LinearLayout) view
				.findViewById(R.id.ll_air_control);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_open = (Button) view.findViewById(R.id.btn_open);
		btn_close = (Button) view.findViewById(R.id.btn_close);
		iv_tp_down = (ImageButton) view.findViewById(R.id.iv_tp_down);
		iv_tp_up = (ImageButton) view.findViewById(R.id.iv_tp_up);
		iv_mode_down = (ImageButton) view.findViewById(R.id.iv_mode_down);
		iv_mode_up = (ImageButton) view.findViewById(R.id.iv_mode_up);
		iv_wspeed_down = (ImageButton) view.findViewById(R.id.iv_wspeed_down);
		iv_wspeed_up = (ImageButton) view.findViewById(R.id.iv_wspeed_up);
		iv_movew_down = (ImageButton) view.findViewById(R.id.iv_movew_down);
		iv_movew_up = (ImageButton) view.findViewById(R.id.iv_movew_up);
		tv_tp = (TextView) view.findViewById(R.id.tv_tp);
		tv_mode = (TextView) view.findViewById(R.id.tv_mode);
		tv_wspeed = (TextView) view.findViewById(R.id.tv_wspeed);
		tv_movew = (TextView) view.findViewById(R.id.tv_movew);
		txt_title = (TextView) view.findViewById(R.id.txt_title);

		btn_open.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		iv_tp_down.setOnClickListener(this);
		iv_tp_up.setOnClickListener(this);
		iv_mode_down.setOnClickListener(this);
		iv_mode_up.setOnClickListener(this);
		iv_wspeed_down.setOnClickListener(this);
		iv_wspeed_up.setOnClickListener(this);
		iv_movew_down.setOnClickListener(this);
		iv_movew_up.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	public void show() {
		// The cast runs even for a new dialog, so device must always be an AirDevice; confirm
		// overwrites that object's fields.
		airDevice = (AirDevice) device;
		txt_title.setText(device.getName());
		if (!isNew) {
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}
		// For an existing device, its power flag picks which button is selected and whether the
		// control panel is visible.
		if (!isNew) {
			if (airDevice.isPower()) {
				btn_open.setSelected(true);
				btn_close.setSelected(false);
				ll_air_control
						.setVisibility(View.VISIBLE);
			} else {
				btn_open.setSelected(false);
				btn_close.setSelected(true);
				ll_air_control
						.setVisibility(View.GONE);
			}
			air_mode = airDevice.getMode();
			air_tp = airDevice.getTemp();
			air_wspeed = airDevice.getSpeed();
			// If both directions are nonzero or both are zero, air_movew stays at 1, which shows
			// as auto.
			air_movew = 1;
			if (airDevice.getAdirect() != 0 && airDevice.getMdirect() == 0) {
				air_movew = 1;
			} else if (airDevice.getAdirect() == 0
					&& airDevice.getMdirect() != 0) {
				// Example: adirect 0 and mdirect 3 give air_movew 2, shown as manual swing.
				air_movew = 2;
			}
		} else {
			// A new device starts with power on, auto mode, offset 9 (9 + 16 = 25℃), auto fan
			// speed and auto swing.
			air_mode = 0;
			air_tp = 9;
			air_wspeed = 0;
			air_movew = 1;
			btn_close.setSelected(false);
			btn_open.setSelected(true);
			ll_air_control
					.setVisibility(View.VISIBLE);
		}
		tv_mode.setText(setMode(air_mode));
		// temperature is stored as an offset from 16℃
		tv_tp.setText(air_tp + 16 + "℃");
		tv_wspeed.setText(setWindSpeed(air_wspeed));
		tv_movew.setText(setMoveWind(air_movew));
		window.setContentView(view);
		// Back and outside touches are ignored, so only the cancel and confirm buttons close the
		// dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				int dividerId = context.getResources().getIdentifier(
						"android:id/titleDivider", null, null);
				@SuppressWarnings("unused")
				View divider = dialog.findViewById(dividerId);
			} catch (Exception e) {

			}
		}
		dialog.show();
	}

	/**
	 * Takes effect on the next show(); init() need not be called again.
	 */
	public void setDevice(Device device) {
		this.device = device;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setCallBackListener_device(
			CallBackListener_Device callBackListener_device) {
		this.callBackListener_device = callBackListener_device;
	}

	/**
	 * Value 2 maps to manual; 1 and anything else map to auto.
	 */
	private String setMoveWind(int air_movew2) {
		if (air_movew2 == 1) {
			return context.getResources().getString(R.string.air_model_auto);
		} else if (air_movew2 == 2) {
			return context.getResources().getString(
					R.string.air_move_wind_manual);
		} else {
			return context.getResources().getString(R.string.air_model_auto);
		}
	}

	/**
	 * Values 1, 2 and 3 map to low, middle and high; 0 and out-of-range values show auto.
	 */
	private String setWindSpeed(int air_wspeed2) {
		if (air_wspeed2 == 0) {
			return context.getResources().getString(R.string.air_model_auto);
		} else if (air_wspeed2 == 1) {
			return context.getResources()
					.getString(R.string.air_wind_speed_low);
		} else if (air_wspeed2 == 2) {
			return context.getResources().getString(
					R.string.air_wind_speed_middle);
		} else if (air_wspeed2 == 3) {
			return context.getResources().getString(
					R.string.air_wind_speed_high);
		} else {
			return context.getResources().getString(R.string.air_model_auto);
		}
	}

	/**
	 * An out-of-range stored mode shows as auto but stays unchanged in air_mode, and confirm
	 * writes it back as it was.
	 */
	private String setMode(int air_mode2) {
		if (air_mode2 == 0) {
			return context.getResources().getString(R.string.air_model_auto);
		} else if (air_mode2 == 1) {
			return context.getResources().getString(
					R.string.air_model_make_cold);
		} else if (air_mode2 == 2) {
			return context.getResources().getString(
					R.string.air_model_remove_wet);
		} else if (air_mode2 == 3) {
			return context.getResources()
					.getString(R.string.air_model_song_wind);
		} else if (air_mode2 == 4) {
			return context.getResources().getString(
					R.string.air_model_make_hot);
		} else {
			return context.getResources().getString(R.string.air_model_auto);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Edits live only in the fields and button states, so cancelling leaves airDevice
		// untouched and the next show() reloads from the device.
		case R.id.btn_cancle:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_confirm:
			// Fixed keyval and sysflag values are set on every confirm, for new and existing
			// devices alike.
			airDevice.setKeyval(0x00);
			airDevice.setSysflag(0x21);
			// Power follows whichever of the two mutually exclusive buttons is selected.
			if (btn_open.isSelected() && !btn_close.isSelected()) {
				airDevice.setPower(true);
			} else if (!btn_open.isSelected() && btn_close.isSelected()) {
				airDevice.setPower(false);
			}
			// The offset is stored, not the Celsius value; for example, 25℃ is stored as 9.
			airDevice.setTemp(air_tp);
			airDevice.setMode(air_mode);
			airDevice.setSpeed(air_wspeed);
			// Encodes swing as the direction pair that show() decodes: auto gives adirect 3 and
			// mdirect 0, and manual gives adirect 0 and mdirect 3.
			if (air_movew == 1) {
				airDevice.setAdirect(3);
				airDevice.setMdirect(0);
			} else {
				airDevice.setAdirect(0);
				airDevice.setMdirect(3);
			}
			// The listener must be set before confirm is pressed, because it is called without a
			// null check and before the dialog closes.
			callBackListener_device.CallBack(airDevice);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_open:
			btn_close.setSelected(false);
			btn_open.setSelected(true);
			ll_air_control
					.setVisibility(View.VISIBLE);
			break;
		// Hiding the panel keeps the temperature, mode and speed values, and confirm still writes
		// them.
		case R.id.btn_close:
			btn_open.setSelected(false);
			btn_close.setSelected(true);
			ll_air_control
					.setVisibility(View.GONE);
			break;

		case R.id.iv_tp_up:
			// Example: offset 15 steps to 16 and shows 32℃; at 16 the press does nothing.
			if (air_tp < 16) {
				air_tp = air_tp + 1;
				tp = air_tp + 16;
				tv_tp.setText(tp + "℃");
			}
			break;
		case R.id.iv_tp_down:
			// The lower bound 0 corresponds to 16℃.
			if (air_tp > 0) {
				air_tp = air_tp - 1;
				tp = air_tp + 16;
				tv_tp.setText(tp + "℃");
			}
			break;
		case R.id.iv_mode_up:
			// Mode stops at 4; presses beyond the bounds leave the label and array unchanged.
			if (air_mode < 4) {
				air_mode++;
				set_air_array[3] = (byte) air_mode;
				tv_mode.setText(setMode(air_mode));
			}
			break;
		case R.id.iv_mode_down:
			if (air_mode > 0) {
				air_mode--;
				set_air_array[3] = (byte) air_mode;
				tv_mode.setText(setMode(air_mode));
			}
			break;
		case R.id.iv_wspeed_up:
			// Speed stops at 3, which is high.
			if (air_wspeed < 3) {
				air_wspeed++;
				set_air_array[5] = (byte) air_wspeed;
				tv_wspeed.setText(setWindSpeed(air_wspeed));
			}
			break;
		case R.id.iv_wspeed_down:
			if (air_wspeed > 0) {
				air_wspeed--;
				set_air_array[5] = (byte) air_wspeed;
				tv_wspeed.setText(setWindSpeed(air_wspeed));
			}
			break;
		case R.id.iv_movew_up:
			// Swing steps only between 1 and 2, so the fallback branches in setMoveWind are
			// not reached.
			if (air_movew < 2) {
				air_movew++;
				// Indexes 6 and 8 receive the swing value, and index 7 is cleared here but set to
				// 0x03 on the down step.
				set_air_array[6] = (byte) air_movew;
				set_air_array[7] = 0x00;
				set_air_array[8] = (byte) air_movew;
				tv_movew.setText(setMoveWind(air_movew));
			}
			break;
		case R.id.iv_movew_down:
			if (air_movew > 1) {
				air_movew--;
				set_air_array[6] = (byte) air_movew;
				set_air_array[7] = 0x03;
				set_air_array[8] = (byte) air_movew;
				tv_movew.setText(setMoveWind(air_movew));// 自动
			}
			break;
		default:
			break;
		}
	}
}
