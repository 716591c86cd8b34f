/*
 * Extends the log record with two int alarm values, which default to 0 when unset.
 */
package com.prirolia.sdk.bean;

public class HistoryLowSafeBean extends HistoryLowBean {

    private int alarmOperation;
    private int alarmResult;

    public int getAlarmOperation() {
        return alarmOperation;
    }

    public void setAlarmOperation(int alarmOperation) {
        this.alarmOperation = alarmOperation;
    }

    public int getAlarmResult() {
        return alarmResult;
    }

    public void setAlarmResult(int alarmResult) {
        this.alarmResult = alarmResult;
    }

    @Override
    public String toString() {
        // Prints only alarmOperation and alarmResult. The inherited log fields are not included
        // and must be read through the HistoryLowBean getters.
        return "HistoryLowSafeBean{" +
                "alarmOperation=" + alarmOperation +
                ", alarmResult=" + alarmResult +
                '}';
    }
}
