/*
 * Shows a dialog for setting an air conditioner's power, temperature, mode, fan speed and swing,
 * and stores the choices in the device's hex data string. A caller constructs it, calls init to
 * inflate the layout and route every button to onClick, and then calls show. show casts the device
 * to TranDevice and either decodes its current state from the devdata string or, for a new device,
 * loads defaults. The up and down buttons step the four air_* fields within fixed ranges and
 * refresh their labels through the three set* helpers. Confirm packs those fields back into
 * devdata, passes the device to the registered callback and dismisses, while cancel only
 * dismisses.
 */
package com.prirolia.dialog.scene.air;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TypeTranslated;

public class AirEnhanceDialog implements View.OnClickListener {
	private Context context;
	private View view;
	private Dialog dialog;
	private Button btn_cancle, btn_confirm, btn_open, btn_close;
	private ImageButton iv_tp_down, iv_tp_up, iv_mode_down, iv_mode_up,
			iv_wspeed_down, iv_wspeed_up, iv_movew_down, iv_movew_up;
	private Window window;
	private TextView tv_tp, tv_mode, tv_wspeed, tv_movew, txt_title;
	/**
	 * Current settings: temperature in degrees 16–30, mode 0–4, fan speed 0–3 and swing 0–2. They
	 * select both the label helpers' text and the bit patterns written on confirm.
	 */
	private int air_tp, air_mode, air_wspeed, air_movew;
	private Device device;
	private TranDevice tranDevice;
	/**
	 * When true, show loads defaults instead of decoding devdata, and the confirm button keeps its
	 * layout text instead of the save label.
	 */
	private boolean isNew;
	private CallBackListener_Device callBackListener_device;
	private LinearLayout ll_air_control;

	public AirEnhanceDialog(Context context, boolean isNew, Device device) {
		this.context = context;
		this.isNew = isNew;
		this.device = device;
	}

