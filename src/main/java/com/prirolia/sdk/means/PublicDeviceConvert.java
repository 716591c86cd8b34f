/*
 * Converts between protocol Device objects and SDK BaseBean objects in both directions, choosing a
 * converter class by the numeric type and then by subtype or by a leading slice of the device
 * identifier or serial. convertBean goes from Device to BaseBean through each converter's getBean,
 * and convertDevice goes back through getDevice, mirroring nearly the same routing table. Both
 * directions share one set of converter fields on the instance returned by getInstance; a
 * converter is built the first time either direction needs it and is kept for the life of the
 * instance. Combinations without a dedicated case mostly fall to Device00Convert, and only
 * convertBean catches an exception, turning a ClassCastException into null.
 */
package com.prirolia.sdk.means;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.convert.Device00Convert;
import com.prirolia.sdk.convert.Device02s10013_s10016Convert;
import com.prirolia.sdk.convert.Device03s2Convert;
import com.prirolia.sdk.convert.Device04Convert;
import com.prirolia.sdk.convert.Device05Convert;
import com.prirolia.sdk.convert.Device07Convert;
import com.prirolia.sdk.convert.Device08Convert;
import com.prirolia.sdk.convert.Device08s2Convert;
import com.prirolia.sdk.convert.Device09Convert;
import com.prirolia.sdk.convert.Device0AConvert;
import com.prirolia.sdk.convert.Device0BConvert;
import com.prirolia.sdk.convert.Device0CConvert;
import com.prirolia.sdk.convert.Device0DConvert;
import com.prirolia.sdk.convert.Device0FConvert;
import com.prirolia.sdk.convert.Device10Convert;
import com.prirolia.sdk.convert.Device12s10001Convert;
import com.prirolia.sdk.convert.Device12s3Convert;
import com.prirolia.sdk.convert.Device12s4Convert;
import com.prirolia.sdk.convert.Device12s5Convert;
import com.prirolia.sdk.convert.Device14Convert;
import com.prirolia.sdk.convert.Device14s10001Convert;
import com.prirolia.sdk.convert.Device14s10002Convert;
import com.prirolia.sdk.convert.Device14s2Convert;
import com.prirolia.sdk.convert.Device14s3Convert;
import com.prirolia.sdk.convert.Device14s4Convert;
import com.prirolia.sdk.convert.Device14s5Convert;
import com.prirolia.sdk.convert.Device15Convert;
import com.prirolia.sdk.convert.Device16Convert;
import com.prirolia.sdk.convert.Device17Convert;
import com.prirolia.sdk.convert.Device17s2Convert;
import com.prirolia.sdk.convert.Device18Convert;
import com.prirolia.sdk.convert.Device19Convert;
import com.prirolia.sdk.convert.Device19s2Convert;
import com.prirolia.sdk.convert.Device19s3Convert;
import com.prirolia.sdk.convert.Device19s4Convert;
import com.prirolia.sdk.convert.Device1AConvert;
import com.prirolia.sdk.convert.Device1As10001_s10006Convert;
import com.prirolia.sdk.convert.Device1As10007Convert;
import com.prirolia.sdk.convert.Device1As10008Convert;
import com.prirolia.sdk.convert.Device1As2Convert;
import com.prirolia.sdk.convert.Device1As3Convert;
import com.prirolia.sdk.convert.Device1As4Convert;
import com.prirolia.sdk.convert.Device1As5Convert;
import com.prirolia.sdk.convert.Device1As6Convert;
import com.prirolia.sdk.convert.Device1CConvert;
import com.prirolia.sdk.convert.Device1Cs5Convert;
import com.prirolia.sdk.convert.Device1DConvert;
import com.prirolia.sdk.convert.Device1EConvert;
import com.prirolia.sdk.convert.Device1Es2Convert;
import com.prirolia.sdk.convert.Device1FConvert;
import com.prirolia.sdk.convert.Device20Convert;
import com.prirolia.sdk.convert.Device23Convert;
import com.prirolia.sdk.convert.Device23s10001Convert;
import com.prirolia.sdk.convert.Device23s10004Convert;
import com.prirolia.sdk.convert.Device24Convert;
import com.prirolia.sdk.convert.Device26Convert;
import com.prirolia.sdk.convert.Device27Convert;
import com.prirolia.sdk.convert.Device28Convert;
import com.prirolia.sdk.convert.Device29Convert;
import com.prirolia.sdk.convert.Device29s10012Convert;
import com.prirolia.sdk.convert.Device29s10017Convert;
import com.prirolia.sdk.convert.Device29s3Convert;
import com.prirolia.sdk.convert.Device2AConvert;
import com.prirolia.sdk.convert.Device2BConvert;
import com.prirolia.sdk.convert.Device2Bs10001Convert;
import com.prirolia.sdk.convert.Device2Bs2Convert;
import com.prirolia.sdk.convert.Device2CConvert;
import com.prirolia.sdk.convert.Device2Cs1Convert;
import com.prirolia.sdk.convert.Device2Cs2Convert;
import com.prirolia.sdk.convert.Device2Cs3Convert;
import com.prirolia.sdk.convert.Device2Cs4Convert;
import com.prirolia.sdk.convert.Device2Cs5Convert;
import com.prirolia.sdk.convert.Device2Cs6Convert;
import com.prirolia.sdk.convert.Device2Cs7Convert;
import com.prirolia.sdk.convert.Device2DConvert;
import com.prirolia.sdk.convert.Device2EConvert;
import com.prirolia.sdk.convert.Device2Es10001Convert;
import com.prirolia.sdk.convert.Device30Convert;
import com.prirolia.sdk.convert.Device30s2Convert;
import com.prirolia.sdk.convert.Device30s3s4s5Convert;
import com.prirolia.sdk.convert.Device31Convert;
import com.prirolia.sdk.convert.Device32Convert;
import com.prirolia.sdk.convert.Device33s10003Convert;
import com.prirolia.sdk.convert.Device34Convert;
import com.prirolia.sdk.convert.Device3s10003Convert;
import com.prirolia.sdk.convert.Device3s10004Convert;
import com.prirolia.sdk.convert.Device3s10005Convert;
import com.prirolia.sdk.convert.DeviceConvert;
import com.prirolia.sdk.convert.DeviceF9Convert;
import com.prirolia.sdk.convert.DeviceFAConvert;
import com.prirolia.sdk.convert.DeviceFBConvert;
import com.prirolia.sdk.convert.DeviceFCConvert;
import com.prirolia.sdk.convert.DeviceFEConvert;
import com.prirolia.sdk.convert.DeviceFFConvert;
import com.prirolia.sdk.convert.DeviceFFs3Convert;
import com.prirolia.sdk.convert.DeviceFFs4Convert;

/**
 * 设备对象转换相关<br>
 * 各转换器按需创建并缓存。
 */
public class PublicDeviceConvert {
	/**
	 * The one shared instance. It is volatile so that a thread which sees a non-null value in the
	 * unlocked first check of getInstance also sees the fully constructed object, which the
	 * double-checked pattern depends on.
	 */
	private static volatile PublicDeviceConvert instance;

	/**
	 * Builds the instance lazily with double-checked locking. The unlocked null test avoids taking
	 * the monitor on every call once the instance exists, and the second test inside the lock
	 * stops two threads that both passed the first test from each creating their own instance.
	 */
	public static PublicDeviceConvert getInstance() {
		if (instance == null) {
			// The monitor is the interned String constant itself, so any synchronized block on the
			// same literal anywhere in the JVM contends for this same lock.
			synchronized (("PublicDeviceConvert")) {
				// Re-checked under the lock because another thread may have created the instance
				// while this one was waiting to enter the block.
				if (instance == null) {
					instance = new PublicDeviceConvert();
				}
			}
		}
		// Returns the same object on every call after the first, so all callers share the
		// converter fields cached on it.
		return instance;
	}

