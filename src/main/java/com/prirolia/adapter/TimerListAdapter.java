/*
 * Shows a device's timers in a RecyclerView, with one extra trailing row that opens the timer
 * editor to add a new timer. Each timer row converts the stored hour and minute through
 * Utils.getTimeZone and picks a background by hour. It describes the repeat days with repeatedDat
 * and lays out the DeviceTimerStateUtil state strings over two lines. Toggling a row's switch
 * flips the timer's enabled flag and sends a CMD20_ModifyTimer through the shared PublicCmdHelper,
 * or starts a reconnect when it is not connected. Tapping a row opens Timer_CommonActivity with
 * that TimerInfo.
 */
package com.prirolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.activities.other.Timer_CommonActivity;
import com.prirolia.bean.DeviceStateBean;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD20_ModifyTimer;
import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.TimerTask;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.DeviceTimerStateUtil;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimerListAdapter extends RecyclerView.Adapter<TimerListAdapter.ViewHolder> {

    private Context context;
    private String device_id;
    private List<TimerInfo> list = new ArrayList<>();
    private Device device_loc;
    DeviceTimerStateUtil deviceTimerStateUtil;
    /**
     * Replaced in the constructor by one fifth of the screen width, so 250 only holds before
     * construction finishes.
     */
    int width=250;

    public TimerListAdapter(Context context, List<TimerInfo> list,String id) {
        this.context=context;
        this.list=list;
        device_id=id;
        deviceTimerStateUtil=new DeviceTimerStateUtil(context);
        // The context is cast to Activity here, so passing any other kind of Context throws
        // ClassCastException.
        width=Utils.getScreenWidth((Activity)context)/5;
    }

    /**
     * Replaces the list reference and redraws every row, including the trailing add row.
     */
    public void setList(List<TimerInfo> list){
        this.list=list;
        this.notifyDataSetChanged();
    }

    public void setDevice(Device d){
        this.device_loc=d;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View convertView= LayoutInflater.from(context).inflate(R.layout.timer_item, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public int getItemCount() {
        // One row more than the timers for the add row; for example, 3 timers give 4 rows with
        // position 3 as the add row, and a null list gives only the add row.
        return list!=null?list.size()+1:1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position equal to list.size() is the add row, and every smaller position is a timer.
        if (list!=null&&position!=list.size()){
            holder.timer_bg.setVisibility(View.VISIBLE);
            holder.timer_add.setVisibility(View.GONE);
            final TimerInfo mTimerInfo = list.get(position);
            final TimerTask mTimerTask = mTimerInfo.getSchedinfo();
            Device device_more = mTimerInfo.getCtrlinfo();
            final Device mDevice=device_more;
            if (null != device_loc){
                // This writes onto the Device object held inside the TimerInfo, so the local
                // subtype stays on it after binding and also travels with any command or intent
                // built from it.
                mDevice.setSubtype(device_loc.getSubtype());
            }
            // The displayed hour and minute are read back from the Date returned by
            // Utils.getTimeZone, not taken directly from the task.
            Date date= Utils.getTimeZone(mTimerTask.getHour(), mTimerTask.getMinute(), true);
            int hour=date.getHours();
            int minute=date.getMinutes();
            // The four branches zero-pad each part separately, so hour 9 and minute 5 show as
            // "09:05" and 14:30 stays "14:30".
            if (hour >= 10 && minute < 10){
                holder.time.setText(hour + ":" + "0" + minute);
            }else if(hour >= 10 && minute >= 10){
                holder.time.setText(hour + ":" + minute);
            }else if (hour < 10 && minute >= 10){
                holder.time.setText("0" + hour + ":" + minute);
            }else if (hour < 10 && minute < 10){
                holder.time.setText("0" + hour + ":" + "0" + minute);
            }
            // Hours 7 to 11 use the morning image and 12 to 17 the midday one; every other hour,
            // including 0 to 6, falls to the evening image.
            if(hour > 6 && hour < 12){
                holder.timer_bg.setBackgroundResource(R.drawable.img_timer_am);
            }else if (hour >= 12 && hour < 18){
                holder.timer_bg.setBackgroundResource(R.drawable.img_timer_mid);
            }else {
                holder.timer_bg.setBackgroundResource(R.drawable.img_timer_pm);
            }

            if(null != mTimerTask && null != mTimerTask.getDay()){
                holder.reapt_num.setText(repeatedDat(mTimerTask.isRepeated(), mTimerTask.getDay()));
            }

            DeviceStateBean bean=deviceTimerStateUtil.state(mDevice);
            // Rows are recycled, so both state lines and the shared state_1 and state_2 buffers
            // are cleared before each bind.
            holder.txt_state_1.setText("");
            holder.txt_state_2.setText("");
            state_1 ="";
            state_2 ="";
            if (bean.getList()!=null&&bean.getList().size()>0) {
                List<String> state = bean.getList();
                for (int i = 0; i < state.size(); i++) {
                    // Indices 0 to 3 build the first line and later ones the second, each followed
                    // by seven spaces except after index 3 and index 7, so six states leave
                    // trailing spaces after the sixth.
                    if (i > 3) {
                        state_2 = state_2 + state.get(i);
                        if(i!=7){
                            state_2 = state_2 + "       ";
                        }
                    } else {
                        state_1 = state_1 + state.get(i);
                        if(i!=3){
                            state_1 = state_1 + "       ";
                        }
                    }
                }
                holder.txt_state_1.setText(state_1);
                holder.txt_state_2.setText(state_2);
            }
            // The listener is attached again on every bind, so it always acts on the task bound to
            // this holder.
            holder.toggleButton_timer_open_close.setChecked(mTimerTask.isEnabled());
            holder.toggleButton_timer_open_close.setOnChangedListener(new WiperSwitch.OnChangedListener() {
                @Override
                public void OnChanged(WiperSwitch ws, boolean checkState) {
                    if (PublicCmdHelper.getInstance().isConnected()) {

                        // The new state comes from inverting the stored flag, not from checkState;
                        // notifyDataSetChanged then rebinds the rows so the switch shows that
                        // flag.
                        mTimerTask.setEnabled(!mTimerTask.isEnabled());
                        notifyDataSetChanged();
                        CMD20_ModifyTimer cmd20_modifyTimer;
                        // type 254 devices are sent as TranDevice
                        if (mDevice.getType() != 254) {
                            cmd20_modifyTimer = new CMD20_ModifyTimer(mTimerTask, mDevice);
                            PublicCmdHelper.getInstance().sendCmd(cmd20_modifyTimer);
                        } else {
                            cmd20_modifyTimer = new CMD20_ModifyTimer(mTimerTask, (TranDevice)mDevice);
                            PublicCmdHelper.getInstance().sendCmd(cmd20_modifyTimer);
                        }
                    }else {
                        // When not connected, the task flag is left unchanged, a reconnect is
                        // requested, and the er0 message is shown.
                        PublicCmdHelper.getInstance().initConnected();
                        Util.showToast(context, context.getResources().getString(R.string.er0));
                    }
                }
            });
            holder.timer_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the editor for an existing timer: isNew false plus the full TimerInfo
                    // and the adapter's device_id.
                    Intent intent=new Intent(context,Timer_CommonActivity.class);
                    intent.putExtra("device_id",device_id);
                    intent.putExtra("TimerInfo",mTimerInfo);
                    intent.putExtra("isNew",false);
                    context.startActivity(intent);
                }
            });
        }else {
            holder.timer_bg.setVisibility(View.GONE);
            holder.timer_add.setVisibility(View.VISIBLE);
            holder.img_add.setOnClickListener(new View.OnClickListener() {// 添加
                @Override
                public void onClick(View v) {
                    // The add row opens the same editor with isNew true and no TimerInfo.
                    Intent intent=new Intent(context,Timer_CommonActivity.class);
                    intent.putExtra("device_id",device_id);
                    intent.putExtra("isNew",true);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Scratch buffers for the two state lines, shared by all rows and rebuilt on each bind.
     */
    String state_1, state_2;
    /**
     * Builds the repeat text from a day list where index 0 is Sunday through index 6 Saturday;
     * entries past index 6 are skipped. With isRepeat true and only indices 1 and 3 true, the
     * result is the repetition label, "： ", then the Monday and Wednesday labels, each followed by
     * a space. Without isRepeat the prefix is the week label. When no day is set, it returns the
     * only_once text, and a null list gives an empty string.
     */
    String repeatedDat(boolean isRepeat, List<Boolean> day) {
        String newDay = "";
        if (null == day){
            return newDay;
        }
        boolean isDay = false;
        for(int i=0;i<day.size();i++){
            if(day.get(i)){
                isDay = true;
            }
        }
        if(isDay){
            newDay = context.getResources().getString(R.string.week) + " ";
            if(isRepeat){
                newDay = context.getResources().getString(R.string.repetition) + "： ";
            }
            for (int i = 0; i < day.size(); i++) {
                if (!day.get(i)){
                    continue;
                }
                switch (i) {
                    case 0:
                        newDay += context.getResources().getString(R.string.sun) + " ";
                        break;
                    case 1:
                        newDay += context.getResources().getString(R.string.mon) + " ";
                        break;
                    case 2:
                        newDay += context.getResources().getString(R.string.tue) + " ";
                        break;
                    case 3:
                        newDay += context.getResources().getString(R.string.wed) + " ";
                        break;
                    case 4:
                        newDay += context.getResources().getString(R.string.thu) + " ";
                        break;
                    case 5:
                        newDay += context.getResources().getString(R.string.fri) + " ";
                        break;
                    case 6:
                        newDay += context.getResources().getString(R.string.sat) + " ";
                        break;
                }
            }
        }else {
            newDay = context.getResources().getString(R.string.only_once);
        }

        return newDay;
    }

    /**
     * A single layout holds both the timer content (timer_bg) and the add button (timer_add), and
     * binding shows exactly one of them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout timer_add;
        WiperSwitch toggleButton_timer_open_close;
        TextView time, reapt_num, txt_state_1,txt_state_2;
        LinearLayout timer_bg;
        ImageView img_add;

        public ViewHolder(View convertView) {
            super(convertView);
            time = (TextView) convertView.findViewById(R.id.timer_num);
            reapt_num = (TextView) convertView.findViewById(R.id.reapt1_num);
            txt_state_1 = (TextView) convertView.findViewById(R.id.txt_state_1);
            txt_state_2 = (TextView) convertView.findViewById(R.id.txt_state_2);
            timer_add = (RelativeLayout) convertView.findViewById(R.id.timer_add);
            timer_bg = (LinearLayout) convertView.findViewById(R.id.timer_bg);
            toggleButton_timer_open_close = (WiperSwitch) convertView.findViewById(R.id.switcher);
            img_add = (ImageView) convertView.findViewById(R.id.img_add);
        }
    }

}
