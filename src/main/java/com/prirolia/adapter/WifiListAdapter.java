/*
 * Shows Wi-Fi scan results as rows labelled by SSID, and tapping a row hands its WifiScanBean to
 * the CallBackListener, which the owner must set before any tap because it is called without a
 * null check.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.bean.WifiScanBean;
import com.prirolia.system.R;

import java.util.ArrayList;

/**
 * 类描述 WIFI 列表adapter
 */
public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.ViewHolder> {

    Context context;
    ArrayList<WifiScanBean> datas;
    public CallBackListener callBackListener;


    public WifiListAdapter(Context context,ArrayList<WifiScanBean> datas){
        this.context=context;
        this.datas=datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WifiScanBean data=datas.get(position);
        holder.txt_wifi.setText(data.getSsid());

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole bean, so the listener gets every scanned field, not just the
                // SSID.
                callBackListener.CallBack(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return datas==null?0:datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView txt_wifi;
        LinearLayout layout;

        public ViewHolder(View view){
            super(view);
            layout=(LinearLayout)view.findViewById(R.id.layout);
            txt_wifi=(TextView)view.findViewById(R.id.txt_wifi);

        }
    }

    public interface CallBackListener{
        void CallBack(WifiScanBean bean);
    }

    public ArrayList<WifiScanBean> getDatas() {
        return datas;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to change.
     */
    public void setDatas(ArrayList<WifiScanBean> datas) {
        this.datas = datas;
    }

    public CallBackListener getCallBackListener() {
        return callBackListener;
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }
}
