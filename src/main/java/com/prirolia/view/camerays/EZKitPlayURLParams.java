/*
 * Carries the parts of a playback request as public mutable fields with no logic: URL pieces,
 * device, camera, time range and speed. videoLevel and type start at 1.
 */
package com.prirolia.view.camerays;

import java.util.Calendar;

public class EZKitPlayURLParams {
    public String url;
    public String scheme;
    public String protocol;
    public String host;
    public String deviceSerial;
    public int cameraNo;
    public boolean mute;
    public int videoLevel = 1;
    public int type = 1;
    public String verifyCode;
    public String vtdu;
    public String alarmId;
    public Calendar startTime;
    public Calendar endTime;
    public int recodeType;
    public String speed;
}
