/*
 * Input filter that keeps an inserted chunk only when every character is an ASCII digit.
 */
package com.prirolia.view;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

import java.util.regex.Pattern;

/**
 * 仅限数字
 */
public class NumberInputFilter extends DigitsKeyListener {
	
	Pattern pattern = Pattern.compile("[^0-9]");
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Null keeps the text; "" drops the whole chunk, so pasting "12a" inserts nothing, while
		// deletions pass.
		if (!pattern.matcher(source).find()) {// 不含有特殊字符
			return null;
		}
		return "";
	}
	
}
