package com.prirolia.sdk.tool;

import java.util.regex.Pattern;

/**
 * Checks that a string has the form of an e-mail address.
 */
public class Tool_EmailFormat {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean emailFormat(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
