/*
 * Shows a modal dialog where a TV lock scene action is set through two on/off pairs, a power pair
 * and a lock pair. It works on the device's power list, not on devdata: entry 0 follows the power
 * pair and entry 1 follows the lock pair. init builds the window and views and must come before
 * show, which preselects both pairs. Confirm replaces the device's power list with a new two-entry
 * list and passes the device to the listener.
 */
package com.prirolia.dialog.scene.tvlock;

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
import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 电视锁场景动作设置弹框
 * 
 */
public class TVLockDailog implements View.OnClickListener
{

	private Device device;/* 设备 */
	private Dialog dialog;
	private Window window;
	private Context context;
	private boolean isNew;
	/**
	 * btn_open and btn_close drive power entry 0; btn_lock_open and btn_lock_close drive entry 1.
	 */
	private Button btn_cancle, btn_confirm, btn_open, btn_close, btn_lock_open, btn_lock_close;
	private View view;
	private TextView txt_title;
	private CallBackListener_Device callBackListener_device;

	public TVLockDailog(Context context, boolean isNew, Device device)
	{
		super();
		this.context = context;
		this.isNew = isNew;
		this.device = device;
	}
	/**
	 * One-time setup; all six buttons share this object as click listener and are told apart by
	 * id.
	 */
	public void init()
	{
		dialog = new Dialog(context);
		window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());

		view = LayoutInflater.from(context).inflate(R.layout.sence_sweepfloor_dialog, null);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_open = (Button) view.findViewById(R.id.btn_open);
		btn_close = (Button) view.findViewById(R.id.btn_close);
		btn_lock_open = (Button) view.findViewById(R.id.btn_lock_open);
		btn_lock_close = (Button) view.findViewById(R.id.btn_lock_close);
		txt_title = (TextView) view.findViewById(R.id.txt_title);

		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_open.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		btn_lock_open.setOnClickListener(this);
		btn_lock_close.setOnClickListener(this);
	}
	
	public void show()
	{
		// 弹出后对数据进行初始化
		txt_title.setText(device.getName());
		if (!isNew)
		{
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}
		if (!isNew)
		{

			// When editing a device with no power data, two entries (index 0 and 1, both on) are
			// seeded before the selection is read below.
			if (device.getPower() == null || device.getPower().size() == 0)
			{
				List<Power> pwerpowers = new ArrayList<Power>();
				Power power = new Power(0, true);
				Power power1 = new Power(1, true);
				pwerpowers.add(power);
				pwerpowers.add(power1);
				device.setPower(pwerpowers);
			}
			// Entry 0 chooses between open and close, and entry 1 between lock open and lock
			// close; each pair ends with exactly one button selected.
			if (device.getPowers().get(0).isOn())
			{
				btn_open.setSelected(true);
				btn_close.setSelected(false);
			} else
			{
				btn_open.setSelected(false);
				btn_close.setSelected(true);
			}
			if (device.getPowers().get(1).isOn())
			{
				btn_lock_open.setSelected(true);
				btn_lock_close.setSelected(false);
			} else
			{
				btn_lock_open.setSelected(false);
				btn_lock_close.setSelected(true);
			}
		} else
		{
			// A new action starts with both pairs on their open side.
			btn_open.setSelected(true);
			btn_close.setSelected(false);
			btn_lock_open.setSelected(true);
			btn_lock_close.setSelected(false);
		}

		window.setContentView(view);
		dialog.setCancelable(false);
		// The back key and outside touches are ignored; only cancel or confirm dismiss the dialog.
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
		case R.id.btn_cancle:
			if (dialog != null && dialog.isShowing())
			{
				dialog.dismiss();
			}
			break;
		case R.id.btn_confirm:
			// A fresh list is built rather than editing the old one. Entry 0 starts off and turns
			// on only if open is selected; entry 1 starts on and turns off only if lock close is
			// selected. For example, open and lock close selected gives entry 0 on and entry 1
			// off; with neither lock button selected, entry 1 stays on.
			List<Power> powers=new ArrayList<Power>();
		    Power power=new Power(0, false);
		    Power power2=new Power(1, true);
		    if (btn_open.isSelected()) {
		    	power.setOn(true);
			} 
			if (btn_lock_close.isSelected()) {
				power2.setOn(false);
			}
			powers.add(power);
			powers.add(power2);
			// The device's power list is replaced first, then the same device object goes to the
			// listener, which must already be set.
			device.setPower(powers);
			callBackListener_device.CallBack(device);
			
			if (dialog != null && dialog.isShowing())
			{
				dialog.dismiss();
			}
			break;
		case R.id.btn_open:
			// Each pair is mutually exclusive: a click selects its button and clears its partner.
			btn_close.setSelected(false);
			btn_open.setSelected(true);
			break;
		case R.id.btn_close:
			btn_open.setSelected(false);
			btn_close.setSelected(true);
			break;
		case R.id.btn_lock_open:
			btn_lock_open.setSelected(true);
			btn_lock_close.setSelected(false);
			break;
		case R.id.btn_lock_close:
			btn_lock_open.setSelected(false);
			btn_lock_close.setSelected(true);
			break;
		default:
			break;
		}
	}
}
