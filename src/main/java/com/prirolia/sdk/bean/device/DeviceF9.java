package com.prirolia.sdk.bean.device;

/**
 * 内置窗帘控制器 实体类
 *
 */
public class DeviceF9 extends Device14_s10001{

}
