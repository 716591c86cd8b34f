// Stand-in for Hikvision's com.hikvision.sadp.DeviceFindCallBack (vendor jar, not served by any registry).
package com.hikvision.sadp;

public interface DeviceFindCallBack {
    void fDeviceFindCallBack(SADP_DEVICE_INFO info);
}
