/*
 * Keeps an air-conditioner control screen in step with one device record from GlobalData's shared
 * list, and turns user actions into updated device objects. setCurrentStateListener must be called
 * first. It stores the id and listener, finds the record, decodes its state into the fields and
 * posts that state to the listener on the handler's thread. Each control method then edits that
 * same shared record in place and hands it to listener.sendDevice. Types 5 and 10 are changed
 * through typed setters plus a key value, while type 42 keeps its state in a 50-character hex
 * string whose characters and bits are rewritten directly.
 */
package com.prirolia.activities.air.model;

import android.os.Handler;
import android.text.TextUtils;

import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.AirType5Device;
import com.prirolia.protocol.object.device.AirTypeADevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.util.Tool_TypeTranslated;

public class Air_EnhanceModel
{

	/**
	 * onTitle, onType and sendDevice are called directly by this model; onSwitch, onRoomTemp and
	 * onDeviceTemp arrive later through the handler.
	 */
	public interface OnCurrentStateListener
	{
		public void onTitle(String name);

		public void onType(int type);

		public void onSwitch(boolean b, int temp, int modeType, int speedType,
				int sweepType);

		public void onRoomTemp(int roomTemp);

		public void onDeviceTemp(int deviceTemp);

		public void sendDevice(Device device);
	}

	/**
	 * This is the list entry itself, not a copy, so every setter below changes the record other
	 * code sees in GlobalData. It stays null until an id matches, and while it is null every
	 * control method returns at once.
	 */
	private Device device;
	private String device_id;
	private OnCurrentStateListener listener;
	/**
	 * These hold the decoded state posted to the listener. The defaults of 25 and 0 are what the
	 * listener gets for any value a device type never sets; for example, deviecTemp is only read
	 * for type 42.
	 */
	private int roomTemp = 25;
	private int deviecTemp = 25;
	private int temp = 25;
	private boolean isOn = false;
	private int modeType = 0;
	private int sweepType = 0;
	private int speedType = 0;
	/**
	 * These are the current horizontal and vertical sweep positions. resolutionState loads them
	 * for types 5 and 10, and controlSweep steps them through 0 to 8.
	 */
	private int left;
	private int updown;

	/**
	 * The handler is created on the thread that builds this model, so the posted state callbacks
	 * run on that thread's looper.
	 */
	private Handler handler = new Handler();

	public void setCurrentStateListener(String id,
			OnCurrentStateListener listener)
	{
		this.device_id = id;
		this.listener = listener;
		// initData searches by device_id, so the id must be stored before this call.
		initData();
		listener.onTitle(device.getName());
		listener.onType(device.getType());
	}

