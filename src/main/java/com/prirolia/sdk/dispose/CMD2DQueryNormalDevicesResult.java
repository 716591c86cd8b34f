/*
 * Processes the server's list of normal devices: if their order values already match their list
 * positions, the devices become NormalBeans delivered through onNormalList; otherwise the list is
 * renumbered and a sort request is sent back instead. Conversion looks each device up in
 * PublicUtil and attaches the BaseBean from PublicDeviceConvert, skipping any that fail either
 * step, all on a pooled thread.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD2D_ServerQueryNormalDevices;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.NormalDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.NormalBean;
import com.prirolia.sdk.cmd.normal.ReceiveNormalSort;
import com.prirolia.sdk.listener.OnNormaListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_ThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @说明 一般设备列表返回
 */
public class CMD2DQueryNormalDevicesResult {
	public void Result(ServerCommand cmd, final OnNormaListener callBack) {
		CMD2D_ServerQueryNormalDevices cmd2d = (CMD2D_ServerQueryNormalDevices) cmd;
		final ArrayList<NormalDevice> list_original = (ArrayList<NormalDevice>) cmd2d.getDevices();
		final ArrayList<NormalBean> list = new ArrayList<NormalBean>();
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				if (checkData(list_original)) {
					for (NormalDevice device : list_original) {
						NormalBean bean = new NormalBean();
						bean.setDevid(device.getDevid());
						bean.setOrder(device.getOrder());
						Device device2 = PublicUtil.getInstance().getDevice(
								device.getDevinfo().getId());
						if (device2 != null) {
							BaseBean convertBean = PublicDeviceConvert.getInstance().convertBean(device2);
							if (convertBean != null) {
								bean.setBaseBean(convertBean);
								list.add(bean);
							}
						}
					}
					callBack.onNormalList(list);
				} else {
					sortData(list_original);
				}
			}
		});
	}

	/**
	 * 判断顺序是否准确
	 */
	public boolean checkData(List<NormalDevice> deviceArr) {
		boolean checkResult = true;
		int length = deviceArr.size();
		// Orders must equal their index exactly: orders 0, 1, 3 fail at index 2, and an empty list
		// passes.
		for (int i = 0; i < length; i++) {
			int order = deviceArr.get(i).getOrder();
			if (i != order) {
				checkResult = false;
				break;
			}
		}
		return checkResult;
	}

	/**
	 * 对不准确的顺序重新编号并发送排序
	 */
	public void sortData(ArrayList<NormalDevice> deviceArr) {
		ReceiveNormalSort sort = new ReceiveNormalSort();
		ArrayList<NormalBean> normals = new ArrayList<NormalBean>();
		int length = deviceArr.size();
		for (int i = 0; i < length; i++) {
			NormalDevice device = deviceArr.get(i);
			// The received device objects are renumbered in place, and each bean gets its
			// position, so orders 2, 0, 5 become 0, 1, 2.
			device.setOrder(i);
			NormalBean bean = new NormalBean();
			bean.setDevid(device.getDevid());
			bean.setOrder(i);
			normals.add(bean);
		}
		sort.send(normals);
	}
}
