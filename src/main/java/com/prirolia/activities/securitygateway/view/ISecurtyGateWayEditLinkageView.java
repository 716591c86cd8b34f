/*
 * View contract for a linkage editor: it shows a title, ActionLinkage actions together with a
 * Device list, and a condition given by id, name and state id. It also sends a Device, reports its
 * device id and returns a TriggerLinkageInfo.
 */
package com.prirolia.activities.securitygateway.view;

import com.prirolia.protocol.object.ActionLinkage;
import com.prirolia.protocol.object.TriggerLinkageInfo;
import com.prirolia.protocol.object.device.Device;

import java.util.ArrayList;

public interface ISecurtyGateWayEditLinkageView
{
    void setTitle(String title);

    void setAction(ArrayList<ActionLinkage> actions, ArrayList<Device> tps);

    void setCondition(int id, String name, int stateId);

    void Send(Device device);

    String getDeviceId_2();

    TriggerLinkageInfo getTriggerLinkageInfo();
}