	public void initData()
	{
		try
		{
			if (device_id != null)
			{
				// Locking the list keeps the search from interleaving with other code synchronized
				// on it; the first record whose id matches wins.
				synchronized (GlobalData.getInfos())
				{
					for (int i = 0; i < GlobalData.getInfos().size(); i++)
					{
						if (GlobalData.getInfos().get(i).getId()
								.equals(device_id))
						{
							device = GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			// Any failure during the lookup skips decoding entirely and leaves all fields as they
			// were.
			return;
		}
		// This also runs when device_id is null, in which case it decodes whatever record was
		// found before.
		resolutionState();
	}

	private void resolutionState()
	{
		if (device == null)
		{
			return;
		}
		if (device.getType() == 5)
		{
			AirType5Device air = (AirType5Device) device;
			isOn = air.isPower();
			modeType = air.getMode();
			// The stored temperature is an offset from 16; a stored 9 gives 25.
			temp = air.getTemp() + 16;
			speedType = air.getSpeed();
			roomTemp = air.getRoomtemp();
			left = air.getAdirect();
			updown = air.getMdirect();
			// The sweep type is picked only when exactly one axis is moving: vertical only gives 0
			// and horizontal only gives 1. When both are zero or both are nonzero, the previous
			// sweepType is kept.
			if (left == 0 && updown != 0)
			{
				sweepType = 0;
			} else if (left != 0 && updown == 0)
			{
				sweepType = 1;

			}

		} else if (device.getType() == 10)
		{
			AirTypeADevice air = (AirTypeADevice) device;
			isOn = air.isPower();
			modeType = air.getMode();
			temp = air.getTemp() + 16;
			speedType = air.getSpeed();
			roomTemp = air.getRoomtemp();
			left = air.getAdirect();
			updown = air.getMdirect();

			if (left == 0 && updown != 0)
			{
				sweepType = 0;
			} else if (left != 0 && updown == 0)
			{
				sweepType = 1;
			}
		} else if (device.getType() == 42)
		{
			TranDevice tranDevice = (TranDevice) device;
			String devdata = tranDevice.getDevdata();
			// Every offset below assumes exactly 50 characters. Otherwise the state is left
			// unchanged and nothing is posted.
			if (TextUtils.isEmpty(devdata) || devdata.length() != 50)
			{
				return;
			}
			// Characters 4-6 hold the room temperature as one hex byte, so "1A" gives 26;
			// characters 40-42 hold the device temperature the same way.
			roomTemp = Integer.parseInt(devdata.substring(4, 6), 16);
			deviecTemp = Integer.parseInt(devdata.substring(40, 42), 16);
			// temps covers characters 10-18, so its pairs at 2-4 and 4-6 are the data bytes at
			// 12-14 and 14-16 that the control methods rewrite.
			String temps = devdata.substring(10, 18);
			String stateString = Tool_TypeTranslated
					.hexString2binaryString(temps.substring(2, 4));
			// The bit string is split as bits 0-3 temperature, bit 4 power and bits 5-7 mode. For
			// example, 10011010 gives 25, on, mode 2. The 4-bit value plus 16 is the temperature,
			// and 1111 leaves temp unchanged.
			String temperature = stateString.substring(0, 4);
			if (temperature.equals("0000"))
			{
				temp = 16;
			} else if (temperature.equals("0001"))
			{
				temp = 17;

			} else if (temperature.equals("0010"))
			{
				temp = 18;

			} else if (temperature.equals("0011"))
			{
				temp = 19;

			} else if (temperature.equals("0100"))
			{
				temp = 20;
			} else if (temperature.equals("0101"))
			{
				temp = 21;

			} else if (temperature.equals("0110"))
			{
				temp = 22;

			} else if (temperature.equals("0111"))
			{
				temp = 23;

			} else if (temperature.equals("1000"))
			{
				temp = 24;

			} else if (temperature.equals("1001"))
			{
				temp = 25;

			} else if (temperature.equals("1010"))
			{
				temp = 26;

			} else if (temperature.equals("1011"))
			{
				temp = 27;

			} else if (temperature.equals("1100"))
			{
				temp = 28;

			} else if (temperature.equals("1101"))
			{
				temp = 29;

			} else if (temperature.equals("1110"))
			{
				temp = 30;

			}
			isOn = stateString.substring(4, 5).equals("1") ? true : false;
			String modetype = stateString.substring(5, 8);
			// The patterns 101 to 111 leave modeType unchanged.
			if (modetype.equals("000"))
			{
				modeType = 0;
			} else if (modetype.equals("001"))
			{
				modeType = 1;

			} else if (modetype.equals("010"))
			{
				modeType = 2;

			} else if (modetype.equals("011"))
			{
				modeType = 3;

			} else if (modetype.equals("100"))
			{
				modeType = 4;

			}

			String windState = Tool_TypeTranslated
					.hexString2binaryString(temps.substring(4, 6));

			// Bit 2 and bit 5 of the second byte choose the sweep. Swept only gives 1, left_right
			// only gives 0, neither gives 2, and both keep the previous value.
			String left_right = windState.substring(2, 3);
			String swept = windState.substring(5, 6);
			if (swept.equals("1") && left_right.equals("0"))
			{
				sweepType = 1;
			} else if (swept.equals("0") && left_right.equals("1"))
			{
				sweepType = 0;
			} else if (swept.equals("0") && left_right.equals("0"))
			{
				sweepType = 2;
			}

			// Bits 6-7 are the speed 0-3 in plain binary.
			String speedTypes = windState.substring(6, 8);
			if (speedTypes.equals("00"))
			{
				speedType = 0;
			} else if (speedTypes.equals("01"))
			{
				speedType = 1;
			} else if (speedTypes.equals("10"))
			{
				speedType = 2;

			} else if (speedTypes.equals("11"))
			{
				speedType = 3;

			}

		}
		// Any update still queued is dropped so only the newest state reaches the listener. The
		// runnable reads the fields when it runs, not when it is posted.
		handler.removeCallbacksAndMessages(null);
		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				listener.onSwitch(isOn, temp, modeType, speedType, sweepType);
				listener.onRoomTemp(roomTemp);
				listener.onDeviceTemp(deviecTemp);
			}
		});
	}

	/**
	 * 
	 * 设置开关
	 * 
	 * @param b
	 *            是否开启
	 */
	public void controlSwitch(boolean b)
	{
		if (device == null)
		{
			return;
		}
		if (device.getType() == 5)
		{
			AirType5Device airType5Device = (AirType5Device) device;
			airType5Device.setPower(b);

			// Key value 0 goes with a power change; the other control methods use 1 to 6 for their
			// own settings.
			airType5Device.setKeyval(0);

			if (b)
			{
				airType5Device.setSysflag(0x20);
			} else
			{
				airType5Device.setSysflag(0x21);
			}

			// A group stored in GlobalData.AIRGROUP under this device id replaces the record's
			// group. Integer.parseInt throws on a non-numeric entry.
			String s = GlobalData.AIRGROUP.get(device.getId());
			if (s != null)
			{
				airType5Device.setGroup(Integer.parseInt(s));
			}
			listener.sendDevice(airType5Device);
		} else if (device.getType() == 10)
		{
			AirTypeADevice airTypeADevice = (AirTypeADevice) device;
			airTypeADevice.setPower(b);

			airTypeADevice.setKeyval(0);
			if (b)
			{
				airTypeADevice.setSysflag(0x20);
			} else
			{
				airTypeADevice.setSysflag(0x21);
			}

			String s = GlobalData.AIRGROUP.get(device.getId());
			if (s != null)
			{
				airTypeADevice.setGroup(Integer.parseInt(s));
			}
			listener.sendDevice(airTypeADevice);
		} else if (device.getType() == 42)
		{
			TranDevice tranDevice = (TranDevice) device;
			StringBuffer buffer = new StringBuffer(tranDevice.getDevdata());

			if (TextUtils.isEmpty(buffer) || buffer.length() != 50)
			{
				return;
			}
			// Every type 42 command writes the fixed pair "69" at characters 4-6, the spot
			// resolutionState reads as room temperature. It also writes a command code at 10-12
			// ("01" here) and "00" at 16-18.
			buffer.replace(4, 6, "69");
			buffer.replace(10, 12, "01");

			// Only bit 4 of byte 12-14 changes, so the temperature and mode bits sent back are
			// whatever the record already held.
			StringBuffer buffer2 = new StringBuffer(
					Tool_TypeTranslated.hexString2binaryString(buffer
							.substring(12, 14)));
			if (b)
			{
				buffer2.replace(4, 5, "1");
			} else
			{
				buffer2.replace(4, 5, "0");
			}

			buffer.replace(12, 14,
					Tool_TypeTranslated.binaryString2hexString(buffer2
							.toString()));
			buffer.replace(16, 18, "00");
			tranDevice.setDevdata(buffer.toString());
			listener.sendDevice(tranDevice);
		}

	}

	/**
	 * 设置温度
	 * 
	 * @param boolean1
	 *            为 true 时发送 04 指令，否则发送 05 指令
	 * @param temp
	 *            目标温度
	 * 
	 */
	public void controlTemp(boolean boolean1, int temp)
	{
		if (device == null)
		{
			return;
		}
		if (device.getType() == 5)
		{
			AirType5Device airType5Device = (AirType5Device) device;

			// The target is stored in offset form, so 26 becomes 10. Key 1 is used when this is
			// above the stored offset, and key 2 otherwise, including when the value is unchanged.
			int i = temp - 16;
			if (i > airType5Device.getTemp())
			{
				airType5Device.setKeyval(1);
			} else
			{

				airType5Device.setKeyval(2);
			}

			airType5Device.setTemp(i);

			listener.sendDevice(airType5Device);
		} else if (device.getType() == 10)
		{
			AirTypeADevice airTypeADevice = (AirTypeADevice) device;

			int i = temp - 16;
			if (i > airTypeADevice.getTemp())
			{
				airTypeADevice.setKeyval(1);
			} else
			{

				airTypeADevice.setKeyval(2);
			}
			airTypeADevice.setTemp(i);
			listener.sendDevice(airTypeADevice);
		} else if (device.getType() == 42)
		{
			TranDevice tranDevice = (TranDevice) device;
			StringBuffer data = new StringBuffer(tranDevice.getDevdata());

			if (TextUtils.isEmpty(data) || data.length() != 50)
			{
				return;
			}
			data.replace(4, 6, "69");

			// The flag chooses command code "04" or "05"; the temperature bits are written the
			// same way in both cases.
			if (boolean1)
			{
				data.replace(10, 12, "04");
			} else
			{
				data.replace(10, 12, "05");
			}
			StringBuffer buffer = new StringBuffer(
					Tool_TypeTranslated.hexString2binaryString(data.substring(
							12, 14)));
			// Writes temperature minus 16 as 4 bits, so 25 becomes 1001. A target outside 16-30
			// keeps the old bits, yet the command is still sent.
			switch (temp)
			{
			case 16:
				buffer.replace(0, 4, "0000");
				break;
			case 17:
				buffer.replace(0, 4, "0001");
				break;
			case 18:
				buffer.replace(0, 4, "0010");
				break;
			case 19:
				buffer.replace(0, 4, "0011");
				break;
			case 20:
				buffer.replace(0, 4, "0100");
				break;
			case 21:
				buffer.replace(0, 4, "0101");
				break;
			case 22:
				buffer.replace(0, 4, "0110");
				break;

			case 23:
				buffer.replace(0, 4, "0111");
				break;
			case 24:
				buffer.replace(0, 4, "1000");
				break;
			case 25:
				buffer.replace(0, 4, "1001");
				break;
			case 26:
				buffer.replace(0, 4, "1010");
				break;
			case 27:
				buffer.replace(0, 4, "1011");
				break;
			case 28:
				buffer.replace(0, 4, "1100");
				break;
			case 29:
				buffer.replace(0, 4, "1101");
				break;
			case 30:
				buffer.replace(0, 4, "1110");
				break;

			}

			data.replace(
					12,
					14,
					Tool_TypeTranslated.binaryString2hexString(buffer
							.toString()));
			data.replace(16, 18, "00");
			tranDevice.setDevdata(data.toString());
			listener.sendDevice(tranDevice);
		}

	}

	/**
	 * 设置模式
	 * 
	 * @param i
	 *            模式
	 * 
	 */
	public void controlMode(int i)
	{
		if (device == null)
		{
			return;
		}
		if (device.getType() == 5)
		{
			AirType5Device airType5Device = (AirType5Device) device;

			// Key 3 marks a mode change; the mode value is passed through unchecked.
			airType5Device.setKeyval(3);
			airType5Device.setMode(i);

			listener.sendDevice(airType5Device);
		} else if (device.getType() == 10)
		{
			AirTypeADevice airTypeADevice = (AirTypeADevice) device;

			airTypeADevice.setKeyval(3);
			airTypeADevice.setMode(i);
			listener.sendDevice(airTypeADevice);
		} else if (device.getType() == 42)
		{
			TranDevice tranDevice = (TranDevice) device;
			StringBuffer data = new StringBuffer(tranDevice.getDevdata());

			if (TextUtils.isEmpty(data) || data.length() != 50)
			{
				return;
			}
			data.replace(4, 6, "69");
			data.replace(10, 12, "02");
			StringBuffer buffer = new StringBuffer(
					Tool_TypeTranslated.hexString2binaryString(data.substring(
							12, 14)));
			// Modes 0-4 go into bits 5-7 as binary; any other value keeps the old bits.
			switch (i)
			{
			case 0:

				buffer.replace(5, 8, "000");
				break;
			case 1:
				buffer.replace(5, 8, "001");

				break;
			case 2:
				buffer.replace(5, 8, "010");

				break;
			case 3:
				buffer.replace(5, 8, "011");
				break;
			case 4:
				buffer.replace(5, 8, "100");
				break;

			}

			data.replace(
					12,
					14,
					Tool_TypeTranslated.binaryString2hexString(buffer
							.toString()));
			data.replace(16, 18, "00");
			tranDevice.setDevdata(data.toString());
			listener.sendDevice(tranDevice);
		}
	}

	/**
	 * 设置风速
	 * 
	 * @param i
	 *            风速
	 * 
	 */
	public void controlSpeed(int i)
	{
		if (device == null)
		{
			return;
		}
		if (device.getType() == 5)
		{
			AirType5Device airType5Device = (AirType5Device) device;
			airType5Device.setKeyval(4);
			airType5Device.setSpeed(i);
			listener.sendDevice(airType5Device);
		} else if (device.getType() == 10)
		{
			AirTypeADevice airTypeADevice = (AirTypeADevice) device;
			airTypeADevice.setKeyval(4);
			airTypeADevice.setSpeed(i);
			listener.sendDevice(airTypeADevice);
		} else if (device.getType() == 42)
		{
			TranDevice tranDevice = (TranDevice) device;
			StringBuffer data = new StringBuffer(tranDevice.getDevdata());

			if (TextUtils.isEmpty(data) || data.length() != 50)
			{
				return;
			}
			data.replace(4, 6, "69");
			data.replace(10, 12, "03");
			// Speed lives in the second data byte, characters 14-16, at bits 6-7, where
			// resolutionState reads it.
			StringBuffer buffer = new StringBuffer(
					Tool_TypeTranslated.hexString2binaryString(data.substring(
							14, 16)));

			// Values outside 0-3 keep the old speed bits but still send command "03".
			switch (i)
			{
			case 0:
				buffer.replace(6, 8, "00");
				break;
			case 1:
				buffer.replace(6, 8, "01");

				break;
			case 2:
				buffer.replace(6, 8, "10");

				break;
			case 3:
				buffer.replace(6, 8, "11");
				break;

			}

			data.replace(14, 16,
					Tool_TypeTranslated.binaryString2hexString(buffer
							.toString()));
			data.replace(16, 18, "00");
			tranDevice.setDevdata(data.toString());
			listener.sendDevice(tranDevice);
		}
	}

	/**
	 * 设置扫风
	 * 
	 * @param i
	 *            扫风
	 * 
	 */
	public void controlSweep(int i)
	{
		if (device == null)
		{
			return;
		}
		if (device.getType() == 5)
		{
			AirType5Device airTypeA = (AirType5Device) device;

			// Each call advances one axis and zeroes the other; left steps from 8 to 9 and wraps
			// to 0. Key 5 marks horizontal and 6 vertical. Any other i changes nothing but still
			// sends the record.
			switch (i)
			{
			case 0:
				left++;
				if (left >= 9)
				{
					left = 0;
				}
				airTypeA.setAdirect(left);
				airTypeA.setMdirect(0);
				airTypeA.setKeyval(5);

				break;
			case 1:
				updown++;
				if (updown >= 9)
				{
					updown = 0;
				}

				airTypeA.setAdirect(0);
				airTypeA.setMdirect(updown);

				airTypeA.setKeyval(6);

				break;
			}

			listener.sendDevice(airTypeA);
		} else if (device.getType() == 10)
		{
			AirTypeADevice airTypeADevice = (AirTypeADevice) device;

			switch (i)
			{
			case 0:
				left++;
				if (left >= 9)
				{
					left = 0;
				}
				airTypeADevice.setAdirect(left);
				airTypeADevice.setMdirect(0);

				airTypeADevice.setKeyval(5);

				break;
			case 1:
				updown++;
				if (updown >= 9)
				{
					updown = 0;
				}
				airTypeADevice.setAdirect(0);
				airTypeADevice.setMdirect(updown);

				airTypeADevice.setKeyval(6);

				break;
			}

			listener.sendDevice(airTypeADevice);
		} else if (device.getType() == 42)
		{
			TranDevice tranDevice = (TranDevice) device;
			StringBuffer data = new StringBuffer(tranDevice.getDevdata());

			if (TextUtils.isEmpty(data) || data.length() != 50)
			{
				return;
			}
			data.replace(4, 6, "69");
			StringBuffer buffer = new StringBuffer(
					Tool_TypeTranslated.hexString2binaryString(data.substring(
							14, 16)));

			// Bits 2 and 5 are the ones resolutionState reads, and bits 3-4 are cleared in each
			// case. i=0 uses command "06" with bit 5 set, i=1 uses "08" with bit 2 set, and i=2
			// uses "08" with both clear. Any other i keeps the bits and command code but still
			// sends with "69" and "00" written.
			switch (i)
			{
			case 0:
				data.replace(10, 12, "06");
				buffer.replace(2, 3, "0");
				buffer.replace(3, 5, "00");
				buffer.replace(5, 6, "1");
				break;
			case 1:
				data.replace(10, 12, "08");
				buffer.replace(2, 3, "1");
				buffer.replace(3, 5, "00");
				buffer.replace(5, 6, "0");
				break;
			case 2:
				data.replace(10, 12, "08");
				buffer.replace(2, 3, "0");
				buffer.replace(3, 5, "00");
				buffer.replace(5, 6, "0");

			}
			data.replace(14, 16,
					Tool_TypeTranslated.binaryString2hexString(buffer
							.toString()));
			data.replace(16, 18, "00");
			tranDevice.setDevdata(data.toString());
			listener.sendDevice(tranDevice);
		}

	}

	/**
	 * Casts device to TranDevice and sends command "06" with bits 2-5 of byte 14-16 all cleared.
	 * It follows the same rewrite steps as the type 42 branch of controlSweep.
	 */
	public void text()
	{
		TranDevice tranDevice = (TranDevice) device;
		StringBuffer data = new StringBuffer(tranDevice.getDevdata());

		if (TextUtils.isEmpty(data) || data.length() != 50)
		{
			return;
		}
		data.replace(4, 6, "69");
		StringBuffer buffer = new StringBuffer(
				Tool_TypeTranslated.hexString2binaryString(data
						.substring(14, 16)));

		data.replace(10, 12, "06");
		buffer.replace(2, 3, "0");
		buffer.replace(3, 5, "00");
		buffer.replace(5, 6, "0");

		data.replace(14, 16,
				Tool_TypeTranslated.binaryString2hexString(buffer.toString()));
		data.replace(16, 18, "00");
		tranDevice.setDevdata(data.toString());
		listener.sendDevice(tranDevice);
	}
}
