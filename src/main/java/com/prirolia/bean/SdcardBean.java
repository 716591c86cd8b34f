package com.prirolia.bean;

/**
 * 摄像头的SD卡与录像计划参数 (the older camera screens' name for the same parameters).
 */
public class SdcardBean extends WSDKCameraSDCardBean {
}
