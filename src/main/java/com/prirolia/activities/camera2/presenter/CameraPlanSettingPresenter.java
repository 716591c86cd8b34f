/*
 * Edits one time plan in a camera's recording or motion-detection schedule and writes the whole
 * plan list back through the model. For an existing plan, init unpacks the view's packed int into
 * start minutes, end minutes and weekday flags and fills the view; a new plan starts at 00:00 with
 * no delete button. save packs the chosen times and days into one int and stores it at the view's
 * position in the view's plan list, while delete removes that entry instead. Both then call
 * saveVideo for type 0 or saveDetection otherwise, and close the view with the list.
 */
package com.prirolia.activities.camera2.presenter;

import android.content.Context;

import com.prirolia.activities.camera2.model.ICameraPlanSettingModelImpl;
import com.prirolia.activities.camera2.model.m.ICameraPlanSettingModel;
import com.prirolia.activities.camera2.view.ICameraPlanSettingView;
import com.prirolia.camera_config.SensorTimeUtil;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeSet;

public class CameraPlanSettingPresenter {

    Context context;
    ICameraPlanSettingView iCameraPlanSettingView;
    ICameraPlanSettingModel iCameraPlanSettingModel;
    /**
     * Weekday indices chosen in the view. init creates a descending set, but save replaces it with
     * the view's own set via getWeek before reading it.
     */
    TreeSet<Integer> dateset;
    /**
     * Start and end minutes as computed by the last call to save.
     */
    int passStartTime,passEndTime;
    public CameraPlanSettingPresenter(Context context, ICameraPlanSettingView iCameraPlanSettingView) {

        this.context = context;
        this.iCameraPlanSettingView = iCameraPlanSettingView;
        iCameraPlanSettingModel = new ICameraPlanSettingModelImpl();
    }

    /**
     * Start and end minutes decoded from an existing plan; they stay 0 for a new plan.
     */
    int bStarttime, bEndTime;

