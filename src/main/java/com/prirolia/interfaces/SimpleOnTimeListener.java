package com.prirolia.interfaces;

/**
 * Time picker callback with empty bodies: hour/minute, hour/minute/second, a start-end period or a
 * date with its time; cancel when the picker is closed without a choice.
 */
public abstract class SimpleOnTimeListener {
    public void callBack(int hour, int minute) {
    }

    public void callBack(int hour, int minute, int second) {
    }

    public void callBack(int startHour, int startMinute, int endHour, int endMinute) {
    }

    public void callBack(int year, int month, int day, int hour, int minute) {
    }

    public void cancel() {
    }
}
