package com.prirolia.database.operation;

import com.prirolia.database.VanhitchDBHelper;

/**
 * Reuses PriroliaOperationBase unchanged, pointing it at LoveDeviceTable_v.
 */
public class PriroliaOperationLoveBase extends PriroliaOperationBase{
	public PriroliaOperationLoveBase(VanhitchDBHelper vanhitchDBHelper) {
		super(vanhitchDBHelper);
		this.setTable("LoveDeviceTable_v");
	}
}
