/*
 * Shows device groups as selectable rows, each labelled with a name and a device count. The raw
 * SnInfo entries live in `list`, and fillter rebuilds `datas` from them: first a group holding
 * every entry, then five groups picked by the uppercased first two characters of each entry's
 * `first`. addData, init and snInfoListChangeNotify each rebuild `datas` before notifying the
 * view. Binding the row at `index` highlights it and hands its group to the listener, and tapping
 * a row moves `index`.
 */
package com.prirolia.ui.activity.set.wan1616.adapter

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.SnInfo
import com.prirolia.bean.Wan1616Type
import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis

class WanTypeAdapter : RecyclerView.Adapter<WanTypeAdapter.ViewHolder>() {
    /**
     * Called from onBindViewHolder whenever the selected row is bound, so it fires after every
     * full refresh, not only on taps.
     */
    var listener: OnItemClickListener? = null
    var datas = mutableListOf<Wan1616Type>()

    /**
     * Position of the highlighted row; it is never clamped to `datas`, so an out-of-range value
     * simply leaves no row highlighted.
     */
    var index = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Source entries from which `datas` is fully rebuilt on each change.
     */
    var list = mutableListOf<SnInfo<String, String>>()

    // Groups the devices into categories by the type code in the first two characters of the SN
    private fun fillter(list: List<SnInfo<String, String>>) {
        // Clearing first keeps repeated calls from appending; the add order fixes positions, with
        // 0 for all entries and 1 to 5 for the filtered groups. substring(0, 2) throws if any
        // `first` is shorter than two characters.
        datas.clear()
        datas.add(Wan1616Type(Tool_Utlis.getResString(R.string.o_all), list))
        run {
            val new = list.filter {
                // Codes 04, 06, 0B, 0C, 0D and 0F match here; for example "0b7f" uppercases to
                // "0B" and is kept.
                when (it.first.substring(0, 2).uppercase()) {
                    "01" -> false
                    "02" -> false
                    "03" -> false
                    "04" -> true
                    "05" -> false
                    "06" -> true
                    "0A" -> false
                    "0B" -> true
                    "0C" -> true
                    "0D" -> true
                    "0F" -> true
                    "10" -> false
                    "14" -> false
                    "1E" -> false
                    "2A" -> false
                    else -> false
                }
            }
            datas.add(Wan1616Type(Tool_Utlis.getResString(R.string.o_light), new))
        }
        run {
            val new = list.filter {
                // Only codes 01, 02 and 03 match this group.
                when (it.first.substring(0, 2).uppercase()) {
                    "01" -> true
                    "02" -> true
                    "03" -> true
                    "04" -> false
                    "05" -> false
                    "06" -> false
                    "0A" -> false
                    "0B" -> false
                    "0C" -> false
                    "0D" -> false
                    "0F" -> false
                    "10" -> false
                    "14" -> false
                    "1E" -> false
                    "2A" -> false
                    else -> false
                }
            }
            datas.add(Wan1616Type(Tool_Utlis.getResString(R.string.o_switch), new))
        }
        run {
            val new = list.filter {
                // Only codes 10 and 1E match this group.
                when (it.first.substring(0, 2).uppercase()) {
                    "01" -> false
                    "02" -> false
                    "03" -> false
                    "04" -> false
                    "05" -> false
                    "06" -> false
                    "0A" -> false
                    "0B" -> false
                    "0C" -> false
                    "0D" -> false
                    "0F" -> false
                    "10" -> true
                    "14" -> false
                    "1E" -> true
                    "2A" -> false
                    else -> false
                }
            }
            datas.add(Wan1616Type(Tool_Utlis.getResString(R.string.o_lightstation_pair_type_47), new))
        }
        run {
            val new = list.filter {
                // Codes 05, 0A, 14 and 2A match this group.
                when (it.first.substring(0, 2).uppercase()) {
                    "01" -> false
                    "02" -> false
                    "03" -> false
                    "04" -> false
                    "05" -> true
                    "06" -> false
                    "0A" -> true
                    "0B" -> false
                    "0C" -> false
                    "0D" -> false
                    "0F" -> false
                    "10" -> false
                    "14" -> true
                    "1E" -> false
                    "2A" -> true
                    else -> false
                }
            }
            datas.add(Wan1616Type(Tool_Utlis.getResString(R.string.o_omnipotent_type_air), new))
        }
        run {
            val new = list.filter {
                // Only codes outside the fifteen listed above land here, such as "07"; together
                // the five filters put each entry in exactly one group besides the all-entries
                // one.
                when (it.first.substring(0, 2).uppercase()) {
                    "01" -> false
                    "02" -> false
                    "03" -> false
                    "04" -> false
                    "05" -> false
                    "06" -> false
                    "0A" -> false
                    "0B" -> false
                    "0C" -> false
                    "0D" -> false
                    "0F" -> false
                    "10" -> false
                    "14" -> false
                    "1E" -> false
                    "2A" -> false
                    else -> true
                }
            }
            datas.add(Wan1616Type(Tool_Utlis.getResString(R.string.o_other), new))
        }
    }

    /**
     * Appends without checking for duplicates, so an SN added twice is counted twice in its
     * groups.
     */
    fun addData(data: SnInfo<String, String>) {
        list.add(data)
        fillter(list)
        notifyDataSetChanged()
    }

    /**
     * Leaves six empty groups, each shown with a count of 0; `index` is not reset.
     */
    fun init() {
        list.clear()
        fillter(list)
        notifyDataSetChanged()
    }

    /**
     * For callers that changed `list` in place and need the groups and counts recomputed.
     */
    fun snInfoListChangeNotify() {
        fillter(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wan1616_type, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = datas.size


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val data = datas[position]
        // For example, a group with three entries renders as its name followed by "(3)".
        viewHolder.txt_type.text = data.typeName + "(" + data.typeList.size + ")"
        if (index == position) {
            viewHolder.txt_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            viewHolder.txt_type.setTextColor(Tool_Utlis.getResColor(R.color.text_default_1))
            // Passes the freshly rebuilt group object, so the listener sees updated contents after
            // addData or a refresh.
            listener?.onItem(datas[index], position)
        } else {
            viewHolder.txt_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            viewHolder.txt_type.setTextColor(Tool_Utlis.getResColor(R.color.text_default_9))
        }

        viewHolder.itemView.setOnClickListener {
            // Uses the position captured at bind time; the `index` setter already rebinds every
            // row, which re-invokes the listener for the newly selected group.
            index = position
            notifyDataSetChanged()
        }
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val txt_type: TextView = view.findViewById(R.id.txt_type)

    }

    /**
     * Receives the selected group together with its row position.
     */
    interface OnItemClickListener {
        fun onItem(bean: Wan1616Type, position: Int)
    }
}
