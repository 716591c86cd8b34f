/*
 * Lists Brand names in item_airname_list rows and passes the tapped Brand to callBackListener.
 * Each row has a check image, but every bind hides it, so no brand is ever shown as selected.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.system.R;
import com.calvirio.sdk.model.Brand;

import java.util.List;

public class OmnipotentSelectBrandAdapter extends
        RecyclerView.Adapter<OmnipotentSelectBrandAdapter.ViewHolder> {

    /** 上下文 */
    Context context;
    /** 数据 */
    List<Brand> datas;
    /** 数据处理 */
    public CallBackListener callBackListener;
    
    /**
     * Keeps the given list by reference; no setter is shown for it, so a different list needs a
     * new adapter.
     */
    public OmnipotentSelectBrandAdapter(Context mcontext,List<Brand> brands){
    	this.context = mcontext;
    	this.datas = brands;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_airname_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
    	// Captured as final so the click listener passes the brand bound to this row; a rebind
    	// sets a new listener with the new brand.
    	final Brand data = datas.get(position);
    	holder.tv_air_name.setText(data.getName());
    	// Hidden on every bind, so a recycled row never keeps a check mark from earlier.
    	holder.iv_air_brand_check.setVisibility(View.GONE);
    	holder.rl_air.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // callBackListener must be set before any row is tapped.
                callBackListener.CallBack(data);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // A null list shows zero rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    /** 数据处理类 */
    public interface CallBackListener {
        /**
         * Receives the Brand object itself, not its position.
         */
        public void CallBack(Brand brand);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {

        RelativeLayout rl_air;
    	/** 品牌名 */
        TextView  tv_air_name;
        /** 品牌选中标志 */
        ImageView iv_air_brand_check;

        public ViewHolder(View view)
        {
            super(view);
            rl_air = (RelativeLayout)view.findViewById(R.id.rl_air);
            tv_air_name = (TextView)view.findViewById(R.id.tv_air_name);

            iv_air_brand_check = (ImageView)view.findViewById(R.id.iv_air_brand_check);
        }
    }

    public CallBackListener getCallBackListener()
    {
        return callBackListener;
    }

    public void setCallBackListener(CallBackListener callBackListener)
    {
        this.callBackListener = callBackListener;
    }

}
