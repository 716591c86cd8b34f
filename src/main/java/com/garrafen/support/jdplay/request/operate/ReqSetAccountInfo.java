/*
 * Confirms an account info update by checking the device reply.
 */
package com.garrafen.support.jdplay.request.operate;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

public class ReqSetAccountInfo extends AbsBaseJdPlayRequest {

    private CallBack callback;

    protected ReqSetAccountInfo(CallBack callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    protected void onResult(int mod, int cmd, String returnString) {
        // Only the exact text "1" counts as success; " 1", "01", an empty reply or null all report
        // onFail.
        if ("1".equals(returnString)) {
            callback.onAccountInfoSet();
        } else {
            callback.onFail();
        }
    }

    public interface CallBack extends ICallBack {
        void onAccountInfoSet();
    }
}
