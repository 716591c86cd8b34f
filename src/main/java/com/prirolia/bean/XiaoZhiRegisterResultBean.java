/*
 * Serializable wrapper holding a single XiaoZhiRegisterContentBean in content, null until set.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 小智注册的应答: the registered user.
 */
public class XiaoZhiRegisterResultBean implements Serializable {

    /**
     * Kept by reference, so changes to the held bean show through getContent.
     */
    private XiaoZhiRegisterContentBean content;

    public XiaoZhiRegisterResultBean() {
    }

    public XiaoZhiRegisterContentBean getContent() {
        return content;
    }

    public void setContent(XiaoZhiRegisterContentBean content) {
        this.content = content;
    }
}
