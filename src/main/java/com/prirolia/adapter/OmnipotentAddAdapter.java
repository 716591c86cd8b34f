/*
 * Shows a RecyclerView list of OmnipotentBean choices, each with an icon, a name and a radio
 * button reflecting the bean's checked flag. The list is empty until setList supplies data and
 * refreshes it. A tap on a row reports the bean and its position to the listener set with
 * setItemListener, which has to be registered before any tap. Checked state is never changed here;
 * radio buttons change only when the beans change and the rows are rebound.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prirolia.bean.OmnipotentBean;
import com.prirolia.system.R;

import java.util.List;

public class OmnipotentAddAdapter extends RecyclerView.Adapter<OmnipotentAddAdapter.ViewHolder>{

    private Context context;
    private List<OmnipotentBean> datas;
    private CallBackListener callBackListener;
    public OmnipotentAddAdapter(Context context){
        this.context=context;
    }

    /**
     * Replaces the list and redraws every row; passing null empties the list.
     */
    public void setList(List<OmnipotentBean> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_omnipotent_add,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return datas==null?0:datas.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final OmnipotentBean data = datas.get(position);

        holder.img_icon.setImageResource(data.getResId());
        holder.txt_name.setText(data.getName());
        // The radio button only mirrors data.is(); a tap does not toggle it here but goes to the
        // click callback.
        holder.radioButton.setChecked(data.is());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when this row was bound, together with its bean.
                callBackListener.CallBack(data,position);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout layout;
        private ImageView img_icon;
        private TextView txt_name;
        private RadioButton radioButton;

        public ViewHolder(View view){
            super(view);
            layout = (LinearLayout)view.findViewById(R.id.layout);
            img_icon = (ImageView)view.findViewById(R.id.img_icon);
            txt_name = (TextView)view.findViewById(R.id.txt_name);
            radioButton = (RadioButton) view.findViewById(R.id.radioButton);
        }
    }

    public void setItemListener(CallBackListener callBackListener){
        this.callBackListener=callBackListener;
    }

    public interface CallBackListener{
        public void CallBack(OmnipotentBean list, int position);
    }
}
