// Stand-in for Ezviz EZOpenSDK's com.videogo.openapi.bean.EZProbeDeviceInfoResult (vendor SDK, not served by any
// registry).
package com.videogo.openapi.bean;

import com.videogo.exception.BaseException;

public class EZProbeDeviceInfoResult {

    private final EZProbeDeviceInfo ezProbeDeviceInfo;
    private final BaseException baseException;

    public EZProbeDeviceInfoResult(EZProbeDeviceInfo ezProbeDeviceInfo, BaseException baseException) {
        this.ezProbeDeviceInfo = ezProbeDeviceInfo;
        this.baseException = baseException;
    }

    public EZProbeDeviceInfo getEZProbeDeviceInfo() {
        return ezProbeDeviceInfo;
    }

    public BaseException getBaseException() {
        return baseException;
    }
}
