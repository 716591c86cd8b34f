/*
 * Sends the full JSON of an existing alarm, as fastjson serializes it, in a type 1, action 51
 * request; unlike ReqAlarmSet it leaves the entity's effect as given.
 */
package com.garrafen.support.jdplay.old;

import com.alibaba.fastjson.JSON;
import com.garrafen.support.jdplay.request.BaseSimpleCallbackRequest;

/**
 * @see "更新闹钟"
 */

public class ReqAlarmUpdate extends BaseSimpleCallbackRequest {
    public ReqAlarmUpdate(AlarmEntity alarm,Callback callback) {
        super(callback);
        setType(1);
        setAction(51);
        setFormat("json");
        setArgs(JSON.toJSONString(alarm));

    }
}
