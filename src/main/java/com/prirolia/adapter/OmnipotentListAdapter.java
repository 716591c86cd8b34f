/*
 * Shows a list of OmnipotentDean entries and then one extra add cell that fires callBackListener.
 * A tap on an entry picks an activity from the entry's type code and starts it with the device id
 * and the entry as extras. A long press opens a one-option dialog and then a confirmation dialog.
 * Its callback writes a delete string into the shared device, cast to TranDevice, and sends it as
 * CMD08_ControlDevice through PublicCmdHelper. setDevice must be called before entries are tapped
 * or long-pressed, because both handlers read the device field.
 */
package com.prirolia.adapter;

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

import com.prirolia.activities.omnipotent.Omnipotent_AirActivity;
import com.prirolia.activities.omnipotent.Omnipotent_CustomActvity;
import com.prirolia.activities.omnipotent.Omnipotent_FanActivity;
import com.prirolia.activities.omnipotent.Omnipotent_NetWorkBoxActvity;
import com.prirolia.activities.omnipotent.Omnipotent_ProjectorActivity;
import com.prirolia.activities.omnipotent.Omnipotent_TV_DVBActvity;
import com.prirolia.bean.OmnipotentDean;
import com.prirolia.dialog.DialogWithCheckType_List;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OmnipotentListAdapter extends
        RecyclerView.Adapter<OmnipotentListAdapter.ViewHolder>
{

    /**
     * Used for resource lookups and as the source context of every Intent the rows start.
     */
    private Context        context;

    /**
     * Entries in display order, held by reference, so changes the owner makes to this list appear
     * on the next bind.
     */
    private List<OmnipotentDean> datas;
    
    /**
     * Fired only by the add cell, so it must be set before that cell can be tapped.
     */
    public CallBackListener callBackListener;

    /**
     * Takes an ArrayList, though setDatas later accepts any List.
     */
    public OmnipotentListAdapter(Context mcontext, ArrayList<OmnipotentDean> datas)
    {
        this.context = mcontext;

        this.datas = datas;
    }

    @Override
    public int getItemCount()
    {
        // One more than the entry count because the last position is the add cell; 3 entries give
        // 4 rows with the add cell at position 3, and a null list gives only the add cell.
        if (datas != null)
            return datas.size() + 1;
        return 1;
    }



    @Override
    public OmnipotentListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_omnipotent, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OmnipotentListAdapter.ViewHolder holder, final int position)
    {
    	// The add cell is the row whose position equals the entry count, or the only row when
    	// there is no list; the null check runs first so size() is never called on null.
    	if (datas == null || position == datas.size()) {
    		// Every row contains both layouts and only their visibility changes, so each branch
    		// sets both to undo whatever a recycled holder showed before.
    		holder.layout_back.setVisibility(View.GONE);
    		holder.layout_add.setVisibility(View.VISIBLE);
    		holder.img_add.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                	callBackListener.CallBack();
                }
            });
    	} else {
    		holder.layout_back.setVisibility(View.VISIBLE);
    		holder.layout_add.setVisibility(View.GONE);
    		// Type codes are matched with String.equals, so "0A" matches but "0a" does not; "01"
    		// and "02" get different labels and icons here, yet the tap handler below opens the
    		// same activity for both.
    		if (datas.get(position).getType().equals("01")) {
    			holder.tv_device_name.setText(context.getResources().getString(R.string.teleoperation_box));
                holder.iv_aircondition.setImageResource(R.drawable.img_box_press);
            } else if (datas.get(position).getType().equals("02")) {
            	holder.tv_device_name.setText(context.getResources().getString(R.string.teleoperation_tv));
                holder.iv_aircondition.setImageResource(R.drawable.img_tv_press);
            } else if (datas.get(position).getType().equals("07")) {
            	holder.tv_device_name.setText(context.getResources().getString(R.string.teleoperation_air));
                holder.iv_aircondition.setImageResource(R.drawable.img_air_press);
            } else if (datas.get(position).getType().equals("0A")) {
            	holder.tv_device_name.setText(context.getResources().getString(R.string.teleoperation_network_box));
                holder.iv_aircondition.setImageResource(R.drawable.img_network_box_press);
            } else if (datas.get(position).getType().equals("05")) {
            	holder.tv_device_name.setText(context.getResources().getString(R.string.teleoperation_projector));
                holder.iv_aircondition.setImageResource(R.drawable.img_projector_press);
            } else if (datas.get(position).getType().equals("06")) {
            	holder.tv_device_name.setText(context.getResources().getString(R.string.teleoperation_fan));
                holder.iv_aircondition.setImageResource(R.drawable.img_fan_press);
            } else if (datas.get(position).getType().equals("FA")){
                holder.tv_device_name.setText(context.getResources().getString(R.string.custom));
                holder.iv_aircondition.setImageResource(R.drawable.ic_telecontroller_icon);
            }
    		
    		// A new listener is set on each bind and captures that bind's position, so a recycled
    		// holder acts on the entry it currently shows.
    		holder.layout_back.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // Stays null for any type code that has no matching activity in the chain
                    // below.
                    Intent intent = null;
                    if((datas.get(position).getType().equals("01")) || (datas.get(position).getType().equals("02")))
                    	intent = new Intent(context,Omnipotent_TV_DVBActvity.class);
                    else if(datas.get(position).getType().equals("07"))
                    	intent = new Intent(context,Omnipotent_AirActivity.class);
                    else if (datas.get(position).getType().equals("0A"))
                    	intent = new Intent(context,Omnipotent_NetWorkBoxActvity.class);
                    else if (datas.get(position).getType().equals("05"))
                    	intent = new Intent(context,Omnipotent_ProjectorActivity.class);
                    else if (datas.get(position).getType().equals("06"))
                    	intent = new Intent(context,Omnipotent_FanActivity.class);	
                    else if (datas.get(position).getType().equals("FA"))
                        intent = new Intent(context,Omnipotent_CustomActvity.class);
                    
                    // With an unmatched type code the tap does nothing.
                    if(intent == null)
                    	return;
                    // The id comes from the adapter's device field, not from the entry, so every
                    // entry opens with the same device id.
                    intent.putExtra("device_id", device.getId());
                    // The entry is sent as a Serializable extra, so OmnipotentDean must implement
                    // Serializable or this cast throws ClassCastException.
                    intent.putExtra("omnipotentDean", (Serializable)datas.get(position));
                    context.startActivity(intent);
                }
            });

            holder.layout_back.setOnLongClickListener(new View.OnLongClickListener()
            {

                @Override
                public boolean onLongClick(View v)
                {
                	// The option list has a single item, so index 0 in the callback below always
                	// means delete.
                	ArrayList<String> types = new ArrayList<String>();
                	types.add(context.getResources().getString(R.string.del_device));
                    // The dialog is built once and reused on later long presses, so only the list
                    // built on the first call is ever shown.
                    if (dialogWithCheckType_list == null)
                        dialogWithCheckType_list = new DialogWithCheckType_List(context, types);
                    // The callback is replaced on every long press so it refers to the position
                    // just pressed, not to one from an earlier press.
                    dialogWithCheckType_list.setCallbacklistener(new DialogWithCheckType_List.CallBackListener()
                    {

                        @Override
                        public void callback(int index)
                        {

                            if (index == 0)
                            {
                                // The delete is not sent when the option is picked; it is sent
                                // from this second dialog's UpDataListener callback.
                                new DialogWithOkAndCancel(context, context.getResources()
                                        .getString(R.string.tip), context.getResources()
                                        .getString(R.string.is_del), context.getResources()
                                        .getString(R.string.str_cancel), context.getResources()
                                        .getString(R.string.str_ok),
                                        new DialogWithOkAndCancel.UpDataListener()
                                        {

                                            @Override
                                            public void Callback()
                                            {
                                                // With no device set there is nowhere to send the
                                                // delete, so the confirmation does nothing.
                                                if (device == null)
                                                    return;
                                                // The device passed to setDevice must be a
                                                // TranDevice at run time; any other Device subtype
                                                // throws ClassCastException here.
                                                TranDevice dev = (TranDevice)device;
                                                // The payload is "A1" followed by the entry's id,
                                                // type, code_sign and code_version with no
                                                // separators, so id "03", type "07", sign "B" and
                                                // version "2" give "A10307B2".
                                                dev.setDevdata(new StringBuffer("A1")
                                                        .append(datas
                                                                .get(position)
                                                                .getId())
                                                        .append(datas
                                                                .get(position)
                                                                .getType())
                                                        .append(datas
                                                                .get(position)
                                                                .getCode_sign())
                                                        .append(datas
                                                                .get(position)
                                                                .getCode_version()).toString());
                                                // Sent through the shared PublicCmdHelper instance;
                                                // the list itself is not changed here, so the entry
                                                // stays on screen until the owner replaces the data.
                                                PublicCmdHelper
                                                        .getInstance()
                                                        .sendCmd(new CMD08_ControlDevice(
                                                        		dev));
                                            }
                                        }).show();
                            }
                        }
                    });
                    dialogWithCheckType_list.show();
                    // Returning true consumes the long press, so the normal click handling
                    // does not run after it.
                    return true;
                }
            });
    	}
    }
    
    /**
     * Holds views from item_omnipotent, which contains both the entry layout and the add layout in
     * one row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout layout_back;
        RelativeLayout layout_add;
        TextView tv_device_name;
        ImageView iv_aircondition;
        ImageView img_add;

        public ViewHolder(View view)
        {
            super(view);
           
            layout_back = (LinearLayout)view.findViewById(R.id.layout_back);
            tv_device_name = (TextView)view.findViewById(R.id.tv_device_name);
            iv_aircondition = (ImageView)view.findViewById(R.id.iv_aircondition);
            layout_add = (RelativeLayout)view.findViewById(R.id.layout_add);
            img_add = (ImageView)view.findViewById(R.id.img_add);
        }
    }
    
    /**
     * Implemented by the owner to react when the add cell is tapped.
     */
    public interface CallBackListener
    {
        public void CallBack();
    }
    

    public OmnipotentListAdapter.CallBackListener getCallBackListener()
    {
        return callBackListener;
    }

    public void setCallBackListener(OmnipotentListAdapter.CallBackListener callBackListener)
    {
        this.callBackListener = callBackListener;
    }
    
    
    /** 删除对话框 */
    private DialogWithCheckType_List dialogWithCheckType_list;
    
    /**
     * Returns the list the adapter binds from, not a copy.
     */
    public List<OmnipotentDean> getDatas() {
		return datas;
	}

	/**
	 * Only swaps the reference; the owner must call notifyDataSetChanged before the rows redraw.
	 */
	public void setDatas(List<OmnipotentDean> datas) {
		this.datas = datas;
	}
	
	/**
	 * Shared by every row: its id goes into each activity a tap opens, and every delete command is
	 * written into it.
	 */
	private Device device;

	public Device getDevice() {
		return device;
	}

	/**
	 * Call this before any entry can be tapped or long-pressed.
	 */
	public void setDevice(Device device) {
		this.device = device;
	}
}
