/*
 * Edits a single-channel RGB light as a scene entry in a modal dialog. init inflates the layout
 * and registers this object as listener for the buttons and both sliders. show loads the device
 * state or defaults into the views before opening, so init must come first. One power flag on the
 * LightRGBDevice decides whether the color, brightness, mode and speed rows and the three
 * separator views are shown or gone. Clicks and released sliders write straight into that device
 * object, and confirm adds the picked color and passes the object to the callback.
 */
package com.prirolia.dialog.scene.light;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.prirolia.custom_view.GetRGBView;
import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.LightRGBDevice;
import com.prirolia.system.R;

public class LightRGBDialog implements OnClickListener, OnSeekBarChangeListener {

	private Context context;
	private Dialog dialog;
	private Window window;
	private View view, view_01, view_02, view_03;

	private Button btn_open, btn_close, btn_cancle, btn_confirm;

	private ImageButton iv_add, iv_reduce;
	/**
	 * tv_mode is a Button here, but it holds the mode number as text that iv_add and iv_reduce
	 * parse.
	 */
	private Button tv_mode;

	private SeekBar seek_light, seek_speed;

	private RelativeLayout layout_color, layout_mode;
	private LinearLayout layout_light, layout_speed;

	private LightRGBDevice lightRGBDevice;
	/**
	 * When false, show loads the device's values and relabels the confirm button with the save
	 * string; when true, show writes defaults into the device.
	 */
	private boolean isNew;
	
	private GetRGBView color_view;
	private Device device;
	
	private CallBackListener_Device callBackListener_device;

	private TextView txt_title;
	
	public LightRGBDialog(Context context, boolean isNew, Device device) {
		this.context = context;
		this.isNew = isNew;
		this.device = device;
	}

	/**
	 * requestFeature has to run before content is set on the window, so the title is dropped here
	 * and setContentView waits until show.
	 */
	public void init() {
		dialog = new Dialog(context);
		window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());
		view = LayoutInflater.from(this.context).inflate(R.layout.sence_rgb_dialog, null);
		btn_open = (Button) view.findViewById(R.id.btn_open);
		btn_close = (Button) view.findViewById(R.id.btn_close);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		iv_add = (ImageButton) view.findViewById(R.id.iv_add);
		iv_reduce = (ImageButton) view.findViewById(R.id.iv_reduce);
		seek_light = (SeekBar) view.findViewById(R.id.seek_light);
		seek_speed = (SeekBar) view.findViewById(R.id.seek_speed);
		tv_mode = (Button) view.findViewById(R.id.tv_mode);
		color_view = (GetRGBView) view.findViewById(R.id.color_view);
		
		layout_color = (RelativeLayout) view.findViewById(R.id.layout_color);
		layout_light = (LinearLayout) view.findViewById(R.id.layout_light);
		layout_mode = (RelativeLayout) view.findViewById(R.id.layout_mode);
		layout_speed = (LinearLayout) view.findViewById(R.id.layout_speed);
		view_01 = view.findViewById(R.id.view_01);
		view_02 = view.findViewById(R.id.view_02);
		view_03 = view.findViewById(R.id.view_03);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		
		btn_open.setOnClickListener(this);
		btn_close.setOnClickListener(this);

