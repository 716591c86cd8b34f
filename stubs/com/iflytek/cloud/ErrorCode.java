// Stand-in for iFlytek MSC's com.iflytek.cloud.ErrorCode (vendor SDK, not served by any registry):
// only the code the app compares with.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;
}
