package com.prirolia.bean;

import java.io.Serializable;

/**
 * 语音对话的一条: type 0 is what the user said, any other type is the reply.
 * The old screens keep the text in data, the new ones in content.
 */
public class VoiceBean implements Serializable {

    private int type;
    private String content;
    private String data;

    public VoiceBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
