/*
 * One remote as a cloud answer: Gson fills rcCommand from rc_command, key name to KeyCode, and as
 * a BaseResult it can carry an error instead.
 */
package com.calvirio.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/** A remote with all its keys. */
public class RemoteControl extends BaseResult {

	private String rid;
	private int version;
	private int zip;
	@SerializedName("rc_command")
	private HashMap<String, KeyCode> rcCommand;

	public String getRid() {
		return rid;
	}

	public int getVersion() {
		return version;
	}

	public int getZip() {
		return zip;
	}

	public HashMap<String, KeyCode> getRcCommand() {
		return rcCommand;
	}
}
