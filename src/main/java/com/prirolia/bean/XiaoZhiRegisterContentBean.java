/*
 * Serializable holder of twelve String fields describing one registered user, each behind a plain
 * getter and setter; XiaoZhiRegisterResultBean holds one in its content field. Every value, times,
 * type and status included, stays a String, so nothing is parsed or checked here and each reads
 * back exactly as set. Unset fields are null.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 小智注册的用户内容, sent in the request and returned in the reply.
 */
public class XiaoZhiRegisterContentBean implements Serializable {

    private String id;
    private String mobile;
    private String origin;
    /**
     * Plain text with no transient marker, so it is serialized with the rest of the bean; saltStr
     * and passWordStr are separate fields, and none of the three is derived from another here.
     */
    private String password;
    private String ofLoginName;
    private String email;
    /**
     * createTime and regTime are independent strings; no format or ordering check ties them.
     */
    private String createTime;
    private String regTime;
    /**
     * No constants or checks here limit the text in type or status.
     */
    private String type;
    private String status;
    private String saltStr;
    private String passWordStr;

    public XiaoZhiRegisterContentBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOfLoginName() {
        return ofLoginName;
    }

    public void setOfLoginName(String ofLoginName) {
        this.ofLoginName = ofLoginName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSaltStr() {
        return saltStr;
    }

    public void setSaltStr(String saltStr) {
        this.saltStr = saltStr;
    }

    public String getPassWordStr() {
        return passWordStr;
    }

    public void setPassWordStr(String passWordStr) {
        this.passWordStr = passWordStr;
    }
}
