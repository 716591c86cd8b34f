/*
 * Serializable pair of ints, a parameter type and a result code, matching the paramType and result
 * arguments of the callBackSetSystemParamsResult methods declared in BridgeService.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 威视达康摄像头参数设置的结果.
 */
public class WSDKCameraSetParamResultBean implements Serializable {

    private int paramType;
    private int result;

    public WSDKCameraSetParamResultBean() {
    }

    public int getParamType() {
        return paramType;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
