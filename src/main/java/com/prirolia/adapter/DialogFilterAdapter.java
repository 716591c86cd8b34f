/*
 * Drives a RecyclerView of checkable filter entries with an extra "all" row on top, so n data
 * items give n + 1 rows and row p shows data item p - 1. Each entry is either a room or a device
 * type, told apart by resId being -1 for types. Taps add or remove the Room in one of two public
 * selection lists that the caller reads afterwards. Every tap calls notifyDataSetChanged, so the
 * "all" row, whose check mark comes from containsAll, and the single rows rebind together.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.bean.Room;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.List;

public class DialogFilterAdapter extends RecyclerView.Adapter<DialogFilterAdapter.ViewHolder> {
    /**
     * Chosen room entries; membership is tested with contains and remove, so it depends on
     * Room.equals.
     */
    public List<Room> selectRoomList = new ArrayList<>();
    /**
     * Chosen device-type entries, kept apart from rooms.
     */
    public List<Room> selectTypeList = new ArrayList<>();
    private List<Room> data;
    private Context context;

    public void setData(List<Room> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the resource lookups in onBindViewHolder, which runs only after a holder has
        // been created here.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_filter, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position 0 is the "all" entry; entries with resId -1 are device types, the rest are rooms
        if (position == 0) {
            holder.txt_content.setText(context.getResources().getString(R.string.all));
            // The "all" row takes its kind from the first data entry, so the list is expected to
            // hold one kind only and at least one entry; getItemCount reports one row even when
            // the list is empty.
            if (data.get(0).getResId() != -1) {
                holder.iv_check.setSelected(selectRoomList.containsAll(data));
                holder.iv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // v.isSelected() still holds the state set at bind time, so tapping an
                        // unchecked "all" selects every entry and tapping a checked one empties
                        // the list.
                        if (!v.isSelected()) {
                            // Entries already selected are taken out first so that addAll does
                            // not add them a second time.
                            selectRoomList.removeAll(data);
                            selectRoomList.addAll(data);
                        } else {
                            selectRoomList.clear();
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.iv_check.setSelected(selectTypeList.containsAll(data));
                holder.iv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!v.isSelected()) {
                            selectTypeList.removeAll(data);
                            selectTypeList.addAll(data);
                        } else {
                            selectTypeList.clear();
                        }
                        notifyDataSetChanged();
                    }
                });

            }
        } else {
            // Shifted by one because row 0 is the "all" row; row 3 shows data.get(2).
            final Room room = data.get(position - 1);
            if (room.getResId() != -1) {
                holder.txt_content.setText(room.getRoomName());
                holder.iv_check.setSelected(selectRoomList.contains(room));
                holder.iv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles this room. The full refresh afterwards also updates the "all"
                        // check mark: adding the last missing room of three makes containsAll
                        // true.
                        if (!v.isSelected()) {
                            selectRoomList.add(room);
                        } else {
                            selectRoomList.remove(room);
                        }
                        notifyDataSetChanged();
                    }
                });

            } else {
                String roomName = room.getRoomName();
                holder.iv_check.setSelected(selectTypeList.contains(room));

                // Only one name value is mapped to a label here; for a type entry the raw name
                // string itself is never shown.
                switch (roomName) {
                    case "4,6,11,12,13,15":
                        holder.txt_content.setText(context.getResources().getString(R.string.lamp));
                        break;
                }
                holder.iv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!v.isSelected()) {
                            selectTypeList.add(room);
                        } else {
                            selectTypeList.remove(room);
                        }
                        notifyDataSetChanged();

                    }
                });

            }
        }
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_content;
        public ImageView iv_check;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_content = itemView.findViewById(R.id.txt_content);
            iv_check = itemView.findViewById(R.id.iv_check);
        }
    }
}
