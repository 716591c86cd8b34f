// Stand-in for Ezviz EZOpenSDK's com.videogo.exception.ErrorInfo (vendor SDK, not served by any registry).
package com.videogo.exception;

public class ErrorInfo {

    public int errorCode;
    public String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }
}
