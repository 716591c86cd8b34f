/*
 * Reports whether setting the Bluetooth name went through, based on the device reply.
 */
package com.garrafen.support.jdplay.request.operate;

import android.text.TextUtils;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

public class ReqSetBTName extends AbsBaseJdPlayRequest {

    private Callback callback;

    protected ReqSetBTName(Callback callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    protected void onResult(int mod, int cmd, String returnString) {

        if (TextUtils.isEmpty(returnString)) {
            callback.onFail();
            return;
        }

        // The reply's content is not checked: any non-empty text, even "0", counts as success.
        callback.onBTNameSet();
    }

    public interface Callback extends ICallBack{
        void onBTNameSet();
    }
}
