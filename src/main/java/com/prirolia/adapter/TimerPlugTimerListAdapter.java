/*
 * Lists a timer plug's timer slots, each held as a TimerPlugDean. Empty slots show a grey "not
 * timed" line. Set slots show a time parsed from hex hour and minute, an on/off word chosen by
 * timer_mode, and, for modes "10" and "11", a duration parsed from a binary string. Tapping a row
 * opens TimerPlug_TimerActivity with the slot and the device id from setDevice_id. Toggling the
 * switch on a set slot reports the new state to the CallBackListener, which must be set first
 * because it is called without a null check; on an empty slot it opens the editor instead.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.activities.timerplug.TimerPlug_TimerActivity;
import com.prirolia.bean.TimerPlugDean;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.system.R;

import java.util.List;

/**
 * 类描述 定时列表适配器
 */
public class TimerPlugTimerListAdapter extends RecyclerView.Adapter<TimerPlugTimerListAdapter.ViewHolder> {

    Context context;
    List<TimerPlugDean> datas;
    String device_id;
    /**
     * Receives switch changes on set slots; it can be assigned directly or through
     * setCallBackListener.
     */
    public CallBackListener callBackListener;

    public TimerPlugTimerListAdapter(Context context,List<TimerPlugDean> datas){
        this.datas=datas;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_timerplug, parent,false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return datas==null?0:datas.size();
    }

    @Override
    public void onBindViewHolder(TimerPlugTimerListAdapter.ViewHolder holder, final int position) {
        final TimerPlugDean data= datas.get(position);
        if(data.isNo_Timer()){//沒有定時
            holder.txt.setText(context.getResources().getString(R.string.not_timed));
            holder.txt.setTextColor(context.getResources().getColor(R.color.plug_grey));
            holder.tv_state.setText("");
            holder.tv_state.setVisibility(View.GONE);
            // Empty slots always show the switch off, whatever the bean holds.
            holder.wiperSwitch.setChecked(false);
        }else {
            // Hour and minute are hex strings: for example, "0C" and "1E" give 12 and 30, shown as
            // "12:30". A non-hex value throws NumberFormatException.
            int hour=Integer.parseInt(data.getHour(),16);
            int minute=Integer.parseInt(data.getMinute(),16);
            String time="";
            if (hour<10){
                time="0"+hour+":";
            }else{
                time=hour+":";
            }
            if (minute<10){
                time+="0"+minute;
            }else {
                time+=minute;
            }
            // The second character of timer_mode picks the on or off label, and a leading "1" adds
            // the duration line; any other mode adds no action text.
            if (data.getTimer_mode().equals("00")){//关
                time+="  "+context.getResources().getString(R.string.off);
                holder.tv_state.setText("");
                holder.tv_state.setVisibility(View.GONE);
            }else if (data.getTimer_mode().equals("01")){//开
                time+="  "+context.getResources().getString(R.string.on);
                holder.tv_state.setText("");
                holder.tv_state.setVisibility(View.GONE);
            }else if (data.getTimer_mode().equals("10")){//关
                time+="  " +context.getResources().getString(R.string.off);
                // timer_time is a binary string, so "101101" is shown as 45 between the ent_time
                // and minute labels.
                holder.tv_state.setText(context.getResources().getString(R.string.ent_time)+Integer.valueOf(data.getTimer_time(),2)+context.getResources().getString(R.string.minute));
                holder.tv_state.setVisibility(View.VISIBLE);
            }else if (data.getTimer_mode().equals("11")){//开
                time+="  " + context.getResources().getString(R.string.on);
                holder.tv_state.setText(context.getResources().getString(R.string.ent_time)+Integer.valueOf(data.getTimer_time(),2)+context.getResources().getString(R.string.minute));
                holder.tv_state.setVisibility(View.VISIBLE);
            }
            holder.txt.setText(time);
            // The colour is set on every bind because recycled rows may still carry the grey used
            // for empty slots.
            holder.txt.setTextColor(context.getResources().getColor(R.color.bg_title));
            if (data.is_Open()){
                holder.wiperSwitch.setChecked(true);
            }else {
                holder.wiperSwitch.setChecked(false);
            }
        }
        //点击修改
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,TimerPlug_TimerActivity.class);
                // device_id is null here unless setDevice_id was called.
                intent.putExtra("device_id",device_id);
                intent.putExtra("TimerPlugDean",data);
                context.startActivity(intent);
            }
        });
        //点击开关定时
        holder.wiperSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener() {
            @Override
            public void OnChanged(WiperSwitch ws, boolean checkState) {
                 if(!data.isNo_Timer()){//有定时,修改
                     // Only the new switch state, the row position and the bean are passed on; the
                     // bean is not changed here, so the listener decides what to store or send.
                     if (checkState) {
                         callBackListener.CallBack(true,position,data);
                     }else {
                         callBackListener.CallBack(false,position,data);
                     }
                 }else {//添加新时间
                     Intent intent=new Intent(context,TimerPlug_TimerActivity.class);
                     intent.putExtra("device_id",device_id);
                     intent.putExtra("TimerPlugDean",data);
                     context.startActivity(intent);
                 }

            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        WiperSwitch wiperSwitch ;
        TextView txt,tv_state;
        LinearLayout layout;
        public ViewHolder(View view){
            super(view);
            layout=(LinearLayout)view.findViewById(R.id.layout);
            wiperSwitch=(WiperSwitch)view.findViewById(R.id.switcher);
            txt=(TextView)view.findViewById(R.id.tv_line);
            tv_state=(TextView)view.findViewById(R.id.tv_state);
        }
    }

    public List<TimerPlugDean> getDatas() {
        return datas;
    }

    /**
     * Replaces the list and redraws all rows.
     */
    public void setDatas(List<TimerPlugDean> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }


    /**
     * Implemented by the owner to act when a set slot's switch changes.
     */
    public interface CallBackListener{
        void CallBack(boolean open, int pos, TimerPlugDean bean);
    }

    public CallBackListener getCallBackListener() {
        return callBackListener;
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }
}
