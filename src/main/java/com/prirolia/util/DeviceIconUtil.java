/*
 * Maps a device to the drawable resource id of its icon. The choice rests on the device type and,
 * for some types, on the on/off flag, whether the device is a center, its subtype or a prefix of
 * its id. Types without a special case fall back to the on and off arrays in GlobalData, indexed
 * by type. The last device and result stay in fields, so an instance reused across calls carries
 * them from one call to the next.
 */
package com.prirolia.util;

import android.content.Context;

import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

public class DeviceIconUtil {
	Context context;
	Device device;
	int resId;

	public DeviceIconUtil(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Returns 0 for a null device and otherwise the chosen resource id; isOpen picks the on or off
	 * variant where a type has both.
	 */
	public int image(Device device, Boolean isOpen) {
		if (device == null) {

			return 0;
		}
		this.device = device;

		// Types 254 and 255 have fixed icons and skip this check. Any other type at or past the
		// table length is written back to 0 on the passed device itself, which keeps the default
		// branch from indexing past the tables. For example, with a 40-entry table a type of 45
		// becomes 0 and gets the unknown icon.
		if (this.device.getType() < 254) {
			// Resets a type of resIds.length or more to 0 on the device itself.
			if (this.device.getType() >= GlobalData.resIds.length) {
				this.device.setType(0);
			}
		}
		switch (this.device.getType()) {
		case 0:
			resId = R.drawable.img_unknown_icon;// 初始默认的图片
			break;
		case 1:
			// Only center devices of type 1 get the fixed wifi icons; the rest use the table entry
			// for type 1.
			if (this.device.isIscenter()) {
				if (isOpen) {
					resId = R.drawable.img_wifi_icon;
				} else {
					resId = R.drawable.img_wifi_icon_off;
				}
			} else {
				if (isOpen) {
					resId = GlobalData.resIds[this.device.getType()];
				} else {
					resId = GlobalData.resIds_off[this.device.getType()];
				}
			}
			break;
		case 8:
			// substring(0, 7) needs an id of at least seven characters.
			if ("085553F".equals(this.device.getId().substring(0, 7))) {
				resId = R.drawable.img_yilishabai_icon;
			} else {
				resId = R.drawable.img_scene_panel_icon;
			}
			break;
		case 18:
			if ("12525304".equals(this.device.getId().substring(0, 8))) {
				if (isOpen) {
					resId = R.drawable.img_airpurifier_icon;
				} else {
					resId = R.drawable.img_airpurifier_icon_off;
				}
			} else {
				if (isOpen) {
					resId = R.drawable.img_airdetector_icon;
				} else {
					resId = R.drawable.img_airdetector_icon_off;
				}

			}
			break;
		case 22:
			resId = R.drawable.img_smoke_icon;
			break;
		case 26:
			TranDevice tranDevice = ((TranDevice) this.device);
			// When devdata is empty or the subtype is outside 1 to 7, no branch assigns. The call
			// then returns whatever resId held from the previous call on this instance, or 0 on a
			// fresh one.
			if (tranDevice.getDevdata() != null
					&& !"".equals(tranDevice.getDevdata())) {
				if (tranDevice.getSubtype() == 1) {
					resId = R.drawable.ic_infrared_icon;
				} else if (tranDevice.getSubtype() == 2) {
					resId = R.drawable.ic_flooding_icon;
				} else if (tranDevice.getSubtype() == 3) {
					resId = R.drawable.ic_gas_icon;
				} else if (tranDevice.getSubtype() == 4) {
					resId = R.drawable.img_smoke_icon;
				} else if (tranDevice.getSubtype() == 5) {
					resId = R.drawable.img_sos_icon;
				} else if (tranDevice.getSubtype() == 6) {
					resId = R.drawable.img_magnetometer_icon;
				} else if (tranDevice.getSubtype() == 7) {
					resId = R.drawable.img_protection_icon;
				}
			}
			break;
		case 43:
			if (this.device.getSubtype() == 0) {

				if (isOpen) {
					resId = R.drawable.img_remoteadapter_icon;
				} else {
					resId = R.drawable.img_remoteadapter_icon_off;
				}
			} else if (this.device.getSubtype() == 2) {
				if (isOpen) {
					resId = R.drawable.img_light_control_icon;
				} else {
					resId = R.drawable.img_light_control_icon_off;
				}
			} else {
				if (isOpen) {
					resId = R.drawable.img_unknown_icon;
				} else {
					resId = R.drawable.img_unknown_icon_off;
				}
			}
			break;
		case 44:
			// The listed prefixes differ only in their seventh character, which picks the alarm
			// icon; any other prefix gets the unknown icon.
			if (this.device.getId().substring(0, 7).equals("2C52530")) {
				resId = R.drawable.img_magnetometer_icon;
			} else if (this.device.getId().substring(0, 7).equals("2C52531")) {
				resId = R.drawable.img_smoke_icon;
			} else if (this.device.getId().substring(0, 7).equals("2C52532")) {
				resId = R.drawable.ic_infrared_icon;
			} else if (this.device.getId().substring(0, 7).equals("2C52533")) {
				resId = R.drawable.ic_flooding_icon;
			} else if (this.device.getId().substring(0, 7).equals("2C52534")) {
				resId = R.drawable.ic_gas_icon;
			} else if (this.device.getId().substring(0, 7).equals("2C52535")) {
				resId = R.drawable.img_sos_icon;
			} else if (this.device.getId().substring(0, 7).equals("2C52536")) {
				resId = R.drawable.ic_deployment_sos_icon;
			} else {
				resId = R.drawable.img_unknown_icon;
			}
			break;
		case 255:
			resId = R.drawable.img_camera_icon;// 初始默认的图片
			break;
		case 21:
			resId = R.drawable.img_magnetometer_icon;
			break;
		case 254:
			if (isOpen) {
				resId = R.drawable.ic_music_icon;
			} else {
				resId = R.drawable.ic_music_icon_off;
			}
			break;
		default:
			// The reset above keeps the type below GlobalData.resIds.length here, and resIds_off
			// is indexed with the same value.
			if (isOpen) {
				resId = GlobalData.resIds[this.device.getType()];
			} else {
				resId = GlobalData.resIds_off[this.device.getType()];
			}
			break;
		}

		return resId;

	}
}
