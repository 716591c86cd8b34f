/*
 * Holds the channel numbers behind a multi-key settings list: setKeyCount or setKYKey fill datas
 * from a key count, and each row's set, open and close buttons report the channel stored at that
 * row to listener. Row titles come from the row position, not the channel value. For example, with
 * two keys the rows read as the first and second key while reporting channels 1 and 3.
 */
package com.prirolia.ui.activity.device.gateway.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.other.R

/**
 *    desc   : 更多按键设置 多按键配置 适配器
 */
class GateWayRemoteMoreKeyAdapter : RecyclerView.Adapter<GateWayRemoteMoreKeyAdapter.Holder>() {

    var listener: OnItemClickListener? = null

    /**
     * Starts with the single channel 2, the same list that setKeyCount produces for an unlisted
     * count.
     */
    var datas = mutableListOf(2)

    /**
     * Counts other than 6, 4, 3 and 2 fall back to channel 2, so 5 gives [2]. Neither this method
     * nor setKYKey notifies the adapter, so the new rows appear only after the caller refreshes
     * it.
     */
    fun setKeyCount(num:Int){
        datas.clear()
        when(num){
            6 -> {
                datas.add(1)
                datas.add(2)
                datas.add(3)
                datas.add(4)
                datas.add(5)
                datas.add(6)

            }
            4 -> {
                datas.add(1)
                datas.add(2)
                datas.add(3)
                datas.add(4)
            }
            3 -> {
                datas.add(1)
                datas.add(2)
                datas.add(3)
            }
            2 -> {
                datas.add(1)
                datas.add(3)
            }
            else -> {
                datas.add(2)
            }
        }

    }

    //两键时为通道1、2，否则只有通道1
    fun setKYKey(num:Int){
        datas.clear()
        if(num == 2){
            datas.add(1)
            datas.add(2)
        }else{
            datas.add(1)
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_gateway_remote_more_key, parent, false))
    }

    override fun getItemCount(): Int = datas.size


    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Only the first six positions get a title. The listeners below look up datas when
        // clicked, using the position captured at this bind.
        when(position){
            0 ->{
                holder.tvt_key_title.text = "按键一"
            }
            1 ->{
                holder.tvt_key_title.text = "按键二"
            }
            2 ->{
                holder.tvt_key_title.text = "按键三"
            }
            3 ->{
                holder.tvt_key_title.text = "按键四"
            }
            4 ->{
                holder.tvt_key_title.text = "按键五"
            }
            5 ->{
                holder.tvt_key_title.text = "按键六"
            }
        }
        holder.v_set.setOnClickListener {
            listener?.onSet(datas[position])
        }
        holder.img_open.setOnClickListener {
            listener?.onOpen(datas[position])
        }
        holder.img_close.setOnClickListener {
            listener?.onClose(datas[position])
        }
    }

    interface OnItemClickListener {
        fun onSet(channelid: Int)
        fun onOpen(channelid: Int)//open 打开
        fun onClose(channelid: Int)
    }


    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvt_key_title: TextView = itemView.findViewById(R.id.tvt_key_title)
        val v_set: View = itemView.findViewById(R.id.v_set)
        val img_open: ImageView = itemView.findViewById(R.id.img_open)
        val img_close: ImageView = itemView.findViewById(R.id.img_close)
    }
}
