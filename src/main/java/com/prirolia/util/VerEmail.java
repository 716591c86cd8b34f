package com.prirolia.util;

import com.prirolia.sdk.tool.Tool_EmailFormat;

/**
 * The old-version name of the e-mail address check (sdk.tool.Tool_EmailFormat).
 */
public class VerEmail {

	public static boolean verEmail(String email) {
		return Tool_EmailFormat.emailFormat(email);
	}
}
