/*
 * Holds one history row as a plain bean whose private fields Gson fills through the RowData
 * adapter in ProtocolUtils, which reads every row as a History. State rows use devdata and status,
 * while air-detector rows fill the five readings and the time fields. Fields absent from the JSON
 * keep Java defaults, so a missing reading shows as 0.0 and a missing devdata as null.
 */
package com.prirolia.protocol.history.object;

/**
 * One history row of a device: its state (devdata, status) and, for air detectors, the readings and the time they were taken.
 */
public class History extends RowData {
    /**
     * devdata is kept as a plain string; nothing in this class parses or checks it.
     */
    private String devdata;
    private int status;
    private String typeString;
    private float temp;
    private float humidity;
    private float pm25;
    private float ch2o;
    private float co2;
    private float voc;
    private int interval;
    private int hour;
    private int minute;

    /**
     * The no-argument constructor lets Gson create the object before it sets the fields from the
     * JSON.
     */
    public History() {
    }

    public String getDevdata() {
        return devdata;
    }

    public void setDevdata(String devdata) {
        this.devdata = devdata;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTypeString() {
        return typeString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public float getHumidity() {
        return humidity;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public float getPm25() {
        return pm25;
    }

    public void setPm25(float pm25) {
        this.pm25 = pm25;
    }

    public float getCh2o() {
        return ch2o;
    }

    public void setCh2o(float ch2o) {
        this.ch2o = ch2o;
    }

    public float getCo2() {
        return co2;
    }

    public void setCo2(float co2) {
        this.co2 = co2;
    }

    public float getVoc() {
        return voc;
    }

    public void setVoc(float voc) {
        this.voc = voc;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, giving the text that
        // ProtocolUtils.describeObject puts inside its braces for log lines.
        return "History{" + "devdata:" + devdata + ", " + "status:" + status + ", " + "typeString:" + typeString + ", " + "temp:" + temp + ", " + "humidity:" + humidity + ", " + "pm25:" + pm25 + ", " + "ch2o:" + ch2o + ", " + "co2:" + co2 + ", " + "voc:" + voc + ", " + "interval:" + interval + ", " + "hour:" + hour + ", " + "minute:" + minute + "}";
    }
}
