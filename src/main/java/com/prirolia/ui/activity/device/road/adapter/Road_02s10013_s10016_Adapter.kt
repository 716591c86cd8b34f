/*
 * A RecyclerView adapter that shows one row per PowerBean. Each row has a display name, an on/off
 * state, and buttons whose taps go to an OnItemListener. Assigning datas replaces the list and
 * redraws every row, and getItemCount reads the list's size. onBindViewHolder works out each row's
 * name first. It then wires the open, close, pair, long-press and edit actions, and each one
 * passes the bean that was bound. The listener is read when a click happens, so it can be set
 * before or after the data.
 */
package com.prirolia.ui.activity.device.road.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.other.R
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.utils.Tool_Utlis

class Road_02s10013_s10016_Adapter() : RecyclerView.Adapter<Road_02s10013_s10016_Adapter.Holder>() {
    /**
     * The setter calls notifyDataSetChanged, so only assigning a new value redraws the rows;
     * changing the items inside the same list does not.
     */
    var datas: List<PowerBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_road_02_s10013_s10016, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        datas?.let {
            val bean = it.get(position)
            bean?.let { bean ->
                // A single way shows no name
                var name = ""
                // itemCount comes from the size of datas, so with exactly one entry the name stays
                // empty, and that empty name is also what onOperation and onModifyName receive.
                if (itemCount != 1) {
                    if (TextUtils.isEmpty(bean.name)) {
                        // A fallback label built from the way index: way 0 gives o_one followed by
                        // o_road, and way 2 gives o_three followed by o_road; any value outside 0
                        // to 6, negatives included, gives o_eight.
                        name = when (bean.way) {
                            0 -> Tool_Utlis.getResString(R.string.o_one) + Tool_Utlis.getResString(R.string.o_road)
                            1 -> Tool_Utlis.getResString(R.string.o_two) + Tool_Utlis.getResString(R.string.o_road)
                            2 -> Tool_Utlis.getResString(R.string.o_three) + Tool_Utlis.getResString(R.string.o_road)
                            3 -> Tool_Utlis.getResString(R.string.o_four) + Tool_Utlis.getResString(R.string.o_road)
                            4 -> Tool_Utlis.getResString(R.string.o_five) + Tool_Utlis.getResString(R.string.o_road)
                            5 -> Tool_Utlis.getResString(R.string.o_six) + Tool_Utlis.getResString(R.string.o_road)
                            6 -> Tool_Utlis.getResString(R.string.o_seven) + Tool_Utlis.getResString(R.string.o_road)
                            else -> Tool_Utlis.getResString(R.string.o_eight) + Tool_Utlis.getResString(R.string.o_road)
                        }
                    } else {
                        name = bean.name
                    }
                }

                //路名
                holder.tv_way.text = name

                //状态
                holder.tv_state.text = Tool_Utlis.getResString(if (bean.isOn) R.string.o_open else R.string.o_close)
                //开
                holder.tv_open.setOnClickListener { listener?.onSwitch(bean, true) }
                //关
                holder.tv_close.setOnClickListener { listener?.onSwitch(bean, false) }
                //配对
                holder.tv_pair.text = Tool_Utlis.getResString(R.string.o_pair1)
                val drawableLeft = holder.tv_pair.context.resources.getDrawable(R.drawable.ic_pair_left)
                // The bounds must be set here because setCompoundDrawables draws with the
                // drawable's own bounds and does not measure it.
                drawableLeft.setBounds(0, 0, drawableLeft.minimumWidth, drawableLeft.minimumHeight)
                holder.tv_pair.setCompoundDrawables(drawableLeft, null, null, null)
                // The way count is the list size at the moment of the click, or 0 if datas has
                // become null.
                holder.tv_pair.setOnClickListener { listener?.onPair(bean, datas?.size ?: 0) }
                holder.tv_pair.visibility = View.GONE

                // Recycled holders keep whatever was set on them earlier, so both text colours are
                // set again on every bind.
                holder.tv_open.setTextColor(Color.parseColor("#111111"))
                holder.tv_close.setTextColor(Color.parseColor("#111111"))

                // Returning true consumes the long press, so no ordinary click follows it.
                holder.layout.setOnLongClickListener { listener?.onOperation(it, name, bean)
                    true
                }
                holder.iv_edit_name.setOnClickListener { listener?.onModifyName(name,bean) }
            }
        }
    }

    override fun getItemCount(): Int {
        datas?.let {
            return it.size
        }
        // With no list assigned, the adapter reports 0 rows, and onBindViewHolder is then never
        // called.
        return 0
    }

    interface OnItemListener {
        //配对
        fun onPair(powerBean: PowerBean, wayCount: Int)

        //开关
        fun onSwitch(powerBean: PowerBean, b: Boolean)


        //长摁
        fun onOperation(view: View, name: String, powerBean: PowerBean)

        //更改名称
        fun onModifyName(name: String, powerBean: PowerBean)
    }

    //设置回调
    fun setOnItemListener(listener: OnItemListener) {
        this.listener = listener
    }

    /**
     * The views are looked up once, when the holder is created, and reused on every later bind.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_way: TextView = itemView.findViewById<TextView>(R.id.tv_way)
        var tv_state = itemView.findViewById<TextView>(R.id.tv_state)
        var tv_pair: TextView = itemView.findViewById<TextView>(R.id.tv_pair)
        var tv_open: TextView = itemView.findViewById<TextView>(R.id.tv_open)
        var tv_close: TextView = itemView.findViewById<TextView>(R.id.tv_close)
        var layout: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.cl)
        var iv_edit_name = itemView.findViewById<ImageView>(R.id.iv_edit_name)


    }
}
