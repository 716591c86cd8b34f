/*
 * Shows a centred on/off dialog for a TranDevice and rewrites the two characters at index 10–11 of
 * its devdata string. init() inflates the layout and wires all four buttons to onClick. show()
 * must come after it, because show() casts device to TranDevice, reads the stored state and
 * selects the matching toggle. On confirm, the selected toggle is written back as A1 or A0, and
 * the device goes to CallBackListener_Device before the dialog closes.
 */
package com.prirolia.dialog.scene.air;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

public class AirCentarlDialog implements OnClickListener{

	private Context context;
	private Dialog dialog;
	private Window window;
	private View view;
	private Button btn_cancle;// 取消按钮
	private Button btn_confirm;// 确定按钮
	private Button btn_open;// 开关
	private Button btn_close;// 开关
	/**
	 * When true, the open button is preselected and the confirm label is kept; otherwise the
	 * stored state is shown and the label becomes save.
	 */
	private boolean isNew;
	private Device device;
	private TextView txt_title;
	private TranDevice tranDevice;
	/**
	 * The characters at indices 10 and 11 of devdata, read in show().
	 */
	private String state;
	private CallBackListener_Device callBackListener_device;

	public AirCentarlDialog(Context context, boolean isNew, Device device) {
		super();
		this.context = context;
		this.isNew = isNew;
		this.device = device;
	}

	public void init(){
		// init() must run before show(), because it creates the window and views that show() and
		// onClick use.
		dialog = new Dialog(context);
		window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());
		view = LayoutInflater.from(context).inflate(R.layout.sence_air_centarl_dialog, null);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_open = (Button) view.findViewById(R.id.btn_open);
		btn_close = (Button) view.findViewById(R.id.btn_close);
		txt_title = (TextView) view.findViewById(R.id.txt_title);

		btn_open.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}
	
	public void show(){
		// Throws ClassCastException unless device is a TranDevice, and devdata needs at least 12
		// characters for substring(10, 12).
		tranDevice = (TranDevice) device;
		state = tranDevice.getDevdata().substring(10, 12);
		txt_title.setText(device.getName());
		if (!isNew) {
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}
		
		if (isNew) {
			btn_open.setSelected(true);
			btn_close.setSelected(false);
		} else {
			// Only A1 selects open; any other code, for example A0, selects close.
			if (state.equals("A1")) {
				btn_open.setSelected(true);
				btn_close.setSelected(false);
			} else {
				btn_open.setSelected(false);
				btn_close.setSelected(true);
			}
		}
		// The content is attached on each show, and the dialog closes only through the cancel or
		// confirm buttons.
		window.setContentView(view);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		if (Build.VERSION.SDK_INT >= 14) {
			try {
				int titleDividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
				dialog.findViewById(titleDividerId);
			} catch (Exception e) {
			}
		}
		dialog.show();
	}

	/**
	 * A new device takes effect at the next show(), which is where tranDevice is refreshed.
	 */
	public void setDevice(Device device) {
		this.device = device;
	}
	
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
	
	public void setCallBackListener_device(CallBackListener_Device callBackListener_device) {
		this.callBackListener_device = callBackListener_device;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_open) {	// 开关
			btn_close.setSelected(false);
			btn_open.setSelected(true);
		} else if (id == R.id.btn_close) {	// 开关
			btn_open.setSelected(false);
			btn_close.setSelected(true);
		} else if (id == R.id.btn_cancle) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} else if (id == R.id.btn_confirm) {
            // The state is open only when btn_open is selected and btn_close is not; the branches
            // above keep the two exclusive.
            boolean isOpen = btn_open.isSelected() && !btn_close.isSelected();
            String stateCode = isOpen ? "A1" : "A0";

			// Replaces only characters 10–11, so a devdata holding A0 there becomes A1 when open
			// is chosen.
			StringBuffer stringBuffer = new StringBuffer(tranDevice.getDevdata());
			stringBuffer.replace(10, 12, stateCode);
			tranDevice.setDevdata(stringBuffer.toString());
			// The callback must be set before confirm is tapped; it receives the same tranDevice
			// object, already updated.
			callBackListener_device.CallBack(tranDevice);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
	
}
