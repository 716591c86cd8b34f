// Stand-in for Hikvision's com.hikvision.sadp.SADP_DEVICE_INFO (vendor jar, not served by any registry).
package com.hikvision.sadp;

public class SADP_DEVICE_INFO {
    public byte[] szSerialNO = new byte[48];
    public byte[] szMAC = new byte[20];
}
