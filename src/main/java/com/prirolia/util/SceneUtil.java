/*
 * Opens a scene-editing dialog for a Device, choosing the dialog from the device type and, for
 * types 20, 30 and 43, from its subtype. Before the dialog is shown, a device with no stored state
 * gets a default: a list of Power entries for switch-style types, the boolean overload of setPower
 * for some types, or a fixed devdata string for TranDevice types. Each dialog kind is built the
 * first time it is needed and then kept in a field, so later calls reuse that instance and only
 * pass it the new device and isnew flag. init must run before show, because every dialog is built
 * with the stored context. Results return through the caller's CallBackListener.
 */
package com.prirolia.util;

import android.content.Context;

import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.dialog.scene.air.AirCentarlDialog;
import com.prirolia.dialog.scene.air.AirCentralZHDialog;
import com.prirolia.dialog.scene.air.AirDialog;
import com.prirolia.dialog.scene.air.AirEnhanceDialog;
import com.prirolia.dialog.scene.airer.AirerDialog;
import com.prirolia.dialog.scene.airpurifier.AirPurifierDialog;
import com.prirolia.dialog.scene.bathheater.BathHeaterDialog;
import com.prirolia.dialog.scene.curtain.CurtainDialog;
import com.prirolia.dialog.scene.curtain.CurtainPercentBSDialog;
import com.prirolia.dialog.scene.curtain.CurtainPercentDialog;
import com.prirolia.dialog.scene.floorheat.FloorHeatDialog;
import com.prirolia.dialog.scene.heater.HeaterDialog;
import com.prirolia.dialog.scene.light.LightCDialog;
import com.prirolia.dialog.scene.light.LightCWDialog;
import com.prirolia.dialog.scene.light.LightRGBCDialog;
import com.prirolia.dialog.scene.light.LightRGBCWDialog;
import com.prirolia.dialog.scene.light.LightRGBDialog;
import com.prirolia.dialog.scene.remoteadapter.RemoteAdapterDialog;
import com.prirolia.dialog.scene.road.RoadGreenCapitalDialog;
import com.prirolia.dialog.scene.road.RoadManyDialog;
import com.prirolia.dialog.scene.road.RoadSingleDialog;
import com.prirolia.dialog.scene.sweepfloor.SweepFloorDialog;
import com.prirolia.dialog.scene.timerplug.TimerPlugDialog;
import com.prirolia.dialog.scene.tvlock.TVLockDailog;
import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;

import java.util.ArrayList;

/**
 * Keeps one Context and at most one cached dialog of each kind, so a single instance should serve
 * one screen whose context outlives the dialogs.
 */
public class SceneUtil {

	/**
	 * Set only by init and null before that; every dialog built in show receives this value when
	 * it is created.
	 */
	private Context context;
	/**
	 * Holds the most recent default power list. A new list is made for each device that gets
	 * default powers here, so devices given one earlier keep their own entries.
	 */
	private ArrayList<Power> list = new ArrayList<Power>();

	/**
	 * Each dialog field stays null until show first meets a device of its kind, and after that it
	 * holds the same instance.
	 */
	private RoadSingleDialog roadSingleDialog;
	private RoadManyDialog roadManyDialog;
	private LightCDialog lightCDialog;
	private LightCWDialog lightCWDialog;
	private LightRGBCWDialog lightRGBCWDialog;
	private LightRGBCDialog lightRGBCDialog;
	private LightRGBDialog lightRGBDialog;
	private TVLockDailog tvLockDailog;
	private AirDialog airDialog;
	private CurtainDialog curtainDialog;
	private AirCentarlDialog airCentarlDialog;
	private HeaterDialog heaterDialog;
	private AirPurifierDialog airPurifierDialog;
	/**
	 * Holds the device of the current call cast to TranDevice in the devdata-based cases; each
	 * such case overwrites it, and it is read only within that call.
	 */
	private TranDevice tranDevice;
	private AirerDialog airerDialog;
	private CurtainPercentDialog curtainPercentDialog;
	private CurtainPercentBSDialog curtainPercentBSDialog;
	private TimerPlugDialog timerPlugDialog;
	private FloorHeatDialog floorHeatDialog;
	private BathHeaterDialog bathHeaterDialog;
	private SweepFloorDialog sweepFloorDialog;
	private AirEnhanceDialog airEnhanceDialog;
	private RoadGreenCapitalDialog roadGreenCapitalDialog;
	private AirCentralZHDialog airCentralZHDialog;
	private RemoteAdapterDialog remoteadapterdialog;

