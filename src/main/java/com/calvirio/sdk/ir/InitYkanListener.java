package com.calvirio.sdk.ir;

/** Start of the SDK; status 1 is success. */
public interface InitYkanListener {

	void onInitStart();

	void onInitFinish(int status, String errorMsg);
}
