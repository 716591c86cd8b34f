/*
 * Turns a curtain command in Chinese or English into the hex command string kept on a TranDevice,
 * and returns that same device. Subtype 2 builds the string from a fixed prefix, then appends an
 * action code and, for a stated percentage, that percentage as one hex byte. Every other subtype
 * edits characters 8-14 of the string the device already holds, when that string is long enough.
 * In both paths the verb is found first (open, then close, then pause, first match wins), then a
 * multiple of ten from 10 to 100.
 */
package com.prirolia.voice.categoryControlCmd;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;

public class CurtainPercentUtil {


    public CurtainPercentUtil() {
    }

    /**
     * The device is cast to TranDevice without a check. Content is matched by substring, and open
     * is tested before close, so text holding both words is handled as open.
     */
    public Device getDevice(String content, Device device) {
        TranDevice tranDevice = (TranDevice) device;
        if (tranDevice.getSubtype() == 2) {
            // Subtype 2 takes the percentage itself as a hex byte after the "0101" action code
            StringBuffer devdata = new StringBuffer("00020001");
            if (content.contains("开") || content.contains("Open")) {
                // The digit checks run in order and the first hit wins. Text containing "100" is
                // kept out of this branch so that it reaches its own.
                if (content.contains("10") && !content.contains("100")) {
                    devdata.append("0101");
                    devdata.append("0A");
                } else if (content.contains("20")) {
                    devdata.append("0101");
                    devdata.append("14");
                } else if (content.contains("30")) {
                    // Example: "Open 30" fails the 10 and 20 tests and lands here, so devdata
                    // becomes 00020001 + 0101 + 1E, and 1E is 30 in hex.
                    devdata.append("0101");
                    devdata.append("1E");
                } else if (content.contains("40")) {
                    devdata.append("0101");
                    devdata.append("28");
                } else if (content.contains("50")) {
                    devdata.append("0101");
                    devdata.append("32");
                } else if (content.contains("60")) {
                    devdata.append("0101");
                    devdata.append("3C");
                } else if (content.contains("70")) {
                    devdata.append("0101");
                    devdata.append("46");
                } else if (content.contains("80")) {
                    devdata.append("0101");
                    devdata.append("50");
                } else if (content.contains("90")) {
                    devdata.append("0101");
                    devdata.append("5A");
                } else if (content.contains("100")) {
                    devdata.append("0101");
                    devdata.append("64");
                } else {
                    // Reached when no multiple of ten is present, e.g. "Open" or "Open 25"; only
                    // the four-character code is added, with no percentage byte.
                    devdata.append("8080");
                }
            } else if (content.contains("关") || content.contains("Close")) {
                // With a number, close writes exactly the bytes that open writes for that
                // percentage; the two verbs differ only in their fallback codes, 4040 here and
                // 8080 above.
                if (content.contains("10") && !content.contains("100")) {
                    devdata.append("0101");
                    devdata.append("0A");
                } else if (content.contains("20")) {
                    devdata.append("0101");
                    devdata.append("14");
                } else if (content.contains("30")) {
                    devdata.append("0101");
                    devdata.append("1E");
                } else if (content.contains("40")) {
                    devdata.append("0101");
                    devdata.append("28");
                } else if (content.contains("50")) {
                    devdata.append("0101");
                    devdata.append("32");
                } else if (content.contains("60")) {
                    devdata.append("0101");
                    devdata.append("3C");
                } else if (content.contains("70")) {
                    devdata.append("0101");
                    devdata.append("46");
                } else if (content.contains("80")) {
                    devdata.append("0101");
                    devdata.append("50");
                } else if (content.contains("90")) {
                    devdata.append("0101");
                    devdata.append("5A");
                } else if (content.contains("100")) {
                    devdata.append("0101");
                    devdata.append("64");
                } else {
                    devdata.append("4040");
                }
            } else if (content.contains("停") || content.contains("Pause")) {
                // Pause takes no percentage, so any digits in the text are ignored.
                devdata.append("2020");
            }
            tranDevice.setDevdata(devdata.toString());
            return tranDevice;
        } else {
            // Other subtypes take a step value in characters 12-14
            StringBuffer devdata = new StringBuffer(tranDevice.getDevdata());
            // Strings shorter than 14 characters cannot hold the step field, so the device is
            // returned untouched; longer strings keep every character outside positions 8-14.
            if (devdata.length() >= 14) {
                if (content.contains("开") || content.contains("Open")) {
                    if (content.contains("10") && !content.contains("100")) {
                        // Characters 8-12 take the action code and 12-14 take the step; for open,
                        // the step falls as the percentage rises, from 09 at 10 down to 00 at 100.
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "09");
                    } else if (content.contains("20")) {
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "08");
                    } else if (content.contains("30")) {
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "07");
                    } else if (content.contains("40")) {
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "06");
                    } else if (content.contains("50")) {
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "05");
                    } else if (content.contains("60")) {
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "04");
                    } else if (content.contains("70")) {
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "03");
                    } else if (content.contains("80")) {
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "02");
                    } else if (content.contains("90")) {
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "01");
                    } else if (content.contains("100")) {
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "00");
                    } else {
                        // Without a number, only the action code changes and the old step in
                        // characters 12-14 is kept.
                        devdata.replace(8, 12, "8080");
                    }
                } else if (content.contains("关") || content.contains("Close")) {
                    if (content.contains("10") && !content.contains("100")) {
                        // For close, the step rises with the percentage, 01 at 10 up to 09 at 90,
                        // and 100 gives 0B. Example: "Close 30" on a 16-character string replaces
                        // characters 8-14 with 010103 and keeps the last two.
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "01");
                    } else if (content.contains("20")) {
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "02");
                    } else if (content.contains("30")) {
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "03");
                    } else if (content.contains("40")) {
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "04");
                    } else if (content.contains("50")) {
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "05");
                    } else if (content.contains("60")) {
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "06");
                    } else if (content.contains("70")) {
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "07");
                    } else if (content.contains("80")) {
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "08");
                    } else if (content.contains("90")) {
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "09");
                    } else if (content.contains("100")) {
                        devdata.replace(8, 12, "0101");
                        devdata.replace(12, 14, "0B");
                    } else {
                        devdata.replace(8, 12, "4040");
                    }
                } else if (content.contains("停") || content.contains("Pause")) {
                    // Pause rewrites only the action code.
                    devdata.replace(8, 12, "2020");
                }
                tranDevice.setDevdata(devdata.toString());
            }
            // Returns the same object that was passed in, changed only when the length check
            // passed.
            return device;
        }
    }
}
