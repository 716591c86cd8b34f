/*
 * View contract to set a title and an integer state, send a Device, and report the view's device
 * id.
 */
package com.prirolia.activities.securitygateway.view;

import com.prirolia.protocol.object.device.Device;

public interface ISecurityGateWayView {
    void setTitle(String title);

    void setState(int state);

    void Send(Device device);

    String getDeviceId_2();
}
