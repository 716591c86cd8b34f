/*
 * Contract for building device commands. Each method takes a TranDevice and returns it as a Device
 * ready to send. voice and fan take an on/off flag, setTime takes a week day, hour and minute, and
 * appointment takes a seven-day selection plus an hour and minute.
 */
package com.prirolia.activities.sweepfloor.model.m;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;

public interface SweepFloorModel
{

    Device readStatus(TranDevice tranDevice);

    Device power(TranDevice tranDevice);

    Device autoClean(TranDevice tranDevice);

    Device partClean(TranDevice tranDevice);

    Device edgeClean(TranDevice tranDevice);

    Device recharge(TranDevice tranDevice);

    Device left(TranDevice tranDevice);

    Device right(TranDevice tranDevice);

    Device ront(TranDevice tranDevice);

    Device after(TranDevice tranDevice);

    Device voice(TranDevice tranDevice, boolean isOpen);

    Device fan(TranDevice tranDevice, boolean isOpen);

    Device setTime(TranDevice tranDevice, int week, int hour, int minute);

    Device appointment(TranDevice tranDevice, boolean[] week, int hour, int minute);
}
