/*
 * Serializable holder that pairs an Integer manufacturer id with a raw byte array. The constructor
 * sets both fields, and setters can replace either one later.
 */
package com.prirolia.ble.entity;

import java.io.Serializable;
import java.util.Arrays;

//广播包的数据
public class Manufacturer implements Serializable{
	private Integer manufacturerId;
	private byte[] manufacturerData;
	
	public Manufacturer(Integer manufacturerId, byte[] manufacturerData) {
		this.manufacturerId = manufacturerId;
		this.manufacturerData = manufacturerData;
	}

	public byte[] getManufacturerData() {
		return manufacturerData;
	}

	public Integer getManufacturerId() {
		return manufacturerId;
	}

	public void setManufacturerData(byte[] manufacturerData) {
		this.manufacturerData = manufacturerData;
	}

	public void setManufacturerId(Integer manufacturerId) {
		this.manufacturerId = manufacturerId;
	}

	@Override
	public String toString() {
		// Arrays.toString prints each byte as a signed decimal, so 0xFF shows as -1, and a null
		// array prints as null.
		return "Manufacturer{" +
				"manufacturerId=" + manufacturerId +
				", manufacturerData=" + Arrays.toString(manufacturerData) +
				'}';
	}
}
