// Stand-in for the JdPlay speaker SDK's com.garrafen.support.jdplay.request.JdplayCallback (a device vendor's SDK
// that no registry serves): a request's callback whose result is a JdplayEvent.
package com.garrafen.support.jdplay.request;

import com.garrafen.support.jdplay.api.data.JdplayEvent;

public abstract class JdplayCallback implements AbsBaseJdPlayRequest.ICallBack {

    @Override
    public void onSuccess(Object result) {
        onSuccess((JdplayEvent) result);
    }

    public void onSuccess(JdplayEvent event) {
    }
}
