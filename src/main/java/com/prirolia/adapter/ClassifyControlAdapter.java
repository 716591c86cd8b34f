/*
 * Shows one row per light type, each with an icon, a device count and a type label, plus a control
 * button that hands the type and its device list to the OnItemClickListener. setData supplies a
 * map from type to devices and a list giving the row order, then redraws. Rows are read from the
 * types list by position while the row count comes from the map's size, so both must describe the
 * same types.
 */
package com.prirolia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;

import java.util.List;
import java.util.Map;

/**
 * 灯光分类控制
* @ClassName: ClassifyControlAdapter
*
 */
public class ClassifyControlAdapter extends RecyclerView.Adapter<ClassifyControlAdapter.ViewHolder> {

    private Map<Integer, List<Device>> data;
    /**
     * Row order: position n shows types.get(n), whose devices come from data.get(type), so every
     * entry must be a key of data.
     */
    private List<Integer> types;

    private OnItemClickListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_classify_control_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The type also indexes GlobalData.resIds to pick the icon, so it must lie within that
        // array.
        final Integer type = types.get(position);
        // Null if the type is not in the map, which then fails at list.size() when the count is
        // shown.
        final List<Device> list = data.get(type);

        //设备图标
        holder.iv_icon.setBackgroundResource(GlobalData.resIds[type]);
        //设备数量
        holder.tv_num.setText("共" + list.size() + "个");
        //设备名称
        switch (type) {
            // Only these six types set the label, and 11 and 6 share one; any other type leaves
            // tv_name as it was, which for a recycled row is another row's name.
            case 4:
                holder.tv_name.setText("C灯");
                break;
            case 12:
                holder.tv_name.setText("RGB+C灯");
                break;
            case 11:
                holder.tv_name.setText("RGB+CW灯");
                break;
            case 6:
                holder.tv_name.setText("RGB+CW灯");
                break;
            case 15:
                holder.tv_name.setText("RGB灯");
                break;
            case 13:
                holder.tv_name.setText("CW灯");
                break;
        }
        //去控制
        holder.tv_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a listener is set are ignored.
                if (listener != null) {
                    listener.onClick(holder.itemView, type, list);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts map entries, not types; an unset map gives no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Stores both references as given and redraws all rows; it must be called before the list is
     * shown so that binding has data.
     */
    public void setData(Map<Integer, List<Device>> map, List<Integer> types) {
        this.data = map;
        this.types = types;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_num;
        public TextView tv_name;
        public ImageView iv_icon;
        public TextView tv_control;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_control = (TextView) itemView.findViewById(R.id.tv_control);
        }
    }

    public interface OnItemClickListener {
        /**
         * 去控制
         * @param view
         * @param typeId 灯控制类型Id
         * @param list 灯控制类型下面的设备列表
         */
        void onClick(View view, int typeId, List<Device> list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
