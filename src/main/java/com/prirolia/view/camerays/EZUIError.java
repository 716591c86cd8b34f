package com.prirolia.view.camerays;

/**
 * A play failure: the text to show and the SDK's error code (400036: the camera is not online).
 */
public class EZUIError {

    private final String errorString;
    private final int internalErrorCode;

    public EZUIError(String errorString, int internalErrorCode) {
        this.errorString = errorString;
        this.internalErrorCode = internalErrorCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public int getInternalErrorCode() {
        return internalErrorCode;
    }
}
