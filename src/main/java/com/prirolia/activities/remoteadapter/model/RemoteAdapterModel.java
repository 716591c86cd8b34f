/*
 * Drives a remote-control light adapter for one device. setDiviceId stores the id and the view
 * callback, then posts a lookup on a Handler. The lookup finds the matching TranDevice in
 * GlobalData, normalises its devdata and reports it to the view, along with a decoded code or a
 * busy hint when present. Each command method builds a hex frame (fixed prefix, command byte,
 * caller code or values, payload), appends a one-byte additive checksum and a leading "0001". It
 * then writes the frame into the shared dev and passes dev to the view's sendDevice. Commands do
 * nothing until the lookup has set dev, so setDiviceId must come first.
 */
package com.prirolia.activities.remoteadapter.model;

import android.os.Handler;
import android.text.TextUtils;

import com.prirolia.activities.remoteadapter.model.m.IRemoteAdapterModel;
import com.prirolia.activities.remoteadapter.view.IRemoteAdapterView;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Tool_TypeTranslated;
import com.prirolia.util.Util;

public class RemoteAdapterModel implements IRemoteAdapterModel
{

	/**
	 * Device shared by the lookup and every command method; each command overwrites its devdata
	 * with a new frame before sending it, so only the most recent frame is held.
	 */
	private TranDevice dev;

	private String device_id;
	/**
	 * View callback receiving lookup results and outgoing devices; every use is null-checked, so a
	 * null listener just suppresses callbacks.
	 */
	private IRemoteAdapterView listener;
	private Handler handler;

