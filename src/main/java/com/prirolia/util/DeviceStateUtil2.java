/*
 * Turns a device object into a DeviceStateBean holding a localized status line and a power flag
 * for display. Both state overloads end in the two-argument one, which resets the shared text and
 * bean fields and then switches on the device's numeric type. Simple types read the online and
 * power flags or the Power list. Lights add brightness and colour-temperature figures, and
 * pass-through types are decoded from fixed character positions of their hex devdata string.
 * Whatever branch runs, the built text and the device's online flag are written into the bean
 * last, except for a null device, which returns a fresh bean at once.
 */
package com.prirolia.util;

import android.content.Context;

import com.prirolia.bean.DeviceStateBean;
import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.AirType5Device;
import com.prirolia.protocol.object.device.AirTypeADevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.LightCWDevice;
import com.prirolia.protocol.object.device.LightRGBDevice;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

import java.util.List;

public class DeviceStateUtil2 {
	/**
	 * Every label comes from this Context's resources, so an instance must hold a usable context
	 * before state is called.
	 */
	Context context;
	/**
	 * text, device and deviceStateBean are scratch state. Each non-null call overwrites them, and
	 * it creates a new bean, so a bean returned earlier is not changed by later calls.
	 */
	String text = "";
	Device device;
	Boolean isScene = false;
	DeviceStateBean deviceStateBean;

	public DeviceStateUtil2(Context context) {
		this.context = context;

	}

	/**
	 * isSimple only changes the output for types 20 and 43. With false, type 20 gives the full
	 * air-conditioner description and type 43 subtype 2 gives just the on label.
	 */
	public DeviceStateBean state(Device device) {
		return state(device, false);
	}

