/*
 * A Gson-read entry of MatchRemoteControlResult.rs; rcCommand maps each key name to its KeyCode.
 */
package com.calvirio.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/** A remote that may fit the chosen brand and type, with the keys used to test it. */
public class MatchRemoteControl implements Serializable {

	private String rid;
	private String rmodel;
	private int version;
	private int zip;
	/**
	 * Gson fills orderNo from the JSON field order_no and rcCommand below from rc_command.
	 */
	@SerializedName("order_no")
	private String orderNo;
	@SerializedName("rc_command")
	private HashMap<String, KeyCode> rcCommand;

	public String getRid() {
		return rid;
	}

	public String getRmodel() {
		return rmodel;
	}

	public int getVersion() {
		return version;
	}

	public int getZip() {
		return zip;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public HashMap<String, KeyCode> getRcCommand() {
		return rcCommand;
	}

	/**
	 * Prints only rid, rmodel, version and zip, leaving out the order number and the key map.
	 */
	@Override
	public String toString() {
		return "MatchRemoteControl{rid=" + rid + ", rmodel=" + rmodel + ", version=" + version + ", zip=" + zip + "}";
	}
}
