package com.prirolia.sdk.event;

/**
 * What the SDK posts on the default EventBus for every server or gateway reply: type is the
 * reply's number (for example 3 login, 5 device list, 9 control result) and obj its content.
 */
public class ResultEvent {

	private int type;
	private Object obj;

	public ResultEvent() {
	}

	public ResultEvent(int type, Object obj) {
		this.type = type;
		this.obj = obj;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
