// Stand-in for Ezviz EZOpenSDK's com.videogo.util.LocalValidate (vendor SDK, not served by any registry):
// a device serial is 9 letters or digits, as on the label and as the album file names of the app expect.
package com.videogo.util;

import com.videogo.exception.BaseException;

public class LocalValidate {

    public void localValidatSerialNo(String serialNo) throws BaseException {
        if (serialNo == null || !serialNo.matches("[a-zA-Z0-9]{9}")) {
            throw new BaseException("serial number invalid", 410026);
        }
    }
}
