/*
 * Shows a modal dialog where the user picks one of three sweeping-robot actions for a scene, and
 * hands the chosen code back through a callback. Callers construct it, call init once to build the
 * window and wire the clicks, then call show. show treats the device as a TranDevice and
 * preselects an image from its devdata. On confirm, the selected image's code is written back into
 * that same object, which is then passed to the listener.
 */
package com.prirolia.dialog.scene.sweepfloor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

/**
 * 扫地机场景动作设置弹框
 * 
 */
public class SweepFloorDialog implements View.OnClickListener
{
	private Dialog dialog;
	private Window window;
	private Context context;
	/**
	 * True when adding a new scene action, false when editing one. It decides the default
	 * selection and the confirm button label.
	 */
	private boolean isNew;

	/* 自动清扫 */
	private ImageView img_auto_clean;
	/* 边角清扫 */
	private ImageView img_edge_clean;
	/* 自动充电 */
	private ImageView img_auto_recharge;
	private Button btn_cancle, btn_confirm;

	private View view;
	private TextView txt_title;
	private Device device;
	private TranDevice tranDevice;

	private CallBackListener_Device callBackListener_device;

	private String state;

	public SweepFloorDialog(Context context, boolean isNew, Device device)
	{
		super();
		this.context = context;
		this.isNew = isNew;
		this.device = device;
	}

	/**
	 * Must run once before show, since show uses the views found here. The no-title feature is
	 * requested here, before show sets the content view, because Android needs that order.
	 */
	public void init()
	{
		dialog = new Dialog(context);
		window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		// An empty ColorDrawable is transparent, so only the inflated layout shows.
		window.setBackgroundDrawable(new ColorDrawable());

		view = LayoutInflater.from(context).inflate(R.layout.sence_sweepfloor_dialog, null);
		img_auto_clean = (ImageView) view.findViewById(R.id.img_auto_clean);
		img_edge_clean = (ImageView) view.findViewById(R.id.img_edge_clean);
		img_auto_recharge = (ImageView) view.findViewById(R.id.img_auto_recharge);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		txt_title = (TextView) view.findViewById(R.id.txt_title);

		// All five views share this object as listener; onClick tells them apart by view id.
		img_auto_clean.setOnClickListener(this);
		img_edge_clean.setOnClickListener(this);
		img_auto_recharge.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	public void show()
	{
		// The cast is unchecked, so the device must be a TranDevice; the reference is kept for
		// confirm.
		tranDevice = (TranDevice) device;
		state = tranDevice.getDevdata();

		// 弹出后对数据进行初始化
		txt_title.setText(device.getName());
		if (!isNew)
		{
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}
		if (!isNew)
		{
			// When editing, the stored code picks the image: 82 selects auto clean, 85 auto
			// recharge and 84 edge clean. Any other code leaves the three images as they were.
			if (state.equals("82"))
			{
				img_auto_clean.setSelected(true);
				img_auto_recharge.setSelected(false);
				img_edge_clean.setSelected(false);
			} else if (state.equals("85"))
			{
				img_auto_recharge.setSelected(true);
				img_auto_clean.setSelected(false);
				img_edge_clean.setSelected(false);
			} else if (state.equals("84"))
			{
				img_edge_clean.setSelected(true);
				img_auto_clean.setSelected(false);
				img_auto_recharge.setSelected(false);
			}
		} else
		{
			// A new action defaults to auto clean.
			img_auto_clean.setSelected(true);
			img_auto_recharge.setSelected(false);
			img_edge_clean.setSelected(false);
		}

		window.setContentView(view);
		// The back key and outside touches do not close the dialog; only cancel or confirm dismiss
		// it.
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
		// The three images act as a radio group: a click clears the other two and selects the
		// clicked one.
		switch (v.getId())
		{
		case R.id.img_auto_clean:
			img_edge_clean.setSelected(false);
			img_auto_recharge.setSelected(false);
			img_auto_clean.setSelected(true);
			break;
		case R.id.img_edge_clean:
			img_auto_clean.setSelected(false);
			img_auto_recharge.setSelected(false);
			img_edge_clean.setSelected(true);
			break;
		case R.id.img_auto_recharge:
			img_auto_clean.setSelected(false);
			img_edge_clean.setSelected(false);
			img_auto_recharge.setSelected(true);
			break;
		case R.id.btn_cancle:
			if (dialog != null && dialog.isShowing())
			{
				dialog.dismiss();
			}
			break;
		case R.id.btn_confirm:

			// The selection maps back to its code (82, 84 or 85); if none is selected, devdata
			// keeps its earlier value. The listener must already be set, and it gets the same
			// TranDevice changed in place.
			if (img_auto_clean.isSelected())
			{
				tranDevice.setDevdata("82");
			} else if (img_edge_clean.isSelected())
			{
				tranDevice.setDevdata("84");
			} else if (img_auto_recharge.isSelected())
			{
				tranDevice.setDevdata("85");
			}
			callBackListener_device.CallBack(tranDevice);
			if (dialog != null && dialog.isShowing())
			{
				dialog.dismiss();
			}
			break;
		}
	}
}
