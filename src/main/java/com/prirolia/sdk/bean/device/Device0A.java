/*
 * Extends Device05 with five double readings for electricity, power, voltage, a correction
 * coefficient and current. These are plain values stored and returned unchanged by their
 * accessors. toString prints these readings, then fields reached through Device05 and above
 * (group, mode, temp, speed, adirect, mdirect, roomTemp, isOn, codeType), then the usual identity
 * fields.
 */
package com.prirolia.sdk.bean.device;

/**
 * 智能空调
 */
public class Device0A extends Device05{

    /**
     * All five readings default to 0.0. The class applies no scaling, unit conversion or use of
     * coeff; each setter stores its argument as given.
     */
    private double electricity; // 耗电量
    private double kw;// 功率
    private double voltage;// 电压
    private double coeff;// 校正参数
    private double ma;// 电流

    public double getElectricity() {
        return electricity;
    }

    public void setElectricity(double electricity) {
        this.electricity = electricity;
    }

    public double getKw() {
        return kw;
    }

    public void setKw(double kw) {
        this.kw = kw;
    }

    public double getVoltage() {
        return voltage;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    public double getCoeff() {
        return coeff;
    }

    public void setCoeff(double coeff) {
        this.coeff = coeff;
    }

    public double getMa() {
        return ma;
    }

    public void setMa(double ma) {
        this.ma = ma;
    }

    @Override
    public String toString() {
        // Relies on the inherited fields being visible from this package, so renaming or hiding
        // them in a superclass breaks this method.
        return "Device0A{" +
                "electricity=" + electricity +
                ", kw=" + kw +
                ", voltage=" + voltage +
                ", coeff=" + coeff +
                ", ma=" + ma +
                ", group=" + group +
                ", mode=" + mode +
                ", temp=" + temp +
                ", speed=" + speed +
                ", adirect=" + adirect +
                ", mdirect=" + mdirect +
                ", roomTemp=" + roomTemp +
                ", isOn=" + isOn +
                ", codeType=" + codeType +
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
