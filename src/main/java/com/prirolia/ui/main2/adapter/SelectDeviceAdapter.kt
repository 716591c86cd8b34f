/*
 * Shows a list of devices as rows with icon and name, and forwards row, join and location taps to
 * an OnSelectDeviceListener along with the device and its position. Flags on the adapter decide
 * whether the join button, location button and corner image are visible. They are read at bind
 * time, so a change takes effect on the next bind. selectList marks devices already chosen: a row
 * whose sn appears there gets a disabled join button.
 */
package com.prirolia.ui.main2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.main2.listener.OnSelectDeviceListener
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.utils.Tool_Utlis

class SelectDeviceAdapter: RecyclerView.Adapter<SelectDeviceAdapter.ViewHolder>() {

    /**
     * Assigning a new list redraws every row through notifyDataSetChanged; null means no rows.
     */
    var datas :List<BaseBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener :OnSelectDeviceListener? = null
    private var code :String? =null
    /**
     * Takes code's value once, when the adapter is built, and that value is null; the selectList
     * setter rebuilds code only while this stays null.
     */
    var _code = code
    var isShowJoin = false
    var isShowLocation = false//是否展示定位按钮
    var isShowFlag = false//右上图片
    var selectList: List<BaseBean>? = null//x选择过的设备
        set(value) {
            if (_code == null) {
                // Builds code from the first selected device as three four-digit uppercase hex
                // fields; for example factorycode 26, factorytype 2 and factorysubtype 16 give
                // "001A-0002-0010". A null or empty list clears it.
                if (value != null && value.size > 0) {
                    val _code0 = value[0]

                    code = StringBuffer().run {
                        append(String.format("%04X", _code0.factorycode))
                        append("-")
                        append(String.format("%04X", _code0.factorytype))
                        append("-")
                        append(String.format("%04X", _code0.factorysubtype))
                        toString()

                    }
                }else{
                    code = null
                }
            }
            field = value
        }
    var itemClickable = true
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_wan_device_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = datas?.get(position)
        data?.let {
            holder.apply {
                //设置图标
                iv_icon.setImageResource(DeviceIconUtil.icon(it))
                //设置名字
                tv_name.text = it.name ?: ""
                //设置count
                tv_count.visibility = View.GONE

                tv_join.visibility = if(isShowJoin) View.VISIBLE else View.GONE
                tv_location.visibility = if(isShowLocation) View.VISIBLE else View.GONE
                iv_flag.visibility = if(isShowFlag) View.VISIBLE else View.GONE
                // With itemClickable false the row ignores taps and no row listener is attached
                // below.
                cl.isClickable = itemClickable

                //设置事件
                if (itemClickable){
                    cl.setOnClickListener { view -> listener?.item(view, it, position) }
                }
            }
            //如果在已加入的设备里面包含,就设置为不可点击
            selectList?.let { selectList ->
                val index = selectList.indexOfFirst { _it -> it.sn == _it.sn }
                // Join stays enabled only when no entry in selectList has this device's sn, that
                // is, when indexOfFirst returns -1; with selectList null the enabled state is left
                // as it was.
                holder.tv_join?.setEnabled(index == -1)
            }

            holder.tv_join?.setText(Tool_Utlis.getResString(R.string.o_join))
            // The join listener is set on every bind whatever isShowJoin is; a hidden button
            // simply can't be tapped.
            holder.tv_join?.setOnClickListener { view -> listener?.join(view, it, position) }
            if(isShowLocation)
                holder.tv_location.setOnClickListener { view -> listener?.location(view, it, position) }
        }
    }

    /**
     * Looks up the row views once per inflated item_wan_device_list layout, so binding doesn't
     * search the view tree again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_icon = view.findViewById<ImageView>(R.id.iv_icon)
        val tv_name = view.findViewById<TextView>(R.id.tv_name)
        val tv_count = view.findViewById<TextView>(R.id.tv_count)
        val cl = view.findViewById<ConstraintLayout>(R.id.cl)
        val tv_join = view.findViewById<TextView>(R.id.tv_join)
        val tv_location = view.findViewById<TextView>(R.id.tv_location)
        val iv_flag = view.findViewById<ImageView>(R.id.iv_flag)
    }
}
