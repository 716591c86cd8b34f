/*
 * Receives the curtain presenter's results: device lookups, parsed state, percent and flags, and
 * devices ready to send.
 */
package com.prirolia.activities.curtain.view;

import com.prirolia.protocol.object.device.TranDevice;

public interface ICurtainPercentBSView {
    void device_null();
    void device_id_null();
    void curtainState(int state);
    void curtainPercent(int percent);
    void motorState(int state);
    void init_factory(int state);
    void device(TranDevice tranDevice);
    void sendDevice(TranDevice tranDevice);
}