    public void init() {
        if (iCameraPlanSettingView.isNew()) {
            iCameraPlanSettingView.setStartTime("00:00");
            iCameraPlanSettingView.setEndTime("00:00");
            iCameraPlanSettingView.hideDeleteBtn();
        } else {
            // Plan value: bits 0-10 start minute, bits 12-22 end minute, bits 24-30 week days
            bStarttime = iCameraPlanSettingView.getValue() & 0x7ff;
            // Masking with 0x7ff keeps 11 bits, which is enough for 0 to 1440 minutes. For
            // example, a start of 480 and an end of 1020 decode to 08:00 and 17:00.
            bEndTime = (iCameraPlanSettingView.getValue() >> 12) & 0x7ff;
            setTime();

            iCameraPlanSettingView.showDeleteBtn();
            // The pickers get hours and minutes split from the minute counts, so 545 gives hour 9
            // and minute 5.
            iCameraPlanSettingView.setStartHour(getTimeHour(bStarttime));
            iCameraPlanSettingView.setStartMinute(getTimeMinute(bStarttime));
            iCameraPlanSettingView.setEndtHour(getTimeHour(bEndTime));
            iCameraPlanSettingView.setEndtMinute(getTimeMinute(bEndTime));
            getWeekPlan(iCameraPlanSettingView.getValue());
        }
        // Orders larger indices first, because the comparator returns -1 when lhs is greater.
        dateset = new TreeSet<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                if (lhs > rhs) {
                    return -1;
                } else if (lhs == rhs)
                    return 0;
                else return 1;
            }
        });
    }

    /**
     * Refreshes the start label from the picker values.
     */
    public void setStartTimer() {
        iCameraPlanSettingView.setStartTime(getTime2(iCameraPlanSettingView.getStartHour(), iCameraPlanSettingView.getStartMinute()));
    }

    /**
     * Refreshes the end label from the picker values.
     */
    public void setEndTimer() {
        iCameraPlanSettingView.setEndTime(getTime2(iCameraPlanSettingView.getEndHour(), iCameraPlanSettingView.getEndMinute()));
    }

    public void setTime() {

        iCameraPlanSettingView.setStartTime(getTime(bStarttime));
        iCameraPlanSettingView.setEndTime(getTime(bEndTime));

    }

    /**
     * Reads bits 24 to 30 one at a time. Bit 24 drives view day 6, and bits 25 to 30 drive days 0
     * to 5, so a value with only bit 25 set checks day 0 alone. Every day is set explicitly, which
     * clears the days whose bit is 0.
     */
    private void getWeekPlan(int value) {
        for (int i = 24; i < 31; i++) {
            int was = (value >> i) & 0x1;
            switch (i) {
                case 24:
                    if (was == 1) {
                        iCameraPlanSettingView.setWeekPlan(6, true);
                    } else {
                        iCameraPlanSettingView.setWeekPlan(6, false);
                    }
                    break;
                case 25:
                    if (was == 1) {
                        iCameraPlanSettingView.setWeekPlan(0, true);
                    } else {
                        iCameraPlanSettingView.setWeekPlan(0, false);
                    }

                    break;
                case 26:
                    if (was == 1) {
                        iCameraPlanSettingView.setWeekPlan(1, true);
                    } else {
                        iCameraPlanSettingView.setWeekPlan(1, false);
                    }
                    break;
                case 27:
                    if (was == 1) {
                        iCameraPlanSettingView.setWeekPlan(2, true);
                    } else {
                        iCameraPlanSettingView.setWeekPlan(2, false);
                    }
                    break;
                case 28:
                    if (was == 1) {
                        iCameraPlanSettingView.setWeekPlan(3, true);
                    } else {
                        iCameraPlanSettingView.setWeekPlan(3, false);
                    }
                    break;
                case 29:
                    if (was == 1) {
                        iCameraPlanSettingView.setWeekPlan(4, true);
                    } else {
                        iCameraPlanSettingView.setWeekPlan(4, false);
                    }
                    break;
                case 30:
                    if (was == 1) {
                        iCameraPlanSettingView.setWeekPlan(5, true);
                    } else {
                        iCameraPlanSettingView.setWeekPlan(5, false);
                    }
                    break;
            }

        }
    }

    public void getWeek() {
        dateset = iCameraPlanSettingView.getWeek();
    }

    public void save() {

        // SensorTimeUtil turns the picker hour and minute into the minute count used in the packed
        // value.
        passStartTime = SensorTimeUtil.getPassMinutes(iCameraPlanSettingView.getStartHour(), iCameraPlanSettingView.getStartMinute());
        passEndTime = 0;
        int hour = iCameraPlanSettingView.getEndHour();
        int min = iCameraPlanSettingView.getEndMinute();
        // An end of 00:00 is taken as 24:00, so a plan from 08:00 to 00:00 runs to the end of the
        // day instead of ending before it starts.
        if (hour == 0 && min == 0) {
            passEndTime = SensorTimeUtil.getPassMinutes(24, 0);
        } else {
            passEndTime = SensorTimeUtil.getPassMinutes(hour, min);
        }
        getWeek();
        // With no day chosen, only a toast is shown: nothing is saved and the view stays open.
        if (dateset.size() == 0) {
            Util.showToast(context, context.getResources().getString(R.string.please_select_week));
            return;
        }
        // Each chosen day index is passed to SensorTimeUtil.replaceIndex as position 6 minus the
        // index, so day 0 maps to position 6 and day 6 maps to position 0.
        String week = "0000000";
        if (dateset.size() != 0) {
            for (Integer integer : dateset) {
                week = SensorTimeUtil.replaceIndex(6 - integer, week);
            }
        }
        // SensorTimeUtil combines the end and start minutes, a leading "0" and the week string
        // into one string, which is then parsed into the plan int.
        String a_time = SensorTimeUtil.getMinutesString(passEndTime, passStartTime);
        String a = SensorTimeUtil.get2Strings("0", week, a_time);
        int result = SensorTimeUtil.string32toInt(a);

        ArrayList<Integer> result_ints = iCameraPlanSettingView.getDatas_result();

        // Overwrites the slot at the view's position in the view's own list. The position must lie
        // inside the list, or set throws IndexOutOfBoundsException.
        result_ints.set(iCameraPlanSettingView.getPoistion(), result);

        // Type 0 selects the video schedule and any other type selects the detection schedule; in
        // both cases the full list is saved, not just this plan.
        if (iCameraPlanSettingView.getType() == 0) {
            iCameraPlanSettingModel.saveVideo(iCameraPlanSettingView.getUID(), result_ints, iCameraPlanSettingView.getSwitchBean());
        } else {
            iCameraPlanSettingModel.saveDetection(iCameraPlanSettingView.getUID(), result_ints, iCameraPlanSettingView.getSwitchBean());
        }
        iCameraPlanSettingView.close(result_ints);

    }

    public void delete() {
        ArrayList<Integer> result_ints = iCameraPlanSettingView.getDatas_result();
        // Removes this plan's entry, then appends -1 so the list keeps the length it had before
        // the removal.
        result_ints.remove(iCameraPlanSettingView.getPoistion());
        result_ints.add(-1);
        if (iCameraPlanSettingView.getType() == 0) {
            iCameraPlanSettingModel.saveVideo(iCameraPlanSettingView.getUID(), result_ints, iCameraPlanSettingView.getSwitchBean());
        } else {
            iCameraPlanSettingModel.saveDetection(iCameraPlanSettingView.getUID(), result_ints, iCameraPlanSettingView.getSwitchBean());
        }
        iCameraPlanSettingView.close(result_ints);
    }

    /**
     * Returns the minutes past the full hour, so 545 gives 5.
     */
    private int getTimeMinute(int time) {
        if (time < 60) {
            return time;
        } else {
            int hour = time / 60;
            return time - hour * 60;
        }


    }

    /**
     * Returns whole hours, so 545 gives 9 and anything under 60 gives 0.
     */
    private int getTimeHour(int time) {
        if (time < 60) {
            return 0;
        } else {
            return time / 60;
        }
    }

    /**
     * Formats minutes as HH:MM with zero padding, so 545 gives "09:05" and 1440 gives "24:00".
     */
    private String getTime(int time) {
        if (time < 60) {
            if (time < 10) {
                return "00:0" + time;
            } else {
                return "00:" + time;
            }
        } else {
            int hour = time / 60;
            int minute = time - hour * 60;
            if (hour < 10 && minute < 10) {
                return "0" + hour + ":0" + minute;
            } else if (hour > 9 && minute < 10) {
                return hour + ":0" + minute;
            } else if (hour < 10 && minute > 9) {
                return "0" + hour + ":" + minute;
            } else {
                return hour + ":" + minute;
            }
        }
    }

    /**
     * Applies the same padding to an hour and minute given separately, so 7 and 30 give "07:30".
     */
    private String getTime2(int hour, int minute) {
        if (hour < 10 && minute < 10) {
            return "0" + hour + ":0" + minute;
        } else if (hour > 9 && minute < 10) {
            return hour + ":0" + minute;
        } else if (hour < 10 && minute > 9) {
            return "0" + hour + ":" + minute;
        } else {
            return hour + ":" + minute;
        }
    }
}
