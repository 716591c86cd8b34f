/*
 * Shows a modal dialog that sets a curtain scene action either as open/close or as a position
 * percentage, with two tabs that switch which panel is visible. The current choice lives in
 * curtainPercentBSState as a command string: "8080" for open, "4040" for close, or "0101" plus two
 * hex digits for a percentage. When editing, show() derives it from devdata characters 8-13; after
 * that, the buttons, tabs and seek-bar release update it. Confirm writes devdata as its first
 * eight characters followed by that string, then calls the callback. init() must run before
 * show(), and show() before confirm.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.custom_view.CustomSeekBar;
import com.prirolia.custom_view.CustomSeekBar.OnCustomSeekBarChangeListener;
import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

/**
 * CurtainPercentBS
 */
public class CurtainPercentBSDialog implements OnClickListener {

	private Context context;
	private Dialog dialog;
	private Window window;
	private View view;
	private boolean isNew;
	private Device device;
	private CallBackListener_Device callBackListener_device;

	private TextView txt_title;
	private Button btn_cancle, btn_confirm;
	private Button btn_curtain_open, btn_curtain_close;
	private CustomSeekBar csb_percent;
	private LinearLayout llt_percent_layout, llt_open_close_layout;
	/**
	 * The last chosen command; whatever it holds at confirm becomes the tail of devdata.
	 */
	private String curtainPercentBSState;
	private TextView tv_open_close, tv_percent;
	private TranDevice tranDevice;

	public CurtainPercentBSDialog(Context context, boolean isNew, Device device) {
		this.context = context;
		this.isNew = isNew;
		this.device = device;
	}

	public void init() {
		dialog = new Dialog(context);
		window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());

		view = LayoutInflater.from(context).inflate(
				R.layout.sence_percent_bs_curtain_dialog, null);
		tv_open_close = (TextView) view.findViewById(R.id.tv_open_close);
		tv_percent = (TextView) view.findViewById(R.id.tv_percent);
		llt_percent_layout = (LinearLayout) view
				.findViewById(R.id.llt_percent_layout);
		llt_open_close_layout = (LinearLayout) view
				.findViewById(R.id.llt_open_close_layout);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_curtain_open = (Button) view.findViewById(R.id.btn_curtain_open);
		btn_curtain_close = (Button) view.findViewById(R.id.btn_curtain_close);
		csb_percent = (CustomSeekBar) view.findViewById(R.id.csb_percent);
		txt_title = (TextView) view.findViewById(R.id.txt_title);

