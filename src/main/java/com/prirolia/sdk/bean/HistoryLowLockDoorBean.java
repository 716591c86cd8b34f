/*
 * Extends a HistoryLowBean row with four plain fields for one lock event; the setters store values
 * unchanged.
 */
package com.prirolia.sdk.bean;

/**
 * One door-lock history row: who (userID), how (operationType, operation) and the result.
 */
public class HistoryLowLockDoorBean extends HistoryLowBean {

	private String userID;
	/**
	 * operationType, operation and result are raw ints; this class gives no meaning to their
	 * values and checks no range.
	 */
	private int operationType;
	private int operation;
	private int result;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public int getOperationType() {
		return operationType;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
