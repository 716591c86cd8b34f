/*
 * Groups an appId, rootId and protocolVersion with a nested content bean into one Serializable
 * object.
 */
package com.prirolia.bean;

import java.io.Serializable;

public class XiaoZhiRegisterBean implements Serializable {
	
	
	String appId;
	String rootId;
	String protocolVersion;
	/**
	 * When this bean is written with Java serialization, a non-null content must also be
	 * Serializable, or writing throws NotSerializableException.
	 */
	XiaoZhiRegisterContentBean content;
	
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getRootId() {
		return rootId;
	}
	public void setRootId(String rootId) {
		this.rootId = rootId;
	}
	public String getProtocolVersion() {
		return protocolVersion;
	}
	public void setProtocolVersion(String protocolVersion) {
		this.protocolVersion = protocolVersion;
	}
	public XiaoZhiRegisterContentBean getContent() {
		return content;
	}
	public void setContent(XiaoZhiRegisterContentBean content) {
		this.content = content;
	}
	
	

}
