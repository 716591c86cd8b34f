/*
 * Shows one switch row for each Power channel of a device. Each row is labeled from a
 * caller-supplied name list or, without one, by Util.TextWay for the channel's way. Toggling a
 * switch on an online device writes the new state into the shared list and passes a newly built
 * Device holding the whole list to callBackListener_device; when offline it only shows a toast. A
 * long press opens a rename dialog whose non-empty result goes to callBackListener with the row
 * position. Both listeners must be set before the user touches a row.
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
import com.prirolia.dialog.DialogWithChangeName;
import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.List;

public class RoadManyAdapter extends
        RecyclerView.Adapter<RoadManyAdapter.ViewHolder>
{

    /**
     * Channel states bound to the rows; switch changes write into this same list.
     */
    private List<Power> datas;

    /**
     * Optional labels matched to the channel list by position.
     */
    private List<String> nameList;

    private Context     context;

    /**
     * The device is kept for its online flag and for the fields copied when a switch changes.
     */
    public RoadManyAdapter(Context mcontext, List<Power> datas, Device device)
    {
        this.context = mcontext;
        this.datas = datas;
        this.device = device;
    }

    /**
     * Replaces the list and redraws; setDatas below replaces it without redrawing.
     */
    public void setList(List<Power> datas)
    {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {

        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_multipex_item2,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
    	final Power data = datas.get(position);
        holder.swperSwitch.setChecked(data.isOn());
        // A null or empty name list falls back to Util.TextWay; a non-empty one needs an entry for
        // every position, or get throws IndexOutOfBoundsException.
        if (nameList == null || nameList.size() == 0) {
            holder.tv_line.setText(Util.TextWay(context, data.getWay()));
        } else {
            holder.tv_line.setText(nameList.get(position));
        }
        
        holder.swperSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener()
        {

            @Override
            public void OnChanged(WiperSwitch wiperSwitch, boolean checkState)
            {
                // The online flag is read when the switch changes, not when the row was bound.
                if (device.isOnline())
                {
                	// The new state is written into the shared list before the Device is built, so
                	// the Device carries this channel's new state along with every other channel's
                	// current state.
                	datas.get(position).setOn(checkState);
                    // The new Device takes the adapter's id, pid, name, place and online flag;
                    // this constructor call has no type argument.
                    Device dev = new Device(device.getId(), device.getPid(), device.getName(),
                            device.getPlace(), device.isOnline(), datas);
                    // Type is copied on its own line because the constructor call above does not
                    // pass it.
                    dev.setType(device.getType());
                    dev.setPowers(datas);
                	callBackListener_device.CallBack(dev);
                }
                else
                    Util.showToast(context, context.getResources()
                            .getString(R.string.er105));
            }
        });

        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
        	
			@Override
			public boolean onLongClick(View v) {
				 // The rename dialog opens with an empty starting text.
				 new DialogWithChangeName(
                         context,
                         context.getResources().getString(
                                 R.string.modity_name), "", new DialogWithChangeName.CallBackListener_()
                         {
                             @Override
                             public void callback(String name)
                             {
                                 // A null or empty name is refused with a toast and never reaches
                                 // the callback.
                                 if (name == null || name.length() == 0) {
                                     Util.showToast(
                                             context,
                                             context.getResources().getString(
                                                     R.string.device_name_cannot_be_empty));
                                 } else {
                                	 callBackListener.CallBack(position, name);
                                 }
                             }
                         }).show();
				// Returning false leaves the long press unconsumed by this listener.
				return false;
			}
		});
    }

    /**
     * Swaps the list without notifyDataSetChanged, so the owner must refresh the rows.
     */
    public void setDatas(List<Power> datas)
    {
        this.datas = datas;
    }

    /**
     * Also does not redraw; new labels appear only when rows are bound again.
     */
    public void setNameList(List<String> list)
    {
        this.nameList = list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout layout;
        TextView tv_line;
        WiperSwitch swperSwitch;

        public ViewHolder(View view)
        {
            super(view);

            layout = (RelativeLayout)view.findViewById(R.id.layout);
            tv_line = (TextView)view.findViewById(R.id.tv_line);
            swperSwitch = (WiperSwitch)view.findViewById(R.id.switcher);
        }
    }

    /**
     * Receives the rebuilt Device after each switch change on an online device.
     */
    public interface CallBackListener_Device
    {
        public void CallBack(Device device);
    }
    
    /**
     * Receives the row position and a non-empty new name; applying the rename is left to the
     * owner.
     */
    public interface CallBackListener
    {
        public void CallBack(int position, String name);
    }
    
    public CallBackListener callBackListener;
    public CallBackListener_Device callBackListener_device;


    public void setCallBackListener(CallBackListener callBackListener)
    {
        this.callBackListener = callBackListener;
    }
    
    public void setCallBackListener_device(CallBackListener_Device callBackListener_device)
    {
        this.callBackListener_device = callBackListener_device;
    }

    /** 设备 */
    private Device device;

}
