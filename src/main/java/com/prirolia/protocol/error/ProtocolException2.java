/*
 * An exception that carries a numeric code and a message in public fields; neither value is passed
 * to the Exception superclass.
 */
package com.prirolia.protocol.error;

public class ProtocolException2 extends Exception {
	public int code;
	public String msg;

	public ProtocolException2(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "code" + code + ", msg" + msg;
	}
}
