/*
 * Narrows onResult to a single onStringResponse hook and passes the reply string through
 * unchanged, so subclasses can ignore type and action.
 */
package com.garrafen.support.jdplay.request;

public abstract class StringRequest extends AbsBaseJdPlayRequest {
    public StringRequest(ICallBack callback) {
        super(callback);
    }

    @Override
    protected void onResult(int type, int action, String result) {
        onStringResponse(result);
    }
    protected abstract void onStringResponse(String response);
}
