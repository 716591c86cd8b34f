/*
 * Subclass that sets the inherited command code to 0x00 in its constructor.
 */
package com.prirolia.config.bean;

import java.io.Serializable;

public class LanServerCmd00 extends LanServerCmd implements Serializable{

	public LanServerCmd00() {
		super.cmd = 0x00;
	}
}
