/*
 * Serializable holder of a one-byte command code, a mac string and a byte array.
 */
package com.prirolia.config.bean;

import java.io.Serializable;

public class LanServerCmd implements Serializable{

	public byte cmd = 0x00;// 命令码

	public String mac;

	public byte[] datas;

}
