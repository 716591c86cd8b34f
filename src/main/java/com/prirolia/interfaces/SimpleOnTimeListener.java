package com.prirolia.interfaces;

/**
 * Time picker callback with empty bodies: hour/minute, hour/minute/second or a start-end period.
 */
public abstract class SimpleOnTimeListener {
    public void callBack(int hour, int minute) {
    }

    public void callBack(int hour, int minute, int second) {
    }

    public void callBack(int startHour, int startMinute, int endHour, int endMinute) {
    }
}
