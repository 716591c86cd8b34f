/*
 * Holds four two-digit bit strings, 00 through 11, each naming an address type.
 */
package com.prirolia.ble.param;

public class TypeAddress {
	public static final String ARRRESS_NO="00";//无
	public static final String ARRRESS_SHOR="01";
	public static final String ARRRESS_LONG="10";
	public static final String ARRRESS_SN="11";
}
