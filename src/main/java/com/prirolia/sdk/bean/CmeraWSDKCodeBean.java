/*
 * Carries four string values, ACT, ID, DT and WiFi, each stored and returned unchanged by its
 * getter and setter. There is no toString override, so printing an instance shows only the class
 * name and hash code.
 */
package com.prirolia.sdk.bean;

import java.io.Serializable;

public class CmeraWSDKCodeBean implements Serializable{

    private String ACT;
    private String ID;
    private String DT;
    private String WiFi;

    public String getACT() {
        return ACT;
    }

    public void setACT(String ACT) {
        this.ACT = ACT;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDT() {
        return DT;
    }

    public void setDT(String DT) {
        this.DT = DT;
    }

    public String getWiFi() {
        return WiFi;
    }

    public void setWiFi(String WiFi) {
        this.WiFi = WiFi;
    }
}
