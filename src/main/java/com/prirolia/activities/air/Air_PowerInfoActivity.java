/*
 * Shows the energy, power, current, voltage and electricity cost of one device, looked up by the
 * "device_id" intent extra in the shared device list. Whenever a server control result, an online
 * notification or a LAN event names that id, the screen runs initData, judgeType, setData and
 * setcost in that order. judgeType decodes the device by type (0x0A, 0x17 or 0x2A) into the str_
 * fields and price. setcost then multiplies the energy by the price. While the screen is resumed,
 * a timer writes a query marker into the device data every 10 seconds and sends it. The cost and
 * clear dialogs change the device data and send it the same way.
 */
package com.prirolia.activities.air;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.dialog.DialogWithChangeName_Tip;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.AirDevice;
import com.prirolia.protocol.object.device.AirTypeADevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功率信息
 */
public class Air_PowerInfoActivity extends ParActivity implements View.OnClickListener {

	Context context = this;

	private TextView txt_kwh;
	private TextView txt_w;
	private TextView txt_a;
	private TextView txt_v;
	private TextView txt_num;
	private LinearLayout layout_info;
	private Button img_electricity_cost;
	private Button btn_clear;

	/**
	 * Set by initData. It stays null if the id is not in the list, and every later step reads it.
	 */
	private Device device;
	/**
	 * Typed views of device, assigned by judgeType or by the send paths before use.
	 */
	private AirTypeADevice airTypeADevice;
	private TranDevice tranDevice;

	private String device_id;
	private Timer timer6s;
	private DecimalFormat decimalFormat;

	private String str_els;
	private String str_pow;
	private String str_ec;
	private String str_ev;

	/**
	 * Energy parsed from str_els by setcost, and the multiplier used by calculationElectricity.
	 */
	private double els;// 电能
	/**
	 * From preferences for types 0x0A and 0x17, and from the payload for 0x2A. It is null until a
	 * refresh sets it.
	 */
	private String price;//价格

	@Override
	protected void onResume() {
		super.onResume();
		// judgeType dereferences device, so decoding is skipped when initData found no match.
		if (device != null) {
			judgeType();
		}
		// Null str_ fields show as "0.0". A null energy makes setcost fail inside its try, so the
		// cost shows "0".
		setData(str_els, str_pow, str_ec, str_ev);
		setcost(str_els);
		// The timer is created only when none exists, so repeated resumes do not stack timers.
		startTimer6s();
	}

