/*
 * Sends a type 1, action 74 text request with no arguments to cancel a device shutdown; the base's
 * simple callback handles the reply.
 */
package com.garrafen.support.jdplay.old;

import com.garrafen.support.jdplay.request.BaseSimpleCallbackRequest;

/**
 * 取消关闭设备
 */
public class ReqCancelShutdown extends BaseSimpleCallbackRequest {

	public ReqCancelShutdown(Callback callback) {
		super(callback);
		setType(1);
        setAction(74);
        setFormat("text");
    }
}
