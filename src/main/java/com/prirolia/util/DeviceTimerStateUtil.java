/*
 * Turns one Device into a DeviceStateBean that holds display lines, each a localized label, a
 * colon and on or off, chosen by the device's numeric type. state() is the only entry point. It
 * resets the shared list and switches on getType(). Each case reads one of three sources: the
 * Power entries, the typed getters of the air-conditioner subclasses, or fixed character ranges of
 * a TranDevice's hex devdata string. Bit tests go through
 * Tool_TypeTranslated.hexString2binaryString and check its result one character at a time. A few
 * branches also mark the bean powered, and types with no case return a bean with an empty list.
 */
package com.prirolia.util;

import android.content.Context;

import com.prirolia.bean.DeviceStateBean;
import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.AirType5Device;
import com.prirolia.protocol.object.device.AirTypeADevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Context used for every string lookup plus per-call working state in fields, so two
 * calls running at once on one instance would share the same list and bean.
 */
public class DeviceTimerStateUtil {
	/**
	 * Output lines for the current call; the same instance is cleared at the start of each
	 * non-null call and handed to setList on every one.
	 */
	List<String> list = new ArrayList<String>();
	Device device;
	Context context;
	/**
	 * Bean being filled by the current call; it is replaced with a new one each time, so branches
	 * can call setPower on it before setList runs at the end.
	 */
	DeviceStateBean deviceStateBean;
	/**
	 * The Context supplies getResources() for every label and is kept for the life of the object.
	 */
	public DeviceTimerStateUtil(Context context){
		this.context = context;
	}
	
