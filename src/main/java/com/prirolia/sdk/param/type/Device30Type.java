/*
 * Codes 0x01 to 0x05, with no 0x00: open, close, blend, read and SetAddress.
 */
package com.prirolia.sdk.param.type;

public interface Device30Type {
    public final int Open=0x01;
    public final int Close=0x02;
    public final int Blend=0x03;
    public final int Read=0x04;
    
    //设置地址
    public final int SetAddress=0x05;
    
}
