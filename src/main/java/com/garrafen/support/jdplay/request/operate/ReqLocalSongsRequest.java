/*
 * Delivers the local songs reply to the callback as raw text, after filtering which replies this
 * request accepts.
 */
package com.garrafen.support.jdplay.request.operate;

import android.text.TextUtils;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

public class ReqLocalSongsRequest extends AbsBaseJdPlayRequest {

    private String keyword;

    private CallBackLocalSongs callback;

    protected ReqLocalSongsRequest(CallBackLocalSongs callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    protected boolean handleResponse(int mod, int cmd, String returnString, int length) {
        // Only replies whose text contains keyword are passed to the base handleResponse; any
        // other reply returns false here without reaching it.
        if(returnString.contains(keyword))
                return super.handleResponse(mod, cmd, returnString, length);
        return false;
    }

    @Override
    protected void onResult(int mod, int cmd, String returnString) {
        // An empty reply reports onFail; otherwise the text is passed to onLocalSongs unchanged.
        if (TextUtils.isEmpty(returnString)) {
            callback.onFail();
            return;
        }
        callback.onLocalSongs(returnString);
    }

    public interface CallBackLocalSongs extends ICallBack<String> {

        void onLocalSongs(String songs);
    }
}
