/*
 * Lists lock users from datas, one row per triple of type, hex id and alias, and redraws whenever
 * datas is assigned. Each row shows the id as a three-digit decimal, a type label, and the alias
 * or a prompt to set one. A long press hands the whole triple to listener.
 */
package com.prirolia.ui.activity.fdevice.door.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis

class Door_Uart_UserAdapter : RecyclerView.Adapter<Door_Uart_UserAdapter.Holder>() {

    var listener: OnItemListener? = null

    var datas: List<Triple<String, String, String>>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    override fun getItemCount(): Int = datas?.size?:0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_door_uart_user,parent,false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = datas?.get(position)
        data?.run {
            val type = first
            val id = second
            val alias = third

            // The id is read as hex and zero-padded to three decimal digits, so "0A" shows as
            // "010" and "1F4" as "500"; a non-hex id makes toInt throw NumberFormatException.
            holder.tv_id.setText( String.format("%03d",id.toInt(16)) )
            
            // Only "ic" and "fingerprint" match exactly; any other type, including an unknown one,
            // gets the password label.
            holder.tv_type.setText(when(type){
                "ic" ->Tool_Utlis.getResString(R.string.o_lockdoor_admin_type_ic)
                "fingerprint" ->Tool_Utlis.getResString(R.string.o_lockdoor_admin_type_fingerprint)
                else -> {
                    Tool_Utlis.getResString(R.string.o_lockdoor_admin_type_password)
                }
            })

            // A null or empty alias shows the set-alias prompt, and the colour is set in both
            // branches because recycled rows keep the last colour.
            if(TextUtils.isEmpty(alias)){ //设置别名
                holder.tv_name.setText(Tool_Utlis.getResString(R.string.o_set_alias))
                holder.tv_name.setTextColor(Tool_Utlis.getResColor(R.color.text_default_B))
            }else{
                holder.tv_name.setText(alias)
                holder.tv_name.setTextColor(Tool_Utlis.getResColor(R.color.text_default_1))
            }

            // Returning true consumes the long press, so no ordinary click follows it.
            holder.layout.setOnLongClickListener{
                listener?.callBack(it,this)
                true
            }
        }
    }

    inner class Holder(itemView : View) : RecyclerView.ViewHolder(itemView){
        var layout : LinearLayout

        var tv_id : TextView
        var tv_type : TextView
        var tv_name : TextView


        init {
            layout = itemView.findViewById(R.id.layout)

            tv_id = itemView.findViewById(R.id.tv_id)
            tv_type = itemView.findViewById(R.id.tv_type)
            tv_name = itemView.findViewById(R.id.tv_name)
        }
    }

    interface OnItemListener{
        fun callBack(view : View, data: Triple<String, String, String>)
    }

}