	/**
	 * Builds the bean for one device. A null device gets a bare new bean with no list set and no
	 * fields touched. Otherwise the method ends at setList unless an exception escapes a branch,
	 * such as a bad cast, short devdata or non-hex digits; outside case 43 such exceptions leave
	 * this method.
	 */
	public DeviceStateBean  state(Device device) {
		if (device == null) {
			return new DeviceStateBean();
		}
		deviceStateBean = new DeviceStateBean();
		this.device = device;
		// Clearing happens only after the null check, so a null call leaves the previous result's
		// entries in the list.
		list.clear();
		if (this.device == null) {
			return  deviceStateBean;
		}
		// The type code picks the decoding; cases are not in numeric order and several types share
		// one branch.
		switch (this.device.getType()) {
		// Types 1 to 3 read the Power list, and a null list adds nothing.
		case 1:
		case 2:
		case 3:
			if (this.device.getPower() != null) {
				// With two or more ways, each gets a line made of Util.TextWay's label for its way
				// plus on or off. With one entry or an empty list, the device-level isPower flag
				// is used instead.
				if (this.device.getPower().size()>1) {
					for (Power power:this.device.getPower()) {
						list.add(Util.TextWay(context, power.getWay()) +
								(power.isOn()? context.getResources().getString(R.string.on):context.getResources().getString(R.string.off)));
					}
				}else {//单路
					list.add(context.getResources().getString(R.string.device)+":"+(this.device.isPower()? context.getResources().getString(R.string.on):context.getResources().getString(R.string.off)));
				}
			}
			break;
		// Type 4 ignores the Power list and uses only the device-level isPower flag.
		case 4:
			list.add(context.getResources().getString(R.string.device)+":"+(this.device.isPower()? context.getResources().getString(R.string.on):context.getResources().getString(R.string.off)));
			break;
		// Types 6 and 11 need exactly two Power entries; any other size adds nothing.
		case 6:
		case 11:
			if (this.device.getPower()!=null && this.device.getPower().size() == 2) {
				List<Power> power = this.device.getPower();
				// Only index 1 on gives the colour lamp on line, and only index 0 on gives the
				// warm white on line; any other combination adds both lines as off.
				if(power.get(1).isOn() && !power.get(0).isOn()){
					list.add(context.getResources().getString(R.string.color_lamp)+":"+context.getResources().getString(R.string.on));
				}else if(!power.get(1).isOn() && power.get(0).isOn()){
					list.add(context.getResources().getString(R.string.warm_white)+":"+context.getResources().getString(R.string.on));
				}else{
					list.add(context.getResources().getString(R.string.color_lamp)+":"+context.getResources().getString(R.string.off));
					list.add(context.getResources().getString(R.string.warm_white)+":"+context.getResources().getString(R.string.off));
				}
			}
			break;
		// Type 12 follows the same two-entry rule as types 6 and 11, with the white_light2 label
		// in place of warm_white for index 0.
		case 12:
			if (this.device.getPower()!=null && this.device.getPower().size() == 2) {
				List<Power> power = this.device.getPower();
				if(power.get(1).isOn() && !power.get(0).isOn()){
					list.add(context.getResources().getString(R.string.color_lamp)+":"+context.getResources().getString(R.string.on));
				}else if(!power.get(1).isOn() && power.get(0).isOn()){
					list.add(context.getResources().getString(R.string.white_light2)+":"+context.getResources().getString(R.string.on));
				}else{
					list.add(context.getResources().getString(R.string.color_lamp)+":"+context.getResources().getString(R.string.off));
					list.add(context.getResources().getString(R.string.white_light2)+":"+context.getResources().getString(R.string.off));
				}
			}
			break;
		// Type 7 needs at least two entries: index 0 drives the device line and index 1 the lock
		// line; extra entries are ignored.
		case 7:
			if (this.device.getPower()!=null && this.device.getPower().size() > 1) {
				list.add(context.getResources().getString(R.string.device)+":"+(this.device.getPower().get(0).isOn()? context.getResources().getString(R.string.on):context.getResources().getString(R.string.off)));
				list.add(context.getResources().getString(R.string.lock)+":"+(this.device.getPower().get(1).isOn()? context.getResources().getString(R.string.on):context.getResources().getString(R.string.off)));
			}
			
			break;
		// Type 13 reads only the first Power entry and adds nothing when the list is null or
		// empty.
		case 13:
			if (this.device.getPower()!=null && this.device.getPower().size() > 0) {
				list.add(context.getResources().getString(R.string.device)+":"+(this.device.getPower().get(0).isOn()? context.getResources().getString(R.string.on):context.getResources().getString(R.string.off)));
			}
			break;
		// Like type 4, type 15 uses the device-level isPower flag.
		case 15:
			list.add(context.getResources().getString(R.string.device)+":"+(this.device.isPower()? context.getResources().getString(R.string.on):context.getResources().getString(R.string.off)));
			break;
		case 10:
			// Type 10 casts to AirTypeADevice; a Device of another runtime class throws
			// ClassCastException here.
			AirTypeADevice airTypeADevice = (AirTypeADevice)device;
			// When off, only the single air off line is added; mode, speed and swing lines appear
			// only while powered.
			if (airTypeADevice.isPower()) {
				list.add(context.getResources().getString(R.string.air)+":"+context.getResources().getString(R.string.on));
				// The stored temperature is an offset from 16, so a getTemp() of 9 shows "25℃".
				list.add(context.getResources().getString(R.string.temperature)+":"+(airTypeADevice.getTemp()+16)+"℃");
			   // Modes 0 to 4 each map to one label; any other value adds no mode line, so the
			   // list length can vary.
			   if (airTypeADevice.getMode() == 0) {
				   list.add(context.getResources().getString(R.string.air_model)+":"+context.getResources().getString(R.string.air_model_auto));
			   }else if (airTypeADevice.getMode() == 1) {
				   list.add(context.getResources().getString(R.string.air_model)+":"+context.getResources().getString(R.string.air_model_make_cold));
			   }else if (airTypeADevice.getMode() == 2) {
				   list.add(context.getResources().getString(R.string.air_model)+":"+context.getResources().getString(R.string.air_model_remove_wet));
			   }else if (airTypeADevice.getMode() == 3) {
				   list.add(context.getResources().getString(R.string.air_model)+":"+context.getResources().getString(R.string.air_model_song_wind));
			   }else if (airTypeADevice.getMode() == 4) {
				   list.add(context.getResources().getString(R.string.air_model)+":"+context.getResources().getString(R.string.air_model_make_hot));
			   }
			   // Speed 0 reuses the air_model_auto label, and values above 3 add no speed line.
			   if (airTypeADevice.getSpeed() == 0) {
				   list.add(context.getResources().getString(R.string.air_wind_speed)+":"+context.getResources().getString(R.string.air_model_auto));
			   }else if (airTypeADevice.getSpeed() == 1) {
				   list.add(context.getResources().getString(R.string.air_wind_speed)+":"+context.getResources().getString(R.string.air_wind_speed_low));
			   }else if (airTypeADevice.getSpeed() == 2) {
				   list.add(context.getResources().getString(R.string.air_wind_speed)+":"+context.getResources().getString(R.string.air_wind_speed_middle));
			   }else if (airTypeADevice.getSpeed() == 3) {
				   list.add(context.getResources().getString(R.string.air_wind_speed)+":"+context.getResources().getString(R.string.air_wind_speed_high));
			   }
			    // Swing shows auto only when getAdirect() is positive and getMdirect() is 0; every
			    // other pair, including both 0, shows manual.
			    if (airTypeADevice.getAdirect() > 0 && airTypeADevice.getMdirect() == 0) {
			    	list.add(context.getResources().getString(R.string.air_move_swept_wind)+":"+context.getResources().getString(R.string.air_model_auto));
			    }else {
			    	list.add(context.getResources().getString(R.string.air_move_swept_wind)+":"+context.getResources().getString(R.string.air_move_wind_manual));
			    }
			}else {
				list.add(context.getResources().getString(R.string.air)+":"+context.getResources().getString(R.string.off));
			}
			break;
		// Type 5 repeats the type 10 logic line for line on AirType5Device, so keeping the two in
		// step means editing both.
		case 5:
			 AirType5Device airType5Device = (AirType5Device)device;
			 if (airType5Device.isPower()) {
				list.add(context.getResources().getString(R.string.air)+":"+context.getResources().getString(R.string.on));
				list.add(context.getResources().getString(R.string.temperature)+":"+(airType5Device.getTemp()+16)+"℃");
			   if (airType5Device.getMode() == 0) {
				   list.add(context.getResources().getString(R.string.air_model)+":"+context.getResources().getString(R.string.air_model_auto));
			   }else if (airType5Device.getMode() == 1) {
				   list.add(context.getResources().getString(R.string.air_model)+":"+context.getResources().getString(R.string.air_model_make_cold));
			   }else if (airType5Device.getMode() == 2) {
				   list.add(context.getResources().getString(R.string.air_model)+":"+context.getResources().getString(R.string.air_model_remove_wet));
			   }else if (airType5Device.getMode() == 3) {
				   list.add(context.getResources().getString(R.string.air_model)+":"+context.getResources().getString(R.string.air_model_song_wind));
			   }else if (airType5Device.getMode() == 4) {
				   list.add(context.getResources().getString(R.string.air_model)+":"+context.getResources().getString(R.string.air_model_make_hot));
			   }
			   if (airType5Device.getSpeed() == 0) {
				   list.add(context.getResources().getString(R.string.air_wind_speed)+":"+context.getResources().getString(R.string.air_model_auto));
			   }else if (airType5Device.getSpeed() == 1) {
				   list.add(context.getResources().getString(R.string.air_wind_speed)+":"+context.getResources().getString(R.string.air_wind_speed_low));
			   }else if (airType5Device.getSpeed() == 2) {
				   list.add(context.getResources().getString(R.string.air_wind_speed)+":"+context.getResources().getString(R.string.air_wind_speed_middle));
			   }else if (airType5Device.getSpeed() == 3) {
				   list.add(context.getResources().getString(R.string.air_wind_speed)+":"+context.getResources().getString(R.string.air_wind_speed_high));
			   }
				if (airType5Device.getAdirect() > 0 && airType5Device.getMdirect() == 0) {
					list.add(context.getResources().getString(R.string.air_move_swept_wind)+":"+context.getResources().getString(R.string.air_model_auto));
				}else {
					list.add(context.getResources().getString(R.string.air_move_swept_wind)+":"+context.getResources().getString(R.string.air_move_wind_manual));
				}
			}else {
				list.add(context.getResources().getString(R.string.air)+":"+context.getResources().getString(R.string.off));
			}
			break;
		// Type 16 needs at least two entries. If index 0 is on, the line shows on; otherwise, if
		// index 1 is on, it shows the close label. If neither is on, nothing is added.
		case 16:
			List<Power> powerList = this.device.getPower();
			if (powerList != null && powerList.size() >= 2) {
				if (powerList.get(0).isOn()) {
					list.add(context.getResources().getString(R.string.device)+":"+context.getResources().getString(R.string.on));
				}else if (powerList.get(1).isOn()) {
					list.add(context.getResources().getString(R.string.device)+":"+context.getResources().getString(R.string.close));
				}
			}
			break;
		// Type 39 has two layouts. Devdata of 10 or more characters takes its flags from
		// characters 6 to 8. Shorter devdata must be at least 6 long and start with "80", and
		// takes its flags from characters 4 to 6.
		case 39:
			 TranDevice tranDevice = (TranDevice)device;
				if (tranDevice != null && tranDevice.getDevdata().length() >= 10) {
					// Two hex characters give the bit string; characters 0 to 4 of it are read as
					// five separate flags.
					String data1 = tranDevice.getDevdata().substring(6, 8);
					String binaryString1 = Tool_TypeTranslated
							.hexString2binaryString(data1);
					if (binaryString1.substring(0, 1).equals("1")) {
						list.add(context.getResources().getString(R.string.warmone)+":"+context.getResources().getString(R.string.on));
					}else {
						list.add(context.getResources().getString(R.string.warmone)+":"+context.getResources().getString(R.string.off));
					}
					if (binaryString1.substring(1, 2).equals("1")) {
						list.add(context.getResources().getString(R.string.warmtwo)+":"+context.getResources().getString(R.string.on));
					}else {
						list.add(context.getResources().getString(R.string.warmtwo)+":"+context.getResources().getString(R.string.off));
					}
					// The ventilation line reads bit 3 and is added before the blow line, which
					// reads bit 2, so list order does not follow bit order.
					if (binaryString1.substring(3, 4).equals("1")) {
						list.add(context.getResources().getString(R.string.ventilation)+":"+context.getResources().getString(R.string.on));
					}else {
						list.add(context.getResources().getString(R.string.ventilation)+":"+context.getResources().getString(R.string.off));
					}
					if (binaryString1.substring(2, 3).equals("1")) {
						list.add(context.getResources().getString(R.string.blow)+":"+context.getResources().getString(R.string.on));
					}else {
						list.add(context.getResources().getString(R.string.blow)+":"+context.getResources().getString(R.string.off));
					}
					if (binaryString1.substring(4, 5).equals("1")) {
						list.add(context.getResources().getString(R.string.lighted)+":"+context.getResources().getString(R.string.on));
					}else {
						list.add(context.getResources().getString(R.string.lighted)+":"+context.getResources().getString(R.string.off));
					}
				}else {
					// Only this short layout sets the bean's power flag; the long layout leaves it
					// as the new bean has it. A short devdata not starting with "80" adds nothing.
					if (tranDevice.getDevdata().length() >= 6 && tranDevice.getDevdata().substring(0, 2).equals("80")) {
						 String data = tranDevice.getDevdata().substring(4, 6);
						 String binaryString = Tool_TypeTranslated.hexString2binaryString(data);
						 if (binaryString.substring(0, 1).equals("1")) {
							 list.add(context.getResources().getString(R.string.warmone)+":"+context.getResources().getString(R.string.on));
						}else {
							list.add(context.getResources().getString(R.string.warmone)+":"+context.getResources().getString(R.string.off));
						}
						 if (binaryString.substring(1, 2).equals("1")) {
							 list.add(context.getResources().getString(R.string.warmtwo)+":"+context.getResources().getString(R.string.on));
						}else {
							list.add(context.getResources().getString(R.string.warmtwo)+":"+context.getResources().getString(R.string.off));
						}
						 if (binaryString.substring(3, 4).equals("1")) {
							 list.add(context.getResources().getString(R.string.ventilation)+":"+context.getResources().getString(R.string.on));
						}else {
							list.add(context.getResources().getString(R.string.ventilation)+":"+context.getResources().getString(R.string.off));
						}
						 if (binaryString.substring(2, 3).equals("1")) {
							 list.add(context.getResources().getString(R.string.blow)+":"+context.getResources().getString(R.string.on));
						}else {
							list.add(context.getResources().getString(R.string.blow)+":"+context.getResources().getString(R.string.off));
						}
						 if (binaryString.substring(4, 5).equals("1")) {
							 list.add(context.getResources().getString(R.string.lighted)+":"+context.getResources().getString(R.string.on));
						}else {
							list.add(context.getResources().getString(R.string.lighted)+":"+context.getResources().getString(R.string.off));
						}
						deviceStateBean.setPower(true);
					}
				}
			break;
		// Type 35 needs at least 62 characters of devdata but reads only characters 8 to 12; the
		// first character of their bit string decides on or off.
		case 35:
			TranDevice tranDeviceOnlyRead = (TranDevice)device;
			if (tranDeviceOnlyRead == null ||tranDeviceOnlyRead.getDevdata().length() < 62) {
				break;
			}
			String status = Tool_TypeTranslated.hexString2binaryString(tranDeviceOnlyRead.getDevdata().substring(8, 12));
			if (status.substring(0, 1).equals("1")) {
				list.add(context.getResources().getString(R.string.device)+":"+context.getResources().getString(R.string.on));
			}else {
				list.add(context.getResources().getString(R.string.device)+":"+context.getResources().getString(R.string.off));
			}
			break;
		// Type 36 compares the whole devdata with "8180"; any other value, including an empty
		// string, shows off.
		case 36:
			TranDevice tranDeviceIsOpen = (TranDevice)device;
			if (tranDeviceIsOpen == null || tranDeviceIsOpen.getDevdata().length() < 0) {
				break;
			}
			if ("8180".equals(tranDeviceIsOpen.getDevdata())) {
				list.add(context.getResources().getString(R.string.device)+":"+context.getResources().getString(R.string.on));
			}else {
				list.add(context.getResources().getString(R.string.device)+":"+context.getResources().getString(R.string.off));
			}
			break;
		// Type 40 shows a single mode label with no on/off text. "82" and "84" pick their own
		// labels, and every other non-empty value falls back to auto_recharge.
		case 40:
			TranDevice tranDeviceIsCharge = (TranDevice)device;
			if (tranDeviceIsCharge != null && tranDeviceIsCharge.getDevdata().length() > 0) {
				String devdata3 = tranDeviceIsCharge.getDevdata();
				if (devdata3.equals("82")) {
					list.add(context.getResources().getString(R.string.auto_clean));
				}else if (devdata3.equals("84")) {
					list.add(context.getResources().getString(R.string.edge_clean));
				}else{
					list.add(context.getResources().getString(R.string.auto_recharge));
				}
				// An empty devdata adds nothing and leaves power unset; otherwise the bean is
				// marked powered whatever the mode.
				deviceStateBean.setPower(true);
			}
			break;
		// Type 42 needs 18 characters. Taking characters 2 to 4 of the 10-to-18 slice means
		// reading characters 12 to 14 of devdata, and bit 4 of their bit string is the on/off
		// flag.
		case 42:
			TranDevice tranDeviceIsCentralAir = (TranDevice)device;
			if (tranDeviceIsCentralAir != null && tranDeviceIsCentralAir.getDevdata().length() >= 18) {
				String str_PowerValue = tranDeviceIsCentralAir.getDevdata().substring(10, 18).substring(2, 4); // 开关
				
				String bitstr_PowerValue = Tool_TypeTranslated.hexString2binaryString(str_PowerValue);
				if(bitstr_PowerValue.substring(4, 5).equals("1")){
					list.add(context.getResources().getString(R.string.air)+":"+context.getResources().getString(R.string.on));
				}else{
					list.add(context.getResources().getString(R.string.air)+":"+context.getResources().getString(R.string.off));
				}
				deviceStateBean.setPower(true);
			}
			break;
		// Type 18 decodes only subtype 4, and other subtypes add nothing. Lines come out in the
		// order device, mode, child lock.
		case 18:
			TranDevice tranDeviceIsKJ = (TranDevice)device;
			if (tranDeviceIsKJ != null && tranDeviceIsKJ.getSubtype() == 4 ) {
				StringBuffer sb = new StringBuffer(tranDeviceIsKJ.getDevdata());
				// Characters 18 to 20 feed two flags: bit 0 for the device line and bit 2 for
				// child lock further down.
				String substring = sb.toString().substring(18,20);
				String binaryString = Tool_TypeTranslated.hexString2binaryString(substring);
				if (binaryString.substring(0, 1).equals("1")) {
					list.add(context.getResources().getString(R.string.device)+":"+context.getResources().getString(R.string.on));
				}else {
					list.add(context.getResources().getString(R.string.device)+":"+context.getResources().getString(R.string.off));
				}
				// Characters 24 to 26 pick the mode line: "00" gives auto, "01" to "03" give the
				// wind speed label with low, middle or high, and anything else gives the mute
				// label.
				String sbstring = sb.toString().substring(24,26);
				if (sbstring.equals("00")) {
					list.add(context.getResources().getString(R.string.air_model)+":"+context.getResources().getString(R.string.air_model_auto));
				}else if (sbstring.equals("01")) {
					list.add(context.getResources().getString(R.string.air_model)+":"+context.getResources().getString(R.string.air_wind_speed)+context.getResources().getString(R.string.air_wind_speed_low));
				}else if (sbstring.equals("02")) {
					list.add(context.getResources().getString(R.string.air_model)+":"+context.getResources().getString(R.string.air_wind_speed)+context.getResources().getString(R.string.air_wind_speed_middle));
				}else if (sbstring.equals("03")) {
					list.add(context.getResources().getString(R.string.air_model)+":"+context.getResources().getString(R.string.air_wind_speed)+context.getResources().getString(R.string.air_wind_speed_high));
				}else {
					list.add(context.getResources().getString(R.string.air_model)+":"+context.getResources().getString(R.string.mute));
				}
				
				if (binaryString.substring(2, 3).equals("1")) {
					list.add(context.getResources().getString(R.string.child_lock)+":"+context.getResources().getString(R.string.on));
				}else {
					list.add(context.getResources().getString(R.string.child_lock)+":"+context.getResources().getString(R.string.off));
				}
				
			}
			break;
		// Type 20 switches on subtype. Subtypes other than 4 only compare characters 10 to 12 with
		// "A1". Subtype 4 compares them with "01" and, when equal, adds four detail lines.
		case 20:
			TranDevice tranDeviceKJIA = (TranDevice)device;
			if (tranDeviceKJIA != null) {
				if (tranDeviceKJIA.getSubtype() != 4) {
					String substring = new StringBuffer(tranDeviceKJIA.getDevdata()).substring(10, 12);
					if (substring.equals("A1")) {
						list.add(context.getResources().getString(R.string.air)+":"+context.getResources().getString(R.string.on));
					}else {
						list.add(context.getResources().getString(R.string.air)+":"+context.getResources().getString(R.string.off));
					}
				}else {
					StringBuffer device_KJ = new StringBuffer(tranDeviceKJIA.getDevdata());
					String devdata = device_KJ.substring(10, 12);
					if (devdata.equals("01")) {
						list.add(context.getResources().getString(R.string.air)+":"+context.getResources().getString(R.string.on));
						String fanstatus_KJ = device_KJ.substring(18, 20);
						// Characters 18 to 20 are parsed as hex. 0xFF gets a fixed label;
						// otherwise the high digit plus one and the low digit are shown, so 0x23
						// gives "3-3". A non-hex pair throws NumberFormatException out of state().
						int sub = Integer.parseInt(fanstatus_KJ, 16);
						String he = "设备切换:";
						if (sub == 0xFF) {
							he += "全部";
						}else {
							he += (sub/0x10 + 1) + "-"+ (sub%0x10);
						}
						list.add(he);// 开关
						// Temperature characters 8 to 10 are shown as raw text, not converted, so
						// "1A" would display as "1A°C".
						String temp = device_KJ.substring(8, 10);
						list.add(context.getResources().getString(R.string.temperature)+":"+temp+"°C");// 温度
						String str1 = "";
						String str2 = device_KJ.substring(12, 14);
						// Mode codes "01", "02", "04" and "08" map to labels. Any other code
						// leaves empty text after the colon, unlike the type 10 branch, which
						// omits the line.
						switch (str2) {
				        case "01":
				        	str1 = context.getResources().getString(R.string.air_model_make_cold);
				        	break;
				        case "02":
				        	str1 = context.getResources().getString(R.string.air_model_remove_wet);
				        	break;
				        case "04":
				        	str1 = context.getResources().getString(R.string.air_model_song_wind);
				        	break;
				        case "08":
				        	str1 = context.getResources().getString(R.string.air_model_make_hot);
				        	break;
				        default:
				        	break;
						}
						list.add(context.getResources().getString(R.string.air_model)+":"+str1);// 模式
						String str3 = "";
						String str4 = device_KJ.substring(14, 16);
						// Speed codes run the other way from types 5 and 10: "01" is high and "04"
						// is low. Unknown codes again leave empty text.
						switch (str4) {
				        case "01":
				        	str3 = context.getResources().getString(R.string.air_wind_speed_high);
				        	break;
				        case "02":
				        	str3 = context.getResources().getString(R.string.air_wind_speed_middle);
				        	break;
				        case "04":
				        	str3 = context.getResources().getString(R.string.air_wind_speed_low);
				        	break;
				        default:
				        	break;
						}
						list.add(context.getResources().getString(R.string.air_wind_speed)+":"+str3);// 风速
					}else {
						list.add(context.getResources().getString(R.string.air)+":"+context.getResources().getString(R.string.off));
					}
				}
			}
			break;
		// Type 23 tests only characters 12 to 14 against "80".
		case 23:
			TranDevice tranDeviceIsShouShu = (TranDevice)device;
			if (new StringBuffer(tranDeviceIsShouShu.getDevdata()).substring(12, 14).equals("80")) {
				list.add(context.getResources().getString(R.string.device)+":"+context.getResources().getString(R.string.on));
			}else{
				list.add(context.getResources().getString(R.string.device)+":"+context.getResources().getString(R.string.off));
			}
			break;
			
		// Type 30 reads a four-character code from characters 8 to 12; codes outside the six
		// listed add nothing.
		case 30:
			TranDevice tranDeviceCurtain = (TranDevice)device;
			String dec = tranDeviceCurtain.getDevdata().substring(8,12);
			// Subtype 2 appends the level from characters 12 to 14, read as hex, after the on
			// label, so "32" shows on plus 50 and "%".
			boolean isLong = this.device.getSubtype() == 2;
			if (isLong) {
                switch (dec){
					case "E080" :
					case "8080" :
						list.add(context.getResources().getString(R.string.device)+":"+context.getResources().getString(R.string.on));
						break;
					case "4040" :
					case "E040" :
						list.add(context.getResources().getString(R.string.device)+":"+context.getResources().getString(R.string.close));
						break;
					case "0101" :
					case "E001" :
						int brightness = Integer.parseInt(String.valueOf(tranDeviceCurtain.getDevdata().substring(12, 14)), 16 );
						list.add(context.getResources().getString(R.string.device)+":"+context.getResources().getString(R.string.on)+brightness+"%");
						break;
				}
			}else{
                switch (dec){
			        case "8080" :
			        case "E080" :
			            list.add(context.getResources().getString(R.string.device)+":"+context.getResources().getString(R.string.on));
			            break;
			        case "4040" :
			        case "E040" :
			            list.add(context.getResources().getString(R.string.device)+":"+context.getResources().getString(R.string.close));
			            break;
			        case "0101" :
			        case "E001" :
			            int brightnessLong = Integer.parseInt(String.valueOf(tranDeviceCurtain.getDevdata().substring(12, 14)), 16 );
			            // Other subtypes clamp the level to 10 and invert it into tenths, placing
			            // "%" before the number: "04" gives 60, and "0F" clamps to 10 and gives 0.
			            if(brightnessLong>10) brightnessLong = 10;
			            list.add(context.getResources().getString(R.string.device)
			                    +":"+context.getResources().getString(R.string.on)
			                    +"%"+(-brightnessLong+10)*10);
			            break;
			        default:break;
				}
			}
			break;

		// Type 43 handles only subtype 2. "8000" at characters 6 to 10 shows off; otherwise
		// characters 10 to 14 hold seconds, shown as minutes and seconds.
		case 43:
			try {
                if (this.device.getSubtype() == 2) {
                    String fontZK = ((TranDevice) this.device).getDevdata();
                    if ("8000".equals(fontZK.substring(6, 10))) {
                        list.add(context.getResources().getString(R.string.device)+":"+context.getResources().getString(R.string.off));
                    } else {
                        // Hex "005A" is 90 seconds, shown as 1 minute_sh and 30 second. Any
                        // exception in this block, from a bad cast, short devdata or bad hex, is
                        // swallowed and adds no line, since the add is the last step.
                        int second = Integer.parseInt(fontZK.substring(10, 14), 16);
                        int sece = second % 60;
                        String min = second / 60 + context.getResources().getString(R.string.minute_sh)
                                + sece + context.getResources().getString(R.string.second);
                        list.add(context.getResources().getString(R.string.device)+":"+
                                context.getResources().getString(R.string.on) + " " +
                                context.getResources().getString(R.string.road_green_capital_closed_on_time) +
                                ":" + min);
                    }
                }
            }catch (Exception e){

            }
		        break;
          }

	
		 
		 // Every non-null path that finishes its branch reaches here, so even unknown types get a
		 // bean with an empty list.
		 deviceStateBean.setList(list);
		 return deviceStateBean;
	
	}
}
