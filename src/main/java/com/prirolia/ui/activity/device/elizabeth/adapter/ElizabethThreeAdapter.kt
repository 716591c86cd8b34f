/*
 * Binds 20 help rows, each a title and tip parsed as HTML from two parallel string arrays, plus
 * optional extra blocks chosen by the types table. A code n from 2 to 5 shows only layout_(n-1).
 * Code 1 shows layout_0 together with layout_5, and code 0 hides all six. Each bind sets every
 * block's visibility, so what a row shows depends only on its position and not on the row a
 * recycled holder displayed before.
 */
package com.prirolia.ui.activity.device.elizabeth.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R

class ElizabethThreeAdapter (val context: Context) : RecyclerView.Adapter<ElizabethThreeAdapter.Holder>() {

    // Per item: which extra layout block is shown, 0 for none
    private val types = arrayOf(1, 2, 0, 3, 0, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 5, 0, 0, 0, 0)
    /**
     * Index i supplies row i, so each array needs at least 20 entries to cover every position
     * getItemCount reports.
     */
    private val titles = context.resources.getStringArray(R.array.o_elizabeth_three_title)
    private val contents = context.resources.getStringArray(R.array.o_elizabeth_three_content)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_elizabeth_three, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Worked case: position 3 gives types[3] = 3, showing only layout_2; position 15 gives 5,
        // showing only layout_4. The table holds only codes 0 to 5, each handled below.
        when (types[position]) {
            // Position 0 is the only row with code 1, and the only case with two blocks visible at
            // once.
            1 -> {
                holder.layout_0.visibility = View.VISIBLE
                holder.layout_1.visibility = View.GONE
                holder.layout_2.visibility = View.GONE
                holder.layout_3.visibility = View.GONE
                holder.layout_4.visibility = View.GONE
                holder.layout_5.visibility = View.VISIBLE
            }
            2 -> {
                holder.layout_0.visibility = View.GONE
                holder.layout_1.visibility = View.VISIBLE
                holder.layout_2.visibility = View.GONE
                holder.layout_3.visibility = View.GONE
                holder.layout_4.visibility = View.GONE
                holder.layout_5.visibility = View.GONE
            }
            3 -> {
                holder.layout_0.visibility = View.GONE
                holder.layout_1.visibility = View.GONE
                holder.layout_2.visibility = View.VISIBLE
                holder.layout_3.visibility = View.GONE
                holder.layout_4.visibility = View.GONE
                holder.layout_5.visibility = View.GONE
            }
            4 -> {
                holder.layout_0.visibility = View.GONE
                holder.layout_1.visibility = View.GONE
                holder.layout_2.visibility = View.GONE
                holder.layout_3.visibility = View.VISIBLE
                holder.layout_4.visibility = View.GONE
                holder.layout_5.visibility = View.GONE
            }
            5 -> {
                holder.layout_0.visibility = View.GONE
                holder.layout_1.visibility = View.GONE
                holder.layout_2.visibility = View.GONE
                holder.layout_3.visibility = View.GONE
                holder.layout_4.visibility = View.VISIBLE
                holder.layout_5.visibility = View.GONE
            }
            // Hiding all six matters here, since a holder reused from a row with code 1 to 5 would
            // otherwise keep that row's extra block visible.
            0 -> {
                holder.layout_0.visibility = View.GONE
                holder.layout_1.visibility = View.GONE
                holder.layout_2.visibility = View.GONE
                holder.layout_3.visibility = View.GONE
                holder.layout_4.visibility = View.GONE
                holder.layout_5.visibility = View.GONE
            }
        }

        // Uses the flag-taking fromHtml on API 24 and up and the single-argument form below it.
        if (Build.VERSION.SDK_INT >= 24) {
            holder.txt_title.setText(Html.fromHtml(titles[position], Html.FROM_HTML_MODE_LEGACY))
            holder.txt_tip.setText(Html.fromHtml(contents[position], Html.FROM_HTML_MODE_LEGACY))
        } else {
            holder.txt_title.setText(Html.fromHtml(titles[position]))
            holder.txt_tip.setText(Html.fromHtml(contents[position]))
        }
    }

    override fun getItemCount(): Int {
        // Must not exceed the length of types, which is 20, because onBindViewHolder indexes types
        // by position.
        return 20
    }

    /**
     * Field types must match the views in item_elizabeth_three: five LinearLayouts and layout_5 as
     * a RelativeLayout. A mismatch makes the cast from findViewById throw when the holder is
     * created.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txt_title: TextView = itemView.findViewById(R.id.txt_title)
        val txt_tip: TextView = itemView.findViewById(R.id.txt_tip)
        val layout_0: LinearLayout = itemView.findViewById(R.id.layout_0)
        val layout_1: LinearLayout = itemView.findViewById(R.id.layout_1)
        val layout_2: LinearLayout = itemView.findViewById(R.id.layout_2)
        val layout_3: LinearLayout = itemView.findViewById(R.id.layout_3)
        val layout_4: LinearLayout = itemView.findViewById(R.id.layout_4)
        val layout_5: RelativeLayout = itemView.findViewById(R.id.layout_5)
    }
}
