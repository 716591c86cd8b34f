/*
 * View contract to send a Device, report the view's device id, and show a refreshing state and a
 * refresh-success state.
 */
package com.prirolia.activities.securitygateway.view;

import com.prirolia.protocol.object.device.Device;

public interface ISecurtyGateWayLinkageView {
    void Send(Device device);

    String getDeviceId_2();

    void showRefreshing();

    void showRefreshSuccess();
}
