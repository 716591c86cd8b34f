/*
 * Adds the owning device's details to each timer in a query response before handing the timers to
 * the listener. On a pooled thread it takes the device id from the first timer's control info,
 * looks that device up in PublicUtil's cache, and writes its name, type, place, group, scene and
 * factory fields into every timer's control info. Each timer is then converted into the result
 * list, so every timer carries the first timer's device details.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD25_ServerQueryTimerResult;
import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.listener.OnTimerListener;
import com.prirolia.sdk.means.PublicDeviceTimeConvert;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_ThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询定时返回的结果回调
 * 
 * 
 */
public class CMD25QueryTimerResult {
	public void Result(ServerCommand cmd, final OnTimerListener callBack) {
		// A raw ArrayList holds whatever PublicDeviceTimeConvert.convertBean returns; it is filled
		// only inside the task.
		final ArrayList result = new ArrayList<>();
		final CMD25_ServerQueryTimerResult cmd25 = (CMD25_ServerQueryTimerResult) cmd;
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				String id = "";
				if (cmd25.getTimerList() != null && cmd25.getTimerList().size() >= 1) {
					id = cmd25.getTimerList().get(0).getCtrlinfo().getId();
				}
				// A null or empty timer list leaves id empty, so the listener gets an empty list
				// at once; the same happens when the first timer's id is empty.
				if ("".equals(id)) {
					callBack.onTimerList(result);
					return;
				}
				Device d = PublicUtil.getInstance().getDevice(id);
				String name = "";
				int type = 0;
				boolean isCenter = false;
				String place = "";
				String groupId = "";
				int subType = 0;
				boolean allowlocalscene = false;
				int factorycode = 0;
				int factorytype = 0;
				int factorysubtype = 0;
				// When the device is not cached, the defaults above (empty strings, zeros, false)
				// are written into every timer instead.
				if (d != null) {
					name = d.getName();
					type = d.getType();
					isCenter = d.isIscenter();
					place = d.getPlace();
					groupId = d.getGroupid();
					subType = d.getSubtype();
					allowlocalscene = d.isAllowlocalscene();
					factorycode = d.getFactorycode();
					factorytype = d.getFactorytype();
					factorysubtype = d.getFactorysubtype();
				}
				if (cmd25.getTimerList() != null) {
					for (TimerInfo info : cmd25.getTimerList()) {
						info.getCtrlinfo().setSubtype(subType);
						info.getCtrlinfo().setGroupid(groupId);
						info.getCtrlinfo().setType(type);
						info.getCtrlinfo().setName(name);
						info.getCtrlinfo().setPlace(place);
						info.getCtrlinfo().setIscenter(isCenter);
						info.getCtrlinfo().setAllowlocalscene(allowlocalscene);
						info.getCtrlinfo().setFactorycode(factorycode);
						info.getCtrlinfo().setFactorytype(factorytype);
						info.getCtrlinfo().setFactorysubtype(factorysubtype);
						result.add(PublicDeviceTimeConvert.getInstance().convertBean(info));
					}
				}
				callBack.onTimerList(result);
			}
		});

	}
}
