/*
 * Edits a light that has two channels, an RGB channel and a CW channel, for a scene in a modal
 * dialog. Power entry 1 belongs to RGB and entry 0 to CW. Open switches on only the tab currently
 * selected, and Close switches off both. Two flags, isrgb for the chosen tab and isopen for power,
 * decide together which of the ll_rgb and ll_cw panels is visible. Mode is kept as digits in
 * tv_mode and stepped by the plus and minus buttons, while the sliders write brightness and
 * frequency when a drag ends. Confirm copies the colour picked in color_view into the device and
 * passes it to the callback.
 */
package com.prirolia.dialog.scene.light;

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
import android.widget.SeekBar;
import android.widget.TextView;

import com.prirolia.custom_view.GetRGBView;
import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.LightRGBDevice;
import com.prirolia.system.R;

public class LightRGBCDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private Context context;
	private boolean isNew;
	private Device device;

	/**
	 * Holds the device cast in show() and is null until then; every handler mutates this object in
	 * place.
	 */
	private LightRGBDevice lightRGBDevice;

	private Window window;
	private Dialog dialog;

	/**
	 * isrgb is true when the RGB tab is selected. isopen is the power state the panels follow.
	 * Both start true on a fresh instance.
	 */
	private boolean isrgb = true;
	private boolean isopen = true;

	private Button btn_open, btn_close, btn_cancle, btn_confirm;
	private ImageButton iv_add, iv_reduce;
	private TextView txt_title, tv_mode;
	private SeekBar seek_light, seek_speed;

	private SeekBar seek_light_cw;
	private Button btn_rgb_switch, btn_cw_switch;
	private LinearLayout ll_rgb, ll_cw;

	private GetRGBView color_view;

	private View view;

	private CallBackListener_Device callBackListener_device;

	public void setCallBackListener_device(CallBackListener_Device callBackListener_device) {
		this.callBackListener_device = callBackListener_device;
	}

	public LightRGBCDialog(Context context, boolean isNew, Device device) {
		this.context = context;
		this.isNew = isNew;
		this.device = device;
	}

	public void init() {
		dialog = new Dialog(context);
		window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());
		// init() must run before show(), which uses the dialog, window and every view found here.
		view = LayoutInflater.from(context).inflate(R.layout.sence_rgb_c_dialog, null);

		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

		iv_add = (ImageButton) view.findViewById(R.id.iv_add);
		iv_reduce = (ImageButton) view.findViewById(R.id.iv_reduce);
		tv_mode = (TextView) view.findViewById(R.id.tv_mode);
		seek_light = (SeekBar) view.findViewById(R.id.seek_light);
		seek_speed = (SeekBar) view.findViewById(R.id.seek_speed);

		btn_open = (Button) view.findViewById(R.id.btn_open);
		btn_close = (Button) view.findViewById(R.id.btn_close);

		color_view = (GetRGBView) view.findViewById(R.id.color_view);

		seek_light_cw = (SeekBar) view.findViewById(R.id.seek_light_cw);
		btn_rgb_switch = (Button) view.findViewById(R.id.btn_rgb_switch);
		btn_cw_switch = (Button) view.findViewById(R.id.btn_cw_switch);

		ll_rgb = (LinearLayout) view.findViewById(R.id.ll_rgb);
		ll_cw = (LinearLayout) view.findViewById(R.id.ll_cw);

		txt_title = (TextView) view.findViewById(R.id.txt_title);

		btn_open.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		iv_add.setOnClickListener(this);
		iv_reduce.setOnClickListener(this);
		btn_rgb_switch.setOnClickListener(this);
		btn_cw_switch.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);

		seek_light.setOnSeekBarChangeListener(this);
		seek_light_cw.setOnSeekBarChangeListener(this);
		seek_speed.setOnSeekBarChangeListener(this);
	}

	public void show() {
		// If device is not a LightRGBDevice, the cast throws ClassCastException.
		lightRGBDevice = (LightRGBDevice) device;

		txt_title.setText(device.getName());

		if (!isNew) {
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}

		if (!isNew) {
			// The tab is picked from entry 1 alone: when RGB is on the RGB tab is chosen, and in
			// every other case the CW tab is chosen, whatever entry 0 holds.
			if (lightRGBDevice.getPower().get(1).isOn()) {
				btn_rgb_switch.setSelected(true);
				btn_cw_switch.setSelected(false);
				isrgb = true;
			} else {
				btn_rgb_switch.setSelected(false);
				btn_cw_switch.setSelected(true);
				isrgb = false;
			}
			if (isrgb) {
				if (lightRGBDevice.getPower().get(1).isOn()) {
					btn_open.setSelected(true);
					btn_close.setSelected(false);
					ll_rgb.setVisibility(View.VISIBLE);
					ll_cw.setVisibility(View.GONE);
					isopen = true;
				} else {
					btn_open.setSelected(false);
					btn_close.setSelected(true);
					ll_rgb.setVisibility(View.GONE);
					ll_cw.setVisibility(View.GONE);
					isopen = false;

				}
			} else {
				// On the CW tab, power follows entry 0. If it is off, both panels are hidden and
				// isopen is false.
				if (lightRGBDevice.getPower().get(0).isOn()) {
					btn_open.setSelected(true);
					btn_close.setSelected(false);
					ll_rgb.setVisibility(View.GONE);
					ll_cw.setVisibility(View.VISIBLE);
					isopen = true;
				} else {
					btn_open.setSelected(false);
					btn_close.setSelected(true);
					ll_rgb.setVisibility(View.GONE);
					ll_cw.setVisibility(View.GONE);
					isopen = false;

				}
			}

			// tv_mode is later parsed back by the plus and minus buttons, so it must hold a plain
			// integer. seek_light shows brightness2 for RGB, and seek_light_cw shows brightness1
			// for CW.
			tv_mode.setText(String.valueOf(lightRGBDevice.getMode()));
			seek_light.setProgress(lightRGBDevice.getBrightness2());
			seek_speed.setProgress(lightRGBDevice.getFreq());

			seek_light_cw.setProgress(lightRGBDevice.getBrightness1());
		} else {
			// A new entry writes nothing to the device here. Neither power button is selected,
			// mode shows 1 and all three sliders show 7. These values reach the device only
			// through later clicks or drags. isopen keeps its current value, so switching tabs
			// still reveals a panel.
			isrgb = true;
			btn_rgb_switch.setSelected(true);
			btn_cw_switch.setSelected(false);
			btn_open.setSelected(false);
			btn_close.setSelected(false);

			seek_light.setProgress(7);
			seek_speed.setProgress(7);
			seek_light_cw.setProgress(7);

			ll_rgb.setVisibility(View.VISIBLE);
			ll_cw.setVisibility(View.GONE);

			tv_mode.setText(String.valueOf(1));
			seek_light.setProgress(7);
			seek_speed.setProgress(7);
			seek_light_cw.setProgress(7);
		}

		window.setContentView(view);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
				dialog.findViewById(dividerId);
			} catch (Exception e) {

			}
		}
		dialog.show();
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_rgb_switch:
			btn_rgb_switch.setSelected(true);
			btn_cw_switch.setSelected(false);
			// Switching tabs changes only which panel is visible and leaves device power alone;
			// power changes only on Open or Close.
			if (isopen) {
				ll_rgb.setVisibility(View.VISIBLE);
				ll_cw.setVisibility(View.GONE);
			} else {
				ll_cw.setVisibility(View.GONE);
				ll_rgb.setVisibility(View.GONE);
			}
			isrgb = true;
			break;
		case R.id.btn_cw_switch:
			btn_rgb_switch.setSelected(false);
			btn_cw_switch.setSelected(true);
			if (isopen) {
				ll_rgb.setVisibility(View.GONE);
				ll_cw.setVisibility(View.VISIBLE);
			} else {
				ll_cw.setVisibility(View.GONE);
				ll_rgb.setVisibility(View.GONE);
			}
			isrgb = false;
			break;
		case R.id.btn_open:
			btn_open.setSelected(true);
			btn_close.setSelected(false);
			isopen = true;
			// After Open exactly one channel is on: the selected one is set on and the other is
			// set off.
			if (isrgb) {
				lightRGBDevice.getPower().get(0).setOn(false);
				lightRGBDevice.getPower().get(1).setOn(true);
				ll_rgb.setVisibility(View.VISIBLE);
				ll_cw.setVisibility(View.GONE);
			} else {
				lightRGBDevice.getPower().get(0).setOn(true);
				lightRGBDevice.getPower().get(1).setOn(false);
				ll_cw.setVisibility(View.VISIBLE);
				ll_rgb.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_close:
			btn_open.setSelected(false);
			btn_close.setSelected(true);
			isopen = false;
			// Close turns both entries off, whichever tab is selected.
			lightRGBDevice.getPower().get(0).setOn(false);
			lightRGBDevice.getPower().get(1).setOn(false);

			ll_cw.setVisibility(View.GONE);
			ll_rgb.setVisibility(View.GONE);
			break;
		case R.id.iv_add:
			// parseInt throws NumberFormatException if tv_mode ever holds text that is not a
			// number.
			int mode_a = Integer.parseInt(tv_mode.getText().toString().trim());

			// 模式到15后回到0
			if (mode_a != 15) {
				mode_a = mode_a + 1;
			} else {
				mode_a = 0;
			}

			tv_mode.setText(String.valueOf(mode_a));
			lightRGBDevice.setMode(mode_a);
			break;
		case R.id.iv_reduce:
			int mode_b = Integer.parseInt(tv_mode.getText().toString().trim());

			// Minus stops at 0 and does not wrap: 1 becomes 0, and at 0 neither the label nor the
			// device mode changes.
			if (mode_b != 0) {
				mode_b = mode_b - 1;
				tv_mode.setText(String.valueOf(mode_b));
				lightRGBDevice.setMode(mode_b);
			}
			break;
		// Cancel closes the dialog without calling back, but power, mode and slider changes were
		// already written to the device object.
		case R.id.btn_cancle:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_confirm:

			// The colour is copied from color_view only here, so picking a colour without
			// confirming never alters the device. Indexes 0, 1 and 2 of getRGB() go to R, G and B.
			lightRGBDevice.setR(color_view.getRGB()[0]);
			lightRGBDevice.setG(color_view.getRGB()[1]);
			lightRGBDevice.setB(color_view.getRGB()[2]);

			// Throws NullPointerException unless setCallBackListener_device was called first.
			callBackListener_device.CallBack(lightRGBDevice);

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		seekBar.setProgress(progress);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The three sliders share this listener. seek_light writes brightness2, seek_light_cw
		// writes brightness1 and seek_speed writes freq, each once per finished drag.
		switch (seekBar.getId()) {
		case R.id.seek_light:
			lightRGBDevice.setBrightness2(seekBar.getProgress());
			break;
		case R.id.seek_light_cw:
			lightRGBDevice.setBrightness1(seekBar.getProgress());
			break;
		case R.id.seek_speed:
			lightRGBDevice.setFreq(seekBar.getProgress());

			break;
		default:
			break;
		}
	}
}
