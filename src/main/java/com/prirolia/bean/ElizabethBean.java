/*
 * Holds one record: an integer id, a command string, two respond strings, two remarks strings, a
 * respond count and a special flag, each reached only through getters and setters that do no
 * checks.
 */
package com.prirolia.bean;

public class ElizabethBean {
	private int id;
	private String command;
	private String respondOne;
	private String respondTwo;
	private String remarksOne;
	private String remarksTwo;
	/**
	 * Package-private rather than private, so classes in this package can read or write it
	 * directly; nothing here ties its value to how many respond strings are set.
	 */
	int respondNum;
	boolean isSpecial;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCommand() {
		return command;
	}
	public void setCommand(String command) {
		this.command = command;
	}
	public String getRespondOne() {
		return respondOne;
	}
	public void setRespondOne(String respondOne) {
		this.respondOne = respondOne;
	}
	public String getRespondTwo() {
		return respondTwo;
	}
	public void setRespondTwo(String respondTwo) {
		this.respondTwo = respondTwo;
	}
	public int getRespondNum() {
		return respondNum;
	}
	public void setRespondNum(int respondNum) {
		this.respondNum = respondNum;
	}
	public String getRemarksOne() {
		return remarksOne;
	}
	public void setRemarksOne(String remarksOne) {
		this.remarksOne = remarksOne;
	}
	public boolean isSpecial() {
		return isSpecial;
	}
	public void setSpecial(boolean isSpecial) {
		this.isSpecial = isSpecial;
	}
	public String getRemarksTwo() {
		return remarksTwo;
	}
	public void setRemarksTwo(String remarksTwo) {
		this.remarksTwo = remarksTwo;
	}
	
}
