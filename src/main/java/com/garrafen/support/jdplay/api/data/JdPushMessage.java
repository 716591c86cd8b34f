/*
 * Carries one pushed message: an id, a target package name and version with their condition
 * expressions, an action for that package, and the content. Nothing here evaluates the conditions
 * or checks the values. It only stores what callers set.
 */
package com.garrafen.support.jdplay.api.data;

/**
 * 推送消息
 */
public class JdPushMessage {

    /**
     * msgId: 消息id
     */
    int msgId;
    /**
     * packName: 包名
     */
    String packName;
    /**
     * packNameCond： 包名条件表达
     */
    String packNameCond;
    /**
     * packVer: 版本(int)
     */
    int packVer;
    /**
     * packVerCond: 版本条件表达
     */
    String packVerCond;
    /**
     * action: 目标包的action
     */
    String action;
    /**
     * content: 具体消息内容
     */
    String content;

    /**
     * Fields are package-private, so classes in this package can read or write them without these
     * accessors.
     */
    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getPackNameCond() {
        return packNameCond;
    }

    public void setPackNameCond(String packNameCond) {
        this.packNameCond = packNameCond;
    }

    public int getPackVer() {
        return packVer;
    }

    /**
     * The version is an int while its condition is a free-form string, and nothing links the two
     * here.
     */
    public void setPackVer(int packVer) {
        this.packVer = packVer;
    }

    public String getPackVerCond() {
        return packVerCond;
    }

    public void setPackVerCond(String packVerCond) {
        this.packVerCond = packVerCond;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
