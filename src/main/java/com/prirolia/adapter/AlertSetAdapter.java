/*
 * Binds a list of alarm configurations to rows that show an on/off switch and a start-to-end time
 * range, and reports taps and switch changes to two callback interfaces. Rows use
 * SafeAlertAdapter's ViewHolder type. Each bind attaches new listeners that capture that row's
 * config and position. getTime turns a stored hours:minutes string into a Date through
 * Utils.getTimeZone and then formats it for display.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.protocol.object.device.AlarmConfig;
import com.prirolia.system.R;
import com.prirolia.util.Utils;

import java.util.Date;
import java.util.List;

public class AlertSetAdapter extends RecyclerView.Adapter<SafeAlertAdapter.ViewHolder> {

    private List<AlarmConfig> datas;
    private Context context;
    private String device_id;
    public CallBackListenr callBackListenr;
    public CallBackOnClickListenr callBackOnClickListenr;

    public AlertSetAdapter(Context context, String device_id, List<AlarmConfig> datas) {
        this.context = context;
        this.device_id = device_id;
        this.datas = datas;
    }

    @Override
    public SafeAlertAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alert, parent, false);
        return new SafeAlertAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SafeAlertAdapter.ViewHolder holder, final int position) {
        final AlarmConfig data = datas.get(position);
        holder.wiperSwitch.setChecked(data.isEnabled()); //ON/OFF
        // The text reads start time, the "to" string resource, then end time, each time converted
        // by getTime.
        holder.txt_time.setText(getTime(data.getStart()) + " " + context.getResources().getString(R.string.to) + " " + getTime(data.getEnd())); //闹铃时间

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw start and end strings, not the converted times.
                // setOnItemClickListner must be called before a tap, because there is no null
                // check.
                callBackOnClickListenr.CallBack(data.getStart(), data.getEnd(), position);
            }
        });
        holder.wiperSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener() {
            @Override
            public void OnChanged(WiperSwitch ws, boolean checkState) {
                // Reports the position captured at bind time. setCallBackListenr must be called
                // before the switch changes.
                callBackListenr.CallBack(position, checkState);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setList may be passed null.
        return datas == null ? 0 : datas.size();
    }

    public void setList(List<AlarmConfig> list) {
        this.datas = list;
        notifyDataSetChanged();
    }

    private String getTime(String time) {
        String s = "";
        // time must contain a ':' with numeric hour and minute parts; otherwise the split indexing
        // or parseInt throws.
        String[] string = time.split(":");
        Date date = Utils.getTimeZone(Integer.parseInt(string[0]), Integer.parseInt(string[1]), true);
        // getHours and getMinutes read the Date in the device's default time zone.
        int hours = date.getHours();
        int minutes = date.getMinutes();

        // Pads each part to two digits, so 7 and 5 give "07:05".
        s += hours < 10 ? "0" + hours : hours + "";
        s += ":";
        s += minutes < 10 ? "0" + minutes : minutes + "";

        return s;
    }


    public interface CallBackListenr {
        void CallBack(int position, boolean checkState);
    }

    public void setCallBackListenr(CallBackListenr listenr) {
        this.callBackListenr = listenr;
    }


    public interface CallBackOnClickListenr {
        void CallBack(String start, String end, int position);
    }

    // 设置条目点击事件接口
    public void setOnItemClickListner(CallBackOnClickListenr onItemClickListener) {
        this.callBackOnClickListenr = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout;
        TextView txt_time;
        WiperSwitch wiperSwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            txt_time = (TextView) itemView.findViewById(R.id.txt_time);
            wiperSwitch = (WiperSwitch) itemView.findViewById(R.id.wiperSwitch);
        }
    }

}
