/*
 * View contract for refreshing the screen, sending a Device and reporting the view's device id.
 */
package com.prirolia.activities.securitygateway.view;

import com.prirolia.protocol.object.device.Device;

public interface ISecurityGateWayEditConditionView {
    void refresh();

    void Send(Device device);

    String getDeviceId_2();
}
