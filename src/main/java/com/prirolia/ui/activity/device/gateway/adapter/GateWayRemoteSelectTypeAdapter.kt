/*
 * Presents a fixed list of remote type codes to choose from when pairing with a gateway. For each
 * code, the bind loads an icon through Glide and a name from string resources, and tapping a row
 * hands the clicked view and that code to listener. The order of datas is the display order, and
 * the codes themselves are the values the listener receives.
 */
package com.prirolia.ui.activity.device.gateway.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis

/**
 *    desc   : 添加 网关 遥控器 类型选择适配器
 */
class GateWayRemoteSelectTypeAdapter : RecyclerView.Adapter<GateWayRemoteSelectTypeAdapter.Holder>() {

    var listener : OnItemClickListener? = null
    /**
     * Display order of the type codes. A code added here also needs a branch in onBindViewHolder;
     * otherwise its row keeps whatever icon and name the reused holder last showed.
     */
    private val datas = mutableListOf(
        -1,2,-2,8,9,4,5,6,7
        ,15,14
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_gateway_remote_select_type,null))
    }

    override fun getItemCount(): Int =datas.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        datas[position].let {type ->
            val request = Glide.with(holder.itemView.context)
            // Reset on every bind because recycled holders may still carry the label from a type 2
            // row.
            holder.txt_type.text = ""
            when(type){
                // 假设的
                -1 -> {
                    request.load(R.drawable.ic_gateway_pair_suppositional)
                        .into(holder.img_icon)
                    holder.txt_name.text = Tool_Utlis.getResString(R.string.o_gateway_remote_suppositional)
                }
                //真的遥控器
                2 -> {
                    request.load(R.drawable.ic_gateway_pair_bg2)
                        .into(holder.img_icon)
                    holder.txt_name.text = Tool_Utlis.getResString(R.string.o_gateway_remote_true_remote)
                    // txt_type is set only for type 2; it is cleared at the start of each bind.
                    holder.txt_type.text = "GR651"
                }
                //CW 遥控器
                -2 -> {
                    request.load(R.drawable.ic_gateway_pair_cw_switch)
                        .into(holder.img_icon)
                    holder.txt_name.text = Tool_Utlis.getResString(R.string.o_gateway_remote_cw_switch)
                }
                //真的窗帘
                8 -> {
                    request.load(R.drawable.ic_gateway_pair_cutain)
                        .into(holder.img_icon)
                    holder.txt_name.text = Tool_Utlis.getResString(R.string.o_gateway_remote_true_cutain)
                }
                //窗简单窗帘控制器
                9 -> {
                    request.load(R.drawable.ic_gateway_pair_cw_24)
                        .into(holder.img_icon)
                    holder.txt_name.text = Tool_Utlis.getResString(R.string.o_gateway_remote_cw_24)
                }
                // 按键1
                4 -> {
                    request.load(R.drawable.ic_gateway_pair_key1)
                        .into(holder.img_icon)
                    holder.txt_name.text = Tool_Utlis.getResString(R.string.o_gateway_remote_key1)
                }
                // 按键2
                5 -> {
                    request.load(R.drawable.ic_gateway_pair_key2)
                        .into(holder.img_icon)
                    holder.txt_name.text = Tool_Utlis.getResString(R.string.o_gateway_remote_key2)
                }
                // 按键3
                6 -> {
                    request.load(R.drawable.ic_gateway_pair_key3)
                        .into(holder.img_icon)
                    holder.txt_name.text = Tool_Utlis.getResString(R.string.o_gateway_remote_key3)
                }
                // 按键4
                7 -> {
                    request.load(R.drawable.ic_gateway_pair_key4)
                        .into(holder.img_icon)
                    holder.txt_name.text = Tool_Utlis.getResString(R.string.o_gateway_remote_key4)
                }
                // 按键6
                15 -> {
                    request.load(R.drawable.ic_gateway_pair_key6)
                        .into(holder.img_icon)
                    holder.txt_name.text = Tool_Utlis.getResString(R.string.o_gateway_remote_key6)
                }
                // 窗帘开关
                14 -> {
                    request.load(R.drawable.ic_gateway_pair_curtain_switch)
                        .into(holder.img_icon)
                    holder.txt_name.text = Tool_Utlis.getResString(R.string.o_gateway_curtain_switch)
                }
            }
            // The listener gets the code itself, not the position, so reordering datas does not
            // change what a given type reports.
            holder.v_click.setOnClickListener {
                listener?.onItem(it,type)
            }
        }
    }




     inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes holder creation fail at once if the inflated layout lacks any of these ids,
         * rather than failing later during a bind.
         */
        val img_icon = itemView.findViewById<ImageView>(R.id.img_icon)!!
        val txt_name = itemView.findViewById<TextView>(R.id.txt_name)!!
        val txt_type = itemView.findViewById<TextView>(R.id.txt_type)!!
         val v_click = itemView.findViewById<View>(R.id.v_click)!!
    }

    interface OnItemClickListener{
        /**
         * v is the tapped v_click view, and type is the code from datas for that row.
         */
        fun onItem(v:View,type:Int)
    }
}
