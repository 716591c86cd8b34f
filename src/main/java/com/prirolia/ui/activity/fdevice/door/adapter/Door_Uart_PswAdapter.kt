/*
 * Shows a fixed list of eight password slots for a door lock. Each row is labelled with the
 * password string and a numeral from arr. Callers fill datas with triples of a one-based slot
 * number, a password and a time range. Each row finds its entry by slot number, so the order of
 * datas does not matter, and slots with no entry show as not set. Taps go to listener: a row tap
 * passes the entry or null, and an eye tap passes the entry's index and its current state, leaving
 * the caller to assign a new showList.
 */
package com.prirolia.ui.activity.fdevice.door.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis

class Door_Uart_PswAdapter : RecyclerView.Adapter<Door_Uart_PswAdapter.Holder>() {

    var listener: OnItemListener? = null

    /**
     * Assigning here also replaces showList with one false per entry, and that setter redraws the
     * list, so a new list always starts with every password hidden.
     */
    var datas: List<Triple<Int, String, String>>? = null
        set(value) {
            field = value
            showList = value?.map { false }
        }
    /**
     * Indexed like datas, not by row position; only a new assignment redraws, so the caller must
     * replace the whole list to change it.
     */
    var showList : List<Boolean>? = null
        set(value) {
            field =value
            notifyDataSetChanged()
        }

    val arr = arrayOf("一","二","三","四","五","六","七","八")

    /**
     * Fixed at 8 to match the eight numerals in arr, so entries with a slot number outside 1 to 8
     * never appear.
     */
    override fun getItemCount(): Int = 8

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_door_uart_psw,parent,false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.tv_name.setText( Tool_Utlis.getResString(R.string.o_password) + arr[position] )

        // Slot numbers are one-based, so an entry with first = 3 lands on position 2; with
        // duplicate slots the first match wins, and a null datas gives -1.
        val existPosition = datas?.indexOfFirst{ it.first-1 == position }?:-1
        if(existPosition > -1){
            val data = datas?.get(existPosition)
            data?.run {
                val password = data.second
                val timeRange = data.third

                val isShow = showList?.get(existPosition)?:false

                // Visibility is set in both branches because recycled rows keep whatever the
                // previous binding left.
                holder.iv_pwd_eye.visibility = View.VISIBLE

                holder.iv_pwd_eye.isSelected = isShow
                if(isShow){
                    val strBuilder = StringBuilder()
                    // Puts a space after each character, so "1234" shows as "1 2 3 4 ".
                    for(char in password){
                        strBuilder.append(char)
                        strBuilder.append(" ")
                    }
                    holder.tv_pwd.setText(strBuilder.toString())
                    holder.iv_pwd_hidden.visibility = View.GONE
                    holder.tv_pwd.visibility = View.VISIBLE
                }else{
                    holder.iv_pwd_hidden.visibility = View.VISIBLE
                    holder.tv_pwd.visibility = View.GONE
                }

                holder.tv_time_range.setText(timeRange)

                holder.layout.setOnClickListener {
                    listener?.callBack(it,this,position)
                }

                holder.iv_pwd_eye.setOnClickListener {
                    // Sends the index in datas, not the row position, together with the state
                    // captured when the row was bound.
                    listener?.clickItemEye(existPosition,isShow)
                }

            }
        }else{

            // An empty slot shows the not-set text in both fields and hides the eye and the mask
            // image.
            holder.iv_pwd_eye.visibility = View.GONE
            holder.iv_pwd_hidden.visibility = View.GONE
            holder.tv_pwd.visibility = View.VISIBLE
            holder.tv_pwd.setText(Tool_Utlis.getResString(R.string.o_not_set))
            holder.tv_time_range.setText(Tool_Utlis.getResString(R.string.o_not_set))

            holder.layout.setOnClickListener {
                listener?.callBack(it,null,position)
            }
        }
        // The eye's word shows and hides with the eye, and a tap on it does what the eye does.
        holder.itemView.findViewById<View>(R.id.tv_pwd_eye).visibility = holder.iv_pwd_eye.visibility
        holder.itemView.findViewById<View>(R.id.tv_pwd_eye).setOnClickListener { holder.iv_pwd_eye.performClick() }
    }

    inner class Holder(itemView : View) : RecyclerView.ViewHolder(itemView){
        var layout : LinearLayout

        var tv_name : TextView
        var tv_pwd : TextView
        var tv_time_range : TextView
        var iv_pwd_hidden : ImageView
        var iv_pwd_eye : ImageView


        init {
            layout = itemView.findViewById(R.id.layout)

            tv_name = itemView.findViewById(R.id.tv_name)
            tv_pwd = itemView.findViewById(R.id.tv_pwd)
            tv_time_range = itemView.findViewById(R.id.tv_time_range)
            iv_pwd_hidden = itemView.findViewById(R.id.iv_pwd_hidden)
            iv_pwd_eye = itemView.findViewById(R.id.iv_pwd_eye)
        }
    }

    interface OnItemListener{
        fun callBack(view : View, data: Triple<Int,String,String>? , position : Int)
        fun clickItemEye(index : Int , currentStaus : Boolean)
    }

}
