/*
 * Turns a list of beans into NormalDevice entries numbered by their list position and sends them
 * as one sort command over the shared PublicConnectServer instance.
 */
package com.prirolia.sdk.cmd.normal;

import com.prirolia.protocol.cmd.client.CMD2A_SortNormalDevice;
import com.prirolia.protocol.object.device.NormalDevice;
import com.prirolia.sdk.bean.NormalBean;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * Use in set user normal device sort to gateway server
 * 
 * @功能说明 设置用户排序普通设备排序
 * 
 */
public class ReceiveNormalSort {

	public void send(List<NormalBean> normalBeans) {
		if (null == normalBeans) {
			Tool_Log4Trace.showInformation("list null");
			return;
		}
		List<NormalDevice> list =new ArrayList<>();
		// The order comes from the position in the list, not from the beans: for three beans the
		// orders sent are 0, 1 and 2.
		int sort=0;
		for (NormalBean device : normalBeans) {
			NormalDevice d =new NormalDevice();
			d.setDevid(device.getDevid());
			d.setOrder(sort);
			list.add(d);
			sort++;
		}
		PublicConnectServer.getInstance().send(new CMD2A_SortNormalDevice(list));
	}
}
