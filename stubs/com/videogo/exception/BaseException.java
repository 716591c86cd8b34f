// Stand-in for Ezviz EZOpenSDK's com.videogo.exception.BaseException (vendor SDK, not served by any registry).
package com.videogo.exception;

public class BaseException extends Exception {

    private final int errorCode;
    private final ErrorInfo errorInfo;

    public BaseException(String description, int errorCode) {
        super(description);
        this.errorCode = errorCode;
        this.errorInfo = new ErrorInfo(errorCode, description);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
