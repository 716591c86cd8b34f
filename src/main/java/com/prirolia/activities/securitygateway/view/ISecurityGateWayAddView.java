/*
 * Lets a caller ask a view for its device id through getDeviceId_2.
 */
package com.prirolia.activities.securitygateway.view;

public interface ISecurityGateWayAddView {

    String getDeviceId_2();
}
