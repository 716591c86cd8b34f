/*
 * Shows light station pair entries as rows of text, each one optionally marked as selected from a
 * list of Boolean states matched to it by position. Callers fill datas and states through their
 * setters, which copy into the adapter's own lists, and then one of the refresh helpers redraws
 * the rows. In function mode onBindViewHolder reads both lists at the same index, so states must
 * cover every data position. Clicks and long clicks pass the row position and its displayed
 * selected state to a single listener.
 */
package com.prirolia.ui.activity.device.lightstation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.LightStationPairBean
import com.prirolia.other.R

/**
 * The default modeType of 0 equals TYPE_FUNTION, so rows show their states unless told otherwise;
 * the two flags decide whether the click handlers are attached at all.
 */
class LightStationDevicePairAdapter(private var isSupportLongClick :Boolean = false, private var isSupportClick :Boolean = false,
                                    private var modeType :Int? = 0): RecyclerView.Adapter<LightStationDevicePairAdapter.Holder>() {

    private var TYPE_FUNTION = 0//功能模式，可以选中状态
    private val TYPE_SHOW = 1//仅作为状态显示


    /**
     * The setter clears this list and refills it, so later edits to the caller's list have no
     * effect until it is assigned again.
     */
    private val statesList = mutableListOf<Boolean>()
    var states: List<Boolean>
        get() = this.statesList
        set(value) {
            statesList.clear()
            statesList.addAll(value)
        }

    private val datasList = mutableListOf<LightStationPairBean>()
    var datas: List<LightStationPairBean>
        get() = this.datasList
        set(value) {
            datasList.clear()
            datasList.addAll(value)
        }

    /**
     * Only the data is replaced and the old states stay, so in function mode states must already
     * be at least as long as the new data, or binding throws.
     */
    fun setData(datas: List<LightStationPairBean>) {
        this.datas = datas
        notifyDataSetChanged()
    }

    fun setDataAndState(states: List<Boolean>, datas: List<LightStationPairBean>) {
        this.states = states
        this.datas = datas
        notifyDataSetChanged()
    }

    /**
     *   更新所有 状态
     */
    fun setUpdataAllState(states: List<Boolean>) {
        this.states = states
        notifyDataSetChanged()
    }

    /**
     *   更新单个 状态
     */
    fun setUpdataOneState(position: Int, isSelect: Boolean) {
        // The position must lie within statesList, and only that one row is rebound.
        statesList[position] = isSelect
        this.notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_lightstation_device_pair, parent, false)
        return Holder(inflate)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        holder.txt.text = bean.name

        if(modeType != null){
            // For example, with modeType 0 and states [true, false], row 0 is drawn selected and
            // row 1 is not, while modeType 1 draws every row unselected whatever states holds.
            if(modeType == TYPE_FUNTION){
                holder.txt.isSelected = states[position]
            }else if(modeType == TYPE_SHOW){
             holder.txt.isSelected = false
            }
        }

        if(isSupportClick){
            holder.txt.setOnClickListener {
                // The listener is looked up when the row is tapped, so it can be set after
                // binding; the position is the one captured at bind time.
                listener?.onCallBack(position, holder.txt.isSelected)
            }
        }

        if(isSupportLongClick){
            holder.txt.setOnLongClickListener {
                listener?.onLongCallBack(position, holder.txt.isSelected)
                // Returning true consumes the long press, so no ordinary click follows it.
                return@setOnLongClickListener true
            }
        }
    }
    override fun getItemCount(): Int {
        return datas.size
    }


    var listener: OnLightStationDevicePairListener? = null
    fun setOnItemListener(li: OnLightStationDevicePairListener) {
        listener = li
    }

    interface OnLightStationDevicePairListener {
        fun onCallBack(position: Int, isSelected :Boolean)
        fun onLongCallBack(position: Int, isSelected :Boolean)
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt: TextView

        init {
            txt = itemView.findViewById(R.id.txt)
        }
    }
}
