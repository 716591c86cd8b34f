/*
 * Lists device type codes as int constants, one name per kind of device. CameraDevice uses
 * TYPE_CAMERA to stamp its type.
 */
package com.prirolia.protocol.object.device;

public class DeviceTypeConst {
    /**
     * Every value in this class lies between 0x03 and 0xFF, so each fits in one unsigned byte.
     */
    public final static int TYPE_SINGLEDEVICE = 0XFE; // 单个设备
    public final static int TYPE_DEVICE = 0X03; // 传统设备

    public final static int TYPE_LIGHTC = 0X04; // 调色灯
    public final static int TYPE_AIRCONDITION = 0X05; // 空调
    public final static int TYPE_RGB1 = 0X06; // RGB灯带
    public final static int TYPE_CENTER = 0X09;

    /**
     * Some labels are shared across codes. 0x05 and 0x0A are both marked as air conditioners, and
     * 0x06, 0x0B, 0x0C and 0x0F as RGB strips, so a test on one code alone misses the others.
     */
    public final static int TYPE_AIRCONDITION_A = 0X0A; // 空调
    public final static int TYPE_RGB2 = 0X0B; // RGB灯带
    public final static int TYPE_LIGHTCW = 0X0D; // 双色温灯
    public final static int TYPE_RGB3 = 0X0C; // RGB灯带
    public final static int TYPE_RGB4 = 0X0F; // RGB灯带
    public final static int TYPE_CENTERAIR = 0X14; // 中央空调
    public final static int TYPE_LOCKDOOR = 0X15; // 锁
    public final static int TYPE_SMOKEDETECTOR = 0X16; // 烟感
    public final static int TYPE_GATE_LOCK = 0X19; // 门锁
    public final static int TYPE_SAFE = 0x1A;
    public final static int TYPE_SAFE2 = 0x2C;


    public final static int TYPE_CAMERA = 0XFF;  // 摄像头

}