	/**
	 * 根据编号取得设备信息,再转换为BaseBean
	 * 
	 * @param bean
	 *            对象
	 * @param id
	 *            设备编号
	 */
	public BaseBean convertBean(BaseBean bean, String id) {
		// Looks up the Device for the given id through PublicUtil, passing the bean along with it,
		// and hands the result straight to the Device overload. A null lookup result makes
		// device.getType() throw NullPointerException there, and that overload does not catch it.
		Device dev = PublicUtil.getInstance().getTranInfo(bean, id);
		// All routing and caching happen in the Device overload; this method adds only the lookup
		// step.
		return convertBean(dev);
	}

	/**
	 * 按设备类型和子类型把Device转换为对应的BaseBean;类型不匹配时返回null
	 */
	public BaseBean convertBean(Device device) {
		// Only ClassCastException is caught. A NullPointerException from a null device or
		// identifier, or a StringIndexOutOfBoundsException from an identifier that is too short
		// for a prefix test, leaves this method uncaught.
		try {
			// Every case, including each default, assigns this variable, so the value returned is
			// whatever the chosen converter's getBean produced.
			BaseBean baseBean = null;
			// Routing is two-level: the outer switch picks a family by type, and the inner branch
			// picks by subtype or by an identifier prefix. Each branch follows the same steps:
			// create the converter in its field if it is still null, then call getBean on it.
			int type = device.getType();
			switch (type) {
			case 1:
			case 2:
				// The subtype is read once here and used only by this shared branch for types 1
				// and 2.
				int subtype = device.getSubtype();
				// Types 1 and 2 share this branch, so the type is tested again to separate them.
				// Only type 2 with a subtype from 10013 to 10024 inclusive uses the range
				// converter: type 2 with subtype 10020 goes there, while type 1 with subtype
				// 10020, or type 2 with subtype 10025, goes to DeviceConvert.
				if (device.getType() == 2 && subtype >= 10013 && subtype <= 10024) {
					// The converter is created only while its field is null; convertDevice reads
					// and fills the same field, so whichever direction runs first builds the
					// instance both then reuse.
					if (device02s10013_s10016Convert == null)
						device02s10013_s10016Convert = new Device02s10013_s10016Convert();
					baseBean = device02s10013_s10016Convert.getBean(device);
				} else {
					if (deviceConvert == null)
						deviceConvert = new DeviceConvert();
					baseBean = deviceConvert.getBean(device);
				}
				break;
			case 3:
				// The subtype tests come before the identifier prefix test, so a device with
				// subtype 10003, 10004 or 10005 uses that subtype's converter even when its
				// identifier also starts with the prefix checked below.
				if (device.getSubtype() == 10003) {
					if (device3s10003Convert == null)
						device3s10003Convert = new Device3s10003Convert();
					baseBean = device3s10003Convert.getBean(device);
				} else if (device.getSubtype() == 10004) {
					if (device3s10004Convert == null)
						device3s10004Convert = new Device3s10004Convert();
					baseBean = device3s10004Convert.getBean(device);
				} else if (device.getSubtype() == 10005) {
					if (device3s10005Convert == null)
						device3s10005Convert = new Device3s10005Convert();
					baseBean = device3s10005Convert.getBean(device);
				} else if (device.getId().substring(0, 6).equals("035255")) {
					if (device03s2Convert == null)
						device03s2Convert = new Device03s2Convert();
					baseBean = device03s2Convert.getBean(device);
				} else {
					// The remaining type 3 devices share DeviceConvert with types 1 and 2, so a
					// change to that converter affects all three types.
					if (deviceConvert == null)
						deviceConvert = new DeviceConvert();
					baseBean = deviceConvert.getBean(device);
				}
				break;
			case 4:
				if (device04Convert == null)
					device04Convert = new Device04Convert();
				baseBean = device04Convert.getBean(device);
				break;
			case 5:
				if (device05Convert == null)
					device05Convert = new Device05Convert();
				baseBean = device05Convert.getBean(device);
				break;
			case 7:
				if (device07Convert == null)
					device07Convert = new Device07Convert();
				baseBean = device07Convert.getBean(device);
				break;
			case 8:
				// Type 8 ignores the subtype and splits on the first seven identifier characters.
				// The identifier must be at least seven long, and because equals is
				// case-sensitive, a lower-case letter in the prefix does not match.
				if (device.getId().substring(0, 7).equals("085553F")) {
					if (device08s2Convert == null)
						device08s2Convert = new Device08s2Convert();
					baseBean = device08s2Convert.getBean(device);
				} else {
					if (device08Convert == null)
						device08Convert = new Device08Convert();
					baseBean = device08Convert.getBean(device);
				}
				break;
			case 9:
				if (device09Convert == null)
					device09Convert = new Device09Convert();
				baseBean = device09Convert.getBean(device);
				break;
			case 10:
				if (device0AConvert == null)
					device0AConvert = new Device0AConvert();
				baseBean = device0AConvert.getBean(device);
				break;
			case 11:
				if (device0BConvert == null)
					device0BConvert = new Device0BConvert();
				baseBean = device0BConvert.getBean(device);
				break;
			case 12:
				if (device0CConvert == null)
					device0CConvert = new Device0CConvert();
				baseBean = device0CConvert.getBean(device);
				break;
			case 13:
				if (device0DConvert == null)
					device0DConvert = new Device0DConvert();
				baseBean = device0DConvert.getBean(device);
				break;
			case 14:
				// Type 14 borrows converters from other types: subtype 2 uses the type 50
				// converter and every other subtype uses the type 9 converter, so changes to
				// either of those also change how type 14 is converted.
				if (device.getSubtype() == 2) {
					if (device32Convert == null)
						device32Convert = new Device32Convert();
					baseBean = device32Convert.getBean(device);
				} else {
					if (device09Convert == null)
						device09Convert = new Device09Convert();
					baseBean = device09Convert.getBean(device);
				}
				break;
			case 15:
				if (device0FConvert == null)
					device0FConvert = new Device0FConvert();
				baseBean = device0FConvert.getBean(device);
				break;
			case 16:
				if (device10Convert == null)
					device10Convert = new Device10Convert();
				baseBean = device10Convert.getBean(device);
				break;
			case 18:
				// A subtype without a case here, such as 0 or 6, falls to Device00Convert, the
				// same fallback used for types with no case at all.
				switch (device.getSubtype()) {
				case 3:
					if (device12s3Convert == null)
						device12s3Convert = new Device12s3Convert();
					baseBean = device12s3Convert.getBean(device);
					break;
				case 4:
					if (device12s4Convert == null)
						device12s4Convert = new Device12s4Convert();
					baseBean = device12s4Convert.getBean(device);
					break;
				case 5:
					if (device12s5Convert == null)
						device12s5Convert = new Device12s5Convert();
					baseBean = device12s5Convert.getBean(device);
					break;
				case 10001:
					if (device12s10001Convert == null)
						device12s10001Convert = new Device12s10001Convert();
					baseBean = device12s10001Convert.getBean(device);
					break;
				default:
					if (device00Convert == null)
						device00Convert = new Device00Convert();
					baseBean = device00Convert.getBean(device);
					break;
				}
				break;
			case 20:
				// Subtypes 0 and 1 share one converter, and 2 to 5, 10001 and 10002 each have
				// their own. A subtype such as 6 or 10003 goes to the fallback.
				switch (device.getSubtype()) {
				case 0:
				case 1:
					if (device14Convert == null)
						device14Convert = new Device14Convert();
					baseBean = device14Convert.getBean(device);
					break;
				case 2:
					if (device14s2Convert == null)
						device14s2Convert = new Device14s2Convert();
					baseBean = device14s2Convert.getBean(device);
					break;
				case 3:
					if (device14s3Convert == null)
						device14s3Convert = new Device14s3Convert();
					baseBean = device14s3Convert.getBean(device);
					break;
				case 4:
					if (device14s4Convert == null)
						device14s4Convert = new Device14s4Convert();
					baseBean = device14s4Convert.getBean(device);
					break;
				case 5:
					if (device14s5Convert == null)
						device14s5Convert = new Device14s5Convert();
					baseBean = device14s5Convert.getBean(device);
					break;
				case 10001:
					if (device14s10001Convert == null)
						device14s10001Convert = new Device14s10001Convert();
					baseBean = device14s10001Convert.getBean(device);
					break;
				case 10002:
					if (device14s10002Convert == null)
						device14s10002Convert = new Device14s10002Convert();
					baseBean = device14s10002Convert.getBean(device);
					break;
				default:
					if (device00Convert == null)
						device00Convert = new Device00Convert();
					baseBean = device00Convert.getBean(device);
					break;
				}
				break;
			case 21:
				if (device15Convert == null)
					device15Convert = new Device15Convert();
				baseBean = device15Convert.getBean(device);
				break;
			case 22:
				if (device16Convert == null)
					device16Convert = new Device16Convert();
				baseBean = device16Convert.getBean(device);
				break;
			case 23:
				// Only subtypes 2 and 0 have converters here; subtype 1, or any other value, goes
				// to Device00Convert.
				if (device.getSubtype() == 2) {
					if (device17s2Convert == null)
						device17s2Convert = new Device17s2Convert();
					baseBean = device17s2Convert.getBean(device);
				} else if (device.getSubtype() == 0) {
					if (device17Convert == null)
						device17Convert = new Device17Convert();
					baseBean = device17Convert.getBean(device);
				} else {
					if (device00Convert == null)
						device00Convert = new Device00Convert();
					baseBean = device00Convert.getBean(device);
				}
				break;
			case 24:
				if (device18Convert == null)
					device18Convert = new Device18Convert();
				baseBean = device18Convert.getBean(device);
				break;
			case 25:
				// The chain tests 2, 3 and 4 before 0, but the tests do not overlap, so the order
				// does not change the result. Subtype 1 and all unlisted values go to the
				// fallback.
				if (device.getSubtype() == 2) {
					if (device19s2Convert == null)
						device19s2Convert = new Device19s2Convert();
					baseBean = device19s2Convert.getBean(device);
				} else if (device.getSubtype() == 3) {
					if (device19s3Convert == null)
						device19s3Convert = new Device19s3Convert();
					baseBean = device19s3Convert.getBean(device);
				} else if (device.getSubtype() == 4) {
					if (device19s4Convert == null)
						device19s4Convert = new Device19s4Convert();
					baseBean = device19s4Convert.getBean(device);
				} else if (device.getSubtype() == 0) {
					if (device19Convert == null)
						device19Convert = new Device19Convert();
					baseBean = device19Convert.getBean(device);
				} else {
					if (device00Convert == null)
						device00Convert = new Device00Convert();
					baseBean = device00Convert.getBean(device);
				}
				break;
			case 26:
				// Subtypes 0 and 1 both use Device1AConvert here, but convertDevice has a case for
				// 1 only, so a bean of subtype 0 goes back through Device00Convert instead.
				switch (device.getSubtype()) {
				case 0:
				case 1:
					if (device1AConvert == null)
						device1AConvert = new Device1AConvert();
					baseBean = device1AConvert.getBean(device);
					break;
				case 2:
					if (device1As2Convert == null)
						device1As2Convert = new Device1As2Convert();
					baseBean = device1As2Convert.getBean(device);
					break;
				case 3:
					if (device1As3Convert == null)
						device1As3Convert = new Device1As3Convert();
					baseBean = device1As3Convert.getBean(device);
					break;
				case 4:
					if (device1As4Convert == null)
						device1As4Convert = new Device1As4Convert();
					baseBean = device1As4Convert.getBean(device);
					break;
				case 5:
					if (device1As5Convert == null)
						device1As5Convert = new Device1As5Convert();
					baseBean = device1As5Convert.getBean(device);
					break;
				case 6:
					if (device1As6Convert == null)
						device1As6Convert = new Device1As6Convert();
					baseBean = device1As6Convert.getBean(device);
					break;
				// The six subtypes 10001 to 10006 share one converter instance.
				case 10001:
				case 10002:
				case 10003:
				case 10004:
				case 10005:
				case 10006:
					if (device1As10001_s10006Convert == null)
						device1As10001_s10006Convert = new Device1As10001_s10006Convert();
					baseBean = device1As10001_s10006Convert.getBean(device);
					break;
				// Subtypes 10007 and 10009 share a converter while 10008, which lies between them,
				// has its own, so this group is not a contiguous range.
				case 10007:
				case 10009:
					if (device1As10007Convert == null)
						device1As10007Convert = new Device1As10007Convert();
					baseBean = device1As10007Convert.getBean(device);
					break;
				case 10008:
					if (device1As10008Convert == null)
						device1As10008Convert = new Device1As10008Convert();
					baseBean = device1As10008Convert.getBean(device);
					break;
				default:
					if (device00Convert == null)
						device00Convert = new Device00Convert();
					baseBean = device00Convert.getBean(device);
					break;
				}
				break;
			case 28:
				// Subtypes 0 to 4 share one converter and 5 and 6 share another; for example,
				// subtype 7 goes to the fallback.
				switch (device.getSubtype()) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					if (device1CConvert == null)
						device1CConvert = new Device1CConvert();
					baseBean = device1CConvert.getBean(device);
					break;
				case 5:
				case 6:
					if (device1Cs5Convert == null)
						device1Cs5Convert = new Device1Cs5Convert();
					baseBean = device1Cs5Convert.getBean(device);
					break;
				default:
					if (device00Convert == null)
						device00Convert = new Device00Convert();
					baseBean = device00Convert.getBean(device);
					break;
				}
				break;
			case 29:
				if (device1DConvert == null)
					device1DConvert = new Device1DConvert();
				baseBean = device1DConvert.getBean(device);
				break;
			case 30:
				// device1EConvert is reached from two separate case groups, for subtype 0 and for
				// 10001 and 10002. Subtype 1 has no case and goes to Device00Convert.
				switch (device.getSubtype()) {
				case 0:
					if (device1EConvert == null)
						device1EConvert = new Device1EConvert();
					baseBean = device1EConvert.getBean(device);
					break;
				case 2:
					if (device1Es2Convert == null)
						device1Es2Convert = new Device1Es2Convert();
					baseBean = device1Es2Convert.getBean(device);
					break;
				case 10001:
				case 10002:
					if (device1EConvert == null)
						device1EConvert = new Device1EConvert();
					baseBean = device1EConvert.getBean(device);
					break;
				default:
					if (device00Convert == null)
						device00Convert = new Device00Convert();
					baseBean = device00Convert.getBean(device);
					break;
				}
				break;
			case 31:
				if (device1FConvert == null)
					device1FConvert = new Device1FConvert();
				baseBean = device1FConvert.getBean(device);
				break;
			case 32:
				if (device20Convert == null)
					device20Convert = new Device20Convert();
				baseBean = device20Convert.getBean(device);
				break;
			case 35:
				// Case order in a switch does not affect matching, so listing 10004 before 10001
				// and 10002 changes nothing. Subtype 10003 has no case and goes to the fallback.
				switch (device.getSubtype()) {
				case 0:
					if (device23Convert == null)
						device23Convert = new Device23Convert();
					baseBean = device23Convert.getBean(device);
					break;
				case 10004:
					if (device23s10004Convert == null)
						device23s10004Convert = new Device23s10004Convert();
					baseBean = device23s10004Convert.getBean(device);
					break;
				case 10001:
				case 10002:
					if (device23s10001Convert == null)
						device23s10001Convert = new Device23s10001Convert();
					baseBean = device23s10001Convert.getBean(device);
					break;
				default:
					if (device00Convert == null)
						device00Convert = new Device00Convert();
					baseBean = device00Convert.getBean(device);
					break;
				}
				break;
			case 36:
				// The braces only mark the block; the behaviour matches the unbraced null checks
				// elsewhere.
				if (device24Convert == null) {
					device24Convert = new Device24Convert();
				}
				baseBean = device24Convert.getBean(device);
				break;
			// Type 37 has its own case, but it uses the same Device00Convert as the default
			// branch, so the result is the same as for a type with no case.
			case 37:
				if (device00Convert == null)
					device00Convert = new Device00Convert();
				baseBean = device00Convert.getBean(device);
				break;
			case 38:
				if (device26Convert == null)
					device26Convert = new Device26Convert();
				baseBean = device26Convert.getBean(device);
				break;
			case 39:
				if (device27Convert == null)
					device27Convert = new Device27Convert();
				baseBean = device27Convert.getBean(device);
				break;
			case 40:
				if (device28Convert == null)
					device28Convert = new Device28Convert();
				baseBean = device28Convert.getBean(device);
				break;
			case 41:
				// device29Convert is reached from three separate case groups covering 0, 1, 2, 4,
				// 5, 6, 10001 to 10003, 10008, 10009, 10011 and 10018 to 10020. Only 3, 10012 and
				// 10017 have converters of their own, and a value such as 7 or 10010 goes to the
				// fallback.
				switch (device.getSubtype()) {
				case 10008:
				case 10009:
				case 10011:
					if (device29Convert == null)
						device29Convert = new Device29Convert();
					baseBean = device29Convert.getBean(device);
					break;
				case 10012:
					if (device29s10012Convert == null)
						device29s10012Convert = new Device29s10012Convert();
					baseBean = device29s10012Convert.getBean(device);
					break;
				case 0:
				case 1:
				case 2:
				case 4:
				case 5:
				case 6:
					if (device29Convert == null)
						device29Convert = new Device29Convert();
					baseBean = device29Convert.getBean(device);
					break;
				case 3:
					if (device29s3Convert == null)
						device29s3Convert = new Device29s3Convert();
					baseBean = device29s3Convert.getBean(device);
					break;
				case 10017:
					if (device29s10017Convert == null)
						device29s10017Convert = new Device29s10017Convert();
					baseBean = device29s10017Convert.getBean(device);
					break;
				case 10001:
				case 10002:
				case 10003:
				case 10018:
				case 10019:
				case 10020:
					if (device29Convert == null)
						device29Convert = new Device29Convert();
					baseBean = device29Convert.getBean(device);
					break;
				default:
					if (device00Convert == null)
						device00Convert = new Device00Convert();
					baseBean = device00Convert.getBean(device);
					break;
				}
				break;
			case 42:
				if (device2AConvert == null)
					device2AConvert = new Device2AConvert();
				baseBean = device2AConvert.getBean(device);
				break;
			case 43:
				// The braces around the bodies for subtypes 1 and 10001 only form blocks and do
				// not change control flow. Subtypes 0, 1, 3, 4 and 5 share device2BConvert, while
				// 2 and 10001 each have their own.
				switch (device.getSubtype()) {
				case 0:
				case 1: {
					if (device2BConvert == null)
						device2BConvert = new Device2BConvert();
					baseBean = device2BConvert.getBean(device);
				}
					break;
				case 2:
					if (device2Bs2Convert == null)
						device2Bs2Convert = new Device2Bs2Convert();
					baseBean = device2Bs2Convert.getBean(device);
					break;
				case 3:
				case 4:
				case 5:
					if (device2BConvert == null)
						device2BConvert = new Device2BConvert();
					baseBean = device2BConvert.getBean(device);
					break;
				case 10001: {
					if (device2Bs10001Convert == null)
						device2Bs10001Convert = new Device2Bs10001Convert();
					baseBean = device2Bs10001Convert.getBean(device);
				}
					break;
				default:
					if (device00Convert == null)
						device00Convert = new Device00Convert();
					baseBean = device00Convert.getBean(device);
					break;
				}
				break;
			case 44:
				// Type 44 ignores the subtype and routes on the first seven identifier characters.
				// An identifier shorter than seven throws StringIndexOutOfBoundsException, which
				// is not caught, and the string switch matches by exact, case-sensitive equality.
				String sn = device.getId().substring(0, 7);
				// The eight accepted prefixes differ only in their last character, and each maps
				// to its own converter; for example, an identifier starting with "2C52533" goes to
				// device2Cs3Convert.
				switch (sn) {
				case "2C52530":
					if (device2CConvert == null)
						device2CConvert = new Device2CConvert();
					baseBean = device2CConvert.getBean(device);
					break;
				case "2C52531":
					if (device2Cs1Convert == null)
						device2Cs1Convert = new Device2Cs1Convert();
					baseBean = device2Cs1Convert.getBean(device);
					break;
				case "2C52532":
					if (device2Cs2Convert == null)
						device2Cs2Convert = new Device2Cs2Convert();
					baseBean = device2Cs2Convert.getBean(device);
					break;
				case "2C52533":
					if (device2Cs3Convert == null)
						device2Cs3Convert = new Device2Cs3Convert();
					baseBean = device2Cs3Convert.getBean(device);
					break;
				case "2C52534":
					if (device2Cs4Convert == null)
						device2Cs4Convert = new Device2Cs4Convert();
					baseBean = device2Cs4Convert.getBean(device);
					break;
				case "2C52535":
					if (device2Cs5Convert == null)
						device2Cs5Convert = new Device2Cs5Convert();
					baseBean = device2Cs5Convert.getBean(device);
					break;
				case "2C52536":
					if (device2Cs6Convert == null)
						device2Cs6Convert = new Device2Cs6Convert();
					baseBean = device2Cs6Convert.getBean(device);
					break;
				case "2C52537":
					if (device2Cs7Convert == null)
						device2Cs7Convert = new Device2Cs7Convert();
					baseBean = device2Cs7Convert.getBean(device);
					break;
				// Any other seven-character prefix goes to Device00Convert.
				default:
					if (device00Convert == null)
						device00Convert = new Device00Convert();
					baseBean = device00Convert.getBean(device);
					break;
				}
				break;
			case 45:
				if (device2DConvert == null)
					device2DConvert = new Device2DConvert();
				baseBean = device2DConvert.getBean(device);
				break;
			case 46:
				// Subtypes 0 and 1 share a converter, 10001 has its own, and anything else, such
				// as 2, goes to the fallback.
				switch (device.getSubtype()) {
				case 0:
				case 1:
					if (device2EConvert == null)
						device2EConvert = new Device2EConvert();
					baseBean = device2EConvert.getBean(device);
					break;
				case 10001:
					if (device2Es10001Convert == null)
						device2Es10001Convert = new Device2Es10001Convert();
					baseBean = device2Es10001Convert.getBean(device);
					break;
				default:
					if (device00Convert == null)
						device00Convert = new Device00Convert();
					baseBean = device00Convert.getBean(device);
					break;
				}
				break;
			case 47:
				// Like type 37, type 47 is named explicitly but gives the same result as the
				// default branch.
				if (device00Convert == null)
					device00Convert = new Device00Convert();
				baseBean = device00Convert.getBean(device);
				break;
			case 48:
				// Here the default is Device30Convert rather than Device00Convert, so every
				// subtype other than 2 to 5 (for example 0, 1 or 10001) still uses this type's own
				// base converter.
				switch (device.getSubtype()) {
				case 3:
				case 4:
				case 5:
					if (device30s3s4s5Convert == null)
						device30s3s4s5Convert = new Device30s3s4s5Convert();
					baseBean = device30s3s4s5Convert.getBean(device);
					break;
				case 2:
					if (device30s2Convert == null)
						device30s2Convert = new Device30s2Convert();
					baseBean = device30s2Convert.getBean(device);
					break;
				default:
					if (device30Convert == null)
						device30Convert = new Device30Convert();
					baseBean = device30Convert.getBean(device);
					break;
				}
				break;
			case 49:
				if (device31Convert == null)
					device31Convert = new Device31Convert();
				baseBean = device31Convert.getBean(device);
				break;
			case 50:
				if (device32Convert == null)
					device32Convert = new Device32Convert();
				baseBean = device32Convert.getBean(device);
				break;
			case 51:
				// Only subtype 10003 has a dedicated converter for type 51, and there is no
				// general converter for this type, so every other subtype goes to Device00Convert.
				if (device.getSubtype() == 10003) {
					if (device33s10003Convert == null)
						device33s10003Convert = new Device33s10003Convert();
					baseBean = device33s10003Convert.getBean(device);
				} else {
					if (device00Convert == null)
						device00Convert = new Device00Convert();
					baseBean = device00Convert.getBean(device);
				}
				break;
			case 52:
				if (device34Convert == null)
					device34Convert = new Device34Convert();
				baseBean = device34Convert.getBean(device);
				break;
			// Types 249 to 252 and 254 each use one converter regardless of subtype; 253 has no
			// case and goes to the default.
			case 249:
				if (deviceF9Convert == null)
					deviceF9Convert = new DeviceF9Convert();
				baseBean = deviceF9Convert.getBean(device);
				break;
			case 250:
				if (deviceFAConvert == null) {
					deviceFAConvert = new DeviceFAConvert();
				}
				baseBean = deviceFAConvert.getBean(device);
				break;
			case 251:
				if (deviceFBConvert == null) {
					deviceFBConvert = new DeviceFBConvert();
				}
				baseBean = deviceFBConvert.getBean(device);
				break;
			case 252:
				if (deviceFCConvert == null) {
					deviceFCConvert = new DeviceFCConvert();
				}
				baseBean = deviceFCConvert.getBean(device);
				break;
			case 254:
				if (deviceFEConvert == null)
					deviceFEConvert = new DeviceFEConvert();
				baseBean = deviceFEConvert.getBean(device);
				break;
			case 255:
				// Subtypes 0 to 2 share deviceFFConvert, and 3 and 4 each have their own
				// converter. Any other subtype goes to Device00Convert.
				switch (device.getSubtype()) {
				case 3:
					if (deviceFFs3Convert == null)
						deviceFFs3Convert = new DeviceFFs3Convert();
					baseBean = deviceFFs3Convert.getBean(device);
					break;
				case 4:
					if (deviceFFs4Convert == null)
						deviceFFs4Convert = new DeviceFFs4Convert();
					baseBean = deviceFFs4Convert.getBean(device);
					break;
				case 0:
				case 1:
				case 2:
					if (deviceFFConvert == null)
						deviceFFConvert = new DeviceFFConvert();
					baseBean = deviceFFConvert.getBean(device);
					break;
				default:
					if (device00Convert == null)
						device00Convert = new Device00Convert();
					baseBean = device00Convert.getBean(device);
					break;
				}
				break;
			// Handles every type without a case, for example 0, 6, 17, 19, 27, 33, 34, 53 to 248,
			// 253 or a negative value.
			default:
				if (device00Convert == null)
					device00Convert = new Device00Convert();
				baseBean = device00Convert.getBean(device);
				break;
			}
			// Returned from inside the try, so the null below is reached only after a
			// ClassCastException.
			return baseBean;
		} catch (ClassCastException e) {
			// The stack trace goes to standard error and the method then returns null, so callers
			// must treat null as a failed conversion.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 按类型和子类型把BaseBean转换为Device
	 */
	public Device convertDevice(BaseBean bean) {
		// Mirrors convertBean with BaseBean as input, calling getDevice on the same cached
		// converters. There is no try/catch, so a ClassCastException or any other exception
		// reaches the caller instead of becoming null.
		Device result = null;
		// A null bean throws NullPointerException here, before any converter is created.
		int type = bean.getType();
		switch (type) {
		case 1:
		case 2:
			int subtype = bean.getSubtype();
			// The type is tested again for the same reason as in convertBean: type 2 with a
			// subtype from 10013 to 10024 uses the range converter, and everything else here uses
			// DeviceConvert.
			if (bean.getType() == 2 && subtype >= 10013 && subtype <= 10024) {
				if (device02s10013_s10016Convert == null)
					device02s10013_s10016Convert = new Device02s10013_s10016Convert();
				result = device02s10013_s10016Convert.getDevice(bean);
			} else {
				if (deviceConvert == null)
					deviceConvert = new DeviceConvert();
				result = deviceConvert.getDevice(bean);
			}
			break;
		case 3:
			if (bean.getSubtype() == 10003) {
				if (device3s10003Convert == null)
					device3s10003Convert = new Device3s10003Convert();
				result = device3s10003Convert.getDevice(bean);
			} else if (bean.getSubtype() == 10004) {
				if (device3s10004Convert == null)
					device3s10004Convert = new Device3s10004Convert();
				result = device3s10004Convert.getDevice(bean);
			} else if (bean.getSubtype() == 10005) {
				if (device3s10005Convert == null)
					device3s10005Convert = new Device3s10005Convert();
				result = device3s10005Convert.getDevice(bean);
			} else if (bean.getSn().substring(0, 6).equals("035255")) {
				if (device03s2Convert == null)
					device03s2Convert = new Device03s2Convert();
				result = device03s2Convert.getDevice(bean);
			} else {
				if (deviceConvert == null)
					deviceConvert = new DeviceConvert();
				result = deviceConvert.getDevice(bean);
			}
			break;
		case 4:
			if (device04Convert == null)
				device04Convert = new Device04Convert();
			result = device04Convert.getDevice(bean);
			break;
		case 5:
			if (device05Convert == null)
				device05Convert = new Device05Convert();
			result = device05Convert.getDevice(bean);
			break;
		case 7:
			if (device07Convert == null)
				device07Convert = new Device07Convert();
			result = device07Convert.getDevice(bean);
			break;
		case 8:
			// The serial must have at least seven characters; it is compared case-sensitively, as
			// in convertBean.
			if (bean.getSn().substring(0, 7).equals("085553F")) {
				if (device08s2Convert == null)
					device08s2Convert = new Device08s2Convert();
				result = device08s2Convert.getDevice(bean);
			} else {
				if (device08Convert == null)
					device08Convert = new Device08Convert();
				result = device08Convert.getDevice(bean);
			}
			break;
		case 9:
			if (device09Convert == null)
				device09Convert = new Device09Convert();
			result = device09Convert.getDevice(bean);
			break;
		case 10:
			if (device0AConvert == null)
				device0AConvert = new Device0AConvert();
			result = device0AConvert.getDevice(bean);
			break;
		case 11:
			if (device0BConvert == null)
				device0BConvert = new Device0BConvert();
			result = device0BConvert.getDevice(bean);
			break;
		case 12:
			if (device0CConvert == null)
				device0CConvert = new Device0CConvert();
			result = device0CConvert.getDevice(bean);
			break;
		case 13:
			if (device0DConvert == null)
				device0DConvert = new Device0DConvert();
			result = device0DConvert.getDevice(bean);
			break;
		case 14:
			// The same borrowing as in convertBean: subtype 2 uses the type 50 converter and the
			// rest use the type 9 converter.
			if (bean.getSubtype() == 2) {
				if (device32Convert == null)
					device32Convert = new Device32Convert();
				result = device32Convert.getDevice(bean);
			} else {
				if (device09Convert == null)
					device09Convert = new Device09Convert();
				result = device09Convert.getDevice(bean);
			}
			break;
		case 15:
			if (device0FConvert == null)
				device0FConvert = new Device0FConvert();
			result = device0FConvert.getDevice(bean);
			break;
		case 16:
			if (device10Convert == null)
				device10Convert = new Device10Convert();
			// The only branch that calls getCurtainDevice instead of getDevice; the Device-to-bean
			// direction uses getBean on the same converter instance.
			result = device10Convert.getCurtainDevice(bean);
			break;
		case 18:
			// The same subtype routing as in convertBean, with unlisted subtypes going to
			// Device00Convert.
			switch (bean.getSubtype()) {
			case 3:
				if (device12s3Convert == null)
					device12s3Convert = new Device12s3Convert();
				result = device12s3Convert.getDevice(bean);
				break;
			case 4:
				if (device12s4Convert == null)
					device12s4Convert = new Device12s4Convert();
				result = device12s4Convert.getDevice(bean);
				break;
			case 5:
				if (device12s5Convert == null)
					device12s5Convert = new Device12s5Convert();
				result = device12s5Convert.getDevice(bean);
				break;
			case 10001:
				if (device12s10001Convert == null)
					device12s10001Convert = new Device12s10001Convert();
				result = device12s10001Convert.getDevice(bean);
				break;
			default:
				if (device00Convert == null)
					device00Convert = new Device00Convert();
				result = device00Convert.getDevice(bean);
				break;
			}
			break;
		case 20:
			// Matches the forward table: 0 and 1 share a converter, and unlisted subtypes go to
			// the fallback.
			switch (bean.getSubtype()) {
			case 0:
			case 1:
				if (device14Convert == null)
					device14Convert = new Device14Convert();
				result = device14Convert.getDevice(bean);
				break;
			case 2:
				if (device14s2Convert == null)
					device14s2Convert = new Device14s2Convert();
				result = device14s2Convert.getDevice(bean);
				break;
			case 3:
				if (device14s3Convert == null)
					device14s3Convert = new Device14s3Convert();
				result = device14s3Convert.getDevice(bean);
				break;
			case 4:
				if (device14s4Convert == null)
					device14s4Convert = new Device14s4Convert();
				result = device14s4Convert.getDevice(bean);
				break;
			case 5:
				if (device14s5Convert == null)
					device14s5Convert = new Device14s5Convert();
				result = device14s5Convert.getDevice(bean);
				break;
			case 10001:
				if (device14s10001Convert == null)
					device14s10001Convert = new Device14s10001Convert();
				result = device14s10001Convert.getDevice(bean);
				break;
			case 10002:
				if (device14s10002Convert == null)
					device14s10002Convert = new Device14s10002Convert();
				result = device14s10002Convert.getDevice(bean);
				break;
			default:
				if (device00Convert == null)
					device00Convert = new Device00Convert();
				result = device00Convert.getDevice(bean);
				break;
			}
			break;
		case 21:
			if (device15Convert == null)
				device15Convert = new Device15Convert();
			result = device15Convert.getDevice(bean);
			break;
		case 22:
			if (device16Convert == null)
				device16Convert = new Device16Convert();
			result = device16Convert.getDevice(bean);
			break;
		case 23:
			if (bean.getSubtype() == 2) {
				if (device17s2Convert == null)
					device17s2Convert = new Device17s2Convert();
				result = device17s2Convert.getDevice(bean);
			} else if (bean.getSubtype() == 0) {
				if (device17Convert == null)
					device17Convert = new Device17Convert();
				result = device17Convert.getDevice(bean);
			} else {
				if (device00Convert == null)
					device00Convert = new Device00Convert();
				result = device00Convert.getDevice(bean);
			}
			break;
		case 24:
			if (device18Convert == null)
				device18Convert = new Device18Convert();
			result = device18Convert.getDevice(bean);
			break;
		case 25:
			if (bean.getSubtype() == 2) {
				if (device19s2Convert == null)
					device19s2Convert = new Device19s2Convert();
				result = device19s2Convert.getDevice(bean);
			} else if (bean.getSubtype() == 3) {
				if (device19s3Convert == null)
					device19s3Convert = new Device19s3Convert();
				result = device19s3Convert.getDevice(bean);
			} else if (bean.getSubtype() == 4) {
				if (device19s4Convert == null)
					device19s4Convert = new Device19s4Convert();
				result = device19s4Convert.getDevice(bean);
			} else if (bean.getSubtype() == 0) {
				if (device19Convert == null)
					device19Convert = new Device19Convert();
				result = device19Convert.getDevice(bean);
			} else {
				if (device00Convert == null)
					device00Convert = new Device00Convert();
				result = device00Convert.getDevice(bean);
			}
			break;
		case 26:
			// Unlike convertBean, this switch has no case for subtype 0, so a type 26 bean with
			// subtype 0 goes to Device00Convert here even though its Device would have been built
			// with Device1AConvert.
			switch (bean.getSubtype()) {
			case 1:
				if (device1AConvert == null)
					device1AConvert = new Device1AConvert();
				result = device1AConvert.getDevice(bean);
				break;
			case 2:
				if (device1As2Convert == null)
					device1As2Convert = new Device1As2Convert();
				result = device1As2Convert.getDevice(bean);
				break;
			case 3:
				if (device1As3Convert == null)
					device1As3Convert = new Device1As3Convert();
				result = device1As3Convert.getDevice(bean);
				break;
			case 4:
				if (device1As4Convert == null)
					device1As4Convert = new Device1As4Convert();
				result = device1As4Convert.getDevice(bean);
				break;
			case 5:
				if (device1As5Convert == null)
					device1As5Convert = new Device1As5Convert();
				result = device1As5Convert.getDevice(bean);
				break;
			case 6:
				if (device1As6Convert == null)
					device1As6Convert = new Device1As6Convert();
				result = device1As6Convert.getDevice(bean);
				break;
			case 10001:
			case 10002:
			case 10003:
			case 10004:
			case 10005:
			case 10006:
				// 10001 to 10006 share one converter, as in the forward direction.
				if (device1As10001_s10006Convert == null)
					device1As10001_s10006Convert = new Device1As10001_s10006Convert();
				result = device1As10001_s10006Convert.getDevice(bean);
				break;
			case 10007:
			case 10009:
				if (device1As10007Convert == null)
					device1As10007Convert = new Device1As10007Convert();
				result = device1As10007Convert.getDevice(bean);
				break;
			case 10008:
				if (device1As10008Convert == null)
					device1As10008Convert = new Device1As10008Convert();
				result = device1As10008Convert.getDevice(bean);
				break;
			default:
				if (device00Convert == null)
					device00Convert = new Device00Convert();
				result = device00Convert.getDevice(bean);
				break;
			}
			break;
		case 28:
			// Subtypes 0 to 4 and 5 to 6 are grouped exactly as in convertBean.
			switch (bean.getSubtype()) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				if (device1CConvert == null)
					device1CConvert = new Device1CConvert();
				result = device1CConvert.getDevice(bean);
				break;
			case 5:
			case 6:
				if (device1Cs5Convert == null)
					device1Cs5Convert = new Device1Cs5Convert();
				result = device1Cs5Convert.getDevice(bean);
				break;
			default:
				if (device00Convert == null)
					device00Convert = new Device00Convert();
				result = device00Convert.getDevice(bean);
				break;
			}
			break;
		case 29:
			if (device1DConvert == null)
				device1DConvert = new Device1DConvert();
			result = device1DConvert.getDevice(bean);
			break;
		case 30:
			// As in convertBean, device1EConvert serves subtypes 0, 10001 and 10002.
			switch (bean.getSubtype()) {
			case 0:
				if (device1EConvert == null)
					device1EConvert = new Device1EConvert();
				result = device1EConvert.getDevice(bean);
				break;
			case 2:
				if (device1Es2Convert == null)
					device1Es2Convert = new Device1Es2Convert();
				result = device1Es2Convert.getDevice(bean);
				break;
			case 10001:
			case 10002:
				if (device1EConvert == null)
					device1EConvert = new Device1EConvert();
				result = device1EConvert.getDevice(bean);
				break;
			default:
				if (device00Convert == null)
					device00Convert = new Device00Convert();
				result = device00Convert.getDevice(bean);
				break;
			}
			break;
		case 31:
			if (device1FConvert == null)
				device1FConvert = new Device1FConvert();
			result = device1FConvert.getDevice(bean);
			break;
		case 32:
			if (device20Convert == null)
				device20Convert = new Device20Convert();
			result = device20Convert.getDevice(bean);
			break;
		case 35:
			switch (bean.getSubtype()) {
			case 0:
				if (device23Convert == null)
					device23Convert = new Device23Convert();
				result = device23Convert.getDevice(bean);
				break;
			case 10004:
				if (device23s10004Convert == null)
					device23s10004Convert = new Device23s10004Convert();
				result = device23s10004Convert.getDevice(bean);
				break;
			case 10001:
			case 10002:
				if (device23s10001Convert == null)
					device23s10001Convert = new Device23s10001Convert();
				result = device23s10001Convert.getDevice(bean);
				break;
			default:
				if (device00Convert == null)
					device00Convert = new Device00Convert();
				result = device00Convert.getDevice(bean);
				break;
			}
			break;
		case 36:
			if (device24Convert == null) {
				device24Convert = new Device24Convert();
			}
			result = device24Convert.getDevice(bean);
			break;
		case 37:
			if (device00Convert == null)
				device00Convert = new Device00Convert();
			result = device00Convert.getDevice(bean);
			break;
		case 38:
			if (device26Convert == null)
				device26Convert = new Device26Convert();
			result = device26Convert.getDevice(bean);
			break;
		case 39:
			if (device27Convert == null)
				device27Convert = new Device27Convert();
			result = device27Convert.getDevice(bean);
			break;
		case 40:
			if (device28Convert == null)
				device28Convert = new Device28Convert();
			result = device28Convert.getDevice(bean);
			break;
		case 41:
			// The same grouping as in convertBean; device29Convert serves the three separate
			// groups of subtypes.
			switch (bean.getSubtype()) {
			case 10008:
			case 10009:
			case 10011:
				if (device29Convert == null)
					device29Convert = new Device29Convert();
				result = device29Convert.getDevice(bean);
				break;
			case 10012:
				if (device29s10012Convert == null)
					device29s10012Convert = new Device29s10012Convert();
				result = device29s10012Convert.getDevice(bean);
				break;
			case 0:
			case 1:
			case 2:
			case 4:
			case 5:
			case 6:
				if (device29Convert == null)
					device29Convert = new Device29Convert();
				result = device29Convert.getDevice(bean);
				break;
			case 3:
				if (device29s3Convert == null)
					device29s3Convert = new Device29s3Convert();
				result = device29s3Convert.getDevice(bean);
				break;
			case 10017:
				if (device29s10017Convert == null)
					device29s10017Convert = new Device29s10017Convert();
				result = device29s10017Convert.getDevice(bean);
				break;
			case 10001:
			case 10002:
			case 10003:
			case 10018:
			case 10019:
			case 10020:
				if (device29Convert == null)
					device29Convert = new Device29Convert();
				result = device29Convert.getDevice(bean);
				break;
			default:
				if (device00Convert == null)
					device00Convert = new Device00Convert();
				result = device00Convert.getDevice(bean);
				break;
			}
			break;
		case 42:
			if (device2AConvert == null)
				device2AConvert = new Device2AConvert();
			result = device2AConvert.getDevice(bean);
			break;
		case 43:
			// Subtypes 0, 1, 3, 4 and 5 share device2BConvert, matching the forward table.
			switch (bean.getSubtype()) {
			case 0:
			case 1: {
				if (device2BConvert == null)
					device2BConvert = new Device2BConvert();
				result = device2BConvert.getDevice(bean);
			}
				break;
			case 2:
				if (device2Bs2Convert == null)
					device2Bs2Convert = new Device2Bs2Convert();
				result = device2Bs2Convert.getDevice(bean);
				break;
			case 3:
			case 4:
			case 5:
				if (device2BConvert == null)
					device2BConvert = new Device2BConvert();
				result = device2BConvert.getDevice(bean);
				break;
			case 10001: {
				if (device2Bs10001Convert == null)
					device2Bs10001Convert = new Device2Bs10001Convert();
				result = device2Bs10001Convert.getDevice(bean);
			}
				break;
			default:
				if (device00Convert == null)
					device00Convert = new Device00Convert();
				result = device00Convert.getDevice(bean);
				break;
			}
			break;
		case 44:
			// The seven-character prefix comes from the serial rather than the identifier; the
			// eight accepted prefixes are the same as in convertBean.
			String sn = bean.getSn().substring(0, 7);
			switch (sn) {
			case "2C52530":
				if (device2CConvert == null)
					device2CConvert = new Device2CConvert();
				result = device2CConvert.getDevice(bean);
				break;
			case "2C52531":
				if (device2Cs1Convert == null)
					device2Cs1Convert = new Device2Cs1Convert();
				result = device2Cs1Convert.getDevice(bean);
				break;
			case "2C52532":
				if (device2Cs2Convert == null)
					device2Cs2Convert = new Device2Cs2Convert();
				result = device2Cs2Convert.getDevice(bean);
				break;
			case "2C52533":
				if (device2Cs3Convert == null)
					device2Cs3Convert = new Device2Cs3Convert();
				result = device2Cs3Convert.getDevice(bean);
				break;
			case "2C52534":
				if (device2Cs4Convert == null)
					device2Cs4Convert = new Device2Cs4Convert();
				result = device2Cs4Convert.getDevice(bean);
				break;
			case "2C52535":
				if (device2Cs5Convert == null)
					device2Cs5Convert = new Device2Cs5Convert();
				result = device2Cs5Convert.getDevice(bean);
				break;
			case "2C52536":
				if (device2Cs6Convert == null)
					device2Cs6Convert = new Device2Cs6Convert();
				result = device2Cs6Convert.getDevice(bean);
				break;
			case "2C52537":
				if (device2Cs7Convert == null)
					device2Cs7Convert = new Device2Cs7Convert();
				result = device2Cs7Convert.getDevice(bean);
				break;
			default:
				if (device00Convert == null)
					device00Convert = new Device00Convert();
				result = device00Convert.getDevice(bean);
				break;
			}
			break;
		case 45:
			if (device2DConvert == null)
				device2DConvert = new Device2DConvert();
			result = device2DConvert.getDevice(bean);
			break;
		case 46:
			switch (bean.getSubtype()) {
			case 0:
			case 1:
				if (device2EConvert == null)
					device2EConvert = new Device2EConvert();
				result = device2EConvert.getDevice(bean);
				break;
			case 10001:
				if (device2Es10001Convert == null)
					device2Es10001Convert = new Device2Es10001Convert();
				result = device2Es10001Convert.getDevice(bean);
				break;
			default:
				if (device00Convert == null)
					device00Convert = new Device00Convert();
				result = device00Convert.getDevice(bean);
				break;
			}
			break;
		case 47:
			if (device00Convert == null)
				device00Convert = new Device00Convert();
			result = device00Convert.getDevice(bean);
			break;
		case 48:
			// As in convertBean, the default here is Device30Convert, not the shared fallback.
			switch (bean.getSubtype()) {
			case 3:
			case 4:
			case 5:
				if (device30s3s4s5Convert == null)
					device30s3s4s5Convert = new Device30s3s4s5Convert();
				result = device30s3s4s5Convert.getDevice(bean);
				break;
			case 2:
				if (device30s2Convert == null)
					device30s2Convert = new Device30s2Convert();
				result = device30s2Convert.getDevice(bean);
				break;
			default:
				if (device30Convert == null)
					device30Convert = new Device30Convert();
				result = device30Convert.getDevice(bean);
				break;
			}
			break;
		case 49:
			if (device31Convert == null)
				device31Convert = new Device31Convert();
			result = device31Convert.getDevice(bean);
			break;
		case 50:
			if (device32Convert == null)
				device32Convert = new Device32Convert();
			result = device32Convert.getDevice(bean);
			break;
		case 51:
			// Only subtype 10003 has its own converter; every other type 51 subtype goes to
			// Device00Convert.
			if (bean.getSubtype() == 10003) {
				if (device33s10003Convert == null)
					device33s10003Convert = new Device33s10003Convert();
				result = device33s10003Convert.getDevice(bean);
			} else {
				if (device00Convert == null)
					device00Convert = new Device00Convert();
				result = device00Convert.getDevice(bean);
			}
			break;
		case 52:
			if (device34Convert == null)
				device34Convert = new Device34Convert();
			result = device34Convert.getDevice(bean);
			break;
		case 249:
			if (deviceF9Convert == null)
				deviceF9Convert = new DeviceF9Convert();
			result = deviceF9Convert.getDevice(bean);
			break;
		case 250:
			if (deviceFAConvert == null)
				deviceFAConvert = new DeviceFAConvert();
			result = deviceFAConvert.getDevice(bean);
			break;
		case 251:
			if (deviceFBConvert == null)
				deviceFBConvert = new DeviceFBConvert();
			result = deviceFBConvert.getDevice(bean);
			break;
		case 252:
			if (deviceFCConvert == null)
				deviceFCConvert = new DeviceFCConvert();
			result = deviceFCConvert.getDevice(bean);
			break;
		case 254:
			if (deviceFEConvert == null)
				deviceFEConvert = new DeviceFEConvert();
			result = deviceFEConvert.getDevice(bean);
			break;
		case 255:
			// Matches the forward routing for type 255, with subtypes above 4 going to the
			// fallback.
			switch (bean.getSubtype()) {
			case 3:
				if (deviceFFs3Convert == null)
					deviceFFs3Convert = new DeviceFFs3Convert();
				result = deviceFFs3Convert.getDevice(bean);
				break;
			case 4:
				if (deviceFFs4Convert == null)
					deviceFFs4Convert = new DeviceFFs4Convert();
				result = deviceFFs4Convert.getDevice(bean);
				break;
			case 0:
			case 1:
			case 2:
				if (deviceFFConvert == null)
					deviceFFConvert = new DeviceFFConvert();
				result = deviceFFConvert.getDevice(bean);
				break;
			default:
				if (device00Convert == null)
					device00Convert = new Device00Convert();
				result = device00Convert.getDevice(bean);
				break;
			}
			break;
		// Types without a case go to Device00Convert, the same set as in convertBean.
		default:
			if (device00Convert == null)
				device00Convert = new Device00Convert();
			result = device00Convert.getDevice(bean);
			break;
		}
		// The result is null only if the chosen converter's getDevice returned null, because every
		// branch assigns it.
		return result;
	}

