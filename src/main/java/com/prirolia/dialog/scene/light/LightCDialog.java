/*
 * Lets the user set the power and brightness of a single-channel light for a scene, inside a modal
 * dialog. The caller constructs it with a context, a new-entry flag and a device, then calls
 * init() to inflate sence_c_dialog and attach the listeners. After that it calls show(), which
 * casts the device to LightCDevice and fills the controls from that device or from defaults. Power
 * clicks and finished slider drags write into that same device object. Confirm passes the object
 * to the registered CallBackListener_Device and closes the dialog.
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
import com.prirolia.protocol.object.device.LightCDevice;
import com.prirolia.system.R;

public class LightCDialog implements View.OnClickListener,SeekBar.OnSeekBarChangeListener {

	private Context context;
	private boolean isNew;
	/**
	 * This is the same object as device, cast in show(). It stays null until show() runs, so the
	 * click and slider handlers depend on show() having been called.
	 */
	private LightCDevice lightCDevice;
	private Window window;
	private Dialog dialog;
	
	private Button btn_open,btn_close,btn_cancle,btn_confirm;
	private SeekBar seek_light;
	private TextView txt_title;
	
	private Device device;
	private View view;
	
	private LinearLayout layout_light;
	
	/**
	 * The constructor only stores its arguments; no dialog or views exist until init() runs.
	 */
	public LightCDialog(Context context,boolean isNew,Device device) {
		this.context=context;
		this.isNew=isNew;
		this.device=device;
	}

	public void init(){
		dialog = new Dialog(context);
		window = dialog.getWindow();
		// This has to run before window.setContentView in show(), because Android rejects feature
		// requests once content has been added.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());
		view = LayoutInflater.from(context).inflate(R.layout.sence_c_dialog, null);
		btn_open = (Button) view.findViewById(R.id.btn_open);
		btn_close = (Button) view.findViewById(R.id.btn_close);
		seek_light = (SeekBar) view.findViewById(R.id.seek_light);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		layout_light=(LinearLayout) view.findViewById(R.id.layout_light);
		txt_title=(TextView) view.findViewById(R.id.txt_title);
		
		btn_open.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		seek_light.setOnSeekBarChangeListener(this);
	}
	/**
	 * Requires init() to have run first, since it uses the dialog, window and views created there.
	 * If device is not a LightCDevice, the cast throws ClassCastException.
	 */
	public void show() {
		lightCDevice=(LightCDevice) device;
		txt_title.setText(device.getName());
		
		if(!isNew){
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}
		
		// For an existing entry the controls only mirror the device, and nothing is written back
		// unless the user acts.
		if(!isNew){
			if(lightCDevice.isPower()){
				btn_open.setSelected(true);
				btn_close.setSelected(false);
				layout_light.setVisibility(View.VISIBLE);
			}else{
				
				btn_open.setSelected(false);
				btn_close.setSelected(true);
				layout_light.setVisibility(View.GONE);
				
			}
			seek_light.setProgress(lightCDevice.getLight());
		}else{
			// A new scene entry starts powered on with brightness 7. The power flag and the
			// brightness are both written here.
			lightCDevice.setPower(true);
			btn_open.setSelected(true);
			btn_close.setSelected(false);
			layout_light.setVisibility(View.VISIBLE);
			seek_light.setProgress(7);
			lightCDevice.setLight(seek_light.getProgress());
		}
		
		window.setContentView(view);
		
		// Only Cancel or Confirm can close the dialog; the back key and taps outside it are
		// ignored.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				// 获取Divider的Id  
				int dividerId =context.getResources().getIdentifier("android:id/titleDivider", null, null);  
				// 获取Divider  
				dialog.findViewById(dividerId);
			} catch (Exception e) {
			
			}
		}
		dialog.show();
	}
	/**
	 * Takes effect on the next show(), which casts the new device again.
	 */
	public void setDevice(Device device) {
		this.device = device;
	}
	
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
	
	private CallBackListener_Device callBackListener_device;
	
	public void setCallBackListener_device(
			CallBackListener_Device callBackListener_device) {
		this.callBackListener_device = callBackListener_device;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_open:
			btn_open.setSelected(true);
			btn_close.setSelected(false);
			lightCDevice.setPower(true);
			layout_light.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_close:
			btn_open.setSelected(false);
			btn_close.setSelected(true);
			lightCDevice.setPower(false);
			layout_light.setVisibility(View.GONE);
			break;
		// Cancel only dismisses the dialog, so power or brightness changed during this session
		// stays on the device object.
		case R.id.btn_cancle:
			if(dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
			}
			break;
		case R.id.btn_confirm:
			// Throws NullPointerException unless setCallBackListener_device was called before
			// Confirm is pressed.
			callBackListener_device.CallBack(lightCDevice);
			
			if(dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		seekBar.setProgress(progress);
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The brightness reaches the device only when a drag ends, not on each progress step.
		lightCDevice.setLight(seekBar.getProgress());
	}
}
