// Stand-in for Ezviz EZOpenSDK's com.videogo.openapi.bean.EZDeviceRecordFile (vendor SDK, not served by any registry).
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class EZDeviceRecordFile implements Parcelable {

    private Calendar startTime;
    private Calendar stopTime;

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }

    public EZDeviceRecordFile() {
    }

    protected EZDeviceRecordFile(Parcel in) {
        startTime = readCalendar(in);
        stopTime = readCalendar(in);
    }

    private static Calendar readCalendar(Parcel in) {
        long millis = in.readLong();
        if (millis < 0) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime == null ? -1 : startTime.getTimeInMillis());
        dest.writeLong(stopTime == null ? -1 : stopTime.getTimeInMillis());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EZDeviceRecordFile> CREATOR = new Creator<EZDeviceRecordFile>() {
        @Override
        public EZDeviceRecordFile createFromParcel(Parcel in) {
            return new EZDeviceRecordFile(in);
        }

        @Override
        public EZDeviceRecordFile[] newArray(int size) {
            return new EZDeviceRecordFile[size];
        }
    };
}
