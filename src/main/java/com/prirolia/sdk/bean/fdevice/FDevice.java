package com.prirolia.sdk.bean.fdevice;

import java.io.Serializable;

/**
 * Base of the decoded views of a factory device's raw state (Device26, Device34, DeviceFA).
 */
public class FDevice implements Serializable {
}
