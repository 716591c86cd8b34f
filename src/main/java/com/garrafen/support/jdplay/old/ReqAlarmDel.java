/*
 * Deletes the alarm with the given id, sending the id as text arguments of a type 1, action 53
 * request; the shared simple-callback base handles the reply.
 */
package com.garrafen.support.jdplay.old;

import com.garrafen.support.jdplay.request.BaseSimpleCallbackRequest;

/**
 * @see "删除闹钟"
 */

public class ReqAlarmDel extends BaseSimpleCallbackRequest {
    public ReqAlarmDel(String alarmId,Callback callback) {
        super(callback);
        setType(1);
        setAction(53);
        setFormat("text");
        setArgs(alarmId);
    }
}
