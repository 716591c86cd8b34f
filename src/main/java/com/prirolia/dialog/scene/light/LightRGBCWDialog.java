/*
 * Edits one RGB+CW light as a scene entry in a modal dialog. init inflates the layout and wires
 * every button and slider to this object. show then copies the device state, or defaults for a new
 * entry, into the views and opens the dialog, so init must run before show. The device's power
 * list works as two channels: entry 1 for the RGB tab and entry 0 for the CW tab, while the isrgb
 * and isopen flags pick which panel is visible. Clicks and released sliders write straight into
 * the same LightRGBDevice object, and confirm adds the picked color and hands that object to the
 * callback.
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
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.prirolia.custom_view.GetRGBView;
import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.LightRGBDevice;
import com.prirolia.system.R;

/**
 * The class acts as its own click and slider listener, so both callbacks branch on the id of the
 * view that fired.
 */
public class LightRGBCWDialog implements OnClickListener, OnSeekBarChangeListener {

	private Context context;
	private Dialog dialog;
	private Window window;
	private View view;

	private Button btn_cancle,btn_confirm,btn_open,btn_close;
	private Button btn_rgb_switch,btn_cw_switch;

	private ImageButton iv_add, iv_reduce;
	private TextView tv_mode,txt_title;

	private SeekBar seek_light, seek_speed,seek_light_cw,seek_color_temp;

	private LinearLayout ll_rgb,ll_cw;

	private LightRGBDevice lightRGBDevice;
	/**
	 * isrgb tells which tab is chosen and isopen whether the light is on; onClick uses both to
	 * decide which panel to show and which power entry to turn on.
	 */
	private boolean isrgb = true;
	private boolean isopen = true;
	/**
	 * When false, show loads the device's values and relabels the confirm button with the save
	 * string; when true, show fills in defaults.
	 */
	private boolean isNew;
	
	private GetRGBView color_view;
	private Device device;
	
	private CallBackListener_Device callBackListener_device;

	/**
	 * Only stores the arguments; no views exist until init runs.
	 */
	public LightRGBCWDialog(Context context, boolean isNew, Device device) {
		this.context = context;
		this.isNew = isNew;
		this.device = device;
	}

	/**
	 * requestFeature has to run before any content is set on the window, which is why the title is
	 * dropped here and setContentView waits until show.
	 */
	public void init() {
		dialog = new Dialog(context);
		window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());
		view = LayoutInflater.from(this.context).inflate(R.layout.sence_rgb_cw_dialog, null);
		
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
		
