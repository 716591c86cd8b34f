/*
 * Shows a modal dialog that sets a bath heater's state inside a scene, with an open and a closed
 * button for each of five functions: warmone, warmtwo, ventilation, blow and light. The caller
 * constructs it, calls init() to inflate and wire the layout, then calls show(). For an existing
 * entry, show() reads the state byte at devdata positions 4-5 into the button selections. In
 * onClick each open/closed pair acts as a radio pair, and confirm packs the open selections into a
 * bit string, writes "80FF" plus its hex form into the device's devdata and hands the device to
 * the registered callback.
 */
package com.prirolia.dialog.scene.bathheater;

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
import com.prirolia.util.Tool_TypeTranslated;

/**
 * 用于在场景里点击浴霸弹出的dialog
 */
public class BathHeaterDialog implements OnClickListener {

	private Context context;
	private Dialog dialog;
	private Window window;
	private View view;
	/**
	 * False when editing a saved scene entry: the confirm label becomes save and the buttons are
	 * filled from devdata. True leaves every button unselected.
	 */
	private boolean isNew;
	private Device device;
	private CallBackListener_Device callBackListener_device;

	private TextView txt_title;
	private Button btn_cancle, btn_confirm;
	private Button btn_warmone_closed, btn_warmone_open;
	private Button btn_warmtwo_closed, btn_warmtwo_open;
	private Button btn_ventilation_closed, btn_ventilation_open;
	private Button btn_blow_closed, btn_blow_open;
	private Button btn_light_closed, btn_light_open;

	/**
	 * The same object as device, cast in show(). Confirm in onClick writes into it, so show() must
	 * run before confirm is pressed.
	 */
	private TranDevice tranDevice;

	public BathHeaterDialog(Context context, boolean isNew, Device device) {
		this.context = context;
		this.isNew = isNew;
		this.device = device;
	}

