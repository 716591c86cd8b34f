/*
 * Lists robot vacuum fault help as pairs of title and text. Both come from two parallel
 * string-array resources, which are loaded once when the adapter is built. The title array sets
 * the row count, and each row shows the content entry at the same index, rendered as HTML.
 */
package com.prirolia.ui.activity.device.sweepfloor.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R

/**
 * 扫地机故障帮助适配器
 */
class SweepFloorFaultHelpAdapter(context: Context) : RecyclerView.Adapter<SweepFloorFaultHelpAdapter.ViewHolder>() {

    private val titles: Array<String>? = context.resources.getStringArray(R.array.o_sf_error_mode_type)
    /**
     * Indexed by the same position as titles, so it must have at least as many entries as titles
     * or binding fails.
     */
    private val contents: Array<String> = context.resources.getStringArray(R.array.o_sf_error_mode_type_help)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_sweepfloor_fault_help, parent, false)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The non-null assertion holds because getItemCount returns 0 when titles is null, so no
        // row is bound in that case.
        holder.tv_title.text = titles!![position]
        holder.tv_content.text = Html.fromHtml(contents[position])
    }

    override fun getItemCount(): Int {
        return titles?.size ?: 0
    }

    /**
     * Finds both text views once when the holder is created, so binding only sets their text.
     */
    class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        internal var tv_content: TextView = itemView.findViewById(R.id.tv_content)
    }
}