		seek_light_cw = (SeekBar)view.findViewById(R.id.seek_light_cw);
		seek_color_temp = (SeekBar)view.findViewById(R.id.seek_color_temp);
		btn_rgb_switch = (Button)view.findViewById(R.id.btn_rgb_switch);
		btn_cw_switch = (Button)view.findViewById(R.id.btn_cw_switch);
		ll_rgb = (LinearLayout)view.findViewById(R.id.ll_rgb);
		ll_cw = (LinearLayout)view.findViewById(R.id.ll_cw);
		txt_title = (TextView)view.findViewById(R.id.txt_title);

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
		seek_color_temp.setOnSeekBarChangeListener(this);
		
	}

	public void show() {
		// The cast throws ClassCastException unless the device is a LightRGBDevice; it must be set
		// through the constructor or setDevice before show.
		lightRGBDevice = (LightRGBDevice) device;
		txt_title.setText(device.getName());
		if(!isNew){
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}
		if (!isNew) {
			// Power entry 1 being on selects the RGB tab; any other state selects the CW tab,
			// including when entry 0 is off too.
			if(lightRGBDevice.getPower().get(1).isOn()){
				btn_rgb_switch.setSelected(true);
				btn_cw_switch.setSelected(false);
				isrgb = true;
			}else{
				btn_rgb_switch.setSelected(false);
				btn_cw_switch.setSelected(true);
				isrgb = false;
			}
			if(isrgb){
				if(lightRGBDevice.getPower().get(1).isOn()){
					btn_open.setSelected(true);
					btn_close.setSelected(false);
					ll_rgb.setVisibility(View.VISIBLE);
					ll_cw.setVisibility(View.GONE);
					isopen = true;
				}else{
					btn_open.setSelected(false);
					btn_close.setSelected(true);
					ll_rgb.setVisibility(View.GONE);
					ll_cw.setVisibility(View.GONE);
					isopen = false;
				}
			}else{
				// On the CW tab, entry 0 decides open or closed, so with both entries off the
				// dialog shows CW selected, closed, and both panels hidden.
				if(lightRGBDevice.getPower().get(0).isOn()){
					btn_open.setSelected(true);
					btn_close.setSelected(false);
					ll_rgb.setVisibility(View.GONE);
					ll_cw.setVisibility(View.VISIBLE);
					isopen = true;
				}else{
					btn_open.setSelected(false);
					btn_close.setSelected(true);
					ll_rgb.setVisibility(View.GONE);
					ll_cw.setVisibility(View.GONE);
					isopen = false;
				}
			}
			
			// Each slider shows its stored value: brightness2 for RGB, brightness1 for CW, plus
			// frequency and color temperature.
			tv_mode.setText(String.valueOf(lightRGBDevice.getMode()));
			seek_light.setProgress(lightRGBDevice.getBrightness2());
			seek_speed.setProgress(lightRGBDevice.getFreq());
			seek_light_cw.setProgress(lightRGBDevice.getBrightness1());
			seek_color_temp.setProgress(lightRGBDevice.getColortemp());
			
		} else {
			// A new entry starts on the RGB tab, open, at mode 1, with sliders at 7 and color
			// temperature at 60; these reach the device only when a slider is released or a mode
			// button is pressed.
			isrgb = true;
			btn_rgb_switch.setSelected(true);
			btn_cw_switch.setSelected(false);
			btn_open.setSelected(true);
			btn_close.setSelected(false);
			ll_rgb.setVisibility(View.VISIBLE);
			ll_cw.setVisibility(View.GONE);
			
			tv_mode.setText(String.valueOf(1));
			seek_light.setProgress(7);
			seek_speed.setProgress(7);
			seek_light_cw.setProgress(7);
			seek_color_temp.setProgress(60);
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
		// Cancel skips the callback, but values already written into lightRGBDevice by earlier
		// clicks and sliders stay in that object.
		case R.id.btn_cancle:
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			break;
		case R.id.btn_open:
			btn_open.setSelected(true);
			btn_close.setSelected(false);
			isopen = true;
			// Opening powers exactly one channel, entry 1 for RGB or entry 0 for CW, and sets the
			// other entry off.
			if(isrgb){
				lightRGBDevice.getPower().get(0).setOn(false);
				lightRGBDevice.getPower().get(1).setOn(true);
				ll_cw.setVisibility(View.GONE);
				ll_rgb.setVisibility(View.VISIBLE);
			}else{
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
			// Closing turns both power entries off and hides both panels whichever tab is chosen.
			lightRGBDevice.getPower().get(0).setOn(false);
			lightRGBDevice.getPower().get(1).setOn(false);
			ll_cw.setVisibility(View.GONE);
			ll_rgb.setVisibility(View.GONE);
			break;
		case R.id.btn_rgb_switch:
			btn_rgb_switch.setSelected(true);
			btn_cw_switch.setSelected(false);
			// Switching tabs changes only isrgb and the panels; the power entries are rewritten
			// only when open is pressed again.
			if(isopen){
				ll_rgb.setVisibility(View.VISIBLE);
				ll_cw.setVisibility(View.GONE);
			}else{
				ll_cw.setVisibility(View.GONE);
				ll_rgb.setVisibility(View.GONE);
			}
			
			isrgb = true;
			break;
		case R.id.btn_cw_switch:
			btn_rgb_switch.setSelected(false);
			btn_cw_switch.setSelected(true);
			if(isopen){
				ll_cw.setVisibility(View.VISIBLE);
				ll_rgb.setVisibility(View.GONE);
			}else{
				ll_cw.setVisibility(View.GONE);
				ll_rgb.setVisibility(View.GONE);
			}
			
			isrgb = false;
			break;
		case R.id.iv_reduce:
			// The mode is read back from the label text, so the label holds the current value; it
			// stops at 0, for example 5 becomes 4 and 0 stays 0.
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

			// getRGB is read at indexes 0, 1 and 2 as red, green and blue before the callback;
			// callBackListener_device must be set through its setter first, since it is called
			// without a null check.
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
		// Values reach the device only when the user releases a slider, not on each progress
		// change; seek_light feeds brightness2 and seek_light_cw feeds brightness1.
		switch (seekBar.getId()) {
		case R.id.seek_color_temp:
			lightRGBDevice.setColortemp(seekBar.getProgress());
			break;
		case R.id.seek_light:
			lightRGBDevice.setBrightness2(seekBar.getProgress());
			break;
		case R.id.seek_light_cw:
			lightRGBDevice.setBrightness1(seekBar.getProgress());
			break;
		case R.id.seek_speed:
			lightRGBDevice.setFreq(seekBar.getProgress());
			break;
		}
	}
}
