/*
 * Applies a server online-status notification to the PublicUtil device store on a pooled
 * background thread. For each notified device, the stored device with the same id takes its center
 * flag, online state and data, and its converted bean goes to onBase. Stored devices of type 1, 2
 * or 3 then pass that data to their sub-devices, each reported too. Type 50, or type 14 with
 * subtype 2, instead calls PublicCmd's receiveDeviceList.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.sdk.listener.OnBaseListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_ThreadPool;

import java.util.concurrent.ExecutorService;

public class CMDFCNotifiOnlineResult
{
	public void Result(ServerCommand serverCommand,final OnBaseListener callBack)
	{
		final CMDFC_ServerNotifiOnline cmdfc = (CMDFC_ServerNotifiOnline) serverCommand;

		ExecutorService cachedThreadPool = Tool_ThreadPool.getCachedThreadPool();
		
		cachedThreadPool.execute(new Runnable()
		{
			
			@Override
			public void run()
			{
				for (Device device : cmdfc.getDeviceList())
				{
					
					Device device2 = PublicUtil.getInstance().getDevice(device.getId());
					
					if (device2 != null)
					{
						device2.setIscenter(device.isIscenter());
						device2.setOnline(device.isOnline());
						device2.setDevdata(device.getDevdata());
					}
					
					// For an unknown id device2 is null; a bean is reported only when the
					// converter returns one.
					BaseBean bean = PublicDeviceConvert.getInstance().convertBean(device2);
					if(bean != null)
					{
						callBack.onBase(bean);
					}					
					
					// unknown device: nothing more to update
					if (device2 == null)
					{
						continue;
					}
					
					if (device2.getType() == 1 || device2.getType() == 2  || device2.getType() == 3)
					{
						for (int i = 0; i < 8; i++)
						{
							// Sub-device ids join "FB", the parent id and i as two uppercase hex
							// digits: parent "1A" with i = 10 gives "FB1A0A"; absent ids are
							// skipped.
							Device subDevice = PublicUtil.getInstance().getDevice("FB" + device.getId() + String.format("%02X", i));
							
							if (subDevice != null)
							{
								subDevice.setDevdata(device.getDevdata());
								BaseBean bean2 = PublicDeviceConvert.getInstance().convertBean(subDevice);
								if(bean2 != null)
								{
									callBack.onBase(bean2);
								}
							}
						}
					}
					else if (device2.getType() == 50 || (device2.getType() == 14 && device2.getSubtype() == 2))
					{
						PublicCmd.getInstance().receiveDeviceList();
					}
				}				
			}
		});
	}
}
