/*
 * Holds a server-reported error as plain data: a numeric code, its text and a Detail, built empty
 * or from code and text with the detail added later by setDetail.
 */
package com.prirolia.protocol.object;

/**
 * The error the server reports in CMDFF: a code, its text and the detail it concerns.
 */
public class ProtocolException extends JSONObject {
    private int code;
    private String info;
    private Detail detail;

    public ProtocolException() {
    }

    /**
     * Leaves detail null, so toString prints "detail:null" until setDetail is called.
     */
    public ProtocolException(int code, String info) {
        this.code = code;
        this.info = info;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "ProtocolException{" + "code:" + code + ", " + "info:" + info + ", " + "detail:" + detail + "}";
    }
}
