/*
 * Shows a modal, title-less dialog for switching one Device's power on or off. The constructor
 * only stores its arguments, so init() must build the dialog and find its views before show()
 * fills them from the Device and displays it. The open and close buttons write power straight into
 * the Device object. Confirm passes that same object to the CallBackListener_Device and dismisses.
 * Cancel only dismisses, so any power changes already made on the object remain.
 */
package com.prirolia.dialog.scene.road;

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
import com.prirolia.system.R;

public class RoadSingleDialog implements OnClickListener {
	private Context context;
	private Window window;
	private Dialog dialog;
	private boolean isNew;
	private Device device;
	private View view;
	private Button btn_cancle, btn_confirm, btn_open, btn_close;
	private TextView txt_title;
	private CallBackListener_Device callBackListener_device;

	public RoadSingleDialog(Context context, boolean isNew, Device device) {
		super();
		this.context = context;
		this.isNew = isNew;
		this.device = device;
	}

	public void init() {
		dialog = new Dialog(context);
		window = dialog.getWindow();
		// requestFeature has to come before the window gets content, which here happens only in
		// show(); Android rejects the request afterwards.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());
		view = LayoutInflater.from(context).inflate(R.layout.sence_normal_dialog, null);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_open = (Button) view.findViewById(R.id.btn_open);
		btn_close = (Button) view.findViewById(R.id.btn_close);
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_open.setOnClickListener(this);
		btn_close.setOnClickListener(this);
	}

	public void show() {
		txt_title.setText(device.getName());
		// When editing an existing device, the confirm button is relabelled with the save string;
		// for a new one the layout's own label stays.
		if (!isNew) {
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}
		if (!isNew) {
			if (device.isPower()) {
				btn_open.setSelected(true);
				btn_close.setSelected(false);
			} else {
				btn_open.setSelected(false);
				btn_close.setSelected(true);
			}
		} else {
			// A new device is preset to powered on, and this is written into the Device itself, so
			// confirming without touching the buttons reports power true.
			device.setPower(true);
			btn_open.setSelected(true);
			btn_close.setSelected(false);
		}
		window.setContentView(view);
		// Neither the back key nor a touch outside closes the dialog, which leaves cancel and
		// confirm as the only ways out.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		if (Build.VERSION.SDK_INT >= 14) {
			try {
				int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
				dialog.findViewById(dividerId);
			} catch (Exception e) {
			}
		}
		dialog.show();
	}

	/**
	 * Takes effect at the next show(), which reads the name and power from this object.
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
		switch (v.getId()) {
		case R.id.btn_cancle:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_confirm:
			callBackListener_device.CallBack(device);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_open:
			btn_open.setSelected(true);
			btn_close.setSelected(false);
			device.setPower(true);
			break;
		case R.id.btn_close:
			btn_open.setSelected(false);
			btn_close.setSelected(true);
			device.setPower(false);
			break;
		}
	}

}
