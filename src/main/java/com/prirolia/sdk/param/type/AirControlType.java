/*
 * Integer codes for control actions named for power, mode, speed, direction, temperature and
 * sweep.
 */
package com.prirolia.sdk.param.type;

public interface AirControlType {
	int AirISON=0;  
	int AirMODE=1;
	int AirSPEED=2;
	/**
	 * No code takes the value 3.
	 */
	int AirAUTOADIRECT=4;
	int AirMANUALADIRECT=5;
	int AirTEMPPLUS=6;
	int AirTEMPREDUCE=7;
	int AirSWEEPAUTO=8;
	int AirSWEEPAROUND=9;
}
