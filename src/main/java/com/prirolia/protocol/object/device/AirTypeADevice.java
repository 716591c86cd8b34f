/*
 * Air conditioner device with type code 10 that also carries five power-metering readings as float
 * fields. Each reading is set and read through its own accessor pair, and toString appends them
 * all to the parent's text.
 */
package com.prirolia.protocol.object.device;

/**
 * 10号的空调，功率计量
 * 
 */
public class AirTypeADevice extends AirDevice {
    private float ttpower;//总耗电
    private float kw;//功率
    private float voltage;//电压
    private float coeff;//功率因数
    private float current;//电流

    public float getTtpower() {
        return ttpower;
    }

    public void setTtpower(float ttpower) {
        this.ttpower = ttpower;
    }

    public float getKw() {
        return kw;
    }

    public void setKw(float kw) {
        this.kw = kw;
    }

    public float getVoltage() {
        return voltage;
    }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
    }

    public float getCoeff() {
        return coeff;
    }

    public void setCoeff(float coeff) {
        this.coeff = coeff;
    }

    public float getCurrent() {
        return current;
    }

    public void setCurrent(float current) {
        this.current = current;
    }

    /**
     * Only the type is set here; every reading stays 0.0 until its setter runs.
     */
    public AirTypeADevice() {
        setType(10);
    }

    @Override
    public String toString() {
        // Unset readings print as 0.0, since float fields default to zero.
        return "(" + super.toString() + ", ttpower:" + ttpower + ", kw:" + kw + ", voltage:" + voltage + ", coeff:" + coeff + ", current:" + current + ")";
    }
}
