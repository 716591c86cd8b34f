/*
 * A cloud answer holding several RemoteControl objects plus the error fields of BaseResult.
 */
package com.calvirio.sdk.model;

import java.util.List;

public class RemoteControlList extends BaseResult {

	private List<RemoteControl> list;

	public List<RemoteControl> getList() {
		return list;
	}
}