	public DeviceStateBean state(Device device, Boolean isSimple) {
		// A null device gets an empty bean with no state text and no online flag, and the shared
		// fields keep their previous values.
		if (device == null) {
			return new DeviceStateBean();
		}
		deviceStateBean = new DeviceStateBean();
		this.device = device;
		text = "";

		// Each case appends to text and sets power. Cases that break early, or whose inputs match
		// no branch, leave text as far as it got and power untouched, and the common tail below
		// still stores both.
		switch (this.device.getType()) {
		case 1:
		case 2:
		case 3:
			if (this.device.isOnline()) {
				// With several ways, each way's label from Util.TextWay is followed by its own on
				// or off word and a space, so two ways give something like "<way1>on <way2>off ".
				if (this.device.getPower().size() > 1) {
					for (Power power : this.device.getPower()) {

						text = text + Util.TextWay(context, power.getWay())
								+ (power.isOn() ? context.getResources().getString(R.string.on) : context.getResources().getString(R.string.off)) + " ";
					}

				} else {
					text = text + (this.device.isPower() ? context.getResources().getString(R.string.on) : context.getResources().getString(R.string.off));
				}
				// The bean's power follows the device-level flag, even when the individual ways
				// listed in the text differ.
				deviceStateBean.setPower(this.device.isPower());
			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}

			break;
		case 4:
			if (this.device.isOnline()) {
				text = text + (this.device.isPower() ? context.getResources().getString(R.string.on) : context.getResources().getString(R.string.off));
				deviceStateBean.setPower(this.device.isPower());
			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}

			break;
		case 12:

			if (this.device.isOnline()) {
				// The cast relies on type 12 objects being LightRGBDevice instances; any other
				// class throws ClassCastException here.
				LightRGBDevice rgb = (LightRGBDevice) this.device;
				List<Power> powers = rgb.getPower();
				// Element 1 is shown as the stained channel and element 0 as warm white. With
				// fewer than two entries the case stops here, leaving text empty and power unset,
				// although the tail still records the online flag.
				if (powers.size() < 2) {
					break;
				}
				text = text + context.getResources().getString(R.string.stained) + ": "
						+ (powers.get(1).isOn() ? context.getResources().getString(R.string.on) : context.getResources().getString(R.string.off)) + " "
						+ context.getResources().getString(R.string.warm_white) + ": "
						+ (powers.get(0).isOn() ? context.getResources().getString(R.string.on) : context.getResources().getString(R.string.off)) + " ";
				if (powers.get(1).isOn()) {
					// Brightness is scaled as value × 20 / 3, so a raw 15 becomes 300 / 3 = 100.
					// When both channels are on, the stained channel's brightness2 is used, not
					// brightness1.
					text = text + context.getResources().getString(R.string.brightness) + ": " + ((rgb.getBrightness2() * 20) / 3);
				} else if (powers.get(0).isOn()) {
					text = text + context.getResources().getString(R.string.brightness) + ": " + ((rgb.getBrightness1() * 20) / 3);
				}
				// Power is true when either channel is on, so warm white alone still counts as on.
				if (powers.get(0).isOn() || powers.get(1).isOn()) {
					deviceStateBean.setPower(true);
				} else {
					deviceStateBean.setPower(false);
				}
			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}

			break;
		// 调色调光RGB灯
		case 15:
			if (this.device.isOnline()) {
				LightRGBDevice rgb = (LightRGBDevice) this.device;
				// The on/off word comes from the device-level flag and is appended before the null
				// check. A null power list therefore leaves just that word and no power setting.
				text = text + (this.device.isPower() ? context.getResources().getString(R.string.on) : context.getResources().getString(R.string.off))
						+ " ";
				if (rgb.getPower() == null) {
					break;
				}
				// Only channel 0 decides the brightness text and the bean's power, independent of
				// the device-level flag used for the word above.
				if (this.device.getPower().get(0).isOn()) {
					text = text + context.getResources().getString(R.string.brightness) + ": " + ((rgb.getBrightness2() * 20) / 3);
					deviceStateBean.setPower(true);
				} else {
					deviceStateBean.setPower(false);
				}
			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}

			break;
		// CW灯
		case 13:
			if (this.device.isOnline()) {
				LightCWDevice wc = (LightCWDevice) this.device;
				text = text + (this.device.isPower() ? context.getResources().getString(R.string.on) : context.getResources().getString(R.string.off))
						+ " ";
				if (this.device.getPower().get(0).isOn()) {
					// Brightness uses the same × 20 / 3 scaling. Colour temperature is divided by
					// 1.27 and truncated, so 127 gives 100 and 64 gives 50.39, shown as 50.
					text = text + context.getResources().getString(R.string.brightness) + ": " + ((wc.getBrightness() * 20) / 3) + " ";
					text = text + context.getResources().getString(R.string.color_temperature) + ": " + ((int) (wc.getColortemp() / 1.27));
					deviceStateBean.setPower(true);
				} else {
					deviceStateBean.setPower(false);
				}
			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}

			break;
		case 6:
		case 11:

			if (this.device.isOnline()) {
				LightRGBDevice rgb = (LightRGBDevice) this.device;
				List<Power> powers = rgb.getPower();
				if (powers.size() < 2) {
					break;
				}
				text = text + context.getResources().getString(R.string.stained) + ": "
						+ (powers.get(1).isOn() ? context.getResources().getString(R.string.on) : context.getResources().getString(R.string.off)) + " "
						+ context.getResources().getString(R.string.warm_white) + ": "
						+ (powers.get(0).isOn() ? context.getResources().getString(R.string.on) : context.getResources().getString(R.string.off)) + " ";
				// The same layout as type 12, except that colour temperature is added only when
				// the warm-white channel alone is on.
				if (powers.get(1).isOn()) {
					text = text + context.getResources().getString(R.string.brightness) + ": " + ((rgb.getBrightness2() * 20) / 3);
				} else if (powers.get(0).isOn()) {
					text = text + context.getResources().getString(R.string.brightness) + ": " + ((rgb.getBrightness1() * 20) / 3) + " ";
					text = text + context.getResources().getString(R.string.color_temperature) + ": "
							+ ((int) (rgb.getColortemp() / 1.27));
				}
				if (this.device.getPower().get(0).isOn() || this.device.getPower().get(1).isOn()) {
					deviceStateBean.setPower(true);
				} else {
					deviceStateBean.setPower(false);
				}
			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}

			break;
		case 9:
		case 25:
		case 32:
		case 39:
			if (this.device.isOnline()) {
				// Within this online branch the ternary always picks the online label. For these
				// four types the bean's power stays false whether or not the device is online.
				text = text + (this.device.isOnline() ? context.getResources().getString(R.string.on_line) : context.getResources().getString(R.string.off_line));
				deviceStateBean.setPower(false);
			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}

			break;
		case 16:// 窗帘
			if (this.device.isOnline()) {
				List<Power> powers = this.device.getPower();
				// A list that is null, empty, or has any size other than 2 or 3 adds no text and
				// leaves power unset.
				if (powers != null && powers.size() > 0)
					if (powers.size() == 2) {
						Boolean openWay = powers.get(0).isOn();
						Boolean clonseWay = powers.get(1).isOn();
						if (openWay && !clonseWay) {
							text = text + context.getResources().getString(R.string.on);
							deviceStateBean.setPower(true);
						} else if (!openWay && clonseWay) {
							text = text + context.getResources().getString(R.string.close);
							deviceStateBean.setPower(false);
						} else {
							text = text + context.getResources().getString(R.string.curtain_pause);
							deviceStateBean.setPower(false);
						}
					} else if (powers.size() == 3) {
						Boolean openWay = powers.get(0).isOn();
						Boolean clonseWay = powers.get(1).isOn();
						Boolean pauseWay = powers.get(2).isOn();
						if (openWay) {
							text = text + context.getResources().getString(R.string.on);
							deviceStateBean.setPower(true);
						} else if (clonseWay) {
							text = text + context.getResources().getString(R.string.close);
							deviceStateBean.setPower(false);
						} else if (pauseWay) {
							text = text + context.getResources().getString(R.string.curtain_pause);
							deviceStateBean.setPower(false);
						}
					}

			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}

			break;
		case 7:

			if (this.device.isOnline()) {
				// A null or single-entry list leaves both text and power unset for this type.
				if (this.device.getPower() != null && this.device.getPower().size() > 1) {
					deviceStateBean.setPower(this.device.getPower().get(0).isOn() ? true : false);
					// When element 1 is off, the lock label is shown regardless of element 0,
					// while power still mirrors element 0.
					if (!this.device.getPower().get(1).isOn()) {
						text = text + context.getResources().getString(R.string.lock);
					} else {
						text = text + (deviceStateBean.getPower() ? context.getResources().getString(R.string.on) : context.getResources().getString(R.string.off))
								+ " ";
					}

				}
			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}
			break;
		case 10:

			if (this.device.isOnline()) {
				// Relies on type 10 objects being AirTypeADevice. The branch text depends on
				// air.isPower() rather than on the Power list.
				AirTypeADevice air = (AirTypeADevice) this.device;
				if (air.isPower()) {
					text = text + context.getResources().getString(R.string.on) + " ";
					text = text + context.getResources().getString(R.string.air_model) + ": ";
					// Modes 0 to 4 map to a label each. Any other value leaves the mode heading
					// with no value after it.
					if (air.getMode() == 0) {
						text = text + context.getResources().getString(R.string.air_model_auto) + " ";
					} else if (air.getMode() == 1) {
						text = text + context.getResources().getString(R.string.air_model_make_cold) + " ";
					} else if (air.getMode() == 2) {
						text = text + context.getResources().getString(R.string.air_model_remove_wet) + " ";
					} else if (air.getMode() == 3) {
						text = text + context.getResources().getString(R.string.air_model_song_wind) + " ";
					} else if (air.getMode() == 4) {
						text = text + context.getResources().getString(R.string.air_model_make_hot) + " ";
					}

					text = text + context.getResources().getString(R.string.air_wind_speed) + ": ";
					// Speed 0 reuses the auto mode label, 1 to 3 are low, middle and high, and
					// other values leave the heading empty.
					if (air.getSpeed() == 0) {
						text = text + context.getResources().getString(R.string.air_model_auto) + " ";
					} else if (air.getSpeed() == 1) {
						text = text + context.getResources().getString(R.string.air_wind_speed_low) + " ";
					} else if (air.getSpeed() == 2) {
						text = text + context.getResources().getString(R.string.air_wind_speed_middle) + " ";
					} else if (air.getSpeed() == 3) {
						text = text + context.getResources().getString(R.string.air_wind_speed_high) + " ";
					}

					// The stored temperature is an offset from 16, so a raw 10 shows 26. This type
					// joins label and value with a space, where type 5 uses a colon.
					text = text + context.getResources().getString(R.string.temperature) + " " + (air.getTemp() + 16);
					deviceStateBean.setPower(true);
				} else {
					// When off, the text shows the indoor room temperature as the device reports
					// it, with no offset added.
					text = text + context.getResources().getString(R.string.off) + " " + context.getResources().getString(R.string.air_indoor) + ": "
							+ air.getRoomtemp() + "°C";
					deviceStateBean.setPower(false);
				}

			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}
			break;
		case 5:
			if (this.device.isOnline()) {
				// The same decoding as type 10, applied to AirType5Device.
				AirType5Device air = (AirType5Device) this.device;
				if (air.isPower()) {
					text = text + context.getResources().getString(R.string.on) + " ";
					text = text + context.getResources().getString(R.string.air_model) + ": ";
					if (air.getMode() == 0) {
						text = text + context.getResources().getString(R.string.air_model_auto) + " ";
					} else if (air.getMode() == 1) {
						text = text + context.getResources().getString(R.string.air_model_make_cold) + " ";
					} else if (air.getMode() == 2) {
						text = text + context.getResources().getString(R.string.air_model_remove_wet) + " ";
					} else if (air.getMode() == 3) {
						text = text + context.getResources().getString(R.string.air_model_song_wind) + " ";
					} else if (air.getMode() == 4) {
						text = text + context.getResources().getString(R.string.air_model_make_hot) + " ";
					}

					text = text + context.getResources().getString(R.string.air_wind_speed) + ": ";
					if (air.getSpeed() == 0) {
						text = text + context.getResources().getString(R.string.air_model_auto) + " ";
					} else if (air.getSpeed() == 1) {
						text = text + context.getResources().getString(R.string.air_wind_speed_low) + " ";
					} else if (air.getSpeed() == 2) {
						text = text + context.getResources().getString(R.string.air_wind_speed_middle) + " ";
					} else if (air.getSpeed() == 3) {
						text = text + context.getResources().getString(R.string.air_wind_speed_high) + " ";
					}

					text = text + context.getResources().getString(R.string.temperature) + ": " + (air.getTemp() + 16);
					deviceStateBean.setPower(true);
				} else {
					text = text + context.getResources().getString(R.string.off) + " " + context.getResources().getString(R.string.air_indoor) + ": "
							+ air.getRoomtemp() + "°C";
					deviceStateBean.setPower(false);
				}

			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}
			break;
		/**
		 * 透传设备类型 type = 0x14
		 *
		 */
		case 20:
			if (this.device.isOnline()) {

				TranDevice trans = (TranDevice) this.device;
				// devdata is read as a hex string: chars 0–4 select a code table, 10–12 hold
				// power, 12–14 mode, 14–16 fan speed and 16–18 or 18–20 temperature. Anything
				// shorter than 18 characters is shown as off.
				StringBuffer sb_cmd = new StringBuffer(trans.getDevdata());
				if (sb_cmd.length() < 18) {
					text = text + context.getResources().getString(R.string.off);
					deviceStateBean.setPower(false);
				} else {
					if (!isSimple) {
						// Only "A1" at chars 10–12 counts as on. Every other value takes the off
						// branch below.
						if (sb_cmd.substring(10, 12).equals("A1")) {
							text = text + context.getResources().getString(R.string.on) + " ";
							text = text + context.getResources().getString(R.string.air_model) + ": ";
							// The code table in chars 0–4 changes the meaning of the mode code.
							// For example "B1" is cold under "0001" but hot under "0002", and "B0"
							// is auto under "0001" but hot under "0003".
							if (sb_cmd.substring(0, 4).equals("0001")) {
								if (sb_cmd.substring(12, 14).equals("A1")) {// 制冷
									text = text + context.getResources().getString(R.string.air_model_cold_wind) + " ";
								} else if (sb_cmd.substring(12, 14).equals("A2")) {// 制热
									text = text + context.getResources().getString(R.string.air_model_warm_wind) + " ";
								} else if (sb_cmd.substring(12, 14).equals("B0")) {
									text = text + context.getResources().getString(R.string.air_model_auto) + " ";
								} else if (sb_cmd.substring(12, 14).equals("B1")) {
									text = text + context.getResources().getString(R.string.air_model_make_cold) + " ";
								} else if (sb_cmd.substring(12, 14).equals("B2")) {
									text = text + context.getResources().getString(R.string.air_model_remove_wet) + " ";
								} else if (sb_cmd.substring(12, 14).equals("B3")) {
									text = text + context.getResources().getString(R.string.air_model_make_hot) + " ";
								} else if (sb_cmd.substring(12, 14).equals("B4")) {
									text = text + context.getResources().getString(R.string.air_model_song_wind) + " ";
								}

							} else if (sb_cmd.substring(0, 4).equals("0002")) {
								if (sb_cmd.substring(12, 14).equals("B1")) {
									text = text + context.getResources().getString(R.string.air_model_make_hot) + " ";
								} else if (sb_cmd.substring(12, 14).equals("B2")) {
									text = text + context.getResources().getString(R.string.air_model_make_cold) + " ";
								} else if (sb_cmd.substring(12, 14).equals("B4")) {
									text = text + context.getResources().getString(R.string.air_model_song_wind) + " ";
								}

							} else if (sb_cmd.substring(0, 4).equals("0003")) {
								if (sb_cmd.substring(12, 14).equals("B0")) {
									text = text + context.getResources().getString(R.string.air_model_make_hot) + " ";
								} else if (sb_cmd.substring(12, 14).equals("B1")) {
									text = text + context.getResources().getString(R.string.air_model_make_cold) + " ";
								} else if (sb_cmd.substring(12, 14).equals("B2")) {
									text = text + context.getResources().getString(R.string.air_model_song_wind) + " ";
								}
							}
							text = text + context.getResources().getString(R.string.air_wind_speed) + ": ";
							// The speed codes run in reverse order: "A1" is high and "A3" is low,
							// while "A0" reuses the auto label.
							if (sb_cmd.substring(14, 16).equals("A0")) {
								text = text + context.getResources().getString(R.string.air_model_auto) + " ";
							} else if (sb_cmd.substring(14, 16).equals("A1")) {
								text = text + context.getResources().getString(R.string.air_wind_speed_high) + " ";
							} else if (sb_cmd.substring(14, 16).equals("A2")) {
								text = text + context.getResources().getString(R.string.air_wind_speed_middle) + " ";
							} else if (sb_cmd.substring(14, 16).equals("A3")) {
								text = text + context.getResources().getString(R.string.air_wind_speed_low) + " ";
							}

							// Table "0003" keeps its temperature at chars 18–20 and shows it only
							// when devdata has at least 20 characters. Other tables read chars
							// 16–18, which the length check above guarantees. A value of "1A"
							// shows 26. Non-hex text makes parseInt throw, and nothing here
							// catches it.
							if (sb_cmd.substring(0, 4).equals("0003")) {
								if (sb_cmd.length() >= 20) {
									text = text + context.getResources().getString(R.string.temperature) + ": "
											+ Integer.parseInt(sb_cmd.substring(18, 20), 16);
								}
							} else {
								text = text + context.getResources().getString(R.string.temperature) + ": "
										+ Integer.parseInt(sb_cmd.substring(16, 18), 16);
							}
							deviceStateBean.setPower(true);
						} else {
							text = text + context.getResources().getString(R.string.off);
							deviceStateBean.setPower(false);
						}

					} else {
						// The simple form checks only the same power code and appends a bare on or
						// off label.
						if (sb_cmd.substring(10, 12).equals("A1")) {
							text = text + context.getResources().getString(R.string.on);
							deviceStateBean.setPower(true);
						} else {
							text = text + context.getResources().getString(R.string.off);
							deviceStateBean.setPower(false);
						}

					}
				}

			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}

			break;
		// 这些类型没有状态
		case 21:
		case 22:
		case 24:
		case 26:
		case 27:
		case 29:
		case 31:
		case 33:
		case 34:
			// These types, like 0xff below, always get empty text and power false; the tail still
			// sets the online flag.
			text = "";
			deviceStateBean.setPower(false);

			break;
		// 风暖
		case 28:
			// An offline type 28 device gets no offline text and no power setting, because this if
			// has no else.
			if (this.device.isOnline()) {
				TranDevice tranDevice = (TranDevice) this.device;
				if (tranDevice != null) {
					String devData = tranDevice.getDevdata();
					// Null devdata, or devdata under 20 characters, is shown with the offline
					// label even though the device is online, while the bean's online flag still
					// follows isOnline.
					if (devData != null && devData.length() >= 20) {
						String stateBits = devData.substring(10, 12);
						// The byte at chars 10–12 is expanded to a bit string and read by index.
						// Bits 0–1 give rise, drop or pause, bit 3 antivirus, bit 7 light, and
						// bits 5–6 bake-dry ("11") or wind-dry ("01"). For example, bits 01000111
						// would show rise, lighted and bake-dry.
						stateBits = Tool_TypeTranslated.hexString2binaryString(stateBits);
						StringBuffer sb_bits = new StringBuffer(stateBits);
						if (sb_bits.substring(0, 2).equals("01")) {
							text = text + context.getResources().getString(R.string.rise) + " ";
						} else if (sb_bits.substring(0, 2).equals("10")) {
							text = text + context.getResources().getString(R.string.drop) + " ";
						} else if (sb_bits.substring(0, 2).equals("00")) {
							text = text + context.getResources().getString(R.string.curtain_pause) + " ";
						}
						if (sb_bits.substring(3, 4).equals("1")) {
							text = text + context.getResources().getString(R.string.antivirus) + ": "
									+ context.getResources().getString(R.string.on) + " ";
						}
						if (sb_bits.substring(7, 8).equals("1")) {
							text = text + context.getResources().getString(R.string.lighted) + ": "
									+ context.getResources().getString(R.string.on) + " ";
						}
						if (sb_bits.substring(5, 7).equals("11")) {
							text = text + context.getResources().getString(R.string.bakedry) + ": "
									+ context.getResources().getString(R.string.on);
						} else if (sb_bits.substring(5, 7).equals("01")) {
							text = text + context.getResources().getString(R.string.winddry) + ": "
									+ context.getResources().getString(R.string.on);
						}

						deviceStateBean.setPower(true);
					}else {
                        text = context.getResources().getString(R.string.off_line);
                        deviceStateBean.setPower(false);
                    }
				}
			}

			break;
		// 地暖
		case 35:
			if (this.device.isOnline()) {
				TranDevice devInfo = (TranDevice) this.device;

				// A two-character reply of "80" or "81" gives off or on directly. A full record of
				// at least 62 characters is decoded below, and any other devdata leaves text empty
				// and power unset.
				if ((devInfo.getDevdata()).equals("80")) {
					deviceStateBean.setPower(false);
					text = context.getResources().getString(R.string.off) + " ";
				} else if ((devInfo.getDevdata()).equals("81")) {
					text = context.getResources().getString(R.string.on) + " ";
					deviceStateBean.setPower(true);
				} else if (devInfo.getDevdata().length() >= 62) {
					// The first bit of the value at chars 8–12 decides on or off.
					String binString = Tool_TypeTranslated.hexString2binaryString(devInfo.getDevdata().substring(8, 12));
					if (binString.substring(0, 1).equals("1")) {
						text = text + context.getResources().getString(R.string.on) + " ";
						deviceStateBean.setPower(true);
					} else {
						text = text + context.getResources().getString(R.string.off) + " ";
						deviceStateBean.setPower(false);
					}
					// The temperature is the hex byte at chars 14–16, so "19" shows 25°C.
					String data = devInfo.getDevdata().substring(14, 16);
					int temp = Integer.parseInt(data, 16);
					text = text + context.getResources().getString(R.string.device) + context.getResources().getString(R.string.temperature) + ": " + temp
							+ "°C";
				}

			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}

			break;


		// 窗帘百叶
		case 30:
			if (this.device.isOnline()) {
				TranDevice devInfo = (TranDevice) this.device;
				// devdata must have at least 12 characters, since shorter strings make substring
				// throw. Chars 8–12 hold a four-character state code compared below.
				String state = devInfo.getDevdata().substring(8, 12);
				// Both subtypes assign a fresh text that starts with the percent label, so each
				// branch appends only the value after it.
				text = context.getResources().getString(R.string.curtains_bs_percent1);
				//窗帘
				if (this.device.getSubtype() == 2) {
					// Fully open codes show 100% and fully closed codes show 0%. A code outside
					// these eight leaves only the label and no power setting.
					switch (state) {
						case("8080"):
						case("E080"):
							text = text + "100%";
							deviceStateBean.setPower(true);
							break;
						case("4040"):
						case("E040"):
							deviceStateBean.setPower(false);
							text = text + "0%";
							break;
						case("0101"):
						case("E001"):
							int per = 0;
							try {
								// The position at chars 12–14 is hex and capped at 100, so "32"
								// shows 50% and "FF" shows 100%. A parse failure shows "--%".
								per = Integer.parseInt(String.valueOf(devInfo.getDevdata().substring(12, 14)), 16);
								per = per > 100 ? 100 : per;
								text = text + per + "%";
							} catch (Exception e) {
								text = text + "--%";
							}
							deviceStateBean.setPower(true);
							break;
						case("2020"):
						case("E020"):
							try {
								int progress = 0;
								progress = Integer.parseInt(String.valueOf(devInfo.getDevdata().substring(12, 14)), 16);
								progress = progress > 100 ? 100 : progress;
								text = text + progress + "%";
							} catch (Exception e) {
								text = text + "--%";
							}
							try {
								String c2 = "--";
								c2 = devInfo.getDevdata().substring(12, 14);
								// In the pause state, power comes from the raw position
								// characters: "64" gives true, "00" gives false, and any other
								// value leaves power unset.
								if ("64".equals(c2)) {
									deviceStateBean.setPower(true);
								} else if ("00".equals(c2)) {
									deviceStateBean.setPower(false);
								}
							} catch (Exception e) {
								deviceStateBean.setPower(true);
							}
							break;
					}
				} else {
					//百夜帘
					if (state.equals("E080") || state.equals("8080")) {
						text = text + context.getResources().getString(R.string.on) + " ";
						deviceStateBean.setPower(true);
					} else if (state.equals("E040") || state.equals("4040")) {
						text = text + context.getResources().getString(R.string.off) + " ";
						deviceStateBean.setPower(false);
					} else if (state.equals("E020") || state.equals("2020")) {
						text = text + context.getResources().getString(R.string.curtain_pause) + " ";
						deviceStateBean.setPower(true);
					} else if (state.equals("E001") || state.equals("0101")) {
						// The slat value is capped at 10 and shown as 10 × (10 − value). A raw 3
						// shows 70% and anything from 10 up shows 0%. A bad hex value throws out
						// of this method.
						int temp = Integer.parseInt(String.valueOf(devInfo.getDevdata().substring(12, 14)), 16);
						temp = temp > 10 ? 10 : temp;
						text = text + 10 * (10 - temp) + "%" + context.getResources().getString(R.string.on);
						deviceStateBean.setPower(true);
					}
				}
			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}

			break;



		case 36:
			if (this.device.isOnline()) {
				text = context.getResources().getString(R.string.on_line);
				deviceStateBean.setPower(true);
			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}

			break;


		case 18:
			if (this.device.isOnline()) {
				TranDevice devInfo = (TranDevice) this.device;
				String data = devInfo.getDevdata();
				// When devdata is exactly 26 characters the on/off word is skipped. Any other
				// length reads the first bit of chars 18–20, which requires at least 20
				// characters. Power is true whenever the device is online.
				if (data.length() != 26) {
					String binString = Tool_TypeTranslated.hexString2binaryString(data.substring(18, 20));
					text = text + (binString.substring(0, 1).equals("1") ? context.getResources().getString(R.string.on) : context.getResources().getString(R.string.off))
							+ " ";
				}

				deviceStateBean.setPower(true);
			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}

			break;

		case 40:
			if (this.device.isOnline()) {
				TranDevice robot = (TranDevice) this.device;
				if (robot != null) {
					String devdata = robot.getDevdata();
					if (devdata != null) {
						// Only 16-character and 2-character devdata add text, but power is set
						// true for any non-null devdata, whatever its length.
						if (devdata.length() == 16) {
							// 第 9、10 位为工作模式
							switch (Integer.parseInt(devdata.substring(8, 10), 16)) {
							case 1:
								text = text + context.getResources().getString(R.string.auto_clean);
								break;
							case 2:
								text = text + context.getResources().getString(R.string.auto_core_clean);
								break;
							case 3:
								text = text + context.getResources().getString(R.string.remote_control_mode);
								break;
							case 4:
								text = text + context.getResources().getString(R.string.auto_recharge);
								break;
							case 5:
								text = text + context.getResources().getString(R.string.charging_mode);
								break;
							case 6:
								text = text + context.getResources().getString(R.string.sleep_mode);
								break;
							case 7:
								text = text + context.getResources().getString(R.string.errer_mode);
								break;
							case 8:
								text = text + context.getResources().getString(R.string.time_mode);
								break;
							case 9:
								text = text + context.getResources().getString(R.string.edge_clean);
								break;
							default:
								text = text + context.getResources().getString(R.string.standby);
								break;
							}
						} else if (devdata.length() == 2) {
							// A 2-character code other than these three adds no text.
							if (devdata.equals("82")) {
								text = text + context.getResources().getString(R.string.auto_clean);
							} else if (devdata.equals("83")) {
								text = text + context.getResources().getString(R.string.auto_core_clean);
							} else if (devdata.equals("84")) {
								text = text + context.getResources().getString(R.string.edge_clean);
							}
						}
						deviceStateBean.setPower(true);
					}
				}
			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}
			break;
		case 43:
			// Only subtypes 0 and 2 are handled. Any other subtype gets no text and no power
			// setting.
			if (this.device.getSubtype() == 0) {
				// Any exception from a short devdata or a failed cast is caught and ignored,
				// leaving text empty and power unset.
				try {
					if (this.device.isOnline()) {
						TranDevice devInfo = (TranDevice) this.device;
						String log_ck = devInfo.getDevdata();

						// For subtype 0, "02" at chars 18–20 means off and every other value means
						// on.
						if ("02".equals(log_ck.substring(18, 20))) {
							text = text + context.getResources().getString(R.string.off);
							deviceStateBean.setPower(false);
						} else {
							text = text + context.getResources().getString(R.string.on);
							deviceStateBean.setPower(true);
						}
					} else {
						text = context.getResources().getString(R.string.off_line);
						deviceStateBean.setPower(false);
					}
				} catch (Exception e) {
				}
			} else if (this.device.getSubtype() == 2) {
				try {
					if (this.device.isOnline()) {
						TranDevice devInfo = (TranDevice) this.device;
						String log_ck = devInfo.getDevdata();

						// For subtype 2, "8000" at chars 6–10 means off.
						if ("8000".equals(log_ck.substring(6, 10))) {
							text = text + context.getResources().getString(R.string.off);
							deviceStateBean.setPower(false);
						} else {
							if (isSimple) {
								// With isSimple true, chars 10–14 are a hex count of seconds split
								// into minutes and seconds, so "0096" = 150 shows 2 minutes 30
								// seconds.
								int h = Integer.parseInt(log_ck.substring(10, 14), 16);
								int second = h % 60;
								String time = "" + h / 60 + context.getResources().getString(R.string.minute_sh)
										+ second + "" + context.getResources().getString(R.string.second);
								text = text + context.getResources().getString(R.string.on) + " "
										+ context.getResources().getString(R.string.road_green_capital_closed_on_time) + ":"
										+ time;

							} else {
								text = text + context.getResources().getString(R.string.on);
							}
							deviceStateBean.setPower(true);
						}
					} else {
						text = context.getResources().getString(R.string.off_line);
						deviceStateBean.setPower(false);
					}
				} catch (Exception e) {
				}

			}
			break;
		case 42:

			if (this.device.isOnline()) {
				text = context.getResources().getString(R.string.on_line);
				deviceStateBean.setPower(true);
				TranDevice dev = (TranDevice) this.device;

				// The online text set above is replaced by on/off once devdata of at least 18
				// characters is present. The bit examined is bit 4 of the byte at characters 12–14.
				if (dev != null && dev.getDevdata().length() >= 18) {
					String devdata = dev.getDevdata();
					// status holds chars 10–18, so its chars 2–4 are devdata chars 12–14.
					String status = devdata.substring(10, 18);// 跟新数据状态
					status = Tool_TypeTranslated.hexString2binaryString(status.substring(2, 4));
					if (status.substring(4, 5).equals("1")) {
						text = context.getResources().getString(R.string.on);
						deviceStateBean.setPower(true);
					} else {
						text = context.getResources().getString(R.string.off);
						deviceStateBean.setPower(false);
					}

				}

			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}
			break;
		case 0xff:
			text = "";
			deviceStateBean.setPower(false);
			break;
		case 45:
			if (this.device.isOnline()) {
				text = context.getResources().getString(R.string.on_line);
				deviceStateBean.setPower(true);
			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}
			break;
		case 254:
			if (this.device.isOnline()) {
				text = context.getResources().getString(R.string.on_line);
				deviceStateBean.setPower(true);
			} else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}
			break;

		case 23:
			if (this.device.isOnline()) {
				TranDevice tran = (TranDevice) this.device;
				// Only "80" at chars 12–14 reads as on, and every other value as off. devdata must
				// have at least 14 characters, or substring throws.
				String tranDevData = tran.getDevdata().substring(12, 14);
				if (tranDevData.equals("80")) {
					text = text + (context.getResources().getString(R.string.on));
					deviceStateBean.setPower(true);
				} else {
					text = text + (context.getResources().getString(R.string.off));
					deviceStateBean.setPower(false);
				}
			}else {
				text = context.getResources().getString(R.string.off_line);
				deviceStateBean.setPower(false);
			}

			break;
		// Unknown types keep the empty text set at the start, and this method does not set their
		// power.
		default:
			break;
		}

		// This shared tail runs for every non-null device, including offline ones and cases that
		// broke early, so the state text and the online flag are always filled in from this call.
		deviceStateBean.setState(text);

		deviceStateBean.setOnline(this.device.isOnline());
		return deviceStateBean;

	}

}