	/**
	 * Must run before show, because show and onClick use every view looked up here.
	 */
	public void init() {
		dialog = new Dialog(context);

		window = dialog.getWindow();

		// Android rejects feature requests once content is set, so this must stay ahead of
		// setContentView in show.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		// A ColorDrawable built without arguments has colour 0, so the window background is
		// transparent and only the inflated layout is visible.
		window.setBackgroundDrawable(new ColorDrawable());

		view = LayoutInflater.from(context).inflate(
				R.layout.sence_air_enhance_dialog, null);

		ll_air_control = (LinearLayout) view
				.findViewById(R.id.ll_air_control);

		btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_open = (Button) view.findViewById(R.id.btn_open);
		btn_close = (Button) view.findViewById(R.id.btn_close);

		iv_tp_down = (ImageButton) view.findViewById(R.id.iv_tp_down);
		iv_tp_up = (ImageButton) view.findViewById(R.id.iv_tp_up);
		iv_mode_down = (ImageButton) view.findViewById(R.id.iv_mode_down);
		iv_mode_up = (ImageButton) view.findViewById(R.id.iv_mode_up);
		iv_wspeed_down = (ImageButton) view.findViewById(R.id.iv_wspeed_down);
		iv_wspeed_up = (ImageButton) view.findViewById(R.id.iv_wspeed_up);
		iv_movew_down = (ImageButton) view.findViewById(R.id.iv_movew_down);
		iv_movew_up = (ImageButton) view.findViewById(R.id.iv_movew_up);

		tv_tp = (TextView) view.findViewById(R.id.tv_tp);
		tv_mode = (TextView) view.findViewById(R.id.tv_mode);
		tv_wspeed = (TextView) view.findViewById(R.id.tv_wspeed);
		tv_movew = (TextView) view.findViewById(R.id.tv_movew);

		txt_title = (TextView) view.findViewById(R.id.txt_title);

		btn_open.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		iv_tp_down.setOnClickListener(this);
		iv_tp_up.setOnClickListener(this);
		iv_mode_down.setOnClickListener(this);
		iv_mode_up.setOnClickListener(this);
		iv_wspeed_down.setOnClickListener(this);
		iv_wspeed_up.setOnClickListener(this);
		iv_movew_down.setOnClickListener(this);
		iv_movew_up.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	public void show() {
		// The device must be a TranDevice, and the confirm branch of onClick reads tranDevice, so
		// show must run before confirm can be tapped.
		tranDevice = (TranDevice) device;

		txt_title.setText(device.getName());
		if (!isNew) {
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}

		if (!isNew) {
			// Takes devdata chars 10–17, so devdata needs at least 18 chars here. In str, the pair
			// at 2–4 is devdata chars 12–13, the power/temperature/mode byte. The pair at 4–6 is
			// chars 14–15, the swing/speed byte. Indexing up to position 8 relies on the helper
			// returning eight binary digits.
			String str = tranDevice.getDevdata().substring(10, 18);
			String devBinary = Tool_TypeTranslated.hexString2binaryString(str
					.substring(2, 4));

			// Bit index 4 is power: 1 selects open and shows the controls, anything else selects
			// closed and hides them.
			if (devBinary.substring(4, 5).equals("1")) {
				btn_open.setSelected(true);
				btn_close.setSelected(false);
				ll_air_control.setVisibility(View.VISIBLE);
			} else {
				btn_open.setSelected(false);
				btn_close.setSelected(true);
				ll_air_control.setVisibility(View.GONE);
			}

			// The top four bits are the temperature minus 16. Example: byte 93 gives 10010011, and
			// 1001 = 9 gives 25 degrees. The same byte has power bit 0 (off) and mode 011 (index
			// 3).
			String tpBinary = devBinary.substring(0, 4);

			if (tpBinary.equals("0000")) {// 温度16
				air_tp = 16;
			} else if (tpBinary.equals("0001")) {// 温度17
				air_tp = 17;
			} else if (tpBinary.equals("0010")) {// 温度18
				air_tp = 18;
			} else if (tpBinary.equals("0011")) {// 温度19
				air_tp = 19;
			} else if (tpBinary.equals("0100")) {// 温度20
				air_tp = 20;
			} else if (tpBinary.equals("0101")) {// 温度21
				air_tp = 21;
			} else if (tpBinary.equals("0110")) {// 温度22
				air_tp = 22;
			} else if (tpBinary.equals("0111")) {// 温度23
				air_tp = 23;
			} else if (tpBinary.equals("1000")) {// 温度24
				air_tp = 24;
			} else if (tpBinary.equals("1001")) {// 温度25
				air_tp = 25;
			} else if (tpBinary.equals("1010")) {// 温度26
				air_tp = 26;
			} else if (tpBinary.equals("1011")) {// 温度27
				air_tp = 27;
			} else if (tpBinary.equals("1100")) {// 温度28
				air_tp = 28;
			} else if (tpBinary.equals("1101")) {// 温度29
				air_tp = 29;
			} else if (tpBinary.equals("1110")) {// 温度30
				air_tp = 30;
			}
			
			// The three low bits map straight onto mode indices 0–4.
			String mode = devBinary.substring(5, 8);
			if (mode.equals("000")) {// 000:自动
				air_mode = 0;
			} else if (mode.equals("001")) {// 001:制冷
				air_mode = 1;
			} else if (mode.equals("010")) {// 010:除湿
				air_mode = 2;
			} else if (mode.equals("011")) { // 011:送风
				air_mode = 3;
			} else if (mode.equals("100")) { // 100:制热
				air_mode = 4;
			}

			String devBinary1 = Tool_TypeTranslated.hexString2binaryString(str
					.substring(4, 6));

			// Indices 2 and 5 of the second byte encode swing. Only index 5 set gives 0 (auto),
			// only index 2 set gives 1 (left-right), and neither set gives 2 (none). Confirm
			// writes the same patterns back.
			String directionU = devBinary1.substring(2, 3);// 扫风
			String directionS = devBinary1.substring(5, 6);// 扫风
			// 判断风向
			if (directionS.equals("1") && directionU.equals("0")) {// 自动
				air_movew = 0;
			}
			if (directionS.equals("0") && directionU.equals("1")) {// 左右扫风
				air_movew = 1;
			}
			if (directionS.equals("0") && directionU.equals("0")) {// 无扫风
				air_movew = 2;
			}

			// The two low bits map 00–11 onto speed indices 0–3. Example: byte 06 gives 00000110,
			// which decodes as swing auto and speed 10, the middle setting.
			String wind = devBinary1.substring(6, 8);
			if (wind.equals("00")) {// 00：自动风
				air_wspeed = 0;
			} else if (wind.equals("01")) { // 01：低风
				air_wspeed = 1;
			} else if (wind.equals("10")) { // 10：中风
				air_wspeed = 2;
			} else if (wind.equals("11")) { // 11：高风
				air_wspeed = 3;
			}
		} else {
			// A new device starts powered on at 25 degrees with auto mode, auto speed and auto
			// swing.
			air_mode = 0;
			air_tp = 25;
			air_wspeed = 0;
			air_movew = 0;

			btn_close.setSelected(false);
			btn_open.setSelected(true);
			ll_air_control.setVisibility(View.VISIBLE);
		}

		// Labels are refreshed from the fields here so both the decoded path and the default path
		// display the same way.
		tv_mode.setText(setMode(air_mode));
		tv_tp.setText(air_tp + "°C");
		tv_wspeed.setText(setWindSpeed(air_wspeed));
		tv_movew.setText(setMoveWind(air_movew));

		window.setContentView(view);
		// Neither the back key nor an outside touch closes the dialog, so only the cancel and
		// confirm buttons dismiss it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				dialog.findViewById(context.getResources()
						.getIdentifier("android:id/titleDivider", null, null));
			} catch (Exception e) {
			}
		}
		
		dialog.show();
	}

	/**
	 * Takes effect on the next call to show, which re-casts and re-decodes the device.
	 */
	public void setDevice(Device device) {
		this.device = device;
	}

	/**
	 * Read by show, so it changes both the confirm label and the decode path on the next show.
	 */
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setCallBackListener_device(
			CallBackListener_Device callBackListener_device) {
		this.callBackListener_device = callBackListener_device;
	}

	/**
	 * Maps a swing index to its label. Values outside 0–2 fall back to the auto label, and the
	 * other two helpers fall back the same way for out-of-range indices.
	 */
	private String setMoveWind(int air_movew) {
		if (air_movew == 0) {
			return context.getResources().getString(R.string.air_model_auto);
		} else if (air_movew == 1) {
			return context.getResources().getString(
					R.string.air_move_wind_about);
		} else if (air_movew == 2) {
			return context.getResources().getString(R.string.stop);
		} else {
			return context.getResources().getString(R.string.air_model_auto);
		}
	}

	private String setWindSpeed(int air_wspeed) {
		if (air_wspeed == 0) {
			return context.getResources().getString(R.string.air_model_auto);
		} else if (air_wspeed == 1) {
			return context.getResources()
					.getString(R.string.air_wind_speed_low);
		} else if (air_wspeed == 2) {
			return context.getResources().getString(
					R.string.air_wind_speed_middle);
		} else if (air_wspeed == 3) {
			return context.getResources().getString(
					R.string.air_wind_speed_high);
		} else {
			return context.getResources().getString(R.string.air_model_auto);
		}
	}

	private String setMode(int air_mode) {
		if (air_mode == 0) {
			return context.getResources().getString(R.string.air_model_auto);
		} else if (air_mode == 1) {
			return context.getResources().getString(
					R.string.air_model_make_cold);
		} else if (air_mode == 2) {
			return context.getResources().getString(
					R.string.air_model_remove_wet);
		} else if (air_mode == 3) {
			return context.getResources().getString(
					R.string.air_model_song_wind);
		} else if (air_mode == 4) {
			return context.getResources().getString(
					R.string.air_model_make_hot);
		} else {
			return context.getResources().getString(R.string.air_model_auto);
		}
	}

	/**
	 * The step buttons clamp each field to the same range the decoder produces. Confirm encodes
	 * the fields into devdata, and the open and close buttons toggle the selected state that
	 * confirm reads as power.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_open:
			btn_close.setSelected(false);
			btn_open.setSelected(true);
			ll_air_control.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_close:
			btn_open.setSelected(false);
			btn_close.setSelected(true);
			ll_air_control.setVisibility(View.GONE);
			break;
		case R.id.iv_tp_down:
			// Stops at 16, the lowest temperature with a four-bit code in both the decoder and the
			// encoder.
			if (air_tp > 16) {
				air_tp = air_tp - 1;
				tv_tp.setText(air_tp + "℃");
			}
			break;
		case R.id.iv_tp_up:
			if (air_tp < 30) {
				air_tp = air_tp + 1;
				tv_tp.setText(air_tp + "℃");
			}
			break;
		case R.id.iv_mode_down:
			if (air_mode > 0) {
				air_mode = air_mode - 1;
				tv_mode.setText(setMode(air_mode));
			}
			break;
		case R.id.iv_mode_up:
			if (air_mode < 4) {
				air_mode = air_mode + 1;
				tv_mode.setText(setMode(air_mode));
			}
			break;
		case R.id.iv_wspeed_down:
			if (air_wspeed > 0) {
				air_wspeed = air_wspeed - 1;
				tv_wspeed.setText(setWindSpeed(air_wspeed));
			}
			break;
		case R.id.iv_wspeed_up:
			if (air_wspeed < 3) {
				air_wspeed = air_wspeed + 1;
				tv_wspeed.setText(setWindSpeed(air_wspeed));
			}
			break;
		case R.id.iv_movew_down:
			if (air_movew > 0) {
				air_movew = air_movew - 1;
				tv_movew.setText(setMoveWind(air_movew));
			}
			break;
		case R.id.iv_movew_up:
			if (air_movew < 2) {
				air_movew = air_movew + 1;
				tv_movew.setText(setMoveWind(air_movew));
			}
			break;
		case R.id.btn_confirm:
			// Power comes only from the button selection states: open-only means on, and any other
			// combination stays off.
			boolean isOpen = false;
			if (btn_open.isSelected() && !btn_close.isSelected()) {
				isOpen = true;
			} else if (!btn_open.isSelected() && btn_close.isSelected()) {
				isOpen = false;
			}

			// devdata must be exactly 50 chars. An empty value or any other length is replaced by
			// a fixed 50-char template before patching.
			StringBuffer devdata = new StringBuffer(tranDevice.getDevdata());
			if (TextUtils.isEmpty(devdata) || devdata.length() != 50) {
				devdata = new StringBuffer(
						"00016900000000000000000000000000000000000000000000");
			}
			// These two pairs are overwritten with fixed values whatever the incoming data held.
			devdata.replace(4, 6, "69");
			devdata.replace(10, 12, "01");

			// Chars 12–13 form the power/temperature/mode byte, edited as an eight-char bit string
			// and converted back to hex.
			StringBuffer TM_M = new StringBuffer(
					Tool_TypeTranslated.hexString2binaryString(devdata
							.substring(12, 14)));
			// 前8位确定温度mode模式
			if (isOpen) {
				// 修改qi位
				TM_M.replace(4, 5, "1");
			} else {
				TM_M.replace(4, 5, "0");
			}
			devdata.replace(12, 14,
					Tool_TypeTranslated.binaryString2hexString(TM_M.toString()));

			// Writes the temperature minus 16 into the top four bits. A value outside 16–30
			// matches no case and leaves those bits as they were.
			switch (air_tp) {
			case 16:// 16
				TM_M.replace(0, 4, "0000");
				break;

			case 17:// 17
				TM_M.replace(0, 4, "0001");
				break;

			case 18:// 18
				TM_M.replace(0, 4, "0010");
				break;

			case 19:// 19
				TM_M.replace(0, 4, "0011");
				break;

			case 20:// 20
				TM_M.replace(0, 4, "0100");
				break;

			case 21:// 21
				TM_M.replace(0, 4, "0101");
				break;

			case 22:// 22
				TM_M.replace(0, 4, "0110");
				break;

			case 23:// 23
				TM_M.replace(0, 4, "0111");
				break;

			case 24:// 24
				TM_M.replace(0, 4, "1000");
				break;

			case 25:// 25
				TM_M.replace(0, 4, "1001");
				break;

			case 26:// 26
				TM_M.replace(0, 4, "1010");
				break;

			case 27:// 27
				TM_M.replace(0, 4, "1011");
				break;

			case 28:// 28
				TM_M.replace(0, 4, "1100");
				break;

			case 29:// 29
				TM_M.replace(0, 4, "1101");
				break;

			case 30:// 30
				TM_M.replace(0, 4, "1110");
				break;

			}

			// 修改qi位
			if (isOpen) {
				TM_M.replace(4, 5, "1");
			} else {
				TM_M.replace(4, 5, "0");
			}

			// Mode index 0–4 becomes its three-bit code in the low bits, mirroring the decoder in
			// show.
			switch (air_mode) {
			case 0:// 自动
				TM_M.replace(5, 8, "000");
				break;

			case 1:// 制冷
				TM_M.replace(5, 8, "001");
				break;

			case 2:// 除湿
				TM_M.replace(5, 8, "010");
				break;

			case 3:// 送风
				TM_M.replace(5, 8, "011");
				break;

			case 4:// 制热
				TM_M.replace(5, 8, "100");
				break;
			}

			// Example: 25 degrees, on, cooling gives 1001 + 1 + 001 = 10011001, which is 0x99 in
			// chars 12–13.
			devdata.replace(12, 14,
					Tool_TypeTranslated.binaryString2hexString(TM_M.toString()));

			// Chars 14–15 form the swing/speed byte. Bits 0–1 are kept from the existing data,
			// while bits 2–7 are fully rewritten.
			StringBuffer State = new StringBuffer(
					Tool_TypeTranslated.hexString2binaryString(devdata
							.substring(14, 16)));

			switch (air_movew) {
			case 0:// 自动
				// Writing four bits at once also clears indices 3–4, leaving only index 5 set for
				// auto, as the decoder expects.
				State.replace(2, 6, "0001");
				break;

			case 1:// 左右
				State.replace(2, 6, "1000");
				break;

			case 2:// 停止
				State.replace(2, 6, "0000");
				break;

			}

			// Speed index 0–3 is written as its two-bit value in the low bits.
			switch (air_wspeed) {
			case 0:// 自动
				State.replace(6, 8, "00");
				break;

			case 1:// 低风
				State.replace(6, 8, "01");
				break;

			case 2:// 中风
				State.replace(6, 8, "10");
				break;

			case 3:// 高风
				State.replace(6, 8, "11");
				break;

			}

			devdata.replace(14, 16,
					Tool_TypeTranslated.binaryString2hexString(State.toString()));

			// Chars 16–17 are always cleared on save.
			devdata.replace(16, 18, "00");

			tranDevice.setDevdata(devdata.toString());

			// The listener must be set through setCallBackListener_device before confirm. It
			// receives the updated device before the dialog closes.
			callBackListener_device.CallBack(tranDevice);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			break;
		case R.id.btn_cancle:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			break;
		}
	}
}
