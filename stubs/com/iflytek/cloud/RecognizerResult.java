// Stand-in for iFlytek MSC's com.iflytek.cloud.RecognizerResult (vendor SDK, not served by any registry):
// one segment of recognised text, as the JSON string the engine hands over.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
