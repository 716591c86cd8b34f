/*
 * Turns each device command into a hex string written into the given TranDevice's devdata, then
 * returns that same object so a caller can pass it straight to a send method. The object is
 * changed in place and never copied, so every call overwrites any status text already held in
 * devdata. Most commands are a fixed two-character code. voice and fan append a 01 or 00 flag
 * byte. setTime and appointment build longer strings from a clamped, zero-padded day, hour and
 * minute.
 */
package com.prirolia.activities.sweepfloor.model;

import com.prirolia.activities.sweepfloor.model.m.SweepFloorModel;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.util.Tool_TypeTranslated;

public class SweepFloorModelImpl implements SweepFloorModel
{
    @Override
    public Device readStatus(TranDevice tranDevice)
    {
        // The code is written into the object that was passed in, so the caller's TranDevice keeps
        // this value after the call.
        tranDevice.setDevdata("80");
        return tranDevice;
    }

    @Override
    public Device power(TranDevice tranDevice)
    {
        tranDevice.setDevdata("81");
        return tranDevice;
    }

    @Override
    public Device autoClean(TranDevice tranDevice) {
        tranDevice.setDevdata("82");
        return tranDevice;
    }

    @Override
    public Device partClean(TranDevice tranDevice) {
        tranDevice.setDevdata("83");
        return tranDevice;
    }

    @Override
    public Device edgeClean(TranDevice tranDevice) {
        tranDevice.setDevdata("84");
        return tranDevice;
    }

    @Override
    public Device recharge(TranDevice tranDevice) {
        tranDevice.setDevdata("85");
        return tranDevice;
    }

    @Override
    public Device left(TranDevice tranDevice) {
        tranDevice.setDevdata("86");
        return tranDevice;
    }

    @Override
    public Device right(TranDevice tranDevice) {
        tranDevice.setDevdata("87");
        return tranDevice;
    }

    @Override
    public Device ront(TranDevice tranDevice) {
        tranDevice.setDevdata("88");
        return tranDevice;
    }

    @Override
    public Device after(TranDevice tranDevice) {
        tranDevice.setDevdata("89");
        return tranDevice;
    }

    @Override
    public Device voice(TranDevice tranDevice, boolean isOpen) {
        // isOpen picks the trailing byte: true gives "8A01" and false gives "8A00". fan below
        // follows the same pattern with "8B".
        if(isOpen){
            tranDevice.setDevdata("8A01");
        }else{
            tranDevice.setDevdata("8A00");
        }
        return tranDevice;
    }

    @Override
    public Device fan(TranDevice tranDevice, boolean isOpen) {
        if(isOpen){
            tranDevice.setDevdata("8B01");
        }else{
            tranDevice.setDevdata("8B00");
        }
        return tranDevice;
    }

    @Override
    public Device setTime(TranDevice tranDevice, int week, int hour, int minute) {
        // Layout: "8C", a "0", a single week digit, two hex hour digits and two hex minute digits.
        // For example, week 3, hour 9 and minute 30 give "8C03" + "09" + "1e" = "8C03091e".
        // Integer.toHexString writes lowercase letters, while the clamped limits below are
        // uppercase.
        StringBuffer buffer = new StringBuffer();
        buffer.append("8C");
        buffer.append("0");

        // Week is clamped to 0..6, so it always fits in one digit next to the leading "0".
        if (week > 6) {
            buffer.append("6");
        } else if (week < 0) {
            buffer.append("0");
        } else {
            buffer.append(String.valueOf(week));
        }

        // Hour is clamped to 0..23, and "17" is 23 in hex. Values of 16 to 23 already give two hex
        // digits, and values below 16 get a leading "0", so this field is always two characters
        // wide.
        if (hour > 23) {
            buffer.append("17");
        } else if (hour < 0) {
            buffer.append("00");
        } else {
            if (hour >= 16) {
                buffer.append(String.valueOf(Integer.toHexString(hour)));
            } else {
                buffer.append("0");
                buffer.append(String.valueOf(Integer.toHexString(hour)));
            }
        }

        // Minute is clamped to 0..59, and "3B" is 59 in hex. Padding works as for hour: 5 becomes
        // "05" and 45 becomes "2d".
        if (minute > 59) {
            buffer.append("3B");
        } else if (minute < 0) {
            buffer.append("00");
        } else {
            if (minute >= 16) {
                buffer.append(String.valueOf(Integer.toHexString(minute)));
            } else {
                buffer.append("0");
                buffer.append(String.valueOf(Integer.toHexString(minute)));
            }
        }
        tranDevice.setDevdata(buffer.toString());
        return tranDevice;
    }

    @Override
    public Device appointment(TranDevice tranDevice, boolean[] week, int hour, int minute) {
        // A null array or one whose length is not 7 is treated as no days selected, which gives
        // the bit string "00000000".
        if(week == null || week.length != 7){
            week = new boolean[]{false,false,false,false,false,false,false};
        }
        // Seven day bits come first, week[0] to week[6], followed by a fixed trailing "0" to make
        // eight bits. For example, {true,false,true,false,false,false,false} gives "10100000".
        StringBuffer binaryString = new StringBuffer("")
                .append(week[0] ? "1" : "0")
                .append(week[1] ? "1" : "0")
                .append(week[2] ? "1" : "0")
                .append(week[3] ? "1" : "0")
                .append(week[4] ? "1" : "0")
                .append(week[5] ? "1" : "0")
                .append(week[6] ? "1" : "0")
                .append("0");

        StringBuffer buffer = new StringBuffer();
        buffer.append("8D");
        // The eight-bit string is converted to hex by Tool_TypeTranslated and placed after "8D".
        // Hour and minute are then clamped and padded exactly as in setTime.
        buffer.append(Tool_TypeTranslated.binaryString2hexString(binaryString.toString()));

        if (hour > 23) {
            buffer.append("17");
        } else if (hour < 0) {
            buffer.append("00");
        } else {
            if (hour >= 16) {
                buffer.append(String.valueOf(Integer.toHexString(hour)));
            } else {
                buffer.append("0");
                buffer.append(String.valueOf(Integer.toHexString(hour)));
            }
        }

        if (minute > 59) {
            buffer.append("3B");
        } else if (minute < 0) {
            buffer.append("00");
        } else {
            if (minute >= 16) {
                buffer.append(String.valueOf(Integer.toHexString(minute)));
            } else {
                buffer.append("0");
                buffer.append(String.valueOf(Integer.toHexString(minute)));
            }
        }
        tranDevice.setDevdata(buffer.toString());
        return tranDevice;
    }
}
