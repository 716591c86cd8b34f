/*
 * Holds the settings of one device record on top of the shared fields it inherits from BaseBean,
 * through plain getters and setters. The values are integer control and light levels, three ints
 * named r, g and b, string codes for child type, function and drive address, three integer flags
 * and a status text. No setter checks its input, so callers own any validation and ordering. Ints
 * start at 0 and strings at null, except fixedData, which starts from a preset constant.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device2B extends BaseBean {

    /**
     * control and subControl are stored as given, so negative or out-of-range values pass straight
     * through.
     */
    private int control;
    private int subControl;
    private int whiteLight;
    private int yellowLight;
    /**
     * Declared in one statement, so all three ints start at 0 until set.
     */
    private int r, g, b;
    private String childType;
    /**
     * Every new instance starts with this preset constant. The setter can replace it with
     * anything, including null, and the getter then returns that value instead.
     */
    private String fixedData = "55AA4342434D44";
    private String functionCode;
    private String driveAddress;
    /**
     * The three flag ints below start at 0, and any int is accepted.
     */
    private int remoteControlFalg;
    private int codeFalg;
    private int emissionFalg;
    /**
     * Free text with no fixed set of values; it stays null until set.
     */
    private String status;

    public int getControl() {
        return control;
    }

    public void setControl(int control) {
        this.control = control;
    }

    public int getSubControl() {
        return subControl;
    }

    public void setSubControl(int subControl) {
        this.subControl = subControl;
    }

    public int getWhiteLight() {
        return whiteLight;
    }

    public void setWhiteLight(int whiteLight) {
        this.whiteLight = whiteLight;
    }

    public int getYellowLight() {
        return yellowLight;
    }

    public void setYellowLight(int yellowLight) {
        this.yellowLight = yellowLight;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public String getFixedData() {
        return fixedData;
    }

    public void setFixedData(String fixedData) {
        this.fixedData = fixedData;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getDriveAddress() {
        return driveAddress;
    }

    public void setDriveAddress(String driveAddress) {
        this.driveAddress = driveAddress;
    }

    public int getRemoteControlFalg() {
        return remoteControlFalg;
    }

    public void setRemoteControlFalg(int remoteControlFalg) {
        this.remoteControlFalg = remoteControlFalg;
    }

    public int getCodeFalg() {
        return codeFalg;
    }

    public void setCodeFalg(int codeFalg) {
        this.codeFalg = codeFalg;
    }

    public int getEmissionFalg() {
        return emissionFalg;
    }

    public void setEmissionFalg(int emissionFalg) {
        this.emissionFalg = emissionFalg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Builds debug text from this class's own fields plus the inherited sortidx only; the
        // other inherited fields are left out. Null strings appear as the text null inside the
        // quotes.
        return "Device2B{" +
                "childType='" + childType + '\'' +
                ", fixedData='" + fixedData + '\'' +
                ", functionCode='" + functionCode + '\'' +
                ", driveAddress='" + driveAddress + '\'' +
                ", whiteLight=" + whiteLight +
                ", yellowLight=" + yellowLight +
                ", r=" + r +
                ", g=" + g +
                ", b=" + b +
                ", remoteControlFalg=" + remoteControlFalg +
                ", codeFalg=" + codeFalg +
                ", emissionFalg=" + emissionFalg +
                ", status='" + status + '\'' +
                ", control=" + control +
                ", subControl=" + subControl +
                ", sortidx=" + sortidx +
                '}';
    }
}