	@Override
	public void onPause() {
		super.onPause();
		cancelTimer6s();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_powerinfo);
		// Paired with the unregister in onDestroy, so LAN events reach this screen for its whole
		// life.
		EventBus.getDefault().register(this);
		device_id = getIntent().getStringExtra("device_id");
		findView();
		initData();

		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				if (msg.arg1 == 0x09) {
					CMD09_ServerControlResult cmd = (CMD09_ServerControlResult) msg.obj;
					// Refreshes only for a result about this screen's device.
					if (device_id.equals(cmd.getStatus().getId())) {
						initData();
						judgeType();
						setData(str_els, str_pow, str_ec, str_ev);
						setcost(str_els);
					}
				}
			}
		});
	}

	public void findView() {

		layout_info = (LinearLayout) findViewById(R.id.layout_info);
		txt_kwh = (TextView) findViewById(R.id.txt_kwh);
		txt_w = (TextView) findViewById(R.id.txt_w);
		txt_a = (TextView) findViewById(R.id.txt_a);
		txt_v = (TextView) findViewById(R.id.txt_v);
		txt_num = (TextView) findViewById(R.id.txt_num);
		img_electricity_cost = (Button) findViewById(R.id.img_electricity_cost);
		btn_clear = (Button) findViewById(R.id.btn_clear);
		img_electricity_cost.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
	}

	private void initData() {
		try {
			if (device_id != null) {
				// Locks the shared list so it cannot change during the linear search. If no entry
				// matches, the device found earlier is kept.
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							device = GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			} else {
				Util.showToast(context, context.getResources().getString(R.string.er113));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 刷新界面A通讯
	private void refreshView_A() {
		// Energy, power and current get two decimals and voltage one, in the default locale, which
		// setcost accounts for.
		str_els = String.format("%.2f", airTypeADevice.getTtpower());
		str_pow = String.format("%.2f", airTypeADevice.getKw());
		str_ev = String.format("%.1f", airTypeADevice.getVoltage());
		str_ec = String.format("%.2f", airTypeADevice.getCurrent());
		price = MyApplication.sPreferenceUtil.getPrice();
	}

	private void refreshView_Heater(String value) {
		// Shorter data keeps the previous str_ values and price.
		if (value.length() < 40) {
			return;
		}
		// Byte fields start at char 20: energy takes 4 bytes and power, voltage and current take 2
		// each. Each field is little-endian, so decode reverses it before the hex parse.
		StringBuffer sb = new StringBuffer(value.substring(20, 28));

		StringBuffer sb1 = new StringBuffer(value.substring(28, 32));

		StringBuffer sb2 = new StringBuffer(value.substring(32, 36));

		StringBuffer sb3 = new StringBuffer(value.substring(36, 40));

		int els = Integer.parseInt(decode(sb.toString()), 16);
		int pow = Integer.parseInt(decode(sb1.toString()), 16);
		int ev = Integer.parseInt(decode(sb2.toString()), 16);
		int ec = Integer.parseInt(decode(sb3.toString()), 16);

		// Scaling example: energy field "10270000" decodes to "00002710", which is 10000, times
		// 0.01 gives "100.00".
		str_els = String.format("%.2f", els * 0.01);
		str_pow = String.format("%.2f", pow * 0.0001);
		str_ev = String.format("%.1f", ev * 0.1);
		str_ec = String.format("%.2f", ec * 0.001);
		price = MyApplication.sPreferenceUtil.getPrice();
	}

	private void refreshView_2A(String value) {
		if (value.length() < 50)
			return;
		// Same layout as the 0x17 data but two chars earlier, at chars 18–38.
		int els = Integer.parseInt(decode(value.substring(18, 26)), 16);
		int pow = Integer.parseInt(decode(value.substring(26, 30)), 16);
		int ev = Integer.parseInt(decode(value.substring(30, 34)), 16);
		int ec = Integer.parseInt(decode(value.substring(34, 38)), 16);

		str_els = String.format("%.2f", els * 0.01);
		str_pow = String.format("%.2f", pow * 0.0001);
		str_ev = String.format("%.1f", ev * 0.1);
		str_ec = String.format("%.2f", ec * 0.001);

		// The first byte is the whole price and the second byte is hundredths. For example "0C32"
		// gives 12 + 50 × 0.01 = "12.5", and "FFFF" gives "0".
		String temp_price = value.substring(46, 50);
		if (temp_price.equals("FFFF")) {
			price = "0";
		} else {
			int integerPrice = Integer.parseInt(temp_price.substring(0, 2), 16);
			int decimalsPrice = Integer.parseInt(temp_price.substring(2, 4), 16);
			price = String.valueOf(integerPrice + decimalsPrice * 0.01);
		}
	}

	private void startTimer6s() {
		if (timer6s == null) {
			timer6s = new Timer();
			TimerTask task = new TimerTask() {

				@Override
				public void run() {
					sendQueryData();
				}
			};
			// The first query is sent after 10 s and then every 10 s. TimerTask runs on the
			// timer's thread, not the UI thread.
			timer6s.schedule(task, 10 * 1000, 10000);
		}
	}

	private void cancelTimer6s() {
		if (timer6s != null) {
			timer6s.cancel();
			timer6s = null;
		}
	}

	private void sendQueryData() {
		if (device == null)
			return;
		// Type 0x0A gets room temperature 0x66 and sends the airTypeADevice reference that
		// judgeType set.
		if (device.getType() == 0x0A) {
			((AirDevice) device).setRoomtemp(0x66);
			send(airTypeADevice);

		} else if (device.getType() == 0x17) {
			tranDevice = (TranDevice) device;
			String value = tranDevice.getDevdata();
			if (value.length() >= 40) {
				StringBuffer sb = new StringBuffer(value);
				// Type 0x17 gets "66" at chars 8–10 when the data is at least 40 chars.
				sb.replace(8, 10, "66");
				tranDevice.setDevdata(sb.toString());
				send(tranDevice);
			}
		} else if(device.getType()== 0x2A){
			tranDevice = (TranDevice) device;
			String value = tranDevice.getDevdata();
			// Type 0x2A is sent only when the data is exactly 50 chars, with "65" at chars 4–6 and
			// "00" at chars 16–18.
			if (value.length() == 50) {
				StringBuffer sb = new StringBuffer(value);
				sb.replace(4, 6, "65");
				sb.replace(16, 18, "00");
				tranDevice.setDevdata(sb.toString());
				send(tranDevice);
			}
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;

		case R.id.img_electricity_cost:
			new DialogWithChangeName_Tip(context, context.getResources().getString(R.string.local_electricity_cost), context.getResources().getString(R.string.is_rmb),
					"priceType", price, new DialogWithChangeName_Tip.CallBackListener_() {

						@Override
						public void callback(String edit_name) {
							if (edit_name != null && !edit_name.equals("")) {
								if (device.getType() == 0x2A) {
									// For 0x2A the price is split at the dot. The integer part
									// must fit one byte (below 256) and the fraction part must be
									// below 100, because each is written into one payload byte. An
									// empty or non-numeric part is caught by the try below.
									String[] edis = edit_name.split("\\.");

									// Input made only of dots, such as ".", splits to an empty
									// array. The whole text is then parsed and fails into the
									// catch.
									if (edis.length == 0) {
										edis = new String[] { edit_name };
									}

									// Input such as "1.2.3" has three parts and is rejected. "12."
									// splits to one part.
									if (edis.length > 2) {
										Util.showToast(context, context.getResources().getString(R.string.tip_input_correct_price));
										return;
									}

									try {
										if (Integer.parseInt(edis[0]) >= 256) {
											Util.showToast(context, context.getResources().getString(R.string.tip_input_correct_price));
											return;
										}

										if (edis.length == 2 && Integer.parseInt(edis[1]) >= 100) {
											Util.showToast(context, context.getResources().getString(R.string.tip_input_correct_price));
											return;
										}

										// Shows the new cost at once. A non-numeric price throws
										// here, before any payload change.
										calculationElectricity(edit_name);
										price = edit_name;

										tranDevice = (TranDevice) device;
										String value = tranDevice.getDevdata();
										if (value.length() == 50) {
											StringBuffer sb = new StringBuffer(value);
											// "6A" at chars 4–6 goes out with the encoded price,
											// and only when the data is exactly 50 chars.
											sb.replace(4, 6, "6A");
											// Writes the integer part as two hex digits at chars
											// 46–48. For example "12.50" writes "0C" there and
											// "32" at chars 48–50, the fraction in hundredths; a
											// single digit counts tenths, so "12.5" writes "32" too.
											// Without a fraction, "00" is written.
											int integer = Integer.parseInt(edis[0]);
											String int_str = Integer.toHexString(integer);
											if (int_str.length() == 1) {
												sb.replace(46, 47, "0");
												sb.replace(47, 48, int_str);
											} else {
												sb.replace(46, 48, int_str);
											}
											if (edis.length == 1) {
												sb.replace(48, 50, "00");
											} else if (edis.length == 2) {
												int decimals = Integer.parseInt(edis[1]) * (edis[1].length() == 1 ? 10 : 1);
												String dec_str = Integer.toHexString(decimals);
												if (dec_str.length() == 1) {
													sb.replace(48, 49, "0");
													sb.replace(49, 50, dec_str);
												} else {
													sb.replace(48, 50, dec_str);
												}
											}
											tranDevice.setDevdata(sb.toString());
											send(tranDevice);
										}
									} catch (Exception e) {
										Util.showToast(context, context.getResources().getString(R.string.illegal_numbers_or_equipment_is_not_online));
									}
									return;
								}

								// Other types keep the price only in preferences. It is saved only
								// if the cost calculation parsed the input.
								try {
									calculationElectricity(edit_name);
									MyApplication.sPreferenceUtil.setPrice(edit_name);
								} catch (Exception e) {
									Util.showToast(context, context.getResources().getString(R.string.illegal_numbers_or_equipment_is_not_online));
								}
							} else {
								Util.showToast(context, context.getResources().getString(R.string.tip_input_correct_price));
							}

						}
					}).show();
			break;

		case R.id.btn_clear:
			new DialogWithOkAndCancel(context, context.getResources().getString(R.string.data_clear), context.getResources().getString(R.string.is_data_clear),
					context.getResources().getString(R.string.str_cancel), context.getResources().getString(R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {
						@Override
						public void Callback() {
							// Clear writes "64" where the periodic query writes its own marker:
							// room temperature for 0x0A, chars 8–10 for 0x17, and chars 4–6 for
							// 0x2A with "00" at 16–18.
							if (device.getType() == 0x0A) {
								airTypeADevice = (AirTypeADevice) device;
								airTypeADevice.setRoomtemp(0x64);
								send(airTypeADevice);

							} else if (device.getType() == 0x17) {
								tranDevice = (TranDevice) device;
								String value = tranDevice.getDevdata();
								if (value.length() >= 40) {
									StringBuffer sb = new StringBuffer(value);
									sb.replace(8, 10, "64");
									tranDevice.setDevdata(sb.toString());
									send(tranDevice);
								}
							} else if(device.getType() == 0x2A){
								tranDevice = (TranDevice) device;
								String value = tranDevice.getDevdata();
								if (value.length() == 50) {
									StringBuffer sb = new StringBuffer(value);
									sb.replace(4, 6, "64");
									sb.replace(16, 18, "00");
									tranDevice.setDevdata(sb.toString());
									send(tranDevice);
								}
							}

						}
					}).show();
			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Stops the timer before leaving, so no query is sent after the screen closes.
		cancelTimer6s();
		finish();
		super.onBackPressed();
	}

	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		// Closes any progress dialog when the online notification arrives, whether or not it names
		// this device.
		Util.cancelProgressDialog(context);
		CMDFC_ServerNotifiOnline cmd = (CMDFC_ServerNotifiOnline) msg.obj;
		// Each entry of the online notification is compared against this device.
		for (Device d : cmd.getDeviceList()) {
			// Refreshes at the first match and stops there.
			if (device_id.equals(d.getId())) {
				initData();
				judgeType();
				setData(str_els, str_pow, str_ec, str_ev);
				setcost(str_els);
				break;
			}
		}
	}

	private void judgeType() {
		// Other type codes leave the str_ fields and price unchanged.
		if (device.getType() == 0x0A) {
			airTypeADevice = (AirTypeADevice) device;
			refreshView_A();
		} else if (device.getType() == 0x17) {
			tranDevice = (TranDevice) device;
			refreshView_Heater(tranDevice.getDevdata());
		} else if(device.getType()==0x2A){
			tranDevice = (TranDevice) device;
			refreshView_2A(tranDevice.getDevdata());
		}
	}
	/**
	 * 电能的值进行格式处理
	 */
	public void setData(String els, String pow, String ec, String ev) {
		// Callers pass the fields themselves, so the assignments mostly keep their values. A null
		// field is shown as "0.0".
		this.str_els = els;
		this.str_pow = pow;
		this.str_ec = ec;
		this.str_ev = ev;
		if (str_els != null) {
			txt_kwh.setText( str_els);
		} else {
			txt_kwh.setText("0.0");
		}
		if (str_pow != null) {
			txt_w.setText(str_pow);
		} else {
			txt_w.setText("0.0");
		}
		if (str_ec != null) {
			txt_a.setText(str_ec);
		} else {
			txt_a.setText("0.0");
		}
		if (str_ev != null) {
			txt_v.setText(str_ev);
		} else {
			txt_v.setText("0.0");
		}
	}

	/**
	 * 计算电费的值进行处理
	 */
	public void setcost(String setcost) {
		// If the energy text is null or not numeric, the energy is reset to 0 and the cost is
		// shown as 0. A decimal comma, as String.format writes it in some locales, reads as a dot.
		try {
			els = Float.parseFloat(setcost.replace(',', '.'));

			// Cost is price times energy, for example 0.5 × 100.0 shows "50". A null price throws
			// and falls into the catch.
			calculationElectricity(price);
		} catch (Exception e) {
			e.printStackTrace();
			els = 0;
			calculationElectricity("0");
		}
	}


	@Override
	protected void onStop() {
		cancelTimer6s();
		super.onStop();
	}

	// Reverses the byte order of a hex string (little-endian to big-endian)
	public String decode(String bytes) {
		StringBuffer sb = new StringBuffer();
		StringBuffer temp = new StringBuffer(bytes);
		// Takes two chars at a time from the end, so "10270000" becomes "00002710". With an odd
		// length the first char is dropped.
		for (int i = 0; i < bytes.length() / 2; i++) {
			sb.append(temp.substring(bytes.length() - (i + 1) * 2, bytes.length() - i * 2));
		}
		return sb.toString();
	}

	public void calculationElectricity(String cost) {
		// Throws NumberFormatException on non-numeric text and NullPointerException on null. Every
		// caller catches it.
		float num = (float) (Float.parseFloat(cost) * Double.parseDouble(String.valueOf(els)));
		if (decimalFormat == null) {
			decimalFormat = new DecimalFormat();
		}
		// The pattern has no grouping and keeps up to two fraction digits without trailing zeros.
		// DecimalFormat rounds half-even by default.
		decimalFormat.applyPattern("##################.##");
		String num2 = decimalFormat.format(num);
		txt_num.setText(num2);
	}

	/**
	 * Delivered on the main thread, so the views can be updated directly.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			initData();
			judgeType();
			setData(str_els, str_pow, str_ec, str_ev);
			setcost(str_els);
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			initData();
			judgeType();
			setData(str_els, str_pow, str_ec, str_ev);
			setcost(str_els);
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
