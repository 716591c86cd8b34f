/*
 * Lists rooms in a RecyclerView with a radio button per row, and checks only the row whose
 * position equals currenIndex. Taps are not handled here. Each row's layout passes its Room and
 * position to the CheckRoomListener, and any change to the checked row must come from the caller
 * through setCurrenIndex.
 */
package com.prirolia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.bean.Room;
import com.prirolia.system.R;

import java.util.List;

public class DeviceMoveToAdapter extends RecyclerView.Adapter<DeviceMoveToAdapter.ViewHolder> {
    public CheckRoomListener checkRoomListener;
    private List<Room> datas;
    /**
     * Position of the checked row; starts at 0, so the first room is checked until the caller sets
     * another index.
     */
    private int currenIndex=0;

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_move_to_room, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Room data = datas.get(position);

        holder.txt_room_name.setText(data.getRoomName());
        // Both branches set the state because a recycled holder may still be checked from the
        // position it showed before.
        if (currenIndex==position){
            holder.radioButton.setChecked(true);
        }else {
            holder.radioButton.setChecked(false);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any row is tapped; the position passed is the
                // one captured when this row was bound.
                checkRoomListener.CallBack(data,position);
            }
        });

    }

    public List<Room> getDatas() {
        return datas;
    }

    public void setDatas(List<Room> datas) {
        this.datas = datas;
        notifyDataSetChanged();

    }

    /**
     * Does not notify the adapter, so rows keep their old check marks until the caller refreshes,
     * for example through setDatas.
     */
    public void setCurrenIndex(int currenIndex) {
        this.currenIndex = currenIndex;
    }

    public void setCheckRoomListener(CheckRoomListener checkRoomListener) {
        this.checkRoomListener = checkRoomListener;
    }

    public interface CheckRoomListener {
        void CallBack(Room room, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_room_name;
        RadioButton radioButton;
        RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            layout=itemView.findViewById(R.id.layout);
            txt_room_name = itemView.findViewById(R.id.txt_room_name);
            radioButton = itemView.findViewById(R.id.radioButton);

        }
    }
}
