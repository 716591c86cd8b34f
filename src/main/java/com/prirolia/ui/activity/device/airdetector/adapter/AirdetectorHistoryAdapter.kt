/*
 * Binds recycled list rows to the date and value arrays given through the setters, formatting each
 * value for display. The setters only store the arrays and do not notify the list, so the owner
 * has to refresh it after calling them.
 */
package com.prirolia.ui.activity.device.airdetector.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis

import java.text.DecimalFormat

/**
 * Lists the seven daily history values, newest first. The rows run backwards through the date and
 * value arrays from their ends, so both must be set and the values may be fewer than the dates.
 */
class AirdetectorHistoryAdapter: BaseAdapter() {
    /**
     * Row count follows this array, so each position from 0 to size-1 has a value to read.
     */
    private var data:FloatArray? = null
    private var weekDate:Array<String?>? = null
    private var isFormaldehyde:Boolean = false
    private var format: DecimalFormat? = null
    /**
     * Reuses convertView and its tagged holder when one is given, so findViewById runs only once
     * per inflated row.
     */
    override fun getView(position: Int, convertView:View?, viewGroup: ViewGroup):View{
        val view:View
        val holder:ViewHolder
        if(convertView==null) {
            view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_airdetector_history,null)
            holder = ViewHolder()
            holder.tv_data = view.findViewById(R.id.tv_data)
            holder.tv_date = view.findViewById(R.id.tv_date)
            view.tag = holder
        }else{
            view=convertView
            holder = convertView.tag as ViewHolder
        }
         val date = weekDate
         val da = data
        if(date!=null&&da!=null){
            // Counting back from the end: with seven dates, position 0 reads index 6 and position
            // 6 reads index 0.
            val index = date.size-1-position
            val d: String? = date[index]
            if(d!=null){
                // Splits a date such as "3/14" into "3" and "14", dropping trailing empty parts,
                // and joins them with the month and day strings; text without a slash is shown as
                // it is.
                val split = d.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if(split.size>1){
                    holder.tv_date.text = "${split[0]}${Tool_Utlis.getResString(R.string.o_month)}${split[1]}${Tool_Utlis.getResString(R.string.o_day)}"
                }else{
                    holder.tv_date.text = d
                }
                val f = da[da.size-1-position]
                // -404 marks a missing value
                if(f==-404f){
                    holder.tv_data.text  = "0"
                }else{
                    // The formatter is built on first use and reused for every later row.
                    if (format == null) {
                        format = DecimalFormat()
                        format?.applyPattern("####.##")
                    }
                    // The pattern keeps up to two decimals and drops trailing zeros, so 3.0 shows
                    // as "3" and 1.5 as "1.5".
                    val s = format?.format(f.toDouble())
                    holder.tv_data.text = s
                    // A formaldehyde value that rounds to zero shows as "0.00" instead of "0".
                    if(isFormaldehyde&&s=="0"){
                        holder.tv_data.text = "0.00"
                    }
                }
            }

        }

        return view
    }

    override fun getItem(p0: Int): Any? {
        return null
    }

    override fun getItemId(p0: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return data?.size ?: 0
    }

    fun setDate(weekDate:Array<String?>){
        this.weekDate = weekDate
    }

    fun setData(data:FloatArray){
        this.data = data
    }

    fun isFormaldehyde(boolean: Boolean){
        this.isFormaldehyde = boolean
    }

    private class ViewHolder{
        lateinit var tv_data:TextView
        lateinit var tv_date:TextView

    }
}
