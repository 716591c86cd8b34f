// Stand-in for Hikvision's com.hikvision.netsdk.ExceptionCallBack (vendor jar, not served by any registry).
package com.hikvision.netsdk;

public interface ExceptionCallBack {
    void fExceptionCallBack(int type, int userId, int handle);
}
