// Stand-in for iFlytek MSC's com.iflytek.cloud.InitListener (vendor SDK, not served by any registry):
// told the result code once a recognizer has started.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
