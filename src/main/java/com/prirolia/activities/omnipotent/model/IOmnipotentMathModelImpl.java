/*
 * Turns remote-control match results from the remote-code library into sorted code beans, and
 * builds hex command strings for a universal remote device. Each public method starts a new worker
 * thread and hands its result to a presenter listener on that thread, so callers must not expect
 * the callback on their own thread. The parse methods fill beans whose key codes judgesend and the
 * test methods later read to build "A3" frames. uploadCode builds one "A4" frame per call for the
 * key at index i. The only shared state is the thread field.
 */
package com.prirolia.activities.omnipotent.model;

import com.prirolia.activities.omnipotent.model.m.IOmnipotentMathModel;
import com.prirolia.activities.omnipotent.presenter.OmnipotentMathPresenter;
import com.prirolia.activities.omnipotent.util.OmnipotentAirUtil;
import com.prirolia.activities.omnipotent.util.OmnipotentFanUtil;
import com.prirolia.activities.omnipotent.util.OmnipotentProjectorUtil;
import com.prirolia.activities.omnipotent.util.OmnipotentTVorDVBUtil;
import com.prirolia.bean.OmnipotentDean;
import com.prirolia.bean.OmnipotentKeyDean;
import com.prirolia.bean.OmnipotentMathCodeDean;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.calvirio.sdk.model.KeyCode;
import com.calvirio.sdk.model.MatchRemoteControlResult;
import com.calvirio.sdk.model.RemoteControl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IOmnipotentMathModelImpl implements IOmnipotentMathModel {

	/**
	 * Holds the worker most recently started by any method here; each call replaces the reference
	 * without waiting for the earlier thread.
	 */
	private Thread thread;

	/**
	 * Scans the global device list under its own lock, so no other code synchronized on that list
	 * can change it mid-scan; returns the first device whose id equals did, or null when did is
	 * null or nothing matches.
	 */
	@Override
	public Device initData(String did) {
		Device device = null;
		if (did != null) {
			synchronized (GlobalData.getInfos()) {
				List<Device> listdevice = GlobalData.getInfos();
				for (int i = 0; i < listdevice.size(); i++) {
					if (listdevice.get(i).getId().equals(did)) {
						device = listdevice.get(i);
						break;
					}
				}
			}
		}

		return device;
	}
	
	/**
	 * The type code picks which named keys are kept from each match: 1 keeps ok, vol+ and ch+; 2
	 * keeps power, vol+ and ch+; 5 and 6 keep power (stored as "on"); 7 keeps on; 10 keeps power,
	 * vol+ and back. Any other type still yields beans, but with only their metadata set.
	 */
	@Override
	public void parsingMathCode(final int type, final MatchRemoteControlResult mrcr,
			final OmnipotentMathPresenter.CallBackListener listener) {
		final List<OmnipotentMathCodeDean> array_code = new ArrayList<OmnipotentMathCodeDean>();
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Walks the first getSm() entries of getRs(), so getRs() must hold at least that
				// many results.
				for (int i = 0; i < mrcr.getSm(); i++) {
					Iterator<Map.Entry<String, KeyCode>> it = mrcr.getRs().get(i).getRcCommand().entrySet().iterator();
					OmnipotentMathCodeDean bean = new OmnipotentMathCodeDean();
					bean.setRid(mrcr.getRs().get(i).getRid());
					bean.setVersion(mrcr.getRs().get(i).getVersion());
					bean.setRmodel(mrcr.getRs().get(i).getRmodel());
					// Prefixes a "0" to the zip value, so a zip of 1 becomes "01".
					bean.setZip("0" + mrcr.getRs().get(i).getZip());
					bean.setOrder_no(mrcr.getRs().get(i).getOrderNo());
					while (it.hasNext()) {
						Map.Entry<String, KeyCode> entry = it.next();
						KeyCode keyCode = entry.getValue();
						switch (type) {
						case 1:
							if (entry.getKey().equals("ok")) {
								bean.setOk_kn(entry.getKey());
								bean.setOk_srcCode(keyCode.getSrcCode());
							} else if (entry.getKey().equals("vol+")) {
								bean.setVol_kn(entry.getKey());
								bean.setVol_srcCode(keyCode.getSrcCode());
							} else if (entry.getKey().equals("ch+")) {
								bean.setCh_kn(entry.getKey());
								bean.setCh_srcCode(keyCode.getSrcCode());
							}
							break;
						case 2:
							if (entry.getKey().equals("power")) {
								bean.setPower_kn(entry.getKey());
								bean.setPower_srcCode(keyCode.getSrcCode());
							} else if (entry.getKey().equals("vol+")) {
								bean.setVol_kn(entry.getKey());
								bean.setVol_srcCode(keyCode.getSrcCode());
							} else if (entry.getKey().equals("ch+")) {
								bean.setCh_kn(entry.getKey());
								bean.setCh_srcCode(keyCode.getSrcCode());
							}
							break;
						case 5:
						case 6:
							if (entry.getKey().equals("power")) {
								bean.setOn_kn(entry.getKey());
								bean.setOn_srcCode(keyCode.getSrcCode());
							}
							break;
						case 7:
							if (entry.getKey().equals("on")) {
								bean.setOn_kn(entry.getKey());
								bean.setOn_srcCode(keyCode.getSrcCode());
							}
							break;
						case 10:
							if (entry.getKey().equals("power")) {
								bean.setPower_kn(entry.getKey());
								bean.setPower_srcCode(keyCode.getSrcCode());
							} else if (entry.getKey().equals("vol+")) {
								bean.setVol_kn(entry.getKey());
								bean.setVol_srcCode(keyCode.getSrcCode());
							} else if (entry.getKey().equals("back")) {
								bean.setBack_kn(entry.getKey());
								bean.setBack_srcCode(keyCode.getSrcCode());
							}
							break;
						}
					}
					// One bean is added per match result even when no wanted key was found,
					// leaving those key fields unset.
					array_code.add(bean);
				}

				// Sorts by order number ascending before the single callback, so the listener sees
				// the list in order number sequence.
				SortComparator c = new SortComparator();
				Collections.sort(array_code, c);
				listener.CallBack(array_code);
			}
		});
		thread.start();
	}


	/**
	 * Reads only the first RemoteControl; its command string is a JSON object whose values are
	 * themselves JSON strings carrying a "src" code.
	 */
	@Override
	public void parsingCompleteCode(final int type, final List<RemoteControl> listResult,
			final OmnipotentMathPresenter.CallBackListener_Complete callBackListener_complete) {
		final List<OmnipotentKeyDean> array_code = new ArrayList<OmnipotentKeyDean>();
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Any failure, such as an empty listResult or a value without "src", stops the
				// loop but is caught, so the callback below still fires with the keys gathered so
				// far, possibly none.
				try {
					//获取当前匹配码的所有按键组
					JSONObject obj = new JSONObject(listResult.get(0).getRcCommand());
					//遍历keys
					Iterator<?> it = obj.keys();
					while (it.hasNext()) {
						String key = (String) it.next();
						String kn = obj.getString(key);
						//构建JSONObject
						JSONObject jb = new JSONObject(kn);
						String keycode = jb.getString("src");
						OmnipotentKeyDean keyDean = new OmnipotentKeyDean();
						keyDean.setVersion(type);
						keyDean.setKey(key);
						keyDean.setKeyCode(keycode);
						array_code.add(keyDean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after the try block, so the listener is called exactly once whether parsing
				// succeeded or not.
				callBackListener_complete.CallBack(array_code);
			}
		});
		thread.start();
	}
	
	

	/**
	 * Builds an "A3" frame holding one key code: dean id, type and code sign, then "0", the bean
	 * version and zip, then a byte count and the key's hex code.
	 */
	@Override
	public void judgesend(final TranDevice trandevice, final OmnipotentDean omnipotentDean, final OmnipotentMathCodeDean bean,
			final OmnipotentMathPresenter.CallBackListenrt_Device listener) {
		final StringBuffer str = new StringBuffer("A3");
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				str.append(omnipotentDean.getId());
				str.append(omnipotentDean.getType());
				str.append(omnipotentDean.getCode_sign());
				str.append("0");
				str.append(bean.getVersion());
				str.append(bean.getZip());
				// Parses the type as hex, so "0A" becomes 10 and matches case 10; types outside
				// the listed cases get no count or key code appended.
				switch (Integer.parseInt(omnipotentDean.getType(), 16)) {
				case 1:
					// The count is the hex string length halved, written in hex without padding: a
					// 20-character code gives 10 bytes, written "a", and a 40-character code gives
					// "14".
					str.append(Integer.toHexString(bean.getOk_srcCode().length() / 2));
					str.append(bean.getOk_srcCode());
					break;
				case 2:
					str.append(Integer.toHexString(bean.getPower_srcCode().length() / 2));
					str.append(bean.getPower_srcCode());
					break;
				case 5:
					str.append(Integer.toHexString(bean.getOn_srcCode().length() / 2));
					str.append(bean.getOn_srcCode());
					break;
				case 6:
					str.append(Integer.toHexString(bean.getOn_srcCode().length() / 2));
					str.append(bean.getOn_srcCode());
					break;
				case 7:
					str.append(Integer.toHexString(bean.getOn_srcCode().length() / 2));
					str.append(bean.getOn_srcCode());
					break;
				case 10:
					str.append(Integer.toHexString(bean.getPower_srcCode().length() / 2));
					str.append(bean.getPower_srcCode());
					break;
				}

				// The frame is built either way, but it is stored and passed to the listener only
				// when a target device was given.
				if (trandevice != null) {
					trandevice.setDevdata(str.toString());
					listener.CallBack(trandevice);
				}
			}
		});

		thread.start();
	}

	
	/**
	 * Builds the "A4" frame for the key at index i of listKeyDean; the frame also carries the
	 * total key count and the index, so the same dean and list can be passed with each i in turn.
	 */
	@Override
	public void uploadCode(final TranDevice trandevice, final OmnipotentDean dean, final int curVersion,
			final List<OmnipotentKeyDean> listKeyDean,final int i,
			final OmnipotentMathPresenter.CallBackListenrt_Device listener) {
		// A one-element array lets the anonymous Runnable replace the buffer with the one each
		// util returns, which a captured final local could not allow.
		final StringBuffer [] str = new StringBuffer[1];
		str[0]=new StringBuffer("A4");
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				str[0].append(dean.getId());
				str[0].append(dean.getType());
				str[0].append(dean.getCode_sign());
				// For fan type "06" the version field becomes "02" when any key is named
				// "poweroff"; otherwise, and for every other type, it is "0" followed by
				// curVersion, which stays two characters only for versions 0 to 9.
				if (dean.getType().equals("06")) {
					boolean iscanpoweroff = false;
					// 判断风扇是否有关的功能
					for (OmnipotentKeyDean bean : listKeyDean) {
						if (bean.getKey().equals("poweroff")) {
							iscanpoweroff = true;
							break;
						}
					}
					if (iscanpoweroff) {
						// 带关机功能的风扇
						str[0].append("02");
					} else {
						// 不带关机功能的风扇
						str[0].append("0"+curVersion);
					}
				}else{
					str[0].append("0"+curVersion);
				}

				// 按键总数
				String len = Integer.toHexString(listKeyDean.size());
				// Left-pads the hex key count to four digits, e.g. 300 keys gives "12c", then
				// "012c"; counts of 0x10000 or more are appended unpadded.
				if (len.length() == 1) {
					len = "000" + len;
				} else if (len.length() == 2) {
					len = "00" + len;
				} else if (len.length() == 3) {
					len = "0" + len;
				}
				str[0].append(len);

				// 当前按键序号
				System.out.println("当前条数：" + i);
				// The index is padded the same way, so index 5 becomes "0005".
				String index_len = Integer.toHexString(i);
				if (index_len.length() == 1) {
					index_len = "000" + index_len;
				} else if (index_len.length() == 2) {
					index_len = "00" + index_len;
				} else if (index_len.length() == 3) {
					index_len = "0" + index_len;
				}
				str[0].append(index_len);

				// Throws IndexOutOfBoundsException when i is outside the list, before any callback
				// is made.
				OmnipotentKeyDean keyDean = listKeyDean.get(i);

				// Each util gets the buffer built so far and returns the one to continue with;
				// types other than "01", "02", "0A", "07", "05" and "06" add nothing here.
				if (dean.getType().equals("01")
						|| dean.getType().equals("02")
						|| dean.getType().equals("0A")) {
					/**
					 * 机顶盒 DVD 加湿器
					 */
					str[0]=OmnipotentTVorDVBUtil.uploadCodeMethod(keyDean,str[0]);
				} else if (dean.getType().equals("07")) {
					/**
					 * 空调
					 */
					str[0]=OmnipotentAirUtil.uploadCodeMethod(curVersion,keyDean, str[0]);
				}else if (dean.getType().equals("05")) {
					/**
					 * 投影
					 */
					str[0]=OmnipotentProjectorUtil.uploadCodeMethod(keyDean, str[0]);
				}else if (dean.getType().equals("06")) {
					/**
					 * 风扇
					 */
					str[0]=OmnipotentFanUtil.uploadCodeMethod(keyDean,str[0]);
				}

				// Appends the halved-length byte count in unpadded hex, followed by the key's hex
				// code itself.
				str[0].append(Integer.toHexString(keyDean.getKeyCode().length() / 2));
				str[0].append(keyDean.getKeyCode());
				// 上传
				trandevice.setDevdata(str[0].toString());
				listener.CallBack(trandevice);
			}
		});
		thread.start();
	}

	/**
	 * Builds the same "A3" header as judgesend but sends the ch+ code for types 1 and 2, the back
	 * code for type 10, and no key code for type 7 or any other type.
	 */
	@Override
	public void testLeft(final TranDevice device, final OmnipotentDean dean,
			final OmnipotentMathCodeDean bean,
			final OmnipotentMathPresenter.CallBackListenrt_Device listener) {
		final StringBuffer str = new StringBuffer("A3");
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				str.append(dean.getId());
				str.append(dean.getType());
				str.append(dean.getCode_sign());
				str.append("0");
				str.append(bean.getVersion());
				str.append(bean.getZip());
				switch (Integer.parseInt(dean.getType(), 16)) {
				case 1:
				case 2:
					str.append(Integer.toHexString(bean.getCh_srcCode().length() / 2));
					str.append(bean.getCh_srcCode());
					break;
				case 7:
					break;
				case 10:
					str.append(Integer.toHexString(bean.getBack_srcCode().length() / 2));
					str.append(bean.getBack_srcCode());
					break;
				}
				device.setDevdata(str.toString());
				listener.CallBack(device);
			}
		});
		thread.start();
	}

	/**
	 * Mirrors testLeft but sends the vol+ code for types 1, 2 and 10; type 7 and unlisted types
	 * get only the header.
	 */
	@Override
	public void testRight(final TranDevice device, final OmnipotentDean dean,
			final OmnipotentMathCodeDean bean,
			final OmnipotentMathPresenter.CallBackListenrt_Device listener) {
		final StringBuffer str = new StringBuffer("A3");
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				str.append(dean.getId());
				str.append(dean.getType());
				str.append(dean.getCode_sign());
				str.append("0");
				str.append(bean.getVersion());
				str.append(bean.getZip());
				switch (Integer.parseInt(dean.getType(), 16)) {
				case 1:
				case 2:
					str.append(Integer.toHexString(bean.getVol_srcCode().length() / 2));
					str.append(bean.getVol_srcCode());
					break;
				case 7:
					break;
				case 10:
					str.append(Integer.toHexString(bean.getVol_srcCode().length() / 2));
					str.append(bean.getVol_srcCode());
					break;
				}
				// The frame is sent whenever a device is given; testLeft and
				// testSwitch have no such check and throw on a null device.
				if (device != null) {
					device.setDevdata(str.toString());
					listener.CallBack(device);
				}
			}
		});
		thread.start();
	}

	/**
	 * Picks the same key per type as judgesend (ok, power or on), but stores the frame on the
	 * device and calls the listener without checking for null.
	 */
	@Override
	public void testSwitch(final TranDevice device, final OmnipotentDean dean,
			final OmnipotentMathCodeDean bean,
			final OmnipotentMathPresenter.CallBackListenrt_Device listener) {
		final StringBuffer str = new StringBuffer("A3");
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				str.append(dean.getId());
				str.append(dean.getType());
				str.append(dean.getCode_sign());
				str.append("0");
				str.append(bean.getVersion());
				str.append(bean.getZip());
				switch (Integer.parseInt(dean.getType(), 16)) {
				case 1:
					str.append(Integer.toHexString(bean.getOk_srcCode().length() / 2));
					str.append(bean.getOk_srcCode());
					break;
				case 2:
					str.append(Integer.toHexString(bean.getPower_srcCode().length() / 2));
					str.append(bean.getPower_srcCode());
					break;
				case 5:
					str.append(Integer.toHexString(bean.getOn_srcCode().length() / 2));
					str.append(bean.getOn_srcCode());
					break;
				case 6:
					str.append(Integer.toHexString(bean.getOn_srcCode().length() / 2));
					str.append(bean.getOn_srcCode());
					break;
				case 7:
					str.append(Integer.toHexString(bean.getOn_srcCode().length() / 2));
					str.append(bean.getOn_srcCode());
					break;
				case 10:
					str.append(Integer.toHexString(bean.getPower_srcCode().length() / 2));
					str.append(bean.getPower_srcCode());
					break;
				}
				device.setDevdata(str.toString());
				listener.CallBack(device);
			}
		});
		thread.start();
	}




	// 升序
	public class SortComparator implements Comparator<OmnipotentMathCodeDean> {
		/**
		 * Boxes both order numbers and compares them, giving ascending order; equal numbers keep
		 * their list order because Collections.sort is stable.
		 */
		@Override
		public int compare(OmnipotentMathCodeDean p1, OmnipotentMathCodeDean p2) {
			Integer a1 = new Integer(p1.getOrder_no());
			Integer a2 = new Integer(p2.getOrder_no());
			return a1.compareTo(a2);
		}
	}


	
}
