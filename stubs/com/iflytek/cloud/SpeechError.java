// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechError (vendor SDK, not served by any registry):
// an error code of a listening session.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode) {
        super("speech error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