	/**
	 * The general fallback converter, shared by every default branch and by types 37 and 47 in
	 * both directions.
	 */
	private Device00Convert device00Convert;
	/**
	 * Shared by types 1 and 2 outside the type 2 subtype range 10013 to 10024, and by type 3
	 * devices that match neither a listed subtype nor the identifier prefix.
	 */
	private DeviceConvert deviceConvert;
	/**
	 * Chosen only for type 2 with a subtype from 10013 to 10024 inclusive.
	 */
	private Device02s10013_s10016Convert device02s10013_s10016Convert;
	private Device03s2Convert device03s2Convert;
	private Device3s10003Convert device3s10003Convert;
	private Device3s10004Convert device3s10004Convert;
	private Device3s10005Convert device3s10005Convert;
	private Device04Convert device04Convert;
	private Device05Convert device05Convert;
	private Device07Convert device07Convert;
	private Device08Convert device08Convert;
	private Device08s2Convert device08s2Convert;
	/**
	 * Serves type 9 and also every type 14 subtype other than 2.
	 */
	private Device09Convert device09Convert;
	private Device0AConvert device0AConvert;
	private Device0BConvert device0BConvert;
	private Device0CConvert device0CConvert;
	private Device0DConvert device0DConvert;
	private Device0FConvert device0FConvert;
	/**
	 * Used through getBean in one direction and through getCurtainDevice in the other.
	 */
	private Device10Convert device10Convert;
	private Device14Convert device14Convert;
	private Device15Convert device15Convert;
	private Device16Convert device16Convert;
	private Device17Convert device17Convert;
	private Device17s2Convert device17s2Convert;
	private Device18Convert device18Convert;
	private Device19Convert device19Convert;
	private Device19s2Convert device19s2Convert;
	private Device19s3Convert device19s3Convert;
	private Device19s4Convert device19s4Convert;
	private Device1Cs5Convert device1Cs5Convert;
	private Device1AConvert device1AConvert;
	private Device1As2Convert device1As2Convert;
	private Device1As3Convert device1As3Convert;
	private Device1As4Convert device1As4Convert;
	private Device1As5Convert device1As5Convert;
	private Device1As6Convert device1As6Convert;
	private Device1As10001_s10006Convert device1As10001_s10006Convert;
	private Device1As10007Convert device1As10007Convert;
	private Device1As10008Convert device1As10008Convert;
	private Device1CConvert device1CConvert;
	/**
	 * Serves type 30 subtypes 0, 10001 and 10002.
	 */
	private Device1EConvert device1EConvert;
	private Device1Es2Convert device1Es2Convert;
	private Device1FConvert device1FConvert;
	private Device23Convert device23Convert;
	private Device23s10001Convert device23s10001Convert;
	private Device23s10004Convert device23s10004Convert;
	private Device24Convert device24Convert;
	private Device1DConvert device1DConvert;
	private Device20Convert device20Convert;
	private Device26Convert device26Convert;
	private Device27Convert device27Convert;
	private Device28Convert device28Convert;
	/**
	 * The converter most widely shared within one type: it handles fifteen type 41 subtypes spread
	 * over three case groups.
	 */
	private Device29Convert device29Convert;
	private Device29s10012Convert device29s10012Convert;
	private Device29s10017Convert device29s10017Convert;
	private Device29s3Convert device29s3Convert;
	private Device2BConvert device2BConvert;
	private Device2AConvert device2AConvert;
	private Device2CConvert device2CConvert;
	private Device2Cs1Convert device2Cs1Convert;
	private Device2Cs2Convert device2Cs2Convert;
	private Device2Cs3Convert device2Cs3Convert;
	private Device2Cs4Convert device2Cs4Convert;
	private Device2Cs5Convert device2Cs5Convert;
	private Device2Cs6Convert device2Cs6Convert;
	private Device2Cs7Convert device2Cs7Convert;
	private Device2DConvert device2DConvert;
	private Device2EConvert device2EConvert;
	private Device2Es10001Convert device2Es10001Convert;
	private Device2Bs2Convert device2Bs2Convert;
	private Device2Bs10001Convert device2Bs10001Convert;
	/**
	 * The default for type 48, used for every subtype except 2 to 5.
	 */
	private Device30Convert device30Convert;
	private Device30s2Convert device30s2Convert;
	private Device30s3s4s5Convert device30s3s4s5Convert;
	private Device31Convert device31Convert;
	/**
	 * Serves type 50 and also type 14 with subtype 2.
	 */
	private Device32Convert device32Convert;
	private Device33s10003Convert device33s10003Convert;
	private Device34Convert device34Convert;
	/**
	 * Type 18 converters are selected by subtypes 10001, 3, 4 and 5; other type 18 subtypes use
	 * Device00Convert.
	 */
	private Device12s10001Convert device12s10001Convert;
	private Device12s3Convert device12s3Convert;
	private Device12s4Convert device12s4Convert;
	private Device12s5Convert device12s5Convert;
	/**
	 * The type 20 converters for subtypes 10001 to 10002 and 2 to 5; subtypes 0 and 1 use
	 * device14Convert.
	 */
	private Device14s10001Convert device14s10001Convert;
	private Device14s10002Convert device14s10002Convert;
	private Device14s2Convert device14s2Convert;
	private Device14s3Convert device14s3Convert;
	private Device14s4Convert device14s4Convert;
	private Device14s5Convert device14s5Convert;
	/**
	 * Each of these converters is used only by a type from 249 to 255.
	 */
	private DeviceF9Convert deviceF9Convert;
	private DeviceFAConvert deviceFAConvert;
	private DeviceFBConvert deviceFBConvert;
	private DeviceFCConvert deviceFCConvert;
	private DeviceFEConvert deviceFEConvert;
	/**
	 * Serves type 255 subtypes 0, 1 and 2; subtypes 3 and 4 use the two fields below.
	 */
	private DeviceFFConvert deviceFFConvert;
	private DeviceFFs3Convert deviceFFs3Convert;
	private DeviceFFs4Convert deviceFFs4Convert;
}
