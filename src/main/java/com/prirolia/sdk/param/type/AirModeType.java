/*
 * Five distinct mode codes, 0 through 4, with MODE_AUTO as 0.
 */
package com.prirolia.sdk.param.type;

public interface AirModeType {
	int MODE_AUTO=0; 
	int MODE_COLD=1;
	int MODE_UN_WET=2;
	int MODE_WIND=3;
	int MODE_HOT=4;
}
