/*
 * Binds a RecyclerView list of JdDeviceInfo devices, each row showing the device name plus an
 * online or offline label and a matching icon. Tapping a row hands the device's uuid to the
 * registered CallBackListener, which must be set before the list is tapped.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrafen.support.jdplay.api.data.JdDeviceInfo;
import com.prirolia.system.R;

import java.util.List;

public class MusicDeviceListAdapter extends RecyclerView.Adapter<MusicDeviceListAdapter.ViewHolder>{

    Context context;
    List<JdDeviceInfo> datas;
    public MusicDeviceListAdapter(Context context,List<JdDeviceInfo> datas){
        this.context=context;
        this.datas=datas;
    }

    @Override
    public MusicDeviceListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MusicDeviceListAdapter.ViewHolder holder, int position) {
        final JdDeviceInfo data = datas.get(position);
        holder.txt_name.setText(data.getName());
        // Any status above zero counts as online; zero or a negative value shows the off-line
        // label and the _off icon.
        if(data.getOnlineStatus() > 0){
            holder.tv_online.setText(context.getResources().getString(R.string.on_line));
            holder.img_icon.setImageResource(R.drawable.ic_music_icon);
        }else{
            holder.tv_online.setText(context.getResources().getString(R.string.off_line));
            holder.img_icon.setImageResource(R.drawable.ic_music_icon_off);
        }
        holder.layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callBackListener is read at click time, so it can be set after binding but must
                // be non-null by the first tap.
                callBackListener.CallBack(data.getUuid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas==null?0:datas.size();
    }

    public List<JdDeviceInfo> getDatas() {
        return datas;
    }

    /**
     * Replaces the list without notifying, so the caller must refresh the adapter; a null list
     * gives zero items.
     */
    public void setDatas(List<JdDeviceInfo> datas) {
        this.datas = datas;
    }
    public interface CallBackListener{
        public void CallBack(String uuId);
    }

    public CallBackListener callBackListener;
    public CallBackListener getCallBackListener() {
        return callBackListener;
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout layout_back;
        ImageView img_icon;
        TextView txt_name,tv_online;
        public ViewHolder(View itemView) {
            super(itemView);
            layout_back = (LinearLayout)itemView.findViewById(R.id.layout_back);
            img_icon = (ImageView)itemView.findViewById(R.id.img_icon);
            txt_name = (TextView)itemView.findViewById(R.id.tv_device_name);
            tv_online = (TextView)itemView.findViewById(R.id.tv_online);
        }
    }
}
