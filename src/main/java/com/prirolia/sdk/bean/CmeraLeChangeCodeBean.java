/*
 * Holds three string values, SN, DT and RC, behind plain getters and setters that store and return
 * them unchanged. Its toString prints each value inside single quotes, so an unset value shows as
 * 'null'.
 */
package com.prirolia.sdk.bean;

import java.io.Serializable;

public class CmeraLeChangeCodeBean implements Serializable {

    private String SN;
    private String DT;
    private String RC;

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getDT() {
        return DT;
    }

    public void setDT(String DT) {
        this.DT = DT;
    }

    public String getRC() {
        return RC;
    }

    public void setRC(String RC) {
        this.RC = RC;
    }

    @Override
    public String toString() {
        return "CmeraLeChangeCodeBean{" +
                "SN='" + SN + '\'' +
                ", DT='" + DT + '\'' +
                ", RC='" + RC + '\'' +
                '}';
    }
}
