/*
 * Connects a device control view to SweepFloorModel. initData finds the TranDevice in GlobalData
 * whose id matches the view's device id. refreshView decodes that device's hex devdata into view
 * calls for title, mode, errors, electricity, voice and fan. The command methods have the model
 * write a code into the same TranDevice and pass it to the view's Send. initData must run first so
 * that tranDevice is set, and because commands and status share devdata, a refresh does nothing
 * past the title until devdata holds at least 16 characters again.
 */
package com.prirolia.activities.sweepfloor.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirolia.activities.sweepfloor.model.SweepFloorModelImpl;
import com.prirolia.activities.sweepfloor.model.m.SweepFloorModel;
import com.prirolia.activities.sweepfloor.view.ISweepFloorView;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TypeTranslated;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SweepFloorPresenter
{
    private Context context;
    private ISweepFloorView iSweepFloorView;
    private SweepFloorModel iSweepFloorModel;

    /**
     * isFan and isVoice are set from the status bits in refreshView or through setFan/setVoice,
     * and setSweepFan/setSweepVoice send them as they stand.
     */
    boolean isFan = false;
    boolean isVoice = false;
    private String device_id;
    private TranDevice tranDevice;
    private Timer timer;
    /**
     * Set when a status reports mode 7, and cleared by refreshView once the error byte reads all
     * zeros.
     */
    private boolean isIntoErrorMode;
    private String[] types;
    private String[] typesDes;
    private List<View> views;

    /**
     * Each run sends the read-status command built from tranDevice. onDestroy cancels the task.
     */
    TimerTask task = new TimerTask()
    {
        public void run() {
            iSweepFloorView.Send(iSweepFloorModel.readStatus(tranDevice));
        }
    };

    public SweepFloorPresenter(Context context, ISweepFloorView iSweepFloorView) {
        this.context = context;
        this.iSweepFloorView = iSweepFloorView;
        this.iSweepFloorModel = new SweepFloorModelImpl();
    }

    public void init() {
    }

    /**
     * Uses the first matching entry and stops there. If no entry matches, tranDevice keeps its
     * earlier value. A null device id instead triggers initConnected and an error toast.
     */
    public void initData() {
        device_id = iSweepFloorView.getDeviceId_2();
        try {
            if (device_id != null) {
                // The loop runs under the list's own lock so the size and indexes stay consistent
                // while other code changes GlobalData. The cast throws ClassCastException if the
                // matching entry is not a TranDevice, and the catch below prints it.
                synchronized (GlobalData.getInfos()) {
                    for (int i = 0; i < GlobalData.getInfos().size(); i++) {
                        if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
                            tranDevice = (TranDevice) GlobalData.getInfos().get(i);
                            return;
                        }
                    }
                }

            } else {
                PublicCmdHelper.getInstance().initConnected();

                Util.showToast(context, context.getResources().getString(R.string.er0));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads devdata as hex byte pairs: characters 8-10 are the mode, 10-12 the error bits, 12-14
     * the voice and fan flags, and 14-16 the electricity. A type of 0 skips the mode switch but
     * still runs the error-clear check and the flag and electricity updates.
     */
    public void refreshView(int type) {
        if (tranDevice == null) {
            return;
        }
        iSweepFloorView.setTitle(tranDevice.getName());
        StringBuffer sb = new StringBuffer(tranDevice.getDevdata());
        // Strings shorter than 16 characters, such as a two-character command code written by the
        // model, stop the refresh here so that the substrings below stay in range.
        if (sb == null || "".equals(sb) || sb.length() < 16) {
            return;
        }
        if (tranDevice.isOnline()) {
            if (type != 0) {
                // The mode byte is parsed as hex and mapped to a view state and operation pair.
                // For example, "07" gives 7, which selects state 8 and operation 4 and then
                // decodes the error bits.
                int i = Integer.parseInt(sb.substring(8, 10), 16);
                switch (i) {
                    case 1:
                        iSweepFloorView.setState(2);
                        iSweepFloorView.setOperation(0);
                        System.out.println("扫地模式");
                        break;
                    case 2:
                        iSweepFloorView.setState(3);
                        iSweepFloorView.setOperation(1);
                        System.out.println("定点清扫");
                        break;
                    case 3:
                        iSweepFloorView.setState(6);
                        iSweepFloorView.setOperation(4);
                        System.out.println("遥控模式");
                        break;
                    case 4:
                        iSweepFloorView.setState(5);
                        iSweepFloorView.setOperation(3);
                        System.out.println("自动回充模式");
                        break;
                    case 5:
                        iSweepFloorView.setState(10);
                        iSweepFloorView.setOperation(4);
                        System.out.println("充电模式");
                        break;
                    case 6:
                        iSweepFloorView.setState(7);
                        iSweepFloorView.setOperation(4);
                        System.out.println("睡眠模式");
                        break;
                    case 7:
                        iSweepFloorView.setState(8);
                        iSweepFloorView.setOperation(4);
                        System.out.println("出错模式");
                        // The error byte is expanded to binary, and each '1' character becomes an
                        // error view in obtainErrorData.
                        String s1 = Tool_TypeTranslated.hexString2binaryString(sb.substring(10, 12));
                        setIsIntoErrorMode(true);
                        char[] chars = s1.toCharArray();
                        obtainErrorData(chars);
                        break;
                    case 8:
                        iSweepFloorView.setState(9);
                        iSweepFloorView.setOperation(4);
                        System.out.println("设置时间模式");
                        break;
                    case 9:
                        iSweepFloorView.setState(4);
                        iSweepFloorView.setOperation(2);
                        System.out.println("沿墙模式");
                        break;
                    // Mode 0 and any value above 9 fall here and show state 1 with operation -1.
                    default:
                        iSweepFloorView.setState(1);
                        iSweepFloorView.setOperation(-1);
                        System.out.println("待机模式");
                        break;
                }
            }

            // The error flag is cleared only once the error byte reads all zeros, and only then is
            // the debugging state shown.
            if (getIsIntoErrorMode()) {
                String s1 = Tool_TypeTranslated.hexString2binaryString(sb.substring(10, 12));
                if ("00000000".equals(s1)) {
                    setIsIntoErrorMode(false);
                    iSweepFloorView.showDebuggingState();
                }
            }


        } else {
            // An offline device shows state 0 with no operation, but electricity, voice and fan
            // are still read below.
            iSweepFloorView.setState(0);
            iSweepFloorView.setOperation(-1);
        }
        // The first binary character is the voice flag and the second is the fan flag. Any other
        // value than "1" counts as off.
        String binaryString = Tool_TypeTranslated.hexString2binaryString(sb.substring(12, 14));

        // Electricity is the last byte read as hex, so "64" gives 100.
        iSweepFloorView.setElectricity(Integer.parseInt(sb.substring(14, 16), 16));

        isVoice = binaryString.substring(0, 1).equals("1");
        isFan = binaryString.substring(1, 2).equals("1");
        iSweepFloorView.setVoice(isVoice);
        iSweepFloorView.setFan(isFan);
    }

    public void setIsIntoErrorMode(boolean isIntoErrorMode) {
        this.isIntoErrorMode = isIntoErrorMode;
    }

    public boolean getIsIntoErrorMode() {
        return isIntoErrorMode;
    }


    // Builds one error view for every bit set in the error byte.
    private void obtainErrorData(char[] chars) {
        // The two string arrays are loaded once and reused, and they are indexed by bit position.
        if (types == null) {
            types = context.getResources().getStringArray(R.array.error_mode_type);
        }

        if (typesDes == null) {
            typesDes = context.getResources().getStringArray(R.array.error_mode_type_des);
        }

        // The list is reused and cleared on every call, so the view receives only the errors from
        // the current status. It is passed on even when empty.
        if (views == null) {
            views = new ArrayList<>();
        } else {
            views.clear();
        }
        // Bit positions 5, 6 and 7 never produce a view. For example, "10010100" yields views for
        // positions 0 and 3 only.
        for (int i = 0; i < chars.length; i++) {
            if ('1' == chars[i]) {
                if (i != 7 && i != 6 && i != 5) {
                    View inflate = LayoutInflater.from(context).inflate(R.layout.view_sweepfloor_error_state, null);
                    ((TextView) inflate.findViewById(R.id.tv_title)).setText(types[i]);
                    ((TextView) inflate.findViewById(R.id.tv_content)).setText(typesDes[i]);
                    views.add(inflate);
                }
            }
        }
        iSweepFloorView.showErrorState(views);
    }

    public void setPower() {
        iSweepFloorView.Send(iSweepFloorModel.power(tranDevice));
    }

    public void setAutoClean() {
        iSweepFloorView.Send(iSweepFloorModel.autoClean(tranDevice));
    }

    public void setPartClean() {
        iSweepFloorView.Send(iSweepFloorModel.partClean(tranDevice));
    }

    public void setEdgeClean() {
        iSweepFloorView.Send(iSweepFloorModel.edgeClean(tranDevice));
    }

    public void setRechargeClean() {
        iSweepFloorView.Send(iSweepFloorModel.recharge(tranDevice));
    }


    public void setLeft() {
        iSweepFloorView.Send(iSweepFloorModel.left(tranDevice));
    }

    public void setRight() {
        iSweepFloorView.Send(iSweepFloorModel.right(tranDevice));
    }

    public void setRont() {
        iSweepFloorView.Send(iSweepFloorModel.ront(tranDevice));
    }

    public void setAfter() {
        iSweepFloorView.Send(iSweepFloorModel.after(tranDevice));
    }


    /**
     * Sends the current isFan value. setFan or the last refreshView determines whether this is on
     * or off, and voice works the same way below.
     */
    public void setSweepFan() {
        iSweepFloorView.Send(iSweepFloorModel.fan(tranDevice, isFan));
    }

    public void setSweepVoice() {
        iSweepFloorView.Send(iSweepFloorModel.voice(tranDevice, isVoice));
    }

    public void setTime() {
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar counts Sunday as 1, so subtracting 1 gives 0 for Sunday through 6 for Saturday,
        // which is within the model's 0..6 range.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        iSweepFloorView.Send(iSweepFloorModel.setTime(tranDevice, week, hour, minute));

        // The success toast depends only on the online flag at the moment of sending, not on any
        // reply from the device.
        if (tranDevice.isOnline()) {
            Util.showToast(context, context.getResources().getString(R.string.time_calibration_successful));
        }
    }

    /**
     * Cancels and drops both the timer and the task, and the null checks make a repeated call do
     * nothing.
     */
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public boolean isFan() {
        return isFan;
    }

    public void setFan(boolean fan) {
        isFan = fan;
    }

    public boolean isVoice() {
        return isVoice;
    }

    public void setVoice(boolean voice) {
        isVoice = voice;
    }
}
