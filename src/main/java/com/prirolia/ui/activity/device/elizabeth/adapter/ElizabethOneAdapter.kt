/*
 * Binds a fixed list of 18 help rows. Row i shows a shared tag label, plus titles[i] and
 * contents[i] each parsed as HTML from two parallel string arrays.
 */
package com.prirolia.ui.activity.device.elizabeth.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R

class ElizabethOneAdapter(val context: Context) : RecyclerView.Adapter<ElizabethOneAdapter.Holder>() {

    /**
     * Read once when the adapter is built; every bind indexes both arrays by position.
     */
    private val titles = context.resources.getStringArray(R.array.o_elizabeth_one_title)
    private val contents = context.resources.getStringArray(R.array.o_elizabeth_one_content)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_elizabeth_one, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The same string resource, with a colon appended, labels every row.
        holder.txt_tag.text = context.resources.getString(R.string.o_elizabeth_p_0) + ":"

        // API 24 added the flag-taking fromHtml, so older devices fall back to the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= 24) {
            holder.txt_title.setText(Html.fromHtml(titles[position], Html.FROM_HTML_MODE_LEGACY))
            holder.txt_tip.setText(Html.fromHtml(contents[position], Html.FROM_HTML_MODE_LEGACY))
        } else {
            holder.txt_title.setText(Html.fromHtml(titles[position]))
            holder.txt_tip.setText(Html.fromHtml(contents[position]))
        }
    }

    override fun getItemCount(): Int {
        // The count is fixed rather than taken from the arrays, so both arrays need at least 18
        // entries or binding a later row throws ArrayIndexOutOfBoundsException.
        return 18
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txt_title: TextView = itemView.findViewById(R.id.txt_title)
        val txt_tag: TextView = itemView.findViewById(R.id.txt_tag)
        val txt_tip: TextView = itemView.findViewById(R.id.txt_tip)
    }
}
