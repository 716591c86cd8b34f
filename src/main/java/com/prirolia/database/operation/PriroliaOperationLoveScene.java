/*
 * Points the inherited scene operations at LoveSceneTable_v by setting the table name right after
 * the parent constructor runs.
 */
package com.prirolia.database.operation;

import com.prirolia.database.VanhitchDBHelper;

/**
 * Reuses PriroliaOperationScene unchanged, pointing it at LoveSceneTable_v.
 */
public class PriroliaOperationLoveScene extends PriroliaOperationScene{

	public PriroliaOperationLoveScene(VanhitchDBHelper vanhitchDBHelper) {
		super(vanhitchDBHelper);
		this.setTable("LoveSceneTable_v");
	}

}
