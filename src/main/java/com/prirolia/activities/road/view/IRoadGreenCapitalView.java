/*
 * Callbacks reporting a looked-up device, decoded switch and timer states, and devices ready to
 * send.
 */
package com.prirolia.activities.road.view;

import com.prirolia.protocol.object.device.TranDevice;

public interface IRoadGreenCapitalView {
    public void obtainData(TranDevice d);

    public void switch_status(boolean isOpen, int status);

    public void timeOff_status(boolean isOpen, int status);

    public void sendDevice(TranDevice d);

}
