/*
 * Input filter that keeps an inserted chunk only when every character is an ASCII letter, digit or
 * underscore.
 */
package com.prirolia.view;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

import java.util.regex.Pattern;

/**
 * 密码限制
 */
public class PasswordInputFilter extends DigitsKeyListener {
	
	
	Pattern pattern = Pattern.compile("[^a-zA-Z0-9_]");
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Null keeps the text; otherwise the whole chunk is dropped, e.g. pasting "ab#1".
		if (!pattern.matcher(source).find()) {// 不含有特殊字符
			return null;
		}
		return "";
	}
	
}
