package com.prirolia.util;

/**
 * The old-version name of sdk.tool.Tool_TypeTranslated (hex, binary and byte conversions), plus
 * the binary-digits-to-decimal conversion that the old screens use.
 */
public class Tool_TypeTranslated extends com.prirolia.sdk.tool.Tool_TypeTranslated {

	/** Reads the decimal digits of binary as a binary number, e.g. 1010 gives 10. */
	public static int BinaryToDecimal(int binary) {
		return Integer.parseInt(String.valueOf(binary), 2);
	}
}
