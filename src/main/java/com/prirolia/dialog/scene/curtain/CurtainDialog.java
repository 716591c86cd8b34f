/*
 * Shows a modal dialog for choosing whether a curtain in a scene is opened or closed. After init()
 * wires the layout, show() selects open or close from the device's power flag, forcing open for a
 * new entry. The open and close buttons keep the on-screen selection and that flag in step.
 * Confirm stores the choice in the device's list of Power entries and passes the device to the
 * registered callback.
 */
package com.prirolia.dialog.scene.curtain;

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
import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Curtain
 */
public class CurtainDialog implements OnClickListener {

	private Context context;
	private Dialog dialog;
	private Window window;
	private View view;
	private boolean isNew;
	private Device device;
	private CallBackListener_Device callBackListener_device;

	private TextView txt_title;
	private Button btn_cancle, btn_confirm;
	private Button btn_open, btn_close;

	public CurtainDialog(Context context, boolean isNew, Device device) {
		this.context = context;
		this.isNew = isNew;
		this.device = device;
	}

	/**
	 * Must run before show(), which needs the window, view and widgets created here.
	 */
	public void init() {
		dialog = new Dialog(context);
		window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());

		view = LayoutInflater.from(context).inflate(
				R.layout.sence_curtain_dialog, null);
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

	public void show() {
		txt_title.setText(device.getName());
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
			// A new entry starts as open, both on screen and in the device's power flag.
			device.setPower(true);
			btn_open.setSelected(true);
			btn_close.setSelected(false);
		}
		window.setContentView(view);
		// The back key and outside touches are ignored, so only cancel and confirm can close it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		if (Build.VERSION.SDK_INT >= 14) {
			try {
				int dividerID = context.getResources().getIdentifier(
						"android:id/titleDivider", null, null);
				dialog.findViewById(dividerID);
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

	public void setCallBackListener_device(
			CallBackListener_Device callBackListener_device) {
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
			// When the list has exactly two entries, both are updated in place: index 0 takes the
			// open selection and index 1 the close selection. Any other non-empty list, or a null
			// or empty one, is replaced by three new entries numbered 0, 1 and 2, the last always
			// off.
			if (device.getPower() != null && device.getPower().size() > 0) {
				if (device.getPower().size() == 2) {
					device.getPower().get(0).setOn(btn_open.isSelected());// 打开
					device.getPower().get(1).setOn(btn_close.isSelected());// 关闭
				} else {
					Power power_open = new Power(0, btn_open.isSelected());
					Power power_close = new Power(1, btn_close.isSelected());
					Power power_stop = new Power(2, false);

					List<Power> powers = new ArrayList<Power>();
					powers.add(power_open);
					powers.add(power_close);
					powers.add(power_stop);

					device.setPower(powers);
				}
			} else {
				Power power_open = new Power(0, btn_open.isSelected());
				Power power_close = new Power(1, btn_close.isSelected());
				Power power_stop = new Power(2, false);

				List<Power> powers = new ArrayList<Power>();
				powers.add(power_close);
				powers.add(power_open);
				powers.add(power_stop);

				device.setPower(powers);
			}

			// The callback must already be registered; it receives the same device object that was
			// passed in or set.
			callBackListener_device.CallBack(device);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_open:
			btn_open.setSelected(true);
			btn_close.setSelected(false);
			// The boolean power flag follows the selection at once, before confirm, and cancel
			// does not undo it.
			device.setPower(true);
			break;
		case R.id.btn_close:
			btn_open.setSelected(false);
			btn_close.setSelected(true);
			device.setPower(false);
			break;
		default:
			break;
		}
	}
}
