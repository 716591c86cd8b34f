/*
 * Alarm window bean extending the protocol JSONObject by its full name, held in Device's
 * alarmconfig list.
 */
package com.prirolia.protocol.object.device;

/**
 * An alarm window of a device: its type, start and end time "H:M", threshold and whether it is on.
 */
public class AlarmConfig extends com.prirolia.protocol.object.JSONObject {
    private String type;
    /**
     * start and end are Strings; nothing here parses them or checks that the window is ordered.
     */
    private String start;
    private String end;
    /**
     * threshold is a double, so values such as 25.5 keep their fraction.
     */
    private double threshold;
    private boolean enabled;

    public AlarmConfig() {
    }

    /**
     * type, start and end are adjacent Strings, so swapping them compiles without error.
     */
    public AlarmConfig(String type, String start, String end, double threshold, boolean enabled) {
        this.type = type;
        this.start = start;
        this.end = end;
        this.threshold = threshold;
        this.enabled = enabled;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        // Prints the double threshold with Java's default formatting, e.g. 30.0.
        return "AlarmConfig{" + "type:" + type + ", " + "start:" + start + ", " + "end:" + end + ", " + "threshold:" + threshold + ", " + "enabled:" + enabled + "}";
    }
}
