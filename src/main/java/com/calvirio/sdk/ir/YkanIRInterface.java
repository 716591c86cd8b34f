package com.calvirio.sdk.ir;

/** The calls of the IR-code cloud; pcode is the IR blaster's id (its MAC), or null. */
public interface YkanIRInterface {

	String init();

	void getDeviceType(String pcode, YKanHttpListener listener);

	void getBrandsByType(String pcode, int type, YKanHttpListener listener);

	void getRemoteMatched(String pcode, int brand_id, int type, YKanHttpListener listener);

	void getRemoteDetails(String pcode, String r, YKanHttpListener listener);

	void oneKeyMatched(String pcode, String r, String t, String bid, String cmp_key, YKanHttpListener listener);
}
