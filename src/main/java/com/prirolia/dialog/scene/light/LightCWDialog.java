/*
 * Edits a two-slider light for a scene in a modal dialog: on/off, brightness and colour
 * temperature. As with the other dialogs, init() builds sence_cw_dialog and attaches listeners,
 * and show() must follow it. show() casts the device to LightCWDevice and loads the buttons and
 * sliders either from it or from fixed defaults. Open and Close toggle power and show or hide both
 * slider rows together. Each slider writes its own field when a drag ends. Confirm hands the same
 * mutated device object to the callback.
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.LightCWDevice;
import com.prirolia.system.R;

public class LightCWDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private Context context;
	private boolean isNew;
	private Device device;

	private Window window;
	private Dialog dialog;

	private Button btn_open, btn_close, btn_cancle, btn_confirm;
	private SeekBar seek_light, seek_color_temp;
	private TextView txt_title;

	private LinearLayout layout_brightness, layout_temperature;

	/**
	 * Set by the cast in show() and null before then; every handler that follows writes into it.
	 */
	private LightCWDevice lightCWDevice;
	private View view;

	private CallBackListener_Device callBackListener_device;

	public void setCallBackListener_device(CallBackListener_Device callBackListener_device) {
		this.callBackListener_device = callBackListener_device;
	}

	public LightCWDialog(Context context, boolean isNew, Device device) {
		this.context = context;
		this.isNew = isNew;
		this.device = device;
	}

	public void init() {
		dialog = new Dialog(context);
		window = dialog.getWindow();
		// Must come before setContentView in show(); Android throws if a window feature is
		// requested after content is set.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());

		view = LayoutInflater.from(context).inflate(R.layout.sence_cw_dialog, null);

		btn_open = (Button) view.findViewById(R.id.btn_open);
		btn_close = (Button) view.findViewById(R.id.btn_close);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		seek_light = (SeekBar) view.findViewById(R.id.seek_light);
		seek_color_temp = (SeekBar) view.findViewById(R.id.seek_color_temp);
		layout_brightness = (LinearLayout) view.findViewById(R.id.layout_brightness);
		layout_temperature = (LinearLayout) view.findViewById(R.id.layout_temperature);
		txt_title = (TextView) view.findViewById(R.id.txt_title);

		btn_open.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		seek_color_temp.setOnSeekBarChangeListener(this);
		seek_light.setOnSeekBarChangeListener(this);
	}

	/**
	 * Requires init() first. The device must be a LightCWDevice, otherwise the cast throws
	 * ClassCastException.
	 */
	public void show() {
		lightCWDevice = (LightCWDevice) device;

		txt_title.setText(device.getName());
		
		if(!isNew){
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}

		// Existing entries copy power, brightness and colour temperature into the controls without
		// writing anything back to the device.
		if (!isNew) {
			if (lightCWDevice.isPower()) {
				btn_open.setSelected(true);
				btn_close.setSelected(false);
				
				layout_brightness.setVisibility(View.VISIBLE);
				layout_temperature.setVisibility(View.VISIBLE);
			} else {
				btn_open.setSelected(false);
				btn_close.setSelected(true);
				
				// When power is off, both rows are hidden, but their slider positions are still
				// loaded below, so turning power on shows the stored values.
				layout_brightness.setVisibility(View.GONE);
				layout_temperature.setVisibility(View.GONE);
			}
			seek_light.setProgress(lightCWDevice.getBrightness());
			seek_color_temp.setProgress(lightCWDevice.getColortemp());
		} else {
			// Defaults for a new entry are power on, brightness 7 and colour temperature 60. All
			// three are written to the device; dragging a slider later replaces its value.
			btn_open.setSelected(true);
			btn_close.setSelected(false);
			layout_brightness.setVisibility(View.VISIBLE);
			layout_temperature.setVisibility(View.VISIBLE);
			seek_light.setProgress(7);
			seek_color_temp.setProgress(60);
			lightCWDevice.setPower(true);
			lightCWDevice.setBrightness(7);
			lightCWDevice.setColortemp(60);
		};
		
		window.setContentView(view);
		// Back presses and outside taps are ignored, so the user must pick Cancel or Confirm.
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

	/**
	 * Takes effect only on the next show().
	 */
	public void setDevice(Device device) {
		this.device = device;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_open:
			btn_open.setSelected(true);
			btn_close.setSelected(false);
			lightCWDevice.setPower(true);
			
			layout_brightness.setVisibility(View.VISIBLE);
			layout_temperature.setVisibility(View.VISIBLE);
			break;
		// Close only clears the power flag; the stored brightness and colour temperature stay on
		// the device.
		case R.id.btn_close:
			btn_open.setSelected(false);
			btn_close.setSelected(true);
			lightCWDevice.setPower(false);
			
			layout_brightness.setVisibility(View.GONE);
			layout_temperature.setVisibility(View.GONE);
			break;
		// Cancel closes the dialog without calling back, yet any setter already called during this
		// session has changed the device object.
		case R.id.btn_cancle:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_confirm:
			// Throws NullPointerException unless setCallBackListener_device was called earlier.
			callBackListener_device.CallBack(lightCWDevice);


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
		// Both sliders share this listener, so the view id picks the field. seek_color_temp writes
		// colortemp and seek_light writes brightness, each once per finished drag.
		switch (seekBar.getId()) {
		case R.id.seek_color_temp:
			lightCWDevice.setColortemp(seekBar.getProgress());;
			break;
		case R.id.seek_light:
			lightCWDevice.setBrightness(seekBar.getProgress());
			break;
		default:
			break;
		}
	}
}