		btn_curtain_open.setOnClickListener(this);
		btn_curtain_close.setOnClickListener(this);
		tv_open_close.setOnClickListener(this);
		tv_percent.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);

		csb_percent
				.setOnCustomSeekBarChangeListener(new OnCustomSeekBarChangeListener() {

					@Override
					public void onUp(float value, int progress,
							CustomSeekBar seekBar) {
						// Releasing the seek bar switches the pending command to a percentage even
						// while the open/close tab is showing. For example, progress 50 gives "32"
						// and the state "010132".
						String percent = Integer.toHexString(progress);
						percent = get16Stringto2(percent);

						curtainPercentBSState = "0101" + percent;
					}
				});
	}

	public void show() {
		tranDevice = (TranDevice) device;

		txt_title.setText(device.getName());
		if (!isNew) {
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}

		if (!isNew) {
			try {
				String devdata = tranDevice.getDevdata();
				// Characters 8-11 hold the command and, for a percentage, characters 12-13 hold
				// its hex value. Devdata that is too short throws and lands in the catch, which
				// falls back to open.
				String btn_state = devdata.substring(8, 12);
				switch (btn_state) {
				// An unknown command is taken as open, as when devdata cannot be read.
				default:
				case "8080":// 打开指令(0x80 0x80)
					btn_curtain_open.setSelected(true);
					curtainPercentBSState = "8080";
					tv_open_close.setSelected(true);
					tv_percent.setSelected(false);
					llt_percent_layout.setVisibility(View.GONE);
					llt_open_close_layout.setVisibility(View.VISIBLE);
					break;
				case "4040":// 关闭指令(0x40 0x40)
					btn_curtain_close.setSelected(true);
					curtainPercentBSState = "4040";
					tv_open_close.setSelected(true);
					tv_percent.setSelected(false);
					llt_percent_layout.setVisibility(View.GONE);
					llt_open_close_layout.setVisibility(View.VISIBLE);
					break;
				case "0101":// 百分比指令（0x01 0x01）
					// For example, devdata whose characters 8-13 are 010132 puts the seek bar at
					// 0x32 = 50 and keeps "010132" as the state. The open and close buttons stay
					// unselected here, so a later switch to the open/close tab picks open.
					String percent_str = devdata.substring(12, 14);
					int percent_int = Integer.parseInt(percent_str, 16);
					csb_percent.setProgressValue(percent_int);

					curtainPercentBSState = "0101" + percent_str;
					tv_open_close.setSelected(false);
					tv_percent.setSelected(true);
					llt_percent_layout.setVisibility(View.VISIBLE);
					llt_open_close_layout.setVisibility(View.GONE);
					break;
				}
			} catch (Exception e) {
				btn_curtain_open.setSelected(true);
				curtainPercentBSState = "8080";
				tv_open_close.setSelected(true);
				tv_percent.setSelected(false);
				llt_percent_layout.setVisibility(View.GONE);
				llt_open_close_layout.setVisibility(View.VISIBLE);
			}
		} else {
			btn_curtain_open.setSelected(true);
			curtainPercentBSState = "8080";
			tv_open_close.setSelected(true);
			tv_percent.setSelected(false);
			llt_percent_layout.setVisibility(View.GONE);
			llt_open_close_layout.setVisibility(View.VISIBLE);
		}
		window.setContentView(view);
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

	/**
	 * Left-pads a one-digit hex string to two digits, keeps a two-digit one, and turns anything
	 * longer into "00". For example, progress 5 gives "05", 255 gives "ff" and 256 gives "00".
	 */
	public String get16Stringto2(String str) {
		if (str.length() == 2) {
		} else if (str.length() == 1) {
			str = new StringBuffer().append("0").append(str).toString();
		} else {
			str = "00";
		}
		return str;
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
			// Keeps the first eight characters of devdata and replaces everything after them, so
			// devdata must be at least eight characters long. A new entry carries "8080" from
			// show() unless the user changes it.
			String devdata = tranDevice.getDevdata().substring(0, 8)
					+ curtainPercentBSState;
			tranDevice.setDevdata(devdata);

			callBackListener_device.CallBack(tranDevice);

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_curtain_open:
			btn_curtain_open.setSelected(true);
			btn_curtain_close.setSelected(false);
			curtainPercentBSState = "8080";
			break;
		case R.id.btn_curtain_close:
			btn_curtain_open.setSelected(false);
			btn_curtain_close.setSelected(true);
			curtainPercentBSState = "4040";
			break;
		case R.id.tv_open_close:

			// Returning to the open/close tab restores the command from whichever button is
			// selected; with neither or both selected, it selects open.
			if (btn_curtain_open.isSelected() && !btn_curtain_close.isSelected()) {
				curtainPercentBSState = "8080";
			} else if (!btn_curtain_open.isSelected()
					&& btn_curtain_close.isSelected()) {
				curtainPercentBSState = "4040";
			} else {
				btn_curtain_open.setSelected(true);
				btn_curtain_close.setSelected(false);
				curtainPercentBSState = "8080";
			}

			tv_open_close.setSelected(true);
			tv_percent.setSelected(false);
			llt_open_close_layout.setVisibility(View.VISIBLE);
			llt_percent_layout.setVisibility(View.GONE);

			break;
		case R.id.tv_percent:

			// Switching to the percentage tab takes the seek bar's current value, so the state
			// becomes a percentage command even if the bar was never moved.
			String percent = Integer.toHexString(csb_percent.getProgressValue());
			percent = get16Stringto2(percent);

			curtainPercentBSState = "0101" + percent;

			tv_open_close.setSelected(false);
			tv_percent.setSelected(true);
			llt_open_close_layout.setVisibility(View.GONE);
			llt_percent_layout.setVisibility(View.VISIBLE);

			break;
		default:
			break;
		}
	}
}
