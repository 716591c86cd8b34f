/*
 * Callback interface that hands a NetType value to its single method.
 */
package com.prirolia.utils.network;

public interface OnNetWorkListener {
	public void onNetType(NetType type);
}
