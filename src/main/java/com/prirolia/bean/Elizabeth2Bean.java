/*
 * Describes one row of the help list as independent properties: type chooses the layout, three
 * text slots carry what that layout shows, and the command, remark, respond and special fields
 * carry further values that this class never reads itself. Nothing here ties a type value to which
 * fields must be set, so unset Strings stay null, respondNum stays 0 and special stays false.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 伊丽莎白帮助页的一行: type picks the row layout, content..content3 its texts.
 */
public class Elizabeth2Bean implements Serializable {

    private int type;
    private String content;
    private String content2;
    private String content3;
    private String command;
    private String remarksOne;
    private String remarksTwo;
    /**
     * A plain count that is never checked against respondOne and respondTwo, so it may exceed the
     * two reply slots this class holds.
     */
    private int respondNum;
    private String respondOne;
    private String respondTwo;
    /**
     * Read through isSpecial, the usual boolean getter form, defaulting to false.
     */
    private boolean special;

    public Elizabeth2Bean() {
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

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getContent3() {
        return content3;
    }

    public void setContent3(String content3) {
        this.content3 = content3;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getRemarksOne() {
        return remarksOne;
    }

    public void setRemarksOne(String remarksOne) {
        this.remarksOne = remarksOne;
    }

    public String getRemarksTwo() {
        return remarksTwo;
    }

    public void setRemarksTwo(String remarksTwo) {
        this.remarksTwo = remarksTwo;
    }

    public int getRespondNum() {
        return respondNum;
    }

    public void setRespondNum(int respondNum) {
        this.respondNum = respondNum;
    }

    public String getRespondOne() {
        return respondOne;
    }

    public void setRespondOne(String respondOne) {
        this.respondOne = respondOne;
    }

    public String getRespondTwo() {
        return respondTwo;
    }

    public void setRespondTwo(String respondTwo) {
        this.respondTwo = respondTwo;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }
}
