/*
 * Holds readings and settings for one device. These include room temperature, a learning code
 * group and type, on/off, mode, speed, sweep and target temperature with min and max limits, and
 * metering values for electricity, kw, voltage, coeff and ma. It also holds device and protection
 * temperatures, a nullable pilot lamp state and a price. Each accessor reads or writes one field
 * with no conversion, so any scaling, such as applying coeff to ma, is left to the caller.
 * toString prints the own fields and then some of the inherited BaseBean fields.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device2A extends BaseBean {
    /**
     * 三键
     */
    private String childType;

    private int roomTemp;
    /**
     * ===============红外空调字段
     */
    /**
     * 判断学习码是空调还是风扇类型组
     */
    private int codeGroup;//1.空调，2.风扇
    /**
     * 判断学习码类型
     */
    private int codeType;

    /**
     * op为0x01时，判断开和关
     */
    private boolean isOn;
    /**
     * op为0x03时，判断空调的模式（自动、风扇、制冷、抽湿、制热）或本设备红外学习码的模式
     */
    private int mode;
    /**
     * op为0x03时，判断空调的风速（自动、低、中、高）或本设备红外学习码的风速
     */
    private int speed;
    /**
     * op为0x03时，判断空调的扫风（关、上下、左右、全方位）或本设备红外学习码的扫风
     */
    private int sweep;
    /**
     * Stored as passed: setTemp does not keep it between minTemp and maxTemp, and those limits are
     * not checked against each other.
     */
    private int temp;
    /**
     * 空调采样的最低限温参数
     */
    private int minTemp;
    /**
     * 空调采样的最高限温参数
     */
    private int maxTemp;
    /**
     * 耗电
     */
    private double electricity;// 单位 度
    /**
     * 功率
     */
    private double kw;  // 单位  千瓦  kw
    /**
     * 电压
     */
    private double voltage;  // 单位  V
    /**
     * 电流系数
     */
    private double coeff;
    /**
     * 电流
     */
    private double ma;//  传值为11，表示电流测量值为11*电流系数 ma
    /**
     * 设备温度
     */
    private int deviceTemp;  // 传值为24，表示实际设备温度为24℃
    /**
     * 设置设备温度范围
     */
    private int protectionTemp; //设备过温保护温度
    /**
     * 指示灯状态
     */
    private Boolean pilotLamp;
    /**
     * 电费
     */
    private double price;


    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public int getRoomTemp() {
        return roomTemp;
    }

    public void setRoomTemp(int roomTemp) {
        this.roomTemp = roomTemp;
    }

    /**
     * Any int is accepted, not only the documented 1 and 2, and the default is 0 until set.
     */
    public int getCodeGroup() {
        return codeGroup;
    }

    public void setCodeGroup(int codeGroup) {
        this.codeGroup = codeGroup;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    /**
     * The boolean field isOn is exposed through isOn and setOn, so JavaBeans introspection names
     * the property on.
     */
    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getSweep() {
        return sweep;
    }

    public void setSweep(int sweep) {
        this.sweep = sweep;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }


    /**
     * The double metering fields default to 0.0, so an unset reading looks the same as a real
     * zero.
     */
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

    /**
     * Returns the raw transmitted count, not milliamps. For example, with ma 11 and coeff 0.5 the
     * current is 11 * 0.5 = 5.5 mA, a product this class never computes.
     */
    public double getMa() {
        return ma;
    }

    public void setMa(double ma) {
        this.ma = ma;
    }

    public int getDeviceTemp() {
        return deviceTemp;
    }

    public void setDeviceTemp(int deviceTemp) {
        this.deviceTemp = deviceTemp;
    }

    public int getProtectionTemp() {
        return protectionTemp;
    }

    public void setProtectionTemp(int protectionTemp) {
        this.protectionTemp = protectionTemp;
    }


    /**
     * Returns the boxed value, which is null until setPilotLamp gives it one. Assigning the result
     * to a primitive boolean unboxes it and throws NullPointerException while it is null.
     */
    public Boolean getPilotLamp() {
        return pilotLamp;
    }

    /**
     * Accepts null as a third state beside true and false; toString then prints pilotLamp=null.
     */
    public void setPilotLamp(Boolean pilotLamp) {
        this.pilotLamp = pilotLamp;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // Prints inherited type through netinfo plus sortidx, but not order, factorycode,
        // factorytype, factorysubtype or allowlocalscene, so those inherited values never appear
        // in this output.
        return "Device2A{" +
                "childType='" + childType + '\'' +
                ", roomTemp=" + roomTemp +
                ", codeGroup=" + codeGroup +
                ", codeType=" + codeType +
                ", temp=" + temp +
                ", isOn=" + isOn +
                ", mode=" + mode +
                ", speed=" + speed +
                ", sweep=" + sweep +
                ", minTemp=" + minTemp +
                ", maxTemp=" + maxTemp +
                ", electricity=" + electricity +
                ", kw=" + kw +
                ", voltage=" + voltage +
                ", coeff=" + coeff +
                ", ma=" + ma +
                ", deviceTemp=" + deviceTemp +
                ", protectionTemp=" + protectionTemp +
                ", pilotLamp=" + pilotLamp +
                ", price=" + price +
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
