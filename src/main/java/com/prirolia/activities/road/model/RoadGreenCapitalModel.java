/*
 * Resolves a TranDevice from the shared GlobalData list by id, decodes its hex devdata string into
 * switch and timer callbacks, and builds new devdata strings for switch and timed-off commands.
 * setDiviceId stores the id and listener, then posts the lookup to a Handler, so parsing runs
 * later on that Handler's looper thread, not inside the call. setSwitch and setTimeOff do nothing
 * until that lookup has found a device. Each result goes to the listener: obtainData and the
 * status callbacks after a lookup, sendDevice after a command is built.
 */
package com.prirolia.activities.road.model;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.prirolia.activities.road.model.m.IRoadGreenCapitalModel;
import com.prirolia.activities.road.view.IRoadGreenCapitalView;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;

public class RoadGreenCapitalModel implements IRoadGreenCapitalModel {
    /**
     * Entry from the shared list, cast to TranDevice; null when no entry has the id.
     */
    private TranDevice tranDevice;

    private Handler handler;

    private String device_id;

    private IRoadGreenCapitalView listener;

    /**
     * Writes the command into the device's devdata in place. Example: status 255 gives "ff",
     * padded to "00ff", so devdata becomes "000201808000ff"; when isOpen is false, status is
     * ignored.
     */
    public void setSwitch(boolean isOpen, int status) {// 设置开关状态码
        if (tranDevice != null) {
            String status_code = get16Stringto4(Integer.toHexString(status));

            if (isOpen) {
                tranDevice.setDevdata("0002018080" + status_code);
            } else {
                tranDevice.setDevdata("00020180000000");
            }
            if (listener != null) {
                listener.sendDevice(tranDevice);
            }
        }
    }

    /**
     * Example: status_code 30 gives "1e", padded to "001e", producing "0002038080001e".
     */
    public void setTimeOff(int status_code) {
        if (tranDevice != null) {
            String status = get16Stringto4(Integer.toHexString(status_code));
            tranDevice.setDevdata("0002038080" + status);
            if (listener != null) {
                listener.sendDevice(tranDevice);
            }

        }
    }

    /**
     * Left-pads with zeros to four characters, e.g. "a" becomes "000a". Any longer input, such as
     * a value above 0xffff or a negative int (eight hex digits), becomes "0000".
     */
    public String get16Stringto4(String hex) {
        if (hex.length() == 4) {
            return hex;
        } else if (hex.length() == 3) {
            return new StringBuffer().append("0").append(hex).toString();
        } else if (hex.length() == 2) {
            return new StringBuffer().append("00").append(hex).toString();
        } else if (hex.length() == 1) {
            return new StringBuffer().append("000").append(hex).toString();
        } else {
            return "0000";
        }
    }

    Runnable runnable = new Runnable() {
        public void run() {
            try {
                if (device_id != null) {
                    for (int i = 0; i < GlobalData.getInfos().size(); i++) {
                        if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
                            // An entry that is not a TranDevice throws here; the outer catch
                            // prints it and no callback is made.
                            tranDevice = (TranDevice) GlobalData.getInfos().get(i);

                            if (tranDevice == null) {
                                tranDevice = new TranDevice();
                                tranDevice.setId(device_id);
                                tranDevice.setDevdata("00020000000000");
                            } else {
                                String devdata = tranDevice.getDevdata();
                                // Empty devdata, or devdata containing the default string, is
                                // reset to that string and produces no status callback.
                                if (TextUtils.isEmpty(devdata) || devdata.contains("00020000000000")) {
                                    tranDevice.setDevdata("00020000000000");
                                } else {
                                    try {
                                        // Characters 4–5 are read as a hex kind. Example:
                                        // "0002028080001e" gives kind 2, switch part "8080" (on)
                                        // and time 0x001e = 30. Kinds other than 2, 4 and 5 give
                                        // no status callback.
                                        switch (Integer.valueOf(Integer.parseInt((devdata.substring(4, 6)), 16))) {
                                        case 2:// 开关偿试状态，十六进制，“8000”—关，“8080”—开
                                            String switch_status = devdata.substring(6, 10);
                                            boolean is_on = false;
                                            // A switch part that is neither "8000" nor "8080" is
                                            // reported as off.
                                            if ("8000".equals(switch_status)) {
                                                is_on = false;
                                            } else if ("8080".equals(switch_status)) {
                                                is_on = true;
                                            }
                                            int time_close = Integer.parseInt((devdata.substring(10, 14)), 16);
                                            if (listener != null) {
                                                listener.switch_status(is_on, time_close);
                                            }
                                            break;
                                        case 4:// 设置延时关闭开
                                            int time_off1 = Integer.parseInt((devdata.substring(10, 14)), 16);
                                            if (listener != null) {
                                                listener.timeOff_status(true, time_off1);
                                            }
                                            break;
                                        case 5:// 设置延时关闭关
                                            int time_off2 = Integer.parseInt((devdata.substring(10, 14)), 16);
                                            if (listener != null) {
                                                listener.timeOff_status(false, time_off2);
                                            }
                                            break;
                                        }
                                    } catch (Exception e) {
                                        // A devdata too short for these substrings, or with
                                        // non-hex digits, ends up here; obtainData below still
                                        // runs.
                                        Log.e("zl", e.getMessage());
                                    }
                                }
                            }

                            // Runs once per matched lookup, after any status callback, then stops
                            // the scan.
                            if (listener != null) {
                                listener.obtainData(tranDevice);
                            }
                            return;
                        }
                    }

                    // No matching id clears tranDevice, so later setSwitch and setTimeOff calls do
                    // nothing.
                    tranDevice = null;
                } else {
                    // A null id gives a blank TranDevice that is not added to the list, and no
                    // callbacks are made.
                    tranDevice = new TranDevice();
                    Util.showToast(MyApplication.getInstance(), "ID is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void setDiviceId(String id, IRoadGreenCapitalView listener) {
        this.device_id = id;
        this.listener = listener;
        handlerTask();
    }

    /**
     * The Handler binds to the looper of the thread making the first call. Clearing pending posts
     * means repeated setDiviceId calls queue only one lookup.
     */
    private void handlerTask() {
        if (handler == null) {
            handler = new Handler();
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        handler.post(runnable);
    }
}
