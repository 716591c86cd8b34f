/*
 * Reports whether an EditText's text is empty once surrounding whitespace is trimmed.
 */
package com.prirolia.util;

import android.widget.EditText;

public class EditTextUtil {
	public static boolean isEditEmpt(EditText editText) {
		String string = editText.getText().toString().trim();
		if (string.equals("") || string == null) {
			return true;
		} else {
			return false;
		}
	}
}
