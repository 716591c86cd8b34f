/*
 * Plain data holder for one device type. It carries warm-one, warm-two, ventilation, blow and
 * light as pairs of booleans, each a setting plus a matching ...State flag, along with
 * overheat-protection and factory-reset flags and three integer temperature values. Fields change
 * only through their getters and setters; no method checks ranges or keeps one field consistent
 * with another. toString adds a subset of the fields inherited from BaseBean.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device27 extends BaseBean {


    /**
     * Defaults to 0 until set. No value is validated here.
     */
    private int codeType;
    private String childType;
    /**
     * Each of these five booleans pairs with a ...State flag declared below; this class never
     * syncs the two, so callers must set both when needed.
     */
    private boolean warmOne;
    private boolean warmTwo;
    private boolean ventilation;
    private boolean blow;
    private boolean light;
    private boolean warmOneState;
    /**
     * Named with a capital W, unlike its sibling fields. isWarmTwoState and setWarmTwoState still
     * map to it, and toString prints it under the label WarmTwoState.
     */
    private boolean WarmTwoState;
    private boolean ventilationState;
    private boolean blowState;
    private boolean lightState;
    private boolean averheatedProtect;// 过热保护
    private boolean restoreFactorySet;// 恢复出厂设置
    /**
     * The three temperature ints default to 0 and accept any int, including negatives; no unit is
     * enforced here.
     */
    private int ambientTemperature;//环境温度
    private int temp;//实时温度
    private int emperatureLimit;//温度上限

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public boolean isWarmOne() {
        return warmOne;
    }

    public void setWarmOne(boolean warmOne) {
        this.warmOne = warmOne;
    }

    public boolean isWarmTwo() {
        return warmTwo;
    }

    public void setWarmTwo(boolean warmTwo) {
        this.warmTwo = warmTwo;
    }

    public boolean isVentilation() {
        return ventilation;
    }

    public void setVentilation(boolean ventilation) {
        this.ventilation = ventilation;
    }

    public boolean isBlow() {
        return blow;
    }

    public void setBlow(boolean blow) {
        this.blow = blow;
    }

    public boolean isLight() {
        return light;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    public boolean isWarmOneState() {
        return warmOneState;
    }

    public void setWarmOneState(boolean warmOneState) {
        this.warmOneState = warmOneState;
    }

    public boolean isWarmTwoState() {
        return WarmTwoState;
    }

    /**
     * Needs no this qualifier, because the field name differs in case from the parameter.
     */
    public void setWarmTwoState(boolean warmTwoState) {
        WarmTwoState = warmTwoState;
    }

    public boolean isVentilationState() {
        return ventilationState;
    }

    public void setVentilationState(boolean ventilationState) {
        this.ventilationState = ventilationState;
    }

    public boolean isBlowState() {
        return blowState;
    }

    public void setBlowState(boolean blowState) {
        this.blowState = blowState;
    }

    public boolean isLightState() {
        return lightState;
    }

    public void setLightState(boolean lightState) {
        this.lightState = lightState;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getAmbientTemperature() {
        return ambientTemperature;
    }

    public void setAmbientTemperature(int ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

    public boolean isAverheatedProtect() {
        return averheatedProtect;
    }

    public void setAverheatedProtect(boolean averheatedProtect) {
        this.averheatedProtect = averheatedProtect;
    }

    public boolean isRestoreFactorySet() {
        return restoreFactorySet;
    }

    public void setRestoreFactorySet(boolean restoreFactorySet) {
        this.restoreFactorySet = restoreFactorySet;
    }


    /**
     * Getter and setter keep the field's spelling, so the bean property is emperatureLimit.
     */
    public int getEmperatureLimit() {
        return emperatureLimit;
    }

    public void setEmperatureLimit(int emperatureLimit) {
        this.emperatureLimit = emperatureLimit;
    }


    /**
     * Unlike Device26 and Device29, this output leaves out the inherited order and factory fields
     * and ends with sortidx.
     */
    @Override
    public String toString() {
        return "Device27{" +
                "codeType=" + codeType +
                ", childType='" + childType + '\'' +
                ", warmOne=" + warmOne +
                ", warmTwo=" + warmTwo +
                ", ventilation=" + ventilation +
                ", blow=" + blow +
                ", light=" + light +
                ", warmOneState=" + warmOneState +
                ", WarmTwoState=" + WarmTwoState +
                ", ventilationState=" + ventilationState +
                ", blowState=" + blowState +
                ", lightState=" + lightState +
                ", averheatedProtect=" + averheatedProtect +
                ", restoreFactorySet=" + restoreFactorySet +
                ", ambientTemperature=" + ambientTemperature +
                ", temp=" + temp +
                ", emperatureLimit=" + emperatureLimit +
                ", type=" + type +
                ", sn='" + sn + '\'' +
                ", pid='" + pid + '\'' +
                ", place='" + place + '\'' +
                ", name='" + name + '\'' +
                ", groupid='" + groupid + '\'' +
                ", subtype=" + subtype +
                ", iscenter=" + iscenter +
                ", online=" + online +
                ", power=" + power +
                ", netinfo=" + netinfo +
                ", sortidx=" + sortidx +
                '}';
    }
}
