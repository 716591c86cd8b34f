/*
 * Callback interface whose single method, inputFinish, takes no arguments and returns nothing.
 */
package com.prirolia.custom_view;

public interface OnPasswordInputFinish {
	void inputFinish();
}
