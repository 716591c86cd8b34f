package com.prirolia.bean;

import java.io.Serializable;

/**
 * 小智注册的应答 with errorCode "0004": content is the encrypted user id.
 */
public class XiaoZhiRegisterErrorResultBean implements Serializable {

    private String content;

    public XiaoZhiRegisterErrorResultBean() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