	/**
	 * Must run before show(), which uses the window, view and widgets created here. Every button,
	 * including cancel and confirm, routes to onClick.
	 */
	public void init() {
		dialog = new Dialog(context);
		window = dialog.getWindow();
		// requestFeature has to come before setContentView, which show() calls later.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());

		view = LayoutInflater.from(context).inflate(
				R.layout.sence_bath_heater_dialog, null);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_warmone_closed = (Button) view
				.findViewById(R.id.btn_warmone_closed);
		btn_warmone_open = (Button) view.findViewById(R.id.btn_warmone_open);
		btn_warmtwo_closed = (Button) view
				.findViewById(R.id.btn_warmtwo_closed);
		btn_warmtwo_open = (Button) view.findViewById(R.id.btn_warmtwo_open);
		btn_ventilation_closed = (Button) view
				.findViewById(R.id.btn_ventilation_closed);
		btn_ventilation_open = (Button) view
				.findViewById(R.id.btn_ventilation_open);
		btn_blow_closed = (Button) view.findViewById(R.id.btn_blow_closed);
		btn_blow_open = (Button) view.findViewById(R.id.btn_blow_open);
		btn_light_closed = (Button) view.findViewById(R.id.btn_light_closed);
		btn_light_open = (Button) view.findViewById(R.id.btn_light_open);
		txt_title = (TextView) view.findViewById(R.id.txt_title);

		btn_warmone_open.setOnClickListener(this);
		btn_warmone_closed.setOnClickListener(this);
		btn_warmtwo_open.setOnClickListener(this);
		btn_warmtwo_closed.setOnClickListener(this);
		btn_ventilation_open.setOnClickListener(this);
		btn_ventilation_closed.setOnClickListener(this);
		btn_blow_open.setOnClickListener(this);
		btn_blow_closed.setOnClickListener(this);
		btn_light_open.setOnClickListener(this);
		btn_light_closed.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	public void show() {
		tranDevice = (TranDevice) device;

		txt_title.setText(device.getName());
		if (!isNew) {
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}

		if (!isNew) {
			// Both accepted lengths read the same two hex digits at positions 4-5. Devdata of any
			// other length, such as 8, leaves every button unselected.
			if (tranDevice.getDevdata().length() >= 10) {
				// The two digits become a binary string whose characters map, left to right, to
				// warmone, warmtwo, blow, ventilation and light. Blow is index 2 and ventilation
				// index 3, the same layout confirm uses when encoding.
				String state = Tool_TypeTranslated
						.hexString2binaryString(tranDevice.getDevdata()
								.substring(4, 6));
				if (state.substring(0, 1).equals("1")) {// 主暖
					// Only the open button is set here; the closed button is not touched, so it
					// keeps whatever selection it already had.
					btn_warmone_open.setSelected(true);
				} else {
					btn_warmone_open.setSelected(false);
					btn_warmone_closed.setSelected(true);
				}
				if (state.substring(1, 2).equals("1")) {// 辅暖
					btn_warmtwo_open.setSelected(true);
				} else {
					btn_warmtwo_open.setSelected(false);
					btn_warmtwo_closed.setSelected(true);
				}
				if (state.substring(3, 4).equals("1")) {// 换气
					btn_ventilation_open.setSelected(true);
				} else {
					btn_ventilation_open.setSelected(false);
					btn_ventilation_closed.setSelected(true);
				}
				if (state.substring(2, 3).equals("1")) {// 风干
					btn_blow_open.setSelected(true);
				} else {
					btn_blow_open.setSelected(false);
					btn_blow_closed.setSelected(true);
				}
				if (state.substring(4, 5).equals("1")) {// 照明
					btn_light_open.setSelected(true);
				} else {
					btn_light_open.setSelected(false);
					btn_light_closed.setSelected(true);
				}
			}
			else if (tranDevice.getDevdata().length() == 6) {
				// Six-character devdata is decoded exactly like the longer case above.
				String state = Tool_TypeTranslated
						.hexString2binaryString(tranDevice.getDevdata()
								.substring(4, 6));
				if (state.substring(0, 1).equals("1")) {// 主暖
					btn_warmone_open.setSelected(true);
				} else {
					btn_warmone_open.setSelected(false);
					btn_warmone_closed.setSelected(true);
				}
				if (state.substring(1, 2).equals("1")) {// 辅暖
					btn_warmtwo_open.setSelected(true);
				} else {
					btn_warmtwo_open.setSelected(false);
					btn_warmtwo_closed.setSelected(true);
				}
				if (state.substring(3, 4).equals("1")) {// 换气
					btn_ventilation_open.setSelected(true);
				} else {
					btn_ventilation_open.setSelected(false);
					btn_ventilation_closed.setSelected(true);
				}
				if (state.substring(2, 3).equals("1")) {// 风干
					btn_blow_open.setSelected(true);
				} else {
					btn_blow_open.setSelected(false);
					btn_blow_closed.setSelected(true);
				}
				if (state.substring(4, 5).equals("1")) {// 照明
					btn_light_open.setSelected(true);
				} else {
					btn_light_open.setSelected(false);
					btn_light_closed.setSelected(true);
				}
			}
		}
		window.setContentView(view);
		// The back key and outside touches cannot close the dialog, so only cancel and confirm
		// dismiss it.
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

	/**
	 * Must be set before confirm is pressed, because onClick calls the listener without checking
	 * it.
	 */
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
			// The result is "80FF" followed by the hex form of an eight-bit string, and bits 5-7
			// always stay 0.
			StringBuffer hexsb = new StringBuffer("80FF");
			StringBuffer binarysb = new StringBuffer("00000000");

			// The bit order matches show(): warmone 0, warmtwo 1, blow 2, ventilation 3, light 4.
			// For example, warmone and light open gives 10001000. An unselected open button,
			// including every button of a new entry nobody touched, yields 0.
			if (btn_warmone_open.isSelected()) {// 主暖
				binarysb.replace(0, 1, "1");
			} else {
				binarysb.replace(0, 1, "0");
			}
			if (btn_warmtwo_open.isSelected()) {// 辅暖
				binarysb.replace(1, 2, "1");
			} else {
				binarysb.replace(1, 2, "0");
			}
			if (btn_ventilation_open.isSelected()) {// 换气
				binarysb.replace(3, 4, "1");
			} else {
				binarysb.replace(3, 4, "0");
			}
			if (btn_blow_open.isSelected()) {// 风干
				binarysb.replace(2, 3, "1");
			} else {
				binarysb.replace(2, 3, "0");
			}
			if (btn_light_open.isSelected()) {// 照明
				binarysb.replace(4, 5, "1");
			} else {
				binarysb.replace(4, 5, "0");
			}
			hexsb = hexsb.append(Tool_TypeTranslated
					.binaryString2hexString(binarysb.toString()));

			// Devdata is replaced whole, so any earlier content, including the extra characters of
			// a value 10 or more characters long, is dropped.
			tranDevice.setDevdata(hexsb.toString());
			callBackListener_device.CallBack(tranDevice);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		// Each open/closed pair is kept mutually exclusive; only the open button's state is read
		// at confirm.
		case R.id.btn_warmone_open:
			btn_warmone_closed.setSelected(false);
			btn_warmone_open.setSelected(true);
			break;
		case R.id.btn_warmone_closed:
			btn_warmone_open.setSelected(false);
			btn_warmone_closed.setSelected(true);
			break;
		case R.id.btn_warmtwo_open:
			btn_warmtwo_closed.setSelected(false);
			btn_warmtwo_open.setSelected(true);
			break;
		case R.id.btn_warmtwo_closed:
			btn_warmtwo_open.setSelected(false);
			btn_warmtwo_closed.setSelected(true);
			break;
		case R.id.btn_ventilation_open:
			btn_ventilation_closed.setSelected(false);
			btn_ventilation_open.setSelected(true);
			break;
		case R.id.btn_ventilation_closed:
			btn_ventilation_open.setSelected(false);
			btn_ventilation_closed.setSelected(true);
			break;
		case R.id.btn_blow_open:
			btn_blow_closed.setSelected(false);
			btn_blow_open.setSelected(true);
			break;
		case R.id.btn_blow_closed:
			btn_blow_open.setSelected(false);
			btn_blow_closed.setSelected(true);
			break;
		case R.id.btn_light_open:
			btn_light_closed.setSelected(false);
			btn_light_open.setSelected(true);
			break;
		case R.id.btn_light_closed:
			btn_light_open.setSelected(false);
			btn_light_closed.setSelected(true);
			break;
		default:
			break;
		}
	}

}
