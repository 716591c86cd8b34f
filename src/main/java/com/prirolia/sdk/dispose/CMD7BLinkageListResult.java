/*
 * Turns a linkage query reply into one LinkageBean on a pooled thread: the condition devices
 * become beans, then each trigger is rebuilt with its condition device, a trigger type read from
 * the condition's hex code, and its action devices with a control type. Triggers with no
 * condition, or whose condition device is not among the condition devices, are left out. The
 * finished bean goes to the listener together with the reply's act.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD7B_ServerQueryLinkageInformation;
import com.prirolia.protocol.object.ActionLinkage;
import com.prirolia.protocol.object.Condition;
import com.prirolia.protocol.object.SafeCondition;
import com.prirolia.protocol.object.TriggerLinkageInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.LinkageBean;
import com.prirolia.sdk.bean.LinkageTriggerActionBean;
import com.prirolia.sdk.bean.LinkageTriggerBean;
import com.prirolia.sdk.bean.LinkageTriggerConditionBean;
import com.prirolia.sdk.listener.LinkageListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_ThreadPool;

import java.util.ArrayList;

public class CMD7BLinkageListResult {
	public void Result(ServerCommand cmd, final LinkageListener callBack) {
		final CMD7B_ServerQueryLinkageInformation scmd = (CMD7B_ServerQueryLinkageInformation) cmd;
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {
			public void run() {
				LinkageBean bean = new LinkageBean();
				ArrayList<BaseBean> devicelist = new ArrayList<BaseBean>();
				ArrayList<LinkageTriggerBean> triggerlist = new ArrayList<LinkageTriggerBean>();
				// Both lists may be null; each is then skipped, and the listener gets empty lists
				// rather than null.
				String gatewaysn = scmd.getGatewaysn();
				ArrayList<SafeCondition> conditions = scmd.getDevicelist();
				ArrayList<TriggerLinkageInfo> triggers = scmd.getTriggerlist();
				// Each condition device becomes its bean from the app's device list (name and type), or
				// a bean holding only its serial number; triggers below can only refer to these.
				if (null != conditions) {
					for (SafeCondition condition : conditions) {
						BaseBean base = bean(condition.getSn());
						devicelist.add(base);
					}
				}
				if (null != triggers) {
					for (TriggerLinkageInfo trinfo : triggers) {
						LinkageTriggerBean temp = new LinkageTriggerBean();
						temp.setKeycode(trinfo.getKeycode());
						temp.setName(trinfo.getName());
						Condition c = trinfo.getCondition();
						// A trigger without a condition is dropped entirely, actions included.
						if (null == c)
							continue;
						LinkageTriggerConditionBean temp2 = new LinkageTriggerConditionBean();
						BaseBean temp3 = null;
						// Finds the condition's device by serial number among the condition
						// devices; the first match wins.
						for (BaseBean base : devicelist) {
							if (base.getSn().equals(c.getSn())) {
								temp3 = base;
								break;
							}
						}
						// No matching device drops the trigger, so triggerlist can be shorter than
						// the reply's list.
						if (null == temp3)
							continue;
						temp2.setBaseBean(temp3);
						String hexcode = c.getHexcode();
						// Characters 2 and 3 of the hex code pick the type, e.g. "01A8FF" gives
						// "A8" and type 2, "98" gives 0, "C8" gives 1, anything else -1; the code
						// must be at least 4 characters long.
						if (hexcode.substring(2, 4).equals("A8")) {
							temp2.setTriggerType(2);
						} else if (hexcode.substring(2, 4).equals("98")) {
							temp2.setTriggerType(0);
						} else if (hexcode.substring(2, 4).equals("C8")) {
							temp2.setTriggerType(1);
						} else {
							temp2.setTriggerType(-1);
						}
						temp.setCondition(temp2);
						ArrayList<ActionLinkage> actionlinkage = trinfo.getActionlist();
						ArrayList<LinkageTriggerActionBean> beans = new ArrayList<LinkageTriggerActionBean>();
						// A null or empty action list still leaves the trigger with an empty,
						// non-null list.
						if (actionlinkage != null) {
							if (actionlinkage.size() > 0) {
								for (ActionLinkage action : actionlinkage) {
									LinkageTriggerActionBean l = new LinkageTriggerActionBean();
									// Action devices are looked up through bean() rather than the
									// condition list, so an unknown one becomes a bean holding
									// only its serial number.
									l.setBaseBean(bean(action.getSn()));
									// Only the exact code "028080" gives 100; any other code, null
									// included, gives 101.
									if ("028080".equals(action.getControlcode())) {
										l.setControlType(100);
									}else {
										l.setControlType(101);
									}
									beans.add(l);
								}
							}
						}
						temp.setActionlist(beans);
						triggerlist.add(temp);
					}
				}
				bean.setGatewaysn(gatewaysn);
				bean.setDevicelist(devicelist);
				bean.setTriggerlist(triggerlist);
				// The act is passed with the bean so the listener can tell which operation this
				// reply answers.
				callBack.CallBack(scmd.getAct(), bean);
			}
		});
	}

	/** The device of the app's device list with this serial number, or a bean holding only the serial number. */
	private static BaseBean bean(String sn) {
		Device device = PublicUtil.getInstance().getDevice(sn);
		// A missing device and a failed conversion both end in the fallback below, so bean() never
		// returns null.
		BaseBean base = device == null ? null : PublicDeviceConvert.getInstance().convertBean(device);
		if (base == null) {
			base = new BaseBean();
			base.setSn(sn);
		}
		return base;
	}
}