	/**
	 * Call this before show. Dialogs already cached keep the context they were built with, so a
	 * later init affects only dialogs created after it.
	 */
	public void init(Context context) {
		this.context = context;
	}

	/**
	 * A null device returns at once with nothing shown. The device may be changed in place by the
	 * defaulting steps, and isnew is passed unchanged to the chosen dialog. The listener passed on
	 * the call that first builds a given dialog is the one that dialog reports to later, because
	 * it is captured in the wrapper made at that moment.
	 */
	public void show(final Device device, final boolean isnew,
			final CallBackListener callBackListener) {
		if (device == null)
			return;
		// Types with no case here, such as 8, 9, 14 or 17, fall through to default and show
		// nothing.
		switch (device.getType()) {
		case 1:
		case 2:
		case 3:
			// A device with no powers gets one entry at index 0 set to false. This makes the size
			// check below send it to the single-road dialog.
			if (device.getPower() == null || device.getPower().size() == 0) {
				list = new ArrayList<Power>();
				list.add(new Power(0, false));
				device.setPower(list);
			}
			// The power count picks the layout. For example, one power opens RoadSingleDialog, and
			// two or three powers open RoadManyDialog.
			if (device.getPower().size() == 1) {
				// First use builds the dialog, runs init on it and attaches a wrapper that
				// forwards each reported device to callBackListener.
				if (roadSingleDialog == null) {
					roadSingleDialog = new RoadSingleDialog(context, isnew,
							device);
					roadSingleDialog.init();
					roadSingleDialog
							.setCallBackListener_device(new CallBackListener_Device() {

								@Override
								public void CallBack(Device device) {
									callBackListener.CallBack(device);
								}
							});
				} else {
					// On reuse only the flag and device are replaced, so whatever init set up on
					// the existing instance carries over between calls.
					roadSingleDialog.setNew(isnew);
					roadSingleDialog.setDevice(device);
				}
				roadSingleDialog.show();
			} else {
				if (roadManyDialog == null) {
					roadManyDialog = new RoadManyDialog(context, isnew, device);
					roadManyDialog.init();
					roadManyDialog
							.setCallBackListener_device(new CallBackListener_Device() {

								@Override
								public void CallBack(Device device) {
									callBackListener.CallBack(device);
								}
							});
				} else {
					roadManyDialog.setNew(isnew);
					roadManyDialog.setDevice(device);
				}
				roadManyDialog.show();
			}
			break;
		case 4:
			// Missing or empty power state is filled through the boolean overload of setPower,
			// which differs from the list-building cases that set explicit indices.
			if (device.getPower() == null || device.getPower().size() == 0) {
				device.setPower(false);
			}
			if (lightCDialog == null) {
				lightCDialog = new LightCDialog(context, isnew, device);
				lightCDialog.init();
				lightCDialog
						.setCallBackListener_device(new CallBackListener_Device() {

							@Override
							public void CallBack(Device device) {
								callBackListener.CallBack(device);
							}
						});
			} else {
				lightCDialog.setNew(isnew);
				lightCDialog.setDevice(device);
			}
			lightCDialog.show();
			break;

		// Types 5 and 10 share one AirDialog instance, so switching between them reuses the same
		// dialog.
		case 5:
		case 10:
			if (device.getPower() == null || device.getPower().size() == 0) {
				device.setPower(false);
			}
			if (airDialog == null) {
				airDialog = new AirDialog(context, isnew, device);
				airDialog.init();
				airDialog
						.setCallBackListener_device(new CallBackListener_Device() {

							@Override
							public void CallBack(Device device) {
								callBackListener.CallBack(device);
							}
						});
			} else {
				airDialog.setNew(isnew);
				airDialog.setDevice(device);
			}
			airDialog.show();
			break;
		// Types 6 and 11 share one dialog and default to two powers, at indices 0 and 1, both
		// false.
		case 6:
		case 11:
			if (device.getPower() == null || device.getPower().size() == 0) {
				list = new ArrayList<Power>();
				list.add(new Power(0, false));
				list.add(new Power(1, false));
				device.setPower(list);
			}
			if (lightRGBCWDialog == null) {
				lightRGBCWDialog = new LightRGBCWDialog(context, isnew, device);
				lightRGBCWDialog.init();
				lightRGBCWDialog
						.setCallBackListener_device(new CallBackListener_Device() {

							@Override
							public void CallBack(Device device) {
								callBackListener.CallBack(device);
							}
						});
			} else {
				lightRGBCWDialog.setNew(isnew);
				lightRGBCWDialog.setDevice(device);
			}
			lightRGBCWDialog.show();
			break;

		// Type 7 uses the same two-entry default as types 6 and 11 but has its own dialog.
		case 7:
			if (device.getPower() == null || device.getPower().size() == 0) {
				list = new ArrayList<Power>();
				list.add(new Power(0, false));
				list.add(new Power(1, false));
				device.setPower(list);
			}
			if (tvLockDailog == null) {
				tvLockDailog = new TVLockDailog(context, isnew, device);
				tvLockDailog.init();
				tvLockDailog
						.setCallBackListener_device(new CallBackListener_Device() {

							@Override
							public void CallBack(Device device) {
								callBackListener.CallBack(device);
							}
						});
			} else {
				tvLockDailog.setNew(isnew);
				tvLockDailog.setDevice(device);
			}
			tvLockDailog.show();
			break;
		// Type 12 also defaults to two powers at indices 0 and 1.
		case 12:
			if (device.getPower() == null || device.getPower().size() == 0) {
				list = new ArrayList<Power>();
				list.add(new Power(0, false));
				list.add(new Power(1, false));
				device.setPower(list);
			}
			if (lightRGBCDialog == null) {
				lightRGBCDialog = new LightRGBCDialog(context, isnew, device);
				lightRGBCDialog.init();
				lightRGBCDialog
						.setCallBackListener_device(new CallBackListener_Device() {

							@Override
							public void CallBack(Device device) {
								callBackListener.CallBack(device);
							}
						});
			} else {
				lightRGBCDialog.setNew(isnew);
				lightRGBCDialog.setDevice(device);
			}
			lightRGBCDialog.show();
			break;
		// Type 13 defaults through the boolean setPower, like types 4, 5 and 10.
		case 13:
			if (device.getPower() == null || device.getPower().size() == 0) {
				device.setPower(false);
			}
			if (lightCWDialog == null) {
				lightCWDialog = new LightCWDialog(context, isnew, device);
				lightCWDialog.init();
				lightCWDialog
						.setCallBackListener_device(new CallBackListener_Device() {

							@Override
							public void CallBack(Device device) {
								callBackListener.CallBack(device);
							}
						});
			} else {
				lightCWDialog.setNew(isnew);
				lightCWDialog.setDevice(device);
			}
			lightCWDialog.show();
			break;
		// Type 15 uses the boolean default and its own RGB dialog.
		case 15:
			if (device.getPower() == null || device.getPower().size() == 0) {
				device.setPower(false);
			}
			if (lightRGBDialog == null) {
				lightRGBDialog = new LightRGBDialog(context, isnew, device);
				lightRGBDialog.init();
				lightRGBDialog
						.setCallBackListener_device(new CallBackListener_Device() {

							@Override
							public void CallBack(Device device) {
								callBackListener.CallBack(device);
							}
						});
			} else {
				lightRGBDialog.setNew(isnew);
				lightRGBDialog.setDevice(device);
			}
			lightRGBDialog.show();
			break;
		// Type 16 is the only case that defaults to three powers, at indices 0, 1 and 2.
		case 16:
			if (device.getPower() == null || device.getPower().size() == 0) {
				list = new ArrayList<Power>();
				list.add(new Power(0, false));
				list.add(new Power(1, false));
				list.add(new Power(2, false));
				device.setPower(list);
			}
			if (curtainDialog == null) {
				curtainDialog = new CurtainDialog(context, isnew, device);
				curtainDialog.init();
				curtainDialog
						.setCallBackListener_device(new CallBackListener_Device() {

							@Override
							public void CallBack(Device device) {
								callBackListener.CallBack(device);
							}
						});
			} else {
				curtainDialog.setNew(isnew);
				curtainDialog.setDevice(device);
			}
			curtainDialog.show();
			break;

		case 18:
			// Type 18 requires the Device to be a TranDevice. Any other runtime class makes this
			// cast throw ClassCastException before a dialog opens.
			tranDevice = (TranDevice) device;
			if (tranDevice.getDevdata() == null
					|| tranDevice.getDevdata().length() == 0) {
				// This fixed default devdata is used only when the string is null or empty. An
				// existing devdata of any length is left as it is.
				tranDevice.setDevdata("000400000000000000000000");
			}
			if (airPurifierDialog == null) {
				airPurifierDialog = new AirPurifierDialog(context, isnew,
						device);
				airPurifierDialog.init();
				airPurifierDialog
						.setCallBackListener_device(new CallBackListener_Device() {

							@Override
							public void CallBack(Device device) {
								callBackListener.CallBack(device);
							}
						});
			} else {
				airPurifierDialog.setNew(isnew);
				airPurifierDialog.setDevice(device);
			}
			airPurifierDialog.show();
			break;
		// Type 20 chooses both the default devdata and the dialog from the subtype.
		case 20:
			tranDevice = (TranDevice) device;
			if (tranDevice.getDevdata() == null
					|| tranDevice.getDevdata().length() == 0) {
				// Default devdata depends on the subtype: subtypes 2, 3 and 4 each get their own
				// string, and any other subtype, 0 included, gets the one in the default branch.
				switch (tranDevice.getSubtype()) {
				case 2:
					tranDevice.setDevdata("000200010000000000");
					break;
				case 3:
					tranDevice.setDevdata("00030001000000000000");
					break;
				case 4:
					tranDevice.setDevdata("000400011901010419FF");
					break;
				default:
					tranDevice.setDevdata("000100010000000000");
					break;
				}
			}
			// Subtype 4 opens AirCentralZHDialog, and every other subtype shares AirCentarlDialog.
			// For example, subtype 2 gets the subtype-2 default above and then AirCentarlDialog.
			if (tranDevice.getSubtype() != 4) {

				if (airCentarlDialog == null) {
					airCentarlDialog = new AirCentarlDialog(context, isnew,
							device);
					airCentarlDialog.init();
					airCentarlDialog
							.setCallBackListener_device(new CallBackListener_Device() {

								@Override
								public void CallBack(Device device) {
									callBackListener.CallBack(device);
								}
							});
				} else {
					airCentarlDialog.setNew(isnew);
					airCentarlDialog.setDevice(device);
				}
				airCentarlDialog.show();
			} else {
				if (airCentralZHDialog == null) {
					airCentralZHDialog = new AirCentralZHDialog(context, isnew,
							device);
					airCentralZHDialog.init();
					airCentralZHDialog
							.setCallBackListener_device(new CallBackListener_Device() {

								@Override
								public void CallBack(Device device) {
									callBackListener.CallBack(device);
								}
							});
				} else {
					airCentralZHDialog.setNew(isnew);
					airCentralZHDialog.setDevice(device);
				}
				airCentralZHDialog.show();
			}
			break;

		case 23:
			tranDevice = (TranDevice) device;
			// The subtype only chooses the default devdata below and is not passed to the dialog.
			int subType = tranDevice.getSubtype();
			// When the subtype is 0, the code reads it from the first four characters of devdata
			// instead. For example, devdata starting "0002" parses as 2.
			if (subType == 0) {
				subType = 0;
				// If devdata is null, shorter than four characters or not numeric, the exception
				// is swallowed and subType stays 0. An empty devdata therefore always ends up with
				// the non-2 default below.
				try {
					subType = Integer
							.valueOf(tranDevice.getDevdata().substring(0, 4));
				} catch (Exception e) {
				}
			}
			if (tranDevice.getDevdata() == null
					|| tranDevice.getDevdata().length() == 0) {
				// Only a resolved subtype of 2 gets the longer default string. Every other value,
				// including a failed parse, gets the second string.
				if (subType == 2) {
					tranDevice
							.setDevdata("00020001000000000000000000000000000000000000");
				} else {
					tranDevice
							.setDevdata("0001000100000000000000000000000000000000");
				}
			}
			if (heaterDialog == null) {
				heaterDialog = new HeaterDialog(context, isnew, device);
				heaterDialog.init();
				heaterDialog
						.setCallBackListener_device(new CallBackListener_Device() {

							@Override
							public void CallBack(Device device) {
								callBackListener.CallBack(device);
							}
						});
			} else {
				heaterDialog.setNew(isnew);
				heaterDialog.setDevice(device);
			}
			heaterDialog.show();
			break;

		// Type 28 fills in a fixed devdata default when none is stored and opens the AirerDialog.
		case 28:
			tranDevice = (TranDevice) device;
			if (tranDevice.getDevdata() == null
					|| tranDevice.getDevdata().length() == 0) {
				tranDevice.setDevdata("00010001020000000000");
			}
			if (airerDialog == null) {
				airerDialog = new AirerDialog(context, isnew, device);
				airerDialog.init();
				airerDialog
						.setCallBackListener_device(new CallBackListener_Device() {

							@Override
							public void CallBack(Device device) {
								callBackListener.CallBack(device);
							}
						});
			} else {
				airerDialog.setNew(isnew);
				airerDialog.setDevice(device);
			}
			airerDialog.show();
			break;
		// Type 30 splits on subtype 2. Each branch applies its own default devdata before opening
		// its dialog, so the default depends on the branch taken.
		case 30:
			tranDevice = (TranDevice) device;
			// Any subtype other than 2, such as 0 or 1, goes to CurtainPercentDialog. Subtype 2
			// goes to CurtainPercentBSDialog in the else branch.
			if (tranDevice.getSubtype() != 2) {
				if (tranDevice.getDevdata() == null
						|| tranDevice.getDevdata().length() == 0) {
					tranDevice.setDevdata("00010001202000");
				}
				if (curtainPercentDialog == null) {
					curtainPercentDialog = new CurtainPercentDialog(context,
							isnew, device);
					curtainPercentDialog.init();
					curtainPercentDialog
							.setCallBackListener_device(new CallBackListener_Device() {

								@Override
								public void CallBack(Device device) {
									callBackListener.CallBack(device);
								}
							});
				} else {
					curtainPercentDialog.setNew(isnew);
					curtainPercentDialog.setDevice(device);
				}
				curtainPercentDialog.show();
			} else {
				if (tranDevice.getDevdata() == null
						|| tranDevice.getDevdata().length() == 0) {
					tranDevice.setDevdata("00020001808000");
				}
				if (curtainPercentBSDialog == null) {
					curtainPercentBSDialog = new CurtainPercentBSDialog(
							context, isnew, device);
					curtainPercentBSDialog.init();
					curtainPercentBSDialog
							.setCallBackListener_device(new CallBackListener_Device() {

								@Override
								public void CallBack(Device device) {
									callBackListener.CallBack(device);
								}
							});
				} else {
					curtainPercentBSDialog.setNew(isnew);
					curtainPercentBSDialog.setDevice(device);
				}
				curtainPercentBSDialog.show();
			}
			break;
		// Type 35 requires a TranDevice and defaults an empty devdata to a fixed string before
		// opening TimerPlugDialog.
		case 35:
			tranDevice = (TranDevice) device;
			if (tranDevice.getDevdata() == null
					|| tranDevice.getDevdata().length() == 0) {
				tranDevice.setDevdata("000100010000000000000000000000000000000000000000000000000000");
			}
			if (timerPlugDialog == null) {
				timerPlugDialog = new TimerPlugDialog(context, isnew, device);
				timerPlugDialog.init();
				timerPlugDialog
						.setCallBackListener_device(new CallBackListener_Device() {

							@Override
							public void CallBack(Device device) {
								callBackListener.CallBack(device);
							}
						});
			} else {
				timerPlugDialog.setNew(isnew);
				timerPlugDialog.setDevice(device);
			}
			timerPlugDialog.show();
			break;
		// Type 36 follows the same pattern with its own fixed default and FloorHeatDialog.
		case 36:
			tranDevice = (TranDevice) device;
			if (tranDevice.getDevdata() == null
					|| tranDevice.getDevdata().length() == 0) {
				tranDevice.setDevdata("00010000053C02144600021400190019");
			}
			if (floorHeatDialog == null) {
				floorHeatDialog = new FloorHeatDialog(context, isnew, device);
				floorHeatDialog.init();
				floorHeatDialog
						.setCallBackListener_device(new CallBackListener_Device() {

							@Override
							public void CallBack(Device device) {
								callBackListener.CallBack(device);
							}
						});
			} else {
				floorHeatDialog.setNew(isnew);
				floorHeatDialog.setDevice(device);
			}
			floorHeatDialog.show();
			break;
		// Type 39 uses a short fixed default and BathHeaterDialog.
		case 39:
			tranDevice = (TranDevice) device;
			if (tranDevice.getDevdata() == null
					|| tranDevice.getDevdata().length() == 0) {
				tranDevice.setDevdata("0001000000");
			}
			if (bathHeaterDialog == null) {
				bathHeaterDialog = new BathHeaterDialog(context, isnew, device);
				bathHeaterDialog.init();
				bathHeaterDialog
						.setCallBackListener_device(new CallBackListener_Device() {

							@Override
							public void CallBack(Device device) {
								callBackListener.CallBack(device);
							}
						});
			} else {
				bathHeaterDialog.setNew(isnew);
				bathHeaterDialog.setDevice(device);
			}
			bathHeaterDialog.show();
			break;
		// Type 40 uses its own fixed default and SweepFloorDialog.
		case 40:
			tranDevice = (TranDevice) device;
			if (tranDevice.getDevdata() == null
					|| tranDevice.getDevdata().length() == 0) {
				tranDevice.setDevdata("0001000000000000");
			}
			if (sweepFloorDialog == null) {
				sweepFloorDialog = new SweepFloorDialog(context, isnew, device);
				sweepFloorDialog.init();
				sweepFloorDialog
						.setCallBackListener_device(new CallBackListener_Device() {

							@Override
							public void CallBack(Device device) {
								callBackListener.CallBack(device);
							}
						});
			} else {
				sweepFloorDialog.setNew(isnew);
				sweepFloorDialog.setDevice(device);
			}
			sweepFloorDialog.show();
			break;
		// Type 42 uses its own fixed default and AirEnhanceDialog.
		case 42:
			tranDevice = (TranDevice) device;
			if (tranDevice.getDevdata() == null
					|| tranDevice.getDevdata().length() == 0) {
				tranDevice.setDevdata("00016900000000000000000000000000000000000000000000");
			}
			if (airEnhanceDialog == null) {
				airEnhanceDialog = new AirEnhanceDialog(context, isnew, device);
				airEnhanceDialog.init();
				airEnhanceDialog
						.setCallBackListener_device(new CallBackListener_Device() {

							@Override
							public void CallBack(Device device) {
								callBackListener.CallBack(device);
							}
						});
			} else {
				airEnhanceDialog.setNew(isnew);
				airEnhanceDialog.setDevice(device);
			}
			airEnhanceDialog.show();
			break;
		// Type 43 reads the subtype from the plain Device before casting. Both branches then cast,
		// so a non-TranDevice fails in either branch.
		case 43:
			// Subtype 2 opens RoadGreenCapitalDialog, and every other subtype opens
			// RemoteAdapterDialog, each with its own default devdata.
			if (device.getSubtype() == 2) {
				tranDevice = (TranDevice) device;
				if (tranDevice.getDevdata() == null
						|| tranDevice.getDevdata().length() == 0) {
					tranDevice.setDevdata("00020000000000");
				}
				if (roadGreenCapitalDialog == null) {
					roadGreenCapitalDialog = new RoadGreenCapitalDialog(
							context, isnew, device);
					roadGreenCapitalDialog.init();
					roadGreenCapitalDialog
							.setCallBackListener_device(new CallBackListener_Device() {

								@Override
								public void CallBack(Device device) {
									callBackListener.CallBack(device);
								}
							});
				} else {
					roadGreenCapitalDialog.setNew(isnew);
					roadGreenCapitalDialog.setDevice(device);
				}
				roadGreenCapitalDialog.show();
			} else {
				tranDevice = (TranDevice) device;
				if (tranDevice.getDevdata() == null
						|| tranDevice.getDevdata().length() == 0) {
					tranDevice.setDevdata("000155aa4342434d4401aa0000000000");
				}
				if (remoteadapterdialog == null) {
					remoteadapterdialog = new RemoteAdapterDialog(context,
							isnew, device);
					remoteadapterdialog.init();
					remoteadapterdialog
							.setCallBackListener_device(new CallBackListener_Device() {

								@Override
								public void CallBack(Device device) {
									callBackListener.CallBack(device);
								}
							});
				} else {
					remoteadapterdialog.setNew(isnew);
					remoteadapterdialog.setDevice(device);
				}
				remoteadapterdialog.show();
			}
			break;
		// Unhandled types return without changing the device or showing anything.
		default:
			break;
		}
	}

	/**
	 * Receives the device that a dialog reports back through the wrapper that show attached when
	 * that dialog was built.
	 */
	public interface CallBackListener {
		public void CallBack(Device device);
	}
}
