/*
 * Shows a modal dialog with open and close buttons for a timer plug scene action, and returns the
 * choice as a devdata code. init builds the window and views and must come before show. show casts
 * the device to TranDevice and preselects a button from its devdata, and onClick keeps the two
 * buttons mutually exclusive. Confirm writes 81 or 80 into the same TranDevice, passes it to the
 * listener, then dismisses.
 */
package com.prirolia.dialog.scene.timerplug;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

/**
 * 定时插座场景动作设置弹框
 * 
 */
public class TimerPlugDialog implements View.OnClickListener
{
	private Dialog dialog;
	private Window window;
	private Context context;
	private boolean isNew;

	private Button btn_cancle, btn_confirm, btn_open, btn_close;
	private TranDevice tranDevice;
	private TextView txt_title;

	private View view;
	private Device device;
	private CallBackListener_Device callBackListener_device;

	public TimerPlugDialog(Context context, boolean isNew, Device device)
	{
		super();
		this.context = context;
		this.isNew = isNew;
		this.device = device;
	}

	/**
	 * One-time setup of the dialog and views; show and onClick rely on the fields filled here.
	 */
	public void init()
	{
		dialog = new Dialog(context);
		window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());

		view = LayoutInflater.from(context).inflate(R.layout.sence_normal_dialog, null);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_open = (Button) view.findViewById(R.id.btn_open);
		btn_close = (Button) view.findViewById(R.id.btn_close);
		txt_title = (TextView) view.findViewById(R.id.txt_title);

		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_open.setOnClickListener(this);
		btn_close.setOnClickListener(this);
	}

	public void show()
	{
		// The cast is unchecked, so the device must be a TranDevice; the reference is kept so
		// confirm can write to it.
		tranDevice = (TranDevice) device;
		// 弹出后对数据进行初始化
		txt_title.setText(device.getName());
		if (!isNew)
		{
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}
		if (!isNew)
		{
			// When editing, only the code 81 selects open; every other value, for example 80,
			// selects close.
			if (tranDevice.getDevdata().equals("81"))
			{
				btn_open.setSelected(true);
				btn_close.setSelected(false);
			} else
			{
				btn_open.setSelected(false);
				btn_close.setSelected(true);
			}
		} else
		{
			// A new action defaults to open.
			btn_open.setSelected(true);
			btn_close.setSelected(false);
		}
		window.setContentView(view);
		// Only the cancel and confirm buttons can close the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			try
			{
				String deviderID = "android:id/titleDivider";
				int divID = context.getResources().getIdentifier(deviderID, null, null);
				View view = dialog.findViewById(divID);

			} catch (Exception e)
			{

			}
		}
		dialog.show();
	}

	public void setDevice(Device device)
	{
		this.device = device;
	}

	public void setNew(boolean isNew)
	{
		this.isNew = isNew;
	}

	public void setCallBackListener_device(CallBackListener_Device callBackListener_device)
	{
		this.callBackListener_device = callBackListener_device;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_open:
			// Open and close work as a pair: selecting one clears the other.
			btn_close.setSelected(false);
			btn_open.setSelected(true);
			break;
		case R.id.btn_close:
			btn_open.setSelected(false);
			btn_close.setSelected(true);
			break;
		case R.id.btn_cancle:
			if (dialog != null && dialog.isShowing())
			{
				dialog.dismiss();
			}
			break;
		case R.id.btn_confirm:
			// Only open selected with close cleared gives 81; any other state, including neither
			// selected, gives 80.
			if (btn_open.isSelected() && !btn_close.isSelected())
			{
				tranDevice.setDevdata("81");
			} else
			{
				tranDevice.setDevdata("80");
			}
			// The listener must be set before confirm; it receives the same TranDevice, changed in
			// place.
			callBackListener_device.CallBack(tranDevice);
			if (dialog != null && dialog.isShowing())
			{
				dialog.dismiss();
			}
			break;
		}
	}
}