		iv_add.setOnClickListener(this);
		iv_reduce.setOnClickListener(this);

		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);

		seek_speed.setOnSeekBarChangeListener(this);
		seek_light.setOnSeekBarChangeListener(this);

	}

	public void show() {

		// The cast throws ClassCastException unless the device is a LightRGBDevice set through the
		// constructor or setDevice.
		lightRGBDevice = (LightRGBDevice) device;
		
		txt_title.setText(device.getName());
		if(!isNew){
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}
		if (!isNew) {
			

			// The power flag alone decides visibility: on shows all four rows and the three views,
			// off hides all seven.
			if (lightRGBDevice.isPower()) {
				
				btn_open.setSelected(true);
				btn_close.setSelected(false);
				layout_color.setVisibility(View.VISIBLE);
				layout_light.setVisibility(View.VISIBLE);
				layout_mode.setVisibility(View.VISIBLE);
				layout_speed.setVisibility(View.VISIBLE);
				view_01.setVisibility(View.VISIBLE);
				view_02.setVisibility(View.VISIBLE);
				view_03.setVisibility(View.VISIBLE);
				
			} else {
				btn_open.setSelected(false);
				btn_close.setSelected(true);
				layout_color.setVisibility(View.GONE);
				layout_light.setVisibility(View.GONE);
				layout_mode.setVisibility(View.GONE);
				layout_speed.setVisibility(View.GONE);
				view_01.setVisibility(View.GONE);
				view_02.setVisibility(View.GONE);
				view_03.setVisibility(View.GONE);
			}
			
			// In edit mode the mode label, brightness and speed are restored from the device.
			tv_mode.setText(String.valueOf(lightRGBDevice.getMode()));
			seek_light.setProgress(lightRGBDevice.getBrightness2());
			seek_speed.setProgress(lightRGBDevice.getFreq());

		} else {
			// A new scene starts powered on, with brightness and speed at 7. All rows are shown.
			lightRGBDevice.setPower(true);
			btn_open.setSelected(true);
			btn_close.setSelected(false);
			layout_color.setVisibility(View.VISIBLE);
			layout_light.setVisibility(View.VISIBLE);
			layout_mode.setVisibility(View.VISIBLE);
			layout_speed.setVisibility(View.VISIBLE);
			view_01.setVisibility(View.VISIBLE);
			view_02.setVisibility(View.VISIBLE);
			view_03.setVisibility(View.VISIBLE);
			
			seek_light.setProgress(7);
			seek_speed.setProgress(7);
			// These setters put the defaults into the device as well as onto the sliders, so
			// confirming without touching the sliders still sends brightness 7 and frequency 7.
			lightRGBDevice.setBrightness2(7);
			lightRGBDevice.setFreq(7);
		}
		window.setContentView(this.view);
		// Neither the back key nor an outside touch closes the dialog, so the user leaves through
		// cancel or confirm.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				int titleDividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
				dialog.findViewById(titleDividerId);
			} catch (Exception e) { // Ignore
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
	
	public void setCallBackListener_device(
			CallBackListener_Device callBackListener_device) {
		this.callBackListener_device = callBackListener_device;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel skips the callback, but power, mode and slider values already written into
		// lightRGBDevice stay in that object.
		case R.id.btn_cancle:
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			break;
		case R.id.btn_open:
			btn_open.setSelected(true);
			btn_close.setSelected(false);
			// Open and close set the device power immediately and toggle the same seven views that
			// show does.
			lightRGBDevice.setPower(true);
			layout_color.setVisibility(View.VISIBLE);
			layout_light.setVisibility(View.VISIBLE);
			layout_mode.setVisibility(View.VISIBLE);
			layout_speed.setVisibility(View.VISIBLE);
			view_01.setVisibility(View.VISIBLE);
			view_02.setVisibility(View.VISIBLE);
			view_03.setVisibility(View.VISIBLE);
			break;

		case R.id.btn_close:
			btn_open.setSelected(false);
			btn_close.setSelected(true);
			
			lightRGBDevice.setPower(false);
			
			layout_color.setVisibility(View.GONE);
			layout_light.setVisibility(View.GONE);
			layout_mode.setVisibility(View.GONE);
			layout_speed.setVisibility(View.GONE);
			view_01.setVisibility(View.GONE);
			view_02.setVisibility(View.GONE);
			view_03.setVisibility(View.GONE);
			break;
		case R.id.iv_reduce:
			// The mode is parsed from the button text and stops at 0, for example 5 becomes 4 and
			// 0 stays 0.
			int mode_reduce = Integer.parseInt(tv_mode.getText().toString()
					.trim());
			if (mode_reduce != 0) {
				tv_mode.setText(String.valueOf(mode_reduce - 1));
				lightRGBDevice.setMode(mode_reduce - 1);
			}
			break;
		case R.id.iv_add:
			// For example 14 becomes 15, and 15 becomes 0.
			int mode_add = Integer.parseInt(tv_mode.getText().toString().trim());
			// wraps from the last mode (15) back to 0
			mode_add = mode_add == 15 ? 0 : mode_add + 1;
			tv_mode.setText(String.valueOf(mode_add));
			lightRGBDevice.setMode(mode_add);
			break;
		case R.id.btn_confirm:
			// Red, green and blue come from getRGB indexes 0, 1 and 2; callBackListener_device
			// must be set before confirm, since it is called without a null check.
			lightRGBDevice.setR(color_view.getRGB()[0]);
			lightRGBDevice.setG(color_view.getRGB()[1]);
			lightRGBDevice.setB(color_view.getRGB()[2]);
			
			callBackListener_device.CallBack(lightRGBDevice);
			
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		seekBar.setProgress(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Values reach the device only when the user releases a slider; seek_light feeds
		// brightness2 and seek_speed feeds the frequency.
		switch (seekBar.getId()) {
		case R.id.seek_light:
			lightRGBDevice.setBrightness2(seekBar.getProgress());
			break;
		case R.id.seek_speed:
			lightRGBDevice.setFreq(seekBar.getProgress());
			break;
		}
	}
}
