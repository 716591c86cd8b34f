/*
 * Handles the server reply that carries a modified device list. Result casts the command, then on
 * a pooled background thread stores the list in the shared PublicUtil device store, converts each
 * device to a bean and passes the collected beans to onBaseList. The listener therefore runs after
 * Result has returned.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD8D_ServerRespondModifyDeviceList;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.listener.OnBaseListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class CMD8DModifyDeviceListResult
{
	public void Result(ServerCommand serverCommand,final OnBaseListener callBack)
	{
		final List<Device> deviceList = ((CMD8D_ServerRespondModifyDeviceList) serverCommand).getDeviceList();
		
		final ArrayList<BaseBean> list = new ArrayList<BaseBean>();

		ExecutorService cachedThreadPool = Tool_ThreadPool.getCachedThreadPool();
		
		cachedThreadPool.execute(new Runnable()
		{
			
			@Override
			public void run()
			{
				try
				{
					PublicUtil.getInstance().setDeviceList(deviceList);
					// If this sleep is interrupted, conversion is skipped and the finally block
					// reports an empty list.
					Thread.sleep(50);					
					for (Device device : deviceList)
					{
						BaseBean bean = PublicDeviceConvert.getInstance().convertBean(device);
						if(bean != null)
						{
							list.add(bean);
						}
					}
				}
				catch (InterruptedException e1)
				{
					e1.printStackTrace();
				}
				finally
				{
					callBack.onBaseList(list);
				}
				
				
			}
		});
	}
}
