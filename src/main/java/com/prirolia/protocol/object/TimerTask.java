/*
 * Timer schedule bean extending JSONObject; values are stored as given, whether set through the
 * full constructor or the setters.
 */
package com.prirolia.protocol.object;

import java.util.List;

/**
 * A timer schedule: time of day, the seven days it runs on (Sunday first), repeat and enable flags.
 */
public class TimerTask extends JSONObject {
    private String id;
    /**
     * hour and minute are plain ints with no range check, so 24 or 60 would be kept as is.
     */
    private int hour;
    private int minute;
    /**
     * The list is held by reference, so later edits by the caller show here; nothing checks that
     * it has seven entries or is non-null.
     */
    private List<Boolean> day;
    private boolean repeated;
    private boolean enabled;

    public TimerTask() {
    }

    public TimerTask(String id, int hour, int minute, List<Boolean> day, boolean repeated, boolean enabled) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.day = day;
        this.repeated = repeated;
        this.enabled = enabled;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public List<Boolean> getDay() {
        return day;
    }

    public void setDay(List<Boolean> day) {
        this.day = day;
    }

    public boolean isRepeated() {
        return repeated;
    }

    public void setRepeated(boolean repeated) {
        this.repeated = repeated;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        // day prints through the list's own toString, e.g. [true, false, ...], or as null when
        // unset.
        return "TimerTask{" + "id:" + id + ", " + "hour:" + hour + ", " + "minute:" + minute + ", " + "day:" + day + ", " + "repeated:" + repeated + ", " + "enabled:" + enabled + "}";
    }
}