	/**
	 * Lookup posted by handlerTask: finds the device for device_id, repairs or inspects its
	 * devdata, then calls obtainData once on a match.
	 */
	Runnable runnable = new Runnable()
	{

		@Override
		public void run()
		{
			try
			{
				if (device_id != null)
				{
					// Cleared first so that when no entry matches, dev stays null and later
					// commands are ignored instead of acting on a previous device.
					dev = null;
					// Linear scan; the break after obtainData stops at the first matching id, so
					// duplicate ids after it are never seen.
					for (int i = 0; i < GlobalData.getInfos().size(); i++)
					{
						if (GlobalData.getInfos().get(i).getId().equals(device_id))
						{
							dev = (TranDevice) GlobalData.getInfos().get(i);
							if (dev == null)
							{
								dev = new TranDevice();
								dev.setId(device_id);
								dev.setDevdata("000155aa4342434d440000000000000000");
							}
							else
							{
								String devdata = dev.getDevdata();
								// Missing, empty, or long-zero devdata is replaced by the default
								// frame, whose type slot parses to 0 and so matches neither case
								// below.
								if (devdata == null || TextUtils.isEmpty(devdata) || devdata.contains("000000000000000000000000000000000000"))
								{
									dev.setDevdata("000155aa4342434d440000000000000000");
								}
								else
								{
									try
									{
										// Characters 18-20 sit right after the "0001" marker and
										// the 14-character fixed prefix the command methods write,
										// i.e. the same slot as the command byte in outgoing
										// frames.
										String datatype = devdata.substring(18, 20);
										int type = Integer.parseInt(datatype, 16);
										switch (type)
										{
										case 2:
											// Type 2 carries a four-hex-digit code at characters
											// 22-26; a devdata too short for these substrings
											// throws and is swallowed by the empty catch, so
											// obtainData still runs.
											String code = devdata.substring(22, 26);
											String binaryString = Tool_TypeTranslated.hexString2binaryString(code);
											// The last three bits of the code are forced to zero
											// before it is reported: a binary string ending in
											// "101" gets those three characters replaced by "000"
											// and is converted back to hex.
											if (!binaryString.endsWith("000"))
											{
												binaryString = binaryString.substring(0, binaryString.length() - 3) + "000";
												code = Tool_TypeTranslated.binaryString2hexString(binaryString);
											}
											if (listener != null)
											{
												listener.obtainServerCode(code);
											}
											break;
										case 3:
											if (listener != null)
											{
												listener.busyHint();
											}
											break;
										}
									}
									catch (Exception e)
									{

									}
								}
							}
							// Reached for any matched device, whether or not its devdata was
							// repaired or a type case fired, so obtainData always follows
							// obtainServerCode or busyHint.
							if (listener != null)
							{
								listener.obtainData(dev);
							}
							break;
						}
					}
				}
				else
				{
					// With no id, an empty TranDevice is installed so command methods still build
					// frames, and the user is shown a toast.
					dev = new TranDevice();
					Util.showToast(MyApplication.getInstance(), "ID is null");
				}
			}

			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};

	/**
	 * 设置智能遥控器地址码
	 * 
	 * @param code
	 */
	@Override
	public void setSubControl(String code)
	{
		// Command byte 00 carries the caller's code followed by three zero bytes; the same build,
		// checksum and send sequence is repeated in every command method below.
		if (dev != null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("55aa4342434d4400");
			sb.append(code);
			sb.append("000000");
			String str = sb.toString();
			// getCheckCrc returns null for an odd-length frame or non-hex characters, so a
			// malformed code makes the command return silently without touching dev.
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			// The "0001" marker is prepended after the checksum is computed, so it is not part of
			// the summed bytes.
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}
	}

	/**
	 * 设置智能遥控器颜色
	 * 
	 * @param code
	 */
	@Override
	public void setRGB(String code, int red, int green, int blue)
	{
		if (dev != null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("55aa4342434d440b");
			sb.append(code);
			// Each colour is formatted as two hex digits: 255 gives "ff" and 5 gives "05", but 300
			// gives "12c", which get16Stringto2 turns into "00".
			sb.append(get16Stringto2(Integer.toHexString(red)) + get16Stringto2(Integer.toHexString(green)) + get16Stringto2(Integer.toHexString(blue)));
			String str = sb.toString();
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}
	}

	/**
	 * 设置智能遥控器直调
	 * 
	 * @param code
	 * @param direct
	 *            冷色-暖色
	 * @param reserve
	 *            备用
	 */
	@Override
	public void setDirectBrightness(String code, int direct, int reserve)
	{
		if (dev != null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("55aa4342434d4408");
			sb.append(code);
			// direct and reserve are each formatted as one byte like the colours in setRGB,
			// followed by a zero byte so the payload stays three bytes long.
			sb.append(get16Stringto2(Integer.toHexString(direct)));
			sb.append(get16Stringto2(Integer.toHexString(reserve)));
			sb.append("00");
			String str = sb.toString();
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}

	}

	/**
	 * 智能遥控器开灯
	 * 
	 * @param code
	 */
	@Override
	public void openLight(String code)
	{
		if (dev != null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("55aa4342434d4401");
			sb.append(code);
			sb.append("000000");
			String str = sb.toString();
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}

	}

	/**
	 * 智能遥控器关灯
	 * 
	 * @param code
	 */
	@Override
	public void closeLight(String code)
	{
		if (dev != null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("55aa4342434d4402");
			sb.append(code);
			sb.append("000000");
			String str = sb.toString();
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}
	}

	/**
	 * 增加亮度
	 * 
	 * @param code
	 */
	@Override
	public void brightnessPlus(String code)
	{
		if (dev != null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("55aa4342434d4403");
			sb.append(code);
			sb.append("000000");
			String str = sb.toString();
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}
	}

	/**
	 * 减低亮度
	 * 
	 * @param code
	 */
	@Override
	public void brightnessReduction(String code)
	{
		if (dev != null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("55aa4342434d4404");
			sb.append(code);
			sb.append("000000");
			String str = sb.toString();
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}
	}

	/**
	 * 降低色温
	 * 
	 * @param code
	 */
	@Override
	public void colorTemperatureReduction(String code)
	{
		if (dev != null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("55aa4342434d4405");
			sb.append(code);
			sb.append("000000");
			String str = sb.toString();
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}
	}

	/**
	 * 增加色温
	 * 
	 * @param code
	 */
	@Override
	public void colorTemperatureIncrease(String code)
	{
		if (dev != null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("55aa4342434d4406");
			sb.append(code);
			sb.append("000000");
			String str = sb.toString();
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}
	}

	/**
	 * 夜灯/伴灯
	 * 
	 * @param code
	 */
	@Override
	public void nightLight(String code)
	{
		if (dev != null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("55aa4342434d4407");
			sb.append(code);
			sb.append("000000");
			String str = sb.toString();
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}
	}

	/**
	 * 红绿灯
	 * 
	 * @param code
	 */
	@Override
	public void rgbAction(String code)
	{
		if (dev != null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("55aa4342434d4409");
			sb.append(code);
			sb.append("000000");
			String str = sb.toString();
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}
	}

	/**
	 * 红绿灯停止
	 * 
	 * @param code
	 */
	@Override
	public void rgbStop(String code)
	{
		if (dev != null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("55aa4342434d440a");
			sb.append(code);
			sb.append("000000");
			String str = sb.toString();
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}
	}

	/**
	 * 辅助灯a开
	 * 
	 * @param code
	 */
	@Override
	public void openAuxiliaryLightA(String code)
	{
		if (dev != null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("55aa4342434d440c");
			sb.append(code);
			sb.append("000000");
			String str = sb.toString();
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}
	}

	/**
	 * 辅助灯a关
	 * 
	 * @param code
	 */
	@Override
	public void closeAuxiliaryLightA(String code)
	{
		if (dev != null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("55aa4342434d440d");
			sb.append(code);
			sb.append("000000");
			String str = sb.toString();
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}
	}

	/**
	 * 辅助灯b开
	 * 
	 * @param code
	 */
	@Override
	public void openAuxiliaryLightB(String code)
	{
		if (dev != null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("55aa4342434d440e");
			sb.append(code);
			sb.append("000000");
			String str = sb.toString();
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}
	}

	/**
	 * 辅助灯b关
	 * 
	 * @param code
	 */
	@Override
	public void closeAuxiliaryLightB(String code)
	{
		if (dev != null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("55aa4342434d440f");
			sb.append(code);
			sb.append("000000");
			String str = sb.toString();
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}
	}

	/**
	 * 清除code
	 * 
	 * @param code
	 */
	@Override
	public void clearCode(String code)
	{
		if (dev != null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("55aa4342434d4410");
			sb.append(code);
			sb.append("000000");
			String str = sb.toString();
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}
	}

	@Override
	public void channel1()
	{
		if (dev != null)
		{
			// The channel and learning commands take no code; their command byte and zero payload
			// are fixed, and the checksum is still computed over the whole string.
			String str = "55aa4342434d44800000000000";
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}
	}

	@Override
	public void channel2()
	{
		if (dev != null)
		{
			String str = "55aa4342434d44810000000000";
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}
	}

	@Override
	public void learningCode()
	{
		if (dev != null)
		{
			String str = "55aa4342434d44830000000000";
			String crc = getCheckCrc(str);
			if (TextUtils.isEmpty(crc))
			{
				return;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("0001");
			buffer.append(str);
			buffer.append(crc);
			dev.setDevdata(buffer.toString());
			if (listener != null)
			{
				listener.sendDevice(dev);
			}
		}
	}

	/**
	 * 获取机器码校验值
	 * 
	 * @param dataString
	 */
	private String getCheckCrc(String dataString)
	{
		// Sums every two-character hex pair and keeps the low byte. For example, "0102" sums to 3
		// and yields "03", while "ff02" sums to 0x101 and yields "01".
		int len = dataString.length();
		// An odd length cannot be split into whole bytes, so null is returned and callers abandon
		// the command.
		if ((len % 2) != 0)
		{
			return null;
		}
		int i = 0;
		int sumValue = 0;
		int num = len / 2;
		try
		{
			while (i < num)
			{
				String dataSub = dataString.substring(i * 2, (i + 1) * 2);
				// A non-hex pair makes parseInt throw; the empty catch then falls through to
				// return null.
				sumValue = sumValue + Integer.parseInt(dataSub, 16);
				i++;
			}
			// Masking with 0xFF keeps the sum in 0-255, so toHexString yields one or two digits
			// and the padding makes it exactly two.
			return get16Stringto2(Integer.toHexString(sumValue & 0x000000FF));
		}
		catch (Exception e)
		{
		}
		return null;
	}

	/**
	 * 将数据格式化为2位的数据结构，不足的强制填充0
	 * 
	 * @param dataString
	 */
	public String get16Stringto2(String dataString)
	{
		// Pads single-digit hex to two characters, e.g. "a" becomes "0a"; values already two
		// digits pass through unchanged.
		if (dataString.length() == 2)
		{
			return dataString;
		}
		else if (dataString.length() == 1)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("0");
			return sb.append(dataString).toString();
		}
		// Any other length falls back to "00": empty input, values of 256 and up such as "100",
		// and negative ints, whose toHexString is eight digits.
		return "00";
	}

	@Override
	public void setDiviceId(String device_id, IRemoteAdapterView listener)
	{
		// Both fields are replaced before the lookup is posted, so the runnable reads the new id
		// and listener when it runs.
		this.device_id = device_id;
		this.listener = listener;
		handlerTask();
	}

	private void handlerTask()
	{
		// The Handler is created lazily on the first call and bound to the calling thread's
		// Looper, so the lookup runs on that thread.
		if (handler == null)
		{
			handler = new Handler();
		}
		else
		{
			// Later calls drop any pending lookup and other queued work before posting, so only
			// one lookup for the latest id stays queued.
			handler.removeCallbacksAndMessages(null);
		}
		// Posting defers the lookup; dev is not updated when setDiviceId returns, so commands
		// issued right away may be ignored or aimed at the previous device.
		handler.post(runnable);
	}
}
