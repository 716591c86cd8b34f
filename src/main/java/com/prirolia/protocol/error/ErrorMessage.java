/*
 * Maps the codes -1 to -4 to fixed English texts and any other code to "Error " plus the number;
 * for example, 7 gives "Error 7". messageFor and forCode return exactly what getMessage does.
 */
package com.prirolia.protocol.error;

/**
 * Texts of the ProtocolException2 codes raised while framing and parsing.
 */
public class ErrorMessage {

	public static String getMessage(int code) {
		switch (code) {
		case -1:
			return "Illegal data";
		case -2:
			return "Unknown command";
		case -3:
			return "Field length is wrong";
		case -4:
			return "Data is too short";
		default:
			return "Error " + code;
		}
	}

	public static String messageFor(int code) {
		return getMessage(code);
	}

	public static String forCode(int code) {
		return getMessage(code);
	}
}
